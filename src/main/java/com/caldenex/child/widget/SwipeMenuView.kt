package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * A list row with a swipe menu: the first child is the content and fills the row, the other
 * children are the menu, laid out to its right. Dragging left (while swipeEnabled) slides the menu
 * in; on release the row opens when more than half the menu shows and closes otherwise. With
 * iosStyle one row is open at a time: touching another row closes the open one first.
 */
class SwipeMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    var iosStyle = true
    var swipeEnabled = true

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        var contentWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, if (i == 0) widthMeasureSpec else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec)
            if (i == 0) contentWidth = child.measuredWidth
            height = maxOf(height, child.measuredHeight)
        }
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val width = if (i == 0) measuredWidth else child.measuredWidth
            child.layout(left, 0, left + width, measuredHeight)
            left += width
            if (i > 0) menuWidth += width
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
                if (iosStyle) openView?.get()?.takeIf { it !== this }?.close()
            }
            MotionEvent.ACTION_MOVE -> if (swipeEnabled && abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> if (swipeEnabled) {
                scrollTo((scrollX + (lastX - ev.x).toInt()).coerceIn(0, menuWidth), 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (scrollX > menuWidth / 2) open() else close()
                dragging = false
            }
        }
        return true
    }

    fun open() {
        scrollTo(menuWidth, 0)
        openView = WeakReference(this)
    }

    fun close() {
        scrollTo(0, 0)
        if (openView?.get() === this) openView = null
    }

    companion object {
        private var openView: WeakReference<SwipeMenuView>? = null
    }
}
