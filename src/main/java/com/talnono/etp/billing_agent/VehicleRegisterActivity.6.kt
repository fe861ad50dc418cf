package com.talnono.etp.billing_agent

import android.app.Dialog
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.Vahan
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.Util

class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener, ImagePickerResultListener, AdapterView.OnItemSelectedListener {
    private lateinit var binding: ActivityVehicleRegisterBinding
    lateinit var progressDialog: Dialog

    private var imagePickerMode: Int = 0
    private var imagePath: String? = null
    private var signaturePath: String? = null
    private var bhNumber: String? = null
    private var attemptCount: Int = 0
    private var imagePicker: ImagePicker? = null
    private var dataLoaded: Int = 0
    private var fieldsLocked = false
    private var districtId: Int = 0
    private var vehicleTypeId: Int = 0
    private var fineVehicleTypeId: Int = 0
    private var errorCount: Int = 0
    private var stateId: Int = 0

    /**
     * Built once, when the activity instance is created, from whatever base URL Util returns at
     * that moment.
     */
    private val VERIFY_URL = Util.getServiceUrl() + "Vehicle_Verify_1_8"
    private var imageUploads = ArrayList<Any>()
    private var ownerList = ArrayList<Any>()
    private var ownerName: String? = ""
    private var mobileNo: String? = ""
    private var chassisNumber = ""
    private var engineNumber = ""
    private var vehicleLoadCapacity = ""
    private var permitNumber = ""
    private var remark = ""
    private var driverLicenseNo = ""
    private var currentStep = 1
    private val maxPhotos = 0
    private val attachments = java.util.ArrayList<Any>()
    private var districtList = ArrayList<Any>()
    private var classList = ArrayList<Any>()
    private var documentList = ArrayList<Any>()
    private var stateList = ArrayList<Any>()
    private var pickerOptions: PickerOptions? = null
    private val selectedItems: MutableList<Any> = java.util.ArrayList()
    private var districtName: String? = null
    private var vehicleNumber: String? = null
    private var vehicleId: Int? = null
    private var axleCount: Int? = null
    private var cachedId: Int? = null

    companion object

    private fun focusCapacity() {
        binding.etCapacity.requestFocus()
    }

    /**
     * Fills the owner name from the Vahan record first, then from the response's own ownerName,
     * each only while the name is still empty. A missing first entry or a null vahan (thrown by
     * !!) is caught, so the next source is still tried. A non-empty name locks the field against
     * editing.
     */
    private fun fillOwnerName(data: GetVehicleDetailsWrapperModel) {
        try {
            if (ownerName.equals("")) {
                val vahan: Vahan? = data.responseData[0].vahan
                val rcOwnerName = vahan!!.rcOwnerName
                if (rcOwnerName != null) {
                    ownerName = rcOwnerName
                    binding.etOwnerName.setText(rcOwnerName)
                    if (!ownerName.equals("")) {
                        binding.etOwnerName.isEnabled = false
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        Log.e("11 owner vahan", ownerName.toString())
        try {
            if (ownerName.equals("")) {
                val ownerNam = data.responseData[0].ownerName
                if (ownerNam != null) {
                    ownerName = ownerNam
                    binding.etOwnerName.setText(ownerNam)
                    if (!ownerName.equals("")) {
                        binding.etOwnerName.isEnabled = false
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        Log.e("11 owner api", ownerName.toString())
        // Writes the resolved name back even when neither source supplied one, so the field shows
        // the stored value, which may be the empty string.
        binding.etOwnerName.setText(ownerName)
    }

    private fun focusModel() {
        binding.etModel.requestFocus()
    }

    private fun selectDistrict() {
        // A null districtName is passed as the text "null" because of toString().
        binding.spDist.setSelection(Util.getSpinnerPosition(binding.spDist, districtName.toString()))
    }

    private fun focusPermitNo() {
        binding.etPermitNo.requestFocus()
    }

    private fun selectSubVehicleType(data: GetVehicleDetailsWrapperModel) {
        val subVehicleType = data.responseData[0].subVehicleType
        if (subVehicleType != null) {
            binding.spnrSubVehicleType.setSelection(Util.getSpinnerPosition(binding.spnrSubVehicleType, subVehicleType))
        }
    }

    private fun focusRegDate() {
        binding.etRegDate.requestFocus()
    }

    /**
     * Shows the detail sections and resets type ids, axle count, vehicle id and every field's
     * enabled state first, so locks and selections from an earlier lookup never carry into this
     * one.
     */
    private fun populateVehicleDetails(data: GetVehicleDetailsWrapperModel) {
        binding.layoutVehicleDetails.visibility = View.VISIBLE
        binding.layoutOwnerDetails.visibility = View.VISIBLE
        binding.layoutDocuments.visibility = View.VISIBLE
        binding.layoutSearch.visibility = View.GONE
        binding.layoutVerify.visibility = View.GONE
        binding.spnrVehicleType.setSelection(0)
        binding.spnrSubVehicleType.setSelection(0)
        vehicleTypeId = 0
        fieldsLocked = false
        binding.etOwnerName.isEnabled = true
        binding.etChassisNo.isEnabled = true
        binding.etEngineNo.isEnabled = true
        binding.etAddress.isEnabled = true
        binding.etCapacity.isEnabled = true
        binding.etMake.isEnabled = true
        binding.etModel.isEnabled = true
        binding.spnrVehicleType.isEnabled = true
        binding.spnrSubVehicleType.isEnabled = true
        binding.spnrCategory.isEnabled = true
        binding.etEmail.isEnabled = true
        binding.etOwnerName.isEnabled = true
        binding.etMobileNo.isEnabled = true
        binding.spState.isEnabled = true
        binding.spDist.isEnabled = true
        axleCount = 0
        binding.spnrVehicleType.setSelection(0)
        binding.spnrSubVehicleType.setSelection(0)
        vehicleTypeId = 0
        vehicleId = 0
        binding.etAxleCount.isEnabled = true
        binding.etWheelCount.isEnabled = true
        binding.etTyreCount.isEnabled = true
        resetFormFields()
        // A non-empty Vahan mobile number locks the field and an empty one leaves it editable. Any
        // failure here, such as an empty responseData or a null vahan, leaves mobileNo as "".
        try {
            val vahan: Vahan? = data.responseData[0].vahan
            val rcMobileNo = vahan!!.rcMobileNo
            if (rcMobileNo != null) {
                mobileNo = rcMobileNo
                binding.etMobileNo.setText(rcMobileNo)
                if (!mobileNo.equals("")) {
                    binding.etMobileNo.isEnabled = false
                } else binding.etMobileNo.isEnabled = true
            }
        } catch (e: java.lang.Exception) {
            mobileNo = ""
        }
        Log.e("11 mobile vahan", mobileNo.toString())
        // Posted with a 1000 ms delay on the main thread, so it runs only after this method and
        // the spinner resets below have finished.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val vahan: Vahan? = data.responseData[0].vahan
                val rcOwnerName = vahan!!.rcOwnerName
                if (rcOwnerName != null) {
                    ownerName = rcOwnerName
                    binding.etOwnerName.setText(rcOwnerName)
                    if (!ownerName.equals("")) {
                        binding.etOwnerName.isEnabled = false
                    } else binding.etOwnerName.isEnabled = true
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            Log.e("11 owner vahan", ownerName.toString())
            Log.e("11 owner api", ownerName.toString())
            binding.etOwnerName.setText(ownerName)
        }, 1000)

        // Spinners are reset to the first entry again at the end, after resetFormFields has run.
        binding.spnrCategory.isEnabled = true
        binding.spnrVehicleType.isEnabled = true
        binding.spnrVehicleType.setSelection(0)
        binding.spnrSubVehicleType.isEnabled = true
        binding.spnrSubVehicleType.setSelection(0)
        binding.spState.isEnabled = true
        binding.spState.setSelection(0)
        binding.spDist.isEnabled = true
        binding.spDist.setSelection(0)
    }

    private fun focusMobileNo() {
        binding.etMobileNo!!.requestFocus()
    }

    private fun focusOwnerName() {
        binding.etOwnerName!!.requestFocus()
    }

    /**
     * Masks the first six characters, so "9876543210" is shown as "******3210". This assumes the
     * number has at least six characters, since replaceRange throws on a shorter string.
     */
    private fun startResendTimer(mobileNumber: String?) {
        binding.textView8.setText(getString(R.string.otp_sent_mobile) + " " + mobileNumber?.replaceRange(0, 6, "******"))
        // Counts down 60 s in 1 s ticks. The label shows whole seconds left (59000 ms / 1000 =
        // 59), and resend stays unclickable until onFinish.
        object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.textView11.setText(this@VehicleRegisterActivity.resources.getString(R.string.resend_otp_in_) + " " + (millisUntilFinished / 1000) + " " + this@VehicleRegisterActivity.resources.getString(R.string.seconds))
                binding.textView11.isClickable = false
            }

            override fun onFinish() {
                binding.textView11.text = this@VehicleRegisterActivity.resources.getString(R.string.resend_otp)
                binding.textView11.isClickable = true
                // Restyles the label once resending is allowed again.
                binding.textView11.setTextAppearance(this@VehicleRegisterActivity, R.style.nextbutton)
            }
        }.start()
        binding.textView11.visibility = View.VISIBLE
        mobileNo = mobileNumber
        sendOwnerOtp()
        binding.linearLayout14.visibility = View.VISIBLE
    }

    private fun refocusOwnerName() {
        binding.etOwnerName!!.requestFocus()
    }

    private fun focusChassisNo() {
        binding.etChassisNo.requestFocus()
    }

    /**
     * Light status bar mode gives dark icons, so they stay readable on the colorSurface
     * background.
     */
    private fun applyLightStatusBar() {

        // Set status bar background color
        window.statusBarColor = resources.getColor(R.color.colorSurface)

        // On API 30 and above the insets controller is used, and the same flag as value and mask
        // changes only the light-status-bar bit. Older versions fall back to the deprecated
        // systemUiVisibility flag.
        if (Build.VERSION.SDK_INT >= 30) {
            // Android 11+
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }  else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun focusEngineNo() {
        binding.etEngineNo.requestFocus()
    }
}
