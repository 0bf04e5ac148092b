/*
 * Routes clicks from several unrelated screens and widgets. Branches handle time picker selection,
 * a sign-in gate before the caring screen, page stepping, label highlighting, an expand and
 * collapse toggle, and validation of a location rate. Every message toast goes through the single
 * shared Logger.toast instance.
 */
package app.ui.agreement;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog3.PhotoPickerDialog;
import common.AppContextHolder;
import kotlin.jvm.functions.Function1;
import log.Logger;
import util.ViewUtils;

import com.caldenex.child.widget.wheel.WheelView;
import com.caldenex.child.R;
import com.caldenex.child.module.bracelet.BraceletFootprintActivity;
import com.caldenex.child.module.login.LoginActivity;
import com.caldenex.child.module.main.MainActivity;
import com.caldenex.child.module.mine.caring.CaringActivity;
import com.caldenex.child.module.mine.ProtocolActivity;
import com.caldenex.child.module.mine.VersionActivity;
import com.caldenex.child.module.sleep.SleepDetailActivity;
import com.caldenex.child.widget.BpLabelView;
import com.caldenex.child.widget.PhysicalDetailItem;
import com.caldenex.child.widget.devices.LocationRateDialog;

import kotlin.Pair;

/**
 * Same scheme as ActivityClickListener: kind selects the branch and owner must match that branch's
 * cast. Kinds without a branch do nothing.
 */
public final class ScreenClickListener implements View.OnClickListener {
    /**
     * Branch selector, fixed at construction.
     */
    public final int kind;
    /**
     * Object the matching branch casts to.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                TimePickerPopup popup = (TimePickerPopup) this.owner;
                WheelView wheelView = popup.wheelView;
                String selectedItem = wheelView.getSelectedItem();
                String value = kotlin.text.StringsKt.trim((CharSequence) selectedItem).toString();
                // Wheel items must be integer strings, because this parseInt is not guarded.
                if (Integer.parseInt(value) < 10) {
                    // 去掉首位的0
                    value = new StringBuilder(value.length() - 1).append(value, 0, 0).append(value, 1, value.length()).toString();
                }
                // The trimmed, possibly shortened string goes to the time callback, and then the
                // popup window is dismissed.
                Function1 listener = popup.getOnTimeSelected();
                listener.invoke(value);
                PopupWindow selectTime = popup.selectTime;
                selectTime.dismiss();
                return;
            }
            case 1: {
                BraceletFootprintActivity activity = (BraceletFootprintActivity) this.owner;
                activity.getViewModel3().loadFootprintTime();
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) this.owner;
                // When d_2.isSignedIn() returns false, the login screen opens and the caring list is not
                // checked.
                if (!androidx.collection.d_2.isSignedIn()) {
                    // No extras are passed to the login screen.
                    Logger.startActivity(activity, LoginActivity.class, new Pair[0]);
                } else if (activity.isCaringListEmpty()) {
                    String string = activity.getString(R.string.main_null_caring3);
                    if (string.length() != 0) {
                        // One Toast is created lazily and kept in Logger.toast. Later messages
                        // reuse it by replacing its text, so they do not queue up. Empty strings
                        // show nothing.
                        if (Logger.toast == null) {
                            Toast toast = Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT);
                            Logger.toast = toast;
                            if (toast != null) {
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }
                        }
                        Toast textToast = Logger.toast;
                        if (textToast != null) {
                            textToast.setText(string);
                        }
                        Toast shownToast = Logger.toast;
                        if (shownToast != null) {
                            shownToast.show();
                        }
                    }
                } else {
                    // Only reached when d_2.isSignedIn() is true and the caring list is non-empty.
                    activity.startActivityForResult(new Intent(activity, CaringActivity.class), 1);
                }
                return;
            }
            case 7: {
                VersionActivity activity = (VersionActivity) this.owner;
                Class<ProtocolActivity> target = ProtocolActivity.class;
                Pair[] pairs = new Pair[1];
                Integer type = 1;
                pairs[0] = new Pair<>("type", type);
                Logger.startActivity(activity, target, pairs);
                return;
            }
            case 8: {
                PhotoPickerDialog dialog = (PhotoPickerDialog) this.owner;
                // The dialog is dismissed first. Then the optional listener receives the clicked
                // view.
                dialog.dismiss();
                PhotoPickerDialog.ActionListener listener = dialog.getListener();
                if (listener != null) {
                    listener.onPhotoClick(view);
                }
                return;
            }
            case 9: {
                SleepDetailActivity activity = (SleepDetailActivity) this.owner;
                activity.getViewModel().goNext();
                return;
            }
            case 11: {
                BpLabelView labelView = (BpLabelView) this.owner;
                // All label backgrounds are reset before the clicked view is highlighted, so only
                // one label looks selected. The optional listener always receives the fixed value
                // 6.
                labelView.resetBackgrounds();
                view.setBackgroundResource(R.drawable.bp_trend_label_select);
                Function1 onLabelSelected = labelView.getLabelClickListener();
                if (onLabelSelected != null) {
                    onLabelSelected.invoke(6);
                }
                return;
            }
            case 12: {
                PhysicalDetailItem item = (PhysicalDetailItem) this.owner;
                CharSequence rangeExplain = ((TextView) item.findCachedView(R.id.tvRangeExplain)).getText();
                // Nothing happens when both the range-explain text and the explain text are empty.
                // One non-empty text is enough to allow toggling.
                if (rangeExplain.length() == 0) {
                    CharSequence explain = ((TextView) item.findCachedView(R.id.tvExplain)).getText();
                    if (explain.length() == 0) {
                        return;
                    }
                }
                int llRange = R.id.llRange;
                // Only GONE counts as collapsed. VISIBLE or INVISIBLE both collapse to GONE. The
                // arrow shows up when expanded and down when collapsed.
                if (((LinearLayout) item.findCachedView(llRange)).getVisibility() == View.GONE) {
                    ((LinearLayout) item.findCachedView(llRange)).setVisibility(View.VISIBLE);
                    ImageView iconArrow = (ImageView) item.findCachedView(R.id.iconArrow);
                    Context app = AppContextHolder.app;
                    // The drawable is loaded through AppContextHolder.app, not the item's own
                    // context.
                    iconArrow.setBackground(app.getDrawable(R.drawable.icon_arrow_up));
                } else {
                    ((LinearLayout) item.findCachedView(llRange)).setVisibility(View.GONE);
                    ImageView iconArrow = (ImageView) item.findCachedView(R.id.iconArrow);
                    Context app = AppContextHolder.app;
                    iconArrow.setBackground(app.getDrawable(R.drawable.icon_arrow_down));
                }
                return;
            }
            case 13: {
                LocationRateDialog dialog = (LocationRateDialog) this.owner;
                EditText edSerialNumber = dialog.edSerialNumber;
                String rate = ViewUtils.textOf(edSerialNumber);
                // Accepted rates are 10 to 720 inclusive. Below or above that range, a distinct
                // message shows and the dialog stays open. Non-numeric input is ignored and the
                // dialog stays open.
                // Example: 5 is rejected, 720 accepted, 721 rejected.
                int rateValue;
                try {
                    rateValue = Integer.parseInt(rate);
                } catch (NumberFormatException e) {
                    return;
                }
                if (rateValue < 10) {
                    Context app = AppContextHolder.app;
                    // The below-minimum message uses its own string resource and the same shared
                    // toast steps.
                    String string = app.getResources().getString(R.string.str_device_bracelet_rate_min_tip);
                    if (string.length() != 0) {
                        if (Logger.toast == null) {
                            Toast toast = Toast.makeText(app, "", Toast.LENGTH_SHORT);
                            Logger.toast = toast;
                            if (toast != null) {
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }
                        }
                        Toast textToast = Logger.toast;
                        if (textToast != null) {
                            textToast.setText(string);
                        }
                        Toast shownToast = Logger.toast;
                        if (shownToast != null) {
                            shownToast.show();
                        }
                    }
                } else if (rateValue > 720) {
                    Context app = AppContextHolder.app;
                    // The above-maximum message uses its own string resource. The dialog stays
                    // open, as it does in the minimum case.
                    String string = app.getResources().getString(R.string.str_device_bracelet_rate_max_tip);
                    if (string.length() != 0) {
                        if (Logger.toast == null) {
                            Toast toast = Toast.makeText(app, "", Toast.LENGTH_SHORT);
                            Logger.toast = toast;
                            if (toast != null) {
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }
                        }
                        Toast textToast = Logger.toast;
                        if (textToast != null) {
                            textToast.setText(string);
                        }
                        Toast shownToast = Logger.toast;
                        if (shownToast != null) {
                            shownToast.show();
                        }
                    }
                } else {
                    Function1 onConfirm = dialog.getValueListener();
                    if (onConfirm != null) {
                        // The listener receives the raw text, not the parsed number. For example,
                        // "060" parses to 60, passes the range check, and is delivered as "060".
                        onConfirm.invoke(rate);
                    }
                    // Dismissal happens only for an accepted rate.
                    dialog.dismiss();
                }
                return;
            }
        }
    }

    /**
     * Arguments are owner first, then kind, the same order as ActivityClickListener.
     */
    public ScreenClickListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
