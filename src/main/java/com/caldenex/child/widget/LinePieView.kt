/*
 * Draws a ring chart: each value becomes a clockwise arc starting at twelve o'clock, with a
 * two-segment leader line and a one-decimal percentage label, and the center shows the total and a
 * fixed caption. setData, which picks random colors, or setValuesAndColors stores the values,
 * recomputes the total and labels, and starts a sweep animation. Arcs only appear after
 * onSizeChanged, because it sets the center, the radius and the arc bounds. arcProgress scales
 * every sweep and redraws on change. onDraw changes the color, size and alignment of shared paints
 * in a fixed order, so each draw call depends on the settings made just before it.
 */
package com.caldenex.child.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.chart.anim.LinePieViewAnimator
import com.caldenex.child.R
import java.text.DecimalFormat
import java.util.Random
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class LinePieView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * Leader-line geometry loaded from dimension resources in init. strokeOffset is the diagonal
     * step out from the arc on both axes, lineLength is the horizontal run, textOffset is the
     * label's x shift and labelPadding is its lift above the line.
     */
    private var strokeOffset = 0f
    private var lineLength = 0f
    private var textOffset = 0f
    private var labelPadding = 0f
    /**
     * Bounds of the total's digits measured at dp_32, used to place the total vertically.
     */
    private val textBounds = Rect()

    private var colors = ArrayList<Int>()
    var arcPaint: Paint? = null
    private var arcBounds: RectF? = null
    /**
     * Multiplies every slice's sweep in onDraw. The setter invalidates, so each change redraws. It
     * starts at 0, so no arc has any sweep until it is set.
     */
    var arcProgress = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val random = Random()
    /**
     * values, colors and labels run parallel by index, and labels holds one-decimal percentage
     * strings. total is the sum of values and the divisor for both percentages and angles.
     */
    private var values = ArrayList<Int>()
    private var labels = ArrayList<String>()
    private var total = 0

    var titlePaint: Paint? = null
    private var titleTextSize = 50f
    private var valueTextSize = 20f
    private var titleColor = Color.BLACK
    private var valueColor = Color.BLACK
    private var strokeWidth = 50f

    private var centerX = 0
    private var centerY = 0
    private var labelPaint: Paint? = null
    private var radius = 0f
    /**
     * Pattern "0.0" gives one decimal digit. It both formats the labels and parses them back for
     * the rounding check.
     */
    private var format = DecimalFormat("0.0")

    var isShow: Boolean = true
    private var defaultHeight = 600
    private var defaultWidth = 600

    fun getDEFAULT_HEIGHT(): Int {
        return defaultHeight
    }

    fun getDEFAULT_WIDTH(): Int {
        return defaultWidth
    }

    fun getDf(): DecimalFormat {
        return format
    }


    /**
     * Converts degrees measured clockwise from twelve o'clock to a point on the radius circle,
     * subtracting the cosine term because screen y grows downward. Angle 0 gives (centerX, centerY
     * - radius) and angle 90 gives (centerX + radius, centerY).
     */
    private fun polarToPoint(angle: Float): FloatArray {
        val x = sin(Math.toRadians(angle.toDouble())) * radius
        val y = cos(Math.toRadians(angle.toDouble())) * radius
        return floatArrayOf(centerX + x.toFloat(), centerY - y.toFloat())
    }

    /**
     * Share of total as a one-decimal percentage: 1 of a total of 3 gives 33.333, which formats as
     * "33.3".
     */
    fun formatPercent(`in`: Int): String {
        return format.format(`in` / total.toDouble() * 100.0)
    }

    /**
     * Returns without change when values is null or empty or the two sizes differ. colors must be
     * non-null whenever values is non-empty. Both lists are stored by reference, so later edits to
     * them show up on the next draw.
     */
    fun setValuesAndColors(values: ArrayList<Int>?, colors: ArrayList<Int>?) {
        if (values == null || values.size == 0 || colors!!.size == 0 || values.size != colors.size) {
            return
        }
        this.values = values
        this.colors = colors
        total = 0
        var i = 0
        val l: Int = values.size
        while (i < l) {
            total += values[i]
            i++
        }
        labels.clear()
        for (value in values) {
            labels.add(formatPercent(value))
        }
        // Rounded labels may not add up to 100. For values 1, 1, 1 each label is 33.3 and the sum
        // is 99.9, so the first label becomes 100 - 66.6 = 33.4 and absorbs the whole rounding
        // error.
        var sum = 0.0
        for (s in labels) {
            sum += format.parse(s).toDouble()
        }
        if (sum != 100.0) {
            sum = 0.0
            for ((index, s) in labels.withIndex()) {
                if (index != 0) sum += format.parse(s).toDouble()
            }

            labels[0] = format.format(100.0 - sum)
        }
        runSweepAnimation()
    }

    /**
     * Animates from 0 to 360 over 800 ms, and each frame goes to a LinePieViewAnimator built with
     * this view.
     */
    fun runSweepAnimation() {
        val animator = ValueAnimator.ofFloat(0f, 360f)
        animator.duration = 800L
        animator.addUpdateListener(LinePieViewAnimator(this))
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no values nothing is drawn, not even the center text.
        if (values.size == 0) {
            return
        }
        // accAngle counts the whole degrees already used. Each slice but the last gets the ceiling
        // of its share of 360, and the last takes the remainder so the ring closes: values 1 and 6
        // (total 7) give 52 and 308.
        var accAngle = 0
        var i = 0
        val l: Int = values.size
        while (i < l) {
            val angle =
                if (i == values.size - 1) 360 - accAngle.toFloat() else ceil(values[i] * 360.0 / total).toFloat()

            // Zero values draw no arc and do not advance accAngle, unless the list holds a single
            // element.
            if (values[i] > 0 || values.size <= 1) {
                // Canvas angle 0 is three o'clock, so subtracting 90 starts at twelve o'clock, the
                // same origin polarToPoint uses.
                val start = accAngle.toFloat() - 90
                val color = colors[i]
                arcPaint?.color = color
                // A non-zero slice sweeps 0.5 degrees past its end, overlapping the next slice,
                // and that total is scaled by arcProgress.
                arcBounds?.let { arcPaint?.let { it1 -> canvas.drawArc(it, start, arcProgress * (angle + if(angle != 0f) 0.5f else angle), false, it1) } }
                accAngle += angle.toInt()
                if (values[i] > 0 && isShow) {
                    // accAngle now points at the slice's end, so textPos is its mid angle.
                    val textPos = accAngle - angle / 2
                    val color1 = colors[i]
                    var `is` = polarToPoint(textPos)[0]
                    var js = polarToPoint(textPos)[1]
                    var i_s_x = 0f
                    var i_s_y = 0f
                    var lineend_x = 0f
                    var lineend_y = 0f
                    var text_x = 0f
                    var text_y = 0f
                    // The leader direction follows the quadrant of textPos: right-half slices step
                    // right and left-half slices step left, lower ones step down and upper ones
                    // step up. Mid angles of 90 or less fall to the final upper-right branch.
                    if (textPos > 90f && textPos < 180f) { // 右下
                        i_s_x = `is` + strokeOffset
                        i_s_y = js + strokeOffset
                        lineend_x = i_s_x + lineLength
                        lineend_y = i_s_y
                        text_x = i_s_x + textOffset
                        text_y = lineend_y - labelPadding
                    } else if (textPos == 180f) {
                        `is` = centerX.toFloat()
                        js = centerY + radius
                        i_s_x = `is` + strokeOffset
                        i_s_y = js + strokeOffset
                        lineend_x = i_s_x + lineLength
                        lineend_y = i_s_y
                        text_x = i_s_x + textOffset
                        text_y = lineend_y - labelPadding
                    } else if (textPos > 180f && textPos < 270f) { // 左下
                        i_s_x = `is` - strokeOffset
                        i_s_y = js + strokeOffset
                        lineend_x = i_s_x - lineLength
                        lineend_y = i_s_y
                        // On the left the text starts textOffset right of the line's outer end, so
                        // it still sits over the horizontal segment.
                        text_x = lineend_x + textOffset
                        text_y = lineend_y - labelPadding
                    } else if (textPos == 270f) {
                        `is` = centerX - radius
                        js = centerY.toFloat()
                        i_s_x = `is` - strokeOffset
                        i_s_y = js - strokeOffset
                        lineend_x = i_s_x - lineLength
                        lineend_y = i_s_y
                        text_x = lineend_x + textOffset
                        text_y = lineend_y - labelPadding
                    } else if (textPos > 270f && textPos < 360f) { // 左上
                        i_s_x = `is` - strokeOffset
                        i_s_y = js - strokeOffset
                        lineend_x = i_s_x - lineLength
                        lineend_y = i_s_y
                        text_x = lineend_x + textOffset
                        text_y = lineend_y - labelPadding
                    } else if (textPos == 360f) {
                        `is` = centerX.toFloat()
                        js = centerY - radius
                        i_s_x = `is` - strokeOffset
                        i_s_y = js - strokeOffset
                        lineend_x = i_s_x - lineLength
                        lineend_y = i_s_y
                        text_x = lineend_x + textOffset
                        text_y = lineend_y - labelPadding
                    } else if (textPos > 90) { // 超出范围时坐标保持为 0

                    } else { // 右上
                        i_s_x = `is` + strokeOffset
                        i_s_y = js - strokeOffset
                        lineend_x = i_s_x + lineLength
                        lineend_y = i_s_y
                        text_x = i_s_x + textOffset
                        text_y = lineend_y - labelPadding
                    }

                    // Draws the diagonal segment, then the horizontal one, in the slice color,
                    // then the label with a percent sign in valueColor. The paint keeps that color
                    // afterwards.
                    labelPaint?.run {
                        this.color = color1
                        canvas.drawLine(
                            `is`, js, i_s_x, i_s_y, this
                        )
                        canvas.drawLine(i_s_x, i_s_y, lineend_x, lineend_y, this)
                        this.color = valueColor
                        canvas.drawText(
                            labels[i] + '%' , text_x, text_y, this
                        )
                    }
                }
            }
            ++i
        }
        // For the center block, the caption is measured at dp_13 into rect and the total at dp_32
        // into textBounds. Each item is then drawn after its size and alignment are reset, so
        // reordering these steps shifts the layout.
        titlePaint?.textSize = resources.getDimension(R.dimen.dp_13)
        titlePaint?.textAlign = Paint.Align.CENTER
        val rect = Rect()
        titlePaint?.getTextBounds(
            "血糖测量次数",
            0,
            "血糖测量次数".length,
            rect
        )

        titlePaint?.textSize = resources.getDimension(R.dimen.dp_32)
        titlePaint?.getTextBounds(
            total.toString().toString(),
            0,
            total.toString().toString().length,
            textBounds
        )

        titlePaint?.textSize = resources.getDimension(R.dimen.dp_13)
        titlePaint?.let {
            canvas.drawText(
                "血糖测量次数",
                centerX.toFloat(),
                centerY + rect.height() / 2 - resources.getDimension(R.dimen.dp_13),
                it
            )
        }

        // rect is reused for the unit character's bounds. Left alignment starts that character
        // dp_12 right of center, and the total below is right-aligned to end at centerX, so number
        // and unit sit side by side.
        titlePaint?.getTextBounds("次",0, 1,rect)
        titlePaint?.textAlign = Paint.Align.LEFT
        titlePaint?.let {
            canvas.drawText(
                "次",
                centerX.toFloat() + resources.getDimension(R.dimen.dp_12),
                centerY.toFloat() + rect.height() / 2 + resources.getDimension(R.dimen.dp_16),
                it
            )
        }


        titlePaint?.textAlign = Paint.Align.RIGHT
        titlePaint?.textSize = resources.getDimension(R.dimen.dp_32)
        titlePaint?.let {
            canvas.drawText(
                total.toString(),
                centerX.toFloat(),
                centerY.toFloat() + textBounds.height () / 2 + resources.getDimension(R.dimen.dp_13),
                it
            )
        }



    }


    /**
     * When neither spec is AT_MOST, the size set by super.onMeasure stands. Any AT_MOST side falls
     * back to 600 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)


        //如果对View设置的是wrap_content 那么对其设置一个默认的大小
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight)
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, heightSize)
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, defaultHeight)
        }
    }

    /**
     * Centers the ring and makes its radius a quarter of the smaller side: 600 by 600 gives center
     * (300, 300), radius 150 and bounds from 150 to 450. The stroke straddles this circle by half
     * its width on each side.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = measuredWidth / 2
        centerY = measuredHeight / 2
        radius = min(measuredWidth, measuredHeight) / 4f
        arcBounds = RectF(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )
        runSweepAnimation()

    }

    /**
     * Works like setValuesAndColors but draws a random RGB color for each value, so colors change
     * on every call. The label rounding step is the same.
     */
    fun setData(percentValues: ArrayList<Int>?) {
        if (percentValues == null || percentValues.size == 0) {
            return
        }
        values = percentValues
        // A list of zeros of the right size, so set(i) below can fill each index.
        colors = ArrayList(List(values.size) { 0 })
        total = 0
        var i = 0
        val l: Int = values.size
        while (i < l) {
            total += percentValues.get(i)
            colors.set(
                i, Color.rgb(
                    random.nextInt(256),
                    random.nextInt(256),
                    random.nextInt(256)
                )
            )
            i++
        }

        labels.clear()
        for (p in percentValues) {
            labels.add(formatPercent(p))
        }
        var s_total = 0.0
        for (s in labels) {
            s_total += format.parse(s).toDouble()
        }
        if (s_total != 100.0) {
            s_total = 0.0
            for ((index, s) in labels.withIndex()) {
                if (index != 0) s_total += format.parse(s).toDouble()
            }
            labels[0] = format.format(100.0 - s_total)
        }

        runSweepAnimation()
    }

    /**
     * Attribute indexes are positions in the PieView styleable array, and the field defaults apply
     * when an attribute is missing. titleTextSize only seeds the paint, since onDraw resets title
     * sizes from dimension resources.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PieView)
        titleTextSize = a.getDimension(1, titleTextSize)
        valueTextSize = a.getDimension(4, valueTextSize)
        strokeWidth = a.getDimension(2, strokeWidth)
        titleColor = a.getColor(0, titleColor)
        valueColor = a.getColor(3, valueColor)
        a.recycle()



        // The arc paint strokes rather than fills, so the slices form a ring strokeWidth thick.
        arcPaint = Paint()
        arcPaint?.strokeWidth = strokeWidth
        arcPaint?.isAntiAlias = true
        arcPaint?.style = Paint.Style.STROKE

        titlePaint = Paint()
        titlePaint?.textSize = titleTextSize
        titlePaint?.isAntiAlias = true
        titlePaint?.color = titleColor

        labelPaint = Paint()
        labelPaint?.strokeWidth = 2f
        labelPaint?.textSize = valueTextSize
        labelPaint?.isAntiAlias = true
        labelPaint?.color = valueColor
        strokeOffset = resources.getDimension(R.dimen.dp_32)
        lineLength = resources.getDimension(R.dimen.dp_40)
        textOffset = resources.getDimension(R.dimen.dp_5)
        labelPadding = resources.getDimension(R.dimen.dp_8)



    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
