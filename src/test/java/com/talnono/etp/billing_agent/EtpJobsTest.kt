/*
 * Drives the billing agent's eTP screens end to end under Robolectric against the shared test
 * server, checking both what the screens show and the records the server stores. Each test signs
 * in and picks a plot through dashboard(), which also runs the vehicle-update background job, so
 * the plot's limits and eTP types are in SharedPreferences before any form opens. Vehicles are
 * registered over HTTP with call() and register(), using the session's bearer token, and are then
 * looked up on the form. choose(), scan() and generate() step through the form, and waitFor holds
 * each step wherever an answer arrives asynchronously. Dialogs and toasts are read through
 * Robolectric's shadows, so dashboard() resets them first.
 */
package com.talnono.etp.billing_agent

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.talnono.etp.AppTest.next
import com.talnono.etp.AppTest.standAt
import com.talnono.etp.AppTest.server
import com.talnono.etp.AppTest.signIn
import com.talnono.etp.AppTest.tap
import com.talnono.etp.AppTest.type
import com.talnono.etp.AppTest.waitFor
import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.BackgroundService
import com.talnono.etp.utility.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * An eTP for a normal plot, online and offline, and a project eTP, with the rules they
 * rest on: the vehicle must be registered, verified and not blocked, the barcode of the plot's book
 * (unless the plot is paperless), the per-vehicle-type limits, the geofence around the plot, the
 * list of eTPs not yet received at the receiver plot, and the eTP kept on the phone without a network.
 */
@RunWith(RobolectricTestRunner::class)
class EtpJobsTest {
    /** The dashboard keeps the phone's last position in a static, which outlives a test: the next starts without it. */
    @After
    fun forgetPosition() {
        Util.lastLatitude = 0.0
        Util.lastLongitude = 0.0
    }

    /** Signs the agent in, chooses the plot by name and returns the dashboard. */
    private fun dashboard(plot: String): Dashboard {
        // signIn is expected to land on the plot screen; the cast fails at once if it lands
        // anywhere else.
        val plots = signIn("9000000001") as PlotSelection
        val spinner = plots.findViewById<Spinner>(R.id.spinnerPlot)
        // Index of the entry whose text equals the plot name; first throws if no such plot is
        // listed, which fails the test here rather than later.
        val position = (0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == plot }
        spinner.setSelection(position)
        // The screen's listener is called directly with the same position, so the screen has taken
        // in the plot before Continue is tapped, without waiting for a layout pass.
        plots.onItemSelected(spinner, null, position, position.toLong())
        tap(plots.findViewById(R.id.btnContinue))
        val dashboard = next(plots, "the dashboard") as Dashboard
        // Must run before the dashboard is returned, because the forms read the vehicle-type
        // limits and eTP types that this job stores.
        runVehicleUpdate(dashboard)
        // Clears the dialogs recorded during sign-in and on the dashboard, so dialog() and
        // message() only see the ones a test's own steps open.
        ShadowAlertDialog.reset()
        ShadowDialog.reset()
        return dashboard
    }

    /**
     * Runs the background job the dashboard started for the plot (Robolectric only records started
     * services): it stores the vehicle-type limits, the geofence settings and the eTP types.
     */
    private fun runVehicleUpdate(dashboard: Dashboard) {
        // nextStartedService removes and returns each recorded intent, and returns null when none
        // remain, which ends the sequence; every recorded intent is drained even though only one
        // is run.
        val started = generateSequence { shadowOf(dashboard.application).nextStartedService }.toList()
        // When the dashboard asked for the update more than once, only the last request is run;
        // last throws if there was none.
        val update = started.last { it.getStringExtra("FLAG") == "Vehicle_Update" }
        // Creates the service and hands it the intent with flags 0 and start id 1, as the system
        // would when starting it.
        Robolectric.buildService(BackgroundService::class.java, update).create().startCommand(0, 1)
        // An empty string is the default when the key is missing, so this waits until the job has
        // written a non-empty eTP type list.
        waitFor("the eTP types") { dashboard.getSharedPreferences("Data", 0).getString("eTPType", "")!!.isNotEmpty() }
    }

    /**
     * Posts a JSON body to the test server as the app would, with the session's access token as a
     * bearer token (an empty token when none is stored), and returns the response body as text.
     * HttpURLConnection throws from inputStream on an error status, so a refused request fails the
     * test here.
     */
    private fun call(activity: Activity, path: String, body: String): String {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "Bearer " + activity.getSharedPreferences("SESSION", 0).getString("accessToken", ""))
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { String(it.readAllBytes()) }
    }

    /**
     * Registers a vehicle through the endpoints the registration screen calls; with the owner's OTP
     * it is verified. A registration saved again without the OTP leaves the vehicle unverified.
     */
    private fun register(activity: Activity, no: List<String>, type: Int, owner: String, verified: Boolean, id: Int = 0): JsonObject {
        // First asks the server for an OTP for the owner's number, as the registration screen does
        // before it saves.
        call(activity, "mineral-mapping/otp-trans", """{"mobileNo":"$owner","pageName":"Vehicle_Reg","otp":""}""")
        // Reads back the OTP the server sent to the owner; an empty OTP makes the save leave the
        // vehicle unverified.
        val otp = if (verified) server.lastOtp(owner) else ""
        // flag "i" with vehRegId 0 inserts a new vehicle, and any other id sends "u" to update
        // that record. The owner and driver are named from the fourth part, which ownerShown() and
        // the first test check on the form.
        call(activity, "mineral-mapping/vehicle_register/saveupdatevehicleregister_vahan_v1",
            """{"flag":"${if (id == 0) "i" else "u"}","vehRegId":$id,"newVehNo1":"${no[0]}","newVehNo2":"${no[1]}","newVehNo3":"${no[2]}",
            "newVehNo4":"${no[3]}","oldVehNo1":"","oldVehNo2":"","ownerName":"Owner ${no[3]}","mobileNo":"$owner","driverName":"Driver ${no[3]}",
            "driverNo":"9000000099","vehicleTypeId":$type,"fineVehicleTypeId":$type,"vehicleClassId":2,"capacity":"8","createdBy":1,"otp":"$otp"}""")
        // Returns the newest vehicle record whose regNo is the four parts joined:
        // ["ZZ","31","ET","0001"] gives "ZZ31ET0001". Taking the last match picks the record this
        // call wrote when the number was saved before.
        return server.records("vehicles").last { it.get("regNo").asString == no.joinToString("") }
    }

    /** Picks the entry with this text, as a person does in the drop-down. */
    private fun choose(activity: Activity, id: Int, text: String) {
        val spinner = activity.findViewById<Spinner>(id)
        waitFor("$text in ${activity.resources.getResourceEntryName(id)}") {
            (0 until spinner.count).any { spinner.getItemAtPosition(it).toString() == text }
        }
        // Answers still on their way (a selection can ask twice) replace the list first.
        do {
            // Sleeps and runs the main looper until the adapter is the same object before and
            // after a round, so a list that a late answer swaps in cannot undo the selection made
            // below.
            val shown = spinner.adapter
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
        } while (spinner.adapter !== shown)
        // A disabled spinner means the screen has locked this choice, and selecting it anyway
        // would hide that.
        assertTrue("${activity.resources.getResourceEntryName(id)} can be changed", spinner.isEnabled)
        // The index is looked up again on the settled list, because the list may have been
        // replaced after the first wait.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == text })
        // Gives the selection listener, and the requests it starts, 100 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Null when no alert was shown or the latest one has been dismissed, so a closed dialog is
     * never read or answered.
     */
    private fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

    private fun message(): String = shadowOf(dialog()).message.toString()

    /**
     * Clicks the given button (positive by default) and runs what the click posted; throws if no
     * alert is showing.
     */
    private fun answer(which: Int = DialogInterface.BUTTON_POSITIVE) {
        dialog()!!.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The eTPs the server has issued for the vehicle (the number is set once the record is stored). */
    private fun invoices(regNo: String) = server.records("invoices").filter { it.get("regNo").asString == regNo && it.has("invoiceNo") }

    /**
     * Empty rather than null when no toast has been shown since the last reset, so comparisons
     * need no null check.
     */
    private fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString()?.trim() ?: ""

    private fun offline(activity: Activity) {
        // Changes both the default-network flag and the active network info, so a connectivity
        // check of either kind sees no network.
        val network = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setDefaultNetworkActive(false)
        shadowOf(network).setActiveNetworkInfo(null)
    }

    /** Types a registration number into the eTP screen and taps Search. */
    private fun lookUp(screen: Activity, no: List<String>) {
        // The four parts go to the four boxes in this order: state, place, consignee number,
        // boundary; no must hold at least four parts.
        listOf(R.id.state_input, R.id.et_place, R.id.et_consignee_no, R.id.et_boundary).forEachIndexed { i, id -> type(screen, id, no[i]) }
        tap(screen.findViewById(R.id.fetchVehicle))
    }

    /**
     * The owner text matches the "Owner " plus fourth part that register() saves, so this returns
     * once the lookup has filled the form.
     */
    private fun ownerShown(screen: Activity, no: List<String>) =
        waitFor("the owner of ${no.joinToString("")}") { screen.findViewById<TextView>(R.id.owner_name_view).text.toString() == "Owner ${no[3]}" }

    /** The consumer and the village the material goes to. */
    private fun consumerIn(screen: Activity, district: String, taluka: String, village: String) {
        // Sets material, then consumer type. date_input takes the consumer's name, et_challan_no
        // the mobile number and km_edt the address, and the credit radio is picked. State,
        // district, taluka and village follow in that order, and each choose() waits until its
        // list holds the entry.
        choose(screen, R.id.type_spinner, "Sand")
        choose(screen, R.id.type_spinner2, "Consumer")
        type(screen, R.id.date_input, "Ramesh Pawar")
        type(screen, R.id.et_challan_no, "9876543210")
        type(screen, R.id.km_edt, "Main road")
        screen.findViewById<RadioButton>(R.id.credit_radio).performClick()
        choose(screen, R.id.sp_city, "Maharashtra")
        choose(screen, R.id.spinnerTwo, district)
        choose(screen, R.id.sp_state, taluka)
        choose(screen, R.id.searchable_spinner, village)
    }

    /**
     * The number of barcodes accepted so far, or 0 while the list has no adapter.
     */
    private fun barcodes(screen: Activity) = screen.findViewById<ListView>(R.id.item_list_view).adapter?.count ?: 0

    /** Types a barcode as the scanner would; returns once the server has answered. */
    private fun scan(screen: Activity, code: String) {
        // The count and the toast are reset before typing, so either a new row or a fresh toast
        // marks the server's answer; a toast left from earlier cannot end the wait.
        val before = barcodes(screen)
        ShadowToast.reset()
        type(screen, R.id.et_area, code)
        waitFor("the answer for barcode $code") { barcodes(screen) > before || toast().isNotEmpty() }
    }

    /** Taps Generate and confirms the eTP. */
    private fun generate(screen: Activity) {
        // Generate must open a confirmation; asserting this first makes a validation toast fail
        // here rather than inside answer().
        tap(screen.findViewById(R.id.add_button))
        assertTrue(dialog() != null)
        answer()
    }

    /** The eTP screen of plot 1001 (normal, with barcodes) with the vehicle looked up. */
    private fun invoiceFor(no: List<String>, dashboard: Dashboard): Invoice {
        tap(dashboard.findViewById(R.id.invoice_card))
        val screen = next(dashboard, "the eTP screen") as Invoice
        lookUp(screen, no)
        return screen
    }

    @Test
    fun agentIssuesAnEtpForTheQuarryWithABarcodeOfItsBook() {
        // Places the phone at the quarry so the form's position checks pass.
        standAt(18.565, 73.975)
        val dashboard = dashboard("Sandpur Quarry")
        val no = listOf("ZZ", "31", "ET", "0001")
        register(dashboard, no, 1, "9000000311", verified = true)
        val screen = invoiceFor(no, dashboard)
        ownerShown(screen, no)
        assertEquals("Driver 0001", screen.findViewById<TextView>(R.id.driver_input).text.toString())
        consumerIn(screen, "Riverside", "Riverside East", "Sandpur")
        // One barcode of the plot's book; the list must then hold exactly that one.
        scan(screen, "00000000100041")
        assertEquals(1, barcodes(screen))

        tap(screen.findViewById(R.id.add_button))
        // The confirmation names the vehicle; the message doubles as the assertion text, so a
        // different dialog shows what it said.
        assertTrue(message(), message().contains("ZZ31ET0001"))
        answer()
        waitFor("the eTP on the server") { invoices("ZZ31ET0001").isNotEmpty() }
        // single fails if the vehicle got more than one numbered eTP.
        val etp = invoices("ZZ31ET0001").single()
        assertEquals(1001, etp.get("plotId").asInt)
        assertEquals(1, etp.get("materialId").asInt)
        assertEquals("[\"00000000100041\"]", etp.get("barcodes").toString())
        assertEquals("the quantity of the barcode's book", 1.0, etp.get("quantity").asDouble, 0.0)
        assertEquals("Ramesh Pawar", etp.get("consumerName").asString)
        assertEquals(101, etp.get("censusId").asInt)
        waitFor("the eTP number on the screen") {
            screen.findViewById<TextView>(R.id.label_boundary).text.endsWith(etp.get("invoiceNo").asString)
        }
        // Once the eTP is issued, Generate is disabled, so the same form cannot issue a second
        // one.
        assertFalse("the form is locked", screen.findViewById<android.view.View>(R.id.add_button).isEnabled)
        // The newest local row is the last one, and it must carry the server's number and the
        // scanned barcode as plain text.
        DataBase(screen).readableDatabase.rawQuery("SELECT INVOICE_NUMBER, INVOICE_BARCODE_LIST FROM TABLE_INVOICE_DETAILS", null).use {
            assertTrue("the phone keeps the eTP", it.moveToLast())
            assertEquals(etp.get("invoiceNo").asString, it.getString(0))
            assertEquals("00000000100041", it.getString(1))
        }

        // Without a network the eTP list comes from the phone, which keeps no print link.
        offline(screen)
        tap(screen.findViewById(R.id.last_issue_label))
        val kept = next(screen, "the eTPs kept on the phone") as ShowInvoiceList
        val list = kept.findViewById<ListView>(R.id.lv)
        val row = list.adapter.getView(0, null, list)
        assertEquals(etp.get("invoiceNo").asString, row.findViewById<TextView>(R.id.tv_invoiceid).text.toString())
        list.performItemClick(row, 0, 0)
        // The detail dialog of the tapped row hides its print button while offline.
        assertEquals("nothing to print offline", android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnprint).visibility)
    }

    @Test
    fun theDepotPickListLeftOpenWhenThePhoneTurnsClosesInsteadOfCrashing() {
        standAt(18.565, 73.975)
        val dashboard = dashboard("Sandpur Quarry")
        val no = listOf("ZZ", "31", "ET", "0009")
        register(dashboard, no, 1, "9000000319", verified = true)
        val screen = invoiceFor(no, dashboard)
        ownerShown(screen, no)
        consumerIn(screen, "Riverside", "Riverside West", "Westfield")
        choose(screen, R.id.type_spinner2, "Stock depot")
        tap(screen.findViewById(R.id.destination_view))
        // The pick list is a fragment tagged "SearchDialog"; the test goes on only once it is
        // attached.
        waitFor("the depot pick list") { screen.supportFragmentManager.findFragmentByTag("SearchDialog") != null }
        // turning the phone saves the screen and makes it again from what was saved
        val state = android.os.Bundle()
        // Saves the state as the system does before recreating the activity.
        android.app.Instrumentation().callActivityOnSaveInstanceState(screen, state)
        // Builds a new Invoice from the same intent and sets it up with the saved bundle, taking
        // it through create, start and resume as after a rotation.
        val turned = Robolectric.buildActivity(Invoice::class.java, screen.intent).setup(state).get()
        shadowOf(Looper.getMainLooper()).idle()
        // The recreated screen must not bring the pick list back.
        assertEquals(null, turned.supportFragmentManager.findFragmentByTag("SearchDialog"))
    }

    @Test
    fun onlyARegisteredVerifiedUnblockedVehicleGetsAnEtp() {
        standAt(18.565, 73.975)
        val dashboard = dashboard("Sandpur Quarry")
        val unverified = listOf("ZZ", "33", "ET", "0001")
        register(dashboard, unverified, 1, "9000000331", verified = false)
        // Adds a vehicle that is verified but has isBlock true, so the lookup below meets the
        // blocked case.
        call(dashboard, "admin/vehicles", """{"regNo":"ZZ33ET0002","newVehNo1":"ZZ","newVehNo2":"33","newVehNo3":"ET","newVehNo4":"0002",
            "ownerName":"Owner 0002","mobileNo":"9000000332","vehicleTypeId":1,"capacity":"8","createdBy":1,"isVerified":1,"isBlock":true}""")
        val verified = listOf("ZZ", "33", "ET", "0003")
        val vehicle = register(dashboard, verified, 1, "9000000333", verified = true)

        // The fourth part 0009 was never registered, so this lookup finds no vehicle.
        val screen = invoiceFor(listOf("ZZ", "33", "ET", "0009"), dashboard)
        waitFor("the answer for an unknown vehicle") { dialog() != null }
        assertEquals(screen.getString(R.string.vehicle_not_found), message())
        answer()
        // Answering the not-found dialog opens vehicle registration with the fourth part passed as
        // NUMBER.
        val register = shadowOf(screen).nextStartedActivity
        assertEquals(VehicleRegisterActivity::class.java.name, register.component!!.className)
        assertEquals("0009", register.getStringExtra("NUMBER"))

        lookUp(screen, unverified)
        waitFor("the answer for an unverified vehicle") { dialog() != null }
        assertEquals("Vehicle is blocked or unverified.", message())
        answer()
        lookUp(screen, listOf("ZZ", "33", "ET", "0002"))
        waitFor("the answer for a blocked vehicle") { dialog() != null }
        assertEquals(screen.getString(R.string.vehicle_blocked), message())
        answer()
        // A refused lookup leaves the owner field empty.
        assertEquals("", screen.findViewById<TextView>(R.id.owner_name_view).text.toString())

        // A verified vehicle is looked up; its registration is then changed without the owner's OTP.
        lookUp(screen, verified)
        ownerShown(screen, verified)
        consumerIn(screen, "Riverside", "Riverside East", "Sandpur")
        scan(screen, "00000000100043")
        // Saves the vehicle again under its id with no OTP, which leaves it unverified after the
        // form has already accepted it, so the server must refuse at generate time.
        register(dashboard, verified, 1, "9000000333", verified = false, id = vehicle.get("id").asInt)
        generate(screen)
        waitFor("the server's refusal") { dialog() != null }
        assertEquals(screen.getString(R.string.warning), shadowOf(dialog()).title.toString())
        assertEquals("Vehicle is blocked or unverified.", message())
        assertTrue(invoices("ZZ33ET0003").isEmpty())
    }

    @Test
    fun theQuarryEtpNeedsABarcodeOfThePlotsBookAndKeepsToTheVehicleTypesLimits() {
        standAt(18.565, 73.975)
        val dashboard = dashboard("Sandpur Quarry")
        val truck = listOf("ZZ", "34", "ET", "0001")
        // Vehicle type 2 is registered for the truck and type 1 for the tractor, which the
        // server's refusals below name.
        register(dashboard, truck, 2, "9000000341", verified = true)
        val tractor = listOf("ZZ", "34", "ET", "0002")
        register(dashboard, tractor, 1, "9000000342", verified = true)
        val screen = invoiceFor(truck, dashboard)
        ownerShown(screen, truck)
        consumerIn(screen, "Riverside", "Riverside East", "Sandpur")

        // With no barcode, the tap opens no confirmation.
        tap(screen.findViewById(R.id.add_button))
        assertTrue("without a barcode nothing is asked", dialog() == null)
        scan(screen, "00000000100050")
        assertEquals("a blocked barcode of the book", "00000000100050 block", toast())
        scan(screen, "00000000300001")
        assertEquals("00000000300001 does not belong to this plot", toast())
        // Neither refused barcode is added to the list.
        assertEquals(0, barcodes(screen))

        // One barcode of a 1-brass book is below a truck's minimum of 2.
        scan(screen, "00000000100044")
        assertEquals(1, barcodes(screen))
        generate(screen)
        waitFor("the server's refusal") { dialog() != null }
        assertEquals("Minimum quantity for a Truck is 2.", message())
        answer()

        // A tractor may carry it, but not 68 km to another district.
        lookUp(screen, tractor)
        ownerShown(screen, tractor)
        consumerIn(screen, "Hillview", "Hillview Central", "Pahadi")
        generate(screen)
        waitFor("the server's refusal") { dialog() != null }
        // Only the pattern is fixed: any distance from 60.0 to 69.9 km passes, so the server's
        // exact figure does not matter.
        assertTrue(message(), message().matches(Regex("Distance 6\\d\\.\\d km is beyond the 25 km allowed for a Tractor\\.")))
        assertTrue(invoices("ZZ34ET0001").isEmpty() && invoices("ZZ34ET0002").isEmpty())
    }

    @Test
    fun withoutANetworkTheEtpIsKeptOnThePhoneAndTheOfflineFormUsesStoredVehicles() {
        standAt(18.565, 73.975)
        val dashboard = dashboard("Sandpur Quarry")
        val no = listOf("ZZ", "35", "ET", "0001")
        register(dashboard, no, 1, "9000000351", verified = true)
        val screen = invoiceFor(no, dashboard)
        ownerShown(screen, no)
        consumerIn(screen, "Riverside", "Riverside East", "Sandpur")
        scan(screen, "00000000100045")

        // The barcode was accepted while online; only Generate runs offline.
        offline(screen)
        generate(screen)
        // Generating offline shows the connection toast instead of a server answer.
        assertEquals(screen.getString(R.string.internet_connection_error_message), toast())
        DataBase(screen).readableDatabase.rawQuery("SELECT CPLOT_ID, INVOICE_BARCODE_LIST FROM TABLE_INVOICE_DETAILS", null).use {
            assertTrue("the eTP is kept on the phone", it.moveToLast())
            // CPLOT_ID is read as text, so the plot id is compared as "1001".
            assertEquals("1001", it.getString(0))
            assertEquals("00000000100045", it.getString(1))
        }
        assertTrue(invoices("ZZ35ET0001").isEmpty())

        // The offline eTP form finds the vehicle on the phone, and only there.
        tap(dashboard.findViewById(R.id.offline_invoice_card))
        val form = next(dashboard, "the offline eTP screen") as Invoice
        assertEquals("Offline", form.intent.getStringExtra("Status"))
        lookUp(form, no)
        ownerShown(form, no)
        // The district spinner is enabled once the stored vehicle has been found.
        assertTrue(form.findViewById<Spinner>(R.id.spinnerTwo).isEnabled)
        // Reset so the toast checked below can only come from this lookup.
        ShadowToast.reset()
        lookUp(form, listOf("ZZ", "35", "ET", "0009"))
        assertEquals(form.getString(R.string.offLineCheck), toast())
        assertEquals("", form.findViewById<TextView>(R.id.owner_name_view).text.toString())
    }

    /** The project eTP screen of plot 1006 (paperless) with the vehicle looked up. */
    private fun projectFor(no: List<String>, dashboard: Dashboard): SamrudhiProject {
        tap(dashboard.findViewById(R.id.invoice_card))
        val screen = next(dashboard, "the project eTP screen") as SamrudhiProject
        // The project screen has its own four boxes; the parts go to them in the same order as in
        // lookUp().
        listOf(R.id.etx_state, R.id.etx_district, R.id.etx_2, R.id.etx_chassis_number).forEachIndexed { i, id -> type(screen, id, no[i]) }
        tap(screen.findViewById(R.id.fetchVehicle))
        waitFor("the owner of ${no.joinToString("")}") { screen.findViewById<TextView>(R.id.textview_owner_name2).text.toString() == "Owner ${no[3]}" }
        // Material, receiver type and receiver; the server stores the chosen receiver as
        // receiverPlotId, which the project test checks.
        choose(screen, R.id.spinner_material, "Murum")
        choose(screen, R.id.spinner3, "Crusher")
        choose(screen, R.id.spinner_sand, "Ravi Crusher")
        return screen
    }

    @Test
    fun agentIssuesAProjectEtpAndSeesTheEtpsNotYetReceivedAtTheReceiver() {
        standAt(18.605, 74.03)
        val dashboard = dashboard("Highway Project Borrow Pit")
        val no = listOf("ZZ", "36", "ET", "0001")
        register(dashboard, no, 1, "9000000361", verified = true)
        val screen = projectFor(no, dashboard)
        // Quantity 2 goes in etx_capacity and distance 12 in edittext_area, as the stored eTP's
        // quantity and distance show.
        type(screen, R.id.etx_capacity, "2")
        type(screen, R.id.edittext_area, "12")
        tap(screen.findViewById(R.id.btn_save))
        assertTrue(message(), message().contains("ZZ36ET0001"))
        answer()

        waitFor("the project eTP on the server") { invoices("ZZ36ET0001").isNotEmpty() }
        val etp = invoices("ZZ36ET0001").single()
        assertEquals("project", etp.get("kind").asString)
        assertEquals(1006, etp.get("plotId").asInt)
        assertEquals(3, etp.get("materialId").asInt)
        assertEquals(1003, etp.get("receiverPlotId").asInt)
        assertEquals(2.0, etp.get("quantity").asDouble, 0.0)
        assertEquals("paperless: no barcode", 1, etp.get("isPaperless").asInt)
        assertEquals(12.0, etp.get("distance").asDouble, 0.0)
        val number = etp.get("invoiceNo").asString
        waitFor("the eTP number on the screen") { screen.findViewById<TextView>(R.id.textview_invoice_no).text.endsWith(number) }

        // After issue, the screen opens a dialog listing the receiver's open eTPs; the wait ends
        // when that dialog holds its RecyclerView.
        waitFor("the eTPs not yet received at the crusher") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.id_No_View) != null }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.id_No_View)
        // A RecyclerView creates no child rows until it is measured and laid out; bounds of 1000
        // by 5000 pixels leave room for the rows to be read below.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txt_invoice_no).text.toString() }
        // The list of rows is printed as the failure message.
        assertTrue(rows.toString(), number in rows)
    }

    @Test
    fun theProjectEtpIsRefusedAwayFromThePlotAndOutsideTheVehicleTypesLimits() {
        standAt(18.605, 74.03)
        val dashboard = dashboard("Highway Project Borrow Pit")
        val no = listOf("ZZ", "37", "ET", "0001")
        register(dashboard, no, 1, "9000000371", verified = true)
        val screen = projectFor(no, dashboard)
        type(screen, R.id.etx_capacity, "2")
        type(screen, R.id.edittext_area, "12")

        // About 10 km from the plot, beyond the district's 0.5 km.
        standAt(18.695, 74.03)
        tap(screen.findViewById(R.id.btn_save))
        // The position is checked before any confirmation, so the alert is the refusal itself.
        assertEquals(screen.getString(R.string.outside_plot_area_message), message())
        answer()

        // 0.0015 degrees north of the first position, about 170 m, which is back inside the
        // allowed radius.
        standAt(18.6065, 74.03)
        type(screen, R.id.etx_capacity, "0.5")
        tap(screen.findViewById(R.id.btn_save))
        // A quantity of 0.5 is stopped on the phone: no confirmation appears, only the toast
        // naming the 1 brass minimum.
        assertTrue(dialog() == null)
        assertEquals(screen.getString(R.string.quality_can_not_less_than) + " 1 " + screen.getString(R.string.brass_text), toast())

        type(screen, R.id.etx_capacity, "2")
        // 40 km passes the phone's checks; answer() confirms the save, and the server refuses it
        // because a tractor is allowed 25 km.
        type(screen, R.id.edittext_area, "40")
        tap(screen.findViewById(R.id.btn_save))
        answer()
        waitFor("the server's refusal") { dialog() != null }
        assertEquals("Distance 40.0 km is beyond the 25 km allowed for a Tractor.", message())
        assertTrue(invoices("ZZ37ET0001").isEmpty())
    }
}
