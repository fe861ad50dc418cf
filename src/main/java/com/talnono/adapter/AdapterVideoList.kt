/*
 * Shows a numbered list of ModelImageUpload entries, each row with a play icon and a delete icon.
 * Tapping play opens LocalVideoViewer with the entry's fileName. Tapping delete, while
 * deleteEnabled is true, asks for confirmation, and Yes hands the row position to the
 * ListAdapterListener. The adapter only reports the position; the list it holds is read-only here,
 * so whoever owns the listener must change the data and refresh the adapter.
 */
package com.talnono.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnono.etp.R
import com.talnono.etp.model.ModelImageUpload
import com.talnono.officer_report.videorecord.LocalVideoViewer

class AdapterVideoList : RecyclerView.Adapter<AdapterVideoList.MyViewHolder> {
    private var context: Context
    private val uploads: List<ModelImageUpload>
    /**
     * Starts as true in the constructor. While false, delete taps are ignored and no dialog
     * appears.
     */
    var deleteEnabled: Boolean

    private val listener: ListAdapterListener

    constructor(arrayListAcc_: List<ModelImageUpload>, context: Context, mListener: ListAdapterListener) {
        uploads = arrayListAcc_
        this.context = context
        listener = mListener
        deleteEnabled = true
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var titleText: TextView
        var playButton : ImageView
        var deleteButton : ImageView
        init {
            titleText=view.findViewById(R.id.txt_title)
            playButton=view.findViewById(R.id.imgIcon)
            deleteButton=view.findViewById(R.id.ivDelete)
        }
    }
    /**
     * Called only after the user confirms a deletion in the dialog.
     */
    interface ListAdapterListener {
        fun onDelete(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterVideoList.MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_video_list, parent, false)

        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AdapterVideoList.MyViewHolder, position: Int) {
        val upload=uploads[position]
        // The row number is one-based, then ")   ", then encodedImage. For example, position 2
        // shows "3)   " followed by that field.
        holder.titleText.text=(position+1).toString()+")   "+upload.encodedImage

        holder.playButton.setOnClickListener {
            // If the activity cannot be started, the exception is printed and the tap has no other
            // effect.
            try {
                val intent = Intent(context, LocalVideoViewer::class.java)
                // The viewer receives the entry's fileName under the "url" key.
                intent.putExtra("url", upload.fileName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        holder.deleteButton.setOnClickListener{
            // The flag is read when the icon is tapped, not when the row is bound. Toggling it
            // therefore affects rows already on screen without a rebind.
            if(deleteEnabled){
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.resources.getString(R.string.confirmation))
            builder.setMessage(context.getString(R.string.are_you_sure_to_delete))
            builder.setCancelable(true)
            builder.setPositiveButton(
                context.getString(R.string.yes)
            ) { dialog, _ ->
                try {
                    // This is the position captured when the row was bound, not a position looked
                    // up at tap time.
                    listener.onDelete(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs even if the listener threw, so the dialog always closes after Yes.
                dialog.cancel()
            }
            // The No handler is empty, so the dialog just dismisses and nothing is reported.
            builder.setNegativeButton(
                context.resources.getString(R.string.no)
            ) { dialog, _ -> }

            val alert11 = builder.create()
            alert11.show()
            }
        }
    }

    override fun getItemCount(): Int {
        return uploads.size
    }


}
