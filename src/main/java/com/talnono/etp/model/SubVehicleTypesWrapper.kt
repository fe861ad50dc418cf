/*
 * Gson-mapped envelope holding an integer status code, a message and the list of sub-vehicle types
 * under responseData.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class SubVehicleTypesWrapper(
    @SerializedName("responseData")
    var responseData: List<SubVehicleTypesResponseData>,
    @SerializedName("statusCode")
    var statusCode: Int,
    @SerializedName("statusMessage")
    var statusMessage: String
)
