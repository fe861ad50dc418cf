/*
 * Walks the officer's screens under Robolectric against the shared test server. Each test signs in
 * by mobile through dashboard, which also fixes the device position at 18.52, 73.85. It then
 * drives screens with tap, type and choose and reads outcomes from toasts, views, maps and server
 * records. Lookup data is added first with addOnServer or, for eTPs, by issueEtp, which calls the
 * server's endpoints with the session token. Pieces Robolectric does not drive are supplied by
 * hand: camera apps through the shadow package manager, activity results through receiveResult,
 * BackgroundService runs from popped intents, and maps through getMapAsync.
 */
package com.talnono.officer_report

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.talnono.etp.AppTest.addOnServer
import com.talnono.etp.AppTest.next
import com.talnono.etp.AppTest.server
import com.talnono.etp.AppTest.settle
import com.talnono.etp.AppTest.signIn
import com.talnono.etp.AppTest.tap
import com.talnono.etp.AppTest.type
import com.talnono.etp.AppTest.waitFor
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.utility.BackgroundService
import com.talnono.officer_report.monitoring.CheckOriginality
import com.talnono.officer_report.monitoring.IllegalVehiclePhoto
import com.talnono.officer_report.monitoring.OverloadPhoto
import com.talnono.officer_report.monitoring.Report
import com.talnono.officer_report.monitoring.VahanDetailsActivity
import com.talnono.officer_report.monitoring.ViewMap
import com.talnono.officer_report.panchnama.plot.ActivityPlotPanchnama
import com.talnono.officer_report.tracking.MoveVehicleSingleHistory
import com.talnono.officer_report.videorecord.CameraFragment
import com.talnono.officer_report.visit.OfficerVisitReport
import com.talnono.officer_report.visit.VisitObservation
import com.talnono.officer_report.visit.Visit_Display
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The officer's vehicle check, video evidence, the illegal-excavation visit, the plot
 * visit report and vehicle tracking, each from the officer's dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class OfficerChecksTest {

    /**
     * The file provider keeps the folders of the first test that used it, while each test gets new
     * folders: forget them, as a fresh start of the app does.
     */
    @Before
    fun forgetFileProviderFolders() {
        // sCache is static, so get(null) reads it. getDeclaredField throws NoSuchFieldException if
        // the FileProvider on the classpath has no field of that name.
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    // ---------------------------------------------------------------- vehicle check

    @Test
    fun officerChecksAVehicleWithoutAnEtpAndOpensItsMapAndRtoRecord() {
        // An RTO record with no eTP for this number, so the check yields No eTP while the RTO
        // screen still has an owner and chassis to show.
        addOnServer("vahan", """{"rcRegnNo":"ZZ21OF2101","rcOwnerName":"Meena Kulkarni","rcChasiNo":"CH2101","rcVhClassDesc":"Goods Carrier"}""")
        val report = openReport("9000000002")
        // Typed in lower case with spaces. The verdict and the log show it normalised to
        // ZZ21OF2101, while the map marker keeps the text as typed.
        search(report, 0, "zz 21 of 2101")
        waitFor("the check's verdict") { text(report, R.id.whenNoResponse_tv2).isNotEmpty() }
        assertEquals("No eTP", text(report, R.id.whenNoResponse_tv2))
        assertEquals("No eTP was issued for vehicle ZZ21OF2101.", text(report, R.id.whenNoResponse_tv3))
        // The check is logged on the server with officer id 2, isValid 0 and the latitude 18.52
        // set by at().
        val log = server.records("checkLogs").last()
        assertEquals("ZZ21OF2101", log["vehicleNo"].asString)
        assertEquals(2, log["officerUserId"].asInt)
        assertEquals(0, log["isValid"].asInt)
        assertEquals("18.52", log["latitude"].asString)
        // The vehicle look-up answers separately, with Vehicle Not Found, since no vehicle with
        // this number is registered.
        waitFor("the vehicle look-up") { text(report, R.id.whenGotAmount_tv2).isNotEmpty() }
        assertEquals("Vehicle Not Found.", text(report, R.id.whenGotAmount_tv2))

        tap(report.findViewById(R.id.non_scroll_listView_add_btn))
        val map = next(report, "the map") as ViewMap
        // single fails unless exactly one marker is on the map; that marker sits at the device's
        // latitude.
        val marker = mapOf(map).markers.single()
        assertEquals(18.52, marker.position.latitude, 1e-6)
        assertTrue(marker.title, marker.title.endsWith("zz 21 of 2101"))

        tap(report.findViewById(R.id.non_scroll_listView_btn_submit))
        // The RTO screen fetches the record itself, so its fields are awaited before owner and
        // chassis are read.
        val rto = next(report, "the RTO record") as VahanDetailsActivity
        waitFor("the RTO record") { text(rto, R.id.detailText_sixteen).isNotEmpty() }
        assertEquals("Meena Kulkarni", text(rto, R.id.detailText_sixteen))
        assertEquals("CH2101", text(rto, R.id.detailText_two))
    }

    @Test
    fun officerSeesEachEarlierCheckOfTheVehicleWithItsOwnStatusOnTheMap() {
        // Two earlier checks of the same vehicle at different places with different statuses. The
        // check with the later date is the eTP expired one.
        addOnServer("checkLogs", """{"vehicleNo":"ZZ21OF2104","status":"No eTP","isValid":0,"officerUserId":3,"districtId":1,
            "talukaId":11,"latitude":"18.60","longitude":"73.90","date":"2024-06-01 10:00:00","remark":"No eTP"}""")
        addOnServer("checkLogs", """{"vehicleNo":"ZZ21OF2104","status":"eTP expired","isValid":0,"officerUserId":3,"districtId":1,
            "talukaId":11,"latitude":"18.61","longitude":"73.91","date":"2024-06-02 10:00:00","remark":"eTP expired"}""")
        val report = openReport("9000000002")
        search(report, 0, "ZZ21OF2104")
        waitFor("the check's verdict") { text(report, R.id.whenNoResponse_tv2).isNotEmpty() }
        tap(report.findViewById(R.id.non_scroll_listView_add_btn))
        // Markers are keyed by position. Each title is a rank and the status: the later check is
        // ranked 1 and the earlier one 2.
        val titles = mapOf(next(report, "the map") as ViewMap).markers.associate { it.position to it.title }
        assertEquals("1-eTP expired", titles[LatLng(18.61, 73.91)])
        assertEquals("2-No eTP", titles[LatLng(18.60, 73.90)])
    }

    @Test
    fun officerPhotographsAnInterceptedVehicleAndThePhotosReachTheServer() {
        val report = openReport("9000000002")
        search(report, 0, "ZZ21OF2102")
        waitFor("the check's verdict") { text(report, R.id.whenNoResponse_tv2).isNotEmpty() }
        // The id of the log just written; the photos uploaded later must carry it.
        val logId = server.records("checkLogs").last()["id"].asLong

        // An overloaded quantity of 6 is accepted, so the add button opens the overload photo
        // screen.
        type(report, R.id.rrCommGrams, "6")
        tap(report.findViewById(R.id.report_btn_add))
        val overload = next(report, "the overload photos") as OverloadPhoto
        tap(overload.findViewById(R.id.bt_save))
        // Saving with no image is refused; one photo is enough for the overload screen to finish.
        assertEquals(report.getString(R.string.please_add_image), ShadowToast.getTextOfLatestToast())
        takePhoto(overload, overload.findViewById(R.id.rl_image1))
        tap(overload.findViewById(R.id.bt_save))
        assertTrue(overload.isFinishing)

        tap(report.findViewById(R.id.report_btn_submit))
        // The intercepted-vehicle screen takes two photos and a remark. Saving finishes it and
        // starts the upload service.
        val illegal = next(report, "the intercepted vehicle photos") as IllegalVehiclePhoto
        takePhoto(illegal, illegal.findViewById(R.id.camera_layout))
        takePhoto(illegal, illegal.findViewById(R.id.camera_layout_one))
        type(illegal, R.id.remarks, "Sand without a pass")
        tap(illegal.findViewById(R.id.save_button))
        assertTrue(illegal.isFinishing)
        // Pops started services until one is flagged Invalid. generateSequence ends at the first
        // null, so first throws NoSuchElementException if that service was never started.
        val upload = generateSequence { shadowOf(illegal).nextStartedService }.first { it.getStringExtra("FLAG") == "Invalid" }
        // Robolectric runs no started service by itself, so the service is built and given the
        // intent here, and the upload runs from startCommand.
        Robolectric.buildService(BackgroundService::class.java, upload).create().startCommand(0, 1)
        // Three photos belong to this log: one overload photo and two of the vehicle. Their
        // remarks are Overload first and then the typed remark twice.
        waitFor("the photos on the server") { server.records("checkLogPhotos").count { it["logId"].asLong == logId } == 3 }
        val photos = server.records("checkLogPhotos").filter { it["logId"].asLong == logId }
        assertEquals(listOf("Overload", "Sand without a pass", "Sand without a pass"), photos.map { it["remark"].asString })
        // The log's local camera-report rows are marked as sent once the server has them.
        waitFor("the photos marked as sent") { DataBase(report).findUnsyncedCameraReportsByLog(logId).count == 0 }
    }

    @Test
    fun checkByEtpAndBarcodeShowsThePassAndTheRulesOfTheCheck() {
        val report = openReport("9000000002")
        // issueEtp also registers and verifies vehicle ZZ21OF2103 before the pass is made.
        val (etp, barcode) = issueEtp(report, "ZZ21OF2103")
        // The submit-taken button is hidden before any search.
        assertEquals(View.GONE, report.findViewById<View>(R.id.whenOnResponse_submit_taken).visibility)

        // A malformed vehicle number is refused by a toast without any wait.
        search(report, 0, "ZZ21 0F")
        assertEquals(report.getString(R.string.invalid_vehicle_number), ShadowToast.getTextOfLatestToast())
        // Position 1 searches by eTP number; an unknown number is answered with a toast naming it.
        search(report, 1, "999999")
        waitFor("the answer for an unknown eTP") { ShadowToast.getTextOfLatestToast()?.trim() == "No eTP 999999" }

        search(report, 1, etp)
        waitFor("the eTP's verdict") { text(report, R.id.whenNoResponse_tv2) == "Valid" }
        // The checked label carries the eTP number and the barcode field holds the issued barcode.
        // Owner and driver come in a later reply, hence the separate wait.
        assertTrue(text(report, R.id.tvChecked), text(report, R.id.tvChecked).contains(etp))
        assertEquals(barcode, text(report, R.id.whenGotAmount_tv3))
        waitFor("the owner and driver of the eTP's vehicle") { text(report, R.id.whenGotAmount_tv2).contains("Ganesh Pawar") }
        // A search by eTP is logged with checkType 2; a search by barcode, below, is logged with
        // 3.
        assertEquals(2, server.records("checkLogs").last()["checkType"].asInt)

        // 1 is refused as an overloaded quantity here, while 1.5 opens the overload photos.
        type(report, R.id.rrCommGrams, "1")
        tap(report.findViewById(R.id.report_btn_add))
        assertEquals(report.getString(R.string.str_enter_valid_overloaded_quantity), ShadowToast.getTextOfLatestToast())
        type(report, R.id.rrCommGrams, "1.5")
        tap(report.findViewById(R.id.report_btn_add))
        assertTrue(next(report, "the overload photos") is OverloadPhoto)

        // The search by barcode logs a new check of type 3 that carries the eTP number.
        search(report, 2, barcode)
        waitFor("the check by barcode") { server.records("checkLogs").last()["checkType"].asInt == 3 }
        assertEquals(etp, server.records("checkLogs").last()["invoiceNo"].asString)

        tap(report.findViewById(R.id.report_list_btn_add))
        val originality = next(report, "the originality check") as CheckOriginality
        // A QR code, barcode, book and receipt that all belong to the issued eTP are judged
        // original.
        type(originality, R.id.qrcodefield, "QR-$etp")
        type(originality, R.id.barcodefield, barcode)
        type(originality, R.id.bookfield, "BK002")
        type(originality, R.id.receiptfield, etp)
        tap(originality.findViewById(R.id.submit_btn))
        waitFor("the originality verdict") { originality.findViewById<View>(R.id.restxt).visibility == View.VISIBLE }
        assertEquals(originality.getString(R.string.valid_original), text(originality, R.id.restxt))
        // Clearing hides the verdict, so the second wait only sees the new one.
        tap(originality.findViewById(R.id.clear_button))
        assertEquals(View.GONE, originality.findViewById<View>(R.id.restxt).visibility)
        type(originality, R.id.qrcodefield, "QR-$etp")
        // 200050 lies outside the 200001 to 200049 range issueEtp draws from, so it is never this
        // eTP's barcode. With everything else the same, the verdict becomes duplicate.
        type(originality, R.id.barcodefield, "200050")
        type(originality, R.id.bookfield, "BK002")
        type(originality, R.id.receiptfield, etp)
        tap(originality.findViewById(R.id.submit_btn))
        waitFor("the originality verdict") { originality.findViewById<View>(R.id.restxt).visibility == View.VISIBLE }
        assertEquals(originality.getString(R.string.invalid_duplicate), text(originality, R.id.restxt))
    }

    // ---------------------------------------------------------------- video evidence

    @Test
    fun officerRecordsAVideoAndUploadsItWithARemark() {
        val dashboard = dashboard("9000000002")
        val app = RuntimeEnvironment.getApplication()
        // Recording needs the audio permission and a back-facing camera; the camera is registered
        // with id 0 in the shadow camera manager.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        // The dashboard's background job fetches the settings, among them the video's length.
        val settings = generateSequence { shadowOf(dashboard).nextStartedService }.first { it.getStringExtra("FLAG") == "general_data" }
        // The settings service is run by hand with its popped intent. The wait holds until the
        // video length 60 is stored under SETTINGS.
        Robolectric.buildService(BackgroundService::class.java, settings).create().startCommand(0, 1)
        waitFor("the video's length") { app.getSharedPreferences("SETTINGS", 0).getString("vidduration", "") == "60" }
        tap(dashboard.findViewById(R.id.video_card))
        val video = next(dashboard, "the video screen")
        // The camera fragment in R.id.container is held by the platform fragment manager, not the
        // support one.
        val camera = video.fragmentManager.findFragmentById(R.id.container) as CameraFragment
        // The preview's surface arrives, and the fragment opens the camera on it.
        val texture = video.findViewById<TextureView>(R.id.textureview_video)
        // Robolectric never makes a surface available, so a SurfaceTexture is set and the listener
        // is called by hand with a 640x480 size.
        val surface = SurfaceTexture(false)
        texture.setSurfaceTexture(surface)
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, 640, 480)
        waitFor("the camera") { true }

        tap(video.findViewById(R.id.action_video))
        assertTrue(camera.isRecording)
        val recording = camera.getVideoFile()!!
        // No camera writes the file, so 4096 bytes, each set from its index, are put into it. The
        // downloaded copy is later checked for the same size.
        recording.writeBytes(ByteArray(4096) { it.toByte() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // After 5 s of the 60 s length read from the settings, the timer ends in 55.
        assertTrue(text(video, R.id.tv_timer).endsWith(": 55"))
        tap(video.findViewById(R.id.action_video))
        assertTrue(!camera.isRecording)
        val submit = video.findViewById<View>(R.id.btnSubmit)
        // Each check moves the main clock 100 ms, until the submit button shows once the recording
        // has been processed.
        waitFor("the compressed video") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); submit.visibility == View.VISIBLE }
        assertEquals(1, camera.videoList.size)
        val slices = video.findViewById<RecyclerView>(R.id.recyclerViewImages)
        // measure(0, 0) passes unspecified specs and layout gives the list 1000x1000, so the row
        // at position 0 has a view holder to tap.
        slices.measure(0, 0); slices.layout(0, 0, 1000, 1000)
        tap(slices.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.imgIcon))
        val player = next(video, "the video player")
        assertEquals(recording.absolutePath, player.intent.getStringExtra("url"))
        tap(submit)
        // Submit with no remark is refused.
        assertEquals(video.getString(R.string.err_remark), ShadowToast.getTextOfLatestToast())
        type(video, R.id.editTextRemark, "Tractor leaving the river bed")
        tap(submit)
        // The saved video carries user id 2 and the position from at(). Its url also appears in
        // the files records with content type video/mp4.
        waitFor("the video on the server") { server.records("videos").any { it["remark"].asString == "Tractor leaving the river bed" } }
        val saved = server.records("videos").last()
        assertEquals(2, saved["userId"].asInt)
        assertEquals("18.52", saved["latitude"].asString)
        val file = server.records("files").last { it["url"].asString == saved["url"].asString }
        assertEquals("video/mp4", file["contentType"].asString)
        // Reading the url back yields the 4096 bytes written above.
        assertEquals(4096, URL(saved["url"].asString).readBytes().size)
        waitFor("the upload's message") { ShadowToast.getTextOfLatestToast() == video.getString(R.string.str_upload_success) }
        // After the upload, submit is hidden and the remark can no longer be edited.
        assertEquals(View.GONE, submit.visibility)
        assertTrue(!video.findViewById<View>(R.id.editTextRemark).isEnabled)
    }

    // ---------------------------------------------------------------- illegal excavation visit

    @Test
    fun officerRecordsAnIllegalExcavationAndGoesOnToItsPanchnama() {
        val dashboard = dashboard("9000000002")
        tap(dashboard.findViewById(R.id.illegal_plot_visit_card))
        val visit = next(dashboard, "the illegal excavation visit") as OfficerIllegalPlotVisit
        // The choices below need both masters in the local database first.
        waitFor("the district and taluka masters") { DataBase(visit).findAllTalukas().count > 0 && DataBase(visit).findAllDistricts().count > 0 }
        choose(visit, R.id.spinnerOne, "Riverside")
        choose(visit, R.id.spinnerTwo, "Riverside East")
        waitFor("the villages of the taluka") { visit.findViewById<Spinner>(R.id.searchable_spinner_two).count > 1 }
        settle(100) // the screen may load the villages again, which resets the choice
        choose(visit, R.id.searchable_spinner_two, "Kheda")
        choose(visit, R.id.spinner_five, "River")
        tap(visit.findViewById(R.id.radio_first))
        choose(visit, R.id.spinner_four, "Private")
        type(visit, R.id.edit_two, "9000000051")
        type(visit, R.id.edit_ten, "Bhausaheb Kale")
        // Adds two survey numbers, one per tap of the add button.
        for (survey in listOf("113", "112/4")) {
            type(visit, R.id.edit_eleven, survey)
            tap(visit.findViewById(R.id.button_one_3))
        }
        // each row opens the land record of its own survey number; the first is deleted
        for ((row, survey) in listOf(0 to "113", 1 to "112%2F4")) {
            // Each row's link carries its survey number URL-encoded after census 102, so 112/4
            // appears as 112%2F4.
            tap(rowIcon(visit, R.id.recycler_three, row, R.id.ll_suraynumber))
            val link = next(visit, "the land record of survey $survey").intent.getStringExtra("link")!!
            assertTrue(link, link.contains("satbara/102?survey=$survey"))
        }
        // Deleting the first row, 113, leaves 112/4 as the survey number the server receives.
        tap(rowIcon(visit, R.id.recycler_three, 0, R.id.imageDelete))
        yes()
        waitFor("the minerals") { visit.findViewById<Spinner>(R.id.spinner_three).count > 1 }
        choose(visit, R.id.spinner_three, "Sand")
        // Entries of 10, 5 and 4 give 2.00 here, and 20, 10 and 3 give 6.00 in the next test. In
        // both cases that is the product of the three over 100.
        type(visit, R.id.edit_seven, "10")
        type(visit, R.id.edit_fifteen, "5")
        type(visit, R.id.edit_six, "4")
        waitFor("the measured quantity") { text(visit, R.id.text_one) == "2.00" }
        tap(visit.findViewById(R.id.button_three))
        // Adding the measurement makes the total 2.00, which is saved as totalQuantity.
        assertEquals("2.00", text(visit, R.id.text_two_2))
        type(visit, R.id.edit_one, "2")
        addTractor(visit, "ZZ23OF2301")
        // The vehicles section shows once a vehicle is added. The next test deletes its only
        // vehicle and finds the section hidden.
        assertEquals(View.VISIBLE, visit.findViewById<View>(R.id.layout_sixth).visibility)
        type(visit, R.id.etRemark, "Sand dug from the river bank at night")
        takePhoto(visit, visit.findViewById(R.id.button_two_2))
        takePhoto(visit, visit.findViewById(R.id.button_two_2))
        // Two photos are refused with the minimum-photos warning; after a third photo the visit
        // goes through.
        submit(visit)
        assertEquals(visit.getString(R.string.min_photos_warning), ShadowToast.getTextOfLatestToast())
        takePhoto(visit, visit.findViewById(R.id.button_two_2))
        submit(visit)

        waitFor("the visit on the server") { server.records("illegalPlots").any { it["remark"].asString == "Sand dug from the river bank at night" } }
        val saved = server.records("illegalPlots").last()
        assertEquals(1, saved["districtId"].asInt)
        assertEquals(11, saved["talukaId"].asInt)
        // censusId 102 is the census the survey links pointed at.
        assertEquals(102, saved["censusId"].asInt)
        assertEquals("112/4", saved["surveyNo"].asString)
        assertEquals("Private", saved["plotOwnership"].asString)
        assertEquals("Bhausaheb Kale", saved["plotOwner"].asString)
        assertEquals("River", saved["PlotLoaction"].asString)
        assertEquals(2.0, saved["totalQuantity"].asDouble, 1e-9)
        // Three documents, one for each photo.
        assertEquals(3, saved["Documents"].asJsonArray.size())
        // For this visit, isIllegalExcavation is false and isIllegalStock is true.
        assertEquals(false, saved["isIllegalExcavation"].asBoolean)
        assertEquals(true, saved["isIllegalStock"].asBoolean)
        assertEquals("Sand", saved["illegalPlotMinerals"].asJsonArray[0].asJsonObject["name"].asString)
        assertEquals("ZZ23OF2301", saved["illegalPlotVehicles"].asJsonArray[0].asJsonObject["vehicleNo"].asString)
        // The uploaded photos are stored under dirName IllegalExcavation, at least one file per
        // document.
        val files = server.records("files").filter { it["dirName"].asString == "IllegalExcavation" }
        assertTrue(files.size >= 3)

        // After saving, the latest dialog offers to go on. Yes opens the panchnama with the server
        // id, the village and checkType 2.
        val done = ShadowDialog.getLatestDialog()
        tap(done.findViewById(R.id.tv_yes))
        val panchnama = next(visit, "the panchnama of the plot")
        assertEquals(ActivityPlotPanchnama::class.java, panchnama.javaClass)
        assertEquals(saved["id"].asString, panchnama.intent.getStringExtra("serverId"))
        assertEquals("Kheda", panchnama.intent.getStringExtra("village"))
        assertEquals(2, panchnama.intent.getIntExtra("checkType", 0))
    }

    @Test
    fun illegalExcavationOnGovernmentLandNeedsTheDepartmentAndThePersonDigging() {
        val dashboard = dashboard("9000000002")
        tap(dashboard.findViewById(R.id.illegal_plot_visit_card))
        val visit = next(dashboard, "the illegal excavation visit") as OfficerIllegalPlotVisit
        // An empty form is refused first for the district, before the masters are even awaited.
        submit(visit)
        assertEquals(visit.getString(R.string.select_district_warning), ShadowToast.getTextOfLatestToast())
        waitFor("the district and taluka masters") { DataBase(visit).findAllTalukas().count > 0 && DataBase(visit).findAllDistricts().count > 0 }
        choose(visit, R.id.spinnerOne, "Riverside")
        choose(visit, R.id.spinnerTwo, "Riverside West")
        waitFor("the villages of the taluka") { visit.findViewById<Spinner>(R.id.searchable_spinner_two).count > 1 }
        settle(100) // the screen may load the villages again, which resets the choice
        choose(visit, R.id.searchable_spinner_two, "Westfield")
        // Government land shows the department section, hides layout_ten and checks radioTwo,
        // which brings up layout_nine.
        choose(visit, R.id.spinner_four, "Government")
        assertEquals(View.VISIBLE, visit.findViewById<View>(R.id.layout_eight).visibility)
        assertEquals(View.GONE, visit.findViewById<View>(R.id.layout_ten).visibility)
        assertTrue(visit.findViewById<android.widget.RadioButton>(R.id.radioTwo).isChecked)
        assertEquals(View.VISIBLE, visit.findViewById<View>(R.id.layout_nine).visibility)
        // The department is the next field asked for.
        submit(visit)
        assertEquals(visit.getString(R.string.enter_department_warning), ShadowToast.getTextOfLatestToast())
        type(visit, R.id.edit_three, "Irrigation department")
        type(visit, R.id.edit_eleven, "7")
        tap(visit.findViewById(R.id.button_one_3))
        // Adding survey 7 a second time is refused as already present.
        type(visit, R.id.edit_eleven, "7")
        tap(visit.findViewById(R.id.button_one_3))
        assertEquals(visit.getString(R.string.warning_already_exit), ShadowToast.getTextOfLatestToast())
        // radio_six shows layout_fourteen and hides layout_fifteen; edit_sixteen in that section
        // gets 7.
        tap(visit.findViewById(R.id.radio_six))
        assertEquals(View.VISIBLE, visit.findViewById<View>(R.id.layout_fourteen).visibility)
        assertEquals(View.GONE, visit.findViewById<View>(R.id.layout_fifteen).visibility)
        type(visit, R.id.edit_sixteen, "7")
        // Warnings follow form order: mineral, then the person digging, then the remark.
        submit(visit)
        assertEquals(visit.getString(R.string.add_mineral_warning), ShadowToast.getTextOfLatestToast())
        waitFor("the minerals") { visit.findViewById<Spinner>(R.id.spinner_three).count > 1 }
        choose(visit, R.id.spinner_three, "Murum")
        type(visit, R.id.edit_seven, "20")
        type(visit, R.id.edit_fifteen, "10")
        type(visit, R.id.edit_six, "3")
        waitFor("the measured quantity") { text(visit, R.id.text_one) == "6.00" }
        tap(visit.findViewById(R.id.button_three))
        submit(visit)
        assertEquals(visit.getString(R.string.enter_excavation_person_warning), ShadowToast.getTextOfLatestToast())
        type(visit, R.id.edit_five, "9000000052")
        type(visit, R.id.edit_four, "Raju Pawar")
        submit(visit)
        assertEquals(visit.getString(R.string.enter_remark_warning), ShadowToast.getTextOfLatestToast())
        addTractor(visit, "ZZ23OF2302")
        // Deleting the only vehicle hides the vehicles section again.
        tap(rowIcon(visit, R.id.recycler_four, 0, R.id.iv_deleteVehicle))
        yes()
        assertEquals(View.GONE, visit.findViewById<View>(R.id.layout_sixth).visibility)
        // with its only mineral row deleted, the visit asks for a mineral again
        tap(rowIcon(visit, R.id.recycler_two, 0, R.id.iv_deleteMeasurment))
        yes()
        submit(visit)
        assertEquals(visit.getString(R.string.add_mineral_warning), ShadowToast.getTextOfLatestToast())
        // after all these attempts the visit is saved with the one survey number
        choose(visit, R.id.spinner_three, "Murum")
        type(visit, R.id.edit_seven, "20")
        type(visit, R.id.edit_fifteen, "10")
        type(visit, R.id.edit_six, "3")
        waitFor("the measured quantity") { text(visit, R.id.text_one) == "6.00" }
        tap(visit.findViewById(R.id.button_three))
        type(visit, R.id.etRemark, "Murum dug beside the canal")
        // Three photos, the minimum this screen accepts.
        repeat(3) { takePhoto(visit, visit.findViewById(R.id.button_two_2)) }
        submit(visit)
        waitFor("the visit on the server") { server.records("illegalPlots").any { it["remark"].asString == "Murum dug beside the canal" } }
        // Only one survey number, 7, reaches the server, since the duplicate was refused.
        assertEquals("7", server.records("illegalPlots").last { it["remark"].asString == "Murum dug beside the canal" }["surveyNo"].asString)
    }

    /** Adds a tractor carrying sand, numbered [number], to the vehicles found at the plot. */
    private fun addTractor(visit: Activity, number: String) {
        // The sub-type list reloads after the type is chosen. It is awaited and settled before
        // position 1 is picked, whatever its text.
        choose(visit, R.id.spinner_seven, "Tractor")
        waitFor("the sub-types of a tractor") { visit.findViewById<Spinner>(R.id.spinner_six).count > 1 }
        settle(100) // the screen may load the sub-types again, which resets the choice
        choose(visit, R.id.spinner_six, visit.findViewById<Spinner>(R.id.spinner_six).getItemAtPosition(1).toString())
        // Sets the vehicle number, the mineral carried and a quantity of 1; button_five then adds
        // the vehicle to the list.
        type(visit, R.id.edit_thirteen, number)
        choose(visit, R.id.searchable_spinner_one, "Sand")
        type(visit, R.id.edit_fourteen, "1")
        tap(visit.findViewById(R.id.button_five))
    }

    /** The icon [icon] of row [row] in the list [list], laid out as the screen shows it. */
    private fun rowIcon(screen: Activity, list: Int, row: Int, icon: Int): View {
        // measure(0, 0) uses unspecified specs, then a 1000x2000 layout binds the rows in that
        // area. The !! fails if the row is absent or outside it.
        val rows = screen.findViewById<RecyclerView>(list)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        return rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(icon)
    }

    /** Answers yes to the screen's question whether to delete a row. */
    private fun yes() {
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Presses the positive button of the platform AlertDialog. Idling the main looper then
        // runs whatever the click posted, such as removing the row.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps submit and answers yes to the question whether to submit. */
    private fun submit(visit: Activity) {
        // The confirmation here is an appcompat AlertDialog, unlike the platform one yes()
        // expects; casting to the wrong kind throws ClassCastException.
        tap(visit.findViewById(R.id.btnSave))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the answer") { true }
    }

    // ---------------------------------------------------------------- plot visit report

    @Test
    fun officerFilesAPlotVisitReportWithTheObservationForm() {
        // The officer saved as user id 3, whose plot list includes Sandpur Quarry.
        val dashboard = dashboard("9000000003")
        tap(dashboard.findViewById(R.id.visit_report_card))
        val visit = next(dashboard, "the visit report") as OfficerVisitReport
        tap(visit.findViewById(R.id.primaryButton))
        // Submitting with no plot chosen is refused. After a plot is chosen, submitting is refused
        // for the missing details.
        assertEquals(visit.getString(R.string.val_select_plot), ShadowToast.getTextOfLatestToast().trim())
        choose(visit, R.id.spinnerOne, "Sandpur Quarry")
        waitFor("the plot's details") { text(visit, R.id.textFive).isNotEmpty() }
        // The plot's details include survey 45/2.
        assertTrue(text(visit, R.id.textFive), text(visit, R.id.textFive).contains("45/2"))
        tap(visit.findViewById(R.id.primaryButton))
        assertEquals(visit.getString(R.string.please_fill_all_details), ShadowToast.getTextOfLatestToast().trim())

        tap(visit.findViewById(R.id.layoutTen))
        // The observation form; submitting with nothing chosen is refused.
        val form = next(visit, "the observation form") as VisitObservation
        tap(form.findViewById(R.id.btnSubmit))
        assertEquals(form.getString(R.string.msg_please_select_all_options), ShadowToast.getTextOfLatestToast())
        val groups = ArrayList<RadioGroup>()
        // Walks the view tree depth-first from the decor view and keeps every RadioGroup. A
        // RadioGroup's own children are not searched further.
        fun collect(v: View) { if (v is RadioGroup) groups.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(form.window.decorView)
        // The form has 35 groups; if that count changes, the test fails here first.
        assertEquals(35, groups.size)
        // Picks the second option in every group. Reset then clears them all, so the next submit
        // is refused again even with the quantity filled.
        for (group in groups) tap(group.getChildAt(1))
        tap(form.findViewById(R.id.btnReset))
        type(form, R.id.edtQuantity, "120")
        tap(form.findViewById(R.id.btnSubmit))
        assertEquals(form.getString(R.string.msg_please_select_all_options), ShadowToast.getTextOfLatestToast())
        for (group in groups) tap(group.getChildAt(1))
        // rb2_1 replaces its group's choice and shows the area measurement section, whose details
        // then become required.
        tap(form.findViewById(R.id.rb2_1))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.lnrAreaMeasurement).visibility)
        tap(form.findViewById(R.id.btnSubmit))
        assertEquals(form.getString(R.string.msg_please_provide_the_details), ShadowToast.getTextOfLatestToast())
        type(form, R.id.edtAreaMeasurementDetails, "2.4 ha measured with GPS")
        tap(form.findViewById(R.id.btnSubmit))
        assertTrue(form.isFinishing)
        // The form's result is handed to the visit by hand, since Robolectric does not deliver it.
        // textSix then ends with the submitted message.
        shadowOf(visit).receiveResult(shadowOf(visit).nextStartedActivityForResult.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        assertTrue(text(visit, R.id.textSix).endsWith(visit.getString(R.string.msg_form_submitted)))

        type(visit, R.id.inputEight, "Boundary pillars missing on the east side")
        type(visit, R.id.inputNine, "Notice to be issued")
        tap(visit.findViewById(R.id.primaryButton))
        waitFor("the visit on the server") { server.records("plotVisits").any { it["officerRemark"].asString == "Notice to be issued" } }
        val saved = server.records("plotVisits").last { it["officerRemark"].asString == "Notice to be issued" }
        // Plot 1001 and user 3, with areaMeasurement 1 from rb2_1 and termCondition 0.
        assertEquals(1001, saved["plotId"].asInt)
        assertEquals(3, saved["userId"].asInt)
        assertEquals(1, saved["areaMeasurement"].asInt)
        assertEquals("2.4 ha measured with GPS", saved["areaMeasurementDetails"].asString)
        assertEquals(0, saved["termCondition"].asInt)
        assertEquals("18.52", saved["latitude"].asString)
        val history = visit.findViewById<RecyclerView>(R.id.recyclerViewFour)
        // The officer's visit list on the same screen reloads with the new visit.
        waitFor("the officer's visits") { history.adapter!!.itemCount > 0 }

        tap(visit.findViewById(R.id.layoutFourteen))
        val visits = next(visit, "the plot's visit history")
        val rows = visits.findViewById<RecyclerView>(R.id.recyclerVisited)
        // The plot has one visit. Its row opens Visit_Display with the two remarks and the
        // officer's name.
        waitFor("the plot's visits") { rows.adapter?.itemCount == 1 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.row_item))
        val shown = next(visits, "the visit") as Visit_Display
        assertEquals("Boundary pillars missing on the east side", text(shown, R.id.visitText3))
        assertEquals("Anil Jadhav", text(shown, R.id.visitText4))
        assertEquals("Notice to be issued", text(shown, R.id.visitText5))

        // An eTP from plot 1001 is issued so the plot's eTP list has a row for this week.
        issueEtp(visit, "ZZ24OF2401")
        tap(visit.findViewById(R.id.layoutFifteen))
        val etpList = next(visit, "the plot's eTPs")
        val etps = etpList.findViewById<RecyclerView>(R.id.rvProject)
        waitFor("the plot's eTPs of the week") { (etps.adapter?.itemCount ?: 0) > 0 }
        etps.measure(0, 0); etps.layout(0, 0, 1000, 2000)
        assertTrue(etps.childCount > 0)
        // an end date before the start date is refused, and the rows shown go with the list
        etpList.findViewById<TextView>(R.id.text_view_4).text = "01-01-2020"
        tap(etpList.findViewById(R.id.button_3))
        etps.measure(0, 0); etps.layout(0, 0, 1000, 2000)
        assertEquals(0, etps.childCount)
    }

    @Test
    fun districtOfficerChoosesTheTalukaOfTheVisit() {
        val dashboard = dashboard("9000000002")
        tap(dashboard.findViewById(R.id.visit_report_card))
        val visit = next(dashboard, "the visit report") as OfficerVisitReport
        // Before a taluka is chosen, the plot spinner holds one entry.
        assertEquals(1, visit.findViewById<Spinner>(R.id.spinnerOne).count)
        tap(visit.findViewById(R.id.buttonFour))
        val area = next(visit, "the choice of district and taluka")
        // The district is preselected; submitting without a taluka is refused.
        assertEquals("Riverside", area.findViewById<Spinner>(R.id.districtSpinner).selectedItem)
        tap(area.findViewById(R.id.button_submit))
        assertEquals(area.getString(R.string.select_taluka), ShadowToast.getTextOfLatestToast().trim())
        choose(area, R.id.talukaSpinner, "Riverside West")
        tap(area.findViewById(R.id.button_submit))
        val westVisit = next(area, "the visit report of the taluka") as OfficerVisitReport
        // The new visit screen shows the chosen taluka and its two plots after the --Select--
        // entry.
        assertTrue(text(westVisit, R.id.textOne).endsWith("Riverside West"))
        val plots = westVisit.findViewById<Spinner>(R.id.spinnerOne)
        assertEquals(listOf("--Select--", "Riverbank Sand Plot", "Westfield Stock Depot"), (0 until plots.count).map { plots.getItemAtPosition(it).toString() })
    }

    // ---------------------------------------------------------------- vehicle tracking

    @Test
    fun officerTracksAnEtpVehicleOnTheMap() {
        val dashboard = dashboard("9000000002")
        val (etp, _) = issueEtp(dashboard, "ZZ25OF2501")
        val now = System.currentTimeMillis()
        // Three points one minute apart, starting a minute after now, with speeds 20, 21 and 22.
        // Their dates carry the zone offset (XXX).
        val points = listOf(18.566 to 73.976, 18.570 to 73.980, 18.575 to 73.984)
        points.forEachIndexed { i, (lat, lng) ->
            val date = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(java.util.Date(now + (i + 1) * 60000L))
            addOnServer("gpsPoints", """{"vehicleNo":"ZZ25OF2501","date":"$date","latitude":"$lat","longitude":"$lng","speed":${20 + i},"vehicleStatusId":1}""")
        }
        tap(dashboard.findViewById(R.id.tracking_layout))
        val tracking = next(dashboard, "the tracking search")
        tap(tracking.findViewById(R.id.search_button))
        // Searching with the four parts empty is refused.
        assertEquals(tracking.getString(R.string.InvalidTrackID), ShadowToast.getTextOfLatestToast())
        type(tracking, R.id.part_one, "ZZ")
        type(tracking, R.id.part_two, "25")
        type(tracking, R.id.part_three, "OF")
        type(tracking, R.id.part_four, "2501")
        tap(tracking.findViewById(R.id.search_button))
        val list = tracking.findViewById<RecyclerView>(R.id.vehicle_recycler)
        // The vehicle has one eTP, and the list section shows with it.
        waitFor("the vehicle's eTPs") { list.adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, tracking.findViewById<View>(R.id.list_layout).visibility)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(etp, row.findViewById<TextView>(R.id.txt_invoice_no).text.toString())
        tap(row)
        val history = next(tracking, "the vehicle's route") as MoveVehicleSingleHistory
        var map: GoogleMap? = null
        (history.fragmentManager.findFragmentById(R.id.myMap) as MapFragment).getMapAsync { map = it }
        // getMapAsync hands over the map. The route is complete once there is one polyline per
        // point, three in all.
        waitFor("the route") { map != null && map!!.polylines.size == points.size }
        val markers = map!!.markers.associate { it.snippet to it.position }
        // The marker with snippet 2, the third point by index, sits at the last point.
        assertEquals(LatLng(18.575, 73.984), markers["2"])
        // Markers S and D are checked at their own positions, which are not among the seeded
        // points.
        assertEquals(LatLng(18.565, 73.975), markers["S"])
        assertEquals(LatLng(18.56, 73.97), markers["D"])
        // The speed shown is 22, the speed of the last point.
        assertEquals(history.getString(R.string.speed) + " 22 " + history.getString(R.string.km_hr), text(history, R.id.vehicleText))
        // back to the list, the same eTP opened again shows its route once
        history.finish()
        tap(row)
        val again = next(tracking, "the vehicle's route again") as MoveVehicleSingleHistory
        var againMap: GoogleMap? = null
        (again.fragmentManager.findFragmentById(R.id.myMap) as MapFragment).getMapAsync { againMap = it }
        waitFor("the route again") { againMap != null }
        // Three polylines again, not six, and the last marker in the same place.
        assertEquals(points.size, againMap!!.polylines.size)
        assertEquals(LatLng(18.575, 73.984), againMap!!.markers.associate { it.snippet to it.position }["2"])
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Issues an eTP through the server's endpoints as the agent's app does: registers and verifies
     * the vehicle with the owner's OTP, then generates the pass from plot 1001 with a barcode of
     * book BK002 that no eTP carries yet. Returns the eTP number and the barcode.
     */
    private fun issueEtp(screen: Activity, regNo: String): Pair<String, String> {
        val token = screen.getSharedPreferences("SESSION", 0).getString("accessToken", "")!!
        // The owner mobile is built from the number's last two characters: ZZ21OF2103 gives
        // 9000002103, so each vehicle here gets its own OTP.
        val owner = "90000021" + regNo.takeLast(2)
        // An OTP is requested for that mobile, then read back from the server and sent with the
        // registration.
        call(token, "mineral-mapping/otp-trans", """{"mobileNo":"$owner","pageName":"Vehicle_Reg"}""")
        // Splits ZZ21OF2103 into ZZ, 21, OF and 2103. Index 0 is the whole match, so the parts are
        // 1 to 4. A number not in this shape makes find return null and !! throw.
        val m = Regex("([A-Z]{2})(\\d{2})([A-Z]{2})(\\d{4})").find(regNo)!!.groupValues
        // The registration reply's responseData serves as the vehicle id in the eTP request.
        val vehicle = call(token, "mineral-mapping/vehicle_register/saveupdatevehicleregister_vahan_v1",
            """{"flag":"I","newVehNo1":"${m[1]}","newVehNo2":"${m[2]}","newVehNo3":"${m[3]}","newVehNo4":"${m[4]}",
            "ownerName":"Ganesh Pawar","mobileNo":"$owner","vehicleTypeId":1,"fineVehicleTypeId":1,"capacity":"3",
            "driverName":"Sachin","driverNo":"9000000041","otp":"${server.lastOtp(owner)}"}""")["responseData"].asString
        // Every barcode already on any server invoice.
        val used = server.records("invoices").flatMap { invoice -> invoice["barcodes"].asJsonArray.map { it.asString } }
        // Counts down from 200049 and takes the first unused barcode, e.g. 200048 when 200049 is
        // taken. first throws once all 49 are used.
        val barcode = (200049 downTo 200001).map { it.toString() }.first { it !in used }
        // Sent as a form body with an empty token, so call sends it as a form and without an
        // Authorization header.
        val etp = call("", "generate_etp_4_0", "userid=1&plotid=1001&VehicleId=$vehicle&Materialid=1&Barcode=$barcode" +
            "&BrassFlag=1&CensusId=101&driverMob=9000000041&driverName=Sachin")
        // The eTP number is the InvoiceNo of the first element of data1.
        return etp["data1"].asJsonArray[0].asJsonObject["InvoiceNo"].asString to barcode
    }

    private fun call(token: String, path: String, body: String): com.google.gson.JsonObject {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // An empty token sends no Authorization header.
        if (token.isNotEmpty()) c.setRequestProperty("Authorization", "Bearer $token")
        // A body starting with { is sent as JSON; any other body is sent as a form.
        c.setRequestProperty("Content-Type", if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(body.toByteArray()) }
        // The reply is parsed as one JSON object. For an error status, reading inputStream throws
        // IOException.
        return com.google.gson.JsonParser.parseString(c.inputStream.use { String(it.readAllBytes()) }).asJsonObject
    }

    /**
     * Signs the officer in at a known position. The dashboard's permission request is left
     * answered, so that the next screen a tap opens is the one the app starts.
     */
    private fun dashboard(mobile: String): Activity {
        val dashboard = signIn(mobile)
        // The position is set after sign-in, before any screen that reads it is opened.
        at(18.52, 73.85)
        // Pops every activity started so far, the permission request included, so next after a tap
        // returns only what that tap started.
        while (shadowOf(dashboard).nextStartedActivity != null) continue
        return dashboard
    }

    /** Opens the vehicle check from the officer's dashboard. */
    private fun openReport(mobile: String): Report {
        val dashboard = dashboard(mobile)
        tap(dashboard.findViewById(R.id.report_card))
        return next(dashboard, "the vehicle check") as Report
    }

    /**
     * by is the spinner position: the tests use 0 for a vehicle number, 1 for an eTP number and 2
     * for a barcode.
     */
    private fun search(report: Activity, by: Int, text: String) {
        report.findViewById<Spinner>(R.id.whenHaveVSSpin).setSelection(by)
        type(report, R.id.whenOnResponse_Ed, text)
        tap(report.findViewById(R.id.whenonresponsesubmitBtn))
    }

    /** The device's position: location on, permission granted, a GPS fix, and the app's last position (a static the screens read first). */
    private fun at(latitude: Double, longitude: Double) {
        com.talnono.etp.utility.Util.lastLatitude = latitude
        com.talnono.etp.utility.Util.lastLongitude = longitude
        val app = RuntimeEnvironment.getApplication()
        // The fix is registered only for GPS, with that provider on and the fine, coarse and
        // camera permissions granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude })
    }

    /** A camera app on the device takes the photo that [slot] asks for. */
    private fun takePhoto(screen: Activity, slot: View) {
        val camera = ComponentName("camera.app", "camera.app.Camera")
        // FEATURE_CAMERA_ANY is set and a capture activity is registered, so a screen that checks
        // for a camera or resolves ACTION_IMAGE_CAPTURE finds one.
        shadowOf(screen.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(screen.packageManager).addActivityIfNotPresent(camera)
        shadowOf(screen.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        tap(slot)
        // Skips started intents that are not captures. The sequence ends at the first null, and
        // first then throws.
        val shot = generateSequence { shadowOf(screen).nextStartedActivityForResult }
            .first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val output = shot.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The photo is written to the file named by the output Uri's last segment, in the pictures
        // folder; the Uri itself is not resolved.
        val file = java.io.File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!)
        // A 40x30 JPEG at quality 90, so a real image is in place before the OK result.
        FileOutputStream(file).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, Intent())
    }

    private fun mapOf(screen: FragmentActivity): GoogleMap {
        // Gets the map from the support map fragment in R.id.map; waitFor keeps going until the
        // async callback has delivered it.
        var map: GoogleMap? = null
        (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        waitFor("the map") { map != null }
        return map!!
    }

    /** Picks [item] in a spinner as a person does: the spinner's listener hears of it. */
    private fun choose(screen: Activity, id: Int, item: String) {
        val spinner = screen.findViewById<Spinner>(id)
        // Like choose in VehicleJobsTest, but without checking that the spinner is enabled; first
        // throws if item is missing.
        val position = (0 until spinner.count).first { spinner.getItemAtPosition(it).toString() == item }
        spinner.setSelection(position)
        waitFor("the choice of $item") { true }
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()
}
