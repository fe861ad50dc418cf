/*
 * Binds each Complaint to a complaint_list_row view that shows its type, status, token and a
 * 1-based row number. It holds the caller's list by reference, so its rows follow changes to that
 * list once the owner notifies it.
 */
package com.sybelor

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R

class RecyclerViewAdapter internal constructor(private val complaints: List<Complaint>) :
  RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder>() {

  /**
   * Looks up the four text views once per row view, so rebinding on scroll only sets text and
   * colour.
   */
  inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.name)
    val statusView: TextView = view.findViewById(R.id.status)
    val tokenView: TextView = view.findViewById(R.id.id)
    val numberView: TextView = view.findViewById(R.id.number)
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
      val itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.complaint_list_row, parent, false)

    return MyViewHolder(itemView)
  }

  override fun getItemCount(): Int {
    return complaints.size
  }

  override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
    val complaint = complaints[position]
    holder.nameView.text = complaint.type
      // The comparison ignores case, so "open" and "OPEN" both get the first colour and any other
      // status gets the second.
      if(complaint.status.equals("Open",true)){
        holder.statusView.setTextColor(Color.parseColor("#009688"))
      }
    else{
        holder.statusView.setTextColor(Color.parseColor("#F91B1B"))
      }
    holder.statusView.text =  complaint.status
    holder.tokenView.text = complaint.token
    // The number follows the current list order, so the first row shows 1 and the count shifts
    // when rows are reloaded.
    holder.numberView.text = (position+1).toString()



  }


}
