/*
 * Runs the screen for recording a receipt against a beneficiary's etp entries. The user looks up
 * one record, either by the 12-digit field (receiveType 1) or by the 7-digit field (receiveType
 * 2), and fetchEtpByAadhar loads it into userDataList, after which populateEtpList fills etpList
 * behind a synthetic "All" row. In the selection dialog the user ticks entries, and applySelection
 * turns the ticks into selectedEtpNames, selectedEtpNumbers and a quantity total. Camera shots go
 * into smsPhotos or materialPhotos. On submit, uploadEtpPhoto sends the photos one at a time, adds
 * each returned value to smsPhoto or materialPhoto, and after the last upload calls submitReceipt
 * to post a JSON record. A fetch must therefore come before any selection or submit, and resetForm
 * returns every shared field to its starting state.
 */
package com.talnono.officer_report.receivereciept

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.gson.JsonObject
import com.talnono.adapter.AttachImageAdapter
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.RecieveRecieptBinding
import com.talnono.etp.model.BasicWrapper
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.OfficerSajjaWraper
import com.talnono.etp.model.RecieveRecieptEtpDetails
import com.talnono.etp.model.RecieveRecieptModelWrapper
import com.talnono.etp.model.RecieveRecieptUserData
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements RecyclerListClickListener so both photo adapters report thumbnail taps to
 * onItemClick. Which adapter sent the tap is told by the tapped item's position field.
 */
class ReceiveRecept : AppCompatActivity(), RecyclerListClickListener {
    private lateinit var binding: RecieveRecieptBinding
    private lateinit var database: DataBase
    lateinit var etpLayout: LinearLayout
    lateinit var rvInformation: RecyclerView
    /**
     * Created in onCreate. Every network call shows it and dismisses it in each callback branch.
     * The upload chain shows it again for each photo.
     */
    lateinit var progressDialog: Dialog
    /**
     * Holds the activity itself. It is used as the Context for Retrofit clients and for the
     * dialog's layout manager.
     */
    private val context: Context = this
    /**
     * Backed by smsPhotos. Any change to that list must be followed by notifyDataSetChanged so the
     * horizontal strip matches it.
     */
    private lateinit var smsPhotoAdapter: AttachImageAdapter
    /**
     * Backed by materialPhotos. It follows the same notify rule as smsPhotoAdapter.
     */
    private lateinit var materialPhotoAdapter: AttachImageAdapter
    private lateinit var iconView: TextView

    private lateinit var gpsTracker: GPSTracker
    /**
     * Set by createImageFile just before the camera opens, and read back in onActivityResult. It
     * is saved and restored through the instance state bundle, so a result that arrives after the
     * activity is recreated still finds the file.
     */
    private var photoFile: File? = null
    /**
     * Read once in onCreate when location is available, otherwise left at 0.0. Both values are
     * stamped into every photo watermark.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * After a successful fetch it holds exactly one record, because fetchEtpByAadhar clears the
     * list and adds a single-element list. populateEtpList, showUserInfoPopup and submitReceipt
     * all read index 0.
     */
    var userDataList: ArrayList<RecieveRecieptUserData> = arrayListOf()
        private set

    private var informationValue: String? = ""

    /**
     * requestCameraCode is used only for permission requests. The other two codes tell
     * onActivityResult which photo list a camera result belongs to.
     */
    private val requestCameraCode = 1
    private val smsRequestCode = 1
    private val materialRequestCode = 2

    /**
     * "0" marks the identifier that is not being searched on. Each search sets the other
     * identifier to "0", and fetchEtpByAadhar sends both.
     */
    private var aadharNo: String = "0"
    private var consumerNo: String = "0"
    private var userType: String? = ""
    private var tokenId: String? = ""

    /**
     * 1 or 2, set by onClickRadioButton and sent as recieveThr. With 2, the Aadhaar value for
     * submit is read from the reason field that populateEtpList fills.
     */
    private var receiveType = 1

    private var util: Util = Util()

    /**
     * Loaded from preferences in onCreate. It is parsed with toInt each time submitReceipt builds
     * its payload, so it must hold an integer string by then.
     */
    private var userId = ""
    /**
     * Taken from the first column of the first row of the local district cursor. It stays 0 when
     * the cursor is empty.
     */
    private var districtId = 0
    private var talukaId = 0
    private var circleId = 0
    private var sajjaId = 0

    /**
     * Accumulate upload response values, each followed by ", ". For example, two successful SMS
     * uploads returning a and b give "a, b, ". Both are cleared before every upload chain and by
     * both reset methods.
     */
    var smsPhoto = ""
    var materialPhoto = ""

    /**
     * Rebuilt on each OK in the selection dialog. onSubmitClick refuses to proceed while
     * selectedEtpNames is empty.
     */
    private var selectedEtpNames: ArrayList<String> = arrayListOf()
    private var selectedEtpNumbers: ArrayList<String> = arrayListOf()

    /**
     * The same list instance is handed to etpAdapter at construction. For that reason it is only
     * ever changed in place with clear and addAll, never replaced.
     */
    private val etpList: MutableList<RecieveRecieptEtpDetails> = ArrayList()
    private var etpAdapter: AgentSpinnerAdapter = AgentSpinnerAdapter(etpList)

    private var imagePath: String? = null
    private val smsPhotos: ArrayList<ModelImageUpload> = arrayListOf()
    private val materialPhotos: ArrayList<ModelImageUpload> = arrayListOf()
    /**
     * One debounce timestamp shared by the etp selector and the submit button. A tap on either
     * within 1500 ms of an accepted tap on the other is also ignored.
     */
    private var lastClickTime: Long = 0


    /**
     * Walks etpList from index 1 onward and collects every entry flagged isSeletected == 1. For
     * each one it adds "invoice(quantity)" to the names, the invoice number to the numbers, and
     * the parsed quantity to a running sum. Example: invoices 11 with "2.5" and 12 with "1" give
     * "11(2.5), 12(1)" and a total of 3.50. The dialog closes whether or not etpList has entries.
     */
    private fun applySelection(dialog: Dialog, view: View) {
        if (etpList.size > 0) {

            // Fresh lists each time, so unticking an entry and pressing OK removes it instead of
            // leaving stale choices behind.
            selectedEtpNames = arrayListOf()
            selectedEtpNumbers = arrayListOf()
            var quantityTotal = 0.0
            // index 0 holds the "All" entry
            for (i in 0..<etpList.size) {
                if (i > 0) {
                    if (etpList[i].isSeletected == 1) {
                        selectedEtpNames.add(etpList[i].invoiceNo.toString() + "(" + etpList[i].quantity + ")")
                        selectedEtpNumbers.add(etpList[i].invoiceNo.toString())
                        // Quantity strings must parse as numbers here. The "All" row's "1000"
                        // never reaches this line because index 0 is skipped.
                        quantityTotal += etpList[i].quantity.toDouble()
                    }
                }
            }

            // Uses the default ", " separator.
            val selectedList = selectedEtpNames.joinToString {
                it
            }
            binding.tvFourth.text = selectedList
            Log.e("11 list", selectedList)
            Log.e("11 quantityTotal", quantityTotal.toString())

            binding.tvLax.text = String.format(Locale.ENGLISH, "%.2f", quantityTotal)
        }

        dialog.dismiss()
    }

    /**
     * Only clears the tick flags shown in the dialog. The chosen names, numbers and total shown on
     * the form stay as they are until OK runs applySelection again.
     */
    private fun clearQuantities(view: View) {
        if (etpList.size > 0) {

            for (i in 0..<etpList.size) {
                etpList[i].isSeletected = 0
            }

            etpAdapter.notifyDataSetChanged()
        }
    }

    private fun onNavigateBack(view: View) {
        finish()
    }

    /**
     * CLEAR_TOP and NEW_TASK are added together, so an existing history screen in the task is
     * brought forward instead of stacked again.
     */
    private fun openBeneficiaryHistory(view: View) {
        val intent = Intent(this@ReceiveRecept, BeneficiaryHistoryList::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    private fun onSelectEtpClick(view: View) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot break or bypass this
        // 1500 ms guard.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {

            return
        }
        lastClickTime = SystemClock.elapsedRealtime()

        // etpList is empty until a fetched record has at least one entry, so before a successful
        // search this path always shows the toast.
        if (etpList.size > 0) {
            showEtpSelectionDialog()
        } else {
            Util.showLongToastPadded(this, getString(R.string.label_no_etp_found))
        }
    }

    private fun addSmsPhoto(view: View) {
        // The limit is checked before capture, so the list can reach 4 SMS photos but never 5.
        if (smsPhotos.size < 4) {
            openCamera(smsRequestCode)
        } else {
            Util.showLongToastPadded(this, getString(R.string.label_max_sms_photo_reached))
        }
    }

    private fun addMaterialPhoto(view: View) {
        // The same pre-capture limit as for SMS photos, with material photos stopping at 5.
        if (materialPhotos.size < 5) {
            openCamera(materialRequestCode)
        } else {
            Util.showLongToastPadded(this, getString(R.string.label_max_material_photo_reached))
        }
    }

    /**
     * Clears the consumer number to "0" before validating. Only a minimum length of 12 is
     * enforced; for example, "12345" is rejected and no request is sent.
     */
    private fun searchByAadhar(view: View) {
        aadharNo = binding.etAddInspection.text.toString().trim()
        consumerNo = "0"

        if (aadharNo.length < 12) {
            Util.showLongToastPadded(this, getString(R.string.label_aadhar_12_digit))
            return
        }

        if (Util.isNetworkAvailable(this)) {
            fetchEtpByAadhar()
        } else {
            ApplicationConstants.showNoInternetDialog(this)
        }
    }

    private fun searchByConsumerNo(view: View) {
        // Mirrors searchByAadhar with a minimum of 7 characters. fetchEtpByAadhar later turns this
        // value into an Int.
        consumerNo = binding.etTp.text.toString().trim()
        aadharNo = "0"

        if (consumerNo.length < 7) {
            Util.showLongToastPadded(this, getString(R.string.label_consumer_no_7_digit))
            return
        }

        if (Util.isNetworkAvailable(this)) {
            fetchEtpByAadhar()
        } else {
            ApplicationConstants.showNoInternetDialog(this)
        }
    }

    private fun onViewUserInfo(view: View) {
        // userDataList is non-empty only after a successful fetch and before the next reset.
        if (userDataList.size > 0) {
            showUserInfoPopup()
        } else {
            Util.showLongToastPadded(this, getString(R.string.msg_no_record_found))
        }
    }

    private fun onResetClick(view: View) {
        resetForm()
    }

    /**
     * Shares lastClickTime with onSelectEtpClick, so a double tap cannot start two upload chains.
     */
    private fun onSubmitClick(view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {

            return
        }
        lastClickTime = SystemClock.elapsedRealtime()

        // The identifiers are re-read from the fields at submit time. In mode 2 the Aadhaar value
        // comes from the reason field that populateEtpList filled from the fetched record.
        if (receiveType == 2) {
            consumerNo = binding.etTp.text.toString()
            aadharNo = binding.reason.text.toString()
        } else {
            aadharNo = binding.etAddInspection.text.toString()
            consumerNo = ""
        }
        if (selectedEtpNames.size > 0) {
            // SMS photos come first, then material photos. Uploading starts at the last index and
            // walks down to 0. Example: 2 SMS and 1 material photo give indices 0 and 1 for SMS
            // and 2 for material, uploaded in the order 2, 1, 0, and submitReceipt runs after
            // index 0 succeeds.
            val photos: ArrayList<ModelImageUpload> = ArrayList()
            photos.addAll(smsPhotos)
            photos.addAll(materialPhotos)

            if (Util.isNetworkAvailable(this)) {
                if (photos.size > 0) {
                    // Clearing the accumulators here means a retry after a failed chain does not
                    // carry over values from the earlier attempt.
                    smsPhoto = ""
                    materialPhoto = ""
                    val upload = photos[photos.size - 1]
                    uploadEtpPhoto(upload, photos.size - 1, photos)
                } else {
                    smsPhoto = ""
                    materialPhoto = ""
                    submitReceipt()
                }
            } else {
                ApplicationConstants.showNoInternetDialog(this)
            }
        } else {
            Util.showShortToastResId(applicationContext, R.string.label_please_select_etp)
        }
    }

    private fun showUserInfoPopup() {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.pop_up_user_info, null)
        // The popup is focusable, and any touch on its content dismisses it.
        var popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        // Each field is set inside its own try block, so a failure filling one view does not stop
        // the other from being filled.
        try {
            var succMsg = popupView.findViewById<TextView>(R.id.villageTextView)
            succMsg.text = userDataList[0].village
        } catch (e: Exception) {
        }
        try {
            var succMsg = popupView.findViewById<TextView>(R.id.mobileTextView)
            succMsg.text = userDataList[0].mobileNo
        } catch (e: Exception) {
        }
        popupView.setOnTouchListener { v, event ->
            popupWindow.dismiss()
            true
        }
    }

    /**
     * Does the same clearing as resetForm but leaves llWaseli visible. It does not read
     * receiveType, so callers may change the mode before or after calling it.
     */
    private fun resetFormForType() {
        selectedEtpNames = arrayListOf()
        selectedEtpNumbers = arrayListOf()
        smsPhoto = ""
        materialPhoto = ""
        binding.etTp.isEnabled = true
        binding.etAddInspection.isEnabled = true
        binding.llSixth.visibility = View.GONE
        binding.etAddInspection.setText("")
        binding.etTp.setText("")
        userDataList.clear()
        etpList.clear()
        binding.etCashAmount.setText("")
        binding.tvLax.text = "0"
        binding.tvPatta.setText("")
        binding.reason.setText("")
        binding.tvFourth.setText("")
        binding.tvFourth.hint = getString(R.string.hint_select_etp)
        smsPhotos.clear()
        materialPhotos.clear()
        smsPhotoAdapter.notifyDataSetChanged()
        materialPhotoAdapter.notifyDataSetChanged()
        binding.rvInspection.visibility = View.GONE
        binding.rvcash.visibility = View.GONE
    }

    private fun submitReceipt() {
        // Counts ticked entries, skipping any whose quantity is "1000", which covers the synthetic
        // "All" row that populateEtpList adds at index 0.
        var allSelected = 0
        for (details in etpList) {
            if (details.isSeletected == 1 && details.quantity != "1000") {
                allSelected++
            }
        }

        var totalQuantity = "0"
        try {
            totalQuantity = binding.tvLax.text.toString()
        } catch (e: Exception) {
        }

        val remark = binding.etCashAmount.text.toString()
        // Shadows the field with a ", "-joined string of the selected invoice numbers.
        val selectedEtpNumbers = selectedEtpNumbers.joinToString { it }
        progressDialog.show()

        val recieveRecieptModel = JsonObject()

        recieveRecieptModel.addProperty("id", 0)
        // Requires a record from a prior fetch. A non-empty selection can only exist after
        // populateEtpList, so userDataList[0] is set by the time this runs.
        recieveRecieptModel.addProperty("consumerId", userDataList[0].id)
        recieveRecieptModel.addProperty("aadharNo", aadharNo)
        recieveRecieptModel.addProperty("etpCount", allSelected)
        recieveRecieptModel.addProperty("receiveDate", Util.getIsoUtcTimestamp())
        recieveRecieptModel.addProperty("receiveBy",  userId.toInt())
        try {
            recieveRecieptModel.addProperty("quantity", totalQuantity.toDouble())
        } catch (e: Exception) {
            recieveRecieptModel.addProperty("quantity", 0.0)
        }
        recieveRecieptModel.addProperty("smsPhoto", smsPhoto)
        recieveRecieptModel.addProperty("materialPhoto", materialPhoto)
        recieveRecieptModel.addProperty("etpNumbers", selectedEtpNumbers)
        recieveRecieptModel.addProperty("remark", remark)
        recieveRecieptModel.addProperty("createdBy",  userId.toInt())
        recieveRecieptModel.addProperty("createdDate", Util.getIsoUtcTimestamp())
        recieveRecieptModel.addProperty("modifiedBy",  userId.toInt())
        recieveRecieptModel.addProperty("modifiedDate", Util.getIsoUtcTimestamp())
        recieveRecieptModel.addProperty("isDeleted", false)
        recieveRecieptModel.addProperty("DistrictId", districtId)
        recieveRecieptModel.addProperty("TalukaId", talukaId)
        recieveRecieptModel.addProperty("CircleId", circleId)
        recieveRecieptModel.addProperty("SajjaId", sajjaId)
        recieveRecieptModel.addProperty("recieveThr", receiveType)

        Log.e("11 param", recieveRecieptModel.toString())
        // Receipts go to the base URL, photos in uploadEtpPhoto go to the root URL, and officer
        // details go to the master URL.
        val servInterface = ApiClient.createRetrofit(context, Util.getBaseUrl())
        val call = servInterface!!.create<ApiInterface>(ApiInterface::class.java).saveBeneficiaryReturn(recieveRecieptModel)
        call!!.enqueue(object : Callback<BasicWrapper?> {
            override fun onFailure(call: Call<BasicWrapper?>, t: Throwable) {
                Log.e("11 log", t.toString())
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, t.toString())
            }

            override fun onResponse(call: Call<BasicWrapper?>, response: Response<BasicWrapper?>) {
                progressDialog.dismiss()
                if (response.body() != null) {
                    val loginWrapper = response.body()
                    // Only statusCode 200 counts as success. The form is cleared later, when the
                    // user accepts the confirmation dialog.
                    when (loginWrapper!!.statusCode) {
                        200 -> {
                            try {
                                showConfirmDialog()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Util.showLongToastPadded(applicationContext, resources.getString(R.string.msg_some_error_occurred_data))
                            }
                        }

                        else -> {
                            progressDialog.dismiss()
                            Log.e("11 log", "Error: data no found")
                        }
                    }
                } else {
                    Log.e("Log", "Error:   has failed to execute")
                }
            }
        })
    }

    /**
     * Not cancelable, so OK is the only way out, and OK clears the whole form through resetForm
     * for the next receipt.
     */
    private fun showConfirmDialog() {
        val builder = AlertDialog.Builder(this, R.style.MyAlertDialog)
        builder.setTitle(resources.getString(R.string.label_approval))
        builder.setMessage(resources.getString(R.string.lable_actual_inspection_submitted_successfully))
        builder.setCancelable(false)
        builder.setPositiveButton(resources.getString(R.string.label_ok)) { dialog, which ->
            resetForm()
        }
        builder.show()
    }

    /**
     * Uploads list[i] and, on success, calls itself for list[i - 1] from inside the callback.
     * Requests therefore run one at a time, and submitReceipt runs only after index 0 succeeds.
     * Any failure dismisses the progress dialog and ends the chain without submitting.
     */
    private fun uploadEtpPhoto(upload: ModelImageUpload, i: Int, list: ArrayList<ModelImageUpload>) {
        Log.e("11 photo:   ", "inside")
        progressDialog.show()
        try {
            Log.e("11 photo:   ", "inside loop")

            // Drops everything up to and including the last "/". For an absolute path such as
            // "/storage/emulated/0/Pictures/x.jpg", this gives "x.jpg".
            val finalFileName = upload.fileName!!.substring(upload.fileName!!.lastIndexOf("/") + 1)
            var compressedBytes: ByteArray? = null
            try {
                // The watermark carries the coordinates read in onCreate and the current time. The
                // watermarked bitmap is then compressed to bytes for the request.
                compressedBytes = Util.compressBitmap(
                    Util.addWatermark(
                        applicationContext,
                        upload.bitmap!!,
                        "Lat/Long - " + latitude + "," + longitude + ", Date - " + Util.getCurrentDateTime()
                    ),
                    applicationContext
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Every photo goes to the same fixed directory name on the server.
            builder.addFormDataPart("DirName", "BeneEtpReturns")
            try {
                // If decoding, watermarking or compression failed above, compressedBytes is null
                // and this throws. The upload then stops with an error message and nothing is
                // sent.
                builder.addFormDataPart("files", finalFileName, compressedBytes!!.toRequestBody(MultipartBody.FORM, 0, compressedBytes.size))
            } catch (e: Exception) {
                e.printStackTrace()
                progressDialog.dismiss()
                Util.showLongToastPlain(applicationContext, getString(R.string.label_error))
                return
            }
            val imageRequestBody = builder.build()
            var servInterface = ApiClient.createRetrofit(context, Util.getRootUrl())
            var call = servInterface!!.create<ApiInterface>(ApiInterface::class.java).uploadPhoto(imageRequestBody)
            call!!.enqueue(object : Callback<ModelPhotoResponce?> {
                override fun onFailure(call: Call<ModelPhotoResponce?>, t: Throwable) {
                    Log.e(TAG, t.toString())
                    Util.showShortToastColored(applicationContext, getString(R.string.msg_some_error_occurred_data))
                    progressDialog.dismiss()
                }

                override fun onResponse(call: Call<ModelPhotoResponce?>, response: Response<ModelPhotoResponce?>) {
                    Log.e("11 onResponse:   ", response.code().toString())
                    var loginWrapper: ModelPhotoResponce? = null
                    if (response.body() != null) {
                        loginWrapper = response.body()
                        if (loginWrapper!!.statusCode == "200") {
                            try {
                                // position is 1 for SMS photos and 2 for material photos, as set
                                // in onActivityResult. It decides which accumulator receives the
                                // returned value.
                                if (upload.position != null && upload.position == 1) {
                                    smsPhoto += response.body()!!.responseData.toString() + ", "
                                    Log.e("11 photo:", i.toString() + " " + smsPhoto)
                                } else if (upload.position != null && upload.position == 2) {
                                    materialPhoto += response.body()!!.responseData.toString() + ", "
                                    Log.e("11 photo:", i.toString() + " " + materialPhoto)
                                }
                                // When i reaches 0, every photo in the list has been uploaded and
                                // the receipt can be posted.
                                if (i > 0) {
                                    val upload = list[i - 1]
                                    uploadEtpPhoto(upload, i - 1, list)
                                } else {
                                    progressDialog.dismiss()
                                    submitReceipt()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                progressDialog.dismiss()
                                Util.showLongToastPlain(applicationContext, getString(R.string.label_error))
                            }
                        } else {
                            progressDialog.dismiss()
                            Util.showLongToastPlain(applicationContext, getString(R.string.label_error))
                        }
                    } else {
                        progressDialog.dismiss()
                        Util.showLongToastPlain(applicationContext, getString(R.string.label_error))
                    }
                }
            })
        } catch (e: Exception) {
            // The outer catch covers failures before the request is queued. It only dismisses the
            // progress dialog, so nothing is submitted.
            try {
                e.printStackTrace()
                progressDialog.dismiss()
            } catch (ex: Exception) {
                Log.e("11 photo:   ", "inside ex")
                progressDialog.dismiss()
            }
        }
    }

    private fun requestPermission(permission: String, requestCode: Int) {
        // When the permission is already granted, this only shows a toast. onCreate calls this
        // method only when the camera permission is missing.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Util.showLongToastPlain(applicationContext, permission + getString(R.string.label_permission_already_granted))
        }
    }

    private fun populateEtpList() {
        // Reads only the first record, and marks index 0 as the synthetic "All" row with quantity
        // "1000" and no tick.
        binding.tvPatta.text = userDataList[0].name
        etpList.clear()
        // The "All" row is added only when the record has entries, so a record with no entries
        // leaves etpList empty and the selector reports that no etp was found.
        if (userDataList[0].etpDetails.size > 0) {
            val dr = RecieveRecieptEtpDetails("All", "1000", 0)
            etpList.add(dr)
        }
        etpList.addAll(userDataList[0].etpDetails)
        etpAdapter.notifyDataSetChanged()

        binding.llWaseli.visibility = View.VISIBLE
        // Both search fields are locked so the identifiers cannot change after a record is loaded.
        // resetForm and resetFormForType unlock them.
        binding.etTp.isEnabled = false
        binding.etAddInspection.isEnabled = false
        if (receiveType == 2) {
            binding.reason.visibility = View.VISIBLE
            binding.reason.text = userDataList[0].aadharCardNo
        }
        binding.llSixth.visibility = View.VISIBLE
    }

    /**
     * Returns every shared field, list and view to its starting state. Clearing userDataList and
     * etpList means a new fetch is needed before selecting or submitting again.
     */
    private fun resetForm() {
        binding.etTp.isEnabled = true
        selectedEtpNames = arrayListOf()
        selectedEtpNumbers = arrayListOf()
        smsPhoto = ""
        materialPhoto = ""
        binding.etAddInspection.isEnabled = true
        binding.llWaseli.visibility = View.GONE
        binding.llSixth.visibility = View.GONE
        binding.etAddInspection.setText("")
        binding.etTp.setText("")
        userDataList.clear()
        etpList.clear()
        binding.etCashAmount.setText("")
        binding.tvLax.text = "0"
        binding.tvPatta.setText("")
        binding.reason.setText("")
        binding.tvFourth.setText("")
        binding.tvFourth.hint = getString(R.string.hint_select_etp)
        smsPhotos.clear()
        materialPhotos.clear()
        smsPhotoAdapter.notifyDataSetChanged()
        materialPhotoAdapter.notifyDataSetChanged()
        binding.rvInspection.visibility = View.GONE
        binding.rvcash.visibility = View.GONE
    }

    @Throws(IOException::class)
    private fun createImageFile(isPrivate: Boolean): File {
        // Changes the process-wide default locale to English as a side effect.
        val locale = Locale("en")
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.locale = locale

        // The file is named "JPEG_" plus the timestamp, then a random suffix from createTempFile,
        // then ".jpg".
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // The private option uses the app's own external pictures folder, which openCamera always
        // picks.
        val storageDir = if (isPrivate) {
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)
        // Storing the file and its path lets onActivityResult locate the image, since the camera
        // writes to this file instead of returning it.
        photoFile = image
        imagePath = image.absolutePath
        return image
    }

    /**
     * dtPos is the adapter position within the list chosen by type (1 for SMS, 2 for material). An
     * emptied list has its strip hidden.
     */
    private fun showDeleteConfirm(dtPos: Int, type: Int?) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(getString(R.string.label_approval))
        alertDialogBuilder.setMessage(getString(R.string.msg_delete_confirm))
        alertDialogBuilder.setCancelable(true)
        alertDialogBuilder.setPositiveButton(getString(R.string.label_ok)) { dialog, id ->
            if (type != null && type == 1) {
                smsPhotos.removeAt(dtPos)
                smsPhotoAdapter.notifyDataSetChanged()
                if (smsPhotos.size == 0) {
                    binding.rvInspection.visibility = View.GONE
                }
            } else if (type != null && type == 2) {
                materialPhotos.removeAt(dtPos)
                materialPhotoAdapter.notifyDataSetChanged()
                if (materialPhotos.size == 0) {
                    binding.rvcash.visibility = View.GONE
                }
            }
        }
        alertDialogBuilder.setNegativeButton(getString(R.string.label_no)) { dialog, id ->

        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun openCamera(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle image capture, nothing happens and no toast is shown.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (ignored: IOException) {
            }
            if (photoFile != null) {
                // The authority string must match a FileProvider declared in the app manifest, or
                // getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.talnono.etp.private.fileprovider",
                    photoFile
                )
                // With EXTRA_OUTPUT the camera writes the full image to photoFile, which is why
                // onActivityResult reads from that file.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    /**
     * Used by both search modes. The identifier not in use is "0", and the consumer number is sent
     * as an Int. Success needs an outer statusCode of 200 and an inner responseData.statusCode of
     * 0; an inner 1 shows a not-found toast, and an outer 409 or any other code shows no record.
     */
    private fun fetchEtpByAadhar() {
        val sharedPreferencesEmpCode = getSharedPreferences("USER_ID", MODE_PRIVATE)
        val userId = sharedPreferencesEmpCode.getString("user_id", "").toString()
        progressDialog.show()
        val servInterface = ApiClient.createRetrofit(context, Util.getBaseUrl())
        val call = servInterface!!.create<ApiInterface>(ApiInterface::class.java).getBeneEtp(aadharNo, consumerNo.toInt(), sajjaId, circleId, userId.toInt())

        call!!.enqueue(object : Callback<RecieveRecieptModelWrapper?> {
            override fun onFailure(call: Call<RecieveRecieptModelWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.msg_some_error_occurred_data))
            }

            override fun onResponse(call: Call<RecieveRecieptModelWrapper?>, response: Response<RecieveRecieptModelWrapper?>) {
                progressDialog.dismiss()
                var recieveRecieptModelWrapper: RecieveRecieptModelWrapper? = null
                if (response.body() != null) {
                    recieveRecieptModelWrapper = response.body()
                    when (recieveRecieptModelWrapper!!.statusCode) {
                        200 -> try {
                            if (response.body()!!.responseData.statusCode == 0) {
                                userDataList.clear()
                                // Replaces any earlier record, so the list always holds just the
                                // latest lookup.
                                userDataList.addAll(listOf(response.body()!!.responseData))
                                Log.e("11 Response:", response.body()!!.responseData.toString())

                                populateEtpList()
                            } else if (response.body()!!.responseData.statusCode == 1) {
                                Util.showLongToastPadded(applicationContext, resources.getString(R.string.msg_sync_data_not_found))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        409 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.msg_no_record_found))
                        else -> {
                            progressDialog.dismiss()
                            Log.e("11 log", "Error: data no found")
                            Util.showLongToastPadded(applicationContext, resources.getString(R.string.msg_no_record_found))
                        }
                    }
                } else {
                    Log.e("Log", "Error:   has failed to execute")
                }
            }
        })
    }

    /**
     * Uses districtId, talukaId, circleId and sajjaId, so onCreate must load them before calling
     * this. Division and subdivision ids come from preferences with "0" as default.
     */
    private fun loadOfficerDetails() {
        val sharedPreference = getSharedPreferences("user", MODE_PRIVATE)
        val divisionId: String = sharedPreference.getString("divisionid", "0")!!
        val subDivisionId: String = sharedPreference.getString("UserSubDivisionId", "0")!!
        progressDialog.show()
        val servInterface = ApiClient.createRetrofit(context, Util.getMasterUrl())
        val call = servInterface!!.create<ApiInterface>(ApiInterface::class.java).getLgdSajjaDetails(
            divisionId.toInt(),
            subDivisionId.toInt(),
            districtId,
            talukaId,
            circleId,
            sajjaId
        )
        call!!.enqueue(object : Callback<OfficerSajjaWraper?> {
            override fun onFailure(call: Call<OfficerSajjaWraper?>, t: Throwable) {
                progressDialog.dismiss()
                Log.e("11 log", t.toString())
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.msg_some_error_occurred_data))
            }

            override fun onResponse(call: Call<OfficerSajjaWraper?>, response: Response<OfficerSajjaWraper?>) {
                progressDialog.dismiss()
                if (response.body() != null) {
                    val loginWrapper = response.body()
                    when (loginWrapper!!.statusCode) {
                        200 -> {
                            try {
                                Log.e("11 Response:", response.body()!!.responseData.toString())

                                val binding = binding
                                // Only the first element of responseData is shown. If the list is
                                // empty, the index throws and is caught below, leaving the four
                                // fields unchanged.
                                binding.tvFifth.setText(loginWrapper.responseData[0].sdmName)
                                binding.tvThird.setText(loginWrapper.responseData[0].tlmName)
                                binding.tvBandit.setText(loginWrapper.responseData[0].dsmName)
                                binding.tvSecond.setText(loginWrapper.responseData[0].froName)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        else -> {
                            progressDialog.dismiss()
                            Log.e("11 log", "Error: data no found")
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.msg_no_result_found)
                            )
                        }
                    }
                } else {
                    Log.e("Log", "Error:   has failed to execute")
                }
            }
        })
    }

    /**
     * A new dialog is built each time, but it reuses the single etpAdapter, so ticks persist
     * between openings until they are cleared or the list is reset.
     */
    fun showEtpSelectionDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_select_etp)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not cancelable, so it closes only through OK, which applies the selection. Clear keeps
        // it open.
        dialog.setCancelable(false)
        val okTextView = dialog.findViewById<TextView>(R.id.okTextView)
        val clearTextView = dialog.findViewById<TextView>(R.id.clearTextView)
        rvInformation = dialog.findViewById(R.id.rvInformation)!!
        etpLayout = dialog.findViewById(R.id.etpLinearLayout)
        rvInformation.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvInformation.adapter = etpAdapter
        okTextView.setOnClickListener { view -> applySelection(dialog, view) }
        clearTextView.setOnClickListener { view -> clearQuantities(view) }
        dialog.show()
    }

    /**
     * After finishing, this always starts Dashboard with CLEAR_TOP, so leaving through finish,
     * including the toolbar back arrow, returns there.
     */
    override fun finish() {
        super.finish()
        val intent = Intent(this, Dashboard::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    /**
     * The adapters pass the tapped ModelImageUpload as the third argument. Only taps on the close
     * icon act, opening the delete confirmation for that item's list.
     */
    override fun onItemClick(position: Int, view: Any?, editOrDelete: Any?) {
        Log.e("11 ", editOrDelete.toString())
        val type = (editOrDelete as ModelImageUpload).position
        if ((view as View).id == R.id.imageViewClose) {
            showDeleteConfirm(position, type)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        // SMS capture result. It reads from photoFile instead of the returned intent because the
        // camera wrote to that file.
        if (requestCode == smsRequestCode) {
            when (resultCode) {
                RESULT_OK -> try {
                    try {
                        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    var encodedImage: String? = ""
                    try {
                        imagePath = photoFile?.absolutePath
                        try {
                            // Drops everything up to and including the first "/". For an absolute
                            // path such as "/storage/x.jpg" this gives "storage/x.jpg".
                            encodedImage = imagePath!!.substring(
                                imagePath!!.indexOf("/") + 1,
                                imagePath!!.length
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // decodeFile returns null for an unreadable file. A null bitmap makes the
                        // later watermark step fail, and the upload then stops with an error.
                        var imageBitmap: Bitmap? = BitmapFactory.decodeFile(imagePath)
                        try {
                            val ei = ExifInterface(imagePath!!)
                            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                            // Rotates the decoded bitmap to match the EXIF orientation tag.
                            // Flipped or undefined orientations are left as they are, and errors
                            // reading EXIF keep the unrotated bitmap.
                            when (orientation) {
                                ExifInterface.ORIENTATION_ROTATE_90 -> if (imageBitmap != null) {
                                    imageBitmap = TransformationUtils.rotateImage(imageBitmap, 90)
                                }

                                ExifInterface.ORIENTATION_ROTATE_180 -> if (imageBitmap != null) {
                                    imageBitmap = TransformationUtils.rotateImage(imageBitmap, 180)
                                }

                                ExifInterface.ORIENTATION_ROTATE_270 -> if (imageBitmap != null) {
                                    imageBitmap = TransformationUtils.rotateImage(imageBitmap, 270)
                                }

                                else -> {}
                            }
                        } catch (ex: Exception) {
                        }
                        val upload = ModelImageUpload()
                        upload.encodedImage = encodedImage
                        upload.position = 1
                        upload.extension = "0"
                        upload.uploaded = true
                        upload.fileName = imagePath
                        upload.mimeType = "0"
                        upload.tag = "0"
                        // The full decoded bitmap is kept in memory until upload, where it is
                        // watermarked and compressed.
                        upload.bitmap = imageBitmap
                        smsPhotos.add(upload)
                        smsPhotoAdapter.notifyDataSetChanged()
                        binding.rvInspection.visibility = View.VISIBLE
                    } catch (ex: Exception) {
                    }
                } catch (ex: Exception) {
                }

                RESULT_CANCELED -> {
                    if (imageReturnedIntent != null && imageReturnedIntent.resolveActivity(packageManager) != null) {
                        startActivityForResult(imageReturnedIntent, 1)
                    }
                }
            }
        } else if (requestCode == materialRequestCode) {
            when (resultCode) {
                RESULT_OK -> try {

                    var encodedImage: String? = ""
                    try {
                        imagePath = photoFile?.absolutePath
                        try {
                            encodedImage = imagePath!!.substring(
                                imagePath!!.indexOf("/") + 1,
                                imagePath!!.length
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        var imageBitmap: Bitmap? = BitmapFactory.decodeFile(imagePath)
                        try {
                            val ei = ExifInterface(imagePath!!)
                            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                            when (orientation) {
                                ExifInterface.ORIENTATION_ROTATE_90 -> if (imageBitmap != null) {
                                    imageBitmap = TransformationUtils.rotateImage(imageBitmap, 90)
                                }

                                ExifInterface.ORIENTATION_ROTATE_180 -> if (imageBitmap != null) {
                                    imageBitmap = TransformationUtils.rotateImage(imageBitmap, 180)
                                }

                                ExifInterface.ORIENTATION_ROTATE_270 -> if (imageBitmap != null) {
                                    imageBitmap = TransformationUtils.rotateImage(imageBitmap, 270)
                                }

                                else -> {}
                            }
                        } catch (ex: Exception) {
                        }
                        val upload = ModelImageUpload()
                        upload.encodedImage = encodedImage
                        upload.position = 2
                        upload.extension = "0"
                        upload.uploaded = true
                        upload.fileName = imagePath
                        upload.mimeType = "0"
                        upload.tag = "0"
                        upload.bitmap = imageBitmap
                        materialPhotos.add(upload)
                        materialPhotoAdapter.notifyDataSetChanged()
                        binding.rvcash.visibility = View.VISIBLE
                    } catch (ex: Exception) {
                    }
                } catch (ex: Exception) {
                }

                RESULT_CANCELED -> {
                    if (imageReturnedIntent != null && imageReturnedIntent.resolveActivity(packageManager) != null) {
                        startActivityForResult(imageReturnedIntent, 1)
                    }
                }
            }
        }
    }

    /**
     * The third radio button switches to mode 2, which shows the llThird and llSeventh sections.
     * The first switches back to mode 1. Each switch clears the form, so a record loaded in one
     * mode is never reused in the other.
     */
    fun onClickRadioButton(view: View) {
        if (view is RadioButton) {
            when (view.getId()) {
                R.id.thirdRadioButton -> if (view.isChecked) {
                    binding.llSecond.visibility = View.GONE
                    binding.llThird.visibility = View.VISIBLE
                    binding.llSeventh.visibility = View.VISIBLE
                    resetFormForType()
                    receiveType = 2
                }

                R.id.firstRadioButton -> if (view.isChecked) {
                    binding.llSecond.visibility = View.VISIBLE
                    binding.llThird.visibility = View.GONE
                    receiveType = 1
                    binding.llSeventh.visibility = View.GONE
                    resetFormForType()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Restores the pending camera file before anything else, pairing with onSaveInstanceState,
        // so a result delivered after recreation can still be read.
        photoFile = savedInstanceState?.getString("photo_file")?.let { File(it) }
        // Applied before inflating the layout so the inflated views pick up the saved locale.
        Util.applySavedLocale(this)
        binding = RecieveRecieptBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)


        binding.toolbar.setNavigationOnClickListener { view -> onNavigateBack(view) }

        progressDialog = ProgressDialogs.createProgressDialog(this)
        database = DataBase(this)
        val res: Cursor = database.findAllDistrictReports()
        if (res.count > 0) {
            res.moveToFirst()
            districtId = res.getInt(0)
        }
        res.close()

        var sharedPrefl = getSharedPreferences("Tal", MODE_PRIVATE)
        talukaId = sharedPrefl.getInt("taluka_details", 0)
        var sharedPreference = getSharedPreferences("user", MODE_PRIVATE)
        var circleId = sharedPreference.getString("UserCircleId", "0")
        // parseInt throws if the stored value is not an integer string. The default "0" gives 0
        // when the key is absent.
        this.circleId = Integer.parseInt(circleId!!)
        var sajjaId = sharedPreference.getString("UserSajjaId", "0")
        this.sajjaId = Integer.parseInt(sajjaId!!)

        val sharedPreferencesEmpCode = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = sharedPreferencesEmpCode.getString("user_id", "").toString()

        iconView = findViewById(R.id.settingIcon)
        val typeface = Typeface.createFromAsset(assets, "fontawesome-webfont.ttf")
        iconView.typeface = typeface

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CAMERA, requestCameraCode)
        }

        val preferences = getSharedPreferences("STORAGE", MODE_PRIVATE)
        informationValue = preferences.getString("Information", "")

        val preferencesUserType = getSharedPreferences("USER_TYPE", MODE_PRIVATE)
        userType = preferencesUserType.getString("User_Type", "")

        val preferencesTokenId = getSharedPreferences("SESSION", MODE_PRIVATE)
        tokenId = preferencesTokenId.getString("token_Id", "")

        binding.rvInspection.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        binding.rvcash.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        smsPhotoAdapter = AttachImageAdapter(smsPhotos, this)
        binding.rvInspection.adapter = smsPhotoAdapter
        binding.rvInspection.isNestedScrollingEnabled = false

        materialPhotoAdapter = AttachImageAdapter(materialPhotos, this)
        binding.rvcash.adapter = materialPhotoAdapter
        binding.rvcash.isNestedScrollingEnabled = false

        // Officer details are requested only after the ids above are loaded, since the request
        // sends them.
        if (Util.isNetworkAvailable(this)) {
            loadOfficerDetails()
        } else {
            ApplicationConstants.showNoInternetDialog(this)
        }

        iconView.setOnClickListener { view -> openBeneficiaryHistory(view) }
        binding.tvFourth.setOnClickListener { view -> onSelectEtpClick(view) }
        binding.fourthButton.setOnClickListener { view -> addSmsPhoto(view) }
        binding.fifthButton.setOnClickListener { view -> addMaterialPhoto(view) }
        binding.firstButton.setOnClickListener { view -> searchByAadhar(view) }
        binding.secondButton.setOnClickListener { view -> searchByConsumerNo(view) }
        binding.llTen.setOnClickListener { view -> onViewUserInfo(view) }
        binding.llFourth.setOnClickListener { view -> onResetClick(view) }
        binding.sixthButton.setOnClickListener { view -> onSubmitClick(view) }

        // Coordinates are read once here and reused for every watermark taken during this screen's
        // life. When location cannot be read, they stay 0.0 and the code may call
        // gpsTracker.enableLocation to prompt for the provider.
        gpsTracker = GPSTracker(this)
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.refreshLatitude()!!
            longitude = gpsTracker.refreshLongitude()!!
        } else {
            if (!gpsTracker.hasGpsProvider(this)) {
                Util.showLongToastPlain(applicationContext, getString(R.string.label_gps_provider_not_available))
            }
            val manager: LocationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker.hasGpsProvider(this)) {
                    gpsTracker.enableLocation(this, context)
                }
            }
        }


    }

    /**
     * Saves only the camera file path, which is the one value onCreate restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photoFile?.let { outState.putString("photo_file", it.absolutePath) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Sends the back key to onBackPressed and consumes the event. Other keys fall through to
        // the default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    onBackPressed()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty permissions array is ignored. Otherwise the outcome is read from the current
        // permission state of the first entry, not from grantResults.
        if (permissions.isEmpty()) return
        val hasPermission = ContextCompat.checkSelfPermission(this, permissions[0])
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            Util.showLongToastPlain(applicationContext, "" + getString(R.string.label_permission_granted));
        } else {
            Util.showLongToastPlain(applicationContext, "" + getString(R.string.msg_permission_not_granted));
        }
    }
}
