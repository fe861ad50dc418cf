/*
 * Builds and sends an eTP for a plot. The user finds a vehicle by registration number, scans
 * barcodes and picks a material, an eTP type and a town or village. Vehicle lookup runs
 * oldVehicleSelected against the local DataBase, or getVehicle and handleVehicleResponse, which
 * unlock the form; barcodes pass through fetchBarcodeFlag and addBarcodeToList, which fix
 * brassFlag. Submitting runs onGenerateInvoiceClick or validateAndConfirm, a confirm dialog, a
 * local insertInvoice, an optional two-photo upload, then saveInvoice and handleInvoiceResponse,
 * which shows the result and locks the form. These steps share state through the activity's
 * mutable fields, and resetForm2 restores the starting state.
 */
package com.talnono.etp.billing_agent

import android.Manifest
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.zxing.integration.android.IntentIntegrator
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ForwardScope
import com.talnono.adapter.AdapterPopUp
import com.talnono.adapter.AppsAdapter
import com.talnono.etp.BuildConfig
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateInvoiceActivityBinding
import com.talnono.etp.model.CrusherStockData
import com.talnono.etp.model.CrusherStockWraper
import com.talnono.etp.model.ModelBarcodeFlagWrapper
import com.talnono.etp.model.ModelEtpFor
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.PopUpModelWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApkInfoExtractor
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.NonScrollListView
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.SearchableDialogFragment
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.ViewAnimationUtils
import com.telveren.ToolbarCaptureActivity
import com.tmd.utils.VerticalScrollView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pl.peltatro.searchablespinner.SearchableSpinner
import retrofit2.Call
import retrofit2.Callback

/**
 * The activity is its own click and item-selection listener, so one onClick and one onItemSelected
 * serve every view registered with this; handlers have to tell the source view apart themselves.
 *
 * The activity registers itself as both the click listener and the spinner item-selected listener,
 * so one handler set serves every view that is wired to it.
 *
 * This screen builds an invoice. Its spinners and views route selection and click events back to
 * this activity.
 *
 * Two modes drive this screen: the state-mode handler sets isTown to 1, and the district-mode
 * handler sets it to 0 and fills the spinners from the local database.
 *
 * Activity for creating an invoice. It collects the driver, the buyer's choices from several
 * spinners, the material and the quantity, checks them against the rate category, location and
 * distance rules, and confirms with a dialog before saving.
 *
 * Invoice form that reads vehicle details for a new or old vehicle, checks them and fetches
 * vehicle data from the server.
 *
 * Invoice activity: holds the form's views, locks the form, resets it to a blank state
 * and exposes the form's state through accessors.
 *
 * Activity that is its own click and item-selected listener, so every spinner that gets `this` as
 * listener reports through the single onItemSelected below.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class Invoice : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * The activity itself, held as a Context. Companion handlers reach it through their invoice
     * parameter for dialogs, colours and network checks.
     */
    private val context: Context = this@Invoice

    private val categoryId: Int = 1

    /**
     * Request code for the side photo. onStoragePermissionResult passes it to launchCamera, and
     * onActivityResult matches it to fill imageUploads[1] and imageView21.
     */
    private val invalidCodeLimit = 1005

    private var initFlag: Int = 0

    private var columnCount: Int = 0

    /**
     * Stays 0 until the user confirms the cross-check prompt shown for a quantity from 8 to 10.
     * acknowledgeQuantityWarning sets it to 1, and both reset methods put it back to 0.
     */
    private var quantityWarningAcknowledged: Int = 0

    /**
     * Lower quantity bound for the loaded vehicle's type, read from column 2 of its vehicle master
     * row. The limit checks compare it with quantity.
     */
    private var minLimit: Int = 0

    /**
     * Upper bound from column 3 of the same master row. The limit checks compare it with
     * enteredQuantity.
     */
    private var maxLimit: Int = 0

    private var connectionType: Int = 0

    /**
     * District id, taken from column 2 of the district row whose name is picked in stateSpinner.
     * It is sent as C_DistrictId and scopes every town, taluka and village lookup.
     */
    private var districtId: Int = 0

    /**
     * Taluka id, taken from column 3 of the taluka row. Town mode forces it to 0 before anything
     * is sent.
     */
    private var talukaId: Int = 0

    /**
     * Village id of the village picked in searchableSpinner. It is sent as CensusId when isTown is
     * 0, and saveInvoice refuses to send in village mode while it is 0.
     */
    private var villageId: Int = 0

    /**
     * Town id from column 0 of the town row, sent as CensusId when isTown is 1.
     */
    private var townId: Int = 0

    /**
     * Owner id from column 0 of the owner row for plotId, sent as ownerid.
     */
    private var ownerId: Int = 0

    private var counter: Int = 0

    /**
     * 1 in town mode (cardRadio) and 0 in village mode (creditRadio). It picks which census id
     * goes out as CensusId and which update date fetchVillages reads.
     */
    private var isTown: Int = 0

    /**
     * Read only by handleInvoiceResponse, which routes a reply with this flag set to the message
     * branch, result 5.
     */
    private var dataIsMessage: Int = 0

    /**
     * Counting mode fixed by the first accepted barcode. It is 0 before any barcode, 1 when
     * barcodes are counted and Quantity goes out as 0, and 2 when a quantity is typed into
     * amountField. It is sent as BrassFlag, and resetForm2 puts it back to 0.
     */
    private var brassFlag: Int = 0

    private var barcodeSetting: Int = 0

    /**
     * Retry flag inside onActivityResult. It becomes 1 when the first decode of a photo throws, so
     * the decode is tried once more and the flag returns to 0.
     */
    private var dataLength: Int = 0

    /**
     * Vehicle type id of the loaded vehicle, from the master row or from VehicleTypeId in the
     * reply. The limit checks apply only to types 1 to 4.
     */
    private var categoryType: Int = 0

    private var detectionCount: Int = 0

    /**
     * ReceiverFlagId from APPLICATION preferences. Both reset methods show or hide the town,
     * village and third-option rows by its value, 0, 1 or 2.
     */
    private var draftCount: Int = 0

    /**
     * Device position from Util.lastLatitude or GPSTracker; a value of 0 or less counts as no fix
     * yet. uploadeTPPhoto stamps this pair onto the photos.
     */
    private var latitude: Double = 0.0

    private var longitude: Double = 0.0

    /**
     * Longitude sent as clong by saveInvoice, read together with totalAmount.
     */
    private var longitude2: Double = 0.0

    /**
     * Holds the latitude that saveInvoice sends as clat, taken from Util.lastLatitude or, failing
     * that, from GPSTracker.
     */
    private var totalAmount: Double = 0.0

    /**
     * Quantity parsed from amountField. It is sent as Quantity when brassFlag is 2 or the plot is
     * paperless, and it appears in the confirmation text.
     */
    private var quantity: Double = 0.0

    /**
     * Required barcode length, derived from barcodeSetting in onCreate. The entry field's length
     * filter, its text watcher and the camera-scan check all use it.
     */
    private var currentStep: Int = 0

    private var enteredQuantity: Int = 0

    private var columnCount2: Int = 0

    /**
     * State id for the state picked in numberSpinner, from column 0 of the state row. Above 1, the
     * eTP type spinner is pinned to position 1 and locked.
     */
    private var itemCount: Int = 0

    /**
     * Server id of the loaded vehicle, from column 11 of the local vehicle row or the server's Id.
     * 0 means no usable vehicle, and saveInvoice sends nothing until it is positive.
     */
    private var vehicleServerId: Int = 0

    private var errorCode: Int = 0

    private var extraValue1: Int = 0

    /**
     * elapsedRealtime of the last accepted crusher-search click, used for the one-second guard in
     * onSearchClick.
     */
    private var lastClickTime: Long = 0

    private lateinit var layoutHeader: LinearLayout

    private lateinit var dateLayout: LinearLayout

    /**
     * Reply panel. It is shown after a successful reply or by lockFields when Online, and hidden
     * by both resets.
     */
    private lateinit var layoutDetails: LinearLayout

    /**
     * Shown with a successful reply's details; resetForm2 also shows it when draftCount is 2.
     */
    private lateinit var layoutAmount: LinearLayout

    private lateinit var layoutSerial: LinearLayout

    private lateinit var layoutFooter: LinearLayout

    private lateinit var captureLayout: LinearLayout

    private lateinit var amountLayout: LinearLayout

    private lateinit var bottomPanel: LinearLayout

    private lateinit var bottomButtonLayout: LinearLayout

    /**
     * Crusher row, shown for eTP types 2 and 4 and hidden otherwise.
     */
    private lateinit var layoutLocation: LinearLayout

    private lateinit var layoutAddress: LinearLayout

    /**
     * Row shown in town mode and hidden in village mode.
     */
    private lateinit var creditLayout: LinearLayout

    private lateinit var contactLayout: LinearLayout

    private lateinit var infoLayout: LinearLayout

    /**
     * Hidden as soon as an eTP is saved locally.
     */
    private lateinit var layoutPlace: LinearLayout

    /**
     * Panel expanded and collapsed by togglePanel through the amountValueView icon; it starts
     * hidden.
     */
    private lateinit var consumerLayout: LinearLayout

    private lateinit var barcodeLayout: LinearLayout

    private lateinit var imageLayout: LinearLayout

    private lateinit var itemLayout: LinearLayout

    private lateinit var dynamicLayout: LinearLayout

    /**
     * Shown whenever a mode is picked; for eTP types 1, 2 and 4 it stays shown only in town mode.
     */
    private lateinit var extraLayout: LinearLayout

    private lateinit var layoutRelativeMain: RelativeLayout

    /**
     * Shown in both modes and for eTP types 1, 2 and 4; hidden at start and when draftCount is 2.
     */
    private lateinit var cameraLayout: LinearLayout

    private lateinit var gateLayout: LinearLayout

    /**
     * Hidden in both modes and for types 1, 2 and 4; resetForm shows it when draftCount is 2.
     */
    private lateinit var addItemLayout: LinearLayout

    private lateinit var layoutNumber: LinearLayout

    /**
     * Shown in village mode and hidden in town mode, together with bankLayout.
     */
    private lateinit var chequeLayout: LinearLayout

    /**
     * Shown in village mode and hidden in town mode.
     */
    private lateinit var bankLayout: LinearLayout

    private lateinit var layoutTotal: LinearLayout

    /**
     * Shown for eTP type 1 and for an unmatched type id, hidden for types 2 and 4.
     */
    private lateinit var layoutOwner: LinearLayout

    /**
     * Shown for eTP types 1, 2 and 4.
     */
    private lateinit var layoutVehicle: LinearLayout

    /**
     * Starts a barcode scan through this activity's onClick.
     */
    private lateinit var addButton: Button

    /**
     * Opens vehicle registration with the typed number through onSaveClick; hidden once a vehicle
     * is found.
     */
    private lateinit var cancelButton: Button

    /**
     * Disabled by lockFields and re-enabled by both resets; resetForm2 also hides it.
     */
    private lateinit var buttonPrevious: Button

    /**
     * Runs onGenerateInvoiceClick. It is enabled only after a vehicle with a positive server id is
     * loaded.
     */
    private lateinit var submitButton: Button

    private lateinit var idButton: Button

    /**
     * Label of the crusher row: the crusher unit text for type 2 and the mine text for type 4.
     */
    private lateinit var labelText: TextView

    private lateinit var numberValueView: TextView

    private lateinit var dateValueView: TextView

    /**
     * Shows the loaded vehicle's capacity.
     */
    private lateinit var capacityView: TextView

    /**
     * Shows the selected crusher's owner name; cleared whenever a location choice changes.
     */
    private lateinit var crusherCodeView: TextView

    /**
     * Tapped to open the crusher search, and shows '--Select--' or the chosen plot name.
     */
    private lateinit var crusherNameView: TextView

    private lateinit var chequeInfoText: TextView

    private lateinit var totalText: TextView

    private lateinit var totalLabelText: TextView

    private lateinit var appIdText: TextView

    private lateinit var dateText: TextView

    private lateinit var consignmentText: TextView

    /**
     * Shows the distance from the reply with the kilometre label.
     */
    private lateinit var contentText: TextView

    /**
     * Shows the order number from the reply.
     */
    private lateinit var descriptionText: TextView

    /**
     * Notice line for repeat and warning replies. handleInvoiceResponse makes it blink, and the
     * resets clear the animation.
     */
    private lateinit var loadingText: TextView

    private lateinit var checkPrintValue: TextView

    private lateinit var infoText: TextView

    private var ownerName = ""

    /**
     * Shown with a successful reply and hidden by both resets.
     */
    private lateinit var balanceText: TextView

    /**
     * Shows the validity-upto date and time on two lines.
     */
    private lateinit var amountText: TextView

    /**
     * Shows the validity-from date and time on two lines.
     */
    private lateinit var weightText: TextView

    private lateinit var headerLabel: TextView

    /**
     * Shows the reply's quantity with the order sheet label; lockFields disables it.
     */
    private lateinit var rateLabel: TextView

    private lateinit var driverValueView: TextView

    /**
     * Capacity message prepared on a local match but always kept hidden.
     */
    private lateinit var amountLabel: TextView

    /**
     * Village spinner. Its selection becomes bankBranch at submit and villageId when picked.
     */
    private lateinit var searchableSpinner: SearchableSpinner

    /**
     * District spinner backed by dataItems; its selected name becomes cursorKey.
     */
    private lateinit var stateSpinner: Spinner

    private lateinit var oldNumberSpinner: Spinner

    private lateinit var nameSpinner: Spinner

    /**
     * Taluka spinner in village mode, backed by driverList. Its selection becomes licenseNo and
     * talukaId.
     */
    private lateinit var districtSpinner: Spinner

    /**
     * Material spinner over materialNames; selecting an entry sets materialId.
     */
    private lateinit var typeSpinner: Spinner

    private lateinit var serialSpinner: Spinner

    /**
     * Lists the scanned barcodes through the inner adapter; tapping a row offers to delete that
     * barcode.
     */
    private lateinit var itemListView: NonScrollListView

    /**
     * Card around the barcode list, shown when the first barcode is added.
     */
    private lateinit var cardView: CardView

    private lateinit var driverNameInput: EditText

    /**
     * First part of a new-format registration number. stateInput, districtInput, editTextRemarks
     * and addressEditText hold state, district, series and number, in that order.
     */
    private lateinit var stateInput: EditText

    /**
     * Number part of an old-format registration; oldStateInput holds its three-character prefix.
     */
    private lateinit var oldNumberInput: EditText

    private lateinit var oldStateInput: EditText

    private lateinit var enterInput: EditText

    private lateinit var districtInput: EditText

    private lateinit var searchInput: EditText

    private lateinit var editTextRemarks: EditText

    /**
     * Driver name. It is prefilled from the vehicle and saved back to the vehicle row after a
     * successful eTP.
     */
    private lateinit var driverInput: EditText

    /**
     * Consumer mobile number, read into bankName and checked with isValidPhone for eTP type 1.
     */
    private lateinit var capacityField: EditText

    /**
     * Quantity entry, parsed into quantity.
     */
    private lateinit var amountField: EditText

    /**
     * Barcode entry. It is limited to currentStep characters, and typing the last one sends the
     * code for checking.
     */
    private lateinit var amountInput: EditText

    private lateinit var idInput: EditText

    private lateinit var paymentGroup: RadioGroup

    /**
     * Group holding the town and village radios; hidden when draftCount is 2.
     */
    private lateinit var typeRadioGroup: RadioGroup

    /**
     * Selects the four-part registration format; initViews checks it by default.
     */
    private lateinit var newVehicleRadio: RadioButton

    private lateinit var oldVehicleRadio: RadioButton

    /**
     * Village mode: district, taluka and village spinners, with isTown 0.
     */
    private lateinit var creditRadio: RadioButton

    /**
     * Town mode: district and town spinners, with isTown 1.
     */
    private lateinit var cardRadio: RadioButton

    private lateinit var discountRadio: RadioButton

    /**
     * Shown once a barcode is in the list; the resets hide it and lockFields makes it invisible.
     */
    private lateinit var cameraButton: ImageButton

    private lateinit var prefs: SharedPreferences

    private lateinit var binding: CreateInvoiceActivityBinding

    /**
     * Replaced with a new GPSTracker by the submit click, requestLocationPermission and
     * resetForm2.
     */
    private lateinit var gpsTracker: GPSTracker

    /**
     * Local store behind every cursor lookup here: vehicles, states, districts, talukas, villages,
     * towns, owners, materials, settings and invoices.
     */
    private lateinit var database: DataBase

    /**
     * INCREMENTAL preferences, reread before each local save for the counter stored under
     * 'variable'.
     */
    private lateinit var preferences: SharedPreferences

    private var utility: Util = Util()

    private var codeList: ArrayList<String> = ArrayList()

    /**
     * State names for numberSpinner with '--Select--' at index 0; onItemSelected reads it by
     * position.
     */
    private var stateNames: ArrayList<Any> = ArrayList()

    /**
     * Crusher stock entries from fetchCrusherStock. It is cleared whenever a location or eTP type
     * changes, so the next search loads fresh entries.
     */
    private var cityList: ArrayList<CrusherStockData> = ArrayList()

    private var talukaList: ArrayList<String> = ArrayList()

    /**
     * Village names for searchableSpinner in the mode-switch and loadVillages paths.
     */
    private var villageNames = ArrayList<String>()

    /**
     * This plot's material names with a placeholder at index 0; index i matches the material
     * spinner's position.
     */
    private var materialNames: ArrayList<String> = ArrayList()

    /**
     * Exactly two photo slots: index 0 is the front photo and 1 the side photo. Both resets refill
     * it with two entries, and onActivityResult replaces entries by index.
     */
    private var imageUploads: ArrayList<ModelImageUpload> = ArrayList()

    /**
     * Absolute path of the last photo file created for the camera.
     */
    private var imagePath: String? = null

    /**
     * Location and camera permissions, asked through PermissionX before either photo is taken.
     */
    private var requiredPermissions: Array<String> = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.CAMERA"
    )

    lateinit var permissionList: Array<String>

    /**
     * Fake-app warning dialog, assigned by showFakeLocationDialog.
     */
    private lateinit var alertDialog: Dialog

    /**
     * Shared busy dialog. Each network call shows it, and each reply or failure dismisses it.
     */
    lateinit var progressDialog: Dialog

    /**
     * File created by createImageFile for the camera to write into; onActivityResult reads its
     * path.
     */
    private var imageFile: File? = null

    /**
     * Endpoint names are appended directly to Util.getServiceUrl(), so any path separator has to come
     * from that base. The URLs are fixed once, when the activity is constructed.
     */
    private val getVehicleInfoUrl = Util.getServiceUrl() + "GetVehicleInfo_1_7"

    private val appVersion = Util.getServiceUrl() + "Insert_EntryDetailsWithDate_1_7"

    /**
     * Census endpoint that fetchVillages posts to; the query string is sent as it stands.
     */
    private val censusDetailsUrl =
        Util.getRootUrl() + "UserAuth/GetVillageAndTown?ParaData=JC7KRWh3BaQWVbAz2skIwyYgFeDzSSyyQBD8yuwtDCA="

    /**
     * Endpoint that saveInvoice posts the eTP form to.
     */
    private val defaultText = Util.getServiceUrl() + "Generate_eTP_4_0"

    /**
     * Name of the district selected in stateSpinner. It is also used to look the district id up
     * again after a reply.
     */
    private var cursorKey: String = ""

    private var capacity = ""

    private lateinit var appId: String

    /**
     * Quantity returned by the server as text, shown with the order sheet label and stored by
     * updateInvoice.
     */
    private var quantityText: String = ""

    /**
     * Driver name from the form or the vehicle record, sent as driverName.
     */
    private var driverName: String = ""

    private var labourName: String = ""

    /**
     * Driver mobile, which must be at least 10 characters long before submitting.
     */
    private var driverMobile: String = ""

    /**
     * User id from USER_ID preferences, sent with each request.
     */
    private var userId: String = ""

    private var consignmentValue: String = ""

    private var fiscalYear: String = ""

    /**
     * Either 'collapse' or 'expand'; togglePanel flips it as it animates consumerLayout.
     */
    private var collapseState: String = "collapse"

    /**
     * Vehicle address from the server reply, stored with the vehicle.
     */
    private var address: String = ""

    private var validFromDate: String = ""

    private var destination: String = ""

    /**
     * Taluka name picked in districtSpinner; cleared in town mode.
     */
    private var licenseNo: String = ""

    /**
     * licenseNo field of an old-format vehicle reply, stored with the vehicle.
     */
    private var censusType: String = ""

    /**
     * Town name picked in seriesSpinner; cleared in village mode.
     */
    private var areaValue: String = ""

    /**
     * District part of a new-format registration number.
     */
    private var district: String = ""

    private var consumerId: String = ""

    /**
     * Filled from column 2 of the owner row for the plot.
     */
    private var invoiceDate: String = ""

    /**
     * permitNo field of an old-format vehicle reply.
     */
    private var lastDriverNo: String = ""

    /**
     * 'Online' or 'Offline' from the launch extras. Online starts with data entry locked until a
     * vehicle is found, and only Online reaches the send paths.
     */
    private var status: String = ""

    /**
     * 'true' or 'false' from APPLICATION preferences. On submit it chooses the paperless distance
     * path or the barcode path, and it also chooses the display branch for the reply.
     */
    private var paperlessFlag: String = ""

    /**
     * NextInvoiceDate from a repeat reply, shown as the billed-upto date.
     */
    private var billNo: String = ""

    /**
     * TransporterMobileNo from the vehicle reply, stored with the vehicle.
     */
    private var permissionFilter: String = ""

    /**
     * state, series and number are the new-format parts sent to GetVehicleInfo; the old format
     * leaves them empty.
     */
    private var state: String = ""

    private var series: String = ""

    private var number: String = ""

    /**
     * plotTypeId of the chosen eTP type, sent as the plot type when fetching crusher stock.
     */
    private var defaultQty: String = "0"

    /**
     * Id of the chosen eTP type, '1' to '4', or '0' before one is chosen. It is sent as
     * ReceiverFlagId and steers validation and the confirmation text.
     */
    private var defaultRate: String = "0"

    /**
     * Scanned barcodes, newest first; sent comma-joined as Barcode.
     */
    private var selectedItems: ArrayList<String> = ArrayList()

    /**
     * Text saved in the local invoice row: the labour name for type 3, the consumer's
     * 'name,mobile' for type 1, or the crusher name for types 2 and 4.
     */
    private var companyCode: String = ""

    /**
     * Launcher entries from ApkInfoExtractor, which onResume checks against the stored fake-app
     * names.
     */
    private var pendingItems: List<Any> = ArrayList()

    /**
     * App names read from the fakeApp JSON in Data preferences.
     */
    var deniedItems: ArrayList<Any> = ArrayList()

    /**
     * Launcher entries whose name is on the fake-app list; a non-empty list opens the blocking
     * dialog.
     */
    private var grantedList :MutableList<Any> = ArrayList()

    /**
     * District names backing stateSpinner, with '--Select--' first. onItemSelected reads
     * dataItems[i], so any code that refills this list must also rebind stateSpinner.
     */
    private var dataItems: ArrayList<String> = ArrayList()

    /**
     * Id of the chosen material, or 0 when none matches; validation rejects 0.
     */
    private var materialId: Int = 1

    /**
     * State name read from numberSpinner at submit time and shown on the card number line of the
     * confirmation.
     */
    private var buyerGstin: String = ""

    private lateinit var invoiceType: String

    private lateinit var textViewResult: TextView

    private lateinit var companyName: String

    private lateinit var authCode: String

    private lateinit var lastInvoiceNo: String

    private var etpForList: ArrayList<Any> = ArrayList()

    /**
     * Id of the crusher picked in the search dialog, or '0' for none. It is sent as ReceiverPlotId
     * and is required for eTP types 2 and 4.
     */
    private var approvalStatus: String = "0"

    private var remarks: String = ""

    private var invoiceNo: String = ""

    /**
     * InvoiceNo from the reply, shown as the order number and written to the local row.
     */
    private var fetchedInvoiceNo: String = ""

    /**
     * Consumer name typed into dateInput.
     */
    var consumerName: String = ""

    private var districtName: String = ""

    private var stateName: String = ""

    /**
     * Consumer address typed into addressInput, sent as CAddress.
     */
    private var auxiliaryValue: String = ""

    private lateinit var checkValue: String

    private var pageMode: Int = 1

    private lateinit var previousValue: String

    private lateinit var newValue: String

    /**
     * Consumer mobile typed into capacityField, sent as ConsumerMobileNo.
     */
    private var bankName: String = ""

    /**
     * Village name picked in searchableSpinner; cleared in town mode.
     */
    private var bankBranch: String = ""

    /**
     * Counter read from INCREMENTAL preferences and appended to userId to form dataKey.
     */
    private var accountNo: String = ""

    private var barcode: String = ""

    private lateinit var gstinValue: String

    /**
     * Message text the server put in data1 or in the invalid-message field. The dialogs in
     * handleInvoiceResponse and handleVehicleResponse are chosen by it.
     */
    private var serverMessage: String = ""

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

    /**
     * Items for seriesSpinner while town mode waits for a district; onStateModeChecked leaves only
     * the placeholder.
     */
    private var categoryOptions: ArrayList<String> = ArrayList()

    private lateinit var userName: String

    private lateinit var role: String

    private lateinit var itemJson: String

    private lateinit var repeatNo: String

    private lateinit var bankNo: String

    private lateinit var cardValue: String

    /**
     * Crusher search dialog, built by setupCrusherSearch when eTP type 3 is chosen.
     */
    private lateinit var searchDialog: SearchableDialogFragment

    private var refreshUrl: String = ""

    private lateinit var shortCode: String

    private lateinit var shortName: String

    private lateinit var reason: String

    private var data: ArrayList<Any> = ArrayList()

    private var buyerCheckUrl: String = ""

    /**
     * Result action row, shown after a successful reply and by lockFields when Online.
     */
    private lateinit var buttonContainer: LinearLayout

    /**
     * Row holding loadingText, shown with a repeat or warning notice.
     */
    private lateinit var layoutOwner2: LinearLayout

    /**
     * Town spinner in town mode, backed by areaList; its selection becomes areaValue.
     */
    private lateinit var seriesSpinner: Spinner

    /**
     * State spinner over stateNames. Picking a state sets itemCount and reloads the districts.
     */
    private lateinit var numberSpinner: Spinner

    /**
     * Consumer name entry.
     */
    private lateinit var dateInput: EditText

    /**
     * Consumer address entry.
     */
    private lateinit var addressInput: EditText

    /**
     * Driver mobile entry, locked after a successful eTP.
     */
    private lateinit var driverMobileInput: EditText

    private lateinit var addressEditText: EditText

    /**
     * Owner name of the loaded vehicle. onBackPressed checks its text to tell whether a vehicle is
     * loaded.
     */
    private lateinit var ownerNameView: TextView

    /**
     * Owner mobile of the loaded vehicle.
     */
    private lateinit var ownerMobileView: TextView

    /**
     * Shown with a successful reply and hidden by both resets.
     */
    private lateinit var repeatLabel: TextView

    /**
     * Third radio option beside town and village; it is selected and the only choice when
     * draftCount is 2.
     */
    private lateinit var discountSpinnerView: RadioButton

    /**
     * Comma-joined barcodes. onActivityResult also uses it to hold the raw scan text.
     */
    private var barcodeList =""

    private lateinit var coarseLocationTag: String

    /**
     * Plot id from the launch extras, reread from them before each local save.
     */
    private var plotId: String = ""

    private lateinit var validUptoDate: String

    private lateinit var validFromTime: String

    private lateinit var validUptoTime: String

    /**
     * Distance from the reply, shown with the kilometre label.
     */
    var distanceKm: String = ""

    private var ownerMobile = ""

    /**
     * IsWarning from the reply; 'true' in any letter case shows warningMessage.
     */
    private lateinit var isWarning: String

    /**
     * IsRepeat from the reply, or 'False' when the key is missing.
     */
    private lateinit var isRepeat: String

    private lateinit var warningMessage: String

    private var sanctionNumber: String? = null

    private var timestamp = 0L

    private lateinit var validityFrom: String

    private var related_object_id = 0

    private lateinit var totalLabel: TextView

    private var descriptionView: TextView? = null

    private var summaryText: TextView? = null

    private var categoryVisibility: String? = null

    /**
     * Taluka names backing districtSpinner, with '--Select--' first.
     */
    private var driverList: ArrayList<String> = ArrayList()

    /**
     * '1' requires both photos and routes every save through uploadeTPPhoto before saveInvoice.
     */
    private var approvalFlag: String = ""

    private lateinit var consigneeAddress: String

    /**
     * New-eTP button. onScrollDownClick resets the form and scrolls; the button appears after a
     * vehicle is found or an eTP is done.
     */
    private lateinit var buttonCancel: Button

    private var remarksView: TextView? = null

    private var infoLabel: TextView? = null

    /**
     * Icon label that toggles consumerLayout.
     */
    private var amountValueView: TextView? = null

    /**
     * eTP type spinner over etpForList. A state id above 1 pins it to position 1.
     */
    private lateinit var typeSpinner2: Spinner

    /**
     * Quantity row, shown only when the first barcode's flag is 2.
     */
    var brassLayout: LinearLayout? = null

    private var bottomLayout: LinearLayout? = null

    private lateinit var layoutA: LinearLayout

    /**
     * Hidden by resetForm2 when draftCount is 2.
     */
    private lateinit var addressLayout: LinearLayout

    private var detailsLayout: LinearLayout? = null

    /**
     * Shown for eTP types 1, 2 and 4; the same view as layoutHeader.
     */
    private var firstRowLayout: LinearLayout? = null

    private var extraValue2 = 0

    private var timeoutCount = 0

    private var hintText: TextView? = null

    private var currentTaskId = 0

    private var itemCount3 = 0

    private var badgeText: TextView? = null

    /**
     * Request code for the front photo. onLocationPermissionResult passes it to launchCamera, and
     * onActivityResult matches it to fill imageUploads[0] and imageView20.
     */
    private val extraCode = 1006

    private var transporterAddress: String? = null

    /**
     * Plot names copied from cityList; the search dialog shows this list.
     */
    private var crusherNames: ArrayList<String> = ArrayList()

    /**
     * Plot name of the chosen crusher, shown in the confirmation for types 2 and 4.
     */
    private var customValue: String = ""

    private var transporterPhone: String? = null

    private var sandClass: String? = null

    private val FILTER_ACTION = "com.android.server.scannerservice.broadcast"

    private val FIELD_SCAN_DATA = "scannerdata"

    private val scanTag = ""

    private var selectedItemList: ArrayList<*>? = null

    var oldState: String = ""

    /**
     * The uploaded photo's server path, as PhotoUploadCallback stores it.
     */
    var photoResponse: String = ""

    private var oldNumber = ""

    private var challanNumber: String = ""

    private var extraValue: String? = null

    private var selectedValue: String? = null

    private var lastValue: String? = null

    private var linearLayoutAddress: LinearLayout? = null

    private var addNewItem: LinearLayout? = null

    /**
     * Registration number as one string, the parts joined, shown in the confirmation dialogs.
     */
    private lateinit var buyerName3 : String

    private var pratiBrassCharge: TextView? = null

    private lateinit var spnrDialogCrusherStock: SearchableDialogFragment

    private var phone: String? = null

    private var summaryView: TextView? = null

    private var etpId: Int = -1

    private var genId: Int = -1

    private var usedEtpNumber: Int = -1

    private var notesView: TextView? = null

    private var cardLayout: LinearLayout? = null

    private var categoryLayout: LinearLayout? = null

    private var labourLayout: LinearLayout? = null

    private var vehicleNumber: String? = null

    private var vehicleType: String? = null

    private var materialName: String? = null

    private var rateValue: String? = null

    private var invoiceNumber: String? = null

    private var dataKey: String? = null

    private var chkBXList: String? = null

    private var ownerName3: String? = null

    private var createdBy = ""

    private var itemsLayout: LinearLayout? = null

    private var lastMessageText: String? = null

    /**
     * FLAG extra from the launch intent; 'From service' prefills the registration and fetches the
     * vehicle.
     */
    private var flag: String? = null

    private lateinit var vehicleRegistrationNo: String

    private var consignorcode: String? = ""

    private var footerLayout: LinearLayout? = null

    private var setId: String? = null

    private var ll1: LinearLayout? = null

    private var ll2: LinearLayout? = null

    private var ll3: LinearLayout? = null

    private var managerId: String? = null

    private var headerRow: LinearLayout? = null

    private var labourId: String? = null

    private var managerWeightValue: String? = null

    private var image: String? = null

    private var singlePlotId: String? = null

    private var titleTextView: TextView? = null

    private var labourDistrict2: String? = null

    private var districtName2: String? = null

    private var businessName: String? = null

    private var capacityValue = 0

    private var amountText2: String? = null

    private var listIndex = 0

    private lateinit var cameraPath: String

    lateinit var permissions: Array<String>

    private var userState: String? = null

    private var otherRadio: RadioButton? = null

    private var userDistrictId = 0

    private var fromDateTextView: TextView? = null

    private var fromTimeTextView: TextView? = null

    private var buyerState: String? = null

    private var stateSelectionSkip = 0

    /**
     * Id of the town picked in seriesSpinner, 0 when the name is not found.
     */
    private var areaId = 0

    private var toTimeTextView: TextView? = null

    private var toDateTextView: TextView? = null

    private var typeName: String? = null

    private var useForId = 0

    /**
     * Kept in step with cityList and cleared together with it.
     */
    private var cityLabels = ArrayList<String>()

    /**
     * eTP types from the eTPType preference. An empty placeholder sits at index 0, so position i
     * matches the spinner.
     */
    private var etpForItems = ArrayList<ModelEtpFor>()

    /**
     * Village names shown when a taluka is picked in districtSpinner.
     */
    private var villageList = ArrayList<String>()

    /**
     * Town names for seriesSpinner, with '--Select--' first.
     */
    private var areaList = ArrayList<String>()

    /**
     * Names behind stockYardSinner; onItemSelected reads siteList[i].
     */
    private var siteList = ArrayList<String>()

    private var locationCode: String? = null

    private var villageName: String? = null

    private var etpForLabel: String? = null

    /**
     * Stock yard id chosen in stockYardSinner, or '0' when none.
     */
    private var siteId: String? = null

    private var talukaName: String? = null

    private var areaName: String? = null

    private var siteName: String? = null

    private var selectedPosition = 0

    private var fakeAppKey: String? = null

    /**
     * The handlers here take the activity as a parameter and read and write its private fields
     * directly. They touch views, so they must run on the main thread.
     */
    companion object {
        /**
         * Request code for the camera and storage request that initViews makes at start.
         */
        private const val PERMISSION_REQUEST_CODE = 20

        private const val PERMISSION_REQUEST_CODE2 = 30

        private const val GALLERY_REQUEST_CODE = 40

        /**
         * Request code shared by the camera permission request in onClick and the coarse location
         * request from the submit click.
         */
        private const val CAMERA_REQUEST_CODE = 1

        private const val MODE_DEFAULT = 1

        // One request queue for the whole process, so its dispatcher threads are started once.
        private var sharedQueue: RequestQueue? = null

        // True when every given permission is granted, or when there is no context to check against.
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions)
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission!!
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
            }
            return true
        }

        // Handles the server reply to an invoice lookup: fills the form, shows the matching dialog
        // and updates the local database.
        private fun handleInvoiceResponse(invoice: Invoice, quantity: Ref.DoubleRef, response: String) {
            if (invoice.progressDialog != null && invoice.progressDialog!!.isShowing) invoice.progressDialog!!.dismiss()
            // result chooses what is shown: 0 when parsing fails, 1 for a record, 5 for a plain
            // data1 message and 6 for an object that holds only InvalidMessage.
            var result = 0
            try {
                val jsonObject = JSONObject(response)
                var array: JSONArray? = null
                // A non-array "data1" means the server replied with a plain message or code
                // instead of records. The flag is set here; saveInvoice clears it before each request.
                try { array = jsonObject.getJSONArray("data1") } catch (e: Exception) { invoice.dataIsMessage = 1 }
                if (invoice.dataIsMessage == 1) {
                    // The plain string is kept in serverMessage, and case 5 below inspects it.
                    invoice.serverMessage = jsonObject.getString("data1")
                    result = 5
                } else {
                    // Only the first element of data1 is read. One key or fewer means an invalid
                    // reply rather than a record.
                    val obj = array!!.getJSONObject(0)
                    if (obj.length() <= 1) {
                        invoice.serverMessage = obj.getString("InvalidMessage")
                        result = 6
                    } else {
                        // InvoiceNo must be numeric, because toInt below throws otherwise and
                        // result stays 0.
                        invoice.fetchedInvoiceNo = obj.getString("InvoiceNo")
                        invoice.validityFrom = obj.getString("ValidityFrom")
                        val validUpto = obj.getString("ValidityUpto")
                        // Writes into the DoubleRef that saveInvoice created for this request.
                        quantity.element = obj.getDouble("Quantity")
                        invoice.distanceKm = obj.getString("Distance")
                        invoice.destination = obj.getString("Destination")
                        invoice.isWarning = obj.getString("IsWarning")
                        try { invoice.isRepeat = obj.getString("IsRepeat") } catch (e: JSONException) { invoice.isRepeat = "False"; e.printStackTrace() }
                        val fetchedInvoiceNumber = invoice.fetchedInvoiceNo!!.toInt()
                        val validityFromText = invoice.validityFrom!!
                        // The validity-from text is split at its first space, for example "abc
                        // def": the space is at 3 and the length is 7, so validFromDate gets "abc"
                        // and validFromTime gets "def". With no space, indexOf gives -1, substring
                        // throws, and the outer catch leaves result at 0.
                        val fromSpaceIndex = validityFromText.indexOf(" ")
                        val fromLength = validityFromText.length
                        invoice.validFromDate = validityFromText.substring(0, fromSpaceIndex)
                        invoice.validFromTime = validityFromText.substring(fromSpaceIndex + 1, fromLength)
                        // ValidityUpto is split the same way into validUptoDate and
                        // validUptoTime. A value with no space throws here, so result stays 0 and
                        // the not-found toast is shown.
                        val uptoSpaceIndex = validUpto.indexOf(" ")
                        val uptoLength = validUpto.length
                        invoice.validUptoDate = validUpto.substring(0, uptoSpaceIndex)
                        invoice.validUptoTime = validUpto.substring(uptoSpaceIndex + 1, uptoLength)
                        // Double.toString gives '10.0' for a Quantity of 10; that text is shown
                        // and stored.
                        invoice.quantityText = quantity.element.toString() + ""
                        // Only a first issue updates the local invoice row with the server's
                        // number, validity, quantity and distance. A repeat keeps the row as it is
                        // and reads NextInvoiceDate into billNo for the notice.
                        if (invoice.isRepeat == "False") invoice.database!!.updateInvoice(fetchedInvoiceNumber, invoice.ownerId, invoice.vehicleServerId, invoice.validFromDate, invoice.validFromTime, invoice.validUptoDate, invoice.quantityText, invoice.validUptoTime, invoice.distanceKm, invoice.destination)
                        else invoice.billNo = obj.getString("NextInvoiceDate")
                        if (invoice.isWarning.equals("true", ignoreCase = true)) invoice.warningMessage = obj.getString("WarningMessage")
                        result = 1
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
            // paperlessFlag picks one of two similar displays. Any value other than 'true' or
            // 'false' shows nothing and skips the district lookup.
            if (invoice.paperlessFlag == "false") {
                when (result) {
                    0 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_not_found))
                    1 -> {
                        // The photo tiles are disabled so the finished eTP takes no new photos.
                        invoice.binding.relativeLayout79.setEnabled(false)
                        invoice.binding.relativeLayout80.setEnabled(false)
                        // Both slots get the same empty ModelImageUpload, which clears the photos
                        // for the next eTP. onActivityResult replaces slots by index rather than
                        // editing the shared object.
                        val upload = ModelImageUpload()
                        invoice.imageUploads.clear()
                        invoice.imageUploads.add(upload)
                        invoice.imageUploads.add(upload)
                        invoice.layoutAmount!!.setVisibility(View.VISIBLE)
                        invoice.balanceText!!.setVisibility(View.VISIBLE)
                        invoice.repeatLabel!!.setVisibility(View.VISIBLE)
                        invoice.descriptionText!!.setVisibility(View.VISIBLE)
                        // Distance and quantity get their unit labels; the validity dates are
                        // shown on two lines each.
                        invoice.contentText!!.setText(invoice.distanceKm + " " + invoice.resources.getString(R.string.kilometer))
                        invoice.rateLabel!!.setText(invoice.quantityText + " " + invoice.resources.getString(R.string.order_sheet))
                        invoice.descriptionText!!.setText(invoice.resources.getString(R.string.order_no) + " : " + invoice.fetchedInvoiceNo)
                        invoice.amountInput!!.clearFocus()
                        invoice.weightText!!.setText(invoice.validFromDate + "\n" + invoice.validFromTime)
                        invoice.amountText!!.setText(invoice.validUptoDate + "\n" + invoice.validUptoTime)
                        invoice.layoutDetails!!.setVisibility(View.VISIBLE)
                        invoice.buttonContainer!!.setVisibility(View.VISIBLE)
                        // lockFields freezes every input so the shown result can't be edited; the
                        // new-eTP button stays usable.
                        invoice.lockFields()
                        invoice.driverInput!!.setEnabled(false)
                        // The driver name and mobile are saved against server id vehicleServerId. Both
                        // fields must already be initialised, or this throws outside the try
                        // block.
                        invoice.database!!.updateVehicleDriverByServerId(invoice.driverName, invoice.driverMobile, invoice.vehicleServerId)
                        // post defers the scroll until the rows shown above are laid out, so the
                        // bottom edge includes them.
                        val view = invoice.findViewById<VerticalScrollView>(R.id.scrollView1)
                        view.post(Runnable { invoice.scrollToBottom(view) })
                        if (invoice.isRepeat == "True") {
                            invoice.layoutOwner2!!.setVisibility(View.VISIBLE)
                            invoice.loadingText!!.setVisibility(View.VISIBLE)
                            // The notice reads: sanction label, sanctionNumber, a line break, then
                            // the billed-upto label, billNo and the repeat text.
                            invoice.loadingText!!.setText(invoice.resources.getString(R.string.sanction_no) + " " + invoice.sanctionNumber + " \n" + invoice.resources.getString(R.string.billed_upto) + " " + invoice.billNo + " " + invoice.getString(R.string.repeat))
                            // Alpha goes from 0 to 1 over 800 ms after a 20 ms offset and reverses
                            // forever. This gives a steady blink until a reset calls
                            // clearAnimation.
                            val anim = AlphaAnimation(0.0f, 1.0f)
                            anim.setDuration(800)
                            anim.setStartOffset(20)
                            anim.setRepeatMode(Animation.REVERSE)
                            anim.setRepeatCount(Animation.INFINITE)
                            invoice.loadingText!!.setTextColor(ContextCompat.getColor(invoice.context, R.color.red_500))
                            invoice.loadingText!!.startAnimation(anim)
                        }
                        if (invoice.isWarning.equals("true", ignoreCase = true)) {
                            try {
                                // The warning is shown twice: as a dialog, and appended to the
                                // notice line under a bold 'Warning' heading.
                                invoice.showAlert(invoice.warningMessage)
                                invoice.layoutOwner2!!.setVisibility(View.VISIBLE)
                                invoice.loadingText!!.setVisibility(View.VISIBLE)
                                val warningTitle = SpannableString("Warning")
                                warningTitle.setSpan(StyleSpan(Typeface.BOLD), 0, warningTitle.length, 0)
                                invoice.loadingText!!.append(warningTitle)
                                invoice.loadingText!!.append("\n")
                                invoice.loadingText!!.append(invoice.warningMessage)
                            } catch (ignored: Exception) { ignored.printStackTrace() }
                        }
                        // When approvalStatus is not '0', loadPopUpData is called with it and type
                        // 2, so the pop-up uses the wb list wording.
                        if (invoice.approvalStatus != "0") { if(!(invoice.connectionType == 8&&invoice.connectionType == 12)&&Util.isNetworkAvailable(invoice.context)){ invoice.loadPopUpData(invoice.approvalStatus.toString(), 2)}
                        }                    }
                    2 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_related_trans))
                    3 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_approved))
                    // Result 4 also resets the district, taluka and village spinners to their
                    // placeholders.
                    4 -> {
                        Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_barcode_used))
                        invoice.stateSpinner!!.setSelection(0)
                        invoice.districtSpinner!!.setSelection(0)
                        invoice.searchableSpinner!!.setSelection(0)
                    }
                    // Case 5 maps bare codes: '1' technical issue, '3' URL error, '4' network
                    // error and '2' server error. Any other text is checked as barcode feedback or
                    // shown as is.
                    5 -> if (invoice.serverMessage == "1") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.technical_issue))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onLocationDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.serverMessage == "3") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.url_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onPermissionDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.serverMessage == "4") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.network_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onSettingsDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.serverMessage == "2") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.server_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onAlertDialogClick(dialog, which) }
                            show()
                        }
                    }
                    else if (invoice.serverMessage.contains(",")) {
                        // A comma list is checked item by item. Entries mentioning 'block' or
                        // 'already Used' are kept as sent, and entries equal to a scanned barcode
                        // get ' Invalid' added. Example: 'A,B already Used' with A scanned gives
                        // 'A Invalid' and 'B already Used'. When nothing qualifies, no dialog
                        // appears.
                        val notSoldBarcode = ArrayList<String>()
                        val address: String = invoice.serverMessage
                        val delim = ","
                        // dropLastWhile removes trailing empty pieces, so 'A,B,' splits into 'A'
                        // and 'B'.
                        val newStrings: List<String> = address.split(delim.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toList<String>()
                        for (i in newStrings) {
                            if (i.contains("block")) notSoldBarcode.add(i)
                            else if (i.contains("already Used")) notSoldBarcode.add(i)
                            else if (invoice.selectedItems.contains(i)) notSoldBarcode.add(i + " Invalid")
                        }
                        if (notSoldBarcode.size > 0) {
                            AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                                setTitle(invoice.resources.getString(R.string.alert_result))
                                var finalString = ""
                                // Each kept entry goes on its own line of the message.
                                for (m in notSoldBarcode) finalString = (finalString + m + "\n")
                                setMessage(finalString)
                                setPositiveButton(invoice.resources.getString(R.string.ok)) {di, which -> invoice.onFirstDialogClick(di, which) }
                                show()
                            }
                        }
                    } else if (invoice.serverMessage.contains("already Used")) {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle(invoice.resources.getString(R.string.alert_result))
                            setMessage(invoice.serverMessage)
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onSecondDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.serverMessage.contains("block")) {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle(invoice.resources.getString(R.string.alert_result))
                            setMessage(invoice.serverMessage)
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onThirdDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.selectedItems.contains(invoice.serverMessage)) {
                        // A single scanned barcode sent back alone is reported with the
                        // barcode-invalid text.
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle(invoice.resources.getString(R.string.alert_result))
                            setMessage(invoice.serverMessage + " " + invoice.resources.getString(R.string.barcode_invalid))
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onFourthDialogClick(dialog, which) }
                            show()
                        }
                    } else {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle("RESULT")
                            setMessage(invoice.serverMessage)
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onFifthDialogClick(dialog, which) }
                            show()
                        }
                    }

                    // Case 6 shows the InvalidMessage text in a warning dialog.
                    6 -> AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                        setTitle(invoice.resources.getString(R.string.warning))
                        setMessage(invoice.serverMessage)
                        setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onSixthDialogClick(dialog, which) }
                        show()
                    }
                }
                // Whatever the result, districtId is refreshed from the selected district name; no
                // match leaves it unchanged.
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
                        if (invoice.approvalStatus != "0") { if((invoice.connectionType != 8||invoice.connectionType != 12)&&Util.isNetworkAvailable(invoice.context)){ invoice.loadPopUpData(invoice.approvalStatus.toString(), 2)}
                        }
                        invoice.imageUploads.add(upload)
                        invoice.imageUploads.add(upload)
                        invoice.layoutAmount!!.setVisibility(View.VISIBLE)
                        invoice.balanceText!!.setVisibility(View.VISIBLE)
                        invoice.repeatLabel!!.setVisibility(View.VISIBLE)
                        invoice.descriptionText!!.setVisibility(View.VISIBLE)
                        invoice.descriptionText!!.setText(invoice.resources.getString(R.string.order_no) + " : " + invoice.fetchedInvoiceNo)
                        invoice.contentText!!.setText(invoice.distanceKm + " " + invoice.resources.getString(R.string.kilometer))
                        invoice.rateLabel!!.setText(invoice.quantityText + " " + invoice.resources.getString(R.string.order_sheet))
                        invoice.amountField!!.clearFocus()
                        invoice.weightText!!.setText(invoice.validFromDate + "\n" + invoice.validFromTime)
                        invoice.amountText!!.setText(invoice.validUptoDate + "\n" + invoice.validUptoTime)
                        // This branch shows only the repeat notice. IsWarning is not displayed
                        // here, even though warningMessage may have been read.
                        if (invoice.isRepeat == "True") {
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
                        // The quantity and consumer fields are locked on top of what lockFields
                        // covers.
                        invoice.amountField!!.setEnabled(false)
                        invoice.capacityField!!.setEnabled(false)
                        invoice.dateInput!!.setEnabled(false)
                        invoice.addressInput!!.setEnabled(false)
                        invoice.capacityField!!.clearFocus()
                        invoice.dateInput!!.clearFocus()
                        invoice.lockFields()
                        invoice.driverInput!!.setEnabled(false)
                        invoice.database!!.updateVehicleDriverByServerId(invoice.driverName, invoice.driverMobile, invoice.vehicleServerId)
                        val view = invoice.findViewById<VerticalScrollView>(R.id.scrollView1)
                        view.post(Runnable { invoice.scrollToBottomAgain(view) })
                    }
                    2 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_related_trans))
                    3 -> Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_record_approved))
                    4 -> {
                        Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.msg_barcode_used))
                        invoice.stateSpinner!!.setSelection(0)
                        invoice.districtSpinner!!.setSelection(0)
                        invoice.searchableSpinner!!.setSelection(0)
                    }
                    5 -> if (invoice.serverMessage == "1") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.technical_issue))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onSeventhDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.serverMessage == "3") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.url_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onNinthDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.serverMessage == "4") {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setMessage(invoice.resources.getString(R.string.network_error))
                            setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onTenthDialogClick(dialog, which) }
                            show()
                        }
                    } else if (invoice.serverMessage == "2") {AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                        setMessage(invoice.resources.getString(R.string.server_error))
                        setPositiveButton(invoice.resources.getString(R.string.technical_issue)) { dialog, which -> invoice.onEleventhDialogClick(dialog, which) }
                        show()
                    }
                    } else {
                        AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                            setTitle("RESULT")
                            setMessage(invoice.serverMessage)
                            setPositiveButton(invoice.resources.getString(R.string.ok)) { dialog, which -> invoice.onTwelfthDialogClick(dialog, which) }
                            show()
                        }
                    }
                    6 -> AlertDialog.Builder(invoice, R.style.ListDialogStyle).apply {
                        setTitle(invoice.resources.getString(R.string.warning))
                        setMessage(invoice.serverMessage)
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
         * Asks before changing the district. OK re-attaches this activity as districtSpinner's
         * listener and selects the given position, which then arrives in onItemSelected; Cancel
         * changes nothing.
         */
        private fun showConfirmation(
            invoice: Invoice, parent: AdapterView<*>?, view: View?,
            position: Int, id: Long,
        ) {

            val builder: AlertDialog.Builder = AlertDialog.Builder(invoice, R.style.AlertDialogTheme)
            builder.setTitle(invoice.resources.getString(R.string.change_district))
            builder.setMessage(invoice.resources.getString(R.string.change_value))
            builder.setPositiveButton(
                invoice.resources.getString(R.string.ok)
            ) { dialog, which ->
                // Handle Yes button click
                invoice.districtSpinner!!.onItemSelectedListener = invoice
                invoice.districtSpinner!!.setSelection(position)
            }
            builder.setNegativeButton(
                invoice.resources.getString(R.string.cancel)
            ) { dialog, which ->
                // Handle No button click
                onNoOpClick(dialog, which)
            }

            builder.show()
        }

        /**
         * Negative-button target. The AlertDialog dismisses itself, so nothing is left to do.
         */
        private fun onNoOpClick(dialog: DialogInterface?, which: Int) {
            // Intentionally does nothing.
        }

        /**
         * Close handler of the pop-up list dialog.
         */
        private fun dismissDialog(dialog: Dialog, v: View?) {
            dialog.dismiss()
        }

        /**
         * Town mode, the counterpart of onDistrictModeChecked. creditLayout is the row shown only
         * here, while bankLayout and chequeLayout are shown only in village mode.
         */
        private fun onStateModeChecked(
            invoice: Invoice,
            buttonView: CompoundButton?, isChecked: Boolean,
        ) {
            if (isChecked) {
                invoice.isTown = 1

                invoice.creditLayout!!.setVisibility(View.VISIBLE)
                invoice.bankLayout!!.setVisibility(View.GONE)
                invoice.chequeLayout!!.setVisibility(View.GONE)
                invoice.addItemLayout!!.setVisibility(View.GONE)
                invoice.cameraLayout!!.setVisibility(View.VISIBLE)
                invoice.extraLayout!!.setVisibility(View.VISIBLE)
                // loadDistrictSpinner(itemCount) refills dataItems and stateSpinner with the
                // districts of the state picked in numberSpinner.
                invoice.loadDistrictSpinner(invoice.itemCount)
                // seriesSpinner is emptied to its placeholder. Picking a district in stateSpinner
                // later fills it with that district's towns.
                invoice.categoryOptions.clear()
                invoice.categoryOptions.add("--Select--")
                val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
                    invoice,
                    android.R.layout.simple_spinner_item,
                    invoice.categoryOptions
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                invoice.seriesSpinner!!.setAdapter(adapter)
            }
        }

        /**
         * Village mode: isTown becomes 0, the taluka and village rows replace the town row, and
         * the taluka and village spinners are rebuilt from districtId and talukaId so earlier
         * choices come back.
         */
        private fun onDistrictModeChecked(
            invoice: Invoice,
            buttonView: CompoundButton?, isChecked: Boolean,
        ) {
            var adapter1: ArrayAdapter<*>
            var adapter2: ArrayAdapter<*>
            if (isChecked) {
                invoice.loadDistrictSpinner(invoice.itemCount)
                invoice.cameraLayout!!.setVisibility(View.VISIBLE)

                invoice.creditLayout!!.setVisibility(View.GONE)
                invoice.bankLayout!!.setVisibility(View.VISIBLE)
                invoice.chequeLayout!!.setVisibility(View.VISIBLE)
                invoice.addItemLayout!!.setVisibility(View.GONE)
                invoice.isTown = 0

                invoice.driverList.clear()

                invoice.extraLayout!!.setVisibility(View.VISIBLE)

                // Column 1 of each taluka row is its name. An empty result leaves both spinners
                // holding only '--Select--'.
                val driverCursor: Cursor = invoice.database!!.findTalukasByDistrict(invoice.districtId)
                if (driverCursor.getCount() != 0) {
                    invoice.driverList.add("--Select--")
                    while (driverCursor.moveToNext()) {
                        val driverName: String = driverCursor.getString(1)
                        invoice.driverList.add(driverName)
                    }
                    adapter1 = ArrayAdapter<String>(
                        invoice,
                        android.R.layout.simple_spinner_item,
                        invoice.driverList
                    )
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    // districtSpinner is rebound with this activity as listener, so picking a
                    // taluka reaches onItemSelected.
                    invoice.districtSpinner!!.setAdapter(adapter1)
                    invoice.districtSpinner!!.setOnItemSelectedListener(invoice)
                    val talukaCursor: Cursor =
                        invoice.database!!.findTalukaByGeneratedId(invoice.talukaId)
                    if (talukaCursor.getCount() != 0) {
                        talukaCursor.moveToFirst()

                        val talukaName: String = talukaCursor.getString(1)

                        // Restores the taluka chosen earlier by the position of its name in
                        // driverList.
                        invoice.districtSpinner!!.setSelection(invoice.driverList.indexOf(talukaName))
                    }
                    talukaCursor.close()
                    val villageCursor: Cursor = invoice.database!!.findVillagesByDistrictAndTaluka(
                        invoice.districtId, invoice.talukaId
                    )

                    if (villageCursor.getCount() != 0) {
                        invoice.villageNames.clear()
                        invoice.villageNames.add("--Select--")
                        while (villageCursor.moveToNext()) {
                            val villageName: String = villageCursor.getString(1)
                            invoice.villageNames.add(villageName)
                        }
                        // '-' sorts before digits and letters, so '--Select--' normally stays at
                        // index 0 after the case-insensitive sort.
                        Collections.sort(
                            invoice.villageNames,
                            String.CASE_INSENSITIVE_ORDER
                        )

                        adapter2 = ArrayAdapter<String>(
                            invoice,
                            android.R.layout.simple_spinner_item,
                            invoice.villageNames
                        )
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        invoice.searchableSpinner!!.setAdapter(adapter2)
                        invoice.searchableSpinner!!.setOnItemSelectedListener(invoice)
                        invoice.searchableSpinner!!.setSelection(0)
                    } else {
                        invoice.villageNames.clear()
                        invoice.villageNames.add("--Select--")
                        adapter2 = ArrayAdapter<String>(
                            invoice,
                            android.R.layout.simple_spinner_item,
                            invoice.villageNames
                        )
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        invoice.searchableSpinner!!.setAdapter(adapter2)
                    }
                    villageCursor.close()

                    invoice.typeSpinner2!!.setEnabled(true)
                } else {
                    invoice.driverList.clear()
                    invoice.driverList.add("--Select--")

                    adapter1 = ArrayAdapter<String>(
                        invoice,
                        android.R.layout.simple_spinner_item,
                        invoice.driverList
                    )
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    invoice.districtSpinner!!.setAdapter(adapter1)
                    invoice.villageNames.clear()
                    invoice.villageNames.add("--Select--")
                    adapter2 = ArrayAdapter<String>(
                        invoice,
                        android.R.layout.simple_spinner_item,
                        invoice.villageNames
                    )
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    invoice.searchableSpinner!!.setAdapter(adapter2)


                    invoice.typeSpinner2!!.setEnabled(true)
                }
                driverCursor.close()
            }
        }

        // Reads the location and the form, validates the input and asks to confirm the invoice
        private fun onGenerateInvoiceClick(invoice: Invoice, view: View) {
            // Without coarse location, the click only asks for it, in the last branch, and submits
            // nothing.
            if (ContextCompat.checkSelfPermission(invoice, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                invoice.gpsTracker = GPSTracker(invoice)
                if (invoice.gpsTracker!!.canGetLocation()) {
                    // Util.lastLatitude is tried first. A value of 0 or less falls back to a fresh
                    // GPSTracker reading, and if that is also 0 or less, location is enabled or
                    // refreshed for the next click.
                    invoice.latitude = Util.lastLatitude
                    invoice.longitude = Util.lastLongitude
                    if(invoice.latitude  <= 0.0){
                        invoice.latitude = invoice.gpsTracker!!.refreshLatitude()!!
                        invoice.longitude = invoice.gpsTracker!!.refreshLongitude()!!
                        if(invoice.latitude  <= 0.0) {
                            invoice.requestLocationPermission()
                        }
                    }
                    // These are cleared first, so a spinner that can't be read leaves an empty
                    // value rather than one from an earlier submit.
                    invoice.bankBranch = ""
                    invoice.areaValue = ""
                    invoice.licenseNo = ""
                    invoice.labourName = ""
                    invoice.buyerGstin = ""
                    try {
                        // Every spinner list starts with '--Select--', so the checks below compare
                        // with it to tell that nothing was picked. buyerGstin takes the state name
                        // from numberSpinner.
                        invoice.buyerGstin = invoice.numberSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        invoice.buyerGstin = ""
                    }

                    try {
                        // cursorKey is the district name. It is used in the confirmation and to
                        // find districtId again at save time.
                        invoice.cursorKey = invoice.stateSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        invoice.cursorKey = ""
                    }

                    try {
                        // areaValue is the town name, licenseNo the taluka name, bankBranch the
                        // village name and labourName the entry picked in spinner93.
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

                    // trim with it <= ' ' strips spaces and control characters at both ends.
                    invoice.driverName = invoice.driverInput!!.text.toString().trim { it <= ' ' }

                    invoice.driverMobile = invoice.driverMobileInput!!.text.toString().trim { it <= ' ' }

                    invoice.consumerName = invoice.dateInput!!.text.toString().trim { it <= ' ' }

                    invoice.bankName = invoice.capacityField!!.text.toString().trim { it <= ' ' }

                    invoice.auxiliaryValue = invoice.addressInput!!.text.toString().trim { it <= ' ' }

                    // Computed once here on the consumer mobile and used by the type '1' check
                    // below.
                    val validPhoneCustom = invoice.isValidPhone(invoice.bankName)

                    // Checks run in order; the first failure shows its toast and stops the click.
                    // Type '3' needs only a labour name. Other types need a district and, by mode,
                    // a state and town or a taluka and village. Type '1' also needs a consumer
                    // name, a valid mobile and an address, and types '2' and '4' need a crusher.
                    if (invoice.status == "Online" && invoice.driverName == "") {
                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_driver_name))

                    } else if (invoice.driverMobile == "" || invoice.driverMobile!!.length < 10) {
                        // Only the length is checked: '12345' fails, and any ten characters pass.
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
                        // With approvalFlag '1', both photo slots need a file name before anything
                        // is saved.
                        if (invoice.approvalFlag.equals("1")) {
                            if (invoice.imageUploads[0].fileName.isNullOrEmpty()
                                    || invoice.imageUploads[1].fileName.isNullOrEmpty()
                            ) {
                                Util.showLongToastResId(invoice.applicationContext, R.string.val_upload_two_approval_images)
                                return
                            }
                        }

                        // Only status Online goes on; for any other status the click ends here.
                        if (invoice.status == "Online") {

                            if (invoice.driverName == "") {
                                Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.data_val_driver_name))

                            } else if (invoice.paperlessFlag == "false") {
                                // brassFlag 1 counts barcodes, so at least one must be scanned and
                                // a location fix must exist before the confirmation. brassFlag 0,
                                // before any barcode, matches neither branch, and the click does
                                // nothing.
                                if (invoice.brassFlag == 1) {
                                    val mySpinner = invoice.selectedItems
                                    if (mySpinner.size > 0) {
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
                                            if (invoice.defaultRate == "3") {
                                                builder.setMessage(invoice.resources.getString(R.string.mesg_buyer_name) + invoice.buyerName3 + " , " + invoice.resources.getString(R.string.label_labour_name) + " :- " + invoice.labourName + " " + invoice.resources.getString(R.string.generate_invoice))
                                                // companyCode is set while the message is built, so
                                                // the stored value matches what the user confirms.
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

                                            // Yes saves locally and sends through
                                            // saveInvoiceRecord; No leaves the form as it is.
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
                                        // No barcode has been scanned yet.
                                        Util.showShortToastColored(invoice.applicationContext, invoice.resources.getString(R.string.val_select_)) // Display toast message
                                    }
                                } else if (invoice.brassFlag == 2) {

                                    // brassFlag 2 needs a typed quantity as well as a barcode.
                                    invoice.columnCount = 0

                                    try {
                                        // Text that is not a number leaves quantity at 0.0, which
                                        // ends at the select-quantity toast.
                                        invoice.quantity = invoice.amountField!!.text.toString().toDouble()
                                    } catch (e: Exception) {
                                        invoice.columnCount = 0
                                        invoice.quantity = 0.0
                                    }

                                    // A quantity from 8.0 to 10.0, both ends included, first gets
                                    // a cross-check prompt, but only while quantityWarningAcknowledged is 0. Once
                                    // quantityWarningAcknowledged is nonzero, the same quantity goes straight to
                                    // the limit checks.
                                    if (invoice.quantity >= 8.0 && invoice.quantity <= 10.0 && invoice.quantityWarningAcknowledged == 0) {
                                        val builder = AlertDialog.Builder(invoice, R.style.AlertDialogTheme)
                                        builder.setTitle("")
                                        builder.setMessage(invoice.resources.getString(R.string.plz_cross_check))
                                        builder.setPositiveButton(invoice.resources.getString(R.string.yes))
                                        { dialog, index ->
                                            acknowledgeQuantityWarning(invoice, dialog, index)
                                        }
                                        builder.show()
                                    } else if (invoice.quantity > 0.0 && invoice.quantity < 11.0) {
                                        // There are four identical per-type checks; a categoryType
                                        // outside 1 to 4 skips both limit checks.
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
                                            // minLimit is an Int compared with the Double
                                            // quantity: with minLimit 2, a quantity of 1.5 shows
                                            // the above-minimum toast.
                                            Util.showShortToastColored( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_above ) + " " + invoice.minLimit + " " + invoice.getString( R.string.label_knspunit ) )
                                        } else if ( invoice.categoryType == 2 && invoice.quantity < invoice.minLimit ) {
                                            Util.showShortToastColored( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_above ) + " " + invoice.minLimit + " " + invoice.getString( R.string.label_knspunit ) )
                                        } else if ( invoice.categoryType == 3 && invoice.quantity < invoice.minLimit ) {
                                            Util.showLongToastPadded( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_above ) + " " + invoice.minLimit + " " + invoice.getString( R.string.label_knspunit ) )
                                        } else if ( invoice.categoryType == 4 && invoice.quantity < invoice.minLimit ) {
                                            Util.showLongToastText( invoice.applicationContext, invoice.resources.getString( R.string.select_quantity_above ) + " " + invoice.minLimit + " " + invoice.getString( R.string.label_knspunit ) )

                                        } else {
                                            // Even in quantity mode, at least one barcode is
                                            // required.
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

                                                builder.setPositiveButton(invoice.resources.getString(R.string.yes))
                                                { dialog, index ->
                                                    saveInvoiceRecordLower( invoice, dialog, index )
                                                }

                                                // No just closes the dialog and keeps the form as it
                                                // is.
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
                                        // Quantity missing, zero or 11 and above; the cursor moves
                                        // to the quantity field.
                                        Util.showLongToastText(invoice.applicationContext, invoice.resources.getString(R.string.select_quantity))
                                        invoice.amountField!!.requestFocus()
                                    }
                                }
                            } else if (invoice.paperlessFlag == "true") {

                                // Paperless: no barcodes are involved. The position is checked
                                // against the plot's allowed radius before validateAndConfirm
                                // runs.
                                invoice.latitude = Util.lastLatitude
                                invoice.longitude = Util.lastLongitude
                                if(invoice.latitude  <= 0.0){
                                    invoice.latitude = invoice.gpsTracker!!.refreshLatitude()!!
                                    invoice.longitude = invoice.gpsTracker!!.refreshLongitude()!!
                                }
                                // In the paperless path the consumer fields are taken untrimmed.
                                invoice.consumerName = invoice.dateInput!!.text.toString()
                                invoice.bankName = invoice.capacityField!!.text.toString()
                                var allowDistance: String? = ""
                                var consRadius=0.0
                                var constructAllow: String? = ""
                                var constructRadius=0.0
                                var consLat=0.0
                                var consLong=0.0
                                invoice.quantity=0.0
                                // A blank or non-numeric quantity becomes 0.0, which
                                // validateAndConfirm rejects.
                                invoice.quantity =  invoice.amountField!!.text.toString().toDoubleOrNull() ?: 0.0

                                // check the restricted area
                                var cursor: Cursor = invoice.database!!.findDistrictSettingByPlotId(invoice.plotId)
                                // The last district-setting row gives the 'true' flag in column 0
                                // and a radius in column 1; the plot-setting row gives the same
                                // pair for the plot. Missing rows leave the flags empty and the
                                // radii 0.
                                if(cursor.count>0)
                                {
                                    cursor.moveToLast()
                                    constructAllow=cursor.getString(0)
                                    constructRadius=cursor.getDouble(1)
                                }
                                cursor.close()
                                cursor = invoice.database!!.findPlotSettingByPlotId(invoice.plotId)
                                if(cursor.count>0)
                                {
                                    cursor.moveToLast()
                                    allowDistance= cursor.getString(0)
                                    consRadius= cursor.getDouble(1)
                                }
                                cursor.close()
                                // Columns 12 and 13 of the owner row hold its latitude and
                                // longitude.
                                cursor = invoice.database!!.findOwnerByPlotId(invoice.plotId)
                                if(cursor.count>0)
                                {
                                    cursor.moveToFirst()
                                    consLat=cursor.getDouble(12)
                                    consLong=cursor.getDouble(13)
                                }
                                cursor.close()

                                // Without the district flag or stored owner coordinates, the
                                // distance check is skipped and validateAndConfirm runs at once.
                                if ( constructAllow == "true" && consLat != 0.0 && consLong != 0.0 ) {

                                    val a: Double = Math.toRadians( consLat )
                                    val b: Double = Math.toRadians( consLong )
                                    val c: Double = Math.toRadians( invoice.latitude )
                                    val d: Double = Math.toRadians( invoice.longitude )
                                    // The spherical law of cosines with Earth's radius of 6371 km
                                    // gives the great-circle distance in km. Example: two points
                                    // 0.01 degree of latitude apart on one meridian give 6371 ×
                                    // 0.0001745 ≈ 1.11 km.
                                    val distance = 6371 * acos( cos(a ) * cos(c ) * cos( d - b ) + sin(a ) * sin( c ) )

                                    invoice.calculateDistanceMiles( invoice.latitude, invoice.longitude, consLat, consLong )

                                    // With both flags, the larger radius is the limit: a district
                                    // radius of 2 and a plot radius of 5 allow up to 5. With only
                                    // the district flag, constructRadius alone applies. Radii are
                                    // compared with kilometres as stored.
                                    if (allowDistance=="true"){

                                        if ( constructRadius > consRadius ) {

                                            if ( distance > constructRadius ) {

                                                // Beyond the radius, only an information dialog
                                                // appears and nothing is saved.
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
                    // No location from the tracker: the user is told to wait, and when GPS exists
                    // but is off, the tracker asks to turn it on.
                    Util.showLongToastFromRes(invoice.context, R.string.plz_wait_to_get_location)
                    val locationManager: LocationManager = invoice.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        if (invoice.gpsTracker!!.hasGpsProvider(invoice)) {

                            invoice.gpsTracker!!.enableLocation(invoice, invoice.context)

                        }

                    }
                }

            } else {
                // The answer comes back to onRequestPermissionsResult, which refreshes the
                // position once coarse location is granted.
                invoice.requestPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, CAMERA_REQUEST_CODE)
            }


        }

        /**
         * Saves the invoice locally and then sends it, either directly or after the photo upload.
         * The invoice parameter is the activity, because the companion has no instance of its own.
         */
        private fun saveInvoiceRecord(
            invoice: Invoice, dialog: DialogInterface, id: Int
        ) {
            // Joins the barcodes and drops the last comma: ['A','B'] gives 'A,B'. Callers only get
            // here with at least one barcode; on an empty list, substring(0, -1) would throw.
            invoice.barcodeList = ""
            for (i in invoice.selectedItems.indices) {
                invoice.barcodeList = invoice.barcodeList + invoice.selectedItems[i] + ","
            }

            invoice.barcodeList = invoice.barcodeList!!.substring(0, invoice.barcodeList!!.length - 1)

            // fetch owner id from owner table
            var cursorOwner: Cursor? = null
            // Owner row for the plot: column 0 is its id and column 2 goes into invoiceDate. No
            // row keeps the previous values.
            cursorOwner = invoice.database!!.findOwnerByPlotId(invoice.plotId)
            if (cursorOwner.count != 0) {
                cursorOwner.moveToFirst()
                invoice.ownerId = cursorOwner.getInt(0)
                invoice.invoiceDate = cursorOwner.getString(2)
            }
            cursorOwner.close()

            // build the data key from the stored counter, then reload the plot id
            invoice.preferences = invoice.getSharedPreferences("INCREMENTAL", 0)
            invoice.accountNo = invoice.preferences!!.getString("variable", "") ?: ""
            // dataKey is userId followed by the stored counter, so 'u1' and '7' give 'u17'.
            invoice.dataKey = invoice.userId + invoice.accountNo
            val b = invoice.intent.extras
            // plotId is reread from the extras, so the saved row uses the plot this screen was
            // opened for.
            invoice.plotId = b!!.getString("PlotID") ?: ""


            try {
                var statecursor: Cursor? = null
                statecursor = invoice.database!!.findDistrictByExactName(invoice.cursorKey)
                if (statecursor.count > 0) {
                    statecursor.moveToFirst()
                    invoice.districtId = statecursor.getInt(2)
                }
                statecursor.close()

                // town selected: clear the taluka values and look up the town id
                if (invoice.cardRadio!!.isChecked) {
                    invoice.isTown = 1

                    invoice.licenseNo = ""
                    var statecursor: Cursor? = null
                    // The town is looked up by name within districtId; column 0 is its id, and no
                    // match keeps the earlier townId.
                    statecursor = invoice.database!!.findTawnByDistrictAndName(
                        invoice.areaValue, invoice.districtId
                    )
                    if (statecursor.count > 0) {
                        statecursor.moveToFirst()
                        invoice.townId = statecursor.getInt(0)
                    }
                    statecursor.close()
                    // reset taluka id and bank branch
                    invoice.talukaId = 0
                    invoice.bankBranch = ""
                } else if (invoice.creditRadio!!.isChecked) {
                    // village selected: clear the town values
                    invoice.isTown = 0
                    invoice.townId = 0
                    invoice.areaValue = ""
                    // Get Taluka id
                    var statecursor: Cursor? = null
                    // talukaId is column 3 of the taluka row. The village is then found by name,
                    // district and taluka, with column 0 as its id.
                    statecursor = invoice.database!!.findTalukaByNameAndDistrict(
                        invoice.licenseNo, invoice.districtId
                    )
                    if (statecursor.count > 0) {
                        statecursor.moveToFirst()
                        invoice.talukaId = statecursor.getInt(3)
                    }
                    statecursor.close()
                    // Get village id


                    var statecursor1: Cursor? = null
                    statecursor1 = invoice.database!!.findVillageByLocationAndName(
                        invoice.bankBranch, invoice.districtId, invoice.talukaId
                    )
                    if (statecursor1.count > 0) {
                        statecursor1.moveToFirst()
                        invoice.villageId = statecursor1.getInt(0)
                    }
                    statecursor1.close()
                }
            } catch (e: Exception) {
                // A failed lookup leaves the ids from before, and the insert below still runs.
                e.printStackTrace()
            }

            // save the invoice
            invoice.database!!.insertInvoice(
                0, invoice.ownerId, invoice.vehicleServerId, "Invoice date",
                "Invoice time", "validity_date", "0", invoice.plotId,
                "", "validity_time", invoice.barcodeList, invoice.cursorKey, invoice.licenseNo, invoice.areaValue,
                invoice.companyCode, invoice.bankBranch, invoice.createdBy
            )

            invoice.layoutPlace!!.visibility = View.GONE
            if (Util.isNetworkAvailable(invoice.context)) {
                // With approvalFlag '1', uploadeTPPhoto sends both photos first and calls
                // saveInvoice only when both succeed; otherwise saveInvoice runs now. Offline, the
                // row stays saved locally and only a toast is shown.
                if (invoice.approvalFlag.equals("1")) {
                    invoice.uploadeTPPhoto()
                } else {
                    invoice.saveInvoice()
                }
            } else {
                Util.showLongToastText(
                    invoice.applicationContext,
                    invoice.resources.getString(R.string.internet_connection_error_message)
                )
            }
        }

        /**
         * Quantity-path twin of saveInvoiceRecord, reached from the brassFlag 2 confirmation. It
         * stores the same fields; only the case of the placeholder text differs.
         */
        private fun saveInvoiceRecordLower(
            invoice: Invoice, dialog: DialogInterface, id: Int
        ) {
            invoice.barcodeList = ""
            for (i in invoice.selectedItems.indices) {
                invoice.barcodeList = invoice.barcodeList + invoice.selectedItems[i] + ","
            }

            invoice.barcodeList = invoice.barcodeList!!.substring(0, invoice.barcodeList!!.length - 1)

            // fetch owner id from owner table
            var cursorOwner: Cursor? = null
            cursorOwner = invoice.database!!.findOwnerByPlotId(invoice.plotId)
            if (cursorOwner.count != 0) {
                cursorOwner.moveToFirst()
                invoice.ownerId = cursorOwner.getInt(0)
                invoice.invoiceDate = cursorOwner.getString(2)
            }
            cursorOwner.close()

            // build the data key from the stored counter, then reload the plot id
            invoice.preferences = invoice.getSharedPreferences("INCREMENTAL", 0)
            invoice.accountNo = invoice.preferences!!.getString("variable", "") ?: ""
            invoice.dataKey = invoice.userId + invoice.accountNo
            val b = invoice.intent.extras
            invoice.plotId = b!!.getString("PlotID") ?: ""


            try {
                var statecursor: Cursor? = null
                statecursor = invoice.database!!.findDistrictByExactName(invoice.cursorKey)
                if (statecursor.count > 0) {
                    statecursor.moveToFirst()
                    invoice.districtId = statecursor.getInt(2)
                }
                statecursor.close()

                // town selected: clear the taluka values and look up the town id
                if (invoice.cardRadio!!.isChecked) {
                    invoice.isTown = 1

                    invoice.licenseNo = ""
                    var statecursor: Cursor? = null
                    statecursor = invoice.database!!.findTawnByDistrictAndName(
                        invoice.areaValue, invoice.districtId
                    )
                    if (statecursor.count > 0) {
                        statecursor.moveToFirst()
                        invoice.townId = statecursor.getInt(0)
                    }
                    statecursor.close()
                    // reset taluka id and bank branch
                    invoice.talukaId = 0
                    invoice.bankBranch = ""
                } else if (invoice.creditRadio!!.isChecked) {
                    // village selected: clear the town values
                    invoice.isTown = 0
                    invoice.townId = 0
                    invoice.areaValue = ""
                    // Get Taluka id
                    var statecursor: Cursor? = null
                    statecursor = invoice.database!!.findTalukaByNameAndDistrict(
                        invoice.licenseNo, invoice.districtId
                    )
                    if (statecursor.count > 0) {
                        statecursor.moveToFirst()
                        invoice.talukaId = statecursor.getInt(3)
                    }
                    statecursor.close()
                    // Get village id


                    var statecursor1: Cursor? = null
                    statecursor1 = invoice.database!!.findVillageByLocationAndName(
                        invoice.bankBranch, invoice.districtId, invoice.talukaId
                    )
                    if (statecursor1.count > 0) {
                        statecursor1.moveToFirst()
                        invoice.villageId = statecursor1.getInt(0)
                    }
                    statecursor1.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // save the invoice
            invoice.database!!.insertInvoice(
                0, invoice.ownerId, invoice.vehicleServerId, "invoice date",
                "invoice time", "validity_date", "0", invoice.plotId,
                "", "validity_time", invoice.barcodeList, invoice.cursorKey, invoice.licenseNo, invoice.areaValue,
                invoice.companyCode, invoice.bankBranch, invoice.createdBy
            )

            invoice.layoutPlace!!.visibility = View.GONE
            if (Util.isNetworkAvailable(invoice.context)) {
                if (invoice.approvalFlag.equals("1")) {
                    invoice.uploadeTPPhoto()
                } else {
                    invoice.saveInvoice()
                }
            } else {
                Util.showLongToastText(
                    invoice.applicationContext,
                    invoice.resources.getString(R.string.internet_connection_error_message)
                )
            }
        }

        /**
         * The empty handlers from here on only give dialog buttons a target; an AlertDialog closes
         * itself on any button.
         */
        private fun onDialogPassive(dialog: DialogInterface, id: Int) {
        }

        private fun onDialogNoAction(dialog: DialogInterface, id: Int) {

        }

        private fun onDialogCancel(dialog: DialogInterface, id: Int) {
            dialog.cancel()
        }

        private fun onDialogConfirm(invoice: Invoice, dialog: DialogInterface, id: Int) {
            invoice.barcodeSetting = 1
        }

        private fun onDialogIgnore(dialog: DialogInterface, id: Int) {
        }

        private fun onDialogClose(dialog: DialogInterface, id: Int) {
        }

        private fun onDialogSkip(dialog: DialogInterface, id: Int) {
        }

        /**
         * Opens ShowInvoiceList with the incoming extras plus PlotID, 'from', FLAG and Status, so
         * the list screen gets the same plot and mode.
         */
        private fun openInvoiceList(invoice: Invoice, view: View) {
            val intent = Intent(invoice.applicationContext, ShowInvoiceList::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val extras = invoice.intent.extras!!
            invoice.plotId = extras.getString("PlotID") ?: ""
            extras.putString("PlotID", invoice.plotId)
            extras.putString("from", "from Invoice")
            extras.putString("FLAG", invoice.flag)
            extras.putString("Status", invoice.status)
            intent.putExtras(extras)
            invoice.startActivity(intent)
            invoice.overridePendingTransition(R.anim.enter, R.anim.exit)
        }

        /**
         * Checks the registration parts for the chosen format and warns when offline. It then
         * disables the submit button, entry fields and spinners whether or not the checks passed.
         */
        private fun handleSubmit(
            invoice: Invoice,
            view: View
        ) {
            if (invoice.newVehicleRadio.isChecked) {
                invoice.state = invoice.stateInput.text.toString()
                invoice.district =
                    invoice.districtInput.text.toString()
                invoice.series =
                    invoice.editTextRemarks.text.toString()
                invoice.number =
                    invoice.addressEditText.text.toString()
                // Series is not checked here; only state, district, number and a positive
                // vehicleServerId are required.
                if (invoice.state == "" || invoice.district == "" || invoice.vehicleServerId <=0|| invoice.number =="") {
                    Util.showLongToastResId(
                        invoice.applicationContext,
                        R.string.please_fill_valid_input
                    )
                } else {
                    if (!Util.isNetworkAvailable(invoice)) {
                        ApplicationConstants.showNetworkError(invoice)
                    }
                }
            } else if (invoice.oldVehicleRadio.isChecked) {
                invoice.oldState =
                    invoice.oldStateInput.text.toString()
                invoice.oldNumber =
                    invoice.oldNumberInput.text.toString()
                invoice.buyerName3 = invoice.oldState + invoice.oldNumber
                if (invoice.oldState == "" || invoice.oldNumber == "" || invoice.vehicleServerId <=0) {
                    val msg = invoice.getString(R.string.please_fill_valid_input)
                    Util.showLongToastPadded(invoice.applicationContext, msg)
                } else {
                    if (!Util.isNetworkAvailable(invoice)) {
                        ApplicationConstants.showNetworkError(invoice)
                    }
                }
            }
            // Lock the form after submitting.
            invoice.submitButton.isEnabled = false
            invoice.amountInput.isEnabled = false
            invoice.amountField.isEnabled = false
            invoice.addButton.isEnabled = false
            invoice.capacityField.isEnabled = false
            invoice.dateInput.isEnabled = false
            invoice.addressInput.isEnabled = false
            invoice.discountSpinnerView.isEnabled = false
            invoice.cardRadio.isEnabled = false
            invoice.creditRadio.isEnabled = false

            invoice.numberSpinner.isEnabled = false
            invoice.stateSpinner.isEnabled = false
            invoice.districtSpinner.isEnabled = false
            invoice.binding.spinner93.isEnabled = false
            invoice.seriesSpinner.isEnabled = false
        }

        /**
         * Shows the crusher search dialog, or a no-data toast if the dialog hasn't been built.
         */
        fun reload(invoice: Invoice) {
            invoice.showSearchDialog()
        }

        /**
         * Opens VehicleRegisterActivity in edit mode with the typed registration. Unlike the
         * lookup in oldVehicleSelected, a new-format number needs all four parts here, series
         * included; an old-format number needs both of its parts.
         */
        private fun onSaveClick(invoice: Invoice, v: View) {
            if (invoice.newVehicleRadio!!.isChecked) {

                invoice.state = invoice.stateInput!!.text.toString()
                invoice.district = invoice.districtInput!!.text.toString()
                invoice.series = invoice.editTextRemarks!!.text.toString()
                invoice.number = invoice.addressEditText!!.text.toString()

                if ((invoice.state != "") && (invoice.district != "") && (invoice.series != "") && (invoice.number != "")) {
                    val vehicleIntent = Intent(invoice.applicationContext, VehicleRegisterActivity::class.java)
                    vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                    val args = Bundle()
                    args!!.putString("FLAG", "edit_vehicle")
                    args!!.putString("Status", invoice.status)
                    args!!.putString("PlotID", invoice.plotId)

                    // The radios are read again; only the branch for the checked format adds
                    // FORMAT and its parts.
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
            } else if (invoice.oldVehicleRadio!!.isChecked()) {

                invoice.oldState = invoice.oldStateInput!!.text.toString()
                invoice.oldNumber = invoice.oldNumberInput!!.text.toString()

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

        /**
         * Shows the new-eTP button after the server's own message is acknowledged.
         */
        private fun showPanel(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            invoice.buttonCancel!!.visibility = View.VISIBLE

        }

        /**
         * Animates consumerLayout open or shut; collapseState decides which animation runs next.
         */
        private fun togglePanel(invoice: Invoice, v: View) {

            if (invoice.collapseState == "collapse") {
                ViewAnimationUtils.expand(invoice.consumerLayout!!)
                invoice.collapseState = "expand"

            } else if (invoice.collapseState == "expand") {
                invoice.collapseState = "collapse"
                ViewAnimationUtils.collapse(invoice.consumerLayout!!)

            }

        }

        /**
         * Positive button of the vehicle-not-found dialog. It opens VehicleRegisterActivity with
         * FLAG 'From service', Status 'Online' and the typed registration; onCreate reads those
         * values back when that flow returns here.
         */
        private fun launchRegisterFromService(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            val extras = invoice.intent.extras
            invoice.plotId = extras!!.getString("PlotID") ?: ""
            println(invoice.plotId)

            val vehicleIntent = Intent(invoice.applicationContext, VehicleRegisterActivity::class.java)
            vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            vehicleIntent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            val args = Bundle()
            args!!.putString("FLAG", "From service")
            args!!.putString("Status", "Online")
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
            // Example: a click at 5000 ms and another at 5600 ms are 600 ms apart, so the second
            // is ignored.
            invoice.lastClickTime = SystemClock.elapsedRealtime()
            try {
                // Loaded results are reused. Otherwise crusher stock is fetched only when the
                // chosen mode has a village or town id, and the catch path fetches whenever
                // online.
                if (invoice.cityList.size > 0) {
                    invoice.showSearchDialog()
                } else {
                    val isOnline = ApplicationConstants.isOnline(invoice.applicationContext!!)

                    if (!isOnline) {
                        ApplicationConstants.showNoNetworkDialog(invoice)
                    } else {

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

        /**
         * Negative button of the vehicle-not-found dialog; it keeps data entry locked.
         */
        private fun disableFields(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            invoice.submitButton!!.isEnabled = false
            invoice.amountInput!!.isEnabled = false
            invoice.amountField!!.isEnabled = false
            invoice.capacityField!!.isEnabled = (false)
            invoice.dateInput!!.isEnabled = (false)
            invoice.addButton!!.isEnabled = (false)
            invoice.addressInput!!.isEnabled = (false)
        }

        /**
         * Opens the census download screen when villages are missing and there is no network.
         */
        private fun openCensusDownload(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            val censusIntent = Intent(invoice.applicationContext, CensusDownloadActivity::class.java)
            censusIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            censusIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            invoice.startActivity(censusIntent)
            invoice.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        /**
         * Shows the new-eTP button and hides the registration button after a blocked vehicle.
         */
        private fun showPanelHideOther(invoice: Invoice, dialogInterface: DialogInterface, i: Int) {
            invoice.buttonCancel!!.visibility = View.VISIBLE
            invoice.cancelButton!!.visibility = View.GONE
        }

        private fun onDialogDismiss(dialogInterface: DialogInterface, i: Int) {

        }

        /**
         * A 401 reply shows Util's alert dialog; other errors only close the busy dialog.
         */
        private fun onVolleyError(invoice: Invoice, error: VolleyError) {
            invoice.progressDialog.dismiss()

            if (error.networkResponse != null && error.networkResponse!!.statusCode == 401) {
                // HTTP Status Code: 401 Unauthorized
                Util.showAlertDialog(invoice)
            }
        }

        /**
         * Lets the next submit go past the 8 to 10 cross-check.
         */
        private fun acknowledgeQuantityWarning(invoice: Invoice, di: DialogInterface, i: Int) {
            invoice.quantityWarningAcknowledged = 1
        }

        private fun doNothing(dialog: DialogInterface, which: Int) {}
    }

    /**
     * Clears the barcode list, photos, consumer and driver fields and the reply panel, but leaves
     * the registration inputs as typed. Photo tiles stay disabled; Online then locks entry until a
     * vehicle is found, and other statuses unlock it and pick town mode.
     */
    private fun resetForm() {
        layoutDetails.visibility = View.GONE
        buttonContainer.visibility = View.GONE
        typeSpinner.isEnabled = false
        paymentGroup.isEnabled = true
        oldVehicleRadio.isEnabled = true
        newVehicleRadio.isEnabled = true
        binding.imageView24.visibility = View.VISIBLE
        binding.imageView25.visibility = View.VISIBLE
        binding.imageView20.visibility = View.GONE
        binding.imageView21.visibility = View.GONE
        binding.relativeLayout79.isEnabled = false
        binding.relativeLayout80.isEnabled = false
        buttonPrevious.isEnabled = true
        stateInput.isEnabled = true
        districtInput.isEnabled = true
        editTextRemarks.isEnabled = true
        addressEditText.isEnabled = true
        oldStateInput.isEnabled = true
        oldNumberInput.isEnabled = true
        addButton.isEnabled = true
        amountInput.setText("")
        amountInput.isEnabled = true
        itemListView.isEnabled = true
        selectedItems.clear()
        // A new adapter is set so the list redraws empty.
        val attemptCount2 = adapter()
        itemListView.adapter = attemptCount2
        amountField.isEnabled = true
        capacityField.isEnabled = true
        dateInput.isEnabled = true
        addressInput.isEnabled = true
        itemListView.visibility = View.GONE
        cardView.visibility = View.GONE
        descriptionText.visibility = View.GONE
        balanceText.visibility = View.GONE
        repeatLabel.visibility = View.GONE
        cancelButton.visibility = View.GONE
        cancelButton.isEnabled = true
        capacityField.setText("")
        dateInput.setText("")
        addressInput.setText("")
        ownerMobileView.text = ""
        driverInput.setText("")
        driverMobileInput.setText("")
        ownerNameView.text = ""
        capacityView.text = ""
        descriptionText.text = ""
        weightText.text = ""
        amountText.text = ""
        // vehicleServerId back to 0 blocks saveInvoice from sending until a vehicle is chosen again.
        vehicleServerId = 0
        columnCount = 0
        binding.relativeLayout79.isEnabled = false
        binding.relativeLayout80.isEnabled = false
        val modelImageUpload2 = ModelImageUpload()
        imageUploads.clear()
        imageUploads.add(modelImageUpload2)
        imageUploads.add(modelImageUpload2)
        amountField.setText("")
        driverMobileInput.isEnabled = true
        quantityWarningAcknowledged = 0
        loadingText.clearAnimation()
        loadingText.text = ""
        layoutOwner2.visibility = View.GONE
        loadingText.visibility = View.GONE
        submitButton.isEnabled = false
        findViewById<TextView>(R.id.title).text = ""
        cameraButton.visibility = View.GONE
        // Online waits for a vehicle lookup before enabling entry; other statuses allow entry at
        // once.
        if (status == "Online") {
            submitButton.isEnabled = false
            amountInput.isEnabled = false
            amountField.isEnabled = false
            capacityField.isEnabled = false
            dateInput.isEnabled = false
            addressInput.isEnabled = false
            addButton.isEnabled = false
            discountSpinnerView.isEnabled = false
            cardRadio.isEnabled = false
            creditRadio.isEnabled = false
            stateSpinner.isEnabled = false
            districtSpinner.isEnabled = false
            binding.spinner93.isEnabled = false
            seriesSpinner.isEnabled = false
            numberSpinner.isEnabled = false
            searchableSpinner.isEnabled = false
            seriesSpinner.setSelection(0)
            districtSpinner.setSelection(0)
            binding.spinner93.setSelection(0)
        } else {
            cardRadio.isEnabled = true
            seriesSpinner.setSelection(0)
            districtSpinner.setSelection(0)
            seriesSpinner.isEnabled = true
            numberSpinner.isEnabled = true
            districtSpinner.isEnabled = true
            binding.spinner93.isEnabled = true
            stateSpinner.isEnabled = true
            creditRadio.isEnabled = true
            searchableSpinner.isEnabled = true
            binding.spinner93.setSelection(0)
            cardRadio.isChecked = true
            discountSpinnerView.isEnabled = true
        }
        // draftCount 1 hides the third option, 0 shows it, and 2 selects it and hides the town and
        // village rows. Any other value leaves the layout unchanged.
        val i: Int = draftCount
        if (i == 1) {
            discountSpinnerView.visibility = View.GONE
            cardRadio.isChecked = true
            creditLayout.visibility = View.VISIBLE
        } else if (i == 0) {
            discountSpinnerView.visibility = View.VISIBLE
            cardRadio.isChecked = true
            creditLayout.visibility = View.VISIBLE
        } else if (i == 2) {
            discountSpinnerView.isChecked = true
            typeRadioGroup.visibility = View.GONE
            addItemLayout.visibility = View.VISIBLE
            bankLayout.visibility = View.GONE
            creditLayout.visibility = View.GONE
            cameraLayout.visibility = View.GONE
            chequeLayout.visibility = View.GONE
        }
    }

    /**
     * Posts the eTP form to the generate endpoint; handleInvoiceResponse handles the reply.
     * Nothing is sent in village mode without a village, or while vehicleServerId is 0 or less.
     */
    internal fun saveInvoice() {
        try {
            // The dialog is shown before validation, and the branches that skip the request dismiss
            // it again.
            progressDialog.show()
            val url: String = defaultText
            // With neither town nor village selected, district and taluka go out as 0.
            if (!cardRadio.isChecked && !creditRadio.isChecked) {
                talukaId = 0
                districtId = 0
            }
            // Village mode without a village id sends nothing; errorCode becomes 4 and the busy
            // dialog closes.
            if (creditRadio.isChecked && this.villageId == 0) {
                errorCode = 4
                progressDialog.dismiss()
            } else if (vehicleServerId > 0) {
                // d2 receives the quantity parsed from the reply.
                val d2 = Ref.DoubleRef()
                // dataIsMessage is cleared so that handleInvoiceResponse judges this reply on its
                // own.
                dataIsMessage = 0
                var paperless: String
                var totalQuantity: String
                // IsPaperless and Quantity by mode: paperless 'true' sends '1' and the quantity;
                // otherwise '0' is sent, with the quantity only when brassFlag is 2. Example:
                // brassFlag 2 with quantity 9.5 sends '0' and '9.5'.
                if (paperlessFlag == "false") {
                    val brass: Int = brassFlag
                    if (brass == 1) {
                        paperless = "0"
                        totalQuantity = "0"
                    } else if (brass == 2) {
                        totalQuantity = "" + quantity
                        paperless = "0"
                    } else {
                        paperless = "0"
                        totalQuantity = "0"
                    }
                } else if (paperlessFlag == "true") {
                    totalQuantity = "" + quantity
                    paperless = "1"
                } else {
                    paperless = "0"
                    totalQuantity = "0"
                }
                // Rebuilt from selectedItems. Unlike saveInvoiceRecord, the trailing comma stays
                // here, so ['A','B'] gives 'A,B,'.
                barcodeList = ""
                try {
                    val i: Int = this.selectedItems.size
                    for (i2 in 0 until i) {
                        barcodeList += "${selectedItems[i2]},"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A fresh position for clat and clong: Util.lastLatitude, else the tracker's last
                // reading. If that is still 0 or less, requestLocationPermission runs, but the
                // request goes on with the value it has.
                totalAmount = Util.lastLatitude
                val d = this.totalAmount
                longitude2 = Util.lastLongitude
                if (d <= 0.0) {
                    totalAmount = gpsTracker!!.latitude
                    longitude2 = gpsTracker!!.longitude
                    if (totalAmount <= 0.0) {
                        requestLocationPermission()
                    }
                }
                // Type '4' sends no consumer name or mobile.
                if (defaultRate == "4") {
                    bankName = ""
                    consumerName = ""
                }
                val hashMap: MutableMap<String, String> = HashMap()
                hashMap["plotid"] = plotId
                hashMap["ownerid"] = "" + this.ownerId
                hashMap["VehicleId"] = "" + vehicleServerId
                hashMap["Materialid"] = "" + materialId
                hashMap["Barcode"] = barcodeList
                hashMap["userid"] = "" + userId
                hashMap["clat"] = "" + totalAmount
                hashMap["clong"] = "" + longitude2
                hashMap["driverName"] = driverName
                hashMap["driverMob"] = "" + driverMobile
                hashMap["C_DistrictId"] = "" + this.districtId
                hashMap["IsTown"] = "" + this.isTown
                hashMap["C_TalukaId"] = "" + this.talukaId
                hashMap["Quantity"] = totalQuantity
                hashMap["IsPaperless"] = paperless
                hashMap["ConsumerMobileNo"] = bankName
                hashMap["ConsumerName"] = consumerName
                hashMap["BrassFlag"] = "" + brassFlag
                if (this.isTown == 0) {
                    hashMap["CensusId"] = "" + this.villageId
                } else {
                    hashMap["CensusId"] = "" + this.townId
                }
                // AppId comes from Appid preferences, read in onCreate.
                hashMap["AppId"] = appId
                // defaultRate goes out as ReceiverFlagId and approvalStatus as ReceiverPlotId.
                hashMap["ReceiverFlagId"] = defaultRate
                hashMap["ReceiverPlotId"] = "" + approvalStatus
                hashMap["CAddress"] = "" + auxiliaryValue
                // Slot 0 goes out as the front image path and slot 1 as the side path. If a slot
                // is missing, both keys are sent as empty strings.
                try {
                    val path1 = imageUploads[0].fileName
                    hashMap["VehicleFront_ImagePath"] = path1 ?: ""
                    val path2 = imageUploads[1].fileName
                    hashMap["VehicleSide_ImagePath"] = path2 ?: ""
                } catch (ex: Exception) {
                    hashMap["VehicleFront_ImagePath"] = ""
                    hashMap["VehicleSide_ImagePath"] = ""
                }
                Log.e("params is", "" + hashMap)
                // Volley form-encodes the map that getParams returns. Success goes to
                // handleInvoiceResponse with d2, and failure goes to handleVolleyError.
                val mStringRequest = object : StringRequest(
                    Request.Method.POST,
                    url,
                    Response.Listener<String> { s5 -> handleInvoiceResponse(this@Invoice, d2, s5) },
                    Response.ErrorListener { volleyError -> handleVolleyError(this@Invoice, volleyError) }
                ) {
                    override fun getParams(): Map<String, String> {
                        return hashMap
                    }
                }
                // A 30 s timeout with no retries, so Volley sends this POST at most once.
                mStringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1.0f))
                // The request goes through the shared request queue.
                sharedRequestQueue().add(mStringRequest)
            } else {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Built lazily with applicationContext, so the shared queue holds no reference to this
     * activity.
     */
    private fun sharedRequestQueue(): RequestQueue {
        if (sharedQueue == null) sharedQueue = Volley.newRequestQueue(applicationContext)
        return sharedQueue!!
    }

    /**
     * Creates a uniquely named JPEG in the app's own Pictures folder for the camera to fill:
     * 'JPEG_', a yyyyMMdd_HHmmss stamp, '_', a random part from createTempFile, then '.jpg'.
     */
    @Throws(IOException::class)
    private fun createImageFile(needOrientationCorrection: Boolean): File? {
        imageFile = null
        val language = "en"
        val locale = Locale(language)
        // Locale.setDefault changes the default locale for the whole process to English.
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.locale = locale
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val createTempFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        imageFile = createTempFile
        imagePath = createTempFile.absolutePath
        return imageFile
    }

    /**
     * Loads crusher plots for the chosen eTP type and location, then opens the search dialog over
     * them.
     */
    private fun fetchCrusherStock() {

        var censusId = ""
        // Town mode sends the town id as the census id and 0 as the taluka. Village mode sends the
        // village id; with neither mode, the census id is empty.
        if (cardRadio!!.isChecked) {
            censusId = "" + townId
            talukaId = 0
        } else if (creditRadio!!.isChecked) {
            censusId = "" + villageId
        }


        val retrofit = ApiClient.createRetrofit(context, Util.masterUrl)
        val apiInterface = retrofit!!.create(ApiInterface::class.java)
        progressDialog.show()
        val call: Call<CrusherStockWraper>? = apiInterface.getPlotsByPlotTypeByDistrictTaluka(
            userId,
            defaultQty,
            "" + districtId,
            "" + talukaId,
            "" + materialId,
            censusId,
            plotId
        )
        Log.e(
            "11 userid",
            "" + userId + ", plottype " + defaultQty + ", dist " + districtId + ", taluka " + talukaId + ", material " + materialId + ", censusid " + censusId
        )
        // The call runs in the background, and Retrofit delivers its result on the main thread.
        call!!.enqueue(object : Callback<CrusherStockWraper> {
            override fun onResponse(
                call: Call<CrusherStockWraper>,
                response: retrofit2.Response<CrusherStockWraper>
            ) {
                if (response.body() != null) {
                    val crusherStockData: CrusherStockWraper = response.body()!!
                    // A body with status 200 replaces cityList and crusherNames together.
                    if (crusherStockData.getStatusCode() == 200) {
                        try {
                            val temp: List<CrusherStockData> =
                                crusherStockData.crusherStockData!!.filterNotNull()
                            // Every plot name is copied into crusherNames in cityList order,
                            // so index i in one matches index i in the other.
                            cityList.clear()
                            // crusherNames is cleared and refilled in place, so the dialog that
                            // setupCrusherSearch built over this same list object sees the new
                            // names.
                            crusherNames.clear()
                            cityList.addAll(temp)

                            for (i in cityList.indices) {
                                crusherNames.add(cityList.get(i).plotName.toString())
                            }
                            progressDialog.dismiss()
                            // reload shows the dialog, or a no-data toast if setupCrusherSearch
                            // has not run.
                            reload(this@Invoice)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            progressDialog.dismiss()
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.no_internet_connection)
                            )
                        }

                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        Util.showLongToastPadded(
                            applicationContext,
                            resources.getString(R.string.data_not_found)
                        )
                    }
                } else {
                    // A null body, which Retrofit gives for a non-2xx reply, only closes the
                    // dialog.
                    progressDialog.dismiss()
                    Log.e("Log", "Error:" + "   " + "has failed to execute")
                }
            }

            override fun onFailure(call: Call<CrusherStockWraper>, t: Throwable) {
                progressDialog.dismiss()
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.no_internet_connection)
                )
            }
        })
    }

    /**
     * When the tracker can locate, it copies Util's cached fix into latitude and longitude.
     * Otherwise it warns when the device has no GPS and, when GPS exists but is off, asks to turn
     * it on. It requests no permission itself.
     */
    private fun requestLocationPermission() {
        gpsTracker = GPSTracker(this)
        if (gpsTracker!!.canGetLocation()) {
            latitude = Util.lastLatitude
            longitude = Util.lastLongitude
        } else {
            if (!gpsTracker!!.hasGpsProvider(this)) {
                Util.showShortToastColored(this, resources.getString(R.string.no_gps))
            }
            val locationManager = this.getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (gpsTracker!!.hasGpsProvider(this)) {
                    gpsTracker!!.enableLocation(this, context)
                }
            }
        }
    }

    private fun onAlertDialogClick(dialog: DialogInterface, which: Int) {

    }

    /**
     * Great-circle distance in statute miles by the spherical law of cosines. Example: points one
     * degree of arc apart give 1 × 60 = 60 nautical miles, and × 1.1515 = 69.09 miles.
     */
    private fun calculateDistanceMiles(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Double {
        val theta = lon1 - lon2
        var dist = (Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2))
                + (Math.cos(toRadians(lat1))
                * Math.cos(toRadians(lat2))
                * Math.cos(toRadians(theta))))
        dist = Math.acos(dist)
        dist = toDegrees(dist)
        // in miles
        dist = dist * 60 * 1.1515
        return dist
    }

    private fun toRadians(degrees: Double): Double {
        return degrees * Math.PI / 180
    }

    /**
     * Downloads villages for the current district and taluka, stores them locally and reloads the
     * village spinner.
     */
    private fun fetchVillages() {

        try {
            progressDialog.show()
            val url = censusDetailsUrl
            var lsatUpdatedVillageDate: String = ""
            var lsatUpdatedTownDate: String = ""

            // Only the update date for the current mode is sent, and the other stays empty. The
            // date is whatever the findLatest query returns for the district and taluka, or empty
            // when there is no row.
            if (isTown == 0) {
                val query = database!!.findLatestVillageUpdateByTaluka(districtId, talukaId)
                if (query.count > 0) {
                    query.moveToFirst()
                    lsatUpdatedVillageDate = query.getString(0) ?: ""
                }
                query.close()
                if (lsatUpdatedVillageDate == null) {
                    lsatUpdatedVillageDate = ""
                }
            } else {
                val query = database!!.findLatestTawnUpdateByTaluka(districtId, talukaId)
                if (query.count > 0) {
                    query.moveToFirst()
                    lsatUpdatedTownDate = query.getString(0) ?: ""
                }
                query.close()
                if (lsatUpdatedTownDate == null) {
                    lsatUpdatedTownDate = ""
                }
            }
            val params: MutableMap<String, String> = HashMap()
            params["DistrictId"] = "" + districtId
            params["TalukaId"] = "" + talukaId
            params["IsTown"] = "" + isTown
            params["UserId"] = userId
            params["VillageUpdatedDate"] = lsatUpdatedVillageDate
            params["TownUpdatedDate"] = lsatUpdatedTownDate
            params["PlotId"] = plotId
            params["ReceiverPlotUpdatedDate"] =  ""
            Log.e("params is", "" + params)
            val stringRequest = object : StringRequest(Request.Method.POST, url,
                { response ->
                    progressDialog.dismiss()
                    var isInserted = 0
                    try {
                        Log.e("11 responce", "" + response)
                        val jsonObject = JSONObject(response)

                        // Each data1 item's Id, Name and UpdatedDate are stored as a village of
                        // the current district and taluka, whichever mode is active.
                        val jsonArray = jsonObject.getJSONArray("data1")
                        for (i in 0 until jsonArray.length()) {
                            val dataObject = jsonArray.getJSONObject(i)
                            val id = dataObject.getInt("Id")
                            val districtName = dataObject.getString("Name")
                            val updatedDate = dataObject.getString("UpdatedDate")
                            database!!.insertVillage(
                                districtName,
                                districtId,
                                talukaId,
                                id,
                                updatedDate
                            )
                            isInserted = 1
                        }

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // Any stored row triggers loadVillages, which reads the rows back. A failed
                    // parse or an empty list leaves the spinner as it was.
                    if (isInserted == 1) {
                        loadVillages()
                    } else if (isInserted == 3) {
                        villageNames.clear()
                        villageNames.add("--Select--")
                        val villageAdapter =
                            ArrayAdapter(this, android.R.layout.simple_spinner_item, villageNames)
                        villageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        searchableSpinner!!.setAdapter(villageAdapter)
                    }
                },
                { volleyError ->
                    progressDialog.dismiss()
                    // Only a 401 gets a dialog; other errors leave the spinner unchanged.
                    val response = volleyError.networkResponse
                    if (response != null) {
                        when (response.statusCode) {
                            401 ->
                                Util.showAlertDialog(this)
                            else -> {
                            }
                        }
                    }
                }) {
                override fun getParams(): MutableMap<String, String> {
                    return params
                }
            }
            // A 30 s timeout with one retry.
            stringRequest.retryPolicy =
                DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            val queue = sharedRequestQueue()
            queue.add(stringRequest)

        } catch (ex: Exception) {
            ex.printStackTrace()
            progressDialog.dismiss()
        }
    }

    /**
     * Scrolls to the view's bottom edge.
     */
    private fun scrollToBottom(view: VerticalScrollView) {
        view.scrollTo(0, view.bottom)
    }

    private fun onPermissionDialogClick(dialog: DialogInterface, which: Int) {

    }

    private fun onSettingsDialogClick(dialog: DialogInterface, which: Int) {

    }

    private fun onLocationDialogClick(dialog: DialogInterface, which: Int) {

    }

    /**
     * Starts the camera app to write a full-size photo into a new file; the request code tells
     * onActivityResult which slot the photo fills. With no camera app, or when the file can't be
     * created, nothing starts.
     */
    private fun launchCamera(id: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (ex: IOException) {
                // Error occurred while creating the File

            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // A FileProvider content URI lets the camera app write into this app's private
                // folder.
                val photoURI =
                    FileProvider.getUriForFile(this, "com.talnono.etp.private.fileprovider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, id)
            }
        }
    }

    /**
     * Hides the soft keyboard from the focused view; with no view focused, nothing happens.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Reads the launch extras as the callers pass them (FLAG, PlotID and Status "Online" or
     * "Offline"; with FLAG "From service" also FORMAT and the vehicle number parts), binds the
     * views, fills the spinners from the local masters and wires the handlers. The form then starts
     * in the state resetForm2 gives it for that status.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        // Posted so the status bar is styled once the window's decor view is attached.
        window.decorView.post { styleStatusBar(this) }

        binding = CreateInvoiceActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar shows only the up arrow, and pressing it finishes the activity.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { view -> onBackClick(this, view) }

        database = DataBase(this)
        // The busy dialog must exist before any network call is made.
        progressDialog = ProgressDialogs.createProgressDialog(this)
        // The screen must be started with extras; a missing bundle throws here.
        val extras = intent.extras!!
        flag = extras.getString("FLAG")
        status = extras.getString("Status", "")
        plotId = extras.getString("PlotID") ?: ""

        // initViews binds every view, so it must run before any line below touches one.
        initViews()

        userId = getSharedPreferences("USER_ID", MODE_PRIVATE).getString("user_id", "")!!
        appId = getSharedPreferences("Appid", MODE_PRIVATE).getString("appid", "")!!
        // barcodesetting decides the barcode length below; it is read once here.
        barcodeSetting = getSharedPreferences("SESSION", MODE_PRIVATE).getInt("barcodesetting", 0)
        // Ispaperless is later compared with 'true' and 'false' as text.
        paperlessFlag = getSharedPreferences("APPLICATION", MODE_PRIVATE).getString("Ispaperless", "")!!
        draftCount = getSharedPreferences("APPLICATION", MODE_PRIVATE).getInt("ReceiverFlagId", 0)
        // "1" asks for the front and side vehicle photos before the eTP is sent.
        approvalFlag = getSharedPreferences("BrassFlag", MODE_PRIVATE).getString("etpVehiclePhotoFlag", "0")!!

        // Barcode length follows the barcode setting; any other setting leaves it at 0.
        currentStep = when (barcodeSetting) {
            0 -> 14
            1 -> 15
            2 -> 16
            3 -> 12
            4 -> 13
            else -> currentStep
        }
        // The length filter stops typing past the barcode length, so the watcher's check fires
        // once per code.
        amountInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(currentStep))
        // A typed barcode goes the same way as a scanned one once it is complete.
        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (amountInput.text.toString().length == currentStep) {
                    hideKeyboard()
                    val code = amountInput.text.toString()
                    // Same refusal rule as a camera scan: brassFlag 2 allows a single barcode,
                    // flags above 2 allow none, and 0 or 1 pass. Example: with brassFlag 2 and one
                    // code listed, a second code is refused and cleared.
                    if (brassFlag > 1 && (brassFlag != 2 || selectedItems.size != 0)) {
                        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                        builder.setTitle(resources.getString(R.string.versionError))
                        builder.setMessage(resources.getString(R.string.eTpOfflineMessage))
                        builder.setCancelable(true)
                        builder.setPositiveButton("OK") { di, i -> cancelDialog(di, i) }
                        builder.create().show()
                        amountInput.setText("")
                    } else if (selectedItems.contains(code)) {
                        amountInput.setText("")
                        Util.showLongToastText(applicationContext, resources.getString(R.string.barcodeExistMessage))
                    } else if (ApplicationConstants.isNetworkAvailable(applicationContext)) {
                        // fetchBarcodeFlag asks the server about the code and adds it if accepted.
                        fetchBarcodeFlag(code)
                    } else {
                        ApplicationConstants.showNoInternetMessage(this@Invoice)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Materials of this plot, then the eTP types stored at login
        loadOwnerList()
        // loadTypeSpinner binds an adapter over materialNames, which loadOwnerList has just
        // filled.
        loadTypeSpinner()
        try {
            // Index 0 of both lists is a placeholder, so etpForItems and the spinner stay aligned
            // by position.
            val typeArray = JSONArray(getSharedPreferences("Data", MODE_PRIVATE).getString("eTPType", ""))
            etpForItems.clear()
            etpForList.clear()
            val placeholder = ModelEtpFor()
            etpForItems.add(placeholder)
            etpForList.add("--Select--")
            for (i in 0 until typeArray.length()) {
                val typeObject = typeArray.getJSONObject(i)
                // amount holds the type id, label the receiverFlag and balance the plotTypeId.
                val etpType = ModelEtpFor()
                etpType.amount = typeObject.getString("id")
                etpType.label = typeObject.getString("receiverFlag")
                etpType.balance = typeObject.getString("plotTypeId")
                etpForItems.add(etpType)
                etpForList.add(etpType.label)
            }
        } catch (e: Exception) {
            // A missing or malformed eTPType preference ends here, leaving only the placeholder.
            e.printStackTrace()
        }
        val etpForAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, etpForList)
        etpForAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        typeSpinner2.adapter = etpForAdapter
        // This activity's onItemSelected reads the chosen type from etpForItems at the same
        // position.
        typeSpinner2.onItemSelectedListener = this
        // loadStates also preselects a state, which loads its districts through onItemSelected.
        loadStates()

        // Most controls go to handlers that take this activity as a parameter; only addButton goes
        // through onClick.
        amountValueView!!.setOnClickListener { view -> togglePanel(this, view) }
        binding.fetchVehicle.setOnClickListener { view -> oldVehicleSelected(view) }
        submitButton.setOnClickListener { view -> onGenerateInvoiceClick(this, view) }
        addButton.setOnClickListener(this)
        buttonCancel.setOnClickListener { view -> onScrollDownClick(this, view) }
        cancelButton.setOnClickListener { view -> onSaveClick(this, view) }
        crusherNameView!!.setOnClickListener { view -> onSearchClick(this, view) }
        findViewById<View>(R.id.last_issue_label).setOnClickListener { view -> openInvoiceList(this, view) }
        cardRadio.setOnCheckedChangeListener { buttonView, isChecked -> onStateModeChecked(this, buttonView, isChecked) }
        creditRadio.setOnCheckedChangeListener { buttonView, isChecked -> onDistrictModeChecked(this, buttonView, isChecked) }
        // Each photo tile asks for location and camera permission and then opens the camera for
        // its own slot.
        binding.relativeLayout79.setOnClickListener { view -> requestLocationPermissions(this, view) }
        binding.relativeLayout80.setOnClickListener { view -> requestStoragePermissions(this, view) }
        // A tapped barcode is removed after the user confirms.
        itemListView.setOnItemClickListener { parent, view, position, id ->
            val builder = AlertDialog.Builder(this, R.style.RedAlertDialogTheme)
            builder.setTitle(getString(R.string.delete_title))
            builder.setMessage(getString(R.string.want_to_delete))
            builder.setPositiveButton(getString(R.string.yes), RemoveItemClickListener(this, position))
            builder.setNegativeButton(getString(R.string.skip)) { dialog, which -> doNothing(dialog, which) }
            builder.show()
        }

        // resetForm2 runs after every spinner has an adapter, because it selects their first
        // items.
        resetForm2()

        // Values passed in when the screen is opened from the vehicle registration service flow:
        // the number is filled in and the vehicle is fetched as the search button would.
        if (flag == "From service") {
            if (extras.getString("FORMAT") == "new") {
                newVehicleRadio.isChecked = true
                stateInput.setText(extras.getString("STATE"))
                districtInput.setText(extras.getString("DISTRICT"))
                editTextRemarks.setText(extras.getString("SERIES"))
                addressEditText.setText(extras.getString("NUMBER"))
            } else if (extras.getString("FORMAT") == "old") {
                oldVehicleRadio.isChecked = true
                oldStateInput.setText(extras.getString("STATE"))
                oldNumberInput.setText(extras.getString("NUMBER"))
            }
            // Offline, the registration is filled in but not looked up.
            if (status != "Offline") {
                oldVehicleSelected(binding.fetchVehicle)
            }
        }
    }

    /**
     * Binds every view, adds upper-case filters to the registration inputs and asks for camera
     * permission at start; the result arrives in onRequestPermissionsResult.
     */
    private fun initViews() {
        // WRITE_EXTERNAL_STORAGE is requested only through API 29; later versions ask for the
        // camera alone.
        if (Build.VERSION.SDK_INT <= 29) {
            ActivityCompat.requestPermissions(this,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), PERMISSION_REQUEST_CODE
            )
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
        }

        searchableSpinner = findViewById(R.id.searchable_spinner)
        typeSpinner = findViewById(R.id.type_spinner)
        stateSpinner = findViewById(R.id.spinnerTwo)
        districtSpinner = findViewById(R.id.sp_state)
        seriesSpinner = findViewById(R.id.series_spinner)
        numberSpinner = findViewById(R.id.sp_city)
        labelText = findViewById(R.id.label_text)
        crusherCodeView = findViewById(R.id.detail_text)
        crusherNameView = findViewById(R.id.destination_view)
        typeSpinner2 = findViewById(R.id.type_spinner2)
        totalLabel = findViewById(R.id.total_label)
        numberValueView = findViewById(R.id.tv_state)
        ownerMobileView = findViewById(R.id.label_status)
        driverValueView = findViewById(R.id.text_view_seven)
        remarksView = findViewById(R.id.remarks_view)
        descriptionView = findViewById(R.id.text_view_one)
        dateValueView = findViewById(R.id.label_amount)
        dateText = findViewById(R.id.date_text)
        headerLabel = findViewById(R.id.header_label)
        infoLabel = findViewById(R.id.info_label)
        balanceText = findViewById(R.id.balance_text)
        repeatLabel = findViewById(R.id.repeat_label)
        capacityView = findViewById(R.id.user_id)
        contentText = findViewById(R.id.content_text)
        rateLabel = findViewById(R.id.rate_label)
        extraLayout = findViewById(R.id.extra_layout)
        layoutOwner = findViewById(R.id.layout_owner)
        layoutLocation = findViewById(R.id.layout)
        balanceText!!.visibility = View.GONE
        repeatLabel!!.visibility = View.GONE
        ownerNameView = findViewById(R.id.owner_name_view)
        descriptionText = findViewById(R.id.label_boundary)
        loadingText = findViewById(R.id.loading_text)
        weightText = findViewById(R.id.weight_text)
        amountText = findViewById(R.id.label_place)
        amountLabel = findViewById(R.id.amount_label)
        amountValueView = findViewById(R.id.label_unit)
        stateInput = findViewById(R.id.state_input)
        addressEditText = findViewById(R.id.et_boundary)
        editTextRemarks = findViewById(R.id.et_consignee_no)
        districtInput = findViewById(R.id.et_place)
        oldStateInput = findViewById(R.id.et_remarks)
        oldNumberInput = findViewById(R.id.etxt_driver_name)
        driverInput = findViewById(R.id.driver_input)
        amountInput = findViewById(R.id.et_area)
        driverMobileInput = findViewById(R.id.et_address)
        addressInput = findViewById(R.id.km_edt)
        amountField = findViewById(R.id.vihile_wt)
        capacityField = findViewById(R.id.et_challan_no)
        dateInput = findViewById(R.id.date_input)
        cameraButton = findViewById(R.id.search_item)
        cameraButton!!.visibility = View.GONE
        addButton = findViewById(R.id.vihile_wt_rdo_question_btn)
        buttonPrevious = findViewById(R.id.btn_cancel)
        buttonCancel = findViewById(R.id.button_cancel)
        layoutRelativeMain = findViewById(R.id.map_layout)
        cancelButton = findViewById(R.id.verify_id)
        submitButton = findViewById(R.id.add_button)
        layoutAmount = findViewById(R.id.action_layout)
        brassLayout = findViewById(R.id.layout_amount2)
        chequeLayout = findViewById(R.id.button_layout)
        layoutDetails = findViewById(R.id.trip_layout)
        layoutTotal = findViewById(R.id.org_layout)
        consumerLayout = findViewById(R.id.dest_layout)
        bottomLayout = findViewById(R.id.carrier_layout)
        barcodeLayout = findViewById(R.id.scan_layout)
        layoutVehicle = findViewById(R.id.rate_layout)
        layoutFooter = findViewById(R.id.other_base)
        layoutSerial = findViewById(R.id.row_layout1)
        layoutNumber = findViewById(R.id.layout_number)
        gateLayout = findViewById(R.id.base)
        layoutA = findViewById(R.id.layout_a)
        addressLayout = findViewById(R.id.layout2)
        infoLayout = findViewById(R.id.info_layout)
        creditLayout = findViewById(R.id.row_layout2)
        layoutPlace = findViewById(com.google.android.libraries.places.R.id.content)
        dateLayout = findViewById(R.id.date_layout)
        detailsLayout = findViewById(R.id.remark_row)
        cameraLayout = findViewById(R.id.amount_row)
        bankLayout = findViewById(R.id.bank_layout)
        layoutAddress = findViewById(R.id.other_layout)
        layoutOwner2 = findViewById(R.id.challan_row)
        addItemLayout = findViewById(R.id.info_row)
        buttonContainer = findViewById(R.id.cart_layout)
        firstRowLayout = findViewById(R.id.layout_header)
        // firstRowLayout and layoutHeader both refer to the same R.id.layout_header view.
        layoutHeader = findViewById(R.id.layout_header)
        consumerLayout!!.visibility = View.GONE
        paymentGroup = findViewById(R.id.payment_group)
        typeRadioGroup = findViewById(R.id.rg_state)
        oldVehicleRadio = findViewById(R.id.own_radio)
        newVehicleRadio = findViewById(R.id.taluka_radio)
        discountSpinnerView = findViewById(R.id.vihile_wt_rdo2)
        itemListView = findViewById(R.id.item_list_view)
        cardView = findViewById(R.id.rl_recycler)
        descriptionText!!.visibility = View.GONE
        newVehicleRadio!!.isChecked = true
        layoutDetails!!.visibility = View.VISIBLE
        layoutTotal!!.visibility = View.GONE
        buttonCancel!!.visibility = View.INVISIBLE
        cancelButton!!.visibility = View.GONE
        cameraLayout!!.visibility = View.GONE
        cardRadio = findViewById(R.id.card_radio)
        creditRadio = findViewById(R.id.credit_radio)
        // The icon font lets amountValueView show a glyph as its text.
        val webFonts = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf")
        amountValueView!!.setTypeface(webFonts)
        searchableSpinner!!.setDialogTitle("Select Village")
        searchableSpinner!!.setDismissText(getResources().getString(R.string.ok))
        // Appends AllCaps to stateInput's existing filters, and editTextRemarks gets the same
        // array. Example: typing 'mh' shows 'MH'.
        val currentFilters = stateInput!!.getFilters()
        val editFilters = arrayOfNulls<InputFilter>(currentFilters.size + 1)
        System.arraycopy(currentFilters, 0, editFilters, 0, currentFilters.size)
        editFilters[currentFilters.size] = InputFilter.AllCaps()
        stateInput!!.setFilters(editFilters)
        editTextRemarks!!.filters = editFilters
        // oldStateInput keeps its own filters plus AllCaps.
        val emailFilters = oldStateInput!!.getFilters()
        val newemailFilters = arrayOfNulls<InputFilter>(emailFilters.size + 1)
        System.arraycopy(emailFilters, 0, newemailFilters, 0, emailFilters.size)
        newemailFilters[emailFilters.size] = InputFilter.AllCaps()
        oldStateInput!!.filters = newemailFilters

        // The photo tiles stay disabled until a vehicle is found.
        binding!!.relativeLayout79.isEnabled = false
        binding!!.relativeLayout80.isEnabled = false
    }

    /**
     * An optional leading '-' or whitespace, an optional 0, an optional 91, then a digit 6 to 9
     * and nine more digits. '9876543210', '09876543210' and '919876543210' match; '5876543210' and
     * '+919876543210' do not.
     */
    private fun isValidPhone(phone: String): Boolean {
        val ptn = "^([\\-\\s]?)?[0]?(91)?[6789]\\d{9}$"
        val pattern3 = Pattern.compile(ptn)
        val matcher = pattern3.matcher(phone)
        return matcher.matches()
    }

    private fun onFirstDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * Focuses the first registration field and opens the keyboard for it.
     */
    private fun focusStateInput(invoice: Invoice) {
        invoice.stateInput!!.requestFocusFromTouch()

        val imm =
            invoice.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(invoice.stateInput, 0)
    }

    /**
     * Builds the crusher search dialog over crusherNames, so a pick reports a position in that
     * list. The label shows the prompt until a crusher is chosen.
     */
    private fun setupCrusherSearch() {
        val title = resources.getString(R.string.search_crusher)
        searchDialog = SearchableDialogFragment(this, crusherNames, title) { position: Int, selectedItem: String ->
            onCrusherSelected(this, position, selectedItem)
        }
        crusherNameView!!.text = resources.getString(R.string.select_crusher)
    }

    private fun onSecondDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * position indexes cityList directly, because crusherNames was built from it in the same
     * order. The crusher's id becomes approvalStatus, which is sent as ReceiverPlotId; a missing
     * id or name throws and is only logged.
     */
    private fun onCrusherSelected(invoice: Invoice, position: Int, selectedItem: String) {
        try {
            invoice.approvalStatus = invoice.cityList[position].id!!
            invoice.crusherNameView!!.text = invoice.cityList[position].plotName
            invoice.crusherCodeView!!.text = invoice.cityList[position].ownerName
            invoice.customValue = invoice.cityList[position].plotName!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onThirdDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * Asks the server whether a barcode may be used for this plot and village, and adds it when
     * the returned flag fits the current brassFlag.
     */
    private fun fetchBarcodeFlag(barcode: String) {
        val apiClient = ApiClient.createRetrofit(context, Util.getRootUrl())!!
        val apiInterface = apiClient.create(ApiInterface::class.java)
        progressDialog.show()
        val call = apiInterface.getPlotBarcode(
            barcode,
            userId,
            plotId,
            villageId.toString() + ""
        )
        Log.e("11 str_barcode", barcode + " " + userId + " " + plotId + " " + villageId)
        call.enqueue(object : Callback<ModelBarcodeFlagWrapper> {
            override fun onFailure(call: Call<ModelBarcodeFlagWrapper>, t: Throwable) {
                progressDialog.dismiss()
                val error = t.message ?: t.toString()
                Log.e("11 log", error)
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.internetconnection)
                )
            }

            override fun onResponse(
                call: Call<ModelBarcodeFlagWrapper>, response: retrofit2.Response<ModelBarcodeFlagWrapper>
            ) {
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.internetconnection)
                    )
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                progressDialog.dismiss()
                if (response.body()!!.statusCode == 200) {
                    try {
                        val id = response.body()!!.responseData!!.brassFlag
                        val barcodeQuantity = response.body()!!.responseData!!.barcodeQuantity
                        val message = response.body()!!.responseData!!.msg
                        val barcodeBrassFlag =
                            response.body()!!.responseData!!.brassflag_Barcode
                        Log.e(
                            "11 id: ",
                            "$id Brassflag_Barcode: $barcodeBrassFlag BarcodeQuantity: $barcodeQuantity message: $message"
                        )
                        // brassFlag '0' in the reply means the code is refused, and msg says why.
                        if (id == "0") {
                            Util.showLongToastText(this@Invoice, message)
                        } else {
                            // 1 hides the brass layout, 2 shows it; once set, only flag 1 is accepted
                            if (getBrassFlag() == 0) {
                                setBrassFlag(barcodeBrassFlag)
                                if (barcodeBrassFlag == 1) {
                                    brassLayout!!.visibility = View.GONE
                                    addBarcodeToList(barcode)
                                } else if (barcodeBrassFlag == 2) {
                                    brassLayout!!.visibility = View.VISIBLE
                                    addBarcodeToList(barcode)
                                }
                            } else if (getBrassFlag() > 0) {
                                if (getBrassFlag() == 1 && barcodeBrassFlag != 1) {
                                    Util.showShortToastColored(
                                        this@Invoice,
                                        getString(R.string.barcodeupcastall)
                                    )
                                } else if (getBrassFlag() == 1 && barcodeBrassFlag == 1) {
                                    brassLayout!!.visibility = View.GONE
                                    addBarcodeToList(barcode)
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
                    // Any status other than 200 is treated as an invalid barcode.
                    progressDialog.dismiss()
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.invalide_barcode)
                    )
                }
            }
        })
    }

    private fun onFourthDialogClick(dialog: DialogInterface, which: Int) {}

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

    /**
     * Clears the scanned barcodes and returns to Dashboard with PlotID, clearing the activities
     * above it.
     */
    private fun onDashboardConfirm(invoice: Invoice, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val extras = invoice.intent.extras
        invoice.plotId = extras!!.getString("PlotID") ?: ""
        val bundle = Bundle()
        val intent = Intent(invoice, Dashboard::class.java)
        bundle.putString("PlotID", invoice.plotId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        invoice.selectedItems.clear()
        intent.putExtras(bundle)
        invoice.startActivity(intent)
        invoice.overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    private fun onSeventhDialogClick(dialog: DialogInterface, which: Int) {}

    private fun onEighthDialogClick(dialog: DialogInterface, which: Int) {}

    private fun onNinthDialogClick(dialog: DialogInterface, which: Int) {}

    private fun styleStatusBar(invoice: Invoice) {
        invoice.applyStatusBarStyle()
    }

    private fun onTenthDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * The toolbar up arrow closes this screen without the confirmation that onBackPressed asks
     * for.
     */
    private fun onBackClick(invoice: Invoice, view: View?) {
        invoice.finish()
    }

    private fun onEleventhDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * New-eTP button: resets everything, then scrolls the form down by a quarter of its height.
     */
    private fun onScrollDownClick(invoice: Invoice, view: View?) {
        invoice.resetForm2()
        val scrollView = invoice.findViewById<View>(R.id.vihile_wt_rdo_question_scroller) as VerticalScrollView
        scrollView.post { smoothScrollToQuarter(scrollView) }
    }

    private fun onTwelfthDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * Example: a 1200-pixel view scrolls to 300.
     */
    private fun smoothScrollToQuarter(view: VerticalScrollView) {
        val height = view.height
        view.smoothScrollTo(0, height / 4)
    }

    private fun onThirteenthDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * Front-photo tile: asks PermissionX for location and camera permission; once all are granted,
     * onLocationPermissionResult opens the camera with extraCode.
     */
    private fun requestLocationPermissions(invoice: Invoice, view: View?) {
        PermissionX.init(invoice)
            .permissions(*invoice.requiredPermissions)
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
     * Same handling as onVolleyError, but it dismisses the dialog only while it is showing.
     */
    private fun handleVolleyError(invoice: Invoice, error: VolleyError) {
        if (invoice.progressDialog != null && invoice.progressDialog.isShowing) {
            invoice.progressDialog.dismiss()
        }
        val response = error.networkResponse
        if (response != null) {
            val statusCode = response.statusCode
            if (statusCode == 401) {
                Util.showAlertDialog(invoice)
            }
        }
    }

    /**
     * Called for permissions that can no longer be requested; the dialog offers to open the app's
     * settings.
     */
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
                invoice.launchCamera(invoice.extraCode)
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

    /**
     * Side-photo tile: the same permissions, after which onStoragePermissionResult opens the
     * camera with invalidCodeLimit.
     */
    private fun requestStoragePermissions(invoice: Invoice, view: View?) {
        PermissionX.init(invoice)
            .permissions(*invoice.requiredPermissions)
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

    //endregion
    //region Methods
    // Looks up the entered registration number in the local database, fills the vehicle
    // details and enables the form; falls back to the server when the vehicle is not found
    // locally or is not yet approved.
    private fun oldVehicleSelected(view: View) {
        hideKeyboard()
        // Old owner and driver text is cleared first, so a failed lookup shows nothing stale.
        ownerNameView!!.text = ""
        ownerMobileView!!.text = ""
        driverInput!!.setText("")
        driverMobileInput!!.setText("")
        capacityView!!.text = ""
        if (oldVehicleRadio!!.isChecked) {
            state = ""
            district = ""
            series = ""
            number = ""
            oldState = oldStateInput!!.getText().toString()
            oldNumber = oldNumberInput!!.getText().toString()
            buyerName3 = (oldState + oldNumber)
            // The old format needs a three-character prefix and at least three characters after
            // it, such as 'ABC' and '123'.
            if (oldState!!.length == 3 && oldNumber!!.length >= 3) {
                val cursor = database!!.findVehicleByOldRegistration(oldState, oldNumber)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    // Vehicle row columns used here: 7 owner name, 8 capacity, 9 type name, 11
                    // server id, 13 owner mobile, 14 driver name and 15 driver mobile.
                    ownerName = cursor.getString(7)
                    vehicleServerId = cursor.getInt(11)
                    ownerMobile = cursor.getString(13)
                    driverName = cursor.getString(14)
                    driverMobile = cursor.getString(15)
                    capacity = cursor.getString(8)
                    challanNumber = cursor.getString(9)
                    // The type name in challanNumber finds the master row: column 0 is the type
                    // id, 2 the minimum and 3 the maximum.
                    val cursorQ = database!!.findVehicleMasterByType(challanNumber)
                    // If no master row matches, categoryType, minLimit and maxLimit keep whatever
                    // the previous lookup left in them.
                    if (cursorQ.count != 0) {
                        cursorQ.moveToFirst()
                        categoryType = cursorQ.getInt(0)
                        minLimit = cursorQ.getInt(2)
                        maxLimit = cursorQ.getInt(3)
                    }
                    cursorQ.close()
                    ownerNameView!!.text = (ownerName)
                    ownerMobileView!!.text = (ownerMobile)
                    driverInput!!.setText(driverName)
                    driverMobileInput!!.setText(driverMobile)
                    capacityView!!.text = (capacity)
                    // The capacity text is prepared, but the label is hidden right after.
                    amountLabel!!.text = (resources.getString(R.string.maxCapacityIs)
                            + " " + capacity + " " + resources.getString(R.string.metricTon))
                    amountLabel!!.visibility = View.GONE
                    cancelButton!!.visibility = View.GONE
                    crusherNameView!!.isEnabled = true
                    submitButton!!.isEnabled = true
                    binding!!.relativeLayout79.isEnabled = true
                    binding!!.relativeLayout80.isEnabled = true
                    amountInput!!.isEnabled = true
                    amountField!!.isEnabled = true
                    capacityField!!.isEnabled = true
                    dateInput!!.isEnabled = true
                    addressInput!!.isEnabled = true
                    cardRadio!!.isEnabled = true
                    creditRadio!!.isEnabled = true
                    stateSpinner!!.isEnabled = true
                    districtSpinner!!.isEnabled = true
                    seriesSpinner!!.isEnabled = true
                    numberSpinner!!.isEnabled = true
                    searchableSpinner!!.isEnabled = true
                    binding!!.spinner93.isEnabled = true
                    discountSpinnerView!!.isEnabled = true
                    addButton!!.isEnabled = true
                    buttonCancel!!.visibility = View.VISIBLE
                    typeSpinner!!.isEnabled = true
                    typeSpinner2!!.isEnabled = true
                    // When itemCount exceeds 1, the second type spinner is pinned to position 1 and
                    // locked, and approvalStatus becomes "0".
                    if (itemCount > 1) {
                        typeSpinner2!!.setSelection(1)
                        typeSpinner2!!.isEnabled = false
                        approvalStatus = "0"
                    } else {
                        typeSpinner2!!.isEnabled = true
                    }
                    // A vehicleServerId of 0 on the local record locks data entry and refreshes the
                    // vehicle from the server; offline, only a toast is shown and the form stays
                    // locked.
                    if (vehicleServerId == 0) {
                        submitButton!!.isEnabled = false
                        amountInput!!.isEnabled = false
                        amountField!!.isEnabled = false
                        capacityField!!.isEnabled = false
                        dateInput!!.isEnabled = false
                        addressInput!!.isEnabled = false
                        addButton!!.isEnabled = false
                        cardRadio!!.isEnabled = false
                        numberSpinner!!.isEnabled = false
                        creditRadio!!.isEnabled = false
                        stateSpinner!!.isEnabled = false
                        districtSpinner!!.isEnabled = false
                        seriesSpinner!!.isEnabled = false
                        binding!!.spinner93.isEnabled = false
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
                    // No local row: the vehicle is asked for from the server.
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
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.RegNumberError)
                )
            }
        } else if (newVehicleRadio!!.isChecked) {
            oldNumber = ""
            oldState = ""
            state = stateInput!!.getText().toString()
            district = districtInput!!.getText().toString()
            series = editTextRemarks!!.getText().toString()
            number = addressEditText!!.getText().toString()
            // buyerName3 is the whole number, so 'MH', '12', 'AB' and '1234' give 'MH12AB1234'.
            buyerName3 = (state + district + series + number)
            // The series part may be empty; state, district and number are required.
            if (state != "" && district != "" && number != "") {
                val cursor = database!!.findVehicleByRegistration(state, district, series, number)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    ownerName = cursor.getString(7)
                    vehicleServerId = cursor.getInt(11)
                    println(vehicleServerId)
                    ownerMobile = cursor.getString(13)
                    driverName = cursor.getString(14)
                    driverMobile = cursor.getString(15)
                    capacity = cursor.getString(8)
                    challanNumber = cursor.getString(9)
                    // As above, an unmatched type leaves categoryType, minLimit and maxLimit
                    // unchanged.
                    val cursorQ = database!!.findVehicleMasterByType(challanNumber)
                    if (cursorQ.count != 0) {
                        cursorQ.moveToFirst()
                        categoryType = cursorQ.getInt(0)
                        minLimit = cursorQ.getInt(2)
                        maxLimit = cursorQ.getInt(3)
                    }
                    cursorQ.close()
                    crusherNameView!!.isEnabled = true
                    ownerNameView!!.text = (ownerName)
                    ownerMobileView!!.text = (ownerMobile)
                    driverInput!!.setText(driverName)
                    driverMobileInput!!.setText(driverMobile)
                    capacityView!!.text = (capacity)
                    binding!!.relativeLayout79.isEnabled = true
                    binding!!.relativeLayout80.isEnabled = true
                    amountLabel!!.visibility = View.GONE
                    cancelButton!!.visibility = View.GONE
                    submitButton!!.isEnabled = true
                    amountInput!!.isEnabled = true
                    amountField!!.isEnabled = true
                    capacityField!!.isEnabled = true
                    dateInput!!.isEnabled = true
                    addressInput!!.isEnabled = true
                    cardRadio!!.isEnabled = true
                    creditRadio!!.isEnabled = true
                    stateSpinner!!.isEnabled = true
                    districtSpinner!!.isEnabled = true
                    seriesSpinner!!.isEnabled = true
                    numberSpinner!!.isEnabled = true
                    searchableSpinner!!.isEnabled = true
                    binding!!.spinner93.isEnabled = true
                    discountSpinnerView!!.isEnabled = true
                    typeSpinner!!.isEnabled = true
                    typeSpinner2!!.isEnabled = true
                    addButton!!.isEnabled = true
                    buttonCancel!!.visibility = View.VISIBLE
                    // Same rule as the old-vehicle branch: itemCount above 1 pins and locks the
                    // second type spinner.
                    if (itemCount > 1) {
                        typeSpinner2!!.setSelection(1)
                        typeSpinner2!!.isEnabled = false
                        approvalStatus = "0"
                    } else {
                        typeSpinner2!!.isEnabled = true
                    }
                    // Unlike the old-format branch, the spinners and radios stay enabled here
                    // while a 0 server id is refreshed.
                    if (vehicleServerId == 0) {
                        submitButton!!.isEnabled = false
                        amountInput!!.isEnabled = false
                        amountField!!.isEnabled = false
                        capacityField!!.isEnabled = false
                        dateInput!!.isEnabled = false
                        addressInput!!.isEnabled = false
                        addButton!!.isEnabled = false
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
                    oldState = ""
                    oldNumber = ""
                    // The old-format parts were cleared above, so getVehicle sends only the
                    // new-format number.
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
                Util.showLongToastResId(applicationContext, R.string.RegNumberError)
            }
        }
    }
    //endregion

    private fun applyStatusBarStyle() {
        // Sets the status bar colour and asks for dark status-bar icons: through the insets
        // controller on API 30 and above, or through the light-status-bar flag before that.
        this.getWindow().setStatusBarColor(
            this.getResources().getColor(
                R.color.abc_secondary_text_material_light, this.getTheme()
            )
        )


        // For API 30 (Android 11) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = this.getWindow().getInsetsController()
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                Log.w(
                    "InvoiceActivity",
                    "InsetsController is null. Skipping status bar appearance update."
                )
            }
        } else {  // Older versions use the light status bar UI flag
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
    }

    /**
     * Asks getNonReceivedEtp for the list tied to the given id, which the call sites fill with
     * approvalStatus, and shows it in a pop-up; type picks the pop-up's wording. A network failure
     * shows a server-error toast, and other statuses are only logged.
     */
    private fun loadPopUpData(mobile: String, type: Int) {
        val apiInterface = ApiClient.createRetrofit(this, Util.getRootUrl())!!.create(ApiInterface::class.java)
        val call = apiInterface.getNonReceivedEtp("0",mobile)
        val t = type
        call.enqueue(object : Callback<PopUpModelWrapper?> {
            override fun onFailure(call: Call<PopUpModelWrapper?>, throwable: Throwable) {
                Util.showLongToastPadded(this@Invoice.getApplicationContext(), this@Invoice.resources.getString(R.string.server_error))
            }

            override fun onResponse(call: Call<PopUpModelWrapper?>, response: retrofit2.Response<PopUpModelWrapper?>) {
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // statusCode is compared here as the text '200'.
                if (response.body()!!.statusCode == "200") {
                    try {
                        val list = ArrayList<Any?>()
                        list.clear()
                        list.addAll(response.body()!!.responseData)
                        showPopUpDialog(list, t)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                }
            }


        })
    }

    /**
     * Non-cancelable pop-up listing the items through AdapterPopUp; only its close label dismisses
     * it. Type 1 hides tv_et_wb and uses the eTP wording, and type 2 uses the wb wording.
     */
    private fun showPopUpDialog(list: MutableList<Any?>, i: Int) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.pop_up)
        dialog.setCancelable(false)

        val window = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow()!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        val tv_pop_up = dialog.findViewById<TextView>(R.id.title)
        val tv_et_wb = dialog.findViewById<TextView>(R.id.tv_et_wb)
        val tv_massage_pop_up = dialog.findViewById<TextView>(R.id.tv_massage_pop_up)
        val rv_list_pop_up = dialog.findViewById<RecyclerView>(R.id.rv_list_pop_up)
        val pop_up_close = dialog.findViewById<TextView>(R.id.pop_up_close)
        pop_up_close.setOnClickListener(View.OnClickListener { dismissDialog(dialog, it) })

        if (i == 1) {
            tv_et_wb.setVisibility(View.GONE)
            tv_pop_up.setText(this.getString(R.string.et_number_list))
            tv_massage_pop_up.setText(getString(R.string.msg_et_pop_up))
        } else if (i == 2) {
            tv_pop_up.setText(this.getString(R.string.wb_number_list))
            tv_massage_pop_up.setText(this.getString(R.string.msg_wb_pop_up))
        }
        rv_list_pop_up.setLayoutManager(LinearLayoutManager(this))
        val adapterPopUp = AdapterPopUp(list)
        rv_list_pop_up.setAdapter(adapterPopUp)

        dialog.show()
    }

    private fun showSearchDialog() {
        // searchDialog is lateinit. Calling show before it is assigned would throw
        // UninitializedPropertyAccessException, so a no-data toast is shown instead.
        if (this::searchDialog.isInitialized) {
            searchDialog.show(getSupportFragmentManager(), "SearchDialog")
        } else {
            Util.showLongToastText(getApplicationContext(), getString(R.string.no_data))
        }
    }

    /**
     * Plain information dialog; OK just closes it.
     */
    private fun showAlert(message: String?) {
        val builder = AlertDialog.Builder(
            this,
            R.style.MyAlertDialogTheme
        )
        builder.setTitle(getString(R.string.alert_label_title))
        builder.setMessage(message)
        builder.setPositiveButton(
            resources.getString(R.string.dialog_oK_button_text)
        ) { dialog: DialogInterface, which: Int ->
            onDialogPassive(dialog, which)
        }
        builder.show()
    }

    /**
     * Uploads both photo slots as separate multipart requests, each watermarked with the position
     * and time and then compressed. All callbacks share the counters; when successes plus failures
     * reach imageUploads.size, the busy dialog closes, and saveInvoice runs only if none failed.
     * Example: with one reply of 200 and one of 500, 1 + 1 = 2, so the server-error alert shows
     * and nothing is sent.
     */
    private fun uploadeTPPhoto() {
        val successCount = Ref.IntRef()
        successCount.element = 0
        val errorCount = Ref.IntRef()
        errorCount.element = 0

        Log.e("11 photo:   ", "inside")
        progressDialog.show()
        try {
            for (imageUpload in imageUploads) {

                Log.e("11 photo:   ", "inside loop")
                try {
                    val fileName = imageUpload.fileName
                    // Keeps the file name after the last '/': '/a/b/JPEG_x.jpg' gives
                    // 'JPEG_x.jpg'.
                    val actualFileName =
                        fileName!!.substring(fileName.lastIndexOf("/") + 1)
                    // file_ holds the compressed bytes; a decode or compress failure leaves it
                    // null.
                    var file_ = try {
                        val myBitmap = BitmapFactory.decodeFile(
                            imageUpload.fileName
                        )

                        // stamp the location and date onto the photo
                        val bitmap = Util.addWatermark(
                            applicationContext,
                            myBitmap, "Lat/Long - $latitude,${longitude}, Date - ${Util.getCurrentDateTime()}"
                        )

                        Util.compressBitmap(
                            bitmap,
                            applicationContext
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    val multipartBody: MultipartBody
                    val builder = MultipartBody.Builder()
                    builder.setType(MultipartBody.FORM)
                    builder.addFormDataPart(
                        "DirName",
                        "eTP_Vehicles"
                    )
                    // A null file_ makes the !! throw, and the part is then sent with an empty
                    // body under the same name.
                    try {
                        builder.addFormDataPart(
                            "files",
                            actualFileName,
                            file_!!.toRequestBody(
                                MultipartBody.FORM,
                                0,
                                file_.size
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        builder.addFormDataPart(
                            "files",
                            actualFileName, "".toRequestBody(
                                MultipartBody.FORM
                            )
                        )
                    }
                    multipartBody = builder.build()
                    val BASE_URL = Util.getBaseUrl()
                    val retrofit = ApiClient.createRetrofit(
                        this,
                        BASE_URL
                    )
                    val app = retrofit!!.create(ApiInterface::class.java)
                    val call = app.uploadPhoto(multipartBody)
                    // Retrofit delivers these callbacks on the main thread, so the shared counters
                    // change one at a time.
                    call!!.enqueue(
                        object : Callback<ModelPhotoResponce> {
                            // Only a successful HTTP status counts as a success here; other
                            // statuses count as errors. Transport errors reach onFailure.
                            override fun onResponse(
                                call: Call<ModelPhotoResponce>,
                                response: retrofit2.Response<ModelPhotoResponce>
                            ) {
                                if (response.isSuccessful) successCount.element++ else errorCount.element++
                                if (successCount.element + errorCount.element == imageUploads.size) {
                                    progressDialog.dismiss()
                                    if (errorCount.element == 0) saveInvoice() else showAlert(getString(R.string.server_error))
                                }
                            }

                            override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                                errorCount.element++
                                t.printStackTrace()
                                if (successCount.element + errorCount.element == imageUploads.size) {
                                    progressDialog.dismiss()
                                    showAlert(t.message)
                                }
                            }
                        }
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    progressDialog.dismiss()
                }
            }
        } catch (exception: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog.dismiss()
        }
    }

    /**
     * Asks GetVehicleInfo for the typed registration; handleVehicleResponse stores and shows the
     * result.
     */
    private fun getVehicle() {
        try {
            progressDialog.show()
           val mRequestURL = getVehicleInfoUrl
            val params = HashMap<String, String>()
            params["state"] = state
            params["district"] = district
            params["series"] = series
            // The old format sends an empty number and its own two parts; oldVehicleSelected has
            // already emptied the new-format parts in that case.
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
                    handleVehicleResponse(
                        response
                    )
                },
                Response.ErrorListener { error: VolleyError ->
                    onVolleyError(this@Invoice, error)
                }
            ) {
                override fun getParams(): Map<String, String> = params
            }
            // A 30 s timeout with one retry.
            mStringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    30000,
                    1,
                    1f
                )
            )
            // Each call uses the shared request queue.
            val requestQueue = sharedRequestQueue()
            requestQueue.add(mStringRequest)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Stores the vehicle returned by GetVehicleInfo locally and unlocks the form, or shows why the
     * vehicle can't be used.
     */
    private fun handleVehicleResponse(result: String?) {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        // 0 = error, 1 = vehicle found, 2 = blocked, 3 = not found, 4/5 = other invalid message
        var status = 0
        try {
            Log.e("11 responce", "" + result)
            val xmlTok = JSONObject(result)
            val array = xmlTok.getJSONArray("data1")
            val total = array.getJSONObject(0)
            // More than one key means a vehicle record; the key names differ between the new and
            // the old format.
            if (total.length() > 1) {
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
                    address = try {
                        total.getString("address")
                    } catch (e: Exception) {
                        ""
                    }
                    // VehicleTypeId must be numeric, or the whole reply becomes status 0.
                    categoryType = vehicleType.toInt()
                    vehicleServerId = id.toInt()
                    // Master row by type id: column 1 is the type name, 2 the minimum and 3 the
                    // maximum. No row keeps the earlier limits.
                    val vehType = database!!.findVehicleMasterById(categoryType)
                    if (vehType.count != 0) {
                        vehType.moveToFirst()
                        challanNumber = vehType.getString(1)
                        minLimit = vehType.getInt(2)
                        maxLimit = vehType.getInt(3)
                    }
                    vehType.close()

                    // Server nulls arrive as the text 'null' and are blanked, with capacity
                    // becoming '0'; 'anyType{}' is blanked too.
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

                    // Only a positive id is stored. A new row is inserted as 'not synced', or the
                    // existing row's owner and driver details are updated, and the server id is
                    // written either way.
                    if (vehicleServerId > 0) {

                        // by-vehicle
                        val cursorVehicle = database!!.findVehicleByRegistrationRaw(state, district, series, number)

                        if (cursorVehicle.count == 0) {
                            database!!.insertVehicleDetail(state, district, series, number, oldState, oldNumber, ownerName, capacity, challanNumber, "new", vehicleServerId,
                                    "not synced", ownerMobile, driverName, driverMobile, censusType, lastDriverNo, address, "$isBlock", permissionFilter, extraValue1.toString() + "", extraValue2.toString() + "")
                        } else {
                            database!!.updateVehicleDriverDetails(state, district, series, number, ownerName, capacity, challanNumber, censusType, lastDriverNo, ownerMobile, driverName, driverMobile, address)
                        }
                        cursorVehicle.close()

                        database!!.updateVehicleServerIdByRegistration(state, district, series, number, vehicleServerId)
                        1
                    } else {
                        // For the new format, an id of 0 or less gives status 0; the old format
                        // below reports 1 either way.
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
                    // The old format also carries licenseNo and permitNo, stored as censusType and
                    // lastDriverNo.
                    censusType = total.getString("licenseNo")
                    lastDriverNo = total.getString("permitNo")
                    address = try {
                        total.getString("address")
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

                    // The new-format parts are cleared before storing, so the row is keyed by the
                    // old state and number.
                    vehicleServerId = id.toInt()
                    state = ""
                    series = ""
                    number = ""

                    if (vehicleServerId > 0) {
                        val cursorVehicleOld = database!!.findVehicleByOldRegistrationRaw(oldState, oldNumber)
                        if (cursorVehicleOld.count == 0) {
                            database!!.insertVehicleDetail(state, district, series, number, oldState, oldNumber, ownerName, capacity, challanNumber, "old", vehicleServerId,
                                    "not synced", ownerMobile, driverName, driverMobile, censusType, lastDriverNo, address, "$isBlock", permissionFilter, extraValue1.toString() + "", extraValue2.toString() + "")
                        } else {
                            database!!.updateVehicleOwnerByOldRegistration(oldState, oldNumber, ownerName, capacity, challanNumber, censusType, lastDriverNo, ownerMobile, driverName, driverMobile, address)
                        }
                        cursorVehicleOld.close()
                        database!!.updateVehicleServerId(oldState, oldNumber, vehicleServerId)
                    }

                    1
                } else {
                    0
                }
                // data2 is optional; when it is absent, the throw is only logged.
                try {
                    val array2 = xmlTok.getJSONArray("data2")
                    for (i in 0 until array2.length()) {
                        val data22 = array2.getJSONObject(i)
                        val state2 = data22.getString("DocTypeId")
                        val district2 = data22.getString("DocPath")
                        // DocTypeId 9, 8 and 7 set the number, side and front photo paths on the
                        // row with server Id vehicleServerId. Other ids are ignored.
                        if (state2.equals("9", ignoreCase = true)) {
                            database!!.updateVehicleNumberPhoto("" + vehicleServerId, "", district2)
                        } else if (state2.equals("8", ignoreCase = true)) {
                            database!!.updateVehicleSidePhoto("" + vehicleServerId, "", district2)
                        } else if (state2.equals("7", ignoreCase = true)) {
                            database!!.updateVehicleFrontPhoto("" + vehicleServerId, "", district2)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (total.length() == 1) {
                // Matching is on text. Exactly 'Vehicle Not Found.' gives 3, and text containing
                // 'Vehicle is blocked.' gives 2. 'Vehicle is blocked or unverified.' has no period
                // right after 'blocked', so it gives 4, and anything else gives 5.
                serverMessage = total.getString("invalidMessage")
                status = if (serverMessage == "Vehicle Not Found.") {
                    3
                } else if (serverMessage!!.contains("Vehicle is blocked.")) {
                    2
                } else if (serverMessage!!.contains("Vehicle is blocked or unverified.")) {
                    4
                } else {
                    5
                }
            } else {
                status = 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            status = 0
        }
        when (status) {
            // Found: the details are shown and data entry is unlocked, as for a local match.
            1 -> {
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

                if (itemCount > 1) {
                    typeSpinner2!!.setSelection(1)
                    typeSpinner2!!.isEnabled = false
                    approvalStatus = "0"
                } else {
                    typeSpinner2!!.isEnabled = true
                }
            }

            2 -> {
                // Blocked: after OK, the new-eTP button shows and the registration button hides.
                val builder1 = AlertDialog.Builder(this@Invoice, R.style.DialogTheme)
                builder1.setTitle(resources.getString(R.string.information))
                builder1.setMessage(resources.getString(R.string.vehicle_blocked))
                builder1.setPositiveButton(resources.getString(R.string.ok)) { di, which ->
                    showPanelHideOther(this@Invoice, di, which)
                }
                builder1.show()
            }

            3 -> {
                // Not found: the user can register the vehicle manually, or cancel and keep entry
                // locked.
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
                // Statuses 4 and 5 show the server's own message text, held in serverMessage.
                val builder = AlertDialog.Builder(this@Invoice, R.style.DialogTheme)
                builder.setTitle(resources.getString(R.string.information))
                builder.setMessage(serverMessage)
                builder.setPositiveButton(resources.getString(R.string.ok)) { di, which ->
                    showPanel(this@Invoice, di, which)
                }
                builder.show()
            }

            else -> {
                // Status 0: the reply could not be read.
                Util.showLongToastText(applicationContext, resources.getString(R.string.network_not_connect))
            }
        }
    }

    /**
     * Asks for one permission when it is not granted; both rationale branches make the same
     * request. When it is already granted, a toast says so.
     */
    private fun requestPermission(permission: String, permissionId: Int) {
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

    /**
     * Adds an accepted barcode at the top of the list, rebuilds the list adapter, clears the entry
     * field and shows the list with its title.
     */
    private fun addBarcodeToList(barcode: String) {

        try{
            (findViewById<View?>(R.id.title) as TextView).setText(resources.getString(R.string.select_owner))
            itemListView!!.setVisibility(View.VISIBLE)
            cardView!!.setVisibility(View.VISIBLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        selectedItems!!.add(0, barcode)
        itemListView!!.setAdapter(adapter())
        amountInput!!.setText("")
        cameraButton!!.setVisibility(View.VISIBLE)
    }

    /**
     * Fills dataItems and stateSpinner with the sorted districts of state id 1.
     */
    private fun loadStateSpinner() {
        dataItems.clear()
        dataItems.add("--Select--")
        val cursor = database!!.findDistrictsByStateId(1)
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

    /**
     * Same as loadStateSpinner for the given state id. The mode handlers pass itemCount, the state
     * chosen in numberSpinner.
     */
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

    /**
     * Binds the material spinner over materialNames and selects the first entry, the placeholder.
     */
    private fun loadTypeSpinner() {

        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, materialNames)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        typeSpinner!!.setAdapter(dataAdapter)
        typeSpinner!!.setOnItemSelectedListener(this)
        try{
            typeSpinner!!.setSelection(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun toDegrees(v: Double): Double {
        return v * 180 / Math.PI;
    }

    /**
     * Fills materialNames with this plot's materials from column 1 of each distinct row. When
     * there are none, a dialog explains and its OK returns to Dashboard.
     */
    private fun loadOwnerList() {
        val cursor = database!!.findDistinctMaterialsByPlotId(
                plotId)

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
     * Local save for the paperless path, reached from validateAndConfirm's OK. It does the same
     * lookups as saveInvoiceRecord, but the counter goes into prefixValue and the row is stored
     * with an empty barcode list.
     */
    private fun saveInvoice(invoice: Invoice, di: DialogInterface, i: Int) {
        var query = database!!.findOwnerByPlotIdQuery(invoice.plotId)
        if (query.count != 0) {
            query.moveToFirst()
            invoice.ownerId = query.getInt(0)
            invoice.invoiceDate = query.getString(2)
        }
        query.close()
        invoice.preferences = invoice.getSharedPreferences("INCREMENTAL", MODE_PRIVATE)
        invoice.prefixValue = invoice.preferences!!.getString("variable", "") ?: ""
        invoice.dataKey = invoice.userId + invoice.prefixValue
        val intent1 = invoice.intent
        val bundle3 = intent1.extras
        invoice.plotId = bundle3!!.getString("PlotID") ?: ""
        try {
            query = database!!.findDistrictByExactName(invoice.cursorKey)
            if (query.count > 0) {
                query.moveToFirst()
                invoice.districtId = query.getInt(2)
            }
            query.close()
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
                // This path looks up the taluka with findTalukaByNameAndDistrictId; the barcode
                // paths use findTalukaByNameAndDistrict.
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
        database!!.insertInvoice(0, invoice.ownerId, invoice.vehicleServerId, "invoice date", "invoice time", "validity_date", "0", invoice.plotId, "",
                "validity_time", "", invoice.cursorKey, invoice.licenseNo, invoice.areaValue, invoice.companyCode, invoice.bankBranch, invoice.createdBy)
        invoice.layoutPlace!!.visibility = View.GONE
        if (Util.isNetworkAvailable(invoice.context)) {
            if (invoice.approvalFlag == "1") {
                invoice.uploadeTPPhoto()
            } else {
                invoice.saveInvoice()
            }
        } else {
            Util.showLongToastPadded(invoice.applicationContext, invoice.resources.getString(R.string.internet_not_available))
        }
    }

    /**
     * Checks the paperless quantity and consumer fields, then asks for confirmation; OK goes to
     * the saveInvoice overload that takes a dialog.
     */
    private fun validateAndConfirm() {
        // The 8–10 range is inclusive. For a quantity of 9, the first press only shows a warning;
        // its OK sets quantityWarningAcknowledged to 1, so the next press goes on to the checks below.
        if (quantity in 8.0..10.0 && quantityWarningAcknowledged == 0) {
            val alertDialogBuilder = AlertDialog.Builder(this@Invoice, R.style.AlertDialogTheme)
            alertDialogBuilder.setTitle("")
            alertDialogBuilder.setMessage(getString(R.string.confirm_quantity_message))
            alertDialogBuilder.setPositiveButton(resources.getString(R.string.ok)) { p1, p2 -> acknowledgeQuantityWarning(this, p1, p2) }
            alertDialogBuilder.show()
        } else if (quantity > 0.0 && quantity < 11.0) {
            if (categoryType == 1 && enteredQuantity > maxLimit) {
                Util.showLongToastText(applicationContext, resources.getString(R.string.max_quantity_allowed) + " " + maxLimit + " " + resources.getString(R.string.max_quantity_brass))
                return
            }
            if (categoryType == 2 && enteredQuantity > maxLimit) {
                Util.showLongToastText(applicationContext, resources.getString(R.string.max_quantity_allowed) + " " + maxLimit + " " + resources.getString(R.string.max_quantity_brass))
                return
            }
            if (categoryType == 3 && enteredQuantity > maxLimit) {
                Util.showLongToastText(applicationContext, resources.getString(R.string.max_quantity_allowed) + " " + maxLimit + " " + resources.getString(R.string.max_quantity_brass))
                return
            }
            if (categoryType == 4 && enteredQuantity > maxLimit) {
                Util.showLongToastText(applicationContext, resources.getString(R.string.max_quantity_allowed) + " " + maxLimit + " " + resources.getString(R.string.max_quantity_brass))
                return
            }
            if (categoryType == 1 && quantity < minLimit) {
                Util.showLongToastText(applicationContext, getString(R.string.min_quantity_allowed) + " " + minLimit + " " + getString(R.string.min_quantity_brass))
                return
            }
            if (categoryType == 2 && quantity < minLimit) {
                Util.showLongToastText(applicationContext, getString(R.string.min_quantity_allowed) + " " + minLimit + " " + getString(R.string.min_quantity_brass))
                return
            }
            if (categoryType == 3 && quantity < minLimit) {
                Util.showLongToastText(applicationContext, getString(R.string.min_quantity_allowed) + " " + minLimit + " " + getString(R.string.min_quantity_brass))
                return
            }
            if (categoryType == 4 && quantity < minLimit) {
                Util.showLongToastText(applicationContext, getString(R.string.min_quantity_allowed) + " " + minLimit + " " + getString(R.string.min_quantity_brass))
                return
            }
            // && binds tighter than ||, so this reads (name given and mobile under 10) or (mobile
            // given and under 10). Example: name 'A' with no mobile is rejected, no name and no
            // mobile passes, and mobile '98765' is rejected either way.
            if (consumerName.length > 0 && bankName.length < 10 || bankName.length > 0 && bankName.length < 10) {
                Util.showLongToastText(applicationContext, getString(R.string.enter_valid_consumer_number_warning))
                capacityField!!.requestFocus()
                return
            }
            // A 10-character mobile needs a consumer name.
            if (bankName.length == 10 && consumerName.length <= 0) {
                Util.showLongToastText(applicationContext, getString(R.string.enter_consumer_name_warning))
                dateInput!!.requestFocus()
                return
            }
            val alertDialogBuilder = AlertDialog.Builder(this@Invoice, R.style.AlertDialogTheme)
            alertDialogBuilder.setTitle(resources.getString(R.string.confirmation))
            // The message names the vehicle, the quantity, the state, and then the town, or the
            // district, taluka and village, or the labour name for the third option.
            if (cardRadio!!.isChecked) {
                alertDialogBuilder.setMessage(resources.getString(R.string.mesg_buyer_name) + buyerName3 + " " + resources.getString(R.string.quantity1) + " "
                        + quantity + resources.getString(R.string.label_card_no) + " " + buyerGstin + " " + resources.getString(R.string.label_state) + " "
                        + cursorKey + resources.getString(R.string.select_berth_berth) + " " + areaValue + " " + resources.getString(R.string.generate_invoice))
            } else if (creditRadio!!.isChecked) {
                alertDialogBuilder.setMessage(resources.getString(R.string.mesg_buyer_name) + buyerName3 + " " + resources.getString(R.string.quantity1) + " "
                        + quantity + resources.getString(R.string.label_card_no) + " " + buyerGstin + " " + resources.getString(R.string.label_state) + " "
                        + cursorKey + resources.getString(R.string.label_district) + " " + licenseNo + ", " + resources.getString(R.string.select_plot_plot) + " "
                        + bankBranch + " " + resources.getString(R.string.generate_invoice))
            } else if (discountSpinnerView!!.isChecked) {
                alertDialogBuilder.setMessage(resources.getString(R.string.mesg_buyer_name) + buyerName3 + " " + resources.getString(R.string.quantity1) + " "
                        + quantity + " " + resources.getString(R.string.label_labour_name) + " " + labourName + " " + resources.getString(R.string.generate_invoice))
            }
            alertDialogBuilder.setPositiveButton(resources.getString(R.string.ok)) { p1, p2 -> saveInvoice(this, p1, p2) }
            alertDialogBuilder.setNegativeButton(resources.getString(R.string.cancel)) { p1, p2 -> doNothing(p1, p2) }
            alertDialogBuilder.show()
        } else {
            Util.showLongToastText(applicationContext, getString(R.string.enter_quantity_warning))
            amountField!!.requestFocus()
        }
    }

    /**
     * Returns to Dashboard with PlotID after the no-material dialog, clearing the barcode list
     * first.
     */
    private fun returnToDashboard(invoice: Invoice, di: DialogInterface, i: Int) {
        val extras = invoice.intent.extras
        invoice.plotId = extras!!.getString("PlotID") ?: ""
        val bundle = Bundle()
        val intent = Intent(invoice, Dashboard::class.java)
        bundle.putString("PlotID", invoice.plotId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        invoice.selectedItems!!.clear()
        intent.putExtras(bundle)
        invoice.startActivity(intent)
        invoice.overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    /**
     * Loads villages for districtId and talukaId from the database. An empty result downloads them
     * when online or explains that internet is needed. Duplicates are skipped, the list is sorted,
     * and this activity listens for the pick.
     */
    private fun loadVillages() {
        villageNames!!.clear()
        val query = database!!.findVillagesByDistrictAndTaluka(districtId, talukaId)
        if (query.count == 0) {
            if (Util.isNetworkAvailable(context)) {
                fetchVillages()
            } else {
                val alertDialogBuilder = AlertDialog.Builder(this@Invoice, R.style.AlertDialogTheme)
                alertDialogBuilder.setMessage(resources.getString(R.string.villages_need_internet))
                alertDialogBuilder.setPositiveButton(resources.getString(R.string.ok)) { p1, p2 -> onDialogNoAction(p1, p2) }
                alertDialogBuilder.show()
            }
        } else {
            villageNames!!.add("--Select--")
            while (query.moveToNext()) {
                val village = query.getString(1)
                if (!villageNames!!.contains(village)) {
                    villageNames!!.add(village)
                }
            }
            Collections.sort(villageNames, String.CASE_INSENSITIVE_ORDER)
            val villageAdapter = ArrayAdapter(this@Invoice, android.R.layout.simple_spinner_item, villageNames)
            villageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            searchableSpinner!!.adapter = villageAdapter
            searchableSpinner!!.onItemSelectedListener = this@Invoice
        }
        query.close()
    }

    /**
     * Fills numberSpinner with every state, placeholder first, and selects 'Maharashtra'; that
     * selection reaches onItemSelected and loads the state's districts.
     */
    private fun loadStates() {
        stateNames!!.clear()
        stateNames!!.add("--Select--")
        val query = database!!.findAllStates()
        if (query.count > 0) {
            while (query.moveToNext()) {
                val state = query.getString(1)
                stateNames!!.add(state)
            }
        }
        query.close()
        val stateAdapter = ArrayAdapter(this@Invoice, android.R.layout.simple_spinner_item, stateNames as List<String>)
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        numberSpinner!!.adapter = stateAdapter
        numberSpinner!!.onItemSelectedListener = this@Invoice
        numberSpinner!!.setSelection(stateNames!!.indexOf("Maharashtra"))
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

    /**
     * Backing list of the barcode adapter; it is the same object as selectedItems.
     */
    fun getScannedBarcodes(): ArrayList<String> {
        return selectedItems
    }

    fun getSelectedItems(): ArrayList<String> {
        return talukaList
    }

    fun getAmountInput(): EditText {
        return amountInput

    }

    fun getProductList(): ArrayList<String> {
        return codeList
    }

    fun getImageList(): ArrayList<ModelImageUpload> {
        return imageUploads

    }

    /**
     * Called by fetchBarcodeFlag once per eTP, from the first accepted barcode; resetForm2 puts
     * brassFlag back to 0.
     */
    fun setBrassFlag(i: Int) {
        brassFlag = i
    }

    fun getBrassFlag(): Int {
        return brassFlag
    }

    fun getContext(): Context? {
        return context
    }

    fun getPreviewButton(): Button? {
        return buttonPrevious

    }

    fun getSummaryCard(): CardView {
        return cardView
    }

    fun getItemListView(): NonScrollListView {
        return itemListView
    }

    fun getClearImageButton(): ImageButton? {
        return cameraButton

    }

    /**
     * alertDialog is lateinit, so this throws until showFakeLocationDialog has run.
     */
    fun getAlertDialog(): Dialog {
        return alertDialog
    }

    fun getListIndex(): Int {
        return listIndex
    }

    /**
     * Freezes the whole form after a successful reply: every input, spinner and radio is disabled,
     * and the new-eTP button is shown as the way on.
     */
    fun lockFields() {
        typeSpinner2.setEnabled(false)
        rateLabel.setEnabled(false)
        stateSpinner.setEnabled(false)
        districtSpinner.setEnabled(false)
        seriesSpinner.setEnabled(false)
        numberSpinner.setEnabled(false)
        searchableSpinner.setEnabled(false)
        binding.spinner93.setEnabled(false)
        cardRadio.setEnabled(false)
        creditRadio.setEnabled(false)
        discountSpinnerView.setEnabled(false)
        cameraButton.visibility = View.INVISIBLE
        typeSpinner.setEnabled(false)
        paymentGroup.setEnabled(false)
        oldVehicleRadio.setEnabled(false)
        newVehicleRadio.setEnabled(false)
        cancelButton.setEnabled(false)
        stateInput.setEnabled(false)
        districtInput.setEnabled(false)
        editTextRemarks.setEnabled(false)
        addressEditText.setEnabled(false)
        oldStateInput.setEnabled(false)
        oldNumberInput.setEnabled(false)
        addButton.setEnabled(false)
        amountInput.setEnabled(false)
        itemListView.setEnabled(false)
        amountInput.setEnabled(false)
        amountField.setEnabled(false)
        capacityField.setEnabled(false)
        dateInput.setEnabled(false)
        addressInput.setEnabled(false)
        driverMobileInput.setEnabled(false)
        buttonCancel.visibility = View.VISIBLE
        buttonPrevious.setEnabled(false)
        submitButton.setEnabled(false)

        // When Online, the reply panel and its action row are made visible as well.
        if (status == "Online") {
            layoutDetails.visibility = View.VISIBLE
            buttonContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Starts a fresh eTP. It clears the registration, barcodes, photos, consumer and driver
     * fields, the reply panel and brassFlag, and locks the eTP type spinner until a vehicle is
     * loaded. onCreate and the new-eTP button call it.
     */
    protected fun resetForm2() {

        val modelImageUpload = ModelImageUpload()
        imageUploads.clear()
        imageUploads.add(modelImageUpload) // Add new instance
        imageUploads.add(modelImageUpload)
        binding.imageView24.visibility = View.VISIBLE
        binding.imageView25.visibility = View.VISIBLE
        binding.imageView20.visibility = View.GONE
        binding.imageView21.visibility = View.GONE
        // The photo tiles are enabled here, unlike in resetForm.
        binding.relativeLayout79.isEnabled = true
        binding.relativeLayout80.isEnabled = true
        brassFlag = 0
        chequeLayout.visibility = View.GONE
        typeSpinner.setEnabled(false)
        layoutDetails.visibility = View.GONE
        buttonContainer.visibility = View.GONE
        paymentGroup.setEnabled(true)
        oldVehicleRadio.setEnabled(true)  // Enable the old vehicle RadioButton
        newVehicleRadio.setEnabled(true)  // Enable the new vehicle RadioButton
        // The eTP type goes back to the placeholder and approvalStatus to '0', so a crusher must
        // be chosen again.
        typeSpinner2.setSelection(0)
        approvalStatus = "0"
        typeSpinner2.setEnabled(false)

        stateInput.setText("")
        districtInput.setText("")
        editTextRemarks.setText("")

        addressEditText.setText("")
        oldStateInput.setText("")
        oldNumberInput.setText("")

        cancelButton.isEnabled = true

        stateInput.isEnabled = true
        districtInput.isEnabled = true
        editTextRemarks.isEnabled = true
        addressEditText.isEnabled = true
        oldStateInput.isEnabled = true
        oldNumberInput.isEnabled = true
        addButton.isEnabled = true
        amountInput.setText("")
        amountInput.isEnabled = true
        itemListView.isEnabled = true
        selectedItems.clear()
        itemListView.adapter = adapter()
        amountField.isEnabled = true
        capacityField.isEnabled = true
        dateInput.isEnabled = true
        addressInput.isEnabled = true
        itemListView.visibility = View.GONE
        cardView.visibility = View.GONE
        descriptionText.visibility = View.GONE
        balanceText.visibility = View.GONE
        repeatLabel.visibility = View.GONE
        buttonPrevious.visibility = View.GONE
        buttonPrevious.setEnabled(true)
        capacityField.setText("")
        dateInput.setText("")
        addressInput.setText("")
        ownerMobileView.setText("")
        driverInput.setText("")
        driverMobileInput.setText("")
        ownerNameView.setText("")
        capacityView.setText("")
        descriptionText.setText("")
        weightText.setText("")
        amountText.setText("")
        vehicleServerId = 0
        columnCount = 0

        amountField.setText("")
        driverMobileInput.setEnabled(true)
        quantityWarningAcknowledged = 0
        loadingText.clearAnimation()
        loadingText.text = ""
        layoutOwner2.visibility = View.GONE
        loadingText.visibility = View.GONE
        submitButton.setEnabled(false)

        (findViewById<View>(com.google.android.libraries.places.R.id.title) as TextView).text = ""

        // Focus is posted so it lands after the fields are re-enabled and laid out.
        amountInput.post {
            focusStateInput(
                this
            )
        }

        // Device location ko initialize karke GPS enable karein agar zarurat ho
        gpsTracker = GPSTracker(this)
        if (!gpsTracker.getCanGetLocation()) {
            if (!gpsTracker.hasGpsProvider(this)) {
                Util.showLongToastText(
                    this,
                    resources.getString(R.string.no_gps_provider)
                )
            }
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            val isNet = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (!isNet) {
                if (gpsTracker.hasGpsProvider(this)) {
                    gpsTracker.enableLocation(this, context)
                }
            }
        }


        // materialId is zeroed so a material must be picked again before submitting.
        typeSpinner.setSelection(0)
        materialId = 0


        cameraButton.visibility = View.GONE

        // Online waits for the vehicle lookup to unlock entry; other statuses leave entry open.
        if (status == "Online") {

            driverInput.isEnabled = true
            submitButton.isEnabled = false
            amountInput.isEnabled = false
            amountField.isEnabled = false
            capacityField.isEnabled = false
            dateInput.isEnabled = false
            addressInput.isEnabled = false
            addButton.isEnabled = false
            cardRadio.isEnabled = false
            discountSpinnerView.isEnabled = false
            creditRadio.isEnabled = false
            stateSpinner.isEnabled = false
            districtSpinner.isEnabled = false
            seriesSpinner.isEnabled = false
            numberSpinner.isEnabled = false
            searchableSpinner.isEnabled = false
            binding.spinner93.isEnabled = false
            seriesSpinner.setSelection(0)
            districtSpinner.setSelection(0)
            binding.spinner93.setSelection(0)

        } else {

            discountSpinnerView.isEnabled = true
            cardRadio.isEnabled = true
            seriesSpinner.setSelection(0)
            districtSpinner.setSelection(0)
            seriesSpinner.isEnabled = true
            numberSpinner.isEnabled = true
            districtSpinner.isEnabled = true
            binding.spinner93.isEnabled = true
            stateSpinner.isEnabled = true
            creditRadio.isEnabled = true
            searchableSpinner.isEnabled = true
            driverInput.setEnabled(true)
        }

        // Show or hide the payment layouts for the current step
        when (draftCount) {

            1 -> {
                discountSpinnerView.visibility = View.GONE
                creditLayout.visibility = View.VISIBLE
            }

            0 -> {
                discountSpinnerView.visibility = View.VISIBLE
                creditLayout.visibility = View.VISIBLE
            }

            2 -> {
                discountSpinnerView.isChecked = true
                typeRadioGroup.visibility = View.GONE
                layoutAmount.visibility = View.VISIBLE
                bankLayout.visibility = View.GONE
                creditLayout.visibility = View.GONE
                cameraLayout.visibility = View.GONE
                addressLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Alert with the given message; OK cancels it.
     */
    fun showMessageDialog(s: String){
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(resources.getString(R.string.alert))
        builder.setMessage(s)
        builder.setCancelable(true)
        builder.setPositiveButton(
            getString(R.string.ok)
        ) { di, i -> onDialogCancel(di, i) }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Receives camera results for the two photo slots and barcode scans from ZXing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var bitmap: Bitmap? = null
        var encoded = ""
        // extraCode and invalidCodeLimit serve as request codes for the two photo slots.
        // Each branch fills its own preview and its own index in imageUploads.
        if (requestCode == extraCode && resultCode == RESULT_OK) {
            // Show the thumbnail on ImageView
            try {
                binding!!.imageView24.visibility = View.GONE
                binding!!.imageView20.visibility = View.VISIBLE
                binding!!.textView60.visibility = View.GONE
                // dir is only logged; the photo path comes from imageFile.
                val dir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                Log.e("11 fill", dir.absolutePath + "   " + imageFile)
                imagePath = imageFile!!.getAbsolutePath()
                bitmap = BitmapFactory.decodeFile(imagePath)
                binding!!.imageView20.setImageBitmap(bitmap)
            } catch (e: java.lang.Exception) {
                try {

                    dataLength = 1
                    e.printStackTrace()
                } catch (e: java.lang.Exception) {
                    return
                }
            }

            try {
                // Second decode attempt, made when the first one threw.
                if (dataLength == 1) {
                    dataLength = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    binding!!.imageView20.setImageBitmap(bitmap)
                }
                try {
                  encoded = imagePath!!.substring(imagePath!!.lastIndexOf("/") + 1)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // A null bitmap, such as from an unreadable file, leaves the slot unchanged. The
                // stored entry keeps the full path in fileName and the bare file name in
                // encodedImage.
                if (bitmap != null) {
                    val img = ModelImageUpload()
                    img.encodedImage = encoded
                    img.fileName = imagePath
                    img.extension = "0"
                    img.description = plotId
                    imageUploads[0] = img
                    columnCount2 = 1
                }
            } catch (e: java.lang.Exception) {
            }
        } else if (requestCode == invalidCodeLimit && resultCode == RESULT_OK) {
            // Show the thumbnail on ImageView
            try {
                binding!!.imageView21.visibility = View.VISIBLE
                binding!!.imageView25.visibility = View.GONE
                binding!!.textView61.visibility = View.GONE
                val dir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                Log.e("11 fill", dir.absolutePath + "   " + imageFile)
                imagePath = if (imageFile != null) {
                    imageFile!!.absolutePath
                } else {
                    null
                }

                bitmap = BitmapFactory.decodeFile(imagePath)
                binding!!.imageView21.setImageBitmap(bitmap)
            } catch (e: java.lang.Exception) {
                try {
                    dataLength = 1
                    e.printStackTrace()
                } catch (e: java.lang.Exception) {
                    return
                }
            }

            try {
                if (dataLength == 1) {
                    dataLength = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    binding!!.imageView21.setImageBitmap(bitmap)
                }
                try {
                     encoded = imagePath!!.substring(imagePath!!.lastIndexOf("/") + 1)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (bitmap != null) {
                    val img = ModelImageUpload()
                    img.encodedImage = encoded
                    img.fileName = imagePath
                    img.extension = "0"
                    img.description = plotId
                    imageUploads[1] = img
                    counter = 1
                }
            } catch (e: java.lang.Exception) {
            }
        } else {
            // Request code 199 is skipped. ZXing's parseActivityResult returns null for request
            // codes that aren't its own, and that case shows the scan-failed toast.
            if(requestCode!=199) {
                val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                if (scanResult != null) {
                    if (scanResult.contents != null) {
                        try {
                            barcodeList = scanResult.contents
                            // The scan must be exactly currentStep characters long; otherwise the
                            // invalid-barcode toast is shown.
                            if (barcodeList.length == currentStep) {
                                // A further scan is refused unless the flag allows it
                                if (brassFlag > 1 && (brassFlag != 2 || selectedItems.size != 0)) {
                                    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                                    builder.setTitle(resources.getString(R.string.versionError))
                                    builder.setMessage(resources.getString(R.string.eTpOfflineMessage))
                                    builder.setCancelable(true)
                                    builder.setPositiveButton(
                                        "OK"
                                    ) { di, i -> cancelDialog(di, i) }
                                    val alertDialog: AlertDialog = builder.create()
                                    alertDialog.show()
                                    amountInput!!.setText("")
                                } else {
                                    if (selectedItems.contains(barcodeList)) {
                                        amountInput!!.setText("")
                                        Util.showLongToastText(
                                            applicationContext,
                                            resources.getString(R.string.barcodeExistMessage)
                                        )
                                    } else {
                                        if (ApplicationConstants.isNetworkAvailable(applicationContext)) {
                                            fetchBarcodeFlag(barcodeList)
                                        } else {
                                            ApplicationConstants.showNoInternetMessage(this)
                                        }
                                    }
                                    // The list area scrolls to the bottom after the scan is
                                    // handled.
                                    val scrollView = findViewById<View>(R.id.verticalScrollView) as VerticalScrollView
                                    scrollView.post(Runnable { scrollToBottom2(scrollView) })
                                }

                            } else {
                                Util.showLongToastPadded(
                                    applicationContext,
                                    getString(R.string.invalid_barcode)
                                )

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Util.showLongToastPadded(this, scanResult.contents)
                        }
                    }
                } else {
                    Util.showLongToastResId(applicationContext, R.string.scanFailedMessage)
                }

            }


        }
    }

    /**
     * Asks before leaving only when a vehicle is loaded and at least one barcode is scanned.
     */
    override fun onBackPressed() {
        if (ownerNameView!!.text.toString() != "" && selectedItems.size > 0) {
            val alertDialogBuilder = AlertDialog.Builder(this, R.style.myDialog)
            alertDialogBuilder.setTitle(resources.getString(R.string.exit))
            alertDialogBuilder.setMessage(resources.getString(R.string.doYouWantToCloseMessage))
            alertDialogBuilder.setPositiveButton(resources.getString(R.string.yes)
            ) { dialog, which -> super@Invoice.finish() }
            alertDialogBuilder.setNegativeButton(resources.getString(R.string.no)
            ) { dialog, which -> }
            alertDialogBuilder.show()
        } else {
            super.finish()
        }
    }

    /**
     * Only addButton is wired here. It needs camera permission, clears the entry and starts a
     * ZXing scan in ToolbarCaptureActivity; the result returns through onActivityResult.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == addButton.id) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission(
                    Manifest.permission.CAMERA,
                    CAMERA_REQUEST_CODE
                )
                return
            }
            // Cleared before each scan so a previous code doesn't carry over to the next one.
            amountInput!!.setText("")
            IntentIntegrator(this)
                .setCaptureActivity(ToolbarCaptureActivity::class.java) // optional, set a custom Activity for bar code capture
                .initiateScan()
            overridePendingTransition(R.anim.right_to_left, R.anim.hold)
        }
    }

    /**
     * Handles every spinner wired to this activity, told apart by identity; each branch returns
     * after handling its own spinner.
     */
    override fun onItemSelected(arg0: AdapterView<*>, view: View?, i: Int, l: Long) {
        if (arg0 === typeSpinner) {
            // materialNames[i] matches the spinner position, and column 0 of the material row is
            // its id.
            typeName = materialNames[i]
            // An unknown type name leaves materialId at 0.
            val cursor = database!!.findMaterialByType(typeName)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                materialId = cursor.getInt(0)
            } else {
                materialId = 0
            }
            cursor.close()
            return
        }
        if (arg0 === typeSpinner2) {
            try {
                // etpForItems[i] lines up with the spinner. amount becomes defaultRate, the type
                // id, and balance becomes defaultQty, the plot type. Any failure sets defaultRate
                // to '0'.
                val modelEtpFor = etpForItems[i]
                defaultRate = modelEtpFor.amount
                etpForLabel = modelEtpFor.label
                defaultQty = modelEtpFor.balance!!
                cityList.clear()
                cityLabels.clear()
                siteId = "0"
                // Type '1': the consumer details row is shown and the crusher row hidden.
                if (defaultRate == "1") {
                    binding!!.crusherSearchLayout.visibility = View.GONE
                    binding!!.locationSpinnerLayout.visibility = View.VISIBLE
                    layoutOwner!!.visibility = View.VISIBLE
                    layoutLocation!!.visibility = View.GONE
                    layoutVehicle!!.visibility = View.VISIBLE
                    cameraLayout!!.visibility = View.VISIBLE
                    firstRowLayout!!.visibility = View.VISIBLE
                    if (cardRadio!!.isChecked) {
                        extraLayout!!.visibility = View.VISIBLE
                    } else {
                        extraLayout!!.visibility = View.GONE
                    }
                    addItemLayout!!.visibility = View.GONE
                    siteId = "0"
                    return
                }
                // Type '2': the crusher row appears with the crusher unit label, and any earlier
                // crusher pick is cleared.
                if (defaultRate == "2") {
                    binding!!.crusherSearchLayout.visibility = View.GONE
                    binding!!.locationSpinnerLayout.visibility = View.VISIBLE
                    layoutOwner!!.visibility = View.GONE
                    layoutLocation!!.visibility = View.VISIBLE
                    labelText!!.text = getString(R.string.label_crusher_unit)
                    crusherNameView!!.text = "--Select--"
                    crusherCodeView!!.text = ""
                    layoutVehicle!!.visibility = View.VISIBLE
                    cameraLayout!!.visibility = View.VISIBLE
                    firstRowLayout!!.visibility = View.VISIBLE
                    addItemLayout!!.visibility = View.GONE
                    locationCode = ""
                    businessName = ""
                    if (cardRadio!!.isChecked) {
                        extraLayout!!.visibility = View.VISIBLE
                        return
                    }
                    extraLayout!!.visibility = View.GONE
                    return
                }
                // Type '3': the crusher search row replaces the location spinners, and its dialog
                // is built.
                if (defaultRate == "3") {
                    locationCode = ""
                    businessName = ""
                    binding!!.crusherSearchLayout.visibility = View.VISIBLE
                    binding!!.locationSpinnerLayout.visibility = View.GONE
                    setupCrusherSearch()
                    return
                }
                // Type '4': as type '2', but with the mine label.
                if (defaultRate == "4") {
                    binding!!.crusherSearchLayout.visibility = View.GONE
                    binding!!.locationSpinnerLayout.visibility = View.VISIBLE
                    layoutOwner!!.visibility = View.GONE
                    layoutLocation!!.visibility = View.VISIBLE
                    labelText!!.text = getString(R.string.mineTxt)
                    crusherNameView!!.text = "--Select--"
                    crusherCodeView!!.text = ""
                    layoutVehicle!!.visibility = View.VISIBLE
                    cameraLayout!!.visibility = View.VISIBLE
                    firstRowLayout!!.visibility = View.VISIBLE
                    if (cardRadio!!.isChecked) {
                        extraLayout!!.visibility = View.VISIBLE
                    } else {
                        extraLayout!!.visibility = View.GONE
                    }
                    addItemLayout!!.visibility = View.GONE
                    locationCode = ""
                    businessName = ""
                    return
                }
                // Placeholder or any other id: the location spinners are shown and the crusher row
                // hidden.
                binding!!.crusherSearchLayout.visibility = View.GONE
                binding!!.locationSpinnerLayout.visibility = View.VISIBLE
                layoutOwner!!.visibility = View.VISIBLE
                layoutLocation!!.visibility = View.GONE
                locationCode = ""
                businessName = ""
                return
            } catch (e: Exception) {
                e.printStackTrace()
                defaultRate = "0"
                return
            }
        }
        if (arg0 === numberSpinner) {
            // Reset first so a name missing from the database leaves itemCount at 0, which also
            // unlocks the "ETP for" spinner.
            itemCount = 0
            stateName = stateNames[i].toString()
            val cursor = database!!.findStateByName(stateName)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                itemCount = cursor.getInt(0)
            }
            cursor.close()
            // A non-zero flag skips reloading the districts for this one selection
            if (stateSelectionSkip == 0) {
                dataItems.clear()
                val cursor1 = database!!.findDistrictsByState(itemCount)
                if (cursor1.count != 0) {
                    dataItems.add("--Select--")
                    while (cursor1.moveToNext()) {
                        val string = cursor1.getString(1)
                        dataItems.add(string)
                    }
                    Collections.sort(dataItems, java.lang.String.CASE_INSENSITIVE_ORDER)
                    val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, dataItems)
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    stateSpinner!!.adapter = adapter1
                    stateSpinner!!.onItemSelectedListener = this
                } else {
                    dataItems.clear()
                    dataItems.add("--Select--")
                    val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, dataItems)
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    stateSpinner!!.adapter = adapter1
                }
                // Same pin rule as the vehicle lookup: a state id above 1 fixes the eTP type at
                // position 1 and siteId at '0'.
                if (itemCount > 1) {
                    typeSpinner2!!.setSelection(1)
                    typeSpinner2!!.isEnabled = false
                    siteId = "0"
                } else {
                    typeSpinner2!!.isEnabled = true
                }
            }
            stateSelectionSkip = 0
            return
        }
        // District picked: town mode loads its towns into seriesSpinner, and village mode loads
        // its talukas into districtSpinner. Both clear the previous crusher choice.
        if (arg0 === stateSpinner) {
            if (cardRadio!!.isChecked) {
                siteId = "0"
                cityList.clear()
                cityLabels.clear()
                crusherNameView!!.text = "--Select--"
                crusherCodeView!!.text = ""
                areaList.clear()
                districtId = 0
                // dataItems[i] must be the list behind stateSpinner at the time of the pick.
                districtName = dataItems[i]
                val cursor = database!!.findDistrictByName(districtName)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    districtId = cursor.getInt(2)
                }
                cursor.close()
                if (districtId != 0) {
                    val cursor1 = database!!.findTawnByDistrict(districtId)
                    if (cursor1.count != 0) {
                        areaList.add("--Select--")
                        while (cursor1.moveToNext()) {
                            val string = cursor1.getString(1)
                            areaList.add(string)
                        }
                        Collections.sort(areaList, java.lang.String.CASE_INSENSITIVE_ORDER)
                        val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, areaList)
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        seriesSpinner!!.adapter = adapter1
                        seriesSpinner!!.onItemSelectedListener = this
                    } else {
                        areaList.clear()
                        areaList.add("--Select--")
                        val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, areaList)
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        seriesSpinner!!.adapter = adapter1
                    }
                    cursor1.close()
                    return
                }
                areaList.clear()
                areaList.add("--Select--")
                val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, areaList)
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                seriesSpinner!!.adapter = adapter1
                return
            }
            if (creditRadio!!.isChecked) {
                siteId = "0"
                cityList.clear()
                cityLabels.clear()
                crusherNameView!!.text = "--Select--"
                crusherCodeView!!.text = ""
                driverList.clear()
                districtId = 0
                districtName = dataItems[i]
                val cursor = database!!.findDistrictByName(districtName)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    districtId = cursor.getInt(2)
                }
                cursor.close()
                val cursor1 = database!!.findTalukasByDistrict(districtId)
                if (cursor1.count != 0) {
                    driverList.add("--Select--")
                    while (cursor1.moveToNext()) {
                        val string = cursor1.getString(1)
                        driverList.add(string)
                    }
                    val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, driverList)
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    districtSpinner!!.adapter = adapter1
                    districtSpinner!!.onItemSelectedListener = this
                } else {
                    driverList.clear()
                    driverList.add("--Select--")
                    val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, driverList)
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    districtSpinner!!.adapter = adapter1
                }
                cursor1.close()
                return
            }
        } else {
            // Taluka picked: its villages come from the database, else from the server when
            // online, else the user is offered the census download.
            if (arg0 === districtSpinner) {
                cityList.clear()
                cityLabels.clear()
                crusherNameView!!.text = "--Select--"
                crusherCodeView!!.text = ""
                talukaName = districtSpinner!!.selectedItem.toString()
                talukaId = 0
                // talukaId is column 3 of the taluka row, or 0 when not found, which leaves the
                // village spinner with only the placeholder below.
                val cursor = database!!.findTalukaByNameAndDistrict(talukaName, districtId)
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    talukaId = cursor.getInt(3)
                }
                cursor.close()
                if (talukaId > 0) {
                    villageList.clear()
                    villageList.add("--Select--")
                    val cursor1 = database!!.findVillagesByTaluka(talukaId)
                    if (cursor1.count > 0) {
                        while (cursor1.moveToNext()) {
                            villageList.add(cursor1.getString(1))
                        }
                        Collections.sort(villageList, java.lang.String.CASE_INSENSITIVE_ORDER)
                        val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, villageList)
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        searchableSpinner!!.adapter = adapter1
                        searchableSpinner!!.onItemSelectedListener = this
                    } else if (Util.isNetworkAvailable(context)) {
                        // No villages stored locally for this taluka: download them
                        fetchVillages()
                    } else {
                        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        builder.setMessage(resources.getString(R.string.villages_not_downloaded))
                        builder.setPositiveButton(resources.getString(R.string.download)) { di, i1 ->
                            openCensusDownload(this@Invoice, di, i1)
                        }
                        builder.setNegativeButton(resources.getString(R.string.cancel)) { di, i1 ->
                            onDialogDismiss(di, i1)
                        }
                        builder.show()
                    }
                    cursor1.close()
                    return
                }
                villageList.clear()
                villageList.add("--Select--")
                val adapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, villageList)
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                searchableSpinner!!.adapter = adapter1
                return
            }
            // stockYardSinner: the id of the site name becomes siteId.
            if (arg0 === binding!!.stockYardSinner) {
                cityList.clear()
                cityLabels.clear()
                crusherNameView!!.text = "--Select--"
                crusherCodeView!!.text = ""
                siteId = "0"
                siteName = siteList[i]
                val cursor = database!!.findStockByName(siteName)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    siteId = cursor.getInt(0).toString()
                }
                cursor.close()
                return
            }
            // Town picked: areaId is its id, or 0 with areaName cleared when not found. townId
            // itself is looked up again at save time.
            if (arg0 === seriesSpinner) {
                try {
                    cityList.clear()
                    cityLabels.clear()
                    crusherNameView!!.text = "--Select--"
                    crusherCodeView!!.text = ""
                    siteId = "0"
                    try {
                        areaName = seriesSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        areaName = ""
                        areaId = 0
                    }
                    val cursor = database!!.findTawnByDistrictAndName(areaName, districtId)
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        areaId = cursor.getInt(0)
                    } else {
                        areaName = ""
                        areaId = 0
                    }
                    cursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    areaName = ""
                    areaId = 0
                }
            } else if (arg0 === searchableSpinner) {
                // Village picked: villageId comes from district, taluka and name, and is 0 when
                // not found.
                try {
                    cityList.clear()
                    cityLabels.clear()
                    crusherNameView!!.text = "--Select--"
                    crusherCodeView!!.text = ""
                    siteId = "0"
                    try {
                        villageName = searchableSpinner!!.selectedItem.toString()
                    } catch (e: Exception) {
                        villageName = ""
                        villageId = 0
                    }
                    val cursor = database!!.findVillageByLocationAndName(villageName, districtId, talukaId)
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        villageId = cursor.getInt(0)
                    } else {
                        villageName = ""
                        villageId = 0
                    }
                    cursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    villageName = ""
                    villageId = 0
                }
            }
        }
    }

    /**
     * Removes the tagged fragment whenever the screen goes into the background.
     */
    override fun onPause() {
        super.onPause()
        removeTaggedFragment()
    }

    /**
     * Each permission in the result is rechecked. Coarse location, once granted, refreshes the
     * position; each denied permission shows its own toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (permissionName in permissions) {
            if (ContextCompat.checkSelfPermission(this, permissionName)
                == PackageManager.PERMISSION_GRANTED) {
                when (permissionName) {
                    ACCESS_COARSE_LOCATION -> requestLocationPermission()
                }
            } else {
                Util.showShortToastColored(this,"Permission denied, Please allow all permission..")
            }
        }
    }

    /**
     * Warns when offline and checks the installed launcher apps against the fake-app names stored
     * in Data preferences; any match opens a non-cancelable dialog.
     */
    override fun onResume() {
        super.onResume()

        ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION)
        try {

            val isNetwork =  Util.isNetworkAvailable(context = this)
            if (!isNetwork) {
                val error_text = getString(R.string.error_text_internet)
                Util.showLongToastPadded(this, error_text)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        grantedList.clear()
        deniedItems.clear()
        try{
            val launcherapp = ApkInfoExtractor(this)
            pendingItems   = launcherapp.getUserLauncherPackages()
        }catch (e:Exception){
            e.printStackTrace()
        }
        val preferencerequest = getSharedPreferences("Data", MODE_PRIVATE)
        val fakeAppString = preferencerequest.getString("fakeApp","")
        // A missing fakeApp preference makes the JSON parse throw, which leaves deniedItems empty
        // and skips the check.
        try {
            val jsonArray = JSONArray(fakeAppString)
            for (i in 0..<jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val name = jsonObject.getString("appName")
                deniedItems.add(name)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            if (deniedItems.size > 0){

                // Keeps the launcher entries whose value equals one of the listed appName values.
                for (i in pendingItems.indices) {
                    if (deniedItems.contains(pendingItems[i])) {
                        grantedList.add(pendingItems[i]!!)
                    }
                }
                val fakeLocationdetect = fakeLocationDetector()
                if (grantedList.isNotEmpty()) {
                    try {
                        // Dismisses any earlier dialog first. On the first match alertDialog is
                        // not yet assigned, and the throw is caught.
                        alertDialog!!.dismiss()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    fakeLocationdetect.showFakeLocationDialog(this, grantedList)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun getFirstInput(): EditText? = districtInput

    fun getSecondInput(): EditText? = addressEditText

    fun getThirdInput(): EditText? = oldNumberInput

    fun getStatusView(): TextView? = ownerNameView

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // No operation needed when nothing is selected
    }

    /**
     * Builds the fake-app dialog and its exit action.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    inner class fakeLocationDetector {

        /**
         * Exit button: clears both lists, sends the user to the home screen and cancels the
         * dialog.
         */
        private fun exitToHome(activity: Invoice, view: View) {
            activity.grantedList.clear()
            activity.deniedItems.clear()
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(homeIntent)
            activity.getAlertDialog()!!.cancel()
        }

        /**
         * Shows the matched app names in a one-column grid inside a non-cancelable dialog, stored
         * in alertDialog so onResume can dismiss it next time.
         */
        fun showFakeLocationDialog(activity: Activity?, appList: List<Any?>?) {
            val currentActivityCA = this@Invoice
            currentActivityCA.alertDialog = Dialog(activity!!)
            currentActivityCA.getAlertDialog()!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            currentActivityCA.getAlertDialog()!!.setCancelable(false)
            currentActivityCA.getAlertDialog()!!.setContentView(R.layout.apps_dialog)
            val recyclerView = currentActivityCA.getAlertDialog()!!.findViewById<RecyclerView>(R.id.applistView)
            recyclerView.layoutManager = GridLayoutManager(activity, 1)
            val adapter = AppsAdapter(activity, appList!!.map { it.toString() })
            recyclerView.adapter = adapter
            val btn = currentActivityCA.getAlertDialog()!!.findViewById<TextView>(R.id.btnExit)
            btn.setOnClickListener { view -> exitToHome(currentActivityCA, view) }

            currentActivityCA.getAlertDialog()!!.show()
        }
    }

    /**
     * List adapter over getScannedBarcodes, one bold row per code. getItem and getItemId return 0,
     * so row clicks rely on the position.
     */
    inner class adapter() : BaseAdapter() {
        /**
         * The row count follows getScannedBarcodes, so it must match the indices getView reads.
         */
        override fun getCount(): Int {
            println(getScannedBarcodes().size)
            return getScannedBarcodes().size
        }

        override fun getItem(i: Int): Any {
            return 0
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * Reuses the recycled row when one is given, else inflates vechile_list_item.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val layoutInflater = layoutInflater
            val v = view ?: layoutInflater.inflate(R.layout.vechile_list_item, null)
            val name = v.findViewById<TextView>(R.id.permission)
            name.text = "" + getScannedBarcodes()[i]
            name.setTypeface(null, Typeface.BOLD)
            return v
        }
    }
}
