/*
 * Holds paging data for a beneficiary history page, with value equality and hashing over its three
 * integers.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class ModelBeneficiaryHistoryResponseData2(@SerializedName("pageNo") val pageNo: Int, @SerializedName("totalPages") val totalPages: Int, @SerializedName("pageCount") val pageCount: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelBeneficiaryHistoryResponseData2) return false

        if (pageNo != other.pageNo) return false
        if (totalPages != other.totalPages) return false
        if (pageCount != other.pageCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three fields with multiplier 31 in declaration order; pageNo 1, totalPages 3
        // and pageCount 10 give 31*1+3 = 34, then 31*34+10 = 1064.
        var result = pageNo
        result = 31 * result + totalPages
        result = 31 * result + pageCount
        return result
    }

    override fun toString(): String {
        return "ModelBeneficiaryHistoryResponseData2(pageNo=$pageNo, totalPages=$totalPages, pageCount=$pageCount)"
    }
}
