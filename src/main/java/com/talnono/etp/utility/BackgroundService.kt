/*
 * Runs as a started Android service that performs one background sync job for each start request,
 * chosen by the intent's "FLAG" extra: it uploads unsynced camera-report photos, uploads invoice
 * photos, pulls vehicle and plot settings into the local database and shared preferences, reports
 * the app version, or fetches general officer data. onStartCommand refreshes the stored user id
 * before any job runs, and it sets plotId only for a vehicle update. Volley jobs share one lazily
 * created request queue, which onDestroy stops, while Retrofit jobs enqueue their own calls.
 * Results arrive in asynchronous callbacks, which share the dataBase, uploadStatus and uploadCount
 * fields.
 */
package com.talnono.etp.utility

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.BasicWrapper
import com.talnono.etp.model.GeneralDataResponse
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import java.net.URLEncoder
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.UnsupportedEncodingException

class BackgroundService : Service() {
    /**
     * Upload outcome written by the response callbacks: 1 on success, 2 when the server answers id
     * "0", and 3 on a rejection. Every in-flight request writes to this one field, so it holds
     * whatever the most recent callback set.
     */
    var uploadStatus = 0
    /**
     * Counts invoice photos the server accepted in the current batch. uploadInvoicePhotos resets
     * it to 0, and the completion toast appears only once it equals the number of rows queued.
     */
    var uploadCount = 0
    /**
     * Replaced with a new DataBase at the start of each job that touches local storage. Callbacks
     * read this field when they run, so they use whichever instance the latest job stored.
     */
    var dataBase: DataBase? = null
    /**
     * Set from the package's versionName in checkAppVersion, and written to the "Dwn" preferences
     * only after the server acknowledges it.
     */
    var appVersion: String? = ""
    /**
     * Re-read from the "USER_ID" preferences on every start. getGeneralData and checkAppVersion
     * pass it to Integer.parseInt, so it must hold a decimal integer when those jobs run.
     */
    private var userId: String? = ""
    /**
     * Holds the "FLAG" extra of the latest start request, which selects the job.
     */
    private var requestFlag: String? = ""
    /**
     * Set only for "Vehicle_Update" requests. It is sent as the PlotId query value and keys the
     * district, plot and material rows written from the response.
     */
    private var plotId: String? = ""
    private var date: String? = ""
    private var fakeApp: String? = ""
    private var message: String? = ""
    private var token: String? = ""
    private var information: String? = ""
    private var util = Util()
    /**
     * Each endpoint is concatenated once, when the service object is constructed, so a later
     * change to the service URL does not reach this instance.
     */
    private val vehicleLimitsUrl = Util.getServiceUrl() + "getInvoiceMaxDistanceAndMinQuantity_1_8"
    private val deliveryChallanUrl = Util.getServiceUrl() + "Upload_eTP_DeliveryChallanImage_1_8"
    private val savePlotVisitPhotoUrl = Util.getServiceUrl() + "SavePlotVisitPhoto_1_8"
    private val suspiciousPlotUrl = Util.getServiceUrl() + "Insert_Suspecious_Plot_Details_1_8"
    private val officersDataUrl = Util.baseUrl + "uploads/get-officers-data_V1"
    /**
     * Target of the multipart posts made for each unsynced camera report.
     */
    private val photoLogUrl = Util.getServiceUrl() + "Insert_Photo_Log_1_8"

    /**
     * Returning null means this service can only be started, never bound.
     */
    override fun onBind(arg0: Intent): IBinder? {
        return null
    }

    /**
     * Shared by all Volley requests from this service instance. getVolleyQueue creates it on first
     * use, and onDestroy clears it.
     */
    private var volleyQueue: RequestQueue? = null

    /**
     * Builds the queue on the application context rather than on the service, and caches it so
     * that later calls reuse the same queue.
     */
    private fun getVolleyQueue(): RequestQueue {
        return volleyQueue ?: Volley.newRequestQueue(applicationContext).also { volleyQueue = it }
    }

    /**
     * Stopping the queue halts its dispatchers, so Volley requests still waiting are not sent.
     * Retrofit calls are not part of this queue and carry on.
     */
    override fun onDestroy() {
        volleyQueue?.stop()
        volleyQueue = null
        super.onDestroy()
    }

    /**
     * Reads the stored information, token and user id, then runs at most one job chosen by the
     * FLAG extra. Returning START_REDELIVER_INTENT asks the system to restart the service with the
     * same intent if the process is killed before it finishes.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val sharedPreferences: SharedPreferences = getSharedPreferences("STORAGE", 0)
        information = sharedPreferences.getString("Information", "")
        val sharedPreferences2 = getSharedPreferences("SESSION", 0)
        token = sharedPreferences2.getString("token_Id", "")
        val sharedPreferences3 = getSharedPreferences("USER_ID", 0)
        userId = sharedPreferences3.getString("user_id", "")
        // A missing or unreadable extras bundle leaves bundle null, and the start request then
        // does nothing.
        var bundle: Bundle? = null
        try {
            bundle = intent.extras
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bundle != null) {
            requestFlag = bundle.getString("FLAG")
            // Jobs run only while a network is available. Offline, the request shows a toast and
            // runs nothing, and no retry is scheduled here.
            if (Util.isNetworkAvailable(applicationContext)) {
                // Exact string matches. A missing FLAG, or one not listed here, starts no job.
                if (requestFlag == "Invalid") {
                    uploadUnsyncedCameraReports()
                } else if (requestFlag == "Invoice") {
                    uploadInvoicePhotos()
                } else if (requestFlag == "Vehicle_Update") {
                    // plotId and date are stored in fields before updateVehicleDetails runs,
                    // because it reads plotId from the field rather than from a parameter.
                    plotId = bundle.getString("PlotID")
                    date = bundle.getString("Date")
                    updateVehicleDetails()
                } else if (requestFlag == "Version_Update") {
                    checkAppVersion()
                } else if (requestFlag == "general_data") {
                    getGeneralData()
                }
            } else {
                Util.showLongToastPlain(
                    applicationContext,
                    getString(R.string.pleaseCheckNetworkSettings)
                )
            }
        }
        // This value is returned on every path, including when no job was started.
        return START_REDELIVER_INTENT
    }

    /**
     * Asks the server for officer data for this user and app id. On a body statusCode of 200 it
     * stores the video duration and force-update flag in the "SETTINGS" preferences, and stores
     * responseData2, serialized by Gson, under "fakeApp" in the "Data" preferences.
     */
    private fun getGeneralData() {
        //appId data
        var appId: Int
        val appid: SharedPreferences = getSharedPreferences("Appid",
            MODE_PRIVATE
        )
        val appids  = appid.getString("appid", "").toString()

        // A missing or non-numeric "appid" falls back to 0. For example, "" throws
        // NumberFormatException and gives 0, while "12" gives 12.
        appId = try {
            appids.toInt()
        } catch (nfe: java.lang.Exception) {
            0
        }

        // The !! calls throw if ApiClient returns no Retrofit instance or no Call, so in that case
        // nothing is enqueued.
        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)

        // Precondition: userId must parse as an integer. Integer.parseInt throws before the call
        // is built, and nothing here catches it.
        val call = apiService.getOfficersData(Integer.parseInt(userId!!), appId)
        call!!.enqueue(object : Callback<GeneralDataResponse?> {
            override fun onResponse(call: Call<GeneralDataResponse?>, response: Response<GeneralDataResponse?>) {
                // Retrofit gives a null body for non-2xx replies or an empty payload. Both cases
                // reach the final else branch and are only logged.
                val generalDataResponse = response.body()
                if (generalDataResponse != null) {
                    Log.e("11 getGeneralData", generalDataResponse.statusCode.toString())

                    //emp data
                    if (generalDataResponse.statusCode == 200) {
                        // Reached only when the statusCode field inside the body is 200, which is
                        // separate from the HTTP status code. Any exception while writing the
                        // preferences is caught and logged, so a partial write is possible.
                        try {
                            val settingsPrefs = getSharedPreferences("SETTINGS", 0)
                            val editor = settingsPrefs.edit()
                            // Both values are stored as strings through toString, so readers must
                            // parse them back.
                            editor.putString("vidduration", generalDataResponse.responseData.durationInSeconds.toString())
                            editor.putString("isForceUpdate", generalDataResponse.responseData.isForceUpdate.toString())
                            editor.apply()

                            //fakeApp
                            val data = getSharedPreferences("Data",
                                MODE_PRIVATE
                            )
                            val editorData = data.edit()
                            val gson = Gson()
                            // Gson serializes a null responseData2 as the text "null", and that
                            // text is what gets stored.
                            val fakeApp = gson.toJson(generalDataResponse.responseData2) // It will be your api response
                            editorData.putString("fakeApp", fakeApp)
                            editorData.apply()
                            Log.e("Saved Data", "fakeApp: $fakeApp")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Log.e("11 log", "Error: data no found")
                    }
                } else {
                    Log.e("Log", "Error:   has failed to execute")
                }
            }

            // Called for I/O failures or conversion errors, not for HTTP error codes. The
            // throwable's text is shown to the user as a toast.
            override fun onFailure(call: Call<GeneralDataResponse?>, t: Throwable) {
                Log.e("11 log", t.toString())
                Util.showLongToastPadded(applicationContext, t.toString())
            }
        })
    }

    /**
     * Sends the user id, version name, version code and device description as a JSON body to
     * updateAppVersion. On a 200 statusCode it records the reported version name in the "Dwn"
     * preferences.
     */
    private fun checkAppVersion() {
        var versionCode = 0

        // If the package lookup throws, versionCode stays 0 and appVersion keeps its earlier
        // value, which starts out as "".
        try {
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        // "Android Device" is sent whenever Util.getDeviceInfo throws.
        var deviceinfo = "Android Device"
        try {
            deviceinfo = Util.getDeviceInfo()
        } catch (e: java.lang.Exception) {
        }

        // Gson writes a null appVersion as a JSON null.
        val obj = JsonObject()
        obj.addProperty("userId", Integer.parseInt(userId!!))
        obj.addProperty("appVersion", appVersion)
        obj.addProperty("versionCode", versionCode)
        obj.addProperty("deviceInfo", deviceinfo)

        Log.e("11 param", obj.toString())

        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)

        val call = apiService.updateAppVersion(obj)
        call!!.enqueue(object : Callback<BasicWrapper?> {
            override fun onResponse(call: Call<BasicWrapper?>, response: Response<BasicWrapper?>) {
                val wrapRes = response.body()
                if (wrapRes != null) {
                    Log.e("11 updateAppVersion", wrapRes.statusCode.toString())
                    if (wrapRes.statusCode == 200) {
                        try {
                            val dwnApp = getSharedPreferences("Dwn",
                                MODE_PRIVATE
                            )
                            val editor = dwnApp.edit()
                            // Stores the field as it stands when the response arrives, which is
                            // the value this call sent unless another start has changed it since.
                            editor.putString("appVersion", appVersion)
                            editor.apply()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Log.e("11 log", "Error: data no found")
                    }
                } else {
                    Log.e("Log", "Error:   has failed to execute")
                }
            }

            override fun onFailure(call: Call<BasicWrapper?>, t: Throwable) {
                Log.e("11 log", t.toString())
                Util.showLongToastPadded(applicationContext, t.toString())
            }
        })
    }

    /**
     * Sends a GET to vehicleLimitsUrl with PlotId and UserId, then parses response arrays data1 to
     * data8. Each array is handled in its own try block, so a missing or malformed array skips
     * only that section. data1 is the exception: it is read outside any inner try, and if it is
     * missing every later section is skipped.
     */
    private fun updateVehicleDetails() {
        val url = vehicleLimitsUrl
        try {
            // A new DataBase is stored in the field. The response listener reads the field later,
            // when the reply arrives.
            dataBase = DataBase(this)

            // getUrl reads these values to build the query string. Values may be null.
            val params: MutableMap<String, String?> = HashMap()
            params["PlotId"] = plotId
            params["UserId"] = userId
            Log.e("params is", "$params")

            // Captured because, inside the anonymous request object, this refers to the request.
            // The error listener needs the service as a context for its dialog.
            val service = this
            // Volley delivers this listener on the main thread, so all the database and preference
            // writes below run there.
            val mStringRequest: StringRequest = object : StringRequest(Request.Method.GET, url, { response ->
                try {
                    Log.e("11 minmax", "$response")
                    val jsonObject = JSONObject(response)

                    // Read outside the inner tries: without "data1", the JSONException is caught
                    // by the outermost handler, and data2 through data8 are never processed.
                    val jsonArray = jsonObject.getJSONArray("data1")
                    Log.e("11 all", jsonObject.toString())

                    try {
                        // Updates each vehicle type's limits. A missing MinInvoiceQuantity or
                        // MaxInvoiceDistance becomes 0. A missing VehicleTypeId ends the loop, and
                        // rows already updated stay updated.
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val vehicleTypeId = jsonObject.getInt("VehicleTypeId")
                            var minInvoiceQuantity = 0
                            try {
                                minInvoiceQuantity = jsonObject.getInt("MinInvoiceQuantity")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            var maxInvoiceDistance = 0
                            try {
                                maxInvoiceDistance = jsonObject.getInt("MaxInvoiceDistance")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            dataBase!!.updateVehicleMaster(
                                vehicleTypeId,
                                minInvoiceQuantity,
                                maxInvoiceDistance
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // Only the first element of data2 is used, and it becomes the district
                        // setting row for this plotId.
                        val jsonArray2 = jsonObject.getJSONArray("data2")
                        val jsonObject21 = jsonArray2.getJSONObject(0)
                        var isApplicableGeoInvoice = ""
                        isApplicableGeoInvoice = try {
                            jsonObject21.getString("IsApplicableGeoInvoice")
                        } catch (e: Exception) {
                            ""
                        }
                        // org.json returns a JSON null as the string "null", which maps here to
                        // "0" and then to 0.0. "12.5" parses to 12.5. A non-numeric value throws,
                        // and the whole data2 section is skipped.
                        val geoInvoiceDistance =
                            (if (jsonObject21.getString("GeoInvoiceDistance") == "null") 0 else jsonObject21.getString("GeoInvoiceDistance")).toString()
                        val gid =
                            if (geoInvoiceDistance != "0") java.lang.Double.parseDouble(geoInvoiceDistance) else 0.0
                        val districtSettingCursor = dataBase!!.findDistrictSettingByPlotId(plotId)
                        // Upsert by plotId: a matching row is updated, otherwise a new one is
                        // inserted. The cursor is used only for its count.
                        if (districtSettingCursor.count > 0) {
                            dataBase!!.updateDistrictSetting(
                                isApplicableGeoInvoice,
                                gid,
                                plotId
                            )
                        } else {
                            dataBase!!.insertDistrictSetting(isApplicableGeoInvoice, gid, plotId)
                        }
                        districtSettingCursor.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        val jsonArray3 = jsonObject.getJSONArray("data3")
                        val jsonObject31 = jsonArray3.getJSONObject(0)
                        var isApplicableGeoInvoice = ""
                        isApplicableGeoInvoice = try {
                            jsonObject31.getString("IsApplicableGeoInvoice")
                        } catch (e: Exception) {
                            ""
                        }
                        // Unlike data2, a missing or non-numeric distance here falls back to 0.0
                        // instead of skipping the section.
                        val geoInvoiceDistance1 = try {
                            jsonObject31.getDouble("GeoInvoiceDistance")
                        } catch (e: Exception) {
                            0.0
                        }
                        val plotSettingCursor = dataBase!!.findPlotSettingByPlotId(
                            plotId
                        )
                        if (plotSettingCursor.count > 0) {
                            dataBase!!.updatePlotSetting(
                                isApplicableGeoInvoice,
                                geoInvoiceDistance1,
                                plotId
                            )
                        } else {
                            dataBase!!.insertPlotSetting(
                                isApplicableGeoInvoice,
                                geoInvoiceDistance1,
                                plotId
                            )
                        }
                        plotSettingCursor.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        val jsonArray4 = jsonObject.getJSONArray("data4")
                        val js = jsonArray4.getJSONObject(0)
                        // All four keys are read before anything is written, so if any one of them
                        // is missing the section stops and none of the data4 values reach the
                        // preferences.
                        val isPaperless = js.getString("IsPaperless")
                        val brassFlag = js.getString("BrassFlag")
                        val plotType = js.getInt("PlotType")
                        val receiverFlagId = js.getInt("PlotReceiverFlagId")
                        // Ispaperless is written with one editor, and Plot_Type and ReceiverFlagId
                        // with a second editor on the same "APPLICATION" file. Both are applied
                        // asynchronously.
                        val application: SharedPreferences =
                            getSharedPreferences("APPLICATION", 0)
                        val editor = application.edit()
                        editor.putString("Ispaperless", isPaperless)
                        editor.apply()

                        //PlotType and receiver flag
                        val plotType2: SharedPreferences =
                            getSharedPreferences("APPLICATION", 0)
                        val editor2 = plotType2.edit()
                        editor2.putInt("Plot_Type", plotType)
                        editor2.putInt("ReceiverFlagId", receiverFlagId)
                        editor2.apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        val jsonArray5 = jsonObject.getJSONArray("data5")
                        // Upserts each material keyed by MaterialId and plotId. MaterialId arrives
                        // as a string and is converted with toInt, so "7" becomes 7, while a
                        // non-numeric value stops the remaining rows.
                        for (i in 0 until jsonArray5.length()) {
                            val js5 = jsonArray5.getJSONObject(i)
                            val materialId = js5.getString("MaterialId").toInt()
                            val material = js5.getString("Material")
                            val materialCursor =
                                dataBase!!.findMaterialByIdAndPlotId(materialId, plotId)
                            if (materialCursor.count > 0) {
                                dataBase!!.updateMaterialType(materialId, material, plotId)
                            } else {
                                dataBase!!.insertMaterial(materialId, material, plotId)
                            }
                            materialCursor.close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // Stocks are cleared only while processing a non-empty first element. An
                        // empty array keeps the old stocks. For [{}, {...}] the clear never runs,
                        // and the second row is appended to the existing ones.
                        val jsonArray6 = jsonObject.getJSONArray("data6")
                        for (i in 0 until jsonArray6.length()) {
                            val js6 = jsonArray6.getJSONObject(i)
                            if (js6.length() > 0) {
                                if (i == 0) {
                                    dataBase!!.clearStocks()
                                }
                                val receiverPlotId = js6.getLong("ReceiverPlotId")
                                val receiverName = js6.getString("ReceiverName")
                                val updatedDate = js6.getString("UpdatedDate")
                                val receiverFlagId = js6.getInt("ReceiverFlagId")
                                dataBase!!.insertStock(
                                    receiverPlotId,
                                    receiverName,
                                    updatedDate,
                                    receiverFlagId
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // The owner details are cleared before the loop. If a row fails partway,
                        // only the rows inserted before it remain.
                        val jsonArray = jsonObject.getJSONArray("data7")
                        Log.e("plot", jsonArray.toString())

                        dataBase!!.clearOwnerDetails()

                        // Declared outside the loop, so values carry from one row to the next. For
                        // plotId, latitude and longitude this matters, because they are assigned
                        // only when the new text is usable.
                        var id = ""
                        var ownerName = ""
                        var plotNoWithName = ""
                        var plotNo = ""
                        var village = ""
                        var taluka = ""
                        var district = ""
                        var estNo = ""
                        var strtDate: String? = ""
                        var endDate: String? = ""
                        var validity = ""
                        // This local shadows the plotId field inside this block. Its starting
                        // value of 0 is what a first row with an empty PlotId receives.
                        var plotId = 0L
                        var latitude = 0f
                        var longitude = 0f
                        var isReceiver: String
                        var brasFlag: String
                        var processTypeId: String
                        var secondType: String
                        var plotType = ""
                        var ispaperless = ""
                        var appTypeId: String
                        var is_eTP_PhotoCompulsory = ""
                        var ReceiverFlagId = ""
                        var etpVehiclePhotoFlag = ""
                        var excavatedFlag = ""
                        var mineralUnit: String

                        for (i in 0 until jsonArray.length()) {
                            val jsonObject7 = jsonArray.getJSONObject(i)
                            id = jsonObject7.getString("Id")
                            ownerName = jsonObject7.getString("Name")
                            plotNoWithName = jsonObject7.getString("PlotName")
                            plotNo = jsonObject7.getString("PlotNo")
                            district = jsonObject7.getString("District")
                            village = jsonObject7.getString("Village")
                            taluka = jsonObject7.getString("Taluka")
                            strtDate = jsonObject7.getString("DurationFrom")
                            endDate = jsonObject7.getString("DurationTo")
                            estNo = jsonObject7.getString("OrderNo")
                            val plotIdText = jsonObject7.getString("PlotId")
                            val lat = jsonObject7.getString("Latitude")
                            val lng = jsonObject7.getString("Longitude")
                            ispaperless = jsonObject7.getString("IsPaperless")
                            brasFlag = jsonObject7.getString("BrassFlag")
                            isReceiver = jsonObject7.getString("IsReceiver")
                            processTypeId = jsonObject7.getString("ProcessingTypeId")
                            appTypeId = jsonObject7.getString("ApplicationTypeId")
                            is_eTP_PhotoCompulsory = jsonObject7.getString("Is_eTP_PhotoCompulsory")
                            Log.e("11 PhotoCom", "$is_eTP_PhotoCompulsory")
                            secondType = jsonObject7.getString("SecondaryTypeId")
                            plotType = jsonObject7.getInt("PlotType").toString()
                            ReceiverFlagId = jsonObject7.getInt("PlotReceiverFlagId").toString()
                            etpVehiclePhotoFlag = jsonObject7.getString("etpVehiclePhotoFlag")
                            Log.e("11 etpVehiclePhotoFlag", "$etpVehiclePhotoFlag")
                            excavatedFlag = jsonObject7.getString("IsUploadExcavation")
                            // A row without MineralUnit is stored with "brass".
                            try {
                                mineralUnit = jsonObject7.getString("MineralUnit")
                            } catch (e: Exception) {
                                mineralUnit = "brass"
                                e.printStackTrace()
                            }

                            // An empty plot id keeps the previous value
                            if (plotIdText != "") {
                                plotId = plotIdText.toLong()
                            }
                            try {
                                // The literal "anyType{}", or text that does not parse, leaves
                                // latitude unchanged from the previous row, or at 0 for the first
                                // row. The same holds for longitude below.
                                if (lat != "anyType{}") {
                                    latitude = lat.toFloat()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            try {
                                if (lng != "anyType{}") {
                                    longitude = lng.toFloat()
                                }
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }

                            // Excavation flag saved locally
                            val sharedPrefs = getSharedPreferences(
                                "BrassFlag",
                                MODE_PRIVATE
                            )
                            // excavatedFlag is stored under a key that includes the plot id text,
                            // for example "excavatedFlag15". etpVehiclePhotoFlag uses a single
                            // key, so the last row's value is the one that remains.
                            val editor = sharedPrefs.edit()
                            editor.putString("excavatedFlag$plotIdText", excavatedFlag)
                            editor.putString("etpVehiclePhotoFlag", etpVehiclePhotoFlag)
                            editor.apply()

                            // A non-empty date in day-month-year order is rewritten to
                            // year-month-day. Text that does not parse, including a JSON null
                            // returned as "null", is kept as it is. An empty value becomes "up".
                            if (strtDate != null && strtDate != "") {
                                val inputFormat: DateFormat =
                                    SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                                val outputFormat: DateFormat =
                                    SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                                try {
                                    strtDate = outputFormat.format(inputFormat.parse(strtDate))
                                } catch (e: ParseException) {
                                }
                            } else {
                                strtDate = "up"
                            }
                            if (endDate != null && endDate != "") {
                                val inputFormat: DateFormat =
                                    SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                                val outputFormat: DateFormat =
                                    SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                                try {
                                    endDate = outputFormat.format(inputFormat.parse(endDate))
                                } catch (e: ParseException) {
                                }
                            } else {
                                endDate = "up"
                            }
                            // Every owner row is stored with the same "-" validity.
                            validity = "-"
                            // Removes every hyphen, so "P-12-A" becomes "P12A".
                            if (plotNoWithName.contains("-")) {
                                plotNoWithName = plotNoWithName.replace("-", "")
                            }

                            // Inserts one owner row per data7 element, using this row's fields
                            // plus any plotId, latitude or longitude carried over from earlier
                            // rows.
                            dataBase!!.insertOwnerDetail(
                                id,
                                ownerName,
                                plotNoWithName,
                                plotNo,
                                village,
                                taluka,
                                district,
                                estNo,
                                strtDate,
                                endDate,
                                validity,
                                plotId,
                                latitude,
                                longitude,
                                isReceiver,
                                brasFlag,
                                processTypeId,
                                secondType,
                                plotType,
                                ispaperless,
                                appTypeId,
                                is_eTP_PhotoCompulsory,
                                ReceiverFlagId,
                                mineralUnit
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        val versions: SharedPreferences =
                            getSharedPreferences("vehicle_update", 0)
                        // Advances a counter stored as a string: "0" becomes "1", "1" becomes "3",
                        // "2" becomes "3", and "3" becomes "1". After the first run it therefore
                        // alternates between "1" and "3".
                        val vehicle = versions.getString("vehicle_up", "0")
                        var version_up = vehicle
                        if (vehicle == "1") {
                            version_up = "2"
                        }
                        version_up = if (version_up == "2") "3" else "1"
                        val editor1 = versions.edit()
                        editor1.putString("vehicle_up", version_up)
                        editor1.apply()

                        // Save new etpTypes data
                        try {
                            // The data8 array is stored as raw JSON text under "eTPType". If data8
                            // is missing, the previously stored value stays.
                            val jsonArray7 = jsonObject.getJSONArray("data8")
                            val etpTypesJson = jsonArray7.toString()
                            Log.e("11 epfor",etpTypesJson)
                            val dataPrefs = getSharedPreferences("Data",
                                MODE_PRIVATE
                            )
                            val editor = dataPrefs.edit()
                            editor.putString("eTPType", etpTypesJson.toString())
                            editor.apply()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error ->
                val networkResponse = error.networkResponse
                // Only a 401 reply triggers a response here, an alert built on the service
                // context. Timeouts and other status codes are dropped without any message.
                if (networkResponse != null) {
                    val statusCode = networkResponse.statusCode
                    if (statusCode == 401) {
                        Util.showAlertDialog(service)
                    }
                }
            }) {
                // Volley calls this when it sends the request. The headers are read from the
                // preferences at that moment: the "accessToken" entry, and the user id encrypted
                // by Util.encryptAesPkcs7 with newlines removed. If any step throws, the headers
                // added so far are sent, which may be none.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    try {
                        val sharedPreferences: SharedPreferences =
                            getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                        val accessToken =
                            sharedPreferences.getString("accessToken", "") ?: ""
                        val sharedPreferences2 =
                            getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                        val userId = sharedPreferences2.getString("user_id", "").toString()
                        Log.e("API_HEADERS", "userId: $userId")
                        val encryptedUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey())
                        headers["Authorization"] = accessToken
                        headers["UserId"] =
                            Util.removeNewlines(encryptedUserId)
                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }
                    return headers
                }
                    // Volley uses this URL in place of the base URL. The first parameter is joined
                    // with "?" and the rest with "&", for example base?PlotId=15&UserId=3. HashMap
                    // iteration can put the pairs in either order.
                    override fun getUrl(): String {
                        val uriBuilder = StringBuilder(url)

                        var paramIndex = 1

                        // Each key and value is form-encoded as UTF-8, so spaces become "+" and
                        // reserved characters become percent escapes.
                        for ((key, value) in params) {
                            try {
                                val encodedKey = URLEncoder.encode(key, "UTF-8")
                                val encodedValue = URLEncoder.encode(value, "UTF-8")

                                if (paramIndex == 1) {
                                    uriBuilder.append("?$encodedKey=$encodedValue")
                                } else {
                                    uriBuilder.append("&$encodedKey=$encodedValue")
                                }
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                            paramIndex++
                        }
                        return uriBuilder.toString()
                    }
                }


            // A 30000 ms initial timeout, with Volley's default retry count and backoff
            // multiplier.
            mStringRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            val requestQueue = getVolleyQueue()
            requestQueue.add(mStringRequest)
            Log.e("requestQueue is", "$mStringRequest")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * For each unsynced camera-report row, watermarks the photo with its coordinates and creation
     * time, compresses it, and posts it with its form fields to photoLogUrl. Every row gets its
     * own queued request. A reply with id "1" marks that row as synced.
     */
    private fun uploadUnsyncedCameraReports() {
        dataBase = DataBase(this)
        val cameraReportCursor = dataBase!!.findUnsyncedPlotCameraReports()
        if (cameraReportCursor.count > 0) {
            while (cameraReportCursor.moveToNext()) {

                // Columns are read by position: 0 to 5, then 7 and 8, with column 6 unused. They
                // must match the column order of findUnsyncedPlotCameraReports.
                val reportId = cameraReportCursor.getInt(0)
                val plotId = cameraReportCursor.getInt(1)
                val logId = cameraReportCursor.getString(2)
                val cLatitude = cameraReportCursor.getDouble(3)
                val cLongitude = cameraReportCursor.getDouble(4)
                val createdOn = cameraReportCursor.getString(5)
                val remark = cameraReportCursor.getString(7)
                // Each row must have a file path, because the !! throws on null and nothing here
                // catches it.
                val filePath = cameraReportCursor.getString(8)!!
                // Keeps the last path segment, so "/a/b/img_1.jpg" becomes "img_1.jpg".
                val imageName = filePath.substring(filePath.lastIndexOf("/") + 1)

                // BitmapFactory.decodeFile returns null for a missing or unreadable file.
                // addWatermark then throws on the null, and imageByte becomes null.
                val imageByte: ByteArray? = try {
                    val bitmap = BitmapFactory.decodeFile(filePath)
                    val newBitmap = addWatermark(
                        applicationContext, bitmap,
                        "Lat/Long - " + cLatitude + "," + cLongitude + ", Date - " + createdOn
                    )
                    Util.compressBitmap(newBitmap, applicationContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }


                // The overrides supply the auth headers, the text form fields and the "Photo" file
                // part for this row. Every value they use is captured from the current cursor row.
                val volleyMultipartRequest: VolleyMultipartRequest =
                    object : VolleyMultipartRequest(Request.Method.POST, photoLogUrl,
                        com.android.volley.Response.Listener<NetworkResponse> { response ->
                            try {
                                // The body must be JSON with an "id" string. A reply that is not
                                // JSON, or has no id, falls into the catch and shows the
                                // not-uploaded toast.
                                val responseBody = String(response.data, charset("UTF-8"))
                                Log.e("11 response ", responseBody)
                                val jsonObject = JSONObject(responseBody)
                                val id = jsonObject.getString("id")
                                // An id other than the values listed leaves uploadStatus as an
                                // earlier response set it, so the toast below then repeats that
                                // earlier outcome.
                                when (id) {
                                    "1" -> {
                                        uploadStatus = 1
                                        // The row is marked synced using its log id, its plot id
                                        // and its report id. The plot id Int becomes a Long
                                        // through its string form, so 15 gives "15" and then 15L.
                                        dataBase!!.markPlotCameraReportSynced(
                                            logId!!.toLong(),
                                            ("" + plotId).toLong(),
                                            reportId
                                        )
                                    }

                                    "0" -> uploadStatus = 2
                                    "-1", "Not Saved" -> uploadStatus = 3
                                }
                                if (uploadStatus == 1) {
                                    Util.showLongToastPlain(
                                        applicationContext,
                                        getString(R.string.invoiceUploadedSuccess)
                                    )
                                } else if (uploadStatus == 2) {
                                    Util.showLongToastPlain(
                                        applicationContext,
                                        getString(R.string.invoiceUploadeNotdSuccess)
                                    )
                                } else if (uploadStatus == 3) {
                                    Util.showLongToastPlain(
                                        applicationContext,
                                        getString(R.string.invoiceUploadedFailure)
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Util.showLongToastPlain(
                                    applicationContext,
                                    getString(R.string.invalidPhotoNotUploaded)
                                )
                                Log.e("11 Error", "" + e.message)
                            }
                        }, com.android.volley.Response.ErrorListener { error ->
                            error.printStackTrace()
                            // A 401 also shows the alert dialog. Every error, 401 or not, ends
                            // with the not-uploaded toast.
                            val networkResponse = error.networkResponse
                            if (networkResponse != null) {
                                val statusCode = networkResponse.statusCode
                                if (statusCode == 401) {
                                    Util.showAlertDialog(this@BackgroundService)
                                }
                            }
                            Util.showLongToastPlain(
                                applicationContext,
                                getString(R.string.invalidPhotoNotUploaded)
                            )
                            Log.e("11 Error", "" + error.message)
                        }) {
                        // Builds the same two headers as the vehicle request, except that the
                        // encrypted user id is URL-encoded here instead of having its newlines
                        // stripped.
                        override fun getHeaders(): Map<String, String> {
                            val headers = HashMap<String, String>()
                            try {
                                val sharedPreferences = applicationContext
                                    .getSharedPreferences(
                                        "SESSION",
                                        Context.MODE_PRIVATE
                                    )
                                val accessToken =
                                    sharedPreferences.getString("accessToken", "") ?: ""
                                val sharedPreferences2 = applicationContext
                                    .getSharedPreferences(
                                        "USER_ID",
                                        Context.MODE_PRIVATE
                                    )
                                val userId = sharedPreferences2.getString("user_id", "") ?: ""
                                val encryptedUserId = URLEncoder.encode(
                                    Util.encryptAesPkcs7(
                                        userId,
                                        Util.getEncryptionKey()
                                    ), "UTF-8"
                                )
                                headers["Authorization"] = accessToken
                                headers["UserId"] = encryptedUserId
                            } catch (e: Exception) {
                                Log.e("API_HEADERS", "Error preparing headers", e)
                            }
                            return headers
                        }

                        // These fields travel as text parts next to the photo. Numbers are turned
                        // into text by string concatenation.
                        override fun getParams(): Map<String, String> {
                            val params: MutableMap<String, String> =
                                HashMap()
                            params["log_ID"] = "" + logId
                            params["lat"] = "" + cLatitude
                            params["longi"] = "" + cLongitude
                            params["remark"] = remark
                            // The userId field is filled from the row's plot id column.
                            params["userId"] = "" + plotId
                            params["ImageName"] = imageName
                            return params
                        }

                        // Sends a single part named "Photo" under the original file name.
                        // imagename is used only for the log line.
                        override fun getByteData(): Map<String, DataPart> {
                            val params: MutableMap<String, DataPart> =
                                HashMap()
                            val imagename = System.currentTimeMillis()
                            // imageByte is null when the image could not be decoded or
                            // watermarked.
                            params["Photo"] = DataPart(imageName, imageByte)
                            Log.e("imagename", "$imagename.png")
                            return params
                        }
                    }

                val requestQueue =
                    getVolleyQueue()
                requestQueue.add(volleyMultipartRequest)
            }
        }
        cameraReportCursor.close()
    }

    /**
     * For each photo row that findPlotPhotosNotFlagged returns, watermarks the image with its
     * coordinates and the current time, builds an OkHttp multipart body, and sends it through
     * Retrofit's insertplotPhotos. A statusCode of "200" sets that row's flag to 1.
     */
    private fun uploadInvoicePhotos() {
        try {
            dataBase = DataBase(this)
            // Cleared before queuing, because the completion check compares it with this batch's
            // row count.
            uploadCount = 0
            val plotPhotoList = dataBase!!.findPlotPhotosNotFlagged()
            if (plotPhotoList.count > 0) {
                // The toast appears only when the accepted uploads reach this count. With 3 rows
                // and 3 accepted replies it shows after the third, but if one is rejected the
                // counter stops at 2 and no toast appears.
                val count = plotPhotoList.count
                while (plotPhotoList.moveToNext()) {
                    val rowId = plotPhotoList.getInt(0) // Primary Key Value
                    val plotId = plotPhotoList.getInt(2)
                    val clatitude = plotPhotoList.getDouble(4)
                    val clongitude = plotPhotoList.getDouble(5)
                    val filePath = plotPhotoList.getString(7)!!
                    val imageName = filePath.substring(filePath.lastIndexOf("/") + 1)

                    var imageByte: ByteArray?
                    try {
                        val bitmap = BitmapFactory.decodeFile(filePath)
                        // The watermark carries the time of upload. Camera reports use the row's
                        // stored creation time instead.
                        val dateTime = Util.getCurrentDateTime()
                        val newBitmap: Bitmap = addWatermark(
                            applicationContext, bitmap,
                            "Lat/Long - $clatitude,$clongitude, Date - $dateTime"
                        )
                        imageByte = Util.compressBitmap(newBitmap, applicationContext)
                    } catch (e: Exception) {
                        imageByte = null
                        e.printStackTrace()
                    }

                    val multipartBuilder = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)

                    // All fields are text parts. userId must be non-null, because the !! would
                    // otherwise throw, and the outer catch would end the remaining rows.
                    multipartBuilder.addFormDataPart("PlotId", "" + plotId)
                        .addFormDataPart("Latitude", "" + clatitude)
                        .addFormDataPart("Longitude", "" + clongitude)
                        .addFormDataPart("Remark", "Invoice")
                        .addFormDataPart("UserId", userId!!)
                        .addFormDataPart("ImagePath", "")

                    // Falls back to an empty file part when the image could not be prepared
                    try {
                        // imageByte!! throws when the image could not be prepared, and that is
                        // what leads to the empty fallback part.
                        multipartBuilder.addFormDataPart(
                            "files",
                            imageName,
                            RequestBody.create(MultipartBody.FORM, imageByte!!)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        multipartBuilder.addFormDataPart(
                            "files",
                            imageName,
                            RequestBody.create(MultipartBody.FORM, "")
                        )
                    }

                    // Build the final multipart request
                    val requestBody = multipartBuilder.build()

                    // Call API to insert plot photos
                    val call =
                        ApiClient.createRetrofit(this@BackgroundService, Util.rootUrl)!!
                            .create(ApiInterface::class.java).insertplotPhotos(requestBody)

                    // On failure the error is only logged. This row's flag is not updated, and
                    // neither uploadCount nor uploadStatus changes.
                    call!!.enqueue(object : Callback<ModelPhotoResponce> {
                        override fun onFailure(
                            call: Call<ModelPhotoResponce>,
                            t: Throwable
                        ) {
                            Log.e("ContentValues", t.toString())
                        }

                        override fun onResponse(
                            call: Call<ModelPhotoResponce>,
                            response: Response<ModelPhotoResponce>
                        ) {
                            Log.e(
                                "ContentValues",
                                "onResponse: response   " + response.code()
                            )
                            // A null body, as happens after an HTTP error, changes nothing and
                            // shows no toast.
                            if (response.body() != null) {
                                // The server's statusCode is compared as the string "200", not as
                                // a number.
                                if (response.body()!!.statusCode == "200") {
                                    uploadCount++
                                    uploadStatus = 1
                                    dataBase!!.updatePlotPhotoFlag(1, rowId)
                                } else {
                                    uploadStatus = 3
                                }

                                // Runs after every non-null reply, but becomes true only once
                                // every queued row has been accepted.
                                if (uploadCount == count) {
                                    if (uploadStatus == 1) {
                                        Util.showLongToastPlain(
                                            applicationContext,
                                            getString(R.string.invoiceUploadedSuccess)
                                        )
                                    } else if (uploadStatus == 2) {
                                        Util.showLongToastPlain(
                                            applicationContext,
                                            getString(R.string.invoiceUploadeNotdSuccess)
                                        )
                                    } else {
                                        Util.showLongToastPlain(
                                            applicationContext,
                                            getString(R.string.invoiceUploadedFailure)
                                        )
                                    }
                                }


                            }
                        }
                    })
                }
            }
            // The callbacks work on values copied from each row, not on the cursor, so closing it
            // here does not affect replies still on their way.
            plotPhotoList.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a mutable copy of src with gText drawn near-white, centered horizontally, with its
     * baseline 10 px above the bottom edge. A null src throws at the !!, and both upload jobs
     * catch that.
     */
    fun addWatermark(gContext: Context, src: Bitmap?, gText: String): Bitmap {
        val scale = gContext.resources.displayMetrics.density
        // Copying leaves the decoded source bitmap unchanged and gives a mutable bitmap that the
        // Canvas can draw on.
        val result = src!!.copy(src.config, true)
        val canvas = Canvas(result)
        val paintText = Paint(Paint.ANTI_ALIAS_FLAG)
        paintText.color = Color.rgb(252, 252, 252)
        // 15 is scaled by screen density and truncated: a density of 2.0 gives 30 px, and 1.5
        // gives 22 px.
        paintText.textSize = (15 * scale).toInt().toFloat() //set text size here
        paintText.setShadowLayer(1f, 0f, 1f, Color.WHITE)

        val rectText = Rect()
        paintText.getTextBounds(gText, 0, gText.length, rectText)
        // The left edge is half of the leftover width. A 1000 px bitmap with 400 px of text starts
        // it at x = 300. Text wider than the bitmap gets a negative x and is clipped on both
        // sides.
        canvas.drawText(gText, ((result.width - rectText.width()) / 2).toFloat(), (result.height - 10).toFloat(), paintText)
        return result
    }



}
