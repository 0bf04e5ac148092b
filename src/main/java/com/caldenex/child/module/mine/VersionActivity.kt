package com.caldenex.child.module.mine

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.module.splash.SplashActivity
import com.caldenex.child.utils.VersionManager
import app.ui2.clickWithTrigger as setLinkClick
import kotlinx.android.synthetic.main.activity_version.*
import java.util.Calendar

class VersionActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_version

    override fun isTitleBarEnabled(): Boolean = false

    fun shouldUseImmersiveBar(): Boolean = true
    /**
     * Created lazily on the first update check, once the activity exists.
     */
    private val versionManager by lazy { VersionManager(this,true) }

    /**
     * Written only by the checkUpdate callback and read in onResume.
     */
    private var shouldCheckUpdate=false

    override fun setListener() {
        titleBar.setBackListener { finish() }
        tvUpdate.setOnClickListener {
            checkUpdate()
            Handler()
        }
        tvProtocolUser.setOnClickListener {
            ProtocolActivity.start(this, 0)
        }
        tvProtocolPrivacy.setOnClickListener {
            ProtocolActivity.start(this, 1)
        }

        tvICP.setLinkClick {
            startActivity(Intent().apply {
                action="android.intent.action.VIEW"
                data= Uri.parse("https://beian.miit.gov.cn/#/Integrated/index")
            })
        }
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // recreated from saved state: start over from the splash screen
        if (savedInstanceState!=null){
            // The flags start the splash screen in a fresh task and clear any existing task for it
            // first.
            startActivity(Intent(this, SplashActivity::class.java).apply {
                flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }

    override fun initView() {
        val versionName: String = try {
            // If the package lookup fails, an empty version name is used, so the version text is
            // still formatted and shown.
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        tvVersion.text = String.format(resources.getString(R.string.str_version_num),versionName)
        textView12.text= String.format(resources.getString(R.string.str_version_copyright),Calendar.getInstance().get(Calendar.YEAR).toString())
    }

    override fun onResume() {
        super.onResume()
        // Example: the user taps update and cancels, so the flag becomes true. On returning, the
        // check runs again, and it stops repeating once a callback reports that the update was not
        // cancelled.
        if (shouldCheckUpdate){
            checkUpdate()
        }
    }

    fun checkUpdate() {
        // The callback's first argument is ignored, and only the cancellation result is kept.
        versionManager.checkUpdate { _, updateCancelled ->
            shouldCheckUpdate=updateCancelled
        }
    }

    companion object{
        const val defaultFlag = 0
    }
}
