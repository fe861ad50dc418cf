/*
 * Wraps a JSON reply whose responseData is an array of PopUpResponseData, alongside a status code,
 * a message and a second value named responseData1, all set by Gson. Only statusCode and
 * responseData can be read from outside. All four fields are lateinit, so each must come from the
 * JSON before equals, hashCode or toString is used.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class PopUpModelWrapper {
    /**
     * A String here, unlike the Int status codes of the other wrappers, so callers compare it as
     * text.
     */
    @SerializedName("statusCode")
    lateinit var statusCode: String
        private set

    @SerializedName("statusMessage")
    private lateinit var statusMessage: String

    @SerializedName("responseData")
    lateinit var responseData: List<PopUpResponseData>
        private set

    /**
     * Private and never read except by equals, hashCode and toString.
     */
    @SerializedName("responseData1")
    private lateinit var responseData1: String


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopUpModelWrapper) return false

        if (statusCode != other.statusCode) return false
        if (statusMessage != other.statusMessage) return false
        if (responseData != other.responseData) return false
        return if (responseData1 != other.responseData1) false else true
    }

    /**
     * Folds the four field hashes with 31 in equals order; the list hash in turn depends on every
     * PopUpResponseData in it.
     */
    override fun hashCode(): Int {
        var result = statusCode.hashCode()
        result = 31 * result + statusMessage.hashCode()
        result = 31 * result + responseData.hashCode()
        result = 31 * result + responseData1.hashCode()
        return result
    }

    override fun toString(): String {
        return "PopUpModelWrapper(statusCode=$statusCode, statusMessage=$statusMessage, responseData=$responseData, responseData1=$responseData1)"
    }

}
