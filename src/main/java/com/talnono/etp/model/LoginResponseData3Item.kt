/*
 * Gson-mapped login response entry holding district and division ids plus geo-invoice settings.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * geoInvoiceDistance defaults to null, not zero, so an absent key leaves it null.
 */
data class LoginResponseData3Item(
	@SerializedName("divisionId")
	val divisionId: Int? = 0,
	@SerializedName("districtId")
	val districtId: Int? = 0,
	@SerializedName("district")
	val district: String? = "",
	@SerializedName("plotId")
	val plotId: String? = "",
	@SerializedName("id")
	val id: Int? = 0,
	@SerializedName("geoInvoiceDistance")
	val geoInvoiceDistance: Double? = null,
	@SerializedName("isApplicableGeoInvoice")
	val isApplicableGeoInvoice: Int? = 0
)
