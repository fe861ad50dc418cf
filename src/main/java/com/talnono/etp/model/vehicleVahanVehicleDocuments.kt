/*
 * Holds one vehicle document record whose fields Gson fills from the JSON keys docTypeId, docType,
 * docNo, docPath and filename. The class declares no accessors, so the values show up only through
 * equals, hashCode and toString.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class vehicleVahanVehicleDocuments {
    @SerializedName("docTypeId")
    private var docTypeId: Int = 0
    @SerializedName("docType")
    private var docType: String? = null
    @SerializedName("docNo")
    private var docNo: String? = null
    @SerializedName("docPath")
    private var docPath: String? = null
    /**
     * lateinit: equals, hashCode and toString all read this field, and each throws
     * UninitializedPropertyAccessException if it has not been set yet.
     */
    @SerializedName("filename")
    private lateinit var filename: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is vehicleVahanVehicleDocuments) return false

        if (docTypeId != other.docTypeId) return false
        if (docType != other.docType) return false
        if (docNo != other.docNo) return false
        if (docPath != other.docPath) return false
        if (filename != other.filename) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, multiplying by 31 at each step; a null
     * string adds 0, so two equal objects get the same hash.
     */
    override fun hashCode(): Int {
        var result = docTypeId
        result = 31 * result + (docType?.hashCode() ?: 0)
        result = 31 * result + (docNo?.hashCode() ?: 0)
        result = 31 * result + (docPath?.hashCode() ?: 0)
        result = 31 * result + filename.hashCode()
        return result
    }

    override fun toString(): String {
        return "vehicleVahanVehicleDocuments(docTypeId=$docTypeId, docType=$docType, docNo=$docNo, docPath=$docPath, filename=$filename)"
    }

}
