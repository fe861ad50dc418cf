package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * This model class is used for parsing the refresh token object.
 */
class RefreshTokenResponse(
    @field:SerializedName("statusCode")
    val statusCode: Int,
    @field:SerializedName("statusMessage")
    private val statusMessage: String,
    @field:SerializedName("responseData")
    val responseData: RefreshTokenResponseData
)
