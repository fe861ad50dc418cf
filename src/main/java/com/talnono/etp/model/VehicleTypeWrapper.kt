/*
 * Wraps a vehicle type reply: the VehicleTypeResponseData list with an integer status code and
 * message.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class VehicleTypeWrapper(
    @SerializedName("responseData")
    var responseData: List<VehicleTypeResponseData>,
    @SerializedName("statusCode")
    var statusCode: Int,
    @SerializedName("statusMessage")
    var statusMessage: String,
)
