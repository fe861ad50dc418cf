/*
 * Holds one record of a JSON payload read with Gson, where each property is filled from the key
 * named in its SerializedName annotation, mixing nullable help fields with non-null district
 * fields.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can build
 * through, leaving keys absent from the JSON at these defaults.
 */
data class LoginResponseData6Item(
    @SerializedName("helpLink")
    val helpLink: String? = "",
    @SerializedName("helpTitle")
    val helpTitle: String? = "",
    @SerializedName("id")
    val id: Int? = 0,

    @SerializedName("district")
    val district: String = "",
    @SerializedName("divisionId")
    val divisionId: Long = 0,
    @SerializedName("stateId")
    val stateId: Long = 0,
    @SerializedName("isDeleted")
    val isDeleted: Long = 0,
    @SerializedName("createdBy")
    val createdBy: Long = 0,
    @SerializedName("trainingDate")
    val trainingDate: String = "",
    @SerializedName("distCode")
    val distCode: Long = 0,
    @SerializedName("mDistrict")
    val mDistrict: String = "",
    @SerializedName("latitude")
    val latitude: String = "",
    @SerializedName("longitude")
    val longitude: String = "",
    @SerializedName("tDistance")
    val tDistance: String = "",
    @SerializedName("distCodeLgd")
    val distCodeLgd: Long = 0,
    @SerializedName("distCodeEferfar")
    val distCodeEferfar: Long = 0
)
