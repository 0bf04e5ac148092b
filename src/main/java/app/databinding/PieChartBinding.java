package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bloodsugar.BloodSugarChartViewModel;

/**
 * Binding for a layout with no binding expressions. Views are only looked up and handed over, so a
 * binding pass has nothing to write.
 */
public final class PieChartBinding extends SimpleViewBinding {

    /**
     * Each value is a slot in the bindings array built by mapBindings. Slots must stay below the
     * count 25 passed there; slot 0 is the root.
     */
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        idMap.put(2131297387, 1);
        idMap.put(2131296672, 2);
        idMap.put(2131296965, 3);
        idMap.put(2131296966, 4);
        idMap.put(2131297256, 5);
        idMap.put(2131296445, 6);
        idMap.put(2131296421, 7);
        idMap.put(2131296431, 8);
        idMap.put(2131296423, 9);
        idMap.put(2131297257, 10);
        idMap.put(2131296430, 11);
        idMap.put(2131296422, 12);
        idMap.put(2131296427, 13);
        idMap.put(2131296429, 14);
        idMap.put(2131297258, 15);
        idMap.put(2131296428, 16);
        idMap.put(2131296460, 17);
        idMap.put(2131297930, 18);
        idMap.put(2131297509, 19);
        idMap.put(2131296959, 20);
        idMap.put(2131297007, 21);
        idMap.put(2131297051, 22);
        idMap.put(2131297052, 23);
        idMap.put(2131297050, 24);
    }

    public PieChartBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 25 slots: the root at 0 plus the 24 mapped slots. Adding an idMap entry past 24 needs
        // this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, idMap));
    }
    private PieChartBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 18 is the one view the superclass constructor receives.
        super(bindingComponent, root, (android.view.View) bindings[18]);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        synchronized(this) {
            // With nothing to bind, a pass only clears the flags, and hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
