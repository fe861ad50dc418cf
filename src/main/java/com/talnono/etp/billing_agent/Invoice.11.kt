package com.talnono.etp.billing_agent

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
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.Util
import java.util.HashMap

/**
 * Invoice form that reads vehicle details for a new or old vehicle, checks them and fetches
 * vehicle data from the server.
 */
class Invoice : AppCompatActivity(), AdapterView.OnItemSelectedListener,
    View.OnClickListener {
    private lateinit var binding:CreateInvoiceActivityBinding
    private lateinit var newVehicleRadio: RadioButton
    private lateinit var oldVehicleRadio: RadioButton
    private lateinit var layoutFooter: LinearLayout
    private lateinit var addressLayout: LinearLayout
    private lateinit var dateLayout: LinearLayout
    private lateinit var consumerLayout: LinearLayout
    private lateinit var amountInput: EditText
    private lateinit var stateInput: EditText
    private lateinit var districtInput: EditText
    private lateinit var oldNumberInput: EditText
    private lateinit var oldStateInput: EditText
    private lateinit var amountField: EditText
    private lateinit var totalLabel: TextView
    private lateinit var capacityField: EditText
    private lateinit var addressInput: EditText
    private lateinit var dateInput: EditText
    private lateinit var editTextRemarks: EditText
    private lateinit var addressEditText: EditText
    private lateinit var addButton: Button
    private lateinit var discountSpinnerView: RadioButton
    private lateinit var cardRadio: RadioButton
    private lateinit var creditRadio: RadioButton
    private lateinit var submitButton: Button
    private lateinit var stateSpinner: Spinner
    private lateinit var districtSpinner: Spinner
    private lateinit var seriesSpinner: Spinner
    private lateinit var numberSpinner:Spinner
    private lateinit var state: String
    private lateinit var district: String
    private lateinit var series: String
    private lateinit var number: String
    private lateinit var oldNumber: String
    private lateinit var oldState: String
    private lateinit var driverMobile: String
    private lateinit var vehicleRegistrationNo: String
    private lateinit var buyerName3 : String
    private lateinit var bankName : String
    private var auxiliaryValue = ""
    private var barcodeList =""
    private var itemCount2=0


    private val getVehicleInfoUrl = ApplicationConstants.GET_VEHICLE_INFO_URL









    companion object {

        // A null context counts as having every permission.
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
            if (context != null) {
                permissions.forEach {
                    if (
                        ContextCompat.checkSelfPermission(
                            context,
                            it
                        ) != PackageManager.PERMISSION_GRANTED
                    ) return false
                }
            }

            return true
        }

        private fun handleSubmit(
            Invoice: Invoice,
            view: View
        ) {
            // The two radio buttons choose which set of inputs is read and validated; with neither
            // checked, only the form lock below runs.
            if (Invoice.newVehicleRadio.isChecked) {
                Invoice.state = Invoice.stateInput.text.toString()
                Invoice.district =
                    Invoice.districtInput.text.toString()
                Invoice.series =
                    Invoice.editTextRemarks.text.toString()
                Invoice.number =
                    Invoice.addressEditText.text.toString()
                // Series is not checked here; only state, district, number and a positive
                // itemCount2 are required.
                if (Invoice.state == "" || Invoice.district == "" || Invoice.itemCount2 <=0|| Invoice.number =="") {
                    Util.showLongToastResId(
                        Invoice.applicationContext,
                        R.string.please_fill_valid_input
                    )
                } else {
                    // Only the offline case is handled here; with a network nothing further
                    // happens in this method.
                    if (!Util.isNetworkAvailable(Invoice)) {
                        ApplicationConstants.showNetworkError(Invoice)
                    }
                }
            } else if (Invoice.oldVehicleRadio.isChecked) {
                Invoice.oldState =
                    Invoice.oldStateInput.text.toString()
                Invoice.oldNumber =
                    Invoice.oldNumberInput.text.toString()
                // The two parts are joined with no separator, so "AB" and "12" give "AB12".
                Invoice.buyerName3 = Invoice.oldState + Invoice.oldNumber
                if (Invoice.oldState == "" || Invoice.oldNumber == "" || Invoice.itemCount2 <=0) {
                    val msg = Invoice.getString(R.string.please_fill_valid_input)
                    Util.showLongToastPadded(Invoice.applicationContext, msg)
                } else {
                    if (!Util.isNetworkAvailable(Invoice)) {
                        ApplicationConstants.showNetworkError(Invoice)
                    }
                }
            }
            // Lock the form after submitting.
            Invoice.submitButton.isEnabled = false
            Invoice.amountInput.isEnabled = false
            Invoice.amountField.isEnabled = false
            Invoice.addButton.isEnabled = false
            Invoice.capacityField.isEnabled = false
            Invoice.dateInput.isEnabled = false
            Invoice.addressInput.isEnabled = false
            Invoice.discountSpinnerView.isEnabled = false
            Invoice.cardRadio.isEnabled = false
            Invoice.creditRadio.isEnabled = false

            Invoice.numberSpinner.isEnabled = false
            Invoice.stateSpinner.isEnabled = false
            Invoice.districtSpinner.isEnabled = false
            Invoice.binding.spinner93.isEnabled = false
            Invoice.seriesSpinner.isEnabled = false
        }

        fun reload(Invoice: Invoice) {
            Invoice.showSearchDialog()
        }
    }
    private fun getVehicle() {
        try {
            buildProgressDialog().show()
           val mRequestURL = getVehicleInfoUrl
            val params = HashMap<String, String>()
            params["state"] = state
            params["district"] = district
            params["series"] = series
            // For an old vehicle the number is sent as an empty string; with neither radio checked
            // the key is left out.
            if (newVehicleRadio.isChecked) {
                params["number"] = number
            } else if (oldVehicleRadio.isChecked) {
                params["number"] = ""
            }
            params["oldstate"] = oldState
            params["oldnum"] = oldNumber
            Log.e("params is", "" + params)
            val mStringRequest = object : StringRequest(
                Request.Method.POST,
                mRequestURL,
                Response.Listener { response ->
                    Invoice.handleVehicleResponse(
                        this@Invoice,
                        response
                    )
                },
                Response.ErrorListener { error: VolleyError ->
                    onVolleyError(this@Invoice, error)
                }
            ) {
                // Volley form-encodes this map as the POST body.
                override fun getParams(): Map<String, String> = params
            }
            // A 30000 ms timeout with one retry and backoff multiplier 1 gives the retry the same
            // 30 s, so a request can take about 60 s before the error listener runs.
            mStringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    30000,
                    1,
                    1f
                )
            )
            // Each call creates a new request queue.
            val requestQueue = Volley.newRequestQueue(applicationContext)
            requestQueue.add(mStringRequest)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


}
