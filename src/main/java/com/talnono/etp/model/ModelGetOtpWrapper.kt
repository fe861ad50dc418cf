/*
 * Models an OTP reply with fourteen nullable fields and value equality over all of them.
 * responseData, responseData1, responseData2, statusMessage and statusCode are typed String, while
 * responseData3 to responseData11 are typed Any?, so Gson fills those with whatever JSON shape
 * arrives. equals and hashCode walk the fields in the same declaration order.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * With an Any? target Gson builds a LinkedTreeMap for a JSON object, an ArrayList for an array, a
 * Double for any number and a String for text, so an incoming 5 is held as 5.0.
 */
class ModelGetOtpWrapper(
    @SerializedName("responseData7") val responseData7: Any? = null,
    @SerializedName("responseData8") val responseData8: Any? = null,
    @SerializedName("responseData9") val responseData9: Any? = null,
    @SerializedName("responseData3") val responseData3: Any? = null,
    @SerializedName("responseData4") val responseData4: Any? = null,
    @SerializedName("responseData5") val responseData5: Any? = null,
    @SerializedName("responseData6") val responseData6: Any? = null,
    @SerializedName("responseData11") val responseData11: Any? = null,
    @SerializedName("responseData10") val responseData10: Any? = null,
    @SerializedName("responseData") val responseData: String? = null,
    @SerializedName("responseData1") val responseData1: String? = null,
    @SerializedName("responseData2") val responseData2: String? = null,
    @SerializedName("statusMessage") val statusMessage: String? = null,
    @SerializedName("statusCode") val statusCode: String? = null
) {
    /**
     * Checks fields in declaration order and returns at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelGetOtpWrapper) return false

        // != on Any? is null-safe and calls equals, so two absent fields match and map or list
        // values compare by content.
        if (responseData7 != other.responseData7) return false
        if (responseData8 != other.responseData8) return false
        if (responseData9 != other.responseData9) return false
        if (responseData3 != other.responseData3) return false
        if (responseData4 != other.responseData4) return false
        if (responseData5 != other.responseData5) return false
        if (responseData6 != other.responseData6) return false
        if (responseData11 != other.responseData11) return false
        if (responseData10 != other.responseData10) return false
        if (responseData != other.responseData) return false
        if (responseData1 != other.responseData1) return false
        if (responseData2 != other.responseData2) return false
        if (statusMessage != other.statusMessage) return false
        if (statusCode != other.statusCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0; if all fourteen are null the fold stays 0 at every step
        // and the hash is 0.
        var result = responseData7?.hashCode() ?: 0
        result = 31 * result + (responseData8?.hashCode() ?: 0)
        result = 31 * result + (responseData9?.hashCode() ?: 0)
        result = 31 * result + (responseData3?.hashCode() ?: 0)
        result = 31 * result + (responseData4?.hashCode() ?: 0)
        result = 31 * result + (responseData5?.hashCode() ?: 0)
        result = 31 * result + (responseData6?.hashCode() ?: 0)
        result = 31 * result + (responseData11?.hashCode() ?: 0)
        result = 31 * result + (responseData10?.hashCode() ?: 0)
        result = 31 * result + (responseData?.hashCode() ?: 0)
        result = 31 * result + (responseData1?.hashCode() ?: 0)
        result = 31 * result + (responseData2?.hashCode() ?: 0)
        result = 31 * result + (statusMessage?.hashCode() ?: 0)
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all fields, including the Any? values through their own toString.
     */
    override fun toString(): String {
        return "ModelGetOtpWrapper(responseData7=$responseData7, responseData8=$responseData8, responseData9=$responseData9, responseData3=$responseData3, responseData4=$responseData4, responseData5=$responseData5, responseData6=$responseData6, responseData11=$responseData11, responseData10=$responseData10, responseData=$responseData, responseData1=$responseData1, responseData2=$responseData2, statusMessage=$statusMessage, statusCode=$statusCode)"
    }


}
