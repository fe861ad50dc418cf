package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.ContentValues.TAG
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.google.gson.JsonObject
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.AttachModel
import com.talnono.etp.model.GetVehicleDetailsModel
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.SaveUpdateVehicleRegisterWrapperModel
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for entering a vehicle's registration and owner details, attaching images and saving the
 * record to the server and the local database.
 */
class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener, ImagePickerResultListener, AdapterView.OnItemSelectedListener {

    private lateinit var binding: ActivityVehicleRegisterBinding

    private var imagePicker: ImagePicker? = null
    private val itemList: List<Any> = ArrayList()
    lateinit var progressDialog: Dialog
    private var vehicleDetails: GetVehicleDetailsModel? = null
    private var imagePickerMode = 0
    private var pickerOptions: PickerOptions? = null
    private var bhPrefix: String? = null
    private var bhNumber: String? = null
    private var newState: String? = null
    private var district: String? = null
    private var newSeries: String? = null
    private var newNumber: String? = null
    private val attachments = ArrayList<AttachModel>()

    private var vehicleTypeId = 0
    var vehicleId = 0
    private var selectedPosition: Int? = null
    private var createdBy: Int? = null
    private var errorCount = 0
    private var initialStateId = 0
    private var cachedId: Int? = null
    private var axleCount: Int? = null
    private var imageUploads = ArrayList<ModelImageUpload>()
    private var documentList = ArrayList<AttachModel>()
    private var vehicleNumber: String? = null
    private var attachType = 0
    private var fineVehicleTypeId = 0
    /**
     * Built once at construction from Util.serviceUrl.
     */
    private val verifyUrl: String = Util.serviceUrl + "Vehicle_Verify_1_8"
    private var otp = ""
    private var ownerName = ""
    private var mobileNo = ""
    private var capacity = "0"
    private var color = ""
    private var districtText = ""
    private var flag = "i"
    private var ownerName2 = ""
    private var driverNo = ""
    private var driverLicenseNo = ""
    private var transporterMobileNo = ""
    private var chassisNumber3 = ""
    private var permitNumber = ""
    private var driverPhoneKey: String? = null
    private var lastClickTime: Long = 0

    companion object {
        private fun requestFocusOnField(activity: VehicleRegisterActivity) {
            activity.binding.K.requestFocus()
        }

        /**
         * Shaped like InputFilter.filter: text is the field being filtered, and the result
         * replaces the typed sequence.
         */
        private fun filterLettersAndSpaces(
            text: EditText,
            sequence: CharSequence,
            start: Int, end: Int,
            spanned: Spanned?, dest: Int, destUpto: Int
        ): CharSequence? {
            // An empty replacement, as produced by a deletion, is passed through unchanged.
            if (sequence == "") return sequence
            return if (sequence.toString().matches(Regex("[a-zA-Z ]+"))) sequence else text.text.toString()
        }
    }

    /**
     * Builds the insert/update body from the entered fields, the picked images, the first
     * attachment and the vahan details, then posts it. On success it stores the server id, syncs
     * the local record and locks the form.
     */
    private fun saveVehicleRegister() {
        progressDialog.show()
        // "i" while no server id is known, "u" once one is. A successful save stores the returned
        // id in vehicleId, so saving again sends an update.
        flag = if (vehicleId == 0) "i" else "u"
        val jsonObject = JsonObject()

        try {
            jsonObject.addProperty("oldVehNo1", bhPrefix)
            jsonObject.addProperty("oldVehNo2", bhNumber)
            jsonObject.addProperty("newVehNo1", newState)
            jsonObject.addProperty("newVehNo2", district)
            jsonObject.addProperty("newVehNo3", newSeries)
            jsonObject.addProperty("newVehNo4", newNumber)
            jsonObject.addProperty("ownerName", ownerName)
            jsonObject.addProperty("address", vehicleDetails?.vahan?.rcPermanentAddress)
            jsonObject.addProperty("mobileNo", mobileNo)
            jsonObject.addProperty("driverName", ownerName2)
            jsonObject.addProperty("driverNo", driverNo)
            jsonObject.addProperty("vehicleTypeId", vehicleTypeId)
            jsonObject.addProperty("capacity", capacity)
            jsonObject.addProperty("createdBy", createdBy)
            // vehRegId is sent as a string, while vehicleTypeId and the other ids are sent as
            // numbers.
            jsonObject.addProperty("vehRegId", vehicleId.toString())
            jsonObject.addProperty("permit", districtText)
            jsonObject.addProperty("licence", color)
            jsonObject.addProperty("isBlock", false)
            jsonObject.addProperty("deviceId", 0)
            jsonObject.addProperty("deviceCompanyId", 0)
            jsonObject.addProperty("deviceSIMNo", "")
            jsonObject.addProperty("flag", flag)
            jsonObject.addProperty("remark", "")
            jsonObject.addProperty("originalDeviceId", "")
            jsonObject.addProperty("length", 0)
            jsonObject.addProperty("width", 0)
            jsonObject.addProperty("height", 0)
            jsonObject.addProperty("pageName", "Vehicle_Reg")
            jsonObject.addProperty("otp", otp)
            jsonObject.addProperty("fineVehicleTypeId", fineVehicleTypeId)


            // imageUploads needs at least three entries. With fewer, the index throws, the outer
            // catch takes it, and no request is sent. A null filePath is sent as "", so all three
            // image keys are always present.
            if (imageUploads[0].filePath != null) {
                jsonObject.addProperty("vehicleFrontSideImage", imageUploads[0].filePath)
            } else {
                jsonObject.addProperty("vehicleFrontSideImage", "")
            }
            if (imageUploads[1].filePath != null) {
                jsonObject.addProperty("vehicleSideImage", imageUploads[1].filePath)
            } else {
                jsonObject.addProperty("vehicleSideImage", "")
            }
            if (imageUploads[2].filePath != null) {
                jsonObject.addProperty("vehicleNumberImage", imageUploads[2].filePath)
            } else {
                jsonObject.addProperty("vehicleNumberImage", "")
            }
            // When attachments is empty, index 0 throws. This inner catch turns that into an empty
            // rcBook, so the request is still built and sent.
            try {
                if (attachments[0].remark != null) {
                    jsonObject.addProperty("rcBook", attachments[0].remark)
                } else {
                    jsonObject.addProperty("rcBook", "")
                }
            } catch (e: Exception) {
                jsonObject.addProperty("rcBook", "")
            }
            jsonObject.addProperty("transporterMobileNo", transporterMobileNo)
            jsonObject.addProperty("rcBookNo", chassisNumber3)
            jsonObject.addProperty("vehicleOwnerId", errorCount)

            jsonObject.addProperty("ownerStateId", cachedId)
            jsonObject.addProperty("ownerDistrictId", axleCount)

            jsonObject.addProperty("secondarySimNo", "")
            jsonObject.addProperty("primaryTelecomProvider", "")
            jsonObject.addProperty("secondaryTelecomProvider", "")
            jsonObject.addProperty("rfid", "")
            jsonObject.addProperty("vehicleChassisNo", vehicleDetails?.vahan?.rcChasiNo)
            jsonObject.addProperty("manufacturerId", 0)
            jsonObject.addProperty("assignOrUnAssign", 0)
            jsonObject.addProperty("vehicleClassId", selectedPosition)
            jsonObject.addProperty("vehicleMake", "")
            jsonObject.addProperty("vehicleModel", "")
            jsonObject.addProperty("vehicleEngineNo", "")
            jsonObject.addProperty("vehicleEngineCapacity", 0)
            jsonObject.addProperty("fuelTypeId", 0)
            jsonObject.addProperty("overspeedLimit", 0)
            // Adding null stores JsonNull, so these dates are sent as explicit nulls rather than
            // being left out.
            jsonObject.add("insuranceExpiryDate", null)
            jsonObject.addProperty("insuranceExpiryDoc", "")
            jsonObject.addProperty("registrationCertificate", "")
            jsonObject.addProperty("regCertificateDoc", "")
            jsonObject.add("pollutionExpiryDate", null)
            jsonObject.addProperty("pollutionExpiryDoc", "")
            jsonObject.add("fitnessExpiryDate", null)
            jsonObject.addProperty("fitnessDoc", "")
            jsonObject.addProperty("nationalPermit", "")
            jsonObject.addProperty("nationalPermitDoc", "")

            // With Gson, a null value passed to addProperty is stored as JsonNull. When
            // vehicleDetails or its vahan is null, every rc_ key is still present with a null
            // value.
            jsonObject.addProperty("rc_regn_no", vehicleDetails?.vahan?.rcRegnNo)
            jsonObject.addProperty("rc_regn_dt", vehicleDetails?.vahan?.rcRegnDt)
            jsonObject.addProperty("rc_owner_sr", vehicleDetails?.vahan?.rcOwnerSr)
            jsonObject.addProperty("rc_owner_name", vehicleDetails?.vahan?.rcOwnerName)
            jsonObject.addProperty("rc_f_name", vehicleDetails?.vahan?.rcFName)
            jsonObject.addProperty("rc_present_address", vehicleDetails?.vahan?.rcPresentAddress)
            jsonObject.addProperty("rc_permanent_address", vehicleDetails?.vahan?.rcPermanentAddress)
            jsonObject.addProperty("rc_mobile_no", vehicleDetails?.vahan?.rcMobileNo)
            jsonObject.addProperty("rc_vch_catg", vehicleDetails?.vahan?.rcVchCatg)
            jsonObject.addProperty("rc_owner_cd", vehicleDetails?.vahan?.rcOwnerCd)
            jsonObject.addProperty("rc_vh_class_desc", vehicleDetails?.vahan?.rcVhClassDesc)
            jsonObject.addProperty("rc_chasi_no", vehicleDetails?.vahan?.rcChasiNo)
            jsonObject.addProperty("rc_maker_desc", vehicleDetails?.vahan?.rcMakerDesc)
            jsonObject.addProperty("rc_maker_model", vehicleDetails?.vahan?.rcMakerModel)
            jsonObject.addProperty("rc_body_type_desc", vehicleDetails?.vahan?.rcBodyTypeDesc)
            jsonObject.addProperty("rc_fuel_desc", vehicleDetails?.vahan?.rcFuelDesc)
            jsonObject.addProperty("rc_color", vehicleDetails?.vahan?.rcColor)
            jsonObject.addProperty("rc_norms_desc", vehicleDetails?.vahan?.rcNormsDesc)
            jsonObject.addProperty("rc_fit_upto", vehicleDetails?.vahan?.rcFitUpto)
            jsonObject.addProperty("rc_tax_upto", vehicleDetails?.vahan?.rcTaxUpto)
            jsonObject.addProperty("rc_financer", vehicleDetails?.vahan?.rcFinancer)
            jsonObject.addProperty("rc_insurance_comp", vehicleDetails?.vahan?.rcInsuranceComp)
            jsonObject.addProperty("rc_insurance_policy_no", vehicleDetails?.vahan?.rcInsurancePolicyNo)
            jsonObject.addProperty("rc_insurance_upto", vehicleDetails?.vahan?.rcInsuranceUpto)
            jsonObject.addProperty("rc_manu_month_yr", vehicleDetails?.vahan?.rcManuMonthYr)
            jsonObject.addProperty("rc_unld_wt", vehicleDetails?.vahan?.rcUnldWt)
            jsonObject.addProperty("rc_gvw", vehicleDetails?.vahan?.rcGvw)
            jsonObject.addProperty("rc_no_cyl", vehicleDetails?.vahan?.rcNoCyl)
            jsonObject.addProperty("rc_seat_cap", vehicleDetails?.vahan?.rcSeatCap)
            jsonObject.addProperty("rc_sleeper_cap", vehicleDetails?.vahan?.rcSleeperCap)
            jsonObject.addProperty("rc_stand_cap", vehicleDetails?.vahan?.rcStandCap)
            jsonObject.addProperty("rc_wheelbase", vehicleDetails?.vahan?.rcWheelbase)
            jsonObject.addProperty("rc_registered_at", vehicleDetails?.vahan?.rcRegisteredAt)
            jsonObject.addProperty("rc_status_as_on", vehicleDetails?.vahan?.rcStatusAsOn)
            jsonObject.addProperty("rc_pucc_upto", vehicleDetails?.vahan?.rcPuccUpto)
            jsonObject.addProperty("rc_pucc_no", vehicleDetails?.vahan?.rcPuccNo)
            jsonObject.addProperty("rc_status", vehicleDetails?.vahan?.rcStatus)
            jsonObject.addProperty("rc_noc_details", vehicleDetails?.vahan?.rcNocDetails)
            jsonObject.addProperty("rc_vh_type", vehicleDetails?.vahan?.rcVhType)
            jsonObject.addProperty("rc_vh_class", vehicleDetails?.vahan?.rcVhClass)
            jsonObject.addProperty("rc_np_no", vehicleDetails?.vahan?.rcNpNo)
            jsonObject.addProperty("rc_np_upto", vehicleDetails?.vahan?.rcNpUpto)
            jsonObject.addProperty("rc_np_issued_by", vehicleDetails?.vahan?.rcNpIssuedBy)
            jsonObject.addProperty("rto_cd", vehicleDetails?.vahan?.rtoCd)
            jsonObject.addProperty("state_cd", vehicleDetails?.vahan?.stateCd)
            // Both verification flags are sent as 1 on every save, whatever the source of
            // vehicleDetails.
            jsonObject.addProperty("isVahanVerified", 1)
            jsonObject.addProperty("isVehicleVerified", 1)
            // The OTP is left out of the logged copy
            Log.e("jsonObjectMain", jsonObject.deepCopy().apply { remove("otp") }.toString())

            // If createRetrofit returns null, the !! throws. The outer catch handles it and no
            // request is made.
            val baseurl = ApiClient.createRetrofit(this, Util.rootUrl)!!
            val apiService = baseurl.create(ApiInterface::class.java)
            val call = apiService.saveUpdateVehicleRegister(jsonObject)
            // A null call sends nothing and leaves the progress dialog showing.
            call?.enqueue(object : Callback<SaveUpdateVehicleRegisterWrapperModel> {
                override fun onFailure(call: Call<SaveUpdateVehicleRegisterWrapperModel>, t: Throwable) {
                    Log.e(TAG, t.toString())
                    Log.e("BreakDown", "onResponse: response  1584 ")
                    progressDialog.dismiss()
                }

                override fun onResponse(
                    call: Call<SaveUpdateVehicleRegisterWrapperModel>,
                    response: Response<SaveUpdateVehicleRegisterWrapperModel>
                ) {
                    // Retrofit leaves body() null for unsuccessful HTTP responses. In that case
                    // the dialog is only dismissed and nothing is shown.
                    if (response.body() != null) {
                        progressDialog.dismiss()
                        val saveUpdateModel = response.body()
                        // statusCode is compared as a string, so "200" and "404" must match
                        // exactly.
                        if (saveUpdateModel?.statusCode == "200") {
                            Log.e("11 data", saveUpdateModel.statusMessage.toString())
                            Util.showShortToastColored(this@VehicleRegisterActivity, saveUpdateModel.statusMessage!!)
                            binding.z.visibility = View.VISIBLE
                            binding.f0.isEnabled = false
                            binding.G0.visibility = View.VISIBLE
                            binding.B.visibility = View.GONE
                            try {
                                // A null or non-numeric responseData gives 0, which sends the flow
                                // to the "created without attach" message instead of the local
                                // sync.
                                vehicleId = saveUpdateModel.responseData?.toInt() ?: 0
                            } catch (e: Exception) {
                                vehicleId = 0
                            }

                            Log.e("11 vehRegId", (saveUpdateModel.responseData ?: 0).toString() + " " + vehicleId)
                            if (vehicleId != 0) {
                                if (binding.H0.isChecked) {
                                    Log.e("11 newFormat", (saveUpdateModel.responseData ?: 0).toString() + " " + vehicleId)
                                    // syncNewFormat runs on the IO dispatcher and is not awaited,
                                    // so the log on the next lines and the field disabling run
                                    // before it finishes.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        syncNewFormat(this@VehicleRegisterActivity)
                                    }

                                    Log.e("11 newFormat end", (saveUpdateModel.responseData ?: 0).toString() + " " + vehicleId)

                                } else if (binding.I0.isChecked) {
                                    // The old-format row is looked up by bhPrefix and bhNumber: no
                                    // match inserts a new row, a match updates the owner details.
                                    // In both cases the server id is written afterwards.
                                    val cursor = database!!.fetch_old_vehicle(bhPrefix, bhNumber)
                                    if (cursor.count == 0) {
                                        database!!.insertVehicleDetail(
                                            stateCode, rtoCode, seriesLetters,
                                            vehicleNumber, bhPrefix, bhNumber, remarks, categoryId, ownerFatherName,
                                            "old", vehicleId, "not synced", challanNumber, ownerEmail, ownerAddress, ownerName, engineNumber, vehicleModel, "false", vehicleType, "" + cachedId, "" + selectedVehicleId
                                        )
                                    } else {
                                        database!!.updateVehicleOwnerByOldRegistration(
                                            bhPrefix, bhNumber, remarks, categoryId, ownerFatherName, ownerName, engineNumber, challanNumber, ownerEmail,
                                            ownerAddress, vehicleModel
                                        )
                                    }
                                    // This runs after both the insert and the update branch, so
                                    // the local row always carries the id just returned by the
                                    // server.
                                    database!!.updateVehicleServerId(bhPrefix, bhNumber, vehicleId)


                                }
                            } else {
                                Util.showLongToastPadded(applicationContext, resources.getString(R.string.vehicle_created_without_attach))
                            }
                            // These fields are locked after every successful save, including the
                            // case where no usable id came back.
                            binding.g0.isEnabled = false
                            binding.T0.isEnabled = false
                            binding.R0.isEnabled = false
                            binding.S0.isEnabled = false
                            binding.f1.isEnabled = false
                            binding.U0.isEnabled = false
                            binding.c0.isEnabled = false
                            binding.b0.isEnabled = false
                            binding.K.isEnabled = false
                            binding.P.isEnabled = false

                        } else if (saveUpdateModel?.statusCode == "404") {
                            // The dialog was already dismissed above, so only the server's message
                            // is shown here.
                            Util.showShortToastColored(this@VehicleRegisterActivity, saveUpdateModel?.statusMessage!!)
                        } else {
                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.something_wrong_please_try))
                        }
                    } else {
                        progressDialog.dismiss()
                    }
                }
            })
        } catch (e: Exception) {
            // Any exception while building or sending the request is only printed. No message
            // reaches the user.
            e.printStackTrace()
        }
    }
}
