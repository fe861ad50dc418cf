/*
 * Dialog button handler that, on any button press, asks the activity in context for
 * read-external-storage permission, using the request code from
 * IllegalExcavationDetails.getRequestCode().
 */
package com.talnono.officer_report

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import androidx.core.app.ActivityCompat

/**
 * Permission handling for storage access.
 */
class CheckPermissionClickListener : DialogInterface.OnClickListener {

    /**
     * Must hold an Activity before any click, or the cast in onClick throws.
     */
    internal var context: Context? = null

    override fun onClick(dialog: DialogInterface, which: Int) {
        ActivityCompat.requestPermissions(
            (context as Activity?)!!,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            IllegalExcavationDetails.getRequestCode()
        )
    }
}
