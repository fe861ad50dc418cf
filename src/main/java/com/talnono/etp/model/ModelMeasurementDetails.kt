/*
 * Mutable Serializable record of one material measurement; every field starts non-null, numbers at
 * zero and unit at "Brass".
 */
package com.talnono.etp.model

import java.io.Serializable

class ModelMeasurementDetails : Serializable {
    var id: Int? = 0
    var srNo: Int? = 0
    var illegalPlotId: Int? = 0
    var materialId: Int? = 0
    var name: String? = ""
    var length: Double? = 0.0
    var width: Double? = 0.0
    var height: Double? = 0.0
    var quantity: Double? = 0.0
    var unit: String? = "Brass"
    var createdBy: String? = "0"
}
