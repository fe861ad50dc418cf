/*
 * Wraps a vehicle stock reply: an integer status code, a message and the VehicleStocklResponseData
 * list.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class VehicleStocklWrapper(
    @SerializedName("statusCode")
    var statusCode: Int,
    @SerializedName("statusMessage")
    var statusMessage: String,
    @SerializedName("responseData")
    var responseData: List<VehicleStocklResponseData>,
)
