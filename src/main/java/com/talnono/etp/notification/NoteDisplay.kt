/*
 * Shows the full text of one notification passed in through intent extras, and lets the user open
 * a detail screen or a map from it. onCreate hands its launch intent to onNewIntent, which sets up
 * the layout, lowers the stored badge count, copies the extras into fields and then fills the
 * views. The click listeners read those fields later. Leaving through finish or the toolbar's up
 * arrow opens the splash screen when Util.pendingCount is zero, and otherwise opens Dashboard with
 * the saved plot id.
 */
package com.talnono.etp.notification

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.talnono.etp.Dashboard
import com.talnono.etp.R
import com.talnono.etp.Splashactivity
import com.talnono.etp.utility.Util
import com.talnono.officer_report.IllegalExcavationDetails
import com.talnono.officer_report.NotificationDetails
import com.talnono.officer_report.monitoring.ViewMap1

class NoteDisplay : AppCompatActivity() {
    private var notificationId: String? = ""
    private var fallbackText = ""
    private var title: String? = ""
    /**
     * The "0" here and the "" defaults below remain only when NotificationId is none of 1, 3, 4 or
     * 5. Those branches overwrite the fields with whatever the extras hold, null included.
     */
    private var logId: String? = "0"
    private var typeFlag: String? = ""
    private var description: String? = ""
    private var date: String? = ""
    private var fallbackDate: String? = null
    private var sender: String? = ""
    private var vehicleInfo: String? = ""
    private var latLong: String? = ""

    // draw components
    private lateinit var toolbarTitle: TextView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var dateView: TextView
    private lateinit var senderView: TextView
    private lateinit var actionView: TextView
    private lateinit var mapButton: Button
    private lateinit var locationLayout: LinearLayout

    /**
     * Calls super first and then starts the next screen. With pendingCount 0, the splash screen
     * opens in a new, cleared task. Otherwise Dashboard gets the plot id stored under "ploid" in
     * the "PlotId" preferences as its "PlotID" extra, or an empty string when nothing is stored.
     */
    override fun finish() {
        super.finish()
        val dashboard: Intent
        if (Util.pendingCount == 0) {
            dashboard = Intent(this.applicationContext, Splashactivity::class.java)
            dashboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(dashboard)
            overridePendingTransition(R.anim.enter, R.anim.exit)
        } else {
            val preferences = getSharedPreferences("PlotId", MODE_PRIVATE)
            val plotID = preferences.getString("ploid", "")
            dashboard = Intent(this@NoteDisplay, Dashboard::class.java)
            val bundle = Bundle()
            bundle.putString("PlotID", "" + plotID)
            dashboard.putExtras(bundle)
            dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(dashboard)
            overridePendingTransition(R.anim.enter, R.anim.exit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        val i = intent
        // The launching intent goes through the same path as later intents delivered to this
        // instance, so both are shown the same way.
        onNewIntent(i)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras
        // With no extras, or with no "From" key, the method returns before any layout is set or
        // the badge count is changed.
        if (bundle == null || !bundle.containsKey("From")) return

        setContentView(R.layout.activity_notification_display)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.file_a_report)
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)


        val sh_Badge = getSharedPreferences("Badgh", MODE_PRIVATE)
        var notcount = sh_Badge.getInt("notCount", 0)

        val editor = getSharedPreferences("Badgh", MODE_PRIVATE).edit()
        // Each notification shown lowers the "notCount" badge in "Badgh" by one, stopping at zero:
        // 3 becomes 2, and 0 stays 0.
        editor.putInt("notCount", if (notcount > 0) --notcount else notcount)
        editor.apply()

        // Uses the same routing as finish(), but this listener starts the next screen without
        // finishing this activity.
        toolbar.setNavigationOnClickListener { view: View? ->
            if (Util.pendingCount == 0) {
                val splashIntent = Intent(
                    this@NoteDisplay.applicationContext,
                    Splashactivity::class.java
                )
                splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(splashIntent)
                overridePendingTransition(R.anim.enter, R.anim.exit)
            } else {
                val preferences = getSharedPreferences("PlotId", MODE_PRIVATE)
                val plotID = preferences.getString("ploid", "")
                val dashboard = Intent(this@NoteDisplay, Dashboard::class.java)
                val bundle1 = Bundle()
                bundle1.putString("PlotID", "" + plotID)
                dashboard.putExtras(bundle1)
                dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(dashboard)
                overridePendingTransition(R.anim.enter, R.anim.exit)
            }
        }
        // set notification values.
        notificationId = bundle.getString("NotificationId")
        // Ids 1, 4 and 5 carry title, description, sender, date, log id and type flag. Id 3 also
        // carries LatLong and VehicleInfo for the map. Any other id leaves every field at its
        // default.
        if (notificationId == "1" || notificationId == "4" || notificationId == "5") {
            title = bundle.getString("Title")
            description = bundle.getString("Description")
            sender = bundle.getString("Sender")
            date = bundle.getString("Date")
            logId = bundle.getString("LogId")
            typeFlag = bundle.getString("TypeFlag")
        } else if (notificationId == "3") {
            title = bundle.getString("Title")
            description = bundle.getString("Description")
            sender = bundle.getString("Sender")
            date = bundle.getString("Date")
            latLong = bundle.getString("LatLong")
            vehicleInfo = bundle.getString("VehicleInfo")
            logId = bundle.getString("LogId")
            typeFlag = bundle.getString("TypeFlag")
        }

        // init
        titleView = findViewById(R.id.nf_title)
        descriptionView = findViewById(R.id.nf_description)
        dateView = findViewById(R.id.nf_date)
        actionView = findViewById(R.id.nf_action)
        senderView = findViewById(R.id.nf_sender)
        mapButton = findViewById(R.id.button_map)
        locationLayout = findViewById(R.id.gone)

        // Type flag 1 or 2 shows the action link. The listener below acts on just those two
        // values.
        if (typeFlag == "1" || typeFlag == "2") {
            actionView.setVisibility(View.VISIBLE)
        } else {
            actionView.setVisibility(View.GONE)
        }
        // check for click
        actionView.setOnClickListener { view: View ->
            if (typeFlag == "1") {
                // Flag 1 opens NotificationDetails with both the log id and the notification id.
                // Flag 2 below opens IllegalExcavationDetails with the log id alone.
                val bundle1 = Bundle()
                bundle1.putString("logid", "$logId")
                bundle1.putString("notification_id", "$notificationId")
                val detailsIntent = Intent(this@NoteDisplay, NotificationDetails::class.java)
                detailsIntent.putExtras(bundle1)
                startActivity(detailsIntent)
            } else if (typeFlag == "2") {
                val bundle1 = Bundle()
                bundle1.putString("logid", "$logId")
                val detailsIntent = Intent(this@NoteDisplay, IllegalExcavationDetails::class.java)
                detailsIntent.putExtras(bundle1)
                startActivity(detailsIntent)
            }
        }

        // Passes the latLong and vehicleInfo read from the extras. These stay empty unless
        // NotificationId was 3, the only case in which the location layout is made visible.
        mapButton.setOnClickListener { view: View? ->
            var bundle1 = Bundle()
            bundle1.putString("LatLong", latLong)
            bundle1.putString("Vehicle", vehicleInfo)

            val map = Intent(this@NoteDisplay, ViewMap1::class.java)
            map.putExtras(bundle1)
            startActivity(map)
        }

        try {
            titleView.text = title
            // The leading non-breaking spaces indent the first line, because the HTML parser
            // collapses plain leading spaces.
            descriptionView.text = Html.fromHtml("&nbsp;&nbsp;&nbsp; $description")
            dateView.text = getString(R.string.date) + " " + date
            senderView.text = getString(R.string.send_by) + " " + sender
            if (notificationId == "3") {
                locationLayout.setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            // If filling the views throws, the title and sender fall back to the session-expired
            // text and the date shows fallbackDate. The description is still rendered.
            e.printStackTrace()
            titleView.text = getString(R.string.session_expire)
            descriptionView.text = Html.fromHtml("&nbsp;&nbsp; $description")
            dateView.text = getString(R.string.date) + " " + fallbackDate
            senderView.text = getString(R.string.send_by) + " " + getString(R.string.session_expire)
        }
        // enable scroll touch
        descriptionView.movementMethod = ScrollingMovementMethod()
    }
}
