/*
 * One listener type serves several unrelated click targets. The constructor stores an untyped
 * target and a case number, and onClick casts target according to that number before acting. A
 * mismatched pair fails with ClassCastException at click time, and a number with no case does
 * nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepThreeActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepTwoActivity;

import app.dialog3.PhotoPickerDialog;
import app.ui.dialogs.CountdownDialog;
import databinding.FallDetectionGuideStepTwoBinding;

/**
 * Shared click listener; index picks the case, and target must be the type that case casts to.
 * 4: fall radar guide step two "next"; 7: photo picker "cancel"; 12: countdown dialog "got it".
 */
public final class IndexClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public IndexClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 4: {
                FallDetectionGuideStepTwoActivity activity = (FallDetectionGuideStepTwoActivity) target;
                FallDetectionGuideStepTwoBinding binding = activity.getBinding();
                // The chosen mounting and the distance typed for it.
                boolean side = binding.rbSide.isChecked();
                String installType = side ? "side" : "top";
                // Only the field for the checked mounting is read. With rbSide checked, for
                // example, etTopDistance is ignored even if filled in, and trimming makes input of
                // only spaces count as empty.
                String distance = (side ? binding.etSideDistance : binding.etTopDistance).getText().toString().trim();
                // An empty distance stops here with a toast asking for the installation height, so
                // neither the result nor the next screen receives an empty distance.
                if (distance.isEmpty()) {
                    activity.showToast("请输入安装高度");
                    return;
                }
                if (activity.getFromSetting()) {
                    // From the radar's settings: hand the choice back.
                    Intent result = new Intent();
                    result.putExtra("installType", installType);
                    result.putExtra("distance", distance);
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                } else {
                    String deviceNumber = activity.getIntent().getStringExtra("deviceNumber");
                    Intent next = new Intent(activity, FallDetectionGuideStepThreeActivity.class);
                    // A missing deviceNumber extra is forwarded as an empty string, so step three
                    // always finds the key.
                    next.putExtra("deviceNumber", deviceNumber == null ? "" : deviceNumber);
                    next.putExtra("installType", installType);
                    next.putExtra("distance", distance);
                    activity.startActivity(next);
                }
                return;
            }
            case 7: {
                PhotoPickerDialog dialog = (PhotoPickerDialog) target;
                // The dialog is dismissed before the listener runs, and when no listener is set
                // the click only closes the dialog.
                dialog.dismiss();
                PhotoPickerDialog.ActionListener listener = dialog.getListener();
                if (listener != null) {
                    listener.onCancelClick(view);
                }
                return;
            }
            case 12:
                ((CountdownDialog) target).dismiss();
                return;
            default:
        }
    }
}
