/*
 * Holds a second form record in the same Gson-mapped shape as Form3, with a toString that renders
 * every field. It shares many keys with Form3, among them villageModel, the transit pass number
 * ranges, the previous-check details and the plot, user, district and taluka ids, so those behave
 * identically under JSON mapping. All fields are private with no accessors, so only reflection,
 * Java serialization and toString touch them. Quantities, prices and dates are all Strings that
 * keep whatever text the JSON carried.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With no explicit serialVersionUID, any change to the field list alters the computed one and
 * makes previously serialized Form4 bytes unreadable with InvalidClassException.
 */
class Form4 :Serializable{
    /**
     * formatDate has no counterpart in Form3; like the other dates it stays as the text the JSON
     * carried.
     */
    @SerializedName("formatDate")
    private var formatDate : String? = null

    @SerializedName("noofTransPass_ETP")
    private var noofTransPass_ETP: String? = null

    @SerializedName("previousVendorLicenseDate")
    private var previousVendorLicenseDate: String? = null

    @SerializedName("sellerKeptStatementForm_B")
    private var sellerKeptStatementForm_B: String? = null

    @SerializedName("unusedTransPassNo_To")
    private var unusedTransPassNo_To: String? = null

    /**
     * Filled by Gson from a JSON array of ModelSurveyVillage objects; it stays null when the key
     * is absent, and writing the form with Java serialization needs every element to be
     * Serializable.
     */
    @SerializedName("villageModel")
    private var villageModel: ArrayList<ModelSurveyVillage>? = null

    /**
     * Starts at 0 and keeps it when the key is missing, so 0 cannot be told apart from an omitted
     * plotId; the same holds for id, userId, districtId and talukaId.
     */
    @SerializedName("plotId")
    private var plotId = 0

    @SerializedName("vendorLicenseeRegistered")
    private var vendorLicenseeRegistered: String? = null

    /**
     * Balance, price, reserves and sold amounts are all Strings, so a JSON number such as 250 is
     * stored as "250", and any sum or comparison, like reserves against sold, needs explicit
     * parsing by the caller.
     */
    @SerializedName("secondaryMineralBalance")
    private var secondaryMineralBalance: String? = null

    @SerializedName("id")
    private var id = 0

    @SerializedName("previousCheckingDetails")
    private var previousCheckingDetails: String? = null

    @SerializedName("previousCheckingDate")
    private var previousCheckingDate: String? = null

    @SerializedName("secondaryMineralPrice")
    private var secondaryMineralPrice: String? = null

    @SerializedName("serialNumberOfReceipt")
    private var serialNumberOfReceipt: String? = null

    @SerializedName("secondaryMineralReserves")
    private var secondaryMineralReserves: String? = null

    @SerializedName("noOfoutstandingTransPass")
    private var noOfoutstandingTransPass: String? = null

    @SerializedName("modifiedDate")
    private var modifiedDate: String? = null

    @SerializedName("amountOfTrafficPass")
    private var amountOfTrafficPass: String? = null

    @SerializedName("previousCheckingOfficerName")
    private var previousCheckingOfficerName: String? = null

    @SerializedName("transPassNo_To")
    private var transPassNo_To: String? = null

    @SerializedName("sellerLicensePlaque")
    private var sellerLicensePlaque: String? = null

    @SerializedName("sanctionedArea")
    private var sanctionedArea: String? = null

    @SerializedName("secondaryMineralSold")
    private var secondaryMineralSold: String? = null

    @SerializedName("addressOfVendor")
    private var addressOfVendor: String? = null

    @SerializedName("streetName")
    private var streetName: String? = null

    @SerializedName("recordOfSecondaryMinarals_F")
    private var recordOfSecondaryMinarals_F: String? = null

    /**
     * Gson turns a JSON boolean into "true" or "false" and a number into its text, so callers test
     * this flag by string comparison.
     */
    @SerializedName("isDeleted")
    private var isDeleted: String? = null

    @SerializedName("nameOfVendor")
    private var nameOfVendor: String? = null

    @SerializedName("contactNumber")
    private var contactNumber: String? = null

    @SerializedName("populationDistanceSeller")
    private var populationDistanceSeller: String? = null

    @SerializedName("modifiedBy")
    private var modifiedBy: String? = null

    @SerializedName("transPassNo_From")
    private var transPassNo_From: String? = null

    @SerializedName("recordsOfProduction_P")
    private var recordsOfProduction_P: String? = null

    @SerializedName("dimensionsTransPass_ETP")
    private var dimensionsTransPass_ETP: String? = null

    @SerializedName("sellerPaidNonFarmFee")
    private var sellerPaidNonFarmFee: String? = null

    @SerializedName("dimensionsOfTrafficPass")
    private var dimensionsOfTrafficPass: String? = null

    @SerializedName("vendorLicenseHolderTrained")
    private var vendorLicenseHolderTrained: String? = null

    @SerializedName("keepFirstaidKits")
    private var keepFirstaidKits: String? = null

    @SerializedName("userId")
    private var userId = 0

    @SerializedName("unusedTransPassNo_From")
    private var unusedTransPassNo_From: String? = null

    @SerializedName("vendorMineralTransPassPattern_b")
    private var vendorMineralTransPassPattern_b: String? = null

    @SerializedName("districtId")
    private var districtId = 0

    @SerializedName("createdDate")
    private var createdDate: String? = null

    @SerializedName("talukaId")
    private var talukaId = 0

    @SerializedName("createdBy")
    private var createdBy: String? = null

    @SerializedName("numberOfReceipt")
    private var numberOfReceipt: String? = null

    @SerializedName("transPassBKNo")
    private var transPassBKNo: String? = null

    @SerializedName("etP_Generation")
    private var etP_Generation: String? = null

    @SerializedName("distanceSellerLicenseLocation")
    private var distanceSellerLicenseLocation: String? = null

    @SerializedName("vendorLicenseNo")
    private var vendorLicenseNo: String? = null

    /**
     * Concatenates every field in declaration order, starting with formatDate, which sets it apart
     * from Form3's output that shares the same "ClassPojo [" prefix; unset Strings print as null
     * and villageModel prints as a bracketed list of its elements.
     */
    override fun toString(): String {
        return "ClassPojo [formatDate = "+formatDate+", noofTransPass_ETP = " + noofTransPass_ETP + ", previousVendorLicenseDate = " + previousVendorLicenseDate + ", sellerKeptStatementForm_B = " + sellerKeptStatementForm_B + ", unusedTransPassNo_To = " + unusedTransPassNo_To + ", villageModel = " + villageModel + ", plotId = " + plotId + ", vendorLicenseeRegistered = " + vendorLicenseeRegistered + ", secondaryMineralBalance = " + secondaryMineralBalance + ", id = " + id + ", previousCheckingDetails = " + previousCheckingDetails + ", previousCheckingDate = " + previousCheckingDate + ", secondaryMineralPrice = " + secondaryMineralPrice + ", serialNumberOfReceipt = " + serialNumberOfReceipt + ", secondaryMineralReserves = " + secondaryMineralReserves + ", noOfoutstandingTransPass = " + noOfoutstandingTransPass + ", modifiedDate = " + modifiedDate + ", amountOfTrafficPass = " + amountOfTrafficPass + ", previousCheckingOfficerName = " + previousCheckingOfficerName + ", transPassNo_To = " + transPassNo_To + ", sellerLicensePlaque = " + sellerLicensePlaque + ", sanctionedArea = " + sanctionedArea + ", secondaryMineralSold = " + secondaryMineralSold + ", addressOfVendor = " + addressOfVendor + ", streetName = " + streetName + ", recordOfSecondaryMinarals_F = " + recordOfSecondaryMinarals_F + ", isDeleted = " + isDeleted + ", nameOfVendor = " + nameOfVendor + ", contactNumber = " + contactNumber + ", populationDistanceSeller = " + populationDistanceSeller + ", modifiedBy = " + modifiedBy + ", transPassNo_From = " + transPassNo_From + ", recordsOfProduction_P = " + recordsOfProduction_P + ", dimensionsTransPass_ETP = " + dimensionsTransPass_ETP + ", sellerPaidNonFarmFee = " + sellerPaidNonFarmFee + ", dimensionsOfTrafficPass = " + dimensionsOfTrafficPass + ", vendorLicenseHolderTrained = " + vendorLicenseHolderTrained + ", keepFirstaidKits = " + keepFirstaidKits + ", userId = " + userId + ", unusedTransPassNo_From = " + unusedTransPassNo_From + ", vendorMineralTransPassPattern_b = " + vendorMineralTransPassPattern_b + ", districtId = " + districtId + ", createdDate = " + createdDate + ", talukaId = " + talukaId + ", createdBy = " + createdBy + ", numberOfReceipt = " + numberOfReceipt + ", transPassBKNo = " + transPassBKNo + ", etP_Generation = " + etP_Generation + ", distanceSellerLicenseLocation = " + distanceSellerLicenseLocation + ", vendorLicenseNo = " + vendorLicenseNo + "]"
    }
}
