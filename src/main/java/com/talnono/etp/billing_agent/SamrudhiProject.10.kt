package com.talnono.etp.billing_agent

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Typeface
import android.os.Bundle
import android.os.StrictMode
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.model.ModelEtpFor
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import org.json.JSONArray

class SamrudhiProject : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    private var materialSpinner: Spinner? = null
    private var newFormatRadio: RadioButton? = null
    private var ownername: String? = null
    private var categorySpinner: Spinner? = null
    private var formatRadioGroup: RadioGroup? = null
    private var ownerMobile: String? = null
    private var title: TextView? = null
    private var ownerAddress: String? = null
    private var ownerCodeText: TextView? = null
    private var vehicleTypeId: Int = 0
    private var ownerNameText: TextView? = null
    private var ownerMobileText: TextView? = null
    private var ownerAddressText: TextView? = null
    private var totalQuantity: Double = 0.0
    private var headerLayout: LinearLayout? = null
    private var ownerVillage: String? = null
    private var selectedPosition: Int = 0
    private var infoLayout: LinearLayout? = null
    private var ownerTaluka: String? = null
    private var ownerFirmIcon: TextView? = null
    private var oldFormatLayout: LinearLayout? = null
    private var receiverFlag: String? = null
    private var ownerDistrict: String? = null
    private var ownerVillageText: TextView? = null
    private var newFormatLayout: LinearLayout? = null
    private var materialName: String? = null
    private var ownerPlotValue: String? = null
    private var ownerTalukaText: TextView? = null
    private var plotLayout: LinearLayout? = null
    private var ownerPlotSuffix: String? = null
    private var ownerDistrictText: TextView? = null
    private var summaryLayout: LinearLayout? = null
    private var ownerPlotText: TextView? = null
    private var vehicleOwnerText: TextView? = null
    private var plotId: String? = null
    private var paymentLayout: LinearLayout? = null
    private var selectedOwnerId: Int = 0
    private var remarkText: TextView? = null
    private var radioGroupLayout: LinearLayout? = null
    private var vehicleOwnerMobileText: TextView? = null
    private var searchLayout: LinearLayout? = null
    private var vehicleOwner: String? = null
    private var tvResultLayout: LinearLayout? = null
    private var vehicleCapacity: String? = null
    private var vehicleType: String? = null
    private var amountText: TextView? = null
    private var vehicleNumberSearchLayout: LinearLayout? = null
    private var selectedVehicle: String? = null
    private var ownerListLayout: LinearLayout? = null
    private var userid_cs: Int = 0
    private var capacityText: TextView? = null
    private var listLayout: LinearLayout? = null
    private var quantityText: EditText? = null
    private var extraLayout2: LinearLayout? = null
    var addButton: EditText? = null
    private var userPrefs: SharedPreferences? = null
    var state_etText: EditText? = null
    private var destinationField: EditText? = null
    private var vehicleServerId: Int = 0
    var district_etText: EditText? = null
    private var vehicleMasterCapacity: Int = 0
    var series_etText: EditText? = null
    private var Plot_Type: Int = 0
    private var database: DataBase? = null
    private var vehicleMasterCategory: Int = 0
    private var distanceText: String? = null
    private var pendingCount: Int = 0
    var vehicleNo_etText: EditText? = null
    var Consumer_Number: EditText? = null
    private var districtOfCompany: Int = 0
    private var driverMobileEdit: EditText? = null
    private var appname: String? = null
    private var talukaOfCompany: Int = 0
    var oldNumber_etText: EditText? = null
    private var binding: CreateEtpProjectSamrudhiBinding? = null
    private var driverNameEdit: EditText? = null
    private var qpidMainActiviyOwner_Id: Int = 0
    private var receiverMobileEdit: EditText? = null
    private var receiverNameEdit: EditText? = null
    private var plotCount: Int = 0
    private var addButton2: Button? = null
    private var cancelButton: Button? = null
    private var addOwnerButton: Button? = null
    private var searchText: String? = null
    private var selectedCount: Int = 0
    private var fetchnew: Button? = null
    private var vehicleRemark: String? = null
    private var nextButton: Button? = null
    private var ownerRemark: String? = null
    private var barcodeSetting: Int = 0
    var codeLength: Int = 0
    var photoButton: ImageButton? = null
    var itemPlace: ListView? = null
    private var mobileNumber: String? = null
    private var mainLayout: RelativeLayout? = null
    private var driverName: String? = null
    private var driverMobile: String? = null
    private var oldFormatRadio: RadioButton? = null
    private var ownerCode: String? = null
    var itemPlaceButton: ArrayList<String> = ArrayList()
    val context: Context = this
    private var vehicleList: ArrayList<String> = ArrayList()
    private var materialNameList: ArrayList<String> = ArrayList()
    private var ownerIdList: ArrayList<String> = ArrayList()
    private var ownerNameList: ArrayList<String> = ArrayList()
    private var vehicleInfo: String? = null
    private var state: String? = null
    private var district: String? = null
    private var series: String? = null
    private var oldState: String? = null
    private var oldNumber: String? = null
    private var tempVehicleNo: String? = null
    private var tempConsumerNo: String? = null
    private var fullVehicleNumber: String? = null
    private var lastVehicleNo: String? = null
    private var consumerNumber: String? = null
    private var consumerName: String? = null
    private var rate: String? = null
    private var format: String? = null
    private var number: String? = null
    private var infoId: String? = null
    private var token: String? = null
    private var materialId: Int = 0
    private var etpForList: ArrayList<ModelEtpFor> = ArrayList()
    private var etpTypeNameList: ArrayList<String> = ArrayList()
    private var userIdText: String? = null
    private var intentFlag: String? = null
    private var status: String? = null
    private var addressRequired: String? = null
    var exemptionFlag: String? = null
    private var autoSyncFlag: String = ""
    private var imagesList = ArrayList<ModelImageUpload>()
    private var permissionRequestCode: Int = 0
    private lateinit var permissions: Array<String>

    companion object {
        // Returns false as soon as one of the given permissions is not granted.
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission!!
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window feature has to be requested before setContentView adds content; requesting it
        // after content has been added throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The posted block runs only after onCreate returns and the decor view is attached, so
        // onWindowDecorReady sees the inflated layout rather than an empty window.
        window.decorView.post { onWindowDecorReady() }

        Util.applySavedLocale(this)
        binding = CreateEtpProjectSamrudhiBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        getSupportActionBar()!!.u(false)
        getSupportActionBar()!!.s(true)
        getSupportActionBar()!!.t(true)
        title = findViewById(R.id.title)
        title!!.setText(getResources().getString(R.string.samrudhi_project))
        toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })
        initProgressDialog(ProgressDialogs.change(this))
        val policy: StrictMode.ThreadPolicy =
            StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        database = DataBase(this)
        // The scanned barcode list starts empty on each create.
        itemPlaceButton.clear()
        // The screen must be started with extras. A missing bundle throws here.
        val extras = getIntent().getExtras()!!
        intentFlag = extras.getString("FLAG")
        status = extras.getString("Status")
        plotId = extras.getString("PlotID")
        loadSavedState()
        val model = ModelImageUpload()
        imagesList.add(model)
        imagesList.add(model)

        // Column 0 is the owner id and column 2 the name. The full read further down sets both
        // again from the same plotId.
        val cursorOwner: Cursor = database!!.fetch_particular_owner(plotId)
        if (cursorOwner.count != 0) {
            cursorOwner.moveToFirst()
            qpidMainActiviyOwner_Id = cursorOwner.getInt(0)
            ownername = cursorOwner.getString(2)
        }
        cursorOwner.close()

        val dear = Typeface.createFromAsset(assets, "fontawesome-webfont.ttf")
        ownerFirmIcon!!.typeface = dear

        // The permission request is asynchronous, so on the first run GetGPS below is skipped even
        // if the user grants access.
        if (!SamrudhiProject.hasPermissions(this, *permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
        }

        val sharedPref_Location = getSharedPreferences("LOCATION", MODE_PRIVATE)
        // Missing location keys read as 0.
        districtOfCompany = sharedPref_Location.getInt("district_id", 0)
        talukaOfCompany = sharedPref_Location.getInt("taluka_id", 0)

        infoId = ""
        val sharedPrefStorage = getSharedPreferences("STORAGE", MODE_PRIVATE)
        infoId = sharedPrefStorage.getString("Information", "")!!

        val sharedpreferencesTOken = getSharedPreferences("SESSION", MODE_PRIVATE)
        token = sharedpreferencesTOken.getString("token_Id", "")
        // barcodesetting defaults to 0 when it was never stored.
        barcodeSetting = sharedpreferencesTOken.getInt("barcodesetting", 0)

        val sharedPrefAppid = getSharedPreferences("Appid", MODE_PRIVATE)
        appname = sharedPrefAppid.getString("appid", "")

        userPrefs = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        userIdText = userPrefs!!.getString("user_id", "")
        // user_id must hold a decimal integer. An empty or non-numeric value throws
        // NumberFormatException here, which is not caught.
        userid_cs = Integer.parseInt(userIdText!!)

        val sharedPrefResponse = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        // The value is compared as the text "true" or "false". Any other value, including the
        // default "0", leaves all four layouts as inflated.
        addressRequired = sharedPrefResponse.getString("Ispaperless", "0")

        val version_preferences = getSharedPreferences("call_version", MODE_PRIVATE)
        val version_Editor = version_preferences.edit()
        // version_update is reset to "0" every time this screen opens.
        version_Editor.putString("version_update", "0")
        version_Editor.apply()

        val spAotosyncPEATA = getSharedPreferences("BrassFlag", MODE_PRIVATE)
        exemptionFlag = spAotosyncPEATA.getString("BrassFlag", "0")
        autoSyncFlag = spAotosyncPEATA.getString("etpVehiclePhotoFlag", "0").toString()

        val autoSyncPreferences = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        // Plot_Type defaults to 0 when it was never stored.
        Plot_Type = autoSyncPreferences.getInt("Plot_Type", 0)

        try {
            val distance: SharedPreferences =
                getSharedPreferences("Distace_pk", MODE_PRIVATE)
            distanceText = distance.getString("distace_pk", "0")
            val distanceQ = distance.getString("qty_pk", "0")
            // A stored "0" or an empty quantity both leave the field blank. Any other text is
            // shown as it is.
            if (distanceQ != "0") {
                if (distanceQ!!.isNotEmpty()) {
                    quantityText!!.setText(distanceQ)
                } else quantityText!!.setText("")
            } else quantityText!!.setText("")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val strValue = getSharedPreferences("Data", MODE_PRIVATE).getString("eTPType", "")
        try {
            // An empty or malformed stored string throws here. The user then sees the
            // data_format_error toast and the screen closes.
            val petArray = JSONArray(strValue)

            // Both lists are rebuilt together with a placeholder at index 0, so spinner position i
            // always maps to etpForList[i]. For example, a stored array of 2 entries gives lists
            // of size 3, and position 1 is the first entry.
            etpForList.clear()
            etpTypeNameList.clear()
            etpTypeNameList.add("--Select--")

            val modelETPFor = ModelEtpFor()
            modelETPFor.id = "0"
            modelETPFor.receiverFlag = ""

            etpForList.add(modelETPFor)

            for (i in 0 until petArray.length()) {
                val petObject = petArray.getJSONObject(i)

                // Each entry must carry id, receiverFlag and plotTypeId. If any is missing,
                // getString throws and the catch below runs.
                val id = petObject.getString("id")
                val receiverFlag = petObject.getString("receiverFlag")
                val plotTypeId = petObject.getString("plotTypeId")

                val model = ModelEtpFor()
                model.id = id
                model.receiverFlag = receiverFlag
                model.plotTypeId = plotTypeId

                etpForList.add(model)

                etpTypeNameList.add(receiverFlag)
            }

            setEtpTypeSpinner()
        } catch (e: Exception) {
            e.printStackTrace()
            Util.showLongToastText(this, getString(R.string.data_format_error))
            // finish() only schedules closing, so the rest of onCreate still runs after this.
            finish()
        }

        // The destination uses the same rule as the quantity: "0" or empty shows a blank field.
        if (distanceText != "0") {
            if (distanceText!!.isNotEmpty()) {
                destinationField!!.setText(distanceText)
            } else destinationField!!.setText("")
        } else destinationField!!.setText("")

        // Barcode length depends on the configured barcode setting
        codeLength = when (barcodeSetting) {
            // Any setting outside 0 to 4 leaves codeLength as it was, which is 0 on a fresh
            // screen.
            0 -> 14
            1 -> 15
            2 -> 16
            3 -> 12
            4 -> 13
            else -> codeLength
        }
        // The filter stops input at codeLength characters, so the watcher below sees a length
        // equal to codeLength exactly once per complete barcode.
        addButton!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(codeLength))

        // The vehicle photo section shows only when etpVehiclePhotoFlag is exactly "1".
        if (autoSyncFlag == "1") {
            binding!!.vehiclePhotoLayout.visibility = View.VISIBLE
        } else {
            binding!!.vehiclePhotoLayout.visibility = View.GONE
        }

        // Quantity is limited to 5 characters with a decimal point allowed, e.g. "12.50".
        quantityText!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        quantityText!!.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        getMaterialName()
        try {
            val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item, materialNameList
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            materialSpinner!!.adapter = adapter
            materialSpinner!!.onItemSelectedListener = this
            // Right after the adapter is set, the selected position is 0 for a non-empty list. An
            // empty list gives -1, and the resulting exception is caught below.
            materialName = materialNameList.get(materialSpinner!!.getSelectedItemPosition())
            val cursorz: Cursor = database!!.fetch_particular_material(materialName)
            if (cursorz.getCount() != 0) {
                cursorz.moveToFirst()
                materialId = cursorz.getInt(0)
            } else {
                // A material name with no local row leaves materialId at 0.
                materialId = 0
            }
            cursorz.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        pendingCount = 1
        if (addressRequired == "true") {
            radioGroupLayout!!.visibility = View.GONE
            listLayout!!.visibility = View.GONE
            extraLayout2!!.visibility = View.GONE
            paymentLayout!!.visibility = View.VISIBLE
        } else if (addressRequired == "false") {
            // In exemption mode "1" only the radio group shows. In mode "2" the payment layout
            // shows as well.
            if (exemptionFlag == "1") {
                radioGroupLayout!!.visibility = View.VISIBLE
                paymentLayout!!.visibility = View.GONE
                listLayout!!.visibility = View.GONE
                extraLayout2!!.visibility = View.GONE
            } else if (exemptionFlag == "2") {
                radioGroupLayout!!.visibility = View.VISIBLE
                paymentLayout!!.visibility = View.VISIBLE
            }
        }

        // All entry fields start disabled. Only the "From service" path below enables them again.
        nextButton!!.setEnabled(false)
        addButton!!.setEnabled(false)
        quantityText!!.setEnabled(false)
        addButton2!!.setEnabled(false)
        receiverNameEdit!!.setEnabled(false)
        receiverMobileEdit!!.setEnabled(false)

        categorySpinner!!.isEnabled = false
        binding!!.etpTypeSpinner.isEnabled = false
        binding!!.receiverField.isEnabled = false

        if (!Util.isNetworkAvailable(context)) {
            Util.showLongToastPadded(
                this,
                getString(R.string.offline_mode)
            )
        }
        searchLayout!!.visibility = View.GONE
        tvResultLayout!!.visibility = View.GONE
        destinationField!!.setEnabled(false)
        vehicleNumberSearchLayout!!.setVisibility(View.GONE)

        ownerFirmIcon!!.setOnClickListener { view -> onOwnerFirmIconClick(view) }
        nextButton!!.setOnClickListener { view -> onNextButtonClick(view) }
        binding!!.invoiceScanButton.setOnClickListener { view -> onInvoiceScanClick(view) }
        binding!!.vehicleScanButton.setOnClickListener { view -> onVehicleScanClick(view) }
        fetchnew!!.setOnClickListener { view -> onFetchNewClick(view) }

        // Values passed in when the screen is opened from the service flow
        if (intentFlag == "From service") {
            format = extras.getString("FORMAT")
            destinationField!!.setEnabled(true)
            nextButton!!.isEnabled = true
            addButton!!.isEnabled = true
            quantityText!!.isEnabled = true
            addButton2!!.isEnabled = true
            receiverNameEdit!!.isEnabled = true
            receiverMobileEdit!!.isEnabled = true
            categorySpinner!!.isEnabled = true
            binding!!.etpTypeSpinner.isEnabled = true
            binding!!.receiverField.isEnabled = true

            if (format == "new") {
                newFormatRadio!!.isChecked = true
                oldFormatLayout!!.visibility = View.GONE
                newFormatLayout!!.visibility = View.VISIBLE
                state = extras.getString("STATE")
                district = extras.getString("DISTRICT")
                series = extras.getString("SERIES")
                number = extras.getString("NUMBER")
                vehicleOwner = extras.getString("OWNER")
                mobileNumber = extras.getString("OWNER_MOB")
                driverName = extras.getString("DRIVER")
                driverMobile = extras.getString("DRIVER_MOB")
                // A missing Vehicle_Server_Id reads as 0, the same as a vehicle not yet known to
                // the server.
                vehicleServerId = extras.getInt("Vehicle_Server_Id")
                vehicleCapacity = extras.getString("Vehicle_Capacity")
                vehicleType = extras.getString("Vehicle_Type")
                // The full number is the plain join of the parts, e.g. "XX" + "01" + "AB" + "1234"
                // gives "XX01AB1234".
                fullVehicleNumber = state + district + series + number
                // An id of 0 fills only the typed parts and the owner mobile, then fetches owner
                // details online. The fetch is skipped when Status is "Offline" or there is no
                // network.
                if (vehicleServerId == 0) {
                    state_etText!!.setText(state)
                    district_etText!!.setText(district)
                    series_etText!!.setText(series)
                    vehicleNo_etText!!.setText(number)
                    vehicleOwnerMobileText!!.setText(mobileNumber)
                    if (status != "Offline") {
                        if (Util.isNetworkAvailable(context)) {
                            fetchVehicleOwnerDetails()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                getString(R.string.offline_mode)
                            )
                        }
                    }
                } else {
                    state_etText!!.setText(state)
                    district_etText!!.setText(district)
                    series_etText!!.setText(series)
                    vehicleNo_etText!!.setText(number)
                    vehicleOwnerText!!.setText(vehicleOwner)
                    vehicleOwnerMobileText!!.setText(mobileNumber)
                    driverNameEdit!!.setText(driverName)
                    driverMobileEdit!!.setText(driverMobile)
                    capacityText!!.setText(vehicleCapacity)
                    addOwnerButton!!.visibility = View.VISIBLE
                    categorySpinner!!.isEnabled = true
                    binding!!.etpTypeSpinner.isEnabled = true
                    materialSpinner!!.isEnabled = true
                    // Column 0 is the type id, 2 the capacity and 3 the category. If no row
                    // matches, all three keep their earlier values.
                    val cursorVehicle: Cursor = database!!.fetch_vehicle_master(vehicleType)
                    if (cursorVehicle.count != 0) {
                        cursorVehicle.moveToFirst()
                        vehicleTypeId = cursorVehicle.getInt(0)
                        vehicleMasterCapacity = cursorVehicle.getInt(2)
                        vehicleMasterCategory = cursorVehicle.getInt(3)
                    }
                    cursorVehicle.close()
                }
                // The fetch button is hidden because the vehicle was already supplied by the
                // caller.
                fetchnew!!.visibility = View.GONE
            } else if (format == "old") {
                oldFormatRadio!!.isChecked = true
                oldFormatLayout!!.visibility = View.VISIBLE
                newFormatLayout!!.visibility = View.GONE
                // The destination field was already enabled above, so this line changes nothing on
                // this path.
                destinationField!!.isEnabled = true
                oldState = extras.getString("STATE")
                oldNumber = extras.getString("NUMBER")
                vehicleOwner = extras.getString("OWNER")
                mobileNumber = extras.getString("OWNER_MOB")
                driverName = extras.getString("DRIVER")
                driverMobile = extras.getString("DRIVER_MOB")
                vehicleServerId = extras.getInt("Vehicle_Server_Id")
                vehicleCapacity = extras.getString("Vehicle_Capacity")
                vehicleType = extras.getString("Vehicle_Type")
                // The old-format number is the prefix joined to the number, with no separator.
                fullVehicleNumber = oldState + oldNumber
                if (vehicleServerId == 0) {
                    // The old-format prefix is held in Consumer_Number.
                    Consumer_Number!!.setText(oldState)
                    oldNumber_etText!!.setText(oldNumber)
                    vehicleOwnerMobileText!!.setText(mobileNumber)
                    if (status != "Offline") {
                        if (Util.isNetworkAvailable(context)) {
                            fetchVehicleOwnerDetails()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                getString(R.string.offline_mode)
                            )
                        }
                    }
                } else {
                    categorySpinner!!.isEnabled = true
                    binding!!.etpTypeSpinner.isEnabled = true
                    materialSpinner!!.isEnabled = true
                    Consumer_Number!!.setText(oldState)
                    oldNumber_etText!!.setText(oldNumber)
                    vehicleOwnerText!!.setText(vehicleOwner)
                    vehicleOwnerMobileText!!.setText(mobileNumber)
                    driverNameEdit!!.setText(driverName)
                    driverMobileEdit!!.setText(driverMobile)
                    capacityText!!.setText(vehicleCapacity)
                    addOwnerButton!!.visibility = View.VISIBLE
                    val cursorVehicle: Cursor = database!!.fetch_vehicle_master(vehicleType)
                    if (cursorVehicle.count != 0) {
                        cursorVehicle.moveToFirst()
                        vehicleTypeId = cursorVehicle.getInt(0)
                        vehicleMasterCapacity = cursorVehicle.getInt(2)
                        vehicleMasterCategory = cursorVehicle.getInt(3)
                    }
                    cursorVehicle.close()
                }
                fetchnew!!.visibility = View.GONE
            }
        }

        // Each filled part of the vehicle number moves focus to the next part
        state_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (state_etText!!.getText().toString().length == 2) {
                    // The focus change is posted so it runs after this text-change callback
                    // returns, not while the edit is still being applied.
                    district_etText!!.post { district_etText!!.requestFocus() }
                }
                // Every edit to any part rebuilds the vehicle number, so the parts can be typed in
                // any order.
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        district_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (district_etText!!.getText().toString().length == 2) {
                    series_etText!!.post { series_etText!!.requestFocus() }
                }
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        series_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (series_etText!!.getText().toString().length == 2) {
                    vehicleNo_etText!!.post { vehicleNo_etText!!.requestFocus() }
                }
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        Consumer_Number!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // The old-format prefix moves on after 3 characters, while the new-format parts
                // move on after 2.
                if (Consumer_Number!!.getText().toString().length == 3) {
                    oldNumber_etText!!.post { oldNumber_etText!!.requestFocus() }
                }
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        vehicleNo_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        oldNumber_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })

        // GPS is started only when coarse location is already granted at this point. The
        // permission result does not start it from onCreate.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            GetGPS()
        }

        mainLayout!!.setOnClickListener { view -> onMainLayoutClick(view) }

        // A complete barcode is added to the scanned list unless it is already there
        addButton!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (addButton!!.text.toString().length == codeLength) {
                    isFilled()
                    val barcodeID = addButton!!.text.toString()
                    // checkBarcode runs for every complete code, before the duplicate and count
                    // checks decide whether the code is kept.
                    checkBarcode(barcodeID)

                    // With exemptionFlag "2" only one barcode can be held, so a second complete
                    // code is refused even if it differs. With "1" any number can be held but
                    // duplicates are refused. Any other flag value always ends in the plot_exists
                    // toast.
                    if ((exemptionFlag == "2" && itemPlaceButton.size == 0)
                        || exemptionFlag == "1"
                    ) {
                        if (itemPlaceButton.contains(barcodeID)) {
                            Util.showLongToastPadded(
                                applicationContext,
                                getString(R.string.plot_exists)
                            )
                            addButton!!.setText("")
                            return
                        }
                        try {
                            (findViewById<View>(R.id.title) as TextView).setText(
                                getString(R.string.ok_add_plot)
                            )
                            itemPlace!!.visibility = View.VISIBLE
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        // New codes go in at index 0, so the list shows the newest scan first. The
                        // adapter is rebuilt from the whole list on each add.
                        itemPlaceButton.add(0, barcodeID)
                        itemPlace!!.adapter = adapter()
                        // Clearing the field fires this watcher again with length 0. That pass
                        // does nothing because the length no longer equals codeLength.
                        addButton!!.setText("")
                        photoButton!!.visibility = View.VISIBLE
                        plotListCard!!.visibility = View.VISIBLE
                    } else {
                        Util.showLongToastText(
                            context, getString(R.string.plot_exists)
                        )
                        addButton!!.setText("")
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })

        addButton2!!.setOnClickListener(this)

        formatRadioGroup!!.setOnCheckedChangeListener { group, checkedId ->
            onFormatChanged(group, checkedId)
        }
        addOwnerButton!!.setOnClickListener { view -> onAddOwnerClick(view) }
        cancelButton!!.setOnClickListener { view -> onCancelClick(view) }
        itemPlace!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onPlotItemClick(parent, view, position, id)
            }
        quantityText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // Any change to the quantity, including clearing it, shows the photo button.
                photoButton!!.visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        photoButton!!.setOnClickListener { view -> onPhotoButtonClick(view) }

        val cursorOwnerDetails: Cursor = database!!.fetch_particular_owner(plotId)
        val count = cursorOwnerDetails.count
        println(count)
        // Columns 1 to 9 are, in order: code, name, mobile, address, village, taluka, district,
        // plot value and plot suffix.
        if (cursorOwnerDetails.count != 0) {
            cursorOwnerDetails.moveToFirst()
            qpidMainActiviyOwner_Id = cursorOwnerDetails.getInt(0)
            ownerCode = cursorOwnerDetails.getString(1)
            ownername = cursorOwnerDetails.getString(2)
            ownerMobile = cursorOwnerDetails.getString(3)
            ownerAddress = cursorOwnerDetails.getString(4)
            ownerVillage = cursorOwnerDetails.getString(5)
            ownerTaluka = cursorOwnerDetails.getString(6)
            ownerDistrict = cursorOwnerDetails.getString(7)
            ownerPlotValue = cursorOwnerDetails.getString(8)
            ownerPlotSuffix = cursorOwnerDetails.getString(9)
            ownerCodeText!!.setText(ownerCode)
            ownerNameText!!.setText(ownername)
            ownerMobileText!!.setText(ownerMobile)
            ownerAddressText!!.setText(ownerAddress)
            // Every occurrence of the text "null" is replaced, including one inside a longer name.
            ownerVillageText!!.setText(ownerVillage!!.replace("null", "-"))
            ownerTalukaText!!.setText(ownerTaluka!!.replace("null", "-"))
            ownerDistrictText!!.setText(ownerDistrict)
            // The plot line reads value, label, suffix with single spaces, e.g. "45 <label> 7".
            ownerPlotText!!.setText(
                ownerPlotValue + " " + getString(R.string.village_is_id) + " " + ownerPlotSuffix
            )
        }
        cursorOwnerDetails.close()
    }
}
