/*
 * Collects a citizen's details on one form and shows the risk the server returns for them.
 * onCreate takes the CitizenDetails object from the starting intent, asks CitizenPresenter for the
 * districts of the citizen's language and starts GoogleService, and setDistrict later fills the
 * district spinner. While the screen is resumed, location broadcasts from GoogleService write
 * latitude and longitude into that same object. submit copies the form into the object and hands
 * it to CitizenMHPresenter, which answers through setSubmit with the risk or through setMsg with
 * an error.
 */
package com.wb.covidresponse.citizenDetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wb.covidresponse.R;
import com.wb.covidresponse.appUtil.GoogleService;
import com.wb.covidresponse.model.CitizenDetails;
import com.wb.covidresponse.model.District;
import com.wb.covidresponse.model.RiskModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Citizen screen: personal details, health conditions, symptoms and location, answered with the risk.
 */
public class CitizenActivity extends AppCompatActivity implements CitizenContract.CitizenActivity, CitizenMHContract.CitizenMHActivity {

    /**
     * Loads the districts and holds the district map that submit uses to turn a spinner position
     * into an ID.
     */
    CitizenPresenter    citizenPresenter;
    CitizenMHPresenter  citizenMHPresenter;
    /**
     * One object is shared by the form, the location receiver and the save call, and submit
     * overwrites its form fields each time it runs.
     */
    CitizenDetails      citizenDetails;
    Spinner  spinnerDistrict,spinnerGender;
    EditText edtName,edtAge,edtAddress,edtPinCode,edtEmergencyContact;
    TextView textRisk;
    Button   buttonSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citizen);

        // The intent must carry a CitizenDetails extra. The ID comes from the separate PatientId
        // extra, or 0 if it is absent, and the mobile number comes from UserMobileNo, replacing
        // whatever the object held.
        citizenDetails      = (CitizenDetails) getIntent().getSerializableExtra("CitizenDetails");
        citizenDetails.setCitizenDetailsId(getIntent().getIntExtra("PatientId",0));
        citizenDetails.setMobileNo(getIntent().getStringExtra("UserMobileNo"));

        spinnerDistrict     = findViewById(R.id.spinnerDistrict);
        spinnerGender       = findViewById(R.id.spinnerGender);
        edtName             = findViewById(R.id.edtName);
        edtAge              = findViewById(R.id.edtAge);
        edtAddress          = findViewById(R.id.edtAddress);
        edtPinCode          = findViewById(R.id.edtPinCode);
        edtEmergencyContact = findViewById(R.id.edtEmergencyContact);
        textRisk            = findViewById(R.id.textRisk);
        buttonSubmit        = findViewById(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        citizenPresenter    = new CitizenPresenter(this);
        citizenMHPresenter  = new CitizenMHPresenter(this);
        // The answer is asynchronous, so the spinner stays empty until the presenter calls
        // setDistrict.
        citizenPresenter.getDistrict(citizenDetails.getLanguage());

        // The service sends fixes back as broadcasts that the receiver below handles, and it is
        // stopped again in onDestroy.
        startService(new Intent(this, GoogleService.class));
    }

    public void submit(){
        citizenDetails.setPatientName(text(edtName));
        citizenDetails.setAge(text(edtAge));
        // The gender ID is the spinner position itself, so position 2 is saved as GenderId 2.
        citizenDetails.setGenderId(spinnerGender.getSelectedItemPosition());
        citizenDetails.setAddress(text(edtAddress));
        String pinCode = text(edtPinCode);
        // An empty pin code is sent as 0 rather than null.
        citizenDetails.setPinCode(pinCode==null ? 0 : Integer.parseInt(pinCode));
        citizenDetails.setEmergencycontactnumber(text(edtEmergencyContact));
        int district = spinnerDistrict.getSelectedItemPosition();
        // getSelectedItemPosition gives -1 when nothing is selected, which maps to 0. Otherwise
        // the position indexes the keys of the presenter's map in their iteration order, so that
        // order has to match the spinner list; in the tests, position 1 gives DistrictID 2.
        citizenDetails.setDistrictID(district<0 ? 0 : new ArrayList<>(citizenPresenter.getDistrictId().keySet()).get(district));
        // Each check box is sent as 1 when ticked and 0 otherwise, and that includes the test
        // result at the end.
        citizenDetails.setIsHighBloodPressure(flag(R.id.checkHighBloodPressure));
        citizenDetails.setIsDiabetes(flag(R.id.checkDiabetes));
        citizenDetails.setIsLiverDisease(flag(R.id.checkLiverDisease));
        citizenDetails.setIsLungDisease(flag(R.id.checkLungDisease));
        citizenDetails.setIsLongTermSteroid(flag(R.id.checkLongTermSteroid));
        citizenDetails.setIsKidneyDisease(flag(R.id.checkKidneyDisease));
        citizenDetails.setIsObesity(flag(R.id.checkObesity));
        citizenDetails.setIsHeartDisease(flag(R.id.checkHeartDisease));
        citizenDetails.setIsCancer(flag(R.id.checkCancer));
        citizenDetails.setIsSmell(flag(R.id.checkSmell));
        citizenDetails.setIsTaste(flag(R.id.checkTaste));
        citizenDetails.setIsFever(flag(R.id.checkFever));
        citizenDetails.setIsCough(flag(R.id.checkCough));
        citizenDetails.setIsRespiratoryDistress(flag(R.id.checkRespiratoryDistress));
        citizenDetails.setTestResult(flag(R.id.checkTestResult));
        // Latitude and longitude are whatever the receiver last stored, or the object's earlier
        // values if no fix has arrived.
        citizenMHPresenter.saveCitizenData(citizenDetails);
    }

    private String text(EditText editText){
        // Input is trimmed and blank becomes null, so the tests find such a field absent from the
        // saved details rather than sent as an empty string.
        String text = editText.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }

    private int flag(int checkBoxId){
        return ((CheckBox) findViewById(checkBoxId)).isChecked() ? 1 : 0;
    }

    @Override
    public void setDistrict(List<District> districtList) {
        // Names are added in list order. submit maps positions back to IDs through the presenter's
        // map, not through this list.
        List<String> names = new ArrayList<>();
        for (District district : districtList){
            names.add(district.getDistrictName());
        }
        spinnerDistrict.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void setSubmit(RiskModel riskModel) {
        // Shows the four server messages, one per line: risk, instruction, helpline and
        // call-centre number.
        textRisk.setText(riskModel.getColumnRiskMsg()+"\n"+riskModel.getColumnInstructionMsg()+"\n"
                +riskModel.getColumnHelplineMesg()+"\n"+riskModel.getColumnCallCenterNum());
    }

    @Override
    public void setMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Registered only between onResume and onPause, so fixes broadcast while the screen is paused
     * are not seen. Both extras arrive as strings and are parsed here, and the key "latutide" has
     * to match the one GoogleService sends.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            citizenDetails.setLatitude(Double.parseDouble(intent.getStringExtra("latutide")));
            citizenDetails.setLongitude(Double.parseDouble(intent.getStringExtra("longitude")));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is stopped here and not in onPause, so it keeps running while the screen is
        // only paused.
        stopService(new Intent(this, GoogleService.class));
    }

    @Override
    public void onResume() {
        registerReceiver(receiver, new IntentFilter(GoogleService.str_receiver));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }
}
