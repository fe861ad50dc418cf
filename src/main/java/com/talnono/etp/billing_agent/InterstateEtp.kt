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

/**
 * Screen for generating an interstate ETP. It collects vehicle, driver, barcodes, images and
 * destination, then shows the server's result in place.
 */
class InterstateEtp : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    private var consumerLayout: LinearLayout? = null
    private var stateCode: Int = 0
    private var locationAddress: String? = null
    private var receiverLayout: LinearLayout? = null
    private var districtCode: Int = 0
    private var quantityInput: EditText? = null
    private var remarkText: String? = null
    private var stateSpinner: Spinner? = null
    private var plotId: String? = null
    private var materialSpinner: Spinner? = null
    private var townLayout: LinearLayout? = null
    private var districtName: String? = null
    private var vehicleSpinner: Spinner? = null
    private var invoiceDate: String? = null
    private var plotSpinner: Spinner? = null
    private var invoiceTime: String? = null
    private var vehicleId: Int = 0
    private var talukaCode: Int = 0
    var dataBase: DataBase? = null
    private var villageCode: Int = 0
    private var receiverSpinner: Spinner? = null
    private var materialPosition: Int = 0
    var searchableSpinner: SearchableSpinner? = null
    private var vehiclePosition: Int = 0
    private var otherStateRadio: RadioButton? = null
    private var consumerDistrictId: Int = 0
    private var userId: Int = 0
    private var ownerName: String? = null
    private var entryPointDistrictId: Int = 0
    private var townRadio: RadioButton? = null
    private var ownerMobile: String? = null
    private var consumerTalukaId: Int = 0
    private var villageRadio: RadioButton? = null
    private var appId: String? = null
    private var photoFile: File? = null
    private var gpsTracker: GPSTracker? = null
    private var materialName: String? = null
    private var villageCensusId: Int = 0
    private var vehicleNumber: String? = null
    private var townPosition: Int = 0
    private var villagePosition: Int = 0
    private var ownerId: Int = 0
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var quantity: Double = 0.0
    private var materialUnit: String? = null
    private var statePosition: Int = 0
    private var vehicleLayout: LinearLayout? = null
    private var stateName: String? = null
    private var invoiceStatus: Int = 0
    private var totalText: TextView? = null
    private var imageLayout: LinearLayout? = null
    private var talukaName: String? = null
    private var isTown: Int = 0
    private var villageName: String? = null
    private var townCensusId: Int = 0
    private var driverName: String? = null
    private var challanLayout: LinearLayout? = null
    private var driverMobile: String? = null
    private var districtPosition: Int = 0
    private var routeLayout: LinearLayout? = null
    private var balanceText: TextView? = null
    private var driverLayout: LinearLayout? = null
    private var paperlessLayout: LinearLayout? = null
    private var townName: String? = null
    private var ownerAddress: String? = null
    private var plotName: String? = null
    private var lastClickTime: Long = 0
    private var footerLayout: LinearLayout? = null
    private var selectedMaterial: String = ""
    private var materialList = ArrayList<Any>()
    val context: Context = this
    private var stateList: List<Any> = ArrayList()
    private var districtList = ArrayList<Any>()
    private var talukaList: List<Any> = ArrayList()
    private var villageList = ArrayList<Any>()
    private var townList = ArrayList<Any>()
    private var vehicleList = ArrayList<Any>()
    private var plotList = ArrayList<Any>()
    private var consumerAddress: String = ""
    private var deliveryChallanNo: String = ""
    private var consumerDistrictName: String = ""
    private var consumerTalukaName: String = ""
    private var challanRequired: String = ""
    private var routeName: String = ""
    private var sourceName: String = ""
    private var consumerName: String = ""
    private var consumerMobileNo: String = ""
    private var barcodes: String = ""
    private var entryPointName: String = ""
    private var validityDate: String = ""
    private var invoiceId: String = ""
    private var receiverName: String = ""
    private var receiverMobile: String = ""
    private var receiverAddress: String = ""
    /**
     * materialId starts at 1, and the receiver flag and plot start at "0". The receiver values go
     * through toInt/toLong when sent, so they must stay numeric.
     */
    private var materialId: Int = 1
    private var receiverFlagId: String = "0"
    private var receiverPlotId: String? = "0"
    private var censusName: String = ""
    private var agentId: String? = ""
    var paperlessFlag: String = ""
    var brassFlag: String? = ""
    private var permissions: Array<String>
    var imageUploads: ArrayList<ModelImageUpload>
    private val requestCode: Int
    var barcodeList: ArrayList<String>

    // Builds the interstate ETP request from the form, sends it and shows the server's answer.
    private fun submitInvoiceRequest() {
        progressDialog.show()
        val routePart = joinWaypointNames()
        Log.e("11 RouteListString", routePart)
        val routePolyline = joinRouteItems()
        Log.e("11 RouteListString", routePolyline)
        // When neither town nor village is chosen, the consumer taluka and district are sent as 0
        // rather than any earlier spinner pick.
        if (!townRadio!!.isChecked && !villageRadio!!.isChecked) {
            consumerTalukaId = 0
            consumerDistrictId = 0
        }
        // Village census is checked before vehicle. Only one toast is shown per tap, and nothing
        // is sent until both checks pass.
        if (villageRadio!!.isChecked && villageCensusId == 0) {
            Util.showLongToastPadded(this, getString(R.string.village_should_not_blank))
        } else if (vehicleId <= 0) {
            Util.showLongToastPadded(this, getString(R.string.vehicle_required))
        } else {
            invoiceStatus = 0
            // isPaperless is "1" only when paperlessFlag is exactly "true". "false", "" or any
            // other text sends "0". Only the "false" case also blanks the consumer name and
            // mobile, and only for brassFlag "1" or "2".
            var isPaperless = "1"
            if (paperlessFlag == "false") {
                if (brassFlag == "1") {
                    consumerMobileNo = ""
                    consumerName = ""
                } else if (brassFlag == "2") {
                    consumerMobileNo = ""
                    consumerName = ""
                }
                isPaperless = "0"
            } else if (paperlessFlag != "true") {
                isPaperless = "0"
            }
            // The quantity is sent both as a Double and as this text. For example, 2.5 gives "2.5"
            // and 3.0 gives "3.0".
            val quantityStr = "" + quantity
            // Reset before joining so that a second submit doesn't append to the earlier list.
            // Each barcode gets a trailing comma: ["A", "B"] gives "A,B,", and an empty list gives
            // "".
            barcodes = ""
            try {
                for (i in barcodeList.indices) {
                    barcodes = "$barcodes${barcodeList[i]},"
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
            // isTown 0 sends the village census id, and any other value sends the town census id.
            // The CensusId log entry below follows the same rule.
            val censusId = if (isTown == 0) villageCensusId else townCensusId
            val retrofit = ApiClients.createRetrofit(context, Util.Companion.getServiceUrl())
            val apiService = retrofit!!.create(ApiInterface::class.java)
            progressDialog.show()
            // Arguments are positional and must stay in the order of generateEtpInterState's
            // parameters. brassFlag, agentId, appId, plotId and receiverPlotId must each be null
            // or a numeric string, because an empty or non-numeric value throws
            // NumberFormatException. The call reads imageUploads at indexes 0, 1 and 2 without a
            // guard, so the list needs at least three entries here.
            val call = apiService.generateEtpInterState(
                materialId,
                consumerMobileNo,
                entryPointDistrictId,
                brassFlag?.toInt() ?: 0,
                consumerTalukaId,
                consumerDistrictId,
                agentId?.toInt() ?: 0,
                isPaperless.toInt(),
                consumerAddress,
                receiverPlotId?.toLong() ?: 0L,
                receiverFlagId.toInt(),
                "" + imageUploads[0].filePath,
                "" + imageUploads[2].filePath,
                censusId.toLong(),
                consumerName,
                vehicleId,
                quantityStr.toDouble(),
                ownerId,
                routePart,
                latitude.toString(),
                isTown,
                appId?.toLong() ?: 0L,
                barcodes,
                driverMobile.toString(),
                imageUploads[1].filePath.toString(),
                plotId?.toInt() ?: 0,
                routePolyline,
                longitude.toString(),
                driverName.toString(),
                deliveryChallanNo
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
            params["C_DistrictId"] = "" + consumerDistrictId
            params["IsTown"] = "" + isTown
            params["C_TalukaId"] = "" + consumerTalukaId
            params["Quantity"] = quantityStr
            params["IsPaperless"] = isPaperless
            params["ConsumerMobileNo"] = consumerMobileNo
            params["ConsumerName"] = consumerName
            params["BrassFlag"] = brassFlag
            if (isTown == 0) {
                params["CensusId"] = "" + villageCensusId
            } else {
                params["CensusId"] = "" + townCensusId
            }
            params["AppId"] = appId
            params["ReceiverFlagId"] = receiverFlagId
            params["ReceiverPlotId"] = "" + receiverPlotId
            params["EntryPointDistrictId"] = "" + entryPointDistrictId
            params["DeliveryChallanNo"] = "" + deliveryChallanNo
            // Unlike the call above, these reads fall back to "" when the image list is too short.
            try {
                params["DeliveryChallanImagePath"] = "" + imageUploads[2].filePath
            } catch (e: Exception) {
                params["DeliveryChallanImagePath"] = ""
            }
            params["Via"] = "" + routePart
            params["Polyline"] = "" + routePolyline
            params["CAddress"] = "" + consumerAddress
            try {
                params["VehicleFront_ImagePath"] = "" + imageUploads[0].filePath
                params["VehicleSide_ImagePath"] = "" + imageUploads[1].filePath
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
            call.enqueue(object : Callback<GenerateInvoiceWraper> {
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
                    call: Call<GenerateInvoiceWraper>,
                    response: Response<GenerateInvoiceWraper>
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
                                    qty = data.qty
                                    val validity = data.validityUpto
                                    approvedQuantity = data.quantity.toString()
                                    distance = data.distance.toString()
                                    destination = data.destination
                                    serverId = data.serverId.toString()
                                    // isRepeat falls back to "False" if reading it throws, so a
                                    // bad value is treated as a new invoice.
                                    try {
                                        isRepeat = data.isRepeat.toString()
                                    } catch (e: Exception) {
                                        isRepeat = "False"
                                        e.printStackTrace()
                                    }
                                    // etpId must be non-null and numeric. It is the local row id
                                    // passed to updateInvoice.
                                    val dbId = etpId!!.toInt()
                                    // The server date-time strings are split at the first space,
                                    // so "D T" becomes date "D" and time "T". Both
                                    // generatedDateTime and validityUpto must contain a space;
                                    // indexOf returns -1 otherwise and substring(0, -1) throws.
                                    val fromSpace = generatedDateTime!!.indexOf(" ")
                                    val fromLength = generatedDateTime!!.length
                                    fromDate = generatedDateTime!!.substring(0, fromSpace)
                                    fromTime = generatedDateTime!!.substring(fromSpace + 1, fromLength)
                                    val toSpace = validity!!.indexOf(" ")
                                    val toLength = validity.length
                                    toDate = validity.substring(0, toSpace)
                                    toTime = validity.substring(toSpace + 1, toLength)
                                    binding!!.textView22.setText(getString(R.string.challan) + ":" + challanNumber)
                                    // A first-time invoice ("False") updates the local invoice row
                                    // and fetches its polyline. A repeat keeps only validityFrom,
                                    // so the local row and polyline are left unchanged.
                                    if (isRepeat.equals("False", ignoreCase = true)) {
                                        dataBase!!.updateInvoice(dbId, vehicleNo, userCode,
                                            fromDate, fromTime, toDate, quantityText,
                                            toTime, generatedInvoiceNo, materialText)
                                        requestPolyline(etpId!!)
                                    } else {
                                        validityFrom = data.validityFrom.toString()
                                    }
                                    if (warningFlag.contains("true", ignoreCase = true)) {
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
                            if (paperlessFlag == "false" && (brassFlag == "2" || brassFlag == "1")) {
                                when (resultCode) {
                                    0 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_wrong))
                                    1 -> {
                                        // The permit follow-up runs only for a permit id other
                                        // than "0", a stateId other than 8 or 12, and an active
                                        // network.
                                        if (permitId != "0" && (stateId != 8 && stateId != 12)
                                            && Util.isNetworkAvailable(context)) {
                                            handleResult(permitId.toString(), 2)
                                        }
                                        binding!!.relativeLayout2.setEnabled(false)
                                        binding!!.relativeLayout3.setEnabled(false)
                                        // The image list is rebuilt for the next ETP, with three
                                        // slots when challanFlag is "1" and two otherwise. One
                                        // ModelImageUpload instance fills every slot, so a change
                                        // through one index shows at every index until that slot
                                        // is replaced.
                                        imageUploads.clear()
                                        imagePath = ""
                                        if (challanFlag == "1") {
                                            val upload = ModelImageUpload()
                                            imageUploads.add(upload)
                                            imageUploads.add(upload)
                                            imageUploads.add(upload)
                                        } else {
                                            val upload = ModelImageUpload()
                                            imageUploads.add(upload)
                                            imageUploads.add(upload)
                                        }
                                        resultLayout!!.setVisibility(View.VISIBLE)
                                        dateLayout!!.setVisibility(View.VISIBLE)
                                        quantityLayout!!.setVisibility(View.VISIBLE)
                                        noteText!!.setVisibility(View.VISIBLE)
                                        invoiceNoText!!.setText(generatedInvoiceNo + " " + resources.getString(R.string.successfully_generated))
                                        // Unit labels are matched case-insensitively and the first
                                        // match wins. "brass" is tested before "ton", then "Cubic
                                        // Meter", and anything else falls back to the brass text.
                                        when {
                                            unitName.contains("brass", ignoreCase = true) ->
                                                quantityTextView!!.setText(quantityText + " " + resources.getString(R.string.interstate_brass_text))
                                            unitName.contains("ton", ignoreCase = true) ->
                                                quantityTextView!!.setText(quantityText + " " + resources.getString(R.string.ton))
                                            unitName.contains("Cubic Meter", ignoreCase = true) ->
                                                quantityTextView!!.setText(quantityText + " " + resources.getString(R.string.cmt))
                                            else -> quantityTextView!!.setText(quantityText + " " + resources.getString(R.string.interstate_brass_text))
                                        }
                                        noteText!!.setText(resources.getString(R.string.note) + " : " + etpId)
                                        consumerInput!!.clearFocus()
                                        fromDateText!!.setText(fromDate + "\n" + fromTime)
                                        toDateText!!.setText(toDate + "\n" + toTime)
                                        printLayout!!.setVisibility(View.VISIBLE)
                                        shareLayout!!.setVisibility(View.VISIBLE)
                                        disableForm()
                                        dataBase!!.updateVehicleDriverByServerId(vehicleServerId, driverServerId, userCode)
                                        val scrollView = findViewById<VerticalScrollView>(R.id.vertical_sv1)
                                        // Posting delays the scroll until the views made visible
                                        // above have been laid out. Otherwise getBottom would
                                        // still report the old height.
                                        scrollView.post({ scrollToBottom(scrollView) })
                                        // append adds to the existing text, so warnings from
                                        // successive successes pile up in the same view.
                                        if (warningFlag.contains("true", ignoreCase = true)) {
                                            try {
                                                showMessageDialog(warningMessage)
                                                warningLayout!!.setVisibility(View.VISIBLE)
                                                warningTextView!!.setVisibility(View.VISIBLE)
                                                // The bold span covers the whole word "Warning",
                                                // from 0 to its length, and the message follows on
                                                // the next line in normal weight.
                                                val spannableStringBuilder = SpannableString("Warning")
                                                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length, 0)
                                                warningTextView!!.append(spannableStringBuilder)
                                                warningTextView!!.append("\n")
                                                warningTextView!!.append(warningMessage)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                    2 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.invoice_does_not_exit))
                                    3 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.interstate_permit_does_not_state))
                                    4 -> {
                                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.district_not_allowed))
                                        consumerDistrictSpinner!!.setSelection(0)
                                        consumerTalukaSpinner!!.setSelection(0)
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
                                                } else if (barcodeList.contains(split[j])) {
                                                    errorList3.add(split[j] + " Invalid")
                                                }
                                                j++
                                            }
                                            if (errorList3.size > 0) {
                                                val builder = AlertDialog.Builder(this@InterstateEtp, R.style.ErrorAlertDialog)
                                                builder.setTitle(resources.getString(R.string.error))
                                                var j2 = 0
                                                while (j2 < errorList3.size) {
                                                    dialogText = dialogText + errorList3[j2] + "\n"
                                                    j2++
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
                                        } else if (barcodeList.contains(errorMessage)) {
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
                                // selectedDistrictId keeps its old value. The cursor is closed on
                                // both paths.
                                val cursorResult = dataBase!!.findDistrictByExactName(selectedDistrictName)
                                if (cursorResult.getCount() > 0) {
                                    cursorResult.moveToFirst()
                                    selectedDistrictId = cursorResult.getInt(2)
                                }
                                cursorResult.close()
                            } else if (paperlessFlag == "true") {
                                when (resultCode) {
                                    0 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_wrong))
                                    1 -> {
                                        if (permitId != "0" && (stateId != 8 && stateId != 12)
                                            && Util.isNetworkAvailable(context)) {
                                            handleResult(permitId.toString(), 2)
                                        }
                                        binding!!.relativeLayout2.setEnabled(false)
                                        binding!!.relativeLayout3.setEnabled(false)
                                        imageUploads.clear()
                                        imagePath = ""
                                        if (challanFlag == "1") {
                                            val upload = ModelImageUpload()
                                            imageUploads.add(upload)
                                            imageUploads.add(upload)
                                            imageUploads.add(upload)
                                        } else {
                                            val upload = ModelImageUpload()
                                            imageUploads.add(upload)
                                            imageUploads.add(upload)
                                        }
                                        resultLayout!!.setVisibility(View.VISIBLE)
                                        dateLayout!!.setVisibility(View.VISIBLE)
                                        quantityLayout!!.setVisibility(View.VISIBLE)
                                        noteText!!.setVisibility(View.VISIBLE)
                                        noteText!!.setText(resources.getString(R.string.note) + " : " + etpId)
                                        invoiceNoText!!.setText(generatedInvoiceNo + " " + resources.getString(R.string.successfully_generated))
                                        // This branch has no fallback, so an unmatched unit leaves
                                        // the quantity label's earlier text in place.
                                        when {
                                            unitName.contains("brass", ignoreCase = true) ->
                                                quantityTextView!!.setText(quantityText + " " + resources.getString(R.string.interstate_brass_text))
                                            unitName.contains("ton", ignoreCase = true) ->
                                                quantityTextView!!.setText(quantityText + " " + resources.getString(R.string.ton))
                                            unitName.contains("Cubic Meter", ignoreCase = true) ->
                                                quantityTextView!!.setText(quantityText + " " + resources.getString(R.string.cmt))
                                        }
                                        vehicleInput!!.clearFocus()
                                        fromDateText!!.setText(fromDate + "\n" + fromTime)
                                        toDateText!!.setText(toDate + "\n" + toTime)
                                        // Repeat series blink red without end: alpha goes from 0
                                        // to 1 over 1000 ms, then reverses after a 20 ms start
                                        // offset.
                                        if (isRepeat.contains("True", ignoreCase = true)) {
                                            warningLayout!!.setVisibility(View.VISIBLE)
                                            warningTextView!!.setVisibility(View.VISIBLE)
                                            warningTextView!!.setText(resources.getString(R.string.total_day_series) + " " + dailySeriesCount + " \n" + resources.getString(R.string.new_series) + " " + newSeriesCount + " " + getString(R.string.total_series))
                                            val anim: Animation = AlphaAnimation(0.0f, 1.0f)
                                            anim.duration = 1000
                                            anim.startOffset = 20
                                            anim.repeatMode = Animation.REVERSE
                                            anim.repeatCount = Animation.INFINITE
                                            warningTextView!!.setTextColor(ContextCompat.getColor(context, R.color.red))
                                            warningTextView!!.startAnimation(anim)
                                            binding!!.linearLayout16.setVisibility(View.GONE)
                                        }
                                        vehicleInput!!.setEnabled(false)
                                        driverNameInput!!.setEnabled(false)
                                        barcodeInput!!.setEnabled(false)
                                        driverMobileInput!!.setEnabled(false)
                                        driverNameInput!!.clearFocus()
                                        driverMobileInput!!.clearFocus()
                                        disableForm()
                                        dataBase!!.updateVehicleDriverByServerId(vehicleServerId, driverServerId, userCode)
                                        val scrollView = findViewById<VerticalScrollView>(R.id.vertical_sv1)
                                        scrollView.post({ scrollToBottom(scrollView) })
                                    }
                                    2 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.invoice_does_not_exit))
                                    3 -> Util.showLongToastPadded(applicationContext, resources.getString(R.string.interstate_permit_does_not_state))
                                    4 -> {
                                        Util.showLongToastPadded(applicationContext, resources.getString(R.string.district_not_allowed))
                                        consumerDistrictSpinner!!.setSelection(0)
                                        consumerTalukaSpinner!!.setSelection(0)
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
                                val cursorResult = dataBase!!.findDistrictByExactName(selectedDistrictName)
                                if (cursorResult.getCount() > 0) {
                                    cursorResult.moveToFirst()
                                    selectedDistrictId = cursorResult.getInt(2)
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
                override fun onFailure(call: Call<GenerateInvoiceWraper>, t: Throwable) {
                    progressDialog.dismiss()
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.server_error))
                }
            })
        }
    }
}
