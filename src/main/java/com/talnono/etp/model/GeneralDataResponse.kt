/*
 * Maps a JSON reply envelope: Gson fills the lateinit fields and statusCode, and callers reach
 * only responseData, responseData2 and statusCode, through public getters whose setters are
 * private.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class GeneralDataResponse{
    /**
     * Reading this before Gson sets it, or after a reply whose responseData is missing or null,
     * throws UninitializedPropertyAccessException.
     */
    @get:JvmName("getResponseData")
    @SerializedName("responseData")
    lateinit var responseData: GeneralDataResponseData
        private set

    @SerializedName("responseData1")
    private lateinit var responseData1: List<GeneralDataResponseData1>

    @get:JvmName("getResponseData2")
    @SerializedName("responseData2")
    lateinit var responseData2: List<GeneralDataResponseData2>
        private set

    @SerializedName("responseData3")
    private lateinit var responseData3: List<GeneralDataResponseData3>

    @SerializedName("responseData4")
    private lateinit var responseData4: List<GeneralDataResponseData4>

    @SerializedName("statusMessage")
    private lateinit var statusMessage: String

    @get:JvmName("getStatusCode")
    @SerializedName("statusCode")
    var statusCode: Int = 0
        private set
}
