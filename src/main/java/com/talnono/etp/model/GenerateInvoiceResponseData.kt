/*
 * Carries one invoice result that Gson decodes from capitalized JSON keys such as InvoiceNo and
 * ValidityFrom. Every property is nullable and defaults to null, so a key missing from the JSON
 * leaves that property null, and callers must check it before use.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * The private constructor properties, such as vehicleNo, barcode and invoiceMessage, are still
 * filled by Gson and still count in equals, hashCode and toString, but outside code cannot read
 * them. Quantity and Distance are Double, so a JSON value of 12 comes back as 12.0.
 */
data class GenerateInvoiceResponseData(
    @SerializedName("InvoiceNo")
    val invoiceNo: Long? = null,
    @SerializedName("ValidityFrom")
    val validityFrom: String? = null,
    @SerializedName("ValidityUpto")
    val validityUpto: String? = null,
    @SerializedName("Quantity")
    val quantity: Double? = null,
    @SerializedName("TimeStamp")
    private val timeStamp: String? = null,
    @SerializedName("Destination")
    val destination: String? = null,
    @SerializedName("VehicleNo")
    private val vehicleNo: String? = null,
    @SerializedName("DriverMobNo")
    private val driverMobNo: String? = null,
    @SerializedName("IsRepeat")
    val isRepeat: String? = null,
    @SerializedName("Barcode")
    private val barcode: String? = null,
    @SerializedName("Village")
    private val village: String? = null,
    @SerializedName("Distance")
    val distance: Double? = null,
    @SerializedName("IsWarning")
    val isWarning: Boolean? = null,
    @SerializedName("WarningMessage")
    val warningMessage: String? = null,
    @SerializedName("WarningMobileNos")
    private val warningMobileNos: String? = null,
    @SerializedName("InvoiceMessageMobileNos")
    private val invoiceMessageMobileNos: String? = null,
    @SerializedName("InvoiceMessage")
    private val invoiceMessage: String? = null,
    @SerializedName("InvalidMessage")
    val invalidMessage: String? = null,
    @SerializedName("NextInvoiceDate")
    val NextInvoiceDate: String? = null
)
