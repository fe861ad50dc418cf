/*
 * One named record carrying a TVCode and an update time. DistrictId and TalukaId are nullable, so
 * those JSON values may be null or absent.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class Data4ResponseData(
    @SerializedName("Id")
    val Id: Int,
    @SerializedName("Name")
    val Name: String,
    @SerializedName("DistrictId")
    val DistrictId: Int?,
    @SerializedName("TalukaId")
    val TalukaId: Int?,
    @SerializedName("TVCode")
    val TVCode: String,
    @SerializedName("UpdatedDate")
    val UpdatedDate: String
)
