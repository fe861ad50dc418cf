package com.talnono.etp.billing_agent

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.talnono.etp.AppTest.addOnServer
import com.talnono.etp.AppTest.next
import com.talnono.etp.AppTest.server
import com.talnono.etp.AppTest.signIn
import com.talnono.etp.AppTest.start
import com.talnono.etp.AppTest.tap
import com.talnono.etp.AppTest.type
import com.talnono.etp.AppTest.waitFor
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.utility.BackgroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.FileOutputStream
import java.time.Duration

/**
 * Jobs 12 (an interstate eTP along a chosen road route), 13 (plot stock to a stock depot), 14 (the plot's
 * eTPs), 15 (issued barcode books), 18 (excavation photos) and 19 (census download), with the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class PassJobsTest {
    /** The phone's position, as the GPS reports it, with the app's runtime permissions granted. */
    private fun standAt(lat: Double, lng: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        val gps = app.getSystemService(LocationManager::class.java)
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        })
    }

    /** Chooses the plot by name on the plot screen and returns the dashboard. */
    private fun choosePlot(plots: Activity, plot: String): Dashboard {
        val spinner = plots.findViewById<Spinner>(R.id.spinnerPlot)
        val position = (0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == plot }
        spinner.setSelection(position)
        (plots as PlotSelection).onItemSelected(spinner, null, position, position.toLong())
        tap(plots.findViewById(R.id.btnContinue))
        return next(plots, "the dashboard") as Dashboard
    }

    /** Runs the background work the screens started (the system would run it at once). */
    private fun runServices() {
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedService }.forEach {
            Robolectric.buildService(BackgroundService::class.java, it).create().startCommand(0, 1)
        }
    }

    /** Signs in, chooses the plot, lets the dashboard's sync finish and opens the dashboard again, as after a while. */
    private fun dashboard(mobile: String, plot: String): Dashboard {
        val plots = signIn(mobile)
        val first = choosePlot(plots, plot)
        runServices()
        waitFor("the plot settings") { first.getSharedPreferences("Data", 0).contains("eTPType") }
        return choosePlot(start(PlotSelection::class.java), plot)
    }

    /** Picks the entry with this text, as a person does in the drop-down. */
    private fun choose(activity: Activity, id: Int, text: String) {
        val spinner = activity.findViewById<Spinner>(id)
        fun items() = spinner.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } } ?: emptyList()
        waitFor("$text in ${activity.resources.getResourceEntryName(id)}") { text in items() }
        assertTrue("${activity.resources.getResourceEntryName(id)} can be changed", spinner.isEnabled)
        // The two-argument form selects as a tap in the list does: the screen hears of it once.
        spinner.setSelection(items().indexOf(text), false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** A camera app that writes a picture to the file the screen asks for. */
    private fun installCamera(screen: Activity) {
        shadowOf(screen.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        val camera = ComponentName("test.camera", "test.camera.Capture")
        shadowOf(screen.packageManager).addActivityIfNotPresent(camera)
        shadowOf(screen.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** Taps [view]; the camera takes a picture into the newest file of the screen's picture folder. */
    private fun takePhoto(screen: Activity, view: View) {
        tap(view)
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val file = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxBy { it.lastModified() }
        FileOutputStream(file).use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent())
    }

    /** Checks a radio button as a person does. */
    private fun pick(activity: Activity, id: Int) {
        activity.findViewById<RadioButton>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until the screen's progress dialog has stayed down for a while (the requests it waits on are answered). */
    private fun settle(progress: android.app.Dialog) = repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        waitFor("the screen to finish loading") { !progress.isShowing }
    }

    /** The newest alert on screen (the screens use both the framework's and AppCompat's). */
    private fun dialog(): android.app.Dialog? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && (it is AlertDialog || it is androidx.appcompat.app.AlertDialog) }

    private fun message(d: android.app.Dialog?) = d?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun answer(which: Int = DialogInterface.BUTTON_POSITIVE) {
        val d = dialog()!!
        ((d as? AlertDialog)?.getButton(which) ?: (d as androidx.appcompat.app.AlertDialog).getButton(which)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The map a MapView of the screen shows (the stand-in answers with the same map each time). */
    private fun mapOf(activity: Activity, id: Int): GoogleMap {
        var map: GoogleMap? = null
        activity.findViewById<MapView>(id).getMapAsync { map = it }
        waitFor("the map") { map != null }
        return map!!
    }

    /** "lng lat, lng lat" as the server keeps a route, rounded to 4 places. */
    private fun points(polyline: String) = polyline.split(",").map { p -> p.trim().split(" ").map { "%.4f".format(it.toDouble()) } }

    /** The names in column [column] of a local table's rows. */
    private fun names(cursor: android.database.Cursor, column: Int) = cursor.use { c -> generateSequence { if (c.moveToNext()) c.getString(column) else null }.toList() }

    private fun censusScreen(dashboard: Dashboard): CensusDownloadActivity {
        tap(dashboard.findViewById(R.id.options_layout))
        val options = next(dashboard, "the options")
        val list = options.findViewById<ListView>(R.id.listview)
        shadowOf(list).populateItems()
        list.performItemClick(list.getChildAt(1), 1, 0)
        return next(options, "the census download") as CensusDownloadActivity
    }

    /** Taps download and returns what the answer dialog says. */
    private fun download(screen: Activity): String {
        val before = dialog()
        tap(screen.findViewById(R.id.btnDownload))
        waitFor("the census answer") { dialog().let { it != null && it !== before } }
        return message(dialog())!!.also { answer() }
    }

    @Test
    fun agentDownloadsTheVillagesAndTownsOfADistrictAndLaterWhatIsNew() {
        standAt(18.565, 73.975)
        val screen = censusScreen(choosePlot(signIn("9000000001"), "Sandpur Quarry"))
        val db = com.talnono.etp.database.DataBase(screen)
        assertEquals("the login brings the towns", listOf("Riverside Town"), names(db.findTawnByDistrict(1), 1))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.optionsLayout).visibility)
        tap(screen.findViewById(R.id.btnDownload))
        assertEquals(screen.getString(R.string.please_select_state), ShadowToast.getTextOfLatestToast())
        choose(screen, R.id.spinnerState, "Maharashtra")
        choose(screen, R.id.spinnerDistrict, "Riverside")

        val answers = listOf(screen.getString(R.string.census_data_successfully_updated), screen.getString(R.string.census_data_up_to_date))
        assertTrue(download(screen) in answers)
        assertEquals(listOf("Kheda", "Sandpur"), names(db.findVillagesByTaluka(11), 1).sorted())
        assertEquals(listOf("Nadigaon", "Westfield"), names(db.findVillagesByTaluka(12), 1).sorted())
        assertEquals(screen.getString(R.string.census_data_up_to_date), download(screen))

        addOnServer("places", """{"name":"Eastgate Town","districtId":1,"talukaId":11,"isTown":1,"tvCode":"T290","latitude":18.57,
            "longitude":73.99,"updatedDate":"2025-06-01 09:00:00"}""")
        assertTrue(download(screen) in answers)
        assertEquals(listOf("Eastgate Town", "Riverside Town"), names(db.findTawnByDistrict(1), 1).sorted())
    }

    /** The rows an adapter view shows, as the list draws them. */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }

    @Test
    fun agentSeesTheBarcodeBooksIssuedToThePlotAndHowManyOfTheirBarcodesAreUsed() {
        standAt(18.565, 73.975)
        addOnServer("invoices", """{"kind":"intra","plotId":1001,"invoiceNo":"915001","regNo":"ZZ15IB0001","materialId":1,"quantity":2.0,
            "barcodes":["00000000200011","00000000200012"],"validityFrom":0,"validityUpto":0,"createdAt":0,"receiverPlotId":0,"parentInvoiceNo":""}""")
        val dashboard = choosePlot(signIn("9000000001"), "Sandpur Quarry")
        tap(dashboard.findViewById(R.id.issued_book_layout))
        val books = next(dashboard, "the issued books") as ShowIssuedBookList
        val list = books.findViewById<ListView>(R.id.m_Listview)
        waitFor("the books") { list.adapter?.count == 2 }
        val shown = rows(list)
        assertEquals(listOf("BK001", "BK002"), shown.map { it.findViewById<TextView>(R.id.m_title).text.toString() })
        val used = server.records("invoices").filter { it.get("plotId").asInt == 1001 }
            .flatMap { etp -> etp.getAsJsonArray("barcodes").map { it.asString.toLong() } }.count { it in 200001..200050 }
        assertTrue(used >= 2)
        assertEquals(used.toString(), shown[1].findViewById<TextView>(R.id.txtUsed).text.toString())
    }

    @Test
    fun booksAreListedForPlotsThatIssueEtpsAndAPlotWithoutBooksIsToldSo() {
        standAt(18.601, 74.021)
        val crusher = choosePlot(signIn("9000000005"), "Ravi Crusher")
        tap(crusher.findViewById(R.id.issued_book_layout))
        val books = next(crusher, "the issued books")
        waitFor("the answer") { dialog() != null }
        assertEquals(books.getString(R.string.something_went_wrong), message(dialog()))
        assertEquals(0, books.findViewById<ListView>(R.id.m_Listview).adapter?.count ?: 0)

        val sandPlot = choosePlot(signIn("9000000001"), "Riverbank Sand Plot")
        assertEquals("a sand plot sends its stock to a depot", View.GONE, sandPlot.findViewById<View>(R.id.issued_book_layout).visibility)
    }

    private fun depotScreen(): PlotToStockDepot {
        standAt(18.492, 73.684)
        val dashboard = choosePlot(signIn("9000000001"), "Riverbank Sand Plot")
        tap(dashboard.findViewById(R.id.invoice_card))
        val screen = next(dashboard, "the depot transfer") as PlotToStockDepot
        installCamera(screen)
        return screen
    }

    @Test
    fun agentSendsPlotStockToItsDepotAndSeesTheTripInTheTransferList() {
        addOnServer("vehicles", """{"regNo":"ZZ13SD1313","newVehNo1":"ZZ","newVehNo2":"13","newVehNo3":"SD","newVehNo4":"1313","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Prakash Bhosale","mobileNo":"9000000131","driverName":"Dinesh Rao","driverNo":"9000000132",
            "vehicleTypeId":3,"fineVehicleTypeId":3,"vehicleClassId":3,"capacity":"20","createdBy":1,"isVerified":1,"isBlock":false}""")
        val screen = depotScreen()
        choose(screen, R.id.searchableSpinner_one, "Westfield Stock Depot")
        choose(screen, R.id.searchableSpinner_two, "ZZ13SD1313")
        assertEquals("Prakash Bhosale", text(screen, R.id.textView_eleven))
        assertEquals("Dinesh Rao", text(screen, R.id.editText_four))
        assertEquals("9000000132", text(screen, R.id.editText_three))
        type(screen, R.id.editText_two, "3")
        type(screen, R.id.editText_one, "12")
        takePhoto(screen, screen.findViewById(R.id.relativeLayout_one))
        takePhoto(screen, screen.findViewById(R.id.relativeLayout_two))
        tap(screen.findViewById(R.id.button_two))
        assertEquals(screen.getString(R.string.sand_plot_adhar_save_confirmation), message(dialog()))
        answer()

        waitFor("the trip on the server") { server.records("transfers").any { it.get("vehicleNo").asString == "ZZ13SD1313" } }
        val trip = server.records("transfers").single { it.get("vehicleNo").asString == "ZZ13SD1313" }
        assertEquals(1002, trip.get("quarryId").asInt)
        assertEquals(1004, trip.get("plotId").asInt)
        assertEquals(3.0, trip.get("liftingQty").asDouble, 0.0)
        assertEquals("Dinesh Rao", trip.get("driverName").asString)
        assertTrue(trip.get("frontTripImage").asString.contains("/uploads/TripImages/"))
        assertTrue(trip.get("backTripImage").asString.contains("/uploads/TripImages/"))
        waitFor("the trip on the screen") { screen.findViewById<View>(R.id.layout_trip_details).visibility == View.VISIBLE }
        assertTrue(text(screen, R.id.textView_two).endsWith(trip.get("tripNo").asString))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.button_two).visibility)

        tap(screen.findViewById(R.id.textView_ten))
        val transfers = next(screen, "the transfer list") as ActivityDeoptTransferList
        val list = transfers.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_2)
        waitFor("the trips") { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_remarks).text.toString() == "ZZ13SD1313" }
        assertEquals(": " + trip.get("tripNo").asString, row.findViewById<TextView>(R.id.tv_code).text.toString())
        assertEquals("Westfield Stock Depot", row.findViewById<TextView>(R.id.tv_plot).text.toString())
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun aDepotTripNeedsEveryDetailAndBothPhotosAndMayNotExceedWhatThePlotHasLeft() {
        addOnServer("vehicles", """{"regNo":"ZZ13SD1314","newVehNo1":"ZZ","newVehNo2":"13","newVehNo3":"SD","newVehNo4":"1314","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Vaishali Naik","mobileNo":"9000000133","driverName":"Ganesh Patil","driverNo":"9000000134",
            "vehicleTypeId":3,"fineVehicleTypeId":3,"vehicleClassId":3,"capacity":"20","createdBy":1,"isVerified":1,"isBlock":false}""")
        val screen = depotScreen()
        val submit = screen.findViewById<View>(R.id.button_two)
        tap(submit)
        assertEquals(screen.getString(R.string.select_depot), toast())
        choose(screen, R.id.searchableSpinner_one, "Westfield Stock Depot")
        tap(submit)
        assertEquals(screen.getString(R.string.select_vehicle), toast())
        choose(screen, R.id.searchableSpinner_two, "ZZ13SD1314")
        type(screen, R.id.editText_three, "90000")
        tap(submit)
        assertEquals(screen.getString(R.string.enter_driver_mobile_no), toast())
        type(screen, R.id.editText_three, "9000000134")
        tap(submit)
        assertEquals(screen.getString(R.string.enter_qty), toast())
        type(screen, R.id.editText_two, "50000")
        tap(submit)
        assertEquals(screen.getString(R.string.enter_distance), toast())
        type(screen, R.id.editText_one, "12")
        takePhoto(screen, screen.findViewById(R.id.relativeLayout_one))
        tap(submit)
        assertEquals(screen.getString(R.string.please_take_photo), toast())
        takePhoto(screen, screen.findViewById(R.id.relativeLayout_two))
        tap(submit)
        answer()

        waitFor("the server's refusal") { message(dialog())?.startsWith("Plot quantity exhausted") == true }
        assertTrue(server.records("transfers").none { it.get("vehicleNo").asString == "ZZ13SD1314" })
        assertEquals(View.VISIBLE, submit.visibility)
    }

    private fun openOption(options: Activity, position: Int) {
        val list = options.findViewById<ListView>(R.id.list_plot)
        shadowOf(list).populateItems()
        list.performItemClick(list.getChildAt(position), position, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun photos(order: Int, excavated: String) = server.records("plotPhotos")
        .filter { it.get("plotId").asInt == 1001 && it.get("plotAssignId").asInt == order && it.get("isExcavated").asString == excavated }

}
