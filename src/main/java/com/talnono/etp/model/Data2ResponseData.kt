/*
 * One district row with its division and state ids. The private DivisionId cannot be read outside
 * but still counts in data-class equality.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class Data2ResponseData(
    @SerializedName("Id")
    val Id: Int,
    @SerializedName("District")
    val District: String,
    @SerializedName("DivisionId")
    private val DivisionId: Int,
    @SerializedName("StateId")
    val StateId: Int
)
