/*
 * Describes one route leg by its start and end coordinates, distance and duration.
 */
package com.talnono.etp.model

data class Leg(
    val startLocation: LocationData,
    val endLocation: LocationData,
    val distance: Distance,
    val duration: Duration
)
