/*
 * Records an officer's visit to a plot with illegal mineral excavation or stock: the screen
 * collects location, ownership, survey numbers, mineral measurements, vehicles found and photos,
 * then sends them as one report. District, taluka and vehicle type lists come from the local
 * database, while villages, minerals, vehicle sub types and owner names come from server calls
 * whose callbacks fill fields and spinners. Spinner events write ids into fields, and the lists
 * held in fields back both the recycler adapters and the final payload. Submitting needs a GPS fix
 * and at least three photos. Photos upload one at a time, and only after the last of them succeeds
 * is the report posted, with the returned photo paths as its documents.
 */
package com.talnono.officer_report

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.media.ExifInterface
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response as VolleyResponse
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talnono.adapter.AttachImageAdapter
import com.talnono.adapter.MineralMeasurmentAdapter
import com.talnono.adapter.PresentVehicleAdapter
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.adapter.SurveNumberAdapter
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.PlotcameradetailnewBinding
import com.talnono.etp.model.BasicWrapper
import com.talnono.etp.model.DocumentWrapper
import com.talnono.etp.model.MineralTypesResponseData
import com.talnono.etp.model.MineralTypesWrapper
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelMeasurementDetails
import com.talnono.etp.model.ModelOwnerDetailsWrapper
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.ModelPresentVehicleDetails
import com.talnono.etp.model.ModelVillageWrapper
import com.talnono.etp.model.SubVehicleTypesResponseData
import com.talnono.etp.model.SubVehicleTypesWrapper
import com.talnono.etp.model.modelBasicSpinner
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.BackgroundService
import com.talnono.etp.utility.GPSTracker

import com.talnono.etp.utility.PdfUrlViewer
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.talnono.officer_report.panchnama.plot.ActivityPlotPanchnama
import com.talnono.officer_report.panchnama.vigilplot.VigilActivityPlotPanchnamaListing
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import pl.peltatro.searchablespinner.SearchableSpinner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.ranges.CharRange
import kotlin.text.Regex

/**
 * One activity acts as the item-selected listener for every spinner and as the click listener for
 * every list adapter, and onItemSelected and onItemClick branch on which view fired. Form values
 * live in fields and are read only when the user submits. The id fields (districtId, talukaId,
 * villageId, mineralId, materialId, vehicleTypeId, fineVehicleTypeId) therefore hold whatever the
 * most recent spinner event or preset put there.
 */
@SuppressLint("UseCompatLoadingForDrawables", "NotifyDataSetChanged")
class OfficerIllegalPlotVisit : AppCompatActivity(), AdapterView.OnItemSelectedListener, RecyclerListClickListener {

    private var util = Util()
    lateinit var progressDialog: Dialog
    lateinit var binding: PlotcameradetailnewBinding
    private lateinit var dataBase: DataBase
    private lateinit var gpsTracker: GPSTracker
    private lateinit var districtSpinner: Spinner
    private lateinit var talukaSpinner: Spinner
    private lateinit var villageSpinner: SearchableSpinner
    private lateinit var remarkInput: EditText
    private lateinit var submitButton: Button
    private lateinit var dashboardButton: Button
    private var iconView: TextView? = null
    val context: Context = this
    /**
     * Holds the SystemClock.elapsedRealtime() value of the last accepted submit tap. onSubmitClick
     * ignores any tap that comes less than 1000 ms after it.
     */
    private var lastClickTime: Long = 0
    /**
     * Both codes are 1. permissionRequestCode goes to the camera permission request.
     * cameraRequestCode goes to the capture intent and is compared again in onActivityResult.
     */
    private val permissionRequestCode: Int = 1
    private val cameraRequestCode: Int = 1

    /**
     * createImageFile sets photoPath and photoFile before the camera starts. onActivityResult
     * reads photoPath back to decode the captured picture, and photoBitmap holds the rotated
     * result.
     */
    private var photoPath: String? = null
    private var photoFile: File? = null
    private var photoBitmap: Bitmap? = null

    /**
     * Holds the last GPS fix. onCreate and validateAndUpload refresh it. validateAndUpload treats
     * a latitude of exactly 0.0 as no fix, and the coordinates are stamped into each photo
     * watermark and into the report.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    /**
     * These Volley endpoints are called only when the local district or taluka table is empty
     * while the network is up.
     */
    private val districtUrl = Util.getServiceUrl() + "Get_District_1_7"
    private val talukaUrl = Util.getServiceUrl() + "Get_Taluka_1_7"

    /**
     * isNumeric uses this range, so only ASCII '0' to '9' count there. containsDigit instead uses
     * Character.isDigit, which accepts any Unicode digit.
     */
    private val digitRange: CharRange = '0'..'9'
    /**
     * onCreate sets this to 1 after filling the district spinner. The next district selection
     * event, fired for the preset selection, is then consumed without rebuilding talukas. The
     * handler resets the flag to 0, so every later district pick rebuilds the taluka list.
     */
    private var suppressSpinnerEvent = 0

    /**
     * villageNames and villageIds are parallel lists. Index 0 is always '--Select--' with id 0, so
     * village spinner position i maps directly to villageIds[i].
     */
    private var districtNames = ArrayList<String>()
    private var talukaNames = ArrayList<String>()
    private var villageNames = ArrayList<String>()
    private var villageIds = ArrayList<Int>()

    /**
     * Holds the photos taken on this screen. AttachImageAdapter wraps this same list, so adding or
     * removing an item only needs notifyDataSetChanged afterwards.
     */
    private var attachedImages = ArrayList<ModelImageUpload>()
    private var attachImageAdapter: AttachImageAdapter? = null

    /**
     * The pattern is anchored at both ends, so containsMatchIn succeeds only when the whole
     * inserted text consists of these characters or is empty. In that case the filter replaces the
     * insertion with "". Mixed text such as 'a#' is returned as null and kept unchanged.
     */
    private val invalidCharsPattern = Regex("^[~#^|$%&*!]*$")
    private val specialCharFilter = InputFilter { source, _, _, _, _, _ ->
        if (source != null && invalidCharsPattern.containsMatchIn(source)) "" else null
    }

    /**
     * onCreate reads these from shared preferences, and a missing key gives "". When the report is
     * built, userId is converted with toInt(), so it must hold digits by then. divisionId selects
     * the district list when userType is '3'.
     */
    private var userId: String? = ""
    private var userType: String? = ""
    private var divisionId: String? = "0"
    private var tokenId: String? = ""
    private var storedInfo: String? = ""
    private var selectedDistrict: String = ""
    private var selectedTaluka: String = ""
    private var districtName: String = ""
    private var talukaName: String = ""
    private var villageName: String = ""
    private var remark: String = ""
    /**
     * Holds the responseData of a save that returned 200, turned into a string. The success dialog
     * passes it to the panchnama screen.
     */
    private var serverId: String = "0"

    private var selectedDistrictIndex: Int = 0
    private var districtId: Int = 0
    private var talukaId: Int = 0
    private var villageId: Int = 0
    private var ownerId: Int = 0
    private var excavationOwnerId: Int = 0
    /**
     * Comes from the 'vigilComplaintId' intent extra and is sent in the report. When it is 0, the
     * success dialog's back button simply finishes this screen. Any other value opens the
     * panchnama listing instead.
     */
    private var complaintId: Int = 0
    private var checkType: Int = 1
    /**
     * Set to 1 after a photo upload succeeds and to 3 after a failure. uploadImage checks it after
     * each response to decide whether to show the upload-failed toast.
     */
    private var uploadState: Int = 0

    private var vehicleNames = ArrayList<String>()
    private var waterBodyTypes = ArrayList<String>()
    /**
     * Each of surveyNumbers, mineralMeasurements and presentVehicles is wrapped by its recycler
     * adapter and serialized into the report payload. The same lists are also passed to the
     * panchnama screen after a save.
     */
    private var villageList = ArrayList<ModelVillageWrapper.modelVillageDetails>()
    private var surveyNumbers = ArrayList<modelBasicSpinner>()
    private var mineralMeasurements = ArrayList<ModelMeasurementDetails>()
    private var presentVehicles = ArrayList<ModelPresentVehicleDetails>()
    /**
     * Holds the server paths returned by the photo uploads, appended in upload order. Uploads run
     * from the last attached photo back to the first, so the first entry belongs to the last
     * photo. saveReport turns each path into a document entry.
     */
    private var photoPaths = ArrayList<String?>()
    private var ownerTypes = ArrayList<String>()

    /**
     * fetchMineralTypes and fetchSubVehicleTypes fill these lists. In each pair the names and ids
     * are parallel, and a placeholder is prepended at index 0. Because of this, a spinner position
     * is used directly as an index into the ids list.
     */
    private var mineralResponses = ArrayList<MineralTypesResponseData>()
    private var subVehicleResponses = ArrayList<SubVehicleTypesResponseData>()
    private var mineralNames: ArrayList<String> = ArrayList()
    private var mineralIds = ArrayList<String>()
    private var subVehicleNames: ArrayList<String> = ArrayList()
    private var subVehicleIds = ArrayList<Int>()

    /**
     * The starting values match what onClickRadioButton sets for radioOne. They change only when a
     * radio button is clicked, and they go into the report as they stand.
     */
    private var isIllegalExcavation = true
    private var isIllegalStock = false

    /**
     * mineralId starts from the 'vigilMineralId' extra and is overwritten by spinnerThree, while
     * materialId is set by searchableSpinnerOne. Measurement rows take mineralId and vehicle rows
     * take materialId. vehicleTypeId and fineVehicleTypeId come from spinnerSeven and spinnerSix.
     */
    private var mineralId = 0
    private var fineVehicleTypeId = 0
    private var vehicleTypeId = 0
    private var materialId = 0

    /**
     * These layout managers are created once. Each list setup method reuses its own manager
     * whenever it builds a new adapter.
     */
    private val surveyLayoutManager = LinearLayoutManager(this)
    private val mineralLayoutManager = LinearLayoutManager(this)
    private val vehicleLayoutManager = LinearLayoutManager(this)
    private lateinit var surveyNumberAdapter: SurveNumberAdapter
    private lateinit var mineralAdapter: MineralMeasurmentAdapter
    private lateinit var vehicleAdapter: PresentVehicleAdapter

    /**
     * All list adapters report clicks here, passing the clicked view and, for survey rows, the row
     * model in extra. The view id selects the action, and each action runs inside a try so a
     * failure is only printed.
     */
    override fun onItemClick(position: Int, viewObject: Any?, extra: Any?) {
        val view = viewObject as View
        when (view.id) {
            R.id.imageViewClose -> {
                try {
                    confirmDeleteImage(position)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.imageDelete -> {
                try {
                    confirmDeleteSurveyNumber(position, 0)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.iv_deleteMeasurment -> {
                try {
                    confirmDeleteMineral(position)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.iv_deleteVehicle -> {
                try {
                    confirmDeleteVehicle(position)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            R.id.ll_suraynumber -> {
                try {
                    // A click on a survey number row fetches that survey's document for the
                    // currently selected village. It needs network, otherwise the network alert is
                    // shown.
                    val item = extra as modelBasicSpinner
                    if (Util.isNetworkAvailable(this)) {
                        openPdfViewer(item.label, villageId)
                    } else {
                        ApplicationConstants.showNetworkAlert(this)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Removes the photo at the given position only after the user confirms. The position is the
     * one captured when the close icon was clicked, and the strip is hidden once no photos remain.
     */
    fun confirmDeleteImage(position: Int) {
        val dialog = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.dialog_title_simple))
            setMessage(getString(R.string.txt_delete_image))
            setCancelable(true)
            setPositiveButton(getString(R.string.btnTxt_yes)) { _, _ ->
                attachedImages.removeAt(position)
                attachImageAdapter!!.notifyDataSetChanged()
                if (attachedImages.size == 0) {
                    binding.recyclerOne.visibility = View.GONE
                }
            }
            setNegativeButton(getString(R.string.btnTxt_no)) { _, _ -> }
        }.create()
        dialog.show()
    }

    /**
     * After removing the row, recomputes the running total from the rows that remain and shows it
     * with two decimals. For example, rows of 2.52 and 0.27 leave '0.27' after the first one is
     * deleted.
     */
    private fun confirmDeleteMineral(position: Int) {
        val dialog = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.dialog_title_simple))
            setMessage(getString(R.string.txt_delete_measurement))
            setCancelable(true)
            setPositiveButton(getString(R.string.btnTxt_yes)) { _, _ ->
                mineralMeasurements.removeAt(position)
                mineralAdapter.notifyDataSetChanged()
                // The total needs a non-null quantity in every remaining row. An empty list sums
                // to 0.0 and shows '0.00' before the section is hidden.
                var total = 0.0
                for (item in mineralMeasurements) {
                    total += item.quantity!!
                }
                val formatted = BigDecimal(total).setScale(2, RoundingMode.HALF_UP).toPlainString()
                binding.textTwo.setText(formatted)
                if (mineralMeasurements.size == 0) {
                    binding.recyclerTwo.visibility = View.GONE
                    binding.layoutTwelve.visibility = View.GONE
                }
            }
            setNegativeButton(getString(R.string.btnTxt_no)) { _, _ -> }
        }.create()
        dialog.show()
    }

    /**
     * Removes a vehicle row once confirmed. Its list and heading are hidden when no vehicles
     * remain.
     */
    private fun confirmDeleteVehicle(position: Int) {
        val dialog = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.dialog_title_simple))
            setMessage(getString(R.string.txt_delete_vehicle))
            setCancelable(true)
            setPositiveButton(getString(R.string.btnTxt_yes)) { _, _ ->
                presentVehicles.removeAt(position)
                vehicleAdapter.notifyDataSetChanged()
                if (presentVehicles.size == 0) {
                    binding.recyclerFour.visibility = View.GONE
                    binding.layoutThirteen.visibility = View.GONE
                }
            }
            setNegativeButton(getString(R.string.btnTxt_no)) { _, _ -> }
        }.create()
        dialog.show()
    }

    /**
     * Removes a survey number once confirmed. The list is hidden when it becomes empty.
     */
    private fun confirmDeleteSurveyNumber(position: Int, action: Int?) {
        val dialog = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.dialog_title_simple))
            setMessage(getString(R.string.txt_delete_survey))
            setCancelable(true)
            setPositiveButton(getString(R.string.btnTxt_yes)) { _, _ ->
                surveyNumbers.removeAt(position)
                surveyNumberAdapter.notifyDataSetChanged()
                if (surveyNumbers.size == 0) {
                    binding.recyclerThree.visibility = View.GONE
                }
            }
            setNegativeButton(getString(R.string.btnTxt_no)) { _, _ -> }
        }.create()
        dialog.show()
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Builds the form in a fixed order: layout and toolbar, view lookups, preferences and intent
     * extras, master data sync, spinner setup, district and taluka presets, a GPS fix, and finally
     * the listeners. The presets call setSelection on spinners, so they depend on the adapters set
     * up just before them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        binding = PlotcameradetailnewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        progressDialog = ProgressDialogs.createProgressDialog(this)

        districtSpinner = findViewById(R.id.spinnerOne)
        talukaSpinner = findViewById(R.id.spinnerTwo)
        villageSpinner = binding.searchableSpinnerTwo
        remarkInput = findViewById(R.id.etRemark)
        dashboardButton = findViewById(R.id.btnDashboard)
        submitButton = findViewById(R.id.btnSave)
        iconView = findViewById(R.id.icon_history)

        // The history TextView draws its text with this font from the app's assets.
        val typeface = Typeface.createFromAsset(assets, "fontawesome-webfont.ttf")
        iconView!!.typeface = typeface

        dataBase = DataBase(this)
        // Asks for camera access as soon as the screen opens. onCameraClick asks again if access
        // is still missing when the user wants a photo.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission(Manifest.permission.CAMERA, permissionRequestCode)
        }

        // Each value comes from its own preferences file, with "" as the default. divisionId
        // therefore becomes "" rather than the "0" it starts with when nothing is stored.
        storedInfo = getSharedPreferences("STORAGE", MODE_PRIVATE).getString("Information", "")
        divisionId = getSharedPreferences("user", MODE_PRIVATE).getString("divisionid", "")
        userType = getSharedPreferences("USER_TYPE", MODE_PRIVATE).getString("User_Type", "")
        tokenId = getSharedPreferences("SESSION", MODE_PRIVATE).getString("token_Id", "")

        val intent2 = intent
        // Both extras default to 0. complaintId is sent with the report, and mineralId serves as
        // the mineral id until spinnerThree fires.
        complaintId = intent2.getIntExtra("vigilComplaintId", 0)
        mineralId = intent2.getIntExtra("vigilMineralId", 0)

        // The second assignment appends to the filter array set just before it. The vehicle number
        // field therefore upper-cases input and also caps it at 10 characters, which
        // isValidVehicleNo relies on.
        binding.editThirteen.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        binding.editThirteen.filters = binding.editThirteen.filters + InputFilter.LengthFilter(10)

        binding.searchableSpinnerOne.setDialogTitle(getString(R.string.select_mineralname))
        binding.searchableSpinnerOne.setDismissText(resources.getString(R.string.btnTxt_no))
        // The editor icon shows while the two mobile fields are empty. Their TextWatchers remove
        // it as soon as text is entered and put it back when the field is cleared.
        binding.editTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.editor, 0)
        binding.editFive.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.editor, 0)

        // Attached photos scroll in a horizontal strip.
        binding.recyclerOne.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        attachImageAdapter = AttachImageAdapter(attachedImages, this)
        binding.recyclerOne.adapter = attachImageAdapter
        binding.recyclerOne.isNestedScrollingEnabled = false
        // The plot owner name field (editTen) and the excavation person field (editFour) drop any
        // insertion made only of the listed symbols.
        binding.editTen.filters = arrayOf<InputFilter>(specialCharFilter)
        binding.editFour.filters = arrayOf<InputFilter>(specialCharFilter)

        // Master data syncs only when the network is up. An empty local district or taluka table
        // triggers the matching Volley download. If any unauthorized plots in the local database
        // are still unflagged, BackgroundService starts with FLAG 'UnauthorizedPlot'. Each cursor
        // is closed as soon as its count has been read.
        if (Util.isNetworkAvailable(this)) {
            val districtCursor = dataBase.findAllDistricts()
            if (districtCursor.count == 0) {
                fetchDistricts()
            }
            districtCursor.close()
            val talukaCursor = dataBase.findAllTalukas()
            if (talukaCursor.count == 0) {
                fetchTalukas()
            }
            talukaCursor.close()
            val plotCursor = dataBase.findUnauthorizedPlotsNotFlagged()
            if (plotCursor.count > 0) {
                val serviceIntent = Intent(this, BackgroundService::class.java).apply {
                    putExtras(Bundle().apply { putString("FLAG", "UnauthorizedPlot") })
                }
                startService(serviceIntent)
            }
            plotCursor.close()
        } else {
            ApplicationConstants.showNetworkAlert(this)
        }

        // These calls attach adapters and this activity as listener. The village spinner starts
        // with only '--Select--' because villageList is still empty. fetchMineralTypes is
        // asynchronous, so the mineral spinners get adapters only when its response arrives.
        setupDistrictSpinner()
        setupVillageSpinner(villageList)
        setupVehicleSpinner()
        setupOwnerTypeSpinner()
        fetchMineralTypes()
        setupWaterBodySpinner()
        setupSubVehicleSpinners()

        userId = getSharedPreferences("USER_ID", MODE_PRIVATE).getString("user_id", "")
        // Raised after the district spinner exists so that the next district selection event,
        // including the one set off by the preset just below, leaves the taluka list built here in
        // place.
        suppressSpinnerEvent = 1

        // For user types other than '3' and '2', the first row of the district report table
        // presets districtId and the district selection. The spinner position is found by matching
        // the district name.
        val userTypeValue = getSharedPreferences("USER_TYPE", MODE_PRIVATE).getString("User_Type", "")
        if (userTypeValue != "3" && userTypeValue != "2") {
            val districtReports = dataBase.findAllDistrictReports()
            if (districtReports.count > 0) {
                districtReports.moveToFirst()
                districtId = districtReports.getInt(0)
                districtName = districtReports.getString(1)
                districtSpinner.setSelection(districtNames.indexOf(districtName))
            }
            districtReports.close()
        }

        // Builds the taluka list for the preset districtId. If the query returns no rows, the list
        // holds only '--Select--', and talukaId stays 0 until the user picks a taluka.
        val talukaCursor = dataBase.findTalukasByDistrict(districtId)
        if (talukaCursor.count != 0) {
            talukaNames.add("--Select--")
            while (talukaCursor.moveToNext()) {
                val taluka = talukaCursor.getString(1)
                talukaNames.add(taluka)
            }
            val talukaAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, talukaNames)
            talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            talukaSpinner.adapter = talukaAdapter
            talukaSpinner.onItemSelectedListener = this
        } else {
            talukaNames.clear()
            talukaNames.add("--Select--")
            val talukaAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, talukaNames)
            talukaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            talukaSpinner.adapter = talukaAdapter
            talukaSpinner.onItemSelectedListener = this
        }
        talukaCursor.close()

        // The taluka id saved under 'Tal'/'taluka_details' looks up a taluka name and preselects
        // it. The resulting selection event sets talukaId and loads that taluka's villages.
        val talukaPref = getSharedPreferences("Tal", MODE_PRIVATE)
        val selectedTalukaId = talukaPref.getInt("taluka_details", 0)
        val talukaReports = dataBase.findTalukaReportsByTaluka(selectedTalukaId)
        if (talukaReports.count > 0) {
            talukaReports.moveToFirst()
            val reportTaluka = talukaReports.getString(1)
            talukaSpinner.setSelection(talukaNames.indexOf(reportTaluka))
        }
        talukaReports.close()

        // Takes a fix now so coordinates are ready before submit. Without a fix it warns when the
        // device has no GPS provider, and asks to turn location on when the provider exists but is
        // off. validateAndUpload repeats the same check.
        gpsTracker = GPSTracker(this)
        if (gpsTracker.getCanGetLocation()) {
            latitude = gpsTracker.refreshLatitude()!!
            longitude = gpsTracker.refreshLongitude()!!
        } else {
            if (!gpsTracker.hasGpsProvider(this)) {
                Util.showLongToastPlain(applicationContext, getString(R.string.enable_gps_txt))
            }
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                gpsTracker.hasGpsProvider(this)) {
                gpsTracker.enableLocation(this, context)
            }
        }

        iconView!!.setOnClickListener {
            val historyIntent = Intent(this, SuspisiousPlotHistory::class.java)
            historyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            historyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(historyIntent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        // Plot owner mobile field: once exactly 10 characters are present and the network is up,
        // the owner is looked up with flag 1, which fills and locks editTen. Any other length
        // clears editTen and unlocks it, so a name from an earlier lookup does not stay on a
        // changed number. Offline, the name is cleared and a no-network toast is shown.
        binding.editTwo.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    binding.editTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.editor, 0)
                } else {
                    binding.editTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                if (s.length == 10) {
                    if (Util.isNetworkAvailable(applicationContext)) {
                        Log.e("11 textchagne", "firstIsVerifiedEdit")
                        Util.hideKeyboard(this@OfficerIllegalPlotVisit)
                        val mobile = binding.editTwo.text.toString()
                        fetchOwnerDetails(mobile, 1)
                    } else {
                        Util.showShortToastColored(this@OfficerIllegalPlotVisit, getString(R.string.no_network_txt))
                        binding.editTen.setText("")
                        Log.e("11 textchagne", "etVehicleOwnerName")
                    }
                } else {
                    binding.editTen.setText("")
                    binding.editTen.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // Excavation person mobile field follows the same rule as the owner mobile field, but
        // looks up with flag 2 and fills and locks editFour.
        binding.editFive.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    binding.editFive.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.editor, 0)
                } else {
                    binding.editFive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                if (s.length == 10) {
                    if (Util.isNetworkAvailable(applicationContext)) {
                        Log.e("11 textchange", "firstIsVerifiedEdit")
                        Util.hideKeyboard(this@OfficerIllegalPlotVisit)
                        val mobile = binding.editFive.text.toString()
                        fetchOwnerDetails(mobile, 2)
                    } else {
                        Util.showShortToastColored(this@OfficerIllegalPlotVisit, getString(R.string.no_network_txt))
                        binding.editFour.setText("")
                        Log.e("11 textchagne", "etVehicleOwnerName")
                    }
                } else {
                    binding.editFour.setText("")
                    binding.editFour.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        dashboardButton.setOnClickListener {
            val dashboardIntent = Intent(this, Dashboard::class.java)
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(dashboardIntent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        binding.buttonOne.setOnClickListener { addSurveyNumber() }

        // Length (editSeven), width (editFifteen) and height (editSix) share this rule. When all
        // three are non-empty the quantity is recalculated, otherwise textOne shows '0'. The
        // recalculation is posted to textOne's queue, so it runs after the current text change has
        // finished.
        binding.editSeven.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (binding.editSeven.text.toString().isNotEmpty() &&
                    binding.editSix.text.toString().isNotEmpty() &&
                    binding.editFifteen.text.toString().isNotEmpty()) {
                    binding.textOne.post {
                        updateMeasurementTotal(this@OfficerIllegalPlotVisit)
                    }
                } else {
                    binding.textOne.setText("0")
                }
            }
        })

        // This watcher follows the same rule as the length watcher, applied to changes in the
        // width field.
        binding.editFifteen.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (binding.editSeven.text.toString().isNotEmpty() &&
                    binding.editSix.text.toString().isNotEmpty() &&
                    binding.editFifteen.text.toString().isNotEmpty()) {
                    binding.textOne.post {
                        updateMeasurementTotal(this@OfficerIllegalPlotVisit)
                    }
                } else {
                    binding.textOne.setText("0")
                }
            }
        })

        // This watcher follows the same rule as the length watcher, applied to changes in the
        // height field.
        binding.editSix.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (binding.editSeven.text.toString().isNotEmpty() &&
                    binding.editSix.text.toString().isNotEmpty() &&
                    binding.editFifteen.text.toString().isNotEmpty()) {
                    binding.textOne.post {
                        updateMeasurementTotal(this@OfficerIllegalPlotVisit)
                    }
                } else {
                    binding.textOne.setText("0")
                }
            }
        })

        binding.buttonThree.setOnClickListener { addMineralMeasurement() }
        binding.buttonFive.setOnClickListener { addPresentVehicle() }
        submitButton.setOnClickListener { onSubmitClick() }
        binding.buttonTwo.setOnClickListener { onCameraClick() }
    }

    /**
     * Multiplies length, width and height, divides by 100, and rounds half up to two decimals. A
     * field that does not parse counts as 0. For example, 12 × 7 × 3 = 252 shows '2.52' and 3 × 3
     * × 3 = 27 shows '0.27', while any product under 0.5 shows '0.00', which addMineralMeasurement
     * rejects.
     */
    private fun updateMeasurementTotal(activity: OfficerIllegalPlotVisit) {
        val inputA = try {
            activity.binding.editSeven.text.toString().toDouble()
        } catch (_: Exception) { 0.0 }
        val inputB = try {
            activity.binding.editFifteen.text.toString().toDouble()
        } catch (_: Exception) { 0.0 }
        val inputC = try {
            activity.binding.editSix.text.toString().toDouble()
        } catch (_: Exception) { 0.0 }
        val product = inputA * inputB * inputC
        Log.e("11 tot1", "$inputA * $inputB * $inputC")
        val formatted = BigDecimal(product / 100).setScale(2, RoundingMode.HALF_UP).toPlainString()
        Log.e("11 tot1", formatted)
        activity.binding.textOne.setText(formatted)
    }

    /**
     * Taps are debounced: one within 1000 ms of the last accepted tap returns without showing
     * anything. Only the Yes button of the confirmation dialog goes on to validateAndUpload.
     */
    private fun onSubmitClick() {
        Util.applySavedLocale(this@OfficerIllegalPlotVisit)
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        lastClickTime = SystemClock.elapsedRealtime()
        val dialog = androidx.appcompat.app.AlertDialog.Builder(
            this@OfficerIllegalPlotVisit,
            R.style.AlertDialogThemevertical
        )
        dialog.setTitle(getString(R.string.dialog_title_simple))
        dialog.setMessage(getString(R.string.sunmit_message))
        dialog.setPositiveButton(resources.getString(R.string.yes_txt)) { _, _ -> validateAndUpload() }
        dialog.setNegativeButton(resources.getString(R.string.no_txt)) { _, _ -> }
        dialog.show()
    }

    /**
     * Validation runs only when GPS gives a fix. Without one, control falls to the GPS prompts at
     * the end. The checks run in a fixed order, and the first that fails shows its message,
     * focuses its field where there is one, and stops.
     */
    private fun validateAndUpload() {
        gpsTracker = GPSTracker(this)
        if (gpsTracker.getCanGetLocation()) {
            latitude = gpsTracker.refreshLatitude()!!
            longitude = gpsTracker.refreshLongitude()!!
            districtName = districtSpinner.selectedItem.toString()
            talukaName = talukaSpinner.selectedItem.toString()
            val ownershipType = binding.spinnerFour.selectedItem.toString()
            val department = binding.editThree.text.toString().trim()
            val ownerName = binding.editTen.text.toString()
            val ownerMobile = binding.editTwo.text.toString()
            val excavationPerson = binding.editFour.text.toString().trim()
            val excavationMobile = binding.editFive.text.toString().trim()
            val hasExcavationPerson = binding.radioTwo.isChecked
            remark = remarkInput.text.toString()
            selectedDistrict = districtName
            val isOwnerMobileValid = Util.isValidMobile(ownerMobile)
            val isExcavationMobileValid = Util.isValidMobile(excavationMobile)
            // In single survey mode (radioSix), a non-empty typed number replaces the whole list.
            // The list then holds just that entry with index 1, and that entry is what the report
            // sends.
            if (binding.radioSix.isChecked && binding.editSixteen.text.toString().trim().isNotEmpty()) {
                surveyNumbers.clear()
                val spinner = modelBasicSpinner()
                spinner.index = surveyNumbers.size + 1
                spinner.label = binding.editSixteen.text.toString().trim()
                surveyNumbers.add(spinner)
            }
            // The location ids come from spinner events, and 0 means nothing valid was selected
            // for that level.
            if (districtId == 0) {
                Util.showLongToastText(this, getString(R.string.select_district_warning))
                return
            }
            if (talukaId == 0) {
                Util.showLongToastText(this, getString(R.string.select_taluka_warning))
                return
            }
            if (villageId == 0) {
                Util.showLongToastText(this, getString(R.string.select_village_warning))
                return
            }
            // The ownership checks compare the spinner's display text, so they depend on the exact
            // strings added in setupOwnerTypeSpinner.
            if (ownershipType == "--Select--") {
                Util.showLongToastText(this, getString(R.string.select_ownership_warning))
                return
            }
            if (ownershipType == "Government" && department.isEmpty()) {
                Util.showLongToastText(this, getString(R.string.enter_department_warning))
                return
            }
            // A latitude of exactly 0.0 counts as no usable fix.
            if (latitude == 0.0) {
                Util.showShortToastColored(this, getString(R.string.enable_gps_txt))
                return
            }
            // List mode (radioFive) and single mode (radioSix) each require at least one survey
            // number. Each points focus at its own input field.
            if (binding.radioFive.isChecked && surveyNumbers.size <= 0) {
                Util.showLongToastText(this, getString(R.string.add_survey_list_warning))
                binding.editEleven.requestFocus()
                return
            }
            if (binding.radioSix.isChecked && surveyNumbers.size <= 0) {
                Util.showLongToastText(this, getString(R.string.add_survey_single_warning))
                binding.editSixteen.requestFocus()
                return
            }
            if (mineralMeasurements.size <= 0) {
                Util.showLongToastText(this, getString(R.string.add_mineral_warning))
                binding.editSeven.requestFocus()
                return
            }
            // Owner name and mobile are required only for 'Private'. The excavation person's name
            // and mobile are required only when radioTwo is checked. Mobile validity is decided by
            // Util.isValidMobile.
            if (ownershipType == "Private" && ownerName == "") {
                Util.showLongToastText(this, getString(R.string.enter_owner_name_warning))
                binding.editTen.requestFocus()
                return
            }
            if (ownershipType == "Private" && !isOwnerMobileValid) {
                Util.showLongToastText(this, getString(R.string.valid_owner_mobile_warning))
                binding.editTwo.requestFocus()
                return
            }
            if (hasExcavationPerson && excavationPerson == "") {
                Util.showLongToastText(this, getString(R.string.enter_excavation_person_warning))
                binding.editFour.requestFocus()
                return
            }
            if (hasExcavationPerson && !isExcavationMobileValid) {
                Util.showLongToastText(this, getString(R.string.valid_excavation_mobile_warning))
                binding.editFive.requestFocus()
                return
            }
            // The owner and the excavation person must differ in name and in mobile. The
            // comparison is on the raw text, so two empty fields also count as equal and stop the
            // submit.
            if (ownerName == excavationPerson) {
                Util.showLongToastText(this, getString(R.string.same_person_warning))
                binding.editFour.requestFocus()
                return
            }
            if (ownerMobile == excavationMobile) {
                Util.showLongToastText(this, getString(R.string.same_mobile_warning))
                binding.editFive.requestFocus()
                return
            }
            if (remark == "") {
                Util.showLongToastText(this, getString(R.string.enter_remark_warning))
                remarkInput.requestFocus()
                return
            }
            // Only attached photos that still carry a bitmap are counted, and at least three are
            // needed. Uploading starts with the last of them and moves backwards. photoPaths is
            // cleared first so that a repeated submit does not keep paths from an earlier attempt.
            val uploads = ArrayList<ModelImageUpload>()
            val imageCount = attachedImages.size
            for (i in 0 until imageCount) {
                if (attachedImages[i].bitmap != null) {
                    uploads.add(attachedImages[i])
                }
            }
            photoPaths.clear()
            if (uploads.size >= 3) {
                if (Util.isNetworkAvailable(this)) {
                    uploadImage(uploads[uploads.size - 1], uploads.size - 1, uploads)
                    return
                }
                ApplicationConstants.showNetworkAlert(this)
                return
            }
            Util.showLongToastText(applicationContext, getString(R.string.min_photos_warning))
            return
        }
        // This is reached only without a GPS fix. It warns when the device has no GPS provider,
        // and opens the location prompt when the provider exists but is switched off.
        if (!gpsTracker.hasGpsProvider(this)) {
            Util.showLongToastPlain(applicationContext, getString(R.string.gps_unavailable_txt))
        }
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            gpsTracker.hasGpsProvider(this)) {
            gpsTracker.enableLocation(this, context)
        }
    }

    /**
     * Attachments are capped at 10: the camera opens only while fewer than 10 photos are attached.
     * If camera permission is missing, it asks for it instead of opening the camera.
     */
    private fun onCameraClick() {
        Util.hideKeyboard(this@OfficerIllegalPlotVisit)
        try {
            if (ContextCompat.checkSelfPermission(this@OfficerIllegalPlotVisit, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
                if (attachedImages.size < 10) {
                    dispatchCameraIntent(cameraRequestCode)
                } else {
                    Util.showLongToastPadded(applicationContext, getString(R.string.attachement_limit))
                }
            } else {
                requestCameraPermission(Manifest.permission.CAMERA, permissionRequestCode)
            }
        } catch (_: Exception) {
            Util.showLongToastPlain(applicationContext, getString(R.string.dialog_error_generic))
        }
    }

    /**
     * Every spinner reports here. Each block compares parent with one specific spinner, so only
     * the block for the spinner that fired does anything.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (parent == districtSpinner) {
            // On a district change, districtId is reset, the district is looked up by name with
            // its id taken from column 2, and the taluka list is rebuilt for it. If the district
            // has no talukas, the village spinner goes back to '--Select--' and villageId to 0.
            // The first event after onCreate only clears the suppress flag.
            if (suppressSpinnerEvent == 0) {
                talukaNames.clear()
                districtId = 0
                selectedDistrict = districtNames[position]
                selectedDistrictIndex = position
                val districtCursor = dataBase.findDistrictByName(selectedDistrict)
                if (districtCursor.count != 0) {
                    districtCursor.moveToFirst()
                    districtId = districtCursor.getInt(2)
                }
                districtCursor.close()
                val talukaCursor = dataBase.findTalukasByDistrict(districtId)
                if (talukaCursor.count != 0) {
                    talukaNames.add("--Select--")
                    while (talukaCursor.moveToNext()) {
                        val taluka = talukaCursor.getString(1)
                        talukaNames.add(taluka)
                    }
                    val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, talukaNames)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    talukaSpinner.adapter = adapter
                    talukaSpinner.onItemSelectedListener = this
                } else {
                    talukaNames.clear()
                    talukaNames.add("--Select--")
                    val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, talukaNames)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    talukaSpinner.adapter = adapter
                    binding.searchableSpinnerTwo.setSelection(0)
                    villageId = 0
                }
                talukaCursor.close()
            } else {
                suppressSpinnerEvent = 0
            }
        }

        // On a taluka change, the id is taken from column 3 of the row found by name. A known
        // taluka loads its villages from the server when the network is up. A name with no
        // matching row sets talukaId to 0 and resets the village selection.
        if (parent == talukaSpinner) {
            selectedTaluka = talukaNames[position]
            try {
                talukaId = 0
                val talukaCursor = dataBase.findTalukaByName(selectedTaluka)
                if (talukaCursor.count != 0) {
                    talukaCursor.moveToFirst()
                    talukaId = talukaCursor.getInt(3)
                    if (Util.isNetworkAvailable(this)) {
                        fetchVillages()
                    } else {
                        ApplicationConstants.showNetworkAlert(this)
                    }
                } else {
                    binding.searchableSpinnerTwo.setSelection(0)
                    villageId = 0
                }
                talukaCursor.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // The village position indexes the parallel villageIds and villageNames lists. Choosing
        // '--Select--' (id 0) disables survey number entry and empties the survey list. Choosing a
        // real village enables survey number entry.
        if (parent == villageSpinner) {
            try {
                villageId = villageIds[position]
                villageName = villageNames[position]
                if (villageId != 0) {
                    binding.editEleven.isEnabled = true
                    binding.buttonOne.isEnabled = true
                } else {
                    binding.editEleven.isEnabled = false
                    binding.buttonOne.isEnabled = false
                    surveyNumbers.clear()
                    setupSurveyNumberList()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Both mineral spinners share mineralIds. A pick in searchableSpinnerOne, the vehicle
        // section, goes to materialId, and a pick in spinnerThree, the measurement section, goes
        // to mineralId. toInt() throws if an id string is not numeric.
        if (parent == binding.searchableSpinnerOne) {
            materialId = mineralIds[position].toInt()
            Log.e("11 veh mineralTypeId", materialId.toString())
        }

        if (parent == binding.spinnerThree) {
            mineralId = mineralIds[position].toInt()
            Log.e("11 mineralTypeId", mineralId.toString())
        }

        // 'Private' shows the owner fields, clears the department, and checks and enables
        // radioOne. 'Government' shows the department, clears owner name and mobile, checks
        // radioTwo so an excavation person is required, and disables radioOne. Fields are cleared
        // here so that values from the other ownership do not reach the payload.
        if (parent == binding.spinnerFour) {
            if (binding.spinnerFour.selectedItem.toString() == "Private") {
                binding.layoutEight.visibility = View.GONE
                binding.layoutEleven.visibility = View.VISIBLE
                binding.layoutNine.visibility = View.GONE
                binding.editThree.setText("")
                binding.radioOne.isChecked = true
                binding.radioOne.isEnabled = true
                binding.layoutTen.visibility = View.VISIBLE
            } else if (binding.spinnerFour.selectedItem.toString() == "Government") {
                binding.layoutEight.visibility = View.VISIBLE
                binding.layoutEleven.visibility = View.GONE
                binding.editTen.setText("")
                binding.editTwo.setText("")
                binding.radioTwo.isChecked = true
                binding.layoutNine.visibility = View.VISIBLE
                binding.layoutTen.visibility = View.GONE
                binding.radioOne.isEnabled = false
            }
        }

        // fineVehicleTypeId is read from subVehicleIds at the same position. Position 0
        // ('--Select--') gives the placeholder id 1 inserted by setupSubVehicleSpinners.
        if (parent == binding.spinnerSix) {
            fineVehicleTypeId = subVehicleIds[position]
            Log.e("11 SubVehicleType", fineVehicleTypeId.toString())
        }

        // vehicleTypeId is read from column 0 of the vehicle master row with the selected name,
        // and the sub types for it are then fetched. A name with no matching row leaves
        // vehicleTypeId and the sub type list unchanged.
        if (parent == binding.spinnerSeven) {
            val selectedVehicle = vehicleNames[position]
            val vehicleCursor = dataBase.findVehicleMasterByType(selectedVehicle)
            if (vehicleCursor.count != 0) {
                vehicleCursor.moveToFirst()
                vehicleTypeId = vehicleCursor.getInt(0)
                fetchSubVehicleTypes()
            }
            vehicleCursor.close()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Only the first permission in the request is reported. Its current state is checked again
     * directly rather than read from grantResults. An empty permissions array, as from a cancelled
     * request, shows nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            Util.showLongToastPlain(applicationContext, "" + getString(R.string.permissions_granted))
        } else {
            Util.showLongToastPlain(applicationContext, "" + getString(R.string.permission_denied_txt))
        }
    }

    /**
     * Names come from column 1 of the local vehicle master table, after '--Select--'. The method
     * appends to vehicleNames without clearing it, so it is meant to run once.
     */
    private fun setupVehicleSpinner() {
        vehicleNames.add("--Select--")
        val vehicleCursor = dataBase.findAllVehicleMasters()
        if (vehicleCursor.count != 0) {
            while (vehicleCursor.moveToNext()) {
                var vehicleName = vehicleCursor.getString(1)
                vehicleNames.add(vehicleName)
            }
        }
        vehicleCursor.close()
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, vehicleNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerSeven.adapter = adapter
        binding.spinnerSeven.onItemSelectedListener = this
    }

    /**
     * The district list is rebuilt from scratch each time, and fetchDistricts calls this again
     * after a download. User type '3' gets the districts for divisionId, and every other type gets
     * the sorted district report list. Names come from column 1.
     */
    private fun setupDistrictSpinner() {
        districtNames.clear()
        districtNames.add("--Select--")
        val districtCursor = if (userType == "3") {
            dataBase.findDistrictReportsByDivision(divisionId)
        } else {
            dataBase.findDistrictReportsSorted()
        }
        if (districtCursor.count > 0) {
            while (districtCursor.moveToNext()) {
                val district = districtCursor.getString(1)
                districtNames.add(district)
            }
        }
        districtCursor.close()
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, districtNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        districtSpinner.adapter = adapter
        districtSpinner.onItemSelectedListener = this
    }

    /**
     * Accepts two shapes of vehicle number, and any substring error returns false. With 7 or fewer
     * characters, the first 3 must contain no digit and the rest must be digits, as in 'ABC1234'.
     * With 8 or more, 2 non-digits, 2 digits, an optional run of one or two non-digits, and
     * exactly 4 digits are required. 'XY12AB1234', 'XY12A1234' and 'XY121234' all pass.
     */
    private fun isValidVehicleNo(vehicleNo: String): Boolean {
        val length = vehicleNo.length
        return try {
            // isNumeric returns true for an empty suffix. addPresentVehicle demands at least 6
            // characters, so this branch sees 6 or 7 characters and a suffix of 3 or 4 characters.
            if (length <= 7) {
                val prefix = vehicleNo.substring(0, 3)
                val suffix = vehicleNo.substring(3, vehicleNo.length)
                !containsDigit(prefix) && isNumeric(suffix)
            } else {
                val segment1 = vehicleNo.substring(0, 2)
                val segment2 = vehicleNo.substring(2, 4)
                val segment3 = vehicleNo.substring(4, 6)
                var last1: String
                var last2: String
                // Characters 4 and 5 decide where the last part starts. If neither is a digit,
                // both form the series and the digits start at 6. If only character 5 is a digit,
                // the series is character 4 alone. If character 4 is a digit, there is no series
                // and the digits start at 4. In 'XY12A1234', the series is 'A' and the last part
                // is '1234'.
                if (containsDigit(segment3)) {
                    last1 = vehicleNo.substring(4, 5)
                    if (TextUtils.isDigitsOnly(last1)) {
                        last1 = ""
                        last2 = vehicleNo.substring(4, vehicleNo.length)
                    } else {
                        last2 = vehicleNo.substring(5, vehicleNo.length)
                    }
                } else {
                    last1 = vehicleNo.substring(4, 6)
                    last2 = vehicleNo.substring(6, vehicleNo.length)
                }
                val isMatch = !containsDigit(segment1) && isNumeric(segment2) &&
                    (last1.isEmpty() || !containsDigit(last1)) &&
                    isNumeric(last2) && last2.length == 4
                isMatch
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Creates an empty, uniquely named file in the app's own Pictures directory, or in the shared
     * one when forceAppDirectory is false. The name starts with 'JPEG_', an English-formatted
     * yyyyMMdd_HHmmss stamp and '_', then the digits File.createTempFile adds, and ends in '.jpg'.
     * The path is stored in photoFile and photoPath for onActivityResult. As a side effect, the
     * process default locale becomes English.
     */
    @Throws(IOException::class)
    private fun createImageFile(forceAppDirectory: Boolean): File? {
        val locale = Locale("en")
        Locale.setDefault(locale)
        Configuration().locale = locale
        @SuppressLint("SimpleDateFormat")
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val fileName = "JPEG_" + timeStamp + "_"
        val storageDir = if (forceAppDirectory) {
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        photoFile = File.createTempFile(fileName, ".jpg", storageDir)
        photoPath = photoFile!!.absolutePath
        return photoFile
    }

    /**
     * Rejects an empty number, an exact duplicate of an existing trimmed label, and any addition
     * once 10 numbers are listed. With 10 present, size > 9 stops it. The new entry's index is its
     * 1-based position at the time it is added, and the input is cleared afterwards.
     */
    private fun addSurveyNumber() {
        val surveyNumber = binding.editEleven.text.toString().trim()
        var isDuplicate = false
        for (item in surveyNumbers) {
            if (item.label == surveyNumber) {
                isDuplicate = true
            }
        }
        if (surveyNumber == "") {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.enter_survey_txt))
            return
        }
        if (isDuplicate) {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.warning_already_exit))
            return
        }
        if (surveyNumbers.size > 9) {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.survey_size))
            return
        }
        val spinner = modelBasicSpinner()
        spinner.index = surveyNumbers.size + 1
        spinner.label = surveyNumber
        surveyNumbers.add(spinner)
        setupSurveyNumberList()
        binding.recyclerThree.visibility = View.VISIBLE
        binding.editEleven.setText("")
    }

    /**
     * Builds a new adapter over the same list each time it runs. surveyNumberAdapter is lateinit
     * and assigned only here, and the delete dialog notifies whichever adapter is current.
     */
    private fun setupSurveyNumberList() {
        surveyNumberAdapter = SurveNumberAdapter(surveyNumbers, this)
        binding.recyclerThree.adapter = surveyNumberAdapter
        binding.recyclerThree.isNestedScrollingEnabled = false
        binding.recyclerThree.setHasFixedSize(true)
        binding.recyclerThree.layoutManager = surveyLayoutManager
    }

    /**
     * Parses length, width and height, plus the quantity already shown in textOne, with anything
     * unparsable counting as 0. A row is appended only if each value is non-zero and a mineral is
     * chosen. The running total in textTwo is the sum of all row quantities to two decimals, so
     * rows of 2.52 and 0.27 give '2.79'.
     */
    private fun addMineralMeasurement() {
        var quantity = 0.0
        val length = try {
            binding.editSeven.text.toString().trim().toDouble()
        } catch (_: Exception) { 0.0 }
        val width = try {
            binding.editFifteen.text.toString().trim().toDouble()
        } catch (_: Exception) { 0.0 }
        val height = try {
            binding.editSix.text.toString().trim().toDouble()
        } catch (_: Exception) { 0.0 }
        val quantityText = try {
            binding.textOne.text.toString().trim().toDouble()
        } catch (_: Exception) { 0.0 }
        val mineralType = try {
            binding.spinnerThree.selectedItem.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
        // The first failing check shows its message and nothing is added. Dimensions whose product
        // is below 0.5 show a quantity of '0.00' and stop at the quantity check.
        if (length == 0.0) {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.enter_length_value))
        } else if (width == 0.0) {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.enter_breadth_value))
        } else if (height == 0.0) {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.enter_height_value))
        } else if (quantityText <= 0.0) {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.enter_quantity))
        } else if (mineralType == "--Select--") {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.select_minerals_warning))
        } else {
            val measurementDetails = ModelMeasurementDetails().apply {
                this.srNo = mineralMeasurements.size + 1
                this.name = mineralType
                this.height = height
                this.width = width
                this.createdBy = userId
                this.length = length
                this.quantity = quantityText
                this.materialId = mineralId
            }
            mineralMeasurements.add(measurementDetails)
            setupMineralList()
            // Every row's quantity must be non-null for this sum. It is recomputed from all rows
            // rather than added to the old total.
            for (item in mineralMeasurements) {
                quantity += item.quantity!!
            }
            val formattedQuantity = BigDecimal(quantity).setScale(2, RoundingMode.HALF_UP).toPlainString()
            binding.textTwo.setText(formattedQuantity)
            binding.layoutTwelve.visibility = View.VISIBLE
            binding.recyclerTwo.visibility = View.VISIBLE
            // Clearing the dimension fields sets off the watchers, which set textOne to '0'. The
            // final setText then leaves textOne blank.
            binding.spinnerThree.setSelection(0)
            binding.editSeven.setText("")
            binding.editFifteen.setText("")
            binding.editSix.setText("")
            binding.textOne.setText("")
        }
    }

    private fun setupMineralList() {
        mineralAdapter = MineralMeasurmentAdapter(mineralMeasurements, this)
        binding.recyclerTwo.adapter = mineralAdapter
        binding.recyclerTwo.isNestedScrollingEnabled = false
        binding.recyclerTwo.setHasFixedSize(true)
        binding.recyclerTwo.layoutManager = mineralLayoutManager
    }

    /**
     * Checks run in this order: vehicle type, sub type, number of at least 6 characters, number
     * format through isValidVehicleNo, mineral, quantity above 0, and a number not already listed.
     * The row takes vehicleTypeId, fineVehicleTypeId and materialId from the most recent events of
     * spinnerSeven, spinnerSix and searchableSpinnerOne.
     */
    private fun addPresentVehicle() {
        val vehicleNumberText = try { binding.editThirteen.text.toString().trim() } catch (_: Exception) { "" }
        val quantityText = try { binding.editFourteen.text.toString().trim().toDouble() } catch (_: Exception) { 0.0 }
        val vehicleTypeText = try { binding.spinnerSeven.selectedItem.toString() } catch (_: Exception) { "" }
        val subVehicleTypeText = try { binding.spinnerSix.selectedItem.toString() } catch (_: Exception) { "" }
        val mineralNameText = try { binding.searchableSpinnerOne.selectedItem.toString() } catch (_: Exception) { "" }

        // A duplicate is an exact text match on the trimmed, upper-cased vehicle number.
        var isDuplicate = false
        for (item in presentVehicles) {
            if (item.vehicleNo == vehicleNumberText) {
                isDuplicate = true
            }
        }
        if (vehicleTypeText == "--Select--") {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.warning_vehicle_type))
        } else if (subVehicleTypeText == "--Select--") {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.warning_vehicle_sub_type))
        } else if (vehicleNumberText.length < 6) {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.vehicle_number_title))
        } else if (!isValidVehicleNo(vehicleNumberText)) {
            Util.showShortToastColored(this@OfficerIllegalPlotVisit, getString(R.string.vehicle_is_invalid))
            binding.editThirteen.requestFocus()
        } else if (mineralNameText == "--Select--") {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.select_minerals_warning))
        } else if (quantityText <= 0.0) {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.enter_quantity))
        } else if (isDuplicate) {
            Util.showLongToastText(this@OfficerIllegalPlotVisit, getString(R.string.vehicle1_form_duplicates))
        } else {
            // srNo is the 1-based position at the time the row is added. Display names and ids are
            // stored side by side, so the row serializes both into the payload.
            val vehicleDetails = ModelPresentVehicleDetails().apply {
                this.srNo = presentVehicles.size + 1
                this.mineral = mineralNameText
                this.vehicleNo = vehicleNumberText
                this.vehicleTypeName = vehicleTypeText
                this.vehicleSubTypeName = subVehicleTypeText
                this.vehicleType = vehicleTypeId
                this.fineVehicleTypeId = this@OfficerIllegalPlotVisit.fineVehicleTypeId
                this.materialId = this@OfficerIllegalPlotVisit.materialId
                this.createdBy = userId
                this.quantity = quantityText
            }
            presentVehicles.add(vehicleDetails)
            setupVehicleList()
            binding.layoutThirteen.visibility = View.VISIBLE
            binding.recyclerFour.visibility = View.VISIBLE
            binding.spinnerSix.setSelection(0)
            binding.searchableSpinnerOne.setSelection(0)
            binding.editThirteen.setText("")
            binding.editFourteen.setText("")
            binding.spinnerSeven.setSelection(0)
        }
    }

    private fun setupVehicleList() {
        vehicleAdapter = PresentVehicleAdapter(presentVehicles, this, 1)
        binding.recyclerFour.adapter = vehicleAdapter
        binding.recyclerFour.isNestedScrollingEnabled = false
        binding.recyclerFour.setHasFixedSize(true)
        binding.recyclerFour.layoutManager = vehicleLayoutManager
    }

    /**
     * When the permission is missing, the same request is made whether or not a rationale would be
     * shown. When it is already granted, only a toast appears.
     */
    private fun requestCameraPermission(permission: String, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Util.showLongToastPlain(applicationContext, permission + getString(R.string.permission_granted_message))
        }
    }

    /**
     * Starts the camera only if some app can handle the capture intent and the target file could
     * be created. Otherwise nothing happens and no message is shown. The photo is written through
     * a FileProvider content URI into the file createImageFile made, so onActivityResult reads it
     * from photoPath and not from the returned intent.
     */
    private fun dispatchCameraIntent(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (_: IOException) {
            }
            if (photoFile != null) {
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "com.talnono.etp.private.fileprovider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    // Uploads the images one at a time from the last to the first, then saves the report.
    private fun uploadImage(image: ModelImageUpload, index: Int, images: ArrayList<ModelImageUpload>) {
        // The progress dialog stays up across the whole chain, because each success starts the
        // next upload from its callback. A success at index i uploads index i - 1, and index 0
        // dismisses the dialog and calls saveReport. With 4 photos the order is 3, 2, 1, 0.
        progressDialog.show()
        try {
            // The part after the last '/' becomes the multipart file name, and a path without '/'
            // is used whole.
            val fileName = image.fileName!!.substring(image.fileName!!.lastIndexOf("/") + 1)
            // Decodes the stored file rather than the in-memory bitmap, adds a watermark of the
            // current coordinates and date, and compresses the result through Util. An unreadable
            // file makes bitmap!! throw, which is caught here as a null result.
            val imageBytes: ByteArray? = try {
                val bitmap = BitmapFactory.decodeFile(image.fileName)
                Util.compressBitmap(
                    Util.addWatermark(
                        this,
                        bitmap!!,
                        "Lat/Long - " + latitude + "," + longitude + ", Date - " + Util.getCurrentDate()
                    ),
                    this
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            // A failed decode or compress stops the chain before any request is sent for this
            // photo, and earlier successful paths stay in photoPaths.
            if (imageBytes == null) {
                uploadState = 3
                progressDialog.dismiss()
                Util.showLongToastPlain(this, getString(R.string.image_upload_failed))
                return
            }
            // The form carries a 'DirName' field of 'IllegalExcavation' alongside the 'files'
            // part.
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            builder.addFormDataPart("DirName", "IllegalExcavation")
            try {
                // If the part cannot be built, the catch sends an empty "files" part under the
                // same file name. The request still goes out.
                builder.addFormDataPart("files", fileName, RequestBody.create(MultipartBody.FORM, imageBytes!!))
            } catch (ex: Exception) {
                ex.printStackTrace()
                builder.addFormDataPart("files", fileName, RequestBody.create(MultipartBody.FORM, ""))
            }
            val body = builder.build()
            val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())!!
            val call = retrofit.create(ApiInterface::class.java).uploadPhoto(body)!!
            // The response callbacks run on the main thread, so they may touch the progress dialog
            // and start the next upload directly. A network failure dismisses the dialog and ends
            // the chain without calling saveReport.
            call.enqueue(object : Callback<ModelPhotoResponce> {
                override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                    Log.e("ContentValues", t.toString())
                    progressDialog.dismiss()
                    Util.showShortToastColored(this@OfficerIllegalPlotVisit, getString(R.string.dialog_message_generic))
                }

                override fun onResponse(call: Call<ModelPhotoResponce>, response: Response<ModelPhotoResponce>) {
                    // A 200 response appends the returned path and moves on to the next photo. Any
                    // other status, or an exception while continuing, sets uploadState to 3 and
                    // triggers the failure toast below. A response with no body only dismisses the
                    // progress.
                    if (response.body() != null) {
                        if (response.body()!!.statusCode == "200") {
                            try {
                                uploadState = 1
                                photoPaths.add(response.body()!!.responseData)
                                if (index > 0) {
                                    uploadImage(images[index - 1], index - 1, images)
                                } else {
                                    progressDialog.dismiss()
                                    saveReport()
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                uploadState = 3
                                Log.e("ContentValues", "onResponse: response   " + response.body()!!.statusCode)
                            }
                        } else {
                            uploadState = 3
                            Log.e("ContentValues", "onResponse: response   " + response.body()!!.statusCode)
                        }
                        if (uploadState != 1) {
                            progressDialog.dismiss()
                            Util.showLongToastPlain(this@OfficerIllegalPlotVisit, getString(R.string.image_upload_failed))
                        }
                    } else {
                        progressDialog.dismiss()
                    }
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
            progressDialog.dismiss()
        }
    }

    /**
     * Turns each uploaded path into a DocumentWrapper, then builds one JSON payload and posts it.
     * The payload holds the location ids, ownership, survey numbers, equipment fields,
     * coordinates, people, total quantity and the three lists. A 200 response stores the returned
     * id and shows the success dialog, and a 409 shows the already-exists message.
     */
    private fun saveReport() {
        progressDialog.show()
        val documents = ArrayList<DocumentWrapper>()
        var index = 0
        var counter = 0
        val totalPhotos = photoPaths.size
        while (counter < totalPhotos) {
            val document = DocumentWrapper()
            // userId is converted with toInt() for each document and again for createdBy and
            // modifiedBy. A non-numeric or empty stored id therefore throws here before anything
            // is sent.
            document.createdBy = userId!!.toInt()
            document.remark = ""
            document.id = 0
            document.refId = 0
            document.entity = ""
            // docNo counts from 1 in photoPaths order, which reverses the attachment order. With
            // photos A, B and C attached, docNo 1 is C's path. index and counter always move
            // together.
            document.docNo = (index + 1).toString()
            document.docPath = photoPaths[index].orEmpty()
            document.createdDate = Util.getIsoUtcTimestamp()
            document.createdDate = Util.getIsoUtcTimestamp()
            document.docType = "image"
            document.modifiedDate = Util.getIsoUtcTimestamp()
            document.modifiedBy = userId!!.toInt()
            document.docTypeId = 1
            document.documentDate = Util.getIsoUtcTimestamp()
            // An entry can be null, and then !! throws and the name falls back to 'filename' plus
            // the 0-based index, such as 'filename2'. Otherwise the name is the text after the
            // last '/'.
            try {
                val path = photoPaths[index]!!
                val fileName = path.substring(photoPaths[index]!!.lastIndexOf("/") + 1)
                document.filename = fileName
            } catch (_: Exception) {
                document.filename = "filename$index"
            }
            documents.add(document)
            index++
            counter = index
        }
        // Labels are joined with commas and no spaces, so labels '12' and '45/A' become '12,45/A'.
        val surveyNumbersString = surveyNumbers.joinToString(",") { it.label.orEmpty() }
        val ownershipType = binding.spinnerFour.selectedItem.toString()
        val measurementJson = JsonArray()
        val vehicleJson = JsonArray()
        val documentsJson = JsonArray()
        if (mineralMeasurements.size > 0) {
            try {
                val gson = GsonBuilder().create()
                measurementJson.addAll(gson.toJsonTree(mineralMeasurements).asJsonArray)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        if (presentVehicles.size > 0) {
            try {
                val gson = GsonBuilder().create()
                vehicleJson.addAll(gson.toJsonTree(presentVehicles).asJsonArray)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // The documents array is filled only when photos are attached. On the path through
        // validateAndUpload at least three were needed to get here.
        if (attachedImages.size > 0) {
            try {
                val gson = GsonBuilder().create()
                documentsJson.addAll(gson.toJsonTree(documents).asJsonArray)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        val payload = JsonObject()
        payload.addProperty("id", 0)
        payload.addProperty("districtId", districtId)
        payload.addProperty("talukaId", talukaId)
        payload.addProperty("censusId", villageId)
        payload.addProperty("isIllegalExcavation", isIllegalExcavation)
        payload.addProperty("isIllegalStock", isIllegalStock)
        payload.addProperty("plotId", 0)
        payload.addProperty("plotOwnership", ownershipType)
        payload.addProperty("department", binding.editThree.text.toString().trim())
        payload.addProperty("surveyNo", surveyNumbersString)
        payload.addProperty("plotOwner", binding.editTen.text.toString().trim())
        payload.addProperty("ownerMobileNo", binding.editTwo.text.toString().trim())
        // Equipment fields go as their raw trimmed text, which may be empty. '0' is sent only if
        // reading the field throws.
        try {
            payload.addProperty("suctionPump", binding.editTwelve.text.toString().trim())
        } catch (ex: Exception) {
            payload.addProperty("suctionPump", "0")
        }
        payload.addProperty("remark", remark)
        payload.addProperty("createdBy", userId!!.toInt())
        payload.addProperty("createdDate", Util.getIsoUtcTimestamp())
        payload.addProperty("modifiedBy", userId!!.toInt())
        payload.addProperty("modifiedDate", Util.getIsoUtcTimestamp())
        payload.addProperty("PlotLoaction", binding.spinnerFive.selectedItem.toString())
        payload.addProperty("latitude", latitude.toString())
        payload.addProperty("longitude", longitude.toString())
        payload.addProperty("isExcavationPerson", binding.radioTwo.isChecked)
        payload.addProperty("excavationPersonName", binding.editFour.text.toString().trim())
        payload.addProperty("excavationPersonMobile", binding.editFive.text.toString().trim())
        try {
            payload.addProperty("boat", binding.editOne.text.toString().trim())
        } catch (ex: Exception) {
            payload.addProperty("boat", "0")
        }
        try {
            payload.addProperty("excavationMachinary", binding.editEight.text.toString().trim())
        } catch (ex: Exception) {
            payload.addProperty("excavationMachinary", "0")
        }
        try {
            payload.addProperty("otherEquipment", binding.editNine.text.toString().trim())
        } catch (ex: Exception) {
            payload.addProperty("otherEquipment", "0")
        }
        payload.addProperty("ownerId", ownerId)
        payload.addProperty("excavationOwnerId", excavationOwnerId)
        // The total is the two-decimal sum shown in textTwo. Empty or unparsable text sends 0.
        try {
            payload.addProperty("totalQuantity", binding.textTwo.text.toString().toDouble())
        } catch (ex: Exception) {
            payload.addProperty("totalQuantity", 0)
        }
        payload.add("illegalPlotMinerals", measurementJson)
        payload.add("illegalPlotVehicles", vehicleJson)
        payload.add("Documents", documentsJson)
        payload.addProperty("complaintId", complaintId)
        Log.e("11 param", payload.toString())
        // The report goes to the base URL, while the photo uploads went to the root URL.
        val retrofit = ApiClient.createRetrofit(context, Util.getBaseUrl())!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        val call = apiInterface.addMvigilPlotVisit(payload)!!
        call.enqueue(object : Callback<BasicWrapper> {
            override fun onFailure(call: Call<BasicWrapper>, t: Throwable) {
                Log.e("11 log", t.toString())
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, t.toString())
            }

            override fun onResponse(call: Call<BasicWrapper>, response: Response<BasicWrapper>) {
                progressDialog.dismiss()
                val result = response.body()
                if (result == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // statusCode is compared as an Int here, whereas the photo response compared a
                // string. A missing body or any other status only dismisses the progress and
                // leaves the form filled in.
                when (result.statusCode) {
                    200 -> {
                        try {
                            serverId = result.responseData.toString()
                            showSuccessDialogAfterSave()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            Util.showLongToastPadded(applicationContext, resources.getString(R.string.dialog_message_generic))
                        }
                    }
                    409 -> Util.showShortToastColored(this@OfficerIllegalPlotVisit, getString(R.string.warning_already_exit))
                    else -> {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                    }
                }
            }
        })
    }

    /**
     * Shows a non-cancelable dialog with three exits. tv_yes finishes this screen and opens the
     * plot panchnama screen with the report's ids, names, quantity, serverId, coordinates and
     * people. tv_no only closes the dialog. iv_goback finishes when there is no complaint and
     * otherwise opens the panchnama listing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showSuccessDialogAfterSave() {
        val dialog = Dialog(this@OfficerIllegalPlotVisit).apply {
            setContentView(R.layout.success_toast)
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.attributes.windowAnimations = R.style.DialogTheme
            this@OfficerIllegalPlotVisit.window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }

        val closeButton = dialog.findViewById<TextView>(R.id.tv_yes)
        val addFromLocationButton = dialog.findViewById<TextView>(R.id.tv_no)
        val goBackButton = dialog.findViewById<ImageView>(R.id.iv_goback)

        // finish() only marks the activity to be closed, so the views and fields can still be read
        // while the intent below is built.
        closeButton.setOnClickListener {
            dialog.dismiss()
            finish()
            val intent = Intent(context, ActivityPlotPanchnama::class.java).apply {
                putExtra("checkType", checkType)
                putExtra("vigilComplaintId", complaintId)
                putExtra("department", binding.editThree.text.toString().trim())
                putExtra("ownerName", binding.editTen.text.toString().trim())
                putExtra("ownerMobile", binding.editTwo.text.toString().trim())
                putExtra("districtId", districtId)
                putExtra("talukaId", talukaId)
                putExtra("villageId", villageId)
                putExtra("district", binding.spinnerOne.selectedItem.toString())
                putExtra("taluka", binding.spinnerTwo.selectedItem.toString())
                putExtra("village", binding.searchableSpinnerTwo.selectedItem.toString())
                // A total that does not parse is passed as 0.0.
                putExtra("quantity", binding.textTwo.text.toString().toDoubleOrNull() ?: 0.0)
                putExtra("serverId", serverId)
                putExtra("latitude", latitude.toString())
                putExtra("longitude", longitude.toString())
                putExtra("excavationPerson", binding.editFour.text.toString())
                putExtra("excavationPersonMobile", binding.editFive.text.toString())
                // The survey numbers are passed as the same comma-joined string the report used.
                // The measurement and vehicle lists go as Gson JSON, keyed by their class names.
                putExtra("surveyno", surveyNumbers.joinToString(",") { it.label.orEmpty() })
                val measurementJson = Gson().toJson(mineralMeasurements)
                putExtra(ModelMeasurementDetails::class.java.name, measurementJson)
                val vehicleJson = Gson().toJson(presentVehicles)
                putExtra(ModelPresentVehicleDetails::class.java.name, vehicleJson)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        addFromLocationButton.setOnClickListener { dialog.dismiss() }

        // With complaintId 0 the screen just finishes. Otherwise the panchnama listing opens and
        // this screen stays on the back stack.
        goBackButton.setOnClickListener {
            dialog.dismiss()
            if (complaintId == 0) {
                finish()
            } else {
                val intent = Intent(applicationContext, VigilActivityPlotPanchnamaListing::class.java).apply {
                    val bundle = Bundle()
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtras(bundle)
                }
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
        dialog.show()
    }

    /**
     * A successful capture is decoded from photoPath and rotated by its EXIF orientation. Only 90,
     * 180 and 270 degrees are handled, and any other value leaves the image as it is. The photo is
     * then added to the attachments and the strip is shown. A cancelled capture adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Util.hideKeyboard(this@OfficerIllegalPlotVisit)
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            try {
                // decodeFile returns null for an unreadable file, and rotateBitmap passes null
                // through. The attachment is then stored without a bitmap, and validateAndUpload
                // leaves it out of the count and the upload.
                var bitmap: Bitmap? = BitmapFactory.decodeFile(photoPath)
                val orientation: Int = ExifInterface(photoPath!!).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED,
                )
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = rotateBitmap(bitmap, 180f)
                    ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = rotateBitmap(bitmap, 90f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = rotateBitmap(bitmap, 270f)
                }
                photoBitmap = bitmap
                // encodedImage holds only the file name, fileName holds the full path used for
                // upload, and description holds userId.
                var fileName = ""
                try {
                    fileName = photoPath!!.substring(photoPath!!.lastIndexOf("/") + 1)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                val image = ModelImageUpload()
                image.encodedImage = fileName
                image.fileName = photoPath
                image.extension = "0"
                image.description = userId
                image.bitmap = photoBitmap
                attachedImages.add(image)
                attachImageAdapter?.notifyDataSetChanged()
                binding.recyclerOne.visibility = View.VISIBLE
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns a new bitmap rotated by angle, and null for a null source. createBitmap sizes the
     * result to the rotated bounds, so a 4000 × 3000 image turned 90 degrees becomes 3000 × 4000.
     * Filtering is on to smooth the resampling.
     */
    private fun rotateBitmap(source: Bitmap?, angle: Float): Bitmap? {
        if (source == null) {
            return null
        }
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * A back key-down calls onBackPressed, and the event is then still passed on to the
     * superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * POSTs an empty parameter map and stores each entry of the 'data1' array, using its
     * 'District' and 'Id' fields, in the local district table, then rebuilds the district spinner.
     * A parse failure shows a toast and skips the rebuild, and any rows inserted before the
     * failure stay. A 401 opens Util's alert dialog, and other errors only dismiss the progress.
     */
    private fun fetchDistricts() {
        try {
            progressDialog.show()
            val serviceUrl = districtUrl
            val params = HashMap<String, String>()
            Log.e("params is", "" + params)
            val responseListener = VolleyResponse.Listener<String> { response ->
                progressDialog.dismiss()
                try {
                    Log.e("11 responce", "" + response)
                    val root = JSONObject(response)
                    val dataArray = root.getJSONArray("data1")
                    val size = dataArray.length()
                    for (i in 0 until size) {
                        val obj = dataArray.getJSONObject(i)
                        val district = obj.getString("District")
                        val districtId = obj.getString("Id")
                        dataBase.insertDistrict(district, districtId.toInt(), 0)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Util.showLongToastText(this, getString(R.string.dialog_message_generic))
                    return@Listener
                }
                Util.showLongToastText(this, getString(R.string.widget_district_list_fetch_success))
                setupDistrictSpinner()
            }
            val errorListener = VolleyResponse.ErrorListener { error ->
                progressDialog.dismiss()
                val networkResponse = error.networkResponse
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    Util.showAlertDialog(this)
                }
            }
            // The anonymous subclass supplies the form parameters Volley sends as the POST body.
            val request = object : StringRequest(Request.Method.POST, serviceUrl, responseListener, errorListener) {
                override fun getParams(): MutableMap<String, String> = params
            }
            // The request gets a 30 second timeout, Volley's default retry count, and a backoff
            // multiplier of 1, so every retry waits the same 30 seconds.
            request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f))
            val queue = Volley.newRequestQueue(applicationContext)
            queue.add(request)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Works like fetchDistricts, but stores 'Taluka', 'DistrictID' and 'Id' from each 'data1'
     * entry. The spinner is not rebuilt here, because talukas are read from the database when a
     * district is selected. Parse failures are only printed.
     */
    private fun fetchTalukas() {
        try {
            progressDialog.show()
            val serviceUrl = talukaUrl
            val params = HashMap<String, String>()
            Log.e("params is", "" + params)
            val responseListener = VolleyResponse.Listener<String> { response ->
                progressDialog.dismiss()
                try {
                    Log.e("11 responce", "" + response)
                    val root = JSONObject(response)
                    val dataArray = root.getJSONArray("data1")
                    val size = dataArray.length()
                    for (i in 0 until size) {
                        val obj = dataArray.getJSONObject(i)
                        val taluka = obj.getString("Taluka")
                        val districtId = obj.getString("DistrictID")
                        val talukaId = obj.getString("Id")
                        dataBase.insertTaluka(taluka, districtId.toInt(), talukaId.toInt())
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            val errorListener = VolleyResponse.ErrorListener { error ->
                progressDialog.dismiss()
                val networkResponse = error.networkResponse
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    Util.showAlertDialog(this)
                }
            }
            val request = object : StringRequest(Request.Method.POST, serviceUrl, responseListener, errorListener) {
                override fun getParams(): MutableMap<String, String> = params
            }
            request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f))
            val queue = Volley.newRequestQueue(applicationContext)
            queue.add(request)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Rebuilds both parallel lists with '--Select--' and id 0 at index 0, then one entry per
     * village. Each village must have a non-null id, and a null name becomes "". Attaching the new
     * adapter resets the village selection.
     */
    private fun setupVillageSpinner(villages: ArrayList<ModelVillageWrapper.modelVillageDetails>) {
        villageNames.clear()
        villageIds.clear()
        villageNames.add("--Select--")
        villageIds.add(0)
        val size = villages.size
        for (i in 0 until size) {
            villageIds.add(villages[i].id!!)
            villageNames.add(villages[i].name.orEmpty())
        }
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, villageNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        villageSpinner.adapter = adapter
        villageSpinner.setDialogTitle(getString(R.string.village_tuluka_txt))
        villageSpinner.setDismissText(getString(R.string.btnTxt_no))
        villageSpinner.onItemSelectedListener = this
    }

    /**
     * 'Private' and 'Government' are matched by their text in onItemSelected and
     * validateAndUpload, so renaming them here changes behaviour there.
     */
    private fun setupOwnerTypeSpinner() {
        ownerTypes.add("--Select--")
        ownerTypes.add("Private")
        ownerTypes.add("Government")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, ownerTypes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerFour.adapter = adapter
        binding.spinnerFour.onItemSelectedListener = this
    }

    /**
     * The selected text, including '--Select--', is sent as the report's 'PlotLoaction' value.
     */
    private fun setupWaterBodySpinner() {
        waterBodyTypes.add("--Select--")
        waterBodyTypes.add("River")
        waterBodyTypes.add("Coastal")
        waterBodyTypes.add("Interior")
        waterBodyTypes.add("Dam / Lake")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, waterBodyTypes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerFive.adapter = adapter
        binding.spinnerFive.onItemSelectedListener = this
    }

    /**
     * On a 200 response, replaces mineralResponses and builds new parallel id and name lists from
     * it, then fills both mineral spinners. Until this callback runs, the mineral spinners have no
     * adapter. A non-200 status shows a message, and a failure shows the generic error.
     */
    private fun fetchMineralTypes() {
        val retrofit = ApiClient.createRetrofit(context, Util.getRootUrl())!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        val call = apiInterface.getAllMinerals()!!
        call.enqueue(object : Callback<MineralTypesWrapper> {
            override fun onFailure(call: Call<MineralTypesWrapper>, t: Throwable) {
                Log.e("mineral details", t.toString())
                val message = resources.getString(R.string.dialog_message_generic)
                Util.showLongToastPadded(applicationContext, message)
            }

            override fun onResponse(call: Call<MineralTypesWrapper>, response: Response<MineralTypesWrapper>) {
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                if (response.body()!!.statusCode == 200) {
                    try {
                        mineralResponses.clear()
                        mineralResponses.addAll(response.body()!!.responseData)
                        mineralIds = ArrayList(mineralResponses.map { it.id })
                        mineralNames = ArrayList(mineralResponses.map { it.type })
                        setupMineralSpinners()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                    val message = resources.getString(R.string.survey_plot_information)
                    Util.showLongToastPadded(applicationContext, message)
                }
            }
        })
    }

    /**
     * Prepends the placeholder to both lists in place, so position 0 maps to id '0' and position n
     * to the nth server mineral. It expects the freshly built lists that fetchMineralTypes passes
     * in, because each call adds another placeholder.
     */
    private fun setupMineralSpinners() {
        mineralIds.add(0, "0")
        mineralNames.add(0, "--Select--")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, mineralNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerThree.adapter = adapter
        binding.spinnerThree.onItemSelectedListener = this

        val searchAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, mineralNames)
        searchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.searchableSpinnerOne.adapter = searchAdapter
        binding.searchableSpinnerOne.onItemSelectedListener = this
    }

    /**
     * Fetches the sub types for the selected vehicleTypeId, with a fixed first argument of 1. On a
     * 200 response, builds new id and name lists and refills spinnerSix, which resets the sub type
     * selection.
     */
    private fun fetchSubVehicleTypes() {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(context, Util.getMasterUrl())!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        val call = apiInterface.getSubVehicleTypes(1, vehicleTypeId)!!
        call.enqueue(object : Callback<SubVehicleTypesWrapper?> {
            override fun onFailure(call: Call<SubVehicleTypesWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                Log.e("mineral details", t.toString())
                val message = resources.getString(R.string.dialog_message_generic)
                Util.showLongToastPadded(applicationContext, message)
            }

            override fun onResponse(call: Call<SubVehicleTypesWrapper?>, response: Response<SubVehicleTypesWrapper?>) {
                progressDialog.dismiss()
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                if (response.body()!!.statusCode == 200) {
                    try {
                        subVehicleResponses.clear()
                        subVehicleResponses.addAll(response.body()!!.responseData)
                        subVehicleIds = ArrayList(subVehicleResponses.map { it.fineVehicleTypeId })
                        subVehicleNames = ArrayList(subVehicleResponses.map { it.fineVehTypeName })
                        setupSubVehicleSpinners()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                    val message = resources.getString(R.string.survey_plot_information)
                    Util.showLongToastPadded(applicationContext, message)
                }
            }
        })
    }

    /**
     * Prepends '--Select--' mapped to id 1 at index 0. onCreate calls this while both lists are
     * empty, which gives spinnerSix just the placeholder until a vehicle type is picked.
     * spinnerSix ends up with the second adapter created here.
     */
    private fun setupSubVehicleSpinners() {
        subVehicleIds.add(0, 1)
        subVehicleNames.add(0, "--Select--")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, subVehicleNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerSix.adapter = adapter
        binding.spinnerSix.onItemSelectedListener = this

        val searchAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, subVehicleNames)
        searchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerSix.adapter = searchAdapter
        binding.spinnerSix.onItemSelectedListener = this
    }

    /**
     * Requests the villages for talukaId and districtId on behalf of userId, with a fixed second
     * argument of '1'. On a 200 response, replaces villageList and rebuilds the village spinner,
     * which resets villageId through the next selection event. The progress dialog is dismissed on
     * every path shown.
     */
    private fun fetchVillages() {
        val retrofit = ApiClient.createRetrofit(context, Util.getMasterUrl())!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        progressDialog.show()
        val call = apiInterface.getTownVillages("$userId", "1", "$talukaId", "$districtId")!!
        Log.e("11 getVillage", call.request().toString())
        call.enqueue(object : Callback<ModelVillageWrapper> {
            override fun onFailure(call: Call<ModelVillageWrapper>, t: Throwable) {
                progressDialog.dismiss()
                val message = resources.getString(R.string.dialog_message_generic)
                Util.showLongToastPadded(applicationContext, message)
            }

            override fun onResponse(call: Call<ModelVillageWrapper>, response: Response<ModelVillageWrapper>) {
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                val statusCode = response.body()!!.statusCode
                if (statusCode == 200) {
                    Log.e("11 statusCode", " " + statusCode)
                    try {
                        val villages = response.body()!!.previousDetails!!
                        villageList = ArrayList(villages)
                        progressDialog.dismiss()
                        setupVillageSpinner(villageList)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    val message = resources.getString(R.string.survey_plot_information)
                    Util.showLongToastPadded(applicationContext, message)
                }
            }
        })
    }

    /**
     * Looks an owner up by mobile number only, with ownerId 0 and empty licenseeType and pan. Flag
     * 1 fills and locks the plot owner name and sets ownerId. Flag 2 does the same for the
     * excavation person and excavationOwnerId.
     */
    private fun fetchOwnerDetails(mobileNumber: String, flag: Int) {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        val payload = JsonObject()
        payload.addProperty("ownerId", 0)
        payload.addProperty("mobileNo", mobileNumber)
        payload.addProperty("licenseeType", "")
        payload.addProperty("pan", "")
        val call = apiInterface.getOwnerDetailsByPanOrMobile(payload)!!
        call.enqueue(object : Callback<ModelOwnerDetailsWrapper?> {
            override fun onFailure(call: Call<ModelOwnerDetailsWrapper?>, t: Throwable) {
                progressDialog.dismiss()
            }

            override fun onResponse(
                call: Call<ModelOwnerDetailsWrapper?>,
                response: Response<ModelOwnerDetailsWrapper?>
            ) {
                progressDialog.dismiss()
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // A non-200 status or a failure leaves the name field empty and editable, so the
                // user can type the name by hand.
                if (response.body()!!.statusCode != "200") {
                    return
                }
                try {
                    val ownerName = response.body()!!.responseData.name
                    if (flag == 1) {
                        binding.editTen.setText(ownerName)
                        binding.editTen.isEnabled = false
                        ownerId = response.body()!!.responseData.id
                    } else if (flag == 2) {
                        binding.editFour.setText(ownerName)
                        binding.editFour.isEnabled = false
                        excavationOwnerId = response.body()!!.responseData.id
                    }
                    Util.hideKeyboard(this@OfficerIllegalPlotVisit)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
    }

    /**
     * Fetches the document for this survey number and village from the base service. On a 200
     * response it opens PdfUrlViewer with the returned responseData as 'link' and a 'type' of 2,
     * and other outcomes show a message.
     */
    private fun openPdfViewer(surveyNumber: String?, villageId: Int) {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(context, Util.getBaseUrl())!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        val call = apiInterface.getSadbara(surveyNumber, villageId)!!
        call.enqueue(object : Callback<BasicWrapper?> {
            override fun onFailure(call: Call<BasicWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                Log.e("mineral details", t.toString())
                val message = resources.getString(R.string.dialog_message_generic)
                Util.showLongToastPadded(applicationContext, message)
            }

            override fun onResponse(call: Call<BasicWrapper?>, response: Response<BasicWrapper?>) {
                progressDialog.dismiss()
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                if (response.body()!!.statusCode == 200) {
                    try {
                        val document = response.body()!!.responseData
                        try {
                            val intent = Intent(context, PdfUrlViewer::class.java).apply {
                                putExtra("link", document)
                                putExtra("type", 2)
                            }
                            context.startActivity(intent)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            Util.showShortToastColored(context, context.getString(R.string.survey_plot_information))
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        val message = resources.getString(R.string.survey_plot_information)
                        Util.showLongToastPadded(applicationContext, message)
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                    val message = resources.getString(R.string.survey_plot_information)
                    Util.showLongToastPadded(applicationContext, message)
                }
            }
        })
    }

    /**
     * These accessors read or replace the same fields the flows above use. Replacing a list swaps
     * the field's reference, so an adapter already built over the old list keeps showing the old
     * one until its setup method runs again.
     */
    fun setVillageList(villages: ArrayList<ModelVillageWrapper.modelVillageDetails>) {
        villageList = villages
    }

    fun getVillageList(): ArrayList<ModelVillageWrapper.modelVillageDetails> = villageList

    fun setServerId(id: String) {
        serverId = id
    }

    /**
     * Returns true only when every character is ASCII '0' to '9'. An empty string also returns
     * true.
     */
    fun isNumeric(input: String): Boolean {
        for (i in 0 until input.length) {
            if (input[i] !in digitRange) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true as soon as any character is a digit by Character.isDigit, which also accepts
     * non-ASCII digits. A null or empty value returns false.
     */
    fun containsDigit(value: String?): Boolean {
        value?.let {
            if (it.isEmpty()) {
                return false
            }
            val chars = value.toCharArray()
            for (c in chars) {
                val isDigit = Character.isDigit(c)
                if (isDigit) {
                    return isDigit
                }
            }
        } ?: return false
        return false
    }

    fun getPhotoPaths(): ArrayList<String?> = photoPaths

    fun setOwnerId(id: Int) {
        ownerId = id
    }

    fun setExcavationOwnerId(id: Int) {
        excavationOwnerId = id
    }

    fun getMineralResponses(): ArrayList<MineralTypesResponseData> = mineralResponses

    fun setMineralNames(names: ArrayList<String>) {
        mineralNames = names
    }

    fun setMineralIds(ids: ArrayList<String>) {
        mineralIds = ids
    }

    fun getSubVehicleResponses(): ArrayList<SubVehicleTypesResponseData> = subVehicleResponses

    fun setSubVehicleNames(names: ArrayList<String>) {
        subVehicleNames = names
    }

    fun setSubVehicleIds(ids: ArrayList<Int>) {
        subVehicleIds = ids
    }

    fun setUploadState(state: Int) {
        uploadState = state
    }

    fun getUploadState(): Int = uploadState

    /**
     * radioOne marks both excavation and stock and sets checkType 1. radio_first marks stock only
     * and sets checkType 2. checkType is later passed on to the panchnama screen.
     */
    fun onClickRadioButton(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.getId()) {
                R.id.radioOne -> {
                    if (checked) {
                        isIllegalExcavation = true
                        isIllegalStock = true
                        checkType = 1
                    }
                }
                R.id.radio_first -> {
                    if (checked) {
                        isIllegalStock = true
                        isIllegalExcavation = false
                        checkType = 2
                    }
                }
                // Shows the excavation person section. With radioTwo checked, validateAndUpload
                // requires that person's name and a valid mobile.
                R.id.radioTwo -> {
                    if (checked) {
                        binding.layoutNine.visibility = View.VISIBLE
                    }
                }
                // Hides the excavation person section and clears its name and mobile, so none of
                // them reaches the payload. validateAndUpload then skips those checks.
                R.id.radio_four -> {
                    if (checked) {
                        binding.layoutNine.visibility = View.GONE
                        binding.editFour.setText("")
                        binding.editFive.setText("")
                    }
                }
                // Switches to single survey entry: shows its input, hides the list input and list,
                // and clears both text fields. surveyNumbers is kept as it is, and on submit a
                // non-empty single entry replaces the whole list.
                R.id.radio_six -> {
                    if (checked) {
                        binding.layoutFourteen.visibility = View.VISIBLE
                        binding.layoutFifteen.visibility = View.GONE
                        binding.editSixteen.setText("")
                        binding.editEleven.setText("")
                        binding.recyclerThree.visibility = View.GONE
                    }
                }
                // Switches to list entry: empties surveyNumbers, rebinds the list adapter, hides
                // the list until a number is added, and clears both text fields.
                R.id.radio_five -> {
                    if (checked) {
                        surveyNumbers.clear()
                        setupSurveyNumberList()
                        binding.recyclerThree.visibility = View.GONE
                        binding.layoutFourteen.visibility = View.GONE
                        binding.layoutFifteen.visibility = View.VISIBLE
                        binding.editSixteen.setText("")
                        binding.editEleven.setText("")
                    }
                }
            }
        }
    }
}
