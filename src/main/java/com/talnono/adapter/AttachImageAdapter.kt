/*
 * Shows images queued for upload as thumbnails, each with a close badge. Each thumbnail is loaded
 * from the model's fileName through Glide. Taps are taken on the badge, not on the image, and are
 * passed to the listener with the position and model, so the caller decides what a tap does.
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
import java.util.ArrayList

class AttachImageAdapter(
    private var items: ArrayList<ModelImageUpload>?,
    private val listener: RecyclerListClickListener
) : RecyclerView.Adapter<AttachImageAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val badgeView: ImageView = itemView.findViewById(R.id.imageViewClose)
        private val context: Context

        init {
            context = itemView.context
        }

        fun bindData(attachModel: ModelImageUpload) {
            // The badge is made visible on every bind, so every row offers it regardless of what
            // the row showed before being recycled.
            badgeView.visibility = View.VISIBLE
            // fileName is handed to Glide as the load source, so it must be something Glide can
            // read, such as a file path or URL. Any load failure shows no_image.
            Glide.with(context)
                .load(attachModel.fileName)
                .placeholder(R.drawable.no_image)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.no_image)
                .into(imageView)
        }

        fun getBadgeView() = badgeView

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attachModel = items!![position]
        holder.bindData(attachModel)

        // The listener is set again per bind, replacing the one left by the row's earlier item.
        holder.getBadgeView().setOnClickListener {
            listener.onItemClick(position, holder.getBadgeView(), attachModel)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.badge_image, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
