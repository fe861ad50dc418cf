/*
 * Notification record; only logId, typeFlag and isExpanded can change, and isExpanded starts false
 * unless passed.
 */
package com.talnono.etp.model

data class ModelNotification(
    val name: String,
    val date: String,
    val sentBy: String,
    val latLong: String,
    val vehicleinfo: String,
    val flag: String,
    var logId :String,
    var typeFlag :String,
    val message: String,
    val srno: Int,
    var isExpanded: Boolean = false // tracks expansion state
)
