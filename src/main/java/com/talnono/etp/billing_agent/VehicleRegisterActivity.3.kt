package com.talnono.etp.billing_agent

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.google.gson.JsonObject
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.ModelOwnerMobileDetails
import com.talnono.etp.model.ModelOwnerWrapper
import com.talnono.etp.model.VerifyMobileResponse
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.Util
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also acts as the image picker's option and result listener and as the item-selection listener
 * for its spinners.
 */
class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener, AdapterView.OnItemSelectedListener {

    private var imagePicker: ImagePicker?= null

    private var vehicleId = 0
    private var vehicleType: String? = ""
    private var vehicleTypeId = 0
    private lateinit var binding: ActivityVehicleRegisterBinding
    private var permissions: MutableList<String> = mutableListOf()
    private var vehicleRTO: String? = ""
    private var registDate: String? = ""
    private var vehicleClass: String? = ""
    private var userId: String? = ""
    private var organizationCode: String? = ""
    private var vehicleDetails: GetVehicleDetailsWrapperModel? = null
    var isLoaded: Boolean = false
    private var pickerOptions: PickerOptions? = null
    private var selectedId: Int? = null
    private var itemList: ArrayList<String>? = null

    private val verifyUrl = "${Util.serviceUrl}Vehicle_Verify_1_8"
    private var otp: String = ""
    private var ownerName: String = ""
    private var mobileNo: String = ""
    private var color = ""


    private var chassisNumber3 = ""
    private var plotId = ""

    /**
     * Request code 0 is what tells the PDF result apart from other results in onActivityResult.
     */
    private val PDF_SELECTION_CODE = 0


    private fun openPdfPicker() {
        val mimeTypes = arrayOf("application/pdf")

        // Define a File Chooser Intent
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            // The MIME type is set both as the intent type and as EXTRA_MIME_TYPES, so the chooser
            // lists only PDF documents.
            type = "application/pdf"  // Filter for only PDF files
        }


        //start the activity
        try {
            startActivityForResult(Intent.createChooser(intent,
                getString(R.string.select_a_pdf_document)), PDF_SELECTION_CODE)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this,
                getString(R.string.please_install_a_file_manager),Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends the entered OTP and mobile number for page "Vehicle_Reg". On "200", focus moves to
     * editText15.
     */
    private fun verifyOwnerOtp() {

        progressDialog.show()
        val requestObject = JsonObject()
        try {
            requestObject.addProperty("otp", otp)
            requestObject.addProperty("pageName", "Vehicle_Reg")
            requestObject.addProperty("mobileNo", mobileNo)
            requestObject.addProperty("param1", "")
            requestObject.addProperty("smsApi", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val call = apiService.sendOtp(requestObject)

        Log.e(TAG,"11 onResponse: response"+call?.request())
        call?.enqueue(object : Callback<VerifyMobileResponse> {
            override fun onFailure(call: Call<VerifyMobileResponse>, t: Throwable) {
                Log.e(TAG,t.toString())
                progressDialog.dismiss()
                Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))
            }

            override fun onResponse(call: Call<VerifyMobileResponse>, response: Response<VerifyMobileResponse>) {

                // The dialog is dismissed before the body is checked, so it closes on every
                // response, including an empty one.
                progressDialog.dismiss()
                Log.e(TAG,"11 onResponse: response"+response.body()?.responseData)

                if (response.body() != null) {
                    progressDialog.dismiss()
                    val statusCode = response.body()?.statusCode
                    val message = response.body()?.statusCode

                    // statusCode is compared as a string. A null statusCode makes equals return
                    // false, so it lands in the generic error branch.
                    if (statusCode.equals("200")) {

                        Util.showShortToastColored(this@VehicleRegisterActivity,getString(R.string.success))
                        focusFieldZ(this@VehicleRegisterActivity)

                    } else if(statusCode.equals("409")){

                        Util.showShortToastColored(this@VehicleRegisterActivity,getString(R.string.invalid_otp))

                    }else{
                        Util.showShortToastColored(this@VehicleRegisterActivity,getString(R.string.error_occurred))

                    }

                } else {

                    Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))

                    progressDialog.dismiss()
                }
            }

        })
    }

    /**
     * Uses the same request body as verifyOwnerOtp. On "200", it hands off to onOwnerOtpSent
     * instead of moving focus.
     */
    private fun sendOwnerOtp() {

        progressDialog?.show()
        val requestObject = JsonObject()
        try {
            requestObject.addProperty("otp", otp)
            requestObject.addProperty("pageName", "Vehicle_Reg")
            requestObject.addProperty("mobileNo", mobileNo)
            requestObject.addProperty("param1", "")
            requestObject.addProperty("smsApi", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val call = apiService.sendOtp(requestObject)

        Log.e(TAG,"11 onResponse: response"+call?.request())
        call?.enqueue(object : Callback<VerifyMobileResponse> {
            override fun onFailure(call: Call<VerifyMobileResponse>, t: Throwable) {
                Log.e(TAG,t.toString())
                progressDialog.dismiss()
                Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))
            }

            override fun onResponse(call: Call<VerifyMobileResponse>, response: Response<VerifyMobileResponse>) {
                try {

                    if(progressDialog != null && progressDialog.isShowing){
                        progressDialog.dismiss()
                    }
                    Log.e(TAG,"11 onResponse: response"+response.body()!!.responseData)

                    if (response.body() != null) {
                        progressDialog.dismiss()
                        val statusCode = response.body()?.statusCode
                        val message = response.body()?.statusCode

                        if (statusCode.equals("200")) {

                            // onOwnerOtpSent runs inside lifecycleScope. The coroutine is
                            // cancelled if the activity is destroyed before it finishes.
                            lifecycleScope.launch {
                                onOwnerOtpSent()
                            }

                        } else if(statusCode.equals("409")){

                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.invalid_otp))

                        }else{
                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.error_occurred))

                        }

                    } else {

                        Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))

                        progressDialog.dismiss()
                    }
                } catch (e: Exception){
                    Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))

                }

            }

        })
    }

    /**
     * Looks up an existing owner by mobileNo against Util.mineralMappingUrl and prefills the name,
     * state and district from the first record.
     */
    private fun fetchOwnerDetails() {

        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(this,Util.mineralMappingUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val call = apiService.getVehicleOwnerByMobileNo(mobileNo,"0")

        // call!! throws if getVehicleOwnerByMobileNo returned null.
        call!!.enqueue(object : Callback<ModelOwnerWrapper> {
            override fun onFailure(call: Call<ModelOwnerWrapper>, t: Throwable) {
                progressDialog.dismiss()
                // On a network failure, the name, district and state fields are all locked.
                binding.editText22.isEnabled = false
                binding.spinner1.isEnabled = false
                binding.spinner2.isEnabled = false
                Util.showLongToastPadded(applicationContext,resources.getString(R.string.error_occurred))
            }

            override fun onResponse(call1: Call<ModelOwnerWrapper>, response: Response<ModelOwnerWrapper>) {
                progressDialog.dismiss()

                if (response.body()==null){
                    Log.e("Log","Error:   has failed to execute")
                } else if (response.body()!!.statusCode=="200") {
                    try {

                        val list: ArrayList<ModelOwnerMobileDetails>? = response.body()!!.ownerMobileDetails


                        // list!! and [0] throw on a null or empty owner list. The catch below then
                        // swallows the error, and the fields keep whatever state they had before.
                        binding.editText22.setText(list!![0].name)
                        // indexOf gives -1 when the returned state or district is not in its item
                        // list.
                        binding.spinner2.setSelection(documentList2Attachments().indexOf(list[0].state))
                        binding.spinner1.setSelection(documentList.indexOf(list[0].district))

                        // The district selection is applied a second time 500 ms later, on the
                        // looper of the creating thread. Whatever spinner1 shows after that delay
                        // then matches the owner's district, even if something reset it after the
                        // first call.
                        Handler().postDelayed({
                            binding.spinner1.setSelection(documentList.indexOf(list[0].district))
                        }, 500)


                        binding.editText22.isEnabled = false
                        // A spinner stays editable only when the server gave no value for it, so
                        // the user can fill in the missing district or state.
                        if (list[0].district==null){
                            binding.spinner1.isEnabled = true
                        } else {
                            binding.spinner1.isEnabled = false
                        }
                        if (list[0].state==null){
                            binding.spinner2.isEnabled = true
                        } else {
                            binding.spinner2.isEnabled = false
                        }

                        Util.hideKeyboard(this@VehicleRegisterActivity)


                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {


                    // When no owner record comes back, the name field becomes editable only if
                    // isLoaded is still false. Both spinners are always unlocked.
                    if (!isLoaded){
                        binding.editText22.isEnabled = true
                    } else {
                        binding.editText22.isEnabled = false
                    }
                    binding.spinner1.isEnabled = true
                    binding.spinner2.isEnabled = true
                    Log.e("11 log","Error: data no found")

                }

            }

        })

    }

    private fun requestPermissions() {

        // WRITE_EXTERNAL_STORAGE is included only up to API level 29. From API 30 on, only CAMERA
        // is passed.
        if (Build.VERSION.SDK_INT<=29){
            setSpinnerItems(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        } else {
            setSpinnerItems(arrayOf(Manifest.permission.CAMERA))
        }
        // button7 is hidden once the permission list has been passed on.
        binding.button7.visibility = View.INVISIBLE

    }


    /**
     * Vehicle types and classes are loaded only when a network is available. Otherwise nothing is
     * loaded and only a toast is shown.
     */
    private fun checkConnectionAndStart(){
        try {
            if (Util.isNetworkAvailable(this)) {

                loadVehicleTypes()
                loadVehicleClasses()

            } else {
                Util.showShortToastColored(
                    this,
                    getString(R.string.internet_connection_not_available)
                )
            }
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Assigning filters replaces the whole array, so any filter set earlier on this field, such as
     * a length limit, is dropped.
     */
    private fun setInputFilter(text: EditText) {
        text.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterLettersAndSpaces(
                text, source, start, end, dest, dstart, dend
            )
        })
    }


    /**
     * These helpers take the activity as a parameter because the companion object has no instance
     * of its own from which to reach binding.
     */
    companion object {
        private fun focusFieldF0(activity: VehicleRegisterActivity) {
            activity.binding.editText21.requestFocus()
        }

        private fun focusFieldU(activity: VehicleRegisterActivity) {

            activity.binding.editText10.requestFocus()
        }

        private fun focusFieldV(activity: VehicleRegisterActivity) {

            activity.binding.editText11.requestFocus()
        }

        private fun focusFieldZ(activity: VehicleRegisterActivity) {

            activity.binding.editText15.requestFocus()
        }

        private fun focusFieldG0(activity: VehicleRegisterActivity) {

            activity.binding.editText22.requestFocus()
        }
        private fun focusFieldG0Alt(activity: VehicleRegisterActivity) {

            activity.binding.editText22.requestFocus()
        }

        private fun focusFieldC0Alt(activity: VehicleRegisterActivity) {

            activity.binding.editText18.requestFocus()
        }

        private fun focusFieldC0(activity: VehicleRegisterActivity) {

            activity.binding.editText18.requestFocus()
        }

        private fun focusFieldB0(activity: VehicleRegisterActivity) {

            activity.binding.editText17.requestFocus()
        }
    }
}
