/*
 * Runs one check from input to result. onSearchClick validates the text, reads GPS and clears the
 * previous result, then routes by spinner position to searchVehicle, checkByTripNo or
 * searchBarcode. The vehicle and barcode lookups run on a shared Volley queue and then start
 * Retrofit check calls, whose single checkCallback passes a good answer to showCheck. showCheck
 * fills the views and the companion's static fields and lists, then starts follow-up lookups that
 * may append to those lists later. The statics outlive the activity and are reset by clearResult
 * at each new search.
 */
package com.talnono.officer_report.monitoring

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.zxing.integration.android.IntentIntegrator
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ReportBinding
import com.talnono.etp.model.TripNumberResponseWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.telveren.ToolbarCaptureActivity
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The officer's vehicle check. A vehicle is searched by registration number, eTP (trip) number or
 * barcode; the server records the check and answers with its verdict, the eTP, the barcodes and
 * the vehicle's earlier checks. From the result the officer opens the map, the RTO record, the
 * overload or illegal-vehicle photos, and (user types 13 and 14) the fine and transfer tabs.
 */
class Report : AppCompatActivity() {

    private lateinit var binding: ReportBinding
    /**
     * The activity under its own name, so the anonymous callback, where this means the callback,
     * can still pass it.
     */
    private val context: Context = this
    lateinit var progressDialog: Dialog
    private lateinit var dataBase: DataBase

    private lateinit var searchTypeSpinner: Spinner
    private lateinit var searchInput: EditText
    private lateinit var scanButton: ImageButton
    private lateinit var searchButton: Button
    private lateinit var messageTitleView: TextView
    private lateinit var messageView: TextView
    private lateinit var vehicleDetailsView: TextView
    private lateinit var etpDetailsView: TextView
    private lateinit var barcodeView: TextView
    private lateinit var historyView: TextView
    private lateinit var overloadButton: Button
    private lateinit var illegalButton: Button
    private lateinit var mapButton: Button
    private lateinit var vahanButton: Button
    private lateinit var originalityButton: Button
    private lateinit var fineButton: Button

    /**
     * The quantity the officer finds in the vehicle, compared with the eTP quantity before the
     * overload photos open.
     */
    var quantityInput: EditText? = null
    var remarksInput: EditText? = null

    /**
     * The "Status" extra, forwarded unchanged to both photo screens.
     */
    private var status: String? = ""
    private var userId: String? = ""
    private var userType: String? = ""
    private var language: String? = ""
    /**
     * District and taluka ids are sent as text with every check call. They stay 0 when nothing is
     * stored.
     */
    private var logDistrictId = 0
    private var logTalukaId = 0
    /**
     * 0.0 means no GPS fix. The values are sent as text and also joined as "lat,lng".
     */
    private var latitude = 0.0
    private var longitude = 0.0

    /**
     * The normalized searched number, later replaced by the eTP's vehicle when a check returns
     * one. Empty means the location and driver lookups are skipped.
     */
    private var vehicleNumber = ""
    /**
     * Stays "0" unless the vehicle lookup in searchVehicle returns a type, so eTP and barcode
     * checks always send "0".
     */
    private var vehicleTypeId = "0"
    /**
     * The check's log id from responseData5. Both photo screens refuse to open while it is empty.
     */
    private var logId = ""
    /**
     * The eTP quantity. openOverloadPhoto accepts only an entered quantity strictly above it.
     */
    private var etpQuantity = 0.0

    /**
     * These positions must match the order of searchTypes in onCreate.
     */
    private val searchByVehicle = 0
    private val searchByEtp = 1
    private val searchByBarcode = 2

    private val vehicleDetailsUrl = Util.getServiceUrl() + "GetVehicleInfo_1_7"
    private val etpFromBarcodeUrl = Util.getServiceUrl() + "getInvoiceDetails_BillingAgent_1_7"
    private val vehicleLocationUrl =
        Util.getHomeUrl() + "vehicle-tracking/call-center/get-vehicle-details-by-vehicleno-callcenter"

    companion object {
        /**
         * onRequestPermissionsResult reads the permission state directly and does not compare this
         * code.
         */
        private const val cameraPermissionRequestCode = 1
        /**
         * One Volley queue shared by every instance. It is created on first use from the
         * application context.
         */
        private var requestQueue: RequestQueue? = null

        /**
         * The last check, read by ViewMap. codeList holds the latitudes (as text) and districtList
         * the longitudes of the points, ownerList their kind: "S" where the officer searched, "D"
         * the vehicle's last GPS position, "C" an earlier check. statusList, typeList,
         * categoryList and talukaList describe the "C" points: owner type, check status, taluka
         * and the verdict.
         */
        private var lastCode = ""
        /**
         * The spinner label of the last search, the remark at the moment the map opened, and the
         * search time, all read back through the getters below.
         */
        private var lastSearch = ""
        private var lastRemark = ""
        private var lastDate = ""
        private val codeList = ArrayList<String>()
        private val districtList = ArrayList<Double>()
        private val ownerList = ArrayList<String>()
        private val statusList = ArrayList<String>()
        private val typeList = ArrayList<String>()
        private val categoryList = ArrayList<String>()
        private val talukaList = ArrayList<String>()

        /**
         * The list getters return the live lists, not copies, so readers see later appends and
         * clears.
         */
        fun getLastCode(): String = lastCode
        fun getLastSearch(): String = lastSearch
        fun getLastRemark(): String = lastRemark
        fun getLastDate(): String = lastDate
        fun getCodeList(): ArrayList<String> = codeList
        fun getDistrictList(): ArrayList<Double> = districtList
        fun getOwnerList(): ArrayList<String> = ownerList
        fun getStatusList(): ArrayList<String> = statusList
        fun getTypeList(): ArrayList<String> = typeList
        fun getCategoryList(): ArrayList<String> = categoryList
        fun getTalukaList(): ArrayList<String> = talukaList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)
        binding = ReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar's navigation icon finishes the activity, as Up does.
        setSupportActionBar(binding.whenNoResponseToolitle)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = getString(R.string.vehicle_check)
        binding.whenNoResponseToolitle.setNavigationOnClickListener { finish() }

        // Created once, then shown and dismissed around each request chain.
        progressDialog = ProgressDialogs.createProgressDialog(this)
        dataBase = DataBase(this)

        searchTypeSpinner = binding.whenHaveVSSpin
        searchInput = binding.whenOnResponseEd
        scanButton = binding.openCamera
        searchButton = binding.whenonresponsesubmitBtn
        messageTitleView = binding.whenNoResponseTv2
        messageView = binding.whenNoResponseTv3
        vehicleDetailsView = binding.whenGotAmountTv2
        etpDetailsView = binding.tvChecked
        barcodeView = binding.whenGotAmountTv3
        historyView = binding.whenGotAmountTv4
        quantityInput = binding.rrCommGrams
        remarksInput = binding.txtRemarkMain
        overloadButton = binding.reportBtnAdd
        illegalButton = binding.reportBtnSubmit
        mapButton = binding.nonScrollListViewAddBtn
        vahanButton = binding.nonScrollListViewBtnSubmit
        originalityButton = binding.reportListBtnAdd
        fineButton = binding.whenOnResponse_submitTaken

        // Without extras, status stays empty. With extras but no "Status" key, getString gives
        // null.
        val extras = intent.extras
        if (extras != null) {
            status = extras.getString("Status")
        }
        // userType picks the fine button below, and language "mr" selects the Marathi texts in
        // showCheck.
        userId = getSharedPreferences("USER_ID", MODE_PRIVATE).getString("user_id", "")
        userType = getSharedPreferences("USER_TYPE", MODE_PRIVATE).getString("User_Type", "")
        language = getSharedPreferences("SETTINGS", MODE_PRIVATE).getString("LANGUAGE", "")
        logTalukaId = getSharedPreferences("Tal", MODE_PRIVATE).getInt("taluka_details", 0)
        // The officer's district is the first district of the report districts stored at login.
        val districtCursor = dataBase.findAllDistrictReports()
        // Only the first row is read. With no rows, logDistrictId stays 0, and the cursor is
        // closed either way.
        if (districtCursor.count > 0) {
            districtCursor.moveToFirst()
            logDistrictId = districtCursor.getInt(0)
        }
        districtCursor.close()

        // The order here defines the spinner positions searchByVehicle, searchByEtp and
        // searchByBarcode.
        val searchTypes = arrayListOf(
            getString(R.string.vehicle_number),
            getString(R.string.invoice_no),
            getString(R.string.barcode)
        )
        val searchTypeAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, searchTypes)
        searchTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        searchTypeSpinner.adapter = searchTypeAdapter

        scanButton.setImageResource(android.R.drawable.ic_menu_camera)
        searchInput.hint = getString(R.string.vehicle_number)
        quantityInput!!.hint = getString(R.string.enter_qty)
        remarksInput!!.hint = getString(R.string.remarks)
        searchButton.text = getString(R.string.search)
        overloadButton.text = getString(R.string.overload_photo)
        illegalButton.text = getString(R.string.intercepted_vehicle_photos)
        mapButton.text = getString(R.string.view_map)
        vahanButton.text = getString(R.string.vahan_details)
        originalityButton.text = getString(R.string.check_originality)

        // RTO (13) collects fines and transfers vehicles, police (14) only transfers them.
        if (userType == "13") {
            fineButton.text = getString(R.string.fine_collection)
        } else if (userType == "14") {
            fineButton.text = getString(R.string.vehicle_transfer)
        } else {
            fineButton.visibility = View.GONE
        }
        // Result actions stay hidden until a check succeeds. The fine and originality buttons are
        // not touched here, so they keep what userType gave them.
        showCheckActions(false)

        searchTypeSpinner.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The input hint follows the chosen search type.
                    searchInput.hint = searchTypes[position]
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                }
            }
        scanButton.setOnClickListener { onScanClick() }
        searchButton.setOnClickListener { onSearchClick() }
        overloadButton.setOnClickListener { openOverloadPhoto() }
        illegalButton.setOnClickListener { openIllegalVehiclePhoto() }
        mapButton.setOnClickListener { openMap() }
        vahanButton.setOnClickListener {
            val intent = Intent(this, VahanDetailsActivity::class.java)
            // Passes the number currently held, which is the eTP's vehicle when the check returned
            // one.
            intent.putExtra("vehicle", vehicleNumber)
            startActivity(intent)
        }
        originalityButton.setOnClickListener {
            startActivity(Intent(this, CheckOriginality::class.java))
        }
        fineButton.setOnClickListener {
            startActivity(Intent(this, ForwordActivity::class.java))
        }
    }

    /**
     * Shows or hides the inputs and buttons that only make sense once a check result exists.
     */
    private fun showCheckActions(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        quantityInput!!.visibility = visibility
        remarksInput!!.visibility = visibility
        overloadButton.visibility = visibility
        illegalButton.visibility = visibility
        mapButton.visibility = visibility
        vahanButton.visibility = visibility
    }

    private fun onScanClick() {
        // Without camera permission, this only asks for it. The officer must tap again after
        // granting, because the permission result only shows a toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode
            )
        } else {
            // Opens the ZXing scanner in ToolbarCaptureActivity; the result comes back through
            // onActivityResult.
            IntentIntegrator(this)
                .setCaptureActivity(ToolbarCaptureActivity::class.java)
                .initiateScan()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for results that did not come from the scanner, and
        // null contents mean the scan was cancelled.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents == null) {
                Util.showShortToastColored(this, getString(R.string.cancelled))
            } else {
                // A scan switches the search type to barcode and fills the input, but does not
                // search; the officer still presses search.
                searchTypeSpinner.setSelection(searchByBarcode)
                searchInput.setText(result.contents)
            }
        }
    }

    private fun onSearchClick() {
        // Empty text stops here with a warning matching the selected search type.
        val text = searchInput.text.toString().trim()
        val searchType = searchTypeSpinner.selectedItemPosition
        if (text.isEmpty()) {
            Util.showShortToastColored(
                this, getString(
                    when (searchType) {
                        searchByVehicle -> R.string.enter_vehicle_number_warning
                        searchByEtp -> R.string.enter_etp_number
                        else -> R.string.barcode_empty
                    }
                )
            )
            return
        }
        if (!Util.isNetworkAvailable(this)) {
            ApplicationConstants.showNoInternetMessage(this)
            return
        }
        Util.hideKeyboard(this)
        // If no location can be read but a GPS provider exists, the officer is asked to enable it,
        // and this search goes ahead with 0.0, 0.0.
        val gpsTracker = GPSTracker(this)
        latitude = 0.0
        longitude = 0.0
        if (gpsTracker.getCanGetLocation()) {
            latitude = gpsTracker.refreshLatitude()
            longitude = gpsTracker.refreshLongitude()
        } else if (gpsTracker.hasGpsProvider(this)) {
            gpsTracker.enableLocation(this, context)
        }
        // Clears the views, the fields and the companion's statics before any request starts, so
        // they describe only this search.
        clearResult()
        // lastCode keeps the trimmed text as typed, not the normalized number.
        lastCode = text
        lastSearch = searchTypeSpinner.selectedItem.toString()
        lastDate = Util.getCurrentDateTime()
        when (searchType) {
            searchByVehicle -> searchVehicle(text)
            // checkedThrough is "2" here, "3" after a barcode lookup and "1" in checkByVehicle,
            // marking which search led to the check.
            searchByEtp -> checkByTripNo(text, "2")
            else -> searchBarcode(text)
        }
    }

    private fun clearResult() {
        vehicleNumber = ""
        vehicleTypeId = "0"
        logId = ""
        etpQuantity = 0.0
        messageTitleView.text = ""
        messageView.text = ""
        vehicleDetailsView.text = ""
        etpDetailsView.text = ""
        barcodeView.text = ""
        historyView.text = ""
        quantityInput!!.setText("")
        remarksInput!!.setText("")
        showCheckActions(false)
        codeList.clear()
        districtList.clear()
        ownerList.clear()
        statusList.clear()
        typeList.clear()
        categoryList.clear()
        talukaList.clear()
        lastRemark = ""
    }

    /**
     * Splits a registration number into the query of the vehicle lookup: the new form (state,
     * RTO, series, number, e.g. MH12AB1234) or the old form (letters, then digits). Null when it
     * is neither.
     */
    private fun registrationParams(number: String): MutableMap<String, String>? {
        // The new form is tried first, so text that fits both takes it: "AB1234" becomes state AB,
        // district 12, series empty, number 34. Only something like "ABC123" reaches the old form,
        // giving ABC and 123.
        val newForm = Regex("^([A-Z]{2})(\\d{1,2})([A-Z]{0,3})(\\d{1,4})$").find(number)
        val oldForm = Regex("^([A-Z]+)(\\d+)$").find(number)
        // Both forms fill all six keys, leaving unused ones blank, so checkByVehicle finds every
        // key it reads.
        val params: MutableMap<String, String> = HashMap()
        if (newForm != null) {
            params["state"] = newForm.groupValues[1]
            params["district"] = newForm.groupValues[2]
            params["series"] = newForm.groupValues[3]
            params["number"] = newForm.groupValues[4]
            params["oldstate"] = ""
            params["oldnum"] = ""
        } else if (oldForm != null) {
            params["state"] = ""
            params["district"] = ""
            params["series"] = ""
            params["number"] = ""
            params["oldstate"] = oldForm.groupValues[1]
            params["oldnum"] = oldForm.groupValues[2]
        } else {
            return null
        }
        return params
    }

    /**
     * Shows the owner and driver of a vehicle lookup answer and returns its vehicle type id, or
     * "0" when the vehicle is not found.
     */
    private fun showVehicleDetails(response: String): String {
        try {
            // Only the first element of data1 is read. A missing key or an empty array throws,
            // lands in the catch and returns "0", leaving the view unchanged.
            val vehicle = JSONObject(response).getJSONArray("data1").getJSONObject(0)
            // A not-found answer shows its invalidMessage in place of the details, and the type
            // stays "0".
            if (vehicle.has("invalidMessage")) {
                vehicleDetailsView.text = vehicle.getString("invalidMessage")
            } else {
                vehicleDetailsView.text =
                    getString(R.string.ownerName) + " : " + vehicle.optString("OwnerName") + "\n" +
                            getString(R.string.ownerMobile) + " : " + vehicle.optString("OwnerMobileNo") + "\n" +
                            getString(R.string.driver_name) + " : " + vehicle.optString("DriverName") + "\n" +
                            getString(R.string.driver_mobile) + " : " + vehicle.optString("DriverMobileNo")
                // A missing VehicleTypeId falls back to "0".
                return vehicle.optString("VehicleTypeId", "0")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "0"
    }

    /**
     * Looks the vehicle up for its type, owner and driver, then checks it.
     */
    private fun searchVehicle(text: String) {
        // Removes anything but letters and digits, then uppercases: "mh-12 ab 1234" becomes
        // "MH12AB1234".
        val number = text.replace(Regex("[^A-Za-z0-9]"), "").uppercase()
        val params = registrationParams(number)
        if (params == null) {
            Util.showShortToastColored(this, getString(R.string.invalid_vehicle_number))
            return
        }
        // Stored only once the number has parsed.
        vehicleNumber = number
        progressDialog.show()
        // Success and failure both continue to the check, so a failed lookup only leaves
        // vehicleTypeId at "0". The dialog stays up across both requests.
        val request = VehicleDetailsRequest(vehicleDetailsUrl, this, params,
            { response ->
                vehicleTypeId = showVehicleDetails(response)
                checkByVehicle(params)
            },
            { error ->
                Log.e("Report", "vehicle details: $error")
                checkByVehicle(params)
            })
        addToQueue(request)
    }

    /**
     * After a check by eTP or barcode, shows the owner and driver of the eTP's vehicle.
     */
    private fun fetchDriverDetails() {
        // The number may be the eTP's vehicle text from the server, so it is normalized again. A
        // number that fits neither form skips this lookup silently.
        val params = registrationParams(vehicleNumber.replace(Regex("[^A-Za-z0-9]"), "").uppercase()) ?: return
        // The returned type id is discarded here; vehicleTypeId keeps its value.
        val request = DriveRetailsRequest(vehicleDetailsUrl, this, params,
            { response -> showVehicleDetails(response ?: "") },
            { error -> Log.e("Report", "driver details: $error") })
        addToQueue(request)
    }

    /**
     * Finds the eTP that carries the barcode, then checks that eTP.
     */
    private fun searchBarcode(barcode: String) {
        val params: MutableMap<String, String> = HashMap()
        params["UserId"] = userId ?: ""
        // Only the barcode identifies the eTP; PlotId "0" and an empty VehicleNo go with it.
        params["PlotId"] = "0"
        params["Barcode"] = barcode
        params["VehicleNo"] = ""
        progressDialog.show()
        val request = ETPFromBarcodeRequest(etpFromBarcodeUrl, this, params,
            { response ->
                try {
                    val etp = JSONObject(response).getJSONArray("data1").getJSONObject(0)
                    // On success, the dialog stays up for the check that follows. Every other path
                    // closes it here.
                    if (etp.optBoolean("IsSuccess")) {
                        checkByTripNo(etp.getString("InvoiceNo"), "3")
                    } else {
                        progressDialog.dismiss()
                        messageTitleView.text = getString(R.string.label_no_etp_found)
                        messageView.text = etp.optString("InvalidMessage")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressDialog.dismiss()
                    Util.showShortToastColored(this, getString(R.string.invalide_barcode))
                }
            },
            { error -> onVolleyError(error) })
        addToQueue(request)
    }

    private fun addToQueue(request: com.android.volley.toolbox.StringRequest) {
        // Each attempt waits up to 30000 ms; the retry count and backoff multiplier are Volley's
        // defaults.
        request.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        HttpsTrustManager.setupSsl()
        // The queue is created lazily on the first request and then reused by every later
        // instance.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(applicationContext)
        requestQueue!!.add(request)
    }

    private fun onVolleyError(error: VolleyError) {
        progressDialog.dismiss()
        val networkResponse = error.networkResponse
        // HTTP 401 leads to Util.showAlertDialog. Every other failure, including one with no
        // response at all, shows the server-error toast.
        if (networkResponse != null && networkResponse.statusCode == 401) {
            Util.showAlertDialog(this)
        } else {
            Util.showShortToastColored(this, getString(R.string.server_error))
        }
    }

    private fun checkByVehicle(params: Map<String, String>) {
        // The dialog may still be up from the vehicle lookup, so it is shown only if hidden.
        if (!progressDialog.isShowing) progressDialog.show()
        // A Retrofit service is built for every call.
        val service = ApiClient.createRetrofit(this, Util.getRootUrl()).create(ApiInterface::class.java)
        // Location goes three ways: latitude and longitude as separate texts, and joined as
        // "18.5,73.8"; without a fix, that is "0.0,0.0".
        val call = service.getMonitoringByTripVehicle(
            params["state"], params["district"], params["series"], params["number"],
            params["oldstate"], params["oldnum"], "" + latitude, "" + longitude,
            "$latitude,$longitude", vehicleTypeId, userId, "1",
            "" + logDistrictId, "" + logTalukaId, "0"
        )
        call!!.enqueue(checkCallback)
    }

    private fun checkByTripNo(tripNo: String, checkedThrough: String) {
        if (!progressDialog.isShowing) progressDialog.show()
        val service = ApiClient.createRetrofit(this, Util.getRootUrl()).create(ApiInterface::class.java)
        val call = service.getMonitoringByTripNo(
            tripNo, "" + latitude, "" + longitude, "$latitude,$longitude", vehicleTypeId,
            userId, checkedThrough, "" + logDistrictId, "" + logTalukaId, "0"
        )
        call!!.enqueue(checkCallback)
    }

    /**
     * Shared by both check calls, so the vehicle, eTP and barcode paths all end in showCheck.
     */
    private val checkCallback = object : Callback<TripNumberResponseWrapper> {
        override fun onResponse(
            call: Call<TripNumberResponseWrapper>,
            response: Response<TripNumberResponseWrapper>
        ) {
            progressDialog.dismiss()
            val body = response.body()
            // Retrofit gives no body for unsuccessful HTTP responses. A 401 leads to the alert
            // dialog, and anything else to a server-error toast.
            if (body == null) {
                if (response.code() == 401) Util.showAlertDialog(context)
                else Util.showLongToastPadded(applicationContext, getString(R.string.server_error))
                Log.e("Log", "Error:   has failed to execute")
                return
            }
            // A body without status 200 or without data shows the server's message, or
            // no_data_found, and leaves the cleared result as it is.
            if (body.statusCode != 200 || body.responseData == null) {
                Util.showLongToastPadded(
                    applicationContext,
                    body.statusMessage ?: getString(R.string.no_data_found)
                )
                return
            }
            showCheck(body)
        }

        override fun onFailure(call: Call<TripNumberResponseWrapper>, t: Throwable) {
            // Reached on network failures and on errors converting the response.
            progressDialog.dismiss()
            Util.showLongToastPadded(applicationContext, getString(R.string.server_error))
        }
    }

    private fun showCheck(body: TripNumberResponseWrapper) {
        // responseData is non-null here, because onResponse returned earlier otherwise.
        val data = body.responseData!!
        var verdict = ""
        // Only the first message is used. Null parts drop out of the join, so a message without a
        // note shows a single line.
        val message = data.responseData1?.firstOrNull()
        if (message != null) {
            if (language == "mr") {
                verdict = message.marathititle ?: ""
                messageView.text = listOfNotNull(message.marathimessage, message.noteMarathi).joinToString("\n")
            } else {
                verdict = message.engtitle ?: ""
                messageView.text = listOfNotNull(message.englishmessage, message.noteEnglish).joinToString("\n")
            }
            // The verdict is also recorded against every earlier-check map point below.
            messageTitleView.text = verdict
        }

        val etp = data.responseData2?.firstOrNull()
        if (etp != null) {
            // The eTP's vehicle replaces the searched number, so the location, driver and Vahan
            // lookups use it.
            if (!etp.vehical.isNullOrEmpty()) vehicleNumber = etp.vehical
            // Text that is not a number counts as 0.0; for example "10.5" gives 10.5.
            etpQuantity = etp.quantity?.toDoubleOrNull() ?: 0.0
            // Null fields print as "null" through string concatenation; only destination has a
            // fallback.
            etpDetailsView.text =
                getString(R.string.invoice_no) + " : " + etp.tripNo + "\n" +
                        getString(R.string.vehicle_number) + " : " + etp.vehical + "\n" +
                        getString(R.string.label_plot) + " : " + etp.plotName + " (" + etp.plotNo + ")\n" +
                        getString(R.string.ownerName) + " : " + etp.ownerName + "\n" +
                        getString(R.string.ownerMobile) + " : " + etp.ownerMobileNo + "\n" +
                        getString(R.string.quantity) + " : " + etp.quantity + " " + etp.materialUnit + "\n" +
                        getString(R.string.desti) + " : " + (etp.destination ?: "") + "\n" +
                        getString(R.string.distance) + " : " + etp.distance + "\n" +
                        getString(R.string.invoice_validity) + " : " + etp.validityFrom + " - " + etp.validityUpto + "\n" +
                        getString(R.string.driver_mobile) + " : " + etp.driverMobNo + "\n" +
                        getString(R.string.taluka) + " : " + etp.taluka + ", " + etp.district
        } else {
            etpDetailsView.text = getString(R.string.no_invoice)
        }

        // Barcodes without a value are dropped, and the rest appear on one line separated by ", ".
        barcodeView.text = data.responseData3.orEmpty().mapNotNull { it.barcode }.joinToString(", ")
        // With no responseData5, logId stays empty and both photo buttons refuse to open.
        logId = data.responseData5?.firstOrNull()?.logId ?: ""

        // The map shows where the officer searched, the vehicle's GPS position and the earlier
        // checks whose location is "latitude,longitude".
        if (latitude != 0.0 || longitude != 0.0) {
            codeList.add("" + latitude)
            districtList.add(longitude)
            ownerList.add("S")
        }
        val history = StringBuilder()
        for (check in data.responseData6.orEmpty()) {
            history.append(getString(R.string.date)).append(" : ").append(check.logDate).append("\n")
                .append(getString(R.string.checked_by)).append(" : ").append(check.checkedBy).append("\n")
                .append(getString(R.string.location)).append(" : ").append(check.location).append("\n")
                .append(getString(R.string.status)).append(" : ").append(check.status).append("\n\n")
            // A location such as "18.5, 73.8" splits on the comma and is trimmed and parsed. Text
            // with no comma, or parts that are not numbers, still appear in the history but add no
            // map point.
            val point = check.location?.split(",")
            val checkLatitude = point?.getOrNull(0)?.trim()?.toDoubleOrNull()
            val checkLongitude = point?.getOrNull(1)?.trim()?.toDoubleOrNull()
            if (checkLatitude != null && checkLongitude != null) {
                // All seven lists grow for "C" points, but "S" and "D" points add only to the
                // first three. The last four lists therefore line up with the "C" entries, not
                // with codeList's indexes.
                codeList.add("" + checkLatitude)
                districtList.add(checkLongitude)
                ownerList.add("C")
                statusList.add(etp?.type ?: "")
                typeList.add(check.status ?: "")
                categoryList.add(etp?.taluka ?: "")
                talukaList.add(verdict)
            }
        }
        // trim removes the blank lines left after the last entry.
        historyView.text = history.toString().trim()
        showCheckActions(true)
        // The position arrives asynchronously, so the "D" point may be added after the map has
        // already opened; the lists are live.
        if (vehicleNumber != "") fetchVehicleLocation()
        // The view is still empty after eTP and barcode searches, since clearResult emptied it,
        // and after a vehicle lookup that failed.
        if (vehicleNumber != "" && vehicleDetailsView.text.isEmpty()) fetchDriverDetails()

        // A valid eTP asks for the quantity found in the vehicle, anything else for a remark.
        if (etp != null) {
            // Posting defers the runnable until after the layout pass that shows the now-visible
            // inputs.
            quantityInput!!.post(QuantityFocusRunnable(this))
        } else {
            remarksInput!!.post(RemarksFocusRunnable(this))
        }
    }

    /**
     * Adds the vehicle's last GPS position to the map points.
     */
    private fun fetchVehicleLocation() {
        val params: MutableMap<String, String> = HashMap()
        params["VehicleNumber"] = vehicleNumber
        val request = FetchLocationsRequest(vehicleLocationUrl, this, params,
            { response ->
                try {
                    val json = JSONObject(response)
                    // optString turns a numeric 200 into text, so a number and a string both
                    // match.
                    if (json.optString("statusCode") == "200") {
                        val position = json.getJSONArray("responseData").getJSONObject(0)
                        val vehicleLatitude = position.getDouble("latitude")
                        val vehicleLongitude = position.getDouble("longitude")
                        // 0.0, 0.0 is ignored as no position, and a failure here leaves the other
                        // map points as they are.
                        if (vehicleLatitude != 0.0 || vehicleLongitude != 0.0) {
                            codeList.add("" + vehicleLatitude)
                            districtList.add(vehicleLongitude)
                            ownerList.add("D")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            { error -> Log.e("Report", "vehicle location: $error") })
        addToQueue(request)
    }

    private fun openMap() {
        // Saves the remark as it stands when the map opens.
        lastRemark = remarksInput!!.text.toString()
        if (codeList.isEmpty()) {
            Util.showShortToastColored(this, getString(R.string.lat_long_not_avail))
            return
        }
        startActivity(Intent(this, ViewMap::class.java))
    }

    private fun openOverloadPhoto() {
        // Empty or non-numeric text gives null and a prompt to enter a quantity.
        val quantity = quantityInput!!.text.toString().toDoubleOrNull()
        if (quantity == null) {
            Util.showShortToastColored(this, getString(R.string.enter_quantity))
            quantityInput!!.post(QuantityFocusRunnable(this))
            return
        }
        // The quantity must be strictly above the eTP's: with 10.0 on the eTP, 10 is refused and
        // 10.5 accepted. Without an eTP the limit is 0.0, so any positive quantity passes.
        if (quantity <= etpQuantity) {
            Util.showShortToastColored(this, getString(R.string.str_enter_valid_overloaded_quantity))
            quantityInput!!.post(QuantityFocusRunnable(this))
            return
        }
        if (logId == "") {
            Util.showShortToastColored(this, getString(R.string.no_data_found))
            return
        }
        val intent = Intent(this, OverloadPhoto::class.java)
        val bundle = Bundle()
        bundle.putString("LOGID", logId)
        // Status is forwarded as received, which may be null.
        bundle.putString("Status", status)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun openIllegalVehiclePhoto() {
        // Unlike the overload screen, this one needs only the log id, not a quantity.
        if (logId == "") {
            Util.showShortToastColored(this, getString(R.string.no_data_found))
            return
        }
        val intent = Intent(this, IllegalVehiclePhoto::class.java)
        val bundle = Bundle()
        bundle.putString("LOGID", logId)
        bundle.putString("Status", status)
        bundle.putString("FROM", "Main")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reads the current permission state instead of grantResults, so any permission result
        // shows one of the two toasts.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Util.showShortToastColored(this, getString(R.string.camera_permission_granted))
        } else {
            Util.showShortToastColored(this, getString(R.string.camera_permission_denied))
        }
    }
}
