/*
 * Shows a list of AttachModel attachments as thumbnails and reports taps on a thumbnail to the
 * listener. onCreateViewHolder inflates the recycing_attach row. onBindViewHolder takes the item
 * at the position, has the holder draw it and wires the tap. The list is read on every bind and
 * count, so a null list shows no rows.
 */
package com.talnono.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talnono.etp.R
import com.talnono.etp.model.AttachModel
import java.util.ArrayList

class AttachDocumentAdapter(
    private var items: ArrayList<AttachModel>?,
    private val listener: RecyclerListClickListener
) :
    RecyclerView.Adapter<AttachDocumentAdapter.ViewHolder>() {

    private var filteredList: ArrayList<AttachModel> = ArrayList()

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val iconView: ImageView = itemView.findViewById(R.id.imageViewIcon)
        private val context: Context

        init {
            context = itemView.context
        }

        fun bindData(attachModel: AttachModel) {
            // An in-memory bitmap takes precedence over the path. The path is loaded through Glide
            // only when the bitmap is null, and no_image is shown both while loading and if
            // loading fails.
            if (attachModel.bitmap == null) {
                Glide.with(context).load(attachModel.path)
                    .placeholder(R.drawable.no_image)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.no_image)
                    .into(imageView)
            } else {
                imageView.setImageBitmap(attachModel.bitmap)
            }
        }

        fun getImageView() = imageView

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! holds because getItemCount reports 0 for a null list, so no position is ever
        // bound then.
        val attachModel = items!![position] as AttachModel
        holder.bindData(attachModel)

        // The listener is set again on every bind and replaces the previous one. A recycled row
        // therefore reports its current position and model, not those of its earlier item.
        holder.getImageView().setOnClickListener {
            listener.onItemClick(position, holder.getImageView(), attachModel)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recycing_attach, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

}
