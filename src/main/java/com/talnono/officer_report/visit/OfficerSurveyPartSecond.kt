/*
 * Prepares the second survey form screen. onCreate inflates the view binding, sets up the toolbar
 * with a back arrow that finishes the activity, and creates a progress dialog. It then loads the
 * storage info, user id and user type from SharedPreferences, each defaulting to an empty string.
 * onCreate starts no form handling or request, so the dialog and these fields are only made ready
 * here.
 */
package com.talnono.officer_report.visit

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.talnono.etp.databinding.OfficerSurveyFormTwoBinding
import com.talnono.etp.utility.ProgressDialogs
import com.talnono.etp.utility.Util

class OfficerSurveyPartSecond : AppCompatActivity() {
    private lateinit var binding: OfficerSurveyFormTwoBinding
    private var storageInfo: String? = ""

    private var userType: String? = null

    private var userId: String? = null

    lateinit var progressDialog: Dialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        Util.applySavedLocale(this)

        binding = OfficerSurveyFormTwoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        //backButton in actionbar
        binding.toolbar.setNavigationOnClickListener { v: View? -> finish() }

        // Only created here. Nothing in onCreate shows it.
        progressDialog = ProgressDialogs.createProgressDialog(this)

        val storageinfo = getSharedPreferences("STORAGE", MODE_PRIVATE)
        storageInfo = storageinfo.getString("Information", "")

        val pref = getSharedPreferences("USER_ID", MODE_PRIVATE)
        userId = pref.getString("user_id", "")

        val USER_TYPE = getSharedPreferences("USER_TYPE", MODE_PRIVATE)
        userType = USER_TYPE.getString("User_Type", "")


    }
}
