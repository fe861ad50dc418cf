package com.talnono.etp.billing_agent

import android.database.Cursor
import android.util.Log

/**
 * Inserts or updates the vehicle keyed by state, RTO, series and number. The update branch leaves
 * owner name and owner father name unchanged.
 */
internal fun saveUpdateVehicleRegisterVahanResponse(activity: VehicleRegisterActivity) {
    val cursor: Cursor =
        activity.database!!.findVehicleByRegistration(
            activity.stateCode,
            activity.rtoCode,
            activity.seriesCode,
            activity.vehicleNumber,
        )

    // A zero row count means no local record exists yet, so a full record is inserted with "new",
    // "not synced" and "false" flags.
    if (cursor.count == 0) {
        Log.e("11 count", cursor.count.toString())
        activity.database!!.insertVehicleDetail(
            activity.stateCode,
            activity.rtoCode,
            activity.seriesCode,
            activity.vehicleNumber,
            activity.ownerName,
            activity.ownerFatherName,
            activity.driverName,
            activity.driverFatherName,
            activity.driverMobile,
            "new",
            activity.serverId,
            "not synced",
            activity.driverLicenseNumber,
            activity.driverDob,
            activity.driverAddress,
            activity.ownerMobile,
            activity.ownerAddress,
            activity.driverIdProof,
            "false",
            activity.numberPhotoPath,
            activity.latitude.toString(),
            activity.longitude.toString(),
        )
    } else {
        Log.e("11 count", cursor.count.toString())

        activity.database!!.updateVehicleDriverDetails(
            activity.stateCode,
            activity.rtoCode,
            activity.seriesCode,
            activity.vehicleNumber,
            activity.driverName,
            activity.driverFatherName,
            activity.driverMobile,
            activity.ownerMobile,
            activity.ownerAddress,
            activity.driverLicenseNumber,
            activity.driverDob,
            activity.driverAddress,
            activity.driverIdProof,
        )
    }

    // This runs after both branches because the update call does not take serverId.
    activity.database!!.updateVehicleServerIdByRegistration(
        activity.stateCode,
        activity.rtoCode,
        activity.seriesCode,
        activity.vehicleNumber,
        activity.serverId,
    )
}
