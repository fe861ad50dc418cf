/*
 * Mutable Gson-mapped envelope with a status code, a status message and response data, each a
 * nullable string that defaults to null.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class SaveUpdateVehicleRegisterWrapperModel(


    @SerializedName("statusCode")

    var statusCode: String? = null,

    @SerializedName("statusMessage")

    var statusMessage: String? = null,

    @SerializedName("responseData")

    var responseData: String? = null
)
