/*
 * Gson-mapped login response entry for a plot name, where district and taluka are integers rather
 * than text.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class LoginResponseData5Item(
	@SerializedName("district")
	val district: Int? = 0,
	@SerializedName("taluka")
	val taluka: Int? = 0,
	@SerializedName("id")
	val id: Int? = 0,
	@SerializedName("plotName")
	val plotName: String? = ""
)
