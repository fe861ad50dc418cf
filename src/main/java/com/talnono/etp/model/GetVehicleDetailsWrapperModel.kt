/*
 * Holds a server reply that carries a list of vehicle detail records with a status code, a status
 * message and four more strings.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection, so a non-null list or string can still be null when its
 * key is missing.
 */
data class GetVehicleDetailsWrapperModel(
    @SerializedName("statusCode")
    var statusCode: String?,
    @SerializedName("statusMessage")
    var statusMessage: String?,
    @SerializedName("responseData")
    var responseData: List<GetVehicleDetailsModel>,
    @SerializedName("responseData1")
    var responseData1: String?,
    @SerializedName("responseData2")
    var responseData2: String?,
    @SerializedName("responseData3")
    var responseData3: String?,
    @SerializedName("responseData4")
    var responseData4: String
)
