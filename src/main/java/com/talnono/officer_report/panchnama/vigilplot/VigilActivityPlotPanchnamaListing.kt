/*
 * Screen that shows a toolbar and a two-page ViewPager2 of plot panchnama lists, with tabs titled
 * acknowledge and pending. onCreate must call setupViewPager before setupTabs, because
 * TabLayoutMediator.attach throws if the pager has no adapter yet. Back first steps to the
 * previous tab, and leaves the screen only from the first tab.
 */
package com.talnono.officer_report.panchnama.vigilplot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talnono.adapter.ViewPagerVigilPlotPanchnamaAdapter
import com.talnono.etp.R
import com.talnono.etp.databinding.ActivityPanchnamaListingBinding

class VigilActivityPlotPanchnamaListing : AppCompatActivity() {
    private lateinit var binding: ActivityPanchnamaListingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPanchnamaListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarBinding.toolbar)
        // setSupportActionBar has just installed the toolbar, so supportActionBar is non-null
        // here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbarBinding.toolbarTitle.text = getString(R.string.online_panchnama_list)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        setupViewPager()
        setupTabs()
    }

    private fun setupTabs() {
        val tabLayout: TabLayout = binding.tabLayout
        val viewPager: ViewPager2 = binding.viewPager
        // Position 0 gets the acknowledge title and every other position gets pending.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            if (position == 0) {
                tab.text = this.getString(R.string.acknowledge)
            } else {
                tab.text = this.getString(R.string.pending_text)
            }
        }.attach()
    }

    private fun setupViewPager() {
        val viewPager: ViewPager2 = binding.viewPager
        // The page count of 2 matches the two tab titles set in setupTabs.
        val adapter = ViewPagerVigilPlotPanchnamaAdapter(this, 2)
        viewPager.adapter = adapter
    }

    override fun onBackPressed() {
        val viewPager: ViewPager2 = binding.viewPager
        // From page 1, back returns to page 0. From page 0, the default back handling finishes the
        // activity.
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }
}
