package com.talnono.etp.billing_agent

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues.TAG
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.listener.ImagePickerResultListener
import com.app.imagepickerlibrary.model.ImageProvider
import com.app.imagepickerlibrary.model.PickerType
import com.app.imagepickerlibrary.ui.bottomsheet.SSPickerOptionsBottomSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.JsonObject
import com.permissionx.guolindev.PermissionX
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityVehicleRegisterBinding
import com.talnono.etp.databinding.RtoOfficeDialogueBinding
import com.talnono.etp.model.AttachModel
import com.talnono.etp.model.Data2ResponseData
import com.talnono.etp.model.GetVehicleDetailsModel
import com.talnono.etp.model.GetVehicleDetailsWrapperModel
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.model.ModelOwnerMobileDetails
import com.talnono.etp.model.ModelOwnerWrapper
import com.talnono.etp.model.ModelPhotoResponce
import com.talnono.etp.model.SaveUpdateVehicleRegisterWrapperModel
import com.talnono.etp.model.SubVehicleTypesResponseData
import com.talnono.etp.model.SubVehicleTypesWrapper
import com.talnono.etp.model.Vahan
import com.talnono.etp.model.VehicleClassModel
import com.talnono.etp.model.VehicleClassWrapperModel
import com.talnono.etp.model.VehicleTypeResponseData
import com.talnono.etp.model.VehicleTypeWrapper
import com.talnono.etp.model.VerifyMobileResponse
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.PickerOptions
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.Util.Companion.applyAllCapsInput
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * A single screen for entering vehicle registration details. It acts as the image picker's option
 * and result listener and as the spinner selection listener, so those callbacks arrive on this
 * activity. Deprecation warnings are silenced for the whole class, not just for single calls.
 */
@Suppress(
    "DEPRECATION",
    "PrivatePropertyName",
    "LocalVariableName",
    "FunctionName",
    "KotlinRedundantDiagnosticSuppress",
)
class VehicleRegisterActivity : AppCompatActivity(), SSPickerOptionsBottomSheet.ImagePickerClickListener, ImagePickerResultListener, AdapterView.OnItemSelectedListener {
    /**
     * Endpoint for the vehicle OTP check that sendOtpVerification posts to with Volley. The
     * service root comes from Util.getServiceUrl and is read once, when the activity object is
     * constructed.
     */
    private val verifyUrl = Util.getServiceUrl() + "Vehicle_Verify_1_8"
    /**
     * Created on the first sendOtpVerification call and reused by later ones. onDestroy stops it,
     * so no further queued verify requests are dispatched after the screen goes away.
     */
    private var requestQueue: RequestQueue? = null
    /**
     * Time of the last accepted tap on the vehicle OTP verify button, in
     * SystemClock.elapsedRealtime milliseconds. onVerifyVehicleOtpClick compares new taps against
     * it to drop repeats that come within one second.
     */
    private var lastClickTime: Long = 0
    /**
     * Text of searchableSpinner's selection. validateAndSubmit rejects the placeholder
     * "--Select--", onItemSelected sets it when a real class is picked, and populateFromModel sets
     * it from a stored record.
     */
    private var selectedVehicleClass = ""
    /**
     * The four parts of a new-format number (state, RTO district, series, number), read from
     * editText15, editText10, editText14 and editText11. saveVehicleRegister sends them as
     * newVehNo1 to newVehNo4, and the old-format path blanks all four before a save.
     */
    internal var newState: String? = null
    internal var district: String? = null
    internal var newSeries: String? = null
    internal var newNumber: String? = null
    /**
     * Trimmed address from editText20. It is written into the local database row, while the server
     * payload takes its address from the vahan data of the lookup.
     */
    internal var addressText: String? = null
    /**
     * Filesystem path of the last picked attachment, as resolved by Util.getPathFromUri. It keeps
     * its earlier value when that call throws, because the exception is only printed.
     */
    private var filePath: String? = null
    /**
     * Driver mobile from editText17. It must pass Util.isValidMobile and have at least ten
     * characters before either submit branch goes ahead.
     */
    internal var driverMobile = ""
    /**
     * Absolute path of the temp JPEG that createImageFile made for the camera. onActivityResult
     * decodes the captured photo from this path, so it must still point at the same file when the
     * camera result arrives.
     */
    private var imagePath: String? = null
    /**
     * Capacity text, filled from the chosen vehicle class's vehicleCapacity or from a stored
     * record and sent as a string in the save payload. An empty value blocks validateAndSubmit.
     */
    internal var capacity = "0"
    /**
     * "i" for insert or "u" for update, chosen from vehicleId (0 means not yet registered). It is
     * set after a lookup and again just before the save is built.
     */
    private var flag = "i"
    /**
     * Text of spinner4's selection. Every change to editText11 clears it, so after editing the
     * number part validateAndSubmit refuses to go on until spinner4 reports a selection again.
     */
    internal var vehicleTypeName = ""
    private var driverName = ""
    internal var ownerName = ""
    /**
     * The code typed into whichever OTP box was last submitted (editText2, editText3 or
     * editText4). The owner OTP request bodies and the save payload both read it, and it is still
     * empty on a first send.
     */
    private var otp = ""
    internal var driverNameText = ""
    private var vehicleNumber2 = ""
    internal var licenceNoText = ""
    private var districtName = ""
    private var permitNumber = ""
    private var ownerName3 = ""
    private var driverName2 = ""
    private var driverLicenseNo = ""
    private var engineNumber = ""
    /**
     * Server id of the registration: 0 until a lookup finds a record or a save returns one. It
     * picks insert or update, gates the owner lookup by mobile and the local database sync, and is
     * sent as VehicleId in the vehicle OTP check.
     */
    internal var vehicleId = 0
    private var flag2 = 1
    private var table = 0
    private var row_count = 0
    private var column_count = 0
    private var totalCapacity = 0
    private var district_code = 0
    private var vehicleTypeId = 0
    private var authToken = ""
    private var gotoUserInfo = false
    private var plotId2 = ""
    /**
     * Vehicle types from loadVehicleTypes, stored as VehicleTypeResponseData. spinner4 position n
     * maps to index n - 1 here, because the spinner shows a placeholder that this list does not
     * hold.
     */
    private var imageList = ArrayList<Any>()
    /**
     * File most recently created by createImageFile. onActivityResult only logs it; the capture
     * itself is decoded from imagePath.
     */
    private var photoFile: File? = null
    private var from = ""
    private var gotoDocmuntUpload = false
    private var optionFlag = false
    private var error_counter = 0
    private var new_details_fetched = 0
    private var documentList2 = ArrayList<Any>()
    private var existing_details_fetched = 0
    private var uploadFinish = 0
    private var selectedIndex = 0
    /**
     * Id of the chosen vehicle class, not its spinner position. It is 0 for the placeholder and
     * photoResults[pos - 1].id otherwise, and the payload sends it as vehicleClassId.
     */
    private var selectedPosition: Int? = null
    private var RC = ""
    private val optionCount = 2
    lateinit var districtOptions: Array<String>
    internal var bhNumber: String? = null
    /**
     * State names for spinner2, loaded from the local database with "--Select--" at index 0 and
     * left unsorted. spinner2's position therefore indexes this list directly, and
     * fetchOwnerDetails uses indexOf on it to find a state's position.
     */
    private val attachmentList = ArrayList<Any>()
    /**
     * Set to 1 by populateFromModel and back to 0 after every spinner2 selection. Together with
     * fieldsLocked it decides whether a state change rebuilds the district list.
     */
    private var dataLoaded = 0
    private val initialStateId = 101
    private var rto_date: String? = null
    /**
     * First record of the last successful lookup. saveVehicleRegister copies its vahan fields into
     * the rc_* keys, and when vahan is null validateAndSubmit requires an RC document name in
     * editText6.
     */
    internal var vehicleDetails: GetVehicleDetailsModel? = null
    /**
     * Whole wrapper of the last successful lookup, kept so that populateFromModel can be run on it
     * from the fetchVehicleDetails branches that fill the form.
     */
    internal var vehicleDetailsResponse: GetVehicleDetailsWrapperModel? = null
    private var verify_buttonState = 0
    /**
     * Parallel lists for spinner3, replaced by the lists built in loadSubVehicleTypes.
     * setupVehicleClassSpinner puts id 0 and "--Select--" at index 0 of each, so a spinner3
     * position reads both lists at the same index.
     */
    private var subVehicleTypeNames = ArrayList<Any>()
    private var subVehicleTypeIds = ArrayList<Any>()
    /**
     * Current image-picker settings. onImageProviderClicked and onImageSourceSelected copy it with
     * a new pickerType before configureImagePicker applies the options and opens the picker.
     */
    private var pickerOptions: PickerOptions = PickerOptions.defaultOptions()
    /**
     * Created in setupActivity with this activity as both host and result listener. It is null
     * before then, which is why configureImagePicker reaches it only through safe calls.
     */
    private var imagePicker: ImagePicker? = null
    /**
     * View binding for the whole screen. It is inflated in onCreate before setupActivity runs, and
     * every method here reaches its views through it.
     */
    lateinit var binding: ActivityVehicleRegisterBinding
    private var image_counter = 0
    /**
     * The resend countdown shared by sendOtp and the three resend handlers. Each of them cancels
     * the running timer before starting a new one, and onDestroy cancels it.
     */
    private var countDownTimer: CountDownTimer? = null
    private var ownerName4 = ""
    private var chassisNumber3 = ""
    private var chassisNumber4 = ""
    private var selectedState = ""
    private var statusFlag = false
    /**
     * Logged-in user id parsed from the USER_ID preferences in setupActivity; a missing key gives
     * "0". It is sent as createdBy in the save.
     */
    private var createdBy: Int? = 0
    /**
     * The integer from column 2 of the selected district's row, set in onItemSelected for spinner1
     * and from the record's districtId in populateFromModel. saveVehicleRegister sends it as
     * ownerDistrictId, and it also goes into the local database row.
     */
    internal var axleCount: Int? = 0
    private var vehicleCount: Int? = 0
    /**
     * Shared blocking dialog created in setupActivity. Most network calls show it and dismiss it
     * in both callbacks; sendOtpVerification creates a separate dialog of its own.
     */
    lateinit var progressDialog: Dialog
    private var responseList = ArrayList<Any>()
    private var itemList = ArrayList<Any>()
    /**
     * Local database opened in setupActivity. spinner2 and spinner1 selections query states and
     * districts from it, and successful lookups and old-format saves mirror the vehicle into it.
     */
    internal var database: DataBase? = null

    /**
     * First part of an old-format number, from editText13; a lookup needs exactly three
     * characters. It pairs with bhNumber, goes out as oldVehNo1, and is blanked when the new
     * format is submitted.
     */
    internal var bhPrefix: String? = null
    private var imageCode = 0
    /**
     * Set through setSubmitStep and reset to 0 by most form resets. onActivityResult shows the
     * submit button again after a photo only when this is 1 and authToken is "Yes".
     */
    private var imagePickerMode = 0
    private var FindVehicleId = 0;
    /**
     * Sub-type id from spinner3, read as subVehicleTypeIds[pos]. A value of 0 means no sub-type
     * was chosen, and validateAndSubmit rejects it.
     */
    private var fineVehicleTypeId = 0;
    /**
     * Sum of the three slot flags, recomputed in validateAndSubmit; a submit needs exactly 3.
     */
    private var photosTakenCount = 0
    /**
     * Slot flags for the front, side and number-plate photos, each 0 or 1. onActivityResult sets
     * them to 1 when a capture decodes, and populateFromModel sets them to 1 for stored images.
     */
    internal var frontPhotoTaken = 0;
    /**
     * Owner mobile number read by the OTP requests, the owner lookup and the save. It is filled
     * from editText21 or from the looked-up record, and the mobileNumber property reads and writes
     * the same value.
     */
    internal var mobileNo: String = "";
    private var inputValue: String = "";
    internal var permitNoText: String = "";
    private var ownerNameInput: String = "";
    /**
     * Number joined by resetAndLookUpVehicle for the lookup; for example "ABC" + "1234" gives
     * "ABC1234". fetchVehicleDetails sends it when the old format is checked.
     */
    private var lookupVehicleNumber: String = "";
    /**
     * 1 for the new format and 2 for the old, set on each lookup and each submit.
     */
    private var currentStep = 1;
    private val INITIAL_STATE_ID = 0;
    private val selectedAdapterPositions: List<Any> = ArrayList()
    private var selectedDistrict: String? = null
    private var otpRequestId: String? = null

    private var vehicleType: String? = ""
    private var permissions: MutableList<String> = mutableListOf()
    private var vehicleRTO: String? = ""
    private var registDate: String? = ""
    private var vehicleClass: String? = ""
    private var userId: String? = ""
    private var organizationCode: String? = ""
    private var selectedId: Int? = null

    /**
     * Request code for the PDF chooser. It is 0, like REQUEST_CODE_DOCUMENT and REQUEST_CODE_FILE,
     * so onActivityResult handles a chosen PDF in the REQUEST_CODE_DOCUMENT branch, the first of
     * those three branches it tests.
     */
    private val PDF_SELECTION_CODE = 0

    /**
     * Holds at most one RC attachment, because showAttachment clears the list before adding.
     * uploadAttachment sends index 0 and stores the returned path in its remark, which
     * saveVehicleRegister sends as rcBook.
     */
    private val attachments = ArrayList<AttachModel>()

    /**
     * Holds the record's vehicleOwnerId once populateFromModel has run; saveVehicleRegister sends
     * it under the vehicleOwnerId key.
     */
    private var errorCount = 0
    /**
     * State id resolved in spinner2's handler through findStateByName; it is 0 when the name has
     * no row. It is sent as ownerStateId, written to the local row, and used to list the state's
     * districts.
     */
    internal var cachedId: Int? = null
    /**
     * Always three slots: front, side and number plate, in that order. setupActivity and resetForm
     * fill all three with one shared empty ModelImageUpload, and onActivityResult replaces a slot
     * with its own object when a photo is taken.
     */
    private var imageUploads = ArrayList<ModelImageUpload>()
    /**
     * Mode passed into requestStoragePermissionAndPick (1001 from both attachment entry points)
     * and copied onto each AttachModel as its type.
     */
    private var attachType = 0
    /**
     * Optional transporter number from editText1. For application type "3", a value that is both
     * shorter than ten characters and fails isValidMobile is refused; the old format also refuses
     * any non-empty value that fails isValidMobile.
     */
    internal var transporterMobileNo = ""
    /**
     * Mobile number from the vahan data of the last lookup, or "" when there was none.
     * fetchVehicleDetails chooses between manual entry, an OTP and a direct fill by checking which
     * of rcMobile and recordMobile are empty.
     */
    private var rcMobile: String? = null

    private var ownerList = ArrayList<ModelOwnerMobileDetails?>()
    private var vehicleTypeList = ArrayList<VehicleTypeResponseData?>()
    private var districtList = ArrayList<Data2ResponseData?>()
    private var vehicleClassId: Int? = null
    private var subVehicleTypeList = ArrayList<SubVehicleTypesResponseData?>()

    private var errorCount2 = 0
    internal var sidePhotoTaken = 0
    internal var numberPhotoTaken = 0

    private var fetchStatus = 0

    /**
     * License number from a stored record. populateFromModel writes it to the local database in
     * place of licenceNoText.
     */
    private var licenseNumber = ""

    /**
     * The record's isVerified text. "No", in any letter case, makes populateFromModel send an OTP
     * and show the vehicle OTP section; resetVerification clears it to "".
     */
    private var verifiedFlag = ""

    private var isEditable = false

    private var signaturePath: String? = null
    private var selectedPath: String? = null
    /**
     * Reset to false by unlockForm and populateVehicleDetails. While it is false, every spinner2
     * selection rebuilds the district list.
     */
    private var fieldsLocked = false
    private var districtId: Int = 0
    private var stateId: Int = 0

    private var vehicleLoadCapacity = ""
    private var remark = ""
    private var stateList = ArrayList<Any>()
    private val selectedItems: MutableList<Any> = java.util.ArrayList()

    /**
     * editText22's watcher restores the submit section and hides the alternate OTP controls only
     * while this is true.
     */
    private var isUploading: Boolean = false
    /**
     * Counts the resends started from textView6, textView11 and textView12. Once it reaches 2, the
     * timers hide the resend label instead of offering it again.
     */
    var otpSendCount = 0
    // The resend handlers read the number the OTP went to under this name; it is mobileNo.
    private var mobileNumber: String?
        get() = mobileNo
        set(value) { mobileNo = value ?: "" }
    private var ownerAddress: String = ""
    private val selectedUris: MutableList<Uri> = ArrayList()
    /**
     * Fallback numbers the resend handlers try when mobileNumber is empty. alternateMobile wins
     * when both are set, because it is assigned second.
     */
    private var registeredMobile: String? = null
    private var alternateMobile: String? = null

    /**
     * Counts sendOtp calls since the last resetAndLookUpVehicle. At 2, the sendOtp timer hides its
     * resend label when the countdown finishes.
     */
    private var vehicleOtpSendCount = 0

    private var vehicleNo: String? = null
    private var enteredOtp = ""
    private val requestCode = 0

    private var saveMode = 0

    /**
     * Read from the APPLICATION preferences in setupActivity. "1", "2" and "3" pick the next
     * screen in openNextScreen, and "3" also changes textView5's text and the transporter-number
     * rule.
     */
    private var applicationType: String? = "0"
    /**
     * The FLAG extra. "From service" pre-fills the number and looks it up at once, and both it and
     * "edit_vehicle" keep the number watchers from resetting the form.
     */
    private var searchQuery: String? = ""

    /**
     * The FORMAT extra, read only for "From service" launches: "new" or "old" picks which set of
     * number fields is pre-filled and which radio button is checked.
     */
    private var chassisNumber2: String? = ""
    /**
     * The Status extra. When it is "Online", partial edits to editText12 and editText11 also hide
     * the details section and reset verification.
     */
    private var capacityText: String? = ""
    /**
     * The PlotID extra. It is stored as the description of each captured photo and passed on by
     * openNextScreen.
     */
    private var plotId: String? = ""

    private var fileType: Int = 0

   /*---- vehicle Register Var --*/
    private var photos: ArrayList<String?> = ArrayList()
    /**
     * Set to 1 when decoding or rotating a capture throws, so onActivityResult retries with a
     * plain decode; that retry puts it back to 0.
     */
    private var imageIndex = 0
    /**
     * Vehicle class names for searchableSpinner, with "--Select--" first, so position n maps to
     * photoResults[n - 1].
     */
    private var documentList: ArrayList<String?> = ArrayList()
    private var ownerID: Int? = null
    private var previousOwnerID: Int? = null

    private var isEditMode = false
    /**
     * True once a lookup has filled the owner name from the vahan data, as read by isLoaded. While
     * it is true, short or long entries in editText21 do not clear the owner fields, and an owner
     * lookup with no match keeps editText22 disabled.
     */
    private var detailsLoaded = false

    /**
     * District names for spinner1, placeholder first, rebuilt on each state choice. onItemSelected
     * indexes it directly with spinner1's position.
     */
    private var districtNames = ArrayList<String>()

    private var errorCount1 :Int = 0

    /**
     * The three stored image URLs of a loaded record, null where a slot has none.
     * populateFromModel walks it to decide which slots to load and which to open for capture.
     */
    private var photoListResults: java.util.ArrayList<String?> = java.util.ArrayList()

    private var auctionNumber: String? = ""
    private var driverPhone: String? = null

    private val maxPhotos = 5

    private var error           : String?   = null
    private var axleCountText   : String? = null
    private var axleList        : ArrayList<String?>? = null
    private var mobile          : String? = null
    private var gpsFlag         : String? = null

    private var selectedIndex2      = 0

    private var loaded = false
    private var vehicleCategory = ""
    private var categoryId = "0"
    private var isNew = "i"
    private var ownerFatherName = ""
    private var remarks: String? = ""
    private var ownerEmail = ""
    private var vehicleModel = ""
    private var otpMobile = ""
    private var challanAmount = ""
    private var registrationDate = ""
    private var insuranceDate = ""
    private var previewList = ArrayList<Any>()
    private var uploadList = ArrayList<Any>()
    private var recordMobile: String? = null
    private var subVehicleTypesData = ArrayList<SubVehicleTypesResponseData>()

    /**
     * Returns the backing list itself, so clear and addAll through this property change
     * subVehicleTypesData directly.
     */
    val subVehicleTypes: ArrayList<SubVehicleTypesResponseData>
        get() = subVehicleTypesData

    /**
     * The same list object as imageUploads, not a copy.
     */
    val photoUploads: ArrayList<ModelImageUpload>
        get() = imageUploads

    val attachmentList2: ArrayList<Any>
        get() = attachmentList

    /**
     * Returns photoResults itself; loadVehicleClasses fills the vehicle classes through this name.
     */
    val selectedImages: ArrayList<VehicleClassModel?>
        get() = photoResults

    /**
     * Vehicle classes from loadVehicleClasses. onItemSelected reads them at searchableSpinner's
     * position minus one, because the spinner's placeholder has no entry here.
     */
    private var photoResults: java.util.ArrayList<VehicleClassModel?> = java.util.ArrayList<VehicleClassModel?>()
    private var attachmentListSelection: Int? = null
    private lateinit var photoListUrl: String
    private val REQUEST_CODE_FILE = 0
    private val REQUEST_CODE_DOCUMENT = 0
    private var remarksText = ""
    private var engineNo = ""
    private var optionList: java.util.ArrayList<Any>? = null

    var selectedType: String = ""
    var editId: Int = 0

    var capacityTypeId: Int = 0

    var currentPage: Int = 0

    /**
     * Offers camera, PDF or cancel in a list dialog. onImageSourceSelected matches the tapped
     * entry by its label text, so the three strings must stay distinct for each choice to reach
     * its own branch.
     */
    private fun showImageSourceDialog() {
        val sequences = arrayOf<CharSequence>(getString(R.string.capture_from_camera), getString(R.string.capture_from_pdf), getString(R.string.cancel))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.choose_photo))
        builder.setItems(sequences) { di, i -> onImageSourceSelected(sequences, this, di, i) }
        // Back presses and outside taps do not close the dialog; one of the listed entries must be
        // tapped.
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Reads every input into its field, then checks the values in a fixed order and stops at the
     * first failure with a toast, usually also focusing that field. Only when all checks pass and
     * all three photo flags are set does it either start the owner OTP or upload the photos, whose
     * callbacks lead to saveVehicleRegister.
     */
    private fun validateAndSubmit() {
        newState = binding.editText15.text.toString();

        district = binding.editText10.text.toString();
        newSeries = binding.editText14.text.toString();
        newNumber = binding.editText11.text.toString();
        bhPrefix = binding.editText13.text.toString();
        bhNumber = binding.editText12.text.toString();
        ownerName = ""
        ownerName = binding.editText22.text.toString();
        mobileNo = binding.editText21.text.toString();
        driverNameText = binding.editText18.text.toString().trim { it <= ' ' }
        driverMobile = binding.editText17.text.toString();
        transporterMobileNo = binding.editText1.text.toString().trim { it <= ' ' }
        licenceNoText = binding.editText16.text.toString();
        chassisNumber3 = binding.editText7.text.toString();
        permitNoText = binding.editText19.text.toString();
        addressText = binding.editText20.text.toString().trim { it <= ' ' }
        capacity = binding.editText9.text.toString();
        // selectedItem is null while a spinner has no items, and toString() then throws; this
        // needs spinner2, spinner1 and searchableSpinner all to hold adapters.
        selectedState = binding.spinner2.selectedItem.toString();
        selectedDistrict = binding.spinner1.selectedItem.toString();
        selectedVehicleClass = binding.searchableSpinner.selectedItem.toString();
        // isValidMobile is run once here for the owner, driver and transporter numbers, and both
        // format branches reuse the results.
        var validMobile = Util.isValidMobile(mobileNo)
        var validDriverNo = Util.isValidMobile(driverMobile)
        var validMobileNo2 = Util.isValidMobile(transporterMobileNo)
        // Each flag is 0 or 1, so the sum is 3 only when the front, side and number-plate photos
        // are all present.
        photosTakenCount = frontPhotoTaken + sidePhotoTaken + numberPhotoTaken
        // New-format branch: it checks the number parts, type and sub-type, owner mobile and name,
        // state and district, driver name and mobile, transporter, class, capacity and RC
        // document, in that order.
        if (binding.radioButton1.isChecked) {
            currentStep = 1
            // newSeries is not checked, so a number without series letters passes this step.
            if (newState == "") {
                Util.showShortToastColored(this, getString(R.string.empty_field))
                binding.editText15.post { binding.editText15.requestFocus() }
            } else if (district == "") {
                Util.showShortToastColored(this, getString(R.string.empty_field))
                binding.editText10.post { binding.editText10.requestFocus() }
            } else if (newNumber == "" || newNumber == "0000") {
                Util.showShortToastColored(this, getString(R.string.empty_field))
                binding.editText11.post { binding.editText11.requestFocus() }
            } else if (vehicleTypeName == "" || vehicleTypeName == "--Select--") {
                Util.showShortToastColored(this, getString(R.string.chasis_no_validation))
            } else if (fineVehicleTypeId == 0) {
                Util.showShortToastColored(this, getString(R.string.select_vehicle_type))
            } else if (mobileNo == "" || mobileNo == "0000000000" || !validMobile || mobileNo.length < 10) {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.mobile_no_validation)
                    )
                }
                binding.editText21.post { binding.editText21.requestFocus() }
            } else if (ownerName == "") {
                this.let {
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.owner_name_empty)
                    )
                }
                binding.editText22.post { binding.editText22.requestFocus() }
            } else if (TextUtils.isDigitsOnly(ownerName)) {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        getString(R.string.enter_validation)
                    )
                }
                binding.editText22.post { binding.editText22.requestFocus() }
            } else if (selectedState == "--Select--" || selectedState == "") {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.state_validation)
                    )
                }
            } else if (selectedDistrict == "--Select--" || selectedDistrict == "") {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.taluka_validation)
                    )
                }
            } else if (driverNameText == "") {
                // The driver name must be non-empty and must not be all digits; the next check
                // covers the driver mobile.
                Util.showShortToastColored(
                    this, getString(R.string.mothers_name_validation)
                )
                binding.editText18.post { binding.editText18.requestFocus() }
            } else if (TextUtils.isDigitsOnly(driverNameText)) {
                Util.showShortToastColored(
                    this, getString(R.string.enter_validation)
                )
                binding.editText18.post { binding.editText18.requestFocus() }
            } else if (driverMobile == "" || !validDriverNo || driverMobile.length < 10) {
                Util.showShortToastColored(this, getString(R.string.license_no_validation))
                binding.editText17.post { binding.editText17.requestFocus() }
            } else {
                // For application type "3", a transporter number is refused only when it is both
                // shorter than ten characters and fails isValidMobile.
                if (applicationType == "3" && transporterMobileNo.length < 10 && !validMobileNo2) {
                    Util.showShortToastColored(
                        this,
                        getString(R.string.mobile_no_starting01kl_validation)
                    )
                    binding.editText1.post { binding.editText1.requestFocus() }

                } else {
                    // A licence of ten zeros only moves focus to editText16 and stops, with no
                    // toast.
                    if (licenceNoText == "0000000000") {
                        binding.editText16.post { binding.editText16.requestFocus() }

                    } else {

                        // The class is checked by its text, which onItemSelected leaves unchanged
                        // when the placeholder is picked.
                        if (selectedVehicleClass == "--Select--") {
                            Util.showShortToastColored(
                                this, getString(R.string.De_reg_issue_date_validation)
                            )
                        } else if (capacity == "") {
                            Util.showShortToastColored(
                                this, getString(R.string.capacity_validation)
                            )
                            binding.editText9.post { binding.editText9.requestFocus() }

                        } else {
                            // Without vahan data from the lookup, an RC document must be attached
                            // first; showAttachment writes its file name into editText6, which is
                            // what this tests.
                            if (vehicleDetails?.vahan == null && binding.editText6.text.toString().isEmpty()
                            ) {
                                Util.showShortToastColored(
                                    this, getString(R.string.p_char_is_missing)
                                )
                                binding.editText6.post { binding.editText6.requestFocus() }

                            } else if (photosTakenCount == 3) {
                                // The old-format parts are blanked, so saveVehicleRegister sends
                                // empty oldVehNo1 and oldVehNo2 for a new-format number.
                                bhPrefix = ""
                                bhNumber = ""
                                // The photo slots and the submit button are disabled before the
                                // network work starts. saveVehicleRegister's failure callbacks and
                                // the offline branch below bring button2 back.
                                binding.relativeLayout1.isEnabled = false
                                binding.relativeLayout2.isEnabled = false
                                binding.relativeLayout3.isEnabled = false
                                binding.button2.isEnabled = false
                                binding.button2.visibility = View.GONE

                                // String?.equals("") is false when otpRequestId is null. A null id
                                // therefore skips the OTP step and goes straight to the submit
                                // branch. Only an empty string triggers sendOtp.
                                if (otpRequestId.equals("")) {

                                    sendOtp();
                                    binding.linearLayout13.visibility = View.VISIBLE
                                } else {
                                    // The flags are summed again here; photosTakenCount has
                                    // already required the same total of three.
                                    if (frontPhotoTaken + sidePhotoTaken + numberPhotoTaken == 3) {
                                        if (Util.isNetworkAvailable(applicationContext)) {
                                            progressDialog.show()
                                            // CoroutineScope(Dispatchers.Default) is not tied to
                                            // the activity's lifecycle, so the upload loop,
                                            // including prepareImageBytes, runs off the main
                                            // thread and is not cancelled with the activity.
                                            CoroutineScope(Dispatchers.Default).launch {
                                                uploadPhoto(imageUploads)
                                            }

                                        } else {
                                            Util.showShortToastColored(
                                                this, getString(R.string.no_internet)
                                            )
                                            // Offline: button2 is enabled and shown again so the
                                            // submit can be retried.
                                            binding.button2.isEnabled = true
                                            binding.button2.visibility = View.VISIBLE
                                        }
                                    } else {
                                        Util.showShortToastColored(
                                            this, getString(R.string.upload_all_images)
                                        )
                                    }
                                }

                            } else {
                                Util.showShortToastColored(
                                    this, getString(R.string.upload_all_images)
                                )
                            }
                        }
                    }
                }

            }
        } else if (binding.radioButton2.isChecked) {
            // Old-format branch: it follows the new-format checks but tests bhPrefix and bhNumber
            // instead of the four parts, skips the digits-only test on the driver name, and adds a
            // stricter transporter rule.
            currentStep = 2
            // bhPrefix and bhNumber were read from editText13 and editText12 at the top of this
            // method.
            if (bhPrefix == "") {
                Util.showShortToastColored(this, getString(R.string.empty_field))
                binding.editText13.post { binding.editText13.requestFocus() }

            } else if (bhNumber == "" || bhNumber == "0000") {
                // As with newNumber, "0000" counts as an empty old-format number.
                Util.showShortToastColored(this, getString(R.string.empty_field))
                binding.editText12.post { binding.editText12.requestFocus() }

            } else if (vehicleTypeName == "" || vehicleTypeName == "--Select--") {
                Util.showShortToastColored(this, getString(R.string.chasis_no_validation))
            } else if (fineVehicleTypeId == 0) {
                Util.showShortToastColored(this, getString(R.string.select_vehicle_type))
            } else if (mobileNo == "" || mobileNo == "0000000000" || !validMobile || mobileNo.length < 10) {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.mobile_no_validation)
                    )
                }
                binding.editText21.post { binding.editText21.requestFocus() }
            } else if (ownerName == "") {
                this.let {
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.owner_name_empty)
                    )
                }
                binding.editText22.post { binding.editText22.requestFocus() }
            } else if (TextUtils.isDigitsOnly(ownerName)) {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        getString(R.string.enter_validation)
                    )
                }
                binding.editText22.post { binding.editText22.requestFocus() }

            } else if (selectedState == "--Select--" || selectedState == "") {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.state_validation)
                    )
                }
            } else if (selectedDistrict == "--Select--" || selectedDistrict == "") {
                applicationContext.let {
                    Util.showLongToastPadded(
                        it,
                        resources.getString(R.string.taluka_validation)
                    )
                }
            } else if (driverNameText == "") {
                Util.showShortToastColored(
                    this, getString(R.string.mothers_name_validation)
                )
                binding.editText18.post { binding.editText18.requestFocus() }
            } else if (driverMobile == "" || !validDriverNo || driverMobile.length < 10) {
                Util.showShortToastColored(this, getString(R.string.license_no_validation))
                binding.editText17.post { binding.editText17.requestFocus() }
            } else {
                if (applicationType == "3" && transporterMobileNo.length < 10 && !validMobileNo2) {
                    Util.showShortToastColored(
                        this,
                        getString(R.string.mobile_no_starting01kl_validation)
                    )
                    binding.editText1.post { binding.editText1.requestFocus() }
                } else {
                    // Beyond the application-type rule above, any non-empty transporter number
                    // that isValidMobile rejects is refused here.
                    if (transporterMobileNo.length > 0 && !validMobileNo2) {
                        Util.showShortToastColored(
                            this,
                            getString(R.string.mobile_no_starting01kl_validation)
                        )
                        binding.editText1.post { binding.editText1.requestFocus() }
                    } else {
                        if (selectedVehicleClass == "--Select--") {
                            Util.showShortToastColored(
                                this, getString(R.string.De_reg_issue_date_validation)
                            )
                        } else if (capacity == "") {
                            Util.showShortToastColored(
                                this, getString(R.string.capacity_validation)
                            )
                            binding.editText9.post { binding.editText9.requestFocus() }
                        } else {
                            if (vehicleDetails?.vahan == null && binding.editText6.text.toString().isEmpty()
                            ) {
                                Util.showShortToastColored(
                                    this, getString(R.string.p_char_is_missing)
                                )
                                binding.editText6.post { binding.editText6.requestFocus() }
                            } else if (photosTakenCount == 3) {
                                // The new-format parts are blanked, so only oldVehNo1 and
                                // oldVehNo2 carry the number in the payload.
                                newState = ""
                                district = ""
                                newSeries = ""
                                newNumber = ""
                                binding.relativeLayout1.isEnabled = false
                                binding.relativeLayout2.isEnabled = false
                                binding.relativeLayout3.isEnabled = false
                                // Unlike the new-format branch, button2 stays visible here; it is
                                // only disabled.
                                binding.button2.isEnabled = false

                                if (otpRequestId.equals("")) {
                                    sendOtp()
                                    binding.linearLayout13.visibility = View.VISIBLE
                                } else {
                                    if (frontPhotoTaken + sidePhotoTaken + numberPhotoTaken == 3) {
                                        if (Util.isNetworkAvailable(applicationContext)) {
                                            progressDialog.show()
                                            // The submit runs on Dispatchers.Default, off the main
                                            // thread, as in the other mode.
                                            CoroutineScope(Dispatchers.Default).launch {
                                                uploadPhoto(imageUploads)
                                            }

                                        } else {
                                            Util.showShortToastColored(
                                                this, getString(R.string.no_internet)
                                            )
                                            binding.button2.isEnabled = true
                                        }
                                    } else {
                                        Util.showShortToastColored(
                                            this, getString(R.string.upload_all_images)
                                        )
                                    }
                                }

                            } else {
                                Util.showShortToastColored(
                                    this, getString(R.string.upload_all_images)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a chooser for PDF files only; both the MIME type and the EXTRA_MIME_TYPES list name
     * application/pdf. The chosen file returns through onActivityResult under PDF_SELECTION_CODE.
     * When no app can handle the intent, a toast appears and nothing is launched.
     */
    private fun openPdfPicker() {
        val mimeTypes = arrayOf("application/pdf")

        // Define a File Chooser Intent
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // CATEGORY_OPENABLE limits the results to content that can be opened as a stream,
            // which Util.getBytesFromUri reads later.
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            type = "application/pdf"  // Filter for only PDF files
        }

        //start the activity
        try {
            startActivityForResult(Intent.createChooser(intent,
                getString(R.string.select_a_pdf_document)), PDF_SELECTION_CODE)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this,
                getString(R.string.please_install_a_file_manager),Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Posts the five-key OTP body for mobileNo to the API's sendOtp call on Util.rootUrl. "200"
     * shows a success toast and moves focus to editText15, "409" reports an invalid OTP, and any
     * other status or a null body shows the error toast. sendOtp, resendOtp and onResendOtpClick
     * all send through this method.
     */
    private fun verifyOwnerOtp() {

        progressDialog.show()
        val requestObject = JsonObject()
        try {
            // otp holds whatever was last typed into an OTP box, so it is empty on a first send.
            // The same five keys go out in every OTP call of this screen.
            requestObject.addProperty("otp", otp)
            requestObject.addProperty("pageName", "Vehicle_Reg")
            requestObject.addProperty("mobileNo", mobileNo)
            requestObject.addProperty("param1", "")
            requestObject.addProperty("smsApi", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val call = apiService.sendOtp(requestObject)

        Log.e(TAG,"11 onResponse: response"+call?.request())
        call?.enqueue(object : Callback<VerifyMobileResponse?> {
            override fun onFailure(call: Call<VerifyMobileResponse?>, t: Throwable) {
                Log.e(TAG,t.toString())
                progressDialog.dismiss()
                Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))
            }

            override fun onResponse(call: Call<VerifyMobileResponse?>, response: Response<VerifyMobileResponse?>) {

                progressDialog.dismiss()
                Log.e(TAG,"11 onResponse: response"+response.body()?.responseData)

                // The dialog is dismissed again in each branch; dismissing a dialog that is
                // already closed has no effect.
                if (response.body() != null) {
                    progressDialog.dismiss()
                    val statusCode = response.body()?.statusCode
                    val message = response.body()?.statusCode

                    // statusCode is a nullable String, and equals on null returns false, so a
                    // missing code falls through to the error toast.
                    if (statusCode.equals("200")) {

                        Util.showShortToastColored(this@VehicleRegisterActivity,getString(R.string.success))
                        focusStateInput(this@VehicleRegisterActivity)

                    } else if(statusCode.equals("409")){

                        Util.showShortToastColored(this@VehicleRegisterActivity,getString(R.string.invalid_otp))

                    }else{
                        Util.showShortToastColored(this@VehicleRegisterActivity,getString(R.string.error_occurred))

                    }

                } else {

                    Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))

                    progressDialog.dismiss()
                }
            }

        })
    }

    /**
     * Uses the same request body as verifyOwnerOtp. On "200", it hands off to sendOwnerOtpResponse
     * instead of moving focus.
     */
    private fun sendOwnerOtp() {

        // Uses the same request body and endpoint as verifyOwnerOtp; the two differ only in what a
        // "200" reply leads to.
        progressDialog?.show()
        val requestObject = JsonObject()
        try {
            requestObject.addProperty("otp", otp)
            requestObject.addProperty("pageName", "Vehicle_Reg")
            requestObject.addProperty("mobileNo", mobileNo)
            requestObject.addProperty("param1", "")
            requestObject.addProperty("smsApi", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val call = apiService.sendOtp(requestObject)

        Log.e(TAG,"11 onResponse: response"+call?.request())
        call?.enqueue(object : Callback<VerifyMobileResponse?> {
            override fun onFailure(call: Call<VerifyMobileResponse?>, t: Throwable) {
                Log.e(TAG,t.toString())
                progressDialog.dismiss()
                Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))
            }

            override fun onResponse(call: Call<VerifyMobileResponse?>, response: Response<VerifyMobileResponse?>) {
                // The whole handler sits inside a try. With a null body, the !! in the log line
                // below throws, and the catch shows the generic error toast after the dialog has
                // already been dismissed.
                try {

                    if(progressDialog != null && progressDialog.isShowing){
                        progressDialog.dismiss()
                    }
                    Log.e(TAG,"11 onResponse: response"+response.body()!!.responseData)

                    if (response.body() != null) {
                        progressDialog.dismiss()
                        val statusCode = response.body()?.statusCode
                        val message = response.body()?.statusCode

                        if (statusCode.equals("200")) {

                            // sendOwnerOtpResponse runs inside lifecycleScope. The coroutine is
                            // cancelled if the activity is destroyed before it finishes.
                            lifecycleScope.launch {
                                sendOwnerOtpResponse(this@VehicleRegisterActivity)
                            }

                        } else if(statusCode.equals("409")){

                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.invalid_otp))

                        }else{
                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.error_occurred))

                        }

                    } else {

                        Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))

                        progressDialog.dismiss()
                    }
                } catch (e: Exception){
                    Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.error_occurred))

                }

            }

        })
    }

    /**
     * Looks up an existing owner by mobileNo on Util.mineralMappingUrl, with "0" as the second
     * argument. A match fills the owner name, state and district from the first record and locks
     * what it filled; no match opens the state and district for manual entry. editText21's watcher
     * calls this when ten characters are entered for an unregistered vehicle.
     */
    private fun fetchOwnerDetails() {

        progressDialog.show()
        val retrofit = ApiClient.createRetrofit(this,Util.mineralMappingUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val call = apiService.getVehicleOwnerByMobileNo(mobileNo,"0")

        call!!.enqueue(object : Callback<ModelOwnerWrapper> {
            override fun onFailure(call: Call<ModelOwnerWrapper>, t: Throwable) {
                progressDialog.dismiss()
                // On a network failure, the owner name and both location spinners are disabled,
                // and they stay that way until another lookup or an unlockForm opens them.
                binding.editText22.isEnabled = false
                binding.spinner1.isEnabled = false
                binding.spinner2.isEnabled = false
                Util.showLongToastPadded(applicationContext,resources.getString(R.string.error_occurred))
            }

            override fun onResponse(call1: Call<ModelOwnerWrapper>, response: Response<ModelOwnerWrapper>) {
                progressDialog.dismiss()

                // A null body, as for a non-2xx HTTP reply, is only logged, and the fields stay as
                // they are.
                if (response.body()==null){
                    Log.e("Log","Error:   has failed to execute")
                } else if (response.body()!!.statusCode=="200") {
                    try {

                        val list: ArrayList<ModelOwnerMobileDetails>? = response.body()!!.ownerMobileDetails

                        // list!![0] throws for a null or empty list; the catch below then leaves
                        // the fields untouched.
                        binding.editText22.setText(list!![0].name)
                        // The state is looked up in attachmentList, the same list spinner2
                        // displays, so its index is the spinner position.
                        binding.spinner2.setSelection(attachmentList.indexOf<Any?>(list[0].state))
                        binding.spinner1.setSelection(districtNames.indexOf<String?>(list[0].district))

                        // Selecting the state makes onItemSelected rebuild spinner1's adapter for
                        // that state, so the district is chosen again half a second later against
                        // the new list. Handler() with no argument uses the current thread's
                        // looper, which in a Retrofit callback on Android is the main one.
                        Handler().postDelayed({
                            binding.spinner1.setSelection(districtNames.indexOf<String?>(list[0].district))
                        }, 500)

                        binding.editText22.isEnabled = false
                        // Each location spinner stays editable only when the record lacks that
                        // value.
                        if (list[0].district==null){
                            binding.spinner1.isEnabled = true
                        } else {
                            binding.spinner1.isEnabled = false
                        }
                        if (list[0].state==null){
                            binding.spinner2.isEnabled = true
                        } else {
                            binding.spinner2.isEnabled = false
                        }

                        Util.hideKeyboard(this@VehicleRegisterActivity)

                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {

                    // No match: the owner name stays locked if a lookup has already loaded details
                    // and opens for typing otherwise; both location spinners open.
                    if (!isLoaded()){
                        binding.editText22.isEnabled = true
                    } else {
                        binding.editText22.isEnabled = false
                    }
                    binding.spinner1.isEnabled = true
                    binding.spinner2.isEnabled = true
                    Log.e("11 log","Error: data no found")

                }

            }

        })

    }

    /**
     * Builds the camera permission list (camera, plus WRITE_EXTERNAL_STORAGE on API 29 and below)
     * and hides button7, the attachment picker button, until populateFromModel or unlockForm shows
     * it again.
     */
    private fun requestPermissions() {

        if (Build.VERSION.SDK_INT<=29){
            permissions = mutableListOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            permissions = mutableListOf(Manifest.permission.CAMERA)
        }
        binding.button7.visibility = View.INVISIBLE

    }

    /**
     * Loads the vehicle types and classes in parallel when online. Offline, both spinners stay
     * empty and only a toast appears; nothing here retries later.
     */
    private fun checkConnectionAndStart(){
        try {
            if (Util.isNetworkAvailable(this)) {

                loadVehicleTypes()
                loadVehicleClasses()

            } else {
                Util.showShortToastColored(
                    this,
                    getString(R.string.internet_connection_not_available)
                )
            }
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Appends a letters-and-spaces filter to the field's existing filters instead of replacing
     * them, so the all-caps and length filters set in setupActivity keep working.
     * filterLettersAndSpaces decides what happens to each chunk of input.
     */
    private fun setInputFilter(text: EditText) {
        text.filters = text.filters + InputFilter { source, start, end, dest, dstart, dend ->
            filterLettersAndSpaces(
                text, source, start, end, dest, dstart, dend
            )
        }
    }

    /**
     * Builds the full registration JSON from the form fields, the three uploaded photo paths, the
     * RC attachment path and the vahan data, and posts it with saveUpdateVehicleRegister on
     * Util.rootUrl. On "200" it stores the returned id, locks the form and shows the vehicle OTP
     * section. The new format then hands off to saveUpdateVehicleRegisterVahanResponse, while the
     * old format mirrors the vehicle into the local database here.
     */
    internal fun saveVehicleRegister() {
        progressDialog.show()
        // Recomputed because vehicleId may have changed since the lookup, for example after an
        // earlier save returned an id.
        flag = if (vehicleId == 0) "i" else "u"
        val jsonObject = JsonObject()

        try {
            // Both number formats are always sent. validateAndSubmit has blanked the set that does
            // not apply, so one of them arrives as empty strings.
            jsonObject.addProperty("oldVehNo1", bhPrefix)
            jsonObject.addProperty("oldVehNo2", bhNumber)
            jsonObject.addProperty("newVehNo1", newState)
            jsonObject.addProperty("newVehNo2", district)
            jsonObject.addProperty("newVehNo3", newSeries)
            jsonObject.addProperty("newVehNo4", newNumber)
            jsonObject.addProperty("ownerName", ownerName)
            // The address and chassis number come only from the vahan data. With no vahan they are
            // added as JSON null, since Gson's addProperty turns a null String into JsonNull.
            jsonObject.addProperty("address", vehicleDetails?.vahan?.rcPermanentAddress)
            jsonObject.addProperty("mobileNo", mobileNo)
            jsonObject.addProperty("driverName", driverNameText)
            jsonObject.addProperty("driverNo", driverMobile)
            jsonObject.addProperty("vehicleTypeId", vehicleTypeId)
            jsonObject.addProperty("capacity", capacity)
            jsonObject.addProperty("createdBy", createdBy)
            jsonObject.addProperty("vehRegId", vehicleId.toString())
            jsonObject.addProperty("permit", permitNoText)
            jsonObject.addProperty("licence", licenceNoText)
            jsonObject.addProperty("isBlock", false)
            jsonObject.addProperty("deviceId", 0)
            jsonObject.addProperty("deviceCompanyId", 0)
            jsonObject.addProperty("deviceSIMNo", "")
            jsonObject.addProperty("flag", flag)
            jsonObject.addProperty("remark", "")
            jsonObject.addProperty("originalDeviceId", "")
            jsonObject.addProperty("length", 0)
            jsonObject.addProperty("width", 0)
            jsonObject.addProperty("height", 0)
            jsonObject.addProperty("pageName", "Vehicle_Reg")
            jsonObject.addProperty("otp", otp)
            jsonObject.addProperty("fineVehicleTypeId", fineVehicleTypeId)

            // imageUploads must hold three entries here: indexes 0, 1 and 2 are the front, side
            // and number-plate photos, and a slot whose filePath is still null is sent as an empty
            // string.
            if (imageUploads[0].filePath != null) {
                jsonObject.addProperty("vehicleFrontSideImage", imageUploads[0].filePath)
            } else {
                jsonObject.addProperty("vehicleFrontSideImage", "")
            }
            if (imageUploads[1].filePath != null) {
                jsonObject.addProperty("vehicleSideImage", imageUploads[1].filePath)
            } else {
                jsonObject.addProperty("vehicleSideImage", "")
            }
            if (imageUploads[2].filePath != null) {
                jsonObject.addProperty("vehicleNumberImage", imageUploads[2].filePath)
            } else {
                jsonObject.addProperty("vehicleNumberImage", "")
            }
            // attachments is empty when no RC document was picked; indexing it then throws, and
            // the catch sends an empty rcBook.
            try {
                if (attachments[0].remark != null) {
                    jsonObject.addProperty("rcBook", attachments[0].remark)
                } else {
                    jsonObject.addProperty("rcBook", "")
                }
            } catch (e: Exception) {
                jsonObject.addProperty("rcBook", "")
            }
            jsonObject.addProperty("transporterMobileNo", transporterMobileNo)
            jsonObject.addProperty("rcBookNo", chassisNumber3)
            jsonObject.addProperty("vehicleOwnerId", errorCount)

            jsonObject.addProperty("ownerStateId", cachedId)
            jsonObject.addProperty("ownerDistrictId", axleCount)

            jsonObject.addProperty("secondarySimNo", "")
            jsonObject.addProperty("primaryTelecomProvider", "")
            jsonObject.addProperty("secondaryTelecomProvider", "")
            jsonObject.addProperty("rfid", "")
            jsonObject.addProperty("vehicleChassisNo", vehicleDetails?.vahan?.rcChasiNo)
            jsonObject.addProperty("manufacturerId", 0)
            jsonObject.addProperty("assignOrUnAssign", 0)
            // selectedPosition already holds the class id rather than a spinner position. It is
            // null until a class has been picked, and Gson then writes JSON null.
            jsonObject.addProperty("vehicleClassId", selectedPosition)
            jsonObject.addProperty("vehicleMake", "")
            jsonObject.addProperty("vehicleModel", "")
            jsonObject.addProperty("vehicleEngineNo", "")
            jsonObject.addProperty("vehicleEngineCapacity", 0)
            jsonObject.addProperty("fuelTypeId", 0)
            jsonObject.addProperty("overspeedLimit", 0)
            // add with a null element stores JsonNull for the expiry dates, unlike the empty
            // strings used for the document keys.
            jsonObject.add("insuranceExpiryDate", null)
            jsonObject.addProperty("insuranceExpiryDoc", "")
            jsonObject.addProperty("registrationCertificate", "")
            jsonObject.addProperty("regCertificateDoc", "")
            jsonObject.add("pollutionExpiryDate", null)
            jsonObject.addProperty("pollutionExpiryDoc", "")
            jsonObject.add("fitnessExpiryDate", null)
            jsonObject.addProperty("fitnessDoc", "")
            jsonObject.addProperty("nationalPermit", "")
            jsonObject.addProperty("nationalPermitDoc", "")

            // Every rc_* value is read through vehicleDetails?.vahan, so without vahan data each
            // key is sent as JSON null.
            jsonObject.addProperty("rc_regn_no", vehicleDetails?.vahan?.rcRegnNo)
            jsonObject.addProperty("rc_regn_dt", vehicleDetails?.vahan?.rcRegnDt)
            jsonObject.addProperty("rc_owner_sr", vehicleDetails?.vahan?.rcOwnerSr)
            jsonObject.addProperty("rc_owner_name", vehicleDetails?.vahan?.rcOwnerName)
            jsonObject.addProperty("rc_f_name", vehicleDetails?.vahan?.rcFName)
            jsonObject.addProperty("rc_present_address", vehicleDetails?.vahan?.rcPresentAddress)
            jsonObject.addProperty("rc_permanent_address", vehicleDetails?.vahan?.rcPermanentAddress)
            jsonObject.addProperty("rc_mobile_no", vehicleDetails?.vahan?.rcMobileNo)
            jsonObject.addProperty("rc_vch_catg", vehicleDetails?.vahan?.rcVchCatg)
            jsonObject.addProperty("rc_owner_cd", vehicleDetails?.vahan?.rcOwnerCd)
            jsonObject.addProperty("rc_vh_class_desc", vehicleDetails?.vahan?.rcVhClassDesc)
            jsonObject.addProperty("rc_chasi_no", vehicleDetails?.vahan?.rcChasiNo)
            jsonObject.addProperty("rc_maker_desc", vehicleDetails?.vahan?.rcMakerDesc)
            jsonObject.addProperty("rc_maker_model", vehicleDetails?.vahan?.rcMakerModel)
            jsonObject.addProperty("rc_body_type_desc", vehicleDetails?.vahan?.rcBodyTypeDesc)
            jsonObject.addProperty("rc_fuel_desc", vehicleDetails?.vahan?.rcFuelDesc)
            jsonObject.addProperty("rc_color", vehicleDetails?.vahan?.rcColor)
            jsonObject.addProperty("rc_norms_desc", vehicleDetails?.vahan?.rcNormsDesc)
            jsonObject.addProperty("rc_fit_upto", vehicleDetails?.vahan?.rcFitUpto)
            jsonObject.addProperty("rc_tax_upto", vehicleDetails?.vahan?.rcTaxUpto)
            jsonObject.addProperty("rc_financer", vehicleDetails?.vahan?.rcFinancer)
            jsonObject.addProperty("rc_insurance_comp", vehicleDetails?.vahan?.rcInsuranceComp)
            jsonObject.addProperty("rc_insurance_policy_no", vehicleDetails?.vahan?.rcInsurancePolicyNo)
            jsonObject.addProperty("rc_insurance_upto", vehicleDetails?.vahan?.rcInsuranceUpto)
            jsonObject.addProperty("rc_manu_month_yr", vehicleDetails?.vahan?.rcManuMonthYr)
            jsonObject.addProperty("rc_unld_wt", vehicleDetails?.vahan?.rcUnldWt)
            jsonObject.addProperty("rc_gvw", vehicleDetails?.vahan?.rcGvw)
            jsonObject.addProperty("rc_no_cyl", vehicleDetails?.vahan?.rcNoCyl)
            jsonObject.addProperty("rc_seat_cap", vehicleDetails?.vahan?.rcSeatCap)
            jsonObject.addProperty("rc_sleeper_cap", vehicleDetails?.vahan?.rcSleeperCap)
            jsonObject.addProperty("rc_stand_cap", vehicleDetails?.vahan?.rcStandCap)
            jsonObject.addProperty("rc_wheelbase", vehicleDetails?.vahan?.rcWheelbase)
            jsonObject.addProperty("rc_registered_at", vehicleDetails?.vahan?.rcRegisteredAt)
            jsonObject.addProperty("rc_status_as_on", vehicleDetails?.vahan?.rcStatusAsOn)
            jsonObject.addProperty("rc_pucc_upto", vehicleDetails?.vahan?.rcPuccUpto)
            jsonObject.addProperty("rc_pucc_no", vehicleDetails?.vahan?.rcPuccNo)
            jsonObject.addProperty("rc_status", vehicleDetails?.vahan?.rcStatus)
            jsonObject.addProperty("rc_noc_details", vehicleDetails?.vahan?.rcNocDetails)
            jsonObject.addProperty("rc_vh_type", vehicleDetails?.vahan?.rcVhType)
            jsonObject.addProperty("rc_vh_class", vehicleDetails?.vahan?.rcVhClass)
            jsonObject.addProperty("rc_np_no", vehicleDetails?.vahan?.rcNpNo)
            jsonObject.addProperty("rc_np_upto", vehicleDetails?.vahan?.rcNpUpto)
            jsonObject.addProperty("rc_np_issued_by", vehicleDetails?.vahan?.rcNpIssuedBy)
            jsonObject.addProperty("rto_cd", vehicleDetails?.vahan?.rtoCd)
            jsonObject.addProperty("state_cd", vehicleDetails?.vahan?.stateCd)
            jsonObject.addProperty("isVahanVerified", 1)
            jsonObject.addProperty("isVehicleVerified", 1)
            // The OTP is left out of the logged copy
            Log.e("jsonObjectMain", jsonObject.deepCopy().apply { remove("otp") }.toString())

            val baseurl = ApiClient.createRetrofit(this, Util.rootUrl)!!
            val apiService = baseurl.create(ApiInterface::class.java)
            val call = apiService.saveUpdateVehicleRegister(jsonObject)
            call?.enqueue(object : Callback<SaveUpdateVehicleRegisterWrapperModel> {
                override fun onFailure(call: Call<SaveUpdateVehicleRegisterWrapperModel>, t: Throwable) {
                    Log.e(TAG, t.toString())
                    Log.e("BreakDown", "onResponse: response  1584 ")
                    progressDialog.dismiss()
                    binding.button2.isEnabled = true
                    binding.button2.visibility = View.VISIBLE
                }

                override fun onResponse(
                    call: Call<SaveUpdateVehicleRegisterWrapperModel>,
                    response: Response<SaveUpdateVehicleRegisterWrapperModel>
                ) {
                    // Retrofit leaves body() null for unsuccessful HTTP responses. In that case
                    // the dialog is dismissed and the submit button comes back.
                    if (response.body() != null) {
                        progressDialog.dismiss()
                        val saveUpdateModel = response.body()
                        if (saveUpdateModel?.statusCode == "200") {
                            Log.e("11 data", saveUpdateModel.statusMessage.toString())
                            Util.showShortToastColored(this@VehicleRegisterActivity, saveUpdateModel.statusMessage!!)
                            binding.linearLayout16.visibility = View.VISIBLE
                            binding.editText21.isEnabled = false
                            binding.textView6.visibility = View.VISIBLE
                            binding.button2.visibility = View.GONE
                            try {
                                // responseData carries the new id as text. A value that toInt
                                // cannot parse, such as "abc", leaves vehicleId at 0, and the
                                // toast below reports the vehicle as created without attachments.
                                vehicleId = saveUpdateModel.responseData?.toInt() ?: 0
                            } catch (e: Exception) {
                                vehicleId = 0
                            }

                            Log.e("11 vehRegId", (saveUpdateModel.responseData ?: 0).toString() + " " + vehicleId)
                            if (vehicleId != 0) {
                                // Only the new format goes on to
                                // saveUpdateVehicleRegisterVahanResponse; the old format writes
                                // its local row directly below.
                                if (binding.radioButton1.isChecked) {
                                    Log.e("11 newFormat", (saveUpdateModel.responseData ?: 0).toString() + " " + vehicleId)
                                    // saveUpdateVehicleRegisterVahanResponse runs on the IO dispatcher and is not awaited,
                                    // so the log on the next lines and the field disabling run
                                    // before it finishes.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        saveUpdateVehicleRegisterVahanResponse(this@VehicleRegisterActivity)
                                    }

                                    Log.e("11 newFormat end", (saveUpdateModel.responseData ?: 0).toString() + " " + vehicleId)

                                } else if (binding.radioButton2.isChecked) {
                                    // Upsert keyed by the old-format parts: insert a row marked
                                    // "not synced" when none matches, otherwise update the owner
                                    // and driver fields, and in both cases record the server id on
                                    // the row afterwards.
                                    val cursor = database!!.findVehicleByOldRegistration(bhPrefix, bhNumber)
                                    if (cursor.count == 0) {
                                        database!!.insertVehicleDetail(
                                            newState, district, newSeries,
                                            newNumber, bhPrefix, bhNumber, ownerName, capacity, vehicleTypeName,
                                            "old", vehicleId, "not synced", mobileNo, driverNameText, driverMobile, licenceNoText, permitNoText, addressText, "false", transporterMobileNo, "" + cachedId, "" + axleCount
                                        )
                                    } else {
                                        database!!.updateVehicleOwnerByOldRegistration(
                                            bhPrefix, bhNumber, ownerName, capacity, vehicleTypeName, licenceNoText, permitNoText, mobileNo, driverNameText,
                                            driverMobile, addressText
                                        )
                                    }
                                    cursor.close()
                                    database!!.updateVehicleServerId(bhPrefix, bhNumber, vehicleId)

                                }
                            } else {
                                Util.showLongToastPadded(applicationContext, resources.getString(R.string.vehicle_created_without_attach))
                            }
                            // After a save, the owner, driver and capacity inputs and all the
                            // spinners are locked; unlockForm and resetForm are what open them
                            // again.
                            binding.editText22.isEnabled = false
                            binding.spinner3.isEnabled = false
                            binding.spinner1.isEnabled = false
                            binding.spinner2.isEnabled = false
                            binding.searchableSpinner.isEnabled = false
                            binding.spinner4.isEnabled = false
                            binding.editText18.isEnabled = false
                            binding.editText17.isEnabled = false
                            binding.editText1.isEnabled = false
                            binding.editText9.isEnabled = false

                        } else if (saveUpdateModel?.statusCode == "404") {
                            // A 404 reply carries the server's own message; the button comes back
                            // so the user can try again.
                            Util.showShortToastColored(this@VehicleRegisterActivity, saveUpdateModel?.statusMessage!!)
                            binding.button2.isEnabled = true
                            binding.button2.visibility = View.VISIBLE
                        } else {
                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.something_wrong_please_try))
                            binding.button2.isEnabled = true
                            binding.button2.visibility = View.VISIBLE
                        }
                    } else {
                        progressDialog.dismiss()
                        binding.button2.isEnabled = true
                        binding.button2.visibility = View.VISIBLE
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies a stored record (the first entry of responseData) into the form after unlockForm has
     * opened everything, locking each field it fills with a non-empty value. It then marks which
     * of the three stored photos exist and loads them, mirrors the vehicle into the local database
     * when vehicleId is set, and schedules the owner name and sub-type selection for one second
     * later.
     */
    internal fun populateFromModel(model: GetVehicleDetailsWrapperModel) {
        var vFront = ""
        var vSide = ""
        var vNumber = ""
        var rcBook = ""

        model.responseData[0].stateId?.let { cachedId = it.toInt() }

        // unlockForm zeroes vehicleTypeId and axleCount and resets the type spinners, so the
        // record's values are applied after it and take effect.
        unlockForm()

        binding.button2.visibility = View.GONE

        // Lets the next spinner2 selection rebuild the districts even if fieldsLocked were set;
        // spinner2's handler puts this back to 0.
        dataLoaded = 1
        try {
            // Only the number parts of the checked format are taken from the record; the other
            // format keeps what resetAndLookUpVehicle set.
            if (binding.radioButton1.isChecked) {
                model.responseData[0].newVehNo1?.let { newState = it }
                model.responseData[0].newVehNo2?.let { district = it }
                model.responseData[0].newVehNo3?.let { newSeries = it }
                model.responseData[0].newVehNo4?.let { newNumber = it }
            } else if (binding.radioButton2.isChecked) {
                model.responseData[0].oldVehNo1?.let { bhPrefix = it }
                model.responseData[0].oldVehNo2?.let { bhNumber = it }
            }

            model.responseData[0].capacity?.let {
                capacity = it
                binding.editText9.setText("" + it)
                binding.editText9.isEnabled = false
            }

            model.responseData[0].vehicleTypeId?.let { vehicleTypeId = it.toInt() }

            try {
                // vahan!! throws when the record has no vahan data; the catch then leaves mobileNo
                // empty, so the record's own mobileNo is tried next.
                model.responseData[0].vahan!!.rcMobileNo?.let {
                    mobileNo = it
                    binding.editText21.setText(it)
                    if (mobileNo != "") {
                        binding.editText21.isEnabled = false
                    }
                }
            } catch (e: Exception) {
                mobileNo = ""
            }

            Log.e("11 mobile vahan", mobileNo)

            // The owner mobile is taken from vahan's rcMobileNo first and from the record's
            // mobileNo second. For example, vahan "" and record "1234567890" ends with the
            // record's number in editText21, and the field locked.
            if (mobileNo == "") {
                model.responseData[0].mobileNo?.let {
                    mobileNo = it
                    Log.e("11 mobile api", it)
                    binding.editText21.setText(it)
                    if (mobileNo != "") {
                        binding.editText21.isEnabled = false
                    }
                }
            }

            model.responseData[0].driverName?.let {
                driverNameText = it
                binding.editText18.setText(driverNameText)
                if (driverNameText != "") {
                    binding.editText18.isEnabled = false
                }
            }

            model.responseData[0].driverNo?.let {
                driverMobile = it
                binding.editText17.setText(driverMobile)
                if (driverMobile != "") {
                    binding.editText17.isEnabled = false
                }
            }

            model.responseData[0].licenseNo?.let { licenseNumber = it }
            model.responseData[0].permitNo?.let { permitNumber = it }
            // authToken takes the record's isVerified text; onActivityResult compares it with
            // "Yes".
            model.responseData[0].isVerified?.let { authToken = it }
            model.responseData[0].transporterMobileNo?.let {
                transporterMobileNo = it
                binding.editText1.setText(it)
                if (transporterMobileNo != "") {
                    binding.editText1.isEnabled = false
                }
            }
            model.responseData[0].state?.let { selectedState = it }
            model.responseData[0].district?.let { selectedDistrict = it }

            // Selecting the type name in spinner4 also loads its sub-types using the record's
            // vehicleTypeId. When a record has a type name but no id, the !! throws, and the outer
            // catch skips the rest of the copy.
            model.responseData[0].vehTypeName?.let {
                binding.spinner4.setSelection(Util.getSpinnerPosition(binding.spinner4, it))
                binding.spinner4.isEnabled = false
                vehicleTypeId = model.responseData[0].vehicleTypeId!!
                loadSubVehicleTypes()
            }

            model.responseData[0].fineVehicleTypeId?.let { fineVehicleTypeId = it.toInt() }

            model.responseData[0].vehicleClassName?.let {
                selectedVehicleClass = it
                binding.searchableSpinner.setSelection(Util.getSpinnerPosition(binding.searchableSpinner, it))
                binding.searchableSpinner.isEnabled = false
            }

            model.responseData[0].vehicleClassId?.let { vehicleClassId = it.toInt() }

            try {
                model.responseData[0].address?.let {
                    addressText = it
                }
            } catch (e: Exception) {
                addressText = ""
            }

            try {
                model.responseData[0].state?.let {
                    binding.spinner2.setSelection(Util.getSpinnerPosition(binding.spinner2, it))
                    if (it == "") {
                    } else {
                        binding.spinner2.isEnabled = false
                    }
                }
            } catch (e: Exception) {
            }

            if (cachedId == 0) {
                binding.spinner2.isEnabled = false
            }

            model.responseData[0].district?.let {
                selectedDistrict = it
            }

            // A record without a districtId leaves axleCount at the 0 set by unlockForm, and
            // spinner1 is then locked.
            model.responseData[0].districtId?.let { axleCount = it.toInt() }

            if (axleCount == 0) {
                binding.spinner1.isEnabled = false
            }

            try {
                photoListResults.clear()
                // One entry per slot, in front, side, number-plate order; a slot stays null when
                // the record has no image for it.
                val images = arrayOfNulls<String>(3)
                vFront = model.responseData[0].vehicleFrontSideImage.orEmpty()
                vSide = model.responseData[0].vehicleSideImage.orEmpty()
                vNumber = model.responseData[0].vehicleNumberImage.orEmpty()

                rcBook = model.responseData[0].rcBook?.also {
                    binding.editText6.setText(it)
                    binding.editText6.isEnabled = false
                } ?: ""

                model.responseData[0].vehicleOwnerId?.let { errorCount = it.toInt() }

                try {
                    // In vSide and vNumber every backslash becomes a slash, so "a\b\c.jpg" becomes
                    // "a/b/c.jpg"; in vFront only the sequence ":\" is changed, to "://".
                    vFront = vFront.replace(":\\", "://")
                    vSide = vSide.replace("\\", "/")
                    vNumber = vNumber.replace("\\", "/")
                    rcBook.replace("\\", "/")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A slot with a stored image shows the ic_hvn marker, which the block further down
                // swaps for ic_check and then for the bitmap when Glide delivers it. A slot
                // without one brings back the submit button so the photo can be taken.
                if (vFront.isNotEmpty()) {
                    binding.imageView1.setImageResource(R.drawable.ic_hvn)
                    binding.imageView1.visibility = View.VISIBLE
                    binding.imageView4.visibility = View.GONE
                    binding.textView2.visibility = View.GONE
                    images[0] = vFront
                } else {
                    binding.button2.visibility = View.VISIBLE
                }

                if (vSide.isNotEmpty()) {
                    binding.imageView2.setImageResource(R.drawable.ic_hvn)
                    binding.imageView2.visibility = View.VISIBLE
                    binding.imageView5.visibility = View.GONE
                    binding.textView3.visibility = View.GONE
                    images[1] = vSide
                } else {
                    binding.button2.visibility = View.VISIBLE
                }

                if (vNumber.isNotEmpty()) {
                    binding.imageView3.setImageResource(R.drawable.ic_hvn)
                    binding.imageView3.visibility = View.VISIBLE
                    binding.imageView6.visibility = View.GONE
                    binding.textView4.visibility = View.GONE
                    images[2] = vNumber
                } else {
                    binding.button2.visibility = View.VISIBLE
                }

                photoListResults = ArrayList(listOf(*images))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fetchStatus = 0
        }

        // The list has three entries whenever the copy above finished, nulls included. It is empty
        // only when an exception came after the clear, and then every slot returns to its
        // placeholder with its flag at 0.
        if (photoListResults.size > 0) {
            binding.imageView1.setImageResource(R.drawable.ic_check)
            binding.imageView1.visibility = View.VISIBLE
            binding.imageView4.visibility = View.GONE
            binding.textView2.visibility = View.GONE
            binding.imageView2.setImageResource(R.drawable.ic_check)
            binding.imageView2.visibility = View.VISIBLE
            binding.imageView5.visibility = View.GONE
            binding.textView3.visibility = View.GONE
            binding.imageView3.setImageResource(R.drawable.ic_check)
            binding.textView4.visibility = View.GONE
            binding.imageView3.visibility = View.VISIBLE
            binding.imageView6.visibility = View.GONE

            for (n in 0 until photoListResults.size) {
                if (photoListResults[n] != null) {
                    // Glide loads the URL, and encodeBitmap then saves the bitmap to a file and
                    // shows it in slot n.
                    loadBitmap(photoListResults[n]!!, n, "" + vehicleId)

                    // frontPhotoTaken, sidePhotoTaken and numberPhotoTaken are 1 when slots 0, 1 and 2 hold an
                    // image, and 0 when they don't.
                    if (n == 0) {
                        frontPhotoTaken = 1
                    } else if (n == 1) {
                        sidePhotoTaken = 1
                    } else if (n == 2) {
                        numberPhotoTaken = 1
                    }

                } else {
                    // A slot with no stored image is reopened for capture, and its flag goes back
                    // to 0.
                    if (n == 0) {
                        binding.imageView4.visibility = View.VISIBLE
                        binding.imageView1.visibility = View.GONE
                        binding.relativeLayout1.isEnabled = true
                        frontPhotoTaken = 0
                    } else if (n == 1) {
                        binding.imageView5.visibility = View.VISIBLE
                        binding.imageView2.visibility = View.GONE
                        binding.relativeLayout2.isEnabled = true
                        sidePhotoTaken = 0
                    } else if (n == 2) {
                        binding.imageView6.visibility = View.VISIBLE
                        binding.imageView3.visibility = View.GONE
                        binding.relativeLayout3.isEnabled = true
                        numberPhotoTaken = 0
                    }
                }
            }
        } else {
            binding.imageView4.visibility = View.VISIBLE
            binding.imageView1.visibility = View.GONE
            binding.relativeLayout1.isEnabled = true

            binding.imageView5.visibility = View.VISIBLE
            binding.imageView2.visibility = View.GONE
            binding.relativeLayout2.isEnabled = true

            binding.imageView6.visibility = View.VISIBLE
            binding.imageView3.visibility = View.GONE
            binding.relativeLayout3.isEnabled = true

            frontPhotoTaken = 0
            sidePhotoTaken = 0
            numberPhotoTaken = 0
        }

        // Mirrors the record into the local database, keyed by the new-format parts or the
        // old-format parts depending on the checked radio button, then stores the server id on
        // that row. A vehicleId of 0 means the lookup returned no registration, and a toast says
        // so instead.
        if (vehicleId != 0) {
            if (binding.radioButton1.isChecked) {
                val cursor =
                    database!!.findVehicleByRegistration(newState, district, newSeries, newNumber)

                // With no local row yet, a new one is inserted and marked "not synced"; otherwise
                // only the owner and driver details of the existing row are updated.
                if (cursor.count == 0) {
                    database!!.insertVehicleDetail(
                        newState,
                        district,
                        newSeries,
                        newNumber,
                        bhPrefix,
                        bhNumber,
                        ownerName,
                        capacity,
                        vehicleTypeName,
                        "new",
                        vehicleId,
                        "not synced",
                        mobileNo,
                        driverNameText,
                        driverMobile,
                        licenseNumber,
                        permitNumber,
                        addressText,
                        "false",
                        transporterMobileNo,
                        "" + cachedId,
                        "" + axleCount

                    )
                } else {
                    database!!.updateVehicleDriverDetails(
                        newState,
                        district,
                        newSeries,
                        newNumber,
                        ownerName,
                        capacity,
                        vehicleTypeName,
                        licenseNumber,
                        permitNumber,
                        mobileNo,
                        driverNameText,
                        driverMobile,
                        addressText
                    )
                }
                cursor.close()
                database!!.updateVehicleServerIdByRegistration(
                    newState,
                    district,
                    newSeries,
                    newNumber,
                    vehicleId
                )
            } else if (binding.radioButton2.isChecked) {
                // The old-format branch repeats the same steps, matching the local row by bhPrefix
                // and bhNumber.
                val cursor = database!!.findVehicleByOldRegistration(bhPrefix, bhNumber)

                if (cursor.count == 0) {
                    database!!.insertVehicleDetail(
                        newState,
                        district,
                        newSeries,
                        newNumber,
                        bhPrefix,
                        bhNumber,
                        ownerName,
                        capacity,
                        vehicleTypeName,
                        "old",
                        vehicleId,
                        "not synced",
                        mobileNo,
                        driverNameText,
                        driverMobile,
                        licenseNumber,
                        permitNumber,
                        addressText,
                        "false",
                        transporterMobileNo,
                        "" + cachedId,
                        "" + axleCount
                    )
                } else {
                    database!!.updateVehicleOwnerByOldRegistration(
                        bhPrefix,
                        bhNumber,
                        ownerName,
                        capacity,
                        vehicleTypeName,
                        licenseNumber,
                        permitNumber,
                        mobileNo,
                        driverNameText,
                        driverMobile,
                        addressText
                    )
                }
                cursor.close()

                database!!.updateVehicleServerId(bhPrefix, bhNumber, vehicleId)
            }
        } else {
            Util.showLongToastPadded(applicationContext, resources.getString(R.string.msg_vehicle_details_not_found))
        }

        // button7, the attachment picker, becomes available once a record has been loaded.
        binding.button7.visibility = View.VISIBLE

        binding.linearLayout18.visibility = View.VISIBLE
        val activity = this

        // Runs a second later; by then fetchVehicleDetails may have set ownerName from the record
        // before calling this method, and fillOwnerName keeps a name that is already set.
        Handler(Looper.getMainLooper()).postDelayed({
            activity.fillOwnerName(model)
        }, 1000)

        // A registered vehicle keeps its class and sub-type; a new one needs them chosen.
        if (vehicleId != 0) binding.searchableSpinner.isEnabled = false
        // Chooses selectedDistrict in spinner1 on a later pass of the main loop, not immediately.
        binding.spinner1.post {
            activity.selectDistrict()
        }

        // A null selectedDistrict also differs from "", so spinner1 is locked unless the district
        // is an empty string.
        if (selectedDistrict != "") {
            binding.spinner1.isEnabled = false
        }

        // A record flagged "No" triggers an owner OTP at once, shows the vehicle OTP section and
        // hides the next button.
        if (verifiedFlag.equals("No", true)) {
            sendOtp()

            binding.linearLayout16.visibility = View.VISIBLE
            binding.button1.visibility = View.INVISIBLE
        }

        if (vehicleId != 0) binding.spinner3.isEnabled = false

        Handler(Looper.getMainLooper()).postDelayed(
            { activity.selectSubVehicleType(model) },
            1000
        )
    }

    private fun focusCapacity() {
        binding.editText9.requestFocus()
    }

    /**
     * Fills the owner name only while none is set: vahan's rcOwnerName first, then the record's
     * ownerName, and a non-empty result locks editText22. The last line writes ownerName back into
     * the field even when both sources were empty.
     */
    private fun fillOwnerName(data: GetVehicleDetailsWrapperModel) {
        try {
            if (ownerName.equals("")) {
                val vahan: Vahan? = data.responseData[0].vahan
                val rcOwnerName = vahan!!.rcOwnerName
                if (rcOwnerName != null) {
                    ownerName = rcOwnerName
                    binding.editText22.setText(rcOwnerName)
                    if (!ownerName.equals("")) {
                        binding.editText22.isEnabled = false
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        Log.e("11 owner vahan", ownerName.toString())
        try {
            if (ownerName.equals("")) {
                val ownerNam = data.responseData[0].ownerName
                if (ownerNam != null) {
                    ownerName = ownerNam
                    binding.editText22.setText(ownerNam)
                    if (!ownerName.equals("")) {
                        binding.editText22.isEnabled = false
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        Log.e("11 owner api", ownerName.toString())
        binding.editText22.setText(ownerName)
    }

    private fun focusModel() {
        binding.etModel.requestFocus()
    }

    private fun selectDistrict() {
        // A null selectedDistrict is passed as the text "null" because of toString().
        binding.spinner1.setSelection(Util.getSpinnerPosition(binding.spinner1, selectedDistrict.toString()))
    }

    private fun focusPermitNo() {
        binding.editText19.requestFocus()
    }

    /**
     * Picks the record's sub-type by name in spinner3. populateFromModel runs this a second after
     * starting loadSubVehicleTypes, whose reply replaces spinner3's adapter.
     */
    private fun selectSubVehicleType(data: GetVehicleDetailsWrapperModel) {
        val subVehicleType = data.responseData[0].fineVehTypeName
        if (subVehicleType != null) {
            binding.spinner3.setSelection(Util.getSpinnerPosition(binding.spinner3, subVehicleType))
        }
    }

    private fun focusRegDate() {
        binding.etRegDate.requestFocus()
    }

    /**
     * Opens the owner, documents and details sections, hides the search section, resets the type,
     * sub-type, state and district selections and unlocks every field. It then fills the owner
     * mobile from vahan at once and the owner name a second later, locking each one when it is
     * non-empty. vehicleId and axleCount go back to 0.
     */
    private fun populateVehicleDetails(data: GetVehicleDetailsWrapperModel) {
        binding.linearLayout18.visibility = View.VISIBLE
        binding.layoutOwnerDetails.visibility = View.VISIBLE
        binding.layoutDocuments.visibility = View.VISIBLE
        binding.layoutSearch.visibility = View.GONE
        binding.linearLayout14.visibility = View.GONE
        binding.spinner4.setSelection(0)
        binding.spinner3.setSelection(0)
        vehicleTypeId = 0
        fieldsLocked = false
        binding.editText22.isEnabled = true
        binding.etChassisNo.isEnabled = true
        binding.etEngineNo.isEnabled = true
        binding.editText20.isEnabled = true
        binding.editText9.isEnabled = true
        binding.etMake.isEnabled = true
        binding.etModel.isEnabled = true
        binding.spinner4.isEnabled = true
        binding.spinner3.isEnabled = true
        binding.searchableSpinner.isEnabled = true
        binding.etEmail.isEnabled = true
        binding.editText22.isEnabled = true
        binding.editText21.isEnabled = true
        binding.spinner2.isEnabled = true
        binding.spinner1.isEnabled = true
        axleCount = 0
        binding.spinner4.setSelection(0)
        binding.spinner3.setSelection(0)
        vehicleTypeId = 0
        vehicleId = 0
        binding.etAxleCount.isEnabled = true
        binding.etWheelCount.isEnabled = true
        binding.etTyreCount.isEnabled = true
        unlockForm()
        try {
            val vahan: Vahan? = data.responseData[0].vahan
            // vahan!! throws for a record without vahan data; mobileNo then becomes empty, and
            // editText21 stays enabled as set above.
            val rcMobileNo = vahan!!.rcMobileNo
            if (rcMobileNo != null) {
                mobileNo = rcMobileNo
                binding.editText21.setText(rcMobileNo)
                if (!mobileNo.equals("")) {
                    binding.editText21.isEnabled = false
                } else binding.editText21.isEnabled = true
            }
        } catch (e: java.lang.Exception) {
            mobileNo = ""
        }
        Log.e("11 mobile vahan", mobileNo.toString())
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val vahan: Vahan? = data.responseData[0].vahan
                val rcOwnerName = vahan!!.rcOwnerName
                if (rcOwnerName != null) {
                    ownerName = rcOwnerName
                    binding.editText22.setText(rcOwnerName)
                    if (!ownerName.equals("")) {
                        binding.editText22.isEnabled = false
                    } else binding.editText22.isEnabled = true
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            Log.e("11 owner vahan", ownerName.toString())
            Log.e("11 owner api", ownerName.toString())
            binding.editText22.setText(ownerName)
        }, 1000)

        // Spinners are reset to the first entry again at the end, after unlockForm has run.
        binding.searchableSpinner.isEnabled = true
        binding.spinner4.isEnabled = true
        binding.spinner4.setSelection(0)
        binding.spinner3.isEnabled = true
        binding.spinner3.setSelection(0)
        binding.spinner2.isEnabled = true
        binding.spinner2.setSelection(0)
        binding.spinner1.isEnabled = true
        binding.spinner1.setSelection(0)
    }

    private fun focusMobileNo() {
        binding.editText21!!.requestFocus()
    }

    private fun focusOwnerName() {
        binding.editText22!!.requestFocus()
    }

    /**
     * Shows the masked number, starts a 60-second countdown on textView11, stores the number in
     * mobileNo and sends the owner OTP to it through sendOwnerOtp. It also shows linearLayout14,
     * the section that holds the alternate OTP entry.
     */
    private fun startResendTimer(mobileNumber: String?) {
        // replaceRange(0, 6, "******") needs at least six characters and throws otherwise;
        // "1234567890" shows as "******7890". A null number is printed as "null", because the safe
        // call yields null inside the string concatenation.
        binding.textView8.setText(getString(R.string.otp_sent_mobile) + " " + mobileNumber?.replaceRange(0, 6, "******"))
        object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // millisUntilFinished / 1000 is whole seconds, rounded down; 59,600 ms shows as
                // 59.
                binding.textView11.setText(this@VehicleRegisterActivity.resources.getString(R.string.resend_otp_in_) + " " + (millisUntilFinished / 1000) + " " + this@VehicleRegisterActivity.resources.getString(R.string.seconds))
                binding.textView11.isClickable = false
            }

            override fun onFinish() {
                binding.textView11.text = this@VehicleRegisterActivity.resources.getString(R.string.resend_otp)
                binding.textView11.isClickable = true
                // When the countdown ends, the label turns into a clickable resend link in the
                // nextbutton style.
                binding.textView11.setTextAppearance(this@VehicleRegisterActivity, R.style.nextbutton)
            }
        }.start()
        binding.textView11.visibility = View.VISIBLE
        mobileNo = mobileNumber ?: ""
        sendOwnerOtp()
        binding.linearLayout14.visibility = View.VISIBLE
    }

    private fun refocusOwnerName() {
        binding.editText22!!.requestFocus()
    }

    private fun focusChassisNo() {
        binding.etChassisNo.requestFocus()
    }

    /**
     * Paints the status bar with colorSurface and asks for dark status-bar icons: through
     * WindowInsetsController on API 30 and above, and with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR below
     * that. onCreate posts it to the decor view.
     */
    private fun applyLightStatusBar() {

        // Set status bar background color
        window.statusBarColor = resources.getColor(R.color.colorSurface)

        if (Build.VERSION.SDK_INT >= 30) {
            // Android 11+
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }  else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun focusEngineNo() {
        binding.etEngineNo.requestFocus()
    }

    private fun focusFirstInput() {
        binding.firstFocusInput.requestFocus()
    }

    private fun focusSecondInput() {
        binding.secondFocusInput.requestFocus()
    }

    private fun focusThirdInput() {
        binding.thirdFocusInput.requestFocus()
    }

    /**
     * Checks only that editText3 holds exactly five characters. "1234" gets the warning toast, and
     * "12345" goes on to verifyAltMobileOtp when the network is available.
     */
    private fun onVerifyAltOtpClick(view: View) {
        otp = binding.editText3.text.toString()
        if (otp.length == 5) {
            if (Util.isNetworkAvailable(this)) {
                verifyAltMobileOtp()
                return
            }
            Util.showShortToastColored(this, getString(R.string.internet_not_available))
            return
        }
        Util.showShortToastColored(this, getString(R.string.enter_valid_otp_warning))
    }

    /**
     * Applies the same five-character rule to editText2, then calls verifyMobileOtp with 0 as
     * TransactionCount.
     */
    private fun onVerifyOtpClick(view: View) {
        otp = binding.editText2.text.toString()
        if (otp.length == 5) {
            if (Util.isNetworkAvailable(this)) {
                verifyMobileOtp(0)
                return
            }
            Util.showShortToastColored(this, getString(R.string.internet_not_available))
            return
        }
        Util.showShortToastColored(this, getString(R.string.enter_valid_otp_warning))
    }

    /**
     * Uploads only the first attachment. On a "200" status the returned path is stored on it
     * before saveVehicleRegister runs.
     */
    internal fun uploadAttachment() {
        // Needs one attachment: attachments[0] throws when none has been picked, before any
        // request is made.
        val fileName = attachments[0].fileName.toString()
        var bytes: ByteArray? = ByteArray(0)
        try {
            bytes = attachments[0].imageBytes
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // MultipartBody.FORM serves both as the multipart type and as the media type of the file
        // part.
        val type = MultipartBody.FORM
        val builder = MultipartBody.Builder().setType(type)
        builder.addFormDataPart("DirName", "Vehicle_Reg")
        try {
            // bytes!! throws when the attachment has no bytes; the catch then sends an empty part
            // under the same file name.
            builder.addFormDataPart("files", fileName, RequestBody.create(type, bytes!!))
        } catch (e: Exception) {
            e.printStackTrace()
            builder.addFormDataPart("files", fileName, RequestBody.create(MultipartBody.FORM, ""))
        }
        val body = builder.build()
        val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())
        val call = retrofit!!.create(ApiInterface::class.java).uploadPhoto(body)
        call?.enqueue(object : Callback<ModelPhotoResponce> {
            override fun onFailure(call: Call<ModelPhotoResponce>, t: Throwable) {
                Log.e("ContentValues", t.toString())
                Log.e("BreakDown", "onResponse: response  1584 ")
                progressDialog.dismiss()
            }

            override fun onResponse(call: Call<ModelPhotoResponce>, response: Response<ModelPhotoResponce>) {
                if (response.body() != null) {
                    val responce = response.body()
                    if (responce?.statusCode == "200") {
                        attachments[0].remark = responce.responseData
                        saveVehicleRegister()
                        return
                    }
                    Util.showShortToastColored(this@VehicleRegisterActivity, responce?.statusMessage!!)
                    return
                }
                // A null body closes the dialog without any message.
                progressDialog.dismiss()
            }
        })
    }

    /**
     * button7 and a tap on editText6 both go through requestStoragePermissionAndPick with attach
     * mode 1001, which asks for storage access on API 29 and below and then shows the source
     * dialog.
     */
    private fun onCaptureClick(view: View) {
        requestStoragePermissionAndPick(1001)
    }

    private fun onVerifyVehicleOtpClick(view: View) {
        // Ignore repeated taps within one second.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        otp = binding.editText4.text.toString()
        if (otp.length == 5) {
            if (Util.isNetworkAvailable(this)) {
                // vehicleId is the server id from the save, sent as VehicleId in the Volley form.
                sendOtpVerification(vehicleId.toString(), otp)
                return
            }
            Util.showShortToastColored(this, getString(R.string.internet_not_available))
            return
        }
        Util.showShortToastColored(this, getString(R.string.enter_valid_otp_warning))
    }

    private fun onPickFileClick(view: View) {
        requestStoragePermissionAndPick(1001)
    }

    /**
     * Resends the owner OTP from textView11 through sendOwnerOtp and restarts the shared
     * countDownTimer. The second resend hides the link when its countdown ends.
     */
    private fun onResendAltOtpClick(view: View) {
        if (Util.isNetworkAvailable(this)) {
            // Fall back to a stored number when no mobile number was entered.
            if (mobileNumber.equals("")) {
                // String?.equals on null returns false, so a null registeredMobile still passes
                // the not-empty test. Assigning null through the mobileNumber setter stores "",
                // which the length check below then refuses.
                if (!registeredMobile.equals("")) {
                    mobileNumber = registeredMobile
                }
                if (!alternateMobile.equals("")) {
                    mobileNumber = alternateMobile
                }
            }
            // mobileNumber reads mobileNo, a non-null String, so this !! cannot fail. Any length
            // other than exactly ten characters does nothing and shows no message.
            if (mobileNumber!!.length == 10) {
                otpSendCount++
                Util.hideKeyboard(this)
                sendOwnerOtp()
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                countDownTimer = object : CountDownTimer(60000L, 1000L) {
                    override fun onFinish() {
                        // First resend: otpSendCount is 1 < 2, so the link comes back. Second
                        // resend: the count is 2, so the label is hidden for good.
                        if (otpSendCount < 2) {
                            binding.textView11.visibility = View.VISIBLE
                            binding.textView11.text = resources.getString(R.string.resend_otp)
                            binding.textView11.isClickable = true
                            binding.textView11.setTextAppearance(this@VehicleRegisterActivity, R.style.ResendLinkText)
                            return
                        }
                        binding.textView11.visibility = View.GONE
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        binding.textView11.visibility = View.VISIBLE
                        binding.textView11.text = resources.getString(R.string.resend_otp_in_label) + " " +
                            millisUntilFinished / 1000 + " " + resources.getString(R.string.seconds_label)
                        binding.textView11.isClickable = false
                    }
                }.start()
                // Clears the previous code from editText3 before the new OTP arrives.
                binding.editText3.setText("")
            }
            return
        }
        Util.showShortToastColored(this, getString(R.string.internet_not_available))
    }

    /**
     * Turns the first picked image into the single RC attachment. All URIs are kept in
     * selectedUris, but one AttachModel is built from list[0] with its display name, path, bytes
     * and attachType, and showAttachment replaces any earlier attachment. Needs a non-empty list,
     * since list[0] is read outside a try for the bytes.
     */
    private fun handlePickedImages(list: List<Uri>) {
        selectedUris.clear()
        selectedUris.addAll(list)
        try {
            filePath = Util.getPathFromUri(this, list[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bytes = Util.getBytesFromUri(this, list[0])
        try {
            val model = AttachModel()
            model.fileName = getFileName(list[0], this)
            model.uri = list[0]
            model.path = filePath
            model.imageBytes = bytes
            model.type = attachType
            showAttachment(model)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onResetClick(view: View) {
        resetForm()
    }

    /**
     * Builds one multipart request per slot from prepareImageBytes and enqueues each with an
     * UploadPhotoCallback that carries the slot index. It returns as soon as all requests are
     * enqueued, before any reply arrives.
     */
    internal suspend fun uploadPhoto(list: ArrayList<ModelImageUpload>) {
        // An empty list returns at once; with no upload callbacks, no save follows.
        if (list.size <= 0) {
            return
        }
        val count = list.size
        for (i in 0 until count) {
            val bytes = prepareImageBytes(list[i])
            val type = MultipartBody.FORM
            val builder = MultipartBody.Builder().setType(type)
            builder.addFormDataPart("DirName", "Vehicle_Reg")
            try {
                val fileName = list[i].fileName.toString()
                // bytes!! throws when prepareImageBytes returned null; the catch then sends an
                // empty part with an empty file name for that slot.
                builder.addFormDataPart("files", fileName, RequestBody.create(type, bytes!!))
            } catch (e: Exception) {
                e.printStackTrace()
                builder.addFormDataPart("files", "", RequestBody.create(MultipartBody.FORM, ""))
            }
            val body = builder.build()
            val retrofit = ApiClient.createRetrofit(this, Util.getRootUrl())
            val call = retrofit!!.create(ApiInterface::class.java).uploadPhoto(body)
            // Each result stores the uploaded path on its photo; the third one goes on to the
            // registration save.
            call?.enqueue(UploadPhotoCallback(this@VehicleRegisterActivity, i))
        }
    }

    /**
     * Uses the same fallback and the same two-send limit as onResendAltOtpClick, but for
     * textView6: it resends through verifyOwnerOtp and clears editText2.
     */
    private fun onResendOtpClick(view: View) {
        if (Util.isNetworkAvailable(this)) {
            // Fall back to a stored number when no mobile number was entered.
            if (mobileNumber.equals("")) {
                if (!registeredMobile.equals("")) {
                    mobileNumber = registeredMobile
                }
                if (!alternateMobile.equals("")) {
                    mobileNumber = alternateMobile
                }
            }
            if (mobileNumber!!.length == 10) {
                otpSendCount++
                Util.hideKeyboard(this)
                verifyOwnerOtp()
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                countDownTimer = object : CountDownTimer(60000L, 1000L) {
                    override fun onFinish() {
                        if (otpSendCount < 2) {
                            binding.textView6.visibility = View.VISIBLE
                            binding.textView6.text = resources.getString(R.string.resend_otp)
                            binding.textView6.isClickable = true
                            binding.textView6.setTextAppearance(this@VehicleRegisterActivity, R.style.ResendLinkText)
                            return
                        }
                        binding.textView6.visibility = View.GONE
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        binding.textView6.visibility = View.VISIBLE
                        binding.textView6.text = resources.getString(R.string.resend_otp_in_label) + " " +
                            millisUntilFinished / 1000 + " " + resources.getString(R.string.seconds_label)
                        binding.textView6.isClickable = false
                    }
                }.start()
                binding.editText2.setText("")
            }
            return
        }
        Util.showShortToastColored(this, getString(R.string.internet_not_available))
    }

    /**
     * Resend link on textView12: shows the masked number on textView13, sends through
     * verifyOwnerOtp and restarts the shared timer. Unlike the click handlers, it does not fall
     * back to the stored numbers.
     */
    private fun resendOtp() {
        if (Util.isNetworkAvailable(this)) {
            if (mobileNumber!!.length == 10) {
                otpSendCount++
                Util.hideKeyboard(this)
                // Show the number the OTP was sent to, with its first six digits masked.
                binding.textView13.text = getString(R.string.otp_sent_to) + " " +
                    mobileNumber?.replaceRange(0, 6, "******")
                verifyOwnerOtp()
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                countDownTimer = object : CountDownTimer(60000L, 1000L) {
                    override fun onFinish() {
                        if (otpSendCount < 2) {
                            binding.textView12.visibility = View.VISIBLE
                            binding.textView12.text = resources.getString(R.string.resend_otp)
                            binding.textView12.isClickable = true
                            binding.textView12.setTextAppearance(this@VehicleRegisterActivity, R.style.ResendLinkText)
                            return
                        }
                        binding.textView12.visibility = View.GONE
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        binding.textView12.visibility = View.VISIBLE
                        binding.textView12.text = resources.getString(R.string.resend_otp_in_label) + " " +
                            millisUntilFinished / 1000 + " " + resources.getString(R.string.seconds_label)
                        binding.textView12.isClickable = false
                    }
                }.start()
                binding.editText2.setText("")
            }
            return
        }
        Util.showShortToastColored(this, getString(R.string.internet_not_available))
    }

    private fun onCameraClick(view: View) {
        launchCamera(REQUEST_CODE_PICK)
    }

    /**
     * Fetches the sub-types of vehicleTypeId from Util.masterUrl, with 1 as the first argument,
     * and rebuilds spinner3 from them. It runs when spinner4 picks a real type and when a loaded
     * record names a type.
     */
    private fun loadSubVehicleTypes() {
        progressDialog.show()
        val retrofit: Retrofit = ApiClient.createRetrofit(this, Util.masterUrl)!!
        val apiService: ApiInterface = retrofit.create(ApiInterface::class.java)
        val call: Call<SubVehicleTypesWrapper?> =
            apiService.getSubVehicleTypes(1, vehicleTypeId)!!
        call.enqueue(object : Callback<SubVehicleTypesWrapper?> {
            override fun onResponse(
                call: Call<SubVehicleTypesWrapper?>,
                response: Response<SubVehicleTypesWrapper?>
            ) {
                progressDialog.dismiss()
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    return
                }
                // statusCode is an Int in this wrapper, unlike the String codes in the other
                // replies.
                if (response.body()!!.statusCode == 200) {
                    try {
                        subVehicleTypes.clear()
                        subVehicleTypes.addAll(response.body()!!.responseData)

                        // Both lists come from the same responseData order, so index i of the ids
                        // matches index i of the names. For example, [A (7), B (9)] gives ids [7,
                        // 9] and names [A, B] before the placeholder is inserted.
                        setSubVehicleTypeIds(subVehicleTypes.map { it.fineVehicleTypeId } as ArrayList<Any>)
                        setSubVehicleTypeNames(subVehicleTypes.map { it.fineVehTypeName } as ArrayList<Any>)

                        setupVehicleClassSpinner()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Log.e("11 log", "Error: data no found")
                    Util.showLongToastPadded(
                        applicationContext,
                        resources.getString(R.string.data_not_found)
                    )
                }
            }

            override fun onFailure(call: Call<SubVehicleTypesWrapper?>, t: Throwable) {
                progressDialog.dismiss()
                Log.e("mineral details", t.toString())
                Util.showLongToastPadded(
                    applicationContext,
                    resources.getString(R.string.terminalErrorMessage)
                )
            }
        })
    }

    //region ================== Common Code =================

    private fun sendOtp() {
        // Offline, a toast appears. A mobileNo of any length other than ten returns quietly,
        // without changing the count.
        if (!Util.isNetworkAvailable(this)) {
            Util.showShortToastColored(this, getString(R.string.no_internet))
            return
        }
        if (mobileNo!!.length != 10) return

        // Counts only these sends; resetAndLookUpVehicle sets it back to 0.
        vehicleOtpSendCount++
        Util.hideKeyboard(this)

        // Hide the first six digits of the mobile number
        val maskedNumber = mobileNo?.replaceRange(0, 6, "******")
        with(binding) {
            textView13.text = getString(R.string.otp_sent_to_mobile_number) + " " + maskedNumber
        }

        // verifyOwnerOtp is the call that actually posts the OTP request for mobileNo.
        verifyOwnerOtp()

        countDownTimer?.cancel()   // Stop old timer if running

        // Replaces the shared timer, so only one countdown drives textView12 at a time.
        countDownTimer = object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                binding.textView12.visibility = View.VISIBLE
                binding.textView12.text =
                    resources.getString(R.string.plz_wait) + " " +
                            millisUntilFinished / 1000 + " " +
                            resources.getString(R.string.seconds)

                binding.textView12.isClickable = false
            }

            override fun onFinish() {
                // Once vehicleOtpSendCount reaches 2, the label is hidden instead of offering resend.
                if (getVehicleOtpSendCount() >= 2) {
                    binding.textView12.visibility = View.GONE
                } else {
                    binding.textView12.visibility = View.VISIBLE
                    binding.textView12.text = resources.getString(R.string.resend)
                    binding.textView12.isClickable = true
                    binding.textView12.setTextAppearance(
                        this@VehicleRegisterActivity,
                        R.style.MainButton2pt75
                    )
                }
            }
        }.start()

        // Clears the OTP box so the next code is typed fresh.
        binding.editText2.setText("")
    }

    //endregion

    private fun fetchVehicleDetails() {
        // vehicleId is zeroed before the request, so a failed lookup does not keep the previous
        // vehicle's id.
        progressDialog.show()
        vehicleId = 0
        // The new format joins the four fields, so "MH" + "12" + "AB" + "1234" gives "MH12AB1234";
        // the old format uses lookupVehicleNumber from resetAndLookUpVehicle.
        val vehicleNumber: String = if (binding.radioButton1.isChecked == true) {
            "" + newState + district + newSeries + newNumber
        } else {
            lookupVehicleNumber
        }
        val webUrl = Util.getRootUrl()
        val retrofit = ApiClient.createRetrofit(this, webUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val call = apiService.getVehicleDetailsVahan(vehicleNumber, 0)
        Log.e(TAG, "11 request" + call?.request())
        call?.enqueue(object : Callback<GetVehicleDetailsWrapperModel> {
            override fun onFailure(call: Call<GetVehicleDetailsWrapperModel>, errorStatus: Throwable) {
                if (progressDialog.isShowing == true) progressDialog.dismiss()
                Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.toast_server_down))
            }

            override fun onResponse(call: Call<GetVehicleDetailsWrapperModel>, response: Response<GetVehicleDetailsWrapperModel>) {
                if (progressDialog.isShowing == true) progressDialog.dismiss()
                try {
                    Log.e(TAG, "11 onResponse: response${response.body()?.responseData}")
                } catch (ignored: Exception) {
                }
                try {
                    if (response.body() != null) {
                        progressDialog.dismiss()
                        val wrapper = response.body()
                        response.body()?.statusCode
                        if (wrapper != null && wrapper.statusCode == "200") {
                            Log.e("11 data", wrapper.statusMessage.toString())
                            vehicleDetailsResponse = wrapper
                            // Only the first record is used. An empty responseData throws here,
                            // and the outer catch shows the server-down toast.
                            val vehicleDetails = wrapper.responseData[0] as GetVehicleDetailsModel
                            this@VehicleRegisterActivity.vehicleDetails = vehicleDetails
                            // vehRegId!! throws for a record with no id, and that path also ends
                            // in the server-down toast.
                            vehicleId = this@VehicleRegisterActivity.vehicleDetails?.vehRegId!!.toInt()
                            flag = if (vehicleId == 0) "i" else "u"
                            val recordMobileNo: String? = wrapper.responseData[0].mobileNo
                            if (recordMobileNo != null) {
                                setRecordMobile(recordMobileNo)
                            }
                            // linearLayout11 is shown only when the record has no vahan data,
                            // which is the case in which validateAndSubmit demands an RC document.
                            if (wrapper.responseData[0].vahan != null) {
                                binding.linearLayout11.visibility = View.GONE
                            } else {
                                binding.linearLayout11.visibility = View.VISIBLE
                            }
                            var rcRegistrationNo: String = wrapper.responseData[0].vahan?.getRcRegnNo()
                                ?: ""
                            val primaryMobile = wrapper.responseData[0].vahan?.getRcMobileNo()
                            if (primaryMobile != null) {
                                setRcMobile(primaryMobile)
                            }
                            val primaryMobileNo = wrapper.responseData[0].mobileNo
                            if (primaryMobileNo != null) {
                                setRecordMobile(primaryMobileNo)
                            }
                            // Save the verified flag from the response
                            val verified = wrapper.responseData[0].isVerified
                            if (verified != null) {
                                this@VehicleRegisterActivity.setVerifiedFlag(verified)
                                Log.e("11 verified", this@VehicleRegisterActivity.getVerifiedFlag())
                            }
                            // Four cases, by which numbers exist: neither (manual entry), vahan
                            // only (OTP to it), record only, or both (vahan number preferred). For
                            // example, rcMobile "" with recordMobile "1234567890" takes the third
                            // branch.
                            if ((getRcMobile().equals("") && getRecordMobile().equals(""))) {
                                // No number to verify: the form opens for typing, and the owner
                                // name is locked to the vahan name when a registration number came
                                // back.
                                unlockForm()
                                try {
                                    if (!rcRegistrationNo.equals("")) {
                                        binding.editText22.setText(wrapper.responseData[0].vahan?.getRcOwnerName().toString())
                                        binding.editText22.isEnabled = false
                                        detailsLoaded = true
                                    }
                                } catch (e: Exception) {
                                }
                                binding.button1.visibility = View.INVISIBLE
                            }
                            else if (!getRcMobile().equals("") && getRecordMobile().equals("")) {
                                // startResendTimer sends the owner OTP to the vahan number and
                                // starts the countdown.
                                startResendTimer(getRcMobile())
                            }
                            else if ((getRcMobile().equals("") && !getRecordMobile().equals(""))) {
                                // Record-only case: the record's number and owner name are taken,
                                // and when that number equals otpMobile the form is filled
                                // straight away.
                                this@VehicleRegisterActivity.otpMobile = getRecordMobile().toString()
                                val ownerNameValue = wrapper.responseData[0].ownerName
                                if (ownerNameValue != null) {
                                    ownerName = ownerNameValue
                                }
                                if (getRecordMobile().equals(getOtpMobile())) {
                                    binding.linearLayout18.visibility = View.VISIBLE
                                    populateFromModel(vehicleDetailsResponse!!)
                                } else {
                                    startResendTimer(getRecordMobile())
                                }
                            } else if ((!getRecordMobile().equals("") && !getRcMobile().equals(""))) {
                                // Both numbers present: the vahan number and owner name are taken
                                // in place of the record's.
                                this@VehicleRegisterActivity.otpMobile = getRcMobile().toString()
                                wrapper.responseData[0].vahan
                                    ?.getRcOwnerName()
                                    ?.let { ownerName = it }
                                if (getRcMobile().equals(getOtpMobile())) {
                                    binding.linearLayout18.visibility = View.VISIBLE
                                    binding.button1.visibility = View.VISIBLE
                                    populateFromModel(vehicleDetailsResponse!!)
                                } else {
                                    // The dialog shows the masked vahan number. It has no title,
                                    // cannot be cancelled, and closes only through its button.
                                    val _dialog = Dialog(this@VehicleRegisterActivity)
                                    _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    _dialog.setCancelable(false)
                                    val binding = RtoOfficeDialogueBinding.inflate(layoutInflater)
                                    _dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                    _dialog.setContentView(binding.root)
                                    binding.textView.text =
                                        getOtpMobile()?.replaceRange(0, 6, "******")
                                    binding.button.setOnClickListener {
                                        _dialog.dismiss()
                                    }
                                    _dialog.show()
                                }
                            }
                        } else if (wrapper?.statusCode == "404") {
                            // A 404 reply shows the vahandownstatus message and opens the form for
                            // manual entry.
                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.vahandownstatus))
                            unlockForm()
                        } else {
                            Util.showShortToastColored(this@VehicleRegisterActivity, getString(R.string.toast_server_down))
                        }
                    } else {
                        Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.toast_server_down))
                        progressDialog.dismiss()
                    }
                } catch (e: Exception) {
                    Util.showLongToastText(this@VehicleRegisterActivity, getString(R.string.toast_server_down))
                }
            }
        })
    }

    /**
     * Verifies the vehicle OTP with a Volley form POST to verifyUrl, showing its own progress
     * dialog. The reply goes to handleOtpResponse and errors go to handleVerifyError, both in the
     * companion object.
     */
    private fun sendOtpVerification(vehicleRecordId: String?, otp: String) {
        val progressDialog = ProgressDialogs.createProgressDialog(this).also { it.show() }
        val url = verifyUrl
        val listener = com.android.volley.Response.Listener<String> { response ->
            handleOtpResponse(progressDialog, this, vehicleRecordId, response)
        }
        val errorListener = com.android.volley.Response.ErrorListener { error ->
            handleVerifyError(progressDialog, this, error)
        }

        val stringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
            override fun getHeaders(): MutableMap<String, String> {
                // Authorization is "Basic " followed by the stored Information preference passed
                // through Util.encryptAes, with newlines removed. An exception while building it
                // leaves only "Basic ".
                val encodeLoginString = try {
                    val util = Util()
                    Util.removeNewlines(Util.encryptAes(getSharedPreferences("STORAGE", Context.MODE_PRIVATE).getString("Information", ""), util.UtilEncryption()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                val basicTokenAes = "Basic $encodeLoginString"
                val headerHashMap: MutableMap<String, String> =
                    HashMap()
                headerHashMap["Authorization"] = basicTokenAes
                // The Token header carries the insuranceDate field, read through getInsuranceDate.
                headerHashMap["Token"] = getInsuranceDate()!!
                return headerHashMap
            }

            override fun getParams(): MutableMap<String, String> {
                val sharedPreferences = getSharedPreferences("USER_ID", Context.MODE_PRIVATE)
                // A missing user_id is sent as an empty string, because of the "" default.
                val userId = sharedPreferences.getString("user_id", "")
                val params: MutableMap<String, String> = HashMap()
                params["UserId"] = userId!!
                // Concatenating with "" turns a null id into the text "null".
                params["VehicleId"] = "" + vehicleRecordId
                params["pagename"] = "Vehicle_Reg"
                params["otp"] = otp

                return params
            }
        }

        // The first attempt times out after 60 s; the single retry gets 60 + 60 × 1 = 120 s under
        // Volley's backoff, so up to about three minutes can pass before handleVerifyError runs.
        stringRequest.retryPolicy = DefaultRetryPolicy(60000, 1, 1f)
        HttpsTrustManager.configure()
        // The queue is created on first use and kept in requestQueue for later calls and for
        // onDestroy.
        val queue = requestQueue ?: Volley.newRequestQueue(this).also { requestQueue = it }
        queue.add(stringRequest)
    }

    /**
     * Creates an empty JPEG_<yyyyMMdd_HHmmss>_<random>.jpg in the app's external Pictures folder
     * and records it in photoFile and imagePath for the camera result. Locale.setDefault changes
     * the default locale of the whole process to English as a side effect.
     */
    @Throws(IOException::class)
    private fun createImageFile(isFrontCamera: Boolean): File? {
        photoFile = null
        val language = "en" // your language code
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
            Date()
        )
        val imageFileName = "JPEG_" + timeStamp + "_"
        // getExternalFilesDir needs no storage permission but can return null when external
        // storage is unavailable; createTempFile then falls back to the system temp directory.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        photoFile = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
        imagePath = photoFile!!.absolutePath
        return photoFile
    }

    /**
     * Locks every detail input, spinner and photo slot, and empties and locks editText5.
     */
    private fun disableFields() {
        binding.editText22.isEnabled = false
        binding.editText21.isEnabled = false
        binding.editText18.isEnabled = false
        binding.editText17.isEnabled = false
        binding.editText1.isEnabled = false
        binding.editText16.isEnabled = false
        binding.editText19.isEnabled = false
        binding.editText9.isEnabled = false
        binding.spinner4.isEnabled = false
        binding.spinner3.isEnabled = false
        binding.searchableSpinner.isEnabled = false

        binding.editText20.isEnabled = false
        binding.editText6.isEnabled = false
        binding.editText5.setText("")
        binding.editText5.isEnabled = false
        binding.spinner1.isEnabled = false
        binding.spinner2.isEnabled = false
        binding.relativeLayout1.isEnabled = false
        binding.relativeLayout2.isEnabled = false
        binding.relativeLayout3.isEnabled = false
    }

    /**
     * Adds a random value from 0 to 8,999 to the current time in milliseconds; for example,
     * 1,000,000 ms plus a draw of 250 gives 1,000,250.
     */
    private fun generateUniqueId(): Long {
        val timestamp = System.currentTimeMillis()
        val random = Random().nextInt(9000)
        return timestamp + random
    }

    /**
     * Sends the OTP check for this mobile number. Status "200" goes on to
     * onMobileOtpVerified, "409" reports the user as not verified, and any other status
     * reports no data.
     */
    private fun verifyMobileOtp(TransactionCount: Int) {

        progressDialog?.show()

        val call: Call<VerifyMobileResponse>?

        val jsonObj = JsonObject()
        try {
            jsonObj.addProperty("otp", otp)
            jsonObj.addProperty("pageName", "Vehicle_Reg")
            jsonObj.addProperty("mobileNo", mobileNo)
            jsonObj.addProperty("param1", "")
            jsonObj.addProperty("smsApi", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val retrofit = ApiClient.createRetrofit(
            this@VehicleRegisterActivity,
            Util.getRootUrl()
        )
        val apiService = retrofit!!.create(
            ApiInterface::class.java
        )
        // Uses verifyOtp, while verifyOwnerOtp uses sendOtp; the request body has the same five
        // keys.
        call = apiService.verifyOtp(jsonObj)

        Log.e(TAG, "11 onResponse: response" + call?.request())

        call?.enqueue(object : Callback<VerifyMobileResponse> {
            override fun onFailure(call: Call<VerifyMobileResponse?>, t: Throwable) {
                Log.e(TAG, t.toString())
                progressDialog?.dismiss()
                Util.showLongToastText(
                    this@VehicleRegisterActivity,
                    this@VehicleRegisterActivity.getString(R.string.no_data_found)
                )
            }

            override fun onResponse(
                call: Call<VerifyMobileResponse?>,
                response: Response<VerifyMobileResponse?>
            ) {

                progressDialog?.dismiss()

                val r = response.body()?.responseData

                Log.e(TAG, "11 onResponse: response" + r)

                if (response.body() != null) {

                    progressDialog?.dismiss()
                    val result = response.body()
                    val statusCodes = response.body()
                    val sc: String? = statusCodes?.statusCode
                    if (result?.statusCode.equals("200")) {

                        // The OTP-verified work runs in lifecycleScope, so it is cancelled if the
                        // activity is destroyed first.
                        lifecycleScope.launch {

                            onMobileOtpVerified()

                        }

                    } else if (result?.statusCode.equals("409")) {

                        Util.showShortToastColored(
                            this@VehicleRegisterActivity,
                            this@VehicleRegisterActivity.getString(R.string.usernotverified)
                        )
                    } else {

                        Util.showShortToastColored(
                            this@VehicleRegisterActivity,
                            this@VehicleRegisterActivity.getString(R.string.no_data_found)
                        )
                    }
                } else {
                    Util.showLongToastText(
                        this@VehicleRegisterActivity,
                        this@VehicleRegisterActivity.getString(R.string.no_data_found)
                    )

                    progressDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Starts the camera app, which writes a full-size photo into a new temp file through a
     * FileProvider URI; requestCode picks the slot (1 front, 2 side, 3 number plate). If no camera
     * app resolves or the file cannot be created, nothing happens and no message appears.
     */
    private fun launchCamera(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile(true)
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            photoFile?.apply {
                val uri = FileProvider.getUriForFile(
                    this@VehicleRegisterActivity,
                    "com.talnono.etp.private.fileprovider",
                    this
                )
                // EXTRA_OUTPUT makes the camera write into the file, so onActivityResult reads the
                // photo from imagePath rather than from the returned intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    /**
     * setupInitialState, setupViewDefaults and loadStateSpinner run before any field below is set,
     * so values assigned later in this method override theirs.
     */
    private fun setupActivity() {

        // The database must exist before loadStateSpinner queries it on the next lines.
        database = DataBase(this)

        setupInitialState()
        setupViewDefaults()
        loadStateSpinner()

        binding.searchableSpinner!!.setDialogTitle("Select Vehicle Class")
        binding.searchableSpinner!!.setDismissText(resources.getString(R.string.ok))

        val getSharedPreferences = getSharedPreferences(
            "APPLICATION",
            MODE_PRIVATE
        )
        applicationType = getSharedPreferences.getString(
            "ApplicationType",
            "0"
        )

        Log.e("11 apptype", applicationType.toString())

        if (applicationType == "3") {
            binding.textView5.text = getString(R.string.etpdownload)
        }

        progressDialog = ProgressDialogs.createProgressDialog(this)
        // This activity is both the host and the result listener of the picker, so picks come back
        // through onImagePicked and onImagesPicked.
        imagePicker = ImagePicker.create(this, this)

        binding.spinner4.onItemSelectedListener = this
        binding.spinner3.onItemSelectedListener = this

        cachedId = 1

        // Initialize axle count and logged-in ID
        axleCount = 0

        val getShared =
            getSharedPreferences("USER_ID", MODE_PRIVATE)

        // toInt throws if the stored user_id is not a number.
        val getLoggedInId =
            getShared.getString("user_id", "0")!!.toInt()

        createdBy = getLoggedInId

        binding.imageView9.visibility = View.GONE
        val modelImageUpload1 = ModelImageUpload()

        // The same empty ModelImageUpload fills all three slots until a capture replaces one;
        // saveVehicleRegister indexes 0, 1 and 2 directly, so there must be three.
        imageUploads.add(modelImageUpload1)
        imageUploads.add(modelImageUpload1)
        imageUploads.add(modelImageUpload1)

        // Retrieve data from the intent extras
        val extras = intent.extras

        // extras!! requires every launch to pass extras; starting this screen without them throws
        // here.
        searchQuery = extras!!.getString("FLAG")
        capacityText = extras.getString("Status")

        // Initialize variables based on the flag
        if (searchQuery == "DashBoard") {
        } else if (searchQuery == "From service") {
            // A service launch brings the number back under FORMAT, STATE, DISTRICT, SERIES and
            // NUMBER, the same keys openNextScreen writes. This fills the matching fields and then
            // looks the number up at once.
            chassisNumber2 = extras.getString("FORMAT")
            if (chassisNumber2 == "new") {
                binding.linearLayout5!!.visibility = View.GONE
                binding.linearLayout4!!.visibility = View.VISIBLE
                binding.radioButton1.isChecked = true

                newState = extras.getString("STATE")
                district = extras.getString("DISTRICT")
                newSeries = extras.getString("SERIES")
                newNumber = extras.getString("NUMBER")
                binding.editText15.setText(newState)
                binding.editText10.setText(district)
                binding.editText14.setText(newSeries)
                binding.editText11.setText(newNumber)
            } else if (chassisNumber2 == "old") {
                binding.linearLayout5!!.visibility = View.VISIBLE
                binding.linearLayout4!!.visibility = View.GONE

                binding.radioButton2.isChecked = true

                bhPrefix = extras.getString("STATE")
                bhNumber = extras.getString("NUMBER")
                binding.editText13!!.setText(bhPrefix)
                binding.editText12!!.setText(bhNumber)

            }
            // The text watchers are added only after setupActivity returns, so these setText calls
            // do not trigger the auto-advance and reset logic.
            resetAndLookUpVehicle()
        }
        requestPermissions()

        driverLicenseNo = ""
        permitNumber = ""

        val existingFilters: Array<InputFilter> = binding.editText15.filters
        val updatedFilters = arrayOfNulls<InputFilter>(existingFilters.size + 1)
        System.arraycopy(existingFilters, 0, updatedFilters, 0, existingFilters.size)
        // All-caps and the letter filter are appended before the two-character limit below; each
        // call adds to the existing filters.
        binding.editText15.applyAllCapsInput()
        binding.editText14.applyAllCapsInput()
        setInputFilter(binding.editText15)
        setInputFilter(binding.editText14)

        // The two-character limit is appended to the all-caps and letter-only filters set on
        // these two fields just above.
        binding.editText15.filters = binding.editText15.filters + InputFilter.LengthFilter(2)
        binding.editText14.filters = binding.editText14.filters + InputFilter.LengthFilter(2)

        binding.linearLayout8.visibility = View.GONE
        binding.button9.visibility = View.VISIBLE
        plotId = extras.getString("PlotID")

        binding.linearLayout8.visibility = View.GONE
        binding.button9.visibility = View.VISIBLE
        plotId = extras.getString("PlotID")
    }

    /**
     * The entry state before any lookup: the OTP sections, the details section and the next
     * button are hidden, and the photo slots show their placeholders.
     */
    private fun setupInitialState() {
        binding.linearLayout13.visibility = View.GONE
        binding.linearLayout14.visibility = View.GONE
        binding.linearLayout16.visibility = View.GONE
        binding.linearLayout18.visibility = View.GONE
        binding.button1.visibility = View.INVISIBLE
        binding.imageView1.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        binding.imageView3.visibility = View.GONE
    }

    /**
     * The new registration format (state, RTO, series, number) is selected until the user or a
     * FORMAT extra picks the old one.
     */
    private fun setupViewDefaults() {
        binding.radioButton1.isChecked = true
        binding.linearLayout4.visibility = View.VISIBLE
        binding.linearLayout5.visibility = View.GONE
    }

    /**
     * Verifies the alternate OTP from editText3 for mobileNo with verifyOtp. "200" runs
     * onAltOtpVerified in lifecycleScope, and "409" shows already_exists.
     */
    private fun verifyAltMobileOtp() {
        progressDialog.show()
        val `object` = JsonObject()
        try {
            `object`.addProperty("otp", otp)
            `object`.addProperty("pageName", "Vehicle_Reg")
            `object`.addProperty("mobileNo", mobileNo)
            `object`.addProperty("param1", "")
            `object`.addProperty("smsApi", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiInterface = retrofit!!.create(ApiInterface::class.java)
        val call = apiInterface.verifyOtp(`object`)
        Log.e(TAG, "11 onResponse: response" + (call?.request()).toString())
        call?.enqueue(object : Callback<VerifyMobileResponse?> {
            override fun onFailure(call: Call<VerifyMobileResponse?>, throwable: Throwable) {
                Log.e(TAG, throwable.toString())
                progressDialog.dismiss()
                Util.showLongToastText(
                    this@VehicleRegisterActivity,
                    getString(R.string.error_simple)
                )
            }

            override fun onResponse(
                call: Call<VerifyMobileResponse?>,
                response: Response<VerifyMobileResponse?>,
            ) {
                progressDialog.dismiss()
                val verifyResponse: VerifyMobileResponse? =
                    response.body()
                Log
                    .e(
                        TAG, "11 onResponse: response" + verifyResponse?.responseData
                    )
                if (response.body() != null) {
                    progressDialog.dismiss()
                    val statusCode = response.body()?.statusCode

                    if (response
                            .body()?.statusCode.equals("200")
                    ) {
                        lifecycleScope.launch {
                            onAltOtpVerified()

                        }

                    } else if (response
                            .body()?.statusCode.equals("409")
                    ) {
                        Util.showShortToastColored(
                            this@VehicleRegisterActivity,
                            getString(R.string.already_exists)
                        )
                    } else {

                        Util.showShortToastColored(
                            this@VehicleRegisterActivity,
                            getString(R.string.error_simple)
                        )
                    }
                } else {
                    Util.showLongToastText(
                        this@VehicleRegisterActivity,
                        getString(R.string.error_simple)
                    )

                    progressDialog.dismiss()
                }
            }
        })
    }

    /**
     * uploadPhoto only enqueues and returns Unit, so response holds Unit. The server reply arrives
     * later in UploadPhotoCallback, with index 0 because the list has one item.
     */
    private suspend fun doInBackgorundTask(modelImageUpload: ModelImageUpload): Any? {
        // The upload runs on the IO dispatcher; its result is handed back to the caller
        var response: Any? = null

        withContext(Dispatchers.IO) {
            response = uploadPhoto(arrayListOf(modelImageUpload))
        }

        return response
    }

    /**
     * The photo stamped with the capture date, rotated upright and compressed; null when the file
     * cannot be read.
     */
    private fun prepareImageBytes(upload: ModelImageUpload): ByteArray? {
        // Ref.ObjectRef acts as an out-parameter: stampCapturedImage writes the bytes into
        // element, which stays null if nothing is written.
        val bytes = Ref.ObjectRef<ByteArray?>()
        stampCapturedImage(upload, this, bytes)
        return bytes.element
    }

    private fun isAndroid11OrAbove(): Boolean {
        // Build.VERSION_CODES.R is API 30; configureImagePicker offers the system picker only from
        // that version.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * Keeps at most one attachment and shows its file name in editText6, the field
     * validateAndSubmit checks when there is no vahan data.
     */
    private fun showAttachment(model: AttachModel) {
        attachments.clear()
        attachments.add(model)
        binding.editText6.setText(model.fileName.toString())

    }

    /**
     * Fetches vehicle classes from Util.rootUrl into photoResults, through selectedImages, and
     * shows their names in searchableSpinner after a "--Select--" placeholder. A failed call is
     * cancelled, and the spinner keeps whatever it held before.
     */
    private fun loadVehicleClasses() {

        val retrofit = ApiClient.createRetrofit(this, Util.rootUrl)
        val apiInterface = retrofit?.create(ApiInterface::class.java)

        val call = apiInterface?.getVehicleClasses()
        call?.request()
        Log.e("11 requsest", call?.request().toString())
        call?.enqueue(object : Callback<VehicleClassWrapperModel?> {
            override fun onFailure(call: Call<VehicleClassWrapperModel?>?, throwable: Throwable) {
                call!!.cancel()
            }

            override fun onResponse(
                call: Call<VehicleClassWrapperModel?>,
                response: retrofit2.Response<VehicleClassWrapperModel?>,
            ) {
                try {

                    // A null body throws at this !! before anything is cleared, and the catch
                    // leaves the previous class list in place.
                    val resCode = response.body()!!.statusCode
                    selectedImages.clear()
                    documentList.clear()
                    Log.e("res auth", response.body()!!.responseData.toString())

                    if (resCode == "200") {
                        selectedImages.addAll(response.body()!!.responseData)
                        documentList.add("--Select--")
                        // The range 0..(size - 1) is empty when size is 0, so the spinner then
                        // holds only the placeholder.
                        for (i in 0..(selectedImages.size - 1)) {
                            documentList.add(selectedImages[i]!!.vehicleClassName)
                        }
                        val adapter = ArrayAdapter(
                            this@VehicleRegisterActivity,
                            android.R.layout.simple_spinner_item,
                            documentList
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        binding.searchableSpinner.setAdapter(adapter)
                        // The selection listener is registered only on a successful load.
                        binding.searchableSpinner.onItemSelectedListener =
                            this@VehicleRegisterActivity

                    } else {
                        documentList.add("--Select--")
                        val adapter = ArrayAdapter(
                            this@VehicleRegisterActivity,
                            android.R.layout.simple_spinner_item,
                            documentList
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        binding.searchableSpinner.setAdapter(adapter)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Loads an image URL as a centre-cropped bitmap with placeholder and error drawables, caching
     * both source and result on disk. The ready bitmap goes to encodeBitmap with index as the
     * slot, which saves it to a file and shows it; a failed load is only logged.
     */
    private fun loadBitmap(imageUrl: String?, index: Int, photoCaption: String) {
        try {
            Glide.with(this).asBitmap().load(imageUrl).centerCrop()
                .apply(
                    RequestOptions.placeholderOf(R.drawable.group_581).error(R.drawable.group_582)
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(
                    object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            Log.e("11 image ", "save")
                            encodeBitmap(this@VehicleRegisterActivity, resource, index)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            Log.e("11 image ", "onLoadFailed")

                            super.onLoadFailed(errorDrawable)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // this is called when imageView is cleared on lifecycle call or for
                            // some other reason.
                            // if you are referencing the bitmap somewhere else too other than this imageView
                            // clear it here as you can no longer have the bitmap
                        }
                    }
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the details section, the attachment button and the submit button, opens every detail
     * input, spinner and photo slot, and zeroes vehicleTypeId, cachedId and axleCount.
     * fieldsLocked becomes false, so the next state change rebuilds the district list.
     */
    private fun unlockForm() {
        binding.linearLayout18.visibility = View.VISIBLE
        binding.button7.visibility = View.VISIBLE
        binding.button2.visibility = View.VISIBLE
        binding.linearLayout11.visibility = View.VISIBLE
        binding.linearLayout16.visibility = View.GONE
        binding.spinner4.setSelection(0)
        binding.spinner3.setSelection(0)
        vehicleTypeId = 0
        fieldsLocked = false

        binding.editText22.isEnabled = true
        binding.editText18.isEnabled = true
        binding.editText17.isEnabled = true
        binding.editText1.isEnabled = true
        binding.editText16.isEnabled = true
        binding.editText19.isEnabled = true
        binding.editText9.isEnabled = true
        binding.spinner4.isEnabled = true
        binding.spinner3.isEnabled = true
        binding.searchableSpinner.isEnabled = true
        binding.editText20.isEnabled = true
        binding.editText22.isEnabled = true
        binding.editText21.isEnabled = true
        binding.spinner2.isEnabled = true
        binding.spinner1.isEnabled = true
        binding.editText6.isEnabled = true

        cachedId = 0
        binding.spinner4.setSelection(0)
        binding.spinner3.setSelection(0)
        vehicleTypeId = 0
        axleCount = 0
        binding.relativeLayout1.isEnabled = true
        binding.relativeLayout2.isEnabled = true
        binding.relativeLayout3.isEnabled = true

    }

    //  Load vehicle type From server
    private fun loadVehicleTypes() {

        // Vehicle types come from Util.homeUrl. On 200, imageList gets the raw records and photos
        // gets "--Select--" plus their names; any other status leaves only the placeholder.
        // populateSpinner then shows photos in spinner4.
        val retrofit = ApiClient.createRetrofit(this, Util.homeUrl)
        val apiInterface = retrofit!!.create(ApiInterface::class.java)
        val call: Call<VehicleTypeWrapper>? = apiInterface.getVehicleTypes()
        call!!.enqueue(
            object : Callback<VehicleTypeWrapper?> {
                override fun onFailure(call: Call<VehicleTypeWrapper?>, t: Throwable) {
                    call.cancel()
                    Util.showShortToastColored(
                        this@VehicleRegisterActivity,
                        getString(R.string.error_simple)
                    )
                }

                override fun onResponse(
                    call: Call<VehicleTypeWrapper?>,
                    response: Response<VehicleTypeWrapper?>,
                ) {
                    try {
                        // A null body throws at !! before the lists are cleared, so spinner4 keeps
                        // its previous items.
                        val statusCode: Int = response.body()!!.statusCode
                        imageList.clear()
                        photos.clear()
                        if (statusCode == 200) {
                            imageList.addAll(response.body()!!.responseData)
                            photos.add("--Select--")
                            for (i in 0..imageList.size - 1) {
                                photos.add((imageList[i] as VehicleTypeResponseData).vehTypeName)
                            }
                            Log.e("11 data size", photos.size.toString())
                            populateSpinner()

                        } else {
                            photos.add("--Select--")
                            populateSpinner()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Full reset to the entry state: cancels the timer, clears ids, photo flags, uploads,
     * attachments and every text field, hides the OTP and details sections, locks the detail
     * inputs and reopens the number fields and the search button. onResetClick calls it.
     */
    private fun resetForm() {
        // ---- Header / visibility resets
        binding.linearLayout16.visibility = View.GONE
        detailsLoaded = false
        dataLoaded = 0
        binding.linearLayout13.visibility = View.GONE

        isEditable = false
        binding.button1.visibility = View.INVISIBLE
        countDownTimer?.cancel()
        binding.spinner4.setSelection(0)
        binding.spinner3.setSelection(0)

        vehicleTypeId = 0
        vehicleId = 0
        isEditMode = false
        photosTakenCount = 0
        frontPhotoTaken = 0
        numberPhotoTaken = 0
        sidePhotoTaken = 0
        imagePickerMode = 0

        binding.linearLayout14.visibility = View.GONE

        // Clear images set and refill it with three slots sharing one empty upload
        imageUploads.clear()
        val upload = ModelImageUpload()
        imageUploads.add(upload)
        imageUploads.add(upload)
        imageUploads.add(upload)

        // ---- Clear the text fields
        binding.editText15.setText("")
        binding.editText10.setText("")
        binding.editText14.setText("")
        binding.editText11.setText("")
        binding.searchableSpinner.setSelection(0)
        binding.editText13.setText("")
        binding.editText12.setText("")

        binding.editText22.setText("")
        binding.editText9.setText("")
        binding.editText21.setText("")
        binding.editText18.setText("")
        binding.editText17.setText("")
        binding.editText1.setText("")
        binding.editText6.setText("")
        binding.editText7.setText("")

        attachments.clear()

        // ---- Initial states for entry/details
        binding.button2.isEnabled = true
        binding.editText16.setText("")
        binding.editText19.setText("")
        binding.editText20.setText("")
        binding.linearLayout18.visibility = View.GONE
        // Lock the detail fields
        binding.editText22.isEnabled = false
        binding.editText18.isEnabled = false
        binding.editText17.isEnabled = false
        binding.editText1.isEnabled = false
        binding.editText16.isEnabled = false
        binding.editText19.isEnabled = false
        binding.editText9.isEnabled = false

        binding.spinner4.isEnabled = false
        binding.spinner3.isEnabled = false

        binding.searchableSpinner.isEnabled = false

        binding.editText20.isEnabled = false
        binding.editText5.setText("")
        binding.editText5.isEnabled = true

        binding.imageView4.visibility = View.VISIBLE
        binding.imageView5.visibility = View.VISIBLE
        binding.imageView6.visibility = View.VISIBLE

        binding.imageView1.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        binding.imageView3.visibility = View.GONE
        binding.relativeLayout1.isEnabled = true
        binding.relativeLayout2.isEnabled = true
        binding.relativeLayout3.isEnabled = true

        binding.button9.isEnabled = true
        binding.editText13.isEnabled = true
        binding.editText12.isEnabled = true

        binding.editText15.isEnabled = true
        binding.editText10.isEnabled = true
        binding.editText14.isEnabled = true
        binding.editText11.isEnabled = true
    }
    /**
     * Puts id 0 and "--Select--" at index 0, so a spinner3 position reads subVehicleTypeIds at the
     * same index. For example, ids [7, 9] become [0, 7, 9], and position 2 gives 9.
     */
    private fun setupVehicleClassSpinner() {
        // Add default option at start
        subVehicleTypeIds.add(0, 0)
        subVehicleTypeNames.add(0, "--Select--")

        val vehicleClassAdapter1 = ArrayAdapter(this, android.R.layout.simple_spinner_item, subVehicleTypeNames)
        vehicleClassAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner3.adapter = vehicleClassAdapter1
        binding.spinner3.onItemSelectedListener = this

        val vehicleClassAdapter2 = ArrayAdapter(this, android.R.layout.simple_spinner_item, subVehicleTypeNames)
        vehicleClassAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner3.adapter = vehicleClassAdapter2
        binding.spinner3.onItemSelectedListener = this
    }

    /**
     * Lists the districts of state id 1 from the local database, placeholder first, sorted
     * case-insensitively with the placeholder sorted along with the names.
     */
    private fun loadDistrictSpinner() {
        districtNames.clear()
        districtNames.add("--Select--")

        // getString(1) reads the name column of each district row.
        val cursor: Cursor = database!!.findDistrictsByState(1)
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                districtNames.add(cursor.getString(1))
            }
        }
        cursor.close()

        districtNames.sortWith(String.CASE_INSENSITIVE_ORDER)

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, districtNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner1.adapter = adapter
        binding.spinner1.onItemSelectedListener = this
    }

    /**
     * Applies pickerOptions to the image picker (single selection, at most one image) and opens it
     * with the chosen pickerType; the system-picker option is applied only from API 30. Each
     * builder call is chained through ?.apply, so a null return skips the rest of the chain, but
     * open still runs.
     */
    private fun configureImagePicker() {
        imagePicker?.apply {
            title("My Picker")?.apply {
                multipleSelection(false, 1)?.apply {
                    showCountInToolbar(pickerOptions.showCountInToolbar)?.apply {
                        showFolders(pickerOptions.showFolders)?.apply {
                            showCameraIcon(pickerOptions.showCameraIcon)?.apply {
                                showDoneIcon(pickerOptions.showDoneIcon)?.apply {
                                    allowCropping(pickerOptions.allowCropping)?.apply {
                                        compressImage(pickerOptions.compressImage)?.apply {
                                            maxImageSize(pickerOptions.maxImageSize)?.apply {
                                                extension(pickerOptions.imageExtension)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isAndroid11OrAbove()) {
            imagePicker?.systemPicker(pickerOptions.useSystemPicker)
        }

        imagePicker?.open(pickerOptions.pickerType)
    }

    /**
     * Rebuilds spinner1 for cachedId, the current state id; a state with no districts gets only
     * the placeholder. cachedId!! throws when it is null.
     */
    private fun loadDistrictsByState() {
        districtNames.clear()

        val cursor: Cursor = database!!.findDistrictsByStateId(cachedId!!)

        if (cursor.count != 0) {
            districtNames.add("--Select--")

            while (cursor.moveToNext()) {
                val districtName = cursor.getString(1)
                districtNames.add(districtName)
            }
            cursor.close()

            districtNames.sortWith(String.CASE_INSENSITIVE_ORDER)

            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, districtNames)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner1.adapter = adapter
        } else {
            cursor.close()
            districtNames.clear()
            districtNames.add("--Select--")

            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, districtNames)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner1.adapter = adapter
        }
    }

    /**
     * On API 29 and below, the storage permissions are requested through PermissionX, with a
     * reason dialog for denied ones, and onPermissionResult continues. Above that, no permission
     * is asked and the source dialog opens directly.
     */
    private fun requestStoragePermissionAndPick(mode: Int) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "Core fundamental are based on these permissions",
                        "OK",
                        "Cancel"
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    onPermissionResult(this, mode, allGranted, grantedList, deniedList)
                }
        }else {
            attachType = mode
            showImageSourceDialog()
        }
    }

    /**
     * Fills spinner2 with every state in the local database (name in column 1), placeholder first
     * and in database order, and selects the placeholder.
     */
    private fun loadStateSpinner() {
        attachmentList.clear()
        attachmentList.add("--Select--")

        val cursor: Cursor = database!!.findAllStates()

        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                attachmentList.add(cursor.getString(1))
            }
        }
        cursor.close()

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, attachmentList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner2.adapter = adapter
        binding.spinner2.setSelection(0)
        // Setting the listener after setSelection(0) does not suppress the first callback: a
        // Spinner reports its initial selection once laid out, so onItemSelected runs for position
        // 0.
        binding.spinner2.onItemSelectedListener = this
    }

    /**
     * Number fields move focus on when full (state 2, RTO 2, series 2, number 4; old prefix 3,
     * number 4), and each advance throws away the previous lookup: details hidden, photo flags and
     * both mobiles cleared, verification reset. None of this runs when searchQuery is
     * "edit_vehicle" or "From service", so pre-filled numbers keep their loaded details.
     * editText21 drives the owner lookup.
     */
    private fun setupTextWatchers() {
        binding.editText15.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The test reads the whole field, so any change that leaves exactly two characters
                // runs it, including retyping the second letter.
                if (binding.editText15.text.toString().length == 2 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    // The work is posted so that it runs after this callback returns.
                    binding.editText10.post {
                        binding.editText10.requestFocus()
                        binding.linearLayout18.visibility= View.GONE
                        setPhotosTakenCount(0)
                        setFrontPhotoTaken(0)
                        setNumberPhotoTaken(0)
                        setSidePhotoTaken(0)
                        setSubmitStep(0)
                        setRecordMobile("")
                        setRcMobile("")
                        binding.linearLayout14.visibility= View.GONE
                        resetVerification(this@VehicleRegisterActivity)
                        setSubmitting(false)
                    }

                }
            }
            override fun afterTextChanged(s: Editable) {
            }
        })
        binding.editText10.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.editText10.text.toString().length == 2 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    binding.editText14.post {
                        binding.editText14.requestFocus()
                        binding.linearLayout18.visibility=View.GONE
                        setPhotosTakenCount(0)
                        setFrontPhotoTaken(0)
                        setNumberPhotoTaken(0)
                        setSidePhotoTaken(0)
                        setRecordMobile("")
                        setRcMobile("")
                        setSubmitStep(0)
                        binding.linearLayout14.visibility= View.GONE
                        setSubmitting(false)
                        resetVerification(this@VehicleRegisterActivity)
                    }
                }

            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText14.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.editText14.text.toString().length == 2 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    binding.editText11.post {
                        binding.editText11.requestFocus()
                        binding.linearLayout18.visibility=View.GONE
                        setPhotosTakenCount(0)
                        setFrontPhotoTaken(0)
                        setNumberPhotoTaken(0)
                        setSidePhotoTaken(0)
                        setRecordMobile("")
                        setRcMobile("")
                        setSubmitStep(0)
                        binding.linearLayout14.visibility= View.GONE
                        setSubmitting(false)
                        resetVerification(this@VehicleRegisterActivity)
                    }
                }

            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText13.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The old-format prefix counts as complete at three characters, and focus then
                // moves to editText12.
                if (binding.editText13.text.toString().length == 3 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    binding.editText12.post {
                        binding.linearLayout18.visibility=View.GONE
                        setPhotosTakenCount(0)
                        setFrontPhotoTaken(0)
                        setNumberPhotoTaken(0)
                        setSidePhotoTaken(0)
                        setRecordMobile("")
                        setRcMobile("")
                        setSubmitStep(0)
                        binding.linearLayout14.visibility= View.GONE
                        setSubmitting(false)
                        resetVerification(this@VehicleRegisterActivity)
                        binding.editText12.requestFocus()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText12.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Exactly four characters counts as complete and moves focus to the owner name.
                // Any other length above one resets the form only when the Status extra was
                // "Online".
                if (binding.editText12.text.toString().length == 4 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    binding.editText22.post { binding.editText22.requestFocus() }
                    binding.linearLayout18.visibility=View.GONE
                    setPhotosTakenCount(0)
                    setFrontPhotoTaken(0)
                    setNumberPhotoTaken(0)
                    setSidePhotoTaken(0)
                    setRecordMobile("")
                    setRcMobile("")
                    setSubmitStep(0)
                    binding.linearLayout14.visibility= View.GONE
                    setSubmitting(false)
                    resetVerification(this@VehicleRegisterActivity)
                }else if (binding.editText12.text.toString().length > 1 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    if(capacityText=="Online") {
                        binding.linearLayout18.visibility = View.GONE
                        setPhotosTakenCount(0)
                        setFrontPhotoTaken(0)
                        setNumberPhotoTaken(0)
                        setSidePhotoTaken(0)
                        setSubmitStep(0)

                        binding.linearLayout14.visibility = View.GONE
                        resetVerification(this@VehicleRegisterActivity)
                        setSubmitting(false)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText11.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Four characters complete the new-format number and move focus to the owner name.
                if (binding.editText11.text.toString().length == 4 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    binding.editText22.post { binding.editText22.requestFocus() }
                    binding.linearLayout18.visibility=View.GONE
                    binding.linearLayout14.visibility= View.GONE
                    setSubmitting(false)
                    resetVerification(this@VehicleRegisterActivity)
                }else if(binding.editText11.text.toString().length > 1 && searchQuery != "edit_vehicle" && searchQuery != "From service") {
                    if(capacityText=="Online") {
                        binding.linearLayout18.visibility = View.GONE
                        binding.linearLayout14.visibility = View.GONE
                        setSubmitting(false)
                        resetVerification(this@VehicleRegisterActivity)
                    }
                }
                // Runs after either branch on every change to this field, even while pre-filling,
                // so vehicleTypeName and both mobiles are cleared until spinner4 reports a
                // selection again.
                vehicleTypeName = ""
                setRecordMobile("")
                setRcMobile("")
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // selectedPath mirrors editText5's text after each change.
                selectedPath = binding.editText5.text.toString()
                selectedPath?.isNotEmpty()

            }
        })
        binding.editText22.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(isUploading) {
                    binding.linearLayout18.visibility = View.VISIBLE
                    binding.button2.visibility = View.VISIBLE
                    binding.textView11.visibility = View.GONE
                    binding.linearLayout14.visibility = View.GONE
                    binding.textView11.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.editText21.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The cross icon shows only while the field is empty.
                if (s.isEmpty()) { binding.editText21.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross, 0) }
                else { binding.editText21.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0) }
                // Ten characters, when online and for a vehicle not yet registered, start
                // fetchOwnerDetails. Offline, the owner name and both location spinners are
                // cleared instead.
                if (s.length==10) {
                    if (!Util.isNetworkAvailable(applicationContext)){
                        Util.showShortToastColored(this@VehicleRegisterActivity,getString(R.string.connection_not_available))
                        binding.editText22.setText("")
                        binding.editText22.isEnabled=false
                        binding.spinner2.setSelection(0)
                        binding.spinner1.setSelection(0)
                        Log.e("11 textchagne","etVehicleOwnerName")
                        return
                    } else {
                        // The lookup runs only when vehicleId is 0 (a vehicle not yet registered). For any other vehicleId, a
                        // 10-character entry changes nothing here.
                        if(vehicleId==0) {
                            Log.e("11 textchagne","firstIsVerifiedEdit")
                            Util.hideKeyboard(this@VehicleRegisterActivity)
                            // mobileNo is set before fetchOwnerDetails is called, so the
                            // lookup sees the new value.
                            mobileNo = binding.editText21.text.toString()
                            fetchOwnerDetails()
                            binding.editText22.isEnabled = false
                        }
                    }

                }else{
                    // Any other length clears and locks the owner name and resets state and
                    // district, unless a lookup has already loaded details.
                    if (!isLoaded()){
                        binding.editText22.isEnabled=false
                        binding.editText22.setText("")
                        binding.spinner2.setSelection(0)
                        binding.spinner1.setSelection(0)
                        Log.e("11 textchagne","etVehicleOwnerName change")

                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

    }

    /**
     * Continues after the PermissionX request: when everything is granted it stores the attach
     * mode and shows the source dialog, and otherwise a toast lists the denied permissions.
     */
    private fun onPermissionResult(
        activity: VehicleRegisterActivity,
        attachType: Int,
        isGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {
        if (isGranted) {
            activity.attachType = attachType
            activity.showImageSourceDialog()
        } else {
            Util.showLongToastText(activity, "These permissions are denied: $deniedList")
        }
    }

    /**
     * Wires each view to its handler. The photo slots map to request codes 1, 2 and 3, and
     * switching the number format clears the other format's fields, the owner and driver inputs,
     * the photo flags and images, and hides the details and OTP sections.
     */
    private fun setupClickListeners() {

        binding.button1.setOnClickListener { view ->
            openNextScreen(this, view)
        }

        binding.imageView9.setOnClickListener { view ->
            openVehicleList(this, view)
        }

        binding.button9.setOnClickListener { view ->
            resetAndLookUpVehicle()
        }

        binding.textView11.setOnClickListener { view ->
            onResendAltOtpClick(view)
        }

        binding.button7.setOnClickListener { view ->
            onCaptureClick(view)
        }

        binding.textView6.setOnClickListener { view ->
            onResendOtpClick(view)
        }

        binding.textView12.setOnClickListener { view ->
            resendOtp()
        }

        // Slot 1 (front) uses request code 1 through onCameraClick, slot 2 (side) uses OPTION_TWO
        // through onResendClick, and slot 3 (number plate) uses OPTION_THREE.
        binding.relativeLayout1.setOnClickListener { view ->
            onCameraClick(view)
        }

        binding.relativeLayout2.setOnClickListener { view ->
            onResendClick(this, view)
        }

        binding.relativeLayout3.setOnClickListener {
            launchCamera(OPTION_THREE)
        }

        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                binding.radioButton2.id -> {
                    // Choosing permanent (radioButton2) hides the temporary section and clears its fields, so
                    // values typed for the other type are not kept.
                    binding.linearLayout5.visibility = View.VISIBLE
                    binding.linearLayout4.visibility = View.GONE
                    binding.editText15.setText("")
                    binding.editText10.setText("")
                    binding.editText14.setText("")
                    binding.editText11.setText("")
                    binding.editText13.isEnabled = true
                    binding.editText12.isEnabled = true
                }

                binding.radioButton1.id -> {
                    // Temporary (radioButton1): the reverse of the permanent branch: the permanent fields are cleared and
                    // the temporary ones are enabled.
                    binding.linearLayout5.visibility = View.GONE
                    binding.linearLayout4.visibility = View.VISIBLE
                    binding.editText13.setText("")
                    binding.editText12.setText("")
                    binding.editText15.isEnabled = true
                    binding.editText10.isEnabled = true
                    binding.editText14.isEnabled = true
                    binding.editText11.isEnabled = true
                }
            }

            // Shared by both branches: whichever format is chosen, the owner and driver inputs are
            // emptied and the photo state starts over.
            binding.apply {
                editText22.setText("")
                editText9.setText("")
                editText21.setText("")
                editText18.setText("")
                editText17.setText("")
                editText1.setText("")
                editText16.setText("")
                editText19.setText("")
                editText20.setText("")
            }

            isEditable = false
            isEditMode = false
            photosTakenCount = 0
            frontPhotoTaken = 0
            numberPhotoTaken = 0
            sidePhotoTaken = 0
            imagePickerMode = 0

            binding.apply {
                imageView4.visibility = View.VISIBLE
                imageView5.visibility = View.VISIBLE
                imageView6.visibility = View.VISIBLE
                imageView1.visibility = View.GONE
                imageView2.visibility = View.GONE
                imageView3.visibility = View.GONE
                imageView1.setImageBitmap(null)
                imageView2.setImageBitmap(null)
                imageView3.setImageBitmap(null)
                linearLayout18.visibility = View.GONE
                linearLayout13.visibility = View.GONE
                linearLayout14.visibility = View.GONE
            }

        }

        binding.button2.setOnClickListener { view ->
            validateAndSubmit()
        }

        binding.button4.setOnClickListener { view ->
            onVerifyOtpClick(view)
        }

        binding.button6.setOnClickListener { view ->
            onVerifyVehicleOtpClick(view)
        }

        binding.button5.setOnClickListener { view ->
            onVerifyAltOtpClick(view)
        }

        binding.editText6.setOnClickListener { view ->
            onPickFileClick(view)
        }
    }

    // Saves the bitmap as a JPEG under the temp folder and shows it in the slot given by uid.
    private fun encodeBitmapToString(bitmap: Bitmap, uid: Int): String? {

        // The name has no extension: "truck_" followed by generateUniqueId and the current
        // milliseconds, concatenated as digits.
        val filename = "truck_${generateUniqueId()}${System.currentTimeMillis()}"
        val targetFile = File(Environment.getExternalStorageDirectory().absolutePath + "/Talnono/temps/")
        // If the folder cannot be created, the method returns a null path, but the slot below
        // still shows the bitmap.
        val saved = if (!targetFile.exists()) targetFile.mkdirs() else true

        val absolutePath: String?
        if (saved) {
            val jpegFile = File(targetFile, filename)
            absolutePath = jpegFile.absolutePath
            Log.e("11 img path in f", absolutePath)
            try {
                val fos = FileOutputStream(jpegFile)
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            absolutePath = null
        }

        // uid picks the slot: 0 front, 1 side, 2 number plate. Any other value saves the file and
        // changes no view.
        when (uid) {

            0 -> {
                binding.let {
                    it.imageView1.setImageBitmap(bitmap)
                    it.imageView1.visibility = View.VISIBLE
                    it.imageView4.visibility = View.GONE
                    it.textView2.visibility = View.GONE
                    it.relativeLayout1.isEnabled = false
                }

            }

            1 -> {
                binding.let {
                    it.relativeLayout2.isEnabled = false
                    it.imageView2.setImageBitmap(bitmap)
                    it.imageView2.visibility = View.VISIBLE
                    it.imageView5.visibility = View.GONE
                    it.textView3.visibility = View.GONE
                }
            }

            2 -> {
                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise.
                runOnUiThread {
                    binding.let {
                        it.relativeLayout3.isEnabled = false
                        it.imageView3.setImageBitmap(bitmap)
                        it.textView4.visibility = View.GONE
                        it.imageView3.visibility = View.VISIBLE
                        it.imageView6.visibility = View.GONE
                    }
                }
            }

        }

        return absolutePath
    }

    /**
     * Bottom-sheet choice: camera or gallery sets pickerType and opens the picker; NONE does
     * nothing.
     */
    override fun onImageProviderClicked(provider: ImageProvider) {
        when (provider) {
            ImageProvider.CAMERA -> {
                pickerOptions = pickerOptions.copy(pickerType = PickerType.CAMERA)
                configureImagePicker()
            }

            ImageProvider.GALLERY -> {
                pickerOptions = pickerOptions.copy(pickerType = PickerType.GALLERY)
                configureImagePicker()
            }

            ImageProvider.NONE -> {}
        }
    }

    // Writes the given text centred near the bottom edge of a mutable copy of the bitmap.
    fun drawTextToBitmap(gContext: Context, bitmap: Bitmap?, gText: String): Bitmap {
        val resources: Resources = gContext.resources
        val scale = resources.displayMetrics.density
        val bitmapConfig = bitmap!!.config
        // copy(..., true) makes a mutable bitmap, which Canvas needs; a null config falls back to
        // ARGB_8888. A null bitmap throws at the !! just above.
        val newBitmap = bitmap.copy(bitmapConfig ?: Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(newBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(252, 252, 252)
        // Text size is 5 dp converted to pixels and truncated: a density of 2.75 gives 13.75,
        // which becomes 13 px.
        paint.textSize = (5 * scale).toInt().toFloat()
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE)
        val bounds = Rect()
        paint.getTextBounds(gText, 0, gText.length, bounds)
        // The text is centred horizontally: a 1000 px wide bitmap and 200 px of text give x = 400.
        // The baseline sits 10 px above the bottom edge.
        val x = (newBitmap.width - bounds.width()) / 2
        val y = newBitmap.height - 10
        canvas.drawText(gText, x.toFloat(), y.toFloat(), paint)
        return newBitmap
    }

    /**
     * Reads DISPLAY_NAME from the first row the content resolver returns. A null cursor or a
     * missing name makes name!! throw, and handlePickedImages and onActivityResult both call this
     * inside a try.
     */
    fun getFileName(uri: Uri, context: Context): String {
        val returnCursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        val nameIndex = returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor?.moveToFirst()
        val name = returnCursor?.getString(nameIndex!!)
        returnCursor?.close()
        return name!!
    }

    fun setUploadCount(count: Int) {
        selectedIndex = count
    }

    fun setRecordMobile(data: String?) {
        recordMobile = data
    }

    fun getRecordMobile(): String? {
        return recordMobile
    }

    fun setVehicleType(vehicleType2: String?) {
        vehicleType = vehicleType2
    }

    fun isLoaded(): Boolean {
        return detailsLoaded
    }

    fun getVehicleModel(): String {
        return vehicleModel
    }

    fun getOwnerName(): String? {
        return ownerName
    }

    fun getRemarks(): String? {
        return remarks
    }

    fun setRemarks(data: String?) {
        remarks = data
    }

    fun getOtpMobile(): String {
        return otpMobile
    }

    fun getChallanAmount(): String {
        return challanAmount
    }

    fun setPhotosTakenCount(count: Int) {
        photosTakenCount = count
    }

    fun setFrontPhotoTaken(taken:Int) {
        frontPhotoTaken = taken
    }

    fun getVehicleOtpSendCount(): Int {
        return vehicleOtpSendCount
    }

    fun setNumberPhotoTaken(taken: Int) {
        numberPhotoTaken = taken
    }

    fun setSidePhotoTaken(taken: Int) {
        sidePhotoTaken = taken
    }

    fun getCachedId(): Int? {
        return cachedId
    }

    /**
     * Writes isEditMode; the number watchers call it with false.
     */
    fun setSubmitting(submitting: Boolean) {
        isEditMode = submitting
    }

    fun getVehicleCategory(): String {
        return vehicleCategory
    }

    fun setVehicleCategory(category: String) {
        vehicleCategory = category
    }

    /**
     * Writes imagePickerMode, which onActivityResult reads after a capture.
     */
    fun setSubmitStep(change: Int) {
        imagePickerMode = change
    }

    fun getRegistrationDate(): String {
        return registrationDate
    }

    /**
     * Stores the list reference as given; setupVehicleClassSpinner then inserts the placeholder
     * into that same list.
     */
    fun setSubVehicleTypeIds(ids: ArrayList<Any>) {
        subVehicleTypeIds = ids
    }

    /**
     * Like setSubVehicleTypeIds, this stores the caller's list reference.
     */
    fun setSubVehicleTypeNames(names: ArrayList<Any>) {
        subVehicleTypeNames = names
    }

    fun getInsuranceDate(): String {
        return insuranceDate
    }

    fun setDetailsLoaded(loaded: Boolean) {
        detailsLoaded = loaded
    }

    /**
     * Backed by rcMobile, which resetAndLookUpVehicle clears to an empty string.
     */
    fun getRcMobile(): String? {
        return rcMobile
    }

    fun getPermitNumber(): String {
        return permitNumber
    }

    fun getCategoryId(): String {
        return categoryId
    }

    /**
     * The second part of a new-format number is held in the field named district.
     */
    fun getRtoCode(): String? {
        return district
    }

    fun getOwnerAddress(): String {
        return ownerAddress
    }

    fun getOwnerEmail(): String {
        return ownerEmail
    }

    fun setRcMobile(data1: String?) {
        rcMobile = data1
    }

    /**
     * Returns only the last part of a new-format registration, not the joined number.
     */
    fun getVehicleNumber(): String? {
        return newNumber
    }

    fun setOwnerName(personName: String) {
        ownerName = personName
    }

    fun getBhNumber(): String? {
        return bhNumber
    }

    fun getBhPrefix(): String? {
        return bhPrefix
    }

    fun setIsNew(data: String) {
        isNew = data
    }

    fun getEngineNumber(): String? {
        return engineNumber
    }

    fun setVehicleId(change:Int) {
        vehicleId = change
    }

    fun setVerifiedFlag(data: String) {
        verifiedFlag = data
    }

    fun getSeriesLetters(): String? {
        return newSeries
    }

    fun getStateCode(): String? {
        return newState
    }

    fun getOwnerFatherName(): String {
        return ownerFatherName
    }

    /**
     * Returns vehicleId, which resetAndLookUpVehicle resets to 0.
     */
    fun getVehicleId(): Int {
        return vehicleId
    }

    fun getImageList(): ArrayList<Any> {
        return imageList
    }

    fun getVerifiedFlag(): String {
        return verifiedFlag
    }

    // Clears the form, then validates the entered vehicle number and looks it up when it is valid.
    private fun resetAndLookUpVehicle() {
        // The previous OTP countdown stops, and both mobiles become "", so fetchVehicleDetails
        // makes its choice of case from fresh values.
        countDownTimer?.cancel()
        vehicleId = 0
        vehicleOtpSendCount = 0
        photosTakenCount = 0
        frontPhotoTaken = 0
        numberPhotoTaken = 0
        sidePhotoTaken = 0
        recordMobile = ""
        rcMobile = ""
        imagePickerMode = 0
        binding.editText5.setText("")
        binding.editText22.setText("")
        binding.editText6.setText("")
        binding.editText7.setText("")
        attachments.clear()
        binding.editText9.setText("")
        binding.editText21.setText("")
        binding.editText18.setText("")
        binding.editText17.setText("")
        binding.editText1.setText("")
        binding.editText16.setText("")
        binding.editText19.setText("")
        binding.editText20.setText("")
        binding.imageView4.visibility = View.VISIBLE
        binding.imageView5.visibility = View.VISIBLE
        binding.imageView6.visibility = View.VISIBLE
        binding.imageView1.visibility = View.GONE
        binding.imageView2.visibility = View.GONE
        binding.imageView3.visibility = View.GONE
        binding.imageView1.setImageBitmap(null)
        binding.imageView2.setImageBitmap(null)
        binding.imageView3.setImageBitmap(null)
        binding.linearLayout18.visibility = View.GONE
        Util.hideKeyboard(this)
        if (binding.radioButton2.isChecked) {
            currentStep = 2
            bhPrefix = binding.editText13.text.toString()
            bhNumber = binding.editText12.text.toString()
            lookupVehicleNumber = bhPrefix + bhNumber
            // The old format needs a three-character prefix and a number of at least four
            // characters that is not "0000". For example, "AB" + "1234" fails on the prefix and
            // "ABC" + "123" fails on the number.
            if (bhPrefix!!.length != 3 || bhNumber!!.length < 4 || bhPrefix == "" || bhNumber == "" || bhNumber == "0000") Util.showShortToastColored(this, getString(R.string.check_rto_series)) else {
                newState = ""
                district = ""
                newSeries = ""
                if (Util.isNetworkAvailable(applicationContext)) fetchVehicleDetails() else Util.showShortToastColored(this, getString(R.string.check_internet))
            }
        }
        else if (binding.radioButton1.isChecked) {
            currentStep = 1
            newState = binding.editText15.text.toString()
            district = binding.editText10.text.toString()
            newSeries = binding.editText14.text.toString()
            newNumber = binding.editText11.text.toString()

            // The new format needs 2 + 2 + 4 characters and a number other than "0000"; the series
            // may be any length, even empty, so "MH", "12", "", "1234" passes.
            if (newState!!.length != 2 || district!!.length != 2 || newNumber!!.length != 4 || newState == "" || district == "" || newNumber == "" || newNumber == "0000") Util.showShortToastColored(this, getString(R.string.check_rto_series))
            else {
                lookupVehicleNumber = newState + district + newSeries + newNumber
                bhPrefix = ""
                bhNumber = ""
                if (Util.isNetworkAvailable(applicationContext)) fetchVehicleDetails() else Util.showShortToastColored(this, getString(R.string.check_internet))
            }
        }
    }

    /**
     * Handles camera results for the three photo slots (request codes 1, 2, 3) and document
     * results (request code 0). A capture decodes imagePath, rotates it by its EXIF data, shows
     * it, and stores a ModelImageUpload in its slot with the slot's flag set to 1. A decode that
     * yields null leaves the slot and the flag as they were.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            try {
                var img: Bitmap? = null
                try {
                    binding.imageView4.visibility = View.GONE
                    binding.imageView1.visibility = View.VISIBLE
                    binding.textView2.visibility = View.GONE
                    // path is used only in the log line; the photo is read from imagePath.
                    val path: File = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                    Log.e("11 fill", path.absolutePath + "   " + photoFile)
                    img = BitmapFactory.decodeFile(imagePath)
                    img = Util.rotateBitmapByExif(imagePath, img)
                    binding.imageView1.setImageBitmap(img)
                } catch (e: Exception) {
                    imageIndex = 1
                    e.printStackTrace()
                }
                // Fall back to the undecorated bitmap when the rotation step failed
                if (imageIndex == 1) {
                    imageIndex = 0
                    img = BitmapFactory.decodeFile(imagePath)
                    binding.imageView1.setImageBitmap(img)
                }
                var fileName: String? = ""
                try {
                    // indexOf("/") finds the first slash, so an absolute path loses only its
                    // leading slash: "/data/x.jpg" becomes "data/x.jpg".
                    fileName = imagePath?.let { it.substring(it.indexOf("/") + 1) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Shows the submit button again only in mode 1, for a record whose isVerified text
                // is "Yes".
                if (imagePickerMode == 1) {
                    if (authToken == "Yes") {

                        binding.button2.isEnabled = true
                        binding.button2.visibility = View.VISIBLE
                    }
                }
                if (img != null) {
                    val upload = ModelImageUpload()
                    upload.encodedImage = fileName
                    upload.fileName = imagePath
                    upload.extension = "0"
                    // plotId from the launch extras is carried along as the photo's description.
                    upload.description = plotId
                    imageUploads[0] = upload
                    frontPhotoTaken = 1
                }
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == OPTION_TWO && resultCode == RESULT_OK) {
            try {
                var img: Bitmap? = null
                try {
                    binding.imageView2.visibility = View.VISIBLE
                    binding.imageView5.visibility = View.GONE
                    binding.textView3.visibility = View.GONE
                    val path: File = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                    Log.e("11 fill", path.absolutePath + "   " + photoFile)
                    img = BitmapFactory.decodeFile(imagePath)
                    img = Util.rotateBitmapByExif(imagePath, img)
                    binding.imageView2.setImageBitmap(img)
                } catch (e: Exception) {
                    imageIndex = 1
                    e.printStackTrace()
                }
                if (imageIndex == 1) {
                    imageIndex = 0
                    img = BitmapFactory.decodeFile(imagePath)
                    binding.imageView2.setImageBitmap(img)
                }
                var fileName: String? = ""
                try {
                    fileName = imagePath?.let { it.substring(it.indexOf("/") + 1) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (imagePickerMode == 1) {
                    if (authToken == "Yes") {

                        binding.button2.isEnabled = true
                        binding.button2.visibility = View.VISIBLE
                    }
                }
                if (img != null) {
                    val upload = ModelImageUpload()
                    upload.encodedImage = fileName
                    upload.fileName = imagePath
                    upload.extension = "0"
                    upload.description = plotId
                    // This is slot 1 of imageUploads. sidePhotoTaken marks it as filled.
                    imageUploads[1] = upload
                    sidePhotoTaken = 1
                }
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == OPTION_THREE && resultCode == RESULT_OK) {
            try {
                var img: Bitmap? = null
                try {
                    binding.imageView3.visibility = View.VISIBLE
                    binding.imageView6.visibility = View.GONE
                    binding.textView4.visibility = View.GONE
                    val path: File = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    )
                    Log.e("11 fill", path.absolutePath + "   " + photoFile)
                    img = BitmapFactory.decodeFile(imagePath)
                    img = Util.rotateBitmapByExif(imagePath, img)
                    binding.imageView3.setImageBitmap(img)
                } catch (e: Exception) {
                    imageIndex = 1
                    e.printStackTrace()
                }
                if (imageIndex == 1) {
                    img = BitmapFactory.decodeFile(imagePath)
                    imageIndex = 0
                    binding.imageView3.setImageBitmap(img)
                }
                var fileName: String? = ""
                try {
                    fileName = imagePath?.let { it.substring(it.indexOf("/") + 1) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (imagePickerMode == 1) {
                    if (authToken == "Yes") {

                        binding.button2.isEnabled = true
                        binding.button2.visibility = View.VISIBLE
                    }
                }
                if (img != null) {
                    val upload = ModelImageUpload()
                    upload.encodedImage = fileName
                    upload.fileName = imagePath
                    upload.extension = "0"
                    upload.description = plotId
                    // This is slot 2 of imageUploads. numberPhotoTaken marks it as filled.
                    imageUploads[2] = upload
                    numberPhotoTaken = 1
                }
            } catch (e: Exception) {
                return
            }
        } else if (requestCode == REQUEST_CODE_DOCUMENT) {
            if (resultCode == RESULT_OK) {
                val uri = data!!.data
                // Content URIs whose text contains "com.google.android" are refused with a toast
                // asking for a file from device storage.
                if (uri.toString().contains("com.google.android")) {
                    Toast.makeText(this, R.string.choose_file_from_device_storage, Toast.LENGTH_SHORT).show()
                } else {
                    try {
                        filePath = Util.getPathFromUri(this, uri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val bytes = Util.getBytesFromUri(this, uri!!)
                    try {
                        val model = AttachModel()
                        model.fileName = getFileName(uri, this)
                        model.uri = uri
                        model.path = filePath
                        model.imageBytes = bytes
                        // The remark is editText8's trimmed text at pick time; uploadAttachment
                        // later overwrites it with the server path.
                        model.remark = binding.editText8.text.toString().trim()
                        model.type = attachType
                        showAttachment(model)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_FILE && resultCode == RESULT_OK) {
            val uri = data!!.data
            if (uri.toString().contains("com.google.android")) {
                Toast.makeText(this, R.string.choose_file_from_device_storage, Toast.LENGTH_SHORT).show()
            } else {
                try {
                    filePath = Util.getPathFromUri(this, uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val bytes = Util.getBytesFromUri(this, uri!!)
                try {
                    val model = AttachModel()
                    model.fileName = getFileName(uri, this)
                    model.uri = uri
                    model.path = filePath
                    model.imageBytes = bytes
                    model.type = attachType
                    model.remark = binding.editText8.text.toString().trim()
                    showAttachment(model)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters here: setupActivity needs the inflated binding, and the text watchers and
     * click listeners are attached after it so its pre-filling setText calls and radio changes do
     * not fire them. checkConnectionAndStart then loads the type and class spinners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // supportRequestWindowFeature has to run before setContentView.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        val context = this
        window.decorView.post {
            context.applyLightStatusBar()
        }
        binding = ActivityVehicleRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ADJUST_PAN moves the window so the focused field stays above the keyboard, instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding.imageView7.setOnClickListener { view ->
            run {
                onImageClicked(context, view)
            }
        };
        setupActivity()
        setupTextWatchers()
        setupClickListeners()
        checkConnectionAndStart()
    }

    /**
     * Stops the shared countdown and the Volley queue before the activity is torn down, so that
     * timer no longer updates views.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        requestQueue?.stop()
        super.onDestroy()
    }

    /**
     * One listener for all five spinners, told apart by identity: spinner4 (type),
     * searchableSpinner (class), spinner3 (sub-type), spinner2 (state) and spinner1 (district).
     * The type and class data lists have no placeholder, so their positions map to pos - 1; the
     * other spinners index their lists directly.
     */
    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        pos: Int,
        row: Long,
    ) {
        if (adapterView === binding.spinner4) {
            try {
                vehicleTypeName = binding.spinner4.getItemAtPosition(pos).toString()

                if (pos > 0) {
                    // For example, position 2 in spinner4 reads imageList[1], the second type, and
                    // its sub-types are then loaded.
                    vehicleTypeId = (imageList.get(pos - 1) as VehicleTypeResponseData).id
                    loadSubVehicleTypes()
                } else {
                    vehicleTypeId = 0

                }
                Log.e("vehicle type", "$vehicleTypeId - $vehicleTypeName")

            } catch (e: Exception) {
                return
            }
        } else if (adapterView === binding.searchableSpinner) {
            // The placeholder clears the capacity field and stops here, leaving selectedVehicleClass and
            // capacity at their previous values.
            if (pos == 0) {
                selectedPosition = 0
                binding.editText9.setText("")
                return
            } else {
                // Position 1 is the first class in photoResults, at index 0.
                selectedPosition = photoResults[pos - 1]!!.id
            }
            selectedVehicleClass = photoResults[pos - 1]!!.vehicleClassName
            capacity = photoResults[pos - 1]!!.vehicleCapacity.toString()
            binding.editText9.setText(capacity)

        } else if (adapterView === binding.spinner3) {
            if (pos == 0) {
                fineVehicleTypeId = 0
            } else {
                // Unlike the other spinners, subVehicleTypeIds is indexed by pos directly, so it must
                // hold an entry at index 0 that lines up with the placeholder.
                fineVehicleTypeId = (subVehicleTypeIds[pos] as Number).toInt()
            }
        } else if (adapterView === binding.spinner2) {
            // The state branch runs unless fields are locked while data is loaded. It resolves the
            // state id, rebuilds districtNames and sets a new spinner1 adapter, which resets
            // spinner1 to its first item.
            if (!fieldsLocked || dataLoaded == 0) {
                cachedId = 0
                // attachmentList is unsorted with the placeholder first, so pos indexes it
                // directly. A name with no state row leaves cachedId at 0.
                selectedState = attachmentList[pos] as String
                val cursor = database!!.findStateByName(selectedState)
                if (cursor.count != 0) {
                    cursor.moveToFirst()
                    cachedId = cursor.getInt(0)
                }
                cursor.close()
                districtNames.clear()
                val cursor2 = database!!.findDistrictsByStateId(cachedId!!)
                if (cursor2.count != 0) {
                    districtNames.add("--Select--")
                    while (cursor2.moveToNext()) {
                        val district = cursor2.getString(1)
                        districtNames.add(district)
                    }
                    // "--Select--" is sorted along with the names. It stays at index 0 as long as
                    // no district name begins with a character that sorts before '-'. This keeps
                    // spinner1 positions aligned with districtNames.
                    Collections.sort(districtNames, String.CASE_INSENSITIVE_ORDER)
                    val districtAdapter = ArrayAdapter(
                        this,
                        android.R.layout.simple_spinner_item,
                        districtNames
                    )
                    districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spinner1.adapter = districtAdapter

                    binding.spinner1.onItemSelectedListener = this
                } else {
                    districtNames.clear()
                    districtNames.add("--Select--")
                    val districtAdapter = ArrayAdapter(
                        this,
                        android.R.layout.simple_spinner_item,
                        districtNames
                    )
                    districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spinner1.adapter = districtAdapter
                }
            }
            dataLoaded = 0
        } else if (adapterView === binding.spinner1) {
            // axleCount is taken from column 2 of the matching district row and stays 0 for the
            // placeholder or for a name with no row.
            axleCount = 0
            selectedDistrict = districtNames[pos]
            val cursor = database!!.findDistrictByName(selectedDistrict)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                axleCount = cursor.getInt(2)
            }
            cursor.close()
        }
    }

    /**
     * Only the first requested permission decides which toast appears; an empty array, as for a
     * cancelled request, shows nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return
        if (ContextCompat.checkSelfPermission(
                this,
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                this,
                "Permission denied, Please allow permission.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * photos is the adapter's backing list; loadVehicleTypes clears and refills it before each
     * call.
     */
    fun populateSpinner() {
        val cList = photos
        val cAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, cList)
        cAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner4.adapter = cAdapter
        binding.spinner4.setSelection(0)
    }

    /**
     * Null entries are dropped before the first URI is used.
     */
    override fun onImagesPicked(list: List<Uri?>?) {
        if (!list.isNullOrEmpty()) {
            handlePickedImages(list.filterNotNull())
        }
    }

    override fun onImagePicked(uri: Uri?) {
        uri?.let { handlePickedImages(listOf(it)) }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    companion object {
        /**
         * Camera request codes, one per photo slot: 1 front, 2 side, 3 number plate.
         * onActivityResult stores each result in slot code - 1.
         */
        private const val REQUEST_CODE_PICK = 1
        private const val OPTION_TWO = 2
        private const val OPTION_THREE = 3

        // Passes the entered vehicle details on to the screen matching applicationType
        private fun openNextScreen(activity: VehicleRegisterActivity, view: View) {
            // Types "1", "2" and "3" pick Invoice, SamrudhiProject and InterstateEtp, each with
            // FLAG "From service", the plot id and Status "Online". Any other type leaves intent
            // null, and intent!! below throws.
            val intent: Intent?
            val bundle = Bundle()
            if (activity.applicationType == "1") {
                intent = Intent(activity.applicationContext, Invoice::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                bundle.putString("FLAG", "From service")
                bundle.putString("PlotID", activity.plotId)
                bundle.putString("Status", "Online")
            } else if (activity.applicationType == "2") {
                intent = Intent(activity.applicationContext, SamrudhiProject::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                bundle.putString("FLAG", "From service")
                bundle.putString("PlotID", activity.plotId)
                bundle.putString("Status", "Online")
            } else if (activity.applicationType == "3") {
                intent = Intent(activity.applicationContext, InterstateEtp::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                bundle.putString("FLAG", "From service")
                bundle.putString("PlotID", activity.plotId)
                bundle.putString("Status", "Online")
            } else {
                intent = null
            }
            // The keys match what setupActivity reads for a "From service" launch, so the next
            // screen can send the number back; the old format puts its prefix under STATE.
            if (activity.binding.radioButton1.isChecked) {
                bundle.putString("FORMAT", "new")
                bundle.putString("STATE", activity.newState)
                bundle.putString("DISTRICT", activity.district)
                bundle.putString("SERIES", activity.newSeries)
                bundle.putString("NUMBER", activity.newNumber)
                bundle.putString("OWNER", activity.binding.editText22.text.toString())
                bundle.putString("OWNER_MOB", activity.binding.editText21.text.toString())
                bundle.putString("DRIVER", activity.binding.editText18.text.toString())
                bundle.putString("DRIVER_MOB", activity.binding.editText17.text.toString())
                bundle.putInt("Vehicle_Server_Id", activity.vehicleId)
                bundle.putString("Vehicle_Capacity", activity.binding.editText9.text.toString())
                bundle.putString("Vehicle_Type", activity.vehicleTypeName)
            } else if (activity.binding.radioButton2.isChecked) {
                bundle.putString("FORMAT", "old")
                bundle.putString("STATE", activity.binding.editText13.text.toString())
                bundle.putString("NUMBER", activity.binding.editText12.text.toString())
                bundle.putString("OWNER", activity.binding.editText22.text.toString())
                bundle.putString("OWNER_MOB", activity.binding.editText21.text.toString())
                bundle.putString("DRIVER", activity.binding.editText18.text.toString())
                bundle.putString("DRIVER_MOB", activity.binding.editText17.text.toString())
                bundle.putInt("Vehicle_Server_Id", activity.vehicleId)
                bundle.putString("Vehicle_Capacity", activity.binding.editText9.text.toString())
                bundle.putString("Vehicle_Type", activity.vehicleTypeName)
            }
            intent!!.putExtras(bundle)
            activity.startActivity(intent)
            // finish removes this screen; CLEAR_TOP also clears any activities above the target if
            // it is already in the task.
            activity.finish()
        }

        // The toolbar's back image closes the screen.
        private fun onImageClicked(activity: VehicleRegisterActivity, view: View) {
            activity.finish()
        }

        /**
         * Drops what was verified for the previous number: its server id and verified flag, the
         * loaded details, the OTP sections and the way on to the next screen.
         */
        private fun resetVerification(activity: VehicleRegisterActivity) {
            activity.setVehicleId(0)
            activity.setVerifiedFlag("")
            activity.setDetailsLoaded(false)
            activity.binding.linearLayout13.visibility = View.GONE
            activity.binding.linearLayout16.visibility = View.GONE
            activity.binding.button1.visibility = View.INVISIBLE
        }

        /**
         * Opens Vehicle_List as a new task with CLEAR_TOP, without finishing this screen.
         */
        private fun openVehicleList(activity: VehicleRegisterActivity, view: View) {
            val intent = Intent(activity.applicationContext, Vehicle_List::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }

        /**
         * Matches the tapped label text: camera opens the image picker in camera mode, PDF opens
         * the PDF chooser, and Cancel dismisses the dialog. Tapping any entry of an AlertDialog
         * list also closes the dialog on its own.
         */
        private fun onImageSourceSelected(sequences: Array<CharSequence>, activity: VehicleRegisterActivity, di: DialogInterface, i: Int) {
            if (sequences[i] == activity.getString(R.string.capture_from_camera)) {
                activity.pickerOptions = activity.pickerOptions.copy(pickerType = PickerType.CAMERA)
                activity.configureImagePicker()
            } else if (sequences[i] == activity.getString(R.string.capture_from_pdf)) {
                activity.openPdfPicker()
            } else if (sequences[i] == activity.getString(R.string.cancel)) {
                di.dismiss()
            }
        }

        private fun focusFieldF0(activity: VehicleRegisterActivity) {
            activity.binding.editText21.requestFocus()
        }

        private fun focusFieldU(activity: VehicleRegisterActivity) {

            activity.binding.editText10.requestFocus()
        }

        private fun focusFieldV(activity: VehicleRegisterActivity) {

            activity.binding.editText11.requestFocus()
        }

        /**
         * Called after a "200" owner OTP reply to put the cursor back in editText15.
         */
        private fun focusStateInput(activity: VehicleRegisterActivity) {

            activity.binding.editText15.requestFocus()
        }

        private fun focusFieldG0(activity: VehicleRegisterActivity) {

            activity.binding.editText22.requestFocus()
        }
        private fun focusFieldG0Alt(activity: VehicleRegisterActivity) {

            activity.binding.editText22.requestFocus()
        }

        private fun focusFieldC0Alt(activity: VehicleRegisterActivity) {

            activity.binding.editText18.requestFocus()
        }

        private fun focusFieldC0(activity: VehicleRegisterActivity) {

            activity.binding.editText18.requestFocus()
        }

        private fun focusFieldB0(activity: VehicleRegisterActivity) {

            activity.binding.editText17.requestFocus()
        }

        private fun requestFocusOnField(activity: VehicleRegisterActivity) {
            activity.binding.editText1.requestFocus()
        }

        /**
         * Under the InputFilter contract, returning the source keeps it and returning "" drops it.
         * An empty source, as in a deletion, passes through; otherwise the whole chunk is kept
         * only if every character is a letter from A to Z or a space. Typing "M" is kept, while
         * pasting "M1" is dropped entirely.
         */
        private fun filterLettersAndSpaces(
            text: EditText,
            sequence: CharSequence,
            start: Int, end: Int,
            spanned: Spanned?, dest: Int, destUpto: Int
        ): CharSequence? {
            if (sequence == "") return sequence
            return if (sequence.toString().matches(Regex("[a-zA-Z ]+"))) sequence else ""
        }

        /**
         * Launches the camera for the side photo slot, OPTION_TWO.
         */
        private fun onResendClick(activity: VehicleRegisterActivity, it: View) {
            with(activity) {
                launchCamera(OPTION_TWO)
            }
        }

        /**
         * Returns the activity's imageUploads list itself, not a copy.
         */
        fun getPhotos(activity: VehicleRegisterActivity): ArrayList<ModelImageUpload> {
            return activity.imageUploads
        }

        /**
         * Parses the Volley reply as {"data1": [{"IsSuccess": ...}]}. "true", in any letter case,
         * marks the vehicle verified in the local database and shows the next button. Anything
         * else gets the wrong-OTP toast, and a reply that fails to parse gets the server-down
         * toast.
         */
        private fun handleOtpResponse(
            progressDialog: Dialog,
            activity: VehicleRegisterActivity,
            vehicleRecordId: String?,
            response: String
        ) {
            try {
                progressDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 1 = OTP accepted, 2 = OTP rejected, 0 = response could not be handled
            try {
                Log.e("11 res", response)
                // getJSONArray and getJSONObject(0) throw for a missing key or an empty array,
                // which maps to result 0.
                val jsonArray = JSONObject(response).getJSONArray("data1")
                val firstObj = jsonArray.getJSONObject(0)
                val isSuccess = firstObj.getString("IsSuccess")
                if (isSuccess.equals("true", ignoreCase = true)) {
                    val db = DataBase(activity)
                    // vehicleRecordId!!.toInt() throws for a null or non-numeric id, and the catch
                    // then turns even a successful reply into result 0.
                    db.updateVehicleVerify("true", vehicleRecordId!!.toInt())
                    db.close()
                    1
                } else {
                    2
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }.let { result ->
                when (result) {
                    // Success hides both OTP sections and shows button1, which leads on to
                    // openNextScreen.
                    1 -> {
                        activity.binding.apply {
                            linearLayout13.visibility = View.GONE
                            linearLayout16.visibility = View.GONE
                            button1.visibility = View.VISIBLE
                        }
                        Util.showShortToastColored(activity, activity.getString(R.string.otpverified))
                    }
                    2 -> {
                        Util.showLongToastText(
                            activity,
                            activity.getString(R.string.wrongotp)
                        )
                    }
                    else -> {
                        Util.showLongToastText(activity, activity.getString(R.string.toast_server_down))
                    }
                }
            }
        }

        // A failed verify request closes the dialog and reports the server as unreachable.
        private fun handleVerifyError(progressDialog: Dialog, activity: VehicleRegisterActivity, error: VolleyError) {
            Log.e("11 error", error.toString())
            progressDialog.dismiss()
            Util.showLongToastText(activity, activity.getString(R.string.toast_server_down))
        }

        /**
         * Entry point for loadBitmap's Glide target. quality is passed on as
         * encodeBitmapToString's uid, so it selects the photo slot: 0, 1 or 2.
         */
        @JvmStatic
        fun encodeBitmap(activity: VehicleRegisterActivity, bitmap: Bitmap, quality: Int): String? {
            return activity.encodeBitmapToString(bitmap, quality)
        }
    }

}
