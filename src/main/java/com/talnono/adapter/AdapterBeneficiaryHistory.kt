/*
 * Shows beneficiary history records in a RecyclerView and narrows them by a text query. The
 * adapter keeps two references to the list it is given. arrayListCopy is the source that every
 * query runs against. arrayList1 is the list that getItemCount and onBindViewHolder read. The
 * Filter builds a new list for each query, and publishResults swaps that list into arrayList1
 * before notifying, so the count and the bound rows come from the same list.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelBeneficiaryHistoryResponseData1
import com.talnono.etp.utility.Util

class AdapterBeneficiaryHistory(
    private val items: MutableList<ModelBeneficiaryHistoryResponseData1>,
    private var context: Context,
    private val itemSelectedListener: RecyclerListClickListener
) :
    RecyclerView.Adapter<AdapterBeneficiaryHistory.MyViewHolder>(), Filterable {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts as the same list object as items, not a copy. performFiltering reads only this list,
     * so a narrower query never depends on an earlier result.
     */
    private var arrayListCopy: MutableList<ModelBeneficiaryHistoryResponseData1>? = items
    /**
     * The displayed list. It is the full list until publishResults replaces it with a filter
     * result.
     */
    private var arrayList1: MutableList<ModelBeneficiaryHistoryResponseData1>? = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.item_beneficiary_history, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = arrayList1!!.get(position)
        holder.titleView.text = item.etpNumbers
        holder.dateView.text =
            Util.reformatDate(item.receiveDate, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a")
        holder.codeView.text = item.beneficiaryName
        holder.nameView.text = item.aadharNo
        holder.countView.text = "${item.quantity}"

        // The listener receives the position within the currently displayed list, captured at bind
        // time, together with the bound item.
        holder.container.setOnClickListener {
            itemSelectedListener.onItemClick(position, null, item)
        }

    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString()
                val filterResults = FilterResults()
                // An empty query hands back the full list. That list includes rows whose aadharNo
                // and etpNumbers are both null, which the loop below would drop.
                if (charString.isEmpty()) {
                    filterResults.values = arrayListCopy
                } else {
                    val filteredList: MutableList<ModelBeneficiaryHistoryResponseData1> = ArrayList()
                    for (row in arrayListCopy!!) {
                        try {
                            // Matching is a case-sensitive substring test. Query 12 keeps a row
                            // whose etpNumbers contains 12 even when aadharNo does not. A row
                            // matching on both fields is added once because of the else branch.
                            if (row.aadharNo?.contains(charString) == true
                            ) {
                                filteredList.add(row)
                            } else if ((row.etpNumbers?.contains(charString) == true)
                            ) {
                                filteredList.add(row)
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    filterResults.values = filteredList
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Replaces the displayed list and redraws every row, so getItemCount follows the
                // new list.
                arrayList1 = filterResults?.values as ArrayList<ModelBeneficiaryHistoryResponseData1>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return arrayList1!!.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var titleView = view.findViewById<TextView>(R.id.tv_name)
        internal var countView = view.findViewById<TextView>(R.id.tv_count)
        internal var codeView = view.findViewById<TextView>(R.id.tv_code)
        internal var nameView = view.findViewById<TextView>(R.id.tv_aadhar)
        internal var dateView = view.findViewById<TextView>(R.id.tv_date)
        internal var container = view.findViewById<RelativeLayout>(R.id.container)
    }
}
