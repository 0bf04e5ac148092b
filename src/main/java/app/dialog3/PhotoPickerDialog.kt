/*
 * Bottom-anchored Dialog offering camera, photo and cancel rows. Each row's click listener is
 * built from this dialog. The listener property, set directly or through setOnItemClickListener,
 * holds an ActionListener whose three methods are named after those rows.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import log.Logger
import app.ui.base.ActionClickListener
import app.ui.agreement.ScreenClickListener
import app.ui.IndexClickListener
import com.caldenex.child.R

class PhotoPickerDialog(context: Context) : Dialog(context, R.style.LanguageDialog) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var listener: ActionListener? = null

    init {
        // Outside touches do not close it; the back key still can, since setCancelable is left at
        // its default.
        setCanceledOnTouchOutside(false)
        setContentView(View.inflate(context, R.layout.dialog_photo_picker, null))

        // A Dialog makes its window in its constructor, so the window is present when init runs.
        val window = window!!
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.alpha = 1f
        lp.width = Logger.getScreenWidth(context)
        window.attributes = lp

        val tv1 = findViewById<TextView>(R.id.tv_camera)
        tv1.setOnClickListener(ActionClickListener(this, 8))

        val tv2 = findViewById<TextView>(R.id.tv_photo)
        tv2.setOnClickListener(ScreenClickListener(this, 8))

        val tv3 = findViewById<TextView>(R.id.tv_cancel)
        tv3.setOnClickListener(IndexClickListener(this, 7))
    }

    fun setOnItemClickListener(listener: ActionListener) {
        this.listener = listener
    }

    /**
     * 相册回调
     */
    interface ActionListener {
        fun onCameraClick(view: View)
        fun onPhotoClick(view: View)
        fun onCancelClick(view: View)
    }
}
