/*
 * Registration screen that collects a phone number, an SMS code, a password typed twice and an
 * agreement checkbox through a bound view model. It checks these in a fixed order and then sends a
 * register request. Views are looked up through a small cache. The code countdown starts when a
 * code is requested, is reset whenever the view model's smsCodeEnabled emits false, and is
 * cancelled when the screen is destroyed.
 */
package com.caldenex.child.module.login

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.collection.d_2
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.entity.body.BodyTokenAccount
import com.caldenex.child.widget.TopTitleBarOrImg
import app.databinding.RegisteredBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.DateUtils.Companion.sp1
import app.update.SmsCodeTimer
import toast.ToastUtils
import util.ViewUtils
import app.events.MainViewModel2

class RegisteredActivity : MVVMActivity<RegisteredBinding>() {

    private val viewModel: RegisteredViewModel by viewModel()
    /**
     * Created on first use, so the lookup of tvLoginCode happens then and not when the activity is
     * constructed, before any layout exists.
     */
    private val codeCountDownTimer: SmsCodeTimer by lazy {
        SmsCodeTimer(getViewById(R.id.tvLoginCode) as TextView) //倒计时
    }
    /**
     * Keyed by view ID. Only non-null lookups are stored, so an ID that is not found is searched
     * again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.activity_registered
    }

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun getViewModel(): MainViewModel2 {
        return viewModel
    }

    override fun getVariableId(): Int {
        return 21
    }

    /**
     * Callers cast the result to non-null view types, so every ID passed here must exist in the
     * layout.
     */
    private fun getViewById(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    override fun initData() {
        val cbProtocol = getViewById(R.id.cbProtocol) as CheckBox
        // The checkbox starts from the stored "read_agreement" flag, or unchecked when that flag
        // was never saved.
        cbProtocol.isChecked = sp1.getBoolean("read_agreement", false)
    }

    override fun initView() {
        // 绑定 ViewModel 和页面
        d_2.observe(this, viewModel.smsCodeEnabled) { canSend: Boolean ->
            if (!canSend) {
                // 重置倒计时
                codeCountDownTimer.reset()
            }
        }
    }

    override fun setListener() {
        // 协议选框
        (getViewById(R.id.llCbProtocol) as LinearLayout)
            .setOnClickListener {
                // The listener is on the whole row, so tapping the label text also flips the box.
                val cbProtocol = getViewById(R.id.cbProtocol) as CheckBox
                cbProtocol.isChecked = !cbProtocol.isChecked
            }

        (getViewById(R.id.titleBar) as TopTitleBarOrImg)
            .setBackListener { goBack() }

        // 确认注册按钮
        (getViewById(R.id.btnSure) as Button).setOnClickListener { submitRegistration() }

        // 验证码倒计时按钮
        (getViewById(R.id.tvLoginCode) as TextView).setOnClickListener { sendSmsCode() }

        // 跳转《用户服务协议》页面啊
        (getViewById(R.id.tvProtocolUser) as TextView)
            .setOnClickListener {
                Utils.launchWebAct(AppConstants.SERVER_AGREEMENT_URL, "用户服务协议") }

        // 跳转《隐私政策声明》页面
        (getViewById(R.id.tvProtocolPrivacy) as TextView)
            .setOnClickListener {
                Utils.launchWebAct(AppConstants.SERVER_PRIVATE_URL, "隐私政策声明")
            }
    }

    private fun sendSmsCode() {
        //获取手机号并发送验证码。
        if (viewModel.validatePhone()) {
            // The countdown starts before the request goes out, and only when the phone number
            // passes validation.
            codeCountDownTimer.start()
            //请求验证码逻辑
            viewModel.requestSmsCode()
        }
    }

    // 居中显示的单例提示，空消息不显示
    private fun showToast(context: Context, msg: String) {
        if (msg.isNotEmpty()) {
            // One toast is created lazily and shared through ToastUtils.toast. Later calls swap
            // its text, so a new message replaces the one showing instead of queueing behind it.
            if (ToastUtils.toast == null) {
                val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
                ToastUtils.toast = toast
                toast?.setGravity(Gravity.CENTER, 0, 0)
            }
            ToastUtils.toast?.setText(msg)
            ToastUtils.toast?.show()
        }
    }

    /**
     * Checks run in order: phone, code, password, confirmation, match, agreement. The first
     * failure stops the chain, and only its message is shown. For example, code "1234" with
     * codeLength 6 shows codeEmptyStr.
     */
    private fun submitRegistration() {
        if (!viewModel.validatePhone()) return

        // 校验手机验证码
        val smsCodeInput = viewModel.smsCodeInput.value
        if (!TextUtils.isEmpty(smsCodeInput) && smsCodeInput!!.length == viewModel.codeLength) {
            // 校验设置密码框
            val passwordInput = viewModel.passwordInput.value
            // An empty password shows pwdEmptyStr here. A non-empty one is judged by
            // ViewUtils.isPasswordValid, given the application context and pwdErrorFormat.
            val passwordValid = if (TextUtils.isEmpty(passwordInput)) {
                showToast(viewModel.getApplication<Application>(), viewModel.pwdEmptyStr)
                false
            } else ViewUtils.isPasswordValid(
                passwordInput!!, viewModel.getApplication<Application>(), viewModel.pwdErrorFormat
            )

            if (passwordValid) {
                // 校验确认密码框
                val confirmPasswordInput = viewModel.confirmPasswordInput.value
                val confirmPasswordValid = if (TextUtils.isEmpty(confirmPasswordInput)) {
                    showToast(viewModel.getApplication<Application>(), viewModel.pwdSureEmptyStr)
                    false
                } else ViewUtils.isPasswordValid(
                    confirmPasswordInput!!, viewModel.getApplication<Application>(), viewModel.pwdErrorFormat
                )

                if (confirmPasswordValid) {
                    // 校验设置密码和确认密码
                    val passwordConfirmValid = viewModel.passwordInput.value == viewModel.confirmPasswordInput.value
                    if (!passwordConfirmValid) {
                        showToast(viewModel.getApplication<Application>(), viewModel.pwdUnConsistentStr)
                    }

                    if (passwordConfirmValid) {
                        // 校验协议
                        if (viewModel.protocolChecked.value == false) {
                            showToast(viewModel.getApplication<Application>(), viewModel.protocolEmptyStr)
                        } else {
                            // 开始请求注册接口
                            viewModel.showLoading()
                            // The non-null assertions rely on the earlier checks of the code,
                            // password and phone.
                            val account = BodyTokenAccount(
                                scyCode = viewModel.smsCodeInput.value!!,
                                userMobile = viewModel.phoneInput.value!!,
                                userPassword = viewModel.passwordInput.value!!
                            )
                            viewModel.register(account)
                        }
                    }
                }
            }
        } else {
            // 验证码为空或者长度不对
            showToast(viewModel.getApplication<Application>(), viewModel.codeEmptyStr)
        }
    }

    override fun onDestroy() {
        // The countdown is stopped before the base class tears the screen down.
        codeCountDownTimer.cancel()
        super.onDestroy()
    }


    companion object {
        const val DEFAULT_CODE = 0
    }
}
