/*
 * Shows the signed-in user's notifications in an expandable list fetched from the server. onCreate
 * removes the app's posted notifications, resets the unread counter in the "Badgh" preferences and
 * reads the stored user id. If the network is up, it then calls loadNotifications.
 * loadNotifications sends one authenticated GET. Its success listener parses the "data" array into
 * the notification list and attaches the adapter, and its error listener shows either a dialog or
 * the empty-state text. Leaving through the toolbar arrow calls finish, which reopens Dashboard
 * according to the stored session type.
 */
package com.talnono.etp.notification

import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.model.ModelNotification
import com.talnono.etp.utility.ApplicationConstants

import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.HashMap
import org.json.JSONObject

class NotificationList : AppCompatActivity() {
    private var recyclerView: RecyclerView? = null
    private var adapter: NotificationExpandableAdapter? = null
    private lateinit var requestQueue: RequestQueue
    /**
     * Overwritten in onCreate, where it becomes null whenever the intent carries no "PlotID"
     * extra.
     */
    private var plotId: String? = ""
    /**
     * Replaced in onCreate by the stored "user_id", or by "" when none is stored, and sent as the
     * UserId query parameter.
     */
    private var userId: String? = "0"
    private var items = ArrayList<Any>()
    /**
     * Only the success listener appends to this list, and the same list is handed to the adapter;
     * each activity instance loads once, so it holds the rows of a single response.
     */
    private var notification = ArrayList<ModelNotification>()
    private var emptyText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_notification_list)

        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        setSupportActionBar(toolbar)
        // These non-null assertions hold because setSupportActionBar was given a toolbar just
        // above.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        emptyText = findViewById(R.id.no_data)

        toolbar.setNavigationOnClickListener { view: View? ->
            onNavigateUpClick(
                this,
                view!!
            )
        }

        val extras = intent.extras
        // The extras bundle may be absent; "PlotID" is only held here so finish() can hand it back to
        // Dashboard.
        plotId = extras?.getString("PlotID")

        // Opening the list counts as reading, so every notification this app has posted is removed
        // from the shade; the try keeps a failure here from stopping the screen from loading.
        try {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Resets the counter that NotificationUtils.incrementNotificationCount raises for each
        // note-type push.
        val sp = getSharedPreferences("Badgh", MODE_PRIVATE)
        val editor = sp.edit()
        editor.putInt("notCount", 0)
        editor.apply()

        val userIdPrefs = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = userIdPrefs.getString("user_id", "")

        recyclerView = findViewById(R.id.recyclerView)

        try {
            // Without a connection no request is sent and only the empty-state text appears; an
            // exception while starting the load ends the same way.
            if (Util.isNetworkAvailable(this)) {
                loadNotifications()
            } else {
                ApplicationConstants.showNoNetworkMessage(this)
                emptyText!!.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            emptyText!!.visibility = View.VISIBLE
        }
    }

    private fun loadNotifications() {
        try {
            // A new request queue is created on every call rather than shared.
            requestQueue = Volley.newRequestQueue(applicationContext)
            // Both the success and the error listener dismiss this dialog first, so it stays up
            // until Volley reports back.
            val progressDialog = ProgressDialog(this)
            progressDialog.setMessage(getString(R.string.loading_dots))
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.show()
            // The request is a GET, so params is never sent as a body; getUrl below appends it as
            // a query string.
            val url = Util.getServiceUrl() + "Get_AppNotification_1_0"

            val params: MutableMap<String, String?> = HashMap()
            params["UserId"] = userId

            Log.e("params is", "" + params)

            val stringRequest: StringRequest = object : StringRequest(
                Request.Method.GET,
                url,
                { s ->
                    progressDialog.dismiss()
                    try {
                        Log.e("11 responce", "" + s)
                        // getString throws on a missing key, so parsing stops at the first
                        // incomplete row; rows already added are kept, and the catch lets the
                        // adapter be built from them.
                        val jsonObject = JSONObject(s)
                        val jsonArray = jsonObject.getJSONArray("data")
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val notId = jsonObject.getString("NotificationId")
                            val title = jsonObject.getString("Title")
                            val description = jsonObject.getString("Description")
                            val date = jsonObject.getString("NotificationDate")
                            val logId = jsonObject.getString("LogId")
                            val flag = jsonObject.getString("Flag")
                            val sender = jsonObject.getString("Sender")
                            val latLong = jsonObject.getString("LatLong")
                            val vehicleInfo = jsonObject.getString("VehicleInfo")
                            // The arguments are positional, so their order must follow the
                            // ModelNotification constructor, not the order in which the keys are
                            // read above.
                            val modelNotification = ModelNotification(
                                title,
                                date,
                                sender,
                                latLong,
                                vehicleInfo,
                                notId,
                                logId,
                                flag,
                                description,
                                0,
                                false
                            )
                            notification.add(modelNotification)
                        }

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // This runs after the try, so a response that fails to parse still installs an
                    // adapter, possibly over an empty list; the empty-state text is not shown on
                    // this path.
                    adapter = NotificationExpandableAdapter(notification, this)
                    recyclerView!!.adapter = adapter
                    recyclerView!!.setHasFixedSize(true)
                    recyclerView!!.layoutManager = LinearLayoutManager(this)
                },
                { volleyError: VolleyError ->
                    progressDialog.dismiss()
                    // Only a 401 raises a dialog; any other failure shows the empty-state text.
                    if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                        Util.showAlertDialog(this)
                    } else {
                        emptyText!!.visibility = View.VISIBLE
                    }
                }) {
                // Volley calls this when it sends the request, so the token and user id are read
                // from preferences at send time, not when loadNotifications ran.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    try {
                        // Get Token
                        val tokenSharedPref = getSharedPreferences("SESSION", MODE_PRIVATE)
                        val token = tokenSharedPref.getString("accessToken", "") ?: ""

                        // Get UserId
                        val userSharedPref = getSharedPreferences("USER_ID", MODE_PRIVATE)
                        // If encryption throws, the catch returns the map before either header was
                        // put, so the request goes out with no headers.
                        val userId = userSharedPref.getString("user_id", "").toString()
                        Log.e("API_HEADERS", "userId: $userId")

                        // Encrypt & remove newlines
                        val encryptedUserId = Util.removeNewlines(Util.encryptAesPkcs7(userId, Util.getEncryptionKey()))

                        // Add headers
                        headers["Authorization"] = token
                        // This header carries the encrypted, newline-stripped id, while the query
                        // string built by getUrl carries the plain id read in onCreate.
                        headers["UserId"] = encryptedUserId

                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }

                    return headers
                }

                /**
                 * Build GET URL with query parameters
                 */
                override fun getUrl(): String {
                    // With the single UserId entry, a base URL U and user id 42 give U +
                    // "?UserId=42"; count makes the first pair start with "?" and any later pair
                    // with "&".
                    val stringBuilder = StringBuilder(url)
                    var count = 1
                    for ((key1, value1) in params) {
                        try {
                            val key = URLEncoder.encode(key1, "UTF-8")
                            val value = URLEncoder.encode(value1, "UTF-8")
                            if (count == 1) {
                                stringBuilder.append("?$key=$value")
                            } else {
                                stringBuilder.append("&$key=$value")
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        count++
                    }
                    return stringBuilder.toString()
                }

                /**
                 * Parse the raw network response (byte[]) into a String.
                 */
                override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                    // The body is always decoded as UTF-8, whatever charset the response headers
                    // name, and the cache entry is taken from the response's cache headers.
                    return try {
                        val parsed = String(response.data, Charset.forName("UTF-8"))
                        val cacheEntry = HttpHeaderParser.parseCacheHeaders(response)
                        Response.success(parsed, cacheEntry)
                    } catch (e: Exception) {
                        Response.error(ParseError(e))
                    }
                }
            }

            // Retry policy → 30 sec timeout
            stringRequest.retryPolicy = DefaultRetryPolicy(
                30 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            // The request runs asynchronously and its listeners are delivered later on the main
            // thread, so loadNotifications returns before any row exists.
            requestQueue.add(stringRequest)

            Log.e("11 requestQueue", "" + stringRequest)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only the activity argument is used; the view is ignored.
     */
    private fun onNavigateUpClick(notificationActivity: NotificationList, view: View) {
        notificationActivity.finish()
    }

    /**
     * super.finish runs first, and the Dashboard start and slide animation below are queued while
     * this activity closes. Any session value other than "admin" or "user", including the ""
     * default, starts nothing.
     */
    override fun finish() {
        super.finish()
        val session = getSharedPreferences("user", MODE_PRIVATE).getString("session", "")
        // Admin sessions return to Dashboard without a plot id; both branches use NEW_TASK with
        // CLEAR_TOP, so a Dashboard already in the task is brought forward and the activities
        // above it are cleared.
        if (session == "admin") {
            val intent = Intent(this, Dashboard::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else if (session == "user") {
            // Agent sessions get the plot id back so Dashboard can reopen the same plot. After a
            // forced logout there is no session and the restarted splash screen stays in front.
            val bundle = Bundle()
            val intent = Intent(this, Dashboard::class.java)
            bundle.putString("PlotID", plotId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        // The slide transition applies on every exit path, whether or not Dashboard is started.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    companion object {
        /**
         * The intent carries no extras; onCreate reads an optional "PlotID" extra.
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, NotificationList::class.java)
        }
    }
}
