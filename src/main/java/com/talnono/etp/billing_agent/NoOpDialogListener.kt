/*
 * A dialog click listener that ignores the click and both of its arguments.
 */
package com.talnono.etp.billing_agent

import android.content.DialogInterface

internal class NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        //Nothing TO Do Here
    }
}
