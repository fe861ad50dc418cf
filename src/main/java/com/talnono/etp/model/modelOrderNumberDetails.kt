/*
 * Holds one auction order number entry read by Gson; brassFlag, auctionOrderNo and id are public,
 * and the other four fields are private with no accessors.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class modelOrderNumberDetails : Serializable {
    @SerializedName("brassFlag")
    var brassFlag: String? = null

    @SerializedName("orderLevel")
    private var orderLevel: String? = null

    @SerializedName("createdBy")
    private var createdBy: String? = null

    @SerializedName("auctionOrderNo")
    var auctionOrderNo: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("createdDateFormatdate")
    private var createdDateFormatdate: String? = null

    @SerializedName("key")
    private var key: String? = null

    override fun toString(): String {
        // The text has a createdDate label with no value after it and leaves out brassFlag and
        // auctionOrderNo; with every field null it reads ClassPojo [createdDate =     orderLevel =
        // null, createdBy = null, id = null, createdDateFormatdate = null, key = null].
        return "ClassPojo [createdDate =  " +
                "   orderLevel = " + orderLevel + ", createdBy = " + createdBy + ", id = " + id + ", createdDateFormatdate = " + createdDateFormatdate + ", key = " + key + "]"
    }
}
