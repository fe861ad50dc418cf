/*
 * Holds a Gson-parsed trip number reply: status code and message, a typed ResponseData payload,
 * and four untyped extra slots.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so absent JSON keys leave them null.
 */
data class TripNumberResponseWrapper(

    @field:SerializedName("responseData3")
    val responseData3: Any? = null,

    @field:SerializedName("responseData4")
    val responseData4: Any? = null,

    @field:SerializedName("responseData")
    val responseData: ResponseData? = null,

    @field:SerializedName("responseData1")
    val responseData1: Any? = null,

    @field:SerializedName("responseData2")
    val responseData2: Any? = null,

    @field:SerializedName("statusMessage")
    val statusMessage: String? = null,

    @field:SerializedName("statusCode")
    val statusCode: Int? = null
)
