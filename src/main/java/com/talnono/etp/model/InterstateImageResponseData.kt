/*
 * Carries three nullable image paths for an interstate record, for a delivery challan and a
 * vehicle's front and side.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps JSON keys with underscores, such as vehicleSide_ImagePath, onto camel-case
 * properties.
 */
data class InterstateImageResponseData(
    @SerializedName("deliveryChallanImagePath")
    var deliveryChallanImagePath: String?,
    @SerializedName("vehicleFront_ImagePath")
    var vehicleFrontImagePath: String?,
    @SerializedName("vehicleSide_ImagePath")
    var vehicleSideImagePath: String?
)
