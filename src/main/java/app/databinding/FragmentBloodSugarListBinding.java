/*
 * Drives a SwipeRefreshLayout's refreshing state from the loading LiveData of a
 * BloodSugarListViewModel. setVariable stores the view model and flags it, and onFieldChange flags
 * changes in the loading value. executeBindings then reads the current loading value and passes it
 * to BindingAdapters.bindRefreshing.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.BindingAdapters;

import com.caldenex.child.module.bloodSugar.BloodSugarListViewModel;

public final class FragmentBloodSugarListBinding extends BloodSugarListBinding {

    /**
     * Dirty bits: 0x1 loading value changed, 0x2 view model replaced, 0x4 full rebind from
     * invalidateAll; the initial -1 is replaced when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // Slots 2 and 3 are found by id; slot 0 is the root and slot 1 is the tagged refresh
        // layout passed to the base class, so mapBindings needs 4 slots.
        viewIdToIndex.put(R.id.content_id, 2);
        viewIdToIndex.put(R.id.recyclerView, 3);
    }

    public FragmentBloodSugarListBinding(DataBindingComponent bindingComponent,
                                         View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdToIndex));
    }

    private FragmentBloodSugarListBinding(DataBindingComponent bindingComponent,
                                          View view, Object[] viewArr) {
        super(bindingComponent, view, (SwipeRefreshLayout) viewArr[1]);
        ((ConstraintLayout) viewArr[0]).setTag(null);
        refreshLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object newValue) {
        boolean handled = true;
        // Id 7 is the view model; bit 0x2 forces the loading LiveData to be looked up again on the
        // new instance.
        if (7 == variableId) {
            viewModel = (BloodSugarListViewModel) newValue;
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        // Slot 0 is the loading LiveData registered in executeBindings; only fieldId 0, a change
        // of its value, marks it dirty and returns true.
        switch (localFieldId) {
            case 0:
                MutableLiveData<Boolean> loadingLiveData = (MutableLiveData<Boolean>) object;
                result = fieldId == 0;
                if (result) {
                    synchronized (this) {
                        dirtyFlags |= 0x1;
                    }
                }
                return result;
        }
        return result;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Boolean> loadingLiveData = null;
        Boolean loadingLiveDataGet = null;
        BloodSugarListViewModel viewModel = this.viewModel;

        // Every input bit falls inside 0x7, so any change repeats the whole lookup. With no view
        // model the registration is dropped and the loading value stays null.
        if ((dirtyFlags & 0x7) != 0) {
            if (viewModel != null) {
                loadingLiveData = viewModel.getLoadingLiveData();
            }
            updateLiveDataRegistration(0, loadingLiveData);

            if (loadingLiveData != null) {
                loadingLiveDataGet = loadingLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x7) != 0) {
            // safeUnbox turns a null loading value into false, so refreshing is off until loading
            // holds true.
            BindingAdapters.bindRefreshing(refreshLayout, ViewDataBinding.safeUnbox(loadingLiveDataGet));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }
}
