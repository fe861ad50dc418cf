package com.talnono.etp.billing_agent

import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.utility.Util
import java.io.File
import java.io.FileOutputStream

// Holds the state of the vehicle registration form, the click and radio listeners that
// drive it, the saving of captured images to storage, and the callback for permission results.
class VehicleRegisterActivity : AppCompatActivity(),
    SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener, AdapterView.OnItemSelectedListener {

    private var photoFile: File? = null


    private val maxPhotos = 5
    private val attachments = java.util.ArrayList<Any?>()

    private lateinit var binding: ActivityVehicleRegisterBinding

    lateinit var districtOptions : Array<String>

    var isEditable  = false
    var isEditMode  = false

    var capacity2       : Int       = 0
    private var vehicleId   = 0
    private var vehicleTypeId   = 0
    private var selectedIndex   = 0
    private var attemptCount    = 0
    private var errorCount3     = 0

    private var ownerName       : String    = ""
    private var ownerName2      : String    = ""
    private var chassisNumber2  : String    = ""
    private var color           : String    = ""
    private var chassisNumber3  : String    = ""
    private var engineNumber    : String    = ""
    private var createdBy       : Int?      = null
    private var capacity        : Int?      = null
    private var remark          : String?   = null
    private var vehicleNumber   : String?   = null
    private var districtText    : String    = ""
    private var error           : String?   = null
    private var vehicleType     : String?   = null
    private var vehicleTypeList : ArrayList<Any?>? = null
    private var axleCountText   : String? = null
    private var ownerList      : ArrayList<Any?>? = null
    private var axleList        : ArrayList<String?>? = null
    private var districtName    : String? = null
    private var ownerNameInput  : String = ""
    private var driverNameInput : String = ""
    private var plotId          : String = ""
    private var chassisNumber4  : String = ""
    private var mobile          : String? = null
    private var driverLicenseNo : String = ""
    private var permitNumber    : String = ""
    private var gpsFlag         : String? = null

    var currentStep    = 1

    var errorCount                  = 0

    private var imageIndex          = 0
    private var columnIndex         = 0
    private var selectedIndex2      = 0
    private var cropHeight          = 0

    var lastClickTime       : Long = 0

    private var attachType          = 0

    /**
     * The URL is built once, when the activity is constructed, from the base URL Util returns at
     * that time.
     */
    private val verifyUrl = Util.getBaseUrl() + "Vehicle_Verify_1_8"

    private var documentList        : java.util.ArrayList<Any?> = java.util.ArrayList()
    private var attachmentList      : java.util.ArrayList<Any?> = java.util.ArrayList()

    private var imagePickerMode = 0

    var authToken = ""


    private fun onPermissionResult(
        activity: VehicleRegisterActivity,
        attachType: Int,
        isGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {
        if (isGranted) {
            // attachType is stored before the source dialog opens, so the later pick result is
            // tied to the slot that asked for permission.
            activity.attachType = attachType
            activity.showImageSourceDialog()
        } else {
            // The denied list is shown as Kotlin prints a list, for example
            // "[android.permission.CAMERA]".
            Util.showMessage(activity, "These permissions are denied: $deniedList")
        }
    }

    private fun setupClickListeners() {

        binding.button1.setOnClickListener { view ->
            openNextScreen(this, view)
        }

        binding.imageView9.setOnClickListener { view ->
            openVehicleList(this, view)
        }

        binding.button9.setOnClickListener { view ->
            onRefreshClicked(this, view)
        }

        binding.textView11.setOnClickListener { view ->
            onSubmitMobileClicked(this, view)
        }

        binding.button7.setOnClickListener { view ->
            onCaptureClicked(this, view)
        }

        binding.textView6.setOnClickListener { view ->
            onResendOtpClicked(this, view)
        }

        binding.relativeLayout1.setOnClickListener { view ->
            onPermissionClicked(this, view)
        }

        binding.relativeLayout2.setOnClickListener { view ->
            onResendClick(this, view)
        }

        binding.relativeLayout3.setOnClickListener {
            // The third slot calls launchCamera directly with OPTION_THREE instead of going
            // through a handler that takes the view.
            launchCamera(OPTION_THREE)
        }



        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.permanent -> {
                    // Choosing permanent hides the temporary section and clears its fields, so
                    // values typed for the other type are not kept.
                    binding.linearLayout5.visibility = View.VISIBLE
                    binding.linearLayout4.visibility = View.GONE
                    binding.editText15.setText("")
                    binding.editText10.setText("")
                    binding.editText14.setText("")
                    binding.editText11.setText("")
                    binding.editText13.isEnabled = true
                    binding.editText12.isEnabled = true
                }

                R.id.temporary -> {
                    // The reverse of the permanent branch: the permanent fields are cleared and
                    // the temporary ones are enabled.
                    binding.linearLayout5.visibility = View.GONE
                    binding.linearLayout4.visibility = View.VISIBLE
                    binding.editText13.setText("")
                    binding.editText12.setText("")
                    binding.editText15.isEnabled = true
                    binding.editText10.isEnabled = true
                    binding.editText14.isEnabled = true
                    binding.editText11.isEnabled = true
                }
            }


            // These steps run for any checked id, including one matched by neither branch above.
            // Switching type always clears the shared fields and resets the counters.
            binding.apply {
                editText22.setText("")
                editText9.setText("")
                editText21.setText("")
                editText18.setText("")
                editText17.setText("")
                editText1.setText("")
                editText16.setText("")
                editText19.setText("")
                editText20.setText("")
            }

            isEditable = false
            isEditMode = false
            capacity2 = 0
            errorCount3 = 0
            attemptCount = 0
            cropHeight = 0
            imagePickerMode = 0

            // All three image slots go back to their placeholder icons and drop their bitmaps,
            // matching the state before any capture.
            binding.apply {
                imageView4.visibility = View.VISIBLE
                imageView5.visibility = View.VISIBLE
                imageView6.visibility = View.VISIBLE
                imageView1.visibility = View.GONE
                imageView2.visibility = View.GONE
                imageView3.visibility = View.GONE
                imageView1.setImageBitmap(null)
                imageView2.setImageBitmap(null)
                imageView3.setImageBitmap(null)
                linearLayout18.visibility = View.GONE
                linearLayout13.visibility = View.GONE
                linearLayout14.visibility = View.GONE
            }

        }

        binding.button2.setOnClickListener { view ->
            onSecondaryClicked(this, view)
        }

        binding.button4.setOnClickListener { view ->
            onSendCodeClicked(this, view)
        }

        binding.button6.setOnClickListener { view ->
            onVerifyNumberClicked(this, view)
        }

        binding.button5.setOnClickListener { view ->
            onResendClicked(this, view)
        }

        binding.editText6.setOnClickListener { view ->
            onPickImageClicked(this, view)
        }
    }

    // Saves the bitmap as a JPEG under the temp folder and shows it in the slot given by uid.
    private fun encodeBitmapToString(bitmap: Bitmap, uid: Int): String? {

        // The milliseconds are appended to the generated id so that repeated saves get distinct
        // names in the same folder.
        val filename = "truck_${generateUniqueId()}${System.currentTimeMillis()}"
        // Returns null when the temp folder is missing and cannot be created. The bitmap is still
        // shown in its slot, so callers must check for null before using the path.
        val targetFile = File(Environment.getExternalStorageDirectory().absolutePath + "/Talnono/temps/")
        val saved = if (!targetFile.exists()) targetFile.mkdirs() else true

        val absolutePath: String?
        if (saved) {
            val jpegFile = File(targetFile, filename)
            absolutePath = jpegFile.absolutePath
            Log.e("11 img path in f", absolutePath)
            try {
                val fos = FileOutputStream(jpegFile)
                // Quality 100 is the largest JPEG setting. Any failure while writing is only
                // logged and the method carries on.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            absolutePath = null
        }

        // A uid other than 0, 1 or 2 still writes the file and returns its path but changes no
        // view.
        when (uid) {

            0 -> {
                binding.let {
                    it.imageView1.setImageBitmap(bitmap)
                    it.imageView1.visibility = View.VISIBLE
                    it.imageView4.visibility = View.GONE
                    it.textView2.visibility = View.GONE
                    // Each slot's tap target is disabled once it holds an image, so the slot
                    // cannot be picked again. The radio reset below clears the image but does not
                    // re-enable it.
                    it.relativeLayout1.isEnabled = false
                }

            }

            1 -> {
                binding.let {
                    it.relativeLayout2.isEnabled = false
                    it.imageView2.setImageBitmap(bitmap)
                    it.imageView2.visibility = View.VISIBLE
                    it.imageView5.visibility = View.GONE
                    it.textView3.visibility = View.GONE
                }
            }

            2 -> {
                // Slot 2 posts its view changes with runOnUiThread. Slots 0 and 1 touch the views
                // directly, so this method must be called on the main thread for those slots.
                runOnUiThread {
                    binding.let {
                        it.relativeLayout3.isEnabled = false
                        it.imageView3.setImageBitmap(bitmap)
                        it.textView4.visibility = View.GONE
                        it.imageView3.visibility = View.VISIBLE
                        it.imageView6.visibility = View.GONE
                    }
                }
            }

        }

        return absolutePath
    }

    companion object {
        private val OPTION_THREE: Int = 3
    }
}
