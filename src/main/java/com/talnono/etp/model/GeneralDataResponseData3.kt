/*
 * Gson fills this from the same five JSON keys that GeneralDataResponseData2 uses.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Because data class equality checks the type, this type is never equal to a
 * GeneralDataResponseData2, even when every value matches.
 */
data class GeneralDataResponseData3(
    @SerializedName("id")
    val id: Int,
    @SerializedName("appName")
    val appName: String,
    @SerializedName("createdBy")
    val createdBy: Int,
    @SerializedName("createdDate")
    val createdDate: String,
    @SerializedName("isDeleted")
    val isDeleted: Boolean
)
