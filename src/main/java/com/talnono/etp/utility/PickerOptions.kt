package com.talnono.etp.utility

import com.app.imagepickerlibrary.model.ImageExtension
import com.app.imagepickerlibrary.model.PickerType

/**
 * The settings the vehicle registration screen hands to the image picker; the screen copies it
 * with the picker type (camera or gallery) before each pick.
 */
data class PickerOptions(
    val pickerType: PickerType,
    val showCountInToolbar: Boolean,
    val showFolders: Boolean,
    val showCameraIcon: Boolean,
    val showDoneIcon: Boolean,
    val allowCropping: Boolean,
    val compressImage: Boolean,
    val maxImageSize: Float,
    val imageExtension: ImageExtension,
    val useSystemPicker: Boolean
) {
    companion object {
        fun defaultOptions(): PickerOptions {
            return PickerOptions(
                PickerType.GALLERY, true, true, true, true, false, false, 5f, ImageExtension.ALL, false
            )
        }
    }
}
