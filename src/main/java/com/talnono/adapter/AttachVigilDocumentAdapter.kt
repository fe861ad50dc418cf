/*
 * Lists CitizenComplaintDocs as thumbnails and opens a tapped document in the image or video
 * viewer. Binding loads the thumbnail from docPath and shows a marker icon only for type id 28.
 * The tap handler chooses the viewer first from the type id, then from the extensions found in the
 * lowercased path. It starts the viewer from the context passed to the constructor and reports an
 * unmatched type or any failure with a toast.
 */
package com.talnono.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talnono.etp.R
import com.talnono.etp.model.CitizenComplaintDocs
import com.talnono.etp.utility.Local_Image_viewer
import com.talnono.officer_report.videorecord.LocalVideoViewer
import java.util.ArrayList
import java.util.Locale

class AttachVigilDocumentAdapter(
    private var items: java.util.ArrayList<CitizenComplaintDocs>,
    private val listener: RecyclerListClickListener,
    private val context: Context
) : RecyclerView.Adapter<AttachVigilDocumentAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val iconView: ImageView = itemView.findViewById(R.id.icon_view)

        fun bindData(document: CitizenComplaintDocs) {
            // document_loader shows while the thumbnail loads and document_error if it fails, for
            // any file type Glide cannot render.
            val requestOptions = RequestOptions.placeholderOf(R.drawable.document_loader)
                .error(R.drawable.document_error)
            Glide.with(itemView.context)
                .load(document.docPath)
                .centerCrop()
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)

            // Both branches set visibility, so a recycled row never keeps the icon from its
            // earlier item.
            if (document.docTypeId ==28){
                iconView.visibility = View.VISIBLE
            }else{
                iconView.visibility = View.GONE
            }
        }
        fun getImageView() = imageView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val document = items[position] as CitizenComplaintDocs
        holder.bindData(document)

        holder.getImageView().setOnClickListener {
            try {
                // Matching checks whether the lowercased path contains the extension anywhere, not
                // only at its end. For example, "/docs/a.mp4" matches mp4, and a null docPath
                // matches nothing because the comparison is against true.
                val imageExtensions = listOf("jpeg", "jpg", "png", "bmp", "webp")
                val videoExtensions = listOf("mp4", "mov", "avi")

                val lowercasePath = document.docPath?.lowercase(Locale.ROOT)
                val documentType = document.docTypeId

                val isImage = imageExtensions.any { ext ->
                    lowercasePath?.contains(ext) == true
                }
                val isVideo = videoExtensions.any { ext ->
                    lowercasePath?.contains(ext) == true
                }

                // The image branch is tested first. A document with type id 28 whose path contains
                // "jpg", such as "clip.jpg.mp4", therefore opens in the image viewer, not the
                // video viewer.
                val intent: Intent? = when {
                    documentType == 27 || isImage -> {
                        Intent(context, Local_Image_viewer::class.java).apply {
                            val bundle = Bundle().apply {
                                putString("image", document.docPath)
                                putString("local_path", "")
                            }
                            putExtras(bundle)
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context
                            // passed in is not an Activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                    }
                    documentType == 28 || isVideo -> {
                        Intent(context, LocalVideoViewer::class.java).apply {
                            putExtra("url", document.docPath)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                    }
                    else -> null
                }

                // A null intent means neither branch matched, so the user gets a toast instead of
                // a viewer.
                intent?.let {
                    context.startActivity(it)
                } ?: run {
                    Toast.makeText(context, "Unsupported file format", Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                // Any exception from building or starting the intent, such as no activity being
                // found, is logged and turned into a toast instead of crashing the list.
                e.printStackTrace()
                Toast.makeText(context, "Error opening file", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.upload_document_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Unlike the other adapters, this list is non-null and is counted directly.
        return items.size
    }
}
