/*
 * Holds one beneficiary history row as Gson reads it from JSON, and defines value equality and
 * hashing across all fifteen fields so rows can be compared or used as set and map keys.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class ModelBeneficiaryHistoryResponseData1(@SerializedName("id") val id: Int, @SerializedName("beneficiaryName") val beneficiaryName: String, @SerializedName("district") val district: String, @SerializedName("taluka") val taluka: String, @SerializedName("village") val village: String, @SerializedName("aadharNo") val aadharNo: String, @SerializedName("etpCount") val etpCount: Int, @SerializedName("receiveDate") val receiveDate: String, @SerializedName("receivedBy") val receivedBy: String, @SerializedName("quantity") val quantity: Double, @SerializedName("smsPhoto") val smsPhoto: String, @SerializedName("materialPhoto") val materialPhoto: String, @SerializedName("etpSource") val etpSource: String, @SerializedName("etpNumbers") val etpNumbers: String, @SerializedName("remark") val remark: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelBeneficiaryHistoryResponseData1) return false

        if (id != other.id) return false
        if (beneficiaryName != other.beneficiaryName) return false
        if (district != other.district) return false
        if (taluka != other.taluka) return false
        if (village != other.village) return false
        if (aadharNo != other.aadharNo) return false
        if (etpCount != other.etpCount) return false
        if (receiveDate != other.receiveDate) return false
        if (receivedBy != other.receivedBy) return false
        // compareTo is used so that equality agrees with Double.hashCode: two NaN quantities count
        // as equal, while 0.0 and -0.0 compare as different and also hash differently.
        if (quantity.compareTo(other.quantity) != 0) return false
        if (smsPhoto != other.smsPhoto) return false
        if (materialPhoto != other.materialPhoto) return false
        if (etpSource != other.etpSource) return false
        if (etpNumbers != other.etpNumbers) return false
        if (remark != other.remark) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id and folds in each field with the multiplier 31, in the same order equals
        // checks them; for example, id 2 followed by a name hashing to 5 gives 31*2+5 = 67 before
        // district is added, and Int overflow simply wraps.
        var result = id
        result = 31 * result + beneficiaryName.hashCode()
        result = 31 * result + district.hashCode()
        result = 31 * result + taluka.hashCode()
        result = 31 * result + village.hashCode()
        result = 31 * result + aadharNo.hashCode()
        // Int fields such as etpCount are added as they are, while String and Double fields go
        // through their own hashCode.
        result = 31 * result + etpCount
        result = 31 * result + receiveDate.hashCode()
        result = 31 * result + receivedBy.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + smsPhoto.hashCode()
        result = 31 * result + materialPhoto.hashCode()
        result = 31 * result + etpSource.hashCode()
        result = 31 * result + etpNumbers.hashCode()
        result = 31 * result + remark.hashCode()
        return result
    }

    /**
     * Prints every field, aadharNo included, so logging a row writes that value out.
     */
    override fun toString(): String {
        return "ModelBeneficiaryHistoryResponseData1(id=$id, beneficiaryName=$beneficiaryName, district=$district, taluka=$taluka, village=$village, aadharNo=$aadharNo, etpCount=$etpCount, receiveDate=$receiveDate, receivedBy=$receivedBy, quantity=$quantity, smsPhoto=$smsPhoto, materialPhoto=$materialPhoto, etpSource=$etpSource, etpNumbers=$etpNumbers, remark=$remark)"
    }
}
