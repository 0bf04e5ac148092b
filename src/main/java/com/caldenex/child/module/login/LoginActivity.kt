/*
 * Runs the login screen, which offers password login, SMS-code login and WeChat sign-in through
 * ShareSDK. Two tabs tagged 0 and 1 write their tag into loginType, and the confirm button uses it
 * to pick a validation branch before calling viewModel.login with "0" or "1". The view model feeds
 * LiveData back to the screen: canSendSms resets the countdown, errorCode routes the 403, 404 and
 * 406 outcomes, and picCodeScy supplies the picture code. WeChat authorization goes through
 * authorizeWeChat. The shared DeviceUtils.authCount decides whether authorize is actually called.
 */
package com.caldenex.child.module.login

import android.app.Application
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.collection.observe as observeData
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformDb
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.google.gson.Gson
import com.mob.pushsdk.MobPush
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.entity.wechat.WeChatLoginEntity
import com.caldenex.child.entity.wechat.WeChatUserInfo
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.module.mine.ProtocolActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.agreement.AgreementDialog
import app.binding.TabSelectionListener
import app.binding.loadBase64Image
import codec.decodeBase64
import app.databinding.LoginBinding
import app.util2.DeviceUtils
import app.ui2.clickWithTrigger as setClickListener
import util.ViewUtils.isValidPwd as validatePassword
import app.image.DateUtils.Companion.editor1
import app.image.DateUtils.Companion.sp1
import share.PlatformAuthRunnable
import app.smartlink.TabSelectHolder
import app.update.SmsCodeTimer
import app.ui.DispatchingClickListener
import util.isLoggedIn
import toast.showToast
import ext.ContextExt.startActivity as toActivity
import app.events.MainViewModel2
import app.login.WeChatAuthListener

class LoginActivity : MVVMActivity<LoginBinding>() {
    private val viewModel: LoginViewModel by viewModel()
    /**
     * Lazy, so the timer is built on first use. By then the synthetic tvLoginCode view exists.
     */
    private val codeCountDownTimer: SmsCodeTimer by lazy {
        SmsCodeTimer(tvLoginCode)
    }

    companion object {
        const val requestCode = 0

        /**
         * 微信授权完成回调
         */
        @JvmStatic
        fun onWeChatAuthComplete(activity: LoginActivity, platformDb: PlatformDb?) {
            activity.viewModel.run {
                clearInputs()
                //微信用户信息转换登录参数
                val userInfo = Gson().fromJson(platformDb?.exportData(), WeChatUserInfo::class.java)
                val entity = WeChatLoginEntity(
                    userInfo.token,
                    userInfo.expiresTime,
                    userInfo.openid,
                    userInfo.unionid
                )
                /**
                 * 调用接口登录
                 */
                wechatLoginAuthentication(entity)
            }
        }
    }

    /**
     * Starts at 1, so the SMS-code branch is used until a tab selection stores a different tag.
     */
    var loginType = 1
    /**
     * Read by the 404 branch to rebuild the WeChat entity. It may be null.
     */
    var platformDb: PlatformDb? = null

    override fun getLayoutId(): Int = R.layout.activity_login
    override fun getVariableId(): Int = 21

    override fun isTitleBarEnabled(): Boolean = true
    fun isStatusBarEnabled(): Boolean = false
    override fun getViewModel(): MainViewModel2 = viewModel

    /**
     * 微信授权校验
     */
    fun authorizeWeChat(platform: Platform?, countAttempt: Boolean) {
        // Created on every call, but only attached when the authorize branch below runs.
        val listener = (WeChatAuthListener(this))
        if (countAttempt) DeviceUtils.authCount++
        //安装授权后跳转登录
        platform?.apply {
            // When the WeChat client is not valid, a PlatformAuthRunnable with 3 is posted to the
            // UI thread. The counter check below still runs afterwards.
            if (!platform.isClientValid) {
                this@LoginActivity.runOnUiThread(
                    PlatformAuthRunnable(
                        platform,
                        this@LoginActivity,
                        3
                    )
                )
            }
            // With countAttempt false the counter is unchanged, so a button press with authCount 0
            // authorizes. A first 406 raises it to 1 and authorizes again. A second 406 raises it
            // to 2, which resets it to 0 and skips authorize, so a chain gets one automatic retry.
            if (DeviceUtils.authCount > 1) {
                DeviceUtils.authCount = 0
            } else {
                setPlatformActionListener(listener)
                SSOSetting(false)
                ShareSDK.setActivity(this@LoginActivity)
                //如果已经授权过，则先移除后再授权
                if (isAuthValid) {
                    removeAccount(true)
                }
                //所有平台执行authorize为授权的方法
                platform.authorize()
            }
        }
    }

    override fun initData() {
        // Fetched up front so the picCodeScy observer has an image to show.
        viewModel.requestPicCode()
        // Restores the checkbox from the stored "read_agreement" flag.
        cbProtocol.isChecked =
            sp1.getBoolean("read_agreement", false)
        //第一次安装 才弹出隐私协议
        if (!sp1.getBoolean("state_protocol", false)) {
            // The onConfirm callback closes the screen. The onCancel callback ticks the box and
            // stores state_protocol as true, which stops this dialog from showing on later
            // launches.
            AgreementDialog(
                this,
                onConfirm = {
                    finish()
                },
                onCancel = {
                    cbProtocol.isChecked = true
                    editor1.putBoolean("state_protocol", true).apply()
                },
                onUserProtocol = {
                    ProtocolActivity.start(this, 0)
                },
                onPrivacyPolicy = {
                    ProtocolActivity.start(this, 1)
                })
                .show()
        }
    }

    override fun initView() {
        //清除小红点
        MobPush.clearAllNotification()
        MobPush.deleteAlias()
        // Hides the title bar's back control on this screen.
        titleBar.findViewById<LinearLayout>(R.id.llBack).visibility = View.INVISIBLE
        // Tags must be Int, because the tab listener casts it.tag as Int into loginType.
        tabLayout.addTab(tabLayout.newTab().also {
            it.tag = 0
            it.text = resources.getString(R.string.str_login_mode_pwd)
        })
        tabLayout.addTab(tabLayout.newTab().also {
            it.tag = 1
            it.text = resources.getString(R.string.str_login_mode_sms)
        })
        if ("produce" != "produce") {
            tabLayout.visibility = View.VISIBLE
            //只有测试环境才显示登录方式及忘记密码
            tabLayout.visibility = View.VISIBLE
            tvForgetPwd.visibility = View.VISIBLE
            clLoginPwd.visibility = View.VISIBLE
            clLoginCode.visibility = View.INVISIBLE
            loginType = 0
        }
        // When canSendSms turns false, the countdown is reset and a fresh picture code is
        // requested.
        observeData(viewModel.canSendSms) {
            if (!it) {
                codeCountDownTimer.reset()
                viewModel.requestPicCode()
            }
        }
        observeData(viewModel.errorCode) {
            when (it) {
                403 -> {
                    showMessage("您的账号已被冻结")
                }
                404 -> {
                    // Used when the view model reports 404. The full WeChat data, including
                    // refresh token, nickname and icon, is sent on to BindPhoneActivity. This
                    // screen then finishes.
                    val userInfo = Gson().fromJson(platformDb?.exportData(), WeChatUserInfo::class.java)
                    // Gender maps as follows: "f" gives "1", any other non-null value gives "2",
                    // and null gives "0".
                    val entity = WeChatLoginEntity(
                        userInfo.token,
                        userInfo.expiresTime,
                        userInfo.refresh_token,
                        userInfo.openid,
                        userInfo.unionid,
                        if (platformDb?.userGender == "f") "1" else if (platformDb?.userGender != null) "2" else "0",
                        userInfo.nickname,
                        userInfo.icon
                    )
                    toActivity(this@LoginActivity, BindPhoneActivity::class.java, "dbData" to entity)
                    finish()
                }
                406 -> {
                    // The retry counts toward DeviceUtils.authCount, which limits how many times a
                    // repeated 406 can re-authorize.
                    authorizeWeChat(ShareSDK.getPlatform(Wechat.NAME), true)
                }
            }
        }
        observeData(viewModel.picCodeScy) {
            // The view model delivers the image as a Base64 string, which is decoded before
            // loading.
            ivPicLoginCode.loadBase64Image(it.decodeBase64)
        }
    }

    override fun setListener() {
        llCbProtocol.setOnClickListener(
            DispatchingClickListener(
                this,
                4
            )
        )
        // Switching tabs clears both input fields and swaps the visible container. INVISIBLE keeps
        // the hidden form's layout space.
        tabLayout.addOnTabSelectedListener(TabSelectionListener(TabSelectHolder().apply {
            onTabSelected = {
                //点击登录方式时 清空两种登录方式的输入框信息
                edLoginPwdPwd.setText("")
                edLoginCodeCode.setText("")
                loginType = it.tag as Int
                when (it.tag) {
                    0 -> {
                        clLoginPwd.visibility = View.VISIBLE
                        clLoginCode.visibility = View.INVISIBLE
                    }
                    1 -> {
                        clLoginPwd.visibility = View.INVISIBLE
                        clLoginCode.visibility = View.VISIBLE
                    }
                }
            }
        }))


        tvForgetPwd.setClickListener {
            toActivity(this@LoginActivity, ForgetPwdActivity::class.java)
        }
        btnSure.setClickListener {
            // An already-logged-in user skips validation and goes straight to MainActivity.
            if (isLoggedIn) {
                toActivity(this@LoginActivity, MainActivity::class.java)
                finish()
            } else {
                when (loginType) {
                    0 -> {
                        viewModel.apply {
                            if (validatePhone()) {
                                // Checks run in order, and the first failure stops the chain with
                                // its own toast: phone, then empty password, then the
                                // validatePassword format check, then the protocol.
                                val passwordValid = if (password.value.isNullOrEmpty()) {
                                    getApplication<Application>().showToast(pwdEmptyStr)
                                    false
                                } else {
                                    validatePassword(
                                        password.value!!,
                                        getApplication(),
                                        pwdErrorFormat
                                    )
                                }
                                if (passwordValid) {
                                    // Only an explicit false blocks here. A null protocolChecked
                                    // value lets login proceed.
                                    if (protocolChecked.value == false) {
                                        getApplication<Application>().showToast(protocolEmptyStr1)
                                    } else {
                                        login("0")
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        viewModel.apply {
                            if (validatePhone()) {
                                when {
                                    // SMS login requires picCode to be non-empty and exactly
                                    // codeLength characters long.
                                    !picCode.value.isNullOrEmpty() && picCode.value!!.length == codeLength -> {
                                        true
                                    }
                                    else -> {
                                        getApplication<Application>().showToast(
                                            codeEmptyStr
                                        )
                                        false
                                    }
                                }.let { codeValid ->
                                    if (codeValid) {
                                        if (protocolChecked.value == false) {
                                            getApplication<Application>().showToast(protocolEmptyStr1)
                                        } else {
                                            login("1")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //刷新图形验证码
        ivPicLoginCode.setClickListener {
            viewModel.requestPicCode()
        }
        //发送验证码
        tvLoginCode.setClickListener {
            if (viewModel.validatePhone()) {
                when {
                    // Sending a code requires smsCode to be exactly 5 characters. For example,
                    // "1234" fails the length check, shows picCodeEmptyStr and requests a new
                    // picture code instead of an SMS.
                    TextUtils.isEmpty(viewModel.smsCode.value) -> {
                        viewModel.getApplication<Application>().showToast(
                            viewModel.picCodeEmptyStr
                        )
                        false
                    }

                    viewModel.smsCode.value!!.length != 5 -> {
                        viewModel.getApplication<Application>().showToast(
                            viewModel.picCodeEmptyStr
                        )
                        false
                    }
                    else -> {
                        true
                    }
                }.let { codeValid ->
                    if (codeValid) {
                        // The countdown starts before the request is sent. If the view model later
                        // flips canSendSms to false, the observer resets it.
                        codeCountDownTimer.start()
                        viewModel.requestSmsCode()
                    } else {
                        viewModel.requestPicCode()
                    }
                }
            }
        }
        tvProtocolUser.setClickListener {
            ProtocolActivity.start(this, 0)
        }
        tvProtocolPrivacy.setClickListener {
            ProtocolActivity.start(this, 1)
        }
        imgWeChatLogin.setClickListener {
            // This check reads the checkbox view directly, while the button path reads
            // protocolChecked from the view model.
            if (!cbProtocol.isChecked) {
                application.showToast(viewModel.protocolEmptyStr1)
                return@setClickListener
            }
            // Passing false means a manual tap never changes authCount.
            authorizeWeChat(ShareSDK.getPlatform(Wechat.NAME), false)
        }
    }


    override fun onDestroy() {
        // Cancelled before super.onDestroy so the timer stops updating tvLoginCode once the
        // activity is torn down.
        codeCountDownTimer.cancel()
        super.onDestroy()
    }
}
