/*
 * Inner payload of vehicleVahanDetailsWraper: the vehicleVahanResponseData1 list plus two string
 * fields, of which only responseData2 is nullable.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class vehicleVahanResponseData(
    @SerializedName("responseData1")
    var responseData1: List<vehicleVahanResponseData1>,
    @SerializedName("responseData2")
    var responseData2: String?,
    @SerializedName("responseData3")
    var responseData3: String
) {
}
