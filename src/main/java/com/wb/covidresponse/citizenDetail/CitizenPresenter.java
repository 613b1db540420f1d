/*
 * Loads districts for a language and keeps a map from district ID to name for the view.
 * getDistrict starts an asynchronous request and passes the raw list to the view. getDistrictId
 * returns the map, which is null before the first getDistrict call and empty until a successful
 * response fills it.
 */
package com.wb.covidresponse.citizenDetail;

import com.wb.covidresponse.apis.Apis;
import com.wb.covidresponse.apis.DosDontApis;
import com.wb.covidresponse.model.District;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Citizen screen main controller
 */
public class CitizenPresenter implements CitizenContract.CitezenPresenter {

    DosDontApis dosDontApis;
    CitizenContract.CitizenActivity citizenActivity;
    private LinkedHashMap<Integer,String> districtList  ;
    private LinkedHashMap<Integer,String> cityList      ;
    private LinkedHashMap<String,Integer> genderlists   ;

    public CitizenPresenter(CitizenContract.CitizenActivity citizenActivity){
        this.citizenActivity=citizenActivity;
        dosDontApis= Apis.getApis();
    }

    @Override
    public void getDistrict(String lan){
        // A new map replaces the old one before each request, so results for a previous language
        // do not mix in; the LinkedHashMap keeps the server's order.
        districtList= new LinkedHashMap<>();
        dosDontApis.getAllDistrict(lan).enqueue(new Callback<List<District>>() {
            @Override
            public void onResponse(Call<List<District>> call, Response<List<District>> response) {
                if (response.code()== 200){
                    if (response.body().size() > 0){
                        for (int i = 0;i<response.body().size();i++){
                            // A repeated district ID overwrites the earlier name but keeps that
                            // entry's first position in the map.
                            districtList.put(response.body().get(i).getDistrictID(),response.body().get(i).getDistrictName());
                        }
                        citizenActivity.setDistrict(response.body());
                    }else {
                        citizenActivity.setMsg("No Data Available for district.");
                    }
                }else {
                    citizenActivity.setMsg("Problem while fetching data.");
                }
            }
            @Override
            public void onFailure(Call<List<District>> call, Throwable t) {
                citizenActivity.setMsg("Problem while fetching data !!!");

            }
        });
    }


    @Override
    public LinkedHashMap<Integer,String> getDistrictId(){
        return districtList;
    }

}
