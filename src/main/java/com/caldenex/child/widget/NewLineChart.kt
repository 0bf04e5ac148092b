/*
 * Draws a blood-pressure line chart in which the systolic, diastolic and heart-rate series share
 * one x position per reading and one y scale. setData stores the entity and calls refreshData,
 * which rebuilds the per-reading lists, x positions, labels and y range. onDraw then moves the
 * canvas origin to the plot's bottom-left corner and draws, in order, the axis, the x labels, the
 * y ticks, the three series and a tooltip for the touched reading. Because x positions are
 * computed from plotWidth, onSizeChanged re-runs refreshData once the size is known. Touch moves
 * select a reading, and lifting or cancelling the touch clears it.
 */
package com.caldenex.child.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import app.chart.anim.NewLineChartAnimator

import com.caldenex.child.R
import com.caldenex.child.entity.lineview.BloodPressureDataEntity
import com.caldenex.child.entity.lineview.LineViewEntity

import util.CareKitUtil

import log.Logger

import java.text.SimpleDateFormat
import kotlin.math.abs

class NewLineChart : View {

    /**
     * Plot area left after removing leftPadding, bottomPadding and a right margin; set in
     * onMeasure and onSizeChanged, it sets the x spacing and the y scale.
     */
    var plotWidth: Float = 0f
    var plotHeight: Float = 0f
    /**
     * Source data; when it is null, refreshData rebuilds nothing and only starts the animation.
     */
    var entity: LineViewEntity? = null
    var xOffset: Float = 0f

    /**
     * Added to every x position when drawing and in visibility tests; a point whose shifted x
     * falls outside 0..plotWidth is not drawn.
     */
    var scrollOffsetX: Float = 0f
    var minYOffset: Float = 0f
    /**
     * Number of slots plotWidth is split into, so reading i sits at plotWidth / pointCount * (i +
     * 1). For example, 4 readings and plotWidth 800 give pointCount 5 and x = 160, 320, 480, 640,
     * which keeps the last point left of the right edge.
     */
    var pointCount: Int = 0
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    /**
     * Number of y intervals. refreshData sets it to (max - min) / yStepValue + 2; for example, max
     * 130, min 0 and step 20 give 6 + 2 = 8, and onDraw then labels 0, 20 … 160.
     */
    var yTickCount: Int = 0
    /**
     * View size minus the view's own padding; used as the saveLayer bounds and as the base for
     * plotWidth.
     */
    var chartWidth: Int = 0
    /**
     * Largest value over all three series; its partner minValue is scanned the same way but forced
     * back to 0, so the y axis always starts at 0.
     */
    var maxValue: Float = 0f
    var chartHeight: Int = 0
    var minValue: Float = 0f
    var itemClickListener: ((Int) -> Unit)? = null
    var unusedState = 0
    /**
     * Fraction of each line segment that drawSeries draws. A value of 1 draws the whole segment;
     * smaller values stop part way, interpolating linearly toward the next point.
     */
    var xSpacingRatio: Float = 0f
    /**
     * Taken from the lineChartType attribute, default 1; only the value 2 gives the first series
     * systolicColor, and every other value uses avgColor.
     */
    private var lineMode: Int = 1
    /**
     * Index of the touched reading, or -1 for none; it is checked against 0..xPoints.lastIndex
     * before it enlarges a point or shows the tooltip.
     */
    private var clickIndex: Int = -1
    var lastClickIndex: Int = -1
    /**
     * The value, date and flag lists and xPoints each get one entry per reading in the same order,
     * so one index addresses the same reading in every list.
     */
    private var systolicList: ArrayList<Float> = ArrayList()
    private var diastolicList: ArrayList<Float> = ArrayList()
    private var heartRateList: ArrayList<Float> = ArrayList()
    private var dateTimeStrings: ArrayList<String> = ArrayList()
    private var avgFlags: ArrayList<Int> = ArrayList()
    private var dateLabels: ArrayList<String> = ArrayList()
    private var timeLabels: ArrayList<String> = ArrayList()
    /**
     * Unshifted x of each reading, in plot coordinates.
     */
    var xPoints: ArrayList<Float> = ArrayList()
    private var yTickPositions: ArrayList<Float> = ArrayList()
    private var axisPaint = Paint()
    private var xLabelPaint = Paint()
    private var yLabelPaint = Paint()
    private var fillPaint = Paint()
    private var pointStrokePaint = Paint()
    private var highlightPaint = Paint()
    private var linePaint = Paint()
    private var boundaryPaint = Paint()
    private var tooltipBgPaint = Paint()
    private var textPaint = TextPaint()
    var tooltipTextPaint = Paint()
    var tooltipDotPaint = Paint()
    /**
     * Filled in place by getFontMetrics for each tooltip row.
     */
    private val fontMetrics: Paint.FontMetrics = Paint.FontMetrics()
    private var textRectBound = Rect()

    /**
     * When false, drawSeries draws nothing; it starts as true.
     */
    private var drawEnabled: Boolean = true

    /**
     * refreshData sets this to true only for 7 or fewer readings; otherwise no date or time labels
     * and no x tick marks are drawn.
     */
    private var showXLabels = true
    /**
     * Offset of the plot origin from the chart's left edge, in pixels; the constructor can
     * override it from an attribute. onDraw also uses it to place x labels below the axis and to
     * fit the tooltip.
     */
    private var leftPadding: Float = 100f
    private var bottomPadding: Float = 100f

    private var strokeWidth = 4f

    //文字颜色
    private var axisTextColor: Int =
        context.resources.getColor(R.color.systolic_text_color)

    private var yAxisTextColor: Int =
        context.resources.getColor(R.color.systolic_text_color)

    //x文字大小
    private var xTextSize = 40f

    //y文字大小
    private var yTextSize = 50f

    //点的填充色
    private var fillColor: Int =
        context.resources.getColor(R.color.white)

    //点描边颜色
    private var strokeColor = Color.WHITE

    private var lineSpacing = 20f
    /**
     * The attribute value is overwritten in drawSeries with 2dp, or 3dp for the selected point.
     */
    private var pointRadius = 15f

    private var highlightTextColor: Int =
        context.resources.getColor(R.color.tool_tips_text)

    //选中文本大小
    private var labelTextSize = 50f

    //血压线颜色
    private var systolicColor: Int =
        context.resources.getColor(R.color.blood_pressure_end)

    private var diastolicColor: Int =
        context.resources.getColor(R.color.blood_pressure_begin)

    private var heartRateColor: Int =
        context.resources.getColor(R.color.heart_rate_color)

    private var avgColor: Int =
        context.resources.getColor(R.color.avg_color)

    private var lineStrokeWidth = 5f

    private var boundaryColor: Int =
        context.resources.getColor(R.color.white)

    private var boundaryStrokeWidth = 2f

    private var tooltipBgColor: Int =
        context.resources.getColor(R.color.tooltip_bg_alpha)
    var tooltipTextColor: Int = resources.getColor(R.color.fontTipColor)

    var scaleFactor: Float = 1f

    /**
     * The constructor adds 1 to the attribute value, or to 25 when the attribute is absent, so the
     * default in use is 26.
     */
    var maxVisiblePoints = 25 //-x轴展示坐标的个数-默认为25个

    /**
     * Also increased by 1 in the constructor; refreshData copies it into yTickCount, then replaces
     * that with the computed count.
     */
    private var xLabelCount = 8

    /**
     * Value between neighbouring y ticks; refreshData sets it to 20.
     */
    private var yStepValue = 1

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Reads the LineViewChart attributes, falling back to each field's current value, and then
     * configures the paints. The TypedArray is recycled only after the last read.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LineViewChart)

        lineMode = typedArray.getInt(R.styleable.LineViewChart_lineChartType, 1)
        lineSpacing =
            typedArray.getDimension(
                R.styleable.LineViewChart_spacing,
                lineSpacing
            )
        pointRadius =
            typedArray.getDimension(
                R.styleable.LineViewChart_pointRadius,
                pointRadius
            )
        // The +1 is applied whether or not the attribute is set.
        maxVisiblePoints =
            typedArray.getInt(R.styleable.LineViewChart_maxVisiblePoints, maxVisiblePoints) + 1
        xLabelCount =
            typedArray.getInt(R.styleable.LineViewChart_xLabelCount, xLabelCount) + 1
        leftPadding = typedArray.getDimension(
            R.styleable.LineViewChart_leftPadding,
            leftPadding
        )
        bottomPadding = typedArray.getDimension(
            R.styleable.LineViewChart_bottomPadding,
            bottomPadding
        )
        axisPaint.apply {
            isAntiAlias = true
            color = context.resources.getColor(R.color.gray_color_100)
            // Inside apply, a bare strokeWidth means the Paint's own property, so the qualifier is
            // needed to read the view's 4f default.
            strokeWidth =
                typedArray.getDimension(
                    R.styleable.LineViewChart_chartStrokeWidth,
                    this@NewLineChart.strokeWidth
                )
        }
        xLabelPaint.apply {
            isAntiAlias = true
            color = axisTextColor
            textSize =
                typedArray.getDimension(R.styleable.LineViewChart_axisXTextSize, xTextSize)
            strokeWidth = 5f
            textAlign = Paint.Align.CENTER
        }
        yLabelPaint.apply {
            isAntiAlias = true
            color = yAxisTextColor
            textSize =
                typedArray.getDimension(R.styleable.LineViewChart_axisYTextSize, yTextSize)
            strokeWidth = 5f
            textAlign = Paint.Align.RIGHT
        }
        fillPaint.apply {
            isAntiAlias = true
            color = fillColor
            style = Paint.Style.FILL
        }
        pointStrokePaint.apply {
            isAntiAlias = true
            color = strokeColor
            strokeWidth =
                typedArray.getDimension(
                    R.styleable.LineViewChart_chartPointStrokeWidth,
                    5f
                )
            style = Paint.Style.STROKE
        }
        highlightPaint.apply {
            isAntiAlias = true
            color = highlightTextColor
            textSize =
                typedArray.getDimension(R.styleable.LineViewChart_highlightTextSize, labelTextSize)
            strokeWidth = 5f
            textAlign = Paint.Align.CENTER
        }
        linePaint.apply {
            isAntiAlias = true
            color = systolicColor
            strokeWidth =
                typedArray.getDimension(R.styleable.LineViewChart_lineStrike, lineStrokeWidth)
        }
        boundaryPaint.apply {
            isAntiAlias = true
            color = boundaryColor
            strokeWidth = boundaryStrokeWidth
            strokeWidth =
                typedArray.getDimension(
                    R.styleable.LineViewChart_chartBoundaryWidth,
                    boundaryStrokeWidth
                )
        }
        tooltipBgPaint.apply {
            isAntiAlias = true
            color = tooltipBgColor
        }
        // Every attribute read must come before this call, because a recycled TypedArray cannot be
        // read.
        typedArray.recycle()
    }

    // 曲线绘制
    private fun drawSeries(canvas: Canvas?, dataList: ArrayList<Float>) {
        // Draws one series in two passes, first the connecting segments and then the point
        // markers, so markers lie over the lines. Y values are negated because the canvas origin
        // sits on the axis and canvas y grows downward. A negative value marks a reading with no
        // point.
        if (drawEnabled) {
            linePaint.isAntiAlias = true
            linePaint.style = Paint.Style.STROKE
            // A segment needs both ends to be 0 or more, and only its start must lie strictly
            // inside 0..plotWidth, so the end may run past the edge.
            dataList.forEachIndexed { index, d ->
                if (index > 0 && dataList[index - 1] >= 0 && d >= 0f && (xPoints[index - 1] + scrollOffsetX) > 0 && (xPoints[index - 1] + scrollOffsetX) < plotWidth) {
                    // With a ratio below 1, the end is interpolated; for example, ratio 0.5
                    // between heights 100 and 200 ends the segment at 150.
                    canvas?.drawLine(
                        xPoints[index - 1] + scrollOffsetX,
                        -valueToY(dataList[index - 1]),
                        if (xSpacingRatio == 1.0f) xPoints[index] + scrollOffsetX else xPoints[index - 1] + scrollOffsetX + (xPoints[index] + scrollOffsetX - xPoints[index - 1] + scrollOffsetX) * xSpacingRatio,
                        if (xSpacingRatio == 1.0f) -valueToY(dataList[index]) else -valueToY(
                            dataList[index - 1]
                        ) + (-valueToY(dataList[index]) - -valueToY(
                            dataList[index - 1]
                        )) * xSpacingRatio,
                        linePaint
                    )
                }
            }

            // One Path collects circles across the loop and is never reset, so each drawPath call
            // draws every circle added so far.
            val path = Path()
            dataList.forEachIndexed { index, d ->
                if (d >= 0f && (xPoints[index] + scrollOffsetX) > 0 && (xPoints[index] + scrollOffsetX) < plotWidth) {

                    // The selected reading gets a 3dp marker and all others 2dp; the result is
                    // kept in pointRadius.
                    this.pointRadius = if (clickIndex < 0 || clickIndex > xPoints.lastIndex || index != this.clickIndex) CareKitUtil.dpToPx(
                        2
                    ) else CareKitUtil.dpToPx(3)
                    path.addCircle(
                        xPoints[index] + scrollOffsetX,
                        -valueToY(dataList[index]),
                        this.pointRadius,
                        Path.Direction.CCW
                    )
                    path.close()
                    canvas?.drawPath(path, pointStrokePaint)
                    linePaint.style = Paint.Style.FILL
                    canvas?.drawPath(path, linePaint)
                    linePaint.xfermode = null
                }
            }
        }
    }

    // 值转像素
    private fun valueToY(value: Float): Float {

        // Converts a value to a height in pixels above the axis. Both branches give a slope of
        // plotHeight / (yTickCount * yStepValue), so a value equal to a tick lands on that tick's
        // grid line; for example, plotHeight 800, 8 ticks and step 20 give 5px per unit, and 120
        // maps to 600, the height of tick 6. refreshData forces minValue to 0, so the first branch
        // is the one used after it.
        if (minValue == 0f) {
            return (plotHeight - plotHeight / yTickCount) / ((yTickCount - 1) * yStepValue) * value
        } else {
            return (value - minValue) * ((plotHeight - plotHeight / yTickCount * 2) / ((yTickCount - 2) * yStepValue))

        }
    }

    /**
     * Rebuilds every per-reading list, the x positions and the y range from entity, then
     * invalidates. It is called from setData and onSizeChanged and always ends by starting the
     * animation.
     */
    private fun refreshData() {


        entity?.let {

            systolicList.clear()
            diastolicList.clear()
            heartRateList.clear()
            xPoints.clear()
            dateTimeStrings.clear()
            avgFlags.clear()
            dateLabels.clear()
            timeLabels.clear()
            pointCount = maxVisiblePoints

            // The !! calls assume bloodPressureDataList is not null.
            showXLabels = entity?.bloodPressureDataList?.size!! <= 7
            if (!entity?.bloodPressureDataList.isNullOrEmpty()) {
                // Fewer readings than maxVisiblePoints spread out over size + 1 slots; otherwise
                // the fixed slot count applies and later points run past plotWidth.
                if (entity?.bloodPressureDataList?.size!! < maxVisiblePoints) {
                    pointCount = entity?.bloodPressureDataList?.size!!+1
                }

                entity?.bloodPressureDataList?.forEachIndexed { i, it ->
                    systolicList.add(it.ecgBeanSBP.toFloat())
                    diastolicList.add(it.ecgBeanDBP.toFloat())
                    heartRateList.add(it.heartRate.toFloat())
                    // Uses plotWidth as it is at call time; before layout it is 0, so every x is 0
                    // until onSizeChanged runs this again.
                    xPoints.add(
                        plotWidth / pointCount.toFloat() * (i + 1)
                    )
                    // The timestamp is formatted as a date part and a time part separated by one
                    // space; the tooltip splits on that space and then on ':' to recover them.
                    dateTimeStrings.add(
                        SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(
                            it.dateStr
                        )
                    )
                    avgFlags.add(it.isAvg)
                    // A timestamp of 0 or less gives empty date and time labels.
                    dateLabels.add(
                        if (it.dateStr <= 0) "" else SimpleDateFormat(
                            "M.dd"
                        ).format(it.dateStr)
                    )
                    timeLabels.add(
                        if (it.dateStr <= 0) "" else SimpleDateFormat(
                            "HH:mm"
                        ).format(it.dateStr)
                    )
                }
            }



            yTickCount = xLabelCount


            // The first systolic value seeds both extremes, and each later value of any series
            // widens them; one when is enough, because a value above the max cannot also be below
            // the min. If systolicList is empty, the values from setData (0) stay.
            systolicList.forEachIndexed { index: Int, value: Float ->
                if (index > 0) {
                    when {
                        value > maxValue -> {
                            maxValue = value
                        }
                        value < minValue -> {
                            minValue = value
                        }
                    }
                } else {
                    maxValue = value
                    minValue = value
                }
            }


            diastolicList.forEachIndexed { index: Int, value: Float ->
                when {
                    value > maxValue -> {
                        maxValue = value
                    }
                    value < minValue -> {
                        minValue = value
                    }
                }
            }


            heartRateList.forEachIndexed { index: Int, value: Float ->
                when {
                    value > maxValue -> {
                        maxValue = value
                    }
                    value < minValue -> {
                        minValue = value
                    }
                }
            }
            // The scanned minimum is dropped, so the axis and valueToY always start from 0.
            minValue = 0f
            yStepValue = 20
            // The extra +1 leaves one empty interval above the top value's interval; with max 160
            // this gives 8 + 2 = 10 intervals, topping out at 200.
            yTickCount = ((maxValue - minValue) / (yStepValue).toFloat()).toInt() + 1 + 1//保证最后留白
            Logger.debug("y轴： maxNumber: ${maxValue}    dyY:${yTickCount}")
            invalidate()
        }
        startAnimation()
    }

    /**
     * Runs an 800ms ValueAnimator from 0 to 100 and passes each update to NewLineChartAnimator
     * with this view. Each call starts a new animator.
     */
    fun startAnimation() {
        ObjectAnimator().interpolator = BounceInterpolator()
        val animator = ValueAnimator.ofFloat(0f, 100f)
        // 设置动画的时长
        animator.duration = 800
        animator.addUpdateListener(NewLineChartAnimator(this))
        animator.addListener(object : Animator.AnimatorListener {
            // unusedState is reset to 0 both at start and at end.
            override fun onAnimationStart(animation: Animator?) {
                unusedState = 0
            }

            override fun onAnimationRepeat(animation: Animator?) {
                // UnSupport
            }

            override fun onAnimationEnd(animation: Animator?) {
                unusedState = 0
            }

            override fun onAnimationCancel(animation: Animator?) {
                // UnSupport
            }
        })
        animator.start()
    }

    /**
     * All drawing goes into a layer over the chart bounds, which is restored at the end. After the
     * translate, x grows right from the axis start and the area above the axis has negative y.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 1. 设置图层
        val c: Int?
        c = canvas?.saveLayer(0f, 0f, chartWidth.toFloat(), chartHeight.toFloat(), null)

        // 2. 移动到坐标系原点
        canvas?.translate(leftPadding, chartHeight.toFloat() - bottomPadding)
        axisPaint.color = context.resources.getColor(R.color.gray_color_100)
        // Horizontal axis at y = 0, from the origin to plotWidth.
        canvas?.drawLine(0f, 0f, plotWidth, 0f, axisPaint)

        if (showXLabels) {
            xPoints.forEachIndexed { index, fl ->

                val mFontMetrics: Paint.FontMetricsInt = xLabelPaint.fontMetricsInt
                // Positive offset from the label's top down to its baseline; the date row sits
                // leftPadding / 2 below the axis, with the time row 13dp lower.
                val baseline = (mFontMetrics.bottom - mFontMetrics.top) / 2 - mFontMetrics.descent

                // Labels are drawn only when the shifted x lies more than bottomPadding / 2 inside
                // either edge, while a tick mark below the axis is drawn for every point.
                if (xPoints[index] + scrollOffsetX > bottomPadding / 2 && xPoints[index] + scrollOffsetX < plotWidth - bottomPadding / 2) {
                    canvas?.drawText(
                        dateLabels[index],
                        fl + scrollOffsetX,
                        baseline + leftPadding / 2,
                        xLabelPaint
                    )

                    canvas?.drawText(
                        timeLabels[index],
                        fl + scrollOffsetX,
                        baseline + leftPadding / 2 + CareKitUtil.dpToPx(13),
                        xLabelPaint
                    )
                }

                canvas?.drawLine(
                    fl + scrollOffsetX,
                    3f,
                    fl + scrollOffsetX,
                    resources.getDimension(R.dimen.spo2_view_bottom_hi),
                    axisPaint
                )
            }
        }

        // 绘制Y坐标轴标签和刻度线
        Logger.debug("画y轴：  ${minValue}    ${maxValue}     $yTickCount")
        // The range is inclusive, so yTickCount + 1 labels are drawn from minValue up in
        // yStepValue steps; tick i sits at -plotHeight / yTickCount * i, putting the top tick at
        // -plotHeight.
        for (i in 0..yTickCount) {
            yTickPositions.add(-plotHeight / yTickCount * i)
            val fontMetricsInt: Paint.FontMetricsInt = yLabelPaint.fontMetricsInt
            val baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.descent
            val yLabel = (minValue.toInt() + i * yStepValue).toString()
            canvas?.drawText(
                (yLabel),
                -resources.getDimension(R.dimen.spo2_view_bottom_mi),
                -plotHeight / yTickCount * i + baseline,
                yLabelPaint
            )
            // Grid lines are drawn only when there is data; the labels are drawn either way.
            if (systolicList.size != 0) {
                canvas?.drawLine(0f, -plotHeight / yTickCount * i, plotWidth, -plotHeight / yTickCount * i, axisPaint)
            }
        }

        // 3. 绘制数据系列
        linePaint.color = if (lineMode == 2) systolicColor else avgColor
        // The colour is set before each call, and heart rate is drawn last, so its markers lie on
        // top.
        drawSeries(canvas, systolicList)
        linePaint.color = diastolicColor
        drawSeries(canvas, diastolicList)
        linePaint.color = heartRateColor
        drawSeries(canvas, heartRateList)


        // 4. 绘制提示框
        if (clickIndex >= 0 && clickIndex <= xPoints.lastIndex) {
            if (xPoints[clickIndex] + scrollOffsetX > 0 && (xPoints[clickIndex] + scrollOffsetX) < plotWidth) {
                val bounds = Rect()
                highlightPaint.getTextBounds(
                    dateTimeStrings[clickIndex].split(" ")[0],
                    0,
                    dateTimeStrings[clickIndex].split(" ")[0].length,
                    bounds
                )
                val textwidth = bounds.width()
                val x = this.xPoints[clickIndex].toFloat()
                // The box is anchored 150dp above the axis; it is as wide as the date text and
                // ends at the point's x, with its left edge clamped to 0.
                val y = CareKitUtil.dpToPx(-150).toFloat()

                val rectF = RectF()
                val top = y - abs(bounds.bottom - bounds.top) - resources.getDimension(R.dimen.health_table_height)
                val bottom =
                    y + abs(bounds.bottom - bounds.top) / 2
                val s = bottom + (resources.getDimension(R.dimen.sp10))
                rectF.left = x - textwidth
                if (rectF.left < 0) {
                    rectF.left = 0f
                }
                // When abs(top) plus leftPadding exceeds the view height, top and bottom both move
                // down by that excess plus the dp10 dimension, so the box keeps its height.
                rectF.top =
                    top + if (abs(top) + leftPadding - height > 0) abs(top) + leftPadding - height + (resources.getDimension(
                        R.dimen.dp10
                    )) else 0f
                rectF.right = rectF.left + textwidth
                rectF.bottom =
                    s + if (abs(top) + leftPadding - height > 0) abs(top) + leftPadding - height + (resources.getDimension(
                        R.dimen.dp10
                    )) else 0f

                // White fill with a shadow layer behind it.
                tooltipBgPaint.color = resources.getColor(com.hyphenate.easecallkit.R.color.white)
                tooltipBgPaint.style= Paint.Style.FILL_AND_STROKE
                tooltipBgPaint.setShadowLayer(CareKitUtil.dpToPx(4),CareKitUtil.dpToPx(0),CareKitUtil.dpToPx(0),resources.getColor(R.color.fontWhiteColor))

                canvas?.drawRoundRect(
                    rectF,
                    CareKitUtil.dpToPx(6),
                    CareKitUtil.dpToPx(6),
                    tooltipBgPaint
                )
                //绘制提示框内容
                //1.绘制time文字内容
                var text: String = dateTimeStrings[clickIndex].split(" ")[0]
                // Keeps only hours and minutes from the time part; for an averaged reading the
                // label gains a suffix and starts 20dp instead of 35dp in from the box edge.
                var text2: String = dateTimeStrings[clickIndex].split(" ")[1].split(":").let {
                    "${it[0]}:${it[1]}"
                }

                if (avgFlags[clickIndex] == 1) {
                    text2 = "$text2(平均)"
                }

                // Rows sit at fixed dp offsets from textTitleY: date 20, time 40, then the
                // systolic, diastolic and pulse rows at 65, 85 and 105.
                val textTitleY = rectF.top + (resources.getDimension(R.dimen.dp20))
                tooltipTextPaint.isAntiAlias = true
                tooltipTextPaint.textSize = resources.getDimension(R.dimen.ecg_text_size_regular)
                tooltipTextPaint.color = tooltipTextColor
                tooltipTextPaint.textAlign = Paint.Align.LEFT
                tooltipTextPaint.typeface = Typeface.DEFAULT
                canvas?.drawText(
                    text,
                    rectF.left + CareKitUtil.dpToPx(10),
                    textTitleY + CareKitUtil.dpToPx(20),
                    tooltipTextPaint
                )
                canvas?.drawText(
                    text2,
                    rectF.left + CareKitUtil.dpToPx(if (avgFlags[clickIndex] == 1) (20) else (35)),
                    textTitleY + CareKitUtil.dpToPx(40),
                    tooltipTextPaint
                )
                //2. 绘制高压文本数据内容
                tooltipTextPaint.color = highlightTextColor
                tooltipTextPaint.typeface = Typeface.DEFAULT_BOLD
                tooltipBgPaint.isFakeBoldText = true
                tooltipTextPaint.textAlign = Paint.Align.LEFT
                tooltipTextPaint.textSize =
                    resources.getDimension(R.dimen.view_detail_border_size_max)
                canvas?.drawText(
                    "高压:    ${this.systolicList[clickIndex].toInt()}",
                    rectF.left + CareKitUtil.dpToPx(23),
                    textTitleY + CareKitUtil.dpToPx(65),
                    tooltipTextPaint
                )
                tooltipTextPaint.getFontMetrics(fontMetrics)
                // (ascent + descent) / 2 is negative, so adding it to the row's baseline centres
                // the 3dp dot on the text height, 10dp left of where the text starts.
                var baseline = (fontMetrics.ascent + fontMetrics.descent) / 2.0f
                //2.1 绘制 小圆点
                tooltipDotPaint.color = systolicColor
                tooltipDotPaint.style = Paint.Style.FILL
                canvas?.drawCircle(
                    rectF.left + CareKitUtil.dpToPx(13),
                    textTitleY + CareKitUtil.dpToPx(65) + baseline,
                    CareKitUtil.dpToPx(3),
                    tooltipDotPaint
                )

                //3. 绘制低压文本数据内容
                canvas?.drawText(
                    "低压:    ${this.diastolicList[clickIndex].toInt()}",
                    rectF.left + CareKitUtil.dpToPx(23),
                    textTitleY + CareKitUtil.dpToPx(85),
                    tooltipTextPaint
                )
                tooltipTextPaint.getFontMetrics(fontMetrics)
                baseline = (fontMetrics.ascent + fontMetrics.descent) / 2.0f
                //3.1 绘制 小圆点
                tooltipDotPaint.color = diastolicColor
                tooltipDotPaint.style = Paint.Style.FILL
                canvas?.drawCircle(
                    rectF.left + CareKitUtil.dpToPx(13),
                    textTitleY + CareKitUtil.dpToPx(85) + baseline,
                    CareKitUtil.dpToPx(3),
                    tooltipDotPaint
                )

                //4. 绘制脉搏文本数据内容
                canvas?.drawText(
                    "脉搏:    ${this.heartRateList[clickIndex].toInt()}",
                    rectF.left + CareKitUtil.dpToPx(23),
                    textTitleY + CareKitUtil.dpToPx(105),
                    tooltipTextPaint
                )

                tooltipTextPaint.getFontMetrics(fontMetrics)
                baseline = (fontMetrics.ascent + fontMetrics.descent) / 2.0f
                //4.1 绘制 小圆点
                tooltipDotPaint.color = heartRateColor
                tooltipDotPaint.style = Paint.Style.FILL
                canvas?.drawCircle(
                    rectF.left + CareKitUtil.dpToPx(13),
                    textTitleY + CareKitUtil.dpToPx(105) + baseline,
                    CareKitUtil.dpToPx(3),
                    tooltipDotPaint
                )
            }
        }
        // Restores the canvas state saved by saveLayer, including the translate.
        if (c != null) {
            canvas?.restoreToCount(c)
        }
    }

    /**
     * Recomputes the plot size from chartWidth and chartHeight, which only onSizeChanged or the
     * setters change; before that they are 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        plotWidth = chartWidth - leftPadding - resources.getDimension(R.dimen.spo2_view_bottom_lo)
        plotHeight = chartHeight - bottomPadding
    }

    /**
     * Stores the new size, removes the view padding, recomputes the plot area and rebuilds the
     * data so x positions use the new width. refreshData already starts an animation, so a size
     * change starts two.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        chartWidth = viewWidth - paddingLeft - paddingRight
        chartHeight = viewHeight - paddingTop - paddingBottom
        plotWidth = chartWidth - leftPadding - resources.getDimension(R.dimen.spo2_view_bottom_lo)
        plotHeight = chartHeight - bottomPadding
        refreshData()
        startAnimation()
    }


    /**
     * A down event changes nothing but returns true, which keeps the later move and up events
     * coming to this view. A move selects any reading whose x lies within the spo2_view_bottom_mi
     * dimension of the touch x minus leftPadding; if several match, the last one wins. Up and
     * cancel clear the selection, and every event is consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        if (action == null || action != MotionEvent.ACTION_DOWN) {
            if (action == null || action != MotionEvent.ACTION_MOVE) {
                if (action == null || action != MotionEvent.ACTION_UP) {
                    if (action != null && action == MotionEvent.ACTION_CANCEL) {
                        clickIndex = -1
                        invalidate()
                    }
                } else {
                    clickIndex = -1
                    invalidate()
                }
            } else {
                xPoints.forEachIndexed { index, fl ->

                    if (event!!.x - leftPadding > fl - resources.getDimension(R.dimen.spo2_view_bottom_mi) && event.x - leftPadding < fl + resources.getDimension(
                            R.dimen.spo2_view_bottom_mi
                        )
                    ) {
                        clickIndex = index
                        invalidate()
                    }
                }
            }
        }
        return true
    }

    /**
     * Clears the selection and the y range, then rebuilds. scaleFactor is the reading count
     * divided by maxVisiblePoints when there are more readings than that, for example 52 / 26 = 2,
     * and 1 otherwise.
     */
    fun setData(lineViewEntity: LineViewEntity) {
        clickIndex = -1
        entity = lineViewEntity
        maxValue = 0f
        minValue = 0f
        scaleFactor = if (lineViewEntity.bloodPressureDataList.size > maxVisiblePoints) {
            lineViewEntity.bloodPressureDataList.size.toFloat() / maxVisiblePoints.toFloat()
        } else {
            1f
        }

        refreshData()
    }

    fun setOnItemClickListener(onItemClickListener: (Int) -> Unit) {
        itemClickListener = onItemClickListener
    }

    /**
     * Exposes the chart size, which is the view size minus the view padding.
     */
    fun getMWidth(): Int {
        return chartWidth
    }

    fun getMHeight(): Int {
        return chartHeight
    }

    fun getMViewWidth(): Int {
        return viewWidth
    }

    fun getMViewHeight(): Int {
        return viewHeight
    }

    /**
     * Overwrites the size fields without recomputing plotWidth or plotHeight; those change only on
     * the next onMeasure or onSizeChanged.
     */
    fun setMWidth(w: Int) {
        this.chartWidth = w
    }

    fun setMHeight(h: Int) {
        this.chartHeight = h
    }

    fun setMViewWidth(w: Int) {
        this.viewWidth = w
    }

    fun setMViewHeight(h: Int) {
        this.viewHeight = h
    }


    companion object {
        const val defaultIndex = 0
    }
}
