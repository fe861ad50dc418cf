/*
 * Wraps a response around a list of VigilPendingVehiclePanchnamaResponseData, with a status code,
 * a message and four extra string slots.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * statusCode is a String here, so it must be compared as text, not as a number.
 */
data class VigilPendingVehiclePanchnamaWrapperModel(
    @SerializedName("statusCode")
    var statusCode: String,
    @SerializedName("statusMessage")
    var statusMessage: String,
    @SerializedName("responseData")
    var responseData: List<VigilPendingVehiclePanchnamaResponseData>,
    @SerializedName("responseData1")
    var responseData1: String,
    @SerializedName("responseData2")
    var responseData2: String,
    @SerializedName("responseData3")
    var responseData3: String,
    @SerializedName("responseData4")
    var responseData4: String
)
