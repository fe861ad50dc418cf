/*
 * Holds one route's overview polyline and its list of legs, both as non-null constructor
 * properties.
 */
package com.talnono.etp.model

data class Route(
    val overview_polyline: Polyline,
    val legs: List<Leg>
)
