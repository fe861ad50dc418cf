/*
 * Pairs one page of beneficiary history rows with the paging data for that page, and gives the
 * pair value equality.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class ModelBeneficiaryHistoryResponseData(@SerializedName("responseData1") val responseData1: List<ModelBeneficiaryHistoryResponseData1>, @SerializedName("responseData2") val responseData2: ModelBeneficiaryHistoryResponseData2) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelBeneficiaryHistoryResponseData) return false

        // List equality compares rows pairwise in order through each row's equals, so the same
        // rows in a different order are not equal.
        if (responseData1 != other.responseData1) return false
        if (responseData2 != other.responseData2) return false

        return true
    }

    override fun hashCode(): Int {
        var result = responseData1.hashCode()
        result = 31 * result + responseData2.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelBeneficiaryHistoryResponseData(responseData1=$responseData1, responseData2=$responseData2)"
    }
}
