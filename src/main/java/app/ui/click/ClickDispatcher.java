package app.ui.click;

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

import com.amap.api.col._3sl.z9_2;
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
import com.caldenex.child.module.mine.caring.AddCaringActivity;
import com.caldenex.child.module.sleep.SleepDetailActivity;
import com.caldenex.child.widget.devices.SerialNumberDialog;

import app.function.l_2;

import app.common.c_2;

import app.textutil.i_2;
import app.textutil.j_2;

import app.databinding.DeviceCoordinates;

import app.mine.dialog.ExitDialogListener;

import app.dialog3.ConfirmDialogFragment;

import app.ui.dialogs.TitleCloseDialog;

import app.dialog.SingleButtonDialog;

import util.ViewUtils;

import kotlin.Pair;

import z3.e_2;

/**
 * One listener type serves many views. The id picks the branch, and the target must be of the type
 * that branch casts to, or the click throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int id;

    public final Object target;

    public ClickDispatcher(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                // A StateView with no onRetry set makes the click do nothing.
                StateView stateView = (StateView) this.target;
                StateView.Companion companion = StateView.companion;
                e_2.g(stateView, "this$0");
                ed.a_2<c_2> function0 = stateView.onRetry;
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
                int defaultCode = RegisteredActivity.DEFAULT_CODE;
                e_2.g(registeredActivity, "this$0");
                Pair[] pairs = new Pair[1];
                pairs[0] = new Pair("type", 0);
                Logger.startActivity(registeredActivity, ProtocolActivity.class, pairs);
                return;
            case 3:
                WatchBindingActivity.onSaveClick((WatchBindingActivity) this.target);
                return;
            case 4:
                FallDetectionGuideStepThreeActivity fallDetectionGuideStepThreeActivity = (FallDetectionGuideStepThreeActivity) this.target;
                int initialValue = FallDetectionGuideStepThreeActivity.initialValue;
                e_2.g(fallDetectionGuideStepThreeActivity, "this$0");
                // The order here is ax, ay, bx, bya, cx, cy, dx, dy. The key list for the result
                // intent and the pair list below index into this array by position, so all three
                // must change together.
                String[] strArr = new String[8];
                strArr[0] = androidx.fragment.app.c_2.a(((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).ax);
                strArr[1] = androidx.fragment.app.c_2.a(((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).ay);
                strArr[2] = androidx.fragment.app.c_2.a(((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).bx);
                strArr[3] = androidx.fragment.app.c_2.a(((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).bya);
                strArr[4] = androidx.fragment.app.c_2.a(((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).cx);
                strArr[5] = androidx.fragment.app.c_2.a(((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).cy);
                strArr[6] = androidx.fragment.app.c_2.a(((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).dx);
                strArr[7] = androidx.fragment.app.c_2.a(((DeviceCoordinates) fallDetectionGuideStepThreeActivity.getBinding()).dy);
                // Any blank or non-numeric coordinate makes the input incomplete
                boolean incomplete = false;
                for (String str : strArr) {
                    if (j_2.X(str) || i_2.R(str) == null) {
                        incomplete = true;
                        break;
                    }
                }
                // The loop stops at the first bad value, so only one toast shows and nothing is
                // sent.
                if (incomplete) {
                    fallDetectionGuideStepThreeActivity.showToast("请输入完整坐标信息");
                    return;
                }
                // Coming from settings, the values go back to the caller as a result (-1 is
                // RESULT_OK) and this screen closes. Otherwise the flow goes on to room selection.
                boolean booleanExtra = fallDetectionGuideStepThreeActivity.getIntent().getBooleanExtra("fromSetting", false);
                // Missing distance or installType extras are passed on as "" rather than null, in
                // both branches.
                String str2 = "";
                if (booleanExtra) {
                    Intent intent = new Intent();
                    String installType = fallDetectionGuideStepThreeActivity.getIntent().getStringExtra("installType");
                    intent.putExtra("installType", installType == null ? "" : installType);
                    String stringExtra = fallDetectionGuideStepThreeActivity.getIntent().getStringExtra("distance");
                    if (stringExtra != null) {
                        str2 = stringExtra;
                    }
                    intent.putExtra("distance", str2);
                    int i = 0;
                    // The key at position i is paired with strArr[i].
                    for (Object key : z9_2.H(new String[]{"ax", "ay", "bx", "bya", "cx", "cy", "dx", "dy"})) {
                        int i2 = i + 1;
                        if (i >= 0) {
                            intent.putExtra((String) key, strArr[i]);
                            i = i2;
                        } else {
                            z9_2.O();
                            throw null;
                        }
                    }
                    fallDetectionGuideStepThreeActivity.setResult(-1, intent);
                    fallDetectionGuideStepThreeActivity.finish();
                    return;
                }
                // Eleven pairs: deviceNumber, installType and distance, then the eight
                // coordinates.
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
                // Finishing takes this step off the back stack, so Back from room selection does
                // not return here.
                fallDetectionGuideStepThreeActivity.finish();
                return;
            case 5:
                FallDetectionRoomAddActivity.saveRoom((FallDetectionRoomAddActivity) this.target);
                return;
            case 6:
                DrawerLeftFragment drawerLeftFragment = (DrawerLeftFragment) this.target;
                int reserved = DrawerLeftFragment.reserved;
                e_2.g(drawerLeftFragment, "this$0");
                // If d_2.K() is false, login is started instead. That happens only while the
                // fragment still has an activity; otherwise the click is ignored.
                if (d_2.K()) {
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
                MineActivity.Companion companion2 = MineActivity.companion;
                e_2.g(mineActivity, "this$0");
                // i4 stays 1 only if the check returns 0 for every listed permission. The loop
                // bound is hard-coded to 1, so adding a permission also needs the bound raised.
                String[] permissions = {"android.permission.CAMERA"};
                int i4 = 1;
                for (int i3 = 0; i3 < 1; i3++) {
                    if (o.a_2.a(mineActivity, permissions[i3]) != 0) {
                        i4 = 0;
                    }
                }
                // When the check fails, a dialog is shown and the camera is not opened.
                if (i4 != 0) {
                    AppContextHolder.openCamera(mineActivity);
                    return;
                } else {
                    new AlertDialog.Builder(mineActivity).setMessage("需要获取相机权限和存储权限,以保证头像功能可以正常使用").setNegativeButton("知道了", new ExitDialogListener(mineActivity)).show();
                    return;
                }
            case 8:
                AddCaringActivity.onSubmitClick((AddCaringActivity) this.target);
                return;
            case 9:
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) this.target;
                int defaultFlag = ConfirmDialogFragment.DEFAULT_FLAG;
                e_2.g(confirmDialogFragment, "this$0");
                // onCancel is invoked without a null check, so it must be set before this dialog
                // is clicked.
                confirmDialogFragment.dismiss();
                confirmDialogFragment.onCancel.invoke();
                return;
            case 10:
                SleepDetailActivity sleepDetailActivity = (SleepDetailActivity) this.target;
                int defaultPosition = SleepDetailActivity.DEFAULT_POSITION;
                e_2.g(sleepDetailActivity, "this$0");
                sleepDetailActivity.getViewModel().reload();
                return;
            case 11:
                TitleCloseDialog titleCloseDialog = (TitleCloseDialog) this.target;
                int defaultValue = TitleCloseDialog.DEFAULT_VALUE;
                e_2.g(titleCloseDialog, "this$0");
                // The callback is optional and gets an empty string. The dialog is dismissed
                // either way.
                l_2 function1 = titleCloseDialog.callback;
                if (function1 != null) {
                    function1.invoke("");
                }
                titleCloseDialog.dismiss();
                return;
            case 12:
                SerialNumberDialog serialNumberDialog = (SerialNumberDialog) this.target;
                int initFlag = SerialNumberDialog.INIT_FLAG;
                e_2.g(serialNumberDialog, "this$0");
                EditText editText = serialNumberDialog.edSerialNumber;
                if (editText != null) {
                    String obj2 = ViewUtils.textOf(editText);
                    // Empty input only shows a toast and keeps the dialog open. Only non-empty
                    // text reaches valueListener and dismisses it.
                    if (obj2.length() == 0) {
                        Context context = AppContextHolder.app;
                        if (context != null) {
                            String string2 = context.getResources().getString(2131887707);
                            e_2.f(string2, "BaseApplication.app.reso…ing_qr_device_code_empty)");
                            if (string2.length() != 0) {
                                // The shared toast is created once and then reused. Repeated empty
                                // submits replace its text instead of stacking new toasts.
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
                        // Reaching here with no app context ends by throwing.
                        e_2.p("app");
                        throw null;
                    }
                    l_2 function12 = serialNumberDialog.valueListener;
                    if (function12 != null) {
                        function12.invoke(obj2);
                    }
                    serialNumberDialog.dismiss();
                    return;
                }
                // A click before edSerialNumber is set ends by throwing.
                e_2.p("edSerialNumber");
                throw null;
            // Every id outside 0–12 lands here and expects a SingleButtonDialog target.
            default:
                SingleButtonDialog singleButtonDialog = (SingleButtonDialog) this.target;
                int defaultFlags = SingleButtonDialog.DEFAULT_FLAGS;
                e_2.g(singleButtonDialog, "this$0");
                // actionBlock is invoked without a null check, and this branch does not dismiss
                // the dialog.
                singleButtonDialog.actionBlock.invoke();
                return;
        }
    }
}
