/*
 * One state row, read from the Id and State keys into an Int and a name.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class Data6ResponseData(
    @SerializedName("Id")
    val Id: Int,
    @SerializedName("State")
    val State: String
)
