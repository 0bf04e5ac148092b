/*
 * Fills one row of a blood sugar table from a BloodSugarTableItemEntity: a MM/dd date, a weekday
 * label and ten reading cells. setVariable stores the entity with dirty bit 1, and invalidateAll
 * sets bit 2. executeBindings clears the bits under the lock. If either bit was set, it derives
 * the date and weekday from the entity's timestamp and hands the entity's day list to
 * BindingAdapters.bindBloodSugar once for each cell. No observables are watched, so the row
 * changes only when a new item is set or everything is invalidated.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.child.entity.bloodSugar.BloodSugarTableItemEntity;
import com.caldenex.child.entity.bloodSugar.DayBsForm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.binding.BindingAdapters;

public final class BloodSugarTableBinding extends BloodSugarTableBindingBase {

    /**
     * Only llDate is looked up without a binding tag, at slot 13 of the fourteen-slot bindings
     * array; slots 0 to 12 are the root and the tagged views.
     */
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.llDate, 13);
    }

    public BloodSugarTableBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, null, viewIds));
    }

    private BloodSugarTableBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments go in the base class constructor's parameter order, not in slot order (slot 4
        // first, then 8, 6, 9 and so on), so this list alone decides which tagged view lands in
        // which field.
        super(dataBindingComponent, view, (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[12], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.sampleTime.setTag(null);
        this.tvAfternoon.setTag(null);
        this.tvAfterwarmup.setTag(null);
        this.tvAfterwarmup2.setTag(null);
        this.tvBeforeLunch.setTag(null);
        this.tvBeforeSleep.setTag(null);
        this.tvBeforeWarmup.setTag(null);
        this.tvBreakfast.setTag(null);
        this.tvDate.setTag(null);
        this.tvDinner.setTag(null);
        this.tvMorning.setTag(null);
        this.tvWeek.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        String str;
        String format;
        long j;
        long checkDateTs = 0L;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BloodSugarTableItemEntity bloodSugarTableItemEntity = this.item;
        List<DayBsForm> dayBsFormList = null;
        long j2 = j & 3;
        if (j2 != 0) {
            // A null item leaves the list null and the timestamp at 0, so the date and weekday
            // still show the values for time 0.
            if (bloodSugarTableItemEntity != null) {
                dayBsFormList = bloodSugarTableItemEntity.getDayBsFormList();
                checkDateTs = bloodSugarTableItemEntity.getCheckDateTs();
            }
            Date date = new Date(checkDateTs);
            format = new SimpleDateFormat("MM/dd").format(date);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format.format(date)");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(checkDateTs));
            // Field 7 is Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday. For
            // example, timestamp 0 in a UTC zone is a Thursday, value 5, so the case 5 label is
            // chosen. The default zone applies, as it does for the date formatter.
            int i2 = calendar.get(7);
            switch (i2) {
                case 1:
                    str = "周日";
                    break;
                case 2:
                    str = "周一";
                    break;
                case 3:
                    str = "周二";
                    break;
                case 4:
                    str = "周三";
                    break;
                case 5:
                    str = "周四";
                    break;
                case 6:
                    str = "周五";
                    break;
                case 7:
                    str = "周六";
                    break;
                default:
                    // Calendar returns only 1 to 7 for this field; the empty label just keeps str
                    // definitely assigned.
                    str = "";
                    break;
            }
        } else {
            format = null;
            str = null;
        }
        if (j2 != 0) {
            // Every cell receives the same list, which may be null, together with its own code
            // string; the ten cells use the codes "0" to "9" once each.
            BindingAdapters.bindBloodSugar(this.sampleTime, dayBsFormList, "3");
            BindingAdapters.bindBloodSugar(this.tvAfternoon, dayBsFormList, "7");
            BindingAdapters.bindBloodSugar(this.tvAfterwarmup, dayBsFormList, "5");
            BindingAdapters.bindBloodSugar(this.tvAfterwarmup2, dayBsFormList, "8");
            BindingAdapters.bindBloodSugar(this.tvBeforeLunch, dayBsFormList, "9");
            BindingAdapters.bindBloodSugar(this.tvBeforeSleep, dayBsFormList, "1");
            BindingAdapters.bindBloodSugar(this.tvBeforeWarmup, dayBsFormList, "6");
            BindingAdapters.bindBloodSugar(this.tvBreakfast, dayBsFormList, "4");
            TextViewBindingAdapter.setText(this.tvDate, format);
            BindingAdapters.bindBloodSugar(this.tvDinner, dayBsFormList, "2");
            BindingAdapters.bindBloodSugar(this.tvMorning, dayBsFormList, "0");
            TextViewBindingAdapter.setText(this.tvWeek, str);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 9 is accepted; any other id returns false and leaves the item
        // unchanged.
        if (9 != variableId) {
            return false;
        }
        this.item = (BloodSugarTableItemEntity) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
        return true;
    }
}
