/*
 * Holds one complaint record as Gson reads it from JSON. Each property is bound to the key named
 * in its SerializedName annotation. Location is given both as ids and as names plus coordinates,
 * and attached documents come as a list of CitizenComplaintDocs.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null and has no default, so the constructor needs every value. Unlike
 * VigilPendingPanchanamaData, createdBy is an Int here, and panchnamaDate, logId and panchanamaId
 * are added.
 */
data class VigilComplaintResponseData(
    @SerializedName("id") var id: Int,
    @SerializedName("complaintFor") var complaintFor: String,
    @SerializedName("vehicleNo") var vehicleNo: String,
    @SerializedName("latitude") var latitude: Double,
    @SerializedName("longitude") var longitude: Double,
    @SerializedName("districtId") var districtId: Int,
    @SerializedName("talukaId") var talukaId: Int,
    @SerializedName("villageId") var villageId: Int,
    @SerializedName("district") var district: String,
    @SerializedName("taluka") var taluka: String,
    @SerializedName("subDivision") var subDivision: String,
    @SerializedName("villageName") var villageName: String,
    @SerializedName("remark") var remark: String,
    @SerializedName("complaintStatus") var complaintStatus: String,
    @SerializedName("createdBy") var createdBy: Int,
    @SerializedName("createdDate") var createdDate: String,
    @SerializedName("mineralId") var mineralId: Int,
    @SerializedName("panchnamaDate") var panchnamaDate: String,
    @SerializedName("logId") var logId: Int,
    @SerializedName("panchanamaId") var panchanamaId: Int,
    @SerializedName("mineral") var mineral: String,
    @SerializedName("citizenComplaintDocs") var citizenComplaintDocs: List<CitizenComplaintDocs>,
)
