/*
 * Shows a help page in a WebView, loading the URL stored under str_help_link2 in the HelpLink
 * preferences. onCreate applies the saved locale, sets up the toolbar and, only when the network
 * is available, shows a progress dialog, attaches a WebViewClient and starts the load. The dialog
 * is dismissed when a page finishes, and also in onPause and onDestroy. Links tapped on the page
 * open inside the same WebView.
 */
package com.talnono.etp.billing_agent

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

class BillingAgentHelpActivity : AppCompatActivity() {
    private var webView: WebView? = null
    private var titleView: TextView? = null
    private var session: String? = ""
    /**
     * Read from key str_help_link2; str_help_link1 is only written to the log.
     */
    private var helpLink: String? = ""
    lateinit var progressDialog: Dialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call has to come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this@BillingAgentHelpActivity)
        setContentView(R.layout.help_activity)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        titleView = findViewById(R.id.title)
        webView = findViewById(R.id.webView)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { v: View? -> closeActivity(this, v) }

        progressDialog = ProgressDialogs.createProgressDialog(this)
        val sharedPreferences = getSharedPreferences("user", MODE_PRIVATE)
        session = sharedPreferences.getString("session", "")
        val sharedPrefs = getSharedPreferences("HelpLink", MODE_PRIVATE)
        helpLink = sharedPrefs.getString("str_help_link2", "")
        titleView!!.setText(resources
            .getString(R.string.help_title))
        Log.e(
            "url1", sharedPrefs.getString("str_help_link1", "") + " , " +
                    sharedPrefs.getString("str_help_link2", "")
        )
        Log.e("url", helpLink!!)
        if (ApplicationConstants.isNetworkAvailable(this@BillingAgentHelpActivity)) {

            // Dismissed by onPageFinished, onPause or onDestroy, whichever comes first.
            progressDialog.show()
            webView!!.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    progressDialog.dismiss()
                    isDestroyed
                }

                // Load errors are only logged; the dialog stays up until onPageFinished, onPause
                // or onDestroy dismisses it.
                override fun onReceivedError(
                    view: WebView, errorCode: Int, description: String,
                    failingUrl: String,
                ) {
                    Log.e("Error: ", description)
                }

                // Loading the URL here and returning true keeps every tapped link in this WebView
                // instead of handing it to another app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            })
            webView!!.loadUrl(helpLink!!)
            webView!!.setWebChromeClient(WebChromeClient())
            val webSettings = webView!!.settings
            webSettings.defaultTextEncodingName = "utf-8"
            // A cached copy is used whenever one exists, even if stale, and the network is used
            // only when nothing is cached.
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            webSettings.saveFormData = false
            webSettings.setSupportZoom(true)
            webSettings.javaScriptEnabled = true
            webSettings.saveFormData = false
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
        } else {
            ApplicationConstants.showNoNetworkMessage(this@BillingAgentHelpActivity)
        }
    }

    override fun onDestroy() {
        // onPause has usually dismissed it already, and dismissing a dialog that is not showing
        // has no effect.
        progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        progressDialog.dismiss()
        // Reapplies the saved locale to the application context each time this screen leaves the
        // foreground.
        Util.applySavedLocale(applicationContext)
    }
    companion object {
        /**
         * The view argument is ignored; it only matches the shape of the listener.
         */
        private fun closeActivity(activity: BillingAgentHelpActivity, v: View?) {
            activity.finish()
        }
    }
}
