package com.talnono.etp.billing_agent

import android.Manifest
import android.database.Cursor
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.PickerOptions
import com.permissionx.guolindev.PermissionX

/**
 * Deprecation warnings are silenced for the whole class, not just for single calls.
 */
@Suppress("DEPRECATION")
class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener, AdapterView.OnItemSelectedListener {


    private lateinit var binding: ActivityVehicleRegisterBinding
    private lateinit var classList: ArrayList<String>
    private lateinit var districtList2: ArrayList<Int>
    private var vehicleTypeId = 0
    private var capacity2 = 0
    private var vehicleId = 0
    private var attachType = 0
    private var isEditMode = false
    private var detailsLoaded = false
    private var isEditable = false
    private var imagePicker: ImagePicker? = null
    private lateinit var pickerOptions: PickerOptions
    private var attachmentList = ArrayList<String>()
    private val attachments = ArrayList<ModelImageUpload>()

    private var imagePickerMode = 0
    private var cachedId: Int? = null
    private var lastClickTime: Long = 0

    private var imageUploads = ArrayList<ModelImageUpload>()
    private var cropHeight = 0
    private var attemptCount = 0
    private var errorCount3 = 0
    private var documentList3 = ArrayList<String>()
    private var database: DataBase? = null
    private var dataLoaded = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Returns the screen to its blank entry state. Counters, ids and flags go back to 0 or false,
     * so a later load starts from scratch.
     */
    private fun resetForm() {
        // ---- Header / visibility resets
        binding.linearLayout16.visibility = View.GONE
        detailsLoaded = false
        dataLoaded = 0
        binding.linearLayout13.visibility = View.GONE

        isEditable = false
        binding.button1.visibility = View.INVISIBLE
        // Stops any running timer so its tick and finish callbacks don't run against the cleared
        // form.
        countDownTimer?.cancel()
        binding.spinner4.setSelection(0)
        binding.spinner3.setSelection(0)

        vehicleTypeId = 0
        vehicleId = 0
        isEditMode = false
        capacity2 = 0
        errorCount3 = 0
        attemptCount = 0
        cropHeight = 0
        imagePickerMode = 0

        binding.linearLayout14.visibility = View.GONE

        // Clear images set and refill it with three slots sharing one empty upload
        imageUploads.clear()
        // Keeps the list at exactly three entries, so code that reads imageUploads by index 0 to 2
        // still finds an element after a reset.
        val upload = ModelImageUpload()
        imageUploads.add(upload)
        imageUploads.add(upload)
        imageUploads.add(upload)

        // ---- Clear the text fields
        binding.editText15.setText("")
        binding.editText10.setText("")
        binding.editText14.setText("")
        binding.editText11.setText("")
        binding.searchableSpinner.setSelection(0)
        binding.editText13.setText("")
        binding.editText12.setText("")

        binding.editText22.setText("")
        binding.editText9.setText("")
        binding.editText21.setText("")
        binding.editText18.setText("")
        binding.editText17.setText("")
        binding.editText1.setText("")
        binding.editText6.setText("")
        binding.editText7.setText("")

        attachments.clear()

        // ---- Initial states for entry/details
        binding.button2.isEnabled = true
        binding.editText16.setText("")
        binding.editText19.setText("")
        binding.editText20.setText("")
        binding.linearLayout18.visibility = View.GONE
        // Lock the detail fields
        binding.editText22.isEnabled = false
        binding.editText18.isEnabled = false
        binding.editText17.isEnabled = false
        binding.editText1.isEnabled = false
        binding.editText16.isEnabled = false
        binding.editText19.isEnabled = false
        binding.editText9.isEnabled = false

        binding.spinner4.isEnabled = false
        binding.spinner3.isEnabled = false

        binding.searchableSpinner.isEnabled = false

        binding.editText20.isEnabled = false
        binding.editText5.setText("")
        binding.editText5.isEnabled = true

        binding.imageView4.visibility = View.VISIBLE
        binding.imageView5.visibility = View.VISIBLE
        binding.imageView6.visibility = View.VISIBLE

        binding.imageView1.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        binding.imageView3.visibility = View.GONE
        binding.relativeLayout1.isEnabled = true
        binding.relativeLayout2.isEnabled = true
        binding.relativeLayout3.isEnabled = true

        binding.button9.isEnabled = true
        binding.editText13.isEnabled = true
        binding.editText12.isEnabled = true

        binding.editText15.isEnabled = true
        binding.editText10.isEnabled = true
        binding.editText14.isEnabled = true
        binding.editText11.isEnabled = true
    }
    private fun setupVehicleClassSpinner() {
        // Add default option at start
        districtList2.add(0, 0)
        classList.add(0, "--Select--")

        val vehicleClassAdapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, classList)
        vehicleClassAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner3.adapter = vehicleClassAdapter1
        binding.spinner3.onItemSelectedListener = this

        val vehicleClassAdapter2 = ArrayAdapter(this, android.R.layout.simple_spinner_item, classList)
        vehicleClassAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner3.adapter = vehicleClassAdapter2
        binding.spinner3.onItemSelectedListener = this
    }

    private fun loadDistrictSpinner() {
        documentList3.clear()
        documentList3.add("--Select--")

        // State id 1 is fixed here. Column 1 of each row is taken as the display name.
        val cursor: Cursor = database!!.findDistrictsByState(1)
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                documentList3.add(cursor.getString(1))
            }
        }
        cursor.close()

        // '-' sorts before letters and digits, so "--Select--" stays at position 0 only while no
        // name starts with a character ordered before '-'. After sorting, spinner1 positions
        // follow alphabetical order, not cursor row order.
        documentList3.sortWith(String.CASE_INSENSITIVE_ORDER)

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, documentList3)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner1.adapter = adapter
        binding.spinner1.onItemSelectedListener = this
    }

    private fun configureImagePicker() {
        imagePicker?.apply {
            // Each step runs only if the previous call returned non-null. One null return skips
            // every later setting, but the calls below still run.
            r("My Picker")?.apply {
                k(false, 1)?.apply {
                    o(pickerOptions.showCountInToolbar)?.apply {
                        p(pickerOptions.showFolders)?.apply {
                            d(pickerOptions.showCameraIcon)?.apply {
                                g(pickerOptions.showDoneIcon)?.apply {
                                    c(pickerOptions.allowCropping)?.apply {
                                        f(pickerOptions.compressImage)?.apply {
                                            j(pickerOptions.maxImageSize)?.apply {
                                                h(pickerOptions.imageExtension)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This setting is applied only on Android 11 and above.
        if (isAndroid11OrAbove()) {
            imagePicker?.q(pickerOptions.useSystemPicker)
        }

        // Applied whether or not the chain above completed.
        imagePicker?.l(pickerOptions.pickerType)
    }


    private fun loadDistrictsByState() {
        documentList3.clear()

        // Requires cachedId to be set. A null value throws here before any list or adapter
        // changes.
        val cursor: Cursor = database!!.findDistrictsByStateId(cachedId!!)

        // With no rows, spinner1 still gets an adapter holding only "--Select--", so the old
        // district list is never left on screen. This method does not set a listener; spinner1
        // keeps whatever listener it had.
        if (cursor.count != 0) {
            documentList3.add("--Select--")

            while (cursor.moveToNext()) {
                val districtName = cursor.getString(1)
                documentList3.add(districtName)
            }
            cursor.close()

            documentList3.sortWith(String.CASE_INSENSITIVE_ORDER)

            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, documentList3)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner1.adapter = adapter
        } else {
            cursor.close()
            documentList3.clear()
            documentList3.add("--Select--")

            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, documentList3)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner1.adapter = adapter
        }
    }


    private fun requestStoragePermissionAndPick(mode: Int) {
        // Storage permissions are requested only up to Android 10. On later versions the chosen
        // mode is stored in attachType and the source dialog opens right away, with no permission
        // prompt.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "Core fundamental are based on these permissions",
                        "OK",
                        "Cancel"
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    handlePermissionResult(this, mode, allGranted, grantedList, deniedList)
                }
        }else {
            attachType = mode
            showImageSourceDialog()
        }
    }



    /**
     * Rows keep cursor order here, with no sort, so spinner2 position n corresponds to row n-1.
     * Position 0 is the placeholder.
     */
    private fun loadStateSpinner() {
        attachmentList.clear()
        attachmentList.add("--Select--")

        val cursor: Cursor = database!!.findAllStates()

        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                attachmentList.add(cursor.getString(1))
            }
        }
        cursor.close()

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, attachmentList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner2.adapter = adapter
        binding.spinner2.setSelection(0)
        binding.spinner2.onItemSelectedListener = this
    }
}
