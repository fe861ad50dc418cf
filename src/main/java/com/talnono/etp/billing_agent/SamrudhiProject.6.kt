package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.model.ModelImageUpload
import com.talnono.etp.utility.Util
import com.tmd.utils.VerticalScrollView
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SamrudhiProject : AppCompatActivity(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    private var stateId: Int = 0
    private var resultLayout: LinearLayout? = null
    private var detailsLayout: LinearLayout? = null
    private var selectedTaluka: String? = null
    private var lastInvoiceView: LinearLayout? = null
    private var destination: String = ""
    private var errorTextView: TextView? = null
    private var capacityTextView: TextView? = null
    private var progressLayout: LinearLayout? = null
    private var invoiceNoView: TextView? = null
    private var layoutOnlineSecond: LinearLayout? = null
    private var loadingText: TextView? = null
    private var partyText: TextView? = null
    private var addressLinear: LinearLayout? = null
    private var statusTextView: TextView? = null
    private var countText: TextView? = null
    private var detailHeaderView: TextView? = null
    private var distanceView: TextView? = null
    private var quantityView: TextView? = null
    private var capacityView: TextView? = null
    private var pendingRemark: String? = null
    private var receiverMobile: String? = null
    private var addButton: EditText? = null
    private var capacityInput: EditText? = null
    private var vehicleId: Int = 0
    private var talukaId: Int = 0
    private var quantityInput: EditText? = null
    private var blockId: Int = 0
    private var penaltyCount: Int = 0
    private var database: DataBase? = null
    private var plotId: Int = 0
    private var selectedDistrict: String? = null
    private var unitId: Int = 0
    private var censusCode: String? = null
    private var receiverPlotId: Int = 0
    private var warningMessage: String? = null
    private var districtId: Int = 0
    private var plotNo: String? = null
    private var selectedTalukaId: Int = 0
    private var invoiceNo: String? = null
    private var selectedPlotId: Int = 0
    private var binding: CreateEtpProjectSamrudhiBinding? = null
    private var lastNumber: String? = null
    private var ownerId: Int = 0
    private var chainageInput: EditText? = null
    private var consumerNameField: EditText? = null
    private var draftState: String? = null
    private var distance: String = ""
    private var errorFlag: Int = 0
    private var lastVehicleNo: String? = null
    private var selectedBlockId: Int = 0
    private var discountLabel: String? = null
    private var driverName: String? = null
    private var driverMobile: String? = null
    private var vehicleNo: String? = null
    private var items: ArrayList<String> = ArrayList()
    private val context: Context = this
    private var dataList: ArrayList<String>? = null
    private var oldNumberSeries: String? = null
    private var nextInvoiceDate: String? = null
    private var consumerIdentity: String? = null
    private lateinit var invalidMessage: String
    private var districtName: String? = null
    private var addressRequired: String = ""
    private var imageUploads: ArrayList<ModelImageUpload> = ArrayList()
    private var requiredPermissions: Array<String>? = null

    companion object {
        private val requestCode: Int = 0

        /**
         * Returns true only when every listed permission is granted. With no permissions listed,
         * the loop never runs and the result is true.
         */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            // A null context skips every check, so the result is true without asking the system.
            context?.let { ctx ->
                for (permission in permissions) {
                    // A null entry in the list throws here rather than counting as denied.
                    if (ContextCompat.checkSelfPermission(ctx, permission!!) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }
    }

    // Parses the save-invoice response; the resulting status selects how the form is updated.
    private fun handleInvoiceResponse(
        totalQuantity: Ref.DoubleRef,
        response: String
    ) {
        // Dismissed before parsing, so the spinner goes away on every outcome, including a
        // response that fails to parse.
        if (getProgressDialog() != null && getProgressDialog()!!.isShowing) {
            getProgressDialog()!!.dismiss()
        }

        // Status codes produced here are 0 for an unparseable or malformed reply, 1 for an
        // accepted invoice, 5 when "data1" is not an array (its string becomes the message), and 6
        // for a single-field object carrying InvalidMessage. Codes 2, 3 and 4 are handled below
        // but are not produced in this method.
        val status = try {
            val jsonObject = JSONObject(response)
            var data1: JSONArray? = null

            // A non-array "data1" lands in this catch, which marks the error path instead of
            // failing the whole parse.
            try {
                data1 = jsonObject.getJSONArray("data1")
            } catch (e: Exception) {
                errorFlag = 1
            }

            when {
                errorFlag == 1 -> {
                    // If "data1" is missing entirely, this getString throws too, and the outer
                    // catch turns that into status 0.
                    invalidMessage = jsonObject.getString("data1")
                    5
                }
                else -> {
                    // An empty array throws here and yields status 0.
                    val invoiceObject = data1!!.getJSONObject(0)
                    // A successful reply has several fields; an object with one field carries only
                    // InvalidMessage.
                    if (invoiceObject.length() > 1) {
                        invoiceNo = invoiceObject.getString("InvoiceNo")
                        lastVehicleNo = invoiceObject.getString("ValidityFrom")
                        val validityTo = invoiceObject.getString("ValidityUpto")
                        // Written through the Ref so the caller sees the parsed quantity after
                        // this returns.
                        totalQuantity.element = invoiceObject.getDouble("Quantity")

                        distance = invoiceObject.getString("Distance")
                        destination = invoiceObject.getString("Destination")
                        censusCode = invoiceObject.getString("IsWarning")
                        // A missing "IsRepeat" counts as "False", so the local invoice row is
                        // still updated.
                        oldNumberSeries = try {
                            invoiceObject.getString("IsRepeat")
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                            "False"
                        }

                        // A non-numeric InvoiceNo throws here and yields status 0, though
                        // invoiceNo, distance, destination and the other fields above are already
                        // overwritten.
                        val invoice = invoiceNo!!.toInt()
                        val vehicleFrom = lastVehicleNo!!
                        val end = vehicleFrom.length
                        // The validity value is split at its first space: "AAA BB CC" gives "AAA"
                        // and "BB CC". A value without a space makes indexOf return -1, substring
                        // throws, and the status becomes 0.
                        lastNumber = vehicleFrom.substring(0, vehicleFrom.indexOf(" "))
                        discountLabel =
                            vehicleFrom.substring(vehicleFrom.indexOf(" ") + 1, end)

                        val validityToEnd = validityTo.length
                        // The same first-space split is applied to ValidityUpto, with the same
                        // failure when no space is present.
                        pendingRemark = validityTo.substring(0, validityTo.indexOf(" "))
                        receiverMobile = validityTo.substring(
                            validityTo.indexOf(" ") + 1,
                            validityToEnd
                        )

                        // The double is converted to text, e.g. 12.5 gives "12.5" and 10.0 gives
                        // "10.0". This text is stored locally and shown with the unit suffix.
                        draftState = "" + totalQuantity.element

                        // Only the exact string "False" updates the stored invoice. Any other
                        // value, including "false", reads NextInvoiceDate instead, which must then
                        // be present or the status becomes 0.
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

                        // Compared ignoring case, unlike IsRepeat. WarningMessage is read only
                        // when the flag is set and otherwise keeps whatever it held before.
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
            // Only the exact strings "false" and "true" are handled. Any other value skips the
            // whole block, including the district lookup.
            addressRequired == "false" -> {
                when (status) {
                    0 -> {
                        Util.showLongToastPadded(
                            applicationContext,
                            getString(R.string.invalid_responce)
                        )
                    }

                    1 -> {
                        // The follow-up list fetch needs a receiver plot, a penalty count other
                        // than 8 or 12, and a network connection; otherwise it is skipped without
                        // notice.
                        if (receiverPlotId != 0
                            && penaltyCount != 8
                            && penaltyCount != 12
                            && Util.isNetworkAvailable(context)
                        ) {
                            fetchPopUpList(receiverPlotId.toString(), 2)
                        }
                        binding!!.relativeLayout2.isEnabled = false
                        binding!!.relativeLayout3.isEnabled = false

                        // Uploads are reset to two slots, both holding the same instance, so a
                        // change made through one slot shows in the other.
                        val emptyImageUpload = ModelImageUpload()
                        imageUploads.clear()
                        imageUploads.add(emptyImageUpload)
                        imageUploads.add(emptyImageUpload)

                        resultLayout!!.visibility = View.VISIBLE
                        detailHeaderView!!.visibility = View.VISIBLE
                        capacityView!!.visibility = View.VISIBLE
                        invoiceNoView!!.visibility = View.VISIBLE

                        // Capacity is locked only in this branch; the "true" branch locks the
                        // consumer name and chainage fields instead.
                        capacityInput!!.isEnabled = false

                        distanceView!!.text =
                            distance + " " + resources.getString(R.string.km_text)
                        quantityView!!.text =
                            draftState + " " + resources.getString(R.string.mt_text)
                        invoiceNoView!!.text = resources.getString(R.string.invoice_no) + " : " + invoiceNo

                        addButton!!.clearFocus()

                        partyText!!.text = "$lastNumber\n$discountLabel"
                        countText!!.text = "$pendingRemark\n$receiverMobile"

                        detailsLayout!!.visibility = View.VISIBLE
                        layoutOnlineSecond!!.visibility = View.VISIBLE

                        disableFields()
                        database!!.updateVehicleDriverByServerId(
                            driverName,
                            driverMobile,
                            vehicleId
                        )

                        // Throws ClassCastException if R.id.parent is not a VerticalScrollView.
                        val scrollView =
                            findViewById<View>(R.id.parent) as VerticalScrollView
                        // Posted so the scroll runs after the newly visible views are laid out;
                        // scrolling immediately would stop short of them.
                        scrollView.post {
                            scrollToBottom(scrollView)
                        }

                        // Matches exact "True" only. The banner text replaces whatever loadingText
                        // held and then blinks.
                        if (oldNumberSeries == "True") {
                            progressLayout!!.visibility = View.VISIBLE
                            loadingText!!.visibility = View.VISIBLE

                            loadingText!!.text =
                                resources.getString(R.string.consumer_number) + " " + consumerIdentity + " \n" +
                                        resources.getString(R.string.pending_invoices) + " " +
                                        nextInvoiceDate + " " +
                                        getString(R.string.text_lgtp)

                            // Fades from invisible to fully visible over 1000 ms, then back,
                            // repeating until the animation is cleared.
                            val blinkAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                                duration = 1000
                                startOffset = 20
                                repeatMode = Animation.REVERSE
                                repeatCount = Animation.INFINITE
                            }

                            loadingText!!.setTextColor(ContextCompat.getColor(context, R.color.black))
                            loadingText!!.startAnimation(blinkAnimation)
                        }

                        // The warning is appended rather than set, so it follows the repeat banner
                        // when both apply.
                        if (censusCode.equals("true", true)) {
                            // Any failure while showing the warning is logged and leaves the
                            // already updated form in place.
                            try {
                                showWarning(warningMessage)

                                progressLayout!!.visibility = View.VISIBLE
                                loadingText!!.visibility = View.VISIBLE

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

                    // Exact codes are matched before the substring checks, so "1" to "4" never
                    // reach the list handling.
                    5 -> {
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

                            // A comma-separated message is checked before the single-message
                            // cases, so a list that also contains "already Used" or "block" is
                            // handled entry by entry.
                            invalidMessage.contains(",") -> {
                                val vehicleListBuilder =
                                    invalidMessage.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()

                                val blockAlreadyUsedList = ArrayList<String>()

                                for (i in vehicleListBuilder.indices) {
                                    when {
                                        // Entries mentioning "block" or "already Used"
                                        // (case-sensitive) are shown as they are. Other entries
                                        // appear only if they exactly match a value in items, with
                                        // " Invalid" appended; the rest are dropped.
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

                                // No dialog appears when no entry qualified.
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

                            // An exact match against items is shown with the exist suffix
                            // appended.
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

                // Runs after every status in this branch, not only on success. The value at column
                // index 2 of the first matching row becomes districtId; with no match, districtId
                // keeps its previous value.
                val districtCursor: Cursor = database!!.FETCH_districtbyname(districtName)
                if (districtCursor.count > 0) {
                    districtCursor.moveToFirst()
                    districtId = districtCursor.getInt(2)
                }
                // Closed whether or not a row matched.
                districtCursor.close()
            }

            // Same flow with fewer steps: no capacity lock, no focus clearing on addButton, no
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

                        // Disabled and unfocused so the consumer name and chainage cannot be
                        // edited once the invoice is accepted.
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
                        // The same deferred scroll as in the "false" branch, for the same layout
                        // reason.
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

                // The same district lookup, run after every status in this branch.
                val districtCursor: Cursor = database!!.FETCH_districtbyname(districtName)
                if (districtCursor.count > 0) {
                    districtCursor.moveToFirst()
                    districtId = districtCursor.getInt(2)
                }
                districtCursor.close()
            }
        }
    }
}
