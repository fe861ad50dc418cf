/*
 * Wraps one points string; data-class equality and hashing use only it.
 */
package com.talnono.etp.model

data class Polyline(
    val points: String,
)
