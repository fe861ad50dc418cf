/*
 * Shows one vehicle interception report, selected by the log id in the launching intent. onCreate
 * binds the views, reads stored settings, asks for permissions and, when online, calls
 * loadInvoice, which sends an InvoiceStringRequest through a Volley queue kept in the companion
 * object. parseInvoiceResponse, the success callback, copies the first data record into string
 * fields and views, fills the barcode list and photo attachments, and marks the device position on
 * the map. The barcode list is also static, so all instances of this screen share it. initViews
 * must come before any response, since the callbacks use views and the attachment adapter without
 * checks.
 */
package com.talnono.officer_report

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.talnono.adapter.AttachDocumentAdapter
import com.talnono.adapter.RecyclerListClickListener
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.AttachModel
import com.talnono.etp.utility.GPSTracker
import com.talnono.etp.utility.ProgressDialogs

import com.talnono.etp.utility.Util
import com.talnono.officer_report.monitoring.IllegalVehiclePhoto
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

/**
 * Gets map readiness through onMapReady, which hands the map to configureMap, and taps on
 * attachment thumbnails through onItemClick; the spinner selection callbacks do nothing.
 */
class NotificationDetails : AppCompatActivity(), OnMapReadyCallback, AdapterView.OnItemSelectedListener, RecyclerListClickListener {
    /**
     * The lateinit views below are bound in initViews, and reading any of them before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cardRemarks: CardView
    private lateinit var cardBarcodes: CardView
    private lateinit var cardDispatch: CardView
    private lateinit var cardReturn: CardView

    private lateinit var textOfficerInfo: TextView
    private lateinit var textOfficerMobile: TextView
    private lateinit var textRemarkValue: TextView
    private lateinit var textInvoiceNo: TextView
    private lateinit var textQuantity: TextView
    private lateinit var textOwnerName: TextView
    private lateinit var textPlotNameView: TextView
    private lateinit var textSubtitle: TextView
    private lateinit var textValidityFromLabel: TextView
    private lateinit var textValidityUptoLabel: TextView
    private lateinit var textVehicleNo: TextView
    private lateinit var textAddress: TextView
    private lateinit var textMaterialQtyLabel: TextView
    private lateinit var textRequirementQtyLabel: TextView
    private lateinit var textCapacityLabel: TextView
    private lateinit var textSpareLabel: TextView
    private lateinit var textOverloadQty: TextView
    private lateinit var textInvoiceQty: TextView
    private lateinit var textPhysicalMeasureLabel: TextView
    private lateinit var textCapacity: TextView
    private lateinit var textTotalQty: TextView
    private lateinit var textDateField: TextView
    private lateinit var textPlotType: TextView
    private lateinit var textTaluka: TextView
    private lateinit var textDistrict: TextView
    private lateinit var textExtra: TextView
    private lateinit var textMaterial: TextView
    private lateinit var textDistance: TextView
    private lateinit var textDestination: TextView
    private lateinit var textValidityFrom: TextView
    private lateinit var textVehicleNumber: TextView
    private lateinit var textVehicleOwnerName: TextView
    private lateinit var textSpare: TextView
    private lateinit var textVehicleOwnerMobile: TextView
    private lateinit var textDriverMobile: TextView
    private lateinit var textSpareSecond: TextView
    private lateinit var textADriverMobile: TextView
    private lateinit var textAOwnerMobile: TextView
    private lateinit var textAOwnerName: TextView
    private lateinit var textOpenStatus: TextView
    private lateinit var viewFooter: TextView

    /**
     * Written by dateSetListener through !!, so it has to be set before a date is picked; other
     * classes can read it, but only this class can assign it.
     */
    var editDate: EditText? = null
        private set
    private lateinit var editOfficerRemark: EditText
    private lateinit var editPlotDetail: EditText
    private lateinit var editOfficerName: EditText
    private lateinit var editOfficerMob: EditText
    private lateinit var editMaterial: EditText
    private lateinit var editSpareFirst: EditText
    private lateinit var editSpareSecond: EditText
    private lateinit var editSpareThird: EditText
    private lateinit var editBarcode: EditText
    private lateinit var editRemarkValue: EditText
    private lateinit var textLabelExtra: EditText
    private lateinit var editSpareNote: EditText
    private lateinit var textValidityNote: EditText

    private lateinit var listBarcodes: ListView

    private lateinit var radioStatusA: RadioButton
    private lateinit var radioStatusB: RadioButton
    private lateinit var radioOptionD: RadioButton
    private lateinit var radioOptionE: RadioButton
    private lateinit var radioOptionC: RadioButton
    private lateinit var radioStatusC: RadioButton
    private lateinit var radioStatusD: RadioButton
    private lateinit var radioStatusE: RadioButton

    private lateinit var groupPrimaryStatus: RadioGroup
    private lateinit var groupVehicleType: RadioGroup
    private lateinit var groupMaterial: RadioGroup

    private lateinit var buttonCall: LinearLayout
    private lateinit var layoutSpareFirst: LinearLayout
    private lateinit var layoutSpareSecond: LinearLayout
    private lateinit var layoutCheck: LinearLayout
    private lateinit var layoutSpareThird: LinearLayout
    private lateinit var layoutSpareFourth: LinearLayout
    private lateinit var layoutCapacity: LinearLayout
    private lateinit var layoutStatusRow: LinearLayout
    private lateinit var layoutInvoiceSection: LinearLayout
    private lateinit var layoutResultSection: LinearLayout
    private lateinit var layoutStatusSection: LinearLayout
    private lateinit var layoutPlotRow: LinearLayout
    private lateinit var layoutWhatever: LinearLayout
    private lateinit var layoutPhotoSection: LinearLayout
    private lateinit var layoutExtra: LinearLayout
    private lateinit var layoutAttach: LinearLayout
    private lateinit var layoutSpareFifth: LinearLayout
    private lateinit var layoutSpareSixth: LinearLayout
    private lateinit var layoutHeaderExtra: LinearLayout
    private lateinit var layoutDetailsBlock: LinearLayout

    private lateinit var buttonSave: android.widget.Button
    private lateinit var buttonFirst: android.widget.Button
    private lateinit var buttonSubmit: android.widget.Button
    private lateinit var buttonOne: android.widget.Button
    private lateinit var buttonLoad: android.widget.Button
    private lateinit var buttonLocation: android.widget.Button
    private lateinit var buttonPhoto: android.widget.Button
    private lateinit var buttonSubmitAlt: android.widget.Button
    private lateinit var buttonSecond: android.widget.Button
    private lateinit var buttonDial: android.widget.Button
    private lateinit var buttonGo: android.widget.Button
    private lateinit var buttonSpareFirst: android.widget.Button
    private lateinit var buttonSpareSecond: android.widget.Button
    private lateinit var buttonBack: ImageButton

    private lateinit var recyclerAttachments: RecyclerView
    /**
     * Adapter over attachmentList, created in initViews. parseInvoiceResponse calls
     * notifyDataSetChanged on it through !!, which is one reason initViews must run before
     * loadInvoice.
     */
    private var attachAdapter: AttachDocumentAdapter? = null

    /**
     * Set by configureMap once Google Maps reports the map ready. Until then it is null, and the
     * marker step in parseInvoiceResponse throws inside its own try and places no marker.
     */
    private var googleMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null

    /**
     * Device coordinates, 0.0 until initLocation gets a fix. parseInvoiceResponse uses them both
     * for the reverse-geocoded address and for the map marker.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private lateinit var gpsTracker: GPSTracker
    /**
     * Endpoint URL without a query; InvoiceStringRequest adds the logid parameter when Volley asks
     * for the URL.
     */
    private val urlVehicleInterception: String = Util.getServiceUrl() + "getVehicleInterceptionReport_mob_1_0"
    /**
     * Created in onCreate before loadInvoice can show it; the success and error callbacks both
     * dismiss it first.
     */
    lateinit var progressDialog: Dialog
    private var utilHelper: Util = Util()

    /**
     * Most fields below receive values copied from the response in parseInvoiceResponse before
     * they are shown; a field the parser does not assign keeps its initial empty string or null.
     */
    private var stringLanguage: String? = ""
    private var stringNotificationId: String? = ""
    private var stringUserType: String? = ""
    private var stringPlaceholderFirst: String = ""
    private var stringPlaceholderSecond: String = ""
    private var stringAliasRemark: String? = null
    private var stringInvoiceQtyValid: String = ""
    private var stringVehicleNoActual: String = ""
    private var stringOverloadQty: String = ""
    private var stringInvoiceQty: String = ""
    private var stringVehicleCapacity: String = ""
    private var stringTotalQtyInVehicle: String = ""
    private var stringPlotName: String = ""
    private var stringSubtitle: String? = null
    private var stringPlotType: String? = null
    private var stringTaluka: String = ""
    private var stringDistrict: String = ""
    private var stringOfficerTaluka: String = ""
    private var stringOfficerDistrict: String = ""
    private var stringAuctionOrderNo: String = ""
    private var stringValidityFrom: String = ""
    private var stringValidityUpto: String = ""
    private var stringPending: String = ""
    private var stringBuffer2: String = ""
    private var stringInvoiceNo: String = ""
    private var stringBarcodeNo: String = ""
    private var stringMaterialUnit: String = ""
    private var stringDriverMobile: String = ""
    private var stringMaterialQty: String = ""
    private var stringVehicleNo: String = ""
    private var stringAddressHint: String? = null
    private var stringVehicleOwnerName: String = ""
    private var stringVehicleOwnerMobile: String = ""
    private var stringDestination: String = ""
    private var stringDistanceValue: String = ""
    private var stringValidityUptoDate: String = ""
    private var stringOfficerName: String = ""
    private var stringOfficerMob: String = ""
    private var stringRemarkText: String = ""
    private var stringMaterialName: String = ""
    private var stringUsed: String = ""
    private var stringReserved: String = ""
    private var stringPlotOwnerName: String = ""
    private var stringExtra: String = ""
    private var stringDesignation: String = ""
    private var stringStatus: String = ""
    /**
     * Starts as the intent's "logid" extra and is the only query parameter of the report request.
     * parseInvoiceResponse replaces it with the response's "logid", and openVehiclePhotos forwards
     * whichever value is current.
     */
    private var stringLogId: String? = ""
    private var stringTokenId: String? = ""
    private var stringInformation: String? = ""
    private var stringADriverMobile: String = ""
    private var stringAOwnerMobile: String = ""
    private var stringAOwnerName: String = ""
    private var stringUnused: String = ""
    /**
     * Last date picked in the dialog; selectedMonth keeps DatePicker's zero-based month, so
     * January is 0.
     */
    var selectedYear: Int = 0
    var selectedMonth: Int = 0
    var selectedDay: Int = 0
    
    /**
     * Read from the SESSION preferences in onCreate and turned into the barcode field's maximum
     * length: 0 gives 14, 1 gives 15, 2 gives 16, 3 gives 12 and 4 gives 13. Any other value
     * leaves maxInputLength at 0.
     */
    private var barcodeSetting: Int = 0
    private var maxInputLength: Int = 0
    /**
     * Requested together in onCreate when at least one is missing; the result comes back in
     * onRequestPermissionsResult.
     */
    private var requiredPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA
    )
    private var permissionRequestCode: Int = 1
    /**
     * Parsed from the stored user_id text in onCreate; InvoiceStringRequest reads the same
     * preference again as text rather than using this field.
     */
    private var userId: Int = 0
    private lateinit var stringArrayItems: Array<String?>
    /**
     * Formats the picked date as day-month-year with a two-digit day and month, and writes it into
     * editDate. Example: day 5, zero-based month 2 and year Y give "5-3-Y", then "05-3-Y" and
     * finally "05-03-Y".
     */
    private val dateSetListener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            selectedYear = year
            selectedMonth = monthOfYear
            selectedDay = dayOfMonth

            var dateString = selectedDay.toString() + "-" + (selectedMonth + 1) + "-" + selectedYear
            // The three parts are day, month and year. dropLastWhile only removes trailing empty
            // strings, and none occur here because each part is a number.
            val dateParts = Regex("-").split(dateString, 0).dropLastWhile { it.isEmpty() }.toTypedArray()

            // Each padding step rebuilds dateString from the parts padded so far, so the month
            // step keeps a padded day. Example: day 12 with zero-based month 1 skips this step,
            // and the next step turns "12-2-Y" into "12-02-Y".
            if (dateParts[0].length == 1) {
                dateParts[0] = "0" + dateParts[0]
                dateString = dateParts[0] + "-" + (selectedMonth + 1) + "-" + selectedYear
            }

            if (dateParts[1].length == 1) {
                dateParts[1] = "0" + dateParts[1]
                dateString = dateParts[0] + "-" + dateParts[1] + "-" + selectedYear
            }
            editDate!!.setText(dateString)
        }
    }

    private var listBuffer0: ArrayList<String> = java.util.ArrayList()
    private var selectedIndex: Int = 1

    /**
     * The activity itself, stored at construction; it is only used as a Context from onCreate
     * onward.
     */
    private val context: Context = this
    private var database: DataBase? = null
    private var listBuffer1: ArrayList<String> = java.util.ArrayList()
    private var listBuffer2: ArrayList<String> = java.util.ArrayList()
    private var listBuffer3: ArrayList<String> = java.util.ArrayList()
    private var listBuffer4: ArrayList<String> = java.util.ArrayList()
    private var listBuffer5: ArrayList<String> = java.util.ArrayList()
    private var listBuffer6: ArrayList<String> = java.util.ArrayList()
    private var listBuffer7: ArrayList<String> = java.util.ArrayList()
    /**
     * Filled in place by parseInvoiceResponse. The same list object is handed to
     * AttachDocumentAdapter in initViews, and the val keeps that reference fixed, so
     * notifyDataSetChanged after a refill is how the adapter learns of changes.
     */
    private val attachmentList: ArrayList<AttachModel> = java.util.ArrayList()

    /**
     * State here is static, so it outlives one screen and is shared by every instance of this
     * activity.
     */
    companion object {
        private const val MAX_LIMIT = 50
        private const val DEFAULT_INDEX = 1
        private const val DEFAULT_COUNT = 1
        private val barcodeBackup: ArrayList<String> = java.util.ArrayList()

        // Display strings of the current report's barcodes, each prefixed with "Barcode: ".
        // loadInvoice, parseInvoiceResponse and onResume clear and refill it, and the inner
        // adapter reads it on every getCount and getView call.
        private val barcodeItems: ArrayList<String> = ArrayList()

        // Created on the first loadInvoice with the application context, so the queue does not
        // hold on to a finished activity, and reused by later loads.
        private var sharedQueue: RequestQueue? = null

        @JvmStatic
        @SuppressLint("SetTextI18n")
        private fun parseInvoiceResponse(details: NotificationDetails, s: String) {
            var response = s
            details.progressDialog.dismiss()

            var success = false
            try {
                Log.e("11 response", "" + response)

                // The body must be an object with a "data" array, and only its first element is
                // read, so an empty array throws here and ends in the not-found toast.
                val j = JSONObject(response)
                val jArray = j.getJSONArray("data")

                val dataObj = jArray.getJSONObject(0)
                // getString throws when a key is missing, so every key read below must be present;
                // a JSON null arrives as the text "null". ValidityUpto fills two fields.
                details.stringValidityUptoDate    = dataObj.getString("ValidityUpto")
                details.stringPlotOwnerName       = dataObj.getString("PlotOwnerName")
                details.stringAuctionOrderNo      = dataObj.getString("AuctionOrderNo")
                details.stringValidityFrom        = dataObj.getString("ValidityFrom")
                details.stringValidityUpto        = dataObj.getString("ValidityUpto")
                details.stringPlotName            = dataObj.getString("plotname")
                details.stringDesignation         = dataObj.getString("Designation")
                details.stringOfficerTaluka       = dataObj.getString("OfficerTaluka")
                details.stringOfficerDistrict     = dataObj.getString("OfficerDistrict")
                details.stringTaluka              = dataObj.getString("taluka")
                details.stringDistrict            = dataObj.getString("District")
                details.stringVehicleNo           = dataObj.getString("vehicleno")
                details.stringVehicleOwnerMobile  = dataObj.getString("VehicleOwnerMobNo")
                details.stringDriverMobile        = dataObj.getString("DriverMobileNo")
                details.stringVehicleOwnerName    = dataObj.getString("VehicleOwnerName")
                details.stringDestination         = dataObj.getString("Destination")
                details.stringDistanceValue       = dataObj.getString("Distance")
                details.stringMaterialQty         = dataObj.getString("MaterialQty")
                details.stringInvoiceNo           = dataObj.getString("invoiceno")
                details.stringMaterialUnit        = dataObj.getString("MaterialUnit")
                details.stringMaterialName        = dataObj.getString("Material")
                details.stringOfficerName         = dataObj.getString("OfficerName")
                details.stringOfficerMob          = dataObj.getString("OfficerMob")
                details.stringLogId               = dataObj.getString("logid")
                details.stringBarcodeNo           = dataObj.getString("BarcodeNo")
                details.stringRemarkText          = dataObj.getString("Ramark")
                details.stringVehicleNoActual     = dataObj.getString("VehicleNo_Actual")
                details.stringOverloadQty         = dataObj.getString("OverloadQty")
                details.stringInvoiceQty          = dataObj.getString("InvoiceQty")
                details.stringInvoiceQtyValid     = dataObj.getString("InvoiceQty_Valid")
                Log.e("11 details", "" + details.stringInvoiceQty + " " + details.stringInvoiceQtyValid)
                details.stringVehicleCapacity     = dataObj.getString("VehicleCapacity")
                details.stringTotalQtyInVehicle   = dataObj.getString("TotalQtyInVehicle")
                details.stringADriverMobile       = dataObj.getString("ADriverMobileNo")
                details.stringAOwnerMobile        = dataObj.getString("AOwnerMobileNo")
                details.stringAOwnerName          = dataObj.getString("AOwnerName")

                // --- Barcode parsing ---
                try {
                    // Example: BarcodeNo "A1,B2," splits into "A1" and "B2", because dropLastWhile
                    // removes the trailing empty part, giving "Barcode: A1" and "Barcode: B2". A
                    // failure here only empties the list, and parsing goes on.
                    NotificationDetails.getBarcodes().clear()
                    if (details.stringBarcodeNo.isNotEmpty()) {
                        val barcodeArray = details.stringBarcodeNo.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        for (element in barcodeArray) {
                            NotificationDetails.getBarcodes().add("Barcode: " + element)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    NotificationDetails.getBarcodes().clear()
                }

                // --- Photo parsing ---
                val arrayPic = j.getJSONArray("photo")

                // Each non-empty photo object becomes an AttachModel holding its ImagePath, with
                // no bitmap yet. Empty objects are skipped, and a non-empty one without ImagePath
                // throws and fails the parse.
                details.attachmentList.clear()
                val count = arrayPic.length()

                for (k in 0 until count) {
                    val showImages = arrayPic.getJSONObject(k)
                    if (showImages.length() > 0) {
                        val innerObj = arrayPic.getJSONObject(k)

                        val AttachData = AttachModel().apply {
                            path = innerObj.getString("ImagePath")
                            bitmap = null
                        }

                        details.attachmentList.add(AttachData)
                    }
                }

                success = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!success) {
                Util.showShortToastColored(details, details.resources.getString(R.string.ad_notfound))
                return
            } else if (success) {
                // Shows the report and status sections and hides the result section; this branch
                // runs only after a complete parse.
                details.layoutInvoiceSection.visibility = View.VISIBLE
                details.layoutStatusSection.visibility = View.VISIBLE
                details.layoutResultSection.visibility = View.GONE
                details.textAddress.text = details.stringAddressHint
                details.textRemarkValue.text = details.stringRemarkText
                details.textLabelExtra.visibility = View.GONE
                details.layoutCapacity.visibility = View.GONE
                // stringAliasRemark starts as null, and null text shows as an empty field.
                details.editRemarkValue.setText(details.stringAliasRemark)
                details.editRemarkValue.setTextColor(Color.BLACK)
                details.layoutDetailsBlock.visibility = View.VISIBLE
                details.editRemarkValue.visibility = View.VISIBLE
                details.textLabelExtra.setTextColor(Color.BLACK)
                // Example: name N, designation D, district X and taluka T give "N (D) X,T".
                details.textOfficerInfo.text =
                    "${details.stringOfficerName} (${details.stringDesignation}) ${details.stringOfficerDistrict}," +
                            details.stringOfficerTaluka
                details.textOfficerMobile.text = details.stringOfficerMob
                details.textOwnerName.text = details.stringPlotOwnerName
                details.textPlotNameView.text = details.stringPlotName
                details.textSubtitle.text = details.stringSubtitle
                details.textPlotType.text = details.stringPlotType
                details.textTaluka.text = details.stringTaluka
                details.textDistrict.text = details.stringDistrict
                details.textMaterial.text = details.stringMaterialName
                details.textVehicleNumber.text = details.stringVehicleNo
                details.textVehicleOwnerName.text = details.stringVehicleOwnerName
                details.textVehicleOwnerMobile.text = details.stringVehicleOwnerMobile
                details.textDriverMobile.text = details.stringDriverMobile
                details.textADriverMobile.text = details.stringADriverMobile
                details.textAOwnerMobile.text = details.stringAOwnerMobile
                details.textAOwnerName.text = details.stringAOwnerName
                details.textInvoiceNo.text = details.stringInvoiceNo
                details.textDestination.text = details.stringDestination
                details.textDistance.text = details.stringDistanceValue
                details.textDestination.isEnabled = false
                details.textDistance.isEnabled = false
                details.textOverloadQty.text = details.stringOverloadQty
                details.textTotalQty.text = details.stringTotalQtyInVehicle

                Log.e("11 details", "" + details.stringInvoiceQty + " " + details.stringInvoiceQtyValid)
                // This is an exact text comparison: only "0.0" selects InvoiceQty_Valid, so "0" or
                // "0.00" would show InvoiceQty as it is.
                if (details.stringInvoiceQty == "0.0") {
                    details.textInvoiceQty.text = details.stringInvoiceQtyValid
                } else {
                    details.textInvoiceQty.text = details.stringInvoiceQty
                }
                details.textCapacity.text = details.stringVehicleCapacity
                // An empty VehicleNo_Actual falls back to the invoiced vehicle number.
                if (details.stringVehicleNoActual == "") {
                    details.textVehicleNo.text = details.stringVehicleNo
                } else {
                    details.textVehicleNo.text = details.stringVehicleNoActual
                }
                details.textValidityFrom.text = details.stringValidityFrom
                try {
                    // Brass and Ton get a localized unit label after the quantity. Any other unit
                    // is shown as sent, so quantity 3 with unit Kg reads "3 Kg".
                    if (details.stringMaterialUnit == "Brass") {
                        details.textQuantity.text =
                            "${details.stringMaterialQty} ${details.resources.getString(R.string.measurement_brass)}"
                    } else if (details.stringMaterialUnit == "Ton") {
                        details.textQuantity.text =
                            "${details.stringMaterialQty} ${details.resources.getString(R.string.measurement_metric_ton)}"
                    } else {
                        details.textQuantity.text =
                            "${details.stringMaterialQty} ${details.stringMaterialUnit}"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    details.textQuantity.text =
                        "${details.stringMaterialQty} ${details.stringMaterialUnit}"
                }
                try {
                    // Only Ton selects the ton labels; Brass and every other unit get the brass
                    // labels, and so does the catch.
                    if (details.stringMaterialUnit == "Ton") {
                        details.textDateField.text = details.resources.getString(R.string.inv_date_ton)
                        details.textMaterialQtyLabel.text = details.resources.getString(R.string.material_qty)
                        details.textPhysicalMeasureLabel.text = details.resources.getString(R.string.physical_measure)
                        details.textRequirementQtyLabel.text = details.resources.getString(R.string.requirement_qty)
                        details.textCapacityLabel.text = details.resources.getString(R.string.det_capacity)
                    } else {
                        details.textDateField.text = details.resources.getString(R.string.inv_date_brass)
                        details.textMaterialQtyLabel.text = details.resources.getString(R.string.material_brass)
                        details.textPhysicalMeasureLabel.text = details.resources.getString(R.string.physical_brass)
                        details.textRequirementQtyLabel.text = details.resources.getString(R.string.requirement_qty_brass)
                        details.textCapacityLabel.text = details.resources.getString(R.string.det_capacity_brass)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    details.textDateField.text = details.resources.getString(R.string.inv_date_brass)
                    details.textMaterialQtyLabel.text = details.resources.getString(R.string.material_brass)
                    details.textPhysicalMeasureLabel.text = details.resources.getString(R.string.physical_brass)
                    details.textRequirementQtyLabel.text = details.resources.getString(R.string.requirement_qty_brass)
                    details.textCapacityLabel.text = details.resources.getString(R.string.det_capacity_brass)
                }
                try {
                    // stringExtra is empty by default, so the remarks card stays hidden unless
                    // that field has been given text.
                    if (details.stringExtra == "") {
                        details.cardRemarks.visibility = View.GONE
                    } else {
                        details.cardRemarks.visibility = View.VISIBLE
                        details.textExtra.text = details.stringExtra
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    details.cardRemarks.visibility = View.GONE
                }
                details.viewFooter.visibility = View.VISIBLE

                // UI updates
                details.listBarcodes.adapter = details.adapter()
                details.buttonLoad.visibility = View.GONE
                val anim = AlphaAnimation(0.0f, 1.0f)
                anim.duration = 1000
                anim.startOffset = 20
                anim.repeatMode = Animation.REVERSE
                anim.repeatCount = Animation.INFINITE
                // The photo section is shown even with no photos; only the thumbnail list below
                // depends on the attachment count.
                details.layoutPhotoSection.visibility = View.VISIBLE

                details.attachAdapter!!.notifyDataSetChanged()

                if (details.attachmentList.size > 0) {
                    details.recyclerAttachments.visibility = View.VISIBLE
                } else {
                    details.recyclerAttachments.visibility = View.GONE
                }

                // Geocoder
                try {
                    // Reverse-geocodes the device coordinates from initLocation, not a location
                    // from the response. Those coordinates are 0.0, 0.0 if no fix was taken. A
                    // failed lookup or one without any address falls back to the district name.
                    val geocoder: Geocoder = Geocoder(details, Locale.ENGLISH)
                    val addresses = geocoder.getFromLocation(details.latitude, details.longitude, 1)!!
                    val address = addresses[0].getAddressLine(0)
                    addresses[0].locality
                    addresses[0].adminArea
                    details.textAddress.text = address
                } catch (e: Exception) {
                    e.printStackTrace()
                    details.textAddress.text = details.stringDistrict
                }

                // Map setup
                details.initMapFragment()
                // Places a titled marker at the device position and zooms to level 18. If the map
                // callback has not run yet, googleMap is null, the !! throws, and the catch leaves
                // the map without a marker.
                try {
                    val position = LatLng(details.latitude, details.longitude)

                    val marker = details.googleMap!!.addMarker(
                        MarkerOptions()
                            .position(position)
                            .title(details.getString(R.string.marker_vehicle_location))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.markervehical))
                    )!!
                    marker.showInfoWindow()
                    details.googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(position))
                    details.googleMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(position, 18.0f)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Barcode visibility
                if (NotificationDetails.getBarcodes().size > 0) {
                    details.cardBarcodes.visibility = View.VISIBLE
                } else {
                    details.cardBarcodes.visibility = View.GONE
                }

                // Final UI logic
                try {
                    // A designation containing "Open" hides the dispatch, return and invoice views
                    // and shows the open-state text. Otherwise a non-empty ValidityUpto, including
                    // the text "null", shows the call button and a validity note. If neither
                    // holds, those views keep their current state.
                    if (details.stringDesignation.contains("Open")) {
                        details.cardReturn.visibility = View.GONE
                        details.cardDispatch.visibility = View.GONE
                        details.layoutInvoiceSection.visibility = View.GONE
                        details.textOpenStatus.text = details.getString(R.string.open_state_vehicle)
                        details.buttonCall.visibility = View.GONE
                    } else if (details.stringValidityUpto != "") {
                        details.buttonCall.visibility = View.VISIBLE
                        details.textValidityNote.setText(
                            "${details.resources.getString(R.string.invoice_validity)} ${details.stringValidityUpto}"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        @JvmStatic
        private fun handleInvoiceError(details: NotificationDetails, volleyError: VolleyError) {
            details.progressDialog.dismiss()
            val response = volleyError.networkResponse
            if (response != null && response.statusCode == 401) {
                Util.showAlertDialog(details)
            }
        }

        @JvmStatic
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
            if (context != null) {
                for (element in permissions) {
                    if (ContextCompat.checkSelfPermission(context, element) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun getBarcodes(): ArrayList<String> = barcodeItems

        @JvmStatic
        fun bindMap(details: NotificationDetails, map: GoogleMap) {
            details.configureMap(map)
        }
    }

    /**
     * Navigation handler for the toolbar; it finishes the activity.
     */
    private fun closeScreen(view: View) {
        this.finish()
    }

    /**
     * Opens IllegalVehiclePhoto with the current log id and status under the keys LOGID and
     * Status, marks the caller as "Main", and applies the enter and exit animations.
     */
    private fun openVehiclePhotos(view: View) {
        val intent = Intent(this, IllegalVehiclePhoto::class.java)
        val bundle = Bundle()
        bundle.putString("LOGID", stringLogId)
        bundle.putString("Status", stringStatus)
        bundle.putString("FROM", "Main")
        intent.putExtras(bundle)
        this.startActivity(intent)
        this.overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    /**
     * Opens the dialer with the officer's mobile number from the report; that number is empty
     * until a response arrives.
     */
    private fun callOfficer(view: View) {
        dialPhone(stringOfficerMob)
    }

    @SuppressLint("Recycle")
    private fun initViews() {
        cardRemarks = findViewById(R.id.card_remarks)
        cardBarcodes = findViewById(R.id.card_barcodes)
        cardDispatch = findViewById(R.id.card_dispatch)
        cardReturn = findViewById(R.id.card_return)
        textOwnerName = findViewById(R.id.text_owner_name)
        textPlotNameView = findViewById(R.id.text_plot_name_view)
        textSubtitle = findViewById(R.id.text_subtitle)
        textPlotType = findViewById(R.id.text_plot_type)
        textTaluka = findViewById(R.id.text_taluka)
        textValidityFromLabel = findViewById(R.id.text_validity_from_label)
        textValidityUptoLabel = findViewById(R.id.text_validity_upto_label)
        textAddress = findViewById(R.id.text_address)
        textDistrict = findViewById(R.id.text_district)
        textExtra = findViewById(R.id.text_extra)
        textVehicleNo = findViewById(R.id.text_vehicle_no)
        textMaterialQtyLabel = findViewById(R.id.text_material_qty_label)
        textRequirementQtyLabel = findViewById(R.id.text_requirement_qty_label)
        textCapacityLabel = findViewById(R.id.text_capacity_label)
        textSpareLabel = findViewById(R.id.text_spare_label)
        textOverloadQty = findViewById(R.id.text_overload_qty)
        textInvoiceQty = findViewById(R.id.text_invoice_qty)
        textPhysicalMeasureLabel = findViewById(R.id.text_physical_measure_label)
        textCapacity = findViewById(R.id.text_capacity)
        textTotalQty = findViewById(R.id.text_total_qty)
        textDateField = findViewById(R.id.text_date_field)
        textSpareSecond = findViewById(R.id.text_spare_second)
        textADriverMobile = findViewById(R.id.text_a_driver_mobile)
        textAOwnerMobile = findViewById(R.id.text_a_owner_mobile)
        textAOwnerName = findViewById(R.id.text_a_owner_name)
        textInvoiceNo = findViewById(R.id.text_invoice_no)
        textQuantity = findViewById(R.id.text_quantity)
        textVehicleNumber = findViewById(R.id.text_vehicle_number)
        textVehicleOwnerName = findViewById(R.id.text_vehicle_owner_name)
        textVehicleOwnerMobile = findViewById(R.id.text_vehicle_owner_mobile)
        textRemarkValue = findViewById(R.id.text_remark_value)
        textOfficerInfo =findViewById(R.id.text_officer_info)
        textOpenStatus = findViewById(R.id.text_open_status)
        textOfficerMobile = findViewById(R.id.text_officer_mobile)
        textValidityFrom = findViewById(R.id.text_validity_from)
        textDestination = findViewById(R.id.text_destination)
        textDistance = findViewById(R.id.text_distance)
        textMaterial = findViewById(R.id.text_material)
        textSpare = findViewById(R.id.text_spare)
        textDriverMobile = findViewById(R.id.text_driver_mobile)
        textValidityNote = findViewById(R.id.text_validity_note)
        editSpareNote = findViewById(R.id.edit_spare_note)
        listBarcodes = findViewById(R.id.list_barcodes)
        editOfficerRemark = findViewById(R.id.edit_officer_remark)
        editPlotDetail = findViewById(R.id.edit_plot_detail)
        editOfficerName = findViewById(R.id.edit_officer_name)
        editOfficerMob = findViewById(R.id.edit_officer_mob)
        editMaterial = findViewById(R.id.edit_material)
        editSpareFirst = findViewById(R.id.edit_spare_first)
        editSpareSecond = findViewById(R.id.edit_spare_second)
        editSpareThird = findViewById(R.id.edit_spare_third)
        editBarcode = findViewById(R.id.edit_barcode)
        textLabelExtra = findViewById(R.id.text_label_extra)
        editRemarkValue = findViewById(R.id.edit_remark_value)
        buttonSave = findViewById(R.id.button_save)
        buttonFirst = findViewById(R.id.button_first)
        buttonSubmit = findViewById(R.id.button_submit)
        viewFooter = findViewById(R.id.view_footer)
        buttonOne = findViewById(R.id.button_one)
        buttonLoad = findViewById(R.id.button_load)
        buttonLocation = findViewById(R.id.button_location)
        buttonPhoto = findViewById(R.id.button_photo)
        buttonSubmitAlt = findViewById(R.id.button_submit_alt)
        buttonSecond =findViewById(R.id.button_second)
        buttonDial = findViewById(R.id.button_dial)
        buttonGo = findViewById(R.id.button_go)
        buttonSpareFirst = findViewById(R.id.button_spare_first)
        buttonSpareSecond = findViewById(R.id.button_spare_second)
        buttonBack = findViewById(R.id.button_back)
        groupPrimaryStatus =  findViewById(R.id.group_primary_status)
        radioStatusA = findViewById(R.id.radio_a)
        radioStatusB = findViewById(R.id.radio_b)
        radioOptionD = findViewById(R.id.radio_d)
        radioOptionE = findViewById(R.id.radio_e)
        radioOptionC = findViewById(R.id.radio_c)
        groupVehicleType = findViewById(R.id.group_vehicle_type)
        groupMaterial = findViewById(R.id.group_material)
        layoutDetailsBlock = findViewById(R.id.layout_details_block)
        radioStatusC = findViewById(R.id.radio_c_status)
        radioStatusD = findViewById(R.id.radio_custom_d2)
        radioStatusE = findViewById(R.id.radio_custom_d1)
        buttonCall = findViewById(R.id.button_call)
        layoutSpareFirst = findViewById(R.id.layout_spare_first)
        layoutSpareSecond = findViewById(R.id.layout_spare_second)
        layoutCheck = findViewById(R.id.layout_check)
        layoutSpareThird = findViewById(R.id.layout_spare_third)
        layoutSpareFourth = findViewById(R.id.layout_spare_fourth)
        layoutCapacity = findViewById(R.id.layout_capacity)
        layoutStatusRow = findViewById(R.id.layout_status_row)
        layoutInvoiceSection = findViewById(R.id.layout_invoice_section)
        layoutResultSection = findViewById(R.id.layout_result_section)
        layoutStatusSection = findViewById(R.id.layout_status_section)
        layoutPlotRow = findViewById(R.id.layout_plot_row)
        layoutWhatever = findViewById(R.id.layout_whatever)
        layoutPhotoSection = findViewById(R.id.layout_photo_section)
        layoutExtra = findViewById(R.id.layout_extra)
        layoutAttach = findViewById(R.id.layout_attach)
        layoutSpareFifth = findViewById(R.id.layout_spare_fifth)
        layoutSpareSixth = findViewById(R.id.layout_spare_sixth)
        layoutHeaderExtra = findViewById(R.id.layout_header_extra)
        recyclerAttachments = findViewById(R.id.recycler_attachments)
        recyclerAttachments.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        attachAdapter = AttachDocumentAdapter(
            attachmentList,
            this
        )
        recyclerAttachments.setAdapter(attachAdapter)
        recyclerAttachments.setNestedScrollingEnabled(false)
    }

    /**
     * Installs a fresh barcode adapter and empties the shared list, so a previous report's
     * barcodes disappear before the request goes out. It then shows the progress dialog and queues
     * a GET whose only parameter is logid. Results arrive through parseInvoiceResponse or
     * handleInvoiceError, and an exception while building or queuing the request is only logged.
     */
    private fun loadInvoice() {
        listBarcodes.adapter = adapter()
        getBarcodes().clear()
        try {
            progressDialog.show()

            val params = HashMap<String, String?>()
            params["logid"] = stringLogId

            Log.e("params is", "" + params)

            val stringRequest = InvoiceStringRequest(
                urlVehicleInterception,
                this,
                params,
                Response.Listener { response ->
                    parseInvoiceResponse(this@NotificationDetails, response)
                },
                Response.ErrorListener { volleyError ->
                    handleInvoiceError(this@NotificationDetails, volleyError)
                }
            )

            // The first timeout is 30 seconds, with one retry and a backoff multiplier of 1.0.
            // Volley adds timeout times multiplier after a failure, so the retry waits up to 60
            // seconds.
            stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1.0f))

            // One request queue is shared by all loads.
            val requestQueue = sharedQueue ?: Volley.newRequestQueue(applicationContext).also { sharedQueue = it }
            requestQueue.add(stringRequest)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * When a provider is usable, it stores the refreshed coordinates and stops; the !! requires
     * GPSTracker to return non-null values then. Otherwise it shows a toast when the device has no
     * GPS provider, and asks GPSTracker to enable location when a GPS provider exists but is
     * switched off. It is called from onCreate and after coarse location permission is granted.
     */
    private fun initLocation() {
        this.gpsTracker = GPSTracker(this)
        if (this.gpsTracker.canGetLocation()) {
            this.latitude = this.gpsTracker.refreshLatitude()!!
            this.longitude = this.gpsTracker.refreshLongitude()!!
            return
        }
        if (!this.gpsTracker.hasGpsProvider(this)) {
            Util.showShortToastColored(this, getString(R.string.gps_unavail))
        }
        val locMgr = this.getSystemService(LOCATION_SERVICE) as LocationManager
        if (!locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER) && this.gpsTracker.hasGpsProvider(
                this
            )
        ) {
            this.gpsTracker.enableLocation(this, context)
        }
    }

    /**
     * Stores the map and sets its type and gestures. The extra controls are set only when fine or
     * coarse location permission is granted, and the my-location layer stays off either way. Any
     * exception is logged, and the map keeps the settings applied so far.
     */
    private fun configureMap(map: GoogleMap) {
        try {
            this.googleMap = map
            this.googleMap!!.getUiSettings().setZoomGesturesEnabled(true)
            this.googleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            this.googleMap!!.setTrafficEnabled(false)
            this.googleMap!!.setIndoorEnabled(false)
            this.googleMap!!.setBuildingsEnabled(false)
            val permissionCheckFine =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            val permissionCheckCoarse =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (permissionCheckFine == PackageManager.PERMISSION_GRANTED ||
                permissionCheckCoarse == PackageManager.PERMISSION_GRANTED
            ) {
                // Calls that touch the my-location layer need a location permission, which the
                // check above ensures.
                this.googleMap!!.setMyLocationEnabled(false)
                this.googleMap!!.getUiSettings().setCompassEnabled(true)
                this.googleMap!!.getUiSettings().setMapToolbarEnabled(false)
                this.googleMap!!.getUiSettings().setZoomControlsEnabled(true)
                this.googleMap!!.getUiSettings().setRotateGesturesEnabled(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onCreate also registers the activity itself on this fragment, so configureMap can run from
     * both callbacks for the same map.
     */
    private fun initMapFragment() {
        if (this.mapFragment == null) {
            this.mapFragment = SupportMapFragment.newInstance()
            this.mapFragment = this.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            if (this.mapFragment != null) {
                this.mapFragment!!.getMapAsync(object : OnMapReadyCallback {
                    override fun onMapReady(googleMap: GoogleMap) {
                        bindMap(this@NotificationDetails, googleMap)
                    }
                })
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
     * permission is needed; an empty number gives "tel:". A missing dialer app is caught and
     * logged.
     */
    private fun dialPhone(number: String) {
        try {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:$number")
            this.startActivity(callIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters here: the title feature and locale are applied before setContentView, the
     * progress dialog and views exist before loadInvoice, and the permission, network and location
     * steps come after.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        this.setContentView(R.layout.activity_notification_details)
        progressDialog = ProgressDialogs.createProgressDialog(this)
        stringArrayItems = arrayOfNulls(6)
        database = DataBase(this)
        this.initViews()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        // setSupportActionBar just above makes supportActionBar non-null. The title is hidden and
        // the up arrow is shown, and tapping it goes to closeScreen.
        this.supportActionBar!!.setDisplayShowTitleEnabled(false)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                closeScreen(view)
            }
        })

        // The launching intent must carry extras; without them the !! throws and the screen fails
        // to open.
        stringLogId = intent.extras!!.getString("logid")
        stringNotificationId = intent.extras!!.getString("notification_id")
        buttonDial.visibility = View.GONE
        var prefs = this.getSharedPreferences("STORAGE", MODE_PRIVATE) as SharedPreferences
        stringInformation = prefs.getString("Information", "")

        (this.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

        prefs = this.getSharedPreferences("SESSION", MODE_PRIVATE) as SharedPreferences
        stringTokenId = prefs.getString("token_Id", "")
        barcodeSetting = prefs.getInt("barcodesetting", 0)
        var savedUserId = this.getSharedPreferences("USER_ID", MODE_PRIVATE) as SharedPreferences
        // Requires a numeric user_id in the USER_ID preferences; an empty or non-numeric value
        // makes toInt throw here.
        userId = savedUserId.getString("user_id", "")!!.toInt()

        prefs = this.getSharedPreferences("USER_TYPE", MODE_PRIVATE) as SharedPreferences
        stringUserType = prefs.getString("User_Type", "")
        val languagePrefs =
            this.context.getSharedPreferences("SETTINGS", MODE_PRIVATE)
        stringLanguage = languagePrefs.getString("LANGUAGE", "")
        // The request is asynchronous: loading continues below, and the user's answer is handled
        // in onRequestPermissionsResult.
        if (!hasPermissions(this@NotificationDetails, *requiredPermissions)) {
            ActivityCompat.requestPermissions(
                this@NotificationDetails,
                requiredPermissions,
                permissionRequestCode
            )
        }
        // Without a connection no request is sent, the barcode list gets no adapter, and only a
        // toast is shown.
        if (Util.isNetworkAvailable(this.context)) {
            loadInvoice()
        } else {
            Util.showShortToastColored(
                this,
                this.resources.getString(R.string.uh_no_internet_conection)
            )
        }
        // See barcodeSetting for the mapping. The filter then caps the typed barcode length, for
        // example at 14 characters for setting 0.
        if (barcodeSetting == 0) {
            maxInputLength = 14
        } else if (barcodeSetting == 1) {
            maxInputLength = 15
        } else if (barcodeSetting == 2) {
            maxInputLength = 16
        } else if (barcodeSetting == 3) {
            maxInputLength = 12
        } else if (barcodeSetting == 4) {
            maxInputLength = 13
        }
        editBarcode.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxInputLength)))
        viewFooter.visibility = View.GONE

        // Checks the radio_c_status button and then reads the checked button back, so layoutCheck
        // is hidden whenever that check took effect.
        groupVehicleType.check(R.id.radio_c_status)
        val radioButtonAdd = findViewById<RadioButton>(groupVehicleType.checkedRadioButtonId)
        if (radioButtonAdd.isChecked) {
            layoutCheck.visibility = View.GONE
        }
        // Location is read now only if coarse permission is already granted; otherwise
        // initLocation waits for the permission result.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            initLocation()
        }
        // buttonDial was hidden above, but it still opens the vehicle photos if it is shown;
        // tapping the officer mobile text opens the dialer.
        buttonDial.setOnClickListener { view -> openVehiclePhotos(view) }
        textOfficerMobile.setOnClickListener { view -> callOfficer(view) }
    }

    /**
     * Map callback registered in onCreate; initMapFragment's callback reaches the same
     * configureMap.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        configureMap(googleMap)
    }

    /**
     * Rebuilds the shared barcode list from this screen's stored BarcodeNo each time the screen
     * returns to the front, since another instance may have changed the static list in the
     * meantime. BarcodeNo stays empty until a response is parsed, leaving the list empty. The safe
     * cast skips the refresh when loadInvoice never set an adapter, as happens when offline.
     */
    override fun onResume() {
        super.onResume()
        getBarcodes().clear()
        if (stringBarcodeNo.isNotEmpty()) {
            for (element in stringBarcodeNo.split(",".toRegex()).dropLastWhile { it.isEmpty() }) {
                getBarcodes().add("Barcode: " + element)
            }
        }
        (listBarcodes.adapter as? BaseAdapter)?.notifyDataSetChanged()
    }


    /**
     * Checks the actual state of each requested permission rather than grantResults. Any
     * permission still missing shows a toast, and a granted coarse location starts initLocation; a
     * granted camera permission triggers nothing here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permissions[i]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Util.showShortToastColored(
                    this,
                    ' '.toString() + this.getString(R.string.onRequestPermission)
                )
            } else if (permissions[i] == "android.permission.ACCESS_COARSE_LOCATION") {
                initLocation()
            }
        }
    }

    /**
     * Only taps on the image_taken view react: a non-empty stored path opens LocalImageViewer with
     * that path under "image_path". A null view makes the !! throw before the try, and a position
     * outside attachmentList is caught and logged.
     */
    override fun onItemClick(position: Int, view: Any?, type: Any?) {
        view!!
        if ((view as View).id == R.id.image_taken) {
            try {
                if (attachmentList[position].path != "") {
                    val intent = Intent(context, LocalImageViewer::class.java)
                    intent.putExtra("image_path", attachmentList[position].path)
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Spinner selection callbacks required by OnItemSelectedListener; selecting an item has no
     * effect.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * ListView adapter over the shared barcode list. It keeps no copy, so counts and rows always
     * follow the list's current contents, and notifyDataSetChanged after a refill is enough.
     * getItem and getItemId return 0 for every row.
     */
    inner class adapter : BaseAdapter() {
        override fun getCount(): Int {
            return getBarcodes().size
        }

        override fun getItem(position: Int): Any {
            return 0
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            var convertView = view
            // Reuses a recycled row when one is given; a new row is inflated without a parent, so
            // the root layout parameters from resource_text are not applied.
            if (convertView == null) {
                val inflater = layoutInflater
                convertView = inflater.inflate(R.layout.resource_text, null)
            }
            // The row layout must contain a TextView with the id val; otherwise the cast fails.
            val tv = convertView!!.findViewById<View?>(R.id.`val`) as TextView
            // Shows the stored string, which already carries the "Barcode: " prefix, in bold.
            tv.text = "" + getBarcodes()[position]
            tv.setTypeface(null, Typeface.BOLD)
            return convertView
        }
    }
}
