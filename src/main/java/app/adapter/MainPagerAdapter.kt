package app.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of MainActivity's view pager, in list order (0 health, 1 devices). The fragments get
 * setUserVisibleHint calls, which they use to load data when shown.
 */
@Suppress("DEPRECATION")
class MainPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * The shown page is told it is visible once it has been added (the pager adds it when it
     * finishes the update and calls this again on its next layout), so it loads with its view
     * model ready.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if ((obj as Fragment).isAdded) super.setPrimaryItem(container, position, obj)
    }
}
