package com.talnono.etp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.talnono.etp.billing_agent.PlotSelection
import com.talnono.etp.utility.Util
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.EtpServer
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/**
 * What the job tests share: the server stand-in (started once, the app pointed at it through
 * ETP_SERVER_URL), running the main looper while replies arrive, and moving through the screens
 * as the app opens them. Seed users: agent 9000000001, receiver agent 9000000005, officers
 * 9000000002 (type 2), 9000000003 (3), 9000000004 (13), 9000000006 (14), 9000000007 (36).
 */
object AppTest {
    val server: EtpServer by lazy {
        EtpServer(Files.createTempDirectory("etp-server"), Path.of("stubs/server/seed.json")).start(0)
            .also { System.setProperty("ETP_SERVER_URL", it.url()) }
    }

    /** Runs the main looper until [done] holds; replies come from network threads. */
    fun waitFor(what: String, timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(25)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lets a screen settle: runs its delayed work ([ms] of clock), then waits until no call of the app is out
     * (OkHttp names its thread after the call while it runs) and the replies are handled.
     */
    fun settle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        waitFor("the app's replies") {
            Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") || it.name == "OkHttp Dispatcher" && it.state == Thread.State.RUNNABLE }
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        server
        // FileProvider caches each authority's folders, which belong to the previous test's sandbox.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as HashMap<*, *>).clear() }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The screen [from] opened next, started as the app started it. */
    fun next(from: Activity, what: String = "the next screen"): Activity {
        waitFor(what) { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** A tap as a person makes it: the screens ignore taps within a second of the last one. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        check(view.performClick()) { "nothing listens to ${view.resources.getResourceEntryName(view.id)}" }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** A record added on the server by someone outside the app (the office, a citizen, another officer): POST /admin/<table>. */
    fun addOnServer(table: String, json: String): com.google.gson.JsonObject {
        val c = java.net.URL(server.url() + "admin/" + table).openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        return com.google.gson.JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** Logs in through the login screen with the OTP the server sent; returns the screen that follows. */
    fun signIn(mobile: String): Activity = next(logIn(mobile), "the screen after login")

    /** Enters [mobile] and the OTP the server sent on the login screen and submits them; returns the login screen. */
    fun logIn(mobile: String): VerifyOwner {
        val login = start(VerifyOwner::class.java)
        type(login, R.id.mobilenum, mobile)
        tap(login.findViewById(R.id.resendbtn))
        waitFor("the OTP for $mobile") { server.lastOtp(mobile) != null && login.loginStep == 1 }
        val otp = server.lastOtp(mobile)
        listOf(R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5).forEachIndexed { i, id -> type(login, id, otp.substring(i, i + 1)) }
        tap(login.findViewById(R.id.sunmitbtn))
        return login
    }

    /** The phone's position, as the GPS reports it and as the app last kept it (a static the screens read first), with the app's runtime permissions granted. */
    fun standAt(lat: Double, lng: Double) {
        Util.lastLatitude = lat
        Util.lastLongitude = lng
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

    /** Agent 9000000001 logs in and continues with the first plot; returns the dashboard. */
    fun agentDashboard(): Activity {
        val plots = signIn("9000000001") as PlotSelection
        val spinner = plots.findViewById<Spinner>(R.id.spinnerPlot)
        spinner.setSelection(1)
        plots.onItemSelected(spinner, null, 1, 1)
        tap(plots.findViewById(R.id.btnContinue))
        return next(plots, "the dashboard")
    }
}
