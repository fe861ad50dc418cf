package com.talnono.etp.billing_agent

/**
 * Uploads the current activity.photoUploads list and suspends until uploadPhoto returns.
 */
internal suspend fun clickEvent11UploadPending17(activity: VehicleRegisterActivity) {
    activity.uploadPhoto(activity.photoUploads)
}
