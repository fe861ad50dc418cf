/*
 * Shows lessee contact rows from ModelVisitDetailsWrapper.LesseHolder, one row per item, with no
 * click handling. Each row shows name, address, first mobile number and email. Email falls back to
 * "-", and the organization line appears only when an organization type is set.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelVisitDetailsWrapper

class AdapterVisitLessee : RecyclerView.Adapter<AdapterVisitLessee.MyViewHolder> {
    private val items: List<ModelVisitDetailsWrapper.LesseHolder>
    private var context: Context
    /**
     * Created once from the constructor context and reused in onCreateViewHolder.
     */
    private val inflater: LayoutInflater

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameText: TextView
        var mobileText: TextView
        var addressText: TextView
        var organizationText: TextView
        var emailText: TextView
        var organizationLayout: LinearLayout

        init {
            nameText = view.findViewById(R.id.txt_name)
            mobileText = view.findViewById(R.id.txt_mobile)
            addressText = view.findViewById(R.id.txt_address)
            organizationText = view.findViewById(R.id.txt_organization)
            emailText=view.findViewById(R.id.txt_email)
            organizationLayout=view.findViewById(R.id.llOrganization)

        }
    }

    constructor(
        arrayListAcc_: List<ModelVisitDetailsWrapper.LesseHolder>,
        context: Context
    ) {
        items = arrayListAcc_
        this.context = context
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.row_all_lessee, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, i: Int) {
        val data = items[i]
        holder.nameText.text = data.name
        holder.addressText.text = data.address
        holder.mobileText.text = data.mobileNo1
        try {
            // An empty email shows "-". A null email is not equal to "", so it is passed to the
            // view unchanged.
            holder.emailText.text = if (data.emailId == "") "-" else data.emailId
        } catch (e: Exception) {
            // Any failure while setting the email falls back to "-".
            e.printStackTrace()
            holder.emailText.text="-"
        }
        try {
            // The organization line is shown only when organizationType is neither "" nor "0", so
            // a type of "0" hides it. Visibility is set in both branches because recycled holders
            // keep their last state.
            if (data.organizationType != "" && data.organizationType != "0") {
                holder.organizationText.text = data.organization
                holder.organizationLayout.visibility = View.VISIBLE
            } else {
                holder.organizationLayout.visibility=View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any error the organization line stays hidden rather than showing stale data.
            holder.organizationLayout.visibility=View.GONE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
