/*
 * Supplies the pages of a ViewPager2 for vigil vehicle lists. Position 0 builds a
 * VigilPendingListFragment and position 1 a VigilCompleteListFragment. The caller sets the page
 * count. Any position past 1 falls back to the vigil pending page, so a count of 3 repeats it.
 */
package com.talnono.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talnono.officer_report.panchnama.vigilplot.VigilCompleteListFragment
import com.talnono.officer_report.panchnama.vigilplot.VigilPendingListFragment

class ViewPagerVigilVehiclePanchnamaAdapter(fragmentActivity: FragmentActivity, private var fragmentCount: Int) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragmentCount
    }

    override fun createFragment(position: Int): Fragment {
        // A new fragment is returned on each call, and FragmentStateAdapter keeps the instances it
        // creates.
        return when (position) {
            0 -> {
                VigilPendingListFragment()
            }
            1 -> {
                VigilCompleteListFragment()
            }
            else -> VigilPendingListFragment()
        }
    }
}
