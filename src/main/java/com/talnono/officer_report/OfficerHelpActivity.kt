/*
 * Shows a help page in a WebView below a toolbar whose back arrow finishes the activity; the page
 * address is read from the HelpLink shared preferences. onCreate applies the saved locale before
 * inflating the layout. When the network is available it then shows a progress dialog, installs a
 * WebViewClient that keeps navigation inside the WebView and dismisses the dialog when a page
 * finishes or fails, and starts loading. Without a network it shows an alert dialog instead, and
 * onDestroy dismisses the progress dialog when the activity goes away.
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

class OfficerHelpActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    private lateinit var titleView: TextView
    lateinit var progressDialog: Dialog
    private var emptyText = ""
    private var helpLink: String? = ""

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

        // Now create progress dialog
        progressDialog = ProgressDialogs.createProgressDialog(this)

        // Only str_help_link1 is loaded; str_help_link2 is read just for the log below. A missing
        // key returns the empty-string default, so helpLink!! does not throw for an absent entry.
        val helpLinkPreferences = getSharedPreferences("HelpLink", MODE_PRIVATE)
        helpLink = helpLinkPreferences.getString("str_help_link1", "")
        titleView.text = resources.getString(R.string.help)
        Log.e(
            "url1",
            "${helpLinkPreferences.getString("str_help_link1", "")}  ${
                helpLinkPreferences.getString(
                    "str_help_link2",
                    ""
                )
            }"
        )

        Log.e("url", helpLink!!)

        if (ApplicationConstants.isNetworkAvailable(this)) {
            progressDialog.show()
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    // The page can finish after the activity is destroyed; returning then skips
                    // touching the dialog, which onDestroy has already dismissed.
                    if (isDestroyed) {
                        return
                    }
                    progressDialog.dismiss()
                }

                // Dismissing here means a load that fails does not leave the progress dialog on
                // screen.
                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    Log.e("Error: ", description)
                    progressDialog.dismiss()
                }

                // Loads each requested URL in this same WebView and returns true to mark the
                // navigation as handled.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            }

            webView.loadUrl(helpLink!!)
            webView.webChromeClient = WebChromeClient()

            val webSettings: WebSettings = webView.getSettings()
            webSettings.defaultTextEncodingName = "utf-8"
            // LOAD_NO_CACHE makes every visit fetch the help page from the network instead of the
            // HTTP cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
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

    /**
     * Dismissing before teardown keeps a dialog still shown mid-load from outliving the activity's
     * window.
     */
    override fun onDestroy() {
        progressDialog.dismiss()
        super.onDestroy()
    }

    private fun onBackClicked(webViewActivity: OfficerHelpActivity, view: View) {
        webViewActivity.finish()
    }
}
