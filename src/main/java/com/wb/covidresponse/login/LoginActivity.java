/*
 * Runs the two-step login screen. The mobile number is checked against a 10-digit pattern and sent
 * to the presenter. When setVerify receives the matching citizen record, it stores the OTP, swaps
 * the number field for the OTP field and relabels the button, whose text then marks which step
 * doLogin is in. A correct OTP saves the record as JSON in shared preferences and opens
 * CitizenActivity. onCreate also asks for location and SMS permissions and prompts the user to
 * enable GPS; while the screen is resumed, a local "otp" broadcast can fill in the OTP field.
 */
package com.wb.covidresponse.login;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.wb.covidresponse.R;
import com.wb.covidresponse.appUtil.AppUtil;
import com.wb.covidresponse.citizenDetail.CitizenActivity;
import com.wb.covidresponse.model.CitizenDetails;

import java.util.Objects;
import java.util.regex.Pattern;

public class LoginActivity extends AppCompatActivity implements LoginPageContract.LoginPageActivity {

    LoginPagePresenter  loginPagePresenter;
    EditText edtMobileNo,edtPassword;
    TextView notifyForNextPage;
    TextInputLayout textInputLayoutMobileNo,textInputLayoutPassword;
    Button buttonSend;
    /**
     * Optional literal prefix "0/91", then a digit from 6 to 9 and nine more digits; with the
     * length check in doLogin, only the bare 10-digit form such as 9876543210 is accepted.
     */
    Pattern mobileNoPattern = Pattern.compile("(0/91)?[6-9][0-9]{9}");
    public static Dialog dialog;
    /**
     * OTP from the last successful verification, as text; empty until setVerify runs.
     */
    String otp="";
    /**
     * Record returned by the server for the verified number; set in setVerify and read when the
     * OTP matches.
     */
    CitizenDetails citizenDetails ;
    private final static int REQUEST_CODE = 101;
    /**
     * Request code matched in onActivityResult to recognise a return from the location settings
     * screen.
     */
    private final static int REQUEST_ENABLE_GPS = 516;
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_otp);
        // Asks for both location permissions and SMS receipt together each time the screen is
        // created.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECEIVE_SMS}, REQUEST_CODE);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        loginPagePresenter  = new LoginPagePresenter(this);

        edtMobileNo         = findViewById(R.id.edtMobileNo);
        edtPassword         = findViewById(R.id.edtPassword);
        notifyForNextPage   = findViewById(R.id.notifyForNextPage);
        textInputLayoutMobileNo= findViewById(R.id.textInputLayoutMobileNo);
        textInputLayoutPassword= findViewById(R.id.textInputLayoutPassword);
        textInputLayoutPassword.setVisibility(View.GONE);
        notifyForNextPage.setVisibility(View.GONE);

        buttonSend          = findViewById(R.id.buttonSend);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLogin();
            }
        });

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnable = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if(isGpsEnable){

            Toast.makeText(this, R.string.gps_confirmation, Toast.LENGTH_SHORT).show();

        }else{

            final   Dialog alertDialog = new Dialog(this);
            // The dialog cannot be dismissed with back or an outside tap, so the user must pick
            // YES or NO.
            alertDialog.setCancelable(false);
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.dialog_general_option_two);

            TextView title          = alertDialog.findViewById(R.id.textView109Title);
            TextView message        = alertDialog.findViewById(R.id.textView110Message);
            Button   okButton       = alertDialog.findViewById(R.id.button7Ok);
            okButton.setText("YES");
            Button   cancelButton   = alertDialog.findViewById(R.id.button7Cancel);
            cancelButton.setText("NO");
            title.setText("Alert");

            message.setText(Html.fromHtml(getString(R.string.gps_alert_dialog)));

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // NO closes the dialog and leaves the screen through the normal back
                    // behaviour.
                    LoginActivity.this.onBackPressed();
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    openGpsEnableSetting();
                }
            });
            alertDialog.show();

        }

    }

    /**
     * Handles the button in both steps. The first check needs both fields empty. In the OTP step,
     * the number field was already cleared by setVerify, so an empty OTP lands there, and the
     * button text decides which field the toast asks for.
     */
    public void doLogin(){


        if (edtMobileNo.getText().toString().isEmpty() && edtPassword.getText().toString().isEmpty()){
            if (buttonSend.getText().toString().equalsIgnoreCase(getResources().getString(R.string.verify_otp))){
                Toast.makeText(this, getString(R.string.please_enter_otp), Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(this, getString(R.string.enter_mo_mo), Toast.LENGTH_LONG).show();
            }
        }else {
            boolean validMobileNo = mobileNoPattern.matcher(edtMobileNo.getText().toString()).matches();
            // The step is read from the button text, which setVerify changes to the verify_otp
            // string.
            if (buttonSend.getText().toString().equalsIgnoreCase(getString(R.string.verify_otp))){
                // Compared, ignoring case, with the OTP text stored by setVerify.
                if (edtPassword.getText().toString().equalsIgnoreCase(otp)) {
                    edtPassword.setText("");
                    Intent citizenActivity  = new Intent(this, CitizenActivity.class);
                    citizenActivity.putExtra("CitizenDetails",citizenDetails);
                    citizenActivity.putExtra("PatientId",citizenDetails.getCitizenDetailsId());
                    citizenActivity.putExtra("UserMobileNo",citizenDetails.getMobileNo());

                    // The record is saved as JSON under "CitizenDetails" with commit, which writes
                    // synchronously before the next screen starts.
                    SharedPreferences sp =  AppUtil.getSharedPreference(this) ;
                    SharedPreferences.Editor prefsEditor = sp.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(citizenDetails);
                    prefsEditor.putString("CitizenDetails", json);
                    prefsEditor.commit();
                    startActivity(citizenActivity);
                    // Finishing removes the login screen, so back from CitizenActivity does not
                    // return here.
                    finish();
                }else {
                    Toast.makeText(this, "OTP is not Correct.", Toast.LENGTH_LONG).show();
                }
            }else{
                // Example: "9876543210" has length 10 and matches; "09876543210" fails the length
                // check, and "5876543210" fails the pattern.
                if (edtMobileNo.getText().toString().length()==10 && validMobileNo){
                    edtMobileNo.clearFocus();
                    imm.hideSoftInputFromWindow(edtMobileNo.getWindowToken(), 0);
                    // The progress dialog stays up until setVerify or Msg closes it.
                    AppUtil.showProgressDialog(true,LoginActivity.this,getResources().getString(R.string.pd_wait_for_data));
                    loginPagePresenter.getVerify(edtMobileNo.getText().toString());
                }else {
                    Toast.makeText(this, getString(R.string.alert_10_digit_mo_num), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void setVerify(CitizenDetails citizenDetail) {
        AppUtil.showProgressDialog(false,LoginActivity.this,getResources().getString(R.string.pd_loading_data));
        citizenDetails  = citizenDetail;
        // String.valueOf turns the server's OTP into text so it can be compared with the typed
        // value.
        otp             = String.valueOf(citizenDetail.getOTP());
        edtMobileNo.setText("");
        textInputLayoutMobileNo.setVisibility(View.GONE);
        textInputLayoutPassword.setVisibility(View.VISIBLE);
        notifyForNextPage.setVisibility(View.VISIBLE);
        buttonSend.setText(getResources().getString(R.string.verify_otp));
    }

    /**
     * Maps presenter error codes to toasts: 1 and 3 show the generic error and 2 the connection
     * timeout; any other code only closes the progress dialog.
     */
    @Override
    public void Msg(int no) {
        AppUtil.showProgressDialog(false,LoginActivity.this,getResources().getString(R.string.pd_loading_data));
        if (no==1){
            Toast.makeText(this, getString(R.string.alert_something_went_wrong), Toast.LENGTH_LONG).show();
        }else if (no==2){
            Toast.makeText(this, getString(R.string.connection_time_out), Toast.LENGTH_LONG).show();
        }else if (no==3){
            Toast.makeText(this, getString(R.string.alert_something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with action "otp" are used, and their "message" extra is written into
            // the OTP field.
            if (intent.getAction().equalsIgnoreCase("otp")) {
                String message = intent.getStringExtra("message");
                edtPassword.setText(message);
            }
        }
    };

    @Override
    public void onResume() {
        // The receiver is registered only between onResume and onPause, so OTP broadcasts sent
        // while the screen is in the background are missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void openGpsEnableSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_ENABLE_GPS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If GPS is still off on return, the settings screen opens again, repeating until it is
        // enabled.
        if (requestCode == REQUEST_ENABLE_GPS) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnable = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if(!isGpsEnable) {
                openGpsEnableSetting();
            }
        }
    }

}
