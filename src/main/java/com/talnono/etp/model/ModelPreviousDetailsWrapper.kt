/*
 * Gson fills this from a response holding a status code, a message and a list of entries under
 * responseData. Every field is private, and no member shown here returns the list or any entry
 * field.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ModelPreviousDetailsWrapper : Serializable {
    @SerializedName("statusCode")
    private var statusCode = 0
    private var statusMessage: String? = null

    override fun toString(): String {
        // The list is never printed: responseData always shows as empty text, and only the message
        // and code carry values.
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }

    @SerializedName("responseData")
    private val previousDetails: ArrayList<modelPreviousDetailsModel>? = null

    /**
     * As an inner class, each entry holds a reference to its enclosing wrapper, and Java
     * serialization writes that wrapper along with the entry.
     */
    inner class modelPreviousDetailsModel(): Serializable {
        @SerializedName("ownerName")
        private val ownerName: String? = null

        @SerializedName("ownerAddress")
        private val ownerAddress: String? = null

        @SerializedName("mobileNo")
        private val mobileNo: String? = null

        @SerializedName("plotAddress")
        private val plotAddress: String? = null

        @SerializedName("area")
        private val area: String? = null

        @SerializedName("startDate")
        private val startDate: String? = null

        @SerializedName("lastDate")
        private val lastDate: String? = null

        @SerializedName("gatNo")
        private val gatNo: String? = null

        @SerializedName("previousCheckingDate")
        private val previousCheckingDate: String? = null

        /**
         * The id arrives as text here, not as a number.
         */
        @SerializedName("id")
        private val id: String? = null

        @SerializedName("previousCheckingDetails")
        private val previousCheckingDetails: String? = null

        @SerializedName("previousCheckingOfficerName")
        private val previousCheckingOfficerName: String? = null

        /**
         * The JSON key starts with a capital letter while the property does not, so the annotation
         * string is what must match the payload.
         */
        @SerializedName("OfficeDesignation")
        private val officeDesignation: String? = null

    }
}
