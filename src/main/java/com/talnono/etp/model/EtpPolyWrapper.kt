/*
 * Models a JSON envelope that Gson reads, with a status code and message, a nested
 * EtpPolyResponseData payload and four string slots. Callers can read statusCode and responseData,
 * then reach the records through responseData.getResponseData1() and getResponseData2(). The
 * remaining fields are used only by equals, hashCode and toString.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class EtpPolyWrapper {
    @SerializedName("statusCode")
    var statusCode: String = ""
        /**
         * The private setter blocks assignment from outside the class, while Gson still fills the
         * backing field by reflection.
         */
        private set

    @SerializedName("statusMessage")
    private var statusMessage: String = ""

    @SerializedName("responseData")
    var responseData: EtpPolyResponseData = EtpPolyResponseData()
        private set

    @SerializedName("responseData1")
    private var responseData1: String = ""

    @SerializedName("responseData2")
    private var responseData2: String = ""

    @SerializedName("responseData3")
    private var responseData3: String = ""

    @SerializedName("responseData4")
    private var responseData4: String = ""
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EtpPolyWrapper) return false
        if (statusCode != other.statusCode) return false
        if (statusMessage != other.statusMessage) return false
        // Compares payloads with EtpPolyResponseData.equals, which in turn compares both record
        // lists.
        if (responseData != other.responseData) return false
        if (responseData1 != other.responseData1) return false
        if (responseData2 != other.responseData2) return false
        if (responseData3 != other.responseData3) return false
        if (responseData4 != other.responseData4) return false
        return true
    }

    override fun hashCode(): Int {
        var result = statusCode.hashCode()
        result = 31 * result + statusMessage.hashCode()
        result = 31 * result + responseData.hashCode()
        result = 31 * result + responseData1.hashCode()
        result = 31 * result + responseData2.hashCode()
        result = 31 * result + responseData3.hashCode()
        result = 31 * result + responseData4.hashCode()
        return result
    }

    override fun toString(): String {
        return "EtpPolyWrapper(statusCode=$statusCode, statusMessage=$statusMessage, responseData=$responseData, responseData1=$responseData1, responseData2=$responseData2, responseData3=$responseData3, responseData4=$responseData4)"
    }

}
