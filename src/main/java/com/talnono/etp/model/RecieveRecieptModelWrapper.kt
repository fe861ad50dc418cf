/*
 * Wraps a JSON reply whose responseData is a single RecieveRecieptUserData, plus a numeric status
 * code and a private message, all set by Gson. Equality and hashing delegate to that nested
 * object.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class RecieveRecieptModelWrapper {

    @SerializedName("statusCode")
    var statusCode: Int = 0
        private set

    @SerializedName("statusMessage")
    private lateinit var statusMessage: String

    @SerializedName("responseData")
    lateinit var responseData: RecieveRecieptUserData
        private set


    /**
     * Returns false at the first of statusCode, statusMessage or responseData that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecieveRecieptModelWrapper) return false

        if (statusCode != other.statusCode) return false
        if (statusMessage != other.statusMessage) return false
        return if (responseData != other.responseData) false else true
    }

    /**
     * With statusCode 0 the first step is just the statusMessage hash, since 31*0 = 0.
     */
    override fun hashCode(): Int {
        var result = statusCode
        result = 31 * result + statusMessage.hashCode()
        result = 31 * result + responseData.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecieveRecieptModelWrapper(statusCode=$statusCode, statusMessage=$statusMessage, responseData=$responseData)"
    }


}
