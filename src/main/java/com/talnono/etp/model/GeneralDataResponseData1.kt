/*
 * Holds one JSON record that Gson fills by key: an id, a receiver flag, and a plot type id with
 * its name.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class GeneralDataResponseData1(
    @SerializedName("id")
    val id: Int,
    @SerializedName("receiverFlag")
    val receiverFlag: String,
    @SerializedName("plotTypeId")
    val plotTypeId: Int,
    @SerializedName("plotType")
    val plotType: String
)
