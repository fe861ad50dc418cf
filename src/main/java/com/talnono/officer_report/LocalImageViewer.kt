/*
 * Full-screen viewer for one image whose path or URL arrives in the "image_path" extra. Glide
 * loads it centered, and it becomes pinch-zoomable after the first touch. The hidden toolbar still
 * serves as the action bar, and its navigation click finishes the activity.
 */
package com.talnono.officer_report

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.libraries.places.R

class LocalImageViewer : AppCompatActivity() {
    var imageView: ImageView? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_image_viewer)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setVisibility(View.GONE)
        imageView = findViewById(R.id.image)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        toolbar.setNavigationOnClickListener(
            View.OnClickListener { v: View ->
                closeViewer(
                    this@LocalImageViewer,
                    v
                )
            }
        )

        try {
            // Without extras nothing is loaded and the view stays empty; a missing key gives Glide
            // a null model, which it shows as the error drawable.
            if (intent.extras != null) {
                val data: Bundle? = intent.extras
                val imgUrl = data!!.getString("image_path")
                // Shows ic_document while loading and ic_launcher_background on failure, and
                // caches both the source and the resized image on disk.
                Glide.with(getApplicationContext())
                    .load(imgUrl)
                    .fitCenter()
                    .error(R.drawable.ic_launcher_background).placeholder(R.drawable.ic_document).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        imageView!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // On the first touch this listener replaces itself with ImageMatrixTouchHandler. It
        // returns false, so the first event is not used for zooming, and pinch-zoom works from the
        // following touches.
        imageView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                imageView!!.setOnTouchListener(ImageMatrixTouchHandler(view.context))
                return false
            }
        })
    }

    private fun closeViewer(activity: Activity, v: View) {
        activity.finish()
    }

}
