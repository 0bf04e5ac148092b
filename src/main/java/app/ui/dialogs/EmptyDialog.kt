/*
 * Shows the dialog_base_empty layout with the base window setup and no views, listeners or data of
 * its own. Its clearCache empties only cache7.
 */
package app.ui.dialogs

import com.caldenex.child.R
import android.view.View
import app.ui.base.BaseDialogFragment

/**
 *空页面弹窗
 */
class EmptyDialog: BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_base_empty
    }

    override fun bindViews(view: View) {
    }

    override fun bindListeners() {
    }

    override fun initData() {
    }
    override fun clearCache() {
        cache7.clear()
    }
    var cache7 = LinkedHashMap<Any,Any>()
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
