/*
 * Serializable Gson wrapper mapping the responseData list of order-level details plus statusCode
 * and statusMessage.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ModelOrderLevelWrapper : Serializable {
    @SerializedName("responseData")
    var modelOrderLevelDetails: ArrayList<modelOrderLevelDetails>? = null

    @SerializedName("statusCode")
    var statusCode: Int = 0

    @SerializedName("statusMessage")
    var statusMessage: String? = null

    /**
     * Leaves the responseData list out of the text and prints only the status fields.
     */
    override fun toString(): String {
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }
}
