/*
 * Holds a server reply that Gson parses: a status code, a status message and a payload. The
 * payload pairs a list of per-order records with a paging block. Every class here is Serializable,
 * so a parsed reply can pass through Java serialization as a whole. Nothing here checks
 * statusCode. responseData and both of its members stay null when their keys are missing from the
 * reply.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModelVisitEtpWrapper : Serializable {
    @SerializedName("responseData")
    var responseData: ResponseData? = null

    @SerializedName("statusMessage")
    var statusMessage: String? = null

    @SerializedName("statusCode")
    var statusCode = 0


    override fun toString(): String {
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }


    /**
     * Because this class is inner, each instance keeps a hidden reference to its enclosing
     * wrapper, and Java serialization writes that wrapper out with it.
     */
    inner class ResponseData : Serializable {
        @SerializedName("responseData1")
        var responseData1: ArrayList<ResponseData1>? = null

        @SerializedName("responseData2")
        var responseData2: ResponseData2? = null


        /**
         * Printing responseData1 goes through ArrayList's toString, which calls each
         * ResponseData1.toString in turn. It prints "null" when the list is absent.
         */
        override fun toString(): String {
            return "ClassPojo [  responseData1 = $responseData1, responseData2 = $responseData2]"
        }
    }

    inner class ResponseData1 : Serializable {
        var quantity: String? = null
        var plotno: String? = null
        var plotAddress: String? = null
        var vehTypeName: String? = null
        var durationTo: String? = null
        var transporterMobileNo: String? = null
        var materialId: String? = null
        var userName: String? = null
        var driverMobNo: String? = null
        var deliveryChallanImagePath: String? = null
        var materialUnit: String? = null
        var districtId: String? = null
        var orderNo1: String? = null
        var talukaId: String? = null
        var material: String? = null
        var taluka: String? = null
        var district: String? = null
        var durationFrom: String? = null
        var driverName: String? = null
        var vehical: String? = null
        var consumerName: String? = null
        var vehicleTypeId: String? = null
        var orderNo: String? = null
        var receiverFlag: String? = null
        var vehicalOwner: String? = null
        var distance: String? = null
        var validityOriginalDateTime: String? = null
        var plotName: String? = null
        var destination: String? = null
        var validityFrom: String? = null
        var receiverFlagId: String? = null
        var deviceId: String? = null
        var capacity: String? = null
        var division: String? = null
        var ownerName: String? = null
        var deliveryChallanNo: String? = null
        var validityUpto: String? = null
        var plotId: String? = null
        var oldVehical: String? = null
        var invoiceNo: String? = null
        var plotTypeId: String? = null
        var barcode: String? = null
        var timestamp: String? = null
        var user1: String? = null
        var validityEndFlagId: String? = null
        var consumerMobileNo: String? = null
        var plotType: String? = null

        /**
         * The output covers all forty-seven properties, but in a different order from the
         * declarations. Some labels differ from the property names, such as orderno for orderNo
         * and durationto for durationTo, so search logs by these labels.
         */
        override fun toString(): String {
            return "ClassPojo [vehicleTypeId = $vehicleTypeId, orderno = $orderNo, receiverFlag = $receiverFlag" +
                    ", vehicalOwner = $vehicalOwner, distance = $distance, validityOriginalDateTime = $validityOriginalDateTime" +
                    ", plotname = $plotName, destination = $destination, validityFrom = $validityFrom, receiverFlagId = $receiverFlagId" +
                    ", deviceId = $deviceId, capacity = $capacity, division = $division, ownerName = $ownerName" +
                    ", deliveryChallanNo = $deliveryChallanNo, validityUpto = $validityUpto, plotId = $plotId, oldvehical = $oldVehical" +
                    ", invoiceNo = $invoiceNo, plotTypeId = $plotTypeId, barcode = $barcode, timestamp = $timestamp" +
                    ", user1 = $user1, validityEndFlagId = $validityEndFlagId, consumerMobileNo = $consumerMobileNo, plotType = $plotType" +
                    ", quantity = $quantity, plotno = $plotno, plotaddress = $plotAddress, vehTypeName = $vehTypeName" +
                            ", durationto = $durationTo, transporterMobileNo = $transporterMobileNo, materialId = $materialId, userName = $userName" +
                            ", driverMobNo = $driverMobNo, deliveryChallanImagePath = $deliveryChallanImagePath, materialUnit = $materialUnit, districtId = $districtId" +
                            ", orderNo1 = $orderNo1, talukaId = $talukaId, material = $material, taluka = $taluka" +
                            ", district = $district, duratiofrom = $durationFrom, driverName = $driverName, vehical = $vehical" +
                            ", consumerName = $consumerName" +
                            "]"
        }

    }

    /**
     * pageCount and pageNo arrive as strings, while totalPages is an Int that stays 0 when absent.
     * Comparing page to total needs a parse first: for pageNo "2" and totalPages 5, "2".toInt() <
     * 5 means more pages follow.
     */
    inner class ResponseData2 : Serializable {
        var pageCount: String? = null
        var pageNo: String? = null
        var totalPages = 0


        override fun toString(): String {
            return "ClassPojo [pageCount = $pageCount, pageNo = $pageNo, totalPages = $totalPages]"
        }


    }
}
