/*
 * Gson reads one document record into this class; every parameter defaults to null, so Kotlin
 * provides a no-arg constructor and absent keys stay null.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class CitizenComplaintDocs(
    @SerializedName("complaintId") val complaintId: Int? = null,
    @SerializedName("docType") val docType: String? = null,
    @SerializedName("docTypeId") val docTypeId: Int? = null,
    @SerializedName("docPath") val docPath: String? = null,
    @SerializedName("createdBy") val createdBy: Int? = null
)
