/*
 * A data-binding fragment base that binds its layout root, exposes viewModel to the layout and
 * turns the view model's event LiveData into UI reactions. onCreateView creates the binding.
 * onBeforeViewCreated then wires events to a lazily built, non-cancelable loading dialog, to
 * showContent and to activity starts. onDestroyView drops the dialog and viewCache.
 */
package app.events

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import com.caldenex.base.base.BaseFragment
import livedata.EventLiveDataHolder
import java.util.LinkedHashMap

abstract class BaseBindingFragment<VB : ViewDataBinding> : BaseFragment() {
    abstract val viewModel: MainViewModel2

    lateinit var mDataBinding: VB

    var loadingDialog: Dialog? = null

    val viewCache = LinkedHashMap<String, Any>()

    abstract val variableId: Int
    /**
     * Needs mDataBinding already set by onCreateView; reading the lateinit before that throws.
     */
    override fun onBeforeViewCreated() {
        val lifecycleOwner: LifecycleOwner = this
        val variableId: Int = this.variableId
        mDataBinding.setVariable(variableId, viewModel)
        mDataBinding.executePendingBindings()
        // Observers use the fragment itself as owner, so they receive events only while it is at
        // least started.
        mDataBinding.setLifecycleOwner(lifecycleOwner)
        val eventHolder: EventLiveDataHolder = viewModel.eventHolder
        eventHolder.navigationEvent().observe(lifecycleOwner) { showLoadingDialog() }
        eventHolder.dismissDialogEvent().observe(lifecycleOwner) { loadingDialog?.dismiss() }
        eventHolder.messageEvent().observe(lifecycleOwner) { showLoadingDialog() }
        // NavigationObserver type 1 calls showContent on each toast event.
        eventHolder.toastEvent().observe(lifecycleOwner, NavigationObserver(this, 1))
        // clearToast ends a load: the loading dialog closes with it.
        eventHolder.toastEvent().observe(lifecycleOwner) { loadingDialog?.dismiss() }
        eventHolder.startActivityEvent().observe(lifecycleOwner, ActivityEventObserver(this, 1))
        eventHolder.hideLoadingEvent().observe(lifecycleOwner) { loadingDialog?.dismiss() }
        // The result is stored back so later readers of stateEvent get the instance observed here.
        eventHolder.ensureLiveData(eventHolder.stateEvent)
            .also { eventHolder.stateEvent = it }
            .observe(lifecycleOwner) { showContent(); loadingDialog?.dismiss() }
    }

    /** The loading dialog, made on first use. */
    private fun showLoadingDialog() {
        // One dialog is kept per view; it is rebuilt only after onDestroyView clears
        // loadingDialog.
        val dialog = loadingDialog ?: Dialog(requireContext()).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }.also { loadingDialog = it }
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base inflates getLayoutId() and keeps the root; the binding attaches to that view.
        val root = super.onCreateView(inflater, viewGroup, savedInstanceState)!!
        val dataBinding: VB = DataBindingUtil.bind(root)!!
        this.mDataBinding = dataBinding
        return getRootView()
    }


    fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        // Dismissing here keeps a shown dialog from outliving the view, and nulling it makes the
        // next showLoadingDialog build a fresh one.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
        clearCache()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
