/*
 * One click listener serves many unrelated views. The constructor stores a target and an int code,
 * and onClick casts the target to the class that code expects before running that code's action.
 * The caller must pair each code with a target of the matching class, or the cast throws
 * ClassCastException. Actions dismiss dialogs or popups, invoke callbacks held by the target,
 * toggle a checkbox, or start activities through Logger.startActivity with key/value pairs.
 */
package app.ui.base;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.caldenex.child.R;
import com.caldenex.child.module.login.RegisteredActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepOneActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepTwoActivity;
import com.caldenex.child.module.mine.ProtocolActivity;
import com.caldenex.child.module.mine.VersionActivity;
import com.caldenex.child.widget.BpLabelView;
import com.caldenex.child.widget.devices.LocationRateDialog;
import app.dialog3.PhotoPickerDialog;
import app.ui.agreement.TimePickerPopup;
import app.ui.dialogs.SingleButtonDialog;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import log.Logger;

public final class ActionClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public ActionClickListener(Object receiver, int type) {
        this.clickType = type;
        this.target = receiver;
    }

    @Override
    public void onClick(View view) {
        // Codes without a case, such as 3, 5, 6 or 9, do nothing.
        switch (clickType) {
            // The result callback receives an empty string before the dialog is dismissed. A null
            // callback is skipped.
            case 0: {
                PromptDialog dialog = (PromptDialog) target;
                Function1<String, Unit> callback = dialog.getResultCallback();
                if (callback != null) {
                    callback.invoke("");
                }
                dialog.dismiss();
                break;
            }
            // Only the popup's selectTime window is dismissed.
            case 1: {
                TimePickerPopup popup = (TimePickerPopup) target;
                PopupWindow selectTime = popup.selectTime;
                selectTime.dismiss();
                break;
            }
            // The checkbox is found twice, once to read its state and once to write the opposite
            // state.
            case 2: {
                RegisteredActivity activity = (RegisteredActivity) target;
                int cbProtocol = R.id.cbProtocol;
                ((CheckBox) activity.findViewById(cbProtocol))
                        .setChecked(!((CheckBox) activity.findViewById(cbProtocol)).isChecked());
                break;
            }
            // The deviceNumber extra is forwarded to step two, with "" when it is missing. Step
            // one then finishes, which removes it from the back stack.
            case 4: {
                Activity activity = (FallDetectionGuideStepOneActivity) target;
                String deviceNumber = activity.getIntent().getStringExtra("deviceNumber");
                Logger.startActivity(activity, FallDetectionGuideStepTwoActivity.class,
                        new Pair[]{new Pair<>("deviceNumber", deviceNumber != null ? deviceNumber : "")});
                activity.finish();
                break;
            }
            // Opens ProtocolActivity with the pair type = 0.
            case 7: {
                VersionActivity activity = (VersionActivity) target;
                Logger.startActivity(activity, ProtocolActivity.class, new Pair[]{new Pair<>("type", 0)});
                break;
            }
            // The dialog is dismissed before the listener runs, and the listener receives the
            // clicked view.
            case 8: {
                PhotoPickerDialog dialog = (PhotoPickerDialog) target;
                dialog.dismiss();
                PhotoPickerDialog.ActionListener listener = dialog.getListener();
                if (listener != null) {
                    listener.onCameraClick(view);
                }
                break;
            }
            // Every label background is reset first, so only the clicked view shows the selected
            // drawable. The callback then receives the fixed value 5.
            case 10: {
                BpLabelView labelView = (BpLabelView) target;
                labelView.resetBackgrounds();
                view.setBackgroundResource(R.drawable.bp_trend_label_select);
                Function1<Integer, Unit> onLabelSelected = labelView.getLabelClickListener();
                if (onLabelSelected != null) {
                    onLabelSelected.invoke(5);
                }
                break;
            }
            case 11: {
                LocationRateDialog dialog = (LocationRateDialog) target;
                dialog.dismiss();
                break;
            }
            // Works like code 0, using this dialog's callback.
            case 12: {
                SingleButtonDialog dialog = (SingleButtonDialog) target;
                Function1<String, Unit> callback = dialog.getCallback();
                if (callback != null) {
                    callback.invoke("");
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
