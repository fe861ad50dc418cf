/*
 * Lists orders one row each, showing the index, auction order number, duration range, allocated
 * and lifted quantities with their unit, material and owner name. Each row also holds a nested
 * vertical list of that order's demand notes. onBindViewHolder passes the order at the position to
 * ViewHolder.bind. bind formats the texts and attaches a new OrderDMFAdapter, built from the
 * order's demandNoteDetails, to the row's inner RecyclerView. The units "Brass" and "Ton" are
 * shown with localized strings, and any other unit is printed as it comes.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelVisitDetailsWrapper.DemandNoteDetails
import com.talnono.etp.model.ModelVisitDetailsWrapper.OrderDetails

class OrderVisitAdapter(
    private var orderList: ArrayList<OrderDetails>?,
    private var demandNoteList: ArrayList<DemandNoteDetails>,
    private val itemSelectedListener: RecyclerListClickListener,
    private var context: Context
): RecyclerView.Adapter<OrderVisitAdapter.ViewHolder>() {

    private var dmfAdapter: OrderDMFAdapter?= null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val indexView: TextView= itemView.findViewById(R.id.tvSrNo)
        private val auctionOrderNoView: TextView= itemView.findViewById(R.id.tvAuctionOrderNo)
        private val durationView: TextView= itemView.findViewById(R.id.tvDuration)
        private val allocatedQtyView: TextView= itemView.findViewById(R.id.tvAllocatedQuantity)
        private val liftingQtyView: TextView= itemView.findViewById(R.id.tvLiftingQuantity)
        private val materialView: TextView= itemView.findViewById(R.id.tvMaterial)
        private val ownerNameView: TextView= itemView.findViewById(R.id.tvOwnerName)
        private var demandNoteRecycler: RecyclerView = itemView.findViewById(R.id.rvPlotList)


        fun bind(orderDetails: OrderDetails, context: Context, demandNoteList: ArrayList<DemandNoteDetails>?, dmfAdapter: OrderDMFAdapter?, position: Int) {
            // position is zero-based, so the first order shows "1) ".
            indexView.text= "${position + 1}) "
            auctionOrderNoView.text=orderDetails.auctionOrderNo
            // From and to values are joined as "from - to" with no formatting.
            durationView.text="${orderDetails.durationFrom} - ${orderDetails.durationTo}"
            try {
                // The match ignores case, so "brass" and "BRASS" both take R.string.brass, e.g.
                // allocatedQty "10" shows "10 " followed by that string.
                if (orderDetails.quantityUnit.equals("Brass", ignoreCase = true)) {
                    allocatedQtyView.text = "${orderDetails.allocatedQty} ${context.resources.getString(R.string.brass)}"
                    liftingQtyView.text = "${orderDetails.liftingQTY} ${context.resources.getString(R.string.brass)}"

                } else if (orderDetails.quantityUnit.equals("Ton", ignoreCase = true)) {
                    allocatedQtyView.text = "${orderDetails.allocatedQty} ${context.resources.getString(R.string.ton)}"
                    liftingQtyView.text = "${orderDetails.liftingQTY} ${context.resources.getString(R.string.ton)}"
                } else {
                    // An unknown unit is appended as given, e.g. "5 Kg" for quantity "5" and unit
                    // "Kg".
                    allocatedQtyView.text = "${orderDetails.allocatedQty} ${orderDetails.quantityUnit}"
                    liftingQtyView.text = "${orderDetails.liftingQTY} ${orderDetails.quantityUnit}"
                }
            }catch (e: Exception){
                e.printStackTrace()
                allocatedQtyView.text = orderDetails.allocatedQty
                liftingQtyView.text = orderDetails.liftingQTY

            }
            materialView.text=orderDetails.material
            ownerNameView.text=orderDetails.ownerName

                // The inner list is made visible on every bind, and nothing in this adapter hides
                // it.
                demandNoteRecycler.visibility=View.VISIBLE
                val demandNoteDetails = orderDetails.demandNoteDetails
                // A new layout manager and a new OrderDMFAdapter are created on every bind, so a
                // recycled row never keeps the previous order's notes.
                demandNoteRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val adapter = OrderDMFAdapter(demandNoteDetails, context)
                demandNoteRecycler.adapter = adapter

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_order_visit_details, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The order list is forced non-null here because getItemCount returns 0 for a null list,
        // so this is not called then.
        val order = orderList!![position]
        holder.bind(order, context, demandNoteList, dmfAdapter, position)
    }

    override fun getItemCount(): Int {
        return orderList?.size?: 0
    }
}
