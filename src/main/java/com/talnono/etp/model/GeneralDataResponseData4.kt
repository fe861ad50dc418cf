/*
 * Holds four values that Gson reads from the JSON by key, each kept as a plain string.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * userBlock, appBlock and userTransferred are not converted to booleans, so callers compare the
 * raw strings.
 */
data class GeneralDataResponseData4(
    @SerializedName("userBlock")
    val userBlock: String,
    @SerializedName("appBlock")
    val appBlock: String,
    @SerializedName("deviceInfo")
    val deviceInfo: String,
    @SerializedName("userTransferred")
    val userTransferred: String
)
