/*
 * Gson model for a response entry holding a single nullable barcode string.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class ResponseData3Item(
    @SerializedName("barcode")
    val barcode: String? = null

)
