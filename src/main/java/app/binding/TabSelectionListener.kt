/*
 * Forwards tab selection from a TabLayout to the holder's optional onTabSelected callback;
 * unselect and reselect only check that the holder is non-null.
 */
package app.binding

import app.smartlink.TabSelectHolder
import com.google.android.material.tabs.TabLayout
import java.util.Objects

class TabSelectionListener(private val host: TabSelectHolder) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Nothing happens when the holder has no callback set.
        host.onTabSelected?.invoke(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        Objects.requireNonNull(host)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        Objects.requireNonNull(host)
    }
}
