/*
 * Gson wrapper pairing a statusCode Int with a responseData list of CrusherStockData. Both the
 * list and its entries are nullable, so check each.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CrusherStockWraper : Serializable {
    @SerializedName("responseData")
    var crusherStockData: ArrayList<CrusherStockData?>? = null

    @SerializedName("statusCode")
    private var statusCode = 0

    fun getStatusCode(): Int {
        return statusCode
    }

    override fun toString(): String {
        return "ClassPojo [data1 = $crusherStockData"
    }
}
