package com.talnono.etp.billing_agent

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.AttachModel
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.VehicleClassModel
import com.talnono.etp.model.VehicleTypeResponseData
import com.talnono.etp.utility.Util
import java.io.File
import java.util.Collections

// This excerpt shows one part of the VehicleRegisterActivity class: the activity setup, the
// handling of picked images and attachments, the spinner selections, and the permission result
// callback.
// Members it uses from the rest of the class:
//   checkConnectionAndStart()
//   loadSubVehicleTypes()
//   setupActivity()
//   showAttachment(model: AttachModel)
//   setupTextWatchers()
//   setupListeners()
//   onWindowReady(activity: VehicleRegisterActivity)
//   onImageClicked(activity: VehicleRegisterActivity, view: View)
//   getFileName(uri: Uri, context: Context): String
class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener, AdapterView.OnItemSelectedListener {
    private lateinit var binding: ActivityVehicleRegisterBinding
    private var dataLoaded = 0
    private var attachType = 0
    private var imagePickerMode = 0
    private var attemptCount = 0
    private var isEditable = false
    private var fieldsLocked = false
    private var vehicleTypeId = 0
    private var cachedId: Int? = null
    private var axleCount: Int? = null
    private var fineVehicleTypeId = 0
    private var selectedPosition: Int? = null
    private var attachmentList: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
    private var imageList: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
    private var photoResults: java.util.ArrayList<VehicleClassModel?> = java.util.ArrayList<VehicleClassModel?>()
    private var attachmentListSelection: Int? = null
    private var photoFile: File? = null
    private var imageIndex = 0
    private lateinit var photoListUrl: String
    private var capacityText = ""
    private val verifyUrl: String = Util.SERVICE_URL + "Vehicle_Verify_1_8"
    private var errorCount3 = 0
    private var secondImageCaptured = 0
    private var thirdImageCaptured = 0
    private var capacity = "0"
    private var cropHeight = 0
    private val REQUEST_CODE_FILE = 0
    private val REQUEST_CODE_DOCUMENT = 0
    private var fitnessDate2: String? = null
    private var chassisNumber: String? = ""
    private var chassisNumber2: String? = ""
    private var plotId: String? = ""
    private var authToken = ""
    private var remarksText = ""
    private var engineNo = ""
    private var ownerName = ""
    private var documentList: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
    private var districtList2: java.util.ArrayList<Any> = java.util.ArrayList<Any>()
    private var documentList3: java.util.ArrayList<String> = java.util.ArrayList<String>()
    private var optionList: java.util.ArrayList<Any>? = null
    private var database: DataBase? = null
    private var imagePath: String? = null
    private var fitnessDate: String? = ""
    lateinit var districtOptions: Array<String>
    private var alternateNumber: String? = null
    private var filePath: String? = null
    private var imageUploads: java.util.ArrayList<ModelImageUpload> = java.util.ArrayList<ModelImageUpload>()
    private var applicationType: String? = "0"
    private var vehicleDetails2: GetVehicleDetailsWrapperModel? = null

    companion object {
        private val REQUEST_CODE_PICK = 0
        private val OPTION_TWO = 0
        private val OPTION_THREE = 0
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Each photo result repeats the same steps for its own slot: show the picked image, build
        // an upload entry, and mark that slot as filled. Any exception that escapes the inner try
        // blocks returns without reaching the super call at the end.
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            try {
                var img: Bitmap? = null
                try {
                    binding.imageView4.visibility = View.GONE
                    binding.imageView1.visibility = View.VISIBLE
                    binding.textView2.visibility = View.GONE
                    val path: File = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                    Log.e("11 fill", path.absolutePath + "   " + photoFile)
                    // imageIndex acts as a one-shot flag. It is set when decoding or EXIF rotation
                    // throws, so the block below can decode again without rotation.
                    img = BitmapFactory.decodeFile(imagePath)
                    img = Util.rotateBitmapByExif(imagePath, img)
                    binding.imageView1.setImageBitmap(img)
                } catch (e: Exception) {
                    imageIndex = 1
                    e.printStackTrace()
                }
                // Fall back to the undecorated bitmap when the rotation step failed
                if (imageIndex == 1) {
                    // The flag is cleared before decoding again, so the next result starts from a
                    // clean state.
                    imageIndex = 0
                    img = BitmapFactory.decodeFile(imagePath)
                    binding.imageView1.setImageBitmap(img)
                }
                var fileName: String? = ""
                try {
                    // This keeps everything after the first '/'. For "/storage/a.jpg" the result
                    // is "storage/a.jpg". With no '/', indexOf gives -1, so the whole path is
                    // kept.
                    fileName = imagePath?.let { it.substring(it.indexOf("/") + 1) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (imagePickerMode == 1) {
                    // The button only appears when the picker mode is 1 and authToken is exactly
                    // "Yes". Any other value leaves it as it was.
                    if (authToken == "Yes") {

                        binding.button2.isEnabled = true
                        binding.button2.visibility = View.VISIBLE
                    }
                }
                // A slot is recorded only when a bitmap was decoded. A null decode leaves the
                // previous entry and its flag untouched.
                if (img != null) {
                    val upload = ModelImageUpload()
                    upload.encodedImage = fileName
                    upload.fileName = imagePath
                    upload.extension = "0"
                    upload.description = plotId
                    // This uses set(), not add(), so imageUploads must already hold at least three
                    // entries. On a shorter list, set() throws and the outer catch returns
                    // silently.
                    imageUploads[0] = upload
                    errorCount3 = 1
                }
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == OPTION_TWO && resultCode == RESULT_OK) {
            try {
                var img: Bitmap? = null
                try {
                    binding.imageView2.visibility = View.VISIBLE
                    binding.imageView5.visibility = View.GONE
                    binding.textView3.visibility = View.GONE
                    val path: File = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                    Log.e("11 fill", path.absolutePath + "   " + photoFile)
                    img = BitmapFactory.decodeFile(imagePath)
                    img = Util.rotateBitmapByExif(imagePath, img)
                    binding.imageView2.setImageBitmap(img)
                } catch (e: Exception) {
                    imageIndex = 1
                    e.printStackTrace()
                }
                if (imageIndex == 1) {
                    imageIndex = 0
                    img = BitmapFactory.decodeFile(imagePath)
                    binding.imageView2.setImageBitmap(img)
                }
                var fileName: String? = ""
                try {
                    fileName = imagePath?.let { it.substring(it.indexOf("/") + 1) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (imagePickerMode == 1) {
                    if (authToken == "Yes") {

                        binding.button2.isEnabled = true
                        binding.button2.visibility = View.VISIBLE
                    }
                }
                if (img != null) {
                    val upload = ModelImageUpload()
                    upload.encodedImage = fileName
                    upload.fileName = imagePath
                    upload.extension = "0"
                    upload.description = plotId
                    // This is slot 1 of imageUploads. secondImageCaptured marks it as filled.
                    imageUploads[1] = upload
                    secondImageCaptured = 1
                }
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == OPTION_THREE && resultCode == RESULT_OK) {
            try {
                var img: Bitmap? = null
                try {
                    binding.imageView3.visibility = View.VISIBLE
                    binding.imageView6.visibility = View.GONE
                    binding.textView4.visibility = View.GONE
                    val path: File = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                    Log.e("11 fill", path.absolutePath + "   " + photoFile)
                    img = BitmapFactory.decodeFile(imagePath)
                    img = Util.rotateBitmapByExif(imagePath, img)
                    binding.imageView3.setImageBitmap(img)
                } catch (e: Exception) {
                    imageIndex = 1
                    e.printStackTrace()
                }
                if (imageIndex == 1) {
                    img = BitmapFactory.decodeFile(imagePath)
                    imageIndex = 0
                    binding.imageView3.setImageBitmap(img)
                }
                var fileName: String? = ""
                try {
                    fileName = imagePath?.let { it.substring(it.indexOf("/") + 1) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (imagePickerMode == 1) {
                    if (authToken == "Yes") {

                        binding.button2.isEnabled = true
                        binding.button2.visibility = View.VISIBLE
                    }
                }
                if (img != null) {
                    val upload = ModelImageUpload()
                    upload.encodedImage = fileName
                    upload.fileName = imagePath
                    upload.extension = "0"
                    upload.description = plotId
                    // This is slot 2 of imageUploads. thirdImageCaptured marks it as filled.
                    imageUploads[2] = upload
                    thirdImageCaptured = 1
                }
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == REQUEST_CODE_DOCUMENT) {
            if (resultCode == RESULT_OK) {
                val uri = data!!.data
                // URIs whose text contains "com.google.android" are turned away with a message and
                // never read.
                if (uri.toString().contains("com.google.android")) {
                    Toast.makeText(this, 2131886405, Toast.LENGTH_SHORT).show()
                } else {
                    try {
                        filePath = Util.getPathFromUri(this, uri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The bytes are read from the URI itself, so the attachment still carries
                    // content when no file path could be resolved.
                    val bytes = Util.getBytesFromUri(this, uri!!)
                    try {
                        val model = AttachModel()
                        model.fileName = getFileName(uri, this)
                        model.uri = uri
                        model.filePath = filePath
                        model.fileBytes = bytes
                        // The current remark text and attachType are captured with the file at
                        // pick time. Later edits to the remark do not change this model.
                        model.remark = binding.editTextRemark.text.toString().trim()
                        model.type = attachType
                        showAttachment(model)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_FILE && resultCode == RESULT_OK) {
            val uri = data!!.data
            if (uri.toString().contains("com.google.android")) {
                Toast.makeText(this, 2131886405, Toast.LENGTH_SHORT).show()
            } else {
                try {
                    filePath = Util.getPathFromUri(this, uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val bytes = Util.getBytesFromUri(this, uri!!)
                try {
                    val model = AttachModel()
                    model.fileName = getFileName(uri, this)
                    model.uri = uri
                    model.filePath = filePath
                    model.fileBytes = bytes
                    model.type = attachType
                    model.remark = binding.editTextRemark.text.toString().trim()
                    showAttachment(model)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, so this call comes before the
        // layout is inflated.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The saved locale is applied before inflation, so the layout's strings resolve in that
        // locale.
        Util.applySavedLocale(this)
        val context = this
        // The posted runnable runs only after onCreate returns, so binding is already initialised
        // when onWindowReady runs.
        window.decorView.post {
            onWindowReady(context)
        }
        binding = ActivityVehicleRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding.imageView7.setOnClickListener { view ->
            run {
                onImageClicked(context, view)
            }
        };
        setupActivity()
        setupTextWatchers()
        setupListeners()
        checkConnectionAndStart()
    }

    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        pos: Int,
        row: Long,
    ) {
        if (adapterView === binding.spinner4) {
            try {
                // Position 0 is a placeholder entry, so imageList is offset by one. For example,
                // pos 3 reads imageList[2].
                chassisNumber = binding.spinner4.getItemAtPosition(pos).toString()

                if (pos > 0) {
                    vehicleTypeId = (imageList.get(pos - 1) as VehicleTypeResponseData).id
                    loadSubVehicleTypes()
                } else {
                    // Choosing the placeholder resets the type to 0 and does not load sub-types.
                    vehicleTypeId = 0

                }
                Log.e("vehicle type", "$vehicleTypeId - $chassisNumber")

            } catch (e: Exception) {
                return
            }
        } else if (adapterView === binding.searchableSpinner) {
            // The placeholder clears the capacity field and stops here, leaving fitnessDate and
            // capacity at their previous values.
            if (pos == 0) {
                selectedPosition = 0
                binding.editText9.setText("")
                return
            } else {
                // photoResults is offset by one from the spinner positions, the same way as
                // imageList above.
                selectedPosition = photoResults[pos - 1]!!.id
            }
            fitnessDate = photoResults[pos - 1]!!.vehicleClassName
            capacity = photoResults[pos - 1]!!.vehicleCapacity.toString()
            binding.editText9.setText(capacity)

        } else if (adapterView === binding.spinner3) {
            if (pos == 0) {
                fineVehicleTypeId = 0
            } else {
                // Unlike the other spinners, districtList2 is indexed by pos directly, so it must
                // hold an entry at index 0 that lines up with the placeholder.
                fineVehicleTypeId = (districtList2[pos] as Number).toInt()
            }
        } else if (adapterView === binding.spinner2) {
            // The district list is rebuilt only when fields are unlocked or dataLoaded is 0.
            // Because dataLoaded is reset to 0 below, a locked form skips the rebuild at most
            // once.
            if (!fieldsLocked || dataLoaded == 0) {
                // If the state is not found, cachedId stays 0 and districts are fetched for id 0.
                cachedId = 0
                fitnessDate2 = attachmentList[pos] as String
                val cursor = database!!.fetch_PerticlarState(fitnessDate2)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    cachedId = cursor.getInt(0)
                }
                cursor.close()
                documentList3.clear()
                val cursor2 = database!!.fetch_district(cachedId!!)
                if (cursor2.count != 0) {
                    documentList3.add("--Select--")
                    while (cursor2.moveToNext()) {
                        val district = cursor2.getString(1)
                        documentList3.add(district)
                    }
                    // "--Select--" is sorted along with the names. It stays at index 0 as long as
                    // no district name begins with a character that sorts before '-'. This keeps
                    // spinner1 positions aligned with documentList3.
                    Collections.sort(documentList3, String.CASE_INSENSITIVE_ORDER)
                    val districtAdapter = ArrayAdapter(
                        this,
                        android.R.layout.simple_spinner_item,
                        documentList3
                    )
                    districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spinner1.adapter = districtAdapter

                    binding.spinner1.onItemSelectedListener = this
                } else {
                    // When no districts are found, spinner1 still receives an adapter holding only
                    // the placeholder, so an old district list is not left visible.
                    documentList3.clear()
                    documentList3.add("--Select--")
                    val districtAdapter = ArrayAdapter(
                        this,
                        android.R.layout.simple_spinner_item,
                        documentList3
                    )
                    districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spinner1.adapter = districtAdapter
                }
            }
            dataLoaded = 0
        } else if (adapterView === binding.spinner1) {
            // The lookup uses the displayed text, including "--Select--" at position 0. When no
            // row matches, axleCount stays 0.
            axleCount = 0
            alternateNumber = documentList3[pos]
            val cursor = database!!.fetch_pertuclarDistrict(alternateNumber)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                // axleCount is read from column 2 of the district row.
                axleCount = cursor.getInt(2)
            }
            cursor.close()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first requested permission decides which message is shown.
        if (ContextCompat.checkSelfPermission(
                this,
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                this,
                "Permission denied, Please allow permission.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
