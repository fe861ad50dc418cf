/*
 * Shows one row per suspicious plot report with serial number, district, taluka, census, date,
 * coordinates and remark. Each bind turns the raw element back into a
 * SuspesiousPlotDetailsWrapper.Data through a shared Gson instance. It then copies that object's
 * fields into the holder's views.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talnono.etp.R
import com.talnono.etp.model.SuspesiousPlotDetailsWrapper

/**
 * Lists reported suspicious plots: place, date, coordinates and remark. The reply's dataList has
 * no element type, so Gson fills it with maps; each row is read back into a Data object.
 */
class AdapterSuspeciousDetails(private val plots: List<*>, context: Context) :
    RecyclerView.Adapter<AdapterSuspeciousDetails.MyViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * A single Gson instance is reused for every bind instead of being created per row.
     */
    private val gson = Gson()

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val serialView: TextView = view.findViewById(R.id.txt_serial_no)
        val districtView: TextView = view.findViewById(R.id.txt_district)
        val talukaView: TextView = view.findViewById(R.id.txt_taluka)
        val censusView: TextView = view.findViewById(R.id.txt_census)
        val dateView: TextView = view.findViewById(R.id.txt_date)
        val locationView: TextView = view.findViewById(R.id.txt_location)
        val remarkView: TextView = view.findViewById(R.id.txt_remark)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.suspisious_plot_history, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A JSON tree round trip converts whatever the element is, typically a map, into Data by
        // matching keys to fields. An element Gson cannot map leaves those fields at their
        // defaults.
        val data = gson.fromJson(
            gson.toJsonTree(plots[position]),
            SuspesiousPlotDetailsWrapper.Data::class.java
        )
        // Plain numbering from 1, without a trailing bracket.
        holder.serialView.text = (position + 1).toString()
        holder.districtView.text = data.district
        holder.talukaView.text = data.taluka
        holder.censusView.text = data.census
        holder.dateView.text = data.date
        // Joined as "lat, long", for example 18.5 and 73.8 give "18.5, 73.8".
        holder.locationView.text = "${data.latitude}, ${data.longitude}"
        holder.remarkView.text = data.remark
    }

    override fun getItemCount(): Int = plots.size
}
