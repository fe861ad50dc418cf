/*
 * Hosts CameraFragment in the container view on a screen with no title bar, applying the saved
 * locale before the layout is inflated, and slides the screen downward when the user goes back.
 */
package com.talnono.officer_report.videorecord

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.talnono.etp.R
import com.talnono.etp.utility.Util

class VideoRecordActivity : AppCompatActivity() {
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Must follow finish so that the exit animation applies to this activity's closing.
        overridePendingTransition(R.anim.anim_nothing, R.anim.anim_to_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_camera_two)
        // On recreation, the framework restores the fragment it already has, and adding another
        // here would stack a duplicate.
        if (null == savedInstanceState) {
            fragmentManager.beginTransaction()
                .replace(R.id.container, CameraFragment.newInstance()).commit()
        }
    }
}
