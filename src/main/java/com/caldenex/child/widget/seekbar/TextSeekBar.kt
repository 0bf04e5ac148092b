/*
 * Draws a rounded track with a thumb one fifth of the view's width, and turns each touch into both
 * a thumb position and listener callbacks. A touch first moves the thumb through setPercent. Then
 * every registered SeekChangeListener gets the raw x and y with a TouchDown, TouchMove or TouchUp
 * phase. Listeners can be added but not removed.
 */
package com.caldenex.child.widget.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import listener.SeekChangeListener
import touch.TouchDown
import touch.TouchMove
import touch.TouchUp

/**
 * Horizontal scroll bar: a track with a thumb that follows the finger. Each touch is passed on to
 * the listeners with its position and phase; setPercent places the thumb (0 = start, 1 = end).
 */
class TextSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val listeners = ArrayList<SeekChangeListener>()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E5E5E5") }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#0099FF") }
    private var percent = 0f
    private val thumbWidth get() = width / 5f

    fun addOnChangeListener(listener: SeekChangeListener) {
        listeners.add(listener)
    }

    fun setPercent(percent: Float) {
        // Values outside 0..1 are clamped, so a finger past either end pins the thumb there.
        this.percent = percent.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default height is 16 dp, e.g. 48 px at density 3, unless the parent fixes it.
        val height = resolveSize((resources.displayMetrics.density * 16).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        // The track fills the middle half of the height. A corner radius of half the height rounds
        // the track and makes the thumb a pill.
        canvas.drawRoundRect(0f, height / 4f, width.toFloat(), height * 3 / 4f, radius, radius, trackPaint)
        // The thumb's left edge travels over width minus thumb width: at width 500 the thumb is
        // 100 wide and its left edge runs from 0 to 400.
        val left = (width - thumbWidth) * percent
        canvas.drawRoundRect(left, 0f, left + thumbWidth, height.toFloat(), radius, radius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val state = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> TouchDown
            MotionEvent.ACTION_MOVE -> TouchMove
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> TouchUp
            else -> return true
        }
        if (state == TouchDown) parent?.requestDisallowInterceptTouchEvent(true)
        // Centres the thumb under the finger: at width 500, x 250 gives (250 - 50) / 400 = 0.5. At
        // width 0 the check fails, so no division by zero happens.
        if (width > thumbWidth) setPercent((event.x - thumbWidth / 2) / (width - thumbWidth))
        listeners.forEach { it.onChange(event.x, event.y, state) }
        return true
    }
}
