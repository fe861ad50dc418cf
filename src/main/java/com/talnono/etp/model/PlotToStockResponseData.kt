/*
 * Holds the single record that PlotToStockWrapper carries as responseData, deserialized by Gson
 * from the keys named in the annotations. Its fields match PlotToStockListResponseData key for
 * key, but fewer of them are readable from outside: vehicleNo, mineralId, material, quarryId,
 * plotId, destination and source stay private. Every lateinit String must be present and non-null
 * in the JSON before equals, hashCode or toString runs. If one is not, reading it throws
 * UninitializedPropertyAccessException.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class PlotToStockResponseData {

    @SerializedName("isSuccess")
    private lateinit var isSuccess: String

    @SerializedName("msg")
    private lateinit var msg: String

    @SerializedName("tripNo")
    lateinit var tripNo: String
            private set

    /**
     * Private here, so callers cannot read the vehicle number from this record; it only takes part
     * in equality, hashing and toString.
     */
    @SerializedName("vehicleNo")
    private lateinit var vehicleNo: String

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
    private lateinit var material: String

    /**
     * A missing quarryId or plotId key leaves the 0 set by the initializer.
     */
    @SerializedName("quarryId")
    private var quarryId: Int = 0

    @SerializedName("plotId")
    private var plotId: Int = 0

    @SerializedName("destination")
    private lateinit var destination: String

    @SerializedName("source")
    private lateinit var source: String

    @SerializedName("liftingQty")
    lateinit var liftingQty: String
            private set


    /**
     * Compares all fourteen fields in declaration order, stopping at the first mismatch, including
     * the ones callers cannot read.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlotToStockResponseData) return false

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
        // true only when source and liftingQty both match.
        return if (source != other.source) false else liftingQty == other.liftingQty
    }

    /**
     * Same 31-based fold as equals order: for field hashes 5 then 7 the result is 31*5+7 = 162
     * after two steps. Int fields add their value directly.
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
     * Includes the private fields, so log output shows values callers cannot read.
     */
    override fun toString(): String {
        return "PlotToStockResponseData(isSuccess=$isSuccess, msg=$msg, tripNo=$tripNo, vehicleNo=$vehicleNo, createdDate=$createdDate, validityUpto=$validityUpto, distance=$distance, mineralId=$mineralId, material=$material, quarryId=$quarryId, plotId=$plotId, destination=$destination, source=$source, liftingQty=$liftingQty)"
    }

}
