/*
 * Holds one refresh token record that Gson fills from JSON; expireAt stays an unparsed string.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * JSON key UserId is capitalised, unlike the other keys.
 */
data class RefreshToken(

        @field:SerializedName("refreshTokenId")
        val refreshTokenId: Int,

        @field:SerializedName("UserId")
        val UserId: String,

        @field:SerializedName("tokenString")
        val tokenString: String,

        @field:SerializedName("expireAt")
        val expireAt: String
)
