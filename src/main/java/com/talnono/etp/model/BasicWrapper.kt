/*
 * Gson fills this immutable envelope of status code, message and responseData, which stays a raw
 * string.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class BasicWrapper(
    @SerializedName("statusCode")
    val statusCode : Int,

    @SerializedName("statusMessage")
    val statusMessage: String?,

    @SerializedName("responseData")
    val responseData: String?
)
