/*
 * Binds each pending plot record to a row and, on tap, starts ActivityPlotPanchnama with the
 * record's fields as extras. Rows are inflated with one LayoutInflater made from the constructor's
 * context, and that same context starts the activity. The click handler converts the record's
 * mineral and vehicle entries into ModelMeasurementDetails and ModelPresentVehicleDetails lists
 * numbered from 1. It serializes each list to JSON with Gson before adding it to the intent.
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
import com.talnono.etp.model.PendingPlotPanchnamaResponseData
import com.talnono.etp.utility.Util
import com.talnono.officer_report.panchnama.plot.ActivityPlotPanchnama

/**
 * Lists the illegal plots still waiting for a panchnama. Elements must be
 * PendingPlotPanchnamaResponseData. Tapping a row opens ActivityPlotPanchnama prefilled from that
 * record, with its measured minerals and seized vehicles.
 */
class AdapterPlotPanchanamaList(private val items: List<*>, context: Context) :
    RecyclerView.Adapter<AdapterPlotPanchanamaList.MyViewHolder>() {
    /**
     * Built once from the constructor's context and used for every row instead of the parent's
     * context.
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
        // An element of another type makes this cast throw ClassCastException.
        val data = items[i] as PendingPlotPanchnamaResponseData
        holder.titleText.text = data.plotOwnership
        holder.subtitleText.text = data.plotName
        holder.quantityText.text = data.illegalQty.toString()
        try {
            // The server time is reformatted for display, for example 14:05 becomes 02:05 PM after
            // the day-month-year part. If parsing throws, the raw string is shown instead.
            holder.dateText.text =
                Util.reformatDate(data.IllegalPlotDate, "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MM-yyyy hh:mm a")
        } catch (e: Exception) {
            holder.dateText.text = data.IllegalPlotDate
        }
        // Joins survey number, village, taluka and district with commas in that order.
        holder.locationText.text = data.surveyNo + ", " + data.village + ",  " + data.taluka + " ," + data.district + " "

        if (data.isIllegalExcavation) {
            holder.typeText.text = "Illegal Excavation"
        } else {
            holder.typeText.text = "Illegal Stock"
        }

        // With an owner present the row shows the owner with the mobile in parentheses, as
        // name(mobile), under the plot owner label. With a null or blank owner it shows the
        // department under the department label.
        if (!data.plotOwner.isNullOrBlank()) {
            holder.ownerText.text = data.plotOwner + "(" + data.ownerMobileNo + ")"
            holder.labelText.setText(R.string.plot_owner)
        } else {
            holder.ownerText.text = data.department
            holder.labelText.setText(R.string.department)
        }

        if (!data.excavationPersonName.isNullOrBlank()) {
            holder.excavationPersonText.text = data.excavationPersonName + "(" + data.excavationPersonMobile + ")"
        } else {
            // Clearing the text keeps a recycled holder from still showing the previous record's
            // person.
            holder.excavationPersonText.text = ""
        }

        // The listener is set again on every bind and captures this bind's record, so a recycled
        // holder opens the record it now shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ActivityPlotPanchnama::class.java)
            // checkType 1 is illegal excavation and 2 illegal stock, as on the row.
            if (data.isIllegalExcavation) {
                intent.putExtra("checkType", 1)
            } else {
                intent.putExtra("checkType", 2)
            }

            intent.putExtra("department", data.department)
            intent.putExtra("ownerName", data.plotOwner)
            intent.putExtra("ownerMobile", data.ownerMobileNo)
            intent.putExtra("districtId", data.districtId)
            intent.putExtra("talukaId", data.talukaId)
            intent.putExtra("villageId", data.censusId)
            intent.putExtra("district", data.district)
            intent.putExtra("taluka", data.taluka)
            intent.putExtra("village", data.village)
            intent.putExtra("quantity", data.illegalQty)
            // The record id is sent as a string, not a number.
            intent.putExtra("serverId", data.id.toString())
            intent.putExtra("surveyno", data.surveyNo)
            intent.putExtra("latitude", data.latitude)
            intent.putExtra("longitude", data.longitude)
            intent.putExtra("excavationPerson", data.excavationPersonName)
            intent.putExtra("excavationPersonMobile", data.excavationPersonMobile)

            // The plot's minerals and vehicles travel as JSON keyed by the model class names.
            val measurementList = ArrayList<ModelMeasurementDetails>()
            // A null list or null entries are skipped. srNo is read before the add, so entries are
            // numbered 1, 2, 3 in list order.
            for (mineral in data.illegalPlotMinerals.orEmpty().filterNotNull()) {
                measurementList.add(ModelMeasurementDetails().apply {
                    srNo = measurementList.size + 1
                    illegalPlotId = mineral.illegalPlotId
                    materialId = mineral.materialId
                    name = mineral.mineral
                    length = mineral.length
                    width = mineral.width
                    height = mineral.height
                    quantity = mineral.quantity
                    unit = mineral.unit
                })
            }
            // The extra's key is the model's fully qualified class name, so the receiving screen
            // must read the same key.
            intent.putExtra(ModelMeasurementDetails::class.java.name, Gson().toJson(measurementList))

            val vehicleList = ArrayList<ModelPresentVehicleDetails>()
            // Same conversion as the minerals: a null list or null entries are skipped, and
            // numbering starts at 1.
            for (vehicle in data.illegalPlotVehiclesmodels.orEmpty().filterNotNull()) {
                vehicleList.add(ModelPresentVehicleDetails().apply {
                    srNo = vehicleList.size + 1
                    id = vehicle.id
                    illegalId = vehicle.illegalPlotId
                    vehicleTypeName = vehicle.vehicleType
                    vehicleSubTypeName = vehicle.fineVehicleTypeName
                    vehicleNo = vehicle.vehicleNo
                    mineral = vehicle.mineral
                    quantity = vehicle.quantity
                })
            }
            intent.putExtra(ModelPresentVehicleDetails::class.java.name, Gson().toJson(vehicleList))

            // NEW_TASK is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // CLEAR_TOP removes any activities above an existing ActivityPlotPanchnama in the task
            // instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var typeText: TextView = view.findViewById(R.id.txt_type)
        var titleText: TextView = view.findViewById(R.id.txt_title)
        var excavationPersonText: TextView = view.findViewById(R.id.tvPlotOwner)
        var dateText: TextView = view.findViewById(R.id.txt_date)
        var locationText: TextView = view.findViewById(R.id.txt_location)
        var imageView: ImageView = view.findViewById(R.id.img)
        var subtitleText: TextView = view.findViewById(R.id.txt_subtitle)
        var ownerText: TextView = view.findViewById(R.id.txt_owner)
        var quantityText: TextView = view.findViewById(R.id.txt_quantity)
        var labelText: TextView = view.findViewById(R.id.label_owner)
    }
}
