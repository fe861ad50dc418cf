package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.talnono.adapter.AdapterPopUp
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SamrudhiProject : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    private val endpointUrl = ""

    //Database object
    private lateinit var database: DataBase

    //Plot id
    private var plotId: String? = null
    private var status: String? = null
    private var lastVehicleNo: String? = null

    //GPS location coordinates
    private var latitude2 = 0.0
    private var longitude2 = 0.0
    private lateinit var gpsTracker: GPSTracker
    private var talukaId = 0

    private lateinit var materialSpinner: Spinner
    private lateinit var categorySpinner: Spinner
    private lateinit var vehicleRadio: RadioButton
    private lateinit var consumerRadio: RadioButton
    private lateinit var radioGroup: RadioGroup
    private lateinit var detailsLayout: LinearLayout
    private lateinit var headerText: TextView
    private lateinit var areaInput: EditText
    private lateinit var addButton: EditText
    private lateinit var editState: EditText
    private lateinit var capacityInput: EditText
    private lateinit var districtField: EditText
    private lateinit var amountEditText: EditText
    private lateinit var chassisEdit: EditText
    private lateinit var consumerNameInput: EditText
    private lateinit var consumerMobileInput: EditText
    private lateinit var chainageInput: EditText
    private lateinit var consumerNameField: EditText
    private lateinit var addButton2: Button
    private lateinit var cancelButton: Button
    private lateinit var addOwnerButton: Button
    private lateinit var blockedNoticeView: Button
    private lateinit var nextButton: Button
    private lateinit var photoButton: ImageButton

    private lateinit var binding: CreateEtpProjectSamrudhiBinding

    //ListView
    private lateinit var itemList: ListView

    private lateinit var etpForList: ArrayList<Any>

    private val context: Context = this

    lateinit var labels: Array<String>

    private lateinit var areaInput2: EditText

    private var nextInvoiceDate: String? = null
    private var messageText: String? = null

    //count
    private var countB = 0
    private var countD = 0

    private var distance: String? = null

    private var items: ArrayList<Any> = ArrayList()
    private var etpTypeNames: ArrayList<Any> = ArrayList()
    private var listD: ArrayList<Any> = ArrayList()
    private var imageUploads = arrayListOf<ModelImageUpload>()
    private var materialId = 0
    private var censusCode: String? = null

    private var vehicleId = 0
    private var driverMobile: String? = null
    private var barcodeSetting = 0
    private var oldNumberSeries: String? = null
    private lateinit var invoiceTokens: Array<String>

    private var draftState: String? = null

    private lateinit var layoutOnlineSecond: LinearLayout
    private lateinit var actionLayout2: LinearLayout

    /**
     * Opens VehicleRegisterActivity with the plot id and the vehicle number split by the chosen
     * radio. The vehicle radio sends FORMAT "new" with state, district, series and number. The
     * consumer radio sends FORMAT "old" with only state and number. If neither radio is checked,
     * only FLAG and Status go out. The (dialog, which) signature lets this serve as a dialog
     * button handler.
     */
    private fun openVehicleRegister(dialog: DialogInterface?, which: Int) {
        // extras!! throws if this activity was started without extras.
        plotId = intent.extras!!.getString("PlotID")
        println(plotId)
        /*Open VehicleRegisterActivity*/
        val intent = Intent(applicationContext, VehicleRegisterActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putString("FLAG", "From service")
        bundle.putString("Status", "Online")
        if (vehicleRadio.isChecked) {
            bundle.putString("PlotID", plotId)
            bundle.putString("FORMAT", "new")
            bundle.putString("STATE", editState.text.toString())
            bundle.putString("DISTRICT", districtField.text.toString())
            bundle.putString("SERIES", amountEditText.text.toString())
            bundle.putString("NUMBER", chassisEdit.text.toString())
        } else if (consumerRadio.isChecked) {
            bundle.putString("PlotID", plotId)
            bundle.putString("FORMAT", "old")
            bundle.putString("STATE", consumerNameInput.text.toString())
            bundle.putString("NUMBER", consumerMobileInput.text.toString())
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Dismisses the progress dialog first so it does not stay over the alert. Only an HTTP 401
     * leads to Util.showAlertDialog. An error with no networkResponse, such as a timeout or no
     * connection, only dismisses the dialog.
     */
    private fun handleApiError(error: VolleyError) {
        if (progressDialog != null && progressDialog.isShowing) progressDialog.dismiss()
        val httpResponse = error.networkResponse
        if (httpResponse != null && httpResponse.statusCode == 401) Util.showAlertDialog(this)
    }

    /**
     * Locks the next-step and add controls. The (dialog, which) shape matches a dialog button
     * listener.
     */
    private fun disableButtons(dialog: DialogInterface?, which: Int) {
        nextButton.isEnabled = false
        addButton.isEnabled = false
        consumerNameField.isEnabled = false
        chainageInput.isEnabled = false
        addButton2.isEnabled = false
    }

    /**
     * Swaps the blocked notice for the add-owner button. Its shape also matches a dialog button
     * listener.
     */
    private fun toggleButtonVisibility(dialog: DialogInterface?, which: Int) {
        addOwnerButton.visibility = View.VISIBLE
        blockedNoticeView.visibility = View.GONE
    }

    /**
     * Same handling as handleApiError: dismiss, then alert only on 401.
     */
    private fun handleUploadError(error: VolleyError) {
        if (progressDialog != null && progressDialog.isShowing) progressDialog.dismiss()
        val httpResponse = error.networkResponse
        if (httpResponse != null && httpResponse.statusCode == 401) Util.showAlertDialog(this)
    }

    //Set color of status bar
    private fun setupStatusBar() {
        window.statusBarColor = resources.getColor(2131034910)
        // SDK R and above use insetsController; older versions fall back to the deprecated flag.
        // Both ask for dark status bar icons over the colored bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    //Function to show pop-up
    //flag = 1 or 2 selects the pop-up text...
    private fun showPopUp(st: List<*>, flag: Int) {
        val dialog = Dialog(this)
        dialog.setContentView(2131492978)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //initialize...
        val popTitle: TextView = dialog.findViewById(R.id.title)
        val popTitle2: TextView = dialog.findViewById(R.id.title2)
        val popMessage2: TextView = dialog.findViewById(R.id.message2)
        val idNo: RecyclerView = dialog.findViewById(R.id.id_No_View)
        val closePopup: TextView = dialog.findViewById(R.id.closePopUp)

        closePopup.setOnClickListener { view: View? ->
            dialog.dismiss()
        }
        if (flag == 1) {
            popTitle2.visibility = View.GONE
            popTitle.text = getString(2131886457)
            popMessage2.text = getString(2131887026)
        } else if (flag == 2) {
            popTitle.text = getString(2131886459)
            popMessage2.text = getString(2131887027)
        }
        idNo.layoutManager = LinearLayoutManager(this)
        // The list passed in is shown as-is in the RecyclerView.
        val adapter = AdapterPopUp(st)
        idNo.adapter = adapter
        dialog.show()
    }

    private fun fetchLocation() {
        gpsTracker = GPSTracker(this)

        /*Fetch previously saved coordinates*/
        if (gpsTracker.canGetLocation()) {
            // Prefers the coordinates already saved for this plot, from columns 14 and 15. If no
            // row exists, latitude2/longitude2 keep their earlier values, which start at 0.0.
            val cursor: Cursor = database.fetch_particular_owner(plotId)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                latitude2 = cursor.getFloat(14).toDouble()
                longitude2 = cursor.getFloat(15).toDouble()
                // A 0.0 value counts as never saved and is replaced by a fresh GPS reading. The !!
                // throws if the tracker returns null.
                if (latitude2 == 0.0 || longitude2 == 0.0 || longitude2 == 0.0 || longitude2 == 0.0) {
                    latitude2 = gpsTracker.refreshLatitude()!!
                    longitude2 = gpsTracker.refreshLongitude()!!
                }
            }
            cursor.close()
        } else {
            // When no location is available, a device without GPS gets a toast. A device that has
            // GPS with the provider switched off is asked to enable it. The coordinates are left
            // unchanged in both cases.
            if (!gpsTracker.hasGpsProvider(this)) {
                Toast.makeText(this, resources.getString(2131886689), Toast.LENGTH_SHORT)
                    .show()
            }
            val locationManager: LocationManager =
                getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && gpsTracker.hasGpsProvider(
                    this
                )
            ) {
                gpsTracker.enableLocation(this, context)
            }
        }
    }

    companion object {
        private val PERMISSION_REQUEST_CODE = 200
        private val REQUEST_CODE_MATERIAL_TYPE = 1001
    }

    /**
     * Sends one multipart request per image. All requests are enqueued at once and the loop does
     * not wait for any reply. The two counters are locals captured by every callback, so they
     * count replies across all images.
     */
    private fun uploadeTPPhoto() {
        var uploadFail = 0
        var uploadSuccessFully = 0

        Log.e("11 photo:   ", "inside")
        progressDialog.show()

        try {
            for (i in imageUploads) {
                Log.e("11 photo:   ", "inside loop")
                try {
                    // Keeps only the text after the last "/", so "/a/b/img.jpg" becomes "img.jpg".
                    // With no slash, lastIndexOf gives -1 and the whole name is kept.
                    val fileName = i.fileName!!.substring(i.fileName!!.lastIndexOf("/") + 1)

                    // Stamps the current latitude2/longitude2 and date onto the image before
                    // compressing it. Any failure in decoding, watermarking or compressing gives
                    // null instead of stopping the loop.
                    val photoByteArray = try {
                        var bitmap = BitmapFactory.decodeFile(i.fileName)
                        val lat = latitude2
                        val lng = longitude2
                        val currentDate = Util.getDateTimeDisplay()
                        val watermarkText = "Lat/Long - $lat,$lng, Date - $currentDate"
                        bitmap = Util.addWatermark(applicationContext, bitmap!!, watermarkText)
                        Util.compressBitmap(bitmap, applicationContext)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        null
                    }

                    val requestBody: RequestBody = MultipartBody.Builder().apply {
                        setType(MultipartBody.FORM)
                        addFormDataPart("DirName", "eTP_Vehicles")
                        try {
                            // A null byte array makes the !! throw inside this try. The catch then
                            // adds an empty "files" part under the same name, so a request is
                            // still sent for that image.
                            addFormDataPart("files", fileName, photoByteArray?.let {
                                photoByteArray.toRequestBody(
                                    MultipartBody.FORM,
                                    0,
                                    it.size
                                )
                            }!!)
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                            addFormDataPart(
                                "files", fileName, "".toRequestBody(
                                    MultipartBody.FORM
                                )
                            )
                        }
                    }.build()
                    val endPointUrl = Util.getRootUrl()
                    val retrofit = ApiClient.createRetrofit(this, endPointUrl)
                    val apiInterface = retrofit!!.create(ApiInterface::class.java)
                    val call = apiInterface.uploadPhoto(requestBody)
                    call!!.enqueue(object : Callback<ModelPhotoResponce> {
                        override fun onResponse(
                            call: Call<ModelPhotoResponce>,
                            response: Response<ModelPhotoResponce>
                        ) {
                            // Success is judged by the text in UploadedFilesName, not by the HTTP
                            // status alone. Text containing neither phrase changes neither
                            // counter.
                            if (response.isSuccessful && response.body() != null) {
                                try {
                                    val jsonObject = JSONObject(Gson().toJson(response.body()))
                                    val str = jsonObject["UploadedFilesName"].toString()
                                    if (str.contains("Folder created successfully in eTP_Vehicles directory.")) {
                                        uploadSuccessFully++
                                        if (uploadSuccessFully == imageUploads.size) {
                                            Log.e("17", "200")
                                        }
                                    } else if (str.contains("Folder not available")) {
                                        uploadFail++
                                        if (uploadFail == imageUploads.size) {
                                            progressDialog.dismiss()
                                            Toast.makeText(
                                                context,
                                                "Failed to upload photo",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                } catch (e3: Exception) {
                                }
                            }
                        }

                        // A transport failure on any one image dismisses the dialog, even while
                        // other uploads may still be pending.
                        override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                            progressDialog.dismiss()
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressDialog.dismiss()
                }
            }
        } catch (e: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog.dismiss()
        }
    }

    //Hide keypad
    private fun hideKeyboard() {
        // With no focused view there is no window token, so there is nothing to hide.
        val view = currentFocus
        if (view != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    //disable all fields...
    fun disableFields() {
        capacityInput.isEnabled  = false
        areaInput.isEnabled = false
        categorySpinner.isEnabled = false
        binding.spinner3.isEnabled = false
        materialSpinner.isEnabled = false
        photoButton.visibility =  View.INVISIBLE
        materialSpinner.isEnabled  = false

        radioGroup.isEnabled  = false
        consumerRadio.isEnabled = false
        vehicleRadio.isEnabled = false
        cancelButton.isEnabled  = false

        editState.isEnabled  = false
        districtField.isEnabled  = false
        amountEditText.isEnabled = false
        chassisEdit.isEnabled  = false

        consumerNameInput.isEnabled  = false
        consumerMobileInput.isEnabled = false
        addButton2.isEnabled  = false
        addButton.isEnabled = false

        itemList.isEnabled = false

        addButton.isEnabled = false
        consumerNameField.isEnabled  = false
        chainageInput.isEnabled = false
        areaInput2.isEnabled  = false
        addOwnerButton.visibility =  View.VISIBLE
        nextButton.isEnabled = false


        // == on a nullable String is null-safe, so a null status just skips showing the online
        // sections.
        if (status == "Online") {
            detailsLayout.visibility = View.VISIBLE
            layoutOnlineSecond.visibility = View.VISIBLE
        }
    }
}
