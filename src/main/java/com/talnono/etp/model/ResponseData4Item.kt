/*
 * Gson model for a set of trip and scan totals, each kept as a nullable string, so a reader must
 * parse it to a number and handle null when the key is missing.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class ResponseData4Item(
    @SerializedName("totalOverloadIn")
    val totalOverloadIn: String? = null,
    @SerializedName("totalUnscan")
    val totalUnscan: String? = null,
    @SerializedName("totalValid")
    val totalValid: String? = null,
    @SerializedName("totalInvalid")
    val totalInvalid: String? = null,
    @SerializedName("totalScan")
    val totalScan: String? = null,
    @SerializedName("totalSuspicious")
    val totalSuspicious: String? = null,
    @SerializedName("totalTrip")
    val totalTrip: String? = null
)
