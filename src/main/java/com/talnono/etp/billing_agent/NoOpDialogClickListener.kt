/*
 * Dialog button listener that ignores every click and leaves the dialog as it is.
 */
package com.talnono.etp.billing_agent

import android.content.DialogInterface

internal class NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // No operation needed
    }
}
