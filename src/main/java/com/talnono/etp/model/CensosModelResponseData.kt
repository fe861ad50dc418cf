package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/** Coordinates of a census place (getLatLong). */
data class CensosModelResponseData(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double
)
