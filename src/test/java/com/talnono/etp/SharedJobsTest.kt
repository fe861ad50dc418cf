/*
 * Drives the signed-in app end to end under Robolectric against the fake server from AppTest. Each
 * test signs in a numbered user, walks screens with tap and next, and then checks both the UI and
 * the records the server keeps. Private helpers read and tap list rows, confirm alert dialogs, and
 * feed picked photos and FCM pushes into the app. Others upload files and start viewer screens
 * directly. State is shared through the server and through SharedPreferences files such as
 * SESSION, user and Badgh, which tests edit to force expired tokens or badge counts. Replies
 * arrive asynchronously, so steps idle the main looper or waitFor a condition.
 */
package com.talnono.etp

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talnono.etp.AppTest.addOnServer
import com.talnono.etp.AppTest.next
import com.talnono.etp.AppTest.server
import com.talnono.etp.AppTest.signIn
import com.talnono.etp.AppTest.tap
import com.talnono.etp.AppTest.waitFor
import com.talnono.etp.billing_agent.BillingAgentHelpActivity
import com.talnono.etp.billing_agent.Options
import com.talnono.etp.billing_agent.PlotSelection
import com.talnono.etp.complaints.ComplaintsActivity
import com.talnono.officer_report.OfficerHelpActivity
import com.talnono.officer_report.PrivacyPolicyWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Options and help pages, logging out, token refresh, complaints, notifications, push, viewers. */
@RunWith(RobolectricTestRunner::class)
class SharedJobsTest {
    /**
     * Asks the adapter for each row's view rather than reading the ListView's children, so rows
     * never laid out still count; an empty adapter gives an empty list.
     */
    private fun rows(options: Activity): List<String> {
        val list = options.findViewById<ListView>(R.id.listview)
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.title).text.toString() }
    }

    private fun tapRow(options: Activity, position: Int) {
        val list = options.findViewById<ListView>(R.id.listview)
        // populateItems lays out the ListView's children, so getChildAt(position) returns a real
        // row for performItemClick.
        shadowOf(list).populateItems()
        list.performItemClick(list.getChildAt(position), position, 0)
    }

    /** Taps row [position] of the options list and returns the screen it opens. */
    private fun openRow(options: Activity, position: Int): Activity {
        tapRow(options, position)
        return next(options)
    }

    /**
     * Signing in as 9000000002 gives a dashboard with admin_options_layout; the options list it
     * opens has five rows, indexed 0 to 4 by the tests below.
     */
    private fun officerOptions(): Activity {
        val dashboard = signIn("9000000002")
        tap(dashboard.findViewById(R.id.admin_options_layout))
        return next(dashboard, "the options screen")
    }

    /** The screens started since the last call, newest first. */
    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.map { it.component!!.className }.toList()

    private fun loadedUrl(page: Activity, id: Int) = shadowOf(page.findViewById<WebView>(id)).lastLoadedUrl

    /** Waits for the dialog that says [message] and taps its positive button. */
    private fun confirm(message: String) {
        // Earlier dialogs stay in getShownDialogs, so the search keeps only showing ones with this
        // exact message and takes the newest.
        var dialog: AlertDialog? = null
        waitFor("the dialog \"$message\"") {
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }
            dialog != null
        }
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets work posted by the positive button's handler run before the caller checks
        // results.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun officerChangesTheLanguageAndOpensHelpAboutAndPrivacyPages() {
        val options = officerOptions()
        assertTrue(options is Options)
        // Order matters: tapRow and openRow below use 0 for language, 1 help, 2 about, 3 privacy
        // policy and 4 log out.
        assertEquals(listOf(options.getString(R.string.language), options.getString(R.string.help), options.getString(R.string.about),
            options.getString(R.string.privacy_policy), options.getString(R.string.log_out)), rows(options))

        // Row 0 opens a dialog, not a screen, so the dialog is taken from ShadowDialog instead of
        // next.
        tapRow(options, 0)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<RadioButton>(R.id.rbEnglish).isChecked)
        dialog.findViewById<RadioButton>(R.id.rbMarathi).performClick()
        tap(dialog.findViewById(R.id.backpress))
        // The choice is stored as "mr" under LANGUAGE in SETTINGS, and the options screen restarts
        // so its configuration carries the Marathi locale.
        assertEquals("mr", options.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getString("LANGUAGE", ""))
        val again = next(options, "the options screen in Marathi")
        assertTrue(again is Options)
        assertEquals("mr", again.resources.configuration.locales[0].language)
        // The same five rows now come from Marathi resources, showing the restarted screen reads
        // the stored language.
        assertEquals(listOf("भाषा", "मदत", "माहिती", "गोपनीयता धोरण", "लॉग आउट"), rows(again))

        val help = openRow(again, 1)
        assertTrue(help is OfficerHelpActivity)
        // Officer help and About both load help/1, from different activities whose WebView ids
        // differ only in case.
        assertEquals(server.url() + "help/1", loadedUrl(help, R.id.webview))
        val about = openRow(again, 2)
        assertTrue(about is BillingAgentHelpActivity)
        assertEquals(server.url() + "help/1", loadedUrl(about, R.id.webView))
        val privacy = openRow(again, 3)
        assertTrue(privacy is PrivacyPolicyWebView)
        // Only the path ending is checked, leaving the host of the privacy page open.
        assertTrue(loadedUrl(privacy, R.id.webview).endsWith("/PrivacyPolicy.aspx"))

        val toolbar = again.findViewById<android.view.ViewGroup>(R.id.my_toolbar)
        // The first ImageButton child of the toolbar is taken as its navigation button; going back
        // must land on a dashboard also shown in Marathi.
        tap((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton })
        val dashboard = next(again, "the dashboard in Marathi")
        assertEquals("पर्याय", (dashboard.findViewById<android.view.ViewGroup>(R.id.admin_options_layout).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun agentOptionsOfferCensusDownloadAndTheAgentHelpPage() {
        // Signing in as 9000000001 opens plot selection, and a plot must be chosen before the
        // dashboard appears.
        val plots = signIn("9000000001") as PlotSelection
        val spinner = plots.findViewById<android.widget.Spinner>(R.id.spinnerPlot)
        spinner.setSelection(1)
        // onItemSelected is also called directly, so the screen records position 1 before Continue
        // is tapped.
        plots.onItemSelected(spinner, null, 1, 1)
        tap(plots.findViewById(R.id.btnContinue))
        val dashboard = next(plots)
        tap(dashboard.findViewById(R.id.options_layout))
        val options = next(dashboard, "the options screen")
        // An agent gets four rows with census download and billing help; its help at position 2
        // loads help/2 instead of help/1.
        assertEquals(listOf(options.getString(R.string.language), options.getString(R.string.census_download),
            options.getString(R.string.billing_help), options.getString(R.string.log_out)), rows(options))
        val help = openRow(options, 2)
        assertTrue(help is BillingAgentHelpActivity)
        assertEquals(server.url() + "help/2", loadedUrl(help, R.id.webView))
    }

    @Test
    fun officerLogsOutAndTheServerEndsTheSession() {
        val options = officerOptions()
        tapRow(options, 4)
        confirm(options.getString(R.string.are_you_sure_you_want_to_logout))
        // peek leaves the started intent queued; the test only needs the splash screen to be the
        // next start.
        waitFor("the splash screen") { shadowOf(options).peekNextStartedActivity()?.component?.className == Splashactivity::class.java.name }
        assertEquals("", options.getSharedPreferences("user", Context.MODE_PRIVATE).getString("session", ""))
        assertEquals("", options.getSharedPreferences("SESSION", Context.MODE_PRIVATE).getString("accessToken", ""))
        // Every session row with userId 2 must have revoked set to 1, not just the one in use.
        assertTrue(server.records("sessions").filter { it.get("userId").asLong == 2L }.all { it.get("revoked").asInt == 1 })
    }

    @Test
    fun anExpiredSessionEndsInAForcedLogout() {
        val dashboard = signIn("9000000002")
        // commit writes synchronously, so the next request already carries the invalid token
        // "expired".
        dashboard.getSharedPreferences("SESSION", Context.MODE_PRIVATE).edit().putString("accessToken", "expired").commit()
        tap(dashboard.findViewById(R.id.notification_icon))
        val list = next(dashboard, "the notification list")
        // Drains the queue of started screens, so started(list) later sees only what the forced
        // logout starts.
        while (shadowOf(list).nextStartedActivity != null) continue
        confirm("Your session has ended. Please log in again.")
        // Exactly one start, the splash screen, is allowed; the list must also finish and USER_ID
        // must be cleared.
        assertEquals(listOf(Splashactivity::class.java.name), started(list))
        assertTrue(list.isFinishing)
        assertEquals("", list.getSharedPreferences("USER_ID", Context.MODE_PRIVATE).getString("user_id", ""))
    }

    private fun openComplaints(): ComplaintsActivity {
        val dashboard = signIn("9000000002")
        tap(dashboard.findViewById(R.id.complaints_layout))
        return next(dashboard, "the complaints screen") as ComplaintsActivity
    }

    /**
     * Only fills in and submits; it does not wait, so callers then waitFor the server record or
     * idle the looper.
     */
    private fun registerComplaint(screen: Activity, subject: String, message: String) {
        AppTest.type(screen, R.id.edtSubject, subject)
        AppTest.type(screen, R.id.edtMessage, message)
        tap(screen.findViewById(R.id.btnSubmit))
    }

    /**
     * Matches the subject exactly, and tests use distinct subjects so single() can pick one
     * record.
     */
    private fun complaintsOnServer(subject: String) = server.records("helpdeskComplaints").filter { it.get("subject").asString == subject }

    /** A photo in the gallery, handed back by the picker the screen opened. */
    private fun pickPhoto(screen: Activity) {
        // nanoTime keeps the two photos picked within one test in separate files.
        val file = java.io.File(screen.cacheDir, "gallery-${System.nanoTime()}.png")
        val bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(android.graphics.Color.GREEN)
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // peek keeps the picker intent, which receiveResult needs to route the result back to the
        // request the screen made.
        val pick = shadowOf(screen).peekNextStartedActivityForResult()
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Sends a down and then an up 50 ms later at the centre of the row. The row's left and top are
     * relative to the list, so the list's own touch handling sees a tap on that row.
     */
    private fun tapRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        val row = list.layoutManager!!.findViewByPosition(position)!!
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun officerRegistersAComplaintWithAPhotoAndChatsWithTheOffice() {
        val screen = openComplaints()
        tap(screen.findViewById(R.id.btnAdd))
        // Item 0 of the attachment dialog starts the picker that pickPhoto then answers.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).clickOnItem(0) }
        pickPhoto(screen)
        registerComplaint(screen, "Sand heap on the road", "A sand heap blocks the village road near the school.")
        waitFor("the complaint on the server") { complaintsOnServer("Sand heap on the road").isNotEmpty() }
        val complaint = complaintsOnServer("Sand heap on the road").single()
        // The complaint's first message row, found by complaintId, carries both the text and the
        // uploaded photo's path.
        val first = server.records("complaintMessages").single { it.get("complaintId").asLong == complaint.get("id").asLong }
        assertEquals("A sand heap blocks the village road near the school.", first.get("message").asString)
        assertTrue(first.get("imagePath").asString.contains("/uploads/Complaint/"))
        // The toast is the sign the app handled the server's reply; the subject field is cleared
        // after it.
        waitFor("the app's reply") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == screen.getString(R.string.msgComplaintRegistered) }
        assertEquals("", screen.findViewById<TextView>(R.id.edtSubject).text.toString())

        val tabs = screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.ush_tab_layout)
        // Tab 1 lists registered complaints; the new one must be row 0 with status Open.
        tabs.getTabAt(1)!!.select()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        val row = list.layoutManager!!.findViewByPosition(0)!!
        assertEquals("Sand heap on the road", row.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Open", row.findViewById<TextView>(R.id.status).text.toString())
        tapRow(list, 0)
        val chat = next(screen, "the chat") as com.sybelor.ChatActivity

        // The reply is added only on the server; after send is tapped the chat list must grow to
        // two entries.
        addOnServer("complaintMessages", """{"complaintId": ${complaint.get("id")}, "message": "We have sent a team.", "fromUser": "0",
            "sender": "Help desk", "date": "2024-06-05 10:00:00", "imagePath": ""}""")
        tap(chat.findViewById(R.id.messageSendButton))
        val messages = chat.findViewById<ListView>(R.id.messagesList)
        waitFor("the office's reply") { messages.adapter.count == 2 }
        assertEquals("We have sent a team.", (messages.adapter.getItem(1) as com.sybelor.ChatMessage).header)

        AppTest.type(chat, R.id.messageEditText, "Thank you, the road is clear now.")
        // The typed reply goes out through attachButton, and the list grows from two to three.
        tap(chat.findViewById(R.id.attachButton))
        waitFor("the reply on the server") { server.records("complaintMessages").any { it.get("message").asString == "Thank you, the road is clear now." } }
        // The newest message record must belong to the same complaint.
        assertEquals(complaint.get("id").asLong, server.records("complaintMessages").last().get("complaintId").asLong)
        assertEquals(3, messages.adapter.count)
        AppTest.settle(0)
        addOnServer("complaintMessages", """{"complaintId": ${complaint.get("id")}, "message": "The permit was annulled.", "fromUser": "0",
            "sender": "Help desk", "date": "2024-06-05 11:00:00", "imagePath": ""}""")
        tap(chat.findViewById(R.id.messageSendButton))
        // A count of 4 (3 plus 1) shows the next fetch appends only the new reply instead of
        // repeating earlier ones.
        waitFor("the office's second reply") { messages.adapter.count == 4 }
        assertEquals("The permit was annulled.", (messages.adapter.getItem(3) as com.sybelor.ChatMessage).header)

        tabs.getTabAt(0)!!.select()
        tap(screen.findViewById(R.id.btnAdd))
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).clickOnItem(0) }
        pickPhoto(screen)
        registerComplaint(screen, "Second heap by the temple", "Another sand heap lies by the temple gate.")
        waitFor("the second complaint on the server") { complaintsOnServer("Second heap by the temple").isNotEmpty() }
        val second = complaintsOnServer("Second heap by the temple").single().get("id").asLong
        val photos = server.records("complaintMessages").single { it.get("complaintId").asLong == second }.get("imagePath").asString
        // A comma-free imagePath means the second complaint holds one photo, not the first one's
        // as well.
        assertEquals("only the second complaint's photo", 1, photos.split(",").size)
    }

    @Test
    fun aComplaintNeedsASubjectAndAMessageOfSomeLength() {
        val screen = openComplaints()
        // "Short" has 5 characters and "Too short" 9; both attempts must be rejected, so neither
        // subject reaches the server within two idle seconds.
        registerComplaint(screen, "Short", "A long enough message about the road.")
        registerComplaint(screen, "Long enough subject", "Too short")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(complaintsOnServer("Short").isEmpty() && complaintsOnServer("Long enough subject").isEmpty())
        // The latest toast is the message warning raised by the second attempt.
        assertEquals(screen.getString(R.string.msgEnterMessage), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheRequestRetried() {
        val screen = openComplaints()
        val session = screen.getSharedPreferences("SESSION", Context.MODE_PRIVATE)
        // The old refresh token is kept so rotation can be checked. After the retry, the new
        // access token must match an unrevoked session and the refresh token must differ.
        val refresh = session.getString("refreshToken", "")
        session.edit().putString("accessToken", "expired").commit()
        registerComplaint(screen, "Token expired meanwhile", "The request goes through after a token refresh.")
        waitFor("the complaint on the server") { complaintsOnServer("Token expired meanwhile").isNotEmpty() }
        val token = session.getString("accessToken", "")
        assertTrue(server.records("sessions").any { it.get("accessToken").asString == token && it.get("revoked").asInt == 0 })
        assertTrue(session.getString("refreshToken", "") != refresh)
    }

    @Test
    fun aFailedTokenRefreshLogsTheUserOut() {
        val screen = openComplaints()
        screen.getSharedPreferences("SESSION", Context.MODE_PRIVATE).edit().putString("accessToken", "expired")
            .putString("refreshToken", "revoked").commit()
        while (shadowOf(screen).nextStartedActivity != null) continue
        registerComplaint(screen, "Nobody is signed in", "This complaint must not reach the server.")
        // Waits for any start, then requires it to be only the splash screen, with the user
        // session cleared and no complaint stored.
        waitFor("the splash screen") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(listOf(Splashactivity::class.java.name), started(screen))
        assertEquals("", screen.getSharedPreferences("user", Context.MODE_PRIVATE).getString("session", ""))
        assertTrue(complaintsOnServer("Nobody is signed in").isEmpty())
    }

    /** The row of [list] whose title contains [title], scrolled into view. */
    private fun rowTitled(list: androidx.recyclerview.widget.RecyclerView, title: String): View {
        // RecyclerView builds views only near the visible range. Each position is therefore
        // scrolled to, idled and laid out at 480 by 4000 before findViewByPosition. If no title
        // matches, it throws, naming the missing one.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            list.measure(0, 0); list.layout(0, 0, 480, 4000)
            val row = list.layoutManager!!.findViewByPosition(i)
            if (row != null && row.findViewById<TextView>(R.id.item_title).text.contains(title)) return row
        }
        throw AssertionError("no notification \"$title\"")
    }

    @Test
    fun officerReadsNotificationsAndOpensTheRecordsBehindThem() {
        val dashboard = signIn("9000000002")
        // One vehicle check and one suspicious plot are added; the list must show them titled
        // "Vehicle check ZZ09QQ4321" and "Suspicious plot at Wadgaon".
        val check = addOnServer("checkLogs", """{"checkType": 1, "checkTypeName": "Vehicle number", "logType": "Monitoring",
            "vehicleNo": "ZZ09QQ4321", "vehicleNoActual": "ZZ09QQ4321", "invoiceNo": "", "officerUserId": 3, "latitude": "18.6",
            "longitude": "74.0", "districtId": 1, "talukaId": 11, "materialId": 1, "materialQty": 4.0, "date": "2024-06-05 09:00:00",
            "remark": "No eTP was issued for vehicle ZZ09QQ4321.", "isValid": 0, "status": "No eTP"}""")
        val plot = addOnServer("suspiciousPlots", """{"userId": 3, "districtId": 1, "talukaId": 11, "census": "Wadgaon",
            "plotId": 0, "latitude": 18.62, "longitude": 74.05, "date": "2024-06-05 10:00:00", "remark": "Digging in the river bed", "materialId": 1}""")
        // The badge is seeded with 2 so the reset to 0 on opening the list can be seen.
        dashboard.getSharedPreferences("Badgh", Context.MODE_PRIVATE).edit().putInt("notCount", 2).commit()
        tap(dashboard.findViewById(R.id.notification_icon))
        val screen = next(dashboard, "the notification list")
        assertEquals(0, screen.getSharedPreferences("Badgh", Context.MODE_PRIVATE).getInt("notCount", -1))
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        waitFor("the notifications") { list.adapter != null && list.adapter!!.itemCount >= 2 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.no_data).visibility)

        // The tap expands the row; rowTitled runs again to get the view as bound after layout.
        tap(rowTitled(list, "Vehicle check ZZ09QQ4321"))
        val checkRow = rowTitled(list, "Vehicle check ZZ09QQ4321")
        assertEquals(View.VISIBLE, checkRow.findViewById<View>(R.id.expandable_box).visibility)
        assertTrue(checkRow.findViewById<TextView>(R.id.textSmallDesc).text.contains("No eTP was issued for vehicle ZZ09QQ4321."))
        tap(checkRow.findViewById(R.id.expand_trigger))
        val details = next(screen, "the vehicle check")
        assertTrue(details is com.talnono.officer_report.NotificationDetails)
        waitFor("the vehicle check's details") { details.findViewById<TextView>(R.id.text_vehicle_number).text.toString() == "ZZ09QQ4321" }
        assertEquals("No eTP was issued for vehicle ZZ09QQ4321.", details.findViewById<TextView>(R.id.text_remark_value).text.toString())
        // The logid extra equals the server record's id, tying the details to that check.
        assertEquals(check.get("id").asString, (details as com.talnono.officer_report.NotificationDetails).intent.getStringExtra("logid"))

        tap(rowTitled(list, "Suspicious plot at Wadgaon").findViewById(R.id.expand_trigger))
        val excavation = next(screen, "the suspicious plot")
        assertTrue(excavation is com.talnono.officer_report.IllegalExcavationDetails)
        waitFor("the suspicious plot's details") { excavation.findViewById<TextView>(R.id.remarkView_ie).text.toString() == "Digging in the river bed" }
        assertEquals("Wadgaon", excavation.findViewById<TextView>(R.id.villageView_ie).text.toString())
        assertEquals(plot.get("id").asString, excavation.intent.getStringExtra("logid"))

        // Only the vehicle check shows the map button. It starts ViewMap1 with the check's
        // latitude and longitude joined by a comma as LatLong.
        assertEquals(View.GONE, rowTitled(list, "Suspicious plot at Wadgaon").findViewById<View>(R.id.action_button).visibility)
        val mapButton = rowTitled(list, "Vehicle check ZZ09QQ4321").findViewById<View>(R.id.action_button)
        assertEquals(View.VISIBLE, mapButton.visibility)
        tap(mapButton)
        val map = shadowOf(screen).nextStartedActivity
        assertEquals(com.talnono.officer_report.monitoring.ViewMap1::class.java.name, map.component!!.className)
        assertEquals("18.6,74.0", map.getStringExtra("LatLong"))
    }

    /** Hands the app a push message as FCM delivers it and returns the notification it posted. */
    private fun push(data: Map<String, String>): android.app.Notification {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // A snapshot is taken before delivery. The identity check then finds the new notification,
        // and single() fails if none or several were added.
        val before = shadowOf(manager).allNotifications
        val service = org.robolectric.Robolectric.setupService(com.talnono.etp.notification.MyFirebaseMessagingService::class.java)
        service.onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("etp@fcm").setData(data).build())
        // A push in the same second as the one before replaces it (the notification id is the time).
        return shadowOf(manager).allNotifications.single { n -> before.none { it === n } }
    }

    private fun open(notification: android.app.Notification): Activity {
        // savedIntent is the Intent wrapped by the PendingIntent; its component names the screen
        // to start.
        val intent = shadowOf(notification.contentIntent).savedIntent
        @Suppress("UNCHECKED_CAST")
        return AppTest.start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    @Test
    fun aPushedVehicleCheckRaisesTheBadgeAndOpensTheCheck() {
        val dashboard = signIn("9000000002")
        val check = addOnServer("checkLogs", """{"checkType": 1, "vehicleNo": "ZZ07PP1111", "vehicleNoActual": "ZZ07PP1111",
            "invoiceNo": "", "officerUserId": 3, "districtId": 1, "talukaId": 11, "materialId": 1, "materialQty": 2.0,
            "remark": "No eTP was issued for vehicle ZZ07PP1111.", "isValid": 0, "status": "No eTP"}""")
        val notification = push(mapOf("body" to "Vehicle check ZZ07PP1111", "m_message" to "No eTP was issued for vehicle ZZ07PP1111.",
            "NotificationId" to "1", "Flag" to "1", "LogId" to check.get("id").asString, "Sender" to "Mining control room",
            "NotificationDate" to "05-Jun-2024 09:00 AM"))
        assertEquals("Vehicle check ZZ07PP1111", notification.extras.getString(android.app.Notification.EXTRA_TITLE))
        assertEquals("com.talnono", notification.channelId)
        assertEquals(1, dashboard.getSharedPreferences("Badgh", Context.MODE_PRIVATE).getInt("notCount", 0))

        val note = open(notification)
        assertTrue(note is com.talnono.etp.notification.NoteDisplay)
        assertEquals("Vehicle check ZZ07PP1111", note.findViewById<TextView>(R.id.nf_title).text.toString())
        assertTrue(note.findViewById<TextView>(R.id.nf_description).text.contains("No eTP was issued"))
        // Opening the note resets the badge to 0.
        assertEquals(0, note.getSharedPreferences("Badgh", Context.MODE_PRIVATE).getInt("notCount", -1))
        // A second push with LogId 0 opens its own note under the new title, while the first
        // note's action still leads to the first check.
        val second = push(mapOf("body" to "Vehicle check ZZ07PP2222", "m_message" to "No eTP was issued for vehicle ZZ07PP2222.",
            "NotificationId" to "1", "Flag" to "1", "LogId" to "0", "Sender" to "Mining control room", "NotificationDate" to "05-Jun-2024 09:05 AM"))
        assertEquals("Vehicle check ZZ07PP2222", open(second).findViewById<TextView>(R.id.nf_title).text.toString())
        tap(note.findViewById(R.id.nf_action))
        val details = next(note, "the vehicle check")
        assertTrue(details is com.talnono.officer_report.NotificationDetails)
        waitFor("the vehicle check's details") { details.findViewById<TextView>(R.id.text_vehicle_number).text.toString() == "ZZ07PP1111" }
    }

    @Test
    fun aPushedChatMessageIsKeptAndOpensTheChat() {
        signIn("9000000002")
        // complaintID 77 ends the title, and the pushed message is kept so the chat opens with it
        // as the only entry.
        val notification = push(mapOf("body" to "Help desk", "m_message" to "Your complaint is closed.", "NotificationId" to "2",
            "complaintID" to "77", "ComplaintTransactionId" to "501", "MessageSenderType" to "0", "Status" to "Closed",
            "Sender" to "Help desk", "NotificationDate" to "05-06-2024 10:00 AM", "ImagePath" to ""))
        assertTrue(notification.extras.getString(android.app.Notification.EXTRA_TITLE)!!.endsWith(" 77"))
        val chat = open(notification)
        assertTrue(chat is com.sybelor.ChatActivity)
        val messages = chat.findViewById<ListView>(R.id.messagesList)
        assertEquals(1, messages.adapter.count)
        assertEquals("Your complaint is closed.", (messages.adapter.getItem(0) as com.sybelor.ChatMessage).header)
    }

    @Test
    fun aRenewedPushTokenIsSentWithTheNextLogin() {
        val service = org.robolectric.Robolectric.setupService(com.talnono.etp.notification.MyFirebaseMessagingService::class.java)
        // The token reaches the service before sign-in; user 3's login must then store it as
        // fcmToken on the server.
        service.onNewToken("renewed-push-token-0001")
        signIn("9000000003")
        assertEquals("renewed-push-token-0001", server.records("users").single { it.get("id").asLong == 3L }.get("fcmToken").asString)
    }

    /** A file uploaded to the server as the app uploads photos; returns its URL. */
    private fun uploadToServer(signedIn: Activity, name: String, type: String, bytes: ByteArray): String {
        // Builds the multipart body by hand: one part named files with the given filename and
        // type, bounded by xyz, sent with the stored access token as a Bearer header.
        val token = signedIn.getSharedPreferences("SESSION", Context.MODE_PRIVATE).getString("accessToken", "")
        val c = java.net.URL(server.url() + "mineral-mapping/uploads/upload-photo").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Bearer $token")
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xyz")
        c.outputStream.use {
            it.write("--xyz\r\nContent-Disposition: form-data; name=\"files\"; filename=\"$name\"\r\nContent-Type: $type\r\n\r\n".toByteArray())
            it.write(bytes)
            it.write("\r\n--xyz--\r\n".toByteArray())
        }
        // responseData in the JSON reply is the URL of the stored file, used by the viewers below.
        return com.google.gson.JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject.get("responseData").asString
    }

    private fun png(): ByteArray {
        val bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(android.graphics.Color.BLUE)
        return java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun <T : Activity> viewer(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
        // Int values go in as Int extras and anything else as its string, so "type" to 2 stays an
        // Int.
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString())
        return AppTest.start(type, intent)
    }

    private fun showsAPicture(view: android.widget.ImageView) {
        // The drawable becomes a BitmapDrawable only once the picture has been fetched or read and
        // decoded.
        waitFor("the picture", 8000) { view.drawable is android.graphics.drawable.BitmapDrawable }
    }

    @Test
    fun attachmentsOpenInTheirViewers() {
        val signedIn = signIn("9000000002")
        val photo = uploadToServer(signedIn, "site.png", "image/png", png())
        showsAPicture(viewer(com.talnono.officer_report.LocalImageViewer::class.java, "image_path" to photo).findViewById(R.id.image))
        showsAPicture(viewer(com.talnono.etp.utility.Photo_Display::class.java, "link" to photo).findViewById(R.id.image_view_2))
        val local = java.io.File(signedIn.cacheDir, "taken.png").apply { writeBytes(png()) }
        showsAPicture(viewer(com.talnono.etp.utility.Local_Image_viewer::class.java, "local_path" to local.path, "image" to "").findViewById(R.id.image))
        showsAPicture(viewer(com.talnono.etp.utility.Local_Image_viewer::class.java, "image" to photo).findViewById(R.id.image))

        // Sixty-four zero bytes suffice, since only the URI handed to the VideoView is checked.
        val video = uploadToServer(signedIn, "check.mp4", "video/mp4", ByteArray(64))
        val player = viewer(com.talnono.officer_report.videorecord.LocalVideoViewer::class.java, "url" to video)
        assertEquals(video, shadowOf(player.findViewById<android.widget.VideoView>(R.id.videoView)).videoURIString)

        val pdf = server.url() + "panchnama/vehicle/1"
        val reader = viewer(com.talnono.etp.utility.PdfUrlViewer::class.java, "link" to pdf)
        // The PDF is shown through an embedded web viewer URL wrapping the server link, and the
        // window must carry FLAG_SECURE.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=$pdf", loadedUrl(reader, R.id.webview_viewer))
        assertTrue(reader.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_SECURE != 0)
        tap(reader.findViewById(R.id.link_button))
        val outside = shadowOf(reader).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, outside.action)
        assertEquals(pdf, outside.dataString)
        // With type 2 the link button is hidden; otherwise it opens the PDF with ACTION_VIEW.
        assertEquals(View.GONE, viewer(com.talnono.etp.utility.PdfUrlViewer::class.java, "link" to pdf, "type" to 2).findViewById<View>(R.id.link_button).visibility)

        val page = server.url() + "help/1"
        assertEquals(page, loadedUrl(viewer(com.talnono.officer_report.VisitFilesWebView::class.java, "link" to page), R.id.webview))
    }

    @Test
    fun aVehicleNotificationsMapShowsTheVehicleAndFollowsItsLatestPosition() {
        signIn("9000000002")
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // A newer GPS point is on the server before the map opens, so a later fetch has something
        // to move to.
        addOnServer("gpsPoints", """{"vehicleNo": "ZZ09QQ4321", "latitude": 18.7, "longitude": 74.1, "date": "2024-06-05 09:30:00"}""")
        // Started as a notification row's map button starts it, with the notification's LatLong and VehicleInfo.
        val map = viewer(com.talnono.officer_report.monitoring.ViewMap1::class.java, "LatLong" to "18.6,74.0",
            "Vehicle" to "7,ZZ09QQ4321,Prakash Shelke,RL 1618,No eTP,Riverside")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val fragment = (map as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.map)
            as com.google.android.gms.maps.SupportMapFragment
        var googleMap: com.google.android.gms.maps.GoogleMap? = null
        fragment.getMapAsync { googleMap = it }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The first and only marker comes from the LatLong extra at 18.6, not from the server's
        // 18.7.
        val first = googleMap!!.markers.single()
        assertEquals(18.6, first.position.latitude, 1e-9)
        assertTrue(first.snippet.contains("ZZ09QQ4321"))
        // Advancing the clock by 10 s lets the map fetch the latest point; singleOrNull requires
        // the marker to move rather than a second one to appear.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        waitFor("the vehicle's latest position") { googleMap!!.markers.singleOrNull()?.position?.latitude == 18.7 }
        assertEquals(74.1, googleMap!!.markers.single().position.longitude, 1e-9)
        addOnServer("gpsPoints", """{"vehicleNo": "ZZ09QQ4321", "latitude": 18.8, "longitude": 74.2, "date": "2024-06-05 09:45:00"}""")
        // A further 15 s picks up the 18.8 point added just before.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15))
        waitFor("the vehicle's next position") { googleMap!!.markers.singleOrNull()?.position?.latitude == 18.8 }
    }
}
