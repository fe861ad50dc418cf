/*
 * Dialog button listener that cancels its dialog on any button click.
 */
package com.talnono.etp.billing_agent

import android.content.DialogInterface

internal class CancelDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
