/*
 * Mirrors CriteriaCModelWrapper for another response shape: Gson maps the responseData array into
 * CriteriaDModel records of nullable strings, alongside statusCode and a private statusMessage.
 * Both classes are Serializable, so parsed lists can go through Java serialization, and each
 * record, being an inner class, carries its wrapper with it. Only criteriaDModels, statusCode and
 * three record fields are visible to other code.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CriteriaDModelWrapper : Serializable {

    /**
     * Null when responseData is absent or JSON null; otherwise each array element becomes one
     * CriteriaDModel, kept in array order.
     */
    @SerializedName("responseData")
    var criteriaDModels: ArrayList<CriteriaDModel>? = null

    /**
     * Private with no accessor, so toString is the only reader in this class.
     */
    @SerializedName("statusMessage")
    private var statusMessage: String? = null

    /**
     * Gson reads this as an Int, so a non-numeric value such as "OK" makes parsing throw; when the
     * key is absent, the value stays 0.
     */
    @SerializedName("statusCode")
    var statusCode: Int = 0

    /**
     * Debug text only; elements appear in default Object form because CriteriaDModel overrides no
     * toString.
     */
    override fun toString(): String {
        return "ClassPojo [responseData = $criteriaDModels, statusMessage = $statusMessage, statusCode = $statusCode]"
    }

    /**
     * Inner class, so every record holds a hidden reference to its wrapper; each private val is a
     * final field that Gson still sets through reflection.
     */
    inner class CriteriaDModel : Serializable {

        /**
         * All values are String?, so a JSON number such as 350 arrives as the text "350", and true
         * arrives as "true".
         */
        @SerializedName("populationDistanceSeller")
        private val populationDistanceSeller: String? = null

        @SerializedName("numberOfReceipt")
        private val numberOfReceipt: String? = null

        @SerializedName("sellerPaidNonFarmFee")
        private val sellerPaidNonFarmFee: String? = null

        @SerializedName("recordsOfProduction_P")
        private val recordsOfProduction_P: String? = null

        @SerializedName("amountOfTrafficPass")
        private val amountOfTrafficPass: String? = null

        @SerializedName("previousCheckingOfficerName")
        private val previousCheckingOfficerName: String? = null

        @SerializedName("vendorLicenseHolderTrained")
        private val vendorLicenseHolderTrained: String? = null

        @SerializedName("streetName")
        private val streetName: String? = null

        @SerializedName("previousCheckingDate")
        private val previousCheckingDate: String? = null

        @SerializedName("transPassNo_To")
        private val transPassNo_To: String? = null

        @SerializedName("transPassBKNo")
        private val transPassBKNo: String? = null

        @SerializedName("secondaryMineralReserves")
        private val secondaryMineralReserves: String? = null

        @SerializedName("secondaryMineralBalance")
        private val secondaryMineralBalance: String? = null

        @SerializedName("userId")
        private val userId: String? = null

        @SerializedName("serialNumberOfReceipt")
        private val serialNumberOfReceipt: String? = null

        @SerializedName("etP_Generation")
        private val etP_Generation: String? = null

        @SerializedName("plotId")
        private val plotId: String? = null

        @SerializedName("unusedTransPassNo_From")
        private val unusedTransPassNo_From: String? = null

        @SerializedName("dimensionsOfTrafficPass")
        private val dimensionsOfTrafficPass: String? = null

        @SerializedName("key")
        private val key: String? = null

        @SerializedName("secondaryMineralSold")
        private val secondaryMineralSold: String? = null

        @SerializedName("noofTransPass_ETP")
        private val noofTransPass_ETP: String? = null

        @SerializedName("id")
        private val id: String? = null

        @SerializedName("sellerKeptStatementForm_B")
        private val sellerKeptStatementForm_B: String? = null

        @SerializedName("secondaryMineralPrice")
        private val secondaryMineralPrice: String? = null

        @SerializedName("noOfoutstandingTransPass")
        private val noOfoutstandingTransPass: String? = null

        @SerializedName("dimensionsTransPass_ETP")
        private val dimensionsTransPass_ETP: String? = null

        @SerializedName("recordOfSecondaryMinarals_F")
        private val recordOfSecondaryMinarals_F: String? = null

        /**
         * createdDate, nameOfVendor and formatDate are the only public vars in this record, so
         * they are what other classes can read or overwrite.
         */
        @SerializedName("createdDate")
        var createdDate: String? = null

        @SerializedName("previousVendorLicenseDate")
        private val previousVendorLicenseDate: String? = null

        @SerializedName("unusedTransPassNo_To")
        private val unusedTransPassNo_To: String? = null

        @SerializedName("distanceSellerLicenseLocation")
        private val distanceSellerLicenseLocation: String? = null

        @SerializedName("sellerLicensePlaque")
        private val sellerLicensePlaque: String? = null

        @SerializedName("nameOfVendor")
        var nameOfVendor: String? = null

        @SerializedName("createdBy")
        private val createdBy: String? = null

        @SerializedName("previousCheckingDetails")
        private val previousCheckingDetails: String? = null

        @SerializedName("vendorMineralTransPassPattern_b")
        private val vendorMineralTransPassPattern_b: String? = null

        @SerializedName("modifiedDate")
        private val modifiedDate: String? = null

        @SerializedName("plotName")
        private val plotName: String? = null

        @SerializedName("modifiedDateFormatdate")
        private val modifiedDateFormatdate: String? = null

        @SerializedName("transPassNo_From")
        private val transPassNo_From: String? = null

        @SerializedName("vendorLicenseeRegistered")
        private val vendorLicenseeRegistered: String? = null

        /**
         * The JSON key vendorLicenseNos differs from the property name; Gson uses only the
         * annotation, so a key named vendorLicenseNo would be ignored and this stays null.
         */
        @SerializedName("vendorLicenseNos")
        private val vendorLicenseNo: String? = null

        @SerializedName("formatDate")
        var formatDate: String? = null

        @SerializedName("keepFirstaidKits")
        private val keepFirstaidKits: String? = null

        /**
         * createdDateFormatdate is a separate key from createdDate; Gson fills each only from its
         * own key, so one can be null while the other is set.
         */
        @SerializedName("createdDateFormatdate")
        private val createdDateFormatdate: String? = null
    }

}
