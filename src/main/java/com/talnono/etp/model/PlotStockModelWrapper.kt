/*
 * Wraps a plot stock response: an integer status code, a message, and a list whose entries may be
 * null.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class PlotStockModelWrapper(
    @SerializedName("statusCode")
    val statusCode: Int,
    @SerializedName("statusMessage")
    val statusMessage: String,
    @SerializedName("responseData")
    val responseData: List<PlotStockResponseData?>
)
