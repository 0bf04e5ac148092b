/*
 * One click listener class serves many screens. The kind passed to the constructor picks a branch,
 * and owner must be the type that branch casts to, or onClick throws ClassCastException. Branches
 * read input into a view model, open another activity, or dismiss a dialog. Any kind without its
 * own case, such as 0, 2, 5 or 7, falls to the default branch, which expects a CountdownDialog.
 */
package app.ui.agreement;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.dialog.CountdownDialog;
import app.dialog3.ConfirmDialogFragment;
import app.dialog3.InputDialogFragment;
import kotlin.jvm.functions.Function0;
import log.Logger;
import util.ViewUtils;
import app.message.MessageDialogFragment;
import app.ui.dialogs.ConfirmDialog;

import com.caldenex.child.R;
import com.caldenex.child.module.bracelet.AddFenceActivity;
import com.caldenex.child.module.bracelet.vm.AddFenceViewModel;
import com.caldenex.child.module.login.RegisteredActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionRoomAddActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionRoomSelectActivity;
import com.caldenex.child.module.mine.MineActivity;
import com.caldenex.child.module.mine.ProtocolActivity;
import com.caldenex.child.module.setting.LogOffActivity;
import com.caldenex.child.module.setting.LogOffNoticeActivity;
import com.caldenex.child.module.sleep.SleepDetailActivity;

import kotlin.Pair;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Branch selector, fixed at construction.
     */
    public final int kind;
    /**
     * Object that the chosen branch casts and acts on.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // The fence name and then the location are read from two EditTexts through
                // ViewUtils.textOf and passed in that order to addFence.
                AddFenceActivity activity = (AddFenceActivity) owner;
                AddFenceViewModel model = activity.getFenceViewModel();
                EditText etFenceName = (EditText) activity.findViewById(R.id.etFenceName);
                String fenceName = ViewUtils.textOf(etFenceName);
                EditText etFenceLocation = (EditText) activity.findViewById(R.id.etFenceLocation);
                model.addFence(fenceName, ViewUtils.textOf(etFenceLocation));
                return;
            }
            case 3: {
                RegisteredActivity activity = (RegisteredActivity) owner;
                Class<ProtocolActivity> target = ProtocolActivity.class;
                // Opens ProtocolActivity with a single extra, "type" = 1. ScreenClickListener kind
                // 7 does the same from VersionActivity.
                Pair[] pairs = new Pair[1];
                Integer type = 1;
                pairs[0] = new Pair<>("type", type);
                Logger.startActivity(activity, target, pairs);
                return;
            }
            case 4: {
                FallDetectionRoomSelectActivity activity = (FallDetectionRoomSelectActivity) owner;
                // Request code 1001 identifies this result when it comes back to the select
                // activity.
                activity.startActivityForResult(new Intent(activity, FallDetectionRoomAddActivity.class), 1001);
                return;
            }
            case 6:
                ((MineActivity) owner).showNameDialog((MineActivity) owner);
                return;
            case 8: {
                InputDialogFragment dialog = (InputDialogFragment) owner;
                dialog.dismiss();
                return;
            }
            case 9: {
                ConfirmDialogFragment dialog = (ConfirmDialogFragment) owner;
                dialog.dismiss();
                // The confirm callback runs after dismiss has been requested, so it must not rely
                // on the dialog still being shown.
                dialog.getOnConfirm().invoke();
                return;
            }
            case 10: {
                MessageDialogFragment dialog = (MessageDialogFragment) owner;
                dialog.dismiss();
                return;
            }
            case 11: {
                LogOffActivity activity = (LogOffActivity) owner;
                // The empty Pair array means the notice screen gets no extras.
                Logger.startActivity(activity, LogOffNoticeActivity.class, new Pair[0]);
                return;
            }
            case 12: {
                SleepDetailActivity activity = (SleepDetailActivity) owner;
                // Steps the sleep detail back. ScreenClickListener kind 9 steps it forward.
                activity.getViewModel().goPrevious();
                return;
            }
            case 13: {
                ConfirmDialog dialog = (ConfirmDialog) owner;
                dialog.dismiss();
                return;
            }
            default: {
                CountdownDialog dialog = (CountdownDialog) owner;
                // The cancel callback is optional. When present, it runs before the dialog is
                // dismissed.
                Function0<kotlin.Unit> callback = dialog.getCancelBlock();
                if (callback != null) {
                    callback.invoke();
                }
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * The owner comes first and the kind second. This matches ScreenClickListener's constructor.
     */
    public ActivityClickListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
