/*
 * Dialog button handler whose behaviour is picked by an integer type fixed at construction. The
 * target object is cast according to that type when the button is pressed, so the type and target
 * must be passed as a matching pair.
 */
package app.context;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.caldenex.child.module.bracelet.BraceletLocationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BraceletLocationActivity activity;
        JsResult jsResult;
        // The index of the clicked button is ignored; only the stored type decides the action.
        switch (type) {
            case 0:
                activity = (BraceletLocationActivity) target;
                int i2 = BraceletLocationActivity.defaultPosition;
                // Fails fast if the target is null before the dialog is touched.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dialogInterface.dismiss();
                // The dialog is dismissed first, and only then is the confirmation passed on to
                // AppContext with the activity.
                AppContext.onLocationDialogConfirmed(activity);
                return;
            // Any type other than 0 treats the target as a JsResult and confirms it, without
            // dismissing the dialog here.
            default:
                jsResult = (JsResult) target;
                jsResult.confirm();
                return;
        }
    }
}
