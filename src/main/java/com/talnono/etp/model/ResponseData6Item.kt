/*
 * Gson-mapped log entry with a date, who checked it, a location and a status. All four are
 * nullable strings that default to null, so absent keys read as null.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class ResponseData6Item(

	@field:SerializedName("logDate")
	val logDate: String? = null,

	@field:SerializedName("checkedBy")
	val checkedBy: String? = null,

	@field:SerializedName("location")
	val location: String? = null,

	@field:SerializedName("status")
	val status: String? = null
)
