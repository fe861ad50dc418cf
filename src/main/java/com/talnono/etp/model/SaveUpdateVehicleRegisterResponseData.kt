/*
 * Mutable Gson-mapped vehicle registration record. It splits the old vehicle number into two parts
 * and the new one into four, and adds owner and driver contact details, a vehicle type id, a
 * capacity and a creator id.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Only vehRegId is declared nullable. Capacity is kept as a string, while vehicleTypeId and
 * createdBy are ints.
 */
data class SaveUpdateVehicleRegisterResponseData(
    @SerializedName("oldVehNo1")
    var oldVehNo1: String,
    @SerializedName("oldVehNo2")
    var oldVehNo2: String,
    @SerializedName("newVehNo1")
    var newVehNo1: String,
    @SerializedName("newVehNo2")
    var newVehNo2: String,
    @SerializedName("newVehNo3")
    var newVehNo3: String,
    @SerializedName("newVehNo4")
    var newVehNo4: String,
    @SerializedName("ownerName")
    var ownerName: String,
    @SerializedName("address")
    var address: String,
    @SerializedName("mobileNo")
    var mobileNo: String,
    @SerializedName("driverName")
    var driverName: String,
    @SerializedName("driverNo")
    var driverNo: String,
    @SerializedName("vehicleTypeId")
    var vehicleTypeId: Int,
    @SerializedName("capacity")
    var capacity: String,
    @SerializedName("createdBy")
    var createdBy: Int,
    @SerializedName("vehRegId")
    var vehRegId: String?
)
