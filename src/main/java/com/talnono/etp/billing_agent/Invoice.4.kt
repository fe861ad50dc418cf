package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.CrusherStockData
import com.talnono.etp.model.CrusherStockWraper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.GPSTracker

import com.talnono.etp.utility.Util
import com.tmd.utils.VerticalScrollView
import java.io.File
import java.io.IOException
import pl.peltatro.searchablespinner.SearchableSpinner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    private val categoryId = 6
    private var userId: String = ""
    private var defaultQty: String = ""
    private lateinit var lastInvoiceNo: String

    private val context: Context = this

    private var gpsTracker: GPSTracker? = null
    private var latitude = 0.0
    private var longitude = 0.0
    private val censusDetailsUrl =
        Util.mainUrl + "UserAuth/GetVillageAndTown?ParaData=JC7KRWh3BaQWVbAz2skIwyYgFeDzSSyyQBD8yuwtDCA="

    private fun fetchCrusherStock() {

        var censusId = ""
        // Precondition: both radio buttons must already be bound, or the `!!` throws. The card
        // option sends the town id and resets the talukaId field to 0. That reset stays for later
        // calls, including fetchVillages. The credit option sends the village id. With neither
        // checked, censusId stays empty.
        if (cardRadio!!.isChecked) {
            censusId = "" + townId
            talukaId = 0
        } else if (creditRadio!!.isChecked) {
            censusId = "" + villageId
        }


        val retrofit = ApiClient.createRetrofit(context, Util.masterUrl)
        val apiInterface = retrofit!!.create(ApiInterface::class.java)
        loadingDialog().show()
        val call: Call<CrusherStockWraper>? = apiInterface.getPlotsByPlotTypeDistrictTaluka(
            userId,
            defaultQty,
            "" + districtId,
            "" + talukaId,
            "" + materialId,
            censusId,
            plotId
        )
        Log.e(
            "11 userid",
            "" + userId + ", plottype " + defaultQty + ", dist " + districtId + ", taluka " + talukaId + ", material " + materialId + ", censusid " + censusId
        )
        call!!.enqueue(object : Callback<CrusherStockWraper> {
            override fun onResponse(
                call: Call<CrusherStockWraper>,
                response: Response<CrusherStockWraper>
            ) {
                // Retrofit gives a null body for a non-2xx HTTP reply, so this branch covers both
                // transport success and server errors. The 200 test below is the status code
                // inside the body, not the HTTP code.
                if (response.body() != null) {
                    val crusherStockData: CrusherStockWraper = response.body()!!
                    if (crusherStockData.getStatusCode() == 200) {
                        try {
                            val temp: List<CrusherStockData> =
                                crusherStockData.getCrusherStockData()!!
                            // Every plot name is copied into selectedItems in productList order,
                            // so index i in one matches index i in the other.
                            productList.addAll(temp)

                            for (i in productList.indices) {
                                selectedItems.add(productList.get(i).getPlotName())
                            }
                            loadingDialog().dismiss()
                            reload()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.no_internet_connection)
                            )
                        }

                    } else {
                        loadingDialog().dismiss()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.data_not_found)
                        )
                    }
                } else {
                    loadingDialog().dismiss()
                    Log.e("Log", "Error:" + "   " + "has failed to execute")
                }
            }

            override fun onFailure(call: Call<CrusherStockWraper>, t: Throwable) {
                loadingDialog().dismiss()
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.no_internet_connection)
                )
            }
        })
    }

    companion object {
        /**
         * Check if all permissions are well accepted by user.
         */
        fun hasPermission(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }
    }

    private var labelText: TextView? = null
    private var descriptionView: TextView? = null
    private var dateLayout: LinearLayout? = null
    private var summaryText: TextView? = null
    private var layoutNumber: LinearLayout? = null
    private var consumerLayout: LinearLayout? = null
    private var layoutFooter: LinearLayout? = null
    private var buttonContainer: LinearLayout? = null
    private var creditRadio: RadioButton? = null
    private var cardRadio: RadioButton? = null
    private var censusId: String? = null
    private var categoryVisibility: String? = null
    private var stockType: String? = null

    private lateinit var driverList: ArrayList<String>
    private var districtList = ArrayList<String>()
    private lateinit var coarseLocationTag: String
    private lateinit var approvalFlag: String

    private lateinit var billNo: String
    private lateinit var series: String
    private lateinit var discountText: String
    private lateinit var itemList: ArrayList<String>
    private lateinit var consigneeAddress: String

    private var paperlessFlag: String? = null

    private var searchableSpinner: SearchableSpinner? = null
    private lateinit var lastSearchKey: String

    private var villageId = 0
    private var townId = 0
    private var consumerId: String? = null
    private var isTown = 0
    private lateinit var status: String
    private var districtId = 0
    private lateinit var driverMobile: String
    private var materialId = 0
    private var plotId: String = ""
    private var talukaId = 0
    private lateinit var materialNames: ArrayList<String>


    private lateinit var mobileNumber: String
    private lateinit var lastDriverNo: String
    private lateinit var dataItems: ArrayList<String>

    private var database: DataBase? = null

    lateinit var progressDialog: Dialog


    private fun requestLocationPermission() {
        gpsTracker = GPSTracker(this)
        // When a fix is available, the coordinates are taken from Util's stored last position, not
        // read from the tracker here.
        if (gpsTracker!!.canGetLocation()) {
            latitude = Util.lastLatitude
            longitude = Util.lastLongitude
        } else {
            // Without GPS hardware the user only sees a toast. The prompt to turn location on is
            // offered only when the hardware exists and the GPS provider is off.
            if (!gpsTracker!!.hasGpsProvider(this)) {
                Util.showShortToastColored(this, resources.getString(R.string.no_gps))
            }
            val locationManager = this.getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker!!.hasGpsProvider(this)) {
                    gpsTracker!!.enableLocation(this, context)
                }
            }
        }
    }

    private fun onAlertDialogClick(dialog: DialogInterface, which: Int) {

    }

    private fun calculateDistanceMiles(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Double {
        // Spherical law of cosines on angles in degrees. The central angle in degrees times 60
        // gives nautical miles (one per arc minute), and times 1.1515 gives statute miles.
        // Example: (0,0) to (1,0) gives acos(cos 1°) = 1°, so 60 × 1.1515 = 69.09 miles.
        val theta = lon1 - lon2
        var dist = (Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2))
                + (Math.cos(toRadians(lat1))
                * Math.cos(toRadians(lat2))
                * Math.cos(toRadians(theta))))
        dist = Math.acos(dist)
        dist = toDegrees(dist)
        // in miles
        dist = dist * 60 * 1.1515
        return dist
    }

    private fun toRadians(degrees: Double): Double {
        // Example: 180 degrees becomes π, 90 becomes π/2.
        return degrees * Math.PI / 180
    }

    private fun fetchVillages() {

        try {
            loadingDialog().show()
            val url = censusDetailsUrl
            var lsatUpdatedVillageDate: String? = ""
            var lsatUpdatedTownDate: String? = ""

            // isTown decides which local table supplies its latest update date. Only that date is
            // sent; the other date parameter stays "".
            if (isTown == 0) {
                val query = database!!.findLatestVillageUpdateByTaluka(districtId, talukaId)
                if (query.count > 0) {
                    query.moveToFirst()
                    lsatUpdatedVillageDate = query.getString(0)
                }
                query.close()
                // The cursor can return SQL NULL, for example MAX over no rows. Replacing it with
                // "" lets the value go into the non-null parameter map.
                if (lsatUpdatedVillageDate == null) {
                    lsatUpdatedVillageDate = ""
                }
            } else {
                val query = database!!.findLatestTawnUpdateByTaluka(districtId, talukaId)
                if (query.count > 0) {
                    query.moveToFirst()
                    lsatUpdatedTownDate = query.getString(0)
                }
                query.close()
                if (lsatUpdatedTownDate == null) {
                    lsatUpdatedTownDate = ""
                }
            }
            val params: MutableMap<String, String> = HashMap()
            params["DistrictId"] = "" + districtId
            params["TalukaId"] = "" + talukaId
            params["IsTown"] = "" + isTown
            params["UserId"] = userId
            params["VillageUpdatedDate"] = lsatUpdatedVillageDate
            params["TownUpdatedDate"] = lsatUpdatedTownDate
            params["PlotId"] = plotId
            params["ReceiverPlotUpdatedDate"] =  ""
            Log.e("params is", "" + params)
            val stringRequest = object : StringRequest(Request.Method.POST, url,
                { response ->
                    loadingDialog().dismiss()
                    var isInserted = 0
                    try {
                        Log.e("11 responce", "" + response)
                        val jsonObject = JSONObject(response)

                        // Every entry of "data1" is stored under the current districtId and
                        // talukaId. isInserted becomes 1 only if at least one row was written. If
                        // parsing fails midway, rows already written stay in the database.
                        val jsonArray = jsonObject.getJSONArray("data1")
                        for (i in 0 until jsonArray.length()) {
                            val dataObject = jsonArray.getJSONObject(i)
                            val id = dataObject.getInt("Id")
                            val districtName = dataObject.getString("Name")
                            val updatedDate = dataObject.getString("UpdatedDate")
                            database!!.insertVillage(
                                districtName,
                                districtId,
                                talukaId,
                                id,
                                updatedDate
                            )
                            isInserted = 1
                        }

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // The list is reloaded only when something new arrived. An empty "data1" array
                    // leaves the spinner as it was.
                    if (isInserted == 1) {
                        loadDistricts()
                    } else if (isInserted == 3) {
                        districtList.clear()
                        districtList.add("--Select--")
                        val villageAdapter =
                            ArrayAdapter(this, android.R.layout.simple_spinner_item, districtList)
                        villageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        searchableSpinner!!.setAdapter(villageAdapter)
                    }
                },
                { volleyError ->
                    loadingDialog().dismiss()
                    val response = volleyError.networkResponse
                    if (response != null) {
                        // Only 401 gets a visible reaction. Other HTTP errors, and failures with
                        // no network response such as timeouts, just close the loading dialog.
                        when (response.statusCode) {
                            401 ->
                                Util.showAlertDialog(this)
                            else -> {
                            }
                        }
                    }
                }) {
                // Volley sends this map as a form-encoded POST body.
                override fun getParams(): MutableMap<String, String> {
                    return params
                }
            }
            // 30-second timeout, one retry, default backoff multiplier.
            stringRequest.retryPolicy =
                DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            val queue = Volley.newRequestQueue(applicationContext)
            queue.add(stringRequest)

        } catch (ex: Exception) {
            ex.printStackTrace()
            loadingDialog().dismiss()
        }
    }

    private fun scrollToBottom(view: VerticalScrollView) {
        view.scrollTo(0, view.bottom)
    }

    private fun onPermissionDialogClick(dialog: DialogInterface, which: Int) {

    }

    private fun onSettingsDialogClick(dialog: DialogInterface, which: Int) {

    }

    private fun onLocationDialogClick(dialog: DialogInterface, which: Int) {

    }

    private fun launchCamera(id: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                // If the file cannot be created, the IOException is swallowed and no camera is
                // launched.
                photoFile = createImageFile(true)
            } catch (ex: IOException) {
                // Error occurred while creating the File

            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match the FileProvider declared in the manifest, or
                // getUriForFile throws.
                val photoURI =
                    FileProvider.getUriForFile(this, "com.talnono.etp.private.fileprovider", photoFile)
                // With EXTRA_OUTPUT set, the camera writes the full image to photoFile. id comes
                // back as the request code in onActivityResult, which tells separate captures
                // apart.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, id)
            }
        }
    }


    private fun hideKeyboard() {
        // hideSoftInputFromWindow needs a window token from a focused view. Without focus, the
        // keyboard is left as it is.
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


}
