/*
 * Gson fills this envelope; here statusCode is a String, and responseData is typed
 * CensosModelResponseData rather than a raw string.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class CensosModelWrapper(
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("statusMessage")
    val statusMessage: String,
    @SerializedName("responseData")
    val responseData : CensosModelResponseData
)
