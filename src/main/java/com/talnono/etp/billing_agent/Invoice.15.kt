package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.location.LocationManager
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
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.NonScrollListView
import com.talnono.etp.utility.Util
import java.io.File
import pl.peltatro.searchablespinner.SearchableSpinner

// Invoice activity: holds the form's views, locks the form, resets it to a blank state
// and exposes the form's state through accessors.
class Invoice : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    private lateinit var binding: CreateInvoiceActivityBinding
    private lateinit var imageFile: File
    private lateinit var oldVehicleRadio: RadioButton
    private lateinit var newVehicleRadio: RadioButton
    private lateinit var buttonCancel: Button
    private lateinit var dateValueView: TextView
    private lateinit var buttonPrevious: Button
    private lateinit var cancelButton: Button
    private lateinit var capacityView: TextView
    private lateinit var weightText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var repeatLabel: TextView
    private lateinit var loadingText: TextView
    private lateinit var balanceText: TextView
    private lateinit var rateLabel: TextView
    private lateinit var typeRadioGroup: RadioGroup
    lateinit var progressDialog: Dialog
    private lateinit var crusherNameView: TextView
    private lateinit var ownerNameView: TextView
    private lateinit var ownerMobileView: TextView
    private lateinit var infoText: TextView
    private lateinit var resultText: TextView
    private lateinit var editTextRemarks: EditText
    private lateinit var oldNumberInput: EditText
    private lateinit var alertDialog: Dialog
    private lateinit var approvalStatus: String
    private var selectedItems = ArrayList<Any>()
    private var codeList = ArrayList<Any>()
    private lateinit var displayedAppsJson: String
    private lateinit var invoiceType: String
    private lateinit var imagePath: String

    private lateinit var status: String
    private var columnCount = 0
    private var attemptCount = 0
    private lateinit var mobileNumber: String
    private var materialId = 0
    private lateinit var qrCodeData: String
    private var itemCount2 = 0
    private lateinit var buyerName: String
    private lateinit var context: Context
    private lateinit var gpsTracker: GPSTracker
    private var currentStep = 0

    private var categoryOptions = ArrayList<Any>()

    private var listIndex = 0

    private lateinit var appId: String

    private var brassFlag = 0
    private lateinit var billNo: String

    private var cityList = ArrayList<Any>()
    private var buyerList = ArrayList<Any>()

    private var talukaList = ArrayList<Any>()
    private lateinit var customValue: String

    private lateinit var stateInput: EditText
    private lateinit var stateSpinner: Spinner
    private lateinit var districtInput: EditText
    private lateinit var dateInput: EditText
    private lateinit var ownerName2: String

    private lateinit var discountSpinnerView: RadioButton
    private lateinit var addressEditText: EditText
    private lateinit var cameraButton: ImageButton
    private lateinit var cardRadio: RadioButton
    private lateinit var creditRadio: RadioButton
    private lateinit var paymentGroup: RadioGroup
    private lateinit var itemListView: NonScrollListView
    private lateinit var driverInput: EditText
    private lateinit var driverMobileInput: EditText
    private lateinit var searchableSpinner: SearchableSpinner
    private lateinit var districtSpinner: Spinner

    private lateinit var numberSpinner: Spinner
    private lateinit var capacityField: EditText
    private lateinit var seriesSpinner: Spinner
    private lateinit var amountInput: EditText

    private lateinit var amountField: EditText

    private lateinit var amountText: TextView

    private lateinit var cameraPath: String

    private lateinit var typeSpinner: Spinner

    private lateinit var oldStateInput: EditText
    private lateinit var addressInput: EditText

    private lateinit var imageUploads: ArrayList<ModelImageUpload>


    private lateinit var typeSpinner2: Spinner
    private lateinit var layoutAmount: LinearLayout
    private lateinit var creditLayout: LinearLayout
    private lateinit var bankLayout: LinearLayout
    private lateinit var chequeLayout: LinearLayout
    private lateinit var cameraLayout: LinearLayout
    private lateinit var layoutDetails: LinearLayout
    private lateinit var addressLayout: LinearLayout

    private lateinit var layoutOwner2: LinearLayout
    private lateinit var buttonContainer: LinearLayout
    private lateinit var addItemLayout: LinearLayout
    private lateinit var addButton: Button
    private lateinit var cardView: CardView
    private lateinit var submitButton: Button


    /**
     * These accessors read lateinit fields, so calling one before its field is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun getDisplayedApps(): ArrayList<Any> {
        return selectedItems
    }

    fun getSelectedItems(): ArrayList<Any> {
        return talukaList
    }

    fun getAmountInput(): EditText {
        return amountInput

    }

    fun getProductList(): ArrayList<Any> {
        return codeList
    }

    fun getImageList(): ArrayList<ModelImageUpload> {
        return imageUploads

    }

    /**
     * Writes brassFlag, the same value resetForm2 sets back to 0.
     */
    fun setSelectedPosition(i: Int) {
        brassFlag = i
    }

    fun getSelectedPosition(): Int {
        return brassFlag
    }

    /**
     * Declared nullable, but the lateinit field never yields null; an unassigned field throws
     * instead.
     */
    fun getContext(): Context? {
        return context
    }

    fun getPreviewButton(): Button? {
        return buttonPrevious

    }

    fun getSummaryCard(): CardView {
        return cardView
    }

    fun getItemListView(): NonScrollListView {
        return itemListView
    }

    fun getClearImageButton(): ImageButton? {
        return cameraButton

    }

    fun getAlertDialog(): Dialog {
        return alertDialog
    }

    fun getListIndex(): Int {
        return listIndex
    }

    /**
     * Disables the form's inputs and shows buttonCancel; driverInput is not in this list and keeps
     * its current state.
     */
    fun lockFields() {
        typeSpinner2.setEnabled(false)
        rateLabel.setEnabled(false)
        stateSpinner.setEnabled(false)
        districtSpinner.setEnabled(false)
        seriesSpinner.setEnabled(false)
        numberSpinner.setEnabled(false)
        searchableSpinner.setEnabled(false)
        binding.spinner93.setEnabled(false)
        cardRadio.setEnabled(false)
        creditRadio.setEnabled(false)
        discountSpinnerView.setEnabled(false)
        // INVISIBLE keeps the button's layout space; resetForm2 hides it with GONE instead.
        cameraButton.visibility = View.INVISIBLE
        typeSpinner.setEnabled(false)
        paymentGroup.setEnabled(false)
        oldVehicleRadio.setEnabled(false)
        newVehicleRadio.setEnabled(false)
        cancelButton.setEnabled(false)
        stateInput.setEnabled(false)
        districtInput.setEnabled(false)
        editTextRemarks.setEnabled(false)
        addressEditText.setEnabled(false)
        oldStateInput.setEnabled(false)
        oldNumberInput.setEnabled(false)
        addButton.setEnabled(false)
        amountInput.setEnabled(false)
        itemListView.setEnabled(false)
        amountInput.setEnabled(false)
        amountField.setEnabled(false)
        capacityField.setEnabled(false)
        dateInput.setEnabled(false)
        addressInput.setEnabled(false)
        driverMobileInput.setEnabled(false)
        buttonCancel.visibility = View.VISIBLE
        buttonPrevious.setEnabled(false)
        submitButton.setEnabled(false)

        // Only Online status shows the details and button rows; in other modes their visibility is
        // left as it was.
        if (status == "Online") {
            layoutDetails.visibility = View.VISIBLE
            buttonContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the form to a blank entry state: two empty image slots, cleared texts and counters,
     * approvalStatus "0", brassFlag and materialId 0, and submit disabled. Which fields reopen
     * depends on status.
     */
    protected fun resetForm2() {

        val modelImageUpload = ModelImageUpload()
        imageUploads.clear()
        // Both slots hold the same ModelImageUpload object, so a change made through index 0 also
        // shows at index 1 until one slot is replaced.
        imageUploads.add(modelImageUpload) // Add new instance
        imageUploads.add(modelImageUpload)
        binding.imageView22.visibility = View.VISIBLE
        binding.imageView21.visibility = View.VISIBLE
        binding.imagePreview1.visibility = View.GONE
        binding.imagePreview2.visibility = View.GONE
        binding.relativeLayout79.isEnabled = true
        binding.relativeLayout80.isEnabled = true
        brassFlag = 0
        chequeLayout.visibility = View.GONE
        // typeSpinner and typeSpinner2 stay disabled after a reset whatever the status.
        typeSpinner.setEnabled(false)
        layoutDetails.visibility = View.GONE
        buttonContainer.visibility = View.GONE
        paymentGroup.setEnabled(true)
        oldVehicleRadio.setEnabled(true)  // Enable the old vehicle RadioButton
        newVehicleRadio.setEnabled(true)  // Enable the new vehicle RadioButton
        typeSpinner2.setSelection(0)
        approvalStatus = "0"
        typeSpinner2.setEnabled(false)

        stateInput.setText("")
        districtInput.setText("")
        editTextRemarks.setText("")

        addressEditText.setText("")
        oldStateInput.setText("")
        oldNumberInput.setText("")

        cancelButton.isEnabled = true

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
        selectedItems.clear()
        // A fresh adapter is set after selectedItems is cleared so the list draws with no rows.
        itemListView.adapter = adapter()
        amountField.isEnabled = true
        capacityField.isEnabled = true
        dateInput.isEnabled = true
        addressInput.isEnabled = true
        itemListView.visibility = View.GONE
        cardView.visibility = View.GONE
        descriptionText.visibility = View.GONE
        balanceText.visibility = View.GONE
        repeatLabel.visibility = View.GONE
        buttonPrevious.visibility = View.GONE
        buttonPrevious.setEnabled(true)
        capacityField.setText("")
        dateInput.setText("")
        addressInput.setText("")
        resultText.setText("")
        driverInput.setText("")
        driverMobileInput.setText("")
        ownerNameView.setText("")
        capacityView.setText("")
        descriptionText.setText("")
        weightText.setText("")
        amountText.setText("")
        itemCount2 = 0
        columnCount = 0

        amountField.setText("")
        driverMobileInput.setEnabled(true)
        attemptCount = 0
        // Stops any running animation on loadingText before it is emptied and hidden.
        loadingText.clearAnimation()
        loadingText.text = ""
        layoutOwner2.visibility = View.GONE
        loadingText.visibility = View.GONE
        submitButton.setEnabled(false)

        (findViewById<View>(com.google.android.libraries.places.R.id.title) as TextView).text = ""
        val activity = this

        // Focus is moved on a later pass of the main message queue, after the views changed above
        // have been updated.
        amountInput.post {
            focusBarcodeInput(
                activity
            )
        }

        // Device location ko initialize karke GPS enable karein agar zarurat ho
        gpsTracker = GPSTracker(this)
        // When no location can be read, warn if the device has no GPS provider at all; then, if
        // the GPS provider is present but switched off, ask the tracker to turn it on.
        if (!gpsTracker.getCanGetLocation()) {
            if (!gpsTracker.hasGpsProvider(this)) {
                Util.showMessage(
                    this,
                    resources.getString(2131886689)
                )
            }
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            // True only when the GPS provider is enabled; false leads to the enable request below.
            val isNet = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (!isNet) {
                if (gpsTracker.hasGpsProvider(this)) {
                    gpsTracker.enableLocation(this, context)
                }
            }
        }


        typeSpinner.setSelection(0)
        materialId = 0


        cameraButton.visibility = View.GONE

        // Online status leaves only the driver input editable among these; the other entry fields,
        // payment radios and spinners are disabled, and three spinners go back to their first
        // entry.
        if (status == "Online") {

            driverInput.isEnabled = true
            submitButton.isEnabled = false
            amountInput.isEnabled = false
            amountField.isEnabled = false
            capacityField.isEnabled = false
            dateInput.isEnabled = false
            addressInput.isEnabled = false
            addButton.isEnabled = false
            cardRadio.isEnabled = false
            discountSpinnerView.isEnabled = false
            creditRadio.isEnabled = false
            stateSpinner.isEnabled = false
            districtSpinner.isEnabled = false
            seriesSpinner.isEnabled = false
            numberSpinner.isEnabled = false
            searchableSpinner.isEnabled = false
            binding.spinner93.isEnabled = false
            seriesSpinner.setSelection(0)
            districtSpinner.setSelection(0)
            binding.spinner93.setSelection(0)

        } else {

            // Any other status reopens the payment radios and the spinners for editing.
            discountSpinnerView.isEnabled = true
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
            driverInput.setEnabled(true)
        }

        // Show or hide the payment layouts for the current step
        when (currentStep) {

            // A step other than 0, 1 or 2 leaves these payment layouts as they were.
            1 -> {
                discountSpinnerView.visibility = View.GONE
                creditLayout.visibility = View.VISIBLE
            }

            0 -> {
                discountSpinnerView.visibility = View.VISIBLE
                creditLayout.visibility = View.VISIBLE
            }

            // Step 2 forces the discountSpinnerView choice, hides the type group and keeps only
            // the amount layout among the payment sections.
            2 -> {
                discountSpinnerView.isChecked = true
                typeRadioGroup.visibility = View.GONE
                layoutAmount.visibility = View.VISIBLE
                bankLayout.visibility = View.GONE
                creditLayout.visibility = View.GONE
                cameraLayout.visibility = View.GONE
                addressLayout.visibility = View.GONE
            }
        }
    }
}
