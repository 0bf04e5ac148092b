/*
 * Lets the user replace their phone number. The view model holds the current number, the input
 * checks and the network calls. The activity wires the clicks and reacts to two observed flags.
 * Tapping the code label validates, starts a countdown on that label and requests an SMS code. A
 * false smsRequestEnabled resets the countdown. A true changeSucceeded clears stored preferences
 * and restarts at the login screen. The timer is built lazily and cancelled in onDestroy.
 */
package com.caldenex.child.module.mine

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.module.login.LoginActivity
import com.caldenex.child.widget.TopTitleBarOrImg
import app.databinding.ChangePhoneBaseBinding
import app.events.MainViewModel2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.DateUtils
import app.update.SmsCodeTimer

class ChangePhoneActivity : MVVMActivity<ChangePhoneBaseBinding>() {
    companion object {
       const val requestCode = 0
    }

    private val viewCache = LinkedHashMap<Int, View>()

    private val viewModel: ChangePhoneViewModel by viewModel()

    override fun getLayoutId() = R.layout.activity_change_phone

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun initView() {

        // getString falls back to an empty string when no number was saved, so the view model then
        // starts with "".
        viewModel.originalPhone.value = DateUtils.sp.getString("user_phone", "")!!

        viewModel.smsRequestEnabled.observe(this) { enabled ->
            if (!enabled)
                // Every false value resets the timer, even one that arrives while no countdown is
                // running.
                codeCountDownTimer.reset()
        }
        viewModel.changeSucceeded.observe(this) { succeeded ->
            if (succeeded){
                DateUtils.clearPrefs()
                val intent = Intent(this@ChangePhoneActivity, LoginActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // Back cannot return to this screen after the number changes.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    override fun initData() {
    }

    override fun isLoginRequired() = false

    override fun setListener() {
        findViewCached<TopTitleBarOrImg>(R.id.titleBar).setBackListener { onBackPressed() }
        findViewCached<TextView>(R.id.tvLoginCode).setOnClickListener {
            // The countdown only starts once the new number has passed the checks
            if (viewModel.validateInput()) {
                codeCountDownTimer.start()
                viewModel.requestSmsCode()
            }
        }
        // The result of the change comes back only through changeSucceeded, observed in initView.
        findViewCached<Button>(R.id.btnSure).setOnClickListener { viewModel.changePhone() }
    }

    /**
     * Built lazily, so the label is looked up the first time the timer is started, reset or
     * cancelled rather than at construction.
     */
    private val codeCountDownTimer by lazy { SmsCodeTimer(findViewCached<TextView>(R.id.tvLoginCode)) }
    override fun getViewModel(): MainViewModel2 = viewModel

    override fun getVariableId(): Int = 21

    override fun onDestroy() {
        // If the timer was never used, this call first creates it through the lazy delegate.
        codeCountDownTimer.cancel()
        super.onDestroy()
    }

    // Looks up a view by id, remembering it for later calls
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // Same cache approach as the other screens: the map is consulted first, and findViewById
        // runs only on a miss.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

}
