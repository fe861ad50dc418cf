/*
 * Shows the stored user's unverified vehicles in a RecyclerView. onCreate reads the token, user,
 * plot and flag values from several SharedPreferences files and binds the adapter to the vehicles
 * list. If a network is available, it calls loadVehicleList, which sends a Volley GET with UserId
 * in the query string and Authorization plus an encrypted UserId in the headers. The response
 * listener refills vehicles in place and notifies the adapter. Back and toolbar navigation both
 * finish the screen, and when the companion's dashboardFlag is 1 they also open
 * VehicleRegisterActivity with the plot id.
 */
package com.talnono.etp.billing_agent

import android.app.Dialog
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
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.adapter.AdapterVehicleList
import com.talnono.etp.R
import com.talnono.etp.model.Model_Vehicle
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.json.JSONObject

class Vehicle_List : AppCompatActivity() {
    private var tokenId: String? = ""
    private var message: String? = ""
    private var plotId: String? = null
    private var brassFlag: String? = "0"
    private var userId: String? = ""

    lateinit var progressDialog: Dialog
    /**
     * Set to 1 in onCreate only when a network is found and the load is started.
     */
    private var connectionState = 0
    private var util = Util()
    /**
     * Built once, when the activity is constructed, from the service base URL plus the endpoint
     * name; getUrl later appends the query string.
     */
    private val vehicleListUrl = Util.getServiceUrl() + "getVehicleList_Unverified_ByUserId"
    /**
     * This same list instance is handed to the adapter, so the response listener must change it in
     * place with clear and add rather than assign a new list, or the adapter would keep showing
     * the old one.
     */
    private var vehicles = ArrayList<Model_Vehicle>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AdapterVehicleList
    private var paperlessFlag: String? = ""
    private lateinit var titleView: TextView
    private lateinit var emptyView: TextView
    private val context: Context = this
    private var storageInfo: String? = ""
    /**
     * Created on the first load, reused by later loads, and stopped and cleared in onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this.applicationContext)
        setContentView(R.layout.activity_vehicle_list)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        titleView = findViewById(R.id.title)
        titleView.text = getString(R.string.vehicle_list)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        // Toolbar navigation goes through the companion helper so it behaves the same as
        // onBackPressed.
        toolbar.setNavigationOnClickListener { onNavigationClicked(this, it) }
        progressDialog = ProgressDialogs.createProgressDialog(this@Vehicle_List)
        connectionState = 0
        recyclerView = findViewById(R.id.recycler_view)
        emptyView = findViewById(R.id.empty_view)
        adapter = AdapterVehicleList(vehicles, this)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val sharedPref = getSharedPreferences("STORAGE", MODE_PRIVATE)
        storageInfo = sharedPref.getString("Information", "")
        val sharedpreferences1 = getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        tokenId = sharedpreferences1.getString("token_Id", "")

        val sharedPref2 = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        paperlessFlag = sharedPref2.getString("Ispaperless", "0")

        val sharedpreferences2 = getSharedPreferences("BrassFlag", Context.MODE_PRIVATE)
        brassFlag = sharedpreferences2.getString("BrassFlag", "0")

        val sharedpreferencesUserId = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        userId = sharedpreferencesUserId.getString("user_id", "")

        val sharedPreference = getSharedPreferences("PlotId", Context.MODE_PRIVATE)
        plotId = sharedPreference.getString("ploid", "")

        // plotId is read here so it can later be passed as PlotID when navigating to
        // VehicleRegisterActivity.
        Log.e("plotid", plotId!!)
        // With no network, only a message is shown and the list stays empty, because no request is
        // made.
        if (Util.isNetworkAvailable(context)) {
            connectionState = 1
            loadVehicleList()
        } else {
            ApplicationConstants.showNoInternetMessage(this@Vehicle_List)
        }
    }

    private fun loadVehicleList() {
        try {
            progressDialog.show()
            val url = vehicleListUrl
            // Holds the query parameters; getUrl reads this map to build the final request URL.
            val params = HashMap<String, String?>()
            params["UserId"] = userId
            Log.e("params is", "" + params)

            val stringRequest = object : StringRequest(
                Request.Method.GET, url,
                Response.Listener { response ->
                    progressDialog.dismiss()
                    // Selects the UI outcome below: 0 means parsing threw, 1 means records were
                    // loaded, and 2 means data1 had no usable record.
                    var flag = 0
                    val jsonObject: JSONObject
                    try {
                        Log.e("11 responce", "" + response)
                        jsonObject = JSONObject(response!!)
                        val jsonobject1st = jsonObject.getJSONArray("data1")
                        // An empty data1 array is replaced by an empty object so the check below
                        // takes the no-records branch. For example, data1 = [] gives jb = {} and
                        // so flag 2. The same happens when the first element has no keys.
                        val jb = if (jsonobject1st.length() > 0) jsonobject1st.getJSONObject(0) else JSONObject()
                        if (jb.length() > 0) {
                            // The list is cleared only when records are present, so on flag 0 or 2
                            // the entries from an earlier load stay in place.
                            vehicles.clear()
                            for (i in 0 until jsonobject1st.length()) {
                                val jsonObject1 = jsonobject1st.getJSONObject(i)
                                // getString throws JSONException for a missing key, which jumps to
                                // the catch with flag 0. Records added before the failing one
                                // remain in vehicles because the list was already cleared.
                                val state = jsonObject1.getString("State")
                                val district = jsonObject1.getString("District")
                                val series = jsonObject1.getString("Series")
                                val number = jsonObject1.getString("Number")

                                val oldState = jsonObject1.getString("OldState")
                                val oldNumber = jsonObject1.getString("OldNum")

                                val ownerName = jsonObject1.getString("OwnerName")
                                val ownerMobile = jsonObject1.getString("OwnerMobileNo")
                                val id = jsonObject1.getString("Id")

                                val vehicle = Model_Vehicle().apply {
                                    // JSONObject.getString returns the text "null" for a JSON
                                    // null, so both "" and "null" fall back to the old format. For
                                    // example, State "MH", District "12", Series "AB" and Number
                                    // "1234" give "MH12AB1234". An empty State with OldState "MH"
                                    // and OldNum "5678" gives "MH5678".
                                    vehicleNo = if (state != "" && state != "null") {
                                        "$state$district$series$number"
                                    } else {
                                        "$oldState$oldNumber"
                                    }

                                    this.id = id
                                    this.ownerName = ownerName
                                    // Every entry built by this listener is marked unverified.
                                    isVerified = false
                                    ownerMobileNo = ownerMobile
                                }
                                vehicles.add(vehicle)
                            }
                            flag = 1
                        } else {
                            flag = 2
                            message = getString(R.string.no_records)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        flag = 0
                    }

                    when (flag) {
                        0 -> {
                            Util.showLongToastText(
                                this@Vehicle_List,
                                resources.getString(R.string.server_problem_)
                            )
                            // The adapter is notified even on error, so any records added before
                            // the exception are displayed.
                            adapter.notifyDataSetChanged()
                        }
                        1 -> {
                            adapter.notifyDataSetChanged()
                            // The empty view is hidden only when records were loaded.
                            emptyView.visibility = View.GONE
                        }
                        2 -> {
                            adapter.notifyDataSetChanged()
                            // The no-records text replaces the empty view's text, but its
                            // visibility is not changed here.
                            emptyView.text = message
                        }
                    }
                },
                Response.ErrorListener { error ->
                    progressDialog.dismiss()
                    progressDialog.dismiss()
                    // Only a 401 status shows the alert dialog. Errors without a network response,
                    // such as timeouts, and other status codes only dismiss the progress dialog.
                    if (error.networkResponse != null) {
                        val errorResponse = error.networkResponse
                        if (errorResponse.statusCode == 401) {
                            Util.showAlertDialog(this@Vehicle_List)
                        }
                    }
                }
            ) {
                // j marks the first pair so that it gets "?" and later pairs get "&". For example,
                // with UserId 42 the result is the base URL plus "?UserId=42". If encoding a pair
                // throws, that pair is skipped but j still advances.
                override fun getUrl(): String {
                    val sb = StringBuilder(url)
                    var j = 1
                    for ((key, value) in params) {
                        try {
                            val encodedKey = URLEncoder.encode(key, "UTF-8")
                            val encodedValue = URLEncoder.encode(value, "UTF-8")
                            if (j == 1) {
                                sb.append("?$encodedKey=$encodedValue")
                            } else {
                                sb.append("&$encodedKey=$encodedValue")
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        j++
                    }
                    return sb.toString()
                }

                // The headers are rebuilt on every call from the current preferences. Any
                // exception is logged, and the map is returned as it stands. That map is empty if
                // reading or encryption fails, because both entries are set only after the
                // encryption step.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()

                    try {
                        // Get session data
                        val sharedPref = context.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                        val accessToken = sharedPref.getString("accessToken", "") ?: ""

                        // Get original user_id (no encryption)
                        val sharedPrefUserId = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                        val plainUserId = sharedPrefUserId.getString("user_id", "").toString()

                        Log.e("API_HEADERS", "userId: $plainUserId" )

                        // Encrypt user id
                        val encryptedUserId = Util.encryptAesPkcs7(
                            plainUserId,
                            Util.getEncryptionKey()
                        )

                        // Line breaks are stripped because an HTTP header value must fit on one
                        // line.
                        val cleanUid = Util.removeNewlines(encryptedUserId)

                        // Add headers
                        headers["Authorization"] = accessToken
                        headers["UserId"] = cleanUid


                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }

                    return headers
                }



            }
            // A 30-second timeout with one retry. The backoff multiplier of 1.0 keeps the retry's
            // timeout at 30 seconds.
            stringRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
            HttpsTrustManager.configureSsl()
            // An existing queue is reused so that repeated loads do not create extra queues.
            val queue = requestQueue ?: Volley.newRequestQueue(applicationContext)
            requestQueue = queue
            queue.add(stringRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Stopping the queue halts its dispatchers after the activity is gone. Setting it to null
        // means a new load would build a fresh queue.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedDispatcher.onBackPressed()
        // dashboardFlag lives in the companion, so it is shared by every instance and keeps its
        // value until setDashboardFlag changes it.
        if (dashboardFlag == 1) {
            finish()
            val intent = Intent(applicationContext, VehicleRegisterActivity::class.java)
            val bundle = Bundle()
            bundle.putString("FLAG", "DashBoard")
            bundle.putString("PlotID", plotId)
            bundle.putString("Status", "Online")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(bundle)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        } else {
            finish()
        }
    }

    companion object {
        /**
         * 1 means leaving this screen should open VehicleRegisterActivity. It is set from outside
         * through setDashboardFlag, and the default of 0 just finishes the screen.
         */
        private var dashboardFlag = 0

        fun setDashboardFlag(flag: Int) {
            this.dashboardFlag = flag
        }

        /**
         * This mirrors onBackPressed. It takes the activity as a parameter so the companion can
         * call finish and read its private plotId.
         */
        private fun onNavigationClicked(activity: Vehicle_List, view: View) {
            if (dashboardFlag == 1) {
                activity.finish()
                val intent = Intent(activity.applicationContext, VehicleRegisterActivity::class.java)
                val bundle = Bundle()
                bundle.putString("FLAG", "DashBoard")
                bundle.putString("PlotID", activity.plotId)
                bundle.putString("Status", "Online")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            } else {
                activity.finish()
            }
        }
    }
}
