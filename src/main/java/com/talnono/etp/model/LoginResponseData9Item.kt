/*
 * Holds an id with a help title and link, each read by Gson from its named key.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class LoginResponseData9Item(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("helpTitle")
    val helpTitle: String = "",
    @SerializedName("helpLink")
    val helpLink: String = "",
)
