/*
 * Fills one blood sugar row from a BloodSugarItemEntity. setVariable stores the entity and raises
 * dirty bit 1, and invalidateAll raises bit 2. executeBindings takes and clears the bits under the
 * lock, then writes four text views when either bit is set. The views are found once at
 * construction through mapBindings, using the static id table for views that only need a lookup.
 * No LiveData or observable fields are watched, so updates come only through setVariable or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hyphenate.easeui.R;
import com.caldenex.child.entity.bloodSugar.BloodSugarItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BloodSugarItemBinding2 extends BloodSugarItemBinding {

    /**
     * Maps the layout ids of lookup-only views to slots 5 to 8 of the nine-slot bindings array;
     * slots 0 to 4 hold the root and the tagged views.
     */
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(com.caldenex.child.R.id.text1, 5);
        sparseIntArray.put(R.id.text2, 6);
        sparseIntArray.put(com.caldenex.child.R.id.text3, 7);
        sparseIntArray.put(com.caldenex.child.R.id.text4, 8);
    }

    public BloodSugarItemBinding2(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, viewIds));
    }

    private BloodSugarItemBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4]);
        // Marked fully dirty here, then invalidateAll narrows the flags to bit 2 and schedules the
        // first bind.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvValue.setTag(null);
        this.tvUnit.setTag(null);
        this.tvType.setTag(null);
        this.statusText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        long checkTime = 0L;
        // setVariable uses the same lock, so a change that arrives during a bind sets a fresh bit
        // and triggers another pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String equipmentName = null;
        String recordTypeName = null;
        double cmmGl = 0.0d;
        BloodSugarItemEntity bloodSugarItemEntity = this.item;
        // Bit 1 means a new item and bit 2 a full invalidation; if neither is set, no view is
        // rewritten.
        long j2 = j & 3;
        String string;
        String format;
        if (j2 != 0) {
            // With a null item the defaults stay: value 0.0, time 0 and null names, and the null
            // names clear their views.
            if (bloodSugarItemEntity != null) {
                cmmGl = bloodSugarItemEntity.getCmmGl();
                checkTime = bloodSugarItemEntity.getCheckTime();
                equipmentName = bloodSugarItemEntity.getEquipmentName();
                recordTypeName = bloodSugarItemEntity.getRecordTypeName();
            }
            // The reading cmmGl is formatted into the blood_sugar_unit string resource and goes to
            // tvUnit, while tvValue receives the equipment name.
            string = this.tvUnit.getResources().getString(com.caldenex.child.R.string.blood_sugar_unit, Double.valueOf(cmmGl));
            Date date = new Date(checkTime);
            // Uses the default locale and time zone; for example, checkTime 0 in a UTC zone gives
            // 1970/01/01 00:00:00.
            format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format.format(date)");
        } else {
            string = null;
            format = null;
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.tvValue, equipmentName);
            TextViewBindingAdapter.setText(this.tvUnit, string);
            TextViewBindingAdapter.setText(this.tvType, recordTypeName);
            TextViewBindingAdapter.setText(this.statusText, format);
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
        // Only variable id 8 is accepted; any other id returns false so the caller knows this
        // binding did not take it.
        if (8 != variableId) {
            return false;
        }
        this.item = (BloodSugarItemEntity) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
        return true;
    }
}
