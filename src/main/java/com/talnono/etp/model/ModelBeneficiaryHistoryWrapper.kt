/*
 * Top-level reply for a beneficiary history request; it keeps default identity equality.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class ModelBeneficiaryHistoryWrapper(@SerializedName("responseData") val responseData: ModelBeneficiaryHistoryResponseData, @SerializedName("statusCode") val statusCode: Int, @SerializedName("statusMessage") val statusMessage: String) {}
