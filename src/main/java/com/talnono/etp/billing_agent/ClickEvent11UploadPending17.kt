package com.talnono.etp.billing_agent

/**
 * Uploads the current activity.pendingUploads list and suspends until uploadPendingVehicles
 * returns.
 */
internal suspend fun clickEvent11UploadPending17(activity: VehicleRegisterActivity) {
    activity.uploadPendingVehicles(activity.pendingUploads)
}
