package com.talnono.etp.billing_agent

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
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
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util
import org.json.JSONObject
import pl.peltatro.searchablespinner.SearchableSpinner

/**
 * Screen for entering an interstate ETP. It also receives the map-ready callback, view clicks and
 * spinner selections.
 */
class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var editText10: EditText? = null
    private var linearLayout6: LinearLayout? = null
    private var etRemarks: EditText? = null
    private var linearLayout7: LinearLayout? = null
    private var imageFlagTwo = 0
    private var cityField: EditText? = null
    private var linearLayout8: LinearLayout? = null
    private var imageFlagThree = 0
    private var vehicleNo: String? = null
    private var editText9: EditText? = null
    private var linearLayout9: LinearLayout? = null
    private var editText8: EditText? = null
    private var linearLayout10: LinearLayout? = null
    private var villageId: String? = null
    private var villageArea: String? = null
    private var district_spinner2: Spinner? = null
    private var editText5: EditText? = null
    private var remarksInput: EditText? = null
    private var bottomLayout: LinearLayout? = null
    private var village_spinner: Spinner? = null
    private var backButton: Button? = null
    private var chequePayment: LinearLayout? = null
    private var taluka_spinner: Spinner? = null
    private var btnCancel: Button? = null
    private var district_spinner3: Spinner? = null
    private var village_spinner2: Spinner? = null
    private var btnAddRoute: Button? = null
    private var submitButton: Button? = null
    private var btnLocate: ImageButton? = null
    private var searchButton: ImageButton? = null
    private var checked = 0
    private var itemListView: ListView? = null
    private var cardMap: CardView? = null
    private var database: DataBase? = null
    private var codeThree = 0
    private var stateSpinner: Spinner? = null
    private var imageView: ImageView? = null
    private var totalDistance = 0.0
    private var searchableSpinner: SearchableSpinner? = null
    private var longitude2 = 0.0
    private var consumerRadioButton: RadioButton? = null
    private var talukaId = 0
    private var radioButton2: RadioButton? = null
    private var town: String? = null
    private var txtViewR: TextView? = null
    private var radioButton: RadioButton? = null
    private var talukaName: String? = null
    private var districtId2 = 0
    private lateinit var googleMap: GoogleMap
    private var radioButton3: RadioButton? = null
    private var gpsTracker: GPSTracker? = null
    private var radioGroup: RadioGroup? = null
    private var modeRadioGroup: RadioGroup? = null
    private var errorFlag = 0
    private var confirmed = 0
    private var linearLayout11: LinearLayout? = null
    private var linearLayout12: LinearLayout? = null
    private var textViewQ: TextView? = null
    private var txtView: TextView? = null
    private var linearLayout14: LinearLayout? = null
    private var boundaryPoly: String? = null
    private var mainCount = 0
    private var textViewS: TextView? = null
    private var linearLayout5: LinearLayout? = null
    private var textViewJ: TextView? = null
    private var linearLayout28: LinearLayout? = null
    private var binding: CreateInterstateEtpBinding? = null
    private var textViewT: TextView? = null
    private var linearLayout1: LinearLayout? = null
    private var headerText2: TextView? = null
    private var linearLayout4: LinearLayout? = null
    private var footerText: TextView? = null
    private var linearLayout2: LinearLayout? = null
    private var labelTextQ: TextView? = null
    private var photoFlag: String? = null
    private var txtCapacity: TextView? = null
    private var areaEditText: EditText? = null
    private var linearLayout17: LinearLayout? = null
    private var editText12: EditText? = null
    private var linearLayout3: LinearLayout? = null
    private var remarks: String? = null
    private var editText11: EditText? = null
    private var editText3: EditText? = null
    private var editText31: EditText? = null
    private var linearLayout15: LinearLayout? = null
    private var lastClickTime: Long = 0
    private var editText4: EditText? = null
    private var etPlace: EditText? = null
    private var imageUpdateTime: String? = null
    private var imagePath: String? = ""
    /**
     * Captured at construction, so this is always the activity itself and never null.
     */
    private val context: Context? = this
    private var selectedItems: MutableList<Any?> = ArrayList()
    private var items : ArrayList<Any?> = ArrayList()
    private var villageNames : ArrayList<Any?> = ArrayList()
    private var challanNumber = ""
    private var khasraNo = ""
    private var area = ""
    private var addressLine = ""
    private var oldState = ""
    private var invoiceDate = ""
    private var mode = 1
    private var modeType = "0"
    private var crusherId = "0"
    private var onlineStatus = ""
    private var networkMode = ""
    private var typeN = ""
    /**
     * Both lists are lateinit and are cleared during a reset, so they must be assigned before any
     * reset runs.
     */
    private lateinit var imageList2 : ArrayList<Any?>
    private lateinit var activityStack : ArrayList<Any?>

    /** Clears the map, lists and inputs and restores the controls for a new entry. */
    private fun resetFormState() {
        // googleMap is lateinit, so this reset must only run after the map has been assigned
        // (typically in onMapReady); otherwise it throws UninitializedPropertyAccessException.
        googleMap.clear()
        binding!!.relativeLayout2.isEnabled = false
        binding!!.relativeLayout3.isEnabled = false
        binding!!.textViewR.isEnabled = false
        binding!!.textViewR.text = getString(2131887114)
        selectedItems.clear()
        items.clear()
        totalDistance = 0.0
        longitude2 = 0.0
        imageList2.clear()
        imagePath = ""
        modeType = "0"
        // The image list gets one slot per required photo: three when photoFlag is "1", two for
        // any other value, including null. Every slot holds the same empty ModelImageUpload
        // instance.
        if (photoFlag == "1") {
            val modelImageUpload = ModelImageUpload()
            imageList2.add(modelImageUpload)
            imageList2.add(modelImageUpload)
            imageList2.add(modelImageUpload)
        } else {
            val modelImageUpload = ModelImageUpload()
            imageList2.add(modelImageUpload)
            imageList2.add(modelImageUpload)
        }
        binding!!.relativeLayout2.isEnabled = true
        binding!!.relativeLayout3.isEnabled = true
        imageView!!.isEnabled = true
        stateSpinner!!.isEnabled = true
        binding!!.textViewR.isEnabled = true
        txtViewR!!.isEnabled = true
        imagePath = ""
        imageView!!.setImageResource(0)
        challanNumber = ""
        editText11!!.setText("")
        linearLayout1!!.visibility = View.GONE
        linearLayout2!!.visibility = View.GONE
        linearLayout3!!.visibility = View.GONE
        district_spinner2!!.isEnabled = true
        district_spinner2!!.setSelection(0)
        stateSpinner!!.setSelection(0)
        // A reset leaves mode at 0, while a freshly created activity starts with mode 1.
        mode = 0
        radioGroup!!.isEnabled = true
        consumerRadioButton!!.isEnabled = true
        radioButton2!!.isEnabled = true
        crusherId = "0"
        editText12!!.setText("")
        editText3!!.setText("")
        editText31!!.setText("")
        editText4!!.setText("")
        etPlace!!.setText("")
        etRemarks!!.setText("")
        btnCancel!!.isEnabled = true
        editText12!!.isEnabled = true
        editText3!!.isEnabled = true
        editText31!!.isEnabled = true
        editText4!!.isEnabled = true
        etPlace!!.isEnabled = true
        etRemarks!!.isEnabled = true
        backButton!!.isEnabled = true
        areaEditText!!.setText("")
        areaEditText!!.isEnabled = true
        itemListView!!.isEnabled = true
        activityStack.clear()
        // activityStack is emptied before the new list adapter is attached.
        itemListView!!.adapter = adapter()
        editText9!!.isEnabled = true
        remarksInput!!.isEnabled = true
        cityField!!.isEnabled = true
        editText5!!.isEnabled = true
        itemListView!!.visibility =View. GONE
        cardMap!!.visibility = View.GONE
        txtView!!.visibility = View.GONE
        footerText!!.visibility = View.GONE
        labelTextQ!!.visibility = View.GONE
        btnAddRoute!!.visibility = View.GONE
        btnAddRoute!!.isEnabled = true
        remarksInput!!.setText("")
        cityField!!.setText("")
        editText5!!.setText("")
        textViewT!!.text = ""
        editText8!!.setText("")
        editText10!!.setText("")
        textViewQ!!.text = ""
        txtCapacity!!.text = ""
        txtView!!.text = ""
        textViewJ!!.text = ""
        headerText2!!.text = ""
        checked = 0
        errorFlag  = 0
        editText9!!.setText("")
        editText10!!.isEnabled = true
        confirmed = 0
        textViewS!!.clearAnimation()
        textViewS!!.text = ""
        linearLayout17!!.visibility = View.GONE
       textViewS!!.visibility = View.GONE
        // Submit stays disabled after a reset in both network modes.
        submitButton!!.isEnabled = false
     findViewById<TextView>(com.google.android.libraries.places.R.id.title).text = ""
        // Posting defers focus and the keyboard request until work already queued on the UI thread
        // has run, so showSoftInput runs against a view that has been given focus.
        editText12!!.post(Runnable {
            getEditText()!!.requestFocusFromTouch()
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(getEditText(), 0)
        })
        // A new tracker is created on every reset, so the location check reflects the current
        // provider state.
        gpsTracker = GPSTracker(this)
        // When location cannot be read, the message is shown only if the device has no GPS
        // provider. The enable prompt is shown only if a GPS provider exists but is switched off.
        if (!gpsTracker!!.getCanGetLocation()) {
            if (!gpsTracker!!.hasGpsProvider(this)) {
                Util.showMessage(
                    this, resources.getString(2131886689)
                )
            }
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && gpsTracker!!.hasGpsProvider(
                    this
                )
            ) {
                gpsTracker!!.enableLocation(this, context)
            }
        }
        btnLocate!!.visibility = View.GONE
        // Only the exact string "Online" locks the manual location, village and address inputs.
        // Any other value, including the empty default, unlocks the search and village pickers.
        if (networkMode == "Online") {
            submitButton!!.isEnabled =false
            areaEditText!!.isEnabled = false
            editText9!!.isEnabled = false
            remarksInput!!.isEnabled = false
            cityField!!.isEnabled = false
            editText5!!.isEnabled = false
            backButton!!.isEnabled = false
            radioButton!!.isEnabled = false
            searchButton!!.isEnabled = false
            stateSpinner!!.isEnabled = false
            binding!!.textViewR.isEnabled = false
            district_spinner2!!.isEnabled = false
            village_spinner!!.isEnabled = false
            editText11!!.isEnabled = false
            radioButton3!!.isEnabled = false
            taluka_spinner!!.isEnabled = false
            district_spinner3!!.isEnabled = false
            village_spinner2!!.isEnabled = false
            searchableSpinner!!.isEnabled = false
            // Both branches reset the village and district selections to the first entry.
            village_spinner2!!.setSelection(0)
            district_spinner3!!.setSelection(0)
            village_spinner!!.isEnabled = false
            editText11!!.isEnabled = false
        } else {
            radioButton!!.isEnabled = true
            village_spinner2!!.setSelection(0)
            district_spinner3!!.setSelection(0)
            village_spinner2!!.isEnabled = true
            district_spinner3!!.isEnabled = true
            taluka_spinner!!.isEnabled = true
            searchButton!!.isEnabled = true
            village_spinner!!.isEnabled = true
            editText11!!.isEnabled = true
            radioButton3!!.isEnabled = true
            searchableSpinner!!.isEnabled = true
        }
        // Only codes 0, 1 and 2 are handled. For 0 and 1 the bottom layout is shown. For 2 the
        // mode group, cheque and bottom sections are hidden and linearLayout28 is shown. Any other
        // value leaves these views as they were.
        when (codeThree) {
            1 -> {
                bottomLayout!!.visibility = View.VISIBLE
            }
            0 -> {
                bottomLayout!!.visibility = View.VISIBLE
            }
            2 -> {
                modeRadioGroup!!.visibility = View.GONE
                linearLayout28!!.visibility = View.VISIBLE
                chequePayment!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                linearLayout5!!.visibility = View.GONE
                linearLayout4!!.visibility = View.GONE
            }
        }
    }

    /**
     * This returns the live list rather than a copy, so callers that change it also change this
     * activity's state.
     */
    fun getActivityStack(): ArrayList<Any?> {
        return activityStack
    }

    fun getTalukaSpinner(): Spinner? {
        return taluka_spinner
    }

    fun getMainCount(): Int {
        return mainCount
    }

    fun getDistrictSpinner3(): Spinner? {
        return district_spinner3
    }

    fun getTypeN(): String {
        return typeN
    }

    fun getSearchableSpinner(): SearchableSpinner? {
        return searchableSpinner
    }

    /**
     * Returns true when context is null or no permissions are passed. It returns false at the
     * first permission not granted. A null entry in permissions throws at the !! check.
     */
    fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
        if (context != null) {
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(context, it!!) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    fun getBtnLocate(): ImageButton? {
        return btnLocate
    }

    fun getTown(): String? {
        return town
    }

    fun getBtnAddRoute(): Button? {
        return btnAddRoute
    }

    fun getTalukaName(): String? {
        return talukaName
    }

    /**
     * Null is accepted here, while a reset restores the empty string.
     */
    fun setImagePath(imagePath: String?) {
        this.imagePath = imagePath
    }

    fun getAddressLine(): String {
        return addressLine
    }

    fun setArea(area: String) {
        this.area = area
    }

    companion object {
        /** Dialog button handler that does nothing. */
        private fun noOpDialogClick(dialog: DialogInterface, id: Int) {
        }

        /** Dialog button handler that does nothing. */
        private fun noOpDialogClickTwo(dialog: DialogInterface, id: Int) {
        }

        /** Stores the villages from the server response and reloads the village list. */
        private fun handleVillageResponse(builder: InterstateEtp, response: String) {
            // Assumes the progress dialog was shown before the request. It is hidden and then
            // dismissed whether or not the response parses.
            builder.getProgressDialog().hide()
            try {
                Log.e("11 responce", "$response")
                builder.getProgressDialog().dismiss()
                var x =    0
                try {
                    Log.e("11 responce","$response")
                    val obj = JSONObject(response)
                    // Expects a "data1" array whose entries carry an integer "Id", a "Name" and an
                    // "UpdatedDate". A missing key or a non-JSON response jumps to the inner
                    // catch.
                    val jArray = obj.getJSONArray("data1")
                    var inserted = 0
                    for (i in 0 until jArray.length()) {
                        val `object` = jArray.getJSONObject(i)
                        val villageId = `object`.getInt("Id")
                        val name = `object`.getString("Name")

                        val updateDate = `object`.getString("UpdatedDate")
                        // Each village is stored under the currently selected talukaId and
                        // districtId2, so both must be set before the request returns. A null
                        // database throws here and is caught by the inner catch.
                        builder.database!!.insertVillage(name, builder.talukaId, builder.districtId2, villageId, updateDate!!)
                        inserted = 1
                    }
                    // x is set only after the whole loop finishes. An empty array, or a failure
                    // part-way through, leaves x at 0 even if some rows were already inserted, and
                    // then the list is not reloaded.
                    x = inserted
                } catch (e: Exception) {
                    e.printStackTrace()

                }
                // The village list is reloaded from the database only when at least one row was
                // inserted.
                if (x == 1) {

                    builder.loadVillages()
                } else if (x == 3){
                    builder.villageNames.clear()
                    builder.villageNames.add("--Select--")
                    val adapter = ArrayAdapter<Any?>(builder, android.R.layout.simple_spinner_item, builder.villageNames)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    builder.searchableSpinner!!.adapter = adapter
                }
            } catch (a: Exception) {
                a.printStackTrace()
            }
        }
    }
}
