package com.talnono.etp.billing_agent

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.GetVehicleDetailsModel
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registration screen that also receives image-picker callbacks and spinner selection events.
 */
class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener, AdapterView.OnItemSelectedListener {

    private var count2 = 0
    private var newState: String? = null
    private var district: String? = null
    private var newSeries: String? = null
    private var newNumber: String? = null
    private var bhPrefix: String? = null
    private var imageCode = 0
    private var bhNumber: String? = null
    private var vehicleNumber: String? = null
    private var vehicleDetails: GetVehicleDetailsModel? = null
    private var imagePickerMode = 0
    private var imagePicker: ImagePicker? = null
    private lateinit var binding: ActivityVehicleRegisterBinding;
    private var vehicleTypeId = 0;
    private var FindVehicleId = 0;
    private var fineVehicleTypeId = 0;
    private var capacity2 = 0
    private var errorCount3 = 0;
    private var crop_height = 0;
    /**
     * Built once when the activity is constructed, from whatever Util.getServiceUrl() returns at
     * that time.
     */
    private val verify_url: String = Util.getServiceUrl() + "Vehicle_Verify_1_8";
    private var districtList = ArrayList<Any>();
    private var vehicleTypeList = ArrayList<Any>();
    private var ownerName: String = "";
    private var capacity: String = "0";
    private var chassisNumber: String = "";
    private var mobileNo: String = "";
    private var ownerName2: String = "";
    private var driverNo: String = "";
    private var mobileNo2: String = "";
    private var inputValue: String = "";
    private var color: String = "";
    private var chassisNumber3: String = "";
    private var districtText: String = "";
    private var ownerNameInput: String = "";
    private var driverNameInput: String = "";
    private var plotId: String = "";
    private var chassisNumber4: String = "";
    private var driverLicenseNo: String = "";
    private var permitNumber: String = "";
    private var currentStep = 1;
    private var applicationType = "0";
    private var attachmentList = ArrayList<Any>();
    private var fitnessDate = "";
    private val INITIAL_STATE_ID = 0;
    private var documentList: ArrayList<Any>? = null
    private var ownerList: ArrayList<Any>? = null
    private var pickerOptions: PickerOptions? = null
    private val selectedAdapterPositions: List<Any> = ArrayList()
    private var fitnessDate2: String? = null
    private var alternateNumber: String? = null
    private var otpRequestId: String? = null

    /**
     * Reads every input, then validates it for the checked radio button in a fixed order. The
     * first failing check shows one toast, may focus its field, and stops. If everything passes,
     * the first tap sends an OTP, and a later tap with an OTP id submits in the background.
     */
    private fun clickEvent() {
        newState = binding.editText15.text.toString();

        district = binding.editText10.text.toString();
        newSeries = binding.editText14.text.toString();
        newNumber = binding.editText11.text.toString();
        bhPrefix = binding.editText13.text.toString();
        bhNumber = binding.editText12.text.toString();
        ownerName = ""
        ownerName = binding.editText22.text.toString();
        mobileNo = binding.editText21.text.toString();
        // trim { it <= ' ' } strips spaces and control characters from both ends, so a name made
        // only of spaces becomes "" and fails the empty check.
        ownerName2 = binding.editText18.text.toString().trim { it <= ' ' }
        driverNo = binding.editText17.text.toString();
        // Trimmed the same way, so surrounding spaces do not count toward the 10-character length.
        mobileNo2 = binding.editText1.text.toString().trim { it <= ' ' }
        color = binding.editText16.text.toString();
        chassisNumber3 = binding.editText7.text.toString();
        districtText = binding.editText19.text.toString();
        // Trimmed the same way as the name and mobile fields.
        vehicleNumber = binding.editText20.text.toString().trim { it <= ' ' }
        capacity = binding.editText9.text.toString();
        fitnessDate2 = binding.spinner2.selectedItem.toString();
        alternateNumber = binding.spinner1.selectedItem.toString();
        fitnessDate = binding.searchableSpinner.selectedItem.toString();
        var validMobile = Util.isValidMobile(mobileNo)
        var validDriverNo = Util.isValidMobile(driverNo)
        var validMobileNo2 = Util.isValidMobile(mobileNo2)
        // Sum of the three counters, taken once per tap before any check runs. Submission proceeds
        // only when it is exactly 3; for example 1 + 1 + 1 = 3 passes, while 1 + 0 + 1 = 2 shows
        // upload_all_images.
        capacity2 = errorCount3 + crop_height + count2
        if (binding.radioButton1.isChecked) {
            // currentStep is set before validation, so it reflects the chosen mode even when a
            // check fails.
            currentStep = 1
            if (newState == "") {
                Util.showShortToastColored(this, getString(R.string.empty_field))
                // The focus request is posted to the view, so it runs after the current click has
                // been handled.
                binding.editText15.post { binding.editText15.requestFocus() }
            } else if (district == "") {
                Util.showShortToastColored(this, getString(R.string.empty_field))
                binding.editText10.post { binding.editText10.requestFocus() }
            } else if (newNumber == "" || newNumber == "0000") {
                Util.showShortToastColored(this, getString(R.string.empty_field))
                binding.editText11.post { binding.editText11.requestFocus() }
            } else if (chassisNumber == "" || chassisNumber == "--Select--") {
                Util.showShortToastColored(this, getString(R.string.chasis_no_validation))
            } else if (fineVehicleTypeId == 0) {
                Util.showShortToastColored(this, getString(R.string.select_vehicle_type))
            } else if (mobileNo == "" || mobileNo == "0000000000" || !validMobile || mobileNo.length < 10) {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.mobile_no_validation)
                    )
                }
                binding.editText21.post { binding.editText21.requestFocus() }
            } else if (ownerName == "") {
                this.let {
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.owner_name_empty)
                    )
                }
                binding.editText22.post { binding.editText22.requestFocus() }
            } else if (TextUtils.isDigitsOnly(ownerName)) {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        getString(R.string.enter_validation)
                    )
                }
                binding.editText22.post { binding.editText22.requestFocus() }
            } else if (fitnessDate2 == "--Select--" || fitnessDate2 == "") {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.state_validation)
                    )
                }
            } else if (alternateNumber == "--Select--" || alternateNumber == "") {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.taluka_validation)
                    )
                }
            } else if (ownerName2 == "") {
                Util.showShortToastColored(
                    this, getString(R.string.mothers_name_validation)
                )
                binding.editText18.post { binding.editText18.requestFocus() }
            } else if (TextUtils.isDigitsOnly(ownerName2)) {
                Util.showShortToastColored(
                    this, getString(R.string.enter_validation)
                )
                binding.editText18.post { binding.editText18.requestFocus() }
            } else if (driverNo == "" || !validDriverNo || driverNo.length < 10) {
                Util.showShortToastColored(this, getString(R.string.license_no_validation))
                binding.editText17.post { binding.editText17.requestFocus() }
            } else {
                // Blocks only when the application type is "3", the number is shorter than 10, and
                // it also fails isValidMobile.
                if (applicationType == "3" && mobileNo2.length < 10 && !validMobileNo2) {
                    Util.showShortToastColored(
                        this,
                        getString(R.string.mobile_no_starting01kl_validation)
                    )
                    binding.editText1.post { binding.editText1.requestFocus() }

                } else {
                    // This value refocuses editText16 without a toast and stops the flow.
                    if (color == "0000000000") {
                        binding.editText16.post { binding.editText16.requestFocus() }

                    } else {

                        // Only "--Select--" is rejected here; no empty-string check is made for
                        // this spinner.
                        if (fitnessDate == "--Select--") {
                            Util.showShortToastColored(
                                this, getString(R.string.De_reg_issue_date_validation)
                            )
                        } else if (capacity == "") {
                            Util.showShortToastColored(
                                this, getString(R.string.capacity_validation)
                            )
                            binding.editText9.post { binding.editText9.requestFocus() }

                        } else {
                            // The editText6 entry is required only when vehicleDetails or its
                            // vahan is null.
                            if (vehicleDetails?.vahan == null && binding.editText6.text.toString().isEmpty()
                            ) {
                                Util.showShortToastColored(
                                    this, getString(R.string.p_char_is_missing)
                                )
                                binding.editText6.post { binding.editText6.requestFocus() }

                            } else if (capacity2 == 3) {
                                // Standard-number mode clears the BH prefix and number, so only
                                // the state, district, series and number parts remain. It also
                                // disables the three layouts and button2 so the entries cannot
                                // change after this point.
                                bhPrefix = ""
                                bhNumber = ""
                                binding.relativeLayout1.isEnabled = false
                                binding.relativeLayout2.isEnabled = false
                                binding.relativeLayout3.isEnabled = false
                                binding.button2.isEnabled = false
                                binding.button2.visibility = View.GONE

                                // String?.equals("") is false when otpRequestId is null. A null id
                                // therefore skips the OTP step and goes straight to the submit
                                // branch. Only an empty string triggers sendOtpAndStartTimer.
                                if (otpRequestId.equals("")) {

                                    // The first successful tap sends the OTP and reveals
                                    // linearLayout13. A later tap takes the else branch once
                                    // otpRequestId is non-empty.
                                    sendOtpAndStartTimer();
                                    binding.linearLayout13.visibility = View.VISIBLE
                                } else {
                                    if (errorCount3 + crop_height + count2 == 3) {
                                        if (Util.isNetworkAvailable(applicationContext)) {
                                            // The dialog is shown on the main thread before the
                                            // background submit starts.
                                            getProgressDialog()?.show()
                                            // The submit runs on Dispatchers.Default, off the main
                                            // thread.
                                            CoroutineScope(Dispatchers.Default).launch {
                                                stepone1edgfhuiosmnueawik()
                                            }

                                        } else {
                                            Util.showShortToastColored(
                                                this, getString(R.string.no_internet)
                                            )
                                        }
                                    } else {
                                        Util.showShortToastColored(
                                            this, getString(R.string.upload_all_images)
                                        )
                                    }
                                }

                            } else {
                                Util.showShortToastColored(
                                    this, getString(R.string.upload_all_images)
                                )
                            }
                        }
                    }
                }

            }
        } else if (binding.radioButton2.isChecked) {
            // currentStep is set before validation, so it reflects the chosen mode even when a
            // check fails.
            currentStep = 2
            if (bhPrefix == "") {
                Util.showShortToastColored(this, getString(R.string.empty_field))
                binding.editText13.post { binding.editText13.requestFocus() }

            } else if (bhNumber == "" || bhNumber == "0000") {
                Util.showShortToastColored(this, getString(R.string.empty_field))
                binding.editText12.post { binding.editText12.requestFocus() }

            } else if (chassisNumber == "" || chassisNumber == "--Select--") {
                Util.showShortToastColored(this, getString(R.string.chasis_no_validation))
            } else if (fineVehicleTypeId == 0) {
                Util.showShortToastColored(this, getString(R.string.select_vehicle_type))
            } else if (mobileNo == "" || mobileNo == "0000000000" || !validMobile || mobileNo.length < 10) {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.mobile_no_validation)
                    )
                }
                binding.editText21.post { binding.editText21.requestFocus() }
            } else if (ownerName == "") {
                this.let {
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.owner_name_empty)
                    )
                }
                binding.editText22.post { binding.editText22.requestFocus() }
            } else if (TextUtils.isDigitsOnly(ownerName)) {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        getString(R.string.enter_validation)
                    )
                }
                binding.editText22.post { binding.editText22.requestFocus() }

            } else if (fitnessDate2 == "--Select--" || fitnessDate2 == "") {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.state_validation)
                    )
                }
            } else if (alternateNumber == "--Select--" || alternateNumber == "") {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.taluka_validation)
                    )
                }
            } else if (ownerName2 == "") {
                Util.showShortToastColored(
                    this, getString(R.string.mothers_name_validation)
                )
                binding.editText18.post { binding.editText18.requestFocus() }
            } else if (driverNo == "" || !validDriverNo || driverNo.length < 10) {
                Util.showShortToastColored(this, getString(R.string.license_no_validation))
                binding.editText17.post { binding.editText17.requestFocus() }
            } else {
                if (applicationType == "3" && mobileNo2.length < 10 && !validMobileNo2) {
                    Util.showShortToastColored(
                        this,
                        getString(R.string.mobile_no_starting01kl_validation)
                    )
                    binding.editText1.post { binding.editText1.requestFocus() }
                } else {
                    // The second mobile number is optional in BH mode: an empty value passes, but
                    // any non-empty value must pass isValidMobile.
                    if (mobileNo2.length > 0 && !validMobileNo2) {
                        Util.showShortToastColored(
                            this,
                            getString(R.string.mobile_no_starting01kl_validation)
                        )
                        binding.editText1.post { binding.editText1.requestFocus() }
                    } else {
                        if (fitnessDate == "--Select--") {
                            Util.showShortToastColored(
                                this, getString(R.string.De_reg_issue_date_validation)
                            )
                        } else if (capacity == "") {
                            Util.showShortToastColored(
                                this, getString(R.string.capacity_validation)
                            )
                            binding.editText9.post { binding.editText9.requestFocus() }
                        } else {
                            if (vehicleDetails?.vahan == null && binding.editText6.text.toString().isEmpty()
                            ) {
                                Util.showShortToastColored(
                                    this, getString(R.string.p_char_is_missing)
                                )
                                binding.editText6.post { binding.editText6.requestFocus() }
                            } else if (capacity2 == 3) {
                                // BH mode clears the standard-number parts, the mirror of the
                                // radioButton1 branch. Here button2 is only disabled, not hidden.
                                newState = ""
                                district = ""
                                newSeries = ""
                                newNumber = ""
                                binding.relativeLayout1.isEnabled = false
                                binding.relativeLayout2.isEnabled = false
                                binding.relativeLayout3.isEnabled = false
                                binding.button2.isEnabled = false

                                if (otpRequestId.equals("")) {
                                    sendOtpAndStartTimer()
                                    binding.linearLayout13.visibility = View.VISIBLE
                                } else {
                                    if (errorCount3 + crop_height + count2 == 3) {
                                        if (Util.isNetworkAvailable(applicationContext)) {
                                            getProgressDialog().show()
                                            // The submit runs on Dispatchers.Default, off the main
                                            // thread; this mode calls the BH variant.
                                            CoroutineScope(Dispatchers.Default).launch {
                                                stepone1edgfhuiosmnueawik1()
                                            }

                                        } else {
                                            Util.showShortToastColored(
                                                this, getString(R.string.no_internet)
                                            )
                                        }
                                    } else {
                                        Util.showShortToastColored(
                                            this, getString(R.string.upload_all_images)
                                        )
                                    }
                                }


                            } else {
                                Util.showShortToastColored(
                                    this, getString(R.string.upload_all_images)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object
}
