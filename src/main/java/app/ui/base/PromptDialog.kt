/*
 * Two-button prompt dialog. Callers set title, content and the button texts before the view is
 * built, because initData copies them into the views only once. The button texts default to the
 * base module's sure and cancel strings, read from the application resources when the object is
 * constructed. Cancel goes to DispatchingClickListener with 2, and sure goes to
 * ActionClickListener with 0, each given this dialog.
 */
package app.ui.base

import android.view.View
import android.widget.TextView
import com.caldenex.base.R
import com.caldenex.base.widget.CenterTextView
import common.AppContextHolder
import app.ui.DispatchingClickListener

/**
 * 提示对话框
 */
class PromptDialog: BaseDialogFragment() {
    lateinit var titleView:TextView
    lateinit var contentView:CenterTextView
    lateinit var sureButton:TextView
    lateinit var cancelButton:TextView
    var title:String = ""
    var content:String = ""
    var sureText:String = AppContextHolder.app.resources.getString(R.string.base_btn_sure)
    var cancelText:String = AppContextHolder.app.resources.getString(R.string.base_btn_cancel)
    var resultCallback: ((String)->Unit)? = null
    var cache5 = LinkedHashMap<Any,Any>()
    override fun getLayoutId(): Int {
        return R.layout.base_dialog_prompt
    }

    override fun bindViews(view: View) {
        titleView = view.findViewById(R.id.tvTitle)
        contentView = view.findViewById(R.id.tvMessage)
        cancelButton = view.findViewById(R.id.tvCancel)
        sureButton = view.findViewById(R.id.tvSure)
    }

    override fun bindListeners() {
        cancelButton.setOnClickListener(DispatchingClickListener(this, 2))
        sureButton.setOnClickListener(ActionClickListener(this, 0))
    }

    override fun initData() {
        titleView.text = title
        // An empty title makes the title view GONE, so it takes no space in the layout.
        titleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        contentView.text = content
        sureButton.text = sureText
        cancelButton.text = cancelText
    }
    override fun clearCache() {
        cache5.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
