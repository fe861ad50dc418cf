/*
 * Lets the user fill four photo slots from the gallery or the camera and hand back the file paths
 * of the filled ones. onCreate builds four parallel view arrays indexed by slot and refills the
 * slots from the incoming paths. Tapping a slot records it in currentSlot and starts a pick or a
 * capture. onActivityResult routes the answer by request code to showPhoto, which records a path
 * only once its image decodes. currentSlot and photoFile link the start of a capture to its
 * result, so they are kept in the instance state in case the activity is recreated while the
 * picker or camera is open.
 */
package com.talnono.officer_report.panchnama

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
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
import com.talnono.etp.utility.FileUtil
import com.talnono.etp.utility.Util
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Takes or picks up to four photos of the intercepted vehicle, one per slot. The "images" extra
 * (file paths) fills the slots again; save returns the paths of the filled slots, in slot order,
 * in the result extra "images". Cancel and back return no result, so the caller keeps its list.
 */
class InterceptedVehiclePhoto : AppCompatActivity() {

    /**
     * Views for slot i sit at index i in each of these four arrays, in the same order as the
     * layout's numbered ids.
     */
    private lateinit var labels: Array<TextView>
    private lateinit var placeholders: Array<ImageView>
    private lateinit var previews: Array<ImageView>
    private lateinit var slots: Array<RelativeLayout>
    /**
     * Entry i stays null until an image that decodes is shown in slot i; save reads only this
     * array, not the views.
     */
    private val photoPaths = arrayOfNulls<String>(4)

    /**
     * The file the latest camera capture writes into; only the latest one is remembered.
     */
    private var photoFile: File? = null
    /**
     * The slot the pending gallery pick or camera capture will fill.
     */
    private var currentSlot = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else, so a result arriving after recreation still finds its
        // target file and slot.
        if (savedInstanceState != null) {
            photoFile = savedInstanceState.getString("photoFile")?.let { File(it) }
            currentSlot = savedInstanceState.getInt("currentSlot", 0)
        }
        // A window feature must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.overload_photo)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.intercepted_vehicle_photos)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        labels = arrayOf(
            findViewById(R.id.txtupimg_label_1), findViewById(R.id.txtupimg_label_2),
            findViewById(R.id.txtupimg_label_3), findViewById(R.id.txtupimg_label_4)
        )
        placeholders = arrayOf(
            findViewById(R.id.image1), findViewById(R.id.image2),
            findViewById(R.id.image3), findViewById(R.id.image4)
        )
        previews = arrayOf(
            findViewById(R.id.img_view_1), findViewById(R.id.img_view_2),
            findViewById(R.id.img_view_3), findViewById(R.id.img_view_4)
        )
        slots = arrayOf(
            findViewById(R.id.rl_image1), findViewById(R.id.rl_image2),
            findViewById(R.id.rl_image3), findViewById(R.id.rl_image4)
        )
        findViewById<EditText>(R.id.editTextRemarks).visibility = View.GONE

        // Paths picked earlier come back in their order; more than four are not shown.
        val earlierPaths = intent.getStringArrayListExtra("images")
        if (earlierPaths != null) {
            // For example, six paths fill slots 0 to 3 and the last two are dropped. A path that
            // fails to decode leaves its slot empty and is then left out on save.
            for (index in 0 until minOf(earlierPaths.size, 4)) {
                showPhoto(index, earlierPaths[index])
            }
        }

        for (index in 0 until 4) {
            // Each iteration captures its own index, so every slot's listener opens the dialog for
            // that slot.
            slots[index].setOnClickListener { showPhotoSourceDialog(index) }
        }
        findViewById<Button>(R.id.bt_save).setOnClickListener { v -> onSaveClicked(v) }
        findViewById<Button>(R.id.bt_cancel).setOnClickListener { finish() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoFile", photoFile?.absolutePath)
        outState.putInt("currentSlot", currentSlot)
    }

    private fun onSaveClicked(view: View) {
        val paths = ArrayList<String>()
        // Empty slots are skipped, so the list is compacted: with slots 0 and 2 filled, the result
        // holds two paths, slot 0's first.
        for (path in photoPaths) {
            if (path != null) paths.add(path)
        }
        val resultIntent = Intent()
        resultIntent.putStringArrayListExtra("images", paths)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun showPhotoSourceDialog(slot: Int) {
        val items = arrayOf<CharSequence>(
            getString(R.string.choose_from_gallery),
            getString(R.string.click_photo),
            getString(R.string.cancel)
        )
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.add_photo))
        builder.setItems(items) { dialog: DialogInterface, item: Int ->
            currentSlot = slot
            when (item) {
                0 -> openGalleryPicker()
                1 -> checkCameraAndCapture()
                else -> dialog.dismiss()
            }
        }
        // Not cancelable, so the dialog closes only through one of its three items.
        builder.setCancelable(false)
        builder.show()
    }

    private fun openGalleryPicker() {
        // The document picker returns a content Uri rather than a file path, which is why the
        // result is copied into an app file.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), requestCodeGallery)
    }

    /**
     * Without the permission only the request is made; the user picks the camera again after
     * granting it.
     */
    private fun checkCameraAndCapture() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), requestCodeCameraPermission)
                return
            }
            dispatchCameraIntent()
        } catch (e: Exception) {
            Util.showShortToastColored(this, getString(R.string.camera_exception))
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        // createTempFile adds a unique part after the prefix, so two captures within the same
        // second get different files.
        val image = File.createTempFile(
            "JPEG_" + timeStamp + "_",
            ".jpg",
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        // Stored here so that onActivityResult can find the image, since the camera returns no
        // path of its own.
        photoFile = image
        return image
    }

    private fun dispatchCameraIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no app handles the capture intent.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var file: File? = null
            try {
                file = createImageFile()
            } catch (ex: IOException) {
                Util.showShortToastColored(this, getString(R.string.camera_exception))
            }
            if (file != null) {
                // The authority must match a FileProvider the app declares, or getUriForFile
                // throws, which the catch in checkCameraAndCapture turns into a toast.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.talnono.etp.private.fileprovider",
                    file
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, requestCodeCamera)
            }
        } else {
            Util.showShortToastColored(this, getString(R.string.camera_not_found))
        }
    }

    private fun showPhoto(slot: Int, path: String) {
        // An undecodable image returns early, leaving the slot, its view and photoPaths as they
        // were.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        photoPaths[slot] = path
        previews[slot].setImageBitmap(bitmap)
        previews[slot].visibility = View.VISIBLE
        placeholders[slot].visibility = View.GONE
        labels[slot].visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or capture leaves the slot unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == requestCodeCamera) {
            // The camera wrote the full image into photoFile.
            photoFile?.let { showPhoto(currentSlot, it.absolutePath) }
        } else if (requestCode == requestCodeGallery) {
            // A missing Uri, or a copy that returns no path, ends quietly without touching the
            // slot.
            val uri = data?.data ?: return
            // The picked image is copied into an app file, whose path is what is returned.
            val path = FileUtil.saveUriToFile(this, uri) ?: return
            showPhoto(currentSlot, path)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request gives an empty grantResults array, which is treated as denied.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Util.showShortToastColored(this, getString(R.string.permission_granted))
        } else {
            Util.showShortToastColored(this, getString(R.string.permission_not_granted))
        }
    }

    companion object {
        /**
         * Distinct codes let the permission callback and onActivityResult tell the three requests
         * apart.
         */
        private const val requestCodeCameraPermission = 1
        private const val requestCodeCamera = 2
        private const val requestCodeGallery = 3
    }
}
