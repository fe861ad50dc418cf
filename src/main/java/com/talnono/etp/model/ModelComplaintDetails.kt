/*
 * Holds one complaint record that Gson reads from JSON; each of its seven fields is a nullable
 * String that stays null when its key is missing.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModelComplaintDetails : Serializable {
    @SerializedName("complaintTypeId")
    var complaintTypeId: String? = null

    @SerializedName("complaintStatus")
    var complaintStatus: String? = null

    @SerializedName("complaintId")
    var complaintId: String? = null

    @SerializedName("imagePath")
    var imagePath: String? = null

    @SerializedName("complaintType")
    var complaintType: String? = null

    @SerializedName("complaintTransactionId")
    var complaintTransactionId: String? = null

    /**
     * Kept apart from complaintStatus because the JSON carries both keys; neither is derived from
     * the other here.
     */
    @SerializedName("status")
    var status: String? = null
    override fun toString(): String {
        return "ClassPojo [complaintTypeId = " + complaintTypeId + ", complaintStatus = " + complaintStatus + ", complaintId = " + complaintId + ", imagePath = " + imagePath + ", complaintType = " + complaintType + ", complaintTransactionId = " + complaintTransactionId + ", status = " + status + "]"
    }
}
