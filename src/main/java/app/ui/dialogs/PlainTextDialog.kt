package app.ui.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.base.BaseDialogFragment
import com.caldenex.child.R

/**
 * 纯文字提示弹窗
 */
class PlainTextDialog() : BaseDialogFragment() {

    constructor(text: String) : this() {
        arguments = Bundle().apply { putString("text", text) }
    }

    private val text: String get() = requireArguments().getString("text", "")

    /**
     * The text comes from the constructor, kept in the arguments so a dialog made again after a
     * rotation or a restore shows it too.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_plain_text
    }

    override fun bindViews(view: View) {
        // Set as soon as the view is found; initData has nothing left to do.
        val title: TextView = view.findViewById(R.id.tvTitle)
        title.text = text
    }

    override fun bindListeners() {
    }

    override fun initData() {
    }

    var cache8 = LinkedHashMap<Any,Any>()
    /**
     * Replaces the base version, so only cache8 is cleared.
     */
    override fun clearCache() {
        cache8.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
