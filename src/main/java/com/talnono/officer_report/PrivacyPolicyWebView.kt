/*
 * Shows the privacy policy page, whose address is fixed in code, in a WebView below a toolbar
 * whose back arrow finishes the activity. onCreate applies the saved locale before inflating the
 * layout. When the network is available it then shows a progress dialog, installs a WebViewClient
 * that keeps navigation inside the WebView, and starts the load; otherwise it shows an alert
 * dialog. The progress dialog is dismissed only from onPageFinished, and load errors are only
 * logged.
 */
package com.talnono.officer_report

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talnono.etp.R
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

class PrivacyPolicyWebView : AppCompatActivity() {
    private lateinit var webView: WebView
    private lateinit var titleView: TextView
    lateinit var progressDialog: Dialog
    private var emptyText = ""
    private var pageUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Placed before setContentView so the layout inflates with the saved locale's resources.
        Util.applySavedLocale(this) // ✅ Apply saved locale here
        setContentView(R.layout.activity_webview)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        titleView = findViewById(R.id.txt_title)
        webView = findViewById(R.id.webview)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        toolbar.setNavigationOnClickListener { onBackClicked(this, it) }

        titleView.text = resources.getString(R.string.privacy_policy)
        progressDialog = ProgressDialogs.createProgressDialog(this)
        pageUrl = "https://talnono.maharashtra.gov.in/PrivacyPolicy.aspx"

        if (ApplicationConstants.isNetworkAvailable(this)) {
            progressDialog.show()
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    // If the page finishes after the activity has been destroyed, the dismiss is
                    // skipped.
                    if (isDestroyed) {
                        return
                    }
                    progressDialog.dismiss()
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    // Only logs the error; this callback does not touch the progress dialog.
                    Log.e("Error: ", description)
                }

                // Loads each requested URL in this same WebView and returns true to mark the
                // navigation as handled.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            }

            webView.loadUrl(pageUrl)
            webView.webChromeClient = WebChromeClient()
            webView.webChromeClient = WebChromeClient()
            val webSettings: WebSettings = webView.getSettings()
            webSettings.defaultTextEncodingName = "utf-8"
            // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired
            // one, and goes to the network only when there is none.
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            webSettings.setSaveFormData(false)
            webSettings.setSupportZoom(true)
            webSettings.setJavaScriptEnabled(true)
            webSettings.setSaveFormData(false)
            webSettings.setDomStorageEnabled(true)
            webSettings.setDatabaseEnabled(true)
        } else {
            ApplicationConstants.showAlertDialog(this)
        }
    }

    private fun onBackClicked(webViewActivity: PrivacyPolicyWebView, view: View) {
        webViewActivity.finish()
    }
}
