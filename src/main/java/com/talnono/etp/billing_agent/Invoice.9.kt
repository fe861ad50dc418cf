package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.database.Cursor
import android.location.LocationManager
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util
import pl.peltatro.searchablespinner.SearchableSpinner
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

/**
 * Activity for creating an invoice. It collects the driver, the buyer's choices from several
 * spinners, the material and the quantity, checks them against the rate category, location and
 * distance rules, and confirms with a dialog before saving.
 */
class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    private lateinit var imagePath: String
    private var areaValue: String = ""
    private val context: Context = this
    private var minLimit=0
    private var quantity = 0.0
    private var columnCount = 0
    private var maxLimit = 0
    private var categoryType = 0
    private  lateinit var cityList: ArrayList<*>
    private lateinit var driverList: ArrayList<*>
    private var labourName: String = ""
    private var buyerName3: String? = null
    private var database: DataBase? = null
    /**
     * A latitude of zero or below is read throughout as "no fix yet", not as a real position.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    private var townId = 0
    private var licenseNo: String = ""
    private var paperlessFlag: String = ""

    private var plotId: String? = null
    private var stateSpinner: Spinner? = null
    private var districtSpinner: Spinner? = null
    private var seriesSpinner: Spinner? = null
    private var numberSpinner: Spinner? = null
    private var searchableSpinner: SearchableSpinner? = null
    private var enteredQuantity = 0
    private var cardRadio: RadioButton? = null
    private var creditRadio: RadioButton? = null
    private var brassFlag = 0
    private var gpsTracker: GPSTracker? = null
    private var attemptCount = 0
    private var binding: CreateInvoiceActivityBinding? = null
    private var driverName: String = ""
    private var driverMobile: String? = null
    private var addressInput: EditText? = null
    private var driverMobileInput: EditText? = null
    private var amountField: EditText? = null
    private var driverInput: EditText? = null
    private var dateInput: EditText? = null
    private var capacityField: EditText? = null
    private var cardLayout: LinearLayout? = null
    private var creditLayout: LinearLayout? = null
    private var consumerLayout: LinearLayout? = null
    private var categoryLayout: LinearLayout? = null
    private var labourLayout: LinearLayout? = null
    private var userId: String? = null
    private var userName: String? = null
    private var districtId: String? = null
    private var districtName: String? = null
    private var vehicleNumber: String? = null
    private var vehicleType: String? = null
    private var materialName: String? = null
    private var rateValue: String? = null
    private var invoiceDate: String? = null
    private var invoiceNumber: String? = null
    private var ownerName: String? = null
    /**
     * Declared without an initializer, so it must be assigned in an init block before the class
     * can compile.
     */
    private val imageRequestCode: Int
    private var companyCode: String = ""
    private var selectedItems: ArrayList<Any> = ArrayList()
    private var imageUploads: ArrayList<ModelImageUpload> = ArrayList()
    private var customValue: String = ""
    private var consumerName: String = ""
    private var auxiliaryValue: String = ""
    private var bankName: String = ""
    private var bankBranch: String = ""
    private var approvalFlag: String = ""
    private var materialId = 0
    private var defaultRate: String = ""
    private var approvalStatus: String = ""
    private var buyerGstin: String = ""
    private var cursorKey: String = ""
    private var status: String = ""


    companion object{

        private val  CAMERA_REQUEST_CODE: Int

        /**
         * Returns true when every listed permission is granted. With a null context, or with no
         * permissions passed, nothing is checked and the result is true. A null entry in the list
         * throws at the !! before any check is made.
         */
        fun hasPermissions( context: Context?,vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

        // Reads the location and the form, validates the input and asks to confirm the invoice
        private fun onGenerateInvoiceClick(invoice: Invoice, view: View) {
            // Every path that builds an invoice runs inside this coarse-location grant. Without
            // it, the only effect is the permission request at the end.
            if (ContextCompat.checkSelfPermission(invoice, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                invoice.gpsTracker = GPSTracker(invoice)
                // The cached Util position is tried first. The tracker is asked again only when
                // the cached latitude is zero or below. If that still gives no fix, permission is
                // requested again, but validation goes on with the zero position.
                if (invoice.gpsTracker!!.canGetLocation()) {
                    invoice.latitude = Util.lastLatitude
                    invoice.longitude = Util.lastLongitude
                    if(invoice.latitude  <= 0.0){
                        invoice.latitude = invoice.gpsTracker!!.refreshLatitude()!!
                        invoice.longitude = invoice.gpsTracker!!.refreshLongitude()!!
                        if(invoice.latitude  <= 0.0) {
                            invoice.requestLocationPermission()
                        }
                    }
                    // These fields keep values from the previous click, so they are cleared before
                    // the spinners are read.
                    invoice.bankBranch = ""
                    invoice.areaValue = ""
                    invoice.licenseNo = ""
                    invoice.labourName = ""
                    invoice.buyerGstin = ""
                    // Each spinner read falls back to an empty string when the spinner is null or
                    // has no selection. An empty string never equals the "--Select--" placeholder,
                    // so it passes the placeholder checks below.
                    try {
                        invoice.buyerGstin = invoice.numberSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        invoice.buyerGstin = ""
                    }

                    try {
                        invoice.cursorKey = invoice.stateSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        invoice.cursorKey = ""
                    }

                    try {
                        invoice.areaValue = invoice.seriesSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        invoice.areaValue = ""
                    }

                    try {
                        invoice.licenseNo = invoice.districtSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        invoice.licenseNo = ""
                    }

                    try {
                        invoice.bankBranch = invoice.searchableSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        invoice.bankBranch = ""
                    }

                    try {
                        invoice.labourName = invoice.binding!!.spinner93.selectedItem.toString()
                    } catch (e: Exception) {
                        invoice.labourName = ""
                    }

                    // trim with it <= ' ' strips spaces and any control characters at both ends,
                    // such as tabs and newlines.
                    invoice.driverName = invoice.driverInput!!.text.toString().trim { it <= ' ' }

                    invoice.driverMobile = invoice.driverMobileInput!!.text.toString().trim { it <= ' ' }

                    invoice.consumerName = invoice.dateInput!!.text.toString().trim { it <= ' ' }

                    invoice.bankName = invoice.capacityField!!.text.toString().trim { it <= ' ' }

                    invoice.auxiliaryValue = invoice.addressInput!!.text.toString().trim { it <= ' ' }

                    val validPhoneCustom = invoice.isValidPhone(invoice.bankName)

                    // The checks run in order and only the first failure is reported. When
                    // defaultRate is "3", the card, state, berth, district and plot checks are
                    // skipped and only the labour name is needed. When it is "1", the consumer
                    // name, a number of at least 10 characters that passes isValidPhone, and an
                    // address are required. When it is "2" or "4", approvalStatus must not be "0".
                    if (invoice.status == "Online" && invoice.driverName == "") {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_driver_name))

                    } else if (invoice.driverMobile == "" || invoice.driverMobile!!.length < 10) {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.data_val_driver_name))

                    } else if (invoice.materialId == 0) {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_select_material))

                    } else if (invoice.defaultRate == "0" || invoice.defaultRate == "") {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_select_material_notset))

                    } else if (invoice.defaultRate != "3" && invoice.cardRadio!!.isChecked && invoice.buyerGstin == "--Select--") {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_select_bGstin))

                    } else if (invoice.defaultRate != "3" && invoice.cursorKey == "--Select--") {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_select_state))

                    } else if (invoice.defaultRate != "3" && invoice.cardRadio!!.isChecked && invoice.areaValue == "--Select--") {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_select_berth))

                    } else if (invoice.defaultRate != "3" && invoice.creditRadio!!.isChecked && invoice.licenseNo == "--Select--") {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_select_district))

                    } else if (invoice.defaultRate != "3" && invoice.creditRadio!!.isChecked && invoice.licenseNo != "--Select--" && invoice.bankBranch == "--Select--") {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_select_plot))

                    } else if (invoice.defaultRate == "3" && invoice.labourName == "--Select--") {
                        Util.showLongToastPadded(invoice.applicationContext, invoice.getString(R.string.val_select_labourname))

                    } else if (invoice.defaultRate == "1" && invoice.consumerName.length <= 0) {
                        Util.showLongToastText(invoice.applicationContext, invoice.getString(R.string.val_enter_consumer_name))
                        invoice.dateInput!!.requestFocus()

                    } else if (invoice.defaultRate == "1" && (invoice.bankName.length < 10 || !validPhoneCustom)) {
                        Util.showLongToastText(invoice.applicationContext, invoice.getString(R.string.val_enter_consumer_number))
                        invoice.capacityField!!.requestFocus()

                    } else if (invoice.defaultRate == "1" && invoice.auxiliaryValue.length <= 0) {
                        Util.showLongToastText(invoice.applicationContext, invoice.getString(R.string.val_enter_consumer_address))
                        invoice.addressInput!!.requestFocus()

                    } else if (invoice.defaultRate == "2" && invoice.approvalStatus == "0") {
                        Util.showLongToastPadded(invoice.applicationContext, invoice.getString(R.string.default_rate_category2))

                    } else if (invoice.defaultRate == "4" && invoice.approvalStatus == "0") {
                        Util.showLongToastPadded(invoice.applicationContext, invoice.getString(R.string.default_rate_category4))

                    } else {
                        // When approval is required, imageUploads must hold at least two entries,
                        // because indexes 0 and 1 are read directly. Both entries need a file name
                        // before the invoice can go on.
                        if (invoice.approvalFlag.equals("1")) {
                            if (invoice.imageUploads[0].fileName.isNullOrEmpty()
                                    || invoice.imageUploads[1].fileName.isNullOrEmpty()
                            ) {
                                Util.showLongToastResId(invoice.applicationContext, R.string.val_upload_two_approval_images)
                                return
                            }
                        }

                        // Only the "Online" status leads to a confirmation. Any other status ends
                        // after validation with no message.
                        if (invoice.status == "Online") {

                            if (invoice.driverName == "") {
                                Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.data_val_driver_name))

                            } else if (invoice.paperlessFlag == "false") {
                                // brassFlag 1 confirms on the item selection alone, with no
                                // quantity. brassFlag 2 first checks the typed quantity against
                                // the range and the category limits.
                                if (invoice.brassFlag == 1) {
                                    val mySpinner = invoice.selectedItems
                                    if (mySpinner.size > 0) {
                                        // The location is read again here because the earlier
                                        // request may have produced a fix since the first read.
                                        // Without a positive latitude, the dialog is held back.
                                        invoice.latitude = Util.lastLatitude
                                        invoice.longitude = Util.lastLongitude
                                        if(invoice.latitude  <= 0.0){
                                            invoice.latitude = invoice.gpsTracker!!.refreshLatitude()!!
                                            invoice.longitude = invoice.gpsTracker!!.refreshLongitude()!!
                                            if(invoice.latitude  <= 0.0) {
                                                invoice.requestLocationPermission()
                                            }
                                        }
                                        if (invoice.latitude <= 0.0) {
                                            Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.plz_wait_to_get_location))
                                        } else {
                                            val builder = AlertDialog.Builder(invoice, R.style.AlertDialogTheme)
                                            builder.setTitle(invoice.resources.getString(R.string.confirmation))
                                            // companyCode is set together with the message, so the
                                            // save that runs on "yes" uses the matching value. It
                                            // is the labour name for "3", "name,number" for "1"
                                            // (for example "A,9876543210"), and customValue for
                                            // "2" and "4".
                                            if (invoice.defaultRate == "3") {
                                                builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " , " + invoice.resources.getString(R.string.label_labour_name) + " :- " + invoice.labourName + " " + invoice.resources.getString(R.string.generate_invoice))
                                                invoice.companyCode = invoice.labourName
                                            } else if (invoice.cardRadio!!.isChecked) {
                                                if (invoice.defaultRate == "1") {
                                                    builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(
                                                            R.string.label_card_no) + " " + invoice.buyerGstin + " " + invoice.resources.getString(
                                                            R.string.label_state) + " " + invoice.cursorKey + invoice.resources.getString(R.string.select_berth_berth) + " " + invoice.areaValue + " " + invoice.resources.getString(
                                                            R.string.generate_invoice))
                                                    invoice.companyCode = invoice.consumerName + "," + invoice.bankName
                                                } else if (invoice.defaultRate == "2") {
                                                    builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.label_card_no) + " " + invoice.buyerGstin + " " + invoice.resources.getString(R.string.label_state) + " " + invoice.cursorKey + invoice.resources.getString(R.string.select_berth_berth) + " " + invoice.areaValue + " , " + invoice.resources.getString(R.string.select_category) + " :-  " + invoice.customValue + " " + invoice.resources.getString(R.string.generate_invoice))
                                                    invoice.companyCode = invoice.customValue
                                                } else if (invoice.defaultRate == "4") {
                                                    builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.label_card_no) + " " + invoice.buyerGstin + " " + invoice.resources.getString(R.string.label_state) + " " + invoice.cursorKey + invoice.resources.getString(R.string.select_berth_berth) + " " + invoice.areaValue + " , " + invoice.resources.getString(R.string.select_category_owner) + " :-  " + invoice.customValue + " " + invoice.resources.getString(R.string.generate_invoice))
                                                    invoice.companyCode = invoice.customValue
                                                }
                                            } else if (invoice.creditRadio!!.isChecked) {
                                                if (invoice.defaultRate == "1") {
                                                    builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.label_state) + " " + invoice.cursorKey + invoice.resources.getString(R.string.label_district) + " " + invoice.licenseNo + invoice.resources.getString(R.string.select_plot_plot) + " " + invoice.bankBranch + " " + invoice.resources.getString(R.string.generate_invoice))
                                                    invoice.companyCode = invoice.consumerName + "," + invoice.bankName
                                                } else if (invoice.defaultRate == "2") {
                                                    invoice.companyCode = invoice.customValue
                                                    builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.label_state) + " " + invoice.cursorKey + invoice.resources.getString(R.string.label_district) + " " + invoice.licenseNo + invoice.resources.getString(R.string.select_plot_plot) + " " + invoice.bankBranch + " , " + invoice.resources.getString(R.string.select_category) + " :-  " + invoice.customValue + " " + invoice.resources.getString(R.string.generate_invoice))
                                                } else if (invoice.defaultRate == "4") {
                                                    builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.label_state) + " " + invoice.cursorKey + invoice.resources.getString(R.string.label_district) + " " + invoice.licenseNo + invoice.resources.getString(R.string.select_plot_plot) + " " + invoice.bankBranch + " , " + invoice.resources.getString(R.string.select_category_owner) + " :-  " + invoice.customValue + " " + invoice.resources.getString(R.string.generate_invoice))
                                                    invoice.companyCode = invoice.customValue
                                                }
                                            }

                                            // The save runs only from the positive button. The
                                            // negative button just closes the dialog.
                                            builder.setPositiveButton(invoice.resources.getString(R.string.yes))
                                            { dialog, index ->
                                                saveInvoiceRecord(invoice, dialog, index)
                                            }

                                            builder.setNegativeButton(invoice.resources.getString(R.string.no)) { dialog, index ->
                                                onDialogIgnore(dialog, index)
                                            }

                                            builder.show()
                                        }
                                    } else {
                                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_select_)) // Display toast message
                                    }
                                } else if (invoice.brassFlag == 2) {

                                    invoice.columnCount = 0

                                    // Text that is blank or not a number becomes 0.0, which falls
                                    // through to the "select quantity" message below.
                                    try {
                                        invoice.quantity = invoice.amountField!!.text.toString().toDouble()
                                    } catch (e: Exception) {
                                        invoice.columnCount = 0
                                        invoice.quantity = 0.0
                                    }

                                    // A quantity from 8.0 to 10.0, both ends included, first gets
                                    // a cross-check prompt, but only while attemptCount is 0. Once
                                    // attemptCount is nonzero, the same quantity goes straight to
                                    // the limit checks.
                                    if (invoice.quantity >= 8.0 && invoice.quantity <= 10.0 && invoice.attemptCount == 0) {
                                        val builder = AlertDialog.Builder(invoice, R.style.AlertDialogTheme)
                                        builder.setTitle("")
                                        builder.setMessage(invoice.resources.getString(R.string.plz_cross_check))
                                        builder.setPositiveButton(invoice.resources.getString(R.string.yes))
                                        { dialog, index ->
                                            markConfirmed(invoice, dialog, index)
                                        }
                                        builder.show()
                                    } else if (invoice.quantity > 0.0 && invoice.quantity < 11.0) {
                                        // The upper limit is compared with enteredQuantity, while
                                        // the lower limit is compared with the parsed quantity. A
                                        // categoryType outside 1 to 4 skips both limits.
                                        if ( invoice.categoryType == 1 && invoice.enteredQuantity > invoice.maxLimit ) {
                                            Util.showShortToastColored( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_below ) + " " + invoice.maxLimit + " " + invoice.resources.getString( R.string.label_mt ) )
                                        } else if ( invoice.categoryType == 2 && invoice.enteredQuantity > invoice.maxLimit ) {
                                            Util.showShortToastColored( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_below ) + " " + invoice.maxLimit + " " + invoice.resources.getString( R.string.label_mt ) )
                                        } else if ( invoice.categoryType == 3 && invoice.enteredQuantity > invoice.maxLimit ) {
                                            Util.showShortToastColored( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_below ) + " " + invoice.maxLimit + " " + invoice.resources.getString( R.string.label_mt ) )
                                        } else if ( invoice.categoryType == 4 && invoice.enteredQuantity > invoice.maxLimit ) {
                                            Util.showLongToastPadded( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_below ) + " " + invoice.maxLimit + " " + invoice.resources.getString( R.string.label_mt ) )
                                        }

                                        else if ( invoice.categoryType == 1 && invoice.quantity < invoice.minLimit ) {
                                            Util.showShortToastColored( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_above ) + " " + invoice.minLimit + " " + invoice.getString( R.string.label_knspunit ) )
                                        } else if ( invoice.categoryType == 2 && invoice.quantity < invoice.minLimit ) {
                                            Util.showShortToastColored( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_above ) + " " + invoice.minLimit + " " + invoice.getString( R.string.label_knspunit ) )
                                        } else if ( invoice.categoryType == 3 && invoice.quantity < invoice.minLimit ) {
                                            Util.showLongToastPadded( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_above ) + " " + invoice.minLimit + " " + invoice.getString( R.string.label_knspunit ) )
                                        } else if ( invoice.categoryType == 4 && invoice.quantity < invoice.minLimit ) {
                                            Util.showLongToastText( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_above ) + " " + invoice.minLimit + " " + invoice.getString( R.string.label_knspunit ) )

                                        } else {
                                            // At least one selected item is needed before the
                                            // confirmation is shown.
                                            val mySpinner = invoice.selectedItems
                                            if (mySpinner.size > 0) {

                                                val builder = AlertDialog.Builder(invoice, R.style.AlertDialogTheme)
                                                builder.setTitle(invoice.resources.getString(R.string.confirmation))
                                                if (invoice.defaultRate == "3") {
                                                    builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.quantity1) + " " + invoice.quantity + " , " + invoice.resources.getString(R.string.label_labour_name) + ":- " + invoice.labourName + invoice.resources.getString(R.string.generate_invoice))
                                                    invoice.companyCode = invoice.labourName
                                                } else if (invoice.cardRadio!!.isChecked) {
                                                    if (invoice.defaultRate == "1") {
                                                        builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.quantity1) + " " + invoice.quantity + " " + invoice.resources.getString(R.string.enter_card_no) + " " + invoice.buyerGstin + " " + invoice.resources.getString(R.string.label_state) + " " + invoice.cursorKey + invoice.resources.getString(R.string.select_berth_berth) + " " + invoice.areaValue + " , " + invoice.resources.getString(R.string.generate_invoice))
                                                        invoice.companyCode = invoice.consumerName + "," + invoice.bankName
                                                    } else if (invoice.defaultRate == "2") {
                                                        builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.quantity1) + " " + invoice.quantity + " " + invoice.resources.getString(R.string.enter_card_no) + " " + invoice.buyerGstin + " " + invoice.resources.getString(R.string.label_state) + " " + invoice.cursorKey + invoice.resources.getString(R.string.select_berth_berth) + " " + invoice.areaValue + " , " + invoice.resources.getString(R.string.select_category) + " :-  " + invoice.customValue + " " + invoice.resources.getString(R.string.generate_invoice))
                                                        invoice.companyCode = invoice.customValue
                                                    } else if (invoice.defaultRate == "4") {
                                                        builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.quantity1) + " " + invoice.quantity + " " + invoice.resources.getString(R.string.enter_card_no) + " " + invoice.buyerGstin + " " + invoice.resources.getString(R.string.label_state) + " " + invoice.cursorKey + invoice.resources.getString(R.string.select_berth_berth) + " " + invoice.areaValue + " , " + invoice.resources.getString(R.string.select_category_owner) + " :-  " + invoice.customValue + " " + invoice.resources.getString(R.string.generate_invoice))
                                                        invoice.companyCode = invoice.customValue
                                                    }
                                                } else if (invoice.creditRadio!!.isChecked) {
                                                    if (invoice.defaultRate == "1") {
                                                        builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.quantity1) + " " + invoice.quantity + " " + invoice.resources.getString(R.string.label_plot) + " " + invoice.cursorKey + invoice.resources.getString(R.string.label_district) + " " + invoice.licenseNo + ", " + invoice.resources.getString(R.string.select_plot_plot) + " " + invoice.bankBranch + " " + invoice.resources.getString(R.string.generate_invoice))
                                                        invoice.companyCode = invoice.consumerName + "," + invoice.bankName
                                                    } else if (invoice.defaultRate == "2") {
                                                        builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.quantity1) + " " + invoice.quantity + " " + invoice.resources.getString(R.string.label_plot) + " " + invoice.cursorKey + invoice.resources.getString(R.string.label_district) + " " + invoice.licenseNo + ", " + invoice.resources.getString(R.string.select_plot_plot) + " " + invoice.bankBranch + "  , " + invoice.resources.getString(R.string.select_category) + " :-  " + invoice.customValue + " " + invoice.resources.getString(R.string.generate_invoice))
                                                        invoice.companyCode = invoice.customValue
                                                    } else if (invoice.defaultRate == "4") {
                                                        builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " " + invoice.resources.getString(R.string.quantity1) + " " + invoice.quantity + " " + invoice.resources.getString(R.string.label_plot) + " " + invoice.cursorKey + invoice.resources.getString(R.string.label_district) + " " + invoice.licenseNo + ", " + invoice.resources.getString(R.string.select_plot_plot) + " " + invoice.bankBranch + " , " + invoice.resources.getString(R.string.select_category_owner) + " :-  " + invoice.customValue + " " + invoice.resources.getString(R.string.generate_invoice))
                                                        invoice.companyCode = invoice.customValue
                                                    }
                                                }

                                                // This path saves through saveInvoiceRecordLower,
                                                // not saveInvoiceRecord, so the two brassFlag
                                                // branches store through different routines.
                                                builder.setPositiveButton(invoice.resources.getString(R.string.yes))
                                                { dialog, index ->
                                                    saveInvoiceRecordLower( invoice, dialog, index )
                                                }

                                                builder.setNegativeButton(invoice.resources.getString(R.string.no), object : DialogInterface.OnClickListener {
                                                    override fun onClick(dialog: DialogInterface, index: Int) {
                                                        dialog.dismiss()
                                                    }
                                                })

                                                builder.show()

                                            } else {
                                                Util.showLongToastText(invoice.applicationContext, invoice.resources.getString(R.string.val_select_item))

                                            }
                                        }
                                    } else {
                                        Util.showLongToastText(invoice.applicationContext, invoice.resources.getString(R.string.select_quantity))
                                        invoice.amountField!!.requestFocus()
                                    }
                                }
                            } else if (invoice.paperlessFlag == "true") {

                                // Unlike the earlier reads, a failed refresh here does not request
                                // permission again. The distance test below may then run with a
                                // zero position.
                                invoice.latitude = Util.lastLatitude
                                invoice.longitude = Util.lastLongitude
                                if(invoice.latitude  <= 0.0){
                                    invoice.latitude = invoice.gpsTracker!!.refreshLatitude()!!
                                    invoice.longitude = invoice.gpsTracker!!.refreshLongitude()!!
                                }
                                // These are re-read without trimming, so surrounding spaces are
                                // kept in what the paperless path uses.
                                invoice.consumerName = invoice.dateInput!!.text.toString()
                                invoice.bankName = invoice.capacityField!!.text.toString()
                                var allowDistance: String? = ""
                                var consRadius=0.0
                                var constructAllow: String? = ""
                                var constructRadius=0.0
                                var consLat=0.0
                                var consLong=0.0
                                invoice.quantity=0.0
                                invoice.quantity =  invoice.amountField!!.text.toString().toDouble()

                                // check the restricted area
                                var cursor: Cursor = invoice.database!!.fetch_district_setting(invoice.plotId)
                                // With no rows, constructAllow stays empty and the coordinates
                                // stay 0.0, so the distance test is skipped and validateAndConfirm
                                // runs directly.
                                if(cursor.count>0)
                                {
                                    cursor.moveToLast()
                                    constructAllow=cursor.getString(0)
                                    constructRadius=cursor.getDouble(1)
                                }
                                cursor.close()
                                cursor = invoice.database!!.fetch_plot_setting(invoice.plotId)
                                if(cursor.count>0)
                                {
                                    cursor.moveToLast()
                                    allowDistance= cursor.getString(0)
                                    consRadius= cursor.getDouble(1)
                                }
                                cursor.close()
                                // Columns 14 and 15 of the owner row hold its latitude and
                                // longitude.
                                cursor = invoice.database!!.fetch_particular_owner(invoice.plotId)
                                if(cursor.count>0)
                                {
                                    cursor.moveToFirst()
                                    consLat=cursor.getDouble(14)
                                    consLong=cursor.getDouble(15)
                                }
                                cursor.close()

                                // The distance rule applies only when the district setting is
                                // "true" and the owner has both coordinates. A zero value in
                                // either coordinate is read as "not recorded".
                                if ( constructAllow == "true" && consLat != 0.0 && consLong != 0.0 ) {

                                    val a: Double = Math.toRadians( consLat )
                                    val b: Double = Math.toRadians( consLong )
                                    val c: Double = Math.toRadians( invoice.latitude )
                                    val d: Double = Math.toRadians( invoice.longitude )
                                    // Great-circle distance by the spherical law of cosines, with
                                    // an Earth radius of 6371, so the result is in kilometres. Two
                                    // points 0.01 degrees of latitude apart on the same longitude
                                    // give 6371 × 0.01 × π/180 ≈ 1.11 km. For identical points,
                                    // rounding can push the acos argument just past 1, which gives
                                    // NaN. NaN > radius is false, so such a case counts as within
                                    // range.
                                    val distance = 6371 * acos( cos(a ) * cos(c ) * cos( d - b ) + sin(a ) * sin( c ) )

                                    invoice.calculateDistanceMiles( invoice.latitude, invoice.longitude, consLat, consLong )

                                    // When the plot setting also allows distance, the larger of
                                    // the two radii is the limit. For example, with a district
                                    // radius of 2.0 and a plot radius of 1.5, positions up to 2.0
                                    // km away pass. Otherwise only the district radius applies.
                                    if (allowDistance=="true"){

                                        if ( constructRadius > consRadius ) {

                                            // Outside the radius, the dialog only informs the
                                            // user. Its button does not continue the invoice, so
                                            // validateAndConfirm is the only way forward.
                                            if ( distance > constructRadius ) {

                                                val builder = AlertDialog.Builder( invoice, R.style.AlertDialogTheme )
                                                builder.setTitle( invoice.resources.getString( R.string.app_title ) )
                                                builder.setMessage( invoice.resources.getString( R.string.construct_not_allow ) )
                                                builder.setPositiveButton( invoice.resources.getString( R.string.yes ) ) { dialog, index ->

                                                    onDialogPassive(dialog, index)
                                                }

                                                builder.show()


                                            }
                                            else
                                            {
                                                invoice.validateAndConfirm()
                                            }
                                        }
                                        else
                                        {
                                            if ( distance > consRadius ) {

                                                val builder = AlertDialog.Builder( invoice, R.style.AlertDialogTheme )
                                                builder.setTitle( invoice.resources.getString( R.string.app_title ) )
                                                builder.setMessage( invoice.resources.getString( R.string.construct_not_allow ) )
                                                builder.setPositiveButton( invoice.resources.getString( R.string.yes ) ) { dialog, index ->

                                                    onDialogSkip(dialog, index)
                                                }

                                                builder.show()


                                            }
                                            else
                                            {
                                                invoice.validateAndConfirm()
                                            }
                                        }

                                    }
                                    else
                                    {
                                        if ( distance > constructRadius ) {

                                            val builder = AlertDialog.Builder( invoice, R.style.AlertDialogTheme )
                                            builder.setTitle( invoice.resources.getString( R.string.app_title ) )
                                            builder.setMessage( invoice.resources.getString( R.string.construct_not_allow ) )
                                            builder.setPositiveButton( invoice.resources.getString( R.string.yes ) ) { dialog, index ->

                                                onDialogClose(dialog, index)

                                            }

                                            builder.show()


                                        }
                                        else
                                        {
                                            invoice.validateAndConfirm()
                                        }
                                    }

                                }
                                else
                                {
                                   invoice.validateAndConfirm()
                                }

                            }
                        }
                    }

                } else { // show location service -> open location manager
                    // Reached when the tracker cannot give a location. The user is told to wait
                    // and, if the GPS provider is off but the device has one, is prompted to turn
                    // it on.
                    Util.showLongToastFromRes(invoice.context, R.string.plz_wait_to_get_location)
                    val locationManager: LocationManager = invoice.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        if (invoice.gpsTracker!!.hasGpsProvider(invoice)) {

                            invoice.gpsTracker!!.enableLocation(invoice, invoice.context)

                        }

                    }
                }

            } else {
                // The permission request uses CAMERA_REQUEST_CODE as its request code, so the
                // result comes back under that code.
                invoice.requestPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, CAMERA_REQUEST_CODE)
            }


        }
    }

}
