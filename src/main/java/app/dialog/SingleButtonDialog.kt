/*
 * Shows a one-button dialog from the dialog_vm_single_button layout. Pressing the button dismisses
 * the dialog, then runs actionBlock if it is set.
 */
package app.dialog

import com.caldenex.child.R
import android.view.View
import android.widget.Button

class SingleButtonDialog(
    var actionBlock: (() -> Unit)?
) : BaseDialog() {

    override fun getLayoutId(): Int =
        R.layout.dialog_vm_single_button

    override fun initListeners(view: View) {
        view.findViewById<Button>(R.id.btn)
            .setOnClickListener { dismiss(); actionBlock?.invoke() }
    }

    override fun clearViews() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
