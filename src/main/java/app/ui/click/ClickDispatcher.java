/*
 * Routes View clicks to one of many screen-specific handlers, chosen by an integer id fixed at
 * construction and applied to a target object cast to the type that id expects. onClick switches
 * on the id, and each branch returns when done. Branches validate input, call back into the
 * target, show a message, dismiss a dialog, or launch another screen through Logger.startActivity
 * with key-value pairs. The longest branch reads eight coordinate fields, checks that each parses
 * as a float, then either returns them as an activity result or forwards them with device details
 * to the next screen. The serial-number branch reuses one static toast held in Logger.
 */
package app.ui.click;

import com.caldenex.child.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.collection.d_2;
import androidx.fragment.app.FragmentActivity;

import log.Logger;

import common.AppContextHolder;

import com.caldenex.base.widget.state.StateView;
import com.caldenex.child.module.login.ForgetPwdActivity;
import com.caldenex.child.module.login.LoginActivity;
import com.caldenex.child.module.login.RegisteredActivity;
import com.caldenex.child.module.main.devices.WatchBindingActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepThreeActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionRoomAddActivity;
import com.caldenex.child.module.main.devices.fall.FallDetectionRoomSelectActivity;
import com.caldenex.child.module.main.drawerLeft.DrawerLeftFragment;
import com.caldenex.child.module.mine.MineActivity;
import com.caldenex.child.module.mine.ProtocolActivity;
import com.caldenex.child.widget.devices.SerialNumberDialog;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.databinding.DeviceCoordinates;

import app.mine.dialog.ExitDialogListener;

import app.dialog3.ConfirmDialogFragment;

import app.ui.dialogs.TitleCloseDialog;

import app.dialog.SingleButtonDialog;

import util.ViewUtils;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Picks the switch branch in onClick; it is final, so one instance always runs the same
     * handler.
     */
    public final int id;

    /**
     * Each branch casts this to its own type, so an id paired with a target of another type throws
     * ClassCastException on click.
     */
    public final Object target;

    public ClickDispatcher(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    /**
     * Any id without its own case, such as 8 or 10, falls to the default branch and is treated as
     * a SingleButtonDialog.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                StateView stateView = (StateView) this.target;
                // Throws if the target is null before anything else runs; the same check opens
                // most branches.
                Intrinsics.checkNotNullParameter(stateView, "this$0");
                // onRetry is optional; when it is unset the click does nothing.
                kotlin.jvm.functions.Function0<kotlin.Unit> function0 = stateView.onRetry;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                ForgetPwdActivity.requestSmsCodeClick((ForgetPwdActivity) this.target);
                return;
            case 2:
                RegisteredActivity registeredActivity = (RegisteredActivity) this.target;
                Intrinsics.checkNotNullParameter(registeredActivity, "this$0");
                Pair[] pairs = new Pair[1];
                // Exactly one extra is sent to ProtocolActivity: "type" with the value 0.
                pairs[0] = new Pair("type", 0);
                Logger.startActivity(registeredActivity, ProtocolActivity.class, pairs);
                return;
            case 3:
                WatchBindingActivity.onSaveClick((WatchBindingActivity) this.target);
                return;
            case 4:
                FallDetectionGuideStepThreeActivity fallDetectionGuideStepThreeActivity = (FallDetectionGuideStepThreeActivity) this.target;
                Intrinsics.checkNotNullParameter(fallDetectionGuideStepThreeActivity, "this$0");
                // The eight trimmed strings are x then y of points A, B, C and D in that order;
                // both key lists below depend on this order.
                String[] strArr = new String[8];
                strArr[0] = ((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).etAx.getText().toString().trim();
                strArr[1] = ((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).etAy.getText().toString().trim();
                strArr[2] = ((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).etBx.getText().toString().trim();
                strArr[3] = ((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).etBy.getText().toString().trim();
                strArr[4] = ((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).etCx.getText().toString().trim();
                strArr[5] = ((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).etCy.getText().toString().trim();
                strArr[6] = ((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).etDx.getText().toString().trim();
                strArr[7] = ((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).etDy.getText().toString().trim();
                // Any blank or non-numeric coordinate makes the input incomplete
                boolean incomplete = false;
                for (String str : strArr) {
                    // Trimming happens first, so " 2.5 " passes as "2.5", while "", "abc" or "1,5"
                    // fail and stop at the first bad field.
                    if (StringsKt.isBlank(str) || StringsKt.toFloatOrNull(str) == null) {
                        incomplete = true;
                        break;
                    }
                }
                if (incomplete) {
                    fallDetectionGuideStepThreeActivity.showToast("请输入完整坐标信息");
                    return;
                }
                // A missing fromSetting extra counts as false, which moves forward in the guide
                // instead of returning to the caller.
                boolean booleanExtra = fallDetectionGuideStepThreeActivity.getIntent().getBooleanExtra("fromSetting", false);
                // Default for distance when the extra is missing; only one of the two branches
                // below runs, so the value is never reused.
                String str2 = "";
                if (booleanExtra) {
                    Intent intent = new Intent();
                    String installType = fallDetectionGuideStepThreeActivity.getIntent().getStringExtra("installType");
                    // A missing installType becomes an empty string, so the result always carries
                    // this key as a String.
                    intent.putExtra("installType", installType == null ? "" : installType);
                    String stringExtra = fallDetectionGuideStepThreeActivity.getIntent().getStringExtra("distance");
                    if (stringExtra != null) {
                        str2 = stringExtra;
                    }
                    intent.putExtra("distance", str2);
                    int i = 0;
                    // Keys pair with strArr by position: index 0 gets the first key and index 7
                    // the last.
                    for (Object key : java.util.Arrays.asList(new String[]{"ax", "ay", "bx", "bya", "cx", "cy", "dx", "dy"})) {
                        int i2 = i + 1;
                        // Guards the index against int overflow; with eight keys i runs from 0 to
                        // 7, so the else branch is not reached.
                        if (i >= 0) {
                            intent.putExtra((String) key, strArr[i]);
                            i = i2;
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    // -1 is Activity.RESULT_OK; the caller receives installType, distance and the
                    // eight coordinates, and this screen closes.
                    fallDetectionGuideStepThreeActivity.setResult(-1, intent);
                    fallDetectionGuideStepThreeActivity.finish();
                    return;
                }
                // Eleven extras: deviceNumber, installType and distance, then the eight
                // coordinates under the same keys and order as the result branch. Each missing
                // string extra becomes empty.
                Pair[] pairArr = new Pair[11];
                String stringExtra2 = fallDetectionGuideStepThreeActivity.getIntent().getStringExtra("deviceNumber");
                if (stringExtra2 == null) {
                    stringExtra2 = "";
                }
                pairArr[0] = new Pair("deviceNumber", stringExtra2);
                String stringExtra3 = fallDetectionGuideStepThreeActivity.getIntent().getStringExtra("installType");
                if (stringExtra3 == null) {
                    stringExtra3 = "";
                }
                pairArr[1] = new Pair("installType", stringExtra3);
                String stringExtra4 = fallDetectionGuideStepThreeActivity.getIntent().getStringExtra("distance");
                if (stringExtra4 != null) {
                    str2 = stringExtra4;
                }
                pairArr[2] = new Pair("distance", str2);
                pairArr[3] = new Pair("ax", strArr[0]);
                pairArr[4] = new Pair("ay", strArr[1]);
                pairArr[5] = new Pair("bx", strArr[2]);
                pairArr[6] = new Pair("bya", strArr[3]);
                pairArr[7] = new Pair("cx", strArr[4]);
                pairArr[8] = new Pair("cy", strArr[5]);
                pairArr[9] = new Pair("dx", strArr[6]);
                pairArr[10] = new Pair("dy", strArr[7]);
                Logger.startActivity(fallDetectionGuideStepThreeActivity, FallDetectionRoomSelectActivity.class, pairArr);
                // Finishing after the launch closes this step, so Back from the room selection
                // screen does not return here.
                fallDetectionGuideStepThreeActivity.finish();
                return;
            case 5:
                FallDetectionRoomAddActivity.saveRoom((FallDetectionRoomAddActivity) this.target);
                return;
            case 6:
                DrawerLeftFragment drawerLeftFragment = (DrawerLeftFragment) this.target;
                Intrinsics.checkNotNullParameter(drawerLeftFragment, "this$0");
                // If d_2.isSignedIn() is false, login is started instead. That happens only while the
                // fragment still has an activity; otherwise the click is ignored.
                if (d_2.isSignedIn()) {
                    drawerLeftFragment.openMineActivity();
                    return;
                }
                FragmentActivity activity = drawerLeftFragment.getActivity();
                if (activity != null) {
                    Logger.startActivity(activity, LoginActivity.class, new Pair[0]);
                    return;
                }
                return;
            case 7:
                MineActivity mineActivity = (MineActivity) this.target;
                Intrinsics.checkNotNullParameter(mineActivity, "this$0");
                String[] permissions = {"android.permission.CAMERA"};
                int i4 = 1;
                // i4 stays 1 only if every listed permission is granted, since checkSelfPermission
                // returns 0 for granted. The list holds only the camera permission, so the loop
                // runs once.
                for (int i3 = 0; i3 < 1; i3++) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(mineActivity, permissions[i3]) != 0) {
                        i4 = 0;
                    }
                }
                if (i4 != 0) {
                    AppContextHolder.openCamera(mineActivity);
                    return;
                } else {
                    // Without the permission, a dialog shows the message, and its single button
                    // runs an ExitDialogListener bound to this activity.
                    new AlertDialog.Builder(mineActivity).setMessage("需要获取相机权限和存储权限,以保证头像功能可以正常使用").setNegativeButton("知道了", new ExitDialogListener(mineActivity)).show();
                    return;
                }
            case 9:
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(confirmDialogFragment, "this$0");
                // The dialog is dismissed before onCancel runs, so the callback sees it already
                // closing.
                confirmDialogFragment.dismiss();
                confirmDialogFragment.getOnCancel().invoke();
                return;
            case 11:
                TitleCloseDialog titleCloseDialog = (TitleCloseDialog) this.target;
                Intrinsics.checkNotNullParameter(titleCloseDialog, "this$0");
                kotlin.jvm.functions.Function1<String, kotlin.Unit> function1 = titleCloseDialog.getCallback();
                if (function1 != null) {
                    // The callback is optional and receives an empty string; the dialog is
                    // dismissed whether or not a callback is set.
                    function1.invoke("");
                }
                titleCloseDialog.dismiss();
                return;
            case 12:
                SerialNumberDialog serialNumberDialog = (SerialNumberDialog) this.target;
                Intrinsics.checkNotNullParameter(serialNumberDialog, "this$0");
                EditText editText = serialNumberDialog.edSerialNumber;
                // A null field means the Kotlin lateinit view was never set, which ends in the
                // throw at the bottom of this branch.
                if (editText != null) {
                    String obj2 = ViewUtils.textOf(editText);
                    // Empty input shows a toast and leaves the dialog open; the value listener is
                    // not called.
                    if (obj2.length() == 0) {
                        Context context = AppContextHolder.app;
                        if (context != null) {
                            String string2 = context.getResources().getString(R.string.str_scanning_qr_device_code_empty);
                            Intrinsics.checkNotNullExpressionValue(string2, "BaseApplication.app.reso…ing_qr_device_code_empty)");
                            if (string2.length() != 0) {
                                // The shared toast is created once, short (0) and centered (17 is
                                // Gravity.CENTER). Later clicks only replace its text, so repeated
                                // taps do not stack toasts.
                                if (Logger.toast == null) {
                                    Logger.toast = Toast.makeText(context, "", 0);
                                    Toast toast = Logger.toast;
                                    if (toast != null) {
                                        toast.setGravity(17, 0, 0);
                                    }
                                }
                                Toast toast2 = Logger.toast;
                                if (toast2 != null) {
                                    toast2.setText(string2);
                                }
                                Toast toast3 = Logger.toast;
                                if (toast3 != null) {
                                    toast3.show();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // Reached when the application context holder was never set, which Kotlin
                        // reports as an uninitialized lateinit property "app".
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    // Non-empty text goes to the optional value listener, and then the dialog
                    // closes.
                    kotlin.jvm.functions.Function1<String, kotlin.Unit> function12 = serialNumberDialog.getValueListener();
                    if (function12 != null) {
                        function12.invoke(obj2);
                    }
                    serialNumberDialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("edSerialNumber");
                throw null;
            default:
                SingleButtonDialog singleButtonDialog = (SingleButtonDialog) this.target;
                Intrinsics.checkNotNullParameter(singleButtonDialog, "this$0");
                // The action block is not null-checked and runs each time the button is clicked.
                singleButtonDialog.getActionBlock().invoke();
                return;
        }
    }
}
