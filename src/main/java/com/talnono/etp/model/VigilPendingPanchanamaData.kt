/*
 * Holds one pending complaint entry parsed by Gson, with each property bound to the JSON key in
 * its SerializedName annotation; it is the element type of
 * VigilPendingPanchanamaWrapper.responseData.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. A key absent
 * from the JSON then leaves its property null, or leaves the docs list empty. Here id and
 * createdBy are typed String.
 */
data class VigilPendingPanchanamaData(
    @SerializedName("id") var id: String? = null,
    @SerializedName("complaintFor") var complaintFor: String? = null,
    @SerializedName("vehicleNo") var vehicleNo: String? = null,
    @SerializedName("latitude") var latitude: Double? = null,
    @SerializedName("longitude") var longitude: Double? = null,
    @SerializedName("districtId") var districtId: Int? = null,
    @SerializedName("talukaId") var talukaId: Int? = null,
    @SerializedName("villageId") var villageId: Int? = null,
    @SerializedName("district") var district: String? = null,
    @SerializedName("taluka") var taluka: String? = null,
    @SerializedName("subDivision") var subDivision: String? = null,
    @SerializedName("villageName") var villageName: String? = null,
    @SerializedName("remark") var remark: String? = null,
    @SerializedName("complaintStatus") var complaintStatus: String? = null,
    @SerializedName("createdBy") var createdBy: String? = null,
    @SerializedName("createdDate") var createdDate: String? = null,
    @SerializedName("mineral") var mineral: String? = null,
    @SerializedName("mineralId") var mineralId: Int? = null,

    @SerializedName("citizenComplaintDocs") var citizenComplaintDocs: ArrayList<CitizenComplaintDocs> = arrayListOf()
)
