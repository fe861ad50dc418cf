/*
 * Wraps the invoice list that Gson reads from the JSON key data1.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * data is null when data1 is absent.
 */
data class GenerateInvoiceWraper(
    @SerializedName("data1")
    val data: List<GenerateInvoiceResponseData>? = null
)
