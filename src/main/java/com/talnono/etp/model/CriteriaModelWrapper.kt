/*
 * Gson fills this wrapper from a JSON reply. statusCode goes into an Int, and each element of the
 * responseData array becomes a CriteriaModel. Almost every CriteriaModel field is nullable text.
 * Callers read the list through criteriaModels and the code through getStatusCode(). For example,
 * {"statusCode":200,"responseData":[{"plotId":5,"plotName":"A"}]} gives a status of 200 and a
 * one-item list whose plotName is "A". Both classes are Serializable. CriteriaModel is a Kotlin
 * inner class, so each instance holds a reference to its enclosing wrapper.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CriteriaModelWrapper : Serializable {
    /**
     * Stays null when the reply has no responseData key, so callers must check for null before
     * iterating.
     */
    @SerializedName("responseData")
    var criteriaModels: ArrayList<CriteriaModel>? = null

    /**
     * The wrapper has a no-argument constructor, so Gson keeps the initial 0 here when the reply
     * lacks a statusCode key.
     */
    @SerializedName("statusCode")
    private var statusCode = 0

    /**
     * This is the only way to read the private statusCode. Making the field public instead would
     * generate its own getStatusCode() and clash with this function's JVM signature.
     */
    fun getStatusCode(): Int {
        return statusCode
    }

    /**
     * This field has no SerializedName, so Gson matches it by its field name, statusMessage. Only
     * toString reads it.
     */
    private var statusMessage: String? = null

    /**
     * Builds a debug string from statusMessage and statusCode only; the contents of the list do
     * not appear in it.
     */
    override fun toString(): String {
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }

    /**
     * One entry of responseData, mapped key by key from the JSON object. Because it is an inner
     * class, serializing an entry also carries its enclosing wrapper along.
     */
    inner class CriteriaModel : Serializable {
        /**
         * id, plotId and userId are the only Int fields. All the others are Strings, and Gson
         * turns a JSON number such as 12.5 into the text "12.5" for them.
         */
        @SerializedName("id")
        private var id = 0

        @SerializedName("plotId")
        private var plotId = 0

        @SerializedName("key")
        private var key: String? = null

        @SerializedName("mineralBalance")
        private var mineralBalance: String? = null

        @SerializedName("explosivesLicense")
        private var explosivesLicense: String? = null

        @SerializedName("machineryInstalled")
        private var machineryInstalled: String? = null

        @SerializedName("avgUnitOfelectricity")
        private var avgUnitOfelectricity: String? = null

        @SerializedName("governmentRoyaltyCurrency")
        private var governmentRoyaltyCurrency: String? = null

        @SerializedName("soldQuantity")
        private var soldQuantity: String? = null

        @SerializedName("excavatedQuantity")
        private var excavatedQuantity: String? = null

        @SerializedName("recordofdailyExcavations")
        private var recordofdailyExcavations: String? = null

        /**
         * plotName and plotInspectionDate are the only public members of CriteriaModel. Every
         * other field is private and has no accessor in this class.
         */
        @SerializedName("plotName")
        var plotName: String? = null

        @SerializedName("plotVerifiedMap")
        private var plotVerifiedMap: String? = null

        @SerializedName("registeredMineralsGPS")
        private var registeredMineralsGPS: String? = null

        @SerializedName("notRegisteredMineralsGPS")
        private var notRegisteredMineralsGPS: String? = null

        @SerializedName("excavationDate")
        private var excavationDate: String? = null

        @SerializedName("plotInspectionDate")
        var plotInspectionDate: String? = null

        @SerializedName("nonagriculturalsanctionorderNo")
        private var nonagriculturalsanctionorderNo: String? = null

        @SerializedName("nonagriculturalsanctionPurpose")
        private var nonagriculturalsanctionPurpose: String? = null

        @SerializedName("excavatingMiningBelt")
        private var excavatingMiningBelt: String? = null

        @SerializedName("distanceFromMiningBelt")
        private var distanceFromMiningBelt: String? = null

        @SerializedName("nameoftheRoad")
        private var nameoftheRoad: String? = null

        @SerializedName("distanceFromMine")
        private var distanceFromMine: String? = null

        @SerializedName("howDeepIs")
        private var howDeepIs: String? = null

        @SerializedName("payRoyaltyAmount")
        private var payRoyaltyAmount: String? = null

        @SerializedName("previousCheckingDate")
        private var previousCheckingDate: String? = null

        @SerializedName("previousCheckingOfficerName")
        private var previousCheckingOfficerName: String? = null

        @SerializedName("previousCheckingDetails")
        private var previousCheckingDetails: String? = null

        @SerializedName("previousroyaltyAmountDate")
        private var previousroyaltyAmountDate: String? = null

        @SerializedName("previousRoyaltyAmount")
        private var previousRoyaltyAmount: String? = null

        @SerializedName("dimensionsTrafficPass")
        private var dimensionsTrafficPass: String? = null

        /**
         * This key differs from trafficPassNo_To, and each of the two fields is filled only from
         * its own exact key.
         */
        @SerializedName("trafficPassNoTo")
        private var trafficPassNoTo: String? = null

        @SerializedName("trafficPassNoFrom")
        private var trafficPassNoFrom: String? = null

        @SerializedName("amountOfTrafficPass")
        private var amountOfTrafficPass: String? = null

        @SerializedName("certificateMachine")
        private var certificateMachine: String? = null

        @SerializedName("numberofcrushers")
        private var numberofcrushers: String? = null

        @SerializedName("numberofhotmixplants")
        private var numberofhotmixplants: String? = null

        @SerializedName("numberofRMCPlants")
        private var numberofRMCPlants: String? = null

        @SerializedName("attendanceoflaborers")
        private var attendanceoflaborers: String? = null

        @SerializedName("powerSupplyNo")
        private var powerSupplyNo: String? = null

        @SerializedName("totalvehicleTransport")
        private var totalvehicleTransport: String? = null

        @SerializedName("demarcationofApproved")
        private var demarcationofApproved: String? = null

        @SerializedName("qtyOfReceipttranPass")
        private var qtyOfReceipttranPass: String? = null

        @SerializedName("dimensionstranvehicles_ETP")
        private var dimensionstranvehicles_ETP: String? = null

        @SerializedName("noOfReceipttranPass")
        private var noOfReceipttranPass: String? = null

        @SerializedName("trafficPassNo_To")
        private var trafficPassNo_To: String? = null

        @SerializedName("trafficPassNo_From")
        private var trafficPassNo_From: String? = null

        @SerializedName("unusedTrafficPassNo_To")
        private var unusedTrafficPassNo_To: String? = null

        @SerializedName("noOfoutstandingTransPass")
        private var noOfoutstandingTransPass: String? = null

        @SerializedName("transportReceiptBkno")
        private var transportReceiptBkno: String? = null

        @SerializedName("unusedTrafficPassNo_From")
        private var unusedTrafficPassNo_From: String? = null

        @SerializedName("miningLeasekeepkit")
        private var miningLeasekeepkit: String? = null

        /**
         * Like id and plotId, this field receives a number and is not text.
         */
        @SerializedName("userId")
        private var userId = 0

        @SerializedName("createdDate")
        private var createdDate: String? = null

        /**
         * The formatted and raw date keys are kept as separate raw strings. No date parsing
         * happens in this model.
         */
        @SerializedName("createdDateFormatdate")
        private var createdDateFormatdate: String? = null

        @SerializedName("modifiedDateFormatdate")
        private var modifiedDateFormatdate: String? = null

        @SerializedName("modifiedDate")
        private var modifiedDate: String? = null

        @SerializedName("createdBy")
        private var createdBy: String? = null

        @SerializedName("modifiedBy")
        private var modifiedBy: String? = null

        /**
         * The flag is kept as text, so checking it needs a string comparison and cannot be a
         * boolean test.
         */
        @SerializedName("isDeleted")
        private var isDeleted: String? = null
    }
}
