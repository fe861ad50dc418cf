/*
 * Holds the two integers that GeneralDataResponse exposes as responseData.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class GeneralDataResponseData(
    @SerializedName("durationInSeconds"     )
    val durationInSeconds    : Int,
    @SerializedName("isForceUpdate"     )
    val isForceUpdate    : Int
)
