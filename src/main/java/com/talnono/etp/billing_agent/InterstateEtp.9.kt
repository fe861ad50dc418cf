package com.talnono.etp.billing_agent

import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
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
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.ModelImageUpload

import pl.peltatro.searchablespinner.SearchableSpinner
import java.util.ArrayList
import java.util.HashMap

/**
 * Screen for creating an interstate ETP: vehicle lookup, route and image entry, with controls
 * locked or unlocked by networkMode and layoutMode.
 */
open class InterstateEtp : AppCompatActivity(), OnMapReadyCallback,
    View.OnClickListener, AdapterView.OnItemSelectedListener  {
    private lateinit var binding: CreateInterstateEtpBinding
    private lateinit var actionLayout: LinearLayout
    private lateinit var bottomLayout: LinearLayout
    private lateinit var searchableSpinner: SearchableSpinner
    private lateinit var addButton: EditText
    private lateinit var itemListView: ListView
    private lateinit var currentVehicleNo: String
    private lateinit var activityStack: ArrayList<Any>
    private var errorFlag = 0
    private var codeThree = 0
    private lateinit var talukaRadio: RadioButton
    private lateinit var consumerRadio: RadioButton
    private lateinit var chassisRadio: RadioButton
    private lateinit var ownRadio: RadioButton
    private lateinit var radioGroup: RadioGroup
    private lateinit var talukaSpinner: Spinner
    private lateinit var townSpinner: Spinner
    private lateinit var addressLineField: EditText
    private lateinit var modeRadioGroup: RadioGroup
    private lateinit var cityField: EditText
    private lateinit var amountInput: EditText
    private lateinit var areaInput: EditText
    private lateinit var distanceField: EditText
    private lateinit var driverNameInput: EditText
    private lateinit var consigneeInput: EditText
    private lateinit var boundaryInput: EditText
    private lateinit var districtCodeInput: EditText
    private lateinit var labelTextH: TextView
    private lateinit var hiddenLabelI: TextView
    private lateinit var labelTextJ: TextView
    private lateinit var labelTextK: TextView
    private lateinit var headerText2: TextView
    private lateinit var labelTextL: TextView
    private lateinit var labelTextQ: TextView
    private lateinit var btnLocate: ImageButton
    private lateinit var capacityLabel: TextView
    private lateinit var remarksInput: EditText
    private lateinit var challanInput: EditText
    private lateinit var btnAddRoute: Button
    private lateinit var chequePanel: LinearLayout
    private lateinit var photoView: ImageView
    private lateinit var containerH1: LinearLayout
    private lateinit var containerJ1: LinearLayout
    private lateinit var containerK1: LinearLayout
    private lateinit var containerN1: LinearLayout
    private lateinit var containerT1: LinearLayout
    private lateinit var districtSpinner2: Spinner
    private lateinit var districtSpinner3: Spinner
    private lateinit var stateSpinner: Spinner
    private lateinit var villageSpinner: Spinner
    private lateinit var addImageLayout: LinearLayout
    private lateinit var btnCancel: Button
    private lateinit var searchButton: ImageButton
    private lateinit var bottomLayout2: LinearLayout
    private lateinit var submitButton: Button
    private lateinit var btnAdd: Button
    private lateinit var footerText: TextView
    private lateinit var etPlace: EditText
    private lateinit var etRemarks: EditText
    private lateinit var cardMap: CardView
    /**
     * Route points, serialized in order by joinRouteItems.
     */
    private var selectedItems: MutableList<LatLng> = ArrayList()
    private var vehicleId = 0
    private var layoutMode = 0
    private var modeValue = "0"
    private var newDateTime = ""
    private lateinit var cacheKey: String
    private var newState = ""
    private var newDistrict = ""
    private var newSeries = ""
    private var newNumber = ""
    private var oldState = ""
    private var oldNumber = ""
    private lateinit var photoFlag: String
    private var imagePath: String = ""
    private lateinit var sourceName:String
    private lateinit var imageList2: ArrayList<ModelImageUpload>
    private var networkMode=""
    /**
     * Points are written as "lat/lng" and separated by commas. For example, (18.5, 73.8) and
     * (19.0, 72.8) give "18.5/73.8,19.0/72.8", and an empty route gives "".
     */
    private fun joinRouteItems(): String {
        return selectedItems.joinToString(",") { latLng ->        "${latLng.latitude}/${latLng.longitude}"    }
    }

    /**
     * Returns every control to its starting state. photoFlag, imageList2, networkMode's views and
     * all bound widgets must already be initialised, or the lateinit reads throw.
     */
    private fun resetForm() {
        containerN1.visibility = View.GONE
        actionLayout.visibility = View.GONE

        districtSpinner2.isEnabled = true
        radioGroup.isEnabled = true
        consumerRadio.isEnabled = true
        chassisRadio.isEnabled = true
        binding.relativeLayout2.isEnabled = false
        binding.relativeLayout3.isEnabled = false
        photoView.setImageResource(0)
        imageList2.clear()
        imagePath=""
        // The image list is refilled with placeholder entries: three when photoFlag is "1",
        // otherwise two. The same instance fills every slot, so slots count positions rather than
        // hold separate data.
        if (photoFlag == "1") {
            val image1 = ModelImageUpload()
            imageList2.add(image1)
            imageList2.add(image1)
            imageList2.add(image1)

        }
        else {
            val image1 = ModelImageUpload()
            imageList2.add(image1)
            imageList2.add(image1)
        }
        binding.imageView4.visibility = View.VISIBLE
        binding.imageView5.visibility = View.VISIBLE
        binding.imageView1.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        binding.relativeLayout2.isEnabled = false
        binding.relativeLayout3.isEnabled = false
        btnAdd.isEnabled = true
        districtCodeInput.isEnabled = true
        boundaryInput.isEnabled = true
        consigneeInput.isEnabled = true
        amountInput.isEnabled = true
        etPlace.isEnabled = true
        etRemarks.isEnabled = true
        submitButton.isEnabled = true
        areaInput.setText("")
        areaInput.isEnabled=true
        itemListView.isEnabled=true
        // The list is cleared before a fresh adapter is attached, so the list view starts empty.
        activityStack.clear()
        itemListView.adapter = adapter()
        distanceField.isEnabled=true
        remarksInput.isEnabled=true
        cityField.isEnabled=true
        challanInput.isEnabled=true
        itemListView.visibility=View.GONE
        cardMap.visibility=View.GONE
        addButton.setText("")
        hiddenLabelI.visibility=View.GONE
        footerText.visibility=View.GONE
        labelTextQ.visibility = View.GONE
        btnAddRoute.visibility=View.GONE
        btnAddRoute.isEnabled=true
        remarksInput.setText("")
        challanInput.setText("")
        cityField.setText("")
        labelTextL.text=""
        addressLineField.setText("")
        driverNameInput.setText("")
        labelTextH.text=""
        capacityLabel.text=""
        hiddenLabelI.text=""
        labelTextK.text=""
        headerText2.text=""
        vehicleId=0
        // vehicleId and codeThree return to 0, the same value getVehicle treats as a failed
        // lookup.
        codeThree=0
        distanceField.setText("")
        driverNameInput.isEnabled=true
        errorFlag=0
        labelTextJ.text=""
        labelTextJ.clearAnimation()
        containerT1.visibility=View.GONE
        labelTextJ.visibility = View.GONE
        btnCancel.isEnabled=false
        findViewById<TextView>(com.google.android.libraries.places.R.id.title).text=""
        searchButton.visibility = View.GONE
        // In "Online" mode the form stays locked after a reset, and only a later step re-enables
        // entry. Any other mode unlocks the lookup controls and selects ownRadio.
        if(networkMode=="Online"){
            btnCancel.isEnabled=false
            areaInput.isEnabled = false
            distanceField.isEnabled = false
            remarksInput.isEnabled = false
            cityField.isEnabled = false
            challanInput.isEnabled = false
            submitButton.isEnabled = false
            ownRadio.isEnabled=false
            btnLocate.isEnabled=false
            stateSpinner.isEnabled=false
            binding.textView26.isEnabled=false
            districtSpinner2.isEnabled=false
            villageSpinner.isEnabled=false
            addButton.isEnabled=false
            talukaRadio.isEnabled=false
            districtSpinner3.isEnabled = false
            talukaSpinner.isEnabled=false
            townSpinner.isEnabled=false
            searchableSpinner.isEnabled=false
            // Both spinners go back to position 0 in either branch, so their first entry must be
            // the neutral choice.
            townSpinner.setSelection(0)
            talukaSpinner.setSelection(0)
        }
        else
        {
            ownRadio.isEnabled=true
            townSpinner.setSelection(0)
            talukaSpinner.setSelection(0)
            townSpinner.isEnabled=true
            talukaSpinner.isEnabled=true
            districtSpinner3.isEnabled = true
            stateSpinner.isEnabled=true
            binding.textView26.isEnabled=true
            districtSpinner2.isEnabled=true
            btnLocate.isEnabled=true
            villageSpinner.isEnabled=true
            addButton.isEnabled=true
            talukaRadio.isEnabled=true
            searchableSpinner.isEnabled=true

            // ownRadio is also re-checked below for layout modes 0 and 1, so in offline mode it
            // ends up checked either way.
            ownRadio.isChecked=true
        }
        // Layout mode 0 and 1 show the bottom section, mode 2 hides it and shows containerK1
        if(layoutMode==1){
            ownRadio.isChecked=true
            bottomLayout.visibility = View.VISIBLE}
        else if(layoutMode==0){
            ownRadio.isChecked=true
            bottomLayout.visibility = View.VISIBLE
        }
        else if(layoutMode==2){
            // Mode 2 hides the mode choice, cheque panel and both bottom sections together; the
            // other modes leave those views as they were.
            modeRadioGroup.visibility=View.GONE
            containerK1.visibility=View.VISIBLE
            containerH1.visibility=View.GONE
            bottomLayout.visibility=View.GONE
           containerJ1.visibility = View.GONE
            chequePanel.visibility = View.GONE
        }
    }

    private fun getVehicle() {
        // This try/catch only covers building and queueing the request. The listener runs later on
        // the callback, so a parse error in it is not caught here.
        try {
            progressDialog.show()
            // The registration parts sent here are the ones stored from the previous reply, or
            // whatever the caller set.
            val eventData: MutableMap<String, String> = HashMap()
            eventData["state"] = newState
            eventData["district"] = newDistrict
            eventData["series"] = newSeries
            // "number" is sent only when one of these two radios is checked; with neither checked,
            // the key is left out of the body.
            if (chassisRadio.isChecked) {
                eventData["number"] = newNumber
            } else if (consumerRadio.isChecked) {
                eventData["number"] = ""
            }
            // Previous state and number are sent alongside the new ones on every lookup.
            eventData["oldstate"] = oldState
            eventData["oldnum"] = oldNumber
            val myHttpRequest = object : StringRequest(
                Request.Method.POST,
                cacheKey,
                Response.Listener { response: String ->
                    progressDialog.dismiss()
                    // The reply is read as "|"-separated tokens taken two at a time, each pair
                    // stored as "key:value" in one of 18 slots. For example, "a|1|b|0" gives
                    // array[0] = "a:1" and array[1] = "b:0"; a trailing unpaired token is ignored.
                    val array = arrayOfNulls<String>(18)
                    val k = response.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    var i = 0
                    var j = 0
                    while (i < k.size / 2 && j < k.size) {
                        // Slot values are read back with split(":")[1], so only the text between
                        // the first and second colon is used.
                        array[i] = k[j] + ":" + k[j + 1]
                        i++
                        j += 2
                    }
                    // array[1] and array[17] are read with !!, so the reply must carry at least 18
                    // pairs; fewer leaves those slots null and throws inside the listener.
                    vehicleId = array[1]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1].toInt()
                    codeThree = array[17]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1].toInt()
                    // Status 0 means the vehicle cannot be used. Slot 13 holds the reason code:
                    // "F" for penalised, "C" for already billed, anything else for a mismatch.
                    // Each branch falls back to chassis search and hides groupField.
                    if (vehicleId == 0) {
                        vehicleId = array[1]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()[1].toInt()
                        val codeTwo = array[13]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()[1]
                        if (codeTwo == "F") {
                            Toast.makeText(
                                this@InterstateEtp,
                                "Vehicle is already penalised...invalid vehicle!",
                                Toast.LENGTH_LONG
                            ).show()
                            // Falling back to the chassis radio leaves the form ready for the next
                            // search whatever the failure reason.
                            chassisRadio.isChecked = true
                            groupField.visibility = View.GONE
                        } else if (codeTwo == "C") {
                            Toast.makeText(
                                this@InterstateEtp,
                                "Vehicle is Already Billed for the Trip!",
                                Toast.LENGTH_LONG
                            ).show()
                            chassisRadio.isChecked = true
                            groupField.visibility = View.GONE
                        } else {
                            Toast.makeText(
                                this@InterstateEtp,
                                "Truck mismatching due to portal down...invalid vehicle!...duplicate vehicles not allowed!",
                                Toast.LENGTH_LONG
                            ).show()
                            chassisRadio.isChecked = true
                            groupField.visibility = View.GONE
                        }
                    } else if (vehicleId == 1) {
                        newNumber = ""
                        newState = ""
                        newSeries = ""
                        newDistrict = ""
                        for (i in array.indices) {
                            when (i) {
                                2 -> {
                                    newState =
                                        array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()[1]
                                    // Whitespace is removed from the registration parts (slots 2
                                    // to 5) only, because they are sent back as request parameters
                                    // on the next lookup.
                                    newState = newState.replace("\\s+".toRegex(), "")
                                }

                                3 -> {
                                    newDistrict =
                                        array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()[1]
                                    newDistrict = newDistrict.replace("\\s+".toRegex(), "")
                                }

                                4 -> {
                                    newSeries =
                                        array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()[1]
                                    newSeries = newSeries.replace("\\s+".toRegex(), "")
                                }

                                5 -> {
                                    newNumber =
                                        array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()[1]
                                    newNumber = newNumber.replace("\\s+".toRegex(), "")
                                }

                                6 -> newDateTime =
                                    array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()[1]

                                // Slot 7 is shown joined with slot 8, and slot 15 with slot 16.
                                // Slots 0, 9 and 14 are never displayed.
                                7 -> labelTextH.text =
                                    array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()[1] + ", " + array[8]!!.split(":".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()[1]

                                10 -> capacityLabel.text =
                                    array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()[1]

                                11 -> hiddenLabelI.text = array[i]!!.split(":".toRegex())
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[1]

                                12 -> labelTextK.text =
                                    (array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()[1])

                                13 -> {
                                    labelTextQ.text =
                                        array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()[1]
                                    labelTextQ.isAllCaps = true
                                }

                                15 -> headerText2.text =
                                    array[i]!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()[1] + ", " + array[16]!!.split(":".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()[1]

                                17 -> codeThree = array[i]!!.split(":".toRegex())
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[1].toInt()
                            }
                        }
                        // "NA" in the number slot means no chassis number is on record. newNumber
                        // is cleared only when OK is pressed, and the chassis radio is re-checked
                        // right away.
                        if (newNumber == "NA") {
                            AlertDialog.Builder(this@InterstateEtp)
                                .setMessage("Chassis No against $newSeries is not available. Please click on 'Consumer No?' button to search using consumer no.")
                                .setPositiveButton(
                                    "OK"
                                ) { dialog: DialogInterface, _: Int ->
                                    newNumber = ""
                                    dialog.dismiss()
                                }
                                .show()
                            groupField.visibility = View.GONE
                            chassisRadio.isChecked = true
                        }
                    }
                } as Response.Listener<String>,
                Response.ErrorListener { error: VolleyError? ->
                    onVolleyError(this@InterstateEtp, error!!)
                }) {
                // The map is sent as form parameters in the POST body to the URL held in cacheKey.
                override fun getParams(): MutableMap<String, String> = eventData
            }
            // Each attempt may take up to 30000 ms before Volley retries with its default retry
            // count and backoff.
            myHttpRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            // The request is queued on the application context, so it is not tied to this
            // activity's lifetime.
            Volley.newRequestQueue(applicationContext).add(myHttpRequest)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

}
