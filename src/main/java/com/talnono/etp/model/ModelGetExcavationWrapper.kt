/*
 * Models an excavation reply whose responseData JSON array is read into modelOrderNumberDetails,
 * with each element giving an image path and an excavation flag.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModelGetExcavationWrapper(
    @SerializedName("responseData") val modelOrderNumberDetails: ArrayList<modelGetExcavationResponseData>? = null,
    @SerializedName("statusMessage") val statusMessage: String? = null,
    @SerializedName("statusCode") val statusCode: Int = 0
) : Serializable {
    override fun toString(): String {
        return "ClassPojo [responseData = " + "" + ", statusMessage = " + statusMessage + ", statusCode = " + statusCode + "]"
    }


    /**
     * isExcavated is kept as the raw String from JSON, so callers compare text rather than test a
     * Boolean.
     */
    inner class modelGetExcavationResponseData(
        @SerializedName("imagePath") val imagePath: String? = null,
        @SerializedName("isExcavated") val isExcavated: String? = null
    ) :
        Serializable
}
