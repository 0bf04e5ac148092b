/*
 * Hosts three blood pressure fragments (table, trend and list) in one container and switches
 * between them from a TabLayout. onCreate either creates the fragments or, after recreation, looks
 * them up, always in the order table, trend, list. That order must match the tab order built in
 * initView, because selectFragment uses the tab position as the index. initData then asks the
 * server which tab to open and selects it, which fires the tab listener and shows that fragment.
 */
package com.caldenex.child.module.bloodPressure

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.module.home.bloodPressure.BPListFragment
import com.caldenex.child.module.home.bloodPressure.BPTrendFragment
import com.caldenex.child.widget.TopTitleBarOrImg
import app.image.DateUtils
import java.util.Stack
import app.network2.HealthDataService
import app.net.ssl.RetrofitClient

/**
 * 血压列表
 */
class BloodPressureActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_blood_pressure
    }


    override fun setListener() {

        findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).setBackListener {
            finish()
        }
        // Selecting a tab shows the fragment at the same position; reselecting or unselecting does
        // nothing.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectFragment(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Read under the key iotUserId in onCreate, then passed to the fragments and used for the
     * initial-tab request.
     */
    private var userId= ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = DateUtils.sp.getString(
            "iotUserId", ""
        )!!
        if (savedInstanceState == null) {

            // All three fragments get this same Bundle. If the intent has no extras it is null,
            // the user id is not added and the fragments get no arguments.
            val args = intent.extras
            args?.putString("iotUserId", userId)
            supportFragmentManager.beginTransaction().apply {
                val frg = BPTableFragment().apply {
                    arguments = args
                }
                // Each fragment is tagged with its class name so onCreate can find it again after
                // recreation.
                add(R.id.fragment, frg, BPTableFragment::class.java.name)
                fragments.add(frg)

                val frg1 = BPTrendFragment().apply {
                    arguments = args
                }
                add(R.id.fragment, frg1, BPTrendFragment::class.java.name)
                fragments.add(frg1)

                val frg2 = BPListFragment().apply {
                    arguments = args
                }
                add(R.id.fragment, frg2, BPListFragment::class.java.name)
                fragments.add(frg2)

                commit()
            }
            // Starts on the table by hiding the other two.
            selectFragment(DEFAULT_TAB)

        } else {
            // After recreation the fragment manager restores the fragments itself, so only the
            // list is rebuilt, in the same order; the !! throws if a tag is not found.
            fragments.add(supportFragmentManager.findFragmentByTag(BPTableFragment::class.java.name)!!)
            fragments.add(supportFragmentManager.findFragmentByTag(BPTrendFragment::class.java.name)!!)
            fragments.add(supportFragmentManager.findFragmentByTag(BPListFragment::class.java.name)!!)
        }
    }

    override fun initView() {
        findViewById<TabLayout>(R.id.tabLayout).apply {
            addTab(
                newTab().setText(
                    R.string.text_bp_table
                )
            )
            addTab(
                newTab().setText(
                    R.string.text_bp_trend
                )
            )
            addTab(
                newTab().setText(
                    R.string.text_bp_list
                )
            )
        }
    }

    override fun initData() {

        retrofit {
            api = RetrofitClient.createService(HealthDataService::class.java).getBpListJumpFlag(userId)
            onSuccess {
                // A flag of 1 opens the list tab and any other value opens the trend tab. On
                // failure nothing is selected here, so the table stays shown.
                if (it == 1) {
                    val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)
                    tab?.select()
                } else {
                    val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)
                    tab?.select()
                }
            }
            onComplete {
            }
            onFail { msg, _ ->
            }
        }
    }

    fun useImmersionBar(): Boolean {
        return false
    }

    /**
     * Used as an indexed list, not as a stack; each index equals the matching tab position.
     */
    private val fragments = Stack<Fragment>()

    private fun selectFragment(index: Int) {
        // An index beyond the fragments added so far is ignored.
        if (index >= fragments.size) return
        supportFragmentManager.beginTransaction().apply {
            // Hiding every fragment first leaves only the chosen one visible.
            fragments.forEach {
                hide(it)
            }
            show(fragments[index])
            commit()
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

}
