/*
 * Dialog click listener that ignores the dialog and the pressed button.
 */
package com.talnono.etp.billing_agent

import android.content.DialogInterface

class SaveInvoiceDialogListener11 : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) = Unit
}
