/*
 * Gson-mapped agent row whose fields default to null when keys are missing. Only isSeletected is
 * mutable, for selection.
 */
package com.talnono.officer_report.receivereciept

import com.google.gson.annotations.SerializedName

data class RegisteredBoothAgentSpinnerModel(
    @SerializedName("srNo")
    val srNo: Int? = null,

    @SerializedName("agentId")
    val agentId: Int? = null,

    @SerializedName("Name")
    val Name: String? = null,

    @SerializedName("isSeletected")
    var isSeletected: Int? = null
)
