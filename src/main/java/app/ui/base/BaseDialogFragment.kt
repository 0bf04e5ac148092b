/*
 * Base for the app's dialog fragments. onCreateView is final: it inflates getLayoutId, then calls
 * bindViews, initData and bindListeners in that order, so initData can fill the views bound first
 * and listeners are attached last. The window has no title, a transparent background, and can't be
 * cancelled or closed by an outside touch. Each onStart resizes its width. show and dismiss print
 * and drop their exceptions. onDestroyView empties state through clearCache, which subclasses may
 * override.
 */
package app.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import log.Logger
import toast.ToastUtils

abstract class BaseDialogFragment:DialogFragment() {
    var cache = LinkedHashMap<Any,Any>()
    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun bindViews(view: View)
    abstract fun bindListeners()
    abstract fun initData()

    init {
        setCancelable(false)
    }

    override fun dismiss() {
        try {
            // Any exception from removing the fragment is printed and swallowed, so callers never
            // see a failed dismiss.
            super.dismiss();
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View { // 取消标题
        dialog?.let{
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
        val mRootView = inflater.inflate(getLayoutId(), container, false)
        bindViews(mRootView)
        initData()
        bindListeners()

        return mRootView
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        // Sets the width to 80% of Logger.screenWidth's value, so 1080 gives 864. Height is left
        // unchanged.
        params?.width = (Logger.screenWidth(activity) * 0.8).toInt()
        dialog?.window?.attributes = params
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try{
            super.show(manager, tag)
        }catch (e:IllegalStateException){
            e.printStackTrace()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    open fun clearCache(){
        cache.clear()
    }

    /** Shows msg in the app's toast (the device dialogs' input checks). */
    fun toast(msg: String) {
        // Shows nothing once the fragment has no context.
        context?.let { ToastUtils.show(it, msg) }
    }
}
