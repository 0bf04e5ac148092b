/*
 * When a dialog is dismissed, cancels the pending W callback on the selector activity's V handler,
 * posts a d_2 task built from the activity and tag to run 30 ms later, and dismisses S if it is
 * still showing.
 */
package app.picture;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.luck.picture.lib.PictureSelectorActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final PictureSelectorActivity activity;
    public final String tag;

    public DismissListener(PictureSelectorActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PictureSelectorActivity selectorActivity = activity;
        String tag = this.tag;
        Handler handler = selectorActivity.V;
        if (handler != null) {
            handler.removeCallbacks(selectorActivity.W);
        }
        // new Handler() binds to the looper of the thread running onDismiss, so d_2 runs on that
        // thread.
        new Handler().postDelayed(new com.hyphenate.easeui.modules.chat.d_2(selectorActivity, tag, 2), 30L);

        // An exception from the dismiss is only printed and never leaves onDismiss.
        try {
            Dialog progressDialog = selectorActivity.S;
            if (progressDialog != null && progressDialog.isShowing()) {
                selectorActivity.S.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
