/*
 * Holds a parsed reply that lists past plot visits: a status code and message, then a payload with
 * one list of visit records and one list of image records. Each image record carries a plotVisitId
 * string, but nothing here joins images to visits, so any grouping falls to the caller. Both lists
 * stay null, not empty, when their keys are missing.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModelVisitedHistoryWrapper : Serializable {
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
     * The two lists are parsed independently, so a reply may fill one and leave the other null.
     */
    inner class ResponseData : Serializable {
        @SerializedName("data")
        var data: ArrayList<Data>? = null

        @SerializedName("data1")
        var data1: ArrayList<Data1>? = null
    }


    /**
     * Every field is kept as the raw string from the reply, coordinates included. latitude and
     * longitude need parsing before any numeric use, and a missing key leaves its field null.
     */
    inner class Data : Serializable {
        @SerializedName("observation")
        var observation: String? = null

        @SerializedName("truck")
        var truck: String? = null

        @SerializedName("latitude")
        var latitude: String? = null

        @SerializedName("suction")
        var suction: String? = null

        @SerializedName("hywa")
        var hywa: String? = null

        @SerializedName("remark")
        var remark: String? = null

        @SerializedName("boats")
        var boats: String? = null

        @SerializedName("cctv")
        var cctv: String? = null

        @SerializedName("officerRemark")
        var officerRemark: String? = null

        @SerializedName("dateTimes")
        var dateTimes: String? = null

        @SerializedName("tractor")
        var tractor: String? = null

        @SerializedName("plotId")
        var plotId: String? = null
        @SerializedName("availableEquipments")
        var availableEquipments: String? = null

        @SerializedName("barcode")
        var barcode: String? = null

        @SerializedName("longitude")
        var longitude: String? = null

        @SerializedName("id")
        var id: String? = null

        @SerializedName("plotName")
        var plotName: String? = null
        @SerializedName("taluka")
        var taluka: String? = null
        @SerializedName("district")
        var district: String? = null
        @SerializedName("officersName")
        var officersName: String? = null

        override fun toString(): String {
            return "ClassPojo [observation = $observation, truck = $truck, latitude = $latitude" +
                    ", suction = $suction, hywa = $hywa, remark = $remark, boats = $boats" +
                    ", cctv = $cctv, officerRemark = $officerRemark, dateTimes = $dateTimes" +
                    ", tractor = $tractor, plotId = $plotId, availableEquipments = $availableEquipments" +
                    ", id = $id, barcode = $barcode, longitude = $longitude" +
                    "]"
        }

    }

    /**
     * Both values stay plain strings. Matching plotVisitId to a visit's id compares text, so "07"
     * and "7" do not match.
     */
    inner class Data1 : Serializable {
        @SerializedName("imagePath")
        var imagePath: String? = null

        @SerializedName("plotVisitId")
        var plotVisitId: String? = null


        override fun toString(): String {
            return "ClassPojo [imagePath = $imagePath, plotVisitId = $plotVisitId]"
        }

    }
}
