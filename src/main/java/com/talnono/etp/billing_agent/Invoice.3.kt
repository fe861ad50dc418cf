package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.talnono.etp.BuildConfig
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import com.tmd.utils.VerticalScrollView
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pl.peltatro.searchablespinner.SearchableSpinner

class Invoice : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private lateinit var binding: CreateInvoiceActivityBinding
    private lateinit var lastInvoiceNo: String
    private lateinit var mobileNumber: String
    private lateinit var lastSearchKey: String
    private lateinit var cursorKey: String
    private lateinit var assesseeName: String
    private lateinit var lastDriverNo: String
    private lateinit var customerName: String
    private lateinit var labourName: String
    private lateinit var lastSearchKey2: String
    private lateinit var barcode: String
    private lateinit var driverName: String
    private lateinit var driverMobile: String
    private lateinit var buyerName2: String
    private lateinit var destination: String
    private lateinit var consignorAddress: String
    private lateinit var billNo: String
    private lateinit var censusType: String
    private lateinit var series: String
    private lateinit var ownerMobile: String
    private lateinit var ownerName2: String
    private lateinit var displayedAppsJson: String
    private lateinit var status: String
    private lateinit var consumerId: String
    private lateinit var qrCodeData: String
    private var sanctionNumber: String? = null
    private var approvalStatus: String? = null
    private var brassFlag:Int=0
    private var latitude:Double=0.0
    private var longitude:Double=0.0
    private var timestamp = 0L
    private lateinit var utility: Util
    private val invalidCodeLimit = 3
    private var censusId: String? = null
    private var buyerName: String? = null
    private var districtId = 0
    private var blockIndex = 0
    private var stateSpinner: Spinner? = null
    private var districtSpinner: Spinner? = null
    private var crusherCodeView: TextView? = null
    private var gpsTracker: GPSTracker? = null
    private var contentText: TextView? = null
    private var rateLabel: TextView? = null
    private var repeatLabel: TextView? = null
    private var balanceText: TextView? = null
    private var addItemLayout: LinearLayout? = null
    private var layoutAmount: LinearLayout? = null
    private var buttonContainer: LinearLayout? = null
    private var headerLabel: TextView? = null
    private var cardView: CardView? = null
    private var itemCount2 = 0
    private var layoutOwner2: LinearLayout? = null
    private var layoutDetails: LinearLayout? = null
    private var descriptionText: TextView? = null
    private lateinit var selectedItems: ArrayList<String>
    private var grantedList: List<*>? = null
    private var related_object_id = 0
    private var amountField: EditText? = null
    private var totalLabel: TextView? = null
    private var dateInput: EditText? = null
    private var consumerLayout: LinearLayout? = null
    private var weightText: TextView? = null
    private var amountInput: EditText? = null
    private var amountText: TextView? = null
    private var pendingItems: List<*>? = null
    private var gateLayout: LinearLayout? = null
    private var driverInput: EditText? = null
    private var loadingText: TextView? = null
    private var addressInput: EditText? = null
    private var capacityField: EditText? = null
    private val appVersion = "45"
    private var deniedItems: ArrayList<String>? = null
    /**
     * The base URL is joined to the path with no separator, so it must end with "/".
     */
    private val getVehicleInfoUrl = "${BuildConfig.API_BASE_URL}api/GetVehicleInfoUsingConsumer"
    private var prefs: SharedPreferences? = null
    private var preferences: SharedPreferences? = null
    private val context: Context = this@Invoice
    private var paperlessFlag: String? = null
    private var invoiceType: String? = null
    private var imageUploads: ArrayList<ModelImageUpload> = ArrayList()
    private var searchableSpinner: SearchableSpinner? = null
    private var database: DataBase? = null
    private var ownerId = 0
    private var connectionType = 0
    private val categoryId = 3
    private var dateLayout: LinearLayout? = null
    private var searchDialog: SearchableDialogFragment? = null


    /**
     * These members are static and take the activity as a parameter, so every field access goes
     * through that instance.
     */
    companion object {

        // Handles the server reply to an invoice lookup: fills the form, shows the matching dialog
        // and updates the local database.
        private fun handleInvoiceResponse(invoice: Invoice, quantity: Ref.DoubleRef, response: String) {
            // The progress dialog is dismissed before parsing, so it disappears on every outcome,
            // including a malformed reply.
            if (invoice.progressDialog != null && invoice.progressDialog!!.isShowing) invoice.progressDialog!!.dismiss()
            // Result codes set in this function: 0 means parsing failed or a value was missing, 1
            // means a record was loaded, 5 means data1 was a plain string, and 6 means the record
            // held only an invalid message.
            var result = 0
            try {
                val jsonObject = JSONObject(response)
                var array: JSONArray? = null
                // A non-array "data1" means the server replied with a plain message or code
                // instead of records. The flag is only set here, never cleared, so later replies
                // on this activity also take the string branch.
                try { array = jsonObject.getJSONArray("data1") } catch (e: Exception) { invoice.blockIndex = 1 }
                if (invoice.blockIndex == 1) {
                    // The plain string is kept in consignorAddress, and case 5 below inspects it.
                    invoice.consignorAddress = jsonObject.getString("data1")
                    result = 5
                } else {
                    val obj = array!!.getJSONObject(0)
                    // A record with at most one key is treated as a rejection that carries only
                    // InvalidMessage. If that key is absent, getString throws and result stays 0.
                    if (obj.length() <= 1) {
                        invoice.consignorAddress = obj.getString("InvalidMessage")
                        result = 6
                    } else {
                        invoice.buyerName = obj.getString("InvoiceNo")
                        invoice.censusId = obj.getString("ValidityFrom")
                        val validUpto = obj.getString("ValidityUpto")
                        // The quantity goes back to the caller through the DoubleRef. It is
                        // written before the later parsing steps, so the caller still sees it if a
                        // later field fails.
                        quantity.element = obj.getDouble("Quantity")
                        invoice.buyerName2 = obj.getString("Distance")
                        invoice.destination = obj.getString("Destination")
                        invoice.ownerName2 = obj.getString("IsWarning")
                        // A reply without IsRepeat is treated as a non-repeat record, so the
                        // database update below still runs.
                        try { invoice.displayedAppsJson = obj.getString("IsRepeat") } catch (e: JSONException) { invoice.displayedAppsJson = "False"; e.printStackTrace() }
                        // InvoiceNo must be an integer string. A non-numeric value throws, so the
                        // flow ends with result 0, but the fields assigned above keep their new
                        // values.
                        val temp4 = invoice.buyerName!!.toInt()
                        val f2 = invoice.censusId!!
                        // The validity-from text is split at its first space, for example "abc
                        // def": the space is at 3 and the length is 7, so mobileNumber gets "abc"
                        // and assesseeName gets "def". With no space, indexOf gives -1, substring
                        // throws, and the outer catch leaves result at 0.
                        val s10 = f2.indexOf(" ")
                        val s11 = f2.length
                        invoice.mobileNumber = f2.substring(0, s10)
                        invoice.assesseeName = f2.substring(s10 + 1, s11)
                        // ValidityUpto is split the same way into lastSearchKey and
                        // lastSearchKey2. A value with no space throws here, so result stays 0 and
                        // the not-found toast is shown.
                        val s12 = validUpto.indexOf(" ")
                        val s13 = validUpto.length
                        invoice.lastSearchKey = validUpto.substring(0, s12)
                        invoice.lastSearchKey2 = validUpto.substring(s12 + 1, s13)
                        // The quantity is stored as text in Double form, so 12 becomes "12.0".
                        invoice.customerName = quantity.element.toString() + ""
                        // The local invoice row is updated only for a non-repeat record. A repeat
                        // record reads NextInvoiceDate instead and leaves the database unchanged.
                        if (invoice.displayedAppsJson == "False") invoice.database!!.updateInvoice(temp4, invoice.ownerId, invoice.itemCount2, invoice.mobileNumber, invoice.assesseeName, invoice.lastSearchKey, invoice.customerName, invoice.lastSearchKey2, invoice.buyerName2, invoice.destination)
                        else invoice.billNo = obj.getString("NextInvoiceDate")
                        // WarningMessage is read only when IsWarning is "true" in any letter case.
                        // If that flag is set but the message is missing, the whole parse falls
                        // back to result 0.
                        if (invoice.ownerName2.equals("true", ignoreCase = true)) invoice.qrCodeData = obj.getString("WarningMessage")
                        result = 1
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
            // Only the exact strings "false" and "true" are handled. Any other value, including
            // null, shows nothing and skips the district lookup.
            if (invoice.paperlessFlag == "false") {
                when (result) {
                    0 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_not_found))
                    1 -> {
                        invoice.binding.relativeLayout79.setEnabled(false)
                        invoice.binding.relativeLayout80.setEnabled(false)
                        val upload = ModelImageUpload()
                        // The list is reset and then holds exactly two slots. Both slots are the
                        // same instance, so a change made through one is seen through the other.
                        invoice.imageUploads.clear()
                        invoice.imageUploads.add(upload)
                        invoice.imageUploads.add(upload)
                        invoice.layoutAmount!!.setVisibility(View.VISIBLE)
                        invoice.balanceText!!.setVisibility(View.VISIBLE)
                        invoice.repeatLabel!!.setVisibility(View.VISIBLE)
                        invoice.descriptionText!!.setVisibility(View.VISIBLE)
                        invoice.contentText!!.setText(invoice.buyerName2 + " " + invoice.resources.getString(R.string.kilometer))
                        invoice.rateLabel!!.setText(invoice.customerName + " " + invoice.resources.getString(R.string.order_sheet))
                        invoice.descriptionText!!.setText(invoice.resources.getString(R.string.order_no) + " : " + invoice.buyerName)
                        invoice.amountInput!!.clearFocus()
                        invoice.weightText!!.setText(invoice.mobileNumber + "\n" + invoice.assesseeName)
                        invoice.amountText!!.setText(invoice.lastSearchKey + "\n" + invoice.lastSearchKey2)
                        invoice.layoutDetails!!.setVisibility(View.VISIBLE)
                        invoice.buttonContainer!!.setVisibility(View.VISIBLE)
                        invoice.lockFields()
                        invoice.driverInput!!.setEnabled(false)
                        // The driver name and mobile are saved against server id itemCount2. Both
                        // fields must already be initialised, or this throws outside the try
                        // block.
                        invoice.database!!.updateVehicleDriverByServerId(invoice.driverName, invoice.driverMobile, invoice.itemCount2)
                        val view = invoice.findViewById<VerticalScrollView>(R.id.scrollView1)
                        // Posting delays the scroll until after the layout pass, so the views just
                        // made visible are counted in the scroll range.
                        view.post(Runnable { scrollToBottom(view) })
                        if (invoice.displayedAppsJson == "True") {
                            invoice.layoutOwner2!!.setVisibility(View.VISIBLE)
                            invoice.loadingText!!.setVisibility(View.VISIBLE)
                            invoice.loadingText!!.setText(invoice.resources.getString(R.string.sanction_no) + " " + invoice.sanctionNumber + " \n" + invoice.resources.getString(R.string.billed_upto) + " " + invoice.billNo + " " + invoice.getString(R.string.repeat))
                            // The alpha runs from 0 to 1 over 800 ms, then reverses and repeats
                            // forever, so one full fade in and out takes 1600 ms. The line blinks
                            // until the animation is cleared.
                            val anim = AlphaAnimation(0.0f, 1.0f)
                            anim.setDuration(800)
                            anim.setStartOffset(20)
                            anim.setRepeatMode(Animation.REVERSE)
                            anim.setRepeatCount(Animation.INFINITE)
                            invoice.loadingText!!.setTextColor(ContextCompat.getColor(invoice.context, R.color.red_500))
                            invoice.loadingText!!.startAnimation(anim)
                        }
                        // The warning is appended after any repeat text set above, so when both
                        // flags hold, both messages appear in the same view.
                        if (invoice.ownerName2.equals("true", ignoreCase = true)) {
                            try {
                                invoice.showWarning(invoice.qrCodeData)
                                invoice.layoutOwner2!!.setVisibility(View.VISIBLE)
                                invoice.loadingText!!.setVisibility(View.VISIBLE)
                                val warningTitle = SpannableString("Warning")
                                // The bold span covers the whole "Warning" word and nothing after
                                // it.
                                warningTitle.setSpan(StyleSpan(Typeface.BOLD), 0, warningTitle.length, 0)
                                invoice.loadingText!!.append(warningTitle)
                                invoice.loadingText!!.append("\n")
                                invoice.loadingText!!.append(invoice.qrCodeData)
                            } catch (ignored: Exception) { ignored.printStackTrace() }
                        }
                        // The pop-up data is requested only when approvalStatus is not "0" and a
                        // network is available.
                        if (invoice.approvalStatus != "0") { if(!(invoice.connectionType == 8&&invoice.connectionType == 12)&&Util.isNetworkAvailable(invoice.context)){ invoice.loadPopUpData(invoice.approvalStatus.toString(), 2)}
                        }                    }
                    2 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_related_trans))
                    3 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_approved))
                    4 -> {
                        Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_barcode_used))
                        invoice.stateSpinner!!.setSelection(0)
                        invoice.districtSpinner!!.setSelection(0)
                        invoice.searchableSpinner!!.setSelection(0)
                    }
                    // The exact codes "1" to "4" are tested first, so these short replies never
                    // reach the substring checks below.
                    5 -> if (invoice.consignorAddress == "1") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.technical_issue))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onLocationDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.consignorAddress == "3") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.url_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onPermissionDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.consignorAddress == "4") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.network_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onSettingsDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.consignorAddress == "2") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.server_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onAlertDialogClick(dialog, which) }
                            show()
                        }
                    }
                    else if (invoice.consignorAddress.contains(",")) {
                        val notSoldBarcode = ArrayList<String>()
                        val address: String = invoice.consignorAddress
                        val delim = ","
                        // The reply is split on commas and trailing empty pieces are dropped, so
                        // "a,b," gives ["a", "b"].
                        val newStrings: List<String> = address.split(delim.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toList<String>()
                        // Entries that name a block or an already-used code are kept as they are,
                        // and entries found among selectedItems get " Invalid" appended. Any other
                        // entry is dropped from the dialog.
                        for (i in newStrings) {
                            if (i.contains("block")) notSoldBarcode.add(i)
                            else if (i.contains("already Used")) notSoldBarcode.add(i)
                            else if (invoice.selectedItems.contains(i)) notSoldBarcode.add(i + " Invalid")
                        }
                        // If no entry matched, no dialog is shown at all.
                        if (notSoldBarcode.size > 0) {
                            AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                                setTitle(invoice.resources.getString(R.string.alert_result))
                                var finalString = ""
                                // Each kept entry ends with a newline, so the message also ends
                                // with one.
                                for (m in notSoldBarcode) finalString = (finalString + m + "\n")
                                setMessage(finalString)
                                setPositiveButton(invoice.resources.getString(R.string.ok)) {di, which -> invoice.onFirstDialogClick(di, which) }
                                show()
                            }
                        }
                    } else if (invoice.consignorAddress.contains("already Used")) {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle(invoice.resources.getString(R.string.alert_result))
                            setMessage(invoice.consignorAddress)
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onSecondDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.consignorAddress.contains("block")) {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle(invoice.resources.getString(R.string.alert_result))
                            setMessage(invoice.consignorAddress)
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onThirdDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.selectedItems.contains(invoice.consignorAddress)) {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle(invoice.resources.getString(R.string.alert_result))
                            setMessage(invoice.consignorAddress + " " + invoice.resources.getString(R.string.barcode_invalid))
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onFourthDialogClick(dialog, which) }
                            show()
                        }
                    } else {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle("RESULT")
                            setMessage(invoice.consignorAddress)
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onFifthDialogClick(dialog, which) }
                            show()
                        }
                    }

                    6 -> AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                        setTitle(invoice.resources.getString(R.string.warning))
                        setMessage(invoice.consignorAddress)
                        setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onSixthDialogClick(dialog, which) }
                        show()
                    }
                }
                // The district id is refreshed after every outcome, including failures. Only the
                // first matching row is used, and it is read from column 2. cursorKey must already
                // be initialised, because this lookup is outside the try block.
                val cursor = invoice.database!!.findDistrictByExactName(invoice.cursorKey)
                if (cursor.getCount() > 0) { cursor.moveToFirst(); invoice.districtId = cursor.getInt(2) }
                cursor.close()
            } else if (invoice.paperlessFlag == "true") {
                when (result) {
                    0 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_not_found))
                    1 -> {
                        invoice.binding.relativeLayout79.setEnabled(false)
                        invoice.binding.relativeLayout80.setEnabled(false)
                        val upload = ModelImageUpload()
                        invoice.imageUploads.clear()
                        // In this branch the pop-up request is made before the image slots are
                        // filled, unlike the other branch, where it comes last.
                        if (invoice.approvalStatus != "0") { if((invoice.connectionType != 8||invoice.connectionType != 12)&&Util.isNetworkAvailable(invoice.context)){ invoice.loadPopUpData(invoice.approvalStatus.toString(), 2)}
                        }
                        invoice.imageUploads.add(upload)
                        invoice.imageUploads.add(upload)
                        invoice.layoutAmount!!.setVisibility(View.VISIBLE)
                        invoice.balanceText!!.setVisibility(View.VISIBLE)
                        invoice.repeatLabel!!.setVisibility(View.VISIBLE)
                        invoice.descriptionText!!.setVisibility(View.VISIBLE)
                        invoice.descriptionText!!.setText(invoice.resources.getString(R.string.order_no) + " : " + invoice.buyerName)
                        invoice.contentText!!.setText(invoice.buyerName2 + " " + invoice.resources.getString(R.string.kilometer))
                        invoice.rateLabel!!.setText(invoice.customerName + " " + invoice.resources.getString(R.string.order_sheet))
                        invoice.amountField!!.clearFocus()
                        invoice.weightText!!.setText(invoice.mobileNumber + "\n" + invoice.assesseeName)
                        invoice.amountText!!.setText(invoice.lastSearchKey + "\n" + invoice.lastSearchKey2)
                        // This branch shows only the repeat notice. IsWarning is not displayed
                        // here, even though qrCodeData may have been read.
                        if (invoice.displayedAppsJson == "True") {
                            invoice.layoutOwner2!!.setVisibility(View.VISIBLE)
                            invoice.loadingText!!.setVisibility(View.VISIBLE)
                            invoice.loadingText!!.setText(invoice.resources.getString(R.string.sanction_no) + " " + invoice.sanctionNumber + " \n" + invoice.resources.getString(R.string.billed_upto) + " " + invoice.billNo + " " + invoice.getString(R.string.repeat))
                            val anim = AlphaAnimation(0.0f, 1.0f)
                            anim.setDuration(800)
                            anim.setStartOffset(20)
                            anim.setRepeatMode(Animation.REVERSE)
                            anim.setRepeatCount(Animation.INFINITE)
                            invoice.loadingText!!.setTextColor(ContextCompat.getColor(invoice.context, R.color.red_500))
                            invoice.loadingText!!.startAnimation(anim)
                        }
                        // This branch also disables and unfocuses the amount, capacity, date and
                        // address inputs. The other branch does not.
                        invoice.amountField!!.setEnabled(false)
                        invoice.capacityField!!.setEnabled(false)
                        invoice.dateInput!!.setEnabled(false)
                        invoice.addressInput!!.setEnabled(false)
                        invoice.capacityField!!.clearFocus()
                        invoice.dateInput!!.clearFocus()
                        invoice.lockFields()
                        invoice.driverInput!!.setEnabled(false)
                        invoice.database!!.updateVehicleDriverByServerId(invoice.driverName, invoice.driverMobile, invoice.itemCount2)
                        val view = invoice.findViewById<VerticalScrollView>(R.id.scrollView1)
                        view.post(Runnable { scrollToBottomAgain(view) })
                    }
                    2 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_related_trans))
                    3 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_approved))
                    4 -> {
                        Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_barcode_used))
                        invoice.stateSpinner!!.setSelection(0)
                        invoice.districtSpinner!!.setSelection(0)
                        invoice.searchableSpinner!!.setSelection(0)
                    }
                    // This branch has no comma-list, "already Used" or "block" handling. Any reply
                    // other than the four codes is shown verbatim.
                    5 -> if (invoice.consignorAddress == "1") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.technical_issue))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onSeventhDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.consignorAddress == "3") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.url_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onNinthDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.consignorAddress == "4") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.network_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onTenthDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.consignorAddress == "2") {AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                        setMessage(invoice.resources.getString(R.string.server_error))
                        setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onEleventhDialogClick(dialog, which) }
                        show()
                    }
                    } else {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle("RESULT")
                            setMessage(invoice.consignorAddress)
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onTwelfthDialogClick(dialog, which) }
                            show()
                        }
                    }
                    6 -> AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                        setTitle(invoice.resources.getString(R.string.warning))
                        setMessage(invoice.consignorAddress)
                        setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onThirteenthDialogClick(dialog, which) }
                        show()
                    }
                }
                val cursor = invoice.database!!.findDistrictByExactName(invoice.cursorKey)
                if (cursor.getCount() > 0) { cursor.moveToFirst(); invoice.districtId = cursor.getInt(2) }
                cursor.close()
            }
        }

        /**
         * Returns true for a null context or an empty permission list. Otherwise it returns false
         * as soon as one permission is not granted.
         */
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
            if (context != null) { for (permission in permissions) if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false }
            return true
        }
    }


}
