/*
 * One sub-vehicle type read from JSON: its own id and name, the id of its parent vehicle type, and
 * an integer fine rate.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class SubVehicleTypesResponseData(
    @SerializedName("fineVehicleTypeId")
    var fineVehicleTypeId: Int,
    @SerializedName("fineVehTypeName")
    var fineVehTypeName: String,
    @SerializedName("parentVehTypeId")
    var parentVehTypeId: Int,
    @SerializedName("vehicleFineRate")
    var vehicleFineRate: Int
)
