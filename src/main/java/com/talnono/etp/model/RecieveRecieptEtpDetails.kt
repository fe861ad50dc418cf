/*
 * Holds one receipt line of RecieveRecieptUserData's etpDetails list: an invoice number, a
 * quantity kept as text, and a mutable selection flag. Unlike the other models, its fields come
 * from the primary constructor.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * There is no no-argument constructor, so Gson builds instances without running this constructor.
 * Both JSON keys must therefore be present, or the non-null vals stay null and hashCode fails.
 */
class RecieveRecieptEtpDetails(

    @SerializedName("invoiceNo")
    val invoiceNo: String,

    @SerializedName("quantity")
    val quantity: String,

    @SerializedName("isSeletected")
    var isSeletected: Int

) {
    /**
     * Includes the mutable isSeletected, so flipping it changes whether two otherwise equal lines
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecieveRecieptEtpDetails) return false

        if (invoiceNo != other.invoiceNo) return false
        if (quantity != other.quantity) return false
        return if (isSeletected != other.isSeletected) false else true
    }

    /**
     * isSeletected is added last as its own value, so changing it from 0 to 1 raises the hash by
     * exactly 1. An instance must not be changed while it is a key in a hash-based set or map, or
     * it can no longer be found there.
     */
    override fun hashCode(): Int {
        var result = invoiceNo.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + isSeletected
        return result
    }

    override fun toString(): String {
        return "RecieveRecieptEtpDetails(invoiceNo=$invoiceNo, quantity=$quantity, isSeletected=$isSeletected)"
    }


}
