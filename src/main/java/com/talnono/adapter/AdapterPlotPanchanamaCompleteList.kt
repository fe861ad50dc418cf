/*
 * Lists completed plot panchnama records (PendingPlotPanchnamaResponseData) in
 * row_plot_panchnama_complete_list rows. onBindViewHolder fills ownership, plot name, illegal
 * quantity, excavation person, a formatted date and a survey, village, taluka and district line.
 * It chooses the type label from isIllegalExcavation and the owner and status labels from whether
 * plotOwner is present. The PDF icon is shown only for a non-blank panchnamaPdfURL. Tapping it
 * opens that URL plus the encrypted panch id in an external viewer, with a toast if no app can
 * open it.
 */
package com.talnono.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talnono.etp.R
import com.talnono.etp.model.PendingPlotPanchnamaResponseData
import com.talnono.etp.utility.Util

class AdapterPlotPanchanamaCompleteList(items: List<*>, context: Context) :
    RecyclerView.Adapter<AdapterPlotPanchanamaCompleteList.MyViewHolder>() {
    private val items: List<*> = items
    private var context: Context = context
    private val inflater: LayoutInflater

    init {
        this.inflater = LayoutInflater.from(context)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView = view.findViewById(R.id.txt_plot_ownership)
        var subtitleView: TextView = view.findViewById(R.id.txt_panchnama_plot_name)
        var plotOwnerView: TextView = view.findViewById(R.id.txt_khanij_details)
        var illegalQtyView: TextView = view.findViewById(R.id.txt_department)
        var excavationPersonView: TextView = view.findViewById(R.id.txt_excavation_person)
        var dateView: TextView = view.findViewById(R.id.txt_date)
        var typeView: TextView = view.findViewById(R.id.txt_panchnama_type)
        var addressView: TextView = view.findViewById(R.id.txt_va_ta_di)
        var iconView: ImageView = view.findViewById(R.id.iv_panchanama_icon)
        var statusView: TextView = view.findViewById(R.id.txt_view_remaining_challan)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = inflater.inflate(R.layout.row_plot_panchnama_complete_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Elements must be PendingPlotPanchnamaResponseData; any other type throws
        // ClassCastException on bind.
        val item = items[position] as PendingPlotPanchnamaResponseData
        holder.titleView.setText(item.plotOwnership)
        holder.subtitleView.setText(item.plotName)
        // The quantity is shown through toString() with no unit or number formatting added.
        holder.illegalQtyView.setText(item.illegalQty.toString())
        // A null or blank name clears the field, so a recycled row does not keep the previous
        // person. Otherwise name and mobile are joined as "name(mobile)" with no space.
        if (item.excavationPersonName.isNullOrBlank()) {
            holder.excavationPersonView.setText("")
        } else {
            holder.excavationPersonView.setText(
                item.excavationPersonName + "(" + item.excavationPersonMobile + ")"
            )
        }

        // Unlike the ETP list, this input pattern has no milliseconds; if reformatDate throws, the
        // raw panchnamaDate is shown.
        try {
            holder.dateView.setText(
                Util.reformatDate(
                    item.panchnamaDate,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd-MM-yyyy hh:mm a"
                )
            )
        } catch (e: Exception) {
            holder.dateView.setText(item.panchnamaDate)
        }

        // Joins the parts with the separators exactly as written, e.g. survey 12, village V,
        // taluka T, district D gives "12, V,  T ,D ".
        holder.addressView.setText(item.surveyNo + ", " + item.village + ",  " + item.taluka + " ," + item.district + " ")
        // panchnamaPdfURL is read without a null check, so it must be non-null. The background is
        // reset in both branches because recycled holders may still carry the PDF drawable.
        if (!item.panchnamaPdfURL.isBlank()) {
            holder.iconView.setBackground(null)
            holder.iconView.setVisibility(View.VISIBLE)
            holder.iconView.setBackgroundResource(R.drawable.pdf_view_ic)
        } else {
            holder.iconView.setBackground(null)
            holder.iconView.setVisibility(View.GONE)
        }
        // Any record not flagged as illegal excavation is labelled as illegal stock; there is no
        // third case.
        if (item.isIllegalExcavation) {
            holder.typeView.setText("Illegal Excavation")
        } else {
            holder.typeView.setText("Illegal Stock")
        }
        // With no owner the row shows the department and the Unknown status. With an owner it
        // shows "owner(mobile)" and the Adhakruta_Khanij status.
        if (item.plotOwner == null || item.plotOwner.isBlank()) {
            holder.plotOwnerView.setText(item.department)
            holder.statusView.setText(R.string.Unknown)
        } else {
            holder.plotOwnerView.setText(item.plotOwner + "(" + item.ownerMobileNo + ")")
            holder.statusView.setText(R.string.Adhakruta_Khanij)
        }
        // The listener is re-attached on every bind, so it captures the item now shown. The icon
        // is GONE when there is no URL, so it cannot be tapped then.
        holder.iconView.setOnClickListener { view: View? ->
            try {
                // The encrypted panch id is appended to the base URL with no separator.
                val panchnamaDocument =
                    item.panchnamaPdfURL + Util.encryptString(item.panchId.toString())
                // startActivity throws when no app can handle the URI, and the catch shows a toast
                // instead of crashing.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(panchnamaDocument))
                (this@AdapterPlotPanchanamaCompleteList.context).startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Util.showShortToastColored(
                    this@AdapterPlotPanchanamaCompleteList.context,
                    this@AdapterPlotPanchanamaCompleteList.context.getString(R.string.document_other_app_message)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
