package app.picture;

import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.caldenex.child.R;
import com.caldenex.child.module.main.devices.fall.FallDetectionRoomSelectActivity;
import com.caldenex.child.module.mine.ChangePhoneActivity;
import com.caldenex.child.module.mine.caring.AddCaringActivity;
import com.caldenex.child.module.mine.caring.CaringActivity;
import com.caldenex.child.module.splash.SplashActivity;
import com.caldenex.child.widget.BpLabelView;
import com.yalantis.ucrop.PictureMultiCuttingActivity;

import app.ui.agreement.AgreementDialog;
import app.common.UnitValue;
import dialog.ConfirmDialog;
import app.ui.dialogs.MessageDialog;
import dialogs.TipDialog;
import app.function.Function0;
import app.function.Function1;
import log.Logger;
import kotlin.Pair;
import app.dialog.ThreeLineDialog;
import runtime.Intrinsics;

/**
 * The type selects both the click action and the class that target is cast to.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DialogClickListener(Object targetObject, int index) {
        type = index;
        target = targetObject;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                PictureExternalPreviewActivity.b_2 viewHolder = (PictureExternalPreviewActivity.b_2) this.target;
                viewHolder.this$0.finish();
                // finish is called before v, and both run on the same holder's activity.
                viewHolder.this$0.v();
                break;
            case 1:
                AgreementDialog dialog = (AgreementDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The dialog is dismissed first. A null onCancel just closes it.
                dialog.dismiss();

                Function0<UnitValue> onCancel = dialog.onCancel;
                if (onCancel != null) {
                    onCancel.invoke();
                }
                break;
            case 2:
                FallDetectionRoomSelectActivity.confirmSelection((FallDetectionRoomSelectActivity) this.target);
                break;
            case 3:
                ChangePhoneActivity.onConfirmClick((ChangePhoneActivity) this.target);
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
                ((TextView) splashActivity.findViewCached(R.id.tvCurrentApi)).setText(splashActivity.getResources().getString(2131887671));
                // The flag is set only after the label text has been updated.
                Logger.apiSwitched = true;
                break;
            case 6:
                ConfirmDialog confirmDialog = (ConfirmDialog) this.target;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                confirmDialog.dismiss();

                Function0<UnitValue> onDismiss = confirmDialog.onDismiss;
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                break;
            case 7:
                BpLabelView labelView = (BpLabelView) this.target;
                Intrinsics.checkNotNullParameter(labelView, "this$0");
                // All backgrounds are reset first so that only the clicked view keeps the selected
                // background. Label 3 is then reported.
                labelView.resetBackgrounds();
                view.setBackgroundResource(2131230932);
                Function1<Integer, UnitValue> labelClickListener = labelView.labelClickListener;
                if (labelClickListener != null) {
                    labelClickListener.invoke(3);
                }
                break;
            case 8:
                MessageDialog messageDialog = (MessageDialog) this.target;
                Intrinsics.checkNotNullParameter(messageDialog, "this$0");
                Function1<String, UnitValue> callback = messageDialog.callback;
                if (callback != null) {
                    // The callback receives an empty string and runs before dismiss.
                    callback.invoke("");
                }
                messageDialog.dismiss();
                break;
            case 9:
                TipDialog tipDialog = (TipDialog) this.target;
                Intrinsics.checkNotNullParameter(tipDialog, "this$0");
                Function1<String, UnitValue> tipCallback = tipDialog.callback;
                if (tipCallback != null) {
                    tipCallback.invoke("");
                }
                tipDialog.dismiss();
                break;
            case 10:
                ThreeLineDialog threeLineDialog = (ThreeLineDialog) this.target;
                Intrinsics.checkNotNullParameter(threeLineDialog, "this$0");
                threeLineDialog.dismiss();

                Function0<UnitValue> confirmBlock = threeLineDialog.confirmBlock;
                // The dialog is dismissed before confirmBlock runs.
                confirmBlock.invoke();
                break;
            default:
                PictureMultiCuttingActivity cropActivity = (PictureMultiCuttingActivity) this.target;
                // The negated current angle is passed to m, so 30 becomes -30. The image is then
                // wrapped back into the crop bounds.
                cropActivity.o_3.m(-cropActivity.o_3.getCurrentAngle());
                cropActivity.o_3.setImageToWrapCropBounds(true);
                break;
        }
    }
}
