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

    private var brassFlag: String? = ""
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
    private var isValidatedPlotGeofence: String = "0"
    private lateinit var quantity: String
    private lateinit var driverName: String
    private lateinit var driverMobile: String
    private lateinit var quantityString: String
    private lateinit var material: String
    private var materialUnit: String = ""
    var requestState: Int = 0

    lateinit var progressDialog: Dialog


    private val activityContext: Context = this
    private val util = Util()
    private val summaryUpdateUrl = Util.getHomeUrl() + "vehicle-tracking/Tracking-Summary/insert-update-etp-summary_v2"
    private val receiveInvoiceUrl = Util.getServiceUrl() + "getSecondaryReceiveInvoice_1_7"
    private val receiverQueue by lazy { Volley.newRequestQueue(applicationContext) }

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

    private fun handleReceiversResponse(obj: ShowRecieverList, response: String) {
        obj.progressDialog.dismiss()
        var isValid = false
        try {
            Log.e("11 responce","" + response)
            val mainObject = JSONObject(response)
            val dataArray = mainObject.getJSONArray("data1")
            var lastIndex = dataArray.length()
            // show at most five entries
            if (lastIndex >= 5) {
                lastIndex = 4
            } else {
                lastIndex--
            }

            obj.quantities.clear()
            obj.invoiceNumbers.clear()
            obj.vehicleNumbers.clear()
            obj.receiveDates.clear()
            obj.vehicleOwners.clear()
            obj.vehicleOwnerMobiles.clear()
            obj.driverNames.clear()
            obj.driverMobiles.clear()
            obj.destinations.clear()
            obj.distances.clear()
            obj.validityFromList.clear()
            obj.validityUptoList.clear()
            obj.barcodeList.clear()
            obj.quantityList.clear()
            obj.materialList.clear()
            obj.unitList.clear()
            obj.geofenceList.clear()
            obj.barcodeParts = null

            if (lastIndex >= 0) {
                for (i in 0..lastIndex) {
                    val row = dataArray.getJSONObject(i)
                    obj.invoiceNo = row.getString("InvoiceNo")
                    obj.receiveDate = row.getString("ReceiveDate")
                    obj.vehicleNo = row.getString("VehicleNo")
                    obj.vehicleOwner = row.getString("VehicleOwner")
                    obj.vehicleOwnerMobile = row.getString("VehicleOwnerMobileNo")
                    obj.driverName = row.getString("DriverName").replace("null", "")
                    obj.driverMobile = row.getString("DriverMobileNo").replace("null", "")
                    obj.destination = row.getString("Destination")
                    obj.distance = row.getString("Distance")
                    obj.quantity = row.getString("Quantity")
                    obj.validityFrom = row.getString("ValidityFrom")
                    obj.validityUpto = row.getString("ValidityUpto")
                    obj.barcode = row.getString("Barcode")
                    obj.quantityString = row.getString("Quantity")
                    obj.material = row.getString("Material")
                    obj.materialUnit = row.getString("MaterialUnit")
                    obj.isValidatedPlotGeofence = row.getString("IsValidatedPlotGeofence_GPS")
                    obj.barcodeParts = obj.barcode.split(", ").dropLastWhile { it.isEmpty() }.toTypedArray()
                    obj.distance = obj.distance.substringBefore(".")

                    obj.quantities.add(obj.quantity)
                    obj.invoiceNumbers.add(obj.invoiceNo)
                    obj.vehicleNumbers.add(obj.vehicleNo)
                    obj.receiveDates.add(obj.receiveDate)
                    obj.vehicleOwners.add(obj.vehicleOwner)
                    obj.vehicleOwnerMobiles.add(obj.vehicleOwnerMobile)
                    obj.driverNames.add(obj.driverName)
                    obj.driverMobiles.add(obj.driverMobile)
                    obj.destinations.add(obj.destination)
                    obj.distances.add(obj.distance)
                    obj.validityFromList.add(obj.validityFrom)
                    obj.validityUptoList.add(obj.validityUpto)
                    obj.barcodeList.add(obj.barcode)
                    obj.quantityList.add(obj.quantityString)
                    obj.materialList.add(obj.material)
                    obj.unitList.add(obj.materialUnit)
                    obj.geofenceList.add(obj.isValidatedPlotGeofence)
                }
            }
            isValid = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isValid) {
            obj.listView.adapter = obj.ArrayAdapter(obj.applicationContext)
        } else {
            Util.showLongToastPlain(obj,obj.resources.getString(R.string.place_again_text))
        }
    }

    private fun handleReceiversError(obj: ShowRecieverList, error: VolleyError) {
        obj.progressDialog.dismiss()
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            Util.showAlertDialog(obj)
        } else {
            Util.showLongToastPlain(obj, obj.resources.getString(R.string.place_again_text))
        }
    }
    private fun onBackClicked(obj: ShowRecieverList, v: View) {
        obj.finish()
    }

    private fun onFetchClicked(obj: ShowRecieverList, view: View) {
        obj.requestState = 1
        if (Util.isNetworkAvailable(obj)) {
            obj.loadReceivers()
        } else {
            ApplicationConstants.showNoInternetMessage(obj)
        }
    }

    private fun onItemClicked(obj: ShowRecieverList, parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val dialog = Dialog(obj.activityContext, android.R.style.Theme_Material_Light_Dialog_Alert)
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
        spareLayout.setVisibility(View.GONE)
        val spareTextView = dialog.findViewById<Button>(R.id.Spare)
        spareTextView.setVisibility(View.GONE)

        if (obj.geofenceList[position] == "0") {
            geofenceText.setVisibility(View.VISIBLE)
            geofenceText.setText(obj.getString(R.string.out_of_geofence))
            geofenceText.setTextColor(ContextCompat.getColor(obj.activityContext, R.color.Red))
        } else {
            geofenceText.setVisibility(View.GONE)
        }

        if (obj.unitList[position].equals("brass", ignoreCase = true)) {
            quantityUnitText.setText(obj.getString(R.string.quantity) + obj.getString(R.string.brass))
        } else if (obj.unitList[position].equals("ton", ignoreCase = true)) {
            quantityUnitText.setText(obj.getString(R.string.quantity) + obj.getString(R.string.tons))
        } else if (obj.unitList[position].equals("Cubic Meter", ignoreCase = true)) {
            quantityUnitText.setText(obj.getString(R.string.quantity) + obj.getString(R.string.cube))
        } else {
            quantityUnitText.setText(obj.getString(R.string.quantity) + obj.unitList[position])
        }
        val barcodeLayout = dialog.findViewById<LinearLayout>(R.id.bar_ll)
        obj.barcode = obj.barcodeList[position]
        obj.barcodeParts = obj.barcode.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        val barcodeRows = obj.barcodeParts!!.size
        val dialogTitle = obj.resources.getString(R.string.invoice_no) + " - " + obj.invoiceNumbers[position]
        dialog.setTitle(dialogTitle)
        driverNameText.setText(obj.driverNames[position])
        driverMobileText.setText(obj.driverMobiles[position])
        vehicleOwnerText.setText(obj.vehicleOwners[position])
        vehicleOwnerMobileText.setText(obj.vehicleOwnerMobiles[position])
        destinationText.setText(obj.destinations[position])
        distanceText.setText(obj.distances[position] + " " + obj.getResources().getString(R.string.km_text))
        validityFromText.setText(obj.validityFromList[position])
        validityUptoText.setText(obj.validityUptoList[position])
        quantityText.setText(obj.quantityList[position])
        materialText.setText(obj.materialList[position])
        vehicleNoText.setText(obj.vehicleNumbers[position])

        if (obj.isPaperless == "false" || obj.brassFlag == "2") {
            val barcodeRowArray = arrayOfNulls<TextView>(barcodeRows)
            for (i in 0 until barcodeRows) {
                obj.rowTextView = TextView(dialog.context)
                obj.rowTextView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                obj.rowTextView.text = obj.barcodeParts!![i]
                obj.rowTextView.setTypeface(obj.rowTextView.typeface, Typeface.BOLD)
                obj.rowTextView.textSize = 15f
                obj.rowTextView.gravity = Gravity.CENTER
                barcodeLayout.addView(obj.rowTextView)
                barcodeRowArray[i] = obj.rowTextView
            }
        } else {
            barcodeLayout.visibility = View.GONE
        }

        val closeButton = dialog.findViewById<Button>(R.id.closebutton)
        closeButton.setOnClickListener { v -> onDialogCloseClicked(dialog, v) }
        dialog.show()
    }

    private fun onDialogCloseClicked(obj: Dialog, view: View) {
        obj.dismiss()
    }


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
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error: " + "  has failed to execute")
                    return
                }

                val statusCode = response.body()!!.statusCode
                Log.e("11 log", statusCode.toString())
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


    private fun loadReceivers() {
        try {
            progressDialog.show()
            val url = receiveInvoiceUrl

            val params = HashMap<String, String?>()
            params["plotid"] = plotId

            Log.e("params is","" + params)


            val responseListener = Response.Listener<String> { response ->
                handleReceiversResponse(this, response)
            }

            val errorListener = Response.ErrorListener { error ->
                handleReceiversError(this, error)
            }

            val stringRequest = object : StringRequest(0, url, responseListener, errorListener) {
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()

                    try {
                        // Retrieve the stored token (returns a nullable String)
                        val sessionAccessToken = getSharedPreferences("SESSION", 0).getString("accessToken", "") ?: ""

                        val sessionid = getSharedPreferences("USER_ID", 0).getString("user_id", "").toString()

                        Log.e("API_HEADERS", "userId: " + sessionid)


                        val userId = Util.removeNewlines(Util.encryptAesPkcs7(sessionid, Util.getEncryptionKey()))


                        headers["Authorization"] = sessionAccessToken
                        headers["UserId"] = userId

                        // LOG: Print to Logcat so you can see what is actually going out
                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }

                    return headers
                }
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

            stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1f))
            HttpsTrustManager.install()
            val requestQueue = receiverQueue
            requestQueue.add(stringRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        barcodeParts = arrayOf("", "")
        retryButton.setVisibility(View.GONE)
        summaryView.setVisibility(View.VISIBLE)
        storedInformation = getSharedPreferences("STORAGE", 0).getString("Information", "")
        tokenId = getSharedPreferences("SESSION", 0).getString("token_Id", "")
        isPaperless = getSharedPreferences("APPLICATION", 0).getString("Ispaperless", "0")
        brassFlag = getSharedPreferences("BrassFlag", 0).getString("BrassFlag", "0")
        titleView.setText(getString(R.string.receiver_list))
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
        listView.adapter = ArrayAdapter(applicationContext)
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            this.onItemClicked(this, parent, view, position, id)
        }
    }

    inner class ArrayAdapter(private val context: Context) : BaseAdapter() {

        override fun getCount(): Int {
            return vehicleNumbers.size
        }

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
            val rowView = layoutInflater.inflate(R.layout.activity_list_show_receiver, null)

            vehicleNumberText = rowView.findViewById<TextView>(R.id.invoice_number)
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

            if (!geofenceList.contains("0")) {
                layout.setVisibility(View.GONE)
                noDataText!!.setVisibility(View.GONE)
            } else {
                noDataText!!.setVisibility(View.VISIBLE)
            }

            layout.setOnClickListener { view ->
                this@ShowRecieverList.submitReceive(invoiceNumbers[position], position)
            }
            return rowView
        }
    }
}
