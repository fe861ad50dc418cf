/*
 * Lets the user take up to four photos of a plot with the device camera, preview them, and on
 * submit store each captured photo's file path together with the plot id, user id and current
 * coordinates in the local database. A tap on a container checks camera permission, then
 * dispatchTakePicture asks createImageFile for a target file, which records it in photoFile and
 * photoPath before the camera app writes to it. onActivityResult decodes that single shared file
 * into the slot matching the request code, filling bitmapN and photoPathN. Submit treats a
 * non-null bitmapN as a captured slot, inserts one row per slot, and starts BackgroundService with
 * FLAG "Invoice" when unflagged plot photos remain and the network is up. Because photoFile is one
 * field, each capture must return before the next begins, or the later file overwrites the earlier
 * path.
 */
package com.talnono.etp.billing_agent

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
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
import java.util.Random

/**
 * Plot and user ids come from shared preferences read in onCreate, so the screen that opens this
 * activity is expected to have written "ploid" and "user_id" first.
 */
class PlotPhoto : AppCompatActivity() {
    private var titleText: TextView? = null
    /**
     * A non-null bitmap marks its slot as captured; submit inserts a row only for such slots, then
     * resets all four to null.
     */
    private var bitmap1: Bitmap? = null
    private var bitmap2: Bitmap? = null
    private var bitmap3: Bitmap? = null
    private var bitmap4: Bitmap? = null
    /**
     * Preview views show the decoded photo once a slot is filled, replacing the thumb and label
     * views, which are hidden at that point.
     */
    private var preview1: ImageView? = null
    private var preview2: ImageView? = null
    private var preview3: ImageView? = null
    private var preview4: ImageView? = null
    private var thumb1: ImageView? = null
    private var thumb2: ImageView? = null
    private var thumb3: ImageView? = null
    private var thumb4: ImageView? = null
    /**
     * These four request codes are passed to startActivityForResult and matched one-to-one against
     * the branches in onActivityResult, so slot N's result always lands in bitmapN and photoPathN.
     */
    private val REQUEST_PHOTO_1 = 1
    private val REQUEST_PHOTO_2 = 2
    private val REQUEST_PHOTO_3 = 3
    private val REQUEST_PHOTO_4 = 4
    private var submitButton: Button? = null
    private var skipButton: Button? = null
    private var database: DataBase? = null
    /**
     * Holds the file most recently created by createImageFile; onActivityResult reads its path, so
     * it must still refer to the file of the capture whose result is arriving.
     */
    private var photoFile: File? = null
    private var photoPath: String? = null
    /**
     * Per-slot paths copied from photoPath after a successful decode; these, not the bitmaps, are
     * what get stored in the database.
     */
    private var photoPath1: String? = ""
    private var photoPath2: String? = ""
    private var photoPath3: String? = ""
    private var photoPath4: String? = ""
    /**
     * Defaults of 0.0 stay until refreshLocation or submit reads a fix; refreshLocation treats any
     * value at or below zero as "no cached fix".
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var gpsTracker: GPSTracker? = null
    private var userId: Long? = null
    private var plotId: String? = ""
    private var remarksField: EditText? = null
    private var label1: TextView? = null
    private var label2: TextView? = null
    private var label3: TextView? = null
    private var label4: TextView? = null
    var line1: View? = null
    /**
     * Set to 1 when the first decode in onActivityResult throws, so the second block decodes once
     * more; reset to 0 before that second attempt.
     */
    private var decodeRetry = 0
    private var container1: RelativeLayout? = null
    private var container2: RelativeLayout? = null
    private var container3: RelativeLayout? = null
    private var container4: RelativeLayout? = null
    private var userIdText: String? = ""

    /**
     * Shares the value 1 with permissionRequestCode; onRequestPermissionsResult does not branch on
     * the code and instead inspects each returned permission.
     */
    private val REQUEST_CAMERA_PERMISSION = 1
    private val context: Context = this@PlotPhoto
    private var cachedPath: String? = ""
    /**
     * Requested together in onCreate when any of them is missing; the location grant later
     * triggers refreshLocation.
     */
    private var requiredPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA                )


    private var permissionRequestCode = 1

    companion object {

        private const val REQUEST_STORAGE_PERMISSION = 1

        /**
         * Returns false at the first permission not granted and true otherwise, so an empty
         * permission list or a null context both give true. A null entry in permissions throws
         * because of the non-null assertion.
         */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context == null) return true
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }


    /**
     * Both the rationale branch and the plain branch issue the same request, so the user sees the
     * system dialog either way; the result arrives in onRequestPermissionsResult.
     */
    private fun requestPermission(
        permission: String, requestCode: Int
    ) {
        val permissionCheck = ContextCompat.checkSelfPermission(this, permission)
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Toast.makeText(this, permission + R.string.permission_is_granted, Toast.LENGTH_SHORT)
                .show()
        }
    }



    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedDispatcher.onBackPressed()
        finish()
    }

    /**
     * Wires the toolbar, reads stored ids, requests missing permissions, primes the location and,
     * when online, starts the background service if unsent plot photos already exist; click
     * handlers are set last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_plot_photo)
        val toolBar =
            findViewById<View>(R.id.seed_material_toolbar) as Toolbar
        setSupportActionBar(toolBar)
        val actionBar = supportActionBar
        titleText = findViewById(R.id.toolbar_title)
        titleText!!.text = getString(R.string.plot_photo)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        toolBar.setNavigationOnClickListener { finish() }
        // An empty string comes back when no plot id was saved; submit later calls toLong on this
        // value, so it must hold a number by then.
        val prefs = getSharedPreferences("PlotId", MODE_PRIVATE)
        plotId = prefs.getString("ploid", "")
        Log.e("plotid", plotId!!)
        database = DataBase(this)
        thumb1 = findViewById(R.id.thumb1)
        thumb2 = findViewById(R.id.thumb2)
        thumb3 = findViewById(R.id.thumb3)
        thumb4 = findViewById(R.id.thumb4)
        label1 = findViewById(R.id.label_photo_1)
        label2 = findViewById(R.id.label_photo_2)
        label3 = findViewById(R.id.label_photo_3)
        label4 = findViewById(R.id.label_photo_4)
        preview1 = findViewById(R.id.preview1)
        preview2 = findViewById(R.id.preview2)
        preview3 = findViewById(R.id.preview3)
        preview4 = findViewById(R.id.preview4)
        container1 = findViewById(R.id.container1)
        container2 = findViewById(R.id.container2)
        container3 = findViewById(R.id.container3)
        container4 = findViewById(R.id.container4)
        submitButton = findViewById(R.id.Submit_plot_remarks)
        skipButton = findViewById(R.id.skip_plot_remarks)
        skipButton!!.setText(getString(R.string.skip))
        skipButton!!.visibility = View.GONE
        line1 = findViewById(R.id.line1)
        line1!!.visibility = View.VISIBLE
        remarksField = findViewById(R.id.plot_photo_remarks)
        remarksField!!.visibility = View.GONE
        // The request is asynchronous; setup continues, and refreshLocation below may run before
        // the user answers, so it runs again from onRequestPermissionsResult once location is
        // granted.
        if (!hasPermissions(this, *requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode)

        }

        val preferencesUserId = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userIdText = preferencesUserId.getString("user_id", "")

        // userId stays null when no id is stored; submit asserts it non-null for every captured
        // slot.
        if (userIdText != "") {
            userId = userIdText!!.toLong()
        }

        refreshLocation()
        if (!Util.isNetworkAvailable(context)) {
            Util.showLongToastResId(this, R.string.no_network_available)
        } else {
            // The cursor is only counted and closed here; a count above zero is the sole trigger
            // for starting the service on entry.
            val plotPhotosNotFlaggedCursor =
                database!!.findPlotPhotosNotFlagged()
            val plotPhotosNotFlaggedCount = plotPhotosNotFlaggedCursor.count
            plotPhotosNotFlaggedCursor.close()
            if (plotPhotosNotFlaggedCount > 0) {
                val serviceIntent = Intent(this, BackgroundService::class.java)
                val extras = Bundle()
                extras.putString("FLAG", "Invoice")
                serviceIntent.putExtras(extras)
                startService(serviceIntent)
            }
        }

        skipButton!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.zoom_enter_activity, R.anim.slide_right_out);
        }

        // Reads a fresh fix at tap time rather than reusing the one from refreshLocation, so every
        // row inserted by one tap shares the coordinates read here.
        submitButton!!.setOnClickListener(View.OnClickListener {

            gpsTracker = GPSTracker(this)
            if (gpsTracker!!.canGetLocation) {

                latitude = gpsTracker!!.latitude!!

                longitude = gpsTracker!!.longitude!!

                val randomGenerator = Random()
                val nextInt = randomGenerator.nextInt(10000)

                // With no slot filled nothing is written and the screen stays open, letting the
                // user capture and tap again.
                if (bitmap1 == null && bitmap2 == null && bitmap3 == null && bitmap4 == null) {
                    Toast.makeText(
                        applicationContext, R.string.select_image, Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Disabling the thumbs stops further interaction with the slots once rows are
                    // being written for this submission.
                    thumb1!!.isEnabled = false
                    thumb2!!.isEnabled = false
                    thumb3!!.isEnabled = false
                    thumb4!!.isEnabled = false

                    // For example, with slots 1 and 3 filled, two rows are inserted, with
                    // photoPath1 and photoPath3 and identical longitude and latitude; slots 2 and
                    // 4 are skipped.
                    if (bitmap1 != null) database!!.insertPlotPhoto(
                        plotId!!.toLong(), userId!!, longitude, latitude, null, photoPath1
                    )

                    if (bitmap2 != null) database!!.insertPlotPhoto(
                        plotId!!.toLong(), userId!!, longitude, latitude, null, photoPath2
                    )


                    if (bitmap3 != null) database!!.insertPlotPhoto(
                        plotId!!.toLong(), userId!!, longitude, latitude, null, photoPath3
                    )

                    if (bitmap4 != null) database!!.insertPlotPhoto(
                        plotId!!.toLong(), userId!!, longitude, latitude, null, photoPath4
                    )
                    // Clearing the bitmaps means a second tap without new captures hits the
                    // "select image" branch instead of inserting the same paths again.
                    bitmap1 = null; bitmap2 = null; bitmap3 = null; bitmap4 = null


                    // The activity finishes only when it is online and at least one unflagged
                    // photo is found; offline, the rows stay in the database and the screen
                    // remains open.
                    if (!Util.isNetworkAvailable(context)) {
                        Util.showLongToastResId(this, R.string.no_network_available)
                    } else {
                        val plotPhotosNotFlaggedCursor: Cursor =
                            database!!.findPlotPhotosNotFlagged()
                        val plotPhotosNotFlaggedCount = plotPhotosNotFlaggedCursor.count
                        plotPhotosNotFlaggedCursor.close()
                        if (plotPhotosNotFlaggedCount > 0) {
                            val serviceIntent = Intent(this, BackgroundService::class.java)
                            val extras = Bundle()
                            extras.putString("FLAG", "Invoice")
                            serviceIntent.putExtras(extras)
                            startService(serviceIntent)
                            submitButton!!.isClickable =
                                false
                            finish()
                        }
                    }
                }
            } else {
                // Without a location fix nothing is saved: a message appears if the device lacks a
                // GPS provider, and if the provider exists but is switched off, enableLocation is
                // invoked; the user must tap submit again afterwards.
                val flag = gpsTracker!!.hasGpsProvider(this)
                if (!flag) {
                    val msg = resources.getString(R.string.no_gps_permission)
                    Util.showLongToastPlain(this, msg)
                }
                val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                val providerName = LocationManager.GPS_PROVIDER
                if (locationManager.isProviderEnabled(providerName)) {
                    // already enabled GPS.
                } else {
                    // gps not enabled.
                    if (gpsTracker!!.hasGpsProvider(this)) {
                        gpsTracker!!.enableLocation(this, context)
                    }
                }
            }
        })

        // Each container handler has the same shape and differs only in the request code: missing
        // camera permission leads to a request, otherwise a capture starts if the device reports
        // any camera. Exceptions thrown while preparing the capture, such as from FileProvider,
        // end in the "not available" toast.
        container1!!.setOnClickListener {
            try {
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermission(
                        Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION
                    )
                } else {
                    val hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                    if (hasCamera) {
                        dispatchTakePicture(REQUEST_PHOTO_1)
                    } else {
                        // Device does not have a supported camera
                    }

                }

            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext, R.string.photograph_not_availble, Toast.LENGTH_LONG
                ).show()
            }
        }

        // Same flow as the first container, routed to slot 2 through REQUEST_PHOTO_2.
        container2!!.setOnClickListener(View.OnClickListener {
            try {
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermission(
                        Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION
                    )
                } else {
                    val hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                    if (hasCamera) {
                        dispatchTakePicture(REQUEST_PHOTO_2)
                    } else {
                        // Device does not have a supported camera
                    }


                }

            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext, R.string.photograph_not_availble, Toast.LENGTH_LONG
                ).show()
            }
        })

        // Same flow as the first container, routed to slot 3 through REQUEST_PHOTO_3.
        container3!!.setOnClickListener(View.OnClickListener {
            try {
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermission(
                        Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION
                    )
                } else {
                    val hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                    if (hasCamera) {
                        dispatchTakePicture(REQUEST_PHOTO_3)
                    } else {
                        // Device does not have a supported camera
                    }

                }
            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext, R.string.photograph_not_availble, Toast.LENGTH_LONG
                ).show()
            }
        })

        // Same flow as the first container, routed to slot 4 through REQUEST_PHOTO_4.
        container4!!.setOnClickListener(View.OnClickListener {
            try {
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermission(
                        Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION
                    )
                } else {
                    val hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                    if (hasCamera) {
                        dispatchTakePicture(REQUEST_PHOTO_4)
                    } else {
                        // Device does not have a supported camera
                    }


                }
            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext, R.string.photograph_not_availble, Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Creates an empty uniquely named file the camera app can write into and records it in
     * photoFile and photoPath as a side effect, which onActivityResult depends on.
     */
    @Throws(IOException::class)
    private fun createImageFile(inAppleMemorizeFolder: Boolean): File? {
        val languageToLoad = "en"
        val locale = Locale(languageToLoad)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale

        // The name becomes "JPEG_" plus the yyyyMMdd_HHmmss stamp plus "_", then the digits
        // createTempFile adds, then ".jpg", so two captures in the same second still get distinct
        // files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val storageDir: File?
        val prefix = "JPEG_" + timeStamp + "_"
        val suffix = ".jpg"

        // true selects the app-specific external pictures directory, false the shared public
        // pictures directory; dispatchTakePicture always passes true.
        storageDir = if (inAppleMemorizeFolder) {
            // get the picture under your appDir
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            // get the picture under your general public dir
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        val outputFile = File.createTempFile(prefix, suffix, storageDir)

        photoFile = outputFile
        photoPath = photoFile!!.absolutePath

        return photoFile


    }

    /**
     * Does nothing when no app can handle the capture intent. If file creation throws, a toast
     * appears and no capture starts; otherwise the camera app is given a content URI for the file
     * and its result returns to onActivityResult with the given code.
     */
    private fun dispatchTakePicture(PHOTO_REQUEST_CODE: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // This local shadows the field, but createImageFile has already set the field to the
            // same file, which is what onActivityResult reads.
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (ex: IOException) {
                Toast.makeText(this, R.string.something_went, Toast.LENGTH_LONG).show()
            }

            if (photoFile != null) {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for this provider authority; that exception propagates to the
                // container handler's catch.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this, "com.talnono.etp.private.fileprovider", photoFile
                )

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, PHOTO_REQUEST_CODE)
            }
        }

    }

    /**
     * Prefers the last coordinates cached in Util and only asks the tracker when the cached
     * latitude is at or below zero, which covers both the unset 0.0 and any southern-hemisphere
     * value. When no location can be read, it shows a message or prompts to enable GPS, just as
     * submit does.
     */
    private fun refreshLocation() {
        gpsTracker = GPSTracker(this)
        if (gpsTracker!!.canGetLocation) {

            latitude = Util.lastLatitude

            longitude = Util.lastLongitude

            if (latitude <= 0) {
                latitude = gpsTracker!!.latitude!!

                longitude = gpsTracker!!.longitude!!
            }
        } else {
            val flag = gpsTracker!!.hasGpsProvider(this)
            if (!flag) {
                val msg = resources.getString(R.string.no_gps_permission)
                Util.showLongToastPlain(this, msg)
            }
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            val providerName = LocationManager.GPS_PROVIDER
            if (locationManager.isProviderEnabled(providerName)) {
                // already enabled GPS.
            } else {
                // gps not enabled.
                if (gpsTracker!!.hasGpsProvider(this)) {
                    gpsTracker!!.enableLocation(this, context)
                }

            }
        }

    }


    /**
     * Handles only RESULT_OK for the four photo codes; cancelled captures and other codes change
     * no slot and go straight to super. Each branch decodes the file at photoFile, shows it in the
     * preview, hides the label and thumb, and copies the path into the matching photoPathN.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        var bitmap: Bitmap? = null
        if (requestCode == REQUEST_PHOTO_1 && resultCode == Activity.RESULT_OK) {
            try {
                val pictures = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                photoPath = photoFile?.absolutePath
                // decodeFile returns null instead of throwing when the file cannot be decoded, so
                // a failed decode usually leaves bitmap null and the slot counts as not captured
                // at submit.
                bitmap = BitmapFactory.decodeFile(photoPath)
                preview1!!.setImageBitmap(bitmap)
            } catch (e: Exception) {
                // Only thrown exceptions, not a null result, set decodeRetry and lead to the
                // second decode attempt below.
                try {
                    decodeRetry = 1
                    e.printStackTrace()
                } catch (ex: Exception) {
                    return
                }
            }
            try {
                // Decode again if the first attempt failed
                if (decodeRetry == 1) {
                    decodeRetry = 0
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    preview1!!.setImageBitmap(bitmap)
                }
                // Any exception from here on returns early, so the slot's bitmap and path are
                // updated only when all these view changes succeed.
                preview1!!.setImageBitmap(bitmap)
                bitmap1 = bitmap
                label1!!.visibility = View.GONE
                thumb1!!.visibility = View.GONE
                preview1!!.visibility = View.VISIBLE
                // The path is stored even when bitmap is null, but submit checks bitmap1, so such
                // a path is never inserted.
                photoPath1 = photoPath

            } catch (e: Exception) {
                return
            }
        } else if (requestCode == REQUEST_PHOTO_2 && resultCode == Activity.RESULT_OK) {
            try {
                val pictures = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                // Same handling as slot 1, writing into bitmap2 and photoPath2.
                photoPath = photoFile?.absolutePath
                bitmap = BitmapFactory.decodeFile(photoPath)
                preview2!!.setImageBitmap(bitmap)
            } catch (e: Exception) {
                try {
                    decodeRetry = 1
                    e.printStackTrace()
                } catch (ex: Exception) {
                    return
                }
            }
            try {
                if (decodeRetry == 1) {
                    decodeRetry = 0
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    preview2!!.setImageBitmap(bitmap)
                }
                label2!!.visibility = View.GONE
                bitmap2 = bitmap
                preview2!!.setImageBitmap(bitmap)
                thumb2!!.visibility = View.GONE
                preview2!!.visibility = View.VISIBLE

                photoPath2 = photoPath
            } catch (e: Exception) {
                return
            }

        } else if (requestCode == REQUEST_PHOTO_3 && resultCode == Activity.RESULT_OK) {
            try {
                val pictures = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                // Same handling as slot 1, writing into bitmap3 and photoPath3.
                photoPath = photoFile?.absolutePath
                bitmap = BitmapFactory.decodeFile(photoPath)
                preview3!!.setImageBitmap(bitmap)
            } catch (e: Exception) {
                try {
                    decodeRetry = 1
                    e.printStackTrace()
                } catch (ex: Exception) {
                    return
                }
            }
            try {
                if (decodeRetry == 1) {
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    decodeRetry = 0
                    preview3!!.setImageBitmap(bitmap)
                }
                try {
                    // indexOf returns 0 for an absolute path, so this would drop only the leading
                    // slash; any exception here is logged and does not stop the slot update.
                    var photoPathMod = photoPath!!.substring(photoPath!!.indexOf("/") + 1)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                label3!!.visibility = View.GONE
                bitmap3 = bitmap
                // The thumb receives the bitmap as well but is hidden two lines later, so only the
                // preview shows it.
                thumb3!!.setImageBitmap(bitmap3)
                preview3!!.setImageBitmap(bitmap3)
                thumb3!!.visibility = View.GONE
                preview3!!.visibility = View.VISIBLE

                photoPath3 = photoPath
            } catch (e: Exception) {
                return
            }

        } else if (requestCode == REQUEST_PHOTO_4 && resultCode == Activity.RESULT_OK) {
            try {
                val pictures = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                // Same handling as slot 3, writing into bitmap4 and photoPath4.
                photoPath = photoFile?.absolutePath
                bitmap = BitmapFactory.decodeFile(photoPath)
                preview4!!.setImageBitmap(bitmap)
            } catch (e: Exception) {
                try {
                    decodeRetry = 1
                    e.printStackTrace()
                } catch (ex: Exception) {
                    return
                }
            }
            try {
                if (decodeRetry == 1) {
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    decodeRetry = 0
                    preview4!!.setImageBitmap(bitmap)
                }
                label4!!.visibility = View.GONE
                bitmap4 = bitmap
                thumb4!!.setImageBitmap(bitmap4)
                preview4!!.setImageBitmap(bitmap4)
                thumb4!!.visibility = View.GONE
                preview4!!.visibility = View.VISIBLE
                photoPath4 = photoPath
            } catch (e: Exception) {
                return
            }
        }

        // Called on every path that reaches the end, including cancelled captures and unmatched
        // codes; the early returns inside the branches skip it.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Judges each permission by its current status rather than by grantResults, so a permission
     * granted earlier also counts as granted. For example, if camera is denied and coarse location
     * granted, the location is refreshed and one "permission is required" toast appears, for
     * camera.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        for (i in permissions.indices) {
            val permission = permissions[i]
            if (ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED
            ) {

                // Only coarse location has follow-up work; a camera grant simply lets the next
                // container tap start a capture.
                when (permission) {
                    Manifest.permission.ACCESS_COARSE_LOCATION -> {
                        refreshLocation()
                    }
                }

            } else {

                Toast.makeText(
                    this, R.string.permission_is_required, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
