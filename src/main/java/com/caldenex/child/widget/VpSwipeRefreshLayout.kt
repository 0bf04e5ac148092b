package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * Pull-to-refresh for the home screen that leaves sideways drags to the pager and banner inside
 * it: once a drag moves more sideways than down, it is not taken for a refresh.
 */
class VpSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var sideways = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                sideways = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (sideways) return false
                val dx = abs(ev.x - startX)
                if (dx > touchSlop && dx > abs(ev.y - startY)) {
                    sideways = true
                    return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> sideways = false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
