/*
 * Gson model for the responseData payload of RefreshTokenResponse, pairing an access token with
 * its refresh token.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponseData(
        @field:SerializedName("accessToken")
        val accessToken: String,
        @field:SerializedName("expireAccessToken")
        val expireAccessToken: String,
        @field:SerializedName("refreshToken")
        val refreshToken: RefreshToken
)
