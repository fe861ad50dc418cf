/*
 * Drives the agent's vehicle and eTP screens under Robolectric against the server reached at
 * server.url(), and checks the results there and in the local database. Each test first POSTs any
 * records it needs to the server's admin endpoint. It then opens a screen from the agent dashboard
 * and fills it through the shared tap and type helpers. It waits for a toast, a view state or a
 * server record to show the outcome. The main looper only moves when told to: choose idles it 100
 * ms after a selection, and waitWithClock keeps its clock running while replies arrive. Camera and
 * scanner results are handed back with receiveResult after the started intent is popped.
 */
package com.talnono.etp.billing_agent

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.client.android.Intents
import com.google.gson.JsonObject
import com.talnono.etp.AppTest
import com.talnono.etp.AppTest.agentDashboard
import com.talnono.etp.AppTest.next
import com.talnono.etp.AppTest.server
import com.talnono.etp.AppTest.signIn
import com.talnono.etp.AppTest.tap
import com.talnono.etp.AppTest.type
import com.talnono.etp.AppTest.waitFor
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.telveren.ToolbarCaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Registering a vehicle from its RTO record after the owner's OTP; opening a registered, unverified one and
 * verifying it; verifying the agent's unverified vehicles from the list; checking an eTP by the barcode
 * the scanner returns. Records the tests need are added to the server stand-in under numbers of their own.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleJobsTest {
    /**
     * Returns the registration screen only once the vehicle-type spinner (tvsp4) holds more than
     * one entry, so callers can pick a type at once. The as cast throws ClassCastException if some
     * other screen opened.
     */
    private fun registerScreen(): VehicleRegisterActivity {
        val dashboard = agentDashboard()
        tap(dashboard.findViewById(R.id.vehicle_register_card))
        val screen = next(dashboard, "the vehicle registration") as VehicleRegisterActivity
        waitFor("the vehicle types") { screen.findViewById<Spinner>(R.id.tvsp4).count > 1 }
        return screen
    }

    /** Picks the entry with this text, as a person does in the drop-down. */
    private fun choose(activity: Activity, id: Int, text: String) {
        val spinner = activity.findViewById<Spinner>(id)
        assertTrue("${spinner.resources.getResourceEntryName(id)} can be changed", spinner.isEnabled)
        // Takes the first position whose toString equals text. first throws NoSuchElementException
        // when no entry matches, and the failure does not list the entries present.
        val position = (0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == text }
        spinner.setSelection(position)
        // Advancing the main looper by 100 ms lets the spinner's posted selection callback run
        // before the caller reads the fields it fills.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Fills the four parts of the number in order (state, RTO code, series, number) and taps
     * look-up. Nothing is awaited, so callers check the toast or wait for the reply themselves.
     */
    private fun lookUp(screen: Activity, state: String, rto: String, series: String, number: String) {
        type(screen, R.id.et_VehicleNo, state)
        type(screen, R.id.et_VehicleNumber1, rto)
        type(screen, R.id.et_VehicleYear, series)
        type(screen, R.id.et_VehicleYear1, number)
        tap(screen.findViewById(R.id.btn_getdetails1))
    }

    /** Taps each photo slot; a camera app writes the picture to the file the screen asked for. */
    private fun takePhotos(screen: Activity) {
        // This camera activity exists only in the shadow package manager. With the DEFAULT
        // category in its filter, an implicit ACTION_IMAGE_CAPTURE intent resolves to it, so the
        // screen finds a camera to start.
        val camera = ComponentName("test.camera", "test.camera.Capture")
        shadowOf(screen.packageManager).addActivityIfNotPresent(camera)
        shadowOf(screen.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // The three photo slots are taken in this order. Each pass pops exactly one
        // started-for-result intent, so a slot that starts nothing fails on a null in the next
        // line.
        for (slot in listOf(R.id.tvLAyout4, R.id.tvLAyout5, R.id.tvLAyout6)) {
            tap(screen.findViewById(slot))
            val started = shadowOf(screen).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
            // The file the screen made for this shot is taken to be the newest one in the app's
            // pictures folder by lastModified. The intent's output Uri is not read here.
            val file = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxBy { it.lastModified() }
            // Writes a real 64x48 JPEG at quality 90 into that file, so it holds an image rather
            // than zero bytes.
            FileOutputStream(file).use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // Reports success with an empty data intent. The picture exists only in the file, as
            // with a camera that was given an output location.
            shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        }
    }

    /** Like AppTest.waitFor, but the screen's clock runs too (it fills some fields a second after a reply). */
    private fun waitWithClock(what: String, done: () -> Boolean) {
        // The deadline is 20 s of wall-clock time. Each loop moves the main looper's clock by 200
        // ms and sleeps 25 ms of real time, so replies from other threads can post back. Example:
        // after ten loops the screen's clock has moved 2 s while only about a quarter second has
        // passed. That is enough for a field filled one second after a reply.
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(25)
        }
    }

    /**
     * True only when the latest toast's text equals the string resource. With no toast shown yet,
     * the null text never matches.
     */
    private fun toastIs(activity: Activity, res: Int) = ShadowToast.getTextOfLatestToast() == activity.getString(res)

    /**
     * Gives the newest server record whose regNo matches, or null. Records without a regNo are
     * skipped by the safe call rather than throwing.
     */
    private fun vehicle(regNo: String): JsonObject? = server.records("vehicles").lastOrNull { it.get("regNo")?.asString == regNo }

    /** Adds a record the test needs on the server (POST /admin/<table>). */
    private fun seed(table: String, record: String) {
        // Posts the raw JSON to admin/<table> on the server. The check for 200 fails the test at
        // once if the server refuses the record, before any screen is opened.
        val c = URL(server.url() + "admin/" + table).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(record.toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    /**
     * Gives a five-digit code that differs from otp: one is added, the sum wraps at 100000, and
     * the result is zero-padded. Example: 04521 gives 04522, and 99999 gives (99999 + 1) % 100000
     * = 0, printed as 00000. A code that is not a number throws NumberFormatException.
     */
    private fun wrong(otp: String) = String.format("%05d", (otp.toInt() + 1) % 100000)

    @Test
    fun agentRegistersAVehicleFromItsRtoRecordAfterTheOwnersOtp() {
        // The RTO record's mobile ends in 0071. That number receives the OTP, and the masked label
        // and the saved owner mobile are checked against it below.
        seed("vahan", """{"rcRegnNo":"ZZ07VR4321","rcOwnerName":"Sunita Gaikwad","rcMobileNo":"9000000071","rcChasiNo":"CH0707","rcPermanentAddress":"Market Road"}""")
        val screen = registerScreen()
        lookUp(screen, "ZZ", "07", "VR", "4321")
        // The screen first shows the OTP section, then toasts that the OTP went to the RTO
        // record's mobile. The details section (editcause3) stays hidden until the OTP is
        // accepted.
        waitFor("the OTP section") { screen.findViewById<View>(R.id.input_layout).visibility == View.VISIBLE }
        waitFor("the OTP to the RTO-registered owner") { toastIs(screen, R.string.otp_has_been_sent_to_owner_s_mobile_number) }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.editcause3).visibility)
        // The owner's mobile is shown masked, with only its last four digits in clear.
        assertTrue(screen.findViewById<TextView>(R.id.txtcause3).text.endsWith("******0071"))
        // Reads the code the server issued for that mobile, so the test can type it.
        val otp = server.lastOtp("9000000071")
        // Taken before the wrong code is sent: any toast after this count is treated as the
        // refusal, whatever its text.
        val toasts = ShadowToast.shownToastCount()
        type(screen, R.id.et_Age1, wrong(otp))
        tap(screen.findViewById(R.id.btn_getdetails5))
        waitWithClock("the wrong OTP refused") { ShadowToast.shownToastCount() > toasts }
        // The code was refused, so the details section is still hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.editcause3).visibility)

        type(screen, R.id.et_Age1, otp)
        tap(screen.findViewById(R.id.btn_getdetails5))
        // The owner's name is filled from the RTO record after the reply, hence waitWithClock. The
        // mobile and the now visible details section are checked once the name is there.
        waitWithClock("the RTO record's owner") { screen.findViewById<TextView>(R.id.et_Name).text.toString() == "Sunita Gaikwad" }
        assertEquals("9000000071", screen.findViewById<TextView>(R.id.et_contact1).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.editcause3).visibility)

        choose(screen, R.id.tvsp4, "Truck")
        // the screen fetches the sub types on the RTO record and again on the type: both replies handled
        com.talnono.etp.AppTest.settle(100)
        waitFor("the sub-types of a truck") { screen.findViewById<Spinner>(R.id.tvsp3).count > 1 }
        choose(screen, R.id.tvsp3, "Ten-wheel truck")
        choose(screen, R.id.tvsp2, "Heavy goods vehicle")
        // The screen fills the capacity from the chosen class; the test never types it.
        assertEquals("16", screen.findViewById<TextView>(R.id.editqty).text.toString())
        // Whatever entry sits at position 1 is chosen, so the test does not depend on its text.
        choose(screen, R.id.tvsp1, screen.findViewById<Spinner>(R.id.tvsp1).getItemAtPosition(1).toString())
        choose(screen, R.id.tvsp, "Hillview")
        type(screen, R.id.et_Name2, "Ramesh Driver")
        type(screen, R.id.et_contact2, "9000000031")
        takePhotos(screen)
        tap(screen.findViewById(R.id.tvSubmit))

        // The vehicle reaches the server only after the upload. Its fields show how the choices
        // above map to ids: vehicle type 2 and fine type 3.
        waitFor("the registration on the server") { vehicle("ZZ07VR4321") != null }
        val saved = vehicle("ZZ07VR4321")!!
        assertEquals(1, saved.get("createdBy").asInt)
        assertEquals(3, saved.get("fineVehicleTypeId").asInt)
        assertEquals(2, saved.get("vehicleTypeId").asInt)
        assertEquals("9000000071", saved.get("mobileNo").asString)
        assertEquals("Ramesh Driver", saved.get("driverName").asString)
        // The number-plate image is stored under the Vehicle_Reg uploads folder, so the photo went
        // up with the record.
        assertTrue(saved.get("vehicleNumberImage").asString.contains("/uploads/Vehicle_Reg/"))
        assertEquals("saved with the owner's OTP it is verified", 1, saved.get("isVerified").asInt)
        // A local copy is written too. Exactly one row for the four parts is expected, so a second
        // local save would fail this check.
        waitFor("the local copy") { DataBase(screen).findVehicleByRegistration("ZZ", "07", "VR", "4321").use { it.count } == 1 }
    }

    @Test
    fun agentOpensARegisteredUnverifiedVehicleAndVerifiesItWithTheOwnersOtp() {
        // The vehicle is seeded as registered but not verified (isVerified 0). The look-up
        // therefore shows the stored vehicle and asks for verification.
        seed("vehicles", """{"regNo":"ZZ08VR1111","newVehNo1":"ZZ","newVehNo2":"08","newVehNo3":"VR","newVehNo4":"1111","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Mahesh Kale","mobileNo":"9000000081","driverName":"Anil Shinde","driverNo":"9000000082",
            "vehicleTypeId":2,"fineVehicleTypeId":2,"vehicleClassId":3,"capacity":"16","createdBy":1,"isVerified":0,"isBlock":false}""")
        // The server id is kept to check the extra the eTP screen receives at the end.
        val id = vehicle("ZZ08VR1111")!!.get("id").asInt
        val screen = registerScreen()
        lookUp(screen, "ZZ", "08", "VR", "1111")
        // The wait keys on the sub-type spinner's selection; the other stored fields are read
        // after it.
        waitWithClock("the stored vehicle") { screen.findViewById<Spinner>(R.id.tvsp3).selectedItem?.toString() == "Six-wheel truck" }
        assertEquals("Mahesh Kale", screen.findViewById<TextView>(R.id.et_Name).text.toString())
        assertEquals("Truck", screen.findViewById<Spinner>(R.id.tvsp4).selectedItem.toString())
        assertEquals("Anil Shinde", screen.findViewById<TextView>(R.id.et_Name2).text.toString())
        // While the vehicle is unverified, the verification section is shown and the eTP button
        // (btn_get1) is hidden.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.editb2b).visibility)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.btn_get1).visibility)
        waitFor("the owner's OTP") { server.lastOtp("9000000081") != null }
        // Counts every OTP record sent to this mobile, so a resend shows up as a higher count
        // rather than as a new code.
        fun sent() = server.records("otps").count { it.get("mobile").asString == "9000000081" }
        val once = sent()
        // Moving the clock past 60 s lets the resend countdown run out. The label then reads the
        // resend text and acts as the resend button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(screen.getString(R.string.resend), screen.findViewById<TextView>(R.id.txtcl).text.toString())
        tap(screen.findViewById(R.id.txtcl))
        waitFor("the OTP sent again") { sent() > once }

        val otp = server.lastOtp("9000000081")
        type(screen, R.id.et_NoinFamily, wrong(otp))
        tap(screen.findViewById(R.id.tvGetDetails1))
        waitFor("the wrong OTP refused") { toastIs(screen, R.string.wrongotp) }
        // A wrong code changes nothing on the server and keeps the eTP button hidden.
        assertEquals(0, vehicle("ZZ08VR1111")!!.get("isVerified").asInt)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.btn_get1).visibility)

        type(screen, R.id.et_NoinFamily, otp)
        tap(screen.findViewById(R.id.tvGetDetails1))
        waitFor("the vehicle verified") { toastIs(screen, R.string.otpverified) }
        // The right code verifies the record on the server and hides the verification section.
        assertEquals(1, vehicle("ZZ08VR1111")!!.get("isVerified").asInt)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.editb2b).visibility)
        tap(screen.findViewById(R.id.btn_get1))
        // The eTP screen is started with the vehicle's server id and the last part of its number.
        val etp = shadowOf(screen).nextStartedActivity
        assertEquals(Invoice::class.java.name, etp.component!!.className)
        assertEquals(id, etp.getIntExtra("Vehicle_Server_Id", 0))
        assertEquals("1111", etp.getStringExtra("NUMBER"))
    }

    @Test
    fun theOfflineTileOpensTheSameScreenWhichChecksTheNumberAndLooksItUpOnline() {
        val dashboard = agentDashboard()
        tap(dashboard.findViewById(R.id.offline_vehicle_register_card))
        val screen = next(dashboard, "the vehicle registration") as VehicleRegisterActivity
        // Both dashboard tiles open VehicleRegisterActivity; the offline tile only adds
        // Status=Offline to the intent.
        assertEquals("Offline", screen.intent.getStringExtra("Status"))
        // A one-digit RTO code with an empty series is refused by a toast with no wait, and the
        // details section stays hidden.
        lookUp(screen, "ZZ", "1", "", "1234")
        assertTrue(toastIs(screen, R.string.check_rto_series))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.editcause3).visibility)

        // This number is well formed, but the server has no record of it. The screen reports the
        // RTO look-up as down and opens the fields for entry by hand.
        lookUp(screen, "ZZ", "09", "QQ", "0001")
        waitFor("the answer for a number nobody knows") { toastIs(screen, R.string.vahandownstatus) }
        assertEquals("the details can be entered by hand", View.VISIBLE, screen.findViewById<View>(R.id.editcause3).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.editcause1).visibility)
        // Submitting the empty hand-entry form is refused first on the chassis number.
        tap(screen.findViewById(R.id.tvSubmit))
        assertTrue(toastIs(screen, R.string.chasis_no_validation))

        // With the default network inactive and no active network info, the look-up is refused at
        // once with the internet message. The details section is hidden again.
        val network = screen.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setDefaultNetworkActive(false)
        shadowOf(network).setActiveNetworkInfo(null)
        lookUp(screen, "ZZ", "09", "QQ", "0002")
        assertTrue(toastIs(screen, R.string.check_internet))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.editcause3).visibility)
    }

    @Test
    fun agentVerifiesAnUnverifiedVehicleFromTheVehicleList() {
        // Seeded unverified, with createdBy 1, the same value the registration test finds on its
        // saved record.
        seed("vehicles", """{"regNo":"ZZ09VR2222","newVehNo1":"ZZ","newVehNo2":"09","newVehNo3":"VR","newVehNo4":"2222","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Rekha Pawar","mobileNo":"9000000091","vehicleTypeId":1,"fineVehicleTypeId":1,"capacity":"3",
            "createdBy":1,"isVerified":0,"isBlock":false}""")
        val screen = registerScreen()
        // The list icon is hidden by the screen (setupActivity); its click still opens the list.
        tap(screen.findViewById(R.id.img_getdetails))
        val list = next(screen, "the vehicle list") as Vehicle_List
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Both counts are needed: the adapter may hold items before any row is laid out, and the
        // search below reads laid-out rows.
        waitFor("the unverified vehicles") { rows.adapter!!.itemCount > 0 && rows.childCount > 0 }
        // its row, scrolled into view: vehicles that other tests left unverified may come first
        val row = (0 until rows.adapter!!.itemCount).firstNotNullOf { i ->
            rows.scrollToPosition(i)
            // Each position is scrolled to and the looper idled 50 ms so its view holder is bound.
            // firstNotNullOf throws if no row shows the number.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rows.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { it.findViewById<TextView>(R.id.txt_vehicle_no).text.toString() == "ZZ09VR2222" }
        }
        assertTrue(row.findViewById<TextView>(R.id.txt_owner_name).text.contains("Rekha Pawar"))

        // Tapping the status sends the owner an OTP and reveals the row's verify button.
        tap(row.findViewById(R.id.txt_status))
        waitFor("the owner's OTP") { server.lastOtp("9000000091") != null && row.findViewById<View>(R.id.btn_verify).visibility == View.VISIBLE }
        val otp = server.lastOtp("9000000091")
        // The code is put straight into the row's field, without the type helper.
        row.findViewById<TextView>(R.id.input_otp).text = wrong(otp)
        tap(row.findViewById(R.id.btn_verify))
        // After the wrong code, the list toasts invalidee and the server record stays unverified.
        waitFor("the wrong OTP refused") { toastIs(list, R.string.invalidee) }
        assertEquals(0, vehicle("ZZ09VR2222")!!.get("isVerified").asInt)

        row.findViewById<TextView>(R.id.input_otp).text = otp
        tap(row.findViewById(R.id.btn_verify))
        waitFor("the vehicle verified") { toastIs(list, R.string.successFull) }
        assertEquals(1, vehicle("ZZ09VR2222")!!.get("isVerified").asInt)
        // Only attached rows are checked, so this passes once the verified vehicle no longer has a
        // row on screen.
        waitFor("the verified vehicle off the list") {
            (0 until rows.childCount).none { rows.getChildAt(it).findViewById<TextView>(R.id.txt_vehicle_no).text.toString() == "ZZ09VR2222" }
        }
    }

    /** The scanner (ToolbarCaptureActivity) opened from the Check eTP screen hands back what it read. */
    private fun scan(check: CheckInvoiceInfo, contents: String) {
        // Taps scan and checks that the scanner activity was the one started. It then hands back
        // contents under the zxing result key, as a successful scan would.
        tap(check.findViewById(R.id.qrcode))
        val started = shadowOf(check).nextStartedActivityForResult
        assertEquals(ToolbarCaptureActivity::class.java.name, started.intent.component!!.className)
        shadowOf(check).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, contents))
    }

    @Test
    fun agentChecksAnEtpByScanningItsBarcode() {
        val dashboard = agentDashboard()
        // The plot id stored under the PlotId prefs and the ploid key goes into the seeded
        // invoice, so the eTP found belongs to that plot.
        val plot = dashboard.getSharedPreferences("PlotId", 0).getString("ploid", "")
        val now = System.currentTimeMillis()
        // The invoice is valid from now for 6 * 3600000 ms, i.e. six hours, and carries two
        // barcodes; the first is scanned below.
        seed("invoices", """{"kind":"normal","plotId":$plot,"regNo":"ZZ10VR3333","materialId":1,"quantity":2.0,
            "barcodes":["40010000000101","40010000000102"],"driverMobile":"9000000041","destination":"Sandpur","distance":12.5,
            "validityFrom":$now,"validityUpto":${now + 6 * 3600000},"createdAt":$now,"invoiceNo":"700101","parentInvoiceNo":""}""")
        tap(dashboard.findViewById(R.id.check_invoice_layout))
        val check = next(dashboard, "the Check eTP screen") as CheckInvoiceInfo

        // Here the real scanner activity is started with the screen's intent, to check its title
        // and what a back press returns.
        tap(check.findViewById(R.id.qrcode))
        val scanner = shadowOf(check).nextStartedActivityForResult
        val capture = AppTest.start(ToolbarCaptureActivity::class.java, scanner.intent)
        assertEquals(check.getString(R.string.qr_code), capture.supportActionBar!!.title)
        // Back finishes the scanner with a cancelled result. Forwarding its result code and intent
        // makes the screen toast that the scan was cancelled.
        capture.onBackPressed()
        shadowOf(check).receiveResult(scanner.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        assertTrue(toastIs(check, R.string.Scan_cancel))

        scan(check, "40010000000101")
        // The eTP number field is the signal to wait on; the other fields are read once it
        // matches.
        waitFor("the eTP of the barcode") { check.findViewById<TextView>(R.id.invoice_no).text.toString() == "700101" }
        assertEquals("40010000000101", check.findViewById<TextView>(R.id.barcode).text.toString())
        assertEquals("ZZ10VR3333", check.findViewById<TextView>(R.id.vehicle_number).text.toString())
        assertEquals("Sandpur", check.findViewById<TextView>(R.id.destination).text.toString())
        assertTrue(check.findViewById<TextView>(R.id.quantity).text.startsWith("2"))
    }

    @Test
    fun aScannedBarcodeIsCheckedBeforeItIsLookedUp() {
        val dashboard = agentDashboard()
        tap(dashboard.findViewById(R.id.check_invoice_layout))
        val check = next(dashboard, "the Check eTP screen") as CheckInvoiceInfo

        // A five-character code is refused at once with a toast and never reaches the barcode
        // field.
        scan(check, "12345")
        assertTrue(toastIs(check, R.string.Please_enter_valid_barcode))
        assertEquals("", check.findViewById<TextView>(R.id.barcode).text.toString())

        // This barcode is as long as the seeded ones but belongs to no invoice. It is looked up,
        // answered with the Invalid_data alert, and the eTP fields stay empty.
        scan(check, "49990000000999")
        waitFor("the answer for an unknown barcode") {
            ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() } == check.getString(R.string.Invalid_data)
        }
        assertEquals("", check.findViewById<TextView>(R.id.invoice_no).text.toString())
    }
}
