/*
 * Shows the list of books issued to the stored user and plot. On creation, the activity reads its
 * session and user values from shared preferences and, if the network is up, sends one GET request
 * through Volley. The JSON reply either fills four parallel lists that the inner adapter turns
 * into rows, or supplies a message for an alert. Lists are filled only in the response callback,
 * so the adapter must be attached after parsing.
 */
package com.talnono.etp.billing_agent

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

/**
 * The activity owns the request queue and the progress dialog, so both are released or dismissed
 * from its own lifecycle and callbacks.
 */
@Suppress("DEPRECATION", "UNUSED_PARAMETER")
class ShowIssuedBookList : AppCompatActivity() {

    private val activityContext: Context = this

    /**
     * Assigned in onCreate before loadList runs, because loadList shows it and both callbacks
     * dismiss it.
     */
    lateinit var progressDialog: Dialog

    private var dataBase: DataBase? = null

    private var titleView: TextView? = null

    private var listView: ListView? = null

    /**
     * The fields from here to information are filled from separate preference files in onCreate;
     * only userId and plotId reach the request.
     */
    private var userId: String? = ""

    private var plotId: String? = null

    private var token: String? = ""

    private var paperless: String? = ""

    private var brassFlag: String? = ""

    private var information: String? = ""

    /**
     * Built once at construction by appending the endpoint name to the service base URL.
     */
    private val url: String = Util.getServiceUrl() + "getIssuedBook_1_7"

    // runtime lists
    var bookNos: ArrayList<String> = ArrayList()
    /**
     * Kept in step with bookNos and the other barcode lists: index i in each list comes from the
     * same element of the reply, so the adapter can read all of them at one position.
     */
    var fromBarcodes: ArrayList<String> = ArrayList()
    private var toBarcodes: ArrayList<String> = ArrayList()
    var usedBarcodes: ArrayList<String> = ArrayList()

    private var errorMessage: String = ""

    /**
     * Set to 1 only when a request is actually started in onCreate; it stays 0 when the network
     * check fails.
     */
    private var loadState: Int = 0

    private val util = Util()

    /**
     * Created anew by each loadList call and stopped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    companion object {
        private const val CODE_TEN = 10
        private const val CODE_TWENTY = 20
    }

    @SuppressLint("MissingInflatedId", "CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(applicationContext)
        setContentView(R.layout.activity_show_issued_book_list)

        val toolbar = findViewById(R.id.toolbar_sub) as Toolbar
        setSupportActionBar(toolbar)
        titleView = findViewById(R.id.m_title)
        titleView!!.text = getString(R.string.title_activity_show_issue_book)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        loadState = 0

        listView = findViewById(R.id.m_Listview)

        dataBase = DataBase(this)

        // Each read falls back to a default when the key is absent: an empty string for ids and
        // the token, and "0" for the two flags.
        var sPref = getSharedPreferences("STORAGE", MODE_PRIVATE)
        information = sPref.getString("Information", "")

        progressDialog = ProgressDialogs.createProgressDialog(this@ShowIssuedBookList)
        sPref = getSharedPreferences("SESSION", MODE_PRIVATE)
        token = sPref.getString("token_Id", "")

        sPref = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        paperless = sPref.getString("Ispaperless", "0")
        sPref = getSharedPreferences("BrassFlag", MODE_PRIVATE)
        brassFlag = sPref.getString("BrassFlag", "0")
        sPref = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = sPref.getString("user_id", "")
        sPref = getSharedPreferences("PlotId", MODE_PRIVATE)
        plotId = sPref.getString("ploid", "")
        Log.e("plotid", plotId!!)

        // Without a network, nothing is requested: the list stays empty and only a toast is shown.
        if (Util.isNetworkAvailable(activityContext)) {
            loadState = 1
            loadList()
        } else {
            Util.showLongToastResId(this, R.string.internet_is_not_working)
        }
    }

    /**
     * Stopping the queue halts its dispatchers, so no response is delivered to an activity that is
     * already gone.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        super.onDestroy()
    }

    /**
     * Shows the progress dialog, then queues one GET request; its success and error callbacks are
     * the only places that dismiss the dialog.
     */
    private fun loadList() {
        try {
            progressDialog.show()

            val mRequestURL = url

            // A GET request carries no body, so these values reach the server only through the
            // getUrl override below.
            val params: MutableMap<String, String?> = HashMap()
            params["UserId"] = userId
            params["PlotId"] = plotId

            Log.e("params is", params.toString())

            val stringRequest: StringRequest = object : StringRequest(
                Request.Method.GET, mRequestURL, Response.Listener<String> { response -> onListResponse(response) },
                Response.ErrorListener { error -> onListError(error) }) {

                // Preferences are read again when Volley asks for headers, so the current stored
                // token and user id are sent. If anything throws, the map is returned with
                // whatever entries were already set.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    try {
                        val sharedPreferences =
                            getSharedPreferences("SESSION", MODE_PRIVATE)
                        val accessToken = sharedPreferences.getString("accessToken", "") ?: ""

                        val sharedPrefs = getSharedPreferences("USER_ID", MODE_PRIVATE)
                        var userId = sharedPrefs.getString("user_id", "").toString()

                        Log.e("API_HEADERS", "userId: $userId")

                        // The header user id is encrypted first and then stripped of newlines, so
                        // the value fits on a single header line.
                        userId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey())
                        userId = Util.removeNewlines(userId)

                        headers["Authorization"] = accessToken
                        headers["UserId"] = userId

                        // Only the header names are logged so the access token stays out of the log
                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }

                    return headers
                }

                // Appends the parameters as a URL-encoded query string
                override fun getUrl(): String {
                    val urlBuilder = StringBuilder(mRequestURL)
                    var i = 1
                    for ((key, value) in params) {
                        try {
                            val encodedKey = URLEncoder.encode(key, "UTF-8")
                            val encodedValue = URLEncoder.encode(value, "UTF-8")
                            if (i == 1) {
                                urlBuilder.append("?$encodedKey=$encodedValue")
                            } else {
                                urlBuilder.append("&$encodedKey=$encodedValue")
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        i++
                    }
                    return urlBuilder.toString()
                }
            }

            // Sets a 30000 ms socket timeout while keeping Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )

            requestQueue = Volley.newRequestQueue(applicationContext)
            requestQueue!!.add(stringRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread. The check flag picks the outcome: it stays 0 if parsing throws,
     * becomes 1 after the lists are filled, and becomes 2 when the server reports failure.
     */
    private fun onListResponse(response: String) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }

        var check = 0 // 0=exception, 1=success, 2=api false

        try {
            Log.e("11 responce", response)

            val rootObject = JSONObject(response)
            val data1Array = rootObject.getJSONArray("data1")
            // The first element's IsSuccess decides the outcome for the whole reply, so the
            // server's success flag is read only from index 0.
            val wrapper = data1Array.getJSONObject(0)

            if (wrapper.getBoolean("IsSuccess")) {
                // All four lists are cleared together before refilling, so they keep equal lengths
                // for the adapter.
                bookNos.clear()
                fromBarcodes.clear()
                toBarcodes.clear()
                usedBarcodes.clear()

                // Every element must carry all four keys; getString throws on a missing one, which
                // leads to the toast branch. A data1 array of 3 objects gives 3 rows.
                for (i in 0 until data1Array.length()) {
                    val obj = data1Array.getJSONObject(i)

                    val bookNo = obj.getString("BookNo")
                    val fromBarcode = obj.getString("FromBarcode")
                    val toBarcode = obj.getString("ToBarcode")
                    val usedBarcode = obj.getString("UsedBarcode")

                    bookNos.add(bookNo)
                    fromBarcodes.add(fromBarcode)
                    toBarcodes.add(toBarcode)
                    usedBarcodes.add(usedBarcode)
                }

                check = 1 // SUCCESS
            } else {
                // 👉 API false
                errorMessage = wrapper.getString("InvalidMessage")
                // A present but empty InvalidMessage is replaced by a generic string, so the alert
                // never shows a blank message.
                if (errorMessage.isEmpty()) errorMessage = getString(R.string.something_went_wrong)
                check = 2
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        when (check) {

            // A new adapter is attached on each successful load, so the ListView reads the freshly
            // filled lists.
            1 -> {
                // SUCCESS UI
                listView!!.adapter = ArrayAdapter(this)
            }

            2 -> {
                // API FAILED → ALERT
                val builder = AlertDialog.Builder(
                    this,
                    R.style.Theme_MaterialComponents_Light_Dialog_MinWidth
                )
                builder.setTitle("")
                builder.setMessage(errorMessage)
                // The button only closes the alert, and the list stays as it was.
                builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which -> }
                builder.show()
            }

            // Reached when the JSON is malformed, data1 is missing or empty, or a field is
            // missing.
            0 -> {
                // Exception common message
                Util.showLongToastText(this, resources.getString(R.string.something_went_wrong_))
            }
        }
    }

    /**
     * Only an HTTP 401 leads to a visible dialog. Timeouts and other failures just dismiss the
     * progress dialog.
     */
    private fun onListError(error: VolleyError) {
        progressDialog.dismiss()
        val response = error.networkResponse
        if (response != null) {
            if (response.statusCode == 401) {
                Util.showAlertDialog(this)
            }
        }
    }

    /**
     * Builds the rows from the activity's parallel lists. The row count comes from fromBarcodes,
     * and the other lists are indexed at the same position, which relies on all of them having the
     * same length.
     */
    inner class ArrayAdapter(private val context: Context) : BaseAdapter() {

        override fun getCount(): Int {
            return fromBarcodes.size
        }

        override fun getItem(position: Int): Any {
            return 0
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Inflates a fresh row on every call instead of reusing convertView.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.show_issed_book_weighment_new, null)
            val linearLayout = view.findViewById(R.id.linearLayout) as LinearLayout

            // 2️⃣ Serial Number
            val txtSrno = view.findViewById(R.id.txtSrno) as TextView
            // Serial numbers start at 1 and have a leading space, so position 0 shows " 1".
            txtSrno.text = " " + (position + 1).toString() //Displaying the Serial Number

            // 4️⃣ Issued Book No
            val txtHeader = view.findViewById(R.id.m_title) as TextView
            txtHeader.text = bookNos[position]

            // From barcode, hidden
            val txtFrom = view.findViewById(R.id.txtFrom) as TextView
            // The from-barcode is set on the row, but the view is removed from layout, so it is
            // not displayed.
            txtFrom.text = fromBarcodes[position]
            txtFrom.visibility = View.GONE

            // Used barcodes
            val txtUsed = view.findViewById(R.id.txtUsed) as TextView
            txtUsed.text = usedBarcodes[position]

            return view
        }
    }
}
