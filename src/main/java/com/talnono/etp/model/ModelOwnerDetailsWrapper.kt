/*
 * Wraps one owner-details response: responseData holds the nested record and statusCode the status
 * text, and these are the only two readable from outside. Defaults stand for any key missing from
 * the JSON.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class ModelOwnerDetailsWrapper {

    @SerializedName("responseData")
    val responseData = ModelOwnerDetailsResponseData()

    @SerializedName("responseData1")
    private val responseData1 = ""

    @SerializedName("responseData2")
    private val responseData2 = ""

    @SerializedName("responseData3")
    private val responseData3 = ""

    @SerializedName("responseData4")
    private val responseData4 = ""

    @SerializedName("statusMessage")
    private val statusMessage = ""

    @SerializedName("statusCode")
    val statusCode = ""
}
