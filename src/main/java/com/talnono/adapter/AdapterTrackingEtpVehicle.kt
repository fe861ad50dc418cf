/*
 * Binds ETP vehicle tracking records into RecyclerView rows, one row per list entry.
 * onCreateViewHolder inflates the row layout, and MyViewHolder looks up its text views once.
 * onBindViewHolder then fills those views from the record at that position, reformatting the
 * validity dates and adding unit labels. The vehicle filter string given at construction decides
 * whether the vehicle-number block is shown. Taps are passed to the listener only when the context
 * is a GetTrackingInfo screen.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelTrackingVehicleWrapper
import com.talnono.etp.utility.Util
import com.talnono.officer_report.tracking.GetTrackingInfo
import java.text.ParseException

class AdapterTrackingEtpVehicle(arrayListAcc_: List<ModelTrackingVehicleWrapper.Data>,
                                private var context: Context,
                                private val itemSelectedListener: RecyclerListClickListener,
                                str_vehicle: String) : RecyclerView.Adapter<AdapterTrackingEtpVehicle.MyViewHolder>() {
    private val items: List<ModelTrackingVehicleWrapper.Data>
    private val inflater: LayoutInflater
    /**
     * onBindViewHolder only compares this with the empty string. Empty shows each row's own
     * vehicle number, and any other value hides the block holding it.
     */
    private var vehicleFilter: String

    init {
        items = arrayListAcc_
        vehicleFilter = str_vehicle
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v: View = inflater.inflate(R.layout.row_tracking_vehicle, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = items[position]

        holder.invoiceView.setText(data.invoiceNo)
        holder.destinationView.setText(data.destination)
        holder.plotNameView.setText(data.plotName)
        try {
            // Turns the server's ISO-style value into day-month-year with a 12-hour clock and an
            // AM/PM marker. If reformatDate throws ParseException, the raw server text is shown
            // instead of leaving the field blank.
            val str = Util.reformatDate(data.validityUpto, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a")
            holder.validityUptoView.setText(str)
        } catch (e: ParseException) {
            e.printStackTrace()
            holder.validityUptoView.setText(data.validityUpto)
        }
        // Same conversion and fallback for the start of validity.
        try {
            val str = Util.reformatDate(data.validityFrom, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a")
            holder.validityFromView.setText(str)
        } catch (e: ParseException) {
            e.printStackTrace()
            holder.validityFromView.setText(data.validityFrom)
        }
        try {

            // If building the distance text throws, the field shows a bare 0 with no unit label.
            holder.distanceView.setText(data.distance.toString() + " " + context.getString(R.string.km))
        } catch (e: Exception) {
            holder.distanceView.setText("0")
            e.printStackTrace()
        }
        holder.driverMobileView.setText(data.driverMobileNo)
        // When the filter is set, the vehicle number text is left as it was on a recycled row, but
        // its container is hidden, so nothing shows.
        if (vehicleFilter == "") {
            holder.vehicleNoView.setText(data.vehicleNo)
            holder.container.setVisibility(View.VISIBLE)
        } else {
            holder.container.setVisibility(View.GONE)
        }

        holder.materialView.setText(data.material)

        try {
            // Brass and ton, matched in any letter case, get localized unit labels. Any other unit
            // is appended as stored, after the quantity and a space.
            if (data.materialUnit.equals("brass", ignoreCase = true)) {
                holder.quantityView.setText(data.quantity.toString() + " " + context.getResources().getString(R.string.brass))
            } else if (data.materialUnit.equals("ton", ignoreCase = true)) {
                holder.quantityView.setText(data.quantity.toString() + " " + context.getResources().getString(R.string.ton))
            } else {
                holder.quantityView.setText(data.quantity.toString() + " " + data.materialUnit)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            holder.quantityView.setText(data.quantity.toString() + " " + data.materialUnit)
        }

        // The click is passed on only when the hosting context's class is exactly GetTrackingInfo,
        // with the bound position and record and an empty third argument.
        holder.itemView.setOnClickListener(View.OnClickListener { v -> if (context.javaClass == GetTrackingInfo::class.java) {
            itemSelectedListener.onItemClick(position, data, "")
        } })
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Resolves each row view once per inflated row, so a bind only sets text and visibility.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var plotNameView: TextView
        var vehicleNoView: TextView
        var destinationView: TextView
        var validityUptoView: TextView
        var validityFromView: TextView
        var materialView: TextView
        var quantityView: TextView
        var driverMobileView: TextView
        var distanceView: TextView
        var invoiceView: TextView
        var container:LinearLayout

        init {
            distanceView = itemView.findViewById(R.id.txt_distance)
            materialView = itemView.findViewById(R.id.txt_material)
            invoiceView = itemView.findViewById(R.id.txt_invoice_no)
            quantityView = itemView.findViewById(R.id.txt_quantity)
            validityFromView = itemView.findViewById(R.id.txt_valid_from)
            validityUptoView = itemView.findViewById(R.id.txt_valid_to)
            plotNameView = itemView.findViewById(R.id.txt_plot_name)
            destinationView = itemView.findViewById(R.id.txt_destination)
            vehicleNoView = itemView.findViewById(R.id.txt_vehicle_no)
            driverMobileView = itemView.findViewById(R.id.txt_driver_mobile_no)
            // container is the view whose visibility onBindViewHolder toggles from the vehicle
            // filter.
            container = itemView.findViewById(R.id.container)
        }
    }
}
