package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.location.LocationManager
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.OnMapReadyCallback
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import pl.peltatro.searchablespinner.SearchableSpinner

class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    private var addressLineField: EditText? = null
    private var responseMessage: String? = null
    private var cityField: EditText? = null
    private var distanceField: EditText? = null
    private var driverNameInput: EditText? = null
    private var districtSpinner: Spinner? = null
    private var challanInput: EditText? = null
    private var remarksInput: EditText? = null
    private var districtSpinner3: Spinner? = null
    private var talukaSpinner: Spinner? = null
    private var townSpinner: Spinner? = null
    private var districtId = 0
    private var latitude = 0.0
    private var longitude = 0.0
    private var availableQuantity = 0
    private var allowedWeight = 0
    private var searchableSpinner: SearchableSpinner? = null
    private var ownRadio: RadioButton? = null
    private var talukaRadio: RadioButton? = null
    private var gpsTracker: GPSTracker? = null
    private var vehicleId2 = 0
    private var errorFlag = 0
    private var enteredAmount = 0.0
    private var statusText: String? = null
    private var confirmed = 0
    private var searchDialog: SearchableDialogFragment? = null
    private var driverName: String? = null
    private var primaryLayout: LinearLayout? = null
    private var driverMobile: String? = null
    private var selectedIndex = 0
    private var titleView: TextView? = null
    private var binding: CreateInterstateEtpBinding? = null
    private var photoFlag: String? = null
    private var addButton: EditText? = null
    private var secondaryLayout: LinearLayout? = null
    private var imagePath: String? = ""
    private val context: Context = this
    private var selectedItems: MutableList<Any> = ArrayList()
    private var cityName = ""
    private var challanNumber = ""
    private var searchText = ""
    private var fullNumber = ""
    private var primaryCode = ""
    private var destinationAddress = ""
    private var villageName = ""
    private var materialId = 1
    private var modeType = "0"
    private var crusherId = "0"
    private var districtName3 = ""
    private var talukaName = ""
    private var townName = ""
    private var remarkText = ""
    private var crusherName = ""
    private var networkMode = ""
    private var lastResult = ""
    private var lastError = ""
    private var brassFlag = ""
    private var extraText = ""
    private var util = Util()
    private val defaultText: String
    private val fallbackText: String
    private var selectedPosition = 0
    private var itemNames: Array<String>? = null
    private var selectedName: String? = null
    private var imageList2: ArrayList<ModelImageUpload>
    private val permissionRequestCode: Int
    private var activityStack: ArrayList<Any>

    companion object {

        private fun submitEtp(etp: InterstateEtp, view: View) {
            // Location permission is needed before the form can be submitted.
            if (ContextCompat.checkSelfPermission(etp, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                etp.requestPermission("android.permission.ACCESS_COARSE_LOCATION", etp.permissionRequestCode)
            } else {
                etp.gpsTracker = GPSTracker(etp)
                if (etp.gpsTracker!!.canGetLocation) {
                    etp.latitude = Util.lastLatitude
                    etp.longitude = Util.lastLongitude
                    if (etp.latitude <= 0.0) {
                        etp.latitude = etp.gpsTracker!!.refreshLatitude()!!
                        etp.longitude = etp.gpsTracker!!.refreshLongitude()!!

                        if (etp.latitude <= 0.0) {
                            etp.loadGpsLocation()
                        }
                    }
                    etp.villageName = ""
                    etp.townName = ""
                    etp.talukaName = ""
                    etp.districtName3 = try {
                        etp.districtSpinner3!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.townName = try {
                        etp.townSpinner!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.talukaName = try {
                        etp.talukaSpinner!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.villageName = try {
                        etp.searchableSpinner!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.searchText = try {
                        etp.districtSpinner!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.challanNumber = etp.addButton!!.text.toString().trim { it <= ' ' }
                    etp.driverName = etp.driverNameInput!!.text.toString().trim { it <= ' ' }
                    etp.driverMobile = etp.addressLineField!!.text.toString().trim { it <= ' ' }
                    etp.cityName = etp.cityField!!.text.toString().trim { it <= ' ' }
                    etp.primaryCode = etp.challanInput!!.text.toString().trim { it <= ' ' }
                    etp.destinationAddress = etp.remarksInput!!.text.toString().trim { it <= ' ' }
                    val isValidMobile = etp.isValidMobileNumber(etp.destinationAddress)
                    if (etp.latitude <= 0.0) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(2131886990)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.networkMode == "Online" && etp.driverName == "") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(2131886609)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.driverMobile == "" || etp.driverMobile!!.length < 10) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(2131886981)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.materialId == 0) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(2131886814)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.modeType == "0" || etp.modeType == "") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(2131887088)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.districtName3 == "--Select--") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(2131887086)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.ownRadio!!.isChecked && etp.townName == "--Select--") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(2131887085)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.talukaRadio!!.isChecked && etp.talukaName == "--Select--") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(2131887102)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.talukaRadio!!.isChecked && etp.talukaName != "--Select--" && etp.villageName == "--Select--") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(2131887107)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.modeType == "2" && etp.crusherId == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886427)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.modeType == "4" && etp.crusherId == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886428)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.modeType == "1" && etp.primaryCode.length <= 0) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886624)
                        Util.showLongToastText(ctx, message)
                        etp.challanInput!!.requestFocus()
                    } else if (etp.modeType == "1" && (etp.destinationAddress.length < 10 || !isValidMobile)) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886985)
                        Util.showLongToastText(ctx, message)
                        etp.remarksInput!!.requestFocus()
                    } else if (etp.modeType == "1" && etp.cityName.length <= 0) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886625)
                        Util.showLongToastText(ctx, message)
                        etp.cityField!!.requestFocus()
                    } else if (etp.modeType == "2" && etp.crusherId == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886427)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.modeType == "4" && etp.crusherId == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886428)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.selectedItems.isEmpty()) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886963)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.challanNumber == "" || etp.challanNumber == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886611)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.photoFlag == "1" && (etp.imagePath == "" || etp.imagePath!!.length == 0)) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(2131886510)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.imageList2.get(0).fileName.isNullOrEmpty() || etp.imageList2.get(1).fileName.isNullOrEmpty()) {
                        // Both photos have to be captured before the pass can be issued.
                        val ctx = etp.getApplicationContext()
                        Util.showLongToastResId(ctx, 2131886509)
                    } else if (etp.networkMode == "Online") {
                        if (etp.driverName == "") {
                            val ctx = etp.getApplicationContext()
                            val message = etp.getResources().getString(2131886981)
                            Util.showShortToastColored(ctx, message)
                        } else if (etp.lastResult == "true") {
                            etp.errorFlag = 0
                            try {
                                etp.enteredAmount = etp.distanceField!!.text.toString().toDouble()
                            } catch (e: Exception) {
                                etp.errorFlag = 0
                                etp.enteredAmount = 0.0
                            }
                            val distanceWeightD = etp.enteredAmount
                            if (distanceWeightD >= 32.0 && distanceWeightD <= 999.0 && etp.confirmed == 0) {
                                val builder = AlertDialog.Builder(etp, 2131951661)
                                builder.setTitle("")
                                builder.setMessage(etp.getResources().getString(2131886728))
                                builder.setPositiveButton(etp.getResources().getString(2131886876)) { dialog, which ->
                                    setConfirmedOnClick(etp, dialog, which)
                                }
                                builder.show()
                            } else if (distanceWeightD > 0.0 && distanceWeightD < 1000.0) {
                                if (etp.vehicleId2 == 1 && etp.availableQuantity > etp.allowedWeight) {
                                    val ctx = etp.getApplicationContext()
                                    val message =
                                        etp.getResources().getString(2131886749) + " " + etp.allowedWeight + " " +
                                            etp.getResources().getString(2131886739)
                                    Util.showShortToastColored(ctx, message)
                                } else if (etp.vehicleId2 == 2 && etp.availableQuantity > etp.allowedWeight) {
                                    val ctx = etp.getApplicationContext()
                                    val message =
                                        etp.getResources().getString(2131886749) + " " + etp.allowedWeight + " " +
                                            etp.getResources().getString(2131886739)
                                    Util.showShortToastColored(ctx, message)
                                } else if (etp.vehicleId2 == 3 && etp.availableQuantity > etp.allowedWeight) {
                                    val ctx = etp.getApplicationContext()
                                    val message =
                                        etp.getResources().getString(2131886749) + " " + etp.allowedWeight + " " +
                                            etp.getResources().getString(2131886739)
                                    Util.showShortToastColored(ctx, message)
                                } else if (etp.vehicleId2 == 4 && etp.availableQuantity > etp.allowedWeight) {
                                    val ctx = etp.getApplicationContext()
                                    val message =
                                        etp.getResources().getString(2131886749) + " " + etp.allowedWeight + " " +
                                            etp.getResources().getString(2131886739)
                                    Util.showLongToastPadded(ctx, message)
                                } else if (etp.vehicleId2 == 1 && distanceWeightD < etp.districtId) {
                                    if (etp.lastError.equals("brass", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886737)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.lastError.equals("ton", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886741)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.lastError.equals("Cubic Meter", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886738)
                                        Util.showShortToastColored(ctx, message)
                                    }
                                } else if (etp.vehicleId2 == 2 && distanceWeightD < etp.districtId) {
                                    Log.e("11 material_unit ", etp.lastError)
                                    if (etp.lastError.equals("brass", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886737)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.lastError.equals("ton", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886741)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.lastError.equals("Cubic Meter", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886738)
                                        Util.showShortToastColored(ctx, message)
                                    }
                                } else if (etp.vehicleId2 == 3 && distanceWeightD < etp.districtId) {
                                    if (etp.lastError.equals("brass", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886737)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.lastError.equals("ton", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886741)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.lastError.equals("Cubic Meter", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886738)
                                        Util.showShortToastColored(ctx, message)
                                    }
                                } else if (etp.vehicleId2 == 4 && distanceWeightD < etp.districtId) {
                                    if (etp.lastError.equals("brass", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886737)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.lastError.equals("ton", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886741)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.lastError.equals("Cubic Meter", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886738)
                                        Util.showShortToastColored(ctx, message)
                                    }
                                } else {
                                    val builder = AlertDialog.Builder(etp, 2131951661)
                                    builder.setTitle(etp.getResources().getString(2131886517))
                                    if (etp.ownRadio!!.isChecked) {
                                        if (etp.lastError.equals("brass", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(2131887142) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.crusherName
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(2131887141) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        } else if (etp.lastError.equals("ton", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886757) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886757) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(2131887142) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.crusherName
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886757) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(2131887141) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        } else if (etp.lastError.equals("Cubic Meter", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886729) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886729) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(2131887142) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.crusherName
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886729) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(2131887141) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        }
                                    } else if (etp.talukaRadio!!.isChecked) {
                                        if (etp.lastError.equals("brass", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886724) + " " + etp.districtName3 + " " +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                etp.extraText = etp.crusherName
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886724) + " " + etp.districtName3 + " " +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + "  , " +
                                                        etp.getResources().getString(2131887142) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886724) + " " + etp.districtName3 + " " +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(2131887141) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        } else if (etp.lastError.equals("ton", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886724) + " " + etp.districtName3 + " " +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                etp.extraText = etp.crusherName
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886757) + " " + etp.districtName3 + " " +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(2131887142) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886757) + " " + etp.districtName3 + " " +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(2131887141) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        } else if (etp.lastError.equals("Cubic Meter", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886729) + " " + etp.districtName3 + " " +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                etp.extraText = etp.crusherName
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886729) + " " + etp.districtName3 + " " +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(2131887142) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886729) + " " + etp.districtName3 + " " +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(2131887141) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        }
                                    }
                                    builder.setPositiveButton(etp.getResources().getString(2131886876)) { dialog, which ->
                                        restoreSavedLocation(etp, dialog, which)
                                    }
                                    builder.setNegativeButton(etp.getResources().getString(2131886508)) { dialog, which ->
                                        onOkDismissed(dialog, which)
                                    }
                                    builder.show()
                                }
                            } else {
                                val ctx = etp.getApplicationContext()
                                val message = etp.getResources().getString(2131886733)
                                Util.showLongToastText(ctx, message)
                                etp.distanceField!!.requestFocus()
                            }
                        } else if (etp.lastResult == "false") {
                            if (etp.brassFlag == "1") {
                                if (etp.activityStack.isNotEmpty()) {
                                    etp.latitude = Util.lastLatitude
                                    etp.longitude = Util.lastLongitude
                                    if (etp.latitude <= 0.0) {
                                        etp.latitude = etp.gpsTracker!!.refreshLatitude()!!
                                        etp.longitude = etp.gpsTracker!!.refreshLongitude()!!

                                        if (etp.latitude <= 0.0) {
                                            etp.loadGpsLocation()
                                        }
                                    }
                                    if (etp.latitude <= 0.0) {
                                        val ctx = etp.getApplicationContext()
                                        val message = etp.getResources().getString(2131886990)
                                        Util.showShortToastColored(ctx, message)
                                    } else {
                                        val builder = AlertDialog.Builder(etp, 2131951661)
                                        builder.setTitle(etp.getResources().getString(2131886517))
                                        if (etp.modeType == "3") {
                                            builder.setMessage(
                                                etp.getResources().getString(2131887279) + etp.fullNumber + " , " +
                                                    etp.getResources().getString(2131887009) + " :- " + etp.searchText + " " +
                                                    etp.getResources().getString(2131886465)
                                            )
                                            etp.extraText = etp.searchText
                                        } else {
                                            if (etp.ownRadio!!.isChecked) {
                                                if (etp.modeType == "1") {
                                                    builder.setMessage(
                                                        etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                            etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                            etp.getResources().getString(2131886758) + " " + etp.townName + " " +
                                                            etp.getResources().getString(2131886465)
                                                    )
                                                    etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                                } else if (etp.modeType == "2") {
                                                    builder.setMessage(
                                                        etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                            etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                            etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                            etp.getResources().getString(2131887142) + " :-  " + etp.crusherName + " " +
                                                            etp.getResources().getString(2131886465)
                                                    )
                                                    etp.extraText = etp.crusherName
                                                } else if (etp.modeType == "4") {
                                                    builder.setMessage(
                                                        etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                            etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                            etp.getResources().getString(2131886758) + " " + etp.townName + " , " +
                                                            etp.getResources().getString(2131887141) + " :-  " + etp.crusherName + " " +
                                                            etp.getResources().getString(2131886465)
                                                    )
                                                    etp.extraText = etp.crusherName
                                                }
                                            } else {
                                                if (etp.talukaRadio!!.isChecked) {
                                                    if (etp.modeType == "1") {
                                                        builder.setMessage(
                                                            etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                                etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                                etp.getResources().getString(2131886755) + " " + etp.talukaName +
                                                                etp.getResources().getString(2131886765) + " " + etp.villageName + " " +
                                                                etp.getResources().getString(2131886465)
                                                        )
                                                        etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                                    } else if (etp.modeType == "2") {
                                                        etp.extraText = etp.crusherName
                                                        builder.setMessage(
                                                            etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                                etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                                etp.getResources().getString(2131886755) + " " + etp.talukaName +
                                                                etp.getResources().getString(2131886765) + " " + etp.villageName + " , " +
                                                                etp.getResources().getString(2131887142) + " :-  " + etp.crusherName + " " +
                                                                etp.getResources().getString(2131886465)
                                                        )
                                                    } else if (etp.modeType == "4") {
                                                        builder.setMessage(
                                                            etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                                etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                                etp.getResources().getString(2131886755) + " " + etp.talukaName +
                                                                etp.getResources().getString(2131886765) + " " + etp.villageName + " , " +
                                                                etp.getResources().getString(2131887141) + " :-  " + etp.crusherName + " " +
                                                                etp.getResources().getString(2131886465)
                                                        )
                                                        etp.extraText = etp.crusherName
                                                    }
                                                }
                                            }
                                        }
                                        builder.setPositiveButton(etp.getResources().getString(2131886876)) { dialog, which ->
                                            saveSelectionAndRestore(etp, dialog, which)
                                        }
                                        builder.setNegativeButton(etp.getResources().getString(2131886508)) { dialog, which ->
                                            onCancelDismissed(dialog, which)
                                        }
                                        builder.show()
                                    }
                                } else {
                                    val ctx = etp.getApplicationContext()
                                    val message = etp.getResources().getString(2131886750)
                                    Util.showShortToastColored(ctx, message)
                                }
                            } else if (etp.brassFlag == "2") {
                                etp.errorFlag = 0
                                try {
                                    etp.enteredAmount = etp.distanceField!!.text.toString().toDouble()
                                } catch (e: Exception) {
                                    etp.errorFlag = 0
                                    etp.enteredAmount = 0.0
                                }
                                val distanceWeightD = etp.enteredAmount
                                if (distanceWeightD >= 8.0 && distanceWeightD <= 10.0 && etp.confirmed == 0) {
                                    val builder = AlertDialog.Builder(etp, 2131951661)
                                    builder.setTitle("")
                                    builder.setMessage(etp.getResources().getString(2131886728))
                                    builder.setPositiveButton(etp.getResources().getString(2131886876)) { dialog, which ->
                                        markDialogConfirmed(etp, dialog, which)
                                    }
                                    builder.show()
                                } else if (distanceWeightD > 0.0 && distanceWeightD < 11.0) {
                                    if (etp.vehicleId2 == 1 && etp.availableQuantity > etp.allowedWeight) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886749) + " " + etp.allowedWeight + " " +
                                                etp.getResources().getString(2131886739)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 2 && etp.availableQuantity > etp.allowedWeight) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886749) + " " + etp.allowedWeight + " " +
                                                etp.getResources().getString(2131886739)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 3 && etp.availableQuantity > etp.allowedWeight) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886749) + " " + etp.allowedWeight + " " +
                                                etp.getResources().getString(2131886739)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 4 && etp.availableQuantity > etp.allowedWeight) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886749) + " " + etp.allowedWeight + " " +
                                                etp.getResources().getString(2131886739)
                                        Util.showLongToastPadded(ctx, message)
                                    } else if (etp.vehicleId2 == 1 && distanceWeightD < etp.districtId) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886737)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 2 && distanceWeightD < etp.districtId) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886737)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 3 && distanceWeightD < etp.districtId) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886737)
                                        Util.showLongToastPadded(ctx, message)
                                    } else if (etp.vehicleId2 == 4 && distanceWeightD < etp.districtId) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(2131886740) + " " + etp.districtId + " " +
                                                etp.getString(2131886737)
                                        Util.showLongToastText(ctx, message)
                                    } else if (etp.activityStack.isNotEmpty()) {
                                        val builder = AlertDialog.Builder(etp, 2131951661)
                                        builder.setTitle(etp.getResources().getString(2131886517))
                                        if (etp.ownRadio!!.isChecked) {
                                            builder.setMessage(
                                                etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                    etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                    etp.getResources().getString(2131886732) + " " + etp.districtName3 +
                                                    etp.getResources().getString(2131886758) + " " + etp.townName + " " +
                                                    etp.getResources().getString(2131886465)
                                            )
                                        } else {
                                            if (etp.talukaRadio!!.isChecked) {
                                                builder.setMessage(
                                                    etp.getResources().getString(2131887279) + etp.fullNumber + " " +
                                                        etp.getResources().getString(2131886751) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(2131886726) + " " + etp.districtName3 +
                                                        etp.getResources().getString(2131886755) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(2131886765) + " " + etp.villageName + " " +
                                                        etp.getResources().getString(2131886465)
                                                )
                                            }
                                        }
                                        builder.setPositiveButton(
                                            etp.getResources().getString(2131886876),
                                            ResultConfirmListener(etp)
                                        )
                                        builder.setNegativeButton(etp.getResources().getString(2131886508)) { dialog, which ->
                                            doNothing(dialog, which)
                                        }
                                        builder.show()
                                    } else {
                                        val ctx = etp.getApplicationContext()
                                        val message = etp.getResources().getString(2131886637)
                                        Util.showLongToastText(ctx, message)
                                    }
                                } else {
                                    val ctx = etp.getApplicationContext()
                                    val message = etp.getResources().getString(2131886733)
                                    Util.showLongToastText(ctx, message)
                                    etp.distanceField!!.requestFocus()
                                }
                            }
                        }
                    }
                } else {
                    val locationManager = etp.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (etp.gpsTracker!!.hasGpsProvider(etp)) {
                            etp.gpsTracker!!.enableLocation(etp, etp.context)
                        }
                    }
                }
            }
        }
    }
}
