package com.wb.covidresponse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.wb.covidresponse.apis.Apis;
import com.wb.covidresponse.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.CitizenServer;

/** Runs each test against a fresh stand-in server from stubs/, to which the app is pointed. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected CitizenServer server;

    @Before
    public void startServer() throws IOException {
        server = new CitizenServer();
        System.setProperty(Apis.URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where Retrofit answers, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the login screen as the launcher does. */
    protected static LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the mobile number and the OTP into the login screen and presses its button. */
    protected static void send(Activity activity, String mobileNo, String otp) {
        ((EditText) activity.findViewById(R.id.edtMobileNo)).setText(mobileNo);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(otp);
        activity.findViewById(R.id.buttonSend).performClick();
    }

    /** Starts the login screen and sends a mobile number, until the screen asks for the OTP. */
    protected static LoginActivity sendOtp(String mobileNo) throws InterruptedException {
        LoginActivity activity = startLogin();
        send(activity, mobileNo, "");
        TextView button = activity.findViewById(R.id.buttonSend);
        idleUntil(() -> button.getText().toString().equals(activity.getString(R.string.verify_otp)));
        return activity;
    }

    /** Logs in with the OTP that the server sent and returns the intent that opens the citizen screen. */
    protected Intent login(String mobileNo) throws InterruptedException {
        LoginActivity activity = sendOtp(mobileNo);
        send(activity, "", server.citizen(mobileNo).get("OTP").getAsString());
        return shadowOf(activity).getNextStartedActivity();
    }
}
