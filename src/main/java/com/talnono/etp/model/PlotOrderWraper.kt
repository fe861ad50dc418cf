/*
 * Holds a plot order response parsed from JSON: a numeric status code and an optional list of
 * order entries. Each entry has an order number, a duration range, an id and a quantity.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PlotOrderWraper : Serializable {

    @SerializedName("responseData")
    var plotOrderResponseData: ArrayList<PlotOrderResponseData>? = null

    @SerializedName("statusCode")
    var statusCode: Int = 0

    override fun toString(): String {
        return "ClassPojo [data1 = $plotOrderResponseData"
    }

    /**
     * As an inner class, each entry keeps a reference to its outer PlotOrderWraper, and
     * serializing an entry carries that reference along.
     */
    inner class PlotOrderResponseData : Serializable {
        @SerializedName("auctionOrderNo")
        var auctionOrderNo: String? = null

        @SerializedName("durationFrom")
        var durationFrom: String? = null

        @SerializedName("durationTo")
        var durationTo: String? = null

        @SerializedName("id")
        var id: Int = 0

        @SerializedName("quantity")
        var quantity: String? = null

    }
}
