package com.talnono.etp.model

/**
 * Holds a single coordinate pair as double-precision latitude and longitude.
 */
data class LocationData(
    val lat: Double,
    val lng: Double
)
