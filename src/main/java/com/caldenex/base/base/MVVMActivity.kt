/*
 * Activity base for data binding. It puts the view model returned by getViewModel into the layout
 * under getVariableId's variable and then observes the view model's event holder with this
 * activity as lifecycle owner. Each event maps to one action: a toast, finish, startActivity,
 * setResult, recreate, a binding refresh, or showing or dismissing loading. The view model is
 * released after the activity is destroyed.
 */
package com.caldenex.base.base

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.events.MainViewModel2

/**
 * @description Activity 基类 MVVM 实现
 **/

abstract class MVVMActivity<VB : ViewDataBinding> : BaseActivity() {
    companion object {
        const val NO_FLAG = 0
    }

    /**
     * Lazy: the first read, in initContentView, calls DataBindingUtil.setContentView, which
     * inflates getLayoutId and sets it as the content view.
     */
    protected val mDataBinding: VB by lazy {
        DataBindingUtil.setContentView(this, getLayoutId())
    }
    val dataBinding: VB
        get() = mDataBinding

    abstract fun getVariableId(): Int

    abstract fun getViewModel(): MainViewModel2

    open fun onViewModelReady() {
        // 空实现，子类可选另执行
    }

    /**
     * Holds -1 until initContentView stores getVariableId.
     */
    private var variableId = -1

    final override fun initContentView() {
        variableId = getVariableId()
        dataBinding.setVariable(variableId, getViewModel())
        // Pushes the new variable into the views right away instead of waiting for the next frame.
        dataBinding.executePendingBindings()
        dataBinding.lifecycleOwner = this

        val eventHolder = getViewModel().eventHolder

        // clearToast, showContentView and a failure end a load: the loading dialog closes with them.
        eventHolder.toastEvent().observe(this) {
            showToast(it)
            dismissLoading()
        }

        eventHolder.finishEvent().observe(this) {
            finish()
        }

        eventHolder.failureEvent().observe(this) {
            showToast("Resource.Failure: $it")
            dismissLoading()
        }

        eventHolder.errorEvent().observe(this) {
            showToast("${it.code} : ${it.message}")
            dismissLoading()
        }


        // These three events are replaced by the result of initEvent before they are observed,
        // while the others come from accessor functions.
        eventHolder.startActivityEvent = eventHolder.initEvent(eventHolder.startActivityEvent)
        eventHolder.startActivityEvent.observe(this) {
            startActivity(it)
        }

        eventHolder.backPressedEvent().observe(this) {
            onBackPressed()
        }
        eventHolder.resultEvent = eventHolder.initEvent(eventHolder.resultEvent)
        eventHolder.resultEvent.observe(this) {
            setResult(it)
        }

        eventHolder.refreshEvent().observe(this) {
            // Re-evaluates every binding expression against the current view model.
            dataBinding.invalidateAll()
        }
        // Message and navigation events open loading; the next four close it, and stateEvent also
        // shows the content.
        eventHolder.messageEvent().observe(this) { showLoading() }
        eventHolder.navigationEvent().observe(this) { showLoading() }
        eventHolder.hideLoadingEvent().observe(this) { dismissLoading() }
        eventHolder.dismissDialogEvent().observe(this) { dismissLoading() }
        eventHolder.stateEvent().observe(this) { showContent(); dismissLoading() }

        eventHolder.recreateEvent = eventHolder.initEvent(eventHolder.recreateEvent)
        eventHolder.recreateEvent.observe(this) {
            recreate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the view model is released after the lifecycle observers
        // above have been removed.
        getViewModel().release()
    }

}
