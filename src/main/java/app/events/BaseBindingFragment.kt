package app.events

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.hyphenate.easecallkit.ui.a_2
import com.hyphenate.easecallkit.ui.b_2
import com.caldenex.base.base.BaseFragment
import livedata.EventLiveDataHolder
import java.util.LinkedHashMap

/**
 * Binds viewModel into the layout and subscribes to the view model's event LiveData.
 */
abstract class BaseBindingFragment<VB : ViewDataBinding> : BaseFragment() {
    abstract val viewModel: MainViewModel2

    lateinit var mDataBinding: VB

    var loadingDialog: Dialog? = null

    val viewCache = LinkedHashMap<String, Any>()

    abstract val variableId: Int
    /**
     * Uses mDataBinding, so it must run after onCreateView has assigned it, or the lateinit access
     * throws.
     */
    override fun onBeforeViewCreated() {
        val lifecycleOwner: LifecycleOwner = this
        val variableId: Int = this.variableId
        mDataBinding.setVariable(variableId, viewModel)
        mDataBinding.executePendingBindings()
        // A lifecycle owner is needed for LiveData expressions in the layout to update.
        mDataBinding.setLifecycleOwner(lifecycleOwner)
        val eventHolder: EventLiveDataHolder = viewModel.eventHolder
        // Every observer is registered with this fragment as lifecycle owner, so delivery follows
        // the fragment's lifecycle.
        eventHolder.navigationEvent().observe(lifecycleOwner, a_2(this, 2))
        eventHolder.dismissDialogEvent().observe(lifecycleOwner, b_2(this, 2))
        eventHolder.messageEvent().observe(lifecycleOwner, ContactArrowClickAction(this, 1))
        eventHolder.toastEvent().observe(lifecycleOwner, NavigationObserver(this, 1))
        eventHolder.startActivityEvent().observe(lifecycleOwner, ActivityEventObserver(this, 1))
        eventHolder.hideLoadingEvent().observe(lifecycleOwner, ScanStopTask(this, 0))
        // stateEvent is created if absent and stored back, so the view model posts to the same
        // instance observed here.
        eventHolder.ensureLiveData(eventHolder.stateEvent)
            .also { eventHolder.stateEvent = it }
            .observe(lifecycleOwner, StateHandler(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dataBinding: VB =
            DataBindingUtil.inflate(inflater, this.layoutId, viewGroup, false)
        this.mDataBinding = dataBinding
        rootView = mDataBinding.root
        return getRootView()
    }


    override fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, emptying viewCache along with the view.
        clearCache()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
