package com.talnono.etp.billing_agent

import android.content.res.Configuration
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.NonScrollListView
import com.talnono.etp.utility.Util
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import pl.peltatro.searchablespinner.SearchableSpinner

class Invoice : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var attemptCount: Int = 0
    private var blockIndex: Int = 0
    private var isTown: Int = 0
    private var errorCode: Int = 0
    private var districtId: Int = 0
    private var talukaId: Int = 0
    private var villageId: Int = 0
    private var columnCount: Int = 0
    private var itemCount2: Int = 0
    private var materialId: Int = 0
    private var ownerId: Int = 0
    private var draftCount: Int = 0
    private var townId: Int = 0
    private var brassFlag: Int = 0
    private var quantity: Double = 0.0
    private var totalAmount: Double = 0.0
    private var longitude2: Double = 0.0
    private lateinit var binding: CreateInvoiceActivityBinding
    private var gpsTracker: GPSTracker? = null
    private lateinit var buttonContainer: LinearLayout
    private lateinit var layoutDetails: LinearLayout
    private lateinit var chequeLayout: LinearLayout
    private lateinit var bankLayout: LinearLayout
    private lateinit var creditLayout: LinearLayout
    private lateinit var cameraLayout: LinearLayout
    private lateinit var layoutOwner2: LinearLayout
    private lateinit var addItemLayout: LinearLayout
    private lateinit var dateLayout: LinearLayout
    private lateinit var consumerLayout: LinearLayout
    private lateinit var itemListView: NonScrollListView
    private lateinit var cardView: CardView
    private lateinit var cancelButton: Button
    private lateinit var submitButton: Button
    private lateinit var buttonPrevious: Button
    private lateinit var addButton: Button
    private lateinit var cameraButton: ImageButton
    private lateinit var stateSpinner: Spinner
    private lateinit var districtSpinner: Spinner
    private lateinit var typeSpinner: Spinner
    private lateinit var seriesSpinner: Spinner
    private lateinit var numberSpinner: Spinner
    private lateinit var searchableSpinner: SearchableSpinner
    private lateinit var editTextRemarks: EditText
    private lateinit var amountField: EditText
    private lateinit var capacityField: EditText
    private lateinit var dateInput: EditText
    private lateinit var addressInput: EditText
    private lateinit var driverInput: EditText
    private lateinit var amountInput: EditText
    private lateinit var driverMobileInput: EditText
    private lateinit var stateInput: EditText
    private lateinit var addressEditText: EditText
    private lateinit var districtInput: EditText
    private lateinit var oldStateInput: EditText
    private lateinit var oldNumberInput: EditText
    private lateinit var balanceText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var amountText: TextView
    private lateinit var weightText: TextView
    private lateinit var capacityView: TextView
    private lateinit var ownerNameView: TextView
    private lateinit var ownerMobileView: TextView
    private lateinit var repeatLabel: TextView
    private lateinit var loadingText: TextView
    private lateinit var typeRadioGroup: RadioGroup
    private lateinit var paymentGroup: RadioGroup
    private lateinit var newVehicleRadio: RadioButton
    private lateinit var oldVehicleRadio: RadioButton
    private lateinit var creditRadio: RadioButton
    private lateinit var cardRadio: RadioButton
    private lateinit var discountSpinnerView: RadioButton
    private lateinit var selectedItems: ArrayList<String>
    private lateinit var imageUploads: ArrayList<ModelImageUpload>
    private var imageFile: File? = null
    private lateinit var censusDetailsUrl: String
    private lateinit var barcodeList: String
    private lateinit var imagePath: String
    private lateinit var status: String
    private lateinit var censusType: String
    private lateinit var paperlessFlag: String
    private val coarseLocationTag: String
    private lateinit var plotId: String
    private lateinit var userId: String
    private lateinit var collapseState: String
    private lateinit var itemList: ArrayList<Any>
    private lateinit var etpForList: ArrayList<Any>
    private lateinit var consumerId: String
    private lateinit var approvalStatus: String
    private lateinit var consumerName: String
    private lateinit var bankName: String
    private lateinit var driverName: String
    private lateinit var auxiliaryValue: String
    private lateinit var driverMobile: String
    private lateinit var defaultRate: String
    private lateinit var labourName: String
    private lateinit var appId: String
    private val defaultText: String
    private fun resetForm() {
        layoutDetails.visibility = View.GONE
        buttonContainer.visibility = View.GONE
        typeSpinner.isEnabled = false
        paymentGroup.isEnabled = true
        oldVehicleRadio.isEnabled = true
        newVehicleRadio.isEnabled = true
        binding.imageView24.visibility = View.VISIBLE
        binding.imageView25.visibility = View.VISIBLE
        binding.imageView20.visibility = View.GONE
        binding.imageView21.visibility = View.GONE
        binding.relativeLayout79.isEnabled = false
        binding.relativeLayout80.isEnabled = false
        buttonPrevious.isEnabled = true
        stateInput.isEnabled = true
        districtInput.isEnabled = true
        editTextRemarks.isEnabled = true
        addressEditText.isEnabled = true
        oldStateInput.isEnabled = true
        oldNumberInput.isEnabled = true
        addButton.isEnabled = true
        amountInput.setText("")
        amountInput.isEnabled = true
        itemListView.isEnabled = true
        // The list adapter is rebuilt after clearing so the list reflects the empty selection.
        selectedItems.clear()
        val attemptCount2 = adapter()
        itemListView.adapter = attemptCount2
        amountField.isEnabled = true
        capacityField.isEnabled = true
        dateInput.isEnabled = true
        addressInput.isEnabled = true
        itemListView.visibility = View.GONE
        cardView.visibility = View.GONE
        descriptionText.visibility = View.GONE
        balanceText.visibility = View.GONE
        repeatLabel.visibility = View.GONE
        cancelButton.visibility = View.GONE
        cancelButton.isEnabled = true
        capacityField.setText("")
        dateInput.setText("")
        addressInput.setText("")
        ownerMobileView.text = ""
        driverInput.setText("")
        driverMobileInput.setText("")
        ownerNameView.text = ""
        capacityView.text = ""
        descriptionText.text = ""
        weightText.text = ""
        amountText.text = ""
        // itemCount2 back to 0 blocks saveInvoice from sending until a vehicle is chosen again.
        itemCount2 = 0
        columnCount = 0
        binding.relativeLayout79.isEnabled = false
        binding.relativeLayout80.isEnabled = false
        // Exactly two entries keep indexes 0 and 1 valid for the front and side paths read in
        // saveInvoice.
        val modelImageUpload2 = ModelImageUpload()
        imageUploads.clear()
        imageUploads.add(modelImageUpload2)
        imageUploads.add(modelImageUpload2)
        amountField.setText("")
        driverMobileInput.isEnabled = true
        attemptCount = 0
        loadingText.clearAnimation()
        loadingText.text = ""
        layoutOwner2.visibility = View.GONE
        loadingText.visibility = View.GONE
        // Submit stays disabled after a reset until the form is filled again.
        submitButton.isEnabled = false
        findViewById<TextView>(R.id.title).text = ""
        cameraButton.visibility = View.GONE
        // In "Online" status every input and spinner stays locked and submit is disabled.
        // Otherwise they are re-enabled and card becomes the default payment.
        if (status == "Online") {
            submitButton.isEnabled = false
            amountInput.isEnabled = false
            amountField.isEnabled = false
            capacityField.isEnabled = false
            dateInput.isEnabled = false
            addressInput.isEnabled = false
            addButton.isEnabled = false
            discountSpinnerView.isEnabled = false
            cardRadio.isEnabled = false
            creditRadio.isEnabled = false
            stateSpinner.isEnabled = false
            districtSpinner.isEnabled = false
            binding.spinner93.isEnabled = false
            seriesSpinner.isEnabled = false
            numberSpinner.isEnabled = false
            searchableSpinner.isEnabled = false
            seriesSpinner.setSelection(0)
            districtSpinner.setSelection(0)
            binding.spinner93.setSelection(0)
        } else {
            cardRadio.isEnabled = true
            seriesSpinner.setSelection(0)
            districtSpinner.setSelection(0)
            seriesSpinner.isEnabled = true
            numberSpinner.isEnabled = true
            districtSpinner.isEnabled = true
            binding.spinner93.isEnabled = true
            stateSpinner.isEnabled = true
            creditRadio.isEnabled = true
            searchableSpinner.isEnabled = true
            binding.spinner93.setSelection(0)
            cardRadio.isChecked = true
            discountSpinnerView.isEnabled = true
        }
        // draftCount 1 hides the discount option and 0 shows it. 2 selects it and hides
        // payment-related layouts. Any other value leaves these visibilities as they were.
        val i: Int = draftCount
        if (i == 1) {
            discountSpinnerView.visibility = View.GONE
            cardRadio.isChecked = true
            creditLayout.visibility = View.VISIBLE
        } else if (i == 0) {
            discountSpinnerView.visibility = View.VISIBLE
            cardRadio.isChecked = true
            creditLayout.visibility = View.VISIBLE
        } else if (i == 2) {
            discountSpinnerView.isChecked = true
            typeRadioGroup.visibility = View.GONE
            addItemLayout.visibility = View.VISIBLE
            bankLayout.visibility = View.GONE
            creditLayout.visibility = View.GONE
            cameraLayout.visibility = View.GONE
            chequeLayout.visibility = View.GONE
        }
    }
    private fun saveInvoice() {
        try {
            // The dialog is shown before validation, and the branches that skip the request do not
            // dismiss it here.
            loadingDialog().show()
            val url: String = defaultText
            // With neither card nor credit checked, district and taluka are sent as 0.
            if (!cardRadio.isChecked && !creditRadio.isChecked) {
                talukaId = 0
                districtId = 0
            }
            // Credit needs a village. Without one, errorCode is set to 4 and no request is made.
            if (creditRadio.isChecked && this.villageId == 0) {
                errorCode = 4
            } else if (itemCount2 > 0) {
                // d2 is shared with the response handler as a mutable holder.
                val d2 = Ref.DoubleRef()
                blockIndex = 0
                var paperless: String
                var totalQuantity: String
                // Paperless "1" is sent only when paperlessFlag is exactly "true". Quantity is
                // sent only for "true", or for "false" with brassFlag 2 (e.g. 3.5 gives "3.5").
                // Every other case sends "0"/"0".
                if (paperlessFlag == "false") {
                    val brass: Int = brassFlag
                    if (brass == 1) {
                        paperless = "0"
                        totalQuantity = "0"
                    } else if (brass == 2) {
                        totalQuantity = "" + quantity
                        paperless = "0"
                    } else {
                        paperless = "0"
                        totalQuantity = "0"
                    }
                } else if (paperlessFlag == "true") {
                    totalQuantity = "" + quantity
                    paperless = "1"
                } else {
                    paperless = "0"
                    totalQuantity = "0"
                }
                barcodeList = ""
                try {
                    val i: Int = this.selectedItems.size
                    for (i2 in 0 until i) {
                        // Every barcode gets a trailing comma, e.g. ["A","B"] gives "A,B,". An
                        // empty selection gives "".
                        barcodeList += "${selectedItems[i2]},"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // totalAmount and longitude2 hold the capture position here. The last known fix is
                // tried first, then the GPS tracker. If both give latitude <= 0, permission is
                // requested, but the request below still goes out with that value.
                totalAmount = Util.lastLatitude
                val d = this.totalAmount
                longitude2 = Util.lastLongitude
                if (d <= 0.0) {
                    totalAmount = gpsTracker!!.latitude
                    longitude2 = gpsTracker!!.longitude
                    if (totalAmount <= 0.0) {
                        requestLocationPermission()
                    }
                }
                // Receiver flag "4" sends the consumer mobile and name as empty strings.
                if (defaultRate == "4") {
                    bankName = ""
                    consumerName = ""
                }
                val hashMap: MutableMap<String, String> = HashMap()
                hashMap["plotid"] = plotId
                hashMap["ownerid"] = "" + this.ownerId
                hashMap["VehicleId"] = "" + itemCount2
                hashMap["Materialid"] = "" + materialId
                hashMap["Barcode"] = barcodeList
                hashMap["userid"] = "" + userId
                hashMap["clat"] = "" + totalAmount
                hashMap["clong"] = "" + longitude2
                hashMap["driverName"] = driverName
                hashMap["driverMob"] = "" + driverMobile
                hashMap["C_DistrictId"] = "" + this.districtId
                hashMap["IsTown"] = "" + this.isTown
                hashMap["C_TalukaId"] = "" + this.talukaId
                hashMap["Quantity"] = totalQuantity
                hashMap["IsPaperless"] = paperless
                hashMap["ConsumerMobileNo"] = bankName
                hashMap["ConsumerName"] = consumerName
                hashMap["BrassFlag"] = "" + brassFlag
                // CensusId carries the village id when isTown is 0, otherwise the town id.
                if (this.isTown == 0) {
                    hashMap["CensusId"] = "" + this.villageId
                } else {
                    hashMap["CensusId"] = "" + this.townId
                }
                hashMap["AppId"] = appId
                hashMap["ReceiverFlagId"] = defaultRate
                hashMap["ReceiverPlotId"] = "" + approvalStatus
                hashMap["CAddress"] = "" + auxiliaryValue
                // Slots 0 and 1 are the front and side images. A null path becomes "". If either
                // slot is missing, both paths are sent empty.
                try {
                    val path1 = imageUploads[0].filePath
                    hashMap["VehicleFront_ImagePath"] = path1 ?: ""
                    val path2 = imageUploads[1].filePath
                    hashMap["VehicleSide_ImagePath"] = path2 ?: ""
                } catch (ex: Exception) {
                    hashMap["VehicleFront_ImagePath"] = ""
                    hashMap["VehicleSide_ImagePath"] = ""
                }
                Log.e("params is", "" + hashMap)
                val mStringRequest = object : StringRequest(
                    Request.Method.POST,
                    url,
                    Response.Listener<String> { s5 -> handleInvoiceResponse(this@Invoice, d2, s5) },
                    Response.ErrorListener { volleyError -> handleVolleyError(this@Invoice, volleyError) }
                ) {
                    // The map is sent as the form-encoded POST body.
                    override fun getParams(): Map<String, String> {
                        return hashMap
                    }
                }
                // 30 s timeout with zero retries, so a slow invoice POST is never sent twice by
                // Volley itself.
                mStringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1.0f))
                // A new request queue is created on every save.
                Volley.newRequestQueue(applicationContext).add(mStringRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @Throws(IOException::class)
    private fun createImageFile(needOrientationCorrection: Boolean): File? {
        // Cleared first so that if createTempFile throws IOException, imageFile stays null.
        // imagePath keeps its earlier value in that case.
        imageFile = null
        val language = "en"
        val locale = Locale(language)
        // This changes the default locale for the whole process, not just this file name.
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.locale = locale
        // The English locale keeps the timestamp digits ASCII whatever the device language.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        // The random suffix added by createTempFile keeps two captures taken in the same second
        // from sharing a name. getExternalFilesDir is app-specific storage. If it returns null,
        // createTempFile falls back to the system temp directory.
        val createTempFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        imageFile = createTempFile
        imagePath = createTempFile.absolutePath
        return imageFile
    }
}
