/*
 * Shows a menu of four panchnama listings; tapping a layout opens that listing in a new activity
 * with a slide-in animation. Before the listeners are wired, onCreate decides whether the fourth
 * and fifth layouts appear. It reads the stored user type from the "USER_TYPE" preferences and,
 * when needed, the first district row from the local DataBase. The first and third layouts are
 * never hidden here.
 */
package com.talnono.officer_report.panchnama

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talnono.etp.R
import com.talnono.etp.database.DataBase
import com.talnono.etp.databinding.ActivityPanchnamaTypesBinding
import com.talnono.officer_report.panchnama.plot.ActivityPlotPanchnamaListing
import com.talnono.officer_report.panchnama.vehicles.ActivityPanchnamaListing
import com.talnono.officer_report.panchnama.vigilplot.VigilActivityPlotPanchnamaListing
import com.talnono.officer_report.panchnama.vigilplot.VigilActivityVehiclePanchnamaListing

class ActivityPanchnamaTypes : AppCompatActivity() {
    private lateinit var binding: ActivityPanchnamaTypesBinding
    /**
     * Assigned only in the branch for user types other than "3" and "2". Reading it on the other
     * path throws UninitializedPropertyAccessException.
     */
    private lateinit var database: DataBase
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPanchnamaTypesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        // The non-null assertions hold because setSupportActionBar has just installed the
        // binding's toolbar as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val tvTitle = binding.toolbarBinding.toolbarTitle
        tvTitle.text = getString(R.string.menu_panchnama)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { finish() }

        val sp = getSharedPreferences("USER_TYPE", MODE_PRIVATE)
        // A missing preference yields "", which matches neither "3" nor "2", so the database check
        // decides visibility.
        val utype = sp.getString("User_Type", "")
        // These two user types hide both vigil layouts without opening the database.
        if (utype == "3" || utype == "2") {
            binding.layoutFifth.visibility = (View.GONE)
            binding.layoutFourth.visibility = (View.GONE)
        } else {
            database = DataBase(this@ActivityPanchnamaTypes)
            val districtRegistrationModelCursor = database.findAllDistrictReports()
            // With no district rows, neither branch runs and both layouts keep the visibility set
            // in the layout file.
            if (districtRegistrationModelCursor.count > 0) {
                districtRegistrationModelCursor.moveToFirst()
                // Column 0 of the first row is taken as the district id. For example, an id of 1
                // shows both layouts, while an id of 4 hides them.
                val district_id = districtRegistrationModelCursor.getInt(0)
                Log.e("11 district_id", district_id.toString() + "")
                if (district_id == 1) {
                    binding.layoutFifth.visibility = (View.VISIBLE)
                    binding.layoutFourth.visibility = (View.VISIBLE)
                } else {
                    binding.layoutFifth.visibility = (View.GONE)
                    binding.layoutFourth.visibility = (View.GONE)
                }
            }
            // The cursor is closed whether or not it had rows.
            districtRegistrationModelCursor.close()
        }
        // Each listener follows the same steps: build the intent, attach an empty Bundle, start
        // the activity, then apply the slide transition. overridePendingTransition must follow
        // startActivity to affect that launch.
        binding.layoutThird.setOnClickListener {
            val intent = Intent(applicationContext, ActivityPanchnamaListing::class.java)
            val b = Bundle()
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(b)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
        binding.layoutFirst.setOnClickListener {
            val intent = Intent(applicationContext, ActivityPlotPanchnamaListing::class.java)
            val b = Bundle()
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(b)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
        // The fifth layout opens the vigil vehicle listing and the fourth opens the vigil plot
        // listing. Both are only reachable when their layouts are visible.
        binding.layoutFifth.setOnClickListener {
            val intent = Intent(applicationContext, VigilActivityVehiclePanchnamaListing::class.java)
            val b = Bundle()
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(b)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
        binding.layoutFourth.setOnClickListener {
            val intent = Intent(applicationContext, VigilActivityPlotPanchnamaListing::class.java)
            val b = Bundle()
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtras(b)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
    }
}
