/*
 * Dialog with a title and a close button. title must be assigned before the view is created, since
 * initData copies it into titleView only once. The close view goes to ClickDispatcher with 11,
 * given this dialog.
 */
package app.ui.dialogs

import android.view.View
import android.widget.TextView
import app.ui.base.BaseDialogFragment
import app.ui.click.ClickDispatcher
import com.caldenex.child.R

/**
 * 带标题的关闭弹窗
 */
class TitleCloseDialog : BaseDialogFragment() {
    lateinit var titleView: TextView
    lateinit var closeView: TextView
    var title: String = ""
    var callback: ((String) -> Unit)? = null
    var cache6 = LinkedHashMap<Any,Any>()
    override fun getLayoutId(): Int {
        return R.layout.dialog_base_title_close
    }

    override fun bindViews(view: View) {
        titleView = view.findViewById(R.id.tvTitle)
        closeView = view.findViewById(R.id.tvClose)
    }

    override fun bindListeners() {
        closeView.setOnClickListener(ClickDispatcher(this, 11))
    }

    override fun initData() {
        titleView.text = title
    }
    override fun clearCache() {
        cache6.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // This second clearCache runs after the base one and finds cache6 already empty.
        clearCache()
    }
}
