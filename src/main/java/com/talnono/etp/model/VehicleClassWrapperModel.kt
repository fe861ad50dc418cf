/*
 * Wraps a vehicle class list reply: status code and message, both read as strings, the
 * VehicleClassModel list, and four extra slots also typed as strings.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class VehicleClassWrapperModel(
    @SerializedName("statusCode")
    var statusCode: String,
    @SerializedName("statusMessage")
    var statusMessage: String,
    @SerializedName("responseData")
    var responseData: List<VehicleClassModel>,
    @SerializedName("responseData1")
    var responseData1: String,
    @SerializedName("responseData2")
    var responseData2: String,
    @SerializedName("responseData3")
    var responseData3: String,
    @SerializedName("responseData4")
    var responseData4: String,
)
