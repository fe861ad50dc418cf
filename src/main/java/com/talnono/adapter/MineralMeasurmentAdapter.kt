/*
 * Lists measurement entries with a serial number, a name and a "length*width*height/100 =
 * quantity" line with the cum unit label, sharing the row layout of MeasurmentPanchnamaAdapter.
 * Here the delete icon is shown, so a tap on it reaches the listener with the row's position and
 * model.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelMeasurementDetails
import java.util.ArrayList

class MineralMeasurmentAdapter(
    private var items: ArrayList<ModelMeasurementDetails>?,
    private val listener: RecyclerListClickListener
) :
    RecyclerView.Adapter<MineralMeasurmentAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.iv_deleteMeasurment)
        private val nameText: TextView = itemView.findViewById(R.id.tvName)
        private val detailsText: TextView = itemView.findViewById(R.id.tvSizeAndArea)
        private val srNoText: TextView = itemView.findViewById(R.id.tvSrNo)
        private val context: Context

        init {
            context = itemView.context
        }

        fun bindData(attachModel: ModelMeasurementDetails) {
            // Set on every bind so that the icon is tappable on each row, including recycled ones.
            imageView.visibility = View.VISIBLE
            nameText.text = attachModel.name
            // The /100 is only text, and the quantity is not computed here. If length is 10, width
            // 5, height 20 and the stored quantity is 10, the row reads "10*5*20/100 = 10" plus
            // the unit label.
            detailsText.text = "${attachModel.length}*" +
                "${attachModel.width}*${attachModel.height}/100 = ${attachModel.quantity} " +
                context.getString(R.string.lbl_unit_cum)
            // The serial number gets a closing parenthesis, so srNo 3 shows as "3)".
            srNoText.text = attachModel.srNo.toString() + ")"
        }

        fun getImageView() = imageView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attachModel = items!![position]
        holder.bindData(attachModel)

        // The listener is set again on every bind and replaces the one from the row's earlier
        // item, so the caller gets this row's position and model.
        holder.getImageView().setOnClickListener {
            listener.onItemClick(position, holder.getImageView(), attachModel)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.pdf_item_odm_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
