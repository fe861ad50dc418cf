/*
 * Wraps the officer-sajja reply: a status code, a message and the record list. Each lateinit
 * throws if read while missing.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class OfficerSajjaWraper {
    @SerializedName("responseData")
    lateinit var responseData: List<OfficerSajjaResponseData>

    @SerializedName("statusMessage")
    lateinit var statusMessage: String

    @SerializedName("statusCode")
    var statusCode: Int = 0
}
