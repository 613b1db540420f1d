/*
 * Sends a citizen's details to the server and reports the outcome to its view: the returned
 * RiskModel on success, otherwise a text message.
 */
package com.wb.covidresponse.citizenDetail;

import com.wb.covidresponse.apis.Apis;
import com.wb.covidresponse.apis.DosDontApis;
import com.wb.covidresponse.model.CitizenDetails;
import com.wb.covidresponse.model.RiskModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves citizen details and passes the risk result to the view.
 */
public class CitizenMHPresenter implements CitizenMHContract.CitizenMHPresenter {
    DosDontApis dosDontApis;
    CitizenMHContract.CitizenMHActivity citizenMHActivity;

    public CitizenMHPresenter(CitizenMHContract.CitizenMHActivity citizenMHActivity){
        this.citizenMHActivity=citizenMHActivity;
        // Each presenter builds its own client, reading the base URL at construction.
        dosDontApis= Apis.getApis();
    }

    @Override
    public void saveCitizenData(CitizenDetails citizenDetails){
        dosDontApis.SaveCitizenDetails(citizenDetails).enqueue(new Callback<RiskModel>() {
            @Override
            public void onResponse(Call<RiskModel> call, Response<RiskModel> response) {
                // Success needs both a non-null body and status 200; any other response shows
                // "Something went wrong." while a transport failure in onFailure shows the "!!!"
                // variant, so the two cases read differently on screen.
                if (response.body()!=null && response.code() == 200){
                    citizenMHActivity.setSubmit(response.body());
                }else {
                    citizenMHActivity.setMsg("Something went wrong.");

                }
            }
            @Override
            public void onFailure(Call<RiskModel> call, Throwable t) {
                citizenMHActivity.setMsg("Something went wrong!!!");
            }
        });
    }
}
