/*
 * Fills rows of the list_plot_complaints layout from a list of records for a RecyclerView.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its views once. onBindViewHolder
 * then writes the record fields, colors the status text, shows or hides the status icon and
 * attaches a click handler. Only rows whose status is exactly "Pending" forward their clicks, and
 * they go to the listener passed to setItemClickListener.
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

class VigilPlotPendingAdapter(
    private val list: List<VigilPendingPanchanamaData?>,
    private val context: Context
) : RecyclerView.Adapter<VigilPlotPendingAdapter.MyViewHolder>() {

    /**
     * Because it is lateinit, setItemClickListener must be called before a pending row is clicked;
     * otherwise the click throws UninitializedPropertyAccessException.
     */
    private lateinit var listItemClickListener: RecyclerListClickListener

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val plotNumber: TextView = view.findViewById(R.id.plot_number_textview)
        val ownerName: TextView = view.findViewById(R.id.owner_name_textview)
        val referenceText = view.findViewById<TextView>(R.id.re_no_textview)
        val status: TextView = view.findViewById(R.id.status_textview)
        private val remarksText: TextView = view.findViewById(R.id.remarks_textview)
        val villageText: TextView = view.findViewById(R.id.village_text)
        val dateText = view.findViewById<TextView>(R.id.date_textview)
        val statusIcon: ImageView = view.findViewById(R.id.date_imageview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.list_plot_complaints, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val clickedRow = list[position]
        // A null entry in the list throws here during binding. The fields go into views with
        // different names: district goes to the plot number view, taluka to the owner view and
        // village name to the reference view.
        holder.plotNumber.text = clickedRow!!.district
        holder.ownerName.text = clickedRow.taluka
        holder.referenceText.text = clickedRow.villageName
        holder.status.text = clickedRow.complaintStatus
        holder.villageText.text = clickedRow.mineral
        // The source and target patterns are passed to Util.reformatDate, which expects
        // createdDate in the first pattern with milliseconds and asks for day-month-year output
        // with 12-hour time.
        holder.dateText.text =
            Util.reformatDate(clickedRow.createdDate, "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MM-yyyy hh:mm a")

        // The match is exact and case-sensitive. "Pending" gives yellow, and "Closed" and both
        // cancel spellings give red. Anything else, including null or "pending", gives black.
        val statusColor = when (clickedRow.complaintStatus) {
            "Pending" -> com.google.android.libraries.places.R.color.quantum_yellow900
            "Closed" -> R.color.quantum_red
            "Cancle", "Cancel" -> R.color.quantum_red
            else -> R.color.black
        }
        holder!!.status.setTextColor(ContextCompat.getColor(context, statusColor))

        // Both branches are needed because a recycled holder keeps its last visibility. Without
        // the else branch, a holder first bound to a pending row would still show the icon when
        // reused for a closed entry.
        if (clickedRow!!.complaintStatus == "Pending") {
            holder!!.statusIcon.visibility = View.VISIBLE
        } else {
            holder.statusIcon.visibility = View.GONE
        }

        // Only pending entries react to a row click
        holder.itemView.setOnClickListener {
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
