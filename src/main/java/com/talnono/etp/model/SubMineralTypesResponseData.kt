/*
 * One sub-mineral entry mapped from JSON: an integer id and its product name.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

data class SubMineralTypesResponseData(
    @SerializedName("id")
    var id: Int,
    @SerializedName("product")
    var product: String
)
