/*
 * Turns a list of strings into a picker whose state is a pixel offset. Items sit rowHeight apart,
 * and the row nearest the middle is drawn with the larger paint. A touch moves offset directly; on
 * release, settleAt animates to an index derived from the fling speed. Only an animation that runs
 * to its end updates selectedIndex and calls the listener. setItems and setInitPosition jump
 * without animating or notifying.
 */
package com.caldenex.child.widget.wheel

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Wheel picker: a vertical list of text items of which the middle row is the selection. Dragging
 * or flinging turns the wheel; when it comes to rest on an item that item is selected and the
 * OnItemSelectedListener hears of it. textCenterRight is drawn after the selected item (a unit).
 */
class WheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(index: Int, item: String)
    }

    private val density = resources.displayMetrics.density
    private val visibleRows = 5
    private val rowHeight = 40 * density
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333"); textSize = 18 * density; textAlign = Paint.Align.CENTER
    }
    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#AAAAAA"); textSize = 15 * density; textAlign = Paint.Align.CENTER
    }
    private val linePaint = Paint().apply { color = Color.parseColor("#E5E5E5"); strokeWidth = density }

    private var items: List<String> = emptyList()
    /** Scroll offset in pixels; item i is centred at offset i * rowHeight. */
    private var offset = 0f
    private var selectedIndex = 0
    private var lastY = 0f
    private var velocityTracker: VelocityTracker? = null
    private var animator: ValueAnimator? = null
    private var listener: OnItemSelectedListener? = null

    /** true while the wheel is dragged or still turning. */
    @JvmField
    var isScrolling = false

    /** Text drawn to the right of the selected item, e.g. a unit. */
    var textCenterRight: String = ""
        set(value) {
            field = value
            invalidate()
        }

    fun setItems(list: List<String>, initPosition: Int) {
        // The list is copied, so later changes to the caller's list do not affect the wheel.
        items = ArrayList(list)
        setInitPosition(initPosition)
    }

    fun getItems(): List<String> = items

    fun setInitPosition(position: Int) {
        // Cancelling first stops a running settle from overwriting the new offset or reporting its
        // old target.
        animator?.cancel()
        isScrolling = false
        // The position is clamped to the list: 7 on a list of 5 selects index 4. An empty list
        // keeps 0.
        selectedIndex = if (items.isEmpty()) 0 else position.coerceIn(0, items.size - 1)
        offset = selectedIndex * rowHeight
        invalidate()
    }

    /**
     * Returns an empty string when the list is empty.
     */
    fun getSelectedItem(): String = items.getOrElse(selectedIndex) { "" }

    fun getSelectedIndex(): Int = selectedIndex

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        listener = onItemSelectedListener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Five rows of 40 dp give a default height of 200 dp, e.g. 600 px at density 3.
        val height = resolveSize((rowHeight * visibleRows).roundToInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        canvas.drawLine(0f, centerY - rowHeight / 2, width.toFloat(), centerY - rowHeight / 2, linePaint)
        canvas.drawLine(0f, centerY + rowHeight / 2, width.toFloat(), centerY + rowHeight / 2, linePaint)
        // Only rows that can reach the view are drawn, plus one row past each edge. At offset 400,
        // centerY 300 and rowHeight 100, the loop covers indexes 0 to 8.
        val first = ((offset - centerY) / rowHeight).toInt() - 1
        val last = ((offset + centerY) / rowHeight).toInt() + 1
        for (i in first..last) {
            if (i < 0 || i >= items.size) continue
            // Row i sits exactly on the middle line when offset equals i * rowHeight.
            val y = centerY + i * rowHeight - offset
            // A row counts as centred only within half a row of the middle, so at most one row
            // uses centerPaint.
            val paint = if (abs(y - centerY) < rowHeight / 2) centerPaint else outerPaint
            // Moves the baseline so the text is centred vertically on y rather than resting on it.
            val baseline = y - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(items[i], width / 2f, baseline, paint)
            if (paint === centerPaint && textCenterRight.isNotEmpty()) {
                val textWidth = centerPaint.measureText(items[i])
                // outerPaint is left-aligned only to place the unit just after the centred item
                // text, then restored so the other rows stay centred.
                outerPaint.textAlign = Paint.Align.LEFT
                canvas.drawText(textCenterRight, width / 2f + textWidth / 2, baseline, outerPaint)
                outerPaint.textAlign = Paint.Align.CENTER
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no items the touch is not consumed, so settleAt is never reached with an empty
        // list.
        if (items.isEmpty()) return false
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                animator?.cancel()
                isScrolling = true
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // A finger moving up raises offset. Clamping to 0..(size - 1) * rowHeight keeps
                // the first and last items from passing the middle.
                offset = (offset + lastY - event.y).coerceIn(0f, (items.size - 1) * rowHeight)
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Velocity is measured in pixels per second. The tracker is recycled and cleared
                // so the next gesture starts fresh.
                velocityTracker?.computeCurrentVelocity(1000)
                val velocity = velocityTracker?.yVelocity ?: 0f
                velocityTracker?.recycle()
                velocityTracker = null
                // A fling carries the wheel on by a distance that grows with its speed.
                val target = offset - velocity * 0.15f
                // With rowHeight 100, offset 420 and an upward velocity of -1000 px/s give target
                // 570, which rounds to index 6. settleAt then clamps that index into the list.
                settleAt((target / rowHeight).roundToInt())
                // A release slower than 50 px/s also counts as a click.
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(velocity) < 50) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun settleAt(index: Int) {
        // The index is clamped because a fast fling can aim past either end.
        val target = index.coerceIn(0, items.size - 1)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(offset, target * rowHeight).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                offset = it.animatedValue as Float
                invalidate()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                // onAnimationEnd also runs after a cancel, so this flag keeps an interrupted
                // settle from selecting its target.
                private var cancelled = false
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (cancelled) return
                    isScrolling = false
                    selectedIndex = target
                    // The listener hears of every completed settle, even one that ends on the
                    // index already selected.
                    listener?.onItemSelected(target, items[target])
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops a running settle so it neither keeps redrawing a detached view nor notifies the
        // listener later.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
