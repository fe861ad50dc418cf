/*
 * Plays a video from the "url" intent extra in a VideoView with a MediaController, auto-starting
 * once it is ready. The progress bar is shown from the moment the URI is set until the prepared
 * callback fires, and it is shown and hidden again during buffering. Listeners on the view pass
 * each MediaPlayer event to a private handler in this activity, and the toolbar's back arrow
 * finishes the activity.
 */
package com.talnono.officer_report.videorecord

import android.app.Dialog
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talnono.etp.R
import com.talnono.etp.utility.ProgressDialogs

class LocalVideoViewer : AppCompatActivity() {
    /**
     * Nullable because it is assigned only after setContentView, inside onCreate.
     */
    private var videoView: VideoView? = null
    private lateinit var videoProgressBar: ProgressBar
    private var videoUrl: String? = null
    private var mediaController: MediaController? = null
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_viewer)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        toolbar.setNavigationOnClickListener {
            closeViewer(it)
        }

        videoView = findViewById(R.id.videoView)
        videoProgressBar = findViewById(R.id.videoProgressBar)

        progressDialog = ProgressDialogs.createProgressDialog(this)

        try {
            val bundle = intent.extras
            bundle?.let {
                // When the extras or the "url" entry are missing, no controller, URI or listeners
                // are set up, and the screen shows only the inflated layout.
                videoUrl = it.getString("url")
                videoUrl?.let { url ->
                    val uri = Uri.parse(url)
                    Log.e("Video URI", uri.toString())

                    mediaController = MediaController(this)
                    // Anchoring to the video view positions the playback controls over it.
                    mediaController?.setAnchorView(videoView)

                    videoView?.apply {
                        setMediaController(mediaController)
                        setVideoURI(uri)
                        requestFocus()
                        videoProgressBar.visibility = View.VISIBLE

                        // Inside apply, this is the VideoView, so the prepared handler starts
                        // playback on this same view.
                        setOnPreparedListener { onVideoPrepared(it, this) }
                        setOnCompletionListener { onVideoCompleted(it) }
                        setOnErrorListener { mp, what, extra ->
                            onVideoError(mp, what, extra)
                        }
                        setOnInfoListener { mp, what, extra ->
                            onVideoInfo(mp, what, extra)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Covers failures such as a malformed URI while setting up playback; asynchronous
            // playback errors go to onVideoError instead.
            Toast.makeText(this, "Video load failed: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun closeViewer(view: View?) {
        finish()
    }

    private fun onVideoPrepared(mp: MediaPlayer?, vidView: VideoView) {
        videoProgressBar.visibility = View.GONE
        // Playback starts without user input as soon as the player has enough data.
        vidView.start()
    }

    private fun onVideoCompleted(mp: MediaPlayer?) {
        Toast.makeText(applicationContext, "Video completed", Toast.LENGTH_SHORT).show()
    }

    private fun onVideoError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        videoProgressBar.visibility = View.GONE
        Toast.makeText(applicationContext, "Error playing video", Toast.LENGTH_LONG).show()
        // Returning true consumes the error so VideoView's default handling does not run.
        return true
    }

    /**
     * Buffering start and end events show and hide the progress bar so it reflects stalls during
     * playback; other info codes are ignored but still reported as handled.
     */
    private fun onVideoInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                videoProgressBar.visibility = View.VISIBLE
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                videoProgressBar.visibility = View.GONE
            }
        }
        return true
    }
}
