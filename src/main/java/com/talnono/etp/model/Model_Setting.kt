/*
 * Immutable pair that ties a setting's name to its integer value.
 */
package com.talnono.etp.model

class Model_Setting(val name: String, val value: Int)
