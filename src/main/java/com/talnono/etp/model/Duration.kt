/*
 * Pairs a display text with a number; the generated equality compares both.
 */
package com.talnono.etp.model

data class Duration(
    val text: String,
    val value: Int
)
