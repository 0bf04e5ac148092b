/*
 * Shows a bottom popup holding a single wheel for picking either an hour or a minute value, and
 * dims the host activity while it is open. show must run before any lateinit view field is read.
 * Each call builds a new PopupWindow and replaces the stored views and callback.
 * PopupDismissListener receives the popup and the activity on dismissal, and the cancel and save
 * buttons get listeners built from this popup.
 */
package app.ui.agreement

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.base.ActionClickListener
import com.caldenex.base.R
import com.caldenex.child.widget.wheel.WheelView

/**
 *@description：时间选择组件
 */
class TimePickerPopup {
    lateinit var wheelView: WheelView
    lateinit var selectTime: PopupWindow
    lateinit var tvCancel: TextView
    lateinit var tvSave: TextView
    var onTimeSelected: ((String) -> Unit)? = null

    val hours = arrayListOf<String>()
    val minutes = arrayListOf<String>()

    fun show(context: Activity, parent: View?, type: Int, defaultPos: Int, onTimeSelected: ((String) -> Unit)?) {
        this.onTimeSelected = onTimeSelected

        //加载popwindow的布局样式
        val contentView = LayoutInflater.from(context).inflate(R.layout.base_widget_select_time, null, false)

        //将布局设置给popwindow
        selectTime = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 去掉 window 背景
            isOutsideTouchable = false
            isFocusable = true
            isTouchable = true
            animationStyle = R.style.base_anim_window_bottom
            showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        }

        wheelView = contentView.findViewById(R.id.wheelView)
        tvCancel = contentView.findViewById(R.id.tvCancel)
        tvSave = contentView.findViewById(R.id.tvSure)

        //背景变暗
        context.window.attributes = context.window.attributes.apply {
            alpha = 0.6f
        }

        //popup消失监听
        selectTime.setOnDismissListener(PopupDismissListener(this, context))

        // Types other than 0 and 1 leave the wheel without items.
        when (type) {
            0 -> {
                //小时选择
                hours.clear()
                // Fills 24 entries, "01" through "24", zero-padded below 10; defaultPos is used
                // directly as the list index.
                for (i in 1 until 25) {
                    hours.add(if (i < 10) "0$i" else "$i")
                }
                wheelView.textCenterRight = "  小时"
                wheelView.setItems(hours, defaultPos)
            }

            1 -> {
                //分钟选择
                minutes.clear()
                minutes.add("01")
                minutes.add("03")
                minutes.add("05")
                minutes.add("10")
                minutes.add("15")
                wheelView.textCenterRight = "  分钟"
                // Here defaultPos is a minute value, not an index: 10 maps to index 3, while a
                // value outside the table, such as 7, falls back to index 0, "01".
                wheelView.setItems(minutes, mapOf(Pair(1, 0), Pair(3, 1), Pair(5, 2), Pair(10, 3), Pair(15, 4))[defaultPos]
                        ?: 0)
            }
        }

        tvCancel.setOnClickListener(ActionClickListener(this, 1))
        tvSave.setOnClickListener(ScreenClickListener(this, 0))
    }

}
