/*
 * Gson fills this from a paged vehicle-tracking response. responseData holds the page number, page
 * count, total count and a list of Data rows, while responseData1 is a separate list of
 * ResponseData1 vehicle summaries. Every field is a public var that starts at zero or null, so a
 * missing JSON key leaves that value in place. The nested types are inner classes, so each
 * instance refers to its enclosing wrapper.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ModelTrackingVehicleWrapper:Serializable {
    @SerializedName("responseData")
    var responseData:ResponseData?=null

    /**
     * The JSON key responseData1 feeds a property with a different name; renaming the property is
     * harmless, but changing the annotation string breaks the mapping.
     */
    @SerializedName("responseData1")
    var responseModel : ArrayList<ResponseData1>? = null

    @SerializedName("statusCode")
    var statusCode = 0

    @SerializedName("statusMessage")
    var statusMessage : String? = null


    inner class ResponseData:Serializable {
        @SerializedName("pageno")
        var pageno = 0

        @SerializedName("pageCount")
        var pageCount = 0

        /**
         * totalCount arrives as text, while pageno and pageCount are numbers.
         */
        @SerializedName("totalCount")
        var totalCount : String? = null

        @SerializedName("data")
        var data: ArrayList<Data>? = null

        /**
         * data1 is plain text, not a second list of rows.
         */
        @SerializedName("data1")
        var data1: String? = null

    }
    /**
     * Data implements Serializable itself, like ResponseData and ResponseData1.
     */
    inner class Data:Serializable {

        @SerializedName("rowNumber")
        var rowNumber = 0

        /**
         * The key keeps the spelling vechileId; it must match the payload exactly or this field
         * stays 0.
         */
        @SerializedName("vechileId")
        var vechileId = 0

        @SerializedName("invoiceNo")
        var invoiceNo: String? = null

        @SerializedName("vehicleNo")
        var vehicleNo: String? = null

        @SerializedName("materialUnit")
        var materialUnit: String? = null

        @SerializedName("driverMobileNo")
        var driverMobileNo: String? = null

        @SerializedName("material")
        var material: String? = null

        /**
         * Quantity, the validity dates and the distance are all kept as raw text, so any
         * arithmetic or date logic has to parse them first.
         */
        @SerializedName("quantity")
        var quantity: String? = null

        @SerializedName("userName")
        var userName: String? = null

        @SerializedName("userMobileNo")
        var userMobileNo: String? = null

        @SerializedName("validityFrom")
        var validityFrom: String? = null

        @SerializedName("validityUpto")
        var validityUpto: String? = null

        @SerializedName("destination")
        var destination: String? = null

        @SerializedName("validityOver")
        var validityOver: String? = null

        @SerializedName("distance")
        var distance: String? = null

        @SerializedName("plotId")
        var plotId: String? = null

        @SerializedName("plotName")
        var plotName: String? = null

        @SerializedName("plotOwnerName")
        var plotOwnerName: String? = null

        @SerializedName("plotOwnerMobileNo")
        var plotOwnerMobileNo: String? = null

        @SerializedName("plotOwnerAddress")
        var plotOwnerAddress: String? = null

        @SerializedName("plotDurationFrom")
        var plotDurationFrom: String? = null

        @SerializedName("plotDurationTo")
        var plotDurationTo: String? = null

        @SerializedName("timestamp")
        var timestamp: String? = null

        /**
         * The coordinates also arrive as text; turning them into numbers fails on blank or
         * malformed values.
         */
        @SerializedName("sourceLat")
        var sourceLat: String? = null

        @SerializedName("sourceLong")
        var sourceLong: String? = null

        @SerializedName("destiLat")
        var destiLat: String? = null

        @SerializedName("destiLong")
        var destiLong: String? = null

        @SerializedName("materialId")
        var materialId = 0

        /**
         * Gson reads isBreakdown and isGprsData as numbers, so a JSON true or false here would
         * fail to parse into an Int.
         */
        @SerializedName("isBreakdown")
        var isBreakdown = 0

        @SerializedName("isGprsData")
        var isGprsData = 0

    }

    inner class ResponseData1:Serializable {
        @SerializedName("vehicleId")
        var vehicleId = 0

        @SerializedName("vehicle")
        var vehicle: String? = null

        @SerializedName("vehicleOwner")
        var vehicleOwner: String? = null

        /**
         * Capacity is read as a whole number, so a fractional value in the payload would not
         * parse.
         */
        @SerializedName("capacity")
        var capacity = 0

        @SerializedName("vehicleOwnerMobNo")
        var vehicleOwnerMobNo: String? = null

    }


}
