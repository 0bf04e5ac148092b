/*
 * Validates the name typed into an input dialog when the confirm button is tapped. Empty input, or
 * input with any character outside the accepted ideograph range, shows a centered toast and leaves
 * the dialog open. Otherwise the dialog is dismissed and the text goes to the dialog's confirm
 * callback. Both warning paths reuse one Toast kept in the static Logger.toast.
 */
package app.dialog3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Objects;

import com.caldenex.child.R;
import log.Logger;
import util.ViewUtils;

public final class NameConfirmClickListener implements View.OnClickListener {
    public final EditText nameInput;
    public final InputDialogFragment dialog;

    public NameConfirmClickListener(EditText nameInput, InputDialogFragment dialog) {
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText edName = nameInput;
        InputDialogFragment dialogFragment = dialog;
        String emptyNameMessage = dialogFragment.getResources().getString(R.string.str_mine_empty_name);
        // Emptiness is judged on the raw editable length, so a field holding only spaces counts as
        // non-empty and goes on to the character check.
        boolean isEmpty = edName.getText().length() == 0;

        if (isEmpty) {
            Context context = edName.getContext();
            if (emptyNameMessage.length() != 0) {
                // The Toast is created once with empty text and stored statically. Later calls
                // only swap its text, so a second warning replaces the first instead of queueing
                // another toast.
                if (Logger.toast == null) {
                    Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                    Logger.toast = toast;
                    if (toast != null) {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }
                }

                Toast current = Logger.toast;
                if (current != null) {
                    current.setText(emptyNameMessage);
                }

                current = Logger.toast;
                if (current != null) {
                    current.show();
                }
            }
        }

        if (!isEmpty) {
            String name = ViewUtils.getText(edName);

            // only CJK unified ideographs are accepted
            boolean chinese = true;
            // Every character must pass. For input "A1" the loop stops at 'A', so a single
            // out-of-range character rejects the whole name.
            for (int i = 0; i < name.length(); ++i) {
                char c = name.charAt(i);
                // Accepts U+4E00 up to U+9FA5.
                if (!('\u4e00' <= c && c <= '\u9fa5')) {
                    chinese = false;
                    break;
                }
            }

            if (!chinese) {
                Context context = dialogFragment.getContext();
                Objects.requireNonNull(context);
                String malformedNameMessage = dialogFragment.getResources().getString(R.string.str_mine_malformed_name);
                // An empty message resource ends the click silently and leaves the dialog open.
                if (malformedNameMessage.length() == 0) {
                    return;
                }

                if (Logger.toast == null) {
                    Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                    Logger.toast = toast;
                    if (toast != null) {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }
                }

                Toast current = Logger.toast;
                if (current != null) {
                    current.setText(malformedNameMessage);
                }

                current = Logger.toast;
                if (current != null) {
                    current.show();
                }
                return;
            }

            // The dialog is dismissed before the callback runs, and the text passed on is read
            // from the field again.
            dialogFragment.dismiss();
            dialogFragment.getOnConfirm().invoke(ViewUtils.getText(edName));
        }
    }
}
