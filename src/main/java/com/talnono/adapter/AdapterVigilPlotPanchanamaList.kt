/*
 * Lists pending plot panchnama records and opens ActivityPlotPanchnama for the tapped one. Binding
 * formats each record's date, joins its location fields into one line, and picks the owner and
 * type labels. The type depends on isIllegalExcavation; the owner label depends on whether
 * plotOwner is filled. The click handler copies the record's fields into intent extras. It also
 * adds an empty measurement list and an empty vehicle list as Gson JSON, each keyed by its model's
 * class name.
 */
package com.talnono.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talnono.etp.R
import com.talnono.etp.model.ModelMeasurementDetails
import com.talnono.etp.model.ModelPresentVehicleDetails
import com.talnono.etp.model.VigilPendingPlotPanchnamaResponseData
import com.talnono.etp.utility.Util
import com.talnono.officer_report.panchnama.plot.ActivityPlotPanchnama

class AdapterVigilPlotPanchanamaList(
    private val items: List<VigilPendingPlotPanchnamaResponseData>,
    context: Context
) :
    RecyclerView.Adapter<AdapterVigilPlotPanchanamaList.MyViewHolder>() {
    /**
     * Built once from the constructor context and reused for every row in onCreateViewHolder.
     */
    private val inflater: LayoutInflater
    private val context: Context

    init {
        this.context = context
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.row_pending_illegal_plot_panchnama, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
        val data = items[i]
        holder.titleText.text = data.plotOwnership
        holder.subtitleText.text = data.plotName
        holder.quantityText.text = data.illegalQty.toString()
        try {
            // Converts from a timestamp with milliseconds to day-month-year with a 12-hour clock
            // and AM/PM. If parsing throws, the catch shows the raw string instead.
            holder.dateText.text =
                Util.reformatDate(data.illegalPlotDate, "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MM-yyyy hh:mm a")
        } catch (e: Exception) {
            holder.dateText.text = data.illegalPlotDate
        }
        // The location is joined in this order: survey number, village, taluka, district, using
        // the separators as written.
        holder.locationText.text = data.surveyNo + ", " + data.village + ",  " + data.taluka + " ," + data.district + " "

        // The type label is fixed English text, not a string resource.
        if (data.isIllegalExcavation) {
            holder.typeText.text = "Illegal Excavation"
        } else {
            holder.typeText.text = "Illegal Stock"
        }

        // A non-blank plotOwner is shown with ownerMobileNo in parentheses under the plot_owner
        // label. A null or blank owner shows department under the department label instead.
        if (!data.plotOwner.isNullOrBlank()) {
            holder.ownerText.text = data.plotOwner + "(" + data.ownerMobileNo + ")"
            holder.labelText.setText(R.string.plot_owner)
        } else {
            holder.ownerText.text = data.department
            holder.labelText.setText(R.string.department)
        }

        // A null name becomes a null string through ?.toString(), which counts as blank. The else
        // branch clears the text so a recycled holder never keeps the previous record's person.
        if (!data.excavationPersonName?.toString().isNullOrBlank()) {
            holder.excavationPersonText.text = data.excavationPersonName + "(" + data.excavationPersonMobile + ")"
        } else {
            holder.excavationPersonText.text = ""
        }

        // The listener captures this record, so a tap sends the data that was bound to the row.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ActivityPlotPanchnama::class.java)
            // checkType is 1 for illegal excavation and 2 for illegal stock, matching the type
            // label shown in the row.
            if (data.isIllegalExcavation) {
                intent.putExtra("checkType", 1)
            } else {
                intent.putExtra("checkType", 2)
            }

            intent.putExtra("department",data.department)
            intent.putExtra("ownerName",data.plotOwner)
            intent.putExtra("ownerMobile",data.ownerMobileNo)
            intent.putExtra("districtId", data.districtId)
            intent.putExtra("talukaId", data.talukaId)
            // The village id extra is filled from censusId.
            intent.putExtra("villageId", data.censusId)
            intent.putExtra("district", data.district)
            intent.putExtra("taluka", data.taluka)
            intent.putExtra("village", data.village)
            // Quantity is sent as a Double and the server id as a String, so the receiving screen
            // must read them with those types.
            intent.putExtra("quantity", data.illegalQty.toDouble())
            intent.putExtra("serverId", data.id.toString())
            intent.putExtra("surveyno", data.surveyNo)
            intent.putExtra("latitude", data.latitude)
            intent.putExtra("longitude", data.longitude)
            intent.putExtra("excavationPerson", data.excavationPersonName)
            intent.putExtra("excavationPersonMobile", data.excavationPersonMobile)

            // An empty list serializes to an empty JSON array. The key is the model's full class
            // name.
            val measurementList= ArrayList<ModelMeasurementDetails>()
            val measurementWrapper=Gson().toJson(measurementList)
            intent.putExtra(ModelMeasurementDetails::class.java.name,measurementWrapper)

            val preferences = context.getSharedPreferences(
                "USER_ID", Context.MODE_PRIVATE
            )
            val userId = preferences.getString("user_id", "0")
            // The vehicle list is also sent empty, keyed the same way by class name.
            val allVehicleList=ArrayList<ModelPresentVehicleDetails>()
            val vigilVehicleDetailsJson= Gson().toJson(allVehicleList)
            intent.putExtra(ModelPresentVehicleDetails::class.java.name,vigilVehicleDetailsJson)

            // addFlags combines CLEAR_TOP and NEW_TASK, so both flags apply to the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var typeText: TextView
        var titleText: TextView
        var excavationPersonText: TextView
        var dateText: TextView
        var locationText: TextView
        var imageView: ImageView
        var subtitleText: TextView
        var ownerText: TextView
        var quantityText: TextView
        var labelText: TextView

        init {
            typeText = view.findViewById(R.id.txt_type)
            titleText = view.findViewById(R.id.txt_title)
            excavationPersonText = view.findViewById(R.id.tvPlotOwner)
            dateText = view.findViewById(R.id.txt_date)
            locationText = view.findViewById(R.id.txt_location)
            imageView = view.findViewById(R.id.img)
            subtitleText = view.findViewById(R.id.txt_subtitle)
            ownerText = view.findViewById(R.id.txt_owner)
            quantityText = view.findViewById(R.id.txt_quantity)
            labelText = view.findViewById(R.id.label_owner)
        }
    }
}
