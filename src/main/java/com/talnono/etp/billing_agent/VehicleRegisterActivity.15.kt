package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.CountDownTimer
import android.provider.OpenableColumns
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.model.ImageProvider
import com.app.imagepickerlibrary.model.PickerType
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.Util

class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener, ImagePickerResultListener, AdapterView.OnItemSelectedListener {
    private var attemptCount = 0
    private var newState: String? = null
    private var district: String? = null
    lateinit var districtOptions: Array<String>
    private var newSeries: String? = null
    private var newNumber: String? = null
    private var bhPrefix: String? = null
    private var bhNumber: String? = null
    private var engineNumber: String? = null
    private var imagePickerMode = 0
    private lateinit var binding: ActivityVehicleRegisterBinding
    private var countDownTimer: CountDownTimer? = null
    private var vehicleId = 0
    lateinit var progressDialog: Dialog
    private var columnIndex = 0
    private var selectedIndex = 0
    private var loaded = false
    private var isEditMode = false
    private var capacity2 = 0
    private var errorCount3 = 0
    private var cropHeight = 0
    private var imageUploads = ArrayList<Any>()
    private var vehicleCategory = ""
    private var ownerName: String? = ""
    private var categoryId = "0"
    private var isNew = "i"
    private var ownerFatherName = ""
    private var remarks: String? = ""
    private var ownerEmail = ""
    private var ownerAddress = ""
    private var vehicleModel = ""
    private var vehicleType: String? = ""
    private var challanNumber = ""
    private var challanAmount = ""
    private var registrationDate = ""
    private var driverNameInput = ""
    private var permitNumber = ""
    private var insuranceDate = ""
    private var currentStep = 1
    private var imageList = ArrayList<Any>()
    private var captureTag = ""
    private var documentList3 = ArrayList<Any>()
    private var attachmentList = ArrayList<Any>()
    private val attachments = ArrayList<Any>()
    private var previewList = ArrayList<Any>()
    private var uploadList = ArrayList<Any>()
    private lateinit var pickerOptions: PickerOptions
    private var driverNameKey: String? = null
    private var driverPhoneKey: String? = null
    private var cachedId: Int? = null
    private var errorList = ArrayList<Any>()
    private var photoResults = ArrayList<Any>()

    val pendingImages: ArrayList<Any>
        get() = errorList

    val documentList: ArrayList<Any>
        get() = documentList3

    val photoList2: ArrayList<Any>
        get() = imageUploads

    val attachmentList2: ArrayList<Any>
        get() = attachmentList

    val selectedImages: ArrayList<Any>
        get() = photoResults

    /**
     * Switches only the picker type, keeping the other options in the copy, then opens the picker.
     * NONE leaves the options unchanged and opens nothing.
     */
    override fun k(provider: ImageProvider) {
        when (provider) {
            ImageProvider.CAMERA -> {
                pickerOptions = pickerOptions.copy(pickerType = PickerType.CAMERA)
                launchImagePicker()
            }

            ImageProvider.GALLERY -> {
                pickerOptions = pickerOptions.copy(pickerType = PickerType.GALLERY)
                launchImagePicker()
            }

            ImageProvider.NONE -> {}
        }
    }

    // Writes the given text centred near the bottom edge of a mutable copy of the bitmap.
    fun drawTextToBitmap(gContext: Context, bitmap: Bitmap?, gText: String): Bitmap {
        val resources: Resources = gContext.resources
        val scale = resources.displayMetrics.density
        // A null bitmap throws here instead of returning an unchanged image.
        val bitmapConfig = bitmap!!.config
        // The copy is made mutable because Canvas can only draw into a mutable bitmap. When the
        // source reports no config, ARGB_8888 is used.
        val newBitmap = bitmap.copy(bitmapConfig ?: Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(newBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(252, 252, 252)
        // 5 dp converted to pixels and truncated, e.g. density 2.75 gives 13.75, stored as 13f.
        paint.textSize = (5 * scale).toInt().toFloat()
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE)
        val bounds = Rect()
        paint.getTextBounds(gText, 0, gText.length, bounds)
        // Horizontal centring. Text wider than the bitmap gives a negative x and is clipped on
        // both sides.
        val x = (newBitmap.width - bounds.width()) / 2
        // This is the text baseline, 10 px above the bottom edge, so descenders can reach the
        // lower rows.
        val y = newBitmap.height - 10
        canvas.drawText(gText, x.toFloat(), y.toFloat(), paint)
        return newBitmap
    }

    /**
     * Throws if the resolver returns no cursor or the row has no display name, so this is only for
     * URIs that expose OpenableColumns.
     */
    fun Uri.getFileName(context: Context): String {
        val returnCursor: Cursor? = context.contentResolver.query(this, null, null, null, null)
        val nameIndex = returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        // The result of moveToFirst is not checked. An empty cursor makes the following read fail.
        returnCursor?.moveToFirst()
        val name = returnCursor?.getString(nameIndex!!)
        returnCursor?.close()
        return name!!
    }

    fun setUploadCount(count: Int) {
        selectedIndex = count
    }

    fun setChassisNo(data: String?) {
        driverNameKey = data
    }

    fun getChassisNo(): String? {
        return driverNameKey
    }

    fun setVehicleType(vehicleType2: String?) {
        vehicleType = vehicleType2
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun getVehicleModel(): String {
        return vehicleModel
    }

    fun getOwnerName(): String? {
        return ownerName
    }

    fun getRemarks(): String? {
        return remarks
    }

    fun setRemarks(data: String?) {
        remarks = data
    }

    fun getChallanNumber(): String {
        return challanNumber
    }

    fun getChallanAmount(): String {
        return challanAmount
    }

    fun setPhotoCount(count: Int) {
        capacity2 = count
    }

    fun setErrorCount(count:Int) {
        errorCount3 = count
    }

    fun getImageCount(): Int {
        return columnIndex
    }

    fun setStepIndex(stepIndex: Int) {
        attemptCount = stepIndex
    }

    fun setPageIndex(pageIndex: Int) {
        cropHeight = pageIndex
    }

    fun getCachedId(): Int? {
        return cachedId
    }

    fun setSubmitting(submitting: Boolean) {
        isEditMode = submitting
    }

    fun getVehicleCategory(): String {
        return vehicleCategory
    }

    fun setVehicleCategory(category: String) {
        vehicleCategory = category
    }

    fun setSubmitStep(change: Int) {
        imagePickerMode = change
    }

    fun getRegistrationDate(): String {
        return registrationDate
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes by the caller show up here.
     */
    fun setUploadList(provider: ArrayList<Any>) {
        uploadList = provider
    }

    /**
     * Like setUploadList, this stores the caller's list reference.
     */
    fun setPreviewList(uploadList: ArrayList<Any>) {
        previewList = uploadList
    }

    fun getInsuranceDate(): String {
        return insuranceDate
    }

    fun setDetailsLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    /**
     * Backed by driverPhoneKey, which resetForm3 clears to an empty string.
     */
    fun getFitnessDate(): String? {
        return driverPhoneKey
    }

    fun getPermitNumber(): String {
        return permitNumber
    }

    fun getCategoryId(): String {
        return categoryId
    }

    fun getRtoCode(): String? {
        return district
    }

    fun getOwnerAddress(): String {
        return ownerAddress
    }

    fun getOwnerEmail(): String {
        return ownerEmail
    }

    fun setFitnessDate(data1: String?) {
        driverPhoneKey = data1
    }

    fun getVehicleNumber(): String? {
        return newNumber
    }

    fun setOwnerName(personName: String?) {
        ownerName = personName
    }

    fun getBhNumber(): String? {
        return bhNumber
    }

    fun getBhPrefix(): String? {
        return bhPrefix
    }

    fun setIsNew(data: String) {
        isNew = data
    }

    fun getEngineNumber(): String? {
        return engineNumber
    }

    fun setSaveMode(change:Int) {
        vehicleId = change
    }

    fun setCaptureTag(data: String) {
        captureTag = data
    }

    fun getSeriesLetters(): String? {
        return newSeries
    }

    fun getStateCode(): String? {
        return newState
    }

    fun getOwnerFatherName(): String {
        return ownerFatherName
    }

    /**
     * Returns vehicleId, which resetForm3 resets to 0.
     */
    fun getSaveMode(): Int {
        return vehicleId
    }

    fun getImageList(): ArrayList<Any> {
        return imageList
    }

    fun getCaptureTag(): String {
        return captureTag
    }

    // Clears the form, then validates the entered vehicle number and looks it up when it is valid.
    private fun resetForm3() {
        // Cancelled before the reset so a running timer cannot act on the cleared form.
        countDownTimer?.cancel()
        vehicleId = 0
        columnIndex = 0
        capacity2 = 0
        errorCount3 = 0
        attemptCount = 0
        cropHeight = 0
        // These become empty strings, not null, so their getters return "" after a reset.
        driverNameKey = ""
        driverPhoneKey = ""
        imagePickerMode = 0
        binding.editText5.setText("")
        binding.editText22.setText("")
        binding.editText6.setText("")
        binding.editText7.setText("")
        attachments.clear()
        binding.editText9.setText("")
        binding.editText21.setText("")
        binding.editText18.setText("")
        binding.editText17.setText("")
        binding.editText1.setText("")
        binding.editText16.setText("")
        binding.editText19.setText("")
        binding.editText20.setText("")
        binding.imageView4.visibility = View.VISIBLE
        binding.imageView5.visibility = View.VISIBLE
        binding.imageView6.visibility = View.VISIBLE
        binding.imageView1.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        binding.imageView3.visibility = View.GONE
        binding.imageView1.setImageBitmap(null)
        binding.imageView2.setImageBitmap(null)
        binding.imageView3.setImageBitmap(null)
        binding.linearLayout18.visibility = View.GONE
        Util.hideKeyboard(this)
        // If neither radio button is checked, the form is still cleared, but no validation or
        // lookup happens.
        if (binding.radioButton2.isChecked) {
            currentStep = 2
            bhPrefix = binding.editText13.text.toString()
            bhNumber = binding.editText12.text.toString()
            // For this series the combined number is set before validation, so it is updated even
            // when the toast rejects the input.
            driverNameInput = bhPrefix + bhNumber
            // The prefix must be exactly 3 characters and the number at least 4, excluding "0000".
            // For example "22B" with "1234" passes, while "22B" with "0000" does not.
            if (bhPrefix!!.length != 3 || bhNumber!!.length < 4 || bhPrefix == "" || bhNumber == "" || bhNumber == "0000") Util.showShortToastColored(this, getString(R.string.check_rto_series)) else {
                // State, district and series are emptied so their getters do not return values
                // from an earlier regular-format entry.
                newState = ""
                district = ""
                newSeries = ""
                if (Util.isNetworkAvailable(applicationContext)) fetchVehicleDetails() else Util.showShortToastColored(this, getString(R.string.check_internet))
            }
        }
        else if (binding.radioButton1.isChecked) {
            currentStep = 1
            newState = binding.editText15.text.toString()
            district = binding.editText10.text.toString()
            newSeries = binding.editText14.text.toString()
            newNumber = binding.editText11.text.toString()

            // State and district must each be 2 characters and the number exactly 4, excluding
            // "0000". The series is not checked and may be empty.
            if (newState!!.length != 2 || district!!.length != 2 || newNumber!!.length != 4 || newState == "" || district == "" || newNumber == "" || newNumber == "0000") Util.showShortToastColored(this, getString(R.string.check_rto_series))
            else {
                // Example: "MH" + "12" + "AB" + "1234" gives "MH12AB1234". With an empty series
                // this gives "MH121234".
                driverNameInput = newState + district + newSeries + newNumber
                // BH fields are emptied so a previous BH entry does not carry over into this
                // lookup.
                bhPrefix = ""
                bhNumber = ""
                if (Util.isNetworkAvailable(applicationContext)) fetchVehicleDetails() else Util.showShortToastColored(this, getString(R.string.check_internet))
            }
        }
    }

}
