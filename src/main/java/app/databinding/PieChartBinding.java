/*
 * Binding for a blood sugar chart layout: mapBindings collects the root and 24 id-mapped views,
 * and only view1 (slot 18) is handed to SimpleViewBinding. A BloodSugarChartViewModel variable is
 * accepted but never stored or bound. There are no observed fields, so each binding pass just
 * clears the dirty flags.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bloodsugar.BloodSugarChartViewModel;

public final class PieChartBinding extends SimpleViewBinding {

    /**
     * Slots 1 to 24 follow the order below and the root ConstraintLayout takes slot 0, giving the
     * 25 slots passed to mapBindings.
     */
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        idMap.put(R.id.startTime, 1);
        idMap.put(R.id.endTime, 2);
        idMap.put(R.id.lineViewChart, 3);
        idMap.put(R.id.lineViewChartEmpty, 4);
        idMap.put(R.id.radioGroup1, 5);
        idMap.put(R.id.btnLimosis, 6);
        idMap.put(R.id.btnAfterBreakfast, 7);
        idMap.put(R.id.btnBeforeLunch, 8);
        idMap.put(R.id.btnAfterLunch, 9);
        idMap.put(R.id.radioGroup2, 10);
        idMap.put(R.id.btnBeforeDinner, 11);
        idMap.put(R.id.btnAfterDinner, 12);
        idMap.put(R.id.btnBeforeBed, 13);
        idMap.put(R.id.btnBeforeDawn, 14);
        idMap.put(R.id.radioGroup3, 15);
        idMap.put(R.id.btnBeforeBeforeDawn, 16);
        idMap.put(R.id.btnUnselected, 17);
        idMap.put(R.id.view1, 18);
        idMap.put(R.id.tvAnalyze, 19);
        idMap.put(R.id.linePieView, 20);
        idMap.put(R.id.llNumberOfTimes, 21);
        idMap.put(R.id.lpvdLow, 22);
        idMap.put(R.id.lpvdNormal, 23);
        idMap.put(R.id.lpvdHigh, 24);
    }

    public PieChartBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, idMap));
    }
    private PieChartBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.view.View) bindings[18]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 only marks a pass as pending; executeBindings never tests any flag.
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
        // Id 9 returns true; a value of another type fails the cast with a ClassCastException,
        // while null passes.
        if (9 == variableId) {
            // the view model is only type-checked, nothing is bound to it
            BloodSugarChartViewModel viewModel = (BloodSugarChartViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so the pass only clears the flags, which ends the pending state that
        // hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones and is reset to 0x2 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
