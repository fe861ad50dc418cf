/*
 * Wraps a vehicle details response: an integer statusCode, nullable message and extra strings, and
 * one vehicleVahanResponseData whose own responseData1 holds the list of vehicleVahanResponseData1
 * entries.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class vehicleVahanDetailsWraper(
    @SerializedName("statusCode")
    var statusCode: Int,
    @SerializedName("statusMessage")
    var statusMessage: String?,
    @SerializedName("responseData")
    var responseData: vehicleVahanResponseData,
    @SerializedName("responseData1")
    var responseData1: String?,
    @SerializedName("responseData2")
    var responseData2: String?,
    @SerializedName("responseData3")
    var responseData3: String?,
    @SerializedName("responseData4")
    var responseData4: String?
) {
}
