/*
 * Describes one record of a JSON response that Gson maps field by field through the
 * @SerializedName keys. Those keys match the property names, so a property can be renamed without
 * changing the JSON key it reads. Every value is nullable and defaults to null, so any key missing
 * from the payload simply stays null. Numbers, flags and dates arrive as strings, and whoever
 * reads them must parse them.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor that Gson can use.
 * destination and address are typed Any, so Gson fills them with whatever JSON shape arrives, such
 * as a string, a list or a map, and callers must check the type before use.
 */
data class ResponseData2Item(
    @SerializedName("durationFrom")
    val durationFrom: String? = null,
    @SerializedName("distance")
    val distance: String? = null,
    @SerializedName("plotNo")
    val plotNo: String? = null,
    @SerializedName("durationTo")
    val durationTo: String? = null,
    @SerializedName("ownerMobileNo")
    val ownerMobileNo: String? = null,
    @SerializedName("destination")
    val destination: Any? = null,
    @SerializedName("validityFrom")
    val validityFrom: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("capacity")
    val capacity: String? = null,
    @SerializedName("ownerName")
    val ownerName: String? = null,
    @SerializedName("deliveryChallanNo")
    val deliveryChallanNo: String? = null,
    @SerializedName("validityUpto")
    val validityUpto: String? = null,
    @SerializedName("isGPSFitted")
    val isGPSFitted: String? = null,
    @SerializedName("validityUptoDate")
    val validityUptoDate: String? = null,
    @SerializedName("plotName")
    val plotName: String? = null,
    @SerializedName("quantity")
    val quantity: String? = null,
    @SerializedName("orderNo")
    val orderNo: String? = null,
    @SerializedName("address")
    val address: Any? = null,
    @SerializedName("isGPSCompulsory")
    val isGPSCompulsory: String? = null,
    @SerializedName("validityFromDate")
    val validityFromDate: String? = null,
    @SerializedName("tripNo")
    val tripNo: String? = null,
    @SerializedName("driverMobNo")
    val driverMobNo: String? = null,
    @SerializedName("materialId")
    val materialId: String? = null,
    @SerializedName("deliveryChallanImagePath")
    val deliveryChallanImagePath: String? = null,
    @SerializedName("materialUnit")
    val materialUnit: String? = null,
    @SerializedName("invoiceTimeStamp")
    val invoiceTimeStamp: String? = null,
    @SerializedName("talukaId")
    val talukaId: String? = null,
    @SerializedName("taluka")
    val taluka: String? = null,
    @SerializedName("district")
    val district: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("vehical")
    val vehical: String? = null
)
