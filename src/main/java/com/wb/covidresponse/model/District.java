/*
 * Holds one district as Gson reads it from the server's JSON, using the keys DistrictID and
 * DistrictName; the citizen screen lists the names.
 */
package com.wb.covidresponse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class District implements Serializable {
    @SerializedName("DistrictID")
    private int DistrictID;

    @SerializedName("DistrictName")
    private String DistrictName;

    public int getDistrictID() {
        return DistrictID;
    }

    public String getDistrictName() {
        return DistrictName;
    }
}
