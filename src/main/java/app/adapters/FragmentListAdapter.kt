/*
 * Serves a fixed list of fragments to a ViewPager2, one page per list entry, by position.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(private val fragmentList: ArrayList<out Fragment>, fm: FragmentActivity, private val type: Int) : FragmentStateAdapter(fm) {

    override fun getItemCount(): Int {

        // Both branches return the list size, so type does not change the page count.
        return when (type) {
            0 -> fragmentList.size
            else -> fragmentList.size
        }
    }

    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
