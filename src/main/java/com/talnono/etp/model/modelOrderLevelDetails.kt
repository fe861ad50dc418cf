/*
 * Holds one order level entry read by Gson; only orderLevel and id are public, and the other five
 * fields are private with no accessors.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class modelOrderLevelDetails : Serializable {
    @SerializedName("createdDate")
    private var createdDate: String? = null

    @SerializedName("isDeleted")
    private var isDeleted: String? = null

    @SerializedName("orderLevel")
    var orderLevel: String? = null

    @SerializedName("createdBy")
    private var createdBy: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("createdDateFormatdate")
    private var createdDateFormatdate: String? = null

    @SerializedName("key")
    private var key: String? = null

    /**
     * Prints all seven fields in declaration order; a null field shows as the text null, for
     * example orderLevel = null.
     */
    override fun toString(): String {
        return "ClassPojo [createdDate = $createdDate, isDeleted = $isDeleted, orderLevel = $orderLevel, createdBy = $createdBy, id = $id, createdDateFormatdate = $createdDateFormatdate, key = $key]"
    }
}
