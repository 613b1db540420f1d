/*
 * Holds one citizen's personal, location, health-condition and symptom data as a plain bean that
 * Gson fills from JSON or writes to JSON, and that Java serialization can carry as a single
 * object. Each @SerializedName key equals its field name, so the JSON keys stay fixed even if a
 * field is renamed. Condition and symptom answers, the test result and the one-time code are ints,
 * so the JSON must carry them as numbers. There is no validation: getters and setters only copy
 * values in and out.
 */
package com.wb.covidresponse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one is used and every int and double
 * starts at 0 and every String at null. A key missing from the JSON leaves that default in place.
 */
public class CitizenDetails implements Serializable {
    /**
     * This identifier reads as 0 when it was never set, so 0 cannot be told apart from an absent
     * id.
     */
    @SerializedName("CitizenDetailsId")
    private int CitizenDetailsId;

    @SerializedName("PatientName")
    private String PatientName;

    @SerializedName("MobileNo")
    private String MobileNo;

    /**
     * Age is kept as text, so whatever string the JSON or a caller supplies is stored without any
     * numeric parsing.
     */
    @SerializedName("Age")
    private String Age;


    @SerializedName("GenderId")
    private int GenderId;

    /**
     * Latitude and longitude default to 0.0, so an unset position reads as 0.0, 0.0 rather than as
     * absent.
     */
    @SerializedName("Latitude")
    private double Latitude;

    @SerializedName("Longitude")
    private double Longitude;

    @SerializedName("DistrictID")
    private int DistrictID;

    /**
     * Pin code is an int, so Gson needs a numeric JSON value to fill this field.
     */
    @SerializedName("PinCode")
    private int PinCode;

    @SerializedName("Address")
    private String Address;

    @SerializedName("Emergencycontactnumber")
    private String Emergencycontactnumber;

    /**
     * Each Is... field from here on stores one condition or symptom answer as an int code, and
     * this class places no limit on the values.
     */
    @SerializedName("IsHighBloodPressure")
    private int IsHighBloodPressure;

    @SerializedName("IsDiabetes")
    private int IsDiabetes;

    @SerializedName("IsLiverDisease")
    private int IsLiverDisease;

    @SerializedName("IsLungDisease")
    private int IsLungDisease;

    @SerializedName("IsLongTermSteroid")
    private int IsLongTermSteroid;

    @SerializedName("IsKidneyDisease")
    private int IsKidneyDisease;

    @SerializedName("IsSmell")
    private int IsSmell;

    @SerializedName("IsTaste")
    private int IsTaste;

    @SerializedName("IsFever")
    private int IsFever;

    @SerializedName("IsCough")
    private int IsCough;

    @SerializedName("IsRespiratoryDistress")
    private int IsRespiratoryDistress;

    /**
     * The test result is also an int code, and its meaning is left to the code that sets and reads
     * it.
     */
    @SerializedName("TestResult")
    private int TestResult;

    @SerializedName("IsObesity")
    private int IsObesity;

    @SerializedName("IsHeartDisease")
    private int IsHeartDisease;

    @SerializedName("IsCancer")
    private int IsCancer;

    @SerializedName("OTP")
    private int OTP;

    @SerializedName("Language")
    private String Language;

    public int getCitizenDetailsId() {
        return CitizenDetailsId;
    }

    /**
     * Setters assign straight to the capitalised field without this., which works because each
     * parameter name differs from its field only in the case of the first letter.
     */
    public void setCitizenDetailsId(int citizenDetailsId) {
        CitizenDetailsId = citizenDetailsId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public int getGenderId() {
        return GenderId;
    }

    public void setGenderId(int genderId) {
        GenderId = genderId;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    /**
     * The emergency contact number is a String like MobileNo, so no numeric conversion applies.
     */
    public String getEmergencycontactnumber() {
        return Emergencycontactnumber;
    }

    public void setEmergencycontactnumber(String emergencycontactnumber) {
        Emergencycontactnumber = emergencycontactnumber;
    }

    public int getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(int districtID) {
        DistrictID = districtID;
    }

    public int getPinCode() {
        return PinCode;
    }

    public void setPinCode(int pinCode) {
        PinCode = pinCode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getIsHighBloodPressure() {
        return IsHighBloodPressure;
    }

    public void setIsHighBloodPressure(int isHighBloodPressure) {
        IsHighBloodPressure = isHighBloodPressure;
    }

    public int getIsDiabetes() {
        return IsDiabetes;
    }

    public void setIsDiabetes(int isDiabetes) {
        IsDiabetes = isDiabetes;
    }

    public int getIsLiverDisease() {
        return IsLiverDisease;
    }

    public void setIsLiverDisease(int isLiverDisease) {
        IsLiverDisease = isLiverDisease;
    }

    public int getIsKidneyDisease() {
        return IsKidneyDisease;
    }

    public void setIsKidneyDisease(int isKidneyDisease) {
        IsKidneyDisease = isKidneyDisease;
    }

    public int getIsLungDisease() {
        return IsLungDisease;
    }

    public void setIsLungDisease(int isLungDisease) {
        IsLungDisease = isLungDisease;
    }

    public int getIsCancer() {
        return IsCancer;
    }

    public void setIsCancer(int isCancer) {
        IsCancer = isCancer;
    }

    public int getIsLongTermSteroid() {
        return IsLongTermSteroid;
    }

    public void setIsLongTermSteroid(int isLongTermSteroid) {
        IsLongTermSteroid = isLongTermSteroid;
    }

    public int getIsHeartDisease() {
        return IsHeartDisease;
    }

    public void setIsHeartDisease(int isHeartDisease) {
        IsHeartDisease = isHeartDisease;
    }

    public int getIsSmell() {
        return IsSmell;
    }

    public void setIsSmell(int isSmell) {
        IsSmell = isSmell;
    }

    public int getIsTaste() {
        return IsTaste;
    }

    public void setIsTaste(int isTaste) {
        IsTaste = isTaste;
    }

    public int getIsFever() {
        return IsFever;
    }

    public void setIsFever(int isFever) {
        IsFever = isFever;
    }

    public int getIsCough() {
        return IsCough;
    }

    public void setIsCough(int isCough) {
        IsCough = isCough;
    }

    public int getIsRespiratoryDistress() {
        return IsRespiratoryDistress;
    }

    public void setIsRespiratoryDistress(int isRespiratoryDistress) {
        IsRespiratoryDistress = isRespiratoryDistress;
    }

    public int getOTP() {
        return OTP;
    }

    /**
     * Here the parameter has exactly the field's name and shadows it, so this. is required.
     * Without it, the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setOTP(int OTP) {
        this.OTP = OTP;
    }

    public int getIsObesity() {
        return IsObesity;
    }

    public void setIsObesity(int isObesity) {
        IsObesity = isObesity;
    }

    public int getTestResult() {
        return TestResult;
    }

    public void setTestResult(int testResult) {
        TestResult = testResult;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }
}
