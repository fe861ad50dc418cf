/*
 * Wraps a JSON reply whose responseData is an array of PlotToStockListResponseData, next to a
 * numeric status code and message, all set by Gson. Equality and hashing pass through to the list,
 * which compares and hashes element by element in order.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class PlotToStockListWrapper {

    @SerializedName("statusCode")
    var statusCode: Int = 0
        private set

    @SerializedName("statusMessage")
    lateinit var statusMessage: String
        private set

    @SerializedName("responseData")
    lateinit var responseData: List<PlotToStockListResponseData>
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlotToStockListWrapper) return false

        if (statusCode != other.statusCode) return false
        if (statusMessage != other.statusMessage) return false
        // Returns true only when the lists have the same size and each pair of elements at the
        // same index is equal.
        return if (responseData != other.responseData) false else true
    }

    /**
     * With statusCode 200 the second step is 31*200 = 6200 plus the statusMessage hash.
     */
    override fun hashCode(): Int {
        var result = statusCode
        result = 31 * result + statusMessage.hashCode()
        result = 31 * result + responseData.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlotToStockListWrapper(statusCode=$statusCode, statusMessage=$statusMessage, responseData=$responseData)"
    }

}
