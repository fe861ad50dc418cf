/*
 * Lists completed vehicle panchnama records (PendingOnlinePanchnameModel) in rot_panchnama_list
 * rows. onBindViewHolder copies vehicle, type, mineral, date and title into the cached views. It
 * picks the amount and status labels by the NSP plot inventory flag and turns the DriverMobNo
 * check type into a readable label. Rows with a non-zero notice id show a PDF icon. Tapping the
 * icon builds a document URL from panchnamaPdfURL plus the encrypted panch id and passes it to an
 * ACTION_VIEW handler, with a colored toast if the launch throws.
 */
package com.talnono.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talnono.etp.R
import com.talnono.etp.model.PendingOnlinePanchnameModel
import com.talnono.etp.utility.Util

class AdapterPanchanamaCompleteList(items: List<*>, context: Context) :
    RecyclerView.Adapter<AdapterPanchanamaCompleteList.MyViewHolder>() {
    private val items: List<*> = items
    private var context: Context = context
    private val inflater: LayoutInflater

    init {
        this.inflater = LayoutInflater.from(context)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView = view.findViewById(R.id.txt_remark)
        var subtitleView: TextView = view.findViewById(R.id.txt_label)
        var dateView: TextView = view.findViewById(R.id.txt_date)
        var materialView: TextView = view.findViewById(R.id.txt_material_name)
        var iconView: ImageView = view.findViewById(R.id.iv_panchanama_icon)
        var amountView: TextView = view.findViewById(R.id.txt_gst_amount)
        var driverView: TextView = view.findViewById(R.id.txt_driver_number)
        var vehicleView: TextView = view.findViewById(R.id.txt_vehicle_owner_name)
        var statusView: TextView = view.findViewById(R.id.txt_view_remaining_challan)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = inflater.inflate(R.layout.rot_panchnama_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = items[position] as PendingOnlinePanchnameModel
        holder.titleView.setText(item.vehicleno)
        holder.subtitleView.setText(item.vehTypeName)
        holder.materialView.setText(item.mineral)
        holder.dateView.setText(item.dateLog)
        holder.vehicleView.setText(item.englishTitle)

        // The flag is a string tested by prefix, so any value starting with "true" takes this
        // branch, and a null value throws NullPointerException through !!. This branch shows the
        // trip number under the GST label.
        if (item.isNSPPlotInventory!!.startsWith("true")) {

            holder.amountView.setText(item.tripNo)
            holder.statusView.setText(context.getString(R.string.gst))

        } else {

            // An invoice number starting with "0", e.g. "0" or "012", leaves the amount blank;
            // "45" is shown as is. A null value throws through !!.
            if (item.invoiceNo!!.startsWith("0")) {
                holder.amountView.setText("")
            } else {
                holder.amountView.setText(item.invoiceNo)
            }

            holder.statusView.setText(context.getString(R.string.khanij_fee))
        }

        // A null checkTypeName throws through !!. Any other name than the DriverMobNo code is
        // shown unchanged.
        if (item.checkTypeName!!.startsWith("DriverMobNo")) {
            holder.driverView.setText("Driver Mobile Number")
        } else {
            holder.driverView.setText(item.checkTypeName)
        }

        // The PDF icon is hidden only when the notice id is exactly 0
        if (item.panchNoticeId == 0) {
            // The background is cleared in both branches because holders are recycled and may
            // still carry the PDF drawable from an earlier row.
            holder.iconView.setBackground(null)
            holder.iconView.setVisibility(View.GONE)
        } else {
            holder.iconView.setBackground(null)
            holder.iconView.setVisibility(View.VISIBLE)
            holder.iconView.setBackgroundResource(R.drawable.pdf_view_ic)
        }


        // The listener is attached on every bind, replacing the one from the row this holder
        // showed before, so the lambda always captures the current item.
        holder.iconView.setOnClickListener { view: View? ->
            try {
                // The encrypted id is appended directly to panchnamaPdfURL with no separator, so
                // the base URL must already end where the id belongs.
                val panchnamaDocument =
                    item.panchnamaPdfURL + Util.encryptString(item.panchId.toString())
                Log.e("11 url", panchnamaDocument)
                // startActivity throws when no installed app can handle this URI, and the catch
                // below turns that into a toast instead of a crash.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(panchnamaDocument))
                (this@AdapterPanchanamaCompleteList.context).startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Util.showShortToastColored(
                    this@AdapterPanchanamaCompleteList.context,
                    this@AdapterPanchanamaCompleteList.context.getString(R.string.document_other_app_message)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
