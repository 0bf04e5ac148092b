/*
 * Handles the confirm button. It checks the wheel selection, passes it to the dialog's save
 * listener in the format chosen by pickerMode, and then dismisses the dialog. A tap while any
 * wheel is scrolling, or on a date later than now, returns without saving or closing. Without a
 * save listener the tap only dismisses.
 */
package app.dialog;

import android.view.View;

import java.text.SimpleDateFormat;

import kotlin.text.Regex;

public final class ConfirmClickListener implements View.OnClickListener {

    public final DatePickerDialog dialog;

    public ConfirmClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog picker = dialog;

        if (picker.saveListener != null) {
            // Wheel selections may not have settled mid-scroll, so the tap is dropped and the
            // dialog stays open.
            if (picker.yearWheel.isScrolling || picker.monthWheel.isScrolling || picker.dayWheel.isScrolling) {
                return;
            }
            String dateSelected = dialog.yearWheel.getSelectedItem() + "/" + dialog.monthWheel.getSelectedItem() + "/" + dialog.dayWheel.getSelectedItem();

            boolean b = dateSelected != null && dateSelected.contains("/");
            if (b) {
                // Slashes become dashes so the yyyy-MM-dd pattern can parse the string, e.g.
                // 2021/03/05 becomes 2021-03-05.
                dateSelected = new Regex("/").replace(dateSelected, "-");
            }

            long dateMS = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                dateMS = sdf.parse(dateSelected).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If parsing fails, dateMS stays 0, which never counts as a future date.
            if (dateMS > System.currentTimeMillis()) {
                return;
            }

            // Mode 0 gives 2021-03-05, mode 1 adds the 年/月/日 suffixes, and mode 2 gives
            // 2021/03/05. Any other value saves nothing but still dismisses.
            switch (picker.pickerMode) {
                case 0:
                    picker.saveListener.onSave(dialog.yearWheel.getSelectedItem() + "-" + dialog.monthWheel.getSelectedItem() + "-" + dialog.dayWheel.getSelectedItem());
                    break;
                case 1:
                    picker.saveListener.onSave(dialog.yearWheel.getSelectedItem() + "年" + dialog.monthWheel.getSelectedItem() + "月" + dialog.dayWheel.getSelectedItem() + "日");
                    break;
                case 2:
                    picker.saveListener.onSave(dialog.yearWheel.getSelectedItem() + "/" + dialog.monthWheel.getSelectedItem() + "/" + dialog.dayWheel.getSelectedItem());
                    break;
                default:
                    break;
            }
        }
        dialog.dismiss();
    }
}
