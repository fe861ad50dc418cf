/*
 * Holds one record from the officer-sajja reply: numeric ids and text names for state, district,
 * taluka, circle and sajja, the m_-prefixed name variants, code columns, audit fields and four
 * optional officer names. Gson fills the lateinit text fields reflectively. A key that is missing
 * or null leaves its field unset, and reading that field then throws
 * UninitializedPropertyAccessException; equals, hashCode and toString all read these fields. The
 * officer names are nullable and take part in none of those three methods.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class OfficerSajjaResponseData {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("stateId")
    var stateId: Int = 0

    @SerializedName("state")
    lateinit var state: String

    @SerializedName("districtId")
    var districtId: Int = 0

    @SerializedName("district")
    lateinit var district: String

    @SerializedName("talukaId")
    var talukaId: Int = 0

    @SerializedName("taluka")
    lateinit var taluka: String

    @SerializedName("circleId")
    var circleId: Int = 0

    @SerializedName("circleName")
    lateinit var circleName: String

    /**
     * The property name drops the underscore, so only the annotation maps the m_CircleName key.
     * Removing the annotation would leave this lateinit unset, and the same holds for the other
     * underscored keys below.
     */
    @SerializedName("m_CircleName")
    lateinit var mCircleName: String

    @SerializedName("circleCode_LGD")
    lateinit var circleCodeLGD: String

    @SerializedName("sajjaName")
    lateinit var sajjaName: String

    @SerializedName("m_SajjaName")
    lateinit var mSajjaName: String

    @SerializedName("sajjaCode_LGD")
    lateinit var sajjaCodeLGD: String

    @SerializedName("sajjaCode_Eferfar")
    lateinit var sajjaCodeEferfar: String

    /**
     * This flag arrives as text rather than a Boolean, so equals compares it by exact string
     * content.
     */
    @SerializedName("isDeleted")
    lateinit var isDeleted: String

    /**
     * Dates stay as raw text. Equality compares the exact strings, so the same moment written in
     * two formats counts as unequal.
     */
    @SerializedName("createdDate")
    lateinit var createdDate: String

    /**
     * createdBy is an Int while modifiedBy below is a String, so the two cannot be compared
     * directly.
     */
    @SerializedName("createdBy")
    var createdBy: Int = 0

    @SerializedName("modifiedBy")
    lateinit var modifiedBy: String

    @SerializedName("modifiedDate")
    lateinit var modifiedDate: String

    /**
     * Names of the officers of this sajja, shown on the receive-receipt screen; null when absent.
     */
    @SerializedName("sdmName")
    var sdmName: String? = null

    @SerializedName("tlmName")
    var tlmName: String? = null

    @SerializedName("dsmName")
    var dsmName: String? = null

    @SerializedName("froName")
    var froName: String? = null

    /**
     * Compares twenty properties (not the officer names). Any property added here must also go into hashCode, or equal
     * objects could hash differently. Throws if either side has an unset lateinit field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfficerSajjaResponseData) return false
        if (id != other.id) return false
        if (stateId != other.stateId) return false
        if (state != other.state) return false
        if (districtId != other.districtId) return false
        if (district != other.district) return false
        if (talukaId != other.talukaId) return false
        if (taluka != other.taluka) return false
        if (circleId != other.circleId) return false
        if (circleName != other.circleName) return false
        if (mCircleName != other.mCircleName) return false
        if (circleCodeLGD != other.circleCodeLGD) return false
        if (sajjaName != other.sajjaName) return false
        if (mSajjaName != other.mSajjaName) return false
        if (sajjaCodeLGD != other.sajjaCodeLGD) return false
        if (sajjaCodeEferfar != other.sajjaCodeEferfar) return false
        if (isDeleted != other.isDeleted) return false
        if (createdDate != other.createdDate) return false
        if (createdBy != other.createdBy) return false
        if (modifiedBy != other.modifiedBy) return false
        if (modifiedDate != other.modifiedDate) return false
        return true
    }

    /**
     * This folds the same twenty properties as equals with the multiply-by-31 scheme, in
     * declaration order, and Int overflow simply wraps. For id=1 and stateId=2 the steps give 1,
     * then 1*31+2=33, then 33*31+state.hashCode(). Leaving out the officer names matches equals,
     * so records that differ only in those names are equal and hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = result * 31 + stateId
        result = result * 31 + state.hashCode()
        result = result * 31 + districtId
        result = result * 31 + district.hashCode()
        result = result * 31 + talukaId
        result = result * 31 + taluka.hashCode()
        result = result * 31 + circleId
        result = result * 31 + circleName.hashCode()
        result = result * 31 + mCircleName.hashCode()
        result = result * 31 + circleCodeLGD.hashCode()
        result = result * 31 + sajjaName.hashCode()
        result = result * 31 + mSajjaName.hashCode()
        result = result * 31 + sajjaCodeLGD.hashCode()
        result = result * 31 + sajjaCodeEferfar.hashCode()
        result = result * 31 + isDeleted.hashCode()
        result = result * 31 + createdDate.hashCode()
        result = result * 31 + createdBy
        result = result * 31 + modifiedBy.hashCode()
        result = result * 31 + modifiedDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfficerSajjaResponseData(id=$id, stateId=$stateId, state=$state, districtId=$districtId" +
                ", district=$district, talukaId=$talukaId, taluka=$taluka, circleId=$circleId" +
                ", circleName=$circleName, mCircleName=$mCircleName, circleCodeLGD=$circleCodeLGD" +
                ", sajjaName=$sajjaName, mSajjaName=$mSajjaName, sajjaCodeLGD=$sajjaCodeLGD" +
                ", sajjaCodeEferfar=$sajjaCodeEferfar, isDeleted=$isDeleted, createdDate=$createdDate" +
                ", createdBy=$createdBy, modifiedBy=$modifiedBy, modifiedDate=$modifiedDate)"
    }

}
