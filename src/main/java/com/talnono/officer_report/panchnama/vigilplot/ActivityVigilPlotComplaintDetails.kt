/*
 * Shows one vigil complaint's details (vehicle number, date, place, mineral, remark, a map marker
 * at its coordinates and its citizen documents) and lets an officer attach up to four camera
 * photos with a remark and send them to the server. The complaint arrives as a JSON extra parsed
 * into VigilPendingPanchanamaData, or through fetchComplaintDetails when that extra is an empty
 * string; both routes end in populateViews, which also starts the map. Photos flow from
 * dispatchTakePictureIntent through the TakePicture launcher into handleCapturedImage, which
 * appends them to the images list that the attach dialog displays. Submitting the dialog runs
 * uploadImage once per photo in list order, and only after the last upload succeeds does
 * submitComplaint post the remark and the returned file paths, then finish with RESULT_OK.
 */
package com.talnono.officer_report.panchnama.vigilplot

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talnono.adapter.AttachDialogImageAdapter
import com.talnono.adapter.AttachVigilDocumentAdapter
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVigilPlotComplaintDetailsBinding
import com.talnono.etp.model.CitizenComplaintDocs
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.ModelResultWrapper
import com.talnono.etp.model.VigilComplaintDetailsWrapper
import com.talnono.etp.model.VigilComplaintResponseData
import com.talnono.etp.model.VigilPendingPanchanamaData
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.WorkaroundMapFragment
import com.talnono.officer_report.OfficerIllegalPlotVisit
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity that serves as its own map-ready callback and its own list click listener; this
 * instance is handed to the document adapter, and item clicks from it do nothing.
 */
@Suppress("UNREACHABLE_CODE")
class ActivityVigilPlotComplaintDetails : AppCompatActivity(), OnMapReadyCallback,
    RecyclerListClickListener {
    /**
     * Content URI the camera writes to. It is assigned in dispatchTakePictureIntent before the
     * camera launches, so the capture callback can delete the file when no picture was taken.
     */
    private lateinit var imageUri: Uri
    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * activity is started.
     */
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    private lateinit var binding: ActivityVigilPlotComplaintDetailsBinding
    /**
     * Complaint coordinates set by populateViews. They stay 0.0 when the complaint has none, and
     * both the map marker and the photo watermark read them.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Null until onMapReady runs, so toggleMapType only flips its flag before then.
     */
    private var googleMap: GoogleMap? = null
    /**
     * True while the hybrid map type is shown.
     */
    private var satelliteView = false
    /**
     * Kept so that initMapFragment requests the map only once, even if populateViews runs again.
     */
    private var mapFragment: SupportMapFragment? = null

    lateinit var progressDialog: Dialog
    /**
     * Request code passed with the camera permission request; onRequestPermissionsResult does not
     * check it.
     */
    private var cameraRequestCode = 0

    /**
     * The attach dialog's recycler, stored so the camera callback can refresh and reveal it. It is
     * null until the dialog has been opened.
     */
    private var attachmentsRecycler: RecyclerView? = null
    private var dialogImageAdapter: AttachDialogImageAdapter? = null
    /**
     * Absolute path of the newest file from createImageFile, read by handleCapturedImage after the
     * camera returns.
     */
    private var currentPhotoPath: String? = null
    private lateinit var startActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Null when the extra fails to parse or before a fetch completes; uploadImage reports a
     * failure instead of submitting if it is still null at the end of the chain.
     */
    private  var complaintData: VigilPendingPanchanamaData?=null
    private var documentAdapter: AttachVigilDocumentAdapter? = null
    /**
     * Backing list of the document adapter; populateViews appends to it.
     */
    private var documents= ArrayList<CitizenComplaintDocs>()
    /**
     * Photos taken for this complaint, shared by reference with the dialog adapter. uploadImage
     * writes each entry's server filePath and submitComplaint reads it back; cancelling or closing
     * the dialog empties the list.
     */
    private var images=ArrayList<ModelImageUpload>()
    /**
     * Sets up the toolbar, reads the complaint from the extras, then registers the camera and
     * activity launchers while still in onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVigilPlotComplaintDetailsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        // Shows the back arrow with the default title hidden; the custom toolbar title set below
        // takes its place.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbarBinding.toolbarTitle.text = getString(R.string.complaint_detail)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { finish() }
        progressDialog = ProgressDialogs.createProgressDialog(this)
        val intent = intent
        val extras = intent.extras
        var complaintDataString: String? = null
        try {
            if (extras != null) {
                // The complaint JSON is stored under the model's class name as its key.
                complaintDataString = extras.getString(VigilPendingPanchanamaData::class.java.name)
            }
            val gson = Gson()
            complaintData = gson.fromJson(complaintDataString, VigilPendingPanchanamaData::class.java)
            // An empty JSON extra means only a transaction id was passed, so the complaint is
            // loaded from the server. A missing extra leaves the string null, equals("") is then
            // false, and the else branch runs.
            if (complaintDataString.equals("")) {
                val complaintTransactionId: String?
                if (extras != null) {
                    complaintTransactionId = extras.getString("ComplaintTransactionId")
                    // The id extra must be a numeric string; a missing or non-numeric value throws
                    // and ends in the catch below.
                    fetchComplaintDetails(complaintTransactionId!!.toInt())
                }
            } else {
                complaintData = gson.fromJson(complaintDataString,VigilPendingPanchanamaData::class.java)
                populateViews()
            }
        } catch (e: Exception) {
            // Any parse or conversion error leaves the screen with no complaint data rather than
            // crashing.
            complaintData = null
        }
        // Initialize the camera launcher
        takePictureLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success ->
            if (success) {
                // The photo is read only when the dialog has been opened, since the recycler
                // reference comes from showAttachDialog; otherwise the capture is not added to
                // images.
                attachmentsRecycler?.let { handleCapturedImage(it, dialogImageAdapter) }
            } else {
                Toast.makeText(this, "Picture not taken", Toast.LENGTH_SHORT).show()
                // Removes the empty file that was created for the capture, going through the same
                // content URI that was handed to the camera.
                contentResolver.delete(
                    imageUri,
                    null,
                    null
                ) // Clean up if the photo wasn't taken
            }
        }

        // The map image button switches between the normal and hybrid map types.
        binding.imageView.setOnClickListener {
            toggleMapType()
        }
        binding.firstButton.setOnClickListener {
            showAttachDialog(this)
        }
        binding.secondButton.setOnClickListener {
            openVisitForm()
        }

        startActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
    }


    /**
     * Runs once the asynchronous request made in initMapFragment completes.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        setupMap(googleMap)
    }

    /**
     * Shows one toast based only on the first permission in the request. An empty array, which an
     * interrupted request can produce, is ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return
        if (ContextCompat.checkSelfPermission(
                this, permissions[0]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Util.showShortToastColored(this, getString(R.string.text_camera_access_granted))
        } else {
            Util.showShortToastColored(this, getString(R.string.text_camera_access_denied))
        }
    }

    /**
     * Clicks from the document adapter are accepted and ignored.
     */
    override fun onItemClick(position: Int, data: Any?, item: Any?) {
    }

    /**
     * Requests the permission whenever it is missing, with or without a rationale, and only shows
     * a toast when it is already granted; the outcome arrives in onRequestPermissionsResult.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Util.showShortToastColored(this, getString(R.string.text_camera_permission_granted))
        }
    }

    /**
     * Maps a fetched complaint onto the pending-complaint model used by the rest of the screen.
     * The id and createdBy are turned into strings, and the document list is placed in a new
     * ArrayList.
     */
    fun toPendingData(resp: VigilComplaintResponseData): VigilPendingPanchanamaData {
        return VigilPendingPanchanamaData(
            id = resp.id.toString(),
            complaintFor = resp.complaintFor,
            vehicleNo = resp.vehicleNo,
            latitude = resp.latitude,
            longitude = resp.longitude,
            districtId = resp.districtId,
            talukaId = resp.talukaId,
            villageId = resp.villageId,
            district = resp.district,
            taluka = resp.taluka,
            subDivision = resp.subDivision,
            villageName = resp.villageName,
            remark = resp.remark,
            complaintStatus = resp.complaintStatus,
            createdBy = resp.createdBy.toString(),
            createdDate = resp.createdDate,
            mineral = resp.mineral,
            mineralId = resp.mineralId,
            citizenComplaintDocs = ArrayList(resp.citizenComplaintDocs)
        )
    }

    /**
     * Fills the text views from complaintData, and a null complaint leaves each view empty. It
     * then sets the coordinates and starts the map before listing the documents.
     */
    private fun populateViews() {
        binding.seventhTextView.text= complaintData?.vehicleNo
        // The creation date is parsed with a millisecond timestamp pattern and shown as
        // day-month-year with 12-hour time and AM/PM.
        binding.secondTextView.text= Util.reformatDate(complaintData?.createdDate, "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MM-yyyy hh:mm a")
        binding.sixthTextView.text= complaintData?.taluka
        binding.thirdTextView.text= complaintData?.district
        binding.eighthTextView.text= complaintData?.villageName
        binding.fourthTextView.text= complaintData?.mineral
        binding.fifthTextView.text= complaintData?.remark
        // The coordinates must be set before initMapFragment, because setupMap reads them when the
        // map becomes ready.
        latitude= complaintData?.latitude ?: 0.0
        longitude= complaintData?.longitude ?: 0.0
        initMapFragment()
        // A complaint without a document list shows no documents. documents is appended to, so
        // running this twice would duplicate entries.
        complaintData?.citizenComplaintDocs?.let { documents.addAll(it) }
        // Horizontal strip; nested scrolling is off so it does not compete with the outer scroll
        // view.
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        documentAdapter = AttachVigilDocumentAdapter(documents, this, this)
        binding.recyclerView.adapter = documentAdapter
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun initMapFragment() {
        if (mapFragment == null) {
            // Looked up only while the field is null, so the asynchronous map request is made
            // once; later calls only reattach the touch listener below.
            mapFragment = supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
            mapFragment?.getMapAsync(this)
        }
        // The same fragment is cast to WorkaroundMapFragment. Its listener makes the outer scroll
        // view stop intercepting touches, so the map can be panned inside it; the layout's map
        // fragment must be of that type.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as WorkaroundMapFragment?
        mapFragment!!.setListener {
            binding.scrollView.requestDisallowInterceptTouchEvent(true)
        }
    }

    /**
     * Flips the flag and applies it to the map, if the map is ready.
     */
    private fun toggleMapType() {
        satelliteView = !satelliteView
        googleMap?.mapType =
            if (satelliteView) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL
    }

    /**
     * Uploads one photo and, on success, calls itself for the next index, so photos go up strictly
     * one after another. For three photos the chain runs index 0, 1, 2; because 2 is not less than
     * size minus one, submitComplaint follows. The progress dialog stays up across the chain, and
     * any failure dismisses it and stops the chain, leaving the remaining photos unsent.
     */
    private fun uploadImage(modelImage: ModelImageUpload, currentIndex: Int, caption: String) {
        progressDialog.show()
        try {
            val byteArray = modelImage.imageBytes
            // A photo without bytes ends the chain before any network call is made.
            if (byteArray == null) {
                Log.e("Upload", "ByteArray is null for image ${modelImage.encodedImage}")
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, getString(R.string.uploadDataFailed))
                return
            }

            val bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            if (bmp == null) {
                Log.e("Upload", "Failed to decode bitmap from byte array")
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, getString(R.string.errorProcessingImage))
                return
            }

            // Add watermark
            val location = "Lat/Long - $latitude, $longitude, Date - ${Util.getDateTimeDisplay()}"
            val watermarkedBitmap = Util.addWatermark(applicationContext, bmp, location)
            // The stamped bitmap is compressed again before upload, so the server receives the
            // watermarked copy, not the PNG bytes stored by handleCapturedImage.
            val compressedImageBytes = Util.compressBitmap(watermarkedBitmap, applicationContext)

            val requestBody = RequestBody.create("image/*".toMediaTypeOrNull(), compressedImageBytes)
            val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Two form fields are sent: the target directory name, and the file part, whose file
            // name is the captured file's name set in handleCapturedImage.
            bodyBuilder.addFormDataPart("DirName", "mVigil")
            bodyBuilder.addFormDataPart("files", modelImage.encodedImage, requestBody)
            val body = bodyBuilder.build()

            val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())
            val api = retrofit!!.create(ApiInterface::class.java)
            val observable = api.uploadPhoto(body)

            observable!!.enqueue(object : Callback<ModelPhotoResponce> {
                override fun onResponse(
                    call: Call<ModelPhotoResponce>,
                    response: Response<ModelPhotoResponce>
                ) {
                    // Success needs both an HTTP success and a body statusCode equal to the string
                    // "200"; the body's responseData is then used as the stored file path.
                    if (response.isSuccessful && response.body()?.statusCode == "200") {
                        val filePath = "${response.body()?.responseData}"
                        // Writes into images by index, so the list must not change while the chain
                        // is running.
                        images[currentIndex].filePath = filePath

                        // Upload next image if exists, otherwise proceed to next step
                        if (currentIndex < images.size - 1) {
                            uploadImage(images[currentIndex + 1], currentIndex + 1, caption)
                        } else {
                            // After the last photo, the complaint is submitted with the dialog's
                            // remark; submitComplaint's callback then dismisses the progress
                            // dialog.
                            val data = complaintData
                            if (data != null) {
                                submitComplaint(this@ActivityVigilPlotComplaintDetails, data, caption)
                            } else {
                                progressDialog.dismiss()
                                Util.showLongToastPlain(applicationContext, getString(R.string.uploadDataFailed))
                            }
                        }
                    } else {
                        progressDialog.dismiss()
                        // Shows the server's message when one is present, otherwise a generic
                        // processing error.
                        val errorMsg = response.body()?.statusMessage ?: getString(R.string.errorProcessingImage)
                        Util.showLongToastPlain(applicationContext, errorMsg)
                    }
                }

                override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                    progressDialog.dismiss()
                    Log.e("Upload Failed", t.localizedMessage ?: "Unknown error")
                    Util.showShortToastColored(applicationContext, getString(R.string.uploadDataFailed))
                }
            })
        } catch (e: Exception) {
            // Covers errors raised while decoding, stamping or building the request, not errors
            // inside the callback.
            e.printStackTrace()
            progressDialog.dismiss()
            Util.showLongToastPlain(applicationContext, getString(R.string.errorProcessingImage))
        }
    }

    /**
     * Creates a uniquely named JPEG file in the app's own pictures directory and records its path
     * in currentPhotoPath. It returns null when that directory is unavailable or cannot be
     * created.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File? {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        if (storageDir == null) {
            return null
        }

        // Create the directory if it doesn't exist
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e("CameraCapture", "Failed to create directory")
                return null
            }
        }

        // createTempFile adds a generated number after the prefix, so two captures within the same
        // second still get different names.
        val imageFile = File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
        currentPhotoPath = imageFile.absolutePath
        return imageFile
    }

    /**
     * Creates the file on the IO dispatcher and switches back to the main thread to launch the
     * camera. The coroutine is bound to the activity lifecycle.
     */
    private fun dispatchTakePictureIntent() {
        lifecycleScope.launch(Dispatchers.IO) {  // Run in IO context
            try {
                val imageFile = createImageFile()
                // getUriForFile needs a FileProvider declared with the packageName.fileprovider
                // authority that covers this directory. Without one it throws, and the catch below
                // shows the message.
                imageFile?.let { file ->
                    // Store the URI globally for later use
                    imageUri = FileProvider.getUriForFile(
                        this@ActivityVigilPlotComplaintDetails,
                        "${packageName}.fileprovider",
                        file
                    )

                    // Ensure directory exists
                    file.parentFile?.mkdirs()

                    // Launch camera (must be on main thread)
                    withContext(Dispatchers.Main) {
                        takePictureLauncher.launch(imageUri)
                    }
                } ?: withContext(Dispatchers.Main) {
                    // Reached when createImageFile returned null.
                    Toast.makeText(
                        this@ActivityVigilPlotComplaintDetails,
                        "Could not create image file",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // Reports the error on the main thread, where the toast is shown.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@ActivityVigilPlotComplaintDetails,
                        "Error: ${e.localizedMessage}",
                        Toast.LENGTH_LONG
                    ).show()
                }
                Log.e("CameraCapture", "Error taking picture", e)
            }
        }
    }

    /**
     * Loads a complaint by transaction id. On status "200" it converts the result with
     * toPendingData and fills the screen. A null body only logs; other statuses and network
     * failures show a failure toast.
     */
    private fun fetchComplaintDetails(complaintTransactionId: Int) {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())
        val api = retrofit!!.create(ApiInterface::class.java)
        val observableDetails = api.getCitizenComplaintById(complaintTransactionId)

        observableDetails.enqueue(object : Callback<VigilComplaintDetailsWrapper> {
            override fun onResponse(
                call: Call<VigilComplaintDetailsWrapper>,
                response: Response<VigilComplaintDetailsWrapper>
            ) {
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                progressDialog.dismiss()
                try {
                    // The status is compared as text here.
                    if (response.body()!!.statusCode.equals("200")) {
                        try {
                            complaintData =toPendingData(response.body()!!.responseData)
                            populateViews()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(this@ActivityVigilPlotComplaintDetails, resources.getString(R.string.uploadDataFailed))
                    }
                } catch (e: Exception) {
                    Util.showLongToastPadded(this@ActivityVigilPlotComplaintDetails, resources.getString(R.string.uploadDataFailed))
                }
            }

            override fun onFailure(call: Call<VigilComplaintDetailsWrapper>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(this@ActivityVigilPlotComplaintDetails, resources.getString(R.string.uploadDataFailed))
            }
        })

    }

    /**
     * Runs on the IO dispatcher. It decodes the file at currentPhotoPath at half width and height
     * (inSampleSize 2, so a 4000 by 3000 photo decodes to 2000 by 1500), encodes it as PNG and
     * wraps the bytes in a ModelImageUpload. With no recorded path it returns without adding
     * anything.
     */
    private fun handleCapturedImage(attachmentsRecycler: RecyclerView?, dialogImageAdapter: AttachDialogImageAdapter?) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val imageFile = File(currentPhotoPath ?: return@launch)

                // Decode and compress image
                val options = BitmapFactory.Options().apply {
                    inSampleSize = 2 // Adjust as needed
                }
                val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
                val byteArrayOutputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument has no effect; the size is reduced
                // later, in uploadImage.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()

                val imageData = ModelImageUpload()
                // In this class only encodedImage, imageBytes and the later filePath are read
                // back. The file name becomes the multipart file name in uploadImage.
                imageData.encodedImage = imageFile.name
                imageData.caption = "2"
                imageData.extension = "0"
                imageData.uploaded = true
                imageData.fileName = imageFile.absolutePath
                imageData.mimeType = "0"
                imageData.tag = "0"
                imageData.imageBytes = byteArray

                // The dialog adapter shares this list, which is why it is changed and refreshed on
                // the main thread below.
                withContext(Dispatchers.Main) {
                    images.add(imageData)
                    dialogImageAdapter?.notifyDataSetChanged()
                    attachmentsRecycler?.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the final JSON request: the complaint id (0 when absent), the remark as
     * officerRemark, the user id as modifiedBy, and one Photo document per image carrying its
     * server path. It posts the request through the cancelComplaint endpoint, and a numeric
     * statusCode of 200 sets RESULT_OK and finishes the screen.
     */
    private fun submitComplaint(context: Context, complaintData: VigilPendingPanchanamaData,caption: String) {
        // The user id comes from the USER_ID preferences file and is parsed as an integer, both
        // for modifiedBy and for each document's createdBy.
        val resp = "${context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE).getString("user_id", "")}"
        val paramObject = JsonObject()
        paramObject.addProperty("id",  complaintData.id?.toInt() ?: 0)
        paramObject.addProperty("officerRemark", caption)
        paramObject.addProperty("modifiedBy", resp.toInt())

        val citizenComplaintDocsArray = JsonArray()

        // With no images the array is sent empty, although showAttachDialog only starts the chain
        // when there is at least one photo.
        if (images.isNotEmpty()) {
            for (image in images) {
                val docObj = JsonObject()
                docObj.addProperty("complaintId", complaintData.id?.toInt() ?: 0)
                docObj.addProperty("docType", "Photo")
                docObj.addProperty("docTypeId", 27)
                docObj.addProperty("docPath", image.filePath)
                docObj.addProperty("createdBy", resp.toInt())
                docObj.addProperty("entity", "")
                citizenComplaintDocsArray.add(docObj)
            }
        }
        paramObject.add("citizenComplaintDocs", citizenComplaintDocsArray)
        Log.e("11 paramObject", "$paramObject")
        val retrofit = ApiClient.createRetrofit(context, Util.getRootUrl())
        val api = retrofit!!.create(ApiInterface::class.java)
        val observable = api.cancelComplaint(paramObject)
        observable!!.enqueue(object : Callback<ModelResultWrapper> {
            override fun onResponse(
                call: Call<ModelResultWrapper>,
                response: Response<ModelResultWrapper>
            ) {
                if (response.body() == null) {
                    // Here a missing body hides the dialog instead of dismissing it, and no toast
                    // is shown.
                    progressDialog.hide()
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                progressDialog.dismiss()
                // The status is compared as a number here, unlike the string checks in the other
                // callbacks.
                if (response.body()!!.statusCode == 200) {
                    try {
                        Log.e("11 Log", "success:")
                        val returnIntent = Intent()
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Other statuses are only logged; the progress dialog is already dismissed and
                    // the screen stays open.
                    Log.e("11 log", "Error: data no found")
                }
            }

            override fun onFailure(call: Call<ModelResultWrapper>, t: Throwable) {
                progressDialog.hide()
                Util.showLongToastPadded(this@ActivityVigilPlotComplaintDetails, resources.getString(R.string.uploadDataFailed))
            }
        })

    }

    /**
     * Stores the map and sets its base options. The marker, controls and camera move are applied
     * only when fine or coarse location permission is held; without either, the map keeps its
     * default view with no marker.
     */
    private fun setupMap(googleMap: GoogleMap) {
        try {
            this.googleMap = googleMap
            googleMap.uiSettings.isZoomGesturesEnabled = true
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            googleMap.isTrafficEnabled = false
            googleMap.isIndoorEnabled = false
            googleMap.isBuildingsEnabled = false
            if (ContextCompat.checkSelfPermission(
                    this@ActivityVigilPlotComplaintDetails,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this@ActivityVigilPlotComplaintDetails,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
            } else {
                googleMap.uiSettings.isMyLocationButtonEnabled = true
                googleMap.uiSettings.isCompassEnabled = true
                googleMap.uiSettings.isMapToolbarEnabled = false
                googleMap.uiSettings.isZoomControlsEnabled = true
                googleMap.uiSettings.isRotateGesturesEnabled = true
                // Uses the complaint's coordinates, which are (0.0, 0.0) when the complaint
                // carried none.
                val initialLocation = LatLng(latitude, longitude)
                Log.e("latitude", " $latitude long $longitude")
                // Anchoring at the bottom centre puts the pin's tip on the point itself.
                val initialLocationMarker = googleMap.addMarker(
                    MarkerOptions()
                        .anchor(0.5f, 1f)
                        .position(initialLocation)
                        .title(getString(R.string.your_initial_location))
                        .icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.ic_black_location_point)
                        )
                )
                initialLocationMarker!!.showInfoWindow()
                // The instant move places the camera first, and the animation then zooms to level
                // 16 around the same point.
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLng(initialLocation)
                )
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(initialLocation, 16f)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the visit form with this complaint's id converted to an Int and its mineral id. The
     * flags clear activities above an existing instance and start it in a new task.
     */
    private fun openVisitForm() {
        val intent = Intent(applicationContext, OfficerIllegalPlotVisit::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("vigilComplaintId", complaintData?.id?.toInt())
        intent.putExtra("vigilMineralId", complaintData?.mineralId)
        startActivity(intent)
        overridePendingTransition(R.anim.enter, R.anim.exit)
    }


    /**
     * Builds a new non-cancelable attach dialog on each call. It is left only through the cancel
     * or close controls, which clear images, or when a successful submission finishes the
     * activity.
     */
    private fun showAttachDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.layout_transportation_attachment_dialog)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.DialogScaleAnim
        val button = dialog.findViewById<TextView>(R.id.somethingWentWrongButton1)
        val ctl = dialog.findViewById<TextView>(R.id.cancelTV)
        val closeIV = dialog.findViewById<ImageView>(R.id.closeIV)
        val titleText = dialog.findViewById<TextView>(R.id.titleText)
        val remarkEditText = dialog.findViewById<TextView>(R.id.remarkEditText)
        val addItem = dialog.findViewById<TextView>(R.id.addItem)
        // Stored in the field so the camera callback can add the new photo to this dialog's list.
        attachmentsRecycler = dialog.findViewById(R.id.attachmentsRecycler)

        // Taking a photo needs camera permission. Without it, the permission is requested and this
        // tap takes no photo.
        addItem.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    this@ActivityVigilPlotComplaintDetails, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission(Manifest.permission.CAMERA, cameraRequestCode)
            } else {
                // Caps the photos at four: with 0 to 3 in the list the camera opens, and with 4 a
                // limit toast is shown.
                if (images.size < 4) {
                    dispatchTakePictureIntent()
                } else {
                    Util.showLongToastPadded(
                        this@ActivityVigilPlotComplaintDetails,
                        getString(R.string.vigil_image_limit)
                    )
                }
            }
        }

        attachmentsRecycler?.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter holds the same images list, so additions and removals made elsewhere appear
        // after notifyDataSetChanged.
        dialogImageAdapter =
            AttachDialogImageAdapter(images, object : RecyclerListClickListener {
                override fun onItemClick(position: Int, data: Any?, item: Any?) {
                    val view = data as? View
                    // Only taps on the delete icon remove an item; other views in the row are
                    // ignored.
                    if (view?.id == R.id.deleteIV) {
                        try {
                            images.removeAt(position)
                            dialogImageAdapter?.notifyDataSetChanged()
                            if (images.isEmpty()) {
                                attachmentsRecycler?.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        attachmentsRecycler?.adapter = dialogImageAdapter
        attachmentsRecycler?.isNestedScrollingEnabled = false

        titleText.text = context.getString(R.string.citizen_attach)
        // A remark and at least one photo are both required before the upload chain starts at
        // index 0; the remark reaches submitComplaint as officerRemark.
        button.setOnClickListener {
            val caption = remarkEditText.text.toString()
            if (caption.isEmpty()) {
                Util.showLongToastPadded(context, context.getString(R.string.enter_caption))
                return@setOnClickListener
            }
            if (images.isEmpty()) {
                Util.showLongToastPadded(context, context.getString(R.string.select_image))
                return@setOnClickListener
            }
            uploadImage(images[0], 0, caption)
        }

        ctl.setOnClickListener {
            // Discards every captured photo, so reopening the dialog starts with an empty list.
            images.clear()
            dialog.dismiss()
        }

        closeIV.setOnClickListener {
            images.clear()
            dialog.dismiss()
        }

        dialog.show()
    }

}
