/*
 * Looks up a mobile number on the server and hands the matching record, or a numeric error code,
 * to the login view.
 */
package com.wb.covidresponse.login;

import com.wb.covidresponse.apis.Apis;
import com.wb.covidresponse.apis.DosDontApis;
import com.wb.covidresponse.model.CitizenDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies the mobile number for login.
 */
public class LoginPagePresenter implements LoginPageContract.LoginPagePresenter {

    DosDontApis dosDontApis;
    LoginPageContract.LoginPageActivity loginPageActivity;

    public LoginPagePresenter(LoginPageContract.LoginPageActivity loginPageActivity){
        this.loginPageActivity=loginPageActivity;
        dosDontApis= Apis.getApis();
    }

    @Override
    public void getVerify(String mobileNo){
        dosDontApis.getVerifyNo(mobileNo).enqueue(new Callback<CitizenDetails>() {
            @Override
            public void onResponse(Call<CitizenDetails> call, Response<CitizenDetails> response) {
                try {
                    // A null body, which Retrofit also gives for non-2xx responses, becomes code
                    // 3.
                    if (response.body()==null){
                        loginPageActivity.Msg(3);
                    }else {

                        loginPageActivity.setVerify(response.body());
                    }
                }catch (NullPointerException e) {
                    System.out.print("NullPointerException Caught");
                    loginPageActivity.Msg(1);
                }

            }

            @Override
            public void onFailure(Call<CitizenDetails> call, Throwable t) {
                // Transport or conversion failures become code 2, which the view shows as a
                // connection timeout.
                loginPageActivity.Msg(2);
            }
        });
    }

}
