// View accessors for layout drawer_left (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.drawer_left

import com.caldenex.child.R

/**
 * requireView() throws IllegalStateException while the fragment has no view, that is, before
 * onCreateView returns or after onDestroyView, so read these only in between. Each read walks the
 * whole fragment tree again. R.id.imgIcon is also the id that drawer_left_item.view reads.
 * findViewById stops at the first match in its depth-first walk, so if an item holds a view with
 * that id, which ImageView this returns depends on where each sits in the tree.
 */
val androidx.fragment.app.Fragment.imgIcon: android.widget.ImageView get() = requireView().findViewById(R.id.imgIcon)
val androidx.fragment.app.Fragment.tvName: android.widget.TextView get() = requireView().findViewById(R.id.tvName)
val androidx.fragment.app.Fragment.tvLogin: android.widget.TextView get() = requireView().findViewById(R.id.tvLogin)
/**
 * Each item is a DrawerLeftItem, which is a View. The View accessors in drawer_left_item.view,
 * such as tvTitle, can therefore be called on it to search within that one item only.
 */
val androidx.fragment.app.Fragment.itemRelatedPerson: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemRelatedPerson)
val androidx.fragment.app.Fragment.itemModifyPhone: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemModifyPhone)
val androidx.fragment.app.Fragment.itemModifyPassword: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemModifyPassword)
val androidx.fragment.app.Fragment.itemMessageNotification: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemMessageNotification)
val androidx.fragment.app.Fragment.itemFeedback: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemFeedback)
val androidx.fragment.app.Fragment.itemIM: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemIM)
val androidx.fragment.app.Fragment.itemSetting: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemSetting)
val androidx.fragment.app.Fragment.itemAboutUs: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemAboutUs)
val androidx.fragment.app.Fragment.itemVersionUpdate: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemVersionUpdate)
val androidx.fragment.app.Fragment.itemSignOut: com.caldenex.child.module.main.drawerLeft.DrawerLeftItem get() = requireView().findViewById(R.id.itemSignOut)
