/*
 * Supplies the two complaint pages: position 0 is a new ComplaintRegisterFragment, position 1 a
 * new MainActivity.PlaceholderFragment, and any other position an empty Fragment. Returning
 * POSITION_NONE from getItemPosition means every notifyDataSetChanged rebuilds all pages.
 * saveState returns null and restoreState ignores its input, so page state is not carried across a
 * restore.
 */
package com.talnono.etp.complaints

import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sybelor.ComplaintRegisterFragment
import com.sybelor.MainActivity

class ComplaintTabPagerAdapter(
    fm: FragmentManager?,
    private var type: String
) : FragmentStatePagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> ComplaintRegisterFragment()
            1 -> MainActivity.PlaceholderFragment()
            else -> Fragment()
        }
    }

    override fun destroyItem(collection: View, position: Int, view: Any) {
        (collection as ViewPager).removeView(view as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getCount(): Int {
        // Show 2 total pages.
        return 2
    }

    /**
     * With null here, a restored pager starts its pages from fresh instances.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(parcelable: Parcelable?, classLoader: ClassLoader?) {}
}
