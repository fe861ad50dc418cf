/*
 * Pairs a distance's display text with its integer value; both values must be supplied.
 */
package com.talnono.etp.model

data class Distance(
    val text: String,
    val value: Int
)
