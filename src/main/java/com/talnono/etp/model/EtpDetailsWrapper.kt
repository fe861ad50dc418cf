/*
 * Models a JSON envelope that Gson reads: a status code and message, a list of
 * EtpDetailsResponseData entries and four further string slots. Its equals and hashCode delegate
 * to the list. The list's own equality calls EtpDetailsResponseData.equals element by element, so
 * two envelopes match only when every entry matches in the same order.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class EtpDetailsWrapper {
    @SerializedName("statusCode")
    private var statusCode: String = ""

    @SerializedName("statusMessage")
    private var statusMessage: String = ""

    /**
     * Defaults to an empty list, so a reply without this key yields no entries rather than null.
     * Gson can run the no-argument constructor that sets these defaults.
     */
    @SerializedName("responseData")
    private var responseData: List<EtpDetailsResponseData> = emptyList()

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
        if (other !is EtpDetailsWrapper) return false
        if (statusCode != other.statusCode) return false
        if (statusMessage != other.statusMessage) return false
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
        // A List hashCode depends on element order, so the same entries in another order hash
        // differently.
        result = 31 * result + responseData.hashCode()
        result = 31 * result + responseData1.hashCode()
        result = 31 * result + responseData2.hashCode()
        result = 31 * result + responseData3.hashCode()
        result = 31 * result + responseData4.hashCode()
        return result
    }

    override fun toString(): String {
        return "EtpDetailsWrapper(statusCode=$statusCode, statusMessage=$statusMessage, responseData=$responseData, responseData1=$responseData1, responseData2=$responseData2, responseData3=$responseData3, responseData4=$responseData4)"
    }

}
