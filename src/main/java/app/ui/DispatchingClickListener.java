/*
 * Routes a View click to one handler, chosen by the action code and carried out on the target
 * object, both given at construction. The caller must pair each code with a target of the type its
 * case casts to, since a mismatch throws ClassCastException on the first click. Codes with no
 * case, such as 0, 1 or 11, make the click do nothing.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.base.BaseDialogFragment;
import app.ui.base.PromptDialog;
import app.ui.dialogs.CountdownCancelDialog;
import app.ui.dialogs.RetryDialog;
import org.greenrobot.eventbus.EventBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import log.Logger;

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

import kotlin.Pair;

// Shared click listener; the action index picks which target handles the click.
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Picks the switch case in onClick and stays fixed for the life of the listener.
     */
    public final int action;
    /**
     * The object the chosen case casts and acts on; its required type depends on action.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Codes 2 and 14 only dismiss a dialog and differ only in the type they cast to.
            case 2: {
                BaseDialogFragment dialog = (PromptDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 3:
                ((BraceFenceDetailActivity) this.target).showDeleteConfirm();
                return;
            // Inverts the cbProtocol CheckBox's checked state, so a click on a view other than the
            // box can toggle it.
            case 4: {
                LoginActivity activity = (LoginActivity) this.target;
                int code = LoginActivity.requestCode;
                int cbProtocol = R.id.cbProtocol;
                ((CheckBox) activity.findViewById(cbProtocol)).setChecked(!((CheckBox) activity.findViewById(cbProtocol)).isChecked());
                return;
            }
            case 5: {
                DevicesFragment fragment = (DevicesFragment) this.target;
                fragment.navigateToBindDevice();
                return;
            }
            // Posts a BindDeviceEvent carrying 0 on the default EventBus and opens MainActivity
            // with no extras. It then finishes the current activity so that it is not left beneath
            // MainActivity.
            case 6: {
                Activity activity = (com.caldenex.child.module.main.devices.fall.FallDetectionBindSuccessActivity) this.target;
                EventBus.getDefault().post(new BindDeviceEvent(0));
                Logger.startActivity(activity, MainActivity.class, new Pair[0]);
                activity.finish();
                return;
            }
            case 7:
                ((com.caldenex.child.module.mine.ChangePwdActivity) this.target).requestSmsCode();
                return;
            case 8:
                ((com.caldenex.child.module.mine.VersionActivity) this.target).checkUpdate();
                return;
            // Shows the abnormal-notes text in a SystemQuestionDialog tagged "question". With
            // setCancelable(false), back presses and outside taps do not close it.
            case 9: {
                SleepDetailActivity activity = (SleepDetailActivity) this.target;
                int defaultPosition = SleepDetailActivity.DEFAULT_POSITION;
                String string = activity.getResources().getString(R.string.str_sleep_detail_abnormal_notes);
                DialogFragment dialog = new com.caldenex.child.widget.SystemQuestionDialog(string);
                dialog.setCancelable(false);
                dialog.show(activity.getSupportFragmentManager(), "question");
                return;
            }
            // Sets tvCurrentApi to the mock-source text and clears Logger.debugEnabled. The flag
            // is static, so the change holds for every later reader in the process.
            case 10: {
                SplashActivity activity = (SplashActivity) this.target;
                ((TextView) activity.findViewById(R.id.tvCurrentApi)).setText(activity.getResources().getString(R.string.str_mock_source_api));
                Logger.debugEnabled = false;
                return;
            }
            // Clears the label backgrounds through resetBackgrounds and highlights the clicked
            // view. It then reports 4 to the label listener if one is set; the value 4 is passed
            // whichever view was clicked.
            case 12: {
                BpLabelView label = (BpLabelView) this.target;
                int defaultIndex = BpLabelView.DEFAULT_INDEX;
                label.resetBackgrounds();
                view.setBackgroundResource(R.drawable.bp_trend_label_select);
                Function1<Integer, Unit> listener = label.getLabelClickListener();
                if (listener != null) {
                    listener.invoke(4);
                }
                return;
            }
            // Runs the dialog's onCancel callback, when one is set, before dismissing; a null
            // callback just dismisses.
            case 13: {
                CountdownCancelDialog dialog = (CountdownCancelDialog) this.target;
                Function0<Unit> onCancel = dialog.getOnCancel();
                if (onCancel != null) {
                    onCancel.invoke();
                }
                dialog.dismiss();
                return;
            }
            case 14: {
                BaseDialogFragment dialog = (RetryDialog) this.target;
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Takes target first and action second, the reverse of the field order.
     */
    public DispatchingClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
