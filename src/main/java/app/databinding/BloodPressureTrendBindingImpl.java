/*
 * Fills one blood-pressure trend row from a TrendBloodPressureItem. setVariable stores the item
 * under variable id 3, sets dirty bit 0 and requests a rebind. executeBindings then formats the
 * readings and the check time into the row's views. invalidateAll sets bit 1, so the mask 3 used
 * in executeBindings acts on either a new item or a full refresh. The flags are read and cleared
 * together under the instance lock, so a change that arrives during a pass is kept for the next
 * one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.child.R;
import com.caldenex.child.entity.bloodPressure.TrendBloodPressureItem;
import com.caldenex.child.widget.BPTrendItemDialogDetailed;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class BloodPressureTrendBindingImpl extends AbstractTrendBloodPressureItemBinding {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long mDirtyFlags = -1;

    static {
        // Only slot 3 of the four-slot array is filled by id lookup; mapBindings fills the other
        // slots from the layout's own tags.
        viewIdIndex.put(R.id.bgLineView, 3);
    }

    public BloodPressureTrendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdIndex));
    }

    private BloodPressureTrendBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (BPTrendItemDialogDetailed) bindings[2], (View) bindings[3], (TextView) bindings[1]);
        this.detailedView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.timeText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        long checkTime;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // checkTime is reset to 0 on every pass, so a null item formats millisecond 0 of the
            // epoch rather than an earlier row's time.
            checkTime = 0L;
            this.mDirtyFlags = 0;
        }
        TrendBloodPressureItem trendBloodPressureItem = this.mItem;
        String diastolic = null;
        String systolic;
        String pulseRate;
        String formatTime;
        if ((dirtyFlags & 3) != 0) {
            if (trendBloodPressureItem != null) {
                systolic = trendBloodPressureItem.getSystolic();
                diastolic = trendBloodPressureItem.getDiastolic();
                checkTime = trendBloodPressureItem.getCheckTimeTsLong();
                pulseRate = trendBloodPressureItem.getPulseRate();
            } else {
                systolic = null;
                pulseRate = null;
            }
            // SimpleDateFormat uses the default locale and time zone; for example, checkTime 0 in
            // UTC gives 1970-01-01 00:00:00.
            Date date = new Date(checkTime);
            formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } else {
            systolic = null;
            pulseRate = null;
            formatTime = null;
        }
        if ((dirtyFlags & 3) != 0) {
            BPTrendItemDialogDetailed detailed = this.detailedView;
            // The pressure and pulse TextViews live inside the detail widget and are looked up on
            // it each pass, because no field holds them.
            TextView bloodPressureView = (TextView) detailed.findViewById(R.id.tvBloodPressure);
            String bpFormat = detailed.getResources().getString(R.string.str_bp_trend_bp_unit);
            // Systolic then diastolic fill the unit string's format arguments in that order, and
            // the copied array only serves as the varargs array.
            bloodPressureView.setText(String.format(bpFormat, Arrays.copyOf(new Object[]{systolic, diastolic}, 2)));
            TextView pulseView = (TextView) detailed.findViewById(R.id.tvPulse);
            String pulseFormat = detailed.getResources().getString(R.string.str_bp_trend_pulse_unit);
            pulseView.setText(String.format(pulseFormat, Arrays.copyOf(new Object[]{pulseRate}, 1)));
            TextViewBindingAdapter.setText(this.timeText, formatTime);
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (3 != variableId) {
            return false;
        }
        // The cast throws ClassCastException for any other type bound under id 3; null is accepted
        // and reaches executeBindings as the null-item case.
        this.mItem = (TrendBloodPressureItem) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Listeners on this binding are told about the item change under id 3 before the rebind is
        // scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the item never triggers a rebind
        // on its own.
        return false;
    }
}
