/*
 * Gson-mapped shape of the login response: eleven responseData fields plus a status message and
 * code, each bound to the JSON key of the same name.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable except responseData11, a single object rather than a list.
 * responseData8 is typed Any?, so Gson builds whatever plain maps, lists or values the JSON holds
 * there. statusCode is kept as a String.
 */
data class ModelLoginWrapper(
    @SerializedName("responseData8")
    val responseData8: Any?,
    @SerializedName("responseData3")
    val responseData3: List<LoginResponseData3Item>?,
    @SerializedName("responseData4")
    val responseData4: List<LoginResponseData4Item>?,
    @SerializedName("responseData5")
    val responseData5: List<LoginResponseData5Item>?,
    @SerializedName("responseData6")
    val responseData6: List<LoginResponseData6Item>?,
    @SerializedName("responseData7")
    val responseData7: List<LoginResponseData7Item>?,
    @SerializedName("responseData9")
    val responseData9: List<LoginResponseData9Item>?,
    @SerializedName("responseData10")
    val responseData10: List<LoginResponseData10Item>?,
    @SerializedName("responseData11")
    val responseData11: LoginResponseResponseData11,
    @SerializedName("responseData1")
    val responseData1: List<LoginResponseData1Item>?,
    @SerializedName("responseData2")
    val responseData2: List<LoginResponseData2Item>?,
    @SerializedName("statusMessage")
    val statusMessage: String?,
    @SerializedName("statusCode")
    val statusCode: String?
)
