/*
 * On a year change, stores the position, rebuilds the month list (which resets monthIndex to 0)
 * and then the days, in that order.
 */
package app.dialog;

import com.caldenex.child.widget.wheel.WheelView;

public final class YearWheelListener implements WheelView.OnItemSelectedListener {

    public final DatePickerDialog dialog;

    public YearWheelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int i, String s) {
        dialog.yearIndex = i;
        dialog.updateMonths(s);
        DatePickerDialog.refreshDays(dialog);
    }
}
