/*
 * Records a trip that carries stock from a plot to a stock depot. On start it loads the depots for
 * the plot id stored in shared preferences. Picking a depot loads its vehicles, and picking a
 * vehicle pre-fills the driver and owner details. Two camera photos are captured through
 * dispatchCameraIntent and createImageFile, which leave the file path in photoPath for
 * onActivityResult to store in tripImages slot 0 (front) or slot 1 (back). The submit button
 * checks the inputs and then chains uploadTripImage over both slots; after the last upload,
 * submitTransaction posts the trip, shows the challan details and locks the form until the reset
 * button is pressed. The name and id lists always hold the "--Select--" / "0" placeholder at index
 * 0, so every other spinner position is one greater than its index in the server list.
 */
package com.talnono.etp.billing_agent

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.google.gson.JsonObject
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityPlottodepotBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.PlotStockModelWrapper
import com.talnono.etp.model.PlotStockResponseData
import com.talnono.etp.model.PlotToStockWrapper
import com.talnono.etp.model.VehicleStocklResponseData
import com.talnono.etp.model.VehicleStocklWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.Util.Companion.addWatermark
import com.talnono.etp.utility.Util.Companion.compressBitmap
import com.talnono.etp.utility.Util.Companion.isNetworkAvailable
import com.talnono.etp.utility.Util.Companion.isValidMobile
import com.talnono.etp.utility.Util.Companion.reformatDate
import com.talnono.etp.utility.Util.Companion.rotateBitmapByExif
import com.talnono.etp.utility.Util.Companion.showLongToastPadded
import com.talnono.etp.utility.Util.Companion.showLongToastPlain
import com.talnono.etp.utility.Util.Companion.showShortToastColored
import com.permissionx.guolindev.PermissionX

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlotToStockDepot : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    /**
     * Registration number of the chosen vehicle; it is sent as vehicleNo and cleared when the
     * placeholder vehicle is chosen.
     */
    private var vehicleNo: String = ""
    /**
     * "0" means no vehicle is chosen, and the submit button rejects it; any other value comes from
     * the server list and is converted with toInt in submitTransaction.
     */
    private var selectedVehicleId: String = "0"
    private var vehicleType: String = ""
    /**
     * The driver fields are read from the edit texts when submit is pressed and kept here so
     * submitTransaction can send them after the asynchronous photo uploads.
     */
    private var driverName: String = ""
    private var driverNumber: String = ""
    /**
     * The request codes are passed to startActivityForResult, and onActivityResult routes code 2
     * to tripImages[0] and code 3 to tripImages[1].
     */
    private val frontRequestCode: Int = 2
    private val backRequestCode: Int = 3
    /**
     * Absolute path of the file most recently made by createImageFile; onActivityResult decodes
     * the captured photo from it, so only one capture can be pending at a time.
     */
    private var photoPath: String = ""
    private var userId: String = ""
    private var pendingPhotoPath: String = ""
    /**
     * Set by createImageFile alongside photoPath; onActivityResult only logs it.
     */
    private var photoFile: File? = null
    /**
     * Set to 1 when decoding or rotating the captured photo throws; onActivityResult then shows
     * the unrotated decode and resets it to 0.
     */
    private var photoRetryState: Int = 0
    /**
     * Spinner backing list: index 0 is "--Select--", and entry i > 0 matches vehicleStockList[i -
     * 1].
     */
    var vehicleNames: ArrayList<String> = ArrayList()
    var vehicleIds: ArrayList<String> = ArrayList()
    /**
     * Taken from plotIds for the chosen spinner position, so "0" means the placeholder depot.
     */
    private var selectedPlotId: String = ""
    /**
     * Parallel lists for the depot spinner, with "--Select--" and "0" at index 0; loadPlotStock
     * replaces both with new lists.
     */
    var plotNames: ArrayList<String> = ArrayList()
    var plotIds: ArrayList<String> = ArrayList()
    /**
     * Filled in onCreate according to the SDK level and passed to PermissionX before each camera
     * launch.
     */
    lateinit var permissions: Array<String>
    /**
     * One dialog shared by every network call; each response and failure path dismisses it.
     */
    lateinit var progressDialog: Dialog
    /**
     * Read from preferences; it is sent to getAllSandPlotsByUserId and as quarryId in the
     * submitted trip.
     */
    private var savedPlotId: String? = null
    private lateinit var binding: ActivityPlottodepotBinding
    private val context: Context = this@PlotToStockDepot
    val plotStockList = ArrayList<PlotStockResponseData>()
    val vehicleStockList = ArrayList<VehicleStocklResponseData>()
    /**
     * Always two slots after onCreate: index 0 is the front photo and index 1 is the back photo;
     * placeholders have no fileName.
     */
    val tripImages: ArrayList<ModelImageUpload> = ArrayList<ModelImageUpload>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlottodepotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // The up arrow is shown and the navigation click simply finishes the activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })

        progressDialog = ProgressDialogs.createProgressDialog(this)

        // On Q and lower the storage write permission is requested along with the camera; later
        // versions request the camera only.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            permissions = arrayOf(Manifest.permission.CAMERA)
        }
        // savedPlotId comes from the "PlotId" preferences and userId from "USER_ID"; both are read
        // once here and reused by every request.
        val sharedPreferences = getSharedPreferences("PlotId", MODE_PRIVATE)
        savedPlotId = sharedPreferences.getString("ploid", "").toString()
        val sharedPreferencesUserType =
            this.getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = sharedPreferencesUserType.getString("user_id", "").toString()
        // The same empty instance fills both slots; onActivityResult replaces each slot with a new
        // object, and until then the submit check on fileName blocks the upload.
        val objectx = ModelImageUpload()
        tripImages.add(objectx)
        tripImages.add(objectx)
        // The spinners are bound with only the placeholder so they are usable before any server
        // data arrives.
        vehicleNames.add("--Select--")
        setupVehicleSpinner()
        plotNames.add("--Select--")
        setupPlotSpinner()
        // The depot list loads only when a connection is present; otherwise the network alert
        // screen opens and the spinner keeps just the placeholder.
        if (ApplicationConstants.isConnectionAvailable(applicationContext)) {
            loadPlotStock()
        } else {
            ApplicationConstants.openNetWorkAlertPageActivity(this)
        }
        // Opens the transfer list screen with the enter and exit animations.
        binding.textViewTen.setOnClickListener(View.OnClickListener {
            val intent = Intent(applicationContext, ActivityDeoptTransferList::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            overridePendingTransition(R.anim.enter, R.anim.exit)
        })
        // Resets the form for a new trip. It undoes the locking done by submitTransaction,
        // re-shows the submit button, refills tripImages with two placeholders, and swaps the
        // photo previews back to their camera icons.
        binding.buttonOne.setOnClickListener {
            binding.layoutTripDetails.visibility = View.GONE
            binding.searchableSpinnerOne.setSelection(0)
            binding.searchableSpinnerTwo.setSelection(0)
            binding.textViewEleven.text = ""
            binding.textViewTwelve.text = ""
            binding.buttonTwo.visibility = View.VISIBLE
            binding.editTextFour.setText("")
            binding.editTextThree.setText("")
            binding.editTextTwo.setText("")
            binding.editTextOne.setText("")
            binding.editTextTwo.isEnabled = true
            binding.editTextOne.isEnabled = true
            binding.searchableSpinnerOne.isEnabled = true
            binding.searchableSpinnerTwo.isEnabled = true
            tripImages.clear()
            val objectx = ModelImageUpload()
            tripImages.add(objectx)
            tripImages.add(objectx)
            binding.imageViewFour.visibility = View.VISIBLE
            binding.imageViewOne.visibility = View.GONE
            binding.textViewFour.visibility = View.VISIBLE
            binding.imageViewFive.visibility = View.VISIBLE
            binding.imageViewTwo.visibility = View.GONE
            binding.textViewFive.visibility = View.VISIBLE
        }
        // Parse failures leave the numbers at 0.0, so they fail the checks below. For example,
        // "abc" in the quantity field gives 0.0 and the enter_qty toast.
        binding.buttonTwo.setOnClickListener {
            driverName = ""
            try {
                driverName = binding.editTextFour.text.toString()
            } catch (_: Exception) {
            }
            driverNumber = ""
            try {
                driverNumber = binding.editTextThree.text.toString()
            } catch (_: Exception) {
            }
            var distance = 0.0
            try {
                distance = binding.editTextOne.text.toString().toDouble()
            } catch (_: Exception) {
            }
            var liftingQty = 0.0
            try {
                liftingQty = binding.editTextTwo.text.toString().toDouble()
            } catch (_: Exception) {
            }
            // The checks run in order and only the first failing one is shown, focusing its field
            // where there is one: depot, vehicle, driver name, mobile, quantity, distance, then
            // both photos.
            if (selectedPlotId == "0") {
                showShortToastColored(this@PlotToStockDepot, getString(R.string.select_depot))
            } else if (selectedVehicleId == "0") {
                showShortToastColored(this@PlotToStockDepot, getString(R.string.select_vehicle))
            } else if (driverName.isEmpty()) {
                binding.editTextFour.requestFocus()
                showShortToastColored(this@PlotToStockDepot, getString(R.string.enter_driver_name))
            } else if (!isValidMobile(driverNumber)) {
                binding.editTextThree.requestFocus()
                showShortToastColored(this@PlotToStockDepot, getString(R.string.enter_driver_mobile_no))
            } else if (liftingQty <= 0) {
                binding.editTextTwo.requestFocus()
                showShortToastColored(this@PlotToStockDepot, getString(R.string.enter_qty))
            } else if (distance <= 0) {
                binding.editTextOne.requestFocus()
                showShortToastColored(this@PlotToStockDepot, getString(R.string.enter_distance))
            } else if (tripImages[0].fileName.isNullOrBlank() || tripImages[1].fileName.isNullOrBlank()) {
                showShortToastColored(applicationContext, resources.getString(R.string.please_take_photo))
            } else {
                // The confirmation's positive button starts the upload chain at slot 0; cancelling
                // leaves everything as it was.
                if (isNetworkAvailable(this)) {
                    val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
                    builder.setTitle(resources.getString(R.string.app_name))
                    builder.setMessage(resources.getString(R.string.sand_plot_adhar_save_confirmation))
                    builder.setPositiveButton(resources.getString(R.string.upload_issue)) { _, _ ->
                        uploadTripImage(tripImages[0], 0, distance, liftingQty)
                    }
                    builder.setNegativeButton(resources.getString(R.string.title_cancel)) { _, _ ->
                    }
                    builder.show()
                } else {
                    ApplicationConstants.openNetWorkAlertPageActivity(this)
                }
            }
        }
        // Front photo: the camera opens only when every permission in the array is granted;
        // otherwise the denied names are shown in a toast.
        binding.relativeLayoutOne.setOnClickListener {
            PermissionX.init(this@PlotToStockDepot)
                .permissions(*permissions)
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "You need to allow necessary permissions in Settings manually", "OK", "Cancel")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        try {
                            dispatchCameraIntent(frontRequestCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        showShortToastColored(this@PlotToStockDepot, "These permissions are denied: $deniedList")
                    }
                }
        }
        // Back photo: same flow as the front, but with backRequestCode so the result lands in slot
        // 1.
        binding.relativeLayoutTwo.setOnClickListener {
            PermissionX.init(this@PlotToStockDepot)
                .permissions(*permissions)
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "You need to allow necessary permissions in Settings manually", "OK", "Cancel")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        try {
                            dispatchCameraIntent(backRequestCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        showShortToastColored(this@PlotToStockDepot, "These permissions are denied: $deniedList")
                    }
                }
        }
    }

    /**
     * Handles both spinners, telling them apart by the parent view; exceptions such as an index
     * past the end are swallowed and leave the state as it was.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Depot spinner: position 0 empties the vehicle spinner back to the placeholder and sets
        // selectedPlotId to "0"; any other position loads that depot's vehicles.
        if (parent == binding.searchableSpinnerOne) {
            try {
                if (position == 0) {
                    vehicleNames.clear()
                    vehicleNames.add("--Select--")
                    setupVehicleSpinner()
                    selectedPlotId = plotIds[0]
                } else {
                    selectedPlotId = plotIds[position]
                }
                // Owner and driver details are cleared on every depot change because they belonged
                // to a vehicle of the previous depot.
                binding.textViewEleven.text = ""
                binding.textViewTwelve.text = ""
                binding.editTextFour.setText("")
                binding.editTextThree.setText("")
                binding.editTextTwo.setText("")
                binding.editTextOne.setText("")
                if (ApplicationConstants.isConnectionAvailable(applicationContext)) {
                    // No request is made for the placeholder id "0".
                    if (selectedPlotId != "0") loadVehicleStock(selectedPlotId)
                } else {
                    ApplicationConstants.openNetWorkAlertPageActivity(this)
                }
            } catch (_: Exception) {
            }
        } else if (parent == binding.searchableSpinnerTwo) {
            try {
                // The vehicle list has a "--Select--" entry at index 0
                var pos = 0
                // For example, spinner position 3 reads vehicleStockList[2]; position 0 keeps pos
                // at 0 but takes the placeholder branch below.
                if (position != 0) pos = position - 1
                // The placeholder is recognised by its text rather than its position.
                if (vehicleNames[position] != "--Select--") {
                    vehicleNo = vehicleStockList[pos].vehicleRegistrationNo.toString()
                    selectedVehicleId = vehicleStockList[pos].id.toString()
                    vehicleType = vehicleStockList[pos].vehTypeName.toString()
                    // Driver name and mobile are pre-filled from the vehicle record but stay
                    // editable, and the submit button reads the edited values; owner details go to
                    // read-only text views.
                    binding.editTextFour.setText(vehicleStockList[pos].driverName.toString())
                    binding.textViewEleven.text = vehicleStockList[pos].ownerName.toString()
                    binding.editTextThree.setText(vehicleStockList[pos].driverMobileNo.toString())
                    binding.textViewTwelve.text = vehicleStockList[pos].ownerMobileNo.toString()
                    binding.editTextOne.setText("")
                    binding.editTextTwo.setText("")
                } else {
                    // Choosing the placeholder sets selectedVehicleId back to "0", so submit is
                    // refused until a real vehicle is chosen.
                    selectedVehicleId = "0"
                    vehicleNo = ""
                    binding.textViewEleven.text = ""
                    binding.textViewTwelve.text = ""
                    binding.editTextFour.setText("")
                    binding.editTextThree.setText("")
                    binding.editTextTwo.setText("")
                    binding.editTextOne.setText("")
                }
            } catch (_: Exception) {
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    // Uploads the trip images one after another and submits the transaction after the last one
    private fun uploadTripImage(imageUpload: ModelImageUpload, index: Int, distance: Double, liftingQty: Double) {
        var status = 0
        Log.e("11 photo:   ", "inside")
        // Each call in the chain shows the dialog again; it is dismissed on every failure or
        // before submitTransaction.
        progressDialog!!.show()
        try {
            Log.e("11 photo:   ", "inside loop")
            try {
                // The upload file name is the part after the last "/", so "/a/b/pic.jpg" becomes
                // "pic.jpg".
                val photo = imageUpload.fileName!!.substring(imageUpload.fileName!!.lastIndexOf("/") + 1)
                var bitmapOrg: Bitmap?
                var compressedImage: ByteArray? = null
                try {
                    // The image is decoded, turned upright by its EXIF data, stamped with the last
                    // known latitude and longitude and the current time, and compressed to bytes.
                    // If any step throws, compressedImage stays null.
                    bitmapOrg = BitmapFactory.decodeFile(imageUpload.fileName)
                    bitmapOrg = rotateBitmapByExif(imageUpload.fileName, bitmapOrg)
                    val watermarked = addWatermark(applicationContext, bitmapOrg!!, "Lat/Long - ${Util.lastLatitude},${Util.lastLongitude}, Date - ${Util.getDateTimeDisplay()}")
                    compressedImage = compressBitmap(watermarked, applicationContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val builder: MultipartBody.Builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                // DirName is a plain form field sent with every trip photo.
                builder.addFormDataPart("DirName", "TripImages")
                try {
                    // With no compressed bytes the !! throws, and the catch adds an empty part
                    // under the same name, so the request is still sent.
                    builder.addFormDataPart("files", photo, compressedImage!!.toRequestBody(MultipartBody.FORM, 0, compressedImage.size))
                } catch (e: Exception) {
                    e.printStackTrace()
                    builder.addFormDataPart("files", photo, "".toRequestBody(MultipartBody.FORM))
                }
                val requestBody = builder.build()
                // Photo uploads go to Util.rootUrl, while the other requests here use
                // Util.baseUrl.
                val retrofit = ApiClient.createRetrofit(this@PlotToStockDepot, Util.rootUrl)!!
                val uploadphotoapicall = retrofit.create(ApiInterface::class.java).uploadPhoto(requestBody)!!
                uploadphotoapicall.enqueue(object : Callback<ModelPhotoResponce?> {
                    override fun onResponse(call: Call<ModelPhotoResponce?>, response: Response<ModelPhotoResponce?>) {
                        Log.e("11 onResponse:   ", response.code().toString())
                        if (response.body() != null) {
                            // The upload status is compared as the string "200", while the other
                            // responses here compare the integer 200.
                            if ((response.body()!!.statusCode == "200")) {
                                try {
                                    val newPhotoPath = response.body()!!.responseData
                                    // The server's stored path for the photo is kept in filePath,
                                    // and submitTransaction sends it as frontTripImage or
                                    // backTripImage.
                                    tripImages[index].filePath = newPhotoPath
                                    // With two slots, the call for index 0 starts the upload for
                                    // index 1, and the call for index 1 submits the trip. A
                                    // failure at either step stops the chain without submitting,
                                    // and paths already received stay in filePath.
                                    if (index < tripImages.size - 1) {
                                        uploadTripImage(tripImages[index + 1], index + 1, distance, liftingQty)
                                    } else {
                                        status = 1
                                        progressDialog!!.dismiss()
                                        submitTransaction(distance, liftingQty)
                                    }
                                    Log.e("11 photo:", newPhotoPath)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    progressDialog!!.dismiss()
                                    showLongToastPlain(applicationContext, resources.getString(R.string.photo_upload_error))
                                }
                            } else {
                                progressDialog!!.dismiss()
                                showLongToastPlain(applicationContext, resources.getString(R.string.photo_upload_error))
                            }
                        } else {
                            progressDialog!!.dismiss()
                            showLongToastPlain(applicationContext, resources.getString(R.string.photo_upload_error))
                        }
                    }

                    // A transport failure ends the chain the same way: error toast, dialog
                    // dismissed, nothing submitted.
                    override fun onFailure(call: Call<ModelPhotoResponce?>, t: Throwable) {
                        Log.e("ContentValues", t.toString())
                        showShortToastColored(applicationContext, getString(R.string.failed_internet_error_msg))
                        progressDialog!!.dismiss()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog!!.dismiss()
        }
    }

    /**
     * Builds the trip as JSON. The vehicle and depot ids are numeric strings taken from the server
     * lists, and createdBy is the stored user id, all converted with toInt.
     */
    private fun submitTransaction(distance: Double, liftingQty: Double) {
        progressDialog.show()
        val param = JsonObject()
        // id, transactionType and projectId are always sent as 0 from this screen.
        param.addProperty("id", 0)
        param.addProperty("transactionType", 0)
        param.addProperty("vehicleNo", vehicleNo)
        param.addProperty("vehicleId", selectedVehicleId.toInt())
        param.addProperty("plotId", selectedPlotId.toInt())
        param.addProperty("quarryId", savedPlotId!!.toInt())
        param.addProperty("driverName", driverName)
        param.addProperty("number", driverNumber)
        param.addProperty("vehicleType", vehicleType)
        param.addProperty("projectId", 0)
        param.addProperty("liftingQty", liftingQty)
        param.addProperty("distance", distance)
        param.addProperty("createdBy", userId.toInt())
        param.addProperty("isDeleted", false)
        // These hold the server paths set by uploadTripImage, not the local file paths.
        param.addProperty("frontTripImage", tripImages[0].filePath)
        param.addProperty("backTripImage", tripImages[1].filePath)
        Log.e("11 param", param.toString())
        val retrofit = ApiClient.createRetrofit(context, Util.baseUrl)!!
        val call = retrofit.create(ApiInterface::class.java).insertPlotToStock(param)!!
        call.enqueue(object : Callback<PlotToStockWrapper?> {
            override fun onResponse(call: Call<PlotToStockWrapper?>, response: Response<PlotToStockWrapper?>) {
                progressDialog.dismiss()
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                } else {
                    // The trip status here is the integer 200, unlike the string status of the
                    // photo upload.
                    if (response.body()!!.statusCode == 200) {
                        try {
                            Log.e("Log", "Error:   has failed to execute")
                            val objData = response.body()!!.responseData
                            // On success the details panel is shown with the challan number,
                            // distance in km, quantity in cubic metres and the two dates.
                            binding.layoutTripDetails.visibility = View.VISIBLE
                            binding.textViewTwo.text = getString(R.string.challan_no) + " : " + objData.tripNo
                            binding.textViewSeven.text = objData.distance.toString() + " " + getString(R.string.document_km)
                            binding.textViewThirteen.text = objData.liftingQty.toString() + " " + getString(R.string.cubic_m)
                            try {
                                // The dates are converted from the yyyy-MM-dd'T'HH:mm:ss pattern
                                // to dd-MM-yyyy hh:mm a; if parsing throws, the raw server string
                                // is shown instead.
                                binding.textViewOne.text = reformatDate(objData.createdDate, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a")
                            } catch (e: Exception) {
                                binding.textViewOne.text = objData.createdDate
                            }
                            try {
                                binding.textViewThree.text = reformatDate(objData.validityUpto, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a")
                            } catch (e: Exception) {
                                binding.textViewThree.text = objData.validityUpto
                            }
                            // Hiding submit and disabling the inputs stops a second submission of
                            // the same trip; buttonOne re-enables them all.
                            binding.buttonTwo.visibility = View.GONE
                            binding.editTextTwo.isEnabled = false
                            binding.editTextOne.isEnabled = false
                            binding.searchableSpinnerOne.isEnabled = false
                            binding.searchableSpinnerTwo.isEnabled = false
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showLongToastPadded(applicationContext, e.toString())
                        }
                    } else {
                        progressDialog.dismiss()
                        // A non-200 reply shows the server's statusMessage, or the network error
                        // text when that message is null; both buttons just close the dialog.
                        val builder = AlertDialog.Builder(this@PlotToStockDepot, R.style.AlertDialogCustom)
                        builder.setTitle(resources.getString(R.string.app_name))
                        var msg = response.body()!!.statusMessage
                        if (msg == null) msg = resources.getString(R.string.failed_internet_error_msg)
                        builder.setMessage(msg)
                        builder.setPositiveButton(resources.getString(R.string.title_ok)) { _, _ ->
                        }
                        builder.setNegativeButton(resources.getString(R.string.cancel)) { _, _ ->
                        }
                        builder.show()
                        Log.e("11 log", "Error: data no found")
                    }
                }
            }

            // The exception text itself is shown in a long toast.
            override fun onFailure(call: Call<PlotToStockWrapper?>, t: Throwable) {
                Log.e("11 log", t.toString())
                progressDialog.dismiss()
                showLongToastPadded(applicationContext, t.toString())
            }
        })
    }

    /**
     * A new adapter is built on each call because loadPlotStock replaces plotNames with a new
     * list, which an old adapter would not see. The selection returns to the placeholder and the
     * activity stays the listener.
     */
    private fun setupPlotSpinner() {
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, plotNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.searchableSpinnerOne.adapter = adapter
        binding.searchableSpinnerOne.setSelection(0)
        binding.searchableSpinnerOne.dialogTitle = getString(R.string.Select_stock_depot)
        binding.searchableSpinnerOne.dismissText = getString(R.string.cancel)
        binding.searchableSpinnerOne.onItemSelectedListener = this@PlotToStockDepot
    }

    /**
     * Rebuilt for the same reason as the depot spinner, since loadVehicleStock swaps in a new
     * vehicleNames list; the selection is not reset here.
     */
    private fun setupVehicleSpinner() {
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, vehicleNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.searchableSpinnerTwo.adapter = adapter
        binding.searchableSpinnerTwo.dialogTitle = getString(R.string.select_vehicle_no)
        binding.searchableSpinnerTwo.dismissText = getString(R.string.cancel)
        binding.searchableSpinnerTwo.onItemSelectedListener = this@PlotToStockDepot
    }

    @Throws(IOException::class)
    private fun createImageFile(isPrivate: Boolean): File {
        // Locale.setDefault changes the default locale for the whole process, not only for this
        // file name.
        val locale = Locale("en")
        Locale.setDefault(locale)
        val config: Configuration = Configuration()
        config.locale = locale
        // The name is "JPEG_" plus a yyyyMMdd_HHmmss stamp and "_", and createTempFile adds a
        // unique suffix and ".jpg".
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // isPrivate true picks the app's own external pictures folder; false picks the shared
        // public pictures folder.
        val storageDir: File? = if (isPrivate) getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)
        // Storing the file in these fields is how onActivityResult later finds the photo, because
        // the camera writes to the file rather than returning the image.
        photoFile = image
        photoPath = image.absolutePath
        return image
    }

    /**
     * Nothing happens when no camera app can handle the intent or the file cannot be created; the
     * request code is passed through to onActivityResult.
     */
    private fun dispatchCameraIntent(requestCodes: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(this.packageManager) != null) {
            // This local shadows the field of the same name, but createImageFile also sets the
            // field itself.
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (_: IOException) {
            }
            if (photoFile != null) {
                // The authority string must match a FileProvider declared in the manifest;
                // otherwise getUriForFile throws, and the click handler's catch prints the trace.
                val photoURI =
                    FileProvider.getUriForFile(this, "com.talnono.etp.private.fileprovider", photoFile)
                // With EXTRA_OUTPUT set, the full-size image is written to the file rather than
                // returned in the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, requestCodes)
            }
        }
    }

    /**
     * Fetches the depots for savedPlotId. A null body only logs; a non-200 status shows a no-data
     * toast and leaves the spinner as it was.
     */
    private fun loadPlotStock() {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(context, Util.baseUrl)!!
        val call: Call<PlotStockModelWrapper> = retrofit.create(ApiInterface::class.java).getAllSandPlotsByUserId(savedPlotId)!!
        call.enqueue(object : Callback<PlotStockModelWrapper> {
            override fun onResponse(call: Call<PlotStockModelWrapper>, response: Response<PlotStockModelWrapper>) {
                progressDialog.dismiss()
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                } else {
                    if (response.body()!!.statusCode == 200) {
                        try {
                            plotStockList.clear()
                            plotStockList.addAll(response.body()!!.responseData as List<PlotStockResponseData>)
                            Log.e("11 Response:", response.body()!!.responseData.toString())
                            plotNames.clear()
                            // The id and name lists are rebuilt from the same server list, then
                            // the placeholder goes first in each. For example, plots with ids 5
                            // and 9 give plotIds ["0", "5", "9"].
                            plotIds = ArrayList(plotStockList.map { it.plotId.toString() })
                            plotIds.add(0, "0")
                            plotNames = ArrayList(plotStockList.map { it.plotName })
                            plotNames.add(0, "--Select--")
                            setupPlotSpinner()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        showLongToastPadded(applicationContext, resources.getString(R.string.no_data_found_error_msg))
                    }
                }
            }

            override fun onFailure(call: Call<PlotStockModelWrapper>, t: Throwable) {
                progressDialog.dismiss()
                showLongToastPadded(applicationContext, resources.getString(R.string.failed_internet_error_msg))
            }
        })
    }

    /**
     * Fetches the vehicles of the chosen depot into vehicleStockList, whose order defines the
     * spinner positions used in onItemSelected.
     */
    private fun loadVehicleStock(sandPlotId: String) {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(context, Util.baseUrl)!!
        val call: Call<VehicleStocklWrapper> = retrofit.create(ApiInterface::class.java).getVehicleBySandPlotId(sandPlotId)!!
        call.enqueue(object : Callback<VehicleStocklWrapper> {
            override fun onResponse(call: Call<VehicleStocklWrapper>, response: Response<VehicleStocklWrapper>) {
                progressDialog.dismiss()
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                } else {
                    if (response.body()!!.statusCode == 200) {
                        try {
                            vehicleStockList.clear()
                            vehicleNames.clear()
                            vehicleStockList.addAll(response.body()!!.responseData)
                            Log.e("11 Response:", response.body()!!.responseData.toString())
                            // For example, two vehicles give vehicleNames ["--Select--", reg1,
                            // reg2] and vehicleIds ["0", id1, id2].
                            vehicleNames = ArrayList(vehicleStockList.map { it.vehicleRegistrationNo })
                            vehicleIds = ArrayList(vehicleStockList.map { it.id.toString() })
                            vehicleNames.add(0, "--Select--")
                            vehicleIds.add(0, "0")
                            setupVehicleSpinner()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressDialog.dismiss()
                        // A non-200 reply drops the previous depot's vehicles, so the spinner
                        // offers only the placeholder.
                        vehicleStockList.clear()
                        vehicleNames.clear()
                        vehicleNames.add("--Select--")
                        setupVehicleSpinner()
                        Log.e("11 log", "Error: data no found")
                        showLongToastPadded(applicationContext, resources.getString(R.string.no_data_found_error_msg))
                    }
                }
            }

            override fun onFailure(call: Call<VehicleStocklWrapper>, t: Throwable) {
                progressDialog.dismiss()
                showLongToastPadded(applicationContext, resources.getString(R.string.failed_internet_error_msg))
            }
        })
    }

    /**
     * Only RESULT_OK is handled; on cancel tripImages is left untouched, so a photo taken earlier
     * for that slot is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var bitmap: Bitmap? = null
        if (resultCode == RESULT_OK) {
            // Front photo: the camera icon and label are hidden, and the image decoded from
            // photoPath is shown after EXIF rotation.
            if (requestCode == frontRequestCode && resultCode == RESULT_OK) {
                try {
                    binding.imageViewFour.visibility = View.GONE
                    binding.imageViewOne.visibility = View.VISIBLE
                    binding.textViewFour.visibility = View.GONE
                    val mediaFile = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                    Log.e("11 fill", "" + mediaFile.absolutePath + "   " + photoFile)
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    bitmap = rotateBitmapByExif(photoPath, bitmap)
                    binding.imageViewOne.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    try {
                        // Any failure in decoding, rotating or showing the image only sets the
                        // retry flag, and processing continues below.
                        photoRetryState = 1
                        e.printStackTrace()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        return
                    }
                }
                try {
                    // Fall back to the undecorated image when rotating failed
                    if (photoRetryState == 1) {
                        photoRetryState = 0
                        bitmap = BitmapFactory.decodeFile(photoPath)
                        binding.imageViewOne.setImageBitmap(bitmap)
                    }
                    var fileschema = ""
                    try {
                        // Only the file name part is stored in encodedImage, while fileName keeps
                        // the full path that uploadTripImage decodes.
                        fileschema = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The slot is replaced only when a bitmap was decoded; a null decode leaves
                    // the old slot, so the submit check still sees the earlier photo or the
                    // placeholder.
                    if (bitmap != null) {
                        val objectx = ModelImageUpload()
                        objectx.encodedImage = fileschema
                        objectx.fileName = photoPath
                        // extension "0", the user id as description and position 2 are fixed
                        // values used for both photos.
                        objectx.extension = "0"
                        objectx.description = userId
                        objectx.position = 2
                        tripImages[0] = objectx
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == backRequestCode && resultCode == RESULT_OK) {
                try {
                    binding.imageViewFive.visibility = View.GONE
                    binding.imageViewTwo.visibility = View.VISIBLE
                    binding.textViewFive.visibility = View.GONE
                    val mediaFile = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                    Log.e("11 fill", "" + mediaFile.absolutePath + "   " + photoFile)
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    bitmap = rotateBitmapByExif(photoPath, bitmap)
                    binding.imageViewTwo.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    try {
                        photoRetryState = 1
                        e.printStackTrace()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        return
                    }
                }
                try {
                    // Same fallback as the front: after a failed rotation the image is decoded
                    // again without rotation and shown.
                    if (photoRetryState == 1) {
                        photoRetryState = 0
                        bitmap = BitmapFactory.decodeFile(photoPath)
                        binding.imageViewTwo.setImageBitmap(bitmap)
                    }
                    var fileschema = ""
                    try {
                        fileschema = photoPath.substring(photoPath.lastIndexOf("/") + 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // As with the front, slot 1 is replaced only when a bitmap was decoded.
                    if (bitmap != null) {
                        val objectx = ModelImageUpload()
                        objectx.encodedImage = fileschema
                        objectx.fileName = photoPath
                        objectx.extension = "0"
                        objectx.description = userId
                        objectx.position = 2
                        tripImages[1] = objectx
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            pendingPhotoPath = ""
        }
    }
}
