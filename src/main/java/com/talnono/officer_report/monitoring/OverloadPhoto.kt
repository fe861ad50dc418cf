/*
 * Lets the user take up to four camera photos into app-specific picture storage, shows each one in
 * its own slot, and on save writes one database row per filled slot tagged "Overload", with the
 * current GPS position, the user id from shared preferences, and the log id and history id from
 * the launching intent. Tapping a slot checks camera permission, then dispatchCameraIntent, which
 * calls createImageFile to set photoFile and photoPath. The camera app writes into that file, and
 * onActivityResult decodes it into the matching bitmapN and photoPathN. onSaveClicked then inserts
 * a row for each non-null bitmap. photoFile is carried across activity recreation through
 * onSaveInstanceState and onCreate.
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
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OverloadPhoto : AppCompatActivity() {

    private var cancel_bt: Button? = null
    private var save_bt: Button? = null
    private var dataBase: DataBase? = null
    /**
     * Both coordinates stay 0.0 until a GPS reading succeeds in onCreate or onSaveClicked.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var gpsTracker: GPSTracker? = null
    /**
     * userId is parsed from the "user_id" preference and logId from the "LOGID" extra; both are
     * unwrapped with !! on save, so a missing value throws there.
     */
    private var userId: Long? = null
    private var logId: Long? = null

    /**
     * Refers to this activity itself; onSaveClicked passes it to enableLocation as the context
     * argument.
     */
    private val activityContext: Context = this
    /**
     * The image_preview views are hidden once a slot holds a decoded photo, and the matching
     * img_view is shown in their place.
     */
    private var image_preview_1: ImageView? = null
    private var image_preview_2: ImageView? = null
    private var image_preview_3: ImageView? = null
    private var image_preview_4: ImageView? = null
    /**
     * Tap targets for the four slots; each one starts a capture with its own request code.
     */
    private var rl_image_1: RelativeLayout? = null
    private var rl_image_2: RelativeLayout? = null
    private var rl_image_3: RelativeLayout? = null
    private var rl_image_4: RelativeLayout? = null
    /**
     * A non-null bitmap marks its slot as filled; onSaveClicked uses only these four fields to
     * decide which rows to insert.
     */
    private var bitmap1: Bitmap? = null
    private var bitmap2: Bitmap? = null
    private var bitmap3: Bitmap? = null
    private var bitmap4: Bitmap? = null

    /**
     * Path of the most recent temp file; it is overwritten by every capture, so onActivityResult
     * copies it into the per-slot photoPath1 to photoPath4.
     */
    private var photoPath: String? = null
    private var photoPath1: String? = ""
    private var photoPath2: String? = ""
    private var photoPath3: String? = ""
    private var photoPath4: String? = ""
    /**
     * Set by createImageFile and read back in onActivityResult, so it must survive recreation
     * while the camera app is in front.
     */
    private var photoFile: File? = null
    private var logIdText: String? = ""
    private var userIdText: String? = ""
    private var label1: TextView? = null
    private var label2: TextView? = null
    private var label3: TextView? = null
    private var label4: TextView? = null
    private var remarks_input: EditText? = null
    private var remarks = ""
    private var status: String? = ""
    /**
     * Read with Bundle.getInt, so it is 0 when the "HISTORY_ID" extra is absent.
     */
    private var historyId = 0
    /**
     * Flag set to 1 when the first decode throws; it triggers one retry in onActivityResult and is
     * reset to 0 there.
     */
    private var decode_error = 0
    private var img_view_1: ImageView? = null
    private var img_view_2: ImageView? = null
    private var img_view_3: ImageView? = null
    private var img_view_4: ImageView? = null
    private var toolbarTitleText: TextView? = null

    /**
     * Requests permissionName under permissionRequestCode whether or not a rationale should be
     * shown, and the answer arrives in onRequestPermissionsResult. If the permission is already
     * held, it only shows a toast and requests nothing.
     */
    private fun requestPermission(permissionName: String, permissionRequestCode: Int) {
        val permission = ContextCompat.checkSelfPermission(this, permissionName)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
                ActivityCompat.requestPermissions(this, arrayOf(permissionName), permissionRequestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permissionName), permissionRequestCode)
            }
        } else {
            Util.showShortToastColored(this, getString(R.string.permission_already_granted))
        }
    }

    /**
     * Creates an empty .jpg file named from a yyyyMMdd_HHmmss timestamp, in the app's own external
     * Pictures folder when forApp is true or the public Pictures folder otherwise. As a side
     * effect it stores the file in photoFile and its path in photoPath, which onActivityResult
     * later reads.
     */
    @Throws(IOException::class)
    private fun createImageFile(forApp: Boolean): File? {
        // Create an image file name
        val locale = Locale.getDefault()
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        // Locale.ENGLISH keeps the timestamp in ASCII digits whatever the device language is.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val dir = if (forApp) {
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
        }
        // createTempFile adds its own random part between prefix and suffix, so two captures
        // within the same second still get distinct files.
        photoFile = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            dir
        )
        photoPath = photoFile!!.absolutePath
        return photoFile
    }

    /**
     * Launches the system camera only if some app can handle ACTION_IMAGE_CAPTURE. The photo's
     * target is handed over as a FileProvider content URI in EXTRA_OUTPUT, so the full image lands
     * in the file and the returned data Intent is not needed. If file creation throws IOException,
     * a toast is shown and no camera is started.
     */
    private fun dispatchCameraIntent(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (ex: IOException) {
                Util.showShortToastColored(this, getString(R.string.camera_exception))
            }
            if (photoFile != null) {
                // The authority string must match the FileProvider authority declared in the app
                // manifest, or getUriForFile throws IllegalArgumentException.
                val photoURI: Uri = FileProvider.getUriForFile(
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
     * Sets up the toolbar and views, asks for camera permission if needed, reads the ids from
     * preferences and intent extras, tries to get a location, and binds the click handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the pending photo file before anything else, so a camera result delivered after
        // recreation can still find the image.
        savedInstanceState?.getString("photo_file")?.let { photoFile = File(it) }
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.overload_photo)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbarTitleText = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitleText!!.text = getString(R.string.overload_photo)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener(::onNavigateBack)
        dataBase = DataBase(this)

        label1 = findViewById<TextView>(R.id.txtupimg_label_1)
        label2 = findViewById<TextView>(R.id.txtupimg_label_2)
        label3 = findViewById<TextView>(R.id.txtupimg_label_3)
        label4 = findViewById<TextView>(R.id.txtupimg_label_4)
        image_preview_1 = findViewById<ImageView>(R.id.image1)
        image_preview_2 = findViewById<ImageView>(R.id.image2)
        image_preview_3 = findViewById<ImageView>(R.id.image3)
        image_preview_4 = findViewById<ImageView>(R.id.image4)
        img_view_1 = findViewById<ImageView>(R.id.img_view_1)
        img_view_2 = findViewById<ImageView>(R.id.img_view_2)
        img_view_3 = findViewById<ImageView>(R.id.img_view_3)
        img_view_4 = findViewById<ImageView>(R.id.img_view_4)
        rl_image_1 = findViewById<RelativeLayout>(R.id.rl_image1)
        rl_image_2 = findViewById<RelativeLayout>(R.id.rl_image2)
        rl_image_3 = findViewById<RelativeLayout>(R.id.rl_image3)
        rl_image_4 = findViewById<RelativeLayout>(R.id.rl_image4)
        save_bt = findViewById<Button>(R.id.bt_save)
        cancel_bt = findViewById<Button>(R.id.bt_cancel)

        remarks_input = findViewById<EditText>(R.id.editTextRemarks)
        // The remarks field is hidden, but onSaveClicked still reads its text into remarks.
        remarks_input!!.visibility = View.GONE
        save_bt!!.visibility = View.VISIBLE

        // Asks for camera permission up front; the slot handlers check again before each capture.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermission(Manifest.permission.CAMERA, requestCodeCamera)
        }
        val shared1 = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        val editor1 = shared1.edit()
        userIdText = shared1.getString("user_id", "")

        // toLong throws NumberFormatException if the stored text is not numeric; an empty
        // preference leaves userId null.
        if (userIdText != "") userId = userIdText!!.toLong()

        val bun = intent.extras
        // The intent must carry extras, or bun!! throws; "LOGID" is expected as a numeric string.
        logIdText = bun!!.getString("LOGID")
        status = bun.getString("Status")
        historyId = bun.getInt("HISTORY_ID")
        // logId is parsed only when a stored user id text exists; otherwise it stays null.
        if (userIdText != "") logId = logIdText!!.toLong()

        gpsTracker = GPSTracker(this)

        // When no location is available, the user gets a toast if the device has no GPS hardware,
        // and a request to enable GPS if the hardware exists but the provider is off.
        if (gpsTracker!!.getCanGetLocation()) {
            latitude = gpsTracker!!.refreshLatitude()!!
            longitude = gpsTracker!!.refreshLongitude()!!
        } else {
            if (!gpsTracker!!.hasGpsProvider(this)) {
                Util.showShortToastColored(this, getString(R.string.no_gps_device))
            }
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker!!.hasGpsProvider(this)) {
                    gpsTracker!!.enableLocation(this, this)
                }
            }
        }
        cancel_bt!!.setOnClickListener(::onCancelClicked)
        save_bt!!.setOnClickListener(::onSaveClicked)
        rl_image_1!!.setOnClickListener(::onSlot1Clicked)
        rl_image_2!!.setOnClickListener(::onSlot2Clicked)
        rl_image_3!!.setOnClickListener(::onSlot3Clicked)
        rl_image_4!!.setOnClickListener(::onSlot4Clicked)
    }


    /**
     * Toolbar up arrow; closes the activity without saving.
     */
    private fun onNavigateBack(view: View) {
        finish() // Close activity
    }

    /**
     * Closes without saving; overridePendingTransition after finish sets the slide animation for
     * the closing transition.
     */
    private fun onCancelClicked(view: View) {
        this.finish()
        overridePendingTransition(R.anim.from_left, R.anim.to_left)
    }

    /**
     * Creates a fresh GPSTracker on each press to get a current position. Without a location
     * nothing is saved, the activity stays open, and the user is prompted about GPS. With one, at
     * least one photo is required, and each filled slot gets its own insert. For example, slots 1
     * and 3 filled give two calls, with photoPath1 and photoPath3, the same coordinates, and a
     * date from Util.getCurrentDate taken per call.
     */
    private fun onSaveClicked(view: View) {
        gpsTracker = GPSTracker(this)
        if (gpsTracker!!.getCanGetLocation()) {
            latitude = gpsTracker!!.refreshLatitude()!!
            longitude = gpsTracker!!.refreshLongitude()!!
            remarks = remarks_input!!.text.toString()
            // Needs at least one captured photo; otherwise a toast is shown and nothing is
            // written.
            if (bitmap1 == null && bitmap2 == null && bitmap3 == null && bitmap4 == null) {
                Util.showShortToastColored(this, getString(R.string.please_add_image))
                return
            }

            if (bitmap1 != null) {
                dataBase!!.insertPlotCameraReport(
                    userId!!, logId!!, latitude, longitude,
                    Util.getCurrentDate(), historyId,
                    0, "Overload", photoPath1
                )
            }
            if (bitmap2 != null) {
                dataBase!!.insertPlotCameraReport(
                    userId!!, logId!!, latitude, longitude,
                    Util.getCurrentDate(), historyId,
                    0, "Overload", photoPath2
                )
            }
            if (bitmap3 != null) {
                dataBase!!.insertPlotCameraReport(
                    userId!!, logId!!, latitude, longitude,
                    Util.getCurrentDate(), historyId,
                    0, "Overload", photoPath3
                )
            }
            if (bitmap4 != null) {
                dataBase!!.insertPlotCameraReport(
                    userId!!, logId!!, latitude, longitude,
                    Util.getCurrentDate(), historyId,
                    0, "Overload", photoPath4
                )
            }
            // Finishes only after all inserts have run; an exception in any insert escapes before
            // this point.
            finish()
        } else {
            if (!gpsTracker!!.hasGpsProvider(this)) {
                Util.showShortToastColored(this, getString(R.string.no_gps_device))
            }
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker!!.hasGpsProvider(this)) {
                    gpsTracker!!.enableLocation(this, activityContext)
                }
            }
        }
    }

    /**
     * If camera permission is missing, it requests it and returns, so the user must tap again
     * after granting. On devices without any camera nothing happens. Any exception while preparing
     * the capture becomes a toast.
     */
    private fun onSlot1Clicked(view: View) {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission(Manifest.permission.CAMERA, requestCodeCamera)
                return
            }
            val pm = packageManager
            if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                dispatchCameraIntent(requestCodeImage1)
            }
        } catch (ex: Exception) {
            Util.showShortToastColored(this, getString(R.string.camera_exception))
        }
    }

    /**
     * Same flow as slot 1, but the result is routed to slot 2 through requestCodeImage2.
     */
    private fun onSlot2Clicked(view: View) {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission(Manifest.permission.CAMERA, requestCodeCamera)
                return
            }
            val pm = packageManager
            if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                dispatchCameraIntent(requestCodeImage2)
            }
        } catch (ex: Exception) {
            Util.showShortToastColored(this, getString(R.string.camera_exception))
        }
    }

    /**
     * Same flow as slot 1, but the result is routed to slot 3 through requestCodeImage3.
     */
    private fun onSlot3Clicked(view: View) {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission(Manifest.permission.CAMERA, requestCodeCamera)
                return
            }
            val pm = packageManager
            if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                dispatchCameraIntent(requestCodeImage3)
            }
        } catch (ex: Exception) {
            Util.showShortToastColored(this, getString(R.string.camera_exception))
        }
    }

    /**
     * Same flow as slot 1, but the result is routed to slot 4 through requestCodeImage4.
     */
    private fun onSlot4Clicked(view: View) {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission(Manifest.permission.CAMERA, requestCodeCamera)
                return
            }
            val pm = packageManager
            if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                dispatchCameraIntent(requestCodeImage4)
            }
        } catch (ex: Exception) {
            Util.showShortToastColored(this, getString(R.string.camera_exception))
        }
    }

    /**
     * The request code picks the slot, and only RESULT_OK is handled, so a cancelled capture
     * leaves the slot unchanged. The image is read from photoFile, not from data, because the
     * camera wrote it to the EXTRA_OUTPUT file. BitmapFactory.decodeFile returns null for an
     * unreadable file instead of throwing, so bitmapN can end up null and that slot is then
     * skipped on save. Retaking a slot replaces its bitmap and path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var bitmap: Bitmap? = null
        if (requestCode == requestCodeImage1 && resultCode == Activity.RESULT_OK) {
            try {
                val storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                // Uses the field photoFile, which onCreate restores, rather than photoPath, so the
                // path is still valid after recreation.
                photoPath = photoFile?.absolutePath
                bitmap = BitmapFactory.decodeFile(photoPath)
                img_view_1!!.setImageBitmap(bitmap)
            } catch (e: Exception) {
                decode_error = 1
                e.printStackTrace()
            }
            try {
                // A second decode attempt is made only if the first one threw; decode_error is
                // cleared so the next capture starts fresh.
                if (decode_error == 1) {
                    decode_error = 0
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    img_view_1!!.setImageBitmap(bitmap)
                }
                try {
                    val s = photoPath!!.substring(photoPath!!.indexOf("/") + 1)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                bitmap1 = bitmap
                image_preview_1!!.setImageBitmap(bitmap1)
                label1!!.text = ""
                image_preview_1!!.visibility = View.GONE
                label1!!.visibility = View.GONE
                img_view_1!!.visibility = View.VISIBLE
                // Pins this slot to its own file, because photoPath is overwritten by the next
                // capture.
                photoPath1 = photoPath
            } catch (ex: Exception) {
                // Returning here skips the super.onActivityResult call at the end.
                return
            }
        } else if (requestCode == requestCodeImage2 && resultCode == Activity.RESULT_OK) {
            try {
                val storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                photoPath = photoFile?.absolutePath
                bitmap = BitmapFactory.decodeFile(photoPath)
                img_view_2!!.setImageBitmap(bitmap)
            } catch (e: Exception) {
                decode_error = 1
                e.printStackTrace()
            }
            try {
                if (decode_error == 1) {
                    decode_error = 0
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    img_view_2!!.setImageBitmap(bitmap)
                }
                label2!!.text = ""
                bitmap2 = bitmap
                image_preview_2!!.setImageBitmap(bitmap2)
                img_view_2!!.setImageBitmap(bitmap2)
                image_preview_2!!.visibility = View.GONE
                label2!!.visibility = View.GONE
                img_view_2!!.visibility = View.VISIBLE
                photoPath2 = photoPath
            } catch (ex: Exception) {
                return
            }
        } else if (requestCode == requestCodeImage3 && resultCode == Activity.RESULT_OK) {
            try {
                val storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                photoPath = photoFile?.absolutePath
                bitmap = BitmapFactory.decodeFile(photoPath)
                img_view_3!!.setImageBitmap(bitmap)
            } catch (e: Exception) {
                decode_error = 1
                e.printStackTrace()
            }
            try {
                if (decode_error == 1) {
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    decode_error = 0
                    img_view_3!!.setImageBitmap(bitmap)
                }
                label3!!.visibility = View.GONE
                bitmap3 = bitmap
                image_preview_3!!.setImageBitmap(bitmap3)
                img_view_3!!.setImageBitmap(bitmap3)
                image_preview_3!!.visibility = View.GONE
                img_view_3!!.visibility = View.VISIBLE
                photoPath3 = photoPath
            } catch (ex: Exception) {
                return
            }
        } else if (requestCode == requestCodeImage4 && resultCode == Activity.RESULT_OK) {
            try {
                val storageDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                photoPath = photoFile?.absolutePath
                bitmap = BitmapFactory.decodeFile(photoPath)
                img_view_4!!.setImageBitmap(bitmap)
            } catch (e: Exception) {
                decode_error = 1
                e.printStackTrace()
            }
            try {
                if (decode_error == 1) {
                    bitmap = BitmapFactory.decodeFile(photoPath)
                    decode_error = 0
                    img_view_4!!.setImageBitmap(bitmap)
                }
                label4!!.text = ""
                bitmap4 = bitmap
                image_preview_4!!.setImageBitmap(bitmap4)
                img_view_4!!.setImageBitmap(bitmap4)
                image_preview_4!!.visibility = View.GONE
                label4!!.visibility = View.GONE
                img_view_4!!.visibility = View.VISIBLE
                photoPath4 = photoPath
            } catch (ex: Exception) {
                return
            }
        }
        // Reached for every request code, including ones that match no slot or carry a non-OK
        // result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reports the outcome by checking the current state of the first permission rather than
     * grantResults. An empty permissions array, which happens when the request is interrupted,
     * produces no toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return
        if (ContextCompat.checkSelfPermission(
                this,
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Util.showShortToastColored(this, getString(R.string.permission_granted))
        } else {
            Util.showShortToastColored(this, getString(R.string.permission_not_granted))
        }
    }

    /**
     * Saves the pending photo path, because the activity may be destroyed while the camera app is
     * in front; onCreate reads it back under the same "photo_file" key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photoFile?.let { outState.putString("photo_file", it.absolutePath) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }

    /**
     * requestCodeCamera has the same value, 1, as requestCodeImage1. Permission answers come
     * through onRequestPermissionsResult and capture results through onActivityResult, so the two
     * uses go to different callbacks. Codes 1 to 4 map to slots 1 to 4.
     */
    companion object {
        private val requestCodeCamera = 1
        private val requestCodeImage1 = 1
        private val requestCodeImage2 = 2
        private val requestCodeImage3 = 3
        private val requestCodeImage4 = 4
    }
}
