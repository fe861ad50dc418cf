/*
 * Holds the reply to a mobile number check: a nullable integer payload, four untyped extra slots,
 * and status code and message read as strings.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class VerifyMobileResponse(
    @SerializedName("responseData")
    var responseData: Int?,
    @SerializedName("responseData1")
    var responseData1: Any?,
    @SerializedName("responseData2")
    var responseData2: Any?,
    @SerializedName("responseData3")
    var responseData3: Any?,
    @SerializedName("responseData4")
    var responseData4: Any?,
    @SerializedName("statusCode")
    var statusCode: String?,
    @SerializedName("statusMessage")
    var statusMessage: String?,
)
