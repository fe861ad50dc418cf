/*
 * Shows a document from a link passed in the launching intent inside a WebView, wrapped in the
 * Google Docs viewer, and offers a toolbar button that opens the same link in another app.
 * onCreate reads the "link" and "type" extras, turns backslashes in the link into slashes, builds
 * the viewer URL, sets up the WebView and ties the progress dialog to page progress. The linkUrl
 * field is filled in onCreate and read later by openLink, so the button gets the link after it has
 * been rewritten. The window is marked secure.
 */
package com.talnono.etp.utility

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talnono.etp.R

class PdfUrlViewer : AppCompatActivity() {
    /**
     * Stays empty when the intent has no extras; in that case the viewer URL ends with an empty
     * url parameter.
     */
    private var linkUrl: String = ""
    /**
     * Must be created before the WebView starts loading, because the chrome client shows and
     * dismisses it on every progress callback.
     */
    lateinit var progressDialog: Dialog
    private fun closeViewer(view: View) {
        finish()
    }
    private fun openLink(view: View) {
        try {
            Log.e("11 link0", linkUrl)
            var linkUrlNew: String
            try {
                // Rewrites a colon followed by two backslashes into "://"; onCreate has already
                // turned single backslashes into slashes.
                linkUrlNew = linkUrl.replace(":\\\\", "://")
            } catch (e: Exception) {
                e.printStackTrace()
                linkUrlNew = linkUrl
            }

            Log.e("link1", linkUrlNew)
            // ACTION_VIEW lets the system pick an app for the link; if no app can handle it,
            // startActivity throws, and the outer catch shows the error toast.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlNew))
            startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            Util.showLongToastText(
                this@PdfUrlViewer, getString(R.string.error)
            )
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_pdf_views)
        progressDialog = ProgressDialogs.createProgressDialog(this@PdfUrlViewer)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val titleTextView: TextView = findViewById(R.id.title_text)
        titleTextView.text = getString(R.string.music)
        val linkLayout: RelativeLayout =
            findViewById(R.id.linkLayout)
        linkLayout.visibility = View.VISIBLE
        val linkButton: ImageView = findViewById(R.id.link_button)
        linkButton.background = null
        linkButton.background =
            getDrawable(R.drawable.link_translucent)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        // Tapping the navigation icon finishes the activity and returns to the caller.
        toolbar.setNavigationOnClickListener { view-> closeViewer(view) }

        val bundle: Bundle?
        bundle = intent.extras
         if (bundle != null) {
             // A missing "link" extra gives null, which toString turns into the text "null".
             linkUrl = bundle.getString("link").toString()
             // getInt returns 0 when "type" is absent, so neither branch matches and the music
             // title stays; type 2 also hides the external link button.
             val type = bundle.getInt("type")
              if (type == 2) {
                  titleTextView.text = getString(R.string.start_project_studies)
                  linkButton.visibility = View.GONE
              }
             if (type == 3) {
                 titleTextView.text = getString(R.string.latest_news)
             }
         }
        linkUrl = linkUrl.replace(":\\", "://")

        linkUrl = linkUrl.replace("\\", "/")


        val googleUrl: String =
            "https://docs.google.com/viewer?embedded=true&url="+Uri.encode(linkUrl, ":/")

        val webViewer = findViewById<WebView>(R.id.webview_viewer)
        webViewer.requestFocus()
        webViewer.settings.javaScriptEnabled = true
        webViewer.settings.domStorageEnabled = true
        webViewer.settings.javaScriptEnabled = true
        webViewer.settings.saveFormData = true
        webViewer.settings.allowContentAccess = true
        webViewer.settings.allowFileAccess = false
        webViewer.settings.allowFileAccessFromFileURLs = false
        webViewer.settings.allowUniversalAccessFromFileURLs = false
        webViewer.settings.allowFileAccess = false
        webViewer.settings.setSupportZoom(true)
        webViewer.settings.builtInZoomControls = true
        webViewer.settings.displayZoomControls = false
        webViewer.isClickable = true
        webViewer.settings.loadsImagesAutomatically = true
        webViewer.settings.javaScriptEnabled = true
        webViewer.settings.allowContentAccess = true


        webViewer.loadUrl(googleUrl)
        webViewer.settings.useWideViewPort = true
        webViewer.settings.loadWithOverviewMode = true
        webViewer.settings.domStorageEnabled = true
        webViewer.clearView()
        webViewer.isHorizontalScrollBarEnabled = false
        webViewer.settings.databaseEnabled = true
        webViewer.isVerticalScrollBarEnabled = false
        webViewer.settings.builtInZoomControls = true
        webViewer.settings.displayZoomControls = false
        webViewer.settings.allowFileAccess = false
        webViewer.settings.pluginState = WebSettings.PluginState.OFF
        webViewer.isScrollbarFadingEnabled = false
        webViewer.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webViewer.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        webViewer.settings.setRenderPriority(
            WebSettings.RenderPriority.HIGH)
        webViewer.setInitialScale(1)

        webViewer.webViewClient = object : WebViewClient() {
            // Only http and https links are loaded in this same WebView. Returning true for every
            // URL stops the WebView from handling any link itself, so links with other schemes are
            // ignored.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val scheme = Uri.parse(url).scheme?.lowercase()
                if (scheme == "http" || scheme == "https") {
                    view.loadUrl(url)
                }
                Log.e("11 link1", url.toString())
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e("11 link0", url.toString())
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                Log.e("11 link2", url.toString())

            }
        }
        webViewer.setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    // The dialog is shown for any value below 100 and dismissed at 100, so it
                    // stays up while a load is in progress.
                    if (progress < 100) {
                        progressDialog.show()
                    }
                    if (progress == 100) {
                        progressDialog.dismiss()
                    }
                }
            }
        )


        // The button opens linkUrl as rewritten above, not the Google viewer URL.
        linkButton.setOnClickListener { view -> openLink(view) }
    }

}
