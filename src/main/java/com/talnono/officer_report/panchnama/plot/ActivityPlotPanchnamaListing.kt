/*
 * Hosts a two-page ViewPager2 of plot panchnama lists, labelled offline and online by a TabLayout.
 * onCreate sets up the toolbar, then installs the pager adapter, then links the tabs to it. The
 * back button moves one page left before it finally leaves the screen.
 */
package com.talnono.officer_report.panchnama.plot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talnono.adapter.ViewPagerPlotPanchnamaAdapter
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityPanchnamaListingBinding

class ActivityPlotPanchnamaListing : AppCompatActivity() {
    private lateinit var binding: ActivityPanchnamaListingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPanchnamaListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val tvTitle = binding.toolbarBinding.toolbarTitle
        tvTitle.text = getString(R.string.plot_panchnama)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { finish() }


        // The adapter must be set first, because TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter.
        setupAdapter()
        setupTabs()

    }

    private fun setupAdapter() {
        // The page count of 2 matches the tab labels: position 0 is offline and any other position
        // is online.
        val adapter = ViewPagerPlotPanchnamaAdapter(this, 2)
        binding.viewPager.adapter = adapter
    }

    private fun setupTabs() {
        val tabLayout = binding.tabLayout
        val viewPager2 = binding.viewPager
        TabLayoutMediator(
            tabLayout, viewPager2
        ) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> tab.text = getString(R.string.offline)
                else -> tab.text = getString(R.string.online)
            }
        }.attach()
    }

    /**
     * Back steps through pages before closing. On page 1, the first back shows page 0, and the
     * second back runs the default handling, which finishes the activity.
     */
    override fun onBackPressed() {
        val viewPager2 = binding.viewPager
        if (viewPager2.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager2.currentItem = viewPager2.currentItem - 1
        }
    }

}
