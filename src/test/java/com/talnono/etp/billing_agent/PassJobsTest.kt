/*
 * Drives the billing and receiver agents' other screens under Robolectric against the shared test
 * server: interstate eTPs along a route chosen on the map, depot transfers, issued barcode books,
 * receipts at a receiver plot, excavation photos, the census download and the plot's eTP list.
 * Tests add the records they need with addOnServer, sign in and pick a plot through choosePlot()
 * or dashboard(), and check both the screens and the server's records. Because the server keeps
 * every test's records, checks pick out a test's own vehicle, invoice or plot rather than counting
 * everything. Camera and scanner answers are delivered through Robolectric's activity-result
 * shadows after installCamera() registers a capture activity, and choose(), settle() and waitFor
 * hold each step until the screen has taken in the one before.
 */
package com.talnono.etp.billing_agent

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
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
import com.talnono.etp.AppTest.standAt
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
 * An interstate eTP along a chosen road route, plot stock to a stock depot, the plot's eTPs, issued
 * barcode books, receiving at a receiver plot, excavation photos and the census download,
 * with the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class PassJobsTest {
    /** Chooses the plot by name on the plot screen and returns the dashboard. */
    private fun choosePlot(plots: Activity, plot: String): Dashboard {
        // first throws when the plot screen lists no plot with this name.
        val spinner = plots.findViewById<Spinner>(R.id.spinnerPlot)
        val position = (0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == plot }
        spinner.setSelection(position)
        (plots as PlotSelection).onItemSelected(spinner, null, position, position.toLong())
        // Continue acts on the plot the listener was told of just above.
        tap(plots.findViewById(R.id.btnContinue))
        return next(plots, "the dashboard") as Dashboard
    }

    /** Runs the background work the screens started (the system would run it at once). */
    private fun runServices() {
        // Services started by any screen are recorded on the application, and each is run in the
        // order it was started until none remain.
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedService }.forEach {
            Robolectric.buildService(BackgroundService::class.java, it).create().startCommand(0, 1)
        }
    }

    /** Signs in, chooses the plot, lets the dashboard's sync finish and opens the dashboard again, as after a while. */
    private fun dashboard(mobile: String, plot: String): Dashboard {
        val plots = signIn(mobile)
        val first = choosePlot(plots, plot)
        // The dashboard's sync runs only when the recorded service is started here.
        runServices()
        // Waits only for the key to exist, whatever its value.
        waitFor("the plot settings") { first.getSharedPreferences("Data", 0).contains("eTPType") }
        // A fresh plot screen and dashboard then start from the settings the sync stored; the
        // first dashboard was created before the sync ran.
        return choosePlot(start(PlotSelection::class.java), plot)
    }

    /** Picks the entry with this text, as a person does in the drop-down. */
    private fun choose(activity: Activity, id: Int, text: String) {
        val spinner = activity.findViewById<Spinner>(id)
        // The texts of the adapter's items by position, or an empty list while the spinner has no
        // adapter.
        fun items() = spinner.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } } ?: emptyList()
        waitFor("$text in ${activity.resources.getResourceEntryName(id)}") { text in items() }
        assertTrue("${activity.resources.getResourceEntryName(id)} can be changed", spinner.isEnabled)
        // The two-argument form selects as a tap in the list does, and the screen hears of it once, when the
        // spinner is next laid out; the choice is made when the screen has heard of it.
        val listener = spinner.onItemSelectedListener
        // If the spinner has no listener, or already shows the text, no callback will come, so the
        // choice counts as heard at once.
        var heard = listener == null || spinner.selectedItemPosition == items().indexOf(text)
        // Wraps the screen's listener so it notes that the callback arrived, then passes it on
        // unchanged.
        val ear = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                heard = true
                listener!!.onItemSelected(parent, view, position, id)
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) = listener!!.onNothingSelected(parent)
        }
        if (listener != null) spinner.onItemSelectedListener = ear
        spinner.setSelection(items().indexOf(text), false)
        // Each poll that has not yet heard the callback asks for a layout, because the spinner
        // reports its selection during layout.
        waitFor("the choice of $text") { heard.also { if (!it) spinner.requestLayout() } }
        // The original listener is put back only if the screen has not set a listener of its own
        // in the meantime.
        if (spinner.onItemSelectedListener === ear) spinner.onItemSelectedListener = listener
    }

    /** A camera app that writes a picture to the file the screen asks for. */
    private fun installCamera(screen: Activity) {
        // Declares a camera and registers an activity that answers ACTION_IMAGE_CAPTURE in the
        // default category, so the screens' checks for a camera app find one.
        shadowOf(screen.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        val camera = ComponentName("test.camera", "test.camera.Capture")
        shadowOf(screen.packageManager).addActivityIfNotPresent(camera)
        shadowOf(screen.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** Taps [view]; the camera takes a picture into the file the screen made for it (the empty one in its picture folder). */
    private fun takePhoto(screen: Activity, view: View) {
        tap(view)
        // The capture request must be the last activity started for a result; reading it removes
        // it from the shadow's queue.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        // The file the screen created for the picture is found as the newest empty file in its
        // picture folder; maxBy throws if there is none.
        val file = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.filter { it.length() == 0L }.maxBy { it.lastModified() }
        // Writes a real 64 by 48 JPEG at quality 90, so the screen has a decodable file to show
        // and upload.
        FileOutputStream(file).use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivers RESULT_OK for the same request; the result intent is empty, so the screen must
        // read the file it chose.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent())
    }

    /** Checks a radio button as a person does. */
    private fun pick(activity: Activity, id: Int) {
        // performClick checks the button and notifies the group's listener, and idle runs whatever
        // the listener posted.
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

    /**
     * Reads the standard message view, which both alert kinds use; null when there is no dialog or
     * no message view.
     */
    private fun message(d: android.app.Dialog?) = d?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun answer(which: Int = DialogInterface.BUTTON_POSITIVE) {
        // Throws when no alert is showing.
        val d = dialog()!!
        ((d as? AlertDialog)?.getButton(which) ?: (d as androidx.appcompat.app.AlertDialog).getButton(which)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The map a MapView of the screen shows (the stand-in answers with the same map each time). */
    private fun mapOf(activity: Activity, id: Int): GoogleMap {
        // getMapAsync answers through a callback, so the map is waited for rather than assumed
        // ready.
        var map: GoogleMap? = null
        activity.findViewById<MapView>(id).getMapAsync { map = it }
        waitFor("the map") { map != null }
        return map!!
    }

    private fun interstateScreen(mobile: String = "9000000001", plot: String = "Pahadi Interstate Quarry"): InterstateEtp {
        // Stands at the interstate quarry before signing in, goes through the synced dashboard and
        // registers the camera on the new screen.
        standAt(19.121, 74.252)
        val dashboard = dashboard(mobile, plot)
        tap(dashboard.findViewById(R.id.invoice_card))
        return (next(dashboard, "the interstate eTP screen") as InterstateEtp).also { installCamera(it) }
    }

    private fun lookUpVehicle(screen: Activity, number: String) {
        // The parts go to et_address, state_input, et_boundary and et_consignee_no in that order;
        // only the number part changes between tests.
        type(screen, R.id.et_address, "ZZ")
        type(screen, R.id.state_input, "12")
        type(screen, R.id.et_boundary, "IE")
        type(screen, R.id.et_consignee_no, number)
        tap(screen.findViewById(R.id.scan_button))
    }

    /**
     * Null, not empty, when no toast has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** Stone to a consumer in [village] of Riverside West; taps the route and opens the map screen it asks for. */
    private fun askForRoute(screen: InterstateEtp, village: String): Pair<Intent, SetRoute> {
        // Stone for a consumer, the taluka radio, then state, district and village; settle() lets
        // the district's and the village's follow-up requests finish before the next step.
        choose(screen, R.id.type_spinner2, "Stone")
        choose(screen, R.id.sp_state, "Consumer")
        pick(screen, R.id.taluka_radio)
        choose(screen, R.id.vil_state_spinner, "Riverside")
        choose(screen, R.id.vil_dist_spinner, "Riverside West")
        settle(screen.progressDialog)
        choose(screen, R.id.searchable_spinner, village)
        settle(screen.progressDialog)
        // Tapping the route text must start SetRoute for a result; the latest toast is the failure
        // message, so a validation toast shows why it did not.
        tap(screen.findViewById(R.id.content_text))
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(toast(), SetRoute::class.java.name, asked.intent.component?.className)
        // The request intent is kept so the route's result can be delivered later; SetRoute is
        // started with that same intent, so it sees what the eTP screen sent.
        return asked.intent to start(SetRoute::class.java, asked.intent)
    }

    /** "lng lat, lng lat" as the server keeps a route, rounded to 4 places. */
    private fun points(polyline: String) = polyline.split(",").map { p -> p.trim().split(" ").map { "%.4f".format(it.toDouble()) } }

    @Test
    fun agentIssuesAnInterstateEtpAlongTheRouteChosenOnTheMap() {
        // Adds a verified, unblocked vehicle of type 2 for the lookup below to find.
        addOnServer("vehicles", """{"regNo":"ZZ12IE3456","newVehNo1":"ZZ","newVehNo2":"12","newVehNo3":"IE","newVehNo4":"3456","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Kavita Jadhav","mobileNo":"9000000121","driverName":"Sunil More","driverNo":"9000000122",
            "vehicleTypeId":2,"fineVehicleTypeId":2,"vehicleClassId":3,"capacity":"16","createdBy":1,"isVerified":1,"isBlock":false}""")
        val screen = interstateScreen()
        pick(screen, R.id.card_radio)
        lookUpVehicle(screen, "3456")
        waitFor("the vehicle's owner") { text(screen, R.id.info_label) == "Kavita Jadhav" }
        assertEquals("Sunil More", text(screen, R.id.etxt_driver_name))
        assertEquals("9000000122", text(screen, R.id.driver_input))

        val (asked, route) = askForRoute(screen, "Westfield")
        val roads = mapOf(route, R.id.mapView)
        // A road counts as passing Nadigaon when one of its points lies within 1e-6 degrees of
        // 18.49, 73.68.
        fun nearNadigaon(p: com.google.android.gms.maps.model.LatLng) = Math.abs(p.latitude - 18.49) < 1e-6 && Math.abs(p.longitude - 73.68) < 1e-6
        // The map screen draws its roads as polylines; the wait ends once one passing that point
        // is drawn.
        waitFor("the road through Nadigaon") { roads.polylines.any { line -> line.points.any(::nearNadigaon) } }
        val viaNadigaon = roads.polylines.first { line -> line.points.any(::nearNadigaon) }
        // Invokes the click listener the screen set directly with that road, as a tap on the road
        // would.
        roads.onPolylineClickListener.onPolylineClick(viaNadigaon)
        // Confirming the route finishes SetRoute with a result, which is then handed to the eTP
        // screen as the answer to its request.
        tap(route.findViewById(R.id.secondaryButton))
        answer()
        assertTrue(route.isFinishing)
        shadowOf(screen).receiveResult(asked, shadowOf(route).resultCode, shadowOf(route).resultIntent)
        // The route title gives the plot name, an arrow, then the village and the taluka.
        assertTrue(text(screen, R.id.txt_value_consignee_title).startsWith("Pahadi Interstate Quarry \u2192 Westfield,Riverside West"))

        // Three photos are taken, and the server then holds all three image paths checked below.
        takePhoto(screen, screen.findViewById(R.id.container_second))
        takePhoto(screen, screen.findViewById(R.id.vihile_wt_rdo_ly65))
        takePhoto(screen, screen.findViewById(R.id.map_layout))
        // capture_another opens the scanner activity for a result, and its SCAN_RESULT extra
        // becomes the eTP's barcode.
        tap(screen.findViewById(R.id.capture_another))
        val scan = shadowOf(screen).nextStartedActivityForResult
        assertEquals(com.telveren.ToolbarCaptureActivity::class.java.name, scan.intent.component?.className)
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "00000000300001"))
        // Quantity, delivery challan, consumer name, mobile number and address; the stored eTP
        // below shows where the quantity, challan number and address went.
        type(screen, R.id.vihile_wt, "5")
        type(screen, R.id.et_challan_no, "DC-12")
        type(screen, R.id.date_input, "Meena Kulkarni")
        type(screen, R.id.et_capacity, "9876543210")
        type(screen, R.id.km_edt, "Westfield market")
        // The generate button must bring up a confirmation naming the vehicle; if it does not, the
        // latest toast shows which check stopped it.
        tap(screen.findViewById(R.id.vihile_wt_rdo_question_btn))
        assertTrue(toast(), message(dialog())?.contains("ZZ12IE3456") == true)
        answer()

        waitFor("the eTP on the server") { server.records("invoices").any { it.get("regNo").asString == "ZZ12IE3456" } }
        val etp = server.records("invoices").single { it.get("regNo").asString == "ZZ12IE3456" }
        assertEquals("inter", etp.get("kind").asString)
        assertEquals(1005, etp.get("plotId").asInt)
        assertEquals(2, etp.get("materialId").asInt)
        assertEquals(5.0, etp.get("quantity").asDouble, 0.0)
        assertEquals("[\"00000000300001\"]", etp.get("barcodes").toString())
        assertEquals(104, etp.get("censusId").asInt)
        assertEquals("Westfield market", etp.get("consumerAddress").asString)
        assertEquals("DC-12", etp.get("deliveryChallanNo").asString)
        // The server keeps the route as "lng lat" pairs, so the chosen road's points become [lng,
        // lat] strings with 4 decimals and are compared pair by pair with points(). For example,
        // "74.252 19.121" becomes ["74.2520", "19.1210"].
        assertEquals(viaNadigaon.points.map { listOf("%.4f".format(it.longitude), "%.4f".format(it.latitude)) }, points(etp.get("polyline").asString))
        for (photo in listOf("frontImage", "sideImage", "challanImage")) assertTrue(photo, etp.get(photo).asString.contains("/uploads/eTP_"))

        val invoiceNo = etp.get("invoiceNo").asString
        waitFor("the eTP number on the screen") { text(screen, R.id.user_id).startsWith(invoiceNo) }
        val shown = mapOf(screen, R.id.very_time_map_view)
        // After issue, the screen's map draws the eTP's route; a matching point count identifies
        // it as the chosen road.
        waitFor("the eTP's route on the screen's map") { shown.polylines.any { it.points.size == viaNadigaon.points.size } }
    }

    @Test
    fun agentIssuesAnInterstateEtpWithOnlyTheVehiclePhotosWhereTheChallanPhotoIsNotCompulsory() {
        // Adds a plot with isETPPhotoCompulsory 0, its own barcode book, an agent for it and a
        // vehicle, so only this test's records are involved.
        addOnServer("plots", """{"id":1017,"name":"Dongri Interstate Quarry","plotNo":"Q-17","plotTypeId":2,"ownerId":1,"districtId":2,"talukaId":21,
            "villageId":105,"address":"Dongri hill","surveyNo":"317","area":"3.0","latitude":19.121,"longitude":74.252,"durationFrom":"01-01-2024",
            "durationTo":"31-12-2030","orderNo":"ORD-2024-17","isPaperless":0,"brassFlag":1,"isReceiver":0,"processingTypeId":0,"applicationTypeId":3,
            "secondaryTypeId":0,"isETPPhotoCompulsory":0,"isDeliveryChallanNoDisable":0,"plotReceiverFlagId":0,"etpVehiclePhotoFlag":"0",
            "isUploadExcavation":"0","excavatedFlag":"0","mineralUnit":"Brass","minerals":[2],"receivers":[],"depots":[],"quantity":3000,"isBlocked":0,
            "isApplicableGeoInvoice":0,"geoInvoiceDistance":0}""")
        addOnServer("barcodeBooks", """{"bookNo":"BK017","plotId":1017,"plotAssignId":17,"from":1700001,"to":1700050,"quantity":2.0,"blocked":[]}""")
        addOnServer("users", """{"mobile":"9000000017","name":"Pooja Shinde","isOffice":0,"userTypeId":5,"designation":"Billing agent","designationId":0,
            "appId":"1","stateId":1,"divisionId":1,"subDivisionId":1,"districtId":2,"talukaId":21,"plots":[1017]}""")
        addOnServer("vehicles", """{"regNo":"ZZ12IE1717","newVehNo1":"ZZ","newVehNo2":"12","newVehNo3":"IE","newVehNo4":"1717","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Rekha Pawar","mobileNo":"9000000173","driverName":"Ajay Sathe","driverNo":"9000000174",
            "vehicleTypeId":2,"fineVehicleTypeId":2,"vehicleClassId":3,"capacity":"16","createdBy":1,"isVerified":1,"isBlock":false}""")
        val screen = interstateScreen("9000000017", "Dongri Interstate Quarry")
        pick(screen, R.id.card_radio)
        lookUpVehicle(screen, "1717")
        waitFor("the vehicle's owner") { text(screen, R.id.info_label) == "Rekha Pawar" }
        val (asked, route) = askForRoute(screen, "Westfield")
        val roads = mapOf(route, R.id.mapView)
        waitFor("the roads to Westfield") { roads.polylines.isNotEmpty() }
        // Any road will do here, so the first one drawn is chosen.
        roads.onPolylineClickListener.onPolylineClick(roads.polylines[0])
        tap(route.findViewById(R.id.secondaryButton))
        answer()
        shadowOf(screen).receiveResult(asked, shadowOf(route).resultCode, shadowOf(route).resultIntent)

        // Only the two vehicle photos are taken; the challan photo is left out.
        takePhoto(screen, screen.findViewById(R.id.container_second))
        takePhoto(screen, screen.findViewById(R.id.vihile_wt_rdo_ly65))
        tap(screen.findViewById(R.id.capture_another))
        // The scanner's answer is delivered straight to the request that the tap started.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "00000001700001"))
        type(screen, R.id.vihile_wt, "5")
        type(screen, R.id.et_challan_no, "DC-17")
        type(screen, R.id.date_input, "Meena Kulkarni")
        type(screen, R.id.et_capacity, "9876543210")
        type(screen, R.id.km_edt, "Westfield market")
        tap(screen.findViewById(R.id.vihile_wt_rdo_question_btn))
        answer()

        waitFor("the eTP on the server") { server.records("invoices").any { it.get("regNo").asString == "ZZ12IE1717" } }
        val etp = server.records("invoices").single { it.get("regNo").asString == "ZZ12IE1717" }
        assertEquals(1017, etp.get("plotId").asInt)
        for (photo in listOf("frontImage", "sideImage")) assertTrue(photo, etp.get(photo).asString.contains("/uploads/eTP_"))
        // The challan image is stored as an empty string.
        assertEquals("no challan photo was asked for", "", etp.get("challanImage").asString)
    }

    /** The names in column [column] of a local table's rows, sorted. */
    private fun names(cursor: android.database.Cursor, column: Int) = cursor.use { c -> generateSequence { if (c.moveToNext()) c.getString(column) else null }.toList() }.sorted()

    /** The names of the places the server keeps (the seed's and those other tests added) where [key] is [value] and isTown is [town], sorted. */
    private fun onServer(key: String, value: Int, town: Int) = server.records("places")
        .filter { it.get(key)?.asInt == value && it.get("isTown")?.asInt == town }.map { it.get("name").asString }.sorted()

    private fun censusScreen(dashboard: Dashboard): CensusDownloadActivity {
        tap(dashboard.findViewById(R.id.options_layout))
        val options = next(dashboard, "the options")
        val list = options.findViewById<ListView>(R.id.listview)
        // populateItems creates the list's child views so getChildAt can return the row to click;
        // position 1 opens the census download.
        shadowOf(list).populateItems()
        list.performItemClick(list.getChildAt(1), 1, 0)
        return next(options, "the census download") as CensusDownloadActivity
    }

    /** Taps download and returns what the answer dialog says. */
    private fun download(screen: Activity): String {
        // The alert already showing is remembered, so a stale dialog cannot end the wait.
        val before = dialog()
        tap(screen.findViewById(R.id.btnDownload))
        waitFor("the census answer") { dialog().let { it != null && it !== before } }
        // The message is read before answer() dismisses the dialog.
        return message(dialog())!!.also { answer() }
    }

    @Test
    fun agentDownloadsTheVillagesAndTownsOfADistrictAndLaterWhatIsNew() {
        standAt(18.565, 73.975)
        val screen = censusScreen(choosePlot(signIn("9000000001"), "Sandpur Quarry"))
        val db = com.talnono.etp.database.DataBase(screen)
        // The towns of district 1 stored on the phone at login must match every town the server
        // has for that district.
        assertEquals("the login brings the towns", onServer("districtId", 1, 1), names(db.findTawnByDistrict(1), 1))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.optionsLayout).visibility)
        tap(screen.findViewById(R.id.btnDownload))
        // A download without a state only shows a toast.
        assertEquals(screen.getString(R.string.please_select_state), toast())
        choose(screen, R.id.spinnerState, "Maharashtra")
        choose(screen, R.id.spinnerDistrict, "Riverside")

        // The first download may answer either way; what is checked is the set of villages stored
        // afterwards.
        val answers = listOf(screen.getString(R.string.census_data_successfully_updated), screen.getString(R.string.census_data_up_to_date))
        assertTrue(download(screen) in answers)
        // The villages stored for talukas 11 and 12 must each match the server's non-town places
        // for that taluka.
        assertEquals(onServer("talukaId", 11, 0), names(db.findVillagesByTaluka(11), 1))
        assertEquals(onServer("talukaId", 12, 0), names(db.findVillagesByTaluka(12), 1))
        // A second download straight after finds nothing new.
        assertEquals(screen.getString(R.string.census_data_up_to_date), download(screen))

        // A new town for district 1 in taluka 11; the next download must add it to the phone's
        // towns.
        addOnServer("places", """{"name":"Eastgate Town","districtId":1,"talukaId":11,"isTown":1,"tvCode":"T290","latitude":18.57,
            "longitude":73.99,"updatedDate":"2025-06-01 09:00:00"}""")
        assertTrue(download(screen) in answers)
        assertEquals(onServer("districtId", 1, 1), names(db.findTawnByDistrict(1), 1))
    }

    /** The rows an adapter view shows, as the list draws them. */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }

    @Test
    fun agentSeesTheBarcodeBooksIssuedToThePlotAndHowManyOfTheirBarcodesAreUsed() {
        standAt(18.565, 73.975)
        // Adds an eTP of plot 1001 with two barcodes, so the used count below is at least 2.
        addOnServer("invoices", """{"kind":"intra","plotId":1001,"invoiceNo":"915001","regNo":"ZZ15IB0001","materialId":1,"quantity":2.0,
            "barcodes":["00000000200011","00000000200012"],"validityFrom":0,"validityUpto":0,"createdAt":0,"receiverPlotId":0,"parentInvoiceNo":""}""")
        val dashboard = choosePlot(signIn("9000000001"), "Sandpur Quarry")
        tap(dashboard.findViewById(R.id.issued_book_layout))
        val books = next(dashboard, "the issued books") as ShowIssuedBookList
        val list = books.findViewById<ListView>(R.id.m_Listview)
        // The quarry has two books.
        waitFor("the books") { list.adapter?.count == 2 }
        val shown = rows(list)
        assertEquals(listOf("BK001", "BK002"), shown.map { it.findViewById<TextView>(R.id.m_title).text.toString() })
        // Counts every barcode on the plot's eTPs whose numeric value lies in 200001..200050;
        // "00000000200011" parses to 200011 and is counted. The second row must show that same
        // count.
        val used = server.records("invoices").filter { it.get("plotId").asInt == 1001 }
            .flatMap { etp -> etp.getAsJsonArray("barcodes")?.mapNotNull { it.asString.toLongOrNull() } ?: emptyList() }.count { it in 200001..200050 }
        assertTrue(used >= 2)
        assertEquals(used.toString(), shown[1].findViewById<TextView>(R.id.txtUsed).text.toString())
    }

    @Test
    fun booksAreListedForPlotsThatIssueEtpsAndAPlotWithoutBooksIsToldSo() {
        standAt(18.601, 74.021)
        val crusher = choosePlot(signIn("9000000005"), "Ravi Crusher")
        // Remembered so that only an alert opened by the tap can end the wait.
        val before = dialog()
        tap(crusher.findViewById(R.id.issued_book_layout))
        val books = next(crusher, "the issued books")
        waitFor("the answer") { dialog().let { it != null && it !== before } }
        assertEquals("No barcode book issued", message(dialog()))
        assertEquals(0, books.findViewById<ListView>(R.id.m_Listview).adapter?.count ?: 0)

        // Signs in again as the first agent; the sand plot's dashboard hides the issued books
        // tile.
        val sandPlot = choosePlot(signIn("9000000001"), "Riverbank Sand Plot")
        assertEquals("a sand plot sends its stock to a depot", View.GONE, sandPlot.findViewById<View>(R.id.issued_book_layout).visibility)
    }

    private fun depotScreen(): PlotToStockDepot {
        // Stands at the sand plot before signing in, so the depot screen opens there with a camera
        // registered.
        standAt(18.492, 73.684)
        val dashboard = choosePlot(signIn("9000000001"), "Riverbank Sand Plot")
        tap(dashboard.findViewById(R.id.invoice_card))
        val screen = next(dashboard, "the depot transfer") as PlotToStockDepot
        installCamera(screen)
        return screen
    }

    @Test
    fun agentSendsPlotStockToItsDepotAndSeesTheTripInTheTransferList() {
        // Adds a verified vehicle of type 3 that the depot screen lists by its number.
        addOnServer("vehicles", """{"regNo":"ZZ13SD1313","newVehNo1":"ZZ","newVehNo2":"13","newVehNo3":"SD","newVehNo4":"1313","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Prakash Bhosale","mobileNo":"9000000131","driverName":"Dinesh Rao","driverNo":"9000000132",
            "vehicleTypeId":3,"fineVehicleTypeId":3,"vehicleClassId":3,"capacity":"20","createdBy":1,"isVerified":1,"isBlock":false}""")
        val screen = depotScreen()
        choose(screen, R.id.searchableSpinner_one, "Westfield Stock Depot")
        choose(screen, R.id.searchableSpinner_two, "ZZ13SD1313")
        // Choosing the vehicle fills the owner, driver name and driver mobile from its record.
        assertEquals("Prakash Bhosale", text(screen, R.id.textView_eleven))
        assertEquals("Dinesh Rao", text(screen, R.id.editText_four))
        assertEquals("9000000132", text(screen, R.id.editText_three))
        // Quantity 3 and distance 12; the stored trip's liftingQty confirms the quantity box.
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
        // After saving, the screen shows the trip details, ends their text with the trip number
        // and hides the submit button.
        waitFor("the trip on the screen") { screen.findViewById<View>(R.id.layout_trip_details).visibility == View.VISIBLE }
        assertTrue(text(screen, R.id.textView_two).endsWith(trip.get("tripNo").asString))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.button_two).visibility)

        tap(screen.findViewById(R.id.textView_ten))
        val transfers = next(screen, "the transfer list") as ActivityDeoptTransferList
        val list = transfers.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_2)
        waitFor("the trips") { (list.adapter?.itemCount ?: 0) > 0 }
        // every trip of the list as it draws its rows (other tests' trips may come first)
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        // Each row is built and bound through the adapter directly, without layout, and the one
        // whose remarks show this vehicle is chosen.
        val row = (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView }
            .first { it.findViewById<TextView>(R.id.tv_remarks).text.toString() == "ZZ13SD1313" }
        assertEquals(": " + trip.get("tripNo").asString, row.findViewById<TextView>(R.id.tv_code).text.toString())
        assertEquals("Westfield Stock Depot", row.findViewById<TextView>(R.id.tv_plot).text.toString())
    }

    @Test
    fun aDepotTripNeedsEveryDetailAndBothPhotosAndMayNotExceedWhatThePlotHasLeft() {
        addOnServer("vehicles", """{"regNo":"ZZ13SD1314","newVehNo1":"ZZ","newVehNo2":"13","newVehNo3":"SD","newVehNo4":"1314","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Vaishali Naik","mobileNo":"9000000133","driverName":"Ganesh Patil","driverNo":"9000000134",
            "vehicleTypeId":3,"fineVehicleTypeId":3,"vehicleClassId":3,"capacity":"20","createdBy":1,"isVerified":1,"isBlock":false}""")
        val screen = depotScreen()
        val submit = screen.findViewById<View>(R.id.button_two)
        // Each tap is stopped by the first missing detail, in this order: depot, vehicle, driver
        // mobile, quantity, distance, photos; each toast names the missing detail.
        tap(submit)
        assertEquals(screen.getString(R.string.select_depot), toast())
        choose(screen, R.id.searchableSpinner_one, "Westfield Stock Depot")
        tap(submit)
        assertEquals(screen.getString(R.string.select_vehicle), toast())
        choose(screen, R.id.searchableSpinner_two, "ZZ13SD1314")
        // Going back to the placeholder entry clears the chosen vehicle.
        choose(screen, R.id.searchableSpinner_two, "--Select--")
        tap(submit)
        assertEquals("the vehicle taken back is no longer chosen", screen.getString(R.string.select_vehicle), toast())
        choose(screen, R.id.searchableSpinner_two, "ZZ13SD1314")
        // A five-digit mobile number is refused.
        type(screen, R.id.editText_three, "90000")
        tap(submit)
        assertEquals(screen.getString(R.string.enter_driver_mobile_no), toast())
        type(screen, R.id.editText_three, "9000000134")
        tap(submit)
        assertEquals(screen.getString(R.string.enter_qty), toast())
        // 50000 passes the phone's checks and is then refused by the server as more than the plot
        // has left.
        type(screen, R.id.editText_two, "50000")
        tap(submit)
        assertEquals(screen.getString(R.string.enter_distance), toast())
        type(screen, R.id.editText_one, "12")
        // A single photo is not enough.
        takePhoto(screen, screen.findViewById(R.id.relativeLayout_one))
        tap(submit)
        assertEquals(screen.getString(R.string.please_take_photo), toast())
        takePhoto(screen, screen.findViewById(R.id.relativeLayout_two))
        tap(submit)
        // Confirms the save.
        answer()

        // Only the start of the refusal message is fixed.
        waitFor("the server's refusal") { message(dialog())?.startsWith("Plot quantity exhausted") == true }
        assertTrue(server.records("transfers").none { it.get("vehicleNo").asString == "ZZ13SD1314" })
        // After a refusal, the submit button stays visible so the trip can be tried again.
        assertEquals(View.VISIBLE, submit.visibility)
    }

    private fun openOption(options: Activity, position: Int) {
        val list = options.findViewById<ListView>(R.id.list_plot)
        // populateItems gives the list child views to click; idle then runs what the click
        // started.
        shadowOf(list).populateItems()
        list.performItemClick(list.getChildAt(position), position, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The photo records of plot 1001 for the given plotAssignId; isExcavated is stored as the text
     * "true" or "false".
     */
    private fun photos(order: Int, excavated: String) = server.records("plotPhotos")
        .filter { it.get("plotId").asInt == 1001 && it.get("plotAssignId").asInt == order && it.get("isExcavated").asString == excavated }

    @Test
    fun agentUploadsPhotosOfThePlotOrderBeforeAndAfterExcavationAndViewsThem() {
        standAt(18.565, 73.975)
        val dashboard = choosePlot(signIn("9000000001"), "Sandpur Quarry")
        tap(dashboard.findViewById(R.id.excavate_plot_layout))
        val options = next(dashboard, "the excavation options") as OptionsExcavatePlot
        // Opening the before-photos option with no order chosen only shows a toast.
        openOption(options, 0)
        assertEquals(options.getString(R.string.please_select_plot_order_no), toast()?.trim())
        choose(options, R.id.spinner_plot_name, "AUC-2024-02")
        assertTrue(text(options, R.id.TVPlotName).startsWith("2000"))

        openOption(options, 0)
        val before = next(options, "the photos before excavation") as BeforeExcavatePlotPhotoBillingAgent
        installCamera(before)
        for (n in 1..4) {
            // Slot views are found by name, slot1_layout to slot4_layout, through the resources.
            val slot = before.findViewById<android.view.ViewGroup>(before.resources.getIdentifier("slot${n}_layout", "id", before.packageName))
            takePhoto(before, slot)
            val image = slot.findViewById<View>(before.resources.getIdentifier("slot${n}_image", "id", before.packageName))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the next layout pass
            assertTrue("photo $n is seen in its own tile", image != null && image.isShown && image.height > 0)
        }
        assertEquals(before.getString(R.string.excavation_upload), text(before, R.id.btn_refresh_gps))
        // The button now uploads, and the screen finishes once all four photos are sent.
        tap(before.findViewById(R.id.btn_refresh_gps))
        waitFor("the photos uploaded") { before.isFinishing }
        assertEquals(before.getString(R.string.Files_uploaded), toast())
        // Four records for plotAssignId 2, marked not excavated.
        assertEquals(4, photos(2, "false").size)

        openOption(options, 1)
        val after = next(options, "the photos after excavation") as AfterExcavatePlotPhotBillingAgent
        installCamera(after)
        takePhoto(after, after.findViewById(R.id.slot1_layout))
        tap(after.findViewById(R.id.btn_refresh_gps))
        waitFor("the photo uploaded") { after.isFinishing }
        // The after screen's single photo is stored as excavated.
        assertEquals(1, photos(2, "true").size)

        openOption(options, 0)
        val again = next(options, "the photos before excavation again")
        // Reopening the before screen shows the photos already on the server.
        waitFor("the photos already sent") { again.findViewById<View>(R.id.slot2_image).visibility == View.VISIBLE }
        tap(again.findViewById(R.id.slot2_previewmain_layout))
        val shown = next(again, "the photo")
        assertTrue(shown is com.talnono.etp.utility.Photo_Display)
        // The preview opens the photo viewer with the second stored photo's path passed as "link".
        assertEquals(photos(2, "false")[1].get("imagePath").asString, shown.intent.getStringExtra("link"))
    }

    /** An eTP from the quarry to the crusher, issued an hour ago by the quarry's agent (kept on the server). */
    private fun etpToTheCrusher(invoiceNo: Int, regNo: String, barcode: String): Int {
        // The registration number is cut into parts of 2, 2, 2 and the rest: "ZZ17RC1701" gives
        // ZZ, 17, RC, 1701. The id the server gives the vehicle is kept for the eTP.
        val vehicle = addOnServer("vehicles", """{"regNo":"$regNo","newVehNo1":"${regNo.take(2)}","newVehNo2":"${regNo.substring(2, 4)}",
            "newVehNo3":"${regNo.substring(4, 6)}","newVehNo4":"${regNo.substring(6)}","oldVehNo1":"","oldVehNo2":"","ownerName":"Owner of $regNo",
            "mobileNo":"9000000171","driverName":"Driver of $regNo","driverNo":"9000000172","vehicleTypeId":2,"fineVehicleTypeId":2,
            "vehicleClassId":3,"capacity":"16","createdBy":1,"isVerified":1,"isBlock":false}""").get("id").asInt
        val now = System.currentTimeMillis()
        // Valid from an hour before now to an hour after (3 600 000 ms each way), bound for
        // receiverPlotId 1003 and carrying the one barcode the receiver screen looks up.
        addOnServer("invoices", """{"kind":"intra","invoiceNo":$invoiceNo,"plotId":1001,"ownerId":1,"userId":1,"vehicleId":$vehicle,
            "regNo":"$regNo","materialId":2,"quantity":1.0,"brassFlag":1,"barcodes":["$barcode"],"receiverFlagId":2,"receiverPlotId":1003,
            "censusId":0,"driverName":"Driver of $regNo","driverMobile":"9000000172","destination":"Ravi Crusher","distance":6.2,
            "validityFrom":${now - 3_600_000},"validityUpto":${now + 3_600_000},"createdAt":${now - 3_600_000},"parentInvoiceNo":"","polyline":""}""")
        return vehicle
    }

    /** Types the 14 digits of a barcode into the receiver screen's four boxes and looks it up. */
    private fun lookUpBarcode(screen: Activity, barcode: String) {
        // The 14 digits are split 2, 2, 2 and 8: "00000000100031" gives "00", "00", "00" and
        // "00100031", and the last eight go into the first box.
        type(screen, R.id.etReciverBarcode_two, barcode.substring(0, 2))
        type(screen, R.id.etReciverBarcode_three, barcode.substring(2, 4))
        type(screen, R.id.etReciverBarcode_four, barcode.substring(4, 6))
        type(screen, R.id.etReciverBarcode_one, barcode.substring(6))
        tap(screen.findViewById(R.id.btnSubmit))
    }

    @Test
    fun receiverAgentReceivesAnEtpAtTheCrusherAndFindsItInTheReceivedList() {
        etpToTheCrusher(917001, "ZZ17RC1701", "00000000100031")
        // Stands inside the crusher's area, so the receipt is stored with geofence 1.
        standAt(18.601, 74.021)
        val dashboard = choosePlot(signIn("9000000005"), "Ravi Crusher")
        // A receiver plot shows both receiver tiles.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.receiver_card, R.id.receiver_list_card).map { dashboard.findViewById<View>(it).visibility })
        tap(dashboard.findViewById(R.id.receiver_card))
        val screen = next(dashboard, "the receiver screen") as com.talnono.etp.reciever.Reciever
        installCamera(screen)

        lookUpBarcode(screen, "00000000100031")
        waitFor("the eTP's details") { text(screen, R.id.tvParentInvoiceNo) == "917001" }
        // The field named for the driver's mobile shows the vehicle number.
        assertEquals("ZZ17RC1701", text(screen, R.id.tvDriverMobileNo))
        assertEquals("Sandpur Quarry", text(screen, R.id.tvPlotName))
        assertEquals("Stone", text(screen, R.id.tvMaterial))
        // A photo is attached, and the receipt's imagePath then points into the receiver uploads.
        takePhoto(screen, screen.findViewById(R.id.RelativeLayoutImage1))
        // btnSerach receives the eTP, and the answer names its number.
        tap(screen.findViewById(R.id.btnSerach))
        waitFor("the receipt") { message(dialog()) == "eTP 917001 received" }
        answer()
        val receipt = server.records("receipts").single { it.get("invoiceNo").asString == "917001" }
        assertEquals(1003, receipt.get("receiverPlotId").asInt)
        assertEquals(5, receipt.get("userId").asInt)
        assertEquals(1, receipt.get("geofence").asInt)
        assertTrue(receipt.get("imagePath").asString.contains("/uploads/eTP_Reciever/"))

        tap(screen.findViewById(R.id.btnLocation))
        val received = next(screen, "the received eTPs") as com.talnono.etp.reciever.ShowRecieverList
        val list = received.findViewById<ListView>(R.id.PlacementPlotList)
        waitFor("the received eTPs") { (list.adapter?.count ?: 0) > 0 }
        val row = rows(list).first { it.findViewById<TextView>(R.id.invoice_number).text.toString() == "917001" }
        assertEquals("ZZ17RC1701", row.findViewById<TextView>(R.id.Billing_Date).text.toString())
        // A receipt made inside the area shows no status flag.
        assertEquals(View.GONE, row.findViewById<View>(R.id.status).visibility)
    }

    @Test
    fun onlyOpenEtpsForThePlotAreReceivedAndOnesReceivedAwayFromItAreFlaggedForTheTrackingSummary() {
        etpToTheCrusher(917002, "ZZ17RC1702", "00000000100032")
        // 0.099 degrees north and 0.079 degrees east of where the previous test stands at the
        // crusher, roughly 11 km and 8 km, about 14 km in all.
        standAt(18.70, 74.10)
        // dashboard() runs the sync, which choosePlot() alone does not.
        val dashboard = dashboard("9000000005", "Ravi Crusher")
        tap(dashboard.findViewById(R.id.receiver_card))
        val screen = next(dashboard, "the receiver screen") as com.talnono.etp.reciever.Reciever
        installCamera(screen)
        // Submitting with no barcode only shows a toast.
        tap(screen.findViewById(R.id.btnSubmit))
        assertEquals(screen.getString(R.string.alert_enterBarcode), toast())
        // A barcode that belongs to no open eTP finds nothing.
        lookUpBarcode(screen, "00000000100099")
        waitFor("no eTP with that barcode") { toast() == screen.getString(R.string.alert_noDataFound) }

        lookUpBarcode(screen, "00000000100032")
        waitFor("the eTP's details") { text(screen, R.id.tvParentInvoiceNo) == "917002" }
        takePhoto(screen, screen.findViewById(R.id.RelativeLayoutImage1))
        tap(screen.findViewById(R.id.btnSerach))
        waitFor("the receipt") { message(dialog()) == "eTP 917002 received" }
        answer()
        assertEquals("received 14 km from the crusher", 0, server.records("receipts").single { it.get("invoiceNo").asString == "917002" }.get("geofence").asInt)
        // Cleared so the no-data toast below can only come from the second lookup.
        ShadowToast.reset()
        lookUpBarcode(screen, "00000000100032")
        waitFor("a received eTP is not open any more") { toast() == screen.getString(R.string.alert_noDataFound) }

        tap(screen.findViewById(R.id.btnLocation))
        val received = next(screen, "the received eTPs")
        val list = received.findViewById<ListView>(R.id.PlacementPlotList)
        waitFor("the received eTPs") { (list.adapter?.count ?: 0) > 0 }
        val row = rows(list).first { it.findViewById<TextView>(R.id.invoice_number).text.toString() == "917002" }
        // A receipt made away from the plot carries a visible status flag; tapping it stores a
        // tracking summary for the eTP.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.status).visibility)
        tap(row.findViewById(R.id.status))
        waitFor("the tracking summary") { server.records("etpSummaries").any { it.get("invoiceNo").asString == "917002" } }
    }

    @Test
    fun agentListsTheLatestFiveEtpsOfThePlotAndOpensOneWithItsRoute() {
        val vehicle = addOnServer("vehicles", """{"regNo":"ZZ14IL1400","newVehNo1":"ZZ","newVehNo2":"14","newVehNo3":"IL","newVehNo4":"1400",
            "oldVehNo1":"","oldVehNo2":"","ownerName":"Sanjay Kamble","mobileNo":"9000000141","driverName":"Rahul Gore","driverNo":"9000000142",
            "vehicleTypeId":2,"fineVehicleTypeId":2,"vehicleClassId":3,"capacity":"16","createdBy":1,"isVerified":1,"isBlock":false}""").get("id").asInt
        val now = System.currentTimeMillis()
        // Valid until 15:45 tomorrow in the phone's time zone, which the details dialog shows as
        // 03:45 PM.
        val upto = java.time.LocalDate.now().plusDays(1).atTime(15, 45)
        // Six eTPs, 914001 to 914006, each created 7 − n minutes ago: n = 6 is one minute old and
        // the newest, n = 1 is six minutes old and the oldest.
        for (n in 1..6) addOnServer("invoices", """{"kind":"inter","invoiceNo":${914000 + n},"plotId":1005,"ownerId":1,"userId":1,
            "vehicleId":$vehicle,"regNo":"ZZ14IL1400","materialId":2,"quantity":$n.0,"brassFlag":1,"barcodes":["0000000030010$n"],"receiverPlotId":0,
            "censusId":104,"driverName":"Rahul Gore","driverMobile":"9000000142","destination":"Westfield","distance":100.0,
            "validityFrom":${now - (7 - n) * 60_000L},"validityUpto":${upto.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()},
            "createdAt":${now - (7 - n) * 60_000L},"parentInvoiceNo":"","polyline":"74.252 19.121, 73.68 18.49, 73.62 18.45"}""")
        val etpScreen = interstateScreen()
        tap(etpScreen.findViewById(R.id.last_issue_label))
        val screen = next(etpScreen, "the plot's eTPs") as ShowInvoiceList
        val list = screen.findViewById<ListView>(R.id.lv)
        // Only the latest five are listed.
        waitFor("the plot's eTPs") { list.adapter?.count == 5 }
        val shown = rows(list)
        // Newest first, from 914006 down to 914002; 914001 is left out.
        assertEquals((914006 downTo 914002).map { it.toString() }, shown.map { it.findViewById<TextView>(R.id.tv_invoiceid).text.toString() })
        assertEquals("ZZ14IL1400", shown[0].findViewById<TextView>(R.id.tv_vehicalno).text.toString())

        list.performItemClick(shown[0], 0, 0)
        val details = ShadowDialog.getLatestDialog()
        assertTrue(details.isShowing)
        assertEquals("ZZ14IL1400", details.findViewById<TextView>(R.id.tv_invoice_vehicleno1).text.toString())
        assertEquals("Westfield", details.findViewById<TextView>(R.id.tv_invoice_destination1).text.toString())
        assertEquals("Rahul Gore", details.findViewById<TextView>(R.id.tv_invoice_no11).text.toString())
        // The validity end date in dd-MM-yyyy, followed by the time on the 12-hour clock.
        assertEquals(upto.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 03:45 PM",
            details.findViewById<TextView>(R.id.textView15).text.toString())
        assertEquals("an interstate eTP is not printed here", View.GONE, details.findViewById<View>(R.id.btnprint).visibility)
        val route = details.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.poly_Container_list1)
        // The route details hold one entry for this eTP's route.
        waitFor("the eTP's route details") { (route.adapter?.itemCount ?: 0) == 1 }
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.poly_Container_ll1).visibility)

        // The eTP screens of a normal and of a project plot lead to their plot's list too, where an eTP is printed.
        for ((plot, plotId) in listOf("Sandpur Quarry" to 1001, "Highway Project Borrow Pit" to 1006)) {
            // The number is 914000 plus the plot id, so plot 1001 gives 915001; it is created now,
            // so it is the plot's newest eTP.
            val no = 914000 + plotId
            addOnServer("invoices", """{"kind":"intra","invoiceNo":$no,"plotId":$plotId,"ownerId":1,"userId":1,"vehicleId":$vehicle,
                "regNo":"ZZ14IL1400","materialId":1,"quantity":2.0,"brassFlag":1,"barcodes":[],"receiverPlotId":0,"censusId":104,
                "driverName":"Rahul Gore","driverMobile":"9000000142","destination":"Westfield","distance":12.0,"validityFrom":$now,
                "validityUpto":${now + 7_200_000},"createdAt":$now,"parentInvoiceNo":"","polyline":""}""")
            // The plot screen is opened again without signing in.
            val dashboard = choosePlot(start(PlotSelection::class.java), plot)
            assertEquals("a plot that is not a receiver has no receiver tiles", listOf(View.GONE, View.GONE),
                listOf(R.id.receiver_card, R.id.receiver_list_card).map { dashboard.findViewById<View>(it).visibility })
            tap(dashboard.findViewById(R.id.invoice_card))
            val form = next(dashboard, "the eTP screen of $plot")
            tap(form.findViewById(R.id.last_issue_label))
            val etps = next(form, "the eTPs of $plot") as ShowInvoiceList
            val plotList = etps.findViewById<ListView>(R.id.lv)
            waitFor("the eTPs of $plot") { (plotList.adapter?.count ?: 0) > 0 }
            val newest = rows(plotList)[0]
            assertEquals(no.toString(), newest.findViewById<TextView>(R.id.tv_invoiceid).text.toString())
            plotList.performItemClick(newest, 0, 0)
            val print = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnprint)
            assertEquals(View.VISIBLE, print.visibility)
            tap(print)
            // Printing opens a link whose path holds the eTP number.
            assertTrue(shadowOf(etps).nextStartedActivity.dataString!!.contains("/etp/print/$no?a="))
        }
    }

    @Test
    fun anInterstateEtpNeedsAKnownVerifiedVehicleAndAChosenRoute() {
        // Adds one unverified vehicle and one verified vehicle; neither record has a vehicle
        // class.
        addOnServer("vehicles", """{"regNo":"ZZ12IE4000","newVehNo1":"ZZ","newVehNo2":"12","newVehNo3":"IE","newVehNo4":"4000","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Not Verified","mobileNo":"9000000123","vehicleTypeId":2,"fineVehicleTypeId":2,"capacity":"16",
            "createdBy":1,"isVerified":0,"isBlock":false}""")
        addOnServer("vehicles", """{"regNo":"ZZ12IE4001","newVehNo1":"ZZ","newVehNo2":"12","newVehNo3":"IE","newVehNo4":"4001","oldVehNo1":"",
            "oldVehNo2":"","ownerName":"Yogesh Salve","mobileNo":"9000000124","driverName":"Amol Kadam","driverNo":"9000000125",
            "vehicleTypeId":2,"fineVehicleTypeId":2,"capacity":"16","createdBy":1,"isVerified":1,"isBlock":false}""")
        val screen = interstateScreen()
        pick(screen, R.id.card_radio)
        lookUpVehicle(screen, "9999")
        waitFor("no such vehicle") { message(dialog()) == screen.getString(R.string.plz_enter_vehicle_again) }
        // Dismissed with the negative button.
        answer(DialogInterface.BUTTON_NEGATIVE)
        lookUpVehicle(screen, "4000")
        waitFor("an unverified vehicle refused") { message(dialog()) == "Vehicle is blocked or unverified." }
        answer()
        // After the refusal, the barcode box stays disabled.
        assertTrue("the pass can't be filled in", !screen.findViewById<View>(R.id.et_area).isEnabled)

        lookUpVehicle(screen, "4001")
        waitFor("the vehicle's owner") { text(screen, R.id.info_label) == "Yogesh Salve" }
        val (asked, route) = askForRoute(screen, "Nadigaon")
        waitFor("the roads to Nadigaon") { mapOf(route, R.id.mapView).polylines.isNotEmpty() }
        // Confirming with no road chosen only shows a toast.
        tap(route.findViewById(R.id.secondaryButton))
        assertEquals(route.getString(R.string.please_select_a_route), toast())
        // The map is closed without a route, and the eTP screen gets RESULT_CANCELED with no data.
        route.finish()
        shadowOf(screen).receiveResult(asked, Activity.RESULT_CANCELED, null)

        // The barcode is typed directly into the box.
        type(screen, R.id.et_area, "00000000300002")
        type(screen, R.id.vihile_wt, "5")
        type(screen, R.id.date_input, "Meena Kulkarni")
        type(screen, R.id.et_capacity, "9876543210")
        type(screen, R.id.km_edt, "Nadigaon")
        tap(screen.findViewById(R.id.vihile_wt_rdo_question_btn))
        // Generating without a route only warns, and no eTP reaches the server.
        assertEquals(screen.getString(R.string.set_route_warning), toast()?.trim())
        assertTrue(server.records("invoices").none { it.get("regNo").asString == "ZZ12IE4001" })
    }
}
