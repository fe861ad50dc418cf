package com.talnono.etp.billing_agent

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.GetOwnerModel
import com.talnono.etp.model.GetSubVehicleTypeModel
import com.talnono.etp.model.GetTpDistrictModel
import com.talnono.etp.model.GetVehicleClassModel
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.GetVehicleTypeModel
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.Util

class VehicleRegisterActivity : AppCompatActivity(), ImagePickerResultListener, AdapterView.OnItemSelectedListener,
    SSPickerOptionsBottomSheet.ImagePickerClickListener {

    private lateinit var binding: ActivityVehicleRegisterBinding
    private var vehicleNumber: String? = null
    private var chassisNumber = ""
    private var engineNumber = ""
    private var ownerName = ""
    private var capacity = "0"

    private var ownerList = ArrayList<GetOwnerModel?>()
    private var documentList = ArrayList<String?>()
    private var vehicleTypeList = ArrayList<GetVehicleTypeModel?>()
    private var districtList = ArrayList<GetTpDistrictModel?>()
    private var classList = ArrayList<GetVehicleClassModel?>()
    private var vehicleClassId: Int? = null
    private var subVehicleTypeList = ArrayList<GetSubVehicleTypeModel?>()

    private var pickerOptions: PickerOptions? = null
    private var imagePicker: ImagePicker? = null

    var progressDialog: Dialog? = null
    var districtOptions: Array<String?>? = null

    private var errorCount = 0
    private var errorCount2 = 0
    private var errorCount3 = 0
    private var cropHeight = 0
    private var attemptCount = 0

    private var dataLoaded = 0
    private var fetchStatus = 0

    private fun populateFromModel(model: GetVehicleDetailsWrapperModel) {
        var vFront = ""
        var vSide = ""
        var vNumber = ""
        var rcBook = ""

        // responseData must hold at least one entry. This read sits outside the try below, so an
        // empty list throws out of the method before any field is set.
        model.responseData[0].stateId?.let { cachedId = it.toInt() }

        prepareVehicleForm()

        binding.button2.visibility = View.GONE

        // Set before parsing starts, so it stays 1 even when a later read throws into the outer
        // catch.
        dataLoaded = 1
        try {
            // The radio buttons decide which registration form is filled: four new-format parts or
            // two old-format parts. The other set keeps its previous value.
            if (binding.radioButton1.isChecked) {
                model.responseData[0].newVehNo1?.let { newState = it }
                model.responseData[0].newVehNo2?.let { district = it }
                model.responseData[0].newVehNo3?.let { newSeries = it }
                model.responseData[0].newVehNo4?.let { newNumber = it }
            } else if (binding.radioButton2.isChecked) {
                model.responseData[0].oldVehNo1?.let { bhPrefix = it }
                model.responseData[0].oldVehNo2?.let { bhNumber = it }
            }

            model.responseData[0].capacity?.let {
                capacity = it
                binding.editText9.setText("" + it)
                binding.editText9.isEnabled = false
            }

            model.responseData[0].vehicleTypeId?.let { vehicleTypeId = it.toInt() }

            try {
                // A null vahan throws here. The catch turns that into an empty mobileNo, which
                // lets the fallback below use responseData's own mobileNo.
                model.responseData[0].vahan!!.rcMobileNo?.let {
                    mobileNo = it
                    binding.editText21.setText(it)
                    // The field is locked only for a non-empty number, so a blank value stays
                    // editable.
                    if (mobileNo != "") {
                        binding.editText21.isEnabled = false
                    }
                }
            } catch (e: Exception) {
                mobileNo = ""
            }

            Log.e("11 mobile vahan", mobileNo)

            if (mobileNo == "") {
                model.responseData[0].mobileNo?.let {
                    mobileNo = it
                    Log.e("11 mobile api", it)
                    binding.editText21.setText(it)
                    if (mobileNo != "") {
                        binding.editText21.isEnabled = false
                    }
                }
            }

            model.responseData[0].driverName?.let {
                ownerName2 = it
                binding.editText18.setText(ownerName2)
                if (ownerName2 != "") {
                    binding.editText18.isEnabled = false
                }
            }

            model.responseData[0].driverNo?.let {
                driverNo = it
                binding.editText17.setText(driverNo)
                if (driverNo != "") {
                    binding.editText17.isEnabled = false
                }
            }

            model.responseData[0].licenseNo?.let { licenseNumber = it }
            model.responseData[0].permitNo?.let { permitNumber = it }
            // The isVerified value is kept in authToken.
            model.responseData[0].isVerified?.let { authToken = it }
            model.responseData[0].transporterMobileNo?.let {
                transporterMobileNo = it
                binding.editText1.setText(it)
                if (transporterMobileNo != "") {
                    binding.editText1.isEnabled = false
                }
            }
            model.responseData[0].state?.let { fitnessDate2 = it }
            model.responseData[0].district?.let { alternateNumber = it }

            model.responseData[0].vehTypeName?.let {
                binding.vehicleType.setSelection(Util.getSpinnerPosition(binding.vehicleType, it))
                binding.vehicleType.isEnabled = false
                // A present vehTypeName requires vehicleTypeId as well. A null id throws to the
                // outer catch, which skips every later field and all image handling.
                vehicleTypeId = model.responseData[0].vehicleTypeId!!
                loadSubVehicleTypes()
            }

            model.responseData[0].fineVehicleTypeId?.let { fineVehicleTypeId = it.toInt() }

            model.responseData[0].vehicleClassName?.let {
                fitnessDate = it
                binding.spVehicleClass.setSelection(Util.getSpinnerPosition(binding.spVehicleClass, it))
                binding.spVehicleClass.isEnabled = false
            }

            model.responseData[0].vehicleClassId?.let { vehicleClassId = it.toInt() }

            try {
                model.responseData[0].address?.let {
                    vehicleNumber = it
                }
            } catch (e: Exception) {
                vehicleNumber = ""
            }

            try {
                model.responseData[0].state?.let {
                    binding.spState.setSelection(Util.getSpinnerPosition(binding.spState, it))
                    // An empty state leaves the spinner editable.
                    if (it == "") {
                    } else {
                        binding.spState.isEnabled = false
                    }
                }
            } catch (e: Exception) {
            }

            // A null cachedId is not equal to 0, so the spinner is locked here only for an
            // explicit 0.
            if (cachedId == 0) {
                binding.spState.isEnabled = false
            }

            model.responseData[0].district?.let {
                alternateNumber = it
            }

            model.responseData[0].districtId?.let { axleCount = it.toInt() }

            // As with cachedId, a null axleCount leaves spinner1 enabled.
            if (axleCount == 0) {
                binding.spinner1.isEnabled = false
            }

            try {
                documentList.clear()
                // Slot 0 is the front image, 1 the side image and 2 the number image. A null slot
                // marks a missing image.
                val images = arrayOfNulls<String>(3)
                vFront = model.responseData[0].vehicleFrontSideImage.orEmpty()
                vSide = model.responseData[0].vehicleSideImage.orEmpty()
                vNumber = model.responseData[0].vehicleNumberImage.orEmpty()

                rcBook = model.responseData[0].rcBook?.also {
                    binding.editText6.setText(it)
                    binding.editText6.isEnabled = false
                } ?: ""

                model.responseData[0].vehicleOwnerId?.let { errorCount = it.toInt() }

                try {
                    // Only the ":\" sequence is rewritten in the front path, while the side and
                    // number paths have every backslash turned into "/".
                    vFront = vFront.replace(":\\", "://")
                    vSide = vSide.replace("\\", "/")
                    vNumber = vNumber.replace("\\", "/")
                    rcBook.replace("\\", "/")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Any missing image shows button2, which was hidden at the start of this method.
                if (vFront.isNotEmpty()) {
                    binding.imageView1.setImageResource(R.drawable.ic_hvn)
                    binding.imageView1.visibility = View.VISIBLE
                    binding.imageView4.visibility = View.GONE
                    binding.textView2.visibility = View.GONE
                    images[0] = vFront
                } else {
                    binding.button2.visibility = View.VISIBLE
                }

                if (vSide.isNotEmpty()) {
                    binding.imageView2.setImageResource(R.drawable.ic_hvn)
                    binding.imageView2.visibility = View.VISIBLE
                    binding.imageView5.visibility = View.GONE
                    binding.textView3.visibility = View.GONE
                    images[1] = vSide
                } else {
                    binding.button2.visibility = View.VISIBLE
                }

                if (vNumber.isNotEmpty()) {
                    binding.imageView3.setImageResource(R.drawable.ic_hvn)
                    binding.imageView3.visibility = View.VISIBLE
                    binding.imageView6.visibility = View.GONE
                    binding.textView4.visibility = View.GONE
                    images[2] = vNumber
                } else {
                    binding.button2.visibility = View.VISIBLE
                }

                // Once this line runs, the list always has exactly three entries, some of which
                // may be null.
                documentList = ArrayList(listOf(*images))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fetchStatus = 0
        }

        // The list stays empty only when an exception hit between clear() and the assignment
        // above. If the exception came before clear(), the previous contents are kept.
        if (documentList.size > 0) {
            binding.imageView1.setImageResource(R.drawable.ic_check)
            binding.imageView1.visibility = View.VISIBLE
            binding.imageView4.visibility = View.GONE
            binding.textView2.visibility = View.GONE
            binding.imageView2.setImageResource(R.drawable.ic_check)
            binding.imageView2.visibility = View.VISIBLE
            binding.imageView5.visibility = View.GONE
            binding.textView3.visibility = View.GONE
            binding.imageView3.setImageResource(R.drawable.ic_check)
            binding.textView4.visibility = View.GONE
            binding.imageView3.visibility = View.VISIBLE
            binding.imageView6.visibility = View.GONE

            // Every slot is marked as checked first, then this loop reverts the null slots to
            // their placeholder and re-enables tapping.
            for (n in 0 until documentList.size) {
                if (documentList[n] != null) {
                    loadBitmap(documentList[n]!!, n, "" + vehicleId)

                    // errorCount3, cropHeight and attemptCount are 1 when slots 0, 1 and 2 hold an
                    // image, and 0 when they don't.
                    if (n == 0) {
                        errorCount3 = 1
                    } else if (n == 1) {
                        cropHeight = 1
                    } else if (n == 2) {
                        attemptCount = 1
                    }

                } else {
                    if (n == 0) {
                        binding.imageView4.visibility = View.VISIBLE
                        binding.imageView1.visibility = View.GONE
                        binding.relativeLayout1.isEnabled = true
                        errorCount3 = 0
                    } else if (n == 1) {
                        binding.imageView5.visibility = View.VISIBLE
                        binding.imageView2.visibility = View.GONE
                        binding.relativeLayout2.isEnabled = true
                        cropHeight = 0
                    } else if (n == 2) {
                        binding.imageView6.visibility = View.VISIBLE
                        binding.imageView3.visibility = View.GONE
                        binding.relativeLayout3.isEnabled = true
                        attemptCount = 0
                    }
                }
            }
        } else {
            binding.imageView4.visibility = View.VISIBLE
            binding.imageView1.visibility = View.GONE
            binding.relativeLayout1.isEnabled = true

            binding.imageView5.visibility = View.VISIBLE
            binding.imageView2.visibility = View.GONE
            binding.relativeLayout2.isEnabled = true

            binding.imageView6.visibility = View.VISIBLE
            binding.imageView3.visibility = View.GONE
            binding.relativeLayout3.isEnabled = true

            errorCount3 = 0
            cropHeight = 0
            attemptCount = 0
        }

        // vehicleId is read here but not written in this method. At 0 the local database is left
        // untouched and only a toast is shown.
        if (vehicleId != 0) {
            if (binding.radioButton1.isChecked) {
                // Look up by the four new-format parts. Insert if there is no match, otherwise
                // update. The server id is written in both cases.
                val cursor =
                    database!!.fetch_new_vehicle(newState, district, newSeries, newNumber)

                if (cursor.count == 0) {
                    database!!.insertVehicleDetail(
                        newState,
                        district,
                        newSeries,
                        newNumber,
                        bhPrefix,
                        bhNumber,
                        ownerName,
                        capacity,
                        chassisNumber,
                        "new",
                        vehicleId,
                        "not synced",
                        mobileNo,
                        ownerName2,
                        driverNo,
                        licenseNumber,
                        permitNumber,
                        vehicleNumber,
                        "false",
                        transporterMobileNo,
                        "" + cachedId,
                        "" + axleCount

                    )
                } else {
                    database!!.updateVehicleDriverDetails(
                        newState,
                        district,
                        newSeries,
                        newNumber,
                        ownerName,
                        capacity,
                        chassisNumber,
                        licenseNumber,
                        permitNumber,
                        mobileNo,
                        ownerName2,
                        driverNo,
                        vehicleNumber
                    )
                }
                database!!.updateVehicleServerIdByRegistration(
                    newState,
                    district,
                    newSeries,
                    newNumber,
                    vehicleId
                )
            } else if (binding.radioButton2.isChecked) {
                // Old-format vehicles are keyed only by the two bhPrefix/bhNumber parts.
                val cursor = database!!.fetch_old_vehicle(bhPrefix, bhNumber)

                if (cursor.count == 0) {
                    database!!.insertVehicleDetail(
                        newState,
                        district,
                        newSeries,
                        newNumber,
                        bhPrefix,
                        bhNumber,
                        ownerName,
                        capacity,
                        chassisNumber,
                        "old",
                        vehicleId,
                        "not synced",
                        mobileNo,
                        ownerName2,
                        driverNo,
                        licenseNumber,
                        permitNumber,
                        vehicleNumber,
                        "false",
                        transporterMobileNo,
                        "" + cachedId,
                        "" + axleCount
                    )
                } else {
                    database!!.updateVehicleOwnerByOldRegistration(
                        bhPrefix,
                        bhNumber,
                        ownerName,
                        capacity,
                        chassisNumber,
                        licenseNumber,
                        permitNumber,
                        mobileNo,
                        ownerName2,
                        driverNo,
                        vehicleNumber
                    )
                }

                database!!.updateVehicleServerId(bhPrefix, bhNumber, vehicleId)
            }
        } else {
            Util.showLongToastPadded(applicationContext, resources.getString(R.string.msg_vehicle_details_not_found))
        }

        binding.button7.visibility = View.VISIBLE

        binding.linearLayout18.visibility = View.VISIBLE
        // The activity is captured for the deferred callbacks below, which run after this method
        // has returned.
        val activity = this

        // Both delayed tasks use the same 1000 ms delay on the main looper. This one is posted
        // first and so runs before selectSubVehicleType.
        Handler(Looper.getMainLooper()).postDelayed({
            applyOwnerDetails(activity, model)
        }, 1000)

        binding.spVehicleClass.isEnabled = false
        // The spinner1 post runs on a later main-thread pass, before the two 1000 ms callbacks.
        binding.spinner1.post {
            selectDistrict(activity)
        }

        // A null alternateNumber also differs from "", so spinner1 is locked unless the district
        // is an empty string.
        if (alternateNumber != "") {
            binding.spinner1.isEnabled = false
        }

        // The comparison ignores case, so "no" and "NO" also send the OTP and show the OTP
        // section.
        if (captureTag.equals("No", true)) {
            sendOtp()

            binding.linearLayout16.visibility = View.VISIBLE
            binding.button1.visibility = View.INVISIBLE
        }

        binding.spinner3.isEnabled = false

        Handler(Looper.getMainLooper()).postDelayed(
            { selectSubVehicleType(model, activity) },
            1000
        )
    }

    private var vehicleTypeId = 0
    private var fineVehicleTypeId = 0

    private var mobileNo = ""
    private var newSeries: String? = null
    private var newNumber: String? = null
    private var district: String? = null
    private var newState: String? = null
    private var bhPrefix: String? = null
    private var bhNumber: String? = null

    private var ownerName2 = ""
    private var driverNo = ""

    private var licenseNumber = ""
    private var permitNumber = ""
    private var authToken = ""

    private var transporterMobileNo = ""

    private var captureTag = ""
    private var otp = ""
    private var fitnessDate = ""
    private var fitnessDate2: String? = null
    private var alternateNumber: String? = null
    private var axleCount: Int? = null
    private var vehicleId = 0
    private var cachedId: Int? = null

    private var database: DataBase? = null
    private var isEditable = false

    private var createdBy: Int? = null

    /**
     * The endpoint is built once per activity instance from Util.getServiceUrl().
     */
    private val verifyUrl = Util.getServiceUrl() + "Vehicle_Verify_1_8"

}
