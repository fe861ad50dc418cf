/*
 * Lists officer visit history entries, one row_officer_visited_history row each, with a serial,
 * date-time, plot name, district and taluka. The inflater is created once from the constructor
 * context and reused by onCreateViewHolder. onBindViewHolder then copies the fields of the item at
 * each position into the holder's cached TextViews.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talnono.etp.R
import com.talnono.etp.model.ModelVisitedHistoryWrapper

class AdapterOfficerVisitedHistory(items: List<*>, context: Context) :
    RecyclerView.Adapter<AdapterOfficerVisitedHistory.MyViewHolder>() {

    private val items: List<*> = items
    private var context: Context = context
    /**
     * Built once from the constructor context and shared by every onCreateViewHolder call, instead
     * of being looked up from the parent on each inflate.
     */
    private val inflater = LayoutInflater.from(context)

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val serialView: TextView = view.findViewById(R.id.txt_serial_no)
        val districtView: TextView = view.findViewById(R.id.txt_district)
        val talukaView: TextView = view.findViewById(R.id.txt_taluka)
        val plotNameView: TextView = view.findViewById(R.id.txt_plot_name)
        val dateTimeView: TextView = view.findViewById(R.id.txt_date)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Elements must be ModelVisitedHistoryWrapper.Data; any other type throws
        // ClassCastException on bind.
        val data = items[position] as ModelVisitedHistoryWrapper.Data

        // Serial number, starting at 1
        holder.serialView.text = (position + 1).toString()

        // Data binding for officer visited history
        holder.dateTimeView.text = data.dateTimes
        holder.plotNameView.text = data.plotName
        holder.districtView.text = data.district
        holder.talukaView.text = data.taluka
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterOfficerVisitedHistory.MyViewHolder {
        val view = inflater.inflate(R.layout.row_officer_visited_history, parent, false)
        return MyViewHolder(view)
    }

    /**
     * An empty list gives zero rows, so onBindViewHolder is never called.
     */
    override fun getItemCount(): Int = items.size
}
