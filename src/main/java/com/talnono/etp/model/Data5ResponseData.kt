/*
 * Receiver entry keyed by a Long ReceiverPlotId. ReceiverFlagId is public, while the ReceiverFlag
 * text is private but still counts in equals and toString.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class Data5ResponseData(
    @SerializedName("ReceiverPlotId")
    val ReceiverPlotId: Long,
    @SerializedName("ReceiverName")
    val ReceiverName: String,
    @SerializedName("UpdatedDate")
    val UpdatedDate: String,
    @SerializedName("ReceiverFlagId")
    val ReceiverFlagId: Int,
    @SerializedName("ReceiverFlag")
    private val ReceiverFlag: String
)
