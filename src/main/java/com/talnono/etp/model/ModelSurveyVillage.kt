/*
 * Gson fills this with one village's id, name and survey number. @Expose lets a Gson instance that
 * skips unmarked fields still read them.
 */
package com.talnono.etp.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ModelSurveyVillage : Serializable {
    @SerializedName("villageId")
    @Expose
    private var villageId = 0

    @SerializedName("villageName")
    @Expose
    private var villageName: String? = null

    @SerializedName("surveyNo")
    @Expose
    private var surveyNo: String? = null
}
