package com.talnono.etp.billing_agent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.CreateEtpProjectSamrudhiBinding
import com.talnono.etp.model.PopUpModelWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.Util
import com.tmd.utils.VerticalScrollView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit

public class SamrudhiProject : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {


    lateinit var vehicleRadio: RadioButton // Vehicle Registration No.
    lateinit var consumerRadio: RadioButton // Old Vehicle Registration No.
    public var vehicleId: Int = 0
    public lateinit var vehicleRegistrationLayout: TextView
    lateinit var detailsLayout: LinearLayout
    lateinit var detailsLayout2: LinearLayout
    public lateinit var nextButton: Button
    lateinit var areaInput: EditText
    lateinit var blockedNoticeView: Button

    companion object {

        private fun applyVehicleResponse(act: SamrudhiProject, result: String) {
            // Dismissed first so the progress dialog closes on every outcome, including parse
            // failures.
            act.progressDialog.dismiss()

            // Stays 0 unless a branch sets it. Any exception from parsing or the database below
            // also resets it to 0, so the user sees the network toast.
            var validationCode = 0
            try {
                Log.e("11 responce", result + "")
                val res = JSONObject(result)

                val jArray = res.getJSONArray("data1")
                val data1 = jArray.getJSONObject(0)
                val dataSize = data1.length()

                // A record with more than one key is a full vehicle record. Exactly one key means
                // the server sent only "invalidMessage". An empty object falls through to the
                // success code with nothing stored.
                if (dataSize > 1) {

                    if (act.vehicleRadio.isChecked) {

                        val vehicleId = data1.getString("Id")
                        act.state = data1.getString("State")
                        act.district = data1.getString("District")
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

                        val isBlock = data1.getBoolean("IsBlock")

                        // "address" may be absent from the record; a missing key leaves an empty
                        // address instead of failing the whole response.
                        try {
                            act.address = data1.getString("address")
                        } catch (e: java.lang.Exception) {
                            act.address = ""
                        }

                        // A non-numeric VehicleTypeId or Id throws here, and the outer catch turns
                        // it into code 0.
                        act.selectedIndex = Integer.parseInt(vehicleTypeId)
                        act.vehicleId = Integer.parseInt(vehicleId)

                        // If the vehicle type has no master row, paymentLayout, countB and
                        // categoryId keep whatever values they held before.
                        val c = act.database.findVehicleMasterById(act.selectedIndex)
                        if (c.count != 0) {
                            c.moveToFirst()
                            act.paymentLayout = c.getString(1)
                            act.countB = c.getInt(2)
                            act.categoryId = c.getInt(3)
                        }
                        c.close()

                        // JSONObject.getString returns the text "null" for a JSON null, so these
                        // placeholders are turned into empty strings before storing or display.
                        // Capacity becomes "0" rather than empty.
                        if (act.driverName == "null") act.driverName = ""
                        if (act.capacity == "null") act.capacity = "0"
                        if (act.driverMobile == "null") act.driverMobile = ""
                        if (act.ownerCode == "null") act.ownerCode = ""
                        if (act.ownerName2 == "null") act.ownerName2 = ""
                        if (act.licenseNo == "anyType{}") act.licenseNo = ""
                        if (act.permitNo == "anyType{}") act.permitNo = ""
                        if (act.address == "anyType{}" || act.address == "null") act.address = ""

                        // Only a positive server id is cached locally. On this path, an id of 0 or
                        // less ends in code 0, which shows the network toast even though the reply
                        // parsed.
                        if (act.vehicleId > 0) {

                            val cursor =
                                act.database.findVehicleByRegistrationRaw(
                                    act.state,
                                    act.district,
                                    act.driverMobileText,
                                    act.number
                                )

                            // Upsert keyed on state, district, series and number. New rows are
                            // marked "new" and "not synced". Existing rows only get owner and
                            // driver fields refreshed.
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

                            // Runs after either insert or update, so a row that already existed
                            // also receives the server id.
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
                            act.countB = c.getInt(2)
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

                        // The old-registration row is identified by old state and old number, so
                        // the new-style fields are blanked before storing. District is not blanked
                        // here.
                        act.vehicleId = Integer.parseInt(vehicleId)
                        act.state = ""
                        act.driverMobileText = ""
                        act.number = ""

                        if (act.vehicleId > 0) {
                            val cursor =
                                act.database.findVehicleByOldRegistrationRaw(
                                    act.consumerNameText,
                                    act.consumerMobileText
                                )

                            // Rows found by old registration are inserted with the "old" marker
                            // and matched again later by old state and old number only.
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

                        // On the old-registration path the success code is set even when the
                        // server id is 0 or less and nothing was stored.
                        validationCode = 1

                    } else {
                        validationCode = 0
                    }

                    // Documents are parsed in their own try, so a missing or malformed "data2"
                    // never changes the validation code. Photos are keyed by act.vehicleId, which
                    // must already be set above.
                    try {
                        val jArray2 = res.getJSONArray("data2")
                        for (k in 0 until jArray2.length()) {
                            val data2 = jArray2.getJSONObject(k)
                            val DocTypeId = data2.getString("DocTypeId")
                            val DocPath = data2.getString("DocPath")

                            // DocTypeId "9", "8" and "7" fill the number, side and front photo
                            // columns; other ids are ignored.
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
                    // Kept on the activity because the code 4/5 dialog displays this text as its
                    // message.
                    act.invalidMessage = data1.getString("invalidMessage")
                    // "Vehicle Not Found." must match exactly, while the two blocked texts only
                    // need to be contained in the message. Any other message maps to 5 and is
                    // shown verbatim.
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
                    validationCode = 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
                validationCode = 0
            }

            // Outcomes: 0 means a network or parse failure (toast only). 1 means data was accepted
            // and the form is unlocked. 2 means blocked. 3 means not found, with an offer to
            // register. 4 and 5 show the server's own message and hide the form.
            when (validationCode) {
                0 -> {
                    Util.showToast(
                        act.applicationContext,
                        act.getString(R.string.something_went_wrong_network)
                    )
                }
                1 -> {
                    if (act.vehicleRadio.isChecked) {
                        act.ownerNameLabel.text = act.ownerName2
                        act.ownerMobileView.text = act.ownerCode
                        act.capacityView3.setText(act.driverName)
                        act.areaInput2.setText(act.driverMobile)
                        act.blockedNoticeView.visibility =
                            View.GONE
                    } else if (act.consumerRadio.isChecked) {
                        act.ownerNameLabel.text = act.ownerName2
                        act.ownerMobileView.text = act.ownerCode
                        act.capacityView3.setText(act.driverName)
                        act.areaInput2.setText(act.driverMobile)
                        act.blockedNoticeView.visibility =
                            View.GONE
                    }

                    // On success, every input that stays locked until a vehicle is resolved is
                    // switched back on.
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
                    act.addButton.isEnabled = true
                    act.consumerNameField.isEnabled = true
                    act.chainageInput.isEnabled = true
                    act.addButton2.isEnabled = true

                    // The photo button appears only when addressRequired is the exact string
                    // "true" and the area field is not empty.
                    if (act.addressRequired == "true" && act.areaInput.text
                            .toString().length > 0
                    ) {
                        act.photoButton.visibility = View.VISIBLE

                    }
                }
                // Blocked vehicle: the only button brings back the add-owner button; the rest of
                // the form stays as it was.
                2 -> {
                    val builder = AlertDialog.Builder(act, 2131951661)
                    builder.setTitle(act.resources.getString(2131886457))
                    builder.setMessage(act.resources.getString(2131886762))
                    builder.setPositiveButton(act.resources.getString(2131886876)) { dialog, which ->
                        acknowledgeWarning(act, dialog, which)
                    }
                    builder.show()
                }
                // Not found: the positive button opens vehicle registration, and the negative
                // button shows the blocked notice view instead.
                3 -> {
                    val builder = AlertDialog.Builder(act, 2131951661)
                    builder.setTitle(act.resources.getString(2131886764))
                    builder.setMessage(act.resources.getString(2131886763))
                    builder.setPositiveButton(act.resources.getString(2131887277)) { dialog, which ->
                        openVehicleRegister(act, dialog, which)
                    }
                    builder.setNegativeButton(act.resources.getString(2131886848)) { dialog, which ->
                        showResultView(act, dialog, which)
                    }
                    builder.show()
                }
                // Blocked or unverified, or any unrecognised message. Dismissing the dialog hides
                // the registration, detail and input views.
                4, 5 -> {
                    val builder = AlertDialog.Builder(act, 2131951661)
                    builder.setTitle(act.resources.getString(2131886457))
                    builder.setMessage(act.invalidMessage)
                    builder.setPositiveButton(act.resources.getString(2131886876)) { dialog, which ->
                        disableButtons(act, dialog, which)
                    }
                    builder.show()
                }
            }
        }

        /**
         * A null context, or an empty permission list, yields true. Otherwise it returns false at
         * the first permission not granted.
         */
        fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
            if (context != null) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            permission
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * A toast appears only when there is no HTTP response at all or the status is 401 or 403.
         * Other HTTP errors just close the progress dialog.
         */
        private fun handleUploadError(act: SamrudhiProject, error: VolleyError) {
            act.progressDialog.dismiss()
            val networkResponse = error.networkResponse
            if (networkResponse == null || networkResponse.statusCode == 401 || networkResponse.statusCode == 403) {
                var toastMsg = act.applicationContext.getString(R.string.something_went_wrong)
                toastMsg = Util.addPaddingToToast(toastMsg)
                Toast.makeText(act.applicationContext, toastMsg, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Every view is hidden inside one try, so a failure on one view leaves the remaining views
         * visible.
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
                act.areaInput2.visibility = View.GONE

                act.photoButton.visibility = View.GONE
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        private fun toggleButtonVisibility(act: SamrudhiProject, dialog: DialogInterface, which: Int) {

            try {
                dialog.cancel()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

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
         * The dialog is cancelled before starting the activity. The area input and photo button
         * are hidden so they do not remain on this screen when the user returns.
         */
        private fun openVehicleRegister(
            act: SamrudhiProject, dialog: DialogInterface,
            which: Int
        ) {
            try {
                dialog.cancel()
                // The extras PAGE=home and TAG=vehicle are passed to FineRegistrationActivity.
                val intent = Intent(act.context, FineRegistrationActivity::class.java)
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
         * The dialog closes by itself after a button press, so only the add-owner button is
         * restored here.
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

        private fun scrollToBottom(scrollView: VerticalScrollView) {
            scrollView.scrollTo(
                0,
                scrollView.bottom
            )
        }
    }

    // Loads pop-up list entries from the server and hands them to the list at the given position
    private fun fetchPopUpList(value: String, position: Int) {
        val retrofit: Retrofit? = ApiClient.getClient(this, Util.getBaseUrl())
        retrofit!!.create(ApiInterface::class.java).getPopUpData("0", value)
            .enqueue(object : Callback<PopUpModelWrapper> {
                override fun onFailure(call: Call<PopUpModelWrapper>, t: Throwable) {
                    Util.showToast(
                        applicationContext,
                        resources.getString(R.string.something_went_wrong_network)
                    )
                }

                override fun onResponse(
                    call: Call<PopUpModelWrapper>,
                    response: retrofit2.Response<PopUpModelWrapper>
                ) {
                    // A null body is logged and dropped; no message is shown to the user.
                    if (response.body() == null) {
                        Log.e("Log", "Error:   has failed to execute")
                        return
                    }
                    // Status is compared as the string "200". Any other status only logs, and the
                    // list is not shown.
                    if (response.body()!!.status == "200") {
                        try {
                            val list = ArrayList<Any?>()
                            list.clear()
                            // If data is not a collection, the cast throws, the exception is
                            // caught and printed, and the list is not shown.
                            list.addAll(response.body()!!.data as Collection<*>)
                            showPopUpList(list, position)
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

    private fun getVehicle() {
        try {
            progressDialog.show()
            val url = endpointUrl
            val params: MutableMap<String, String?> = HashMap()
            params["state"] = state
            params["district"] = district
            params["series"] = driverMobileText
            // The new-style number is sent only for the new-registration choice. With the
            // old-registration choice it is sent empty, and with neither selected the key is
            // omitted.
            if (vehicleRadio.isChecked) {
                params["number"] = number
            } else if (consumerRadio.isChecked) {
                params["number"] = ""
            }
            // Old state and old number are sent on every request, whichever radio button is
            // selected.
            params["oldstate"] = consumerNameText
            params["oldnum"] = consumerMobileText
            Log.e("params is", "" + params)
            // Both callbacks go through the companion helpers with this activity passed in
            // explicitly.
            val listener = Response.Listener<String> { response -> applyVehicleResponse(this, response) }
            val errorListener = Response.ErrorListener { error -> handleUploadError(this, error) }
            val mStringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
                override fun getParams(): MutableMap<String, String?> = params
            }
            // 30000 ms timeout, 1 retry, backoff multiplier 1.0, so a slow server can hold the
            // request for about 60 s in total.
            mStringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1.0f))
            // A new request queue is created for every lookup.
            val queue = Volley.newRequestQueue(applicationContext)
            queue.add(mStringRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var censusCode: String? = null
    private var censusId: Int = 0

    private var invalidMessage: String? = null

    lateinit var areaInput2: EditText
    lateinit var capacityInput: EditText
    lateinit var chainageInput: EditText
    lateinit var consumerNameField: EditText
    lateinit var chainageViewIn: TextView
    lateinit var surveyNoView: TextView
    public lateinit var totalEditText: EditText
    public lateinit var discountEditText: EditText
    lateinit var nameView: TextView
    lateinit var nameView2: TextView
    lateinit var numberView: TextView
    lateinit var remarkView: TextView
    lateinit var districtView: TextView
    lateinit var taalukaView: TextView
    lateinit var villageView: TextView
    lateinit var capacityView2: EditText
    lateinit var capacityView3: EditText
    lateinit var distanceView: EditText
    lateinit var localAddressView: TextView
    lateinit var exemptedAmountView: EditText

    lateinit var businessAddressView: EditText

    lateinit var calculatedTotalAmountView: EditText

    lateinit var photoButton: ImageButton

    lateinit var receiverChallanNoView: EditText

    lateinit var editText12Layout: LinearLayout
    lateinit var loadingView: TextView

    lateinit var addOwnerButton: Button
    lateinit var addButton2: Button
    lateinit var addButton: EditText

    lateinit var materialSpinner: Spinner

    lateinit var calculateSpinner: Spinner
    lateinit var paymentMethodSpinner: Spinner

    lateinit var categorySpinner: Spinner

    lateinit var ownerNameLabel: TextView
    lateinit var ownerMobileView: TextView

    private lateinit var binding: CreateEtpProjectSamrudhiBinding

    private var state: String? = null
    private var district: String? = null
    private var driverMobileText: String? = null
    private var number: String? = null
    /**
     * Read from the server record on both paths.
     */
    private var fineVehicleTypeId = 0
    /**
     * Holds the server's VehicleTypeId; it is used as the key into the vehicle master table.
     */
    private var selectedIndex = 0
    private var categoryId = 0
    private var ownerName2: String? = null
    private var capacity: String? = null
    public var paymentLayout: String? = null
    private var ownerCode: String? = null
    private var driverName: String? = null
    private var driverMobile: String? = null
    private var consumerNameText: String? = null
    private var consumerMobileText: String? = null
    private var ownerCodeText: String? = null
    private var licenseNo: String? = null
    private var permitNo: String? = null
    private var address: String? = null
    private var draftState: String? = null
    private var addressRequired: String? = null
    /**
     * Activity context kept for building intents from the companion helpers.
     */
    private val context: Context = this
    private var ownerTotal: String? = null
    private var ownerId = 0
    lateinit var nextInvoiceDate: String
    private var challanNumber: String? = null
    lateinit var invoiceNo: String
    private val endpointUrl: String? = null
    private lateinit var database: DataBase
    private var ownerVillage: String? = null
    private var ownerTaluka: String? = null
    public var errorList: ArrayList<Any>? = null

    private var appId: String? = null

    lateinit var materialUnitView: TextView
    lateinit var priceLabelView: TextView

    lateinit var receiverNameView2: TextView

    lateinit var receiverNameField: EditText
    lateinit var receiverMobileField: EditText

    lateinit var ownerMobileViewD: TextView

    lateinit var surveyNoField: EditText

    private var amountLabel: String? = null
    private var pendingCount: Int = 0
    private var distanceText: String? = null
    private var discountLabel: String? = null
    private var distance: String? = null
    private var countB: Int = 0
    private var number2: String? = null
    private var receiverPlotId: String? = null
    private var receiverUndField: String? = null
    private var lastNumber: String? = null
    private var oldNumberSeries: String? = null
    private var incrementalPrefix: String? = null
    private var permitNumber: String? = null
    private var blockName: String? = null
    private var districtName: String? = null
    var calcMode: Int = 0

    var penaltyCount: Int = 0

    /**
     * Stored as text with each new vehicle row inserted from a lookup.
     */
    var talukaCount: Int = 0
    var materialCount: Int = 0
}
