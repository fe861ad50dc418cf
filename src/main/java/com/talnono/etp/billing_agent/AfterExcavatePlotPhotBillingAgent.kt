/*
 * Lets a billing agent attach up to four photos to a plot order after excavation. On start it
 * reads the plot and user ids from preferences and the order id from the intent. When online, it
 * fetches the order's photos and marks each slot they fill as captured, so tapping that slot opens
 * the photo; a free slot opens the camera instead. A new capture is decoded from the file the
 * camera wrote and stored at its slot's index. The GPS button refreshes the coordinates and
 * uploads each filled slot as its own multipart request; shared counters decide after the last
 * reply whether to finish.
 */
package com.talnono.etp.billing_agent

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talnono.etp.R
import com.talnono.etp.model.ModelGetExcavationWrapper
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Photo_Display
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Photos of a plot order after excavation, the counterpart of BeforeExcavatePlotPhotoBillingAgent on
 * the same layout. Photos already sent for the order with isExcavated "true" fill the four slots; new
 * ones are taken with the camera and sent with IsExacavated "true" when the GPS button is pressed.
 */
class AfterExcavatePlotPhotBillingAgent : AppCompatActivity() {
    private var plotId: String? = ""
    private var orderId: String? = ""
    private var userId: String? = ""
    private var latitude = 0.0
    private var longitude = 0.0
    private var gpsTracker: GPSTracker? = null
    /**
     * This is the file for the latest camera request. onActivityResult decodes from it, so only
     * one capture can be pending at a time.
     */
    private var photoPath: String? = null
    var gpsButton: Button? = null
    lateinit var progressDialog: Dialog
    val activityContext: Context = this@AfterExcavatePlotPhotBillingAgent
    /**
     * The four slot lists are index-aligned: entry i of each belongs to the same on-screen slot.
     */
    private val slotLayouts = ArrayList<RelativeLayout>()
    private val slotImages = ArrayList<ImageView>()
    private val slotLabels = ArrayList<TextView>()
    private val slotRemoveIcons = ArrayList<ImageView>()
    /** 1 where the slot shows a photo already on the server; tapping it then opens the photo. */
    private val slotCaptured = IntArray(4)
    /**
     * Indexed by slot. Entries with a bitmap are the ones uploadPhotos sends.
     */
    private val selectedPhotos = ArrayList<ModelImageUpload>()
    /**
     * Server photos with isExcavated "true", in reply order; slot i shows entry i.
     */
    var imageItems: ArrayList<ModelImageUpload> = ArrayList()
    /**
     * Counts replies, successes and failures alike, and is compared with totalPhotoCount.
     */
    var uploadedCount = 0
    /**
     * Starts at 0, becomes 1 while every reply so far succeeded, and 3 once any reply fails. 3 is
     * not reset until the next upload batch.
     */
    var uploadStatus = 0
    var totalPhotoCount = 0
    private var requiredPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.after_excavation)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.photos_after_excavationn)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        progressDialog = ProgressDialogs.createProgressDialog(this)
        // Missing preferences give empty strings, and those are then sent as PlotId and UserId.
        plotId = getSharedPreferences("PlotId", MODE_PRIVATE).getString("ploid", "")
        userId = getSharedPreferences("USER_ID", MODE_PRIVATE).getString("user_id", "")
        // Requires extras; starting this screen without any throws here.
        orderId = intent.extras!!.getString("orderid")
        Log.e("11 data", "$plotId $userId $orderId")

        slotLayouts.addAll(listOf(findViewById(R.id.slot1_layout), findViewById(R.id.slot2_layout),
            findViewById(R.id.slot3_layout), findViewById(R.id.slot4_layout)))
        slotImages.addAll(listOf(findViewById(R.id.slot1_image), findViewById(R.id.slot2_image),
            findViewById(R.id.slot3_image), findViewById(R.id.slot4_image)))
        slotLabels.addAll(listOf(findViewById(R.id.slot1_label), findViewById(R.id.slot2_label),
            findViewById(R.id.slot3_label), findViewById(R.id.slot4_label)))
        slotRemoveIcons.addAll(listOf(findViewById(R.id.img_delete_slot1), findViewById(R.id.img_delete_slot2),
            findViewById(R.id.img_delete_slot3), findViewById(R.id.img_delete_slot4)))
        // one placeholder entry per photo slot
        val model_image = ModelImageUpload()
        // The same placeholder object fills all four entries. onActivityResult puts a new object
        // into a slot rather than changing this shared one.
        for (i in 0..3) selectedPhotos.add(model_image)
        gpsButton = findViewById(R.id.btn_refresh_gps)
        // This screen does not use the layout's action button or remark field.
        findViewById<View>(R.id.btn_action).visibility = View.GONE
        findViewById<View>(R.id.edt_remark).visibility = View.GONE

        if (Util.isNetworkAvailable(activityContext)) {
            loadExcavationData()
        } else {
            // Offline, the slots are disabled, so neither the camera nor the photo viewer opens.
            // No fetch is retried later.
            for (layout in slotLayouts) layout.isEnabled = false
            Util.showLongToastPadded(activityContext, getString(R.string.out_of_network))
        }
        if (!BeforeExcavatePlotPhotoBillingAgent.hasPermissions(this, *requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, PERMISSION_REQUEST_CODE)
        }
        // Runs even while the permission request is pending. onRequestPermissionsResult runs it
        // again once coarse location is granted.
        refreshLocation()

        // A new tracker reads fresh coordinates on each press. They go into both the watermark and
        // the form fields of every upload in the batch.
        gpsButton!!.setOnClickListener {
            gpsTracker = GPSTracker(this)
            if (gpsTracker!!.canGetLocation) {
                latitude = gpsTracker!!.refreshLatitude()
                longitude = gpsTracker!!.refreshLongitude()
                // Only slots filled by a capture on this screen carry a bitmap; photos loaded from
                // the server do not count.
                if (selectedPhotos.any { it.bitmap != null }) {
                    if (!Util.isNetworkAvailable(activityContext)) {
                        Util.showLongToastResId(this, R.string.out_of_network)
                        return@setOnClickListener
                    }
                    uploadPhotos()
                } else {
                    Toast.makeText(applicationContext, R.string.noimage_selcted_messg, Toast.LENGTH_LONG).show()
                }
            } else {
                promptForGps()
            }
        }
        for (i in slotLayouts.indices) {
            slotLayouts[i].setOnClickListener {
                // Slot i sends request code i+1, so onActivityResult can map the result back to
                // index i.
                if (slotCaptured[i] == 0) takePhoto(i + 1) else showPhoto(i)
            }
        }
    }

    /**
     * Without camera permission this only asks for it and returns, so the user taps the slot again
     * once it is granted. On a device without a camera nothing happens, and any exception shows
     * the no-camera toast.
     */
    private fun takePhoto(requestCode: Int) {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
                return
            }
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                dispatchTakePictureIntent(requestCode)
            }
        } catch (e: Exception) {
            Toast.makeText(applicationContext, R.string.no_camera_message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * i matches an imageItems index, because loadExcavationData fills slots from index 0 in that
     * list's order.
     */
    private fun showPhoto(i: Int) {
        try {
            val intent = Intent(activityContext, Photo_Display::class.java)
            intent.putExtra("link", imageItems[i].fileName)
            activityContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // createTempFile inserts random digits between prefix and suffix, so two captures in the
        // same second still get separate files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val image = File.createTempFile(
            "JPEG_" + timeStamp + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        photoPath = image.absolutePath
        return image
    }

    /**
     * With EXTRA_OUTPUT the camera writes the full image to the file instead of returning it in
     * the result intent. That is why onActivityResult decodes photoPath.
     */
    private fun dispatchTakePictureIntent(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // only when a camera app can handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photo: File? = null
            try {
                photo = createImageFile()
            } catch (ex: IOException) {
                Toast.makeText(this, R.string.something_went, Toast.LENGTH_LONG).show()
            }
            if (photo != null) {
                // getUriForFile throws if no FileProvider with this authority is declared for the
                // app.
                val photoUri: Uri = FileProvider.getUriForFile(this, "com.talnono.etp.private.fileprovider", photo)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled capture or another request code leaves the slot as it was.
        if (requestCode in 1..4 && resultCode == RESULT_OK) {
            val slot = requestCode - 1
            try {
                val bitmap = BitmapFactory.decodeFile(photoPath)
                slotImages[slot].setImageBitmap(bitmap)
                slotLabels[slot].visibility = View.GONE
                // slotCaptured stays 0, so tapping the slot again retakes and replaces this photo.
                slotRemoveIcons[slot].visibility = View.GONE
                slotImages[slot].visibility = View.VISIBLE
                val model_image = ModelImageUpload()
                // Keeps only the file name after the last slash, such as JPEG_<time>_<digits>.jpg;
                // uploadPhotos sends it as the part's file name.
                model_image.encodedImage = photoPath!!.substring(photoPath!!.lastIndexOf("/") + 1)
                model_image.fileName = photoPath
                model_image.bitmap = bitmap
                model_image.extension = "0"
                model_image.description = plotId
                selectedPhotos[slot] = model_image
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Prefers the location cached in Util. A cached latitude of zero or below counts as missing,
     * and a fresh fix is read from the tracker.
     */
    private fun refreshLocation() {
        gpsTracker = GPSTracker(this)
        if (gpsTracker!!.canGetLocation) {
            latitude = Util.lastLatitude
            longitude = Util.lastLongitude
            if (latitude <= 0.0) {
                latitude = gpsTracker!!.refreshLatitude()
                longitude = gpsTracker!!.refreshLongitude()
            }
        } else {
            promptForGps()
        }
    }

    /**
     * Warns when the device has no GPS provider. When one exists but is switched off, it asks the
     * tracker to enable it. Both callers assign gpsTracker first, so the non-null assertions hold.
     */
    private fun promptForGps() {
        if (!gpsTracker!!.hasGpsProvider(this)) {
            Util.showLongToastPlain(this, resources.getString(R.string.your_device_doesn_t_have_gps_provides))
        }
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && gpsTracker!!.hasGpsProvider(this)) {
            gpsTracker!!.enableLocation(this, activityContext)
        }
    }

    private fun loadExcavationData() {
        progressDialog.show()
        val api = ApiClient.createRetrofit(activityContext, Util.rootUrl)!!.create(ApiInterface::class.java)
        val call: Call<ModelGetExcavationWrapper>? = api.getPlotPhoto(plotId, orderId)
        Log.e("11 request ", call!!.request().toString())
        call.enqueue(object : Callback<ModelGetExcavationWrapper> {
            override fun onResponse(call: Call<ModelGetExcavationWrapper>, response: Response<ModelGetExcavationWrapper>) {
                progressDialog.dismiss()
                // A reply without a body, such as an HTTP error response, only logs. The slots
                // stay free.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                if (response.body()!!.statusCode == 200) {
                    imageItems.clear()
                    for (item in response.body()!!.modelOrderNumberDetails.orEmpty()) {
                        // This is a string comparison: only the exact text "true" counts.
                        if (item.isExcavated.equals("true")) {
                            val model_image = ModelImageUpload()
                            model_image.fileName = item.imagePath
                            imageItems.add(model_image)
                        }
                    }
                    // Photos beyond the fourth stay in imageItems but are not shown.
                    for (i in 0 until minOf(imageItems.size, 4)) {
                        Glide.with(activityContext)
                            .load(imageItems[i].fileName)
                            .placeholder(R.drawable.loading)
                            .centerCrop().dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error_image)
                            .into(slotImages[i])
                        slotLabels[i].text = ""
                        slotImages[i].visibility = View.VISIBLE
                        slotRemoveIcons[i].visibility = View.GONE
                        slotCaptured[i] = 1
                    }
                    // When the server already has four photos, the GPS button is hidden, which
                    // removes the upload path on this screen.
                    if (imageItems.size >= 4) gpsButton!!.visibility = View.GONE
                } else {
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.data_no_found))
                }
            }

            override fun onFailure(call: Call<ModelGetExcavationWrapper>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_went))
            }
        })
    }

    private fun uploadPhotos() {
        uploadStatus = 0
        uploadedCount = 0
        // Counted before sending, so reportUploadResult can tell when the last reply has arrived;
        // two filled slots give 2.
        totalPhotoCount = selectedPhotos.count { it.bitmap != null }
        for (photo in selectedPhotos) {
            if (photo.bitmap == null) continue
            var rawByte: ByteArray? = null
            try {
                // The watermark stamps the current coordinates and time. If it or the compression
                // throws, rawByte stays null and the part is sent with an empty body.
                val watermarked = Util.addWatermark(
                    applicationContext, photo.bitmap!!,
                    "Lat/Long - " + latitude + "," + longitude + ", Date - " + Util.getDateTimeDisplay()
                )
                rawByte = Util.compressBitmap(watermarked, applicationContext)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            progressDialog.show()
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("PlotId", "" + plotId)
                .addFormDataPart("Latitude", latitude.toString())
                .addFormDataPart("Longitude", longitude.toString())
                .addFormDataPart("Remark", "Invoice")
                .addFormDataPart("UserId", "" + userId)
                .addFormDataPart("IsExacavated", "true")
                .addFormDataPart("ImagePath", "")
                .addFormDataPart("PlotAssignId", orderId.toString())
                .addFormDataPart("files", photo.encodedImage, RequestBody.create(MultipartBody.FORM, rawByte ?: ByteArray(0)))
            val call: Call<ModelPhotoResponce?>? = ApiClient.createRetrofit(this, Util.rootUrl)!!
                .create(ApiInterface::class.java).saveExcavatedPlotPhotos(builder.build())
            call!!.enqueue(object : Callback<ModelPhotoResponce?> {
                override fun onResponse(call: Call<ModelPhotoResponce?>, response: Response<ModelPhotoResponce?>) {
                    progressDialog.dismiss()
                    uploadedCount = uploadedCount + 1
                    // Upload replies carry statusCode as the string "200", unlike the number
                    // checked in loadExcavationData.
                    if (response.body()?.statusCode == "200") {
                        if (uploadStatus != 3) uploadStatus = 1
                    } else {
                        uploadStatus = 3
                    }
                    // Trace with three photos where the second fails: the status goes 1, then 3,
                    // and stays 3. After the third reply the count is 3 of 3, so the failure toast
                    // shows.
                    reportUploadResult()
                }

                override fun onFailure(call: Call<ModelPhotoResponce?>, t: Throwable) {
                    Log.e(ContentValues.TAG, t.toString())
                    progressDialog.dismiss()
                    uploadedCount = uploadedCount + 1
                    uploadStatus = 3
                    reportUploadResult()
                }
            })
        }
    }

    /**
     * Does nothing until every request has answered. It finishes only when all succeeded;
     * otherwise it stays open with the failure toast so the user can press the button again.
     */
    private fun reportUploadResult() {
        if (uploadedCount == totalPhotoCount) {
            if (uploadStatus == 1) {
                Util.showLongToastPlain(applicationContext, getString(R.string.Files_uploaded))
                finish()
            } else {
                Util.showLongToastPlain(applicationContext, getString(R.string.Uploading_failed))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reads the current permission state rather than grantResults, and shows one denied toast
        // for each permission still missing.
        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION) {
                    refreshLocation()
                }
            } else {
                Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * takePhoto reuses this code for its camera-only request, so both answers arrive in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 1
    }
}
