/*
 * Describes one mineral found on an illegal plot, with the plot's id and the material's id.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Length, height, width and quantity are plain doubles, and unit is a separate string, so how
 * quantity relates to the three sizes is not fixed here.
 */
data class IllegalPlotMinerals(
    @SerializedName("id")
    var id: Int,
    @SerializedName("illegalPlotId")
    var illegalPlotId: Int,
    @SerializedName("materialId")
    var materialId: Int,
    @SerializedName("length")
    var length: Double,
    @SerializedName("height")
    var height: Double,
    @SerializedName("width")
    var width: Double,
    @SerializedName("quantity")
    var quantity: Double,
    @SerializedName("unit")
    var unit: String,
    @SerializedName("mineral")
    var mineral: String
)
