/*
 * Carries a refresh token string with its UserId and its expireAt time as text, read by Gson.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class LoginResponseRefreshToken(
    @SerializedName("UserId")
    var UserId: String,
    @SerializedName("tokenString")
    var tokenString: String,
    @SerializedName("expireAt")
    var expireAt: String
)
