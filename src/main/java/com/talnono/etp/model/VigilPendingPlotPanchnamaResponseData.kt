/*
 * Describes one pending plot panchnama entry as Gson reads it from one element of the wrapper's
 * responseData array. It carries the plot's location, ownership, seized equipment and photos, plus
 * a nested list of attached documents. Properties declared without private are the ones other
 * Kotlin code can read, such as district, village, plotName, illegalQty, latitude and longitude.
 * The private ones take part only in the generated equals, hashCode and toString. Values arrive
 * exactly as the JSON holds them, so coordinates and dates remain strings.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field from the JSON key named in its annotation, which must match exactly, and
 * does not run this constructor. An absent key therefore leaves a Boolean false, an Int 0, and a
 * String or the documents list null, even though the Kotlin types are non-null. An absent
 * documents array gives null, not an empty list. Because this is a data class, two instances are
 * equal only when every property matches, with documents compared element by element in order.
 * toString prints every field, including the owner mobile number and the photo values.
 */
data class VigilPendingPlotPanchnamaResponseData(@SerializedName("id") val id: Int,
                                              @SerializedName("districtId") val districtId: Int,
                                              @SerializedName("district") val district: String,
                                              @SerializedName("censusId") val censusId: Int,
                                              @SerializedName("village") val village: String,
                                              @SerializedName("isIllegalExcavation") val isIllegalExcavation: Boolean,
                                              @SerializedName("isIllegalStock") private val isIllegalStock: Boolean,
                                              @SerializedName("plotOwnership") val plotOwnership: String,
                                              @SerializedName("surveyNo") val surveyNo: String,
                                              @SerializedName("plotOwner") val plotOwner: String,
                                              @SerializedName("ownerMobileNo") val ownerMobileNo: String,
                                              @SerializedName("suctionPump") private val suctionPump: String,
                                              @SerializedName("boat") private val boat: String,
                                              @SerializedName("excavationMachinary") private val excavationMachinary: String,
                                              @SerializedName("otherEquipment") private val otherEquipment: String,
                                              @SerializedName("photo1") private val photo1: String,
                                              @SerializedName("photo2") private val photo2: String,
                                              @SerializedName("photo3") private val photo3: String,
                                              @SerializedName("remark") private val remark: String,
                                              @SerializedName("plotId") private val plotId: Int,
                                              @SerializedName("talukaId") val talukaId: Int,
                                              @SerializedName("taluka") val taluka: String,
                                              @SerializedName("plotName") val plotName: String,
                                              @SerializedName("plotType") private val plotType: String,
                                              @SerializedName("illegalQty") val illegalQty: Int,
                                              @SerializedName("panchnamaDate") private val panchnamaDate: String,
                                              @SerializedName("illegalPlotDate") val illegalPlotDate: String,
                                              @SerializedName("panchNoticePlotId") private val panchNoticePlotId: Int,
                                              @SerializedName("isPanchnameexist") private val isPanchnameexist: Boolean,
                                              @SerializedName("panchId") private val panchId: Int,
                                              @SerializedName("panchNoticeId") private val panchNoticeId: Int,
                                              @SerializedName("dscNoticePath") private val dscNoticePath: String,
                                              @SerializedName("plotLoaction") private val plotLoaction: String,
                                              @SerializedName("latitude") val latitude: String,
                                              @SerializedName("longitude") val longitude: String,
                                              @SerializedName("excavationPersonName") val excavationPersonName: String,
                                              @SerializedName("excavationPersonMobile") val excavationPersonMobile: String,
                                              @SerializedName("department") val department: String,
                                              @SerializedName("panchnamaPdfURL") private val panchnamaPdfURL: String,
                                              @SerializedName("documents") private val documents: List<VigilPendingPlotPanchnamaDocuments>)
