package com.talnono.etp.billing_agent

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.google.android.libraries.places.R
import com.talnono.etp.utility.Util

/**
 * position must still be a valid index into getDisplayedApps when clicked, otherwise removeAt
 * throws.
 */
internal class RemoveItemClickListener(
    private val invoice: Invoice,
    private val position: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        invoice.getDisplayedApps().removeAt(position)
        val itemList = invoice.getItemListView()
        // The adapter is set again so the list redraws without the removed entry.
        itemList!!.setAdapter(invoice.adapter())

        val util = Util
        val appContext = invoice.applicationContext
        val message = invoice.resources.getString(R.string.entry_removed_successfully)
        util.showLongToastPadded(appContext, message)

        // When the last entry is removed, the title is cleared, the summary card and the brass
        // layout are hidden, and the selection resets to 0.
        if (invoice.getDisplayedApps().size == 0) {
            val title = invoice.findViewById<TextView>(R.id.title)
            title.setText("")

            val card = invoice.getSummaryCard()
            card!!.setVisibility(View.GONE)

            invoice.setSelectedPosition(0)

            invoice.layoutAmount2!!.setVisibility(View.GONE)
        }
    }
}
