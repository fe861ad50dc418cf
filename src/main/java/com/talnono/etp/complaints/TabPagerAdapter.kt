/*
 * Builds the monitoring pages for a pager from a type string: "13" gives fine collection and
 * vehicle transfer, "14" gives only vehicle transfer. getItem falls back to an empty Fragment for
 * any unmatched type or position.
 */
package com.talnono.etp.complaints

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talnono.officer_report.monitoring.FragFineCollection
import com.talnono.officer_report.monitoring.FragTransferVehicle

class TabPagerAdapter(fm: FragmentManager?, private var pageType: String?) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        if(pageType == "13") {
            when (position) {
                0 -> return FragFineCollection()
                1 -> return FragTransferVehicle()

            }
        }
        else if(pageType == "14"){
            when (position) {
                0 -> return FragTransferVehicle()
            }
        }

        return Fragment()
    }

    /**
     * Other types report 0 pages, so the pager shows nothing and getItem is never asked for a
     * page.
     */
    override fun getCount(): Int {
        if(this.pageType == "13") {
            return 2
        }
        else if(this.pageType == "14")
        {
            return 1
        }
        return 0
    }
}
