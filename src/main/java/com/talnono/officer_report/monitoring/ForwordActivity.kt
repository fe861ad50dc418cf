/*
 * Hosts a tabbed screen made of a ViewPager whose pages depend on the user type stored in
 * USER_TYPE preferences, with a TabLayout bound to it. onCreate reads userType before
 * setupViewPager, because that value picks the pages. The pager is published through the companion
 * object, and onDestroy clears it only for the instance that set it. Selecting a tab moves the
 * pager and sends a local broadcast chosen by the tab's position.
 */
package com.talnono.officer_report.monitoring

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.talnono.etp.R
import com.talnono.etp.utility.Util
import java.util.Locale

class ForwordActivity : AppCompatActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var toolbar: Toolbar

    private var userType: String? = ""

    /**
     * viewPager is shared statically, and currentActivity records which instance owns it.
     */
    companion object {
        var viewPager: ViewPager? = null
        private var currentActivity: Activity? = null
    }


    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * User type "14" gets only the vehicle page. Every other value, including an empty one, gets
     * the fine page first and the vehicle page second.
     */
    private fun setupViewPager(viewPager: ViewPager?) {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        if (userType.equals("14")) {
            adapter.addFragment(FragTransferVehicle(), resources.getString(R.string.vehicle))
        } else {
            adapter.addFragment(FragFineCollection(), resources.getString(R.string.fine_tab))
            adapter.addFragment(FragTransferVehicle(), resources.getString(R.string.vehicle))
        }
        viewPager!!.adapter = adapter
    }

    /**
     * Keeps fragments and titles in two lists that addFragment holds index-aligned. A null manager
     * throws at construction.
     */
    inner class ViewPagerAdapter(manager: FragmentManager?) :
        FragmentPagerAdapter(manager!!) {
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Lowercases the title and capitalizes its first character, so "FINE COLLECTION" becomes
         * "Fine collection". An empty title throws at substring(0, 1).
         */
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            var title = title
            title = title.lowercase(Locale.getDefault())
            title = title.substring(0, 1).uppercase(Locale.getDefault()) + title.substring(1)
            titles.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Clears the shared references only if this instance is still the owner, so destroying an
        // older instance does not wipe a newer instance's pager.
        if (currentActivity === this) {
            currentActivity = null
            viewPager = null
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)

        setContentView(R.layout.activity_frogword)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        // Enable the Up button
        ab!!.setDisplayShowTitleEnabled(false)
        ab.setDisplayHomeAsUpEnabled(true)
        ab.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { v: View ->
            onBackClick(
                v
            )
        }

        val sfp = getSharedPreferences("USER_TYPE", MODE_PRIVATE)
        userType = sfp.getString("User_Type", "")

        // Marks this instance as the owner of the shared viewPager, which onDestroy checks.
        currentActivity = this

        viewPager = findViewById(R.id.view_pager)
        setupViewPager(viewPager)
        tabLayout = findViewById(R.id.tabs)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Position 0 sends TAG_REPORT_REFRESH and position 1 sends TAG_CHART_REFRESH, whatever
            // fragment sits at that position. For user type 14 the only page is at 0, so only the
            // report broadcast is ever sent.
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager!!.currentItem = tab.position
                when (tab.position) {
                    0 -> {
                        val localBroadcastManager1: LocalBroadcastManager =
                            LocalBroadcastManager.getInstance(applicationContext);
                        val intentReport = Intent("TAG_REPORT_REFRESH")
                        localBroadcastManager1.sendBroadcast(intentReport)
                    }

                    1 -> {
                        val localBroadcastManager: LocalBroadcastManager =
                            LocalBroadcastManager.getInstance(applicationContext);
                        val intentMonitoring = Intent("TAG_CHART_REFRESH")
                        localBroadcastManager.sendBroadcast(intentMonitoring)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

    }
}
