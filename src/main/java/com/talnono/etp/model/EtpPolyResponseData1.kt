/*
 * Carries one record of an invoice number, validity start and end, and a district, as read by Gson
 * from JSON. Each field is exposed through a read-only getter, and no setters are declared.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class EtpPolyResponseData1 {
    @SerializedName("invoiceNo")
    private var invoiceNo: String = ""

    /**
     * Validity dates are kept as the raw JSON text, so any comparison or date arithmetic has to
     * parse them first. The equals method compares them as plain strings.
     */
    @SerializedName("validityFrom")
    private var validityFrom: String = ""

    @SerializedName("validUpto")
    private var validUpto: String = ""

    @SerializedName("district")
    private var district: String = ""

    fun getDistrict(): String {
        return district
    }

    fun getInvoiceNo(): String {
        return invoiceNo
    }

    fun getValidUpto(): String {
        return validUpto
    }

    fun getValidityFrom(): String {
        return validityFrom
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EtpPolyResponseData1) return false
        if (invoiceNo != other.invoiceNo) return false
        if (validityFrom != other.validityFrom) return false
        if (validUpto != other.validUpto) return false
        if (district != other.district) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the four strings in declaration order with the multiplier 31, using the same
        // fields that equals checks.
        var result = invoiceNo.hashCode()
        result = 31 * result + validityFrom.hashCode()
        result = 31 * result + validUpto.hashCode()
        result = 31 * result + district.hashCode()
        return result
    }

    override fun toString(): String {
        return "EtpPolyResponseData1(invoiceNo=$invoiceNo, validityFrom=$validityFrom, validUpto=$validUpto, district=$district)"
    }

}
