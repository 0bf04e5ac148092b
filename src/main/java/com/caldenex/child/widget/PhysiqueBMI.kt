package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.col._3sl.z9_2
import com.caldenex.child.R
import common.AppContextHolder

/**
 * BMI 体型区间展示
 */
class PhysiqueBMI @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_physique_bmi, this, true)
    }

    fun setBmi(param: String) {
        // An empty string highlights nothing. No earlier highlight is cleared, so a second call
        // with another value can leave two bands marked.
        if (param.isEmpty()) return
        val bmiResult = z9_2.toDoubleOrZero(param)
        when {
            bmiResult < 18.5 -> {
                (findCachedView(R.id.ivLean) as ImageView).background = AppContextHolder.app.getDrawable(R.drawable.ic_bmi_lower_selected)
                (findCachedView(R.id.tvLean) as TextView).setTextColor(AppContextHolder.app.resources.getColor(R.color.mainColor))
            }
            // For example, 18.5 and 23.9 both count as normal, while 24.0 moves on to the next
            // band.
            bmiResult >= 18.5 && bmiResult < 24.0 -> {
                (findCachedView(R.id.ivNormal) as ImageView).background = AppContextHolder.app.getDrawable(R.drawable.ic_bmi_normal_selected)
                (findCachedView(R.id.tvNormal) as TextView).setTextColor(AppContextHolder.app.resources.getColor(R.color.mainColor))
            }
            // This range is closed at both ends, and the when stops at its first match. So 28.0
            // lands here, and the next branch only gets values above 28.
            bmiResult in 24.0..28.0 -> {
                (findCachedView(R.id.ivObesity) as ImageView).background = AppContextHolder.app.getDrawable(R.drawable.ic_bmi_height_selected)
                (findCachedView(R.id.tvObesity) as TextView).setTextColor(AppContextHolder.app.resources.getColor(R.color.mainColor))
            }
            bmiResult >= 28.0 -> {
                (findCachedView(R.id.ivOerWeight) as ImageView).background = AppContextHolder.app.getDrawable(R.drawable.ic_bmi_over_height_selected)
                (findCachedView(R.id.tvOerWeight) as TextView).setTextColor(AppContextHolder.app.resources.getColor(R.color.mainColor))
            }
        }
    }

    private fun findCachedView(viewInt: Int): View? {
        return viewCache[viewInt] ?: findViewById<View>(viewInt)?.also {
            viewCache[viewInt] = it
        }
    }
}
