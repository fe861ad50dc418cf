/*
 * Holds one owner-details record as Gson fills it from JSON, with each field bound to its key by
 * @SerializedName. The class has a no-argument constructor, so Gson runs the initializers first,
 * and any key missing from the JSON keeps its default: an empty string, zero or false. Only id and
 * name can be read from outside. The other fields are read only by equals, hashCode and toString,
 * which all walk the same fields in the same declared order, so equal objects give equal hashes.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

/**
 * This is not a data class, so equality and the printed form come only from the three overrides
 * below. A field added here must be added to each of them, or two records that differ only in that
 * field would compare equal.
 */
class ModelOwnerDetailsResponseData {

    @SerializedName("district")
    private val district = ""

    @SerializedName("stateId")
    private val stateId = 0

    @SerializedName("state")
    private val state = ""

    @SerializedName("organizationTypeName")
    private val organizationTypeName = ""

    @SerializedName("pageNm")
    private val pageNm = 0

    @SerializedName("gstUpdatedCount")
    private val gstUpdatedCount = 0

    @SerializedName("userType")
    private val userType = 0

    @SerializedName("addressOfApplicant")
    private val addressOfApplicant = ""

    @SerializedName("placeofIncorporation")
    private val placeofIncorporation = ""

    @SerializedName("natureOfBuisness")
    private val natureOfBuisness = ""

    @SerializedName("shareCapital")
    private val shareCapital = 0

    @SerializedName("nationality")
    private val nationality = ""

    /**
     * This is public, unlike most fields, so code outside the class can read the record's number;
     * equals and hashCode still include it along with all the rest.
     */
    @SerializedName("id")
    val id = 0

    @SerializedName("licenseeType")
    private val licenseeType = ""

    @SerializedName("divisionId")
    private val divisionId = 0

    @SerializedName("districtId")
    private val districtId = 0

    /**
     * This is the other public field, and it stays an empty string when the JSON has no name key.
     */
    @SerializedName("name")
    val name = ""

    @SerializedName("address")
    private val address = ""

    @SerializedName("mobileNo1")
    private val mobileNo1 = ""

    @SerializedName("landline")
    private val landline = ""

    @SerializedName("emailId")
    private val emailId = ""

    @SerializedName("organizationType")
    private val organizationType = 0

    @SerializedName("contactPersonName")
    private val contactPersonName = ""

    @SerializedName("contactPersonMobileNo")
    private val contactPersonMobileNo = ""

    @SerializedName("profilePhoto")
    private val profilePhoto = ""

    /**
     * This is the only Boolean field. It enters the hash through Boolean.hashCode, which gives
     * 1231 for true and 1237 for false, so even a default record does not hash to zero.
     */
    @SerializedName("isCompleted")
    private val isCompleted = false

    @SerializedName("dsC_Comapny")
    private val dsCComapny = ""

    @SerializedName("dsC_Key")
    private val dsCKey = ""

    @SerializedName("remark")
    private val remark = ""

    @SerializedName("key")
    private val key = ""

    @SerializedName("panNo")
    private val panNo = ""

    /**
     * Held as text: an identity number has twelve digits, more than an Int holds. A number in this
     * key is read as its digits.
     */
    @SerializedName("aadharNo")
    private val aadharNo = ""

    @SerializedName("gstNo")
    private val gstNo = ""

    @SerializedName("pinCode")
    private val pinCode = ""

    @SerializedName("talukaId")
    private val talukaId = 0

    @SerializedName("taluka")
    private val taluka = ""

    @SerializedName("censusId")
    private val censusId = 0

    @SerializedName("census")
    private val census = ""

    @SerializedName("createdBy")
    private val createdBy = ""

    @SerializedName("modifiedBy")
    private val modifiedBy = ""

    @SerializedName("createdDate")
    private val createdDate = ""

    @SerializedName("modifiedDate")
    private val modifiedDate = ""

    /**
     * This is held as text, unlike isCompleted, so it is compared with string equality and hashed
     * as a string.
     */
    @SerializedName("isDeleted")
    private val isDeleted = ""

    @SerializedName("createdDateFormatdate")
    private val createdDateFormatdate = ""

    @SerializedName("modifiedDateFormatdate")
    private val modifiedDateFormatdate = ""

    /**
     * Checks identity first, then type, then each field in declared order, and returns false at
     * the first mismatch. Since the class is final, the is-check admits only this exact type.
     * Strings compare by content through Kotlin's ==, and numbers and the Boolean compare by
     * value. Two records are equal only when every field matches, so two copies of one owner
     * differ as soon as modifiedDate differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelOwnerDetailsResponseData) return false
        if (district != other.district) return false
        if (stateId != other.stateId) return false
        if (state != other.state) return false
        if (organizationTypeName != other.organizationTypeName) return false
        if (pageNm != other.pageNm) return false
        if (gstUpdatedCount != other.gstUpdatedCount) return false
        if (userType != other.userType) return false
        if (addressOfApplicant != other.addressOfApplicant) return false
        if (placeofIncorporation != other.placeofIncorporation) return false
        if (natureOfBuisness != other.natureOfBuisness) return false
        if (shareCapital != other.shareCapital) return false
        if (nationality != other.nationality) return false
        if (id != other.id) return false
        if (licenseeType != other.licenseeType) return false
        if (divisionId != other.divisionId) return false
        if (districtId != other.districtId) return false
        if (name != other.name) return false
        if (address != other.address) return false
        if (mobileNo1 != other.mobileNo1) return false
        if (landline != other.landline) return false
        if (emailId != other.emailId) return false
        if (organizationType != other.organizationType) return false
        if (contactPersonName != other.contactPersonName) return false
        if (contactPersonMobileNo != other.contactPersonMobileNo) return false
        if (profilePhoto != other.profilePhoto) return false
        if (isCompleted != other.isCompleted) return false
        if (dsCComapny != other.dsCComapny) return false
        if (dsCKey != other.dsCKey) return false
        if (remark != other.remark) return false
        if (key != other.key) return false
        if (panNo != other.panNo) return false
        if (aadharNo != other.aadharNo) return false
        if (gstNo != other.gstNo) return false
        if (pinCode != other.pinCode) return false
        if (talukaId != other.talukaId) return false
        if (taluka != other.taluka) return false
        if (censusId != other.censusId) return false
        if (census != other.census) return false
        if (createdBy != other.createdBy) return false
        if (modifiedBy != other.modifiedBy) return false
        if (createdDate != other.createdDate) return false
        if (modifiedDate != other.modifiedDate) return false
        if (isDeleted != other.isDeleted) return false
        if (createdDateFormatdate != other.createdDateFormatdate) return false
        if (modifiedDateFormatdate != other.modifiedDateFormatdate) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the first field's hash, and an empty district hashes to 0.
        var result = district.hashCode()
        // Each step multiplies the running total by 31 and adds the next field's hash, while Int
        // fields add their own value. Int arithmetic wraps silently on overflow, so large results
        // turn negative without error.
        result = 31 * result + stateId
        result = 31 * result + state.hashCode()
        result = 31 * result + organizationTypeName.hashCode()
        result = 31 * result + pageNm
        result = 31 * result + gstUpdatedCount
        result = 31 * result + userType
        result = 31 * result + addressOfApplicant.hashCode()
        result = 31 * result + placeofIncorporation.hashCode()
        result = 31 * result + natureOfBuisness.hashCode()
        result = 31 * result + shareCapital
        result = 31 * result + nationality.hashCode()
        // Only multiplications by 31 and the same additions follow this step. So two records that
        // differ only by one in id have hashes that differ by 31 to the thirty-second power,
        // wrapped to an Int.
        result = 31 * result + id
        result = 31 * result + licenseeType.hashCode()
        result = 31 * result + divisionId
        result = 31 * result + districtId
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + mobileNo1.hashCode()
        result = 31 * result + landline.hashCode()
        result = 31 * result + emailId.hashCode()
        result = 31 * result + organizationType
        result = 31 * result + contactPersonName.hashCode()
        result = 31 * result + contactPersonMobileNo.hashCode()
        result = 31 * result + profilePhoto.hashCode()
        // Worked example for a default record: every field before this one is 0 or an empty
        // string, so result is 0 up to here and then becomes 1237. The nineteen empty-string steps
        // after it each multiply by 31, giving 1237 times 31 to the nineteenth power, wrapped to
        // an Int.
        result = 31 * result + isCompleted.hashCode()
        result = 31 * result + dsCComapny.hashCode()
        result = 31 * result + dsCKey.hashCode()
        result = 31 * result + remark.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + panNo.hashCode()
        result = 31 * result + aadharNo.hashCode()
        result = 31 * result + gstNo.hashCode()
        result = 31 * result + pinCode.hashCode()
        result = 31 * result + talukaId
        result = 31 * result + taluka.hashCode()
        result = 31 * result + censusId
        result = 31 * result + census.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + modifiedBy.hashCode()
        result = 31 * result + createdDate.hashCode()
        result = 31 * result + modifiedDate.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + createdDateFormatdate.hashCode()
        result = 31 * result + modifiedDateFormatdate.hashCode()
        return result
    }

    /**
     * Prints every field as name=value in declared order, the same order equals and hashCode use.
     * Values go in as they stand with no quoting, so an empty string shows as nothing after its
     * equals sign.
     */
    override fun toString() =
        "ModelOwnerDetailsResponseData(district=$district, stateId=$stateId, state=$state, organizationTypeName=$organizationTypeName, pageNm=$pageNm, gstUpdatedCount=$gstUpdatedCount, userType=$userType, addressOfApplicant=$addressOfApplicant, placeofIncorporation=$placeofIncorporation, natureOfBuisness=$natureOfBuisness, shareCapital=$shareCapital, nationality=$nationality, id=$id, licenseeType=$licenseeType, divisionId=$divisionId, districtId=$districtId, name=$name, address=$address, mobileNo1=$mobileNo1, landline=$landline, emailId=$emailId, organizationType=$organizationType, contactPersonName=$contactPersonName, contactPersonMobileNo=$contactPersonMobileNo, profilePhoto=$profilePhoto, isCompleted=$isCompleted, dsCComapny=$dsCComapny, dsCKey=$dsCKey, remark=$remark, key=$key, panNo=$panNo, aadharNo=$aadharNo, gstNo=$gstNo, pinCode=$pinCode, talukaId=$talukaId, taluka=$taluka, censusId=$censusId, census=$census, createdBy=$createdBy, modifiedBy=$modifiedBy, createdDate=$createdDate, modifiedDate=$modifiedDate, isDeleted=$isDeleted, createdDateFormatdate=$createdDateFormatdate, modifiedDateFormatdate=$modifiedDateFormatdate)"
}
