/*
 * Lets an officer take up to four photos, add remarks, and store each photo as a camera report row
 * tagged with the current GPS position. onCreate reads the user id from shared preferences and the
 * log id, history id and source screen from intent extras. It then asks for camera permission,
 * primes the location, and wires the four camera areas and the buttons to the companion-object
 * handlers. Each capture handler checks permission and calls launchCamera, which creates an image
 * file, records it in imageFile and imagePath, and starts the camera app with the slot number as
 * request code. onActivityResult decodes that file, corrects its EXIF rotation and fills that
 * slot's bitmap, path and thumbnail. saveDetails then inserts one row per filled slot and, when
 * opened from the main screen, may start the background service.
 */
package com.talnono.officer_report.monitoring

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.media.ExifInterface
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.BackgroundService
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every lateinit view field below is bound in onCreate after setContentView, so none may be
 * touched before onCreate has run.
 */
class IllegalVehiclePhoto : AppCompatActivity() {

    private lateinit var headerTextView: TextView
    private lateinit var containerLayout: LinearLayout
    private lateinit var mainPhotoView: ImageView
    private lateinit var photoView2: ImageView
    private lateinit var photoView3: ImageView
    private lateinit var photoView4: ImageView
    private lateinit var hint1TextView: TextView
    private lateinit var hint2TextView: TextView
    private lateinit var hint3TextView: TextView
    private lateinit var hint4TextView: TextView
    private lateinit var thumbnail1: ImageView
    private lateinit var thumbnail2: ImageView
    private lateinit var thumbnail3: ImageView
    private lateinit var thumbnail4: ImageView
    private lateinit var cameraLayout1: RelativeLayout
    private lateinit var cameraLayout2: RelativeLayout
    private lateinit var cameraLayout3: RelativeLayout
    private lateinit var cameraLayout4: RelativeLayout
    private lateinit var remarksEditText: EditText
    private lateinit var closeButton: Button
    private lateinit var saveButton: Button

    /**
     * Holds this activity itself; requestPermission casts it to Activity, and the cast holds
     * because the property is initialised with the instance.
     */
    private val context: Context = this@IllegalVehiclePhoto
    /**
     * Parsed from the stored user id string in onCreate; stays null when that string is empty, and
     * saveDetails dereferences it with !!.
     */
    private var userId: Long? = null
    /**
     * Parsed from the LOGID extra in onCreate under the same user-id check as userId, so the two
     * are set together or both stay null.
     */
    private var logId: Long? = null
    private var userIdText: String? = ""
    private var logIdText: String? = ""
    /**
     * Comes from the HISTORY_ID extra; getInt yields 0 when the extra is absent, and the value is
     * written into every inserted report row.
     */
    private var historyId = 0
    private var remarksText: String? = ""
    private var statusText: String? = ""
    /**
     * Compared with "Main" in saveDetails to decide whether the background service is started
     * after saving.
     */
    private var fromScreen: String? = ""
    /**
     * Set to 1 in onActivityResult when the rotate-and-show step throws, so the same path is
     * decoded once more without rotation; reset to 0 before that retry so a later result starts
     * clean.
     */
    private var needsReload = 0
    /**
     * Filled from GPSTracker in onCreate and read again in saveDetails just before rows are
     * inserted, so the stored position is the one at save time.
     */
    private var longitude = 0.0
    private var latitude = 0.0

    /**
     * Absolute path of the file captured for each slot; written in onActivityResult together with
     * that slot's bitmap and passed to the database on save.
     */
    private var photoPath1: String? = ""
    private var photoPath2: String? = ""
    private var photoPath3: String? = ""
    private var photoPath4: String? = ""
    /**
     * Decoded image for each slot. A non-null bitmap is what marks a slot as filled: saveDetails
     * inserts a row only for those, so a file that failed to decode is not saved.
     */
    private var photoBitmap1: Bitmap? = null
    private var photoBitmap2: Bitmap? = null
    private var photoBitmap3: Bitmap? = null
    private var photoBitmap4: Bitmap? = null
    /**
     * File created by the most recent launchCamera call. Only one is kept, so onActivityResult
     * reads the file of the last launched capture, whichever slot asked for it.
     */
    private var imageFile: File? = null
    private var imagePath: String? = null
    private lateinit var database: DataBase

    private lateinit var gpsTracker: GPSTracker

    /**
     * Request codes 1 to 4 name the slot in onActivityResult. cameraPermissionRequest also equals
     * 1, but it is delivered to onRequestPermissionsResult, a separate callback, so the values do
     * not clash.
     */
    private val requestPhoto1 = 1
    private val requestPhoto2 = 2
    private val requestPhoto3 = 3
    private val requestPhoto4 = 4
    private val cameraPermissionRequest = 1

    /**
     * Click handlers here take the activity instance explicitly and reach its private fields and
     * methods through it; the listeners set up in onCreate pass themselves in.
     */
    companion object {
        /**
         * Used by the toolbar navigation icon; ends the activity with the default transition.
         */
        private fun closeActivity(photo: IllegalVehiclePhoto, view: View) {
            photo.finish()
        }

        /**
         * Used by the close button; overridePendingTransition right after finish swaps the default
         * exit animation for the slide pair.
         */
        private fun finishWithAnimation(photo: IllegalVehiclePhoto, view: View) {
            photo.finish()
            photo.overridePendingTransition(
                R.anim.slide_in_right_to_left_fast, R.anim.slide_out_right_to_left_fast
            )
        }

        /**
         * Saves only when GPSTracker reports a location is available; otherwise nothing is stored
         * and the user is steered toward GPS. Coordinates and remarks are read fresh here, then
         * one insertPlotCameraReport row is written per filled slot, all sharing the same
         * coordinates, date, history id, remarks and the constant 0. For example, with photos in
         * slots 1 and 3 only, two rows are inserted, one with photoPath1 and one with photoPath3.
         */
        private fun saveDetails(photo: IllegalVehiclePhoto, view: View) {
            // A new tracker replaces the one built in onCreate, and the refresh calls below read
            // from this new one.
            photo.gpsTracker = GPSTracker(photo)
            if (photo.gpsTracker.canGetLocation) {
                // Both refresh results must be non-null once canGetLocation is true; a null would
                // throw on the !!.
                photo.latitude = photo.gpsTracker.refreshLatitude()!!
                photo.longitude = photo.gpsTracker.refreshLongitude()!!
                photo.remarksText = photo.remarksEditText.text.toString()

                // With no slot filled only a toast is shown and the activity stays open, so the
                // user can still take a photo.
                if (photo.photoBitmap1 == null && photo.photoBitmap2 == null && photo.photoBitmap3 == null && photo.photoBitmap4 == null) {
                    Util.showShortToastColored(photo, photo.getString(R.string.plot_photo_alert))
                } else {
                    if (photo.photoBitmap1 != null) {
                        // userId and logId are dereferenced with !!, so both must have been parsed
                        // in onCreate before any save that reaches this point.
                        photo.database.insertPlotCameraReport(
                            photo.userId!!,
                            photo.logId!!,
                            photo.latitude,
                            photo.longitude,
                            Util.getCurrentDate(),
                            photo.historyId,
                            0,
                            photo.remarksText,
                            photo.photoPath1
                        )
                    }
                    if (photo.photoBitmap2 != null) {
                        photo.database.insertPlotCameraReport(
                            photo.userId!!,
                            photo.logId!!,
                            photo.latitude,
                            photo.longitude,
                            Util.getCurrentDate(),
                            photo.historyId,
                            0,
                            photo.remarksText,
                            photo.photoPath2
                        )
                    }
                    if (photo.photoBitmap3 != null) {
                        photo.database.insertPlotCameraReport(
                            photo.userId!!,
                            photo.logId!!,
                            photo.latitude,
                            photo.longitude,
                            Util.getCurrentDate(),
                            photo.historyId,
                            0,
                            photo.remarksText,
                            photo.photoPath3
                        )
                    }
                    if (photo.photoBitmap4 != null) {
                        photo.database.insertPlotCameraReport(
                            photo.userId!!,
                            photo.logId!!,
                            photo.latitude,
                            photo.longitude,
                            Util.getCurrentDate(),
                            photo.historyId,
                            0,
                            photo.remarksText,
                            photo.photoPath4
                        )
                    }

                    // Only when opened from the main screen: unsynced reports for this log are
                    // counted after the inserts above, and a positive count starts
                    // BackgroundService with the FLAG extra set to Invalid.
                    if (photo.fromScreen == "Main") {
                        val unsyncedReports =
                            photo.database.findUnsyncedCameraReportsByLog(photo.logId)
                        if (unsyncedReports.count > 0) {
                            val intent = Intent(photo, BackgroundService::class.java)
                            val bundle = Bundle()
                            bundle.putString("FLAG", "Invalid")
                            intent.putExtras(bundle)
                            photo.startService(intent)
                        }
                    }
                    // Reached on every save that inserted at least one row, whichever screen
                    // opened the activity.
                    photo.finish()
                }
            } else {
                // Without a location: a toast appears if the tracker reports no GPS provider, and
                // if the device has one but the gps provider is off, enableLocation is asked to
                // turn it on. Nothing is saved, so the user must tap save again.
                if (!photo.gpsTracker.hasGpsProvider(photo)) {
                    Util.showShortToastColored(photo, photo.getString(R.string.fetching_gps))
                }
                val locationManager = photo.getSystemService(LOCATION_SERVICE) as LocationManager
                if (!locationManager.isProviderEnabled("gps")) {
                    if (photo.gpsTracker.hasGpsProvider(photo)) {
                        photo.gpsTracker.enableLocation(photo, photo.context)
                    }
                }
            }
        }

        /**
         * Without camera permission this only requests it and returns, so the user taps the slot
         * again after granting. With permission and any camera present, launchCamera starts
         * capture for slot 1; if there is no camera, nothing happens. Any exception, including one
         * from FileProvider, ends in a toast rather than a crash.
         */
        private fun capturePhoto1(photo: IllegalVehiclePhoto, view: View) {
            try {
                if (ContextCompat.checkSelfPermission(
                        photo,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    photo.requestPermission(Manifest.permission.CAMERA, photo.cameraPermissionRequest)
                } else if (photo.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    photo.launchCamera(photo.requestPhoto1)
                }
            } catch (e: Exception) {
                Util.showShortToastColored(photo, photo.getString(R.string.take_photo_alert))
            }
        }

        /**
         * Same flow as capturePhoto1, but the result comes back under requestPhoto2, so
         * onActivityResult fills slot 2.
         */
        private fun capturePhoto2(photo: IllegalVehiclePhoto, view: View) {
            try {
                if (ContextCompat.checkSelfPermission(
                        photo,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    photo.requestPermission(Manifest.permission.CAMERA, photo.cameraPermissionRequest)
                } else if (photo.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    photo.launchCamera(photo.requestPhoto2)
                }
            } catch (e: Exception) {
                Util.showShortToastColored(photo, photo.getString(R.string.take_photo_alert))
            }
        }

        /**
         * Same flow as capturePhoto1, with requestPhoto3 so the result fills slot 3.
         */
        private fun capturePhoto3(photo: IllegalVehiclePhoto, view: View) {
            try {
                if (ContextCompat.checkSelfPermission(
                        photo,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    photo.requestPermission(Manifest.permission.CAMERA, photo.cameraPermissionRequest)
                } else if (photo.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    photo.launchCamera(photo.requestPhoto3)
                }
            } catch (e: Exception) {
                Util.showShortToastColored(photo, photo.getString(R.string.take_photo_alert))
            }
        }

        /**
         * Same flow as capturePhoto1, with requestPhoto4 so the result fills slot 4.
         */
        private fun capturePhoto4(photo: IllegalVehiclePhoto, view: View) {
            try {
                if (ContextCompat.checkSelfPermission(
                        photo,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    photo.requestPermission(Manifest.permission.CAMERA, photo.cameraPermissionRequest)
                } else if (photo.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    photo.launchCamera(photo.requestPhoto4)
                }
            } catch (e: Exception) {
                Util.showShortToastColored(photo, photo.getString(R.string.take_photo_alert))
            }
        }
    }

    /**
     * Reports the outcome by checking the live permission state of the first requested permission
     * instead of reading grantResults. An empty permissions array, which the framework delivers
     * when the request is interrupted, returns before any toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return
        if (ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            Util.showShortToastColored(context, getString(R.string.sm_allow_permission))
        } else {
            Util.showShortToastColored(context, getString(R.string.sm_permission_denied))
        }
    }

    /**
     * Issues a system request only when the permission is missing; when it is already held, a
     * toast says so instead. The answer arrives in onRequestPermissionsResult with the given
     * request code.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(context, permission) !=
            PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)) {
                ActivityCompat.requestPermissions(context, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(context, arrayOf(permission), requestCode)
            }
        } else {
            Util.showShortToastColored(context, getString(R.string.permission_granted))
        }
    }

    /**
     * Creates an empty .jpg in a Pictures directory and records it in imageFile and imagePath,
     * which onActivityResult later reads. createTempFile puts random digits between prefix and
     * suffix, so two calls within the same second still get distinct names, shaped like
     * JPEG_yyyyMMdd_HHmmss_<digits>.jpg. isExternal true uses the app's own directory from
     * getExternalFilesDir; false uses the shared public one. An IOException from file creation
     * reaches the caller.
     */
    @Throws(IOException::class)
    private fun createImageFile(isExternal: Boolean): File {
        // Changes the process-wide default locale to English; this lasts after the method returns
        // and affects any later default-locale formatting in the process.
        val myLocale = Locale("en")
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.setLocale(myLocale)

        // Locale.ENGLISH makes the timestamp use ASCII digits whatever the device language is.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val fileName = "JPEG_$timeStamp" + "_"
        val storageDir = if (isExternal) {
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        val imageFile = File.createTempFile(fileName, ".jpg", storageDir)
        this.imageFile = imageFile
        imagePath = imageFile.absolutePath
        return imageFile
    }

    /**
     * Does nothing when no app can handle the capture intent, or when the file cannot be created,
     * since the IOException is swallowed and photoFile stays null. The camera app writes the full
     * image to the URI given as EXTRA_OUTPUT, which is why onActivityResult decodes the file from
     * imagePath and never reads the result intent.
     */
    private fun launchCamera(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (e: IOException) {
            }
            if (photoFile != null) {
                // The authority must match a FileProvider declared for this app, and the file's
                // directory must be covered by its paths; otherwise getUriForFile throws
                // IllegalArgumentException, which the calling capture handler turns into a toast.
                val photoURI = FileProvider.getUriForFile(
                    this, "com.talnono.etp.private.fileprovider", photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // requestCode is the slot number 1 to 4 and comes back to onActivityResult as is.
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * The window feature must be requested before setContentView, and the saved locale is applied
     * before the layout is inflated. All view fields are bound before the listeners at the end can
     * fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.ext_camera_report)
        // Created before any listener is attached, since saveDetails writes through it.
        database = DataBase(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { view -> closeActivity(this, view) }

        headerTextView = findViewById(R.id.header_text)
        headerTextView.text = getString(R.string.sm_vehicle)
        containerLayout = findViewById(R.id.pv_container)

        mainPhotoView = findViewById(R.id.cr_main_image)
        photoView2 = findViewById(R.id.cr_second_image)
        photoView3 = findViewById(R.id.cr_third_image)
        photoView4 = findViewById(R.id.cr_fourth_image)

        hint1TextView = findViewById(R.id.hint_text)
        hint2TextView = findViewById(R.id.hint_text2)
        hint3TextView = findViewById(R.id.hint_text3)
        hint4TextView = findViewById(R.id.hint_text4)

        thumbnail1 = findViewById(R.id.thumbnail)
        thumbnail2 = findViewById(R.id.thumbnail_two)
        thumbnail3 = findViewById(R.id.thumbnail_three)
        thumbnail4 = findViewById(R.id.thumbnail_four)

        cameraLayout1 = findViewById(R.id.camera_layout)
        cameraLayout2 = findViewById(R.id.camera_layout_one)
        cameraLayout3 = findViewById(R.id.camera_layout_two)
        cameraLayout4 = findViewById(R.id.camera_layout_three)

        saveButton = findViewById(R.id.save_button)
        closeButton = findViewById(R.id.close_button)
        remarksEditText = findViewById(R.id.remarks)

        // An empty string is the default when no user id is stored, and userId then stays null.
        val userPrefs = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userIdText = userPrefs.getString("user_id", "")
        containerLayout.visibility = View.VISIBLE

        // toLong throws NumberFormatException for a non-numeric stored value, which would end
        // onCreate with a crash.
        if (userIdText != "") {
            userId = userIdText!!.toLong()
        }

        // The launching intent must carry extras, or extras!! throws. Missing LOGID, Status or
        // FROM entries come back as null, and a missing HISTORY_ID as 0.
        val extras = intent.extras
        logIdText = extras!!.getString("LOGID")
        statusText = extras.getString("Status")
        historyId = extras.getInt("HISTORY_ID")
        fromScreen = extras.getString("FROM")

        // With a user id present, LOGID must be present and numeric, or the !! or toLong throws.
        if (userIdText != "") {
            logId = logIdText!!.toLong()
        }

        // Asks for camera permission up front; the capture handlers check again because the user
        // may deny it here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CAMERA, cameraPermissionRequest)
        }

        // Primes latitude and longitude for the screen; saveDetails reads them again before
        // storing, so these values are not the ones saved.
        gpsTracker = GPSTracker(this)
        if (gpsTracker.canGetLocation) {
            latitude = gpsTracker.refreshLatitude()!!
            longitude = gpsTracker.refreshLongitude()!!
        } else {
            if (!gpsTracker.hasGpsProvider(this)) {
                Util.showShortToastColored(this, getString(R.string.fetching_gps))
            }
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled("gps")) {
                if (gpsTracker.hasGpsProvider(this)) {
                    gpsTracker.enableLocation(this, this)
                }
            }
        }

        // Each camera area starts capture for its own slot; the slot number travels as the request
        // code through launchCamera and back into onActivityResult.
        closeButton.setOnClickListener { view -> finishWithAnimation(this, view) }
        saveButton.setOnClickListener { view -> saveDetails(this, view) }
        cameraLayout1.setOnClickListener { view -> capturePhoto1(this, view) }
        cameraLayout2.setOnClickListener { view -> capturePhoto2(this, view) }
        cameraLayout3.setOnClickListener { view -> capturePhoto3(this, view) }
        cameraLayout4.setOnClickListener { view -> capturePhoto4(this, view) }
    }

    /**
     * Acts only on successful captures; a cancelled one matches no branch, so the slot keeps what
     * it held. Each branch decodes the file from the last createImageFile call, rotates it by its
     * EXIF orientation, and fills that slot's bitmap, thumbnail and path.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestPhoto1 && resultCode == Activity.RESULT_OK) {
            var bitmap: Bitmap? = null
            try {
                try {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    imagePath = imageFile?.absolutePath
                    // decodeFile returns null when the file is missing or cannot be decoded; that
                    // null flows into photoBitmap1, so the slot counts as empty at save time.
                    val decodedBitmap = BitmapFactory.decodeFile(imagePath)
                    try {
                        val exif = ExifInterface(imagePath!!)
                        val orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
                        )
                        // EXIF orientation 3, 6 and 8 are the standard codes for 180, 90 and 270
                        // degree rotation, and the pixels are turned by that amount so the image
                        // shows upright. For example, a shot stored sideways with orientation 6 is
                        // turned 90 degrees. Any other value, undefined included, keeps the
                        // decoded bitmap as is.
                        when (orientation) {
                            3 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 180) }
                            6 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 90) }
                            8 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 270) }
                            else -> bitmap = decodedBitmap
                        }
                    } catch (e: Exception) {
                        // If the EXIF data cannot be read, the unrotated bitmap is kept.
                        bitmap = decodedBitmap
                    }
                    thumbnail1.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    // Reached on a failure outside the EXIF step, such as a null imagePath or
                    // setting the thumbnail; the flag triggers one plain decode below.
                    needsReload = 1
                    e.printStackTrace()
                }

                // Decode the file again without rotation if the first attempt failed
                if (needsReload == 1) {
                    // Cleared first so the flag never carries into a later result.
                    needsReload = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    thumbnail1.setImageBitmap(bitmap)
                }
                try {
                    imagePath!!.substring(imagePath!!.indexOf("/") + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // This bitmap is what saveDetails checks. The large view and hint are hidden and
                // the thumbnail shown, so a filled slot shows only its thumbnail.
                photoBitmap1 = bitmap
                mainPhotoView.setImageBitmap(photoBitmap1)
                hint1TextView.text = ""
                mainPhotoView.visibility = View.GONE
                hint1TextView.visibility = View.GONE
                thumbnail1.visibility = View.VISIBLE
                // Set together with the bitmap, so the saved row points to the file this bitmap
                // came from.
                photoPath1 = imagePath
            } catch (e: Exception) {
                // Any failure in the steps above leaves the slot's bitmap and path unchanged and
                // returns without calling super.onActivityResult.
                return
            }
        } else if (requestCode == requestPhoto2 && resultCode == Activity.RESULT_OK) {
            // Slot 2 repeats the slot 1 steps with its own views and fields.
            var bitmap: Bitmap? = null
            try {
                try {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    imagePath = imageFile?.absolutePath
                    val decodedBitmap = BitmapFactory.decodeFile(imagePath)
                    try {
                        val exif = ExifInterface(imagePath!!)
                        val orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
                        )
                        when (orientation) {
                            3 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 180) }
                            6 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 90) }
                            8 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 270) }
                            else -> bitmap = decodedBitmap
                        }
                    } catch (e: Exception) {
                        bitmap = decodedBitmap
                    }
                    thumbnail2.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    needsReload = 1
                    e.printStackTrace()
                }

                if (needsReload == 1) {
                    needsReload = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    thumbnail2.setImageBitmap(bitmap)
                }

                hint2TextView.text = ""
                photoBitmap2 = bitmap
                photoView2.setImageBitmap(photoBitmap2)
                thumbnail2.setImageBitmap(photoBitmap2)
                photoView2.visibility = View.GONE
                hint2TextView.visibility = View.GONE
                thumbnail2.visibility = View.VISIBLE
                photoPath2 = imagePath
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == requestPhoto3 && resultCode == Activity.RESULT_OK) {
            // Slot 3 follows the same steps; its hint is hidden, though its text is not cleared.
            var bitmap: Bitmap? = null
            try {
                try {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    imagePath = imageFile?.absolutePath
                    val decodedBitmap = BitmapFactory.decodeFile(imagePath)
                    try {
                        val exif = ExifInterface(imagePath!!)
                        val orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
                        )
                        when (orientation) {
                            3 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 180) }
                            6 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 90) }
                            8 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 270) }
                            else -> bitmap = decodedBitmap
                        }
                    } catch (e: Exception) {
                        bitmap = decodedBitmap
                    }
                    thumbnail3.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    needsReload = 1
                    e.printStackTrace()
                }

                if (needsReload == 1) {
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    needsReload = 0
                    thumbnail3.setImageBitmap(bitmap)
                }

                hint3TextView.visibility = View.GONE
                photoBitmap3 = bitmap
                photoView3.setImageBitmap(photoBitmap3)
                thumbnail3.setImageBitmap(photoBitmap3)
                photoView3.visibility = View.GONE
                thumbnail3.visibility = View.VISIBLE
                photoPath3 = imagePath
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == requestPhoto4 && resultCode == Activity.RESULT_OK) {
            // Slot 4 follows the same steps with its own views and fields.
            var bitmap: Bitmap? = null
            try {
                try {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    imagePath = imageFile?.absolutePath
                    val decodedBitmap = BitmapFactory.decodeFile(imagePath)
                    try {
                        val exif = ExifInterface(imagePath!!)
                        val orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
                        )
                        when (orientation) {
                            3 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 180) }
                            6 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 90) }
                            8 -> bitmap = decodedBitmap?.let { TransformationUtils.rotateImage(it, 270) }
                            else -> bitmap = decodedBitmap
                        }
                    } catch (e: Exception) {
                        bitmap = decodedBitmap
                    }
                    thumbnail4.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    needsReload = 1
                    e.printStackTrace()
                }

                if (needsReload == 1) {
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    needsReload = 0
                    thumbnail4.setImageBitmap(bitmap)
                }

                hint4TextView.text = ""
                photoBitmap4 = bitmap
                photoView4.setImageBitmap(photoBitmap4)
                thumbnail4.setImageBitmap(photoBitmap4)
                photoView4.visibility = View.GONE
                hint4TextView.visibility = View.GONE
                thumbnail4.visibility = View.VISIBLE
                photoPath4 = imagePath
            } catch (e: Exception) {
                return
            }
        }
        // Reached for every request code and result, cancelled captures included, except when a
        // branch returns from its outer catch.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
