/*
 * When the month wheel changes, stores the new position and rebuilds the day wheel for the
 * selected year and month.
 */
package app.dialog;

import com.caldenex.child.widget.wheel.WheelView;

public final class MonthWheelListener implements WheelView.OnItemSelectedListener {

    public final DatePickerDialog dialog;

    public MonthWheelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int i, String s) {
        dialog.monthIndex = i;
        DatePickerDialog.refreshDays(dialog);
    }
}
