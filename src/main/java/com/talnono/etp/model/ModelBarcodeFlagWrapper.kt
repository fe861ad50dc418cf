/*
 * Models a server reply that Gson fills from JSON: an integer status code, a status message and an
 * optional nested ResponseData block carrying a message, a barcode quantity and a brass flag.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModelBarcodeFlagWrapper : Serializable {

    @SerializedName("responseData")
    var responseData: ResponseData? = null

    @SerializedName("statusMessage")
    var statusMessage: String? = null

    @SerializedName("statusCode")
    var statusCode = 0

    override fun toString(): String {
        return "ClassPojo [responseData = " + "" + ", statusMessage = " + statusMessage + ", statusCode = " + statusCode + "]"
    }


    /**
     * Declared inner, so every instance belongs to an enclosing wrapper instance.
     */
    inner class ResponseData : Serializable {
        @SerializedName("msg")
        var msg: String? = null

        @SerializedName("barcodeQuantity")
        var barcodeQuantity: Double? = null

        @SerializedName("brassFlag")
        var brassFlag: String? = null

        // The value is not stored; it is only ever filled by deserialization.
        fun setBrassflag_Barcode(brassflag_Barcode: Int) {
        }

        @SerializedName("brassflag_Barcode")
        val brassflag_Barcode = 0
        override fun toString(): String {
            return "ClassPojo [msg = $msg, brassFlag = $brassFlag]"
        }
    }
}
