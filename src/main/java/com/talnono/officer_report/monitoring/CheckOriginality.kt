/*
 * Lets a user check a receipt against a web service. Four text fields (barcode, QR code, book
 * number and receipt number) are filled by typing or by a ZXing scan, then sent as a GET request
 * whose JSON reply marks the receipt valid or invalid. onCreate binds the views, reads the barcode
 * length setting from SESSION preferences into maxLength, and wires the four buttons. The scan
 * handlers set scanMode before opening the scanner, and onActivityResult reads scanMode to choose
 * which field gets the scanned text and how its length is checked. validateAndSubmit gates
 * getReceiptDetails, whose callbacks show the verdict in resultText and the two resline views, and
 * clearForm hides them again.
 */
package com.talnono.officer_report.monitoring

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.zxing.integration.android.IntentIntegrator
import com.telveren.ToolbarCaptureActivity
import com.talnono.etp.R
import com.talnono.etp.utility.ApplicationConstants
import com.talnono.etp.utility.HttpsTrustManager
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONObject

class CheckOriginality : AppCompatActivity() {

    /**
     * Shown together with resultText when a verdict arrives and hidden by clearForm. The !! uses
     * assume onCreate or the setters at the bottom have assigned them.
     */
    private var resline1View: View? = null
    private var resline2View: View? = null

    private var util = Util()

    lateinit var progressDialog: Dialog
    private var userInfo: String? = ""
    private var sessionToken: String? = ""

    /**
     * Raw setting read from SESSION preferences, which onCreate maps to maxLength.
     */
    private var barcodeSetting = 0
    /**
     * Expected scanned barcode length, from 12 to 16 depending on barcodeSetting. It also caps
     * typing in barcodeField and is the threshold used in onActivityResult.
     */
    private var maxLength = 0

    /**
     * 0 at start and after clearForm, 1 after the barcode button and 2 after the QR button.
     * onActivityResult ignores a scanned value while it is 0.
     */
    private var scanMode = 0
    /**
     * Holds the last "receipt" value from the server and is kept between requests.
     */
    private var receiptValue = ""
    /**
     * Created on the first submit and reused after that. onDestroy stops it and drops it.
     */
    private var requestQueue: RequestQueue? = null

    /**
     * Fixed when the activity instance is constructed. getUrl appends the query string to it.
     */
    private val receiptUrl  = Util.getServiceUrl()+"receiptchecking_1_7"


    private lateinit var barcodeField: EditText
    private lateinit var qrCodeField: EditText
    private lateinit var receiptNoField: EditText
    private lateinit var bookNoField: EditText

    private lateinit var scanBarcodeButton: Button
    private lateinit var scanQrButton: Button
    private lateinit var clearButton: Button
    private lateinit var submitButton: Button

    private lateinit var resultText: TextView

    companion object {
        private val requestCodeCamera = 10
        private val cameraPermissionRequestCode = 1
    }

    /**
     * Asks for the permission when it is not held, using the same request whether or not a
     * rationale is suggested. The answer arrives in onRequestPermissionsResult. If the permission
     * is already held, only a toast naming it is shown.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
        } else {
            Util.showShortToastColored(
                applicationContext,
                permission + getString(R.string.was_granted)
            )
        }
    }


    /**
     * Sends the four field values as a GET query with session headers and shows the outcome. The
     * progress dialog opened here is dismissed in both the success callback and the error
     * callback.
     */
    private fun getReceiptDetails() {
        try {
            progressDialog.show()
            // Keys are the query names the server reads. HashMap gives no fixed iteration order,
            // so the order of the pairs in the URL can vary.
            val params: MutableMap<String, String> = HashMap()
            params["barcode"] = barcodeField.text.toString()
            params["qrcode"] = qrCodeField.text.toString()
            params["bookno"] = bookNoField.text.toString()
            params["receiptno"] = receiptNoField.text.toString()
            Log.e("params is", "" + params)
            val mStringRequest: StringRequest = object : StringRequest(
                Method.GET, receiptUrl,
                { response ->
                    progressDialog.dismiss()
                    // flag becomes true only when the reply parses as JSON and has a "receipt"
                    // string. Otherwise a bad-response toast is shown and any earlier verdict
                    // stays on screen.
                    var flag = false
                    try {
                        Log.e("11 responce", "" + response)
                        val jobj = JSONObject(response)
                        receiptValue = jobj.getString("receipt")
                        flag = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (flag) {
                        // Only the localized valid string and the literal "Invalid" change the
                        // screen. Any other receipt value leaves the result views as they were.
                        if (receiptValue == resources.getString(R.string.valid)) {
                            resline1View!!.visibility = View.VISIBLE
                            resline2View!!.visibility = View.VISIBLE
                            resultText.visibility = View.VISIBLE
                            resultText.text = getString(R.string.valid_original)
                            resultText.setTextColor(Color.parseColor("#51A351"))
                        } else if (receiptValue == "Invalid") {
                            resline1View!!.visibility = View.VISIBLE
                            resline2View!!.visibility = View.VISIBLE
                            resultText.visibility = View.VISIBLE
                            resultText.text = getString(R.string.invalid_duplicate)
                            resultText.setTextColor(Color.RED)
                        }
                    } else {
                        Util.showShortToastColored(
                            applicationContext,
                            getString(R.string.bad_response)
                        )
                    }
                },
                { error ->
                    progressDialog.dismiss()
                    // Only an HTTP 401 reply is acted on, through Util.showAlertDialog. Timeouts
                    // and other failures just close the dialog.
                    val networkResponse = error.networkResponse
                    if (networkResponse != null) {
                        if (networkResponse.statusCode == 401) {
                            Util.showAlertDialog(this)
                        }
                    }
                }) {
                // Reads the access token from SESSION and the user id from USER_ID preferences
                // each time the request is sent. The user id is encrypted with
                // Util.encryptAesPkcs7 and passed through Util.removeNewlines. Both headers are
                // put only after the encryption step, so a failure anywhere is logged and an empty
                // map is returned.
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    try {
                        val prefs1 = getSharedPreferences("SESSION", MODE_PRIVATE)
                        val accessToken = prefs1.getString("accessToken", "") ?: ""

                        val prefs = getSharedPreferences("USER_ID", MODE_PRIVATE)
                        val userId = prefs.getString("user_id", "").toString()

                        Log.e("API_HEADERS", "userId: $userId")

                        val encryptUserId = Util.removeNewlines(Util.encryptAesPkcs7(userId, Util.getEncryptionKey()))

                        headers["Authorization"] = accessToken
                        headers["UserId"] = encryptUserId

                        Log.e("API_HEADERS", "Headers Sent: $headers")
                    } catch (e: Exception) {
                        Log.e("API_HEADERS", "Error preparing headers", e)
                    }
                    return headers
                }

                // The parameters are sent in the query string of the GET request
                override fun getUrl(): String {
                    // For example, barcode "A B" and bookno "7" give
                    // receiptUrl?barcode=A+B&bookno=7 plus the other keys in HashMap order.
                    // URLEncoder turns a space into +, the first pair gets "?" and each later pair
                    // gets "&".
                    val urlBuilder = java.lang.StringBuilder(receiptUrl)
                    var isFirst = true

                    for ((key, value) in params) {
                        try {
                            val encodedKey = URLEncoder.encode(key, "UTF-8")
                            val encodedValue = URLEncoder.encode(value, "UTF-8")

                            if (isFirst) {
                                urlBuilder.append("?$encodedKey=$encodedValue")
                            } else {
                                urlBuilder.append("&$encodedKey=$encodedValue")
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        isFirst = false
                    }

                    return urlBuilder.toString()
                }
            }
            // Each attempt waits up to 30000 ms, after which Volley's default retry count and
            // backoff multiplier apply.
            mStringRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            HttpsTrustManager.setupSsl()
            // The queue is built once and reused. onDestroy stops it and sets it back to null.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(applicationContext)
            }
            requestQueue!!.add(mStringRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empties all four fields, hides the verdict views and resets scanMode to 0, so a late scan
     * result is ignored until a scan button is pressed again.
     */
    private fun clearForm(v: View) {
        qrCodeField.setText("")
        receiptNoField.setText("")
        resultText.visibility = View.GONE
        barcodeField.setText("")
        bookNoField.setText("")
        resline1View!!.visibility = View.GONE
        resline2View!!.visibility = View.GONE
        scanMode = 0
    }

    /**
     * Checks the fields in a fixed order (QR code, barcode, book number, receipt number) and
     * toasts only the first empty one. The request is sent only when all four are non-empty and a
     * network is available.
     */
    private fun validateAndSubmit(v: View) {
        if (qrCodeField.text.toString() == "") {
            Util.showShortToastColored(
                applicationContext,
                getString(R.string.qrcode_empty)
            )
        } else if (barcodeField.text.toString() == "") {
            Util.showShortToastColored(
                applicationContext,
                getString(R.string.barcode_empty)
            )
        } else if (bookNoField.text.toString() == "") {
            Util.showShortToastColored(
                applicationContext,
                getString(R.string.bookno_empty)
            )
        } else if (receiptNoField.text.toString() == "") {
            Util.showShortToastColored(
                applicationContext,
                getString(R.string.receiptno_empty)
            )
        } else {
            if (Util.isNetworkAvailable(this)) {
                getReceiptDetails()
            } else {
                ApplicationConstants.showNoInternetMessage(this)
            }
        }
    }

    /**
     * Without camera permission this only asks for it, and the user must tap again after granting.
     * With permission, scanMode is set to 1 before ZXing's capture screen opens, so
     * onActivityResult knows which button started the scan.
     */
    private fun onScanBarcodeClick(v: View) {

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermission(
                Manifest.permission.CAMERA,
                cameraPermissionRequestCode
            )
        } else {
            scanMode = 1
            IntentIntegrator(this)
                .setCaptureActivity(ToolbarCaptureActivity::class.java)
                .initiateScan()
        }

    }

    /**
     * Same flow as onScanBarcodeClick, except that it sets scanMode to 2.
     */
    private fun onScanQrClick(v: View) {

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermission(
                Manifest.permission.CAMERA,
                cameraPermissionRequestCode
            )
        } else {
            scanMode = 2
            IntentIntegrator(this)
                .setCaptureActivity(ToolbarCaptureActivity::class.java)
                .initiateScan()
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // parseActivityResult returns null for results that are not from the scanner, so those
        // results are skipped.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)
        if (result != null) {
            // Null contents means the scan was backed out of.
            if (result.contents == null) {
                Util.showShortToastColored(
                    applicationContext,
                    resources.getString(R.string.cancelled)
                )
            } else {
                try {
                    // With scanMode 1 the text goes into qrCodeField only when it is longer than
                    // maxLength. With scanMode 2 it goes into barcodeField only when its length
                    // equals maxLength. For example, with maxLength 14 a 20-character text is
                    // accepted in mode 1 and a 14-character text in mode 2. Any other length shows
                    // a toast and leaves the field unchanged.
                    if (scanMode == 1) {
                        if(result.contents.length> maxLength) {
                            val text = result.contents
                            qrCodeField.setText(text)
                        } else{
                            Util.showShortToastColored(
                                applicationContext,
                                resources.getString(R.string.invalid_qr_code)
                            )
                        }
                    } else if (scanMode == 2) {
                        if(result.contents.length == maxLength) {
                            val text = result.contents
                            barcodeField.setText(text)
                        } else{
                            Util.showShortToastColored(
                                applicationContext,
                                resources.getString(R.string.invalid_bar_qr_code)
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun closeActivity(v: View) {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onBackPressedDispatcher.onBackPressed()
        finish()
        // Applies the enter and exit animations for leaving this screen.
        overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_check_originality)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        // Enable the Up button
        ab!!.setDisplayShowTitleEnabled(false)
        ab.setDisplayHomeAsUpEnabled(true)
        ab.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { v: View ->
            closeActivity(
                v
            )
        }

        progressDialog = ProgressDialogs.createProgressDialog(this)
        resline1View = findViewById<View>(R.id.resline1)
        resline2View = findViewById<View>(R.id.resline2)
        clearButton = findViewById(R.id.clear_button)
        scanBarcodeButton = findViewById(R.id.scan_barcode_btn)
        scanQrButton = findViewById(R.id.scan_qr_btn)
        submitButton = findViewById(R.id.submit_btn)
        qrCodeField = findViewById(R.id.qrcodefield)
        barcodeField = findViewById(R.id.barcodefield)
        bookNoField = findViewById(R.id.bookfield)
        receiptNoField = findViewById(R.id.receiptfield)
        resultText = findViewById(R.id.restxt)

        val sfpInfo = getSharedPreferences("STORAGE", MODE_PRIVATE)
        userInfo = sfpInfo.getString("Information", "")

        val sfp = getSharedPreferences("SESSION", MODE_PRIVATE)
        sessionToken = sfp.getString("token_Id", "")
        barcodeSetting = sfp.getInt("barcodesetting", 0)


        // Maps barcodeSetting 0 to 4 onto the lengths 14, 15, 16, 12 and 13. Any other value
        // leaves maxLength at its initial 0.
        if (barcodeSetting == 0) {
            maxLength = 14
        } else if (barcodeSetting == 1) {
            maxLength = 15
        } else if (barcodeSetting == 2) {
            maxLength = 16
        } else if (barcodeSetting == 3) {
            maxLength = 12
        } else if (barcodeSetting == 4) {
            maxLength = 13
        }

        // Limits barcodeField to maxLength characters.
        barcodeField.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))


        clearButton.setOnClickListener { v: View -> clearForm(v) }
        submitButton.setOnClickListener { v: View -> validateAndSubmit(v) }
        scanBarcodeButton.setOnClickListener { v: View -> onScanBarcodeClick(v) }
        scanQrButton.setOnClickListener { v: View -> onScanQrClick(v) }
    }

    /**
     * Stops the queue and clears the field, so no later call reuses a stopped queue.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    /**
     * Ignores the request code and the result arrays and rechecks the camera permission directly,
     * so any permission answer shows one of the camera toasts.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Util.showShortToastColored(
                applicationContext,
                getString(R.string.camera_permission_granted)
            )
        } else {
            Util.showShortToastColored(
                applicationContext,
                getString(R.string.camera_permission_denied)
            )
        }
    }

    /**
     * These setters replace the views that the verdict toggles. Passing null makes the next
     * verdict or clear throw at the !! uses.
     */
    fun setResline1(view: View?) {
        resline1View = view
    }

    fun setResline2(view: View?) {
        resline2View = view
    }
}
