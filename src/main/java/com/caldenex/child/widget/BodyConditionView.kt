/*
 * Inflates a layout with a type name, value, unit and status button, and fills them from XML
 * attributes. Callers can later change the value, unit, status and highlight style. All state
 * lives in the child views, which every method finds by id, so the layout must contain tvTypeName,
 * tvInfoValue, tvUnit, btnStatus and llBg.
 */
package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.caldenex.child.R

/**
 * BodyConditionView is a custom view that represents the body condition of a user.
 * It displays a type name, its value with an optional unit, and a status button.
 */

class BodyConditionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_body_condition, this, true)

        // defStyleAttr is not passed here, so it has no effect on these values.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BodyConditionView
        )

        // The numbers are positions in the BodyConditionView styleable array, not attribute ids.
        // Reordering that array's attributes would send text to the wrong views.
        findViewById<TextView>(R.id.tvTypeName).text = typedArray.getString(1)  // 获取类型名称
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX. Without the attribute the
        // size falls back to the dp_18 resource.
        findViewById<TextView>(R.id.tvTypeName).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            typedArray.getDimension(
                2,
                resources.getDimension(R.dimen.dp_18)
            )
        )
        findViewById<TextView>(R.id.tvInfoValue).text = typedArray.getString(4)  // 获取值
        findViewById<TextView>(R.id.tvUnit).text = typedArray.getString(3)  // 获取单位
        findViewById<TextView>(R.id.btnStatus).text = typedArray.getString(0)  // 获取状态
        typedArray.recycle()

        // 判断是否显示单位
        if (findViewById<TextView>(R.id.tvUnit).text.isNullOrEmpty()) {
            // GONE rather than INVISIBLE, so a missing unit leaves no gap after the value.
            findViewById<TextView>(R.id.tvUnit).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvUnit).visibility = View.VISIBLE
        }

        // 判断是否显示状态
        if (findViewById<TextView>(R.id.btnStatus).text.isNullOrEmpty()) {
            // The status button is shown only when its attribute gave non-empty text.
            findViewById<TextView>(R.id.btnStatus).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.btnStatus).visibility = View.VISIBLE
        }
    }

    /** 是否高亮显示 */
    fun setHighlighted(isHighlighted: Boolean) {
        // Only the true branch touches the status button. A button hidden here stays hidden until
        // setStatusText runs.
        if (isHighlighted) {
            // 设置整体样式为高亮
            findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.widget_body_condition_error_bg)
            findViewById<TextView>(R.id.tvTypeName).setTextColor(resources.getColor(R.color.white_highlight))
            findViewById<TextView>(R.id.tvInfoValue).setTextColor(resources.getColor(R.color.white_highlight))
            findViewById<TextView>(R.id.tvUnit).setTextColor(resources.getColor(R.color.white_highlight))
            findViewById<TextView>(R.id.btnStatus).visibility = View.GONE  // 隐藏状态按钮
        } else {
            // 设置整体样式为正常
            findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(R.drawable.widget_body_condition_bg)
            findViewById<TextView>(R.id.tvTypeName).setTextColor(resources.getColor(R.color.color_text_normal))
            findViewById<TextView>(R.id.tvInfoValue).setTextColor(resources.getColor(R.color.color_text_normal))
            findViewById<TextView>(R.id.tvUnit).setTextColor(resources.getColor(R.color.color_text_normal))
        }
    }

    fun setValueText(value: String) {
        findViewById<TextView>(R.id.tvInfoValue).text = value
    }

    /**
     * Returns an empty string if no value was ever set.
     */
    fun getValueText(): String {
        return findViewById<TextView>(R.id.tvInfoValue).text.toString()
    }

    /** 设置状态文本 */
    fun setStatusText(status: String) {
        // The button is shown whatever the text, so even an empty status makes it visible, unlike
        // the constructor's empty check.
        findViewById<TextView>(R.id.btnStatus).text = status
        findViewById<TextView>(R.id.btnStatus).visibility = View.VISIBLE  // 显示状态按钮
    }

    /** 设置单位 */
    fun setUnitText(unit: String) {
        // The unit is likewise made visible even for an empty string.
        findViewById<TextView>(R.id.tvUnit).text = unit
        findViewById<TextView>(R.id.tvUnit).visibility = View.VISIBLE  // 显示单位
    }
}
