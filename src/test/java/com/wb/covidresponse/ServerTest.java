package com.wb.covidresponse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Starts the login screen and sends a mobile number, until the screen asks for the OTP. */
    protected static LoginActivity sendOtp(String mobileNo) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.buttonSend);
        ((EditText) activity.findViewById(R.id.edtMobileNo)).setText(mobileNo);
        button.performClick();
        idleUntil(() -> button.getText().toString().equals(activity.getString(R.string.verify_otp)));
        return activity;
    }

    /** Logs in with the OTP that the server sent and returns the intent that opens the citizen screen. */
    protected Intent login(String mobileNo) throws InterruptedException {
        LoginActivity activity = sendOtp(mobileNo);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(server.citizen(mobileNo).get("OTP").getAsString());
        activity.findViewById(R.id.buttonSend).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
