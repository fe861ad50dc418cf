/*
 * Fills rows of the list_vehicle_complaints layout for a RecyclerView from the same record type
 * used for plots, and also shows each record's vehicle number. MyViewHolder caches the row views.
 * onBindViewHolder writes the fields, picks a status color, sets the icon visibility and installs
 * a click handler. Only rows whose status is exactly "Pending" report clicks, and they report them
 * to the listener set through setItemClickListener.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talnono.etp.R
import com.talnono.etp.model.VigilPendingPanchanamaData
import com.talnono.etp.utility.Util

class VigilVehiclePendingAdapter(
    private val list: List<VigilPendingPanchanamaData?>,
    private val context: Context
) : RecyclerView.Adapter<VigilVehiclePendingAdapter.MyViewHolder>() {

    /**
     * This listener must be assigned through setItemClickListener before any pending row is
     * tapped. Because it is lateinit, reading it unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listItemClickListener: RecyclerListClickListener

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.plot_number_textview)
        val ownerName: TextView = view.findViewById(R.id.owner_name_textview)
        val referenceText = view.findViewById<TextView>(R.id.re_no_textview)
        val status: TextView = view.findViewById(R.id.status_textview)
        val remarksText: TextView = view.findViewById(R.id.remarks_textview)
        val villageText = view.findViewById<TextView>(R.id.village_text)
        val dateText = view.findViewById<TextView>(R.id.date_textview)
        val statusIcon: ImageView = view.findViewById(R.id.date_imageview)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.list_vehicle_complaints, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val clickedRow = list[position]
        // Every entry must be non-null, or binding throws here. The data lands in views named for
        // other things: district in the plot number view and taluka in the owner view.
        holder.number.text = clickedRow!!.district
        holder.ownerName.text = clickedRow.taluka
        holder.referenceText.text = clickedRow.villageName
        holder.status.text = clickedRow.complaintStatus
        // The vehicle number is shown in the view named for remarks.
        holder.remarksText.text = clickedRow.vehicleNo
        holder.villageText.text = clickedRow.mineral
        holder.dateText.text =
            Util.reformatDate(clickedRow.createdDate, "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MM-yyyy hh:mm a")
        // The status string is compared exactly. For example, "Closed" maps to red and "Pending"
        // to yellow, while "closed" in lower case or a null status falls through to black.
        val statusColor = when (clickedRow.complaintStatus) {
            "Pending" -> com.google.android.libraries.places.R.color.quantum_yellow900
            "Closed" -> R.color.quantum_red
            "Cancle", "Cancel" -> R.color.quantum_red
            else -> R.color.black
        }
        holder.status.setTextColor(ContextCompat.getColor(context, statusColor))

        // The icon is set explicitly in both cases. A recycled holder would otherwise carry the
        // visibility left from the row it showed before.
        if (clickedRow!!.complaintStatus == "Pending") {
            holder.statusIcon.visibility = View.VISIBLE
        } else {
            holder.statusIcon.visibility = View.GONE
        }

        // Only pending entries react to a row click
        holder.itemView.setOnClickListener {
            // The listener receives the bound position, the tag "ROW" and the record itself.
            if (clickedRow!!.complaintStatus == "Pending") {
                listItemClickListener.onItemClick(position, "ROW", clickedRow)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setItemClickListener(ItemClickListener: RecyclerListClickListener) {
        this.listItemClickListener = ItemClickListener
    }
}
