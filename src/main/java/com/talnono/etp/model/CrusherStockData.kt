/*
 * Gson model for one element of a stock list reply. Every field is nullable text, including id,
 * latitude and longitude. Only ownerName, plotName, id, latitude and longitude are public.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CrusherStockData : Serializable {
    @SerializedName("district")
    private var district: String? = null

    @SerializedName("plotType")
    private var plotType: String? = null

    @SerializedName("ownerMobileNumber")
    private var ownerMobileNumber: String? = null

    @SerializedName("districtId")
    private var districtId: String? = null

    @SerializedName("talukaId")
    private var talukaId: String? = null

    @SerializedName("ownerName")
    var ownerName: String? = null

    @SerializedName("taluka")
    private var taluka: String? = null

    @SerializedName("plotName")
    var plotName: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("plotTypeId")
    private var plotTypeId: String? = null

    @SerializedName("ownerId")
    private var ownerId: String? = null

    /**
     * The coordinates arrive as strings and must be converted before any numeric use. A missing
     * key leaves them null.
     */
    @SerializedName("latitude")
    var latitude: String? = null

    @SerializedName("longitude")
    var longitude: String? = null


    /**
     * The string lists every field except latitude and longitude.
     */
    override fun toString(): String {
        return "ClassPojo [ownerMobileNumber = $ownerMobileNumber, plotType = $plotType, districtId = $districtId, talukaId = $talukaId, ownerName = $ownerName, district = $district, taluka = $taluka, plotName = $plotName, id = $id, plotTypeId = $plotTypeId, ownerId = $ownerId]"
    }
}
