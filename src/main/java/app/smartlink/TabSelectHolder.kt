/*
 * Holds an optional callback taking the selected TabLayout.Tab, null until assigned.
 */
package app.smartlink

import com.google.android.material.tabs.TabLayout

class TabSelectHolder {
    var onTabSelected: ((TabLayout.Tab) -> Unit)? = null
}
