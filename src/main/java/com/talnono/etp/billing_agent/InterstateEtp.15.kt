package com.talnono.etp.billing_agent

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.ModelEtpFor
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import org.json.JSONArray
import pl.peltatro.searchablespinner.SearchableSpinner

/**
 * Screen for creating an ETP from a plot: plot and owner details come from the local DataBase,
 * agent settings from several SharedPreferences files, and the vehicle from intent extras or a
 * lookup; scanned ETP numbers are collected in a list.
 */
class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    var phoneInput: EditText? = null
    private var headerLayout: LinearLayout? = null
    private var permitNumber: String? = null
    var etRemarks: EditText? = null
    private var footerLayout: LinearLayout? = null
    private var validFrom: String? = null
    private var quantityInput: EditText? = null
    private var infoLayout: LinearLayout? = null
    private var validTo: String? = null
    private var distanceField: EditText? = null
    private var summaryLayout: LinearLayout? = null
    var driverNameInput: EditText? = null
    private var detailsLayout: LinearLayout? = null
    private var ownerName: String? = null
    private var rateInput: EditText? = null
    private var routeLayout: LinearLayout? = null
    private var capacity: String? = null
    private var plotId: String? = null
    private var districtSpinner2: Spinner? = null
    private var routeInput: EditText? = null
    private var locationLayout: LinearLayout? = null
    private var ownerName2: String? = null
    private var villageSpinner: Spinner? = null
    private var submitButton: Button? = null
    private var receiverLayout: LinearLayout? = null
    private var districtSpinner3: Spinner? = null
    private var confirmButton: Button? = null
    private var talukaSpinner: Spinner? = null
    private var lastIssueLabel: Button? = null
    private var townSpinner: Spinner? = null
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var backButton: Button? = null
    private var saveButton: Button? = null
    private var scanButton: ImageButton? = null
    private var locateButton: ImageButton? = null
    private var vehicleId = 0
    var etpListView: ListView? = null
    private var districtId = 0
    private var database: DataBase? = null
    private var codeThree = 0
    private var latitude = 0.0
    private var vehicleTypeSpinner: Spinner? = null
    private var cameraLayout: RelativeLayout? = null
    private var codeFour = 0
    private var imageView: ImageView? = null
    private var allowedWeight = 0
    private var searchableSpinner: SearchableSpinner? = null
    private var codeFive = 0
    private var longitude = 0.0
    private var oldFormatRadio: RadioButton? = null
    private var departmentId2 = 0
    private var userId2 = 0
    private var newFormatRadio: RadioButton? = null
    private var codeSix = 0
    private var destinationView: TextView? = null
    private var ownRadio: RadioButton? = null
    private var departmentId = 0
    private var googleMap: GoogleMap? = null
    private var unitLabel: TextView? = null
    private var talukaRadio: RadioButton? = null
    private var appId: String? = null
    private var gpsTracker: GPSTracker? = null
    private var ownerNameLabel: TextView? = null
    private var formatGroup: RadioGroup? = null
    private var vehicleNumber: String? = null
    private var appPreferences: SharedPreferences? = null
    private var sourceNameLabel: TextView? = null
    private var radioMode: RadioGroup? = null
    private var sessionPreferences: SharedPreferences? = null
    private var khasraNoLabel: TextView? = null
    private var plotAreaLabel: TextView? = null
    private var vehicleId2 = 0
    private var ownerId = 0
    private var addPhotoLabel: TextView? = null
    private var agentMobileLabel: TextView? = null
    private var ownerAddressLabel: TextView? = null
    private var ownerContactLabel: TextView? = null
    private var sourceLayout: LinearLayout? = null
    private var permitLabel: TextView? = null
    private var destinationLayout: LinearLayout? = null
    private var selectedPosition = 0
    private var validityLabel: TextView? = null
    private var materialLayout: LinearLayout? = null
    private var ownerMobile: String? = null
    private var selectedIndex = 0
    var vehicleOwnerLabel: TextView? = null
    private var quantityLayout: LinearLayout? = null
    private var driverName: String? = null
    private var barcodeSetting = 0
    private var photoContainer: LinearLayout? = null
    private var driverMobile: String? = null
    /**
     * Both the length filter of the scan field and the completion check in its watcher use this
     * value.
     */
    var filterLength = 0
    private var ownerDetailsLayout: LinearLayout? = null
    private var imageCount = 0
    private var txtTitle: TextView? = null
    private var stockLayout: LinearLayout? = null
    private var binding: CreateInterstateEtpBinding? = null
    var ownerMobileLabel: TextView? = null
    private var barcodeLayout: LinearLayout? = null
    private var vehicleSectionLayout: LinearLayout? = null
    var oldVehicleLayout: LinearLayout? = null
    private var plotOwnerName: String? = null
    var newVehicleLayout: LinearLayout? = null
    private var sourceName: String? = null
    private var isPhoto: String? = null
    var capacityLabel: TextView? = null
    private var khasraNo: String? = null
    var sixDigitInput: EditText? = null
    private var plotArea: String? = null
    var amountInputField: EditText? = null
    private var currentVehicleNo: String? = null
    private var districtCode: String? = null
    var notesInput: EditText? = null
    private var brassLayout: LinearLayout? = null
    var districtCodeInput: EditText? = null
    private var paperlessLayout: LinearLayout? = null
    var boundaryInputField: EditText? = null
    private var royaltyLayout: LinearLayout? = null
    var priceInputField: EditText? = null
    private var permitLayout: LinearLayout? = null
    private var ownerAddressText: String? = null
    var etPlace: EditText? = null
    private var remarkLayout: LinearLayout? = null
    private var ownerContactText: String? = null
    private var searchText: String? = ""
    val activityContext: Context = this
    private var vehicleList = ArrayList<Any>()
    private var materialNames = ArrayList<String>()
    private var districtList = ArrayList<String>()
    private var talukaList = ArrayList<Any>()
    private var townList = ArrayList<Any>()
    private var receiverName: String? = ""
    private var newState: String? = ""
    private var newDistrict: String? = ""
    private var newSeries: String? = ""
    private var oldState: String? = ""
    private var oldNumber: String? = ""
    private var fullNumber: String? = ""
    private var formatType: String? = ""
    private var newNumber: String? = ""
    private var informationData: String? = ""
    private var directive: String? = ""
    /**
     * Starts at 1 and keeps that value if the material lookup in onCreate throws.
     */
    private var materialId = 1
    private var scannedEtp: String? = ""
    private var transitFlag: String? = "0"
    private var khasraNumber: String? = ""
    private var latitudeText: String? = ""
    private var longitudeText: String? = ""
    private var userId: String? = ""
    private var flagValue: String? = ""
    private var imagePath: String? = ""
    private var imageName: String? = ""
    private var networkMode: String? = ""
    private var lastResult: String? = ""
    private var materialUnit: String? = ""
    private var brassFlag: String? = ""
    private var remarkText: String? = ""
    private var routeList = ArrayList<Any>()
    private var districtList2 = ArrayList<ModelEtpFor>()
    private var etpTypeNames = ArrayList<String>()
    private val logTag: String
    private var permissionRequestCode: Int
    var selectedStrings: Array<String>
    private var imageList2: ArrayList<ModelImageUpload>
    private val cameraRequestCode: Int
    private val galleryRequestCode: Int
    private val locationRequestCode: Int
    private var items: ArrayList<Any>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, or the request
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        // The post runs loadSpinnerData only after onCreate has returned and the view is attached,
        // so it sees the fully set-up views and lists below, not an empty screen.
        window.decorView.post {
            loadSpinnerData()
        }

        binding = CreateInterstateEtpBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.u(false)
        supportActionBar!!.s(true)
        supportActionBar!!.t(true)
        txtTitle = findViewById(R.id.textTitle)
        txtTitle!!.text = resources.getString(R.string.new_etp)
        toolbar.setNavigationOnClickListener { view ->
            this.onBackPressed()
        }
        // permitAll lifts the main-thread checks for this thread, so disk or network work started
        // from onCreate and the listeners below is not flagged or stopped by the default policy.
        val policy: StrictMode.ThreadPolicy =
            StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        database = DataBase(this)
        items.clear()

        val extras = intent.extras!!
        flagValue = extras.getString("FLAG")
        networkMode = extras.getString("Status")

        loadingDialog = ProgressDialogs.createProgressDialog(this)
        progressDialog = ProgressDialogs.createProgressDialog(this)

        // Up to Android 10 (Q) the storage write permission is requested with the camera; on later
        // versions only CAMERA.
        selectedStrings = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }

        // plotId falls back to "0" only if reading the extra throws; a missing key leaves it null.
        try {
            plotId = extras.getString("PlotID")
        } catch (e: Exception) {
            e.printStackTrace()
            plotId = "0"
        }

        val cursor = database!!.fetch_particular_owner(plotId)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            ownerId = cursor.getInt(0)
            sourceName = cursor.getString(2)
            // khasraNumber takes the DISTRICT column here; it is the key for the district lookup
            // that sets codeSix just below.
            khasraNumber = cursor.getString(cursor.getColumnIndex("DISTRICT"))
            isPhoto = cursor.getString(cursor.getColumnIndex("PLOT_ISPHOTO_FLAG"))
            materialUnit = cursor.getString(cursor.getColumnIndex("PLOT_MATERIAL_UNIT"))
        } else {
            val intent1 = Intent(this, PlotSelection::class.java)
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // finish() only marks the activity to close. The rest of onCreate still runs, with the
            // owner fields left at their defaults.
            finish()
            startActivity(intent1)
            overridePendingTransition(R.anim.enter, R.anim.exit)
            Util.showLongToastPadded(this@InterstateEtp, getString(R.string.alert_material))
        }
        cursor.close()

        Log.e("11 material_unit ", materialUnit)

        // codeSix stays 0 when no district row matches or the lookup throws; otherwise it takes
        // column 2 of that row.
        codeSix = 0
        try {
            val cursor1 = database!!.fetch_pertuclarDistrict(khasraNumber)
            if (cursor1.count != 0) {
                cursor1.moveToFirst()
                codeSix = cursor1.getInt(2)
            }
            cursor1.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initViews()

        Log.e("11 isphoto", "" + isPhoto)
        // The same upload entry fills every photo slot
        if (isPhoto == "1") {
            val upload = ModelImageUpload()
            imageList2.add(upload)
            imageList2.add(upload)
            imageList2.add(upload)
            photoContainer!!.visibility = View.VISIBLE
        } else {
            photoContainer!!.visibility = View.GONE
            val upload = ModelImageUpload()
            imageList2.add(upload)
            imageList2.add(upload)
        }

        // Permissions are requested only when at least one of them is not yet granted.
        if (!hasPermissions(this, *selectedStrings)) {
            ActivityCompat.requestPermissions(
                this,
                selectedStrings,
                permissionRequestCode
            )
        }

        // Units match case-insensitively; an unmatched or null unit is shown as stored.
        if (materialUnit.equals("brass", ignoreCase = true)) {
            unitLabel!!.text = getString(R.string.brass)
        } else if (materialUnit.equals("ton", ignoreCase = true)) {
            unitLabel!!.text = getString(R.string.MT)
        } else if (materialUnit.equals("Cubic Meter", ignoreCase = true)) {
            unitLabel!!.text = getString(R.string.content)
        } else {
            unitLabel!!.text = materialUnit
        }

        //================Taking Information From Shared Preferences=====================================================
        var preferences = getSharedPreferences("LOCATION", MODE_PRIVATE)
        // Both ids default to 0 when no location has been saved.
        departmentId2 = preferences.getInt("district_id", 0)
        departmentId = preferences.getInt("taluka_id", 0)
        informationData = ""
        preferences = getSharedPreferences("STORAGE", MODE_PRIVATE)
        informationData = preferences.getString("Information", "")!!
        preferences = getSharedPreferences("SESSION", MODE_PRIVATE)
        directive = preferences.getString("token_Id", "")
        barcodeSetting = preferences.getInt("barcodesetting", 0)
        preferences = getSharedPreferences("Appid", MODE_PRIVATE)
        appId = preferences.getString("appid", "")
        appPreferences = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = appPreferences!!.getString("user_id", "")
        // USER_ID must hold a numeric user_id. The empty default makes toInt() throw
        // NumberFormatException.
        userId2 = userId!!.toInt()
        preferences = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        lastResult = preferences.getString("Ispaperless", "0")
        preferences = getSharedPreferences("call_version", MODE_PRIVATE)
        // version_update is reset to "0" every time this screen is created.
        val editor = preferences.edit()
        editor.putString("version_update", "0")
        editor.apply()

        preferences = getSharedPreferences("BrassFlag", MODE_PRIVATE)
        brassFlag = preferences.getString("BrassFlag", "0")
        Log.e("BrassFlag", "-->$brassFlag")

        preferences = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        codeFour = preferences.getInt("Plot_Type", 0)
        codeThree = preferences.getInt("ReceiverFlagId", 0)
        //================Print all taken information in log file===================================================
        Log.e("plotid", plotId!!)
        Log.e("userid", userId!!)
        Log.e("BrassFlag", brassFlag!!)
        Log.e("plot_type", "" + codeFour)
        Log.e("ispaperless", lastResult!!)
        Log.e("appid", appId!!)
        Log.e("ReceiverFlagId", "" + codeThree)
        // Barcode length depends on the barcode setting
        if (barcodeSetting == 0) {
            filterLength = 14
        } else if (barcodeSetting == 1) {
            filterLength = 15
        } else if (barcodeSetting == 2) {
            filterLength = 16
        } else if (barcodeSetting == 3) {
            filterLength = 12
        } else if (barcodeSetting == 4) {
            filterLength = 13
        }
        // The same filterLength drives the completion check in the scan watcher, so both must use
        // one value.
        sixDigitInput!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(filterLength))
        // Distance accepts at most 5 characters of decimal input, e.g. "123.5".
        distanceField!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        distanceField!!.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        //===============Load the materials from the downloaded master=============
        loadMaterialData()
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_item,
                materialNames
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            districtSpinner2!!.adapter = spinnerArrayAdapter
            districtSpinner2!!.onItemSelectedListener = this
            // Right after the adapter is set, the selection is position 0. If materialNames is
            // empty this index throws, the catch swallows it, and materialId keeps its initial 1.
            districtCode = materialNames[districtSpinner2!!.selectedItemPosition]
            Log.e("Material", "mm-$districtCode")
            val c2 = database!!.fetch_particular_material(districtCode)
            // No matching material row means materialId 0.
            if (c2.count != 0) {
                c2.moveToFirst()
                materialId = c2.getInt(0)
            } else {
                materialId = 0
            }
            c2.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //====================Load the districts======================================================================
        loadDistricts()

        codeFive = 1
        val cursor1 = database!!.fetch_perticular_district(
            departmentId2
        )
        // currentVehicleNo receives column 1 of the saved district row and is matched by value;
        // indexOf gives -1 when the name is not in districtList.
        if (cursor1.count > 0) {
            cursor1.moveToFirst()
            currentVehicleNo = cursor1.getString(1)
            districtSpinner3!!.setSelection(
                districtList.indexOf(
                    currentVehicleNo
                )
            )
        }
        cursor1.close()
        // Ispaperless is stored as text. Its default "0" matches neither branch, so both layouts
        // keep their XML visibility.
        if (lastResult == "true") {
            brassLayout!!.visibility = View.GONE
            paperlessLayout!!.visibility = View.VISIBLE
        } else if (lastResult == "false") {
            // BrassFlag "1" shows the brass section only, "2" shows both sections; any other value
            // changes nothing.
            if (brassFlag == "1") {
                brassLayout!!.visibility = View.VISIBLE
                paperlessLayout!!.visibility = View.GONE
            } else if (brassFlag == "2") {
                brassLayout!!.visibility = View.VISIBLE
                paperlessLayout!!.visibility = View.VISIBLE
            }
        }
        // Every input starts disabled; only the "From service" branch below enables them again.
        saveButton!!.isEnabled = false
        sixDigitInput!!.isEnabled = false
        distanceField!!.isEnabled = false
        submitButton!!.isEnabled = false
        routeInput!!.isEnabled = false
        quantityInput!!.isEnabled = false
        rateInput!!.isEnabled = false
        vehicleTypeSpinner!!.isEnabled = false
        binding!!.textView26.isEnabled = false
        districtSpinner2!!.isEnabled = false
        ownRadio!!.isEnabled = false
        talukaRadio!!.isEnabled = false
        locateButton!!.isEnabled = false
        villageSpinner!!.isEnabled = false
        notesInput!!.isEnabled = false
        districtSpinner3!!.isEnabled = false
        talukaSpinner!!.isEnabled = false
        townSpinner!!.isEnabled = false

        // Being offline only shows a warning; setup continues.
        if (!Util.isNetworkAvailable(activityContext)) {
            Util.showLongToastPadded(this@InterstateEtp, getString(R.string.offline_status))
        }

        // Layout depends on the receiver flag of the logged-in agent
        if (codeThree == 1) {
            ownRadio!!.isChecked = true
            locationLayout!!.visibility = View.VISIBLE
            initializeSpinners()
        } else if (codeThree == 0) {
            ownRadio!!.isChecked = true
            locationLayout!!.visibility = View.VISIBLE
            initializeSpinners()
            if (codeFour == 2) {
                agentMobileLabel!!.text = resources.getString(R.string.vehicle_agent_mobile_no)
            }
        } else if (codeThree == 2) {
            radioMode!!.visibility = View.GONE
            loadStockSpinner()
            stockLayout!!.visibility = View.VISIBLE
            receiverLayout!!.visibility = View.GONE
            locationLayout!!.visibility = View.GONE
            ownerDetailsLayout!!.visibility = View.GONE
            vehicleSectionLayout!!.visibility = View.GONE
            if (codeFour == 2) {
                agentMobileLabel!!.text = resources.getString(R.string.vehicle_agent_mobile_no)
            }
        }
        val pr = getSharedPreferences("Data", MODE_PRIVATE)
        val etpTypeJson = pr.getString("eTPType", "")
        try {
            // The empty default "" is not a JSON array and throws, so a missing eTPType list
            // closes the screen through the catch.
            val typeArray = JSONArray(etpTypeJson)
            districtList2.clear()
            etpTypeNames.clear()
            // Index 0 of both lists is a placeholder, so districtList2 and etpTypeNames stay
            // aligned by position for the spinner.
            etpTypeNames.add("--Select--")
            val defaultType = ModelEtpFor()
            defaultType.amount = "0"
            defaultType.label = ""
            districtList2.add(defaultType)
            for (i in 0 until typeArray.length()) {
                val jsonObject = typeArray.getJSONObject(i)
                val id = jsonObject.getString("id")
                val receiverFlag = jsonObject.getString("receiverFlag")
                val plotTypeId = jsonObject.getString("plotTypeId")
                val etpType = ModelEtpFor()
                // Fields are reused: amount holds the type id, label the receiverFlag, balance the
                // plotTypeId.
                etpType.amount = id
                etpType.label = receiverFlag
                etpType.balance = plotTypeId
                districtList2.add(etpType)
                etpTypeNames.add(receiverFlag)
            }
            loadTypes()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
        //====================Setup search dialog======================================================================
        setupSearchableDialog()

        destinationView!!.setOnClickListener { showList() }

        locateButton!!.setOnClickListener { openGoogleMaps() }
        //==================Open camera========================
        imageView!!.setOnClickListener { v -> startCamera(v) }
        // A long press on the image offers deletion instead of opening the camera.
        imageView!!.setOnLongClickListener { showDeleteImageDialog() }

        ownRadio!!.setOnCheckedChangeListener { buttonView, isChecked ->
            onOwnRadioChanged(buttonView, isChecked)
        }

        talukaRadio!!.setOnCheckedChangeListener { buttonView, isChecked ->
            onTalukaRadioChanged(buttonView, isChecked)
        }

        addPhotoLabel!!.setOnClickListener { view -> onAddPhotoClick(view) }

        binding!!.relativeLayout2.setOnClickListener { view -> onCurrentLocationClick(view) }
        binding!!.relativeLayout3.setOnClickListener { view -> onInternalDataClick(view) }
        // setUserInformation runs only after validate() returns true.
        backButton!!.setOnClickListener { v: View? ->
            if (validate()) {
                setUserInformation()
            }
        }


        // Only launches with FLAG "From service" unlock the inputs and prefill the vehicle; any
        // other launch keeps the disabled state.
        if (flagValue == "From service") {
            formatType = extras.getString("FORMAT")
            saveButton!!.isEnabled = true
            sixDigitInput!!.isEnabled = true
            distanceField!!.isEnabled = true
            submitButton!!.isEnabled = true
            routeInput!!.isEnabled = true
            quantityInput!!.isEnabled = true
            rateInput!!.isEnabled = true
            ownRadio!!.isEnabled = true
            talukaRadio!!.isEnabled = true
            districtSpinner3!!.isEnabled = true
            vehicleTypeSpinner!!.isEnabled = true
            binding!!.textView26.isEnabled = true
            districtSpinner2!!.isEnabled = true
            locateButton!!.isEnabled = true
            villageSpinner!!.isEnabled = true
            notesInput!!.isEnabled = true
            talukaSpinner!!.isEnabled = true
            townSpinner!!.isEnabled = true
            searchableSpinner!!.isEnabled = true
            if (formatType == "new") {
                newFormatRadio!!.isChecked = true
                oldVehicleLayout!!.visibility = View.GONE
                newVehicleLayout!!.visibility = View.VISIBLE
                newState = extras.getString("STATE")
                newDistrict = extras.getString("DISTRICT")
                newSeries = extras.getString("SERIES")
                newNumber = extras.getString("NUMBER")
                ownerName = extras.getString("OWNER")
                ownerMobile = extras.getString("OWNER_MOB")
                driverName = extras.getString("DRIVER")
                driverMobile = extras.getString("DRIVER_MOB")
                // getInt returns 0 when the extra is absent, which selects the branch that fetches
                // the vehicle instead of using extras.
                vehicleId = extras.getInt("Vehicle_Server_Id")
                capacity = extras.getString("Vehicle_Capacity")
                ownerName2 = extras.getString("Vehicle_Type")
                // Example: "AA" + "01" + "BB" + "1234" gives "AA01BB1234". A missing extra is
                // joined as the text "null".
                fullNumber = newState + newDistrict + newSeries + newNumber
                // vehicleId 0 means no server record: only the number and owner mobile are shown,
                // and getVehicle runs unless Status is "Offline" or there is no network.
                if (vehicleId == 0) {
                    amountInputField!!.setText(newState)
                    districtCodeInput!!.setText(newDistrict)
                    boundaryInputField!!.setText(newSeries)
                    priceInputField!!.setText(newNumber)
                    ownerMobileLabel!!.text = ownerMobile
                    if (networkMode != "Offline") {
                        if (Util.isNetworkAvailable(activityContext)) {
                            getVehicle()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.offline_status)
                            )
                        }
                    }
                } else {
                    amountInputField!!.setText(newState)
                    districtCodeInput!!.setText(newDistrict)
                    boundaryInputField!!.setText(newSeries)
                    priceInputField!!.setText(newNumber)
                    vehicleOwnerLabel!!.text = ownerName
                    ownerMobileLabel!!.text = ownerMobile
                    driverNameInput!!.setText(driverName)
                    phoneInput!!.setText(driverMobile)
                    capacityLabel!!.text = capacity
                    lastIssueLabel!!.visibility = View.VISIBLE

                    //======================Get Vehicle Id================
                    val cursor2 =
                        database!!.fetch_vehicle_master(
                            ownerName2
                        )
                    if (cursor2.count != 0) {
                        cursor2.moveToFirst()
                        vehicleId2 = cursor2.getInt(0)
                        districtId = cursor2.getInt(2)
                        allowedWeight = cursor2.getInt(3)
                    }
                    cursor2.close()
                }
                // A vehicle prefilled from service hides backButton.
                backButton!!.visibility = View.GONE
            } else if (formatType == "old") {
                oldFormatRadio!!.isChecked = true
                oldVehicleLayout!!.visibility = View.VISIBLE
                newVehicleLayout!!.visibility = View.GONE
                oldState = extras.getString("STATE")
                oldNumber = extras.getString("NUMBER")
                ownerName = extras.getString("OWNER")
                ownerMobile = extras.getString("OWNER_MOB")
                driverName = extras.getString("DRIVER")
                driverMobile = extras.getString("DRIVER_MOB")
                vehicleId = extras.getInt("Vehicle_Server_Id")
                capacity = extras.getString("Vehicle_Capacity")
                ownerName2 = extras.getString("Vehicle_Type")
                // Example: "ABC" + "1234" gives "ABC1234".
                fullNumber = oldState + oldNumber
                if (vehicleId == 0) {
                    etPlace!!.setText(oldState)
                    etRemarks!!.setText(oldNumber)
                    ownerMobileLabel!!.text = ownerMobile
                    if (networkMode != "Offline") {
                        if (Util.isNetworkAvailable(activityContext)) {
                            getVehicle()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.offline_status)
                            )
                        }
                    }
                } else {
                    etPlace!!.setText(oldState)
                    etRemarks!!.setText(oldNumber)
                    vehicleOwnerLabel!!.text = ownerName
                    ownerMobileLabel!!.text = ownerMobile
                    driverNameInput!!.setText(driverName)
                    phoneInput!!.setText(driverMobile)
                    capacityLabel!!.text = capacity
                    lastIssueLabel!!.visibility = View.VISIBLE

                    //======================Get Vehicle Id================
                    val cursor2 =
                        database!!.fetch_vehicle_master(
                            ownerName2
                        )
                    if (cursor2.count != 0) {
                        cursor2.moveToFirst()
                        vehicleId2 = cursor2.getInt(0)
                        districtId = cursor2.getInt(2)
                        allowedWeight = cursor2.getInt(3)
                    }
                    cursor2.close()
                }
                backButton!!.visibility = View.GONE
            }
        }
        //===============Vehicle number fields: move focus once a part is complete============================
        amountInputField!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (amountInputField!!.text.toString().length == 2) {
                    districtCodeInput!!.post { districtCodeInput!!.requestFocus() }
                }
                // refreshRoute runs on every change, including programmatic setText during prefill
                // and when the format listener clears the fields.
                refreshRoute()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        districtCodeInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (districtCodeInput!!.text.toString().length == 2) {
                    boundaryInputField!!.post {
                        boundaryInputField!!.requestFocus()
                    }
                }
                refreshRoute()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        boundaryInputField!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (boundaryInputField!!.text.toString().length == 2) {
                    priceInputField!!.post { priceInputField!!.requestFocus() }
                }
                refreshRoute()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        etPlace!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The old-format first part is 3 characters, unlike the 2-character parts of the
                // new format.
                if (etPlace!!.text.toString().length == 3) {
                    etRemarks!!.post { etRemarks!!.requestFocus() }
                }
                refreshRoute()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        priceInputField!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshRoute()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        etRemarks!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshRoute()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        cameraLayout!!.setOnClickListener { view -> onCameraLayoutClick(view) }
        //================Barcode scan for ETP================================================
        sixDigitInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires only when the text is exactly filterLength characters long. The
                // setText("") calls below re-enter this watcher with empty text, which fails the
                // check, so clearing does not loop.
                if (sixDigitInput!!.text.toString().length == filterLength) {
                    hideKeyboard()
                    val etpNumber = sixDigitInput!!.text.toString()
                    updateEtpNumber(etpNumber)
                    // Mode "1" allows several ETP numbers, mode "2" only one
                    if (etpScanMode() == "2" && etpNumbers().size == 0 || etpScanMode() == "1") {
                        // A number already in the list is rejected and the field cleared; return
                        // leaves only this callback.
                        if (etpNumbers().contains(etpNumber)) {
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(2131886597)
                            )
                            sixDigitInput!!.setText("")
                            return
                        }
                        // A failure while updating the title is swallowed, so the number is still
                        // added below.
                        try {
                            val titleView = findViewById<View>(com.google.android.libraries.places.R.id.title)
                            (titleView as TextView).text = resources.getString(2131886475)
                            etpListView!!.visibility = View.VISIBLE
                            etpListLayout()!!.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The newest number goes to index 0, so the list shows the latest scan
                        // first.
                        etpNumbers().add(0, etpNumber)
                        // A fresh adapter is set on each add rather than notifying the old one.
                        etpListView!!.adapter = adapter()
                        sixDigitInput!!.setText("")
                        submitLayout()!!.visibility = View.VISIBLE
                    } else {
                        val builder = AlertDialog.Builder(activityContext)
                        builder.setTitle(resources.getString(2131886644))
                        builder.setMessage(resources.getString(2131886838))
                        builder.setCancelable(true)
                        builder.setPositiveButton("OK") { dialog, _ -> dialog.cancel() }
                        val dialog: Dialog = builder.create()
                        dialog.show()
                        sixDigitInput!!.setText("")
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        submitButton!!.setOnClickListener(this)
        // Switches between the two vehicle number formats and clears the entered vehicle details
        formatGroup!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // checkedId is compared with two fixed resource ids; any other id returns without
                // changing the layouts.
                if (checkedId != 2131297200) {
                    if (checkedId != 2131297218) {
                        return
                    }
                    newVehicleLayout!!.visibility = View.VISIBLE
                    oldVehicleLayout!!.visibility = View.GONE
                    amountInputField!!.setText("")
                    districtCodeInput!!.setText("")
                    boundaryInputField!!.setText("")
                    priceInputField!!.setText("")
                    vehicleOwnerLabel!!.text = ""
                    ownerMobileLabel!!.text = ""
                    driverNameInput!!.setText("")
                    phoneInput!!.setText("")
                    capacityLabel!!.text = ""
                    vehicleDetailsLayout()!!.visibility = View.GONE
                    return
                }
                oldVehicleLayout!!.visibility = View.VISIBLE
                newVehicleLayout!!.visibility = View.GONE
                etPlace!!.setText("")
                etRemarks!!.setText("")
                vehicleOwnerLabel!!.text = ""
                ownerMobileLabel!!.text = ""
                driverNameInput!!.setText("")
                phoneInput!!.setText("")
                capacityLabel!!.text = ""
                vehicleDetailsLayout()!!.visibility = View.GONE
            }
        })
        lastIssueLabel!!.setOnClickListener { view -> onLastIssueClick(view) }
        confirmButton!!.setOnClickListener { view -> onConfirmClick(view) }
        etpListView!!.setOnItemClickListener { parent, view, position, id ->
            onEtpItemClick(parent, view, position, id)
        }
        notesInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The submit section follows the notes field: any text shows it, clearing hides
                // it, whatever the scan watcher set before.
                if (notesInput!!.text.toString().length >= 1) {
                    submitLayout()!!.visibility = View.VISIBLE
                    return
                }
                submitLayout()!!.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })
        scanButton!!.setOnClickListener { view -> onScanClick(view) }
        // The owner row is read again with fixed column positions 1 to 9; reordering the query's
        // columns breaks this mapping.
        val ownerCursor = database!!.fetch_particular_owner(plotId)
        val count = ownerCursor.count
        println(count)
        if (ownerCursor.count != 0) {
            ownerCursor.moveToFirst()
            plotOwnerName = ownerCursor.getString(1)
            sourceName = ownerCursor.getString(2)
            khasraNo = ownerCursor.getString(3)
            plotArea = ownerCursor.getString(4)
            ownerAddressText = ownerCursor.getString(5)
            ownerContactText = ownerCursor.getString(6)
            permitNumber = ownerCursor.getString(7)
            validFrom = ownerCursor.getString(8)
            validTo = ownerCursor.getString(9)
            ownerNameLabel!!.text = plotOwnerName
            sourceNameLabel!!.text = sourceName
            khasraNoLabel!!.text = khasraNo
            plotAreaLabel!!.text = plotArea
            // replace changes every occurrence of the text "null", e.g. "null, null" becomes "-,
            // -".
            ownerAddressLabel!!.text = ownerAddressText!!.replace("null", "-")
            ownerContactLabel!!.text = ownerContactText!!.replace("null", "-")
            permitLabel!!.text = permitNumber
            // Joins validFrom and validTo around a string resource, separated by spaces.
            validityLabel!!.text = validFrom + " " + getString(2131887170) + " " + validTo
        }
        ownerCursor.close()
        binding!!.textView26.setOnClickListener { view -> onSelectionClick(view) }
        // registerForActivityResult has to be called before the activity reaches STARTED; moving
        // this registration into a click handler or a later callback throws IllegalStateException.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleActivityResult(result) }
        // The MapView needs the saved state passed to onCreate; the map is delivered later to
        // onMapLoaded on the main thread.
        binding!!.mapView.onCreate(savedInstanceState)
        binding!!.mapView.getMapAsync { map -> onMapLoaded(map) }
    }
}
