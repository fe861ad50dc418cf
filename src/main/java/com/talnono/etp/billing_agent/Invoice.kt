package com.talnono.etp.billing_agent

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.NonScrollListView
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import java.io.File
import pl.peltatro.searchablespinner.SearchableSpinner

/**
 * The activity is its own click and item-selection listener, so one onClick and one onItemSelected
 * serve every view registered with this; handlers have to tell the source view apart themselves.
 */
class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Holds the activity itself, captured during construction. It can only be used for resources
     * and system services once the activity has been attached, from onCreate on.
     */
    private val context: Context = this@Invoice

    /**
     * Request codes are kept distinct so permission and activity results can be matched back to
     * the request that produced them.
     */
    companion object {
        private const val PERMISSION_REQUEST_CODE = 20
        private const val PERMISSION_REQUEST_CODE2 = 30
        private const val GALLERY_REQUEST_CODE = 40
        private const val CAMERA_REQUEST_CODE = 1
        private const val MODE_DEFAULT = 1

        // True when every given permission is granted, or when there is no context to check against.
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                // With no permissions passed the loop does nothing and the result is true.
                for (permission in permissions)
                    // A null entry in permissions throws NullPointerException here instead of
                    // counting as denied.
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission!!
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Stops at the first permission not granted, so the rest are not checked.
                        return false
                    }
            }
            return true
        }
    }

    private val categoryId: Int = 1
    private val invalidCodeLimit: Int = 2

    private var initFlag: Int = 0
    private var columnCount: Int = 0
    private var attemptCount: Int = 0
    private var minLimit: Int = 0
    private var maxLimit: Int = 0
    private var connectionType: Int = 0
    private var districtId: Int = 0
    private var talukaId: Int = 0
    private var villageId: Int = 0
    private var townId: Int = 0
    private var ownerId: Int = 0
    private var counter: Int = 0
    private var isTown: Int = 0
    private var blockIndex: Int = 0
    private var brassFlag: Int = 0
    private var barcodeSetting: Int = 0
    private var dataLength: Int = 0
    private var categoryType: Int = 0
    private var detectionCount: Int = 0
    private var draftCount: Int = 0

    /**
     * 0.0 is also a real coordinate, so these defaults cannot be told apart from a fix at latitude
     * or longitude zero.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var longitude2: Double = 0.0
    private var totalAmount: Double = 0.0
    private var quantity: Double = 0.0

    private var currentStep: Int = 0
    private var enteredQuantity: Int = 0
    private var columnCount2: Int = 0
    private var itemCount: Int = 0
    private var itemCount2: Int = 0
    private var errorCode: Int = 0
    private var extraValue1: Int = 0

    private var lastClickTime: Long = 0

    /**
     * These lateinit views must be assigned before first use; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutHeader: LinearLayout
    private lateinit var dateLayout: LinearLayout
    private lateinit var layoutDetails: LinearLayout
    private lateinit var layoutAmount: LinearLayout
    private lateinit var layoutSerial: LinearLayout
    private lateinit var layoutFooter: LinearLayout
    private lateinit var captureLayout: LinearLayout
    private lateinit var amountLayout: LinearLayout
    private lateinit var bottomPanel: LinearLayout
    private lateinit var bottomButtonLayout: LinearLayout
    private lateinit var layoutLocation: LinearLayout
    private lateinit var layoutAddress: LinearLayout
    private lateinit var creditLayout: LinearLayout
    private lateinit var contactLayout: LinearLayout
    private lateinit var infoLayout: LinearLayout
    private lateinit var layoutPlace: LinearLayout
    private lateinit var consumerLayout: LinearLayout
    private lateinit var barcodeLayout: LinearLayout
    private lateinit var imageLayout: LinearLayout
    private lateinit var itemLayout: LinearLayout
    private lateinit var dynamicLayout: LinearLayout
    private lateinit var extraLayout: LinearLayout
    private lateinit var layoutRelativeMain: RelativeLayout
    private lateinit var cameraLayout: LinearLayout
    private lateinit var gateLayout: LinearLayout
    private lateinit var addItemLayout: LinearLayout
    private lateinit var layoutNumber: LinearLayout
    private lateinit var chequeLayout: LinearLayout
    private lateinit var bankLayout: LinearLayout
    private lateinit var layoutTotal: LinearLayout
    private lateinit var layoutOwner: LinearLayout
    private lateinit var layoutVehicle: LinearLayout

    private lateinit var addButton: Button
    private lateinit var cancelButton: Button
    private lateinit var buttonPrevious: Button
    private lateinit var submitButton: Button
    private lateinit var idButton: Button

    private lateinit var labelText: TextView
    private lateinit var numberValueView: TextView
    private lateinit var dateValueView: TextView
    private lateinit var capacityView: TextView
    private lateinit var crusherCodeView: TextView
    private lateinit var crusherNameView: TextView
    private lateinit var chequeInfoText: TextView
    private lateinit var totalText: TextView
    private lateinit var totalLabelText: TextView
    private lateinit var appIdText: TextView
    private lateinit var dateText: TextView
    private lateinit var consignmentText: TextView
    private lateinit var contentText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var loadingText: TextView
    private lateinit var checkPrintValue: TextView
    private lateinit var infoText: TextView
    private lateinit var ownerName: TextView
    private lateinit var balanceText: TextView
    private lateinit var amountText: TextView
    private lateinit var weightText: TextView
    private lateinit var headerLabel: TextView
    private lateinit var rateLabel: TextView
    private lateinit var driverValueView: TextView
    private lateinit var amountLabel: TextView

    private lateinit var searchableSpinner: SearchableSpinner
    private lateinit var stateSpinner: Spinner
    private lateinit var oldNumberSpinner: Spinner
    private lateinit var nameSpinner: Spinner
    private lateinit var districtSpinner: Spinner
    private lateinit var typeSpinner: Spinner
    private lateinit var serialSpinner: Spinner

    private lateinit var itemListView: NonScrollListView
    private lateinit var cardView: CardView

    private lateinit var driverNameInput: EditText
    private lateinit var stateInput: EditText
    private lateinit var oldNumberInput: EditText
    private lateinit var oldStateInput: EditText
    private lateinit var enterInput: EditText
    private lateinit var districtInput: EditText
    private lateinit var searchInput: EditText
    private lateinit var editTextRemarks: EditText
    private lateinit var driverInput: EditText
    private lateinit var capacityField: EditText
    private lateinit var amountField: EditText
    private lateinit var amountInput: EditText
    private lateinit var idInput: EditText

    private lateinit var paymentGroup: RadioGroup
    private lateinit var typeRadioGroup: RadioGroup

    private lateinit var newVehicleRadio: RadioButton
    private lateinit var oldVehicleRadio: RadioButton
    private lateinit var creditRadio: RadioButton
    private lateinit var cardRadio: RadioButton
    private lateinit var discountRadio: RadioButton
    private lateinit var cameraButton: ImageButton
    private lateinit var prefs: SharedPreferences
    private lateinit var binding: CreateInvoiceActivityBinding
    private lateinit var gpsTracker: GPSTracker
    private lateinit var database: DataBase
    private lateinit var preferences: SharedPreferences

    private var utility: Util = Util()
    /**
     * The lists hold Any, so every element read back needs a cast to its real type.
     */
    private var codeList: ArrayList<Any> = ArrayList()
    private var buyerList: ArrayList<Any> = ArrayList()
    private var cityList: ArrayList<Any> = ArrayList()
    private var talukaList: ArrayList<Any> = ArrayList()
    private var districtList: ArrayList<Any> = ArrayList()
    private var materialNames: ArrayList<Any> = ArrayList()
    private var imageUploads: ArrayList<Any> = ArrayList()

    private lateinit var imagePath: String
    /**
     * These strings match the Manifest.permission constants for fine location, coarse location and
     * camera. All three are runtime permissions, so hasPermissions on this array stays false until
     * the user has granted every one.
     */
    private var requiredPermissions: Array<String> = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.CAMERA"
    )
    /**
     * Public and lateinit, so any read before it is assigned throws.
     */
    lateinit var permissionList: Array<String>

    lateinit var alertDialog: Dialog
    private lateinit var progressDialog: Dialog

    private lateinit var imageFile: File

    /**
     * Endpoint names are appended directly to Util.SERVICE_URL, so any path separator has to come
     * from that base. The URLs are fixed once, when the activity is constructed.
     */
    private val getVehicleInfoUrl = Util.SERVICE_URL + "GetVehicleInfo_1_7"
    /**
     * Despite its name, this holds the URL of the Insert_EntryDetailsWithDate_1_7 endpoint, not a
     * version.
     */
    private val appVersion = Util.SERVICE_URL + "Insert_EntryDetailsWithDate_1_7"
    private val censusDetailsUrl = Util.SERVICE_URL + "GetCensusVillageTownDetails_1_7"
    /**
     * Despite its name, this holds the URL of the Generate_eTP_4_0 endpoint.
     */
    private val defaultText = Util.SERVICE_URL + "Generate_eTP_4_0"

    private var cursorKey: String = ""

    private lateinit var capacity: String
    private lateinit var appId: String
    private var customerName: String = ""
    private var driverName: String = ""
    private lateinit var labourName: String
    private var driverMobile: String = ""

    private var userId: String = ""
    private var consignmentValue: String = ""
    private var fiscalYear: String = ""
    private var collapseState: String = "collapse"

    private var address: String = ""
    private var mobileNumber: String = ""
    private var destination: String = ""
    private var licenseNo: String = ""

    private var censusType: String = ""
    private var areaValue: String = ""

    private var district: String = ""
    private var consumerId: String = ""
    private var invoiceDate: String = ""

    private var lastDriverNo: String = ""
    private var status: String = ""
    private var paperlessFlag: String = ""

    private var billNo: String = ""
    private var permissionFilter: String = ""

    private var state: String = ""
    private var series: String = ""

    private var number: String = ""

    private var defaultQty: String = "0"
    private var defaultRate: String = "0"

    private var selectedItems: ArrayList<Any> = ArrayList()
    private lateinit var companyCode: String

    private var pendingItems: List<Any> = ArrayList()
    private var deniedItems: ArrayList<Any> = ArrayList()
    private var grantedList: List<Any> = ArrayList()

    private var dataItems: ArrayList<Any> = ArrayList()

    private var materialId: Int = 1
    private var buyerGstin: String = ""

    private lateinit var invoiceType: String

    private lateinit var textViewResult: TextView
    private lateinit var companyName: String

    private lateinit var authCode: String

    private lateinit var lastInvoiceNo: String

    private var etpForList: ArrayList<Any> = ArrayList()
    private var itemList: ArrayList<Any> = ArrayList()
    private var approvalStatus: String = "0"
    private var remarks: String = ""

    private var invoiceNo: String = ""

    private var buyerName: String = ""
    private lateinit var consumerName: String

    private var districtName: String = ""
    private var stateName: String = ""

    private var auxiliaryValue: String = ""

    private lateinit var checkValue: String

    private var pageMode: Int = 1

    private lateinit var previousValue: String
    private lateinit var newValue: String

    private var bankName: String = ""
    private var bankBranch: String = ""
    private var accountNo: String = ""
    private var barcode: String = ""

    private lateinit var gstinValue: String

    private var consignorName: String = ""
    private var consignorAddress: String = ""
    private var consignorPhone: String = ""

    private lateinit var stockType: String

    private lateinit var weightLimit: String

    private lateinit var errorMessage: String

    private lateinit var prefixValue: String
    private lateinit var suffixValue: String

    private lateinit var headerText: String

    private lateinit var discountText: String
    private lateinit var consignmentNo: String

    private lateinit var itemCode: String

    private var categoryOptions: ArrayList<Any> = ArrayList()

    private lateinit var userName: String
    private lateinit var role: String
    private lateinit var itemJson: String

    private lateinit var repeatNo: String
    private lateinit var bankNo: String

    private lateinit var cardValue: String

    private lateinit var searchDialog: SearchableDialogFragment

    private var refreshUrl: String = ""

    private lateinit var shortCode: String
    private lateinit var shortName: String

    private lateinit var reason: String

    private var data: ArrayList<Any> = ArrayList()

    private var buyerCheckUrl: String = ""
}
