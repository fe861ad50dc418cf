/*
 * Looks up a mining invoice either by barcode or by vehicle number. Online, it does this with a
 * Volley GET request; offline, it texts a command to a phone number read from the local database.
 * onCreate binds the views, reads saved preferences (token, barcode length setting, application
 * type, unit, paperless flag, plot id, user id) and installs the listeners. A scanned barcode, a
 * barcode typed to full length, or a submitted vehicle number fills the shared fields barcode and
 * vehicleNo and then calls requestInvoiceDetails or sendInvoiceSms, depending on connectionMode.
 * The online reply fills the detail views and the invoice list, which the inner adapter draws from
 * invoiceItems; resetFields and clearPartFields wipe that state again.
 */
package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.telephony.SmsManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.zxing.integration.android.IntentIntegrator
import com.telveren.ToolbarCaptureActivity
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.tmd.utils.VerticalScrollView

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONObject

/**
 * Activity that holds all lookup state in fields shared between its listeners, the Volley
 * callbacks and the SMS sender, so each lookup overwrites the previous one's values.
 */
class CheckInvoiceInfo : AppCompatActivity() {
    private var applicationType: String? = null
    private var materialUnit: String? = null

    // Invoice Details Api Url
    private val invoiceDetailsUrl = Util.getServiceUrl() + "getInvoiceDetails_BillingAgent_1_7"
    /**
     * partA to partF hold the text of the six vehicle-number inputs, copied when submit is pressed
     * and then joined into vehicleNo.
     */
    private lateinit var partA: String
    private lateinit var partB: String
    private lateinit var partC: String
    private lateinit var partD: String
    private lateinit var partE: String
    private lateinit var partF: String
    lateinit var progressDialog: Dialog
    /**
     * Vehicle number sent with the lookup; it is cleared before a barcode lookup and built from
     * the part inputs before a vehicle lookup.
     */
    var vehicleNo = ""
    private lateinit var barcodeData: String
    /**
     * Either "Online" or "Offline", set by the connection radio group; the barcode watcher, scan
     * result and submit handler branch on it.
     */
    var connectionMode = ""
        private set
    private lateinit var driverMobile: String
    private var vehicle = ""
    private lateinit var destination: String
    private lateinit var distance: String
    private lateinit var quantity: String
    private var invoiceNo = ""
    private lateinit var invoiceNumber: String
    private lateinit var validityFrom: String
    private lateinit var validityUpto: String
    private var pendingInfo = ""
    private var pendingData = ""
    /**
     * Barcode sent with the lookup; the submit handler sets it to "0" so a vehicle-number lookup
     * carries no real barcode.
     */
    var barcode = ""
    private var paperless: String? = ""
    private lateinit var database: DataBase
    private var information: String? = ""
    /**
     * Set to 1 just before the barcode field is changed from code, so the barcode watcher skips
     * its own lookup for that change; the watcher resets it to 0 after every change.
     */
    var spStatus = 0
    private var errorMessage = ""
    private var barcodeSetting = 0
    /**
     * Required barcode length, derived from the saved barcode setting in onCreate; it stays 0 when
     * the setting is not between 0 and 4.
     */
    var barcodeLength = 0
        private set
    private var userId = 0
    private var plotId: String? = ""
    private var plotName: String? = null
    private var plotAddress: String? = null
    /**
     * 0 until a vehicle type is chosen, 1 for the four-part vehicle number (inputs A to D), 2 for
     * the two-part number (inputs E and F); submit validation and vehicleNo assembly depend on it.
     */
    var partMode = 0
    private var material: String? = null
    private var tokenId: String? = ""
    /**
     * Entries split from the comma-separated Barcode field of a successful response; the list
     * adapter reads from this list.
     */
    private val invoiceItems: MutableList<String> = ArrayList()
    private val one = 10
    private val two = 20
    private val three = 30

    lateinit var onlineLayout: LinearLayout
        private set
    lateinit var offlineLayout: LinearLayout
        private set
    private lateinit var wholeLayout: LinearLayout
    lateinit var partOneLayout: LinearLayout
        private set
    lateinit var partTwoLayout: LinearLayout
        private set
    lateinit var partThreeLayout: LinearLayout
        private set
    private lateinit var detailsLayout: LinearLayout
    private lateinit var pendingLayout: LinearLayout
    private lateinit var pendingLayoutA: LinearLayout
    private lateinit var pendingLayoutB: LinearLayout
    private lateinit var onlineCard: CardView
    private lateinit var reprintCard: CardView

    lateinit var mainRadio: RadioButton
        private set
    private lateinit var partialRadio: RadioButton
    private lateinit var modeGroup: RadioGroup
    private lateinit var partGroup: RadioGroup
    private lateinit var fullRadio: RadioButton
    private lateinit var singleRadio: RadioButton
    private lateinit var offlineRadio: RadioButton
    private lateinit var onlineRadio: RadioButton
    private lateinit var pendingRadio: RadioButton
    private lateinit var connectionGroup: RadioGroup

    lateinit var barcodeInput: EditText
        private set
    lateinit var partAInput: EditText
        private set
    lateinit var partBInput: EditText
        private set
    lateinit var partCInput: EditText
        private set
    lateinit var partDInput: EditText
        private set
    lateinit var partEInput: EditText
        private set
    lateinit var partFInput: EditText
        private set
    private lateinit var extraInput: EditText

    private lateinit var resetButton: Button
    private lateinit var scanButton: Button
    lateinit var submitButton: Button
        private set

    private lateinit var invoiceNoView: TextView
    private lateinit var quantityView: TextView
    private lateinit var vehicleView: TextView
    private lateinit var destinationView: TextView
    private lateinit var distanceView: TextView
    private lateinit var extraView: TextView
    private lateinit var driverMobileView: TextView
    private lateinit var validityFromView: TextView
    private lateinit var validityUptoView: TextView
    private lateinit var materialView: TextView
    private lateinit var placeholderView: TextView
    private lateinit var clearableView: TextView
    private lateinit var spareView: TextView
    private lateinit var listView: ListView
    private lateinit var titleView: TextView

    private val mContext: Context = this
    /**
     * requestQueue is created on the first online lookup and reused afterwards, then stopped in
     * onDestroy.
     */
    private var util = Util()
    private var attemptCount = 1
    private var requestQueue: RequestQueue? = null

    /**
     * Receives the scanner result, checks that the barcode has the configured length, then starts
     * the same online lookup or offline SMS confirmation that typing a full barcode would.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // parseActivityResult gives null for results that do not belong to the scanner, so other
        // activity results fall through untouched.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)
        if (result != null) {
            // Null contents means the scan was cancelled.
            if (result.getContents() == null) Util.showShortToastColored(
                applicationContext, resources.getString(R.string.Scan_cancel)
            ) else {
                try {
                    barcode = ""
                    vehicleNo = ""
                    barcode = result.getContents()
                    // With barcodeLength 12, a scanned 13-character code only shows a toast and
                    // starts no lookup.
                    if (barcode.length != barcodeLength) {
                        Util.showShortToastColored(
                            applicationContext,
                            resources.getString(R.string.Please_enter_valid_barcode)
                        )
                    } else {
                        // Raise the flag before setText so the barcode watcher does not start a
                        // second lookup for this programmatic change; the lookup below is the only
                        // one.
                        spStatus = 1
                        barcodeInput.setText(barcode)
                        if (connectionMode == "Online") {
                            hideKeyboard()
                            if (Util.isNetworkAvailable(mContext)) {
                                requestInvoiceDetails()
                            } else {
                                Util.showShortToastColored(
                                    applicationContext, resources.getString(
                                        R.string.No_internet_connection
                                    )
                                )
                            }
                        } else if (connectionMode == "Offline") {
                            val alertDialog = AlertDialog.Builder(
                                this@CheckInvoiceInfo, R.style.MyTheme
                            )
                            alertDialog.setTitle(resources.getString(R.string.app_name))
                            alertDialog.setMessage(resources.getString(R.string.Are_you_sure_want_to_send_sms_to_server))
                            alertDialog.setPositiveButton(
                                resources.getString(R.string.Yes)
                            ) { _: DialogInterface, _: Int ->
                                barcode = barcodeInput.text.toString()
                                hideKeyboard()
                                // vehicleNo was cleared above, so the SMS carries the placeholder
                                // in place of a vehicle number.
                                sendInvoiceSms(vehicleNo, barcode, 1)
                            }
                            alertDialog.setNegativeButton(
                                resources.getString(R.string.No)
                            ) { _: DialogInterface?, _: Int -> }
                            alertDialog.show()
                        }
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Builds the screen, loads saved settings and attaches every listener; the lookups only start
     * from those listeners, never from here directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)
        setContentView(R.layout.check_credentials)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        titleView = findViewById(R.id.tvTitle)
        titleView.setText(resources.getString(R.string.Check_Invoice))
        // The toolbar's own title is hidden because titleView shows the screen title instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        progressDialog = ProgressDialogs.createProgressDialog(this)
        database = DataBase(this)
        wholeLayout = findViewById<LinearLayout>(R.id.whole_layout)
        offlineLayout = findViewById<LinearLayout>(R.id.offline_layout)
        pendingLayout = findViewById<LinearLayout>(R.id.pending_layout)
        onlineLayout = findViewById<LinearLayout>(R.id.online_layout)
        onlineCard = findViewById<CardView>(R.id.online_card)
        reprintCard = findViewById<CardView>(R.id.reupload_card)
        partOneLayout = findViewById<LinearLayout>(R.id.part_one)
        pendingLayoutA = findViewById<LinearLayout>(R.id.pending_a)
        pendingLayoutB = findViewById<LinearLayout>(R.id.pending_b)
        partTwoLayout = findViewById<LinearLayout>(R.id.part_two)
        partThreeLayout = findViewById<LinearLayout>(R.id.part_three)
        detailsLayout = findViewById<LinearLayout>(R.id.details_layout)
        offlineRadio = findViewById<RadioButton>(R.id.offline)
        pendingRadio = findViewById<RadioButton>(R.id.pending)
        onlineRadio = findViewById<RadioButton>(R.id.online)
        modeGroup = findViewById<RadioGroup>(R.id.mode_group)
        connectionGroup = findViewById<RadioGroup>(R.id.online_group)
        singleRadio = findViewById<RadioButton>(R.id.single_vehicle)
        partGroup = findViewById<RadioGroup>(R.id.part_group)
        mainRadio = findViewById<RadioButton>(R.id.main_section)
        partialRadio = findViewById<RadioButton>(R.id.partial_section)
        fullRadio = findViewById<RadioButton>(R.id.full_vehicle)
        barcodeInput = findViewById<EditText>(R.id.barcode)
        partAInput = findViewById<EditText>(R.id.part_a)
        partFInput = findViewById<EditText>(R.id.part_f)
        partBInput = findViewById<EditText>(R.id.part_b)
        partCInput = findViewById<EditText>(R.id.part_c)
        partDInput = findViewById<EditText>(R.id.part_d)
        partEInput = findViewById<EditText>(R.id.part_e)
        extraInput = findViewById<EditText>(R.id.extra_edit)
        resetButton = findViewById<Button>(R.id.btn_reset)
        scanButton = findViewById<Button>(R.id.qrcode)
        submitButton = findViewById<Button>(R.id.btn_submit)
        invoiceNoView = findViewById<TextView>(R.id.invoice_no)
        vehicleView = findViewById<TextView>(R.id.vehicle_number)
        destinationView = findViewById<TextView>(R.id.destination)
        distanceView = findViewById<TextView>(R.id.last_invoice_date)
        extraView = findViewById<TextView>(R.id.extra_text)
        driverMobileView = findViewById<TextView>(R.id.driver_mobile)
        quantityView = findViewById<TextView>(R.id.quantity)
        validityFromView = findViewById<TextView>(R.id.valid_from)
        placeholderView = findViewById<TextView>(com.google.android.libraries.places.R.id.text)
        validityUptoView = findViewById<TextView>(R.id.valid_upto)
        materialView = findViewById<TextView>(R.id.material_view)
        clearableView = findViewById<TextView>(R.id.limit_time)
        spareView = findViewById<TextView>(R.id.max_sales_price)
        listView = findViewById<ListView>(R.id.list_view)

        val pref = getSharedPreferences("STORAGE", Context.MODE_PRIVATE)
        information = pref.getString("Information", "")

        val preferences = getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        tokenId = preferences.getString("token_Id", "")
        // Default setting 0 maps to a 14-character barcode below.
        barcodeSetting = preferences.getInt("barcodesetting", 0)

        val preferences2 = getSharedPreferences("APPLICATION", Context.MODE_PRIVATE)
        applicationType = preferences2.getString("ApplicationType", "0")
        materialUnit = preferences2.getString("material_unit","")
        paperless = preferences2.getString("Ispaperless", "0")

        // For example, setting 3 gives barcodeLength 12, so the field accepts at most 12
        // characters and a lookup starts once the twelfth is typed.
        when (barcodeSetting) {
            0 -> barcodeLength = 14
            1 -> barcodeLength = 15
            2 -> barcodeLength = 16
            3 -> barcodeLength = 12
            4 -> barcodeLength = 13
        }

        // The length filter keeps typed input from passing barcodeLength, which keeps the equality
        // test in the barcode watcher reachable.
        barcodeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(barcodeLength))
        val plotIdPref = getSharedPreferences("PlotId", Context.MODE_PRIVATE)
        plotId = plotIdPref.getString("ploid", "")

        // Online is the starting mode even without a network, but the default radio choices and
        // partMode 1 below are only applied when a network is available, so otherwise partMode
        // stays 0.
        connectionMode = "Online"

        if (Util.isNetworkAvailable(mContext)) {
            onlineRadio.setChecked(true)
            singleRadio.setChecked(true)
            reprintCard.setVisibility(View.VISIBLE)
            mainRadio.setChecked(true)
            offlineLayout.setVisibility(View.GONE)
            partOneLayout.setVisibility(View.VISIBLE)
            onlineLayout.setVisibility(View.VISIBLE)
            partTwoLayout.setVisibility(View.VISIBLE)
            partThreeLayout.setVisibility(View.GONE)
            partMode = 1
            partEInput.setText("")
            partFInput.setText("")
        }

        val preferences4 = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        // The stored user_id must be a numeric string, since toInt throws on an empty or
        // non-numeric value and onCreate would stop here.
        userId = preferences4.getString("user_id","")!!.toInt()

        // The watchers on parts A, B and C move focus to the next part after two characters, and
        // part E moves on to F after three. Posting requestFocus delays the focus change until the
        // current text change has finished.
        partAInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (partAInput.getText().toString().length == 2) {
                    partBInput.post { partBInput.requestFocus() }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        partBInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (partBInput.getText().toString().length == 2) {
                    partCInput.post { partCInput.requestFocus() }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        partCInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (partCInput.getText().toString().length == 2) {
                    partDInput.post { partDInput.requestFocus() }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        partEInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (partEInput.getText().toString().length == 3) {
                    partFInput.post { partFInput.requestFocus() }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Switching section clears looked-up data and every input, then shows the part-one layout
        // for main_section or the offline layout for partial_section.
        modeGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: RadioGroup?, checkId: Int) {
                when (checkId) {
                    R.id.partial_section -> {
                        resetFields()
                        // Checking mainRadio here re-enters this listener with main_section before
                        // the lines below run, so the visibility set below is what remains
                        // afterwards.
                        mainRadio.setChecked(true)
                        partOneLayout.setVisibility(View.GONE)
                        offlineLayout.setVisibility(View.VISIBLE)
                        partAInput.setText("")
                        partBInput.setText("")
                        partCInput.setText("")
                        partDInput.setText("")
                        partEInput.setText("")
                        partFInput.setText("")
                        barcodeInput.setText("")
                    }
                    R.id.main_section -> {
                        resetFields()
                        offlineLayout.setVisibility(View.GONE)
                        partOneLayout.setVisibility(View.VISIBLE)
                        partAInput.setText("")
                        partBInput.setText("")
                        partCInput.setText("")
                        partDInput.setText("")
                        partEInput.setText("")
                        partFInput.setText("")
                        barcodeInput.setText("")
                    }
                }
            }

        })

        // Offline hides both cards while keeping onlineLayout visible. Both branches call
        // resetFields, which clears any invoice details shown so far.
        connectionGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: RadioGroup?, checkId: Int) {
                when (checkId) {
                    R.id.offline -> {
                        resetFields()
                        connectionMode = "Offline"
                        onlineLayout.setVisibility(View.VISIBLE)
                        onlineCard.setVisibility(View.GONE)
                        reprintCard.setVisibility(View.GONE)
                    }
                    R.id.online -> {
                        connectionMode = "Online"
                        onlineLayout.setVisibility(View.VISIBLE)
                        onlineCard.setVisibility(View.VISIBLE)
                        reprintCard.setVisibility(View.VISIBLE)
                        resetFields()
                    }
                }
            }

        })

        // Choosing a vehicle type sets partMode and clears the inputs of the other type, so
        // vehicleNo is only built from the visible inputs.
        partGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkId: Int) {
                when (checkId) {
                    R.id.single_vehicle -> {
                        onlineLayout.setVisibility(View.VISIBLE)
                        partTwoLayout.setVisibility(View.VISIBLE)
                        partThreeLayout.setVisibility(View.GONE)
                        partMode = 1
                        partEInput.setText("")
                        partFInput.setText("")
                    }
                    R.id.full_vehicle -> {
                        onlineLayout.setVisibility(View.VISIBLE)
                        partMode = 2
                        partThreeLayout.setVisibility(View.VISIBLE)
                        partTwoLayout.setVisibility(View.GONE)
                        partAInput.setText("")
                        partBInput.setText("")
                        partCInput.setText("")
                        partDInput.setText("")
                    }
                }
                // The submit button appears only once a vehicle type has been chosen.
                submitButton.setVisibility(View.VISIBLE)
            }

        })

        // Starts a lookup automatically once the typed barcode reaches barcodeLength, but only
        // when spStatus shows the change came from the user and not from code.
        barcodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                try {
                    val barcodeLength2 = barcodeInput.getText().toString().length
                    // Example: with barcodeLength 14, typing the fourteenth character triggers the
                    // lookup; clearing the field or pasting fewer characters does nothing.
                    if (spStatus == 0 && barcodeLength2 == barcodeLength) {
                        barcode = ""
                        vehicleNo = ""
                        if (connectionMode == "Online") {
                            barcode = barcodeInput.getText().toString()
                            hideKeyboard()
                            if (Util.isNetworkAvailable(mContext)) {
                                requestInvoiceDetails()
                            } else {
                                Util.showShortToastColored(applicationContext, resources.getString(
                                    R.string.No_internet_connection))
                            }
                        } else if (connectionMode == "Offline") {
                            val alertDialog = AlertDialog.Builder(this@CheckInvoiceInfo, R.style.MyTheme)
                            alertDialog.setTitle(resources.getString(R.string.app_name))
                            alertDialog.setMessage(resources.getString(R.string.Are_you_sure_want_to_send_sms_to_server))
                            alertDialog.setPositiveButton(resources.getString(R.string.Yes)) { _: DialogInterface?, _: Int ->
                                barcode = barcodeInput.getText().toString()
                                hideKeyboard()
                                sendInvoiceSms(vehicleNo, barcode, 1)
                            }
                            alertDialog.setNegativeButton(resources.getString(R.string.No)) { _: DialogInterface?, _: Int -> }
                            alertDialog.show()
                        }
                    }
                    // Reset after every change, so only the single programmatic setText that
                    // followed spStatus = 1 is skipped.
                    spStatus = 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    Util.showShortToastColored(applicationContext, resources.getString(R.string.Something_went_wrong))
                }
            }
            override fun afterTextChanged(p0: Editable?) {

            }
        })

        // Both modes clear the field and open the scanner. spStatus = 1 keeps the watcher from
        // acting on the cleared text, and onActivityResult carries on when the scan returns.
        scanButton.setOnClickListener {
            hideKeyboard()
            spStatus = 1
            if (connectionMode == "Online") {
                barcodeInput.setText("")
                val intentIntegrator = IntentIntegrator(this@CheckInvoiceInfo)
                intentIntegrator.setCaptureActivity(ToolbarCaptureActivity::class.java)
                intentIntegrator.initiateScan()
            } else if (connectionMode == "Offline") {
                barcodeInput.setText("")
                val intentIntegrator = IntentIntegrator(this@CheckInvoiceInfo)
                intentIntegrator.setCaptureActivity(ToolbarCaptureActivity::class.java)
                intentIntegrator.initiateScan()
            }
        }

        // Looks up by vehicle number: validates the parts required by partMode, builds vehicleNo
        // and sends it with barcode "0", online or by SMS.
        submitButton.setOnClickListener {
            driverMobile = ""
            hideKeyboard()
            partA = partAInput.text.toString()
            partB = partBInput.text.toString()
            partC = partCInput.text.toString()
            partD = partDInput.text.toString()
            partE = partEInput.text.toString()
            partF = partFInput.text.toString()

            // In mode 1, parts A, B and D are required and C may be empty; in mode 2, both E and F
            // are required. With partMode 0, none of these checks apply.
            if (partA == "" && partMode == 1) {
                Util.showShortToastColored(applicationContext, resources.getString(R.string.Vehicle_No_can_not_empty))
            } else if (partB == "" && partMode == 1) {
                Util.showShortToastColored(applicationContext, resources.getString(R.string.Vehicle_No_can_not_empty))
            } else if (partD == "" && partMode == 1) {
                Util.showShortToastColored(applicationContext, resources.getString(R.string.Vehicle_No_can_not_empty))
            } else if (partE == "" && partMode == 2) {
                Util.showShortToastColored(applicationContext, resources.getString(R.string.Vehicle_No_can_not_empty))
            } else if (partF == "" && partMode == 2) {
                Util.showShortToastColored(applicationContext, resources.getString(R.string.Vehicle_No_can_not_empty))
            } else {
                barcode = "0"
                vehicleNo = ""
                if (partMode == 1) {
                    // Example: A "MH", B "12", C "", D "1234" gives vehicleNo "MH121234".
                    vehicleNo = partA+partB+partC+partD
                } else if (partMode == 2) {
                    vehicleNo = partE+partF
                }

                if (connectionMode == "Online") {
                    if (Util.isNetworkAvailable(mContext)) {
                        requestInvoiceDetails()
                    } else {
                        Util.showLongToastResId(
                            this@CheckInvoiceInfo, R.string.No_internet_connection
                        )
                    }
                } else {
                    val alertDialog = AlertDialog.Builder(this@CheckInvoiceInfo, R.style.MyTheme)
                    alertDialog.setTitle(resources.getString(R.string.app_name))
                    alertDialog.setMessage(resources.getString(R.string.Are_you_sure_want_to_send_sms_to_server))
                    alertDialog.setPositiveButton(
                        resources.getString(R.string.Yes)
                    ) { _: DialogInterface?, _: Int ->
                        sendInvoiceSms(vehicleNo, barcode, 1)
                    }
                    alertDialog.setNegativeButton(
                        resources.getString(R.string.No)
                    ) { _: DialogInterface?, _: Int -> }
                    alertDialog.show()
                }
            }
        }

        // Clears results and all inputs, then scrolls back to the top once layout has settled.
        resetButton.setOnClickListener {
            resetFields()
            clearPartFields()
            val scrollView = findViewById<VerticalScrollView>(R.id.scrollView)
            scrollView.post { scrollView.scrollTo(0, scrollView.top) }
        }
    }

    override fun onDestroy() {
        // Stopping the queue keeps pending requests from calling back into a destroyed activity.
        requestQueue?.stop()
        super.onDestroy()
    }

    /**
     * Shows a toast for each permission in the request that is still not granted, whatever the
     * request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this, permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Util.showLongToastPlain(this, getString(R.string.Permission_denied))
            }
        }
    }

    /**
     * Sends UserId, PlotId, Barcode and VehicleNo as a GET query and fills the detail views from
     * the reply. A barcode lookup sends an empty VehicleNo, and a vehicle lookup sends barcode
     * "0".
     */
    private fun requestInvoiceDetails() {
        try {
            progressDialog.show()
            val url = invoiceDetailsUrl
            val params: MutableMap<String, String?> = HashMap()
            params["UserId"] = "$userId"
            params["PlotId"] = plotId
            params["Barcode"] = barcode
            params["VehicleNo"] = vehicleNo
            Log.e("params is", "" + params)

            // The reply is read as {"data1":[{...}]} using only the first element. resultStatus
            // ends at 1 for success, 2 when IsSuccess is false, and 0 when parsing fails.
            val stringRequest3: StringRequest = object : StringRequest(
                Request.Method.GET, url, Response.Listener { response ->
                    // ✅ Hide loader
                    progressDialog.dismiss()
                    var resultStatus = 0
                    /********************Following try using for getting invoice details***************************************************/
                    try {
                        Log.e("11 responce", "" + response)
                        val jsonArray: JSONArray = JSONObject(response).getJSONArray("data1")
                        val jsonObject: JSONObject = jsonArray.getJSONObject(0)
                        val isSuccess: Boolean = jsonObject.getBoolean("IsSuccess")
                        if (isSuccess) {
                            invoiceNo = jsonObject.getString("InvoiceNo")
                            plotName = jsonObject.getString("PlotName")
                            plotAddress = jsonObject.getString("PlotAddress")
                            driverMobile = jsonObject.getString("DriverMobileNo")
                            vehicle = jsonObject.getString("Vehicle")
                            destination = jsonObject.getString("Destination")
                            distance = jsonObject.getString("Distance")
                            quantity = jsonObject.getString("Quantity")
                            invoiceNumber = jsonObject.getString("InvoiceNo")
                            validityFrom = jsonObject.getString("ValidityFrom")
                            validityUpto = jsonObject.getString("ValidityUpto")
                            material = jsonObject.getString("Material")
                            barcodeData = jsonObject.getString("Barcode")
                            invoiceItems.clear()
                            // Example: a Barcode value "A1,B2," becomes the two entries A1 and B2,
                            // because trailing empty pieces are dropped.
                            try {
                                // Split like Java's split(","): trailing empty entries are dropped
                                val regex = Regex(",")
                                val element = regex.split(barcodeData, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                                for (a_string: String in element) {
                                    invoiceItems.add(a_string)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Only set after every field read above succeeded; any missing key
                            // jumps to the outer catch and leaves resultStatus at 0.
                            resultStatus = 1
                        } else {
                            errorMessage = jsonObject.getString("InvalidMessage")
                            // The dialog shows this localized Invalid_data text.
                            errorMessage = resources.getString(R.string.Invalid_data)
                            resultStatus = 2
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        resultStatus = 0
                    }

                    if (resultStatus != 0) {
                        if (resultStatus != 1) {
                            // On an invalid reply the dialog is shown and the old detail views are
                            // cleared, so no earlier invoice stays on screen.
                            if (resultStatus == 2) {
                                val builder =
                                    AlertDialog.Builder(this@CheckInvoiceInfo,R.style.MyTheme)
                                builder.setTitle("")
                                builder.setMessage(errorMessage)
                                builder.setCancelable(false)
                                builder.setPositiveButton(
                                    resources.getString(R.string.OK)
                                ){ _: DialogInterface?, _: Int -> }
                                builder.show()
                                validityUptoView.setText("")
                                distanceView.setText("")
                                materialView.setText("")
                                detailsLayout.setVisibility(View.GONE)
                                validityFromView.setText("")
                                vehicleView.setText("")
                                driverMobileView.setText("")
                                invoiceNoView.setText("")
                                quantityView.setText("")
                                destinationView.setText("")
                            }
                        } else {
                            validityUptoView.setText(validityUpto)
                            materialView.setText(material)
                            validityFromView.setText(validityFrom)
                            vehicleView.setText(vehicle)
                            driverMobileView.setText(driverMobile)
                            invoiceNoView.setText(invoiceNumber)

                            // Unit text is chosen only for application type "3" with a unit of
                            // brass, ton or cubic meter, ignoring case; every other case shows
                            // brass. Example: quantity "5", type "3", unit "Ton" shows "5"
                            // followed by the ton string.
                            if (applicationType == "3" &&
                                materialUnit.equals("brass", ignoreCase = true)
                            ) {
                                quantityView.setText("$quantity ${resources.getString(R.string.brass)}")
                            } else if (applicationType == "3" &&
                                materialUnit.equals("ton", ignoreCase = true)
                            ) {
                                quantityView.setText("$quantity ${resources.getString(R.string.ton)}")
                            } else if (applicationType == "3" &&
                                materialUnit.equals("cubic meter", ignoreCase = true)
                            ) {
                                quantityView.setText("$quantity ${resources.getString(R.string.cubic_meter)}")
                            } else {
                                quantityView.setText("$quantity ${resources.getString(R.string.brass)}")
                            }

                            destinationView.setText(destination)
                            // The km string is appended directly after the distance, with no
                            // space.
                            distanceView.setText("$distance${resources.getString(R.string.km)}")
                            // A fresh adapter makes the list show the new invoiceItems.
                            listView.setAdapter(adapter())
                            // The details layout is shown only when the saved flag is exactly
                            // "false"; the default "0" and every other value hide it.
                            if (paperless == "false") {
                                detailsLayout.setVisibility(View.VISIBLE)
                            }else{
                                detailsLayout.setVisibility(View.GONE)
                            }
                        }
                    } else {
                        // A parse failure clears everything, including the barcode field, before
                        // the not-found toast.
                        resetFields()
                        Util.showShortToastColored(
                            this@CheckInvoiceInfo,
                            resources.getString(R.string.Invoice_details_not_found_online)
                        )
                    }
                }, Response.ErrorListener { error ->
                    // ✅ Hide loader
                    progressDialog.dismiss()
                    // A 401 status goes to Util.showAlertDialog; timeouts, other statuses and
                    // missing responses all show the generic error toast.
                    if (error.networkResponse != null && error.networkResponse!!.statusCode == 401) {
                        Util.showAlertDialog(this@CheckInvoiceInfo)
                    } else {
                        Util.showShortToastColored(
                            this@CheckInvoiceInfo,
                            resources.getString(R.string.Something_went_wrong)
                        )
                    }
                }) {
                // Sends the saved access token unchanged as Authorization, and the user id passed
                // through Util.encryptAesPkcs7 with Util.getEncryptionKey() and then URL-encoded.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    try {
                        val accessToken = this@CheckInvoiceInfo.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
                            .getString("accessToken", "")
                        val authorization = accessToken ?: ""
                        val userIdText = mContext.getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                            .getString("user_id", "").toString()
                        Log.e("API_HEADERS", "userId: " + userIdText)
                        val encodedUserId = URLEncoder.encode(Util.encryptAesPkcs7(userIdText, Util.getEncryptionKey()), "UTF-8")
                        headers["Authorization"] = authorization
                        headers["UserId"] = encodedUserId
                        Log.e("API_HEADERS", "Headers Sent: " + headers.keys)
                        return headers
                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                        // If encoding throws, neither header has been added yet, so the request
                        // goes out without them.
                        return headers
                    }
                }

                // Query string is built from the parameters on every call
                override fun getUrl(): String {
                    val builder = StringBuilder(url)
                    var index = 1
                    // The first pair gets "?" and the rest "&", in the map's iteration order,
                    // which HashMap does not fix.
                    for ((key, value) in params) {
                        try {
                            val encodedKey = URLEncoder.encode(key, "UTF-8")
                            val encodedValue = URLEncoder.encode(value, "UTF-8")
                            if (index == 1) {
                                builder.append("?" + encodedKey + "=" + encodedValue)
                            } else {
                                builder.append("&" + encodedKey + "=" + encodedValue)
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        index++
                    }
                    return builder.toString()
                }
            }

            // 30000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry gets the
            // same timeout.
            stringRequest3.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1.0f))
            HttpsTrustManager.configureSsl()
            // The queue is created once and kept in the field, so later lookups reuse it and
            // onDestroy can stop it.
            val requestQueue = this.requestQueue ?: Volley.newRequestQueue(applicationContext).also { this.requestQueue = it }
            requestQueue.add(stringRequest3)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows each entry of invoiceItems as one bold row. getItem and getItemId return 0 because
     * rows are read straight from the list by position.
     */
    inner class adapter : BaseAdapter() {
        override fun getCount(): Int {
            return invoiceItems.size
        }

        override fun getItem(pos: Int): Any {
            return 0
        }

        override fun getItemId(pos: Int): Long {
            return 0
        }

        override fun getView(pos: Int, view: View?, parent: ViewGroup): View? {
            var convertView = view
            if (convertView == null) {
                // A row layout is inflated only when the list has no recycled view to reuse.
                convertView = this@CheckInvoiceInfo.layoutInflater.inflate(R.layout.list_row, null)
            }
            val tv = convertView!!.findViewById<TextView>(R.id.invoice)
            tv.text = "" + invoiceItems[pos]
            tv.setTypeface(null, Typeface.BOLD)
            return convertView
        }
    }

    /**
     * Does nothing when no view has focus, since the soft keyboard is hidden through the focused
     * view's window token.
     */
    fun hideKeyboard() {
        val view = this.currentFocus
        if (view != null) {
            val imm: InputMethodManager =
                this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Clears the looked-up invoice data, the detail views and the barcode field, and rebinds the
     * list to the now-empty invoiceItems so old rows disappear.
     */
    fun resetFields() {
        pendingInfo = ""
        invoiceNo = ""
        destinationView.setText("")
        distanceView.setText("")
        driverMobileView.setText("")
        invoiceNoView.setText("")
        quantityView.setText("")
        vehicleView.setText("")
        validityFromView.setText("")
        materialView.setText("")
        clearableView.setText("")
        // Clearing the barcode runs the barcode watcher. The empty text never matches
        // barcodeLength, so it only resets spStatus to 0.
        barcodeInput.setText("")
        validityUptoView.setText("")
        detailsLayout.setVisibility(View.GONE)
        invoiceItems.clear()
        listView.setAdapter(adapter())
        barcodeInput.setText("")
    }

    /**
     * Clears the detail views and all six vehicle-number inputs but leaves the barcode field
     * alone. The reset button calls it after resetFields.
     */
    fun clearPartFields() {
        destinationView.setText("")
        distanceView.setText("")
        invoiceNoView.setText("")
        quantityView.setText("")
        vehicleView.setText("")
        validityFromView.setText("")
        materialView.setText("")
        clearableView.setText("")
        validityUptoView.setText("")
        detailsLayout.setVisibility(View.GONE)
        invoiceItems.clear()
        partAInput.setText("")
        partBInput.setText("")
        partCInput.setText("")
        partDInput.setText("")
        partEInput.setText("")
        partFInput.setText("")
    }

    /**
     * Sends the lookup as one SMS to the first destination number stored in the database, then
     * tells the user a reply will follow.
     */
    fun sendInvoiceSms(vehicle: String, barcode: String, type: Int) {
        try {
            var phnNo = ""
            var sms = ""
            val destinationCursor = database.findAllDestinationNumbers()
            // With no stored destination numbers, phnNo stays empty.
            if (destinationCursor.getCount() != 0) {
                destinationCursor.moveToFirst()
                phnNo = destinationCursor.getString(1)
            }
            destinationCursor.close()
            // Example: vehicle "", barcode "123456789012", plotId "7" and userId 42 give "MINING
            // GETINVOICE $ 123456789012 7 42"; "$" and "0" fill in for an empty vehicle or
            // barcode.
            sms = "MINING GETINVOICE " + (if (vehicle == "") "$" else vehicle) + " " + (if (barcode == "") "0" else barcode) + " $plotId $userId"
            val smsManager = SmsManager.getDefault()
            smsManager.sendTextMessage(phnNo, null, sms, null, null)
            val alertDialogBuilder =
                androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyTheme)
            alertDialogBuilder.setTitle(resources.getString(R.string.Details_Received))
            alertDialogBuilder.setMessage(resources.getString(R.string.Please_wait_for_a_while_details_will_be_received_shortly))
            alertDialogBuilder.setPositiveButton(
                resources.getString(R.string.OK)
            ) { _: DialogInterface, _: Int -> }
            alertDialogBuilder.show()
        } catch (e: Exception) {
            // Any failure, such as a missing SMS permission or an unusable number, ends here as a
            // Sending_failed toast instead of the confirmation dialog.
            Util.showShortToastColored(applicationContext, resources.getString(R.string.Sending_failed))
            e.printStackTrace()
        }
    }
}
