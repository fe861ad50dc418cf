/*
 * Shows visit records in rows of the visit_etp_list layout and signals when the last row is bound.
 * onBindViewHolder hands each record to PersonalDataViewHolder.bind. bind writes the invoice
 * number, the quantity with its unit, the material, the validity range, the vehicle and the
 * destination into the row. After each bind, onBottomReachListener is told whether the bound
 * position is the final one. A null list counts as empty.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talnono.etp.R
import com.talnono.etp.model.ModelVisitEtpWrapper
import com.talnono.etp.utility.RecyclerViewBottomReachListener

import java.util.ArrayList

class VisitEtpAdapter(
    private var items: ArrayList<ModelVisitEtpWrapper.ResponseData1>?,
    private var responseData: ModelVisitEtpWrapper.ResponseData2?,
    private var itemClickListener: RecyclerListClickListener,
    private val onBottomReachListener: RecyclerViewBottomReachListener,
    private var context: Context
) :
    RecyclerView.Adapter<VisitEtpAdapter.PersonalDataViewHolder>() {
    var items1 = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalDataViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.visit_etp_list, parent, false)
        return PersonalDataViewHolder(view)
    }

    override fun onBindViewHolder(holder: PersonalDataViewHolder, position: Int) {
        holder.bind(items!!.get(position), holder.absoluteAdapterPosition, context)
        // This is called on every bind, so the listener receives false for most rows. With 10
        // items, only binding position 9 reports true. It can report true again when that row is
        // rebound after scrolling.
        onBottomReachListener.onBottomReached(position == items!!.size - 1)
    }

    override fun getItemCount(): Int {
        // A null list returns 0. RecyclerView then never calls onBindViewHolder, so items!! there
        // is not reached for a null list.
        return if (items != null) items!!.size else 0
    }

    class PersonalDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.name_textview)
        private val quantityText: TextView = itemView.findViewById(R.id.quantity_textview)
        private val codeText: TextView = itemView.findViewById(R.id.code_text)
        private val measureText: TextView = itemView.findViewById(R.id.measure_text)
        private val ownerText: TextView = itemView.findViewById(R.id.owner_text)
        private val addressText: TextView = itemView.findViewById(R.id.address_text)
        private val amountText: TextView = itemView.findViewById(R.id.amount_text)

        fun bind(
            etpdetails: ModelVisitEtpWrapper.ResponseData1,
            position: Int,
            context: Context
        ) {
            nameText.setText(etpdetails.invoiceNo)
            try {

                // The unit is tested for "brass" before "ton", in both cases as a case-insensitive
                // substring. A unit of "Brass" or "BRASS" shows the localized brass string, and
                // "Tonnes" shows the ton string. Any other unit is appended as received.
                if (etpdetails.materialUnit!!.contains("brass", ignoreCase = true)) {
                    val quantity =
                        etpdetails.quantity + " " + context.resources.getString(com.talnono.etp.R.string.brass)
                    quantityText.setText(quantity)
                } else if (etpdetails.materialUnit!!.contains("ton", ignoreCase = true)) {
                    val quantity =
                        etpdetails.quantity + " " + context.resources.getString(com.talnono.etp.R.string.ton)
                    quantityText.setText(quantity)
                } else {
                    val quantity = etpdetails.quantity + " " + etpdetails.materialUnit
                    quantityText.setText(quantity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val quantity = etpdetails.quantity + " " + etpdetails.materialUnit
                quantityText.setText(quantity)
            }

            measureText.setText(" : " + etpdetails.material)
            codeText.setText(etpdetails.validityFrom)
            ownerText.setText(etpdetails.validityUpto)
            addressText.setText(etpdetails.vehical)
            amountText.setText(etpdetails.destination)
        }
    }
}
