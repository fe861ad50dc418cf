package com.talnono.etp.billing_agent

import android.content.Context
import android.database.Cursor
import android.location.LocationManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.android.gms.maps.OnMapReadyCallback
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.CensosModelWrapper
import com.talnono.etp.model.CrusherStockData
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import java.util.ArrayList
import java.util.Collections
import java.util.regex.Pattern
import pl.peltatro.searchablespinner.SearchableSpinner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

open class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private var binding: CreateInterstateEtpBinding? = null
    private var database: DataBase? = null

    private var spinnerToDistrict: Spinner? = null
    private var searchableSpinner: SearchableSpinner? = null
    private var districtVillage: Spinner? = null
    private var spinnerTalukaVillageSpinner: Spinner? = null
    private var spStatus: Spinner? = null
    private var spState: Spinner? = null
    private var spCity: Spinner? = null
    private var optionSpinner: Spinner? = null

    private var tvTitleHeader: TextView? = null
    private var tvCity: TextView? = null
    private var tvState: TextView? = null
    private var labelStatus: TextView? = null
    private var labelStoneType: TextView? = null
    private var labelAddress: TextView? = null
    private var labelVehicleNo: TextView? = null
    private var labelAmount: TextView? = null
    private var labelRemark: TextView? = null
    private var labelBuyerContact: TextView? = null
    private var labelDriverName: TextView? = null
    private var labelDriverNo: TextView? = null
    private var labelTripDetail: TextView? = null
    private var labelNoTrip: TextView? = null
    private var labelTripId: TextView? = null
    private var labelBuyerName: TextView? = null
    private var labelBuyerAddress: TextView? = null
    private var labelBoundary: TextView? = null
    private var labelDistance: TextView? = null
    private var labelDestinationCode: TextView? = null
    private var labelPlace: TextView? = null
    private var labelQuantityName: TextView? = null
    private var labelUnit: TextView? = null
    private var labelSelectVillage: TextView? = null
    private var detailText: TextView? = null
    private var destinationView: TextView? = null

    private var etDistrictCode: EditText? = null
    private var etBoundary: EditText? = null
    private var etConsigneeNo: EditText? = null
    private var etPlace: EditText? = null
    private var etRemarks: EditText? = null
    private var etxtDriverName: EditText? = null
    private var etxtDriverMobile: EditText? = null
    private var etCity: EditText? = null
    private var etCapacity: EditText? = null
    private var etArea: EditText? = null
    private var etAddress: EditText? = null
    private var tvDistance: EditText? = null
    private var etChallanNo: EditText? = null
    private var challanNote: EditText? = null

    private var searchItem: ImageButton? = null
    private var locationButton: ImageButton? = null
    private var image: ImageView? = null
    private var btnSubmit: Button? = null
    private var btnCancel: Button? = null
    private var vehicleLayoutButton: Button? = null
    private var backButton: Button? = null
    private var addButton: Button? = null
    private var mapLayout: RelativeLayout? = null

    private var locationLayout: LinearLayout? = null
    private var actionLayout: LinearLayout? = null
    private var container: LinearLayout? = null
    private var buttonLayout: LinearLayout? = null
    private var tripLayout: LinearLayout? = null
    private var orgLayout: LinearLayout? = null
    private var destLayout: LinearLayout? = null
    private var carrierLayout: LinearLayout? = null
    private var scanLayout: LinearLayout? = null
    private var rateLayout: LinearLayout? = null
    private var otherBase: LinearLayout? = null
    private var challanLayout: LinearLayout? = null
    private var infoLayout: LinearLayout? = null
    private var base: LinearLayout? = null
    private var layoutVehicle: LinearLayout? = null
    private var layout2: LinearLayout? = null
    private var changeCrusher: LinearLayout? = null
    private var bottomLayout: LinearLayout? = null
    private var stockDetailRow: LinearLayout? = null
    private var layout: LinearLayout? = null
    private var contentLayout: LinearLayout? = null
    private var capacityLayout: LinearLayout? = null
    private var remarkRow: LinearLayout? = null
    private var amountRow: LinearLayout? = null
    private var goodsLayout: LinearLayout? = null
    private var otherLayout: LinearLayout? = null
    private var challanRow: LinearLayout? = null
    private var infoRow: LinearLayout? = null
    private var cartLayout: LinearLayout? = null
    private var searchLayout: LinearLayout? = null

    private var radioGroup: RadioGroup? = null
    private var rgState: RadioGroup? = null
    private var ownRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null
    private var chassisRadio: RadioButton? = null
    private var consumerRadio: RadioButton? = null

    private var listView: ListView? = null
    private var rlRecycler: CardView? = null

    private val context: Context = this@InterstateEtp

    private var selectedItems: MutableList<Any> = ArrayList()
    private var items = ArrayList<Any>()
    private var stockNames = ArrayList<String>()
    private var plotId: String? = null
    private var userType: String? = null
    private var lastRate: String? = null
    private var districtCode: String? = null

    private var invoiceNumber = ""
    private var invoiceDate = ""

    private var ownerId = 0
    private var vehicleId = 0

    private var districtName1 = ""
    private var talukaName1 = ""
    private var townName1 = ""
    private var villageName1 = ""

    private var districtName = ""
    private var talukaName = ""
    private var crusherName: String? = ""
    private var extraText: String? = ""
    private var crusherId: String? = "0"

    private var lastCollapseState = "collapse"
    private var lastSelection = ""

    private var crusherStocks: ArrayList<CrusherStockData> = ArrayList()
    private var crusherNames: ArrayList<String?> = ArrayList()

    private var latitude = 0.0
    private var longitude = 0.0
    private var totalDistance = 0.0
    private var longitude2 = 0.0
    private var amount: Double = 0.0

    private var searchDialog: SearchableDialogFragment? = null

    private var gpsTracker: GPSTracker? = null

    private fun loadGpsLocation() {

        gpsTracker = GPSTracker(this)
        if (gpsTracker!!.canGetLocation()) {
            // The !! here throws if the tracker reports it can get a location but returns null.
            latitude = gpsTracker!!.refreshLatitude()!!
            longitude = gpsTracker!!.refreshLongitude()!!

            // A non-positive latitude is treated as "no fix", so an exact 0.0 reading falls back
            // to the last stored coordinates. Both values are replaced together, so latitude and
            // longitude never come from different sources.
            if (latitude <= 0.0) {
                latitude = Util.lastLatitude
                longitude = Util.lastLongitude
            }

        } else {
            // A toast is shown only when the device has no GPS provider at all. When a provider
            // exists but is switched off, enableLocation is asked to turn it on instead. In this
            // branch latitude and longitude keep their previous values.
            if (!gpsTracker!!.hasGpsProvider(this)) {
                Util.showShortToastColored(this, resources.getString(2131886689))
            }

            val lm = getSystemService(LOCATION_SERVICE) as LocationManager
            val gps_enabled: Boolean = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (!gps_enabled) {
                if (gpsTracker!!.hasGpsProvider(this)) {
                    gpsTracker!!.enableLocation(this, context)
                }
            }

        }
    }
    private fun saveInvoiceDraft() {
        // The row is inserted before the network check, so it is stored locally even when offline.
        // Only the submission is skipped then. This variant stores extraText, where the other two
        // save methods store an empty string in that position.
        database!!.insertInvoice(0, ownerId, vehicleId,
                "invoice date", "invoice time", "validity_date","0",plotId,"","validity_time", invoiceDate, districtName1, talukaName1, townName1, extraText, villageName1, districtCode)

        if (Util.isNetworkAvailable(context)) {
            submitInvoiceRequest()
        } else {
            Util.showLongToastPadded(applicationContext, resources.getString(2131886717))
        }
    }
    private fun saveInvoiceRecord() {
        // This is the same insert as saveInvoiceDraft except that an empty string replaces
        // extraText. The date and time columns receive fixed literal text, not real values.
        database!!.insertInvoice(0, ownerId, vehicleId,
                "Invoice date", "Invoice time", "validity_date","0",plotId,"","validity_time", invoiceDate, districtName1, talukaName1, townName1, "", villageName1, districtCode)

        if (Util.isNetworkAvailable(context)) {
            submitInvoiceRequest()
        } else {
            Util.showLongToastPadded(applicationContext, resources.getString(2131886717))
        }
    }

    private fun hideKeyboard() {
        // With no focused view there is no window token to hide from, so nothing happens.
        val view = this.currentFocus
        if (view != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun saveInvoiceCopy() {
        // This matches saveInvoiceRecord except that the first two literals are lower-case.
        database!!.insertInvoice(0, ownerId, vehicleId,
                "invoice date", "invoice time", "validity_date","0",plotId,"","validity_time", invoiceDate, districtName1, talukaName1, townName1, "", villageName1, districtCode)

        if (Util.isNetworkAvailable(context)) {
            submitInvoiceRequest()
        } else {
            Util.showLongToastPadded(applicationContext, resources.getString(2131886717))
        }
    }

    private fun isValidMobileNumber(phoneNumber: String) : Boolean {
        // The number must be a 6, 7, 8 or 9 followed by nine more digits. Before that it may have
        // an optional dash or whitespace, an optional 0 and an optional 91. For example
        // "9876543210", "09876543210" and "919876543210" match, while "+919876543210" (the plus
        // sign) and "5876543210" (leading 5) do not.
        val pattern = Pattern.compile("^([\\-\\s]?)?[0]?(91)?[6789]\\d{9}\$")
        val matcher = pattern.matcher(phoneNumber)
        return matcher.matches()
    }

    private fun fetchCensosDetails(censusCode:Int) {
        progressDialog.show()
        val retrofit: Retrofit = ApiClient.createRetrofit(this, Util.masterUrl)!!
        val apiService = retrofit.create(ApiInterface::class.java)
        val responseCall = apiService.getLatLong(censusCode)

        responseCall.enqueue(object : Callback<CensosModelWrapper> {
            override fun onResponse(call: Call<CensosModelWrapper>,
                                    response: Response<CensosModelWrapper>
            ) {
                // The dialog is dismissed on every response and failure path, so each show() above
                // is always paired with a dismiss.
                progressDialog.dismiss()
                if (response.body() != null) {
                    // A non-200 status resets both coordinates to 0.0, but a null body leaves the
                    // previous values untouched.
                    if (response.body()!!.statusCode == "200") {
                        try {
                            // If reading responseData throws after latitude was set, longitude
                            // keeps its old value, so the pair can be mismatched.
                            setLatitude(response.body()!!.responseData.latitude)
                            setLongitude(response.body()!!.responseData.longitude)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        setLatitude(0.0)
                        setLongitude(0.0)
                    }
                } else {
                    Log.e("Log", "Error:   has failed to execute")
                }
            }

            override fun onFailure(call: Call<CensosModelWrapper>, t: Throwable) {
                progressDialog.dismiss()
                setLatitude(0.0)
                setLongitude(0.0)
                Util.showLongToastPadded(applicationContext, resources.getString(2131887126))
            }
        })
    }

    private fun initSearchDialog() {
        // The callback index is passed straight to setCrusherStock, which uses it to index
        // crusherStocks. crusherNames and crusherStocks therefore have to be filled in the same
        // order.
        searchDialog = SearchableDialogFragment(
            this,
            crusherNames,
            resources.getString(2131886426), { i, selectedItem ->
                setCrusherStock(i, selectedItem)
            })
        destinationView!!.text = resources.getString(2131886427)
    }

    /**
     * pos indexes crusherStocks, so that list must stay in the same order as crusherNames given to
     * the search dialog. An out-of-range pos throws after the earlier fields were already cleared
     * and reset, and the catch leaves both coordinates at 0.0.
     */
    private fun setCrusherStock(pos: Int, selectedItem: String) {
        try {
            binding!!.textView26.text = getString(2131887114)
            // The earlier selection and distance state are cleared before the new entry is
            // applied, so nothing from the previous choice carries over.
            selectedItems.clear()
            items.clear()
            totalDistance = 0.0
            longitude2 = 0.0
            crusherId = crusherStocks[pos].id
            destinationView!!.text = crusherStocks[pos].plotName
            detailText!!.text = crusherStocks[pos].ownerName
            crusherName = crusherStocks[pos].plotName

            val update = crusherStocks[pos].latitude
            // The selected entry's latitude is stored in totalDistance and its longitude in
            // longitude2. A null or unparseable value falls back to 0.0, and the catch below also
            // zeroes both.
            totalDistance = update?.toDouble() ?: 0.0

            val longitude = crusherStocks[pos].longitude
            longitude2 = longitude?.toDouble() ?: 0.0
        } catch (e: Exception) {
            e.printStackTrace()
            totalDistance = 0.0
            longitude2 = 0.0
        }
    }
    private fun loadStockSpinner() {
        val cursor: Cursor = database!!.fetch_stock()
        // With zero rows the list holds only the placeholder. Either way the list is cleared
        // first, so repeated calls never duplicate entries.
        if(cursor.count!=0)
        {

            stockNames.clear()
            stockNames.add("--Select--")
            while (cursor.moveToNext()) {
                // Column 1 of the stock cursor is read as the display name.
                val name = cursor.getString(1)
                stockNames.add(name)
            }
            // Sorting happens after "--Select--" is added. '-' sorts before digits and letters, so
            // the placeholder stays first unless a name starts with a lower character such as a
            // space or '!'.
            Collections.sort(stockNames, String.CASE_INSENSITIVE_ORDER)
            val adp1: ArrayAdapter<String> =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, stockNames)
            adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        else
        {
            stockNames.clear()
            stockNames.add("--Select--")
            val adp1: ArrayAdapter<String> =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, stockNames)
            adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        cursor.close()
    }
    /**
     * findViewById needs the content view to be set first, so this must run after the layout is
     * inflated. It also applies the initial visibility and radio defaults, and it ends by
     * requesting a location.
     */
    private fun bindViews() {
        spinnerToDistrict = findViewById(2131297607)
        searchableSpinner = findViewById(2131297612)
        districtVillage = findViewById(2131297603)
        spinnerTalukaVillageSpinner = findViewById(2131297604)
        spStatus = findViewById(2131297608)
        spState = findViewById(2131297609)
        spCity = findViewById(2131297619)
        optionSpinner = findViewById(2131297104)
        tvTitleHeader = findViewById(2131298011)
        tvCity = findViewById(2131297934)
        tvState = findViewById(2131297286)
        labelStatus = findViewById(2131297287)
        labelStoneType = findViewById(2131297285)
        labelAddress = findViewById(2131297678)
        labelVehicleNo = findViewById(2131296566)
        labelAmount = findViewById(2131297238)
        labelRemark = findViewById(2131296581)
        labelBuyerContact = findViewById(2131298066)
        labelDriverName = findViewById(2131297979)
        labelDriverNo = findViewById(2131297704)
        labelTripDetail = findViewById(2131297705)
        labelNoTrip = findViewById(2131298062)
        labelTripId = findViewById(2131297696)
        labelBuyerName = findViewById(2131297888)
        locationLayout = findViewById(2131297014)
        // These views are hidden right after lookup, so their default state is always GONE,
        // whatever the layout declares.
        labelDriverNo!!.visibility = View.GONE
        labelTripDetail!!.visibility = View.GONE
        labelBuyerAddress = findViewById(2131298076)
        labelBoundary = findViewById(2131296856)
        labelDistance = findViewById(2131296857)
        labelDestinationCode = findViewById(2131296854)
        labelPlace = findViewById(2131296373)
        labelQuantityName = findViewById(2131297935)
        labelUnit = findViewById(2131297993)
        etDistrictCode = findViewById(2131298078)
        etBoundary = findViewById(2131298067)
        etConsigneeNo = findViewById(2131298077)
        etPlace = findViewById(2131298073)
        etRemarks = findViewById(2131298079)
        etxtDriverName = findViewById(2131298074)
        etxtDriverMobile = findViewById(2131298064)
        etCity = findViewById(2131296599)
        etCapacity = findViewById(2131296650)
        etArea = findViewById(2131296370)
        etAddress = findViewById(2131298063)
        tvDistance = findViewById(2131297303)
        etChallanNo = findViewById(2131296668)
        challanNote = findViewById(2131296669)
        searchItem = findViewById(2131297539)
        locationButton = findViewById(2131296425)
        image = findViewById(2131296833)
        searchItem!!.visibility = View.GONE
        btnSubmit = findViewById(2131297547)
        btnCancel = findViewById(2131298075)
        vehicleLayoutButton = findViewById(2131297201)
        mapLayout = findViewById(2131296704)
        backButton = findViewById(2131298069)
        addButton = findViewById(2131296420)
        actionLayout = findViewById(2131297075)
        container = findViewById(2131296266)
        buttonLayout = findViewById(2131296265)
        tripLayout = findViewById(2131297202)
        orgLayout = findViewById(2131297219)
        destLayout = findViewById(2131297246)
        carrierLayout = findViewById(2131296887)
        scanLayout = findViewById(2131297548)
        rateLayout = findViewById(2131297057)
        otherBase = findViewById(2131297076)
        challanLayout = findViewById(2131297080)
        infoLayout = findViewById(2131297077)
        base = findViewById(2131297083)
        layoutVehicle = findViewById(2131297078)
        layout2 = findViewById(2131297085)
        changeCrusher = findViewById(2131297007)
        bottomLayout = findViewById(2131297082)
        stockDetailRow = findViewById(2131297052)
        layout = findViewById(2131297058)
        // This id comes from the Places library's R class rather than the app's own resources.
        contentLayout = findViewById(com.google.android.libraries.places.R.id.content)
        capacityLayout = findViewById(2131296974)
        remarkRow = findViewById(2131296975)
        amountRow = findViewById(2131296990)
        goodsLayout = findViewById(2131297068)
        otherLayout = findViewById(2131297064)
        challanRow = findViewById(2131297003)
        infoRow = findViewById(2131297062)
        cartLayout = findViewById(2131297002)
        searchLayout = findViewById(2131297053)
        destLayout!!.visibility = View.GONE
        radioGroup = findViewById(2131296753)
        rgState = findViewById(2131297336)
        ownRadio = findViewById(2131297218)
        talukaRadio = findViewById(2131297200)
        listView = findViewById(2131296371)
        rlRecycler = findViewById(2131296516)
        labelSelectVillage = findViewById(2131297988)
        detailText = findViewById(2131297893)
        destinationView = findViewById(2131297892)
        labelBoundary!!.visibility = View.GONE
        // The taluka option starts checked, and the trip layout is shown while the origin layout
        // is hidden.
        talukaRadio!!.isChecked = true
        tripLayout!!.visibility = View.VISIBLE
        orgLayout!!.visibility = View.GONE
        // INVISIBLE, not GONE, keeps the button's space in the layout.
        vehicleLayoutButton!!.visibility = View.INVISIBLE
        backButton!!.visibility = View.GONE
        amountRow!!.visibility = View.GONE
        chassisRadio = findViewById(2131297426)
        consumerRadio = findViewById(2131297427)

        searchableSpinner!!.setDialogTitle("Select Village")
        searchableSpinner!!.setDismissText(resources.getString(2131886876))

        Util.attachClearListener(etDistrictCode!!)
        Util.attachClearListener(etConsigneeNo!!)
        Util.attachClearListener(etRemarks!!)
        // This is called last so the location lookup starts only after every view field is
        // assigned.
        loadGpsLocation()
    }
}
