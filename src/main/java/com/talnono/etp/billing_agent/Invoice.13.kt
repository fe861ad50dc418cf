package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.NonScrollListView
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.ViewAnimationUtils
import java.util.Collections

public class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    private var cardView: CardView? = null
    private var itemListView: NonScrollListView? = null
    private var cameraButton: ImageButton? = null
    private var collapseState: String? = null
    private var buttonCancel: Button? = null
    private var cancelButton: Button? = null
    private var detailsLayout: LinearLayout? = null
    private var oldNumber: String = ""
    private var database: DataBase? = null
    private var oldNumberInput: EditText? = null
    private var number: String = ""
    private var setId: String? = null
    private var counter = 0
    private var itemCount: Int = 0
    private var amountInput: EditText? = null
    private var amountField: EditText? = null
    private var capacityField: EditText? = null
    private var addressInput: EditText? = null
    private var districtInput: EditText? = null
    private var editTextRemarks: EditText? = null
    private var addressEditText: EditText? = null
    private var remarks: String = ""
    private var ll1: LinearLayout? = null
    private var ll2: LinearLayout? = null
    private var ll3: LinearLayout? = null
    private var addButton: Button? = null
    private var managerId: String? = null
    private var oldState: String = ""
    private var headerRow: LinearLayout? = null
    private var submitButton: Button? = null
    private var licenseNo: String = ""
    private var newVehicleRadio: RadioButton? = null
    private var oldVehicleRadio: RadioButton? = null
    private var creditRadio: RadioButton? = null
    private var cardRadio: RadioButton? = null
    private var oldStateInput: EditText? = null
    private var labourId: String? = null
    private var stateInput: EditText? = null
    private var destination: String = ""
    private var dateInput: EditText? = null
    /**
     * Zero means no village or town has been selected, and onSearchClick checks for it.
     */
    private var villageId = 0
    private var townId = 0
    private var managerWeightValue: String? = null
    private var stateSpinner: Spinner? = null
    private var typeSpinner: Spinner? = null
    private var district: String = ""
    private var series: String = ""
    private var plotId: String? = null

    /**
     * Starting at 0 lets the first click through once the device has been up for more than a
     * second.
     */
    private var lastClickTime: Long = 0
    private var consumerId: String? = null
    private var imageUploads: ArrayList<String>? = null
    private var districtList: ArrayList<String> = ArrayList()
    private var talukaList: ArrayList<String> = ArrayList()
    private var selectedItems: ArrayList<String> = ArrayList()
    private var dataItems: ArrayList<String> = ArrayList()
    private var itemList: ArrayList<String> = ArrayList()
    private var image: String? = null
    private var state: String = ""
    private var materialNames: ArrayList<String> = ArrayList()
    private var singlePlotId: String? = null
    private var consumerLayout: LinearLayout? = null
    private var titleTextView: TextView? = null
    private var labourDistrict2: String? = null
    private var status: String = ""
    private var districtName2: String? = null

    private fun requestPermission(permission: String, permissionId: Int) {
        // A permission request is made only when the permission is not yet granted. Otherwise a
        // toast shows the raw permission string.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), permissionId)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), permissionId)
            }
        } else {
            Util.showShortToastColored(this, "$permission is already granted.")
        }
    }

    private fun addPlotToList(s: String) {

        // Failures while updating the title or visibility are printed and ignored, so the plot is
        // still added.
        try{
            (findViewById<View?>(R.id.title) as TextView).setText(resources.getString(R.string.select_owner))
            itemListView!!.setVisibility(View.VISIBLE)
            cardView!!.setVisibility(View.VISIBLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Index 0 puts the newest plot first. The adapter is rebuilt so the list shows the change,
        // and the amount field is cleared for the next entry.
        selectedItems!!.add(0, s)
        itemListView!!.setAdapter(adapter())
        amountInput!!.setText("")
        cameraButton!!.setVisibility(View.VISIBLE)
    }
    private fun loadStateSpinner() {
        // The state and district loaders share dataItems, so each load replaces whatever the
        // spinner showed before.
        dataItems.clear()
        dataItems.add("--Select--")
        val cursor = database!!.findDistrictsByStateId(1)
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Column 1 of the cursor supplies the displayed name.
                dataItems.add(cursor.getString(1))
            }
        }
        cursor.close()
        // The placeholder is added before sorting. With case-insensitive order, '-' (code 45)
        // sorts ahead of digits ('0' is 48) and letters ('A' is 65), so "--Select--" stays at
        // index 0 when names start with a letter or digit.
        Collections.sort(dataItems, String.CASE_INSENSITIVE_ORDER)
        val dataAdapter = ArrayAdapter<String?>(this, android.R.layout.simple_spinner_item, dataItems)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        stateSpinner!!.setAdapter(dataAdapter)
        stateSpinner!!.setOnItemSelectedListener(this)
    }

    private fun loadDistrictSpinner(state_id: Int) {
        dataItems.clear()
        dataItems.add("--Select--")
        val cursor = database!!.findDistrictsByState(state_id)
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                dataItems.add(cursor.getString(1))
            }
        }

        cursor.close()
        Collections.sort(dataItems, String.CASE_INSENSITIVE_ORDER)

        val dataAdapter = ArrayAdapter<String?>(this, android.R.layout.simple_spinner_item, dataItems)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        stateSpinner!!.setAdapter(dataAdapter)
        stateSpinner!!.setOnItemSelectedListener(this)
    }

    private fun loadTypeSpinner() {

        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, itemList)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        typeSpinner!!.setAdapter(dataAdapter)
        typeSpinner!!.setOnItemSelectedListener(this)
        try{
            typeSpinner!!.setSelection(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The multiplication happens before the division. For example, Math.PI gives 180.0 and 0.5
     * gives about 28.65.
     */
    private fun toDegrees(v: Double): Double {
        return v * 180 / Math.PI;
    }

    private fun loadOwnerList() {
        val cursor = database!!.findDistinctMaterialsByPlotId(
                plotId)

        // The list is rebuilt from scratch with the placeholder first. When the cursor is empty,
        // only the placeholder remains and the dialog's OK returns to the dashboard.
        materialNames!!.clear()
        materialNames.add("--Select--")

        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                val labourType = cursor.getString(1)

                materialNames.add(labourType)
            }
        } else {
            val builder = AlertDialog.Builder(this@Invoice, R.style.alertDialog)
            builder.setMessage(R.string.msg_noSTM)
                    .setPositiveButton(resources.getString(R.string.ok)) { di, i -> returnToDashboard(this@Invoice, di, i) }

            builder.show()
        }
        cursor.close()
    }

    /**
     * These handlers receive the Invoice explicitly because companion members have no activity
     * instance of their own.
     */
    companion object {

        /**
         * A null context, or no permissions passed, gives true. The check stops at the first
         * permission that is not granted, and a null entry throws.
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


        private fun onSaveClick(invoice: Invoice, v: View) {
            if (invoice.newVehicleRadio!!.isChecked) {

                invoice.state = invoice.stateInput!!.text.toString()
                invoice.district = invoice.districtInput!!.text.toString()
                invoice.series = invoice.editTextRemarks!!.text.toString()
                invoice.number = invoice.addressEditText!!.text.toString()

                // All four new-format parts must be non-empty. Whitespace counts as non-empty. If
                // any part is missing, a toast is shown and nothing is launched.
                if ((invoice.state != "") && (invoice.district != "") && (invoice.series != "") && (invoice.number != "")) {
                    val vehicleIntent = Intent(invoice.applicationContext, VehicleRegisterActivity::class.java)
                    vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                    val args = Bundle()
                    // Bundle keys are case-sensitive ("Status" and "STATUS" are different keys),
                    // so any rename here has to match the place where they are read.
                    args!!.putString("FLAG", "edit_vehicle")
                    args!!.putString("Status", invoice.status)
                    args!!.putString("PlotID", invoice.plotId)

                    if (invoice.newVehicleRadio!!.isChecked()) {

                        // The "new" format also sends DISTRICT and SERIES. The "old" format sends
                        // only STATE and NUMBER.
                        args!!.putString("FORMAT", "new")
                        args!!.putString("STATE", invoice.stateInput!!.text.toString())
                        args!!.putString("DISTRICT", invoice.districtInput!!.text.toString())
                        args!!.putString("SERIES", invoice.editTextRemarks!!.text.toString())
                        args!!.putString("NUMBER", invoice.addressEditText!!.text.toString())
                    } else if (invoice.oldVehicleRadio!!.isChecked()) {

                        args!!.putString("FORMAT", "old")
                        args!!.putString("STATE", invoice.oldStateInput!!.text.toString())
                        args!!.putString("NUMBER", invoice.oldNumberInput!!.text.toString())
                    }

                    vehicleIntent!!.putExtras(args)
                    invoice.startActivity(vehicleIntent)
                } else {

                    Util.showLongToastResId(invoice.applicationContext, R.string.msg_registration)
                }
            } else if (invoice.oldVehicleRadio!!.isChecked()) {

                invoice.oldState = invoice.oldStateInput!!.text.toString()
                invoice.oldNumber = invoice.oldNumberInput!!.text.toString()

                // The old format needs only a state and a number.
                if (invoice.oldState != "" && invoice.oldNumber != "") {

                    val vehicleIntent = Intent(invoice.applicationContext, VehicleRegisterActivity::class.java)
                    vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                    var args: Bundle? = null
                    args = Bundle()
                    args!!.putString("FLAG", "edit_vehicle")
                    args!!.putString("Status", invoice.status)
                    args!!.putString("PlotID", invoice.plotId)

                    if (invoice.newVehicleRadio!!.isChecked()) {

                        args!!.putString("FORMAT", "new")
                        args!!.putString("STATE", invoice.stateInput!!.text.toString())
                        args!!.putString("DISTRICT", invoice.districtInput!!.text.toString())
                        args!!.putString("SERIES", invoice.editTextRemarks!!.text.toString())
                        args!!.putString("NUMBER", invoice.addressEditText!!.text.toString())
                    } else if (invoice.oldVehicleRadio!!.isChecked()) {

                        args!!.putString("FORMAT", "old")
                        args!!.putString("STATE", invoice.oldStateInput!!.text.toString())
                        args!!.putString("NUMBER", invoice.oldNumberInput!!.text.toString())
                    }

                    vehicleIntent!!.putExtras(args)
                    invoice.startActivity(vehicleIntent)
                } else {

                    Util.showLongToastResId(invoice.applicationContext, R.string.msg_registration)
                }
            }
        }

        private fun showPanel(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            invoice.buttonCancel!!.visibility = View.VISIBLE

        }

        private fun togglePanel(invoice: Invoice, v: View) {

            // Each call switches to the opposite state. A null or any other value leaves the panel
            // as it is.
            if (invoice.collapseState == "collapse") {
                ViewAnimationUtils.expand(invoice.consumerLayout!!)
                invoice.collapseState = "expand"

            } else if (invoice.collapseState == "expand") {
                invoice.collapseState = "collapse"
                ViewAnimationUtils.collapse(invoice.consumerLayout!!)

            }

        }

        private fun launchRegisterFromService(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            // This throws if the activity was started without extras. plotId is reloaded from the
            // launching intent's "PlotID" before anything is sent.
            val extras = invoice.intent.extras
            invoice.plotId = extras!!.getString("PlotID")
            println(invoice.plotId)

            val vehicleIntent = Intent(invoice.applicationContext, VehicleRegisterActivity::class.java)
            vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            val args = Bundle()
            args!!.putString("FLAG", "From service")
            // Status is always sent as "Online" here, not taken from invoice.status.
            args!!.putString("Status", "Online")
            // If neither radio is checked, PlotID and FORMAT are left out and only FLAG and Status
            // are sent.
            if (invoice.newVehicleRadio!!.isChecked()) {
                args!!.putString("PlotID", invoice.plotId)
                args!!.putString("FORMAT", "new")
                args!!.putString("STATE", invoice.stateInput!!.text.toString())
                args!!.putString("DISTRICT", invoice.districtInput!!.text.toString())
                args!!.putString("SERIES", invoice.editTextRemarks!!.text.toString())
                args!!.putString("NUMBER", invoice.addressEditText!!.text.toString())
            } else if (invoice.oldVehicleRadio!!.isChecked()) {
                args!!.putString("PlotID", invoice.plotId)
                args!!.putString("FORMAT", "old")
                args!!.putString("STATE", invoice.oldStateInput!!.text.toString())
                args!!.putString("NUMBER", invoice.oldNumberInput!!.text.toString())
            }

            vehicleIntent!!.putExtras(args)
            invoice.startActivity(vehicleIntent)

        }

        private fun onSearchClick(invoice: Invoice, v: View) {
            // Ignore clicks that come less than a second after the previous one
            if (SystemClock.elapsedRealtime() - invoice.lastClickTime < 1000) {
                return
            }
            // The timestamp is stored only after a click gets through, so a burst of rapid taps is
            // measured from the first accepted tap. elapsedRealtime counts from boot and does not
            // move when the wall clock is changed.
            invoice.lastClickTime = SystemClock.elapsedRealtime()
            try {
                // Cached taluka entries open the search dialog without any network check. Only an
                // empty list leads to a fetch, and that needs a connection.
                if (invoice.talukaList!!.size > 0) {
                    invoice.showSearchDialog()
                } else {
                    val isOnline = ApplicationConstants.isOnline(invoice.applicationContext!!)

                    if (!isOnline) {
                        ApplicationConstants.showNoNetworkDialog(invoice)
                    } else {

                        // A zero village or town id counts as nothing chosen, so no fetch is made
                        // for that radio option.
                        if (invoice.creditRadio!!.isChecked && invoice.villageId != 0) {
                            invoice.fetchCrusherStock()
                        }
                        if (invoice.cardRadio!!.isChecked && invoice.townId != 0) {
                            invoice.fetchCrusherStock()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val isOnline = ApplicationConstants.isOnline(invoice.applicationContext!!)
                if (isOnline) {
                    invoice.fetchCrusherStock()
                } else {
                    ApplicationConstants.showNoNetworkDialog(invoice)
                }
            }
        }

        private fun disableFields(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            // This blocks submission and editing of the amount, capacity, date and address inputs,
            // and it turns off the add button.
            invoice.submitButton!!.isEnabled = false
            invoice.amountInput!!.isEnabled = false
            invoice.amountField!!.isEnabled = false
            invoice.capacityField!!.isEnabled = (false)
            invoice.dateInput!!.isEnabled = (false)
            invoice.addButton!!.isEnabled = (false)
            invoice.addressInput!!.isEnabled = (false)
        }

        private fun openCensusDownload(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            val censusIntent = Intent(invoice.applicationContext, CensusDownloadActivity::class.java)
            censusIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            censusIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            invoice.startActivity(censusIntent)
            invoice.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        private fun showPanelHideOther(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            // This shows buttonCancel and hides cancelButton. showPanel shows buttonCancel without
            // touching cancelButton.
            invoice.buttonCancel!!.visibility = View.VISIBLE
            invoice.cancelButton!!.visibility = View.GONE
        }

        private fun onDialogDismiss(dialogInterface: DialogInterface, i: Int) {

        }

        private fun onVolleyError(invoice: Invoice, error: VolleyError) {
            // The progress dialog is dismissed for every error, so it never stays on screen after
            // a failed request.
            invoice.progressDialog().dismiss()

            // Only a 401 response gets an alert. Every other failure, including one with no
            // network response, just closes the progress dialog.
            if (error.networkResponse != null && error.networkResponse!!.statusCode == 401) {
                // HTTP Status Code: 401 Unauthorized
                Util.showAlertDialog(invoice)
            }
        }
    }


}
