/*
 * Holds one pending plot panchnama record as parsed from JSON, with each @SerializedName key
 * filling its field. The mineral and vehicle details nest as lists of their own types.
 * PendingPlotPanchnamaWrapperModel carries a list of these records as its responseData.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality, hashCode and copy cover every constructor field, including both
 * nested lists. The JSON key illegalPlotDate fills the property IllegalPlotDate, whose capital
 * letter differs from the key. Elements of illegalPlotMinerals and illegalPlotVehiclesmodels are
 * typed nullable, so any entry may be null and needs a check before use. latitude and longitude
 * arrive as strings, so numeric use needs parsing first.
 */
data class PendingPlotPanchnamaResponseData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("district")
    val district: String,
    @SerializedName("village")
    val village: String,
    @SerializedName("panchnamaDate")
    val panchnamaDate: String,
    @SerializedName("department")
    val department: String,
    @SerializedName("panchId")
    val panchId: Int,
    @SerializedName("districtId")
    val districtId: Int,
    @SerializedName("censusId")
    val censusId: Int,
    @SerializedName("isIllegalExcavation")
    val isIllegalExcavation: Boolean,
    @SerializedName("isIllegalStock")
    val isIllegalStock: Boolean,
    @SerializedName("plotOwnership")
    val plotOwnership: String,
    @SerializedName("surveyNo")
    val surveyNo: String,
    @SerializedName("plotOwner")
    val plotOwner: String,
    @SerializedName("ownerMobileNo")
    val ownerMobileNo: String,
    @SerializedName("suctionPump")
    val suctionPump: String,
    @SerializedName("boat")
    val boat: String,
    @SerializedName("excavationMachinary")
    val excavationMachinary: String,
    @SerializedName("otherEquipment")
    val otherEquipment: String,
    @SerializedName("photo1")
    val photo1: String,
    @SerializedName("photo2")
    val photo2: String,
    @SerializedName("photo3")
    val photo3: String,
    @SerializedName("remark")
    val remark: String,
    @SerializedName("plotId")
    val plotId: Int,
    @SerializedName("talukaId")
    val talukaId: Int,
    @SerializedName("taluka")
    val taluka: String,
    @SerializedName("plotName")
    val plotName: String,
    @SerializedName("plotType")
    val plotType: String,
    @SerializedName("dscNoticePath")
    val dscNoticePath: String,
    @SerializedName("panchNoticeId")
    val panchNoticeId: Int,
    @SerializedName("illegalPlotDate")
    val IllegalPlotDate: String,
    @SerializedName("excavationPersonName")
    val excavationPersonName: String,
    @SerializedName("excavationPersonMobile")
    val excavationPersonMobile: String,
    @SerializedName("panchnamaPdfURL")
    val panchnamaPdfURL: String,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String,
    @SerializedName("illegalQty")
    val illegalQty: Double,
    @SerializedName("panchLogId")
    val panchLogId: Int,
    @SerializedName("illegalPlotMinerals")
    val illegalPlotMinerals: List<IllegalPlotMinerals?>,
    @SerializedName("illegalPlotVehiclesmodels")
    val illegalPlotVehiclesmodels: List<IllegalPlotVehiclesmodels?>
)
