/*
 * Holds a list of ModelOwnerMobileDetails under the responseData key, plus a status code. The
 * unannotated statusMessage is matched by Gson under its own field name.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ModelOwnerWrapper : Serializable {

    @SerializedName("responseData")
    val ownerMobileDetails: ArrayList<ModelOwnerMobileDetails>? = null

    private val statusMessage: String? = null

    @SerializedName("statusCode")
    val statusCode : String? = null

    /**
     * Prints responseData as blank rather than showing the list's contents.
     */
    override fun toString(): String {
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }
}
