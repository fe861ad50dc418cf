/*
 * Lists pending vehicle panchnama records in rot_panchnama_list rows and opens ActivityPanchnama
 * for the tapped record. Binding follows the same rules as the completed list. Vehicle, type,
 * mineral, date and title are copied, the amount and status labels depend on the NSP plot
 * inventory flag, and the DriverMobNo check type gets a readable label. A row tap packs the
 * record's fields into Intent extras under fixed string keys, and a receiver must read them with
 * exactly those keys.
 */
package com.talnono.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talnono.etp.R
import com.talnono.etp.model.PendingOnlinePanchnameModel
import com.talnono.officer_report.panchnama.vehicles.ActivityPanchnama

class AdapterPanchanamaList(items: List<*>, context: Context) :
    RecyclerView.Adapter<AdapterPanchanamaList.MyViewHolder>() {
    private val items: List<*> = items
    private var context: Context = context
    private val inflater: LayoutInflater

    init {
        this.inflater = LayoutInflater.from(context)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView = view.findViewById(R.id.txt_remark)
        var subtitleView: TextView = view.findViewById(R.id.txt_label)
        var materialView: TextView = view.findViewById(R.id.txt_material_name)
        var dateView: TextView = view.findViewById(R.id.txt_date)
        var remarkView: TextView = view.findViewById(R.id.txt_vehicle_owner_name)
        var amountView: TextView = view.findViewById(R.id.txt_gst_amount)
        var driverView: TextView = view.findViewById(R.id.txt_driver_number)
        var statusView: TextView = view.findViewById(R.id.txt_view_remaining_challan)
        var iconView: ImageView = view.findViewById(R.id.iv_panchanama_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = inflater.inflate(R.layout.rot_panchnama_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Elements must be PendingOnlinePanchnameModel; any other type throws ClassCastException
        // on bind.
        val item = items[position] as PendingOnlinePanchnameModel
        holder.titleView.setText(item.vehicleno)
        holder.subtitleView.setText(item.vehTypeName)
        holder.materialView.setText(item.mineral)
        holder.dateView.setText(item.dateLog)
        holder.remarkView.setText(item.englishTitle)
        // A null isNSPPlotInventory, invoiceNo or checkTypeName throws NullPointerException
        // through !!, so every item must carry all three.
        if (item.isNSPPlotInventory!!.startsWith("true")) {
            holder.amountView.setText(item.tripNo)
            holder.statusView.setText(context.getString(R.string.gst))

        } else {
            // An invoice number starting with "0" shows as blank, e.g. "0" gives "" and "45" gives
            // "45".
            if (item.invoiceNo!!.startsWith("0")) {
                holder.amountView.setText("")
            } else {
                holder.amountView.setText(item.invoiceNo)
            }
            holder.statusView.setText(context.getString(R.string.khanij_fee))
        }
        // Only the DriverMobNo code is relabelled; every other check type name is shown as
        // received.
        if (item.checkTypeName!!.startsWith("DriverMobNo")) {
            holder.driverView.setText("Driver Mobile Number")
        } else {
            holder.driverView.setText(item.checkTypeName)
        }
        // The whole row is clickable. Each bind replaces the listener, so a recycled holder opens
        // the item it currently shows.
        holder.itemView.setOnClickListener { view: View? ->
            val intent = Intent(this@AdapterPanchanamaList.context, ActivityPanchnama::class.java)
            intent.putExtra("vehicle", item.vehicleno)
            intent.putExtra("CheckType", item.checkTypeName)
            intent.putExtra("materialType", item.mineral)
            // Numeric ids are sent as strings through toString(), e.g. logId 42 becomes "42", so
            // the receiver must read them with getStringExtra and parse them.
            intent.putExtra("logId", item.logId.toString())
            Log.e("11 log", item.logId.toString())
            intent.putExtra("checkedLocation", item.location)
            intent.putExtra("msgtitle", item.englishTitle)
            intent.putExtra("districtId", item.districtId.toString())
            intent.putExtra("talukaId", item.talukaId.toString())
            intent.putExtra("dateLog", item.dateLog)
            intent.putExtra("vehicleSubTypeId", item.fineVehicleTypeId.toString())
            intent.putExtra("vehicleSubType", item.fineVehTypeName.toString())
            // Tags the launch with the "from" extra so the opened screen can tell it came from
            // this list.
            intent.putExtra("from", "Regular")
            // NEW_TASK lets startActivity work when context is not an Activity. CLEAR_TOP closes
            // any activities above an existing ActivityPanchnama in the task instead of stacking a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this@AdapterPanchanamaList.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
