/*
 * Keeps a urine-test screen's refresh state and date text in step with two LiveData values of a
 * UrineTestViewModel. setVariable stores the view model and sets its dirty bit. executeBindings
 * registers the binding on isLoading as local field 0 and on getSelectedDate as local field 1,
 * reads their current values and pushes them to the views. When either LiveData later changes,
 * onFieldChange sets only that value's bit, so the next pass refreshes just the view that depends
 * on it.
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
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldenex.child.R;
import com.caldenex.child.module.urineTest.UrineTestViewModel;

import app.binding.BindingAdapters;

public final class UrineTestBindingImpl extends UrineTestBinding {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    // bit 0: loading state, bit 1: selected date, bit 2: view model, bit 3: full rebind
    public long mDirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.toolbar_container, 3);
        viewIdIndex.put(R.id.container, 4);
        viewIdIndex.put(R.id.recyclerView, 5);
    }

    public UrineTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIdIndex));
    }

    private UrineTestBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (SwipeRefreshLayout) bindings[2], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.refreshLayout.setTag(null);
        this.dateText.setTag(null);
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
            // 8 is the full-rebind bit, and both masks in executeBindings include it.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UrineTestViewModel urineTestViewModel = this.mViewModel;
        boolean loading = false;
        String selectedDateText = null;
        if ((15 & dirtyFlags) != 0) {
            // Mask 13 is bits 8, 4 and 1: a full rebind, a new view model or a loading change. For
            // example, a date change sets only bit 2, and 2 & 13 is 0, so the refresh state is
            // left alone.
            if ((dirtyFlags & 13) != 0) {
                LiveData<Boolean> isLoading = urineTestViewModel != null ? urineTestViewModel.isLoading() : null;
                // Registering with a null LiveData drops the earlier registration, and LiveData is
                // only observed once a lifecycle owner has been set on the binding.
                updateLiveDataRegistration(0, isLoading);
                // safeUnbox turns a missing view model or a null value into false.
                loading = ViewDataBinding.safeUnbox(isLoading != null ? (Boolean) isLoading.getValue() : null);
            }
            // Mask 14 is bits 8, 4 and 2, which matches mask 13 but reacts to a date change
            // instead of a loading change.
            if ((dirtyFlags & 14) != 0) {
                LiveData<String> selectedDate = urineTestViewModel != null ? urineTestViewModel.getSelectedDate() : null;
                updateLiveDataRegistration(1, selectedDate);
                if (selectedDate != null) {
                    selectedDateText = (String) selectedDate.getValue();
                }
            }
        }
        if ((dirtyFlags & 13) != 0) {
            BindingAdapters.bindRefreshing(this.refreshLayout, loading);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.dateText, selectedDateText);
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (19 != variableId) {
            return false;
        }
        // Only bit 4 is set here; the LiveData objects are fetched from the new view model during
        // the next pass.
        this.mViewModel = (UrineTestViewModel) variable;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-object change that a LiveData observer reports; any other field
        // id is ignored, and returning true makes the base class request a rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            // Local field 1 is the selected-date LiveData, so its change sets bit 2.
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                // Local field 0 is the loading LiveData, which bit 1 marks.
                this.mDirtyFlags |= 1;
            }
            return true;
        }
    }
}
