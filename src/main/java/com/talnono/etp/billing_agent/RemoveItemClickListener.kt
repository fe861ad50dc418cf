package com.talnono.etp.billing_agent

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.google.android.libraries.places.R
import com.talnono.etp.utility.Util

/**
 * position must still be a valid index into getScannedBarcodes when clicked, otherwise removeAt
 * throws.
 */
internal class RemoveItemClickListener(
    private val invoice: Invoice,
    private val position: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        invoice.getScannedBarcodes().removeAt(position)
        // The adapter is set again so the list redraws without the removed entry.
        invoice.getItemListView()!!.setAdapter(invoice.adapter())

        Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.entry_removed_successfully))

        // When the last entry is removed, the title is cleared, the summary card and the brass
        // layout are hidden, and the selection resets to 0.
        if (invoice.getScannedBarcodes().size == 0) {
            invoice.findViewById<TextView>(R.id.title).setText("")

            invoice.getSummaryCard()!!.setVisibility(View.GONE)

            invoice.setBrassFlag(0)

            invoice.brassLayout!!.setVisibility(View.GONE)
        }
    }
}
