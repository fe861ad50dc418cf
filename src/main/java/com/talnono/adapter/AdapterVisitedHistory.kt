/*
 * Lists visit history entries, numbered from one, each with a prefixed visit date and the
 * officer's name. Tapping a row reports its bind-time index and entry to the
 * RecyclerListClickListener. The view argument passed to the listener is null.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelVisitedHistoryWrapper

class AdapterVisitedHistory : RecyclerView.Adapter<AdapterVisitedHistory.MyViewHolder> {
    private val items: List<ModelVisitedHistoryWrapper.Data>
    private var context: Context
    private val inflater: LayoutInflater
    private val listener: RecyclerListClickListener

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dateText: TextView
        var officerText: TextView
        var indexText: TextView
        var statusText : TextView
        var itemLayout : RelativeLayout

        init {
            dateText = view.findViewById(R.id.txt_date)
            officerText = view.findViewById(R.id.txt_officer_name)
            indexText = view.findViewById(R.id.txt_index)
            statusText = view.findViewById(R.id.txt_status)
            itemLayout = view.findViewById(R.id.row_item)
        }
    }

    constructor(
        arrayListAcc_: List<ModelVisitedHistoryWrapper.Data>,
        context: Context,
        itemSelectedListener: RecyclerListClickListener
    ) {
        items = arrayListAcc_
        this.context = context
        listener = itemSelectedListener
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.row_visited_history, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
        val data = items[i]
        // The index is one-based: i = 0 shows "1) ".
        holder.indexText.text = (i + 1).toString() + ") "
        // The date is prefixed with the visit_on string and " : ".
        holder.dateText.text = context.getString(R.string.visit_on) + " : " + data.dateTimes
        holder.officerText.text = data.officersName
        // The status text is hidden on every row of this list.
        holder.statusText.visibility=View.GONE

        holder.itemLayout.setOnClickListener {
            // The listener receives the bind-time index i, a null view and the entry itself.
            listener.onItemClick(i,null,data)
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }
}
