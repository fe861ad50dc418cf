/*
 * Collects and submits a plot panchnama. initViews fills the plot, owner, location, measurement
 * and vehicle details from the launch Intent extras, and the officer then adds two or three
 * refrees, each with a photo and a signature, captures an officer photo, sets a date and time and
 * types a remark. On submit, validateAndSubmit puts each refree's photo and signature, followed by
 * the officer photo, into uploads. uploadPanchnamaPhoto then sends them one at a time, chaining
 * itself from each success callback and saving each server path into uploads[i].filePath. After
 * the last upload, submitPanchnama reads those paths back by index into a JSON body and posts it.
 * onActivityResult routes camera, gallery and ViewActivity results by request code into the shared
 * fields refreePhoto, officerPhoto and photoUploads, which the add-refree button and
 * validateAndSubmit read later.
 */
package com.talnono.officer_report.panchnama.plot

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputFilter
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talnono.adapter.AdapterRefreeList
import com.talnono.adapter.MeasurmentPanchnamaAdapter
import com.talnono.adapter.PresentVehicleAdapter
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityPlotPanchanamaBinding
import com.talnono.etp.model.BasicWrapper
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelMeasurementDetails
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.ModelPresentVehicleDetails
import com.talnono.etp.model.ModelRefreeDetails
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.FileUtil
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.ViewActivity
import com.talnono.officer_report.panchnama.vehicles.MapsActivity
import com.talnono.officer_report.panchnama.vigilplot.VigilActivityPlotPanchnamaListing
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds all of the form's state in fields. Nothing is persisted, so leaving the screen through the
 * toolbar arrow discards the refrees and photos gathered so far.
 */
class ActivityPlotPanchnama : AppCompatActivity(), RecyclerListClickListener {
    private lateinit var binding: ActivityPlotPanchanamaBinding
    private val context: Context = this
    /**
     * Request code for ViewActivity started with user "panch". Its result bytes become
     * refreePhoto, which is stored as the new refree's signature.
     */
    private val requestCodeCamera = 111
    /**
     * Pending refree signature. The imageFifth click clears it before opening ViewActivity, and
     * the add-refree button copies it into ModelRefreeDetails.signature and then resets it to
     * null.
     */
    private var refreePhoto: Bitmap? = null

    /**
     * Request code for ViewActivity started with user "officer". Its result becomes officerPhoto.
     */
    private val requestCodeOfficerPhoto = 222
    /**
     * Must be non-null before validateAndSubmit starts the uploads. It is placed last in uploads.
     */
    private var officerPhoto: Bitmap? = null
    /**
     * Request code for the document picker opened by openGalleryPicker.
     */
    private val requestCodeGallery = 23

    /**
     * Both permission codes equal 1. checkCameraPermission also reuses this value as the camera
     * Intent's request code, so the camera-file branch of onActivityResult matches on 1.
     */
    private val requestCodePermissionCamera = 1
    private val requestCodePermissionGallery = 1

    /**
     * Holds the bitmap most recently decoded from the camera or the gallery. It is written only in
     * onActivityResult.
     */
    private var currentBitmap: Bitmap? = null

    /**
     * Built in two steps. The date listener sets it to "dd-MM-yyyy", and the time picker appends "
     * hh:mm AM/PM". For example, day 5 of month index 2 gives "05-03-yyyy", which becomes
     * "05-03-yyyy 02:07 PM" after 14:07 is picked.
     */
    private var timeText = ""
    /**
     * Target file for the camera and the local copy of a gallery pick. createImageFile and the
     * gallery branch set it together with photoPath, and onActivityResult decodes from photoPath.
     */
    private var photoFile: File? = null
    /**
     * Set to 1 when decoding a picked or captured file throws. onActivityResult then decodes
     * photoPath once more and resets the flag to 0.
     */
    private var decodeFallbackFlag = 0
    private var photoPath: String? = null

    private var districtId = 0
    private var talukaId = 0
    private var villageId = 0
    private var surveyNo = ""
    private var ownerName = ""
    private var ownerMobile = ""
    private var quantity = 0.00
    /**
     * Read from the "serverId" extra, or set to "0" if reading throws. submitPanchnama sends it as
     * illigalPlotId through toInt(), so it must hold digits only.
     */
    private var serverId= ""
    private var remark = ""
    /**
     * When non-empty, initViews reformats it and parses it into dateMillis, and validateAndSubmit
     * rejects any chosen date before it. When blank, the date field stays disabled and onResume
     * resets it to the current time.
     */
    private var panchnamaDateText = ""
    /**
     * Lower bound, in epoch milliseconds, for the date picker's minDate. At 0 the picker only
     * stops at the start of the epoch.
     */
    private var dateMillis = 0L

    /**
     * Parsed from String extras. Latitude and longitude appear in editTextTwo, are passed to
     * MapsActivity and are stamped on every uploaded image.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * After a successful submit, 0 means the screen simply finishes; any other value opens
     * VigilActivityPlotPanchnamaListing instead.
     */
    var vigilComplaintId = 0

    /**
     * The logged-in officer's mobile from shared preferences. The add-refree button rejects a
     * refree using this number.
     */
    private var mobileNumber = ""

    /**
     * Replaced with a new adapter over the same refrees list each time a refree is added.
     */
    var refreeAdapter: AdapterRefreeList? = null
    private lateinit var database: DataBase
    /**
     * Ordered list of added refrees, capped at 3 by the add button. validateAndSubmit needs at
     * least 2. The order fixes which uploads indices hold each refree's photo and signature.
     */
    val refrees = ArrayList<ModelRefreeDetails>()
    /**
     * Rebuilt from scratch on every submit, so a repeated submit does not repeat refree entries.
     */
    private var refreeJsonArray = JsonArray()
    private var measurements = ArrayList<ModelMeasurementDetails>()
    /**
     * Both layout managers are created while the activity is constructed and can each serve only
     * one RecyclerView.
     */
    private val measurementLayoutManager = LinearLayoutManager(this)
    private lateinit var measurementAdapter: MeasurmentPanchnamaAdapter
    private var vehicles = ArrayList<ModelPresentVehicleDetails>()
    private lateinit var vehicleAdapter: PresentVehicleAdapter
    private val vehicleLayoutManager = LinearLayoutManager(this)
    /**
     * Shared by the upload chain and the final submit. It is shown at the start of each upload
     * call and of submitPanchnama, and dismissed on every failure path and before the final post.
     */
    lateinit var progressDialog: Dialog

    private var userId = "0"
    private var userName = ""
    private var designation = ""

    private var pendingText = ""
    /**
     * Refilled only by validateAndSubmit. For n refrees, index 2i holds refree i's photo and 2i+1
     * its signature, and index 2n holds the officer photo. So 2 refrees give 5 entries with the
     * officer at 4, and 3 refrees give 7 with the officer at 6.
     */
    val uploads = ArrayList<ModelImageUpload>()
    /**
     * Holds at most one entry: the refree photo from the latest camera shot or gallery pick. Each
     * result branch clears it before adding.
     */
    private val photoUploads = ArrayList<ModelImageUpload>()

    /**
     * 1 checks and locks radioFirst; 2 checks radioSecond and disables radioFirst. Any other value
     * leaves both radios as the layout sets them.
     */
    private var checkType = 0
    /**
     * Follows checkType: set to 1 or 2 together with the matching radio.
     */
    private var sourceType = 1
    private val pendingList: ArrayList<Any> = ArrayList()
    private var checkedPendingList: ArrayList<Any> = ArrayList()
    /**
     * Keeps the last picked date, so the date picker reopens on that day.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Matches a string made up only of the characters ~ # ^ | $ % & * !, and also the empty
     * string.
     */
    private val specialCharRegex = Regex("^[~#^|\$%&*!]*$")
    private val digitRange = '0'..'9'
    /**
     * Drops an inserted chunk only when every character in it is one of the listed symbols, so
     * typing "#" is blocked but pasting "a#" goes through whole. A deletion has an empty source,
     * matches, and is replaced by "", which gives the same result.
     */
    private val specialCharFilter = InputFilter { source, _, _, _, dstart, dend ->
        if (source != null && specialCharRegex.matches(source)) {
            ""
        } else null // allow the input
    }

    /**
     * The binding is inflated before the saved locale is applied and before setContentView.
     * initViews must run before setupListeners so that progressDialog and the field values exist
     * when listeners fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlotPanchanamaBinding.inflate(layoutInflater)
        Util.applySavedLocale(this)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { v: View? -> finish() }
      initViews()
        setupListeners()


    }

    /**
     * Reads the user values from three shared preference files, then reads the Intent extras.
     * Almost all extras are read inside one try block, so the first extra that throws skips the
     * rest of that block. The owner fields, address text, radios and date are still set afterwards
     * from whatever was read.
     */
    private fun initViews() {
        database = DataBase(this)
        binding.editTextEleven.filters = arrayOf(specialCharFilter)
        binding.editTextNine.filters = arrayOf(specialCharFilter)
        progressDialog = ProgressDialogs.createProgressDialog(this)

        val sharedPref = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        userId = sharedPref.getString("user_id", "").toString()

        val sharedPrefRole = getSharedPreferences("Usernm", Context.MODE_PRIVATE)
        designation = sharedPrefRole.getString("designation", "").toString()
        userName = sharedPrefRole.getString("usernm", "").toString()

        val sharedPrefMobile = getSharedPreferences("MOBILE", Context.MODE_PRIVATE)
        mobileNumber = sharedPrefMobile.getString("mobile_number", "").toString()

        var bundle: Bundle? = null
        try {
            bundle = intent.extras
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        if (bundle != null) {
            var taluka = ""
            var villageName = ""
            var districtName = ""
            try {
                // Bundle.getInt returns 0 for a missing key, so a missing checkType leaves both
                // radios as the layout defines them.
                checkType = bundle.getInt("checkType")
                vigilComplaintId = bundle.getInt("vigilComplaintId")
                surveyNo = bundle.getString("surveyno").toString()
                ownerName = bundle.getString("ownerName").toString()
                ownerMobile = bundle.getString("ownerMobile").toString()
                districtId = bundle.getInt("districtId")
                talukaId = bundle.getInt("talukaId")
                villageId = bundle.getInt("villageId")
                try {
                    quantity = bundle.getDouble("quantity")
                } catch (exception: Exception) {

                }
                try {
                    serverId = bundle.getString("serverId").toString()
                } catch (exception: Exception) {
                    serverId = "0"
                }

                // The coordinates arrive as Strings. A missing key gives 0.0, but non-numeric text
                // throws and skips the rest of the extras block.
                latitude = bundle.getString("latitude")?.toDouble() ?: 0.0
                longitude = bundle.getString("longitude")?.toDouble() ?: 0.0
                val excavatorName = bundle.getString("excavationPerson").toString()
                val excavatorMobile = bundle.getString("excavationPersonMobile").toString()
                val departmentName = bundle.getString("department").toString()
                // A non-empty department shows layoutFourth in place of layoutThird.
                // validateAndSubmit reads textTwo to decide whether the owner mobile must be a
                // valid number.
                if (departmentName.isNotEmpty()) {
                    binding.textTwo.text = departmentName
                    binding.layoutFourth.visibility = View.VISIBLE
                    binding.layoutThird.visibility = View.GONE
                } else {
                    binding.layoutFourth.visibility = View.GONE
                    binding.layoutThird.visibility = View.VISIBLE
                }

                // The excavation person block is shown only when a name was passed. editTextFive
                // receives that person's mobile, which the add-refree button later compares
                // against.
                if (excavatorName.isBlank()) {
                    binding.layoutFirst.visibility = View.GONE
                } else {
                    binding.layoutFirst.visibility = View.VISIBLE
                    binding.editTextFour.setText(excavatorName)
                    binding.editTextFive.setText(excavatorMobile)
                }

                // The three names accumulate into one comma-joined string. For example, village
                // "A", taluka "B" and district "C" end up as districtName "A,B,C".
                villageName = bundle.getString("village").toString()
                Log.e("11 list ", villageName)
                taluka = villageName + "," + bundle.getString("taluka")
                Log.e("11 list ", taluka)

                districtName = taluka + "," + bundle.getString("district")
                Log.e("11 list ", districtName)

                // The TypeToken gives Gson the full List<ModelMeasurementDetails> type. The JSON
                // is stored under the model class's fully qualified name as the key.
                val type = object : TypeToken<List<ModelMeasurementDetails>>() {}.type
                val json = bundle.getString(ModelMeasurementDetails::class.java.name)
                val gson = Gson()
                measurements = gson.fromJson(json, type)
                setupMeasurementList()

                val typeVehicle = object : TypeToken<List<ModelPresentVehicleDetails>>() {}.type
                val jsonVign = bundle.getString(ModelPresentVehicleDetails::class.java.name)
                val gsonVign = Gson()
                vehicles = gsonVign.fromJson(jsonVign, typeVehicle)

                // The vehicle list, its heading and layoutSixth are shown only when at least one
                // vehicle was passed.
                if (vehicles.size > 0) {
                    // Enable vehicle feature
                    setupVehicleList()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            binding.editTextEight.setText(ownerName)
            binding.editTextSeven.setText(ownerMobile)

            // set village, taluka, district combined text
            binding.editTextTwo.setText("$surveyNo ${districtName} Lat/Long-${latitude},${longitude}")

            if (checkType == 1) {
                binding.radioFirst.isChecked = true
                binding.radioSecond.isEnabled = false
                sourceType = 1
            } else if (checkType == 2) {
                binding.radioFirst.isEnabled = false
                sourceType = 2
                binding.radioSecond.isChecked = true
            }

            // The panchnama date starts at the current time from Util.getDateTimeDisplay, in the
            // form the officer can later replace through the pickers.
            binding.editTextOne.setText(Util.getDateTimeDisplay())
            // The reference date arrives as "dd/MM/yyyy hh:mma" and is rewritten to "dd-MM-yyyy
            // hh:mm a". That is the format editTextOne uses and validateAndSubmit parses, and it
            // is parsed here into dateMillis for the picker's minDate.
            if (panchnamaDateText != "") {
                panchnamaDateText = Util.reformatDate(
                    panchnamaDateText,
                    "dd/MM/yyyy hh:mma",
                    "dd-MM-yyyy hh:mm a"
                )

                val sdf = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
                val date = sdf.parse(panchnamaDateText)
                date?.let {
                    dateMillis = it.time
                }

            } else {
                // Without a reference date, the date field cannot be tapped, so the current time
                // set above is what gets submitted.
                binding.editTextOne.isEnabled = false
                panchnamaDateText = ""
            }
            binding.editTextThirteen.setText(userName)
        }

        // Opens MapsActivity on the plot's coordinates, passing the combined address text as the
        // label.
        binding.imageFourth.setOnClickListener {
            val intent = Intent(this, MapsActivity::class.java)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra("address", binding.editTextTwo.text.toString())
            startActivity(intent)
        }
        // set designation and name
        binding.editTextSix.setText("$userName ($designation)")
        binding.editTextSix.isFocusable = false
        binding.editTextSix.isClickable = false

        binding.editTextThree.setText(designation)

    }

    /**
     * Lets the user pick one or more images. onActivityResult's gallery branch keeps only the last
     * one as the refree photo.
     */
    private fun openGalleryPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, "Select Pictures"), requestCodeGallery)
    }


    /**
     * Must run only after every uploads entry has its filePath set by uploadPanchnamaPhoto,
     * because it reads those paths by fixed index. Only 2 or 3 refrees are mapped here; for any
     * other count the officer signature path stays empty.
     */
    private fun submitPanchnama() {

        progressDialog.show()

        // assign refree details
        var officerSignPath = ""
        var officerStatusPath = ""
        if (refrees.size == 2) {
            // For each refree, remarks carries the uploaded photo path and status carries the
            // signature path. The JSON loop below maps status to signaturePath and remarks to
            // photoPath.
            refrees[0].remarks = uploads[0].filePath
            refrees[0].status = uploads[1].filePath
            refrees[1].remarks = uploads[2].filePath
            refrees[1].status = uploads[3].filePath

            // The officer photo sits right after the refree pairs. Index 5 (or 7) is one past the
            // 2n+1 entries, so that lookup throws, and the catch leaves officerStatusPath empty.
            officerSignPath = uploads[4].filePath.toString()
            try {
                officerStatusPath = uploads[5].filePath.toString()
            } catch (e: Exception) {

            }
        } else if (refrees.size == 3) {
            refrees[0].remarks = uploads[0].filePath
            refrees[0].status = uploads[1].filePath
            refrees[1].remarks = uploads[2].filePath
            refrees[1].status = uploads[3].filePath
            refrees[2].remarks = uploads[4].filePath
            refrees[2].status = uploads[5].filePath

            officerSignPath = uploads[6].filePath.toString()
            try {
                officerStatusPath = uploads[7].filePath.toString()
            } catch (e: Exception) {

            }
        }

        // Converts the displayed "dd-MM-yyyy hh:mm a" text to the "yyyy-MM-dd'T'HH:mm:ss'Z'"
        // pattern. For example, "05-03-yyyy 02:07 PM" becomes "yyyy-03-05T14:07:00Z", where Z is a
        // quoted literal in the pattern.
        val panchDate = Util.reformatDate(
            binding.editTextOne.text.toString(),
            "dd-MM-yyyy hh:mm a",
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )

        var jsonObject = JsonObject()
        // id 0 and empty panchnamaCode, companionName and address are sent as fixed values. Each
        // creation and modification timestamp takes a separate Util.getIsoUtcTimestamp call.
        jsonObject.addProperty("id", 0)
        jsonObject.addProperty("illigalPlotId", serverId.toInt())
        jsonObject.addProperty("panchnamaDate", panchDate)
        jsonObject.addProperty("officername", userName)
        jsonObject.addProperty("panchnamaCode", "")
        jsonObject.addProperty("companionName", "")
        jsonObject.addProperty("districtId", districtId)
        jsonObject.addProperty("talukaId", talukaId)
        jsonObject.addProperty("villageId", villageId)
        jsonObject.addProperty("quantity", quantity)
        jsonObject.addProperty("ownerName", ownerName)
        jsonObject.addProperty("ownerMobileNo", ownerMobile)
        jsonObject.addProperty("officerSignaturePath", officerSignPath)
        jsonObject.addProperty("modifiedDate", Util.getIsoUtcTimestamp())
        jsonObject.addProperty("createdDate", Util.getIsoUtcTimestamp())
        // userId comes from shared preferences as a String and must parse as an Int here.
        jsonObject.addProperty("modifiedBy", userId.toInt())
        jsonObject.addProperty("createdBy", userId.toInt())
        jsonObject.addProperty("isDeleted", false)
        jsonObject.addProperty("officerDesignation", designation)
        jsonObject.addProperty("address", "")
        jsonObject.addProperty("remark", remark)
        jsonObject.addProperty("isPlotPanchnama", true)
        jsonObject.addProperty("surveyNo", surveyNo)

        refreeJsonArray = JsonArray()
        if (refrees.isNotEmpty()) {
            for (item in refrees) {
                var jsonRreeObject = JsonObject()
                jsonRreeObject.addProperty("id", 0)
                jsonRreeObject.addProperty("signaturePath", item.status)
                jsonRreeObject.addProperty("photoPath", item.remarks)

                jsonRreeObject.addProperty("name", item.name)
                jsonRreeObject.addProperty("panchnamaId", 0)
                jsonRreeObject.addProperty("isDeleted", false)
                jsonRreeObject.addProperty("modifiedDate", Util.getIsoUtcTimestamp())
                jsonRreeObject.addProperty("createdDate", Util.getIsoUtcTimestamp())
                jsonRreeObject.addProperty("modifiedBy", userId.toInt())
                jsonRreeObject.addProperty("createdBy", userId.toInt())
                jsonRreeObject.addProperty("address", item.address)
                jsonRreeObject.addProperty("mobileNo", item.mobile)
                refreeJsonArray.add(jsonRreeObject)
            }
        }
        // The refree entries are nested under "onlinePanchnama_PunchModels"; this key is sent even
        // when the array is empty.
        jsonObject.add("onlinePanchnama_PunchModels", refreeJsonArray)

        Log.e("11 param", jsonObject.toString())

        // The form JSON goes to Util.getBaseUrl, while uploadPanchnamaPhoto sends images to
        // Util.getRootUrl.
        val retrofit: Retrofit =
            ApiClient.createRetrofit(context, Util.getBaseUrl())!!
        val service = retrofit.create(
            ApiInterface::class.java
        )
        val apiCall = service.addOnlinePlotPanchnama(jsonObject)!!
        apiCall.enqueue(object : Callback<BasicWrapper?> {
            override fun onResponse(
                call: Call<BasicWrapper?>,
                response: Response<BasicWrapper?>
            ) {
                progressDialog.dismiss()
                // A null body, as Retrofit returns for non-2xx responses, is only logged. The
                // progress dialog has already been dismissed above.
                if (response.body() != null) {
                    if (response.body()!!.statusCode == 200) {
                        try {
                            Util.setEnabled(true)
                            Util.showShortToastColored(context, getString(R.string.panchnama_add_successfully))
                            // A direct entry finishes back to the previous screen. A vigil
                            // complaint entry opens the vigil listing with an empty bundle
                            // instead.
                            if (vigilComplaintId == 0){
                                finish()
                            }else {
                                // for vigil complaint
                                val i =
                                    Intent(
                                        getApplicationContext(),
                                        VigilActivityPlotPanchnamaListing::class.java
                                    )
                                val b = Bundle()
                                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // This second assignment replaces the first, so only
                                // FLAG_ACTIVITY_CLEAR_TOP is set on the Intent.
                                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                i.putExtras(b)
                                startActivity(i)
                                overridePendingTransition(
                                    R.anim.enter_anim_one,
                                    R.anim.exit_anim_one
                                )
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            getApplicationContext(),
                            response.body()!!.statusMessage.toString()
                        )
                    }
                } else {
                    Log.e("Log", "Error:   has failed to execute")
                }
            }

            // A network failure keeps all entered data and uploaded paths on screen, but a new
            // submit starts the uploads again from index 0.
            override fun onFailure(call: Call<BasicWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(getApplicationContext(), getString(R.string.someThingWentWrong))
            }
        })

    }

    /**
     * The chosen entry is identified by comparing its label text. Camera goes through the
     * permission check and then the camera Intent, and "choose from device" opens the document
     * picker. Back and outside taps cannot close the dialog.
     */
    private fun showImageSourceDialog() {
        val photoLocations = arrayOf<CharSequence>(
            getString(R.string.choose_from_device),
            getString(R.string.camera),
            getString(R.string.cancel)
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.choose_photo))
        builder.setItems(photoLocations) { dialog, item ->
            if (photoLocations[item] == getString(R.string.camera)) {
                checkCameraPermission()
            }
            if (photoLocations[item] == getString(R.string.choose_from_device)) {
                openGalleryPicker()
            } else if (photoLocations[item] == getString(R.string.cancel)) {
                dialog.dismiss()
            }
        }
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Called after every added refree, binding a new adapter to the same refrees list. The row
     * listener removes a refree on "YES", hides the section when none remain and shows the add
     * button again below 3. uploads is built only at submit, so removing a refree needs no index
     * fix-up there.
     */
    private fun setupRefreeAdapter() {
        // method to setup adapter
        refreeAdapter = AdapterRefreeList(refrees, this)
        binding.recyclerFirst.adapter = refreeAdapter
        binding.recyclerFirst.setHasFixedSize(true)
        binding.recyclerFirst.layoutManager = LinearLayoutManager(this)
        refreeAdapter!!.setItemClickListener(object : RecyclerListClickListener {
            override fun onItemClick(position: Int, view: Any?, item: Any?) {
                val modelRefreeDetails = item as ModelRefreeDetails
                if (view == "YES") {
                    refrees.removeAt(position)
                    refreeAdapter!!.notifyDataSetChanged()
                    if (refrees.size == 0) {
                        binding.layoutFifth.visibility = View.GONE
                    }
                    if (refrees.size < 3) {
                        binding.buttonFirst.visibility = View.VISIBLE
                    }
                } else if (view == "DELETE") {

                }
            }

        })
    }

    /**
     * Shows the measurements passed in the extras. Nested scrolling is off so the list scrolls
     * with the outer scroll view.
     */
    private fun setupMeasurementList() {
        // method to setup measurement adapter
        binding.recyclerSecond.visibility = View.VISIBLE
        measurementAdapter = MeasurmentPanchnamaAdapter(measurements, this)
        binding.recyclerSecond.adapter = measurementAdapter
        binding.recyclerSecond.setNestedScrollingEnabled(false)
        binding.recyclerSecond.setHasFixedSize(true)
        binding.recyclerSecond.layoutManager = measurementLayoutManager
    }

    /**
     * Same setup as the measurement list, with 2 passed as the adapter's third argument. It also
     * reveals the list's heading text and layoutSixth.
     */
    private fun setupVehicleList() {
        // method to setup vehicle adapter
        vehicleAdapter = PresentVehicleAdapter(vehicles, this, 2)
        binding.recyclerThird.adapter = vehicleAdapter
        binding.recyclerThird.setNestedScrollingEnabled(false)
        binding.recyclerThird.visibility = View.VISIBLE
        binding.pendingText.visibility = View.VISIBLE
        binding.layoutSixth.visibility = View.VISIBLE
        binding.recyclerThird.setHasFixedSize(true)
        binding.recyclerThird.layoutManager = vehicleLayoutManager
    }

    // date time picker
    private var dateSetListener =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val res = getResources()
            val dm: DisplayMetrics = res.getDisplayMetrics()
            val conf: Configuration = res.getConfiguration()
            conf.setLocale(Locale("en", "in"))
            res.updateConfiguration(conf, dm)
            getApplicationContext().getResources().updateConfiguration(conf, res.getDisplayMetrics())
            val locale = Locale.ENGLISH
            Locale.setDefault(locale)
            // Saved so the next date picker opens on this day.
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            // monthOfYear is zero-based, so 1 is added. The "d-M-yyyy" text is parsed and
            // reformatted to pad the day and month: 5 and index 2 become "5-3-yyyy" and then
            // "05-03-yyyy". A parse failure empties timeText, so only the time would reach the
            // field.
            val sMonth = "" + (monthOfYear + 1)
            val sYear = "" + year
            val newDate = dayOfMonth.toString() + "-" + sMonth + "-" + sYear
            try {
                val fromDate = SimpleDateFormat("d-M-yyyy", locale)
                    .parse(newDate)
                timeText  = SimpleDateFormat("dd-MM-yyyy", locale).format(fromDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                timeText = ""
            }
            // The time picker always follows the date picker. The field is updated only when a
            // time is confirmed.
            showTimePicker()
        }

    // show time picker dialog
    private fun showTimePicker(){
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val tpd = TimePickerDialog(
            this,
            { view, hourOfDay, minute ->
                val amPm = if (hourOfDay >= 12) "PM" else "AM"
                // Converts a 24-hour value to a 12-hour one: 0 becomes 12 AM, 12 becomes 12 PM and
                // 14 becomes 02 PM. With minute 7, 14 is formatted as "02:07 PM".
                val hour12 = if (hourOfDay == 0 || hourOfDay == 12) 12 else hourOfDay % 12
                val timeFormatted = String.format("%02d:%02d %s", hour12, minute, amPm)
                timeText = "$timeText $timeFormatted"
                binding.editTextOne.setText(timeText)
            }, hour, minute, false
        )
        // Both buttons are routed to the dialog's own click handling. OK delivers the time to the
        // callback above; Cancel closes the dialog and leaves editTextOne as it was.
        tpd.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.ok),
            tpd
        )
        tpd.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.cancel),
            tpd
        )

        tpd.setCancelable(false)
        tpd.show()
    }

    // common validation
    private fun validateAndSubmit() {
        val department = binding.textTwo.text.trim().toString()
        ownerName = binding.editTextEight.text.trim().toString()
        ownerMobile = binding.editTextSeven.text.trim().toString()
        binding.editTextFive.text.trim().toString()
        remark = binding.editTextTwelve.text.trim().toString()

        var validDateSelected = true
        // With a blank panchnamaDateText, parsing throws and the catch treats the date as valid,
        // so the check only applies when a reference date exists.
        try {
            // Convert panchnamaDateText to Date
            val sdf = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
            val panchawatDate = sdf.parse(panchnamaDateText)

            // Convert binding.editTextOne to Date
            val plotPanchnamaDate = sdf.parse(binding.editTextOne.text.toString())

            // Check if plotPanchnamaDate is before panchawatDate
            if (plotPanchnamaDate.before(panchawatDate)) {
                validDateSelected = false
            } else {
                // plotPanchnamaDate is after or equal to panchawatDate
                validDateSelected = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            validDateSelected = true
        }

        if (!validDateSelected){
            Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alert_date_time_price_validation))
            binding.editTextOne.requestFocus()
        }else

            if (department.isNotEmpty() || ownerName.isNotEmpty()){

            if (department.isEmpty()){
                if (!Util.isValidMobile(ownerMobile)){
                    Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.enterValidMobileNumber))
                    binding.editTextSeven.requestFocus()
                }else {
                    // checkings for panch details
                    if (refrees.isEmpty()) {
                        Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.add_execution_person))
                        binding.editTextEleven.requestFocus()
                    } else if (refrees.size < 2) {
                        Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.addMinimum2Panch))
                    } else if (remark.isEmpty()) {
                        Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.validation_id_17))
                        binding.editTextTwelve.requestFocus()
                    } else if (officerPhoto == null) {
                        Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.capturePhoto))
                    } else {
                        if (ApplicationConstants.isNetworkAvailable(applicationContext)) {

                            // Cleared so that submitting again after a failed upload rebuilds the
                            // list from the current refrees with the indices still aligned.
                            uploads.clear()
                            // refree photos added into list
                            for (i in 0 until refrees.size) {
                                // A refree's photo and signature share one timestamp in their
                                // upload names, for example "refreeimage<millis>.png" and
                                // "refreesignimage<millis>.png".
                                val timeStamp = System.currentTimeMillis().toString()
                                val imageModel = ModelImageUpload().apply {
                                    this.encodedImage = "refreeimage$timeStamp.png"
                                    this.fileName = ""
                                    this.extension = "0"
                                    // position marks the kind of image: 1 is a refree photo, 2 a
                                    // refree signature and 3 the officer photo.
                                    this.position = 1
                                    this.bitmap = refrees[i].photo
                                }

                                val imageModel2 = ModelImageUpload().apply {
                                    this.encodedImage = "refreesignimage$timeStamp.png"
                                    this.fileName = ""
                                    this.extension = "0"
                                    this.position = 2
                                    this.description = "$userId"
                                    this.bitmap = refrees[i].signature
                                }

                                uploads.add(imageModel)
                                uploads.add(imageModel2)
                            }
                            // officer photo
                            val timeStamp = System.currentTimeMillis().toString()
                            val imageModel = ModelImageUpload().apply {
                                this.encodedImage = "officersignimage$timeStamp.png"
                                this.fileName = ""
                                this.extension = "0"
                                this.position = 3
                                this.bitmap = officerPhoto
                            }
                            uploads.add(imageModel)

                            // Starts the chain at index 0. Each success uploads the next index,
                            // and the last success calls submitPanchnama.
                            uploadPanchnamaPhoto(uploads[0], 0)

                        } else {
                            ApplicationConstants.showNoInternetDialog(this@ActivityPlotPanchnama)
                        }
                    }
                }
            } else {

                // checkings for panch details
                if (refrees.isEmpty()) {
                    Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.add_execution_person))
                    binding.editTextEleven.requestFocus()
                } else if (refrees.size < 2) {
                    Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.addMinimum2Panch))
                } else if (remark.isEmpty()) {
                    Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.validation_id_17))
                    binding.editTextTwelve.requestFocus()
                } else if (officerPhoto == null) {
                    Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.capturePhoto))
                } else {
                    if (ApplicationConstants.isNetworkAvailable(applicationContext)) {

                        uploads.clear()
                        // refree photos added into list
                        for (i in 0 until refrees.size) {
                            val timeStamp = System.currentTimeMillis().toString()
                            val imageModel = ModelImageUpload().apply {
                                this.encodedImage = "refreeimage$timeStamp.png"
                                this.fileName = ""
                                this.extension = "0"
                                this.position = 1
                                this.bitmap = refrees[i].photo
                            }

                            val imageModel2 = ModelImageUpload().apply {
                                this.encodedImage = "refreesignimage$timeStamp.png"
                                this.fileName = ""
                                this.extension = "0"
                                this.position = 2
                                this.description = "$userId"
                                this.bitmap = refrees[i].signature
                            }

                            uploads.add(imageModel)
                            uploads.add(imageModel2)
                        }
                        // officer photo
                        val timeStamp = System.currentTimeMillis().toString()
                        val imageModel = ModelImageUpload().apply {
                            this.encodedImage = "officersignimage$timeStamp.png"
                            this.fileName = ""
                            this.extension = "0"
                            this.position = 3
                            this.bitmap = officerPhoto
                        }
                        uploads.add(imageModel)

                        uploadPanchnamaPhoto(uploads[0], 0)

                    } else {
                        ApplicationConstants.showNoInternetDialog(this@ActivityPlotPanchnama)
                    }
                }

            }
        } else {
            Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alert_enter_owner_name))
            binding.editTextEight.requestFocus()
        }

    }

    // photo upload method
    private fun uploadPanchnamaPhoto(imageModel: ModelImageUpload, position: Int) {
        var photoUploadStatus = 0
        progressDialog.show()
        try {
            Log.e("11 photo:   ", "inside loop")
        } catch (exception: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog.dismiss()
            return
        }

        var compressedBytes: ByteArray? = null
        try {
            // Stamps the image with the coordinates and the current display time before
            // compressing. A null bitmap or a failure here leaves compressedBytes null.
            val bitmap = imageModel.bitmap!!
            val caption = "Lat/Long - ${latitude},${longitude}, Date - ${Util.getDateTimeDisplay()}"
            val bmp = Util.addWatermark(getApplicationContext(), bitmap, caption)
            compressedBytes = Util.compressBitmap(bmp, getApplicationContext())
        } catch (e : Exception) {
            e.printStackTrace()
        }
        try {
            val fileData = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("DirName", "plotpanchnamareg")

            // With null bytes the !! throws, and the catch adds a zero-length "files" part under
            // the same name, so the request is still sent.
            try {
                // Ensure compressedBytes has data
                val requestBody =
                    compressedBytes!!.toRequestBody(MultipartBody.FORM) // Specify the media type
                fileData.addFormDataPart(
                    "files",
                    imageModel.encodedImage,
                    requestBody
                )
            } catch (e: Exception) {
                e.printStackTrace()
                fileData.addFormDataPart(
                    "files",
                    imageModel.encodedImage,
                    "".toRequestBody(MultipartBody.FORM)
                )
            }

            // The multipart form carries DirName "plotpanchnamareg" and one "files" part named by
            // encodedImage.
            val multipartBody = fileData.build()

            val retrofit: Retrofit =
                ApiClient.createRetrofit(this, Util.getRootUrl())!!
            val service = retrofit.create(
                ApiInterface::class.java
            )
            val apiCall = service.uploadPhoto(multipartBody)!!
            apiCall.enqueue(object : Callback<ModelPhotoResponce> {
                override fun onFailure(
                    call: Call<ModelPhotoResponce?>,
                    t: Throwable
                ) {
                    Log.e("vehicle photo", t.toString())
                    Util.showShortToastColored(applicationContext, getString(R.string.someThingWentWrong))
                    progressDialog.dismiss()
                }

                override fun onResponse(
                    call: Call<ModelPhotoResponce?>,
                    response: Response<ModelPhotoResponce?>
                ) {
                    Log.e("11 onResponse:", response.code().toString())
                    if (response.body() != null) {
                        // This response's statusCode is compared as the String "200", unlike the
                        // Int in submitPanchnama's BasicWrapper.
                        if (response.body()!!.statusCode == "200") {
                            try {
                                val endResult: String? = response.body()!!.responseData.toString()
                                Log.e("11 photo:", "$position $endResult")
                                // The server's responseData is stored as this entry's path.
                                // submitPanchnama later reads it by the same index.
                                uploads[position].filePath = endResult
                                photoUploadStatus = 1
                                // Recursion continues while the current index is not the last. The
                                // next call starts from inside this callback, so the uploads run
                                // one after another.
                                if (position < uploads.size - 1) {
                                    uploadPanchnamaPhoto(uploads[position + 1], position + 1)
                                } else {
                                    if (photoUploadStatus == 1) {
                                        // no more
                                        progressDialog.dismiss()
                                        submitPanchnama()
                                    } else {
                                        progressDialog.dismiss()
                                        Util.showLongToastPlain(
                                            applicationContext,
                                            getString(R.string.unable_to_upload_photo)
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                progressDialog.dismiss()
                                Util.showLongToastPlain(
                                    applicationContext,
                                    getString(R.string.unable_to_upload_photo)
                                )
                            }
                        } else {
                            progressDialog.dismiss()
                            Util.showLongToastPlain(
                                applicationContext,
                                response.body()!!.statusMessage.toString()
                            )
                        }
                    } else {
                        progressDialog.dismiss()
                        Util.showLongToastPlain(
                            applicationContext,
                            getString(R.string.unable_to_upload_photo)
                        )
                    }
                }

            })

        } catch (e: Exception) {
            e.printStackTrace()
            progressDialog.dismiss()
        }
    }

    // permission methods
    private fun requestPermission(permissionName: String, permissionRequestCode: Int) {
        if (ContextCompat.checkSelfPermission(
                this,
                permissionName
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, permissionName
                )
            ) {
                ActivityCompat
                    .requestPermissions(
                        this, arrayOf(permissionName),
                        permissionRequestCode
                    )
            } else {
                ActivityCompat
                    .requestPermissions(
                        this, arrayOf(permissionName),
                        permissionRequestCode
                    )
            }
        } else {
            Util.showLongToastPlain(applicationContext, permissionName + getString(R.string.permission_granted))
        }
    }

    /**
     * Opens the camera directly when the permission is held. The value passed as the request code
     * is 1, which onActivityResult's camera-file branch matches.
     */
    private fun checkCameraPermission() {
        try {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission(Manifest.permission.CAMERA, requestCodePermissionGallery)
            } else {
                dispatchCameraIntent(requestCodePermissionCamera)
            }
        } catch (e: Exception) {
            Util.showLongToastPlain(applicationContext, getString(R.string.camera_is_not_available))
        }


    }

    private fun setupListeners() {
        // Tapping this container opens the dialog for choosing where the refree photo comes from.
        binding.containerSecond.setOnClickListener{
            showImageSourceDialog()
        }
        // Clears any earlier signature first, so a cancelled capture leaves none pending for the
        // add-refree check.
        binding.imageFifth.setOnClickListener{
            refreePhoto = null
            val i = Intent(this, ViewActivity::class.java)
            i.putExtra("user", "panch")
            startActivityForResult(i, requestCodeCamera)
        }

        binding.imageSixth.setOnClickListener{
            val i = Intent(this, ViewActivity::class.java)
            i.putExtra("user", "officer")
            startActivityForResult(i, requestCodeOfficerPhoto)
        }

        // Works only while the field is enabled, which needs a reference date. The picker is
        // limited from dateMillis to now, so future dates are blocked. It cannot be dismissed
        // except with its buttons, which route to the dialog's own handling.
        binding.editTextOne.setOnClickListener{
            val res = getResources()
            val dm: DisplayMetrics = res.getDisplayMetrics()
            val conf: Configuration = res.getConfiguration()
            conf.setLocale(Locale("en", "in"))
            res.updateConfiguration(conf, dm)
            getApplicationContext().getResources().updateConfiguration(conf, res.getDisplayMetrics())
            val locale = Locale.ENGLISH
            Locale.setDefault(locale)
            val dialog = DatePickerDialog(
                this,
                R.style.SpinnerDatePickerStyle,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            dialog.datePicker.minDate = dateMillis
            dialog.datePicker.maxDate = Date().time
            dialog.setCancelable(false)
            dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.ok),
                dialog
            )
            dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.cancel),
                dialog
            )
            dialog.show()
        }

        // Adds one refree from the input fields, the pending photo in photoUploads and the pending
        // signature in refreePhoto. The checks run in order and the first failure shows a toast.
        binding.buttonFirst.setOnClickListener{
            // This local surveyNo hides the field of the same name. It holds editTextFive's text,
            // which initViews fills with the excavation person's mobile.
            val surveyNo = binding.editTextFive.text.trim().toString()
            val name = binding.editTextEleven.text.trim().toString()
            val address = binding.editTextNine.text.trim().toString()
            val mobile = binding.editTextTen.text.toString()
            var photo: Bitmap? = null
            // Throws when no photo was picked yet; photo then stays null and the check below
            // reports it.
            try {
                photo = photoUploads[0].bitmap
            } catch (e: Exception) {

            }

            // Use `firstOrNull` to find the first panch with the same mobile number
            val isMobileAlreadyPresent = refrees.firstOrNull { element ->
                element.mobile == mobile
            } != null


            // validation
            if (refrees.size == 3) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.only_3_panch_allowed))
            } else if (name.isEmpty()) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alertEnterName))
                binding.editTextEleven.requestFocus()
            } else if (address.isEmpty()) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alert_select_village))
                binding.editTextNine.requestFocus()
            } else if (isMobileAlreadyPresent) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alert_enter_unique_mobile))
                binding.editTextTen.requestFocus()
            } else if (!Util.isValidMobile(mobile)) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alert_enter_valid_mobile))
                binding.editTextTen.requestFocus()
            } else if (mobile == ownerMobile) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alert_panch_owner))
                binding.editTextTen.requestFocus()
            } else if (mobile == mobileNumber) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alert_officer_owner))
                binding.editTextTen.requestFocus()
            } else if (mobile == ownerMobile || mobile == surveyNo) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alert_panch_owner))
            } else if (photo == null) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alertAddPhotos))
            } else if (refreePhoto == null) {
                Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.alert_select_signature))
            } else {

                val refree = ModelRefreeDetails()
                refree.name = name
                refree.address = address
                refree.mobile = mobile
                // The refree keeps its own reference to the bitmap, so nulling
                // photoUploads[0].bitmap below does not clear it.
                refree.photo = photoUploads[0].bitmap // this has to be uploaded
                refree.signature = refreePhoto   // this has to be uploaded
                refrees.add(refree)

                setupRefreeAdapter()
                binding.layoutFifth.visibility = View.VISIBLE
                // remove fifth section data
                refreePhoto = null
                binding.editTextEleven.setText("")
                binding.editTextNine.setText("")
                binding.editTextTen.setText("")
                // imageFirst is made visible and then hidden, so the net effect shows the
                // placeholder image and heading for the next refree's photo.
                binding.imageSecond.visibility = View.VISIBLE
                binding.imageFirst.visibility = View.VISIBLE
                binding.headingText.visibility = View.VISIBLE
                binding.imageFirst.visibility = View.GONE
                binding.imageFifth.setImageBitmap(null)
                photoUploads[0].bitmap = null

                // At 3 refrees the add button is hidden and focus moves on to the remark. Below 3,
                // focus returns to the name field for the next entry.
                if (refrees.size == 3) {
                    binding.buttonFirst.visibility = View.GONE
                    // move focus to the remark field
                    binding.editTextTwelve.requestFocus()
                    Util.showShortToastColored(this@ActivityPlotPanchnama, getString(R.string.only_3_panch_allowed))
                } else {
                    binding.buttonFirst.visibility = View.VISIBLE
                    // keep focus on edittext eleven
                    binding.editTextEleven.requestFocus()
                }
            }
        }

        binding.buttonSecond.setOnClickListener{
            // Asks for confirmation first. Yes runs the full validation and upload chain; No just
            // closes the dialog.
            val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme)
            builder.setTitle(getString(R.string.alert_common_dialog_title))
            builder.setMessage(getString(R.string.plot_panchnama_creation_message))

            // Set the positive button text and click listener
            builder.setPositiveButton(resources.getString(R.string.yes)) { dialog, which ->
                validateAndSubmit()

            }

            // Set the negative button text and click listener
            builder.setNegativeButton(resources.getString(R.string.no)) { dialog, which ->
            }
            builder.show()
        }

        // Keeps the outer scroll view from taking the remark field's touches, so a multi-line
        // remark can scroll. Returning false lets the field handle the touch normally.
        binding.editTextTwelve.setOnTouchListener(View.OnTouchListener { v: View, event: MotionEvent ->
            binding.scrollView.requestDisallowInterceptTouchEvent(true)
            false
        })

    }

    /**
     * Creates an empty temp file named like "JPEG_yyyyMMdd_HHmmss_<random>.jpg"; createTempFile
     * inserts the random part before the suffix. The camera uses the app's own external pictures
     * directory, otherwise the public one. It records the file in photoFile and photoPath for
     * onActivityResult to decode.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(isCamera: Boolean): File? {
        val locale = Locale("en")
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale

        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        var storageDir: File?
        if (isCamera) {
            storageDir = this@ActivityPlotPanchnama.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        val image = File.createTempFile(
            imageFileName,  // prefix
            ".jpg",  // suffix
            storageDir // directory
        )

        photoFile = image
        photoPath = image.absolutePath
        return image
    }

    /**
     * Sends the full-size camera image to a FileProvider uri, so the result Intent carries no
     * bitmap and onActivityResult reads the file instead. If no camera app resolves, or the file
     * cannot be created, nothing happens.
     */
    private fun dispatchCameraIntent(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (ex: IOException) {
                // Error occurred while creating the File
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

    /**
     * Routes results by request code: 111 is the refree signature, 222 the officer photo, 1 the
     * camera file and 23 the gallery pick. Cancelled results are ignored for all four.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeCamera ) {
            if (resultCode == RESULT_OK) {
                // ViewActivity returns encoded image bytes under "image", which are decoded
                // straight into a bitmap.
                val byteArray = data!!.getByteArrayExtra("image")
                refreePhoto = BitmapFactory.decodeByteArray(byteArray, 0, byteArray!!.size)
                binding.imageFifth.setImageBitmap(refreePhoto)
            }
        } else if (requestCode == requestCodeOfficerPhoto) {
            if (resultCode == RESULT_OK) {
                val byteArray = data!!.getByteArrayExtra("image")
                officerPhoto = BitmapFactory.decodeByteArray(byteArray, 0, byteArray!!.size)
                binding.imageSixth.setImageBitmap(officerPhoto)
            }
        } else if (requestCode == requestCodePermissionCamera && resultCode == RESULT_OK) {
            var fileName = ""
            var photoBitmap: Bitmap? = null
            try {
                photoUploads.clear()

                try {
                    val storageDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    photoPath = photoFile?.absolutePath
                    photoBitmap = BitmapFactory.decodeFile(photoPath)

                    try {
                        val exif = ExifInterface(photoPath!!)

                        val orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED
                        )
                        // Only the 90, 180 and 270 degree EXIF values are handled; any other
                        // orientation, including flips, leaves the bitmap as decoded.
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            photoBitmap = if (photoBitmap != null) TransformationUtils.rotateImage(
                                photoBitmap,
                                180
                            ) else null
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            photoBitmap = if (photoBitmap != null) TransformationUtils.rotateImage(
                                photoBitmap,
                                90
                            ) else null
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            photoBitmap = if (photoBitmap != null) TransformationUtils.rotateImage(
                                photoBitmap,
                                270
                            ) else null
                        }
                    } catch (e: Exception) {
                        // keep the bitmap as decoded
                    }

                    binding.imageFirst.setImageBitmap(photoBitmap)
                } catch (e: Exception) {
                    decodeFallbackFlag = 1
                    e.printStackTrace()
                }
                if (decodeFallbackFlag == 1) {
                    decodeFallbackFlag = 0
                    photoBitmap = BitmapFactory.decodeFile(photoPath)
                    binding.imageFirst.setImageBitmap(photoBitmap)
                }
                binding.imageFirst.setImageBitmap(photoBitmap)

                currentBitmap = photoBitmap
                binding.headingText.visibility = View.GONE
                binding.imageSecond.visibility = View.GONE
                binding.imageFirst.visibility = View.VISIBLE

                // Takes the name after the last "/", for example ".../JPEG_x_123.jpg" becomes
                // "JPEG_x_123.jpg".
                try {
                    fileName = photoPath!!.substring(photoPath!!.lastIndexOf("/") + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val imageModel = ModelImageUpload()
                imageModel.encodedImage = fileName
                imageModel.fileName = photoPath
                imageModel.extension = "0"
                imageModel.description = userId
                imageModel.bitmap = photoBitmap
                photoUploads.add(imageModel)


            } catch (e: Exception) {
            }
        } else if (requestCode == requestCodeGallery && resultCode == RESULT_OK) {
            // With multiple selections, each image is copied to a local file and decoded, but
            // photoUploads is cleared on every pass, so only the last image stays as the refree
            // photo.
            val clipData = data?.clipData
            var photoBitmap: Bitmap? = null
            if (clipData != null) {
                // Handle multiple selected images
                val itemCount = clipData.itemCount
                for (i in 0 until itemCount) {
                    val uri = clipData.getItemAt(i).uri

                    // Get the file path or handle URI here
                    val pathFile = FileUtil.saveUriToFile(this, uri)
                    photoFile = File(pathFile!!)
                    photoPath = photoFile!!.absolutePath.toString()

                    try {
                        photoBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The fallback passes the uri's text to decodeFile as if it were a file
                        // path.
                        photoBitmap = BitmapFactory.decodeFile(uri.toString())
                    }

                    photoUploads.clear()
                    photoPath = photoFile?.absolutePath
                    val convertedUri = photoPath

                    Log.e("11 converted", "$convertedUri")

                    binding.imageFirst.setImageBitmap(photoBitmap)
                    currentBitmap = photoBitmap
                    binding.headingText.visibility = View.GONE
                    binding.imageSecond.visibility = View.GONE
                    binding.imageFirst.visibility = View.VISIBLE
                    var fileName = ""
                    try {
                        fileName =
                            photoPath!!.substring(photoPath!!.lastIndexOf("/") + 1)
                    } catch (ignore: java.lang.Exception) {
                        ignore.printStackTrace()
                    }

                    val imageModel = ModelImageUpload()
                    imageModel.encodedImage = fileName
                    imageModel.fileName = photoPath
                    imageModel.extension = "0"
                    imageModel.description = userId
                    imageModel.bitmap = photoBitmap
                    photoUploads.add(imageModel)
                }
            }else if (data?.data != null) {

                // Handle single selected image
                val uri = data.data!!
                val pathFile = FileUtil.saveUriToFile(this, uri)
                photoFile = File(pathFile)

                try {
                    photoBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    photoBitmap = BitmapFactory.decodeFile(uri.toString())
                }
                photoPath = photoFile!!.absolutePath
                photoUploads.clear()

                try {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    photoPath = photoFile?.absolutePath
                    photoBitmap = BitmapFactory.decodeFile(photoPath)
                    binding.imageFirst.setImageBitmap(photoBitmap)
                } catch (e: Exception) {
                    decodeFallbackFlag = 1
                    e.printStackTrace()
                }
                if (decodeFallbackFlag == 1) {
                    decodeFallbackFlag = 0
                    photoBitmap = BitmapFactory.decodeFile(photoPath)
                    binding.imageFirst.setImageBitmap(photoBitmap)
                }
                binding.imageFirst.setImageBitmap(photoBitmap)
                currentBitmap = photoBitmap
                binding.headingText.visibility = View.GONE
                binding.imageSecond.visibility = View.GONE
                binding.imageFirst.visibility = View.VISIBLE
                var fileName = ""
                try {
                    fileName =
                        photoPath!!.substring(photoPath!!.lastIndexOf("/") + 1)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

                val imageModel = ModelImageUpload()
                imageModel.encodedImage = fileName
                imageModel.fileName = photoPath
                imageModel.extension = "0"
                imageModel.description = userId
                imageModel.bitmap = photoBitmap
                photoUploads.add(imageModel)
            }
        }
    }

    /**
     * Only toasts whether the first permission is now held, checked with checkSelfPermission
     * rather than grantResults. The camera must be opened again by the user.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return
        val result = ContextCompat.checkSelfPermission(this, permissions[0])
        if (result == PackageManager.PERMISSION_GRANTED) {
            Util.showLongToastPlain(applicationContext, "" + getString(R.string.permission_is_enabled))
        } else {
            Util.showLongToastPlain(applicationContext, "" + getString(R.string.permission_is_disabled))
        }
    }

    override fun onItemClick(position: Int, view: Any?, item: Any?) {
        TODO("Not yet implemented")
    }

    /**
     * Runs after every return to this screen, including from the camera, pickers or map. Without a
     * reference date, the date field is reset to the current time and kept disabled.
     */
    override fun onResume() {
        super.onResume()
        if (panchnamaDateText.isBlank()){
            binding.editTextOne.setText(Util.getDateTimeDisplay())
            binding.editTextOne.isEnabled = false

        }
    }



}
