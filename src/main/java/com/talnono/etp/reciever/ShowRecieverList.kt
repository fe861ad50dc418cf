/*
 * Shows the receive invoices for one plot as a list and lets the user open a detail popup or
 * confirm a receipt. onCreate reads the plot id and stored flags, then calls loadReceivers, which
 * sends a Volley GET and passes the reply to handleReceiversResponse. That handler refills a set
 * of parallel lists, one value per invoice at the same index, and attaches a new
 * ReceiverListAdapter that reads those lists. Tapping a row opens a popup built from the same
 * lists. Tapping a row's status area calls submitReceive, a Retrofit call that reloads the list
 * when the server returns status 200.
 */
package com.talnono.etp.reciever

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.BasicWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

class ShowRecieverList : AppCompatActivity() {

    /**
     * Read from preferences in onCreate with default "0". The value "2" turns on the barcode rows
     * in the detail popup, even when paperless mode is on.
     */
    private var brassFlag: String? = ""
    /**
     * Holds the comma-split parts of the latest barcode. It is reset on every response and rebuilt
     * for each popup, so its contents always belong to the last row that touched it.
     */
    private var barcodeParts: Array<String>? = null
    private var barcode: String = ""
    private var filterDate: String = ""
    private var sortField: String = ""
    private lateinit var validityUpto: String
    private lateinit var validityFrom: String
    private var sortOrder: String = ""
    private lateinit var database: DataBase
    private var isPaperless: String? = ""
    var noDataText: TextView? = null
    private lateinit var listView: ListView
    private lateinit var destination: String
    private lateinit var distance: String
    private lateinit var vehicleOwner: String
    private lateinit var vehicleOwnerMobile: String
    private lateinit var titleView: TextView
    private lateinit var summaryView: TextView
    private lateinit var rowTextView: TextView
    private lateinit var retryButton: Button
    private lateinit var fetchButton: Button
    private var tokenId: String? = ""
    private var storedInformation: String? = ""
    private var plotId: String? = null
    private var status: String? = null
    private lateinit var invoiceNo: String
    private lateinit var receiveDate: String
    private lateinit var vehicleNo: String
    private var filterStatus: String = ""
    private var searchQuery: String = ""
    /**
     * Holds the last parsed IsValidatedPlotGeofence_GPS value. "0" marks a row as outside the
     * geofence, and that row is drawn in red.
     */
    private var isValidatedPlotGeofence: String = "0"
    private lateinit var quantity: String
    private lateinit var driverName: String
    private lateinit var driverMobile: String
    private lateinit var quantityString: String
    private lateinit var material: String
    private var materialUnit: String = ""
    /**
     * Set to 0 in onCreate and to 1 before each call to loadReceivers. No shown code reads it.
     */
    var requestState: Int = 0

    /**
     * Created in onCreate before the first load, because loadReceivers, submitReceive and both
     * Volley handlers call show or dismiss on it.
     */
    lateinit var progressDialog: Dialog


    private val activityContext: Context = this
    private val util = Util()
    private val summaryUpdateUrl = Util.getHomeUrl() + "vehicle-tracking/Tracking-Summary/insert-update-etp-summary_v2"
    private val receiveInvoiceUrl = Util.getServiceUrl() + "getSecondaryReceiveInvoice_1_7"
    /**
     * Built on first use, so a single Volley queue bound to the application context serves every
     * reload from this screen.
     */
    private val receiverQueue by lazy { Volley.newRequestQueue(applicationContext) }

    /**
     * The lists below are parallel: for each invoice, handleReceiversResponse adds exactly one
     * entry to each of them. Index i therefore describes the same invoice in every list, and the
     * adapter and the popup depend on this.
     */
    val invoiceNumbers = ArrayList<String>()
    val vehicleNumbers = ArrayList<String>()
    val receiveDates = ArrayList<String>()
    private val validityFromList = ArrayList<String>()
    val quantities = ArrayList<String>() //not private
    private val destinations = ArrayList<String>()
    private val driverNames = ArrayList<String>()
    private val driverMobiles = ArrayList<String>()
    private val distances = ArrayList<String>()
    private val vehicleOwners = ArrayList<String>()
    private val vehicleOwnerMobiles = ArrayList<String>()
    private val validityUptoList = ArrayList<String>()
    private val barcodeList = ArrayList<String>() //private
    private val quantityList = ArrayList<String>()
    private val materialList = ArrayList<String>()
    val unitList = ArrayList<String>()   //not private
    val geofenceList = ArrayList<String>() //not private

    /**
     * Runs on the Volley success path. It parses the top-level "data1" array and replaces the
     * contents of every parallel list. A missing key or field throws, which skips the adapter
     * update and shows the "place again" toast instead.
     */
    private fun handleReceiversResponse(screen: ShowRecieverList, response: String) {
        // The dialog is dismissed first, so it closes whether parsing succeeds or fails.
        screen.progressDialog.dismiss()
        var isValid = false
        try {
            Log.e("11 responce","" + response)
            val mainObject = JSONObject(response)
            val dataArray = mainObject.getJSONArray("data1")
            // Worked examples: 7 items gives lastIndex 4, so rows 0..4 are read; 3 items gives 2,
            // so rows 0..2 are read; 0 items gives -1, so the loop is skipped and the list shows
            // empty.
            var lastIndex = dataArray.length()
            // show at most five entries
            if (lastIndex >= 5) {
                lastIndex = 4
            } else {
                lastIndex--
            }

            // Every list is cleared before filling, so a reload never appends to the previous
            // result and the lists keep equal lengths.
            screen.quantities.clear()
            screen.invoiceNumbers.clear()
            screen.vehicleNumbers.clear()
            screen.receiveDates.clear()
            screen.vehicleOwners.clear()
            screen.vehicleOwnerMobiles.clear()
            screen.driverNames.clear()
            screen.driverMobiles.clear()
            screen.destinations.clear()
            screen.distances.clear()
            screen.validityFromList.clear()
            screen.validityUptoList.clear()
            screen.barcodeList.clear()
            screen.quantityList.clear()
            screen.materialList.clear()
            screen.unitList.clear()
            screen.geofenceList.clear()
            screen.barcodeParts = null

            if (lastIndex >= 0) {
                for (i in 0..lastIndex) {
                    val row = dataArray.getJSONObject(i)
                    screen.invoiceNo = row.getString("InvoiceNo")
                    screen.receiveDate = row.getString("ReceiveDate")
                    screen.vehicleNo = row.getString("VehicleNo")
                    screen.vehicleOwner = row.getString("VehicleOwner")
                    screen.vehicleOwnerMobile = row.getString("VehicleOwnerMobileNo")
                    // Strips the text "null" from driver name and mobile before display. Owner
                    // fields are not cleaned this way.
                    screen.driverName = row.getString("DriverName").replace("null", "")
                    screen.driverMobile = row.getString("DriverMobileNo").replace("null", "")
                    screen.destination = row.getString("Destination")
                    screen.distance = row.getString("Distance")
                    screen.quantity = row.getString("Quantity")
                    screen.validityFrom = row.getString("ValidityFrom")
                    screen.validityUpto = row.getString("ValidityUpto")
                    screen.barcode = row.getString("Barcode")
                    // Quantity is read into two fields, so quantities (used by the rows) and
                    // quantityList (used by the popup) always hold the same value.
                    screen.quantityString = row.getString("Quantity")
                    screen.material = row.getString("Material")
                    screen.materialUnit = row.getString("MaterialUnit")
                    screen.isValidatedPlotGeofence = row.getString("IsValidatedPlotGeofence_GPS")
                    // Splits on comma plus space and drops trailing empty parts. Only the last
                    // row's parts survive the loop.
                    screen.barcodeParts = screen.barcode.split(", ").dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Keeps the whole-number part of the distance: "12.75" becomes "12", and a
                    // value with no dot is left unchanged.
                    screen.distance = screen.distance.substringBefore(".")

                    screen.quantities.add(screen.quantity)
                    screen.invoiceNumbers.add(screen.invoiceNo)
                    screen.vehicleNumbers.add(screen.vehicleNo)
                    screen.receiveDates.add(screen.receiveDate)
                    screen.vehicleOwners.add(screen.vehicleOwner)
                    screen.vehicleOwnerMobiles.add(screen.vehicleOwnerMobile)
                    screen.driverNames.add(screen.driverName)
                    screen.driverMobiles.add(screen.driverMobile)
                    screen.destinations.add(screen.destination)
                    screen.distances.add(screen.distance)
                    screen.validityFromList.add(screen.validityFrom)
                    screen.validityUptoList.add(screen.validityUpto)
                    screen.barcodeList.add(screen.barcode)
                    screen.quantityList.add(screen.quantityString)
                    screen.materialList.add(screen.material)
                    screen.unitList.add(screen.materialUnit)
                    screen.geofenceList.add(screen.isValidatedPlotGeofence)
                }
            }
            // Reached only when every requested row parsed without throwing. An empty data1 array
            // also counts as valid.
            isValid = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isValid) {
            // A new adapter is attached instead of notifying the old one, so the ListView redraws
            // from the refreshed lists.
            screen.listView.adapter = screen.ReceiverListAdapter(screen.applicationContext)
        } else {
            Util.showLongToastPlain(screen,screen.resources.getString(R.string.place_again_text))
        }
    }

    /**
     * Volley failure path. HTTP 401 shows the app's alert dialog through Util. Any other error, or
     * no network response at all, shows the generic retry toast.
     */
    private fun handleReceiversError(screen: ShowRecieverList, error: VolleyError) {
        screen.progressDialog.dismiss()
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            Util.showAlertDialog(screen)
        } else {
            Util.showLongToastPlain(screen, screen.resources.getString(R.string.place_again_text))
        }
    }
    private fun onBackClicked(screen: ShowRecieverList, v: View) {
        screen.finish()
    }

    /**
     * Manual refresh. When there is no network, it shows the no-internet message and leaves the
     * current list as it is.
     */
    private fun onFetchClicked(screen: ShowRecieverList, view: View) {
        screen.requestState = 1
        if (Util.isNetworkAvailable(screen)) {
            screen.loadReceivers()
        } else {
            ApplicationConstants.showNoInternetMessage(screen)
        }
    }

    /**
     * Builds a fresh popup on each tap and fills it from the parallel lists at the tapped
     * position. The position must be within the current list size, which holds because the
     * adapter's count comes from vehicleNumbers.
     */
    private fun onItemClicked(screen: ShowRecieverList, parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val dialog = Dialog(screen.activityContext, android.R.style.Theme_Material_Light_Dialog_Alert)
        dialog.setContentView(R.layout.activity_shiftpopup)
        val driverNameText = dialog.findViewById<TextView>(R.id.drivera_name)
        val driverMobileText = dialog.findViewById<TextView>(R.id.driver_mobile)
        val vehicleOwnerText = dialog.findViewById<TextView>(R.id.vehicle_onwer_name)
        val vehicleOwnerMobileText = dialog.findViewById<TextView>(R.id.vehicle_onwer_mobile)
        val destinationText = dialog.findViewById<TextView>(R.id.destination)
        val distanceText = dialog.findViewById<TextView>(R.id.distance)
        val geofenceText = dialog.findViewById<TextView>(R.id.GeoFenceStatus)
        val validityFromText = dialog.findViewById<TextView>(R.id.ValidityFromDate)
        val scheduleText = dialog.findViewById<TextView>(R.id.schedule)
        val validityUptoText = dialog.findViewById<TextView>(R.id.ValidityUptoDate)
        val quantityText = dialog.findViewById<TextView>(R.id.quantity)
        val materialText = dialog.findViewById<TextView>(R.id.material)
        val vehicleNoText = dialog.findViewById<TextView>(R.id.Vehicle_number)
        val quantityUnitText = dialog.findViewById<TextView>(R.id.unit)
        val spareLayout = dialog.findViewById<LinearLayout>(R.id.ll_Spare)
        // The spare section of the shared popup layout is always hidden on this screen.
        spareLayout.setVisibility(View.GONE)
        val spareTextView = dialog.findViewById<Button>(R.id.Spare)
        spareTextView.setVisibility(View.GONE)

        // Only the exact string "0" shows the red out-of-geofence line. Any other value, including
        // an empty one, hides it.
        if (screen.geofenceList[position] == "0") {
            geofenceText.setVisibility(View.VISIBLE)
            geofenceText.setText(screen.getString(R.string.out_of_geofence))
            geofenceText.setTextColor(ContextCompat.getColor(screen.activityContext, R.color.Red))
        } else {
            geofenceText.setVisibility(View.GONE)
        }

        // Maps known units to localized labels, ignoring case. "TON" uses the tons string; an
        // unknown unit such as "kg" is appended as it is.
        if (screen.unitList[position].equals("brass", ignoreCase = true)) {
            quantityUnitText.setText(screen.getString(R.string.quantity) + screen.getString(R.string.brass))
        } else if (screen.unitList[position].equals("ton", ignoreCase = true)) {
            quantityUnitText.setText(screen.getString(R.string.quantity) + screen.getString(R.string.tons))
        } else if (screen.unitList[position].equals("Cubic Meter", ignoreCase = true)) {
            quantityUnitText.setText(screen.getString(R.string.quantity) + screen.getString(R.string.cube))
        } else {
            quantityUnitText.setText(screen.getString(R.string.quantity) + screen.unitList[position])
        }
        val barcodeLayout = dialog.findViewById<LinearLayout>(R.id.bar_ll)
        screen.barcode = screen.barcodeList[position]
        // Splits on a bare comma, unlike the response parser. A barcode "A, B" becomes "A" and "
        // B" here, and each part becomes one centered bold row below.
        screen.barcodeParts = screen.barcode.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        val barcodeRows = screen.barcodeParts!!.size
        val dialogTitle = screen.resources.getString(R.string.invoice_no) + " - " + screen.invoiceNumbers[position]
        dialog.setTitle(dialogTitle)
        driverNameText.setText(screen.driverNames[position])
        driverMobileText.setText(screen.driverMobiles[position])
        vehicleOwnerText.setText(screen.vehicleOwners[position])
        vehicleOwnerMobileText.setText(screen.vehicleOwnerMobiles[position])
        destinationText.setText(screen.destinations[position])
        distanceText.setText(screen.distances[position] + " " + screen.getResources().getString(R.string.km_text))
        validityFromText.setText(screen.validityFromList[position])
        validityUptoText.setText(screen.validityUptoList[position])
        quantityText.setText(screen.quantityList[position])
        materialText.setText(screen.materialList[position])
        vehicleNoText.setText(screen.vehicleNumbers[position])

        // Barcode rows appear only when the stored paperless flag is exactly "false" or the brass
        // flag is "2". With the preference default "0" and a brass flag of "0", the barcode area
        // is hidden.
        if (screen.isPaperless == "false" || screen.brassFlag == "2") {
            val barcodeRowArray = arrayOfNulls<TextView>(barcodeRows)
            for (i in 0 until barcodeRows) {
                // A new TextView is created per part, and the rowTextView field is overwritten
                // each time, so it ends up pointing at the last row added.
                screen.rowTextView = TextView(dialog.context)
                screen.rowTextView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                screen.rowTextView.text = screen.barcodeParts!![i]
                screen.rowTextView.setTypeface(screen.rowTextView.typeface, Typeface.BOLD)
                screen.rowTextView.textSize = 15f
                screen.rowTextView.gravity = Gravity.CENTER
                barcodeLayout.addView(screen.rowTextView)
                barcodeRowArray[i] = screen.rowTextView
            }
        } else {
            barcodeLayout.visibility = View.GONE
        }

        val closeButton = dialog.findViewById<Button>(R.id.closebutton)
        closeButton.setOnClickListener { v -> onDialogCloseClicked(dialog, v) }
        dialog.show()
    }

    private fun onDialogCloseClicked(dialog: Dialog, view: View) {
        dialog.dismiss()
    }


    /**
     * Sends an insert/update summary request for one invoice through Retrofit, against the home
     * URL. The progress dialog is shown before the call and dismissed on every outcome.
     */
    private fun submitReceive(invoiceNo: String, position: Int) {
        val apiClient = ApiClient.createRetrofit(activityContext, Util.getHomeUrl())!!
        val apiInterface: ApiInterface = apiClient.create(ApiInterface::class.java)

        progressDialog.show()

        val request = apiInterface.insertUpdateEtpSummary(invoiceNo)!!
        Log.e("Log", request.request().toString())
        request.enqueue(object : Callback<BasicWrapper> {
            override fun onFailure(call: Call<BasicWrapper>, t: Throwable) {
                Log.e("11 log", t.toString())
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.admin_alert))
            }

            override fun onResponse(call: Call<BasicWrapper>, response: retrofit2.Response<BasicWrapper>) {
                // A missing body is treated as a silent failure: the dialog closes and only a log
                // line is written, with no toast.
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error: " + "  has failed to execute")
                    return
                }

                val statusCode = response.body()!!.statusCode
                Log.e("11 log", statusCode.toString())
                // Status 200 triggers a full reload through loadReceivers, so the list shows what
                // the server now holds. Any other code shows the no-data toast.
                if (statusCode == 200) {
                    try {
                        progressDialog.dismiss()
                        if (Util.isNetworkAvailable(this@ShowRecieverList)) {
                            requestState = 1
                            loadReceivers()
                        } else {
                            ApplicationConstants.showNoInternetMessage(this@ShowRecieverList)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.admin_alert))
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: " + "data no found")
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.no_data))
                }
            }
        })
    }


    /**
     * Issues a GET to the receive-invoice service with plotid as the only query parameter. The
     * reply reaches handleReceiversResponse or handleReceiversError. Any exception while building
     * the request is only printed, and the progress dialog then stays open.
     */
    private fun loadReceivers() {
        try {
            progressDialog.show()
            val url = receiveInvoiceUrl

            val params = HashMap<String, String?>()
            // plotId comes from the "PlotID" intent extra set in onCreate.
            params["plotid"] = plotId

            Log.e("params is","" + params)


            val responseListener = Response.Listener<String> { response ->
                handleReceiversResponse(this, response)
            }

            val errorListener = Response.ErrorListener { error ->
                handleReceiversError(this, error)
            }

            // Method 0 is Volley's GET. Both overrides run when Volley dispatches the request, so
            // headers and URL reflect the preferences at that moment.
            val stringRequest = object : StringRequest(0, url, responseListener, errorListener) {
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()

                    try {
                        // Retrieve the stored token (returns a nullable String)
                        val sessionAccessToken = getSharedPreferences("SESSION", 0).getString("accessToken", "") ?: ""

                        val sessionid = getSharedPreferences("USER_ID", 0).getString("user_id", "").toString()

                        Log.e("API_HEADERS", "userId: " + sessionid)


                        // The user id is encrypted with Util's AES helper, and newlines are
                        // removed so the result fits in a single header line.
                        val userId = Util.removeNewlines(Util.encryptAesPkcs7(sessionid, Util.getEncryptionKey()))


                        headers["Authorization"] = sessionAccessToken
                        headers["UserId"] = userId

                        // LOG: Print to Logcat so you can see what is actually going out
                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

                    } catch (e: Exception) {
                        // If building any header throws, the map is still returned with whatever
                        // was set before the failure, possibly nothing.
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }

                    return headers
                }
                // Appends the parameters to the base URL, using "?" before the first and "&"
                // before the rest. Example: a plot id of 12 yields the base URL followed by
                // "?plotid=12".
                override fun getUrl(): String {
                    val urlBuilder = StringBuilder(url)
                    var isFirstParam = true
                    for ((key, value) in params) {
                        try {
                            val encodedKey = URLEncoder.encode(key, "UTF-8")
                            val encodedValue = URLEncoder.encode(value, "UTF-8")
                            if (isFirstParam) {
                                urlBuilder.append("?$encodedKey=$encodedValue")
                            } else {
                                urlBuilder.append("&$encodedKey=$encodedValue")
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        isFirstParam = false
                    }
                    return urlBuilder.toString()
                }
            }

            // 30 second timeout, one retry, and a backoff multiplier of 1, so the retry waits the
            // same 30 seconds.
            stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
            HttpsTrustManager.install()
            val requestQueue = receiverQueue
            requestQueue.add(stringRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * Setup order matters: the progress dialog and the views are assigned before loadReceivers,
     * because its response handler uses listView and the dialog. The initial adapter shows zero
     * rows until the first reply refills the lists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView, as Android requires for window features.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_show_recieverlist)
        val toolbar = findViewById<Toolbar>(R.id.year_toolbar1)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { v -> this.onBackClicked(this, v) }
        progressDialog = ProgressDialogs.createProgressDialog(this@ShowRecieverList)
        requestState = 0
        retryButton = findViewById<Button>(R.id.Nointernet_Btn)
        fetchButton = findViewById<Button>(R.id.ok)
        listView = findViewById<ListView>(R.id.PlacementPlotList)
        summaryView = findViewById<TextView>(R.id.summary)
        titleView = findViewById<TextView>(R.id.activity_title)
        noDataText = findViewById<TextView>(R.id.NoData)
        database = DataBase(this@ShowRecieverList)
        // Starts with two empty parts so barcodeParts is non-null before any response arrives.
        barcodeParts = arrayOf("", "")
        retryButton.setVisibility(View.GONE)
        summaryView.setVisibility(View.VISIBLE)
        storedInformation = getSharedPreferences("STORAGE", 0).getString("Information", "")
        tokenId = getSharedPreferences("SESSION", 0).getString("token_Id", "")
        isPaperless = getSharedPreferences("APPLICATION", 0).getString("Ispaperless", "0")
        brassFlag = getSharedPreferences("BrassFlag", 0).getString("BrassFlag", "0")
        titleView.setText(getString(R.string.receiver_list))
        // The !! throws if the activity is started without extras, so callers must pass at least
        // PlotID.
        val extras = intent.extras!!
        plotId = extras.getString("PlotID")
        status = extras.getString("Status")
        if (Util.isNetworkAvailable(this@ShowRecieverList)) {
            requestState = 1
            loadReceivers()

        } else {
            ApplicationConstants.showNoInternetMessage(this@ShowRecieverList)
        }
        fetchButton.setOnClickListener { v -> this.onFetchClicked(this, v) }
        listView.adapter = ReceiverListAdapter(applicationContext)
        // Row taps open the detail popup. Taps on a row's status area are handled separately in
        // the adapter and trigger submitReceive.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            this.onItemClicked(this, parent, view, position, id)
        }
    }

    /**
     * Adapter over the parallel lists. Each row shows invoice number, vehicle number, receive date
     * and quantity with unit, and the geofence state sets the row colors and the status area.
     */
    inner class ReceiverListAdapter(private val context: Context) : BaseAdapter() {

        override fun getCount(): Int {
            // The count follows vehicleNumbers. Every other list has the same length after a
            // response, so index lookups stay in range.
            return vehicleNumbers.size
        }

        /**
         * Item and id are constant; clicks rely on position alone.
         */
        override fun getItem(position: Int): Any {
            return 0
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val vehicleNumberText: TextView
            val quantityText: TextView
            val layout: LinearLayout
            val vehicleNo: TextView

            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflates a new row on every call and ignores the recycled view, so each row starts
            // from the layout defaults.
            val rowView = layoutInflater.inflate(R.layout.activity_list_show_receiver, null)

            vehicleNumberText = rowView.findViewById<TextView>(R.id.invoice_number)
            // The view held in vehicleNumberText shows the invoice number, vehicleNo shows the
            // vehicle number, and invoiceNumberText shows the receive date.
            vehicleNumberText.setText(invoiceNumbers[position])

            vehicleNo = rowView.findViewById<TextView>(R.id.Billing_Date)
            vehicleNo.setText(vehicleNumbers[position])

            val invoiceNumberText = rowView.findViewById<TextView>(R.id.Coutcom_Date)
            invoiceNumberText.setText(receiveDates[position])

            quantityText = rowView.findViewById<TextView>(R.id.quantity_text)
            layout = rowView.findViewById<LinearLayout>(R.id.status)
            quantityText.setVisibility(View.VISIBLE)

            var quantityDisplay = ""
            try {
                // Same unit mapping as the popup. If it throws, the fallback joins quantity and
                // unit with no space, for example "5brass".
                if (unitList[position].equals("brass", ignoreCase = true)) {
                    quantityDisplay = quantities[position] + " " + resources.getString(R.string.brass)
                } else if (unitList[position].equals("ton", ignoreCase = true)) {
                    quantityDisplay = quantities[position] + " " + resources.getString(R.string.tons)
                } else if (unitList[position].equals("Cubic Meter", ignoreCase = true)) {
                    quantityDisplay = quantities[position] + " " + resources.getString(R.string.cube)
                } else {
                    quantityDisplay = quantities[position] + " " + unitList[position]
                }
            } catch (e: Exception) {
                e.printStackTrace()
                quantityDisplay = quantities[position] + "" + unitList[position]
            }

            quantityText.setText(quantityDisplay)

            // A "0" geofence value shows the status area and turns the row text red. Any other
            // value hides the area but keeps its space (INVISIBLE) and uses the primary text
            // color.
            if (geofenceList[position] == "0") {
                layout.setVisibility(View.VISIBLE)
                vehicleNumberText.setTextColor(ContextCompat.getColor(context, R.color.Red))
                vehicleNo.setTextColor(ContextCompat.getColor(context, R.color.Red))
                invoiceNumberText.setTextColor(ContextCompat.getColor(context, R.color.Red))
                quantityText.setTextColor(ContextCompat.getColor(context, R.color.Red))
            } else {
                layout.setVisibility(View.INVISIBLE)
                vehicleNumberText.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                vehicleNo.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                invoiceNumberText.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                quantityText.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            }

            // Checks the whole list, not just this row. When no invoice is outside the geofence,
            // the status area is removed and the NoData text is hidden; otherwise NoData is shown.
            if (!geofenceList.contains("0")) {
                layout.setVisibility(View.GONE)
                noDataText!!.setVisibility(View.GONE)
            } else {
                noDataText!!.setVisibility(View.VISIBLE)
            }

            // Tapping the status area confirms receipt of this row's invoice. On success,
            // submitReceive reloads the list and replaces this adapter.
            layout.setOnClickListener { view ->
                this@ShowRecieverList.submitReceive(invoiceNumbers[position], position)
            }
            return rowView
        }
    }
}
