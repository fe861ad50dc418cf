package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.utility.Util
import org.json.JSONObject
import pl.peltatro.searchablespinner.SearchableSpinner

class Invoice : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var database: DataBase? = null
    private var binding: CreateInvoiceActivityBinding? = null
    private var bankName: String? = null
    private var bankBranch: String? = null
    private val invalidCodeLimit = 0
    private var state = ""
    private var district = ""
    private var series = ""
    private var number = ""
    private var oldState = ""
    private var oldNumber = ""
    private var ownerName = ""
    private var capacity = ""
    private var challanNumber: String = ""
    private var ownerMobile = ""
    private var driverName = ""
    private var driverMobile = ""
    private var permissionFilter: String? = ""
    private var consignorAddress: String? = ""
    private var extraValue1 = 0
    private var extraValue2 = 0
    private var headerLabel: TextView? = null
    private var address: String? = ""
    private var categoryType = 0
    private var censusType = ""
    private var lastDriverNo = ""
    private var approvalStatus = "1"
    private var itemCount = 0
    private var destination = ""
    private var consignorcode: String? = ""
    private var consigneeAddress: String? = ""
    private var minLimit = 0
    private var maxLimit = 0
    private var itemCount2 = 0
    private var createdBy = ""
    private var consumerId = ""
    private var buttonContainer: LinearLayout? = null
    private var detailsLayout: LinearLayout? = null
    private var addressLayout: LinearLayout? = null
    private var creditLayout: LinearLayout? = null
    private var amountLabel: TextView? = null
    private var layoutAmount: LinearLayout? = null
    private var consumerLayout: LinearLayout? = null
    private var footerLayout: LinearLayout? = null
    private var addButton: Button? = null
    private var buttonCancel: Button? = null
    private var submitButton: Button? = null
    private var cancelButton: Button? = null
    private var searchableSpinner: SearchableSpinner? = null
    private var stateSpinner: Spinner? = null
    private var districtSpinner: Spinner? = null
    private var seriesSpinner: Spinner? = null
    private var numberSpinner: Spinner? = null
    private var typeSpinner: Spinner? = null
    private var typeSpinner2: Spinner? = null
    private var crusherNameView: TextView? = null
    private var capacityView: TextView? = null
    private var ownerNameView: TextView? = null
    private var ownerMobileView: TextView? = null
    private var oldVehicleRadio: RadioButton? = null
    private var newVehicleRadio: RadioButton? = null
    private var cardRadio: RadioButton? = null
    private var creditRadio: RadioButton? = null
    private var amountField: EditText? = null
    private var capacityField: EditText? = null
    private var dateInput: EditText? = null
    private var amountInput: EditText? = null
    private var driverInput: EditText? = null
    private var driverMobileInput: EditText? = null
    private var discountSpinnerView: RadioButton? = null
    private var addressInput: EditText? = null

    companion object {

        /**
         * Returns true when context is null, since no check is made; otherwise every listed
         * permission must be granted. A null entry throws on the non-null assertion.
         */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            context?.let {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

    }

    private fun handleVehicleResponse(result: String?) {
        // The progress dialog is closed before parsing, so it goes away on every outcome,
        // including parse failures.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        // 0 = error, 1 = vehicle found, 2 = blocked, 3 = not found, 4/5 = other invalid message
        var status = 0
        try {
            Log.e("11 responce", "" + result)
            // Any missing key, a non-numeric Id or VehicleTypeId, a missing IsBlock, or a
            // malformed body throws to the outer catch and ends as status 0, the network toast.
            val xmlTok = JSONObject(result)
            val array = xmlTok.getJSONArray("data1")
            val total = array.getJSONObject(0)
            // More than one field means a vehicle record. A single field is read as an
            // invalidMessage. An empty object falls to the final else and counts as found without
            // any fields being loaded.
            if (total.length() > 1) {
                // The radio buttons choose how the record is read: the new-registration branch
                // keys on State/District/Series/Number, and the old-registration branch on
                // OldState/OldNum.
                status = if (newVehicleRadio!!.isChecked) {
                    val id = total.getString("Id")
                    state = total.getString("State")
                    district = total.getString("District")
                    series = total.getString("Series")
                    number = total.getString("Number")
                    ownerName = total.getString("OwnerName")
                    capacity = total.getString("Capacity")
                    val vehicleType = total.getString("VehicleTypeId")
                    ownerMobile = total.getString("OwnerMobileNo")
                    driverName = total.getString("DriverName")
                    driverMobile = total.getString("DriverMobileNo")
                    permissionFilter = total.getString("TransporterMobileNo")
                    val isBlock = total.getBoolean("IsBlock")
                    // address is optional: a missing key leaves it empty instead of failing the
                    // whole response.
                    address = try {
                        total.getString("address") as String
                    } catch (e: Exception) {
                        ""
                    }
                    categoryType = vehicleType.toInt()
                    itemCount2 = id.toInt()
                    val vehType = database!!.findVehicleMasterById(categoryType)
                    // When the vehicle type id has no master row, challanNumber, minLimit and
                    // maxLimit keep their previous values. Otherwise columns 1, 2 and 3 supply
                    // them.
                    if (vehType.count != 0) {
                        vehType.moveToFirst()
                        challanNumber = vehType.getString(1)
                        minLimit = vehType.getInt(2)
                        maxLimit = vehType.getInt(3)
                    }
                    vehType.close()

                    // org.json returns the text "null" for a JSON null, so these checks turn such
                    // values back into empty strings, or "0" for capacity.
                    if (driverName == "null") {
                        driverName = ""
                    }
                    if (capacity == "null") {
                        capacity = "0"
                    }
                    if (driverMobile == "null") {
                        driverMobile = ""
                    }
                    if (ownerMobile == "null") {
                        ownerMobile = ""
                    }
                    if (ownerName == "null") {
                        ownerName = ""
                    }
                    // This branch never reads licenseNo or permitNo, so censusType and
                    // lastDriverNo keep whatever values they held before and are only cleaned
                    // here.
                    if (censusType == "anyType{}") {
                        censusType = ""
                    }
                    if (lastDriverNo == "anyType{}") {
                        lastDriverNo = ""
                    }
                    if (address == "anyType{}" || address == "null") {
                        address = ""
                    }

                    // A server Id of zero or less is reported as status 0 and nothing is stored
                    // locally.
                    if (itemCount2 > 0) {

                        // by-vehicle
                        val cursorVehicle = database!!.findVehicleByRegistrationRaw(state, district, series, number)

                        // Insert when no local row matches the registration, otherwise refresh the
                        // owner and driver fields of the existing row. New rows start as "not
                        // synced".
                        if (cursorVehicle.count == 0) {
                            database!!.insertVehicleDetail(state, district, series, number, oldState, oldNumber, ownerName, capacity, challanNumber, "new", itemCount2,
                                    "not synced", ownerMobile, driverName, driverMobile, censusType, lastDriverNo, address, "$isBlock", permissionFilter, extraValue1.toString() + "", extraValue2.toString() + "")
                        } else {
                            database!!.updateVehicleDriverDetails(state, district, series, number, ownerName, capacity, challanNumber, censusType, lastDriverNo, ownerMobile, driverName, driverMobile, address)
                        }
                        cursorVehicle.close()

                        // Runs on both paths so the local row always carries the server Id, even
                        // when it was only updated.
                        database!!.updateVehicleServerIdByRegistration(state, district, series, number, itemCount2)
                        1
                    } else {
                        0
                    }
                } else if (oldVehicleRadio!!.isChecked) {
                    val id = total.getString("Id")
                    oldState = total.getString("OldState")
                    oldNumber = total.getString("OldNum")
                    ownerName = total.getString("OwnerName")
                    capacity = total.getString("Capacity")
                    val vehicleType = total.getString("VehicleTypeId")
                    ownerMobile = total.getString("OwnerMobileNo")
                    driverName = total.getString("DriverName")
                    driverMobile = total.getString("DriverMobileNo")
                    censusType = total.getString("licenseNo")
                    lastDriverNo = total.getString("permitNo")
                    address = try {
                        total.getString("address") as String
                    } catch (e: Exception) {
                        ""
                    }
                    permissionFilter = total.getString("TransporterMobileNo")
                    val isBlock = total.getBoolean("IsBlock")
                    categoryType = vehicleType.toInt()
                    val vehType = database!!.findVehicleMasterById(categoryType)
                    if (vehType.count != 0) {
                        vehType.moveToFirst()
                        challanNumber = vehType.getString(1)
                        minLimit = vehType.getInt(2)
                        maxLimit = vehType.getInt(3)
                    }
                    vehType.close()

                    if (driverName == "null") {
                        driverName = ""
                    }
                    if (capacity == "null") {
                        capacity = "0"
                    }
                    if (driverMobile == "null") {
                        driverMobile = ""
                    }
                    if (ownerMobile == "null") {
                        ownerMobile = ""
                    }
                    if (ownerName == "null") {
                        ownerName = ""
                    }
                    if (censusType == "anyType{}") {
                        censusType = ""
                    }
                    if (lastDriverNo == "anyType{}") {
                        lastDriverNo = ""
                    }
                    if (address == "anyType{}" || address == "null") {
                        address = ""
                    }

                    itemCount2 = id.toInt()
                    // An old-registration record keeps only the old state and number. The
                    // new-registration parts are cleared before they are written.
                    state = ""
                    series = ""
                    number = ""

                    // Unlike the new-registration branch, this branch reports status 1 even when
                    // the server Id is not positive. It only skips the local store in that case.
                    if (itemCount2 > 0) {
                        val cursorVehicleOld = database!!.findVehicleByOldRegistrationRaw(oldState, oldNumber)
                        if (cursorVehicleOld.count == 0) {
                            database!!.insertVehicleDetail(state, district, series, number, oldState, oldNumber, ownerName, capacity, challanNumber, "old", itemCount2,
                                    "not synced", ownerMobile, driverName, driverMobile, censusType, lastDriverNo, address, "$isBlock", permissionFilter, extraValue1.toString() + "", extraValue2.toString() + "")
                        } else {
                            database!!.updateVehicleOwnerByOldRegistration(oldState, oldNumber, ownerName, capacity, challanNumber, censusType, lastDriverNo, ownerMobile, driverName, driverMobile, address)
                        }
                        cursorVehicleOld.close()
                        database!!.updateVehicleServerId(oldState, oldNumber, itemCount2)
                    }

                    1
                } else {
                    0
                }
                // The photo list has its own catch, so a missing or bad "data2" does not change
                // the status already decided.
                try {
                    val array2 = xmlTok.getJSONArray("data2")
                    for (i in 0 until array2.length()) {
                        val data22 = array2.getJSONObject(i)
                        val state2 = data22.getString("DocTypeId")
                        val district2 = data22.getString("DocPath")
                        // DocTypeId 9, 8 and 7 set the number, side and front photo paths on the
                        // row with server Id itemCount2. Other ids are ignored.
                        if (state2.equals("9", ignoreCase = true)) {
                            database!!.updateVehicleNumberPhoto("" + itemCount2, "", district2)
                        } else if (state2.equals("8", ignoreCase = true)) {
                            database!!.updateVehicleSidePhoto("" + itemCount2, "", district2)
                        } else if (state2.equals("7", ignoreCase = true)) {
                            database!!.updateVehicleFrontPhoto("" + itemCount2, "", district2)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (total.length() == 1) {
                consignorAddress = total.getString("invalidMessage")
                // "Not found" needs an exact match, while the blocked messages match by substring.
                // "Vehicle is blocked or unverified." does not contain "Vehicle is blocked.", so
                // the two blocked checks cannot both match.
                status = if (consignorAddress == "Vehicle Not Found.") {
                    3
                } else if (consignorAddress!!.contains("Vehicle is blocked.")) {
                    2
                } else if (consignorAddress!!.contains("Vehicle is blocked or unverified.")) {
                    4
                } else {
                    5
                }
            } else {
                // This branch is reached only for an object with no fields.
                status = 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            status = 0
        }
        when (status) {
            1 -> {
                // Both radio states fill the same views. If neither radio is checked, only
                // capacity and the enabled states below are updated.
                if (newVehicleRadio!!.isChecked) {
                    ownerNameView!!.text = ownerName
                    ownerMobileView!!.text = ownerMobile
                    driverInput!!.setText(driverName)
                    driverMobileInput!!.setText(driverMobile)
                    cancelButton!!.visibility = View.GONE
                } else if (oldVehicleRadio!!.isChecked) {
                    ownerNameView!!.text = ownerName
                    ownerMobileView!!.text = ownerMobile
                    driverInput!!.setText(driverName)
                    driverMobileInput!!.setText(driverMobile)
                    cancelButton!!.visibility = View.GONE
                }
                capacityView!!.text = capacity
                typeSpinner!!.isEnabled = true
                typeSpinner2!!.isEnabled = true
                crusherNameView!!.isEnabled = true
                amountLabel!!.visibility = View.GONE
                buttonCancel!!.visibility = View.VISIBLE
                submitButton!!.isEnabled = true
                binding!!.relativeLayout79.isEnabled = true
                binding!!.relativeLayout80.isEnabled = true
                amountInput!!.isEnabled = true
                amountField!!.isEnabled = true
                capacityField!!.isEnabled = true
                dateInput!!.isEnabled = true
                addressInput!!.isEnabled = true
                addButton!!.isEnabled = true
                creditRadio!!.isEnabled = true
                cardRadio!!.isEnabled = true
                discountSpinnerView!!.isEnabled = true
                stateSpinner!!.isEnabled = true
                districtSpinner!!.isEnabled = true
                binding!!.spinner93.isEnabled = true
                seriesSpinner!!.isEnabled = true
                numberSpinner!!.isEnabled = true

                searchableSpinner!!.isEnabled = true

                // With more than one item, typeSpinner2 is fixed at position 1 and locked, and
                // approvalStatus becomes "0". Otherwise it stays selectable and approvalStatus
                // keeps its current value.
                if (itemCount > 1) {
                    typeSpinner2!!.setSelection(1)
                    typeSpinner2!!.isEnabled = false
                    approvalStatus = "0"
                } else {
                    typeSpinner2!!.isEnabled = true
                }
            }

            2 -> {
                // The blocked dialog offers only OK.
                val builder1 = AlertDialog.Builder(this@Invoice, R.style.DialogTheme)
                builder1.setTitle(resources.getString(R.string.information))
                builder1.setMessage(resources.getString(R.string.vehicle_blocked))
                builder1.setPositiveButton(resources.getString(R.string.ok)) { di, which ->
                    showPanelHideOther(this@Invoice, di, which)
                }
                builder1.show()
            }

            3 -> {
                // Not found offers manual registration or cancel.
                val builder2 = AlertDialog.Builder(this@Invoice, R.style.DialogTheme)
                builder2.setTitle(resources.getString(R.string.are_you_sure))
                builder2.setMessage(resources.getString(R.string.vehicle_not_found))
                builder2.setPositiveButton(resources.getString(R.string.register_manually)) { di, which ->
                    launchRegisterFromService(this@Invoice, di, which)
                }
                builder2.setNegativeButton(resources.getString(R.string.cancel)) { di, which ->
                    disableFields(this@Invoice, di, which)
                }
                builder2.show()
            }

            4, 5 -> {
                // Statuses 4 and 5 show the server's own message text, held in consignorAddress.
                val builder = AlertDialog.Builder(this@Invoice, R.style.DialogTheme)
                builder.setTitle(resources.getString(R.string.information))
                builder.setMessage(consignorAddress)
                builder.setPositiveButton(resources.getString(R.string.ok)) { di, which ->
                    showPanel(this@Invoice, di, which)
                }
                builder.show()
            }

            else -> {
                // Status 0 covers both network errors and unparseable or rejected data. All of
                // them show the same network toast.
                Util.showLongToastText(applicationContext, resources.getString(R.string.network_not_connect))
            }
        }
    }

}
