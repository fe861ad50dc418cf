/*
 * Shows one visit-history record that the caller passes under the "data" extra, as
 * VisitedHistoryList.onItemClick does. onCreate sets up the toolbar and title and reads the
 * serialized ModelVisitedHistoryWrapper.Data. When a record is present, it fills the date,
 * observation, officer name and officer remark views from it.
 */
package com.talnono.officer_report.visit

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talnono.etp.R
import com.talnono.etp.databinding.VisitDisplayBinding
import com.talnono.etp.model.ModelVisitedHistoryWrapper
import com.talnono.etp.utility.Util

class Visit_Display : AppCompatActivity() {

    private lateinit var binding: VisitDisplayBinding
    private lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        Util.applySavedLocale(this)
        binding = VisitDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        titleView = findViewById<TextView>(R.id.actionBarTitle)
        titleView.text = getString(R.string.what_is_visit_history)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { v: View? -> finish() }

        // Any failure falls back to null, so the screen still opens with its text views left
        // unfilled. Examples are an intent without extras, where the !! throws, or a stored value
        // of another type, where the cast throws.
        var model: ModelVisitedHistoryWrapper.Data?
        try {
            val extras = intent.extras!!
            model = extras.getSerializable("data") as ModelVisitedHistoryWrapper.Data?
        } catch (e: Exception) {
            e.printStackTrace()
            model = null
        }

        if (model != null) {
            // Joins the localized date label, a " : " separator and dateTimes. A null dateTimes
            // would appear as the text "null".
            binding.textView.text = getString(R.string.date) + " : " + model.dateTimes
            binding.textView3.text = model.observation
            binding.textView4.text = model.officersName
            binding.textView5.text = model.officerRemark
            // toString keeps the log message non-null when a field is missing; the log then shows
            // "null".
            Log.e("OfficerRemark", model.officerRemark.toString())
            Log.e("Observation", model.observation.toString())
        }
    }

    override fun finish() {
        super.finish()
    }
}
