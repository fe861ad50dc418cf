package com.talnono.etp.billing_agent

import android.content.ContentValues.TAG
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.JsonObject
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.AttachModel
import com.talnono.etp.model.GetVehicleDetailsModel
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.VehicleClassWrapperModel
import com.talnono.etp.model.VehicleTypeWrapper
import com.talnono.etp.model.VerifyMobileResponse
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress(
    "PrivatePropertyName",
    "LocalVariableName",
    "FunctionName",
    "KotlinRedundantDiagnosticSuppress",
)
class VehicleRegisterActivity : AppCompatActivity(),
    SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener, AdapterView.OnItemSelectedListener {
   /*---- vehicle Register Var --*/
    private val selectedItems: List<Any> = ArrayList()
    private lateinit var binding: ActivityVehicleRegisterBinding
    private var photos: ArrayList<String?> = ArrayList()
    private var imageIndex = 0
    private val verifyUrl = Util.serviceUrl + "Vehicle_Verify_1_8"
    private var documentList: ArrayList<String?> = ArrayList()
    private var otp: String = ""
    private var vehicleNumber: String = ""
    private var axleCount: Int? = null
    private var mobileNo: String = ""
    private var ownerAddress: String = ""
    private var database: DataBase? = null
    private var cachedId: Int? = null
    private var ownerID: Int? = null
    private var previousOwnerID: Int? = null
    private var vehicleTypeId: Int = 0
    private var errorCount2 = 0
    private var fieldsLocked = false
    private var vehicleDetails: GetVehicleDetailsModel? = null
    private var vehicleDetails2: GetVehicleDetailsWrapperModel? = null
    private val attachments: ArrayList<AttachModel> = ArrayList()
    private var lastClickTime: Long = 0

    private fun verify_vehicle() {
        // The dialog stays up until a callback dismisses it. Every path in onFailure and
        // onResponse does dismiss it.
        progressDialog.show()
        val `object` = JsonObject()
        try {
            `object`.addProperty("otp", otp)
            `object`.addProperty("pageName", "Vehicle_Reg")
            `object`.addProperty("mobileNo", mobileNo)
            `object`.addProperty("param1", "")
            `object`.addProperty("smsApi", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiInterface = retrofit!!.create(ApiInterface::class.java)
        val call = apiInterface.verifyOtp(`object`)
        // This logs the outgoing request, including the body built above.
        Log.e(TAG, "11 onResponse: response" + (call?.request()).toString())
        // The call may be null here, in which case nothing is sent and the progress dialog shown
        // above is never dismissed.
        call?.enqueue(object : Callback<VerifyMobileResponse?> {
            override fun onFailure(call: Call<VerifyMobileResponse?>, throwable: Throwable) {
                Log.e(TAG, throwable.toString())
                progressDialog.dismiss()
                Util.showLongToastText(
                    this@VehicleRegisterActivity,
                    getString(R.string.error_simple)
                )
            }

            override fun onResponse(
                call: Call<VerifyMobileResponse?>,
                response: Response<VerifyMobileResponse?>,
            ) {
                progressDialog.dismiss()
                val verifyResponse: VerifyMobileResponse? =
                    response.body()
                Log
                    .e(
                        TAG, "11 onResponse: response" + verifyResponse?.responseData
                    )
                // Retrofit returns a null body for non-2xx HTTP responses, so those responses end
                // up here rather than in the status checks.
                if (response.body() != null) {
                    progressDialog.dismiss()
                    val statusCode = response.body()?.statusCode

                    // Status codes are compared as strings. "200" continues the registration,
                    // "409" means the vehicle is already registered, and any other code shows the
                    // generic error.
                    if (response
                            .body()?.statusCode.equals("200")
                    ) {
                        // Because this uses lifecycleScope, the follow-up is cancelled if the
                        // activity is destroyed before it finishes.
                        lifecycleScope.launch {
                            verifyVehicleOnResponse(this@VehicleRegisterActivity)


                        }

                    } else if (response
                            .body()?.statusCode.equals("409")
                    ) {
                        Util.showShortToastColored(
                            this@VehicleRegisterActivity,
                            getString(R.string.already_exists)
                        )
                    } else {

                        Util.showShortToastColored(
                            this@VehicleRegisterActivity,
                            getString(R.string.error_simple)
                        )
                    }
                } else {
                    Util.showLongToastText(
                        this@VehicleRegisterActivity,
                        getString(R.string.error_simple)
                    )

                    progressDialog.dismiss()
                }
            }
        })
    }

    /**
     * withContext suspends until the upload block returns, so response is already assigned when it
     * is returned.
     */
    private suspend fun doInBackgorundTask(modelImageUpload: ModelImageUpload): Any? {
        // The upload runs on the IO dispatcher; its result is handed back to the caller
        var response: Any? = null

        withContext(Dispatchers.IO) {
            response = uploadImage(modelImageUpload)
        }

        return response
    }

    /**
     * Build.VERSION_CODES.R is API level 30, which is Android 11.
     */
    private fun isAndroid11OrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * The list is cleared first, so it holds at most one attachment, and the latest pick replaces
     * any earlier one.
     */
    private fun showAttachment(model: AttachModel) {
        attachments.clear()
        attachments.add(model)
        binding.editText6.setText(model.name.toString())

    }

    private fun loadVehicleClasses() {

        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiInterface = retrofit?.create(ApiInterface::class.java)

        val call = apiInterface?.getVehicleClasses()
        call?.request()
        Log.e("11 requsest", call?.request().toString())
        call?.enqueue(object : Callback<VehicleClassWrapperModel?> {
            // The failure is cancelled silently with no toast, and the spinner keeps whatever
            // adapter it had before.
            override fun onFailure(call: Call<VehicleClassWrapperModel?>?, throwable: Throwable) {
                call!!.cancel()
            }

            override fun onResponse(
                call: Call<VehicleClassWrapperModel?>,
                response: retrofit2.Response<VehicleClassWrapperModel?>,
            ) {
                try {

                    // A null body throws at this `!!` before the lists are cleared. The catch
                    // below then swallows the exception, leaving the spinner's earlier contents in
                    // place.
                    val resCode = response.body()!!.statusCode
                    selectedImages.clear()
                    documentList.clear()
                    Log.e("res auth", response.body()!!.responseData.toString())

                    if (resCode == "200") {
                        selectedImages.addAll(response.body()!!.responseData)
                        // The placeholder takes position 0, so spinner position p maps to
                        // selectedImages[p - 1]. For example, 3 classes give 4 entries, and
                        // position 2 is selectedImages[1].
                        documentList.add("--Select--")
                        // With an empty responseData the range 0..-1 is empty, so only the
                        // placeholder is shown.
                        for (i in 0..(selectedImages.size - 1)) {
                            documentList.add(selectedImages[i]!!.vehicleClassName)
                        }
                        val adapter = ArrayAdapter(
                            this@VehicleRegisterActivity,
                            android.R.layout.simple_spinner_item,
                            documentList
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        binding.searchableSpinner.setAdapter(adapter)
                        // Only the success branch registers the selection listener. With the
                        // placeholder-only list, picking an item triggers nothing.
                        binding.searchableSpinner.onItemSelectedListener =
                            this@VehicleRegisterActivity

                    } else {
                        documentList.add("--Select--")
                        val adapter = ArrayAdapter(
                            this@VehicleRegisterActivity,
                            android.R.layout.simple_spinner_item,
                            documentList
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        binding.searchableSpinner.setAdapter(adapter)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * On success the bitmap is handed to encodeBitmap under the same index. A failed load only
     * logs, so nothing is encoded for that index.
     */
    private fun loadBitmap(imageUrl: String?, index: Int, photoCaption: String) {
        try {
            Glide.with(this).asBitmap().load(imageUrl).h()
                .apply(
                    RequestOptions.u0(R.drawable.group_581).j(R.drawable.group_582)
                )
                .diskCacheStrategy(DiskCacheStrategy.a).into(
                    object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            Log.e("11 image ", "save")
                            encodeBitmap(resource, index)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            Log.e("11 image ", "onLoadFailed")

                            super.onLoadFailed(errorDrawable)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // this is called when imageView is cleared on lifecycle call or for
                            // some other reason.
                            // if you are referencing the bitmap somewhere else too other than this imageView
                            // clear it here as you can no longer have the bitmap
                        }
                    }
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * This returns the form to its editable state. Visible sections are restored, the detail
     * section is hidden, every input is re-enabled, and the selected ids and counts go back to 0
     * with spinners on position 0.
     */
    private fun resetForm2() {
        binding.linearLayout18.visibility = View.VISIBLE
        binding.button7.visibility = View.VISIBLE
        binding.button2.visibility = View.VISIBLE
        binding.linearLayout11.visibility = View.VISIBLE
        binding.linearLayout16.visibility = View.GONE
        binding.spinner4.setSelection(0)
        binding.spinner3.setSelection(0)
        vehicleTypeId = 0
        fieldsLocked = false

        binding.editText22.isEnabled = true
        binding.editText18.isEnabled = true
        binding.editText17.isEnabled = true
        binding.editText1.isEnabled = true
        binding.editText16.isEnabled = true
        binding.editText19.isEnabled = true
        binding.editText9.isEnabled = true
        binding.spinner4.isEnabled = true
        binding.spinner3.isEnabled = true
        binding.searchableSpinner.isEnabled = true
        binding.editText20.isEnabled = true
        binding.editText22.isEnabled = true
        binding.editText21.isEnabled = true
        binding.spinner2.isEnabled = true
        binding.spinner1.isEnabled = true
        binding.editText6.isEnabled = true

        // cachedId and axleCount become 0 here rather than null, so later checks see a zero value
        // instead of an unset one.
        cachedId = 0
        binding.spinner4.setSelection(0)
        binding.spinner3.setSelection(0)
        vehicleTypeId = 0
        axleCount = 0
        binding.relativeLayout1.isEnabled = true
        binding.relativeLayout2.isEnabled = true
        binding.relativeLayout3.isEnabled = true

    }


    //  Load vehicle type From server
    private fun loadVehicleTypes() {

        val retrofit = ApiClient.createRetrofit(this, Util.homeUrl)
        val apiInterface = retrofit!!.create(ApiInterface::class.java)
        val call: Call<VehicleTypeWrapper?>? = apiInterface.getVehicleTypes()
        call!!.enqueue(
            object : Callback<VehicleTypeWrapper?> {
                // On failure photos and imageList are left unchanged, so an earlier list stays in
                // the spinner.
                override fun onFailure(call: Call<VehicleTypeWrapper?>, t: Throwable) {
                    call.cancel()
                    Util.showShortToastColored(
                        this@VehicleRegisterActivity,
                        getString(R.string.error_simple)
                    )
                }

                override fun onResponse(
                    call: Call<VehicleTypeWrapper?>,
                    response: Response<VehicleTypeWrapper?>,
                ) {
                    try {
                        // This service reports statusCode as an Int, while the class and OTP
                        // responses compare it as a String.
                        val statusCode: Int = response.body()!!.statusCode
                        imageList.clear()
                        photos.clear()
                        if (statusCode == 200) {
                            imageList.addAll(response.body()!!.responseData)
                            // As with the class list, position 0 is the placeholder, so photos[p]
                            // is imageList[p - 1].vehTypeName.
                            photos.add("--Select--")
                            for (i in 0..imageList.size - 1) {
                                photos.add(imageList[i].vehTypeName)
                            }
                            Log.e("11 data size", photos.size.toString())
                            populateSpinner()

                        } else {
                            photos.add("--Select--")
                            populateSpinner()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    companion object

}
