/*
 * Draws a blood-pressure chart: two axes, a staircase of four nested coloured rectangles over a
 * background, tick labels, and a heart icon at one reading. The constructor reads label and range
 * lists from XML attributes and falls back to defaults. onSizeChanged turns the view size into
 * plot size and per-cell steps, and updateMarkers uses those steps to map a reading to pixels.
 * onDraw renders everything and keeps the icon inside the plot. Marker positions are stored as
 * pixels, not values, so a resize after updateMarkers leaves the icon at its old spot.
 */
package com.caldenex.child.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util2.DeviceUtils
import com.caldenex.child.R

/**
 * Plots one point on a 5x5 grid of nested coloured steps: the X axis is scaled for diastolic
 * (55-115 mmHg), the Y axis for systolic (85-175 mmHg); updateMarkers takes the X value first.
 */
class BPDetailRangeView : View {

    /**
     * Plot size in pixels, the view size minus the full padding; both stay 0 until onSizeChanged.
     */
    private var viewWidth=0f
    private var viewHeight =0f
    /**
     * Icon centre in plot coordinates, with the origin at the plot's top-left after onDraw's
     * translate.
     */
    private var markerX =0f
    private var markerY =0f
    private var fillPaint= Paint()
    private var textPaint= Paint()
    private var linePaint= Paint()
    private var markerPaint= Paint()
    private val backgroundRect= RectF()
    private val rangeRect1= RectF()
    private val rangeRect2= RectF()
    private val rangeRect3= RectF()
    private val rangeRect4= RectF()
    /**
     * Value bands for the vertical axis; index 0 is the lowest band and is drawn at the bottom.
     */
    private var diastolicRanges: List<Pair<Float, Float>> = emptyList()
    private var markerVisible: Boolean =true
    private val textBounds = Rect()
    private lateinit var xLabels: List<String>
    private lateinit var yLabels: List<String>
    private var xStep = 0f
    private var yStep = 0f
    /**
     * Value bands for the horizontal axis, one per column, left to right.
     */
    private lateinit var systolicRanges: List<Pair<Float, Float>>
    /**
     * Total padding per axis; onDraw offsets the plot by half of it, and the other half stays on
     * the far side.
     */
    private var horizontalPadding: Float  = 0f
    private var verticalPadding: Float  = 0f

    /**
     * Call this only after onSizeChanged: with steps still 0 both coordinates come out 0, and
     * onDraw moves the icon to its 10 dp corner. A level of 2 hides the icon.
     */
    fun updateMarkers(systolic: Float, diastolic: Float,level:Int) {
        markerVisible = level!=2
        // 计算标记点位置
        var newMarkerX = 0f
        // Interpolates linearly inside the first matching column. With the default bands, 80 falls
        // in 75-85 (index 1), so x = 1*xStep + xStep*5/10 = 1.5*xStep. A boundary such as 75
        // matches the earlier band, which gives the same pixel. A value outside every band leaves
        // x at 0.
        for ((index, range) in systolicRanges.withIndex()) {
            if (systolic in range.first..range.second) {
                newMarkerX = index * xStep + xStep * (systolic - range.first) / (range.second - range.first)
                break
            }
        }
        markerX = newMarkerX

        var newMarkerY = 0f
        // Rows count from the bottom, and the fraction is measured from the band's top. With the
        // defaults, 140 falls in 135-155 (index 2), so y = (5-1-2)*yStep + yStep*15/20 =
        // 2.75*yStep; 85 gives 5*yStep, the bottom edge.
        for ((index, range) in diastolicRanges.withIndex()) {
            if (diastolic in range.first..range.second) {
                newMarkerY = (diastolicRanges.size - 1 - index) * yStep + yStep * (range.second - diastolic) / (range.second - range.first)
                break
            }
        }
        markerY = newMarkerY

        // 刷新视图
        invalidate()
    }

    // 辅助函数，将范围字符串解析为Pair<Float, Float>
    private fun parseRange(rangeString: String): Pair<Float, Float> {
        // Expects "low-high". A string without "-" throws IndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException; both escape the constructor.
        val parts = rangeString.split("-")
        return Pair(parts[0].toFloat(), parts[1].toFloat())
    }
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        // 获取自定义属性值
        val typedArray = context?.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.BPDetailRangeView,
            0, 0
        )
        // Attributes are read by styleable index: 0 and 2 hold the horizontal and vertical band
        // lists, 1 and 3 their label lists, each comma-separated. Positions match the grid only
        // when each band list has as many entries as its label list.
        val xLabelsStr = typedArray?.getString(1)
        val yLabelsStr = typedArray?.getString(3)
        xLabels = xLabelsStr?.split(",") ?: listOf("55","75", "85","95","105")
        yLabels = yLabelsStr?.split(",") ?: listOf("175","155", "135","115","85")
        // viewWidth and viewHeight are still 0 here, so both steps start at 0 until onSizeChanged
        // recomputes them.
        xStep = viewWidth / xLabels.size
        yStep = viewHeight / yLabels.size
        val systolicRangesStr = typedArray?.getString(0)
        val diastolicRangesStr = typedArray?.getString(2)
        systolicRanges = systolicRangesStr?.split(",")?.map { parseRange(it) } ?: listOf(
            Pair(55f, 75f),
            Pair(75f, 85f),
            Pair(85f, 95f) ,
            Pair(95f, 105f),
            Pair(105f, 115f)
        )
        diastolicRanges = diastolicRangesStr?.split(",")?.map { parseRange(it) } ?: listOf(
            Pair(85f, 115f),
            Pair(115f, 135f),
            Pair(135f, 155f),
            Pair(155f, 175f),
            Pair(175f, 195f)
        )
        typedArray?.recycle()
        // Half of each padding lies left of and above the plot, for the Y labels and axis
        // overhang; the other half lies right and below, where the X labels go.
        horizontalPadding = DeviceUtils.dpToPx(90).toFloat()
        verticalPadding = DeviceUtils.dpToPx(60).toFloat()
        //画矩形
        fillPaint.style= Paint.Style.FILL
        fillPaint.strokeWidth= 5f
        //画文字
        textPaint.setColor(getResources().getColor(R.color.range_line_text));
        textPaint.setStrokeWidth(20f);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DeviceUtils.dpToPx(13).toFloat());
        //画点
        markerPaint.color = Color.WHITE
        markerPaint.style= Paint.Style.FILL
        markerPaint.strokeWidth= 5f
        //画线
        linePaint.setColor(getResources().getColor(R.color.range_line_text));
        linePaint.setStrokeWidth(3f);
    }

    override fun onDraw(canvas: Canvas?) {
        // 绘制坐标轴线
        canvas?.drawLine(horizontalPadding/2, viewHeight+verticalPadding/2, viewWidth+ horizontalPadding/2 +DeviceUtils.dpToPx(10), viewHeight+verticalPadding/2, linePaint)
        canvas?.drawLine(horizontalPadding/2, viewHeight+verticalPadding/2, horizontalPadding/2, 0f+verticalPadding/2-DeviceUtils.dpToPx(10), linePaint)

        // 将画布平移到正确的位置
        canvas?.translate(horizontalPadding / 2, verticalPadding / 2)


        // 绘制背景矩形
        backgroundRect.left = 0f
        backgroundRect.top = 0f
        backgroundRect.right = viewWidth
        backgroundRect.bottom = viewHeight

        // 绘制矩形1
        rangeRect1.left = 0f
        rangeRect1.top = 0f + yStep
        rangeRect1.right = viewWidth - xStep
        rangeRect1.bottom = viewHeight

        // 绘制矩形2
        rangeRect2.left = 0f
        rangeRect2.top = 0f + yStep * 2
        rangeRect2.right = viewWidth - xStep * 2
        rangeRect2.bottom = viewHeight

        // 绘制矩形3
        rangeRect3.left = 0f
        rangeRect3.top = 0f + yStep * 3
        rangeRect3.right = viewWidth - xStep * 3
        rangeRect3.bottom = viewHeight

        // 绘制矩形4
        rangeRect4.left = 0f
        rangeRect4.top = 0f + yStep * 4
        rangeRect4.right = viewWidth - xStep * 4
        rangeRect4.bottom = viewHeight

        // Order matters: the largest shapes are painted first, so each smaller rectangle covers
        // part of the one before and forms the staircase.
        fillPaint.color = resources.getColor(R.color.range_bg)
        canvas?.drawRoundRect(backgroundRect, 10f, 10f, fillPaint)

        fillPaint.color = resources.getColor(R.color.range_red)
        canvas?.drawRoundRect(rangeRect1, 10f, 10f, fillPaint)

        fillPaint.color = resources.getColor(R.color.range_orange)
        canvas?.drawRoundRect(rangeRect2, 10f, 10f, fillPaint)

        fillPaint.color = resources.getColor(R.color.range_light_green)
        canvas?.drawRoundRect(rangeRect3, 10f, 10f, fillPaint)

        fillPaint.color = resources.getColor(R.color.range_green)
        canvas?.drawRoundRect(rangeRect4, 10f, 10f, fillPaint)

        //设置X坐标轴
        for ((index, label) in xLabels.withIndex()) {
            // Text is centre-aligned, so each label sits centred on its grid line, one text height
            // plus 10 dp below the plot.
            val x = index * xStep // 设置X坐标为当前标签在X轴上的位置
            val y =   viewHeight+textPaint.getTextSize()+DeviceUtils.dpToPx(10) // 设置Y坐标为底部位置

            textPaint.getTextBounds(label, 0, label.length, textBounds)
            canvas?.drawText(label, x, y, textPaint)
        }
        //设置Y坐标轴
        for ((index, label) in yLabels.withIndex()) {
            val x = 0f - textPaint.textSize/2 - DeviceUtils.dpToPx(13) // 设置X坐标为左侧位置
            // Label i sits on the line at (i+1)*yStep, with its baseline half a text size lower to
            // centre it there. The first label therefore marks the top of the second row, not the
            // plot top.
            val y = yStep*(index + 1) + textPaint.textSize/2  // 设置当前标签在Y轴上的位置

            textPaint.getTextBounds(label, 0, label.length, textBounds)
            canvas?.drawText(label, x, y, textPaint)
        }
        if(markerVisible) {
            // 校正坐标
            if (markerX <= 0) {
                markerX = 0f+DeviceUtils.dpToPx(10)
            } else if (markerX >= viewWidth) {
                markerX =  viewWidth-DeviceUtils.dpToPx(10)
            }
            if (markerY <= 0) {
                markerY = 0f+DeviceUtils.dpToPx(10)
            } else if (markerY >= viewHeight) {
                markerY =  viewHeight-DeviceUtils.dpToPx(10)
            }
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_heart)
            // 绘制标记点图片
            canvas?.drawBitmap(
                bitmap,
                markerX - bitmap.width / 2f,
                markerY - bitmap.height / 2f,
                markerPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // 实际绘制的宽度和高度，需要减去左右上的边距
        viewWidth = w - horizontalPadding
        viewHeight = h - verticalPadding
        xStep=viewWidth/xLabels.size
        yStep=viewHeight/yLabels.size
    }
}
