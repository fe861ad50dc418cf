/*
 * Decodes a response into a status code, a status message and five response fields, all kept as
 * plain strings.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * These fields are non-null in Kotlin, but Gson sets them by reflection, so a missing key can
 * still leave null in them.
 */
data class GetUploadPhotoWrapperModel(
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("statusMessage")
    val statusMessage: String,
    @SerializedName("responseData")
    val responseData: String,
    @SerializedName("responseData1")
    val responseData1: String,
    @SerializedName("responseData2")
    val responseData2: String,
    @SerializedName("responseData3")
    val responseData3: String,
    @SerializedName("responseData4")
    val responseData4: String
)
