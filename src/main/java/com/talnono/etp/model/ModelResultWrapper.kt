/*
 * Gson fills this from a status response whose responseData is a single string. Only statusCode is
 * public; the data and message stay private.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ModelResultWrapper : Serializable {
    @SerializedName("responseData")
    private val responseData: String? = null

    @SerializedName("statusCode")
    val statusCode = 0
    private var statusMessage: String? = null
    override fun toString(): String {
        // responseData is left out of the printed text.
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }
}
