/*
 * Declares the server's three endpoints as Retrofit calls, relative to the base URL chosen in
 * Apis; callers enqueue the returned Call objects.
 */
package com.wb.covidresponse.apis;

import com.wb.covidresponse.model.CitizenDetails;
import com.wb.covidresponse.model.District;
import com.wb.covidresponse.model.RiskModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DosDontApis {

    /**
     * The language argument replaces the {Language} segment of the path.
     */
    @GET("GetDistrict/{Language}")
    Call<List<District>> getAllDistrict(@Path("Language") String language);

    @GET("GetPhoneNo/{PhoneNo}")
    Call<CitizenDetails> getVerifyNo(@Path("PhoneNo") String phoneNo);

    @POST("SaveCitizenDetails")
    Call<RiskModel> SaveCitizenDetails(@Body CitizenDetails citizenDetails);

}
