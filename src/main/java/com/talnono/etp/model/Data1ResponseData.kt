/*
 * Immutable reply holding a success flag, an InvalidMessage, and plot and material details. The
 * private IsProcessingProduct still counts in equals, hashCode and toString.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class Data1ResponseData(
    @SerializedName("IsSuccess")
    val IsSuccess: Boolean,
    @SerializedName("InvalidMessage")
    val InvalidMessage: String,
    @SerializedName("PlotId")
    val PlotId: String,
    @SerializedName("MaterialId")
    val MaterialId: Int,
    @SerializedName("Material")
    val Material: String,
    @SerializedName("IsProcessingProduct")
    private val IsProcessingProduct: String
)
