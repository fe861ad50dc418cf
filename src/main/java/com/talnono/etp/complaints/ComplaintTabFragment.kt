/*
 * Hosts a two-page ViewPager under framework action-bar tabs: one page registers a complaint and
 * one lists complaints. Picking a tab moves the pager in onTabSelected, and swiping the pager
 * selects the matching tab in onPageSelected, so the two stay in step. The adapter is built with
 * the type "user", and every page change makes it rebuild its pages.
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

class ComplaintTabFragment : FragmentActivity(), ActionBar.TabListener {

    // Declare Variable
    var pager: ViewPager? = null
    private var tabActionBar: ActionBar? = null
    private var pagerAdapter: ComplaintTabPagerAdapter? = null
    /**
     * Holds the tab titles; its two entries line up with the two pages that
     * ComplaintTabPagerAdapter.getCount reports.
     */
    private lateinit var Tabs: Array<String?>
    private val context : Context = this

    /**
     * Finishes the activity and then plays the slide animation; overridePendingTransition only
     * takes effect when called right after finish or startActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
        this.onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tab_fragment)
        Util.applySavedLocale(this)

        pager = findViewById<View>(R.id.pager) as ViewPager
        Tabs = arrayOfNulls(2)
        Tabs[0] = resources.getString(R.string.register_complaint)
        Tabs[1] = resources.getString(R.string.complaints_list)

        pagerAdapter = ComplaintTabPagerAdapter(supportFragmentManager, "user")
        pager!!.adapter = pagerAdapter

        // The framework action bar is null when the theme provides none, so the !! calls below
        // throw in that case.
        tabActionBar = actionBar
        actionBar!!.setDisplayShowHomeEnabled(false)
        actionBar!!.setDisplayShowTitleEnabled(false)
        // Tab navigation mode must be set for the added tabs to be shown as a tab bar.
        tabActionBar!!.navigationMode = ActionBar.NAVIGATION_MODE_TABS

        // Adding tabs
        for (tab_name in Tabs) {
            tabActionBar!!.addTab(
                tabActionBar!!.newTab().setText(tab_name)
                    .setTabListener(this@ComplaintTabFragment)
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

                // The adapter's getItemPosition returns POSITION_NONE, so this call drops every
                // page and creates new fragments on each page change.
                pagerAdapter!!.notifyDataSetChanged()
                pager!!.destroyDrawingCache()
                pager!!.invalidate()
            }

        })
    }

    /**
     * Setting currentItem fires onPageSelected, which selects this same tab again; reselection
     * reaches onTabReselected, which does nothing.
     */
    override fun onTabSelected(tab: ActionBar.Tab, ft: FragmentTransaction) {
        pager!!.currentItem = tab.position
    }

    override fun onTabUnselected(tab: ActionBar.Tab, ft: FragmentTransaction) {}

    override fun onTabReselected(tab: ActionBar.Tab, ft: FragmentTransaction) {}
}
