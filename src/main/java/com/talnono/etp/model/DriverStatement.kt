/*
 * Holds a driver's statement details plus a signature Bitmap, and defines value equality by hand.
 * The equals, hashCode and toString methods all cover the same seven fields, so two instances with
 * matching fields are interchangeable as set members or map keys.
 */
package com.talnono.etp.model

import android.graphics.Bitmap

import java.io.Serializable

class DriverStatement : Serializable {
    private var driverName: String? = null
    private var age: String? = null
    private var address: String? = null
    private var occupation: String? = null
    private var tahsilDar: String? = null
    private var courtDate: String? = null
    private var signImage: Bitmap? = null
    /**
     * Two statements are equal only when every field matches; a null field equals only another
     * null field, because Kotlin's != on nullable values checks for null before it calls equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriverStatement) return false
        if (driverName != other.driverName) return false
        if (age != other.age) return false
        if (address != other.address) return false
        if (occupation != other.occupation) return false
        if (tahsilDar != other.tahsilDar) return false
        if (courtDate != other.courtDate) return false
        if (signImage != other.signImage) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, so an instance whose fields are all null hashes to 0.
        var result = driverName?.hashCode() ?: 0
        result = 31 * result + (age?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (occupation?.hashCode() ?: 0)
        result = 31 * result + (tahsilDar?.hashCode() ?: 0)
        result = 31 * result + (courtDate?.hashCode() ?: 0)
        result = 31 * result + (signImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DriverStatement(driverName=$driverName, age=$age, address=$address, occupation=$occupation, tahsilDar=$tahsilDar, courtDate=$courtDate, signImage=$signImage)"
    }

}
