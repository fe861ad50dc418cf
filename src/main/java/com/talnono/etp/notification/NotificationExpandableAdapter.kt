/*
 * Binds a list of notifications to expandable cards in a RecyclerView. Each row shows a 1-based
 * number, title, date, message and sender. Tapping a row flips the model's isExpanded flag and
 * rebinds only that row, so the expanded state lives in the items rather than in the recycled
 * views. From a card the user can open a detail screen chosen by the type flag. For flag 3, the
 * user can also open the stored location on a map when the notification is dated today or later.
 */
package com.talnono.etp.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.talnono.etp.R
import com.talnono.etp.model.ModelNotification
import com.talnono.etp.model.VigilPendingPanchanamaData
import com.talnono.etp.utility.Util
import com.talnono.officer_report.IllegalExcavationDetails
import com.talnono.officer_report.NotificationDetails
import com.talnono.officer_report.monitoring.ViewMap1
import com.talnono.officer_report.panchnama.vigilplot.ActivityVigilComplaintDetails
import com.talnono.officer_report.panchnama.vigilplot.ActivityVigilPlotComplaintDetails

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * items is untyped, yet every element is cast to ModelNotification when its row is bound, so an
 * element of any other type throws ClassCastException at that row.
 */
class NotificationExpandableAdapter
    (private val items: ArrayList<*>, context: Context) :
    RecyclerView.Adapter<NotificationExpandableAdapter.MyViewHolder>() {
    private val inflater: LayoutInflater

    // for context
    private var context: Context
    // The inner view holder reads the context through this getter to build strings and start
    // activities.
    fun getContext(): Context {
        return context
    }


    // Every row inflates the same layout; viewType is not consulted.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.list_expandable_notification, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val noti = items[position] as ModelNotification
        holder.bind(noti, position)
        holder.itemView.setOnClickListener {
            view -> toggleExpanded(noti, this, position, view)
        }
    }

    // notifyItemChanged makes RecyclerView call onBindViewHolder again for this position. There,
    // bind reads the new isExpanded value and shows or hides the expandable box. The only caller
    // passes this adapter as the adapter argument.
    private fun toggleExpanded(noti: ModelNotification, adapter: NotificationExpandableAdapter, position: Int, view: View) {
        noti.isExpanded = !noti.isExpanded
        adapter.notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val numberView: TextView = itemView.findViewById(R.id.sequence)
        private val cardView: CardView = itemView.findViewById(R.id.notification_card)
        private val titleView: TextView = itemView.findViewById(R.id.item_title)
        private val dateView: TextView = itemView.findViewById(R.id.item_date)
        private val iconView: ImageView = itemView.findViewById(R.id.item_icon)
        private val descriptionView: TextView = itemView.findViewById(R.id.textSmallDesc)
        private val byView: TextView = itemView.findViewById(R.id.byView)
        private val actionButton: Button = itemView.findViewById(R.id.action_button)
        private val expandTrigger: TextView = itemView.findViewById(R.id.expand_trigger)
        private val expandableLayout: LinearLayout = view.findViewById(R.id.expandable_box)

        /**
         * Every visibility is set in both directions, because a recycled holder may still show the
         * state of another row.
         */
        fun bind(noti: ModelNotification, position: Int) {
            val isExpanded = noti.isExpanded
            expandableLayout.setVisibility(if (isExpanded) View.VISIBLE else View.GONE)

            // Row numbers start at 1: position 0 shows "1".
            val pos = (position + 1).toString()

            titleView.text = Html.fromHtml("&nbsp;&nbsp;&nbsp; ${noti.name}")
            dateView.text = (getContext().getString(R.string.date) + " "
                    + noti.date)
            numberView.text = pos
            // LinkMovementMethod makes links in the HTML message clickable.
            descriptionView.movementMethod = LinkMovementMethod.getInstance()
            descriptionView.text = Html.fromHtml("&nbsp; ${noti.message}")
            byView.text = "By - ${noti.sentBy}"

            // Only flag 3 shows the map button. typeFlag, checked next, decides the details link
            // separately.
            if(noti.flag == "3"){
                actionButton.visibility = View.VISIBLE
            }else{
                actionButton.visibility = View.GONE
            }

            // ---set open details button visibility---
            if (noti.typeFlag == "1"
                || noti.typeFlag == "2"
                || noti.typeFlag == "3"
                || noti.typeFlag == "4"
            ) {
                // Type flags 1 to 4 each lead to a details screen below; any other flag hides the
                // link.
                expandTrigger.setVisibility(View.VISIBLE)
            } else {
                expandTrigger.setVisibility(View.GONE)
            }
            // ---open details---
            expandTrigger.setOnClickListener(
                View.OnClickListener { view ->
                    run {
                        // Exceptions from logging or starting an activity are printed and not
                        // rethrown.
                        try {
                            Log.e("11 flag", noti.typeFlag)
                            // Flag 1 opens NotificationDetails and flag 2 opens
                            // IllegalExcavationDetails. Both get the log id as "logid" and start
                            // without extra intent flags.
                            if (noti.typeFlag == "1") {
                                val bundle1 = Bundle()
                                bundle1.putString("logid", "" + noti.logId)
                                val detailsIntent = Intent(
                                    getContext(),
                                    NotificationDetails::class.java
                                )
                                detailsIntent.putExtras(bundle1)
                                getContext().startActivity(detailsIntent)
                            } else if (noti.typeFlag == "2") {
                                val bundle1 = Bundle()
                                bundle1.putString("logid", "" + noti.logId)
                                val detailsIntent = Intent(
                                    getContext(),
                                    IllegalExcavationDetails::class.java
                                )
                                detailsIntent.putExtras(bundle1)
                                getContext().startActivity(detailsIntent)
                            } else if (noti.typeFlag == "3") {
                                // Flags 3 and 4 pass the log id as "ComplaintTransactionId", plus
                                // an empty string under the VigilPendingPanchanamaData class name,
                                // and start the screen with NEW_TASK and CLEAR_TOP. Flag 3 opens
                                // the complaint screen and flag 4 the plot complaint screen.
                                val vigilComplaintDetails = Intent(
                                    getContext(),
                                    ActivityVigilComplaintDetails::class.java
                                )
                                vigilComplaintDetails.putExtra(
                                    "ComplaintTransactionId",
                                    noti.logId
                                )
                                vigilComplaintDetails.putExtra(
                                    VigilPendingPanchanamaData::class.java.name,
                                    ""
                                )
                                vigilComplaintDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                getContext().startActivity(vigilComplaintDetails)
                            } else if (noti.typeFlag == "4") {
                                val vigilComplaintDetails = Intent(
                                    getContext(),
                                    ActivityVigilPlotComplaintDetails::class.java
                                )
                                vigilComplaintDetails.putExtra(
                                    "ComplaintTransactionId",
                                    noti.logId
                                )
                                vigilComplaintDetails.putExtra(
                                    VigilPendingPanchanamaData::class.java.name,
                                    ""
                                )
                                vigilComplaintDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                getContext().startActivity(vigilComplaintDetails)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

            // open the location on the map unless the notification is too old
            actionButton.setOnClickListener { view_ ->
                val format: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                val calendar = Calendar.getInstance()
                // Today is formatted and parsed again so that both dates sit at midnight at day
                // precision. The difference is then whole days expressed in hours: today gives 0
                // and yesterday gives 24.
                val currentDate: String = format.format(calendar.time)
                val diff: Long
                var hour: Long
                try {
                    val frm_dte = format.parse(currentDate) as Date
                    // parse reads the leading day, English month abbreviation and year, and
                    // ignores any trailing text. If noti.date lacks that prefix, parsing throws,
                    // hour becomes 0 and the map opens.
                    val to_dte = format.parse(noti.date) as Date
                    diff = frm_dte.time - to_dte.time
                    hour = TimeUnit.MILLISECONDS.toHours(diff)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    hour = 0L
                }
                // restrict user after 12 hours
                if (hour > 12) {
                    // Because hour moves in steps of about 24, the 12-hour limit means any date
                    // before today shows this toast. Today's date, or a future date giving
                    // negative hours, opens the map.
                    Util.showLongToastText(
                        getContext(),
                        getContext().getString(R.string.lat_long_not_avail)
                    )
                } else {
                    // prepare map view
                    val bundle1 = Bundle()
                    // Concatenation makes each extra non-null: a null field arrives as the text
                    // "null".
                    bundle1.putString("LatLong", "" + noti.latLong)
                    bundle1.putString("Vehicle", "" + noti.vehicleinfo)
                    val map = Intent(getContext(), ViewMap1::class.java)
                    map.putExtras(bundle1)
                    getContext().startActivity(map)
                }
            }
        }
    }

    // Assigns the two properties declared without initializers. onCreateViewHolder uses this
    // inflater for every row.
    init {
        this.context = context
        inflater = LayoutInflater.from(context)
    }
}
