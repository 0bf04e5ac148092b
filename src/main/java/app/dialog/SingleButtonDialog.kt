package app.dialog

import android.view.View
import android.widget.Button

class SingleButtonDialog(
    var actionBlock: (() -> Unit)?
) : BaseDialog() {

    override fun getLayoutId(): Int =
        2131493048

    /**
     * Dismisses first, then runs actionBlock if set. actionBlock can be replaced after
     * construction.
     */
    override fun initListeners(view: View) {
        view.findViewById<Button>(2131296418)
            .setOnClickListener { dismiss(); actionBlock?.invoke() }
    }

    override fun clearViews() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
