/*
 * Draws a square 6-by-6 unit grid with axes, a fixed marker and a rectangle, and lets the user
 * drag the rectangle's corners, edges or body to reshape or move it. The rectangle is held as
 * minX/maxX/minY/maxY in grid units. onSizeChanged sets originX, originY and cellSize, which map
 * those units to pixels for drawing and touch. Each edit updates the bounds and redraws. Touch
 * edits and installType changes always report the four corners to the listener, and applyShield
 * does so on request. Reported corners use display coordinates: X is 3 minus the unit value, and Y
 * is shifted by 3 in TOP mode.
 */
package com.caldenex.child.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.caldenex.child.R
import java.util.Locale
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Square view that shows and edits one axis-aligned rectangle on a fixed 6-by-6 grid; all geometry
 * is kept in grid units and converted to pixels only when drawing or hit-testing.
 */
class FallDetectionShieldAreaView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {
    // One corner in display coordinates, as produced by notifyChange and read back by applyShield.
    data class ShieldPoint(
        val x: Float,
        val y: Float,
    )

    // Four corners matching the canvas labels: a comes from maxX/minY, b from minX/minY, c from
    // maxX/maxY and d from minX/maxY in unit terms.
    data class ShieldArea(
        val a: ShieldPoint,
        val b: ShieldPoint,
        val c: ShieldPoint,
        val d: ShieldPoint,
    )

    // Sets the row of the horizontal axis and marker (row 0 for SIDE, row 3 for TOP) and whether
    // display Y is offset by 3.
    enum class InstallType {
        SIDE,
        TOP,
    }

    // onDraw swaps fillColor and borderColor into the shared borderPaint.
    companion object {
        private val fillColor = Color.parseColor("#E3F2D9")
        private val gridColor = Color.parseColor("#CBD9C2")
        private val borderColor = Color.parseColor("#B8C7AC")
        private val accentColor = Color.parseColor("#22B14C")
        private val dangerColor = Color.parseColor("#E53935")
        private val warnColor = Color.parseColor("#FFD200")
        private val textColor = Color.parseColor("#333333")
    }

    // Rectangle bounds in grid units, each within 0..6; edits keep each max at least 0.1 above its
    // min.
    private var minX = 0f
    private var maxX = 6f
    private var minY = 0f
    private var maxY = 6f

    // 0 = idle, 1 = moving the whole area, 2 = resizing via a handle
    private var dragMode = 0
    // 0..3 = corners (minX/minY, maxX/minY, minX/maxY, maxX/maxY), 4..7 = left, top, right, bottom edges
    private var activeHandle = -1
    // Unit position of the ACTION_DOWN that began a move; ACTION_MOVE measures its deltas from
    // here.
    private var dragStartX = 0f
    private var dragStartY = 0f
    // minX/minY at the start of a move, so each move event is applied to the start position
    // instead of adding up per-event steps.
    private var dragOriginX = 0f
    private var dragOriginY = 0f

    // Pixel position of grid unit (0,0), set in onSizeChanged.
    private var originX = 0f
    private var originY = 0f
    // Pixels per grid unit, set in onSizeChanged.
    private var cellSize = 0f

    private var changeListener: ((ShieldArea) -> Unit)? = null

    // Changing the type resets the rectangle to the full grid and reports it, since display Y
    // means something different in each mode.
    var installType: InstallType = InstallType.SIDE
        set(value) {
            field = value
            minX = 0f
            maxX = 6f
            minY = 0f
            maxY = 6f
            invalidate()
            notifyChange()
        }

    private val gridPaint = Paint().apply {
        color = gridColor
        strokeWidth = resources.getDimensionPixelSize(R.dimen.spacing_2).toFloat()
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = borderColor
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(R.dimen.spacing_4).toFloat()
    }

    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = accentColor
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(R.dimen.spacing_4).toFloat()
    }

    private val shieldPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dangerColor
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(R.dimen.spacing_4).toFloat()
    }

    private val plugPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = warnColor
        style = Paint.Style.FILL
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = accentColor
        textSize = resources.getDimensionPixelSize(R.dimen.dp_14).toFloat()
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimensionPixelSize(R.dimen.dp_18).toFloat()
    }

    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = accentColor
        style = Paint.Style.FILL
    }

    // Forces a square as wide as the width spec allows; the height spec is not read.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size, size)
    }

    // Example: a 600 px square with padding 20 and label space 60 gives originY 80, drawWidth 560
    // and drawHeight 500, so cellSize is 500 / 6 ≈ 83.3 px.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val padding = resources.getDimensionPixelSize(R.dimen.spacing_linetwo)
        val labelSpace = resources.getDimensionPixelSize(R.dimen.spacing_linethree)
        originX = padding.toFloat()
        originY = (padding + labelSpace).toFloat()
        val drawWidth = w - padding * 2
        val drawHeight = h - originY.toInt() - padding
        cellSize = min(drawWidth, drawHeight) / 6f
    }

    // Paints back to front: background, grid, title, axes, rectangle with corner labels, then
    // marker, so later items overlap earlier ones.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val right = originX + cellSize * 6
        val bottom = originY + cellSize * 6
        canvas.drawColor(Color.WHITE)

        // borderPaint serves as both fill and stroke; it is switched back to border color and
        // stroke afterwards, matching its initial setup.
        borderPaint.style = Paint.Style.FILL
        borderPaint.color = fillColor
        canvas.drawRect(originX, originY, right, bottom, borderPaint)

        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        canvas.drawRect(originX, originY, right, bottom, borderPaint)

        // Steps 1 to 5 draw only the inner lines; the outer edge comes from the border rectangle.
        for (step in 1 until 6) {
            val x = originX + step * cellSize
            canvas.drawLine(x, originY, x, bottom, gridPaint)
            val y = originY + step * cellSize
            canvas.drawLine(originX, y, right, y, gridPaint)
        }

        // The title depends on install type; SIDE adds a second line one dp_28 step lower.
        val titleBaseline = resources.getDimensionPixelSize(R.dimen.dp_28).toFloat()
        val centerX = width / 2f
        if (installType == InstallType.SIDE) {
            canvas.drawText(
                "\u58c1\u88c5\u793a\u610f\u56fe",
                centerX,
                titleBaseline,
                textPaint,
            )
            canvas.drawText(
                "(\u7535\u6e90\u63d2\u53e3\u671d\u5730\u9762)",
                centerX,
                titleBaseline + resources.getDimensionPixelSize(R.dimen.dp_28),
                textPaint,
            )
        } else {
            canvas.drawText(
                "\u9876\u88c5\u793a\u610f\u56fe",
                centerX,
                titleBaseline,
                textPaint,
            )
        }

        // Kept so labelPaint's color can be put back after the axis labels recolor it.
        val axisColor = labelPaint.color
        val x0 = originX + cellSize * 3
        // The horizontal axis lies on row 0 for SIDE and row 3 for TOP; the vertical axis is
        // always at column 3.
        val y0 = originY + cellSize * (if (installType == InstallType.SIDE) 0 else 3)
        val arrowSize = resources.getDimensionPixelSize(R.dimen.spacing_left)
        val axisOverflow = resources.getDimensionPixelSize(R.dimen.dp_24).toFloat()

        val xStart = originX - axisOverflow
        val xEnd = right + axisOverflow
        canvas.drawLine(xStart, y0, xEnd, y0, axisPaint)
        // Tip at xStart with the base to its right, so the arrow points left.
        drawArrow(canvas, xStart, y0, arrowSize, horizontal = true, negative = false)
        labelPaint.color = accentColor
        labelPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(
            "X\u8f74",
            xEnd + resources.getDimensionPixelSize(R.dimen.spacing_lb),
            y0 + labelPaint.textSize / 2,
            labelPaint,
        )

        // In SIDE mode the vertical axis starts at the horizontal axis; in TOP mode it extends
        // above the grid by axisOverflow.
        val yStart = if (installType == InstallType.SIDE) y0 else originY - axisOverflow
        val yEnd = bottom + axisOverflow
        canvas.drawLine(x0, yStart, x0, yEnd, axisPaint)
        labelPaint.textAlign = Paint.Align.CENTER
        // Tip at yEnd with the base above it, so the arrow points down.
        drawArrow(canvas, x0, yEnd, arrowSize, horizontal = false, negative = true)
        // Placed below the arrow, but capped so the baseline stays spacing_lb above the view's
        // bottom.
        val yTextY = (yEnd + arrowSize + resources.getDimensionPixelSize(R.dimen.spacing_lk) + labelPaint.textSize)
            .coerceAtMost(height - resources.getDimensionPixelSize(R.dimen.spacing_lb).toFloat())
        canvas.drawText("Y\u8f74", x0, yTextY, labelPaint)
        labelPaint.color = axisColor

        // Pixel = origin + unit * cellSize, the inverse of toUnitX/toUnitY.
        val left = originX + minX * cellSize
        val rightBox = originX + maxX * cellSize
        val top = originY + minY * cellSize
        val bottomBox = originY + maxY * cellSize

        canvas.drawRect(left, top, rightBox, bottomBox, shieldPaint)

        val labelPadding = resources.getDimensionPixelSize(R.dimen.spacing_lk).toFloat()
        labelPaint.color = dangerColor
        // Labels sit inside the rectangle: right-aligned near the right edge, left-aligned near
        // the left, and the top pair is dropped one text height so it fits under the top edge.
        labelPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(formatLabel("A", maxX, minY), rightBox - labelPadding, top + labelPadding + labelPaint.textSize, labelPaint)
        labelPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(formatLabel("B", minX, minY), left + labelPadding, top + labelPadding + labelPaint.textSize, labelPaint)
        labelPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(formatLabel("C", maxX, maxY), rightBox - labelPadding, bottomBox - labelPadding, labelPaint)
        labelPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(formatLabel("D", minX, maxY), left + labelPadding, bottomBox - labelPadding, labelPaint)

        // Marker is centered at column 3 on the horizontal axis row, with a half-size of 0.24
        // cell; its caption sits just above it.
        val plugTop = if (installType == InstallType.SIDE) 0 else 3
        val plugX = originX + cellSize * 3
        val plugY = originY + cellSize * plugTop
        val plugSize = cellSize * 0.24f
        val plugLabelSpace = resources.getDimensionPixelSize(R.dimen.spacing_lb).toFloat()
        canvas.drawText(
            "\u7535\u6e90\u63d2\u53e3",
            plugX,
            plugY - plugSize - plugLabelSpace,
            textPaint,
        )
        canvas.drawRect(plugX - plugSize, plugY - plugSize, plugX + plugSize, plugY + plugSize, plugPaint)
    }

    // Fills a triangle with its tip at (x, y); negative puts the base on the left or top so the
    // tip points right or down, otherwise it points left or up.
    private fun drawArrow(canvas: Canvas, x: Float, y: Float, size: Int, horizontal: Boolean, negative: Boolean) {
        val path = Path()
        if (horizontal) {
            if (negative) {
                path.moveTo(x, y)
                path.lineTo(x - size, y - size / 2f)
                path.lineTo(x - size, y + size / 2f)
            } else {
                path.moveTo(x, y)
                path.lineTo(x + size, y - size / 2f)
                path.lineTo(x + size, y + size / 2f)
            }
        } else {
            if (negative) {
                path.moveTo(x, y)
                path.lineTo(x - size / 2f, y - size)
                path.lineTo(x + size / 2f, y - size)
            } else {
                path.moveTo(x, y)
                path.lineTo(x - size / 2f, y + size)
                path.lineTo(x + size / 2f, y + size)
            }
        }
        path.close()
        canvas.drawPath(path, arrowPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Hit radius is at least dp_24 and grows to 40% of a cell on large grids.
        val touchTolerance = max(resources.getDimensionPixelSize(R.dimen.dp_24).toFloat(), cellSize * 0.4f)
        when (event.actionMasked) {
            // Picks a corner within tolerance first, then an edge, then the interior for moving; a
            // touch elsewhere returns false and is not consumed.
            MotionEvent.ACTION_DOWN -> {
                var hitHandle = -1
                val points = arrayOf(
                    minX to minY,
                    maxX to minY,
                    minX to maxY,
                    maxX to maxY,
                )
                // Corners are tested in handle order and the first hit wins, which decides the
                // handle when corner zones overlap on a small rectangle.
                for (handle in 0..3) {
                    val x = originX + points[handle].first * cellSize
                    val y = originY + points[handle].second * cellSize
                    if (hypot(event.x - x, event.y - y) <= touchTolerance) {
                        hitHandle = handle
                        break
                    }
                }
                if (hitHandle < 0) {
                    val x = event.x
                    val y = event.y
                    val left = originX + minX * cellSize
                    val right = originX + maxX * cellSize
                    val top = originY + minY * cellSize
                    val bottom = originY + maxY * cellSize
                    // An edge hit needs the touch within the rectangle's span along that edge;
                    // left and right are tested before top and bottom, so they win where both
                    // match.
                    val insideVertical = y in top..bottom
                    val insideHorizontal = x in left..right
                    hitHandle = when {
                        insideVertical && abs(x - left) <= touchTolerance -> 4
                        insideVertical && abs(x - right) <= touchTolerance -> 6
                        insideHorizontal && abs(y - top) <= touchTolerance -> 5
                        insideHorizontal && abs(y - bottom) <= touchTolerance -> 7
                        else -> -1
                    }
                }
                return if (hitHandle >= 0) {
                    dragMode = 2
                    activeHandle = hitHandle
                    // Keeps parent scrolling containers from taking over the drag.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    true
                } else {
                    val leftEdge = originX + minX * cellSize
                    val rightEdge = originX + maxX * cellSize
                    val topEdge = originY + minY * cellSize
                    val bottomEdge = originY + maxY * cellSize
                    if (event.x in leftEdge..rightEdge && event.y in topEdge..bottomEdge) {
                        dragMode = 1
                        // Move start is stored in units, so deltas do not depend on pixel scale.
                        dragStartX = toUnitX(event.x)
                        dragStartY = toUnitY(event.y)
                        dragOriginX = minX
                        dragOriginY = minY
                        parent?.requestDisallowInterceptTouchEvent(true)
                        true
                    } else {
                        false
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragMode == 2) {
                    // The touch is clamped to the grid, then each handle changes only its own
                    // bounds and stays 0.1 units from the opposite side; dragging handle 4 to unit
                    // 5.5 while maxX is 4 gives minX 3.9.
                    val unitX = toUnitX(event.x).coerceIn(0f, 6f)
                    val unitY = toUnitY(event.y).coerceIn(0f, 6f)
                    when (activeHandle) {
                        0 -> {
                            minX = unitX.coerceAtMost(maxX - 0.1f)
                            minY = unitY.coerceAtMost(maxY - 0.1f)
                        }

                        1 -> {
                            maxX = unitX.coerceAtLeast(minX + 0.1f)
                            minY = unitY.coerceAtMost(maxY - 0.1f)
                        }

                        2 -> {
                            minX = unitX.coerceAtMost(maxX - 0.1f)
                            maxY = unitY.coerceAtLeast(minY + 0.1f)
                        }

                        3 -> {
                            maxX = unitX.coerceAtLeast(minX + 0.1f)
                            maxY = unitY.coerceAtLeast(minY + 0.1f)
                        }

                        4 -> minX = unitX.coerceAtMost(maxX - 0.1f)
                        5 -> minY = unitY.coerceAtMost(maxY - 0.1f)
                        6 -> maxX = unitX.coerceAtLeast(minX + 0.1f)
                        7 -> maxY = unitY.coerceAtLeast(minY + 0.1f)
                    }
                    invalidate()
                    notifyChange()
                    return true
                }
                if (dragMode == 1) {
                    // Moving keeps width and height and clamps the origin so the rectangle stays
                    // within 0..6; with width 2, a drag reaching minX 5.2 is clamped to 4, giving
                    // maxX 6.
                    val deltaX = toUnitX(event.x) - dragStartX
                    val deltaY = toUnitY(event.y) - dragStartY
                    val width = maxX - minX
                    val height = maxY - minY
                    minX = (dragOriginX + deltaX).coerceIn(0f, 6f - width)
                    minY = (dragOriginY + deltaY).coerceIn(0f, 6f - height)
                    maxX = minX + width
                    maxY = minY + height
                    invalidate()
                    notifyChange()
                    return true
                }
                return false
            }

            // Parent interception is restored only if a drag was active, but the event is consumed
            // either way.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                if (dragMode != 0) {
                    dragMode = 0
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
                return true
            }

            else -> return super.onTouchEvent(event)
        }
    }

    // X is mirrored around column 3 (unit 1 gives 2, unit 5 gives -2) and Y goes through
    // toDisplayY, each rounded to two decimals.
    private fun notifyChange() {
        changeListener?.invoke(
            ShieldArea(
                a = ShieldPoint(round2(3f - maxX), round2(toDisplayY(minY))),
                b = ShieldPoint(round2(3f - minX), round2(toDisplayY(minY))),
                c = ShieldPoint(round2(3f - maxX), round2(toDisplayY(maxY))),
                d = ShieldPoint(round2(3f - minX), round2(toDisplayY(maxY))),
            ),
        )
    }

    // Shows the same coordinates that notifyChange reports; minX 1 and minY 0 in SIDE mode give
    // B(2,0).
    private fun formatLabel(pointName: String, xValue: Float, yValue: Float): String {
        return "$pointName(${formatValue(3f - xValue)},${formatValue(toDisplayY(yValue))})"
    }

    // Locale.US keeps the decimal separator a dot; trailing zeros and then a bare dot are trimmed,
    // so 1.50 becomes 1.5 and 2.00 becomes 2.
    private fun formatValue(value: Float): String {
        return String.format(Locale.US, "%.2f", value)
            .trimEnd('0')
            .trimEnd('.')
    }

    // Reverses notifyChange's mapping and takes min and max over the four points, so corner order
    // does not matter. It then clamps into 0..6 with at least 0.1 between min and max. Example in
    // SIDE mode: X values 2 and -1 map to units 1 and 4, giving minX 1 and maxX 4. With notify
    // false the listener is not called.
    fun applyShield(area: ShieldArea, notify: Boolean) {
        val xValues = listOf(area.a.x, area.b.x, area.c.x, area.d.x)
            .map { 3f - it }
        val yValues = listOf(area.a.y, area.b.y, area.c.y, area.d.y)
            .map { if (installType == InstallType.SIDE) it else it + 3f }

        minX = min(xValues[0], min(xValues[1], min(xValues[2], xValues[3]))).coerceIn(0f, 5.9f)
        maxX = max(xValues[0], max(xValues[1], max(xValues[2], xValues[3]))).coerceIn(minX + 0.1f, 6f)
        minY = min(yValues[0], min(yValues[1], min(yValues[2], yValues[3]))).coerceIn(0f, 5.9f)
        maxY = max(yValues[0], max(yValues[1], max(yValues[2], yValues[3]))).coerceIn(minY + 0.1f, 6f)
        invalidate()
        if (notify) {
            notifyChange()
        }
    }

    // Rounds to two decimal places, e.g. 1.234 becomes 1.23.
    private fun round2(value: Float): Float {
        return (value * 100).roundToInt() / 100f
    }

    // In TOP mode grid row 3 reads as 0 and rows above it are negative; SIDE leaves Y unchanged.
    private fun toDisplayY(unitY: Float): Float {
        return if (installType == InstallType.SIDE) unitY else unitY - 3f
    }

    // Replaces any previous listener; null stops reporting.
    fun setOnShieldAreaChangeListener(listener: ((ShieldArea) -> Unit)?) {
        changeListener = listener
    }

    // Reverses the origin + unit * cellSize mapping used in drawing.
    private fun toUnitX(x: Float): Float = (x - originX) / cellSize

    private fun toUnitY(y: Float): Float = (y - originY) / cellSize
}
