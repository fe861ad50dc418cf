/*
 * Builds a list of officer survey entries (one is added here) and opens the matching activity when
 * a row is tapped. onCreate sets up the toolbar, loads session and user values from several
 * SharedPreferences files into fields, adds the Model_Setting entry to settingItems and attaches
 * setting_adapter to the ListView. The adapter draws settingItems row by row, and the click
 * listener picks the destination activity only from the tapped row's position. So the order in
 * which entries are added to settingItems decides which screen each row opens.
 */
package com.talnono.officer_report.visit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talnono.etp.R
import com.talnono.etp.model.Model_Setting
import com.talnono.etp.utility.Util

class OfficerSurveyList : AppCompatActivity() {
    private var appId: String? = null
    private var userId: String? = null
    private var storageInfo: String? = ""
    private var tokenId: String? = ""
    private var session: String? = ""
    private var applicationType: String? = ""
    private var isPaperless: String? = ""
    private var appChoice: String? = ""
    /**
     * Backing data for the list. Row i is drawn by setting_adapter from entry i and handled by the
     * click listener's case i, so adding or reordering entries changes which activity a row opens.
     */
    val settingItems: ArrayList<Model_Setting> = ArrayList<Model_Setting>()
    private lateinit var titleView: TextView
    private lateinit var listView: ListView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView, because Android rejects window feature requests once
        // content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        setContentView(R.layout.activity_setting_list)
        titleView = findViewById(R.id.actionBarTitle)
        titleView.text = getString(R.string.police_report)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The action bar's own title is hidden because titleView, set just above, shows the title
        // text instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        //backButton in actionbar
        toolbar.setNavigationOnClickListener { v: View? -> finish() }
        // Each value is read with an empty-string default, so a preference that was never written
        // yields "" rather than null.
        val appid = getSharedPreferences("Appid", MODE_PRIVATE)
        appId = appid.getString("appid", "")

        val pref = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = pref.getString("user_id", "")

        val storageinfo = getSharedPreferences("STORAGE", MODE_PRIVATE)
        storageInfo = storageinfo.getString("Information", "")

        val SESSION = getSharedPreferences("SESSION", MODE_PRIVATE)
        tokenId = SESSION.getString("token_Id", "")

        val usersession = getSharedPreferences("user", MODE_PRIVATE)
        session = usersession.getString("session", "")

        //appchoice
        val appchoice = getSharedPreferences("APP", MODE_PRIVATE)
        appChoice = appchoice.getString("app_choice", "")

        //app type
        val applicationtype = getSharedPreferences("APPLICATION", MODE_PRIVATE)
        // These two default to "0" instead of "" when the APPLICATION preferences have no entry
        // for them.
        applicationType = applicationtype.getString("ApplicationType", "0")
        isPaperless = applicationtype.getString("Ispaperless", "0")

        listView = findViewById<ListView>(R.id.listView)

        settingItems.add(
            Model_Setting(
                getString(R.string.officer_site_survey),
                R.drawable.ic_intelligenceico
            )
        )
        listView.adapter = setting_adapter()
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                when (position) {
                    0 -> {
                        val intent = Intent(
                            getApplicationContext(),
                            OfficerVisitReport::class.java
                        )
                        // With CLEAR_TOP, if OfficerVisitReport is already in the task, the
                        // activities above it are closed rather than a second copy being stacked
                        // on top. addFlags keeps NEW_TASK alongside it.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        // Custom enter and exit animations replace the default transition into the
                        // new screen.
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
                    }

                    1 -> {
                        val intent = Intent(
                            getApplicationContext(),
                            OfficerSurveyPartSecond::class.java
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
                    }

                    2 -> {
                        val intent = Intent(
                            getApplicationContext(),
                            OfficerVisitPlotSelection::class.java
                        )
                        val extras = Bundle()
                        // The destination receives the "From" extra. This row sends "3" and the
                        // next row sends "4", and that value is the only difference between the
                        // two cases.
                        extras.putString("From", "3")
                        intent.putExtras(extras)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
                    }

                    3 -> {
                        val intent = Intent(
                            getApplicationContext(),
                            OfficerVisitPlotSelection::class.java
                        )
                        val extras4 = Bundle()
                        extras4.putString("From", "4")
                        intent.putExtras(extras4)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
                    }

                    4 -> {
                        val intent = Intent(
                            getApplicationContext(),
                            OfficerVisitReport::class.java
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
                    }
                }
            }
    }

    /**
     * Adapts settingItems to the ListView. Each row shows an entry's name as text and its value as
     * an icon.
     */
    inner class setting_adapter : BaseAdapter() {
        override fun getCount(): Int {
            return settingItems.size
        }

        override fun getItem(position: Int): Any {
            // Returns a constant, since nothing here looks items up through the adapter.
            return 0
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // Reuses a recycled row when the ListView supplies one and inflates a new layout only
            // otherwise.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.setting_adapter, null)
            }
            val label = convertView?.findViewById<View>(R.id.lbl) as TextView
            val icon = convertView!!.findViewById<ImageView>(R.id.icon)
            label.text = settingItems.get(position).name
            // value holds a drawable resource id, for example R.drawable.ic_intelligenceico for
            // the entry added in onCreate.
            icon.setImageResource(settingItems.get(position).value)
            return convertView
        }
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
