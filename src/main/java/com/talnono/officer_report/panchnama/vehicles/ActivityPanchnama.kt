/*
 * Collects one vehicle panchnama on a single screen and submits it. The form holds vehicle and
 * owner details, which are looked up remotely by registration number, plus mineral, quantity and
 * overload data, two or three refrees each with a photo and a signature, the officer's signature,
 * and an optional driver statement and intercepted photos. Signature, statement, photo and gallery
 * screens return their results through onActivityResult into bitmap and path fields. On submit,
 * validateAndSubmit checks the form in a fixed order and queues every image in uploadList.
 * uploadPhoto then sends the images one at a time and stores each returned server path, and
 * postPanchnama reads those paths by position and posts the whole record as JSON.
 */
package com.talnono.officer_report.panchnama.vehicles

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talnono.adapter.AdapterRefreeList
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityPanchanamaBinding
import com.talnono.etp.model.BasicWrapper
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.MineralTypesResponseData
import com.talnono.etp.model.MineralTypesWrapper
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.ModelRefreeDetails
import com.talnono.etp.model.SubVehicleTypesResponseData
import com.talnono.etp.model.SubVehicleTypesWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.FileUtil
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.ViewActivity
import com.talnono.officer_report.panchnama.InterceptedVehiclePhoto
import com.talnono.officer_report.panchnama.vigilplot.VigilActivityVehiclePanchnamaListing
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.ranges.CharRange
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements OnItemSelectedListener so the vehicle type, sub type, material and overloaded
 * spinners all report to the one onItemSelected, which tells them apart by comparing the adapter
 * view with each binding spinner.
 */
class ActivityPanchnama : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    private val appContext: Context = this
    /**
     * Set to 1 when drawing a picked gallery image into the preview throws. The single-image
     * gallery branch then decodes the saved copy again and resets this to 0.
     */
    private var photoError = 0
    /**
     * Rebuilt by validateAndSubmit just before upload. It holds, for each refree, a photo then a
     * signature, then the officer signature, an optional driver signature and the intercepted
     * photos. uploadPhoto walks it by index and postPanchnama reads the server paths back by those
     * same positions, so the order is load-bearing.
     */
    var uploadList = ArrayList<ModelImageUpload>()
    private var documentDetails: JsonArray = JsonArray()
    private var punchModels: JsonArray = JsonArray()
    /**
     * Parsed from the overloaded quantity field at submit. Text that isn't a number gives 0.0,
     * which fails the overload check when the choice is Yes.
     */
    private var overloadedQuantity = 0.0
    private lateinit var dataBase: DataBase
    private var checkType = ""
    var sameVehicle = true
    /**
     * Built in two steps: onDatePicked stores "dd-MM-yyyy", then onTimePicked appends " hh:mm
     * AM/PM" and shows the result in the date field.
     */
    private var panchnamaDateTime = ""
    /**
     * Log time passed in by the caller, rewritten to "dd-MM-yyyy hh:mm a". It is left empty when
     * absent or unparseable, which disables the date field and makes the not-before-log check in
     * validateAndSubmit pass.
     */
    private var dateLog = ""
    /**
     * Epoch millis of the log time, used as the date picker's minimum. It stays 0 when there is no
     * usable log time.
     */
    private var panchnamaTimeMillis = 0L
    /**
     * Starts true and changes only when the overloaded spinner reads exactly "Yes" or "No" at
     * submit time.
     */
    private var overloaded = true
    private var vigilComplaintId = ""
    var vehicleTypeId = 0
    var vehicleSubTypeId = 0
    private var talukaId: Int = 0
    private var districtId: Int = 0
    private var mineralTypeId = 0
    var vehicleNumber = ""
    /**
     * Vehicle number as received in the extras. Whether it is empty decides what the vehicle
     * number TextWatcher does.
     */
    private var intentVehicleNumber = ""
    var vehicleTypeName = ""
    private var vehicleSubTypeName = ""
    private var materialType = ""
    var subVehicleType = ""
    private var overloadedChoice = ""
    private var userId = "0"
    private var logId = ""
    private var designation = ""
    private var mobileNumber = ""
    private var userName = ""
    private var msgTitle = ""
    var fromModule = ""
    var checkedLocation = ""
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * driverAge, driverAddress and courtDate come back from DriverStatementActivity and are sent
     * to it again so it can show the earlier values.
     */
    private var driverAge: String? = ""
    private var driverAddress: String? = ""
    private var courtDate: String? = ""
    var ownerName = ""
    var ownerMobileNo = ""
    var vehicleMake = ""
    var vehicleModel = ""
    var inspectionNumber = ""
    var quantityText = ""
    var invalidReason = ""
    private var remark = ""
    private var actualVehicleNo = ""
    private var driverOccupation = ""
    private var tehsildarOffice = ""
    private var yesNoOptions = ArrayList<String>()
    var vehicleTypeNames = ArrayList<String>()
    /**
     * Holds between zero and three refrees; submit needs at least two. Before posting, each
     * entry's remarks and status fields are overwritten with its uploaded photo path and signature
     * path.
     */
    var refrees = ArrayList<ModelRefreeDetails>()
    var refreeAdapter: AdapterRefreeList? = null
    var subVehicleTypes = ArrayList<SubVehicleTypesResponseData>()
    var mineralTypes = ArrayList<MineralTypesResponseData>()
    /**
     * Each id list runs parallel to its name list, and both get a placeholder at index 0 (id 0 or
     * "0", name "--Select--"), so a spinner position indexes both directly.
     */
    var subVehicleTypeIds = ArrayList<Int>()
    var subVehicleTypeNames = ArrayList<String>()
    var mineralTypeIds = ArrayList<String>()
    var materialTypeNames = ArrayList<String>()
    private var binding: ActivityPanchanamaBinding? = null
    lateinit var progressDialog: Dialog
    private var photoPath: String? = null
    var photoFile: File? = null
    /**
     * Signature of the refree currently being entered. It is cleared when the capture screen opens
     * and after each refree is added.
     */
    private var panchBitmap: Bitmap? = null
    private var officerBitmap: Bitmap? = null
    private var driverSignBitmap: Bitmap? = null
    /**
     * Holds at most one entry: the photo just taken or picked. addRefree uses index 0 as the
     * refree photo and then nulls its bitmap so the next refree needs a fresh photo.
     */
    var vehicleImages = ArrayList<ModelImageUpload>()
    /**
     * Absolute file paths returned by InterceptedVehiclePhoto. They are decoded into bitmaps only
     * at submit time.
     */
    private var interceptedImagePaths = ArrayList<String>()
    var vehiclePhoto: Bitmap? = null
    /**
     * requestCamera and requestCameraPermission share the value 1 without clashing, because one is
     * an activity-result code and the other a permission-request code.
     */
    private val requestCamera = 1
    private val requestCameraPermission = 1
    private val requestPanchImage = 111
    private val requestOfficerImage = 222
    private val requestDriverStatement = 333
    private val requestPickFile = 23
    private val requestInterceptedPhotos = 444
    /**
     * Keeps the last picked date so the date picker reopens on it.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private lateinit var gpsTracker: GPSTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPanchanamaBinding.inflate(layoutInflater)
        Util.applySavedLocale(this)
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding!!.toolbar.setNavigationOnClickListener { view: View? -> this.closeScreen(view) }
        initialize()
        // Listeners are attached only after initialize has written the vehicle number, so those
        // setText calls don't reach the TextWatcher.
        setupListeners()
    }

    private fun closeScreen(view: View?) {
        finish()
    }

    /**
     * Opens the driver statement screen with the previous answers and, when one exists, the
     * previous signature as PNG bytes. The reply comes back under requestDriverStatement.
     */
    private fun openDriverStatement(view: View?) {
        try {
            val intent = Intent(this, DriverStatementActivity::class.java)
            intent.putExtra("age", driverAge)
            intent.putExtra("address", driverAddress)
            intent.putExtra("courtDate", courtDate)

            if (driverSignBitmap != null) {
                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument of 50 has no effect here.
                driverSignBitmap!!.compress(Bitmap.CompressFormat.PNG, 50, stream)
                val byteArray = stream.toByteArray()
                intent.putExtra("byteArray", byteArray)
            } else {
                // With no signature yet, the same key carries an empty string instead of bytes.
                intent.putExtra("byteArray", "")
            }
            startActivityForResult(intent, requestDriverStatement)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the current intercepted photo paths so the photo screen can show them; the edited list
     * returns under requestInterceptedPhotos.
     */
    private fun openInterceptedPhotos(view: View?) {
        try {
            val intent = Intent(this, InterceptedVehiclePhoto::class.java)
            intent.putExtra("images", interceptedImagePaths)
            startActivityForResult(intent, requestInterceptedPhotos)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the screen state in a fixed order. The database must exist before the vehicle spinner
     * reads its types, and the spinners are set up before the extras block selects entries in
     * them. After that come the GPS, the user data from shared preferences, the intent extras, and
     * the vehicle and mineral lookups.
     */
    private fun initialize() {
        dataBase = DataBase(this)
        setupVehicleSpinner()
        setupMaterialSpinner()
        setupYesNoSpinner()
        progressDialog = ProgressDialogs.createProgressDialog(this)
        gpsTracker = GPSTracker(this)
        // The coordinates read here are the ones later stamped on every uploaded image. When no
        // location is available they stay 0.0, and the user is told about or asked to turn on GPS.
        if (gpsTracker.canGetLocation) {
            latitude = gpsTracker.refreshLatitude()!!
            longitude = gpsTracker.refreshLongitude()!!
        } else {
            if (!gpsTracker.hasGpsProvider(this)) {
                Util.showLongToastPlain(
                    applicationContext,
                    getString(R.string.lbl_gps_provider_not_available_please_enable_yourself)
                )
            }
            val manager = getSystemService(LOCATION_SERVICE) as LocationManager
            val statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (!statusOfGPS) {
                if (gpsTracker.hasGpsProvider(this)) {
                    gpsTracker.enableLocation(this, appContext)
                }
            }
        }
        // User id, name, designation and mobile number come from separate preference files. A
        // missing key reads as an empty string, and the mobile number is later used to reject a
        // refree with the user's own number.
        val prefsUser = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = prefsUser.getString("user_id", "").toString()

        val prefsDdlCode = getSharedPreferences("Usernm", MODE_PRIVATE)
        val str_designation = prefsDdlCode.getString("designation", "").toString()
        designation = str_designation
        userName = prefsDdlCode.getString("usernm", "").toString()
        Log.e("11 str_designation", str_designation)
        val prefsMobile = getSharedPreferences("MOBILE", MODE_PRIVATE)
        val str_mobile_number = prefsMobile.getString("mobile_number", "").toString()
        mobileNumber = (str_mobile_number)

        var extras: Bundle? = null
        try {
            extras = intent.extras
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (extras != null) {
            try {
                val str_vehicle_number = extras.getString("vehicle")
                vehicleNumber = str_vehicle_number ?: ""
                intentVehicleNumber = vehicleNumber
                // toString() on a missing string extra throws, and the catch below then skips the
                // extras after it. logId is converted with toLong() in postPanchnama.
                materialType = extras.getString("materialType").toString()
                logId = extras.getString("logId").toString()
                // Only the vigil screens pass a complaint id; a missing one reads as "null".
                vigilComplaintId = "" + extras.getString("vigilComplaintId")
                Log.e("11 log", logId)
                Log.e("11 vigilComplaintId", vigilComplaintId)

                msgTitle = extras.getString("msgtitle").toString()
                fromModule = extras.getString("from").toString()
                checkedLocation = extras.getString("checkedLocation").toString()
                // The !! on a missing districtId or talukaId, or toInt on text that isn't a
                // number, throws here. The catch below then leaves the check type, log date and
                // sub type extras at their defaults.
                districtId = extras.getString("districtId")!!.toInt()
                talukaId = extras.getString("talukaId")!!.toInt()
                checkType = extras.getString("CheckType").toString()
                dateLog = extras.getString("dateLog").toString()
                // Bundle.getInt returns 0 for a missing key, so the catch is only a fallback.
                try {
                    vehicleSubTypeId = extras.getInt("vehicleSubTypeId")
                } catch (e: Exception) {
                    vehicleSubTypeId = 0
                }

                vehicleSubTypeName = extras.getString("vehicleSubType").toString()

                if (vehicleSubTypeName.isNotEmpty()) {
                    binding!!.spnrSubVehicleType.setSelection(subVehicleTypeNames.indexOf(vehicleSubTypeName))
                } else {
                    binding!!.spnrSubVehicleType.setSelection(0)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            binding!!.tvPanchnamaDate.setText(Util.getDateTimeDisplay())

            try {
                if (dateLog != "") {
                    // Rewrites, for example, "dd/MM/yyyy 07:45PM" into "dd-MM-yyyy 07:45 PM", the
                    // one pattern that the picker, the validation and postPanchnama all parse.
                    dateLog = Util.reformatDate(dateLog, "dd/MM/yyyy hh:mma", "dd-MM-yyyy hh:mm a")

                    val logDate = SimpleDateFormat(
                        "dd-MM-yyyy hh:mm a",
                        Locale.ENGLISH
                    ).parse(dateLog)

                    if (logDate != null) {
                        panchnamaTimeMillis = logDate.time
                    }
                } else {
                    binding!!.tvPanchnamaDate.isEnabled = false
                    dateLog = ""
                }

            } catch (e: Exception) {
                binding!!.tvPanchnamaDate.isEnabled = false
                dateLog = ""
            }

            binding!!.etVehicleNumber.setText(vehicleNumber)
            binding!!.tvVehicleNumber.setText(vehicleNumber)
            binding!!.etCheckedLocation.setText(checkedLocation)
            binding!!.etUserName.setText(userName)

            binding!!.etInvalidReason.setText(msgTitle)
            // For a vehicle check the same-vehicle option is forced, the different-vehicle option
            // is disabled, and the number field is made read-only.
            if (checkType == "Vehicle") {
                sameVehicle = true
                binding!!.rbSameVehicle.isChecked = true
                binding!!.rbDifferentVehicle.isEnabled = false
                binding!!.etVehicleNumber.post { lockVehicleInitially() }
                binding!!.tvVehicleLabel.setText(getString(R.string.same_vehicle))

            } else {
                if (vehicleNumber.isNotEmpty()) {
                    binding!!.rbSameVehicle.isChecked = true
                } else {
                    binding!!.rbDifferentVehicle.isChecked = true
                    binding!!.rbSameVehicle.isEnabled = false
                }
                // sameVehicle is decided only here, from the check type; the radio group listener
                // below does not change it. It is sent as isSameVehicle.
                sameVehicle = false
            }
        }
        // Installs the sub-vehicle spinner with just its placeholder until fetchSubVehicleTypes
        // fills it.
        setupSubVehicleSpinner()
        binding!!.etOfficerName.setText("$userName ($designation)")
        binding!!.etOfficerName.isFocusable = false
        binding!!.etOfficerName.isClickable = false
        binding!!.etDesignation.setText(designation)

        // Switching to a different vehicle unlocks the number field, shows the search button and
        // clears the owner fields. Switching back restores the number and the owner details last
        // fetched.
        binding!!.rgVehicle.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbDifferentVehicle -> {
                    binding!!.btnSearchVehicle.visibility = View.VISIBLE
                    binding!!.tvVehicleLabel.setText(getString(R.string.lbl_different_vehicle))
                    binding!!.etVehicleNumber.post { unlockVehicleField() }

                    // Layout weights split the row 0.85/0.15 between the number field and the
                    // search button; the same-vehicle branch gives the field the whole row.
                    var param = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.85f)
                    binding!!.etVehicleNumber.layoutParams = param

                    param = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.15f)
                    binding!!.btnSearchVehicle.layoutParams = param

                    binding!!.etVehicleMake.setText("")
                    binding!!.etVehicleModel.setText("")
                    binding!!.etOwnerName.setText("")
                    binding!!.etOwnerMobile.setText("")
                }

                R.id.rbSameVehicle -> {
                    binding!!.tvVehicleLabel.setText(getString(R.string.same_vehicle))
                    binding!!.etVehicleNumber.setText(vehicleNumber)
                    binding!!.btnSearchVehicle.visibility = View.GONE
                    binding!!.etVehicleNumber.post { lockVehicleField() }
                    var param = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    binding!!.etVehicleNumber.layoutParams = param

                    param = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0f)
                    binding!!.btnSearchVehicle.layoutParams = param

                    binding!!.etVehicleMake.setText(vehicleMake)
                    binding!!.etVehicleModel.setText(vehicleModel)
                    binding!!.etOwnerName.setText(ownerName)
                    binding!!.etOwnerMobile.setText(ownerMobileNo)
                }
            }
        }

        val isConnected = ApplicationConstants.isConnected(applicationContext)
        if (isConnected) {
            var vehicleNo = vehicleNumber
            // The last four characters are parsed as a number to drop leading zeros
            try {
                val lastFourDigit = vehicleNo.substring(vehicleNo.length - 4, vehicleNo.length)
                val frontStr = vehicleNo.substring(0, vehicleNo.length - 4)
                vehicleNo = frontStr + lastFourDigit.toInt()
            } catch (e: java.lang.Exception) {
            }
            // An empty number, as when no vehicle extra was passed, skips the lookup entirely.
            if (vehicleNo.isNotEmpty()) {
                fetchVehicleDetails(vehicleNo)
            }
        } else {
            ApplicationConstants.showNoConnection(this)
        }

        if (isConnected) {
            fetchMineralTypes()
        } else {
            ApplicationConstants.showNoConnection(this)
        }
    }

    private fun lockVehicleInitially() {
        binding!!.etVehicleNumber.isFocusable = false
        binding!!.etVehicleNumber.isClickable = false
    }

    private fun lockVehicleField() {
        binding!!.etVehicleNumber.isClickable = false
        binding!!.etVehicleNumber.isFocusable = false
    }

    private fun unlockVehicleField() {
        binding!!.etVehicleNumber.isClickable = true
        binding!!.etVehicleNumber.isFocusable = true
        binding!!.etVehicleNumber.isEnabled = true
        binding!!.etVehicleNumber.requestFocus()
        binding!!.etVehicleNumber.isFocusableInTouchMode = true
    }

    /**
     * Checks connectivity and the registration pattern before any lookup. It then drops leading
     * zeros from the last four characters, as initialize does, so "MH12AB0045" is searched as
     * "MH12AB45".
     */
    private fun searchVehicle(view: View?) {
        var etStr = binding!!.etVehicleNumber.text.toString().trim()
        if (!ApplicationConstants.isConnected(applicationContext)) {
            ApplicationConstants.showNoConnection(this)
            return
        }

        if (isValidVehiclePattern(etStr)) {
            try {
                val lastFourDigit = etStr.substring(etStr.length - 4, etStr.length)
                val frontStr = etStr.substring(0, etStr.length - 4)
                etStr = frontStr + lastFourDigit.toInt()
            } catch (e: java.lang.Exception) {
            }

            if (etStr.isNotEmpty()) {
                fetchVehicleDetails(etStr)
            }
        } else {
            Util.showShortToastColored(this, getString(R.string.invalid_vehicle_number))
        }
    }

    /**
     * Looks up the vehicle by number and fills the owner fields and the type spinners. The
     * progress dialog shown here is dismissed in both callbacks, and any failure is reported only
     * with a toast.
     */
    private fun fetchVehicleDetails(vehicleNo: String) {
        progressDialog.show()

        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiInterface = retrofit?.create(
            ApiInterface::class.java
        )

        val call: Call<GetVehicleDetailsWrapperModel>? = apiInterface?.getVehicleDetailsVahan(
            vehicleNo, 0
        )

        call!!.enqueue(object : Callback<GetVehicleDetailsWrapperModel> {
            override fun onFailure(call: Call<GetVehicleDetailsWrapperModel>, t: Throwable) {
                Log.e("vehicle details", t.toString())
                if (t.toString().contains("SocketTimeoutException")) {
                    Util.showLongToastPadded(applicationContext, "Socket Time out. Please try again.")
                } else {
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_connect_server))
                }
                progressDialog.dismiss()
            }

            override fun onResponse(
                call: Call<GetVehicleDetailsWrapperModel>,
                response: Response<GetVehicleDetailsWrapperModel>
            ) {
                progressDialog.dismiss()

                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // This response wraps its status as a string, unlike the integer status of the
                // mineral and sub-type responses.
                val status_code = response.body()!!.statusCode == "200"
                if (status_code) {
                    try {
                        // Only the first record is used. An empty list throws IndexOutOfBounds,
                        // which the catch turns into the server error toast.
                        val model = response.body()!!.responseData[0]

                        ownerName = model.vahan?.rcOwnerName ?: ""
                        ownerMobileNo = model.vahan?.rcMobileNo ?: ""

                        vehicleMake = model.driverName ?: ""
                        vehicleModel = model.driverNo ?: ""

                        vehicleTypeId = model.vehicleTypeId!!
                        vehicleTypeName = "${model.vehTypeName}"

                        vehicleSubTypeId = model.fineVehicleTypeId!!
                        subVehicleType = "${model.fineVehTypeName}"
                        Log.e("11 subVehicleType", subVehicleType)

                        // The registration owner fields take precedence. The record's own owner
                        // name and mobile are used when those are empty or hold the literal text
                        // "null".
                        if (ownerName.isEmpty() || ownerName == "null") {
                            ownerName = model.ownerName ?: ""
                        }

                        if (ownerMobileNo.isEmpty() || ownerMobileNo == "null") {
                            ownerMobileNo = model.mobileNo ?: ""
                        }

                        binding!!.etVehicleMake.setText(vehicleMake)
                        binding!!.etVehicleModel.setText(vehicleModel)
                        binding!!.etOwnerName.setText(ownerName)
                        binding!!.etOwnerMobile.setText(ownerMobileNo)

                        try {
                            if (vehicleTypeName.isNotEmpty()) {
                                val vehicleIdx = vehicleTypeNames.indexOf(vehicleTypeName)
                                binding!!.spnrVehicleType.setSelection(vehicleIdx)
                                // Reloads the sub types for the vehicle type id just taken from
                                // the response, replacing whatever list the spinner had.
                                fetchSubVehicleTypes()
                            } else {
                                binding!!.spnrVehicleType.setSelection(0)
                            }
                        } catch (e: Exception) {
                            binding!!.spnrVehicleType.setSelection(0)
                        }
                        // Wait for the sub vehicle types to load before selecting one
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            binding!!.spnrSubVehicleType.setSelection(
                                Util.getSpinnerPosition(
                                    binding!!.spnrSubVehicleType, subVehicleType
                                )
                            )
                        }, 3000)

                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_connect_server))
                    }

                } else {
                    // A non-200 status clears the owner and driver fields so no details from an
                    // earlier lookup remain.
                    progressDialog.dismiss()
                    binding!!.etVehicleMake.setText("")
                    binding!!.etVehicleModel.setText("")
                    binding!!.etOwnerName.setText("")
                    binding!!.etOwnerMobile.setText("")

                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_no_data_found))
                }
            }
        })
    }

    /**
     * Adds the refree being entered after checks run in this order: the three-refree limit, name,
     * address, a duplicate mobile, a valid mobile, a mobile different from the user's own, then
     * the photo and the signature. The first failure shows a toast and focuses its field. On
     * success the inputs, photo and signature are reset for the next refree.
     */
    private fun addRefree(view: View?) {
        val refreeName = binding!!.etRefreeName.text.toString()
        val refreeAddress = binding!!.etRefreeAddress.text.toString()
        val refreeMobile = binding!!.etRefreeMobile.text.toString()

        var refreeImage: Bitmap? = null
        // With no photo taken yet, vehicleImages is empty and the index throws; refreeImage stays
        // null and the photo error is shown.
        try {
            refreeImage = vehicleImages[0].bitmap
        } catch (e: Exception) {
        }
        // Refrees are matched by mobile number only, so two refrees with the same name but
        // different numbers are both accepted.
        val refreeDetails = refrees.find { it -> it.mobile == refreeMobile }

        if (refrees.size == 3) {
            Util.showShortToastColored(this, this.getString(R.string.err_max_three_refrees))
        } else if (refreeName.isEmpty()) {
            Util.showShortToastColored(this, getString(R.string.err_enter_refree_name))
            binding!!.etRefreeName.requestFocus()
        } else if (refreeAddress.isEmpty()) {
            Util.showShortToastColored(this, getString(R.string.err_enter_refree_address))
            binding!!.etRefreeAddress.requestFocus()
        } else if (refreeDetails != null) {
            Util.showShortToastColored(this, getString(R.string.err_refree_already))
            binding!!.etRefreeMobile.requestFocus()
        } else if (!Util.isValidMobile(refreeMobile)) {
            Util.showShortToastColored(this, getString(R.string.err_enter_valid_mobile_number))
            binding!!.etRefreeMobile.requestFocus()
        } else if (mobileNumber == refreeMobile) {
            Util.showShortToastColored(this, getString(R.string.err_refree_driver))
            binding!!.etRefreeMobile.requestFocus()
        } else if (refreeImage == null) {
            Util.showShortToastColored(this, getString(R.string.err_capture_refree_photo))
        } else if (panchBitmap == null) {
            Util.showShortToastColored(this, getString(R.string.err_capture_refree_signature))
        } else {
            val refreeDetail = ModelRefreeDetails()

            refreeDetail.name = refreeName
            refreeDetail.address = refreeAddress
            refreeDetail.mobile = refreeMobile
            refreeDetail.photo = vehicleImages[0].bitmap
            refreeDetail.signature = panchBitmap
            refrees.add(refreeDetail)
            refreshRefreeList()
            binding!!.layoutRefreeList.visibility = View.VISIBLE

            panchBitmap = null
            binding!!.etRefreeName.setText("")
            binding!!.etRefreeAddress.setText("")
            binding!!.etRefreeMobile.setText("")
            binding!!.ivPhotoPlaceholder.visibility = View.VISIBLE
            binding!!.ivRefreePhoto.visibility = View.VISIBLE
            binding!!.tvPhotoHint.visibility = View.VISIBLE
            binding!!.ivRefreePhoto.visibility = View.GONE

            binding!!.ivPanchSignature.setImageBitmap(null)
            // Nulling the stored bitmap means the next refree can't reuse this photo.
            vehicleImages[0].bitmap = null

            // Reaching three hides the add button. Deleting a refree in the list shows it again.
            if (refrees.size == 3) {
                binding!!.btnAddRefree.visibility = View.GONE
                binding!!.etRemark.requestFocus()
                Util.showShortToastColored(this, this.getString(R.string.err_max_three_refrees))
            } else {
                binding!!.btnAddRefree.visibility = View.VISIBLE
                binding!!.etRefreeName.requestFocus()
            }
        }
    }

    /**
     * Asks for confirmation; only Yes goes on to validateAndSubmit, and No just closes the dialog.
     */
    private fun showSubmitConfirmation(view: View?) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setTitle(getString(R.string.lbl_submit))
        builder.setMessage(getString(R.string.msg_are_you_sure_to_submit_panchnama))

        builder.setPositiveButton(resources.getString(R.string.yes)) { dialog: DialogInterface, which: Int ->
            this.onSubmitConfirmed(
                dialog,
                which
            )
        }
        builder.setNegativeButton(resources.getString(R.string.no)) { dialog: DialogInterface, which: Int ->
            this.onNoClick(
                dialog,
                which
            )
        }
        builder.show()
    }

    private fun onSubmitConfirmed(dialog: DialogInterface, which: Int) {
        validateAndSubmit()
    }

    private fun onNoClick(dialog: DialogInterface, which: Int) {
    }


    /**
     * Reads every field into the shared properties that uploadPhoto and postPanchnama later use,
     * then runs the checks in order and stops at the first failure with a toast. When all checks
     * pass and the device is online, it rebuilds uploadList and starts the upload chain at index
     * 0.
     */
    private fun validateAndSubmit() {
        val checkedLoc = binding!!.etCheckedLocation.text.toString().trim()
        // The editable field gives the vehicle number actually checked; the display field gives
        // the number sent as vehicleNumber.
        actualVehicleNo = binding!!.etVehicleNumber.text.toString().trim()
        vehicleNumber = binding!!.tvVehicleNumber.text.toString().trim()
        ownerName = binding!!.etOwnerName.text.toString().trim()
        ownerMobileNo = binding!!.etOwnerMobile.text.toString().trim()

        vehicleMake = binding!!.etVehicleMake.text.toString().trim()
        vehicleModel = binding!!.etVehicleModel.text.toString().trim()

        inspectionNumber = binding!!.etInspectionNumber.text.toString().trim()
        quantityText = try {
            binding!!.etQuantity.text.toString().trim()
        } catch (e: Exception) {
            "0"
        }

        invalidReason = binding!!.etInvalidReason.text.toString().trim()

        remark = binding!!.etRemark.text.toString().trim()
        overloadedQuantity = try {
            binding!!.etOverloadedQuantity.text.toString().toDouble()
        } catch (e: Exception) {
            0.0
        }

        if (overloadedChoice == "Yes") {
            overloaded = true
        } else if (overloadedChoice == "No") {
            overloaded = false
        }

        // For example, a log time of "... 04:30 PM" and a chosen time of "... 04:15 PM" on the
        // same day fails. If either value can't be parsed, as when dateLog is empty, the check
        // passes.
        val isPanchnamaTimeError = try {
            val sdf = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
            val oldDate = sdf.parse(dateLog)!!
            val newDate = sdf.parse(binding!!.tvPanchnamaDate.text.toString())!!
            newDate.before(oldDate)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        if (checkedLoc.length == 0) {
            Util.showShortToastColored(this, getString(R.string.err_enter_valid_checked_location))
            binding!!.etCheckedLocation.requestFocus()
        } else if (isPanchnamaTimeError) {
            Util.showShortToastColored(this, getString(R.string.err_panchnama_time))
            binding!!.tvPanchnamaDate.requestFocus()
        } else if (actualVehicleNo.length < 6) {
            Util.showShortToastColored(this, getString(R.string.invalid_vehicle_number))
            binding!!.etVehicleNumber.requestFocus()
        } else if (!isValidVehiclePattern(actualVehicleNo)) {
            Util.showShortToastColored(this, getString(R.string.invalid_vehicle_number))
            binding!!.etVehicleNumber.requestFocus()
        } else if (overloadedChoice == "--Select--") {
            Util.showShortToastColored(this, this.getString(R.string.err_select_overloaded))
        } else if (overloaded && overloadedQuantity <= 0) {
            Util.showShortToastColored(this, this.getString(R.string.str_enter_valid_overloaded_quantity))
        } else if (vehicleTypeId == 0) {
            Util.showShortToastColored(this, this.getString(R.string.err_select_vehicle_type))
        } else if (vehicleSubTypeId == 0) {
            Util.showShortToastColored(this, this.getString(R.string.err_select_sub_vehicle_type))
        } else if (ownerName.contains("*")) {
            Util.showShortToastColored(this, getString(R.string.err_enter_driver_guardian_name))
            binding!!.etOwnerName.requestFocus()
        } else if (ownerName.isEmpty()) {
            Util.showShortToastColored(this, getString(R.string.err_enter_driver_occupation))
            binding!!.etOwnerName.requestFocus()
        } else if (!Util.isValidMobile(ownerMobileNo)) {
            Util.showShortToastColored(this, getString(R.string.err_enter_valid_driver_mobile_number))
            binding!!.etOwnerMobile.requestFocus()
        } else if (vehicleModel.isNotEmpty() && !Util.isValidMobile(vehicleModel)) {
            Util.showShortToastColored(this, getString(R.string.err_enter_valid_tehsildar_office_mobile))
            binding!!.etVehicleModel.requestFocus()
        } else if (vehicleTypeId == 0) {
            Util.showShortToastColored(this, getString(R.string.err_select_vehicle_type))
        } else if (vehicleSubTypeId == 0) {
            Util.showShortToastColored(this, getString(R.string.err_select_sub_vehicle_type))
        } else if (mineralTypeId == 0) {
            Util.showShortToastColored(this, getString(R.string.err_select_mineral_type))
        } else if (inspectionNumber.isEmpty()) {
            Util.showShortToastColored(this, getString(R.string.err_enter_inspection_number))
            binding!!.etInspectionNumber.requestFocus()
        } else if (quantityText.isBlank()) {
            Util.showShortToastColored(this,
                getString(R.string.err_enter_quantity))
            binding!!.etQuantity.requestFocus()
        } else if (quantityText.toDouble() <= 0.0) {
            Util.showShortToastColored(this,
                getString(R.string.err_enter_valid_quantity))
            binding!!.etQuantity.requestFocus()
        } else if (invalidReason.isEmpty()) {
            Util.showShortToastColored(this, getString(R.string.err_enter_remark))
            binding!!.etInvalidReason.requestFocus()
        } else if (refrees.isEmpty()) {
            Util.showShortToastColored(this, getString(R.string.err_enter_refree_details))
            binding!!.etRefreeName.requestFocus()
        } else if (refrees.size < 2) {
            Util.showShortToastColored(this, this.getString(R.string.err_min_two_refrees))
        } else if (remark.isEmpty()) {
            Util.showShortToastColored(this, this.getString(R.string.err_save_soil_sample))
            binding!!.etRemark.requestFocus()
        } else if (officerBitmap == null) {
            Util.showShortToastColored(this, getString(R.string.err_officer_signature))

        } else {
            if (ApplicationConstants.isConnected(applicationContext)) {
                uploadList.clear()
                for (each in refrees) {
                    // Each name gets the current time in millis. The position values tag the image
                    // kind: 1 refree photo or intercepted photo, 2 refree signature, 3 officer
                    // signature, 4 driver signature.
                    val time = System.currentTimeMillis()

                    val refreeImage = ModelImageUpload()
                    refreeImage.encodedImage = "refreeimage$time.png"
                    refreeImage.fileName = ""
                    refreeImage.extension = "0"
                    refreeImage.position = 1
                    refreeImage.bitmap = each.photo

                    val refreeSign = ModelImageUpload()
                    refreeSign.encodedImage = "refreesignimage$time.png"
                    refreeSign.fileName = ""
                    refreeSign.extension = "0"
                    refreeSign.position = 2
                    refreeSign.description = "" + userId
                    refreeSign.bitmap = each.signature
                    uploadList.add(refreeImage)
                    uploadList.add(refreeSign)
                }

                val time = System.currentTimeMillis()
                val officerImage = ModelImageUpload()
                officerImage.encodedImage = "officersignimage$time.png"
                officerImage.fileName = ""
                officerImage.extension = "0"
                officerImage.position = 3
                officerImage.bitmap = officerBitmap
                uploadList.add(officerImage)

                if (driverSignBitmap != null) {
                    val driverImage = ModelImageUpload()
                    driverImage.encodedImage = "driversignimage$time.png"
                    driverImage.fileName = ""
                    driverImage.extension = "0"
                    driverImage.position = 4
                    driverImage.bitmap = driverSignBitmap
                    uploadList.add(driverImage)
                }

                // Intercepted photos are decoded from their file paths only now, and they go after
                // all the signatures so the fixed positions read by postPanchnama stay valid.
                for (each in interceptedImagePaths) {
                    val time = System.currentTimeMillis()

                    val interceptedImage = ModelImageUpload()
                    interceptedImage.encodedImage = "intercepted$time.png"
                    interceptedImage.fileName = ""
                    interceptedImage.extension = "0"
                    interceptedImage.position = 1
                    interceptedImage.bitmap = BitmapFactory.decodeFile(each)
                    uploadList.add(interceptedImage)
                }

                // uploadList can't be empty here, since at least two refrees passed validation and
                // each adds two entries.
                uploadPhoto(uploadList[0], 0)

            } else {
                ApplicationConstants.showNoConnection(this)
            }
        }
    }

    /**
     * Uploads one queued image and, on success, calls itself for the next index, so images go
     * strictly one after another. After the last image it posts the record. A failure or a non-200
     * reply ends the chain with a toast; submitting again rebuilds uploadList and starts from
     * index 0.
     */
    fun uploadPhoto(uploadImages: ModelImageUpload, uploadPosition: Int) {
        var flag = 0
        Log.e("11 photo:   ", "inside")
        progressDialog.show()
        try {
            Log.e("11 photo:   ", "inside loop")
            try {
                var filePartImage: ByteArray? = null
                try {
                    // Stamps the image with the coordinates and the current date-time, then
                    // compresses it. A null bitmap or a failed step leaves the bytes null.
                    filePartImage = Util.compressBitmap(
                        Util.addWatermark(
                            applicationContext, uploadImages.bitmap!!,
                            "Lat/Long - $latitude,$longitude, Date - ${Util.getDateTimeDisplay()}"
                        ), applicationContext
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("DirName", "panchnamareg")
                    .apply {
                        try {
                            // With null bytes the !! throws, and the catch sends an empty part
                            // under the same file name instead.
                            addFormDataPart(
                                "files",
                                uploadImages.encodedImage,
                                filePartImage!!.toRequestBody(MultipartBody.FORM)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            addFormDataPart("files",
                                uploadImages.encodedImage,
                                "".toRequestBody(MultipartBody.FORM))
                        }
                    }
                    .build()

                val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)

                val apiInterface = retrofit!!.create(
                    ApiInterface::class.java
                )

                val call: Call<ModelPhotoResponce> = apiInterface.uploadPhoto(requestBody)!!

                call.enqueue(object : Callback<ModelPhotoResponce?> {
                    override fun onResponse(call: Call<ModelPhotoResponce?>,
                        response: Response<ModelPhotoResponce?>,
                    ) {
                        progressDialog.dismiss()

                        if (response.body() == null) {
                            Log.e("Log", "Error:   has failed to execute")
                            Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_connect_server))
                            return
                        }

                        val status_code = response.body()!!.statusCode == "200"

                        if (status_code) {
                            Log.e("11 status_code", response.body()!!.responseData)
                            // The server's stored path is written back into the queued entry;
                            // postPanchnama and the document list read it from there.
                            uploadImages.filePath = response.body()!!.responseData

                            val nextView = uploadPosition + 1
                            if (nextView < uploadList.size && flag == 0) {
                                flag = 0
                                Log.e("11 nextView", "$nextView")
                                val newList = uploadList[nextView]
                                uploadPhoto(newList, nextView)
                            } else {
                                Log.e("11 uploadPosition", "$uploadPosition")

                                // Passes the values validateAndSubmit stored in properties, with
                                // the location read again from its field.
                                postPanchnama(binding!!.etCheckedLocation.text.toString().trim(),
                                    ownerName,
                                    ownerMobileNo,
                                    vehicleMake,
                                    vehicleModel,
                                    inspectionNumber,
                                    quantityText,
                                    invalidReason)
                            }
                        } else {
                            progressDialog.dismiss()
                            Log.e("11 log", "Error: data no found")
                            Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_no_data_found))
                        }
                    }

                    // A transport failure stops the chain here. The paths of images already
                    // uploaded stay in uploadList until the next submit clears it.
                    override fun onFailure(call: Call<ModelPhotoResponce?>, t: Throwable) {
                        progressDialog.dismiss()

                        if (photoPath == null) {
                            Log.e("11 asdfpath", "null")
                        } else {
                            Log.e("11 asdfpath", photoPath as String)
                        }
                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_connect_server))
                    }
                })
            } catch (exp: Exception) {
                exp.printStackTrace()
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog.dismiss()
        }
    }


    /**
     * Loads the mineral list once, builds the id and name lists from it, and reinstalls the
     * material spinner with its placeholder.
     */
    private fun fetchMineralTypes() {
        val retrofit = ApiClient.createRetrofit(appContext, Util.rootUrl)
        val apiInterface =
            retrofit!!.create(ApiInterface::class.java)

        val call: Call<MineralTypesWrapper> =
            apiInterface.getAllMinerals()!!

        call.enqueue(object : Callback<MineralTypesWrapper> {
            override fun onFailure(call: Call<MineralTypesWrapper>, t: Throwable) {
                Log.e("mineral details", t.toString())
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_connect_server))
            }

            override fun onResponse(call: Call<MineralTypesWrapper>, response: Response<MineralTypesWrapper>) {
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }

                val status_code = response.body()!!.statusCode
                Log.e("11 log", response.body()!!.responseData.toString())

                if (status_code == 200) {
                    try {
                        // The list is added to, not cleared, so it relies on this method running
                        // once per screen.
                        mineralTypes.addAll(response.body()!!.responseData)
                        // Fresh lists are built here so that setupMaterialSpinner inserts exactly
                        // one placeholder at index 0.
                        mineralTypeIds = ArrayList(mineralTypes.map { it.id })
                        materialTypeNames = ArrayList(mineralTypes.map { it.type })

                        setupMaterialSpinner()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_no_data_found))
                }
            }
        })
    }

    /**
     * Loads the sub vehicle types for the current vehicleTypeId from the master service and
     * reinstalls the sub-type spinner.
     */
    private fun fetchSubVehicleTypes() {
        progressDialog.show()

        val retrofit = ApiClient.createRetrofit(appContext, Util.masterUrl)
        val apiInterface =
            retrofit!!.create(ApiInterface::class.java)

        val call = apiInterface.getSubVehicleTypes(
            1, vehicleTypeId)!!

        call.enqueue(object : Callback<SubVehicleTypesWrapper?> {
            override fun onFailure(call: Call<SubVehicleTypesWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                Log.e("mineral details", t.toString())
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_connect_server))
            }

            override fun onResponse(call: Call<SubVehicleTypesWrapper?>,
                response: Response<SubVehicleTypesWrapper?>,
            ) {
                progressDialog.dismiss()

                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }

                val status_code = response.body()!!.statusCode
                if (status_code == 200) {
                    try {
                        // Cleared first because this runs again each time the vehicle type
                        // changes.
                        subVehicleTypes.clear()
                        subVehicleTypes.addAll(response.body()!!.responseData)
                        subVehicleTypeIds = ArrayList(subVehicleTypes.map { it.fineVehicleTypeId })
                        subVehicleTypeNames = ArrayList(subVehicleTypes.map { it.fineVehTypeName })

                        setupSubVehicleSpinner()
                        // The index is taken after the placeholder has been inserted, so it
                        // matches the spinner. -1 for an unknown name and 0 for the placeholder
                        // both leave the selection as it is.
                        val subIdx = subVehicleTypeNames.indexOf(vehicleSubTypeName)
                        if (subIdx > 0) {
                            binding!!.spnrSubVehicleType.setSelection(subIdx)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_no_data_found))
                }
            }
        })
    }

    /**
     * Builds a new adapter over the shared refrees list on each add. A "YES" click status removes
     * that refree, hides the list when it becomes empty and shows the add button again below
     * three.
     */
    private fun refreshRefreeList() {
        refreeAdapter = AdapterRefreeList(refrees, this)
        binding!!.rvRefrees.adapter = refreeAdapter
        binding!!.rvRefrees.setHasFixedSize(true)
        binding!!.rvRefrees.layoutManager = LinearLayoutManager(this)
        refreeAdapter!!.setItemClickListener(object : RecyclerListClickListener {
            override fun onItemClick(position: Int, status: Any?, item: Any?) {
                if (status == "YES") {
                    refrees.removeAt(position)
                    refreeAdapter!!.notifyDataSetChanged()

                    if (refrees.size == 0) {
                        binding!!.layoutRefreeList.visibility = View.GONE
                    }

                    if (refrees.size < 3) {
                        binding!!.btnAddRefree.visibility = View.VISIBLE
                    }
                } else if (status == "DELETE") {
                }
            }
        })
    }

    /**
     * Lets the user pick one or more images; the result arrives under requestPickFile and becomes
     * the current refree photo.
     */
    fun openFilePicker() {
        val intent = Intent()
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = (Intent.ACTION_GET_CONTENT)
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),
            requestPickFile)
    }

    /**
     * Turns the uploaded paths into refree, officer and driver references, converts the dates,
     * builds the full JSON record with its document and refree arrays, and posts it. Only a 200
     * status counts as saved; any other status shows the server's message.
     */
    fun postPanchnama(
        checkedLoc: String,
        ownername: String,
        owner_mobile: String,
        driverName: String,
        driverMobile: String,
        detailsOfGoodsInspected: String,
        quantity: String,
        invalidReasons: String,
    ) {

        progressDialog.show()

        var officerSignaturePath = ""
        var jabab_driverSignaturePath = ""

        // Upload order: refree photo and signature pairs, then officer and driver signatures
        if (refrees.size == 2) {
            // With two refrees and a driver signature, uploadList holds 0 photo and 1 signature of
            // the first refree, 2 and 3 of the second, 4 officer and 5 driver. remarks receives
            // the photo path and status the signature path.
            refrees[0].remarks = uploadList[0].filePath
            refrees[0].status = uploadList[1].filePath
            refrees[1].remarks = uploadList[2].filePath
            refrees[1].status = uploadList[3].filePath
            officerSignaturePath = "${uploadList[4].filePath}"
            // The driver path is read only when a driver signature was captured, and a missing
            // index falls back to an empty string.
            jabab_driverSignaturePath = if (driverSignBitmap == null) "" else try {
                "${uploadList[5].filePath}"
            } catch (e: Exception) {
                ""
            }
        } else if (refrees.size == 3) {
            refrees[0].remarks = uploadList[0].filePath
            refrees[0].status = uploadList[1].filePath
            refrees[1].remarks = uploadList[2].filePath
            refrees[1].status = uploadList[3].filePath
            refrees[2].remarks = uploadList[4].filePath
            refrees[2].status = uploadList[5].filePath
            officerSignaturePath = "${uploadList[6].filePath}"
            jabab_driverSignaturePath = if (driverSignBitmap == null) "" else try {
                "${uploadList[7].filePath}"
            } catch (e: Exception) {
                ""
            }
        }

        // Quoted 'Z' is literal text, so the time is not shifted to UTC: "dd-MM-yyyy 04:30 PM"
        // becomes "yyyy-MM-ddT16:30:00Z".
        val checkingDate =
            Util.reformatDate(binding!!.tvPanchnamaDate.text.toString(), "dd-MM-yyyy hh:mm a", "yyyy-MM-dd'T'HH:mm:ss'Z'")

        var driverDOB: String? = null

        // The court date from the driver statement is reformatted the same way. It stays null when
        // absent or unparseable, and is sent under "courtDate".
        try {
            val court = courtDate
            if (court != null && court.isNotEmpty()) {
                driverDOB = Util.reformatDate(court, "dd-MM-yyyy",
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"
                )
            }
        } catch (e: Exception) {
        }

        val json = JsonObject()

        json.addProperty("id", 0)
        json.addProperty("villageId", 0)
        json.addProperty("panchnamaDate", checkingDate)
        json.addProperty("ownerName", ownername)
        json.addProperty("ownerMobileNo", owner_mobile)
        json.addProperty("driverName", driverName)
        json.addProperty("driverMobileNo", driverMobile)
        json.addProperty("detailsofGoodsInspected", detailsOfGoodsInspected)
        json.addProperty("vehicleNumber", vehicleNumber)
        json.addProperty("vehicleTypeId", vehicleTypeId)
        json.addProperty("checkinglocation", checkedLoc)
        json.addProperty("mineralTypeId", mineralTypeId)
        // validateAndSubmit has already checked that this text parses and is greater than zero.
        json.addProperty("quantity", quantity.toDouble())
        json.addProperty("invalidReasons", invalidReasons)
        json.addProperty("officerSignaturePath", officerSignaturePath)
        json.addProperty("jabab_DriverSignaturePath", jabab_driverSignaturePath)
        json.addProperty("jabab_DriverPhoto", "")
        json.addProperty("talukaId", talukaId)
        json.addProperty("districtId", districtId)
        json.addProperty("officername", userName)
        json.addProperty("panchnamaCode", "")
        json.addProperty("logId", logId.toLong())

        json.addProperty("modifiedDate", Util.getIsoUtcTimestamp())
        json.addProperty("createdDate", Util.getIsoUtcTimestamp())

        json.addProperty("modifiedBy", userId)
        json.addProperty("createdBy", userId)
        json.addProperty("isDeleted", "false")
        json.addProperty("officerDesignation", designation)
        json.addProperty("isSameVehicle", sameVehicle)
        json.addProperty("isOverloaded", overloaded)
        json.addProperty("overloadedQuantity", overloadedQuantity)

        // A null or non-numeric age from the driver statement is sent as 0.
        try {
            val age = driverAge!!.toInt()
            json.addProperty("age", age)
        } catch (e: Exception) {
            json.addProperty("age", 0)
        }

        json.addProperty("accupation", driverOccupation)
        json.addProperty("courtDate", driverDOB)
        json.addProperty("address", driverAddress)

        json.addProperty("tehsildarOffice", tehsildarOffice)
        json.addProperty("remark", remark)
        json.addProperty("VehicleNo_Actual", actualVehicleNo)
        json.addProperty("fineVehicleTypeId", vehicleSubTypeId)

        // Rebuilt on every call, with one document entry for each uploaded image, holding its
        // server path and file name.
        documentDetails = JsonArray()

        if (uploadList.isNotEmpty()) {
            for (i in uploadList.indices) {
                val doc = JsonObject()

                doc.addProperty("id", 0)
                doc.addProperty("entity", "")
                doc.addProperty("refId", 0)
                doc.addProperty("docTypeId", 0)
                doc.addProperty("docType", "")
                doc.addProperty("docNo", "")
                doc.addProperty("modifiedBy", userId)
                doc.addProperty("createdBy", userId)
                doc.addProperty("docPath", uploadList[i].filePath)
                doc.addProperty("filename", uploadList[i].encodedImage)

                doc.addProperty("createdDate", Util.getIsoUtcTimestamp())
                doc.addProperty("isDeleted", "false")
                doc.addProperty("modifiedBy", userId)
                doc.addProperty("modifiedDate", Util.getIsoUtcTimestamp())
                doc.addProperty("documentDate", Util.getIsoUtcTimestamp())

                doc.addProperty("remark", "")

                documentDetails.add(doc)
            }
        }

        punchModels = JsonArray()

        // Here signaturePath takes each refree's status and photoPath its remarks, matching how
        // the paths were assigned above.
        if (refrees.isNotEmpty()) {
            for (each in refrees) {
                val punch = JsonObject()
                punch.addProperty("id", 0)
                punch.addProperty("signaturePath", each.status)
                punch.addProperty("photoPath", each.remarks)
                punch.addProperty("name", each.name)
                punch.addProperty("panchnamaId", 0)
                punch.addProperty("isDeleted", "false")

                punch.addProperty("modifiedDate", Util.getIsoUtcTimestamp())
                punch.addProperty("createdDate", Util.getIsoUtcTimestamp())

                punch.addProperty("modifiedBy", userId)
                punch.addProperty("createdBy", userId)

                punch.addProperty("address", each.address)
                punch.addProperty("mobileNo", each.mobile)

                punchModels.add(punch)
            }
        }

        json.add("documentDetails", documentDetails)
        json.add("onlinePanchnama_PunchModels", punchModels)

        val param = json.toString()
        Util.logLongMessage("11 param", param)

        val retrofit = ApiClient.createRetrofit(appContext, Util.rootUrl)
        val apiInterface =
            retrofit!!.create(ApiInterface::class.java)
        val call: Call<BasicWrapper> =
            apiInterface.addOnlinePanchnamaRecord(json)!!

        call.enqueue(object : Callback<BasicWrapper?> {
            override fun onResponse(call: Call<BasicWrapper?>, response: Response<BasicWrapper?>) {
                progressDialog.dismiss()
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_connect_server))
                    return
                }

                if (response.body()!!.statusCode == 200) {
                    try {
                        Util.setEnabled(true)
                        Util.showShortToastColored(
                            this@ActivityPanchnama, this@ActivityPanchnama.getString(R.string.msg_data_saved_successfully)
                        )

                        // "Regular" closes this screen and "vigil" opens the vigil listing. Any
                        // other value leaves the screen open after the success toast.
                        if (fromModule.equals("Regular", ignoreCase = true)) finish()
                        else if (fromModule.equals("vigil", ignoreCase = true)) {

                            val intent = Intent(
                                applicationContext,
                                VigilActivityVehiclePanchnamaListing::class.java
                            )
                            val bundle = Bundle()
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtras(bundle)
                            startActivity(intent)
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(applicationContext, response.body()!!.statusMessage!!)
                }
            }

            override fun onFailure(call: Call<BasicWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.err_connect_server))
            }
        })
    }

    /**
     * Wires the vehicle number watcher and all click handlers. It runs after initialize, so the
     * values that initialize sets are not seen by these listeners.
     */
    private fun setupListeners() {
        binding!!.etVehicleNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // In the different-vehicle case with no number passed in, the typed text is
                // mirrored into the display field, which becomes the vehicleNumber sent on submit.
                if (!sameVehicle && intentVehicleNumber.isEmpty()) {
                    if (binding!!.etVehicleNumber.text.toString().length >= 1) {
                        binding!!.tvVehicleNumber.setText(s.toString())

                    } else {
                        binding!!.tvVehicleNumber.setText("")

                    }
                }

                // When a number was passed in and the vehicle differs, any edit clears the owner
                // fields, since they belonged to the looked-up vehicle.
                if (!sameVehicle && intentVehicleNumber.isNotEmpty()) {
                    binding!!.etOwnerName.setText("")
                    binding!!.etOwnerMobile.setText("")
                }
            }
        })

        binding!!.layoutDriverStatement.setOnClickListener { v: View? -> openDriverStatement(v) }
        binding!!.layoutInterceptedPhoto.setOnClickListener { v: View? -> openInterceptedPhotos(v) }

        binding!!.btnSearchVehicle.setOnClickListener { v: View? -> searchVehicle(v) }
        binding!!.ivPanchSignature.setOnClickListener { v: View? -> capturePanchPhoto(v) }
        binding!!.ivOfficerSignature.setOnClickListener { v: View? -> captureOfficerPhoto(v) }
        binding!!.tvPanchnamaDate.setOnClickListener { v: View? -> showDatePicker(v) }
        binding!!.layoutAddPhoto.setOnClickListener { v: View? -> onPhotoSourceClick(v) }
        binding!!.btnAddRefree.setOnClickListener { v: View? -> addRefree(v) }
        binding!!.btnSubmit.setOnClickListener { v: View? -> showSubmitConfirmation(v) }
        // Lets the multi-line remark field scroll on its own inside the ScrollView. The handler
        // returns false so the field still handles the touch.
        binding!!.etRemark.setOnTouchListener { v: View, event: MotionEvent ->
            onListTouch(
                v,
                event
            )
        }
    }

    /**
     * Forces English (India) resources and an English default locale so the picker and the later
     * SimpleDateFormat calls use the same digits and AM/PM text. The chosen date is limited to the
     * range from the log time to now.
     */
    private fun showDatePicker(view: View?) {
        val res = getResources()
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(Locale("en", "in"))
        res.updateConfiguration(conf, dm)
        this@ActivityPanchnama.applicationContext.resources.updateConfiguration(conf,
            this@ActivityPanchnama.resources.getDisplayMetrics())

        Locale.setDefault(Locale.ENGLISH)
        val dialog = DatePickerDialog(this@ActivityPanchnama,
            R.style.DatePickerDialogTheme,
            dateSetListener,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH])

        dialog.datePicker.minDate = panchnamaTimeMillis
        dialog.datePicker.maxDate = Date().time
        dialog.setCancelable(false)
        // The dialog itself serves as the button listener, so Done and Cancel keep the dialog's
        // own handling under the new labels.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.done), dialog)
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialog)
        dialog.show()
    }

    private fun onPhotoSourceClick(view: View?) {
        showPhotoSourceDialog()
    }

    /**
     * Offers gallery, camera or cancel. The dialog can't be dismissed by tapping outside it.
     */
    private fun showPhotoSourceDialog() {
        val items = arrayOf<CharSequence>(
            this@ActivityPanchnama.getString(R.string.choose_from_gallery),
            this@ActivityPanchnama.getString(R.string.click_photo),
            this@ActivityPanchnama.getString(R.string.cancel)
        )
        val builder = android.app.AlertDialog.Builder(this@ActivityPanchnama)
        builder.setTitle(getString(R.string.add_photo))
        builder.setItems(items) { dialog: DialogInterface, item: Int ->
            onPhotoSourceSelected(
                items,
                dialog,
                item
            )
        }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Clearing the old signature first means a cancelled capture leaves no signature, so addRefree
     * asks for one again.
     */
    private fun capturePanchPhoto(view: View?) {
        panchBitmap = null
        val intent = Intent(this@ActivityPanchnama, ViewActivity::class.java)
        intent.putExtra("user", "panch")
        startActivityForResult(intent, requestPanchImage)
    }

    private fun captureOfficerPhoto(view: View?) {
        val intent = Intent(this@ActivityPanchnama, ViewActivity::class.java)
        intent.putExtra("user", "officer")
        startActivityForResult(intent, requestOfficerImage)
    }

    /**
     * Creates an empty "JPEG_<yyyyMMdd_HHmmss>_<random>.jpg" file for the camera to write into,
     * and records it in photoFile and photoPath, which the camera result reads back.
     */
    @Throws(IOException::class)
    private fun createImageFile(useAppPicturesDir: Boolean): File? {
        val locale = Locale("en")
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.locale = locale
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        var storageDir: File? = null
        // true selects the app's own external pictures folder; false selects the shared public
        // pictures folder.
        storageDir = if (useAppPicturesDir) getExternalFilesDir(Environment.DIRECTORY_PICTURES) else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        val image = File.createTempFile(imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */)
        photoFile = image
        photoPath = image!!.absolutePath
        return photoFile
    }

    /**
     * Launches the camera only when some app can handle the capture intent and the target file was
     * created. Otherwise nothing happens and no message is shown.
     */
    private fun dispatchCameraIntent(choice: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (intent.resolveActivity(packageManager) != null) {
            var f: File? = null
            try {
                f = createImageFile(true)
            } catch (ex: IOException) {
            }
            f?.also {
                val photoURI =
                    FileProvider.getUriForFile(this@ActivityPanchnama, "com.talnono.etp.private.fileprovider", it)
                // The camera writes the full-size image to the FileProvider URI of the temp file
                // rather than returning a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, choice)
            }
        }
    }

    /**
     * Stores the chosen date in the shared calendar, converts it to "dd-MM-yyyy" and moves
     * straight on to the time picker.
     */
    private fun onDatePicked(view: DatePicker, year: Int, month: Int, day: Int) {
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(Locale("en", "in"))
        res.updateConfiguration(conf, dm)
        this@ActivityPanchnama.applicationContext.resources.updateConfiguration(conf,
            this@ActivityPanchnama.resources.getDisplayMetrics())

        Locale.setDefault(Locale.ENGLISH)
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        // The picker's month is zero-based: day 5 with month index 2 gives "5-3-yyyy", and the
        // formats below turn it into "05-03-yyyy".
        val dateTxt = "$day-${month + 1}-$year"

        val converted_date = try {
            val inputFormat: DateFormat = SimpleDateFormat("d-M-yyyy", Locale.ENGLISH)
            val outputFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)

            val date = inputFormat.parse(dateTxt)
            outputFormat.format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
        panchnamaDateTime = converted_date
        showTimePicker()
    }

    /**
     * The time picker opens at the current time of day, not at the time held in the shared
     * calendar.
     */
    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        val timePicker = TimePickerDialog(this, this::onTimePicked, hour, minute, false)
        timePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.done), timePicker)
        timePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), timePicker)
        timePicker.setCancelable(false)
        timePicker.show()
    }

    /**
     * Converts the 24-hour value to the "hh:mm a" form the rest of the screen parses: hour 0 gives
     * "12:MM AM", 12 gives "12:MM PM", and 13 gives "01:MM PM".
     */
    private fun onTimePicked(view: TimePicker, hour: Int, minute: Int) {
        val isPM = hour >= 12

        val timeString = String.format("%02d:%02d %s",
            if (hour == 12 || hour == 0) 12 else hour % 12,
            minute,
            if (isPM) "PM" else "AM")

        panchnamaDateTime += " $timeString"
        binding!!.tvPanchnamaDate.setText(panchnamaDateTime)
    }

    /**
     * The chosen item is matched against the string resources, so the labels must stay distinct.
     */
    private fun onPhotoSourceSelected(items: Array<CharSequence>, dialog: DialogInterface, item: Int) {
        if (items[item] == this@ActivityPanchnama.getString(R.string.click_photo)) checkCameraAndCapture()
        if (items[item] == this@ActivityPanchnama.getString(R.string.choose_from_gallery)) {
            openFilePicker()
            return
        }
        if (items[item] == this@ActivityPanchnama.getString(R.string.cancel)) dialog.dismiss()
    }

    /**
     * Without camera permission this only requests it; the user has to choose the camera again
     * once it is granted.
     */
    private fun checkCameraAndCapture() {
        try {
            val cameraPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            )
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.CAMERA, requestCameraPermission)
                return
            }
            dispatchCameraIntent(requestCamera)
        } catch (exp: java.lang.Exception) {
            Util.showLongToastPlain(applicationContext, getString(R.string.camera_not_found))
        }
    }

    /**
     * Both branches make the same request. The toast appears only when the permission is already
     * held.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this,
                    arrayOf(permission),
                    requestCode)
            } else {
                ActivityCompat.requestPermissions(this,
                    arrayOf(permission),
                    requestCode)
            }
        } else {
            Util.showLongToastPlain(applicationContext, permission + getString(R.string.access_already_given))
        }
    }

    /**
     * Inserts the placeholder at index 0 on each call. This is called once on the empty lists and
     * once on freshly built ones, so there is always exactly one placeholder. A material name
     * passed in the extras is then preselected.
     */
    private fun setupMaterialSpinner() {
        mineralTypeIds.add(0, "0")
        materialTypeNames.add(0, "--Select--")
        var adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, materialTypeNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.spnrMaterialType.adapter = adapter
        binding!!.spnrMaterialType.onItemSelectedListener = this

        try {
            if (materialType.isNotEmpty()) {
                binding!!.spnrMaterialType.setSelection(materialTypeNames.indexOf(materialType))
            }
        } catch (e: Exception) {
            binding!!.spnrMaterialType.setSelection(0)
        }
    }

    /**
     * Called once from initialize. The three strings are compared literally in onItemSelected and
     * validateAndSubmit.
     */
    private fun setupYesNoSpinner() {
        yesNoOptions.add("--Select--")
        yesNoOptions.add("Yes")
        yesNoOptions.add("No")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, yesNoOptions)

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.spnrOverloaded.adapter = adapter
        binding!!.spnrOverloaded.onItemSelectedListener = this
    }

    /**
     * Puts the placeholder with id 0 first, so leaving the spinner unselected yields
     * vehicleSubTypeId 0, which validation rejects.
     */
    private fun setupSubVehicleSpinner() {
        subVehicleTypeIds.add(0, 0)
        subVehicleTypeNames.add(0, "--Select--")
        var adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, subVehicleTypeNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.spnrSubVehicleType.adapter = adapter
        binding!!.spnrSubVehicleType.onItemSelectedListener = this

        adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, subVehicleTypeNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.spnrSubVehicleType.adapter = adapter
        binding!!.spnrSubVehicleType.onItemSelectedListener = this
    }

    /**
     * Names come from column 1 of the local vehicle master table; the matching id is looked up
     * again by name whenever a type is chosen.
     */
    private fun setupVehicleSpinner() {
        vehicleTypeNames.add("--Select--")
        val allTypes: Cursor = dataBase.findAllVehicleMasters()
        if (allTypes.count != 0) {
            while (allTypes.moveToNext()) {
                val vehicle_type = allTypes.getString(1)
                vehicleTypeNames.add(vehicle_type)
            }
        }
        allTypes.close()

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, vehicleTypeNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.spnrVehicleType.adapter = adapter
        binding!!.spnrVehicleType.onItemSelectedListener = this
    }

    /**
     * Turns each spinner position into its id. The vehicle type id comes from the local database
     * by name, and the sub type and mineral ids come from the parallel lists, where the
     * placeholder at position 0 gives 0.
     */
    override fun onItemSelected(adapter: AdapterView<*>?, v: View?, position: Int, id: Long) {
        if (adapter === binding!!.spnrVehicleType) {
            // The placeholder name normally isn't in the table, so choosing it resets
            // vehicleTypeId to 0.
            val selectedItem = vehicleTypeNames[position]
            val cursor: Cursor = dataBase.findVehicleMasterByType(selectedItem)

            if (cursor.count != 0) {
                cursor.moveToFirst()
                vehicleTypeId = cursor.getInt(0)
                // Each real vehicle type choice reloads the sub types for that type.
                fetchSubVehicleTypes()

            } else {
                vehicleTypeId = 0
            }
            cursor.close()
        }

        if (adapter === binding!!.spnrSubVehicleType) {
            vehicleSubTypeId = subVehicleTypeIds[position]
        }

        if (adapter === binding!!.spnrMaterialType) {
            mineralTypeId = mineralTypeIds[position].toInt()
        }

        if (adapter === binding!!.spnrOverloaded) {
            // Yes clears the quantity and makes it editable with focus. Any other choice writes
            // "0" and locks the field.
            overloadedChoice = yesNoOptions[position]

            if (overloadedChoice == "Yes") {
                binding!!.etOverloadedQuantity.setText("")
                binding!!.etOverloadedQuantity.post { focusOverloadField() }
            } else {
                binding!!.etOverloadedQuantity.setText("0")
                binding!!.etOverloadedQuantity.isFocusable = false
                binding!!.etOverloadedQuantity.isClickable = false
            }
        }
    }

    private fun focusOverloadField() {
        binding!!.etOverloadedQuantity.isFocusable = true
        binding!!.etOverloadedQuantity.isClickable = true
        binding!!.etOverloadedQuantity.isEnabled = true
        binding!!.etOverloadedQuantity.requestFocus()

        binding!!.etOverloadedQuantity.isFocusableInTouchMode = true
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Reports the permission status by checking it again instead of reading grantResults; an empty
     * permissions array, as after a cancelled request, is ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return
        val granted: Boolean = (ContextCompat.checkSelfPermission(
            this,
            permissions[0]
        )
                == PackageManager.PERMISSION_GRANTED)

        if (granted) {
            Util.showLongToastPlain(applicationContext,
                "" + getString(R.string.access_has_been_given))
        } else Util.showLongToastPlain(applicationContext,
            "" + getString(R.string.access_was_not_given))
    }

    /**
     * Routes each returning screen to its field. The signature screens return PNG bytes, the
     * driver statement returns its text and a signature, and the photo screen returns paths. The
     * camera and the gallery both replace the single refree photo in vehicleImages.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            requestPanchImage -> {
                if (resultCode == RESULT_OK) {
                    val byteArray = data!!.getByteArrayExtra("image")!!
                    panchBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    binding!!.ivPanchSignature.setImageBitmap(panchBitmap)
                }
            }

            requestOfficerImage -> {
                if (resultCode == RESULT_OK) {
                    val byteArray = data!!.getByteArrayExtra("image")!!
                    officerBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    binding!!.ivOfficerSignature.setImageBitmap(officerBitmap)
                }
            }

            requestDriverStatement -> {
                if (resultCode == RESULT_OK) {
                    driverAge = data!!.extras!!.getString("age")
                    driverAddress = data.extras!!.getString("address")
                    courtDate = data.extras!!.getString("courtDate")

                    // The driver statement must return signBitmap with RESULT_OK; a missing array
                    // throws here.
                    val byteArray = data.getByteArrayExtra("signBitmap")!!
                    driverSignBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

                    binding!!.ivDriverStatementStatus.background = null
                    binding!!.ivDriverStatementStatus.setImageResource(R.drawable.ic_done)

                    Log.e("11 sld", "$driverAddress")
                }
            }

            requestInterceptedPhotos -> {
                if (resultCode == RESULT_OK) {
                    val extras: Bundle? = data?.extras
                    val stringArrayList = extras!!.getStringArrayList("images")!!
                    // The returned list replaces the old one entirely. The done mark appears only
                    // when it holds at least one path, and an empty list doesn't remove an earlier
                    // mark.
                    interceptedImagePaths = stringArrayList

                    if (stringArrayList.size > 0) {
                        binding!!.ivInterceptedPhotoStatus.background = null
                        binding!!.ivInterceptedPhotoStatus.setImageResource(R.drawable.ic_done)
                    }
                    Log.e("11 vehicle", interceptedImagePaths.toString())
                }
            }

            requestCamera -> {
                if (resultCode == RESULT_OK) {
                    // lifecycleScope runs on the main dispatcher by default, so the view updates
                    // inside are allowed, but decoding also happens on the main thread.
                    lifecycleScope.launch {
                        try {
                            vehicleImages.clear()
                            var bitmap: Bitmap? = null
                            try {
                                photoPath = photoFile!!.absolutePath
                                Log.e("11 converted", "" + photoPath)
                                bitmap = BitmapFactory.decodeFile(photoPath)

                                try {
                                    val exif =
                                        ExifInterface(photoPath!!)
                                    val orientation: Int = exif.getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_UNDEFINED
                                    )
                                    // Camera apps often store the sensor orientation in EXIF
                                    // instead of rotating pixels. This turns the bitmap upright,
                                    // so ORIENTATION_ROTATE_90 rotates it 90 degrees, and mirrored
                                    // or unknown values leave it as it is.
                                    bitmap = when (orientation) {
                                        ExifInterface.ORIENTATION_NORMAL -> bitmap

                                        ExifInterface.ORIENTATION_ROTATE_90 -> bitmap?.let { TransformationUtils.rotateImage(it, 90) }

                                        ExifInterface.ORIENTATION_ROTATE_180 -> bitmap?.let { TransformationUtils.rotateImage(it, 180) }

                                        ExifInterface.ORIENTATION_ROTATE_270 -> bitmap?.let { TransformationUtils.rotateImage(it, 270) }

                                        else -> bitmap
                                    }
                                } catch (e: java.lang.Exception) {
                                }

                                binding!!.ivRefreePhoto.setImageBitmap(bitmap)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            binding!!.ivRefreePhoto.setImageBitmap(bitmap)
                            vehiclePhoto = bitmap
                            binding!!.tvPhotoHint.visibility = View.GONE
                            binding!!.ivPhotoPlaceholder.visibility = View.GONE
                            binding!!.ivRefreePhoto.visibility = View.VISIBLE

                            var EncodedImage = ""
                            try {
                                val temp = photoPath!!
                                // Keeps only the file name, for example
                                // ".../Pictures/JPEG_x_123.jpg" gives "JPEG_x_123.jpg".
                                EncodedImage = temp.substring(temp.lastIndexOf("/") + 1)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                            val uploadImages = ModelImageUpload()
                            uploadImages.encodedImage = EncodedImage
                            uploadImages.fileName = photoPath
                            uploadImages.extension = "0"
                            uploadImages.description = "" + uploadImages.description
                            uploadImages.bitmap = bitmap
                            vehicleImages.add(uploadImages)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Each picked image is first copied to a local file so it has a real path; that copy
            // is what gets decoded and shown.
            requestPickFile -> {
                if (resultCode == RESULT_OK) {
                    var bitmap: Bitmap? = null
                    val clipData = data?.clipData

                    if (clipData != null) {
                        for (index in 0 until data.clipData!!.itemCount) {
                            val uri = data.clipData!!.getItemAt(index).uri
                            val file = FileUtil.saveUriToFile(this, uri)
                            photoFile = File(file!!)
                            photoPath = photoFile!!.absolutePath.toString()

                            try {
                                bitmap =
                                    MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
                            } catch (exp: java.lang.Exception) {
                                exp.printStackTrace()
                                bitmap = BitmapFactory.decodeFile(uri.toString())
                            }

                            // Cleared for every item, so after a multi-select only the last image
                            // remains as the refree photo.
                            vehicleImages.clear()
                            try {
                                val storageDir: File =
                                    Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES
                                    )

                                Log.e("11 converted", "" + photoPath)
                                binding!!.ivRefreePhoto.setImageBitmap(bitmap)
                                vehiclePhoto = bitmap
                                binding!!.tvPhotoHint.visibility = View.GONE
                                binding!!.ivPhotoPlaceholder.visibility = View.GONE
                                binding!!.ivRefreePhoto.visibility = View.VISIBLE

                                var EncodedImage = ""

                                try {
                                    val temp = photoPath!!
                                    EncodedImage = temp.substring(temp.lastIndexOf("/") + 1)
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }

                                val uploadImages = ModelImageUpload()
                                uploadImages.encodedImage = EncodedImage
                                uploadImages.fileName = photoPath
                                uploadImages.extension = "0"
                                uploadImages.description = "" + userId
                                uploadImages.bitmap = bitmap
                                vehicleImages.add(uploadImages)

                                // The preview is then redrawn from the saved copy, but the entry
                                // added above keeps the bitmap from the content resolver.
                                bitmap = BitmapFactory.decodeFile(photoPath)
                                binding!!.ivRefreePhoto.setImageBitmap(bitmap)
                            } catch (exp: java.lang.Exception) {
                                photoError = 1
                                exp.printStackTrace()
                            }
                        }
                    } else if (data?.data != null) {
                        val fileUri: Uri = data.data!!
                        val temp = FileUtil.saveUriToFile(this, fileUri)
                        photoFile = File(temp!!)

                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver,
                                fileUri)
                        } catch (exp: java.lang.Exception) {
                            exp.printStackTrace()
                            bitmap = BitmapFactory.decodeFile(fileUri.toString())
                        }

                        photoPath = photoFile!!.absolutePath
                        vehicleImages.clear()

                        try {
                            val storageDir: File =
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES
                                )
                            bitmap = BitmapFactory.decodeFile(photoPath)
                            binding!!.ivRefreePhoto.setImageBitmap(bitmap)
                        } catch (exp: java.lang.Exception) {
                            photoError = 1
                            exp.printStackTrace()
                        }

                        if (photoError == 1) {
                            photoError = 0
                            bitmap = BitmapFactory.decodeFile(photoPath)
                            binding!!.ivRefreePhoto.setImageBitmap(bitmap)
                        }

                        binding!!.ivRefreePhoto.setImageBitmap(bitmap)
                        vehiclePhoto = bitmap
                        binding!!.tvPhotoHint.visibility = View.GONE
                        binding!!.ivPhotoPlaceholder.visibility = View.GONE
                        binding!!.ivRefreePhoto.visibility = View.VISIBLE

                        var EncodedImage = ""

                        try {
                            val temp = photoPath!!
                            EncodedImage = temp.substring(temp.lastIndexOf("/") + 1)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                        val uploadImages = ModelImageUpload()
                        uploadImages.encodedImage = EncodedImage
                        uploadImages.fileName = photoPath
                        uploadImages.extension = "0"
                        uploadImages.description = "" + userId
                        uploadImages.bitmap = bitmap
                        vehicleImages.add(uploadImages)
                    }
                }
            }
        }
    }

    /**
     * Without a log time the date can't be edited, and it is reset to the current date-time every
     * time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        if (dateLog.isBlank()) {
            binding!!.tvPanchnamaDate.setText(Util.getDateTimeDisplay())
            binding!!.tvPanchnamaDate.isEnabled = false
        }
    }

    /**
     * Held in a property so showDatePicker can pass one listener that forwards to onDatePicked.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { view: DatePicker, year: Int, month: Int, day: Int ->
        this.onDatePicked(
            view,
            year,
            month,
            day
        )
    }

    /**
     * Stops the parent ScrollView from taking the gesture as soon as the remark field is touched.
     */
    private fun onListTouch(v: View, event: MotionEvent): Boolean {
        binding!!.scrollView.requestDisallowInterceptTouchEvent(true)
        return false
    }

    // Short numbers: three-letter code followed by digits; long numbers: state code,
    // two-digit district, optional series letters and a four-digit number
    private fun isValidVehiclePattern(vehicleNumber: String): Boolean {
        // The pattern is checked by slicing the text. Any slice past the end throws and the method
        // returns false, so for example "AB" is rejected.
        val length = vehicleNumber.length
        try {
            // Short form example: "ABC1234" splits into "ABC" and "1234"; the tail is all digits
            // and the prefix has none, so it passes.
            if (length <= 7) {
                val stateCode = vehicleNumber.substring(0, 3)
                val secondSeries = vehicleNumber.substring(3, vehicleNumber.length)
                val first_series_inPosition_3 = stateCode.containsDigit()
                return secondSeries.isAllDigits() && !first_series_inPosition_3
            }
            // Long form example: "MH12AB1234" splits into "MH", "12", series "AB" and number
            // "1234". The first two characters must have no digit, the next two must be digits,
            // and the number must be exactly four digits.
            val stateCode = vehicleNumber.substring(0, 2)
            val first_series_inPosition_4 = vehicleNumber.substring(2, 4)

            var first_series_inPosition_5: String
            val second_series_inPosition_5: String
            // Three layouts are handled. "MH121234" has no series and the number starts at index
            // 4. "MH12A1234" has a one-letter series and the number starts at index 5.
            // "MH12AB1234" has a two-letter series and the number starts at index 6.
            if (vehicleNumber.substring(4, 6).containsDigit()) {
                first_series_inPosition_5 = vehicleNumber.substring(4, 5)
                if (TextUtils.isDigitsOnly(first_series_inPosition_5)) {
                    first_series_inPosition_5 = ""
                    second_series_inPosition_5 = vehicleNumber.substring(4, vehicleNumber.length)

                } else {
                    second_series_inPosition_5 = vehicleNumber.substring(5, vehicleNumber.length)

                }
            } else {
                first_series_inPosition_5 = vehicleNumber.substring(4, 6)
                second_series_inPosition_5 = vehicleNumber.substring(6, vehicleNumber.length)

            }
            val first_series_inPosition_3 = stateCode.containsDigit()
            val second_series_inPosition_4_isValid = first_series_inPosition_4.isAllDigits()
            val first_series_inPosition_5_hasDigit = if (first_series_inPosition_5.isNotEmpty()) {
                first_series_inPosition_5.containsDigit()
            } else false

            val second_series_inPosition_5_isValid = second_series_inPosition_5.isAllDigits()
            // Requiring exactly four digits rejects both longer and shorter tails, such as
            // "MH12AB12345" or "MH12AB123".
            val second_series_inPosition_5_isEqualTo4 = second_series_inPosition_5.length == 4
            val isStateCodeProper = !first_series_inPosition_3
            val isFirstSeriesProper = second_series_inPosition_4_isValid
            val isSecondSeriesProper =
                !first_series_inPosition_5_hasDigit && (if (second_series_inPosition_5_isEqualTo4) second_series_inPosition_5_isValid else false)

            if (isStateCodeProper && isFirstSeriesProper && isSecondSeriesProper) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * isAllDigits accepts only ASCII 0-9, while containsDigit uses Character.isDigit, which also
     * counts digits from other scripts.
     */
    private val digitRange: CharRange = '0'..'9'
    private fun String.isAllDigits(): Boolean = this.all { it in digitRange }
    private fun String.containsDigit(): Boolean = this.any { Character.isDigit(it) }
}
