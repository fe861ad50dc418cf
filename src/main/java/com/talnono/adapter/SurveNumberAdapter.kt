/*
 * Lists labelled entries from modelBasicSpinner, numbered by each model's own index. Both the row
 * area and the delete icon send clicks to one RecyclerListClickListener. Each click passes the
 * same position and model, so the listener can tell the two apart only by the view argument.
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
import com.talnono.etp.model.modelBasicSpinner

class SurveNumberAdapter(
    private var spinnerList: ArrayList<modelBasicSpinner>?,
    private val itemSelectedListener: RecyclerListClickListener
):
    RecyclerView.Adapter<SurveNumberAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView= itemView.findViewById(R.id.tvTitle)
        private val countView: TextView= itemView.findViewById(R.id.tvIndex)
        /**
         * Both icons are public so onBindViewHolder can attach the click listeners.
         */
        val secondaryIcon: ImageView= itemView.findViewById(R.id.imageDelete)
        val primaryIcon: ImageView= itemView.findViewById(R.id.ll_suraynumber)
        private val context: Context=itemView.context


        fun bind(attachModel: modelBasicSpinner) {

            // The delete icon is made visible on every bind, with no case that hides it.
            secondaryIcon.visibility= View.VISIBLE
            titleView.text=attachModel.label
            // The number comes from the model, not the adapter position, e.g. a model with index 3
            // shows "3)" wherever it sits in the list.
            countView.text="${attachModel.index})"

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_survey_number, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attach = spinnerList!![position]
        holder.bind(attach)
        // Row and icon clicks each report the bind-time position, their own view and the model.
        holder.primaryIcon.setOnClickListener {
            itemSelectedListener.onItemClick(position, holder.primaryIcon, attach)
        }
        holder.secondaryIcon.setOnClickListener {
            itemSelectedListener.onItemClick(position, holder.secondaryIcon, attach)
        }
    }

    override fun getItemCount(): Int {
        return spinnerList?.size?:0
    }
}
