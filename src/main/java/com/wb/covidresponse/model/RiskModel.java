/*
 * Carries a risk message, instructions, a helpline message and a call-centre number as strings.
 * Gson maps them to JSON keys equal to the field names, and the class is Serializable so it can
 * travel as one object. Unset values are null.
 */
package com.wb.covidresponse.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RiskModel implements Serializable {
    @SerializedName("columnRiskMsg")
    private String columnRiskMsg;

    @SerializedName("columnInstructionMsg")
    private String columnInstructionMsg;

    /**
     * Unlike the first two fields, this one and the next have package access, so classes in this
     * package can read and write them without the accessors.
     */
    @SerializedName("columnHelplineMesg")
    String columnHelplineMesg;

    @SerializedName("columnCallCenterNum")
    String columnCallCenterNum;

    public String getColumnRiskMsg() {
        return columnRiskMsg;
    }

    public void setColumnRiskMsg(String columnRiskMsg) {
        this.columnRiskMsg = columnRiskMsg;
    }

    public String getColumnInstructionMsg() {
        return columnInstructionMsg;
    }

    public void setColumnInstructionMsg(String columnInstructionMsg) {
        this.columnInstructionMsg = columnInstructionMsg;
    }

    public String getColumnHelplineMesg() {
        return columnHelplineMesg;
    }

    public void setColumnHelplineMesg(String columnHelplineMesg) {
        this.columnHelplineMesg = columnHelplineMesg;
    }

    public String getColumnCallCenterNum() {
        return columnCallCenterNum;
    }

    public void setColumnCallCenterNum(String columnCallCenterNum) {
        this.columnCallCenterNum = columnCallCenterNum;
    }
}
