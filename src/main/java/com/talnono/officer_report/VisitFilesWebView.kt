/*
 * Loads the URL from the "link" extra into a WebView beneath a toolbar whose navigation button
 * closes the activity. When the network is available, a progress dialog shows until a page
 * finishes loading, and links followed inside the page open in the same WebView. Without a
 * network, only an alert appears and nothing loads.
 */
package com.talnono.officer_report

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talnono.etp.R
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

/**
 * Shows the visit file (receipt or demand note) whose URL comes in the "link" extra.
 */
class VisitFilesWebView : AppCompatActivity() {
    private lateinit var webView: WebView
    lateinit var progressDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_webview)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        webView = findViewById(R.id.webview)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        progressDialog = ProgressDialogs.createProgressDialog(this)
        // A missing extra becomes an empty string rather than null.
        val link = intent.getStringExtra("link").orEmpty()

        if (ApplicationConstants.isNetworkAvailable(this)) {
            progressDialog.show()
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    // Runs after every finished page. onReceivedError only logs, so the dialog
                    // closes only through this callback.
                    progressDialog.dismiss()
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    Log.e("Error: ", description)
                }

                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of passing the link to another app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            }
            webView.webChromeClient = WebChromeClient()
            webView.settings.setSupportZoom(true)
            webView.settings.builtInZoomControls = true
            webView.settings.javaScriptEnabled = true
            webView.loadUrl(link)
        } else {
            ApplicationConstants.showAlertDialog(this)
        }
    }

    override fun onDestroy() {
        // progressDialog is lateinit. The check avoids an access error if onCreate stopped before
        // creating it, and dismissing here keeps the dialog from outliving the window.
        if (::progressDialog.isInitialized) {
            progressDialog.dismiss()
        }
        super.onDestroy()
    }
}
