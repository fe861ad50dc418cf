package com.talnono.etp.billing_agent

import android.Manifest
import android.graphics.Typeface
import android.os.Build
import android.text.InputFilter
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.utility.NonScrollListView
import pl.peltatro.searchablespinner.SearchableSpinner

/**
 * The activity registers itself as both the click listener and the spinner item-selected listener,
 * so one handler set serves every view that is wired to it.
 */
class Invoice : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    /**
     * All view fields are nullable and stay null until initViews assigns them. Any access before
     * that must handle null.
     */
    private var searchableSpinner: SearchableSpinner? = null

    private var submitButton: Button? = null
    private var cancelButton: Button? = null
    private var addButton: Button? = null
    private var cameraButton: ImageButton? = null
    private var buttonPrevious: Button? = null
    private var buttonCancel: Button? = null
    private var addItemLayout: LinearLayout? = null
    private var itemListView: NonScrollListView? = null
    private var cardView: CardView? = null

    private var typeSpinner: Spinner? = null
    private var stateSpinner: Spinner? = null
    private var districtSpinner: Spinner? = null
    private var seriesSpinner: Spinner? = null
    private var numberSpinner: Spinner? = null
    private var dateValueView: TextView? = null
    private var rateLabel: TextView? = null
    private var remarksView: TextView? = null
    private var labelText: TextView? = null
    private var infoLabel: TextView? = null
    private var descriptionView: TextView? = null
    private var dateText: TextView? = null
    private var repeatLabel: TextView? = null
    private var contentText: TextView? = null
    private var extraLayout: LinearLayout? = null
    private var ownerNameView: TextView? = null
    private var loadingText: TextView? = null
    private var weightText: TextView? = null
    private var amountText: TextView? = null
    private var amountLabel: TextView? = null
    private var amountValueView: TextView? = null
    private var capacityView: TextView? = null
    private var headerLabel: TextView? = null
    private var driverValueView: TextView? = null
    private var ownerValueView: TextView? = null
    private var numberValueView: TextView? = null
    private var totalLabel: TextView? = null
    private var typeSpinner2: Spinner? = null
    private var crusherNameView: TextView? = null
    private var crusherCodeView: TextView? = null
    private var descriptionText: TextView? = null
    private var balanceText: TextView? = null
    private var driverInput: EditText? = null
    private var driverMobileInput: EditText? = null
    private var addressInput: EditText? = null
    private var amountField: EditText? = null
    private var addressEditText: EditText? = null
    private var layoutHeader: LinearLayout? = null
    private var capacityField: EditText? = null
    private var dateInput: EditText? = null
    private var stateInput: EditText? = null
    private var addressEditText2: EditText? = null
    private var editTextRemarks: EditText? = null
    private var oldNumberInput: EditText? = null
    private var oldStateInput: EditText? = null
    private var amountInput: EditText? = null
    private var layoutLocation: LinearLayout? = null
    private var layoutOwner: LinearLayout? = null
    private var layoutAmount2: LinearLayout? = null
    private var layoutAmount: LinearLayout? = null
    private var layoutAddress: LinearLayout? = null
    private var layoutDetails: LinearLayout? = null
    private var chequeLayout: LinearLayout? = null
    private var layoutTotal: LinearLayout? = null
    private var bottomLayout: LinearLayout? = null
    private var barcodeLayout: LinearLayout? = null
    private var cameraLayout: LinearLayout? = null
    private var layoutVehicle: LinearLayout? = null
    private var layoutFooter: LinearLayout? = null
    private var layoutSerial: LinearLayout? = null
    private var layoutNumber: LinearLayout? = null
    private var gateLayout: LinearLayout? = null
    private var layoutA: LinearLayout? = null
    private var addressLayout: LinearLayout? = null
    private var infoLayout: LinearLayout? = null
    private var creditLayout: LinearLayout? = null
    private var layoutPlace: LinearLayout? = null
    private var dateLayout: LinearLayout? = null
    private var detailsLayout: LinearLayout? = null
    private var buttonContainer: LinearLayout? = null
    private var bankLayout: LinearLayout? = null
    private var consumerLayout: LinearLayout? = null
    private var layoutOwner2: LinearLayout? = null
    private var firstRowLayout: LinearLayout? = null
    private var layoutRelativeMain: RelativeLayout? = null
    private var paymentGroup: RadioGroup? = null
    private var typeRadioGroup: RadioGroup? = null
    private var oldVehicleRadio: RadioButton? = null
    private var newVehicleRadio: RadioButton? = null
    private var discountSpinnerView: RadioButton? = null
    private var cardRadio: RadioButton? = null
    private var creditRadio: RadioButton? = null
    private var binding: CreateInvoiceActivityBinding? = null


    private var requiredPermissions: Array<String>? = null


    /**
     * Call this only after the content view is set. Every lookup below is followed by a !! use
     * somewhere, so a missing id throws NullPointerException during setup rather than failing
     * later. The block also sets the initial screen state: the new-vehicle choice is checked, the
     * details section is shown, and the total, camera and cancel controls are hidden.
     */
    private fun initViews() {
        // Android 10 (API 29) and below also need WRITE_EXTERNAL_STORAGE. From API 30 scoped
        // storage makes that permission grant no write access, so only CAMERA is requested there.
        if (Build.VERSION.SDK_INT <= 29) {
            requestAppPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        } else {
            requestAppPermissions(arrayOf(Manifest.permission.CAMERA))
        }

        searchableSpinner = findViewById(2131297612)
        typeSpinner = findViewById(2131297603)
        stateSpinner = findViewById(2131297608)
        districtSpinner = findViewById(2131297609)
        seriesSpinner = findViewById(2131297606)
        numberSpinner = findViewById(2131297619)
        labelText = findViewById(2131297988)
        crusherCodeView = findViewById(2131297893)
        crusherNameView = findViewById(2131297892)
        typeSpinner2 = findViewById(2131297104)
        totalLabel = findViewById(2131298011)
        numberValueView = findViewById(2131297286)
        ownerValueView = findViewById(2131297287)
        driverValueView = findViewById(2131297285)
        remarksView = findViewById(2131297678)
        descriptionView = findViewById(2131296566)
        dateValueView = findViewById(2131297238)
        dateText = findViewById(2131296581)
        headerLabel = findViewById(2131298066)
        infoLabel = findViewById(2131297979)
        balanceText = findViewById(2131297704)
        repeatLabel = findViewById(2131297705)
        capacityView = findViewById(2131298062)
        contentText = findViewById(2131297696)
        rateLabel = findViewById(2131297888)
        extraLayout = findViewById(2131297061)
        layoutOwner = findViewById(2131297052)
        layoutLocation = findViewById(2131297058)
        // These two labels start hidden. Any code that shows them later must run after this
        // lookup, or the fields are still null.
        balanceText!!.visibility = View.GONE
        repeatLabel!!.visibility = View.GONE
        ownerNameView = findViewById(2131298076)
        descriptionText = findViewById(2131296856)
        loadingText = findViewById(2131296857)
        weightText = findViewById(2131296854)
        amountText = findViewById(2131296373)
        amountLabel = findViewById(2131297935)
        amountValueView = findViewById(2131297993)
        stateInput = findViewById(2131298078)
        addressEditText = findViewById(2131298067)
        editTextRemarks = findViewById(2131298077)
        addressEditText2 = findViewById(2131298073)
        oldStateInput = findViewById(2131298079)
        oldNumberInput = findViewById(2131298074)
        driverInput = findViewById(2131298064)
        amountInput = findViewById(2131296370)
        driverMobileInput = findViewById(2131298063)
        addressInput = findViewById(2131296599)
        amountField = findViewById(2131297303)
        capacityField = findViewById(2131296668)
        dateInput = findViewById(2131296669)
        cameraButton = findViewById(2131297539)
        cameraButton!!.visibility = View.GONE
        addButton = findViewById(2131297547)
        buttonPrevious = findViewById(2131298075)
        buttonCancel = findViewById(2131297201)
        layoutRelativeMain = findViewById(2131296704)
        cancelButton = findViewById(2131298069)
        submitButton = findViewById(2131296420)
        layoutAmount = findViewById(2131297075)
        layoutAmount2 = findViewById(2131296266)
        chequeLayout = findViewById(2131296265)
        layoutDetails = findViewById(2131297202)
        layoutTotal = findViewById(2131297219)
        consumerLayout = findViewById(2131297246)
        bottomLayout = findViewById(2131296887)
        barcodeLayout = findViewById(2131297548)
        layoutVehicle = findViewById(2131297057)
        layoutFooter = findViewById(2131297076)
        layoutSerial = findViewById(2131297080)
        layoutNumber = findViewById(2131297077)
        gateLayout = findViewById(2131297083)
        layoutA = findViewById(2131297078)
        addressLayout = findViewById(2131297085)
        infoLayout = findViewById(2131297007)
        creditLayout = findViewById(2131297082)
        layoutPlace = findViewById(com.google.android.libraries.places.R.id.content)
        dateLayout = findViewById(2131296974)
        detailsLayout = findViewById(2131296975)
        cameraLayout = findViewById(2131296990)
        bankLayout = findViewById(2131297068)
        layoutAddress = findViewById(2131297064)
        layoutOwner2 = findViewById(2131297003)
        addItemLayout = findViewById(2131297062)
        buttonContainer = findViewById(2131297002)
        firstRowLayout = findViewById(2131297053)
        layoutHeader = findViewById(2131297053)
        consumerLayout!!.visibility = View.GONE
        paymentGroup = findViewById(2131296753)
        typeRadioGroup = findViewById(2131297336)
        oldVehicleRadio = findViewById(2131297218)
        newVehicleRadio = findViewById(2131297200)
        discountSpinnerView = findViewById(2131297425)
        itemListView = findViewById(2131296371)
        cardView = findViewById(2131296516)
        descriptionText!!.visibility = View.GONE
        newVehicleRadio!!.isChecked = true
        layoutDetails!!.visibility = View.VISIBLE
        layoutTotal!!.visibility = View.GONE
        // INVISIBLE keeps buttonCancel's space in the layout, while the GONE views around it
        // collapse.
        buttonCancel!!.visibility = View.INVISIBLE
        cancelButton!!.visibility = View.GONE
        cameraLayout!!.visibility = View.GONE
        cardRadio = findViewById(2131297426)
        creditRadio = findViewById(2131297427)
        // createFromAsset throws a RuntimeException if the font file is absent from assets.
        // amountValueView renders its text with this icon font, so its glyphs depend on that file.
        val webFonts = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf")
        amountValueView!!.setTypeface(webFonts)
        // The searchable spinner's dialog title is a fixed string, while its dismiss label comes
        // from a string resource and so follows the app's locale.
        searchableSpinner!!.setDialogTitle("Select Village")
        searchableSpinner!!.setDismissText(getResources().getString(2131886876))
        // setFilters replaces the whole array, so the current filters (such as a length limit from
        // the layout) are copied and AllCaps is added last. If stateInput has one filter,
        // editFilters becomes [thatFilter, AllCaps].
        val currentFilters = stateInput!!.getFilters()
        val editFilters = arrayOfNulls<InputFilter>(currentFilters.size + 1)
        System.arraycopy(currentFilters, 0, editFilters, 0, currentFilters.size)
        editFilters[currentFilters.size] = InputFilter.AllCaps()
        stateInput!!.setFilters(editFilters)
        // This reuses the array built from stateInput's filters. editTextRemarks ends up with
        // stateInput's filters plus AllCaps in place of its own, and both views hold the same
        // array instance.
        editTextRemarks!!.filters = editFilters
        // oldStateInput gets the same append, but built from its own current filters, so its own
        // limits are kept.
        val emailFilters = oldStateInput!!.getFilters()
        val newemailFilters = arrayOfNulls<InputFilter>(emailFilters.size + 1)
        System.arraycopy(emailFilters, 0, newemailFilters, 0, emailFilters.size)
        newemailFilters[emailFilters.size] = InputFilter.AllCaps()
        oldStateInput!!.filters = newemailFilters

        // binding must be assigned before initViews runs, or these lines throw
        // NullPointerException. setEnabled on a layout does not change the enabled state of its
        // children.
        binding!!.relativeLayout79.isEnabled = false
        binding!!.relativeLayout80.isEnabled = false
    }

}
