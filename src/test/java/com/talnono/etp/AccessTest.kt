/*
 * Checks where the app goes at launch and after login, against the EtpServer that AppTest starts.
 * Each test either runs the splash screen and reads which activity it launched, or logs in through
 * the login screen with the OTP the server recorded and checks the screen that follows. The splash
 * check comes last in most tests, so that the session the login stored decides the route: the
 * login screen when nothing is stored, Dashboard for an officer, PlotSelection for an agent. A
 * refused user type must leave no access token and open no screen.
 */
package com.talnono.etp

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import com.talnono.etp.AppTest.addOnServer
import com.talnono.etp.AppTest.logIn
import com.talnono.etp.AppTest.next
import com.talnono.etp.AppTest.signIn
import com.talnono.etp.AppTest.start
import com.talnono.etp.AppTest.tap
import com.talnono.etp.AppTest.waitFor
import com.talnono.etp.billing_agent.PlotSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Start and route by session, log in with mobile and OTP, choose the plot, the dashboard by user type. */
@RunWith(RobolectricTestRunner::class)
class AccessTest {
    /**
     * Starts the splash screen and moves the main looper clock on by 3000 ms so its delayed
     * hand-off runs, then returns the class name of the activity it started; it throws if nothing
     * was started in that time.
     */
    private fun splashGoesTo(): String {
        val splash = start(Splashactivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun withoutSessionTheAppOpensTheLoginScreenWhichAsksForTheLanguageFirst() {
        assertEquals(VerifyOwner::class.java.name, splashGoesTo())
        val login = start(VerifyOwner::class.java)
        // Opens the dialog directly, so getLatestDialog returns it and the Hindi radio button and
        // the confirm image inside it can be clicked.
        login.showPlotDialog()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.hin).performClick()
        tap(dialog.findViewById(R.id.imageView4))
        assertEquals("hi", login.resources.configuration.locales[0].language)
        // Confirming restarts the login screen; next() waits for that intent and builds a fresh
        // instance, whose submit button must show the Hindi resource text.
        val again = next(login, "the login screen in Hindi")
        assertEquals("जमा करें", again.findViewById<TextView>(R.id.sunmitbtn).text.toString())
    }

    @Test
    fun anOfficerOfARefusedTypeIsToldSoAndTheNextStartShowsTheLoginScreen() {
        // A user with isOffice 1 and userTypeId 10, added straight to the server's users table so
        // that the OTP login can find it.
        addOnServer("users", """{"mobile": "9000000010", "name": "Nitin Bhosale", "isOffice": 1, "userTypeId": 10, "designation": "Clerk",
            "designationId": 10, "appId": "1", "stateId": 1, "divisionId": 1, "subDivisionId": 0, "districtId": 1, "talukaId": 0, "plots": []}""")
        val login = logIn("9000000010")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.trim() == "This account is not for this app." }
        // The refusal must open no screen and store no access token; that is why the splash,
        // started afterwards, routes back to the login screen.
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", login.getSharedPreferences("SESSION", 0).getString("accessToken", ""))
        assertEquals(VerifyOwner::class.java.name, splashGoesTo())
    }

    @Test
    fun officerLogsInToTheOfficerDashboard() {
        // signIn returns whatever activity the login screen opened; for this officer it must be
        // Dashboard, with the officer cards shown and the agent layout gone.
        val dashboard = signIn("9000000002")
        assertTrue(dashboard is Dashboard)
        assertEquals("admin", dashboard.getSharedPreferences("user", 0).getString("session", ""))
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.report_card).visibility)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.user_layout).visibility)
        assertEquals(Dashboard::class.java.name, splashGoesTo())
    }

    @Test
    fun agentLogsInChoosesThePlotAndReachesTheAgentDashboard() {
        // The cast fails the test if the agent is not routed to plot selection first.
        val plots = signIn("9000000001") as PlotSelection
        assertTrue(plots.getSharedPreferences("Material", 0).getBoolean("Receive_Mat", false))
        val spinner = plots.findViewById<Spinner>(R.id.spinnerPlot)
        // Index 1 is the same one agentDashboard picks for the first plot; onItemSelected is
        // called by hand with that position so the screen has the choice before Continue is
        // tapped.
        spinner.setSelection(1)
        plots.onItemSelected(spinner, null, 1, 1)
        tap(plots.findViewById(R.id.btnContinue))
        val dashboard = next(plots)
        assertTrue(dashboard is Dashboard)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.invoice_card).visibility)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.admin_top_layout).visibility)
        // After an agent's login, a new start goes back to plot selection, not straight to the
        // dashboard.
        assertEquals(PlotSelection::class.java.name, splashGoesTo())
    }
}
