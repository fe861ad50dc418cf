/*
 * Gson fills this from a response listing villages under responseData. Each village exposes its
 * name and id and keeps its district, taluka and state ids private.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ModelVillageWrapper: Serializable {
    @SerializedName("responseData")
    val previousDetails: ArrayList<modelVillageDetails>? = null

    @SerializedName("statusCode")
    val statusCode = 0

    /**
     * This field has no annotation, so Gson maps it by its own name.
     */
    private var statusMessage: String? = null

    override fun toString(): String {
        return "ClassPojo [responseData = , statusMessage = $statusMessage, statusCode = $statusCode]"
    }

    inner class modelVillageDetails: Serializable {
        @SerializedName("districtId")
        private val districtId: String? = null

        @SerializedName("talukaId")
        private val talukaId: String? = null

        @SerializedName("name")
       val name: String? = null

        /**
         * The id stays null when the key is absent, while the wrapper's statusCode falls back to
         * 0.
         */
        @SerializedName("id")
       val id: Int? = null

        @SerializedName("stateId")
        private val stateId: String? = null

        override fun toString(): String {
            // stateId is left out of the printed text.
            return "ClassPojo [districtId = $districtId, talukaId = $talukaId, name = $name, id = $id]"
        }
    }
}
