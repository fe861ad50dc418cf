/*
 * Captures up to four camera photos of a plot, stamps each with its position and time, and uploads
 * each one as its own multipart request. It also shows the photos the server already holds for the
 * same plot and order. onCreate reads the plot id and user id from shared preferences and the
 * order id from the launching intent, fills selectedPhotos with four placeholder slots, and
 * fetches existing photos through loadExcavationData. Tapping an empty slot checks camera
 * permission, creates a file through createImageFile and starts the camera; onActivityResult then
 * decodes that file and stores a ModelImageUpload at the matching selectedPhotos index. The GPS
 * button refreshes latitude and longitude and, if any slot bitmap exists, calls uploadPhotos,
 * whose callbacks share uploadedCount, totalPhotoCount and uploadStatus with reportUploadResult to
 * decide when every request has finished and whether to close the screen.
 */
package com.talnono.etp.billing_agent

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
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
import retrofit2.Retrofit
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BeforeExcavatePlotPhotoBillingAgent : AppCompatActivity() {
    /**
     * Each slot flag is 0 until loadExcavationData fills that slot with a server photo and sets it
     * to 1. A slot at 1 opens the preview on tap instead of the camera. onActivityResult never
     * sets these flags, so tapping a slot that holds a fresh capture starts the camera again, and
     * the new capture replaces the old entry.
     */
    var slot1Captured = 0
    var slot2Captured = 0
    var slot3Captured = 0
    var slot4Captured = 0
    /**
     * Absolute path of the latest file made by createImageFile; each new capture overwrites it,
     * and onActivityResult reloads it from photoFile before decoding.
     */
    private var photoPath: String? = null
    var gpsButton: Button? = null
    private var userId: String? = ""
    private var submitButton: Button? = null
    /**
     * Coordinates sent with every upload and drawn into its watermark; set by refreshLocation and
     * overwritten with fresh tracker readings when the GPS button is pressed.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var gpsTracker: GPSTracker? = null
    private var userIdValue: Long? = null
    private var remarkInput: EditText? = null
    /**
     * Request code for the startup permission request; onRequestPermissionsResult never reads the
     * code, so sharing the value 1 with PERMISSION_REQUEST_CODE has no effect.
     */
    private var locationPermissionRequestCode = 1
    /**
     * Decoded capture for slot 2. Together with slot1Bitmap, slot3Bitmap and slot4Bitmap it
     * decides whether the GPS button starts an upload.
     */
    private var slot2Bitmap: Bitmap? = null
    /**
     * Both are requested together at startup; a grant of coarse location triggers refreshLocation
     * in onRequestPermissionsResult.
     */
    private var requiredPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA
    )

    /**
     * Opens Photo_Display with the server photo at index i of imageItems as its "link" extra.
     * imageItems holds only photos fetched by loadExcavationData, so a slot index past its size
     * (index 2 when two server photos exist) throws IndexOutOfBoundsException, which the catch
     * only prints. A locally captured photo is therefore never opened here.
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

    /**
     * Runs after each photo finishes or fails, and acts only once uploadedCount has caught up with
     * totalPhotoCount. uploadStatus 1 means no photo in this run failed, so the screen closes. Any
     * other value, including the 3 left by a single failure, shows the failure toast and keeps the
     * screen open so the button can be pressed again.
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

    /**
     * Sends every filled slot as its own multipart request. A first pass counts the entries with a
     * non-null encodedImage into totalPhotoCount after resetting the counters, so a repeated press
     * starts fresh. The second pass stamps, compresses and enqueues each counted photo. Example:
     * with slots 1 and 3 captured, totalPhotoCount is 2. If slot 1 returns "200" and slot 3 fails,
     * uploadStatus ends at 3 whichever reply comes first, and the failure toast shows after the
     * second reply.
     */
    private fun uploadPhotos() {
        var uploadTotal = 0
        uploadStatus = 0
        uploadedCount = 0
        for (i in selectedPhotos.indices) {
            if (selectedPhotos[i].encodedImage != null) {
                uploadTotal = uploadTotal + 1
            }
        }
        totalPhotoCount = uploadTotal
        for (r in selectedPhotos.indices) {
            if (selectedPhotos[r].encodedImage != null) {
                var encodedImage: String? = ""
                var rawByte: ByteArray? = null
                try {
                    val slotBitmap = selectedPhotos[r].bitmap
                    // The text is built at upload time, so it carries the coordinates and date of
                    // the button press rather than those of the capture. For example, latitude
                    // 12.5 and longitude 77.6 give "Lat/Long - 12.5,77.6, Date - " followed by
                    // Util.getDateTimeDisplay(). addWatermark draws on a copy, so the slot bitmap
                    // stays unmarked and a second press does not stamp it twice.
                    val watermarked = addWatermark(
                        applicationContext,
                        slotBitmap,
                        "Lat/Long - " + latitude + "," + longitude + ", Date - " + Util.getDateTimeDisplay()
                    )
                    // The bytes returned by Util.compressBitmap become the content of the files
                    // part below.
                    rawByte = Util.compressBitmap(watermarked, applicationContext)
                    encodedImage = selectedPhotos[r].encodedImage
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If stamping or compression throws, for instance because a null bitmap hits
                    // the !! in addWatermark, no request is sent for this photo. It still counts
                    // as finished and failed, so the completion check can reach totalPhotoCount.
                    uploadedCount = uploadedCount + 1
                    uploadStatus = 3
                    reportUploadResult()
                    continue
                }
                // The same dialog is shown before each request and dismissed in each callback, so
                // the first reply to arrive hides it.
                progressDialog.show()
                // Only the coordinates, plot id, user id and order id vary. Remark is always
                // "Invoice", IsExacavated is "false" and ImagePath is empty. The "" + plotId
                // concatenation turns a null id into the text "null".
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "PlotId",
                        "" + plotId
                    ).addFormDataPart("Latitude", latitude.toString())
                    .addFormDataPart(
                        "Longitude",
                        longitude.toString()
                    ).addFormDataPart("Remark", "Invoice")
                    .addFormDataPart("UserId", "" + userId).addFormDataPart(
                        "IsExacavated",
                        "false"
                    )
                    .addFormDataPart("ImagePath", "")
                    .addFormDataPart("PlotAssignId", orderId.toString())
                try {
                    // The files part uses the stored file name as its filename and the compressed
                    // bytes as its content. If rawByte is null the !! throws, and the catch sends
                    // the same part with an empty body instead.
                    builder.addFormDataPart(
                        "files",
                        encodedImage,
                        RequestBody.create(MultipartBody.FORM, rawByte!!)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    builder.addFormDataPart(
                        "files",
                        encodedImage,
                        RequestBody.create(MultipartBody.FORM, "")
                    )
                }
                // A new Retrofit instance is built for each photo from Util.rootUrl, and
                // saveExcavatedPlotPhotos posts the finished multipart body.
                val retrofit: Retrofit? = ApiClient.createRetrofit(
                    this@BeforeExcavatePlotPhotoBillingAgent,
                    Util.Companion.rootUrl
                )
                val call: Call<ModelPhotoResponce?>? =
                    retrofit!!.create(ApiInterface::class.java).saveExcavatedPlotPhotos(builder.build())
                Log.e("11 requirest:    ", call!!.request().toString())
                // Requests are asynchronous and replies may arrive in any order; only the shared
                // counters tie them together.
                call.enqueue(object : Callback<ModelPhotoResponce?> {
                    override fun onResponse(
                        call: Call<ModelPhotoResponce?>,
                        response: Response<ModelPhotoResponce?>
                    ) {
                        progressDialog.dismiss()
                        uploadedCount = uploadedCount + 1
                        if (response.body() != null) {
                            Log.e(
                                ContentValues.TAG,
                                "onResponse:    " + response.body()!!.statusCode
                            )
                            // A reply counts as a success only when its body's statusCode is the
                            // string "200". Once any photo has set uploadStatus to 3, later
                            // successes leave it at 3.
                            if (response.body()!!.statusCode == "200") {
                                if (uploadStatus != 3) uploadStatus = 1
                            } else {
                                uploadStatus = 3
                            }
                        } else {
                            // A missing body, as Retrofit gives for a non-2xx HTTP reply, counts
                            // as a failure.
                            uploadStatus = 3
                        }
                        reportUploadResult()
                    }

                    // Network and conversion errors end here. They count toward uploadedCount like
                    // any reply, so the completion check is still reached.
                    override fun onFailure(call: Call<ModelPhotoResponce?>, t: Throwable) {
                        Log.e(ContentValues.TAG, t.toString())
                        progressDialog.dismiss()
                        uploadedCount = uploadedCount + 1
                        uploadStatus = 3
                        reportUploadResult()
                    }
                })
            } else {
                // An entry with no encodedImage is skipped, but the completion check is repeated
                // inline. It passes when uploadedCount already equals totalPhotoCount at this
                // point. One case is when no entry was counted: both are 0 and uploadStatus is 0,
                // so the failure toast shows for each skipped entry. Another is when every counted
                // photo failed in the catch above.
                if (uploadedCount == totalPhotoCount) {
                    if (uploadStatus == 1) {
                        Util.showLongToastPlain(
                            applicationContext,
                            getString(R.string.Files_uploaded)
                        )
                        finish()
                    } else {
                        Util.showLongToastPlain(
                            applicationContext,
                            getString(R.string.Uploading_failed)
                        )
                    }
                }
            }
        }
    }

    /**
     * Set by createImageFile and read back in onActivityResult; the camera writes into this file
     * because its content URI is passed as EXTRA_OUTPUT.
     */
    private var photoFile: File? = null
    /**
     * Set to 1 when the first decode block in onActivityResult throws; the second block then
     * decodes once more and clears it back to 0.
     */
    private var decodeRetryFlag = 0
    /**
     * Read from the "PlotId" preferences in onCreate; sent with every upload and used to fetch the
     * existing photos.
     */
    private var plotId: String? = ""
    /**
     * Shared by uploadPhotos, its callbacks and reportUploadResult. totalPhotoCount is fixed at
     * the start of a run and uploadedCount grows by one per finished or failed photo. uploadStatus
     * starts at 0, becomes 1 on a "200" reply and stays at 3 after any failure.
     */
    var uploadedCount = 0
    var uploadStatus = 0
    var totalPhotoCount = 0
    /**
     * Replaced in onCreate by the "orderid" intent extra, which is null when the key is absent;
     * sent as PlotAssignId and passed to getPlotPhoto.
     */
    private var orderId: String? = "0"

    /**
     * Asks for a single permission when it is not yet granted, making the same request whether or
     * not a rationale is suggested; the answer arrives in onRequestPermissionsResult. When the
     * permission is already granted, it only shows a toast made of the permission name followed by
     * the granted text.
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
        } else {                                // permission is granted
            Toast.makeText(
                this, permission +
                        getString(R.string.permission_granted_text),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Creates an empty, uniquely named JPEG file to receive a camera capture, and records it in
     * photoFile and photoPath for onActivityResult. createTempFile inserts random digits between
     * the prefix and ".jpg", so two captures in the same second still get separate files.
     * fromCache true selects the app's own external pictures folder and false the shared public
     * pictures folder; only true is passed here.
     */
    @Throws(IOException::class)
    private fun createImageFile(fromCache: Boolean): File {
        val myLocale = Locale("en") // this is your target language
        // Locale.setDefault changes the default for the whole process, not just this method. The
        // timestamp below is formatted with Locale.ENGLISH, so its digits do not depend on the
        // device language.
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.locale = myLocale
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val image = File.createTempFile(
            "JPEG_" + timeStamp + "_",  /* prefix */".jpg",  /* suffix */
            if (fromCache) getExternalFilesDir(Environment.DIRECTORY_PICTURES) else Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            /* directory */
        )
        photoFile = image
        photoPath = image.absolutePath
        return image
    }

    /**
     * Starts the camera for one slot, and requestCode tells onActivityResult which slot the result
     * belongs to. Nothing starts when no app handles ACTION_IMAGE_CAPTURE or the file cannot be
     * created; the latter also shows a toast.
     */
    private fun dispatchTakePictureIntent(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // only when a camera app can handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photo: File? = null
            try {
                photo = createImageFile(true)
            } catch (ex: IOException) {
                Toast.makeText(this, R.string.something_went, Toast.LENGTH_LONG).show()
            }
            if (photo != null) {
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover the capture folder, otherwise getUriForFile throws
                // IllegalArgumentException.
                val photoUri: Uri = FileProvider.getUriForFile(
                    this,
                    "com.talnono.etp.private.fileprovider",
                    photo
                )
                // With EXTRA_OUTPUT the camera writes the full image into the file, and
                // onActivityResult ignores the returned intent and decodes from photoFile.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    /**
     * Fills latitude and longitude, preferring the last position cached in Util and asking the
     * GPSTracker only when the cached latitude is 0.0 or below. When the tracker cannot give a
     * location, it warns if the device has no GPS provider; if the provider exists but is switched
     * off, it asks the tracker to enable location. Called from onCreate and again once coarse
     * location is granted.
     */
    private fun refreshLocation() {
        // A new GPSTracker is built on each call and replaces the previous one in gpsTracker.
        gpsTracker = GPSTracker(this)

        if (gpsTracker!!.canGetLocation) {
            latitude = Util.Companion.lastLatitude
            longitude = Util.Companion.lastLongitude
            if (latitude <= 0.0) {
                latitude = gpsTracker!!.refreshLatitude()!!
                longitude = gpsTracker!!.refreshLongitude()!!
            }
        } else {
            if (!gpsTracker!!.hasGpsProvider(this@BeforeExcavatePlotPhotoBillingAgent)) {
                Util.Companion.showLongToastPlain(
                    this, this.resources.getString(R.string.your_device_doesn_t_have_gps_provides)
                )
            }
            val manager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker!!.hasGpsProvider(this@BeforeExcavatePlotPhotoBillingAgent)) {
                    gpsTracker!!.enableLocation(
                        this@BeforeExcavatePlotPhotoBillingAgent,
                        activityContext
                    )
                }
            }
        }
    }

    /**
     * Fetches the photos already stored for plotId and orderId and shows up to four of them in the
     * slots. Only entries whose isExcavated equals the string "false" are kept. The first kept
     * entry goes to slot 1, the second to slot 2 and so on; a fifth or later entry stays in
     * imageItems but is not shown. Each filled slot gets its captured flag set to 1, so taps open
     * the preview.
     */
    private fun loadExcavationData() {
        progressDialog.show()
        val retrofit: Retrofit? = ApiClient.createRetrofit(activityContext, Util.Companion.rootUrl)
        val api: ApiInterface = retrofit!!.create(ApiInterface::class.java)
        val call: Call<ModelGetExcavationWrapper>? = api.getPlotPhoto(plotId, orderId)
        Log.e("11 plotType userid ", call!!.request().toString())
        call.enqueue(object : Callback<ModelGetExcavationWrapper> {
            override fun onResponse(
                call: Call<ModelGetExcavationWrapper>,
                response: Response<ModelGetExcavationWrapper>
            ) {
                progressDialog.dismiss()
                // A null body, as on a non-2xx HTTP reply, is only logged and leaves the slots
                // empty.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                } else {
                    // Here statusCode is compared as an Int, while upload replies compare it with
                    // the string "200"; the two use different response models.
                    if (response.body()!!.statusCode == 200) {
                        try {
                            val list: ArrayList<ModelGetExcavationWrapper.modelGetExcavationResponseData>? =
                                response.body()!!.modelOrderNumberDetails
                            // Cleared before refilling, so an index into imageItems always matches
                            // the slot index that showPhoto is given.
                            imageItems.clear()
                            // When the body has no list, list!! throws before any slot is filled,
                            // and the catch below only prints it.
                            for (x in list!!.indices) {
                                if (list[x].isExcavated.equals("false")) {
                                    val model_image = ModelImageUpload()
                                    // fileName holds the server's image path, which Glide loads
                                    // below and showPhoto passes on.
                                    model_image.fileName = list[x].imagePath
                                    imageItems.add(model_image)
                                    Log.e("11 url", list[x].imagePath!!)
                                }
                            }
                            for (i in imageItems.indices) {
                                if (i == 0) {
                                    // Glide loads the URL asynchronously with a loading
                                    // placeholder and an error image, and caches both the original
                                    // and the transformed data on disk.
                                    Glide.with(activityContext)
                                        .load(imageItems[i].fileName)
                                        .placeholder(R.drawable.loading)
                                        .centerCrop().dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error_image)
                                        .into(
                                            slot1Image!!
                                        )
                                    slot1Label!!.text = ""
                                    slot1Image!!.visibility = View.VISIBLE
                                    slot1RemoveIcon!!.visibility = View.GONE
                                    slot1Captured = 1
                                } else if (i == 1) {
                                    Glide.with(activityContext)
                                        .load(imageItems[i].fileName)
                                        .placeholder(R.drawable.loading)
                                        .centerCrop().dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error_image)
                                        .into(
                                            slot2Image!!
                                        )
                                    // Once filled, slots 2 and 3 have their layouts disabled, so
                                    // their own click listeners no longer fire. Slots 1 and 4 stay
                                    // enabled and open the preview through the captured flag.
                                    slot2Layout!!.isEnabled = false
                                    slot2Label!!.text = ""
                                    slot2Image!!.visibility = View.VISIBLE
                                    slot2RemoveIcon!!.visibility = View.GONE
                                    slot2Captured = 1
                                } else if (i == 2) {
                                    Glide.with(activityContext)
                                        .load(imageItems[i].fileName)
                                        .placeholder(R.drawable.loading)
                                        .centerCrop().dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error_image)
                                        .into(
                                            slot3Image!!
                                        )
                                    slot3Layout!!.isEnabled = false
                                    slot3Label!!.text = ""
                                    slot3Image!!.visibility = View.VISIBLE
                                    slot3RemoveIcon!!.visibility = View.GONE
                                    slot3Captured = 1
                                } else if (i == 3) {
                                    Glide.with(activityContext)
                                        .load(imageItems[i].fileName)
                                        .placeholder(R.drawable.loading)
                                        .centerCrop().dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error_image)
                                        .into(
                                            slot4Image!!
                                        )
                                    slot4Image!!.visibility = View.VISIBLE
                                    slot4RemoveIcon!!.visibility = View.GONE
                                    slot4Label!!.text = ""
                                    slot1Label!!.text = ""
                                    slot2Label!!.text = ""
                                    slot3Label!!.text = ""
                                    slot4Captured = 1
                                    // With a fourth server photo every slot is taken, so the GPS
                                    // button that starts uploads is hidden.
                                    gpsButton!!.visibility = View.GONE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Any statusCode other than 200 is reported to the user as no data found.
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        val message = resources.getString(R.string.data_no_found)
                        Util.Companion.showLongToastPadded(applicationContext, message)
                    }
                }
            }

            // A network failure only shows a toast, and the slots stay empty and tappable for new
            // captures.
            override fun onFailure(call: Call<ModelGetExcavationWrapper>, t: Throwable) {
                progressDialog.dismiss()
                val message = resources.getString(R.string.something_went)
                Util.Companion.showLongToastPadded(applicationContext, message)
            }
        })
    }

    /////// add watermark/////////
    fun addWatermark(gContext: Context, bitmap: Bitmap?, gText: String): Bitmap {
        // Returns a mutable copy of bitmap with gText drawn at the bottom-left in near-white 12 dp
        // text; the input bitmap itself is not drawn on. The size follows screen density, not
        // photo resolution: on a density of 3.0 the text size is 36 pixels. A null bitmap throws
        // at the !! below, and uploadPhotos catches that as a failed photo.
        val resources = gContext.resources
        val scale = resources.displayMetrics.density
        val iGalleryBitmap = bitmap!!
        // Canvas needs a mutable bitmap, hence the copy with mutable true. A bitmap whose config
        // is null is copied as ARGB_8888.
        var galleryBitmap = iGalleryBitmap.copy(
            iGalleryBitmap.config ?: Bitmap.Config.ARGB_8888, true
        )
        val galleryCanvas = Canvas(galleryBitmap)

        //add some decoration to the Text
        val galleryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // text color - #FCFCFC
        galleryPaint.setColor(Color.rgb(252, 252, 252))
        // text size in pixels

        galleryPaint.setTextSize((12 * scale).toInt().toFloat())

        galleryPaint.setShadowLayer(1f, 0f, 1f, Color.WHITE)

        // draw text at the bottom-left of the Canvas

        val bounds = Rect()
        galleryPaint.getTextBounds(gText, 0, gText.length, bounds)

        // x is 30 pixels from the left edge, and y is the bitmap height, which drawText uses as
        // the text baseline. The text therefore sits on the bottom edge of the photo.
        var x = 30
        var y = galleryBitmap.height
        Log.e(
            "11 value",
            "" + (galleryBitmap.width - bounds.width()) / 3 + "," + (galleryBitmap.height + bounds.height()) / 3
        )
        galleryCanvas.drawText(gText, x.toFloat(), y.toFloat(), galleryPaint)
        return galleryBitmap
    }

    var slot1Image: ImageView? = null
    var slot2Image: ImageView? = null
    var slot3Image: ImageView? = null
    var slot4Image: ImageView? = null
    var slot1Layout: RelativeLayout? = null
    var slot2Layout: RelativeLayout? = null
    var slot3Layout: RelativeLayout? = null
    var slot4Layout: RelativeLayout? = null
    var slot1PreviewLayout: RelativeLayout? = null
    var slot2PreviewLayout: RelativeLayout? = null
    var slot3PreviewLayout: RelativeLayout? = null
    var slot4PreviewLayout: RelativeLayout? = null
    /**
     * Always holds four entries, index 0 to 3 for slots 1 to 4. onCreate adds one shared
     * placeholder object four times, and each capture replaces its own index with a new object.
     * uploadPhotos treats an entry as filled when its encodedImage is non-null.
     */
    private val selectedPhotos = ArrayList<ModelImageUpload>()
    val activityContext: Context = this@BeforeExcavatePlotPhotoBillingAgent

    /**
     * Server photos from loadExcavationData, indexed like the slots; showPhoto reads its link from
     * here.
     */
    var imageItems: ArrayList<ModelImageUpload> = ArrayList()
    var slot1Label: TextView? = null
    var slot2Label: TextView? = null
    var slot3Label: TextView? = null
    var slot4Label: TextView? = null
    var slot1RemoveIcon: ImageView? = null
    var slot2RemoveIcon: ImageView? = null
    var slot3RemoveIcon: ImageView? = null
    var slot4RemoveIcon: ImageView? = null
    /**
     * Handles the camera result for the slot given by request code 1 to 4, but only when the
     * result is RESULT_OK; a cancelled capture or any other code goes straight to super. Each
     * branch decodes the file from photoFile, shows it, keeps the bitmap in that slot's field and
     * replaces that slot's selectedPhotos entry. encodedImage is set to the text after the last
     * slash: "/x/Pictures/JPEG_a_123.jpg" gives "JPEG_a_123.jpg".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var rotatedBitmap: Bitmap? = null
        var fileName: String? = ""
        if (requestCode == SLOT1_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                var storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                photoPath = photoFile?.absolutePath
                // decodeFile returns null instead of throwing when the file is missing or cannot
                // be decoded, so a null bitmap can reach the slot view and its entry.
                rotatedBitmap = BitmapFactory.decodeFile(photoPath)
                slot1Image!!.setImageBitmap(rotatedBitmap)
            } catch (e: Exception) {
                try {
                    // Only an Exception from the block above, such as a null slot1Image, sets the
                    // retry flag, and the second block then decodes the same path once more.
                    decodeRetryFlag = 1
                    e.printStackTrace()
                } catch (ex: Exception) {
                    return
                }
            }
            try {
                if (decodeRetryFlag == 1) {
                    decodeRetryFlag = 0
                    rotatedBitmap = BitmapFactory.decodeFile(photoPath)
                    slot1Image!!.setImageBitmap(rotatedBitmap)
                }
                slot1Image!!.setImageBitmap(rotatedBitmap)
                slot1Bitmap = rotatedBitmap
                slot1Label!!.visibility = View.GONE
                slot1RemoveIcon!!.visibility = View.GONE
                slot1Image!!.visibility = View.VISIBLE
                //////// selected image //////////
                try {
                    // If photoPath is null, the !! throws, the catch prints it and fileName stays
                    // "". An empty but non-null name still makes uploadPhotos count this slot.
                    fileName = photoPath!!.substring(photoPath!!.lastIndexOf("/") + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val model_image = ModelImageUpload()
                model_image.encodedImage = fileName
                model_image.fileName = photoPath
                model_image.extension = "0"
                model_image.description = plotId
                model_image.bitmap = rotatedBitmap
                // Index 0 exists only because onCreate added four placeholders. Without them this
                // set would throw, and the catch below would return without a message.
                selectedPhotos[0] = model_image
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == SLOT2_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                var storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

                photoPath = photoFile?.absolutePath
                rotatedBitmap = BitmapFactory.decodeFile(photoPath)
                slot2Image!!.setImageBitmap(rotatedBitmap)
            } catch (e: Exception) {
                try {
                    decodeRetryFlag = 1
                    e.printStackTrace()
                } catch (ex: Exception) {
                    return
                }
            }
            try {
                if (decodeRetryFlag == 1) {
                    decodeRetryFlag = 0
                    rotatedBitmap = BitmapFactory.decodeFile(photoPath)
                    slot2Image!!.setImageBitmap(rotatedBitmap)
                }
                slot2Label!!.visibility = View.GONE
                slot2Bitmap = rotatedBitmap
                slot2Image!!.setImageBitmap(rotatedBitmap)
                slot2RemoveIcon!!.visibility = View.GONE
                slot2Image!!.visibility = View.VISIBLE

                //////// selected image //////////
                try {
                    fileName = photoPath!!.substring(photoPath!!.lastIndexOf("/") + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val model_image = ModelImageUpload()
                model_image.encodedImage = fileName
                model_image.fileName = photoPath
                model_image.bitmap = rotatedBitmap
                model_image.extension = "0"
                model_image.description = plotId
                // Slot n always maps to index n - 1, so slot 2 replaces index 1.
                selectedPhotos.set(1, model_image)
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == SLOT3_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                var storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

                photoPath = photoFile?.absolutePath
                rotatedBitmap = BitmapFactory.decodeFile(photoPath)
                slot3Image!!.setImageBitmap(rotatedBitmap)
            } catch (e: Exception) {
                try {
                    decodeRetryFlag = 1
                    e.printStackTrace()
                } catch (ex: Exception) {
                    return
                }
            }
            try {
                if (decodeRetryFlag == 1) {
                    rotatedBitmap = BitmapFactory.decodeFile(photoPath)
                    decodeRetryFlag = 0
                    slot3Image!!.setImageBitmap(rotatedBitmap)
                }
                try {
                    fileName = photoPath!!.substring(photoPath!!.lastIndexOf("/") + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                //////// selected image //////////
                slot3Label!!.visibility = View.GONE
                slot3Bitmap = rotatedBitmap
                // The remove icon also receives the bitmap but is hidden on the next lines, as in
                // the slot 4 branch.
                slot3RemoveIcon!!.setImageBitmap(slot3Bitmap)
                slot3Image!!.setImageBitmap(slot3Bitmap)
                slot3RemoveIcon!!.visibility = View.GONE
                slot3Image!!.visibility = View.VISIBLE

                val model_image = ModelImageUpload()
                model_image.encodedImage = fileName
                model_image.fileName = photoPath
                model_image.bitmap = rotatedBitmap
                model_image.extension = "0"
                model_image.description = plotId
                selectedPhotos[2] = model_image
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == SLOT4_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                var storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)


                photoPath = photoFile?.absolutePath
                rotatedBitmap = BitmapFactory.decodeFile(photoPath)
                slot4Image!!.setImageBitmap(rotatedBitmap)
            } catch (e: Exception) {
                try {
                    decodeRetryFlag = 1
                    e.printStackTrace()
                } catch (ex: Exception) {
                    return
                }
            }
            try {
                if (decodeRetryFlag == 1) {
                    rotatedBitmap = BitmapFactory.decodeFile(photoPath)
                    decodeRetryFlag = 0
                    slot4Image!!.setImageBitmap(rotatedBitmap)
                }
                try {
                    fileName = photoPath!!.substring(photoPath!!.lastIndexOf("/") + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }



                //////// selected image //////////
                slot4Label!!.visibility = View.GONE
                slot4Bitmap = rotatedBitmap
                slot4RemoveIcon!!.setImageBitmap(slot4Bitmap)
                slot4Image!!.setImageBitmap(slot4Bitmap)
                slot4RemoveIcon!!.visibility = View.GONE
                slot4Image!!.visibility = View.VISIBLE

                val model_image = ModelImageUpload()
                model_image.encodedImage = fileName
                model_image.fileName = photoPath
                model_image.bitmap = rotatedBitmap
                model_image.extension = "0"
                model_image.description = plotId
                selectedPhotos[3] = model_image
            } catch (e: Exception) {
                return
            }
        }
        // super runs for every request code and result, except when a branch returns from one of
        // its catch blocks.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private var slot1Bitmap: Bitmap? = null
    private var slot3Bitmap: Bitmap? = null
    private var slot4Bitmap: Bitmap? = null
    private var titleView: TextView? = null
    override fun onBackPressed() {
        super.onBackPressed()
        getOnBackPressedDispatcher().onBackPressed()
        finish()
    }

    /**
     * Assigned in onCreate before loadExcavationData first shows it; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: Dialog
    var line1: View? = null

    /**
     * Builds the screen, reads the ids, requests permissions and wires the slot and button
     * listeners. progressDialog, plotId, orderId and every slot view are set before
     * loadExcavationData is called, because it and its callback use all of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.after_excavation)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        titleView = findViewById(R.id.toolbar_title)
        titleView!!.setText(getString(R.string.Excavation_photo))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        progressDialog = ProgressDialogs.createProgressDialog(this)
        // The plot id comes from shared preferences under "ploid", not from the intent, and is ""
        // when nothing is stored.
        val sharedPreferencesView = getSharedPreferences("PlotId", MODE_PRIVATE)
        plotId = sharedPreferencesView.getString("ploid", "")
        Log.e("plotid", plotId!!)
        Log.e("11 data", "$plotId $userId")

        val extras = intent.extras
        // extras!! throws if the screen is started without extras. A missing "orderid" key leaves
        // orderId null, which uploads then send as the text "null".
        orderId = extras!!.getString("orderid")


        //////initilize view////////////////
        slot1RemoveIcon = findViewById(R.id.img_delete_slot1)
        slot2RemoveIcon = findViewById(R.id.img_delete_slot2)
        slot3RemoveIcon = findViewById(R.id.img_delete_slot3)
        slot4RemoveIcon = findViewById(R.id.img_delete_slot4)
        slot1Label = findViewById(R.id.slot1_label)
        slot2Label = findViewById(R.id.slot2_label)
        slot3Label = findViewById(R.id.slot3_label)
        slot4Label = findViewById(R.id.slot4_label)
        slot1Image = findViewById(R.id.slot1_image)
        slot2Image = findViewById(R.id.slot2_image)
        slot3Image = findViewById(R.id.slot3_image)
        slot4Image = findViewById(R.id.slot4_image)
        slot1Layout = findViewById(R.id.slot1_layout)
        slot2Layout = findViewById(R.id.slot2_layout)
        slot3Layout = findViewById(R.id.slot3_layout)
        slot4Layout = findViewById(R.id.slot4_layout)
        slot1PreviewLayout = findViewById(R.id.slot1_previewmain_layout)
        slot2PreviewLayout = findViewById(R.id.slot2_previewmain_layout)
        slot3PreviewLayout = findViewById(R.id.slot3_previewmain_layout)
        slot4PreviewLayout = findViewById(R.id.slot4_previewmain_layout)


        //////// one placeholder entry per photo slot ///////////////////
        val model_image = ModelImageUpload()
        selectedPhotos.add(model_image)
        selectedPhotos.add(model_image)
        selectedPhotos.add(model_image)
        selectedPhotos.add(model_image)
        gpsButton = findViewById(R.id.btn_refresh_gps)
        submitButton = findViewById<View>(R.id.btn_action) as Button
        submitButton!!.setText(getString(R.string.Submit))
        // Submit and remark stay hidden; uploads start from the GPS button instead.
        submitButton!!.setVisibility(View.GONE)
        line1 = findViewById<View>(R.id.line1)
        line1!!.setVisibility(View.VISIBLE)
        remarkInput = findViewById<View>(R.id.edt_remark) as EditText
        remarkInput!!.setVisibility(View.GONE)
        val isNet = Util.isNetworkAvailable(activityContext)
        // Online, the existing photos are fetched first. Offline, all four slot layouts are
        // disabled, so no capture can start, and only a toast explains why.
        if (isNet) {
            loadExcavationData()
        } else {
            slot1Layout!!.isEnabled = false
            slot2Layout!!.isEnabled = false
            slot3Layout!!.isEnabled = false
            slot4Layout!!.isEnabled = false
            val message = getString(R.string.out_of_network)
            Util.showLongToastPadded(activityContext, message)
        }


        // Requests coarse location and camera together when either one is missing; the answer is
        // handled in onRequestPermissionsResult.
        if (!hasPermissions(
                this,
                *requiredPermissions
            )
        ) {
            ActivityCompat.requestPermissions(
                this,
                requiredPermissions, locationPermissionRequestCode
            )
        }
        val sharedPreferencesPhotos = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = sharedPreferencesPhotos.getString("user_id", "")
        // A stored id that is not a number makes toLong throw NumberFormatException here.
        if (userId != "") {
            userIdValue = userId!!.toLong()
        }
        // Runs right after the permission request, so on first launch location may not be granted
        // yet; onRequestPermissionsResult calls refreshLocation again once it is.
        refreshLocation()


        ///////// submit click ////////////////
        submitButton!!.setOnClickListener(View.OnClickListener {
            finish()
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        })
        // Preview taps go straight to showPhoto, which only opens slots filled from the server.
        slot1PreviewLayout!!.setOnClickListener { showPhoto(0) }
        slot2PreviewLayout!!.setOnClickListener { showPhoto(1) }
        slot3PreviewLayout!!.setOnClickListener { showPhoto(2) }
        slot4PreviewLayout!!.setOnClickListener { showPhoto(3) }
        // Takes a fresh tracker reading instead of the cached position that refreshLocation
        // prefers, and uploads when at least one slot holds a bitmap. The remove icons are
        // disabled as soon as an upload is attempted, before the network check.
        gpsButton!!.setOnClickListener {
            gpsTracker = GPSTracker(this@BeforeExcavatePlotPhotoBillingAgent)
            if (gpsTracker!!.canGetLocation) {
                latitude = gpsTracker!!.refreshLatitude()!!
                longitude = gpsTracker!!.refreshLongitude()!!
                if (!(slot1Bitmap == null && slot2Bitmap == null && slot3Bitmap == null && slot4Bitmap == null)) {
                    slot1RemoveIcon!!.setEnabled(false)
                    slot2RemoveIcon!!.setEnabled(false)
                    slot3RemoveIcon!!.setEnabled(false)
                    slot4RemoveIcon!!.setEnabled(false)
                    if (!Util.isNetworkAvailable(activityContext)) {
                        Util.showLongToastResId(this, R.string.out_of_network)
                        return@setOnClickListener
                    }
                    uploadPhotos()
                } else {
                    Toast.makeText(
                        applicationContext,
                        R.string.noimage_selcted_messg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                // Same handling as the failure branch of refreshLocation: warn when there is no
                // GPS provider, or ask the tracker to enable location when GPS exists but is off.
                if (!gpsTracker!!.hasGpsProvider(this@BeforeExcavatePlotPhotoBillingAgent)) {
                    Util.Companion.showLongToastPlain(
                        this,
                        this.resources.getString(R.string.your_device_doesn_t_have_gps_provides)
                    )
                }
                val manager = getSystemService(LOCATION_SERVICE) as LocationManager
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (gpsTracker!!.hasGpsProvider(this@BeforeExcavatePlotPhotoBillingAgent)) {
                        gpsTracker!!.enableLocation(
                            this@BeforeExcavatePlotPhotoBillingAgent,
                            activityContext
                        )
                    }
                }
            }
        }
        // An empty slot without camera permission requests it and returns, so the user taps again
        // after granting. With permission and a camera present, it starts the capture for request
        // code 1. The no-camera toast appears only when something in the try throws; a device
        // reporting no camera feature gets no response. A slot filled from the server opens the
        // preview instead.
        slot1Layout!!.setOnClickListener {
            if (slot1Captured == 0) {
                try {
                    val permissionStatus = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    )
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(
                            Manifest.permission.CAMERA,
                            PERMISSION_REQUEST_CODE
                        )
                        return@setOnClickListener
                    }
                    if (packageManager
                            .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                    ) {
                        dispatchTakePictureIntent(SLOT1_CAMERA_REQUEST_CODE)
                        return@setOnClickListener
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        applicationContext,
                        R.string.no_camera_message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                showPhoto(0)
            }
        }
        // Same flow as slot 1 with request code 2; loadExcavationData disables this layout when it
        // fills slot 2 from the server.
        slot2Layout!!.setOnClickListener {
            Log.e("11 clicked", "2")
            if (slot2Captured == 0) {
                try {
                    val permissionStatus = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    )
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(
                            Manifest.permission.CAMERA,
                            PERMISSION_REQUEST_CODE
                        )
                        return@setOnClickListener
                    }
                    if (packageManager
                            .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                    ) {
                        dispatchTakePictureIntent(SLOT2_CAMERA_REQUEST_CODE)
                        return@setOnClickListener
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        applicationContext,
                        R.string.no_camera_message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                showPhoto(1)
            }
        }
        // Same flow as slot 1 with request code 3; this layout is also disabled once
        // loadExcavationData fills slot 3.
        slot3Layout!!.setOnClickListener {
            Log.e("11 clicked", "3")
            if (slot3Captured == 0) {
                try {
                    val permissionStatus = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    )
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(
                            Manifest.permission.CAMERA,
                            PERMISSION_REQUEST_CODE
                        )
                        return@setOnClickListener
                    }
                    if (packageManager
                            .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                    ) {
                        dispatchTakePictureIntent(SLOT3_CAMERA_REQUEST_CODE)
                        return@setOnClickListener
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        applicationContext,
                        R.string.no_camera_message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                showPhoto(2)
            }
        }
        // Same flow as slot 1 with request code 4; slot 4 stays enabled after a server fill and
        // opens the preview.
        slot4Layout!!.setOnClickListener {
            if (slot4Captured == 0) {
                try {
                    val permissionStatus = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    )
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(
                            Manifest.permission.CAMERA,
                            PERMISSION_REQUEST_CODE
                        )
                        return@setOnClickListener
                    }
                    if (packageManager
                            .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                    ) {
                        dispatchTakePictureIntent(SLOT4_CAMERA_REQUEST_CODE)
                        return@setOnClickListener
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        applicationContext,
                        R.string.no_camera_message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                showPhoto(3)
            }
        }
    }

    /**
     * Rechecks each requested permission with checkSelfPermission instead of reading grantResults
     * or requestCode, so every permission request on this screen shares this handler. A granted
     * coarse location refreshes the position, and a granted camera does nothing until the slot is
     * tapped again. Each permission still missing shows its own denied toast, so two denied
     * permissions give two toasts.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //check each requested permission
        for (i in permissions.indices) {
            val permissionStatus = ContextCompat.checkSelfPermission(
                this,
                permissions[i]
            )

            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                // Granted
                if (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION) {
                    refreshLocation()
                }
            } else {
                //Denied
                Toast.makeText(
                    this,
                    R.string.permission_denied,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    companion object {
        private const val PERMISSION_REQUEST_CODE = 1
        /**
         * Returns false at the first permission that is not granted, and true otherwise, including
         * for a null context or an empty list. A null entry throws at the !!.
         */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

        private const val SECONDARY_REQUEST_CODE = 1
        /**
         * Codes 1 to 4 identify slots 1 to 4 in onActivityResult, the only place they are
         * compared.
         */
        private const val SLOT1_CAMERA_REQUEST_CODE = 1
        private const val SLOT2_CAMERA_REQUEST_CODE = 2
        private const val SLOT3_CAMERA_REQUEST_CODE = 3
        private const val SLOT4_CAMERA_REQUEST_CODE = 4
    }
}
