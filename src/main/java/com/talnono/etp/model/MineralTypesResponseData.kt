/*
 * Holds one entry of the responseData list in MineralTypesWrapper, read by Gson from the named
 * keys.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every field, including id, isDeleted and the dates, is typed String, so any numeric or date use
 * needs a conversion; the two Formatdate keys sit beside createdDate and modifiedDate.
 */
data class MineralTypesResponseData(
    @SerializedName("id")
    var id: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("key")
    var key: String,
    @SerializedName("createdBy")
    var createdBy: String,
    @SerializedName("modifiedBy")
    var modifiedBy: String,
    @SerializedName("createdDate")
    var createdDate: String,
    @SerializedName("modifiedDate")
    var modifiedDate: String,
    @SerializedName("isDeleted")
    var isDeleted: String,
    @SerializedName("createdDateFormatdate")
    var createdDateFormatdate: String,
    @SerializedName("modifiedDateFormatdate")
    var modifiedDateFormatdate: String
)
