/*
 * Holds one entry of a list reply that Gson fills from JSON, matching each field to the key in its
 * SerializedName annotation. Gson writes the backing fields by reflection, so private fields and
 * private setters do not block deserialization; other code can only read the properties that are
 * not private. equals, hashCode and toString read every field, so each lateinit String must have
 * been set by its JSON key before any of them is called. A missing key or a JSON null leaves it
 * unset, and reading it then throws UninitializedPropertyAccessException.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class PlotToStockListResponseData {

    /**
     * Kept as a String, so the success flag arrives as text and is never parsed to a Boolean here.
     */
    @SerializedName("isSuccess")
    private lateinit var isSuccess: String

    @SerializedName("msg")
    private lateinit var msg: String

    @SerializedName("tripNo")
    lateinit var tripNo: String
            private set

    @SerializedName("vehicleNo")
    lateinit var vehicleNo: String
            private set

    @SerializedName("createdDate")
    lateinit var createdDate: String
            private set

    @SerializedName("validityUpto")
    lateinit var validityUpto: String
            private set

    @SerializedName("distance")
    lateinit var distance: String
            private set

    @SerializedName("mineralId")
    private lateinit var mineralId: String

    @SerializedName("material")
    lateinit var material: String
            private set

    /**
     * The no-argument constructor runs these initializers before Gson fills the object, so a
     * missing quarryId or plotId key leaves 0.
     */
    @SerializedName("quarryId")
    private var quarryId: Int = 0

    @SerializedName("plotId")
    private var plotId: Int = 0

    @SerializedName("destination")
    lateinit var destination: String
            private set

    @SerializedName("source")
    private lateinit var source: String

    @SerializedName("liftingQty")
    lateinit var liftingQty: String
            private set


    /**
     * Checks fields in declaration order and returns false at the first difference; != on Strings
     * compares content, and Ints compare by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlotToStockListResponseData) return false

        if (isSuccess != other.isSuccess) return false
        if (msg != other.msg) return false
        if (tripNo != other.tripNo) return false
        if (vehicleNo != other.vehicleNo) return false
        if (createdDate != other.createdDate) return false
        if (validityUpto != other.validityUpto) return false
        if (distance != other.distance) return false
        if (mineralId != other.mineralId) return false
        if (material != other.material) return false
        if (quarryId != other.quarryId) return false
        if (plotId != other.plotId) return false
        if (destination != other.destination) return false
        // Folds the last two checks into one expression: true only when source and liftingQty both
        // match.
        return if (source != other.source) false else liftingQty == other.liftingQty
    }

    /**
     * Starts from the isSuccess hash, then for each later field in equals order multiplies by 31
     * and adds that field's hash, with Int overflow wrapping silently. For field hashes 1 and 2
     * the first step gives 31*1+2 = 33. Ints are added as their own value, so equal objects always
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = isSuccess.hashCode()
        result = 31 * result + msg.hashCode()
        result = 31 * result + tripNo.hashCode()
        result = 31 * result + vehicleNo.hashCode()
        result = 31 * result + createdDate.hashCode()
        result = 31 * result + validityUpto.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + mineralId.hashCode()
        result = 31 * result + material.hashCode()
        result = 31 * result + quarryId
        result = 31 * result + plotId
        result = 31 * result + destination.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + liftingQty.hashCode()
        return result
    }

    /**
     * Prints private fields too, so a logged instance shows the whole record.
     */
    override fun toString(): String {
        return "PlotToStockListResponseData(isSuccess=$isSuccess, msg=$msg, tripNo=$tripNo, vehicleNo=$vehicleNo, createdDate=$createdDate, validityUpto=$validityUpto, distance=$distance, mineralId=$mineralId, material=$material, quarryId=$quarryId, plotId=$plotId, destination=$destination, source=$source, liftingQty=$liftingQty)"
    }


}
