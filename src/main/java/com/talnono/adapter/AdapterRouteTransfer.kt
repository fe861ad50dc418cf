package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelRouteLocation

/**
 * Lists the stops of a route. When editable, each row has a delete button that removes the stop
 * from the caller's list and hands the changed list to onListChanged.
 */
class AdapterRouteTransfer(
    private val locations: MutableList<ModelRouteLocation>,
    private val context: Context,
    private val editable: Boolean,
    private val onListChanged: (MutableList<ModelRouteLocation>) -> Unit
) : RecyclerView.Adapter<AdapterRouteTransfer.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val serialText: TextView = view.findViewById(R.id.txt_serial_no)
        val nameText: TextView = view.findViewById(R.id.tv_name)
        val deleteButton: ImageView = view.findViewById(R.id.ivDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_route_list, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val location = locations[position]
        holder.serialText.text = (position + 1).toString() + ")"
        holder.nameText.text = location.name
        holder.deleteButton.visibility = if (editable) View.VISIBLE else View.GONE

        holder.deleteButton.setOnClickListener {
            // The holder's current position, since earlier removals shift the rows.
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) {
                locations.removeAt(index)
                notifyDataSetChanged()
                onListChanged(locations)
            }
        }
    }

    override fun getItemCount(): Int {
        return locations.size
    }
}
