/*
 * Lists vehicles with type, subtype, mineral, quantity in brass units and vehicle number, plus an
 * icon whose click reports the row to the RecyclerListClickListener. The viewMode given at
 * construction decides the icon's visibility for every row. onBindViewHolder binds the texts
 * through ViewHolder.bind and then sets the icon's click listener with the position and the
 * vehicle model.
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
import com.talnono.etp.model.ModelPresentVehicleDetails

class PresentVehicleAdapter(
    private var vehicleList: ArrayList<ModelPresentVehicleDetails>?,
    private val itemSelectedListener: RecyclerListClickListener,
    private var viewMode: Int
): RecyclerView.Adapter<PresentVehicleAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val vehicleTypeView : TextView= itemView.findViewById(R.id.tvVehicleType)
        private val vehicleSubTypeView : TextView= itemView.findViewById(R.id.tvVehicleSubType)
        private val mineralView: TextView = itemView.findViewById(R.id.tvMineral)
        private val quantityView : TextView= itemView.findViewById(R.id.tvQuantity)
        private val vehicleNoView : TextView = itemView.findViewById(R.id.tvVehicleNo)
        /**
         * The icon is public so onBindViewHolder can attach the click listener.
         */
        val checkIcon : ImageView = itemView.findViewById(R.id.iv_deleteVehicle)
        private val context: Context=itemView.context


        fun bind(attachModel: ModelPresentVehicleDetails, viewMode: Int) {

            vehicleTypeView.text = attachModel.vehicleTypeName
            vehicleSubTypeView.text = attachModel.vehicleSubTypeName
            mineralView.text = attachModel.mineral
            // The quantity is followed by the brass_unit string, e.g. quantity 3 shows "3 " plus
            // that string.
            quantityView.text = "${attachModel.quantity} ${context.getString(R.string.brass_unit)}"
            vehicleNoView.text = attachModel.vehicleNo.toString()

            // Only viewMode 1 shows the icon, and every other value hides it.
            if (viewMode==1){
                checkIcon.visibility= View.VISIBLE
            }else{
                // INVISIBLE rather than GONE keeps the icon's space in the layout while it is
                // hidden.
                checkIcon.visibility= View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_present_vehicle_details, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attach = vehicleList!![position]
        holder.bind(attach, viewMode)
        // The listener receives the bind-time position, the icon view and the row model, and has
        // to cast the last two from Any?.
        holder.checkIcon.setOnClickListener {
            itemSelectedListener.onItemClick(position, holder.checkIcon, attach)
        }
    }

    override fun getItemCount(): Int {
        return vehicleList?.size?:0
    }
}
