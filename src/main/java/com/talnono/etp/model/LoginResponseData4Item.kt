/*
 * Gson-mapped login response entry naming a taluka and tying it to a district id.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class LoginResponseData4Item(
	@SerializedName("districtId")
	val districtId: Int? = 0,
	@SerializedName("taluka")
	val taluka: String? = "",
	@SerializedName("id")
	val id: Int? = 0
)
