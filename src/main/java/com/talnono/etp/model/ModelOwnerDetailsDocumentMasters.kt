/*
 * Gson-mapped record of one owner document: ids, type, number, stored path, file name, remark,
 * date and two statuses.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * All eleven properties are non-null with no defaults, so building one in code needs every value.
 */
data class ModelOwnerDetailsDocumentMasters(
    @SerializedName("id")
    val id: Int,
    @SerializedName("refId")
    val refId: Int,
    @SerializedName("docTypeId")
    val docTypeId: Int,
    @SerializedName("docType")
    val docType: String,
    @SerializedName("docNo")
    val docNo: String,
    @SerializedName("docPath")
    val docPath: String,
    @SerializedName("filename")
    val filename: String,
    @SerializedName("remark")
    val remark: String,
    @SerializedName("documentDate")
    val documentDate: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("aadharStatus")
    val aadharStatus: String
)
