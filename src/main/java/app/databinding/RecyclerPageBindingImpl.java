/*
 * Binds a page whose only mapped views are the root ConstraintLayout and a recycler view, with no
 * data flowing to either. The constructor maps two slots, clears the root's tag, registers itself
 * on the root and invalidates. setVariable recognises id 18 only, and executeBindings does nothing
 * but clear the dirty flags.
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

import app.health.viewmodel.MainHealthViewModel;

public final class RecyclerPageBindingImpl extends RecyclerPageBinding {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long mDirtyFlags = -1;

    static {
        // The recycler view takes slot 1 but gets no field, so it stays reachable only through the
        // root view.
        viewIdIndex.put(R.id.recyclerView, 1);
    }

    public RecyclerPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIdIndex));
    }

    private RecyclerPageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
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
            // 2 is the only bit this binding ever sets; any nonzero value keeps hasPendingBindings
            // true until the next pass.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (18 != variableId) {
            return false;
        }
        // the view model is accepted but not bound to any view
        MainHealthViewModel viewModel = (MainHealthViewModel) variable;
        // Returning true tells the caller that id 18 belongs to this layout, even though no view
        // changes.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
