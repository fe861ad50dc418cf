/*
 * Holds one Gson-mapped record whose properties bind to the SerializedName keys; all are var, so
 * callers can change a record after parsing.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters are defaulted, giving Gson a no-argument constructor; absent numeric keys stay 0,
 * taluka and trainingDate stay empty, and nullable text such as talPreFix or tDistance stays null.
 */
data class LoginResponseData7Item(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("taluka")
    var taluka: String = "",
    @SerializedName("districtId")
    var districtId: Long = 0,
    @SerializedName("divisionId")
    var divisionId: Long = 0,
    @SerializedName("stateId")
    var stateId: Long = 0,
    @SerializedName("isDeleted")
    var isDeleted: Long = 0,
    @SerializedName("createdBy")
    var createdBy: Long = 0,
    @SerializedName("trainingDate")
    var trainingDate: String = "",
    @SerializedName("talCode")
    var talCode: Long = 0,
    @SerializedName("talPreFix")
    var talPreFix: String? = null,
    @SerializedName("tLatitude")
    var tLatitude: String? = null,
    @SerializedName("tLongitude")
    var tLongitude: String? = null,
    @SerializedName("mTaluka")
    var mTaluka: String? = null,
    @SerializedName("tDistance")
    var tDistance: String? = null,
    @SerializedName("subDivisionId")
    var subDivisionId: Long = 0,
    @SerializedName("distCodeLgd")
    var distCodeLgd: Long = 0,
    @SerializedName("talukaCodeLgd")
    var talukaCodeLgd: Long = 0,
    @SerializedName("distCodeEferfar")
    var distCodeEferfar: Long = 0,
    @SerializedName("subDistrictId")
    var subDistrictId: Long = 0
)
