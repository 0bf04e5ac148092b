package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Base of the dialogs in app.dialog: inflates getLayoutId() on a transparent window, then lets the
 * subclass wire its listeners on the inflated view; clearViews runs when the view goes away.
 */
abstract class BaseDialog : DialogFragment() {
    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initListeners(view: View)

    abstract fun clearViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(getLayoutId(), container, false)
        initListeners(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
