/*
 * Drives the citizen screen through a real login against the test server, so each test starts from
 * the intent the login screen builds. The tests cover the district spinner and its error toasts,
 * the submitted form and the risk text, and a location from GoogleService reaching the saved
 * details. idleUntil from ServerTest runs the main looper until the asynchronous answers arrive.
 */
package com.wb.covidresponse.citizenDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wb.covidresponse.R;
import com.wb.covidresponse.ServerTest;
import com.wb.covidresponse.appUtil.GoogleService;
import com.wb.covidresponse.model.CitizenDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class CitizenActivityTest extends ServerTest {

    private static final String MOBILE = "9876543210";

    /**
     * setup() runs create, start and resume. By the time it returns, onCreate has asked for
     * districts and onResume has registered the location receiver.
     */
    private static CitizenActivity start(Intent intent) {
        return Robolectric.buildActivity(CitizenActivity.class, intent).setup().get();
    }

    private static void check(CitizenActivity activity, int... checkBoxIds) {
        for (int id : checkBoxIds) {
            ((CheckBox) activity.findViewById(id)).setChecked(true);
        }
    }

    @Test
    public void districtsOfTheCitizensLanguageFillTheSpinner() throws InterruptedException {
        CitizenActivity activity = start(login(MOBILE));
        Spinner districts = activity.findViewById(R.id.spinnerDistrict);
        // The login gives the citizen the first language in the server's district data, which
        // lists four districts.
        idleUntil(() -> districts.getCount() == 4);
        assertEquals("Howrah", districts.getItemAtPosition(1));
    }

    @Test
    public void districtsReportAnUnknownLanguageAndAnUnreachableServer() throws InterruptedException {
        Intent intent = login(MOBILE);
        CitizenDetails details = (CitizenDetails) intent.getSerializableExtra("CitizenDetails");
        // For an unknown language the server answers an empty array, and the screen reports that
        // as a toast.
        details.setLanguage("xx");
        start(intent.putExtra("CitizenDetails", details));
        idleUntil(() -> "No Data Available for district.".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the same intent fails at the connection and shows a different
        // message.
        server.stop();
        start(intent);
        idleUntil(() -> "Problem while fetching data !!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void submitSendsTheFormAndShowsTheRisk() throws InterruptedException {
        Intent intent = login(MOBILE);
        // This is read before submitting, to check that the save keeps the ID the login passed on
        // as PatientId.
        int id = server.citizen(MOBILE).get("CitizenDetailsId").getAsInt();
        CitizenActivity activity = start(intent);
        Spinner districts = activity.findViewById(R.id.spinnerDistrict);
        idleUntil(() -> districts.getCount() == 4);
        districts.setSelection(1);
        ((EditText) activity.findViewById(R.id.edtName)).setText("Asha Roy");
        ((EditText) activity.findViewById(R.id.edtAge)).setText("34");
        ((Spinner) activity.findViewById(R.id.spinnerGender)).setSelection(2);
        ((EditText) activity.findViewById(R.id.edtEmergencyContact)).setText("9830012345");
        // Two symptoms at 2 points each plus one condition at 1 point give a score of 5, which the
        // server rates Moderate (scores 2 to 5).
        check(activity, R.id.checkFever, R.id.checkCough, R.id.checkDiabetes);
        activity.findViewById(R.id.buttonSubmit).performClick();
        TextView risk = activity.findViewById(R.id.textRisk);
        // Waits for the risk text, because the save answer arrives asynchronously.
        idleUntil(() -> risk.getText().length() > 0);

        JsonObject saved = server.citizen(MOBILE);
        assertEquals(id, saved.get("CitizenDetailsId").getAsInt());
        assertEquals("Asha Roy", saved.get("PatientName").getAsString());
        assertEquals("34", saved.get("Age").getAsString());
        assertEquals(2, saved.get("GenderId").getAsInt());
        assertEquals(2, saved.get("DistrictID").getAsInt());
        // The pin code was left empty, so submit sent 0. The empty address was sent as null and is
        // absent from the saved JSON.
        assertEquals(0, saved.get("PinCode").getAsInt());
        assertFalse(saved.has("Address"));
        assertEquals(1, saved.get("IsFever").getAsInt());
        assertEquals(1, saved.get("IsCough").getAsInt());
        assertEquals(1, saved.get("IsDiabetes").getAsInt());
        assertEquals(0, saved.get("IsCancer").getAsInt());
        assertEquals("Moderate risk (score 5)\nStay at home and watch your symptoms.\nHelpline for district 2\n1800-313-444-222",
                risk.getText().toString());

        // A second submit with the server down reports the failed save as a toast.
        server.stop();
        activity.findViewById(R.id.buttonSubmit).performClick();
        idleUntil(() -> "Something went wrong!!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void locationFromGoogleServiceIsSubmitted() throws InterruptedException {
        Intent intent = login(MOBILE);
        // Before the screen starts, location permission is granted, GPS is enabled and a last
        // known fix is set, so the service has a location to report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.5726);
        location.setLongitude(88.3639);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        CitizenActivity activity = start(intent);

        // Robolectric only records started services, so the service is built and created here from
        // the recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GoogleService.class.getName(), started.getComponent().getClassName());
        ServiceController<GoogleService> service = Robolectric.buildService(GoogleService.class, started).create();
        // Waits until the service has broadcast on str_receiver, the action the screen's receiver
        // listens for.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(broadcast -> GoogleService.str_receiver.equals(broadcast.getAction())));
        // After the service is destroyed, the sleep and idle let delayed work finish, and then no
        // location listener may remain.
        service.destroy();
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());

        activity.findViewById(R.id.buttonSubmit).performClick();
        idleUntil(() -> ((TextView) activity.findViewById(R.id.textRisk)).getText().length() > 0);
        // The coordinates reach the server only through the submit, which shows the broadcast was
        // stored in the screen's CitizenDetails.
        assertEquals(22.5726, server.citizen(MOBILE).get("Latitude").getAsDouble(), 1e-9);
        assertEquals(88.3639, server.citizen(MOBILE).get("Longitude").getAsDouble(), 1e-9);
    }
}
