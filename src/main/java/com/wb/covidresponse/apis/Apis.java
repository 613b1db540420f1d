/*
 * Builds Retrofit clients for the app's REST server, converting JSON with one shared Gson whose
 * naming policy maps camelCase Java fields to lower_case_with_underscores keys, e.g. districtName
 * to district_name.
 */
package com.wb.covidresponse.apis;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Apis {

    public static final String URL      ="http://203.0.113.10:3065/";
    /** System property that points the app at another server's base URL; URL is the default. */
    public static final String URL_PROPERTY = "covidresponse.url";
    private static Retrofit retrofit    = null;
    private static Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /**
     * Builds a new Retrofit instance on every call, so the URL system property is read each time;
     * Retrofit requires the base URL to end with a slash.
     */
    public static DosDontApis getApis() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(DosDontApis.class);
    }

}
