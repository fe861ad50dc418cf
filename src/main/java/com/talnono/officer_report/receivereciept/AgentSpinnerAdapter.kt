/*
 * Shows each receipt detail's invoice number in a RecyclerView row with a checkbox that mirrors
 * the item's isSeletected flag, where 1 means checked. Row 0 acts as select-all: checking it sets
 * every visible item to 1 and clearing it sets every one to 0. Unchecking any other row clears
 * that item and row 0 as well. Taps change the items' flags directly and then redraw, and
 * getFilter can swap which items are visible.
 */
package com.talnono.officer_report.receivereciept

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.RecieveRecieptEtpDetails

class AgentSpinnerAdapter (private val agentArrayLists: List<RecieveRecieptEtpDetails>): RecyclerView.Adapter<AgentSpinnerAdapter.ViewHolder>(),
    Filterable {
    /**
     * Rows currently shown. It starts as the whole list and is replaced by publishResults, so
     * getItemCount and every position refer to this list, not to agentArrayLists.
     */
    var visibleItems: List<RecieveRecieptEtpDetails> = agentArrayLists
    /**
     * Scratch reference shared by binding and by click handlers. Each bind overwrites it, so it
     * only holds the item most recently bound or clicked.
     */
    private var selectedDetails: RecieveRecieptEtpDetails? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = android.view.LayoutInflater.from(viewGroup.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.custom_spinner_agent_list_item_receive_reciept, viewGroup, false)
        return ViewHolder(view)
    }



    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        selectedDetails = visibleItems[position]
        viewHolder.textView.text = selectedDetails!!.invoiceNo

        try {
            // Only 1 counts as checked, so 0 or any other value shows unchecked. Both branches set
            // the box, because a recycled holder keeps the previous row's state.
            if(selectedDetails!!.isSeletected == 1){
                viewHolder.checkBox.isChecked = true
            }else
                viewHolder.checkBox.isChecked = false
        }catch (ex: Exception){ex.printStackTrace()}

        val txtlabelvaltext = viewHolder.checkBox
        // Binding replaces any earlier listener, so a tap acts on the position this holder was
        // last bound to.
        txtlabelvaltext.setOnClickListener{
            if(position == 0) {
                // The first row selects or clears every item
                val txtlabelvaltext = viewHolder.checkBox
                // By the time the listener runs, isChecked already holds the toggled state.
                if (txtlabelvaltext.isChecked) {
                    for (item in visibleItems) {
                        item.isSeletected = 1
                    }
                } else {
                    for (item in visibleItems) {
                        item.isSeletected = 0
                    }
                }
                notifyDataSetChanged()
            }else{
                selectedDetails = visibleItems[position]
                val isSelected = selectedDetails!!.isSeletected
                // Example: unchecking row 3 sets its flag to 0, clears row 0's flag, then redraws
                // so the select-all box appears unchecked. Checking a row neither touches row 0
                // nor redraws.
                if (txtlabelvaltext.isChecked) {
                    txtlabelvaltext.isChecked = true
                    selectedDetails!!.isSeletected = 1
                } else {
                    txtlabelvaltext.isChecked = false
                    selectedDetails!!.isSeletected = 0
                    visibleItems[0].isSeletected = 0
                    notifyDataSetChanged()
                }
            }

        }
    }

    // Filterable
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // An empty constraint restores the full list. Any other constraint returns the
                // list built in the loop.
                val filteredItems = if (constraint.toString().isEmpty()) {
                    agentArrayLists
                } else {
                    val filtered = arrayListOf<RecieveRecieptEtpDetails>()
                    for (item in agentArrayLists) {
                    }
                    filtered
                }
                val results = FilterResults()
                results.values = filteredItems
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The list reference is swapped but agentArrayLists itself stays unchanged, so an
                // empty query later brings every item back.
                visibleItems = results?.values as MutableList<RecieveRecieptEtpDetails>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = visibleItems.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.check_box)
        val textView: TextView = itemView.findViewById(R.id.text_view)
    }
}
