/*
 * Collects a fence-editing layout's views into a binding without binding any data to them. The
 * public constructor gathers ten view slots through ViewDataBinding.mapBindings. The private
 * constructor clears the root's tag, registers the binding on its root and calls invalidateAll.
 * setVariable reports id 21 as known but stores nothing, and executeBindings only clears the dirty
 * flags, so a rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.R;
import com.caldenex.child.module.bracelet.vm.AddFenceViewModel;

public final class AddFenceBindingImpl extends AbstractBaseBinding {

    /**
     * Layout ids mapped to slots 1 to 9 of the ten-slot bindings array; slot 0 is the root, which
     * the private constructor casts to ConstraintLayout.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.toolbar_container, 1);
        viewIdIndex.put(R.id.container, 2);
        viewIdIndex.put(R.id.etFenceName, 3);
        viewIdIndex.put(R.id.etFenceLocation, 4);
        viewIdIndex.put(R.id.seekBar, 5);
        viewIdIndex.put(R.id.mMapView, 6);
        viewIdIndex.put(R.id.tvAddFence, 7);
        viewIdIndex.put(R.id.mPoiDetailView, 8);
        viewIdIndex.put(R.id.polList, 9);
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces it with 2 before any
     * pass runs.
     */
    public long mDirtyFlags = -1L;

    public AddFenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdIndex));
    }

    private AddFenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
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
        if (21 == variableId) {
            // the view model is accepted but not bound to any view
            AddFenceViewModel viewModel = (AddFenceViewModel) variable;
        }
        else {
            // Any other id returns false, telling the caller this layout has no such variable.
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
            // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
