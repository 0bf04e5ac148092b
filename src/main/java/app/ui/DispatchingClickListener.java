package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.base.BaseDialogFragment;
import app.ui.base.PromptDialog;
import app.common.UnitValue;
import dialog.ConfirmDialog;
import app.ui.dialogs.CountdownCancelDialog;
import app.ui.dialogs.RetryDialog;
import org.greenrobot.eventbus.EventBus;
import app.picture.folder.FolderPopupWindow;
import functions.Action;
import functions.Callback;
import app.dialog.ThreeLineDialog;
import log.Logger;

import com.luck.picture.lib.PicturePreviewActivity;
import com.caldenex.child.R;
import com.caldenex.child.entity.event.BindDeviceEvent;
import com.caldenex.child.module.bracelet.BraceFenceDetailActivity;
import com.caldenex.child.module.login.LoginActivity;
import com.caldenex.child.module.main.MainActivity;
import com.caldenex.child.module.main.devices.DevicesFragment;
import com.caldenex.child.module.main.devices.fall.FallDetectionBindSuccessActivity;
import com.caldenex.child.module.mine.ChangePwdActivity;
import com.caldenex.child.module.mine.VersionActivity;
import com.caldenex.child.module.sleep.SleepDetailActivity;
import com.caldenex.child.module.splash.SplashActivity;
import com.caldenex.child.widget.BpLabelView;
import com.yalantis.ucrop.PictureMultiCuttingActivity;

import kotlin.Pair;

// Shared click listener; the action index picks which target handles the click.
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick. target must be of the type that case casts to, otherwise onClick
     * throws ClassCastException.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ContactLongClickAction.PreviewHolder holder = ((ContactLongClickAction) this.target).holder;
                if (holder != null) {
                    ((PicturePreviewActivity) holder).onBackPressed();
                }
                return;
            }
            case 1: {
                FolderPopupWindow popup = (FolderPopupWindow) this.target;
                int flag = FolderPopupWindow.DEFAULT_FLAG;
                popup.dismiss();
                return;
            }
            case 2: {
                BaseDialogFragment dialog = (PromptDialog) this.target;
                int defaultValue = PromptDialog.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
            case 3:
                BraceFenceDetailActivity.showDeleteConfirm((BraceFenceDetailActivity) this.target);
                return;
            case 4: {
                LoginActivity activity = (LoginActivity) this.target;
                int code = LoginActivity.requestCode;
                // Flips the protocol checkbox to the opposite of its current state.
                int cbProtocol = R.id.cbProtocol;
                ((CheckBox) activity.findCachedView(cbProtocol)).setChecked(!((CheckBox) activity.findCachedView(cbProtocol)).isChecked());
                return;
            }
            case 5: {
                DevicesFragment fragment = (DevicesFragment) this.target;
                DevicesFragment.Companion companion = DevicesFragment.companion;
                fragment.navigateToBindDevice();
                return;
            }
            case 6: {
                Activity activity = (com.caldenex.child.module.main.devices.fall.FallDetectionBindSuccessActivity) this.target;
                int value = com.caldenex.child.module.main.devices.fall.FallDetectionBindSuccessActivity.defaultValue;
                // Posts BindDeviceEvent(0) and opens MainActivity. It then finishes this screen,
                // so back does not return to it.
                EventBus.getDefault().post(new BindDeviceEvent(0));
                Logger.startActivity(activity, MainActivity.class, new Pair[0]);
                activity.finish();
                return;
            }
            case 7:
                com.caldenex.child.module.mine.ChangePwdActivity.requestSmsCode((com.caldenex.child.module.mine.ChangePwdActivity) this.target);
                return;
            case 8:
                com.caldenex.child.module.mine.VersionActivity.startUpdateCheck((com.caldenex.child.module.mine.VersionActivity) this.target);
                return;
            case 9: {
                SleepDetailActivity activity = (SleepDetailActivity) this.target;
                int defaultPosition = SleepDetailActivity.DEFAULT_POSITION;
                String string = activity.getResources().getString(2131887718);
                DialogFragment dialog = new com.caldenex.child.widget.SystemQuestionDialog(string);
                // Not cancelable, so back presses and outside touches do not close it.
                dialog.setCancelable(false);
                dialog.show(activity.getSupportFragmentManager(), "question");
                return;
            }
            case 10: {
                SplashActivity activity = (SplashActivity) this.target;
                int noneValue = SplashActivity.NONE;
                ((TextView) activity.findViewCached(R.id.tvCurrentApi)).setText(activity.getResources().getString(2131887669));
                // Logger.debugEnabled is static, so this switches the flag off for the whole
                // process, not only this screen.
                Logger.debugEnabled = false;
                return;
            }
            case 11: {
                ConfirmDialog dialog = (ConfirmDialog) this.target;
                int flag = ConfirmDialog.DEFAULT_FLAG;
                Callback onConfirm = dialog.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke("");
                }
                return;
            }
            case 12: {
                BpLabelView label = (BpLabelView) this.target;
                int defaultIndex = BpLabelView.DEFAULT_INDEX;
                // All label backgrounds are cleared before the clicked one is highlighted, so only
                // one stays highlighted.
                label.resetBackgrounds();
                view.setBackgroundResource(2131230932);
                Callback listener = label.labelClickListener;
                if (listener != null) {
                    listener.invoke(4);
                }
                return;
            }
            case 13: {
                CountdownCancelDialog dialog = (CountdownCancelDialog) this.target;
                int defaultValue = CountdownCancelDialog.DEFAULT_VALUE;
                Action<UnitValue> onCancel = dialog.onCancel;
                // onCancel runs before dismiss. A null callback still dismisses.
                if (onCancel != null) {
                    onCancel.invoke();
                }
                dialog.dismiss();
                return;
            }
            case 14: {
                BaseDialogFragment dialog = (RetryDialog) this.target;
                int defaultValue = RetryDialog.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
            case 15: {
                ThreeLineDialog dialog = (ThreeLineDialog) this.target;
                int defaultFlags = ThreeLineDialog.DEFAULT_FLAGS;
                dialog.dismiss();
                // cancelBlock is called without a null check, so it must be set before this dialog
                // is shown.
                dialog.cancelBlock.invoke();
                return;
            }
            // Every action not listed above lands here. A target of any other type fails the cast.
            default: {
                PictureMultiCuttingActivity activity = (PictureMultiCuttingActivity) this.target;
                activity.o_3.m(90);
                activity.o_3.setImageToWrapCropBounds(true);
                return;
            }
        }
    }

    public DispatchingClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
