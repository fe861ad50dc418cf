/*
 * Holds one vehicle's details in nullable mutable fields that start non-null, so an unset field
 * reads as zero, empty text or the text "0" instead of null.
 */
package com.talnono.etp.model

import java.io.Serializable

class ModelPresentVehicleDetails : Serializable {

    var srNo: Int? = 0
    var id: Int? = 0
    var fineVehicleTypeId: Int? = 0
    var vehicleType: Int? = 0
    var vehicleTypeName: String? = ""
    var vehicleSubTypeName: String? = ""
    var mineral: String? = ""
    var vehicleNo: String? = ""
    var quantity: Double? = 0.0
    var illegalId: Int? = 0
    var materialId: Int? = 0
    var createdBy: String? = "0"
}
