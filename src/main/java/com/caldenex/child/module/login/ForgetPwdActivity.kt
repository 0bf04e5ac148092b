/*
 * Drives a password-reset screen that asks for a phone number, a picture code, an SMS code and a
 * new password, with the form state held in ForgetPwdViewModel. initData fetches the first picture
 * code, and initView shows each new picCodeKey value in ivPicLoginCode. The SMS link and the
 * submit button both call companion functions that run view model checks in order before any
 * request. The countdown on tvLoginCode is created lazily and cancelled in onDestroy.
 */
package com.caldenex.child.module.login

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.d_2
import codec.decodeBase64
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.entity.body.BodyTokenAccount
import com.caldenex.child.widget.TopTitleBarOrImg
import app.databinding.ForgetPwdBindingBase
import app.binding.loadBase64Image
import app.update.SmsCodeTimer
import util.ViewUtils

class ForgetPwdActivity : MVVMActivity<ForgetPwdBindingBase>() {
    override fun getLayoutId(): Int
        = R.layout.activity_forget_pwd

    override fun isTitleBarEnabled(): Boolean
        = true

    val isStatusBarEnabled: Boolean
        get() = false

    override fun getVariableId(): Int
        = 21

    // Looks up the view model for this lifecycle owner, without qualifier or parameters
    override fun getViewModel(): app.events.MainViewModel2 = viewModel
    private val viewModel: ForgetPwdViewModel by lazy {
        d_2.viewModel(this, ForgetPwdViewModel::class, null, null)
    }

    override fun initView() {
        // Only a false value acts: the countdown resets and a new picture code is fetched, while
        // true values are ignored.
        d_2.observe(this, viewModel.smsButtonEnabled) { enabled: Boolean ->
            if (!enabled) {
                codeCountDownTimer.reset()
                viewModel.requestPicCode()
            }
        }
        d_2.observe(this, viewModel.picCodeKey) { picCode: String ->
            val imageView = findViewById<ImageView>(R.id.ivPicLoginCode)
            // picCodeKey carries base64 text, and the decoded bytes are loaded as the picture.
            imageView.loadBase64Image(picCode.decodeBase64)
        }
    }

    override fun setListener() {
        val titleBar = findViewById<TopTitleBarOrImg>(R.id.titleBar)
        titleBar.setBackListener {
            goBack()
        }
        findViewById<TextView>(R.id.tvLoginCode).setOnClickListener { requestSmsCodeClick(this) }
        findViewById<Button>(R.id.btnSure).setOnClickListener { submitPwdChange(this) }
        // Tapping the picture fetches a new picture code.
        ViewUtils.onClick(findViewById<ImageView>(R.id.ivPicLoginCode)) {
            viewModel.requestPicCode()
        }
    }

    override fun initData() {
        viewModel.requestPicCode()
    }

    /**
     * Lazy, so findViewById runs on first use after the layout is in place rather than at
     * construction.
     */
    val codeCountDownTimer by lazy {
        SmsCodeTimer(findViewById<TextView>(R.id.tvLoginCode))
    }

    override fun onDestroy() {
        // Reading the lazy timer here creates it even if no countdown ever ran, and cancelling
        // before super stops the countdown first.
        codeCountDownTimer.cancel()
        super.onDestroy()
    }

    companion object {
        // Checks phone and picture code, then starts the countdown and asks for an SMS code
        @JvmStatic
        fun requestSmsCodeClick(activity: ForgetPwdActivity) {
            if (activity.viewModel.validatePhone()) {
                if (activity.viewModel.validateCode()) {
                    activity.codeCountDownTimer.start()
                    activity.viewModel.requestSmsCode()
                } else {
                    // A failed picture check fetches a new picture, so the next attempt uses a
                    // fresh code.
                    activity.viewModel.requestPicCode()
                }
            }
        }

        // Runs the checks in order, each showing its own message, and submits the new password
        @JvmStatic
        fun submitPwdChange(activity: ForgetPwdActivity) {
            val fragmentViewModel = activity.viewModel
            // The && chain stops at the first check that fails, so only one check runs past a
            // failure. For example, if the phone check fails, none of the other checks runs.
            if (fragmentViewModel.validatePhone() &&
                fragmentViewModel.validateCodeInput() &&
                fragmentViewModel.validatePassword() &&
                fragmentViewModel.validateConfirmPassword() &&
                fragmentViewModel.pwdsMatch()) {
                fragmentViewModel.prepareSubmit()
                // Each !! throws NullPointerException if that value is still null here.
                val account = BodyTokenAccount(
                    scyCode = fragmentViewModel.picCode.value!!,
                    userMobile = fragmentViewModel.phone.value!!,
                    userPassword = fragmentViewModel.password.value!!
                )
                fragmentViewModel.changePwd(account)
            }
        }
    }
}
