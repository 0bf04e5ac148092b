/*
 * Drives the change-password screen, checking input through ChangePwdViewModel and launching
 * requests on the view model's scope. Requesting a code starts the SmsCodeTimer countdown and
 * ChangePwdSmsBlock. Submitting runs checks in a fixed order and stops with a toast at the first
 * failure before launching ChangePwdUpdateBlock. initView prefills the phone and resets the timer
 * whenever smsCodeEnabled turns false.
 */
package com.caldenex.child.module.mine

import android.app.Application
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.caldenex.base.base.MVVMActivity
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.body.BodyUpdatePass
import com.caldenex.child.widget.TopTitleBarOrImg
import app.databinding.ChangePwdBindingBase
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.DateUtils
import app.update.SmsCodeTimer
import toast.ToastUtils as ToastUtil
import util.ViewUtils
import app.events.MainViewModel2

class ChangePwdActivity :
    MVVMActivity<ChangePwdBindingBase>() {
    companion object {
        const val FLAG = 0
    }

    // region View Model
    private val viewModel: ChangePwdViewModel by viewModel()
    // endregion

    // region View Objects
    private val codeCountDownTimer by lazy {
        // Built on first use, so it must not be touched before the layout exists; it wraps the
        // same tvLoginCode view that is clicked to request a code.
        val timerHolder = findViewById<TextView>(R.id.tvLoginCode)
        SmsCodeTimer(timerHolder)
    }
    // endregion

    // region Methods
    fun requestSmsCode() {
        if (viewModel.validatePhone()) {
            // The countdown starts before the request finishes; the smsCodeEnabled observer in
            // initView resets it if that flag turns false.
            codeCountDownTimer.start()
            viewModel.viewModelScope.retrofit(dsl = ChangePwdSmsBlock(viewModel))
        }
    }

    private fun submitPasswordChange() {
        if (!viewModel.validatePhone()) return
        if (TextUtils.isEmpty(viewModel.code.value) || viewModel.code.value!!.length != viewModel.codeLength) {
            ToastUtil.show(viewModel.getApplication<Application>(), viewModel.codeEmptyStr)
            return
        }
        // Despite its name, errMsg is true when a check passed. An empty password toasts here;
        // otherwise isValidPwd decides, using pwdErrorFormat.
        var errMsg = if (TextUtils.isEmpty(viewModel.pwd.value)) {
            ToastUtil.show(viewModel.getApplication<Application>(), viewModel.pwdEmptyStr)
            false
        } else {
            ViewUtils.isValidPwd(viewModel.pwd.value!!, viewModel.getApplication<Application>(), viewModel.pwdErrorFormat)
        }
        if (!errMsg) return

        errMsg = if (TextUtils.isEmpty(viewModel.pwdSure.value)) {
            ToastUtil.show(viewModel.getApplication<Application>(), viewModel.pwdSureEmptyStr)
            false
        } else {
            ViewUtils.isValidPwd(viewModel.pwdSure.value!!, viewModel.getApplication<Application>(), viewModel.pwdErrorFormat)
        }
        if (!errMsg) return

        // Matching is checked only after both entries passed the format check.
        errMsg = if (viewModel.pwd.value == viewModel.pwdSure.value) {
            true
        } else {
            ToastUtil.show(viewModel.getApplication<Application>(), viewModel.pwdUnConsistentStr)
            false
        }
        if (!errMsg) return

        // 做完本地验证之后开始请求网络
        viewModel.clearNavigation()

        // code and pwd are non-empty by the checks above; phone relies on validatePhone having
        // passed.
        val body = BodyUpdatePass(viewModel.code.value!!,viewModel.phone.value!!,viewModel.pwd.value!!)
        viewModel.viewModelScope.retrofit(dsl = ChangePwdUpdateBlock(body,viewModel))
    }
    // endregion

    // region Overrides
    override fun getLayoutId(): Int = R.layout.activity_change_pwd

    override fun isTitleBarEnabled(): Boolean = true

    fun isSwipeEnabled(): Boolean = false

    override fun getVariableId(): Int = 21

    override fun getViewModel(): MainViewModel2 = viewModel

    override fun initData() {

    }

    override fun initView() {
        // Prefills the phone stored under "user_phone", or "" if none is stored.
        viewModel.phone.value = DateUtils.sp.getString("user_phone", "")!!
        viewModel.smsCodeEnabled.observe(this) {
            if (!it) {
                codeCountDownTimer.reset()
            }
        }
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.titleBar).setBackListener {
            onBackPressed()
        }
        // 验证码
        findViewById<TextView>(R.id.tvLoginCode).setOnClickListener {
            requestSmsCode()
        }
        findViewById<Button>(R.id.btnSure).setOnClickListener {
            submitPasswordChange()
        }
    }

    /**
     * Stops the countdown so it does not outlive the activity; if no code was ever requested, this
     * first access also creates the timer.
     */
    override fun onDestroy() {
        codeCountDownTimer.cancel()
        super.onDestroy()
    }
    // endregion
}
