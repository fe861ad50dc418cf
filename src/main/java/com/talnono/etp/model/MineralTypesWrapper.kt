/*
 * Wraps a Gson-read reply: a MineralTypesResponseData list under responseData, four more values
 * responseData1 to responseData4 kept as plain strings, and a statusCode with its statusMessage.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class MineralTypesWrapper(
    @SerializedName("responseData")
    var responseData: List<MineralTypesResponseData>,

    @SerializedName("responseData1")
    var responseData1: String,
    @SerializedName("responseData2")
    var responseData2: String,
    @SerializedName("responseData3")
    var responseData3: String,
    @SerializedName("responseData4")
    var responseData4: String,
    @SerializedName("statusCode")
    var statusCode: Int,
    @SerializedName("statusMessage")
    var statusMessage: String
)
