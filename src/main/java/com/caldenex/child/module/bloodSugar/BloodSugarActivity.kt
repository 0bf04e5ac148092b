/*
 * Hosts three blood sugar fragments (table, trend and list) in one container, one per tab, and
 * switches between them by hiding and showing them. onCreate reads the stored user id and puts it
 * into the Intent's extras. On a fresh start it creates all three fragments with those extras,
 * tags each with its class name and shows the first one. After the activity is recreated, it finds
 * the same fragments again by those tags. The fragments stack must list them in tab order, because
 * a tab's position is used directly as an index into it.
 */
package com.caldenex.child.module.bloodSugar

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.widget.TopTitleBarOrImg
import app.image.DateUtils as SpUtil
import java.util.Stack

class BloodSugarActivity: BaseActivity() {

    /**
     * Filled in onCreate from shared preferences and empty until then.
     */
    private var userId: String = ""

    override fun getLayoutId() = R.layout.activity_main_blood_sugar

    override fun initData() {}

    override fun initView() {
        findViewById<TabLayout>(R.id.tabLayout).run {
            addTab(newTab().setText(R.string.str_bs_table))
            addTab(newTab().setText(R.string.str_bs_trend))
            addTab(newTab().setText(R.string.str_bs_list))
        }
    }

    override fun setListeners() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            finish()
        }
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                selectFragment(tab.position)
            }

        })
    }

    fun isSwipeBackEnabled(): Boolean = false

    /*子Fragment数组*/
    private val fragments = Stack<Fragment?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent key gives "", but a stored null makes the !! throw.
        userId = SpUtil.sp.getString("iotUserId", "")!!
        if (savedInstanceState == null) {
            val bundle = intent.extras
            // If the Intent has no extras, the bundle is null and the fragments get no arguments.
            // Otherwise all three fragments share this one Bundle.
            bundle?.putString("iotUserId", userId)
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            BsTableFragment().apply {
                arguments = bundle
                fragments.add(this)
                // Class-name tags let the recreation path below find the same instances.
                ft.add(R.id.container, this, BsTableFragment::class.java.name)
            }
            BsTrendFragment().apply {
                arguments = bundle
                fragments.add(this)
                ft.add(R.id.container, this, BsTrendFragment::class.java.name)
            }
            BsListFragment().apply {
                arguments = bundle
                fragments.add(this)
                ft.add(R.id.container, this, BsListFragment::class.java.name)
            }
            ft.commit()
            // Commits a second transaction after the adds, hiding the trend and list fragments so
            // only the table is visible.
            selectFragment(0)

        }else {
            // Push order must match the tab order. A lookup that finds nothing pushes null, which
            // makes selectFragment throw.
            fragments.add(supportFragmentManager.findFragmentByTag(BsTableFragment::class.java.name))
            fragments.add(supportFragmentManager.findFragmentByTag(BsTrendFragment::class.java.name))
            fragments.add(supportFragmentManager.findFragmentByTag(BsListFragment::class.java.name))
        }

    }

    /**
     * 选中某个fragment：隐藏其他，显示选中的
     */
    private fun selectFragment(index: Int) {
        // Out-of-range positions are ignored; for example, index 3 returns without starting a
        // transaction.
        if(index >= fragments.size){
            return
        }
        supportFragmentManager.beginTransaction().run {
            // Hides every fragment, including the chosen one, then shows the chosen one, so
            // exactly one stays visible.
            for (fragment in fragments) {
                hide(fragment!!)
            }
            show(fragments[index]!!)
            commit()
        }
    }

}
