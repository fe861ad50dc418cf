/*
 * Loads the chosen source into the ImageView with Glide, using a placeholder and error drawable
 * and caching everything on disk, under a toolbar whose navigation button finishes the activity.
 */
package com.talnono.etp.utility

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talnono.etp.R

import java.io.File

/**
 * Full-screen viewer for one image: the file named by the "local_path" extra when it is not
 * empty, else the URL in the "image" extra.
 */
class Local_Image_viewer : AppCompatActivity() {
    var imageView: ImageView? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_image_viewer)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        imageView = findViewById(R.id.image)
        setSupportActionBar(toolbar)
        // The action bar is non-null here because setSupportActionBar was called just before.
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        try {
            val data: Bundle? = intent.extras
            if (data != null) {
                val localPath = data.getString("local_path")
                // A non-empty "local_path" wins. Otherwise the "image" string is loaded, and if
                // that is missing too, Glide gets a null model.
                val source: Any? = if (!localPath.isNullOrEmpty()) File(localPath) else data.getString("image")
                Glide.with(applicationContext)
                    .load(source)
                    .error(R.drawable.ic_launcher_background).placeholder(R.drawable.ic_document).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the load has been started, and also when there were no extras at all.
        imageView!!.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // The zoom handler replaces this listener on the first touch. Returning false
                // leaves that first touch unhandled.
                imageView!!.setOnTouchListener(ImageMatrixTouchHandler(view.context))
                return false
            }
        })
    }
}
