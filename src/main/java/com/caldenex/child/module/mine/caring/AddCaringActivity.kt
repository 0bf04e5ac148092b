/*
 * Screen for adding a caring contact from a phone number, an SMS code and a relation type, with
 * its form state kept in AddCaringViewModel. initData loads the relation types into the view
 * model's two parallel lists, and the relation dialog shows them by name. Sending a code starts
 * the countdown at once; if the request fails, sendCodeEnabled becomes false and the observer in
 * initView resets the timer. The add button checks the phone, then the code length, then the
 * relation, before it posts EventCaring and closes.
 */
package com.caldenex.child.module.mine.caring

import android.app.Application
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.network2.UserService
import com.caldenex.base.base.MVVMActivity
import com.caldenex.base.ext.singleShow
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.Relation
import com.caldenex.child.entity.body.BodySmsCode
import com.caldenex.child.entity.event.EventCaring
import app.databinding.AddCaringBindingBase
import kotlinx.android.synthetic.main.activity_add_caring.*
import app.net.ssl.RetrofitClient
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.greenrobot.eventbus.EventBus
import app.update.SmsCodeTimer
import app.events.MainViewModel2
import toast.showWarningToast

class AddCaringActivity : MVVMActivity<AddCaringBindingBase>() {

    override fun getLayoutId(): Int = R.layout.activity_add_caring
    fun isLoadingEnabled(): Boolean = false

    fun isDataBindingEnabled(): Boolean = true

    private val viewModel: AddCaringViewModel by viewModel()

    override fun getViewModel(): MainViewModel2 = viewModel

    // data binding variable id of the view model
    override fun getVariableId(): Int = 21

    /**
     * Lazy so that tvLoginCode is only touched on first use, after the layout has been inflated.
     */
    private val codeCountDownTimer by lazy {
        SmsCodeTimer(tvLoginCode)
    }

    override fun initData() {
        // Both lists are cleared before refilling, so a repeated load leaves no duplicates, and
        // relationNames keeps the same order as relations.
        viewModel.viewModelScope.retrofit<List<Relation>> {
            api = RetrofitClient.createService(UserService::class.java).getKinRelTypeList()
            onSuccess { list ->
                viewModel.relations.clear()
                viewModel.relations.addAll(list)
                viewModel.relationNames.clear()
                viewModel.relationNames.addAll(viewModel.relations.map { item ->
                    item.relTypeName
                })
            }
        }
    }

    override fun initView() {
        // reset the countdown once sending the code has failed
        viewModel.sendCodeEnabled.observe(this) {
            if (!it) {
                codeCountDownTimer.reset()
            }
        }
    }

    override fun setListener() {
        titleBar.setBackListener { finish() }

        llRelation.setOnClickListener {
            showRelationDialog()
        }

        btnAdd.setOnClickListener {
            // validatePhone shows its own toast, so returning here needs no extra message.
            if (!viewModel.validatePhone()) return@setOnClickListener
            var validateCode = false
            if (!TextUtils.isEmpty(viewModel.code.value)) {
                // The code must have exactly the length from the integer resource: if the resource
                // held 6, then "12345" would be refused.
                if (viewModel.code.value!!.length == viewModel.codeLength.value) {
                    validateCode = true
                }
            }
            if (!validateCode) {
                showWarningToast(viewModel.getApplication<Application>(), viewModel.codeEmptyStr.value)
                return@setOnClickListener
            }
            // relation starts as this placeholder text, so equality means no relation has been
            // picked yet.
            if (viewModel.relation.value == viewModel.relationEmptyStr.value) {
                showWarningToast(viewModel.getApplication<Application>(), viewModel.relationEmptyStr.value)
                return@setOnClickListener
            }
            showLoading()
            // Maps the picked name back to its id by matching relTypeName; if no entry matches,
            // the click ends here.
            val relTypeId = viewModel.relations.firstOrNull { relation ->
                relation.relTypeName == viewModel.relation.value
            }?.relTypeId ?: return@setOnClickListener
            viewModel.viewModelScope.retrofit<Boolean> {
                api = RetrofitClient.createService(UserService::class.java).addKinIotUser(
                    viewModel.phone.value!!,
                    viewModel.code.value!!,
                    relTypeId
                )
                onSuccess {
                    dismissLoading()
                    // notify other screens that a caring contact was added
                    EventBus.getDefault().post(EventCaring(0, relTypeId))
                    finish()
                }
                onFail { _, _ ->
                    dismissLoading()
                }
            }
        }

        tvLoginCode.setOnClickListener {
            requestSmsCode()
        }
    }

    private fun requestSmsCode() {
        if (!viewModel.validatePhone()) {
            return
        }
        // Started before the request so the countdown shows at once; onFail below undoes it
        // through sendCodeEnabled and the observer in initView.
        codeCountDownTimer.start()
        viewModel.viewModelScope.retrofit<Boolean> {
            api = RetrofitClient.createService(UserService::class.java).sendCaptcha(
                BodySmsCode(
                    2,
                    viewModel.phone.value!!
                )
            )
            onFail { _, _ ->
                viewModel.sendCodeEnabled.value = false
            }
        }
    }

    private fun showRelationDialog() {
        AlertDialog.Builder(this).singleShow(
            viewModel.relationNames,
            viewModel.relationNames.indexOf(viewModel.relation.value)
        ) { text, index ->
            viewModel.relation.value = text
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so the countdown bound to tvLoginCode does not outlive
        // the screen.
        codeCountDownTimer.cancel()
        super.onDestroy()
    }
}
