package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.ContentValues.TAG
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.databinding.RtoOfficeDialogueBinding
import com.talnono.etp.model.GetVehicleDetailsModel
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleRegisterActivity : AppCompatActivity(),
    SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener, AdapterView.OnItemSelectedListener {

    private val verifyUrl = Util.getServiceUrl() + "Vehicle_Verify_1_8"
    private var newState: String? = null
    private var district: String? = null
    private var newSeries: String? = null
    private var newNumber: String? = null
    private var imagePath: String? = null
    private lateinit var binding: ActivityVehicleRegisterBinding
    var saveMode = 0
    private var photoFile: File? = null
    var detailsLoaded = false
    var ownerName = ""
    private var driverNameInput = ""
    private val attachmentList = ArrayList<Any>()
    private var imageUploads = ArrayList<Any>()

    companion object {
        fun getPhotos(activity: VehicleRegisterActivity): ArrayList<Any> {
            return activity.imageUploads
        }

        private fun handleOtpResponse(
            progressDialog: Dialog,
            activity: VehicleRegisterActivity,
            vehicleRecordId: String?,
            response: String
        ) {
            try {
                progressDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 1 = OTP accepted, 2 = OTP rejected, 0 = response could not be handled
            try {
                Log.e("11 res", response)
                val jsonArray = JSONObject(response).getJSONArray("data1")
                val firstObj = jsonArray.getJSONObject(0)
                val isSuccess = firstObj.getString("IsSuccess")
                if (isSuccess.equals("true", ignoreCase = true)) {
                    val db = DataBase(activity)
                    db.updateVehicleVerify("true", vehicleRecordId!!.toInt())
                    db.close()
                    1
                } else {
                    2
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }.let { result ->
                when (result) {
                    1 -> {
                        activity.binding.apply {
                            linearLayout13.visibility = View.GONE
                            linearLayout16.visibility = View.GONE
                            button1.visibility = View.VISIBLE
                        }
                        Util.showShortToastColored(activity, activity.getString(R.string.otpverified))
                    }
                    2 -> {
                        Util.showLongToastText(
                            activity,
                            activity.getString(R.string.wrongotp)
                        )
                    }
                    else -> {
                        Util.showLongToastText(activity, activity.getString(R.string.toast_server_down))
                    }
                }
            }
        }

        @JvmStatic
        fun encodeBitmap(activity: VehicleRegisterActivity, bitmap: Bitmap, quality: Int): String {
            return activity.encodeBitmapToString(bitmap, quality)
        }
    }

    private fun fetchVehicleDetails() {
        getProgressDialog().show()
        saveMode = 0
        val vehicleNumber: String? = if (binding.radioButton1.isChecked == true) {
            "" + newState + district + newSeries + newNumber
        } else {
            driverNameInput
        }
        val webUrl = Util.getRootUrl()
        val retrofit = ApiClient.createRetrofit(this, webUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val call = apiService.getVehicleDetailsVahan(vehicleNumber, 0)
        Log.e(TAG, "11 request" + call?.request())
        call?.enqueue(object : Callback<GetVehicleDetailsWrapperModel> {
            override fun onFailure(call: Call<GetVehicleDetailsWrapperModel>, errorStatus: Throwable) {
                if (getProgressDialog()?.isShowing == true) getProgressDialog().dismiss()
                Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.toast_server_down))
            }

            override fun onResponse(call: Call<GetVehicleDetailsWrapperModel>, response: Response<GetVehicleDetailsWrapperModel>) {
                if (getProgressDialog()?.isShowing == true) getProgressDialog().dismiss()
                try {
                    Log.e(TAG, "11 onResponse: response${response.body()?.data}")
                } catch (ignored: Exception) {
                }
                try {
                    if (response.body() != null) {
                        getProgressDialog().dismiss()
                        val wrapper = response.body()
                        response.body()?.statusCode
                        if (wrapper != null && wrapper.statusCode == "200") {
                            Log.e("11 data", wrapper.message.toString())
                            setVehicleDetailsWrapper(this@VehicleRegisterActivity, wrapper)
                            val vehicleDetails = wrapper.data[0] as GetVehicleDetailsModel
                            setVehicleDetails(this@VehicleRegisterActivity, vehicleDetails)
                            saveMode = getVehicleDetails(this@VehicleRegisterActivity)?.recordId!!.toInt()
                            actionCode = if (saveMode == 0) "i" else "u"
                            val chassis: String? = (wrapper.data[0] as GetVehicleDetailsModel).chassisNo
                            if (chassis != null) {
                                setChassisNo(chassis)
                            }
                            if ((wrapper.data[0] as GetVehicleDetailsModel).vahan != null) {
                                binding.linearLayout11.visibility = View.GONE
                            } else {
                                binding.linearLayout11.visibility = View.VISIBLE
                            }
                            var challanNumber: String = (wrapper.data[0] as GetVehicleDetailsModel).vahan?.getRcRegnNo()
                                ?: ""
                            val primaryMobile = (wrapper.data[0] as GetVehicleDetailsModel).vahan?.getRcMobileNo()
                            if (primaryMobile != null) {
                                setFitnessDate(primaryMobile)
                            }
                            val primaryMobileNo = (wrapper.data[0] as GetVehicleDetailsModel).chassisNo
                            if (primaryMobileNo != null) {
                                setChassisNo(primaryMobileNo)
                            }
                            // Save the capture tag from the response
                            val captureTag = (wrapper.data[0] as GetVehicleDetailsModel).captureTag
                            if (captureTag != null) {
                                this@VehicleRegisterActivity.setCaptureTag(captureTag)
                                Log.e("11 verified", this@VehicleRegisterActivity.getCaptureTag())
                            }
                            if ((getFitnessDate().equals("") && getPrimaryMobile().equals(""))) {
                                forwardShowLoader(this@VehicleRegisterActivity)
                                try {
                                    if (!challanNumber.equals("")) {
                                        binding.editText22.setText((wrapper.data[0] as GetVehicleDetailsModel).vahan?.getRcOwnerName().toString())
                                        binding.editText22.isEnabled = false
                                        detailsLoaded = true
                                    }
                                } catch (e: Exception) {
                                }
                                binding.button1.visibility = View.INVISIBLE
                            }
                            else if (!getFitnessDate().equals("") && getPrimaryMobile().equals("")) {
                                forwardStatusMessage(
                                    this@VehicleRegisterActivity,
                                    getFitnessDate()
                                )
                            }
                            else if ((getFitnessDate().equals("") && !getPrimaryMobile().equals(""))) {
                                setChallanNumber(getPrimaryMobile())
                                val ownerNameValue = (wrapper.data[0] as GetVehicleDetailsModel).ownerName
                                if (ownerNameValue != null) {
                                    ownerName = ownerNameValue
                                }
                                if (getPrimaryMobile().equals(getChallanNumber())) {
                                    binding.linearLayout18.visibility = View.VISIBLE
                                    handleVehicleDetails(this@VehicleRegisterActivity, getVehicleDetails2(this@VehicleRegisterActivity)!!)
                                } else {
                                    forwardStatusMessage(
                                        this@VehicleRegisterActivity,
                                        getPrimaryMobile()
                                    )
                                }
                            } else if ((!getPrimaryMobile().equals("") && !getFitnessDate().equals(""))) {
                                setChallanNumber(getFitnessDate())
                                (wrapper.data[0] as GetVehicleDetailsModel).vahan
                                    ?.getRcOwnerName()
                                    ?.let { ownerName = it }
                                if (getFitnessDate().equals(getChallanNumber())) {
                                    binding.linearLayout18.visibility = View.VISIBLE
                                    binding.button1.visibility = View.VISIBLE
                                    handleVehicleDetails(
                                        this@VehicleRegisterActivity,
                                        getVehicleDetails2(this@VehicleRegisterActivity)!!
                                    )
                                } else {
                                    val _dialog = Dialog(this@VehicleRegisterActivity)
                                    _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    _dialog.setCancelable(false)
                                    val binding = RtoOfficeDialogueBinding.inflate(layoutInflater)
                                    _dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                    _dialog.setContentView(binding.root)
                                    binding.textView.text =
                                        getChallanNumber()?.replaceRange(0, 6, "******")
                                    binding.button.setOnClickListener {
                                        _dialog.dismiss()
                                    }
                                    _dialog.show()
                                }
                            }
                        } else if (wrapper?.statusCode == "404") {
                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.vahandownstatus))
                            forwardShowLoader(this@VehicleRegisterActivity)
                        } else {
                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.toast_server_down))
                        }
                    } else {
                        Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.toast_server_down))
                        getProgressDialog().dismiss()
                    }
                } catch (e: Exception) {
                    Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.toast_server_down))
                }
            }
        })
    }

    private fun sendOtpVerification(vehicleRecordId: String?, otp: String) {
        val progressDialog = ProgressDialogs.showProgressDialog(this)
        val url = verifyUrl
        val listener = com.android.volley.Response.Listener<String> { response ->
            handleOtpResponse(progressDialog, this, vehicleRecordId, response)
        }
        val errorListener = com.android.volley.Response.ErrorListener { error ->
            handleVerifyError(progressDialog, this, error)
        }

        val stringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
            override fun getHeaders(): MutableMap<String, String> {
                val encodeLoginString = try {
                    val util = Util()
                    Util.encryptAes(getCredentials(), util.UtilEncryption())
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val basicTokenAes = "Basic $encodeLoginString"
                val headerHashMap: MutableMap<String, String> =
                    HashMap()
                headerHashMap["Authorization"] = basicTokenAes
                headerHashMap["Token"] = getInsuranceDate()!!
                return headerHashMap
            }

            override fun getParams(): MutableMap<String, String> {
                val sharedPreferences = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                val userId = sharedPreferences.getString("user_id", "")
                val params: MutableMap<String, String> = HashMap()
                params["UserId"] = userId!!
                params["VehicleId"] = "" + vehicleRecordId
                params["pagename"] = "Vehicle_Reg"
                params["otp"] = otp

                return params
            }
        }

        stringRequest.retryPolicy = DefaultRetryPolicy(60000, 1, 1f)
        HttpsTrustManager.configure()
        val queue = Volley.newRequestQueue(this)
        queue.add(stringRequest)
    }

    @Throws(IOException::class)
    private fun createImageFile(isFrontCamera: Boolean): File? {
        photoFile = null
        val language = "en" // your language code
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
            Date()
        )
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        photoFile = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
        imagePath = photoFile!!.absolutePath
        return photoFile
    }

    private fun resetForm() {
        binding.searchableSpinner.setSelection(0)
        detailsLoaded = false
        binding.linearLayout16.visibility = View.GONE
        saveMode = 0
        binding.editText22.setText("")
        binding.editText9.setText("")
        binding.editText21.setText("")
        binding.editText18.setText("")
        binding.editText17.setText("")
        binding.editText1.setText("")
        ownerName = ""
        binding.editText6.setText("")
        binding.editText7.setText("")
        attachmentList.clear()
    }

}
