package com.talnono.etp.billing_agent

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.SubVehicleTypesWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener, ImagePickerResultListener,
    AdapterView.OnItemSelectedListener {

    private lateinit var binding: ActivityVehicleRegisterBinding
    private var countDownTimer: CountDownTimer? = null
    private val verifyUrl = Util.serviceUrl + "Vehicle_Verify_1_8"

    private var columnIndex = 0

    private var vehicleNo: String? = null
    private var chassisNumber = ""
    private var mobileNo: String? = ""
    private var enteredOtp = ""
    private val requestCode = 0
    private var imagePath: String? = null
    private var vehicleDetails2: GetVehicleDetailsWrapperModel? = null
    private var cachedId: Int? = null
    private var createdBy: Int? = null
    private var vehicleTypeId: Int = 0

    private lateinit var documentList2: ArrayList<*>

    private fun loadSubVehicleTypes() {
        progressDialog.show()
        val retrofit: Retrofit = ApiClient.createRetrofit(this, Util.masterUrl)!!
        val apiService: ApiInterface = retrofit.create(ApiInterface::class.java)
        val call: Call<SubVehicleTypesWrapper> =
            apiService.getAllByFineVehicleType(1, vehicleTypeId)!!
        call.enqueue(object : Callback<SubVehicleTypesWrapper> {
            override fun onResponse(
                call: Call<SubVehicleTypesWrapper>,
                response: Response<SubVehicleTypesWrapper>
            ) {
                progressDialog.dismiss()
                // A null body is only logged. The dialog is already dismissed, so the screen is
                // left unchanged.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // This is the statusCode inside the body, checked separately from the HTTP status.
                if (response.body()!!.statusCode == 200) {
                    try {
                        // The list is cleared first so a repeated load replaces the entries
                        // instead of appending to them.
                        pendingImages.clear()
                        pendingImages.addAll(response.body()!!.responseData)

                        // Ids and names are mapped from the same list in the same order, so index
                        // i in both lists refers to the same entry.
                        setUploadList(pendingImages.map { it.fineVehicleTypeId } as ArrayList)
                        setPreviewList(pendingImages.map { it.fineVehTypeName } as ArrayList)

                        showSubVehicleTypes(this@VehicleRegisterActivity)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.data_not_found)
                    )
                }
            }

            override fun onFailure(call: Call<SubVehicleTypesWrapper>, t: Throwable) {
                progressDialog.dismiss()
                Log.e("mineral details", t.toString())
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.terminalErrorMessage)
                )
            }
        })
    }

    //region ================== Common Code =================

    private fun sendOtp() {
        if (!Util.isNetworkAvailable(this)) {
            Util.showShortToastColored(this, getString(R.string.no_internet))
            return
        }
        // mobileNo must be non-null here. Any length other than exactly 10 returns without
        // masking, sending or starting the countdown.
        if (mobileNo!!.length != 10) return

        // Counts only the sends that passed the network and length checks.
        columnIndex++
        Util.hideKeyboard(this)

        // Hide the first six digits of the mobile number
        val maskedNumber = mobileNo?.replaceRange(0, 6, "******")
        // replaceRange(0, 6, ...) swaps indices 0 to 5, so 9876543210 is shown as ******3210. The
        // length check above keeps that range in bounds.
        with(binding) {
            textView13.text = getString(R.string.otp_sent_to_mobile_number) + " " + maskedNumber
        }

        verifyOwnerOtp()

        countDownTimer?.cancel()   // Stop old timer if running

        // This runs 60 s in 1 s ticks. Integer division truncates, so 59999 ms left shows as 59.
        object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                binding.textView12.visibility = View.VISIBLE
                binding.textView12.text =
                    resources.getString(R.string.plz_wait) + " " +
                            millisUntilFinished / 1000 + " " +
                            resources.getString(R.string.seconds)

                // The resend label stays unclickable until the countdown finishes.
                binding.textView12.isClickable = false
            }

            override fun onFinish() {
                // Once imageCount reaches 2, the label is hidden instead of offering resend.
                if (imageCount >= 2) {
                    binding.textView12.visibility = View.GONE
                } else {
                    binding.textView12.visibility = View.VISIBLE
                    binding.textView12.text = resources.getString(R.string.resend)
                    binding.textView12.isClickable = true
                    binding.textView12.setTextAppearance(
                        this@VehicleRegisterActivity,
                        R.style.MainButton2pt75
                    )
                }
            }
        }.start()

        // This clears any code typed for an earlier send.
        binding.otpInput.setText("")
    }

    //endregion

    companion object {
        private val OPTION_TWO = 0

        private fun onResendClick(activity: VehicleRegisterActivity, it: View) {
            with(activity) {
                launchCamera(OPTION_TWO)
            }
        }
    }
}
