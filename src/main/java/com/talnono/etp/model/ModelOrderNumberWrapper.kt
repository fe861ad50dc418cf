/*
 * Gson wrapper for the responseData list of order-number details plus status code and message; not
 * Serializable.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ModelOrderNumberWrapper {
    @SerializedName("responseData")
    var modelOrderNumberDetails: ArrayList<modelOrderNumberDetails>? = null

    /**
     * Stays 0 when the JSON lacks the key, since Gson builds this class through its no-arg
     * constructor.
     */
    @SerializedName("statusCode")
    var statusCode: Int = 0

    @SerializedName("statusMessage")
    var statusMessage: String? = null

    override fun toString(): String {
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }
}
