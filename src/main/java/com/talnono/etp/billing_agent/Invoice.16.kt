package com.talnono.etp.billing_agent

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.zxing.integration.android.IntentIntegrator
import com.telveren.ToolbarCaptureActivity
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.Util
import com.tmd.utils.VerticalScrollView
import java.io.File

class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    private lateinit var database: DataBase
    private val context: Context = this
    private var binding: CreateInvoiceActivityBinding? = null
    var capacityView: TextView? = null
    private var ownerNameView: TextView? = null
    var ownerMobileView: TextView? = null
    var layoutTotal: LinearLayout? = null
    var layoutSerial: LinearLayout? = null
    private lateinit var layoutA: LinearLayout
    var layoutAmount2: LinearLayout? = null
    private lateinit var dateLayout: LinearLayout
    private lateinit var consumerLayout: LinearLayout
    private lateinit var assesseeName: String
    private lateinit var censusId: String
    private lateinit var consumerId: String
    private lateinit var address: String
    var driverInput: EditText? = null
    var driverMobileInput: EditText? = null
    var amountInput: EditText? = null
    private var amountField: EditText? = null
    var typeSpinner: Spinner? = null
    var typeSpinner2: Spinner? = null
    private var brassFlag: Int = 0
    private var itemCount: Int = 0
    private var itemCount2: Int = 0
    private var plotId: String? = null
    private var imageFile: File? = null
    private var imagePath: String? = null
    private var minLimit: Int = 0
    private var counter: Int = 0
    private var columnCount2: Int = 0
    private var dataLength: Int = 0
    private val categoryId: Int = 0
    private val invalidCodeLimit: Int = 1
    private var currentStep: Int = 0
    private var draftCount: Int = 0
    lateinit var progressDialog: Dialog
    var alertDialog: Dialog? = null
    private lateinit var state: String
    private lateinit var district: String
    private lateinit var series: String
    var oldState: String = ""
    private lateinit var oldNumber: String
    private lateinit var barcode: String
    private lateinit var discountText: String
    private var selectedItems: ArrayList<String> = ArrayList()
    var deniedItems: ArrayList<Any> = ArrayList()
    private val defaultText: String = ""
    private var detectionCount: Int = 0
    var grantedList: List<Any> = ArrayList()
    private var barcodeList: String = ""
    private lateinit var requiredPermissions: Array<String>
    lateinit var permissions: Array<String>
    private var imageUploads: ArrayList<ModelImageUpload> = ArrayList()
    private lateinit var invoiceType: String
    private lateinit var permissionFilter: String
    private lateinit var paperlessFlag: String
    private lateinit var labourName: String
    var buyerName2: String = ""
    private lateinit var buyerName3: String
    private lateinit var driverName: String
    private lateinit var driverMobile: String
    var consumerName: String = ""

    fun showMessageDialog(s: String){
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(resources.getString(R.string.alert))
        builder.setMessage(s)
        // The dialog can be dismissed without pressing OK, so onDialogCancel is not guaranteed to
        // run.
        builder.setCancelable(true)
        builder.setPositiveButton(
            getString(R.string.ok)
        ) { di, i -> onDialogCancel(di, i) }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // bitmap stays null if the file can't be decoded. An upload entry is only built for a
        // non-null bitmap.
        var bitmap: Bitmap? = null
        var encoded = ""
        // categoryId (0) and invalidCodeLimit (1) serve as request codes for the two photo slots.
        // Each branch fills its own preview and its own index in imageUploads.
        if (requestCode == categoryId && resultCode == RESULT_OK) {
            // Show the thumbnail on ImageView
            try {
                binding!!.imageView24.visibility = View.GONE
                binding!!.imagePreview.visibility = View.VISIBLE
                binding!!.textView60.visibility = View.GONE
                val dir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                Log.e("11 fill", dir.absolutePath + "   " + imageFile)
                imagePath = imageFile!!.getAbsolutePath()
                bitmap = BitmapFactory.decodeFile(imagePath)
                binding!!.imagePreview.setImageBitmap(bitmap)
            } catch (e: java.lang.Exception) {
                try {

                    // This is a one-shot retry flag. When the preview step throws, the next block
                    // decodes the file once more and then clears the flag.
                    dataLength = 1
                    e.printStackTrace()
                } catch (e: java.lang.Exception) {
                    return
                }
            }

            try {
                if (dataLength == 1) {
                    dataLength = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    binding!!.imagePreview.setImageBitmap(bitmap)
                }
                try {
                  // Keeps only the file name after the last "/", e.g. "/x/Pictures/p1.jpg" gives
                  // "p1.jpg". With no "/", lastIndexOf is -1, so the whole path is kept. If
                  // imagePath is null, encoded stays "".
                  encoded = imagePath!!.substring(imagePath!!.lastIndexOf("/") + 1)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (bitmap != null) {
                    val img = ModelImageUpload()
                    img.setEncodedImage(encoded)
                    img.setFileName(imagePath)
                    img.setExtension("0")
                    img.setDescription(plotId)
                    // set replaces an existing element and never appends, so imageUploads must
                    // already hold index 0. Otherwise the exception is swallowed by the catch
                    // below.
                    imageUploads[0] = img
                    // Marks the first photo slot as filled.
                    columnCount2 = 1
                }
            } catch (e: java.lang.Exception) {
            }
        } else if (requestCode == invalidCodeLimit && resultCode == RESULT_OK) {
            // Show the thumbnail on ImageView
            try {
                binding!!.imageView21.visibility = View.VISIBLE
                binding!!.imageView25.visibility = View.GONE
                binding!!.textView61.visibility = View.GONE
                val dir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                Log.e("11 fill", dir.absolutePath + "   " + imageFile)
                imagePath = if (imageFile != null) {
                    imageFile!!.absolutePath
                } else {
                    null
                }

                bitmap = BitmapFactory.decodeFile(imagePath)
                binding!!.imageView21.setImageBitmap(bitmap)
            } catch (e: java.lang.Exception) {
                try {
                    dataLength = 1
                    e.printStackTrace()
                } catch (e: java.lang.Exception) {
                    return
                }
            }

            try {
                if (dataLength == 1) {
                    dataLength = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    binding!!.imageView21.setImageBitmap(bitmap)
                }
                try {
                     encoded = imagePath!!.substring(imagePath!!.lastIndexOf("/") + 1)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (bitmap != null) {
                    val img = ModelImageUpload()
                    img.setEncodedImage(encoded)
                    img.setFileName(imagePath)
                    img.setExtension("0")
                    img.setDescription(plotId)
                    // Same rule as slot 0: index 1 must already exist in imageUploads.
                    imageUploads[1] = img
                    // Marks the second photo slot as filled.
                    counter = 1
                }
            } catch (e: java.lang.Exception) {
            }
        } else {
            // Request code 199 is not treated as a scan result.
            if(requestCode!=199) {
                // IntentIntegrator returns null here when the request code is not its own scan
                // request.
                val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                if (scanResult != null) {
                    // contents is null when no code was read, e.g. the scan was cancelled. Nothing
                    // is shown then.
                    if (scanResult.contents != null) {
                        try {
                            barcodeList = scanResult.contents
                            // Only codes exactly currentStep characters long are accepted. Any
                            // other length only shows the invalid-barcode toast.
                            if (barcodeList.length == currentStep) {
                                // A further scan is refused unless the flag allows it
                                if (brassFlag > 1 && (brassFlag != 2 || selectedItems.size != 0)) {
                                    // Refused when brassFlag is 3 or more, or when it is 2 and an
                                    // item is already selected. Flag 0 or 1, or 2 with an empty
                                    // list, go on to the checks below.
                                    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                                    builder.setTitle(resources.getString(R.string.versionError))
                                    builder.setMessage(resources.getString(R.string.eTpOfflineMessage))
                                    builder.setCancelable(true)
                                    builder.setPositiveButton(
                                        "OK"
                                    ) { di, i -> cancelDialog(di, i) }
                                    val alertDialog: AlertDialog = builder.create()
                                    alertDialog.show()
                                    amountField!!.setText("")
                                } else {
                                    // The same code can't be added twice. The amount field is
                                    // cleared so no stale value stays with the rejected scan.
                                    if (selectedItems.contains(barcodeList)) {
                                        amountField!!.setText("")
                                        Util.showLongToastText(
                                            applicationContext,
                                            resources.getString(R.string.barcodeExistMessage)
                                        )
                                    } else {
                                        // The code is only looked up with a network connection.
                                        // Otherwise nothing is added.
                                        if (ApplicationConstants.isNetworkAvailable(applicationContext)) {
                                            fetchBarcodeFlag(barcodeList)
                                        } else {
                                            ApplicationConstants.showNoInternetMessage(this)
                                        }
                                    }
                                    val scrollView = findViewById<View>(R.id.verticalScrollView) as VerticalScrollView
                                    // Posted so the scroll runs after the pending layout pass and
                                    // reaches the real bottom.
                                    scrollView.post(Runnable { scrollToBottom2(scrollView) })
                                }

                            } else {
                                Util.showLongToastPadded(
                                    applicationContext,
                                    getString(R.string.invalid_barcode)
                                )

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // On any failure, the raw scanned text is shown instead.
                            Util.showLongToastPadded(this, scanResult.contents)
                        }
                    }
                } else {
                    Util.showLongToastResId(applicationContext, R.string.scanFailedMessage)
                }

            }


        }
    }


    override fun onBackPressed() {
        // The exit confirmation appears only when an owner name is shown and at least one code is
        // selected. Otherwise the screen closes at once.
        if (ownerNameView!!.text.toString() != "" && selectedItems.size > 0) {
            val alertDialogBuilder = AlertDialog.Builder(this, R.style.myDialog)
            alertDialogBuilder.setTitle(resources.getString(R.string.exit))
            alertDialogBuilder.setMessage(resources.getString(R.string.doYouWantToCloseMessage))
            alertDialogBuilder.setPositiveButton(resources.getString(R.string.yes)
            ) { dialog, which -> super@Invoice.finish() }
            alertDialogBuilder.setNegativeButton(resources.getString(R.string.no)
            ) { dialog, which -> }
            alertDialogBuilder.show()
        } else {
            super.finish()
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.buttonScan) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without camera permission, only the request is made. The scan does not start in
                // this call.
                requestPermission(
                    Manifest.permission.CAMERA,
                    CAMERA_REQUEST_CODE
                )
                return
            }
            // Cleared before each scan so a previous amount doesn't carry over to the next code.
            amountField!!.setText("")
            IntentIntegrator(this)
                .setCaptureActivity(ToolbarCaptureActivity::class.java) // optional, set a custom Activity for bar code capture
                .initiateScan()
            // Applies the slide-in animation to the capture screen just launched.
            overridePendingTransition(R.anim.right_to_left, R.anim.hold)
        }
    }
    companion object {
        private const val MODE_DEFAULT = 155
        private const val CAMERA_REQUEST_CODE = 100
    }
}
