/*
 * Gson-mapped record holding two log ids, a share monitoring link and an isPanchanama integer.
 * Every field is nullable and defaults to null.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class ResponseData5Item(

    @field:SerializedName("linkLogId")
    val linkLogId: String? = null,

    @field:SerializedName("shareMonitoringLink")
    val shareMonitoringLink: String? = null,

    @field:SerializedName("isPanchanama")
    val isPanchanama: Int? = null,

    @field:SerializedName("logId")
    val logId: String? = null,
)
