/*
 * Shows EtpPolyResponseData1 items in a RecyclerView, one row_etp_list row per item. RecyclerView
 * calls onCreateViewHolder to inflate a row and cache its four TextViews in InvoiceViewHolder. It
 * then calls onBindViewHolder to fill those views from the item at a position. Validity dates go
 * through Util.reformatDate, and the raw string is shown if that call throws.
 */
package com.talnono.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talnono.etp.R
import com.talnono.etp.model.EtpPolyResponseData1
import com.talnono.etp.utility.Util

class AdapterEtpDetails(private val items: List<*>) : RecyclerView.Adapter<AdapterEtpDetails.InvoiceViewHolder>() {

    class InvoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_invoice_no)
        val subtitleView: TextView = itemView.findViewById(R.id.txt_invoice_serial)
        val startDateView: TextView = itemView.findViewById(R.id.txt_valid_from)
        val endDateView: TextView = itemView.findViewById(R.id.txt_valid_upto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_etp_list, parent, false)
        return InvoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        // The list is untyped, so each element must be an EtpPolyResponseData1; any other type
        // throws ClassCastException during binding.
        val item = items[position] as EtpPolyResponseData1
        // Set the data
        holder.subtitleView.text = (position + 1).toString() + ")" + " " + item.getInvoiceNo().toString()
        holder.titleView.text = item.getDistrict()

        // The input pattern expects milliseconds; if reformatDate throws, e.g. for a value without
        // the .SSS part, the catch shows the unformatted value.
        try {
            holder.startDateView.text = Util.reformatDate(
                item.getValidityFrom(),
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "dd-MM-yyyy hh:mm a"
            )

        } catch (e: Exception) {
            holder.startDateView.text = item.getValidityFrom()
        }

        try {
            holder.endDateView.text = Util.reformatDate(
                item.getValidUpto(),
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "dd-MM-yyyy hh:mm a"
            )
        } catch (e: Exception) {
            holder.endDateView.text = item.getValidUpto()
        }
    }

    /**
     * The count comes straight from the constructor list, so changing that list later needs a
     * notify call to refresh the view.
     */
    override fun getItemCount(): Int = items.size
}
