/*
 * Shows the complaint screen: a toolbar, and a TabLayout bound to a ViewPager with a register page
 * and a complaint-list page. The pager is kept in a companion field so other code can reach it
 * through getPager while this activity lives. Selecting a tab moves the pager, sends a local
 * broadcast named for that page, and can reload the list page when chartRefreshState is 1.
 * onDestroy clears the shared pager only for the instance that last set it.
 */
package com.talnono.etp.complaints

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.sybelor.ComplaintRegisterFragment
import com.sybelor.MainActivity
import com.google.android.material.tabs.TabLayout
import com.talnono.etp.R
import com.talnono.etp.utility.Util
import java.util.Locale

class ComplaintsActivity : AppCompatActivity() {
    private var titleView: TextView? = null

    private val tabIcons = intArrayOf(R.drawable.ic_person_black_48, R.drawable.ic_person_black_48)
    private var tabLayout: TabLayout? = null

    /**
     * The order of addFragment calls fixes the tab order: register first, list second.
     */
    private fun setupViewPager(viewPager: ViewPager?) {
        val adapter=ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(ComplaintRegisterFragment(), getString(R.string.complaint_register_tab))
        // This title is lowercased here, and addFragment capitalizes its first letter anyway.
        adapter.addFragment(MainActivity.PlaceholderFragment(),getString(R.string.complaint_tab).lowercase())
        viewPager!!.adapter=adapter
    }

    override fun onBackPressed() {
        this.onBackPressedDispatcher.onBackPressed()
    }
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy; null before the first onCreate and after the
         * owner is destroyed, which makes the !! calls on getPager throw.
         */
        private var sharedPager:ViewPager?=null
        fun getPager():ViewPager?{
            return sharedPager
        }
        /**
         * Records which instance last set sharedPager, so only that instance clears it.
         */
        private var activity:Activity?=null
        @JvmField
        var chartRefreshState=0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)
        setContentView(R.layout.ush_activity_main)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        titleView=findViewById<TextView>(R.id.tv_toolbar_title)
        titleView!!.text = getString(R.string.complaints)

        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        activity=this
        sharedPager=findViewById<View>(R.id.viewpager) as ViewPager
        setupViewPager(sharedPager)

        tabLayout=findViewById<View>(R.id.ush_tab_layout) as TabLayout
        tabLayout!!.setupWithViewPager(sharedPager)

        // TabLayout's first child is its tab strip, and each child of the strip is one tab view.
        // With two tabs, both views get a right margin of 9+1 = 10 pixels, since setMargins takes
        // pixels.
        val numberOfTabs=tabLayout!!.tabCount
        for(index:Int in 0 until numberOfTabs){
            val tab:ViewGroup=tabLayout!!.getChildAt(0) as ViewGroup
            val childTab=tab.getChildAt(index)
            val layoutParams: ViewGroup.MarginLayoutParams=childTab.layoutParams as ViewGroup.MarginLayoutParams

            layoutParams.setMargins(0,0,9+1,0)
            childTab.requestLayout()
        }

        // Passing null removes the drawn selection indicator.
        tabLayout!!.setSelectedTabIndicator(null)
        tabLayout!!.setOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position=tab.position
                // The pager is moved by hand on selection, so selecting a tab and showing its page
                // stay tied here.
                getPager()!!.currentItem=tab.position
                when(position){
                    0 -> {
                        val refreshReportIntent= Intent("TAG_REPORT_REFRESH")
                        // LocalBroadcastManager delivers this intent only to receivers registered
                        // in this process for the action TAG_REPORT_REFRESH.
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(refreshReportIntent)

                    }

                    1->{
                        val refreshChartIntent= Intent("TAG_CHART_REFRESH")
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(refreshChartIntent)
                        if(chartRefreshState==1){
                            val adapter=getPager()!!.adapter
                            // For a FragmentPagerAdapter, instantiateItem returns the fragment
                            // already added for this position or creates it; position 1 is the
                            // PlaceholderFragment, so the cast holds.
                            val fragment = adapter!!.instantiateItem(getPager()!!, getPager()!!.currentItem) as MainActivity.PlaceholderFragment
                            fragment.reload()
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }
    override fun onResume() {
        super.onResume()

    }
    override fun onDestroy() {
        // Identity check keeps an older instance's destroy from clearing the pager of a newer
        // instance.
        if(activity===this){
            activity=null
            sharedPager=null
        }
        super.onDestroy()
    }
    /**
     * Keeps fragments and titles as parallel lists; index i in one matches index i in the other.
     */
    private inner class ViewPagerAdapter (supportManager: FragmentManager?) :
        FragmentPagerAdapter(supportManager!!){
        private val  fragments=ArrayList<Fragment>()
        private val  titles=ArrayList<String>()
        override fun getCount(): Int {
            return fragments.size

        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
        fun addFragment(fragment: Fragment,title:String) {
            fragments.add(fragment)
            // Lowercases the title and uppercases its first character, e.g. "cOMPLAINTS" becomes
            // "Complaints"; an empty title makes substring(0, 1) throw.
            titles.add(title.lowercase(Locale.getDefault()).substring(0, 1).uppercase(Locale.getDefault()) +title.lowercase(Locale.getDefault()).substring(1))
        }

    }
}
