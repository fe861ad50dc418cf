/*
 * Runs a two-step sign-in screen. A mobile number is encrypted and posted to request a one-time
 * code. The five code boxes are then joined and posted with the number to log in. The shared
 * resultCode field carries each network callback's outcome from its parsing step to the branch
 * that updates the screen, so each handler writes it before reading it. A successful login takes
 * one of two paths. With isOffice 1 it stores vehicle, district, taluka and plot lists and marks
 * an "admin" session. With isOffice 0 it stores the owner's plots, marks a "user" session and
 * fetches material data before opening plot selection. State passes through named
 * SharedPreferences files and the local DataBase, alongside permission requests, a first-run
 * language chooser and clipboard paste into the code boxes.
 */
package com.talnono.etp

import android.Manifest
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.ContextMenu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.talnono.etp.billing_agent.PlotSelection
import com.talnono.etp.database.DataBase
import com.talnono.etp.model.Data1ResponseData
import com.talnono.etp.model.Data5ResponseData
import com.talnono.etp.model.MineralDataWrapper
import com.talnono.etp.model.ModelGetOtpWrapper
import com.talnono.etp.model.ModelLoginWrapper
import com.talnono.etp.rest.ApiClient
import com.talnono.etp.rest.ApiClients
import com.talnono.etp.rest.ApiInterface
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.RootDetectionUtils
import com.talnono.etp.utility.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Activity holding the sign-in state in mutable fields. The view fields stay null until onCreate
 * binds them, and progressDialog is lateinit, so any method that dereferences them must run after
 * onCreate. loginStep moves from 0 to 1 once a code has been requested or a stored number is
 * restored.
 */
class VerifyOwner : AppCompatActivity() {

    var mobileInput: EditText? = null
        private set
    /**
     * Outcome code shared by the OTP request, resend, login and material callbacks: each parsing
     * step writes it and the branch after it reads it. Its meaning depends on the caller. For
     * example, 2 means an unknown number after requestOtp but a rejected code after loginUser.
     */
    var resultCode: Int = 0
    var talukaId: Int = 0
    var minInvoiceQuantity: Int = 0
    var maxInvoiceDistance: Int = 0
    var districtId: Int = 0
    /**
     * 0 until an OTP has been requested, or until onCreate or onResume restores a stored mobile
     * number; then 1.
     */
    var loginStep = 0
    var mobileNumber: String? = null
        private set
    /**
     * The code joined from the OTP boxes, set in onSubmitClicked. loginUser encrypts it for the
     * request. On success it is saved in OWNER and appended to the STORAGE Information value.
     */
    var key: String? = null
        private set
    private var ownerFlag: String? = null
    var materialId: Int? = null
    var materialCode: String? = null
    var vehicleTypeName: String? = null
    var tokenId: String = ""
        private set
    var storedInformation: String = ""
        private set
    var appId: String = ""
    var vehicleTypeIdText: String? = null
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult handles only results
     * carrying this value and hands any other to the superclass.
     */
    private val requestCode = 124
    /**
     * Counts resend attempts made while connected. It is incremented before the request's outcome
     * is known, whereas retryCount counts only successful resends.
     */
    var resendCount: Int = 0
        private set
    var userType: String = ""
    var username: String = ""
    private var appVersion: String = ""
    private var storedAppId: String = ""
    var errorMessage: String = ""
    var divisionId: String = ""
    var stateId: String = ""
    var userId: String = ""
    var brassFlag: String = ""
    /**
     * FCM token sent as registraionId in the login body. fetchFcmToken fills it from the REG
     * preferences or from a freshly fetched token. When it is empty, handleSuccessfulOtp asks for
     * one before logging in.
     */
    private var registrationId: String? = ""
    private var enteredOtp: String = ""
    private var pastedOtp: String = ""
    /**
     * Successful resends. Once it exceeds 3, the resend trigger timerText is hidden, so the fourth
     * successful resend is the last one this screen offers.
     */
    var retryCount: Int = 0
    /**
     * Shared across loop iterations in the owner path of loginResponseHandled. A plot whose
     * coordinates are missing or unparsable is stored with the previous plot's values, or 0f for
     * the first plot.
     */
    var latitude: Float = 0f
    var longitude: Float = 0f
    private val util = Util()
    private val loginEndpoint: String = Util.masterUrl + "Login_1_8"
    private val userKeyEndpoint: String = Util.masterUrl + "getuserkey_1_7"
    var database: DataBase? = null
        private set
    var otpBox1: EditText? = null
        private set
    var otpBox2: EditText? = null
        private set
    var otpBox3: EditText? = null
        private set
    var otpBox4: EditText? = null
        private set
    var otpBox5: EditText? = null
        private set
    var submitButton: Button? = null
        private set
    private var resendButton: Button? = null
    var otpLayout: LinearLayout? = null
        private set
    var timerLayout: LinearLayout? = null
        private set
    var timerText: TextView? = null
        private set
    lateinit var progressDialog: Dialog
    /**
     * Turned off by onResetClicked while it empties the OTP boxes. This stops the watchers on
     * boxes 2–5 from pulling focus back one box per cleared field.
     */
    var inputEnabled = true
        private set
    private var language: String = ""
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity reaches STARTED. requestNotificationPermission is the only caller that launches
     * it.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
    }

    /**
     * Both are implemented in native-lib. stringStart supplies the prefix of the STORAGE
     * Information value, and stringApiKey supplies the API key given to FirebaseOptions.
     */
    external fun stringStart(): String
    external fun stringApiKey(): String?

    companion object {
        init {
            // Runs when the class is first initialized, so the library is loaded before any
            // instance can call the external functions. If the library cannot be found,
            // loadLibrary throws and the activity class cannot be used.
            System.loadLibrary("native-lib")
        }
    }

    /**
     * Posts the encrypted mobile number to getUserKey and, on status 200, switches the screen to
     * the code-entry stage. On success the responseData is decrypted into a user id and stored in
     * USER_ID; the owner login path later reads it back for fetchMaterialDetails. The progress
     * dialog shown here is dismissed at the top of onResponse and in onFailure.
     */
    private fun requestOtp() {
        progressDialog.show()
        val jsonObject = JsonObject()
        try {
            // The AES ciphertext has its line breaks removed before going into the JSON body.
            // Every value encrypted in this class goes through the same encrypt-then-strip step,
            // and all three request bodies send loginDeviceTypeId as 1.
            val encryptedMobile = Util.encryptAes(mobileNumber, util.UtilEncryptionKeys())
            jsonObject.addProperty("mobile", Util.removeNewlines(encryptedMobile))
            jsonObject.addProperty("loginDeviceTypeId", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.e("11 json", jsonObject.toString())
        // A new Retrofit instance is built from Util.serviceUrl for each call. The call is queued
        // asynchronously, so both callbacks run on the main thread after requestOtp has returned.
        val retrofit = ApiClient.createRetrofit(this, Util.serviceUrl)
        val service = retrofit!!.create(ApiInterface::class.java)
        val otpCall = service.getUserKey(jsonObject)
        Log.e("11 request", otpCall?.request().toString())
        otpCall?.enqueue(object : Callback<ModelGetOtpWrapper> {
            override fun onFailure(call: Call<ModelGetOtpWrapper>, t: Throwable) {
                Log.e("ContentValues", t.toString())
                progressDialog.dismiss()
                Util.showLongToastText(this@VerifyOwner, getString(R.string.something_went_wrong))
            }

            override fun onResponse(
                call: Call<ModelGetOtpWrapper>,
                response: Response<ModelGetOtpWrapper>
            ) {
                try {
                    if (progressDialog != null && progressDialog.isShowing) progressDialog.dismiss()
                    val lm = response.body()
                    Log.e("11 onResponse: response", lm!!.statusMessage.toString())
                    if (response.body() != null) {
                        progressDialog.dismiss()
                        val model = response.body()
                        Log.e("11 Status Code", response.body()?.statusCode.toString())
                        // Status mapping: 200 gives 1, 409 gives 0, 404 with responseData "2"
                        // gives 5, any other 404 gives 2, and every other status gives 3. Kotlin's
                        // equals on a nullable String returns false for null, so a missing
                        // statusCode ends up as 3. An exception while parsing gives 0.
                        if (model?.statusCode.equals("200")) {
                            val obj = model?.responseData.toString()
                            val userId = Util.decryptString(obj)
                            Log.e("11 userid", userId)
                            resultCode = 1
                            run {
                                // USER_ID keeps the decrypted id. loginUser's owner branch reads
                                // it back into userId before calling fetchMaterialDetails.
                                val settings = getSharedPreferences("USER_ID", 0)
                                val editor = settings.edit()
                                editor.putString("user_id", userId)
                                editor.apply()
                            }
                            run {
                                val settings = getSharedPreferences("SETTINGS", 0)
                                val editor = settings.edit()
                                editor.putString("barcode", "internal")
                                editor.apply()
                            }
                        } else if (model?.statusCode.equals("409")) {
                            resultCode = 0
                        } else if (model?.statusCode.equals("404")) {
                            if (model?.responseData.equals("2")) {
                                resultCode = 5
                            } else {
                                resultCode = 2
                            }
                        } else {
                            resultCode = 3
                        }
                    } else {
                        Util.showLongToastText(this@VerifyOwner, getString(R.string.something_went_wrong))
                        progressDialog.dismiss()
                        resultCode = 3
                    }
                } catch (e: Exception) {
                    resultCode = 0
                    Util.showLongToastText(
                        this@VerifyOwner,
                        getString(R.string.something_went_wrong)
                    )
                }
                // Entering the code-entry stage. The number is persisted to MOBILE so that
                // onCreate and onResume reopen this stage after a restart, and a countdown is
                // started.
                if (resultCode == 1) {
                    run {
                        val settings = getSharedPreferences("MOBILE", 0)
                        val editor = settings.edit()
                        editor.putString("mobile_number", mobileNumber)
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("INCREMENTAL", 0)
                        val editor = settings.edit()
                        editor.putString("variable", "1000000")
                        editor.apply()
                    }
                    // OtpCountDownTimer is given this activity. onResetClicked starts another one
                    // on every resend tap.
                    val timer = OtpCountDownTimer(this@VerifyOwner)
                    timer.start()
                    otpLayout!!.visibility = View.VISIBLE
                    timerText!!.visibility = View.VISIBLE
                    timerLayout!!.visibility = View.VISIBLE
                    // The lock icon on the right of the mobile field is also the tap target
                    // onMobileFieldTouched uses to reset the flow. With focus disabled, the number
                    // cannot be edited in place.
                    mobileInput!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.lock_g,
                        0
                    )
                    mobileInput!!.isFocusable = false
                    mobileInput!!.setText(mobileNumber)
                    loginStep = 1
                    // Starting the token fetch here lets the token be stored in REG while the user
                    // reads the code, before loginUser builds its body. Without a network, the
                    // fetch is retried from handleSuccessfulOtp when the code is submitted.
                    if (Util.isNetworkAvailable(this@VerifyOwner)) {
                        fetchFcmToken()
                    } else {
                        ApplicationConstants.showNetworkDialog(this@VerifyOwner)
                    }
                    otpBox1!!.requestFocus()
                    Util.showShortToastColored(
                        this@VerifyOwner,
                        getString(R.string.otp_success_sent)
                    )
                } else if ((resultCode == 5)) {
                    val msg = getString(R.string.no_access)
                    Util.showLongToastPadded(this@VerifyOwner, msg)
                } else if (resultCode == 0) {
                    Util.showShortToastColored(
                        this@VerifyOwner,
                        getString(R.string.something_went_wrong)
                    )
                } else if ((resultCode == 2)) {
                    val msg = getString(R.string.mobile_not_found)
                    Util.showLongToastPadded(this@VerifyOwner, msg)
                } else if (resultCode == 3) {
                    val msg = getString(R.string.something_went_wrong)
                    Util.showLongToastPadded(this@VerifyOwner, msg)
                } else if (resultCode == 4) {
                    mobileInput!!.setText("")
                    submitButton!!.isEnabled = false
                    otpBox1!!.isEnabled = false
                    otpBox2!!.isEnabled = false
                    otpBox3!!.isEnabled = false
                    otpBox4!!.isEnabled = false
                    otpBox5!!.isEnabled = false
                    val alertDialogBuilder =
                        AlertDialog.Builder(this@VerifyOwner, R.style.AlertDialogTheme)
                    alertDialogBuilder.setMessage(getString(R.string.account_block))
                    alertDialogBuilder.setPositiveButton(
                        resources.getString(R.string.okay)
                    ) { dialog, which ->
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_HOME)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                    alertDialogBuilder.show()
                }
            }
        })
    }

    /**
     * Non-cancelable dialog: back presses and outside taps are ignored. The only way out is the
     * okay button, which runs the listener; requestAllPermissions uses this to send its request
     * only after the user has read the list.
     */
    private fun showMessageDialog(msg: String, listener: DialogInterface.OnClickListener) {
        android.app.AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(msg)
            .setPositiveButton(resources.getString(R.string.okay), listener)
            .create()
            .show()
    }

    /**
     * Sends the encrypted number and code, the app version, the FCM token and two fixed flags to
     * login. loginResponseHandled parses the response, writes the stored data and sets resultCode;
     * this callback then routes on that code.
     */
    private fun loginUser() {
        progressDialog.show()
        val jsonObject = JsonObject()
        try {
            val mobile = Util.removeNewlines(Util.encryptAes(mobileNumber, util.UtilEncryptionKeys()))
            val otp = Util.removeNewlines(Util.encryptAes(key, util.UtilEncryptionKeys()))
            jsonObject.addProperty("mobileNo", mobile)
            jsonObject.addProperty("key", otp)
            jsonObject.addProperty("version", appVersion)
            jsonObject.addProperty("registraionId", registrationId)
            jsonObject.addProperty("loginDeviceTypeId", 1)
            jsonObject.addProperty("isCensus", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("11 json", jsonObject.toString())
        val retrofit = ApiClient.createRetrofit(
            this,
            Util.serviceUrl
        )
        val service = retrofit!!.create(ApiInterface::class.java)
        val loginCall = service.login(jsonObject)
        Log.e("11 request", loginCall?.request().toString())
        loginCall?.enqueue(object : Callback<ModelLoginWrapper> {
            override fun onFailure(call: Call<ModelLoginWrapper>, t: Throwable) {
                Log.e("ContentValues", t.toString())
                progressDialog.dismiss()
                Util.showLongToastText(this@VerifyOwner, getString(R.string.something_went_wrong))
            }

            override fun onResponse(
                call: Call<ModelLoginWrapper>,
                response: Response<ModelLoginWrapper>
            ) {
                // loginResponseHandled must run first. It writes resultCode, the user type and the
                // "user" preferences that are read just below.
                loginResponseHandled(response)
                if (resultCode == 1) {
                    progressDialog.dismiss()
                    run {
                        val settings = getSharedPreferences("OWNER", 0)
                        val editor = settings.edit()
                        editor.putString("owner", "owner")
                        editor.putString("key", key)
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("STORAGE", 0)
                        val editor = settings.edit()
                        // Information is the native stringStart value joined to the code with a
                        // colon. For example, prefix "P" and code "AB12C" give "P:AB12C".
                        editor.putString("Information", stringStart() + ":" + key)
                        editor.apply()
                    }
                    // loginResponseHandled writes session as "admin" on the isOffice 1 path and
                    // "user" on the isOffice 0 path. This check therefore chooses between opening
                    // Dashboard and fetching owner material data.
                    val settings = getSharedPreferences("user", 0)
                    if (settings.getString("session", "").toString() == "admin") {
                        // userType comes from the last responseData2 entry of the login response.
                        // A type of "10" is refused here instead of opening Dashboard.
                        if (userType != "10") {
                            val intent = Intent(this@VerifyOwner, Dashboard::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        } else {
                            val msg = getString(R.string.barcodeuse)
                            Util.showLongToastPadded(this@VerifyOwner, msg)
                            // The refused login leaves no session, tokens or type for the next start.
                            for (name in listOf("OWNER", "SESSION", "USER_TYPE", "Tal", "EnableFlag", "Appid", "user", "Usernm", "HelpLink"))
                                getSharedPreferences(name, 0).edit().clear().apply()
                        }
                    } else {
                        val context = applicationContext
                        if (Util.isNetworkAvailable(
                                context
                            )
                        ) {
                            // userId is re-read from USER_ID, written when the OTP was requested.
                            // It becomes the only parameter of getCommonDetailsForBillingAgent.
                            val pref = getSharedPreferences("USER_ID", 0)
                            userId = pref.getString("user_id", "").toString()
                            fetchMaterialDetails()
                        } else {
                            ApplicationConstants.showNetworkDialog(this@VerifyOwner)
                        }
                    }
                } else if (resultCode == 0) {
                    progressDialog.dismiss()
                    Util.showShortToastColored(
                        this@VerifyOwner,
                        getString(R.string.oops)
                    )
                } else if (resultCode == 2) {
                    // loginResponseHandled maps both 409 and 404 to 2, so either status shows the
                    // wrong-code message.
                    progressDialog.dismiss()
                    Util.showShortToastColored(this@VerifyOwner, getString(R.string.wrong_otp))
                } else if (resultCode == 6) {
                    progressDialog.dismiss()
                    Util.showShortToastColored(this@VerifyOwner, getString(R.string.expired_otp))
                } else if (resultCode == 4) {
                    progressDialog.dismiss()
                    Util.showShortToastColored(
                        this@VerifyOwner,
                        getString(R.string.access_denied)
                    )
                } else if (resultCode == 3) {
                    progressDialog.dismiss()
                    submitButton!!.isEnabled = false
                    otpBox1!!.isEnabled = false
                    otpBox2!!.isEnabled = false
                    otpBox3!!.isEnabled = false
                    otpBox4!!.isEnabled = false
                    otpBox5!!.isEnabled = false
                    val alertDialogBuilder =
                        AlertDialog.Builder(this@VerifyOwner, R.style.AlertDialogTheme)
                    alertDialogBuilder.setMessage(getString(R.string.account_block))
                    alertDialogBuilder.setPositiveButton(
                        resources.getString(R.string.okay)
                    ) { dialog, which ->
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_HOME)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                    alertDialogBuilder.show()
                }
            }
        })
    }

    /**
     * Parses a login response into local storage and sets resultCode to 1 for status 200, 2 for
     * 409 or 404, and 0 for anything else. Any exception also ends as 0, with a toast and the
     * dialog dismissed. With status 200, the isOffice value of the first responseData1 entry
     * chooses the path. A missing list or entry throws, so the response counts as 0.
     */
    private fun loginResponseHandled(response: Response<ModelLoginWrapper>) {
        try {
            val lm = response.body()
            Log.e("11 onResponse: response", lm!!.statusMessage.toString())
            if (response.body() == null) {
                Util.showLongToastText(this, getString(R.string.something_went_wrong))
                progressDialog.dismiss()
                resultCode = 0
                return
            }
            val wrapper = response.body()
            Log.e("11 Status Code", wrapper?.statusCode.toString())
            if (wrapper?.statusCode.equals("200")) {
                Log.e("11 isOfficer", wrapper!!.responseData1!![0]!!.isOffice.toString())
                if (wrapper.responseData1!![0]!!.isOffice == 1) {
                    var designation = ""
                    // Each responseData2 entry is stored as a vehicle type with zero invoice
                    // limits and plot "0". The user fields are overwritten on every pass, so the
                    // last entry decides userType, appId, the name and the location ids.
                    for (i in 0 until wrapper.responseData2!!.size) {
                        val item = wrapper.responseData2!![i]!!
                        vehicleTypeIdText = item.vehicleTypeId.toString()
                        val vehicleTypeId = vehicleTypeIdText!!.toInt()
                        vehicleTypeName = item.vehTypeName
                        appId = item.appId.toString()
                        userType = item.userTypeId.toString()
                        username = item.name.toString()
                        // userTalukaId and userDistrictId are non-null asserted. A null in either
                        // throws, and the whole response ends as resultCode 0.
                        talukaId = item.userTalukaId!!
                        districtId = item.userDistrictId!!
                        divisionId = item.userDivisionId.toString()
                        stateId = item.userStateId.toString()
                        try {
                            // A null designation falls back to "Officer", which is saved in Usernm
                            // below.
                            designation = wrapper.responseData2!![i]!!.userDesignation ?: "Officer"
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        database!!.insertVehicleMaster(vehicleTypeId, vehicleTypeName, 0, 0, "0")
                    }
                    // Access and refresh tokens from responseData11 go into SESSION, together with
                    // token_Id from the tokenId field.
                    run {
                        val settings = getSharedPreferences("SESSION", 0)
                        val editor = settings.edit()
                        editor.putString("refreshToken", wrapper.responseData11.refreshToken.tokenString)
                        editor.putString("accessToken", wrapper.responseData11.accessToken)
                        editor.putString("token_Id", tokenId)
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("USER_TYPE", 0)
                        val editor = settings.edit()
                        editor.putString("User_Type", userType)
                        editor.apply()
                    }
                    Log.e("11 usertype", userType)
                    run {
                        val settings = getSharedPreferences("Tal", 0)
                        val editor = settings.edit()
                        editor.putInt("taluka_details", talukaId)
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("EnableFlag", 0)
                        val editor = settings.edit()
                        editor.putString("enableflag", "0")
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("Appid", 0)
                        val editor = settings.edit()
                        editor.putString("appid", appId)
                        editor.apply()
                    }
                    // The "admin" session written here is what loginUser tests before opening
                    // Dashboard; stateid and divisionid come from the last responseData2 entry.
                    run {
                        val settings = getSharedPreferences("user", 0)
                        val editor = settings.edit()
                        editor.putString("session", "admin")
                        editor.putString("stateid", stateId)
                        editor.putString("divisionid", divisionId)
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("Usernm", 0)
                        val editor = settings.edit()
                        editor.putString("designation", designation)
                        editor.putString("usernm", username)
                        editor.apply()
                    }
                    // Each list has its own try, so a failure inside one list stops only that
                    // list's remaining rows and keeps rows already inserted. This district block
                    // catches only JSONException. Any other failure here, such as a null id,
                    // reaches the outer catch and ends the whole login as 0.
                    try {
                        for (i in 0 until wrapper.responseData3!!.size) {
                            val id = wrapper.responseData3!![i]!!.id!!
                            val name = wrapper.responseData3!![i]!!.district.toString()
                            val parentId = wrapper.responseData3!![i]!!.divisionId!!
                            database!!.insertDistrictReport(id, name, parentId)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        for (i in 0 until wrapper.responseData4!!.size) {
                            val id = wrapper.responseData4!![i]!!.id!!
                            val name = wrapper.responseData4!![i]!!.taluka.toString()
                            val parentId = wrapper.responseData4!![i]!!.districtId!!
                            database!!.insertTalukaReport(id, name, parentId)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        for (i in 0 until wrapper.responseData5!!.size) {
                            val id = wrapper.responseData5!![i]!!.id!!
                            val name = wrapper.responseData5!![i]!!.plotName.toString()
                            val parentId = wrapper.responseData5!![i]!!.taluka!!
                            val plotDistrictId = wrapper.responseData5!![i]!!.district!!
                            // Plot rows pass the id as a Long and carry both their taluka and
                            // district ids.
                            database!!.insertPlotReport(name, id.toLong(), parentId, plotDistrictId)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // These save jobs run on an IO coroutine scope that is not awaited, so they
                    // may still be writing after resultCode is set and loginUser navigates on. The
                    // report job is launched only for user types "2" and "3".
                    CoroutineScope(Dispatchers.IO).launch { saveLoginDistricts(this@VerifyOwner, wrapper) }
                    if (userType == "2" || userType == "3") {
                        CoroutineScope(Dispatchers.IO).launch { saveLoginDistrictReports(this@VerifyOwner, wrapper) }
                    }
                    CoroutineScope(Dispatchers.IO).launch { saveLoginTalukas(this@VerifyOwner, wrapper) }
                    // A missing responseData9 or first entry stores an empty help link instead of
                    // failing the login.
                    val helpLink1 = try {
                        wrapper.responseData9!![0]!!.helpLink
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    val helpLink2 = try {
                        wrapper.responseData9!![0]!!.helpLink
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    run {
                        val settings = getSharedPreferences("HelpLink", 0)
                        val editor = settings.edit()
                        editor.putString("str_help_link1", helpLink1)
                        editor.putString("str_help_link2", helpLink2)
                        editor.apply()
                    }
                } else if (wrapper.responseData1!![0]!!.isOffice == 0) {
                    for (i in 0 until wrapper.responseData1!!.size) {
                        val item = wrapper.responseData1!![i]!!
                        val ownerId = item.id
                        val ownerName = item.name
                        var plotName = item.plotName
                        val plotNumber = item.plotNo
                        val district = item.district
                        val plotAddress = item.address.toString()
                        val taluka = item.taluka
                        var startDate = item.durationFrom
                        var endDate = item.durationTo
                        val orderNumber = item.orderNo.toString()
                        val plotIdText = item.plotId.toString()
                        val lat = item.latitude
                        val lng = item.longitude
                        val isPaperless = item.isPaperless.toString()
                        brassFlag = item.brassFlag.toString()
                        val isReceiver = item.isReceiver
                        val processingTypeId = item.processingTypeId
                        val plotReceiverFlagId = item.plotReceiverFlagId
                        val secondaryTypeId = item.secondaryTypeId
                        val plotType = item.plotType
                        val applicationTypeId = item.applicationTypeId
                        val excavatedFlag = item.isUploadExcavation
                        val isEtpPhotoCompulsory = item.isETPPhotoCompulsory
                        val etpVehiclePhotoFlag = item.etpVehiclePhotoFlag
                        val mineralUnit = item.mineralUnit.toString()
                        // plotId stays 0 when the id is missing or not numeric, because the toLong
                        // failure is ignored.
                        var plotId = 0L
                        try {
                            plotId = plotIdText.toLong()
                        } catch (e: Exception) {
                        }
                        // Coordinates are parsed into the shared latitude and longitude fields.
                        // Longitude is also skipped when the server sends the literal text
                        // "anyType{}".
                        if (lat != null) {
                            try {
                                latitude = lat.toFloat()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                resultCode = 6
                            }
                        }
                        if (lng != "anyType{}") {
                            try {
                                longitude = lng!!.toFloat()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Dates arrive as dd-MM-yyyy and are stored as yyyy-MM-dd; missing ones as "up"
                        if (startDate != null && startDate != "") {
                            val locale = Locale.ENGLISH
                            val format: DateFormat = SimpleDateFormat("dd-MM-yyyy", locale)
                            val format1: DateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
                            // A date that does not match dd-MM-yyyy raises ParseException, which
                            // is ignored, so the raw server string is stored as it came.
                            try {
                                startDate = format1.format(format.parse(startDate))
                            } catch (e: ParseException) {
                            }
                        } else {
                            startDate = "up"
                        }
                        if (endDate != null && endDate != "") {
                            val locale = Locale.ENGLISH
                            val format: DateFormat = SimpleDateFormat("dd-MM-yyyy", locale)
                            val format1: DateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
                            try {
                                endDate = format1.format(format.parse(endDate))
                            } catch (e: ParseException) {
                            }
                        } else {
                            endDate = "up"
                        }
                        // Hyphens are removed from plot names before storage; for example,
                        // "A-12-B" becomes "A12B". A null plotName throws on the assertion and
                        // fails the whole response.
                        if (plotName!!.contains("-")) {
                            plotName = plotName.replace("-", "")
                        }
                        run {
                            // excavatedFlag is kept per plot under a key ending in the plot id,
                            // for example "excavatedFlag42". etpVehiclePhotoFlag has a single key
                            // that each plot overwrites, so the last plot's value remains.
                            val settings = getSharedPreferences("BrassFlag", 0)
                            val editor = settings.edit()
                            editor.putString("excavatedFlag$plotId", excavatedFlag)
                            editor.putString("etpVehiclePhotoFlag", etpVehiclePhotoFlag)
                            editor.apply()
                        }
                        // Receiver status is stored as "true" only when isReceiver is exactly 1,
                        // and "false" otherwise. plotType and plotReceiverFlagId are turned into
                        // text by string concatenation, so a null becomes "null". Every row gets
                        // "-" in the eleventh argument.
                        database!!.insertOwnerDetail(
                            ownerId.toString(), ownerName, plotName, plotNumber, plotAddress,
                            taluka, district, orderNumber, startDate, endDate,
                            "-", plotId, latitude, longitude,
                            (isReceiver == 1).toString(), brassFlag,
                            processingTypeId.toString(), secondaryTypeId.toString(),
                            "" + plotType, isPaperless, applicationTypeId.toString(),
                            isEtpPhotoCompulsory.toString(), "" + plotReceiverFlagId, mineralUnit
                        )
                    }
                    // Owner vehicle types carry each plot's minimum invoice quantity and maximum
                    // invoice distance. Both are non-null asserted, so a missing value fails the
                    // login as 0.
                    for (i1 in 0 until wrapper.responseData2!!.size) {
                        val item = wrapper.responseData2!![i1]!!
                        vehicleTypeIdText = item.vehicleTypeId.toString()
                        val vehicleTypeId = vehicleTypeIdText!!.toInt()
                        vehicleTypeName = item.vehTypeName
                        appId = item.appId.toString()
                        username = item.name.toString()
                        districtId = item.userDistrictId!!
                        talukaId = item.userTalukaId!!
                        val plotId = item.plotId
                        minInvoiceQuantity = item.minInvoiceQuantity!!
                        maxInvoiceDistance = item.maxInvoiceDistance!!
                        database!!.insertVehicleMaster(vehicleTypeId, vehicleTypeName, minInvoiceQuantity, maxInvoiceDistance, plotId)
                    }
                    // Only the first responseData3 entry is read here, as the geo-invoice setting.
                    // A missing entry or a null distance is caught and skipped without failing the
                    // login.
                    try {
                        val geoInvoiceFlag = wrapper.responseData3!![0]!!.isApplicableGeoInvoice.toString()
                        val geoInvoiceDistance = wrapper.responseData3!![0]!!.geoInvoiceDistance
                        val plotId = wrapper.responseData3!![0]!!.plotId
                        database!!.insertDistrictSetting(geoInvoiceFlag, geoInvoiceDistance!!, plotId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val helpLink = try {
                        wrapper.responseData6!![0]!!.helpLink.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    // On this path the first help link is stored empty, and the responseData6 link
                    // becomes the second.
                    run {
                        val settings = getSharedPreferences("HelpLink", 0)
                        val editor = settings.edit()
                        editor.putString("str_help_link1", "").toString()
                        editor.putString("str_help_link2", helpLink)
                        editor.apply()
                    }
                    run {
                        // LOCATION keeps the district and taluka ids from the last responseData2
                        // entry.
                        val settings = getSharedPreferences("LOCATION", 0)
                        val editor = settings.edit()
                        editor.putInt("district_id", districtId)
                        editor.putInt("taluka_id", talukaId)
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("SESSION", 0)
                        val editor = settings.edit()
                        editor.putString("token_Id", tokenId)
                        editor.putString("refreshToken", wrapper.responseData11.refreshToken.tokenString)
                        editor.putString("accessToken", wrapper.responseData11.accessToken)
                        editor.apply()
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("EnableFlag", 0)
                        val editor = settings.edit()
                        editor.putString("enableflag", "0")
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("Appid", 0)
                        val editor = settings.edit()
                        editor.putString("appid", appId)
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("user", 0)
                        val editor = settings.edit()
                        // The "user" session makes loginUser fetch material details instead of
                        // opening Dashboard.
                        editor.putString("session", "user")
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("BrassFlag", 0)
                        val editor = settings.edit()
                        // brassFlag holds the last plot's value at this point.
                        editor.putString("BrassFlag", brassFlag)
                        editor.apply()
                    }
                    run {
                        val settings = getSharedPreferences("Usernm", 0)
                        val editor = settings.edit()
                        editor.putString("usernm", username)
                        editor.apply()
                    }
                }
                // Both isOffice paths reach this line once storage finishes without an uncaught
                // exception.
                resultCode = 1
            } else if (wrapper?.statusCode.equals("409")) {
                resultCode = 2
            } else if (wrapper?.statusCode.equals("404")) {
                resultCode = 2
            } else {
                resultCode = 0
            }
        } catch (e: Exception) {
            Log.e("11 exception", e.toString())
            resultCode = 0
            Util.showLongToastText(this, getString(R.string.something_went_wrong))
            progressDialog.dismiss()
        }
    }

    /**
     * Hides the keyboard only when some view has focus, because the window token is taken from
     * that view.
     */
    private fun hideKeyboard() {
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Sets up the default FirebaseApp with the API key from native-lib. onCreate calls it only
     * when no FirebaseApp exists yet. Any failure is printed and otherwise ignored.
     */
    private fun initFirebase() {
        try {
            val options = FirebaseOptions.Builder()
                .setApplicationId("YOUR_FIREBASE_APP_ID")
                .setApiKey(stringApiKey()!!)
                .setProjectId("YOUR_FIREBASE_PROJECT_ID")
                .build()
            FirebaseApp.initializeApp(this, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Treats an ACTION_UP within the right drawable's width of the field's right edge as a tap on
     * the lock icon. That tap clears the package-named, MOBILE and OWNER preferences and restarts
     * this activity. With MOBILE cleared, the new instance shows the number-entry stage. Returning
     * false leaves normal touch handling in place. Without a right drawable the lookup throws, is
     * caught, and the touch is passed on.
     */
    private fun onMobileFieldTouched(view: View, event: MotionEvent): Boolean {
        return try {
            if (event.action == MotionEvent.ACTION_UP &&
                event.rawX >= mobileInput!!.right -
                mobileInput!!.compoundDrawables[2].bounds.width()
            ) {
                getSharedPreferences(packageName, MODE_PRIVATE).edit().clear().apply()
                getSharedPreferences("MOBILE", MODE_PRIVATE).edit().clear().apply()
                getSharedPreferences("OWNER", MODE_PRIVATE).edit().clear().apply()
                startActivity(Intent(this, VerifyOwner::class.java))
                finish()
                return false
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Joins the five boxes in order into the code. If any box is empty, empty_values is shown
     * instead. The length test that follows accepts any joined code of five or more characters.
     */
    private fun onSubmitClicked(view: View) {
        val otp = otpBox1!!.text.toString() +
                otpBox2!!.text.toString() +
                otpBox3!!.text.toString() +
                otpBox4!!.text.toString() +
                otpBox5!!.text.toString()
        enteredOtp = otp
        if (otpBox1!!.text.toString() != "" && otpBox2!!.text.toString() != "" &&
            otpBox3!!.text.toString() != "" && otpBox4!!.text.toString() != "" &&
            otpBox5!!.text.toString() != ""
        ) {
            key = enteredOtp
            // The number is re-read from the field and trimmed of spaces and control characters,
            // meaning anything up to ' '.
            mobileNumber = mobileInput!!.text.toString().trim { it <= ' ' }
            if (key != "" && key!!.length >= 5) {
                handleSuccessfulOtp()
            } else {
                showMessage(R.string.please_enter_otp)
            }
        } else {
            val msg = getString(R.string.empty_values)
            Util.showLongToastPadded(this, msg)
        }
    }

    /**
     * fetchFcmToken first reloads registrationId from REG synchronously, so a stored token is used
     * at once. A newly requested token arrives later through its listener. loginUser sends
     * whatever registrationId holds when it builds the body.
     */
    private fun handleSuccessfulOtp() {
        if (registrationId == "") {
            fetchFcmToken()
            if (Util.isNetworkAvailable(applicationContext)) {
                loginUser()
            } else {
                Util.showLongToastPadded(
                    this,
                    getResources().getString(R.string.no_internet)
                )
            }
        } else {
            if (Util.isNetworkAvailable(applicationContext)) {
                loginUser()
            } else {
                Util.showLongToastPadded(
                    this,
                    getResources().getString(R.string.no_internet)
                )
            }
        }
    }

    /**
     * Shows a string resource as a short colored toast, using the application context.
     */
    private fun showMessage(resId: Int) {
        val msg = getString(resId)
        Util.showShortToastColored(applicationContext, msg)
    }

    /**
     * Validates the typed number before requesting an OTP. An empty field shows mobile_null, and
     * fewer than 10 characters shows mobile_wrong; for example, "12345" fails with length 5.
     * Anything of 10 or more characters goes to requestOtp when a network is available.
     */
    private fun onMobileSubmitClicked(view: View) {
        mobileNumber = mobileInput!!.text.toString().trim { it <= ' ' }
        if (mobileNumber!!.isEmpty()) {
            mobileInput!!.error = getString(R.string.mobile_null)
            mobileInput!!.requestFocus()
        } else if (mobileNumber!!.length < 10) {
            mobileInput!!.error = getString(R.string.mobile_wrong)
            mobileInput!!.requestFocus()
        } else {
            if (Util.isNetworkAvailable(this)) {
                requestOtp()
            } else {
                ApplicationConstants.showNetworkDialog(this)
            }
        }
    }

    /**
     * setImportantForAutofill exists only from API 26, hence the version check. The five boxes are
     * then excluded from the platform autofill service.
     */
    private fun disableAutofill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            otpBox1!!.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            otpBox2!!.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            otpBox3!!.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            otpBox4!!.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
            otpBox5!!.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
        }
    }

    /**
     * Collects each missing permission into list and readable names into list1; storage
     * permissions are checked only up to Android 10. When list1 has names, a dialog shows them
     * first, for example "You need to grant access to GPS, Camera", and the request follows okay.
     * Otherwise the missing permissions are requested directly, and nothing is requested when all
     * are granted.
     */
    private fun requestAllPermissions() {
        val list1 = ArrayList<String>()
        val list = ArrayList<String>()

        if (!collectMissingPermission(list, Manifest.permission.ACCESS_FINE_LOCATION))
            list1.add("GPS")
        if (!collectMissingPermission(list, Manifest.permission.INTERNET))
            list1.add("Internet")
        if (!collectMissingPermission(list, Manifest.permission.ACCESS_NETWORK_STATE))
            list1.add("Wifi")

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!collectMissingPermission(list, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                list1.add("Write Storage")
            if (!collectMissingPermission(list, Manifest.permission.READ_EXTERNAL_STORAGE))
                list1.add("Read Storage")
        }

        if (!collectMissingPermission(list, Manifest.permission.CAMERA))
            list1.add("Camera")

        if (list.size > 0) {
            if (list1.size > 0) {
                var msg = "You need to grant access to " + list1[0]
                for (i in 1 until list1.size) {
                    msg += ", " + list1[i]
                }
                showMessageDialog(msg) { dialog, which ->
                    requestPermissions(list.toTypedArray(), requestCode)
                }
                return
            }
            requestPermissions(list.toTypedArray(), requestCode)
        }
    }

    /**
     * Adds a missing permission to list. Returns false only for a missing permission with no
     * rationale due; the platform reports that state before the first request and after "don't ask
     * again". Granted permissions, and missing ones that need a rationale, return true.
     */
    private fun collectMissingPermission(list: MutableList<String>, permission: String): Boolean {
        return if (checkSelfPermission(permission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            list.add(permission)
            if (!shouldShowRequestPermissionRationale(permission)) false else true
        } else true
    }

    /**
     * Shown by onCreate on a slow connection and kept until dismissed. The empty action still
     * closes it, because a Snackbar dismisses itself after its action is clicked.
     */
    private fun showPermissionSnackbar() {
        val snackbar = Snackbar.make(
            findViewById<View>(android.R.id.content),
            getString(R.string.connection_string),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setActionTextColor(Color.parseColor("#ffffff"))
        snackbar.setAction(getString(R.string.dismiss)) { view -> }
        snackbar.show()
    }

    /**
     * Spreads the first five characters of the clipboard's first item across the boxes in order.
     * Each box has its own try, so a shorter text fills what it can: "AB12" sets boxes 1–4 and
     * leaves box 5 as it was. Characters past the fifth are ignored. Each setText also fires that
     * box's watcher, which moves focus.
     */
    private fun pasteOtpFromClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null) {
            val clip = clipboard.primaryClip
            if (clip != null) {
                val item = clip.getItemAt(0)
                if (item != null && item.text != null) {
                    pastedOtp = item.text.toString()
                    if (pastedOtp.isEmpty()) return
                    try {
                        otpBox1!!.setText(pastedOtp[0].toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        otpBox2!!.setText(pastedOtp[1].toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        otpBox3!!.setText(pastedOtp[2].toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        otpBox4!!.setText(pastedOtp[3].toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        otpBox5!!.setText(pastedOtp[4].toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Launches the system request only when the permission is missing and no rationale is due.
     * onCreate calls this only after a language has been saved.
     */
    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS exists only on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED

            if (!granted && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Resends the code when connected and counts the attempt; otherwise it shows the network
     * dialog. It then restarts the countdown and clears the boxes. inputEnabled is off during
     * clearing so boxes 2–5 do not pull focus back box by box. Box 1's watcher lacks that check
     * but acts only on non-empty text.
     */
    private fun onResetClicked(view: View) {
        ApplicationConstants.refreshConnectivity(this)
        if (ApplicationConstants.isNetworkConnected(this)) {
            resendCount++
            resendOtp()
        } else {
            ApplicationConstants.showNetworkDialog(this)
        }
        val timer = OtpCountDownTimer(this)
        timer.start()
        inputEnabled = false
        otpBox1!!.setText("")
        otpBox2!!.setText("")
        otpBox3!!.setText("")
        otpBox4!!.setText("")
        otpBox5!!.setText("")
        otpBox1!!.requestFocus()
        inputEnabled = true
    }

    /**
     * Order matters here. The window feature is requested before setContentView, as the platform
     * requires, and the saved language is applied before inflation so the layout's strings use
     * that locale.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Remove window title
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        // progressDialog is lateinit. Creating it here, before any network method can run, keeps
        // their show and dismiss calls from throwing.
        progressDialog = ProgressDialogs.createProgressDialog(this)

        // Full screen
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Load language and set locale
        val prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE)
        // An empty LANGUAGE marks a first run. The language chooser is then shown from
        // onRequestPermissionsResult, and the notification request below is skipped.
        language = prefs.getString("LANGUAGE", "").toString()
        Util.setLocale(this, language)

        setContentView(R.layout.activity_verify_owner)

        // View bindings
        submitButton = findViewById(R.id.sunmitbtn)
        resendButton = findViewById(R.id.resendbtn)
        mobileInput = findViewById(R.id.mobilenum)
        otpBox1 = findViewById(R.id.otp1)
        otpBox2 = findViewById(R.id.otp2)
        otpBox3 = findViewById(R.id.otp3)
        otpBox4 = findViewById(R.id.otp4)
        otpBox5 = findViewById(R.id.otp5)
        timerText = findViewById(R.id.textView2)
        otpLayout = findViewById(R.id.otplayout)
        timerLayout = findViewById(R.id.timerLayout)

        // Capitalize all OTP characters
        val currentFilters = otpBox1!!.filters
        // The new array is box 1's existing filters plus AllCaps. The same array is assigned to
        // all five boxes, so boxes 2–5 take box 1's filters in place of their own.
        val newFilters = arrayOfNulls<InputFilter>(currentFilters.size + 1)
        System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.size)
        newFilters[currentFilters.size] = InputFilter.AllCaps()
        otpBox1!!.filters = newFilters
        otpBox2!!.filters = newFilters
        otpBox3!!.filters = newFilters
        otpBox4!!.filters = newFilters
        otpBox5!!.filters = newFilters

        disableAutofill()

        // Enable context menu paste for OTP boxes
        try {
            // Registering the boxes makes a long press open costum_menu, whose pasteButton fills
            // the boxes from the clipboard.
            registerForContextMenu(otpBox1)
            registerForContextMenu(otpBox2)
            registerForContextMenu(otpBox3)
            registerForContextMenu(otpBox4)
            registerForContextMenu(otpBox5)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Permissions and notification setup
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        requestAllPermissions()

        if (language != "") requestNotificationPermission()

        // Firebase init if needed
        database = DataBase(this)
        // initFirebase runs only when no FirebaseApp exists yet, since initializing the default
        // app a second time throws.
        if (FirebaseApp.getApps(applicationContext).isEmpty()) initFirebase()
        if (Util.isSlowConnection(this)) showPermissionSnackbar()

        // Check for rooted device
        if (RootDetectionUtils.isDeviceRooted(this)) {
            Toast.makeText(this, "Rooted device detected! Access denied.", Toast.LENGTH_LONG).show()
            finish()
        }

        // Read preferences
        val infoPrefs = getSharedPreferences("STORAGE", MODE_PRIVATE)
        storedInformation = infoPrefs.getString("Information", "").toString()

        val appIdPrefs = getSharedPreferences("Appid", MODE_PRIVATE)
        storedAppId = appIdPrefs.getString("appid", "").toString()

        val userIdPrefs = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = userIdPrefs.getString("user_id", "").toString()

        // Get app version
        try {
            // A failed lookup leaves appVersion empty, and that empty version is then sent in the
            // login body.
            appVersion = applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0).versionName.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Read session info
        val mobilePrefs = getSharedPreferences("MOBILE", MODE_PRIVATE)
        mobileNumber = mobilePrefs.getString("mobile_number", "").toString()
        val ownerPrefs = getSharedPreferences("OWNER", MODE_PRIVATE)
        ownerFlag = ownerPrefs.getString("owner", "").toString()

        // If previously logged in
        if (mobileNumber != "") {
            // A stored mobile number means an OTP was already requested, so the screen reopens at
            // the code-entry stage with the field locked.
            mobileInput!!.setText(mobileNumber)
            mobileInput!!.isFocusable = false
            otpLayout!!.visibility = View.VISIBLE
            timerText!!.visibility = View.VISIBLE
            timerLayout!!.visibility = View.VISIBLE
            mobileInput!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_g, 0)
            loginStep = 1
        }

        // OTP box auto-move logic (watchers)
        otpBox1!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (otpBox1!!.text.toString().length > 0) {
                    // post defers the focus change until the current edit has finished, so typing
                    // into a box hands focus to the next one with the cursor at its end.
                    otpBox2!!.post {
                        otpBox2!!.setSelection(otpBox2!!.text.length)
                        otpBox2!!.requestFocus()
                    }
                }
            }
        })
        otpBox2!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (inputEnabled) {
                    if (otpBox2!!.text.toString().length > 0) {
                        otpBox3!!.post {
                            otpBox3!!.setSelection(otpBox3!!.text.length)
                            otpBox3!!.requestFocus()
                        }
                    } else if (otpBox2!!.text.toString().length == 0) {
                        // Emptying a box moves focus back to the previous box, so repeated deletes
                        // walk leftwards through the code.
                        otpBox1!!.post {
                            otpBox1!!.setSelection(otpBox1!!.text.length)
                            otpBox1!!.requestFocus()
                        }
                    }
                }
            }
        })
        otpBox3!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (inputEnabled) {
                    if (otpBox3!!.text.toString().length > 0) {
                        otpBox4!!.post {
                            otpBox4!!.setSelection(otpBox4!!.text.length)
                            otpBox4!!.requestFocus()
                        }
                    } else if (otpBox3!!.text.toString().length == 0) {
                        otpBox2!!.post {
                            otpBox2!!.setSelection(otpBox2!!.text.length)
                            otpBox2!!.requestFocus()
                        }
                    }
                }
            }
        })
        otpBox4!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (inputEnabled) {
                    if (otpBox4!!.text.toString().length > 0) {
                        otpBox5!!.post {
                            otpBox5!!.setSelection(otpBox5!!.text.length)
                            otpBox5!!.requestFocus()
                        }
                    } else if (otpBox4!!.text.toString().length == 0) {
                        otpBox3!!.post {
                            otpBox3!!.setSelection(otpBox3!!.text.length)
                            otpBox3!!.requestFocus()
                        }
                    }
                }
            }
        })
        otpBox5!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (inputEnabled) {
                    if (otpBox5!!.text.toString().length > 0) {
                        // The last box keeps focus and closes the keyboard once filled, leaving
                        // the joined code ready to submit.
                        otpBox5!!.setSelection(otpBox5!!.text.length)
                        otpBox5!!.requestFocus()
                        hideKeyboard()
                    } else if (otpBox5!!.text.toString().length == 0) {
                        otpBox4!!.post {
                            otpBox4!!.setSelection(otpBox4!!.text.length)
                            otpBox4!!.requestFocus()
                        }
                    }
                }
            }
        })

        // Mobile input drawable touch
        mobileInput!!.setOnTouchListener { view, event ->
            onMobileFieldTouched(
                view,
                event
            )
        }

        // Button listeners
        submitButton!!.setOnClickListener { view -> onSubmitClicked(view) }
        // The button bound to resendbtn starts the first OTP request, while taps on timerText
        // resend the code through onResetClicked.
        resendButton!!.setOnClickListener { view -> onMobileSubmitClicked(view) }
        timerText!!.setOnClickListener { view -> onResetClicked(view) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == this.requestCode) {
            // Every checked permission starts as granted, so only permissions actually in this
            // request can fail the check. For example, if only CAMERA was requested and denied,
            // allGranted is false because of CAMERA alone.
            val granted = HashMap<String, Int>()
            granted[Manifest.permission.ACCESS_FINE_LOCATION] =
                PackageManager.PERMISSION_GRANTED
            granted[Manifest.permission.INTERNET] =
                PackageManager.PERMISSION_GRANTED
            granted[Manifest.permission.ACCESS_NETWORK_STATE] =
                PackageManager.PERMISSION_GRANTED
            // Only add storage permissions for legacy versions
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                granted[Manifest.permission.READ_EXTERNAL_STORAGE] =
                    PackageManager.PERMISSION_GRANTED
                granted[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                    PackageManager.PERMISSION_GRANTED
            }
            granted[Manifest.permission.CAMERA] =
                PackageManager.PERMISSION_GRANTED

            // Update granted map with actual results
            for (i in permissions.indices) {
                // grantResults runs parallel to permissions, index by index. A cancelled request
                // delivers empty arrays, which leaves every entry at its granted default.
                granted.put(permissions[i], grantResults[i])
            }

            // Whether or not everything was granted, a missing language then opens the language
            // chooser; a denial only adds a toast first.
            var allGranted = false
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                allGranted = (granted[Manifest.permission.ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED
                        && granted[Manifest.permission.INTERNET] == PackageManager.PERMISSION_GRANTED
                        && granted[Manifest.permission.ACCESS_NETWORK_STATE] == PackageManager.PERMISSION_GRANTED
                        && granted[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                        && granted[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                        && granted[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED)
                if (allGranted) {
                    // All permissions granted
                    if (language == "") showPlotDialog()
                } else {
                    // At least one permission denied
                    Util.showLongToastText(
                        this@VerifyOwner,
                        getString(R.string.permiossion_granted)
                    )
                    if (language == "") showPlotDialog()
                }
            } else {
                allGranted = (granted[Manifest.permission.ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED
                        && granted[Manifest.permission.INTERNET] == PackageManager.PERMISSION_GRANTED
                        && granted[Manifest.permission.ACCESS_NETWORK_STATE] == PackageManager.PERMISSION_GRANTED
                        && granted[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED)
                if (allGranted) {
                    if (language == "") showPlotDialog()
                } else {
                    Util.showLongToastText(
                        this@VerifyOwner,
                        getString(R.string.permiossion_granted)
                    )
                    if (language == "") showPlotDialog()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Applies and saves the chosen language immediately on each radio change, and ignores ids
     * other than the three buttons. The activity is restarted later, by the chooser's confirm
     * icon.
     */
    private fun onLanguageChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.eng -> {
                Util.setLocale(this, "en")
                val settings = getSharedPreferences("SETTINGS", MODE_PRIVATE)
                val editor = settings.edit()
                editor.putString("LANGUAGE", "en")
                editor.apply()
            }

            R.id.hin -> {
                Util.setLocale(this, "hi")
                val settings = getSharedPreferences("SETTINGS", MODE_PRIVATE)
                val editor = settings.edit()
                editor.putString("LANGUAGE", "hi")
                editor.apply()
            }

            R.id.marthi -> {
                Util.setLocale(this, "mr")
                val settings = getSharedPreferences("SETTINGS", MODE_PRIVATE)
                val editor = settings.edit()
                editor.putString("LANGUAGE", "mr")
                editor.apply()
            }
        }
    }

    /**
     * Repeats requestOtp's getUserKey request with the same status mapping and the same USER_ID
     * and SETTINGS writes, but only reports the result. Success counts towards retryCount. Status
     * 404 with responseData "2" shows resend_denied, and every other outcome shows the generic
     * error.
     */
    private fun resendOtp() {
        progressDialog.show()
        val jsonObject = JsonObject()
        try {
            val encryptedMobile = Util.encryptAes(mobileNumber, util.UtilEncryptionKeys())
            val removeNewlines = Util.removeNewlines(encryptedMobile)
            jsonObject.addProperty("mobile", removeNewlines)
            jsonObject.addProperty("loginDeviceTypeId", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.e("11 json", jsonObject.toString())
        val retrofit = ApiClient.createRetrofit(this, Util.serviceUrl)
        val service = retrofit!!.create(ApiInterface::class.java)
        val otpCall = service.getUserKey(jsonObject)
        Log.e("11 request", otpCall?.request().toString())
        otpCall?.enqueue(object : Callback<ModelGetOtpWrapper> {
            override fun onFailure(call: Call<ModelGetOtpWrapper>, t: Throwable) {
                Log.e("ContentValues", t.toString())
                progressDialog.dismiss()
                Util.showLongToastText(this@VerifyOwner, getString(R.string.something_went_wrong))
            }

            override fun onResponse(
                call: Call<ModelGetOtpWrapper>,
                response: Response<ModelGetOtpWrapper>
            ) {
                try {
                    if (progressDialog != null && progressDialog.isShowing) progressDialog.dismiss()
                    val lm = response.body()
                    Log.e("11 onResponse: response", lm!!.statusMessage.toString())
                    if (response.body() != null) {
                        progressDialog.dismiss()
                        val wrapper = response.body()
                        Log.e("11 Status Code", response.body()?.statusCode.toString())
                        if (wrapper?.statusCode.equals("200")) {
                            val obj = wrapper?.responseData.toString()
                            val userId = Util.decryptString(obj)
                            Log.e("11 userid", userId)
                            resultCode = 1
                            run {
                                val settings = getSharedPreferences("USER_ID", 0)
                                val editor = settings.edit()
                                editor.putString("user_id", userId)
                                editor.apply()
                            }
                            run {
                                val settings = getSharedPreferences("SETTINGS", 0)
                                val editor = settings.edit()
                                editor.putString("barcode", "internal")
                                editor.apply()
                            }
                        } else if (wrapper?.statusCode.equals("409")) {
                            resultCode = 0
                        } else if (wrapper?.statusCode.equals("404")) {
                            if (wrapper?.responseData.equals("2")) {
                                resultCode = 5
                            } else {
                                resultCode = 2
                            }
                        } else {
                            resultCode = 3
                        }
                    } else {
                        Util.showLongToastText(this@VerifyOwner, getString(R.string.something_went_wrong))
                        progressDialog.dismiss()
                        resultCode = 3
                    }
                } catch (e: Exception) {
                    resultCode = 0
                    Util.showLongToastText(
                        this@VerifyOwner,
                        getString(R.string.something_went_wrong)
                    )
                }
                if (resultCode == 1) {
                    // Only successful resends count. The fourth one sets retryCount to 4 and hides
                    // timerText for the rest of this screen's life.
                    retryCount = retryCount + 1
                    if (retryCount > 3) {
                        timerText!!.visibility = View.GONE
                    }
                    Util.showLongToastText(
                        this@VerifyOwner,
                        getString(R.string.otp_resent)
                    )
                } else if (resultCode == 4) {
                    mobileInput!!.setText("")
                    submitButton!!.isEnabled = false
                    otpBox1!!.isEnabled = false
                    otpBox2!!.isEnabled = false
                    otpBox3!!.isEnabled = false
                    otpBox4!!.isEnabled = false
                    otpBox5!!.isEnabled = false
                    val alertDialogBuilder =
                        AlertDialog.Builder(this@VerifyOwner, R.style.AlertDialogTheme)
                    alertDialogBuilder.setMessage(getString(R.string.account_setup))
                    alertDialogBuilder.setPositiveButton(
                        resources.getString(R.string.okay)
                    ) { dialog, which ->
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_HOME)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                    alertDialogBuilder.show()
                } else if (resultCode == 5) {
                    Util.showLongToastPadded(
                        this@VerifyOwner,
                        getString(R.string.resend_denied)
                    )
                } else {
                    Util.showLongToastPadded(
                        this@VerifyOwner,
                        getString(R.string.something_went_wrong)
                    )
                }
            }
        })
    }

    /**
     * Only the paste entry does anything. Returning true marks every item as handled.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val info = item.menuInfo as AdapterView.AdapterContextMenuInfo?
        val id = item.itemId
        if (id == R.id.pasteButton) {
            pasteOtpFromClipboard()
        }
        return true
    }

    /**
     * The same menu is inflated for each view registered in onCreate, which are the five OTP
     * boxes.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        val inflater = menuInflater
        inflater.inflate(R.menu.costum_menu, menu)
    }

    /**
     * Repeats onCreate's restore whenever the screen returns to the foreground, so a number stored
     * meanwhile brings back the code-entry stage. A cleared MOBILE leaves the fields as they are.
     */
    override fun onResume() {
        super.onResume()
        val mobilePrefs = getSharedPreferences("MOBILE", MODE_PRIVATE)
        mobileNumber = mobilePrefs.getString("mobile_number", "").toString()
        val ownerPrefs = getSharedPreferences("OWNER", MODE_PRIVATE)
        ownerFlag = ownerPrefs.getString("owner", "").toString()
        if (mobileNumber != "") {
            mobileInput!!.setText(mobileNumber)
            mobileInput!!.isFocusable = false
            otpLayout!!.visibility = View.VISIBLE
            timerText!!.visibility = View.VISIBLE
            timerLayout!!.visibility = View.VISIBLE
            mobileInput!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_g, 0)
            loginStep = 1
        }
    }

    private fun saveMaterialStep1(
        response: Response<MineralDataWrapper?>,
        context: VerifyOwner
    ) {
        val dataBase = DataBase(context)
        val dataList = response.body()!!.responseData1 as ArrayList<Any>
        for (i in dataList.indices) {
            val matResponseData: Data1ResponseData = dataList[i] as Data1ResponseData
            val name = matResponseData.PlotId
            materialId = matResponseData.MaterialId
            materialCode = matResponseData.Material
            dataBase.insertMaterial(materialId!!, materialCode, name)
            run {
                val settings = getSharedPreferences("Material", 0)
                val editor = settings.edit()
                editor.putBoolean("Receive_Mat", true)
                editor.putString("materialid", materialId.toString())
                editor.apply()
            }
        }
    }

    private fun saveMaterialStep2(
        response: Response<MineralDataWrapper?>,
        context: VerifyOwner
    ) {
        val dataList = response.body()!!.responseData1 as ArrayList<Any>
        for (i in dataList.indices) {
            val matResponseData: Data1ResponseData = dataList[i] as Data1ResponseData
            materialId = matResponseData.MaterialId
        }
    }

    private fun saveMaterialStep3(
        response: Response<MineralDataWrapper?>,
        context: VerifyOwner
    ) {
        val dataList = response.body()!!.responseData1 as ArrayList<Any>
        for (i in dataList.indices) {
            val matResponseData: Data1ResponseData = dataList[i] as Data1ResponseData
            materialId = matResponseData.MaterialId
        }
    }

    private fun saveMaterialStep4(
        response: Response<MineralDataWrapper?>,
        context: VerifyOwner
    ) {
        val dataList = response.body()!!.responseData1 as ArrayList<Any>
        for (i in dataList.indices) {
            val matResponseData: Data1ResponseData = dataList[i] as Data1ResponseData
            materialId = matResponseData.MaterialId
        }
    }

    /**
     * Follow-up to an owner login. It asks getCommonDetailsForBillingAgent for userId through
     * ApiClients on the master URL. On success, every responseData1 entry is stored as a material
     * and four region lists are saved on IO coroutines. The responseData5 list fills the stock
     * table, and the screen then opens PlotSelection.
     */
    private fun fetchMaterialDetails() {
        progressDialog.show()
        val retrofit = ApiClients.createRetrofit(this, Util.masterUrl)
        val apiService = retrofit!!.create(ApiInterface::class.java)

        val call = apiService.getCommonDetailsForBillingAgent(userId)
        call!!.enqueue(object : Callback<MineralDataWrapper?> {

            override fun onFailure(call: Call<MineralDataWrapper?>, t: Throwable) {
                Log.e("11 error", t.toString())
                progressDialog.dismiss()
                Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_went_wrong))
            }

            override fun onResponse(
                call: Call<MineralDataWrapper?>,
                response: Response<MineralDataWrapper?>
            ) {
                if (response.body() == null) {
                    Log.e("Log", "Error:   has failed to execute")
                    progressDialog.dismiss()
                    Util.showLongToastPadded(applicationContext, resources.getString(R.string.something_went_wrong))
                    return
                }

                try {
                    // Only entry 0 decides the outcome. An empty or missing list throws and yields
                    // resultCode 0.
                    if ((response.body()!!.responseData1!![0] as Data1ResponseData).IsSuccess) {
                        val dataList = response.body()!!.responseData1
                        for (i in dataList!!.indices) {
                            val matResponseData = dataList[i] as Data1ResponseData
                            val name = matResponseData.PlotId
                            materialId = matResponseData.MaterialId
                            materialCode = matResponseData.Material
                            database!!.insertMaterial(materialId!!, materialCode, name)
                            // materialid is overwritten for each entry, so the last material's id
                            // remains.
                            getSharedPreferences("Material", MODE_PRIVATE).edit().apply {
                                putBoolean("Receive_Mat", true)
                                putString("materialid", materialId.toString())
                                apply()
                            }
                        }

                        // These jobs are not awaited, so PlotSelection can open while they are
                        // still writing.
                        CoroutineScope(Dispatchers.IO).launch { saveMineralStates(response, this@VerifyOwner) }
                        CoroutineScope(Dispatchers.IO).launch { saveMineralDistricts(response, this@VerifyOwner) }
                        CoroutineScope(Dispatchers.IO).launch { saveMineralTalukas(response, this@VerifyOwner) }
                        CoroutineScope(Dispatchers.IO).launch { saveMineralTawns(response, this@VerifyOwner) }

                        // Vehicle data
                        try {
                            // Each entry's ReceiverPlotId, ReceiverName, UpdatedDate and
                            // ReceiverFlagId go to insertStock in that order. A missing
                            // responseData5 throws on the assertion and is ignored, so the login
                            // still succeeds without stock rows.
                            val vehicleList = response.body()!!.responseData5
                            for (i in vehicleList!!.indices) {
                                val regNo = (vehicleList[i] as Data5ResponseData).ReceiverPlotId
                                val vanType = (vehicleList[i] as Data5ResponseData).ReceiverName
                                val passNo = (vehicleList[i] as Data5ResponseData).UpdatedDate
                                val vehicleId = (vehicleList[i] as Data5ResponseData).ReceiverFlagId
                                database!!.insertStock(regNo, vanType, passNo, vehicleId)
                            }
                        } catch (e: Exception) {
                            // Vehicle list may be absent
                        }

                        resultCode = 1
                    } else {
                        progressDialog.dismiss()
                        // A refusal carries its text in the first entry's InvalidMessage, which
                        // the dialog below shows.
                        errorMessage = (response.body()!!.responseData1!![0] as Data1ResponseData).InvalidMessage
                        resultCode = 2
                    }
                } catch (e: Exception) {
                    resultCode = 0
                }

                if (resultCode == 1) {
                    progressDialog.dismiss()
                    // Success disables the code boxes and removes the lock icon before leaving.
                    // The PlotSelection intent carries NEW_TASK and CLEAR_TOP.
                    timerLayout!!.visibility = View.INVISIBLE
                    mobileInput!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    otpBox1!!.isEnabled = false
                    otpBox2!!.isEnabled = false
                    otpBox3!!.isEnabled = false
                    otpBox4!!.isEnabled = false
                    otpBox5!!.isEnabled = false
                    val intent = Intent(this@VerifyOwner, PlotSelection::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

                } else if (resultCode == 0) {
                    progressDialog.dismiss()
                    // Clear local data
                    database!!.clearOwnerDetails()
                    database!!.clearMaterials()
                    database!!.clearVehicleMasters()
                    database!!.clearStocks()
                    database!!.clearDistrictReports()
                    database!!.clearTalukaReports()

                    Util.showShortToastColored(this@VerifyOwner, getString(R.string.internal_server_error))
                } else if (resultCode == 2) {
                    progressDialog.dismiss()
                    // A refusal waits for okay on a non-cancelable dialog and leaves the user on
                    // this screen.
                    val builder = android.app.AlertDialog.Builder(this@VerifyOwner, R.style.AlertDialogTheme)
                    builder.setTitle("")
                    builder.setMessage(errorMessage)
                    builder.setCancelable(false)
                    builder.setPositiveButton(
                        resources.getString(R.string.okay)
                    ) { dialog, which -> }
                    builder.show()
                }
            }
        })
    }

    /**
     * Reloads registrationId from REG and requests a new token only when the stored one is shorter
     * than 5 characters, empty included. A successful task stores the token in both the field and
     * REG; a failed task only logs.
     */
    fun fetchFcmToken() {
        val settings = applicationContext.getSharedPreferences("REG", 0)
        registrationId = settings.getString("regId", "").toString()
        if (registrationId!!.length < 5) {
            FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful()) {
                        Log.e("Fetching TOken failed", "" + task.getException())
                        return@addOnCompleteListener
                    }
                    registrationId = task.getResult()
                    val settings = getSharedPreferences("REG", 0)
                    val editor = settings.edit()
                    editor.putString("regId", registrationId)
                    editor.apply()
                    Log.e("FCM Token", "" + task.getException())
                }
        }
    }

    /**
     * Non-cancelable language chooser with English checked by default. The default is set before
     * the change listener is attached, so nothing is saved until a radio changes or the confirm
     * icon is tapped. The icon saves the checked language and restarts this activity, so onCreate
     * applies the new LANGUAGE before inflating.
     */
    fun showPlotDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.language_menu)
        dialog.setCancelable(false)

        val changeIcon = dialog.findViewById<ImageView>(R.id.imageView4)!!
        val radioGroup = dialog.findViewById<RadioGroup>(R.id.languagegroup)!!

        val englishRadioButton = dialog.findViewById<RadioButton>(R.id.eng)!!
        val marathiRadioButton = dialog.findViewById<RadioButton>(R.id.marthi)!!
        val hindiRadioButton = dialog.findViewById<RadioButton>(R.id.hin)!!
        englishRadioButton.isChecked = true // Set English as default

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onLanguageChecked(group, checkedId)
        }

        if (!dialog.isShowing) {
            dialog.show()
        }

        changeIcon.setOnClickListener {
            dialog.dismiss()

            // Save selected language based on RadioButton state
            when {
                // A RadioGroup keeps one button checked, so exactly one of these branches runs.
                englishRadioButton.isChecked -> {
                    Util.setLocale(this@VerifyOwner, "en")
                    getSharedPreferences("SETTINGS", MODE_PRIVATE).edit().apply {
                        putString("LANGUAGE", "en")
                        apply()
                    }
                }
                hindiRadioButton.isChecked -> {
                    Util.setLocale(this@VerifyOwner, "hi")
                    getSharedPreferences("SETTINGS", MODE_PRIVATE).edit().apply {
                        putString("LANGUAGE", "hi")
                        apply()
                    }
                }
                marathiRadioButton.isChecked -> {
                    Util.setLocale(this@VerifyOwner, "mr")
                    getSharedPreferences("SETTINGS", MODE_PRIVATE).edit().apply {
                        putString("LANGUAGE", "mr")
                        apply()
                    }
                }
            }

            // Restart the activity so the new language applies
            val intent = Intent(this@VerifyOwner, VerifyOwner::class.java)
            // NEW_TASK with CLEAR_TOP starts a fresh instance, and finish closes this one, so only
            // the restarted screen remains to read the saved language.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            finish()
        }
    }
}
