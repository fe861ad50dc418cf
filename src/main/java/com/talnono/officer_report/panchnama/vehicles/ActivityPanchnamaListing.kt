/*
 * Sets up a toolbar screen with a tabbed pager that switches between the pending and completed
 * panchnama lists. The pager adapter is installed first, and then a TabLayoutMediator binds the
 * tabs to the pages and labels them through setTabText. Back navigation steps through the pages
 * before closing the screen.
 */
package com.talnono.officer_report.panchnama.vehicles

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talnono.adapter.ViewPagerAdapter
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityPanchnamaListingBinding

class ActivityPanchnamaListing : AppCompatActivity() {
    private lateinit var binding: ActivityPanchnamaListingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPanchnamaListingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbarBinding.toolbarTitle.text = getString(R.string.panchnama_list)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // The adapter must be set before setupTabs, because TabLayoutMediator.attach() requires
        // the ViewPager2 to already have an adapter.
        setupViewPager()
        setupTabs()
    }

    private fun setupTabs() {
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                setTabText(tab, position)
            }
        ).attach()
    }

    private fun setupViewPager() {
        val adapter = ViewPagerAdapter(this, 2)
        binding.viewPager.adapter = adapter
    }

    /**
     * Back moves one page to the left until the first page is reached, and only then closes
     * normally; from page 1, the first press shows page 0 and the second finishes the activity.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }
    }

    private fun setTabText(tab: TabLayout.Tab, position: Int) {
        // Only position 0 gets the pending label; every other position is labelled completed.
        when (position) {
            0 -> {
                tab.text = getString(R.string.pending_list)
            }

            else -> {
                tab.text = getString(R.string.completed_list)
            }
        }
    }
}
