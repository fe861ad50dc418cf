/*
 * Holds one vehicle type; JSON key vehicleTypeId fills id, and toString returns just vehTypeName.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class VehicleTypeResponseData(
    @SerializedName("vehicleTypeId")
    var id: Int,
    @SerializedName("vehTypeName")
    var vehTypeName: String,
) {
    override fun toString(): String {
        return this.vehTypeName
    }

}
