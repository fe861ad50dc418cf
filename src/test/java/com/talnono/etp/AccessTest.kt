package com.talnono.etp

import android.os.Looper
import android.view.View
import android.widget.Spinner
import com.talnono.etp.AppTest.next
import com.talnono.etp.AppTest.signIn
import com.talnono.etp.AppTest.start
import com.talnono.etp.AppTest.tap
import com.talnono.etp.billing_agent.PlotSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 1-4: start and route by session, log in with mobile and OTP, choose the plot, the dashboard by user type. */
@RunWith(RobolectricTestRunner::class)
class AccessTest {
    private fun splashGoesTo(): String {
        val splash = start(Splashactivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun withoutSessionTheAppOpensTheLoginScreen() {
        assertEquals(VerifyOwner::class.java.name, splashGoesTo())
    }

    @Test
    fun officerLogsInToTheOfficerDashboard() {
        val dashboard = signIn("9000000002")
        assertTrue(dashboard is Dashboard)
        assertEquals("admin", dashboard.getSharedPreferences("user", 0).getString("session", ""))
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.report_card).visibility)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.user_layout).visibility)
        assertEquals(Dashboard::class.java.name, splashGoesTo())
    }

    @Test
    fun agentLogsInChoosesThePlotAndReachesTheAgentDashboard() {
        val plots = signIn("9000000001") as PlotSelection
        assertTrue(plots.getSharedPreferences("Material", 0).getBoolean("Receive_Mat", false))
        val spinner = plots.findViewById<Spinner>(R.id.spinnerPlot)
        spinner.setSelection(1)
        plots.onItemSelected(spinner, null, 1, 1)
        tap(plots.findViewById(R.id.btnContinue))
        val dashboard = next(plots)
        assertTrue(dashboard is Dashboard)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.invoice_card).visibility)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.admin_top_layout).visibility)
        assertEquals(PlotSelection::class.java.name, splashGoesTo())
    }
}
