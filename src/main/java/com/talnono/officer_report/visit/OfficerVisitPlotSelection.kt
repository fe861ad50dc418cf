/*
 * Lets an officer pick a district and taluka from the local database and, for some entry points, a
 * plot fetched from the server, then starts the next screen with the chosen ids. onCreate reads
 * session values from several SharedPreferences files and wires the views. It calls
 * populateDistrictSpinner before loadTalukas, because loadTalukas reads the district spinner's
 * current item. Choosing a district reloads the talukas, choosing a taluka rebuilds the plot lists
 * from the database and sets talukaId, and tapping the plot name view fetches active plots into
 * stockDataList and plotNames, which the search dialog shows. These lists, together with
 * districtId and talukaId, are shared mutable state that each district or taluka change resets.
 */
package com.talnono.officer_report.visit

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.gson.GsonBuilder
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.CrusherStockData
import com.talnono.etp.model.CrusherStockWraper
import com.talnono.etp.model.ModelEtpFor
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The activity-level OnItemSelectedListener overrides at the end of the class are empty; each
 * spinner gets its own anonymous listener in onCreate.
 */
class OfficerVisitPlotSelection : AppCompatActivity(),
    AdapterView.OnItemSelectedListener {
    private val context: Context = this@OfficerVisitPlotSelection
    private lateinit var districtSpinner: Spinner
    private lateinit var talukaSpinner: Spinner
    private lateinit var searchLayout: LinearLayout
    private lateinit var districtLayout: LinearLayout
    private lateinit var plotLayout: LinearLayout
    private lateinit var submitButton: Button
    private lateinit var messageView: TextView
    private lateinit var toolbar: Toolbar

    private lateinit var cardView: CardView
    lateinit var nameView: TextView
    lateinit var detailView: TextView
    /**
     * Value of the "From" extra. It decides which layouts are hidden and which branch the submit
     * button runs. It stays "" when there are no extras, and then no submit branch matches.
     */
    private var fromFlag: String? = ""
    lateinit var progressDialog: Dialog

    /**
     * Database id of the selected district, set only by loadTalukas; it is 0 for the "--Select--"
     * row or when the name lookup finds nothing.
     */
    private var districtId = 0
    /**
     * Taken from talukaIds at the taluka spinner's position, so the placeholder row at index 0
     * gives 0.
     */
    var talukaId = 0
    private var searchDialog: SearchableDialogFragment? = null
    private var userId: String? = null
    /**
     * stockDataList and plotNames are parallel: plotNames[i] is stockDataList[i].plotName. The
     * search dialog's position indexes stockDataList, so both lists must be cleared and filled
     * together.
     */
    val stockDataList = ArrayList<CrusherStockData>()
    val plotNames = ArrayList<String>()

    /**
     * Parallel to plotTypeNames; after loadPlotTypes both lists start with a placeholder entry at
     * index 0.
     */
    val plotTypeModels = ArrayList<ModelEtpFor>()
    private val plotTypeNames = ArrayList<String>()
    /**
     * Sent as the plot type in the active-plot request. While it is "0", tapping nameView only
     * shows the select-plot-type message.
     */
    private var plotTypeCode = "0"
    private lateinit var districtName: String
    private var divisionId: String? = ""
    private var userType: String? = null


    private lateinit var gpsTracker: GPSTracker
    private var latitude = 0.0
    private var longitude = 0.0

    lateinit var database: DataBase

    private val districtLabels = ArrayList<String>()
    private val talukaLabels = ArrayList<String>()
    /**
     * talukaIds parallels talukaLabels, so a taluka spinner position maps straight to an id; index
     * 0 always holds the placeholder 0.
     */
    val talukaIds: ArrayList<Int> = ArrayList()
    /**
     * plotLabels and plotIds are filled in step from findPlotReportsByTaluka, with a placeholder
     * pair at index 0.
     */
    val plotLabels: ArrayList<String> = ArrayList()
    val plotIds: ArrayList<Int> = ArrayList()

    /**
     * In the "1" submit branch, selectedCrusherCode and selectedPlotId must both be non-empty
     * before the next screen starts.
     */
    private var selectedCrusherCode = ""
    private var selectedPlotId = ""
    private var selectedPlotName = ""
    private var barcodeSetting: Int = 0


    private var token: String? = ""
    private var information: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        Util.avoidScreenshot(this)

        setContentView(R.layout.e_tp_visit_plot_selection)


        // If reading the extras throws, the exception is logged and fromFlag keeps its default "".
        var bundle: Bundle? = null
        try {
            bundle = intent.extras
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bundle != null) {
            fromFlag = bundle.getString("From")
        }

        Log.e("Flag", fromFlag.orEmpty())

        districtSpinner = findViewById(R.id.districtSpinner)
        talukaSpinner = findViewById(R.id.talukaSpinner)

        searchLayout = findViewById(R.id.search_layout)
        districtLayout = findViewById(R.id.district_layout)
        plotLayout = findViewById(R.id.plot_layout)
        submitButton = findViewById(R.id.button_submit)
        messageView = findViewById(R.id.plot_select_message)

        toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        toolbar.setNavigationOnClickListener { v: View -> finish() }

        cardView = findViewById(R.id.plot_card)
        nameView = findViewById(R.id.plot_name)
        detailView = findViewById(R.id.plot_detail)

        districtSpinner = findViewById(R.id.districtSpinner)

        database = DataBase(this)


        // Missing preference keys fall back to "" or 0 rather than null, so later string
        // comparisons and request parameters get empty values.
        val settings = getSharedPreferences(
            "STORAGE",
            MODE_PRIVATE
        )
        information = settings.getString("Information", "")
        val sharedpreferences =
            getSharedPreferences("SESSION", MODE_PRIVATE)


        token = sharedpreferences.getString("token_Id", "")
        barcodeSetting =
            sharedpreferences.getInt("barcodesetting", 0)
        val sharedpreferences1 =
            getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = sharedpreferences1.getString("user_id", "")



        // The same dialog is used by both network calls, and every callback path dismisses it.
        progressDialog = ProgressDialogs.createProgressDialog(this)


        // nameView works as the plot picker button; "--Select--" marks that no plot is chosen.
        nameView.text = "--Select--"

        // For "3" and "4" only the district and taluka are needed. The plot views stay hidden,
        // plot types are not loaded and searchDialog stays null.
        if ((fromFlag == "3") or (fromFlag == "4")) {


            districtLayout.visibility = View.GONE
            searchLayout.visibility = View.GONE
            plotLayout.visibility = View.GONE
            messageView.text = getString(R.string.select_district_and_taluka)


        } else {
            // Every other flag loads plot types, from cache or the server, and builds the search
            // dialog over the shared plotNames list.
            loadPlotTypes()
            setupSearchDialog()
        }


        gpsTracker = GPSTracker(this)
        // When a location can be read, the coordinates are taken once here; the !! throws if
        // refresh returns null.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.refreshLatitude()!!
            longitude = gpsTracker.refreshLongitude()!!
        } else {


            // With no location available, the officer is warned if there is no GPS hardware; if
            // the hardware exists but the provider is off, enabling it is requested.
            if (!gpsTracker.hasGpsProvider(this)) {

                Util.showShortToastColored(
                    this@OfficerVisitPlotSelection,
                    getString(R.string.gps_not_present)
                )

            }


            val manager = getSystemService(LOCATION_SERVICE) as LocationManager

            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker.hasGpsProvider(this)) {
                    gpsTracker.enableLocation(this, context)
                }
            }
        }

        val sharedpreferences2 =
            getSharedPreferences("USER_TYPE", MODE_PRIVATE)
        // userType and divisionId must be read before populateDistrictSpinner, which uses them to
        // pick the district query.
        userType = sharedpreferences2.getString("User_Type", "")


        val sharedpreferencess = getSharedPreferences(
            "user",
            MODE_PRIVATE
        )
        divisionId =
            sharedpreferencess.getString("divisionid", "")
        // This order matters: loadTalukas looks up districtId from districtSpinner.selectedItem,
        // so the district adapter must already be set.
        populateDistrictSpinner()
        loadTalukas()

        // Any district change reloads the talukas and drops the fetched plots, so the next
        // nameView tap fetches plots for the new district.
        districtSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    loadTalukas()
                    nameView.text = "--Select--"
                    detailView.text = ""
                    plotNames.clear()
                    stockDataList.clear()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }


        // Each check shows a toast and returns early, so nothing starts until every required
        // selection for the current flag is made.
        submitButton.setOnClickListener { v: View ->
            if (fromFlag == "1") {



                if (districtId == 0) {
                    com.talnono.etp.utility.Util.showLongToastPadded(applicationContext, this.getResources().getString(R.string.select_district))

                    return@setOnClickListener
                }
                if (talukaId == 0) {
                    com.talnono.etp.utility.Util.showLongToastPadded(applicationContext, this.getResources().getString(R.string.select_taluka))

                    return@setOnClickListener
                }
                if (selectedCrusherCode == "") {
                    com.talnono.etp.utility.Util.showLongToastPadded(applicationContext, this.getResources().getString(R.string.select_plot_type))

                    return@setOnClickListener
                }
                if (selectedPlotId == "") {
                    com.talnono.etp.utility.Util.showLongToastPadded(applicationContext, this.getResources().getString(R.string.select_plot))

                    return@setOnClickListener
                }


                // Starts OfficerVisitPlotSelection again, carrying only the chosen plot id under
                // "plotid".
                val intent = Intent(
                    applicationContext,
                    OfficerVisitPlotSelection::class.java
                )
                val plotValues = Bundle()

                plotValues.putString("plotid", selectedPlotId)

                intent.putExtras(plotValues)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                overridePendingTransition(R.anim.exit_to_left, R.anim.enter_from_right)
            } else if (fromFlag == "3") {

                // The "3" and "4" branches need only the district and taluka. The ids are sent as
                // strings, so districtId 12 becomes "12".
                if (districtId == 0) {
                    com.talnono.etp.utility.Util.showLongToastPadded(applicationContext, this.getResources().getString(R.string.select_district))

                    return@setOnClickListener
                }
                if (talukaId == 0) {
                    com.talnono.etp.utility.Util.showLongToastPadded(applicationContext, this.getResources().getString(R.string.select_taluka))

                    return@setOnClickListener
                }



                val intent = Intent(
                    applicationContext,
                    OfficerVisitReport::class.java
                )
                // OfficerVisitReport receives the district and taluka ids under "districtid" and
                // "talukaid".
                val values = Bundle()

                values.putString("districtid", "" + districtId)
                values.putString("talukaid", "" + talukaId)
                intent.putExtras(values)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                overridePendingTransition(R.anim.exit_to_left, R.anim.enter_from_right)
            } else if (fromFlag == "4") {
                if (districtId == 0) {
                    com.talnono.etp.utility.Util.showLongToastPadded(applicationContext, this.getResources().getString(R.string.select_district))

                    return@setOnClickListener
                }
                if (talukaId == 0) {
                    com.talnono.etp.utility.Util.showLongToastPadded(applicationContext, this.getResources().getString(R.string.select_taluka))

                    return@setOnClickListener
                }


                val intent = Intent(
                    applicationContext,
                    OfficerVisitReport::class.java
                )
                val cropvalues = Bundle()

                cropvalues.putString("districtid", "" + districtId)
                cropvalues.putString("talukaid", "" + talukaId)
                intent.putExtras(cropvalues)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                overridePendingTransition(R.anim.exit_to_left, R.anim.enter_from_right)
            }
        }

        talukaSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                    // The plot lists are rebuilt with the placeholder pair first, so spinner
                    // positions keep lining up with plotIds.
                    plotLabels.clear()
                    plotIds!!.clear()
                    plotLabels.add("--Select--")
                    plotIds.add(0)
                    // Position 0 is the placeholder, so picking "--Select--" sets talukaId back to
                    // 0 and makes the submit checks fail.
                    talukaId = talukaIds.get(position)
                    val plotCursor: Cursor =
                        database!!.findPlotReportsByTaluka(talukaId)

                    if (plotCursor.count > 0) {
                        // Steps over each row with moveToNext, reading the id from column 0 and
                        // the name from column 1.
                        for (i in 0..plotCursor.count - 1) {
                            if (plotCursor.moveToNext()) {
                                val plotId = plotCursor.getInt(0)
                                val plotName =
                                    plotCursor.getString(1)
                                plotLabels.add(plotName)
                                plotIds.add(plotId)
                            }
                        }
                    }

                    // Create an ArrayAdapter using the collected plot names
                    val plotAdapter = ArrayAdapter(
                        this@OfficerVisitPlotSelection,
                        android.R.layout.simple_spinner_item,
                        plotLabels
                    )
                    plotAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)


                    // After a taluka change the fetched plots belong to the previous taluka, so
                    // the display and both parallel lists are reset.
                    plotCursor.close()
                    nameView.text = "--Select--"
                    detailView.text = ""
                    plotNames.clear()
                    stockDataList.clear()


                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // A tap within one second of the last accepted tap is ignored. For example, a tap at 5000
        // ms followed by one at 5600 ms drops the second, since 600 is below 1000.
        nameView.setOnClickListener { v: View? ->


            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            try {
                // If a plot type is set, plots already fetched open the dialog at once; otherwise
                // they are fetched when online, and the no-internet dialog is shown when offline.
                if (plotTypeCode != "0") {
                    if (plotNames.size > 0) {
                        showSearchDialog()
                    } else if (ApplicationConstants.isInternetAvailable(applicationContext)) {
                        fetchStockList()
                    } else {
                        ApplicationConstants.showNoInternetDialog(this@OfficerVisitPlotSelection)
                    }
                } else {
                    com.talnono.etp.utility.Util.showLongToastPadded(applicationContext, this.getResources().getString(R.string.select_plot_type))

                }
            } catch (e: Exception) {
                // Any exception while deciding falls back to fetching from the server when online.
                e.printStackTrace()
                if (ApplicationConstants.isInternetAvailable(applicationContext)) {
                    fetchStockList()
                } else {
                    ApplicationConstants.showNoInternetDialog(this@OfficerVisitPlotSelection)
                }
            }
        }
    }

    /**
     * Parses the JSON cached under "OfficerPlotType" in the "Data" preferences. It expects
     * statusCode "200" and a responseData array of objects with "id" and "plotType". An empty or
     * missing cache makes the JSONObject constructor throw; the catch then fetches from the server
     * when online.
     */
    private fun loadPlotTypes() {
        val sharedPreferences = getSharedPreferences("Data", MODE_PRIVATE)
        val saveStockData = sharedPreferences.getString("OfficerPlotType", "")
        try {
            val jsonObject = JSONObject(saveStockData)

            val statusCode = jsonObject.getString("statusCode")
            if (statusCode == "200") {
                val jsonObjectList = jsonObject.getJSONArray("responseData")
                plotTypeModels.clear()
                plotTypeNames.clear()
                plotTypeNames.add("--Select--")
                // The placeholder model keeps plotTypeModels aligned with plotTypeNames, which
                // starts with "--Select--".
                val emptyStockItem = ModelEtpFor().apply {
                    amount = "0"
                    label = ""
                }
                plotTypeModels.add(emptyStockItem)

                val stockDataIterator = jsonObjectList.length()
                // For example, a responseData array with two entries leaves three items in each
                // list: the placeholder plus both types.
                for (i in 0 until stockDataIterator) {
                    val jObj = jsonObjectList.getJSONObject(i)
                    val needed = jObj.getString("id")
                        val getstockname = jObj.getString("plotType")

                        val stockItems = ModelEtpFor().apply {
                            amount = needed
                            label = getstockname
                        }

                        plotTypeModels.add(stockItems)
                        plotTypeNames.add(getstockname)

                }

            } else {

                // A cached payload whose status is not "200" is treated as stale, and a fresh copy
                // is requested when online.
                if (ApplicationConstants.isInternetAvailable(applicationContext)) {
                    fetchPlotTypes()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (ApplicationConstants.isInternetAvailable(applicationContext)) {
                fetchPlotTypes()
            }
        }
    }

    /**
     * elapsedRealtime of the last accepted nameView tap; it starts at 0.
     */
    private var lastClickTime: Long = 0


    /**
     * Fills the district spinner with a placeholder and then column 1 of each district row. For
     * userType "3" the rows are limited to divisionId; otherwise all districts come back sorted.
     */
    private fun populateDistrictSpinner() {
        districtLabels.clear()
        districtLabels.add("--Select--")

      val  districtCursor: Cursor = if (userType == "3") {
            database.findDistrictReportsByDivision(divisionId)
        } else {
            database.findDistrictReportsSorted()
        }

        if (districtCursor.count > 0) {
            while (districtCursor.moveToNext()) {
                districtLabels.add(districtCursor.getString(1))
            }
        }

        districtCursor.close()

        val districtAdapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item, districtLabels
        )
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        districtSpinner.setAdapter(districtAdapter)

        // When exactly one district exists, it is preselected. For example, labels ["--Select--",
        // "Pune"] have size 2, so index 1 is chosen.
        if (districtLabels.size == 2) {
            districtSpinner.setSelection(1)
        }

        // Seeds plotLabels with its placeholder before any taluka is chosen.
        plotLabels.clear()
        plotLabels.add("--Select--")
        plotIds!!.add(0)

        // Create an ArrayAdapter using the collected plot names
        val plotAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            plotLabels
        )
        plotAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

    }

    /**
     * Requests plot types asynchronously. On status 200 the body is turned back into JSON with
     * Gson and stored under "OfficerPlotType", the key loadPlotTypes parses.
     */
    private fun fetchPlotTypes() {
        progressDialog.show()
        val retrofit: Retrofit? =
            ApiClient.createRetrofit(context, Util.getMasterUrl())
        val service = retrofit!!.create(ApiInterface::class.java)
        val call: Call<CrusherStockWraper> = service.getPlotTypesByUserId(userId)!!
        Log.e("11 plotType userid ", userId!!)
        call.enqueue(object : Callback<CrusherStockWraper?> {
            override fun onResponse(
                call: Call<CrusherStockWraper?>,
                response: Response<CrusherStockWraper?>
            ) {
                progressDialog.dismiss()
                // Retrofit returns a null body for unsuccessful HTTP responses; the dialog is
                // already dismissed, so the method only logs and returns.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")


                    return
                }
                val errorcode: Int = response.body()!!.getStatusCode()
                if (errorcode == 200) {
                    var text = ""
                    val gson = GsonBuilder().setPrettyPrinting().create()
                    try {
                        text = gson.toJson(response.body())
                        Log.w("11 response", gson.toJson(response.body()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val sharedpreferences = getSharedPreferences("Data", MODE_PRIVATE)
                    val editor = sharedpreferences.edit()
                    editor.putString("OfficerPlotType", text)

                    editor.apply()
                    // The lists are parsed from the new cache only when they are still empty.
                    // Otherwise the saved copy is used on the next load.
                    if (plotTypeModels.size == 0) {
                        loadPlotTypes()
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext, getResources().getString(R.string.label_no_data_found))

                }
            }

            override fun onFailure(call: Call<CrusherStockWraper?>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, getResources().getString(R.string.err_title_slow_or_no_net))

            }
        })
    }

    /**
     * Sends userId, plotTypeCode, districtId and talukaId, plus three "0" parameters, for active
     * plots. On status 200 the result is appended to stockDataList and plotNames and the search
     * dialog opens.
     */
    private fun fetchStockList() {

        val retrofit: Retrofit? =
            ApiClient.createRetrofit(context, Util.getMasterUrl())
        val service = retrofit!!.create(ApiInterface::class.java)
        progressDialog.show()

        val call: Call<CrusherStockWraper> =
            service.getActivePlotsByPlotTypeDistrictTaluka(userId, plotTypeCode, "" + districtId, "" + talukaId, "0", "0", "0")!!
        Log.e("11 userid", userId + " plottype " + plotTypeCode + " dist " + districtId + " taluka " + talukaId)
        call.enqueue(object : Callback<CrusherStockWraper?> {
            override fun onResponse(
                call: Call<CrusherStockWraper?>,
                response: Response<CrusherStockWraper?>
            ) {
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error:   has failed to execute")

                    return
                }
                val errorcode: Int = response.body()!!.getStatusCode()
                if (errorcode == 200) {
                    try {
                        // Results are appended, not replaced; the district and taluka listeners
                        // clear both lists first. A null crusherStockData throws and lands in the
                        // catch, which shows the no-data message.
                        stockDataList.addAll(response.body()!!.crusherStockData!!.filterNotNull())
                        for (i in 0..stockDataList.size - 1) {
                            // A null plotName becomes "" so plotNames keeps one entry per
                            // stockDataList item.
                            plotNames.add(stockDataList[i].plotName.orEmpty())
                        }
                        progressDialog.dismiss()
                        showSearchDialog()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        progressDialog.dismiss()
                        Util.showLongToastPadded(applicationContext, getResources().getString(R.string.label_no_data_found))
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext, getResources().getString(R.string.label_no_data_found))

                }
            }

            override fun onFailure(call: Call<CrusherStockWraper?>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, getResources().getString(R.string.err_title_slow_or_no_net))

            }
        })
    }


    /**
     * Passes the plotNames list itself. The callback maps the chosen position back to
     * stockDataList, which only works while both lists share their order.
     */
    private fun setupSearchDialog() {
        searchDialog = SearchableDialogFragment(
            this,
            plotNames,
            resources.getString(R.string.select_plot_title)
        ) { pos, value ->
            try {
                selectedPlotId = stockDataList[pos].id.orEmpty()
                nameView.text = stockDataList[pos].plotName
                detailView.text = stockDataList[pos].ownerName
                selectedPlotName = stockDataList[pos].plotName.orEmpty()
            } catch (e: Exception) {
                // A position outside stockDataList throws here; the exception is logged and the
                // previous selection stays on screen.
                e.printStackTrace()
            }
        }

        nameView.text = "--Select--"
    }

    private fun showSearchDialog() {
        // searchDialog is null when From is "3" or "4", since setupSearchDialog is not called
        // then.
        if (searchDialog != null) {
            searchDialog!!.show(supportFragmentManager, "SearchDialog")
        } else {
            com.talnono.etp.utility.Util.showLongToastText(applicationContext, getString(R.string.label_no_data_found))
        }
    }

    /**
     * Resolves districtId from the selected district name (column 0 of the match, or 0 if none, as
     * for "--Select--") and rebuilds the taluka spinner. It then tries to preselect the taluka
     * saved in the "Tal" preferences.
     */
    fun loadTalukas() {
        talukaLabels.clear()
        talukaIds!!.clear()

        districtName = districtSpinner!!.selectedItem.toString()

        val districtreportCursor: Cursor =
            database!!.findDistrictReportByName(districtName)

        val districtreportCursorCount = districtreportCursor!!.getCount()

        // Only the first matching row is used if several districts share the name.
        if (districtreportCursorCount != 0) {

            districtreportCursor!!.moveToFirst()

            districtId = districtreportCursor!!.getInt(0)


        } else {

            districtId = 0


        }
        districtreportCursor.close()
        val talukaCursor: Cursor = database!!.findTalukaReportsByDistrict(districtId)

        // Both branches leave the placeholder pair at index 0, so talukaIds[position] stays valid
        // in the taluka listener.
        if (talukaCursor.count != 0) {
            talukaLabels.add("--Select--")
            talukaIds!!.add(0)
            while (talukaCursor.moveToNext()) {

                    val talukaName = talukaCursor.getString(1)
                    val talukaId = talukaCursor.getInt(0)
                    talukaLabels.add(talukaName)
                    talukaIds!!.add(talukaId)

            }
            // Create an ArrayAdapter using the collected taluka names
            val talukaAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                talukaLabels
            )
            talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            talukaSpinner!!.setAdapter(talukaAdapter)
        } else {

            // This branch covers a district with no talukas, including districtId 0, leaving only
            // the placeholder.
            talukaLabels.clear()
            talukaIds!!.clear()
            talukaLabels.add("--Select--")
            talukaIds!!.add(0)
            // Create an ArrayAdapter using the collected taluka names
            val talukaAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                talukaLabels
            )
            talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            talukaSpinner!!.setAdapter(talukaAdapter)

        }

        talukaCursor.close()
        //Get taluka from Tal Shared Prefs

        val talPrefs = getSharedPreferences("Tal", MODE_PRIVATE)
        // The saved taluka id defaults to 0 when nothing was stored.
        val savedTalukaId = talPrefs.getInt("taluka_details", 0)
        val talukaCursors: Cursor = database!!.findTalukaReportsByTaluka(savedTalukaId )

        if (talukaCursors.count > 0) {
            talukaCursors.moveToFirst()
            val talname = talukaCursors.getString(1)
            // The saved taluka is matched by name. If that name is not in this district's list,
            // indexOf returns -1, which is coerced to 0, the placeholder.
            talukaSpinner.setSelection(
                talukaLabels.indexOf(
                    talname
                ).coerceAtLeast(0)
            )
        }
        talukaCursors.close()


    }

    /**
     * Only the first requested permission is checked and reported with a toast; an empty
     * permissions array returns right after the super call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return

        val permission = ContextCompat.checkSelfPermission(this, permissions[0])

        if (permission == PackageManager.PERMISSION_GRANTED) {
            com.talnono.etp.utility.Util.showShortToastColored(this@OfficerVisitPlotSelection, getString(R.string.permission_granted))
        } else {
            com.talnono.etp.utility.Util.showShortToastColored(this@OfficerVisitPlotSelection, getString(R.string.permission_denied))
        }
    }

    /**
     * Empty implementations required by AdapterView.OnItemSelectedListener; the spinners use their
     * own listeners instead.
     */
    override fun onItemSelected(arg0: AdapterView<*>, arg1: View, arg2: Int, arg3: Long) {
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
    }
}
