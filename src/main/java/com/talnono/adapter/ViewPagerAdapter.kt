/*
 * Supplies the pages of a ViewPager2 for vehicle lists. Position 0 builds a PendingListFragment
 * and position 1 a CompletedListFragment. The page count is whatever the caller passes in. Any
 * position above 1 also gets a PendingListFragment, so a count of 3 shows the pending page twice.
 */
package com.talnono.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talnono.officer_report.panchnama.vehicles.CompletedListFragment
import com.talnono.officer_report.panchnama.vehicles.PendingListFragment

class ViewPagerAdapter(fragmentActivity: FragmentActivity, private var fragmentCount: Int) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragmentCount
    }

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment instance, and FragmentStateAdapter keeps and restores
        // the pages it creates.
        return when (position) {
            0 -> {
                PendingListFragment()
            }
            1 -> {
                CompletedListFragment()
            }
            else -> PendingListFragment()
        }
    }
}
