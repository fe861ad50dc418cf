/*
 * Looks up vehicle tracking records and opens a history screen for one chosen record. The user
 * enters a number in one of two ways: in split part fields, which means four parts in single mode
 * and two in multiple mode, or in one ETP field. onSearchClick checks and joins the input,
 * fetchVehicleTracking asks for a list through Retrofit, and setupRecyclerView shows the rows held
 * in vehicleDataList. Tapping a row reaches onItemClick, which copies the row's route fields into
 * this activity and calls fetchEtpVehicles. A 200 reply there stores the result list in
 * SingletonShareClass and starts MoveVehicleSingleHistory with the route fields as extras. Any
 * edit to an input hides the list, and switching search type or mode clears the inputs and
 * vehicleDataList.
 */
package com.talnono.officer_report.tracking

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnono.adapter.AdapterTrackingEtpVehicle
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.model.ModelTrackingVehicleEtpWrapper
import com.talnono.etp.model.ModelTrackingVehicleWrapper
import com.talnono.etp.model.ModelTrackingVehicleWrapper.Data
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.SingletonShareClass
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own RecyclerListClickListener: onCreate stores this activity in listClickListener,
 * every adapter built in setupRecyclerView receives it, and row taps come back to onItemClick.
 */
@Suppress("unused")
class GetTrackingInfo : AppCompatActivity(), RecyclerListClickListener {

    /**
     * Set to this activity in onCreate and used as the Context when building the Retrofit client
     * for both requests.
     */
    private lateinit var context: Context
    private lateinit var listClickListener: RecyclerListClickListener
    /**
     * Decides which part fields onSearchClick checks and joins: 1 uses parts one to four, 2 uses
     * parts five and six. onCreate sets it to 1 and onModeChanged switches it.
     */
    private var searchMode = 0 // 1 = Single, 2 = Multiple
    /**
     * onFilterChanged sets this to 2 for the vehicle filter radio and to 1 for the ETP filter
     * radio, so the starting value matches the ETP filter case.
     */
    private var filterMode = 1
    /**
     * Loaded from the "barcodesetting" key of the SESSION preferences in onCreate, and 0 when that
     * key is absent.
     */
    private var barcodeSetting: Int = 0
    // search result
    val vehicleDataList = ArrayList<Data>()
    /**
     * Cleared and refilled from the second lookup's responseModel, then handed to
     * SingletonShareClass before the history screen starts.
     */
    val etpList = ArrayList<Any>()
    /**
     * Cleared at the start of each list request and given one entry on a 200 reply.
     */
    val vehicleResponseList = ArrayList<Any>()

    /**
     * Readable from outside but assigned only here; every input watcher hides it and
     * setupRecyclerView shows it again.
     */
    lateinit var listLayout: LinearLayout
        private set
    private lateinit var headerLayout: LinearLayout
    private lateinit var searchTypeGroup: RadioGroup
    private lateinit var radioPartSearch: RadioButton
    private lateinit var radioEtpSearch: RadioButton
    private lateinit var etpLayout: LinearLayout
    private lateinit var modeTwoLayout: LinearLayout
    private lateinit var modeThreeLayout: LinearLayout
    private lateinit var modeOneLayout: LinearLayout
    private lateinit var filterLayout: LinearLayout
    private lateinit var partSearchLayout: LinearLayout
    private lateinit var secondPartLayout: LinearLayout
    private lateinit var modeGroup: RadioGroup
    private lateinit var filterGroup: RadioGroup
    private lateinit var radioModeOne: RadioButton
    private lateinit var radioModeTwo: RadioButton
    private lateinit var radioModeThree: RadioButton
    private lateinit var etpInput: EditText
    /**
     * The six part fields are readable from outside. Parts one to four form a single-mode number,
     * and parts five and six form a multiple-mode one.
     */
    lateinit var partOneInput: EditText
        private set
    lateinit var partTwoInput: EditText
        private set
    lateinit var partThreeInput: EditText
        private set
    lateinit var partFourInput: EditText
        private set
    lateinit var partFiveInput: EditText
        private set
    lateinit var partSixInput: EditText
        private set
    private lateinit var clearButton: Button
    private lateinit var searchButton: Button
    private lateinit var vehicleAdapter: AdapterTrackingEtpVehicle
    private lateinit var recyclerView: RecyclerView
    /**
     * Shown at the start of each request and dismissed in every callback path.
     */
    lateinit var progressDialog: Dialog
    private lateinit var titleView: TextView
    /**
     * Holds the joined part number after a part search. onItemClick replaces it with the tapped
     * row's vehicle number, and fetchEtpVehicles sends whatever it holds at that moment.
     */
    var vehicleNo: String = ""
        private set
    /**
     * Read from the USER_ID preferences in onCreate, with "0" as the default, and sent as the
     * first argument of every list request.
     */
    private var userId: String = ""
    /**
     * These strings are copies of the part fields taken at each search click and used for the
     * checks and the join.
     */
    private var partOneText: String = ""
    private var partTwoText: String = ""
    private var partThreeText = ""
    private var partFourText = ""
    private var partFiveText = ""
    private var partSixText = ""
    private val selectedList: ArrayList<Any> = ArrayList()
    /**
     * The route fields below are copied from the tapped row in onItemClick, with null turned into
     * an empty string, and passed as extras to the history screen.
     */
    var sourceLat: String = ""
        private set
    var sourceLong: String = ""
        private set
    var destiLat: String = ""
        private set
    var destiLong: String = ""
        private set
    /**
     * Starts as "0" but becomes an empty string when a tapped row has no distance.
     */
    var distance: String = "0"
        private set
    var plotName: String = ""
        private set
    var destination: String = ""
        private set
    private var etpNo: String = ""

    /**
     * Builds the screen, sets the default form state and wires the listeners. applySavedLocale
     * runs before setContentView, so whatever it changes is in place when the layout inflates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_vehicle_history)

        val toolbar = findViewById<Toolbar>(R.id.header_toolbar)
        setSupportActionBar(toolbar)
        titleView = findViewById(R.id.header_title)
        titleView.text = resources.getString(R.string.update_tracking)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The toolbar's back arrow finishes the activity through closeScreen.
        toolbar.setNavigationOnClickListener { v -> closeScreen(v) }

        // The dialog is built once here and reused by both requests.
        progressDialog = ProgressDialogs.createProgressDialog(this)
        context = this@GetTrackingInfo
        listClickListener = this@GetTrackingInfo

        // ------------------------------------------------------------------
        // View binding
        // ------------------------------------------------------------------
        headerLayout = findViewById(R.id.active_layout)
        etpLayout = findViewById(R.id.etp_layout)
        modeThreeLayout = findViewById(R.id.mode_layout3)
        modeTwoLayout = findViewById(R.id.mode_layout2)
        modeOneLayout = findViewById(R.id.mode_layout1)
        listLayout = findViewById(R.id.list_layout)
        filterLayout = findViewById(R.id.filter_layout)
        partSearchLayout = findViewById(R.id.part_search_layout)
        secondPartLayout = findViewById(R.id.secont_part_layout)

        searchTypeGroup = findViewById(R.id.search_type_radio_group)
        modeGroup = findViewById(R.id.search_mode_radio_group)
        filterGroup = findViewById(R.id.filter_radio_group)
        radioModeOne = findViewById(R.id.radio_multiple_search)
        radioModeTwo = findViewById(R.id.radio_single_search)
        radioModeThree = findViewById(R.id.radio_vehicle_filter)
        radioPartSearch = findViewById(R.id.radio_part_search)
        radioEtpSearch = findViewById(R.id.radio_etp_search)

        etpInput = findViewById(R.id.etp_no)
        partOneInput = findViewById(R.id.part_one)
        partTwoInput = findViewById(R.id.part_two)
        partThreeInput = findViewById(R.id.part_three)
        partFourInput = findViewById(R.id.part_four)
        partFiveInput = findViewById(R.id.part_five)
        partSixInput = findViewById(R.id.part_six)
        recyclerView = findViewById(R.id.vehicle_recycler)
        clearButton = findViewById(R.id.clear_button)
        searchButton = findViewById(R.id.search_button)

        getSharedPreferences("STORAGE", MODE_PRIVATE)
        val sharedPreference = getSharedPreferences("SESSION", MODE_PRIVATE)
        barcodeSetting = sharedPreference.getInt("barcodesetting", 0)

        // default state
        radioModeTwo!!.isChecked = true
        // The default state below runs before any RadioGroup listener is registered further down,
        // so checking these radios triggers no handler. The result is part search in single mode
        // with the part-search layout visible, searchMode set to 1, and the vehicle filter radio
        // checked while filterMode stays 1.
        radioPartSearch.isChecked = true
        modeThreeLayout!!.visibility = View.GONE
        modeOneLayout!!.visibility = View.VISIBLE
        modeTwoLayout!!.visibility = View.VISIBLE
        partSearchLayout!!.visibility = View.VISIBLE
        secondPartLayout.visibility = View.GONE
        searchMode = 1
        partFiveInput!!.setText("")
        partSixInput!!.setText("")
        radioModeTwo!!.isChecked = true
        // modeOneLayout is shown a few lines above and hidden here, and modeThreeLayout is shown
        // here, so these later assignments decide the final visibility.
        modeOneLayout!!.visibility = View.GONE
        modeThreeLayout!!.visibility = View.VISIBLE
        radioModeThree!!.isChecked = true
        val shared = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = shared.getString("user_id","0")!!

        // -- text watchers --
        partOneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            // When part one reaches two characters, focus moves to part two. Posting the request
            // delays the focus change until the current text change has been handled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (partOneInput.text.toString().length == 2) {
                    partTwoInput.post { partTwoInput.requestFocus() }
                }
                // Any edit hides the result list, so rows from a previous search are not shown
                // beside changed input.
                listLayout.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) { }
        })
        partTwoInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (partTwoInput.text.toString().length == 2) {
                    partThreeInput.post { partThreeInput.requestFocus() }
                }
                listLayout.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) { }
        })
        partThreeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Part three also moves focus on at two characters; part four has no length
                // trigger.
                if (partThreeInput.text.toString().length == 2) {
                    partFourInput.post { partFourInput.requestFocus() }
                }
                listLayout.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) { }
        })
        partFiveInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Part five moves focus to part six at three characters, unlike the two-character
                // parts above.
                if (partFiveInput.text.toString().length == 3) {
                    partSixInput.post { partSixInput.requestFocus() }
                }
                listLayout.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) { }
        })
        // Parts six and four and the ETP field only hide the list when edited.
        partSixInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listLayout.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) { }
        })
        partFourInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listLayout.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        etpInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listLayout.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // -- search type toggle --
        searchTypeGroup.setOnCheckedChangeListener { group, checkedId ->
            onSearchTypeChanged(group, checkedId)
        }

        // -- mode toggle --
        modeGroup.setOnCheckedChangeListener { group, checkedId ->
            onModeChanged(group, checkedId)
        }

        // -- filter toggle --
        filterGroup.setOnCheckedChangeListener { group, checkedId ->
            onFilterChanged(group, checkedId)
        }

        // The button listeners are attached last, after the default state has been set.
        searchButton!!.setOnClickListener { view -> onSearchClick(view) }

        clearButton!!.setOnClickListener { view -> onClearClick(view) }
    }

    /**
     * Asks for the tracking records of the number in vehicleNo over the given validity range, then
     * opens MoveVehicleSingleHistory. Only onItemClick calls it, after filling vehicleNo and the
     * route fields from the tapped row, so those values are what go into the extras.
     */
    private fun fetchEtpVehicles(validityFrom: String?, validityUpto: String?) {
        progressDialog!!.show()
        val retrofit = ApiClient.createRetrofit(
            context!!,
            Util.homeUrl)
        val service = retrofit!!.create(ApiInterface::class.java)

        val call = service.getVehicleTrackingWithStatus(vehicleNo, validityFrom, validityUpto)
        call!!.enqueue(object : Callback<ModelTrackingVehicleEtpWrapper> {
            override fun onResponse(call: Call<ModelTrackingVehicleEtpWrapper>, response: Response<ModelTrackingVehicleEtpWrapper>) {
                progressDialog.dismiss()
                val mainModel = response.body()
                // A missing body only logs: the dialog is already dismissed and no message
                // appears.
                if (mainModel == null) {
                    Log.e("Log", "Error: has failed to execute")
                    return
                }
                if (mainModel.statusCode == 200) {
                    try {
                        etpList.clear()
                        // A null responseModel throws here and lands in the catch, which shows the
                        // no-data message instead of opening the history screen.
                        etpList.addAll(mainModel.responseModel!!)

                        // The record list goes through SingletonShareClass, while the single
                        // values go as intent extras.
                        SingletonShareClass.setSharedList(etpList)

                        val displayIntent = Intent(this@GetTrackingInfo, MoveVehicleSingleHistory::class.java)
                        displayIntent.putExtra("vehicle", vehicleNo)
                        // etpdate carries the row's validityFrom value.
                        displayIntent.putExtra("etpdate", validityFrom)
                        displayIntent.putExtra("slat", sourceLat)
                        displayIntent.putExtra("slong", sourceLong)
                        displayIntent.putExtra("dlat", destiLat)
                        displayIntent.putExtra("dlong", destiLong)
                        displayIntent.putExtra("saddress", plotName)
                        displayIntent.putExtra("daddress", destination)
                        displayIntent.putExtra("distance", distance)
                        displayIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        displayIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(displayIntent)

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        Util.showLongToastPadded(
                            applicationContext, resources.getString(R.string.No_data_found)
                        )
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        applicationContext, resources.getString(R.string.No_data_found)
                    )
                }
            }

            // A network or conversion failure dismisses the dialog and shows the server error
            // message.
            override fun onFailure(call: Call<ModelTrackingVehicleEtpWrapper>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(
                    applicationContext, resources.getString(R.string.server_error)
                )
            }
        })
    }

    /**
     * Asks for a list for the current user and shows it in the recycler. The two string arguments
     * are sent in order after userId: a part search passes the joined number and "0", and an ETP
     * search passes an empty string and the ETP number. The first argument is also handed to
     * setupRecyclerView. Both result lists are cleared before the request, so a failed call leaves
     * them empty.
     */
    private fun fetchVehicleTracking(validityFrom: String, validityUpto: String) {
        vehicleDataList.clear()
        vehicleResponseList.clear()
        progressDialog!!.show()
        val retrofit = ApiClient.createRetrofit(
            context!!,
            Util.homeUrl)
        val api = retrofit!!.create(ApiInterface::class.java)
        val call = api.getVehiclesTrackingListForInvoice(
            userId, validityFrom, validityUpto, "1", "10")

        call!!.enqueue(object : Callback<ModelTrackingVehicleWrapper> {
            override fun onResponse(call: Call<ModelTrackingVehicleWrapper>, response: Response<ModelTrackingVehicleWrapper>) {
                progressDialog.dismiss()
                val body = response.body()
                if (body == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    // With a null body the list stays hidden, because onSearchClick hid it before
                    // calling here.
                    return
                }

                if (body.statusCode == 200) {
                    try {
                        val response1 = body.responseData

                        // A null responseData or data throws and is caught below, which shows the
                        // no-data message and leaves the list hidden.
                        vehicleDataList.addAll(response1!!.data!!)

                        vehicleResponseList.add(body.ResponseData1())

                        // refresh
                        setupRecyclerView(validityFrom)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            applicationContext, resources.getString(R.string.No_data_found)
                        )
                    }
                } else {
                    // Any status other than 200 hides the list and shows the no-data message.
                    listLayout.visibility = View.GONE
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        applicationContext, resources.getString(R.string.No_data_found)
                    )
                }
            }

            override fun onFailure(call: Call<ModelTrackingVehicleWrapper>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(
                    applicationContext, resources.getString(R.string.server_error)
                )

            }
        })
    }

    // ----------------------------------------------------------------------
    // Close
    // ----------------------------------------------------------------------
    private fun closeScreen(v: View) {
        finish()
    }

    /**
     * Resets the form when the user switches between ETP search and part search. Both branches
     * clear every input and vehicleDataList, then call setupRecyclerView last. Clearing the fields
     * fires the watchers that hide the list, and setupRecyclerView then shows it again with no
     * rows.
     */
    private fun onSearchTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            // ETP search shows modeOneLayout and hides modeThreeLayout; part search does the
            // reverse.
            R.id.radio_etp_search -> {
                clearEtpInput()
                modeThreeLayout.visibility = View.GONE
                modeOneLayout.visibility = View.VISIBLE
                etpInput.setText("")
                partOneInput.setText("")
                partTwoInput.setText("")
                partThreeInput.setText("")
                partFourInput.setText("")
                partFiveInput.setText("")
                partSixInput.setText("")
                vehicleDataList.clear()
                setupRecyclerView(vehicleNo)
            }
            R.id.radio_part_search -> {
                clearEtpInput()
                // If the single-mode radio was not already checked, checking it fires
                // onModeChanged, which sets searchMode to 1 and clears the inputs again.
                radioModeTwo.isChecked = true
                modeOneLayout.visibility = View.GONE
                modeThreeLayout.visibility = View.VISIBLE
                etpInput.setText("")
                partOneInput.setText("")
                partTwoInput.setText("")
                partThreeInput.setText("")
                partFourInput.setText("")
                partFiveInput.setText("")
                partSixInput.setText("")
                vehicleDataList.clear()
                setupRecyclerView(vehicleNo)
            }
        }
    }
    /**
     * Switches between the four-part and two-part number layouts and records the choice in
     * searchMode, which onSearchClick reads. Each branch empties the fields of the other layout,
     * then calls clearEtpInput and clearAllInputs, which empty every field, clear vehicleDataList
     * and hide the list.
     */
    private fun onModeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radio_single_search -> {
                modeTwoLayout.visibility = View.VISIBLE
                partSearchLayout.visibility = View.VISIBLE
                secondPartLayout.visibility = View.GONE
                searchMode = 1
                partFiveInput.setText("")
                partSixInput.setText("")
                clearEtpInput()
                clearAllInputs()
            }
            R.id.radio_multiple_search -> {
                modeTwoLayout.visibility = View.VISIBLE
                searchMode = 2
                secondPartLayout.visibility = View.VISIBLE
                partSearchLayout.visibility = View.GONE
                partOneInput.setText("")
                partTwoInput.setText("")
                partThreeInput.setText("")
                partFourInput.setText("")
                clearEtpInput()
                clearAllInputs()
            }
        }
    }

    /**
     * Any checked id other than these two leaves filterLayout and filterMode as they are.
     */
    private fun onFilterChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radio_vehicle_filter -> {
                filterLayout.visibility = View.VISIBLE
                filterMode = 2
            }
            R.id.radio_etp_filter -> {
                filterLayout.visibility = View.GONE
                filterMode = 1
            }
        }
    }



    /**
     * Checks the input for whichever search type is checked, then calls fetchVehicleTracking if
     * the network check passes and shows the no-internet dialog if it does not. Each failed check
     * shows a short toast and returns before any request.
     */
    private fun onSearchClick(view: View) {
        if (radioPartSearch.isChecked) {
            hideKeyboard() // hide the keyboard
            // The fields are read into the part strings before the checks. Mode 1 requires parts
            // one, two and four, while part three may stay empty. Mode 2 requires parts five and
            // six.
            partOneText = partOneInput.text.toString()
            partTwoText = partTwoInput.text.toString()
            partThreeText = partThreeInput.text.toString()
            partFourText = partFourInput.text.toString()
            partFiveText = partFiveInput.text.toString()
            partSixText = partSixInput.text.toString()
            // ------------------ validate inputs ----------------------------------------------------
            if (partOneText == "" && searchMode == 1) {
                Util.showShortToastColored(
                    applicationContext, resources.getString(R.string.InvalidTrackID)
                )
                return
            }
            if (partTwoText == "" && searchMode == 1) {
                Util.showShortToastColored(
                    applicationContext, resources.getString(R.string.InvalidTrackID)
                )
                return
            }
            if (partFourText == "" && searchMode == 1) {
                Util.showShortToastColored(
                    applicationContext, resources.getString(R.string.InvalidTrackID)
                )
                return
            }
            if (partFiveText == "" && searchMode == 2) {
                Util.showShortToastColored(
                    applicationContext, resources.getString(R.string.InvalidTrackID)
                )
                return
            }
            if (partSixText == "" && searchMode == 2) {
                Util.showShortToastColored(
                    applicationContext, resources.getString(R.string.InvalidTrackID)
                )
                return
            }

            // Parts are joined with no separator and no trimming. Example: in mode 1, parts "AB",
            // "12", "" and "3456" join to "AB123456"; in mode 2, "ABC" and "1234" join to
            // "ABC1234".
            vehicleNo = ""
            if (searchMode == 1) {
                vehicleNo = partOneText + partTwoText + partThreeText + partFourText
            } else if (searchMode == 2) {
                vehicleNo = partFiveText + partSixText
            }
            if (ApplicationConstants.isNetworkAvailable(applicationContext)) {
                // The list is hidden before the request, and fetchVehicleTracking shows it again
                // only on a usable 200 reply.
                listLayout!!.visibility = View.GONE
                // The joined number goes in the first string slot and "0" in the second.
                fetchVehicleTracking(vehicleNo,"0")
            } else {
                ApplicationConstants.showNoInternetDialog(this)
            }
        }else if (radioEtpSearch.isChecked) {
            // ETP search only checks that the field is not empty; the value is sent as entered.
            etpNo = etpInput.text.toString()
            if (etpNo == "") {
                Util.showShortToastColored(
                    applicationContext, resources.getString(R.string.invalidEtp)
                )
                return
            }
            if (ApplicationConstants.isNetworkAvailable(applicationContext)) {
                listLayout!!.visibility = View.GONE
                // The first slot is empty and the ETP number goes in the second.
                fetchVehicleTracking("",etpNo)
            } else {
                ApplicationConstants.showNoInternetDialog(this)
            }
        }
    }

    /**
     * Empties every field and the row list. The try/catch covers the case where no search has
     * built vehicleAdapter yet: reading an uninitialized lateinit property throws, and the
     * exception is only printed.
     */
    private fun onClearClick(view: View) {
        clearEtpInput()
        clearAllInputs()
        vehicleDataList.clear()
        try {
            vehicleAdapter.notifyDataSetChanged()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds a new adapter each time, passing vehicleDataList itself, this activity, the click
     * listener and the given string, then shows the list. Callers fill or clear vehicleDataList
     * first, so the new adapter starts from that content.
     */
    private fun setupRecyclerView(etpNoPara: String) {
        vehicleAdapter = AdapterTrackingEtpVehicle(
            vehicleDataList, this,
            listClickListener, etpNoPara
        )

        recyclerView!!.adapter = vehicleAdapter
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        listLayout!!.visibility = View.VISIBLE
    }

    /**
     * Resets the ETP number and its field and clears selectedList. Setting the field text also
     * fires the ETP watcher, which hides the list.
     */
    fun clearEtpInput() {
        etpNo = ""
        etpInput.setText("")
        selectedList.clear()
        etpInput.setText("")
    }

    /**
     * Empties all six part fields, selectedList and vehicleDataList, refreshes the adapter if one
     * exists, and hides the list. The try/catch matters when this runs before any search, as on
     * the onModeChanged path, because vehicleAdapter is still uninitialized then.
     */
    fun clearAllInputs() {
        selectedList.clear()
        partOneInput!!.setText("")
        partTwoInput!!.setText("")
        partThreeInput!!.setText("")
        partFourInput!!.setText("")
        partFiveInput.setText("")
        partSixInput.setText("")
        vehicleDataList.clear()
        try {
            vehicleAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        listLayout!!.visibility = View.GONE
    }

    /**
     * Handles a row tap. A null item is ignored, and any other item is cast to Data, so an item of
     * another type throws. The row's vehicle number and route fields replace the activity's
     * values, with nulls turned into empty strings, and its validity dates go straight to
     * fetchEtpVehicles.
     */
    override fun onItemClick(position: Int, item: Any?, extra: Any?) {
        if (item != null) {
            val record = item as Data
            val validityFromPara = record.validityFrom
            val validityUptoPara = record.validityUpto
            vehicleNo = record.vehicleNo.orEmpty()
            sourceLat = record.sourceLat.orEmpty()
            sourceLong = record.sourceLong.orEmpty()
            destiLat = record.destiLat.orEmpty()
            destiLong = record.destiLong.orEmpty()
            destination = record.destination.orEmpty()
            plotName= record.plotName.orEmpty()
            distance = record.distance.orEmpty()

            fetchEtpVehicles(validityFromPara,validityUptoPara)
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus, and does nothing when no view has
     * focus.
     */
    fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }



}
