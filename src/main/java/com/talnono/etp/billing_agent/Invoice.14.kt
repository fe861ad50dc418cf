package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talnono.etp.Dashboard
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.Util
import java.util.ArrayList
import java.util.Collections
import pl.peltatro.searchablespinner.SearchableSpinner

class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    private var numberSpinner: Spinner? = null
    private var searchableSpinner: SearchableSpinner? = null
    private var cardRadio: RadioButton? = null
    private var creditRadio: RadioButton? = null
    private var discountSpinnerView: RadioButton? = null
    private var editTextRemarks: EditText? = null
    private var stateInput: EditText? = null
    private var oldStateInput: EditText? = null
    private var amountField: EditText? = null
    private var dateInput: EditText? = null
    private var capacityField: EditText? = null
    private val context: Context = this@Invoice
    private var totalLabel: TextView? = null
    private var layoutPlace: LinearLayout? = null
    private var buttonContainer: LinearLayout? = null
    private var database: DataBase? = null
    private var capacity: String? = null
    private var prefixValue: String? = null
    private var ownerName: String? = null
    private var businessName: String? = null
    private var invoiceDate: String? = null
    private var licenseNo: String? = null
    private var companyCode: String? = null
    private var cursorKey: String? = null
    private var dataKey: String? = null
    private var districtList: ArrayList<String>? = null
    private var talukaList: ArrayList<String>? = null
    private var cityList: ArrayList<String>? = null
    private var buyerList: ArrayList<String>? = null
    private var selectedItems: ArrayList<String>? = null
    private var labourName: String? = null
    private var consumerName = ""
    private var createdBy: String? = null
    private var approvalFlag: String? = null
    private var userId: String? = null
    private var plotId: String? = null
    private var fiscalYear: String? = null
    private var preferences: SharedPreferences? = null
    private var capacityValue = 0
    private var counter = 0
    private var districtId = 0
    private var talukaId = 0
    private var villageId = 0
    private var ownerId = 0
    private var itemCount2 = 0
    private var categoryType = 0
    private var number = ""
    private var quantity = 0.0
    private var minLimit = 0
    private var maxLimit = 0
    private var isTown = 0
    private var townId = 0
    private var attemptCount = 0
    private var enteredQuantity = 0
    private var amountText2: String? = null
    private var buyerName3: String? = null
    private var bankName: String? = null
    private var bankBranch: String? = null
    private var accountNo: String? = null
    private var buyerGstin: String? = null
    private var areaValue: String? = null
    private var collapseState: String? = null

    /**
     * Stores the invoice after the user confirms the dialog from validateAndConfirm, then hides
     * the form and uploads it when a network is available.
     */
    private fun saveInvoice(invoice: Invoice, di: DialogInterface, i: Int) {
        var query = database!!.findOwnerByPlotIdQuery(invoice.plotId)
        // ownerId and invoiceDate change only when the plot has a row. Otherwise they keep
        // whatever values they held before.
        if (query.count != 0) {
            query.moveToFirst()
            invoice.ownerId = query.getInt(0)
            invoice.invoiceDate = query.getString(2)
        }
        query.close()
        // If "variable" was never stored, the prefix is "", so dataKey is just userId followed by
        // an empty string.
        invoice.preferences = invoice.getSharedPreferences("INCREMENTAL", MODE_PRIVATE)
        invoice.prefixValue = invoice.preferences!!.getString("variable", "")
        invoice.dataKey = invoice.userId + invoice.prefixValue
        val intent1 = invoice.intent
        val bundle3 = intent1.extras
        // The owner lookup above ran with the plotId held before this line. Only the insert below
        // uses the value re-read from the extras.
        invoice.plotId = bundle3!!.getString("PlotID")
        try {
            query = database!!.findDistrictByExactName(invoice.cursorKey)
            // Each lookup in this block changes its id only when a row is found. Otherwise the id
            // keeps its earlier value.
            if (query.count > 0) {
                query.moveToFirst()
                invoice.districtId = query.getInt(2)
            }
            query.close()
            // The town branch blanks licenseNo and bankBranch and sets talukaId to 0. The other
            // branch sets townId to 0 and blanks areaValue. If neither radio is checked, every id
            // stays unchanged.
            if (invoice.cardRadio!!.isChecked) {
                invoice.isTown = 1
                invoice.licenseNo = ""
                query = database!!.findTawnByDistrictAndName(invoice.areaValue, invoice.districtId)
                if (query.count > 0) {
                    query.moveToFirst()
                    invoice.townId = query.getInt(0)
                }
                query.close()
                invoice.talukaId = 0
                invoice.bankBranch = ""
            } else if (invoice.creditRadio!!.isChecked) {
                invoice.isTown = 0
                invoice.townId = 0
                invoice.areaValue = ""
                query = database!!.findTalukaByNameAndDistrictId(invoice.licenseNo, invoice.districtId)
                if (query.count > 0) {
                    query.moveToFirst()
                    invoice.talukaId = query.getInt(3)
                }
                query.close()
                query = database!!.findVillageByLocationAndName(invoice.bankBranch, invoice.districtId, invoice.talukaId)
                if (query.count > 0) {
                    query.moveToFirst()
                    invoice.villageId = query.getInt(0)
                }
                query.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        database!!.insertInvoice(0, invoice.ownerId, invoice.itemCount2, "invoice date", "invoice time", "validity_date", "0", invoice.plotId, "",
                "validity_time", "", invoice.cursorKey, invoice.licenseNo, invoice.areaValue, invoice.companyCode, invoice.bankBranch, invoice.createdBy)
        invoice.layoutPlace!!.visibility = View.GONE
        // Offline, the invoice is still inserted locally; the user only gets a toast and nothing
        // is uploaded.
        if (Util.isNetworkAvailable(invoice.context)) {
            if (invoice.approvalFlag == "1") {
                invoice.uploadPhotos()
            } else {
                invoice.submitInvoice()
            }
        } else {
            Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(2131886717))
        }
    }

    private fun validateAndConfirm() {
        // The 8–10 range is inclusive. For a quantity of 9, the first press only shows a warning;
        // its OK sets attemptCount to 1, so the next press goes on to the checks below.
        if (quantity in 8.0..10.0 && attemptCount == 0) {
            val alertDialogBuilder = AlertDialog.Builder(this@Invoice, 2131951661)
            alertDialogBuilder.setTitle("")
            alertDialogBuilder.setMessage(getString(2131887214))
            alertDialogBuilder.setPositiveButton(resources.getString(2131886876)) { p1, p2 -> markConfirmed2(this, p1, p2) }
            alertDialogBuilder.show()
        } else if (quantity > 0.0 && quantity < 11.0) {
            // The maximum is checked against the integer enteredQuantity, and the minimum against
            // the decimal quantity. A categoryType outside 1–4 skips both limits.
            if (categoryType == 1 && enteredQuantity > maxLimit) {
                Util.showLongToastText(applicationContext, resources.getString(2131886749) + " " + maxLimit + " " + resources.getString(2131886739))
                return
            }
            if (categoryType == 2 && enteredQuantity > maxLimit) {
                Util.showLongToastText(applicationContext, resources.getString(2131886749) + " " + maxLimit + " " + resources.getString(2131886739))
                return
            }
            if (categoryType == 3 && enteredQuantity > maxLimit) {
                Util.showLongToastText(applicationContext, resources.getString(2131886749) + " " + maxLimit + " " + resources.getString(2131886739))
                return
            }
            if (categoryType == 4 && enteredQuantity > maxLimit) {
                Util.showLongToastText(applicationContext, resources.getString(2131886749) + " " + maxLimit + " " + resources.getString(2131886739))
                return
            }
            if (categoryType == 1 && quantity < minLimit) {
                Util.showLongToastText(applicationContext, getString(2131886740) + " " + minLimit + " " + getString(2131886737))
                return
            }
            if (categoryType == 2 && quantity < minLimit) {
                Util.showLongToastText(applicationContext, getString(2131886740) + " " + minLimit + " " + getString(2131886737))
                return
            }
            if (categoryType == 3 && quantity < minLimit) {
                Util.showLongToastText(applicationContext, getString(2131886740) + " " + minLimit + " " + getString(2131886737))
                return
            }
            if (categoryType == 4 && quantity < minLimit) {
                Util.showLongToastText(applicationContext, getString(2131886740) + " " + minLimit + " " + getString(2131886737))
                return
            }
            // && binds tighter than ||. A name with an empty number fails here, and so does any
            // non-empty number shorter than 10, such as "12345".
            if (consumerName.length > 0 && number.length < 10 || number.length > 0 && number.length < 10) {
                Util.showLongToastText(applicationContext, getString(2131886984))
                capacityField!!.requestFocus()
                return
            }
            // A full 10-character number still needs a consumer name.
            if (number.length == 10 && consumerName.length <= 0) {
                Util.showLongToastText(applicationContext, getString(2131886624))
                dateInput!!.requestFocus()
                return
            }
            val alertDialogBuilder = AlertDialog.Builder(this@Invoice, 2131951661)
            alertDialogBuilder.setTitle(resources.getString(2131886517))
            // When no radio is checked, the dialog is shown with a title but no message.
            if (cardRadio!!.isChecked) {
                alertDialogBuilder.setMessage(resources.getString(2131887279) + buyerName3 + " " + resources.getString(2131886751) + " "
                        + quantity + resources.getString(2131886726) + " " + buyerGstin + " " + resources.getString(2131886732) + " "
                        + cursorKey + resources.getString(2131886758) + " " + areaValue + " " + resources.getString(2131886465))
            } else if (creditRadio!!.isChecked) {
                alertDialogBuilder.setMessage(resources.getString(2131887279) + buyerName3 + " " + resources.getString(2131886751) + " "
                        + quantity + resources.getString(2131886726) + " " + buyerGstin + " " + resources.getString(2131886732) + " "
                        + cursorKey + resources.getString(2131886755) + " " + licenseNo + ", " + resources.getString(2131886765) + " "
                        + bankBranch + " " + resources.getString(2131886465))
            } else if (discountSpinnerView!!.isChecked) {
                alertDialogBuilder.setMessage(resources.getString(2131887279) + buyerName3 + " " + resources.getString(2131886751) + " "
                        + quantity + " " + resources.getString(2131886727) + " " + labourName + " " + resources.getString(2131886465))
            }
            alertDialogBuilder.setPositiveButton(resources.getString(2131886876)) { p1, p2 -> saveInvoice(this, p1, p2) }
            // The negative button does nothing, so the dialog just closes and the invoice is not
            // saved.
            alertDialogBuilder.setNegativeButton(resources.getString(2131886508)) { p1, p2 -> doNothing(p1, p2) }
            alertDialogBuilder.show()
        } else {
            Util.showLongToastText(applicationContext, getString(2131886733))
            amountField!!.requestFocus()
        }
    }

    private fun returnToDashboard(invoice: Invoice, di: DialogInterface, i: Int) {
        val extras = invoice.intent.extras
        invoice.plotId = extras!!.getString("PlotID")
        val bundle = Bundle()
        val intent = Intent(invoice, Dashboard::class.java)
        bundle.putString("PlotID", invoice.plotId)
        // NEW_TASK together with CLEAR_TOP brings back an existing Dashboard instance and clears
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Clears selectedItems before leaving. This activity is not finished here.
        invoice.selectedItems!!.clear()
        intent.putExtras(bundle)
        invoice.startActivity(intent)
        invoice.overridePendingTransition(2130771980, 2130771981)
    }

    private fun loadDistricts() {
        // The list is emptied even when nothing is reloaded below, and the spinner's adapter is
        // only replaced when cached rows exist.
        districtList!!.clear()
        val query = database!!.findVillagesByDistrictAndTaluka(districtId, talukaId)
        // With no cached rows, the rows are fetched online; offline, only a dialog is shown.
        if (query.count == 0) {
            if (Util.isNetworkAvailable(context)) {
                fetchVillages()
            } else {
                val alertDialogBuilder = AlertDialog.Builder(this@Invoice, 2131951661)
                alertDialogBuilder.setMessage(resources.getString(2131886588))
                alertDialogBuilder.setPositiveButton(resources.getString(2131886876)) { p1, p2 -> onDialogClick(p1, p2) }
                alertDialogBuilder.show()
            }
        } else {
            districtList!!.add("--Select--")
            while (query.moveToNext()) {
                val village = query.getString(1)
                // contains keeps only the first copy of each name, which makes this loop quadratic
                // in the row count.
                if (!districtList!!.contains(village)) {
                    districtList!!.add(village)
                }
            }
            // The sort includes "--Select--". It stays first only while no name starts with a
            // character that orders below '-'.
            Collections.sort(districtList, String.CASE_INSENSITIVE_ORDER)
            val countryAdapter = ArrayAdapter(this@Invoice, android.R.layout.simple_spinner_item, districtList as List<String>)
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            searchableSpinner!!.adapter = countryAdapter
            searchableSpinner!!.onItemSelectedListener = this@Invoice
        }
        query.close()
    }

    private fun loadStates() {
        buyerList!!.clear()
        // The placeholder always sits at index 0, so the real states start at index 1.
        buyerList!!.add("--Select--")
        val query = database!!.findAllStates()
        if (query.count > 0) {
            while (query.moveToNext()) {
                val state = query.getString(1)
                buyerList!!.add(state)
            }
        }
        query.close()
        val countryAdapter = ArrayAdapter(this@Invoice, android.R.layout.simple_spinner_item, buyerList as List<String>)
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        numberSpinner!!.adapter = countryAdapter
        numberSpinner!!.onItemSelectedListener = this@Invoice
        // indexOf returns -1 when "Maharashtra" is not among the loaded states, and that value is
        // passed on to setSelection.
        numberSpinner!!.setSelection(buyerList!!.indexOf("Maharashtra"))
    }

    fun stateInputView(): EditText? {
        return stateInput
    }

    // Removes the fragment added under the "TAG" tag, if it is currently attached.
    fun removeTaggedFragment() {
        val fragment = fragmentManager.findFragmentByTag("TAG")
        if (fragment != null && fragment.isAdded) {
            fragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    fun remarksInputView(): EditText? {
        return editTextRemarks
    }

    fun oldStateInputView(): EditText? {
        return oldStateInput
    }

    companion object {
        /**
         * Marks the 8–10 quantity warning as acknowledged, so validateAndConfirm shows it only
         * once.
         */
        private fun markConfirmed2(invoice: Invoice, di: DialogInterface, i: Int) {
            invoice.attemptCount = 1
        }

        // Returns false as soon as one of the given permissions is not granted.
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            // A null context, or an empty permission list, yields true. A null entry in
            // permissions throws at the !! operator.
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

        private fun doNothing(dialog: DialogInterface, which: Int) {}
    }
}
