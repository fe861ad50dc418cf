package com.talnono.etp.billing_agent

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.talnono.adapter.AppsAdapter
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.utility.ApkInfoExtractor
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.Util
import org.json.JSONArray
import org.json.JSONObject
import pl.peltatro.searchablespinner.SearchableSpinner

open class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var binding: CreateInterstateEtpBinding? = null
    private var districtId: Int = 0
    private var baseUrl: String? = null
    private var userId = ""
    private var talukaId: Int = 0
    private var villageId: Int = 0
    private var stateId: Int = 0
    private var vehicleId: Int = 0
    private var locationType: Int = 0
    private var villageName = ""
    private var talukaName = ""
    private var townName = ""
    private var authToken = ""
    private var districtName: String? = null
    private var preferences: SharedPreferences? = null
    private var networkMode = ""
    private var networkModeValue = ""
    private var invoiceDate = ""
    private var fullNumber = ""
    private var fullVariable = ""
    private var selectedValue: String? = null
    private var amount = 0.0
    private var searchText = ""
    private var primaryCode = ""
    private var ownerContactText: String? = null
    private var ownerAddressText: String? = null
    private var districtCode: String? = null
    private var photoFlag: String? = null
    private var fromPlace = ""
    private var lastSelection: String? = null
    private var crusherId: String = "0"
    private var errorFlag = 0
    private var plotId: String? = null
    private val villageUrl: String

    private var addVehicleButton: Button? = null
    lateinit var permissions: Array<String>
    private var statusText: TextView? = null
    private var actionLayout: LinearLayout? = null
    private var carrierLayout: LinearLayout? = null
    private var buttonRow: LinearLayout? = null
    private var bottomLayout3: LinearLayout? = null
    private var onlineInfoLayout: LinearLayout? = null
    private var detailsLayout: LinearLayout? = null
    private var optionsLayout: LinearLayout? = null
    private var searchableSpinner: SearchableSpinner? = null

    private var chassisRadio: RadioButton? = null
    private var remarksInput: EditText? = null
    private var destinationView: TextView? = null
    private var etPlace: EditText? = null
    private var etRemarks: EditText? = null
    private var consigneeInput: EditText? = null
    private var amountInput: EditText? = null
    private var areaInput: EditText? = null
    private var cityField: EditText? = null
    private var boundaryInput: EditText? = null
    private var ownRadio: RadioButton? = null
    private var consumerRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null
    private var radioGroup: RadioGroup? = null
    private var stateSpinner: Spinner? = null
    private var districtSpinner: Spinner? = null
    private var talukaSpinner: Spinner? = null
    private var townSpinner: Spinner? = null
    private var villageSpinner: Spinner? = null
    private var districtSpinner2: Spinner? = null
    private var vehicleClassSpinner: Spinner? = null
    private var addImageLayout: LinearLayout? = null
    private var iconView: ImageView? = null
    private var addressLineField: EditText? = null
    private var districtCodeInput: EditText? = null

    private var khasraNo: String? = null
    private var khasraNumber: String = ""
    private var dialogMessage: String? = null
    private var installedApps: List<Any?> = ArrayList()
    private var fakeAppNames = ArrayList<String>()
    private var districtList: MutableList<Any> = ArrayList()
    private var districtNames = ArrayList<String>()
    private var filterText = ""
    lateinit var progressDialog: Dialog
    private var engineInput: EditText? = null
    private var engineSizeInput: EditText? = null
    private var searchButton: ImageButton? = null
    private var itemListView: ListView? = null
    private var btnAddRoute: Button? = null
    private var btnLocate: ImageButton? = null
    private var backButton: Button? = null
    private var btnCancel: Button? = null
    private var submitButton: Button? = null
    private var locLayout: LinearLayout? = null
    private var etMobile: EditText? = null
    private var currentVehicleNo: String? = null
    private var database: DataBase? = null
    private lateinit var googleMap: GoogleMap

    fun dismissSearchDialog() {
        supportFragmentManager.p0("SearchDialog")
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        this.googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
    }

    override fun onPause() {
        super.onPause()
        dismissSearchDialog()
        binding!!.mapView.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val length = permissions.size
        for (index in 0 until length) {
            if (ContextCompat.checkSelfPermission(this, permissions[index]) == PackageManager.PERMISSION_GRANTED) {
                if (permissions[index] == "android.permission.ACCESS_COARSE_LOCATION") {
                    loadGpsLocation()
                }
            } else {
                Util.showMessage(this, "Permission denied, Please allow all permission..")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
        districtList.clear()
        fakeAppNames.clear()
        try {
            installedApps = ApkInfoExtractor(this).getUserLauncherPackages()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val sharedPreferences = getSharedPreferences("Data", MODE_PRIVATE)
        val string = sharedPreferences.getString("fakeApp", "")
        try {
            val jSONArray = JSONArray(string)
            for (i in 0 until jSONArray.length()) {
                fakeAppNames.add(jSONArray.getJSONObject(i)!!.getString("appName"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Collect the installed apps that appear in the stored fake app list
        try {
            if (fakeAppNames.size > 0) {
                for (index in installedApps.indices) {
                    if (fakeAppNames.contains(installedApps[index])) {
                        districtList.add(installedApps[index]!!)
                    }
                }
                val fakeDetector = fakeLocationDetector()
                if (!districtList.isEmpty()) {
                    try {
                        progressDialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    fakeDetector.showAppList(this, districtList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding!!.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding!!.mapView.onSaveInstanceState(outState)
    }

    inner class fakeLocationDetector {

        fun showAppList(activity: Activity?, list: List<Any>) {
            this@InterstateEtp.activeDialog = Dialog(activity!!)
            this@InterstateEtp.activeDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this@InterstateEtp.activeDialog!!.setCancelable(false)
            this@InterstateEtp.activeDialog!!.setContentView(R.layout.fake_app_list)
            val rv = this@InterstateEtp.activeDialog!!.findViewById(R.id.rv_list_genric) as RecyclerView
            rv.layoutManager = GridLayoutManager(activity, 1)
            rv.adapter = AppsAdapter(activity, list)


            val ivPosBtnLayout = this@InterstateEtp.activeDialog!!.findViewById(R.id.ivPosBtn) as TextView
            ivPosBtnLayout.setOnClickListener {
                this@InterstateEtp.getItemList().clear()
                this@InterstateEtp.getFakeAppNames().clear()
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startMain)
                this@InterstateEtp.activeDialog!!.cancel()
            }

            this@InterstateEtp.activeDialog!!.show()
        }

    }

    fun getTotalAreaInput() = this.plotId

    fun getStateId(): Int {
        return this.stateId
    }

    fun getMobileInput() = etMobile

    fun getRemarksInput() = remarksInput

    fun getAreaInput() = areaInput

    fun getFakeAppNames() = this.fakeAppNames

    fun getSharedPrefs() = this.preferences

    fun setVillageId(id: Int) {
        villageId = id
    }

    fun getSelectedIndex(): Int = vehicleId

    fun setLocationType(locationType: Int) {
        this.locationType = locationType
    }

    fun setSelectedName(name: String?) {
        this.dialogMessage = name
    }



    fun disableForm() {
        binding!!.selectionLayout.isEnabled = false
        iconView!!.isEnabled = false
        vehicleClassSpinner!!.isEnabled = false
        binding!!.selectionLayout.isEnabled = false
        destinationView!!.isEnabled = false
        talukaSpinner!!.isEnabled = false
        stateSpinner!!.isEnabled = false
        townSpinner!!.isEnabled = false
        villageSpinner!!.isEnabled = false
        districtSpinner2!!.isEnabled = false
        searchableSpinner!!.isEnabled = false
        ownRadio!!.isEnabled = false
        talukaRadio!!.isEnabled = false
        engineInput!!.isEnabled = false
        btnLocate!!.isEnabled = false
        vehicleClassSpinner!!.isEnabled = false
        binding!!.selectionLayout.isEnabled = false
        districtSpinner!!.isEnabled = false
        talukaSpinner!!.isEnabled = false
        searchButton!!.visibility = View.INVISIBLE
        districtSpinner!!.isEnabled = false
        radioGroup!!.isEnabled = false
        chassisRadio!!.isEnabled = false
        consumerRadio!!.isEnabled = false
        btnAddRoute!!.isEnabled = false
        areaInput!!.isEnabled = false
        amountInput!!.isEnabled = false
        etPlace!!.isEnabled = false
        boundaryInput!!.isEnabled = false
        consigneeInput!!.isEnabled = false
        districtCodeInput!!.isEnabled = false
        addVehicleButton!!.isEnabled = false
        etMobile!!.isEnabled = false
        itemListView!!.isEnabled = false
        etMobile!!.isEnabled = false
        remarksInput!!.isEnabled = false
        cityField!!.isEnabled = false
        addressLineField!!.isEnabled = false
        etRemarks!!.isEnabled = false
        engineSizeInput!!.isEnabled = false
        backButton!!.visibility = View.VISIBLE
        btnCancel!!.isEnabled = false
        submitButton!!.isEnabled = false
        if(networkMode=="Online"){
            onlineInfoLayout!!.visibility = View.VISIBLE
            actionLayout!!.visibility = View.VISIBLE
        }

    }
    fun getOtherRadio() = talukaRadio

    inner class adapter : BaseAdapter() {
        override fun getCount(): Int {
            System.out.println(arraylist.size)
            return arraylist.size
        }

        override fun getItem(position: Int): Any {
            return 0
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View? {

            var convertView = view

            if (convertView == null) {
                val mInflater = layoutInflater
                convertView = mInflater.inflate(R.layout.list, null)
            }


            val tv = convertView?.findViewById<View>(R.id.tvText) as TextView


            tv.text = "" + arraylist[position]
            tv.setTypeface(null, Typeface.BOLD);


            return convertView
        }

    }

    fun getPlotNumberInput() = amountInput

    fun getPhoneInput() = etPlace
    fun getStatusText() = statusText

    fun getBoundaryInput() = boundaryInput

    fun getPlotId(): EditText? = this.districtCodeInput
    fun getResultsList(): ListView? = this.itemListView

    fun getPriceInput(): EditText? = this.consigneeInput
    fun getOwnRadio() = ownRadio
    fun showMessageDialog(msg: String?) {
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.MyDialogTheme)
        alertDialogBuilder.setMessage(msg)
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.ok)) { dialog, id -> }
        alertDialogBuilder.show()
    }

    fun fetchVillages() {
        try {

            progressDialog.show()
            val url = villageUrl

            var str: String?
            var strTwo: String?

            if (locationType == 0) {
                val cursor =
                    database!!.fetch_village_update_date(districtId, talukaId)

                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    str = cursor.getString(0)
                } else {
                    str = ""
                }
                cursor.close()

                if (str != null) {
                    strTwo = ""
                } else {
                    strTwo = ""
                    str = ""
                }
            } else {
                val cursor =
                    database!!.fetch_town_update_date(districtId, talukaId)

                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    strTwo = cursor.getString(0)
                } else {
                    strTwo = ""
                }
                cursor.close()

                if (strTwo != null) {
                    str = ""
                } else {
                    strTwo = ""
                    str = ""
                }
            }

            val param: MutableMap<String, String?> = HashMap()
            param.put("DistrictId", "" + districtId)
            param.put("TalukaId", "" + talukaId)
            param.put("IsTown", "" + locationType)
            param.put("UserId", userId)
            param.put("VillageUpdatedDate", str)
            param.put("TownUpdatedDate", strTwo)
            param.put("PlotId", plotId)
            param.put("ReceiverPlotUpdatedDate", "")
            Log.e("params is", "" + param)
            val sr = object : StringRequest(
                Request.Method.POST,
                url,
                Response.Listener {
                    Log.e("response is", "" + it)
                    if (locationType == 0) {
                        database!!.insertVillageData("" + it)
                    } else {
                        database!!.insertTownData("" + it)
                    }
                    progressDialog.dismiss()

                    try {
                        val jObjError = JSONObject(it)
                        Log.e("jobjcoming is",""+jObjError)

                        if (locationType == 1) {
                            database!!.totalTownCount(talukaId)?.let { totalSize ->
                                database!!.getTownDataFromTaluka(
                                    talukaId
                                )?.let { it1 ->
                                    for (i in it1.indices) {


                                        val arr = jObjError.getJSONArray("TwonName")
                                        for (i in 0 until arr.length()) {
                                            villageArrayList.add(i + 1, arr.getString(i))
                                        }


                                        arraylist = ArrayList()
                                        for (i in it1.indices) {
                                            arraylist.add( it1[i].townName
                                            )
                                        }
                                        if(arraylist.size==0){
                                            binding!!.cbNoTown.isVisible = true
                                            addImageLayout!!.isVisible = true
                                            binding!!.linear50.isVisible = true
                                        }

                                        townSpinner!!.onItemSelectedListener = this
                                    }
                                }
                            }
                        } else {
                            database!!.totalVillageCount(talukaId)?.let { totalSize ->
                                database!!.getVillageDataFromTaluka(
                                    talukaId
                                )?.let { it1 ->
                                    for (i in it1.indices) {
                                        villageArrayList.add(
                                            (i + 1).toString() + ". " + it1[i].villageName
                                        )


                                        arraylist = ArrayList()
                                        for (i in it1.indices) {
                                            arraylist.add( it1[i].villageName
                                            )
                                        }
                                        var arrayAdapter = ArrayAdapter(
                                            this,
                                            com.orgutil.R.layout.order_print_spinner,
                                            arraylist
                                        )
                                        villageSpinner!!.adapter = arrayAdapter

                                        villageSpinner!!.onItemSelectedListener = this
                                    }
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener {
                    progressDialog.dismiss()
                    it.printStackTrace()
                }
            ) {
                override fun getParams(): MutableMap<String, String?> = param
            }
            sr.retryPolicy = DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            HttpsTrustManager.initialize()


            var requestQueue: RequestQueue = Volley.newRequestQueue(this.getApplicationContext())
            requestQueue.add(sr)
        }
        catch (e : Exception) {
            e.printStackTrace()
        }
    }


    fun parsePolyline(polylineString: String) {
        val polylinePoints = mutableListOf<LatLng>()
        polylinePoints.clear()

        // Split the polyline data into points

        val polylineSplitList = polylineString.split(",")

        for (point in polylineSplitList) {

            // Each point is "longitude latitude" separated by whitespace
            val coordinates = point.trim().split("\\s+".toRegex())
            if (coordinates.size >= 2) {
                // Parsing latitude and longitude
                val longitude = coordinates[0].toDoubleOrNull()
                val latitude = coordinates[1].toDoubleOrNull()

                if (latitude != null && longitude != null) {
                    polylinePoints.add(LatLng(latitude, longitude))
                }
            }
       }

        drawRoute(polylinePoints)

    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    fun getMapLayout() = bottomLayout3
}
