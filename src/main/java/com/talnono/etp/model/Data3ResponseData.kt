/*
 * One taluka row with its district and state ids. The private StateId cannot be read outside but
 * still counts in data-class equality.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class Data3ResponseData(
    @SerializedName("Id")
    val Id: Int,
    @SerializedName("Taluka")
    val Taluka: String,
    @SerializedName("DistrictID")
    val DistrictID: Int,
    @SerializedName("StateId")
    private val StateId: Int
)
