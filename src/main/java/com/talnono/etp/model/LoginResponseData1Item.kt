/*
 * Immutable record that Gson fills from one JSON object, binding each property to the key named in
 * its SerializedName annotation. Every property is nullable with an empty-string or zero default,
 * so readers must handle both null and the default.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also emits a no-argument constructor, which Gson
 * uses: a key absent from the JSON keeps its default, while an explicit JSON null sets null. Flags
 * mix String and Int types, so a non-numeric value for an Int property makes Gson throw; latitude
 * and longitude arrive as text for callers to parse.
 */
data class LoginResponseData1Item(
    @SerializedName("durationFrom")
    val durationFrom: String? = "",
    @SerializedName("plotNo")
    val plotNo: String? = "",
    @SerializedName("latitude")
    val latitude: String? = "",
    @SerializedName("durationTo")
    val durationTo: String? = "",
    @SerializedName("isUploadExcavation")
    val isUploadExcavation: String? = "",
    @SerializedName("longcodeNo")
    val longcodeNo: String? = "",
    @SerializedName("isETPPhotoCompulsory")
    val isETPPhotoCompulsory: Int? = 0,
    @SerializedName("brassFlag")
    val brassFlag: Int? = 0,
    @SerializedName("applicationTypeId")
    val applicationTypeId: Int? = 0,
    @SerializedName("isPaperless")
    val isPaperless: Int? = 0,
    @SerializedName("plotId")
    val plotId: Int? = 0,
    @SerializedName("plotName")
    val plotName: String? = "",
    @SerializedName("isDeliveryChallanNoDisable")
    val isDeliveryChallanNoDisable: Int? = 0,
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("village")
    val village: String? = "",
    @SerializedName("plotReceiverFlagId")
    val plotReceiverFlagId: Int? = 0,
    @SerializedName("longitude")
    val longitude: String? = "",
    @SerializedName("plotType")
    val plotType: String? = "",
    @SerializedName("isOffice")
    val isOffice: Int? = 0,
    @SerializedName("address")
    val address: String? = "",
    @SerializedName("orderNo")
    val orderNo: String? = "",
    @SerializedName("etpVehiclePhotoFlag")
    val etpVehiclePhotoFlag: String? = "",
    @SerializedName("mineralUnit")
    val mineralUnit: String? = "",
    @SerializedName("userId")
    val userId: Int? = 0,
    @SerializedName("token")
    val token: String? = "",
    @SerializedName("taluka")
    val taluka: String? = "",
    @SerializedName("district")
    val district: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("secondaryTypeId")
    val secondaryTypeId: Int? = 0,
    @SerializedName("isReceiver")
    val isReceiver: Int? = 0,
    @SerializedName("processingTypeId")
    val processingTypeId: Int? = 0
)
