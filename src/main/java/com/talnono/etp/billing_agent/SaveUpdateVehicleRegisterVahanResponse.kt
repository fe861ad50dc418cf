/*
 * Saves the vehicle and driver details held on VehicleRegisterActivity into its local database. A
 * lookup on the registration fields picks between an insert and an update: no rows means insert.
 * Either way, the server vehicleId is then written onto the matching record.
 */
package com.talnono.etp.billing_agent

import android.database.Cursor
import android.util.Log

/**
 * Inserts or updates the vehicle keyed by state, RTO, series and number. The update branch leaves
 * the old-format number parts unchanged.
 */
internal fun saveUpdateVehicleRegisterVahanResponse(activity: VehicleRegisterActivity) {
    // The same four registration values key the lookup, the insert, the update and the final
    // server-id write, so changing one call without the others splits the record.
    val cursor: Cursor =
        activity.database!!.findVehicleByRegistration(
            activity.newState,
            activity.district,
            activity.newSeries,
            activity.newNumber,
        )

    if (cursor.count == 0) {
        Log.e("11 count", cursor.count.toString())
        // A new row gets the fixed status strings "new", "not synced" and "false", and cachedId
        // and axleCount are stored as text.
        activity.database!!.insertVehicleDetail(
            activity.newState,
            activity.district,
            activity.newSeries,
            activity.newNumber,
            activity.bhPrefix,
            activity.bhNumber,
            activity.ownerName,
            activity.capacity,
            activity.vehicleTypeName,
            "new",
            activity.vehicleId,
            "not synced",
            activity.mobileNo,
            activity.driverNameText,
            activity.driverMobile,
            activity.licenceNoText,
            activity.permitNoText,
            activity.addressText,
            "false",
            activity.transporterMobileNo,
            activity.cachedId.toString(),
            activity.axleCount.toString(),
        )
    } else {
        Log.e("11 count", cursor.count.toString())

        activity.database!!.updateVehicleDriverDetails(
            activity.newState,
            activity.district,
            activity.newSeries,
            activity.newNumber,
            activity.ownerName,
            activity.capacity,
            activity.vehicleTypeName,
            activity.licenceNoText,
            activity.permitNoText,
            activity.mobileNo,
            activity.driverNameText,
            activity.driverMobile,
            activity.addressText,
        )
    }
    cursor.close()

    // This runs after both branches, so an updated vehicle also gets the current vehicleId written
    // against its registration.
    activity.database!!.updateVehicleServerIdByRegistration(
        activity.newState,
        activity.district,
        activity.newSeries,
        activity.newNumber,
        activity.vehicleId,
    )
}
