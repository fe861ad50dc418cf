/*
 * Lets an officer search vehicles for a chosen district and taluka, pick one row and record a
 * challan number, amount, date and details for it on a remote service. onCreateView fills the
 * district and taluka spinners from preferences and the local DataBase, preselects the stored
 * report district and taluka, and wires the search, clear, save and date controls. A search calls
 * getVehiclesDetails, whose response listener refills five parallel lists (vehicle number, owner
 * name, owner mobile, log id, checked flag) and attaches a TransArrayAdapter that reads them by
 * position. Checking a row's radio button sets selectedLogId, which saveChallanAmount sends with
 * the form values. Both requests go through one Volley queue that onDestroy cancels and stops.
 */
package com.talnono.officer_report.monitoring

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.ApplicationConstants

import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

import org.json.JSONObject

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale

/**
 * Fields set in one handler are read later by another or by a network callback. For example, the
 * search click fills selectedDistrictId and selectedTalukaId for getVehiclesDetails, and the save
 * click fills the challan fields for saveChallanAmount.
 */
class FragFineCollection : androidx.fragment.app.Fragment() {

    private lateinit var challanDateEdit: EditText
    private lateinit var districtSpinner: Spinner
    /**
     * Assigned in onCreateView and dereferenced with !! everywhere else, so it must not be used
     * before the view exists.
     */
    var talukaSpinner: Spinner? = null
    private lateinit var vehicleListView: ListView
    private lateinit var saveButton: Button
    private lateinit var clearButton: Button
    private lateinit var searchButton: Button
    private lateinit var detailsEdit: EditText
    private lateinit var challanNoEdit: EditText
    private lateinit var amountEdit: EditText

    private lateinit var cardView: CardView

    private lateinit var tableLayout: LinearLayout
    private lateinit var titleLayout: LinearLayout
    private lateinit var summaryLayout: LinearLayout
    private lateinit var containerLayout: RelativeLayout

    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hours: Int = 0
    private var minutes: Int = 0
    /**
     * Id from the first stored district report. It stays 0 when no report row exists, and the
     * first taluka query then runs with 0.
     */
    private var districtReportId: Int = 0
    /**
     * Taken from column 2 of a district lookup, either in the search handler or on a district
     * spinner pick, and sent as DistrictId. If the search lookup finds no row, the previous value
     * is kept.
     */
    var selectedDistrictId: Int = 0
    /**
     * Taken from column 3 of the taluka lookup and sent as TalukaId. If the lookup finds no row,
     * the value from the last search is kept.
     */
    private var selectedTalukaId: Int = 0
    /**
     * Parsed from the amount box on save. It falls back to 0 when parsing fails, and 0 is then
     * rejected by the amount check.
     */
    private var challanAmount: Int = 0
    /**
     * Parsed from the challan number box on save. Non-numeric text gives 0, which the save handler
     * rejects before the amount is looked at.
     */
    private var challanNo: Int = 0
    var skipNextDistrictSelection: Int = 0
    private var language: String? = ""
    private var challanDate = ""
    private var details = ""
    /**
     * Log id of the row whose radio button is checked. An empty value means no row is chosen, and
     * the save handler refuses it. It is cleared on search, on clear and after a successful save.
     */
    var selectedLogId = ""
    private var districtName: String = ""

    private var information: String? = ""
    private var token: String? = ""
    /**
     * logIdArray, vehicleNumberArray, ownerNoArray, checkedArray and ownerNameArray are parallel:
     * index i of each describes the same vehicle row. They are filled together in the response
     * listener, and the adapter reads them by position.
     */
    val logIdArray: ArrayList<String> = ArrayList()
    val vehicleNumberArray: ArrayList<String> = ArrayList()
    val ownerNoArray: ArrayList<String> = ArrayList()
    val checkedArray: ArrayList<Int> = ArrayList()
    val ownerNameArray: ArrayList<String> = ArrayList()
    private val spareList: ArrayList<Any> = ArrayList()
    /**
     * Backs the taluka spinner's adapter directly. Index 0 is always the "--Select--" placeholder,
     * which the search handler rejects by comparing text.
     */
    val talukaArray: ArrayList<String> = ArrayList()
    /**
     * Backs the district spinner. The placeholder sits at index 0, so district names start at
     * index 1 and indexOf results already account for it.
     */
    val districtArray: ArrayList<String> = ArrayList()
    private val util = Util()
    var dataBase: DataBase? = null
    /**
     * Shown at the start of each request and dismissed in both the response and error listeners.
     */
    lateinit var progressDialog: Dialog
    /**
     * Parsed from the USER_ID preference. It stays 0 when the stored text is empty or not a
     * number, because the NumberFormatException is caught.
     */
    private var userId: Int = 0
    /**
     * Base endpoints only. The query string is appended in each request's getUrl override.
     */
    private val vehicleNumberURL: String = Util.serviceUrl + "getRTOAndPoliceInvalidVehicles_1_7"
    private val saveTPLog = Util.serviceUrl + "SaveRTOActionTaken_1_7"
    /**
     * Created on first use by obtainRequestQueue and released in onDestroy.
     */
    private var requestQueue: RequestQueue? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Util.applySavedLocale(requireActivity())
        val rootView = inflater.inflate(R.layout.frag_fine_collection, container, false)

        // Both the spinner setup below and the click handlers query this instance with !!.
        dataBase = DataBase(activity)
        progressDialog = ProgressDialogs.createProgressDialog(requireContext())

        cardView = rootView.findViewById(R.id.fine_collection_box)
        tableLayout = rootView.findViewById(R.id.table_layout)
        summaryLayout = rootView.findViewById(R.id.summary_layout)
        containerLayout = rootView.findViewById(R.id.container)
        titleLayout = rootView.findViewById(R.id.title_box)


        searchButton = rootView.findViewById(R.id.search_btn)
        districtSpinner = rootView.findViewById(R.id.district_spinner)
        talukaSpinner = rootView.findViewById(R.id.taluka_spinner)
        vehicleListView = rootView.findViewById(R.id.user_list)
        saveButton = rootView.findViewById(R.id.save_btn)
        clearButton = rootView.findViewById(R.id.clear_btn)

        challanDateEdit = rootView.findViewById(R.id.challan_date)
        detailsEdit = rootView.findViewById(R.id.challan_details)
        challanNoEdit = rootView.findViewById(R.id.challan_no)
        amountEdit = rootView.findViewById(R.id.challan_amount)


        containerLayout.visibility = android.view.View.VISIBLE

        val storagePrefs = requireActivity().getSharedPreferences("STORAGE", 0)
        information = storagePrefs.getString("Information", "")

        val sessionPrefs = requireActivity().getSharedPreferences("SESSION", 0)
        token = sessionPrefs.getString("token_Id", "")

        val langPrefs = requireActivity().getSharedPreferences("lang", 0)
        language = langPrefs.getString("lang", "")
        // An empty stored language falls back to "Marathi".
        if (language == "") {
            language = "Marathi"
        }

        val userIdPrefs = requireActivity().getSharedPreferences("USER_ID", 0)
        try {
            // getString returns the "" default when no id is stored, and toInt on "" lands in the
            // catch below.
            val userIdStr = userIdPrefs.getString("user_id", "")
            println(userIdStr)
            userId = userIdStr!!.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        // Must run before the saved district is selected, because setSelection uses positions in
        // districtArray.
        loadDistricts()

        // Raised before the saved district is applied, so the district listener attached further
        // down ignores the first selection callback.
        skipNextDistrictSelection = 1
        // Column 0 of the first report row is the report district id and column 1 is its name. If
        // the name is the third district in the table, indexOf gives 3, because the placeholder
        // sits at 0.
        val cursor = dataBase!!.findAllDistrictReports()
        if (cursor.count > 0) {
            cursor.moveToFirst()
            districtReportId = cursor.getInt(0)
            districtName = cursor.getString(1)
            districtSpinner.setSelection(districtArray.indexOf(districtName))
        }
        cursor.close()

        // Builds the initial taluka list for the report district. A non-empty result gives the
        // placeholder plus one entry per taluka. An empty result leaves only the placeholder.
        val cursor1 = dataBase!!.findTalukasByDistrict(districtReportId)
        if (cursor1.count != 0) {
            talukaArray.add("--Select--")
            while (cursor1.moveToNext()) {
                val talukaName = cursor1.getString(1)
                talukaArray.add(talukaName)
            }

            val talukaAdapter = ArrayAdapter<String>(
                requireActivity(), android.R.layout.simple_spinner_item, talukaArray
            )
            talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            talukaSpinner!!.adapter = talukaAdapter
        } else {
            talukaArray.clear()
            talukaArray.add("--Select--")

            val talukaAdapter = ArrayAdapter<String>(
                requireActivity(), android.R.layout.simple_spinner_item, talukaArray
            )
            talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            talukaSpinner!!.adapter = talukaAdapter
        }

        cursor1.close()

        // The saved taluka id comes from the "Tal" preferences, with 0 as the default when nothing
        // is stored. Its name from column 1 is matched against talukaArray to choose the spinner
        // position.
        val talPrefs = requireActivity().getSharedPreferences("Tal", 0)
        val talukaReportId = talPrefs.getInt("taluka_details", 0)

        val cursor2 = dataBase!!.findTalukaReportsByTaluka(talukaReportId)
        if (cursor2.count > 0) {
            cursor2.moveToFirst()
            val talukaName = cursor2.getString(1)
            talukaSpinner!!.setSelection(talukaArray.indexOf(talukaName))
        }
        cursor2.close()


        // Validates both spinners, resolves their names to ids through the local DataBase, empties
        // the row lists and starts the vehicle request.
        searchButton.setOnClickListener {
            // Cleared first so a log id from earlier results can't be saved against the new list.
            selectedLogId = ""
            val selectedDistrict = districtSpinner.selectedItem.toString()
            val selectedTaluka = talukaSpinner!!.selectedItem.toString()
            // The district is checked before the taluka, so only one toast appears when both are
            // unset.
            if (selectedDistrict == "--Select--") {
                Util.showShortToastColored(
                    requireActivity().applicationContext,
                    resources.getString(R.string.district_validation)
                )
            } else if (selectedTaluka == "--Select--") {
                Util.showShortToastColored(
                    requireActivity().applicationContext,
                    getString(R.string.taluka_validation)
                )
            } else {
                try {
                    if (Util.isNetworkAvailable(requireContext())) {
                        // The search uses findDistrictByExactName, and the district spinner
                        // listener uses findDistrictByName. Column 2 holds the id in both.
                        val dc = dataBase!!.findDistrictByExactName(selectedDistrict)
                        if (dc.count > 0) {
                            dc.moveToFirst()
                            selectedDistrictId = dc.getInt(2)
                        }
                        dc.close()

                        // The taluka lookup needs selectedDistrictId, so it must come after the
                        // district lookup above.
                        val tk = dataBase!!.findTalukaByNameAndDistrict(
                            selectedTaluka, selectedDistrictId
                        )
                        if (tk.count > 0) {
                            tk.moveToFirst()
                            selectedTalukaId = tk.getInt(3)
                        }
                        tk.close()

                        // The lists are emptied and the adapter is notified, so getCount returns 0
                        // and the old rows disappear while the request is in flight.
                        vehicleNumberArray.clear()
                        ownerNameArray.clear()
                        ownerNoArray.clear()
                        checkedArray.clear()
                        logIdArray.clear()
                        (vehicleListView.adapter as? BaseAdapter)?.notifyDataSetChanged()

                        // Runs asynchronously. The new results reach the lists and views only
                        // in the response listener.
                        getVehiclesDetails()

                    } else {
                        ApplicationConstants.showNoNetworkMessage(requireActivity())
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Detaches the adapter and hides the result views and the form. The row lists and the date
        // box are left as they are, and the amount box is reset to "0" rather than to empty.
        clearButton.setOnClickListener {
            vehicleListView.adapter = null
            summaryLayout.visibility = android.view.View.GONE
            tableLayout.visibility = android.view.View.GONE
            titleLayout.visibility = android.view.View.GONE
            cardView.visibility = android.view.View.GONE
            saveButton.visibility = android.view.View.GONE

            selectedLogId = ""


            challanNoEdit.setText("")
            amountEdit.setText("0")
            detailsEdit.setText("")
        }

        saveButton.setOnClickListener {
            // A row must be selected before anything else is checked.
            if (selectedLogId == "") {
                Util.showShortToastColored(
                    requireActivity().applicationContext,
                    resources.getString(R.string.challan_validation)
                )
            } else {
                try {
                    // Any parse failure, such as "12a" or an empty box, becomes 0 and is caught by
                    // the range checks below.
                    challanAmount = amountEdit.text.toString().toInt()
                } catch (e: Exception) {
                    challanAmount = 0
                    e.printStackTrace()
                }
                try {
                    challanNo = challanNoEdit.text.toString().toInt()
                } catch (e: Exception) {
                    challanNo = 0
                    e.printStackTrace()
                }

                challanDate = challanDateEdit.text.toString()
                details = detailsEdit.text.toString()


                // The challan number is checked first. With an empty number and an amount of 500,
                // challanNo is 0, and only the challan_no_validation toast is shown.
                if (challanNo > 0) {
                    if (challanAmount > 0) {
                        // Asks for confirmation first. Network availability is tested only when
                        // Yes is pressed, just before saveChallanAmount runs.
                        val builder = AlertDialog.Builder(
                            requireActivity(),
                            androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog
                        )
                        builder.setMessage(resources.getString(R.string.fine))

                        builder.setPositiveButton(
                            resources.getString(R.string.yes_button)
                        ) { _, _ ->
                            if (Util.isNetworkAvailable(requireContext())) {
                                saveChallanAmount()
                            } else {
                                ApplicationConstants.showNoNetworkMessage(requireActivity())
                            }
                        }
                        builder.setNegativeButton(
                            resources.getString(R.string.no_button)
                        ) { _, _ -> }
                        builder.show()
                    } else {
                        Util.showShortToastColored(
                            requireActivity().applicationContext,
                            resources.getString(R.string.validation_message_amount)
                        )
                    }
                } else {
                    Util.showShortToastColored(
                        requireActivity().applicationContext,
                        resources.getString(R.string.challan_no_validation)
                    )
                }
            }
        }

        // DatePickerFragment writes the chosen date straight into the challan_date box through the
        // activity's view hierarchy.
        challanDateEdit.setOnClickListener {
            val newFragment = DatePickerFragment()
            newFragment.show(requireFragmentManager(), "datePicker")
        }

        districtSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
                // The district spinner fires this once when the saved district is first selected.
                // While skipNextDistrictSelection is 1, that call only resets the flag, so the taluka list and
                // taluka built from the saved report district are kept. Every later pick rebuilds
                // the taluka list for the chosen district.
                if (skipNextDistrictSelection == 0) {
                    // Each real pick rebuilds talukaArray from scratch. Setting a new adapter
                    // moves the taluka spinner back to position 0, the placeholder.
                    talukaArray.clear()
                    val districtName = districtArray[position]

                    // Reset to 0 first, so a district name with no matching row queries talukas
                    // for id 0 instead of the previous district.
                    selectedDistrictId = 0
                    val dc = dataBase!!.findDistrictByName(districtName)
                    if (dc.count != 0) {
                        dc.moveToFirst()
                        selectedDistrictId = dc.getInt(2)
                    }
                    dc.close()

                    val cursor = dataBase!!.findTalukasByDistrict(
                        selectedDistrictId
                    )

                    // Same construction as in onCreateView: the placeholder plus one name per row,
                    // or the placeholder alone when the district has no talukas.
                    if (cursor.count != 0) {
                        talukaArray.add("--Select--")
                        while (cursor.moveToNext()) {
                            val talukaName = cursor.getString(1)
                            talukaArray.add(talukaName)
                        }

                        val talukaAdapter = ArrayAdapter<String>(
                            requireActivity(), android.R.layout.simple_spinner_item, talukaArray
                        )
                        talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        talukaSpinner!!.adapter = talukaAdapter
                    } else {
                        talukaArray.clear()
                        talukaArray.add("--Select--")

                        val talukaAdapter = ArrayAdapter<String>(
                            requireActivity(), android.R.layout.simple_spinner_item, talukaArray
                        )
                        talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        talukaSpinner!!.adapter = talukaAdapter
                    }
                    cursor.close()
                } else {
                    skipNextDistrictSelection = 0
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        return rootView
    }

    /**
     * Creates the queue with the application context on first use and reuses it afterwards. After
     * onDestroy sets the field to null, a later call would build a new queue.
     */
    private fun obtainRequestQueue(): RequestQueue {
        return requestQueue ?: Volley.newRequestQueue(requireContext().applicationContext)
            .also { requestQueue = it }
    }

    /**
     * Cancels every queued request, using a filter that matches all of them, before stopping the
     * queue. Volley does not deliver responses for cancelled requests, so neither listener runs
     * against a destroyed fragment.
     */
    override fun onDestroy() {
        requestQueue?.cancelAll(RequestQueue.RequestFilter { true })
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * This nested class has no reference to the enclosing fragment's fields, which is why
     * onDateSet looks the date box up through the activity.
     */
    class DatePickerFragment : androidx.fragment.app.DialogFragment(),
        DatePickerDialog.OnDateSetListener {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog { // Use the current date as the default date in the picker

            // Calendar.DATE is the day of the month, and MONTH is zero-based, which is the form
            // DatePickerDialog expects.
            val c: Calendar = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DATE)

            // Create a new instance of DatePickerDialog and return it
            return DatePickerDialog(requireActivity(), this, year, month, day)
        }

        /**
         * month is zero-based, as Calendar.set expects. Formatting with dd-MM-yyyy in the English
         * locale pads both parts and keeps the digits ASCII: day 5 with month index 2 gives 05-03
         * followed by the four-digit year.
         */
        override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
            val cal = Calendar.getInstance()
            cal.set(year, month, day)
            val sdf = java.text.SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            val date = sdf.format(cal.time)
            // The safe call skips the update when the dialog is no longer attached to an activity.
            activity?.findViewById<EditText>(R.id.challan_date)?.setText(date)
        }
    }

    /**
     * Writes today's date into the challan date box in the same dd-MM-yyyy shape that the picker
     * produces. Hours and minutes are stored into fields as well.
     */
    private fun fillCurrentDate() {
        val c: Calendar = Calendar.getInstance()
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH)
        day = c.get(Calendar.DATE)
        hours = c.get(Calendar.HOUR_OF_DAY)
        minutes = c.get(Calendar.MINUTE)

        // MONTH is zero-based, hence the + 1. The raw string is unpadded, so day 7 in the first
        // month gives "7-1-" followed by the year.
        var selectedDate = "" + day + "-" + (month + 1) + "-" + year
        var pieces = selectedDate.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // The day is padded first and in place in pieces, so the month branch rebuilds the string
        // with the padded day. "7-1-" becomes "07-1-" and then "07-01-".
        if (pieces[0].length == 1) {
            pieces[0] = "0" + pieces[0]
            selectedDate = pieces[0] + "-" + (month + 1) + "-" + year
        }
        if (pieces[1].length == 1) {
            pieces[1] = "0" + pieces[1]
            selectedDate = pieces[0] + "-" + pieces[1] + "-" + year
        }
        challanDateEdit.setText(selectedDate)
    }

    /**
     * Rebuilds districtArray as the placeholder followed by the name in column 1 of every district
     * row. The spinner adapter wraps this same list.
     */
    private fun loadDistricts() {
        districtArray.clear()
        districtArray.add("--Select--")
        val districtCursor = dataBase!!.findAllDistricts()
        if (districtCursor.count > 0) {
            while (districtCursor.moveToNext()) {
                val districtName1 = districtCursor.getString(1)
                districtArray.add(districtName1)
            }
        }
        districtCursor.close()

        val districtAdapter = ArrayAdapter<String>(
            requireActivity(), android.R.layout.simple_spinner_item, districtArray
        )
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        districtSpinner.adapter = districtAdapter
    }

    /**
     * Starts a GET for the vehicle list of the selected district and taluka. Results reach the
     * lists and views only in the response listener below.
     */
    private fun getVehiclesDetails() {
        try {
            progressDialog.show()

            val url = vehicleNumberURL

            val params = HashMap<String, String>()
            // All values are turned into strings, because getUrl encodes them as query parameters.
            params["UserId"] = "" + userId
            params["DistrictId"] = "" + selectedDistrictId
            params["TalukaId"] = "" + selectedTalukaId
            params["Flag"] = "" + 1

            Log.e("params is", "" + params)


            // Reads the "data1" array and appends one entry per object to every parallel list,
            // with checked flag 0. Malformed JSON or a missing key throws, which leaves
            // currentStatus at 0.
            val responseListener = Response.Listener<String> { responce ->
                var currentStatus = 0
                progressDialog.dismiss()
                try {
                    Log.e("11 responce", "" + responce)

                    val jsonObject = JSONObject(responce)
                    val vehicleArray = jsonObject.getJSONArray("data1")

                    vehicleNumberArray.clear()
                    ownerNameArray.clear()
                    ownerNoArray.clear()
                    logIdArray.clear()
                    checkedArray.clear()

                    for (i in 0 until vehicleArray.length()) {
                        val obj = vehicleArray.getJSONObject(i)

                        vehicleNumberArray.add(obj.getString("VehicleNo").toString())
                        ownerNameArray.add(obj.getString("OwnerName").toString())
                        ownerNoArray.add(obj.getString("OwnerMobileNo").toString())
                        logIdArray.add(obj.getString("Logid").toString())
                        checkedArray.add(0)
                    }

                    currentStatus = 1
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // currentStatus is 1 only when the whole array was read. An empty array still
                // counts as success and shows the form with no rows. Any exception ends in the
                // else branch, which shows the no-data toast and hides everything.
                when (currentStatus) {
                    1 -> {

                            // Each successful search resets the challan date box to today,
                            // replacing any date picked earlier.
                            fillCurrentDate()
                            titleLayout.visibility = android.view.View.VISIBLE
                            vehicleListView.visibility = android.view.View.VISIBLE
                            tableLayout.visibility = android.view.View.VISIBLE
                            summaryLayout.visibility = android.view.View.VISIBLE
                            saveButton.visibility = android.view.View.VISIBLE
                            cardView.visibility = android.view.View.VISIBLE

                            // With up to 5 rows, for example 3, the list is given MATCH_PARENT in
                            // both directions. With more rows, only a minimum height of 200 pixels
                            // is set.
                            if (vehicleNumberArray.size <= 5) {
                                vehicleListView.layoutParams =
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                    )
                            } else {
                                vehicleListView.minimumHeight = 200
                            }


                        // A fresh adapter starts with no checked row, which matches selectedLogId
                        // having been cleared when the search began.
                        val transArrayAdapter =
                            TransArrayAdapter(context?.applicationContext)
                        vehicleListView.adapter = transArrayAdapter
                    }

                    2 -> {
                        Util.showShortToastColored(
                            requireActivity().applicationContext,
                            resources.getString(R.string.msz_no_data_found)
                        )
                        titleLayout.visibility = android.view.View.GONE
                        vehicleListView.visibility = android.view.View.GONE
                        tableLayout.visibility = android.view.View.GONE
                        summaryLayout.visibility = android.view.View.GONE
                        saveButton.visibility = android.view.View.GONE
                        cardView.visibility = android.view.View.GONE

                        if (vehicleNumberArray.size <= 5) {
                            vehicleListView.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        }

                        val transArrayAdapter = TransArrayAdapter(null)
                        vehicleListView.adapter = transArrayAdapter
                    }
                    else -> {
                        Util.showShortToastColored(
                            requireActivity().applicationContext,
                            resources.getString(R.string.msz_no_data_found)
                        )
                        titleLayout.visibility = android.view.View.GONE
                        vehicleListView.visibility = android.view.View.GONE
                        tableLayout.visibility = android.view.View.GONE
                        summaryLayout.visibility = android.view.View.GONE
                        saveButton.visibility = android.view.View.GONE
                        cardView.visibility = android.view.View.GONE

                        if (vehicleNumberArray.size <= 5) {
                            vehicleListView.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        }

                        val transArrayAdapter = TransArrayAdapter(null)
                        vehicleListView.adapter = transArrayAdapter
                    }
                }
            }


            // Always dismisses the progress dialog. A 401 response also shows Util's alert. When
            // no response arrived, as with a timeout, statusCode is null and nothing else happens.
            val errorListener = Response.ErrorListener { error ->
                val statusCode = error.networkResponse?.statusCode

                progressDialog.dismiss()
                if (statusCode == 401){
                    Util.showAlertDialog(requireActivity())
                }
            }


                val mStringRequest: StringRequest = object : StringRequest(
                    Method.GET, url, responseListener, errorListener
                ) {
                    // Volley calls this when it sends the request. Any exception is logged, and
                    // whatever entries were already added are returned, so the request still goes
                    // out, possibly without these headers.
                    override fun getHeaders(): MutableMap<String, String> {
                        val headers = HashMap<String, String>()

                        // Retrieve session token (accessToken) and encrypted user ID if available
                        try {
                            val sessionPrefs = requireContext().getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                            val token = sessionPrefs.getString("accessToken", "") ?: ""  // Retrieve token or empty if null

                            // Retrieve userId as String, encrypt it
                            val userIdPrefs = requireContext().getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                            val plainTextUserId = userIdPrefs.getString("user_id", "").toString()
                            Log.e("API_HEADERS", "userId: $plainTextUserId")
                            // The user id is sent encrypted and with newlines removed, because a
                            // header value has to stay on one line.
                            val encryptedUserId = Util.removeNewlines(Util.encryptAesPkcs7(plainTextUserId, Util.getEncryptionKey()))
                            // Add headers: Authorization and UserId

                            headers["Authorization"] = token
                            headers["UserId"] = encryptedUserId  // Use String value here

                            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                        } catch (e: Exception) {
                            Log.e("API_HEADERS", "Error preparing headers", e)
                        }

                        return headers
                    }

                    // Overridden so the request uses the endpoint plus an encoded query string,
                    // such as ?UserId=12&Flag=1&…. The order follows HashMap iteration, which is
                    // not the insertion order.
                    override fun getUrl(): String {
                        val url = StringBuilder(vehicleNumberURL)
                        var first = true

                        for ((key, value) in params) {
                            try {
                                val encodedKey = URLEncoder.encode(key, "UTF-8")
                                val encodedValue = URLEncoder.encode(value, "UTF-8")

                                if (first) {
                                    url.append("?").append(encodedKey).append("=").append(encodedValue)
                                } else {
                                    url.append("&").append(encodedKey).append("=").append(encodedValue)
                                }
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                            first = false
                        }
                        return url.toString()
                    }
                }

                // A 30000 ms timeout with one retry and a backoff multiplier of 1.0. Volley adds
                // timeout × multiplier on retry, so the second attempt waits up to 60 s.
                mStringRequest.retryPolicy = DefaultRetryPolicy(
                    30 * 1000, 1, 1.0f
                )


                // One request queue is shared by the fragment's calls.
                val queue = obtainRequestQueue()
                queue.add(mStringRequest)
            } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the selected row's log id with the challan values. It relies on the save click handler
     * having parsed and stored those values just before the confirmation dialog.
     */
    private fun saveChallanAmount() {
        try {
            progressDialog.show()

            val url = saveTPLog

            val params = HashMap<String, String>()
            params["logid"] = selectedLogId
            params["ChallanNo"] = "" + challanNo
            params["ChallanAmount"] = "" + challanAmount
            // This is the text of the date box when save was pressed. The picker and
            // fillCurrentDate both write it as dd-MM-yyyy.
            params["ChallanDate"] = challanDate
            params["Details"] = "" + details
            params["CreatedBy"] = "" + userId

            Log.e("params is", "" + params)


            // Success requires the response's "id" field to equal "1" after trimming. The trim
            // removes spaces and control characters at both ends, so " 1\n" also counts. Any other
            // value, and any parse failure, shows the already_TP toast.
            val responseListener = Response.Listener<String> { responce ->
                var currentStatus = 0
                progressDialog.dismiss()

                try {
                    Log.e("11 responce", "" + responce)

                    val jsonObject = JSONObject(responce)
                    val status = jsonObject.getString("id").trim { it <= ' ' }
                    if (status == "1") currentStatus = 1
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // On success the list and form are hidden and selectedLogId is cleared. The
                // challan input boxes keep their text.
                if (currentStatus == 1) {
                    Util.showShortToastColored(
                        requireActivity().applicationContext,
                        resources.getString(R.string.add_TP_log)
                    )
                    vehicleListView.adapter = null
                    summaryLayout.visibility = android.view.View.GONE
                    tableLayout.visibility = android.view.View.GONE
                    titleLayout.visibility = android.view.View.GONE
                    cardView.visibility = android.view.View.GONE
                    selectedLogId = ""
                } else {
                    Util.showShortToastColored(
                        requireActivity().applicationContext,
                        resources.getString(R.string.already_TP)
                    )
                }
            }


            // Handles errors the same way as the vehicle request: the dialog is dismissed, and a
            // 401 shows Util's alert.
            val errorListener = Response.ErrorListener { error ->
                val statusCode = error.networkResponse?.statusCode

                progressDialog.dismiss()
                if (statusCode == 401){
                    Util.showAlertDialog(requireActivity())
                }
            }


            val mStringRequest: StringRequest = object : StringRequest(
                Method.GET, url, responseListener, errorListener
            ) {
                // Builds the same Authorization and encrypted UserId headers as the vehicle
                // request.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()

                    // Retrieve session token (accessToken) and encrypted user ID if available
                    try {
                        val sessionPrefs = requireContext().getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                        val token = sessionPrefs.getString("accessToken", "") ?: ""  // Retrieve token or empty if null

                        // Retrieve userId as String, encrypt it
                        val userIdPrefs = requireContext().getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                        val plainTextUserId = userIdPrefs.getString("user_id", "").toString()
                        Log.e("API_HEADERS", "userId: $plainTextUserId")
                        val encryptedUserId = Util.removeNewlines(Util.encryptAesPkcs7(plainTextUserId, Util.getEncryptionKey()))
                        // Add headers: Authorization and UserId

                        headers["Authorization"] = token
                        headers["UserId"] = encryptedUserId  // Use String value here

                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }

                    return headers
                }
                // Appends the save parameters as an encoded query string to saveTPLog, because
                // this request is also a GET.
                override fun getUrl(): String {
                    val url = StringBuilder(saveTPLog)
                    var first = true

                    for ((key, value) in params) {
                        try {
                            val encodedKey = URLEncoder.encode(key, "UTF-8")
                            val encodedValue = URLEncoder.encode(value, "UTF-8")

                            if (first) {
                                url.append("?").append(encodedKey).append("=").append(encodedValue)
                            } else {
                                url.append("&").append(encodedKey).append("=").append(encodedValue)
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        first = false
                    }
                    return url.toString()
                }
            }

            // Uses the same 30 s timeout with one retry as the vehicle request.
            mStringRequest.retryPolicy = DefaultRetryPolicy(
                30 * 1000, 1, 1.0f
            )


            val queue = obtainRequestQueue()
            queue.add(mStringRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * As an inner class, it reads the fragment's parallel lists directly and writes the chosen row
     * back into checkedArray and selectedLogId.
     */
    inner class TransArrayAdapter(
        private var context: Context?,
    ) :
        BaseAdapter() {
        /**
         * Starts at -1, which matches no position, so every radio button begins unchecked.
         */
        private var selectedPosition = -1 // Track the selected radio button position

        /**
         * Inflates a new row on every call instead of reusing convertView. On a freshly inflated
         * row, isChecked is set before any listener is attached, so restoring the checked state
         * never runs the selection code.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater =
                requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            @SuppressLint("InflateParams") val rowView =
                inflater.inflate(R.layout.row_trans_vehicle_list, null)

            val listNumber = rowView.findViewById<TextView>(R.id.list_no)
            val vehicleNumber = rowView.findViewById<TextView>(R.id.vehicle_no)
            val ownerName = rowView.findViewById<TextView>(R.id.owner_name1)
            ownerName.setVisibility(View.VISIBLE)
            val ownerMobileNo = rowView.findViewById<TextView>(R.id.owner_mobile_no1)
            val tpView = rowView.findViewById<TextView>(R.id.tp_tv)
            tpView.visibility = View.GONE
            val checkBox = rowView.findViewById<CheckBox>(R.id.vehicle_chk_box)
            checkBox.visibility = View.GONE
            var radioGroup: RadioGroup = rowView.findViewById<RadioGroup>(R.id.radio_group)
            radioGroup.visibility = View.VISIBLE
            val radioButton = rowView.findViewById<RadioButton>(R.id.single_vehicle_radio_btn)
            radioButton.visibility = View.VISIBLE
            if (position == selectedPosition) {
                radioButton.isChecked = true
            } else {
                radioButton.isChecked = false
            }

            val fragment = this@FragFineCollection

            // The radio buttons sit in separate rows, so single choice comes from
            // notifyDataSetChanged. After row 4 is checked, every row is redrawn, and only
            // position 3 matches selectedPosition and shows as checked.
            radioButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (isChecked) {
                        setSelectedPosition(position)
                        fragment.checkedArray.set(position, 1)
                        fragment.selectedLogId = fragment.logIdArray[position]
                    } else {
                        setSelectedPosition(-1)
                        fragment.checkedArray[position] = 0
                    }
                    notifyDataSetChanged()
                }
            })

            // Row numbers shown to the user start at 1, while list positions start at 0.
            listNumber.text = "" + (position + 1)
            vehicleNumber.text = vehicleNumberArray[position]
            ownerName.text = ownerNameArray[position]
            ownerMobileNo.text = ownerNoArray[position]

            return rowView
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        /**
         * Both getItemId and getItem return a constant 0. Rows are drawn from the fragment's lists
         * by position.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getItem(position: Int): Any {
            return 0
        }

        /**
         * The row count follows vehicleNumberArray, so each of the other parallel lists must hold
         * at least this many entries for getView and the click handler to index them.
         */
        override fun getCount(): Int {
            return vehicleNumberArray.size
        }
    }
}
