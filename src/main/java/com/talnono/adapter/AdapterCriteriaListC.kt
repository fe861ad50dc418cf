/*
 * Lists crusher inspections in a RecyclerView. Each row shows a 1-based serial number, the crusher
 * holder name, and the inspection date converted from year-month-day to day-month-year. Each bind
 * reads the given list by position, so the list must not shrink without notifying the adapter.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.CriteriaCModelWrapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdapterCriteriaListC(
    private val items: MutableList<CriteriaCModelWrapper.CriteriaCModel>,
    private var context: Context
) :
    RecyclerView.Adapter<AdapterCriteriaListC.MyViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.item_criteria_c, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = items[position]
        holder.serialView.text = "${position + 1}"
        holder.valueView.text = item.crusherHolderName


        // Splitting on T keeps only the date part of a timestamp. Kotlin's split keeps trailing
        // empty strings, so dropLastWhile removes them. A null crusherInspectionDate throws a
        // NullPointerException here.
        val date =
            item.crusherInspectionDate!!.split("T".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        // Locale.ENGLISH fixes digit handling for both parsing and output regardless of device
        // language.
        val c = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        var date1: Date? = null
        try {
            // parse may stop before the end of the text, so trailing characters after a valid
            // yyyy-MM-dd do not cause a fallback.
            date1 = c.parse(date[0])
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val df = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        // A date part that is not yyyy-MM-dd is shown as it came.
        val createdDate = if (date1 != null) df.format(date1) else date[0]

        holder.dateView.text = createdDate
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var valueView: TextView = view.findViewById(R.id.tv_value)
        internal var serialView: TextView = view.findViewById(R.id.tv_serial)
        internal var dateView: TextView = view.findViewById(R.id.tv_date)
    }
}
