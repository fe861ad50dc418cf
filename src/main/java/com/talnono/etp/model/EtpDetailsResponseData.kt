/*
 * Maps one JSON entry, read by Gson, to a district id and name, a validity string, and start and
 * end coordinates kept as text. Each @SerializedName ties a field to its JSON key, including the
 * underscored coordinate keys. The hand-written equals, hashCode and toString cover the same seven
 * fields.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class EtpDetailsResponseData {
    @SerializedName("districtId")
    private var districtId = 0

    @SerializedName("district")
    private var district: String = ""

    @SerializedName("validUpto")
    private var validUpto: String = ""

    /**
     * Latitude and longitude stay as strings exactly as sent, so equality compares their text:
     * "12.50" and "12.5" count as different.
     */
    @SerializedName("startPoint_Lat")
    private var startPointLat: String = ""

    @SerializedName("startPoint_Long")
    private var startPointLong: String = ""

    @SerializedName("endPoint_Lat")
    private var endPointLat: String = ""

    @SerializedName("endPoint_Long")
    private var endPointLong: String = ""
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EtpDetailsResponseData) return false
        if (districtId != other.districtId) return false
        if (district != other.district) return false
        if (validUpto != other.validUpto) return false
        if (startPointLat != other.startPointLat) return false
        if (startPointLong != other.startPointLong) return false
        if (endPointLat != other.endPointLat) return false
        if (endPointLong != other.endPointLong) return false
        return true
    }

    override fun hashCode(): Int {
        // The id seeds the hash, and each field is folded in as result times 31 plus its hash,
        // with Int overflow wrapping. For example, id 1 and district "A" give 1*31+65 = 96 before
        // the next step.
        var result = districtId
        result = 31 * result + district.hashCode()
        result = 31 * result + validUpto.hashCode()
        result = 31 * result + startPointLat.hashCode()
        result = 31 * result + startPointLong.hashCode()
        result = 31 * result + endPointLat.hashCode()
        result = 31 * result + endPointLong.hashCode()
        return result
    }

    override fun toString(): String {
        return "EtpDetailsResponseData(districtId=$districtId, district=$district, validUpto=$validUpto, startPointLat=$startPointLat, startPointLong=$startPointLong, endPointLat=$endPointLat, endPointLong=$endPointLong)"
    }

}
