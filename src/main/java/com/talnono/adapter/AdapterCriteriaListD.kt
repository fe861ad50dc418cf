/*
 * Lists vendor records in a RecyclerView. Each row shows a 1-based serial number, the vendor name,
 * and a date converted from year-month-day to day-month-year. The date comes from createdDate, or
 * from formatDate when reading createdDate throws.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.CriteriaDModelWrapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdapterCriteriaListD(
    private val items: MutableList<CriteriaDModelWrapper.CriteriaDModel>,
    private var context: Context
) :
    RecyclerView.Adapter<AdapterCriteriaListD.MyViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.item_criteria_d, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = items[position]
        holder.serialView.text = "${position + 1}"
        holder.valueView.text = item.nameOfVendor


        // When createdDate is null, the !! throws inside the try, and the date part of formatDate
        // is used instead. A null formatDate throws out of onBindViewHolder, because the catch
        // block is not guarded.
        val date =
             try {
                 item.createdDate!!.split("T".toRegex()).dropLastWhile { it.isEmpty() }
                     .toTypedArray()
             } catch (e: Exception) {
                 e.printStackTrace()
                 item.formatDate!!.split("T".toRegex()).dropLastWhile { it.isEmpty() }
                     .toTypedArray()
             }
        val c = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        var date1: Date? = null
        try {
            // A ParseException leaves date1 null, which selects the raw text below.
            date1 = c.parse(date[0])
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val df = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        // A date part that cannot be parsed as yyyy-MM-dd is shown unchanged, with the time part
        // already removed.
        val createdDate = if (date1 != null) df.format(date1) else date[0]

        holder.dateView.text = createdDate
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var valueView = view.findViewById<TextView>(R.id.tv_value)
        internal var serialView = view.findViewById<TextView>(R.id.tv_serial)
        internal var dateView = view.findViewById<TextView>(R.id.tv_date)
    }
}
