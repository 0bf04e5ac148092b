/*
 * Lets a user arriving from a WeChat login bind a phone number to that account. It first loads a
 * picture captcha, whose response also supplies the auth token that the SMS-code request sends. It
 * then submits the phone number and SMS code inside the login entity. A successful bind saves the
 * returned token and user id, sets the push alias, posts a login event and opens the main screen.
 * Going back, or a 406 failure, returns to the login screen.
 */
package com.caldenex.child.module.login

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.network2.LoginService
import codec.toBase64Data
import com.mob.pushsdk.MobPush
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.PicCode
import com.caldenex.child.entity.event.LoginMsg
import com.caldenex.child.entity.wechat.WeChatBindEntity
import com.caldenex.child.entity.wechat.WeChatLoginEntity
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.widget.TopTitleBarOrImg
import util.ViewUtils.isPhoneValid
import app.ui2.clickWithTrigger as setOnClick
import app.ui2.getTrimmedText as textString
import app.binding.loadBase64Image
import app.net.ssl.RetrofitClient
import org.greenrobot.eventbus.EventBus
import app.image.DateUtils.Companion.markAgreementRead
import app.image.DateUtils.Companion.putPrefString
import app.update.SmsCodeTimer
import util.startActivity
import toast.toast

class BindPhoneActivity : BaseActivity() {
    private var loginEntity: WeChatLoginEntity? = null
    /**
     * Starts empty and is overwritten by each captcha response, so the SMS request sends whichever
     * token arrived last.
     */
    private var authToken : String? = ""
    private val phoneEmptyMsg by lazy { application.getString(R.string.str_prompt_phone_empty) }
    private val phoneErrorMsg by lazy { application.getString(R.string.str_prompt_phone_error_format) }
    private val codeEmptyMsg by lazy { application.getString(R.string.str_prompt_verify_code_empty) }
    private val picCodeEmptyMsg by lazy { application.getString(R.string.str_prompt_pic_code_empty_or_error) }
    /**
     * The SMS code must have exactly this many characters; with a value of 6, an entry of "1234"
     * is rejected.
     */
    private val codeLength by lazy { application.resources.getInteger(R.integer.code_length) }

    /**
     * Lazy, so findViewById runs on first use, after the layout has been set.
     */
    private val codeCountDownTimer by lazy { SmsCodeTimer(findViewById<TextView>(R.id.tvBindPhoneCode)) }

    override fun initData() {
        // The cast throws if the "dbData" extra is missing or has another type; the captcha is
        // requested straight away.
        loginEntity = intent.getSerializableExtra("dbData") as WeChatLoginEntity
        getPicCode(this)
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    fun isAnimationEnabled(): Boolean {
        return false
    }

    override fun setListeners() {
        findViewById<TopTitleBarOrImg>(R.id.topTitlebar).apply {
            setBackListener {
                onBackPressed()
            }
        }
        findViewById<Button>(R.id.btnSure).setOnClick {
            //初步判断电话
            if (!validatePhone()) {
                return@setOnClick
            }
            // Fails on an empty code or on a trimmed length other than codeLength, and stops
            // before any request is made.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.edBindPhoneCodeCode).textString()) || findViewById<EditText>(
                    R.id.edBindPhoneCodeCode
                ).textString().length != codeLength
            ) {
                toast(application, codeEmptyMsg)
                return@setOnClick
            }
            // The entity itself is the bindWechat request body, so the code and phone number are
            // written into it first.
            loginEntity?.apply {
                scyCode = findViewById<EditText>(R.id.edBindPhoneCodeCode).textString()
            }
            loginEntity?.apply {
                userMobile = findViewById<EditText>(R.id.edBindPhoneCodePhone).textString()
            }


            // When loginEntity is null, nothing is sent and no loading indicator appears.
            loginEntity?.apply {
                showLoading()
                retrofit<WeChatBindEntity>() {
                    api =
                        RetrofitClient.createService(LoginService::class.java).bindWechat(this@apply)

                    onSuccess {
                        MobPush.setAlias(it.userId)

                        // Both values are saved before the login event is posted and MainActivity
                        // is started.
                        putPrefString("header_token", it.token)
                        putPrefString("header_userId", it.userId)
                        markAgreementRead()
                        LoginMsg(1).let {
                            EventBus.getDefault().post(it)
                        }
                        startActivity<MainActivity>(this@BindPhoneActivity)
                        this@BindPhoneActivity.finish()
                    }

                    // Only error code 406 is handled, by going back to the login screen; for any
                    // other code the user stays here. The loading indicator is hidden in
                    // onComplete either way.
                    onFail { _, errorCode ->
                        when (errorCode) {
                            406 -> {
                                onBackPressed()
                            }

                        }

                    }

                    onComplete {
                        hideLoading()
                    }
                }
            }
        }

        findViewById<TextView>(R.id.tvBindPhoneCode).setOnClick {
            if (!validatePhone()) {
                return@setOnClick
            }
            // the picture code has five characters
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.edPicBindPhoneCodeCode).textString()) || findViewById<EditText>(
                    R.id.edPicBindPhoneCodeCode
                ).textString().length != 5
            ) {
                toast(application, picCodeEmptyMsg)
                getPicCode(this@BindPhoneActivity)
                return@setOnClick
            }

            // The countdown starts before the request returns; onFail resets it and fetches a
            // fresh captcha so the user can try again.
            codeCountDownTimer.start()
            retrofit<Boolean> {
                api =
                    RetrofitClient.createService(LoginService::class.java).verifyCode(
                        "login",
                        authToken!!,
                        findViewById<EditText>(R.id.edBindPhoneCodePhone).textString(),
                        findViewById<EditText>(R.id.edPicBindPhoneCodeCode).textString()
                    )

                onFail { _, _ ->
                    codeCountDownTimer.reset()
                    getPicCode(this@BindPhoneActivity)
                }
            }
        }

        findViewById<ImageView>(R.id.tvPicBindPhoneCode).setOnClick {
            getPicCode(this@BindPhoneActivity)
        }
    }

    /**
     * Back always opens LoginActivity and closes this screen, instead of returning to whatever
     * came before.
     */
    override fun onBackPressed() {
        startActivity<LoginActivity>(this)
        finish()
    }

    /**
     * Checks for an empty number first, then its format, showing a different toast for each and
     * returning false on the first failure.
     */
    private fun validatePhone(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edBindPhoneCodePhone).textString())) {
            toast(application, phoneEmptyMsg)
            return false
        }

        if (!isPhoneValid(
                findViewById<EditText>(R.id.edBindPhoneCodePhone).textString(),
                application
            )
        ) {
            toast(application, phoneErrorMsg)
            return false
        }
        return true
    }
    companion object {

        /**
         * Shows the decoded Base64 captcha image and stores its auth token on the given activity.
         */
        private fun getPicCode(activity: BindPhoneActivity) {
            activity.retrofit<PicCode>() {
                api = RetrofitClient.createService(LoginService::class.java).getPicCode("login")

                onSuccess {
                    activity.findViewById<ImageView>(R.id.tvPicBindPhoneCode)
                        .loadBase64Image(it.scyCode.toBase64Data())
                    activity.authToken = it.authToken
                }
            }
        }
    }
}
