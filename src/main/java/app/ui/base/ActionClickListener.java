package app.ui.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.caldenex.child.R;
import com.caldenex.child.module.login.RegisteredActivity;
import com.caldenex.child.module.main.MainActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepOneActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepTwoActivity;
import com.caldenex.child.module.main.devices.fall.PelmeVexEmergencyContactEditActivity;
import com.caldenex.child.module.mine.ChangePwdActivity;
import com.caldenex.child.module.mine.ProtocolActivity;
import com.caldenex.child.module.mine.VersionActivity;
import com.caldenex.child.widget.BpLabelView;
import com.caldenex.child.widget.devices.LocationRateDialog;
import com.yalantis.ucrop.PictureMultiCuttingActivity;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import dialog.ConfirmDialogFragment;
import app.dialog3.PhotoPickerDialog;
import app.ui.agreement.TimePickerPopup;
import app.ui.dialogs.SingleButtonDialog;

import java.util.Iterator;

import kotlin.Pair;

/**
 * clickType selects the branch, and target must be the class cast in that branch or onClick throws
 * ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public ActionClickListener(Object receiver, int type) {
        this.clickType = type;
        this.target = receiver;
    }

    @Override
    public void onClick(View view) {
        switch (clickType) {
            case 0: {
                PromptDialog dialog = (PromptDialog) target;
                // The callback runs before dismiss, always with an empty string.
                ed.l_2 callback = dialog.callback;
                if (callback != null) {
                    callback.invoke("");
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                TimePickerPopup popup = (TimePickerPopup) target;
                PopupWindow selectTime = popup.selectTime;
                selectTime.dismiss();
                break;
            }
            case 2: {
                RegisteredActivity activity = (RegisteredActivity) target;
                // Flips the protocol checkbox when its surrounding view is tapped.
                int cbProtocol = R.id.cbProtocol;
                ((CheckBox) activity.findCachedViewById(cbProtocol))
                        .setChecked(!((CheckBox) activity.findCachedViewById(cbProtocol)).isChecked());
                break;
            }
            case 3: {
                MainActivity activity = (MainActivity) target;
                activity.updateView(true);
                break;
            }
            case 4: {
                Activity activity = (FallDetectionGuideStepOneActivity) target;
                String deviceNumber = activity.getIntent().getStringExtra("deviceNumber");
                a6.c_2.z(activity, FallDetectionGuideStepTwoActivity.class,
                        new Pair[]{new Pair<>("deviceNumber", deviceNumber != null ? deviceNumber : "")});
                // Finishing step one leaves step two on top of the back stack.
                activity.finish();
                break;
            }
            case 5:
                PelmeVexEmergencyContactEditActivity.onViewClicked((PelmeVexEmergencyContactEditActivity) target);
                break;
            case 6:
                ChangePwdActivity.onViewClicked((ChangePwdActivity) target);
                break;
            case 7: {
                VersionActivity activity = (VersionActivity) target;
                // The protocol screen is opened with type 0.
                a6.c_2.z(activity, ProtocolActivity.class, new Pair[]{new Pair<>("type", 0)});
                break;
            }
            case 8: {
                PhotoPickerDialog dialog = (PhotoPickerDialog) target;
                // Here dismiss happens first, then the listener gets the clicked view.
                dialog.dismiss();
                PhotoPickerDialog.ActionListener listener = dialog.getListener();
                if (listener != null) {
                    listener.onCameraClick(view);
                }
                break;
            }
            case 9: {
                ConfirmDialogFragment dialog = (ConfirmDialogFragment) target;
                dialog.dismiss();
                ed.a_2<wc.c_2> callback = dialog.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
            case 10: {
                BpLabelView labelView = (BpLabelView) target;
                // Other labels are cleared before the tapped view is highlighted, and the callback
                // always receives 5.
                labelView.clearSelection();
                view.setBackgroundResource(2131230932);
                ed.l_2 onLabelSelected = labelView.onLabelSelected;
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
            case 12: {
                SingleButtonDialog dialog = (SingleButtonDialog) target;
                ed.l_2 callback = dialog.callback;
                if (callback != null) {
                    callback.invoke("");
                }
                dialog.dismiss();
                break;
            }
            // from PictureMultiCuttingActivity
            default:
                PictureMultiCuttingActivity factory = (PictureMultiCuttingActivity) target;

                View v = ((ViewGroup) view).getChildAt(0);
                AspectRatioTextView ratioTextView = (AspectRatioTextView) v;
                factory.o_3.setTargetAspectRatio(ratioTextView.b(view.isSelected()));
                factory.o_3.setImageToWrapCropBounds(true);

                // The selection moves only when the tapped view was not already selected. Every
                // view in w is then deselected except the tapped one.
                if (!view.isSelected()) {
                    Iterator iterator = factory.w.iterator();
                    while (iterator.hasNext()) {
                        View cb = (ViewGroup) iterator.next();
                        cb.setSelected(cb == view);
                    }
                }
        }
    }
}
