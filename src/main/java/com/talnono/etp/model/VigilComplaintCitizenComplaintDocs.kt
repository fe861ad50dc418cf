/*
 * Describes one document attached to a complaint: its complaint id, document type by name and id,
 * stored path, creator id and entity.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class VigilComplaintCitizenComplaintDocs(
    @SerializedName("complaintId")
    var complaintId: Int,
    @SerializedName("docType")
    var docType: String,
    @SerializedName("docTypeId")
    var docTypeId: Int,
    @SerializedName("docPath")
    var docPath: String,
    @SerializedName("createdBy")
    var createdBy: Int,
    @SerializedName("entity")
    var entity: String
)
