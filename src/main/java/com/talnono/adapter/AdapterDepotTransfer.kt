/*
 * Lists transfer trips in a RecyclerView. Each row shows trip number, destination, start and end
 * timestamps, vehicle number, material, and two labelled quantities. Each timestamp is reformatted
 * through Util.reformatDate. If that throws a ParseException, the raw server text is shown
 * instead. The context supplies both the inflater and the unit strings appended to the quantities.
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
import com.talnono.etp.model.PlotToStockListResponseData
import com.talnono.etp.utility.Util
import java.text.ParseException

class AdapterDepotTransfer(
    private val items: MutableList<PlotToStockListResponseData>,
    private var context: Context
) :
    RecyclerView.Adapter<AdapterDepotTransfer.MyViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.item_stock_transfer, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = items[position]
        // The trip number follows a colon and a space, so trip 42 reads as : 42.
        holder.codeView.text = ": ${item.tripNo}"
        holder.plotView.text = item.destination
        try {
            // If reformatting throws a ParseException, the end date view shows validityUpto
            // exactly as received.
            holder.endDateView.text = Util.reformatDate(
                item.validityUpto,
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd-MM-yyyy hh:mm a"
            )
        } catch (e: ParseException) {
            e.printStackTrace()
            holder.endDateView.text = item.validityUpto
        }
        try {
            // Same fallback for the start date, which shows createdDate unchanged on a
            // ParseException.
            holder.startDateView.text = Util.reformatDate(
                item.createdDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd-MM-yyyy hh:mm a"
            )

        } catch (e: ParseException) {
            e.printStackTrace()
            holder.startDateView.text = item.createdDate
        }
        try {
            // distance is labelled with the tonne string. Any exception while building this text,
            // such as a missing resource, shows 0 instead.
            holder.quantityView.text = ("${item.distance} ${context.getString(R.string.tonne)}")
        } catch (e: java.lang.Exception) {
            holder.quantityView.text = "0"
            e.printStackTrace()
        }

        holder.remarksView.text = item.vehicleNo
        // A recycled view keeps whatever visibility it last had, so it is set on every bind.
        holder.container.visibility = View.VISIBLE
        holder.transferTypeView.text = item.material
        // This has no fallback, unlike the lines above. A null liftingQty reads as null followed
        // by the unit string.
        holder.unitView.text = "${item.liftingQty} ${context.getString(R.string.unit_sqm)}"

    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var codeView: TextView = view.findViewById(R.id.tv_code)
        internal var plotView: TextView = view.findViewById(R.id.tv_plot)
        internal var quantityView: TextView = view.findViewById(R.id.tv_quantity)
        internal var remarksView: TextView = view.findViewById(R.id.tv_remarks)
        internal var startDateView: TextView = view.findViewById(R.id.tv_date_start)
        internal var endDateView: TextView = view.findViewById(R.id.tv_date_end)
        internal var ownerView: TextView = view.findViewById(R.id.tv_owner)
        internal var container: LinearLayout = view.findViewById(R.id.container)
        internal var transferTypeView: TextView = view.findViewById(R.id.tv_transfer_type)
        internal var unitView: TextView = view.findViewById(R.id.tv_unit)
        internal var otherView: TextView = view.findViewById(R.id.tv_other)

    }
}
