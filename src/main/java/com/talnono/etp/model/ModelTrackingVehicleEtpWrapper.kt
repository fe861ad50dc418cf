/*
 * Gson fills this from a tracking response that lists responseModel entries. Unlike the other
 * wrappers here, it is not Serializable.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class ModelTrackingVehicleEtpWrapper {
    @SerializedName("responseData")
    val responseModel: ArrayList<responseModel>? = null

    @SerializedName("statusCode")
    val statusCode = 0

    @SerializedName("statusMessage")
    private var statusMessage: String? = null
}
