package com.talnono.etp.billing_agent

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.zxing.integration.android.IntentIntegrator
import com.telveren.ToolbarCaptureActivity
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.ModelImageUpload
import java.io.File

class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var imageErrorFlag: Int=0
    var currentDialog: Dialog?=null
    private val requestCameraPermission: Int
    private val requestCameraPermission2: Int

    private var imageFile: File?=null

    /**
     * Only RESULT_OK results are handled; a cancelled capture leaves every image slot and flag as
     * it was.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCameraPermission) {
                try {
                    var imageBitmap: Bitmap? = null
                    var currentPhotoPath: String?=null
                    // When imageFile is unset the path stays null, decoding yields no bitmap, and
                    // nothing below changes.
                    if (imageFile != null){
                        currentPhotoPath = imageFile!!.absolutePath
                    }
                    try {
                        imageBitmap = BitmapFactory.decodeFile(currentPhotoPath)
                    }
                    catch (e: Exception) {
                        // Marks a failed decode; nothing in this method resets it to 0.
                        imageErrorFlag=1
                        e.printStackTrace()
                    }

                    if (imageBitmap != null) {
                        var uPath: String?=null
                        if (currentPhotoPath != null){
                            uPath = File(currentPhotoPath).name
                            // imageList keeps only the latest camera image, so a retake replaces
                            // the earlier entry instead of adding a second one.
                            imageList.clear()
                            val imageModel1=ModelImageUpload()
                            imageModel1.encodedImage=uPath
                            imageModel1.caption="1"
                            imageModel1.extension="0"
                            imageModel1.isUploaded=true
                            imageModel1.fileName=currentPhotoPath
                            imageModel1.mimeType="0"
                            imageModel1.tag="0"
                            imageModel1.setPosition(1)
                            imageList.add(imageModel1)
                            // ArrayList.set needs the slot to exist, so imageList2 must already
                            // hold at least three entries; otherwise the outer catch swallows the
                            // IndexOutOfBoundsException after imageList has been changed.
                            imageList2[2] = imageModel1
                            imageView?.setImageBitmap(imageBitmap)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == firstPhotoRequestCode) {
                var bitmap: Bitmap? = null
                try {
                    // The placeholder views are swapped before decoding, so they stay hidden even
                    // if the decode fails.
                    binding?.imageView4?.setVisibility(View.GONE)
                    binding?.imageView1?.setVisibility(View.VISIBLE)
                    binding?.textView7?.setVisibility(View.GONE)
                    val options = BitmapFactory.Options()
                    // Decodes at half width and height, a quarter of the pixels; a 4000x3000 photo
                    // becomes 2000x1500, which lowers the risk of running out of memory on large
                    // camera files.
                    options.inSampleSize = 2
                    // Both photo branches read dateText, so it must hold the path of the file just
                    // captured before the camera is launched.
                    bitmap = BitmapFactory.decodeFile(dateText, options)
                    binding?.imageView1?.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    imageErrorFlag = 1
                    e.printStackTrace()
                }
                try {
                    var imgName = ""
                    try {
                        // If the name cannot be taken, imgName stays empty and the entry is still
                        // stored when the bitmap decoded.
                        imgName = File(dateText).name
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Slot 0 and imageFlagOne are set only after a successful decode, so the flag
                    // shows that a usable first photo exists.
                    if (bitmap != null) {
                        val imageModel1 = ModelImageUpload()
                        imageModel1.setEncodedImage(imgName)
                        imageModel1.setFileName(dateText)
                        imageModel1.setExtension("0")
                        imageModel1.setDescription(plotId)
                        imageModel1.setPosition(
                            2
                        )
                        // Slot 0 holds the first photo, slot 1 the second and slot 2 the camera
                        // image from the branch above.
                        imageList2[0] = imageModel1
                        imageFlagOne = 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == secondPhotoRequestCode) {
                var bitmap: Bitmap? = null
                try {
                    binding?.imageView2?.setVisibility(View.VISIBLE)
                    binding?.imageView5?.setVisibility(View.GONE)
                    binding?.textView8?.setVisibility(View.GONE)
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    bitmap = BitmapFactory.decodeFile(dateText, options)
                    binding?.imageView2?.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    imageErrorFlag = 1
                    e.printStackTrace()
                }
                try {
                    var imgName = ""
                    try {
                        imgName = File(dateText).name
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (bitmap != null) {
                        val imageModel1 = ModelImageUpload()
                        imageModel1.setEncodedImage(imgName)
                        imageModel1.setFileName(dateText)
                        imageModel1.setExtension("0")
                        imageModel1.setDescription(plotId)
                        imageModel1.setPosition(2)
                        // Same slot rule as above: imageList2 must already hold at least two
                        // entries or the catch below drops the result.
                        imageList2[1] = imageModel1
                        imageFlagTwo = 1
                    }
                    // Registers the file with the media store so gallery apps can see it; this
                    // runs even when decoding failed.
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(dateText), null, null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * File path of the photo being captured, shared by both photo request codes.
     */
    private var dateText : String=""


    override fun onBackPressed() {
        // Text in labelTextH means entered data could be lost, so leaving asks for confirmation;
        // when it is empty the default back behaviour applies.
        if (labelTextH!!.text.toString() != "") {
            val builder = AlertDialog.Builder(this, R.style.Widget_AppCompat_Button_Borderless)
            builder.setTitle(resources.getString(R.string.exit_app))
            builder.setMessage(resources.getString(R.string.are_you_sure))
            // Not cancelable, so the user must choose OK or Cancel.
            builder.setCancelable(false)
            builder.setPositiveButton(
                resources.getString(R.string.ok)
            )
            { dialog, _ ->
                val intent = Intent(applicationContext, Dashboard2::class.java)
                // Opens Dashboard2 from the confirm button rather than calling the default back
                // handling.
                startActivity(intent)
            }
            builder.setNegativeButton(resources.getString(R.string.cancel))
            { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        }
        else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.capture_another -> {
                // Without camera permission only the request is made, and the scan does not start
                // on this tap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermission(Manifest.permission.CAMERA, requestCameraPermission2)
                } else {
                    // Clears the area field before scanning so an earlier value is not left behind
                    // when a new scan begins.
                    areaInput!!.setText("")
                    val co = IntentIntegrator(this)
                    co.setCaptureActivity(ToolbarCaptureActivity::class.java).initiateScan()
                    // Applies the custom transition to the scanner activity that initiateScan just
                    // started.
                    overridePendingTransition(R.anim.slide_left_out, R.anim.slide_up_right_in)
                }
            }
        }
    }

    private var imageList: ArrayList<ModelImageUpload> = ArrayList()
    val context: Context = this
    var districtList: MutableList<Any> = ArrayList()
    lateinit var progressDialog: Dialog
    lateinit var dialog2: Dialog
    private var imageView: ImageView?=null
    private var labelTextH: TextView?=null
    var hiddenLabelI: TextView?=null
    var labelTextJ: TextView?=null
    var labelTextK: TextView?=null
    var labelTextL: TextView?=null
    var headerText2: TextView?=null
    var footerText: TextView?=null
    var labelTextO: TextView?=null
    var labelTextP: TextView?=null
    var labelTextQ: TextView?=null
    var searchButton: TextView?=null
    private var areaInput: EditText?=null
    var driverNameInput: EditText?=null
    var challanInput: EditText?=null
    var addressLineField: EditText?=null
    var cityField: EditText?=null
    var remarksInput: EditText?=null
    var extraInput: EditText?=null
    var cardView: CardView?=null
    var chassisRadio: RadioButton?=null
    var consumerRadio: RadioButton?=null
    private var amount: Double=0.00
    private var bottomLayout: LinearLayout?=null
    var bottomLayout2: LinearLayout?=null
    var addImageLayout: LinearLayout?=null
    var containerO1: LinearLayout?=null
    var containerP1: LinearLayout?=null
    var containerT1: LinearLayout?=null
    var actionLayout: LinearLayout?=null
    private var containerLayout: LinearLayout?=null
    private var containerH1: LinearLayout?=null
    private var districtNames: ArrayList<Any> = ArrayList()
    private var villageNames: ArrayList<Any> = ArrayList()
    private var townNames: ArrayList<Any> = ArrayList()
    private var localType1List: ArrayList<Any> = ArrayList()
    private var errorList: ArrayList<Any> = ArrayList()
    private var extraList: ArrayList<Any> = ArrayList()
    var database: DataBase?=null
    private var oldState: String = ""
    private var oldNumber: String = ""
    private var newState: String = ""
    var sourceName: String?=null
    var driverName: String?=null
    private var driverMobile: String?=null
    var ownerName: String?=null
    var ownerMobile: String?=null
    var khasraNumber: String = ""
    var districtName: String = ""
    var addressLine1: String?=null
    var addressLine2: String?=null
    var address: String?=null
    var description: String?=null
    private var censusNumber: String?=null
    private var selectedMaterialName: String?=null
    var selectedTownName: String?=null
    var selectedCensusId: String?=null
    private var invoiceNumber: String = ""
    private var invoiceDate: String = ""
    private var villageName: String = ""
    private var townName: String = ""
    private var talukaName: String = ""
    private var districtText: String = ""
    var challanNumber: String = ""
    var selectedValue: String?=null
    var newSeries: String = ""
    var fullNumber: String = ""
    var cityName: String? = ""
    var userId: String = ""
    private var imageFlagOne: Int=0
    private var imageFlagTwo: Int=0
    private var entryPoint: String?=null
    private var searchText: String = ""
    private var filterText: String = ""
    var selectedName: String?=null
    var localType: String?=null
    var stateName: String = ""
    private var stateCode: String = ""
    private var districtId: Int=0
    private var districtId2: Int=0
    private var talukaId: Int=0
    private var townId: Int=0
    private var villageId: Int=0
    private var vehicleId: Int=0
    var locationType: Int=0
    private var ownerId: Int=0
    var fineVehicleTypeId: Int=0
    private var allowedWeight: Int=0
    private var confirmed: Int=0
    private var challanStatus: Int=0
    var barcodeSetting: Int=0
    /**
     * Starts at 1 rather than 0, unlike the other ids.
     */
    private var materialId: Int=1
    private var distanceMode: Int=0
    private var errorFlag: Int=0
    var selectedIndex: Int=0
    private var filterLength: Int=0
    var count: Int=0
    private var itemPosition: Int=0
    private var status: Int=0
    private var flag: Int=0
    var qr: String?=null
    var crusherId: String = "0"
    var version: String?=null
    var sourceText: String = ""
    var destinationText: String = ""
    var materialName: String = ""
    var materialQuantity: String = ""
    var remarks: String = ""
    var plotId: String?=null
    private var startDate: String = ""
    private var endDate: String = ""
    var tpNumber: String = ""
    var etpNumber: String = ""
    var latitude: Double=0.00
    var longitude: Double=0.00
    lateinit var items: Array<String>
    var preferences: SharedPreferences?=null
    var crusherNames: ArrayList<Any> = ArrayList()
    var crusherStocks: ArrayList<Any> = ArrayList()
    private var binding: CreateInterstateEtpBinding?=null
    var selectedText: String
    var imageList2: ArrayList<ModelImageUpload>
    private val firstPhotoRequestCode: Int
    private val secondPhotoRequestCode: Int

}
