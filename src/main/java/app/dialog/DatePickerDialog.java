/*
 * Shows a centered, full-width dialog with three wheels for year, month and day. The choices are
 * bounded by the start and end timestamps given to the constructor and, in the current year and
 * month, by today. The constructor builds the year list and the fixed month and day lists, then
 * wires the wheel and button listeners. Picking a year runs updateMonths and then updateDays
 * through refreshDays; picking a month only refreshes the days. yearIndex and monthIndex hold the
 * selection and are shared with those listeners, so updateMonths must reset monthIndex before the
 * days are refreshed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldenex.child.R;
import com.caldenex.child.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Pattern;

import log.Logger;

import app.image.DateUtils;

public final class DatePickerDialog extends Dialog {

    /**
     * The constructor overwrites these from startTime and endTime, so the initial values only hold
     * before construction finishes.
     */
    public int startYear = 2020;
    public int startMonth = 5;
    public int startDay = 1;
    public int endYear = 2020;
    public int endMonth = 12;
    public int endDay = 1;

    /**
     * Positions last selected on the year and month wheels. refreshDays reads the wheels' current
     * items at these indexes, so they must match the lists currently shown.
     */
    public int yearIndex;
    public int monthIndex;

    public ArrayList years;
    public ArrayList months;
    /**
     * Months offered when the year is the start or current year; updateMonths rebuilds this list
     * in place.
     */
    public ArrayList monthsCurrentYear;
    /**
     * Backing list for the day wheel; every updateDays call clears and refills it.
     */
    public ArrayList visibleDays;
    public ArrayList days31;
    public ArrayList days30;
    public ArrayList days29;
    public ArrayList days28;
    /**
     * Scratch list for day ranges cut off at an end day or at today; its contents are copied into
     * visibleDays.
     */
    public ArrayList rangeDays;
    public Calendar calendar;

    /**
     * Selects the string format ConfirmClickListener hands to the save listener: 0 uses dashes, 1
     * uses Chinese year/month/day suffixes, 2 uses slashes.
     */
    public int pickerMode = 0;
    public OnSaveListener saveListener;

    /**
     * Today's date, read once when the dialog is built.
     */
    public int currentYear;
    public int currentMonth;
    public int currentDay;

    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public TextView cancelButton;
    public TextView confirmButton;

    public interface OnSaveListener {
        void onSave(String date);
    }

    public void setOnSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public DatePickerDialog(Context context, Long startTime, Long endTime) {
        super(context, R.style.date_picker_dialog_style);

        // 居中显示
        Objects.requireNonNull(this.getWindow()).setGravity(Gravity.CENTER);
        this.setContentView(R.layout.dialog_select_date);

        // 宽度撑满屏幕
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(attributes);

        //获取控件
        yearWheel = (WheelView) findViewById(R.id.picker1);
        monthWheel = (WheelView) findViewById(R.id.picker2);
        dayWheel = (WheelView) findViewById(R.id.picker3);

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);

        calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to compare with the 01–12 wheel strings.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        years = new ArrayList();
        months = new ArrayList();
        monthsCurrentYear = new ArrayList();
        visibleDays = new ArrayList();
        days31 = new ArrayList();
        days30 = new ArrayList();
        rangeDays = new ArrayList();
        days28 = new ArrayList();
        days29 = new ArrayList();

        DateUtils dateUtils = DateUtils.INSTANCE;
        // Each part of the start timestamp is formatted with one pattern and parsed to an int, so
        // a "05" month becomes 5.
        startYear = Integer.parseInt(dateUtils.formatTime(startTime, "yyyy"));
        startMonth = Integer.parseInt(dateUtils.formatTime(startTime, "MM"));
        startDay = Integer.parseInt(dateUtils.formatTime(startTime, "dd"));


        Logger.debug(startTime + " startYear:" + startYear + " startMonth:" + startMonth + " startDay:" + startDay);

        endYear = Integer.parseInt(dateUtils.formatTime(endTime, "yyyy"));
        endMonth = Integer.parseInt(dateUtils.formatTime(endTime, "MM"));
        endDay = Integer.parseInt(dateUtils.formatTime(endTime, "dd"));

        // The range includes endYear: a start of 2020 and an end of 2022 give 2020, 2021 and 2022.
        for (int i = startYear; i < endYear + 1; i++) {
            years.add(i + "");
        }
        yearWheel.setItems(years, 60);

        for (int i = 1; i <= 12; i++) {
            months.add(padTwoDigits(i));
        }

        // Fixed day lists for 31-, 30-, 29- and 28-day months. updateDays copies these lists or
        // uses their sizes as the last day.
        for (int i = 1; i <= 31; i++) {
            days31.add(padTwoDigits(i));
        }

        for (int i = 1; i <= 30; i++) {
            days30.add(padTwoDigits(i));
        }

        for (int i = 1; i <= 29; i++) {
            days29.add(padTwoDigits(i));
        }

        for (int i = 1; i <= 28; i++) {
            days28.add(padTwoDigits(i));
        }

        // Initial lists shown before any setDate call; they are not yet clipped to the start, the
        // end or today.
        monthWheel.setItems(months, 0);
        dayWheel.setItems(days31, 0);

        yearWheel.setOnItemSelectedListener(new YearWheelListener(this));
        monthWheel.setOnItemSelectedListener(new MonthWheelListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    public static void refreshDays(DatePickerDialog picker) {
        // Reads the selected year and month as strings from each wheel's current items at the
        // stored indexes, then rebuilds the day wheel for them.
        picker.updateDays(
            Integer.parseInt((String) picker.yearWheel.getItems().get(picker.yearIndex)),
            Integer.parseInt((String) picker.monthWheel.getItems().get(picker.monthIndex))
        );
    }

    // 按传入日期定位滚轮，日期格式不对时定位到今天
    public final void setDate(String date) {
        // Slashes are turned into dashes first, so both yyyy/MM/dd and yyyy-MM-dd pass the check
        // below.
        if (date.contains("/")) {
            date = date.replace("/", "-");
        }
        if (!TextUtils.isEmpty(date)) {
            // Accepts a four-digit year not starting with 0, a month from 01 to 12 and a day from
            // 01 to 31, e.g. 2021-03-05. Anything else falls through to today.
            if (Pattern.compile("^[1-9]\\d{3}-(0[1-9]|1[0-2])-(0[1-9]|[1-2][0-9]|3[0-1])$").matcher(date).matches()) {
                String year;
                String month;
                String day;
                DateUtils dateUtil = DateUtils.INSTANCE;
                // When the date is today, the wheels are set from DateUtils' own today string
                // rather than the input.
                if (dateUtil.isSameDay(new Date(dateUtil.parseDate(date, "yyyy-MM-dd")))) {
                    String todayDate = dateUtil.getTodayDate();
                    String[] arr = todayDate.split("-");
                    year = arr[0];
                    month = arr[1];
                    day = arr[2];
                } else {
                    String[] arr = date.split("-");
                    year = arr[0];
                    month = arr[1];
                    day = arr[2];
                }
                // Order matters because indexOf searches the wheel's current items. The month list
                // is rebuilt for the year before the month is looked up, and the day list for the
                // year and month before the day is looked up.
                yearIndex = years.indexOf(year);
                yearWheel.setInitPosition(yearIndex);
                updateMonths(year);

                monthIndex = monthWheel.getItems().indexOf(month);
                monthWheel.setInitPosition(monthIndex);
                updateDays(Integer.parseInt(year), Integer.parseInt(month));

                int dayIndex = dayWheel.getItems().indexOf(day);
                dayWheel.setInitPosition(dayIndex);
                return;
            }
        }
        // Fallback that positions the wheels on today's year, month and day in the same order.
        // Zero-padded strings are used so indexOf matches the wheel items.
        Calendar calendar = Calendar.getInstance();
        yearIndex = years.indexOf(calendar.get(Calendar.YEAR) + "");
        yearWheel.setInitPosition(yearIndex);
        updateMonths(calendar.get(Calendar.YEAR) + "");

        monthIndex = monthWheel.getItems().indexOf(formatTwoDigits(calendar.get(Calendar.MONTH) + 1));
        monthWheel.setInitPosition(monthIndex);
        updateDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

        int dayIndex = dayWheel.getItems().indexOf(formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        dayWheel.setInitPosition(dayIndex);
    }

    public final void updateDays(int year, int month) {
        // Chooses the days offered for a month. In the start month the days begin at startDay; the
        // end month stops at endDay and the current month at today; any other month uses its full
        // length. Example: with a start of 2020-05-10 and today in June 2020, month 5 gives days
        // 10 to 31.
        boolean isCurrentMonth = (month == currentMonth);
        boolean isCurrentYear = (year == currentYear);
        visibleDays.clear();

        // 起始年月：从起始日开始
        if (year == startYear && month == startMonth) {
            if (year == endYear && month == endMonth) {
                rangeDays.clear();
                for (int i = startDay; i <= endDay; i++) {
                    rangeDays.add(padTwoDigits(i) + "");
                }
                visibleDays.addAll(rangeDays);
            } else if (isCurrentYear && isCurrentMonth) {
                for (int i = startDay; i <= currentDay; i++) {
                    visibleDays.add(padTwoDigits(i) + "");
                }
            } else if (month == 2) {
                // Leap rule: divisible by 4 but not by 100, or divisible by 400. 2024 and 2000 are
                // leap years, 1900 is not.
                boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
                if (isLeapYear) {
                    for (int i = startDay; i <= days29.size(); i++) {
                        visibleDays.add(padTwoDigits(i) + "");
                    }
                } else {
                    for (int i = startDay; i <= days28.size(); i++) {
                        visibleDays.add(padTwoDigits(i) + "");
                    }
                }
            } else if (isLongMonth(month)) {
                for (int i = startDay; i <= days31.size(); i++) {
                    visibleDays.add(padTwoDigits(i) + "");
                }
            } else {
                for (int i = startDay; i <= days30.size(); i++) {
                    visibleDays.add(padTwoDigits(i) + "");
                }
            }

        } else if (year == endYear && month == endMonth) {
            rangeDays.clear();
            for (int i = 1; i <= endDay; i++) {
                rangeDays.add(padTwoDigits(i) + "");
            }

            visibleDays.addAll(rangeDays);
        } else if (isCurrentYear && isCurrentMonth) {
            rangeDays.clear();
            for (int i = 1; i <= currentDay; i++) {
                rangeDays.add(padTwoDigits(i) + "");
            }
            visibleDays.addAll(rangeDays);
        } else if (month == 2) {
            boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
            if (isLeapYear) {
                visibleDays.addAll(days29);
            } else {
                visibleDays.addAll(days28);
            }
        } else if (isLongMonth(month)) {
            visibleDays.addAll(days31);
        } else {
            visibleDays.addAll(days30);
        }

        // The day wheel resets to its first entry whenever its list is rebuilt.
        dayWheel.setItems(visibleDays, 0);
    }

    public final void updateMonths(String yearStr) {
        // An empty year string leaves the month wheel unchanged.
        if (TextUtils.isEmpty(yearStr)) {
            return;
        }
        int year = Integer.parseInt(yearStr);
        boolean isCurrentYear = (year == currentYear);
        // The month selection always restarts at the first entry, which refreshDays relies on
        // after a year change.
        monthIndex = 0;

        // 起始年：从起始月开始
        if (year == startYear) {
            // The start year ends at endMonth when it is also the end year, otherwise at today's
            // month in the current year, otherwise at December. E.g. a start of 2020-05 with today
            // in 2020-08 gives months 05 to 08.
            int lastMonth = (year == endYear) ? endMonth : (isCurrentYear ? currentMonth : 12);
            monthsCurrentYear.clear();
            for (int i = startMonth; i <= lastMonth; i++) {
                monthsCurrentYear.add(padTwoDigits(i) + "");
            }
            monthWheel.setItems(monthsCurrentYear, monthIndex);
        } else if (isCurrentYear) {
            monthsCurrentYear.clear();
            for (int i = 1; i <= currentMonth; i++) {
                monthsCurrentYear.add(padTwoDigits(i) + "");
            }
            monthWheel.setItems(monthsCurrentYear, monthIndex);
        } else {
            // Any other year shows all twelve months.
            monthWheel.setItems(months, 0);
        }
    }

    public final String formatTwoDigits(int num) {
        // Unlike padTwoDigits this gives "00" for 0; setDate uses it to build strings that match
        // the wheel items.
        return num < 10 ? "0" + num : num + "";
    }

    public final boolean isLongMonth(int month) {
        // True for the seven months that have 31 days.
        return month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12;
    }

    // 不足两位数前面补零
    public static String padTwoDigits(int num) {
        // E.g. 7 gives "07", 12 gives "12", and 0 gives "0".
        return num < 10 ? (num == 0) ? "0" : "0" + num : num + "";
    }
}
