/*
 * Pairs a plot id with its name, as read from the plot stock response.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class PlotStockResponseData(
    @SerializedName("plotId")
    val plotId: Int,
    @SerializedName("plotName")
    val plotName: String
) {
    /**
     * Returns only the name, so any text built from toString shows the plot name without its id.
     */
    override fun toString(): String {
        return plotName
    }
}
