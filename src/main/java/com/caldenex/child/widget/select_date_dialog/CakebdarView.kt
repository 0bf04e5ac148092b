/*
 * Draws one month as a seven-column grid of day numbers, with a reading string shown under each
 * day that has one in a date-keyed map, and reports taps on allowed days. A caller sets the
 * reading map and then a month date, which fills the per-day record list and the first-day column
 * offset. computeHeight sizes the view from that list, onDraw places each day from its index plus
 * the offset, and onTouchEvent maps a tap back to the same index. Day colours and tap eligibility
 * both go through isSelectable, which tests a date against a window built from DateUtils day
 * offsets.
 */
package com.caldenex.child.widget.select_date_dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.caldenex.child.R
import app.health.BloodPressureRecord
import app.image.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CakebdarView : View {
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * All constructors end here, so the paints and every spacing value are loaded from resources
     * before any measuring or drawing runs.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 绘制文字颜色
        textPaint.color = context.resources.getColor(R.color.color_151D26)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = context.resources.getDimension(R.dimen.font_sp_15)
        boldPaint.color = context.resources.getColor(R.color.color_151D26)
        boldPaint.typeface = Typeface.DEFAULT_BOLD
        boldPaint.textAlign = Paint.Align.CENTER
        boldPaint.textSize = context.resources.getDimension(R.dimen.font_sp_13)

        // titleGap, rowHeight and cellPadding add up to one row's height, and computeHeight,
        // onDraw and onTouchEvent all use that same sum.
        titleGap = context.resources.getDimension(R.dimen.dp_30)
        rowHeight = context.resources.getDimension(R.dimen.dp_10)

        cellPadding = context.resources.getDimension(R.dimen.dp_10)

        topOffset = context.resources.getDimension(R.dimen.dp_20)
        topOffset = context.resources.getDimension(R.dimen.dp_10)
    }

    /**
     * Set by onMeasure and reused by computeHeight, which has no measure spec of its own.
     */
    private var width: Int = 0

    /**
     * Written only by computeHeight, and onMeasure reports it as the measured height, so
     * computeHeight must run before layout for the view to get a non-zero height.
     */
    private var height: Int = 0

    private lateinit var nowDate: Date

    /**
     * One record per day of the shown month in day order, so list index 0 is the 1st.
     */
    private var dates = ArrayList<BloodPressureRecord>()
    /**
     * Keys are "yyyy-MM-dd" strings and values are the text drawn under that day; an empty or
     * missing value means no reading.
     */
    private var dataMap = HashMap<String, String>()
    private var cellWidth: Float = 0f
    private var titleGap: Float = 0f
    private var topOffset: Float = 0f

    private var rowHeight = 0f
    private var cellPadding: Float = 0f


    private val columnCount = 7

    //获取该月份第一天
    private var firstDayOffset: Int = 1

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val boldPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Receives the tapped day's measureTime in epoch milliseconds, as a decimal string.
     */
    private var listener: ((String) -> Unit)? = null

    /**
     * When true, any selectable day can be tapped; when false, the day also needs a non-empty
     * reading.
     */
    private var isClickEmptyData: Boolean = false

    /**
     * setDateMap must be called first, because the fill below copies readings out of dataMap right
     * away and later map changes do not reach records that already exist.
     */
    fun setNowDate(date: Date) {
        dates.clear()
        this.nowDate = date
        //这个月的第一天
        val simpleDateFormat = SimpleDateFormat("yyyy-MM")
        val firstDayTime = DateUtils.parseDate("${DateUtils.formatTime(this.nowDate.time, "yyyy-MM")}-1", "yyyy-MM-dd")

        val dateFirstDayOfTime = Date(firstDayTime)
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the grid column
        // of the 1st, counting Sunday as column 0. A month that starts on a Wednesday gives 4 - 1
        // = 3.
        this.firstDayOffset = (try {
            calendar.time = dateFirstDayOfTime
            calendar.get(Calendar.DAY_OF_WEEK)
        } catch (e: ParseException) {
            e.printStackTrace()
            -1
        }) - 1
        // Both branches add one record for every day of nowDate's month, looping up to
        // getActualMaximum.
        if (simpleDateFormat.format(this.nowDate) == simpleDateFormat.format(Date())) {
            getDate()
        } else {
            getMaxDate()
        }
    }

    /**
     * 填充本月日期
     */
    private fun getDate() {
        //初始化数据
        for (day in 1..Calendar.getInstance().apply {
            set(nowDate.year, nowDate.month, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val bloodPressureRecordBean = BloodPressureRecord()
            // The deprecated Date(year, month, day) constructor takes the same 1900-based year and
            // 0-based month that nowDate.year and nowDate.month return, so this builds local
            // midnight of that day.
            bloodPressureRecordBean.measureTime = Date(nowDate.year, nowDate.month, day)
            val date = SimpleDateFormat("yyyy-MM-dd").format(Date(nowDate.year, nowDate.month, day))
            // Days with no map entry get an empty string, and onDraw then skips drawing a reading
            // for them.
            bloodPressureRecordBean.bloodPressure = if (dataMap[date] == null) {
                ""
            } else {
                dataMap[date]!!
            }
            //获取今天的日期
            val c = Calendar.getInstance()
            c.time = Date(System.currentTimeMillis())
            val year = c[Calendar.YEAR]

            //获取传值的时间
            val c1 = Calendar.getInstance()
            c1.time = Date(nowDate.year, nowDate.month, day)
            // 同一年
            if (c1[Calendar.YEAR] == year) {
                c1[Calendar.DAY_OF_YEAR] - c[Calendar.DAY_OF_YEAR]
            }

            dates.add(bloodPressureRecordBean)
        }
    }


    /**
     * 填充整月日期
     */
    private fun getMaxDate() {
        //初始化数据
        for (day in 1..Calendar.getInstance().apply {
            set(nowDate.year, nowDate.month, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val bloodPressureRecordBean = BloodPressureRecord()
            bloodPressureRecordBean.measureTime = Date(nowDate.year, nowDate.month, day)
            val date = SimpleDateFormat("yyyy-MM-dd").format(Date(nowDate.year, nowDate.month, day))
            bloodPressureRecordBean.bloodPressure = if (dataMap[date] == null) {
                ""
            } else {
                dataMap[date]!!
            }
            //获取今天的日期
            val c = Calendar.getInstance()
            c.time = Date(System.currentTimeMillis())
            val year = c[Calendar.YEAR]

            //获取传值的时间
            val c1 = Calendar.getInstance()
            c1.time = Date(nowDate.year, nowDate.month, day)
            // 同一年
            if (c1[Calendar.YEAR] == year) {
                c1[Calendar.DAY_OF_YEAR] - c[Calendar.DAY_OF_YEAR]
            }

            dates.add(bloodPressureRecordBean)
        }
    }

    /**
     * Both bounds come from strings that DateUtils.formatDaysAgo returns for offsets -1 and 90.
     * Those strings are parsed as yyyy-MM-dd, one at 00:00:00 and one at 23:59:59, and the result
     * is true only when date is strictly before the first and strictly after the second. Any parse
     * exception returns false.
     */
    fun isSelectable(date: Date): Boolean {
        val date_old_start = DateUtils.formatDaysAgo(Date(System.currentTimeMillis()), -1);
        val date_old_end = DateUtils.formatDaysAgo(Date(System.currentTimeMillis()), 90);
        try {
            val star = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .parse(date_old_start.trim { it <= ' ' } + " 00:00:00")
            val end = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .parse(date_old_end.trim { it <= ' ' } + " 23:59:59")
            return date.before(star) && date.after(end)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun computeHeight() {
        val cellHeight: Float = rowHeight + cellPadding + titleGap
        // Day count plus leading blank cells. For example, 31 days with an offset of 5 gives 36,
        // and 36 / 7 = 5 rows by integer division.
        val i = dates.size + firstDayOffset
        val row = i / columnCount
        val y = cellHeight * row + topOffset
        // The 36-cell example therefore gives 5 * cellHeight + topOffset + 2 * cellPadding,
        // truncated to whole pixels.
        height = (y + cellPadding * 2).toInt()

        // Sets the size directly, outside a measure pass, using the width from the last onMeasure.
        setMeasuredDimension(width, height)

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Both paints are shared by every cell, so each cell's colours are set again below before
        // it is drawn.
        textPaint.textSize = context.resources.getDimension(R.dimen.font_sp_14)
        for (i in dates.indices) {

            //获取今天的日期
            val c = Calendar.getInstance()
            c.time = Date(System.currentTimeMillis())
            val year = c[Calendar.YEAR]

            //获取传值的时间
            val c1 = Calendar.getInstance()
            c1.time = dates[i].measureTime

            // 同一年
            if (c1[Calendar.YEAR] == year) {
                val day1 = c1[Calendar.DAY_OF_YEAR] - c[Calendar.DAY_OF_YEAR]
                // Same year and same day of year means today, and today is highlighted in both
                // paints whether or not it is selectable.
                if (day1 == 0) {
                    boldPaint.color = context.resources.getColor(R.color.color_46B1E3)
                    textPaint.color = context.resources.getColor(R.color.color_46B1E3)

                } else {
                    // Selectable days get a dark number and a highlighted reading, and all other
                    // days are greyed in both paints.
                    if (isSelectable(dates[i].measureTime)) {
                        boldPaint.color = context.resources.getColor(R.color.color_151D26)
                        textPaint.color = context.resources.getColor(R.color.color_46B1E3)
                    } else {
                        boldPaint.color = context.resources.getColor(R.color.color_BFC6D0)
                        textPaint.color = context.resources.getColor(R.color.color_BFC6D0)
                    }

                }
            } else {
                if (isSelectable(dates[i].measureTime)) {
                    boldPaint.color = context.resources.getColor(R.color.color_151D26)
                    textPaint.color = context.resources.getColor(R.color.color_46B1E3)
                } else {
                    boldPaint.color = context.resources.getColor(R.color.color_BFC6D0)
                    textPaint.color = context.resources.getColor(R.color.color_BFC6D0)
                }
            }
            //填充日期
            val dateSrt = try {
                SimpleDateFormat("dd").format(dates[i].measureTime)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

            // Both branches below work out to column (i + firstDayOffset) % 7 and row (i +
            // firstDayOffset) / 7. With an offset of 3, index 4 (the 5th) lands in column 0 of row
            // 1.
            var columnIndex: Int = (i) % columnCount
            var columnInfex: Float = if (columnIndex + firstDayOffset >= columnCount) {
                ((i + firstDayOffset) % columnCount).toFloat()
            } else {
                columnIndex + firstDayOffset.toFloat()
            }
            var rowIndex: Float = if (columnIndex + firstDayOffset >= columnCount) {
                ((i / columnCount) + ((columnIndex + firstDayOffset) / columnCount)).toFloat()
            } else {
                (i / columnCount).toFloat()
            }


            //x y坐标确定位置
            val x = columnInfex * cellWidth
            // y is the text baseline of the day number. The reading is drawn cellPadding lower,
            // and both are centred in the cell with the CENTER alignment set in the constructor.
            val y = topOffset + (rowIndex) * (rowHeight + cellPadding + titleGap)


            canvas?.drawText(dateSrt, x + cellWidth / 2, y, boldPaint)
            // textPaint is switched to the smaller size before the first reading is drawn, so
            // readings always use font_sp_13.
            textPaint.textSize = context.resources.getDimension(R.dimen.font_sp_13)
            //填充状态
            if (dates[i].bloodPressure.isEmpty().apply {
                    // Inside apply, this is the result of isEmpty(), so the reading is drawn only
                    // when it is non-empty. The outer if body is empty.
                    if (!this) {
                        canvas?.drawText(
                            dates[i].bloodPressure,
                            x + cellWidth / 2,
                            (y + cellPadding),
                            textPaint
                        )
                    }
                }) {
            }


        }

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division, so any remainder pixels of the width are left unused at the right
        // edge.
        cellWidth = (width / columnCount).toFloat()
        val height1 = context.resources.getDimension(R.dimen.dp_240)
        // Takes the full width offered, but uses the height left by computeHeight (0 until it has
        // run) and ignores heightMeasureSpec.
        setMeasuredDimension(width, height)
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only the finger-up event acts on a tap, and returning true for every event keeps the
        // gesture coming to this view.
        if (event?.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            if (y <= topOffset) return true
            val column = (x / cellWidth).toInt()
            // The row comes from the raw y divided by one row height, without subtracting
            // topOffset.
            val row = (y - 0f) / (rowHeight + cellPadding + titleGap)
            // This reverses the drawing layout. With an offset of 3, a tap in column 0 of row 1
            // gives 0 + 7 - 3 = 4, the 5th. Taps in the blank cells before the 1st give negative
            // indices, and taps past the last day give indices at or above dates.size.
            val index: Int = column + columnCount * (row.toInt()) - firstDayOffset
            // 月初之前的空白格子没有日期
            if (index >= 0 && index < dates.size) {
                if (isClickEmptyData) {
                    if (isSelectable(dates[index].measureTime)) {
                        listener?.invoke(dates[index].measureTime.time.toString())
                    }
                } else {
                    if (isSelectable(dates[index].measureTime) && !dates[index].bloodPressure.isEmpty()) {
                        listener?.invoke(dates[index].measureTime.time.toString())
                    }
                }

            }
        }
        return true
    }

    /**
     * Keeps the caller's map itself, so it is read at the next setNowDate.
     */
    fun setDateMap(dataMap: HashMap<String, String>) {
        this.dataMap = dataMap
    }

    fun setIsClickEmptyData(isClickEmptyData: Boolean) {
        this.isClickEmptyData = isClickEmptyData
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

}
