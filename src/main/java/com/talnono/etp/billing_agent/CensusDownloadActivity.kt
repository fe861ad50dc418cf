/*
 * Lets the user pick a district, and also a state when the stored application type is "1", then
 * downloads census town, village and receiver-plot records from a web service into the local
 * database. onCreate reads user, location and plot values from shared preferences, fills the
 * spinners from the database and wires up the download button. onItemSelected keeps districtId,
 * stateId and the district list in step with the spinners. fetchCensusData builds a GET request
 * whose query string and headers are assembled at send time, and hands it to a request queue held
 * in the companion object. The companion's parseResponse writes each returned record and then
 * reports the outcome, while onVolleyError handles failures; both hide the progress dialog that
 * was shown before the request.
 */
package com.talnono.etp.billing_agent

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections

/**
 * Serves as the listener for both spinners, so onItemSelected tells them apart by comparing the
 * AdapterView it receives.
 */
class CensusDownloadActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    private lateinit var database: DataBase
    private lateinit var districtSpinner: Spinner
    private lateinit var stateSpinner: Spinner
    private lateinit var downloadButton: Button
    private lateinit var titleView: TextView
    private lateinit var optionsLayout: LinearLayout
    /**
     * Set to true in onCreate right after the district list is first built, and again after every
     * state change that finds districts; onItemSelected restores the stored district only while it
     * is still false.
     */
    private var isInitialLoad = false
    lateinit var progressDialog: Dialog

    /**
     * Starts as the district stored under "district_id" in the LOCATION preferences, or 0 if
     * absent, and is replaced on each district selection; it chooses which stored update dates are
     * sent and which district new villages are saved under.
     */
    private var districtId = 0
    private var talukaId = 0
    private var stateId = 0
    private var plotId: String = ""
    private var stateName: String = ""
    private var districtName: String = ""
    private var userId: String? = ""

    private val stateNames = ArrayList<String>()
    private var util = Util()
    /**
     * Built once per instance from the service base URL; getUrl appends the query string to this
     * value each time the request is sent.
     */
    private val censusUrl: String = Util.getServiceUrl() + "GetCensusVillageTownDetails_1_7"

    private var applicationType: String? = ""
    private var selectedDistrict: String? = ""

    /**
     * Backs the district spinner's adapter, so it is cleared and refilled in place and a new
     * adapter is set each time; index 0 holds the "--Select--" placeholder, which the download
     * check rejects.
     */
    private val districtNames = ArrayList<String?>()

    override fun onBackPressed() {
        super.getOnBackPressedDispatcher().onBackPressed()
        finish()
    }

    /**
     * The dialog is dismissed here because parseResponse and onVolleyError only hide it; it is
     * created in onCreate, so onCreate must have run before this point.
     */
    override fun onDestroy() {
        progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)  // Ensures language is applied at the start
        setContentView(R.layout.activity_sand_quantity_validation)

        titleView = findViewById(R.id.toolbarTitle)
        titleView.text = resources.getString(R.string.update_census_data)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { v: View? ->
            finish()
        }

        database = DataBase(this)
        // This one dialog is reused for every download; fetchCensusData, parseResponse,
        // onVolleyError and onDestroy all rely on it existing.
        progressDialog = ProgressDialogs.createProgressDialog(this)
        districtSpinner = findViewById(R.id.spinnerDistrict)
        optionsLayout = findViewById(R.id.optionsLayout)
        stateSpinner = findViewById(R.id.spinnerState)
        downloadButton = findViewById(R.id.btnDownload)

        // Location, application type, user id and plot id each come from a separate preference
        // file; missing keys fall back to 0, "0" and empty strings.
        val districtSp = getSharedPreferences("LOCATION", MODE_PRIVATE)
        districtId = districtSp.getInt("district_id", 0)
        talukaId = 0

        val applicationSharedPreferences = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        applicationType = applicationSharedPreferences.getString("ApplicationType", "0")

        // Only application type "1" shows the state row and loads states; for any other value the
        // state spinner stays empty and stateName stays "", so the state check on download never
        // blocks.
        if (applicationType == "1") {
            loadStates()
            optionsLayout.visibility = View.VISIBLE
        } else {
            optionsLayout.visibility = View.GONE
        }

        val userSP = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = userSP.getString("user_id", "")

        val plotSP = getSharedPreferences("PlotId", MODE_PRIVATE)
        plotId = plotSP.getString("ploid", "")!!
        Log.e("plotid", plotId)

        // The district list must be built before the stored district is looked up, because
        // setSelection uses that name's index in districtNames.
        loadDistricts()
        isInitialLoad = true

        // Column 1 of the district row is its name; moving the spinner to that name makes the
        // stored district appear selected.
        val cursor = database.findDistrictById(districtId)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            districtName = cursor.getString(1)
            districtSpinner.setSelection(districtNames.indexOf(districtName))
        }
        cursor.close()

        // The checks run in the order state, district, network; each failure shows a toast and
        // returns without sending a request.
        downloadButton.setOnClickListener {
            if (applicationType == "1" && stateName == "--Select--") {
                Util.showShortToastColored(applicationContext, resources.getString(R.string.please_select_state))
                return@setOnClickListener
            }

            if (selectedDistrict == "--Select--") {
                Util.showShortToastColored(applicationContext, resources.getString(R.string.please_select_district))
                return@setOnClickListener
            }

            if (Util.isNetworkAvailable(this@CensusDownloadActivity)){
                fetchCensusData()
            }else{
                Util.showShortToastColored(applicationContext, resources.getString(R.string.please_check_network))
            }
        }
    }

    /**
     * Fills districtNames from findDistrictsByState(1), taking column 1 of each row as the name,
     * sorts the list and sets a new adapter with this activity as the listener.
     */
    @SuppressLint("DefaultLocale")
    private fun loadDistricts() {
        districtNames.clear()
        districtNames.add("--Select--")

        val cursor = database.findDistrictsByState(1)
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                districtNames.add(cursor.getString(1))
            }
        }
        cursor.close()
        // The sort includes the placeholder. "--Select--" begins with '-', which sorts before
        // letters and digits, so names "Pune" and "akola" give the order "--Select--", "akola",
        // "Pune" and the placeholder stays at index 0.
        Collections.sort(districtNames, String.CASE_INSENSITIVE_ORDER)

        val districtAdapter =  ArrayAdapter(this, android.R.layout.simple_list_item_1, districtNames)
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        districtSpinner.adapter = districtAdapter
        districtSpinner.onItemSelectedListener = this@CensusDownloadActivity
    }

    /**
     * Follows the same pattern as loadDistricts for every stored state, but without sorting, and
     * selects index 0 so the placeholder shows first.
     */
    private fun loadStates() {
        stateNames.clear()
        stateNames.add("--Select--")
        val cursor = database.findAllStates()
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                stateNames.add(cursor.getString(1))
            }
        }
        cursor.close()
        val stateAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, stateNames)
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        stateSpinner.adapter = stateAdapter
        stateSpinner.setSelection(0)
        stateSpinner.onItemSelectedListener = this@CensusDownloadActivity
    }

    /**
     * Sends one census request for the current districtId. The progress dialog is shown first, and
     * parseResponse or onVolleyError hides it when the request completes.
     */
    private fun fetchCensusData() {
        try {
            progressDialog.show()

            // Column 0 of each cursor holds the newest stored update date for the district; when
            // there are no rows, the date is sent as an empty string.
            val villageCursor = database.findLatestVillageUpdate(districtId)
            val villageDate = if (villageCursor.count > 0) {
                villageCursor.moveToFirst()
                villageCursor.getString(0)
            } else {
                ""
            }
            villageCursor.close()

            val tawnCursor = database.findLatestTawnUpdate(districtId)
            val tawnDate = if (tawnCursor.count > 0) {
                tawnCursor.moveToFirst()
                tawnCursor.getString(0)
            } else {
                ""
            }
            tawnCursor.close()

            // getString can return null for a null column, so both dates are turned into empty
            // strings before they go into the parameters.
            val villageDateUpdate: String = villageDate ?: ""
            val tawnDateUpdate: String = tawnDate ?: ""

            // TalukaId and IsTown are fixed values; the rest come from fields read in onCreate and
            // from the two dates above.
            val params = HashMap<String, String?>()
            params["DistrictId"] = "$districtId"
            params["TalukaId"] = "0"
            params["IsTown"] = "2"
            params["UserId"] = userId
            params["VillageUpdatedDate"] = villageDateUpdate
            params["TownUpdatedDate"] = tawnDateUpdate
            params["PlotId"] = plotId
            params["ReceiverPlotUpdatedDate"] = tawnDateUpdate

            Log.e("param", params.toString())
            Log.e("params is", "" + params)

            // The anonymous subclass overrides the headers and the URL, so both are computed when
            // Volley asks for them rather than when the request is built; the response and error
            // callbacks pass this activity to the companion's handlers.
            val jsonObjectRequest: StringRequest =
                object : StringRequest(Method.GET, censusUrl,
                    Response.Listener { response: String? -> parseResponse(this@CensusDownloadActivity, response) },
                    Response.ErrorListener { error: VolleyError ->
                        onVolleyError(this@CensusDownloadActivity, error)
                    }) {

                    // The stored access token is sent unchanged as Authorization. The user id is
                    // read again from preferences, AES-encrypted with Util's key and stripped of
                    // newlines so it fits in one header value. Any exception is logged, and the
                    // headers built so far are still returned.
                    override fun getHeaders(): MutableMap<String, String> {
                        val headers = HashMap<String, String>()
                        try {
                            val sessionToken = getSharedPreferences("SESSION", MODE_PRIVATE).getString("accessToken", "") ?: ""
                            val userId = getSharedPreferences("USER_ID", MODE_PRIVATE).getString("user_id", "").toString()

                            Log.e("API_HEADERS", "userId: $userId")

                            val encryptedUserId = userId.let { Util.encryptAesPkcs7(it, Util.getEncryptionKey()) }
                            val cleanedUserId = Util.removeNewlines(encryptedUserId)

                            headers["Authorization"] = sessionToken
                            headers["UserId"] = cleanedUserId

                            Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                        } catch (e: Exception) {
                            Log.e("API_HEADERS", "Error preparing headers", e)
                        }
                        return headers
                    }

                    // Each key and value is UTF-8 URL-encoded; the first pair follows "?" and each
                    // later pair follows "&". HashMap does not keep insertion order, so the URL
                    // may read ".../GetCensusVillageTownDetails_1_7?PlotId=...&DistrictId=5&..."
                    // rather than follow the order in which the parameters were put.
                    override fun getUrl(): String {
                        val sb = StringBuilder(censusUrl)
                        var i = 1
                        for ((key, value) in params) {
                            try {
                                val encodedKey = URLEncoder.encode(key, "UTF-8")
                                val encodedValue = URLEncoder.encode(value, "UTF-8")

                                if (i == 1) {
                                    sb.append("?").append(encodedKey).append("=").append(encodedValue)
                                } else {
                                    sb.append("&").append(encodedKey).append("=").append(encodedValue)
                                }
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                            i++
                        }
                        return sb.toString()
                    }
                }

            // With Volley's DefaultRetryPolicy, the first attempt times out after 30000 ms. One
            // retry is allowed, and the backoff multiplier of 1.0 adds 30000 × 1.0 to the timeout,
            // so the retry waits up to 60000 ms.
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                1,
                1.0f
            )

            // One request queue is created on the first download and reused afterwards.
            val requestQueue = sharedRequestQueue ?: Volley.newRequestQueue(applicationContext).also { sharedRequestQueue = it }
            // The queue lives in the companion object, so it outlives this activity and is reused
            // by later instances; it is built from the application context.
            requestQueue.add(jsonObjectRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selecting a district resets districtId to 0 and then takes column 2 of the row matching the
     * name, so a name with no row, such as "--Select--", leaves it at 0.
     */
    override fun onItemSelected(arg0: AdapterView<*>, view: View?, i: Int, l: Long) {
        if (arg0 == districtSpinner) {
            districtId = 0
            selectedDistrict = districtNames[i]
            val cursor = database.findDistrictByName(selectedDistrict)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                districtId = cursor.getInt(2)
            }
            cursor.close()
        }
        // Selecting a state sets stateId from column 0 of the matching row, or 0 if there is none,
        // and rebuilds the district list for that state.
        if (arg0 == stateSpinner) {
            stateId = 0
            stateName = stateNames[i]
            val cursor = database.findStateByName(stateName)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                stateId = cursor.getInt(0)
            }
            cursor.close()
            // When the state has districts, the list becomes the placeholder plus those names,
            // sorted as in loadDistricts, and the listener is set again on the new adapter.
            districtNames.clear()
            val cursor1 = database.findDistrictsByStateId(stateId)
            if (cursor1.count != 0) {
                districtNames.add("--Select--")
                while (cursor1.moveToNext()) {
                    val districtName = cursor1.getString(1)
                    districtNames.add(districtName)
                }
                Collections.sort(districtNames, String.CASE_INSENSITIVE_ORDER)
                val districtAdapter =  ArrayAdapter(this, android.R.layout.simple_spinner_item, districtNames)
                districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                districtSpinner.adapter = districtAdapter
                districtSpinner.onItemSelectedListener = this@CensusDownloadActivity

                // The stored district is reselected only while isInitialLoad is false; the flag is
                // then set to true.
                if (!isInitialLoad) {
                    val cursor2 = database.findDistrictById(districtId)
                    if (cursor2.count > 0) {
                        cursor2.moveToFirst()
                        districtName = cursor2.getString(1)
                        districtSpinner.setSelection(districtNames.indexOf(districtName))
                    }
                    cursor2.close()
                }
                isInitialLoad = true
            } else {
                // A state with no districts leaves only "--Select--" in the list, which the
                // download check rejects.
                districtNames.clear()
                districtNames.add("--Select--")
                val districtAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, districtNames)
                districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                districtSpinner.adapter = districtAdapter
            }
        }
    }

    override fun onNothingSelected(view: AdapterView<*>?) {}

    companion object {

        private const val maxItems = 10

        /**
         * Created on the first call to fetchCensusData and kept for as long as the class stays
         * loaded.
         */
        private var sharedRequestQueue: RequestQueue? = null

        /**
         * Reads three arrays, "data1" (towns), "data2" (villages) and "data3" (receiver plots),
         * and writes each non-empty record. Every record overwrites result, so it reflects only
         * the last one: filled data1 records, an empty data2 and a data3 holding only {} end with
         * 2, which shows the up-to-date message. If all three arrays are empty, result stays 0 and
         * the parse-error toast appears; an exception also gives 0, even after earlier records
         * were written.
         */
        private fun parseResponse(activity: CensusDownloadActivity, response: String?) {
            activity.progressDialog.hide()
            // 0 = parse failure, 1 = data stored, 2 = last record was empty
            var result: Int
            try {
                Log.e("11 responce", "" + response)
                val jsonObject = JSONObject(response)
                var jsonArray = jsonObject.getJSONArray("data1")
                result = 0
                var i = 0
                var j = jsonArray.length()
                while (i < j) {
                    val jsonObject2 = jsonArray.getJSONObject(i)
                    if (jsonObject2.length() > 0) {
                        val id = jsonObject2.getLong("Id")
                        val name = jsonObject2.getString("Name")
                        val tvCode = jsonObject2.getString("TVCode")
                        val updatedDate = jsonObject2.getString("UpdatedDate")
                        // org.json returns the text "null" for a JSON null, so a null DistrictId
                        // or TalukaId is stored as 0 instead of making getInt throw.
                        val districtId = if (jsonObject2.getString("DistrictId") == "null") {
                            0
                        } else {
                            jsonObject2.getInt("DistrictId")
                        }
                        val talukaId = if (jsonObject2.getString("TalukaId") == "null") {
                            0
                        } else {
                            jsonObject2.getInt("TalukaId")
                        }
                        // Insert or update depends on whether this town's Id is stored already.
                        val cursor = activity.database.findTawnById(id)
                        // Towns are stored with 0.0 for both coordinate arguments, whether the row
                        // is inserted or updated.
                        if (cursor.count <= 0) {
                            activity.database.insertTawn(
                                id,
                                name,
                                districtId,
                                talukaId,
                                0.0,
                                0.0,
                                tvCode,
                                updatedDate
                            )
                        } else {
                            activity.database.updateTawn(id, name, districtId, talukaId, 0.0, 0.0, tvCode, updatedDate)
                        }
                        cursor.close()
                        result = 1
                    } else {
                        result = 2
                    }
                    i++
                }
                // Villages are keyed by their integer Id and saved under activity.districtId, the
                // district selected when the reply arrives, not a district taken from the record.
                jsonArray = jsonObject.getJSONArray("data2")
                i = 0
                val length = jsonArray.length()
                while (i < length) {
                    val jSONObject2 = jsonArray.getJSONObject(i)
                    if (jSONObject2.length() > 0) {
                        val id = jSONObject2.getInt("Id")
                        val name = jSONObject2.getString("Name")
                        val updatedDate = jSONObject2.getString("UpdatedDate")
                        val talukaId = jSONObject2.getInt("TalukaId")
                        val cursor2 = activity.database.findVillageById(id)
                        if (cursor2.count <= 0) {
                            activity.database.insertVillage(
                                name,
                                activity.districtId,
                                talukaId,
                                id,
                                updatedDate
                            )
                        } else {
                            activity.database.updateVillage(
                                name,
                                activity.districtId,
                                talukaId,
                                id,
                                updatedDate
                            )
                        }
                        cursor2.close()
                        result = 1
                    } else {
                        result = 2
                    }
                    i++
                }

                // A non-empty first element clears all stored stock rows before inserting, so the
                // list is replaced rather than merged; if element 0 is empty, nothing is cleared
                // and later records are added to the existing rows.
                val arrayC = jsonObject.getJSONArray("data3")
                for (i in 0 until arrayC.length()) {
                    val obj = arrayC.getJSONObject(i)
                    if(obj.length() > 0){
                        if(i == 0){
                            activity.database.clearStocks()
                        }
                        val receiverPlotId = obj.getLong("ReceiverPlotId")
                        val receiverName = obj.getString("ReceiverName")
                        val receiverUpdatedDate = obj.getString("UpdatedDate")
                        val receiverFlagId = obj.getInt("ReceiverFlagId")
                        activity.database.insertStock(
                            receiverPlotId,
                            receiverName,
                            receiverUpdatedDate,
                            receiverFlagId
                        )
                        result = 1
                    }else{
                        result = 2
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
                result = 0
            }
            // The database writes above happen even when the activity is closing; only the dialogs
            // and toast are skipped, so none is attached to an activity that is going away.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            // Results 1 and 2 each show an AlertDialog whose OK handler does nothing beyond
            // closing it; result 0 shows a toast instead.
            if (result == 1) {
                val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                builder.setMessage(activity.resources.getString(R.string.census_data_successfully_updated))
                builder.setPositiveButton(
                    activity.resources.getString(R.string.ok)
                ) { dialog: DialogInterface?, which: Int ->
                    onSuccessDismissed(
                        dialog,
                        which
                    )
                }
                builder.show()
            } else if (result == 2) {
                val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                builder.setMessage(activity.resources.getString(R.string.census_data_up_to_date))
                builder.setPositiveButton(
                    activity.resources.getString(R.string.ok)
                ) { dialog: DialogInterface?, which: Int ->
                    onFailureDismissed(
                        dialog,
                        which
                    )
                }
                builder.show()
            }
            else {
                Util.showShortToastColored(activity.applicationContext,activity.resources.getString(R.string.parsing_error))
            }
        }

        private fun onSuccessDismissed(dialog: DialogInterface?, which: Int) {

        }

        private fun onFailureDismissed(dialog: DialogInterface?, which: Int) {

        }

        /**
         * Hides the progress dialog on every error, but only an HTTP 401 reply shows Util's alert
         * dialog; timeouts and other status codes end without any message.
         */
        private fun onVolleyError(activity: CensusDownloadActivity, error: VolleyError) {
            activity.progressDialog.hide()
            val networkResponse: NetworkResponse? = error.networkResponse
            if (networkResponse != null && networkResponse.statusCode == 401) {
                Util.showAlertDialog(activity)
            }
        }
    }
}
