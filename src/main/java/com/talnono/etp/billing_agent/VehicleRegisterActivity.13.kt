package com.talnono.etp.billing_agent

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.Util

/**
 * Also the image picker's option and result listener and the spinner selection listener, so all
 * three callbacks arrive on this activity.
 */
class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener, ImagePickerResultListener,
    AdapterView.OnItemSelectedListener {

    private var chassisNumber3: String = ""

    private lateinit var binding: ActivityVehicleRegisterBinding
    var errorCount :Int = 0
    private var errorCount1 :Int = 0
    private var errorCount2 :Int = 0

    private var documentList = java.util.ArrayList<Any>()
    private var photoListResults: java.util.ArrayList<Any>? = null

    private var auctionNumber: String? = ""
    private var imagePath:String? = null
    private var imagePicker : ImagePicker? = null
    private var mobileNo: String? = ""
    private var vehicleNumber: String? = ""
    private var districtText: String? = ""
    private var ownerNameInput: String? = ""
    private var driverNameInput: String? = ""
    private var plotId: String? = ""
    private var pickerOptions: PickerOptions? = null
    private var driverPhone: String? = null
    private var axleCount: Int? = null
    private var cachedId:Int? = null
    var fitnessDate:String? = null
    /**
     * Built once, when the activity instance is created, from the service URL returned at that
     * moment.
     */
    private val verifyUrl = Util.getServiceUrl() + "Vehicle_Verify_1_8"
    /**
     * Segmented number entry: editText15 → editText10 → editText14 → editText11 → editText22, and
     * editText13 → editText12 → editText22. Filling a segment moves focus on. Outside the
     * "edit_vehicle" and "From service" modes it also drops the verification state tied to the
     * previous number.
     */
    private fun setupTextWatchers() {
        binding.editText15.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires only on the change that makes the length exactly 2. Typing past 2 does not
                // fire again. Deleting back below 2 and retyping does.
                if (binding.editText15.text.toString().length == 2 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    // Focus moves in a posted block, so it changes only after this text-change
                    // callback has returned.
                    binding.editText10.post {
                        binding.editText10.requestFocus()
                        binding.linearLayout18.visibility= View.GONE
                        photoCount =0
                        errorCount =0
                        stepIndex=0
                        pageIndex=0
                        submitStep=0
                        chassisNo = ""
                        fitnessDate = ""
                        binding.linearLayout14.visibility= View.GONE
                        resetVerification(this@VehicleRegisterActivity)
                        isSubmitting = false
                    }

                }
            }
            override fun afterTextChanged(s: Editable) {
            }
        })
        binding.editText10.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.editText10.text.toString().length == 2 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    binding.editText14.post {
                        binding.editText14.requestFocus()
                        binding.linearLayout18.visibility=View.GONE
                        photoCount =0
                        errorCount =0
                        stepIndex=0
                        pageIndex=0
                        chassisNo = ""
                        fitnessDate = ""
                        submitStep = 0
                        binding.linearLayout14.visibility= View.GONE
                        isSubmitting = false
                        resetVerification(this@VehicleRegisterActivity)
                    }
                }

            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText14.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.editText14.text.toString().length == 2 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    binding.editText11.post {
                        binding.editText11.requestFocus()
                        binding.linearLayout18.visibility=View.GONE
                        photoCount =0
                        errorCount =0
                        stepIndex=0
                        pageIndex=0
                        chassisNo = ""
                        fitnessDate = ""
                        submitStep = 0
                        binding.linearLayout14.visibility= View.GONE
                        isSubmitting = false
                        resetVerification(this@VehicleRegisterActivity)
                    }
                }

            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText13.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This segment takes 3 characters, unlike the 2-character segments above.
                if (binding.editText13.text.toString().length == 3 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    binding.editText12.post {
                        binding.linearLayout18.visibility=View.GONE
                        photoCount =0
                        errorCount =0
                        stepIndex=0
                        pageIndex=0
                        chassisNo = ""
                        fitnessDate = ""
                        submitStep = 0
                        binding.linearLayout14.visibility= View.GONE
                        isSubmitting = false
                        resetVerification(this@VehicleRegisterActivity)
                        // Focus moves last here, after the reset, while the other segments move it
                        // first.
                        binding.editText12.requestFocus()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText12.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.editText12.text.toString().length == 4 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    // Only the focus change is posted. The reset below runs immediately, inside
                    // the callback.
                    binding.editText22.post { binding.editText22.requestFocus() }
                    binding.linearLayout18.visibility=View.GONE
                    photoCount =0
                    errorCount =0
                    stepIndex=0
                    pageIndex=0
                    chassisNo = ""
                    fitnessDate = ""
                    submitStep = 0
                    binding.linearLayout14.visibility= View.GONE
                    isSubmitting = false
                    resetVerification(this@VehicleRegisterActivity)
                }else if (binding.editText12.text.toString().length > 1 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    if(ownerPhone=="Online") {
                        binding.linearLayout18.visibility = View.GONE
                        photoCount = 0
                        errorCount = 0
                        stepIndex = 0
                        pageIndex = 0
                        submitStep = 0

                        binding.linearLayout14.visibility = View.GONE
                        resetVerification(this@VehicleRegisterActivity)
                        isSubmitting = false
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText11.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Resets only the panels, the submit flag and verification. The counters and step
                // indices keep their values.
                if (binding.editText11.text.toString().length == 4 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    binding.editText22.post { binding.editText22.requestFocus() }
                    binding.linearLayout18.visibility=View.GONE
                    binding.linearLayout14.visibility= View.GONE
                    isSubmitting = false
                    resetVerification(this@VehicleRegisterActivity)
                }else if(binding.editText11.text.toString().length > 1 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    if(ownerPhone=="Online") {
                        binding.linearLayout18.visibility = View.GONE
                        binding.linearLayout14.visibility = View.GONE
                        isSubmitting = false
                        resetVerification(this@VehicleRegisterActivity)
                    }
                }
                // Runs on every change to this field, in every searchQuery mode, including the
                // edit modes excluded above.
                chassisNumber = ""
                chassisNo = ""
                fitnessDate = ""
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                selectedPath = binding.editText5.text.toString()
                selectedPath?.isNotEmpty()

            }
        })
        binding.editText22.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // During an upload, any edit to this field brings back linearLayout18 and button2
                // and hides and disables textView11.
                if(isUploading) {
                    binding.linearLayout18.visibility = View.VISIBLE
                    binding.button2.visibility = View.VISIBLE
                    binding.textView11.visibility = View.GONE
                    binding.linearLayout14.visibility = View.GONE
                    binding.textView11.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText21.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The cross icon shows only while the field is empty.
                if (s.isEmpty()) { binding.editText21.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross, 0) }
                else { binding.editText21.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0) }
                // Exactly 10 characters starts the lookup. Any other length goes to the else
                // branch below.
                if (s.length==10) {
                    // With no network, the dependent fields are cleared and disabled. The spinners
                    // go back to position 0 and the lookup is skipped.
                    if (!Util.isNetworkAvailable(applicationContext)){
                        Util.showShortToastColored(this@VehicleRegisterActivity,getString(R.string.connection_not_available))
                        binding.editText22.setText("")
                        binding.editText22.isEnabled=false
                        binding.spinner2.setSelection(0)
                        binding.spinner1.setSelection(0)
                        Log.e("11 textchagne","etVehicleOwnerName")
                        return
                    } else {
                        // The lookup runs only when recordId is 0. For any other recordId, a
                        // 10-character entry changes nothing here.
                        if(recordId==0) {
                            Log.e("11 textchagne","firstIsVerifiedEdit")
                            Util.hideKeyboard(this@VehicleRegisterActivity)
                            // challanNumber is set before reloadVehicleDetails is called, so the
                            // reload sees the new value.
                            challanNumber = binding.editText21.text.toString()
                            reloadVehicleDetails(this@VehicleRegisterActivity)
                            // editText22 stays disabled while the lookup is pending. It is not
                            // re-enabled anywhere in this watcher.
                            binding.editText22.isEnabled = false
                        }
                    }

                }else{
                    // Below or above 10 characters, dependent fields are cleared only while
                    // isLoaded is false. Once loaded, shortening the entry keeps them.
                    if (!isLoaded){
                        binding.editText22.isEnabled=false
                        binding.editText22.setText("")
                        binding.spinner2.setSelection(0)
                        binding.spinner1.setSelection(0)
                        Log.e("11 textchagne","etVehicleOwnerName change")

                    }
                }
            }


            override fun afterTextChanged(s: Editable) {}
        })

    }

    companion object

}
