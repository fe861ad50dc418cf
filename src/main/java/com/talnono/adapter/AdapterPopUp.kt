/*
 * Shows one row per unreceived eTP, numbering the rows from the adapter position and copying the
 * invoice number, date, vehicle and material text into the row's views.
 */
package com.talnono.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.PopUpResponseData

/**
 * Rows of eTPs that were not yet received: number, date, vehicle and material. Every element of
 * items must be a PopUpResponseData; otherwise the cast in onBindViewHolder throws.
 */
class AdapterPopUp(private val items: List<*>) : RecyclerView.Adapter<AdapterPopUp.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val serialView: TextView = itemView.findViewById(R.id.txt_serial_no)
        val invoiceView: TextView = itemView.findViewById(R.id.txt_invoice_no)
        val dateView: TextView = itemView.findViewById(R.id.txt_date)
        val vehicleView: TextView = itemView.findViewById(R.id.txt_vehicle_no)
        val materialView: TextView = itemView.findViewById(R.id.txt_material)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_popup_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position] as PopUpResponseData
        // Positions are zero-based, so the first row reads "1)", the second "2)".
        holder.serialView.text = (position + 1).toString() + ")"
        holder.invoiceView.text = item.invoiceNo
        holder.dateView.text = item.invoiceDate
        // Values are copied as they are; a null field leaves the view empty.
        holder.vehicleView.text = item.VehicleRegistrationNo
        holder.materialView.text = item.Material
    }

    override fun getItemCount(): Int = items.size
}
