package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.GPSTracker

import com.talnono.etp.utility.Util
import com.permissionx.guolindev.PermissionX
import kotlin.jvm.internal.Ref
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

/**
 * Screen for entering an invoice for a plot. Each invoice is stored in the local database first
 * and is then sent to the server when a network is available.
 */
class SamrudhiProject : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var vehicleRadio: RadioButton? = null
    private var ownerName: String? = null
    private var selectedIndex: Int = 0
    private var areaValue = 0.0
    private var remarks: String? = null
    private var statusText: TextView? = null
    private var footerLayout: LinearLayout? = null
    private var plotId: String? = null
    private var quantityLayout: LinearLayout? = null
    private var information: String? = null
    private var detailsLayout: LinearLayout? = null
    private var ownerLayout: LinearLayout? = null
    private var address: String? = null
    private var censusCode: String? = null
    private var buttonLayout: LinearLayout? = null
    private var summaryLayout: LinearLayout? = null
    private var driverInfo: String? = null
    private var vehicleOwner: String? = null
    private var userId = 0
    private var gpsTracker: GPSTracker? = null
    private var areaInput: EditText? = null
    private var detailInput: EditText? = null
    private var countD: Int = 0
    private var editState: EditText? = null
    private var majorPlotId = 0
    private var incrementalPrefs: SharedPreferences? = null
    private var vehicleId = 0
    private var districtField: EditText? = null
    private var countB = 0
    private var seriesField: EditText? = null
    /**
     * This value is sent as ReceiverFlagId. A value of 3 makes the save confirmation show a
     * distance in km instead of a monthly figure.
     */
    private var calcMode: Int = 1
    private var database: DataBase? = null
    private var categoryId = 0
    private var distanceText: String? = null
    private var numberField: EditText? = null
    private var propertyName: String? = null
    private var receiverPlotId = 0
    private var identityPrefixField: EditText? = null
    private var districtId = 0
    private var appId: String? = null
    private var talukaId = 0
    private var identitySuffixField: EditText? = null
    private var censusId = 0
    private var ownerId: Int = 0
    private var consumerNameField: EditText? = null
    private var consumerMobileInput: EditText? = null
    private var nextButton: Button? = null
    private var selectedPosition: Int = 0
    private var errorFlag = 0
    private var vehicleNo: String? = null
    private var isTown = 0
    private var townCensusId = 0
    private var addButton: Button? = null
    private var driverName: String? = null
    private var plotArea = 0
    private var driverMobile: String? = null
    private var consumerRadio: RadioButton? = null
    private var items = ArrayList<String>()
    private val context: Context = this
    private val cameraRequestCode: Int = 1
    private val galleryRequestCode: Int = 2
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var errorList: ArrayList<Any>? = null
    private var permissionList: ArrayList<Any>? = null
    private var state = ""
    private var district = ""
    private var series = ""
    private var identityPrefix = ""
    private var identitySuffix = ""
    private var consumerIdentity = ""
    private var consumerName = ""
    private var consumerMobile = ""
    private var documentPath: String? = null
    private var barcodeList = ""
    private var incrementalVariable: String? = null
    private var incrementalKey: String? = null
    private var number = ""
    private var typeId: String? = null
    private var qty: String? = null
    private var monthlyLimit: String? = null
    private var lastVehicleNo: String? = null
    private var materialId = 0
    private var etpTypeNames: ArrayList<Any>? = null
    private var districtName: String? = null
    private var blockName: String? = null
    private var villageName: String? = null
    private var distanceUnit: String? = null
    private var incrementalPrefix: String? = null
    private var paperlessFlag: String? = null
    private var brassFlag: String? = null
    private val saveUrl: String = "https://etp.example/api/SaveInvoice"
    private var autoSyncFlag = ""
    private var imageUploads = ArrayList<ModelImageUpload>()

    /**
     * Items must hold at least one barcode, because the trim below removes exactly one trailing
     * comma. For example, ["A1", "B2"] becomes "A1,B2," and then "A1,B2".
     */
    private fun saveWithBarcodes(dialog: DialogInterface, which: Int) {
        barcodeList = ""
        for (i in 0 until items.size) {
            barcodeList += items[i] + ","
        }
        barcodeList = barcodeList.substring(0, barcodeList.length - 1)

        // Column 0 of the owner row is the owner id and column 2 is the name. When no row matches,
        // both fields keep their earlier values.
        val cursorOne = database!!.fetch_particular_owner(plotId)
        if (cursorOne.count != 0) {
            cursorOne.moveToFirst()

            ownerId = cursorOne.getInt(0)
            ownerName = cursorOne.getString(2)
        }
        cursorOne.close()

        val sharedPreferences = getSharedPreferences("INCREMENTAL", Context.MODE_PRIVATE)
        incrementalPrefs = sharedPreferences
        incrementalVariable = incrementalPrefs!!.getString("variable", "")
        // The key is the stored prefix followed by the "variable" value saved in the INCREMENTAL
        // preferences. If that value has never been saved, it reads as "".
        incrementalKey = incrementalPrefix + incrementalVariable

        val bundle = intent.extras
        // This requires the launching intent to carry extras. Without them, the !! throws before
        // anything is saved.
        plotId = bundle!!.getString("PlotID")
        // If the district lookup fails, the error is only logged, and districtId keeps its earlier
        // value.
        try {
            val cursor = database!!.FETCH_districtbyname(districtName)
            if (cursor.count > 0) {
                cursor.moveToFirst()
                districtId = cursor.getInt(2)
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The local insert happens before any upload, so the invoice is kept even when the device
        // is offline and can be sent later on sync.
        database!!.insertInvoice(
            0, ownerId, vehicleId,
            "invoice date", "invoice time", "validity_date", "0", plotId, "", "validity_time",
            barcodeList, districtName, blockName, villageName, "", documentPath, remarks
        )

        footerLayout!!.visibility = View.GONE

        // When auto sync is "1", the photo upload path runs instead of calling saveInvoice
        // directly.
        if (Util.isNetworkAvailable(context)) {
            if (autoSyncFlag.equals("1")) {
                uploadPhotos()
            } else {
                saveInvoice()
            }
        } else {
            val offLine = resources.getString(R.string.your_invoice_is_save_and_upload_on_sync)
            Util.showToast(applicationContext, offLine)
        }
    }

    /**
     * This uses the spherical law of cosines. The central angle in degrees times 60 gives nautical
     * miles, and times 1.1515 gives statute miles. For example, two points 1 degree of latitude
     * apart give 60 × 1.1515 ≈ 69.09.
     */
    private fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val teta = lon1 - lon2
        var res = sin(degreesToRadians(lat1)) * sin(degreesToRadians(lat2)) +
                cos(degreesToRadians(lat1)) * cos(degreesToRadians(lat2)) *
                cos(degreesToRadians(teta))

        // acos returns the central angle in radians, and this converts it to degrees for the miles
        // factor below.
        res = toDegrees(acos(res))

        return (res * 60 * 1.1515)
    }

    /**
     * The fields read here depend on which radio button is checked. The consumer identity is the
     * prefix followed by the suffix, so "AB" and "1234" give "AB1234".
     */
    private fun onVehicleConfirmClick(view: View) {
        if (vehicleRadio!!.isChecked) {
            state = editState!!.text.toString()
            district = districtField!!.text.toString()
            series = seriesField!!.text.toString()
            number = numberField!!.text.toString()
            if (state == "" || district == "" || vehicleId <= 0 || number == "") {
                Util.showToast(applicationContext, getString(R.string.please_fill_all_details))
            }
        } else if (consumerRadio!!.isChecked) {
            identityPrefix = identityPrefixField!!.text.toString()
            identitySuffix = identitySuffixField!!.text.toString()
            consumerIdentity = identityPrefix + identitySuffix
            if (identityPrefix == "" || identitySuffix == "" || vehicleId <= 0) {
                Util.showToast(applicationContext, getString(R.string.please_fill_all_details))
            }
        }
        addButton!!.isEnabled = false
        detailInput!!.isEnabled = false
        areaInput!!.isEnabled = false
        nextButton!!.isEnabled = false
        consumerMobileInput!!.isEnabled = false
        consumerNameField!!.isEnabled = false
    }

    /**
     * Every required permission must be granted before the camera is opened. Permissions that were
     * permanently denied lead to a dialog pointing to Settings. Errors thrown by pickImage are
     * only logged.
     */
    private fun onCameraImageClick(view: View) {
        PermissionX.init(this).permissions(*requiredPermissions())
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
                        pickImage(cameraRequestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Util.showActivityMessage(this, "These permissions are denied: $deniedList")
                }
            }
    }

    /**
     * requestFocusFromTouch takes focus even while in touch mode, so the soft keyboard opened next
     * attaches to this field.
     */
    private fun focusStateInput() {
        editState!!.requestFocusFromTouch()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editState, 0)
    }

    /**
     * This follows the same permission flow as the camera, but opens the gallery.
     */
    private fun onGalleryImageClick(view: View) {
        PermissionX.init(this).permissions(*requiredPermissions())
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
                        pickImage(galleryRequestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Util.showActivityMessage(this, "These permissions are denied: $deniedList")
                }
            }
    }

    /**
     * Checks run in this order. A quantity from 8 to 10 at position 0 only shows a reminder, and
     * OK sets the quantity to 1 without saving. Otherwise the quantity must be above 0 and below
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
                setQuantity(
                    1
                )
            }
            dialog.show()
        } else if (areaValue > 0.0 && areaValue < 11.0) {
            // For categories 1 to 4, plotArea may not exceed categoryId. Other indexes skip this
            // limit.
            if (selectedIndex == 1) {
                if (plotArea > categoryId) {
                    Util.showMessage(
                        applicationContext,
                        resources.getString(R.string.this_category_limit_is_not_less_than_6_brass) + " " + categoryId + " " + resources.getString(
                            R.string.brass
                        )
                    )
                    return
                }
            } else if (selectedIndex == 2) {
                if (plotArea > categoryId) {
                    Util.showMessage(
                        applicationContext,
                        resources.getString(R.string.this_category_limit_is_not_less_than_6_brass) + " " + categoryId + " " + resources.getString(
                            R.string.brass
                        )
                    )
                    return
                }
            } else if (selectedIndex == 3) {
                if (plotArea > categoryId) {
                    Util.showMessage(
                        applicationContext,
                        resources.getString(R.string.this_category_limit_is_not_less_than_6_brass) + " " + categoryId + " " + resources.getString(
                            R.string.brass
                        )
                    )
                    return
                }
            } else if (selectedIndex == 4) {
                if (plotArea > categoryId) {
                    Util.showMessage(
                        applicationContext,
                        resources.getString(R.string.this_category_limit_is_not_less_than_6_brass) + " " + categoryId + " " + resources.getString(
                            R.string.brass
                        )
                    )
                    return
                }
            }
            // For categories 1 to 4, the quantity must be at least countB.
            if (selectedIndex == 1 && areaValue < countB) {
                Util.showMessage(
                    applicationContext,
                    getString(R.string.quality_can_not_less_than) + " " + countB + " " + getString(
                        R.string.brass_text
                    )
                )
                return
            }
            if (selectedIndex == 2 && areaValue < countB) {
                Util.showMessage(
                    applicationContext,
                    getString(R.string.quality_can_not_less_than) + " " + countB + " " + getString(
                        R.string.brass_text
                    )
                )
                return
            }
            if (selectedIndex == 3 && areaValue < countB) {
                Util.showMessage(
                    applicationContext,
                    getString(R.string.quality_can_not_less_than) + " " + countB + " " + getString(
                        R.string.brass_text
                    )
                )
                return
            }
            if (selectedIndex == 4 && areaValue < countB) {
                Util.showMessage(
                    applicationContext,
                    getString(R.string.quality_can_not_less_than) + " " + countB + " " + getString(
                        R.string.brass_text
                    )
                )
                return
            } else if (consumerName.isNotEmpty() && consumerMobile.length < 10 || consumerMobile.isNotEmpty() && consumerMobile.length < 10) {
                Util.showMessage(applicationContext, getString(R.string.enter_valid_mobile_number))
                consumerMobileInput!!.requestFocus()
                return
            } else if (consumerMobile.length == 10 && consumerName.isEmpty()) {
                Util.showMessage(applicationContext, getString(R.string.enter_name))
                consumerNameField!!.requestFocus()
                return
            } else {
                val dialog = AlertDialog.Builder(
                    context,
                    R.style.AppCompatAlertDialogStyle
                )
                dialog.setTitle(resources.getString(R.string.save_invoice))
                // Only mode 3 includes the distance in km in the message. Every other mode ends
                // with the month text.
                if (calcMode == 3) {
                    dialog.setMessage(
                        resources.getString(R.string.are_you_sure_you_want_to_print_challan_to) + " " + consumerIdentity + " " +
                                resources.getString(R.string.of_area) + " " + areaValue + " " +
                                resources.getString(R.string.of_metric_ton) + " " + distanceUnit + " " + resources.getString(R.string.distance_is) +
                                " " + distanceText + " " + resources.getString(R.string.km)
                    )
                } else {
                    dialog.setMessage(
                        resources.getString(R.string.are_you_sure_you_want_to_print_challan_to) + " " + consumerIdentity + " " +
                                resources.getString(R.string.of_area) + " " + areaValue + " " + resources.getString(R.string.of_metric_ton) + " " +
                                distanceUnit + " " + resources.getString(R.string.month)
                    )
                }
                // This mirrors saveWithBarcodes, except that the barcode column is stored empty.
                dialog.setPositiveButton(resources.getString(R.string.button_ok)) { _, _ ->

                    val cursorOne = database!!.fetch_particular_owner(plotId)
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
                    // plotId is read again from the intent extras after the owner lookup above.
                    plotId = bundle!!.getString("PlotID")

                    database!!.insertInvoice(
                        0, ownerId, vehicleId,
                        "invoice date", "invoice time", "validity_date", "0", plotId, "", "validity_time",
                        "", districtName, blockName, villageName, "", documentPath, remarks
                    )

                    footerLayout!!.visibility = View.GONE

                    if (Util.isNetworkAvailable(context)) {
                        if (autoSyncFlag.equals("1")) {
                            uploadPhotos()
                        } else {
                            saveInvoice()
                        }
                    } else {
                        val offLine = resources.getString(R.string.your_invoice_is_save_and_upload_on_sync)
                        Util.showToast(applicationContext, offLine)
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
            Util.showMessage(applicationContext, resources.getString(R.string.please_enter_valid_quantity))
            areaInput!!.requestFocus()
            return
        }
    }

    /**
     * Both ids are reset here, so the request always carries "0" for C_DistrictId and C_TalukaId.
     * No request is built unless vehicleId is positive.
     */
    private fun saveInvoice() {
        try {
            createProgressDialog().show()
            val url = saveUrl
            talukaId = 0
            districtId = 0
            if (vehicleId > 0) {
                errorFlag = 0
                val ref = Ref.DoubleRef()
                var isPaperless = "1"
                var quantity = "0"
                // Without paperless mode the consumer details are dropped; the quantity is only sent for brass flag 2
                if (paperlessFlag == "false") {
                    // When the flag is neither "true" nor "false", IsPaperless is "0" and Quantity
                    // is "0". With "true" and a quantity of 2.5, the request sends Quantity "2.5"
                    // and IsPaperless "1".
                    if (brassFlag == "1") {
                        consumerMobile = ""
                        consumerName = ""
                        isPaperless = "0"
                    } else if (brassFlag == "2") {
                        quantity = "" + areaValue
                        consumerMobile = ""
                        consumerName = ""
                        isPaperless = "0"
                    } else {
                        isPaperless = "0"
                    }
                } else if (paperlessFlag == "true") {
                    quantity = "" + areaValue
                } else {
                    isPaperless = "0"
                }
                // Unlike saveWithBarcodes, the trailing comma is kept here, so ["A1", "B2"] is
                // sent as "A1,B2,". An empty list is sent as "".
                barcodeList = ""
                for (i in 0 until items.size) {
                    barcodeList += items[i] + ","
                }
                val cursor = database!!.fetch_particular_owner(plotId)
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    // Columns 14 and 15 hold the plot's stored latitude and longitude. A read
                    // error sets both to 0.0, which sends them to the GPS fallback below.
                    try {
                        latitude = cursor.getDouble(14)
                        longitude = cursor.getDouble(15)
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
                // When no owner row exists, the coordinates keep their earlier values. While they
                // are still null, they are sent as the text "null".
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
                map["BrassFlag"] = brassFlag
                // Town invoices send the town census id, and all others send the village census
                // id.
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
                // Slot 0 is the front image and slot 1 is the side image. With fewer than two
                // uploads, the index error lands in the catch, which blanks both paths even when a
                // front image exists.
                try {
                    val frontPath = imageUploads[0].imagePath
                    map["VehicleFront_ImagePath"] = frontPath ?: ""
                    val sidePath = imageUploads[1].imagePath
                    map["VehicleSide_ImagePath"] = sidePath ?: ""
                } catch (e: Exception) {
                    map["VehicleFront_ImagePath"] = ""
                    map["VehicleSide_ImagePath"] = ""
                }
                Log.e("etp", map.toString())
                val listener = Response.Listener<String> { response ->
                    handleSaveInvoiceResponse(ref, response)
                }
                val errorListener = Response.ErrorListener { error ->
                    handleSaveInvoiceError(error)
                }
                // Volley posts the params form-encoded. The unchecked cast only changes the
                // declared value type, and null values stay in the map.
                val mStringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
                    @Suppress("UNCHECKED_CAST")
                    override fun getParams(): MutableMap<String, String>? {
                        return map as MutableMap<String, String>
                    }
                }
                // The first attempt times out after 30 s. The one retry gets 30 s plus 30 s × 1.0,
                // which is 60 s.
                mStringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1.0f))
                val queue: RequestQueue = Volley.newRequestQueue(applicationContext)
                queue.add(mStringRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {}

        /**
         * For example, π radians gives 180.
         */
        private fun toDegrees(radians: Double): Double {
            return radians * 180 / Math.PI
        }

        /**
         * A null context skips every check and reports true, and so does an empty list. Each
         * permission entry must be non-null, because of the !! below.
         */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission!!
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            }
            return true
        }
    }
}
