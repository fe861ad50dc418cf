/*
 * Wraps a pending plot panchnama response: a string status code and message, plus a list of
 * PendingPlotPanchnamaResponseData records.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class PendingPlotPanchnamaWrapperModel(
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("statusMessage")
    val statusMessage: String,
    @SerializedName("responseData")
    val responseData: List<PendingPlotPanchnamaResponseData>
)
