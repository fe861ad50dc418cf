/*
 * Holds one element of PopUpModelWrapper's responseData list, filled by Gson from the JSON keys in
 * the annotations. Only invoiceNo, invoiceDate, VehicleRegistrationNo and Material can be read
 * from outside; the rest only feed equality, hashing and toString. Every field is lateinit, so all
 * nine keys must arrive non-null before those methods run.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class PopUpResponseData {

    @SerializedName("invoiceNo")
    lateinit var invoiceNo: String
        private set

    @SerializedName("invoiceDate")
    lateinit var invoiceDate: String
        private set

    /**
     * Gson matches keys case-sensitively, so the capitalized names here must be kept exactly as
     * written.
     */
    @SerializedName("ValidityFrom")
    private lateinit var ValidityFrom: String

    @SerializedName("ValidityUpto")
    private lateinit var ValidityUpto: String

    /**
     * Key spelled as VechileId; renaming the annotation value would stop Gson from matching this
     * key.
     */
    @SerializedName("VechileId")
    private lateinit var VechileId: String

    @SerializedName("VehicleRegistrationNo")
    lateinit var VehicleRegistrationNo: String
        private set

    @SerializedName("DriverName")
    private lateinit var DriverName: String

    @SerializedName("Material")
    lateinit var Material: String
        private set

    @SerializedName("DriverMobileNo")
    private lateinit var DriverMobileNo: String

    /**
     * Compares all nine fields in declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopUpResponseData) return false

        if (invoiceNo != other.invoiceNo) return false
        if (invoiceDate != other.invoiceDate) return false
        if (ValidityFrom != other.ValidityFrom) return false
        if (ValidityUpto != other.ValidityUpto) return false
        if (VechileId != other.VechileId) return false
        if (VehicleRegistrationNo != other.VehicleRegistrationNo) return false
        if (DriverName != other.DriverName) return false
        if (Material != other.Material) return false
        // true only when DriverMobileNo also matches.
        return if (DriverMobileNo != other.DriverMobileNo) false else true
    }

    /**
     * Starts from the invoiceNo hash and folds each later field as 31*result + hash, in the same
     * order as equals.
     */
    override fun hashCode(): Int {
        var result = invoiceNo.hashCode()
        result = 31 * result + invoiceDate.hashCode()
        result = 31 * result + ValidityFrom.hashCode()
        result = 31 * result + ValidityUpto.hashCode()
        result = 31 * result + VechileId.hashCode()
        result = 31 * result + VehicleRegistrationNo.hashCode()
        result = 31 * result + DriverName.hashCode()
        result = 31 * result + Material.hashCode()
        result = 31 * result + DriverMobileNo.hashCode()
        return result
    }

    /**
     * Prints private fields as well, so a logged entry shows the driver details.
     */
    override fun toString(): String {
        return "PopUpResponseData(invoiceNo=$invoiceNo, invoiceDate=$invoiceDate, ValidityFrom=$ValidityFrom, ValidityUpto=$ValidityUpto, VechileId=$VechileId, VehicleRegistrationNo=$VehicleRegistrationNo, DriverName=$DriverName, Material=$Material, DriverMobileNo=$DriverMobileNo)"
    }


}
