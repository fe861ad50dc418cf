/*
 * Holds one record from a pending vehicle panchnama list, as Gson reads it from JSON: location ids
 * and names, plot and owner details, the isIllegalExcavation and isIllegalStock flags, equipment
 * and photo fields, notice and panch ids, latitude and longitude kept as strings, and a list of
 * VigilPendingVehiclePanchnamaDocuments. VigilPendingVehiclePanchnamaWrapperModel carries these
 * records in its responseData list. Every field is a mutable var, so a record can be changed after
 * parsing.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class VigilPendingVehiclePanchnamaResponseData(
    @SerializedName("id")
    var id: Int,
    @SerializedName("districtId")
    var districtId: Int,
    @SerializedName("district")
    var district: String,
    @SerializedName("censusId")
    var censusId: Int,
    @SerializedName("village")
    var village: String,
    @SerializedName("isIllegalExcavation")
    var isIllegalExcavation: Boolean,
    @SerializedName("isIllegalStock")
    var isIllegalStock: Boolean,
    @SerializedName("plotOwnership")
    var plotOwnership: String,
    @SerializedName("surveyNo")
    var surveyNo: String,
    @SerializedName("plotOwner")
    var plotOwner: String,
    @SerializedName("ownerMobileNo")
    var ownerMobileNo: String,
    @SerializedName("suctionPump")
    var suctionPump: String,
    @SerializedName("boat")
    var boat: String,
    @SerializedName("excavationMachinary")
    var excavationMachinary: String,
    @SerializedName("otherEquipment")
    var otherEquipment: String,
    @SerializedName("photo1")
    var photo1: String,
    @SerializedName("photo2")
    var photo2: String,
    @SerializedName("photo3")
    var photo3: String,
    @SerializedName("remark")
    var remark: String,
    @SerializedName("plotId")
    var plotId: Int,
    @SerializedName("talukaId")
    var talukaId: Int,
    @SerializedName("taluka")
    var taluka: String,
    @SerializedName("plotName")
    var plotName: String,
    @SerializedName("plotType")
    var plotType: String,
    @SerializedName("illegalQty")
    var illegalQty: Int,
    @SerializedName("panchnamaDate")
    var panchnamaDate: String,
    @SerializedName("illegalPlotDate")
    var illegalPlotDate: String,
    @SerializedName("panchNoticePlotId")
    var panchNoticePlotId: Int,
    @SerializedName("isPanchnameexist")
    var isPanchnameexist: Boolean,
    @SerializedName("panchId")
    var panchId: Int,
    @SerializedName("panchNoticeId")
    var panchNoticeId: Int,
    @SerializedName("dscNoticePath")
    var dscNoticePath: String,
    @SerializedName("plotLoaction")
    var plotLoaction: String,
    @SerializedName("latitude")
    var latitude: String,
    @SerializedName("longitude")
    var longitude: String,
    @SerializedName("excavationPersonName")
    var excavationPersonName: String,
    @SerializedName("excavationPersonMobile")
    var excavationPersonMobile: String,
    @SerializedName("department")
    var department: String,
    @SerializedName("panchnamaPdfURL")
    var panchnamaPdfURL: String,
    @SerializedName("documents")
    var documents: List<VigilPendingVehiclePanchnamaDocuments>
  ) {}
