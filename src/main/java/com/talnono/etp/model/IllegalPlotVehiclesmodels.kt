/*
 * Describes one vehicle recorded against an illegal plot: its type, a fine vehicle type name, its
 * number, the mineral it carried and the quantity.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class IllegalPlotVehiclesmodels(
    @SerializedName("id")
    var id: Int,
    @SerializedName("illegalPlotId")
    var illegalPlotId: Int,
    @SerializedName("vehicleType")
    var vehicleType: String,
    @SerializedName("fineVehicleTypeName")
    var fineVehicleTypeName: String,
    @SerializedName("vehicleNo")
    var vehicleNo: String,
    @SerializedName("mineral")
    var mineral: String,
    @SerializedName("quantity")
    var quantity: Double
)
