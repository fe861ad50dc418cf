/*
 * Wraps a JSON reply carrying one PlotToStockResponseData object plus a numeric status code and a
 * message that may be null, all set by Gson.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class PlotToStockWrapper {

    @SerializedName("statusCode")
    var statusCode: Int = 0
        private set

    /**
     * Nullable, so a missing message key is allowed; equality treats two nulls as equal.
     */
    @SerializedName("statusMessage")
    var statusMessage: String? = null
        private set

    @SerializedName("responseData")
    lateinit var responseData: PlotToStockResponseData
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlotToStockWrapper) return false

        if (statusCode != other.statusCode) return false
        if (statusMessage != other.statusMessage) return false
        return if (responseData != other.responseData) false else true
    }

    override fun hashCode(): Int {
        var result = statusCode
        // A null message adds 0, so with statusCode 1 the running value is 31*1+0 = 31 before
        // responseData is folded in.
        result = 31 * result + (statusMessage?.hashCode() ?: 0)
        result = 31 * result + responseData.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlotToStockWrapper(statusCode=$statusCode, statusMessage=$statusMessage, responseData=$responseData)"
    }

}
