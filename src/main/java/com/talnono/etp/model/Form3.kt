/*
 * Holds one form record as private fields that Gson maps to and from JSON, plus a toString that
 * renders every field for logging. The fields have no accessors, so values come in and go out only
 * by reflection, as Gson does, or by Java object serialization. Text, numbers and dates are all
 * kept as they arrived, with no parsing or conversion. Implementing Serializable lets the whole
 * record, including its villageModel list, be written as one Java object.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping any field changes it, and bytes written under the earlier shape
 * then fail to load with InvalidClassException.
 */
class Form3 :Serializable{
    /**
     * Each annotation repeats its property's name, which pins the JSON key: renaming the Kotlin
     * property leaves the wire key unchanged, while editing the annotation string changes which
     * key Gson reads and writes.
     */
    @SerializedName("salesVolume")
    private var salesVolume: String? = null

    @SerializedName("crushingLicense")
    private var crushingLicense: String? = null

    @SerializedName("noofTransPass_ETP")
    private var noofTransPass_ETP: String? = null

    @SerializedName("powerSupplyCustNo")
    private var powerSupplyCustNo: String? = null

    @SerializedName("noOfReceipt")
    private var noOfReceipt: String? = null

    @SerializedName("unusedTransPassNo_To")
    private var unusedTransPassNo_To: String? = null

    @SerializedName("demarcatedApprovedAreas")
    private var demarcatedApprovedAreas: String? = null

    /**
     * Gson builds this from a JSON array, one ModelSurveyVillage per element; a missing key leaves
     * it null, and Java serialization of the form succeeds only if every element is itself
     * Serializable.
     */
    @SerializedName("villageModel")
    private var villageModel: ArrayList<ModelSurveyVillage>? = null

    /**
     * Int properties start at 0 and keep it when the JSON omits the key, so after parsing an
     * absent plotId and an explicit 0 look the same.
     */
    @SerializedName("plotId")
    private var plotId = 0

    @SerializedName("plotName")
    private var plotName: String? = null

    @SerializedName("id")
    private var id = 0

    @SerializedName("previousCheckingDetails")
    private var previousCheckingDetails: String? = null

    @SerializedName("crusherHolderName")
    private var crusherHolderName: String? = null

    @SerializedName("nonagriculturalsanctionorderNo")
    private var nonagriculturalsanctionorderNo: String? = null

    /**
     * Dates stay as the text the JSON carried; nothing here parses them or fixes their format.
     */
    @SerializedName("previousCheckingDate")
    private var previousCheckingDate: String? = null

    /**
     * Gson's String adapter also accepts JSON numbers, so 120.5 here is stored as "120.5", and any
     * arithmetic needs an explicit conversion by the caller.
     */
    @SerializedName("crushingVolume")
    private var crushingVolume: String? = null

    @SerializedName("crusherRecordDate")
    private var crusherRecordDate: String? = null

    @SerializedName("populationDistancecrusher")
    private var populationDistancecrusher: String? = null

    @SerializedName("dimensionsTransportPass")
    private var dimensionsTransportPass: String? = null

    @SerializedName("useElectricityinMonth")
    private var useElectricityinMonth: String? = null

    @SerializedName("noOfoutstandingTransPass")
    private var noOfoutstandingTransPass: String? = null

    @SerializedName("modifiedDate")
    private var modifiedDate: String? = null

    @SerializedName("amountOfTrafficPass")
    private var amountOfTrafficPass: String? = null

    @SerializedName("firstAidKits")
    private var firstAidKits: String? = null

    @SerializedName("crusherInspectionDate")
    private var crusherInspectionDate: String? = null

    @SerializedName("previousCheckingOfficerName")
    private var previousCheckingOfficerName: String? = null

    @SerializedName("transPassNo_To")
    private var transPassNo_To: String? = null

    @SerializedName("machineryInstalled")
    private var machineryInstalled: String? = null

    /**
     * A String rather than a Boolean: a JSON true arrives as "true" and a 1 as "1", so callers
     * must compare the text.
     */
    @SerializedName("isDeleted")
    private var isDeleted: String? = null

    @SerializedName("contactNumber")
    private var contactNumber: String? = null

    @SerializedName("crusherRoadName")
    private var crusherRoadName: String? = null

    @SerializedName("modifiedBy")
    private var modifiedBy: String? = null

    @SerializedName("distanceFromCrusher")
    private var distanceFromCrusher: String? = null

    @SerializedName("transPassNo_From")
    private var transPassNo_From: String? = null

    @SerializedName("registeredCrusher")
    private var registeredCrusher: String? = null

    @SerializedName("crusherHolderTrained")
    private var crusherHolderTrained: String? = null

    @SerializedName("userId")
    private var userId = 0

    @SerializedName("nonagriculturalsanctionPurpose")
    private var nonagriculturalsanctionPurpose: String? = null

    @SerializedName("unusedTransPassNo_From")
    private var unusedTransPassNo_From: String? = null

    @SerializedName("crusherSanctionedArea")
    private var crusherSanctionedArea: String? = null

    @SerializedName("certificateOfPollutionBoard")
    private var certificateOfPollutionBoard: String? = null

    @SerializedName("addressOfCrusherHolder")
    private var addressOfCrusherHolder: String? = null

    @SerializedName("districtId")
    private var districtId = 0

    @SerializedName("createdDate")
    private var createdDate: String? = null

    @SerializedName("talukaId")
    private var talukaId = 0

    @SerializedName("createdBy")
    private var createdBy: String? = null

    @SerializedName("recordOfDailyCrushing")
    private var recordOfDailyCrushing: String? = null

    @SerializedName("dimentionOfRemainingPlace")
    private var dimentionOfRemainingPlace: String? = null

    @SerializedName("transPassBKNo")
    private var transPassBKNo: String? = null

    @SerializedName("etP_Generation")
    private var etP_Generation: String? = null

    /**
     * Concatenates every field in declaration order; an unset String prints as the word null (for
     * example "salesVolume = null"), ints print their value, and villageModel prints as a
     * bracketed list of each element's toString. The "ClassPojo [" prefix is fixed text, not the
     * class name.
     */
    override fun toString(): String {
        return "ClassPojo [salesVolume = " + salesVolume + ", crushingLicense = " + crushingLicense + ", noofTransPass_ETP = " + noofTransPass_ETP + ", powerSupplyCustNo = " + powerSupplyCustNo + ", noOfReceipt = " + noOfReceipt + ", unusedTransPassNo_To = " + unusedTransPassNo_To + ", demarcatedApprovedAreas = " + demarcatedApprovedAreas + ", villageModel = " + villageModel + ", plotId = " + plotId + ", plotName = " + plotName + ", id = " + id + ", previousCheckingDetails = " + previousCheckingDetails + ", crusherHolderName = " + crusherHolderName + ", nonagriculturalsanctionorderNo = " + nonagriculturalsanctionorderNo + ", previousCheckingDate = " + previousCheckingDate + ", crushingVolume = " + crushingVolume + ", crusherRecordDate = " + crusherRecordDate + ", populationDistancecrusher = " + populationDistancecrusher + ", dimensionsTransportPass = " + dimensionsTransportPass + ", useElectricityinMonth = " + useElectricityinMonth + ", noOfoutstandingTransPass = " + noOfoutstandingTransPass + ", modifiedDate = " + modifiedDate + ", amountOfTrafficPass = " + amountOfTrafficPass + ", firstAidKits = " + firstAidKits + ", crusherInspectionDate = " + crusherInspectionDate + ", previousCheckingOfficerName = " + previousCheckingOfficerName + ", transPassNo_To = " + transPassNo_To + ", machineryInstalled = " + machineryInstalled + ", isDeleted = " + isDeleted + ", contactNumber = " + contactNumber + ", crusherRoadName = " + crusherRoadName + ", modifiedBy = " + modifiedBy + ", distanceFromCrusher = " + distanceFromCrusher + ", transPassNo_From = " + transPassNo_From + ", registeredCrusher = " + registeredCrusher + ", crusherHolderTrained = " + crusherHolderTrained + ", userName = 0"+", userId = " + userId + ", nonagriculturalsanctionPurpose = " + nonagriculturalsanctionPurpose + ", unusedTransPassNo_From = " + unusedTransPassNo_From + ", crusherSanctionedArea = " + crusherSanctionedArea + ", certificateOfPollutionBoard = " + certificateOfPollutionBoard + ", addressOfCrusherHolder = " + addressOfCrusherHolder + ", districtId = " + districtId + ", createdDate = " + createdDate + ", talukaId = " + talukaId + ", createdBy = " + createdBy + ", recordOfDailyCrushing = " + recordOfDailyCrushing + ", dimentionOfRemainingPlace = " + dimentionOfRemainingPlace + ", transPassBKNo = " + transPassBKNo + ", etP_Generation = " + etP_Generation + "]"
    }
}
