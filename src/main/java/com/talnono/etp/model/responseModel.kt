/*
 * Holds one position report read by Gson: coordinates as strings, speed, direction, a status id
 * and device readings. Only date, direction, latitude, longitude, speed and vehicleStatusId are
 * public; the other eleven fields are private vals with no getters, so nothing outside the class
 * can read them.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field has an initializer, so the class has a no-argument constructor; when Gson builds
 * through it, a missing integer key stays 0 and cannot be told apart from a reported 0.
 */
class responseModel : Serializable {
    @SerializedName("altitude")
    private val altitude = 0

    @SerializedName("boxOpen")
    private val boxOpen = 0

    @SerializedName("createdDate")
    private val createdDate: String? = null

    @SerializedName("date")
    var date: String? = null

    @SerializedName("deviceCompanyId")
    private val deviceCompanyId = 0

    @SerializedName("deviceId")
    private val deviceId: String? = null

    @SerializedName("direction")
    var direction = 0

    @SerializedName("gsmStrength")
    private val gsmStrength = 0

    @SerializedName("ignition")
    private val ignition = 0

    @SerializedName("invoiceNo")
    private val invoiceNo = 0

    @SerializedName("latitude")
    var latitude: String? = null

    @SerializedName("longitude")
    var longitude: String? = null

    @SerializedName("odometer")
    private val odometer = 0

    @SerializedName("powercut")
    private val powercut = 0

    @SerializedName("satVisible")
    private val satVisible = 0

    @SerializedName("speed")
    var speed = 0

    @SerializedName("vehicleStatusId")
    var vehicleStatusId = 0
}
