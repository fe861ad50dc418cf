package com.talnono.etp.billing_agent

import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.telveren.ToolbarCaptureActivity
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util
import com.tmd.utils.VerticalScrollView
import java.io.File

class SamrudhiProject : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    companion object {
        /**
         * Permission request code used when asking for camera access.
         */
        private val requestCode = 100
    }

    private var programmeSpinner: Spinner? = null
    private var radioButton2: RadioButton? = null
    private var categorySpinner: Spinner? = null
    private var radioGroup: RadioGroup? = null
    private var dataDummy: LinearLayout? = null
    private var statusCode: Int = 0
    private var ownerDummy: LinearLayout? = null
    private var linearLayout1: LinearLayout? = null
    private var linearLayout2: LinearLayout? = null
    private var headerNameView1: TextView? = null
    private var extraDummy: LinearLayout? = null
    private var plotID: String? = null
    private var headerNameView2: TextView? = null
    private var layoutOffline: LinearLayout? = null
    private var errorText: TextView? = null
    private var linearLayout3: LinearLayout? = null
    private var textView1: TextView? = null
    private var textView2: TextView? = null
    private var chassisDummy: TextView? = null
    private var textView3: TextView? = null
    private var linearLayout4: LinearLayout? = null
    private var linearLayout5: LinearLayout? = null
    private var linearLayout6: LinearLayout? = null
    private var textView4: TextView? = null
    private var linearLayout7: LinearLayout? = null
    lateinit var progressDialog: Dialog
    private var linearLayout8: LinearLayout? = null
    private var header: TextView? = null
    private var linearLayout9: LinearLayout? = null
    private var gpsTracker: GPSTracker? = null
    private var editText1: EditText? = null
    private var linearLayout10: LinearLayout? = null
    private var emptyCard: CardView? = null
    private var addButton: EditText? = null
    private var amountDummy: EditText? = null
    private var editText2: EditText? = null
    private var index: Int = 0
    private var vehicleNoDummy: EditText? = null
    private var intValue1: Int = 0
    private var remarksInput: EditText? = null
    private var imageFile: File? = null
    private var database: DataBase? = null
    private var firstImageSelected: Int = 0
    private var vehicleMobileInput: EditText? = null
    private var text1: String? = null
    private var secondImageSelected: Int = 0
    private var editText3: EditText? = null
    private var text2: String? = null
    private var editText4: EditText? = null
    private var editText5: EditText? = null
    private var binding: CreateEtpProjectSamrudhiBinding? = null
    private var businessName: EditText? = null
    private var editText6: EditText? = null
    private var editText7: EditText? = null
    private var intValue2: Int = 0
    private var addButton2: Button? = null
    private var intValue3: Int = 0
    private var cancelButton: Button? = null
    private var intValue4: Int = 0
    private var text3: String? = null
    private var intValue5: Int = 0
    private var button1: Button? = null
    private var nextButton: Button? = null
    private var photoButton: ImageButton? = null
    private var codeLength = 0
    private var resultList: ListView? = null
    lateinit var permissions: Array<String>
    private var radioButton1: RadioButton? = null
    private var items = ArrayList<String>()
    private val context: Context = this
    private var imagePath = ""
    // Request codes of the two photo captures
    private val cameraRequestCode = 0
    private val galleryRequestCode = 2
    private var projectID: String? = null
    private var list1: ArrayList<Any>? = null
    private var list2: ArrayList<Any>? = null
    private var list3: ArrayList<Any>? = null
    private var list4: ArrayList<Any>? = null
    private var list5: ArrayList<Any>? = null
    private var list6: ArrayList<Any>? = null
    private var text4: String? = null
    private var scannedCode: String? = null
    private var selectedPosition: Int = 0
    private var selection: String? = null
    private var imageUploads = ArrayList<ModelImageUpload>()

    override fun finish() {
        // Leaving is intercepted only while a header name is shown and at least one code is
        // scanned; otherwise the activity closes normally.
        if (headerNameView1!!.text.toString() != "" && items.size > 0) {
            val mBuilder = AlertDialog.Builder(this, R.style.AlertDialog2)
            mBuilder.setTitle(getString(R.string.app_name))
            mBuilder.setMessage(getString(R.string.transfer__message))
            mBuilder.setPositiveButton(getString(R.string.ok__text), object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                    val bundle = intent.extras
                    // Requires the launching intent to carry extras, since the bundle is
                    // dereferenced with !!.
                    setPendingMessage(bundle!!.getString("PlotID"))
                    val bundle2 = Bundle()
                    val intent = Intent(this@SamrudhiProject, Dashboard::class.java)
                    bundle2.putString("PlotID", plotID)
                    // NEW_TASK with CLEAR_TOP reuses a Dashboard already on the back stack and
                    // drops the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // Clearing the codes first means any later finish() call skips the dialog and
                    // closes directly, because items is then empty.
                    items.clear()
                    intent.putExtras(bundle2)
                    val options = ActivityOptions.makeSceneTransitionAnimation(
                        this@SamrudhiProject
                    )
                    startActivity(intent, options.toBundle())
                }
            })
            mBuilder.setNegativeButton(
                getString(R.string.no__text)
            ) { dialogInterface, i -> ignoreDialogClick(dialogInterface, i) }
            mBuilder.show()
        } else {
            super.finish()
        }
    }

    protected fun resetForm() {
        val imageObj = ModelImageUpload()
        imageUploads.clear()
        // Two entries are needed so onActivityResult can replace slot 0 (camera) and slot 1
        // (gallery) with set(); with fewer, set() throws IndexOutOfBoundsException. Both slots
        // hold the same placeholder instance until replaced.
        imageUploads.add(imageObj)
        imageUploads.add(imageObj)

        binding!!.relativeLayout2.isEnabled = true
        binding!!.relativeLayout3.isEnabled = true
        categorySpinner!!.isEnabled = false
        binding!!.spinner3.isEnabled = false
        dataDummy!!.visibility = View.GONE
        ownerDummy!!.visibility = View.GONE
        layoutOffline!!.visibility = View.GONE
        radioGroup!!.isEnabled = true
        radioButton1!!.isEnabled = true
        radioButton2!!.isEnabled = true

        amountDummy!!.setText("")
        vehicleNoDummy!!.setText("")
        remarksInput!!.setText("")
        vehicleMobileInput!!.setText("")
        editText3!!.setText("")
        editText5!!.setText("")
        cancelButton!!.isEnabled = true
        amountDummy!!.isEnabled = true
        vehicleNoDummy!!.isEnabled = true
        remarksInput!!.isEnabled = true
        vehicleMobileInput!!.isEnabled = true
        editText3!!.isEnabled = true
        editText5!!.isEnabled = true
        addButton2!!.isEnabled = true
        addButton!!.setText("")
        addButton!!.isEnabled = true
        resultList!!.isEnabled = true
        items.clear()
        // A new adapter is attached after clearing so the list shows no stale codes.
        resultList!!.adapter = adapter()
        editText7!!.isEnabled = true
        editText6!!.isEnabled = true
        resultList!!.visibility = View.GONE
        headerNameView2!!.visibility = View.GONE
        textView3!!.visibility = View.GONE
        textView4!!.visibility = View.GONE
        button1!!.visibility = View.GONE
        editText7!!.setText("")
        editText6!!.setText("")
        textView2!!.setText("")
        businessName!!.setText("")
        editText4!!.setText("")
        headerNameView1!!.setText("")
        header!!.setText("")
        headerNameView2!!.setText("")
        textView1!!.setText("")
        chassisDummy!!.setText("")
        index = 0
        intValue2 = 0
        editText4!!.isEnabled = true
        intValue3 = 0
        errorText!!.setText("")
        try {
            errorText!!.clearAnimation()
        } catch (e: Exception) {
        }

        extraDummy!!.visibility = View.GONE
        errorText!!.visibility = View.GONE
        nextButton!!.isEnabled = false
        findViewById<TextView>(R.id.title).setText("")
        programmeSpinner!!.setSelection(0)
        selectedPosition = 0
        // Posted so the keyboard request runs after the field is laid out.
        amountDummy!!.post { showKeyboard(this) }
        try {
            // Without a location fix the programme spinner is disabled, so a project cannot be
            // chosen until location is available.
            if (!gpsTracker!!.canGetLocation()) {
                if (!gpsTracker!!.hasGpsProvider(this)) {
                    Toast.makeText(this, getString(R.string.no_location), Toast.LENGTH_SHORT).show()
                }

                val service = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (gpsTracker!!.hasGpsProvider(this)) {
                        gpsTracker!!.showSettingsAlert(this, context)
                    }
                }
                programmeSpinner!!.isEnabled = false

            }

        } catch (ex: Exception) {

        }

        // These run last, so they override the enables set earlier in this method: the Next, code
        // and add controls always end disabled after a reset.
        photoButton!!.visibility = View.GONE
        nextButton!!.isEnabled = false
        addButton!!.isEnabled = false
        editText7!!.isEnabled = false
        editText6!!.isEnabled = false
        addButton2!!.isEnabled = false
        editText1!!.isEnabled = false
        editText2!!.isEnabled = false
    }

    /**
     * These accessors expose the form's state and views to code outside the activity; the lists
     * are returned as is, so changes made through them alter this screen.
     */
    fun getPlotId() : String? {
        return plotID
    }

    fun getProjectId() : String?
    {
        return projectID
    }

    fun getCodeInput(): EditText? {
        return addButton
    }

    fun getPreviewCard(): CardView?{
        return  emptyCard
    }

    fun getClearButton():ImageButton?{

        return photoButton
    }

    fun getSelectionMode(): String?{
        return selection
    }

    fun getActivityContext(): Context{
        return context
    }

    fun getScannedCodes():ArrayList<String>{
        return items
    }

    fun getResultList(): ListView?{
        return resultList
    }

    fun getCodeLength(): Int{
        return  codeLength
    }
    fun getImageUploads(): ArrayList<ModelImageUpload>{
        return  imageUploads
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var bitmap: Bitmap? = null
        var imgEncrptd = ""
        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            try {
                binding!!.imageView4.visibility = View.GONE
                binding!!.imageView1.visibility = View.VISIBLE
                binding!!.textView4.visibility = View.GONE
                var storageDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                Log.e("11 fill", storageDir.absolutePath + "   " + imageFile)
                // If imageFile is null this yields the text "null", decodeFile then returns null,
                // and no upload entry is stored.
                imagePath = imageFile?.absolutePath.toString()
                bitmap = BitmapFactory.decodeFile(imagePath)
                binding!!.imageView1.setImageBitmap(bitmap)
            } catch (e: Exception) {
                // A failure only flags a retry; the decode is attempted once more below.
                try {
                    statusCode = 1
                    e.printStackTrace()
                } catch (e: Exception) {
                    return
                }
            }

            try {

                // One retry of the decode, then the flag is reset so later results start clean.
                if (statusCode == 1) {
                    statusCode = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    binding!!.imageView1.setImageBitmap(bitmap)
                }

                try {
                    // Drops everything up to and including the first slash: "/storage/a.jpg" gives
                    // "storage/a.jpg". With no slash, indexOf is -1 and the whole path is kept.
                    val String = imagePath.substring(imagePath.indexOf("/") + 1)
                    imgEncrptd = String
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // An entry is stored only when the file decoded, so slot 0 keeps the placeholder
                // on failure.
                if (bitmap != null) {
                    val imageobj1 = ModelImageUpload()
                    imageobj1.setEncodedImage("" + imgEncrptd)
                    imageobj1.setFileName(imagePath)
                    imageobj1.setExtension("0")
                    imageobj1.setDescription(plotID)

                    // Slot 0 is the camera photo; firstImageSelected marks it as filled.
                    imageUploads.set(0, imageobj1)
                    firstImageSelected = 1

                }
            } catch (e: Exception) {
            }
        } else if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
            try {
                binding!!.imageView2.visibility = View.VISIBLE
                binding!!.imageView5.visibility = View.GONE
                binding!!.textView5.visibility = View.GONE
                var storageDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                Log.e("11 fill", storageDir.absolutePath + "   " + imageFile)
                // The gallery result reads imageFile as well, not the returned intent data.
                imagePath = imageFile?.absolutePath.toString()
                bitmap = BitmapFactory.decodeFile(imagePath)
                binding!!.imageView2.setImageBitmap(bitmap)
            } catch (e: Exception) {
                try {
                    statusCode = 1
                    e.printStackTrace()
                } catch (e: Exception) {
                    return
                }
            }

            try {

                if (statusCode == 1) {
                    statusCode = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    binding!!.imageView2.setImageBitmap(bitmap)
                }

                try {
                    val String = imagePath.substring(imagePath.indexOf("/") + 1)
                    imgEncrptd = String

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (bitmap != null) {
                    val imageobj1 = ModelImageUpload()
                    imageobj1.setEncodedImage("" + imgEncrptd)
                    imageobj1.setFileName(imagePath)
                    imageobj1.setExtension("0")
                    imageobj1.setDescription(plotID)

                    // Slot 1 is the gallery photo; secondImageSelected marks it as filled.
                    imageUploads.set(1, imageobj1)
                    secondImageSelected = 1


                }
            } catch (e: Exception) {
            }
        } else if (requestCode == 199) {


        } else {
            // Every other request code is treated as a scan result.
            var result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                if (result.a() != null) {
                    try {
                        scannedCode = result.a()
                        // Codes whose length differs from codeLength are rejected with a message
                        // and not stored.
                        if (scannedCode!!.length == codeLength) {
                            try {
                                findViewById<TextView>(R.id.title).setText(getString(R.string.btn__scan))
                                resultList!!.visibility = View.VISIBLE
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                            // Reads as (selection "2" and no code yet) or selection "1": mode "2"
                            // accepts a single code, mode "1" any number.
                            if (selection == "2" && items.size == 0 || selection == "1") {
                                // Duplicates are refused; new codes go to the top of the list.
                                if (!(items.contains(scannedCode!!))) {
                                    items.add(0, scannedCode!!)
                                    addButton!!.setText("")
                                    photoButton!!.visibility = View.VISIBLE
                                    val `val` = scannedCode
                                    println(`val`)
                                    resultList!!.adapter = adapter()
                                    (resultList!!.adapter as BaseAdapter).notifyDataSetChanged()
                                } else {
                                    addButton!!.setText("")
                                    Util.showLongToastText(context,
                                        context.getString(R.string.barcode_found))
                                }

                                // Scrolling is posted so it runs after the list has been laid out
                                // with the new row.
                                val sv = findViewById<View>(R.id.vsv) as VerticalScrollView
                                sv.post(object : Runnable {
                                    override fun run() {
                                        scrollToEnd(sv)
                                    }
                                })


                            } else {
                                Util.showLongToastText(context,
                                    context.getString(R.string.barcode_found))
                                addButton!!.setText("")
                            }
                        } else {
                            Util.showLongToastPadded(applicationContext,
                                getString(R.string.code_check))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // On any failure the raw scanned text is shown instead.
                        Toast.makeText(this, result.a(),
                            Toast.LENGTH_LONG).show()
                    }

                }
            } else {

                // A null parse result shows the location_error message.
                Util.showLongToastPadded(applicationContext,
                    getString(R.string.location_error))
            }

        }

    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.ll_scan -> {
                // Without camera permission only the request is made; scanning does not start on
                // this tap.
                if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Here requestCode is the companion value 100. Inside onActivityResult the
                    // parameter of the same name hides it.
                    requestPermission(android.Manifest.permission.CAMERA, requestCode)
                } else {
                    addButton!!.setText("")
                    val scanIntegrator = IntentIntegrator(this)

                    scanIntegrator    .setCaptureActivity(ToolbarCaptureActivity::class.java)
                        .e()
                    // Applies the slide transition for the screen the scanner opens.
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
                }

            }

        }
    }


}
