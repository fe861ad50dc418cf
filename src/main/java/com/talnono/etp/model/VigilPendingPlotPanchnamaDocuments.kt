/*
 * Holds one document record attached to a plot panchnama, as Gson builds it from a JSON object
 * whose keys are the @SerializedName strings. The plot response class keeps a list of these in its
 * documents property. All eighteen properties are private, so outside this class they show up only
 * through the generated toString, equals and hashCode.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection and does not call this constructor, so a key missing from
 * the JSON leaves an Int at 0 and a String at null despite the non-null types. isDeleted and every
 * date stay as the raw strings the server sent, with no parsing here.
 */
data class VigilPendingPlotPanchnamaDocuments(@SerializedName("id") private val id: Int,
                                                @SerializedName("entity") private val entity: String,
                                                @SerializedName("refId") private val refId: Int,
                                                @SerializedName("docTypeId") private val docTypeId: Int,
                                                @SerializedName("docType") private val docType: String,
                                                @SerializedName("docNo") private val docNo: String,
                                                @SerializedName("docPath") private val docPath: String,
                                                @SerializedName("filename") private val filename: String,
                                                @SerializedName("documentDate") private val documentDate: String,
                                                @SerializedName("remark") private val remark: String,
                                                @SerializedName("key") private val key: String,
                                                @SerializedName("createdBy") private val createdBy: String,
                                                @SerializedName("modifiedBy") private val modifiedBy: String,
                                                @SerializedName("createdDate") private val createdDate: String,
                                                @SerializedName("modifiedDate") private val modifiedDate: String,
                                                @SerializedName("isDeleted") private val isDeleted: String,
                                                @SerializedName("createdDateFormatdate") private val createdDateFormatdate: String,
                                                @SerializedName("modifiedDateFormatdate") private val modifiedDateFormatdate: String)
