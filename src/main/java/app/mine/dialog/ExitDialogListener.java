package app.mine.dialog;

import android.content.DialogInterface;

import common.AppContextHolder;

import com.caldenex.child.module.mine.MineActivity;

/**
 * Any button closes the dialog first, then asks for the photo permissions through AppContextHolder
 * with this activity; the button index is ignored.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MineActivity activity;

    public ExitDialogListener(MineActivity mineActivity) {
        this.activity = mineActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MineActivity mineActivity = this.activity;
        dialogInterface.dismiss();
        AppContextHolder.exit(mineActivity);
    }
}
