/*
 * Shows attachment thumbnails, each with a selection icon. Tapping the icon reports the position,
 * the icon view and the attachment to the RecyclerListClickListener. Glide loads each image from
 * the attachment's fileName with disk caching turned off. A null attachment list produces no rows.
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
import com.talnono.etp.model.ModelImageUpload

class AttachDialogImageAdapter(
    private var attachments: ArrayList<ModelImageUpload>?,
    itemSelectedListener: RecyclerListClickListener
) : RecyclerView.Adapter<AttachDialogImageAdapter.ViewHolder>() {

    private val listener: RecyclerListClickListener

    init {
        listener = itemSelectedListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachDialogImageAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_attachment, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: AttachDialogImageAdapter.ViewHolder, position: Int) {
        // Safe to force-unwrap here because getItemCount reports zero for a null list, so no row
        // is ever bound in that case.
        val attachModel = attachments!![position]
        holder.bindAttachment(attachModel)

        // Only the icon is clickable, and it passes its own view so the caller can change it.
        holder.selectIcon.setOnClickListener { listener.onItemClick(position, holder.selectIcon, attachModel) }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is ever bound.
        return if (attachments != null) attachments!!.size else 0
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: ImageView = itemView.findViewById(R.id.photoViewSample)
        val selectIcon: ImageView = itemView.findViewById(R.id.select_icon)
        /**
         * Taken from the item view so Glide is tied to that view's context.
         */
        private val context: Context

        init {
            context = itemView.context
        }

        fun bindAttachment(attachModel: ModelImageUpload) {
            // Made visible on every bind, whatever state a recycled holder had.
            selectIcon.visibility = View.VISIBLE
            // The placeholder shows while loading and on failure. DiskCacheStrategy.NONE keeps
            // nothing on disk, so an image missing from memory is read again from fileName.
            Glide.with(context).load(attachModel.fileName)
                .placeholder(R.drawable.ic_placeholder_image)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_placeholder_image)
                .into(photoView)
        }
    }
}
