/*
 * Holds one polyline string and a via string read by Gson from JSON. Only the polyline has a
 * getter, while equals, hashCode and toString use both fields.
 */
package com.talnono.etp.model

import com.google.gson.annotations.SerializedName

class EtpPolyResponseData2 {
    @SerializedName("polyline")
    private var polyline: String = ""

    @SerializedName("via")
    private var via: String = ""

    fun getPolyline(): String {
        return polyline
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EtpPolyResponseData2) return false
        // Two records with the same polyline but different via text are not equal.
        if (polyline != other.polyline) return false
        if (via != other.via) return false
        return true
    }

    override fun hashCode(): Int {
        var result = polyline.hashCode()
        result = 31 * result + via.hashCode()
        return result
    }

    override fun toString(): String {
        return "EtpPolyResponseData2(polyline=$polyline, via=$via)"
    }

}
