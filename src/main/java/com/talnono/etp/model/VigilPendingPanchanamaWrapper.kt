/*
 * Wraps a server reply: a status code and message, a list of pending complaint entries, and six
 * further string fields.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an instance can be built with no arguments, and responseData
 * then starts as an empty list.
 */
data class VigilPendingPanchanamaWrapper(
    @SerializedName("statusCode") var statusCode: String? = null,
    @SerializedName("statusMessage") var statusMessage: String? = null,
    @SerializedName("responseData") var responseData: ArrayList<VigilPendingPanchanamaData> = arrayListOf(),
    @SerializedName("responseData1") var responseData1: String? = null,
    @SerializedName("responseData2") var responseData2: String? = null,
    @SerializedName("responseData3") var responseData3: String? = null,
    @SerializedName("responseData4") var responseData4: String? = null,
    @SerializedName("responseData5") var responseData5: String? = null,
    @SerializedName("responseData6") var responseData6: String? = null,

    )
