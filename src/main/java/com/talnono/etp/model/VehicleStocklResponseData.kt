/*
 * Holds one vehicle stock record from the server, linking a registration number to owner and
 * driver contacts, a vehicle type by id and name, and a block flag.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class VehicleStocklResponseData(
    @SerializedName("vehicleRegistrationNo")
    var vehicleRegistrationNo: String,
    @SerializedName("id")
    var id: Int,
    @SerializedName("ownerName")
    var ownerName: String,
    @SerializedName("ownerMobileNo")
    var ownerMobileNo: String,
    @SerializedName("driverName")
    var driverName: String,
    @SerializedName("driverMobileNo")
    var driverMobileNo: String,
    @SerializedName("vehTypeName")
    var vehTypeName: String,
    @SerializedName("vehicleTypeId")
    var vehicleTypeId: Int,
    @SerializedName("isBlock")
    var isBlock: Boolean,
){
    /**
     * String conversion yields only the registration number.
     */
    override fun toString(): String {
        return this.vehicleRegistrationNo
    }
}
