/*
 * Groups an access token and its expiry text with a nested LoginResponseRefreshToken, which Gson
 * fills from the refreshToken JSON object.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class LoginResponseResponseData11(
    @SerializedName("accessToken")
    var accessToken: String,
    @SerializedName("expireAccessToken")
    var expireAccessToken: String,
    @SerializedName("refreshToken")
    var refreshToken: LoginResponseRefreshToken
)
