/*
 * Hosts two fragments in one container and switches between them with a two-tab TabLayout. On
 * first launch, onCreate adds both fragments to the fragments list; after recreation, it finds the
 * restored ones by tag instead. selectTab then hides all of them and shows the one at the tab's
 * position. The list order must therefore match the tab order added in initView.
 */
package com.caldenex.child.module.visitInformation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.widget.TopTitleBarOrImg
import app.image.DateUtils as SpUtils
import java.util.Stack

class MedicalInformationActivity : BaseActivity(){

    var viewCache = LinkedHashMap<Int, View>()

    /**
     * The index in this list is the tab position; the code only uses indexed access and iteration,
     * not stack operations.
     */
    val fragments = Stack<Fragment>()

    var iotUserId:String = ""

    override fun setListener() {
        (findCachedView(R.id.topTitleBar) as TopTitleBarOrImg).setBackListener {
            finish()
        }

        (findCachedView(R.id.tabLayout) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab){
                selectTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_medical_information
    }

    override fun initView() {
        iotUserId = SpUtils.sp.getString("iotUserId", "")!!
        (findCachedView(R.id.tabLayout) as TabLayout).addTab((findCachedView(R.id.tabLayout) as TabLayout).newTab().setText("生化指标"))
        (findCachedView(R.id.tabLayout) as TabLayout).addTab((findCachedView(R.id.tabLayout) as TabLayout).newTab().setText("原始就诊信息"))
    }

    override fun initData() {
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null state means first creation, so the fragments must be created here; after
        // recreation the fragment manager restores them, and adding them again would create
        // duplicates.
        if (savedInstanceState == null) {
            val bundle = Bundle()
            // Both fragments share this one bundle carrying iotUserId.
            bundle.putString("iotUserId", iotUserId)
            val f0: Fragment = BiochemicalIndicatorFragment()
            f0.arguments = bundle
            val f1: Fragment = OriginalVisitInformationFragment()
            f1.arguments = bundle
            val tb = supportFragmentManager.beginTransaction()
            // Class names serve as tags so the restore branch below can find each fragment.
            tb.add(R.id.container, f0, BiochemicalIndicatorFragment::class.java.name)
            fragments.add(f0)
            tb.add(R.id.container, f1, OriginalVisitInformationFragment::class.java.name)
            fragments.add(f1)
            tb.commit()
            selectTab(ZERO)
        } else {
            // The lookup order rebuilds the list in tab order, and each !! throws if a tagged
            // fragment was not restored.
            fragments.add(supportFragmentManager.findFragmentByTag(BiochemicalIndicatorFragment::class.java.name)!!)
            fragments.add(supportFragmentManager.findFragmentByTag(OriginalVisitInformationFragment::class.java.name)!!)
        }
    }

    fun selectTab(position:Int) {
        // Positions past the end of the list are ignored, so a tab event before the fragments are
        // registered does nothing.
        if (position >= fragments.size) return
        val tb = supportFragmentManager.beginTransaction()
        // Hiding every fragment first leaves exactly one visible; for example, position 1 hides
        // both and then shows the second.
        fragments.forEach {
            tb.hide(it)
        }
        tb.show(fragments[position])
        tb.commit()
    }

    // Looks up a view by id and keeps it for later lookups
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {
        const val ZERO = 0
    }

}
