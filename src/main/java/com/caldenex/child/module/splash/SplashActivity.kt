/*
 * Launch screen that waits one second, then opens MainActivity and finishes, optionally passing a
 * message group taken from the launching intent. handlePushIntent is the shared exit path: the
 * timer, the start button and onNewIntent all call it. It cancels the timer first, so the
 * countdown cannot trigger a second navigation. The group id comes from the tmplGroupIden extra,
 * else from the scheme push payload, else from the main push payload. An id is used only when
 * GroupNameRegistry translates it to a non-empty name. onCreate finishes a non-root instance that
 * was brought to the front of an existing task.
 */
package com.caldenex.child.module.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer

import com.google.gson.Gson
import com.mob.pushsdk.MobPushUtils
import com.caldenex.child.R
import com.caldenex.child.app.MyApplication
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.msg.ExtraPushData
import com.caldenex.child.module.main.MainActivity

import app.picture.DialogClickListener
import app.ui.DispatchingClickListener
import app.ui2.clickWithTrigger as setDebounceClick
import app.ui2.setVisible
import log.Logger
import app.message.GroupNameRegistry
import navigation.startActivity as navigateTo
import toast.showToast

import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun hasTitleBar(): Boolean = false

    // Held so that handlePushIntent and onDestroy can cancel it before it fires.
    private var splashTimer: CountDownTimer? = null

    override fun initView() {
        imgLogo.setVisible(true)
        llRoot.setVisible(false)
        // 延时1秒后处理跳转
        splashTimer = object : CountDownTimer(1000, 1000) {
            override fun onFinish() {
                // Uses the activity's current intent, which onNewIntent may have replaced through
                // setIntent.
                handlePushIntent(intent)
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelled so that onFinish cannot navigate after the activity is destroyed.
        splashTimer?.cancel()
        super.onDestroy()
    }

    override fun initData() {}

    override fun setListeners() {
        btnMock.setOnClickListener(DialogClickListener(this, 5))

        btnApi.setOnClickListener(DispatchingClickListener(this, 10))

        btnStart.setDebounceClick {
            val currentUrl = tvCurrentApi.text

            // An empty API text blocks the start and shows a tip instead.
            if (currentUrl.isEmpty()) {
                showToast(this, resources.getString(R.string.str_mock_source_tip))
            } else {
                // 正常流程：跳转到首页
                handlePushIntent(intent)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 不是任务栈根且被带到前台时直接结束
        if (!isTaskRoot && (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later reads of intent see the new extras.
        setIntent(intent)
        Logger.info("SplashActivity  onNewIntent")
        if (null != intent) {
            handlePushIntent(intent)
        }
    }

    fun handlePushIntent(intent: Intent) {
        // Stops the pending one-second timer so it cannot call this method a second time.
        splashTimer?.cancel()
        // 通知点击（NotificationClickReceiver）带来的分组在前，其次解析 scheme 推送，未得到可识别的 MSG 分组时再解析主推送
        val tmplGroupIden = intent.getStringExtra("tmplGroupIden")
            ?.takeIf { GroupNameRegistry.translateGroupName(it).isNotEmpty() } ?: run {
            try {
                val schemeData = MobPushUtils.parseSchemePluginPushIntent(intent)
                Logger.info(schemeData.toString())
                // Index 0 of the scheme result is parsed as JSON extras; a null value throws at
                // !!, and the lookup falls through to the main-push parse.
                val extraStr = schemeData.getString(0)
                val pushData = Gson().fromJson(extraStr!!, ExtraPushData::class.java)
                // Only a MSG-type push whose group has a registered name ends the lookup here; any
                // other result falls through to the main-push parse.
                if (pushData.type == "MSG" &&
                    GroupNameRegistry.translateGroupName(pushData.tmplGroupIden).isNotEmpty()) {
                    return@run pushData.tmplGroupIden
                }
            } catch (e: Exception) {
                Logger.error(e.message.toString())
            }
            try {
                val message = MobPushUtils.parseMainPluginPushIntent(intent)
                Logger.info(message.toString())
                // Index 2 of the main push result is parsed as the JSON extras.
                val extraStrNu = message.getString(2)
                val pushDataNu = Gson().fromJson(extraStrNu!!, ExtraPushData::class.java)
                if (pushDataNu.type == "MSG" &&
                    GroupNameRegistry.translateGroupName(pushDataNu.tmplGroupIden).isNotEmpty()
                ) {
                    pushDataNu.tmplGroupIden
                } else {
                    ""
                }
            } catch (e: Exception) {
                // Any failure here yields an empty group, which leads to a plain start.
                Logger.error(e.message.toString())
                ""
            }
        }

        // Example: an extra tmplGroupIden with a translatable name skips both parses and opens
        // MainActivity with the id and its translated name.
        if (tmplGroupIden.isNotEmpty()) {
            Logger.info("推送跳转   $intent")
            MyApplication.isForeground = true
            navigateTo<MainActivity>(
                "tmplGroupIden" to tmplGroupIden,
                "tmplGroupName" to GroupNameRegistry.translateGroupName(tmplGroupIden)
            )
            finish()
        } else {
            Logger.info("正常跳转")
            navigateTo<MainActivity>()
            finish()
        }
    }

}
