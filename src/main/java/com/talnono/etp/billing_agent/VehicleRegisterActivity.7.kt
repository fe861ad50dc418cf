package com.talnono.etp.billing_agent

import android.app.Dialog
import android.net.Uri
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.model.AttachModel
import com.talnono.etp.model.GetVehicleDetailsModel
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.Util
import kotlin.properties.Delegates
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for registering a vehicle: checks OTPs, picks or captures images and uploads attachments.
 * It handles the picker bottom-sheet clicks, picker results and spinner selections itself.
 */
class VehicleRegisterActivity : AppCompatActivity(),
    SSPickerOptionsBottomSheet.ImagePickerClickListener,
    ImagePickerResultListener, AdapterView.OnItemSelectedListener {
    companion object {
        // Request code handed to the camera launcher.
        private var pickRequestCode: Int by Delegates.notNull()
    }

    private var vehicleNumber: String? = null
    private var filePath: String? = null
    private var attachType = 0
    private var district: String? = null
    private var vehicleDetails: GetVehicleDetailsModel? = null
    private lateinit var binding: ActivityVehicleRegisterBinding
    private var countDownTimer: CountDownTimer? = null
    private var isUploading: Boolean = false
    private var vehicleId: Int = 0
    lateinit var progressDialog: Dialog
    var otpSendCount = 0
    private var lastClickTime: Long = 0
    private val verifyUrl = Util.serviceUrl + "Vehicle_Verify_1_8"
    private var imageUploads = ArrayList<ModelImageUpload>()
    private var documentList = ArrayList<AttachModel>()
    private var otp: String = ""
    private var chassisNumber: String = ""
    private var mobileNumber: String? = ""
    private var engineNumber: String = ""
    private var ownerName: String = ""
    private var ownerAddress: String = ""
    private var vehicleType: String = ""
    private val maxPhotos: Int
    private val attachments: ArrayList<AttachModel>
    private var pickerOptions: PickerOptions? = null
    private val selectedUris: MutableList<Uri>
    private var fitnessDate: String? = null
    private var insuranceDate: String? = null
    private var registeredMobile: String? = null
    private var alternateMobile: String? = null
    private var axleCount: Int? = null
    private var cachedId: Int? = null
    private var createdBy: Int? = null
    private var photoResults: ArrayList<String>? = null
    private var errorList: ArrayList<String>? = null
    private var documentList2: ArrayList<AttachModel>? = null

    private fun focusFirstInput() {
        binding.firstFocusInput.requestFocus()
    }

    private fun focusSecondInput() {
        binding.secondFocusInput.requestFocus()
    }

    private fun focusThirdInput() {
        binding.thirdFocusInput.requestFocus()
    }

    private fun onVerifyAltOtpClick(view: View) {
        otp = binding.etOtpAlt.text.toString()
        // The OTP must be exactly 5 characters; any other length only shows a toast.
        if (otp.length == 5) {
            if (Util.isNetworkAvailable(this)) {
                verifyAltOtp()
                return
            }
            Util.showShortToastColored(this, getString(2131886717))
            return
        }
        Util.showShortToastColored(this, getString(2131886986))
    }

    private fun onVerifyOtpClick(view: View) {
        otp = binding.etOtp.text.toString()
        // Same 5-character rule as the alternate OTP.
        if (otp.length == 5) {
            if (Util.isNetworkAvailable(this)) {
                verifyOtp(0)
                return
            }
            Util.showShortToastColored(this, getString(2131886717))
            return
        }
        Util.showShortToastColored(this, getString(2131886986))
    }

    /**
     * Uploads only the first attachment. On a "200" status the returned path is stored on it
     * before onAttachmentUploaded runs.
     */
    private fun uploadAttachment() {
        val fileName = attachments[0].fileName.toString()
        var bytes: ByteArray? = ByteArray(0)
        try {
            bytes = attachments[0].bytes
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val type = MultipartBody.FORM
        val builder = MultipartBody.Builder().setType(type)
        // Both upload paths send the same "DirName" field value.
        builder.addFormDataPart("DirName", "Vehicle_Reg")
        try {
            // If bytes is null, the !! throws and the catch sends an empty part under the same
            // file name, so the request is still made.
            builder.addFormDataPart("files", fileName, RequestBody.create(type, bytes!!))
        } catch (e: Exception) {
            e.printStackTrace()
            builder.addFormDataPart("files", fileName, RequestBody.create(MultipartBody.FORM, ""))
        }
        val body = builder.build()
        val retrofit = ApiClient.getClient(this, Util.apiBaseUrl)
        val call = retrofit!!.create(ApiInterface::class.java).uploadFile(body)
        call?.enqueue(object : Callback<ModelPhotoResponce> {
            override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                Log.e("ContentValues", t.toString())
                Log.e("BreakDown", "onResponse: response  1584 ")
                progressDialog.dismiss()
            }

            override fun onResponse(call: Call<ModelPhotoResponce>, response: Response<ModelPhotoResponce>) {
                if (response.body() != null) {
                    val responce = response.body()
                    // statusCode is compared as the string "200", not as a number.
                    if (responce?.statusCode == "200") {
                        attachments[0].serverPath = responce.responseData
                        onAttachmentUploaded()
                        return
                    }
                    Util.showShortToastColored(this@VehicleRegisterActivity, responce?.statusMessage!!)
                    return
                }
                // A response with no body only dismisses the progress dialog.
                progressDialog.dismiss()
            }
        })
    }

    private fun onCaptureClick(view: View) {
        startCapture()
    }

    private fun onVerifyVehicleOtpClick(view: View) {
        // Ignore repeated taps within one second.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return
        }
        // Only accepted taps move lastClickTime, so the one-second window runs from the last
        // accepted tap. elapsedRealtime is monotonic, so changing the wall clock does not affect
        // the window.
        lastClickTime = SystemClock.elapsedRealtime()
        otp = binding.etOtpVehicle.text.toString()
        if (otp.length == 5) {
            if (Util.isNetworkAvailable(this)) {
                // vehicleId stays 0 until it is assigned elsewhere.
                verifyVehicleOtp(vehicleId.toString(), otp)
                return
            }
            Util.showShortToastColored(this, getString(2131886717))
            return
        }
        Util.showShortToastColored(this, getString(2131886986))
    }

    private fun onPickFileClick(view: View) {
        // 1001 is the request code passed to the file picker.
        launchPicker(1001)
    }

    private fun onResendAltOtpClick(view: View) {
        if (Util.isNetworkAvailable(this)) {
            // Fall back to a stored number when no mobile number was entered.
            if (mobileNumber.equals("")) {
                if (!registeredMobile.equals("")) {
                    mobileNumber = registeredMobile
                }
                // Same fallback rule as the alternate-OTP resend: the alternate number overrides
                // the registered one.
                if (!alternateMobile.equals("")) {
                    mobileNumber = alternateMobile
                }
            }
            // Only an exact 10-character number sends an OTP. Any other length returns without a
            // message.
            if (mobileNumber!!.length == 10) {
                otpSendCount++
                Util.hideKeyboard(this)
                requestAltOtp()
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                // Sixty-second countdown with one tick per second. Once fewer than two sends have
                // happened, the resend link becomes clickable when it ends. From the second send
                // on, the link is hidden, so the first send is the only one with a resend offered.
                object : CountDownTimer(60000L, 1000L) {
                    override fun onFinish() {
                        if (otpSendCount < 2) {
                            binding.tvResendOtp.visibility = View.VISIBLE
                            binding.tvResendOtp.text = resources.getString(2131887058)
                            binding.tvResendOtp.isClickable = true
                            binding.tvResendOtp.setTextAppearance(this@VehicleRegisterActivity, 2131952833)
                            return
                        }
                        binding.tvResendOtp.visibility = View.GONE
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        binding.tvResendOtp.visibility = View.VISIBLE
                        // Integer division truncates, so 1500 ms left shows as 1.
                        binding.tvResendOtp.text = resources.getString(2131886940) + " " +
                            millisUntilFinished / 1000 + " " + resources.getString(2131887082)
                        binding.tvResendOtp.isClickable = false
                    }
                }.start()
                // Clears the old entry so a code from an earlier send is not resubmitted.
                binding.etOtpAlt.setText("")
            }
            return
        }
        Util.showShortToastColored(this, getString(2131886717))
    }

    /**
     * Replaces the selected URIs with the new list, but builds an attachment only from the first
     * URI.
     */
    private fun handlePickedImages(list: List<Uri>) {
        selectedUris.clear()
        selectedUris.addAll(list)
        try {
            // If the path lookup throws, filePath keeps its previous value and that value is
            // stored on the model.
            filePath = Util.getFilePath(this, list[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bytes = Util.getBytesFromUri(this, list[0])
        try {
            val model = AttachModel()
            model.fileName = getFileName(list[0], this)
            model.uri = list[0]
            model.filePath = filePath
            model.bytes = bytes
            // The attachment is tagged with the attachType current at pick time.
            model.attachType = attachType
            addAttachment(model)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onResetClick(view: View) {
        resetForm()
    }

    /**
     * Sends one upload request per image. Calls are enqueued without waiting, so responses can
     * arrive in any order and a failure does not stop the remaining uploads.
     */
    private suspend fun uploadPhoto(list: ArrayList<ModelImageUpload>) {
        // An empty list returns before any request or dialog change.
        if (list.size <= 0) {
            return
        }
        val count = list.size
        for (i in 0 until count) {
            val bytes = prepareImageBytes(list[i])
            val type = MultipartBody.FORM
            val builder = MultipartBody.Builder().setType(type)
            builder.addFormDataPart("DirName", "Vehicle_Reg")
            try {
                val fileName = list[i].fileName.toString()
                builder.addFormDataPart("files", fileName, RequestBody.create(type, bytes!!))
            } catch (e: Exception) {
                e.printStackTrace()
                // The fallback part has an empty file name, unlike the single-attachment upload,
                // which keeps the name.
                builder.addFormDataPart("files", "", RequestBody.create(MultipartBody.FORM, ""))
            }
            val body = builder.build()
            val retrofit = ApiClient.getClient(this, Util.apiBaseUrl)
            val call = retrofit!!.create(ApiInterface::class.java).uploadFile(body)
            call?.enqueue(object : Callback<ModelPhotoResponce> {
                override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                    Log.e("ContentValues", t.toString())
                    progressDialog.dismiss()
                }

                override fun onResponse(call: Call<ModelPhotoResponce>, response: Response<ModelPhotoResponce>) {
                    val responce = response.body()
                    // A null body dismisses the dialog. A non-200 status only shows the server
                    // message.
                    if (responce == null) {
                        progressDialog.dismiss()
                        return
                    }
                    if (responce.statusCode != "200") {
                        Util.showShortToastColored(this@VehicleRegisterActivity, responce.statusMessage.toString())
                    }
                }
            })
        }
    }

    private fun onResendOtpClick(view: View) {
        if (Util.isNetworkAvailable(this)) {
            // Fall back to a stored number when no mobile number was entered.
            if (mobileNumber.equals("")) {
                if (!registeredMobile.equals("")) {
                    mobileNumber = registeredMobile
                }
                if (!alternateMobile.equals("")) {
                    mobileNumber = alternateMobile
                }
            }
            if (mobileNumber!!.length == 10) {
                otpSendCount++
                Util.hideKeyboard(this)
                requestOtp()
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                object : CountDownTimer(60000L, 1000L) {
                    override fun onFinish() {
                        if (otpSendCount < 2) {
                            binding.tvResendOtp.visibility = View.VISIBLE
                            binding.tvResendOtp.text = resources.getString(2131887058)
                            binding.tvResendOtp.isClickable = true
                            binding.tvResendOtp.setTextAppearance(this@VehicleRegisterActivity, 2131952833)
                            return
                        }
                        binding.tvResendOtp.visibility = View.GONE
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        binding.tvResendOtp.visibility = View.VISIBLE
                        binding.tvResendOtp.text = resources.getString(2131886940) + " " +
                            millisUntilFinished / 1000 + " " + resources.getString(2131887082)
                        binding.tvResendOtp.isClickable = false
                    }
                }.start()
                binding.etOtp.setText("")
            }
            return
        }
        Util.showShortToastColored(this, getString(2131886717))
    }

    private fun resendOtp() {
        if (Util.isNetworkAvailable(this)) {
            // The exact 10-length check also ensures replaceRange(0, 6) below stays in range.
            if (mobileNumber!!.length == 10) {
                otpSendCount++
                Util.hideKeyboard(this)
                // Show the number the OTP was sent to, with its first six digits masked.
                binding.tvOtpSentTo.text = getString(2131887249) + " " +
                    mobileNumber?.replaceRange(0, 6, "******")
                requestOtp()
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                object : CountDownTimer(60000L, 1000L) {
                    override fun onFinish() {
                        if (otpSendCount < 2) {
                            binding.tvResendOtp.visibility = View.VISIBLE
                            binding.tvResendOtp.text = resources.getString(2131887058)
                            binding.tvResendOtp.isClickable = true
                            binding.tvResendOtp.setTextAppearance(this@VehicleRegisterActivity, 2131952833)
                            return
                        }
                        binding.tvResendOtp.visibility = View.GONE
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        binding.tvResendOtp.visibility = View.VISIBLE
                        binding.tvResendOtp.text = resources.getString(2131886940) + " " +
                            millisUntilFinished / 1000 + " " + resources.getString(2131887082)
                        binding.tvResendOtp.isClickable = false
                    }
                }.start()
                binding.etOtp.setText("")
            }
            return
        }
        Util.showShortToastColored(this, getString(2131886717))
    }

    private fun onCameraClick(view: View) {
        // pickRequestCode uses Delegates.notNull, so reading it before it has been assigned throws
        // IllegalStateException.
        launchCamera(pickRequestCode)
    }
}
