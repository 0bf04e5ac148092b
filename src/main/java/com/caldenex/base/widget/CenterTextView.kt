/*
 * Draws the view's text as wrapped, horizontally centred lines. onSizeChanged builds a
 * StaticLayout from the current text, size and colour at the view width, and onDraw paints only
 * that layout, so a size change must happen before the first draw.
 */
package com.caldenex.base.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.TextView

class CenterTextView : TextView {
    lateinit var textPaint: TextPaint
    lateinit var staticLayout: StaticLayout

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Rebuild the centred text layout for the new width
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        textPaint.textSize = textSize
        textPaint.color = currentTextColor

        staticLayout = StaticLayout(
            text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false
        )
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so this layout replaces TextView's own text drawing.
        staticLayout.draw(canvas)
    }
}
