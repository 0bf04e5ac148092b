package app.ui.agreement;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.common.UnitValue;
import app.dialog.CountdownDialog;
import app.dialog3.ConfirmDialogFragment;
import app.dialog3.InputDialogFragment;
import app.extensions.ViewExtensions;
import app.function.Function0;
import app.message.MessageDialogFragment;
import app.ui.dialogs.ConfirmDialog;
import app.util.AppUtils;

import com.caldenex.child.R$id;
import com.caldenex.child.module.bracelet.AddFenceActivity;
import com.caldenex.child.module.bracelet.vm.AddFenceViewModel;
import com.caldenex.child.module.login.ForgetPwdActivity;
import com.caldenex.child.module.login.RegisteredActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionRoomAddActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionRoomSelectActivity;
import com.caldenex.child.module.mine.ChangePhoneActivity;
import com.caldenex.child.module.mine.MineActivity;
import com.caldenex.child.module.mine.ProtocolActivity;
import com.caldenex.child.module.mine.caring.AddCaringActivity;
import com.caldenex.child.module.setting.LogOffActivity;
import com.caldenex.child.module.setting.LogOffNoticeActivity;
import com.caldenex.child.module.sleep.SleepDetailActivity;

import kotlin.Pair;

/**
 * One listener is shared by many screens. kind picks the branch, and owner must be the type cast
 * in that branch or onClick throws ClassCastException. Any kind not listed, including negatives,
 * takes the default branch.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Dismisses before running the callback, so the callback sees the dialog already
                // closed.
                RoomClickAction action = (RoomClickAction) owner;
                action.dismiss();
                Function0<UnitValue> callback = action.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 1: {
                AddFenceActivity activity = (AddFenceActivity) owner;
                AddFenceViewModel model = activity.getViewModel();
                EditText etFenceName = (EditText) activity.findCachedViewById(R$id.etFenceName);
                String fenceName = ViewExtensions.textOf(etFenceName);
                EditText etFenceLocation = (EditText) activity.findCachedViewById(R$id.etFenceLocation);
                model.addFence(fenceName, ViewExtensions.textOf(etFenceLocation));
                return;
            }
            case 2:
                ForgetPwdActivity.onViewClick((ForgetPwdActivity) owner);
                return;
            case 3: {
                RegisteredActivity activity = (RegisteredActivity) owner;
                Class<ProtocolActivity> target = ProtocolActivity.class;
                Pair[] pairs = new Pair[1];
                // The extra "type" = 1 is the same value ScreenClickListener passes to
                // ProtocolActivity.
                Integer type = 1;
                pairs[0] = new Pair<>("type", type);
                AppUtils.startActivity(activity, target, pairs);
                return;
            }
            case 4: {
                FallDetectionRoomSelectActivity activity = (FallDetectionRoomSelectActivity) owner;
                // The result comes back to the owner's onActivityResult with request code 1001,
                // which must match there.
                activity.startActivityForResult(new Intent(activity, FallDetectionRoomAddActivity.class), 1001);
                return;
            }
            case 5:
                ChangePhoneActivity.onViewClick((ChangePhoneActivity) owner);
                return;
            case 6:
                MineActivity.onViewClick((MineActivity) owner);
                return;
            case 7:
                AddCaringActivity.onViewClick((AddCaringActivity) owner);
                return;
            case 8: {
                InputDialogFragment dialog = (InputDialogFragment) owner;
                dialog.dismiss();
                return;
            }
            case 9: {
                ConfirmDialogFragment dialog = (ConfirmDialogFragment) owner;
                dialog.dismiss();
                // Dismisses first. onConfirm is invoked without a null check, so it must be set.
                dialog.onConfirm.invoke();
                return;
            }
            case 10: {
                MessageDialogFragment dialog = (MessageDialogFragment) owner;
                dialog.dismiss();
                return;
            }
            case 11: {
                LogOffActivity activity = (LogOffActivity) owner;
                AppUtils.startActivity(activity, LogOffNoticeActivity.class, new Pair[0]);
                return;
            }
            case 12: {
                SleepDetailActivity activity = (SleepDetailActivity) owner;
                activity.getViewModel().selectPrevious();
                return;
            }
            case 13: {
                ConfirmDialog dialog = (ConfirmDialog) owner;
                dialog.dismiss();
                return;
            }
            default: {
                // Unlike kind 0, the callback runs before the dialog is dismissed.
                CountdownDialog dialog = (CountdownDialog) owner;
                Function0<UnitValue> callback = dialog.callback;
                if (callback != null) {
                    callback.invoke();
                }
                dialog.dismiss();
                return;
            }
        }
    }

    public ActivityClickListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
