package com.talnono.etp.billing_agent

import android.content.ContentValues.TAG
import android.content.Intent
import android.provider.MediaStore
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.google.gson.JsonObject
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.GetVehicleDetailsModel
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.VerifyMobileResponse
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import java.io.File
import java.io.IOException
import java.util.Random
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Vehicle registration screen. It is the selection listener for spinner3 and spinner4, and it
 * receives the image picker's option clicks and results.
 */
class VehicleRegisterActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener,
    SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener {
    private var mobileNo = ""
    private var applicationType: String? = "0"

    private var axleCount: Int? = null

    private var flag: String? = ""

    private var cachedId: Int? = null
    private var createdBy: Int? = null

    private var newState: String? = null
    private var district: String? = null
    private var newSeries: String? = null
    private var newNumber: String? = null
    private var bhPrefix: String? = null
    private var bhNumber: String? = null


    private lateinit var binding: ActivityVehicleRegisterBinding


    private var otp = ""
    private var permitNumber = ""
    private var driverLicenseNo = ""
    private var color = ""
    private var chassisNumber2: String? = ""
    private var capacityText: String? = ""
    private var plotId: String? = ""

    private var imagePicker: ImagePicker? = null
    private var fileType: Int = 0
    private var imageUploads =
        ArrayList<ModelImageUpload>()

    private val verifyUrl = Util.getServiceUrl() + "Vehicle_Verify_1_8"

    private lateinit var database: DataBase

    private var vehicleDetails: GetVehicleDetailsModel? = null



    /**
     * Locks the form against editing. editText5 is also emptied, so any value in it is lost.
     */
    private fun disableFields() {
        binding.editText22.isEnabled = false
        binding.editText21.isEnabled = false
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
        binding.editText6.isEnabled = false
        binding.editText5.setText("")
        binding.editText5.isEnabled = false
        binding.spinner1.isEnabled = false
        binding.spinner2.isEnabled = false
        binding.relativeLayout1.isEnabled = false
        binding.relativeLayout2.isEnabled = false
        binding.relativeLayout3.isEnabled = false
    }

    /**
     * The result lies from the current millisecond time up to 8,999 past it. A time of 5,000 with
     * a draw of 42 gives 5,042.
     */
    private fun generateUniqueId(): Long {
        val timestamp = System.currentTimeMillis()
        val random = Random().nextInt(9000)
        return timestamp + random
    }

    /**
     * Sends the OTP check for this mobile number. Status "200" goes on to
     * verifyUserVehicleResponse, "409" reports the user as not verified, and any other status
     * reports no data.
     */
    private fun verify_user_vehicle(TransactionCount: Int) {

        progressDialog?.show()

        val call: Call<VerifyMobileResponse>?

        val jsonObj = JsonObject()
        // param1 and smsApi are always sent as empty strings.
        try {
            jsonObj.addProperty("otp", otp)
            jsonObj.addProperty("pageName", "Vehicle_Reg")
            jsonObj.addProperty("mobileNo", mobileNo)
            jsonObj.addProperty("param1", "")
            jsonObj.addProperty("smsApi", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        val retrofit = ApiClient.createRetrofit(
            this@VehicleRegisterActivity,
            Util.getRootUrl()
        )
        val apiService = retrofit!!.create(
            ApiInterface::class.java
        )
        call = apiService.verifyOtp(jsonObj)


        Log.e(TAG, "11 onResponse: response" + call?.request())


        // On Android, Retrofit runs these callbacks on the main thread, so they can show toasts
        // and dismiss the dialog directly.
        call?.enqueue(object : Callback<VerifyMobileResponse> {
            override fun onFailure(call: Call<VerifyMobileResponse?>, t: Throwable) {
                Log.e(TAG, t.toString())
                progressDialog?.dismiss()
                Util.showLongToastText(
                    this@VehicleRegisterActivity,
                    this@VehicleRegisterActivity.getString(R.string.no_data_found)
                )
            }

            override fun onResponse(
                call: Call<VerifyMobileResponse?>,
                response: Response<VerifyMobileResponse?>
            ) {

                progressDialog?.dismiss()


                val r = response.body()?.responseData

                Log.e(TAG, "11 onResponse: response" + r)

                // Retrofit leaves the body null for non-2xx responses and for empty bodies, so
                // both land in the else branch.
                if (response.body() != null) {

                    progressDialog?.dismiss()
                    val result = response.body()
                    val statusCodes = response.body()
                    val sc: String? = statusCodes?.statusCode
                    // The status is compared as a string. A null status matches neither "200" nor
                    // "409" and falls to the last branch.
                    if (result?.statusCode.equals("200")) {


                        // lifecycleScope cancels this work if the activity is destroyed before it
                        // finishes.
                        lifecycleScope.launch {

                            verifyUserVehicleResponse(this@VehicleRegisterActivity)

                        }


                    } else if (result?.statusCode.equals("409")) {

                        Util.showShortToastColored(
                            this@VehicleRegisterActivity,
                            this@VehicleRegisterActivity.getString(R.string.usernotverified)
                        )
                    } else {

                        Util.showShortToastColored(
                            this@VehicleRegisterActivity,
                            this@VehicleRegisterActivity.getString(R.string.no_data_found)
                        )
                    }
                } else {
                    Util.showLongToastText(
                        this@VehicleRegisterActivity,
                        this@VehicleRegisterActivity.getString(R.string.no_data_found)
                    )

                    progressDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Nothing happens if no camera app can handle the intent or if the image file cannot be
     * created.
     */
    private fun launchCamera(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            photoFile?.apply {
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    this@VehicleRegisterActivity,
                    "com.talnono.etp.private.fileprovider",
                    this
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }


    /**
     * setupInitialState, setupViewDefaults and setupDataSources run before any field below is set,
     * so values assigned later in this method override theirs.
     */
    private fun setupActivity() {


        database = DataBase(this)

        setupInitialState()
        setupViewDefaults()
        setupDataSources()

        binding.searchableSpinner!!.setDialogTitle("Select Vehicle Class")
        binding.searchableSpinner!!.setDismissText(resources.getString(R.string.ok))

        val getSharedPreferences = getSharedPreferences(
            "APPLICATION",
            MODE_PRIVATE
        )
        // Falls back to "0" when no application type has been stored.
        applicationType = getSharedPreferences.getString(
            "ApplicationType",
            "0"
        )

        Log.e("11 apptype", applicationType.toString())


        if (applicationType == "3") {
            binding.textView5.text = getString(R.string.etpdownload)
        }

        progressDialog = ProgressDialogs.createProgressDialog(this)
        imagePicker = ImagePicker.a(this, this)

        binding.spinner4.onItemSelectedListener = this
        binding.spinner3.onItemSelectedListener = this

        cachedId = 1

        // Initialize axle count and logged-in ID
        axleCount = 0

        val getShared =
            getSharedPreferences("USER_ID", MODE_PRIVATE)

        // A missing id becomes 0. A stored value that is not numeric makes toInt throw.
        val getLoggedInId =
            getShared.getString("user_id", "0")!!.toInt()

        createdBy = getLoggedInId

        binding.imageView9.visibility = View.GONE
        val modelImageUpload1 = ModelImageUpload()

        // These three entries refer to one object, so a change made through any index shows at all
        // three until that slot is replaced.
        imageUploads.add(modelImageUpload1)
        imageUploads.add(modelImageUpload1)
        imageUploads.add(modelImageUpload1)

        // Retrieve data from the intent extras
        val intent1 = intent
        val extras = intent1.extras

        // Throws if the activity was started without extras.
        flag = extras!!.getString("FLAG")
        capacityText = extras.getString("Status")

        // Initialize variables based on the flag
        if (flag == "DashBoard") {
        } else if (flag == "From service") {
            // "new" fills the state, district, series and number fields. "old" fills the prefix
            // and number from the STATE and NUMBER keys.
            chassisNumber2 = extras.getString("FORMAT")
            if (chassisNumber2 == "new") {
                binding.linearLayout5!!.visibility = View.GONE
                binding.linearLayout4!!.visibility = View.VISIBLE
                binding.radioButton1.isChecked = true

                newState = extras.getString("STATE")
                district = extras.getString("DISTRICT")
                newSeries = extras.getString("SERIES")
                newNumber = extras.getString("NUMBER")
                binding.etState.setText(newState)
                binding.editText10.setText(district)
                binding.etSerial.setText(newSeries)
                binding.editText11.setText(newNumber)
            } else if (chassisNumber2 == "old") {
                binding.linearLayout5!!.visibility = View.VISIBLE
                binding.linearLayout4!!.visibility = View.GONE

                binding.radioButton2.isChecked = true

                bhPrefix = extras.getString("STATE")
                bhNumber = extras.getString("NUMBER")
                binding.editText13!!.setText(bhPrefix)
                binding.editText12!!.setText(bhNumber)

            }
            // Runs for any FORMAT value, including one that is neither "new" nor "old".
            resetForm3()
        }
        requestPermissions()

        driverLicenseNo = ""
        permitNumber = ""


        setInputFilter(binding.etState)
        setInputFilter(binding.etSerial)

        val existingFilters: Array<InputFilter> = binding.etState.filters
        val updatedFilters = arrayOfNulls<InputFilter>(existingFilters.size + 1)
        System.arraycopy(existingFilters, 0, updatedFilters, 0, existingFilters.size)
        Util.configureEditText(binding.etState)
        Util.configureEditText(binding.etSerial)

        // This replaces the whole filter array, so any filter set on these two fields earlier in
        // this method is dropped and only the two-character limit remains.
        binding.etState.filters = arrayOf(InputFilter.LengthFilter(2))
        binding.etSerial.filters = arrayOf(InputFilter.LengthFilter(2))

        binding.linearLayout8.visibility = View.GONE
        binding.button9.visibility = View.VISIBLE
        plotId = extras.getString("PlotID")


        binding.linearLayout8.visibility = View.GONE
        binding.button9.visibility = View.VISIBLE
        plotId = extras.getString("PlotID")
    }

}
