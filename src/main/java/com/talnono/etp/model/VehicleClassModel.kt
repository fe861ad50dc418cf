/*
 * Describes one vehicle class read by Gson from the annotated JSON keys: name, wheel count,
 * specification, capacity text and a deletion flag.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class VehicleClassModel(
    @SerializedName("id")
    var id: Int,
    @SerializedName("vehicleClassName")
    var vehicleClassName: String,
    @SerializedName("wheel")
    var wheel: Int,
    @SerializedName("specification")
    var specification: String,
    @SerializedName("vehicleCapacity")
    var vehicleCapacity: String,
    @SerializedName("isDeleted")
    var isDeleted : Boolean,
    )
