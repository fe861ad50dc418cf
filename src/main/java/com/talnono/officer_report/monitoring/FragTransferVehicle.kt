/*
 * Fetches a list of vehicles (number, owner, owner mobile, log id) and a list of officers for a
 * chosen district and taluka, lets the user tick vehicles and pick one officer, and sends the
 * ticked log ids to that officer. onCreateView fills both spinners from the local DataBase and
 * wires the buttons. A search resolves the spinner names to ids and calls getVehicleDetails, whose
 * reply refills the parallel lists that TransArrayAdapter draws. Ticking rows builds
 * selectedLogIds. Opening the officer panel shows DialogArrayAdapter, where picking an officer
 * fills mobileNoInput. Add matches that mobile to an officer id and, after confirmation,
 * transferVehicle sends the request. All of this shares the fragment's parallel ArrayLists, the
 * resolved ids, dropdownState, mode and one lazily built Volley queue.
 */
package com.talnono.officer_report.monitoring

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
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
import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.ApplicationConstants

import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import java.util.HashMap
import org.json.JSONObject

/**
 * The fields hold both the views and the parallel data lists, and every handler reads and writes
 * them directly. The lists must therefore be filled before an adapter over them is attached.
 */
class FragTransferVehicle : Fragment() {

    /**
     * Local lookup store created in onCreateView. Every conversion between a district or taluka
     * name and its id goes through it, so it must exist before loadDistricts runs.
     */
    lateinit var database: DataBase

    private var language = ""

    /**
     * Set in onSearchClicked from column 3 of the taluka cursor and sent as TalukaId; it stays 0
     * until a search resolves one.
     */
    private var talukaId = 0
    /**
     * Written both by the district spinner listener and by onSearchClicked; getVehicleDetails
     * sends whichever value was written last.
     */
    var districtId = 0
    /**
     * Parsed from the USER_ID preferences. It stays 0 when the stored text is empty or not a
     * number, and is sent as UserId and as CreatedBy.
     */
    private var userId = 0

    private var districtName = ""

    /**
     * Officer id chosen in onAddClicked by matching the typed mobile against officerMobiles;
     * transferVehicle reads it.
     */
    private var transferToUserId = ""
    private var mobileNo = ""

    private var token = ""
    private var information = ""

    lateinit var progressDialog: Dialog

    /**
     * logIds, vehicleNumbers, ownerNames, ownerMobiles and vehicleSelected are parallel lists:
     * index i in each describes the same entry of the data1 array. All five are cleared and
     * refilled together.
     */
    val logIds = ArrayList<String>()

    val vehicleNumbers = ArrayList<String>()
    val ownerNames = ArrayList<String>()
    val ownerMobiles = ArrayList<String>()

    /**
     * Holds 1 for a ticked vehicle row and 0 otherwise. TransArrayAdapter reads it to restore a
     * checkbox whenever a row is redrawn.
     */
    val vehicleSelected = ArrayList<Int>()
    /**
     * Log ids of the ticked rows, in the order they were ticked. transferVehicle joins these, and
     * an empty list stops onAddClicked before the confirmation dialog.
     */
    val selectedLogIds = ArrayList<String>()
    /**
     * Backing list for the taluka spinner. Every fill puts the --Select-- placeholder at index 0,
     * so spinner positions run one ahead of the cursor rows.
     */
    val talukaNames = ArrayList<String>()

    /**
     * officerNames, officerMobiles, designations and officerIds are parallel lists from data2.
     * onAddClicked uses an index found in officerMobiles to read officerIds, so the lists must
     * stay aligned.
     */
    val officerNames = ArrayList<String>()
    val officerMobiles = ArrayList<String>()
    val designations = ArrayList<String>()
    private val officerIds = ArrayList<String>()
    /**
     * Per-officer 0/1 flag written by the radio listener in DialogArrayAdapter.
     */
    val officerSelected = ArrayList<Int>()

    /**
     * Backing list for the district spinner, built by loadDistricts. Index 0 is the --Select--
     * placeholder, so a spinner position indexes this list directly.
     */
    val districtNames = ArrayList<String>()

    /**
     * While this is 1, the district spinner's next selection callback only resets it to 0 instead
     * of rebuilding the taluka list. This keeps the preselection made in onCreateView.
     */
    var mode = 0

    /**
     * Id from the first district-report row. It drives the initial taluka list and stays 0 when no
     * such row exists, in which case the taluka query runs for id 0.
     */
    private var reportDistrictId = 0

    private val util = Util()

    /**
     * The parameters for this endpoint travel as a query string built in getUrl, not as a request
     * body.
     */
    private val transferUrl = Util.getServiceUrl() + "SaveTransferToRevenueUser_1_7"

    private val vehicleDetailsUrl = Util.getServiceUrl() + "getRTOAndPoliceInvalidVehicles_1_7"

    /**
     * Created by the first request, reused by later ones, then stopped and dropped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    private lateinit var rootLayout: RelativeLayout
    private lateinit var headerLayout: LinearLayout
    private lateinit var detailsLayout: LinearLayout
    private lateinit var resultsLayout: LinearLayout
    /**
     * Holds dialogListView; its visibility is kept in step with dropdownState.
     */
    private lateinit var dialogContainer: LinearLayout
    private lateinit var summaryCard: CardView

    private lateinit var vehicleListView: ListView
    private lateinit var dialogListView: ListView

    private lateinit var districtSpinner: Spinner
    lateinit var talukaSpinner: Spinner
        private set

    private lateinit var addButton: Button
    private lateinit var clearButton: Button
    private lateinit var searchButton: Button
    private lateinit var filterToggleLayout: LinearLayout

    /**
     * Filled either by typing or by picking an officer in DialogArrayAdapter. onAddClicked reads
     * it to find the target officer.
     */
    lateinit var mobileNoInput: EditText

    /**
     * 0 when the officer panel is hidden, 1 when shown; it is reset to 0 wherever the panel is hidden.
     */
    private var dropdownState = 0

    /**
     * Binds the views, reads the stored session, language and user values, fills the district and
     * taluka spinners from the database and applies the stored preselections. The click and
     * selection listeners are wired last, so the setSelection calls made here run before the
     * district listener exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        Util.applySavedLocale(requireActivity())

        val rootView: View = inflater.inflate(R.layout.frag_transfer_vehicle, container, false)

        database = DataBase(activity)

        resultsLayout = rootView.findViewById(R.id.search_result)
        detailsLayout = rootView.findViewById(R.id.linearlayout)
        dialogContainer = rootView.findViewById(R.id.customDialog)
        summaryCard = rootView.findViewById(R.id.cardView5)

        rootLayout = rootView.findViewById(R.id.frag_transfer_root)
        headerLayout = rootView.findViewById(R.id.ll_headers)

        searchButton = rootView.findViewById(R.id.btnSubmit)
        districtSpinner = rootView.findViewById(R.id.spinner1)
        talukaSpinner = rootView.findViewById(R.id.spinner2)
        vehicleListView = rootView.findViewById(R.id.lv_VehicleList)
        dialogListView = rootView.findViewById(R.id.lv_SelectedOfficer)
        addButton = rootView.findViewById(R.id.btn_Add)
        mobileNoInput = rootView.findViewById(R.id.etx_mobileNo)
        filterToggleLayout = rootView.findViewById(R.id.ll_filters)
        clearButton = rootView.findViewById(R.id.btn_Clear)

        rootLayout.visibility = View.VISIBLE

        val infoPreferences = requireActivity().getSharedPreferences("STORAGE", Context.MODE_PRIVATE)
        information = infoPreferences.getString("Information", "") ?: ""

        progressDialog = ProgressDialogs.createProgressDialog(requireContext())

        val sessionPrefs = requireActivity().getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        token = sessionPrefs.getString("token_Id", "") ?: ""

        val langPrefs = requireActivity().getSharedPreferences("lang", Context.MODE_PRIVATE)
        // Only one officer row can be chosen at a time. The radio state itself is tracked by
        // DialogArrayAdapter.selectedPosition.
        dialogListView.choiceMode = AbsListView.CHOICE_MODE_SINGLE

        // Get language
        language = langPrefs.getString("lang", "") ?: ""
        if (language == "") language = "Marathi"

        val userPrefs = requireActivity().getSharedPreferences("USER_ID", Context.MODE_PRIVATE)

        // An empty or non-numeric user_id raises NumberFormatException. It is caught so view
        // creation continues with userId left at 0.
        try {
            val idStr = userPrefs.getString("user_id", "")
            println(idStr)
            userId = idStr!!.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        // Load Districts
        loadDistricts()

        // Set district selection from DB
        mode = 1
        // Column 0 of the first district-report row is its id and column 1 is its name. The name
        // is looked up in districtNames to pick the spinner position. mode was set to 1 just
        // before this, so the spinner's first selection callback keeps the taluka list built
        // below.
        val cursorDistrict = database.findAllDistrictReports()
        if (cursorDistrict.count > 0) {
            cursorDistrict.moveToFirst()
            reportDistrictId = cursorDistrict.getInt(0)
            districtName = cursorDistrict.getString(1)
            districtSpinner.setSelection(districtNames.indexOf(districtName))
        }
        cursorDistrict.close()

        // Load Taluka List
        val cursorTaluka = database.findTalukasByDistrict(reportDistrictId)
        // With at least one taluka, the list becomes --Select-- followed by column 1 of each row.
        // With none, it holds only --Select--, so onSearchClicked rejects any choice with
        // talukaError.
        if (cursorTaluka.count != 0) {
            talukaNames.add("--Select--")
            while (cursorTaluka.moveToNext()) {
                val taluName = cursorTaluka.getString(1)
                talukaNames.add(taluName)
            }
            val adapter = ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_spinner_item,
                talukaNames
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            talukaSpinner.adapter = adapter
        } else {
            talukaNames.clear()
            talukaNames.add("--Select--")
            val adapter = ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_spinner_item,
                talukaNames
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            talukaSpinner.adapter = adapter
        }
        cursorTaluka.close()

        // Set Taluka Selection
        val talukaPrefs = requireActivity().getSharedPreferences("Tal", Context.MODE_PRIVATE)
        // This local value only drives the preselection below; the talukaId field is set later by
        // onSearchClicked.
        val talukaId = talukaPrefs.getInt("taluka_details", 0)
        val cursorTalukaReport = database.findTalukaReportsByTaluka(talukaId)
        if (cursorTalukaReport.count > 0) {
            cursorTalukaReport.moveToFirst()
            val talukaName = cursorTalukaReport.getString(1)
            // Column 1 of the matching taluka-report row is matched by name against talukaNames to
            // choose the spinner position.
            talukaSpinner.setSelection(talukaNames.indexOf(talukaName))
        }
        cursorTalukaReport.close()

        // Search Button Click
        searchButton.setOnClickListener {
            // Each handler receives the fragment explicitly and works only through that reference.
            onSearchClicked(this@FragTransferVehicle, it)
        }

        // Clear Button Click
        clearButton.setOnClickListener {
            onClearClicked(this@FragTransferVehicle, it)
        }

        // Filter Toggle Click
        filterToggleLayout.setOnClickListener {
            toggleDialog(this@FragTransferVehicle, it)
        }

        // Add Button Click
        addButton.setOnClickListener {
            onAddClicked(this@FragTransferVehicle, it)
        }

        // District Spinner Selection
        districtSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // When mode is 0, a user's choice rebuilds talukaNames for that district. The name is
            // resolved to an id through column 2 of findDistrictByName, then the talukas are
            // listed the same way onCreateView lists them. When mode is 1, this call only sets
            // mode back to 0, so the preselected district keeps the taluka list and selection
            // built during creation.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (mode == 0) {
                    talukaNames.clear()

                    val selectedDistrict = districtNames[position]
                    // Reset first, so a name with no database row queries talukas for id 0 rather
                    // than for the previously selected district.
                    districtId = 0
                    val districtCursor = database.findDistrictByName(selectedDistrict)
                    if (districtCursor.count != 0) {
                        districtCursor.moveToFirst()
                        districtId = districtCursor.getInt(2)
                    }
                    districtCursor.close()

                    val talukaCursor = database.findTalukasByDistrict(districtId)
                    if (talukaCursor.count != 0) {
                        talukaNames.add("--Select--")
                        while (talukaCursor.moveToNext()) {
                            val taluName = talukaCursor.getString(1)
                            talukaNames.add(taluName)
                        }
                        val adapter = ArrayAdapter(
                            requireActivity(),
                            android.R.layout.simple_spinner_item,
                            talukaNames
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        talukaSpinner.adapter = adapter
                    } else {
                        talukaNames.clear()
                        talukaNames.add("--Select--")
                        val adapter = ArrayAdapter(
                            requireActivity(),
                            android.R.layout.simple_spinner_item,
                            talukaNames
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        talukaSpinner.adapter = adapter
                    }
                    talukaCursor.close()
                } else {
                    mode = 0
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the queue halts its dispatchers, so requests still queued are not sent after
        // the fragment is destroyed.
        requestQueue?.stop()
        requestQueue = null
    }

    /**
     * Sends a GET with UserId, DistrictId, TalukaId and Flag 2. When Volley delivers the reply on
     * the main thread, it refills the vehicle and officer lists from the data1 and data2 arrays.
     * The outcome is reduced to a status: 0 when the body cannot be parsed, data1 or data2 is
     * missing, or a vehicle entry lacks a field; 2 when an officer entry cannot be read; 1
     * otherwise. Callers must resolve districtId and talukaId first, as onSearchClicked does.
     */
    private fun getVehicleDetails() {
        try {
            // Dismissed in both the success and the error listener.
            progressDialog.show()

            val postUrl = vehicleDetailsUrl

            val params = HashMap<String, String>().apply {
                put("UserId", "" + userId)
                put("DistrictId", "" + districtId)
                put("TalukaId", "" + talukaId)
                put("Flag", "2")
            }

            Log.e("params is", "" + params)

            val stringRequest = object : StringRequest(
                Request.Method.GET,
                postUrl,
                Response.Listener { response ->
                    progressDialog.dismiss()
                    var status: Int

                    try {
                        Log.e("11 responce", "" + response)

                        val mainObj = JSONObject(response)
                        // getString throws when a key is missing. That sends control to the outer
                        // catch and sets status 0.
                        val vehicleArray = mainObj.getJSONArray("data1")

                        // Cleared here as well as in onSearchClicked, so a reply replaces the
                        // current rows rather than adding to them.
                        vehicleNumbers.clear()
                        ownerNames.clear()
                        ownerMobiles.clear()
                        logIds.clear()
                        vehicleSelected.clear()

                        for (i in 0 until vehicleArray.length()) {
                            val obj = vehicleArray.getJSONObject(i)

                            vehicleNumbers.add(obj.getString("VehicleNo").toString())
                            ownerNames.add(obj.getString("OwnerName").toString())
                            ownerMobiles.add(obj.getString("OwnerMobileNo").toString())
                            logIds.add(obj.getString("Logid").toString())
                            // Every new row starts unticked.
                            vehicleSelected.add(0)
                        }

                        // Reaching this line means every vehicle row parsed. Afterwards the status
                        // drops to 2 if an officer entry fails, or to 0 if data2 is missing.
                        status = 1

                        val officerArray = mainObj.getJSONArray("data2")
                        officerNames.clear()
                        officerMobiles.clear()
                        designations.clear()
                        officerIds.clear()

                        // Officer parsing has its own catch, so a bad officer entry still lets the
                        // vehicle list show, under status 2.
                        try {
                            for (i in 0 until officerArray.length()) {
                                val obj = officerArray.getJSONObject(i)
                                officerNames.add(obj.getString("Name").toString())
                                officerMobiles.add(obj.getString("MobileNo1").toString())
                                designations.add(obj.getString("Designation").toString())
                                officerIds.add(obj.getString("Id").toString())
                                officerSelected.add(0)
                            }
                        } catch (e: Exception) {
                            status = 2
                            e.printStackTrace()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        status = 0
                    }

                    when (status) {
                        // Status 0 shows only a server-error alert; the result panels stay hidden
                        // as onSearchClicked left them.
                        0 -> {
                            val builder: AlertDialog.Builder = AlertDialog.Builder(
                                requireActivity(),
                                R.style.MyDialogTheme
                            )
                            builder.setMessage(getString(R.string.serVerErrorMessage))
                            builder.setPositiveButton(resources.getString(R.string.ok), null)
                            builder.show()
                        }
                        // Status 1 shows the result panels and the Add button, then attaches a new
                        // TransArrayAdapter over the freshly filled lists. This also happens when
                        // data1 is empty.
                        1 -> {
                            headerLayout.visibility = View.VISIBLE
                            vehicleListView.visibility = View.VISIBLE
                            resultsLayout.visibility = View.VISIBLE
                            detailsLayout.visibility = View.VISIBLE
                            summaryCard.visibility = View.VISIBLE
                            addButton.visibility = View.VISIBLE

                            // With five rows or fewer, the list wraps its content; with more, it
                            // keeps whatever params it already has. For example, 3 vehicles give a
                            // list exactly three rows tall.
                            if (vehicleNumbers.size <= 5) {
                                vehicleListView.layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            }

                            val transAdapter = activity?.let { TransArrayAdapter(it) }
                            vehicleListView.adapter = transAdapter
                        }
                        // Status 2 shows the same panels with a noVehiclesFound toast and leaves
                        // the Add button's visibility unchanged.
                        2 -> {
                            Util.showShortToastColored(
                                requireActivity(),
                                getString(R.string.noVehiclesFound)
                            )

                            headerLayout.visibility = View.VISIBLE
                            vehicleListView.visibility = View.VISIBLE
                            resultsLayout.visibility = View.VISIBLE
                            detailsLayout.visibility = View.VISIBLE
                            summaryCard.visibility = View.VISIBLE

                            if (vehicleNumbers.size <= 5) {
                                vehicleListView.layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            }

                            val transAdapter = TransArrayAdapter(requireActivity())
                            vehicleListView.adapter = transAdapter
                        }
                    }
                },
                Response.ErrorListener { error ->
                    val status2 = error.networkResponse?.statusCode
                    progressDialog.dismiss()
                    if (status2 == 401) {
                        Util.showAlertDialog(requireActivity())
                    }
                })
             {
                // Builds the headers on each call from the stored preferences. The accessToken
                // value goes unchanged under Authorization. The stored user_id is encrypted by
                // Util.encryptAesPkcs7 with Util.getEncryptionKey, passed through
                // Util.removeNewlines and placed under UserId. Both puts come after the
                // encryption, so any exception is logged and an empty map is sent.
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    
                    try {
                        // 1. Access Token (Plain)
                        val sessionPrefs = this@FragTransferVehicle
                            .requireContext()
                            .getSharedPreferences("SESSION", Context.MODE_PRIVATE)

                        val accessToken = sessionPrefs?.getString("accessToken", "") ?: ""

                        // 2. UserID (Encrypted)
                        val userPrefs = this@FragTransferVehicle
                            .requireContext()
                            .getSharedPreferences("USER_ID", Context.MODE_PRIVATE)

                        val userId = userPrefs.getString("user_id", "").toString()

                        Log.e("API_HEADERS", "userId: " + userId)

                        val encryptedUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey())
                        val cleanedUserId = Util.removeNewlines(encryptedUserId)

                        headers["Authorization"] = accessToken
                        headers["UserId"] = cleanedUserId

                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }

                    return headers
                }

                // A GET carries no body, so the params map is appended here as a URL-encoded query
                // string. The first pair takes ?, the rest take &, and the order follows HashMap
                // iteration, for example ...?Flag=2&UserId=5&... in whatever order the map yields.
                override fun getUrl(): String {
                    val baseUrl = postUrl
                    val sb = StringBuilder(baseUrl)
                    var first = true
                    for ((key, value) in params) {
                        try {
                            val encodedKey = java.net.URLEncoder.encode(key, "UTF-8")
                            val encodedValue = java.net.URLEncoder.encode(value, "UTF-8")
                            if (first) {
                                sb.append("?$encodedKey=$encodedValue")
                                first = false
                            } else {
                                sb.append("&$encodedKey=$encodedValue")
                            }
                        } catch (e: java.io.UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                    }
                    return sb.toString()
                }
            }

            // Uses a 30000 ms initial timeout with Volley's default retry count and backoff
            // multiplier.
            stringRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            // One request queue is shared by this fragment's calls.
            val requestQueue = this.requestQueue
                ?: Volley.newRequestQueue(this.requireContext()).also { this.requestQueue = it }
            requestQueue.add(stringRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws one row per vehicle, reading the fragment's parallel lists live, so getCount follows
     * vehicleNumbers.size. getItem and getItemId return fixed values, so rows are identified only
     * by position.
     */
    inner class TransArrayAdapter(private var context: Context) : BaseAdapter() {

        override fun getItemId(position: Int): Long = 0

        override fun getItem(position: Int): Any = 0

        override fun getCount(): Int = vehicleNumbers.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // A fresh row is inflated on every call and convertView is never reused, so no
            // listener bound to another position can remain on a row.
            val finalView = inflater.inflate(R.layout.ll_list_of_officer_details, null)

            val tvSrNo = finalView.findViewById<TextView>(R.id.tx_SrNo)
            tvSrNo.text = "" + (position + 1)

            // The officer-row layout is shared: here etx_ZoneName shows the vehicle number and
            // tx_Designation shows the owner name.
            val tvZone = finalView.findViewById<TextView>(R.id.etx_ZoneName)
            tvZone.text = vehicleNumbers[position].toString()

            val tvDesignation = finalView.findViewById<TextView>(R.id.tx_Designation)
            tvDesignation.text = ownerNames[position].toString()
            tvDesignation.visibility = View.VISIBLE

            val tvMobileNo = finalView.findViewById<TextView>(R.id.tx_MobileNo)
            tvMobileNo.text = ownerMobiles[position].toString()

            val tvAddress = finalView.findViewById<TextView>(R.id.tx_Address)
            tvAddress.visibility = View.GONE

            val cbAllDept = finalView.findViewById<CheckBox>(R.id.cb_AllDept)

            // The listener is attached before the stored state is applied, so setting isChecked to
            // true below fires it. The vehicleSelected check then stops the same log id from being
            // added to selectedLogIds a second time. Unticking removes the first matching id.
            cbAllDept.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (vehicleSelected[position] == 0) selectedLogIds.add(logIds[position])
                    vehicleSelected[position] = 1
                } else {
                    vehicleSelected[position] = 0
                    selectedLogIds.remove(logIds[position])
                }
            }

            // Restores the tick from vehicleSelected, so rows redrawn while scrolling keep their
            // state.
            val checked = vehicleSelected[position]
            if (checked != null) {
                if (checked == 1) {
                    cbAllDept.isChecked = true
                } else {
                    cbAllDept.isChecked = false
                }
            } else {
                cbAllDept.isChecked = false
            }

            return finalView
        }
    }

    /**
     * Rebuilds districtNames as --Select-- followed by column 1 of every district row, and gives
     * the district spinner a new adapter over it. It must run before any code that picks a
     * district by spinner position or by indexOf in districtNames.
     */
    private fun loadDistricts() {
        districtNames.clear()
        districtNames.add("--Select--")

        val cursorDistricts = database.findAllDistricts()
        if (cursorDistricts.count > 0) {
            while (cursorDistricts.moveToNext()) {
                districtNames.add(cursorDistricts.getString(1))
            }
        }
        cursorDistricts.close()

        val adapter = ArrayAdapter(
            requireActivity(),
            android.R.layout.simple_spinner_item,
            districtNames
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        districtSpinner.adapter = adapter
    }

    /**
     * Resets the result area, checks that both spinners hold real choices, resolves their names to
     * ids through the database and starts getVehicleDetails. Adapters are detached and panels
     * hidden before validation, so even a rejected search leaves an empty result area.
     */
    private fun onSearchClicked(fragment: FragTransferVehicle, view: View) {
        fragment.vehicleListView.adapter = null
        fragment.dialogListView.adapter = null
        fragment.detailsLayout.visibility = View.GONE
        fragment.resultsLayout.visibility = View.GONE
        fragment.dialogContainer.visibility = View.GONE
        fragment.headerLayout.visibility = View.GONE
        fragment.summaryCard.visibility = View.GONE
        // dialogContainer was hidden above, so dropdownState must return to 0; otherwise the next
        // toggle would only hide the panel again.
        fragment.dropdownState = 0

        fragment.mobileNoInput.setText("")

        // Compared by displayed text: the placeholder at index 0 of both lists is what marks an
        // unset choice.
        val district = fragment.districtSpinner.selectedItem.toString()
        val taluka = fragment.talukaSpinner.selectedItem.toString()

        if (district == "--Select--") {
            Util.showShortToastColored(
                fragment.requireActivity().applicationContext,
                fragment.resources.getString(R.string.districtError)
            )
            return
        }

        if (taluka == "--Select--") {
            Util.showShortToastColored(
                fragment.requireActivity().applicationContext,
                fragment.resources.getString(R.string.talukaError)
            )
            return
        }

        try {
            val context: Context = fragment.requireContext()
            if (Util.isNetworkAvailable(context)) {
                val cursorDistrict = fragment.database.findDistrictByExactName(district)
                if (cursorDistrict.count > 0) {
                    cursorDistrict.moveToFirst()
                    // Column 2 holds the district id. If no row matches, districtId keeps whatever
                    // value was last stored.
                    fragment.districtId = cursorDistrict.getInt(2)
                }
                cursorDistrict.close()

                // The just-resolved districtId is passed with the taluka name, so the district
                // lookup must come first.
                val cursorTaluka = fragment.database.findTalukaByNameAndDistrictId(
                    taluka,
                    fragment.districtId
                )
                if (cursorTaluka.count > 0) {
                    cursorTaluka.moveToFirst()
                    // Column 3 of the taluka row is its id; talukaId keeps its old value when no
                    // row matches.
                    fragment.talukaId = cursorTaluka.getInt(3)
                }
                cursorTaluka.close()

                // Cleared before the request, so old rows and ticks cannot be sent while the reply
                // is pending. Emptying selectedLogIds means ticks never carry over from one search
                // to the next.
                fragment.vehicleNumbers.clear()
                fragment.ownerNames.clear()
                fragment.ownerMobiles.clear()
                fragment.vehicleSelected.clear()
                fragment.logIds.clear()
                fragment.selectedLogIds.clear()

                fragment.getVehicleDetails()
            } else {
                ApplicationConstants.showNoInternetMessage(fragment.requireActivity())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Performs the same reset as onSearchClicked and also hides the Add button. The data lists are
     * left as they are until the next search replaces them.
     */
    private fun onClearClicked(fragment: FragTransferVehicle, view: View) {
        fragment.vehicleListView.adapter = null
        fragment.dialogListView.adapter = null
        fragment.detailsLayout.visibility = View.GONE
        fragment.resultsLayout.visibility = View.GONE
        fragment.dialogContainer.visibility = View.GONE
        fragment.headerLayout.visibility = View.GONE
        fragment.summaryCard.visibility = View.GONE
        fragment.addButton.visibility = View.GONE
        fragment.dropdownState = 0

        fragment.mobileNoInput.setText("")
    }

    /**
     * A dropdownState of 0 opens the officer panel with a new DialogArrayAdapter, so its radio
     * selection starts empty each time. A state of 1 closes the panel. Any other value does
     * nothing.
     */
    private fun toggleDialog(fragment: FragTransferVehicle, view: View) {
        if (fragment.dropdownState == 0) {
            fragment.dialogContainer.visibility = View.VISIBLE
            val adapter = fragment.DialogArrayAdapter(fragment.activity)
            fragment.dialogListView.adapter = adapter
            fragment.dropdownState = 1
        } else if (fragment.dropdownState == 1) {
            fragment.dropdownState = 0
            fragment.dialogContainer.visibility = View.GONE
        }
    }

    /**
     * Turns the typed mobile into a target officer and, when at least one vehicle is ticked, asks
     * for confirmation before calling transferVehicle. The checks run in order: exactly 10
     * characters, present in officerMobiles, non-empty selectedLogIds. The first two failures show
     * mobileError and the third shows selectAtleast.
     */
    private fun onAddClicked(fragment: FragTransferVehicle, view: View) {
        fragment.mobileNo = fragment.mobileNoInput.text.toString()

        if (fragment.mobileNo.length == 10) {
            var index = 0
            try {
                index = fragment.officerMobiles.indexOf(fragment.mobileNo)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // indexOf returns -1 for a number not in the officer list. For example, a 10-character
            // entry found at index 2 selects officerIds[2] as the target.
            if (index >= 0) {
                fragment.transferToUserId = fragment.officerIds[index]

                if (fragment.selectedLogIds.size > 0) {
                    val builder: androidx.appcompat.app.AlertDialog.Builder =
                        androidx.appcompat.app.AlertDialog.Builder(
                            fragment.requireActivity(),
                            R.style.MyDialogTheme
                        )
                    builder.setMessage(fragment.resources.getString(R.string.sureNAddMessage))
                    builder.setPositiveButton(
                        fragment.resources.getString(R.string.ok),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                val context: Context = fragment.requireContext()
                                // Connectivity is checked again at confirmation time, because it
                                // can change while the dialog is open.
                                if (Util.isNetworkAvailable(context)) {
                                    fragment.transferVehicle()
                                } else {
                                    ApplicationConstants.showNoInternetMessage(fragment.requireActivity())
                                }
                            }
                        }).setNegativeButton(
                        fragment.resources.getString(R.string.no),
                        { dialog, which -> }
                    )
                    builder.show()
                } else {
                    Util.showShortToastColored(
                        fragment.requireActivity().applicationContext,
                        fragment.getString(R.string.selectAtleast)
                    )
                }
            } else {
                Util.showShortToastColored(
                    fragment.requireActivity().applicationContext,
                    fragment.getString(R.string.mobileError)
                )
            }
        } else {
            Util.showShortToastColored(
                fragment.requireActivity().applicationContext,
                fragment.getString(R.string.mobileError)
            )
        }
    }

    /**
     * Sends CreatedBy, the joined selectedLogIds and TransferToUserId as a GET query to
     * transferUrl. Only a JSON reply whose id is "1" counts as success and resets the screen. Any
     * other id, an unparsable body or a missing id falls through to the notTransferred toast. HTTP
     * errors dismiss the progress dialog, and only a 401 gets an alert.
     */
    private fun transferVehicle() {
        try {
            progressDialog.show()

            val postUrl = transferUrl

            var logIdsStr = ""
            // Every id is followed by a comma, including the last: ["101","102"] becomes
            // "101,102,".
            for (i in selectedLogIds.indices) {
                logIdsStr = logIdsStr + selectedLogIds[i] + ","
            }

            val params = HashMap<String, String>().apply {
                put("CreatedBy", "" + userId)
                put("logid", logIdsStr)
                put("TransferToUserId", "" + transferToUserId)
            }

            Log.e("params is", "" + params)

            val stringRequest = object : StringRequest(
                Request.Method.GET,
                postUrl,
                Response.Listener { response ->
                    progressDialog.dismiss()
                    try {
                        Log.e("11 responce", "" + response)
                        val obj = JSONObject(response)
                        val recordsAffected = obj.getString("id").toString()

                        if (recordsAffected == "1") {
                            Util.showShortToastColored(
                                requireActivity(),
                                getString(R.string.transferred)
                            )
                            // Success performs the same reset as onClearClicked, including
                            // dropdownState 0, so the next toggle opens the panel again.
                            vehicleListView.adapter = null
                            dialogListView.adapter = null
                            detailsLayout.visibility = View.GONE
                            resultsLayout.visibility = View.GONE
                            dialogContainer.visibility = View.GONE
                            dropdownState = 0
                            headerLayout.visibility = View.GONE
                            summaryCard.visibility = View.GONE
                            mobileNoInput.setText("")
                            addButton.visibility = View.GONE
                            // Returning here skips the failure toast below, which every other path
                            // reaches.
                            return@Listener
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Util.showShortToastColored(
                        requireActivity(),
                        getString(R.string.notTransferred)
                    )
                },
                Response.ErrorListener { error ->
                    val status = error.networkResponse?.statusCode
                    progressDialog.dismiss()
                    if (status == 401) {
                        Util.showAlertDialog(requireActivity())
                    }
                })
             {
                // Builds the same headers as the copy in getVehicleDetails, so a change to one
                // copy must also be made to the other.
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()

                    try {
                        // 1. Access Token (Plain)
                        val sessionPrefs = this@FragTransferVehicle
                            .requireContext()
                            .getSharedPreferences("SESSION", Context.MODE_PRIVATE)

                        val accessToken = sessionPrefs?.getString("accessToken", "") ?: ""

                        // 2. UserID (Encrypted)
                        val userPrefs = this@FragTransferVehicle
                            .requireContext()
                            .getSharedPreferences("USER_ID", Context.MODE_PRIVATE)

                        val userId = userPrefs.getString("user_id", "").toString()

                        Log.e("API_HEADERS", "userId: " + userId)

                        val encryptedUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey())
                        val cleanedUserId = Util.removeNewlines(encryptedUserId)

                        headers["Authorization"] = accessToken
                        headers["UserId"] = cleanedUserId

                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")

                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }

                    return headers
                }

                // Builds the query the same way as getVehicleDetails. URLEncoder turns the commas
                // in logid into %2C, so "101,102," is sent as 101%2C102%2C.
                override fun getUrl(): String {
                    val baseUrl = postUrl
                    val sb = StringBuilder(baseUrl)
                    var first = true
                    for ((key, value) in params) {
                        try {
                            val encodedKey = java.net.URLEncoder.encode(key, "UTF-8")
                            val encodedValue = java.net.URLEncoder.encode(value, "UTF-8")
                            if (first) {
                                sb.append("?$encodedKey=$encodedValue")
                                first = false
                            } else {
                                sb.append("&$encodedKey=$encodedValue")
                            }
                        } catch (e: java.io.UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                    }
                    return sb.toString()
                }
            }

            // Uses the same timeout and retry settings as the vehicle request.
            stringRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            // Reuses the queue built by getVehicleDetails when one exists.
            val requestQueue = this.requestQueue
                ?: Volley.newRequestQueue(this.requireContext()).also { this.requestQueue = it }
            requestQueue.add(stringRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lists the officers from the parallel officer lists with a radio button per row.
     * selectedPosition marks at most one chosen row and starts at -1 for none. Picking a row
     * copies that officer's mobile into mobileNoInput, which is how onAddClicked later finds the
     * officer.
     */
    inner class DialogArrayAdapter(private var context: Context?) : BaseAdapter() {

        private var selectedPosition = -1

        fun setSelectedPosition(pos: Int) {
            selectedPosition = pos
        }

        override fun getItemId(position: Int): Long = 0

        override fun getItem(position: Int): Any = 0

        override fun getCount(): Int = officerNames.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val finalView = inflater.inflate(R.layout.ll_list_of_officer_details, null)

            // Even positions get the parsed colour as their background; odd rows keep the layout's
            // own.
            if (position % 2 == 0) {
                finalView.setBackgroundColor(Color.parseColor("#ffffff"))
            }

            val tvSrNo = finalView.findViewById<TextView>(R.id.tx_SrNo)
            tvSrNo.text = "" + (position + 1)

            val tvZone = finalView.findViewById<TextView>(R.id.etx_ZoneName)
            tvZone.text = officerNames[position].toString()

            val tvMobileNo = finalView.findViewById<TextView>(R.id.tx_MobileNo)
            tvMobileNo.text = officerMobiles[position].toString()

            val tvDesignation = finalView.findViewById<TextView>(R.id.tx_Designation)
            tvDesignation.text = designations[position].toString()
            tvDesignation.visibility = View.VISIBLE

            val tvAddress = finalView.findViewById<TextView>(R.id.tx_Address)
            tvAddress.visibility = View.GONE

            val cbAllDept = finalView.findViewById<CheckBox>(R.id.cb_AllDept)
            // The shared row layout's vehicle checkbox is hidden and the radio group is shown in
            // its place.
            cbAllDept.visibility = View.GONE

            val rgDept = finalView.findViewById<RadioGroup>(R.id.rg_Dept)
            rgDept.visibility = View.VISIBLE

            val rdDept = finalView.findViewById<RadioButton>(R.id.rd_Dept)
            rdDept.visibility = View.VISIBLE

            // The state is applied before the listener below is attached, so rebinding a row never
            // triggers the selection logic.
            if (position == selectedPosition) {
                rdDept.isChecked = true
            } else {
                rdDept.isChecked = false
            }

            rdDept.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (isChecked) {
                        setSelectedPosition(position)
                        officerSelected[position] = 1
                        mobileNoInput.setText(officerMobiles[position])
                    } else {
                        setSelectedPosition(-1)
                        officerSelected[position] = 0
                    }
                    // Each row has its own RadioGroup, so redrawing every row is what unchecks the
                    // previously chosen radio.
                    notifyDataSetChanged()
                }
            })

            return finalView
        }
    }
}
