/*
 * Gson maps a JSON object with the keys id, appName, createdBy, createdDate and isDeleted onto
 * this immutable value.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * createdDate stays a raw string, and no date parsing happens here.
 */
data class GeneralDataResponseData2(
    @SerializedName("id")
    val id: Int,
    @SerializedName("appName")
    val appName: String,
    @SerializedName("createdBy")
    val createdBy: Int,
    @SerializedName("createdDate")
    val createdDate: String,
    @SerializedName("isDeleted")
    val isDeleted: Boolean
)
