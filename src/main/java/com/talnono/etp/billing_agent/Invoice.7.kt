package com.talnono.etp.billing_agent

import android.content.Context
import android.content.pm.PackageManager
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
import pl.peltatro.searchablespinner.SearchableSpinner

class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    //region Properties
    private var binding: CreateInvoiceActivityBinding? = null
    private val context: Context = this
    private var db: DataBase? = null

    private var cat = 0
    private var min = 0
    private var max = 0
    private var it = 0
    private var it2 = 0
    private var itemCount = 0

    private var approvalStatus: String? = null

    private var itemList: ArrayList<*>? = null
    private var selectedItemList: ArrayList<*>? = null
    private var searchableSpinner: SearchableSpinner? = null
    private var consignorName: TextView? = null
    private var consignorMob: TextView? = null
    private var buyerCapacity: TextView? = null
    private var district: String? = null
    private var oldState: String? = null
    private var oldNumber: String? = null
    private var number: String? = null
    private var challanNumber: String? = null
    private var extraValue: String? = null
    private var selectedValue: String? = null
    private var lastValue: String? = null
    private var stateSpinner: Spinner? = null
    private var numberSpinner: Spinner? = null
    private var discountSpinnerView: RadioButton? = null
    private var districtSpinner: Spinner? = null
    private var seriesSpinner: Spinner? = null
    private var typeSpinner: Spinner? = null
    private var typeSpinner2: Spinner? = null
    private var state: String? = null
    private var s: String? = null
    private var oldStateET: EditText? = null
    private var oldNumberET: EditText? = null
    private var consignorName1: String? = null
    private var consignorMob1: String? = null
    private var driverName1: String? = null
    private var driverCellNo1: String? = null
    private var capacity: String? = null
    private var layoutAmount: LinearLayout? = null
    private var linearLayoutAddress: LinearLayout? = null
    private var addNewItem: LinearLayout? = null
    private var amountET: EditText? = null
    private var capacityET: EditText? = null
    private var addressET: EditText? = null
    private var selectDateET: EditText? = null
    private var stateET: EditText? = null
    private var districtET: EditText? = null
    private var editTextRemarks: EditText? = null
    private var editTextTextAddress: EditText? = null
    private var buyerName3: String? = null
    private var linearLayoutAmount: TextView? = null
    private var crusherNameTV: TextView? = null
    private var pratiBrassCharge: TextView? = null
    private var driverNameET: EditText? = null
    private var driverCellNoET: EditText? = null
    private var buyerNameET: EditText? = null
    private var newVehicle: RadioButton? = null
    private var oldVehicle: RadioButton? = null
    private var cash: RadioButton? = null
    private var card: RadioButton? = null
    private var addNewItemButton: Button? = null
    private var createInvoiceButton: Button? = null
    private var cancelButton: Button? = null
    private var buttonCancel: Button? = null
    //endregion

    //region Companion Object
    companion object {
        /**
         * Returns true only when every listed permission is granted. A null context skips the
         * check and returns true, as does an empty list; a null entry throws at the non-null
         * assertion.
         */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }
    }
    //endregion

    //region Methods
    // Looks up the entered registration number in the local database, fills the vehicle
    // details and enables the form; falls back to the server when the vehicle is not found
    // locally or is not yet approved.
    private fun oldVehicleSelected(view: View) {
        setQuantityVisibilityToggle()
        // Clearing first means a lookup that finds nothing leaves these fields empty instead of
        // showing the previous vehicle's details.
        consignorName!!.text = ""
        consignorMob!!.text = ""
        driverNameET!!.text = ""
        driverCellNoET!!.text = ""
        buyerCapacity!!.text = ""
        // When neither radio button is checked, only the clearing above happens.
        if (oldVehicle!!.isChecked) {
            state = ""
            district = ""
            s = ""
            number = ""
            oldState = oldStateET!!.getText().toString()
            oldNumber = oldNumberET!!.getText().toString()
            // The combined registration is the plain concatenation, e.g. "ABC" and "1234" give
            // "ABC1234"; the new-style parts are blanked so they cannot carry over.
            buyerName3 = (oldState + oldNumber)
            // Old registrations need exactly 3 characters of prefix and at least 3 of number;
            // anything else is refused with a toast before the database is queried.
            if (oldState!!.length == 3 && oldNumber!!.length >= 3) {
                val cursor = db!!.findVehicleByOldRegistration(oldState, oldNumber)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    // These fixed indexes depend on the column order of the returned row, so that
                    // order must not change.
                    consignorName1 = cursor.getString(7)
                    it2 = cursor.getInt(11)
                    consignorMob1 = cursor.getString(13)
                    driverName1 = cursor.getString(14)
                    driverCellNo1 = cursor.getString(15)
                    capacity = cursor.getString(8)
                    challanNumber = cursor.getString(9)
                    val cursorQ = db!!.findVehicleMasterByType(challanNumber)
                    // If no master row matches, cat, min and max keep whatever the previous lookup
                    // left in them.
                    if (cursorQ.count != 0) {
                        cursorQ.moveToFirst()
                        cat = cursorQ.getInt(0)
                        min = cursorQ.getInt(2)
                        max = cursorQ.getInt(3)
                    }
                    cursorQ.close()
                    consignorName!!.text = (consignorName1)
                    consignorMob!!.text = (consignorMob1)
                    driverNameET!!.text = (driverName1)
                    driverCellNoET!!.text = (driverCellNo1)
                    buyerCapacity!!.text = (capacity)
                    // This text is kept current even though the view is hidden just below.
                    linearLayoutAmount!!.text = (resources.getString(R.string.maxCapacityIs)
                            + " " + capacity + " " + resources.getString(R.string.metricTon))
                    linearLayoutAmount!!.visibility = View.GONE
                    cancelButton!!.visibility = View.GONE
                    // Everything is enabled first, and the two checks below then lock parts of the
                    // form again, so they must stay after this block.
                    crusherNameTV!!.isEnabled = true
                    createInvoiceButton!!.isEnabled = true
                    binding!!.linearLayout65.isEnabled = true
                    binding!!.relativeLayout80.isEnabled = true
                    amountET!!.isEnabled = true
                    capacityET!!.isEnabled = true
                    selectDateET!!.isEnabled = true
                    addressET!!.isEnabled = true
                    buyerNameET!!.isEnabled = true
                    card!!.isEnabled = true
                    cash!!.isEnabled = true
                    stateSpinner!!.isEnabled = true
                    districtSpinner!!.isEnabled = true
                    seriesSpinner!!.isEnabled = true
                    numberSpinner!!.isEnabled = true
                    searchableSpinner!!.isEnabled = true
                    binding!!.addressLayout.isEnabled = true
                    discountSpinnerView!!.isEnabled = true
                    addNewItemButton!!.isEnabled = true
                    buttonCancel!!.visibility = View.VISIBLE
                    typeSpinner!!.isEnabled = true
                    typeSpinner2!!.isEnabled = true
                    // When it exceeds 1, the second type spinner is pinned to position 1 and
                    // locked, and approvalStatus becomes "0".
                    if (it > 1) {
                        typeSpinner2!!.setSelection(1)
                        typeSpinner2!!.isEnabled = false
                        approvalStatus = "0"
                    } else {
                        typeSpinner2!!.isEnabled = true
                    }
                    // An it2 of 0 on the local record locks data entry and refreshes the vehicle
                    // from the server; offline, only a toast is shown and the form stays locked.
                    if (it2 == 0) {
                        createInvoiceButton!!.isEnabled = false
                        amountET!!.isEnabled = false
                        capacityET!!.isEnabled = false
                        selectDateET!!.isEnabled = false
                        addressET!!.isEnabled = false
                        buyerNameET!!.isEnabled = false
                        addNewItemButton!!.isEnabled = false
                        card!!.isEnabled = false
                        numberSpinner!!.isEnabled = false
                        cash!!.isEnabled = false
                        stateSpinner!!.isEnabled = false
                        districtSpinner!!.isEnabled = false
                        seriesSpinner!!.isEnabled = false
                        binding!!.addressLayout.isEnabled = false
                        discountSpinnerView!!.isEnabled = false
                        if (Util.isNetworkAvailable(context)) {
                            getVehicle()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.offLineCheck)
                            )
                        }
                    }
                } else {
                    // A vehicle missing from the local table is requested from the server when
                    // online.
                    if (Util.isNetworkAvailable(context)) {
                        getVehicle()
                    } else {
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.offLineCheck)
                        )
                    }
                }
                // Reached on both the found and not-found paths, so the cursor is closed either
                // way.
                cursor.close()
            } else {
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.RegNumberError)
                )
            }
        } else if (newVehicle!!.isChecked) {
            oldNumber = ""
            oldState = ""
            state = stateET!!.getText().toString()
            district = districtET!!.getText().toString()
            s = editTextRemarks!!.getText().toString()
            number = editTextTextAddress!!.getText().toString()
            // For example "AA", "11", an empty series and "2222" give "AA112222".
            buyerName3 = (state + district + s + number)
            // The series part s may be empty; state, district and number are required.
            if (state != "" && district != "" && number != "") {
                val cursor = db!!.findVehicleByRegistration(state, district, s, number)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    consignorName1 = cursor.getString(7)
                    it2 = cursor.getInt(11)
                    println(it2)
                    consignorMob1 = cursor.getString(13)
                    driverName1 = cursor.getString(14)
                    driverCellNo1 = cursor.getString(15)
                    capacity = cursor.getString(8)
                    challanNumber = cursor.getString(9)
                    // As above, an unmatched type leaves cat, min and max unchanged.
                    val cursorQ = db!!.findVehicleMasterByType(challanNumber)
                    if (cursorQ.count != 0) {
                        cursorQ.moveToFirst()
                        cat = cursorQ.getInt(0)
                        min = cursorQ.getInt(2)
                        max = cursorQ.getInt(3)
                    }
                    cursorQ.close()
                    crusherNameTV!!.isEnabled = true
                    consignorName!!.text = (consignorName1)
                    consignorMob!!.text = (consignorMob1)
                    driverNameET!!.text = (driverName1)
                    driverCellNoET!!.text = (driverCellNo1)
                    buyerCapacity!!.text = (capacity)
                    binding!!.linearLayout65.isEnabled = true
                    binding!!.relativeLayout80.isEnabled = true
                    linearLayoutAmount!!.visibility = View.GONE
                    cancelButton!!.visibility = View.GONE
                    createInvoiceButton!!.isEnabled = true
                    amountET!!.isEnabled = true
                    capacityET!!.isEnabled = true
                    selectDateET!!.isEnabled = true
                    addressET!!.isEnabled = true
                    buyerNameET!!.isEnabled = true
                    card!!.isEnabled = true
                    cash!!.isEnabled = true
                    stateSpinner!!.isEnabled = true
                    districtSpinner!!.isEnabled = true
                    seriesSpinner!!.isEnabled = true
                    numberSpinner!!.isEnabled = true
                    searchableSpinner!!.isEnabled = true
                    binding!!.addressLayout.isEnabled = true
                    discountSpinnerView!!.isEnabled = true
                    typeSpinner!!.isEnabled = true
                    typeSpinner2!!.isEnabled = true
                    addNewItemButton!!.isEnabled = true
                    buttonCancel!!.visibility = View.VISIBLE
                    // Same rule as the old-vehicle branch: it above 1 pins and locks the second
                    // type spinner.
                    if (it > 1) {
                        typeSpinner2!!.setSelection(1)
                        typeSpinner2!!.isEnabled = false
                        approvalStatus = "0"
                    } else {
                        typeSpinner2!!.isEnabled = true
                    }
                    // Only the text fields and the add-item and create buttons are locked here;
                    // unlike the old-vehicle branch, the spinners and payment options stay
                    // enabled.
                    if (it2 == 0) {
                        createInvoiceButton!!.isEnabled = false
                        amountET!!.isEnabled = false
                        capacityET!!.isEnabled = false
                        selectDateET!!.isEnabled = false
                        addressET!!.isEnabled = false
                        buyerNameET!!.isEnabled = false
                        addNewItemButton!!.isEnabled = false
                        if (Util.isNetworkAvailable(context)) {
                            getVehicle()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.offLineCheck)
                            )
                        }
                    }
                } else {
                    // A registration not found locally is fetched from the server when online.
                    oldState = ""
                    oldNumber = ""
                    if (Util.isNetworkAvailable(context)) {
                        getVehicle()
                    } else {
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.offLineCheck)
                        )
                    }
                }
                cursor.close()
            } else {
                // Shown when state, district or number is empty.
                Util.showLongToastResId(applicationContext, R.string.RegNumberError)
            }
        }
    }
    //endregion
}
