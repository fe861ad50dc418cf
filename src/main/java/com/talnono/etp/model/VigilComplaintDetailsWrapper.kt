/*
 * Wraps a complaint details reply: status code and message read as strings, a single
 * VigilComplaintResponseData object rather than a list, and four extra string slots.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class VigilComplaintDetailsWrapper(
    @SerializedName("statusCode")
    var statusCode: String,
    @SerializedName("statusMessage")
    var statusMessage: String,
    @SerializedName("responseData")
    var responseData: VigilComplaintResponseData,
    @SerializedName("responseData1")
    var responseData1: String,
    @SerializedName("responseData2")
    var responseData2: String,
    @SerializedName("responseData3")
    var responseData3: String,
    @SerializedName("responseData4")
    var responseData4: String,
)
