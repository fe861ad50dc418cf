/*
 * Builds a settings menu that depends on the user's role and handles each entry. onCreate reads
 * saved identifiers and the session role from several SharedPreferences files. It fills settings
 * with the entries for the admin or user role and binds that list to the list view through
 * setting_adapter. Taps are matched by list position, so the order of entries added in onCreate
 * must match the when branches in the click listener. The language entry opens a dialog that saves
 * a language code under SETTINGS/LANGUAGE and restarts this screen. The logout entry asks for
 * confirmation, then posts to the service through Volley, using progressDialog and a requestQueue
 * that is created on first use and stopped in onDestroy.
 */
package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.model.Model_Setting
import com.talnono.etp.utility.ApplicationConstants

import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.talnono.officer_report.OfficerHelpActivity
import com.talnono.officer_report.PrivacyPolicyWebView

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

/**
 * Settings screen; it reads all its state in onCreate and holds no saved instance state.
 */
class Options : AppCompatActivity() {

    private lateinit var titleView: TextView
    /**
     * Shown by the logout confirmation before the request is queued, and dismissed by both the
     * success and the error listener of that request.
     */
    lateinit var progressDialog: Dialog
    private var listView: ListView? = null
    /**
     * Read in onCreate and sent as the appid form field by getParams; the non-null default from
     * SharedPreferences keeps the !! there from throwing when nothing was stored.
     */
    var appId: String? = null
    /**
     * Sent as the plain UserId form field; the UserId header in getHeaders reads the same
     * preference again on its own and encrypts it.
     */
    var userId: String? = null
    private var information: String? = ""
    private var tokenId: String? = ""
    /**
     * Created on the first logout call using the application context, and stopped and cleared in
     * onDestroy.
     */
    private var requestQueue: RequestQueue? = null
    /**
     * Backing list for setting_adapter; an entry's index is the position passed to the click
     * listener.
     */
    val settings = ArrayList<Model_Setting>()
    /**
     * Only "admin" or "user" fill the menu; any other stored value leaves settings empty, so the
     * list shows no rows and no click branch runs.
     */
    private var userRole: String? = ""
    private var applicationType: String? = ""
    private var isPaperless: String? = ""
    private var appChoice: String? = ""
    /**
     * Appended to Util.getServiceUrl() to form the logout endpoint.
     */
    private var logoutPath = "Logout_1_7"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, which is why this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Runs before setContentView, so the layout and the getString calls below come after the
        // saved locale has been applied.
        Util.applySavedLocale(this)
        setContentView(R.layout.setting)

        // Title
        val titleView = findViewById<TextView>(R.id.title_label)
        this.titleView = titleView
        titleView.text = getString(R.string.option)

        // Toolbar / back button
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Finishes this screen and brings up Dashboard; CLEAR_TOP removes any activities stacked
        // above an existing Dashboard in the task.
        toolbar.setNavigationOnClickListener {
            finish()
            val intent = Intent(this, Dashboard::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /* Load Variable From SharedPreferences */
        val sharedPrefApp = getSharedPreferences("Appid", Context.MODE_PRIVATE)
        appId = sharedPrefApp.getString("appid", "")

        val sharedPreUserId =
            getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        userId = sharedPreUserId.getString("user_id", "")

        val sharedPrefInformation =
            getSharedPreferences("STORAGE", Context.MODE_PRIVATE)
        information =
            sharedPrefInformation.getString("Information", "")


        val sharedPrefToken =
            getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        tokenId = sharedPrefToken.getString("token_Id", "")

        progressDialog = ProgressDialogs.createProgressDialog(this)

        val sharedPrefsession =
            getSharedPreferences("user", Context.MODE_PRIVATE)
        userRole = sharedPrefsession.getString("session", "")

        // appchoice
        val sharedPrefsappchoice: SharedPreferences =
            getSharedPreferences("APP", Context.MODE_PRIVATE)
        appChoice = sharedPrefsappchoice.getString("app_choice", "")

        val sharedPrefsAppType: SharedPreferences =
            getSharedPreferences("APPLICATION", Context.MODE_PRIVATE)
        applicationType =
            sharedPrefsAppType.getString("ApplicationType", "0")
        isPaperless =
            sharedPrefsAppType.getString("Ispaperless", "0")


        listView = findViewById(R.id.listview)


        // Admin gets five entries and user gets four. Position 3 is privacy policy for admin but
        // logout for user, so both lists and both when blocks must change together.
        if (userRole == "admin"){
            settings.add(Model_Setting(getString(R.string.language), R.drawable.internet_global))
            settings.add(Model_Setting(getString(R.string.help), R.drawable.help))
            settings.add(Model_Setting(getString(R.string.about), R.drawable.help))
            settings.add(Model_Setting(getString(R.string.privacy_policy), R.drawable.privacy_policy))
            settings.add(Model_Setting(getString(R.string.log_out), R.drawable.logout))


        }else if (userRole == "user"){
            settings.add(Model_Setting(getString(R.string.language), R.drawable.internet_global))
            settings.add(Model_Setting(getString(R.string.census_download), R.drawable.ic_settings_mining))
            settings.add(Model_Setting(getString(R.string.billing_help), R.drawable.ic_settings_about))
            settings.add(Model_Setting(getString(R.string.log_out), R.drawable.logout))
        }


        // The list is filled before the adapter is set, so the first layout pass already sees
        // every entry without a notifyDataSetChanged call.
        listView!!.adapter = setting_adapter()

        // position is the index into settings. For example, a user tapping position 1 opens
        // CensusDownloadActivity, while an admin tapping position 1 opens OfficerHelpActivity.
        listView!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                if (userRole == "admin") {
                    when (position) {
                        0 -> {
                            showLanguageDialog()
                        }
                        1 -> {
                            val intent = Intent(applicationContext, OfficerHelpActivity::class.java)
                            // Assigning flags replaces any earlier flags, and addFlags then ORs
                            // NEW_TASK in, so the intent carries both.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                        2 -> {
                            val intent =
                                Intent(applicationContext, BillingAgentHelpActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                        3 -> {
                            val intent =
                                Intent(applicationContext, PrivacyPolicyWebView::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                        4 -> {
                            showLogoutDialog()
                        }
                    }
                }else if (userRole == "user"){
                    when (position) {
                        0 -> {
                            showLanguageDialog()
                        }
                        1 -> {
                            val intent = Intent(applicationContext, CensusDownloadActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                        2 -> {
                            val intent =
                                Intent(applicationContext, BillingAgentHelpActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                        }
                        3 -> {
                            showLogoutDialog()
                        }
                    }
                }
            }
    }

    /**
     * As an inner class it reads the outer settings list directly, so getCount and getView always
     * reflect the current contents of that list.
     */
    inner class setting_adapter : BaseAdapter() {


        override fun getCount() = settings.size

        override fun getItem(position: Int): Any = 0

        override fun getItemId(position: Int) = 0L

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when the ListView passes one; otherwise it inflates
            // list_settings with no parent.
            val view =
                convertView ?: layoutInflater.inflate(R.layout.list_settings, null)
            val text = view?.findViewById<View>(R.id.title) as TextView
            val image = view.findViewById<View>(R.id.image) as ImageView
            text.text = settings[position].name
            // value is used as a drawable resource id, for example R.drawable.logout for the
            // logout row.
            image.setImageResource(settings[position].value)
            return view
        }
    }

    /**
     * Returns to Dashboard with the same flags and animation as the toolbar navigation button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedDispatcher.onBackPressed()
        finish()
        val intent = Intent(this, Dashboard::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onDestroy() {
        // Stopping halts the queue's dispatchers so a pending logout response is not delivered to
        // a destroyed screen; clearing the reference means a later logout would build a new queue.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * Shows a radio dialog preselected from SETTINGS/LANGUAGE. Each change is applied and saved at
     * once, and the close icon applies the checked language again and restarts this screen. For
     * example, with "hi" stored, rbHindi starts checked, and closing without changes saves "hi"
     * again and reloads the menu.
     */
    fun showLanguageDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.alert_language)
        dialog.setCancelable(true)

        // ini view
        val backpress = dialog.findViewById<ImageView>(R.id.backpress)
        val radioGroup = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        val rbEnglish = dialog.findViewById<RadioButton>(R.id.rbEnglish)
        val rbMarathi = dialog.findViewById<RadioButton>(R.id.rbMarathi)
        val rbHindi = dialog.findViewById<RadioButton>(R.id.rbHindi)

        // set current selected language
        val sharedPreferences = getSharedPreferences("SETTINGS", MODE_PRIVATE)
        val currentLang = sharedPreferences.getString("LANGUAGE", "")

        // Any stored value other than "mr" or "hi", including an empty one, checks English. These
        // checks run before the change listener is attached, so preselecting a button does not
        // trigger a save.
        when (currentLang) {
            "mr" -> rbMarathi.isChecked = true
            "hi" -> rbHindi.isChecked = true
            else -> rbEnglish.isChecked = true
        }

        // handle radio button selection
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Each branch passes the code to Util.setLocale and then persists the same code,
                // so the saved value and the applied locale stay the same.
                R.id.rbEnglish -> {
                    Util.setLocale(this, "en")

                    val prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("LANGUAGE", "en")
                    editor.apply()
                }
                R.id.rbHindi -> {
                    Util.setLocale(this, "hi")
                    val prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("LANGUAGE", "hi")
                    editor.apply()
                }
                R.id.rbMarathi -> {
                    Util.setLocale(this, "mr")
                    val prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("LANGUAGE", "mr")
                    editor.apply()
                }
            }
        }

        // show dialog only if not showing
        if (!dialog.isShowing) {
            dialog.show()
        }

        // close button: apply the selected language and restart the screen
        backpress.setOnClickListener {
            dialog.dismiss()

            // The branches are tested in order and the first checked button wins; the RadioGroup
            // keeps at most one button checked.
            when {
                rbEnglish.isChecked -> {
                    Util.setLocale(this, "en")
                    val prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("LANGUAGE", "en")
                    editor.apply()
                }
                rbHindi.isChecked -> {
                    Util.setLocale(this, "hi")
                    val prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("LANGUAGE", "hi")
                    editor.apply()
                }
                rbMarathi.isChecked -> {
                    Util.setLocale(this, "mr")
                    val prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("LANGUAGE", "mr")
                    editor.apply()
                }
            }

            // refresh activity
            val intent = Intent(this, Options::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            finish()
        }

    }

    /**
     * Only the positive button calls logout, and only when ApplicationConstants reports a network
     * connection. When there is no connection, a message is shown and progressDialog is never
     * opened. The negative button does nothing beyond closing the dialog.
     */
    private fun showLogoutDialog() {
        val dialog = AlertDialog.Builder(this, R.style.AlertDialogStyle)
        dialog.setTitle(resources.getString(R.string.log_out))
        dialog.setMessage(resources.getString(R.string.are_you_sure_you_want_to_logout))
        dialog.setPositiveButton(
            resources.getString(R.string.yes)
        ) { dialog, id ->
            if (ApplicationConstants.isNetworkAvailable(this)) {
                // Shown before logout so the request's listeners always have a visible dialog to
                // dismiss.
                progressDialog.show()
                logout()
            } else {
                ApplicationConstants.showNoInternetMessage(
                    this
                )
            }
        }
        dialog.setNegativeButton(
            resources.getString(R.string.no)
        ) { dialog, id -> }
        dialog.show()
    }

    /**
     * Posts the logout form to getServiceUrl() + logoutPath. A JSON reply whose "id" is "1" leads
     * to Util.clearAppData. Any other id, a missing id or a parse error shows a server_error
     * toast.
     */
    private fun logout() {
        // Created only once and reused by later calls; the application context avoids tying the
        // queue to this activity instance.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(applicationContext)

        val mainUrl: String = Util.getServiceUrl(
        ) + logoutPath


        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            mainUrl,
            Response.Listener { response ->
                progressDialog.dismiss()
                try {
                    Log.e("11 res", response.toString())
                    val jsonObject = JSONObject(response)
                    val id = jsonObject.getString("id")
                    // getString returns the value as text, so both {"id":"1"} and {"id":1} pass
                    // this check, while {"id":"0"} reaches the toast.
                    if (id == "1") {
                        Util.clearAppData(this)
                    } else {
                        Util.showShortToastResId(
                            this,
                            R.string.server_error
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Util.showShortToastResId(
                        this,
                        R.string.server_error
                    )
                }
            },
            Response.ErrorListener { error ->
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                error.toString()
                try {
                    // networkResponse is null for timeouts and connection failures; the
                    // NullPointerException is caught below. A 401 shows the alert dialog and the
                    // toast after it.
                    if (error.networkResponse.statusCode == 401) {
                        // Unauthorized: invalid or missing token
                        Util.showAlertDialog(this)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                Util.showShortToastResId(
                    this,
                    R.string.server_error
                )
            }) {
            /**
             * Passing some request headers
             */
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()

                try {
                    val sharedPrefToken = getSharedPreferences(
                        "SESSION",
                        Context.MODE_PRIVATE
                    )
                    val token = sharedPrefToken.getString("accessToken", "") ?: ""

                    val userId = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                        .getString("user_id", "")
                        .toString()

                    Log.e("API_HEADERS", "userId: $userId")

                    // Line breaks are removed from the encrypted text because HTTP header values
                    // cannot contain them.
                    val encryptedUserId = Util.removeNewlines(
                        Util.encryptAesPkcs7(
                            userId,
                            Util.getEncryptionKey()
                        )
                    )

                    headers["Authorization"] = token
                    headers["UserId"] = encryptedUserId

                    Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                } catch (e: Exception) {
                    Log.e("API_HEADERS", "Error preparing headers", e)
                }

                return headers
            }

            // Form body fields. Both values come from the fields set in onCreate, so logout must
            // not run before onCreate has loaded them.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()
                params["UserId"] = userId!!
                params["appid"] =
                    appId!!

                Log.e("11 url", "Base_UrlBLOCK$params")
                return params
            }
        }
        // 60 second timeout, one retry
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f
            )
        )
        // With a backoff multiplier of 1.0, Volley adds the current timeout to itself on retry, so
        // the single retry waits up to 120000 ms.
        val requestQueue = this.requestQueue!!
        // Volley runs the request on its own threads and delivers both listeners on the main
        // thread, which is why they can touch progressDialog and show toasts directly.
        requestQueue.add(stringRequest)
    }

}
