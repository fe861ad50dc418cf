package com.talnono.etp.billing_agent

/**
 * Uploads the current activity.photoList2 list and suspends until uploadPhoto returns.
 */
internal suspend fun clickEvent11UploadPending29(activity: VehicleRegisterActivity) {
    activity.uploadPhoto(activity.photoList2)
}
