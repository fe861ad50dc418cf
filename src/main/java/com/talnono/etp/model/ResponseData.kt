/*
 * Container for up to six item lists, each read by Gson from the JSON key of the same name.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so any list absent from the JSON stays null.
 */
data class ResponseData(

        @field:SerializedName("responseData3")
        val responseData3: List<ResponseData3Item>? = null,

        @field:SerializedName("responseData4")
        val responseData4: List<ResponseData4Item>? = null,

        @field:SerializedName("responseData5")
        val responseData5: List<ResponseData5Item>? = null,

        @field:SerializedName("responseData6")
        val responseData6: List<ResponseData6Item>? = null,

        @field:SerializedName("responseData1")
        val responseData1: List<ResponseData1Item>? = null,

        @field:SerializedName("responseData2")
        val responseData2: List<ResponseData2Item>? = null
)
