/*
 * Holds one owner's mobile-lookup entry as Gson reads it. Every field is a nullable string that
 * stays null when its key is absent, and ids such as districtId arrive as text here. The class is
 * Serializable, and only name, district and state are public.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ModelOwnerMobileDetails : Serializable {

    @SerializedName("ownerCompany")
    private val ownerCompany: String? = null

    @SerializedName("address")
    private val address: String? = null

    @SerializedName("districtId")
    private val districtId: String? = null

    @SerializedName("stateId")
    private val stateId: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("gstNo")
    private val gstNo: String? = null

    @SerializedName("vehicleOwnerId")
    private val vehicleOwnerId: String? = null

    @SerializedName("emailId")
    private val emailId: String? = null

    @SerializedName("mobileNo")
    private val mobileNo: String? = null

    @SerializedName("district")
    val district: String? = null

    @SerializedName("state")
    val state: String? = null

    /**
     * Lists nine fields under the ClassPojo label, leaving out district and state.
     */
    override fun toString(): String {
        return "ClassPojo [ownerCompany = $ownerCompany, address = $address, districtId = $districtId, stateId = $stateId, name = $name, gstNo = $gstNo, vehicleOwnerId = $vehicleOwnerId, emailId = $emailId, mobileNo = $mobileNo]"
    }
}
