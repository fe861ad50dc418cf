/*
 * Gson-mapped envelope pairing an integer status code and a message with the list of sub-mineral
 * entries under responseData.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class SubMineralTypesWrapper(
    @SerializedName("responseData")
    var responseData: List<SubMineralTypesResponseData>,
    @SerializedName("statusCode")
    var statusCode: Int,
    @SerializedName("statusMessage")
    var statusMessage: String
)
