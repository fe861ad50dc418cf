package com.talnono.etp.billing_agent

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.Util
import com.talnono.etp.utility.ViewAnimationUtils
import com.tmd.utils.VerticalScrollView
import java.io.File
import java.util.Collections
import java.util.regex.Pattern

/**
 * This screen has two entry modes. Vehicle mode uses rb_on_demand and inputLayout, and consumer
 * mode uses rb_automatic and actionLayout. The activity also acts as the item-selected listener
 * for categorySpinner.
 */
class SamrudhiProject : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {

  private var items: ArrayList<String> = ArrayList()

  private val context: Context = this

  private var fullNumber = ""

  private val requestCode = 1

  private val galleryRequestCode = 2

  private var autoSyncFlag = ""

  private var latitude2: Double? = 0.0

  private var longitude2: Double? = 0.0

  private var materialNames: ArrayList<String> = ArrayList()

  private var etpForList: ArrayList<String> = ArrayList()

  private var detailList: ArrayList<String> = ArrayList()

  private var imageUploads: ArrayList<String> = ArrayList()

  private var pendingUploads: ArrayList<String> = ArrayList()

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

  private var draftState = ""

  private var consumerIdentity = ""

  private var vehicleType = ""

  private var message = ""

  private var permitNumber = ""

  private var challanNumber = ""

  private var brassFlag = ""

  private var oldNumberSeries = ""

  private var invalidMessage = ""

  private var number = ""

  private var readFromFileName = ""

  private var readFromFilePath = ""

  private var incrementalKey = ""

  private var incrementalPrefix = ""

  private var materialId = 1

  private var errorList: ArrayList<String> = ArrayList()

  private var searchHistory: ArrayList<String> = ArrayList()

  private var ownerCode = ""

  private var receiverMobile = ""

  private var paymentLayout = ""

  private var addressRequired = ""

  private var warningMessage = ""

  private var fineType = ""

  /**
   * This holds only "collapse" or "expand". It starts as "collapse" to match ownerLayout being
   * GONE after bindViews.
   */
  private var toggleState = "collapse"

  private var nextInvoiceDate = ""

  private var permitNo = ""

  private var status = ""

  private var branch = ""

  private var areas = ""

  private var utility = Util()

  /**
   * Both service URLs are built once, when the activity is constructed. A later change to
   * Util.getServiceUrl() does not reach this instance.
   */
  private val endpoint3: String = Util.getServiceUrl() + "GetVehicleInfo_1_7"

  private val endpoint: String = Util.getServiceUrl() + "Generate_eTP_Samruddhi_4_0"

  private var physicalInvoice = ""

  private var localSearchHistory: ArrayList<String> = ArrayList()

  private var permissionRequestCode: Int = 1

  /**
   * This set differs from permissionList, which bindViews chooses by SDK level.
   */
  private var defaultPermissions = arrayOf(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.CAMERA
  )

  private var binding: CreateEtpProjectSamrudhiBinding? = null

  private var userPrefs: SharedPreferences? = null

  private var incrementalPrefs: SharedPreferences? = null

  private var database: DataBase? = null

  private var gpsTracker: GPSTracker? = null

  private var imageFile: File? = null

  lateinit var dialog: Dialog

  lateinit var permissionList: Array<String>

  private var materialSpinner: Spinner? = null

  private var categorySpinner: Spinner? = null

  private var titleView: TextView? = null

  private var nameView: TextView? = null

  private var ownerNameView: TextView? = null

  private var ownerAddressView: TextView? = null

  private var ownerVillageView: TextView? = null

  private var iconView: TextView? = null

  private var dateView: TextView? = null

  private var ownerTalukaView: TextView? = null

  private var ownerDistrictView: TextView? = null

  private var statusText: TextView? = null

  private var ownerNameLabel: TextView? = null

  private var invoiceNoView: TextView? = null

  private var loadingText: TextView? = null

  private var permitView: TextView? = null

  private var ownerMobileView: TextView? = null

  private var countText: TextView? = null

  private var detailHeaderView: TextView? = null

  private var distanceView: TextView? = null

  private var quantityView: TextView? = null

  private var capacityView: TextView? = null

  private var loadingView: TextView? = null

  private var capacityView2: TextView? = null

  private var areaInput: EditText? = null

  private var addButton: EditText? = null

  private var editState: EditText? = null

  private var capacityInput: EditText? = null

  private var districtField: EditText? = null

  private var amountEditText: EditText? = null

  private var chassisEdit: EditText? = null

  private var consumerNameInput: EditText? = null

  private var areaInput2: EditText? = null

  private var consumerMobileInput: EditText? = null

  private var capacityView3: EditText? = null

  private var chainageInput: EditText? = null

  private var consumerNameField: EditText? = null

  private var addButton2: Button? = null

  private var cancelButton: Button? = null

  private var addOwnerButton: Button? = null

  private var blockedNoticeView: Button? = null

  private var nextButton: Button? = null

  private var photoButton: ImageButton? = null

  private var itemList: ListView? = null

  private var mainLayout: RelativeLayout? = null

  private var consumerRadio: RadioButton? = null

  private var vehicleRadio: RadioButton? = null

  private var radioGroup: RadioGroup? = null

  private var resultLayout: LinearLayout? = null

  private var detailsLayout: LinearLayout? = null

  private var actionLayout: LinearLayout? = null

  private var inputLayout: LinearLayout? = null

  private var ownerLayout: LinearLayout? = null

  private var buttonLayout: LinearLayout? = null

  private var footerLayout: LinearLayout? = null

  private var progressLayout: LinearLayout? = null

  private var layoutOnlineSecond: LinearLayout? = null

  private var detailsLayout2: LinearLayout? = null

  private var actionLayout2: LinearLayout? = null

  private var buttonLayout2: LinearLayout? = null

  private var quantityLayout: LinearLayout? = null

  private var extraLayout: LinearLayout? = null

  private var ownerLayout2: LinearLayout? = null

  private var footerLayout2: LinearLayout? = null

  private var searchLayout: LinearLayout? = null

  private var listLayout: LinearLayout? = null

  private var listContainer: LinearLayout? = null

  private var extraLayout2: LinearLayout? = null

  private var emptyCard: CardView? = null

  private var licenseNo: String? = null
  private var ownerName: String? = null
  private var driverName: String? = null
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
  private var invoiceNo: String? = null
  private var lastNumber: String? = null
  private var amountLabel: String? = null
  private var address: String? = null
  private var district: String? = null
  private var time: String? = null
  private var errorMessage: String? = null
  private var censusCode: String? = null
  private var owner: String? = null
  private var distanceText: String? = null
  private var distanceUnit: String? = null
  private var appId: String? = null
  private var mobileNo: String? = null
  private var districtName: String? = null
  private var materialName: String? = null
  private var blockName: String? = null
  private var villageName: String? = null
  private var remarks: String? = null

  private var sequenceCount = 0
  private var ownerId = 0
  private var plotArea = 0
  private var errorFlag = 0
  private var entryCount = 0
  private var amount = 0
  private var extraCount = 0
  private var districtId = 0
  private var talukaId = 0
  private var censusId = 0
  private var statusCode = 0
  private var areaError = 0
  private var barcodeSetting = 0
  private var menuItemId = 0
  private var fineVehicleTypeId = 0
  private var codeLength = 0
  private var pendingCount = 0
  private var materialCount = 0
  private var paymentStatus = 0
  private var receiverPlotId = 0
  private var userId = 0
  private var fineTypeId = 0
  private var printFlag = 0
  private var anyVehicle = 0
  private var penaltyCount = 0
  private var calcMode = 0
  private var invalidFlag = 0

  private var areaValue = 0.0

  private var latitude = 0.0

  private var longitude = 0.0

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
     * This scrolls to the view's own bottom coordinate.
     */
    private fun scrollToEnd(scrollView: VerticalScrollView) {
      scrollView.scrollTo(0, scrollView.bottom)
    }
  }

  /**
   * This must run after the content view is set. Each !! below throws if its id is absent from
   * that layout.
   */
  private fun bindViews() {

    when {
      // From Android 11 on, WRITE_EXTERNAL_STORAGE no longer grants write access, so only the
      // camera is requested above Q.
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

    loadingView = findViewById(2131296373)

    iconView = findViewById(R.id.textView31)

    editState = findViewById(R.id.etx_state)
    districtField = findViewById(R.id.etx_district)
    amountEditText = findViewById(R.id.etx_2)
    chassisEdit = findViewById(R.id.etx_chassis_number)
    consumerNameInput = findViewById(R.id.etx_consumer_name)
    consumerMobileInput = findViewById(R.id.etx_consumer_mobile)

    capacityView3 = findViewById(R.id.etx_amount)
    capacityInput = findViewById(R.id.etx_capacity)

    addButton = findViewById(R.id.etx_add_to_liquid_load_set_1)

    areaInput2 = findViewById(R.id.et_quantity)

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
    inputLayout!!.visibility = LinearLayout.VISIBLE
    actionLayout!!.visibility = LinearLayout.GONE
    addOwnerButton!!.visibility = View.INVISIBLE
    blockedNoticeView!!.visibility = View.GONE
    resultLayout!!.visibility = View.GONE
  }

  private fun isValidMobile(phone: String): Boolean {
    // The pattern accepts an optional leading dash or whitespace, an optional 0 and an optional
    // 91, then ten digits starting with 6 to 9. For example, "9876543210", "09876543210" and
    // "919876543210" all match. "+919876543210" fails on the '+', and "5876543210" fails on the
    // first digit.
    val pattern = "^([\\-\\s]?)?[0]?(91)?[6789]\\d{9}$"
    val p = Pattern.compile(pattern)
    val m = p.matcher(phone)
    return m.matches()
  }

  /**
   * This fills categorySpinner from the stocks stored for the given receiver flag. Index 0 is
   * always the "--Select--" placeholder.
   */
  private fun loadReceiverStocks(receiverFlag: Int) {
    val res = database!!.fetch_stock_by_reciverFlag(receiverFlag)
    // When the query returns no rows, the spinner holds only the placeholder, and no item-selected
    // listener is assigned in this branch.
    if (res.count == 0) {
      // The list is cleared first so that repeated calls for another receiver flag replace the
      // entries instead of appending to them.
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
      // The "--Select--" placeholder is sorted along with the stock names. It stays at index 0
      // only because '-' sorts before digits and letters. A stock name that begins with a space or
      // with punctuation such as '(' or '+' would sort ahead of it.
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
    // The cursor is closed only after every row has been copied into stocksList. Reading it
    // afterwards would fail.
    res.close()
    // A size of 2 means the placeholder plus exactly one stock, so that stock is pre-selected.
    // This relies on the placeholder still being at index 0 after the sort.
    if (stocksList.size == 2) {
      categorySpinner!!.setSelection(1)
    }
  }

  private fun runDeferredAction() {
    performDeferredAction()
  }

  private fun onBackClick(view: View) {
    finish()
  }

  private fun onEditVehicleClick(
      view: View,
  ) {

    if (vehicleRadio!!.isChecked) {

      state = editState!!.text.toString()

      areaLabel = districtField!!.text.toString()

      driverMobile = amountEditText!!.text.toString()

      number = chassisEdit!!.text.toString()

      // All four parts of the vehicle number must be non-empty before the edit screen opens.
      // Otherwise only a toast is shown.
      if (state != "" && areaLabel != "" && driverMobile != "" && number != "") {
        val intent = Intent(applicationContext, VehicleRegisterActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        // These keys and values are what VehicleRegisterActivity receives. Renaming any of them
        // changes what that screen gets.
        bundle.putString("FLAG", "edit_vehicle")
        bundle.putString("Status", status)
        bundle.putString("PlotID", plotId)
        // This repeats the outer radio check. Inside this branch it always takes the "new" path,
        // so STATE, DISTRICT, SERIES and NUMBER come from the four vehicle fields.
        if (vehicleRadio!!.isChecked) {
          bundle.putString("FORMAT", "new")
          bundle.putString("STATE", editState!!.text.toString())
          bundle.putString("DISTRICT", districtField!!.text.toString())
          bundle.putString("SERIES", amountEditText!!.text.toString())
          bundle.putString("NUMBER", chassisEdit!!.text.toString())
        } else if (consumerRadio!!.isChecked) {
          // In "old" format, STATE carries consumerNameInput and NUMBER carries
          // consumerMobileInput. No DISTRICT or SERIES key is sent.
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
      // Consumer mode needs only the name and mobile fields to be non-empty. If neither radio
      // button is checked, the click does nothing.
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

  private fun toggleLayout(view: View) {
    // toggleState only ever holds "collapse" or "expand". Any other value would make this a no-op.
    // The string is flipped after expand but before collapse; both changes happen in the same
    // call.
    if (toggleState == "collapse") {
      ViewAnimationUtils.expand(ownerLayout!!)
      toggleState = "expand"
    } else if (toggleState == "expand") {
      toggleState = "collapse"
      ViewAnimationUtils.collapse(ownerLayout!!)
    }
  }

  /**
   * Switching modes blanks the fields of the mode being hidden, plus the result fields shared by
   * both modes. This keeps stale input from one mode out of the other. An unknown id leaves every
   * view unchanged.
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
        capacityView3!!.setText("")
        areaInput2!!.setText("")
        capacityView2!!.text = ""

        // The fine button is hidden again on every mode change, whatever showed it before.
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
        capacityView3!!.setText("")
        areaInput2!!.setText("")
        capacityView2!!.text = ""

        blockedNoticeView!!.visibility = View.GONE
      }
    }
  }
}
