/*
 * Wraps a complaint reply; every constructor argument has a default, which gives Kotlin a no-arg
 * constructor, and statusCode is read as a String.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModelComplaintResponce(
    @SerializedName("responseData") val responseData: ModelComplaintDetails? = null,
    @SerializedName("statusMessage") val statusMessage: String? = null,
    @SerializedName("statusCode") val statusCode: String? = null
) :
    Serializable {
    override fun toString(): String {
        return "ClassPojo [responseData = $responseData, statusMessage = $statusMessage, statusCode = $statusCode]"
    }
}
