package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.OnMapReadyCallback
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.GenerateInvoiceWraper
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.rest.ApiClients
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util
import com.tmd.utils.VerticalScrollView
import pl.peltatro.searchablespinner.SearchableSpinner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import android.database.Cursor
import android.location.LocationManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.talnono.etp.databinding.CreateInterstateEtpBinding
import com.talnono.etp.model.CensosModelWrapper
import com.talnono.etp.model.CrusherStockData
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.utility.SearchableDialogFragment
import java.util.ArrayList
import java.util.Collections
import java.util.regex.Pattern
import retrofit2.Retrofit
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import com.talnono.etp.Dashboard
import com.talnono.etp.model.EtpPolyWrapper
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import android.app.Dialog
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import android.view.WindowInsetsController
import com.google.android.gms.maps.GoogleMap
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ViewAnimationUtils
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.talnono.etp.model.ModelRouteLocation
import android.app.ActivityOptions
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject
import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnono.adapter.AdapterPopUp
import com.talnono.etp.model.CrusherStockWraper
import com.talnono.etp.model.PopUpModelWrapper
import com.talnono.etp.utility.Local_Image_viewer
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.content.ContentValues.TAG
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ScrollView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.talnono.etp.model.ModelPhotoResponce
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import android.Manifest
import android.media.MediaScannerConnection
import com.google.zxing.integration.android.IntentIntegrator
import com.telveren.ToolbarCaptureActivity
import android.os.StrictMode
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Window
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.talnono.etp.model.ModelEtpFor
import com.talnono.etp.utility.ProgressDialogs
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.android.volley.RequestQueue
import com.talnono.adapter.AppsAdapter
import com.talnono.etp.utility.ApkInfoExtractor
import com.talnono.etp.utility.HttpsTrustManager

/**
 * Screen for generating an interstate ETP. It collects vehicle, driver, barcodes, images and
 * destination, then shows the server's result in place.
 *
 * Form screen for an interstate ETP. A vehicle is searched by either of two number formats, and
 * the form is enabled from the result.
 *
 * Screen for creating an interstate ETP: vehicle lookup, route and image entry, with controls
 * locked or unlocked by networkMode and layoutMode.
 *
 * Activity that is also its own map-ready, click and spinner-selection listener. The companion
 * helpers below take the instance as `inter`, so they read and write its fields directly.
 *
 * Screen for entering an interstate ETP. It also receives the map-ready callback, view clicks and
 * spinner selections.
 *
 * Screen for creating an ETP from a plot: plot and owner details come from the local DataBase,
 * agent settings from several SharedPreferences files, and the vehicle from intent extras or a
 * lookup; scanned ETP numbers are collected in a list.
 */
class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var consumerLayout: LinearLayout? = null
    private var stateCode: Int = 0
    private var locationAddress: String? = null
    private var receiverLayout: LinearLayout? = null
    private var materialType: String? = null
    private var remarkText: String? = null
    private lateinit var stateSpinner: Spinner
    internal var plotId: String? = null
    private var materialSpinner: Spinner? = null
    private lateinit var townLayout: LinearLayout
    private var districtName: String? = null
    private var vehicleSpinner: Spinner? = null
    private var invoiceDate: String? = null
    private var plotSpinner: Spinner? = null
    private var invoiceTime: String? = null
    private var vehicleId: Int = 0
    private var talukaCode: Int = 0
    private var villageCode: Int = 0
    private var receiverSpinner: Spinner? = null
    private var materialPosition: Int = 0
    private lateinit var searchableSpinner: SearchableSpinner
    private var vehiclePosition: Int = 0
    private var otherStateRadio: RadioButton? = null
    private var userId: String? = ""
    private var ownerName: String? = null
    private var entryPointDistrictId: Int = 0
    private var ownerMobile: String? = null
    private var appId: String? = null
    private var photoFile: File? = null
    private var gpsTracker: GPSTracker? = null
    private var materialName: String? = null
    private var vehicleNumber: String? = null
    private var townPosition: Int = 0
    private var villagePosition: Int = 0
    internal var ownerId: Int = 0
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var materialUnit: String = ""
    private var statePosition: Int = 0
    private var vehicleLayout: LinearLayout? = null
    private var stateName: String? = null
    private var invoiceStatus: Int = 0
    private var totalText: TextView? = null
    private var imageLayout: LinearLayout? = null
    internal var talukaName = ""
    internal var villageName = ""
    private var driverName: String? = null
    private var driverMobile: String? = null
    private var districtPosition: Int = 0
    private var routeLayout: LinearLayout? = null
    private var balanceText: TextView? = null
    private var driverLayout: LinearLayout? = null
    private var paperlessLayout: LinearLayout? = null
    internal var townName = ""
    private var ownerAddress: String? = null
    private var plotName: String? = null
    private var lastClickTime: Long = 0
    private var footerLayout: LinearLayout? = null
    private var selectedMaterial: String = ""
    private var materialList = ArrayList<Any>()
    /**
     * Kept as a field so the companion-object helpers can reach the activity as a Context for
     * network checks.
     *
     * Captured at construction, so this is always the activity itself and never null.
     */
    val context: Context = this
    private var stateList: List<Any> = ArrayList()
    private var districtList: MutableList<String> = ArrayList()
    private var talukaList: List<Any> = ArrayList()
    private var villageList = ArrayList<Any>()
    private var townList = ArrayList<Any>()
    private var vehicleList = ArrayList<Any>()
    private var plotList = ArrayList<Any>()
    private var consumerDistrictName: String = ""
    private var consumerTalukaName: String = ""
    private var challanRequired: String = ""
    private var routeName: String = ""
    internal var sourceName: String = ""
    private var barcodes: String = ""
    private var entryPointName: String = ""
    private var validityDate: String = ""
    private var invoiceId: String = ""
    private var receiverName: String = ""
    private var receiverMobile: String = ""
    private var receiverAddress: String = ""
    private var errorMessage: String = ""
    private var isRepeat: String = ""
    private var qty: Double? = null
    private var approvedQuantity: String = ""
    private var destination: String? = null
    private var serverId: String = ""
    private var validityFrom: String = ""
    private var fromDate: String = ""
    private var fromTime: String = ""
    private var toDate: String = ""
    private var toTime: String = ""
    private var warningMessage: String? = null
    private var dailySeriesCount: String = ""
    private var newSeriesCount: String = ""
    private var dateLayout: LinearLayout? = null
    private var noteText: TextView? = null
    private var invoiceNoText: TextView? = null
    private var quantityTextView: TextView? = null
    private var fromDateText: TextView? = null
    private var toDateText: TextView? = null
    private var printLayout: LinearLayout? = null
    private var shareLayout: LinearLayout? = null
    private var uploadedImagePath: String? = null
    /**
     * materialId starts at 1.
     *
     * Starts at 1 rather than 0, unlike the other ids.
     *
     * Starts at 1 and keeps that value if the material lookup in onCreate throws.
     */
    private var materialId: Int = 1
    private var censusName: String = ""
    var brassFlag: String? = ""
    lateinit var permissions: Array<String>
    private val requestCode: Int = 0
    private lateinit var binding: CreateInterstateEtpBinding
    internal var database: DataBase? = null
    private var labelAddress: TextView? = null
    private var labelDriverNo: TextView? = null
    private var labelTripDetail: TextView? = null
    private var labelTripId: TextView? = null
    private var detailText: TextView? = null
    private var destinationView: TextView? = null
    private lateinit var oldStateInput: EditText
    private lateinit var oldNumberInput: EditText
    private lateinit var btnCancel: Button
    private var backButton: Button? = null
    private lateinit var addButton: EditText
    private var locationLayout: LinearLayout? = null
    private lateinit var actionLayout: LinearLayout
    private lateinit var bottomLayout: LinearLayout
    private var contentLayout: LinearLayout? = null
    private lateinit var radioGroup: RadioGroup
    internal lateinit var ownRadio: RadioButton
    internal lateinit var talukaRadio: RadioButton
    internal lateinit var chassisRadio:RadioButton
    internal lateinit var consumerRadio: RadioButton
    /**
     * Route points, serialized in order by joinRouteItems.
     */
    internal var selectedItems: MutableList<LatLng> = ArrayList()
    /**
     * These lists hold elements typed as Any, so readers must cast each element to the type the
     * adapter put in.
     */
    private var items: ArrayList<ModelRouteLocation> = ArrayList()
    private var stockNames = ArrayList<String>()
    private var userType: String? = null
    private var lastRate: String? = null
    private var invoiceNumber = ""
    private var crusherName: String? = ""
    private var extraText: String? = ""
    /**
     * "0" means no crusher is chosen, the value onNextClicked resets it to.
     */
    private var crusherId: String? = "0"
    private var lastCollapseState = "collapse"
    private var lastSelection: String = ""
    private var crusherStocks: ArrayList<CrusherStockData> = ArrayList()
    private var crusherNames: ArrayList<String> = ArrayList()
    private var totalDistance = 0.0
    private var longitude2 = 0.0
    private var amount: Double = 0.0
    private var searchDialog: SearchableDialogFragment? = null
      /**
       * Compared as a string, not a number, in updateRouteString.
       *
     * "0" means no plot mode is selected, as onNextClicked checks, and "1" is the plot-spinner
     * mode.
       */
    private var modeType = "0"
    private lateinit var currentVehicleNo: String
    private lateinit var driverNameInput: EditText
    private var errorList: ArrayList<String> = ArrayList()
    private var flagValue: String? = ""
    private var userId2 = 0
    private val locationRequestCode = 0
    private var lastSelection2: String = ""
    private lateinit var relativeLayout:RelativeLayout
    private lateinit var villageLayout: LinearLayout
    private lateinit var talukaLayout: LinearLayout
    private lateinit var footerText:TextView
    private lateinit var extraLayout:LinearLayout
    private lateinit var previewImage:ImageView
    private lateinit var chequePanel: LinearLayout
    lateinit var itemArray: Array<String>
    private val storageRequestCode = 0
    private var lastResult: String? = ""
    private lateinit var townSpinner: Spinner
    private lateinit var talukaSpinner: Spinner
    private var activityStack : ArrayList<Any?> = ArrayList()
    private var villageNames = ArrayList<String>()
    private var availableQuantity = 0
    private var networkMode: String? = ""
    private var polylineData: String = ""
    private var destinationAddress = ""
    private var itemCount = 0
    internal var locationType = 0
    internal var districtId2 = 0
    private var materialNames = ArrayList<String>()
    private var fromPlace = ""
    internal var townId = 0
    internal var talukaId = 0
    private var townNames = ArrayList<String>()
    private var imagePath: String? = ""
    internal var locationDistrictName = ""
    private lateinit var modeRadioGroup: RadioGroup
    private lateinit var newStateInput: EditText
    private lateinit var newDistrictInput: EditText
    private lateinit var newSeriesInput: EditText
    private lateinit var newNumberInput: EditText
    private var collapsibleLayout: LinearLayout? = null
    private var resultLayout: LinearLayout? = null
    private var formLayout: LinearLayout? = null
    internal var preferences: SharedPreferences? = null
    private var appPreferences: SharedPreferences? = null
    private var newState: String = ""
    private var newDistrict: String = ""
    private var newSeries: String = ""
    private var oldState: String = ""
    private var oldNumber: String = ""
    private var newNumber: String = ""
    private var collapseState: String? = "collapse"
    internal var villageId = 0
    private var vehicleId2 = 0
    private var activeDialog: Dialog? = null
    private lateinit var googleMap: GoogleMap
    private lateinit var addressLineField: EditText
    private lateinit var cityField: EditText
    private var section1Layout: LinearLayout? = null
    private lateinit var distanceField: EditText
    private var section2LabelLayout: LinearLayout? = null
    private lateinit var challanInput: EditText
    private lateinit var materialTypeSpinner: Spinner
    private lateinit var remarksInput: EditText
    private var section2DataLayout: LinearLayout? = null
    private var vehicleType: String? = null
    private lateinit var villageSpinner: Spinner
    private lateinit var submitButton: Button
    private lateinit var locationDistrictSpinner: Spinner
    private var addVehicleButton: Button? = null
    private lateinit var btnAddRoute: Button
    private lateinit var btnLocate: ImageButton
    private var districtId: Int = 0
    private var allowedWeight: Int = 0
    private var lastMessageText: String? = null
    private var bottomLayout1: LinearLayout? = null
    private lateinit var vehicleOwnerNameText: TextView
    private lateinit var bottomLayout2: LinearLayout
    private lateinit var vehicleContactText: TextView
    private var labelTextR: TextView? = null
    private lateinit var capacityLabel: TextView
    private lateinit var areaInput: EditText
    private var fullNumber = ""
    private var lastMessage: String = ""
    private var censusNumber: String = ""
    private var distance: String = ""
    var util:Util=Util()
    private var imageView: ImageView? = null
    private lateinit var cardMap: CardView
    private lateinit var itemListView: ListView
    internal var buttonRow: LinearLayout? = null
    private lateinit var containerN1: LinearLayout
    private lateinit var addImageLayout: LinearLayout
    var amountD1ShareMO: Double = 0.0
    var amountC1ShareMO: Double = 0.0
    var etpTypeNames: ArrayList<String> = ArrayList()
    private var responseMessage: String? = null
    private var districtSpinner: Spinner? = null
    private var errorFlag = 0
    private var enteredAmount = 0.0
    private var statusText: TextView? = null
    private var confirmed = 0
    private var primaryLayout: LinearLayout? = null
    private var selectedIndex = 0
    private var titleView: TextView? = null
    private var photoFlag: String? = null
    private var secondaryLayout: LinearLayout? = null
    private var cityName = ""
    private var challanNumber = ""
    private var searchText = ""
    private var primaryCode = ""
    private val defaultText: String = ""
    private val fallbackText: String = ""
    private var selectedPosition = 0
    private var itemNames: Array<String>? = null
    private var selectedName: String? = null
    internal var imageList2: ArrayList<ModelImageUpload> = ArrayList()
    private var permissionRequestCode = 0
    private var districtNames = ArrayList<String>()
    internal var selectedItemsText = ""
    internal var incrementalValue: String? = ""
    internal var fullVariable = ""
    internal var variablePrefix = ""
    private lateinit var authToken: String
    private lateinit var stateLayout: LinearLayout
    private lateinit var districtLayout: LinearLayout
    private var detailsLayout: LinearLayout? = null
    private var areaLayout: LinearLayout? = null
    private var codeThree = 0
    private lateinit var hiddenLabelI: TextView
    private lateinit var warningText: TextView
    private lateinit var labelTextK: TextView
    private lateinit var headerText2: TextView
    private lateinit var labelTextQ: TextView
    private lateinit var containerH1: LinearLayout
    private lateinit var containerJ1: LinearLayout
    private lateinit var containerK1: LinearLayout
    private lateinit var containerT1: LinearLayout
    private lateinit var searchButton: ImageButton
    private lateinit var btnAdd: Button
    private var layoutMode = 0
    private var modeValue = "0"
    private var newDateTime = ""
    private var cacheKey: String = Util.getServiceUrl() + "GetVehicleInfo_1_7"
    private var lastSelectedTown: String? = null
    private var capacity: String? = null
    private var address: String? = null
    private var typeLayout: LinearLayout? = null
    private var documents = ArrayList<Any>()
    private var regNo: String? = null
    private var lastResponse: String? = null
    private var invalidMessage: String = ""
    private var codeEight: Int = 0
    private var challanStatus: Int = 0
    private var fineVehicleTypeId: Int = 0
    private var modeLabel: String = ""
    private var dialogTitle: String? = null
    private var imageFlagTwo: Int = 0
    private var headerLayout: LinearLayout? = null
    private var detailLayout: LinearLayout? = null
    private var summaryLayout: LinearLayout? = null
    private var labelText: TextView? = null
    private var selectedMaterialName: String? = null
    /**
     * File path of the photo being captured, shared by both photo request codes.
     */
    private var capturedPhotoPath = ""
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private var selectedCensusId: String? = null
    private val cameraRequestCode: Int = 0
    private val sixthRequestCode = 0
    private val fifthRequestCode = 0
    private val fourthRequestCode = 0
    private val thirdRequestCode = 0
    private val secondRequestCode = 0
    private var vehicle_id = 0
    private var etp_locationtype = 0
    private var b4_amount = 0.0
    private var c4_amount = 0.0
    private var invoiceNo: String? = ""
    private var currentvehiclenumber: String? = ""
    private var selectedTaluka: String? = null
    private var installedApps: List<String> = ArrayList()
    private lateinit var spnrDialogCrusherStock: SearchableDialogFragment
    private var town_name: String? = null
    private var totalAmountBar: LinearLayout? = null
    private var containerW1: LinearLayout? = null
    private var bottomLayout3: LinearLayout? = null
    private var containerO1: LinearLayout? = null
    private var containerP1: LinearLayout? = null
    private var linearLayout6: LinearLayout? = null
    private var linearLayout7: LinearLayout? = null
    private var linearLayout8: LinearLayout? = null
    private var imageFlagThree = 0
    private var vehicleNo: String? = null
    private var linearLayout9: LinearLayout? = null
    private var linearLayout10: LinearLayout? = null
    private var villageArea: String? = null
    private var checked = 0
    private var town: String? = null
    private var txtViewR: TextView? = null
    private var linearLayout11: LinearLayout? = null
    private var linearLayout12: LinearLayout? = null
    private var linearLayout14: LinearLayout? = null
    private var boundaryPoly: String? = null
    private var mainCount = 0
    private var linearLayout1: LinearLayout? = null
    private var linearLayout2: LinearLayout? = null
    private var linearLayout3: LinearLayout? = null
    var remarks: String = ""
    private var linearLayout15: LinearLayout? = null
    private var imageUpdateTime: String? = null
    private var khasraNo: String? = null
    private var area = ""
    private var addressLine = ""
    private var mode = 1
    private var onlineStatus = ""
    private var typeN = ""
    private var imageErrorFlag: Int=0
    var currentDialog: Dialog?=null
    private val requestCameraPermission: Int = 1
    private val requestCameraPermission2: Int = 4
    private var imageList: ArrayList<ModelImageUpload> = ArrayList()
    lateinit var progressDialog: Dialog
    lateinit var dialog2: Dialog
    var labelTextO: TextView?=null
    var labelTextP: TextView?=null
    var extraInput: EditText?=null
    var cardView: CardView?=null
    private var containerLayout: LinearLayout?=null
    private var localType1List: ArrayList<Any> = ArrayList()
    private var extraList: ArrayList<Any> = ArrayList()
    private var khasraNumber: String = ""
    var addressLine1: String?=null
    var addressLine2: String?=null
    var description: String?=null
    var selectedTownName: String?=null
    private var districtText: String = ""
    var selectedValue: String?=null
    private var imageFlagOne: Int=0
    private var entryPoint: String?=null
    private var filterText: String = ""
    var localType: String?=null
    var barcodeSetting: Int=0
    private var distanceMode: Int=0
    /**
     * Both the length filter of the scan field and the completion check in its watcher use this
     * value.
     */
    private var filterLength: Int=0
    var count: Int=0
    private var itemPosition: Int=0
    private var status: Int=0
    private var flag: Int=0
    var qr: String?=null
    var version: String?=null
    var sourceText: String = ""
    var destinationText: String = ""
    var materialQuantity: String = ""
    private var startDate: String = ""
    private var endDate: String = ""
    var tpNumber: String = ""
    var etpNumber: String = ""
    var selectedText: String = ""
    private val firstPhotoRequestCode: Int = 2
    private val secondPhotoRequestCode: Int = 3
    private var permitNumber: String? = null
    private var validFrom: String? = null
    private var validTo: String? = null
    private var confirmButton: Button? = null
    private var lastIssueLabel: Button? = null
    private var scanButton: ImageButton? = null
    private var cameraLayout: RelativeLayout? = null
    private var codeFour = 0
    private var codeFive = 0
    private var departmentId2 = 0
    private var codeSix = 0
    private var departmentId = 0
    private var unitLabel: TextView? = null
    private var ownerNameLabel: TextView? = null
    private var sourceNameLabel: TextView? = null
    private var sessionPreferences: SharedPreferences? = null
    private var khasraNoLabel: TextView? = null
    private var plotAreaLabel: TextView? = null
    private var addPhotoLabel: TextView? = null
    private var agentMobileLabel: TextView? = null
    private var ownerAddressLabel: TextView? = null
    private var ownerContactLabel: TextView? = null
    private var sourceLayout: LinearLayout? = null
    private var permitLabel: TextView? = null
    private var destinationLayout: LinearLayout? = null
    private var validityLabel: TextView? = null
    private var materialLayout: LinearLayout? = null
    private var quantityLayout: LinearLayout? = null
    private var photoContainer: LinearLayout? = null
    private var ownerDetailsLayout: LinearLayout? = null
    private var imageCount = 0
    private var txtTitle: TextView? = null
    private var stockLayout: LinearLayout? = null
    private var barcodeLayout: LinearLayout? = null
    private var vehicleSectionLayout: LinearLayout? = null
    var oldVehicleLayout: LinearLayout? = null
    private var plotOwnerName: String? = null
    var newVehicleLayout: LinearLayout? = null
    private var plotArea: String? = null
    private var brassLayout: LinearLayout? = null
    private var royaltyLayout: LinearLayout? = null
    private var permitLayout: LinearLayout? = null
    private var ownerAddressText: String? = null
    private var remarkLayout: LinearLayout? = null
    private var ownerContactText: String? = null
    val activityContext: Context = this
    private var formatType: String? = ""
    private var informationData: String? = ""
    private var directive: String? = ""
    private var scannedEtp: String? = ""
    private var transitFlag: String? = "0"
    private var latitudeText: String? = ""
    private var longitudeText: String? = ""
    private var imageName: String? = ""
    private var routeList = ArrayList<Any>()
    private var districtList2 = ArrayList<ModelEtpFor>()
    private val logTag: String = ""
    private val galleryRequestCode: Int = 0
    private var nameList = ArrayList<String>()
    private var city: String = ""
    private var pin: String = ""
    private var towns = ArrayList<String>()
    private var stateId: Int = 0
    private var stateLabel: String = ""
    private var districtName2: String = ""
    private var refreshButton: Button? = null
    private var baseUrl: String? = null
    private var networkModeValue = ""
    private val villageUrl: String = Util.getServiceUrl() + "GetCensusVillageTownDetails_1_7"
    private var onlineInfoLayout: LinearLayout? = null
    private var optionsLayout: LinearLayout? = null
    private var vehicleClassSpinner: Spinner? = null
    private var iconView: ImageView? = null
    private var dialogMessage: String? = null
    private var fakeAppNames = ArrayList<String>()
    private var engineInput: EditText? = null
    private var engineSizeInput: EditText? = null
    private var locLayout: LinearLayout? = null
    private var volleyQueue: RequestQueue? = null

    private fun sharedRequestQueue(): RequestQueue {
        val queue = volleyQueue ?: Volley.newRequestQueue(applicationContext)
        volleyQueue = queue
        return queue
    }

    // Builds the interstate ETP request from the form, sends it and shows the server's answer.
    private fun submitInvoiceRequest() {
        progressDialog.show()
        val routePart = joinWaypointNames()
        Log.e("11 RouteListString", routePart)
        val routePolyline = joinRouteItems()
        Log.e("11 RouteListString", routePolyline)
        // When neither town nor village is chosen, the consumer taluka and district are sent as 0
        // rather than any earlier spinner pick.
        if (!ownRadio!!.isChecked && !talukaRadio!!.isChecked) {
            talukaId = 0
            districtId2 = 0
        }
        // Village census is checked before vehicle. Only one toast is shown per tap, and nothing
        // is sent until both checks pass.
        if (talukaRadio!!.isChecked && villageId == 0) {
            progressDialog.dismiss()
            Util.showLongToastPadded(this, getString(R.string.village_should_not_blank))
        } else if (vehicleId <= 0) {
            progressDialog.dismiss()
            Util.showLongToastPadded(this, getString(R.string.vehicle_required))
        } else {
            invoiceStatus = 0
            // isPaperless is "1" only when lastResult is exactly "true". "false", "" or any
            // other text sends "0". Only the "false" case also blanks the consumer name and
            // mobile, and only for brassFlag "1" or "2".
            var isPaperless = "1"
            if (lastResult == "false") {
                if (brassFlag == "1") {
                    destinationAddress = ""
                    primaryCode = ""
                } else if (brassFlag == "2") {
                    destinationAddress = ""
                    primaryCode = ""
                }
                isPaperless = "0"
            } else if (lastResult != "true") {
                isPaperless = "0"
            }
            // The quantity is sent both as a Double and as this text. For example, 2.5 gives "2.5"
            // and 3.0 gives "3.0".
            val quantityStr = "" + enteredAmount
            // Reset before joining so that a second submit doesn't append to the earlier list.
            // Each barcode gets a trailing comma: ["A", "B"] gives "A,B,", and an empty list gives
            // "".
            barcodes = ""
            try {
                for (i in activityStack.indices) {
                    barcodes = "$barcodes${activityStack[i]},"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The cached location from Util comes first. When that latitude is zero or below, the
            // GPS tracker is asked again, and if it still gives zero or below, loadGpsLocation is
            // started. Only latitude is tested, and any negative latitude is treated the same as
            // no fix. The !! throws if the tracker returns null.
            val lastLatitude = Util.lastLatitude
            latitude = lastLatitude
            longitude = Util.lastLongitude
            if (lastLatitude <= 0.0) {
                latitude = gpsTracker!!.refreshLatitude()!!
                longitude = gpsTracker!!.refreshLongitude()!!
                if (latitude <= 0.0) {
                    loadGpsLocation()
                }
            }
            // locationType 0 sends the village census id, and any other value sends the town census
            // id. The CensusId log entry below follows the same rule.
            val censusId = if (locationType == 0) villageId else townId
            val retrofit = ApiClients.createRetrofit(context, Util.Companion.getServiceUrl())
            val apiService = retrofit!!.create(ApiInterface::class.java)
            progressDialog.show()
            // Arguments are positional and must stay in the order of generateInvoice's
            // parameters. brassFlag, userId, appId, plotId and crusherId must each be null
            // or a numeric string, because an empty or non-numeric value throws
            // NumberFormatException. The call reads imageList2 at indexes 0 and 1 without a
            // guard, and at index 2 only when the list holds a third entry.
            val call = apiService.generateInvoice(
                materialId,
                destinationAddress,
                entryPointDistrictId,
                brassFlag?.toInt() ?: 0,
                talukaId,
                districtId2,
                userId?.toInt() ?: 0,
                isPaperless.toInt(),
                cityName,
                crusherId?.toLong() ?: 0L,
                modeType.toInt(),
                "" + imageList2[0].filePath,
                if (imageList2.size > 2) "" + imageList2[2].filePath else "",
                censusId.toLong(),
                primaryCode,
                vehicleId,
                quantityStr.toDouble(),
                ownerId,
                routePart,
                latitude.toString(),
                locationType,
                appId?.toLong() ?: 0L,
                barcodes,
                driverMobile.toString(),
                imageList2[1].filePath.toString(),
                plotId?.toInt() ?: 0,
                routePolyline,
                longitude.toString(),
                driverName.toString(),
                challanNumber
            )
            // These key/value pairs only feed the log line below. The request body comes from the
            // call built above, so editing a key here changes nothing that is sent.
            val params = HashMap<String, String?>()
            params["plotid"] = plotId
            params["ownerid"] = "" + ownerId
            params["VehicleId"] = "" + vehicleId
            params["Materialid"] = "" + materialId
            params["Barcode"] = barcodes
            params["userid"] = "" + userId
            params["clat"] = "" + latitude
            params["clong"] = "" + longitude
            params["driverName"] = driverName
            params["driverMob"] = "" + driverMobile
            params["C_DistrictId"] = "" + districtId2
            params["IsTown"] = "" + locationType
            params["C_TalukaId"] = "" + talukaId
            params["Quantity"] = quantityStr
            params["IsPaperless"] = isPaperless
            params["ConsumerMobileNo"] = destinationAddress
            params["ConsumerName"] = primaryCode
            params["BrassFlag"] = brassFlag
            if (locationType == 0) {
                params["CensusId"] = "" + villageId
            } else {
                params["CensusId"] = "" + townId
            }
            params["AppId"] = appId
            params["ReceiverFlagId"] = modeType
            params["ReceiverPlotId"] = "" + crusherId
            params["EntryPointDistrictId"] = "" + entryPointDistrictId
            params["DeliveryChallanNo"] = "" + challanNumber
            // As the call above does for index 2, these reads fall back to "" when the image list
            // is too short.
            try {
                params["DeliveryChallanImagePath"] = "" + imageList2[2].filePath
            } catch (e: Exception) {
                params["DeliveryChallanImagePath"] = ""
            }
            params["Via"] = "" + routePart
            params["Polyline"] = "" + routePolyline
            params["CAddress"] = "" + cityName
            try {
                params["VehicleFront_ImagePath"] = "" + imageList2[0].filePath
                params["VehicleSide_ImagePath"] = "" + imageList2[1].filePath
            } catch (e: Exception) {
                params["VehicleFront_ImagePath"] = ""
                params["VehicleSide_ImagePath"] = ""
            }
            Log.e("11 invoice", params.toString())
            // request() builds the outgoing request for logging without sending it. enqueue below
            // does the sending.
            Log.e("11 request", call.request().toString())
            // Retrofit on Android delivers these callbacks on the main thread, which the view
            // updates inside them depend on.
            call.enqueue(object : Callback<GenerateInvoiceWraper?> {
                // Each handler is empty, so the positive buttons only dismiss their dialogs.
                private fun onOneAlertOk(di: DialogInterface, i: Int) {}
                private fun onTwoAlertOk(di: DialogInterface, i: Int) {}
                private fun onThreeAlertOk(di: DialogInterface, i: Int) {}
                private fun onFourAlertOk(di: DialogInterface, i: Int) {}
                private fun onOneConfirmOk(di: DialogInterface, i: Int) {}
                private fun onTwoConfirmOk(di: DialogInterface, i: Int) {}
                private fun onThreeConfirmOk(di: DialogInterface, i: Int) {}
                private fun onFourConfirmOk(di: DialogInterface, i: Int) {}
                private fun onTitleAlertOk(di: DialogInterface, i: Int) {}
                private fun onTitleConfirmOk(di: DialogInterface, i: Int) {}
                private fun onInvalidAlertOk(di: DialogInterface, i: Int) {}
                private fun onAlreadyUsedAlertOk(di: DialogInterface, i: Int) {}
                private fun onBlockAlertOk(di: DialogInterface, i: Int) {}
                private fun onBlockListAlertOk(di: DialogInterface, i: Int) {}
                private fun onResultAlertOk(di: DialogInterface, i: Int) {}
                private fun onResultConfirmOk(di: DialogInterface, i: Int) {}
                private fun scrollToBottom(scrollView: VerticalScrollView) { scrollView.scrollTo(0, scrollView.getBottom()) }
                override fun onResponse(
                    call: Call<GenerateInvoiceWraper?>,
                    response: Response<GenerateInvoiceWraper?>
                ) {
                    Log.e("11 Log", response.body().toString())
                    // An unsuccessful status, a null body or an empty data list all end in the
                    // same toast with the progress dialog dismissed.
                    if (response.isSuccessful && response.body() != null) {
                        val resp = response.body()
                        val list = resp?.data
                        if (list != null && list.isNotEmpty()) {
                            val data = list[0]
                            // A non-null invoiceNo counts as success. With no invoiceNo and an
                            // empty invalidMessage, the whole body text becomes errorMessage so
                            // that the code-5 dialogs can show it.
                            if (data.invoiceNo != null) {
                                // an invoice number means the ETP was generated
                            } else if (data.invalidMessage.isNullOrEmpty()) {
                                errorFlag = 1
                                errorMessage = response.body().toString()
                                Log.e("UnexpectedResponse", response.body().toString())
                            }
                            // Only three codes are produced here: 1 when an invoice came back with
                            // no invalidMessage, 6 when the server sent an invalidMessage, and 5
                            // when errorFlag is 1. The when blocks below switch on this value.
                            val resultCode: Int
                            if (errorFlag != 1) {
                                if (data.invalidMessage == null) {
                                    invoiceNo = data.invoiceNo.toString()
                                    qty = data.quantity
                                    val validity = data.validityUpto
                                    approvedQuantity = data.quantity.toString()
                                    distance = data.distance.toString()
                                    destination = data.destination
                                    serverId = data.invoiceNo.toString()
                                    // isRepeat falls back to "False" if reading it throws, so a
                                    // bad value is treated as a new invoice.
                                    try {
                                        isRepeat = data.isRepeat.toString()
                                    } catch (e: Exception) {
                                        isRepeat = "False"
                                        e.printStackTrace()
                                    }
                                    // invoiceNo must be non-null and numeric. It is the invoice number
                                    // passed to updateInvoice.
                                    val dbId = invoiceNo!!.toInt()
                                    // The server date-time strings are split at the first space,
                                    // so "D T" becomes date "D" and time "T". Both
                                    // validityFrom and validityUpto must contain a space;
                                    // indexOf returns -1 otherwise and substring(0, -1) throws.
                                    val fromSpace = data.validityFrom!!.indexOf(" ")
                                    val fromLength = data.validityFrom!!.length
                                    fromDate = data.validityFrom!!.substring(0, fromSpace)
                                    fromTime = data.validityFrom!!.substring(fromSpace + 1, fromLength)
                                    val toSpace = validity!!.indexOf(" ")
                                    val toLength = validity.length
                                    toDate = validity.substring(0, toSpace)
                                    toTime = validity.substring(toSpace + 1, toLength)
                                    binding!!.vivileWtTxt1.setText(getString(R.string.challan) + ":" + challanNumber)
                                    // A first-time invoice ("False") updates the local invoice row
                                    // and fetches its polyline. A repeat keeps only validityFrom,
                                    // so the local row and polyline are left unchanged.
                                    if (isRepeat.equals("False", ignoreCase = true)) {
                                        database!!.updateInvoice(dbId, ownerId, vehicleId,
                                            fromDate, fromTime, toDate, approvedQuantity,
                                            toTime, distance, destination)
                                        fetchPolyline(invoiceNo)
                                    } else {
                                        validityFrom = data.validityFrom.toString()
                                    }
                                    if (data.isWarning.toString().contains("true", ignoreCase = true)) {
                                        warningMessage = data.warningMessage
                                    }
                                    resultCode = 1
                                } else {
                                    errorMessage = data.invalidMessage.toString()
                                    resultCode = 6
                                }
                            } else {
                                resultCode = 5
                            }
                            // The result UI depends on the paperless mode. It is shown for
                            // paperless "false" with brassFlag "1" or "2", and for paperless
                            // "true". Any other combination shows nothing, and the progress dialog
                            // is still dismissed after the when blocks.
                            if (lastResult == "false" && (brassFlag == "2" || brassFlag == "1")) {
                                when (resultCode) {
                                    0 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_wrong))
                                    1 -> {
                                        // The permit follow-up runs only for a permit id other
                                        // than "0", a stateId other than 8 or 12, and an active
                                        // network.
                                        if (crusherId != "0" && (stateId != 8 && stateId != 12)
                                            && Util.isNetworkAvailable(context)) {
                                            fetchPopUpData(crusherId.toString(), 2)
                                        }
                                        binding!!.vihileWtRdoLy.setEnabled(false)
                                        binding!!.vihileWtRdoLy65.setEnabled(false)
                                        // The image list is rebuilt for the next ETP, with three
                                        // slots when photoFlag is "1" and two otherwise. One
                                        // ModelImageUpload instance fills every slot, so a change
                                        // through one index shows at every index until that slot
                                        // is replaced.
                                        imageList2.clear()
                                        imagePath = ""
                                        if (photoFlag == "1") {
                                            val upload = ModelImageUpload()
                                            imageList2.add(upload)
                                            imageList2.add(upload)
                                            imageList2.add(upload)
                                        } else {
                                            val upload = ModelImageUpload()
                                            imageList2.add(upload)
                                            imageList2.add(upload)
                                        }
                                        resultLayout!!.setVisibility(View.VISIBLE)
                                        dateLayout!!.setVisibility(View.VISIBLE)
                                        quantityLayout!!.setVisibility(View.VISIBLE)
                                        noteText!!.setVisibility(View.VISIBLE)
                                        invoiceNoText!!.setText(invoiceNo + " " + resources.getString(R.string.successfully_generated))
                                        // Unit labels are matched case-insensitively and the first
                                        // match wins. "brass" is tested before "ton", then "Cubic
                                        // Meter", and anything else falls back to the brass text.
                                        when {
                                            materialUnit.contains("brass", ignoreCase = true) ->
                                                quantityTextView!!.setText(approvedQuantity + " " + resources.getString(R.string.interstate_brass_text))
                                            materialUnit.contains("ton", ignoreCase = true) ->
                                                quantityTextView!!.setText(approvedQuantity + " " + resources.getString(R.string.ton))
                                            materialUnit.contains("Cubic Meter", ignoreCase = true) ->
                                                quantityTextView!!.setText(approvedQuantity + " " + resources.getString(R.string.cmt))
                                            else -> quantityTextView!!.setText(approvedQuantity + " " + resources.getString(R.string.interstate_brass_text))
                                        }
                                        noteText!!.setText(resources.getString(R.string.note) + " : " + invoiceNo)
                                        challanInput!!.clearFocus()
                                        fromDateText!!.setText(fromDate + "\n" + fromTime)
                                        toDateText!!.setText(toDate + "\n" + toTime)
                                        printLayout!!.setVisibility(View.VISIBLE)
                                        shareLayout!!.setVisibility(View.VISIBLE)
                                        disableForm()
                                        database!!.updateVehicleDriverByServerId(driverName, driverMobile, vehicleId)
                                        val scrollView = findViewById<VerticalScrollView>(R.id.vertical_sv1)
                                        // Posting delays the scroll until the views made visible
                                        // above have been laid out. Otherwise getBottom would
                                        // still report the old height.
                                        scrollView.post({ scrollToBottom(scrollView) })
                                        // append adds to the existing text, so warnings from
                                        // successive successes pile up in the same view.
                                        if (data.isWarning.toString().contains("true", ignoreCase = true)) {
                                            try {
                                                showMessageDialog(warningMessage)
                                                containerT1!!.setVisibility(View.VISIBLE)
                                                warningText!!.setVisibility(View.VISIBLE)
                                                // The bold span covers the whole word "Warning",
                                                // from 0 to its length, and the message follows on
                                                // the next line in normal weight.
                                                val spannableStringBuilder = SpannableString("Warning")
                                                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length, 0)
                                                warningText!!.append(spannableStringBuilder)
                                                warningText!!.append("\n")
                                                warningText!!.append(warningMessage)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                    2 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.invoice_does_not_exit))
                                    3 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.interstate_permit_does_not_state))
                                    4 -> {
                                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.district_not_allowed))
                                        locationDistrictSpinner!!.setSelection(0)
                                        talukaSpinner!!.setSelection(0)
                                        searchableSpinner!!.setSelection(0)
                                    }
                                    5 -> {
                                        // Order matters. The exact codes "1" to "4" come first,
                                        // then a comma list, then single "already Used" or "block"
                                        // text (both case-sensitive), then a bare barcode.
                                        // Anything else falls to the generic RESULT dialog.
                                        if (errorMessage == "1") {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setMessage(resources.getString(R.string.pdf_ok))
                                            builder.setPositiveButton(resources.getString(R.string.pdf_ok), { di, i -> onOneAlertOk(di, i) })
                                            builder.show()
                                        } else if (errorMessage == "3") {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setMessage(resources.getString(R.string.permit_not_finalized))
                                            builder.setPositiveButton(resources.getString(R.string.pdf_ok), { di, i -> onThreeAlertOk(di, i) })
                                            builder.show()
                                        } else if (errorMessage == "4") {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setMessage(resources.getString(R.string.special_case))
                                            builder.setPositiveButton(resources.getString(R.string.pdf_ok), { di, i -> onFourAlertOk(di, i) })
                                            builder.show()
                                        } else if (errorMessage == "2") {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setMessage(resources.getString(R.string.permit_no_finalized_pdf_down))
                                            builder.setPositiveButton(resources.getString(R.string.pdf_ok), { di, i -> onTwoAlertOk(di, i) })
                                            builder.show()
                                        } else if (errorMessage.contains(",", ignoreCase = false)) {
                                            val errorList3 = ArrayList<String>()
                                            // The message is split on commas and trailing empty
                                            // pieces are dropped: "X block,Y already Used,B1,"
                                            // gives three items. Items with "block" or "already
                                            // Used" are kept as they are, and an item equal to a
                                            // scanned barcode gets " Invalid" added. All other
                                            // items are dropped, and if none are kept no dialog
                                            // appears.
                                            val split: Array<String> = errorMessage.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                            var dialogText = ""
                                            var j = 0
                                            while (j < split.size) {
                                                if (split[j].contains("block", ignoreCase = false)) {
                                                    errorList3.add(split[j])
                                                } else if (split[j].contains("already Used", ignoreCase = false)) {
                                                    errorList3.add(split[j])
                                                } else if (activityStack.contains(split[j])) {
                                                    errorList3.add(split[j] + " Invalid")
                                                }
                                                j++
                                            }
                                            if (errorList3.size > 0) {
                                                val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                                builder.setTitle(resources.getString(R.string.error))
                                                var errorIndex = 0
                                                while (errorIndex < errorList3.size) {
                                                    dialogText = dialogText + errorList3[errorIndex] + "\n"
                                                    errorIndex++
                                                }
                                                builder.setMessage(dialogText)
                                                builder.setPositiveButton(resources.getString(R.string.ok), { di, i -> onBlockListAlertOk(di, i) })
                                                builder.show()
                                            }
                                        } else if (errorMessage.contains("already Used", ignoreCase = false)) {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setTitle(resources.getString(R.string.error))
                                            builder.setMessage(errorMessage)
                                            builder.setPositiveButton(resources.getString(R.string.ok), { di, i -> onAlreadyUsedAlertOk(di, i) })
                                            builder.show()
                                        } else if (errorMessage.contains("block", ignoreCase = false)) {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setTitle(resources.getString(R.string.error))
                                            builder.setMessage(errorMessage)
                                            builder.setPositiveButton(resources.getString(R.string.ok), { di, i -> onBlockAlertOk(di, i) })
                                            builder.show()
                                        } else if (activityStack.contains(errorMessage)) {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setTitle(resources.getString(R.string.error))
                                            builder.setMessage(errorMessage + " " + resources.getString(R.string.IS_INVALID))
                                            builder.setPositiveButton(resources.getString(R.string.ok), { di, i -> onInvalidAlertOk(di, i) })
                                            builder.show()
                                        } else {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setTitle("RESULT")
                                            builder.setMessage(errorMessage)
                                            builder.setPositiveButton(resources.getString(R.string.ok), { di, i -> onResultAlertOk(di, i) })
                                            builder.show()
                                        }
                                    }
                                    6 -> {
                                        val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                        builder.setTitle(resources.getString(R.string.rot))
                                        builder.setMessage(errorMessage)
                                        builder.setPositiveButton(resources.getString(R.string.ok), { di, i -> onTitleAlertOk(di, i) })
                                        builder.show()
                                    }
                                    else -> {}
                                }
                                // The selected district is looked up again after every response.
                                // Column index 2 holds the id, and when no row matches,
                                // districtId2 keeps its old value. The cursor is closed on
                                // both paths.
                                val cursorResult = database!!.findDistrictByExactName(locationDistrictName)
                                if (cursorResult.getCount() > 0) {
                                    cursorResult.moveToFirst()
                                    districtId2 = cursorResult.getInt(2)
                                }
                                cursorResult.close()
                            } else if (lastResult == "true") {
                                when (resultCode) {
                                    0 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_wrong))
                                    1 -> {
                                        if (crusherId != "0" && (stateId != 8 && stateId != 12)
                                            && Util.isNetworkAvailable(context)) {
                                            fetchPopUpData(crusherId.toString(), 2)
                                        }
                                        binding!!.vihileWtRdoLy.setEnabled(false)
                                        binding!!.vihileWtRdoLy65.setEnabled(false)
                                        imageList2.clear()
                                        imagePath = ""
                                        if (photoFlag == "1") {
                                            val upload = ModelImageUpload()
                                            imageList2.add(upload)
                                            imageList2.add(upload)
                                            imageList2.add(upload)
                                        } else {
                                            val upload = ModelImageUpload()
                                            imageList2.add(upload)
                                            imageList2.add(upload)
                                        }
                                        resultLayout!!.setVisibility(View.VISIBLE)
                                        dateLayout!!.setVisibility(View.VISIBLE)
                                        quantityLayout!!.setVisibility(View.VISIBLE)
                                        noteText!!.setVisibility(View.VISIBLE)
                                        noteText!!.setText(resources.getString(R.string.note) + " : " + invoiceNo)
                                        invoiceNoText!!.setText(invoiceNo + " " + resources.getString(R.string.successfully_generated))
                                        // This branch has no fallback, so an unmatched unit leaves
                                        // the quantity label's earlier text in place.
                                        when {
                                            materialUnit.contains("brass", ignoreCase = true) ->
                                                quantityTextView!!.setText(approvedQuantity + " " + resources.getString(R.string.interstate_brass_text))
                                            materialUnit.contains("ton", ignoreCase = true) ->
                                                quantityTextView!!.setText(approvedQuantity + " " + resources.getString(R.string.ton))
                                            materialUnit.contains("Cubic Meter", ignoreCase = true) ->
                                                quantityTextView!!.setText(approvedQuantity + " " + resources.getString(R.string.cmt))
                                        }
                                        newStateInput!!.clearFocus()
                                        fromDateText!!.setText(fromDate + "\n" + fromTime)
                                        toDateText!!.setText(toDate + "\n" + toTime)
                                        // Repeat series blink red without end: alpha goes from 0
                                        // to 1 over 1000 ms, then reverses after a 20 ms start
                                        // offset.
                                        if (isRepeat.contains("True", ignoreCase = true)) {
                                            containerT1!!.setVisibility(View.VISIBLE)
                                            warningText!!.setVisibility(View.VISIBLE)
                                            warningText!!.setText(resources.getString(R.string.total_day_series) + " " + dailySeriesCount + " \n" + resources.getString(R.string.new_series) + " " + newSeriesCount + " " + getString(R.string.total_series))
                                            val anim: Animation = AlphaAnimation(0.0f, 1.0f)
                                            anim.duration = 1000
                                            anim.startOffset = 20
                                            anim.repeatMode = Animation.REVERSE
                                            anim.repeatCount = Animation.INFINITE
                                            warningText!!.setTextColor(ContextCompat.getColor(context, R.color.red))
                                            warningText!!.startAnimation(anim)
                                            binding!!.vehicleTypeTitle1.setVisibility(View.GONE)
                                        }
                                        newStateInput!!.setEnabled(false)
                                        driverNameInput!!.setEnabled(false)
                                        areaInput!!.setEnabled(false)
                                        addressLineField!!.setEnabled(false)
                                        driverNameInput!!.clearFocus()
                                        addressLineField!!.clearFocus()
                                        disableForm()
                                        database!!.updateVehicleDriverByServerId(driverName, driverMobile, vehicleId)
                                        val scrollView = findViewById<VerticalScrollView>(R.id.vertical_sv1)
                                        scrollView.post({ scrollToBottom(scrollView) })
                                    }
                                    2 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.invoice_does_not_exit))
                                    3 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.interstate_permit_does_not_state))
                                    4 -> {
                                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.district_not_allowed))
                                        locationDistrictSpinner!!.setSelection(0)
                                        talukaSpinner!!.setSelection(0)
                                        searchableSpinner!!.setSelection(0)
                                    }
                                    5 -> {
                                        if (errorMessage == "1") {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setMessage(resources.getString(R.string.pdf_ok))
                                            builder.setPositiveButton(resources.getString(R.string.pdf_ok), { di, i -> onOneConfirmOk(di, i) })
                                            builder.show()
                                        } else if (errorMessage == "3") {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setMessage(resources.getString(R.string.permit_not_finalized))
                                            builder.setPositiveButton(resources.getString(R.string.pdf_ok), { di, i -> onThreeConfirmOk(di, i) })
                                            builder.show()
                                        } else if (errorMessage == "4") {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setMessage(resources.getString(R.string.special_case))
                                            builder.setPositiveButton(resources.getString(R.string.pdf_ok), { di, i -> onFourConfirmOk(di, i) })
                                            builder.show()
                                        } else if (errorMessage == "2") {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setMessage(resources.getString(R.string.permit_no_finalized_pdf_down))
                                            builder.setPositiveButton(resources.getString(R.string.pdf_ok), { di, i -> onTwoConfirmOk(di, i) })
                                            builder.show()
                                        } else {
                                            val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                            builder.setTitle("RESULT")
                                            builder.setMessage(errorMessage)
                                            builder.setPositiveButton(resources.getString(R.string.ok), { di, i -> onResultConfirmOk(di, i) })
                                            builder.show()
                                        }
                                    }
                                    6 -> {
                                        val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                        builder.setTitle(resources.getString(R.string.rot))
                                        builder.setMessage(errorMessage)
                                        builder.setPositiveButton(resources.getString(R.string.ok), { di, i -> onTitleConfirmOk(di, i) })
                                        builder.show()
                                    }
                                    else -> {}
                                }
                                val cursorResult = database!!.findDistrictByExactName(locationDistrictName)
                                if (cursorResult.getCount() > 0) {
                                    cursorResult.moveToFirst()
                                    districtId2 = cursorResult.getInt(2)
                                }
                                cursorResult.close()
                            }
                            progressDialog.dismiss()
                        } else {
                            progressDialog.dismiss()
                            Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_wrong))
                        }
                    } else {
                        progressDialog.dismiss()
                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_wrong))
                    }
                }
                // Network and conversion failures land here, with a server-error toast in place of
                // the generic one.
                override fun onFailure(call: Call<GenerateInvoiceWraper?>, t: Throwable) {
                    progressDialog.dismiss()
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.server_error))
                }
            })
        }
    }

    private fun loadGpsLocation() {

        gpsTracker = GPSTracker(this)
        if (gpsTracker!!.canGetLocation()) {
            // The !! here throws if the tracker reports it can get a location but returns null.
            latitude = gpsTracker!!.refreshLatitude()!!
            longitude = gpsTracker!!.refreshLongitude()!!

            // A non-positive latitude is treated as "no fix", so an exact 0.0 reading falls back
            // to the last stored coordinates. Both values are replaced together, so latitude and
            // longitude never come from different sources.
            if (latitude <= 0.0) {
                latitude = Util.lastLatitude
                longitude = Util.lastLongitude
            }

        } else {
            // A toast is shown only when the device has no GPS provider at all. When a provider
            // exists but is switched off, enableLocation is asked to turn it on instead. In this
            // branch latitude and longitude keep their previous values.
            if (!gpsTracker!!.hasGpsProvider(this)) {
                Util.showShortToastColored(this, resources.getString(R.string.no_gps_provider))
            }

            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            val gps_enabled: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (!gps_enabled) {
                if (gpsTracker!!.hasGpsProvider(this)) {
                    gpsTracker!!.enableLocation(this, context)
                }
            }

        }
    }

    private fun saveInvoiceDraft() {
        // The row is inserted before the network check, so it is stored locally even when offline.
        // Only the submission is skipped then. This variant stores extraText, where the other two
        // save methods store an empty string in that position.
        database!!.insertInvoice(0, ownerId, vehicleId,
                "invoice date", "invoice time", "validity_date","0",plotId,"","validity_time", invoiceDate, locationDistrictName, talukaName, townName, extraText, villageName, materialType)

        if (Util.isNetworkAvailable(context)) {
            submitInvoiceRequest()
        } else {
            Util.showLongToastPadded(applicationContext, resources.getString(R.string.internet_not_available))
        }
    }

    private fun saveInvoiceRecord() {
        // This is the same insert as saveInvoiceDraft except that an empty string replaces
        // extraText. The date and time columns receive fixed literal text, not real values.
        database!!.insertInvoice(0, ownerId, vehicleId,
                "Invoice date", "Invoice time", "validity_date","0",plotId,"","validity_time", invoiceDate, locationDistrictName, talukaName, townName, "", villageName, materialType)

        if (Util.isNetworkAvailable(context)) {
            submitInvoiceRequest()
        } else {
            Util.showLongToastPadded(applicationContext, resources.getString(R.string.internet_not_available))
        }
    }

    private fun hideKeyboard() {
        // With no focused view there is no window token to hide from, so nothing happens.
        val view = this.currentFocus
        if (view != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun saveInvoiceCopy() {
        // This matches saveInvoiceRecord except that the first two literals are lower-case.
        database!!.insertInvoice(0, ownerId, vehicleId,
                "invoice date", "invoice time", "validity_date","0",plotId,"","validity_time", invoiceDate, locationDistrictName, talukaName, townName, "", villageName, materialType)

        if (Util.isNetworkAvailable(context)) {
            submitInvoiceRequest()
        } else {
            Util.showLongToastPadded(applicationContext, resources.getString(R.string.internet_not_available))
        }
    }

    private fun isValidMobileNumber(phoneNumber: String) : Boolean {
        // The number must be a 6, 7, 8 or 9 followed by nine more digits. Before that it may have
        // an optional dash or whitespace, an optional 0 and an optional 91. For example
        // "9876543210", "09876543210" and "919876543210" match, while "+919876543210" (the plus
        // sign) and "5876543210" (leading 5) do not.
        val pattern = Pattern.compile("^([\\-\\s]?)?[0]?(91)?[6789]\\d{9}\$")
        val matcher = pattern.matcher(phoneNumber)
        return matcher.matches()
    }

    private fun fetchCensosDetails(censusCode:Int) {
        progressDialog.show()
        val retrofit: Retrofit = ApiClient.createRetrofit(this, Util.masterUrl)!!
        val apiService = retrofit.create(ApiInterface::class.java)
        val responseCall = apiService.getLatLong(censusCode)

        responseCall.enqueue(object : Callback<CensosModelWrapper?> {
            override fun onResponse(call: Call<CensosModelWrapper?>,
                                    response: Response<CensosModelWrapper?>
            ) {
                // The dialog is dismissed on every response and failure path, so each show() above
                // is always paired with a dismiss.
                progressDialog.dismiss()
                if (response.body() != null) {
                    // A non-200 status resets both coordinates to 0.0, but a null body leaves the
                    // previous values untouched.
                    if (response.body()!!.statusCode == "200") {
                        try {
                            // If reading responseData throws after latitude was set, longitude
                            // keeps its old value, so the pair can be mismatched.
                            totalDistance = response.body()!!.responseData.latitude
                            longitude2 = response.body()!!.responseData.longitude
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        totalDistance = 0.0
                        longitude2 = 0.0
                    }
                } else {
                    Log.e("Log", "Error:   has failed to execute")
                }
            }

            override fun onFailure(call: Call<CensosModelWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                totalDistance = 0.0
                longitude2 = 0.0
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.server_connect_failed))
            }
        })
    }

    private fun initSearchDialog() {
        // The callback index is passed straight to setCrusherStock, which uses it to index
        // crusherStocks. crusherNames and crusherStocks therefore have to be filled in the same
        // order.
        spnrDialogCrusherStock = SearchableDialogFragment(
            this,
            crusherNames,
            resources.getString(R.string.search_crusher), { i, selectedItem ->
                setCrusherStock(i, selectedItem)
            })
        destinationView!!.text = resources.getString(R.string.select_crusher)
    }

    /**
     * pos indexes crusherStocks, so that list must stay in the same order as crusherNames given to
     * the search dialog. An out-of-range pos throws after the earlier fields were already cleared
     * and reset, and the catch leaves both coordinates at 0.0.
     */
    private fun setCrusherStock(pos: Int, selectedItem: String) {
        try {
            binding!!.vivileWtTxtL.text = getString(R.string.set_route)
            // The earlier selection and distance state are cleared before the new entry is
            // applied, so nothing from the previous choice carries over.
            selectedItems.clear()
            items.clear()
            totalDistance = 0.0
            longitude2 = 0.0
            crusherId = crusherStocks[pos].id
            destinationView!!.text = crusherStocks[pos].plotName
            detailText!!.text = crusherStocks[pos].ownerName
            crusherName = crusherStocks[pos].plotName

            val update = crusherStocks[pos].latitude
            // The selected entry's latitude is stored in totalDistance and its longitude in
            // longitude2. A null or unparseable value falls back to 0.0, and the catch below also
            // zeroes both.
            totalDistance = update?.toDouble() ?: 0.0

            val longitude = crusherStocks[pos].longitude
            longitude2 = longitude?.toDouble() ?: 0.0
        } catch (e: Exception) {
            e.printStackTrace()
            totalDistance = 0.0
            longitude2 = 0.0
        }
    }

    private fun loadStockSpinner() {
        val cursor: Cursor = database!!.findAllStocks()
        // With zero rows the list holds only the placeholder. Either way the list is cleared
        // first, so repeated calls never duplicate entries.
        if(cursor.count!=0)
        {

            stockNames.clear()
            stockNames.add("--Select--")
            while (cursor.moveToNext()) {
                // Column 1 of the stock cursor is read as the display name.
                val name = cursor.getString(1)
                stockNames.add(name)
            }
            // Sorting happens after "--Select--" is added. '-' sorts before digits and letters, so
            // the placeholder stays first unless a name starts with a lower character such as a
            // space or '!'.
            Collections.sort(stockNames, String.CASE_INSENSITIVE_ORDER)
            val stockAdapter: ArrayAdapter<String> =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, stockNames)
            stockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        else
        {
            stockNames.clear()
            stockNames.add("--Select--")
            val stockAdapter: ArrayAdapter<String> =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, stockNames)
            stockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        cursor.close()
    }

    /**
     * findViewById needs the content view to be set first, so this must run after the layout is
     * inflated. It also applies the initial visibility and radio defaults, and it ends by
     * requesting a location.
     */
    private fun bindViews() {
        locationDistrictSpinner = findViewById(R.id.vil_state_spinner)
        searchableSpinner = findViewById(R.id.searchable_spinner)
        villageSpinner = findViewById(R.id.type_spinner)
        talukaSpinner = findViewById(R.id.vil_dist_spinner)
        districtSpinner = findViewById(R.id.spinnerTwo)
        stateSpinner = findViewById(R.id.sp_state)
        townSpinner = findViewById(R.id.sp_city)
        materialTypeSpinner = findViewById(R.id.type_spinner2)
        headerText2 = findViewById(R.id.total_label)
        footerText = findViewById(R.id.tv_city)
        fromDateText = findViewById(R.id.tv_state)
        toDateText = findViewById(R.id.label_status)
        quantityTextView = findViewById(R.id.text_view_seven)
        labelAddress = findViewById(R.id.remarks_view)
        labelTextQ = findViewById(R.id.text_view_one)
        labelTextR = findViewById(R.id.label_amount)
        noteText = findViewById(R.id.date_text)
        vehicleContactText = findViewById(R.id.header_label)
        vehicleOwnerNameText = findViewById(R.id.info_label)
        labelDriverNo = findViewById(R.id.balance_text)
        labelTripDetail = findViewById(R.id.repeat_label)
        invoiceNoText = findViewById(R.id.user_id)
        labelTripId = findViewById(R.id.content_text)
        ownerNameLabel = findViewById(R.id.rate_label)
        locationLayout = findViewById(R.id.vehicle_type7)
        // These views are hidden right after lookup, so their default state is always GONE,
        // whatever the layout declares.
        labelDriverNo!!.visibility = View.GONE
        labelTripDetail!!.visibility = View.GONE
        ownerAddressLabel = findViewById(R.id.owner_name_view)
        txtViewR = findViewById(R.id.label_boundary)
        labelTextK = findViewById(R.id.loading_text)
        labelText = findViewById(R.id.weight_text)
        addPhotoLabel = findViewById(R.id.label_place)
        capacityLabel = findViewById(R.id.amount_label)
        unitLabel = findViewById(R.id.label_unit)
        newDistrictInput = findViewById(R.id.state_input)
        newSeriesInput = findViewById(R.id.et_boundary)
        newNumberInput = findViewById(R.id.et_consignee_no)
        oldStateInput = findViewById(R.id.et_place)
        oldNumberInput = findViewById(R.id.et_remarks)
        driverNameInput = findViewById(R.id.etxt_driver_name)
        addressLineField = findViewById(R.id.driver_input)
        cityField = findViewById(R.id.km_edt)
        remarksInput = findViewById(R.id.et_capacity)
        areaInput = findViewById(R.id.et_area)
        newStateInput = findViewById(R.id.et_address)
        distanceField = findViewById(R.id.vihile_wt)
        addButton = findViewById(R.id.et_challan_no)
        challanInput = findViewById(R.id.date_input)
        searchButton = findViewById(R.id.search_item)
        btnLocate = findViewById(R.id.location_button)
        imageView = findViewById(R.id.select_vehicle4)
        searchButton!!.visibility = View.GONE
        confirmButton = findViewById(R.id.vihile_wt_rdo_question_btn)
        btnCancel = findViewById(R.id.btn_cancel)
        addVehicleButton = findViewById(R.id.button_cancel)
        cameraLayout = findViewById(R.id.map_layout)
        backButton = findViewById(R.id.verify_id)
        btnAddRoute = findViewById(R.id.add_button)
        actionLayout = findViewById(R.id.action_layout)
        villageLayout = findViewById(R.id.layout_amount2)
        buttonRow = findViewById(R.id.button_layout)
        talukaLayout = findViewById(R.id.trip_layout)
        townLayout = findViewById(R.id.org_layout)
        destinationLayout = findViewById(R.id.dest_layout)
        vehicleSectionLayout = findViewById(R.id.carrier_layout)
        containerN1 = findViewById(R.id.scan_layout)
        receiverLayout = findViewById(R.id.rate_layout)
        paperlessLayout = findViewById(R.id.other_base)
        brassLayout = findViewById(R.id.row_layout1)
        ownerDetailsLayout = findViewById(R.id.layout_number)
        sourceLayout = findViewById(R.id.base)
        newVehicleLayout = findViewById(R.id.layout_a)
        oldVehicleLayout = findViewById(R.id.layout2)
        chequePanel = findViewById(R.id.info_layout)
        bottomLayout = findViewById(R.id.row_layout2)
        stockLayout = findViewById(R.id.layout_owner)
        collapsibleLayout = findViewById(R.id.layout)
        // This id comes from the Places library's R class rather than the app's own resources.
        contentLayout = findViewById(com.google.android.libraries.places.R.id.content)
        dateLayout = findViewById(R.id.date_layout)
        quantityLayout = findViewById(R.id.remark_row)
        resultLayout = findViewById(R.id.amount_row)
        printLayout = findViewById(R.id.bank_layout)
        shareLayout = findViewById(R.id.other_layout)
        containerH1 = findViewById(R.id.challan_row)
        containerJ1 = findViewById(R.id.info_row)
        containerK1 = findViewById(R.id.cart_layout)
        containerT1 = findViewById(R.id.layout_header)
        destinationLayout!!.visibility = View.GONE
        radioGroup = findViewById(R.id.payment_group)
        modeRadioGroup = findViewById(R.id.rg_state)
        ownRadio = findViewById(R.id.own_radio)
        talukaRadio = findViewById(R.id.taluka_radio)
        itemListView = findViewById(R.id.item_list_view)
        cardMap = findViewById(R.id.rl_recycler)
        sourceNameLabel = findViewById(R.id.label_text)
        detailText = findViewById(R.id.detail_text)
        destinationView = findViewById(R.id.destination_view)
        txtViewR!!.visibility = View.GONE
        // The taluka option starts checked, and the taluka layout is shown while the town layout
        // is hidden.
        talukaRadio!!.isChecked = true
        talukaLayout!!.visibility = View.VISIBLE
        townLayout!!.visibility = View.GONE
        // INVISIBLE, not GONE, keeps the button's space in the layout.
        addVehicleButton!!.visibility = View.INVISIBLE
        backButton!!.visibility = View.GONE
        resultLayout!!.visibility = View.GONE
        chassisRadio = findViewById(R.id.card_radio)
        consumerRadio = findViewById(R.id.credit_radio)
        addImageLayout = findViewById(R.id.arrival_in_days)
        detailsLayout = findViewById(R.id.arrival_in_days2)
        areaLayout = findViewById(R.id.btn_vewe_hidden_data)
        photoContainer = findViewById(R.id.etp_details_container)
        linearLayout1 = findViewById(R.id.vehicle_no_container)
        linearLayout2 = findViewById(R.id.vehicle_type6)
        linearLayout3 = findViewById(R.id.linear_layout_eight)
        onlineInfoLayout = findViewById(R.id.verify_btn_container)
        iconView = findViewById(R.id.select_veh2)
        agentMobileLabel = findViewById(R.id.heading_text)
        khasraNoLabel = findViewById(R.id.view0)
        plotAreaLabel = findViewById(R.id.view1)
        ownerContactLabel = findViewById(R.id.txt_value_consignor_title)
        permitLabel = findViewById(R.id.permit_label)
        validityLabel = findViewById(R.id.validity_label)
        hiddenLabelI = findViewById(R.id.hidden_label_i)
        warningText = findViewById(R.id.label_text_j)
        engineInput = findViewById(R.id.engine_input)
        engineSizeInput = findViewById(R.id.engine_size_input)
        vehicleClassSpinner = findViewById(R.id.vehicle_class_spinner)
        submitButton = findViewById(R.id.capture_another)
        btnAdd = findViewById(R.id.btn_add)
        lastIssueLabel = findViewById(R.id.last_issue_label)
        scanButton = findViewById(R.id.scan_button)

        searchableSpinner!!.setDialogTitle("Select Village")
        searchableSpinner!!.setDismissText(resources.getString(R.string.ok))

        Util.attachClearListener(newDistrictInput!!)
        Util.attachClearListener(newNumberInput!!)
        Util.attachClearListener(oldNumberInput!!)
        // This is called last so the location lookup starts only after every view field is
        // assigned.
        loadGpsLocation()
    }

    /**
     * Fills the town spinner when ownRadio is checked, or the taluka spinner when talukaRadio is
     * checked, from rows for districtId2. Towns are sorted, but talukas keep cursor order. If
     * neither radio is checked, nothing changes.
     */
    private fun populateLocationSpinners() {
        if (ownRadio!!.isChecked) {
            townNames.clear()
            val findTawnByDistrictData = database!!
                .findTawnByDistrict(districtId2)
            if (findTawnByDistrictData.count != 0) {
                townNames.add("--Select--")
                while (findTawnByDistrictData.moveToNext()) {
                    townNames.add(findTawnByDistrictData.getString(1))
                }
                // The placeholder is sorted along with the names. It stays at index 0 only because
                // '-' sorts before letters and digits in case-insensitive order.
                townNames
                    .sortWith(java.lang.String.CASE_INSENSITIVE_ORDER)
                val taskTypeSpinnerAdapter = ArrayAdapter(
                    this@InterstateEtp,
                    android.R.layout.simple_spinner_item, townNames
                )

                taskTypeSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                townSpinner!!.adapter = taskTypeSpinnerAdapter
                // The selection listener is attached only when rows exist. An empty district gets
                // a lone "--Select--" entry and no listener.
                townSpinner!!.onItemSelectedListener = this
            } else {
                townNames.clear()
                townNames.add("--Select--")
                val taskTypeSpinnerAdapter = ArrayAdapter(
                    this@InterstateEtp,
                    android.R.layout.simple_spinner_item, townNames
                )

                taskTypeSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                townSpinner!!.adapter = taskTypeSpinnerAdapter
            }
            // The cursor is closed after either branch, so the empty case releases it too.
            findTawnByDistrictData.close()
        } else if (talukaRadio!!.isChecked) {
            errorList.clear()
            val findTalukasByDistrictData = database!!.findTalukasByDistrict(districtId2)
            if (findTalukasByDistrictData.count != 0) {
                errorList.add("--Select--")
                while (findTalukasByDistrictData.moveToNext()) {
                    errorList.add(findTalukasByDistrictData.getString(1))
                }

                val taskTypeSpinnerAdapter = ArrayAdapter(
                    this@InterstateEtp,
                    android.R.layout.simple_spinner_item, errorList
                )

                taskTypeSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                talukaSpinner!!.adapter = taskTypeSpinnerAdapter
                talukaSpinner!!.onItemSelectedListener = this
            } else {
                errorList.clear()
                errorList.add("--Select--")
                val taskTypeSpinnerAdapter = ArrayAdapter(
                    this@InterstateEtp,
                    android.R.layout.simple_spinner_item, errorList
                )

                taskTypeSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                talukaSpinner!!.adapter = taskTypeSpinnerAdapter
            }
            findTalukasByDistrictData.close()
        }
    }

    /**
     * Builds the destination label from the current mode and radio choice. In mode "1" it joins
     * the stored names with commas, so village "A", taluka "B" and district "C" give "A,B,C", and
     * town "T" with district "C" gives "T,C". Modes "2" and "4" read the text from destinationView
     * instead. Any other mode, mode "1" with neither radio checked, or any exception returns
     * "Destination".
     */
    private fun getDestination(): String {
        try {
             if (modeType =="1"){
                 if (talukaRadio!!.isChecked){
                      return "$villageName,$talukaName,$locationDistrictName"
                  }else if (ownRadio!!.isChecked){
                      return "$townName,$locationDistrictName"
                 }
             }else if (modeType =="2" ){
                 return if (talukaRadio!!.isChecked){
                     val destination = destinationView!!.text.toString()
                     destination
                 } else if (ownRadio!!.isChecked){
                     val destination = destinationView!!.text.toString()
                     destination
                 } else{
                     "Destination"
                 }
             }else if (modeType =="4" ){
                 return if (talukaRadio!!.isChecked){
                     val destination = destinationView!!.text.toString()
                     destination
                 } else if (ownRadio!!.isChecked){
                     val destination = destinationView!!.text.toString()
                     destination
                 } else{
                     "Destination"
                 }
             }
        }catch (e:Exception){
            return "Destination"
        }

        return "Destination"
    }

    /**
     * Fetches the parent ETP route and draws it. The progress dialog is shown before the request
     * and dismissed in both onResponse and onFailure, so it never stays up after the call ends.
     */
    private fun fetchPolyline(parentEtpId: String?) {
        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiService = retrofit!!.create(
            ApiInterface::class.java
        )
        // Retrofit on Android delivers these callbacks on the main thread, which is why the
        // dialog, layout visibility and toasts are touched directly.
        apiService.getEtpPolyData(parentEtpId!!).enqueue(object : Callback<EtpPolyWrapper?> {
            override fun onResponse(
                call: Call<EtpPolyWrapper?>,
                response: Response<EtpPolyWrapper?>
            ) {
                progressDialog.dismiss()
                // A null body, such as from a non-2xx HTTP response, is only logged. No toast is
                // shown and the route section stays hidden.
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                } else {
                    val isEtpSelect = response.body()
                    // A successful HTTP response is still checked for statusCode "200" in the body
                    // before its data is used.
                    if (isEtpSelect!!.statusCode == "200") {
                        try {
                            // Only the first data entry's polyline is used. An empty list throws
                            // at get(0) and is caught below, leaving the route layout hidden.
                            val polylineData: String=
                                response.body()!!.responseData.getResponseData2().get(0).getPolyline()
                            parsePolyline(polylineData)
                            val binding:CreateInterstateEtpBinding = this@InterstateEtp.binding!!
                            // The route section becomes visible only after parsePolyline returns
                            // without throwing.
                            binding.vehicleTypeTitle1.visibility= View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                    }
                }
            }

            override fun onFailure(call: Call<EtpPolyWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                // The application context is used for the toast, so it does not depend on this
                // activity's window still being attached.
                val value = applicationContext
                val error = resources.getString(R.string.swr)
                Util.showLongToastPadded(value, error)
            }
        })

    }

    private fun onToggleClicked(etp: InterstateEtp, view: View) {
        // collapseState holds only "collapse" or "expand"; any other value would make the tap do
        // nothing.
        if (etp.collapseState == "collapse") {
            ViewAnimationUtils.expand(etp.collapsibleLayout!!)
            etp.collapseState = "expand"
        } else if (etp.collapseState == "expand") {
            etp.collapseState = "collapse"
            ViewAnimationUtils.collapse(etp.collapsibleLayout!!)
        }
    }

    private fun onAddClicked(etp: InterstateEtp, view: View) {
        etp.resetFormState()
        val scroller = etp.findViewById<VerticalScrollView>(R.id.glServiceContainer)
        // Posting defers the scroll until queued layout work runs, so the height covers the
        // section just prepared.
        scroller.post { scrollToQuarter(scroller) }
    }

    private fun scrollToQuarter(scrollView: VerticalScrollView?) {
        // Integer division by 4, e.g. a 1000 px tall view scrolls to y = 250.
        val quarterHeight = scrollView!!.height / 4
        scrollView.smoothScrollTo(0, quarterHeight)
    }

    private fun applyStatusBarStyle() {
        window.statusBarColor = resources.getColor(R.color.statusBarColor)
        // insetsController exists from API 30; older versions set the light-status-bar flag on the
        // decor view, which also clears the other systemUiVisibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            if (controller != null) {
                controller.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * googleMap is lateinit and must be assigned before this runs, or access throws
     * UninitializedPropertyAccessException. The origin title comes from sourceName and may be
     * null.
     */
    private fun addMarkers(sourceLatLng: LatLng, destinationLatLng: LatLng) {
        val destinationName = getDestination()
        val originMarkerOptions = MarkerOptions()
            .position(sourceLatLng)
            .title(sourceName)
            .icon(BitmapDescriptorFactory.fromBitmap(Util.drawableToBitmap(R.drawable.location, this)))
        googleMap.addMarker(originMarkerOptions)

        val destinationMarkerOptions = MarkerOptions()
            .position(destinationLatLng)
            .title(destinationName)
            .icon(BitmapDescriptorFactory.fromBitmap(Util.drawableToBitmap(R.drawable.destination, this)))
        googleMap.addMarker(destinationMarkerOptions)
    }

    /**
     * A request is made only when the permission is not yet granted. Otherwise a toast naming the
     * permission is shown and nothing is requested.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Util.showShortToastColored(this, "$permission is already granted.")
        }
    }

    // Shows the route from the source through up to two stops to the selected destination
    private fun updateRouteString() {
        var routeString = ""
        // Only modeType "1", "2" and "4" produce a route. Any other value, including the default
        // "0", leaves the label empty, as does having neither radio button checked.
        if (modeType == "1") {
            // In mode "1" the destination is assembled from the stored names, e.g. with one stop:
            // "Src → Stop1 → Village,Taluka,District".
            if (talukaRadio!!.isChecked) {
                // At most two intermediate stops are shown. Three or more items give an empty
                // string rather than a truncated route.
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + villageName + "," + talukaName + "," + locationDistrictName
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + villageName + "," + talukaName + "," + locationDistrictName
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + villageName + "," + talukaName + "," + locationDistrictName
                } else {
                    ""
                }
            } else if (ownRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    // The own option drops the village and taluka, e.g. "Src → Town,District".
                    sourceName + " \u2192 " + townName + "," + locationDistrictName
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + townName + "," + locationDistrictName
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + townName + "," + locationDistrictName
                } else {
                    ""
                }
            }
        } else if (modeType == "2") {
            // Modes "2" and "4" take the destination from destinationView as shown, so both radio
            // choices give the same string.
            if (talukaRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + destinationView!!.text
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + destinationView!!.text
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + destinationView!!.getText()
                } else {
                    ""
                }
            } else if (ownRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + destinationView!!.text
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + destinationView!!.text
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + destinationView!!.getText()
                } else {
                    ""
                }
            }
        } else if (modeType == "4") {
            if (talukaRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + destinationView!!.text
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + destinationView!!.text
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + destinationView!!.getText()
                } else {
                    ""
                }
            } else if (ownRadio!!.isChecked) {
                routeString = if (items.size == 0) {
                    sourceName + " \u2192 " + destinationView!!.text
                } else if (items.size == 1) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + destinationView!!.text
                } else if (items.size == 2) {
                    sourceName + " \u2192 " + items[0].name + " \u2192 " + items[1].name + " \u2192 " + destinationView!!.getText()
                } else {
                    ""
                }
            }
        }
        // binding must already be set; it is dereferenced with !! here.
        binding!!.txtValueConsigneeTitle.text = routeString
        // Both joined lists are written at error level on every refresh.
        Log.e("11 RouteListString", joinWaypointNames())
        Log.e("11 RouteListString", joinRouteItems())
    }

    private fun loadDistricts() {
        districtNames.clear()
        districtNames.add("--Select--")
        val cursor = database!!.findDistrictsByState(1)
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                districtNames.add(cursor.getString(1))
            }
        }
        cursor.close()
        // Sorting includes the "--Select--" placeholder. '-' orders before letters and digits, so
        // it stays first unless a name starts with a lower character such as a space.
        Collections.sort(districtNames, String.CASE_INSENSITIVE_ORDER)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, districtNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        locationDistrictSpinner!!.adapter = adapter
        locationDistrictSpinner!!.onItemSelectedListener = this
    }

    private fun markConfirmed(dialog: DialogInterface, which: Int) {
        // This only records that the dialog was confirmed. The dialog and button arguments are
        // ignored.
        confirmed = 1
    }

    private fun loadTypes() {
        val adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item, etpTypeNames
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        stateSpinner!!.adapter = adapter
        stateSpinner!!.onItemSelectedListener = this

        try {
            stateSpinner!!.setSelection(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Resolves the owner and location ids of the plot, then uploads the first image in mode 1.
    private fun confirmUpload(dialog: DialogInterface, which: Int) {
        selectedItemsText = ""
        val cursor = database!!.findOwnerByPlotId(plotId)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            ownerId = cursor.getInt(0)
            sourceName = cursor.getString(2)
        }
        cursor.close()
        preferences = getSharedPreferences("INCREMENTAL", 0)
        incrementalValue = preferences!!.getString("variable", "")
        // The stored value is appended to the prefix, so prefix "A" and stored "7" give "A7". A
        // missing key leaves the prefix alone.
        fullVariable = variablePrefix + incrementalValue
        // plotId is reloaded from the launching intent only here, after the owner query above has
        // already used its current value.
        plotId = intent.extras!!.getString("PlotID")
        try {
            val districtCursor = database!!.findDistrictByExactName(locationDistrictName)
            // When no district row matches, districtId2 keeps its earlier value, and the town,
            // taluka and village lookups below run against that id. Every id in this block works
            // the same way: an empty result leaves the field unchanged.
            if (districtCursor.count > 0) {
                districtCursor.moveToFirst()
                districtId2 = districtCursor.getInt(2)
            }
            districtCursor.close()
            // Own-town mode sets locationType 1 and blanks the taluka and village fields. The
            // taluka branch sets 0 and blanks the town fields. If neither radio is checked, all of
            // them keep their previous values.
            if (ownRadio!!.isChecked) {
                locationType = 1
                talukaName = ""
                val townCursor = database!!.findTawnByDistrictAndName(townName, districtId2)
                if (townCursor.count > 0) {
                    townCursor.moveToFirst()
                    townId = townCursor.getInt(0)
                }
                townCursor.close()
                talukaId = 0
                villageName = ""
            } else if (talukaRadio!!.isChecked) {
                locationType = 0
                townId = 0
                townName = ""
                val talukaCursor = database!!.findTalukaByNameAndDistrict(talukaName, districtId2)
                if (talukaCursor.count > 0) {
                    talukaCursor.moveToFirst()
                    // Taluka rows carry the id in column 3 and district rows in column 2. Town and
                    // village rows use column 0.
                    talukaId = talukaCursor.getInt(3)
                }
                talukaCursor.close()
                val villageCursor = database!!.findVillageByLocationAndName(villageName, districtId2, talukaId)
                if (villageCursor.count > 0) {
                    villageCursor.moveToFirst()
                    villageId = villageCursor.getInt(0)
                }
                villageCursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The action buttons are hidden before the upload starts, so they cannot be tapped again
        // while it runs.
        buttonRow!!.visibility = View.GONE
        // imageList2 must hold at least one image, or index 0 throws. This path uploads in mode 1
        // and the selection path in mode 2.
        uploadPhoto(1, imageList2[0], 0)
    }

    private fun loadMaterials() {
        val cursor = database!!.findDistinctMaterialsByPlotId(plotId)
        // materialNames is not cleared here, so each call appends another placeholder and another
        // set of rows. The list stays in query order, unlike districts and villages.
        materialNames.add("--Select--")
        if (cursor.count != 0) {
            while (cursor.moveToNext()) {
                val value = cursor.getString(1)
                materialNames.add(value)
            }
        } else {
            val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogCustom)
            alertDialog.setMessage(R.string.no_material)
            alertDialog.setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                val bundle1 = intent.extras
                plotId = bundle1!!.getString("PlotID")
                val mBundle = Bundle()
                val intent = Intent(this@InterstateEtp, Dashboard::class.java)
                mBundle.putString("PlotID", getPlotId())
                // With no material for the plot, OK leaves for the Dashboard, clears the
                // activities above it and passes the plot id on.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activityStack.clear()
                intent.putExtras(mBundle)
                val options = ActivityOptions.makeSceneTransitionAnimation(this@InterstateEtp)
                startActivity(intent, options.toBundle())
            }
            alertDialog.show()
        }
        cursor.close()
    }

    private fun loadVillages() {
        villageNames.clear()
        val cursor = database!!.findVillagesByDistrictAndTaluka(districtId2, talukaId)
        if (cursor.count != 0) {
            // The placeholder is added only when villages exist. With none, the spinner keeps its
            // previous adapter, and the list is either fetched from the network or an error is
            // shown.
            villageNames.add("--Select--")
            while (cursor.moveToNext()) {
                val value = cursor.getString(1)
                // A village name repeated by the cursor is kept once.
                if (!villageNames.contains(value))
                    villageNames.add(value)
            }
            Collections.sort(villageNames, String.CASE_INSENSITIVE_ORDER)
            val adapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_item, villageNames
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            searchableSpinner!!.adapter = adapter
            searchableSpinner!!.onItemSelectedListener = this
        } else {
            if (Util.isNetworkAvailable(context)) {
                fetchVillages()
            } else {
                val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
                builder.setMessage(resources.getString(R.string.internet_error_message))
                    .setPositiveButton(
                        resources.getString(R.string.ok)
                    ) { dialog, id -> }.show()
            }
        }
        cursor.close()
    }

    // Joins the selected items, resolves the owner and location ids of the plot,
    // then uploads the first image in mode 2.
    private fun confirmUploadWithSelection(dialog: DialogInterface, which: Int) {
        selectedItemsText = ""
        val size = selectedItems.size
        for (index in 0 until size) {
            selectedItemsText = selectedItemsText + selectedItems[index] + ","
        }
        // Drops the trailing comma, so ["A","B"] builds "A,B," and becomes "A,B". An empty
        // selectedItems leaves it empty.
        selectedItemsText = selectedItemsText.dropLast(1)
        val cursor = database!!.findOwnerByPlotId(plotId)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            ownerId = cursor.getInt(0)
            sourceName = cursor.getString(2)
        }
        cursor.close()
        preferences = getSharedPreferences("INCREMENTAL", 0)
        incrementalValue = preferences!!.getString("variable", "")
        fullVariable = variablePrefix + incrementalValue
        plotId = intent.extras!!.getString("PlotID")
        // The lookup rules match confirmUpload: unmatched names leave ids unchanged and failures
        // are only printed.
        try {
            val districtCursor = database!!.findDistrictByExactName(locationDistrictName)
            if (districtCursor.count > 0) {
                districtCursor.moveToFirst()
                districtId2 = districtCursor.getInt(2)
            }
            districtCursor.close()
            if (ownRadio!!.isChecked) {
                locationType = 1
                talukaName = ""
                val townCursor = database!!.findTawnByDistrictAndName(townName, districtId2)
                if (townCursor.count > 0) {
                    townCursor.moveToFirst()
                    townId = townCursor.getInt(0)
                }
                townCursor.close()
                talukaId = 0
                villageName = ""
            } else if (talukaRadio!!.isChecked) {
                locationType = 0
                townId = 0
                townName = ""
                val talukaCursor = database!!.findTalukaByNameAndDistrict(talukaName, districtId2)
                if (talukaCursor.count > 0) {
                    talukaCursor.moveToFirst()
                    talukaId = talukaCursor.getInt(3)
                }
                talukaCursor.close()
                val villageCursor = database!!.findVillageByLocationAndName(villageName, districtId2, talukaId)
                if (villageCursor.count > 0) {
                    villageCursor.moveToFirst()
                    villageId = villageCursor.getInt(0)
                }
                villageCursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        buttonRow!!.visibility = View.GONE
        uploadPhoto(2, imageList2[0], 0)
    }

    /**
     * Points are written as "longitude latitude", the form parsePolyline reads back, and separated
     * by commas. For example, (18.5, 73.8) and (19.0, 72.8) give "73.8 18.5,72.8 19.0", and an
     * empty route gives "".
     */
    private fun joinRouteItems(): String {
        return selectedItems.joinToString(",") { latLng ->        "${latLng.longitude} ${latLng.latitude}"    }
    }

    /**
     * Returns every control to its starting state. photoFlag, imageList2, networkMode's views and
     * all bound widgets must already be initialised, or the lateinit reads throw.
     */
    private fun resetForm() {
        containerN1.visibility = View.GONE
        actionLayout.visibility = View.GONE

        materialTypeSpinner.isEnabled = true
        radioGroup.isEnabled = true
        consumerRadio.isEnabled = true
        chassisRadio.isEnabled = true
        binding.vihileWtRdoLy.isEnabled = false
        binding.vihileWtRdoLy65.isEnabled = false
        imageView!!.setImageResource(0)
        imageList2.clear()
        imagePath=""
        // The image list is refilled with placeholder entries: three when photoFlag is "1",
        // otherwise two. The same instance fills every slot, so slots count positions rather than
        // hold separate data.
        if (photoFlag == "1") {
            val image1 = ModelImageUpload()
            imageList2.add(image1)
            imageList2.add(image1)
            imageList2.add(image1)

        }
        else {
            val image1 = ModelImageUpload()
            imageList2.add(image1)
            imageList2.add(image1)
        }
        binding.selectVehicle10.visibility = View.VISIBLE
        binding.selectVehicle2.visibility = View.VISIBLE
        binding.selectVeh.visibility = View.GONE
        binding.selectVeh1.visibility = View.GONE
        binding.vihileWtRdoLy.isEnabled = false
        binding.vihileWtRdoLy65.isEnabled = false
        btnAdd.isEnabled = true
        newDistrictInput.isEnabled = true
        newSeriesInput.isEnabled = true
        newNumberInput.isEnabled = true
        newStateInput.isEnabled = true
        oldStateInput.isEnabled = true
        oldNumberInput.isEnabled = true
        submitButton.isEnabled = true
        areaInput.setText("")
        areaInput.isEnabled=true
        itemListView.isEnabled=true
        // The list is cleared before a fresh adapter is attached, so the list view starts empty.
        activityStack.clear()
        itemListView.adapter = adapter()
        distanceField.isEnabled=true
        remarksInput.isEnabled=true
        cityField.isEnabled=true
        challanInput.isEnabled=true
        itemListView.visibility=View.GONE
        cardMap.visibility=View.GONE
        addButton.setText("")
        hiddenLabelI.visibility=View.GONE
        footerText.visibility=View.GONE
        labelTextQ.visibility = View.GONE
        btnAddRoute.visibility=View.GONE
        btnAddRoute.isEnabled=true
        remarksInput.setText("")
        challanInput.setText("")
        cityField.setText("")
        vehicleContactText.text=""
        addressLineField.setText("")
        driverNameInput.setText("")
        vehicleOwnerNameText.text=""
        capacityLabel.text=""
        hiddenLabelI.text=""
        labelTextK.text=""
        headerText2.text=""
        vehicleId=0
        // vehicleId and codeThree return to 0, the same value getVehicle treats as a failed
        // lookup.
        codeThree=0
        distanceField.setText("")
        driverNameInput.isEnabled=true
        errorFlag=0
        warningText.text=""
        warningText.clearAnimation()
        containerT1.visibility=View.GONE
        warningText.visibility = View.GONE
        btnCancel.isEnabled=false
        findViewById<TextView>(com.google.android.libraries.places.R.id.title).text=""
        searchButton.visibility = View.GONE
        // In "Online" mode the form stays locked after a reset, and only a later step re-enables
        // entry. Any other mode unlocks the lookup controls and selects ownRadio.
        if(networkMode=="Online"){
            btnCancel.isEnabled=false
            areaInput.isEnabled = false
            distanceField.isEnabled = false
            remarksInput.isEnabled = false
            cityField.isEnabled = false
            challanInput.isEnabled = false
            submitButton.isEnabled = false
            ownRadio.isEnabled=false
            btnLocate.isEnabled=false
            stateSpinner.isEnabled=false
            binding.vivileWtTxtL.isEnabled=false
            materialTypeSpinner.isEnabled=false
            villageSpinner.isEnabled=false
            addButton.isEnabled=false
            talukaRadio.isEnabled=false
            locationDistrictSpinner.isEnabled = false
            talukaSpinner.isEnabled=false
            townSpinner.isEnabled=false
            searchableSpinner.isEnabled=false
            // Both spinners go back to position 0 in either branch, so their first entry must be
            // the neutral choice.
            townSpinner.setSelection(0)
            talukaSpinner.setSelection(0)
        }
        else
        {
            ownRadio.isEnabled=true
            townSpinner.setSelection(0)
            talukaSpinner.setSelection(0)
            townSpinner.isEnabled=true
            talukaSpinner.isEnabled=true
            locationDistrictSpinner.isEnabled = true
            stateSpinner.isEnabled=true
            binding.vivileWtTxtL.isEnabled=true
            materialTypeSpinner.isEnabled=true
            btnLocate.isEnabled=true
            villageSpinner.isEnabled=true
            addButton.isEnabled=true
            talukaRadio.isEnabled=true
            searchableSpinner.isEnabled=true

            // ownRadio is also re-checked below for layout modes 0 and 1, so in offline mode it
            // ends up checked either way.
            ownRadio.isChecked=true
        }
        // Layout mode 0 and 1 show the bottom section, mode 2 hides it and shows containerK1
        if(layoutMode==1){
            ownRadio.isChecked=true
            bottomLayout.visibility = View.VISIBLE}
        else if(layoutMode==0){
            ownRadio.isChecked=true
            bottomLayout.visibility = View.VISIBLE
        }
        else if(layoutMode==2){
            // Mode 2 hides the mode choice, cheque panel and both bottom sections together; the
            // other modes leave those views as they were.
            modeRadioGroup.visibility=View.GONE
            containerK1.visibility=View.VISIBLE
            containerH1.visibility=View.GONE
            bottomLayout.visibility=View.GONE
           containerJ1.visibility = View.GONE
            chequePanel.visibility = View.GONE
        }
    }

    private fun getVehicle() {
        // This try/catch only covers building and queueing the request. The listener runs later on
        // the callback, so a parse error in it is not caught here.
        try {
            progressDialog.show()
            // The registration parts sent here are the ones stored from the previous reply, or
            // whatever the caller set.
            val eventData: MutableMap<String, String> = HashMap()
            eventData["state"] = newState
            eventData["district"] = newDistrict
            eventData["series"] = newSeries
            // "number" is sent only when one of these two radios is checked; with neither checked,
            // the key is left out of the body.
            if (chassisRadio.isChecked) {
                eventData["number"] = newNumber
            } else if (consumerRadio.isChecked) {
                eventData["number"] = ""
            }
            // Previous state and number are sent alongside the new ones on every lookup.
            eventData["oldstate"] = oldState
            eventData["oldnum"] = oldNumber
            val myHttpRequest = object : StringRequest(
                Request.Method.POST,
                cacheKey,
                com.android.volley.Response.Listener { response: String ->
                    handleVehicleResponse(this@InterstateEtp, response)
                },
                com.android.volley.Response.ErrorListener { error: VolleyError? ->
                    onVolleyError(this@InterstateEtp, error!!)
                }) {
                // The map is sent as form parameters in the POST body to the URL held in cacheKey.
                override fun getParams(): MutableMap<String, String> = eventData
            }
            // Each attempt may take up to 30000 ms before Volley retries with its default retry
            // count and backoff.
            myHttpRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            // The request goes on this screen's shared queue, built on the application context.
            sharedRequestQueue().add(myHttpRequest)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Entries are separated by ", ", so an empty waypoint list gives an empty string.
     */
    private fun joinWaypointNames(): String = items.joinToString(", ") { formatLocation(it) }

    private fun formatLocation(location: ModelRouteLocation): CharSequence {
        // Longitude comes before latitude, e.g. name "A", longitude 73.8, latitude 18.5 gives
        // "A-73.8 18.5".
        return "${location.name}-${location.longitude} ${location.latitude}"
    }

    /**
     * Only RESULT_OK is handled. A missing or empty extra leaves the matching list as it was, so a
     * route screen that returns nothing keeps the earlier choice. updateRouteString runs even when
     * neither list changed.
     */
    private fun onRouteResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.getStringExtra("data")
            val waypoints = result.data?.getStringExtra("waypoints")

            // Route points returned by SetRoute
            if (!data.isNullOrEmpty()) {
                val type = object : TypeToken<MutableList<LatLng>>() {}.type
                selectedItems = Gson().fromJson(data, type)
            }

            // Waypoints returned by SetRoute
            if (!waypoints.isNullOrEmpty()) {
                val type = object : TypeToken<ArrayList<ModelRouteLocation>>() {}.type
                items = Gson().fromJson(waypoints, type)
            }

            updateRouteString()

            selectedItems.toString()
        }
    }

    private fun showPermissionExplanation(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            "Core fundamental are based on these permissions",
            "OK",
            "Cancel"
        )
    }

    private fun onPermissionResult(
        etp: InterstateEtp,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // Exceptions from starting the camera are only printed, so a failed launch is silent.
        if (allGranted) {
            try {
                etp.launchCamera(etp.requestCameraPermission)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Util.showShortToastColored(
                etp,
                "These permissions are denied: $deniedList"
            )
        }
    }

    private fun mapReady(
        interstateEtp: InterstateEtp,
        googleMap: GoogleMap
    ) {
        interstateEtp.onMapReady(googleMap)
    }

    private fun onVolleyError(
        etp: InterstateEtp,
        error: VolleyError
    ) {
        // The progress dialog is dismissed on every error. The session alert appears only for HTTP
        // 401, and a missing networkResponse, such as a timeout, never counts as 401.
        etp.progressDialog.dismiss() // Dismiss progress dialog
        if (error.networkResponse?.statusCode == 401) {
            Util.showAlertDialog(etp)
        }
    }

    private fun onPermissionButtonClick(
        etp: InterstateEtp,
        v: View
    ) {
        // PermissionX calls onExplainRequestReason for permissions that need a rationale, then
        // request reports the final granted and denied lists.
        PermissionX.init(etp)
            .permissions(*etp.permissions)
            .onExplainRequestReason { scope, deniedList ->
                showPermissionExplanation(
                    scope,
                    deniedList
                )
            }
            .request { allGranted, grantedList, deniedList ->
                onPermissionResult(
                    etp,
                    allGranted,
                    grantedList,
                    deniedList
                )
            }
    }

    private fun launchCamera(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity is null when no app can take pictures, and the method then returns
        // without any message.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createPhotoFileAndSetImagePath(true)
            } catch (ex: IOException) {
                // No file could be created; the camera is not started
            }

            if (photoFile != null) {
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.talnono.etp.private.fileprovider",
                    photoFile
                )
                // With EXTRA_OUTPUT the camera writes the full image to photoURI. The result
                // intent may carry no data, so the picture must be read from imagePath.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    @Throws(IOException::class)
    private fun createPhotoFileAndSetImagePath(isExternalStorageVisible: Boolean): File? {
        val englishLocale = Locale("en")
        Locale.setDefault(englishLocale)
        val config = Configuration()
        config.locale = englishLocale

        // getExternalFilesDir can return null when external storage is unavailable. createTempFile
        // then falls back to the system temp directory.
        val storageDir: File? = if (isExternalStorageVisible) {
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }

        // Locale.ENGLISH keeps the timestamp in ASCII digits whatever the default locale is.
        // createTempFile adds random characters between prefix and suffix, so two photos taken in
        // the same second still get different names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        ).apply {
            // Sets the photoFile field and imagePath. The local photoFile in launchCamera is a
            // separate variable that receives this return value.
            photoFile = this
            imagePath = this.absolutePath
        }

        return photoFile
    }

    private fun showSelectionDialog(data: List<Any>, requestCode: Int) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dailog_pop_up)
        // The dialog is not cancelable, so back or an outside tap does not close it. Only btn_ok
        // does.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val title = dialog.findViewById<TextView>(R.id.title)
        val view = dialog.findViewById<TextView>(R.id.view)
        val message = dialog.findViewById<TextView>(R.id.message)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.popup_list)
        val btnOk = dialog.findViewById<TextView>(R.id.btn_ok)


        // Close the dialog on OK
        btnOk.setOnClickListener { v -> dismissDialog(dialog, v) }

        // Request code 1 hides the extra view and sets the signboards texts, and 2 sets the routes
        // texts. Any other code keeps the layout's default title and message.
        when (requestCode) {
            1 -> {
                view.visibility = View.GONE
                title.text = getString(R.string.signboards)
                message.text = getString(R.string.infoalertA3)
            }

            2 -> {
                title.text = getString(R.string.routes)
                message.text = getString(R.string.infoalertA4)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = AdapterPopUp(data)

        dialog.show()
    }

    @Throws(IOException::class)
    private fun createPhotoFile(isExternalStorageVisible: Boolean): File? {
        val englishLocale = Locale("en")
        Locale.setDefault(englishLocale)
        val config = Configuration()
        config.locale = englishLocale

        val storageDir: File? = if (isExternalStorageVisible) {
            // App-specific pictures directory on external storage
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        } else {
            // Shared public pictures directory
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        ).apply {
            // This variant stores the path in capturedPhotoPath. imagePath, which openLocalImage reads, is
            // left unchanged.
            photoFile = this
            capturedPhotoPath = this.absolutePath
        }
    }

    private fun openLocalImage(
        interstateEtp: InterstateEtp,
        view: View
    ) {
        // An empty imagePath means no photo has been taken, and the viewer is not opened.
        if (interstateEtp.imagePath!!.isEmpty() && interstateEtp.imagePath == "") {
            return
        }

        val intent1 = Intent(interstateEtp.applicationContext, Local_Image_viewer::class.java)
        val bundle = Bundle()
        bundle.putString("image", "")
        bundle.putString("local_path", interstateEtp.imagePath)
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent1.putExtras(bundle)
        interstateEtp.startActivity(intent1)
        interstateEtp.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun fetchPopUpData(censusno: String, popupType: Int) {
        val popUpCall = ApiClient.createRetrofit(this, Util.getRootUrl())!!.create(
            ApiInterface::class.java
        ).getNonReceivedEtp("0", censusno)
        popUpCall.enqueue(object : Callback<PopUpModelWrapper?> {
            override fun onFailure(
                call: Call<PopUpModelWrapper?>,
                t: Throwable
            ) {
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.server_error))
            }

            override fun onResponse(
                call: Call<PopUpModelWrapper?>,
                response: Response<PopUpModelWrapper?>
            ) {
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                } else {
                    // A null body or a status other than "200" is only logged, and no dialog
                    // appears. Network failure shows the server-error toast instead.
                    if (response.body()!!.statusCode == "200") {
                        try {
                            val list = ArrayList<Any>()
                            (list).clear()
                            list.addAll(response.body()!!.responseData)
                            showSelectionDialog(list, popupType)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Log.e("11 log", "Error: data no found")
                    }
                }
            }
        })
    }

    private fun fetchCrusherStock() {
        var censusId = ""
        // The census id comes from the checked radio button: townId for ownRadio, villageId for
        // talukaRadio, and an empty string when neither is checked.
        censusId = if (ownRadio!!.isChecked) {
            townId.toString() + ""
        } else if (talukaRadio!!.isChecked) {
            villageId.toString() + ""
        } else {
            ""
        }
        val build = ApiClient.createRetrofit(context, Util.getMasterUrl())
        val apiService = build!!.create(ApiInterface::class.java)
        // The progress dialog is shown before enqueueing. The failure, null-body and non-200
        // branches each dismiss it.
        progressDialog.show()
        val crusherStockCall = apiService.getPlotsByPlotTypeByDistrictTaluka(
            userId,
            stateId.toString(),
            districtId2.toString() + "", talukaId.toString() + "",
            materialId.toString() + "",
            censusId,
            plotId
        )

        Log.e(
            "11 userid", "$userId, plottype $stateId, dist $districtId2, taluka $talukaId, " +
                    "material $materialId, censusid $censusId"
        )
        crusherStockCall!!.enqueue(object : Callback<CrusherStockWraper> {
            override fun onFailure(
                call: Call<CrusherStockWraper>,
                t: Throwable
            ) {
                progressDialog.dismiss()
                val msg = getResources().getString(R.string.server_error)
                Util.showLongToastPadded(applicationContext, msg)
            }

            override fun onResponse(
                call: Call<CrusherStockWraper>,
                response: Response<CrusherStockWraper>
            ) {
                if (response.body() == null) {
                    progressDialog.dismiss()
                    Log.e("Log", "Error:   has failed to execute")
                } else {
                    // This wrapper's statusCode is compared as the number 200, while
                    // PopUpModelWrapper in fetchPopUpData is compared with the string "200".
                    if (response.body()!!.getStatusCode() == 200) {
                        try {
                            // Results are appended to whatever the lists already hold. The second
                            // list gets one plotName per entry, in the same order, so index i
                            // refers to the same plot in both lists.
                            crusherStocks.addAll(response.body()!!.crusherStockData!!.filterNotNull())
                            val count: Int = crusherStocks.size
                            for (i in 0..<count) {
                                crusherNames.add(crusherStocks.get(i).plotName.toString())
                            }
                            progressDialog.dismiss()
                            Log.e("11 count: ", crusherStocks.size.toString() + "")

                            initSearchDialog()
                            showSearchDialog()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val msg = getResources().getString(R.string.server_error)
                            Util.showLongToastPadded(applicationContext, msg)
                        }
                    } else {
                        progressDialog.dismiss()
                        Log.e("11 log", "Error: data no found")
                        val msg = getResources().getString(R.string.nodata)
                        Util.showLongToastPadded(applicationContext, msg)
                    }
                }
            }
        })
    }

    private fun onNextClicked(
        etp: InterstateEtp,
        v: View
    ) {

        // modeType "0" means no plot mode is chosen yet. The spinner reset depends on
        // ownRadio, which decides whether townSpinner or searchableSpinner is in use.
        if (etp.modeType == "0") {
            Util.showLongToastText(
                etp.applicationContext,
                etp.getString(R.string.select_plot_mode)
            )

            if (etp.ownRadio.isChecked) {
                etp.townSpinner.setSelection(0)
            } else {
                etp.searchableSpinner.setSelection(0)
            }
            return
        }

        // Zero in latitude or totalDistance means no source or destination is set yet.
        if (etp.latitude > 0 && etp.totalDistance > 0) {

            val destinationLabel = etp.getDestination()

            val intent = Intent(etp, SetRoute::class.java).apply {

                putExtra("sLat", etp.latitude)
                putExtra("sLong", etp.longitude)
                putExtra("dLat", etp.totalDistance)
                putExtra("dLong", etp.longitude2)
                putExtra("source", etp.sourceName)
                putExtra("destination", destinationLabel)

                // Current selections and waypoints go out as JSON. SetRoute hands them back under
                // the same "data" and "waypoints" keys, which onRouteResult parses.
                val dataJson = Gson().toJson(etp.selectedItems)
                putExtra("data", dataJson)

                // The destination-latitude extra "dLat" is filled from totalDistance. The launch
                // guard above checks that same field, so SetRoute opens only once latitude and
                // totalDistance are both above zero.
                val waypointsJson = Gson().toJson(etp.items)
                putExtra("waypoints", waypointsJson)
                toString()
            }
            etp.activityResultLauncher.launch(intent)
            etp.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            return
        } else {
            // Show error message
            Util.showLongToastText(
                etp.applicationContext,
                etp.getString(R.string.select_plot_field)
            )

            // Mode "1" resets the plot spinner. Any other mode drops the crusher choice by setting
            // crusherId back to "0", clearing both crusher lists and resetting the destination
            // text.
            if (etp.modeType == "1") {
                if (etp.ownRadio.isChecked) {
                    etp.townSpinner.setSelection(0)
                } else {
                    etp.searchableSpinner.setSelection(0)
                }
            } else {
                etp.crusherId = "0"
                etp.crusherStocks.clear()
                etp.crusherNames.clear()
                etp.destinationView!!.text = "--Select--"
            }
        }

        // Additional logging
        val log = String.format(
            "sLat: %f, sLong: %f, dLat: %f, dLong: %f data",
            etp.latitude, etp.longitude, etp.totalDistance, etp.longitude2
        )
        Log.e("11 tag", log)
    }

    private fun showConfirmDialog(etp: InterstateEtp, view: View): Boolean {
        val dialogBuilder = AlertDialog.Builder(etp.context)
        dialogBuilder.setTitle(etp.resources.getString(R.string.app_name))
        dialogBuilder.setMessage(etp.getString(R.string.delete_photo))
        dialogBuilder.setCancelable(true)
        // "Yes" clears the stored path and the shown image; "no" only closes the dialog.
        dialogBuilder.setPositiveButton(etp.getString(R.string.yes)) { confirmDialog: DialogInterface, id: Int -> clearPhoto(etp, confirmDialog, id) }
        dialogBuilder.setNegativeButton(
            etp.resources.getString(R.string.no),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.cancel()
                }
            }
        )
        val alert: AlertDialog = dialogBuilder.create()
        alert.show()
        // Always returns false, whichever button is chosen later.
        return false
    }

    private fun dismissDialog(dialogInterface: Dialog, view: View?) {
        dialogInterface.dismiss()
    }

    private fun launchPhotoSlotCamera(photoIndex: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no app can take a picture, and then nothing is
        // launched.
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                // An IOException leaves photoFile null, so the camera is not started and no error
                // is shown.
                photoFile = createPhotoFile(true)
            } catch (ignored: IOException) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // This authority must match the FileProvider declared for the app, or
                // getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.talnono.etp.private.fileprovider", photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // photoIndex is returned as the request code, which tells the caller which photo
                // slot the result belongs to.
                startActivityForResult(takePictureIntent, photoIndex)
            }
        }
    }

    private fun clearPhoto(etp: InterstateEtp, confirmDialog: DialogInterface, id: Int) {
        etp.imagePath = ""
        // Resource id 0 removes the current image from the view.
        etp.imageView!!.setImageResource(0)
        confirmDialog.cancel()
    }

    private fun showSearchDialog() {
        // The search dialog exists only after its items have been fetched. Until then a toast is
        // shown instead.
        if (::spnrDialogCrusherStock.isInitialized) {
            spnrDialogCrusherStock.show(supportFragmentManager, "SearchDialog")
        } else {
            Util.showLongToastText(
                applicationContext,
                getString(R.string.search_items_not_fetched)
            )
        }
    }

    private fun drawRoute(coordinates: List<LatLng>) {
        try {
            // An empty list leaves the map unchanged.
            if (!coordinates.isEmpty()) {
                // Removes the previous route and markers before the new ones are drawn.
                googleMap.clear()
                // The first and last points are marked as the start and end of the route.
                addMarkers(coordinates[0], coordinates[coordinates.size - 1])
                val polylineOptions: PolylineOptions = PolylineOptions()
                    .addAll(coordinates).color(this.getResources().getColor(R.color.polyline))
                    .width(12f).clickable(true)
                googleMap.addPolyline(polylineOptions)
                val builder: LatLngBounds.Builder = LatLngBounds.Builder()
                for (latLng: LatLng in coordinates) {
                    builder.include(latLng)
                }
                val bounds: LatLngBounds = builder.build()
                // The 100 px padding keeps the end markers away from the map's edges.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
                // Posted so the scroll happens after the current layout pass, once the map area
                // has its size.
                binding!!.vihileWtRdoQuestionScroller.post(Runnable { scrollToBottom(this) })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handler for the mode radio button: when checked, switches to location type 1
     * and reloads the town list for the current district.
     */
    private fun onModeToggled(etp: InterstateEtp, compoundButton: CompoundButton, isChecked: Boolean) {
        // Unchecking does nothing here; only the checked state resets the form.
        if (isChecked) {
            etp.locationType = 1
            // A new town list invalidates the earlier village, selections and route totals, so
            // they are reset before the list is rebuilt.
            etp.villageId = 0
            etp.bottomLayout!!.visibility = View.VISIBLE
            etp.containerH1!!.visibility = View.GONE
            etp.chequePanel!!.visibility = View.GONE
            etp.containerK1!!.visibility = View.GONE
            etp.containerJ1!!.visibility = View.VISIBLE
            etp.binding!!.vivileWtTxtL.text = etp.getString(R.string.select_beneficiary)
            etp.selectedItems.clear()
            etp.items.clear()
            etp.totalDistance = 0.0
            etp.longitude2 = 0.0

            etp.townNames.clear()
            val cursor: Cursor = etp.database!!.findTawnByDistrict(etp.districtId2)
            if (cursor.count != 0) {
                etp.townNames.add("--Select--")
                while (cursor.moveToNext()) {
                    // Column 1 of the cursor is read as the town name.
                    val town: String = cursor.getString(1)
                    etp.townNames.add(town)
                }
                // The placeholder is added before sorting but stays first for ordinary names,
                // because '-' sorts before letters and digits. For example, ["--Select--", "Pune",
                // "akola"] becomes ["--Select--", "akola", "Pune"].
                Collections.sort(etp.townNames, String.CASE_INSENSITIVE_ORDER)
                val dataAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
                    etp,
                    android.R.layout.simple_spinner_item, etp.townNames
                )
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                etp.townSpinner!!.setAdapter(dataAdapter)
                etp.townSpinner!!.setOnItemSelectedListener(etp)
            } else {
                etp.townNames.clear()
                etp.townNames.add("--Select--")
                val dataAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
                    etp,
                    android.R.layout.simple_spinner_item, etp.townNames
                )
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                etp.townSpinner!!.setAdapter(dataAdapter)
            }
            // Closed on both branches, after the names have been copied into townNames.
            cursor.close()
        }
    }

    private fun uploadPhoto(imageIndex: Int, imageUpload: ModelImageUpload, serial: Int) {
        var uploadStatus = 0
        Log.e("11 photo:   ", "inside")
        // Shown again for every image in the chain, since each successful upload calls this method
        // again.
        progressDialog.show()
        try {
            Log.e("11 photo:   ", "inside loop")
            try {
                // Keeps only the text after the last "/", so "/storage/x/img_1.jpg" becomes
                // "img_1.jpg". With no "/", lastIndexOf gives -1 and the whole name is kept.
                val fileName: String = imageUpload.fileName!!.substring(
                    imageUpload.fileName!!.lastIndexOf("/") + 1)
                var byteArray: ByteArray?
                try {
                    // If decoding, watermarking or compressing fails, byteArray stays null. The
                    // upload still goes ahead through the fallback below.
                    val bitmap: Bitmap? = BitmapFactory.decodeFile(imageUpload.fileName)
                    val add = Util.addWatermark(
                        applicationContext, bitmap!!, "Lat/Long - " + latitude + "," + longitude + ", Date - "
                                + Util.getDateTimeDisplay()
                    )
                    byteArray = Util.compressBitmap(add, applicationContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                    byteArray = null
                }
                val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                // Only positions 1 and 2 send a DirName part. Any other position uploads the file
                // with no directory field.
                if (imageUpload.position == 2) {
                    builder.addFormDataPart("DirName", "eTP_Vehicles")
                } else if (imageUpload.position == 1) {
                    builder.addFormDataPart("DirName", "eTP_DeliveryChallan")
                }
                // A null byteArray throws here. An empty part with the same file name is then sent
                // in its place, so the request is never skipped.
                try {
                    builder.addFormDataPart(
                        "files", fileName,
                        byteArray!!.toRequestBody(
                            MultipartBody.FORM,
                            0,
                            byteArray.size
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    builder.addFormDataPart(
                        "files", fileName,
                        "".toRequestBody(MultipartBody.FORM)
                    )
                }
                val body = builder.build()

                val client: Retrofit? = ApiClient.createRetrofit(this, Util.getRootUrl())
                val service: ApiInterface = client!!.create(ApiInterface::class.java)
                val call = service.uploadPhoto(body)
                call!!.enqueue(object : Callback<ModelPhotoResponce> {
                    override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                        Log.e(TAG, t.toString())
                        Util.showShortToastColored(
                            applicationContext, getString(R.string.server_error)
                        )
                        progressDialog.dismiss()
                    }

                    override fun onResponse(
                        call: Call<ModelPhotoResponce>,
                        response: Response<ModelPhotoResponce>
                    ) {
                        Log.e("11 onResponse:   ", response.code().toString())
                        if (response.body() != null) {
                            if (response.body()!!.statusCode == "200") {
                                try {
                                    val modelPhotoResponce: ModelPhotoResponce? = response.body()
                                    uploadedImagePath = modelPhotoResponce!!.responseData.toString()

                                    Log.e("11 photo:", "$serial $uploadedImagePath")
                                    // Replaces this entry's local path with the path the server
                                    // returned. Later steps read the uploaded path from
                                    // imageList2.
                                    imageList2[serial].filePath = uploadedImagePath
                                    uploadStatus = 1
                                    // The images, serial 0 up to the last slot, upload one after
                                    // another. Each next upload starts only after the previous one
                                    // succeeds, so one failure stops the rest of the chain.
                                    if (serial < imageList2.size - 1) {
                                        uploadPhoto(
                                            imageIndex,
                                            imageList2[serial + 1],
                                            serial + 1
                                        )
                                    } else {
                                        // The dialog shown at the start of each step is dismissed
                                        // only at the end of the chain or on a failure.
                                        progressDialog.dismiss()
                                        // imageIndex picks the completion step. Only 1, 2 and 3
                                        // lead anywhere; any other value just closes the progress
                                        // dialog.
                                        if (imageIndex == 1) {
                                            saveInvoiceDraft()
                                        } else if (imageIndex == 2) {
                                            saveInvoiceRecord()
                                        }
                                        if (imageIndex == 3) {
                                            saveInvoiceCopy()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    progressDialog.dismiss()
                                    Util.showLongToastPlain(
                                        applicationContext,
                                        getString(R.string.image_not_uploaded)
                                    )
                                }
                            } else {
                                progressDialog.dismiss()
                                Util.showLongToastPlain(
                                    applicationContext,
                                    getString(R.string.image_not_uploaded)
                                )
                            }
                        } else {
                            progressDialog.dismiss()
                            Util.showLongToastPlain(
                                applicationContext,
                                getString(R.string.image_not_uploaded)
                            )
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            Log.e("11 photo:   ", "inside ex")
            progressDialog.dismiss()
        }
    }

    private fun scrollToBottom(etp: InterstateEtp) {
        etp.binding!!.vihileWtRdoQuestionScroller.fullScroll(ScrollView.FOCUS_DOWN)
    }

    private fun openCensusDownload(etp: InterstateEtp, confirmDialog: DialogInterface, id: Int) {
        val myIntent = Intent(etp.getApplicationContext(), CensusDownloadActivity::class.java)
        myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        etp.startActivity(myIntent)
        etp.overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    /** Clears the map, lists and inputs and restores the controls for a new entry. */
    private fun resetFormState() {
        // googleMap is lateinit, so this reset must only run after the map has been assigned
        // (typically in onMapReady); otherwise it throws UninitializedPropertyAccessException.
        googleMap.clear()
        binding!!.vihileWtRdoLy.isEnabled = false
        binding!!.vihileWtRdoLy65.isEnabled = false
        binding!!.vivileWtTxtL.isEnabled = false
        binding!!.vivileWtTxtL.text = getString(R.string.set_route)
        selectedItems.clear()
        items.clear()
        totalDistance = 0.0
        longitude2 = 0.0
        imageList2.clear()
        imagePath = ""
        modeType = "0"
        // The image list gets one slot per required photo: three when photoFlag is "1", two for
        // any other value, including null. Every slot holds the same empty ModelImageUpload
        // instance.
        if (photoFlag == "1") {
            val modelImageUpload = ModelImageUpload()
            imageList2.add(modelImageUpload)
            imageList2.add(modelImageUpload)
            imageList2.add(modelImageUpload)
        } else {
            val modelImageUpload = ModelImageUpload()
            imageList2.add(modelImageUpload)
            imageList2.add(modelImageUpload)
        }
        binding!!.vihileWtRdoLy.isEnabled = true
        binding!!.vihileWtRdoLy65.isEnabled = true
        imageView!!.isEnabled = true
        stateSpinner!!.isEnabled = true
        binding!!.vivileWtTxtL.isEnabled = true
        txtViewR!!.isEnabled = true
        imagePath = ""
        imageView!!.setImageResource(0)
        challanNumber = ""
        addButton!!.setText("")
        linearLayout1!!.visibility = View.GONE
        linearLayout2!!.visibility = View.GONE
        linearLayout3!!.visibility = View.GONE
        materialTypeSpinner!!.isEnabled = true
        materialTypeSpinner!!.setSelection(0)
        stateSpinner!!.setSelection(0)
        // A reset leaves mode at 0, while a freshly created activity starts with mode 1.
        mode = 0
        radioGroup!!.isEnabled = true
        consumerRadio!!.isEnabled = true
        chassisRadio!!.isEnabled = true
        crusherId = "0"
        newDistrictInput!!.setText("")
        newSeriesInput!!.setText("")
        newNumberInput!!.setText("")
        newStateInput!!.setText("")
        oldStateInput!!.setText("")
        oldNumberInput!!.setText("")
        btnAdd!!.isEnabled = true
        newDistrictInput!!.isEnabled = true
        newSeriesInput!!.isEnabled = true
        newNumberInput!!.isEnabled = true
        newStateInput!!.isEnabled = true
        oldStateInput!!.isEnabled = true
        oldNumberInput!!.isEnabled = true
        submitButton!!.isEnabled = true
        areaInput!!.setText("")
        areaInput!!.isEnabled = true
        itemListView!!.isEnabled = true
        activityStack.clear()
        // activityStack is emptied before the new list adapter is attached.
        itemListView!!.adapter = adapter()
        distanceField!!.isEnabled = true
        remarksInput!!.isEnabled = true
        cityField!!.isEnabled = true
        challanInput!!.isEnabled = true
        itemListView!!.visibility =View. GONE
        cardMap!!.visibility = View.GONE
        hiddenLabelI!!.visibility = View.GONE
        footerText!!.visibility = View.GONE
        labelTextQ!!.visibility = View.GONE
        btnAddRoute!!.visibility = View.GONE
        btnAddRoute!!.isEnabled = true
        remarksInput!!.setText("")
        cityField!!.setText("")
        challanInput!!.setText("")
        vehicleContactText!!.text = ""
        addressLineField!!.setText("")
        driverNameInput!!.setText("")
        vehicleOwnerNameText!!.text = ""
        capacityLabel!!.text = ""
        hiddenLabelI!!.text = ""
        labelTextK!!.text = ""
        headerText2!!.text = ""
        checked = 0
        errorFlag  = 0
        distanceField!!.setText("")
        driverNameInput!!.isEnabled = true
        confirmed = 0
        warningText!!.clearAnimation()
        warningText!!.text = ""
        containerT1!!.visibility = View.GONE
       warningText!!.visibility = View.GONE
        // Submit stays disabled after a reset in both network modes.
        btnCancel!!.isEnabled = false
     findViewById<TextView>(com.google.android.libraries.places.R.id.title).text = ""
        // Posting defers focus and the keyboard request until work already queued on the UI thread
        // has run, so showSoftInput runs against a view that has been given focus.
        newDistrictInput!!.post(Runnable {
            newDistrictInput!!.requestFocusFromTouch()
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(newDistrictInput, 0)
        })
        // A new tracker is created on every reset, so the location check reflects the current
        // provider state.
        gpsTracker = GPSTracker(this)
        // When location cannot be read, the message is shown only if the device has no GPS
        // provider. The enable prompt is shown only if a GPS provider exists but is switched off.
        if (!gpsTracker!!.getCanGetLocation()) {
            if (!gpsTracker!!.hasGpsProvider(this)) {
                Util.showLongToastText(
                    this, resources.getString(R.string.no_gps_provider)
                )
            }
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && gpsTracker!!.hasGpsProvider(
                    this
                )
            ) {
                gpsTracker!!.enableLocation(this, context)
            }
        }
        searchButton!!.visibility = View.GONE
        // Only the exact string "Online" locks the manual location, village and address inputs.
        // Any other value, including the empty default, unlocks the search and village pickers.
        if (networkMode == "Online") {
            btnCancel!!.isEnabled =false
            areaInput!!.isEnabled = false
            distanceField!!.isEnabled = false
            remarksInput!!.isEnabled = false
            cityField!!.isEnabled = false
            challanInput!!.isEnabled = false
            submitButton!!.isEnabled = false
            ownRadio!!.isEnabled = false
            btnLocate!!.isEnabled = false
            stateSpinner!!.isEnabled = false
            binding!!.vivileWtTxtL.isEnabled = false
            materialTypeSpinner!!.isEnabled = false
            villageSpinner!!.isEnabled = false
            addButton!!.isEnabled = false
            talukaRadio!!.isEnabled = false
            locationDistrictSpinner!!.isEnabled = false
            talukaSpinner!!.isEnabled = false
            townSpinner!!.isEnabled = false
            searchableSpinner!!.isEnabled = false
            // Both branches reset the village and district selections to the first entry.
            townSpinner!!.setSelection(0)
            talukaSpinner!!.setSelection(0)
            villageSpinner!!.isEnabled = false
            addButton!!.isEnabled = false
        } else {
            ownRadio!!.isEnabled = true
            townSpinner!!.setSelection(0)
            talukaSpinner!!.setSelection(0)
            townSpinner!!.isEnabled = true
            talukaSpinner!!.isEnabled = true
            locationDistrictSpinner!!.isEnabled = true
            btnLocate!!.isEnabled = true
            villageSpinner!!.isEnabled = true
            addButton!!.isEnabled = true
            talukaRadio!!.isEnabled = true
            searchableSpinner!!.isEnabled = true
        }
        // Only codes 0, 1 and 2 are handled. For 0 and 1 the bottom layout is shown. For 2 the
        // mode group, cheque and bottom sections are hidden and containerK1 is shown. Any other
        // value leaves these views as they were.
        when (codeThree) {
            1 -> {
                bottomLayout!!.visibility = View.VISIBLE
            }
            0 -> {
                bottomLayout!!.visibility = View.VISIBLE
            }
            2 -> {
                modeRadioGroup!!.visibility = View.GONE
                containerK1!!.visibility = View.VISIBLE
                containerH1!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                containerJ1!!.visibility = View.GONE
                chequePanel!!.visibility = View.GONE
            }
        }
    }

    /**
     * This returns the live list rather than a copy, so callers that change it also change this
     * activity's state.
     */
    fun getActivityStack(): ArrayList<Any?> {
        return activityStack
    }

    fun getTalukaSpinner(): Spinner? {
        return locationDistrictSpinner
    }

    fun getMainCount(): Int {
        return mainCount
    }

    fun getDistrictSpinner3(): Spinner? {
        return talukaSpinner
    }

    fun getTypeN(): String {
        return typeN
    }

    fun getSearchableSpinner(): SearchableSpinner? {
        return searchableSpinner
    }

    /**
     * Returns true when context is null or no permissions are passed. It returns false at the
     * first permission not granted. A null entry in permissions throws at the !! check.
     */
    fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
        if (context != null) {
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(context, it!!) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    fun getBtnLocate(): ImageButton? {
        return btnLocate
    }

    fun getTown(): String? {
        return town
    }

    fun getBtnAddRoute(): Button? {
        return btnAddRoute
    }

    fun getTalukaName(): String? {
        return talukaName
    }

    /**
     * Null is accepted here, while a reset restores the empty string.
     */
    fun setImagePath(imagePath: String?) {
        this.imagePath = imagePath
    }

    fun getAddressLine(): String {
        return addressLine
    }

    fun setArea(area: String) {
        this.area = area
    }

    /**
     * Only RESULT_OK results are handled; a cancelled capture leaves every image slot and flag as
     * it was.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCameraPermission) {
                try {
                    var imageBitmap: Bitmap? = null
                    var currentPhotoPath: String?=null
                    // When photoFile is unset the path stays null, decoding yields no bitmap, and
                    // nothing below changes.
                    if (photoFile != null){
                        currentPhotoPath = photoFile!!.absolutePath
                    }
                    try {
                        imageBitmap = BitmapFactory.decodeFile(currentPhotoPath)
                    }
                    catch (e: Exception) {
                        // Marks a failed decode; nothing in this method resets it to 0.
                        imageErrorFlag=1
                        e.printStackTrace()
                    }

                    if (imageBitmap != null) {
                        var uPath: String?=null
                        if (currentPhotoPath != null){
                            uPath = File(currentPhotoPath).name
                            // imageList keeps only the latest camera image, so a retake replaces
                            // the earlier entry instead of adding a second one.
                            imageList.clear()
                            val imageModel1=ModelImageUpload()
                            imageModel1.encodedImage=uPath
                            imageModel1.caption="1"
                            imageModel1.extension="0"
                            imageModel1.uploaded=true
                            imageModel1.fileName=currentPhotoPath
                            imageModel1.mimeType="0"
                            imageModel1.tag="0"
                            imageModel1.position = 1
                            imageList.add(imageModel1)
                            // ArrayList.set needs the slot to exist, so imageList2 must already
                            // hold at least three entries; otherwise the outer catch swallows the
                            // IndexOutOfBoundsException after imageList has been changed.
                            imageList2[2] = imageModel1
                            imageView?.setImageBitmap(imageBitmap)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == firstPhotoRequestCode) {
                var bitmap: Bitmap? = null
                try {
                    // The placeholder views are swapped before decoding, so they stay hidden even
                    // if the decode fails.
                    binding?.selectVehicle10?.setVisibility(View.GONE)
                    binding?.selectVeh?.setVisibility(View.VISIBLE)
                    binding?.vivileWtTxtX1?.setVisibility(View.GONE)
                    val options = BitmapFactory.Options()
                    // Decodes at half width and height, a quarter of the pixels; a 4000x3000 photo
                    // becomes 2000x1500, which lowers the risk of running out of memory on large
                    // camera files.
                    options.inSampleSize = 2
                    // Both photo branches read capturedPhotoPath, so it must hold the path of the file just
                    // captured before the camera is launched.
                    bitmap = BitmapFactory.decodeFile(capturedPhotoPath, options)
                    binding?.selectVeh?.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    imageErrorFlag = 1
                    e.printStackTrace()
                }
                try {
                    var imgName = ""
                    try {
                        // If the name cannot be taken, imgName stays empty and the entry is still
                        // stored when the bitmap decoded.
                        imgName = File(capturedPhotoPath).name
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Slot 0 and imageFlagOne are set only after a successful decode, so the flag
                    // shows that a usable first photo exists.
                    if (bitmap != null) {
                        val imageModel1 = ModelImageUpload()
                        imageModel1.encodedImage = imgName
                        imageModel1.fileName = capturedPhotoPath
                        imageModel1.extension = "0"
                        imageModel1.description = plotId
                        imageModel1.position = (
                            2
                        )
                        // Slot 0 holds the first photo, slot 1 the second and slot 2 the camera
                        // image from the branch above.
                        imageList2[0] = imageModel1
                        imageFlagOne = 1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == secondPhotoRequestCode) {
                var bitmap: Bitmap? = null
                try {
                    binding?.selectVeh1?.setVisibility(View.VISIBLE)
                    binding?.selectVehicle2?.setVisibility(View.GONE)
                    binding?.vivileWtTxtZ?.setVisibility(View.GONE)
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    bitmap = BitmapFactory.decodeFile(capturedPhotoPath, options)
                    binding?.selectVeh1?.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    imageErrorFlag = 1
                    e.printStackTrace()
                }
                try {
                    var imgName = ""
                    try {
                        imgName = File(capturedPhotoPath).name
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (bitmap != null) {
                        val imageModel1 = ModelImageUpload()
                        imageModel1.encodedImage = imgName
                        imageModel1.fileName = capturedPhotoPath
                        imageModel1.extension = "0"
                        imageModel1.description = plotId
                        imageModel1.position = 2
                        // Same slot rule as above: imageList2 must already hold at least two
                        // entries or the catch below drops the result.
                        imageList2[1] = imageModel1
                        imageFlagTwo = 1
                    }
                    // Registers the file with the media store so gallery apps can see it; this
                    // runs even when decoding failed.
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(capturedPhotoPath), null, null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // The scanner's result (capture_another): the code goes into the barcode field,
                // whose watcher takes it as a typed one.
                val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                if (scanResult != null && scanResult.contents != null) {
                    areaInput.setText(scanResult.contents)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Text in vehicleOwnerNameText means entered data could be lost, so leaving asks for confirmation;
        // when it is empty the default back behaviour applies.
        if (vehicleOwnerNameText!!.text.toString() != "") {
            val builder = AlertDialog.Builder(this, R.style.Widget_AppCompat_Button_Borderless)
            builder.setTitle(resources.getString(R.string.exit_app))
            builder.setMessage(resources.getString(R.string.are_you_sure))
            // Not cancelable, so the user must choose OK or Cancel.
            builder.setCancelable(false)
            builder.setPositiveButton(
                resources.getString(R.string.ok)
            )
            { dialog, _ ->
                val intent = Intent(applicationContext, Dashboard::class.java)
                // Opens the Dashboard from the confirm button rather than calling the default back
                // handling.
                startActivity(intent)
            }
            builder.setNegativeButton(resources.getString(R.string.cancel))
            { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        }
        else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.capture_another -> {
                // Without camera permission only the request is made, and the scan does not start
                // on this tap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermission(Manifest.permission.CAMERA, requestCameraPermission2)
                } else {
                    // Clears the area field before scanning so an earlier value is not left behind
                    // when a new scan begins.
                    areaInput!!.setText("")
                    val scanIntegrator = IntentIntegrator(this)
                    scanIntegrator.setCaptureActivity(ToolbarCaptureActivity::class.java).initiateScan()
                    // Applies the custom transition to the scanner activity that initiateScan just
                    // started.
                    overridePendingTransition(R.anim.slide_left_out, R.anim.slide_up_right_in)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, or the request
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        // The post runs reloadData only after onCreate has returned and the view is attached,
        // so it sees the fully set-up views and lists below, not an empty screen.
        window.decorView.post {
            reloadData(this)
        }

        binding = CreateInterstateEtpBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        txtTitle = findViewById(R.id.textTitle)
        txtTitle!!.text = resources.getString(R.string.new_etp)
        toolbar.setNavigationOnClickListener { view ->
            this.onBackPressed()
        }
        // permitAll lifts the main-thread checks for this thread, so disk or network work started
        // from onCreate and the listeners below is not flagged or stopped by the default policy.
        val policy: StrictMode.ThreadPolicy =
            StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        database = DataBase(this)
        items.clear()

        val extras = intent.extras!!
        flagValue = extras.getString("FLAG")
        networkMode = extras.getString("Status")

        dialog2 = ProgressDialogs.createProgressDialog(this)
        progressDialog = ProgressDialogs.createProgressDialog(this)

        // Up to Android 10 (Q) the storage write permission is requested with the camera; on later
        // versions only CAMERA.
        permissions = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }

        // plotId falls back to "0" only if reading the extra throws; a missing key leaves it null.
        try {
            plotId = extras.getString("PlotID")
        } catch (e: Exception) {
            e.printStackTrace()
            plotId = "0"
        }

        val cursor = database!!.findOwnerByPlotId(plotId)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            ownerId = cursor.getInt(0)
            sourceName = cursor.getString(2)
            // khasraNumber takes the DISTRICT column here; it is the key for the district lookup
            // that sets codeSix just below.
            khasraNumber = cursor.getString(cursor.getColumnIndex("DISTRICT"))
            photoFlag = cursor.getString(cursor.getColumnIndex("PLOT_ISPHOTO_FLAG"))
            materialUnit = cursor.getString(cursor.getColumnIndex("PLOT_MATERIAL_UNIT"))
        } else {
            val intent1 = Intent(this, PlotSelection::class.java)
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // finish() only marks the activity to close. The rest of onCreate still runs, with the
            // owner fields left at their defaults.
            finish()
            startActivity(intent1)
            overridePendingTransition(R.anim.enter, R.anim.exit)
            Util.showLongToastPadded(this@InterstateEtp, getString(R.string.alert_material))
        }
        cursor.close()

        Log.e("11 material_unit ", materialUnit)

        // codeSix stays 0 when no district row matches or the lookup throws; otherwise it takes
        // column 2 of that row.
        codeSix = 0
        try {
            val cursor1 = database!!.findDistrictByName(khasraNumber)
            if (cursor1.count != 0) {
                cursor1.moveToFirst()
                codeSix = cursor1.getInt(2)
            }
            cursor1.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bindViews()

        Log.e("11 isphoto", "" + photoFlag)
        // The same upload entry fills every photo slot
        if (photoFlag == "1") {
            val upload = ModelImageUpload()
            imageList2.add(upload)
            imageList2.add(upload)
            imageList2.add(upload)
            photoContainer!!.visibility = View.VISIBLE
        } else {
            photoContainer!!.visibility = View.GONE
            val upload = ModelImageUpload()
            imageList2.add(upload)
            imageList2.add(upload)
        }

        // Permissions are requested only when at least one of them is not yet granted.
        if (!hasPermissions(this, *permissions)) {
            ActivityCompat.requestPermissions(
                this,
                permissions,
                permissionRequestCode
            )
        }

        // Units match case-insensitively; an unmatched or null unit is shown as stored.
        if (materialUnit.equals("brass", ignoreCase = true)) {
            unitLabel!!.text = getString(R.string.brass)
        } else if (materialUnit.equals("ton", ignoreCase = true)) {
            unitLabel!!.text = getString(R.string.MT)
        } else if (materialUnit.equals("Cubic Meter", ignoreCase = true)) {
            unitLabel!!.text = getString(R.string.content)
        } else {
            unitLabel!!.text = materialUnit
        }

        //================Taking Information From Shared Preferences=====================================================
        var preferences = getSharedPreferences("LOCATION", MODE_PRIVATE)
        // Both ids default to 0 when no location has been saved.
        departmentId2 = preferences.getInt("district_id", 0)
        departmentId = preferences.getInt("taluka_id", 0)
        informationData = ""
        preferences = getSharedPreferences("STORAGE", MODE_PRIVATE)
        informationData = preferences.getString("Information", "")!!
        preferences = getSharedPreferences("SESSION", MODE_PRIVATE)
        directive = preferences.getString("token_Id", "")
        barcodeSetting = preferences.getInt("barcodesetting", 0)
        preferences = getSharedPreferences("Appid", MODE_PRIVATE)
        appId = preferences.getString("appid", "")
        appPreferences = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = appPreferences!!.getString("user_id", "")
        // USER_ID must hold a numeric user_id. The empty default makes toInt() throw
        // NumberFormatException.
        userId2 = userId!!.toInt()
        preferences = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        lastResult = preferences.getString("Ispaperless", "0")
        preferences = getSharedPreferences("call_version", MODE_PRIVATE)
        // version_update is reset to "0" every time this screen is created.
        val editor = preferences.edit()
        editor.putString("version_update", "0")
        editor.apply()

        preferences = getSharedPreferences("BrassFlag", MODE_PRIVATE)
        brassFlag = preferences.getString("BrassFlag", "0")
        Log.e("BrassFlag", "-->$brassFlag")

        preferences = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        codeFour = preferences.getInt("Plot_Type", 0)
        codeThree = preferences.getInt("ReceiverFlagId", 0)
        //================Print all taken information in log file===================================================
        Log.e("plotid", plotId!!)
        Log.e("userid", userId!!)
        Log.e("BrassFlag", brassFlag!!)
        Log.e("plot_type", "" + codeFour)
        Log.e("ispaperless", lastResult!!)
        Log.e("appid", appId!!)
        Log.e("ReceiverFlagId", "" + codeThree)
        // Barcode length depends on the barcode setting
        if (barcodeSetting == 0) {
            filterLength = 14
        } else if (barcodeSetting == 1) {
            filterLength = 15
        } else if (barcodeSetting == 2) {
            filterLength = 16
        } else if (barcodeSetting == 3) {
            filterLength = 12
        } else if (barcodeSetting == 4) {
            filterLength = 13
        }
        // The same filterLength drives the completion check in the scan watcher, so both must use
        // one value.
        areaInput!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(filterLength))
        // Distance accepts at most 5 characters of decimal input, e.g. "123.5".
        distanceField!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        distanceField!!.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        //===============Load the materials from the downloaded master=============
        loadMaterials()
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_item,
                materialNames
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            materialTypeSpinner!!.adapter = spinnerArrayAdapter
            materialTypeSpinner!!.onItemSelectedListener = this
            // Right after the adapter is set, the selection is position 0. If materialNames is
            // empty this index throws, the catch swallows it, and materialId keeps its initial 1.
            materialType = materialNames[materialTypeSpinner!!.selectedItemPosition]
            Log.e("Material", "mm-$materialType")
            val materialCursor = database!!.findMaterialByType(materialType)
            // No matching material row means materialId 0.
            if (materialCursor.count != 0) {
                materialCursor.moveToFirst()
                materialId = materialCursor.getInt(0)
            } else {
                materialId = 0
            }
            materialCursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //====================Load the districts======================================================================
        loadDistricts()

        codeFive = 1
        val cursor1 = database!!.findDistrictById(
            departmentId2
        )
        // currentVehicleNo receives column 1 of the saved district row and is matched by value;
        // indexOf gives -1 when the name is not in districtNames.
        if (cursor1.count > 0) {
            cursor1.moveToFirst()
            currentVehicleNo = cursor1.getString(1)
            locationDistrictSpinner!!.setSelection(
                districtNames.indexOf(
                    currentVehicleNo
                )
            )
        }
        cursor1.close()
        // Ispaperless is stored as text. Its default "0" matches neither branch, so both layouts
        // keep their XML visibility.
        if (lastResult == "true") {
            brassLayout!!.visibility = View.GONE
            paperlessLayout!!.visibility = View.VISIBLE
        } else if (lastResult == "false") {
            // BrassFlag "1" shows the brass section only, "2" shows both sections; any other value
            // changes nothing.
            if (brassFlag == "1") {
                brassLayout!!.visibility = View.VISIBLE
                paperlessLayout!!.visibility = View.GONE
            } else if (brassFlag == "2") {
                brassLayout!!.visibility = View.VISIBLE
                paperlessLayout!!.visibility = View.VISIBLE
            }
        }
        // Every input starts disabled; only the "From service" branch below enables them again.
        btnCancel!!.isEnabled = false
        areaInput!!.isEnabled = false
        distanceField!!.isEnabled = false
        submitButton!!.isEnabled = false
        remarksInput!!.isEnabled = false
        cityField!!.isEnabled = false
        challanInput!!.isEnabled = false
        stateSpinner!!.isEnabled = false
        binding!!.vivileWtTxtL.isEnabled = false
        materialTypeSpinner!!.isEnabled = false
        ownRadio!!.isEnabled = false
        talukaRadio!!.isEnabled = false
        btnLocate!!.isEnabled = false
        villageSpinner!!.isEnabled = false
        addButton!!.isEnabled = false
        locationDistrictSpinner!!.isEnabled = false
        talukaSpinner!!.isEnabled = false
        townSpinner!!.isEnabled = false

        // Being offline only shows a warning; setup continues.
        if (!Util.isNetworkAvailable(activityContext)) {
            Util.showLongToastPadded(this@InterstateEtp, getString(R.string.offline_status))
        }

        // Layout depends on the receiver flag of the logged-in agent
        if (codeThree == 1) {
            ownRadio!!.isChecked = true
            locationLayout!!.visibility = View.VISIBLE
            populateLocationSpinners()
        } else if (codeThree == 0) {
            ownRadio!!.isChecked = true
            locationLayout!!.visibility = View.VISIBLE
            populateLocationSpinners()
            if (codeFour == 2) {
                agentMobileLabel!!.text = resources.getString(R.string.vehicle_agent_mobile_no)
            }
        } else if (codeThree == 2) {
            modeRadioGroup!!.visibility = View.GONE
            loadStockSpinner()
            stockLayout!!.visibility = View.VISIBLE
            receiverLayout!!.visibility = View.GONE
            locationLayout!!.visibility = View.GONE
            ownerDetailsLayout!!.visibility = View.GONE
            vehicleSectionLayout!!.visibility = View.GONE
            if (codeFour == 2) {
                agentMobileLabel!!.text = resources.getString(R.string.vehicle_agent_mobile_no)
            }
        }
        val dataPreferences = getSharedPreferences("Data", MODE_PRIVATE)
        val etpTypeJson = dataPreferences.getString("eTPType", "")
        try {
            // The empty default "" is not a JSON array and throws, so a missing eTPType list
            // closes the screen through the catch.
            val typeArray = JSONArray(etpTypeJson)
            districtList2.clear()
            etpTypeNames.clear()
            // Index 0 of both lists is a placeholder, so districtList2 and etpTypeNames stay
            // aligned by position for the spinner.
            etpTypeNames.add("--Select--")
            val defaultType = ModelEtpFor()
            defaultType.amount = "0"
            defaultType.label = ""
            districtList2.add(defaultType)
            for (i in 0 until typeArray.length()) {
                val jsonObject = typeArray.getJSONObject(i)
                val id = jsonObject.getString("id")
                val receiverFlag = jsonObject.getString("receiverFlag")
                val plotTypeId = jsonObject.getString("plotTypeId")
                val etpType = ModelEtpFor()
                // Fields are reused: amount holds the type id, label the receiverFlag, balance the
                // plotTypeId.
                etpType.amount = id
                etpType.label = receiverFlag
                etpType.balance = plotTypeId
                districtList2.add(etpType)
                etpTypeNames.add(receiverFlag)
            }
            loadTypes()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
        //====================Setup search dialog======================================================================
        initSearchDialog()

        destinationView!!.setOnClickListener { onCrusherSearchClicked(this, it) }

        btnLocate!!.setOnClickListener { onAddClicked(this, it) }
        //==================Open camera========================
        imageView!!.setOnClickListener { v -> openLocalImage(this, v) }
        // A long press on the image offers deletion instead of opening the camera.
        imageView!!.setOnLongClickListener { showConfirmDialog(this, it) }

        ownRadio!!.setOnCheckedChangeListener { buttonView, isChecked ->
            onModeToggled(this, buttonView, isChecked)
        }

        talukaRadio!!.setOnCheckedChangeListener { buttonView, isChecked ->
            onTalukaRadioChanged(this, buttonView, isChecked)
        }

        addPhotoLabel!!.setOnClickListener { view -> onToggleClicked(this, view) }

        binding!!.vihileWtRdoLy.setOnClickListener { view -> requestStoragePermission(this, view) }
        binding!!.vihileWtRdoLy65.setOnClickListener { view -> requestLocationPermission(this, view) }
        // Opens vehicle registration with the entered number once every part is filled.
        backButton!!.setOnClickListener { v: View? ->
            onSubmitClicked(this, v!!)
        }


        // Only launches with FLAG "From service" unlock the inputs and prefill the vehicle; any
        // other launch keeps the disabled state.
        if (flagValue == "From service") {
            formatType = extras.getString("FORMAT")
            btnCancel!!.isEnabled = true
            areaInput!!.isEnabled = true
            distanceField!!.isEnabled = true
            submitButton!!.isEnabled = true
            remarksInput!!.isEnabled = true
            cityField!!.isEnabled = true
            challanInput!!.isEnabled = true
            ownRadio!!.isEnabled = true
            talukaRadio!!.isEnabled = true
            locationDistrictSpinner!!.isEnabled = true
            stateSpinner!!.isEnabled = true
            binding!!.vivileWtTxtL.isEnabled = true
            materialTypeSpinner!!.isEnabled = true
            btnLocate!!.isEnabled = true
            villageSpinner!!.isEnabled = true
            addButton!!.isEnabled = true
            talukaSpinner!!.isEnabled = true
            townSpinner!!.isEnabled = true
            searchableSpinner!!.isEnabled = true
            if (formatType == "new") {
                chassisRadio!!.isChecked = true
                oldVehicleLayout!!.visibility = View.GONE
                newVehicleLayout!!.visibility = View.VISIBLE
                newState = extras.getString("STATE")
                newDistrict = extras.getString("DISTRICT")
                newSeries = extras.getString("SERIES")
                newNumber = extras.getString("NUMBER")
                ownerName = extras.getString("OWNER")
                ownerMobile = extras.getString("OWNER_MOB")
                driverName = extras.getString("DRIVER")
                driverMobile = extras.getString("DRIVER_MOB")
                // getInt returns 0 when the extra is absent, which selects the branch that fetches
                // the vehicle instead of using extras.
                vehicleId = extras.getInt("Vehicle_Server_Id")
                capacity = extras.getString("Vehicle_Capacity")
                vehicleType = extras.getString("Vehicle_Type")
                // Example: "AA" + "01" + "BB" + "1234" gives "AA01BB1234". A missing extra is
                // joined as the text "null".
                fullNumber = newState + newDistrict + newSeries + newNumber
                // vehicleId 0 means no server record: only the number and owner mobile are shown,
                // and getVehicle runs unless Status is "Offline" or there is no network.
                if (vehicleId == 0) {
                    newStateInput!!.setText(newState)
                    newDistrictInput!!.setText(newDistrict)
                    newSeriesInput!!.setText(newSeries)
                    newNumberInput!!.setText(newNumber)
                    vehicleContactText!!.text = ownerMobile
                    if (networkMode != "Offline") {
                        if (Util.isNetworkAvailable(activityContext)) {
                            getVehicle()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.offline_status)
                            )
                        }
                    }
                } else {
                    newStateInput!!.setText(newState)
                    newDistrictInput!!.setText(newDistrict)
                    newSeriesInput!!.setText(newSeries)
                    newNumberInput!!.setText(newNumber)
                    vehicleOwnerNameText!!.text = ownerName
                    vehicleContactText!!.text = ownerMobile
                    driverNameInput!!.setText(driverName)
                    addressLineField!!.setText(driverMobile)
                    capacityLabel!!.text = capacity
                    lastIssueLabel!!.visibility = View.VISIBLE

                    //======================Get Vehicle Id================
                    val cursor2 =
                        database!!.findVehicleMasterByType(
                            vehicleType
                        )
                    if (cursor2.count != 0) {
                        cursor2.moveToFirst()
                        vehicleId2 = cursor2.getInt(0)
                        districtId = cursor2.getInt(2)
                        allowedWeight = cursor2.getInt(3)
                    }
                    cursor2.close()
                }
                // A vehicle prefilled from service hides backButton.
                backButton!!.visibility = View.GONE
            } else if (formatType == "old") {
                consumerRadio!!.isChecked = true
                oldVehicleLayout!!.visibility = View.VISIBLE
                newVehicleLayout!!.visibility = View.GONE
                oldState = extras.getString("STATE")
                oldNumber = extras.getString("NUMBER")
                ownerName = extras.getString("OWNER")
                ownerMobile = extras.getString("OWNER_MOB")
                driverName = extras.getString("DRIVER")
                driverMobile = extras.getString("DRIVER_MOB")
                vehicleId = extras.getInt("Vehicle_Server_Id")
                capacity = extras.getString("Vehicle_Capacity")
                vehicleType = extras.getString("Vehicle_Type")
                // Example: "ABC" + "1234" gives "ABC1234".
                fullNumber = oldState + oldNumber
                if (vehicleId == 0) {
                    oldStateInput!!.setText(oldState)
                    oldNumberInput!!.setText(oldNumber)
                    vehicleContactText!!.text = ownerMobile
                    if (networkMode != "Offline") {
                        if (Util.isNetworkAvailable(activityContext)) {
                            getVehicle()
                        } else {
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.offline_status)
                            )
                        }
                    }
                } else {
                    oldStateInput!!.setText(oldState)
                    oldNumberInput!!.setText(oldNumber)
                    vehicleOwnerNameText!!.text = ownerName
                    vehicleContactText!!.text = ownerMobile
                    driverNameInput!!.setText(driverName)
                    addressLineField!!.setText(driverMobile)
                    capacityLabel!!.text = capacity
                    lastIssueLabel!!.visibility = View.VISIBLE

                    //======================Get Vehicle Id================
                    val cursor2 =
                        database!!.findVehicleMasterByType(
                            vehicleType
                        )
                    if (cursor2.count != 0) {
                        cursor2.moveToFirst()
                        vehicleId2 = cursor2.getInt(0)
                        districtId = cursor2.getInt(2)
                        allowedWeight = cursor2.getInt(3)
                    }
                    cursor2.close()
                }
                backButton!!.visibility = View.GONE
            }
        }
        //===============Vehicle number fields: move focus once a part is complete============================
        newStateInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (newStateInput!!.text.toString().length == 2) {
                    newDistrictInput!!.post { newDistrictInput!!.requestFocus() }
                }
                // updateRouteString runs on every change, including programmatic setText during prefill
                // and when the format listener clears the fields.
                updateRouteString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        newDistrictInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (newDistrictInput!!.text.toString().length == 2) {
                    newSeriesInput!!.post {
                        newSeriesInput!!.requestFocus()
                    }
                }
                updateRouteString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        newSeriesInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (newSeriesInput!!.text.toString().length == 2) {
                    newNumberInput!!.post { newNumberInput!!.requestFocus() }
                }
                updateRouteString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        oldStateInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The old-format first part is 3 characters, unlike the 2-character parts of the
                // new format.
                if (oldStateInput!!.text.toString().length == 3) {
                    oldNumberInput!!.post { oldNumberInput!!.requestFocus() }
                }
                updateRouteString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        newNumberInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateRouteString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        oldNumberInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateRouteString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        cameraLayout!!.setOnClickListener { view -> onPermissionButtonClick(this, view) }
        //================Barcode scan for ETP================================================
        areaInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires only when the text is exactly filterLength characters long. The
                // setText("") calls below re-enter this watcher with empty text, which fails the
                // check, so clearing does not loop.
                if (areaInput!!.text.toString().length == filterLength) {
                    hideKeyboard()
                    val etpNumber = areaInput!!.text.toString()
                    scannedEtp = etpNumber
                    // Mode "1" allows several ETP numbers, mode "2" only one
                    if (brassFlag == "2" && activityStack.size == 0 || brassFlag == "1") {
                        // A number already in the list is rejected and the field cleared; return
                        // leaves only this callback.
                        if (activityStack.contains(etpNumber)) {
                            Util.showLongToastPadded(
                                applicationContext,
                                resources.getString(R.string.etp_number_already_added)
                            )
                            areaInput!!.setText("")
                            return
                        }
                        // A failure while updating the title is swallowed, so the number is still
                        // added below.
                        try {
                            val titleView = findViewById<View>(com.google.android.libraries.places.R.id.title)
                            (titleView as TextView).text = resources.getString(R.string.etp_numbers_title)
                            itemListView!!.visibility = View.VISIBLE
                            cardMap!!.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The newest number goes to index 0, so the list shows the latest scan
                        // first.
                        activityStack.add(0, etpNumber)
                        // A fresh adapter is set on each add rather than notifying the old one.
                        itemListView!!.adapter = adapter()
                        areaInput!!.setText("")
                        containerN1!!.visibility = View.VISIBLE
                    } else {
                        val builder = AlertDialog.Builder(activityContext)
                        builder.setTitle(resources.getString(R.string.only_one_etp_title))
                        builder.setMessage(resources.getString(R.string.only_one_etp_message))
                        builder.setCancelable(true)
                        builder.setPositiveButton("OK") { dialog, _ -> dialog.cancel() }
                        val dialog: Dialog = builder.create()
                        dialog.show()
                        areaInput!!.setText("")
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        submitButton!!.setOnClickListener(this)
        // Switches between the two vehicle number formats and clears the entered vehicle details
        radioGroup!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // checkedId is compared with two fixed resource ids; any other id returns without
                // changing the layouts.
                if (checkedId != R.id.credit_radio) {
                    if (checkedId != R.id.card_radio) {
                        return
                    }
                    newVehicleLayout!!.visibility = View.VISIBLE
                    oldVehicleLayout!!.visibility = View.GONE
                    newStateInput!!.setText("")
                    newDistrictInput!!.setText("")
                    newSeriesInput!!.setText("")
                    newNumberInput!!.setText("")
                    vehicleOwnerNameText!!.text = ""
                    vehicleContactText!!.text = ""
                    driverNameInput!!.setText("")
                    addressLineField!!.setText("")
                    capacityLabel!!.text = ""
                    ownerDetailsLayout!!.visibility = View.GONE
                    return
                }
                oldVehicleLayout!!.visibility = View.VISIBLE
                newVehicleLayout!!.visibility = View.GONE
                oldStateInput!!.setText("")
                oldNumberInput!!.setText("")
                vehicleOwnerNameText!!.text = ""
                vehicleContactText!!.text = ""
                driverNameInput!!.setText("")
                addressLineField!!.setText("")
                capacityLabel!!.text = ""
                ownerDetailsLayout!!.visibility = View.GONE
            }
        })
        lastIssueLabel!!.setOnClickListener { view -> openInvoiceList(this, view) }
        confirmButton!!.setOnClickListener { view -> submitEtp(this, view) }
        itemListView!!.setOnItemClickListener { parent, view, position, id ->
            showConfirmDialog(this, parent, view, position, id)
        }
        addButton!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The submit section follows the notes field: any text shows it, clearing hides
                // it, whatever the scan watcher set before.
                if (addButton!!.text.toString().length >= 1) {
                    containerN1!!.visibility = View.VISIBLE
                    return
                }
                containerN1!!.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })
        scanButton!!.setOnClickListener { view -> onVehicleSearchClicked(this, view) }
        // The owner row is read again with fixed column positions 1 to 9; reordering the query's
        // columns breaks this mapping.
        val ownerCursor = database!!.findOwnerByPlotId(plotId)
        val count = ownerCursor.count
        println(count)
        if (ownerCursor.count != 0) {
            ownerCursor.moveToFirst()
            plotOwnerName = ownerCursor.getString(1)
            sourceName = ownerCursor.getString(2)
            khasraNo = ownerCursor.getString(3)
            plotArea = ownerCursor.getString(4)
            ownerAddressText = ownerCursor.getString(5)
            ownerContactText = ownerCursor.getString(6)
            permitNumber = ownerCursor.getString(7)
            validFrom = ownerCursor.getString(8)
            validTo = ownerCursor.getString(9)
            ownerNameLabel!!.text = plotOwnerName
            sourceNameLabel!!.text = sourceName
            khasraNoLabel!!.text = khasraNo
            plotAreaLabel!!.text = plotArea
            // replace changes every occurrence of the text "null", e.g. "null, null" becomes "-,
            // -".
            ownerAddressLabel!!.text = ownerAddressText!!.replace("null", "-")
            ownerContactLabel!!.text = ownerContactText!!.replace("null", "-")
            permitLabel!!.text = permitNumber
            // Joins validFrom and validTo around a string resource, separated by spaces.
            validityLabel!!.text = validFrom + " " + getString(R.string.validity_to) + " " + validTo
        }
        ownerCursor.close()
        binding!!.vivileWtTxtL.setOnClickListener { view -> onNextClicked(this, view) }
        // registerForActivityResult has to be called before the activity reaches STARTED; moving
        // this registration into a click handler or a later callback throws IllegalStateException.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onRouteResult(result) }
        // The MapView needs the saved state passed to onCreate; the map is delivered later to
        // mapReady on the main thread.
        binding!!.veryTimeMapView.onCreate(savedInstanceState)
        binding!!.veryTimeMapView.getMapAsync { map -> mapReady(this, map) }
    }

    /**
     * MapView needs the host's lifecycle calls forwarded to it; binding must already be set, or
     * the !! throws here.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding!!.veryTimeMapView.onDestroy()
        volleyQueue?.stop()
        volleyQueue = null
    }

    /**
     * Forwarded so the map can release its caches when the system runs low on memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        binding!!.veryTimeMapView.onLowMemory()
    }

    /**
     * One listener serves every spinner, so the branch is chosen by comparing parent to each
     * stored spinner. Each branch clears the crusher choice, selected items and saved coordinates,
     * so nothing picked under an earlier selection survives a change further up.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, i: Int, id: Long) {
        if (parent == materialTypeSpinner) {
            materialType = materialNames.get(i)
            // materialId falls back to 0 when the type has no row, so a stale value from the
            // previous choice is not kept.
            val cursor = database!!.findMaterialByType(materialType)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                materialId = cursor.getInt(0)
            } else {
                materialId = 0
            }
            cursor.close()
        } else if (parent == locationDistrictSpinner) {
            // The district list feeds towns when ownRadio is checked and talukas when talukaRadio
            // is checked; with neither checked, a district change does nothing.
            if (ownRadio!!.isChecked) {
                crusherId = "0"
                crusherStocks.clear()
                crusherNames.clear()
                destinationView!!.text = "--Select--"
                detailText!!.setText("")
                towns.clear()
                binding!!.vivileWtTxtL.text = getString(R.string.elttp_crusher_unit)
                selectedItems.clear()
                items.clear()

                totalDistance = 0.0
                longitude2 = 0.0
                // Reset first so an unknown district name leaves districtId2 at 0 and the following
                // lookups use 0, not the previous district.
                districtId2 = 0
                districtName2 = districtNames.get(i)


                val cursor = database!!.findDistrictByName(districtName2)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    districtId2 = cursor.getInt(2)
                }
                cursor.close()

                val cursor2 = database!!.findTawnByDistrict(districtId2)
                if (cursor2.count != 0) {

                    // Added before sorting; "-" sorts ahead of letters and digits, so the
                    // placeholder normally stays at index 0.
                    towns.add("--Select--")
                    while (cursor2.moveToNext()) {
                        val alpha = cursor2.getString(1)
                        towns.add(alpha)
                    }

                    // Town names come back in cursor order; the case-insensitive sort makes, for
                    // example, "akola" and "Amravati" sort together.
                    Collections.sort(towns, String.CASE_INSENSITIVE_ORDER)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        towns
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down vieww
                    townSpinner!!.setAdapter(spinnerArrayAdapter)
                    townSpinner!!.setOnItemSelectedListener(this)
                } else {
                    // With no towns, the spinner still gets a one-entry "--Select--" list, so the
                    // earlier district's towns are not left showing.
                    towns.clear()
                    towns.add("--Select--")
                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        towns
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down vieww
                    townSpinner!!.setAdapter(spinnerArrayAdapter)


                }
                cursor2.close()
            } else if (talukaRadio!!.isChecked) {
                crusherId = "0"
                crusherStocks.clear()
                crusherNames.clear()
                destinationView!!.text = "--Select--"
                binding!!.vivileWtTxtL.text = getString(R.string.elttp_crusher_unit)
                selectedItems.clear()
                items.clear()
                totalDistance = 0.0
                longitude2 = 0.0
                detailText!!.setText("")
                // errorList holds taluka names here; unlike the town list it keeps cursor order.
                errorList.clear()
                districtId2 = 0
                districtName2 = districtNames.get(i)


                val cursor = database!!.findDistrictByName(districtName2)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    districtId2 = cursor.getInt(2)
                }
                cursor.close()

                val cursor2 = database!!.findTalukasByDistrict(districtId2)
                if (cursor2.count != 0) {

                    errorList.add("--Select--")
                    while (cursor2.moveToNext()) {
                        val alpha = cursor2.getString(1)
                        errorList.add(alpha)
                    }
                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        errorList
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down vieww
                    talukaSpinner!!.setAdapter(spinnerArrayAdapter)
                    talukaSpinner!!.setOnItemSelectedListener(this)
                } else {
                    errorList.clear()
                    errorList.add("--Select--")
                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        errorList
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down vieww
                    talukaSpinner!!.setAdapter(spinnerArrayAdapter)


                }
                cursor2.close()
            }

        } else if (parent == stateSpinner) {
            try {
                // districtList2 holds ModelEtpFor entries in the same order as the state spinner;
                // a wrong type or index lands in the catch, which sets modeType to "0".
                val selectedEtpType = districtList2[i]

                modeType = selectedEtpType.amount
                stateLabel = selectedEtpType.label
                // stateId is taken from balance and modeType from amount; the branches below
                // switch only on modeType.
                stateId = selectedEtpType.balance!!.toInt()

                crusherStocks.clear()
                crusherNames.clear()

                crusherId = "0"
                binding!!.vivileWtTxtL.text = getString(R.string.elttp_crusher_unit)
                selectedItems.clear()
                items.clear()
                totalDistance = 0.0
                longitude2 = 0.0

                // Show the sections that belong to the selected ETP type
                if (modeType == "1") {
                    locationLayout!!.visibility = View.VISIBLE
                    sourceLayout!!.visibility = View.GONE
                    areaLayout!!.visibility = View.VISIBLE
                    detailsLayout!!.visibility = View.VISIBLE
                    addImageLayout!!.visibility = View.VISIBLE
                    destinationLayout!!.visibility = View.GONE

                    crusherId = "0"

                } else if (modeType == "2") {
                    locationLayout!!.visibility = View.GONE
                    sourceLayout!!.visibility = View.VISIBLE
                    labelText!!.text = getString(R.string.crusher)
                    destinationView!!.text = "--Select--"
                    detailText!!.setText("")
                    areaLayout!!.visibility = View.VISIBLE
                    detailsLayout!!.visibility = View.VISIBLE
                    addImageLayout!!.visibility = View.VISIBLE
                    destinationLayout!!.visibility = View.GONE
                    address = ""
                    pin = ""



                } else if (modeType == "3") {
                    locationLayout!!.visibility = View.GONE
                    sourceLayout!!.visibility = View.GONE
                    labelText!!.text = getString(R.string.desti)
                    destinationView!!.text = "--Select--"
                    detailText!!.setText("")
                    areaLayout!!.visibility = View.GONE
                    detailsLayout!!.visibility = View.GONE
                    locationLayout!!.visibility = View.GONE
                    addImageLayout!!.visibility = View.GONE
                    destinationLayout!!.visibility = View.VISIBLE
                    chequePanel!!.visibility = View.GONE
                    address = ""
                    pin = ""
                    loadStockSpinner()

                } else if (modeType == "4") {
                    locationLayout!!.visibility = View.GONE
                    sourceLayout!!.visibility = View.VISIBLE
                    labelText!!.text = getString(R.string.mineTxt)
                    destinationView!!.text = "--Select--"
                    detailText!!.setText("")
                    areaLayout!!.visibility = View.VISIBLE
                    detailsLayout!!.visibility = View.VISIBLE
                    addImageLayout!!.visibility = View.VISIBLE
                    destinationLayout!!.visibility = View.GONE
                    address = ""
                    pin = ""


                } else {
                    locationLayout!!.visibility = View.VISIBLE
                    sourceLayout!!.visibility = View.GONE
                    address = ""
                    pin = ""

                }


            } catch (e: Exception) {
                e.printStackTrace()
                modeType = "0"
            }

        } else if (parent == talukaSpinner) {

            crusherId = "0"
            crusherStocks.clear()
            crusherNames.clear()
            destinationView!!.text = "--Select--"
            binding!!.vivileWtTxtL.text = getString(R.string.elttp_crusher_unit)
            binding!!.vivileWtTxtL.setEnabled(true)
            selectedItems.clear()
            items.clear()
            totalDistance = 0.0
            longitude2 = 0.0
            detailText!!.setText("")

            // The taluka id is read from column 3 of the matching row and stays 0 when the name,
            // including the "--Select--" placeholder, has no match in this district.
            talukaName = talukaSpinner!!.selectedItem.toString()
            talukaId = 0

            val cursor3 = database!!.findTalukaByNameAndDistrict(talukaName, districtId2)

            if (cursor3.count > 0) {
                cursor3.moveToFirst()
                talukaId = cursor3.getInt(3)
            }
            cursor3.close()

            // A taluka id of 0 skips every village lookup and leaves only the placeholder in the
            // village spinner.
            if (talukaId > 0) {


                villageNames.clear()
                villageNames.add("--Select--")
                val cursor5 = database!!.findVillagesByTaluka(talukaId)
                if (cursor5.count > 0) {

                    while (cursor5.moveToNext()) {
                        villageNames.add(cursor5.getString(1))

                    }
                    Collections.sort(villageNames, String.CASE_INSENSITIVE_ORDER)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@InterstateEtp,
                        android.R.layout.simple_spinner_item,
                        villageNames
                    )
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down view
                    searchableSpinner!!.adapter = spinnerArrayAdapter
                    searchableSpinner!!.setOnItemSelectedListener(this)

                } else {

                    // No villages stored locally: fetch them when online; otherwise ask to
                    // download the census data or cancel.
                    if (Util.isNetworkAvailable(context)) {
                        fetchVillages()
                    } else {
                        val builder = AlertDialog.Builder(this, R.style.errorDialogStyle)
                        builder.setMessage(resources.getString(R.string.vcd))

                        builder.setPositiveButton(resources.getString(R.string.downloadString)) { dialogInterface, i ->
                            openCensusDownload(this, dialogInterface, i)
                        }
                        builder.setNegativeButton(resources.getString(R.string.cancel)) { dialogInterface, i ->
                            dismissDialog(dialogInterface, i)
                        }
                        builder.show()

                    }
                }
                // cursor5 is closed on both the filled and the empty path.
                cursor5.close()


            } else {

                villageNames.clear()
                villageNames.add("--Select--")
                val spinnerArrayAdapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_spinner_item,
                    villageNames
                )
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) // The drop down view
                searchableSpinner!!.adapter = spinnerArrayAdapter
            }
        } else if (parent == townSpinner) {
            try {
                crusherStocks.clear()
                crusherNames.clear()
                destinationView!!.text = "--Select--"
                binding!!.vivileWtTxtL.text = getString(R.string.elttp_crusher_unit)
                binding!!.vivileWtTxtL.setEnabled(true)
                selectedItems.clear()
                items.clear()
                totalDistance = 0.0
                longitude2 = 0.0
                detailText!!.setText("")
                crusherId = "0"
                // selectedItem can be null when the adapter is empty; the fallback clears the town
                // so the lookup below finds nothing.
                try {
                    townName = townSpinner!!.selectedItem.toString()
                } catch (e: Exception) {
                    townName = ""
                    townId = 0
                }
                // A match also overwrites talukaId with column 3, so a later village lookup uses
                // the town's taluka.
                val cursor2 = database!!.findTawnByDistrictAndName(townName, districtId2)
                if (cursor2.count > 0) {
                    cursor2.moveToFirst()
                    townId = cursor2.getInt(0)
                    talukaId = cursor2.getInt(3)
                } else {
                    townName = ""
                    townId = 0
                }
                cursor2.close()
                // Repeats the reset done at the start of this branch.
                binding!!.vivileWtTxtL.text = getString(R.string.elttp_crusher_unit)
                selectedItems.clear()
                items.clear()
                totalDistance = 0.0
                longitude2 = 0.0
                if (townId > 0) {
                    // Census details are loaded only for ETP type "1", the only type whose
                    // location layout stays visible.
                    if (modeType == "1") {
                        fetchCensosDetails(townId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                townName = ""
                townId = 0
            }
        } else if (parent == searchableSpinner) {
            try {
                crusherStocks.clear()
                crusherNames.clear()
                destinationView!!.text = "--Select--"
                binding!!.vivileWtTxtL.text = getString(R.string.elttp_crusher_unit)
                binding!!.vivileWtTxtL.setEnabled(true)
                selectedItems.clear()
                items.clear()
                totalDistance = 0.0
                longitude2 = 0.0
                detailText!!.setText("")
                crusherId = "0"
                try {
                    villageName = searchableSpinner!!.selectedItem.toString()
                } catch (e: Exception) {
                    villageName = ""
                    villageId = 0
                }
                // The village is matched on name plus the current district and taluka ids, so one
                // name can resolve differently after either changes.
                val cursor2 = database!!.findVillageByLocationAndName(
                    villageName,
                    districtId2,
                    talukaId
                )
                if (cursor2.count > 0) {
                    cursor2.moveToFirst()
                    villageId = cursor2.getInt(0)
                } else {
                    villageName = ""
                    villageId = 0
                }
                cursor2.close()
                // A village id of 0 (placeholder, null selection or no match) skips the census
                // fetch.
                if (villageId > 0) {
                    if (modeType == "1") {
                        fetchCensosDetails(villageId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                villageName = ""
                villageId = 0
            }

        }
    }

    fun dismissSearchDialog() {
        supportFragmentManager.findFragmentByTag("SearchDialog")
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        this.googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
    }

    override fun onPause() {
        super.onPause()
        dismissSearchDialog()
        binding!!.veryTimeMapView.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val length = permissions.size
        for (index in 0 until length) {
            if (ContextCompat.checkSelfPermission(this, permissions[index]) == PackageManager.PERMISSION_GRANTED) {
                if (permissions[index] == "android.permission.ACCESS_COARSE_LOCATION") {
                    loadGpsLocation()
                }
            } else {
                Util.showLongToastText(this, "Permission denied, Please allow all permission..")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
        districtList.clear()
        fakeAppNames.clear()
        try {
            installedApps = ApkInfoExtractor(this).getUserLauncherPackages()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val sharedPreferences = getSharedPreferences("Data", MODE_PRIVATE)
        val string = sharedPreferences.getString("fakeApp", "")
        try {
            val jSONArray = JSONArray(string)
            for (i in 0 until jSONArray.length()) {
                fakeAppNames.add(jSONArray.getJSONObject(i)!!.getString("appName"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Collect the installed apps that appear in the stored fake app list
        try {
            if (fakeAppNames.size > 0) {
                for (index in installedApps.indices) {
                    if (fakeAppNames.contains(installedApps[index])) {
                        districtList.add(installedApps[index]!!)
                    }
                }
                val fakeDetector = fakeLocationDetector()
                if (!districtList.isEmpty()) {
                    try {
                        progressDialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    fakeDetector.showAppList(this, districtList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding!!.veryTimeMapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding!!.veryTimeMapView.onSaveInstanceState(outState)
    }

    inner class fakeLocationDetector {

        fun showAppList(activity: Activity?, list: List<String>) {
            this@InterstateEtp.activeDialog = Dialog(activity!!)
            this@InterstateEtp.activeDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this@InterstateEtp.activeDialog!!.setCancelable(false)
            this@InterstateEtp.activeDialog!!.setContentView(R.layout.fake_app_list)
            val rv = this@InterstateEtp.activeDialog!!.findViewById(R.id.rv_list_genric) as RecyclerView
            rv.layoutManager = GridLayoutManager(activity, 1)
            rv.adapter = AppsAdapter(activity, list)


            val ivPosBtnLayout = this@InterstateEtp.activeDialog!!.findViewById(R.id.ivPosBtn) as TextView
            ivPosBtnLayout.setOnClickListener {
                this@InterstateEtp.activityStack.clear()
                this@InterstateEtp.getFakeAppNames().clear()
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startMain)
                this@InterstateEtp.activeDialog!!.cancel()
            }

            this@InterstateEtp.activeDialog!!.show()
        }

    }

    fun getNewDistrictInput(): EditText? = this.newDistrictInput

    fun getStateId(): Int {
        return this.stateId
    }

    fun getOldNumberInput() = oldNumberInput

    fun getRemarksInput() = remarksInput

    fun getAreaInput() = areaInput

    fun getFakeAppNames() = this.fakeAppNames

    fun getSharedPrefs() = this.preferences

    fun setVillageId(id: Int) {
        villageId = id
    }

    fun getSelectedIndex(): Int = vehicleId

    fun setLocationType(locationType: Int) {
        this.locationType = locationType
    }

    fun setSelectedName(name: String?) {
        this.dialogMessage = name
    }

    fun disableForm() {
        binding!!.vivileWtTxtL.isEnabled = false
        iconView!!.isEnabled = false
        vehicleClassSpinner!!.isEnabled = false
        binding!!.vivileWtTxtL.isEnabled = false
        destinationView!!.isEnabled = false
        talukaSpinner!!.isEnabled = false
        stateSpinner!!.isEnabled = false
        townSpinner!!.isEnabled = false
        villageSpinner!!.isEnabled = false
        materialTypeSpinner!!.isEnabled = false
        searchableSpinner!!.isEnabled = false
        ownRadio!!.isEnabled = false
        talukaRadio!!.isEnabled = false
        engineInput!!.isEnabled = false
        btnLocate!!.isEnabled = false
        vehicleClassSpinner!!.isEnabled = false
        binding!!.vivileWtTxtL.isEnabled = false
        districtSpinner!!.isEnabled = false
        talukaSpinner!!.isEnabled = false
        searchButton!!.visibility = View.INVISIBLE
        districtSpinner!!.isEnabled = false
        radioGroup!!.isEnabled = false
        chassisRadio!!.isEnabled = false
        consumerRadio!!.isEnabled = false
        btnAddRoute!!.isEnabled = false
        areaInput!!.isEnabled = false
        newStateInput!!.isEnabled = false
        oldStateInput!!.isEnabled = false
        newSeriesInput!!.isEnabled = false
        newNumberInput!!.isEnabled = false
        newDistrictInput!!.isEnabled = false
        addVehicleButton!!.isEnabled = false
        oldNumberInput!!.isEnabled = false
        itemListView!!.isEnabled = false
        oldNumberInput!!.isEnabled = false
        remarksInput!!.isEnabled = false
        cityField!!.isEnabled = false
        addressLineField!!.isEnabled = false
        oldNumberInput!!.isEnabled = false
        engineSizeInput!!.isEnabled = false
        backButton!!.visibility = View.VISIBLE
        btnCancel!!.isEnabled = false
        submitButton!!.isEnabled = false
        if(networkMode=="Online"){
            onlineInfoLayout!!.visibility = View.VISIBLE
            actionLayout!!.visibility = View.VISIBLE
        }

    }

    fun getOtherRadio() = talukaRadio

    inner class adapter : BaseAdapter() {
        override fun getCount(): Int {
            System.out.println(activityStack.size)
            return activityStack.size
        }

        override fun getItem(position: Int): Any {
            return 0
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View? {

            var convertView = view

            if (convertView == null) {
                val mInflater = layoutInflater
                convertView = mInflater.inflate(R.layout.list, null)
            }


            val tv = convertView?.findViewById<View>(R.id.tvText) as TextView


            tv.text = "" + activityStack[position]
            tv.setTypeface(null, Typeface.BOLD);


            return convertView
        }

    }

    fun getNewStateInput() = newStateInput

    fun getOldStateInput() = oldStateInput

    fun getStatusText() = statusText

    fun getNewSeriesInput() = newSeriesInput

    fun getPlotId() = this.plotId

    fun getResultsList(): ListView? = this.itemListView

    fun getNewNumberInput(): EditText? = this.newNumberInput

    fun getOwnRadio() = ownRadio

    fun showMessageDialog(msg: String?) {
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.MyDialogTheme)
        alertDialogBuilder.setMessage(msg)
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.ok)) { dialog, id -> }
        alertDialogBuilder.show()
    }

    fun fetchVillages() {
        try {

            progressDialog.show()
            val url = villageUrl

            var str: String?
            var strTwo: String?

            if (locationType == 0) {
                val cursor =
                    database!!.findLatestVillageUpdateByTaluka(districtId2, talukaId)

                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    str = cursor.getString(0)
                } else {
                    str = ""
                }
                cursor.close()

                if (str != null) {
                    strTwo = ""
                } else {
                    strTwo = ""
                    str = ""
                }
            } else {
                val cursor =
                    database!!.findLatestTawnUpdateByTaluka(districtId2, talukaId)

                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    strTwo = cursor.getString(0)
                } else {
                    strTwo = ""
                }
                cursor.close()

                if (strTwo != null) {
                    str = ""
                } else {
                    strTwo = ""
                    str = ""
                }
            }

            val param: MutableMap<String, String?> = HashMap()
            param.put("DistrictId", "" + districtId2)
            param.put("TalukaId", "" + talukaId)
            param.put("IsTown", "" + locationType)
            param.put("UserId", userId)
            param.put("VillageUpdatedDate", str)
            param.put("TownUpdatedDate", strTwo)
            param.put("PlotId", plotId)
            param.put("ReceiverPlotUpdatedDate", "")
            Log.e("params is", "" + param)
            val villageRequest = object : StringRequest(
                Request.Method.POST,
                url,
                com.android.volley.Response.Listener {
                    Log.e("response is", "" + it)
                    handleVillageResponse(this@InterstateEtp, it)
                },
                com.android.volley.Response.ErrorListener {
                    progressDialog.dismiss()
                    it.printStackTrace()
                }
            ) {
                override fun getParams(): MutableMap<String, String?> = param
            }
            villageRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            HttpsTrustManager.initialize()


            var requestQueue: RequestQueue = sharedRequestQueue()
            requestQueue.add(villageRequest)
        }
        catch (e : Exception) {
            e.printStackTrace()
        }
    }

    fun parsePolyline(polylineString: String) {
        val polylinePoints = mutableListOf<LatLng>()
        polylinePoints.clear()

        // Split the polyline data into points

        val polylineSplitList = polylineString.split(",")

        for (point in polylineSplitList) {

            // Each point is "longitude latitude" separated by whitespace
            val coordinates = point.trim().split("\\s+".toRegex())
            if (coordinates.size >= 2) {
                // Parsing latitude and longitude
                val longitude = coordinates[0].toDoubleOrNull()
                val latitude = coordinates[1].toDoubleOrNull()

                if (latitude != null && longitude != null) {
                    polylinePoints.add(LatLng(latitude, longitude))
                }
            }
       }

        drawRoute(polylinePoints)

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    fun getMapLayout() = bottomLayout3

    /**
     * These helpers take the activity as an explicit argument and reach its private fields through
     * it, so every call must pass the live instance.
     */
    companion object {
        private fun reloadData(etp: InterstateEtp) {
            etp.applyStatusBarStyle()
        }

        private fun closeScreen(etp: InterstateEtp, view: View?) {
            etp.finish()
        }

        /**
         * The storage and location requests ask for the same etp.permissions array. They differ
         * only in which request code is passed to launchPhotoSlotCamera.
         */
        private fun requestStoragePermission(etp: InterstateEtp, view: View?) {
            PermissionX.init(etp)
                .permissions(*etp.permissions)
                .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                    explainStoragePermission(
                        scope,
                        deniedList
                    )
                }
                .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                    onStoragePermissionResult(
                        etp, allGranted, grantedList, deniedList
                    )
                }
        }

        private fun explainStoragePermission(scope: ExplainScope, deniedList: List<String>) {
            scope.showRequestReasonDialog(
                deniedList,
                "Core fundamental are based on these permissions",
                "OK",
                "Cancel"
            )
        }

        private fun onStoragePermissionResult(
            etp: InterstateEtp,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // The storage path captures the first photo and the location path the second one.
            if (allGranted) {
                try {
                    etp.launchPhotoSlotCamera(etp.firstPhotoRequestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // On partial denial only a toast lists what was refused. The camera is not
                // launched.
                Util.showShortToastColored(etp, "These permissions are denied: $deniedList")
            }
        }

        private fun requestLocationPermission(etp: InterstateEtp, view: View?) {
            PermissionX.init(etp)
                .permissions(*etp.permissions)
                .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                    explainLocationPermission(
                        scope,
                        deniedList
                    )
                }
                .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                    onLocationPermissionResult(
                        etp, allGranted, grantedList, deniedList
                    )
                }
        }

        private fun explainLocationPermission(scope: ExplainScope, deniedList: List<String>) {
            scope.showRequestReasonDialog(
                deniedList,
                "Core fundamental are based on these permissions",
                "OK",
                "Cancel"
            )
        }

        private fun onLocationPermissionResult(
            etp: InterstateEtp,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            if (allGranted) {
                try {
                    etp.launchPhotoSlotCamera(etp.secondPhotoRequestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Util.showShortToastColored(etp, "These permissions are denied: $deniedList")
            }
        }

        private fun navigateToDashboard(
            etp: InterstateEtp,
            dialog1: DialogInterface,
            which1: Int
        ) {
            // The dialog is dismissed before leaving, so it does not outlive the finished
            // activity.
            dialog1.dismiss()
            val extras = etp.intent.extras
            // This requires the launching intent to carry extras; without them the !! throws here.
            // PlotID is forwarded unchanged to Dashboard.
            etp.plotId = extras!!.getString("PlotID")
            val bundle = Bundle()
            val intent = Intent(etp, Dashboard::class.java)
            bundle.putString("PlotID", etp.plotId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The activity stack is cleared before the new activity starts, alongside CLEAR_TOP,
            // so the Dashboard is not layered over stale entries.
            etp.activityStack.clear()
            intent.putExtras(bundle)
            etp.startActivity(intent)
            etp.overridePendingTransition(
                R.anim.activity_in_left_to_right,
                R.anim.activity_out_left_to_right
            )
            // finish() comes after the transition override so the left-to-right animation applies
            // to this exit.
            etp.finish()
        }

        private fun dismissDialog(di: DialogInterface?, i: Int) {
            di?.dismiss()
        }

        /**
         * Runs only when the taluka radio becomes checked; unchecking does nothing. It resets the
         * town id, location type, distance and item lists, so an earlier town-based choice does
         * not carry into the taluka flow.
         */
        private fun onTalukaRadioChanged(etp: InterstateEtp, button: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                etp.townId = 0
                etp.talukaLayout!!.visibility= View.VISIBLE
                etp.bottomLayout!!.visibility = View.GONE
                etp.villageLayout!!.visibility = View.VISIBLE
                etp.chequePanel!!.visibility = View.VISIBLE
                etp.townLayout!!.visibility = View.GONE
                etp.locationType = 0
                etp.errorList.clear()
                etp.binding!!.vivileWtTxtL.text = etp.getString(R.string.distance_talukawise)
                etp.selectedItems.clear()
                etp.items.clear()
                etp.totalDistance = 0.0
                etp.longitude2 = 0.0
                val findTalukasByDistrictData: Cursor = etp.database!!.findTalukasByDistrict(etp.districtId2)
                if (findTalukasByDistrictData.count != 0) {
                    etp.errorList.add("--Select--")
                    while (findTalukasByDistrictData.moveToNext()) {
                        etp.errorList.add(findTalukasByDistrictData.getString(1))
                    }
                    val taskTypeSpinnerAdapter = ArrayAdapter(
                        etp,
                        android.R.layout.simple_spinner_item, etp.errorList
                    )
                    taskTypeSpinnerAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    etp.talukaSpinner!!.adapter = taskTypeSpinnerAdapter
                    etp.talukaSpinner!!.onItemSelectedListener = etp
                    // Preselects the taluka matching talukaId by name. This works only if column 1
                    // of this cursor matches an entry in errorList exactly.
                    val talukaByGeneratedIdData: Cursor =
                        etp.database!!.findTalukaByGeneratedId(etp.talukaId)
                    if (talukaByGeneratedIdData.count != 0) {
                        talukaByGeneratedIdData.moveToFirst()
                        val talukaName: String =
                            talukaByGeneratedIdData.getString(1)
                        etp.talukaSpinner!!.setSelection(etp.errorList.indexOf(talukaName))
                    }
                    // Villages are looked up with the current talukaId, not with whatever the
                    // spinner shows. They are loaded only when the district has at least one
                    // taluka.
                    val findVillagesByDistrictAndTalukaData: Cursor = etp.database!!.findVillagesByDistrictAndTaluka(
                        etp.districtId2,
                        etp.talukaId
                    )
                    if (findVillagesByDistrictAndTalukaData.count != 0) {
                        etp.villageNames.clear()
                        etp.villageNames.add("--Select--")
                        while (findVillagesByDistrictAndTalukaData.moveToNext()) {
                            etp.villageNames.add(
                                findVillagesByDistrictAndTalukaData.getString(1)
                            )
                        }
                        // As with towns, "--Select--" stays first after sorting because '-' orders
                        // before letters and digits.
                        etp.villageNames
                            .sortWith(java.lang.String.CASE_INSENSITIVE_ORDER)
                        val taskTypeSpinnerAdapter2 = ArrayAdapter(
                            etp,
                            android.R.layout.simple_spinner_item, etp.villageNames
                        )
                        taskTypeSpinnerAdapter2
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        etp.searchableSpinner!!.adapter = taskTypeSpinnerAdapter2
                        etp.searchableSpinner!!.onItemSelectedListener = etp
                        etp.searchableSpinner!!.setSelection(0) // Selecting '--Select--' by default
                    } else {
                        etp.villageNames.clear()
                        etp.villageNames.add("--Select--")
                        val taskTypeSpinnerAdapter2 = ArrayAdapter(
                            etp,
                            android.R.layout.simple_spinner_item, etp.villageNames
                        )
                        taskTypeSpinnerAdapter2
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        etp.searchableSpinner!!.adapter = taskTypeSpinnerAdapter2
                    }
                    // The state spinner is enabled on both branches, whether or not talukas exist.
                    etp.stateSpinner!!.isEnabled = true
                    findVillagesByDistrictAndTalukaData.close()
                } else {
                    etp.errorList.clear()
                    etp.errorList.add("--Select--")
                    val taskTypeSpinnerAdapter = ArrayAdapter(
                        etp,
                        android.R.layout.simple_spinner_item, etp.errorList
                    )
                    taskTypeSpinnerAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    etp.talukaSpinner!!.adapter = taskTypeSpinnerAdapter
                    etp.villageNames.clear()
                    etp.villageNames.add("--Select--")
                    val taskTypeSpinnerAdapter2 = ArrayAdapter(
                        etp,
                        android.R.layout.simple_spinner_item, etp.villageNames
                    )
                    taskTypeSpinnerAdapter2
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    etp.searchableSpinner!!.adapter = taskTypeSpinnerAdapter2
                    etp.stateSpinner!!.isEnabled = true
                }
                findTalukasByDistrictData.close()
            }
        }

        private fun openInvoiceList(etp: InterstateEtp, view: View?) {
            val intent5 = Intent(etp.applicationContext, ShowInvoiceList::class.java)
            intent5.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent5.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The incoming extras bundle is reused, so every other extra this activity received is
            // forwarded to ShowInvoiceList together with the keys set below. It throws if the
            // intent has no extras.
            val bundle5 = etp.intent.extras
            etp.plotId = (bundle5!!.getString("PlotID"))
            bundle5.putString("PlotID", etp.plotId)
            // ShowInvoiceList receives the origin marker, the FLAG value and the network mode
            // together with PlotID.
            bundle5.putString("from", "from Invoice")
            bundle5.putString("FLAG", etp.flagValue)
            bundle5.putString("Status", etp.networkMode)
            intent5.putExtras(bundle5)
            etp.startActivity(intent5)
            etp.overridePendingTransition(
                R.anim.activity_in_left_to_right,
                R.anim.activity_out_left_to_right
            )
        }

        /**
         * Neither radio checked means nothing is sent and no toast is shown.
         */
        private fun onSubmitClicked(etp: InterstateEtp, view: View) {
            if (etp.chassisRadio!!.isChecked) {
                etp.newState = etp.newStateInput!!.text.toString()
                etp.newDistrict = etp.newDistrictInput!!.text.toString()
                etp.newSeries = etp.newSeriesInput!!.text.toString()
                etp.newNumber = etp.newNumberInput!!.text.toString()

                // All four new-format parts must be non-empty; text is not trimmed, so spaces
                // alone pass.
                if (etp.newState != "" && etp.newDistrict != "" && etp.newSeries != "" && etp.newNumber != "") {
                    val bundle = Bundle()
                    bundle.putString("FLAG", "edit_vehicle")
                    bundle.putString("Status", etp.networkMode)
                    bundle.putString("PlotID", etp.plotId)
                    // In this branch chassisRadio is checked, so the bundle always carries FORMAT
                    // "new" with STATE, DISTRICT, SERIES and NUMBER.
                    if (etp.chassisRadio!!.isChecked) {
                        bundle.putString("FORMAT", "new")
                        bundle.putString("STATE", etp.newStateInput!!.text.toString())
                        bundle.putString("DISTRICT", etp.newDistrictInput!!.text.toString())
                        bundle.putString("SERIES", etp.newSeriesInput!!.text.toString())
                        bundle.putString("NUMBER", etp.newNumberInput!!.text.toString())
                    } else if (etp.consumerRadio!!.isChecked) {
                        bundle.putString("FORMAT", "old")
                        bundle.putString("STATE", etp.oldStateInput!!.text.toString())
                        bundle.putString("NUMBER", etp.oldNumberInput!!.text.toString())
                    }
                    val intent = Intent(etp.applicationContext, VehicleRegisterActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtras(bundle)
                    etp.startActivity(intent)
                } else {
                    Util.showLongToastResId(etp.applicationContext, R.string.invalid_data)
                }
            } else if (etp.consumerRadio!!.isChecked) {
                etp.oldState = etp.oldStateInput!!.text.toString()
                etp.oldNumber = etp.oldNumberInput!!.text.toString()
                // The old format needs only the state and number fields, and the bundle then
                // carries FORMAT "old" without DISTRICT or SERIES.
                if (etp.oldState != "" && etp.oldNumber != "") {
                    val bundle = Bundle()
                    bundle.putString("FLAG", "edit_vehicle")
                    bundle.putString("Status", etp.networkMode)
                    bundle.putString("PlotID", etp.plotId)
                    if (etp.chassisRadio!!.isChecked) {
                        bundle.putString("FORMAT", "new")
                        bundle.putString("STATE", etp.newStateInput!!.text.toString())
                        bundle.putString("DISTRICT", etp.newDistrictInput!!.text.toString())
                        bundle.putString("SERIES", etp.newSeriesInput!!.text.toString())
                        bundle.putString("NUMBER", etp.newNumberInput!!.text.toString())
                    } else if (etp.consumerRadio!!.isChecked) {
                        bundle.putString("FORMAT", "old")
                        bundle.putString("STATE", etp.oldStateInput!!.text.toString())
                        bundle.putString("NUMBER", etp.oldNumberInput!!.text.toString())
                    }
                    val intent = Intent(etp.applicationContext, VehicleRegisterActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtras(bundle)
                    etp.startActivity(intent)
                } else {
                    Util.showLongToastResId(etp.applicationContext, R.string.invalid_data)
                }
            }
        }

        private fun onCrusherSearchClicked(etp: InterstateEtp, view: View) {
            // Ignore taps that follow the previous one within a second
            val now = SystemClock.elapsedRealtime()
            if (now - etp.lastClickTime < 1000) return
            // The time is stored before any work, so a tap whose fetch fails is still blocked for
            // the next second.
            etp.lastClickTime = now

            try {
                // A non-empty cached name list opens the dialog straight away, with no online
                // check or network call.
                if (etp.crusherNames!!.size > 0) {
                    etp.showSearchDialog()
                } else {
                    val context = etp.applicationContext
                    if (!ApplicationConstants.isOnline(context)) {
                        ApplicationConstants.requestPermission(etp)
                    } else {
                        // A fetch needs an id for whichever mode radio is checked; with an id of
                        // 0, or neither radio checked, the tap does nothing.
                        if (etp.talukaRadio!!.isChecked && etp.villageId != 0) {
                            etp.fetchCrusherStock()
                        } else if (etp.ownRadio!!.isChecked && etp.townId != 0) {
                            etp.fetchCrusherStock()
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                val context = etp.applicationContext
                if (ApplicationConstants.isOnline(context)) {
                    etp.fetchCrusherStock()
                } else {
                    ApplicationConstants.requestPermission(etp)
                }
            }
        }

        // Static entry point that forwards to the given activity's uploadPhoto with the same
        // arguments.
        @JvmStatic
        fun updateImageUpload(activity: InterstateEtp, imageIndex: Int, imageUpload: ModelImageUpload, position: Int) {
            activity.uploadPhoto(imageIndex, imageUpload, position)
        }

        // Asks before deleting. "Yes" passes only the position i on to removeStop, and "No" hands
        // the dialog to ignoreDialog.
        private fun showConfirmDialog(etp: InterstateEtp, adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
            val builder = AlertDialog.Builder(etp, R.style.AlertDialogTheme)
            builder.setTitle(etp.resources.getString(R.string.confirm_delete))
            builder.setMessage(etp.resources.getString(R.string.delete_vehicle))
            builder.setPositiveButton(etp.resources.getString(R.string.yes)) { dialog, which -> removeStop(etp, i, dialog, which) }
            builder.setNegativeButton(etp.resources.getString(R.string.no)) { dialog, which -> ignoreDialog(dialog, which) }
            builder.show()
        }

        // Looks the entered vehicle number up in the local database and fills the form;
        // when it is not found locally, it is fetched from the server instead.
        private fun onVehicleSearchClicked(
            activity: InterstateEtp,
            it: View
        ) {
            // Previous results are cleared before searching, so a failed lookup never leaves
            // another vehicle's details on screen.
            activity.hideKeyboard()
            activity.vehicleOwnerNameText!!.text = ""
            activity.vehicleContactText!!.text = ""
            activity.driverNameInput!!.setText("")
            activity.addressLineField!!.setText("")
            activity.capacityLabel!!.text = ""

            // Two input modes exist. The consumer option searches by the old-format number from
            // two fields, and the chassis option searches by the new-format number from four
            // fields. With neither checked, nothing happens after the display is cleared.
            if (activity.consumerRadio!!.isChecked) {
                // New-format parts are cleared, so only the values of the mode just used remain
                // set on the activity.
                activity.newState = ""
                activity.newDistrict = ""
                activity.newSeries = ""
                activity.newNumber = ""
                activity.oldState = activity.oldStateInput!!.text.toString()
                activity.oldNumber = activity.oldNumberInput!!.text.toString()
                // The two old-format parts are joined without a separator: "ABC" + "1234" gives
                // "ABC1234".
                activity.fullNumber = activity.oldState + activity.oldNumber
                // The old format needs a prefix of exactly 3 characters and a number of at least
                // 3. For example, "ABC" with "12" is rejected with a toast and nothing is looked
                // up.
                if (activity.oldState!!.length == 3 && activity.oldNumber!!.length >= 3) {
                    val vehicleDB: Cursor =
                        activity.database!!.findVehicleByOldRegistration(activity.oldState, activity.oldNumber)
                    // Columns are read by position (7, 8, 9, 11, 13, 14, 15), so reordering the
                    // columns in the query result would silently fill the wrong fields. Only the
                    // first matching row is used.
                    if (vehicleDB.count != 0) {
                        vehicleDB.moveToFirst()
                        activity.ownerName = vehicleDB.getString(7)
                        activity.vehicleId = vehicleDB.getInt(11)
                        activity.driverName = vehicleDB.getString(13)
                        activity.driverMobile = vehicleDB.getString(14)
                        activity.ownerMobile = vehicleDB.getString(15)
                        activity.lastMessage = vehicleDB.getString(8)
                        activity.vehicleType = vehicleDB.getString(9)
                        // The master row is matched on the value read from column 9. When no
                        // master row matches, vehicleId2, districtId and allowedWeight are not
                        // reset, so they keep whatever values they held before this search.
                        val vehicleMasterDB: Cursor =
                            activity.database!!.findVehicleMasterByType(activity.vehicleType)
                        if (vehicleMasterDB.count != 0) {
                            vehicleMasterDB.moveToFirst()
                            activity.vehicleId2 = vehicleMasterDB.getInt(0)
                            activity.districtId = vehicleMasterDB.getInt(2)
                            activity.allowedWeight = vehicleMasterDB.getInt(3)
                        }
                        vehicleMasterDB.close()
                        activity.vehicleOwnerNameText!!.text = activity.ownerName
                        activity.vehicleContactText!!.text = activity.driverName
                        activity.driverNameInput!!.setText(activity.driverMobile)
                        activity.addressLineField!!.setText(activity.ownerMobile)
                        activity.capacityLabel!!.text = activity.lastMessage
                        // The last-quantity text is built here but the label is hidden right
                        // after, so it is not shown at this point.
                        activity.labelTextR!!.text =
                            (activity.resources.getString(R.string.nca_rtn_last) + " "
                                    + activity.lastMessage + " " + activity.resources.getString(R.string.metric_tonne))
                        activity.labelTextR!!.visibility = View.GONE
                        activity.backButton!!.visibility = View.GONE
                        vehicleDB.close()
                        // Everything is enabled first and then selectively disabled below, so a
                        // vehicle found with a non-zero id leaves the whole form editable.
                        activity.btnAddRoute!!.isEnabled = true
                        activity.binding!!.vihileWtRdoLy.isEnabled = true
                        activity.binding!!.vihileWtRdoLy65.isEnabled = true
                        activity.areaInput!!.isEnabled = true
                        activity.distanceField!!.isEnabled = true
                        activity.remarksInput!!.isEnabled = true
                        activity.cityField!!.isEnabled = true
                        activity.challanInput!!.isEnabled = true
                        activity.ownRadio!!.isEnabled = true
                        activity.talukaRadio!!.isEnabled = true
                        activity.locationDistrictSpinner!!.isEnabled = true
                        activity.btnLocate!!.isEnabled = true

                        activity.stateSpinner!!.isEnabled = true
                        activity.binding!!.vihileWtRdoLy654.isEnabled = true

                        activity.materialTypeSpinner!!.isEnabled = true
                        activity.villageSpinner!!.isEnabled = true
                        activity.addButton!!.isEnabled = true
                        activity.talukaSpinner!!.isEnabled = true
                        activity.townSpinner!!.isEnabled = true

                        activity.searchableSpinner!!.isEnabled = true
                        activity.submitButton!!.isEnabled = true
                        activity.addVehicleButton!!.visibility = View.VISIBLE
                        // A local row whose id column reads 0 is treated as incomplete. The
                        // trip-entry controls enabled just above are switched off again and the
                        // vehicle is requested from the server. This block must stay after the
                        // enabling block, or the enabling would undo it.
                        if (activity.vehicleId == 0) {
                            activity.btnAddRoute!!.isEnabled = false
                            activity.areaInput!!.isEnabled = false
                            activity.distanceField!!.isEnabled = false
                            activity.remarksInput!!.isEnabled = false
                            activity.cityField!!.isEnabled = false
                            activity.challanInput!!.isEnabled = false
                            activity.submitButton!!.isEnabled = false
                            activity.ownRadio!!.isEnabled = false

                            activity.btnLocate!!.isEnabled = false
                            activity.stateSpinner!!.isEnabled = false
                            activity.binding!!.vihileWtRdoLy654.isEnabled = false

                            activity.materialTypeSpinner!!.isEnabled = false
                            activity.villageSpinner!!.isEnabled = false
                            activity.addButton!!.isEnabled = false
                            activity.talukaRadio!!.isEnabled = false
                            activity.locationDistrictSpinner!!.isEnabled = false
                            activity.talukaSpinner!!.isEnabled = false
                            activity.townSpinner!!.isEnabled = false

                            // Offline, the controls stay disabled and only a toast is shown.
                            if (Util.isNetworkAvailable(activity.context)) {
                                activity.getVehicle()
                            } else {
                                Util.showLongToastText(
                                    activity.applicationContext,
                                    activity.resources.getString(R.string.please_turn_on_your_network)
                                )
                            }
                        }
                    } else {
                        // With no local match, the vehicle is fetched from the server. Offline,
                        // only a toast is shown and the form stays as it was.
                        if (Util.isNetworkAvailable(activity.context)) {
                            activity.getVehicle()
                        } else {
                            Util.showLongToastText(
                                activity.applicationContext,
                                activity.resources.getString(R.string.please_turn_on_your_network)
                            )
                        }
                    }
                } else {
                    Util.showLongToastText(
                        activity.applicationContext,
                        activity.resources.getString(R.string.please_enter_valid_vehicle_number)
                    )
                }
            } else if (activity.chassisRadio!!.isChecked) {
                // Old-format parts are cleared, so only the values of the mode just used remain
                // set on the activity.
                activity.oldNumber = ""
                activity.oldState = ""
                activity.newState = activity.newStateInput!!.text.toString()
                activity.newDistrict = activity.newDistrictInput!!.text.toString()
                activity.newSeries = activity.newSeriesInput!!.text.toString()
                activity.newNumber = activity.newNumberInput!!.text.toString()
                // Concatenated without separators, e.g. "AA" + "01" + "BB" + "0001" gives
                // "AA01BB0001".
                activity.fullNumber = (activity.newState + activity.newDistrict
                        + activity.newSeries + activity.newNumber)
                // State, district and number are required. The series may be empty, for example
                // "AA" + "01" + "" + "0001".
                if (activity.newState != "" && activity.newDistrict != "" && activity.newNumber != "") {
                    val vehicleDB: Cursor = activity.database!!.findVehicleByRegistration(
                        activity.newState, activity.newDistrict, activity.newSeries, activity.newNumber
                    )

                    if (vehicleDB.count != 0) {
                        vehicleDB.moveToFirst()
                        activity.ownerName = vehicleDB.getString(7)
                        activity.vehicleId = vehicleDB.getInt(11)
                        println(activity.vehicleId)
                        activity.driverName = vehicleDB.getString(13)
                        activity.driverMobile = vehicleDB.getString(14)
                        activity.ownerMobile = vehicleDB.getString(15)
                        activity.lastMessage = vehicleDB.getString(8)
                        activity.vehicleType = vehicleDB.getString(9)
                        val vehicleMasterDB: Cursor =
                            activity.database!!.findVehicleMasterByType(activity.vehicleType)
                        if (vehicleMasterDB.count != 0) {
                            vehicleMasterDB.moveToFirst()
                            activity.vehicleId2 = vehicleMasterDB.getInt(0)
                            activity.districtId = vehicleMasterDB.getInt(2)
                            activity.allowedWeight = vehicleMasterDB.getInt(3)
                        }
                        vehicleMasterDB.close()
                        activity.vehicleOwnerNameText!!.text = activity.ownerName
                        activity.vehicleContactText!!.text = activity.driverName
                        activity.driverNameInput!!.setText(activity.driverMobile)
                        activity.addressLineField!!.setText(activity.ownerMobile)
                        activity.capacityLabel!!.text = activity.lastMessage
                        activity.labelTextR!!.visibility = View.GONE
                        activity.backButton!!.visibility = View.GONE
                        activity.btnAddRoute!!.isEnabled = true
                        activity.binding!!.vihileWtRdoLy.isEnabled = true
                        activity.binding!!.vihileWtRdoLy65.isEnabled = true
                        activity.areaInput!!.isEnabled = true
                        activity.distanceField!!.isEnabled = true
                        activity.remarksInput!!.isEnabled = true
                        activity.cityField!!.isEnabled = true
                        activity.challanInput!!.isEnabled = true
                        activity.ownRadio!!.isEnabled = true
                        activity.talukaRadio!!.isEnabled = true
                        activity.locationDistrictSpinner!!.isEnabled = true
                        activity.btnLocate!!.isEnabled = true

                        activity.stateSpinner!!.isEnabled = true
                        activity.binding!!.vihileWtRdoLy654.isEnabled = true

                        activity.materialTypeSpinner!!.isEnabled = true
                        activity.villageSpinner!!.isEnabled = true
                        activity.addButton!!.isEnabled = true
                        activity.talukaSpinner!!.isEnabled = true
                        activity.townSpinner!!.isEnabled = true

                        activity.searchableSpinner!!.isEnabled = true
                        activity.submitButton!!.isEnabled = true
                        activity.addVehicleButton!!.visibility = View.VISIBLE
                        // Unlike the old-format branch, this only disables the trip-entry inputs
                        // and submit. The location spinners, radios and locate button stay enabled
                        // while the server lookup runs.
                        if (activity.vehicleId == 0) {
                            activity.btnAddRoute!!.isEnabled = false
                            activity.areaInput!!.isEnabled = false
                            activity.distanceField!!.isEnabled = false
                            activity.remarksInput!!.isEnabled = false
                            activity.cityField!!.isEnabled = false
                            activity.challanInput!!.isEnabled = false
                            activity.submitButton!!.isEnabled = false
                            if (Util.isNetworkAvailable(activity.context)) {
                                activity.getVehicle()
                            } else {
                                Util.showLongToastText(
                                    activity.applicationContext,
                                    activity.resources.getString(R.string.please_turn_on_your_network)
                                )
                            }
                        }
                    } else {
                        activity.oldState = ""
                        activity.oldNumber = ""
                        if (Util.isNetworkAvailable(activity.context)) {
                            activity.getVehicle()
                        } else {
                            Util.showLongToastText(
                                activity.applicationContext,
                                activity.resources.getString(R.string.please_turn_on_your_network)
                            )
                        }
                    }
                    // In this mode, the registration cursor is closed after both the found and
                    // not-found outcomes.
                    vehicleDB.close()
                } else {
                    Util.showLongToastResId(activity.applicationContext, R.string.please_enter_valid_vehicle_number)
                }
            }
        }

        /**
         * Has the shape of a dialog click handler; the dialog and which arguments are not used.
         * position must be a valid index into activityStack, or removeAt throws
         * IndexOutOfBoundsException.
         */
        private fun removeStop(inter: InterstateEtp, position: Int, dialog: DialogInterface, which: Int) {
            inter.activityStack.removeAt(position)
            inter.itemListView!!.adapter = inter.adapter()
            Util.showLongToastPadded(inter.applicationContext, inter.resources.getString(R.string.permissionNeeded))
            // When the last stop is removed, the title is cleared and the map card hidden.
            if (inter.activityStack.size == 0) {
                (inter.findViewById<View>(R.id.title) as TextView).text = ""
                inter.cardMap!!.visibility = View.GONE
            }
        }

        private fun ignoreDialog(dialog: DialogInterface, which: Int) {

        }

        private fun submitEtp(etp: InterstateEtp, view: View) {
            // Location permission is needed before the form can be submitted.
            if (ContextCompat.checkSelfPermission(etp, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                etp.requestPermission("android.permission.ACCESS_COARSE_LOCATION", etp.permissionRequestCode)
            } else {
                etp.gpsTracker = GPSTracker(etp)
                if (etp.gpsTracker!!.canGetLocation) {
                    etp.latitude = Util.lastLatitude
                    etp.longitude = Util.lastLongitude
                    if (etp.latitude <= 0.0) {
                        etp.latitude = etp.gpsTracker!!.refreshLatitude()!!
                        etp.longitude = etp.gpsTracker!!.refreshLongitude()!!

                        if (etp.latitude <= 0.0) {
                            etp.loadGpsLocation()
                        }
                    }
                    etp.villageName = ""
                    etp.townName = ""
                    etp.talukaName = ""
                    etp.locationDistrictName = try {
                        etp.locationDistrictSpinner!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.townName = try {
                        etp.townSpinner!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.talukaName = try {
                        etp.talukaSpinner!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.villageName = try {
                        etp.searchableSpinner!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.searchText = try {
                        etp.districtSpinner!!.selectedItem.toString()
                    } catch (ex: Exception) {
                        ""
                    }
                    etp.challanNumber = etp.addButton!!.text.toString().trim { it <= ' ' }
                    etp.driverName = etp.driverNameInput!!.text.toString().trim { it <= ' ' }
                    etp.driverMobile = etp.addressLineField!!.text.toString().trim { it <= ' ' }
                    etp.cityName = etp.cityField!!.text.toString().trim { it <= ' ' }
                    etp.primaryCode = etp.challanInput!!.text.toString().trim { it <= ' ' }
                    etp.destinationAddress = etp.remarksInput!!.text.toString().trim { it <= ' ' }
                    val isValidMobile = etp.isValidMobileNumber(etp.destinationAddress)
                    if (etp.latitude <= 0.0) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(R.string.location_not_found_wait)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.networkMode == "Online" && etp.driverName == "") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(R.string.enter_vehicle_number_warning)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.driverMobile == "" || etp.driverMobile!!.length < 10) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(R.string.enter_valid_driver_mobile_warning)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.materialId == 0) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(R.string.select_mineral_warning)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.modeType == "0" || etp.modeType == "") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(R.string.select_etp_mode_warning)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.locationDistrictName == "--Select--") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(R.string.select_state_district_warning)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.ownRadio!!.isChecked && etp.townName == "--Select--") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(R.string.select_town_warning)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.talukaRadio!!.isChecked && etp.talukaName == "--Select--") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(R.string.select_taluka_warning_etp)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.talukaRadio!!.isChecked && etp.talukaName != "--Select--" && etp.villageName == "--Select--") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getResources().getString(R.string.select_village_warning_etp)
                        Util.showShortToastColored(ctx, message)
                    } else if (etp.modeType == "2" && etp.crusherId == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.select_crusher)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.modeType == "4" && etp.crusherId == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.select_mine_warning)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.modeType == "1" && etp.primaryCode.length <= 0) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.enter_consumer_name_warning)
                        Util.showLongToastText(ctx, message)
                        etp.challanInput!!.requestFocus()
                    } else if (etp.modeType == "1" && (etp.destinationAddress.length < 10 || !isValidMobile)) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.enter_valid_destination_mobile_warning)
                        Util.showLongToastText(ctx, message)
                        etp.remarksInput!!.requestFocus()
                    } else if (etp.modeType == "1" && etp.cityName.length <= 0) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.enter_city_name_warning)
                        Util.showLongToastText(ctx, message)
                        etp.cityField!!.requestFocus()
                    } else if (etp.modeType == "2" && etp.crusherId == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.select_crusher)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.modeType == "4" && etp.crusherId == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.select_mine_warning)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.selectedItems.isEmpty()) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.set_route_warning)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.challanNumber == "" || etp.challanNumber == "0") {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.enter_challan_number_warning)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.photoFlag == "1" && (etp.imagePath == "" || etp.imagePath!!.length == 0)) {
                        val ctx = etp.getApplicationContext()
                        val message = etp.getString(R.string.capture_photo_warning)
                        Util.showLongToastPadded(ctx, message)
                    } else if (etp.imageList2.get(0).fileName.isNullOrEmpty() || etp.imageList2.get(1).fileName.isNullOrEmpty()) {
                        // Both photos have to be captured before the pass can be issued.
                        val ctx = etp.getApplicationContext()
                        Util.showLongToastResId(ctx, R.string.capture_both_photos)
                    } else if (etp.networkMode == "Online") {
                        if (etp.driverName == "") {
                            val ctx = etp.getApplicationContext()
                            val message = etp.getResources().getString(R.string.enter_valid_driver_mobile_warning)
                            Util.showShortToastColored(ctx, message)
                        } else if (etp.lastResult == "true") {
                            etp.errorFlag = 0
                            try {
                                etp.enteredAmount = etp.distanceField!!.text.toString().toDouble()
                            } catch (e: Exception) {
                                etp.errorFlag = 0
                                etp.enteredAmount = 0.0
                            }
                            val distanceWeightD = etp.enteredAmount
                            if (distanceWeightD >= 32.0 && distanceWeightD <= 999.0 && etp.confirmed == 0) {
                                val builder = AlertDialog.Builder(etp, R.style.AlertDialogTheme)
                                builder.setTitle("")
                                builder.setMessage(etp.getResources().getString(R.string.check_quantity_message))
                                builder.setPositiveButton(etp.getResources().getString(R.string.ok)) { dialog, which ->
                                    etp.markConfirmed(dialog, which)
                                }
                                builder.show()
                            } else if (distanceWeightD > 0.0 && distanceWeightD < 1000.0) {
                                if (etp.vehicleId2 == 1 && etp.availableQuantity > etp.allowedWeight) {
                                    val ctx = etp.getApplicationContext()
                                    val message =
                                        etp.getResources().getString(R.string.max_quantity_allowed) + " " + etp.allowedWeight + " " +
                                            etp.getResources().getString(R.string.max_quantity_brass)
                                    Util.showShortToastColored(ctx, message)
                                } else if (etp.vehicleId2 == 2 && etp.availableQuantity > etp.allowedWeight) {
                                    val ctx = etp.getApplicationContext()
                                    val message =
                                        etp.getResources().getString(R.string.max_quantity_allowed) + " " + etp.allowedWeight + " " +
                                            etp.getResources().getString(R.string.max_quantity_brass)
                                    Util.showShortToastColored(ctx, message)
                                } else if (etp.vehicleId2 == 3 && etp.availableQuantity > etp.allowedWeight) {
                                    val ctx = etp.getApplicationContext()
                                    val message =
                                        etp.getResources().getString(R.string.max_quantity_allowed) + " " + etp.allowedWeight + " " +
                                            etp.getResources().getString(R.string.max_quantity_brass)
                                    Util.showShortToastColored(ctx, message)
                                } else if (etp.vehicleId2 == 4 && etp.availableQuantity > etp.allowedWeight) {
                                    val ctx = etp.getApplicationContext()
                                    val message =
                                        etp.getResources().getString(R.string.max_quantity_allowed) + " " + etp.allowedWeight + " " +
                                            etp.getResources().getString(R.string.max_quantity_brass)
                                    Util.showLongToastPadded(ctx, message)
                                } else if (etp.vehicleId2 == 1 && distanceWeightD < etp.districtId) {
                                    if (etp.materialUnit.equals("brass", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_brass)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.materialUnit.equals("ton", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_ton)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.materialUnit.equals("Cubic Meter", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_cubic_metre)
                                        Util.showShortToastColored(ctx, message)
                                    }
                                } else if (etp.vehicleId2 == 2 && distanceWeightD < etp.districtId) {
                                    Log.e("11 material_unit ", etp.materialUnit)
                                    if (etp.materialUnit.equals("brass", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_brass)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.materialUnit.equals("ton", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_ton)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.materialUnit.equals("Cubic Meter", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_cubic_metre)
                                        Util.showShortToastColored(ctx, message)
                                    }
                                } else if (etp.vehicleId2 == 3 && distanceWeightD < etp.districtId) {
                                    if (etp.materialUnit.equals("brass", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_brass)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.materialUnit.equals("ton", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_ton)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.materialUnit.equals("Cubic Meter", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_cubic_metre)
                                        Util.showShortToastColored(ctx, message)
                                    }
                                } else if (etp.vehicleId2 == 4 && distanceWeightD < etp.districtId) {
                                    if (etp.materialUnit.equals("brass", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_brass)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.materialUnit.equals("ton", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_ton)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.materialUnit.equals("Cubic Meter", ignoreCase = true)) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_cubic_metre)
                                        Util.showShortToastColored(ctx, message)
                                    }
                                } else {
                                    val builder = AlertDialog.Builder(etp, R.style.AlertDialogTheme)
                                    builder.setTitle(etp.getResources().getString(R.string.confirmation))
                                    if (etp.ownRadio!!.isChecked) {
                                        if (etp.materialUnit.equals("brass", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(R.string.crusher) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.crusherName
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(R.string.mineTxt) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        } else if (etp.materialUnit.equals("ton", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.ton_to_state) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.ton_to_state) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(R.string.crusher) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.crusherName
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.ton_to_state) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(R.string.mineTxt) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        } else if (etp.materialUnit.equals("Cubic Meter", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.cubic_metre_to_state) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.cubic_metre_to_state) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(R.string.crusher) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.crusherName
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.cubic_metre_to_state) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                        etp.getResources().getString(R.string.mineTxt) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        }
                                    } else if (etp.talukaRadio!!.isChecked) {
                                        if (etp.materialUnit.equals("brass", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.brass_to_district) + " " + etp.locationDistrictName + " " +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                etp.extraText = etp.crusherName
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.brass_to_district) + " " + etp.locationDistrictName + " " +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + "  , " +
                                                        etp.getResources().getString(R.string.crusher) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.brass_to_district) + " " + etp.locationDistrictName + " " +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(R.string.mineTxt) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        } else if (etp.materialUnit.equals("ton", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.brass_to_district) + " " + etp.locationDistrictName + " " +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                etp.extraText = etp.crusherName
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.ton_to_state) + " " + etp.locationDistrictName + " " +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(R.string.crusher) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.ton_to_state) + " " + etp.locationDistrictName + " " +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(R.string.mineTxt) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        } else if (etp.materialUnit.equals("Cubic Meter", ignoreCase = true)) {
                                            if (etp.modeType == "1") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.cubic_metre_to_state) + " " + etp.locationDistrictName + " " +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                            } else if (etp.modeType == "2") {
                                                etp.extraText = etp.crusherName
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.cubic_metre_to_state) + " " + etp.locationDistrictName + " " +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(R.string.crusher) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                            } else if (etp.modeType == "4") {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.cubic_metre_to_state) + " " + etp.locationDistrictName + " " +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " , " +
                                                        etp.getResources().getString(R.string.mineTxt) + " :-  " + etp.crusherName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                                etp.extraText = etp.crusherName
                                            }
                                        }
                                    }
                                    builder.setPositiveButton(etp.getResources().getString(R.string.ok)) { dialog, which ->
                                        etp.confirmUpload(dialog, which)
                                    }
                                    builder.setNegativeButton(etp.getResources().getString(R.string.cancel)) { dialog, which ->
                                        noOpDialogClickTwo(dialog, which)
                                    }
                                    builder.show()
                                }
                            } else {
                                val ctx = etp.getApplicationContext()
                                val message = etp.getResources().getString(R.string.enter_quantity_warning)
                                Util.showLongToastText(ctx, message)
                                etp.distanceField!!.requestFocus()
                            }
                        } else if (etp.lastResult == "false") {
                            if (etp.brassFlag == "1") {
                                if (etp.activityStack.isNotEmpty()) {
                                    etp.latitude = Util.lastLatitude
                                    etp.longitude = Util.lastLongitude
                                    if (etp.latitude <= 0.0) {
                                        etp.latitude = etp.gpsTracker!!.refreshLatitude()!!
                                        etp.longitude = etp.gpsTracker!!.refreshLongitude()!!

                                        if (etp.latitude <= 0.0) {
                                            etp.loadGpsLocation()
                                        }
                                    }
                                    if (etp.latitude <= 0.0) {
                                        val ctx = etp.getApplicationContext()
                                        val message = etp.getResources().getString(R.string.location_not_found_wait)
                                        Util.showShortToastColored(ctx, message)
                                    } else {
                                        val builder = AlertDialog.Builder(etp, R.style.AlertDialogTheme)
                                        builder.setTitle(etp.getResources().getString(R.string.confirmation))
                                        if (etp.modeType == "3") {
                                            builder.setMessage(
                                                etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " , " +
                                                    etp.getResources().getString(R.string.desti) + " :- " + etp.searchText + " " +
                                                    etp.getResources().getString(R.string.generate_invoice)
                                            )
                                            etp.extraText = etp.searchText
                                        } else {
                                            if (etp.ownRadio!!.isChecked) {
                                                if (etp.modeType == "1") {
                                                    builder.setMessage(
                                                        etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                            etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                            etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " " +
                                                            etp.getResources().getString(R.string.generate_invoice)
                                                    )
                                                    etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                                } else if (etp.modeType == "2") {
                                                    builder.setMessage(
                                                        etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                            etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                            etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                            etp.getResources().getString(R.string.crusher) + " :-  " + etp.crusherName + " " +
                                                            etp.getResources().getString(R.string.generate_invoice)
                                                    )
                                                    etp.extraText = etp.crusherName
                                                } else if (etp.modeType == "4") {
                                                    builder.setMessage(
                                                        etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                            etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                            etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " , " +
                                                            etp.getResources().getString(R.string.mineTxt) + " :-  " + etp.crusherName + " " +
                                                            etp.getResources().getString(R.string.generate_invoice)
                                                    )
                                                    etp.extraText = etp.crusherName
                                                }
                                            } else {
                                                if (etp.talukaRadio!!.isChecked) {
                                                    if (etp.modeType == "1") {
                                                        builder.setMessage(
                                                            etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                                etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                                etp.getResources().getString(R.string.label_district) + " " + etp.talukaName +
                                                                etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " " +
                                                                etp.getResources().getString(R.string.generate_invoice)
                                                        )
                                                        etp.extraText = etp.primaryCode + "," + etp.destinationAddress
                                                    } else if (etp.modeType == "2") {
                                                        etp.extraText = etp.crusherName
                                                        builder.setMessage(
                                                            etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                                etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                                etp.getResources().getString(R.string.label_district) + " " + etp.talukaName +
                                                                etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " , " +
                                                                etp.getResources().getString(R.string.crusher) + " :-  " + etp.crusherName + " " +
                                                                etp.getResources().getString(R.string.generate_invoice)
                                                        )
                                                    } else if (etp.modeType == "4") {
                                                        builder.setMessage(
                                                            etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                                etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                                etp.getResources().getString(R.string.label_district) + " " + etp.talukaName +
                                                                etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " , " +
                                                                etp.getResources().getString(R.string.mineTxt) + " :-  " + etp.crusherName + " " +
                                                                etp.getResources().getString(R.string.generate_invoice)
                                                        )
                                                        etp.extraText = etp.crusherName
                                                    }
                                                }
                                            }
                                        }
                                        builder.setPositiveButton(etp.getResources().getString(R.string.ok)) { dialog, which ->
                                            etp.confirmUploadWithSelection(dialog, which)
                                        }
                                        builder.setNegativeButton(etp.getResources().getString(R.string.cancel)) { dialog, which ->
                                            noOpDialogClick(dialog, which)
                                        }
                                        builder.show()
                                    }
                                } else {
                                    val ctx = etp.getApplicationContext()
                                    val message = etp.getResources().getString(R.string.fill_all_details_warning)
                                    Util.showShortToastColored(ctx, message)
                                }
                            } else if (etp.brassFlag == "2") {
                                etp.errorFlag = 0
                                try {
                                    etp.enteredAmount = etp.distanceField!!.text.toString().toDouble()
                                } catch (e: Exception) {
                                    etp.errorFlag = 0
                                    etp.enteredAmount = 0.0
                                }
                                val distanceWeightD = etp.enteredAmount
                                if (distanceWeightD >= 8.0 && distanceWeightD <= 10.0 && etp.confirmed == 0) {
                                    val builder = AlertDialog.Builder(etp, R.style.AlertDialogTheme)
                                    builder.setTitle("")
                                    builder.setMessage(etp.getResources().getString(R.string.check_quantity_message))
                                    builder.setPositiveButton(etp.getResources().getString(R.string.ok)) { dialog, which ->
                                        etp.markConfirmed(dialog, which)
                                    }
                                    builder.show()
                                } else if (distanceWeightD > 0.0 && distanceWeightD < 11.0) {
                                    if (etp.vehicleId2 == 1 && etp.availableQuantity > etp.allowedWeight) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.max_quantity_allowed) + " " + etp.allowedWeight + " " +
                                                etp.getResources().getString(R.string.max_quantity_brass)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 2 && etp.availableQuantity > etp.allowedWeight) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.max_quantity_allowed) + " " + etp.allowedWeight + " " +
                                                etp.getResources().getString(R.string.max_quantity_brass)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 3 && etp.availableQuantity > etp.allowedWeight) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.max_quantity_allowed) + " " + etp.allowedWeight + " " +
                                                etp.getResources().getString(R.string.max_quantity_brass)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 4 && etp.availableQuantity > etp.allowedWeight) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.max_quantity_allowed) + " " + etp.allowedWeight + " " +
                                                etp.getResources().getString(R.string.max_quantity_brass)
                                        Util.showLongToastPadded(ctx, message)
                                    } else if (etp.vehicleId2 == 1 && distanceWeightD < etp.districtId) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_brass)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 2 && distanceWeightD < etp.districtId) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_brass)
                                        Util.showShortToastColored(ctx, message)
                                    } else if (etp.vehicleId2 == 3 && distanceWeightD < etp.districtId) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_brass)
                                        Util.showLongToastPadded(ctx, message)
                                    } else if (etp.vehicleId2 == 4 && distanceWeightD < etp.districtId) {
                                        val ctx = etp.getApplicationContext()
                                        val message =
                                            etp.getResources().getString(R.string.min_quantity_allowed) + " " + etp.districtId + " " +
                                                etp.getString(R.string.min_quantity_brass)
                                        Util.showLongToastText(ctx, message)
                                    } else if (etp.activityStack.isNotEmpty()) {
                                        val builder = AlertDialog.Builder(etp, R.style.AlertDialogTheme)
                                        builder.setTitle(etp.getResources().getString(R.string.confirmation))
                                        if (etp.ownRadio!!.isChecked) {
                                            builder.setMessage(
                                                etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                    etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                    etp.getResources().getString(R.string.label_state) + " " + etp.locationDistrictName +
                                                    etp.getResources().getString(R.string.select_berth_berth) + " " + etp.townName + " " +
                                                    etp.getResources().getString(R.string.generate_invoice)
                                            )
                                        } else {
                                            if (etp.talukaRadio!!.isChecked) {
                                                builder.setMessage(
                                                    etp.getResources().getString(R.string.mesg_buyer_name) + etp.fullNumber + " " +
                                                        etp.getResources().getString(R.string.quantity1) + " " + etp.enteredAmount + " " +
                                                        etp.getResources().getString(R.string.label_card_no) + " " + etp.locationDistrictName +
                                                        etp.getResources().getString(R.string.label_district) + " " + etp.talukaName + ", " +
                                                        etp.getResources().getString(R.string.select_plot_plot) + " " + etp.villageName + " " +
                                                        etp.getResources().getString(R.string.generate_invoice)
                                                )
                                            }
                                        }
                                        builder.setPositiveButton(
                                            etp.getResources().getString(R.string.ok),
                                            ApplyOwnerDialogListener(etp)
                                        )
                                        builder.setNegativeButton(etp.getResources().getString(R.string.cancel)) { dialog, which ->
                                            doNothing(dialog, which)
                                        }
                                        builder.show()
                                    } else {
                                        val ctx = etp.getApplicationContext()
                                        val message = etp.getResources().getString(R.string.add_one_item_warning)
                                        Util.showLongToastText(ctx, message)
                                    }
                                } else {
                                    val ctx = etp.getApplicationContext()
                                    val message = etp.getResources().getString(R.string.enter_quantity_warning)
                                    Util.showLongToastText(ctx, message)
                                    etp.distanceField!!.requestFocus()
                                }
                            }
                        }
                    }
                } else {
                    val locationManager = etp.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (etp.gpsTracker!!.hasGpsProvider(etp)) {
                            etp.gpsTracker!!.enableLocation(etp, etp.context)
                        }
                    }
                }
            }
        }

        /**
         * No-op click listener, for dialog buttons that only need to close, since AlertDialog
         * buttons dismiss the dialog on click.
         */
        private fun doNothing(
            dialog: DialogInterface,
            id: Int
        ) {
        }

        // Formats a point as "longitude latitude"
        private fun formatLatLng(point: LatLng): CharSequence {
            return "${point.longitude} ${point.latitude}"
        }

        /**
         * Used by the blocked-vehicle dialog, so the user can go on to add a vehicle after
         * dismissing it.
         */
        private fun showAddVehicleButton(
            inter: InterstateEtp,
            dialog: DialogInterface,
            id: Int
        ) {
            inter.addVehicleButton!!.visibility = View.VISIBLE
        }

        /**
         * Handles a vehicle lookup reply. Only the first object of "data1" is read. More than one
         * field means a full vehicle record, exactly one field means only "invalidMessage" is
         * present. The parse sets `successVal`, which picks the UI path below: 0 shows a
         * server-error toast, 1 unlocks the form, 2 is blocked, 3 is not found, and 4 and 5 show
         * the server's message.
         */
        private fun handleVehicleResponse(
            inter: InterstateEtp,
            result: String
        ) {
            // Dismissed before parsing so the dialog closes on every outcome, including a parse
            // failure.
            inter.progressDialog.dismiss()
            var successVal: Int = 0
            try {
                // Logs the raw response body at error level.
                Log.e("11 responce", "" + result)

                val jsonObject0: JSONObject = JSONObject(result)

                // A missing "data1", or an empty one, throws here and ends as `successVal` 0.
                val jsonArray0: JSONArray = jsonObject0.getJSONArray("data1")
                val jsonObject2: JSONObject = jsonArray0.getJSONObject(0)

                val objLength: Int = jsonObject2.length()
                // Any required key missing here throws JSONException, as does a non-numeric Id or
                // VehicleTypeId (NumberFormatException). The outer catch turns either into
                // `successVal` 0, with no partial UI update.
                if (objLength > 1) {
                    // Which radio is checked picks which keys are read. If neither is checked, a
                    // full record still ends as `successVal` 0.
                    if (inter.chassisRadio!!.isChecked) {
                        val id: String = jsonObject2.getString("Id")
                        inter.newState = jsonObject2.getString("State")
                        inter.newDistrict = jsonObject2.getString("District")
                        inter.newSeries = jsonObject2.getString("Series")
                        inter.newNumber = jsonObject2.getString("Number")
                        inter.ownerName = jsonObject2.getString("OwnerName")
                        inter.capacity = jsonObject2.getString("Capacity")
                        val vehicleTypeId: String = jsonObject2.getString("VehicleTypeId")
                        inter.ownerMobile = jsonObject2.getString("OwnerMobileNo")
                        inter.driverName = jsonObject2.getString("DriverName")
                        inter.driverMobile = jsonObject2.getString("DriverMobileNo")
                        inter.polylineData = jsonObject2.getString("TransporterMobileNo")
                        val vehicleBlocked: Boolean = jsonObject2.getBoolean("IsBlock")
                        // "address" is optional, so a missing key becomes "" instead of aborting
                        // the whole record.
                        try {
                            inter.address = jsonObject2.getString("address")
                        } catch (e: Exception) {
                            inter.address = ""
                        }

                        inter.fineVehicleTypeId = jsonObject2.getInt("FineVehicleTypeId")
                        // Both ids are converted only after every string field is read, so a bad
                        // number still aborts before any local write.
                        inter.vehicleId2 = vehicleTypeId.toInt()
                        inter.vehicleId = id.toInt()

                        // Vehicle type, district and allowed weight come from the local vehicle
                        // master. If there is no row, they keep whatever values an earlier lookup
                        // left.
                        val conAlt2: Cursor = inter.database!!.findVehicleMasterById(inter.vehicleId2)
                        if (conAlt2.getCount() != 0) {
                            conAlt2.moveToFirst()

                            inter.vehicleType = conAlt2.getString(1)
                            inter.districtId = conAlt2.getInt(2)
                            inter.allowedWeight = conAlt2.getInt(3)
                        }
                        conAlt2.close()

                        // org.json's getString turns a JSON null into the text "null", so each
                        // such field is mapped back to empty. Capacity maps to "0" so it stays
                        // numeric.
                        if (inter.driverName == "null") {
                            inter.driverName = ""
                        }

                        if (inter.capacity == "null") {
                            inter.capacity = "0"
                        }

                        if (inter.driverMobile == "null") {
                            inter.driverMobile = ""
                        }

                        if (inter.ownerMobile == "null") {
                            inter.ownerMobile = ""
                        }

                        if (inter.ownerName == "null") {
                            inter.ownerName = ""
                        }

                        // This path never reads licenseNo or permitNo, so these two hold values
                        // from the form or an earlier lookup. The "anyType{}" text is treated as
                        // empty.
                        if (inter.lastSelection == "anyType{}") {
                            inter.lastSelection = ""
                        }

                        if (inter.lastSelection2 == "anyType{}") {
                            inter.lastSelection2 = ""
                        }

                        if (inter.address == "anyType{}" || inter.address == "null") {
                            inter.address = ""
                        }

                        // A non-positive server id counts as failure here, and nothing is written
                        // locally.
                        if (inter.vehicleId <= 0) {
                            successVal = 0
                        } else {
                            // The local row is keyed by the four new-registration parts. It is
                            // inserted once with type "new" and status "not synced", and later
                            // lookups only update the owner and driver columns.
                            val cursor: Cursor =
                                inter.database!!.findVehicleByRegistration(
                                    inter.newState,
                                    inter.newDistrict,
                                    inter.newSeries,
                                    inter.newNumber
                                )
                            if (cursor.getCount() == 0) {
                                // The trailing numbers count the arguments. Blocked state, code
                                // and challan status are stored as text ("true"/"false" and
                                // decimal digits).
                                inter.database!!.insertVehicleDetail(
                                    inter.newState,  // 1
                                    inter.newDistrict,  // 2
                                    inter.newSeries,  // 3
                                    inter.newNumber,  // 4
                                    inter.oldState,  // 5
                                    inter.oldNumber,  // 6
                                    inter.ownerName,  // 7
                                    inter.capacity,  // 8
                                    inter.vehicleType,  // 9
                                    "new",  // 10
                                    inter.vehicleId,  // 11
                                    "not synced",  // 12
                                    inter.ownerMobile,  // 13
                                    inter.driverName,  // 14
                                    inter.driverMobile,  // 15
                                    inter.lastSelection,  // 16
                                    inter.lastSelection2,  // 17
                                    inter.address,  // 18
                                    "" + vehicleBlocked,  // 19
                                    inter.polylineData, "" + inter.codeEight,  // 20, 21
                                    "" + inter.challanStatus
                                ) // 22
                            } else {
                                inter.database!!.updateVehicleDriverDetails(
                                    inter.newState,  // 1
                                    inter.newDistrict,  // 2
                                    inter.newSeries,  // 3
                                    inter.newNumber,  // 4
                                    inter.ownerName,  // 5
                                    inter.capacity,  // 6
                                    inter.vehicleType,  // 7
                                    inter.lastSelection,  // 8
                                    inter.lastSelection2,  // 9
                                    inter.ownerMobile,  // 10
                                    inter.driverName,  // 11
                                    inter.driverMobile,  // 12
                                    inter.address
                                )
                            }
                            cursor.close()
                            // Runs after both insert and update, so the local row always carries
                            // the latest server id.
                            inter.database!!.updateVehicleServerIdByRegistration(
                                inter.newState,
                                inter.newDistrict,
                                inter.newSeries,
                                inter.newNumber,
                                inter.vehicleId
                            )
                            successVal = 1
                        }
                    } else {
                        // Consumer path. The vehicle is identified by its old state and number
                        // instead of the new registration parts.
                        if (inter.consumerRadio!!.isChecked) {
                            val id: String = jsonObject2.getString("Id")
                            inter.oldState = jsonObject2.getString("OldState")
                            inter.oldNumber = jsonObject2.getString("OldNum")
                            inter.ownerName = jsonObject2.getString("OwnerName")
                            inter.capacity = jsonObject2.getString("Capacity")
                            val vehicleTypeId: String = jsonObject2.getString("VehicleTypeId")
                            inter.ownerMobile = jsonObject2.getString("OwnerMobileNo")
                            inter.driverName = jsonObject2.getString("DriverName")
                            inter.driverMobile = jsonObject2.getString("DriverMobileNo")
                            inter.lastSelection = jsonObject2.getString("licenseNo")
                            inter.lastSelection2 = jsonObject2.getString("permitNo")
                            // FineVehicleTypeId is read with getInt, so a missing or non-numeric
                            // value aborts the whole record.
                            inter.fineVehicleTypeId = jsonObject2.getInt("FineVehicleTypeId")

                            try {
                                inter.address = jsonObject2.getString("address")
                            } catch (e: Exception) {
                                inter.address = ""
                            }

                            val vehicleBlocked: Boolean = jsonObject2.getBoolean("IsBlock")
                            inter.polylineData = jsonObject2.getString("TransporterMobileNo")
                            inter.vehicleId2 = vehicleTypeId.toInt()

                            val conAlt2: Cursor =
                                inter.database!!.findVehicleMasterById(inter.vehicleId2)
                            if (conAlt2.getCount() != 0) {
                                conAlt2.moveToFirst()

                                inter.vehicleType = conAlt2.getString(1)
                                inter.districtId = conAlt2.getInt(2)
                                inter.allowedWeight = conAlt2.getInt(3)
                            }
                            conAlt2.close()

                            if (inter.driverName == "null") {
                                inter.driverName = ""
                            }

                            if (inter.capacity == "null") {
                                inter.capacity = "0"
                            }
                            if (inter.driverMobile == "null") {
                                inter.driverMobile = ""
                            }
                            if (inter.ownerMobile == "null") {
                                inter.ownerMobile = ""
                            }
                            if (inter.ownerName == "null") {
                                inter.ownerName = ""
                            }
                            if (inter.lastSelection == "anyType{}") {
                                inter.lastSelection = ""
                            }
                            if (inter.lastSelection2 == "anyType{}") {
                                inter.lastSelection2 = ""
                            }
                            if (inter.address == "anyType{}" || inter.address == "null") {
                                inter.address = ""
                            }

                            inter.vehicleId = id.toInt()
                            // State, series and number are blanked so the insert below stores them
                            // empty rather than values left from an earlier lookup.
                            inter.newState = ""
                            inter.newSeries = ""
                            inter.newNumber = ""
                            // Unlike the chassis path, a non-positive id still ends as success
                            // here. The only difference is that no local row is written.
                            if (inter.vehicleId > 0) {
                                val alreadyExistInLocal: Cursor =
                                    inter.database!!.findVehicleByOldRegistration(
                                        inter.oldState,
                                        inter.oldNumber
                                    )
                                // Inserted with type "old" when no local row matches the old
                                // registration. Otherwise only the owner and driver columns are
                                // updated.
                                if (alreadyExistInLocal.getCount() == 0) {
                                    inter.database!!.insertVehicleDetail(
                                        inter.newState,
                                        inter.newDistrict,
                                        inter.newSeries,
                                        inter.newNumber,
                                        inter.oldState,
                                        inter.oldNumber,
                                        inter.ownerName,
                                        inter.capacity,
                                        inter.vehicleType,
                                        "old",
                                        inter.vehicleId,
                                        "not synced",
                                        inter.ownerMobile,
                                        inter.driverName,
                                        inter.driverMobile,
                                        inter.lastSelection,
                                        inter.lastSelection2,
                                        inter.address,
                                        "" + vehicleBlocked,
                                        inter.polylineData,
                                        "" + inter.codeEight,
                                        "" + inter.challanStatus
                                    )
                                } else {
                                    inter.database!!.updateVehicleOwnerByOldRegistration(
                                        inter.oldState,
                                        inter.oldNumber,
                                        inter.ownerName,
                                        inter.capacity,
                                        inter.vehicleType,
                                        inter.lastSelection,
                                        inter.lastSelection2,
                                        inter.ownerMobile,
                                        inter.driverName,
                                        inter.driverMobile,
                                        inter.address
                                    )
                                }
                                alreadyExistInLocal.close()
                                // Links the server id to the row matched by old state and number,
                                // whether it was just inserted or already present.
                                inter.database!!.updateVehicleServerId(
                                    inter.oldState,
                                    inter.oldNumber,
                                    inter.vehicleId
                                )
                            }
                            // Counts as success even when the block above was skipped.
                            successVal = 1
                        } else {
                            successVal = 0
                        }
                    }
                    // Document paths are stored in their own try, so a bad or missing "data2"
                    // never changes `successVal`. DocTypeId "9", "8" and "7" update the number,
                    // side and front photo columns. Any other type is ignored.
                    try {
                        val jsonArray1: JSONArray = jsonObject0.getJSONArray("data2")

                        for (i in 0..<jsonArray1.length()) {
                            val jObj: JSONObject = jsonArray1.getJSONObject(i)

                            val docTypeId: String = jObj.getString("DocTypeId")
                            val docPath: String = jObj.getString("DocPath")
                            if (docTypeId.equals("9", ignoreCase = true)) {
                                inter.database!!.updateVehicleNumberPhoto(
                                    "" + inter.vehicleId,
                                    "",
                                    docPath
                                )
                            } else if (docTypeId.equals("8", ignoreCase = true)) {
                                inter.database!!.updateVehicleSidePhoto(
                                    "" + inter.vehicleId,
                                    "",
                                    docPath
                                )
                            } else if (docTypeId.equals("7", ignoreCase = true)) {
                                inter.database!!.updateVehicleFrontPhoto(
                                    "" + inter.vehicleId,
                                    "",
                                    docPath
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (objLength == 1) {
                    // The checks run in order. Not found needs an exact match, while the two
                    // blocked cases match by substring. "Vehicle is blocked or unverified." does
                    // not contain "Vehicle is blocked." (the full stop differs), so the two cases
                    // do not overlap.
                    inter.invalidMessage = jsonObject2.getString("invalidMessage")

                    if (inter.invalidMessage == "Vehicle Not Found.") {
                        successVal = 3
                    } else if (inter.invalidMessage.contains("Vehicle is blocked.")) {
                        successVal = 2
                    } else if (inter.invalidMessage.contains("Vehicle is blocked or unverified.")) {
                        successVal = 4
                    } else {
                        // Any other message falls through to 5 and is shown verbatim, the same way
                        // as 4.
                        successVal = 5
                    }
                } else {
                    successVal = 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
                successVal = 0
            }

            // 0 covers parse errors, exceptions and the unhandled cases above, and always shows
            // the same generic server-error toast.
            if (successVal != 0) {
                when (successVal) {
                    // Success unlocks every input that a later step needs. Owner fields are
                    // read-only text views, while the driver fields are editable inputs that the
                    // user can still correct.
                    1 -> {
                        inter.addButton!!.isEnabled = true
                        inter.btnLocate!!.isEnabled = true
                        inter.stateSpinner!!.isEnabled = true
                        inter.materialTypeSpinner!!.isEnabled = true
                        inter.binding!!.vivileWtTxtL.isEnabled = true
                        inter.destinationView!!.isEnabled = true
                        if (inter.chassisRadio!!.isChecked) {
                            inter.vehicleOwnerNameText!!.text = inter.ownerName
                            inter.vehicleContactText!!.text = inter.ownerMobile

                            inter.driverNameInput!!.setText(inter.driverName)
                            inter.addressLineField!!.setText(inter.driverMobile)
                            inter.backButton!!.visibility = View.GONE
                        } else if (inter.consumerRadio!!.isChecked) {
                            inter.vehicleOwnerNameText!!.text = inter.ownerName
                            inter.vehicleContactText!!.text = inter.ownerMobile
                            inter.driverNameInput!!.setText(inter.driverName)
                            inter.addressLineField!!.setText(inter.driverMobile)

                            inter.backButton!!.visibility = View.GONE
                        }

                        inter.binding!!.vihileWtRdoLy.isEnabled = true

                        inter.binding!!.vihileWtRdoLy65.isEnabled = true

                        // Capacity is "0" rather than "null" when the server sent no value,
                        // because of the mapping above.
                        inter.capacityLabel!!.text = inter.capacity
                        inter.labelTextR!!.visibility = View.GONE

                        inter.addVehicleButton!!.visibility = View.VISIBLE

                        inter.btnAddRoute!!.isEnabled = true

                        inter.areaInput!!.isEnabled = true
                        inter.distanceField!!.isEnabled = true
                        inter.remarksInput!!.isEnabled = true
                        inter.cityField!!.isEnabled = true
                        inter.challanInput!!.isEnabled = true

                        inter.submitButton!!.isEnabled = true

                        inter.ownRadio!!.isEnabled = true
                        inter.talukaRadio!!.isEnabled = true

                        inter.locationDistrictSpinner!!.isEnabled = true
                        inter.talukaSpinner!!.isEnabled = true
                        inter.townSpinner!!.isEnabled = true
                        inter.searchableSpinner!!.isEnabled = true
                    }

                    // A blocked vehicle gets a fixed message. OK only reveals the add-vehicle
                    // button, and the other inputs stay as they were.
                    2 -> {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(
                                inter,
                                R.style.Theme_Material3_Dark_Dialog_Alert
                            )
                        builder.setTitle(inter.resources.getString(R.string.fail))
                            .setMessage(inter.resources.getString(R.string.vehicle_blocked))
                            .setPositiveButton(
                                inter.resources.getString(R.string.ok),
                                DialogInterface.OnClickListener { dialog, id ->
                                    showAddVehicleButton(
                                        inter,
                                        dialog,
                                        id
                                    )
                                })
                        builder.show()
                    }

                    // Retry repeats the lookup with the current entry. Cancel hands off to
                    // disableInputs.
                    3 -> {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(
                                inter,
                                R.style.Theme_Material3_Dark_Dialog_Alert
                            )
                        builder.setTitle(inter.resources.getString(R.string.no_vehicle)).setMessage(
                            inter.resources.getString(R.string.plz_enter_vehicle_again)
                        ).setPositiveButton(
                            inter.resources.getString(R.string.retry),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    inter.getVehicle()
                                }
                            }
                        ).setNegativeButton(
                            inter.resources.getString(R.string.cancel),
                            DialogInterface.OnClickListener { dialog, id ->
                                disableInputs(
                                    inter,
                                    dialog,
                                    id
                                )
                            })
                        builder.show()
                    }

                    // The server's own message is shown, because these cases have no fixed text.
                    4, 5 -> {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(
                                inter,
                                R.style.Theme_Material3_Dark_Dialog_Alert
                            )
                        builder.setTitle(inter.resources.getString(R.string.fail)).setMessage(
                            inter.invalidMessage
                        )
                            .setPositiveButton(
                                inter.resources.getString(R.string.ok),
                                DialogInterface.OnClickListener { dialog, id ->
                                    showDetailsView(
                                        inter,
                                        dialog,
                                        id
                                    )
                                })
                        builder.show()
                    }
                }
            } else {
                Util.showLongToastText(
                    inter.applicationContext,
                    inter.resources.getString(R.string.server_error)
                )
            }
        }

    private fun disableInputs(
        etp: InterstateEtp,
        dialog: DialogInterface,
        which: Int
    ) {
        // Locks every input and the submit button, so the form cannot be edited or sent again once
        // this dialog choice is made.
        etp.btnAddRoute!!.isEnabled = false
        etp.areaInput!!.isEnabled = false
        etp.distanceField!!.isEnabled = false
        etp.remarksInput!!.isEnabled = false
        etp.cityField!!.isEnabled = false
        etp.challanInput!!.isEnabled = false
        etp.submitButton!!.isEnabled = false
    }

    private fun showDetailsView(
        etp: InterstateEtp,
        dialog: DialogInterface,
        which: Int
    ) {
        // Shows the add-vehicle button in place of the back button.
        etp.addVehicleButton!!.visibility = View.VISIBLE
        etp.backButton!!.visibility = View.GONE
    }

        /** Dialog button handler that does nothing. */
        private fun noOpDialogClick(dialog: DialogInterface, id: Int) {
        }

        /** Dialog button handler that does nothing. */
        private fun noOpDialogClickTwo(dialog: DialogInterface, id: Int) {
        }

        /** Stores the villages from the server response and reloads the village list. */
        private fun handleVillageResponse(etp: InterstateEtp, response: String) {
            // Assumes the progress dialog was shown before the request. It is hidden and then
            // dismissed whether or not the response parses.
            etp.progressDialog.hide()
            try {
                Log.e("11 responce", "$response")
                etp.progressDialog.dismiss()
                var insertStatus =    0
                try {
                    Log.e("11 responce","$response")
                    val obj = JSONObject(response)
                    // Expects a "data1" array whose entries carry an integer "Id", a "Name" and an
                    // "UpdatedDate". A missing key or a non-JSON response jumps to the inner
                    // catch.
                    val jArray = obj.getJSONArray("data1")
                    var inserted = 0
                    for (i in 0 until jArray.length()) {
                        val `object` = jArray.getJSONObject(i)
                        val villageId = `object`.getInt("Id")
                        val name = `object`.getString("Name")

                        val updateDate = `object`.getString("UpdatedDate")
                        // Each village is stored under the currently selected districtId2 and
                        // talukaId, so both must be set before the request returns. A null
                        // database throws here and is caught by the inner catch.
                        etp.database!!.insertVillage(name, etp.districtId2, etp.talukaId, villageId, updateDate!!)
                        inserted = 1
                    }
                    // insertStatus is set only after the whole loop finishes. An empty array, or a failure
                    // part-way through, leaves insertStatus at 0 even if some rows were already inserted, and
                    // then the list is not reloaded.
                    insertStatus = inserted
                } catch (e: Exception) {
                    e.printStackTrace()

                }
                // The village list is reloaded from the database only when at least one row was
                // inserted.
                if (insertStatus == 1) {

                    etp.loadVillages()
                } else if (insertStatus == 3){
                    etp.villageNames.clear()
                    etp.villageNames.add("--Select--")
                    val adapter = ArrayAdapter<String>(etp, android.R.layout.simple_spinner_item, etp.villageNames)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    etp.searchableSpinner!!.adapter = adapter
                }
            } catch (a: Exception) {
                a.printStackTrace()
            }
        }
    }
}
