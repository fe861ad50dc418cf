/*
 * Shows up to five recent invoices for one plot in a list, and opens a detail dialog when a row is
 * tapped. With a network, it fetches the invoices from the service through Volley and fills a set
 * of parallel per-field lists, one entry per invoice at the same index. Without a network, it
 * reads them from the local DataBase and fills only the id, vehicle, date-time and material lists.
 * The field loadMode records which source filled the list, and the tap handler uses it to choose
 * its data path: online rows read the lists by position, while offline rows query the database
 * again by the invoice id shown in the row. For application type "3", the dialog also loads extra
 * rows through Retrofit into a RecyclerView, and a print button can open a print link in a browser
 * with encrypted query values.
 */
package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.adapter.AdapterEtpDetails
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.EtpPolyWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShowInvoiceList : AppCompatActivity() {

    /**
     * Dialog from the latest row tap; it is replaced by a new dialog on every tap.
     */
    private var detailDialog: Dialog? = null
    private val util = Util()
    /**
     * Created in onCreate, so loadList and loadPolyData must not run before it exists; each
     * network call shows it, and every callback path dismisses it.
     */
    lateinit var progressDialog: Dialog
    /**
     * The activity itself, captured at construction, so lambdas and listeners have a Context to
     * pass to Dialog and the network check.
     */
    private val context: Context = this

    private var vehicleType: String? = ""
    private var vehicleCapacity: String? = ""
    private var endLocation: String? = ""
    private var startLocation: String? = ""

    private var information: String? = ""
    private var extraInfo: String? = null
    private var barcode: String? = ""
    /**
     * Lines shown in the dialog's material area. onCreate sets two null entries,
     * loadVehicleDetail, loadList and the online tap path replace it with a split barcode string,
     * and loadList sets it to null before parsing.
     */
    private var barcodeParts: Array<out String?>? = null
    private var destination: String? = null
    private var destinationPlace: String? = null
    private var distance: String? = null
    private var distanceKm: String? = null
    private var rawDistance: String? = null
    private var driverMobileNo: String? = null
    private var driverName: String? = null
    private var endDate: String? = null
    private var endTime: String? = null
    private var invoiceNo: String? = null
    private var material: String? = null
    private var quantity: String? = null
    private var materialUnit: String? = ""
    private var ownerMobileNo: String? = null
    private var ownerName: String? = null
    private var plotAddress: String? = null
    private var plotLocation: String? = null
    private var plotNo: String? = null
    private var plotOwnerName: String? = null
    private var remarks: String? = ""
    private var startDate: String? = null
    private var startTime: String? = null
    private var tokenId: String? = ""
    private var validFromDate: String? = null
    private var validFromTime: String? = null
    private var validUptoDate: String? = null
    private var vehicleNumber: String? = null
    private var vehicleId: String? = null
    private var paperlessFlag: String? = ""
    private var applicationType: String? = ""
    private var fromScreen: String? = ""
    private var plotId: String? = null

    private var reloadButton: Button? = null

    private var database: DataBase? = null
    /**
     * 0 means the list came from the local database and taps use the offline path; 1 means it came
     * from the service and taps read the parallel lists by position. A failed parse in loadList
     * sets it back to 0.
     */
    private var loadMode = 0
    /**
     * Invoice id of the last row read by loadVehicleDetail; the offline dialog title shows it.
     */
    private var invoiceId = 0
    /**
     * Holds the last material TextView that the dialog built.
     */
    private var dynamicTextView: TextView? = null

    private var status: String? = null
    private var flagValue: String? = ""
    private var pendingAction: String? = ""
    private var actionButton: Button? = null
    private var invoiceListView: ListView? = null

    /**
     * Built once when the activity is constructed; getUrl in loadList appends the plotid query to
     * it.
     */
    private val invoiceUrl = Util.getServiceUrl() + "getinvoiceofparticularplot_1_7"
    private var requestQueue: RequestQueue? = null
    /**
     * Start of the parallel lists: entry i of each list belongs to the i-th invoice. loadList adds
     * exactly one value to every list per invoice, so all of them have the same length after it
     * succeeds. The adapter reads invoiceIds, vehicleNumbers and dateTimes at the same index.
     */
    val invoiceIds = ArrayList<String?>()
    val vehicleNumbers = ArrayList<String?>()
    private val vehicleIds: MutableList<String?> = ArrayList()
    val dateTimes = ArrayList<String>()
    private val validFromDates: MutableList<String?> = ArrayList()
    private val validFromTimes: MutableList<String?> = ArrayList()
    private val validityEndDatetimes: MutableList<String?> = ArrayList()
    private val validityEndFlags: MutableList<String?> = ArrayList()
    private val destinationList: MutableList<String?> = ArrayList()
    private val driverNames: MutableList<String?> = ArrayList()
    private val driverMobiles: MutableList<String?> = ArrayList()
    private val distances: MutableList<String?> = ArrayList()
    private val ownerNames: MutableList<String?> = ArrayList()
    private val ownerMobiles: MutableList<String?> = ArrayList()
    private val validUptoDates: MutableList<String?> = ArrayList()
    private val validUptoTimes: MutableList<String?> = ArrayList()
    private val barcodes: MutableList<String?> = ArrayList()
    private val quantities: MutableList<String?> = ArrayList()
    private val materials: MutableList<String?> = ArrayList()
    /**
     * Print link per invoice; an empty or absent entry at the tapped position hides the print
     * button.
     */
    private val printLinks: MutableList<String?> = ArrayList()
    private var brassFlag: String? = ""
    private var printLink: String? = null

    companion object {
        private const val minItemCount = 10
        private const val maxItemCount = 20

        /**
         * Parses with the input pattern and formats with the output pattern, both in the English
         * locale, so AM/PM markers are English. For "dd/MM/yyyy HH:mm" to "dd/MM/yyyy hh:mm a", a
         * time part of "18:30" becomes "06:30 PM" and the date part stays the same. Input that
         * does not match throws ParseException. The caller in the tap handler does not catch it
         * itself, so the handler's outer catch takes it and no dialog is shown.
         */
        @Throws(ParseException::class)
        fun convertDateFormat(inputDate: String, inputFormat: String, outputFormat: String): String {
            val inputSdf = SimpleDateFormat(inputFormat, Locale.ENGLISH)
            val outputSdf = SimpleDateFormat(outputFormat, Locale.ENGLISH)
            val date = inputSdf.parse(inputDate)
            return outputSdf.format(date)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedDispatcher.onBackPressed()
        finish()
    }

    /**
     * Stops the Volley queue's dispatchers and drops the reference; loadList creates a new queue
     * whenever requestQueue is null.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(1)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_invoice_view_data)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        // Must come before the loads below, because loadList shows this dialog right away.
        progressDialog = ProgressDialogs.createProgressDialog(this)
        loadMode = 0
        reloadButton = findViewById(R.id.btn_reload)
        invoiceListView = findViewById(R.id.lv)
        actionButton = findViewById(R.id.btn_terminate)
        database = DataBase(this)
        // Two null entries give the offline dialog an array to draw from even if no database
        // lookup has filled it yet.
        barcodeParts = arrayOfNulls<String>(2)

        // Missing keys fall back to the defaults given here. For example, paperlessFlag defaults
        // to "0", and the dialog shows material lines only when the stored value is exactly
        // "false".
        var preferences = getSharedPreferences("STORAGE", 0)
        information = preferences.getString("Information", "")
        preferences = getSharedPreferences("SESSION", 0)
        tokenId = preferences.getString("token_Id", "")
        preferences = getSharedPreferences("APPLICATION", 0)
        paperlessFlag = preferences.getString("Ispaperless", "0")
        applicationType = preferences.getString("ApplicationType", "0")
        materialUnit = preferences.getString("material_unit", "")

        preferences = getSharedPreferences("BrassFlag", 0)
        brassFlag = preferences.getString("BrassFlag", "0")
        // The screen requires extras with a "PlotID" entry; the !! here and on the log line below
        // throw if either is absent.
        val extras = intent.extras!!
        plotId = extras.getString("PlotID")
        fromScreen = extras.getString("from")
        Log.e("plotid", plotId!!)
        // Resets version_update to "0" every time this screen opens.
        preferences = getSharedPreferences("call_version", 0)
        var editor = preferences.edit()
        editor.putString("version_update", "0")
        editor.apply()
        // FLAG and Status are read only when the caller passed from = "from Invoice", and a FLAG
        // of "From service" is then rewritten to "from Invoice".
        if (fromScreen == "from Invoice") {
            flagValue = extras.getString("FLAG")
            status = extras.getString("Status")
        }
        if (flagValue == "From service") {
            flagValue = "from Invoice"
        }
        // Chooses the first source. With a network, loadList runs asynchronously in online mode;
        // otherwise, loadInvoices fills the lists synchronously from the database in offline mode.
        if (Util.isNetworkAvailable(this)) {
            loadMode = 1
            loadList()
        } else {
            loadMode = 0
            loadInvoices("" + plotId)
        }
        // Reload only fetches from the service again. Without a network, it shows a toast and
        // leaves the current list and loadMode as they are.
        reloadButton!!.setOnClickListener { v: View? ->
            if (Util.isNetworkAvailable(context)) {
                loadMode = 1
                loadList()
            } else {
                Util.showLongToastPadded(applicationContext, getString(R.string.ol_no_network))
            }
        }
        // In offline mode the lists are already filled at this point. In online mode this adapter
        // shows empty lists until loadList's response installs a new adapter.
        invoiceListView!!.adapter = ArrayAdapter(applicationContext)
        invoiceListView!!.onItemClickListener =
            OnItemClickListener { arg0: AdapterView<*>?, arg1: View, position: Int, arg3: Long ->
                try {
                    // Offline path: the invoice id and vehicle number are read back from the row's
                    // TextViews, because the adapter's getItem returns 0 for every row. A
                    // non-numeric id makes toInt throw, and the outer catch then skips the dialog.
                    if (loadMode == 0) {
                        val invoiceIdView = arg1.findViewById<TextView>(R.id.tv_invoiceid)
                        val currentInvoiceId = invoiceIdView.text.toString().toInt()
                        try {
                            val vehicleNumberView = arg1.findViewById<TextView>(R.id.tv_vehicalno)
                            vehicleNumber = vehicleNumberView.text.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Fills plotNo, plotLocation, barcodeParts and the other detail fields
                        // from the database before the dialog below reads them.
                        loadVehicleDetail(currentInvoiceId)
                    }
                    // A fresh dialog is built on each tap from the invoice_detail_row layout.
                    val dialog = Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                    detailDialog = dialog
                    Log.e("Dialog lollipop", "SHow")
                    dialog.setContentView(R.layout.invoice_detail_row)
                    val invoiceNumberView = dialog.findViewById<TextView>(R.id.tv_invoice_no11)
                    val invoiceDateView = dialog.findViewById<TextView>(R.id.tv_invoice_date)
                    val plotNoView = dialog.findViewById<TextView>(R.id.tv_invoice_plotno11)
                    val plotLocationView = dialog.findViewById<TextView>(R.id.tv_invoice_location)
                    val driverMobileView = dialog.findViewById<TextView>(R.id.tv_invoice_mobileno1)
                    val destinationView = dialog.findViewById<TextView>(R.id.tv_invoice_destination1)
                    val distanceView = dialog.findViewById<TextView>(R.id.tv_invoice_drivermobileno1)
                    val validFromView = dialog.findViewById<TextView>(R.id.textView14)
                    val polyLinearLayout =
                        dialog.findViewById<LinearLayout>(R.id.poly_Container_ll1)
                    val polyRecyclerView =
                        dialog.findViewById<RecyclerView>(R.id.poly_Container_list1)
                    val validUptoView = dialog.findViewById<TextView>(R.id.textView15)
                    val distanceViewSecondary = dialog.findViewById<TextView>(R.id.tv_invoice_materialname1)
                    val vehicleNumberView = dialog.findViewById<TextView>(R.id.tv_invoice_vehicleno1)
                    val locationView = dialog.findViewById<TextView>(R.id.tv_invoice_material_type1)
                    val validUptoViewSecondary = dialog.findViewById<TextView>(R.id.tv_invoice_validuptotime1)
                    val plotLocationViewSecondary = dialog.findViewById<TextView>(R.id.tv_invoice_location1)
                    val validityEndView = dialog.findViewById<TextView>(R.id.tv_Validity1)
                    val closeButton = dialog.findViewById<Button>(R.id.btn_close)
                    val plotNameView = dialog.findViewById<TextView>(R.id.tv_plotname1)
                    // The plot name comes from the PLOTNAME preferences in both modes, not from
                    // the invoice data.
                    val plotNamePreferences = getSharedPreferences("PLOTNAME", 0)
                    plotNameView.text = plotNamePreferences.getString("plotname", "").toString()
                    val validityLayout = dialog.findViewById<LinearLayout>(R.id.ll_validUpto1)
                    val materialLayout = dialog.findViewById<LinearLayout>(R.id.barcode2)

                    // Chooses the unit suffix for the quantity label by a case-insensitive match,
                    // so "TON" selects the ton label. Any other unit, including the empty default,
                    // falls back to the brass label.
                    if (materialUnit.equals("brass", ignoreCase = true)) {
                        locationView.text =
                            getString(R.string.spm_quantity_label) + getString(R.string.brass)
                    } else if (materialUnit.equals("ton", ignoreCase = true)) {
                        locationView.text = getString(R.string.spm_quantity_label) + getString(R.string.grid_tn)
                    } else if (materialUnit.equals("Cubic Meter", ignoreCase = true)) {
                        locationView.text =
                            getString(R.string.spm_quantity_label) + getString(R.string.cm)
                    } else {
                        locationView.text =
                            getString(R.string.spm_quantity_label) + getString(R.string.brass)
                    }

                    if (loadMode == 0) { // for offline mode
                        // Size of barcodeParts as loadVehicleDetail left it; if the lookup found
                        // no row, the array from onCreate or an earlier tap is used instead.
                        val size = barcodeParts!!.size
                        "${getString(R.string.ol_invoice_data)} : $invoiceId".also {
                            dialog.setTitle(it)
                        }
                        invoiceNumberView.text = plotNo
                        invoiceDateView.text = plotLocation
                        plotNoView.text = plotOwnerName
                        plotLocationView.text = plotAddress
                        destinationView.text = destinationPlace
                        // Offline distance from the database, followed by the localized unit
                        // string.
                        distanceView.text = distanceKm.toString() + " " + getString(R.string.ol_kanal_kam)
                        validFromView.text = startDate.toString() + " " + startTime.toString()
                        driverMobileView.text = startTime
                        validUptoView.text = endDate.toString() + " " + endTime.toString()
                        validUptoViewSecondary.text = endTime
                        plotLocationViewSecondary.text = quantity
                        vehicleNumberView.text = vehicleNumber
                        distanceViewSecondary.text = material
                        // The validity-end row is always hidden in offline mode.
                        validityLayout.visibility = View.GONE
                        // getOrNull avoids an index error. loadInvoices does not fill printLinks,
                        // so offline the button stays hidden unless an earlier online load left a
                        // link at this position.
                        if (printLinks.getOrNull(position).isNullOrEmpty()) {
                            val printButton = dialog.findViewById<Button>(R.id.btnprint)
                            printButton.visibility = View.GONE
                        } else {
                            val printButton = dialog.findViewById<Button>(R.id.btnprint)
                            printButton.visibility = View.VISIBLE
                        }

                        // Adds one centered TextView per barcode part, so "A,B" gives two lines.
                        // This happens only when paperlessFlag is exactly "false"; otherwise the
                        // whole material area is hidden.
                        if (paperlessFlag == "false") {
                            val materialViews = arrayOfNulls<TextView>(size)
                            for (i in 0 until size) {
                                val materialTextView = TextView(dialog.context)
                                dynamicTextView = materialTextView
                                materialTextView.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                materialTextView.text = barcodeParts!![i]
                                materialTextView.textSize = 15.0f
                                materialTextView.gravity = Gravity.CENTER
                                materialLayout.addView(materialTextView)
                                materialViews[i] = materialTextView
                            }
                        } else {
                            materialLayout.visibility = View.GONE
                        }
                    } else { // for online mode
                        // Online path: every value is read at the tapped position from the
                        // parallel lists filled by loadList. A position past the end of any list
                        // throws and is caught at the end of the handler.
                        barcode = barcodes[position]
                        // Splits the raw barcode on "," and drops trailing empty parts, so "X,Y,"
                        // gives ["X","Y"]. The dialog uses this split, not the ", " split stored
                        // by loadList.
                        barcodeParts = barcode!!.split(Regex(",")).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        val size1 = barcodeParts!!.size
                        dialog.setTitle(getString(R.string.ol_invoice_data) + " : " + invoiceIds[position])
                        // Every "null" substring in the driver name is replaced with "-", so a
                        // name sent as "null" shows as "-".
                        invoiceNumberView.text = driverNames[position]!!.replace("null", "-")
                        invoiceDateView.text = driverMobiles[position]
                        plotNoView.text = ownerNames[position]
                        plotLocationView.text = ownerMobiles[position]
                        destinationView.text = destinationList[position]
                        // The distance is shown with "KM" appended directly, so "12" shows as
                        // "12KM".
                        distanceView.text = distances[position] + "KM"
                        validFromView.text = validFromDates[position] + " " + validFromTimes[position]
                        validUptoView.text = validUptoDates[position] + " " + validUptoTimes[position]
                        plotLocationViewSecondary.text = quantities[position]
                        distanceViewSecondary.text = materials[position]
                        vehicleNumberView.text = vehicleNumbers[position]
                        // A flag of "0" hides the validity-end row. Any other value shows the row
                        // with its end time converted to 12-hour form; a date that does not parse
                        // aborts the whole dialog.
                        if (validityEndFlags[position] != "0") {
                            validityLayout.visibility = View.VISIBLE
                            validityEndView.text =
                                convertDateFormat(
                                    validityEndDatetimes[position]!!,
                                    "dd/MM/yyyy HH:mm",
                                    "dd/MM/yyyy hh:mm a"
                                )
                        } else {
                            validityLayout.visibility = View.GONE
                        }
                        if (printLinks.getOrNull(position).isNullOrEmpty()) {
                            val printButton = dialog.findViewById<Button>(R.id.btnprint)
                            printButton.visibility = View.GONE
                        } else {
                            val printButton = dialog.findViewById<Button>(R.id.btnprint)
                            printButton.visibility = View.VISIBLE
                        }
                        if (paperlessFlag == "false") {
                            val materialViews = arrayOfNulls<TextView>(size1)
                            for (i in 0 until size1) {
                                val materialTextView = TextView(dialog.context)
                                dynamicTextView = materialTextView
                                materialTextView.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                materialTextView.text = barcodeParts!![i]
                                materialTextView.setTypeface(
                                    materialTextView.typeface,
                                    Typeface.BOLD
                                )
                                materialTextView.textSize = 15.0f
                                materialTextView.gravity = Gravity.CENTER
                                materialLayout.addView(materialTextView)
                                materialViews[i] = materialTextView
                            }
                        } else {
                            materialLayout.visibility = View.GONE
                        }
                        // Extra rows are fetched only for application type "3" and only with a
                        // network. For other types, both containers are hidden.
                        if (applicationType == "3") {
                            if (Util.isNetworkAvailable(this@ShowInvoiceList)) {
                                loadPolyData(
                                    invoiceIds[position]!!,
                                    polyRecyclerView,
                                    polyLinearLayout
                                )
                            }
                        } else {
                            polyLinearLayout.visibility = View.GONE
                            polyRecyclerView.visibility = View.GONE
                        }
                    }

                    // For type "3", the print button is always hidden, which overrides the link
                    // checks above.
                    if (applicationType == "3") {
                        val printButton = dialog.findViewById<Button>(R.id.btnprint)
                        printButton.visibility = View.GONE
                    }

                    // The listener reads invoiceIds, vehicleIds and printLinks at the tapped
                    // position. The vehicle id, app id and invoice id are each passed through
                    // Util.encryptString and sent as a, b and c. A null id becomes the text "null"
                    // before encryption. ACTION_VIEW hands the URL to whichever app handles links.
                    val printButton = dialog.findViewById<Button>(R.id.btnprint)
                    printButton.setOnClickListener {
                        dialog.dismiss()
                        val preferences = getSharedPreferences("Appid", 0)
                        val appId = preferences.getString("appid", "").toString()
                        val invoiceId = invoiceIds[position]
                        val vehicleId = vehicleIds[position]
                        val printLink = printLinks[position]

                        val a = Util.encryptString(vehicleId.toString())
                        val b = Util.encryptString(appId)
                        val c = Util.encryptString(invoiceId.toString())

                        val printUrl = "$printLink?a=$a&b=$b&c=$c"
                        Log.e("11 url", printUrl)
                        Log.e("11 data", "$vehicleId $appId $invoiceId")

                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(printUrl)))
                    }

                    closeButton.setOnClickListener { dialog.dismiss() }
                    Log.e("Dialog", "SHow")
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Loads one offline invoice into the activity fields that the tap handler shows. Columns are
     * read by position 0 to 19, so they must match the column order of the cursor that DataBase
     * returns. Each row overwrites the fields, so with several rows the last one wins. With no
     * rows, barcode becomes "" but the other fields and barcodeParts keep their earlier values.
     */
    private fun loadVehicleDetail(invoiceId: Int) {
        val cursor = database!!.findInvoicesWithVehicleByNumber(invoiceId)
        val size = cursor.count
        println(size)
        barcode = ""
        if (cursor.count != 0) {
            while (cursor.moveToNext()) {
                this.invoiceId = cursor.getInt(0)
                plotNo = cursor.getString(1)
                plotLocation = cursor.getString(2)
                plotOwnerName = cursor.getString(3)
                plotAddress = cursor.getString(4)
                startDate = cursor.getString(5)
                startTime = cursor.getString(6)
                endDate = cursor.getString(7)
                endTime = cursor.getString(8)
                rawDistance = cursor.getString(9)
                barcode = cursor.getString(10)
                quantity = cursor.getString(11)
                vehicleType = cursor.getString(12)
                vehicleCapacity = cursor.getString(13)
                extraInfo = cursor.getString(14)
                endLocation = cursor.getString(15)
                startLocation = cursor.getString(16)
                destinationPlace = cursor.getString(17)
                material = cursor.getString(18)
                vehicleId = cursor.getString(19)
                // A NULL barcode column gives null from getString, and the !! then throws.
                // Trailing empty parts are dropped after splitting on ",".
                barcodeParts = barcode!!.split(Regex(",")).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // Joins the start location and the destination with a comma, so "A" and "B" give
                // "A,B".
                destinationPlace = "$startLocation,$destinationPlace"
                Log.e("Distance123", "---->$rawDistance")
                distanceKm = rawDistance
            }
        }
        cursor.close()
    }

    /**
     * Builds the offline list from the invoices saved for the plot. Only invoiceIds,
     * vehicleNumbers, dateTimes and materials are filled. It is called only from onCreate, while
     * those lists are still empty.
     */
    private fun loadInvoices(plotId: String) {
        val cursor = database!!.findInvoicesByPlotId(plotId)
        val size = cursor.count
        println(size)
        if (cursor.count != 0) {
            var count = 0
            var time = 0
            // count <= 4 caps the list at five entries. Because count rises only for ids above 0,
            // rows with a zero or negative id are skipped without using up a slot.
            while (cursor.moveToNext() && count <= 4) {
                val invoiceId = cursor.getInt(0)
                var registrationDistrict = "0"
                var registrationNumber: String
                var registrationState: String?
                var registrationSeries: String?
                var vehicleNumber: String?
                var timeStr = "0"
                // The registration number is padded to four digits (7 becomes "0007", 42 becomes
                // "0042", 1234 stays the same), and the district code to two (5 becomes "05"). If
                // any read fails, state, series and number become "0", and district keeps "0"
                // unless it was already set.
                try {
                    registrationState = cursor.getString(1)
                    val districtCode = cursor.getInt(2)
                    registrationSeries = cursor.getString(3)
                    registrationNumber = cursor.getInt(4).toString()
                    if (registrationNumber.length <= 1) {
                        registrationNumber = "000$registrationNumber"
                    } else if (registrationNumber.length == 2) {
                        registrationNumber = "00$registrationNumber"
                    } else if (registrationNumber.length == 3) {
                        registrationNumber = "0$registrationNumber"
                    }
                    registrationDistrict = if (("$districtCode").length <= 1) {
                        "0$districtCode"
                    } else {
                        "$districtCode"
                    }
                } catch (e: Exception) {
                    registrationNumber = "0"
                    registrationState = "0"
                    registrationSeries = "0"
                }
                // Column 5 is the vehicle number and column 6 a time padded to four digits, so 930
                // becomes "0930". time is declared outside the loop, so if its read fails it keeps
                // the previous row's value.
                try {
                    vehicleNumber = cursor.getString(5)
                    time = cursor.getInt(6)
                    timeStr = "$time"
                    if (timeStr.length == 1) {
                        timeStr = "000$timeStr"
                    } else if (timeStr.length == 2) {
                        timeStr = "00$timeStr"
                    } else if (timeStr.length == 3) {
                        timeStr = "0$timeStr"
                    }
                } catch (e: Exception) {
                    vehicleNumber = "0"
                }
                // The vehicle number plus the padded time is used when the number is neither "0"
                // nor "null" and the time is not 0, for example "X 0930". Otherwise the padded
                // registration parts are joined with spaces, for example "S 05 AB 0007".
                val displayVehicleNumber: String
                displayVehicleNumber =
                    if ((vehicleNumber != "0" && vehicleNumber != "null") && time != 0) {
                        vehicleNumber + " " + timeStr
                    } else {
                        "$registrationState $registrationDistrict $registrationSeries $registrationNumber"
                    }
                // The row's date text joins the date in column 7 and the time in column 9 with a
                // space.
                val dateTime = cursor.getString(7)
                val invoiceTime = cursor.getString(9)

                val material = cursor.getString(8)
                if (invoiceId > 0) {
                    invoiceIds.add(invoiceId.toString())
                    vehicleNumbers.add(displayVehicleNumber.toString())
                    dateTimes.add("$dateTime $invoiceTime")
                    materials.add(material)
                    count++
                }
            }
        }
        cursor.close()
    }

    /**
     * Converts 24-hour "HH:mm" to 12-hour "hh:mm a" in English, so "14:05" becomes "02:05 PM" and
     * "00:30" becomes "12:30 AM". If parsing fails, the error is printed and "" is returned.
     */
    private fun formatTime(time24: String): String {
        var formattedTime = ""
        try {
            val inputFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            val outputFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
            val date = inputFormat.parse(time24)
            formattedTime = outputFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formattedTime
    }


    /**
     * Requests the extra rows for one invoice through Retrofit and binds them into the dialog's
     * RecyclerView. The progress dialog shown here is dismissed on every callback path. A null
     * body only logs and leaves the container as it was; a transport failure shows a toast.
     */
    private fun loadPolyData(invoiceId: String, recyclerView: RecyclerView, linearLayout: LinearLayout) {
        progressDialog.show()
        val baseUrl: String = Util.getRootUrl()
        val retrofit = ApiClient.createRetrofit(this, baseUrl)
        val apiInterface = retrofit!!.create(
            ApiInterface::class.java
        )
        apiInterface.getEtpPolyData(invoiceId)
            .enqueue(object : Callback<EtpPolyWrapper?> {
                override fun onResponse(
                    call: Call<EtpPolyWrapper?>,
                    response: Response<EtpPolyWrapper?>
                ) {
                    progressDialog.dismiss()
                    if (response.body() == null) {
                        Log.e("Log", "Error:   has failed to execute")
                        return
                    }
                    // The status code is compared as the string "200".
                    if (response.body()!!.statusCode == "200") {
                        try {
                            // The response data is cast to a list. If the cast or the adapter
                            // setup throws, the container is hidden instead.
                            bindInvoiceList(
                                response.body()!!.responseData.getResponseData1() as List<Any?>,
                                recyclerView,
                                linearLayout
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            linearLayout.visibility = View.GONE
                        }
                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        linearLayout.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<EtpPolyWrapper?>, t: Throwable) {
                    progressDialog.dismiss()
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_went_wrong))
                }
            })
    }


    /**
     * Sends a GET request for the plot's invoices. On success it clears every parallel list,
     * refills them with at most five invoices, and installs a new adapter so the ListView redraws.
     */
    private fun loadList() {
        try {
            progressDialog.show()
            val params: MutableMap<String, String?> = HashMap()
            params["plotid"] = plotId
            Log.e("params is", "" + params)

            val stringRequest = object : StringRequest(Request.Method.GET, invoiceUrl,
                com.android.volley.Response.Listener { response: String? ->
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        // status turns false only when parsing throws; then loadMode goes back to
                        // 0 and a "no invoice" toast appears. An empty data1 array still counts as
                        // success and shows an empty list.
                        var status = true
                        try {
                            Log.e("11 responce", "" + response)
                            val jsonResponse = JSONObject(response!!)
                            val data1 = jsonResponse.getJSONArray("data1")
                            // length becomes the last index to read, capped at 4. Seven items give
                            // 4 (indexes 0 to 4, five rows), three give 2, and zero give -1, so
                            // the loop is skipped.
                            var length = data1.length()
                            invoiceIds.clear()
                            vehicleNumbers.clear()
                            vehicleIds.clear()
                            dateTimes.clear()
                            ownerNames.clear()
                            ownerMobiles.clear()
                            driverNames.clear()
                            driverMobiles.clear()
                            destinationList.clear()
                            distances.clear()
                            validFromDates.clear()
                            validFromTimes.clear()
                            validityEndDatetimes.clear()
                            validityEndFlags.clear()
                            validUptoDates.clear()
                            validUptoTimes.clear()
                            barcodes.clear()
                            quantities.clear()
                            materials.clear()
                            printLinks.clear()
                            barcodeParts = null
                            if (length >= 5) {
                                length = 4
                            } else {
                                length--
                            }
                            if (length >= 0) {
                                for (i in 0..length) {
                                    val `object` = data1.getJSONObject(i)
                                    invoiceNo = `object`.getString("InvoiceNo")
                                    val validFromDate = `object`.getString("validfromdate")
                                    this@ShowInvoiceList.validFromDate = validFromDate
                                    Log.e("11 date ", validFromDate)
                                    validFromTime = `object`.getString("validfromtime")
                                    vehicleNumber = `object`.getString("vehical")
                                    ownerName = `object`.getString("ownername")
                                    ownerMobileNo = `object`.getString("ownermobileno")
                                    driverName = `object`.getString("drivername")
                                    driverMobileNo = `object`.getString("drivermobileno")
                                    destination = `object`.getString("Destination")
                                    distance = `object`.getString("Distance")
                                    validUptoDate = `object`.getString("validuotodate")
                                    endTime = `object`.getString("validuptotime")
                                    barcode = `object`.getString("barcode")
                                    quantity = `object`.getString("Quantity")
                                    material = `object`.getString("Material")
                                    vehicleId = `object`.getString("VehicleId")
                                    val validityEndFlag = `object`.getString("ValidityEndFlagId")
                                    val validityEndDatetime =
                                        `object`.getString("ValidityEndDatetime")
                                    printLink = `object`.getString("PrintLink")
                                    // This ", " split is kept only in the field; the online dialog
                                    // splits the stored barcodes entry again on ",".
                                    barcodeParts = barcode!!.split(Regex(", ")).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()
                                    // Only the first five characters of each time are kept, so
                                    // "14:05:00" becomes "14:05" and then "02:05 PM". A time
                                    // shorter than five characters throws, and the whole parse
                                    // counts as failed.
                                    validFromTime = validFromTime!!.substring(0, 5)
                                    validFromTime = formatTime(validFromTime!!)
                                    endTime = endTime!!.substring(0, 5)
                                    endTime = formatTime(endTime!!)
                                    invoiceIds.add(invoiceNo)
                                    vehicleNumbers.add(vehicleNumber)
                                    vehicleIds.add(vehicleId)
                                    // The list row shows the valid-from date followed by the
                                    // formatted valid-from time.
                                    dateTimes.add("$validFromDate $validFromTime")
                                    ownerNames.add(ownerName)
                                    ownerMobiles.add(ownerMobileNo)
                                    driverNames.add(driverName)
                                    driverMobiles.add(driverMobileNo)
                                    destinationList.add(destination)
                                    distances.add(distance)
                                    validFromTimes.add(validFromTime)
                                    validFromDates.add(this@ShowInvoiceList.validFromDate)
                                    validityEndDatetimes.add(validityEndDatetime)
                                    validityEndFlags.add(validityEndFlag)
                                    validUptoDates.add(validUptoDate)
                                    validUptoTimes.add(endTime)
                                    barcodes.add(barcode)
                                    quantities.add(quantity)
                                    materials.add(material)
                                    printLinks.add(printLink)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            status = false
                        }
                        if (status) {
                            if (status) {
                                invoiceListView!!.adapter = ArrayAdapter(applicationContext)
                            }
                        } else {
                            loadMode = 0
                            Util.showLongToastPadded(applicationContext, getString(R.string.no_invoice))
                        }
                    },
                com.android.volley.Response.ErrorListener { error ->
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }

                        // Only an HTTP 401 shows the alert dialog. Other errors and timeouts just
                        // dismiss the progress dialog and leave the list as it was.
                        error.networkResponse?.let { networkResponse ->
                            if (networkResponse.statusCode == 401) {
                                Util.showAlertDialog(this@ShowInvoiceList)
                            }
                        }
                    }) {

                // Authorization carries the stored access token, and UserId carries the stored
                // user id encrypted through Util.encryptAesPkcs7 with newlines removed. Both
                // entries are added only after encryption succeeds, so an exception before that
                // returns an empty map.
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()

                    try {
                        val storedToken = getSharedPreferences("SESSION", MODE_PRIVATE)
                            .getString("accessToken", "") ?: "" // Ensure non-null value

                        // Fetch stored user ID (Handle missing key case)
                        val storedUserId = getSharedPreferences("USER_ID", MODE_PRIVATE)
                            .getString("user_id", "")
                            .toString()

                        Log.e("API_HEADERS", "userId: $storedUserId")

                        // Encrypt user ID and remove newlines
                            val encryptedUserId: String = Util.encryptAesPkcs7(
                                storedUserId,
                                Util.getEncryptionKey()
                            )
                        val removeNewLine = Util.removeNewlines(encryptedUserId)

                        headers["Authorization"] = storedToken
                        headers["UserId"] = removeNewLine

                        Log.e("API_HEADERS", "Headers Sent: ${headers.keys}")
                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }

                    return headers
                }

                // Appends each parameter to invoiceUrl, the first with "?" and the rest with "&",
                // with key and value URL-encoded as UTF-8. With the single plotid entry, this
                // gives invoiceUrl + "?plotid=" + the encoded id, which is how the GET request
                // carries it.
                override fun getUrl(): String {
                    val urlBuilder = StringBuilder(invoiceUrl)
                    var paramIndex = 1

                    for ((key, value) in params) {
                        try {
                            val encodedKey = URLEncoder.encode(key, "UTF-8")
                            val encodedValue = URLEncoder.encode(value, "UTF-8")

                            if (paramIndex == 1) {
                                urlBuilder.append("?").append(encodedKey).append("=").append(encodedValue)
                            } else {
                                urlBuilder.append("&").append(encodedKey).append("=").append(encodedValue)
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        paramIndex++
                    }

                    return urlBuilder.toString()
                }
            }


            // 30-second timeout and one retry; a backoff multiplier of 1.0 keeps the retry's
            // timeout at 30 seconds.
            stringRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
            // The queue is created once and reused by later reloads until onDestroy clears it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(applicationContext)
            }
            requestQueue!!.add(stringRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * Shows the extra rows in a vertical list through AdapterEtpDetails, then makes their
     * container visible.
     */
    private fun bindInvoiceList(items: List<Any?>, rv: RecyclerView, linearLayout: LinearLayout) {
        val etpDetailsAdapter = AdapterEtpDetails(items)
        rv.adapter = etpDetailsAdapter
        rv.setHasFixedSize(true)
        rv.layoutManager = LinearLayoutManager(this)
        linearLayout.visibility = View.VISIBLE
    }

    /**
     * The row count comes from vehicleNumbers, while each row also reads invoiceIds and dateTimes
     * at the same index, so those three lists must stay the same length. getItem and getItemId
     * return 0 for every row, which is why the tap handler works by position and row views.
     */
    inner class ArrayAdapter(private val context: Context) : BaseAdapter() {
        override fun getCount(): Int {
            return vehicleNumbers.size
        }

        override fun getItem(position: Int): Any {
            return 0
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Inflates a new row on every call without reusing the passed view. A null list entry
         * shows as the text "null" because of toString.
         */
        override fun getView(i: Int, view: View?, parent: ViewGroup): View {
            val rowView: View = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.invoice_row,
                null
            )
            val invoiceNumber = rowView.findViewById<TextView>(R.id.tv_invoiceid)
            invoiceNumber.text = invoiceIds[i].toString()
            val vehicleNumber = rowView.findViewById<TextView>(R.id.tv_vehicalno)
            vehicleNumber.text = vehicleNumbers[i].toString()
            val dateTime = rowView.findViewById<TextView>(R.id.tv_date)
            dateTime.text = dateTimes[i]
            return rowView
        }
    }
}
