/*
 * Holds the person record returned inside RecieveRecieptModelWrapper, with contact fields, a count
 * field and the list of RecieveRecieptEtpDetails lines. The empty constructor lets Gson run the
 * field initializers before filling the object, so absent Int keys stay 0 and an absent address
 * stays null. Every lateinit String and the etpDetails list must come from the JSON before equals,
 * hashCode or toString is called.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class RecieveRecieptUserData(
) {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("mobileNo")
    lateinit var mobileNo: String
        private set

    /**
     * Nullable and private: a missing address is allowed, and equality treats two nulls as equal.
     */
    @SerializedName("address")
    private var address: String? = null

    @SerializedName("village")
    lateinit var village: String
        private set

    @SerializedName("aadharCardNo")
    lateinit var aadharCardNo: String
        private set

    /**
     * An Int count taken directly from the JSON; it is not computed from etpDetails here.
     */
    @SerializedName("allEtpReturns")
    var allEtpReturns: Int = 0
        private set

    /**
     * 0 when a beneficiary was found, 1 when there is no data.
     */
    @SerializedName("statusCode")
    var statusCode: Int = 0
        private set

    /**
     * Lines keep the JSON array order, and list equality depends on that order.
     */
    @SerializedName("etpDetails")
    lateinit var etpDetails: List<RecieveRecieptEtpDetails>
        private set

    /**
     * Compares id, the contact fields, allEtpReturns and etpDetails in that order, stopping at the
     * first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecieveRecieptUserData) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (mobileNo != other.mobileNo) return false
        if (address != other.address) return false
        if (village != other.village) return false
        if (aadharCardNo != other.aadharCardNo) return false
        if (allEtpReturns != other.allEtpReturns) return false
        return if (etpDetails != other.etpDetails) false else true
    }

    /**
     * A null address adds 0 to the fold. Because etpDetails hashes each line, including its
     * mutable isSeletected, selecting a line changes this object's hash too.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + mobileNo.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + village.hashCode()
        result = 31 * result + aadharCardNo.hashCode()
        result = 31 * result + allEtpReturns
        result = 31 * result + etpDetails.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecieveRecieptUserData(id=$id, name=$name, mobileNo=$mobileNo, address=$address, village=$village, aadharCardNo=$aadharCardNo, allEtpReturns=$allEtpReturns, etpDetails=$etpDetails)"
    }


}
