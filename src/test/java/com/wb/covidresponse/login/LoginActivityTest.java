/*
 * Checks the login screen against the test server: the GPS check on opening, the permission
 * request, the two steps of sending the mobile number and then the OTP, the error toasts and the
 * hand-off to the citizen screen. OTPs are read back from the server's stored citizen, since the
 * server sets a new random one on every send. The last test feeds an SMS broadcast to check that
 * the digits SmsReceiver extracts reach the OTP field.
 */
package com.wb.covidresponse.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wb.covidresponse.R;
import com.wb.covidresponse.ServerTest;
import com.wb.covidresponse.apis.Apis;
import com.wb.covidresponse.appUtil.AppUtil;
import com.wb.covidresponse.citizenDetail.CitizenActivity;
import com.wb.covidresponse.model.CitizenDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class LoginActivityTest extends ServerTest {

    private static final String MOBILE = "9876543210";

    @Test
    public void gpsOnIsConfirmedAndPermissionsAreAsked() {
        // Without switching GPS off, the screen takes the GPS-on path. It only toasts a
        // confirmation and asks for location and SMS permissions with request code 101.
        LoginActivity activity = startLogin();
        assertEquals(activity.getString(R.string.gps_confirmation), ShadowToast.getTextOfLatestToast());
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECEIVE_SMS)));
    }

    @Test
    public void gpsOffOpensSettingsUntilOnOrClosesTheScreen() {
        // GPS is turned off before the screen starts, so its GPS check shows the alert dialog
        // instead.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LoginActivity activity = startLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Alert", ((TextView) dialog.findViewById(R.id.textView109Title)).getText().toString());
        dialog.findViewById(R.id.button7Ok).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Returning from settings with GPS still off opens the settings again, so the screen does
        // not go on without GPS.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        LoginActivity closed = startLogin();
        // Cancel on the alert finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.button7Cancel).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void sendOtpChecksTheNumberThenAsksForTheOtp() throws InterruptedException {
        LoginActivity activity = startLogin();
        // These toasts are asserted without idling, so an empty number and one shorter than 10
        // digits are rejected on the device before any request.
        send(activity, "", "");
        assertEquals(activity.getString(R.string.enter_mo_mo), ShadowToast.getTextOfLatestToast());
        send(activity, "98765", "");
        assertEquals(activity.getString(R.string.alert_10_digit_mo_num), ShadowToast.getTextOfLatestToast());

        activity = sendOtp(MOBILE);
        // After a successful send, the number field is hidden and the OTP field and its note are
        // shown.
        assertEquals(View.GONE, activity.findViewById(R.id.textInputLayoutMobileNo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textInputLayoutPassword).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notifyForNextPage).getVisibility());
    }

    @Test
    public void sendOtpReportsAMissingAnswerAndAnUnreachableServer() throws InterruptedException {
        // The test server has no handler under this path, so it answers with an HTTP error, which
        // the screen reports as something went wrong.
        System.setProperty(Apis.URL_PROPERTY, server.url() + "missing/");
        LoginActivity activity = startLogin();
        send(activity, MOBILE, "");
        idleUntil(() -> activity.getString(R.string.alert_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty(Apis.URL_PROPERTY, server.url());
        // Stopping the server turns the next send into a connection failure, which is reported
        // with the time-out message.
        server.stop();
        send(startLogin(), MOBILE, "");
        idleUntil(() -> activity.getString(R.string.connection_time_out).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void verifyOtpSavesTheCitizenAndOpensTheCitizenScreen() throws InterruptedException {
        LoginActivity activity = sendOtp(MOBILE);
        send(activity, "", "");
        assertEquals(activity.getString(R.string.please_enter_otp), ShadowToast.getTextOfLatestToast());
        // This toast is also asserted without idling, so the OTP is compared on the device. The
        // server's OTP lies between 100000 and 999999, so "1" never matches.
        send(activity, "", "1");
        assertEquals("OTP is not Correct.", ShadowToast.getTextOfLatestToast());

        // The right OTP starts CitizenActivity with the mobile number, the server's
        // CitizenDetailsId as PatientId and the details object. It also stores that object as JSON
        // in the shared preferences and finishes the login screen.
        send(activity, "", server.citizen(MOBILE).get("OTP").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CitizenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, next.getStringExtra("UserMobileNo"));
        assertEquals(server.citizen(MOBILE).get("CitizenDetailsId").getAsInt(), next.getIntExtra("PatientId", 0));
        assertEquals(MOBILE, ((CitizenDetails) next.getSerializableExtra("CitizenDetails")).getMobileNo());
        String saved = AppUtil.getSharedPreference(activity).getString("CitizenDetails", null);
        assertEquals(MOBILE, new Gson().fromJson(saved, CitizenDetails.class).getMobileNo());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsWithTheOtpFillsTheOtpField() throws InterruptedException {
        LoginActivity activity = sendOtp(MOBILE);
        String otp = server.citizen(MOBILE).get("OTP").getAsString();
        // An SMS_RECEIVED broadcast carrying one PDU. SmsReceiver keeps only the digits of the
        // body, so the words around the OTP are dropped.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{pdu("Your OTP is " + otp + ".")});
        sms.putExtra("format", "3gpp");
        activity.sendBroadcast(sms);
        // The receiver passes the digits on through a local broadcast, which this idle delivers to
        // the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(otp, ((EditText) activity.findViewById(R.id.edtPassword)).getText().toString());
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040) from number 1234 with the text in UCS-2. */
    private static byte[] pdu(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x52, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length});
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }
}
