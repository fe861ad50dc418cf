/*
 * Shows framework action-bar tabs over a ViewPager whose pages depend on the "User_Type" value
 * saved in the "USER_TYPE" preferences. Type "13" gets two tabs, fine collection and vehicle
 * transfer; type "14" gets only vehicle transfer, and the tab bar is hidden. The same type string
 * goes to TabPagerAdapter, so the tab titles and the page count agree. Tab selection moves the
 * pager, and swiping selects the matching tab.
 */
package com.talnono.etp.complaints

import android.app.ActionBar
import android.app.FragmentTransaction
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.talnono.etp.R
import com.talnono.etp.utility.Util

class TabFragment : FragmentActivity(), ActionBar.TabListener {

    // Declare Variable
    private var pager: ViewPager? = null
    private var tabActionBar: ActionBar? = null
    private var pagerAdapter: TabPagerAdapter? = null
    lateinit var Tabs: Array<String?>
    private val context : Context = this

    /**
     * Finishes first so the slide transition applies to this activity's exit.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
        this.onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.applySavedLocale(this)

        setContentView(R.layout.activity_tab_fragment)

        // Initialize the ViewPager and set an adapter
        pager = findViewById<View>(R.id.pager) as ViewPager

        val sharedPreference = getSharedPreferences("USER_TYPE",Context.MODE_PRIVATE)
        // A missing key yields the default, which matches neither "13" nor "14".
        val userTypeID = sharedPreference.getString("User_Type","").toString()
        // Tabs is lateinit and set only in these two branches; for any other type, reading it in
        // the loop below throws UninitializedPropertyAccessException.
        if(userTypeID == "13")
        {
            Tabs = arrayOfNulls(2)
            Tabs[0] = resources.getString(R.string.fine_collection)
            Tabs[1] = resources.getString(R.string.vehicle_transfer)
        }
        else if(userTypeID == "14")
        {
            Tabs = arrayOfNulls(1)
            Tabs[0] = resources.getString(R.string.vehicle_transfer)
        }
        // Receives the same type string, so getCount is 2 for "13" and 1 for "14", matching the
        // Tabs length.
        pagerAdapter = TabPagerAdapter(supportFragmentManager, userTypeID)

        pager!!.adapter = pagerAdapter

        tabActionBar = actionBar
        actionBar!!.setDisplayShowHomeEnabled(false)
        actionBar!!.setDisplayShowTitleEnabled(false)
        // With a single page there is nothing to switch between, so the tab bar is hidden.
        if(userTypeID == "14") {
            tabActionBar!!.hide()
        }
        tabActionBar!!.navigationMode = ActionBar.NAVIGATION_MODE_TABS

        // Adding tabs
        for (tab_name in Tabs) {
            tabActionBar!!.addTab(
                tabActionBar!!.newTab().setText(tab_name)
                    .setTabListener(this@TabFragment)
            )
        }

        /**
         * on swiping the viewpager make respective tab selected
         */
        pager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                arg0: Int, arg1: Float,
                arg2: Int
            ) {
            }

            override fun onPageScrollStateChanged(arg0: Int) {}

            override fun onPageSelected(position: Int) {
                // on changing the page
                // make respected tab selected
                tabActionBar!!.setSelectedNavigationItem(position)
            }

        })
    }

    override fun onTabSelected(tab: ActionBar.Tab, ft: FragmentTransaction) {
        // Moves the pager to the page at the chosen tab's index.
        pager!!.currentItem = tab.position
    }

    override fun onTabUnselected(tab: ActionBar.Tab, ft: FragmentTransaction) {}

    override fun onTabReselected(tab: ActionBar.Tab, ft: FragmentTransaction) {}
}
