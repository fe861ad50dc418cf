package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection and skips Kotlin null checks, so a key missing from the JSON
 * leaves null even in the non-null statusCode, responseData and responseData4.
 */
data class PendingOnlinePanchnameWrapperModel(
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("statusMessage")
    val statusMessage: String?,
    @SerializedName("responseData")
    val responseData: List<PendingOnlinePanchnameModel>,
    @SerializedName("responseData1")
    val responseData1: String?,
    @SerializedName("responseData2")
    val responseData2: String?,
    @SerializedName("responseData3")
    val responseData3: String?,
    @SerializedName("responseData4")
    val responseData4: String
)
