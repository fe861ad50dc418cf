/*
 * Holds a payload with a list of invoice and validity records (EtpPolyResponseData1), a list of
 * polyline records (EtpPolyResponseData2) and a string. Each list is exposed through a getter; the
 * string has no accessor.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class EtpPolyResponseData {
    @SerializedName("responseData1")
    private var responseData1: List<EtpPolyResponseData1> = emptyList()

    @SerializedName("responseData2")
    private var responseData2: List<EtpPolyResponseData2> = emptyList()

    @SerializedName("responseData3")
    private var responseData3: String = ""

    /**
     * Returns the list that Gson filled, or the empty default when the key was absent.
     */
    fun getResponseData1(): List<EtpPolyResponseData1> {
        return responseData1
    }

    fun getResponseData2(): List<EtpPolyResponseData2> {
        return responseData2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EtpPolyResponseData) return false
        // List comparison calls each element's equals in order, so equality reaches down into
        // every record.
        if (responseData1 != other.responseData1) return false
        if (responseData2 != other.responseData2) return false
        if (responseData3 != other.responseData3) return false
        return true
    }

    override fun hashCode(): Int {
        var result = responseData1.hashCode()
        result = 31 * result + responseData2.hashCode()
        result = 31 * result + responseData3.hashCode()
        return result
    }

    override fun toString(): String {
        return "EtpPolyResponseData(responseData1=$responseData1, responseData2=$responseData2, responseData3=$responseData3)"
    }

}
