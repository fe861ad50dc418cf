/*
 * Maps one item of a login reply to a location record with a name, state, division, district and
 * taluka ids, and two update date strings.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * When Gson uses the no-argument constructor, any key absent from the JSON keeps its default of
 * zero or empty rather than becoming null.
 */
data class LoginResponseData10Item(
    // defaults on every parameter also give a no-argument constructor
    @SerializedName("id") val id: Long = 0,
    @SerializedName("location") val location: String = "",
    @SerializedName("stateId") val stateId: Long = 0,
    @SerializedName("divisionId") val divisionId: Long = 0,
    @SerializedName("districtId") val districtId: Long = 0,
    @SerializedName("talukaId") val talukaId: Long = 0,
    @SerializedName("updateDate") val updateDate: String = "",
    @SerializedName("updatedDate") val updatedDate: String = ""
)
