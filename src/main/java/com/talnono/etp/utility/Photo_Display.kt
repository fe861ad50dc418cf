/*
 * Full-screen image viewer: it reads an image link from the "link" intent extra and loads it with
 * Glide into a pinch-zoomable ImageView under a toolbar with an "images" title. The toolbar's
 * navigation icon closes the screen.
 */
package com.talnono.etp.utility

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talnono.etp.R
import com.talnono.etp.databinding.PhotoDisplayBinding

class Photo_Display : AppCompatActivity() {
   private lateinit var binding: PhotoDisplayBinding
   private lateinit var titleView: TextView
    private fun closeDisplay(view: View) {
        finish()
    }
    override fun finish() {
        super.finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is requested before setContentView, because window features must be set before the
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this@Photo_Display)

        binding = PhotoDisplayBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
          titleView = findViewById<TextView>(R.id.title_text)
        titleView.text = getResources().getString(R.string.images)

        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        toolbar.setNavigationOnClickListener { view -> closeDisplay(view) }
        binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The touch handler handles zoom gestures on the image.
        binding.imageView.setOnTouchListener(ImageMatrixTouchHandler(this@Photo_Display))


        // If the intent has no extras, the !! throws and the catch returns an empty string. A
        // missing "link" key gives null, and then nothing is loaded.
        val URL: String? =    try {
            intent.extras!!.getString("link")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    if (URL != null) {
          // The placeholder shows while loading and also on failure. DiskCacheStrategy.ALL caches
          // both the downloaded data and the resized result.
          Glide.with(this@Photo_Display)
          .load(URL)
          .placeholder(com.talnono.etp.R.drawable.ic_temp_image)
          .fitCenter().dontAnimate()
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .error(com.talnono.etp.R.drawable.ic_temp_image).into(binding.imageView)

    }
    }
}
