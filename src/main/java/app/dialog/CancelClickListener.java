/*
 * Closes the date picker dialog when its cancel button is tapped, without calling the save
 * listener.
 */
package app.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final DatePickerDialog dialog;

    public CancelClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
