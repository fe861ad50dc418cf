/*
 * Lists panch witnesses, binding name, mobile, address, photo bitmap and signature bitmap to each
 * row. The delete icon opens a Yes/No AlertDialog. Yes calls the listener given to
 * setItemClickListener with the position, "YES" and the witness model. This adapter does not
 * change refrees or notify itself; the caller does both.
 */
package com.talnono.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelRefreeDetails

/**
 * Lists the panch witnesses of a panchnama with their photo and signature. The delete button asks
 * for confirmation and then reports "YES" with the row's position and model; the caller removes
 * the row itself.
 */
class AdapterRefreeList(
    private val refrees: List<ModelRefreeDetails>,
    private val context: Context
) : RecyclerView.Adapter<AdapterRefreeList.MyViewHolder>() {

    /**
     * Must be set through setItemClickListener before a delete is confirmed.
     */
    private lateinit var listItemClickListener: RecyclerListClickListener

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val serialText: TextView = view.findViewById(R.id.txt_serial_no)
        val nameText: TextView = view.findViewById(R.id.txt_name)
        val mobileText: TextView = view.findViewById(R.id.txt_mobile)
        val addressText: TextView = view.findViewById(R.id.txt_address)
        val photoView: ImageView = view.findViewById(R.id.ivRefreePhoto)
        val signatureView: ImageView = view.findViewById(R.id.imgSign)
        val deleteButton: ImageView = view.findViewById(R.id.ivDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflated with the adapter's context rather than the parent's.
        val view = LayoutInflater.from(context).inflate(R.layout.row_panch_details, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val refree = refrees[position]
        // Serial numbers start at 1, shown as "1)".
        holder.serialText.text = (position + 1).toString() + ")"
        holder.nameText.text = refree.name
        holder.mobileText.text = refree.mobile
        holder.addressText.text = refree.address
        // Bitmaps are set directly; a null photo or signature leaves that image view empty.
        holder.photoView.setImageBitmap(refree.photo)
        holder.signatureView.setImageBitmap(refree.signature)

        holder.deleteButton.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.resources.getString(R.string.confirmation))
            builder.setMessage(context.getString(R.string.are_you_sure_to_delete))
            // Back or a tap outside closes the dialog without calling the listener.
            builder.setCancelable(true)
            builder.setPositiveButton(
                context.getString(R.string.yes)
            ) { dialog, _ ->
                listItemClickListener.onItemClick(position, "YES", refree)
                dialog.dismiss()
            }
            builder.setNegativeButton(
                context.resources.getString(R.string.no)
            ) { dialog, _ -> dialog.dismiss() }
            builder.create().show()
        }
    }

    override fun getItemCount(): Int {
        return refrees.size
    }

    /**
     * Stores the listener for later confirmations; calling it again replaces the earlier one.
     */
    fun setItemClickListener(ItemClickListener: RecyclerListClickListener) {
        this.listItemClickListener = ItemClickListener
    }
}
