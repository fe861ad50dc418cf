/*
 * Holds one vehicle registration record that Gson fills from JSON by matching each private field
 * to the key in its SerializedName annotation; only getters expose the values, and nothing in the
 * class changes them after parsing. Every value stays a String exactly as received, including
 * counts, weights and dates, so callers parse whatever they need themselves. Being Serializable, a
 * parsed record can be handed between screens as an Intent or Bundle extra; with no
 * serialVersionUID declared, Java derives one from the field layout, so adding or renaming a field
 * changes it.
 */
package com.talnono.etp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The RTO (Vahan) registration record of a vehicle, as GetVehicleDetails_Vahan returns it. */
public class Vahan implements Serializable {
    /**
     * Gson sets these fields through reflection and the implicit no-argument constructor. A key
     * that is missing or sent as JSON null leaves its field null, a key sent as an empty string
     * yields "", and a JSON number sent for a key is read as its text. Each annotation repeats its
     * field name, so a Java field can be renamed only if its annotation keeps the wire key.
     */
    @SerializedName("rcBodyTypeDesc")
    private String rcBodyTypeDesc;
    @SerializedName("rcChasiNo")
    private String rcChasiNo;
    @SerializedName("rcColor")
    private String rcColor;
    @SerializedName("rcEngNo")
    private String rcEngNo;
    @SerializedName("rcFName")
    private String rcFName;
    @SerializedName("rcFinancer")
    private String rcFinancer;
    /**
     * This date, like rcInsuranceUpto, rcPuccUpto, rcTaxUpto and rcRegnDt, is not parsed here, and
     * its text format is whatever the service sends.
     */
    @SerializedName("rcFitUpto")
    private String rcFitUpto;
    @SerializedName("rcFuelDesc")
    private String rcFuelDesc;
    @SerializedName("rcGvw")
    private String rcGvw;
    @SerializedName("rcInsuranceComp")
    private String rcInsuranceComp;
    @SerializedName("rcInsurancePolicyNo")
    private String rcInsurancePolicyNo;
    @SerializedName("rcInsuranceUpto")
    private String rcInsuranceUpto;
    @SerializedName("rcMakerDesc")
    private String rcMakerDesc;
    @SerializedName("rcMakerModel")
    private String rcMakerModel;
    @SerializedName("rcManuMonthYr")
    private String rcManuMonthYr;
    @SerializedName("rcMobileNo")
    private String rcMobileNo;
    @SerializedName("rcNoCyl")
    private String rcNoCyl;
    @SerializedName("rcNocDetails")
    private String rcNocDetails;
    @SerializedName("rcNormsDesc")
    private String rcNormsDesc;
    @SerializedName("rcNpIssuedBy")
    private String rcNpIssuedBy;
    @SerializedName("rcNpNo")
    private String rcNpNo;
    @SerializedName("rcNpUpto")
    private String rcNpUpto;
    @SerializedName("rcOwnerCd")
    private String rcOwnerCd;
    @SerializedName("rcOwnerName")
    private String rcOwnerName;
    @SerializedName("rcOwnerSr")
    private String rcOwnerSr;
    @SerializedName("rcPermanentAddress")
    private String rcPermanentAddress;
    @SerializedName("rcPresentAddress")
    private String rcPresentAddress;
    @SerializedName("rcPuccNo")
    private String rcPuccNo;
    @SerializedName("rcPuccUpto")
    private String rcPuccUpto;
    @SerializedName("rcRegisteredAt")
    private String rcRegisteredAt;
    @SerializedName("rcRegnDt")
    private String rcRegnDt;
    @SerializedName("rcRegnNo")
    private String rcRegnNo;
    /**
     * The seat, sleeper and standing capacities, like rcNoCyl and rcUnldWt, stay text, so
     * comparing or summing them needs a number parse that copes with null, "" or non-numeric
     * values.
     */
    @SerializedName("rcSeatCap")
    private String rcSeatCap;
    @SerializedName("rcSleeperCap")
    private String rcSleeperCap;
    @SerializedName("rcStandCap")
    private String rcStandCap;
    @SerializedName("rcStatus")
    private String rcStatus;
    @SerializedName("rcStatusAsOn")
    private String rcStatusAsOn;
    @SerializedName("rcTaxUpto")
    private String rcTaxUpto;
    @SerializedName("rcUnldWt")
    private String rcUnldWt;
    @SerializedName("rcVchCatg")
    private String rcVchCatg;
    @SerializedName("rcVhClass")
    private String rcVhClass;
    @SerializedName("rcVhClassDesc")
    private String rcVhClassDesc;
    @SerializedName("rcVhType")
    private String rcVhType;
    @SerializedName("rcWheelbase")
    private String rcWheelbase;
    /**
     * These two keys lack the rc prefix of the others but are mapped the same way.
     */
    @SerializedName("rtoCd")
    private String rtoCd;
    @SerializedName("stateCd")
    private String stateCd;

    /**
     * Each getter returns the stored reference directly, so any of them returns null when the
     * response left out that key. With no setters, fields change only through Gson or Java
     * deserialization.
     */
    public String getRcBodyTypeDesc() { return rcBodyTypeDesc; }
    public String getRcChasiNo() { return rcChasiNo; }
    public String getRcColor() { return rcColor; }
    public String getRcEngNo() { return rcEngNo; }
    public String getRcFName() { return rcFName; }
    public String getRcFinancer() { return rcFinancer; }
    public String getRcFitUpto() { return rcFitUpto; }
    public String getRcFuelDesc() { return rcFuelDesc; }
    public String getRcGvw() { return rcGvw; }
    public String getRcInsuranceComp() { return rcInsuranceComp; }
    public String getRcInsurancePolicyNo() { return rcInsurancePolicyNo; }
    public String getRcInsuranceUpto() { return rcInsuranceUpto; }
    public String getRcMakerDesc() { return rcMakerDesc; }
    public String getRcMakerModel() { return rcMakerModel; }
    public String getRcManuMonthYr() { return rcManuMonthYr; }
    public String getRcMobileNo() { return rcMobileNo; }
    public String getRcNoCyl() { return rcNoCyl; }
    public String getRcNocDetails() { return rcNocDetails; }
    public String getRcNormsDesc() { return rcNormsDesc; }
    public String getRcNpIssuedBy() { return rcNpIssuedBy; }
    public String getRcNpNo() { return rcNpNo; }
    public String getRcNpUpto() { return rcNpUpto; }
    public String getRcOwnerCd() { return rcOwnerCd; }
    public String getRcOwnerName() { return rcOwnerName; }
    public String getRcOwnerSr() { return rcOwnerSr; }
    public String getRcPermanentAddress() { return rcPermanentAddress; }
    public String getRcPresentAddress() { return rcPresentAddress; }
    public String getRcPuccNo() { return rcPuccNo; }
    public String getRcPuccUpto() { return rcPuccUpto; }
    public String getRcRegisteredAt() { return rcRegisteredAt; }
    public String getRcRegnDt() { return rcRegnDt; }
    public String getRcRegnNo() { return rcRegnNo; }
    public String getRcSeatCap() { return rcSeatCap; }
    public String getRcSleeperCap() { return rcSleeperCap; }
    public String getRcStandCap() { return rcStandCap; }
    public String getRcStatus() { return rcStatus; }
    public String getRcStatusAsOn() { return rcStatusAsOn; }
    public String getRcTaxUpto() { return rcTaxUpto; }
    public String getRcUnldWt() { return rcUnldWt; }
    public String getRcVchCatg() { return rcVchCatg; }
    public String getRcVhClass() { return rcVhClass; }
    public String getRcVhClassDesc() { return rcVhClassDesc; }
    public String getRcVhType() { return rcVhType; }
    public String getRcWheelbase() { return rcWheelbase; }
    public String getRtoCd() { return rtoCd; }
    public String getStateCd() { return stateCd; }
}
