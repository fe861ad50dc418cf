/*
 * Holds a photo call's status and five response strings as a data class, so Kotlin derives equals,
 * hashCode, toString and copy from all seven properties; only statusMessage may be null.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class ModelPhotoResponce(
    @SerializedName("statusCode")
    var statusCode: String,
    @SerializedName("statusMessage")
    var statusMessage: String?,
    @SerializedName("responseData")
    var responseData: String,
    @SerializedName("responseData1")
    var responseData1: String,
    @SerializedName("responseData2")
    var responseData2: String,
    @SerializedName("responseData3")
    var responseData3: String,
    @SerializedName("responseData4")
    var responseData4: String
)
