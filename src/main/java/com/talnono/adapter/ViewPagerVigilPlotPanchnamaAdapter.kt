/*
 * Supplies the pages of a ViewPager2 for vigil plot lists. Position 0 builds a
 * VigilPendingPlotListFragment, and position 1 reuses the plain CompletedPlotListFragment. The
 * caller sets the page count. Any position past 1 again gets the vigil pending page, so a count of
 * 3 shows it twice.
 */
package com.talnono.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talnono.officer_report.panchnama.plot.CompletedPlotListFragment
import com.talnono.officer_report.panchnama.vigilplot.VigilPendingPlotListFragment

class ViewPagerVigilPlotPanchnamaAdapter(fragmentActivity: FragmentActivity, private var fragmentCount: Int) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragmentCount
    }

    override fun createFragment(position: Int): Fragment {
        // A new fragment is returned on each call, and FragmentStateAdapter keeps the instances it
        // creates.
        return when (position) {
            0 -> {
                VigilPendingPlotListFragment()
            }
            1 -> {
                CompletedPlotListFragment()
            }
            else -> VigilPendingPlotListFragment()
        }
    }
}
