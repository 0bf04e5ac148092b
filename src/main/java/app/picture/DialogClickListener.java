/*
 * Handles taps for several dialogs and views through one click listener: the int type picks a
 * branch that casts target to the matching class and acts on it. Branches dismiss a dialog and
 * fire its callback, open the add-caring screen, change a splash screen label and a static flag,
 * or select a blood pressure trend label. Types with no case, such as 0, 2 or 3, do nothing on
 * click.
 */
package app.picture;

import android.view.View;
import android.widget.TextView;

import com.caldenex.child.R;
import com.caldenex.child.module.mine.caring.AddCaringActivity;
import com.caldenex.child.module.mine.caring.CaringActivity;
import com.caldenex.child.module.splash.SplashActivity;
import com.caldenex.child.widget.BpLabelView;

import app.ui.agreement.AgreementDialog;
import app.ui.dialogs.ConfirmDialog;
import app.ui.dialogs.MessageDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import log.Logger;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Chooses the branch in onClick. It must match the class of target, or the cast throws
     * ClassCastException.
     */
    public final int type;

    public DialogClickListener(Object targetObject, int index) {
        type = index;
        target = targetObject;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 1:
                AgreementDialog dialog = (AgreementDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The agreement dialog is dismissed before onCancel runs, and a null onCancel is
                // skipped.
                dialog.dismiss();

                Function0<Unit> onCancel = dialog.getOnCancel();
                if (onCancel != null) {
                    onCancel.invoke();
                }
                break;
            case 4:
                // 添加亲情号码
                CaringActivity caringActivity = (CaringActivity) this.target;
                Intrinsics.checkNotNullParameter(caringActivity, "this$0");
                Logger.startActivity(caringActivity, AddCaringActivity.class, new Pair[0]);
                break;
            case 5:
                SplashActivity splashActivity = (SplashActivity) this.target;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                ((TextView) splashActivity.findViewById(R.id.tvCurrentApi)).setText(splashActivity.getResources().getString(R.string.str_mock_source_mock));
                // apiSwitched is static, so it stays true for the rest of the process, whatever
                // happens to this activity.
                Logger.apiSwitched = true;
                break;
            case 7:
                BpLabelView labelView = (BpLabelView) this.target;
                Intrinsics.checkNotNullParameter(labelView, "this$0");
                // resetBackgrounds runs first and the tapped view gets the selected drawable last,
                // so the reset cannot undo the new selection.
                labelView.resetBackgrounds();
                view.setBackgroundResource(R.drawable.bp_trend_label_select);
                Function1<Integer, Unit> labelClickListener = labelView.getLabelClickListener();
                if (labelClickListener != null) {
                    // Always reports 3 to labelClickListener, whichever view was tapped.
                    labelClickListener.invoke(3);
                }
                break;
            case 8:
                MessageDialog messageDialog = (MessageDialog) this.target;
                Intrinsics.checkNotNullParameter(messageDialog, "this$0");
                // The message and confirm dialogs both call their callback with an empty string
                // before dismissing, the reverse of the agreement branch, which dismisses first.
                Function1<String, Unit> callback = messageDialog.getCallback();
                if (callback != null) {
                    callback.invoke("");
                }
                messageDialog.dismiss();
                break;
            case 9:
                ConfirmDialog tipDialog = (ConfirmDialog) this.target;
                Intrinsics.checkNotNullParameter(tipDialog, "this$0");
                Function1<String, Unit> tipCallback = tipDialog.getCallback();
                if (tipCallback != null) {
                    tipCallback.invoke("");
                }
                tipDialog.dismiss();
                break;
        }
    }
}
