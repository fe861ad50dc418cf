/*
 * End-to-end Robolectric tests for the officer app's panchnama, citizen complaint, eTP return and
 * RTO / police screens. Each test signs an officer in and seeds records on the shared test server
 * through its admin route. It then drives the real screens with the AppTest moves and the private
 * helpers below, and finally reads back what the server stored. The helpers play the system's
 * part: they answer activities started for a result, gallery and camera requests, signature pads
 * and confirmation dialogs. The main looper only runs when a helper idles it, and the polling
 * helpers give up after a wall-clock deadline. Records on the server and FileProvider's static
 * cache are shared across tests, so the cache is emptied around every test.
 */
package com.talnono.officer_report

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.talnono.adapter.AdapterPanchanamaCompleteList
import com.talnono.adapter.AdapterPanchanamaList
import com.talnono.adapter.AdapterPlotPanchanamaCompleteList
import com.talnono.adapter.AdapterPlotPanchanamaList
import com.talnono.adapter.VigilPlotPendingAdapter
import com.talnono.adapter.VigilVehiclePendingAdapter
import com.talnono.adapter.AdapterBeneficiaryHistory
import com.talnono.officer_report.receivereciept.AgentSpinnerAdapter
import com.talnono.officer_report.panchnama.vigilplot.VigilActivityVehiclePanchnamaListing
import com.talnono.etp.AppTest.next
import com.talnono.etp.AppTest.server
import com.talnono.etp.AppTest.settle
import com.talnono.etp.AppTest.signIn
import com.talnono.etp.AppTest.start
import com.talnono.etp.AppTest.tap
import com.talnono.etp.AppTest.type
import com.talnono.etp.AppTest.waitFor
import com.talnono.etp.R
import com.talnono.etp.utility.ViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Panchnamas for intercepted vehicles and illegal plots, citizen complaints about
 * vehicles and plots, the beneficiary's return of eTPs, and the RTO / police fines and transfers.
 */
@RunWith(RobolectricTestRunner::class)
class PanchnamaTest {

    /** Each test has its own storage folders: the file providers must not keep another test's ones. */
    @Before
    @After
    fun forgetFileProviderFolders() {
        // The field is read by reflection because it is private and static; it maps each provider
        // authority to the paths built from the app's folders when first used. A static map
        // outlives a test, so a later test would otherwise get file URIs that point into folders
        // of an earlier test. Clearing it both before and after covers the first test of a run and
        // leaves nothing behind. If the field ever disappears, getDeclaredField throws
        // NoSuchFieldException and every test fails here.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as HashMap<*, *>).clear() }
    }

    /**
     * Runs the whole vehicle panchnama. vehiclePanchnama seeds a check log that has no eTP, and
     * the vehicle is opened from the pending list. The form is filled and submitted, the stored
     * record is checked field by field, and then the completed tab's icon must open the panchnama
     * document.
     */
    @Test
    fun officerRecordsAPanchnamaForAnInterceptedVehicle() {
        val dashboard = officer("9000000002")
        // drawer asserts that the item is visible before opening it, so the test stops here if
        // this officer's menu lacks panchnamas.
        val types = drawer(dashboard, R.id.nav_panchnama)
        // district and taluka officers see no citizen complaints, and only circle officers take eTPs back
        assertEquals(View.GONE, types.findViewById<View>(R.id.layout_fifth_2).visibility)
        assertEquals(View.GONE, types.findViewById<View>(R.id.layout_fourth).visibility)
        // The eTP return item is hidden for this officer;
        // circleOfficerRecordsABeneficiarysReturnOfETPs needs it to be visible for its own
        // officer.
        assertFalse(dashboard.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_received_reciept).isVisible)
        // vehiclePanchnama registers the vehicle first, so the owner name prefilled in the form is
        // the ownerName that register seeds.
        val (listing, form, log) = vehiclePanchnama(types, "ZZ07GH2468")
        assertEquals("Prakash Shelke", text(form, R.id.etOwnerName))

        type(form, R.id.etCheckedLocation, "Sandpur bridge")
        fillVehiclePanchnama(form)
        // stored polls for up to 60 s for a vehiclePanchnamas record whose logId is the seeded
        // check log, so the asserts below read what the app actually sent.
        val p = stored("vehiclePanchnamas", "logId", log)
        assertEquals("ZZ07GH2468", p.get("vehicleNumber").asString)
        assertEquals("Sandpur bridge", p.get("checkinglocation").asString)
        // These ids equal the vehicleTypeId and fineVehicleTypeId that register seeds, although
        // the form's spinners were set by their labels.
        assertEquals(2, p.get("vehicleTypeId").asInt)
        assertEquals(2, p.get("fineVehicleTypeId").asInt)
        assertEquals(1, p.get("mineralTypeId").asInt)
        // 1.5 is the overloaded quantity typed in fillVehiclePanchnama; a delta of 0.0 asks for an
        // exact match.
        assertEquals(1.5, p.get("overloadedQuantity").asDouble, 0.0)
        // 34 is the age typed on the driver statement screen, so the statement's fields travel
        // with the panchnama.
        assertEquals(34, p.get("age").asInt)
        assertEquals(1, p.get("districtId").asInt)
        assertEquals(11, p.get("talukaId").asInt)
        // The two panch added in the loop of fillVehiclePanchnama, in the order they were added.
        assertEquals(2, p.getAsJsonArray("onlinePanchnama_PunchModels").size())
        // Index 1 is the second panch. A path containing /uploads/ shows that its signature file
        // reached the server, not merely a path on the device.
        assertTrue(p.getAsJsonArray("onlinePanchnama_PunchModels")[1].asJsonObject.get("signaturePath").asString.contains("/uploads/"))
        // two refrees with photo and signature, the officer, the driver and one photo of the vehicle
        assertEquals(7, p.getAsJsonArray("documentDetails").size())
        // The form finishes only after the server answers, so the listing is checked after this
        // wait.
        waitFor("the form to close") { form.isFinishing }
        // the completed tab lists it, and its icon opens the panchnama document
        (listing.findViewById<TabLayout>(R.id.tabLayout)).getTabAt(1)!!.select()
        tap(row(listing, AdapterPanchanamaCompleteList::class.java, "ZZ07GH2468").findViewById(R.id.iv_panchanama_icon))
        // nextStartedActivity takes the intent off the listing's queue; the document is opened as
        // an ACTION_VIEW URL that carries the record's id.
        val document = shadowOf(listing).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, document.action)
        assertTrue(document.dataString!!.contains("/panchnama/vehicle/" + p.get("id").asString))
    }

    /**
     * Submits the vehicle panchnama without opening the driver statement screen. The stored driver
     * signature path must then be present as an empty string; a missing field would fail with a
     * null pointer here.
     */
    @Test
    fun aVehiclePanchnamaWithoutTheDriversStatementKeepsNoDriverSignature() {
        val types = drawer(officer("9000000002"), R.id.nav_panchnama)
        val (_, form, log) = vehiclePanchnama(types, "ZZ10KL3344")
        type(form, R.id.etCheckedLocation, "Sandpur bridge")
        fillVehiclePanchnama(form, driverStatement = false)
        assertEquals("driver signature path", "", stored("vehiclePanchnamas", "logId", log).get("jabab_DriverSignaturePath").asString)
    }

    /**
     * Runs the plot panchnama. The illegal plot seeded through admin appears in the pending list
     * as owner name with the mobile in parentheses. The test then checks the plot's map, adds two
     * panch with photo and signature, signs as officer and submits. Finally it compares the stored
     * record with the seeded plot.
     */
    @Test
    fun officerRecordsAPanchnamaForAnIllegalPlot() {
        val dashboard = officer("9000000002")
        // admin returns the new plot's id, which the stored panchnama must carry as illigalPlotId.
        val plot = admin("illegalPlots", illegalPlot())
        val types = drawer(dashboard, R.id.nav_panchnama)
        tap(types.findViewById(R.id.layout_first))
        val listing = next(types)
        tap(row(listing, AdapterPlotPanchanamaList::class.java, "Ganesh Pawar(9000000041)"))
        val form = next(listing, "the plot panchnama form")
        // The owner and the person found digging are prefilled from the plotOwner and
        // excavationPersonName of the illegalPlot fixture.
        assertEquals("Ganesh Pawar", text(form, R.id.edit_text_eight))
        assertEquals("Raju Kamble", text(form, R.id.edit_four))
        assertTrue(form.findViewById<android.widget.RadioButton>(R.id.radio_first).isChecked)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.layout_sixth).visibility)
        // the map icon shows the plot at its place; the type icon turns it to satellite, and back leads to the form
        tap(form.findViewById(R.id.image_fourth))
        // The cast gives access to the support fragment manager that holds the map fragment.
        val map = next(form, "the map of the plot") as FragmentActivity
        var plotMap: GoogleMap? = null
        (map.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { plotMap = it }
        waitFor("the map") { plotMap?.markers?.size == 1 }
        // The marker's position is the fixture's latitude and longitude, which are given as
        // strings and come back as numbers.
        assertEquals(LatLng(18.56, 73.97), plotMap!!.markers[0].position)
        assertEquals(text(form, R.id.edit_text_two), plotMap!!.markers[0].title)
        tap(map.findViewById(R.id.btnMapType))
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, plotMap!!.mapType)
        // The first ImageButton found depth-first in the toolbar is taken as its back arrow;
        // tapping it must finish the map screen.
        tap(find(map.findViewById(R.id.toolbar)) { it is android.widget.ImageButton }!!)
        assertTrue(map.isFinishing)

        // For each panch, the photo comes first, then the name, mobile and village, then the
        // signature, and button_first_2 adds the panch. The list order decides the order of the
        // stored panch.
        for ((name, mobile) in listOf("Ramesh Patil" to "9800000001", "Suresh Kale" to "9800000002")) {
            tap(form.findViewById(R.id.container_second))
            // clickOnItem(0) picks the first entry of the photo source dialog; pickImage then
            // waits for the request that this choice starts and answers it.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
            pickImage(form)
            type(form, R.id.edit_text_eleven, name)
            type(form, R.id.edit_text_ten, mobile)
            type(form, R.id.edit_text_nine, "Sandpur")
            tap(form.findViewById(R.id.image_fifth))
            forResult(form) { sign(it) }
            tap(form.findViewById(R.id.button_first_2))
        }
        // Both panch were accepted, one row each.
        assertEquals(2, form.findViewById<RecyclerView>(R.id.recycler_first).adapter!!.itemCount)
        type(form, R.id.edit_text_twelve, "Sand heap of about 12 brass seized")
        tap(form.findViewById(R.id.image_sixth))
        forResult(form) { sign(it) }
        // The submit shows a confirmation, and confirm presses its positive button.
        tap(form.findViewById(R.id.button_second_2))
        confirm()

        val p = stored("plotPanchnamas", "illigalPlotId", plot)
        // 12.5 is the fixture's totalQuantity, and 101 below is its censusId, stored as the
        // village.
        assertEquals(12.5, p.get("quantity").asDouble, 0.0)
        assertEquals(101, p.get("villageId").asInt)
        assertTrue(p.get("officerSignaturePath").asString.contains("/uploads/"))
        val panch = p.getAsJsonArray("onlinePanchnama_PunchModels")
        // The panch are stored in the order they were added in the loop.
        assertEquals(listOf("Ramesh Patil", "Suresh Kale"), panch.map { it.asJsonObject.get("name").asString })
        assertTrue(panch.all { it.asJsonObject.get("photoPath").asString.contains("/uploads/") })
        waitFor("the form to close") { form.isFinishing }
        listing.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        tap(row(listing, AdapterPlotPanchanamaCompleteList::class.java, "Ganesh Pawar(9000000041)").findViewById(R.id.iv_panchanama_icon))
        assertTrue(shadowOf(listing).nextStartedActivity.dataString!!.contains("/panchnama/plot/" + p.get("id").asString))
    }

    /**
     * Checks the validation of the vehicle panchnama. Each add() fills one panch and expects a
     * specific toast, so the sequence of calls shows the order of the checks: name, mobile format,
     * the officer's own number, photo, signature and duplicate mobile. It then checks the place of
     * the check and a different vehicle's number, and confirms that nothing was stored.
     */
    @Test
    fun vehiclePanchnamaChecksItsPanchWitnessesAndPlace() {
        val types = drawer(officer("9000000002"), R.id.nav_panchnama)
        val (_, form, log) = vehiclePanchnama(types, "ZZ08HJ1122")
        // Only the latest toast is read, so each call checks just the message raised by its own
        // tap.
        fun add(name: String, mobile: String, error: Int) {
            type(form, R.id.etRefreeName, name)
            type(form, R.id.etRefreeAddress, "Sandpur")
            type(form, R.id.etRefreeMobile, mobile)
            tap(form.findViewById(R.id.btnAddRefree))
            assertEquals(form.getString(error), ShadowToast.getTextOfLatestToast())
        }
        add("", "9800000001", R.string.err_enter_refree_name)
        // Five digits fail the mobile check before the photo is looked at.
        add("Ramesh Patil", "12345", R.string.err_enter_valid_mobile_number)
        // the officer cannot be his own witness
        add("Ramesh Patil", "9000000002", R.string.err_refree_driver)
        // All text is valid now, so the missing photo is the next check.
        add("Ramesh Patil", "9800000001", R.string.err_capture_refree_photo)
        tap(form.findViewById(R.id.layoutAddPhoto))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        pickImage(form)
        // The photo is in place and only the signature is missing.
        add("Ramesh Patil", "9800000001", R.string.err_capture_refree_signature)
        tap(form.findViewById(R.id.ivPanchSignature))
        forResult(form) { sign(it) }
        // Every check passes and the panch is added, giving one row.
        tap(form.findViewById(R.id.btnAddRefree))
        assertEquals(1, form.findViewById<RecyclerView>(R.id.rvRefrees).adapter!!.itemCount)
        // The mobile repeats the first panch's number, which is refused even though the name
        // differs.
        add("Suresh Kale", "9800000001", R.string.err_refree_already)

        // the place of the check is asked before anything is sent
        tap(form.findViewById(R.id.btnSubmit))
        // The toast is read after Yes is pressed, so the place is checked once the officer
        // confirms and not when Submit is tapped.
        confirm()
        assertEquals(form.getString(R.string.err_enter_valid_checked_location), ShadowToast.getTextOfLatestToast())
        // a different vehicle needs a valid number before it is looked up
        tick(form.findViewById(R.id.rbDifferentVehicle))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.btnSearchVehicle).visibility)
        // Three characters are too short to pass the form's vehicle number check, so no lookup is
        // made.
        type(form, R.id.etVehicleNumber, "ZZ1")
        tap(form.findViewById(R.id.btnSearchVehicle))
        assertEquals(form.getString(R.string.invalid_vehicle_number), ShadowToast.getTextOfLatestToast())
        // No panchnama was stored for this log, so none of the refused steps reached the server.
        assertTrue(server.records("vehiclePanchnamas").none { it.get("logId").asLong == log })
    }

    /**
     * A plot without an owner whose department is set. Its form must show the department in place
     * of the owner. A panch may be neither the officer nor the person found digging, and a panch
     * needs a photo. Submitting with no panch is refused.
     */
    @Test
    fun plotPanchnamaKeepsThePartiesOutOfThePanchAndFitsGovernmentLand() {
        val types = drawer(officer("9000000002"), R.id.nav_panchnama)
        admin("illegalPlots", illegalPlot(""""plotOwner":"","ownerMobileNo":"","department":"Forest department","""))
        tap(types.findViewById(R.id.layout_first))
        val listing = next(types)
        // With the owner fields empty, the pending row is labelled with the department.
        tap(row(listing, AdapterPlotPanchanamaList::class.java, "Forest department"))
        val form = next(listing, "the plot panchnama form")
        // on government land the department stands in for the owner
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.layout_fourth_2).visibility)
        assertEquals(View.GONE, form.findViewById<View>(R.id.layout_third_2).visibility)
        assertEquals("Forest department", text(form, R.id.text_two))

        // No photo is ever added, so every call that passes the mobile checks stops at
        // alertAddPhotos.
        fun add(mobile: String, error: Int) {
            type(form, R.id.edit_text_eleven, "Ramesh Patil")
            type(form, R.id.edit_text_nine, "Sandpur")
            type(form, R.id.edit_text_ten, mobile)
            tap(form.findViewById(R.id.button_first_2))
            assertEquals(form.getString(error), ShadowToast.getTextOfLatestToast())
        }
        // The signed-in officer's own mobile is refused as a panch.
        add("9000000002", R.string.alert_officer_owner)
        // the person found digging cannot be a panch either
        add("9000000042", R.string.alert_panch_owner)
        // A mobile that belongs to no party passes, leaving only the missing photo.
        add("9800000001", R.string.alertAddPhotos)
        tap(form.findViewById(R.id.button_second_2))
        confirm()
        // With no panch added, submitting is refused after the confirmation with this toast.
        assertEquals(form.getString(R.string.add_execution_person), ShadowToast.getTextOfLatestToast())
    }

    /**
     * An officer acts on a citizen complaint about a registered vehicle. The complaint's details
     * screen opens a vehicle panchnama form that is prefilled from the complaint. Once submitted,
     * the panchnama is stored under the check log made for the complaint, and the complaint ends
     * up Completed.
     */
    @Test
    fun officerActsOnACitizenComplaintAboutAVehicle() {
        val dashboard = officer("9000000007")
        // The vehicle is registered so that the form's owner lookup finds it.
        register("ZZ09JK1357")
        // The complaint is seeded as Pending so it shows in the pending list; admin returns its
        // id.
        val complaint = admin("citizenComplaints", """{"complaintFor":"Vehicle","vehicleNo":"ZZ09JK1357","latitude":18.57,
            "longitude":73.98,"districtId":1,"talukaId":11,"villageId":101,"remark":"Tipper carrying sand at night",
            "complaintStatus":"Pending","createdBy":0,"createdDate":"2024-06-01T22:15:00.000","mineralId":1}""")
        val types = drawer(dashboard, R.id.nav_panchnama)
        assertEquals(View.VISIBLE, types.findViewById<View>(R.id.layout_fifth_2).visibility)
        tap(types.findViewById(R.id.layout_fifth_2))
        val listing = next(types)
        tap(row(listing, VigilVehiclePendingAdapter::class.java, "ZZ09JK1357"))
        val details = next(listing, "the complaint")
        assertEquals("ZZ09JK1357", text(details, R.id.sixth_text_view))
        assertEquals("Sandpur", text(details, R.id.seventh_text_view))
        tap(details.findViewById(R.id.button))
        val form = next(details, "the panchnama form")
        // A check log carrying this complaint's id exists once the form is open; the last one is
        // taken, and logs without complaintId are skipped by the safe call.
        val log = server.records("checkLogs").last { it.get("complaintId")?.asLong == complaint }
        assertEquals("ZZ09JK1357", text(form, R.id.tvVehicleNumber))
        assertEquals("Illegal Vehicle", text(form, R.id.etInvalidReason))
        assertEquals("Sandpur", text(form, R.id.etCheckedLocation))
        // The owner and the mineral list load in the background; fillVehiclePanchnama needs both
        // before choosing from the spinners.
        waitFor("the vehicle's owner and the minerals") {
            text(form, R.id.etOwnerName).isNotEmpty() && form.findViewById<Spinner>(R.id.spnrMaterialType).count > 1
        }
        fillVehiclePanchnama(form)

        // The panchnama is found by the id of the complaint's check log rather than by a log
        // seeded by the test.
        assertEquals("ZZ09JK1357", stored("vehiclePanchnamas", "logId", log.get("id").asLong).get("vehicleNumber").asString)
        // on the server's answer the officer is taken back to the complaint list
        waitFor("the complaint list") { shadowOf(form).peekNextStartedActivity()?.component?.className == VigilActivityVehiclePanchnamaListing::class.java.name }
        // The complaint's status is read straight from the server's records once the flow has
        // finished.
        assertEquals("Completed", record("citizenComplaints", complaint).get("complaintStatus").asString)
    }

    /**
     * A complaint about a vehicle is closed with a memo instead of a panchnama. An empty memo is
     * refused and leaves the complaint Pending. A memo with text cancels the complaint, stores the
     * text as officerRemark and finishes the details screen with RESULT_OK.
     */
    @Test
    fun officerClosesAVehicleComplaintWithAMemo() {
        val dashboard = officer("9000000007")
        val complaint = admin("citizenComplaints", """{"complaintFor":"Vehicle","vehicleNo":"ZZ11LM2222","latitude":18.57,
            "longitude":73.98,"districtId":1,"talukaId":11,"villageId":101,"remark":"Tractor seen near the river",
            "complaintStatus":"Pending","createdBy":0,"createdDate":"2024-06-02T06:10:00.000","mineralId":1}""")
        val types = drawer(dashboard, R.id.nav_panchnama)
        tap(types.findViewById(R.id.layout_fifth_2))
        val listing = next(types)
        tap(row(listing, VigilVehiclePendingAdapter::class.java, "ZZ11LM2222"))
        val details = next(listing, "the complaint")
        // a memo is required
        tap(details.findViewById(R.id.first_button))
        // btnConfirm belongs to the memo dialog, whose remark is still empty.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm))
        // The toast text is trimmed because only the message itself is compared.
        assertEquals(details.getString(R.string.enterRemark), ShadowToast.getTextOfLatestToast().trim())
        // The refusal sent nothing, so the status is unchanged.
        assertEquals("Pending", record("citizenComplaints", complaint).get("complaintStatus").asString)

        tap(details.findViewById(R.id.first_button))
        val memo = ShadowDialog.getLatestDialog()
        memo.findViewById<android.widget.EditText>(R.id.edtRemark).setText("The tractor carried bricks, not sand")
        tap(memo.findViewById(R.id.btnConfirm))
        waitFor("the complaint to close") { details.isFinishing }
        // shadowOf reads the result the details screen set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        val closed = record("citizenComplaints", complaint)
        assertEquals("Cancelled", closed.get("complaintStatus").asString)
        assertEquals("The tractor carried bricks, not sand", closed.get("officerRemark").asString)
    }

    /**
     * A complaint about a plot offers two ways out. Acting on it starts an illegal plot visit that
     * carries the complaint's id. Closing it takes a remark and a camera photo, and the complaint
     * ends Cancelled with the photo uploaded.
     */
    @Test
    fun officerActsOnACitizenComplaintAboutAPlot() {
        val dashboard = officer("9000000007")
        val complaint = admin("citizenComplaints", """{"complaintFor":"Plot","vehicleNo":"","latitude":18.56,"longitude":73.97,
            "districtId":1,"talukaId":11,"villageId":101,"remark":"Digging in the river bed beside the bridge",
            "complaintStatus":"Pending","createdBy":0,"createdDate":"2024-06-07T08:45:00.000","mineralId":1}""")
        val types = drawer(dashboard, R.id.nav_panchnama)
        assertEquals(View.VISIBLE, types.findViewById<View>(R.id.layout_fourth).visibility)
        tap(types.findViewById(R.id.layout_fourth))
        val listing = next(types)
        // The plot row is found by the complaint's createdDate, shown as dd-MM-yyyy hh:mm a.
        tap(row(listing, VigilPlotPendingAdapter::class.java, "07-06-2024 08:45 AM"))
        val details = next(listing, "the complaint")
        assertEquals("Digging in the river bed beside the bridge", text(details, R.id.fifth_text_view))
        assertEquals("Sandpur", text(details, R.id.eighth_text_view))

        // acting on it opens the illegal plot visit for this complaint
        tap(details.findViewById(R.id.button))
        // nextStartedActivity removes the visit's intent without running it, so the details screen
        // stays open for the second way.
        val visit = shadowOf(details).nextStartedActivity
        assertEquals(OfficerIllegalPlotVisit::class.java.name, visit.component!!.className)
        // The id goes as an Int extra, so the Long returned by admin is narrowed to compare; 0 is
        // the default when the extra is missing.
        assertEquals(complaint.toInt(), visit.getIntExtra("vigilComplaintId", 0))

        // or the officer closes it with photos of what was found
        tap(details.findViewById(R.id.first_button))
        val attach = ShadowDialog.getLatestDialog()
        attach.findViewById<android.widget.EditText>(R.id.remarkEditText).setText("No digging found, only old pits")
        tap(attach.findViewById(R.id.addItem))
        // takePhoto writes a picture to the URI the app passed in EXTRA_OUTPUT and returns
        // RESULT_OK.
        takePhoto(details)
        // The photo appears in the dialog's list only after the camera result is handled.
        waitFor("the photo in the dialog") { attach.findViewById<RecyclerView>(R.id.attachmentsRecycler).adapter!!.itemCount == 1 }
        tap(attach.findViewById(R.id.somethingWentWrongButton1))
        // The longer 30 s wait leaves room for the photo upload before the screen closes.
        waitFor("the complaint to close", 30000) { details.isFinishing }
        val closed = record("citizenComplaints", complaint)
        assertEquals("Cancelled", closed.get("complaintStatus").asString)
        assertEquals("No digging found, only old pits", closed.get("officerRemark").asString)
        // The photo's stored path lies under the mVigil uploads folder.
        assertTrue(closed.getAsJsonArray("docs")[0].asJsonObject.get("docPath").asString.contains("/uploads/mVigil/"))
    }

    /**
     * A circle officer records a beneficiary's return of eTPs. Two invoices are seeded for the
     * beneficiary and only the first is chosen. Two SMS photos and one material photo are taken.
     * The stored return must carry the chosen eTP, its quantity and the photo paths, and the
     * history screen must list it.
     */
    @Test
    fun circleOfficerRecordsABeneficiarysReturnOfETPs() {
        val dashboard = officer("9000000007")
        // Both invoices belong to the same consumer, so the eTP dialog offers both and the test
        // ticks only the first.
        for ((no, qty) in listOf("RV24000101" to "2.5", "RV24000102" to "1.5"))
            admin("invoices", """{"kind":"intra","invoiceNo":"$no","plotId":1001,"regNo":"","materialId":1,"quantity":$qty,"barcodes":[],
                "receiverPlotId":0,"validityFrom":0,"validityUpto":0,"createdAt":0,"parentInvoiceNo":"","consumerName":"Sunita Gaikwad",
                "consumerMobile":"9000000011"}""")
        val form = drawer(dashboard, R.id.nav_received_reciept)
        // The sajja's officers load in the background; searching before they arrive is not tested.
        waitFor("the officers of the sajja") { text(form, R.id.tv_fifth) == "Meera Joshi" }
        // The 12-digit number is the one the server knows for the beneficiary.
        type(form, R.id.etAddInspection, "123412341234")
        tap(form.findViewById(R.id.firstButton))
        waitFor("the beneficiary") { text(form, R.id.tv_patta) == "Sunita Gaikwad" }

        tap(form.findViewById(R.id.tv_fourth))
        val etps = ShadowDialog.getLatestDialog()
        // The eTP dialog is not an activity, so its rows are searched from the dialog's own decor
        // view.
        tap(row(etps.window!!.decorView, AgentSpinnerAdapter::class.java, "RV24000101").findViewById(R.id.check_box))
        tap(etps.findViewById(R.id.okTextView))
        // The label shows the number with its quantity; tv_lax shows the chosen quantity with two
        // decimals, so 2.5 becomes 2.50.
        assertEquals("RV24000101(2.5)", text(form, R.id.tv_fourth))
        assertEquals("2.50", text(form, R.id.tv_lax))
        // fourthButton is tapped twice and fifthButton once, and each tap is answered by
        // takePhoto; the two-and-one split is checked below.
        tap(form.findViewById(R.id.fourthButton))
        takePhoto(form)
        tap(form.findViewById(R.id.fourthButton))
        takePhoto(form)
        tap(form.findViewById(R.id.fifthButton))
        takePhoto(form)
        type(form, R.id.etCashAmount, "Returned at the sajja office")
        tap(form.findViewById(R.id.sixthButton))

        // The wait polls for up to 30 s because the photos are uploaded before the return is
        // stored.
        waitFor("the stored return", 30000) { server.records("beneficiaryReturns").any { it.get("etpNumbers").asString == "RV24000101" } }
        val r = server.records("beneficiaryReturns").first { it.get("etpNumbers").asString == "RV24000101" }
        assertEquals(1, r.get("consumerId").asInt)
        assertEquals(1, r.get("etpCount").asInt)
        assertEquals(2.5, r.get("quantity").asDouble, 0.0)
        assertEquals(7, r.get("receiveBy").asInt)
        assertTrue(r.get("smsPhoto").asString.contains("/uploads/BeneEtpReturns/"))
        assertTrue(r.get("materialPhoto").asString.contains("/uploads/BeneEtpReturns/"))
        // Several photo paths are joined with ", ", so the count of upload paths after splitting
        // gives the number of photos taken.
        assertEquals("two SMS photos", 2, r.get("smsPhoto").asString.split(", ").count { it.contains("/uploads/BeneEtpReturns/") })
        assertEquals("one material photo", 1, r.get("materialPhoto").asString.split(", ").count { it.contains("/uploads/BeneEtpReturns/") })
        // After saving, the screen shows a dialog; pressing Yes empties the form, which leaves
        // tv_patta blank.
        confirm()
        assertEquals("", text(form, R.id.tv_patta))

        // the returns recorded so far
        tap(form.findViewById(R.id.settingIcon))
        val history = next(form)
        // row throws when no such row appears within its deadline, so calling it is the assertion.
        row(history, AdapterBeneficiaryHistory::class.java, "RV24000101")
    }

    /**
     * Checks the checks of the eTP return. A number that is not 12 digits is refused before any
     * lookup. An unknown number brings a no-record toast and keeps the details hidden. Submitting
     * with no eTP chosen is refused, and switching to the consumer number path clears the
     * beneficiary.
     */
    @Test
    fun returnOfETPsNeedsAKnownAadhaarAndAChosenETP() {
        val form = drawer(officer("9000000007"), R.id.nav_received_reciept)
        // Eight digits are refused at once, so the toast can be read without waiting.
        type(form, R.id.etAddInspection, "12341234")
        tap(form.findViewById(R.id.firstButton))
        assertEquals(form.getString(R.string.label_aadhar_12_digit), ShadowToast.getTextOfLatestToast().trim())
        type(form, R.id.etAddInspection, "999988887777")
        tap(form.findViewById(R.id.firstButton))
        // The unknown number needs a round trip to the server, so the toast is awaited.
        waitFor("the answer") { ShadowToast.getTextOfLatestToast()?.trim() == form.getString(R.string.msg_no_record_found) }
        assertEquals(View.GONE, form.findViewById<View>(R.id.llWaseli).visibility)

        type(form, R.id.etAddInspection, "123412341234")
        tap(form.findViewById(R.id.firstButton))
        waitFor("the beneficiary") { text(form, R.id.tv_patta) == "Sunita Gaikwad" }
        // The beneficiary is loaded, but no eTP was ticked.
        tap(form.findViewById(R.id.sixthButton))
        assertEquals(form.getString(R.string.label_please_select_etp), ShadowToast.getTextOfLatestToast())
        // the other way in: by consumer number
        tap(form.findViewById(R.id.thirdRadioButton))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.llThird).visibility)
        assertEquals(View.GONE, form.findViewById<View>(R.id.llSecond).visibility)
        assertEquals("", text(form, R.id.tv_patta))
    }

    /**
     * An RTO officer fines a vehicle found without an eTP. Saving is refused until a vehicle is
     * ticked and then until an amount is typed. Once saved, the fine box hides, and the check log
     * gains an rtoAction carrying the challan number, the amount and today's date.
     */
    @Test
    fun rtoOfficerFinesAVehicleFoundWithoutAnEtp() {
        val dashboard = officer("9000000004")
        // The check log comes from invalidCheck, which is placed in Riverside West, the taluka
        // chosen next.
        val log = admin("checkLogs", invalidCheck("ZZ13NP3333"))
        val screen = finesAndTransfers(dashboard)
        // This officer's screen has two tabs, while the police officer in
        // policeOfficerTransfersAVehicleToARevenueOfficer gets one.
        assertEquals(2, screen.findViewById<TabLayout>(R.id.tabs).tabCount)

        choose(screen, R.id.taluka_spinner, "Riverside West")
        tap(screen.findViewById(R.id.search_btn))
        val row = listRow(screen, R.id.user_list, "ZZ13NP3333")
        // No vehicle is ticked yet.
        tap(screen.findViewById(R.id.save_btn))
        assertEquals(screen.getString(R.string.challan_validation), ShadowToast.getTextOfLatestToast())
        tick(row.findViewById(R.id.single_vehicle_radio_btn))
        type(screen, R.id.challan_no, "4521")
        tap(screen.findViewById(R.id.save_btn))
        // A challan number alone is not enough; the amount is checked next.
        assertEquals(screen.getString(R.string.validation_message_amount), ShadowToast.getTextOfLatestToast())
        type(screen, R.id.challan_amount, "25000")
        type(screen, R.id.challan_details, "Sand without an eTP")
        tap(screen.findViewById(R.id.save_btn))
        confirm()
        // The fine box hides once the server has answered.
        waitFor("the saved fine") { screen.findViewById<View>(R.id.fine_collection_box).visibility == View.GONE }
        assertEquals(screen.getString(R.string.add_TP_log), ShadowToast.getTextOfLatestToast())
        val fine = record("checkLogs", log).getAsJsonObject("rtoAction")
        assertEquals("4521", fine.get("challanNo").asString)
        assertEquals("25000", fine.get("amount").asString)
        // No date was picked, so the stored date is today's, in the dd-MM-yyyy pattern with the
        // English locale.
        assertEquals(java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(java.util.Date()), fine.get("date").asString)
        assertEquals(4, fine.get("createdBy").asInt)
    }

    /**
     * The same fine as rtoOfficerFinesAVehicleFoundWithoutAnEtp, but with a date picked in the
     * challan date dialog. The picked date must show on screen and be stored unchanged in the
     * rtoAction.
     */
    @Test
    fun rtoOfficerFinesAVehicleOnTheChallanDateHePicks() {
        val log = admin("checkLogs", invalidCheck("ZZ13NP3334"))
        val screen = finesAndTransfers(officer("9000000004"))
        choose(screen, R.id.taluka_spinner, "Riverside West")
        tap(screen.findViewById(R.id.search_btn))
        tick(listRow(screen, R.id.user_list, "ZZ13NP3334").findViewById(R.id.single_vehicle_radio_btn))
        type(screen, R.id.challan_no, "4522")
        type(screen, R.id.challan_amount, "15000")
        type(screen, R.id.challan_details, "Sand without an eTP")
        tap(screen.findViewById(R.id.challan_date))
        // The challan date field opens a DatePickerDialog. Its date is set directly, because
        // Calendar months start at zero, and the positive button delivers it.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2024, java.util.Calendar.JUNE, 3)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the looper lets the picker's callback write the date to the field before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("03-06-2024", text(screen, R.id.challan_date))
        tap(screen.findViewById(R.id.save_btn))
        confirm()
        // Waits for the rtoAction to be stored rather than for the screen to change.
        waitFor("the saved fine") { record("checkLogs", log).has("rtoAction") }
        assertEquals("03-06-2024", record("checkLogs", log).getAsJsonObject("rtoAction").get("date").asString)
    }

    /**
     * A police officer transfers a vehicle to a revenue officer. The vehicle is ticked and an
     * officer chosen from the filter list, which fills in the officer's mobile. Adding confirms
     * the transfer. The check log must then record who transferred it and to whom, and a
     * notification must exist for the receiving user and this log.
     */
    @Test
    fun policeOfficerTransfersAVehicleToARevenueOfficer() {
        val dashboard = officer("9000000006")
        val log = admin("checkLogs", invalidCheck("ZZ14QR4444"))
        val screen = finesAndTransfers(dashboard)
        // The police officer's screen has a single tab.
        assertEquals(1, screen.findViewById<TabLayout>(R.id.tabs).tabCount)

        choose(screen, R.id.spinner2, "Riverside West")
        tap(screen.findViewById(R.id.btnSubmit))
        tick(listRow(screen, R.id.lv_VehicleList, "ZZ14QR4444").findViewById(R.id.cb_AllDept))
        // ll_filters opens the list of officers the vehicle can be handed to.
        tap(screen.findViewById(R.id.ll_filters))
        // Choosing an officer fills in that officer's mobile number.
        tick(listRow(screen, R.id.lv_SelectedOfficer, "Anil Jadhav").findViewById(R.id.rd_Dept))
        assertEquals("9000000003", text(screen, R.id.etx_mobileNo))
        tap(screen.findViewById(R.id.btn_Add))
        confirm()
        // btn_Add hides once the server has answered.
        waitFor("the transfer") { screen.findViewById<View>(R.id.btn_Add).visibility == View.GONE }
        assertEquals(screen.getString(R.string.transferred), ShadowToast.getTextOfLatestToast())
        assertEquals(3, record("checkLogs", log).get("transferredToUserId").asInt)
        assertEquals(6, record("checkLogs", log).get("transferredBy").asInt)
        // The notification must match both the receiving user and this check log.
        assertTrue(server.records("notifications").any { it.get("userId").asInt == 3 && it.get("logId").asLong == log })
    }

    // ---- helpers: the user's moves that the shared AppTest does not cover ----

    /** Opens the panchnama form of a vehicle this officer found without an eTP, from the pending list. */
    private fun vehiclePanchnama(types: Activity, regNo: String): Triple<Activity, Activity, Long> {
        // The vehicle is registered first so the form can look up its owner.
        register(regNo)
        // The check log has no eTP and is what the pending list offers; its id is returned so the
        // stored panchnama can be matched by logId.
        val log = admin("checkLogs", """{"checkType":1,"checkTypeName":"Vehicle number","logType":"Monitoring",
            "vehicleNo":"$regNo","vehicleNoActual":"$regNo","invoiceNo":"","officerUserId":2,"districtId":1,
            "talukaId":11,"villageId":0,"materialId":1,"materialQty":0,"date":"2024-06-01 10:00:00",
            "remark":"No eTP was issued for vehicle $regNo.","isValid":0,"status":"No eTP"}""")
        // layout_third opens the pending vehicle list.
        tap(types.findViewById(R.id.layout_third))
        val listing = next(types)
        tap(row(listing, AdapterPanchanamaList::class.java, regNo))
        val form = next(listing, "the panchnama form")
        assertEquals(regNo, text(form, R.id.tvVehicleNumber))
        // Filling before the owner and minerals have loaded could pick from an empty spinner, so
        // the helper waits here.
        waitFor("the vehicle's owner and the minerals") {
            text(form, R.id.etOwnerName).isNotEmpty() && form.findViewById<Spinner>(R.id.spnrMaterialType).count > 1
        }
        // The triple is ordered listing, form, log; callers destructure it in that order and skip
        // the parts they do not use.
        return Triple(listing, form, log)
    }

    /** Fills the vehicle panchnama as the officer does (types, mineral, driver unless [driverStatement] is false, photos, two panch, signature) and submits it. */
    private fun fillVehiclePanchnama(form: Activity, driverStatement: Boolean = true) {
        // choose fails at once if the label is not among the spinner's items.
        choose(form, R.id.spnrVehicleType, "Truck")
        // the form fetches the sub types more than once and picks the registered one 3 s after the vehicle's details
        settle(3100)
        // Wait until more than one sub type is listed before choosing one.
        waitFor("the sub types of a truck") { form.findViewById<Spinner>(R.id.spnrSubVehicleType).count > 1 }
        choose(form, R.id.spnrSubVehicleType, "Six-wheel truck")
        choose(form, R.id.spnrMaterialType, "Sand")
        choose(form, R.id.spnrOverloaded, "Yes")
        type(form, R.id.etOverloadedQuantity, "1.5")
        type(form, R.id.etInspectionNumber, "Sand loaded in the body")
        type(form, R.id.etQuantity, "4")
        type(form, R.id.etInvalidReason, "Carrying sand without an eTP")

        // When driverStatement is false, the statement screen is never opened and its fields stay
        // empty in the payload.
        if (driverStatement) {
            tap(form.findViewById(R.id.layoutDriverStatement))
            forResult(form) { statement ->
                type(statement, R.id.etAge, "34")
                type(statement, R.id.etAddress, "Kheda")
                // The court date opens a DatePickerDialog, and the next step accepts its preset
                // date.
                tap(statement.findViewById(R.id.etCourtDate))
                (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                tap(statement.findViewById(R.id.imgSign))
                forResult(statement) { sign(it) }
                tap(statement.findViewById(R.id.btnSubmit))
            }
        }
        // The intercepted vehicle photo is taken on its own screen started for a result; bt_save
        // must finish it, or forResult fails.
        tap(form.findViewById(R.id.layoutInterceptedPhoto))
        forResult(form) { photos ->
            tap(photos.findViewById(R.id.rl_image1))
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
            pickImage(photos)
            tap(photos.findViewById(R.id.bt_save))
        }

        // Each panch gets a photo, then text, then a signature, which satisfies the validation
        // order shown in vehiclePanchnamaChecksItsPanchWitnessesAndPlace.
        for ((name, mobile) in listOf("Ramesh Patil" to "9800000001", "Suresh Kale" to "9800000002")) {
            tap(form.findViewById(R.id.layoutAddPhoto))
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
            pickImage(form)
            type(form, R.id.etRefreeName, name)
            type(form, R.id.etRefreeAddress, "Sandpur")
            type(form, R.id.etRefreeMobile, mobile)
            tap(form.findViewById(R.id.ivPanchSignature))
            forResult(form) { sign(it) }
            tap(form.findViewById(R.id.btnAddRefree))
        }
        // Both panch must be listed before the remark and the officer's signature are added.
        assertEquals(2, form.findViewById<RecyclerView>(R.id.rvRefrees).adapter!!.itemCount)
        type(form, R.id.etRemark, "Vehicle seized and kept at the tahsil office")
        tap(form.findViewById(R.id.ivOfficerSignature))
        forResult(form) { sign(it) }
        // Submitting shows a confirmation, and confirm presses Yes to send the panchnama.
        tap(form.findViewById(R.id.btnSubmit))
        confirm()
    }

    /** Signs the officer in, having granted the location and camera access the dashboard asks for. */
    private fun officer(mobile: String): Activity {
        // Permissions are granted before signing in, so no runtime permission dialog interrupts
        // the dashboard.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // the phone has a camera app
        val camera = android.content.ComponentName("camera.app", "camera.app.Capture")
        // A camera activity with an ACTION_IMAGE_CAPTURE filter is added to the shadow package
        // manager so that image-capture intents resolve to an activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
            .apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // signIn comes from AppTest and returns the dashboard activity.
        return signIn(mobile)
    }

    /** An illegal plot the officer recorded on a visit waiting for its panchnama; [owner] gives its owner fields. */
    private fun illegalPlot(owner: String = """"plotOwner":"Ganesh Pawar","ownerMobileNo":"9000000041",""") = """{"createdBy":2,
        "complaintId":0,"districtId":1,"talukaId":11,"censusId":101,"isIllegalExcavation":true,"isIllegalStock":false,"plotId":0,
        "PlotLoaction":"River bank near Sandpur","createdDate":"2024-06-03T11:00:00.000","totalQuantity":12.5,"plotOwnership":"Private",
        "surveyNo":"45/2",$owner"latitude":"18.56","longitude":"73.97","excavationPersonName":"Raju Kamble",
        "excavationPersonMobile":"9000000042","remark":"Sand dug from the river bank",
        "illegalPlotMinerals":[{"name":"Sand","materialId":1,"length":10,"width":5,"height":1,"quantity":12.5,"unit":"Brass"}],
        "illegalPlotVehicles":[{"vehicleType":"Tractor","vehicleSubTypeName":"Tractor with trolley","vehicleNo":"ZZ02CD5678",
        "mineral":"Sand","quantity":1}]}"""

    /** A vehicle an officer checked on the road without a valid eTP, in Riverside West. */
    private fun invalidCheck(regNo: String) = """{"checkType":1,"checkTypeName":"Vehicle number","logType":"Monitoring",
        "vehicleNo":"$regNo","vehicleNoActual":"$regNo","invoiceNo":"","officerUserId":2,"districtId":1,"talukaId":12,
        "villageId":0,"materialId":1,"materialQty":0,"date":"2024-06-05 09:30:00","remark":"No eTP was issued for vehicle $regNo.",
        "isValid":0,"status":"No eTP","latitude":"18.5","longitude":"73.7"}"""

    /** The RTO / police screen, opened from the vehicle check (Report) as these officers reach it. */
    private fun finesAndTransfers(dashboard: Activity): Activity {
        // report_card opens the vehicle check screen, and a button on it leads to the fines and
        // transfers screen for these officers.
        tap(dashboard.findViewById(R.id.report_card))
        val report = next(dashboard, "the vehicle check")
        tap(report.findViewById(R.id.whenOnResponse_submit_taken))
        return next(report, "fines and transfers")
    }

    /** Ticks a check box or radio button (they report the change, not the click). */
    private fun tick(box: View) {
        // Idling 200 ms first lets any pending list layout settle before the click.
        idle(200)
        box.performClick()
        // The click's listeners may post work, so the looper is drained before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if the view is not a check box or radio button, which also fails the
        // test.
        assertTrue((box as android.widget.CompoundButton).isChecked)
    }

    /** The row of a ListView showing [text], scrolled into view. */
    private fun listRow(activity: Activity, listId: Int, text: String): View {
        // The deadline is wall-clock time, since the list may fill from a network answer that
        // needs real time.
        val end = System.currentTimeMillis() + 20000
        while (true) {
            val list = activity.findViewById<android.widget.ListView>(listId)
            for (i in 0 until (list.adapter?.count ?: 0)) {
                // A ListView only has child views for visible rows, so each position is selected
                // to bring it on screen before its children are searched.
                list.setSelection(i)
                idle()
                for (c in 0 until list.childCount)
                    // Only an exact full-text match on some TextView counts, and the child row
                    // containing it is returned.
                    if (find(list.getChildAt(c)) { it is android.widget.TextView && it.text.toString() == text } != null) return list.getChildAt(c)
            }
            // After 20 s without a match, an AssertionError names the text that was sought.
            if (System.currentTimeMillis() > end) throw AssertionError("no row with $text")
            idle()
            // Sleeping between idles gives background threads time to deliver the list's data.
            Thread.sleep(25)
        }
    }

    /** Registers a truck for eTPs. */
    private fun register(regNo: String) = admin("vehicles", """{"regNo":"$regNo","ownerName":"Prakash Shelke","mobileNo":"9000000021",
        "vehicleTypeId":2,"fineVehicleTypeId":2,"driverName":"Mahesh","driverNo":"9000000031","isBlock":false}""")

    /** The record of [table] with this id. */
    private fun record(table: String, id: Long) = server.records(table).first { it.get("id").asLong == id }

    /** Waits for the server to store a record of [table] whose [key] is [value], and returns it. */
    private fun stored(table: String, key: String, value: Long): com.google.gson.JsonObject {
        // The wait polls for up to 60 s; the safe call skips records that lack the key.
        waitFor("the stored $table", 60000) { server.records(table).any { it.get(key)?.asLong == value } }
        // The records are read again after the wait to return the first match.
        return server.records(table).first { it.get(key)?.asLong == value }
    }

    /** Adds a record the app has no writer for through the server stand-in's /admin route; returns its id. */
    private fun admin(table: String, json: String): Long {
        // The table name is appended to the admin route, and the record is sent as JSON in a POST.
        val c = URL(server.url() + "admin/" + table).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // toByteArray encodes in UTF-8.
        c.outputStream.use { it.write(json.toByteArray()) }
        // Reading the input stream throws on an error status, which fails the test at this point.
        val body = c.inputStream.use { String(it.readAllBytes()) }
        // The server's answer is parsed as a JSON object whose id is returned.
        return com.google.gson.JsonParser.parseString(body).asJsonObject.get("id").asLong
    }

    /** Opens the dashboard's drawer item as a tap on it does. */
    private fun drawer(dashboard: Activity, item: Int): Activity {
        val menu = dashboard.findViewById<NavigationView>(R.id.nav_view).menu
        assertTrue("drawer item shown", menu.findItem(item).isVisible)
        // performIdentifierAction runs the same selection listener a tap runs, and next returns
        // the activity it started.
        menu.performIdentifierAction(item, 0)
        return next(dashboard)
    }

    /**
     * idleFor advances the main looper's clock by ms and runs every task that comes due.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The row showing [text] in the list shown with this adapter, scrolled into view. */
    private fun row(activity: Activity, adapter: Class<*>, text: String) = row(activity.window.decorView, adapter, text)

    /**
     * Finds the shown RecyclerView whose adapter is of this class, scrolls it position by position
     * and returns the first bound row holding a TextView with exactly this text. The list is
     * looked up afresh on each pass because it may appear or be replaced after data arrives.
     * isShown excludes lists on hidden tabs.
     */
    private fun row(root: View, adapter: Class<*>, text: String): View {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            val list = find(root) { it is RecyclerView && adapter.isInstance(it.adapter) && it.isShown } as RecyclerView?
            for (i in 0 until (list?.adapter?.itemCount ?: 0)) {
                // scrollToPosition and idling make the list bind a holder for position i; a
                // position without a holder is skipped.
                list!!.scrollToPosition(i)
                idle()
                val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
                if (find(row) { it is android.widget.TextView && it.text.toString() == text } != null) return row
            }
            // After 20 s without a match, the error names both the text and the adapter class.
            if (System.currentTimeMillis() > end) throw AssertionError("no row with $text in the ${adapter.simpleName} list")
            idle()
            Thread.sleep(25)
        }
    }

    /**
     * Returns the text of a TextView or EditText as a String; findViewById throws a null pointer
     * if the id is not on screen.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<android.widget.TextView>(id).text.toString()

    /** Picks the item with this text in a spinner. */
    private fun choose(activity: Activity, id: Int, item: String) {
        val spinner = activity.findViewById<Spinner>(id)
        // The items are compared by toString, so a spinner item matches when its string form
        // equals the label.
        val items = (0 until spinner.count).map { spinner.getItemAtPosition(it).toString() }
        val position = items.indexOf(item)
        assertTrue("$item in $items", position >= 0)
        spinner.setSelection(position)
        idle(100)
        // Idling 100 ms lets the selection listener run; the check then confirms the spinner kept
        // the chosen item.
        assertEquals(item, spinner.selectedItem.toString())
    }

    /** Presses Yes in the confirmation the screen just showed. */
    private fun confirm() {
        // The screens use both the AppCompat and the platform AlertDialog, so both types are
        // handled; any other dialog fails the test.
        val dialog = ShadowDialog.getLatestDialog()
        when (dialog) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> throw AssertionError("no confirmation shown")
        }
        // The looper is drained so that the positive button's action runs before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the screen [from] started for a result, then hands its result back as the system does. */
    private fun forResult(from: Activity, act: (Activity) -> Unit) {
        // Waits until a result request is queued, then pops it from the queue.
        waitFor("a screen started for a result") { shadowOf(from).peekNextStartedActivityForResult() != null }
        val request = shadowOf(from).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val screen = start(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent)
        act(screen)
        // The screen must have finished itself; otherwise its result code and intent would not be
        // final.
        assertTrue("${screen.javaClass.simpleName} closed", screen.isFinishing)
        // The screen's result is handed back to the caller with the original request intent, as
        // the system would return it.
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the gallery that [from] opened with a picture. */
    private fun pickImage(from: Activity) {
        waitFor("the gallery") { shadowOf(from).peekNextStartedActivityForResult() != null }
        val request = shadowOf(from).nextStartedActivityForResult
        // A 64 by 48 PNG of a single colour is written to a temp file and returned as a file URI
        // in the result data.
        val file = File.createTempFile("picked", ".png")
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(200, 170, 120))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the camera that [from] opened: a picture is written where the app asked for it. */
    private fun takePhoto(from: Activity) {
        // A local var is used because the waitFor lambda assigns it. Each poll pops the next
        // result request and keeps it only if it is an image capture.
        var camera: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("the camera") {
            camera = shadowOf(from).nextStartedActivityForResult?.takeIf { it.intent.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE }
            camera != null
        }
        val request = camera!!
        // The camera request must carry an EXTRA_OUTPUT URI; the double bang fails the test if it
        // is missing.
        val output = request.intent.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(120, 150, 90))
        // The picture is written through the content resolver to the URI the app provided, as a
        // camera app would.
        from.contentResolver.openOutputStream(output)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result intent is empty, because the photo is already at the output URI.
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Draws a stroke on the signature screen and presses Done. */
    private fun sign(screen: Activity) {
        // The signature pad is found by its class.
        val pad = find(screen.window.decorView) { it is ViewActivity.SignatureView }!!
        val t = SystemClock.uptimeMillis()
        // The three events share the same down time t, so the pad sees one stroke going down,
        // moving and lifting.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 40f, 30f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60f, 20f, 0))
        // Done is found as the Button whose text equals the done string.
        tap(find(screen.window.decorView) { it is Button && it.text == screen.getString(R.string.done) }!!)
    }

    /**
     * Searches depth-first in pre-order, root included, and returns the first view that matches,
     * or null when none does.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
