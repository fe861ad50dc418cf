/*
 * Binds a list of ChatMessage objects to chat-row views for a list widget, with one row per
 * message. getView inflates a row or reuses one, caches its child views in a ViewHolder kept in
 * the view tag, and sets the bubble alignment from isOutgoing. It then fills in the header, up to
 * four Glide-loaded images and the body text. Tapping an image whose path is non-empty starts
 * LocalImageViewer with that path in the "image_path" extra. The adapter reads and appends to the
 * caller's list directly, and addMessage only appends to it; it does not notify the widget.
 */
package com.sybelor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.libraries.places.R
import com.talnono.officer_report.LocalImageViewer

/**
 * messages may be null: getCount then returns 0 and getItem returns null, but addMessage needs a
 * non-null list.
 */
class ChatAdapter(
    private val activity: Activity,
    private val messages: MutableList<ChatMessage>?
) : BaseAdapter() {

    fun addMessage(message: ChatMessage) {
        // The !! throws NullPointerException when the adapter was built with a null list.
        messages!!.add(message)
    }

    override fun getCount(): Int = messages?.size ?: 0
    override fun getItem(position: Int): ChatMessage? = messages?.get(position)
    /**
     * The position doubles as the id, so an id follows the slot, not the message.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // The widget asks only for positions below getCount, so getItem is non-null here whenever
        // the list is non-null.
        val msg = getItem(position)!!

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val holder: ViewHolder
        val view: View
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // ViewHolder is stored in the tag; later reuse then skips the findViewById lookups.
        if (convertView == null) {
            // Inflating with a null parent drops the root layout params declared in the XML.
            view = inflater.inflate(R.layout.activity_chat_singleitem, null)
            holder = findViews(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled row still carries the visibility and text of whatever message it last
            // showed, so each step below sets state explicitly.
            holder = convertView.tag as ViewHolder
        }

        // Alignment runs on every bind, because a reused row may have been laid out for the other
        // side.
        applyAlignment(holder, msg.isOutgoing)

        // Type 0 renders the header as HTML with a fixed color and small font, while any other
        // type shows it as plain text; both branches handle the images the same way.
        if (msg.type == 0){
            if (msg.header != null && msg.header!!.isNotEmpty()) {
                holder.header.text = Html.fromHtml("<font color='#ff4c4c' size='1'>${msg.header}</font>")
            }
            if (msg.header == null || msg.header!!.isEmpty()) {
                holder.header.isGone = true
            } else {
                holder.header.text = Html.fromHtml("<font color='#ff4c4c' size='1'>${msg.header}</font>")
                holder.header.isVisible = true

                // With a header and no image paths, the image strip is hidden, and any non-empty
                // image below makes it visible again. For example, image1 "a.jpg" with the rest ""
                // shows image1, hides images 2 to 4 and keeps the container visible. Each !!
                // throws if that image field was set to null.
                if (msg.image1!!.isEmpty() && msg.image2!!.isEmpty() && msg.image3!!.isEmpty() && msg.image4!!.isEmpty()) {
                   holder.imageContainer.isGone = true
                }
            }
            if (msg.image1!!.isEmpty()) {
                holder.image1.isVisible = false
            } else {
                // Glide shows the loading drawable while fetching and on failure, crops to fill
                // the view, skips the fade-in and caches both the source and the transformed image
                // on disk.
                Glide.with(activity).load(msg.image1).placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL).error(R.drawable.ic_loading).into(holder.image1)
                holder.image1.isVisible = true
                holder.imageContainer.isVisible = true
            }

            if (msg.image2!!.isEmpty()) {
                holder.image2.isVisible = false
            } else {
                Glide.with(activity).load(msg.image2).placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL).error(R.drawable.ic_loading).into(holder.image2)
                holder.image2.isVisible = true
                holder.imageContainer.isVisible = true
            }

            if (msg.image3!!.isEmpty()) {
                holder.image3.isVisible = false
            } else {
                Glide.with(activity).load(msg.image3).placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL).error(R.drawable.ic_loading).into(holder.image3)
                holder.image3.isVisible = true
                holder.imageContainer.isVisible = true
            }

            if (msg.image4!!.isEmpty()) {
                holder.image4.isVisible = false
            } else {
                Glide.with(activity).load(msg.image4).placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL).error(R.drawable.ic_loading).into(holder.image4)
                holder.image4.isVisible = true
                holder.imageContainer.isVisible = true
            }
        }

        else {
            // Non-zero types take the header verbatim, with no HTML formatting.
            if (msg.header == null || msg.header!!.isEmpty()) {
                holder.header.isGone = true
            } else {
                holder.header.text = msg.header
                holder.header.isVisible = true

                if (msg.image1!!.isEmpty() && msg.image2!!.isEmpty() && msg.image3!!.isEmpty() && msg.image4!!.isEmpty()) {
                    holder.imageContainer.isGone = true
                }
            }
            if (msg.image1!!.isEmpty()) {
                holder.image1.isVisible = false
            } else {
                Glide.with(activity).load(msg.image1).placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL).error(R.drawable.ic_loading).into(holder.image1)
                holder.image1.isVisible = true
                holder.imageContainer.isVisible = true
            }

            if (msg.image2!!.isEmpty()) {
                holder.image2.isVisible = false
            } else {
                Glide.with(activity).load(msg.image2).placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL).error(R.drawable.ic_loading).into(holder.image2)
                holder.image2.isVisible = true
                holder.imageContainer.isVisible = true
            }

            if (msg.image3!!.isEmpty()) {
                holder.image3.isVisible = false
            } else {
                Glide.with(activity).load(msg.image3).placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL).error(R.drawable.ic_loading).into(holder.image3)
                holder.image3.isVisible = true
                holder.imageContainer.isVisible = true
            }

            if (msg.image4!!.isEmpty()) {
                holder.image4.isVisible = false
            } else {
                Glide.with(activity).load(msg.image4).placeholder(R.drawable.ic_loading)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL).error(R.drawable.ic_loading).into(holder.image4)
                holder.image4.isVisible = true
                holder.imageContainer.isVisible = true
            }
        }

        // Listeners are set on every bind so that a recycled row opens the current message's
        // images rather than the previous one's. Each open method ignores an empty path.
        holder.image1.setOnClickListener { openImage1(msg) }
        holder.image2.setOnClickListener { openImage2(msg) }
        holder.image3.setOnClickListener { openImage3(msg) }
        holder.image4.setOnClickListener { openImage4(msg) }

        // Messages from the two sender names checked here show only their text. Any other sender
        // gets the submitted_by string and the sender appended, so text "Gate open" from sender
        // "B" becomes "Gate open " + submitted_by + "B".
        if (msg.sender == "MahaMining" || msg.sender == "You") {
            holder.body.text = msg.text
        } else {
            holder.body.text =
                "${msg.text} ${activity.getString(R.string.submitted_by)}${msg.sender}"
        }


        return view
    }

    /**
     * Runs once per inflated row. Each ID must exist in the row layout with the view type its
     * ViewHolder field declares, or the assignment throws a ClassCastException.
     */
    private fun findViews(view: View): ViewHolder {
        val holder = ViewHolder()

        holder.header = view.findViewById(R.id.header)
        holder.row = view.findViewById(R.id.content)
        holder.bubble = view.findViewById(R.id.contentWithBackground)
        holder.imageContainer = view.findViewById(R.id.imageContainer)
        holder.body = view.findViewById(R.id.body)
        holder.image1 = view.findViewById(R.id.image1)
        holder.image2 = view.findViewById(R.id.image2)
        holder.image3 = view.findViewById(R.id.image3)
        holder.image4 = view.findViewById(R.id.image4)
        return holder
    }

    // Non-outgoing messages sit on the right, outgoing ones on the left.
    private fun applyAlignment(holder: ViewHolder, outgoing: Boolean) {
        // Each layout-params object is changed and then reassigned so that the view requests a new
        // layout. The casts assume the bubble, header and body sit inside LinearLayouts and the
        // row sits inside a RelativeLayout. The rule for the opposite parent edge is cleared with
        // addRule(..., 0) before the new rule is added. Otherwise a recycled row would keep both
        // left and right rules and stretch across the parent.
        if (!outgoing) {
            holder.bubble.setBackgroundResource(com.google.android.libraries.places.R.drawable.message_boxreceived)
            val lp = holder.bubble.layoutParams as LinearLayout.LayoutParams
            lp.gravity = Gravity.RIGHT
            holder.bubble.layoutParams = lp

            val rlp = holder.row.layoutParams as RelativeLayout.LayoutParams
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            holder.row.layoutParams = rlp

            val hlp = holder.header.layoutParams as LinearLayout.LayoutParams
            hlp.gravity = Gravity.RIGHT
            holder.header.layoutParams = hlp

            val blp = holder.body.layoutParams as LinearLayout.LayoutParams
            blp.gravity = Gravity.RIGHT
            holder.body.layoutParams = blp

        } else {
            holder.bubble.setBackgroundResource(com.google.android.libraries.places.R.drawable.message_box)
            val lp = holder.bubble.layoutParams as LinearLayout.LayoutParams
            lp.gravity = Gravity.LEFT
            holder.bubble.layoutParams = lp

            val rlp = holder.row.layoutParams as RelativeLayout.LayoutParams
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            holder.row.layoutParams = rlp

            val hlp = holder.header.layoutParams as LinearLayout.LayoutParams
            hlp.gravity = Gravity.LEFT
            holder.header.layoutParams = hlp

            val blp = holder.body.layoutParams as LinearLayout.LayoutParams
            blp.gravity = Gravity.LEFT
            holder.body.layoutParams = blp

        }
    }

    /**
     * Holds the child views of one inflated row. findViews sets every lateinit field before
     * getView reads any of them.
     */
    private class ViewHolder {
        lateinit var row: LinearLayout
        lateinit var bubble: LinearLayout
        lateinit var header: TextView
        lateinit var body: TextView
        lateinit var image1: ImageView
        lateinit var imageContainer:LinearLayout
        lateinit var image2: ImageView
        lateinit var image3: ImageView
        lateinit var image4: ImageView
    }

/**
 * Starts LocalImageViewer with the first image path in the "image_path" extra, and does nothing
 * for an empty path. openImage2 to openImage4 do the same for their own image fields.
 */
private fun openImage1(msg: ChatMessage) {
    if (msg.image1!= "") {
        val i = Intent(activity, LocalImageViewer::class.java)
        i.putExtra("image_path", msg.image1)
        activity.startActivity(i)
    }
}
    private fun openImage2(msg: ChatMessage) {
        if (msg.image2!= "") {
        val i = Intent(activity, LocalImageViewer::class.java)
        i.putExtra("image_path", msg.image2)
        activity.startActivity(i)
        }
    }

        private fun openImage3(msg: ChatMessage) {
            if (msg.image3!= "") {
            val i = Intent(activity, LocalImageViewer::class.java)
            i.putExtra("image_path", msg.image3)
            activity.startActivity(i)
            }
        }

        private fun openImage4(msg: ChatMessage) {
            if (msg.image4!= "") {
            val i = Intent(activity, LocalImageViewer::class.java)
            i.putExtra("image_path", msg.image4)
            activity.startActivity(i)
            }
        }

}
