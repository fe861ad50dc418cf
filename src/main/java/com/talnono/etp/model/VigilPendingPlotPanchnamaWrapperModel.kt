/*
 * Holds the top-level JSON envelope for pending plot panchnama data. It has a status code and
 * message as strings, the list of plot entries under responseData, and four extra values,
 * responseData1 to responseData4, taken as plain text.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads every property here by its field name whatever its Kotlin visibility, so private
 * limits only Kotlin callers.
 */
data class VigilPendingPlotPanchnamaWrapperModel(@SerializedName("statusCode") private val statusCode: String,
                                            @SerializedName("statusMessage") private val statusMessage: String,
                                            @SerializedName("responseData") private val responseData: List<VigilPendingPlotPanchnamaResponseData>,
                                            @SerializedName("responseData1") private val responseData1: String,
                                            @SerializedName("responseData2") private val responseData2: String,
                                            @SerializedName("responseData3") private val responseData3: String,
                                            @SerializedName("responseData4") private val responseData4: String)
