/*
 * Runs the BackgroundService jobs that a dashboard asks for and checks what each one leaves in
 * shared preferences, the SQLite DataBase and the server's records. A job does not run when the
 * dashboard asks for it. startedJobs collects the service intents the activity queued, keyed by
 * their FLAG extra. run() then builds the service with one of them and delivers it, and waitFor
 * polls the main looper until the network replies are stored. The photo tests first insert queued
 * rows into DataBase, then run the upload job and wait both for the server record and for the
 * local row to stop counting as unsent. The location test listens for the local broadcast that
 * LocationService sends for a GPS fix.
 */
package com.talnono.etp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.talnono.etp.AppTest.agentDashboard
import com.talnono.etp.AppTest.next
import com.talnono.etp.AppTest.server
import com.talnono.etp.AppTest.signIn
import com.talnono.etp.AppTest.tap
import com.talnono.etp.AppTest.waitFor
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.BackgroundService
import com.talnono.etp.utility.LocationService
import com.talnono.etp.utility.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The background service's jobs, each started with its FLAG as the app starts it, and the location service the dashboard starts. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    /** The location service keeps the phone's position in statics, which outlive a test: the next starts without it. */
    @After
    fun forgetPosition() {
        Util.lastLatitude = 0.0
        Util.lastLongitude = 0.0
    }

    /** The service jobs [from] has asked for so far, by FLAG. */
    private fun startedJobs(from: Activity): Map<String, Intent> =
        generateSequence { shadowOf(from).nextStartedService }.filter { it.component?.className == BackgroundService::class.java.name }
            .associateBy { it.getStringExtra("FLAG")!! }

    /**
     * create() then startCommand(flags 0, startId 1) hands the intent to the service's
     * onStartCommand; idle() runs what that posted to the main thread, while network replies still
     * need waitFor.
     */
    private fun run(job: Intent) {
        Robolectric.buildService(BackgroundService::class.java, job).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Writes a real 64x48 JPEG at quality 90 into filesDir; the nanoTime suffix gives each call
     * its own file. It returns the path that the queued database rows point to.
     */
    private fun photoFile(context: Context): String {
        val file = File(context.filesDir, "photo-${System.nanoTime()}.jpg")
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    private fun prefs(context: Context, name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun theDashboardFetchesTheOfficerSettingsAndTheFakeLocationApps() {
        val dashboard = signIn("9000000002")
        // getValue throws if the dashboard never asked for general_data, so this also checks that
        // the officer dashboard requests the job.
        run(startedJobs(dashboard).getValue("general_data"))
        // A vidduration of "60" shows that the settings reply has been stored; the other settings
        // are read only after that.
        waitFor("the settings") { prefs(dashboard, "SETTINGS").getString("vidduration", "") == "60" }
        assertEquals("0", prefs(dashboard, "SETTINGS").getString("isForceUpdate", ""))
        assertTrue(prefs(dashboard, "Data").getString("fakeApp", "")!!.contains("Fake GPS location"))
    }

    @Test
    fun theDashboardReportsTheInstalledVersionOnce() {
        val dashboard = signIn("9000000002")
        val version = dashboard.packageManager.getPackageInfo(dashboard.packageName, 0).versionName
        run(startedJobs(dashboard).getValue("Version_Update"))
        waitFor("the reported version") { prefs(dashboard, "Dwn").getString("appVersion", "") == version }
        // single() fails unless exactly one server user has id 2, the officer who just logged in.
        val user = server.records("users").single { it.get("id").asLong == 2L }
        assertEquals(version, user.get("appVersion").asString)
        assertTrue(user.get("deviceInfo").asString.isNotEmpty())
        // A second Dashboard, built from the same intent after the version was stored under "Dwn",
        // must not queue Version_Update again.
        assertTrue("Version_Update" !in startedJobs(AppTest.start(Dashboard::class.java, dashboard.intent)))
    }

    @Test
    fun theAgentDashboardFetchesThePlotsGeofenceAndSettings() {
        val dashboard = agentDashboard()
        val job = startedJobs(dashboard).getValue("Vehicle_Update")
        // The job carries the chosen plot's id as text, here "1001", the plot picked in
        // agentDashboard.
        assertEquals("1001", job.getStringExtra("PlotID"))
        run(job)
        // vehicle_up reads "0" until the job stores something, so any other value means the reply
        // was handled.
        waitFor("the vehicle update") { prefs(dashboard, "vehicle_update").getString("vehicle_up", "0") != "0" }
        val db = DataBase(dashboard).readableDatabase
        // The district setting row for plot 1001 must hold the flag as the text "true" and a geo
        // distance of 0.5.
        db.rawQuery("SELECT DISTRICT_SETTING_FLAG, DISTRICT_SETTING_GEO_DISTANCE FROM TABLE_DISTRICT_SETTING WHERE DISTRICT_SETTING_PLOTID = ?",
            arrayOf("1001")).use {
            assertTrue(it.moveToFirst())
            assertEquals("true", it.getString(0))
            assertEquals(0.5, it.getDouble(1), 1e-9)
        }
        db.rawQuery("SELECT PLOT_SETTING_FLAG FROM TABLE_PLOT_SETTING WHERE PLOT_SETTING_PLOTID = ?", arrayOf("1001")).use {
            assertTrue(it.moveToFirst())
            assertEquals("false", it.getString(0))
        }
        assertEquals(2, prefs(dashboard, "APPLICATION").getInt("Plot_Type", 0))
        // eTPType is kept as JSON array text, so it starts with "[".
        assertTrue(prefs(dashboard, "Data").getString("eTPType", "")!!.startsWith("["))
    }

    @Test
    fun queuedPlotPhotosAreUploadedWhenTheAgentDashboardOpens() {
        val dashboard = agentDashboard()
        startedJobs(dashboard)
        // Rows as the plot photo screen queues them: plot, user, longitude, latitude, no blob, the file.
        val db = DataBase(dashboard)
        db.insertPlotPhoto(1001, 1, 73.975, 18.565, null, photoFile(dashboard))
        // A second Dashboard is started after the row exists, and its Invoice job is run; getValue
        // fails if that dashboard did not ask for the job.
        val again = AppTest.start(Dashboard::class.java, dashboard.intent)
        run(startedJobs(again).getValue("Invoice"))
        waitFor("the photo on the server") { server.records("plotPhotos").any { it.get("plotId").asLong == 1001L && it.get("remark").asString == "Invoice" } }
        // The row counts as sent once findPlotPhotosNotFlagged no longer returns it; use closes
        // each cursor that is polled.
        waitFor("the photo marked as sent") { db.findPlotPhotosNotFlagged().use { it.count } == 0 }
    }

    @Test
    fun theDashboardStartsTheLocationServiceWhichPassesOnEachFix() {
        val app = RuntimeEnvironment.getApplication()
        // Permissions are granted and GPS is enabled before the dashboard opens, because the
        // dashboard is expected to start LocationService.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = app.getSystemService(LocationManager::class.java)
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val dashboard = agentDashboard()
        // first() throws if the dashboard started no LocationService; its intent is then used to
        // build the service.
        val service = generateSequence { shadowOf(dashboard).nextStartedService }.first { it.component?.className == LocationService::class.java.name }
        var heard: String? = null
        // Keeps the last text the service broadcasts for a fix, so the test can compare it after
        // the looper runs.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard = intent.getStringExtra("com.mahamining.LOCATION_DATA") }
        }, android.content.IntentFilter("com.mahamining.LOCATION_ACTION"))
        Robolectric.buildService(LocationService::class.java, service).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The simulated fix goes to the listeners that the service registered when it started.
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 18.625; longitude = 74.5; time = System.currentTimeMillis() })
        shadowOf(Looper.getMainLooper()).idle()
        // The broadcast text is the latitude and longitude joined by a comma, and the same values
        // are left in Util's statics.
        assertEquals("18.625,74.5", heard)
        assertEquals(listOf(18.625, 74.5), listOf(Util.lastLatitude, Util.lastLongitude))
    }

    @Test
    fun queuedVehicleCheckPhotosAreUploadedToTheirCheck() {
        val dashboard = signIn("9000000002")
        // addOnServer returns the created record; its id is the check log that the photo row must
        // refer to.
        val log = AppTest.addOnServer("checkLogs", """{"vehicleNo": "ZZ05RR2222", "invoiceNo": "", "officerUserId": 3, "districtId": 2,
            "talukaId": 21, "isValid": 0, "status": "No eTP"}""").get("id").asLong
        // Rows as the vehicle-check photo screen saves them before it starts the job.
        val db = DataBase(dashboard)
        // User id 2 is the officer who signed in; then come the log id, latitude 18.6, longitude
        // 74.0, the date, two zero fields, the remark and the photo path.
        db.insertPlotCameraReport(2, log, 18.6, 74.0, "05-06-2024", 0, 0, "Overloaded trolley", photoFile(dashboard))
        // The Invalid job is started directly, as the vehicle-check screen starts it after saving
        // the row.
        run(Intent(dashboard, BackgroundService::class.java).putExtra("FLAG", "Invalid"))
        waitFor("the photo on the server") { server.records("checkLogPhotos").any { it.get("logId").asLong == log && it.get("remark").asString == "Overloaded trolley" } }
        // A count of 0 from findUnsyncedPlotCameraReports shows the row was marked as synced after
        // the upload.
        waitFor("the photo marked as sent") { db.findUnsyncedPlotCameraReports().use { it.count } == 0 }
    }
}
