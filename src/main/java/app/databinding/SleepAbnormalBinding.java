/*
 * Binds one SleepAbnormal record to three TextViews: the type name, the time, and the data value
 * formatted through a string resource. setVariable stores the record and sets bit 0x1, and
 * invalidateAll sets 0x2. executeBindings treats either bit the same and rewrites all three texts.
 * The record is not observed, so later changes inside it appear only after setVariable or
 * invalidateAll.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldenex.child.entity.SleepAbnormal;

public final class SleepAbnormalBinding extends AbstractSleepAbnormalBinding {

    /**
     * Slots 4 to 6 hold the three title TextViews, which carry no bindings; slots 1 to 3 hold the
     * type, time and data views in that order.
     */
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        idMap.put(R.id.tvTypeTitle, 4);
        idMap.put(R.id.tvTimeTitle, 5);
        idMap.put(R.id.tvDataTitle, 6);
    }

    public SleepAbnormalBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, idMap));
    }
    private SleepAbnormalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.dataView.setTag(null);
        this.timeView.setTag(null);
        this.typeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 is the only accepted variable; storing it marks bit 0x1 and queues a rebind.
        if (21 == variableId) {
            this.mSleepAbnormal = (SleepAbnormal) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(21);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SleepAbnormal sleepAbnormal = mSleepAbnormal;
        java.lang.String sleepAbnormalTime = null;
        java.lang.String sleepAbnormalTypeName = null;
        java.lang.String sleepAbnormalData = null;
        java.lang.String dataViewAndroidStringSleepWarningSleepAbnormalData = null;

        // Mask 0x3 is hit by a new record or by invalidateAll; with a null record all three
        // strings stay null, yet the resource is still formatted with that null data.
        if ((dirtyFlags & 0x3L) != 0) {



                if (sleepAbnormal != null) {
                    // read sleepAbnormal.time
                    sleepAbnormalTime = sleepAbnormal.getTime();
                    // read sleepAbnormal.typeName
                    sleepAbnormalTypeName = sleepAbnormal.getTypeName();
                    // read sleepAbnormal.data
                    sleepAbnormalData = sleepAbnormal.getData();
                }


                // format the data with a string resource
                dataViewAndroidStringSleepWarningSleepAbnormalData = this.dataView.getResources().getString(R.string.str_sleep_error_unit, sleepAbnormalData);
        }
        // All three texts are written together because they depend on the same two bits.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dataView, dataViewAndroidStringSleepWarningSleepAbnormalData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, sleepAbnormalTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeView, sleepAbnormalTypeName);
        }
    }
    /**
     * All bits are set at construction; invalidateAll in the constructor replaces this with 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sleepAbnormal
        flag 1 (0x2L): null
    flag mapping end*/
}
