/*
 * Draws a horizontally scrollable line chart from a LineViewEntity: one series from its
 * blood-sugar list, or three series (the SBP, DBP and heart-rate fields) from its blood-pressure
 * list. setData stores the entity and calls loadData, which fills parallel lists of values, x
 * positions and date labels and picks the y scale; onSizeChanged calls loadData again because x
 * positions are fractions of chartWidth. onDraw moves the canvas origin to the chart corner and
 * draws the axis, labels, gridlines, each series and, for chartType 1, a popup for the selected
 * point. onTouchEvent shifts every point by scrollOffset while dragging, adds that offset into
 * xPositions on release, and treats a release with almost no movement as a tap that selects a
 * point.
 */
package com.caldenex.child.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import app.chart.anim.LineChartAnimator
import com.caldenex.child.R
import com.caldenex.child.entity.lineview.LineViewEntity
import java.text.SimpleDateFormat
import kotlin.math.abs

/**
 * All three constructors lead to the three-argument one, so defaults and XML attributes are always
 * applied the same way.
 */
class LineViewChart : View {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * 变量
     */
    // 宽、高度
    private var viewWidth = 0
    private var viewHeight = 0
    //布局中的
    private var contentWidth:Int = 0
    /**
     * contentWidth and contentHeight are the view size minus padding, set in onSizeChanged; they
     * bound the offscreen layer in onDraw, place the canvas origin, and feed chartWidth and
     * chartHeight.
     */
    private var contentHeight:Int = 0


    /**
     * Stays null until setData; while it is null, loadData leaves all lists as they are and only
     * starts the animator.
     */
    private var entity : LineViewEntity?=null
    /**
     * drawSeries reads this as a fraction of each segment to draw: at exactly 1f segments run
     * point to point, otherwise each stops part of the way toward the next point, e.g. 0.5 stops
     * halfway.
     */
    var animationProgress: Float = 0.toFloat()
    // x，y轴的长度
    private var chartWidth: Float = 0.toFloat()
    /**
     * Size of the plot area in translated canvas units, e.g. contentWidth 1080, originY 100 and a
     * chart_end_margin of 40 give chartWidth 940; onMeasure and onSizeChanged recompute both.
     */
    private var chartHeight: Float = 0.toFloat()

    // 点击flag
    private var clickIndex: Int = -1

    /**
     * Called with the tapped index after clickIndex is set and a redraw is requested; null means
     * taps only change the highlight.
     */
    private var onItemClickListener:((Int)->Unit)?=null
    /**
     * Set false when the animator starts and true when it ends; drags in onTouchEvent are ignored
     * while it is false.
     */
    private var animationDone = false
    // 主要的数值数组
    private var primaryValues = ArrayList<Float>()
    // 舒张压数值
    private var diastolicValues = ArrayList<Float>()
    //  脉搏数值
    private var heartRateValues = ArrayList<Float>()
    //测量时间数值
    private var dateStrings = ArrayList<String>()
    //测量日期数值(MM.dd)
    private var shortDateLabels = ArrayList<String>()

    /**
     * One x per reading in canvas coordinates, before scrollOffset is added; entry i matches entry
     * i of the value lists, dateStrings and shortDateLabels.
     */
    private var xPositions = ArrayList<Float>()
    /**
     * Rebuilt on every draw with the canvas y of each horizontal gridline.
     */
    private var yPositions = ArrayList<Float>()

    private var axisPaint: Paint = Paint()
    private var xTextPaint: Paint = Paint()

    // 记录手指按下的x,y坐标
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    /**
     * Horizontal drag distance since ACTION_DOWN, added to every x at draw time and clamped in
     * ACTION_MOVE; on ACTION_UP it is added into xPositions and reset to 0.
     */
    private var scrollOffset: Float = 0.toFloat()

    /**
     * -1 until a drag direction has been decided, 0 once a horizontal drag has taken the gesture
     * from the parent; ACTION_UP resets it to -1.
     */
    private var dragState = -1
    /**
     * Whole number of point spacings in the current scrollOffset, truncated toward zero; reset to
     * 0 on ACTION_UP.
     */
    private var scrollStep = 0


    /**
     * Number of y divisions; valueToY and the gridline loop divide chartHeight by it, and loadData
     * sets it for both chart types.
     */
    var yPartCount = 0
    /**
     * loadData starts maxValue and minValue from the first primary value, widens them with the
     * other two series, then sets minValue to 0, so valueToY takes its zero-minimum branch unless
     * a caller changes minValue afterwards.
     */
    var maxValue = 0f
    var minValue = 0f
    /**
     * Value step between neighbouring gridlines: 5 for chartType 1 and 20 otherwise, as set in
     * loadData.
     */
    var yUnit = 1


    // 图表类型，默认为1；为1时点击显示血糖信息框
    var chartType = 1


    /**
     * attrs.xml设置
     */
    // 原点x坐标（针对chartrectangle的偏移量）
    private var originX = 100f
    // 原点y坐标（针对chartrectangle的偏移量）
    private var originY = 100f
    // 边线宽度
    var sidelineWidth = 4f
    // x轴轴坐标字体颜色
    private var strXTextColor = 0
    // y轴轴坐标字体颜色
    private var strYTextColor = 0
    // x轴轴坐标字体大小
    private var strXTextSize = 0f
    // y轴轴坐标字体大小
    private var strYTextSize = 0f

    // 点的颜色
    private var pointColor = 0
    // 空心点的颜色
    private var hollowPointPaint: Paint = Paint()
    private var hollowPointFillingColor = 0

    // 点的大小
    private var pointRadius = 0f
    // 空心点的大小
    private var hollowPointRadius = 0f

    // 点对应的value字体颜色
    private var pointStrColor = 0
    // 点对应的value字体大小
    private var pointStrSize = 0f
    // 点与点的连接线颜色
    private var pointConnectionColor1 = 0
    private var pointConnectionColor2 = 0
    private var pointConnectionColor3 = 0
    private var pointConnectionColor4 = 0
    // 点与点的连接线宽度
    private var pointConnectionWidth = 0f
    // 点对应的y轴值 连接线 颜色
    private var pointConnectionYColor = 0
    // 点对应的y轴值 连接线 宽度
    private var pointConnectionYWidth = 0f
    // 信息显示框背景颜色
    private var popupWindowColor = 0
    //信息显示框字体颜色
    private var popupWindowTextColor = 0

    // x轴坐标个数
    private var xpartNumber = 0

    //y轴坐标份数
    private var ypartMaxNumber = 0

    /**
     * 画笔
     */
    // y轴字画笔
    private var yTextPaint: Paint = Paint()
    // 点画笔
    private var pointPaint: Paint = Paint()
    // 点字画笔
    private var pointTextPaint: Paint = Paint()
    //点连接线画笔
    private var connectionPaint: Paint = Paint()
    //点与y轴之间连接线画笔
    private var connectionYPaint: Paint = Paint()
    //显示框背景画笔
    private var popupBitmapPaint: Paint = Paint()
    //显示框文字画笔
    private var popupTextPaint: Paint = Paint()


    // 是否绘制链接线型图
    var lineVisible = true


    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // 获取自定义属性和默认值
        strXTextColor = context.resources.getColor(R.color.textColorPrimaryLight)
        strYTextColor = context.resources.getColor(R.color.textColorPrimaryLight)
        strXTextSize = 40f
        strYTextSize = 50f

        pointColor = context.resources.getColor(R.color.colorTextWarn)
        hollowPointFillingColor = Color.WHITE

        pointRadius = 20f
        hollowPointRadius = 15f
        pointStrColor = context.resources.getColor(R.color.textColorPrimaryDark)
        pointStrSize = 50f
        pointConnectionColor1 = context.resources.getColor(R.color.message_error_color)
        pointConnectionColor2 = context.resources.getColor(R.color.message_warn_color)
        pointConnectionColor3 = context.resources.getColor(R.color.colorAccent)
        pointConnectionColor4 = context.resources.getColor(R.color.point_connection_color4)

        pointConnectionWidth = 5f
        pointConnectionYColor = context.resources.getColor(R.color.colorTextWarn)
        pointConnectionYWidth = 2f

        popupWindowColor = context.resources.getColor(R.color.colorTextInfo)
        popupWindowTextColor = getResources().getColor(R.color.text_third)

        // Both defaults are stored one lower because the attribute reads below add one, so with no
        // attribute xpartNumber ends at 12 and ypartMaxNumber at 9, and an attribute of 6 gives 7.
        xpartNumber = 12 - 1
        ypartMaxNumber = 9 - 1


        // Dimension attributes come back in pixels; where one is missing, the raw float default
        // above is used as pixels. ta is recycled after the last read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LineViewChart)
        // 显示类型:
        chartType = ta.getInt(R.styleable.LineViewChart_chartType, 1)
        //点的大小
        this.pointRadius = ta.getDimension(R.styleable.LineViewChart_pointRadius, pointRadius)
        //空心点圆的半径
        this.hollowPointRadius =
                ta.getDimension(R.styleable.LineViewChart_hollowPointRadius, hollowPointRadius)
        // x坐标个数
        this.xpartNumber =
                ta.getInt(R.styleable.LineViewChart_xPartMaxNumber, xpartNumber) + 1
        this.ypartMaxNumber =
                ta.getInt(R.styleable.LineViewChart_yPartMaxNumber, ypartMaxNumber) + 1
        //原点的位置
        this.originX = ta.getDimension(R.styleable.LineViewChart_originX, originX)
        this.originY = ta.getDimension(R.styleable.LineViewChart_originY, originY)
        // 绘制x,y坐标轴画笔
        this.axisPaint.isAntiAlias = true
        this.axisPaint.color = context.resources.getColor(R.color.divider_line)
        // The attribute value wins; otherwise sidelineWidth's default of 4 is used as the axis and
        // gridline thickness.
        this.axisPaint.strokeWidth = ta.getDimension(
            R.styleable.LineViewChart_sidelineWidth,
            this.sidelineWidth
        )
        // x轴字
        this.xTextPaint.isAntiAlias = true
        this.xTextPaint.color = strXTextColor
        this.xTextPaint.textSize = ta.getDimension(
            R.styleable.LineViewChart_strXTextSize,
            strXTextSize
        )
        this.xTextPaint.strokeWidth = 5f
        // Centre alignment places each x label centred on its point's x.
        this.xTextPaint.textAlign = Paint.Align.CENTER
        // y轴字
        this.yTextPaint.isAntiAlias = true
        this.yTextPaint.color = strYTextColor
        this.yTextPaint.textSize = ta.getDimension(
            R.styleable.LineViewChart_strYTextSize,
            strYTextSize
        )
        this.yTextPaint.strokeWidth = 5f
        // Right alignment makes each y label end at the x passed to drawText, left of the y axis.
        this.yTextPaint.textAlign = Paint.Align.RIGHT
        // 点
        this.pointPaint.isAntiAlias = true
        this.pointPaint.color = pointColor
        this.pointPaint.style = Paint.Style.FILL

        this.hollowPointPaint.isAntiAlias = true
        this.hollowPointPaint.color = hollowPointFillingColor
        this.hollowPointPaint.strokeWidth = ta.getDimension(
            R.styleable.LineViewChart_hollowPointStrokeWidth,
            5f
        )
        // drawSeries strokes each diamond with this paint and then fills it with connectionPaint;
        // the stroke is centred on the path, so its outer half remains as a white rim.
        this.hollowPointPaint.style = Paint.Style.STROKE
        // 点字
        this.pointTextPaint.isAntiAlias = true
        this.pointTextPaint.color = pointStrColor
        this.pointTextPaint.textSize = ta.getDimension(
            R.styleable.LineViewChart_pointStrSize,
            pointStrSize
        )
        this.pointTextPaint.strokeWidth = 5f
        this.pointTextPaint.textAlign = Paint.Align.CENTER
        // 点线
        this.connectionPaint.isAntiAlias = true
        this.connectionPaint.color = pointConnectionColor1
        this.connectionPaint.strokeWidth = ta.getDimension(
            R.styleable.LineViewChart_pointConnectionWidth,
            pointConnectionWidth
        )
        // 点y轴线

        this.connectionYPaint.isAntiAlias = true
        this.connectionYPaint.color = pointConnectionYColor
        this.connectionYPaint.strokeWidth = pointConnectionYWidth
        this.connectionYPaint.strokeWidth = ta.getDimension(
            R.styleable.LineViewChart_pointConnectionYWidth,
            pointConnectionYWidth
        )
        // Recycled here; nothing below reads ta.
        ta.recycle()
        //点击框背景色
        this.popupBitmapPaint.isAntiAlias = true
        this.popupBitmapPaint.color = popupWindowColor


    }

    /**
     * Formats epoch milliseconds as month/day and time with the default locale and time zone; the
     * popup measures only the part before the first space.
     */
    private fun formatDateTime(time: Long): String {
        val dateFormat = java.text.SimpleDateFormat("MM/dd HH:mm:ss")
        return dateFormat.format(time)
    }

    /**
     * Draws one series in two passes, connecting segments first and diamond markers second. A
     * negative value breaks the line, because a segment needs both ends to be at least 0: values
     * 5, -1, 6 give no segments and markers only at indexes 0 and 2. Values are matched to
     * xPositions by index, and points whose x plus scrollOffset falls outside the margin band on
     * either side are skipped.
     */
    private fun drawSeries(canvas: Canvas?, values: ArrayList<Float>) {
        if (lineVisible) {
            // 画点与点的连接线
            connectionPaint.isAntiAlias = true
            // The marker loop below leaves connectionPaint at FILL, so each call sets STROKE again
            // before drawing segments.
            connectionPaint.style = Paint.Style.STROKE
            var previousValue = 0f
            values.forEachIndexed { index, value ->
                if (index > 0) {
                    previousValue = values[index - 1]
                    if (previousValue >= 0 && value >= 0) {
                        // Only the left end is tested against the band, which uses originY/2; the
                        // marker test below uses originX/2.
                        if ((xPositions[index - 1] + scrollOffset) > originY / 2 &&
                            (xPositions[index - 1] + scrollOffset) < chartWidth - originY / 2
                        )
                            canvas?.drawLine(
                                xPositions[index - 1] + scrollOffset,
                                -valueToY(values[index - 1]),
                                if (animationProgress == 1f) {
                                    xPositions[index] + scrollOffset
                                } else {
                                    // This reduces to left x plus (right x minus left x) times
                                    // animationProgress, e.g. 200 and 300 at 0.25 give 225; the y
                                    // term below uses the same interpolation.
                                    xPositions[index - 1] + scrollOffset + (xPositions[index] + scrollOffset - xPositions[index - 1] - scrollOffset) * animationProgress
                                },
                                if (animationProgress == 1f) {
                                    -valueToY(values[index])
                                } else {
                                    -valueToY(values[index - 1]) + (-valueToY(values[index]) - -valueToY(
                                        values[index - 1]
                                    )) * animationProgress
                                },
                                connectionPaint
                            )
                    }
                }

            }
            // 点的菱形标记，选中的点画得更大
            val mPath = Path()
            values.forEachIndexed { index, value ->
                if (value >= 0) {
                    if ((xPositions[index] + scrollOffset) > originX / 2 &&
                        (xPositions[index] + scrollOffset) < chartWidth - originX / 2
                    ) {

                        // The divisor sets the marker size: 2 for normal points and 1.3 for the
                        // selected one, making the selected diamond about 2/1.3 ≈ 1.5 times as
                        // large. Half-width is specified_47 and half-height specified_14 over this
                        // divisor.
                        var sideMove = 2f
                        if (clickIndex in 0..(xPositions.size - 1) && index == clickIndex) {
                            sideMove = 1.3f
                        }

                        //画点
                        mPath.moveTo(
                            xPositions[index] + scrollOffset - resources.getDimension(R.dimen.specified_47) / sideMove,
                            -valueToY(values[index])
                        )
                        mPath.lineTo(
                            xPositions[index] + scrollOffset,
                            -valueToY(values[index]) - resources.getDimension(R.dimen.specified_14) / sideMove
                        )
                        mPath.lineTo(
                            xPositions[index] + scrollOffset + resources.getDimension(R.dimen.specified_47) / sideMove,
                            -valueToY(values[index])
                        )
                        mPath.lineTo(
                            xPositions[index] + scrollOffset,
                            -valueToY(values[index]) + resources.getDimension(R.dimen.specified_14) / sideMove
                        )
                        mPath.close()
                        // 分别为path路径,画笔
                        canvas?.drawPath(mPath, hollowPointPaint)
                        connectionPaint.style = Paint.Style.FILL
                        canvas?.drawPath(mPath, connectionPaint);
                        connectionPaint.xfermode = null
                    }
                }
            }
        }

    }

    /**
     * Returns a value's height above the x axis, which callers negate because canvas y grows
     * downward. With minValue 0, gridline i is at chartHeight/yPartCount·i and labelled i·yUnit,
     * and the scale puts values on that grid: chartHeight 900, yPartCount 9 and yUnit 5 give
     * 800/40 = 20 px per unit, so 12 maps to 240, between the 10 and 15 lines. Otherwise minValue
     * sits on the first gridline and each later line is one yUnit higher.
     */
    private fun valueToY(value: Float): Float {
        val result = if (minValue == 0f)
            (chartHeight - chartHeight / yPartCount) / (((yPartCount - 1) * yUnit).toFloat()) * value
        else
            chartHeight / yPartCount + (value-minValue) * ((chartHeight - chartHeight / yPartCount * 2) / (((yPartCount - 2) * yUnit).toFloat()))

        return result
    }





    /**
     * Timestamps of 0 or less give an empty label; onDraw skips empty labels everywhere except at
     * index 0.
     */
    private fun formatShortDate(time: Long): String {
        return if (time > 0)  {
            SimpleDateFormat("MM.dd").format(time)
        } else
            ""
    }

    /**
     * Passes the event on to the default dispatch without changing it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val parent = parent
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Rebuilds every data list from entity and sets the y scale, then requests a redraw and starts
     * the animator. x positions use chartWidth as it stands, so a call before the first size
     * change gives positions that onSizeChanged later recomputes.
     */
    fun loadData() {

        if (entity != null) {

            primaryValues.clear()
            diastolicValues.clear()
            heartRateValues.clear()

            xPositions.clear()
            dateStrings.clear()
            shortDateLabels.clear()

            var xTotal = xpartNumber

            if (entity?.bloodSugarDataList?.isNotEmpty() == true) {
                //  修改x轴数目
                if (entity?.bloodSugarDataList?.size!! < xpartNumber)
                    // With fewer readings than xpartNumber, the points are spread evenly with one
                    // spacing free at each end: chartWidth 940 and 3 readings give xTotal 4 and x
                    // at 235, 470 and 705. With more, spacing stays chartWidth/xpartNumber and
                    // later points lie past chartWidth, reachable only by scrolling.
                    xTotal = entity?.bloodSugarDataList?.size!! + 1
                entity?.bloodSugarDataList?.forEachIndexed { index, bloodSugarDataEntity ->
                    primaryValues.add(bloodSugarDataEntity.bloodSugarData)
                    xPositions.add(chartWidth / xTotal * (index + 1))
                    dateStrings.add(formatDateTime(bloodSugarDataEntity.dateStr))
                    shortDateLabels.add(formatShortDate(bloodSugarDataEntity.dateStr))
                }
            }

            if (entity?.bloodPressureDataList?.isNotEmpty() == true) {
                //  修改x轴数目
                if (entity?.bloodPressureDataList?.size!! < xpartNumber)
                    // Same spacing rule for the blood-pressure list; its indexes start at 0 again,
                    // while the values are appended after any blood-sugar entries.
                    xTotal = entity?.bloodPressureDataList?.size!! + 1
                entity?.bloodPressureDataList?.forEachIndexed { index, bloodPressureDataEntity ->
                    primaryValues.add(bloodPressureDataEntity.ecgBeanSBP)
                    diastolicValues.add(bloodPressureDataEntity.ecgBeanDBP)
                    heartRateValues.add(bloodPressureDataEntity.heartRate)
                    xPositions.add(chartWidth / xTotal * (index + 1))
                    dateStrings.add(formatDateTime(bloodPressureDataEntity.dateStr))
                    shortDateLabels.add(formatShortDate(bloodPressureDataEntity.dateStr))
                }
            }


            yPartCount = ypartMaxNumber
            // 找出最大值作为y轴最大坐标
            primaryValues.forEachIndexed { index, value ->
                when {
                    // The first primary value seeds both bounds. If primaryValues is empty, the
                    // bounds keep their earlier values, which setData sets to 0 before calling
                    // here.
                    index > 0 -> when {
                        value > maxValue -> maxValue = value
                        value < minValue -> minValue = value
                    }
                    else -> {
                        maxValue = value
                        minValue = value
                    }
                }
            }
            diastolicValues.forEachIndexed { _, value ->
                when {
                    value > maxValue -> maxValue = value
                    value < minValue -> minValue = value
                }
            }
            heartRateValues.forEachIndexed { _, value ->
                when {
                    value > maxValue -> maxValue = value
                    value < minValue -> minValue = value
                }
            }
            // For chartType 1 the divisions are max/5 + 2, truncated and capped at 11: max 12.3
            // gives 4.46, so 4, with gridlines labelled 0, 5, 10 and 15. Max 60 would need 14 but
            // is capped at 11, so the top label is 50 and larger values plot above it. Other types
            // use a fixed 0–300 scale in 16 divisions of 20.
            maxValue.let { yMaxValue ->
                minValue = 0f
                if (chartType == 1) {
                    // 每格5，最多11格
                    yUnit = 5
                    yPartCount = (yMaxValue / yUnit + 2).toInt()
                    if (yPartCount > 11)
                        yPartCount = 11

                } else {
                    // 固定0~300，每格20
                    yUnit = 20
                    maxValue = 300f
                    yPartCount = 16
                }
            }
            invalidate()
        }
        // Runs even when entity is null.
        startAnimation()
    }

    private fun startAnimation() {


        val objectAnimator = ObjectAnimator().apply { interpolator = BounceInterpolator() }

        // Each call creates a new 800 ms animator from 0 to 100, passes every frame update to a
        // LineChartAnimator built with this view, and toggles animationDone at start and end.
        val valueAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
            duration = 800
            addUpdateListener(  LineChartAnimator( this@LineViewChart) )
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    animationDone = true
                }
                override fun onAnimationStart(animation: Animator) {
                    animationDone = false
                }

            })
        }

        valueAnimator.start()
    }



    // 绘制

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Everything is drawn into an offscreen layer sized to the content area, and sc restores
        // it at the end; with a null canvas every drawing call is skipped.
        val sc: Int? = canvas?.saveLayer(
            0f,
            0f,
            contentWidth.toFloat(),
            contentHeight.toFloat(),
            null
        )
        // 1、平移画布，实质是改变坐标系原点，
        canvas?.translate(originX, contentHeight - originY)

        // 绘制x轴
        axisPaint.color = context.resources.getColor(R.color.divider_line)
        // After the translation the canvas origin is originX from the left and originY above the
        // bottom of the content, so the x axis is the line y = 0 from 0 to chartWidth.
        canvas?.drawLine(
            0f,
            0f,
            chartWidth,
            0f,
            axisPaint
        )

        // 绘制点
        xPositions.forEachIndexed { index, value ->
            // 绘制x坐标字
            val fontMetrics = xTextPaint.fontMetricsInt
            // baseline moves text down so it is vertically centred on the y passed in, e.g. top
            // -40, bottom 10 and descent 8 give 25 - 8 = 17. Each point gets a date label
            // originX/2 below the axis and a tick mark from 3 px down to specified_14; the tick is
            // drawn without the band test.
            val baseline =
                (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.descent

            //标尺坐标点修改为日期显示
            if (index > 0) {
                // Labels after the first are drawn only when not empty and only while the point
                // lies inside the originY/2 band.
                if (shortDateLabels[index].isNotEmpty()) {
                    if ((xPositions[index] + scrollOffset) > originY / 2 &&
                        (xPositions[index] + scrollOffset) < chartWidth - originY / 2
                    ) {
                        canvas?.drawText(
                            shortDateLabels[index],
                            value + scrollOffset,
                    originX / 2 + baseline,
                            xTextPaint
                        )
                    }

                }
            } else {
                if ((xPositions[index] + scrollOffset) > originY / 2 &&
                    (xPositions[index] + scrollOffset) < chartWidth - originY / 2
                ) {
                    canvas?.drawText(
                        shortDateLabels[index],
                        value + scrollOffset,
                    originX / 2 + baseline,
                        xTextPaint
                    )
                }
            }


            // 绘制x轴对应的点
            canvas?.drawLine(
                value + scrollOffset,
                3f, value + scrollOffset,
            resources.getDimension(R.dimen.specified_14),
                axisPaint
            )


        }


        // 绘制y轴坐标
        // minValue不为0时从第1格开始
        var yDeviation = if (minValue==0f) 0 else 1
        // yDeviation is 0 with minValue 0, so gridlines start at the axis; otherwise they start at
        // the first division. Labels are minValue + (i - yDeviation)·yUnit, e.g. 4 divisions of 5
        // give 0, 5, 10 and 15 at 0, ¼, ½ and ¾ of chartHeight.
        yPositions.clear()
        for (i in yDeviation until yPartCount) {
            yPositions.add(-chartHeight / yPartCount * i)

            // 绘制y坐标字
            val fontMetrics = yTextPaint.fontMetricsInt
            val baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.descent
            // Labels end specified_33 left of the axis, because yTextPaint is right-aligned.
            canvas?.drawText(
                (minValue+ (i-yDeviation) * yUnit).toInt().toString(),
                -resources.getDimension(R.dimen.specified_33),
                baseline + -chartHeight / yPartCount * i,
                yTextPaint
            )
            // 绘制y坐标对应线
            if (primaryValues.size != 0) {

                // Horizontal gridlines appear only when there is primary data; the labels above
                // are drawn regardless.
                canvas?.drawLine(
                    0f,
                    -chartHeight / yPartCount * i,
                    chartWidth,
                    -chartHeight / yPartCount * i,
                    axisPaint
                )
            }
        }

        // drawSeries reads connectionPaint's color, so each series gets its color just before its
        // call: the primary series uses color1 for chartType 2 and color4 otherwise, then color2
        // for diastolic and color3 for heart rate.
        connectionPaint.color = if (chartType==2) pointConnectionColor1 else pointConnectionColor4
        drawSeries(canvas, primaryValues)
        connectionPaint.color = pointConnectionColor2
        drawSeries(canvas, diastolicValues)
        connectionPaint.color = pointConnectionColor3
        drawSeries(canvas, heartRateValues)

        //没有点击事件就不显示框框
        if (chartType==1 && clickIndex in 0..(xPositions.size - 1)) {
            // The popup is drawn only for chartType 1 with a selected index whose point is inside
            // the band. Its width is the width of the date part of dateStrings plus specified_96
            // on the left and specified_95 on the right, centred on the point. Its top sits above
            // the point by the text height plus specified_19 and specified_76.
            if ((xPositions[clickIndex] + scrollOffset) > originY / 2 &&
                (xPositions[clickIndex] + scrollOffset) < chartWidth - originY / 2
            ) {
                //文字框背景高度计算用
                var usedRect = Rect()
                //得到文字的大小来计算背景图大小
                pointTextPaint.getTextBounds(dateStrings[clickIndex].split(" ")[0], 0, dateStrings[clickIndex].split(" ")[0].length, usedRect);
                //画小显示框背景
                val xTop = xPositions[clickIndex] + scrollOffset
                val yTop = -valueToY(primaryValues[clickIndex]) - resources.getDimension(R.dimen.specified_19)
                var rectTemp = RectF()
                // 显示框顶部超出视图时整体下移
                val boxTop = yTop - Math.abs(usedRect.bottom - usedRect.top) - resources.getDimension(R.dimen.specified_76)

                rectTemp.left = xTop - Math.abs(usedRect.right - usedRect.left) / 2 - resources.getDimension(R.dimen.specified_96)
                // When abs(boxTop) + originX exceeds the view height, top and bottom both move
                // down by that excess plus popup_top_offset, e.g. height 1000, originX 100 and
                // boxTop -950 give a shift of 50 plus the offset.
                rectTemp.top = boxTop + (if (Math.abs(boxTop) + originX - height > 0) (Math.abs(boxTop) + originX - height + resources.getDimension(R.dimen.popup_top_offset)) else 0f)
                rectTemp.right = xTop + Math.abs(usedRect.right - usedRect.left) / 2 + resources.getDimension(R.dimen.specified_95)
                rectTemp.bottom =
                    yTop + Math.abs(usedRect.bottom - usedRect.top) / 2 + resources.getDimension(R.dimen.specified_71) + (if (Math.abs(boxTop) + originX - height > 0) (Math.abs(boxTop) + originX - height + resources.getDimension(R.dimen.popup_top_offset)) else 0f)

                var drawable : Drawable = resources.getDrawable(R.drawable.bs_char_line_popup_bg)

                val w = drawable.getIntrinsicWidth()
                val h = drawable.getIntrinsicHeight()
                // A BitmapDrawable supplies its bitmap directly. Any other drawable is rendered
                // into a new ARGB_8888 bitmap at its intrinsic size, which createBitmap needs to
                // be positive, and its bounds are then put back so its own bounds are left as they
                // were.
                val bitmap = if (drawable is BitmapDrawable) {
                    // BitmapDrawable 直接取位图，尺寸不同时缩放
                    val bitmapDrawable = drawable as BitmapDrawable?
                    if (w==bitmapDrawable!!.intrinsicWidth && h==bitmapDrawable.intrinsicHeight){
                        bitmapDrawable.bitmap;
                    }else{
                        Bitmap.createScaledBitmap(bitmapDrawable.bitmap, w, h, true);
                    }
                } else {
                    // 其他 Drawable 绘制到新位图上，再恢复原来的边界
                    val bounds = drawable.bounds
                    val bl = bounds.left
                    val bt = bounds.top
                    val br = bounds.right
                    val bb = bounds.bottom
                    val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    drawable.setBounds(0, 0, w, h)
                    drawable.draw(Canvas(bm))
                    drawable.setBounds(bl, bt, br, bb)
                    bm
                }



                // The whole bitmap is the source, stretched to fill rectTemp.
                val src = Rect()
                src.left = 0
                src.top = 0
                src.right = bitmap.width
                src.bottom = bitmap.height
                canvas?.drawBitmap(bitmap, src, rectTemp, popupBitmapPaint);

                //画小显示框的文字
                var textStartX = rectTemp.top + resources.getDimension(R.dimen.specified_47)
                // textStartX is a vertical reference, the box top plus specified_47. The time line
                // is centred on the point at specified_71 below it; the label and value lines sit
                // at specified_81 below it.
                popupTextPaint!!.isAntiAlias = true
                popupTextPaint!!.textSize = resources.getDimension(R.dimen.popup_time_text_size)
                popupTextPaint.setColor(popupWindowTextColor)
                popupTextPaint.setTextAlign(Paint.Align.CENTER)
                popupTextPaint.typeface = Typeface.DEFAULT
                canvas?.drawText(
                    "测量时间：" + dateStrings[clickIndex],
                    xTop,
                    textStartX + resources.getDimension(R.dimen.specified_71),
                    popupTextPaint
                )

                popupTextPaint!!.textSize = resources.getDimension(R.dimen.specified_38)
                popupTextPaint.setColor(pointStrColor)
                // Right alignment here and left alignment for the value make both strings meet at
                // xTop minus popup_value_offset, e.g. "血糖：" ends there and "5.6mmol/L" begins
                // there.
                popupTextPaint.setTextAlign(Paint.Align.RIGHT)
                canvas?.drawText(
                    "血糖：",
                    xTop - resources.getDimension(R.dimen.popup_value_offset),
                    textStartX + resources.getDimension(R.dimen.specified_81),
                    popupTextPaint
                )
                popupTextPaint.setColor(pointStrColor)
                popupTextPaint.setTextAlign(Paint.Align.LEFT)
                canvas?.drawText(
                    this.primaryValues[clickIndex].toString()+"mmol/L",
                    xTop - resources.getDimension(R.dimen.popup_value_offset),
                    textStartX + resources.getDimension(R.dimen.specified_81),
                    popupTextPaint
                )
            }

        }


        if (sc != null)
            canvas!!.restoreToCount(sc)
    }

    /**
     * Uses the content size from the last onSizeChanged, so on a pass before the first size change
     * both are still 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // x，y轴的长度
        chartWidth = contentWidth - originY - resources.getDimension(R.dimen.chart_end_margin)
        chartHeight = contentHeight - originX
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // 去掉内边距后的宽高
        contentWidth = w - paddingLeft - paddingRight
        contentHeight = viewHeight - paddingTop - paddingBottom
        chartWidth = contentWidth - originY - resources.getDimension(R.dimen.chart_end_margin)
        chartHeight = contentHeight - originX
        // Reloading recomputes xPositions for the new chartWidth. The animator is then started
        // here and again inside loadData.
        loadData()
        startAnimation()
    }

    /**
     * ACTION_DOWN records where the finger started. ACTION_MOVE decides the drag direction once,
     * then clamps and applies scrollOffset. ACTION_UP adds the offset into xPositions and checks
     * for a tap.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            //1、手指按下事件---记录开始X坐标
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            //2、手指划动事件，开始根据偏移量来实时绘制
            MotionEvent.ACTION_MOVE -> {
                if (animationDone) {
                    //2-1 记录滑动过程x坐标值
                    scrollOffset = event.x - downX
                    val dragYOffset = event.y - downY
                    when (dragState) {
                        -1 -> {
                            // The vertical test comes first, so a move past 7 px vertically hands
                            // the gesture back to the parent even if it also moved sideways. Once
                            // dragState is 0, neither test runs again during that drag.
                            when {
                                (abs(dragYOffset) > 7f) -> {
                                    // 纵向滑动交给父布局处理
                                    scrollOffset = 0f
                                    dragState = -1
                                    val parent = parent
                                    parent.requestDisallowInterceptTouchEvent(false)
                                    return super.onTouchEvent(event)
                                }
                                (abs(scrollOffset) > 5f) -> {
                                    // 横向滑动时屏蔽父布局拦截
                                    dragState = 0
                                    val parent = parent
                                    parent.requestDisallowInterceptTouchEvent(true)
                                }
                            }
                        }
                    }


                    // An unmoved or vertical move ends here without a redraw.
                    if (scrollOffset == 0f) {
                        return true
                    }
                    //重绘
                    if (xPositions.size >= xpartNumber) {

                        // Scrolling applies only when loadData used the full xpartNumber spacing;
                        // e.g. offset -170 with an 80 px spacing gives a step of -2.
                        if ((scrollOffset / (xPositions[1] - xPositions[0])).toInt() != scrollStep)
                            scrollStep = (scrollOffset / (xPositions[1] - xPositions[0])).toInt()

                        // The first point may not move right of one spacing from the axis, and the
                        // last point may not move left of one spacing before chartWidth. With
                        // chartWidth 960, 12 parts (spacing 80) and 20 points starting at 80…1600,
                        // the offset must stay between -720 and 0.
                        if (xPositions[0] + scrollOffset > chartWidth / xpartNumber)
                            scrollOffset =
                                (chartWidth / xpartNumber) - xPositions[0]

                        if (xPositions[xPositions.size - 1] + scrollOffset < chartWidth - chartWidth / xpartNumber)
                            scrollOffset =
                                (chartWidth - chartWidth / xpartNumber) - xPositions[xPositions.size - 1]

                        invalidate()

                    }
                }
            }

            //3、手指抬起时效果
            MotionEvent.ACTION_UP -> {
                // 1、保留手指划动过程x坐标偏移量
                // 把滑动的scrollOffset更新到xPositions中
                if (xPositions.size >= xpartNumber)
                    // The clamped offset is added into every x, so later drags start from the new
                    // positions and the clamp keeps using absolute bounds.
                    xPositions.forEachIndexed { index, _ ->
                        xPositions[index] = xPositions[index] + scrollOffset
                    }
                //重置偏移数、步骤数、ACTION_MOVE事件拦截处理开始数。
                scrollOffset = 0f
                scrollStep = 0
                dragState= -1

                //恢复事件拦截
                var parent = parent
                // Lets the parent intercept again after a horizontal drag had blocked it.
                parent!!.requestDisallowInterceptTouchEvent(false)
                //click option
                if (Math.abs(event.x - downX) <= 3f) {
                    // A release within 3 px of the down x counts as a tap. The down x is shifted
                    // by originX into canvas coordinates and matched against each point within
                    // specified_33. The first match is selected, redrawn and reported; with no
                    // match, the selection is cleared.
                    val tempDownX = downX
                    xPositions.forEachIndexed { index, value ->
                        if (tempDownX - originX > value - resources.getDimension(R.dimen.specified_33) &&
                                tempDownX - originX < value + resources.getDimension(R.dimen.specified_33)) {
                            val listener = onItemClickListener
                            clickIndex = index
                            invalidate()
                            listener?.invoke(index)
                            return true
                        }
                    }
                    //不显示标签选择框了
                    clickIndex = -1
                    invalidate()
                }

            }
        }

        // true keeps the rest of each gesture coming to this view; only the vertical handoff above
        // returns the default result instead.
        return true
    }

    /**
     * Clears the selection and zeroes the range before reloading, so bounds from earlier data do
     * not carry over. x positions are correct only once the view has a size.
     */
    fun setData(lineViewEntity: LineViewEntity) {
        this.clickIndex = -1
        this.entity = lineViewEntity
        maxValue = 0f
        minValue = 0f
        this.loadData()
    }


    constructor(context: Context) : this(context, null, 0)

    //在xml上调用构造函数
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    fun getHollowPointFillingColor(): Int {
            return hollowPointFillingColor
        }

    fun getHollowPointRadius(): Float {
        return hollowPointRadius
    }

    fun getMHeight(): Int {
        return contentHeight
    }

    fun getMViewHeight(): Int {
        return viewHeight
    }

    fun getMViewWidth(): Int {
        return viewWidth
    }

    fun getMWidth(): Int {
        return contentWidth
    }

    fun getOriginX(): Float {
        return originX
    }

    fun getOriginY(): Float {
        return originY
    }

    fun getPointColor(): Int {
        return pointColor
    }

    fun getPointConnectionColor1(): Int {
        return pointConnectionColor1
    }

    fun getPointConnectionColor2(): Int {
        return pointConnectionColor2
    }

    fun getPointConnectionColor3(): Int {
        return pointConnectionColor3
    }

    fun getPointConnectionColor4(): Int {
        return pointConnectionColor4
    }

    fun getPointConnectionWidth(): Float {
        return pointConnectionWidth
    }

    fun getPointConnectionYColor(): Int {
        return pointConnectionYColor
    }

    fun getPointConnectionYWidth(): Float {
        return pointConnectionYWidth
    }

    fun getPointRadius(): Float {
        return pointRadius
    }

    fun getPointStrColor(): Int {
        return pointStrColor
    }

    fun getPointStrSize(): Float {
        return pointStrSize
    }

    fun getPopupWindowColor(): Int {
        return popupWindowColor
    }

    fun getPopupWindowTextColor(): Int {
        return popupWindowTextColor
    }

    fun getSidelineWidthSize(): Float {
        return sidelineWidth
    }

    fun getStrXTextColor(): Int {
        return strXTextColor
    }

    fun getStrXTextSize(): Float {
        return strXTextSize
    }

    fun getStrYTextColor(): Int {
        return strYTextColor
    }

    fun getStrYTextSize(): Float {
        return strYTextSize
    }

    fun getXpartNumber(): Int {
        return xpartNumber
    }

    fun getYpartMaxNumber(): Int {
        return ypartMaxNumber
    }

    fun setHollowPointFillingColor(hollowPointFillingColor: Int) {
        this.hollowPointFillingColor = hollowPointFillingColor
    }

    fun setHollowPointRadius(hollowPointRadius: Float) {
        this.hollowPointRadius = hollowPointRadius
    }

    fun setMHeight(mHeight: Int) {
        this.contentHeight = mHeight
    }

    fun setMViewHeight(mViewHeight: Int) {
        this.viewHeight = mViewHeight
    }

    fun setMViewWidth(mViewWidth: Int) {
        this.viewWidth = mViewWidth
    }

    fun setMWidth(mWidth: Int) {
        this.contentWidth = mWidth
    }

    /**
     * Replaces any earlier listener; it receives the tapped index after clickIndex has changed.
     */
    fun setOnItemClickListener(onItemClickListener: (Int)->Unit) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOriginX(originX: Float) {
        this.originX = originX
    }

    fun setOriginY(originY: Float) {
        this.originY = originY
    }

    /**
     * Also updates pointPaint, so the new color applies without rebuilding paints.
     */
    fun setPointColor(pointColor: Int) {
        this.pointColor = pointColor
        this.pointPaint.color = pointColor
    }

    /**
     * onDraw reads the connection color fields before each series on every draw, so a change shows
     * on the next redraw.
     */
    fun setPointConnectionColor1(color: Int) {
        this.pointConnectionColor1 = color
    }

    fun setPointConnectionColor2(color: Int) {
        this.pointConnectionColor2 = color
    }

    fun setPointConnectionColor3(color: Int) {
        this.pointConnectionColor3 = color
    }

    fun setPointConnectionColor4(color: Int) {
        this.pointConnectionColor4 = color
    }

    /**
     * Updates connectionPaint too, since drawSeries strokes segments with that paint's width.
     */
    fun setPointConnectionWidth(pointConnectionWidth: Float) {
        this.pointConnectionWidth = pointConnectionWidth
        this.connectionPaint.strokeWidth = pointConnectionWidth
    }

    fun setPointConnectionYColor(pointConnectionYColor: Int) {
        this.pointConnectionYColor = pointConnectionYColor
    }

    fun setPointConnectionYWidth(pointConnectionYWidth: Float) {
        this.pointConnectionYWidth = pointConnectionYWidth
    }

    fun setPointRadius(pointRadius: Float) {
        this.pointRadius = pointRadius
    }

    /**
     * onDraw reads this for the popup's label and value text on each draw.
     */
    fun setPointStrColor(pointStrColor: Int) {
        this.pointStrColor = pointStrColor
    }

    fun setPointStrSize(pointStrSize: Float) {
        this.pointStrSize = pointStrSize
    }

    fun setPopupWindowColor(popupWindowColor: Int) {
        this.popupWindowColor = popupWindowColor
    }

    /**
     * Read on every draw for the popup's time line.
     */
    fun setPopupWindowTextColor(popupWindowTextColor: Int) {
        this.popupWindowTextColor = popupWindowTextColor
    }

    fun setSidelineWidthSize(sidelineWidthSize: Float) {
        this.sidelineWidth = sidelineWidthSize
    }

    /**
     * Each x and y text setter also updates its paint, so labels change on the next redraw.
     */
    fun setStrXTextColor(strXTextColor: Int) {
        this.strXTextColor = strXTextColor
        this.xTextPaint.color = strXTextColor
    }

    fun setStrXTextSize(strXTextSize: Float) {
        this.strXTextSize = strXTextSize
        this.xTextPaint.textSize = strXTextSize
    }

    fun setStrYTextColor(strYTextColor: Int) {
        this.strYTextColor = strYTextColor
        this.yTextPaint.color = strYTextColor
    }

    fun setStrYTextSize(strYTextSize: Float) {
        this.strYTextSize = strYTextSize
        this.yTextPaint.textSize = strYTextSize
    }

    /**
     * Read by loadData for point spacing and by onTouchEvent for scroll bounds, so it takes effect
     * from the next loadData.
     */
    fun setXpartNumber(xpartNumber: Int) {
        this.xpartNumber = xpartNumber
    }

    fun setYpartMaxNumber(ypartMaxNumber: Int) {
        this.ypartMaxNumber = ypartMaxNumber
    }
}
