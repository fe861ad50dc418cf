/*
 * Holds one entry of a login response parsed by Gson, each property bound to the JSON key named in
 * its SerializedName annotation.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson to call:
 * absent keys keep 0 or an empty string, while an explicit JSON null still gives null.
 */
data class LoginResponseData2Item(
	@SerializedName("userTypeId")
	val userTypeId: Int? = 0,
	@SerializedName("vehicleTypeId")
	val vehicleTypeId: Int? = 0,
	@SerializedName("vehTypeName")
	val vehTypeName: String? = "",
	@SerializedName("invoiceSettingDistrictId")
	val invoiceSettingDistrictId: Int? = 0,
	@SerializedName("userDistrictId")
	val userDistrictId: Int? = 0,
	@SerializedName("userStateId")
	val userStateId: Int? = 0,
	@SerializedName("minInvoiceQuantity")
	val minInvoiceQuantity: Int? = 0,
	@SerializedName("appId")
	val appId: String? = "",
	@SerializedName("plotId")
	val plotId: String? = "",
	@SerializedName("name")
	val name: String? = "",
	@SerializedName("maxInvoiceDistance")
	val maxInvoiceDistance: Int? = 0,
	@SerializedName("userTalukaId")
	val userTalukaId: Int? = 0,
	@SerializedName("userDivisionId")
	val userDivisionId: Int? = 0,
	@SerializedName("userDesignationId")
	val userDesignationId: Int? = 0,
	@SerializedName("userDesignation")
	val userDesignation: String? = ""
)
