package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.model.CrusherStockData
import com.talnono.etp.model.ModelBarcodeFlagWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ForwardScope
import com.tmd.utils.VerticalScrollView
import java.util.Collections
import java.util.regex.Pattern
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This screen builds an invoice. Its spinners and views route selection and click events back to
 * this activity.
 */
class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    private var plotId: String? = null
    private var creditSpinner: Spinner? = null
    private var cardSpinner: Spinner? = null
    private var cardRadio: RadioButton? = null
    private var consumerName: String? = null
    private var extraValue1 = 0
    private var creditRadio: RadioButton? = null
    private var extraValue2 = 0
    private var crusherCodeView: TextView? = null
    private var searchDialog: SearchableDialogFragment? = null
    private var database: DataBase? = null
    private var districtId = 0
    private var gpsTracker: GPSTracker? = null
    private var crusherNameView: TextView? = null
    private var materialId = 0
    private var prefs: SharedPreferences? = null
    private var categoryId = 0
    private var preferences: SharedPreferences? = null
    private var itemCount = 0
    private var lastClickTime: Long = 0
    private var itemCount2 = 0
    private var connectionType = 0
    private var timeoutCount = 0
    private var draftCount = 0
    private var minLimit = 0
    private var hintText: TextView? = null
    private var ownerId = 0
    private var columnCount = 0
    private var errorCode = 0
    private var alertDialog: Dialog? = null
    private var villageId = 0
    private var buyerGstin: String? = null
    private var currentTaskId = 0
    private var itemCount3 = 0
    private var badgeText: TextView? = null
    private var binding: CreateInvoiceActivityBinding? = null
    private var layoutSerial: LinearLayout? = null
    private var companyName: String? = null
    private var layoutNumber: LinearLayout? = null
    private var stateInput: EditText? = null
    private var barcodeLayout: LinearLayout? = null
    private var consumerLayout: LinearLayout? = null

    /**
     * These two values are the codes passed to launchCamera and tell the location flow (1006) from
     * the storage flow (1005).
     */
    private val extraCode = 1006
    private val invalidCodeLimit = 1005
    private var transporterAddress: String? = null
    private var selectedItems: ArrayList<Any> = ArrayList()
    private val context: Context = this
    private var cityList: ArrayList<CrusherStockData> = ArrayList()
    private var crusherNames: ArrayList<String> = ArrayList()
    private var driverList: ArrayList<String> = ArrayList()
    private var creditItems: ArrayList<String> = ArrayList()
    private var cardItems: ArrayList<String> = ArrayList()
    private var transporterList: ArrayList<String> = ArrayList()
    private var codeList: ArrayList<String> = ArrayList()
    private var customValue: String? = null
    private var transporterPhone: String? = null
    private var companyCode: String? = null
    private var buyerName2: String? = null
    private var sandClass: String? = null
    private var initFlag = 0
    private var approvalStatus: String? = null
    private var driverMobile: String? = null
    private var userId: String? = null
    private var pendingItems: List<Any> = ArrayList()
    private var deniedItems: ArrayList<Any> = ArrayList()
    private var grantedList: List<Any> = ArrayList()
    private lateinit var utility: Util
    private val FILTER_ACTION = "com.android.server.scannerservice.broadcast"
    private val FIELD_SCAN_DATA = "scannerdata"
    private val scanTag = ""

    companion object {
        /**
         * This returns true when context is null or no permissions are passed. A null entry throws
         * on the !! before any check.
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

    private fun isValidPhone(phone: String): Boolean {
        // This matches the whole string: one optional leading dash or whitespace, an optional 0,
        // an optional 91, then ten digits starting with 6-9. "09876543210" and "919876543210"
        // pass. "+919876543210" fails on the plus sign, and "5876543210" fails on the first digit.
        val ptn = "^([\\-\\s]?)?[0]?(91)?[6789]\\d{9}$"
        val pattern3 = Pattern.compile(ptn)
        val matcher = pattern3.matcher(phone)
        return matcher.matches()
    }

    private fun onFirstDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * Focus is taken first because showSoftInput only acts on the view holding input focus.
     * stateInput must already be bound.
     */
    private fun focusBarcodeInput(invoice: Invoice) {
        val editText = invoice.stateInput!!
        editText.requestFocusFromTouch()

        val imm =
            invoice.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(invoice.stateInput, 0)
    }

    private fun setupCrusherSearch() {
        val title = resources.getString(2131886426)
        // The callback position indexes cityList, so crusherNames must be kept in the same order
        // and length as cityList.
        searchDialog = SearchableDialogFragment(this, crusherNames, title) { position: Int, selectedItem: String ->
            onCrusherSelected(this, position, selectedItem)
        }
        crusherNameView!!.text = resources.getString(2131886427)
    }

    private fun onSecondDialogClick(dialog: DialogInterface, which: Int) {}

    private fun onCrusherSelected(invoice: Invoice, position: Int, selectedItem: String) {
        // If the position is past the end of cityList, the first read throws before any field is
        // set, so the previous selection stays.
        try {
            // approvalStatus receives the selected entry's id, and customValue keeps a copy of its
            // plotName.
            invoice.approvalStatus = invoice.cityList[position].id
            invoice.crusherNameView!!.text = invoice.cityList[position].plotName
            invoice.crusherCodeView!!.text = invoice.cityList[position].ownerName
            invoice.customValue = invoice.cityList[position].plotName
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onThirdDialogClick(dialog: DialogInterface, which: Int) {}

    private fun fetchBarcodeFlag(barcode: String) {
        val apiClient = ApiClient.createRetrofit(context, Util.getRootUrl())!!
        val apiInterface = apiClient.create(ApiInterface::class.java)
        // The dialog is shown before the call and dismissed on every path: failure, null body,
        // non-200, and before parsing a 200.
        getProgressDialog().show()
        val call = apiInterface.validatePlotAndBarcode(
            barcode,
            userId,
            plotId,
            villageId.toString() + ""
        )
        val str_barcode = barcode
        Log.e("11 str_barcode", str_barcode + " " + userId + " " + plotId + " " + villageId)
        call.enqueue(object : Callback<ModelBarcodeFlagWrapper?> {
            override fun onFailure(call: Call<ModelBarcodeFlagWrapper?>, t: Throwable) {
                getProgressDialog().dismiss()
                val error = t.message!!
                Log.e("11 log", error)
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.internetconnection)
                )
            }

            override fun onResponse(
                call: Call<ModelBarcodeFlagWrapper?>, response: Response<ModelBarcodeFlagWrapper?>
            ) {
                // Retrofit leaves body() null for non-2xx HTTP responses and unparseable bodies.
                // Those cases get the same connection toast as a network failure.
                if (response.body() == null) {
                    getProgressDialog().dismiss()
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.internetconnection)
                    )
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                getProgressDialog().dismiss()
                // This is the status code inside the payload, separate from the HTTP status.
                if (response.body()!!.statusCode == 200) {
                    try {
                        val id = response.body()!!.responseData!!.brassFlag
                        val barcodeQuantity = response.body()!!.responseData!!.barcodeQuantity
                        val message = response.body()!!.responseData!!.msg
                        val Brassflag_Barcode =
                            response.body()!!.responseData!!.brassflag_Barcode
                        Log.e(
                            "11 id: ",
                            "$id Brassflag_Barcode: $Brassflag_Barcode BarcodeQuantity: $barcodeQuantity message: $message"
                        )
                        // A brassFlag of "0" rejects the barcode. The server message is shown and
                        // the stored position and layout stay untouched.
                        if (id == "0") {
                            showMessage(this@Invoice, message)
                        } else {
                            // 1 hides the brass layout, 2 shows it; once set, only flag 1 is accepted
                            if (getSelectedPosition() == 0) {
                                // The flag is stored even when it is neither 1 nor 2. In that case
                                // nothing is shown, but the position is no longer 0.
                                setSelectedPosition(Brassflag_Barcode)
                                if (Brassflag_Barcode == 1) {
                                    getBrassLayout()!!.visibility = View.GONE
                                    showInfoMessage(this@Invoice, barcode)
                                } else if (Brassflag_Barcode == 2) {
                                    getBrassLayout()!!.visibility = View.VISIBLE
                                    showInfoMessage(this@Invoice, barcode)
                                }
                            } else if (getSelectedPosition() > 0) {
                                if (getSelectedPosition() == 1 && Brassflag_Barcode != 1) {
                                    Util.showShortToastColored(
                                        this@Invoice,
                                        getString(R.string.barcodeupcastall)
                                    )
                                } else if (getSelectedPosition() == 1 && Brassflag_Barcode == 1) {
                                    getBrassLayout()!!.visibility = View.GONE
                                    showInfoMessage(this@Invoice, barcode)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.internetconnection)
                        )
                    }
                } else {
                    getProgressDialog().dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.invalide_barcode)
                    )
                }
            }
        })
    }

    private fun loadTransporters() {
        // Column 1 of each transporter row is taken as the display name.
        val cursor = database!!.getTransporters()
        if (cursor.count != 0) {
            transporterList.clear()
            transporterList.add("--Select--")
            while (cursor.moveToNext()) {
                val name = cursor.getString(1)
                transporterList.add(name)
            }
            // "--Select--" is sorted together with the names. It stays first because '-' (45)
            // sorts below digits (48) and letters (65). A name starting with a space or one of
            // !"#$%&'()*+, would sort ahead of it.
            Collections.sort(transporterList, String.CASE_INSENSITIVE_ORDER)
            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, transporterList)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding!!.spinner93.adapter = adapter
            binding!!.spinner93.onItemSelectedListener = this
            // Index 1 is the first real transporter after sorting. This is only reached when the
            // cursor had rows, so index 1 exists.
            binding!!.spinner93.setSelection(1)
        } else {
            transporterList.clear()
            transporterList.add("--Select--")
            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, transporterList)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding!!.spinner93.adapter = adapter
        }
        cursor.close()
    }

    private fun onFourthDialogClick(dialog: DialogInterface, which: Int) {}

    // Fills the spinner that belongs to whichever radio button is checked
    private fun loadRadioItems() {
        if (cardRadio!!.isChecked) {
            cardItems.clear()
            // Card and credit lists are both filtered by ownerId, so ownerId must be set before
            // either radio is used.
            val cursor = database!!.getCardItems(ownerId)
            if (cursor.count != 0) {
                cardItems.add("--Select--")
                while (cursor.moveToNext()) {
                    val item = cursor.getString(1)
                    cardItems.add(item)
                }
                // Card items are sorted, but credit items below keep cursor order.
                Collections.sort(cardItems, String.CASE_INSENSITIVE_ORDER)
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, cardItems)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                cardSpinner!!.adapter = adapter
                // The listener is attached only when rows exist. The placeholder-only spinner gets
                // none.
                cardSpinner!!.onItemSelectedListener = this
            } else {
                cardItems.clear()
                cardItems.add("--Select--")
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, cardItems)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                cardSpinner!!.adapter = adapter
            }
            cursor.close()
            return
        }
        if (creditRadio!!.isChecked) {
            creditItems.clear()
            val cursor = database!!.getCreditItems(ownerId)
            if (cursor.count != 0) {
                creditItems.add("--Select--")
                while (cursor.moveToNext()) {
                    val item = cursor.getString(1)
                    creditItems.add(item)
                }
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, creditItems)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                creditSpinner!!.adapter = adapter
                creditSpinner!!.onItemSelectedListener = this
            } else {
                creditItems.clear()
                creditItems.add("--Select--")
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, creditItems)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                creditSpinner!!.adapter = adapter
            }
            cursor.close()
        }
    }

    private fun onFifthDialogClick(dialog: DialogInterface, which: Int) {}

    private fun scrollToBottom2(view: VerticalScrollView) {
        view.scrollTo(0, view.bottom)
    }

    private fun onSixthDialogClick(dialog: DialogInterface, which: Int) {}

    private fun cancelDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun scrollToBottomAgain(view: VerticalScrollView) {
        view.scrollTo(0, view.bottom)
    }

    private fun onDashboardConfirm(invoice: Invoice, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // PlotID is re-read from the launching intent; extras!! throws if this activity was
        // started without extras.
        val extras = invoice.intent.extras
        invoice.plotId = extras!!.getString("PlotID")
        val bundle = Bundle()
        val intent = Intent(invoice, Dashboard::class.java)
        bundle.putString("PlotID", invoice.plotId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With CLEAR_TOP, an existing Dashboard in the task is brought forward and the activities
        // above it are finished, instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        invoice.selectedItems.clear()
        intent.putExtras(bundle)
        invoice.startActivity(intent)
        // The transition has to be set after startActivity to apply to this launch.
        invoice.overridePendingTransition(2130771980, 2130771981)
    }

    private fun onSeventhDialogClick(dialog: DialogInterface, which: Int) {}

    private fun onEighthDialogClick(dialog: DialogInterface, which: Int) {}

    private fun onNinthDialogClick(dialog: DialogInterface, which: Int) {}

    private fun runPendingTask(invoice: Invoice) {
        invoice.applyStatusBarStyle()
    }

    private fun onTenthDialogClick(dialog: DialogInterface, which: Int) {}

    private fun onBackClick(invoice: Invoice, view: View?) {
        invoice.finish()
    }

    private fun onEleventhDialogClick(dialog: DialogInterface, which: Int) {}

    private fun onScrollDownClick(invoice: Invoice, view: View?) {
        invoice.resetForm2()
        val scrollView = invoice.findViewById<View>(2131297554) as VerticalScrollView
        // post() defers the scroll until after layout, so height is measured and not 0.
        scrollView.post { smoothScrollHalf(scrollView) }
    }

    private fun onTwelfthDialogClick(dialog: DialogInterface, which: Int) {}

    private fun smoothScrollHalf(view: VerticalScrollView) {
        val height = view.height
        // This scrolls to a quarter of the view height, e.g. height 2000 px scrolls to y = 500.
        view.smoothScrollTo(0, height / 4)
    }

    private fun onThirteenthDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * This requests the same permission set as requestStoragePermissions. The flows differ only in
     * the code passed to launchCamera.
     */
    private fun requestLocationPermissions(invoice: Invoice, view: View?) {
        PermissionX.init(invoice)
            .permissions(*invoice.getRequiredPermissions())
            .onForwardToSettings { forwardScope, deniedList ->
                invoice.showLocationRationale(
                    forwardScope,
                    deniedList
                )
            }
            .request { allGranted, grantedList, deniedList ->
                invoice.onLocationPermissionResult(
                    invoice,
                    allGranted,
                    grantedList,
                    deniedList
                )
            }
    }

    /**
     * Only a 401 produces a message. Errors with no networkResponse, such as Volley timeouts or no
     * connection, and other status codes, are silent apart from closing the dialog.
     */
    private fun handleVolleyError(invoice: Invoice, error: VolleyError) {
        if (invoice.getProgressDialog() != null && invoice.getProgressDialog().isShowing) {
            invoice.getProgressDialog().dismiss()
        }
        val response = error.networkResponse
        if (response != null) {
            val statusCode = response.statusCode
            if (statusCode == 401) {
                Util.showAlertDialog(invoice)
            }
        }
    }

    private fun showLocationRationale(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(
            deniedList,
            "You need to allow necessary permissions in Settings manually",
            "OK",
            "Cancel"
        )
    }

    private fun onLocationPermissionResult(
        invoice: Invoice,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            try {
                // A failure to launch is only logged; the user sees no message.
                invoice.launchCamera(invoice.extraCode)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            // The toast lists the raw denied permission names.
            Util.showShortToastColored(
                invoice,
                "These permissions are denied: " + deniedList
            )
        }
    }

    /**
     * This uses the same permission set as the location flow; only the launchCamera code differs
     * (1005).
     */
    private fun requestStoragePermissions(invoice: Invoice, view: View?) {
        PermissionX.init(invoice)
            .permissions(*invoice.getRequiredPermissions())
            .onForwardToSettings { forwardScope, deniedList ->
                invoice.showStorageRationale(
                    forwardScope,
                    deniedList
                )
            }
            .request { allGranted, grantedList, deniedList ->
                invoice.onStoragePermissionResult(
                    invoice,
                    allGranted,
                    grantedList,
                    deniedList
                )
            }
    }

    private fun showStorageRationale(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(
            deniedList,
            "You need to allow necessary permissions in Settings manually",
            "OK",
            "Cancel"
        )
    }

    private fun onStoragePermissionResult(
        invoice: Invoice,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            try {
                invoice.launchCamera(invoice.invalidCodeLimit)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            Util.showShortToastColored(
                invoice,
                "These permissions are denied: " + deniedList
            )
        }
    }
}
