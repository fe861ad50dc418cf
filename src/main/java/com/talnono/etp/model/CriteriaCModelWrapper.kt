/*
 * Receives a response envelope whose responseData array Gson turns into a list of CriteriaCModel
 * records, each a flat set of nullable strings keyed by exact @SerializedName values. The wrapper
 * and its inner model are Serializable, so a parsed list can pass through Java serialization.
 * Outside code reaches only criteriaCModels, statusCode and two model fields; everything else is
 * private and Gson writes it through reflection.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CriteriaCModelWrapper : Serializable {

    /**
     * The JSON key responseData lands here; it stays null when the key is missing or JSON null,
     * and an empty array gives an empty list.
     */
    @SerializedName("responseData")
    var criteriaCModels: ArrayList<CriteriaCModel>? = null

    /**
     * Private with no accessor, so toString is the only place in this class that reads it.
     */
    @SerializedName("statusMessage")
    private var statusMessage: String? = null

    /**
     * Defaults to 0, which Gson leaves in place when the response has no statusCode key.
     */
    @SerializedName("statusCode")
    var statusCode: Int = 0

    /**
     * Builds debug text; the list prints through ArrayList.toString, and because CriteriaCModel
     * defines no toString, each element shows as class name plus hash code.
     */
    override fun toString(): String {
        return "ClassPojo [responseData = $criteriaCModels, statusMessage = $statusMessage, statusCode = $statusCode]"
    }

    /**
     * As an inner class, each record keeps a hidden reference to its enclosing wrapper, so
     * Java-serializing one record also writes that wrapper, and that would fail if the outer class
     * were not Serializable.
     */
    inner class CriteriaCModel : Serializable {

        /**
         * Every field is String?, so Gson stores JSON numbers and booleans as their text: 12
         * becomes "12" and true becomes "true"; a JSON object in such a key makes parsing throw.
         */
        @SerializedName("machineryInstalled")
        private val machineryInstalled: String? = null

        @SerializedName("recordOfDailyCrushing")
        private val recordOfDailyCrushing: String? = null

        @SerializedName("amountOfTrafficPass")
        private val amountOfTrafficPass: String? = null

        @SerializedName("demarcatedApprovedAreas")
        private val demarcatedApprovedAreas: String? = null

        @SerializedName("noOfReceipt")
        private val noOfReceipt: String? = null

        @SerializedName("nonagriculturalsanctionPurpose")
        private val nonagriculturalsanctionPurpose: String? = null

        /**
         * One of only two public vars here, with crusherInspectionDate, so these are the record
         * fields other classes can read or change.
         */
        @SerializedName("crusherHolderName")
        var crusherHolderName: String? = null

        @SerializedName("crushingLicense")
        private val crushingLicense: String? = null

        @SerializedName("crushingVolume")
        private val crushingVolume: String? = null

        @SerializedName("nonagriculturalsanctionorderNo")
        private val nonagriculturalsanctionorderNo: String? = null

        @SerializedName("powerSupplyCustNo")
        private val powerSupplyCustNo: String? = null

        @SerializedName("previousCheckingOfficerName")
        private val previousCheckingOfficerName: String? = null

        @SerializedName("previousCheckingDetails")
        private val previousCheckingDetails: String? = null

        @SerializedName("crusherInspectionDate")
        var crusherInspectionDate: String? = null

        @SerializedName("previousCheckingDate")
        private val previousCheckingDate: String? = null

        @SerializedName("populationDistancecrusher")
        private val populationDistancecrusher: String? = null

        @SerializedName("transPassNo_To")
        private val transPassNo_To: String? = null

        @SerializedName("unusedTransPassNo_To")
        private val unusedTransPassNo_To: String? = null

        @SerializedName("dimensionsTransportPass")
        private val dimensionsTransportPass: String? = null

        @SerializedName("transPassBKNo")
        private val transPassBKNo: String? = null

        @SerializedName("distanceFromCrusher")
        private val distanceFromCrusher: String? = null

        @SerializedName("salesVolume")
        private val salesVolume: String? = null

        @SerializedName("userId")
        private val userId: String? = null

        @SerializedName("modifiedDate")
        private val modifiedDate: String? = null

        @SerializedName("etP_Generation")
        private val etP_Generation: String? = null

        @SerializedName("plotId")
        private val plotId: String? = null

        @SerializedName("unusedTransPassNo_From")
        private val unusedTransPassNo_From: String? = null

        @SerializedName("firstAidKits")
        private val firstAidKits: String? = null

        @SerializedName("transPassNo_From")
        private val transPassNo_From: String? = null

        @SerializedName("key")
        private val key: String? = null

        @SerializedName("plotName")
        private val plotName: String? = null

        @SerializedName("noofTransPass_ETP")
        private val noofTransPass_ETP: String? = null

        @SerializedName("crusherHolderTrained")
        private val crusherHolderTrained: String? = null

        @SerializedName("id")
        private val id: String? = null

        @SerializedName("crusherRecordDate")
        private val crusherRecordDate: String? = null

        @SerializedName("noOfoutstandingTransPass")
        private val noOfoutstandingTransPass: String? = null

        @SerializedName("dimentionOfRemainingPlace")
        private val dimentionOfRemainingPlace: String? = null

        @SerializedName("registeredCrusher")
        private val registeredCrusher: String? = null

        @SerializedName("createdDate")
        private val createdDate: String? = null

        @SerializedName("crusherRoadName")
        private val crusherRoadName: String? = null

        @SerializedName("useElectricityinMonth")
        private val useElectricityinMonth: String? = null

        @SerializedName("createdBy")
        private val createdBy: String? = null

        @SerializedName("certificateOfPollutionBoard")
        private val certificateOfPollutionBoard: String? =
            null

        /**
         * Gson matches keys exactly and case-sensitively, so this fills only from
         * modifiedDateFormatdate and is independent of modifiedDate; a key spelled
         * modifiedDateFormatDate would leave it null.
         */
        @SerializedName("modifiedDateFormatdate")
        private val modifiedDateFormatdate: String? = null

        @SerializedName("createdDateFormatdate")
        private val createdDateFormatdate: String? = null
    }

}
