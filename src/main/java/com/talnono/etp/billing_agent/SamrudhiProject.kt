/*
 * Runs the invoice-entry screen for one plot. The user identifies a vehicle by a new-format or an
 * old-format number, picks a material and a receiver, then scans codes or types a quantity and
 * saves. A vehicle lookup first reads the local DataBase and otherwise posts to the server;
 * applyVehicleResponse writes the reply into the database and into the form. Saving goes through
 * onSaveClicked, then validateBeforeSave or saveWithBarcodes. These store a local invoice row and,
 * when online, either upload the two vehicle photos or call saveInvoice, whose reply
 * handleInvoiceResponse applies. Most state lives in activity fields shared by these steps, so the
 * order lookup, selection, save matters.
 */
package com.talnono.etp.billing_agent

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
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
import android.os.StrictMode
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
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
import com.google.zxing.integration.android.IntentResult
import com.permissionx.guolindev.PermissionX
import com.talnono.adapter.AdapterPopUp
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.model.ModelEtpFor
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.PopUpModelWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.ProgressDialogs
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
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit

/**
 * This screen has two entry modes. Vehicle mode uses rb_on_demand and inputLayout, and consumer
 * mode uses rb_automatic and actionLayout. The activity also acts as the item-selected listener
 * for categorySpinner.
 *
 * Screen for entering an invoice for a plot. Each invoice is stored in the local database first
 * and is then sent to the server when a network is available.
 */
class SamrudhiProject : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
  /**
   * Holds the scanned or typed codes for the current invoice, newest first because every add uses
   * index 0. The list adapter, the comma-joined code list built in saveInvoice and
   * saveWithBarcodes, the removal dialog and the exit check in finish all read this same list.
   */
  private var items: ArrayList<String> = ArrayList()

    val context: Context = this

  private var fullNumber = ""

  /**
   * Request code passed to requestPermission when the scan button finds CAMERA missing. Permission
   * replies arrive in onRequestPermissionsResult, not onActivityResult, so sharing the value 1
   * with cameraRequestCode does not mix the two paths.
   */
  private val requestCode = 1

  /**
   * Request code for the second photo button. onActivityResult stores the photo returned for this
   * code in imageUploads slot 1, while cameraRequestCode fills slot 0.
   */
  private val galleryRequestCode = 2

  /**
   * Read from the BrassFlag preferences under etpVehiclePhotoFlag. The value "1" shows the vehicle
   * photo section, makes both photos mandatory on save, and routes saving through uploadeTPPhoto
   * instead of calling saveInvoice directly.
   */
  private var autoSyncFlag = ""

    /**
     * Coordinates drawn into the photo watermark and used for the plot distance check.
     * fetchLocation fills them from the plot's owner row or from GPS, and the paperless save path
     * refreshes them from GPS on every click.
     */
    private var latitude2 = 0.0

    private var longitude2 = 0.0

  /**
   * Entries of the material spinner: "--Select--" followed by the distinct materials stored for
   * this plot. onItemSelected maps a spinner position back to a name in this list and then to
   * materialId.
   */
  private var materialNames: ArrayList<String> = ArrayList()

    /**
     * Parallel to etpTypeNames, one entry per spinner3 row. Entry 0 is built in onCreate with
     * amount "0"; every other entry keeps the JSON id in amount, and that id chooses the receiver
     * flag passed to loadReceiverStocks.
     */
    private var etpForList: ArrayList<ModelEtpFor> = ArrayList()

  private var detailList: ArrayList<String> = ArrayList()

    /**
     * Holds two entries from onCreate on: slot 0 for the first photo and slot 1 for the second.
     * onActivityResult replaces a slot with set, and a slot whose fileName is null or empty counts
     * as not captured in onSaveClicked.
     */
    internal var imageUploads: ArrayList<ModelImageUpload> = ArrayList()

  private var pendingUploads: ArrayList<String> = ArrayList()

  /**
   * Receiver stock names shown in categorySpinner, "--Select--" first. onItemSelected indexes this
   * list with the spinner position, so the list and the adapter are always rebuilt together in
   * loadReceiverStocks.
   */
  private var stocksList: ArrayList<String?> = ArrayList()

  private var discountLabel = ""

  private var footer = ""

  private var capacity = ""

  private var state = ""

  private var areaLabel = ""

  private var driverMobile = ""

  private var consumerName = ""

  private var consumerMobile = ""

  private var distance = ""

  /**
   * Quantity from the invoice reply, kept as text. A reply Quantity of 2.5 becomes "2.5", is
   * written by updateInvoice and is shown with the metric ton label.
   */
  private var draftState = ""

  /**
   * Vehicle number as typed, used in the save confirmation and the pending-invoice notice. It is
   * state + district + series + number in new format, or prefix + number in old format, joined
   * with no separators.
   */
  private var consumerIdentity = ""

  private var vehicleType = ""

  private var message = ""

  private var permitNumber = ""

  private var challanNumber = ""

  private var brassFlag = ""

  /**
   * IsRepeat from the invoice reply, "False" when the key is missing. "False" updates the local
   * invoice row; any other value reads NextInvoiceDate instead, and "True" also shows the blinking
   * pending-invoice notice.
   */
  private var oldNumberSeries = ""

  /**
   * Text of the last rejection. It comes from a one-key vehicle reply, from a data1 that is not an
   * array in the invoice reply, or from InvalidMessage; the dialogs in applyVehicleResponse and
   * handleInvoiceResponse choose their text and branch by matching on it.
   */
  private var invalidMessage = ""

  private var number = ""

  private var readFromFileName = ""

  private var readFromFilePath = ""

  private var incrementalKey = ""

  private var incrementalPrefix = ""

  /**
   * Server id of the selected material, starting at 1. onCreate and onItemSelected set it from
   * findMaterialByType and fall back to 0 when no row matches, and onSaveClicked refuses to save
   * while it is 0.
   */
  private var materialId = 1

  private var errorList: ArrayList<String> = ArrayList()

  private var searchHistory: ArrayList<String> = ArrayList()

  private var ownerCode = ""

  private var receiverMobile = ""

  private var paymentLayout = ""

  /**
   * Read from APPLICATION/Ispaperless with default "0". Only "true" and "false" choose a layout in
   * onCreate, a save route in onSaveClicked and a branch in handleInvoiceResponse, so any other
   * value leaves all three without effect.
   */
  private var addressRequired = ""

  private var warningMessage = ""

  private var fineType = ""

  /**
   * Either "collapse" or "expand". toggleLayout flips it together with the owner-details
   * animation, so the text and the shown state stay in step only while nothing else expands or
   * collapses ownerLayout.
   */
  private var toggleState = "collapse"

  private var nextInvoiceDate = ""

  private var permitNo = ""

  private var status = ""

  private var branch = ""

  private var areas = ""

  private var utility = Util()

  /**
   * Vehicle lookup endpoint. getVehicle posts the typed number parts here and applyVehicleResponse
   * parses the reply.
   */
  private val endpoint3: String = Util.getServiceUrl() + "GetVehicleInfo_1_7"

  /**
   * Invoice endpoint posted by saveInvoice; handleInvoiceResponse parses the reply and
   * handleApiError handles failures.
   */
  private val endpoint: String = Util.getServiceUrl() + "Generate_eTP_Samruddhi_4_0"

  private var physicalInvoice = ""

  private var localSearchHistory: ArrayList<String> = ArrayList()

  private var permissionRequestCode: Int = 1

  private var defaultPermissions = arrayOf(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.CAMERA
  )

    private lateinit var binding: CreateEtpProjectSamrudhiBinding

  private var userPrefs: SharedPreferences? = null

  private var incrementalPrefs: SharedPreferences? = null

    private lateinit var database: DataBase

    private lateinit var gpsTracker: GPSTracker

  private var imageFile: File? = null

  lateinit var dialog: Dialog

  /**
   * Permissions asked for at start and by both photo buttons. bindViews sets it before onCreate
   * reads it, adding WRITE_EXTERNAL_STORAGE only up to Android 10.
   */
  lateinit var permissionList: Array<String>

    lateinit var materialSpinner: Spinner

    lateinit var categorySpinner: Spinner

  private var titleView: TextView? = null

    lateinit var nameView: TextView

  private var ownerNameView: TextView? = null

  private var ownerAddressView: TextView? = null

  private var ownerVillageView: TextView? = null

  private var iconView: TextView? = null

    private lateinit var dateView: TextView

  private var ownerTalukaView: TextView? = null

  private var ownerDistrictView: TextView? = null

  private var statusText: TextView? = null

    lateinit var ownerNameLabel: TextView

    private lateinit var invoiceNoView: TextView

    private lateinit var loadingText: TextView

  private var permitView: TextView? = null

    lateinit var ownerMobileView: TextView

    private lateinit var countText: TextView

    private lateinit var detailHeaderView: TextView

  private var distanceView: TextView? = null

  private var quantityView: TextView? = null

  private var capacityView: TextView? = null

    lateinit var loadingView: TextView

    private lateinit var capacityView2: TextView

    lateinit var areaInput: EditText

    lateinit var barcodeInput: EditText

    private lateinit var editState: EditText

    lateinit var capacityInput: EditText

    private lateinit var districtField: EditText

    private lateinit var amountEditText: EditText

    private lateinit var chassisEdit: EditText

    private lateinit var consumerNameInput: EditText

    lateinit var driverMobileInput: EditText

    private lateinit var consumerMobileInput: EditText

    lateinit var driverNameInput: EditText

    lateinit var chainageInput: EditText

    lateinit var consumerNameField: EditText

    lateinit var addButton2: Button

    private lateinit var cancelButton: Button

    lateinit var addOwnerButton: Button

    lateinit var blockedNoticeView: Button

    public lateinit var nextButton: Button

    lateinit var photoButton: ImageButton

    //ListView
    private lateinit var itemList: ListView

  private var mainLayout: RelativeLayout? = null

    lateinit var consumerRadio: RadioButton // Old Vehicle Registration No.

    lateinit var vehicleRadio: RadioButton // Vehicle Registration No.

    private lateinit var radioGroup: RadioGroup

  private var resultLayout: LinearLayout? = null

    lateinit var detailsLayout: LinearLayout

  private var actionLayout: LinearLayout? = null

  private var inputLayout: LinearLayout? = null

  private var ownerLayout: LinearLayout? = null

  private var buttonLayout: LinearLayout? = null

  private var footerLayout: LinearLayout? = null

    private lateinit var progressLayout: LinearLayout

    private lateinit var layoutOnlineSecond: LinearLayout

    lateinit var detailsLayout2: LinearLayout

    private lateinit var actionLayout2: LinearLayout

  private var buttonLayout2: LinearLayout? = null

  private var quantityLayout: LinearLayout? = null

  private var extraLayout: LinearLayout? = null

  private var ownerLayout2: LinearLayout? = null

  private var footerLayout2: LinearLayout? = null

  private var searchLayout: LinearLayout? = null

  private var listLayout: LinearLayout? = null

    private lateinit var listContainer: LinearLayout

  private var extraLayout2: LinearLayout? = null

  private var emptyCard: CardView? = null

  private var licenseNo: String? = null

  private var ownerName: String? = null

    private lateinit var driverName: String

  private var ownerAddress: String? = null

  private var ownerVillage: String? = null

  private var ownerTaluka: String? = null

  private var ownerDistrict: String? = null

  private var chassis: String? = null

  private var orderNo: String? = null

  private var functionName: String? = null

  private var plotId: String? = null

  private var total: String? = null

  private var format: String? = null

    lateinit var invoiceNo: String

  private var lastNumber: String? = null

    private lateinit var amountLabel: String

    private var address: String? = ""

    private var district = ""

  private var time: String? = null

  private var errorMessage: String? = null

  private var censusCode: String? = null

  private var owner: String? = null

    private lateinit var distanceText: String

    private var selectedStockName: String? = ""

  private var appId: String? = null

  private var mobileNo: String? = null

  private var districtName: String? = null

    private var materialName: String? = ""

  private var blockName: String? = null

  private var villageName: String? = null

    private var selectedMaterial: String? = ""

  private var sequenceCount = 0

  private var ownerId = 0

  /**
   * Compared with categoryId as the upper limit in both save checks. For vehicle types 1 to 4, a
   * value above categoryId stops the save with the maximum-quantity toast.
   */
  private var plotArea = 0

  /**
   * Set to 1 when the invoice reply's data1 is not an array. saveInvoice clears it before each
   * request with a vehicle, so a 1 left from one reply does not turn the next reply into status 5.
   */
  private var errorFlag = 0

  private var entryCount = 0

  private var amount = 0

  private var extraCount = 0

  private var districtId = 0

  private var talukaId = 0

  private var censusId = 0

  /**
   * Set to 1 when the first decode block in onActivityResult throws. The second block then decodes
   * the same file once more, shows it and sets this back to 0.
   */
  private var statusCode = 0

  private var areaError = 0

  /**
   * SESSION/barcodesetting; onCreate maps it to codeLength.
   */
  private var barcodeSetting = 0

  private var menuItemId = 0

  private var fineVehicleTypeId = 0

    /**
     * Exact length a code must have. The barcode field is capped at this length, and both the
     * typing watcher and the scan result accept a code only when it has exactly this many
     * characters.
     */
    private var codeLength: Int = 0

  private var pendingCount = 0

    var materialCount: Int = 0

  private var paymentStatus = 0

  /**
   * Stock row id of the chosen receiver, reset to 0 on each category choice. It is sent as
   * ReceiverPlotId, and a non-zero value lets a successful invoice fetch the non-received list for
   * that receiver.
   */
  private var receiverPlotId = 0

  /**
   * Parsed from USER_ID/user_id in onCreate and sent as userid with each invoice.
   */
  private var userId = 0

  private var fineTypeId = 0

  private var printFlag = 0

  private var anyVehicle = 0

    var penaltyCount: Int = 0

    /**
     * Column 3 of the chosen stock row. The value 3 shows sectionLayout8 and adds the distance to
     * the save confirmation, and it is sent as ReceiverFlagId. It keeps its previous value when
     * the stock lookup finds no row.
     */
    var calcMode: Int = 0

  private var invalidFlag = 0

  private var areaValue = 0.0

  private var latitude = 0.0

  private var longitude = 0.0

    private var pinCodeText: TextView? = null

    /**
     * Vehicle type id, taken from a vehicle reply or from column 0 of the vehicle master row. The
     * save checks apply their limits only for 1 to 4, and type 3 also needs a distance above 0.
     */
    private var selectedIndex = 0

    /**
     * Column 3 of the vehicle master row. It is the upper limit in the save checks and is printed
     * in their messages.
     */
    private var categoryId = 0

    /**
     * Server id of the looked-up vehicle. 0 means no vehicle has been confirmed: onLookupClicked
     * then keeps the save controls disabled and asks the server, and saveInvoice sends nothing.
     */
    public var vehicleId: Int = 0

    /**
     * Column 2 of the vehicle master row. For types 1 to 4 a quantity below it is refused; for
     * example 2.5 against a minimum of 3 shows the minimum toast.
     */
    private var minBrassQuantity = 0

    private var countC = 0

    private var countD = 0

    private var pendingRemark: String? = null

    private var num: String? = null

    var lastVehicleNo: String? = null

    private var ownerName2: String? = null

    private var etpTypeNames: ArrayList<String> = ArrayList()

    private var incrementalVariable: String? = ""

    /**
     * Old-format number part. getVehicle sends it as oldnum, and applyVehicleResponse overwrites
     * it with OldNum from the reply.
     */
    private var consumerMobileText: String? = ""

    /**
     * Old-format prefix, sent as oldstate. onLookupClicked requires exactly three characters for
     * it.
     */
    private lateinit var consumerNameText: String

    /**
     * Holds the series part of a new-format number. getVehicle sends it as series,
     * applyVehicleResponse fills it from Series, and old-format lookups set it to empty.
     */
    private var driverMobileText: String? = ""

    private var consumerFieldText: String? = ""

    private var districtFieldText: String? = ""

    private var locationValue: String? = ""

    private var locationlats: String? = null

    private var locationlongs: String? = null

    private lateinit var recordTextView: TextView

    private var imagePath = ""

    private var vehicleID = 0

    private var plotID: String? = null

    private var owner_name: String? = null

    private var category_spinner: Spinner? = null

    private var selectPosition = 0

    private var amount1 = 0.0

    private var tvStatus: TextView? = null

    private var card1: LinearLayout? = null

    private var fine_vehicle_type_id = 0

    private var card2: LinearLayout? = null

    private var doc_name: String? = null

    private var et_quantity: EditText? = null

    private var sharedPrefrences: SharedPreferences? = null

    private var et_distance: EditText? = null

    private var vehicle_id = 0

    private var minQuantity = 0

    private var vehicleTypeId = 0

    private var maxQuantity = 0

    private var district_id = 0

    private var et_driver_mobile: EditText? = null

    private var et_vehicle_number: EditText? = null

    private var owner_id = 0

    private var et_ownername: EditText? = null

    private var et_driver_name: EditText? = null

    private var quantityCheck = 0

    private var date: String? = null

    private var paymentType = 0

    private var quantity: String? = null

    private var count = 0

    private var vehicleNo: String? = null

    private var quantityCount = 0

    private var driver_mobile: String? = null

    private var validity: String? = null

    private var unit_name: String? = null

    private var bProjectName: String? = null

    private var owner_name2: String? = null

    private var driver_name: String? = null

    private var path: String? = null

    private var barcode2 = ""

    private var incrementalVariable2: String? = null

    private var incrementalKey2: String? = null

    private var barcode: String? = null

    private var quantityList: ArrayList<Any>? = null

    private var taluko: String? = null

    private var village: String? = null

    private var category: String? = null

    private var incrementalMonthYear2: String? = null

    private var address_required = ""

    private var brass_metal = ""

    private var manage: Util? = null

    private var photoRequired = ""

    private var information: String? = null

    private var summaryLayout: LinearLayout? = null

    private var driverInfo: String? = null

    private var vehicleOwner: String? = null

    private var detailInput: EditText? = null

    private var majorPlotId = 0

    private var seriesField: EditText? = null

    private var numberField: EditText? = null

    private var propertyName: String? = null

    private var identityPrefixField: EditText? = null

    private var identitySuffixField: EditText? = null

    /**
     * 0 until the 8 to 10 quantity reminder has been acknowledged, then 1. resetForm sets it back
     * to 0 for the next invoice.
     */
    private var selectedPosition: Int = 0

    /**
     * Chooses which census id saveInvoice sends: 0 sends censusId, any other value sends
     * townCensusId.
     */
    private var isTown = 0

    private var townCensusId = 0

    /**
     * Request code for the first photo button. onActivityResult stores the photo returned for this
     * code in imageUploads slot 0.
     */
    private val cameraRequestCode: Int = 1

    private var series = ""

    private var identityPrefix = ""

    private var identitySuffix = ""

    private var documentPath: String? = null

    private var barcodeList = ""

    private var typeId: String? = null

    private var qty: String? = null

    private var monthlyLimit: String? = null

    private var paperlessFlag: String? = null

    private var stateId: Int = 0

    private var selectedTaluka: String? = null

    private var lastInvoiceView: LinearLayout? = null

    private var destination: String = ""

    private var errorTextView: TextView? = null

    private var capacityTextView: TextView? = null

    private var partyText: TextView? = null

    private var addressLinear: LinearLayout? = null

    private var statusTextView: TextView? = null

    private var quantityInput: EditText? = null

    private var blockId: Int = 0

    private var selectedDistrict: String? = null

    private var unitId: Int = 0

    private var plotNo: String? = null

    private var selectedTalukaId: Int = 0

    private var selectedPlotId: Int = 0

    private var selectedBlockId: Int = 0

    private var dataList: ArrayList<String>? = null

    private var requiredPermissions: Array<String>? = null

    public lateinit var vehicleRegistrationLayout: TextView

    lateinit var chainageViewIn: TextView

    lateinit var surveyNoView: TextView

    public lateinit var totalEditText: EditText

    public lateinit var discountEditText: EditText

    lateinit var nameView2: TextView

    lateinit var numberView: TextView

    lateinit var remarkView: TextView

    lateinit var districtView: TextView

    lateinit var taalukaView: TextView

    lateinit var villageView: TextView

    lateinit var localAddressView: TextView

    lateinit var exemptedAmountView: EditText

    lateinit var businessAddressView: EditText

    lateinit var calculatedTotalAmountView: EditText

    lateinit var receiverChallanNoView: EditText

    lateinit var editText12Layout: LinearLayout

    lateinit var calculateSpinner: Spinner

    lateinit var paymentMethodSpinner: Spinner

    private var ownerCodeText: String? = null

    private var ownerTotal: String? = null

    lateinit var materialUnitView: TextView

    lateinit var priceLabelView: TextView

    lateinit var receiverNameView2: TextView

    lateinit var receiverNameField: EditText

    lateinit var receiverMobileField: EditText

    lateinit var ownerMobileViewD: TextView

    lateinit var surveyNoField: EditText

    private var number2: String? = null

    private var receiverUndField: String? = null

    var talukaCount: Int = 0

    private lateinit var headerText: TextView

    lateinit var labels: Array<String>

    private var messageText: String? = null

    private var listD: ArrayList<Any> = ArrayList()

    private lateinit var invoiceTokens: Array<String>

    private var programmeSpinner: Spinner? = null

    private var radioButton2: RadioButton? = null

    private var dataDummy: LinearLayout? = null

    private var ownerDummy: LinearLayout? = null

    private var linearLayout1: LinearLayout? = null

    private var linearLayout2: LinearLayout? = null

    private var headerNameView1: TextView? = null

    private var extraDummy: LinearLayout? = null

    private var headerNameView2: TextView? = null

    private var layoutOffline: LinearLayout? = null

    private var errorText: TextView? = null

    private var linearLayout3: LinearLayout? = null

    private var textView1: TextView? = null

    private var textView2: TextView? = null

    private var chassisDummy: TextView? = null

    private var textView3: TextView? = null

    private var linearLayout4: LinearLayout? = null

    private var linearLayout5: LinearLayout? = null

    private var linearLayout6: LinearLayout? = null

    private var textView4: TextView? = null

    private var linearLayout7: LinearLayout? = null

    lateinit var progressDialog: Dialog

    private var linearLayout8: LinearLayout? = null

    private var header: TextView? = null

    private var linearLayout9: LinearLayout? = null

    private var editText1: EditText? = null

    private var linearLayout10: LinearLayout? = null

    private var amountDummy: EditText? = null

    private var editText2: EditText? = null

    private var index: Int = 0

    private var vehicleNoDummy: EditText? = null

    private var intValue1: Int = 0

    private var remarksInput: EditText? = null

    private var firstImageSelected: Int = 0

    private var vehicleMobileInput: EditText? = null

    private var text1: String? = null

    private var secondImageSelected: Int = 0

    private var editText3: EditText? = null

    private var text2: String? = null

    private var editText4: EditText? = null

    private var editText5: EditText? = null

    private var businessName: EditText? = null

    private var editText6: EditText? = null

    private var editText7: EditText? = null

    private var intValue2: Int = 0

    private var intValue3: Int = 0

    private var intValue4: Int = 0

    private var text3: String? = null

    private var intValue5: Int = 0

    private var button1: Button? = null

    private var resultList: ListView? = null

    private var radioButton1: RadioButton? = null

    private var projectID: String? = null

    private var list1: ArrayList<Any>? = null

    private var list2: ArrayList<Any>? = null

    private var list3: ArrayList<Any>? = null

    private var list4: ArrayList<Any>? = null

    private var list5: ArrayList<Any>? = null

    private var list6: ArrayList<Any>? = null

    private var text4: String? = null

    private var scannedCode: String? = null

    private var selection: String? = null

    private var newFormatRadio: RadioButton? = null

    private var ownername: String? = null

    private var formatRadioGroup: RadioGroup? = null

    private var ownerMobile: String? = null

    private var title: TextView? = null

    private var ownerNameText: TextView? = null

    private var ownerMobileText: TextView? = null

    private var ownerAddressText: TextView? = null

    private var totalQuantity: Double = 0.0

    private var headerLayout: LinearLayout? = null

    private var infoLayout: LinearLayout? = null

    private var ownerFirmIcon: TextView? = null

    private var oldFormatLayout: LinearLayout? = null

    private var receiverFlag: String? = null

    private var ownerVillageText: TextView? = null

    private var newFormatLayout: LinearLayout? = null

    private var ownerPlotValue: String? = null

    private var ownerTalukaText: TextView? = null

    private var plotLayout: LinearLayout? = null

    private var ownerPlotSuffix: String? = null

    private var ownerDistrictText: TextView? = null

    private var ownerPlotText: TextView? = null

    private var vehicleOwnerText: TextView? = null

    private var selectedOwnerId: Int = 0

    private var remarkText: TextView? = null

    private var radioGroupLayout: LinearLayout? = null

    private var vehicleOwnerMobileText: TextView? = null

    private var tvResultLayout: LinearLayout? = null

    private var vehicleCapacity: String? = null

    private var amountText: TextView? = null

    private var vehicleNumberSearchLayout: LinearLayout? = null

    private var selectedVehicle: String? = null

    private var ownerListLayout: LinearLayout? = null

    private var userid_cs: Int = 0

    private var capacityText: TextView? = null

    private var quantityText: EditText? = null

    var state_etText: EditText? = null

    private var destinationField: EditText? = null

    private var vehicleServerId: Int = 0

    var district_etText: EditText? = null

    private var vehicleMasterCapacity: Int = 0

    var series_etText: EditText? = null

    private var Plot_Type: Int = 0

    private var vehicleMasterCategory: Int = 0

    var vehicleNo_etText: EditText? = null

    var Consumer_Number: EditText? = null

    private var districtOfCompany: Int = 0

    private var driverMobileEdit: EditText? = null

    private var appname: String? = null

    private var talukaOfCompany: Int = 0

    var oldNumber_etText: EditText? = null

    private var driverNameEdit: EditText? = null

    private var qpidMainActiviyOwner_Id: Int = 0

    private var receiverMobileEdit: EditText? = null

    private var receiverNameEdit: EditText? = null

    private var plotCount: Int = 0

    private var searchText: String? = null

    private var selectedCount: Int = 0

    private var fetchnew: Button? = null

    private var vehicleRemark: String? = null

    private var ownerRemark: String? = null

    var itemPlace: ListView? = null

    private var mobileNumber: String? = null

    private var oldFormatRadio: RadioButton? = null

    var itemPlaceButton: ArrayList<String> = ArrayList()

    private var vehicleList: ArrayList<String> = ArrayList()

    private var materialNameList: ArrayList<String> = ArrayList()

    private var ownerIdList: ArrayList<String> = ArrayList()

    private var ownerNameList: ArrayList<String> = ArrayList()

    private var vehicleInfo: String? = null

    private var oldState: String? = null

    private var oldNumber: String? = null

    private var tempVehicleNo: String? = null

    private var tempConsumerNo: String? = null

    /**
     * Full vehicle number used as vehicleNo on save. updateVehicleNumber rebuilds it on every edit
     * of a number part and the service extras set it in onCreate; onSaveClicked needs it non-null.
     */
    private var fullVehicleNumber: String? = null

    private var consumerNumber: String? = null

    private var rate: String? = null

    private var infoId: String? = null

    private var token: String? = null

    private var etpTypeNameList: ArrayList<String> = ArrayList()

    private var userIdText: String? = null

    private var intentFlag: String? = null

    /**
     * BrassFlag preference. "1" allows any number of distinct codes and "2" allows one code plus a
     * typed quantity. It picks the save route in onSaveClicked and is sent as BrassFlag.
     */
    var exemptionFlag: String? = null

    private var imagesList = ArrayList<ModelImageUpload>()

    internal var uploadedPhotoPath: String? = ""

    private var errorMsg: String? = ""

    private var consumerRawId = 0

    var firstCount: Int = 0

    var flow = ""

    var permissionSms = "SmsPermission"

    private var resrow: Int = 0

    private var resMessage: String? = ""

    /**
     * Created on first use by obtainRequestQueue and stopped in onDestroy, so every Volley request
     * of this screen shares one queue.
     */
    private var requestQueue: RequestQueue? = null

  companion object {
    private val DEFAULT_REQUEST_CODE = 1

    private val STATUS_BAR_FLAG_A = 10

    private val STATUS_BAR_FLAG_B = 20

    private val STATUS_BAR_FLAG_C = 30

    private val STATUS_BAR_FLAG_D = 40

    // A missing context counts as all permissions granted.
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean = context?.let {
      permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
      }
    } ?: true

    /**
     * Scrolls to the view's bottom coordinate. Callers post this call so the list has been laid
     * out with its new row before the position is read.
     */
    private fun scrollToEnd(scrollView: VerticalScrollView) {
      scrollView.scrollTo(0, scrollView.bottom)
    }

        private fun onDialogDismissed(dialog: DialogInterface, which: Int) {
        }

        /**
         * Opens the invoice list for this plot. getExtras returns a copy of the launch extras, so
         * adding from, FLAG and Status here leaves this activity's intent unchanged. The screen
         * must have been started with extras, or the !! throws.
         */
        private fun openInvoiceList(samrudhiProject: SamrudhiProject, v: View) {
            val intent = Intent(samrudhiProject.applicationContext, ShowInvoiceList::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val extras = samrudhiProject.intent.extras
            samrudhiProject.plotID = extras!!.getString("PlotID")
            extras.putString("PlotID", samrudhiProject.plotID)
            extras.putString("from", "from Invoice")
            extras.putString("FLAG", samrudhiProject.challanNumber)
            extras.putString("Status", samrudhiProject.status)
            intent.putExtras(extras)
            samrudhiProject.startActivity(intent)
            samrudhiProject.overridePendingTransition(R.anim.enter, R.anim.exit)
        }

        private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {}

        /**
         * Converts radians to degrees; π gives 180.
         */
        private fun toDegrees(radians: Double): Double {
            return radians * 180 / Math.PI
        }

        private val requestCode: Int = 0

        /**
         * Handles the GetVehicleInfo reply in two steps. First, parsing picks a validation code
         * and updates fields and the local vehicle table. Then the when block acts on that code.
         * The code depends on how many keys the first data1 object has: more than one means
         * vehicle data, exactly one means an invalidMessage, and none counts as success. Any parse
         * failure, such as a missing key or a non-numeric Id, gives code 0.
         */
        private fun applyVehicleResponse(act: SamrudhiProject, result: String) {
            // Dismissed first so the dialog closes in every branch below, including a parse
            // failure.
            act.progressDialog.dismiss()

            var validationCode = 0
            try {
                Log.e("11 responce", result + "")
                val res = JSONObject(result)

                val jArray = res.getJSONArray("data1")
                val data1 = jArray.getJSONObject(0)
                // length() counts keys, so an object holding only invalidMessage has size 1 and
                // takes the message branch, while a full vehicle record takes the data branch.
                val dataSize = data1.length()

                if (dataSize > 1) {

                    if (act.vehicleRadio.isChecked) {

                        val vehicleId = data1.getString("Id")
                        act.state = data1.getString("State")
                        act.district = data1.getString("District")
                        // The Series value is kept in driverMobileText, which the local vehicle
                        // table calls below pass as the series part.
                        act.driverMobileText = data1.getString("Series")
                        act.number = data1.getString("Number")
                        act.fineVehicleTypeId = data1.getInt("FineVehicleTypeId")
                        act.ownerName2 = data1.getString("OwnerName")
                        act.capacity = data1.getString("Capacity")
                        val vehicleTypeId = data1.getString("VehicleTypeId")
                        act.ownerCode = data1.getString("OwnerMobileNo")
                        act.driverName = data1.getString("DriverName")
                        act.driverMobile = data1.getString("DriverMobileNo")
                        act.ownerCodeText = data1.getString("TransporterMobileNo")

                        // IsBlock is stored in the local vehicle row as the text "true" or
                        // "false".
                        val isBlock = data1.getBoolean("IsBlock")

                        try {
                            act.address = data1.getString("address")
                        } catch (e: java.lang.Exception) {
                            act.address = ""
                        }

                        // parseInt throws on a non-numeric VehicleTypeId or Id; the outer catch
                        // then sets code 0 and the generic network toast appears.
                        act.selectedIndex = Integer.parseInt(vehicleTypeId)
                        act.vehicleId = Integer.parseInt(vehicleId)

                        // If the vehicle type has no master row, paymentLayout, minBrassQuantity and
                        // categoryId keep whatever values they held before.
                        val c = act.database.findVehicleMasterById(act.selectedIndex)
                        if (c.count != 0) {
                            c.moveToFirst()
                            act.paymentLayout = c.getString(1)
                            act.minBrassQuantity = c.getInt(2)
                            act.categoryId = c.getInt(3)
                        }
                        c.close()

                        // A value sent as the text "null" is replaced so the form never shows that
                        // word. Capacity falls back to "0" instead of empty; the texts anyType{}
                        // in licenseNo, permitNo and address become empty too.
                        if (act.driverName == "null") act.driverName = ""
                        if (act.capacity == "null") act.capacity = "0"
                        if (act.driverMobile == "null") act.driverMobile = ""
                        if (act.ownerCode == "null") act.ownerCode = ""
                        if (act.ownerName2 == "null") act.ownerName2 = ""
                        if (act.licenseNo == "anyType{}") act.licenseNo = ""
                        if (act.permitNo == "anyType{}") act.permitNo = ""
                        if (act.address == "anyType{}" || act.address == "null") act.address = ""

                        // Only a positive Id is stored in the local table; otherwise the code
                        // stays 0 and the generic toast appears.
                        if (act.vehicleId > 0) {

                            // Looks the vehicle up by its four new-format parts. With no row, one
                            // is inserted marked new and not synced; with a row, the owner,
                            // driver, capacity and type details are refreshed.
                            val cursor =
                                act.database.findVehicleByRegistrationRaw(
                                    act.state,
                                    act.district,
                                    act.driverMobileText,
                                    act.number
                                )

                            if (cursor.count == 0) {
                                act.database.insertVehicleDetail(
                                    act.state, act.district,
                                    act.driverMobileText, act.number,
                                    act.consumerNameText,
                                    act.consumerMobileText,
                                    act.ownerName2, act.capacity, act.paymentLayout, "new",
                                    act.vehicleId, "not synced",
                                    act.ownerCode, act.driverName, act.driverMobile, act.licenseNo,
                                    act.permitNo, act.address, "$isBlock",
                                    act.ownerCodeText, "${act.materialCount}", "${act.talukaCount}"
                                )
                            } else {
                                act.database.updateVehicleDriverDetails(
                                    act.state,
                                    act.district,
                                    act.driverMobileText,
                                    act.number,
                                    act.ownerName2,
                                    act.capacity,
                                    act.paymentLayout,
                                    act.licenseNo,
                                    act.permitNo,
                                    act.ownerCode,
                                    act.driverName,
                                    act.driverMobile,
                                    act.address
                                )
                            }
                            cursor.close()

                            // Runs after both insert and update, so the row carries the server id
                            // even if it was stored earlier without one.
                            act.database.updateVehicleServerIdByRegistration(
                                act.state,
                                act.district,
                                act.driverMobileText,
                                act.number,
                                act.vehicleId
                            )

                            validationCode = 1
                        } else {
                            validationCode = 0
                        }

                    } else if (act.consumerRadio.isChecked) {

                        val vehicleId = data1.getString("Id")
                        // In old-format mode the prefix and number come back as OldState and
                        // OldNum and replace the values typed by the user.
                        act.consumerNameText = data1.getString("OldState")
                        act.consumerMobileText = data1.getString("OldNum")
                        act.ownerName2 = data1.getString("OwnerName")
                        act.capacity = data1.getString("Capacity")
                        val vehicleTypeId = data1.getString("VehicleTypeId")
                        act.ownerCode = data1.getString("OwnerMobileNo")
                        act.driverName = data1.getString("DriverName")
                        act.driverMobile = data1.getString("DriverMobileNo")
                        act.licenseNo = data1.getString("licenseNo")
                        act.fineVehicleTypeId = data1.getInt("FineVehicleTypeId")
                        act.permitNo = data1.getString("permitNo")
                        try {
                            act.address = data1.getString("address")
                        } catch (e: java.lang.Exception) {
                            act.address = ""
                        }
                        act.ownerCodeText = data1.getString("TransporterMobileNo")
                        val isBlock = data1.getBoolean("IsBlock")

                        act.selectedIndex = Integer.parseInt(vehicleTypeId)
                        val c = act.database.findVehicleMasterById(act.selectedIndex)
                        if (c.count != 0) {
                            c.moveToFirst()
                            act.paymentLayout = c.getString(1)
                            act.minBrassQuantity = c.getInt(2)
                            act.categoryId = c.getInt(3)
                        }
                        c.close()

                        if (act.driverName == "null") act.driverName = ""
                        if (act.capacity == "null") act.capacity = "0"
                        if (act.driverMobile == "null") act.driverMobile = ""
                        if (act.ownerCode == "null") act.ownerCode = ""
                        if (act.ownerName2 == "null") act.ownerName2 = ""
                        if (act.licenseNo == "anyType{}") act.licenseNo = ""
                        if (act.permitNo == "anyType{}") act.permitNo = ""
                        if (act.address == "anyType{}" || act.address == "null") act.address = ""

                        // The new-format parts are emptied after the type lookup, so a stored
                        // old-format row has empty state, series and number; district keeps its
                        // current value.
                        act.vehicleId = Integer.parseInt(vehicleId)
                        act.state = ""
                        act.driverMobileText = ""
                        act.number = ""

                        // The stored row is keyed by the old prefix and number; insert marks it
                        // old and not synced, and the code below is set to 1 after this block
                        // whether or not Id is positive.
                        if (act.vehicleId > 0) {
                            val cursor =
                                act.database.findVehicleByOldRegistrationRaw(
                                    act.consumerNameText,
                                    act.consumerMobileText
                                )

                            if (cursor.count == 0) {
                                act.database.insertVehicleDetail(
                                    act.state, act.district,
                                    act.driverMobileText, act.number,
                                    act.consumerNameText,
                                    act.consumerMobileText,
                                    act.ownerName2, act.capacity, act.paymentLayout, "old",
                                    act.vehicleId, "not synced", act.ownerCode, act.driverName,
                                    act.driverMobile, act.licenseNo, act.permitNo,
                                    act.address, "$isBlock", act
                                        .ownerCodeText, "${act.materialCount}",
                                    "${act.talukaCount}"
                                )
                            } else {
                                act.database.updateVehicleOwnerByOldRegistration(
                                    act.consumerNameText,
                                    act.consumerMobileText,
                                    act.ownerName2,
                                    act.capacity,
                                    act.paymentLayout,
                                    act.licenseNo,
                                    act.permitNo,
                                    act.ownerCode,
                                    act.driverName,
                                    act.driverMobile,
                                    act.address
                                )
                            }
                            cursor.close()

                            act.database.updateVehicleServerId(
                                act.consumerNameText,
                                act.consumerMobileText,
                                act.vehicleId
                            )
                        }

                        validationCode = 1

                    } else {
                        validationCode = 0
                    }

                    // Photo paths are optional: a missing data2 array or a bad entry is only
                    // logged and does not change the code. DocTypeId 9, 8 and 7 update the number,
                    // side and front photo of the vehicle row; other ids are skipped.
                    try {
                        val jArray2 = res.getJSONArray("data2")
                        for (k in 0 until jArray2.length()) {
                            val data2 = jArray2.getJSONObject(k)
                            val DocTypeId = data2.getString("DocTypeId")
                            val DocPath = data2.getString("DocPath")

                            if (DocTypeId.equals("9", ignoreCase = true)) {
                                act.database.updateVehicleNumberPhoto(
                                    act.vehicleId.toString() + "", "", DocPath
                                )
                            } else if (DocTypeId.equals("8", ignoreCase = true)) {
                                act.database.updateVehicleSidePhoto(
                                    act.vehicleId.toString() + "", "", DocPath
                                )
                            } else if (DocTypeId.equals("7", ignoreCase = true)) {
                                act.database.updateVehicleFrontPhoto(
                                    act.vehicleId.toString() + "", "", DocPath
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                } else if (dataSize == 1) {
                    // Matching runs in this order: exact text Vehicle Not Found. gives 3, text
                    // containing Vehicle is blocked. gives 2, text containing Vehicle is blocked
                    // or unverified. gives 4, anything else 5. The third text does not contain the
                    // second, since "blocked" is followed by " or", so it reaches 4.
                    act.invalidMessage = data1.getString("invalidMessage")
                    validationCode = if (act.invalidMessage == "Vehicle Not Found.") {
                        3

                    } else if (act.invalidMessage!!.contains("Vehicle is blocked.")) {
                        2

                    } else if (act.invalidMessage!!.contains("Vehicle is blocked or unverified.")) {
                        4

                    } else {
                        5
                    }
                } else {
                    // An empty data1 object falls here and counts as success.
                    validationCode = 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
                validationCode = 0
            }

            when (validationCode) {
                0 -> {
                    Util.showShortToastColored(
                        act.applicationContext,
                        act.getString(R.string.something_went_wrong_network)
                    )
                }
                // Success fills the owner and driver fields and unlocks the photo layouts,
                // capacity, spinners, code entry, receiver fields and save button. The photo
                // button appears only in paperless mode and only when the distance field already
                // has text.
                1 -> {
                    if (act.vehicleRadio.isChecked) {
                        act.ownerNameLabel.text = act.ownerName2
                        act.ownerMobileView.text = act.ownerCode
                        act.driverNameInput.setText(act.driverName)
                        act.driverMobileInput.setText(act.driverMobile)
                        act.blockedNoticeView.visibility =
                            View.GONE
                    } else if (act.consumerRadio.isChecked) {
                        act.ownerNameLabel.text = act.ownerName2
                        act.ownerMobileView.text = act.ownerCode
                        act.driverNameInput.setText(act.driverName)
                        act.driverMobileInput.setText(act.driverMobile)
                        act.blockedNoticeView.visibility =
                            View.GONE
                    }

                    act.binding.relativeLayout2.isEnabled = true
                    act.binding.relativeLayout3.isEnabled = true
                    act.capacityView2.setText(act.capacity)
                    act.capacityInput.isEnabled = true

                    act.loadingView.visibility = View.GONE
                    act.addOwnerButton.visibility = View.VISIBLE
                    act.nextButton.isEnabled = true

                    act.categorySpinner.isEnabled = true
                    act.binding.spinner3.isEnabled = true
                    act.materialSpinner.isEnabled = true
                    act.barcodeInput.isEnabled = true
                    act.consumerNameField.isEnabled = true
                    act.chainageInput.isEnabled = true
                    act.addButton2.isEnabled = true

                    if (act.addressRequired == "true" && act.areaInput.text
                            .toString().length > 0
                    ) {
                        act.photoButton.visibility = View.VISIBLE

                    }
                }
                // Blocked vehicle: the form stays locked, and OK only shows the edit-vehicle
                // button so the vehicle details can be changed.
                2 -> {
                    val builder = AlertDialog.Builder(act, R.style.AlertDialogTheme)
                    builder.setTitle(act.resources.getString(R.string.alert))
                    builder.setMessage(act.resources.getString(R.string.vehicle_blocked_message))
                    builder.setPositiveButton(act.resources.getString(R.string.ok)) { dialog, which ->
                        acknowledgeWarning(act, dialog, which)
                    }
                    builder.show()
                }
                // Unregistered vehicle: Yes opens the registration screen, No shows btn_fine
                // through blockedNoticeView.
                3 -> {
                    val builder = AlertDialog.Builder(act, R.style.AlertDialogTheme)
                    builder.setTitle(act.resources.getString(R.string.vehicle_not_registered_title))
                    builder.setMessage(act.resources.getString(R.string.vehicle_not_registered_message))
                    builder.setPositiveButton(act.resources.getString(R.string.yes)) { dialog, which ->
                        openVehicleRegister(act, dialog, which)
                    }
                    builder.setNegativeButton(act.resources.getString(R.string.no)) { dialog, which ->
                        showResultView(act, dialog, which)
                    }
                    builder.show()
                }
                // Codes 4 and 5 show the server's own text, and OK hides the whole vehicle and
                // entry section so nothing can be saved.
                4, 5 -> {
                    val builder = AlertDialog.Builder(act, R.style.AlertDialogTheme)
                    builder.setTitle(act.resources.getString(R.string.alert))
                    builder.setMessage(act.invalidMessage)
                    builder.setPositiveButton(act.resources.getString(R.string.ok)) { dialog, which ->
                        disableButtons(act, dialog, which)
                    }
                    builder.show()
                }
            }
        }

        /**
         * Shows a toast only when there is no HTTP response or the status is 401 or 403; every
         * other error only closes the progress dialog.
         */
        private fun handleUploadError(act: SamrudhiProject, error: VolleyError) {
            act.progressDialog.dismiss()
            val networkResponse = error.networkResponse
            if (networkResponse == null || networkResponse.statusCode == 401 || networkResponse.statusCode == 403) {
                val toastMsg = act.applicationContext.getString(R.string.something_went_wrong)
                Util.showLongToastPadded(act.applicationContext, toastMsg)
            }
        }

        /**
         * Hides the vehicle details, the save and edit buttons, btn_fine, the distance field, the
         * driver mobile field and the photo button, so no invoice can be started for this vehicle.
         */
        private fun disableButtons(act: SamrudhiProject, dialog: DialogInterface, which: Int) {

            try {
                dialog.cancel()

                act.vehicleRegistrationLayout.visibility = View.GONE
                act.detailsLayout.visibility = View.GONE
                act.detailsLayout2.visibility =
                    View.GONE
                act.blockedNoticeView.visibility = View.GONE
                act.nextButton.visibility = View.GONE

                act.addOwnerButton.visibility = View.GONE

                act.areaInput.visibility = View.GONE
                act.driverMobileInput.visibility = View.GONE

                act.photoButton.visibility = View.GONE
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Only closes the dialog; a failure while closing is logged.
         */
        private fun toggleButtonVisibility(act: SamrudhiProject, dialog: DialogInterface, which: Int) {

            try {
                dialog.cancel()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Runs for No on the unregistered dialog: shows btn_fine and closes the dialog.
         */
        private fun showResultView(act: SamrudhiProject, dialog: DialogInterface, which: Int) {
            try {
                act.blockedNoticeView.visibility =
                    View.VISIBLE
                dialog.cancel()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Closes the dialog, opens vehicle registration, and hides the distance field and photo
         * button on this screen.
         */
        private fun openVehicleRegister(
            act: SamrudhiProject, dialog: DialogInterface,
            which: Int
        ) {
            try {
                dialog.cancel()
                // The extras PAGE=home and TAG=vehicle are passed to the vehicle registration
                // screen.
                val intent = Intent(act.context, VehicleRegisterActivity::class.java)
                intent.putExtra("PAGE", "home")
                intent.putExtra("TAG", "vehicle")
                act.startActivity(intent)

                act.areaInput.visibility = View.GONE
                act.photoButton.visibility = View.GONE

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * OK on the blocked dialog only brings back the edit-vehicle button.
         */
        private fun acknowledgeWarning(act: SamrudhiProject, dialog: DialogInterface, which: Int) {
            act.addOwnerButton.visibility = View.VISIBLE
        }

        private fun onCloseClicked(dialog: DialogInterface, which: Int) {}

        private fun onLaterClicked(dialog: DialogInterface, which: Int) {}

        private fun onSkipClicked(dialog: DialogInterface, which: Int) {}

        private fun onDismissClicked(dialog: DialogInterface, which: Int) {}

        private fun onIgnoreClicked(dialog: DialogInterface, which: Int) {}

        private fun onConfirmClicked(dialog: DialogInterface, which: Int) {}

        private fun onRetryClicked(dialog: DialogInterface, which: Int) {}

        private fun onCancelClicked(dialog: DialogInterface, which: Int) {}

        /**
         * Same scroll as scrollToEnd; handleInvoiceResponse posts it so the result section is laid
         * out before the scroll position is read.
         */
        private fun scrollToBottom(scrollView: VerticalScrollView) {
            scrollView.scrollTo(
                0,
                scrollView.bottom
            )
        }

        private val PERMISSION_REQUEST_CODE = 200

        private val REQUEST_CODE_MATERIAL_TYPE = 1001
  }

  /**
   * Looks up every view once, sets the starting visibility for new-format entry, and points the
   * second set of field names at the same views. It must run right after setContentView and before
   * anything reads these fields, since most are lateinit or are dereferenced with !! later.
   */
  private fun bindViews() {

    when {
      // Up to Android 10 the photo buttons also ask for WRITE_EXTERNAL_STORAGE; later versions ask
      // for CAMERA only.
      Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> {
        permissionList = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
      }
      else -> {
        permissionList = arrayOf(Manifest.permission.CAMERA)
      }
    }

    categorySpinner = findViewById(R.id.spinner_sand)

    areaInput = findViewById(R.id.edittext_area)

    emptyCard = findViewById(R.id.card_empty)

    materialSpinner = findViewById(R.id.spinner_material)

    nameView = findViewById(R.id.textview_name)
    ownerNameView = findViewById(R.id.textview_owner_name)

    ownerAddressView = findViewById(R.id.textview_owner_address)

    ownerVillageView = findViewById(R.id.textview_owner_village)

    dateView = findViewById(R.id.layout_date_verification)

    ownerTalukaView = findViewById(R.id.textview_taluka)

    ownerDistrictView = findViewById(R.id.textview_owner_district)

    statusText = findViewById(R.id.textview_status)
    ownerMobileView = findViewById(R.id.textview_owner_mobile)

    loadingText = findViewById(R.id.textview_status_text)

    detailHeaderView = findViewById(R.id.textview_detail_header)
    capacityView = findViewById(R.id.textview_capacity)

    capacityView2 = findViewById(R.id.textview_capacity2)

    distanceView = findViewById(R.id.textView6)

    quantityView = findViewById(R.id.textview_quantity)

    detailHeaderView!!.visibility = View.GONE

    capacityView!!.visibility = View.GONE

    ownerNameLabel = findViewById(R.id.textview_owner_name2)

    invoiceNoView = findViewById(R.id.textview_invoice_no)

    countText = findViewById(R.id.textView_order_no)

    permitView = findViewById(R.id.textView_permit_no)

    loadingView = findViewById(R.id.label_place)

    iconView = findViewById(R.id.textView31)

    editState = findViewById(R.id.etx_state)
    districtField = findViewById(R.id.etx_district)
    amountEditText = findViewById(R.id.etx_2)
    chassisEdit = findViewById(R.id.etx_chassis_number)
    consumerNameInput = findViewById(R.id.etx_consumer_name)
    consumerMobileInput = findViewById(R.id.etx_consumer_mobile)

    // driverNameInput is bound to etx_amount and driverMobileInput to et_quantity; the rest of the
    // screen uses these fields, not the view ids.
    driverNameInput = findViewById(R.id.etx_amount)
    capacityInput = findViewById(R.id.etx_capacity)

    barcodeInput = findViewById(R.id.etx_add_to_liquid_load_set_1)

    driverMobileInput = findViewById(R.id.et_quantity)

    chainageInput = findViewById(R.id.et_chainage)

    consumerNameField = findViewById(R.id.et_chainage_end)

    photoButton = findViewById(R.id.ib_add_image)

    photoButton!!.visibility = View.GONE

    addButton2 = findViewById(R.id.btn_add_to_liquid_load)
    cancelButton = findViewById(R.id.btn_clear_liquid_load)
    addOwnerButton = findViewById(R.id.add_owner)
    mainLayout = findViewById(R.id.rl_main)
    blockedNoticeView = findViewById(R.id.btn_fine)
    nextButton = findViewById(R.id.btn_save)
    detailsLayout = findViewById(R.id.layout_details)
    layoutOnlineSecond = findViewById(R.id.layout_online_second)
    inputLayout = findViewById(R.id.layout_based_on)
    actionLayout = findViewById(R.id.layout_online)
    ownerLayout = findViewById(R.id.layout_details_header)
    buttonLayout = findViewById(R.id.layout_button)
    footerLayout = findViewById(R.id.layout_edittext)
    progressLayout = findViewById(R.id.layout_linear_progress)
    actionLayout2 = findViewById(R.id.layout_user_offline)
    detailsLayout2 = findViewById(R.id.layout_details2)
    ownerLayout2 = findViewById(R.id.layout_details_header2)
    buttonLayout2 = findViewById(R.id.layout_button2)
    quantityLayout = findViewById(R.id.layout_quantity)
    extraLayout = findViewById(R.id.linearLayout10)
    footerLayout2 = findViewById(R.id.footer2)
    searchLayout = findViewById(R.id.footer3)
    listLayout = findViewById(R.id.content)
    listContainer = findViewById(R.id.layout_gnd)
    extraLayout2 = findViewById(R.id.layout_msg)
    resultLayout = findViewById(R.id.ll_clear_connection)

    ownerLayout!!.visibility = View.GONE

    radioGroup = findViewById(R.id.rg_download_options)
    consumerRadio = findViewById(R.id.rb_automatic)
    vehicleRadio = findViewById(R.id.rb_on_demand)

    itemList = findViewById(R.id.list)

    invoiceNoView!!.visibility = View.GONE

    // Initial state
    vehicleRadio!!.isChecked = true
    // New format is the starting mode, so its layout is shown and the old-format layout hidden
    // until the radio group changes.
    inputLayout!!.visibility = LinearLayout.VISIBLE
    actionLayout!!.visibility = LinearLayout.GONE
    addOwnerButton!!.visibility = View.INVISIBLE
    blockedNoticeView!!.visibility = View.GONE
    resultLayout!!.visibility = View.GONE

    // The rest of the screen reaches the same views under these names.
    ownerFirmIcon = iconView
    headerNameView1 = ownerNameLabel
    ownerNameText = ownerNameView
    ownerMobileText = statusText
    ownerAddressText = ownerAddressView
    ownerVillageText = ownerVillageView
    ownerTalukaText = ownerTalukaView
    ownerDistrictText = ownerDistrictView
    ownerPlotText = dateView
    vehicleOwnerText = ownerNameLabel
    vehicleOwnerMobileText = ownerMobileView
    driverNameEdit = driverNameInput
    driverMobileEdit = driverMobileInput
    capacityText = capacityView2
    quantityText = capacityInput
    destinationField = areaInput
    receiverNameEdit = consumerNameField
    receiverMobileEdit = chainageInput
    formatRadioGroup = radioGroup
    newFormatRadio = vehicleRadio
    oldFormatRadio = consumerRadio
    newFormatLayout = inputLayout
    oldFormatLayout = actionLayout
    state_etText = editState
    district_etText = districtField
    series_etText = amountEditText
    vehicleNo_etText = chassisEdit
    Consumer_Number = consumerNameInput
    oldNumber_etText = consumerMobileInput
    resultList = itemList
    partyText = permitView
    // recordTextView and partyText both point at permitView, so setting either changes the same
    // text.
    recordTextView = permitView!!
    radioGroupLayout = findViewById(R.id.radioGroupLayout)
    tvResultLayout = findViewById(R.id.tvResultLayout)
    vehicleNumberSearchLayout = findViewById(R.id.vehicleNumberSearchLayout)
    fetchnew = findViewById(R.id.fetchVehicle)
  }

  /**
   * Accepts an optional leading minus or whitespace, an optional 0, an optional 91, then ten
   * digits starting with 6, 7, 8 or 9. For example 9876543210, 09876543210 and 919876543210 match,
   * while 5876543210 or a nine-digit number do not.
   */
  private fun isValidMobile(phone: String): Boolean {
    val pattern = "^([\\-\\s]?)?[0]?(91)?[6789]\\d{9}$"
    val p = Pattern.compile(pattern)
    val m = p.matcher(phone)
    return m.matches()
  }

  /**
   * Fills categorySpinner with the stocks for one receiver flag, always starting with
   * "--Select--". With exactly one stock that stock is selected, which fires onItemSelected and
   * sets receiverPlotId and calcMode without a tap.
   */
  private fun loadReceiverStocks(receiverFlag: Int) {
    val res = database!!.findStocksByReceiverFlag(receiverFlag)
    if (res.count == 0) {
      stocksList.clear()
      stocksList.add("--Select--")
      val materialAdapter = ArrayAdapter(
          this,
          android.R.layout.simple_spinner_item,
          stocksList,
      )
      materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
      categorySpinner!!.adapter = materialAdapter
    } else {
      stocksList.clear()
      stocksList.add("--Select--")
      while (res.moveToNext()) {
        val material = res.getString(1)
        stocksList.add(material)
      }
      // "--Select--" is sorted along with the names; a hyphen sorts before digits and letters, so
      // it stays first whenever the names start with either.
      Collections.sort(stocksList, java.lang.String.CASE_INSENSITIVE_ORDER)
      val materialAdapter = ArrayAdapter(
          this,
          android.R.layout.simple_spinner_item,
          stocksList,
      )
      materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
      categorySpinner!!.adapter = materialAdapter
      categorySpinner!!.onItemSelectedListener = this
    }
    res.close()
    // Size 2 means "--Select--" plus exactly one stock.
    if (stocksList.size == 2) {
      categorySpinner!!.setSelection(1)
    }
  }

  /**
   * Runs from the post in onCreate, once the window is set up.
   */
  private fun runDeferredAction() {
    setupStatusBar()
  }

  private fun onBackClick(view: View) {
    finish()
  }

  /**
   * Opens vehicle registration in edit mode with the typed number parts. New format needs all four
   * parts filled and old format both parts; otherwise a toast asks for the data.
   */
  private fun onEditVehicleClick(
      view: View,
  ) {

    if (vehicleRadio!!.isChecked) {

      // In this method the district part goes into areaLabel and the series part into driverMobile
      // before the non-empty check.
      state = editState!!.text.toString()

      areaLabel = districtField!!.text.toString()

      driverMobile = amountEditText!!.text.toString()

      number = chassisEdit!!.text.toString()

      if (state != "" && areaLabel != "" && driverMobile != "" && number != "") {
        val intent = Intent(applicationContext, VehicleRegisterActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putString("FLAG", "edit_vehicle")
        bundle.putString("Status", status)
        bundle.putString("PlotID", plotId)
        if (vehicleRadio!!.isChecked) {
          bundle.putString("FORMAT", "new")
          bundle.putString("STATE", editState!!.text.toString())
          bundle.putString("DISTRICT", districtField!!.text.toString())
          bundle.putString("SERIES", amountEditText!!.text.toString())
          bundle.putString("NUMBER", chassisEdit!!.text.toString())
        } else if (consumerRadio!!.isChecked) {
          bundle.putString("FORMAT", "old")
          bundle.putString("STATE", consumerNameInput!!.text.toString())
          bundle.putString("NUMBER", consumerMobileInput!!.text.toString())
        }
        intent.putExtras(bundle)
        startActivity(intent)
      } else Util.showLongToastPadded(applicationContext, getString(R.string.snackbar_main_data))
    } else if (consumerRadio!!.isChecked) {
      consumerName = consumerNameInput!!.text.toString()
      consumerMobile = consumerMobileInput!!.text.toString()
      if (consumerName != "" && consumerMobile != "") {
        val intent = Intent(applicationContext, VehicleRegisterActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putString("FLAG", "edit_vehicle")
        bundle.putString("Status", status)
        bundle.putString("PlotID", plotId)
        if (vehicleRadio!!.isChecked) {
          bundle.putString("FORMAT", "new")
          bundle.putString("STATE", editState!!.text.toString())
          bundle.putString("DISTRICT", districtField!!.text.toString())
          bundle.putString("SERIES", amountEditText!!.text.toString())
          bundle.putString("NUMBER", chassisEdit!!.text.toString())
        } else if (consumerRadio!!.isChecked) {
          bundle.putString("FORMAT", "old")
          bundle.putString("STATE", consumerNameInput!!.text.toString())
          bundle.putString("NUMBER", consumerMobileInput!!.text.toString())
        }
        intent.putExtras(bundle)
        startActivity(intent)
      } else Util.showLongToastPadded(
          applicationContext,
          getString(R.string.snackbar_main_data),
      )
    }
  }

  /**
   * Expands or collapses the owner details and records the new state in toggleState.
   */
  private fun toggleLayout(view: View) {
    if (toggleState == "collapse") {
      ViewAnimationUtils.expand(ownerLayout!!)
      toggleState = "expand"
    } else if (toggleState == "expand") {
      toggleState = "collapse"
      ViewAnimationUtils.collapse(ownerLayout!!)
    }
  }

  /**
   * Switches between the two number formats. The chosen layout is shown, the other hidden and its
   * fields blanked, and the owner, driver and capacity from the last lookup are cleared, so a
   * switch always needs a new lookup.
   */
  private fun resetViews(group: RadioGroup, checkedId: Int) {
    when (checkedId) {
      R.id.rb_on_demand -> {
        inputLayout!!.visibility = View.VISIBLE
        actionLayout!!.visibility = View.GONE

        // Blank fields
        consumerNameInput!!.setText("")
        consumerMobileInput!!.setText("")
        ownerNameLabel!!.text = ""
        ownerMobileView!!.text = ""
        driverNameInput!!.setText("")
        driverMobileInput!!.setText("")
        capacityView2!!.text = ""

        blockedNoticeView!!.visibility = View.GONE
      }
      R.id.rb_automatic -> {
        actionLayout!!.visibility = View.VISIBLE
        inputLayout!!.visibility = View.GONE

        // Blank fields
        editState!!.setText("")
        districtField!!.setText("")
        amountEditText!!.setText("")
        chassisEdit!!.setText("")

        ownerNameLabel!!.text = ""
        ownerMobileView!!.text = ""
        driverNameInput!!.setText("")
        driverMobileInput!!.setText("")
        capacityView2!!.text = ""

        blockedNoticeView!!.visibility = View.GONE
      }
    }
  }

    /**
     * Clear-button handler: resets the form, then posts the scroll so it runs after the layout
     * pass and uses the new height; a height of 2000 px scrolls to 500.
     */
    private fun refreshAndScroll(project: SamrudhiProject, view: View?) {
        project.resetViews()
        val scrollView: VerticalScrollView = project.findViewById(R.id.parent_smooth_scroll)
        scrollView.post { scrollToQuarter(scrollView) }
    }

    private fun scrollToQuarter(scrollView: VerticalScrollView) {
        val quarterHeight = scrollView.height / 4
        scrollView.smoothScrollTo(0, quarterHeight)
    }

    /**
     * Binds spinner3 to etpTypeNames with this activity as listener. The first selection event,
     * for position 0, reaches onItemSelected, where entry 0's amount "0" loads the stocks for
     * receiver flag 0.
     */
    private fun setupVehicleSpinner() {
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            etpTypeNames
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.spinner3.adapter = adapter
        binding!!.spinner3.onItemSelectedListener = this

        try {
            binding!!.spinner3.setSelection(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for one permission whether or not a rationale should be shown, and only toasts when it
     * is already granted; the answer arrives in onRequestPermissionsResult.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        val permissionCheckResult = ContextCompat.checkSelfPermission(this, permission)

        if (permissionCheckResult != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Toast.makeText(this, "$permission is already granted.", Toast.LENGTH_SHORT).show()
        }
    }

    // Looks the vehicle up in the local database and fills the form; unknown or inactive
    // vehicles are fetched from the server instead.
    private fun onLookupClicked(project: SamrudhiProject, view: View?) {
        project.hideKeyboard()

        // Details from the previous lookup are blanked first, so a failed or pending lookup never
        // leaves another vehicle's owner or driver on screen.
        project.ownerNameLabel!!.text = ""
        project.ownerMobileView!!.text = ""
        project.driverNameInput!!.setText("")
        project.driverMobileInput!!.setText("")
        project.capacityView2!!.text = ""

        // Old format: the new-format parts are emptied so getVehicle sends only oldstate and
        // oldnum.
        if (project.consumerRadio!!.isChecked) {
            project.state = ""
            project.district = ""
            project.driverMobileText = ""
            project.number = ""

            project.consumerNameText = project.consumerNameInput!!.text.toString()
            project.consumerMobileText = project.consumerMobileInput!!.text.toString()
            project.consumerIdentity = project.consumerNameText + project.consumerMobileText
            // The prefix must be exactly three characters and the number at least three, for
            // example ABC and 123; anything else only shows a toast.
            if (project.consumerNameText!!.length == 3 && project.consumerMobileText!!.length >= 3
            ) {
                val cursor = project.database!!.findVehicleByOldRegistration(
                    project.consumerNameText, project.consumerMobileText
                )
                // No local row: the server is asked when a network is available, otherwise a toast
                // is shown.
                if (cursor.count == 0) {
                    cursor.close()
                    if (Util.isNetworkAvailable(project.context)) {
                        project.getVehicle()
                    } else {
                        Util.showLongToastPadded(
                            project.applicationContext,
                            project.getString(R.string.no_internet_msg)
                        )
                    }
                    return
                }

                // Reads columns 7, 11, 13, 14, 15, 8 and 9 of the vehicle row: owner name, server
                // id, owner mobile, driver name, driver mobile, the text shown in the capacity
                // view, and the type key used for the master lookup below.
                cursor.moveToFirst()
                project.ownerName2 = cursor.getString(7)
                project.vehicleId = cursor.getInt(11)
                project.ownerCode = cursor.getString(13)
                project.driverName = cursor.getString(14)
                project.driverMobile = cursor.getString(15)
                project.materialName = cursor.getString(8)
                project.paymentLayout = cursor.getString(9)

                // When no master row matches this type, selectedIndex, minBrassQuantity and categoryId keep
                // whatever values they held before.
                var c = project.database!!.findVehicleMasterByType(project.paymentLayout)
                if (c.count != 0) {
                    c.moveToFirst()
                    project.selectedIndex = c.getInt(0)
                    project.minBrassQuantity = c.getInt(2)
                    project.categoryId = c.getInt(3)
                }
                c.close()

                project.ownerNameLabel!!.text = project.ownerName2
                project.ownerMobileView!!.text = project.ownerCode
                project.driverNameInput!!.setText(project.driverName)
                project.driverMobileInput!!.setText(project.driverMobile)
                project.capacityView2!!.text = project.materialName

                project.loadingView!!.text = project.resources.getString(R.string.select) + " " + project.materialName + " " + project.resources.getString(
                    R.string.project_name_msg
                )

                project.loadingView!!.visibility = View.GONE
                project.blockedNoticeView!!.visibility = View.GONE

                cursor.close()

                project.capacityInput!!.isEnabled = true

                project.nextButton!!.isEnabled = true
                project.barcodeInput!!.isEnabled = true
                project.consumerNameField!!.isEnabled = true
                project.chainageInput!!.isEnabled = true
                project.categorySpinner!!.isEnabled = true
                project.binding!!.spinner3.isEnabled = true
                project.materialSpinner!!.isEnabled = true
                project.binding!!.relativeLayout2.isEnabled = true
                project.binding!!.relativeLayout3.isEnabled = true
                project.addButton2!!.isEnabled = true
                project.addOwnerButton!!.visibility = View.VISIBLE
                project.capacityInput!!.isEnabled = true

                if (project.addressRequired == "true") {
                    if (project.areaInput!!.text.toString().length > 0) {
                        project.photoButton!!.visibility = View.VISIBLE
                    }
                }
                // A local row without a server id leaves the entry controls disabled and asks the
                // server again, since applyVehicleResponse then stores the id on that row.
                if (project.vehicleId == 0) {

                    project.nextButton!!.isEnabled = false
                    project.barcodeInput!!.isEnabled = false
                    project.consumerNameField!!.isEnabled = false
                    project.chainageInput!!.isEnabled = false
                    project.addButton2!!.isEnabled = false

                    if (Util.isNetworkAvailable(project.context)) {
                        project.getVehicle()
                    } else {
                        Util.showLongToastPadded(
                            project.applicationContext,
                            project.getString(R.string.no_internet_msg)
                        )
                    }
                    return
                }
            } else {
                Util.showLongToastPadded(
                    project.applicationContext,
                    project.getString(R.string.please_enter_valid_name_otp_msg)
                )
                return
            }
        }
        else if (project.vehicleRadio!!.isChecked) {
            project.consumerMobileText = ""
            project.consumerNameText = ""

            project.state = project.editState!!.text.toString()
            project.district = project.districtField!!.text.toString()
            project.driverMobileText = project.amountEditText!!.text.toString()
            project.number = project.chassisEdit!!.text.toString()

            // Joined with no separators: parts XX, 12, AB and 1234 give XX12AB1234.
            project.consumerIdentity =
                project.state + project.district + project.driverMobileText + project.number

            if (project.state == "" || project.district == "" || project.number == "") {
                Util.showLongToastPadded(
                    project.applicationContext,
                    project.getString(R.string.reg_valid_alert)
                )
                return
            }

            // Same local-first pattern as the old-format branch, keyed by all four new-format
            // parts.
            val cursor = project.database!!.findVehicleByRegistration(
                project.state,
                project.district,
                project.driverMobileText,
                project.number
            )

            if (cursor.count == 0) {
                cursor.close()

                project.consumerNameText = ""
                project.consumerMobileText = ""
                if (Util.isNetworkAvailable(project.context)) {
                    project.getVehicle()
                } else {
                    Util.showLongToastPadded(
                        project.applicationContext,
                        project.getString(R.string.no_internet_msg)
                    )
                }
                return
            }

            cursor.moveToFirst()
            project.ownerName2 = cursor.getString(7)
            project.vehicleId = cursor.getInt(11)
            println(project.vehicleId)
            project.ownerCode = cursor.getString(13)
            project.driverName = cursor.getString(14)
            project.driverMobile = cursor.getString(15)
            project.materialName = cursor.getString(8)
            project.paymentLayout = cursor.getString(9)

            var c = project.database!!.findVehicleMasterByType(project.paymentLayout)
            if (c.count != 0) {
                c.moveToFirst()
                project.selectedIndex = c.getInt(0)
                project.minBrassQuantity = c.getInt(2)
                project.categoryId = c.getInt(3)
            }
            c.close()

            project.ownerNameLabel!!.text = project.ownerName2
            project.ownerMobileView!!.text = project.ownerCode
            project.driverNameInput!!.setText(project.driverName)
            project.driverMobileInput!!.setText(project.driverMobile)
            project.capacityView2!!.text = project.materialName

            project.loadingView!!.visibility = View.GONE
            project.blockedNoticeView!!.visibility = View.GONE
            project.capacityInput!!.isEnabled = true
            cursor.close()

            project.nextButton!!.isEnabled = true
            project.barcodeInput!!.isEnabled = true
            project.consumerNameField!!.isEnabled = true
            project.chainageInput!!.isEnabled = true
            project.binding!!.relativeLayout2.isEnabled = true
            project.binding!!.relativeLayout3.isEnabled = true
            project.categorySpinner!!.isEnabled = true
            project.binding!!.spinner3.isEnabled = true
            project.materialSpinner!!.isEnabled = true
            project.addButton2!!.isEnabled = true
            project.addOwnerButton!!.visibility = View.VISIBLE

            if (project.addressRequired == "true") {
                if (project.areaInput!!.text.toString().length > 0) {
                    project.photoButton!!.visibility = View.VISIBLE
                }
            }

            if (project.vehicleId == 0) {

                project.nextButton!!.isEnabled = false
                project.barcodeInput!!.isEnabled = false
                project.consumerNameField!!.isEnabled = false
                project.chainageInput!!.isEnabled = false
                project.addButton2!!.isEnabled = false

                if (Util.isNetworkAvailable(project.context)) {
                    project.getVehicle()
                } else {
                    Util.showLongToastPadded(
                        project.applicationContext,
                        project.getString(R.string.no_internet_msg)
                    )
                }
                return
            }
        }

    }

    /**
     * Appends "--Select--" and then the distinct materials of this plot to materialNames. With
     * none, a dialog with only OK leads back to the dashboard. Each call appends another
     * "--Select--", so onCreate calls it once.
     */
    private fun loadMaterials() {
        val cursor = database!!.findDistinctMaterialsByPlotId(plotId)
        materialNames.add("--Select--") // Add a default option
        if (cursor.count != 0) {
            while (cursor.moveToNext()) {
                var material = cursor.getString(1)
                materialNames.add(material)
            }
        }
        else{
            val builder = AlertDialog.Builder(this, R.style.RedAlertDialogTheme)
            builder.setMessage(getString(R.string.select_close_msg))
            builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                openDashboard(this, dialog, which)
            }
            builder.show()
        }

        cursor.close()
    }

    /**
     * position is the tapped row's position in items. The removal runs only after the user confirms.
     */
    private fun confirmItemRemoval(project: SamrudhiProject, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val builder = AlertDialog.Builder(project, R.style.RedAlertDialogTheme)
        builder.setTitle(project.getString(R.string.delete_title))
        builder.setMessage(project.getString(R.string.want_to_delete))

        builder.setPositiveButton(project.getString(R.string.yes)) { dialog, which ->

            project.items.removeAt(position)
            // A new adapter instance is set so the list redraws from the changed items.
            project.itemList!!.adapter = project.adapter()
            Util.showLongToastPadded(project.applicationContext, project.getString(R.string.entry_removed_successfully))

            // Removing the last code also clears the title and hides the code card and second
            // details layout.
            if (project.items.size == 0) {
                project.findViewById<TextView>(R.id.title).text = ""
                project.emptyCard!!.visibility = View.GONE
                project.detailsLayout2!!.visibility = View.GONE
            }
        }

        builder.setNegativeButton(project.getString(R.string.skip)) { dialog, which ->

        }

        builder.show()
    }

    /**
     * Returns to the dashboard for this plot: PlotID is read again from the launch extras, the
     * scanned codes are dropped, and CLEAR_TOP brings an existing dashboard to the front.
     */
    private fun openDashboard(project: SamrudhiProject, dialog: DialogInterface?, which: Int) {
        val bundle = project.intent.extras
        project.plotId = bundle!!.getString("PlotID")
        val bun = Bundle()
        val intent = Intent(project, Dashboard::class.java)
        bun.putString("PlotID", project.plotId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        project.items.clear()
        intent.putExtras(bun)
        project.startActivity(intent)
        project.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_from_left)
    }

    /**
     * Clear-button reset. It re-enables number entry and both format choices, empties the scanned
     * codes, both photo slots and every lookup and invoice result, and hides the result sections;
     * the save button stays disabled until a new lookup succeeds.
     */
    private fun resetViews() {
        //hide All the instances
        detailsLayout.visibility = View.GONE
        layoutOnlineSecond.visibility = View.GONE

        //Disable the Enable all options
        materialSpinner.isEnabled = false
        radioGroup.isEnabled = true
        consumerRadio.isEnabled = true
        vehicleRadio.isEnabled = true
        binding.imageView4.visibility = View.VISIBLE
        binding.imageView5.visibility = View.VISIBLE
        binding.imageView1.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        binding.relativeLayout2.isEnabled = false
        binding.relativeLayout3.isEnabled = false
        cancelButton.isEnabled = true
        editState.isEnabled = true
        districtField.isEnabled = true
        amountEditText.isEnabled = true
        chassisEdit.isEnabled = true
        consumerNameInput.isEnabled = true
        consumerMobileInput.isEnabled = true
        addButton2.isEnabled = true
        barcodeInput!!.setText("")

// Set Enabled True for second layout
        barcodeInput!!.isEnabled = true
        itemList!!.isEnabled = true
        items.clear()
        itemList!!.adapter = adapter()
        areaInput.isEnabled = true

        consumerNameField.setEnabled(true)
        chainageInput.setEnabled(true)
        itemList!!.visibility = View.GONE
        binding.relativeLayout2.isEnabled = false
        binding.relativeLayout3.isEnabled = false
        // Both slots get the same empty object; onActivityResult replaces a slot with set instead
        // of changing that object, so filling one slot never changes the other.
        val editedchainage = ModelImageUpload()
        imageUploads.clear()
        imageUploads.add(editedchainage)
        imageUploads.add(editedchainage)
        invoiceNoView.visibility = View.GONE
        dateView.visibility = View.GONE
        detailHeaderView.visibility = View.GONE
        blockedNoticeView!!.visibility = View.GONE
        consumerNameField.setText("")
        chainageInput.setText("")
        ownerMobileView.text = ""
        driverNameInput.setText("")
        driverMobileInput.setText("")
        ownerNameLabel.text = ""
        capacityView2.text = ""
        invoiceNoView.text = ""
        recordTextView.text = ""
        countText.text = ""
        vehicleID = 0
        areaError = 0
        driverMobileInput.isEnabled = true
        paymentStatus = 0
        loadingText.text = ""
        loadingText.clearAnimation()
        progressLayout.visibility = View.GONE
        loadingText.visibility = View.GONE
        nextButton.isEnabled = false
        (findViewById<View>(com.google.android.libraries.places.R.id.title) as TextView).text = ""
        photoButton.visibility = View.GONE

        // In online mode the quantity, code and receiver inputs stay locked until a lookup enables
        // them; otherwise only the quantity field is opened.
        if (status == "Online") {
            capacityInput.isEnabled = false
            nextButton.isEnabled = false
            barcodeInput!!.isEnabled = false
            consumerNameField.isEnabled = false
            chainageInput.isEnabled = false
            addButton2.isEnabled = false

        } else {
            capacityInput.isEnabled = true
        }
    }

    //Creating the Photo File
    @Throws(IOException::class)
    private fun createImageFile():File {
        // Create an image file name
        imageFile = null
        // Sets the process default locale to English; the name itself uses an explicit English
        // locale, giving JPEG_yyyyMMdd_HHmmss_ followed by the random digits createTempFile adds
        // and .jpg.
        val locale = Locale("en")
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        val timeStamp :  String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName= "JPEG_" + timeStamp + "_"
        // App-specific pictures folder, which needs no storage permission to write; when it is
        // null, createTempFile falls back to the default temporary folder.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )
        // Kept in imageFile and imagePath because with EXTRA_OUTPUT set the camera writes to this
        // file and onActivityResult reads the photo back from this path.
        imageFile = image
        imagePath = image.absolutePath
        return image
    }

    /**
     * Converts degrees to radians; 180 gives π.
     */
    private fun degreesToRadians(degrees: Double): Double {
        return degrees * Math.PI / 180.0
    }

    // Save button: reads and validates the form, then stores the invoice or checks the distance to the plot owner
    private fun onSaveClicked(project: SamrudhiProject, view: View) {
        // A new GPSTracker is created on each click. Without a usable location nothing is
        // validated, and only the GPS settings prompt may appear at the end.
        project.gpsTracker = GPSTracker(project)
        if (project.gpsTracker!!.canGetLocation()) {
            var stateChecker = ""
            project.path = ""
            project.village = ""
            project.taluko = ""
            project.category = ""
            var distanceValue: Double
            // A blank or non-numeric distance counts as zero; for example "abc" becomes "0" and
            // 0.0.
            try {
                project.distanceText = project.destinationField!!.text.toString().trim { it <= ' ' }
                distanceValue = project.distanceText!!.toDouble()
            } catch (e: Exception) {
                project.distanceText = "0"
                distanceValue = 0.0
            }
            project.district = ""
            project.village = ""
            project.taluko = ""
            project.path = ""
            project.category = ""
            // fullVehicleNumber must already have been set by the number watchers or the service
            // extras.
            project.vehicleNo = project.fullVehicleNumber!!.trim { it <= ' ' }
            project.driverMobile = project.driverMobileEdit!!.text.toString().trim { it <= ' ' }
            project.category = project.categorySpinner!!.selectedItem.toString()
            val isMobileValid = project.isValidMobile(project.driverMobile!!)
            if (project.status == "Online" && project.vehicleNo == "") {
                Util.showLongToastText(project.context, project.getString(R.string.enter_vehicle_number_warning))
                return
            }
            if (!isMobileValid) {
                Util.showLongToastText(project.context, project.getString(R.string.enter_valid_mobile_warning))
                return
            }
            if (project.materialId == 0) {
                Util.showShortToastColored(project.applicationContext, project.resources.getString(R.string.select_mineral_warning))
                return
            }
            if (project.category == "--Select--") {
                Util.showLongToastPadded(project.applicationContext, project.getString(R.string.select_category_warning))
                return
            }
            // Vehicle type 3 needs a distance; 0 or a blank field stops here.
            if (project.selectedIndex == 3 && distanceValue <= 0.0) {
                Util.showLongToastPadded(project.applicationContext, project.getString(R.string.enter_distance_warning))
                return
            }
            // With the photo flag on, both slots need a captured file, since uploadeTPPhoto sends
            // every slot.
            if (project.autoSyncFlag.equals("1")) {
                if (project.imageUploads[0].fileName.isNullOrEmpty() || project.imageUploads[1].fileName.isNullOrEmpty()) {
                    Util.showShortToastResId(project.applicationContext, R.string.capture_both_photos)
                    return
                }
            }
            // The distance is stored before the mode checks, so onCreate refills the distance
            // field next time even if this save stops later.
            val distacePk = project.getSharedPreferences("Distace_pk", 0)
            val editor = distacePk.edit()
            editor.putString("distace_pk", project.distanceText)
            editor.apply()
            // Only online mode reaches the save branches; otherwise the click ends after the
            // distance is stored.
            if (project.status == "Online") {
                if (project.vehicleNo == "") {
                    Util.showLongToastText(project.context, project.getString(R.string.enter_valid_mobile_warning))
                    return
                }
                // addressRequired is compared as a string. A value other than "false" or "true"
                // falls through with no action.
                if (project.addressRequired == "false") {
                    if (project.exemptionFlag == "1") {
                        if (project.items.size > 0) {
                            // Joins the codes with commas and drops the last one, so items [B, A]
                            // give B,A.
                            project.barcode2 = ""
                            val size = project.items.size
                            for (i in 0 until size) {
                                project.barcode2 = project.barcode2 + project.items[i] + ","
                            }
                            val list = project.barcode2
                            project.barcode2 = list.substring(0, list.length - 1)

                            val champion = project.database!!.findOwnerByPlotId(project.plotId)
                            // If the owner cursor is empty, ownerId and ownerName keep their
                            // previous values.
                            if (champion.count != 0) {
                                champion.moveToFirst()
                                project.ownerId = champion.getInt(0)
                                project.ownerName = champion.getString(2)
                            }
                            champion.close()

                            project.sharedPrefrences = project.getSharedPreferences("INCREMENTAL", 0)
                            project.incrementalVariable2 = project.sharedPrefrences!!.getString("variable", "")
                            project.incrementalKey2 = project.incrementalMonthYear2 + project.incrementalVariable2

                            val b = project.intent.extras
                            project.plotId = b!!.getString("PlotID")

                            // A failed district lookup is only logged, and districtId keeps its
                            // previous value.
                            try {
                                val districtCursor = project.database!!.findDistrictByExactName(project.district)
                                if (districtCursor.count > 0) {
                                    districtCursor.moveToFirst()
                                    project.districtId = districtCursor.getInt(2)
                                }
                                districtCursor.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Stored locally before any network call, so the invoice row exists
                            // even when the request fails; handleInvoiceResponse later calls
                            // updateInvoice with the invoice number the server returns.
                            project.database!!.insertInvoice(
                                0, project.ownerId,
                                project.vehicleId,
                                "Invoice date",
                                "Invoice time",
                                "validity_date",
                                "0",
                                project.plotId, "",
                                "validity_time",
                                project.barcode2,
                                project.district,
                                project.taluko,
                                project.village,
                                "",
                                project.path,
                                project.selectedMaterial
                            )
                            project.footerLayout!!.visibility = View.GONE
                            // For save server
                            if (Util.isNetworkAvailable(project.context)) {
                                // With the photo flag on, the photos go first through
                                // uploadeTPPhoto, and saveInvoice is not called from here.
                                if (project.autoSyncFlag.equals("1")) {
                                    project.uploadeTPPhoto()
                                    return
                                }
                                project.saveInvoice()
                                return
                            }
                            Util.showLongToastPadded(project.applicationContext, project.getString(R.string.internet_not_available))
                            return
                        }
                        Util.showLongToastText(project.context, project.getString(R.string.fill_all_details_warning))
                        return
                    }
                    // Flag "2" means one code plus a typed quantity, checked in this order: the 8
                    // to 10 reminder, the range, the maximum, the minimum, then that a code is
                    // present.
                    if (project.exemptionFlag == "2") {
                        project.quantityCheck = 0
                        try {
                            project.areaValue = project.quantityText!!.text.toString().toDouble()
                        } catch (e: Exception) {
                            project.quantityCheck = 0
                            project.areaValue = 0.0
                        }
                        val amount = project.areaValue
                        // The 8 to 10 warning is shown only while selectedPosition is 0, and it ends
                        // the click. Pressing OK sets selectedPosition to 1, so pressing save again
                        // with, for example, 9.0 carries on to the range checks.
                        if (amount >= 8.0 && amount <= 10.0 && project.selectedPosition == 0) {
                            val builder = AlertDialog.Builder(project, R.style.AlertDialogTheme)
                            builder.setTitle("")
                            builder.setMessage(project.resources.getString(R.string.check_quantity_message))
                            builder.setPositiveButton(project.resources.getString(R.string.ok)) { dialogInterface, i ->
                                onPlotAreaWarningOk(project, dialogInterface, i)
                            }
                            builder.show()
                            return
                        }
                        // A quantity of 11 or more, or 0 or less, ends with the enter-quantity
                        // toast and focus on the quantity field; 11.0 and 0.0 both do.
                        if (amount > 0.0 && amount < 11.0) {
                            val position = project.selectedIndex
                            // The maximum check compares plotArea, not the typed amount.
                            // Positions other than 1 to 4 skip both the maximum and minimum
                            // checks. The four branches differ only in toast style.
                            if (position == 1 && project.plotArea > project.categoryId) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(R.string.max_quantity_allowed) + " " + project.categoryId + " "
                                            + project.resources.getString(R.string.max_quantity_brass)
                                )
                                return
                            }
                            if (position == 2 && project.plotArea > project.categoryId) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(R.string.max_quantity_allowed) + " " + project.categoryId + " "
                                            + project.resources.getString(R.string.max_quantity_brass)
                                )
                                return
                            }
                            if (position == 3 && project.plotArea > project.categoryId) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(R.string.max_quantity_allowed) + " " + project.categoryId + " "
                                            + project.resources.getString(R.string.max_quantity_brass)
                                )
                                return
                            }
                            if (position == 4 && project.plotArea > project.categoryId) {
                                Util.showLongToastPadded(
                                    project.applicationContext,
                                    project.resources.getString(R.string.max_quantity_allowed) + " " + project.categoryId + " "
                                            + project.resources.getString(R.string.max_quantity_brass)
                                )
                                return
                            }
                            // The typed amount is compared with the integer minBrassQuantity widened to
                            // double.
                            if (position == 1 && amount < project.minBrassQuantity) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(R.string.min_quantity_allowed) + " " + project.minBrassQuantity + " "
                                            + project.getString(R.string.min_quantity_brass)
                                )
                                return
                            }
                            if (position == 2 && amount < project.minBrassQuantity) {
                                Util.showShortToastColored(
                                    project.applicationContext,
                                    project.resources.getString(R.string.min_quantity_allowed) + " " + project.minBrassQuantity + " "
                                            + project.getString(R.string.min_quantity_brass)
                                )
                                return
                            }
                            if (position == 3 && amount < project.minBrassQuantity) {
                                Util.showLongToastPadded(
                                    project.applicationContext,
                                    project.resources.getString(R.string.min_quantity_allowed) + " " + project.minBrassQuantity + " "
                                            + project.getString(R.string.min_quantity_brass)
                                )
                                return
                            }
                            if (position == 4 && amount < project.minBrassQuantity) {
                                Util.showLongToastText(
                                    project.applicationContext,
                                    project.resources.getString(R.string.min_quantity_allowed) + " " + project.minBrassQuantity + " "
                                            + project.getString(R.string.min_quantity_brass)
                                )
                                return
                            }
                            // At least one code must be present; OK on the confirmation runs
                            // saveWithBarcodes, Cancel does nothing.
                            if (project.items.size > 0) {
                                val builder = AlertDialog.Builder(project, R.style.AlertDialogTheme)
                                builder.setTitle(project.resources.getString(R.string.confirmation))
                                builder.setMessage(
                                    project.resources.getString(R.string.mesg_buyer_name) + project.consumerIdentity + " "
                                            + project.resources.getString(R.string.quantity1) + " " + project.areaValue + " "
                                            + project.resources.getString(R.string.brass_category) + " " + project.category + " "
                                            + project.resources.getString(R.string.generate_invoice)
                                )
                                builder.setPositiveButton(project.resources.getString(R.string.ok)) { dialogInterface, i ->
                                    project.saveWithBarcodes(dialogInterface, i)
                                }
                                builder.setNegativeButton(project.resources.getString(R.string.cancel), EmptyClickListener6())
                                builder.show()
                                return
                            }
                            Util.showLongToastText(project.applicationContext, project.resources.getString(R.string.add_one_item_warning))
                            return
                        }
                        Util.showLongToastText(project.applicationContext, project.resources.getString(R.string.enter_quantity_warning))
                        project.quantityText!!.requestFocus()
                    }
                    // Any other flag value ends the click without a message.
                    return
                }
                // Paperless mode: the quantity and a location fence around the plot are checked
                // before validateBeforeSave shows the confirmation.
                if (project.addressRequired == "true") {
                    project.latitude2 = project.gpsTracker!!.refreshLatitude()!!
                    project.longitude2 = project.gpsTracker!!.refreshLongitude()!!
                    project.owner_name2 = project.vehicleOwnerText!!.text.toString()
                    project.driverName = project.driverNameEdit!!.text.toString()

                    project.areaValue = 0.0
                    try {
                        project.areaValue = project.quantityText!!.text.toString().toDouble()
                    } catch (e: Exception) {
                        project.areaValue = 0.0
                    }

                    // get district Buffer and Checker
                    val listDistrictBuffer = project.database!!.findDistrictSettingByPlotId(project.plotId)
                    val toleranceChecker: String?
                    val toleranceLimit: Double
                    // The last row of each setting is used; with no district row the fence is off
                    // and its limit is 0.
                    if (listDistrictBuffer.count > 0) {
                        listDistrictBuffer.moveToLast()
                        toleranceChecker = listDistrictBuffer.getString(0)
                        toleranceLimit = listDistrictBuffer.getDouble(1)
                    } else {
                        toleranceChecker = ""
                        toleranceLimit = 0.0
                    }
                    listDistrictBuffer.close()
                    // get plot buffer and checker
                    val listStateBuffer = project.database!!.findPlotSettingByPlotId(project.plotId)
                    val stateBuffer: Double
                    if (listStateBuffer.count > 0) {
                        listStateBuffer.moveToLast()
                        stateChecker = listStateBuffer.getString(0)
                        stateBuffer = listStateBuffer.getDouble(1)
                    } else {
                        stateBuffer = 0.0
                    }
                    listStateBuffer.close()

                    // Columns 12 and 13 of the owner row are the plot coordinates; 0.0 in either
                    // skips the fence.
                    val cursor = project.database!!.findOwnerByPlotId(project.plotId)
                    val ownerLat: Double
                    val ownerLong: Double
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        ownerLat = cursor.getDouble(12)
                        ownerLong = cursor.getDouble(13)
                    } else {
                        ownerLat = 0.0
                        ownerLong = 0.0
                    }
                    cursor.close()

                    // Fence rule: with the plot setting on, the larger of the two limits is used,
                    // otherwise the district limit alone. For example limits 2.0 and 0.5 km with a
                    // distance of 1.5 km pass, while the district limit 1.0 alone refuses 1.5 km.
                    if (toleranceChecker == "true" && ownerLat != 0.0 && ownerLong != 0.0) {
                        val lat1 = Math.toRadians(ownerLat)
                        val lng1 = Math.toRadians(ownerLong)
                        val lat2 = Math.toRadians(project.latitude2)
                        val lng2 = Math.toRadians(project.longitude2)
                        // Spherical law of cosines with a 6371 km radius; two points on the
                        // equator 0.01 degrees apart give about 1.11 km.
                        val earthRadius = 6371 //in kms
                        val distance = earthRadius * Math.acos(
                            Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1) + Math.sin(lat1) * Math.sin(lat2)
                        )
                        project.calculateDistance(project.latitude2, project.longitude2, ownerLat, ownerLong)
                        if (stateChecker == "true") {
                            if (toleranceLimit > stateBuffer) {
                                if (distance > toleranceLimit) {
                                    val builder = AlertDialog.Builder(project, R.style.AlertDialogTheme)
                                    builder.setTitle(project.resources.getString(R.string.alert))
                                    builder.setMessage(project.resources.getString(R.string.outside_plot_area_message))
                                    builder.setPositiveButton(project.resources.getString(R.string.ok), EmptyClickListener7())
                                    builder.show()
                                    return
                                }
                                project.validateBeforeSave()
                                return
                            }
                            if (distance > stateBuffer) {
                                val builder = AlertDialog.Builder(project, R.style.AlertDialogTheme)
                                builder.setTitle(project.resources.getString(R.string.alert))
                                builder.setMessage(project.resources.getString(R.string.outside_plot_area_message))
                                builder.setPositiveButton(project.resources.getString(R.string.ok), EmptyClickListener8())
                                builder.show()
                                return
                            }
                            project.validateBeforeSave()
                            return
                        }
                        if (distance > toleranceLimit) {
                            val builder = AlertDialog.Builder(project, R.style.AlertDialogTheme)
                            builder.setTitle(project.resources.getString(R.string.alert))
                            builder.setMessage(project.resources.getString(R.string.outside_plot_area_message))
                            builder.setPositiveButton(project.resources.getString(R.string.ok), EmptyClickListener9())
                            builder.show()
                            return
                        }
                        project.validateBeforeSave()
                        return
                    }
                    project.validateBeforeSave()
                    return
                }
            }
            return
        }
        // Reached only when no location is available: if GPS is off and location permission is
        // held, the settings prompt is shown.
        val locationManager = project.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (project.gpsTracker!!.hasLocationPermission(project)) {
                project.gpsTracker!!.showSettingsAlert(project, project.context)
            }
        }
    }

    // Marks the 8 to 10 quantity warning as already shown
    private fun onPlotAreaWarningOk(project: SamrudhiProject, dialogInterface: DialogInterface, i: Int) {
        project.selectedPosition = 1
    }

    /**
     * Launches the camera with a FileProvider URI for a new file, so the full-size photo is
     * written there. If no camera app resolves or the file cannot be created, nothing happens; the
     * request code decides which photo slot onActivityResult fills.
     */
    private fun openCamera(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // no photo file, camera is not opened
            }

            if (photoFile != null) {
                // The authority must match a provider declared for this app, or getUriForFile
                // throws.
                val photoURI = FileProvider.getUriForFile(
                    this, "com.talnono.etp.private.fileprovider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    /**
     * Confirmation OK for flag "2" codes. It joins the codes, refreshes the owner and district
     * ids, stores the invoice locally, then uploads or saves online, or says the invoice will sync
     * later. onSaveClicked calls it only with at least one code.
     */
    private fun saveWithBarcodes(dialog: DialogInterface, which: Int) {
        barcodeList = ""
        for (i in 0 until items.size) {
            barcodeList += items[i] + ","
        }
        // Drops the final comma: "B,A," becomes "B,A".
        barcodeList = barcodeList.substring(0, barcodeList.length - 1)

        val cursorOne = database!!.findOwnerByPlotId(plotId)
        if (cursorOne.count != 0) {
            cursorOne.moveToFirst()

            ownerId = cursorOne.getInt(0)
            ownerName = cursorOne.getString(2)
        }
        cursorOne.close()

        val sharedPreferences = getSharedPreferences("INCREMENTAL", Context.MODE_PRIVATE)
        incrementalPrefs = sharedPreferences
        incrementalVariable = incrementalPrefs!!.getString("variable", "")
        incrementalKey = incrementalPrefix + incrementalVariable

        val bundle = intent.extras
        plotId = bundle!!.getString("PlotID")
        try {
            val cursor = database!!.findDistrictByExactName(districtName)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                districtId = cursor.getInt(2)
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        database!!.insertInvoice(
            0, ownerId, vehicleId,
            "invoice date", "invoice time", "validity_date", "0", plotId, "", "validity_time",
            barcodeList, districtName, blockName, villageName, "", documentPath, selectedMaterial
        )

        footerLayout!!.visibility = View.GONE

        if (Util.isNetworkAvailable(context)) {
            if (autoSyncFlag.equals("1")) {
                uploadeTPPhoto()
            } else {
                saveInvoice()
            }
        } else {
            val offLine = resources.getString(R.string.your_invoice_is_save_and_upload_on_sync)
            Util.showShortToastColored(applicationContext, offLine)
        }
    }

    /**
     * Great-circle angle in degrees, times 60 nautical miles per degree and 1.1515 statute miles
     * per nautical mile; two points one degree apart along a meridian give about 69.09.
     */
    private fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val teta = lon1 - lon2
        var res = sin(degreesToRadians(lat1)) * sin(degreesToRadians(lat2)) +
                cos(degreesToRadians(lat1)) * cos(degreesToRadians(lat2)) *
                cos(degreesToRadians(teta))

        res = toDegrees(acos(res))

        return (res * 60 * 1.1515)
    }

    /**
     * Reads the number parts of the current format and shows a toast when a part is empty or no
     * vehicle id is known, then locks the code, detail, distance, save, old-number and receiver
     * name inputs.
     */
    private fun onVehicleConfirmClick(view: View) {
        if (vehicleRadio!!.isChecked) {
            state = editState!!.text.toString()
            district = districtField!!.text.toString()
            series = seriesField!!.text.toString()
            number = numberField!!.text.toString()
            if (state == "" || district == "" || vehicleId <= 0 || number == "") {
                Util.showShortToastColored(applicationContext, getString(R.string.please_fill_all_details))
            }
        } else if (consumerRadio!!.isChecked) {
            identityPrefix = identityPrefixField!!.text.toString()
            identitySuffix = identitySuffixField!!.text.toString()
            consumerIdentity = identityPrefix + identitySuffix
            if (identityPrefix == "" || identitySuffix == "" || vehicleId <= 0) {
                Util.showShortToastColored(applicationContext, getString(R.string.please_fill_all_details))
            }
        }
        barcodeInput!!.isEnabled = false
        detailInput!!.isEnabled = false
        areaInput!!.isEnabled = false
        nextButton!!.isEnabled = false
        consumerMobileInput!!.isEnabled = false
        consumerNameField!!.isEnabled = false
    }

    /**
     * Requests the permissions in permissionList through PermissionX. Permanently denied ones lead
     * to the settings dialog, and the camera opens for slot 0 only when all are granted; otherwise
     * the denied names are shown.
     */
    private fun onCameraImageClick(view: View) {
        PermissionX.init(this).permissions(*permissionList)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "You need to allow necessary permissions in Settings manually",
                    "OK",
                    "Cancel"
                )
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    try {
                        openCamera(cameraRequestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Util.showLongToastText(this, "These permissions are denied: $deniedList")
                }
            }
    }

    /**
     * Focuses the state part and opens the keyboard for it; resetForm posts this so it runs after
     * the reset layout.
     */
    private fun focusStateInput() {
        editState!!.requestFocusFromTouch()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editState, 0)
    }

    /**
     * Same flow as onCameraImageClick, but the camera opens with galleryRequestCode so the photo
     * fills slot 1.
     */
    private fun onGalleryImageClick(view: View) {
        PermissionX.init(this).permissions(*permissionList)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "You need to allow necessary permissions in Settings manually",
                    "OK",
                    "Cancel"
                )
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    try {
                        openCamera(galleryRequestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Util.showLongToastText(this, "These permissions are denied: $deniedList")
                }
            }
    }

    /**
     * Checks run in this order. A quantity from 8 to 10 at position 0 only shows a reminder, and
     * OK sets selectedPosition to 1 without saving. Otherwise the quantity must be above 0 and below
     * 11. For example, 9.0 at position 0 gives the reminder, while 9.0 at position 1 goes on to
     * the checks below.
     */
    private fun validateBeforeSave() {

        if (areaValue >= 8.0 && areaValue <= 10.0 && selectedPosition == 0) {

            val dialog = AlertDialog.Builder(
                context,
                R.style.AppCompatAlertDialogStyle
            )
            dialog.setTitle(getString(R.string.reminder))
            dialog.setMessage(getString(R.string.are_you_use_one_brass_less_than))
            dialog.setPositiveButton(resources.getString(R.string.button_ok)) { _, _ ->
                selectedPosition = 1
            }
            dialog.show()
        } else if (areaValue > 0.0 && areaValue < 11.0) {
            // The maximum check uses plotArea, not the typed quantity, and a selectedIndex outside
            // 1 to 4 skips it.
            if (selectedIndex == 1) {
                if (plotArea > categoryId) {
                    Util.showLongToastText(
                        applicationContext,
                        resources.getString(R.string.this_category_limit_is_not_less_than_6_brass) + " " + categoryId + " " + resources.getString(
                            R.string.brass
                        )
                    )
                    return
                }
            } else if (selectedIndex == 2) {
                if (plotArea > categoryId) {
                    Util.showLongToastText(
                        applicationContext,
                        resources.getString(R.string.this_category_limit_is_not_less_than_6_brass) + " " + categoryId + " " + resources.getString(
                            R.string.brass
                        )
                    )
                    return
                }
            } else if (selectedIndex == 3) {
                if (plotArea > categoryId) {
                    Util.showLongToastText(
                        applicationContext,
                        resources.getString(R.string.this_category_limit_is_not_less_than_6_brass) + " " + categoryId + " " + resources.getString(
                            R.string.brass
                        )
                    )
                    return
                }
            } else if (selectedIndex == 4) {
                if (plotArea > categoryId) {
                    Util.showLongToastText(
                        applicationContext,
                        resources.getString(R.string.this_category_limit_is_not_less_than_6_brass) + " " + categoryId + " " + resources.getString(
                            R.string.brass
                        )
                    )
                    return
                }
            }
            // For categories 1 to 4, the quantity must be at least minBrassQuantity.
            if (selectedIndex == 1 && areaValue < minBrassQuantity) {
                Util.showLongToastText(
                    applicationContext,
                    getString(R.string.quality_can_not_less_than) + " " + minBrassQuantity + " " + getString(
                        R.string.brass_text
                    )
                )
                return
            }
            if (selectedIndex == 2 && areaValue < minBrassQuantity) {
                Util.showLongToastText(
                    applicationContext,
                    getString(R.string.quality_can_not_less_than) + " " + minBrassQuantity + " " + getString(
                        R.string.brass_text
                    )
                )
                return
            }
            if (selectedIndex == 3 && areaValue < minBrassQuantity) {
                Util.showLongToastText(
                    applicationContext,
                    getString(R.string.quality_can_not_less_than) + " " + minBrassQuantity + " " + getString(
                        R.string.brass_text
                    )
                )
                return
            }
            if (selectedIndex == 4 && areaValue < minBrassQuantity) {
                Util.showLongToastText(
                    applicationContext,
                    getString(R.string.quality_can_not_less_than) + " " + minBrassQuantity + " " + getString(
                        R.string.brass_text
                    )
                )
                return
            } else if (consumerName.isNotEmpty() && consumerMobile.length < 10 || consumerMobile.isNotEmpty() && consumerMobile.length < 10) {
                Util.showLongToastText(applicationContext, getString(R.string.enter_valid_mobile_number))
                consumerMobileInput!!.requestFocus()
                return
            } else if (consumerMobile.length == 10 && consumerName.isEmpty()) {
                Util.showLongToastText(applicationContext, getString(R.string.enter_name))
                consumerNameField!!.requestFocus()
                return
            } else {
                val dialog = AlertDialog.Builder(
                    context,
                    R.style.AppCompatAlertDialogStyle
                )
                dialog.setTitle(resources.getString(R.string.save_invoice))
                // Receiver flag 3 puts the distance in the message; the others end with the month
                // text.
                if (calcMode == 3) {
                    dialog.setMessage(
                        resources.getString(R.string.are_you_sure_you_want_to_print_challan_to) + " " + consumerIdentity + " " +
                                resources.getString(R.string.of_area) + " " + areaValue + " " +
                                resources.getString(R.string.of_metric_ton) + " " + selectedStockName + " " + resources.getString(R.string.distance_is) +
                                " " + distanceText + " " + resources.getString(R.string.km)
                    )
                } else {
                    dialog.setMessage(
                        resources.getString(R.string.are_you_sure_you_want_to_print_challan_to) + " " + consumerIdentity + " " +
                                resources.getString(R.string.of_area) + " " + areaValue + " " + resources.getString(R.string.of_metric_ton) + " " +
                                selectedStockName + " " + resources.getString(R.string.month)
                    )
                }
                // OK repeats the owner and district refresh of saveWithBarcodes and stores the
                // invoice with an empty code list, since paperless invoices carry a quantity
                // instead.
                dialog.setPositiveButton(resources.getString(R.string.button_ok)) { _, _ ->

                    val cursorOne = database!!.findOwnerByPlotId(plotId)
                    if (cursorOne.count != 0) {
                        cursorOne.moveToFirst()

                        ownerId = cursorOne.getInt(0)
                        ownerName = cursorOne.getString(2)
                    }
                    cursorOne.close()

                    val sharedPreferences = getSharedPreferences("INCREMENTAL", Context.MODE_PRIVATE)
                    incrementalPrefs = sharedPreferences
                    incrementalVariable = incrementalPrefs!!.getString("variable", "")
                    incrementalKey = incrementalPrefix + incrementalVariable

                    val bundle = intent.extras
                    plotId = bundle!!.getString("PlotID")

                    database!!.insertInvoice(
                        0, ownerId, vehicleId,
                        "invoice date", "invoice time", "validity_date", "0", plotId, "", "validity_time",
                        "", districtName, blockName, villageName, "", documentPath, selectedMaterial
                    )

                    footerLayout!!.visibility = View.GONE

                    if (Util.isNetworkAvailable(context)) {
                        if (autoSyncFlag.equals("1")) {
                            uploadeTPPhoto()
                        } else {
                            saveInvoice()
                        }
                    } else {
                        val offLine = resources.getString(R.string.your_invoice_is_save_and_upload_on_sync)
                        Util.showShortToastColored(applicationContext, offLine)
                    }
                }
                dialog.setNegativeButton(
                    resources.getString(R.string.button_no),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, which: Int) {
                            dialogInterface.dismiss()
                        }
                    })
                dialog.show()
            }
        } else {
            Util.showLongToastText(applicationContext, resources.getString(R.string.please_enter_valid_quantity))
            areaInput!!.requestFocus()
            return
        }
    }

    /**
     * Posts one invoice to the server from the current fields. It builds the form parameters,
     * takes the plot coordinates with a GPS fallback, and sends them with Volley; the reply goes
     * to handleInvoiceResponse and failures to handleApiError.
     */
    internal fun saveInvoice() {
        try {
            progressDialog.show()
            val url = endpoint
            // Both ids are zeroed here, so the request sends C_DistrictId and C_TalukaId as 0;
            // handleInvoiceResponse looks districtId up again afterwards.
            talukaId = 0
            districtId = 0
            if (vehicleId > 0) {
                errorFlag = 0
                // Receives the reply's Quantity in handleInvoiceResponse.
                val ref = Ref.DoubleRef()
                // Worked cases: not paperless with flag "2" and 3.5 typed sends Quantity 3.5,
                // IsPaperless 0 and blank consumer fields; paperless sends the typed quantity with
                // IsPaperless 1 and keeps the consumer fields; any other mode sends Quantity 0 and
                // IsPaperless 0.
                var isPaperless = "1"
                var quantity = "0"
                // Without paperless mode the consumer details are dropped; the quantity is only sent for brass flag 2
                if (addressRequired == "false") {
                    if (exemptionFlag == "1") {
                        consumerMobile = ""
                        consumerName = ""
                        isPaperless = "0"
                    } else if (exemptionFlag == "2") {
                        quantity = "" + areaValue
                        consumerMobile = ""
                        consumerName = ""
                        isPaperless = "0"
                    } else {
                        isPaperless = "0"
                    }
                } else if (addressRequired == "true") {
                    quantity = "" + areaValue
                } else {
                    isPaperless = "0"
                }
                // A comma follows each code and none is removed, so codes B and A give "B,A,";
                // with no codes the text is empty.
                barcodeList = ""
                for (i in 0 until items.size) {
                    barcodeList += items[i] + ","
                }
                val cursor = database!!.findOwnerByPlotId(plotId)
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    // Columns 12 and 13 hold the plot's stored latitude and longitude. A read
                    // error sets both to 0.0, which sends them to the GPS fallback below.
                    try {
                        latitude = cursor.getDouble(12)
                        longitude = cursor.getDouble(13)
                    } catch (e: Exception) {
                        latitude = 0.0
                        longitude = 0.0
                        e.printStackTrace()
                    }
                    // Fall back to the current GPS position when the plot has no stored coordinates
                    if (latitude == 0.0 || longitude == 0.0 || latitude == null || longitude == null
                        || latitude == 0.0 || longitude == 0.0
                    ) {
                        latitude = gpsTracker!!.getLatitude()
                        longitude = gpsTracker!!.getLongitude()
                    }
                }
                cursor.close()
                val map: MutableMap<String, String?> = HashMap()
                map["plotid"] = plotId
                map["ownerid"] = "" + ownerId
                map["VehicleId"] = "" + vehicleId
                map["Materialid"] = "" + materialId
                map["Barcode"] = barcodeList
                map["userid"] = "" + userId
                map["clat"] = "" + latitude
                map["clong"] = "" + longitude
                map["driverName"] = driverName
                map["driverMob"] = "" + driverMobile
                map["C_DistrictId"] = "" + districtId
                map["IsTown"] = "" + isTown
                map["C_TalukaId"] = "" + talukaId
                map["Quantity"] = quantity
                map["IsPaperless"] = isPaperless
                map["ConsumerMobileNo"] = consumerMobile
                map["ConsumerName"] = consumerName
                map["BrassFlag"] = exemptionFlag
                if (isTown == 0) {
                    map["CensusId"] = "" + censusId
                } else {
                    map["CensusId"] = "" + townCensusId
                }
                map["AppId"] = appId
                map["ReceiverFlagId"] = calcMode.toString()
                map["ReceiverPlotId"] = "" + receiverPlotId
                map["Distance"] = "" + distanceText
                map["CAddress"] = ""
                try {
                    // A slot that cannot be read sends both paths empty, and a slot without a file
                    // sends an empty path for that photo.
                    val frontPath = imageUploads[0].fileName
                    map["VehicleFront_ImagePath"] = frontPath ?: ""
                    val sidePath = imageUploads[1].fileName
                    map["VehicleSide_ImagePath"] = sidePath ?: ""
                } catch (e: Exception) {
                    map["VehicleFront_ImagePath"] = ""
                    map["VehicleSide_ImagePath"] = ""
                }
                Log.e("etp", map.toString())
                val listener = Response.Listener<String> { response ->
                    handleInvoiceResponse(ref, response)
                }
                val errorListener = Response.ErrorListener { error ->
                    handleApiError(error)
                }
                val mStringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
                    @Suppress("UNCHECKED_CAST")
                    override fun getParams(): MutableMap<String, String>? {
                        return map as MutableMap<String, String>
                    }
                }
                // 30 s for the first try and one retry; Volley grows the timeout by the 1.0
                // multiplier, so the retry waits 60 s.
                mStringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1.0f))
                val queue: RequestQueue = obtainRequestQueue()
                queue.add(mStringRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Parses the save-invoice response; the resulting status selects how the form is updated.
    private fun handleInvoiceResponse(
        totalQuantity: Ref.DoubleRef,
        response: String
    ) {
        // Closed before parsing so the dialog goes away whatever the reply holds.
        if (progressDialog != null && progressDialog.isShowing) {
            progressDialog.dismiss()
        }

        // Status codes set here: 0 for unparseable JSON or any failing field, 1 for an issued
        // invoice, 5 when data1 is not an array, 6 when the object carries only InvalidMessage.
        val status = try {
            val jsonObject = JSONObject(response)
            var data1: JSONArray? = null

            // A data1 given as plain text makes getJSONArray throw, and that text is then read as
            // the rejection message.
            try {
                data1 = jsonObject.getJSONArray("data1")
            } catch (e: Exception) {
                errorFlag = 1
            }

            when {
                errorFlag == 1 -> {
                    invalidMessage = jsonObject.getString("data1")
                    5
                }
                else -> {
                    val invoiceObject = data1!!.getJSONObject(0)
                    // More than one key means an issued invoice; a single key is read as
                    // InvalidMessage.
                    if (invoiceObject.length() > 1) {
                        invoiceNo = invoiceObject.getString("InvoiceNo")
                        lastVehicleNo = invoiceObject.getString("ValidityFrom")
                        val validityTo = invoiceObject.getString("ValidityUpto")
                        totalQuantity.element = invoiceObject.getDouble("Quantity")

                        distance = invoiceObject.getString("Distance")
                        destination = invoiceObject.getString("Destination")
                        censusCode = invoiceObject.getString("IsWarning")
                        oldNumberSeries = try {
                            invoiceObject.getString("IsRepeat")
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                            "False"
                        }

                        // InvoiceNo must be an integer string; otherwise the outer catch gives
                        // status 0.
                        val invoice = invoiceNo!!.toInt()
                        val vehicleFrom = lastVehicleNo!!
                        val end = vehicleFrom.length
                        // Validity texts are split at the first space: "abc def ghi" gives "abc"
                        // and "def ghi". A text without a space makes substring throw and gives
                        // status 0.
                        lastNumber = vehicleFrom.substring(0, vehicleFrom.indexOf(" "))
                        discountLabel =
                            vehicleFrom.substring(vehicleFrom.indexOf(" ") + 1, end)

                        val validityToEnd = validityTo.length
                        pendingRemark = validityTo.substring(0, validityTo.indexOf(" "))
                        receiverMobile = validityTo.substring(
                            validityTo.indexOf(" ") + 1,
                            validityToEnd
                        )

                        draftState = "" + totalQuantity.element

                        // Only a non-repeat invoice updates the local row with number, validity,
                        // quantity, distance and destination; a repeat reads the next allowed
                        // invoice date instead.
                        if (oldNumberSeries == "False") {
                            database!!.updateInvoice(
                                invoice,
                                ownerId,
                                vehicleId,
                                lastNumber,
                                discountLabel,
                                pendingRemark,
                                draftState,
                                receiverMobile,
                                distance,
                                destination,
                            )
                        } else {
                            nextInvoiceDate = invoiceObject.getString("NextInvoiceDate")
                        }

                        // IsWarning is compared ignoring case; true also reads WarningMessage,
                        // which is shown as a dialog and appended under the result.
                        if (censusCode.equals("true", true)) {
                            warningMessage = invoiceObject.getString("WarningMessage")
                        }

                        1
                    } else {
                        invalidMessage = invoiceObject.getString("InvalidMessage")
                        6
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        when {
            // Not paperless: full handling. Paperless handling follows below; any other mode only
            // closed the progress dialog above.
            addressRequired == "false" -> {
                when (status) {
                    0 -> {
                        Util.showLongToastPadded(
                            applicationContext,
                            getString(R.string.invalid_responce)
                        )
                    }

                    1 -> {
                        // A receiver with a plot id fetches its non-received list after an
                        // invoice, except when penaltyCount is 8 or 12 or no network is available.
                        if (receiverPlotId != 0
                            && penaltyCount != 8
                            && penaltyCount != 12
                            && Util.isNetworkAvailable(context)
                        ) {
                            fetchPopUpList(receiverPlotId.toString(), 2)
                        }
                        binding!!.relativeLayout2.isEnabled = false
                        binding!!.relativeLayout3.isEnabled = false

                        // Clears both photo slots for the next invoice with one shared empty
                        // object.
                        val emptyImageUpload = ModelImageUpload()
                        imageUploads.clear()
                        imageUploads.add(emptyImageUpload)
                        imageUploads.add(emptyImageUpload)

                        resultLayout!!.visibility = View.VISIBLE
                        detailHeaderView!!.visibility = View.VISIBLE
                        capacityView!!.visibility = View.VISIBLE
                        invoiceNoView!!.visibility = View.VISIBLE

                        capacityInput!!.isEnabled = false

                        distanceView!!.text =
                            distance + " " + resources.getString(R.string.km_text)
                        quantityView!!.text =
                            draftState + " " + resources.getString(R.string.mt_text)
                        invoiceNoView!!.text = resources.getString(R.string.invoice_no) + " : " + invoiceNo

                        barcodeInput!!.clearFocus()

                        partyText!!.text = "$lastNumber\n$discountLabel"
                        countText!!.text = "$pendingRemark\n$receiverMobile"

                        detailsLayout!!.visibility = View.VISIBLE
                        layoutOnlineSecond!!.visibility = View.VISIBLE

                        // Locks the form so the issued invoice cannot be edited; the clear button
                        // starts the next one.
                        disableFields()
                        // The driver name and mobile just sent become the stored driver of this
                        // vehicle.
                        database!!.updateVehicleDriverByServerId(
                            driverName,
                            driverMobile,
                            vehicleId
                        )

                        // Posted so the scroll uses the height after the result rows became
                        // visible.
                        val scrollView =
                            findViewById<View>(R.id.parent) as VerticalScrollView
                        scrollView.post {
                            scrollToBottom(scrollView)
                        }

                        if (oldNumberSeries == "True") {
                            progressLayout!!.visibility = View.VISIBLE
                            loadingText!!.visibility = View.VISIBLE

                            loadingText!!.text =
                                resources.getString(R.string.consumer_number) + " " + consumerIdentity + " \n" +
                                        resources.getString(R.string.pending_invoices) + " " +
                                        nextInvoiceDate + " " +
                                        getString(R.string.text_lgtp)

                            // Fades between 0 and 1 every second, reversing without end, until
                            // resetViews clears the animation.
                            val blinkAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                                duration = 1000
                                startOffset = 20
                                repeatMode = Animation.REVERSE
                                repeatCount = Animation.INFINITE
                            }

                            loadingText!!.setTextColor(ContextCompat.getColor(context, R.color.black))
                            loadingText!!.startAnimation(blinkAnimation)
                        }

                        if (censusCode.equals("true", true)) {
                            try {
                                showWarningDialog(warningMessage)

                                progressLayout!!.visibility = View.VISIBLE
                                loadingText!!.visibility = View.VISIBLE

                                // Bolds the whole word Warning before it is appended.
                                val boldWarning =
                                    SpannableString("Warning").apply {
                                        setSpan(StyleSpan(Typeface.BOLD), 0, length, 0)
                                    }

                                loadingText!!.append(boldWarning)
                                loadingText!!.append("\n")
                                loadingText!!.append(warningMessage)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    2 -> {
                        Util.showLongToastPadded(
                            applicationContext,
                            getString(R.string.caption_response_from_ftp)
                        )
                    }

                    3 -> {
                        Util.showLongToastPadded(
                            applicationContext,
                            getString(R.string.caption_response_from_http)
                        )
                    }

                    4 -> {
                        Util.showLongToastPadded(
                            applicationContext,
                            getString(R.string.caption_unknow)
                        )
                    }

                    5 -> {
                        // Matching order: exact codes 1 to 4 pick a fixed text, then a comma list,
                        // then already Used, then block, then a message equal to a scanned code,
                        // else the raw text under RESULT.
                        when {
                            invalidMessage == "1" -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setMessage(resources.getString(R.string.invalid_message_1))
                                    setPositiveButton(resources.getString(R.string.result_ok)) { dialog, which ->
                                        onCancelClicked(dialog, which)
                                    }
                                    show()
                                }
                            }

                            invalidMessage == "3" -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setMessage(resources.getString(R.string.invalid_message_3))
                                    setPositiveButton(resources.getString(R.string.result_ok)) { dialog, which ->
                                        onRetryClicked(dialog, which)
                                    }
                                    show()
                                }
                            }

                            invalidMessage == "4" -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setMessage(resources.getString(R.string.invalid_message_4))
                                    setPositiveButton(resources.getString(R.string.result_ok)) { dialog, which ->
                                        onConfirmClicked(dialog, which)
                                    }
                                    show()
                                }
                            }

                            invalidMessage == "2" -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setMessage(resources.getString(R.string.invalid_message_2))
                                    setPositiveButton(resources.getString(R.string.result_ok)) { dialog, which ->
                                        onIgnoreClicked(dialog, which)
                                    }
                                    show()
                                }
                            }

                            // Each comma part is listed if it mentions block or already Used, or
                            // marked Invalid if it equals a scanned code. For example "X block,Y
                            // already Used,Z" with Z scanned lists X block, Y already Used and Z
                            // Invalid; if no part qualifies, no dialog appears.
                            invalidMessage.contains(",") -> {
                                val vehicleListBuilder =
                                    invalidMessage.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()

                                val blockAlreadyUsedList = ArrayList<String>()

                                for (i in vehicleListBuilder.indices) {
                                    when {
                                        vehicleListBuilder[i].contains("block") ->
                                            blockAlreadyUsedList.add(vehicleListBuilder[i])

                                        vehicleListBuilder[i].contains("already Used") ->
                                            blockAlreadyUsedList.add(vehicleListBuilder[i])

                                        else ->
                                            if (items.contains(vehicleListBuilder[i])) {
                                                blockAlreadyUsedList.add(vehicleListBuilder[i] + " Invalid")
                                            }
                                    }
                                }

                                if (blockAlreadyUsedList.size > 0) {
                                    val builder =
                                        AlertDialog.Builder(this, R.style.AlertDialogTheme)
                                    builder.setTitle(resources.getString(R.string.vehicle_details_error3))

                                    var message = ""
                                    for (j in blockAlreadyUsedList.indices) {
                                        message += blockAlreadyUsedList[j] + "\n"
                                    }

                                    builder.setMessage(message)
                                    builder.setPositiveButton(
                                        resources.getString(R.string.result_ok)
                                    ) { dialog, which ->
                                        onDismissClicked(dialog, which)
                                    }
                                    builder.show()
                                }
                            }

                            invalidMessage.contains("already Used") -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setTitle(resources.getString(R.string.vehicle_details_error3))
                                    setMessage(invalidMessage)
                                    setPositiveButton(
                                        resources.getString(R.string.result_ok),
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                dialog.dismiss()
                                            }
                                        }
                                    )
                                    show()
                                }
                            }

                            invalidMessage.contains("block") -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setTitle(resources.getString(R.string.vehicle_details_error3))
                                    setMessage(invalidMessage)
                                    setPositiveButton(resources.getString(R.string.result_ok)) { dialog, which ->
                                        onSkipClicked(dialog, which)
                                    }
                                    show()
                                }
                            }

                            items.contains(invalidMessage) -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setTitle(resources.getString(R.string.vehicle_details_error3))
                                    setMessage(invalidMessage + resources.getString(R.string.exist_message))
                                    setPositiveButton(
                                        resources.getString(R.string.result_ok),
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                dialog.dismiss()
                                            }
                                        }
                                    )
                                    show()
                                }
                            }

                            else -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setTitle("RESULT")
                                    setMessage(invalidMessage)
                                    setPositiveButton(
                                        resources.getString(R.string.result_ok),
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                dialog.dismiss()
                                            }
                                        }
                                    )
                                    show()
                                }
                            }
                        }
                    }

                    6 ->
                        AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                            setTitle(resources.getString(R.string.dialog_error))
                            setMessage(invalidMessage)
                            setPositiveButton(
                                resources.getString(R.string.result_ok),
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        dialog.dismiss()
                                    }
                                }
                            )
                            show()
                        }
                }

                // Re-reads districtId by name after every reply, whatever the status.
                val districtCursor: Cursor = database!!.findDistrictByExactName(districtName)
                if (districtCursor.count > 0) {
                    districtCursor.moveToFirst()
                    districtId = districtCursor.getInt(2)
                }
                districtCursor.close()
            }

            // Same flow with fewer steps: no capacity lock, no focus clearing on barcodeInput, no
            // warning handling on success, and for status 5 no list, "already Used", "block" or
            // items checks.
            addressRequired == "true" -> {
                when (status) {
                    0 -> {
                        Util.showLongToastPadded(
                            applicationContext,
                            getString(R.string.invalid_responce)
                        )
                    }

                    1 -> {
                        if (receiverPlotId != 0
                            && penaltyCount != 8
                            && penaltyCount != 12
                            && Util.isNetworkAvailable(context)
                        ) {
                            fetchPopUpList(receiverPlotId.toString(), 2)
                        }

                        binding!!.relativeLayout2.isEnabled = false
                        binding!!.relativeLayout3.isEnabled = false

                        val emptyImageUpload = ModelImageUpload()
                        imageUploads.clear()
                        imageUploads.add(emptyImageUpload)
                        imageUploads.add(emptyImageUpload)

                        resultLayout!!.visibility = View.VISIBLE
                        detailHeaderView!!.visibility = View.VISIBLE
                        capacityView!!.visibility = View.VISIBLE
                        invoiceNoView!!.visibility = View.VISIBLE

                        distanceView!!.text = "$distance ${resources.getString(R.string.km_text)}"
                        quantityView!!.text =
                            "$draftState ${resources.getString(R.string.mt_text)}"
                        invoiceNoView!!.text =
                            "${resources.getString(R.string.invoice_no)} : $invoiceNo"

                        partyText!!.text = "$lastNumber\n$discountLabel"
                        countText!!.text = "$pendingRemark\n$receiverMobile"

                        if (oldNumberSeries == "True") {
                            progressLayout!!.visibility = View.VISIBLE
                            loadingText!!.visibility = View.VISIBLE

                            loadingText!!.text =
                                resources.getString(R.string.consumer_number) + " " +
                                        consumerIdentity + " \n" +
                                        resources.getString(R.string.pending_invoices) + " " +
                                        nextInvoiceDate + " " +
                                        getString(R.string.text_lgtp)

                            val blinkAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                                duration = 1000
                                startOffset = 20
                                repeatMode = Animation.REVERSE
                                repeatCount = Animation.INFINITE
                            }

                            loadingText!!.setTextColor(
                                ContextCompat.getColor(context, R.color.black)
                            )
                            loadingText!!.startAnimation(blinkAnimation)
                        }

                        // Paperless only: the receiver name and mobile are locked and lose focus.
                        consumerNameField!!.isEnabled = false
                        chainageInput!!.isEnabled = false
                        consumerNameField!!.clearFocus()
                        chainageInput!!.clearFocus()

                        disableFields()
                        database!!.updateVehicleDriverByServerId(
                            driverName,
                            driverMobile,
                            vehicleId
                        )
                        val scrollView =
                            findViewById<View>(R.id.parent) as VerticalScrollView
                        scrollView.post(object : Runnable {
                            override fun run() {
                                scrollToBottom(scrollView)
                            }
                        })
                    }

                    2 -> {
                        Util.showLongToastPadded(
                            applicationContext,
                            getString(R.string.caption_response_from_ftp)
                        )
                    }

                    3 -> {
                        Util.showLongToastPadded(
                            applicationContext,
                            getString(R.string.caption_response_from_http)
                        )
                    }

                    4 -> {
                        Util.showLongToastPadded(
                            applicationContext,
                            getString(R.string.caption_unknow)
                        )
                    }

                    5 -> {
                        when {
                            invalidMessage == "1" -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setMessage(resources.getString(R.string.invalid_message_1))
                                    setPositiveButton(
                                        resources.getString(R.string.result_ok),
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                dialog.dismiss()
                                            }
                                        }
                                    )
                                    show()
                                }
                            }

                            invalidMessage == "3" -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setMessage(resources.getString(R.string.invalid_message_3))
                                    setPositiveButton(
                                        resources.getString(R.string.result_ok),
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                dialog.dismiss()
                                            }
                                        }
                                    )
                                    show()
                                }
                            }

                            invalidMessage == "4" -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setMessage(resources.getString(R.string.invalid_message_4))
                                    setPositiveButton(
                                        resources.getString(R.string.result_ok),
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                dialog.dismiss()
                                            }
                                        }
                                    )
                                    show()
                                }
                            }

                            invalidMessage == "2" -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setMessage(resources.getString(R.string.invalid_message_2))
                                    setPositiveButton(
                                        resources.getString(R.string.result_ok),
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface, which: Int) {
                                                dialog.dismiss()
                                            }
                                        }
                                    )
                                    show()
                                }
                            }

                            else -> {
                                AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                                    setTitle("RESULT")
                                    setMessage(invalidMessage)
                                    setPositiveButton(resources.getString(R.string.result_ok)) { dialog, which ->
                                        onLaterClicked(dialog, which)
                                    }
                                    show()
                                }
                            }
                        }
                    }

                    6 ->
                        AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
                            setTitle(resources.getString(R.string.dialog_error))
                            setMessage(invalidMessage)
                            setPositiveButton(resources.getString(R.string.result_ok)) { dialog, which ->
                                onCloseClicked(dialog, which)
                            }
                            show()
                        }
                }

                val districtCursor: Cursor = database!!.findDistrictByExactName(districtName)
                if (districtCursor.count > 0) {
                    districtCursor.moveToFirst()
                    districtId = districtCursor.getInt(2)
                }
                districtCursor.close()
            }
        }
    }

    // Loads pop-up list entries from the server and hands them to the list at the given position
    private fun fetchPopUpList(value: String, position: Int) {
        val retrofit: Retrofit? = ApiClient.createRetrofit(this, Util.getBaseUrl())
        // The first argument is sent as "0" and value carries the receiver plot id.
        retrofit!!.create(ApiInterface::class.java).getNonReceivedEtp("0", value)
            .enqueue(object : Callback<PopUpModelWrapper?> {
                override fun onFailure(call: Call<PopUpModelWrapper?>, t: Throwable) {
                    Util.showShortToastColored(
                        applicationContext,
                        resources.getString(R.string.something_went_wrong_network)
                    )
                }

                override fun onResponse(
                    call: Call<PopUpModelWrapper?>,
                    response: retrofit2.Response<PopUpModelWrapper?>
                ) {
                    // A null body only logs; a statusCode other than the text "200" logs that no
                    // data was found.
                    if (response.body() == null) {
                        Log.e("Log", "Error:   has failed to execute")
                        return
                    }
                    if (response.body()!!.statusCode == "200") {
                        try {
                            val list = ArrayList<Any?>()
                            list.clear()
                            // responseData must be a collection; a failed cast is caught and only
                            // logged, and no pop-up appears.
                            list.addAll(response.body()!!.responseData as Collection<*>)
                            showPopUp(list, position)
                            return
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }
                    }
                    Log.e("11 log", "Error: data no found")
                }
            })
    }

    /**
     * Posts the vehicle number parts for a server lookup. applyVehicleResponse handles the reply
     * and the companion's handleUploadError the failures; each of them dismisses the progress
     * dialog shown here.
     */
    private fun getVehicle() {
        try {
            progressDialog.show()
            val url = endpoint3
            val params: MutableMap<String, String?> = HashMap()
            params["state"] = state
            params["district"] = district
            // driverMobileText holds the series part here.
            params["series"] = driverMobileText
            if (vehicleRadio.isChecked) {
                params["number"] = number
            } else if (consumerRadio.isChecked) {
                // Old format sends an empty number; state, district and series were emptied by
                // onLookupClicked.
                params["number"] = ""
            }
            params["oldstate"] = consumerNameText
            params["oldnum"] = consumerMobileText
            Log.e("params is", "" + params)
            val listener = Response.Listener<String> { response -> applyVehicleResponse(this, response) }
            val errorListener = Response.ErrorListener { error -> handleUploadError(this, error) }
            val mStringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
                override fun getParams(): MutableMap<String, String?> = params
            }
            mStringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1.0f))
            // One request queue is reused for every lookup.
            val queue = obtainRequestQueue()
            queue.add(mStringRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens vehicle registration with FLAG From service and Status Online, passing PlotID and the
     * typed parts of the current format; the launch extras must hold PlotID.
     */
    private fun openVehicleRegister(dialog: DialogInterface?, which: Int) {
        plotId = intent.extras!!.getString("PlotID")
        println(plotId)
        /*Open VehicleRegisterActivity*/
        val intent = Intent(applicationContext, VehicleRegisterActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putString("FLAG", "From service")
        bundle.putString("Status", "Online")
        if (vehicleRadio.isChecked) {
            bundle.putString("PlotID", plotId)
            bundle.putString("FORMAT", "new")
            bundle.putString("STATE", editState.text.toString())
            bundle.putString("DISTRICT", districtField.text.toString())
            bundle.putString("SERIES", amountEditText.text.toString())
            bundle.putString("NUMBER", chassisEdit.text.toString())
        } else if (consumerRadio.isChecked) {
            bundle.putString("PlotID", plotId)
            bundle.putString("FORMAT", "old")
            bundle.putString("STATE", consumerNameInput.text.toString())
            bundle.putString("NUMBER", consumerMobileInput.text.toString())
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Only a 401 shows Util's alert dialog; every other failure just closes the progress dialog.
     */
    private fun handleApiError(error: VolleyError) {
        if (progressDialog != null && progressDialog.isShowing) progressDialog.dismiss()
        val httpResponse = error.networkResponse
        if (httpResponse != null && httpResponse.statusCode == 401) Util.showAlertDialog(this)
    }

    /**
     * Disables the save button, code entry, both receiver inputs and the scan button.
     */
    private fun disableButtons(dialog: DialogInterface?, which: Int) {
        nextButton.isEnabled = false
        barcodeInput.isEnabled = false
        consumerNameField.isEnabled = false
        chainageInput.isEnabled = false
        addButton2.isEnabled = false
    }

    /**
     * Shows the edit-vehicle button and hides btn_fine.
     */
    private fun toggleButtonVisibility(dialog: DialogInterface?, which: Int) {
        addOwnerButton.visibility = View.VISIBLE
        blockedNoticeView.visibility = View.GONE
    }

    /**
     * Same handling as handleApiError: only a 401 shows Util's alert dialog.
     */
    private fun handleUploadError(error: VolleyError) {
        if (progressDialog != null && progressDialog.isShowing) progressDialog.dismiss()
        val httpResponse = error.networkResponse
        if (httpResponse != null && httpResponse.statusCode == 401) Util.showAlertDialog(this)
    }

    //Set color of status bar
    private fun setupStatusBar() {
        // Sets the status bar color, then asks for dark status bar icons, through the insets
        // controller from Android 11 and through the older flag before that.
        window.statusBarColor = resources.getColor(R.color.statusBarColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    //Function to show pop-up
    //flag = 1 or 2 selects the pop-up text...
    private fun showPopUp(st: List<*>, flag: Int) {
        // Non-cancelable dialog, so only the close text dismisses it. Flag 1 hides the second
        // title and uses the alert texts, flag 2 uses the notice texts, and each entry of st
        // becomes one row through AdapterPopUp.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialogrecieveretp)
        dialog.setCancelable(false)
        // Transparent window background so only the layout's own shape shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //initialize...
        val popTitle: TextView = dialog.findViewById(R.id.title)
        val popTitle2: TextView = dialog.findViewById(R.id.title2)
        val popMessage2: TextView = dialog.findViewById(R.id.message2)
        val idNo: RecyclerView = dialog.findViewById(R.id.id_No_View)
        val closePopup: TextView = dialog.findViewById(R.id.closePopUp)

        closePopup.setOnClickListener { view: View? ->
            dialog.dismiss()
        }
        if (flag == 1) {
            popTitle2.visibility = View.GONE
            popTitle.text = getString(R.string.alert)
            popMessage2.text = getString(R.string.popup_message_first)
        } else if (flag == 2) {
            popTitle.text = getString(R.string.notice_title)
            popMessage2.text = getString(R.string.popup_message_second)
        }
        idNo.layoutManager = LinearLayoutManager(this)
        val adapter = AdapterPopUp(st)
        idNo.adapter = adapter
        dialog.show()
    }

    private fun fetchLocation() {
        gpsTracker = GPSTracker(this)

        /*Fetch previously saved coordinates*/
        if (gpsTracker.canGetLocation()) {
            // Prefers the coordinates already saved for this plot, from columns 12 and 13. If no
            // row exists, latitude2/longitude2 keep their earlier values, which start at 0.0.
            val cursor: Cursor = database.findOwnerByPlotId(plotId)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                latitude2 = cursor.getFloat(12).toDouble()
                longitude2 = cursor.getFloat(13).toDouble()
                if (latitude2 == 0.0 || longitude2 == 0.0 || longitude2 == 0.0 || longitude2 == 0.0) {
                    latitude2 = gpsTracker.refreshLatitude()!!
                    longitude2 = gpsTracker.refreshLongitude()!!
                }
            }
            cursor.close()
        } else {
            // Without a location: a toast when the device has no GPS provider, and the
            // enable-location prompt when it has one that is switched off.
            if (!gpsTracker.hasGpsProvider(this)) {
                Toast.makeText(this, resources.getString(R.string.no_gps_provider), Toast.LENGTH_SHORT)
                    .show()
            }
            val locationManager: LocationManager =
                getSystemService(LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && gpsTracker.hasGpsProvider(
                    this
                )
            ) {
                gpsTracker.enableLocation(this, context)
            }
        }
    }

    /**
     * Sends one multipart request per image. All requests are enqueued at once and the loop does
     * not wait for any reply. The two counters are shared by every UploadTpPhotoCallback, so they
     * count replies across all images.
     */
    private fun uploadeTPPhoto() {
        // Shared by the callbacks of all images: the invoice is saved once every upload succeeded.
        val uploadStatus = Ref.IntRef()
        val uploadedCount = Ref.IntRef()

        Log.e("11 photo:   ", "inside")
        progressDialog.show()

        try {
            for (i in imageUploads) {
                Log.e("11 photo:   ", "inside loop")
                try {
                    // Keeps the part after the last slash, so /a/b/x.jpg gives x.jpg. A null
                    // fileName throws here; the catch closes the progress dialog and the loop
                    // moves to the next slot.
                    val fileName = i.fileName!!.substring(i.fileName!!.lastIndexOf("/") + 1)

                    // The photo gets latitude2, longitude2 and the current time drawn on it before
                    // compression; a decode failure gives null here.
                    val photoByteArray = try {
                        var bitmap = BitmapFactory.decodeFile(i.fileName)
                        val lat = latitude2
                        val lng = longitude2
                        val currentDate = Util.getDateTimeDisplay()
                        val watermarkText = "Lat/Long - $lat,$lng, Date - $currentDate"
                        bitmap = Util.addWatermark(applicationContext, bitmap!!, watermarkText)
                        Util.compressBitmap(bitmap, applicationContext)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        null
                    }

                    val requestBody: RequestBody = MultipartBody.Builder().apply {
                        setType(MultipartBody.FORM)
                        addFormDataPart("DirName", "eTP_Vehicles")
                        // A null byte array makes the !! throw, so the part is sent empty under
                        // the same name.
                        try {
                            addFormDataPart("files", fileName, photoByteArray?.let {
                                photoByteArray.toRequestBody(
                                    MultipartBody.FORM,
                                    0,
                                    it.size
                                )
                            }!!)
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                            addFormDataPart(
                                "files", fileName, "".toRequestBody(
                                    MultipartBody.FORM
                                )
                            )
                        }
                    }.build()
                    val endPointUrl = Util.getRootUrl()
                    val retrofit = ApiClient.createRetrofit(this, endPointUrl)
                    val apiInterface = retrofit!!.create(ApiInterface::class.java)
                    val call = apiInterface.uploadPhoto(requestBody)
                    // Each call gets the same two counters, so the callback sees replies for all
                    // slots.
                    call!!.enqueue(UploadTpPhotoCallback(uploadStatus, uploadedCount, this))
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressDialog.dismiss()
                }
            }
        } catch (e: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog.dismiss()
        }
    }

    //Hide keypad
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    //disable all fields...
    fun disableFields() {
        // Locks every input after an invoice is issued, keeps the edit-vehicle button visible and,
        // in online mode, shows the result sections; resetViews undoes this.
        capacityInput.isEnabled  = false
        areaInput.isEnabled = false
        categorySpinner.isEnabled = false
        binding.spinner3.isEnabled = false
        materialSpinner.isEnabled = false
        photoButton.visibility =  View.INVISIBLE
        materialSpinner.isEnabled  = false

        radioGroup.isEnabled  = false
        consumerRadio.isEnabled = false
        vehicleRadio.isEnabled = false
        cancelButton.isEnabled  = false

        editState.isEnabled  = false
        districtField.isEnabled  = false
        amountEditText.isEnabled = false
        chassisEdit.isEnabled  = false

        consumerNameInput.isEnabled  = false
        consumerMobileInput.isEnabled = false
        addButton2.isEnabled  = false
        barcodeInput.isEnabled = false

        itemList.isEnabled = false

        barcodeInput.isEnabled = false
        consumerNameField.isEnabled  = false
        chainageInput.isEnabled = false
        driverMobileInput.isEnabled  = false
        addOwnerButton.visibility =  View.VISIBLE
        nextButton.isEnabled = false


        if (status == "Online") {
            detailsLayout.visibility = View.VISIBLE
            layoutOnlineSecond.visibility = View.VISIBLE
        }
    }

    /**
     * Leaving with a looked-up vehicle and scanned codes first asks: OK drops the codes and opens
     * the dashboard for this plot with CLEAR_TOP, No keeps the screen open. In every other case
     * the activity finishes normally; the toolbar navigation also calls this.
     */
    override fun finish() {
        if (headerNameView1!!.text.toString() != "" && items.size > 0) {
            val mBuilder = AlertDialog.Builder(this, R.style.AlertDialog2)
            mBuilder.setTitle(getString(R.string.app_name))
            mBuilder.setMessage(getString(R.string.transfer__message))
            mBuilder.setPositiveButton(getString(R.string.ok__text), object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                    val bundle = intent.extras
                    plotID = bundle!!.getString("PlotID")
                    val bundle2 = Bundle()
                    val intent = Intent(this@SamrudhiProject, Dashboard::class.java)
                    bundle2.putString("PlotID", plotID)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    items.clear()
                    intent.putExtras(bundle2)
                    val options = ActivityOptions.makeSceneTransitionAnimation(
                        this@SamrudhiProject
                    )
                    startActivity(intent, options.toBundle())
                }
            })
            mBuilder.setNegativeButton(
                getString(R.string.no__text)
            ) { dialogInterface, i -> ignoreDialogClick(dialogInterface, i) }
            mBuilder.show()
        } else {
            super.finish()
        }
    }

    /**
     * Resets both photo slots to one shared empty object, clears and re-enables the entry fields
     * and lists, checks location, and ends with the save button, code entry, receiver inputs and
     * scan button disabled until a new lookup.
     */
    protected fun resetForm() {
        val imageObj = ModelImageUpload()
        imageUploads.clear()
        imageUploads.add(imageObj)
        imageUploads.add(imageObj)

        binding!!.relativeLayout2.isEnabled = true
        binding!!.relativeLayout3.isEnabled = true
        categorySpinner!!.isEnabled = false
        binding!!.spinner3.isEnabled = false
        dataDummy!!.visibility = View.GONE
        ownerDummy!!.visibility = View.GONE
        layoutOffline!!.visibility = View.GONE
        radioGroup!!.isEnabled = true
        radioButton1!!.isEnabled = true
        radioButton2!!.isEnabled = true

        amountDummy!!.setText("")
        vehicleNoDummy!!.setText("")
        remarksInput!!.setText("")
        vehicleMobileInput!!.setText("")
        editText3!!.setText("")
        editText5!!.setText("")
        cancelButton!!.isEnabled = true
        amountDummy!!.isEnabled = true
        vehicleNoDummy!!.isEnabled = true
        remarksInput!!.isEnabled = true
        vehicleMobileInput!!.isEnabled = true
        editText3!!.isEnabled = true
        editText5!!.isEnabled = true
        addButton2!!.isEnabled = true
        barcodeInput!!.setText("")
        barcodeInput!!.isEnabled = true
        resultList!!.isEnabled = true
        items.clear()
        resultList!!.adapter = adapter()
        editText7!!.isEnabled = true
        editText6!!.isEnabled = true
        resultList!!.visibility = View.GONE
        headerNameView2!!.visibility = View.GONE
        textView3!!.visibility = View.GONE
        textView4!!.visibility = View.GONE
        button1!!.visibility = View.GONE
        editText7!!.setText("")
        editText6!!.setText("")
        textView2!!.setText("")
        businessName!!.setText("")
        editText4!!.setText("")
        headerNameView1!!.setText("")
        header!!.setText("")
        headerNameView2!!.setText("")
        textView1!!.setText("")
        chassisDummy!!.setText("")
        index = 0
        intValue2 = 0
        editText4!!.isEnabled = true
        intValue3 = 0
        errorText!!.setText("")
        try {
            errorText!!.clearAnimation()
        } catch (e: Exception) {
        }

        extraDummy!!.visibility = View.GONE
        errorText!!.visibility = View.GONE
        nextButton!!.isEnabled = false
        findViewById<TextView>(R.id.title).setText("")
        programmeSpinner!!.setSelection(0)
        selectedPosition = 0
        // Posted so focus moves after the cleared layout is drawn.
        amountDummy!!.post { focusStateInput() }
        try {
            if (!gpsTracker!!.canGetLocation()) {
                if (!gpsTracker!!.hasGpsProvider(this)) {
                    Toast.makeText(this, getString(R.string.no_location), Toast.LENGTH_SHORT).show()
                }

                val service = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (gpsTracker!!.hasGpsProvider(this)) {
                        gpsTracker!!.showSettingsAlert(this, context)
                    }
                }
                programmeSpinner!!.isEnabled = false

            }

        } catch (ex: Exception) {

        }

        photoButton!!.visibility = View.GONE
        nextButton!!.isEnabled = false
        barcodeInput!!.isEnabled = false
        editText7!!.isEnabled = false
        editText6!!.isEnabled = false
        addButton2!!.isEnabled = false
        editText1!!.isEnabled = false
        editText2!!.isEnabled = false
    }

    fun getPlotId() : String? {
        return plotID
    }

    fun getProjectId() : String?
    {
        return projectID
    }

    fun getCodeInput(): EditText? {
        return barcodeInput
    }

    fun getPreviewCard(): CardView?{
        return  emptyCard
    }

    fun getClearButton():ImageButton?{

        return photoButton
    }

    fun getSelectionMode(): String?{
        return selection
    }

    fun getActivityContext(): Context{
        return context
    }

    /**
     * Returns the live list, so the adapter and any caller read and change the same codes as this
     * screen.
     */
    fun getScannedCodes():ArrayList<String>{
        return items
    }

    fun getResultList(): ListView?{
        return resultList
    }

    fun getCodeLength(): Int{
        return  codeLength
    }

    fun getImageUploads(): ArrayList<ModelImageUpload>{
        return  imageUploads
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var bitmap: Bitmap? = null
        var imgEncrptd = ""
        // Result for slot 0. The camera wrote the photo to imageFile, so the intent data is not
        // read.
        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            try {
                binding!!.imageView4.visibility = View.GONE
                binding!!.imageView1.visibility = View.VISIBLE
                binding!!.textView4.visibility = View.GONE
                var storageDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                Log.e("11 fill", storageDir.absolutePath + "   " + imageFile)
                imagePath = imageFile?.absolutePath.toString()
                bitmap = BitmapFactory.decodeFile(imagePath)
                binding!!.imageView1.setImageBitmap(bitmap)
            } catch (e: Exception) {
                try {
                    // A decode or display failure sets statusCode so the block below tries once
                    // more.
                    statusCode = 1
                    e.printStackTrace()
                } catch (e: Exception) {
                    return
                }
            }

            try {

                if (statusCode == 1) {
                    statusCode = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    binding!!.imageView1.setImageBitmap(bitmap)
                }

                try {
                    // Cuts everything up to and including the first slash, so /p/x.jpg becomes
                    // p/x.jpg.
                    val String = imagePath.substring(imagePath.indexOf("/") + 1)
                    imgEncrptd = String
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Only a decoded photo fills the slot; when decoding fails the slot keeps its
                // previous entry.
                if (bitmap != null) {
                    val imageobj1 = ModelImageUpload()
                    imageobj1.encodedImage = "" + imgEncrptd
                    imageobj1.fileName = imagePath
                    imageobj1.extension = "0"
                    imageobj1.description = plotID

                    imageUploads.set(0, imageobj1)
                    firstImageSelected = 1

                }
            } catch (e: Exception) {
            }
        } else if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
            // Same handling for slot 1, with imageView2 shown instead of imageView5.
            try {
                binding!!.imageView2.visibility = View.VISIBLE
                binding!!.imageView5.visibility = View.GONE
                binding!!.textView5.visibility = View.GONE
                var storageDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                Log.e("11 fill", storageDir.absolutePath + "   " + imageFile)
                imagePath = imageFile?.absolutePath.toString()
                bitmap = BitmapFactory.decodeFile(imagePath)
                binding!!.imageView2.setImageBitmap(bitmap)
            } catch (e: Exception) {
                try {
                    statusCode = 1
                    e.printStackTrace()
                } catch (e: Exception) {
                    return
                }
            }

            try {

                if (statusCode == 1) {
                    statusCode = 0
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    binding!!.imageView2.setImageBitmap(bitmap)
                }

                try {
                    val String = imagePath.substring(imagePath.indexOf("/") + 1)
                    imgEncrptd = String

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (bitmap != null) {
                    val imageobj1 = ModelImageUpload()
                    imageobj1.encodedImage = "" + imgEncrptd
                    imageobj1.fileName = imagePath
                    imageobj1.extension = "0"
                    imageobj1.description = plotID

                    imageUploads.set(1, imageobj1)
                    secondImageSelected = 1


                }
            } catch (e: Exception) {
            }
        } else if (requestCode == 199) {


        } else {
            // Any other request code is offered to IntentIntegrator; a null result shows the
            // location_error toast.
            var result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                if (result.contents != null) {
                    try {
                        scannedCode = result.contents
                        // A scanned code is accepted only at exactly codeLength, for example 16
                        // characters for barcode setting 2.
                        if (scannedCode!!.length == codeLength) {
                            try {
                                findViewById<TextView>(R.id.title).setText(getString(R.string.btn__scan))
                                resultList!!.visibility = View.VISIBLE
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                            // Reads as (exemptionFlag "2" and no code yet) or exemptionFlag "1": mode "2"
                            // accepts a single code, mode "1" any number.
                            if (exemptionFlag == "2" && items.size == 0 || exemptionFlag == "1") {
                                if (!(items.contains(scannedCode!!))) {
                                    // Added at index 0 so the newest code is listed first.
                                    items.add(0, scannedCode!!)
                                    barcodeInput!!.setText("")
                                    photoButton!!.visibility = View.VISIBLE
                                    val `val` = scannedCode
                                    println(`val`)
                                    resultList!!.adapter = adapter()
                                    (resultList!!.adapter as BaseAdapter).notifyDataSetChanged()
                                } else {
                                    barcodeInput!!.setText("")
                                    Util.showLongToastText(context,
                                        context.getString(R.string.barcode_found))
                                }

                                // Posted so the scroll runs after the list has its new row.
                                val sv = findViewById<View>(R.id.vsv) as VerticalScrollView
                                sv.post(object : Runnable {
                                    override fun run() {
                                        scrollToEnd(sv)
                                    }
                                })


                            } else {
                                Util.showLongToastText(context,
                                    context.getString(R.string.barcode_found))
                                barcodeInput!!.setText("")
                            }
                        } else {
                            Util.showLongToastPadded(applicationContext,
                                getString(R.string.code_check))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // On any failure the raw scan text is shown in a toast.
                        Toast.makeText(this, result.contents,
                            Toast.LENGTH_LONG).show()
                    }

                }
            } else {

                Util.showLongToastPadded(applicationContext,
                    getString(R.string.location_error))
            }

        }

    }

    /**
     * Scan button: without CAMERA the permission is requested and nothing else happens. With it,
     * the code field is cleared and a scan starts in ToolbarCaptureActivity, whose result returns
     * through onActivityResult.
     */
    override fun onClick(view: View) {
        when (view.id) {

            R.id.btn_add_to_liquid_load -> {
                if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(android.Manifest.permission.CAMERA, requestCode)
                } else {
                    barcodeInput!!.setText("")
                    val scanIntegrator = IntentIntegrator(this)

                    scanIntegrator    .setCaptureActivity(ToolbarCaptureActivity::class.java)
                        .initiateScan()
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
                }

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The posted block runs only after onCreate returns and the decor view is attached, so
        // runDeferredAction sees the inflated layout rather than an empty window.
        window.decorView.post { runDeferredAction() }

        // Applied before inflating so the layout uses the saved language.
        Util.applySavedLocale(this)
        binding = CreateEtpProjectSamrudhiBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        bindViews()
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        getSupportActionBar()!!.setDisplayShowTitleEnabled(false)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
        title = findViewById(R.id.title)
        title!!.setText(getResources().getString(R.string.samrudhi_project))
        toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })
        // Created before any lookup, since getVehicle, saveInvoice and uploadeTPPhoto show it.
        progressDialog = ProgressDialogs.createProgressDialog(this)
        val policy: StrictMode.ThreadPolicy =
            StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        database = DataBase(this)
        items.clear()
        // The screen must be started with extras; Status and PlotID from them drive online mode
        // and every plot lookup.
        val extras = getIntent().getExtras()!!
        intentFlag = extras.getString("FLAG")
        status = extras.getString("Status") ?: ""
        plotId = extras.getString("PlotID")
        // Both photo slots start with one shared empty object, as in resetViews.
        val model = ModelImageUpload()
        imageUploads.add(model)
        imageUploads.add(model)

        val cursorOwner: Cursor = database!!.findOwnerByPlotId(plotId)
        if (cursorOwner.count != 0) {
            cursorOwner.moveToFirst()
            qpidMainActiviyOwner_Id = cursorOwner.getInt(0)
            ownername = cursorOwner.getString(2)
        }
        cursorOwner.close()

        val dear = Typeface.createFromAsset(assets, "fontawesome-webfont.ttf")
        ownerFirmIcon!!.typeface = dear

        // Asks at start for any permission in permissionList not yet granted; the answers reach
        // onRequestPermissionsResult.
        if (!SamrudhiProject.hasPermissions(this, *permissionList)) {
            ActivityCompat.requestPermissions(this, permissionList, permissionRequestCode)
        }

        val sharedPref_Location = getSharedPreferences("LOCATION", MODE_PRIVATE)
        districtOfCompany = sharedPref_Location.getInt("district_id", 0)
        talukaOfCompany = sharedPref_Location.getInt("taluka_id", 0)

        infoId = ""
        val sharedPrefStorage = getSharedPreferences("STORAGE", MODE_PRIVATE)
        infoId = sharedPrefStorage.getString("Information", "")!!

        val sharedpreferencesTOken = getSharedPreferences("SESSION", MODE_PRIVATE)
        token = sharedpreferencesTOken.getString("token_Id", "")
        barcodeSetting = sharedpreferencesTOken.getInt("barcodesetting", 0)

        val sharedPrefAppid = getSharedPreferences("Appid", MODE_PRIVATE)
        appId = sharedPrefAppid.getString("appid", "")

        userPrefs = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
        userIdText = userPrefs!!.getString("user_id", "")
        // user_id must hold an integer string, since the empty default would make parseInt throw
        // here.
        userId = Integer.parseInt(userIdText!!)

        val sharedPrefResponse = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        // Stored as text: "true" or "false" choose the mode, and the default "0" chooses neither.
        addressRequired = sharedPrefResponse.getString("Ispaperless", "0") ?: "0"

        val version_preferences = getSharedPreferences("call_version", MODE_PRIVATE)
        val version_Editor = version_preferences.edit()
        version_Editor.putString("version_update", "0")
        version_Editor.apply()

        val spAotosyncPEATA = getSharedPreferences("BrassFlag", MODE_PRIVATE)
        exemptionFlag = spAotosyncPEATA.getString("BrassFlag", "0")
        autoSyncFlag = spAotosyncPEATA.getString("etpVehiclePhotoFlag", "0").toString()

        val autoSyncPreferences = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        Plot_Type = autoSyncPreferences.getInt("Plot_Type", 0)

        // Restores the last saved distance and quantity; "0" or an empty value leaves the field
        // empty.
        try {
            val distancePrefs: SharedPreferences =
                getSharedPreferences("Distace_pk", MODE_PRIVATE)
            distanceText = distancePrefs.getString("distace_pk", "0")
            val savedQuantity = distancePrefs.getString("qty_pk", "0")
            if (savedQuantity != "0") {
                if (savedQuantity!!.isNotEmpty()) {
                    quantityText!!.setText(savedQuantity)
                } else quantityText!!.setText("")
            } else quantityText!!.setText("")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // eTPType is a JSON array of objects with id, receiverFlag and plotTypeId. One object with
        // id 2 and receiverFlag R gives entries --Select-- and R, and choosing R loads stocks for
        // flag 2. A parse error shows a toast and closes the screen.
        val strValue = getSharedPreferences("Data", MODE_PRIVATE).getString("eTPType", "")
        try {
            val petArray = JSONArray(strValue)

            etpForList.clear()
            etpTypeNames.clear()
            etpTypeNames.add("--Select--")

            val modelETPFor = ModelEtpFor()
            modelETPFor.amount = "0"
            modelETPFor.label = ""

            etpForList.add(modelETPFor)

            for (i in 0 until petArray.length()) {
                val petObject = petArray.getJSONObject(i)

                val id = petObject.getString("id")
                val receiverFlag = petObject.getString("receiverFlag")
                val plotTypeId = petObject.getString("plotTypeId")

                val model = ModelEtpFor()
                model.amount = id
                model.label = receiverFlag
                model.balance = plotTypeId

                etpForList.add(model)

                etpTypeNames.add(receiverFlag)
            }

            setupVehicleSpinner()
        } catch (e: Exception) {
            e.printStackTrace()
            Util.showLongToastText(this, getString(R.string.data_format_error))
            finish()
        }

        if (distanceText != "0") {
            if (distanceText!!.isNotEmpty()) {
                destinationField!!.setText(distanceText)
            } else destinationField!!.setText("")
        } else destinationField!!.setText("")

        // Barcode length depends on the configured barcode setting
        codeLength = when (barcodeSetting) {
            0 -> 14
            1 -> 15
            2 -> 16
            3 -> 12
            4 -> 13
            else -> codeLength
        }
        // Settings 0 to 4 give lengths 14, 15, 16, 12 and 13; any other setting keeps the current
        // codeLength. The filter stops typing beyond that length, so the watcher sees the full
        // code once.
        barcodeInput!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(codeLength))

        if (autoSyncFlag == "1") {
            binding!!.vehiclePhotoLayout.visibility = View.VISIBLE
        } else {
            binding!!.vehiclePhotoLayout.visibility = View.GONE
        }

        // At most five characters with a decimal point, for example 10.25.
        quantityText!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        quantityText!!.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        // Must run before the adapter below reads materialNames; the first selection then sets
        // materialId, which is 0 when that entry has no material row.
        loadMaterials()
        try {
            val adapter: ArrayAdapter<String> = ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item, materialNames
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            materialSpinner!!.adapter = adapter
            materialSpinner!!.onItemSelectedListener = this
            materialName = materialNames.get(materialSpinner!!.getSelectedItemPosition())
            val cursorz: Cursor = database!!.findMaterialByType(materialName)
            if (cursorz.getCount() != 0) {
                cursorz.moveToFirst()
                materialId = cursorz.getInt(0)
            } else {
                materialId = 0
            }
            cursorz.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        pendingCount = 1
        // Paperless hides the format choice and code list and shows the quantity; not paperless
        // shows the format choice, and flag "2" also the quantity.
        if (addressRequired == "true") {
            radioGroupLayout!!.visibility = View.GONE
            listLayout!!.visibility = View.GONE
            extraLayout2!!.visibility = View.GONE
            quantityLayout!!.visibility = View.VISIBLE
        } else if (addressRequired == "false") {
            if (exemptionFlag == "1") {
                radioGroupLayout!!.visibility = View.VISIBLE
                quantityLayout!!.visibility = View.GONE
                listLayout!!.visibility = View.GONE
                extraLayout2!!.visibility = View.GONE
            } else if (exemptionFlag == "2") {
                radioGroupLayout!!.visibility = View.VISIBLE
                quantityLayout!!.visibility = View.VISIBLE
            }
        }

        // Entry starts locked; a successful lookup or the service extras unlock it.
        nextButton!!.setEnabled(false)
        barcodeInput!!.setEnabled(false)
        quantityText!!.setEnabled(false)
        addButton2!!.setEnabled(false)
        receiverNameEdit!!.setEnabled(false)
        receiverMobileEdit!!.setEnabled(false)

        categorySpinner!!.isEnabled = false
        binding!!.spinner3.isEnabled = false
        materialSpinner!!.isEnabled = false

        if (!Util.isNetworkAvailable(context)) {
            Util.showLongToastPadded(
                this,
                getString(R.string.offline_mode)
            )
        }
        searchLayout!!.visibility = View.GONE
        tvResultLayout!!.visibility = View.GONE
        destinationField!!.setEnabled(false)
        vehicleNumberSearchLayout!!.setVisibility(View.GONE)

        ownerFirmIcon!!.setOnClickListener { view -> toggleLayout(view) }
        nextButton!!.setOnClickListener { view -> onSaveClicked(this, view) }
        binding!!.relativeLayout2.setOnClickListener { view -> onCameraImageClick(view) }
        binding!!.relativeLayout3.setOnClickListener { view -> onGalleryImageClick(view) }
        fetchnew!!.setOnClickListener { view -> onLookupClicked(this, view) }
        findViewById<View>(R.id.last_issue_label).setOnClickListener { view -> openInvoiceList(this, view) }

        // Values passed in when the screen is opened from the service flow
        if (intentFlag == "From service") {
            format = extras.getString("FORMAT")
            destinationField!!.setEnabled(true)
            nextButton!!.isEnabled = true
            barcodeInput!!.isEnabled = true
            quantityText!!.isEnabled = true
            addButton2!!.isEnabled = true
            receiverNameEdit!!.isEnabled = true
            receiverMobileEdit!!.isEnabled = true
            categorySpinner!!.isEnabled = true
            binding!!.spinner3.isEnabled = true
            materialSpinner!!.isEnabled = true

            if (format == "new") {
                newFormatRadio!!.isChecked = true
                oldFormatLayout!!.visibility = View.GONE
                newFormatLayout!!.visibility = View.VISIBLE
                state = extras.getString("STATE")
                district = extras.getString("DISTRICT")
                series = extras.getString("SERIES")
                number = extras.getString("NUMBER")
                vehicleOwner = extras.getString("OWNER")
                mobileNumber = extras.getString("OWNER_MOB")
                driverName = extras.getString("DRIVER")
                driverMobile = extras.getString("DRIVER_MOB")
                vehicleId = extras.getInt("Vehicle_Server_Id")
                vehicleCapacity = extras.getString("Vehicle_Capacity")
                vehicleType = extras.getString("Vehicle_Type")
                // Joined the same way updateVehicleNumber joins the typed parts.
                fullVehicleNumber = state + district + series + number
                if (vehicleId == 0) {
                    consumerNameText = ""
                    // The series goes into driverMobileText because getVehicle sends that field as
                    // series.
                    driverMobileText = series
                    state_etText!!.setText(state)
                    district_etText!!.setText(district)
                    series_etText!!.setText(series)
                    vehicleNo_etText!!.setText(number)
                    vehicleOwnerMobileText!!.setText(mobileNumber)
                    if (status != "Offline") {
                        if (Util.isNetworkAvailable(context)) {
                            getVehicle()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                getString(R.string.offline_mode)
                            )
                        }
                    }
                } else {
                    state_etText!!.setText(state)
                    district_etText!!.setText(district)
                    series_etText!!.setText(series)
                    vehicleNo_etText!!.setText(number)
                    vehicleOwnerText!!.setText(vehicleOwner)
                    vehicleOwnerMobileText!!.setText(mobileNumber)
                    driverNameEdit!!.setText(driverName)
                    driverMobileEdit!!.setText(driverMobile)
                    capacityText!!.setText(vehicleCapacity)
                    addOwnerButton!!.visibility = View.VISIBLE
                    categorySpinner!!.isEnabled = true
                    binding!!.spinner3.isEnabled = true
                    materialSpinner!!.isEnabled = true
                    val cursorVehicle: Cursor = database!!.findVehicleMasterByType(vehicleType)
                    if (cursorVehicle.count != 0) {
                        cursorVehicle.moveToFirst()
                        selectedIndex = cursorVehicle.getInt(0)
                        minBrassQuantity = cursorVehicle.getInt(2)
                        categoryId = cursorVehicle.getInt(3)
                    }
                    cursorVehicle.close()
                }
                // The fetch button is hidden because the vehicle already came with the launch
                // extras.
                fetchnew!!.visibility = View.GONE
            } else if (format == "old") {
                oldFormatRadio!!.isChecked = true
                oldFormatLayout!!.visibility = View.VISIBLE
                newFormatLayout!!.visibility = View.GONE
                destinationField!!.isEnabled = true
                oldState = extras.getString("STATE")
                oldNumber = extras.getString("NUMBER")
                vehicleOwner = extras.getString("OWNER")
                mobileNumber = extras.getString("OWNER_MOB")
                driverName = extras.getString("DRIVER")
                driverMobile = extras.getString("DRIVER_MOB")
                vehicleId = extras.getInt("Vehicle_Server_Id")
                vehicleCapacity = extras.getString("Vehicle_Capacity")
                vehicleType = extras.getString("Vehicle_Type")
                fullVehicleNumber = oldState + oldNumber
                if (vehicleId == 0) {
                    consumerNameText = oldState ?: ""
                    consumerMobileText = oldNumber
                    Consumer_Number!!.setText(oldState)
                    oldNumber_etText!!.setText(oldNumber)
                    vehicleOwnerMobileText!!.setText(mobileNumber)
                    if (status != "Offline") {
                        if (Util.isNetworkAvailable(context)) {
                            getVehicle()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                getString(R.string.offline_mode)
                            )
                        }
                    }
                } else {
                    categorySpinner!!.isEnabled = true
                    binding!!.spinner3.isEnabled = true
                    materialSpinner!!.isEnabled = true
                    Consumer_Number!!.setText(oldState)
                    oldNumber_etText!!.setText(oldNumber)
                    vehicleOwnerText!!.setText(vehicleOwner)
                    vehicleOwnerMobileText!!.setText(mobileNumber)
                    driverNameEdit!!.setText(driverName)
                    driverMobileEdit!!.setText(driverMobile)
                    capacityText!!.setText(vehicleCapacity)
                    addOwnerButton!!.visibility = View.VISIBLE
                    val cursorVehicle: Cursor = database!!.findVehicleMasterByType(vehicleType)
                    if (cursorVehicle.count != 0) {
                        cursorVehicle.moveToFirst()
                        selectedIndex = cursorVehicle.getInt(0)
                        minBrassQuantity = cursorVehicle.getInt(2)
                        categoryId = cursorVehicle.getInt(3)
                    }
                    cursorVehicle.close()
                }
                fetchnew!!.visibility = View.GONE
            }
        }

        // Each filled part of the vehicle number moves focus to the next part
        state_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // Focus moves at two characters for state, district and series and at three for
                // the old-format prefix; the post lets the current text change finish first.
                if (state_etText!!.getText().toString().length == 2) {
                    district_etText!!.post { district_etText!!.requestFocus() }
                }
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        district_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (district_etText!!.getText().toString().length == 2) {
                    series_etText!!.post { series_etText!!.requestFocus() }
                }
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        series_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (series_etText!!.getText().toString().length == 2) {
                    vehicleNo_etText!!.post { vehicleNo_etText!!.requestFocus() }
                }
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        Consumer_Number!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (Consumer_Number!!.getText().toString().length == 3) {
                    oldNumber_etText!!.post { oldNumber_etText!!.requestFocus() }
                }
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        vehicleNo_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        oldNumber_etText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                updateVehicleNumber()
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })

        // fetchLocation runs here only with coarse location granted; otherwise
        // onRequestPermissionsResult runs it once granted.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fetchLocation()
        }

        mainLayout!!.setOnClickListener { view -> hideKeyboard() }

        // A complete barcode is added to the scanned list unless it is already there
        barcodeInput!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // The length filter makes this match once per code; clearing the field re-enters
                // the watcher with empty text, which fails this test.
                if (barcodeInput!!.text.toString().length == codeLength) {
                    hideKeyboard()
                    val barcodeID = barcodeInput!!.text.toString()
                    scannedCode = barcodeID

                    // Flag "2" takes one code and flag "1" any number; a second code under flag
                    // "2", or any other flag, only shows the exists toast.
                    if ((exemptionFlag == "2" && items.size == 0)
                        || exemptionFlag == "1"
                    ) {
                        if (items.contains(barcodeID)) {
                            Util.showLongToastPadded(
                                applicationContext,
                                getString(R.string.plot_exists)
                            )
                            barcodeInput!!.setText("")
                            return
                        }
                        try {
                            (findViewById<View>(R.id.title) as TextView).setText(
                                getString(R.string.ok_add_plot)
                            )
                            itemList!!.visibility = View.VISIBLE
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        items.add(0, barcodeID)
                        itemList!!.adapter = adapter()
                        barcodeInput!!.setText("")
                        photoButton!!.visibility = View.VISIBLE
                        emptyCard!!.visibility = View.VISIBLE
                    } else {
                        Util.showLongToastText(
                            context, getString(R.string.plot_exists)
                        )
                        barcodeInput!!.setText("")
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })

        addButton2!!.setOnClickListener(this)

        formatRadioGroup!!.setOnCheckedChangeListener { group, checkedId ->
            resetViews(group, checkedId)
        }
        addOwnerButton!!.setOnClickListener { view -> onEditVehicleClick(view) }
        cancelButton!!.setOnClickListener { view -> refreshAndScroll(this, view) }
        // Tapping a listed code asks whether to remove it.
        itemList!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                confirmItemRemoval(this, parent, view, position, id)
            }
        // Any quantity edit shows the photo button.
        quantityText!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                photoButton!!.visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
        photoButton!!.setOnClickListener { view -> onCameraImageClick(view) }

        // Fills the owner header from the plot's owner row; the text null inside village or taluka
        // is replaced by a hyphen, so null becomes -.
        val cursorOwnerDetails: Cursor = database!!.findOwnerByPlotId(plotId)
        val count = cursorOwnerDetails.count
        println(count)
        if (cursorOwnerDetails.count != 0) {
            cursorOwnerDetails.moveToFirst()
            qpidMainActiviyOwner_Id = cursorOwnerDetails.getInt(0)
            ownerCode = cursorOwnerDetails.getString(1)
            ownername = cursorOwnerDetails.getString(2)
            ownerMobile = cursorOwnerDetails.getString(3)
            ownerAddress = cursorOwnerDetails.getString(4)
            ownerVillage = cursorOwnerDetails.getString(5)
            ownerTaluka = cursorOwnerDetails.getString(6)
            ownerDistrict = cursorOwnerDetails.getString(7)
            ownerPlotValue = cursorOwnerDetails.getString(8)
            ownerPlotSuffix = cursorOwnerDetails.getString(9)
            nameView!!.setText(ownerCode)
            ownerNameText!!.setText(ownername)
            ownerMobileText!!.setText(ownerMobile)
            ownerAddressText!!.setText(ownerAddress)
            ownerVillageText!!.setText(ownerVillage!!.replace("null", "-"))
            ownerTalukaText!!.setText(ownerTaluka!!.replace("null", "-"))
            ownerDistrictText!!.setText(ownerDistrict)
            ownerPlotText!!.setText(
                ownerPlotValue + " " + getString(R.string.village_is_id) + " " + ownerPlotSuffix
            )
        }
        cursorOwnerDetails.close()
    }

    // Rebuilds the full vehicle number from the typed parts, joined as the values passed in from
    // the service flow are: state + district + series + number, or the old-format prefix + number.
    private fun updateVehicleNumber() {
        fullVehicleNumber = if (oldFormatRadio!!.isChecked) {
            Consumer_Number!!.text.toString() + oldNumber_etText!!.text.toString()
        } else {
            state_etText!!.text.toString() + district_etText!!.text.toString() +
                series_etText!!.text.toString() + vehicleNo_etText!!.text.toString()
        }
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }

    /**
     * One listener for three spinners, told apart by the parent view.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (parent == materialSpinner) {
            selectedMaterial = materialNames.get(position)
            // A name without a material row gives materialId 0, which onSaveClicked refuses.
            val materialCursor: Cursor = database!!.findMaterialByType(selectedMaterial)
            if (materialCursor.count != 0) {
                materialCursor.moveToFirst()
                materialId = materialCursor.getInt(0)
            } else {
                materialId = 0
            }
            materialCursor.close()
        } else if (parent === categorySpinner) {
            receiverPlotId = 0
            // Indexes stocksList by the spinner position, so the list must match the adapter.
            selectedStockName = stocksList.get(position)
            val stockCursor: Cursor = database!!.findStockByName(selectedStockName)
            if (stockCursor.count != 0) {
                stockCursor.moveToFirst()
                receiverPlotId = stockCursor.getInt(0)
                calcMode = stockCursor.getInt(3)
            }
            stockCursor.close()
            // The extra section is shown only for calculation mode 3
            if (calcMode == 3) {
                binding!!.sectionLayout8.setVisibility(View.VISIBLE)
            } else {
                binding!!.sectionLayout8.setVisibility(View.GONE)
            }
        } else if (parent === binding!!.spinner3) {
            try {
                val pos = etpForList.get(position).amount

                // Ids 2, 3 and 4 load their own receiver flag; any other id, including entry 0's
                // "0", loads flag 0.
                when (pos) {
                    "2" -> loadReceiverStocks(pos.toInt())
                    "3" -> loadReceiverStocks(pos.toInt())
                    "4" -> loadReceiverStocks(pos.toInt())
                    else -> loadReceiverStocks(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * One OK button that only dismisses the dialog.
     */
    fun showWarningDialog(msg: String?) {
        val build = AlertDialog.Builder(this@SamrudhiProject, R.style.AppCompatAlertDialogStyle)
        build.setMessage(msg)
        build.setPositiveButton(
            resources.getString(R.string.ok),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog!!.dismiss()
                }
            }
        )
        build.show()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Stops the shared queue and drops the reference, so a later obtainRequestQueue would
        // build a new one.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * Built on the application context, so the queue does not hold a reference to this activity.
     */
    private fun obtainRequestQueue(): RequestQueue =
        requestQueue ?: Volley.newRequestQueue(applicationContext).also { requestQueue = it }

    /**
     * Checks each requested permission again with checkSelfPermission instead of reading
     * grantResults; a granted coarse location starts fetchLocation, and each denied one shows a
     * toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Check each requested permission
        for (permission in permissions) {
            val status: Int = ContextCompat.checkSelfPermission(this, permission)

            if (status == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed with the desired functionality
                if (permission == "android.permission.ACCESS_COARSE_LOCATION") {
                    fetchLocation()
                }
            } else {
                // Permission denied, handle accordingly (e.g., show a message to the user)
                Toast.makeText(
                    this,
                    "Permission denied, " +
                            "Please allow all permission..",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Local time formatted as yyyy-MM-dd HH:mm:ss in the default locale.
     */
    private fun getDateToday(): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val strDate = format.format(Date())
        return strDate
    }

    /**
     * Lists items through getScannedCodes, one bold text row per code; the screen sets a new
     * instance after each change.
     */
    inner class adapter : BaseAdapter() {
        override fun getCount(): Int {
            println(getScannedCodes().size)
            return getScannedCodes().size
        }

        override fun getItem(position: Int): Any? {
            return 0
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            // Reuses convertView when given and inflates custom_food_optimus otherwise.
            var view: View? = convertView
            val layoutInflater: LayoutInflater = this@SamrudhiProject.getLayoutInflater()
            if (view == null) {
                view = layoutInflater.inflate(R.layout.custom_food_optimus, null)
            }

            var tv: TextView = view!!.findViewById<TextView>(R.id.custom_item)

            val str = "" + this@SamrudhiProject.getScannedCodes().get(position)
            tv.text = str
            tv.setTypeface(null, Typeface.BOLD)
            return view
        }
    }
}
