/*
 * Runs a screen where a material receipt is checked and saved. The user enters a code either as
 * four short parts or as two bundle numbers, and the screen posts it with the plot id to a detail
 * endpoint. The returned owner, plot, vehicle, quantity and invoice details fill the screen. A
 * camera photo is then watermarked with the current coordinates and uploaded, and the receipt is
 * saved with invoice, plot, user, vehicle and location. The shared state is the latitude and
 * longitude fields, refreshed from GPSTracker and the fused location client, and photoList[0],
 * which carries the photo from capture through upload to save. The save button only appears after
 * a successful detail call, because the save reads invoiceNo and vehicleId from that response.
 */
package com.talnono.etp.reciever

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.material.card.MaterialCardView
import com.talnono.adapter.AppsAdapter
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.databinding.RecieverBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApkInfoExtractor
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.GPSTracker

import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.permissionx.guolindev.PermissionX
import com.tmd.utils.VerticalScrollView
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response as RetrofitResponse
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Needs a PlotID extra and a numeric user_id preference in onCreate. Each onResume requests a
 * fresh location fix and checks installed apps against a stored list. Every finish opens
 * Dashboard.
 */
class Reciever : AppCompatActivity() {
    /**
     * Created in onCreate before any request can start. fetchReceiverDetails, uploadPhoto and
     * saveReceive show it, and their callbacks dismiss it.
     */
    lateinit var progressDialog: Dialog
    private var tokenId: String? = ""
    private var storageInformation: String? = ""
    private var selectedDate: String? = ""
    /**
     * Filled from r_PlotId in a successful detail response and reset by clearSearchFields. The
     * save request sends plotId, not this value.
     */
    private var plotIdResponse: String = ""
    /**
     * Passed to openCamera by showPermissionDialog. onActivityResult only handles a result that
     * carries this code.
     */
    private val cameraRequestCode = 2
    /**
     * Sent with the onCreate permission request. onRequestPermissionsResult does not compare
     * against it.
     */
    private var permissionRequestCode = 1
    /**
     * Endpoints are joined to the Util root URLs when the activity object is constructed. The
     * detail endpoint receives the form fields R_PlotId and VehicleNo.
     */
    private val receiptDetailsUrl =
        Util.getRootUrl() + "mineral-mapping/receive-material/get-receiver-invoice-details"
    private val barcodeDetailsUrl = Util.getServiceUrl() + "getBarcodeDetails_Receiver_1_7"
    /**
     * Receives the JSON body that saveReceive builds, with invoice, plot, user, vehicle,
     * coordinates and uploaded image path.
     */
    private val saveReceiveUrl = Util.getRootUrl() + "mineral-mapping/receive-material/save-update-receive-material"
    /**
     * Checked with hasPermissions in onCreate and requested together when any is missing. Coarse
     * location gates fetchGpsLocation. Fine location is checked in startLocationUpdates but is not
     * part of this array.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA
    )
    lateinit var sectionOne: LinearLayout
    lateinit var sectionTwo: LinearLayout
    lateinit var receiverNoSection: LinearLayout
    lateinit var receiverInfoSection: LinearLayout
    lateinit var choiceSection: LinearLayout
    lateinit var sectionSix: LinearLayout
    lateinit var receiverBarcodeNoSection: LinearLayout
    lateinit var barcodeScanSection: LinearLayout
    lateinit var saveButtonRow: LinearLayout
    lateinit var receiverNoTwoSection: LinearLayout
    lateinit var optionsSection: LinearLayout
    lateinit var radioType2: RadioButton
    lateinit var cardView: MaterialCardView
    lateinit var typeGroup: RadioGroup
    lateinit var modeGroup: RadioGroup
    lateinit var radioType1: RadioButton
    lateinit var radioSubtype1: RadioButton
    lateinit var optionGroupSecond: RadioGroup
    lateinit var radioSubtype2: RadioButton
    lateinit var radioType3: RadioButton
    lateinit var radioType4: RadioButton
    lateinit var searchInput: EditText
    lateinit var vehicleInput: EditText
    lateinit var plotInput: EditText
    lateinit var plotFetchButton: Button
    lateinit var resetButton: Button
    lateinit var searchButton: Button
    lateinit var checkButton: Button
    lateinit var submitButton: Button
    lateinit var locationButton: Button
    lateinit var titleText: TextView
    lateinit var parentInvoiceText: TextView
    lateinit var quantityText: TextView
    lateinit var barcodeText: TextView
    lateinit var vehicleNoText: TextView
    lateinit var materialText: TextView
    lateinit var validityText: TextView
    lateinit var ownerText: TextView
    lateinit var plotNameText: TextView
    lateinit var plotAddressText: TextView
    lateinit var talukaText: TextView
    lateinit var districtText: TextView
    lateinit var destinationText: TextView
    lateinit var distanceText: TextView
    lateinit var dateText: TextView
    lateinit var photoLabel: TextView
    lateinit var cameraImage1: ImageView
    lateinit var cameraImage2: ImageView
    lateinit var cameraLayout: RelativeLayout
    lateinit var bundleInputTwo: EditText
    lateinit var barcodeInputTwo: EditText
    lateinit var barcodeInputThree: EditText
    lateinit var barcodeInputFour: EditText
    lateinit var barcodeInputOne: EditText
    lateinit var bundleInputOne: EditText
    /**
     * Set to "Online" in onCreate. The bundleInputTwo watcher branches on it, and openReceiverList
     * forwards it as the Status extra.
     */
    var status = ""
    /**
     * Read from the PlotID extra in onCreate. It is sent as R_PlotId in the detail call and,
     * through toInt, as r_PlotId in the save.
     */
    private var plotId: String? = ""
    /**
     * Defaults to "0" and is replaced by vechileId from a successful detail response. saveReceive
     * converts it with toInt.
     */
    private var vehicleId = "0"
    private var noteText = ""
    private var captionText = ""
    private var userId = 0
    /**
     * 0 before onCreate sets it, 1 for the four-part code, 2 for the two bundle numbers.
     * onResetClicked chooses the validation and the joining of the code from it.
     */
    private var entryMode = 0
    private var barcodeSetting = 0
    /**
     * Compared with the length of bundleInputTwo's text. This class never assigns it, so it stays
     * 0 here.
     */
    var barcodeLength = 0
    private var vehicleNumber = ""
    private var barcode = ""
    private var vehicleNumberInput = ""
    var plotIdInput = ""
    private var materialUnit = ""
    private var material = ""
    private var validityFrom = ""
    private var invoiceNo = ""
    private var quantity = ""
    private var ownerName = ""
    private var plotName = ""
    private var plotAddress = ""
    private var taluka = ""
    private var district = ""
    private var vehicleName = ""
    private var driverMobile = ""
    private var destination = ""
    private var distance = ""
    private var barcodePartOne = ""
    private var barcodePartTwo = ""
    private var barcodePartThree = ""
    private var barcodePartFour = ""
    /**
     * Absolute path of the file the camera writes to. createImageFile sets it before launch, and
     * onActivityResult decodes the image from this path rather than from the returned Intent.
     */
    private var photoPath = ""
    private var photoError = ""
    /**
     * Set by createImageFile. onActivityResult only logs it.
     */
    private var photoFile: File? = null
    private var rotationFlag = 0
    /**
     * Kept at size one: initViews seeds it and clearSearchFields resets it. Index 0 starts as an
     * empty model, gets fileName after capture and gets filePath after upload; saveReceive then
     * sends that filePath.
     */
    var photoList = ArrayList<ModelImageUpload>()
    /**
     * Launcher package entries from ApkInfoExtractor, re-read on each onResume and matched against
     * fakeAppNames.
     */
    private var installedApps: List<String> = ArrayList()
    /**
     * Parsed from the "fakeApp" JSON in the Data preferences on each onResume. It is cleared
     * first, so entries never pile up across resumes.
     */
    var fakeAppNames = ArrayList<String>()
    /**
     * Installed entries that exactly equal a stored name. A non-empty list triggers the blocking
     * dialog.
     */
    val detectedFakeApps: MutableList<String> = ArrayList()
    /**
     * Kept so that onResume can dismiss an earlier dialog before showing a new one.
     */
    var fakeAppDialog: Dialog? = null
    lateinit var permissions: Array<String>
    private lateinit var headerText: TextView
    private var bundleStartNo = ""
    private var bundleEndNo = ""
    /**
     * Created in initViews and used by startLocationUpdates for a one-shot current location.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var gpsTracker: GPSTracker? = null
    /**
     * Stay 0.0 until a fix arrives. fetchGpsLocation, the startLocationUpdates callback and
     * onLocationClicked write them. The uploadPhoto watermark and saveReceive read them.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var util: Util = Util()
    private lateinit var binding: RecieverBinding

    /**
     * Must run after setContentView, because each findViewById searches the inflated binding root.
     * It also seeds photoList with one empty entry so that index 0 exists before any photo. It
     * then picks the camera permissions, installs the toolbar whose navigation calls finish, and
     * creates the fused location client.
     */
    private fun initViews() {

        sectionOne = findViewById(R.id.llSectionA)
        sectionTwo = findViewById(R.id.llSectionB)
        optionsSection = findViewById(R.id.llOptions)
        saveButtonRow = findViewById(R.id.llSavebtn)
        receiverInfoSection = findViewById(R.id.llReciverInfo)
        choiceSection = findViewById(R.id.llChoice)
        sectionSix = findViewById(R.id.llSectionF)
        receiverBarcodeNoSection = findViewById(R.id.llReciverBarcodeNo)
        barcodeScanSection = findViewById(R.id.llBarcodeScan)
        receiverNoSection = findViewById(R.id.reciverNo)
        receiverNoTwoSection = findViewById(R.id.reciverNoTwo)
        radioType2 = findViewById(R.id.rbType2)
        cardView = findViewById(R.id.card_five)
        typeGroup = findViewById(R.id.rgthirtyone)
        modeGroup = findViewById(R.id.rgSubtype)
        radioSubtype2 = findViewById(R.id.rbSubtype2)
        radioSubtype1 = findViewById(R.id.rbSubtype1)
        optionGroupSecond = findViewById(R.id.rgsixteen)
        radioType1 = findViewById(R.id.rbType1)
        radioType3 = findViewById(R.id.rbType3)
        radioType4 = findViewById(R.id.rbType4)
        plotInput = findViewById(R.id.etBarcode)
        bundleInputTwo = findViewById(R.id.etReceiverNo2)
        barcodeInputTwo = findViewById(R.id.etReciverBarcode_two)
        barcodeInputThree = findViewById(R.id.etReciverBarcode_three)
        barcodeInputFour = findViewById(R.id.etReciverBarcode_four)
        barcodeInputOne = findViewById(R.id.etReciverBarcode_one)
        bundleInputOne = findViewById(R.id.etReciver_one)
        vehicleInput = findViewById(R.id.etVehicleNumber)
        searchInput = findViewById(R.id.etSerachText)
        plotFetchButton = findViewById(R.id.btnPlotFetch)
        resetButton = findViewById(R.id.btnReset)
        searchButton = findViewById(R.id.btnSerach)
        checkButton = findViewById(R.id.btnCheck)
        submitButton = findViewById(R.id.btnSubmit)
        locationButton = findViewById(R.id.btnLocation)
        titleText = findViewById(R.id.tvTitle)
        parentInvoiceText = findViewById(R.id.tvParentInvoiceNo)
        quantityText = findViewById(R.id.tvQuantity)
        vehicleNoText = findViewById(R.id.tvDriverMobileNo)
        destinationText = findViewById(R.id.tvDestination)
        // barcodeText is the same EditText object as plotInput, so clearing either one clears
        // both.
        barcodeText = plotInput
        validityText = findViewById(R.id.tvValidity)
        materialText = findViewById(R.id.tvMaterial)
        distanceText = findViewById(R.id.tvDistance)
        dateText = findViewById(R.id.tvWorking)
        ownerText = findViewById(R.id.tvOwnerName)
        plotNameText = findViewById(R.id.tvPlotName)
        plotAddressText = findViewById(R.id.tvPlotAddress)
        talukaText = findViewById(R.id.tvTaluka)
        districtText = findViewById(R.id.tvDistrict)
        cameraImage1 = findViewById(R.id.imgCamera1)
        photoLabel = findViewById(R.id.photo_label)
        cameraImage2 = findViewById(R.id.imgCamera2)
        cameraLayout = findViewById(R.id.RelativeLayoutImage1)

        // Add dummy photo to list
        photoList.add(ModelImageUpload())

        // Camera permissions requested later through PermissionX
        permissions = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // On API 29 (Q) and lower the camera flow also asks for WRITE_EXTERNAL_STORAGE. Newer
            // versions ask only for CAMERA.
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // setSupportActionBar above makes supportActionBar non-null here. The built-in title is
        // hidden because headerText shows the screen name.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { v: View? ->
            finish()
        }
        headerText = findViewById(R.id.tvHeaderText)
        headerText.text = getString(R.string.menu_eTpReceiver)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Takes an immediate position from a new GPSTracker when it can give one. Otherwise it only
     * warns or prompts and leaves latitude and longitude unchanged. It is called from onCreate
     * when coarse location is already granted, and from onRequestPermissionsResult once it is
     * granted.
     */
    private fun fetchGpsLocation() {
        gpsTracker = GPSTracker(this@Reciever)
        if (gpsTracker!!.canGetLocation) {
            latitude = gpsTracker!!.latitude
            longitude = gpsTracker!!.longitude

        } else {
            // The toast appears only when the device has no GPS provider at all.
            if (!gpsTracker!!.hasGpsProvider(this@Reciever)) {

                Util.showShortToastColored(
                    this@Reciever,
                    getString(R.string.msg_gpsIssue)
                )
            }

            val locationManager = this@Reciever.getSystemService(LOCATION_SERVICE) as LocationManager
            // A device that has GPS but has it switched off gets the GPSTracker prompt to enable
            // location.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker!!.hasGpsProvider(this@Reciever)) {
                    gpsTracker!!.enableLocation(this@Reciever, this@Reciever)
                }
            }
        }
    }


    /**
     * Posts the plot id and the joined code as form fields on the shared Volley queue. The
     * listener parses the reply into a result of 1, 2 or 0 and only then touches views. Only
     * result 1 fills the fields and reveals the details and the save button.
     */
    private fun fetchReceiverDetails() {
        try {
            progressDialog.show()
            val url = receiptDetailsUrl
            val params = HashMap<String, String?>()
            params["R_PlotId"] = plotId
            // The VehicleNo field carries the code that onResetClicked built from the mode 1 or
            // mode 2 inputs.
            params["VehicleNo"] = barcode
            Log.e("params is", "" + params)

            val request = object : StringRequest(
                Request.Method.POST,
                url,
                Response.Listener<String> { response ->
                    progressDialog.dismiss()
                    var parentInvoice = ""
                    var errorMessage = ""
                    //status is 0 for error
                    //status is 1 for success
                    //status is 2 for no data
                    var result = 0
                    try {

                        Log.e("11 responce", "" + response)
                        val obj = JSONObject(response)
                        Log.e("11 obj", obj.toString())
                        // Only statusCode 200 fills the fields, and only from the first element of
                        // responseData. A missing key makes getString throw, which falls into the
                        // catch, so the toast shows the exception text.
                        if (obj.getString("statusCode") == "200") {
                            val responseArray = obj.getJSONArray("responseData")
                            val data = responseArray.getJSONObject(0)

                            ownerName = data.getString("ownerName")
                            plotName = data.getString("plotName")
                            // Removes each literal "null" text, so a JSON null in these address
                            // fields shows as blank instead of the word.
                            plotAddress = data.getString("plotAddress").replace("null", "")

                            taluka = data.getString("taluka").replace("null", "")
                            district = data.getString("district").replace("null", "")
                            vehicleName = data.getString("vehicle")
                            driverMobile = data.getString("driverMobileNo")
                            vehicleNumber = data.getString("vehicle")
                            materialUnit = data.getString("materialUnit")
                            destination = data.getString("destination")
                            distance = data.getString("distance")
                            quantity = data.getString("quantity")
                            invoiceNo = data.getString("invoiceNo")
                            parentInvoice = data.getString("parentInvoiceNo")
                            validityFrom = data.getString("validityFrom")
                            // Overwrites the "0" default. saveReceive later sends this value as
                            // vehicleId.
                            vehicleId = data.getString("vechileId").toString()
                            material = data.getString("material").toString()
                            plotIdResponse = data.getString("r_PlotId").toString()
                            result = 1
                        } else if (obj.getString("statusCode") == "404") {
                            result = 2
                        } else {
                            errorMessage = obj.getString("statusMessage")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        errorMessage = e.toString()
                    }

                    // Result 0 covers both a non-200, non-404 status (the toast shows
                    // statusMessage) and a parse failure (the toast shows the exception text).
                    if (result == 0) {
                        Util.showShortToastColored(applicationContext, errorMessage)
                    } else if (result == 2) {
                        Util.showShortToastColored(
                            applicationContext,
                            resources.getString(R.string.alert_noDataFound)
                        )
                    } else if (result == 1) {
                        binding.choiceLayoutThree.visibility = View.VISIBLE
                        binding.rowLayoutTwo.visibility = View.VISIBLE
                        // Example: parentInvoiceNo "0" with invoiceNo "123" shows 123 as the main
                        // number and hides labelOne. Parent "100" shows 100 and puts 123 into
                        // detailFour.
                        if (parentInvoice == "null" || parentInvoice == "0" || parentInvoice == "") {
                            parentInvoiceText.text = invoiceNo
                            binding.labelOne.visibility = View.GONE
                        } else {
                            binding.labelOne.visibility = View.VISIBLE
                            parentInvoiceText.text = parentInvoice
                            binding.detailFour.setText(invoiceNo)
                        }
                        // The save button becomes visible only here, so saving is reachable only
                        // after a successful detail lookup.
                        searchButton.visibility = View.VISIBLE
                        ownerText.text = ownerName
                        plotNameText.text = plotName
                        plotAddressText.text = plotAddress
                        talukaText.text = taluka
                        districtText.text = district
                        materialText.text = material
                        vehicleNoText.text = vehicleNumber
                        validityText.text = validityFrom
                        dateText.text = driverMobile
                        try {
                            // "Brass" and "Ton" must match exactly, and "Cubic Meter" matches in
                            // any case. For example quantity "5" with unit "Ton" shows "5 " plus
                            // the label_ton string. Any other unit is appended as received.
                            if (materialUnit == "Brass") {
                                quantityText.text =
                                    quantity + " " + resources.getString(R.string.txt_brass)
                            } else if (materialUnit == "Ton") {
                                quantityText.text =
                                    quantity + " " + resources.getString(R.string.label_ton)
                            } else if (materialUnit.equals("Cubic Meter", ignoreCase = true)) {
                                quantityText.text =
                                    quantity + " " + resources.getString(R.string.txt_cubicMeter)
                            } else {
                                quantityText.text = quantity + " " + materialUnit
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            quantityText.text = quantity + " " + materialUnit
                        }
                        destinationText.text = destination
                        val vScrollView =
                            findViewById<VerticalScrollView>(R.id.activity_reciver_scrollview)
                        // Posted so that the scroll runs after the newly visible sections have
                        // been laid out.
                        vScrollView.post { vScrollView.scrollTo(0, vScrollView.bottom) }
                    }
                },
                Response.ErrorListener { error ->
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    // Only 401 gets a response, through Util.showAlertDialog. Other network errors
                    // just close the progress dialog.
                    if (error.networkResponse?.statusCode == 401) {
                        Util.showAlertDialog(this@Reciever)
                    }
                },
            ) {
                // Volley form-encodes this map into the POST body.
                override fun getParams(): MutableMap<String, String?>? {
                    return params
                }

                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    // The token comes from the SESSION preferences. The user id from USER_ID is
                    // AES-encrypted with Util.getEncryptionKey and stripped of newlines so that it
                    // fits in one header value.
                    try {
                        val shardpref = getSharedPreferences("SESSION", MODE_PRIVATE)
                        val shardpref2 = getSharedPreferences("USER_ID", MODE_PRIVATE)
                        val token = shardpref.getString("accessToken", "").orEmpty()
                        val userId = shardpref2.getString("user_id", "").orEmpty()
                        var encryptedUserId = ""
                        try {
                            // If encryption throws, encryptedUserId stays empty and the request is
                            // still sent with that header.
                            encryptedUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey()).orEmpty()
                        } catch (e: Exception) {
                            Log.e("ENC_ERROR", "Failed to encrypt User Id", e)
                        }
                        val finalEncryptedUserId = Util.removeNewlines(encryptedUserId)

                        headers["Authorization"] = "Bearer $token"
                        headers["UserId"] = finalEncryptedUserId
                        headers["Content-Type"] = "application/json"
                    } catch (e: Exception) {
                        Log.e("HEADER_ERROR", "Error preparing headers", e)
                    }
                    return headers
                }
            }
            // 30000 ms timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(
                DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            // Every call shares one request queue.
            val queue = requestQueue(applicationContext)
            queue.add(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Requests the permissions chosen in initViews through PermissionX. Permanently denied ones
     * lead to a dialog that forwards the user to Settings. The camera opens only when all are
     * granted; otherwise the denied list is shown in a toast.
     */
    private fun showPermissionDialog() {
        PermissionX.init(this)
            .permissions(*permissions)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "You need to allow necessary permissions in Settings manually",
                    "OK",
                    "Cancel"
                )
            }
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                if (allGranted) {
                    try {
                        openCamera(cameraRequestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Util.showShortToastColored(this@Reciever, "These permissions are denied: $deniedList")
                }
            }
    }

    /**
     * Opens ShowRecieverList with this screen's own extras plus from, FLAG and Status.
     * this.intent.extras!! throws if the activity was started without extras. This screen is not
     * finished.
     */
    private fun openReceiverList() {
        val intent = Intent(applicationContext, ShowRecieverList::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Reuse the extras this screen was started with
        val bundle = this.intent.extras!!

        // PlotID is read back into plotId and written again, so it passes through unchanged.
        plotId = bundle.getString("PlotID")
        bundle.putString("PlotID", plotId)
        bundle.putString("from", "from Invoice")
        bundle.putString("FLAG", "1")
        bundle.putString("Status", status)

        intent.putExtras(bundle)
        startActivity(intent)

        overridePendingTransition(R.anim.slideinleft, R.anim.slideoutright)

    }

    /**
     * Switching mode clears the inputs the other mode reads. Mode 1 clears the two bundle fields,
     * and mode 2 clears the four code parts, so the code built later never mixes both. Both
     * branches also clear the shown details and the photo.
     */
    private fun onOptionChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rbSubtype1 -> {
                saveButtonRow.visibility = View.VISIBLE
                receiverNoSection.visibility = View.VISIBLE
                receiverNoTwoSection.visibility = View.GONE
                entryMode = 1
                bundleInputOne.setText("")
                vehicleInput.setText("")

                clearSearchFields()
            }

            R.id.rbSubtype2 -> {
                saveButtonRow.visibility = View.VISIBLE
                entryMode = 2
                receiverNoTwoSection.visibility = View.VISIBLE
                receiverNoSection.visibility = View.GONE
                barcodeInputTwo.setText("")
                barcodeInputThree.setText("")
                barcodeInputFour.setText("")
                barcodeInputOne.setText("")

                clearSearchFields()
            }
        }
        // Runs for any checked id, so the submit button shows even for an id that neither branch
        // handles.
        submitButton.visibility = View.VISIBLE
    }

    /**
     * Handler of submitButton, not resetButton. It clears previous results and photo, hides the
     * save button, then validates the inputs of the current entryMode and starts the detail
     * lookup. If entryMode is 0, neither validation runs and the lookup is sent with an empty
     * code.
     */
    private fun onResetClicked() {
        selectedDate = ""
        hideKeyboard()
        // clearSearchFields leaves the six entry fields alone, so they can still be read just
        // below.
        clearSearchFields()
        searchButton.visibility = View.GONE
        binding.choiceLayoutThree.visibility = View.GONE
        binding.rowLayoutTwo.visibility = View.GONE

        selectedDate = dateText.text.toString()

        // Fetch barcode/bundle inputs
        vehicleNumberInput = plotInput.text.toString()
        barcodePartOne = barcodeInputTwo.text.toString()
        barcodePartTwo = barcodeInputThree.text.toString()
        barcodePartThree = barcodeInputFour.text.toString()
        barcodePartFour = barcodeInputOne.text.toString()
        bundleStartNo = bundleInputOne.text.toString()
        bundleEndNo = vehicleInput.text.toString()

        // Barcode validation
        if (barcodePartOne == "" && entryMode == 1) {
            // In mode 1 each of the four parts must be non-empty. The first empty one shows a
            // toast and returns before any request.
            Util.showShortToastColored(
                applicationContext,
                resources.getString(R.string.alert_enterBarcode)
            )
            return
        }

        if (barcodePartTwo == "" && entryMode == 1) {
            Util.showShortToastColored(
                applicationContext,
                resources.getString(R.string.alert_enterBarcode)
            )
            return
        }

        if (barcodePartThree == "" && entryMode == 1) {
            Util.showShortToastColored(
                applicationContext,
                resources.getString(R.string.alert_enterBarcode)
            )
            return
        }

        if (barcodePartFour == "" && entryMode == 1) {
            Util.showShortToastColored(
                applicationContext,
                resources.getString(R.string.alert_enterBarcode)
            )
            return
        }

        // Bundle field validation
        if (bundleStartNo == "" && entryMode == 2) {
            // In mode 2 both bundle numbers must be non-empty. The message is the same as for mode
            // 1.
            Util.showShortToastColored(
                applicationContext,
                resources.getString(R.string.alert_enterBarcode)
            )
            return
        }

        if (bundleEndNo == "" && entryMode == 2) {
            Util.showShortToastColored(
                applicationContext,
                resources.getString(R.string.alert_enterBarcode)
            )
            return
        }

        // Build barcode string
        barcode = ""
        // Parts are joined with no separator. For example "AB", "12", "CD" and "3456" give
        // "AB12CD3456" in mode 1, and "123" and "4567" give "1234567" in mode 2.
        if (entryMode == 1) {
            barcode = barcodePartOne + barcodePartTwo + barcodePartThree + barcodePartFour
        } else if (entryMode == 2) {
            barcode = bundleStartNo + bundleEndNo
        }

        // Check network and fetch data
        if (Util.isNetworkAvailable(this)) {
            // Without a network only the no-internet dialog is shown, and the fields stay cleared.
            fetchReceiverDetails()
        } else {
            ApplicationConstants.showNoInternetDialog(this)
        }
    }

    /**
     * Handler of resetButton. It clears details, photo and all six entry fields, scrolls to the
     * top and focuses the first code part so a new entry can start.
     */
    private fun onCheckClicked() {
        clearSearchFields()
        clearPhotoFields()
        val scrollView = findViewById<VerticalScrollView>(R.id.activity_reciver_scrollview)
        scrollView.post {
            scrollView.scrollTo(0, scrollView.top)
        }
        barcodeInputTwo.requestFocus()
    }

    /**
     * Handler of searchButton. It needs a usable GPSTracker, a captured photo and a network. It
     * then either uploads the photo, which leads to the save, or saves directly when the photo
     * already has a server path.
     */
    private fun onLocationClicked() {
        gpsTracker = null
        gpsTracker = GPSTracker(this@Reciever)

        if (gpsTracker!!.canGetLocation) {
            // A latitude above 0.0 means an earlier fix already exists, and that fix is kept. Only
            // a 0.0 or lower latitude is replaced with the tracker's values.
            if (latitude <= 0.0) {
                latitude = gpsTracker!!.latitude
                longitude = gpsTracker!!.longitude
            }
        } else {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker!!.hasGpsProvider(this@Reciever)) {
                    gpsTracker!!.enableLocation(this@Reciever, applicationContext)
                }
            }
            // When no location is available, it prompts for GPS where possible and stops without
            // saving.
            return
        }

        // A photo must have been taken
        val photoFileName = photoList[0].fileName
        // fileName is set only by onActivityResult after a decoded capture, so an empty entry
        // means no photo has been taken yet.
        if (photoFileName.isNullOrBlank()) {
            Util.showShortToastColored(
                applicationContext,
                resources.getString(R.string.alert_enterCaption)
            )
            return
        }

        // Check network and handle photo upload
        if (Util.isNetworkAvailable(this)) {
            val filePath = photoList[0].filePath
            // filePath is only set after a successful upload. For example, after a 409 reply the
            // fields stay filled and filePath is kept, so the next tap skips the upload and calls
            // saveReceive directly.
            if (filePath.isNullOrBlank()) {
                uploadPhoto(photoList[0])
            } else {
                saveReceive()
            }
        } else {
            ApplicationConstants.showNoInternetDialog(this)
        }
    }

    /**
     * Decodes the captured file, stamps it with coordinates and time, compresses it and sends it
     * as a multipart form through the Retrofit ApiInterface. A 200 reply stores the returned
     * server path in the model and chains into saveReceive. Every other outcome dismisses the
     * progress dialog and shows a toast.
     */
    private fun uploadPhoto(upload: ModelImageUpload) {
        var uploadStatus = 0
        Log.e("11 photo:   ", "inside")
        progressDialog.show()
        try {
            try {
                Log.e("11 photo:   ", "inside loop")
                var bytes: ByteArray?

                val filename =
                    upload.fileName!!.substring(upload.fileName!!.lastIndexOf("/") + 1)
                // The part name is the text after the last "/", so "/a/b/JPEG_x.jpg" is sent as
                // "JPEG_x.jpg". If decoding, watermarking or compression fails, including a null
                // bitmap from decodeFile, bytes stays null.
                try {
                    val newBitmap = BitmapFactory.decodeFile(upload.fileName)
                    val context = applicationContext
                    bytes = Util.compressBitmap(
                        Util.addWatermark(
                            context,
                            newBitmap!!,
                            "Lat/Long - " + latitude + "," + longitude + ", Date - " + Util.getCurrentDateTime()
                        ), applicationContext
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    bytes = null
                }

                val builder: MultipartBody.Builder =
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                // DirName tells the server which folder the file belongs to. The value is fixed
                // for this screen.
                builder.addFormDataPart("DirName", "eTP_Reciever")

                try {
                    builder.addFormDataPart(
                        "files",
                        filename,
                        bytes!!.toRequestBody(MultipartBody.FORM, 0, bytes.size)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // With null bytes the toRequestBody call throws, and an empty file part with
                    // the same name is sent instead.
                    builder.addFormDataPart(
                        "files",
                        filename,
                        "".toRequestBody(MultipartBody.FORM)
                    )
                }
                val requestBody = builder.build()

                // The Retrofit client is built against the same root URL as the Volley endpoints.
                val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())!!
                val service = retrofit.create(ApiInterface::class.java)
                val modelUploadPhoto = service.uploadPhoto(requestBody)!!

                modelUploadPhoto.enqueue(object : Callback<ModelPhotoResponce> {
                    override fun onResponse(
                        call: Call<ModelPhotoResponce>,
                        response: RetrofitResponse<ModelPhotoResponce>
                    ) {
                        Log.e("11 onResponse:   ", response.code().toString())
                        if (response.body() != null) {
                            if (response.body()!!.statusCode == "200") {
                                try {

                                    val fileName = response.body()!!.responseData
                                    Log.e("11 photo:", fileName)
                                    // Storing the returned name here lets a later save attempt
                                    // reuse the upload.
                                    photoList[0].filePath = fileName
                                    uploadStatus = 1
                                    // Dismissed before saveReceive, which shows the same dialog
                                    // again for its own request.
                                    progressDialog.dismiss()
                                    saveReceive()
                                    return

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    progressDialog.dismiss()
                                    Util.showLongToastPlain(
                                        applicationContext,
                                        getString(R.string.alert_imgchkAgainMsg)
                                    )
                                    return
                                }
                            }
                            // A body whose statusCode is not 200 ends here with the retry message.
                            // An exception in the 200 branch already returned with the same
                            // message.
                            progressDialog.dismiss()
                            Util.showLongToastPlain(
                                applicationContext,
                                getString(R.string.alert_imgchkAgainMsg)
                            )
                        } else {
                            progressDialog.dismiss()
                            Util.showLongToastPlain(
                                applicationContext,
                                getString(R.string.alert_imgchkAgainMsg)
                            )
                        }
                    }

                    // A transport failure shows the connection message. photoList is unchanged, so
                    // the next tap tries the upload again.
                    override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                        Log.e(ContentValues.TAG, t.toString())
                        Util.showShortToastColored(
                            applicationContext,
                            getString(R.string.alert_unableToConnectServer)
                        )
                        progressDialog.dismiss()
                    }
                })

            } catch (e: Exception) {
                e.printStackTrace()
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog.dismiss()
        }
    }

    /**
     * Builds the JSON body and posts it on the shared queue. A 200 reply clears the screen and
     * shows the server message. A 409 reply shows the failure message and keeps everything, so the
     * user can retry. Any other reply shows a generic toast.
     */
    private fun saveReceive() {
        progressDialog.show()
        val jsonObject = JSONObject()
        try {
            // invoiceNo, plotId and vehicleId must be numeric text. The first toInt that throws is
            // caught below, so the keys after it are left out while the request is still sent.
            jsonObject.put("invoiceNo", invoiceNo.toInt())
            jsonObject.put("r_PlotId", plotId!!.toInt())
            jsonObject.put("r_UserId", userId)
            jsonObject.put("r_Latitude", latitude.toString())
            jsonObject.put("r_Longitude", longitude.toString())
            jsonObject.put("vehicleId", vehicleId.toInt())
            // Vehicle coordinates are always sent empty. Only the receiver's own latitude and
            // longitude carry values.
            jsonObject.put("r_Vehicle_Lat", "")
            jsonObject.put("r_Vehicle_long", "")
            try {
                jsonObject.put("recevieImagePath", photoList[0].filePath)
            } catch (e: Exception) {
                jsonObject.put("recevieImagePath", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        jsonObject.toString()
        val url = saveReceiveUrl
        val request: StringRequest = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener<String> { response ->
                try {
                    progressDialog.dismiss()

                    val obj = JSONObject(response.toString())
                    obj.toString()
                    val statusCode = obj.getString("statusCode")
                    // On success the save button is hidden and the entry and photo are cleared.
                    // The dialog's OK returns focus to the first code part for the next record.
                    if (statusCode == "200") {
                        val msg = obj.getString("responseData")

                        searchButton.visibility = View.GONE
                        clearSearchFields()
                        clearPhotoFields()
                        AlertDialog.Builder(this@Reciever, R.style.AlertDialogTheme)
                            .setTitle(resources.getString(R.string.label_status))
                            .setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(resources.getString(R.string.label_ok)) { _, _ ->
                                barcodeInputTwo.requestFocus()
                            }.show()
                    } else if (statusCode == "409") {
                        // On 409 nothing is cleared, and photoList[0].filePath keeps the uploaded
                        // path for a retry.
                        val msg = obj.getString("statusMessage")
                        AlertDialog.Builder(this@Reciever, R.style.AlertDialogTheme)
                            .setTitle(resources.getString(R.string.label_failed))
                            .setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(resources.getString(R.string.label_ok)) { _, _ ->

                            }.show()
                    } else {
                        // Any other status code and any parse error both end in the same retry
                        // toast.
                        val alertMessage = resources.getString(R.string.alert_pleasetryAgain)
                        Util.showShortToastColored(applicationContext, alertMessage)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val alertMessage = resources.getString(R.string.alert_pleasetryAgain)
                    Util.showShortToastColored(applicationContext, alertMessage)
                }
            },
            Response.ErrorListener { error ->
                progressDialog.dismiss()

                // The toast always appears. A 401 additionally opens Util.showAlertDialog.
                val errorMessage = error.message ?: "Unknown error occurred"
                Log.e("API_ERROR", errorMessage)
                if (error.networkResponse?.statusCode == 401) {
                    Util.showAlertDialog(this@Reciever)
                }

                Util.showShortToastColored(applicationContext, "Error: $errorMessage")

            },
        ) {
            // Sends the JSON body as UTF-8, matching the bytes from getBody.
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            // Reads jsonObject at the moment Volley asks for the body, so it sends whatever keys
            // were put before the request was queued.
            override fun getBody(): ByteArray? {
                try {
                    return jsonObject.toString().toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    VolleyLog.wtf(
                        "Unsupported Encoding while trying to get the bytes of %s using %s",
                        jsonObject.toString(),
                        "utf-8"
                    )
                    return null
                }
            }

            // Headers are built the same way as in fetchReceiverDetails: bearer token, encrypted
            // user id with newlines removed, and JSON content type.
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                try {
                    val token = getSharedPreferences("SESSION", MODE_PRIVATE).getString("accessToken", "").orEmpty()
                    val userId = getSharedPreferences("USER_ID", MODE_PRIVATE).getString("user_id", "").orEmpty()
                    var encryptedUserId = ""

                    try {
                        encryptedUserId = Util.encryptAesPkcs7(userId, Util.getEncryptionKey()).orEmpty()
                    } catch (e: Exception) {
                        Log.e("ENCRYPTION_ERROR", "Failed to encrypt user ID", e)
                    }

                    headers["Authorization"] = "Bearer $token"
                    headers["UserId"] = Util.removeNewlines(encryptedUserId)
                    headers["Content-Type"] = "application/json"

                    headers.toString()

                } catch (e: Exception) {
                    Log.e("HEADER_ERROR", "Error preparing headers", e)
                }
                return headers
            }
        }
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        val queue = requestQueue(applicationContext)
        queue.add(request)
    }

    /**
     * Creates an empty, uniquely named .jpg for the camera to write into. It records the file and
     * its path in photoFile and photoPath for onActivityResult. It throws IOException when the
     * file cannot be created.
     */
    @Throws(IOException::class)
    private fun createImageFile(isExternal: Boolean): File? {

        val locale = Locale("en")
        // Setting the default locale affects the whole process, not just this method.
        Locale.setDefault(locale)
        Configuration().locale = locale

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"

        // Get the directory where the image should be saved
        val storageDir: File? = when {
            // true selects the app's own external Pictures folder, false the shared public
            // Pictures folder. openCamera always passes true.
            isExternal -> (getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            else -> (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
        }
        // createTempFile puts random digits between the prefix and ".jpg", so two photos in the
        // same second still get different names.
        photoFile = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir
        )
        photoPath = photoFile!!.absolutePath
        return photoFile
    }

    /**
     * Starts the system camera with a content URI for the file that createImageFile made. The
     * result returns to onActivityResult with this request code. If no camera app resolves or the
     * file cannot be created, nothing happens.
     */
    private fun openCamera(requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            // This local shadows the field. createImageFile still fills the field and photoPath,
            // which onActivityResult uses.
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (ignored: IOException) {
            }
            if (photoFile != null) {
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "com.talnono.etp.private.fileprovider",
                    photoFile
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Requests a one-shot high-accuracy fix when either location permission is held, and returns
     * silently otherwise. The result arrives asynchronously, so the coordinates may change after a
     * save has already read them.
     */
    private fun startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationClient.getCurrentLocation(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            object : CancellationToken() {
                override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken {
                    return this
                }

                override fun isCancellationRequested(): Boolean {
                    return false
                }
            }
        )
            .addOnSuccessListener { location: Location? ->
                if (location == null) {
                    // A null location falls back to the last coordinates Util holds.
                    latitude = Util.lastLatitude
                    longitude = Util.lastLongitude
                } else {
                    latitude = location.latitude
                    longitude = location.longitude
                    Log.e(
                        "11 location",
                        "lat1112-" + location.latitude + " long1112->" + location.longitude + " accu->" + location.accuracy
                    )
                }
            }
    }

    /**
     * Resets the photo to a single empty entry with the placeholder shown. It hides the detail
     * sections and the save button, and blanks the shown details and the search and plot fields.
     * The six code and bundle inputs are left as they are.
     */
    fun clearSearchFields() {
        photoError = ""
        binding.rowLayoutOne.visibility = View.VISIBLE
        binding.imagePreview.visibility = View.GONE
        // Clearing and re-adding keeps index 0 present, because onLocationClicked, uploadPhoto and
        // saveReceive all read photoList[0].
        photoList.clear()
        photoList.add(ModelImageUpload())
        binding.choiceLayoutThree.visibility = View.GONE
        binding.rowLayoutTwo.visibility = View.GONE
        plotIdResponse = ""
        vehicleNumberInput = ""
        dateText.text = ""
        plotInput.setText("")
        bundleInputTwo.setText("")
        searchButton.visibility = View.GONE
        ownerText.text = ""
        plotNameText.text = ""
        destinationText.text = ""
        plotAddressText.text = ""
        talukaText.text = ""
        districtText.text = ""
        parentInvoiceText.text = ""
        quantityText.text = ""
        vehicleNoText.text = ""
        validityText.text = ""
        barcodeText.text = ""
        materialText.text = ""
        dateText.text = ""
        searchInput.setText("")
        plotInput.setText("")
        bundleInputTwo.setText("")
    }

    /**
     * Blanks the shown details and all six code and bundle inputs. It does not touch photoList.
     */
    fun clearPhotoFields() {
        destinationText.text = ""
        ownerText.text = ""
        materialText.text = ""
        ownerText.text = ""
        plotNameText.text = ""
        plotAddressText.text = ""
        talukaText.text = ""
        districtText.text = ""
        parentInvoiceText.text = ""
        quantityText.text = ""
        vehicleNoText.text = ""
        validityText.text = ""
        dateText.text = ""
        barcodeInputTwo.setText("")
        barcodeInputThree.setText("")
        barcodeInputFour.setText("")
        barcodeInputOne.setText("")
        bundleInputOne.setText("")
        vehicleInput.setText("")
    }

    /**
     * After this activity finishes, it always opens Dashboard with the current PlotID and clears
     * activities above Dashboard. Toolbar navigation reaches this through finish.
     */
    override fun finish() {
        super.finish()
        val bundle = Bundle()
        val intent = Intent(this, Dashboard::class.java)
        bundle.putString("PlotID", plotId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtras(bundle)
        startActivity(intent)
        overridePendingTransition(R.anim.slideinleft, R.anim.slideoutright)
    }

    /**
     * Handles only a successful result for cameraRequestCode. It decodes the file at photoPath
     * into the preview. Only when decoding yields a bitmap does it replace photoList[0] with a
     * model that has a full path and no filePath, so the next save uploads it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var fileName = ""
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == cameraRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    var bitmap: Bitmap? = null
                    try {
                        try {
                            // Swaps the camera placeholder for the preview before decoding.
                            binding.rowLayoutOne.visibility = View.GONE
                            binding.imagePreview.visibility = View.VISIBLE
                            binding.labelTwo.visibility = View.GONE
                            val mediaStorageDir =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            Log.e(
                                "11 fill",
                                mediaStorageDir.absolutePath + "   " + photoFile
                            )
                            bitmap = BitmapFactory.decodeFile(
                                photoPath
                            )
                            binding.imagePreview.setImageBitmap(bitmap)
                        } catch (e: Exception) {
                            // A failure in the first decode sets rotationFlag, which triggers one
                            // more decode of the same path below.
                            rotationFlag = 1
                            e.printStackTrace()
                        }

                        if (rotationFlag == 1) {
                            rotationFlag = 0
                            bitmap = BitmapFactory.decodeFile(
                                photoPath
                            )
                            binding.imagePreview.setImageBitmap(bitmap)
                        }
                        try {
                            // The bare name is the text after the last "/", for example
                            // "JPEG_x.jpg" from "/a/b/JPEG_x.jpg".
                            fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A null bitmap leaves the previous entry in photoList[0]. In that case
                        // onLocationClicked still reports that no photo is present when the entry
                        // was empty.
                        if (bitmap != null) {
                            val imageUpload = ModelImageUpload()
                            imageUpload.encodedImage = fileName
                            imageUpload.fileName = photoPath
                            imageUpload.extension = "0"
                            imageUpload.description = plotId
                            imageUpload.position = 2
                            photoList[0] = imageUpload
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else photoError = ""
    }

    /**
     * Order matters: the locale is set before inflation, views are bound before use, and the
     * progress dialog exists before any request. The mode 1 layout is prepared by hand before the
     * mode listener is attached. Permissions, location, user id and all click and text listeners
     * follow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Applied before inflating, so the layout's strings load in the saved language.
        Util.applySavedLocale(this)
        binding = RecieverBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()

        storageInformation = getSharedPreferences("STORAGE", MODE_PRIVATE).getString("Information", "")

        progressDialog = ProgressDialogs.createProgressDialog(this)
        status = "Online"
        val shardpref = getSharedPreferences("SESSION", MODE_PRIVATE)
        tokenId = shardpref.getString("token_Id", "")
        barcodeSetting = shardpref.getInt("barcodesetting", 0)
        val extras = intent.extras
        // extras!! throws if the screen is opened without extras.
        plotId = extras!!.getString("PlotID")
        // After this sequence the type and barcode-scan sections are hidden and the mode group is
        // shown with mode 1 selected.
        typeGroup.check(R.id.rbType1)

        if (radioType1.isChecked) {
            barcodeScanSection.visibility = View.GONE
            radioType2.isChecked = true
            receiverInfoSection.visibility = View.VISIBLE
        }
        titleText.text = resources.getString(R.string.barcodeDetails)
        binding.choiceLayoutThree.visibility = View.GONE
        binding.rowLayoutTwo.visibility = View.GONE
        titleText.text = resources.getString(R.string.reciever_title)

        barcodeScanSection.visibility = View.GONE
        receiverInfoSection.visibility = View.GONE
        cardView.visibility = View.GONE
        typeGroup.visibility = View.GONE
        modeGroup.visibility = View.VISIBLE
        optionGroupSecond.visibility = View.GONE
        optionsSection.visibility = View.VISIBLE
        saveButtonRow.visibility = View.VISIBLE
        sectionSix.visibility = View.GONE
        // modeGroup's listener is only attached further down, so checking rbSubtype1 here does not
        // call onOptionChanged. The mode 1 state is therefore set directly.
        radioSubtype1.isChecked = true
        saveButtonRow.visibility = View.VISIBLE
        receiverNoSection.visibility = View.VISIBLE
        receiverNoTwoSection.visibility = View.GONE
        entryMode = 1
        bundleInputOne.setText("")
        vehicleInput.setText("")
        // Requests coarse location and camera together when either is missing. The outcome arrives
        // in onRequestPermissionsResult.
        if (!hasPermissions(this, *requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode)
        }
        // With coarse location already granted, a fix is taken now. Otherwise
        // onRequestPermissionsResult takes it after the grant.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fetchGpsLocation()
        }

        val savedUserId = getSharedPreferences("USER_ID", MODE_PRIVATE).getString("user_id", "")
        // user_id must be stored as integer text, or toInt throws and onCreate fails.
        userId = savedUserId!!.toInt()

        // Tapping the photo area goes through the permission check to the camera.
        cameraLayout.setOnClickListener { v: View? ->
            showPermissionDialog()
        }
        // This button opens the receiver list screen, not a location action.
        locationButton.setOnClickListener { view ->
            openReceiverList()
        }

        // Each code part is 2 characters. Reaching 2 moves focus to the next field and resets the
        // preview to the placeholder row, in the order Two, Three, Four, then One. Focus is posted
        // so that it moves after the current text change finishes.
        barcodeInputTwo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (barcodeInputTwo.text.toString().length == 2) {
                    barcodeInputThree.post {
                        barcodeInputThree.requestFocus()
                        binding.rowLayoutOne.visibility = View.VISIBLE
                        binding.imagePreview.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        barcodeInputThree.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (barcodeInputThree.text.toString().length == 2) {
                    barcodeInputFour.post {
                        barcodeInputFour.requestFocus()
                        binding.rowLayoutOne.visibility = View.VISIBLE
                        binding.imagePreview.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        barcodeInputFour.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (barcodeInputFour.text.toString().length == 2) {
                    binding.rowLayoutOne.visibility = View.VISIBLE
                    binding.imagePreview.visibility = View.GONE
                    barcodeInputOne.post {
                        barcodeInputOne.requestFocus()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        bundleInputOne.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The first bundle number advances to the second after 3 characters. The second
                // field has no watcher.
                if (bundleInputOne.text.toString().length == 3) {
                    binding.rowLayoutOne.visibility = View.VISIBLE
                    binding.imagePreview.visibility = View.GONE
                    vehicleInput.post {
                        vehicleInput.requestFocus()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Attached only after the manual mode 1 setup above, so only the user's later choices
        // reach onOptionChanged.
        modeGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            onOptionChanged(
                group,
                checkedId
            )
        }
        bundleInputTwo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val iti = bundleInputTwo.text.toString().length
                    // With barcodeLength at 0, this branch runs when the field becomes empty. In
                    // that case it stores the empty text in plotIdInput and, while Online, hides
                    // the keyboard.
                    if (iti == barcodeLength) {
                        if (status == "Online") {
                            plotIdInput = bundleInputTwo.text.toString()
                            hideKeyboard()
                        } else if (status == "Offline") {
                            plotIdInput = bundleInputTwo.text.toString()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.alert_Somethingwentwrong)
                    )
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Wiring: submit validates and looks up the details, reset clears everything, and the
        // search button uploads the photo and saves.
        submitButton.setOnClickListener { view: View? -> onResetClicked() }
        resetButton.setOnClickListener { view: View? -> onCheckClicked() }

        searchButton.setOnClickListener { view: View? -> onLocationClicked() }
    }

    /**
     * Hides the soft keyboard using the focused view's window token. It does nothing when no view
     * has focus.
     */
    fun hideKeyboard() {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Checks the real current state of each requested permission instead of grantResults. Each
     * denied permission shows its own toast, and a granted coarse location starts
     * fetchGpsLocation.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        for (i in permissions.indices) {
            // Granted. Start getting the location information
            if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION) {
                    fetchGpsLocation()
                }

            } else {
                val msg = getString(R.string.alert_permitPermissions)
                Util.showLongToastPlain(this@Reciever, msg)
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and lists the given entries in a one-column grid.
     * Its only exit is the OK button, which sends the user to the home screen.
     */
    inner class fakeLocationDetector {
        fun show(activity: Activity?, list: List<String>?) {
            fakeAppDialog = Dialog(activity!!)
            fakeAppDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            fakeAppDialog!!.setCancelable(false)
            fakeAppDialog!!.setContentView(R.layout.fake_app_dialog)
            val recyclerView = fakeAppDialog!!.findViewById<RecyclerView>(R.id.recyclerView)
            val lLayout = GridLayoutManager(activity, 1)
            recyclerView.layoutManager = lLayout
            recyclerView.adapter = AppsAdapter(activity, list!!)
            val okButton = fakeAppDialog!!.findViewById<TextView>(R.id.btn_ok)
            // Clears both lists, launches the home screen as a new task and cancels the dialog.
            // The next onResume rebuilds the lists and checks again.
            okButton.setOnClickListener {
                detectedFakeApps.clear()
                fakeAppNames.clear()
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                fakeAppDialog!!.cancel()
            }
            fakeAppDialog!!.show()
        }
    }

    /**
     * Runs on every return to the screen. It requests a fresh fix, then rebuilds the installed and
     * stored-name lists. If any installed entry exactly equals a stored name, it shows the
     * blocking dialog. For example, stored [{"appName":"x.y"}] with "x.y" installed produces the
     * dialog.
     */
    override fun onResume() {
        super.onResume()
        startLocationUpdates()

        // Reset detected fake apps
        detectedFakeApps.clear()

        fakeAppNames.clear()
        // Fetch installed apps
        try {
            installedApps = ApkInfoExtractor(this@Reciever).getUserLauncherPackages()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Load saved fake apps string from SharedPreferences
        val bundle = getSharedPreferences("Data", Context.MODE_PRIVATE)
        val savedFakeAppsString = bundle.getString("fakeApp", "").orEmpty()

        // Parse the fake apps string and add to fakeAppNames
        try {
            // An empty or malformed preference makes JSONArray throw. The catch leaves
            // fakeAppNames empty, so the check below is skipped.
            val jsonArray = JSONArray(savedFakeAppsString)
            for (i in 0..<jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val appName = jsonObject.getString("appName")
                fakeAppNames.add(appName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Check for fake app alerts
        try {
            if (fakeAppNames.size > 0) {
                // Find detected fake apps

                for (i in installedApps.indices) {
                    // Matching is exact, case-sensitive string equality between the extractor's
                    // entries and the stored names.
                    if (fakeAppNames.contains(installedApps[i])) {
                        detectedFakeApps.add(installedApps[i]!!)
                    }
                }

                val showFakeAppDialog = fakeLocationDetector()

                // Show dialog if detected fake apps are found
                if (detectedFakeApps.isNotEmpty()) {
                    try {
                        // On the first detection fakeAppDialog is still null, so this throws and
                        // the exception is caught before a new dialog is shown.
                        fakeAppDialog!!.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    showFakeAppDialog.show(this@Reciever, detectedFakeApps)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Returns false at the first permission that is not granted. It returns true when all are
         * granted, and also when context is null.
         */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            }
            return true
        }

        private const val FLAG_ONE = 1
        private const val FLAG_TWO = 1
        private const val BARCODE_LENGTH_ONE = 10
        private const val BARCODE_LENGTH_TWO = 20
        private const val BARCODE_LENGTH_THREE = 30

        /**
         * Held in the companion, so every Reciever instance shares one queue for as long as the
         * process lives.
         */
        private var sharedQueue: RequestQueue? = null

        /**
         * Created lazily on first use from the application context, so the queue holds no
         * reference to an activity.
         */
        private fun requestQueue(context: Context): RequestQueue {
            return sharedQueue
                ?: Volley.newRequestQueue(context.applicationContext).also { sharedQueue = it }
        }
    }
}
