/*
 * Binds a heart-rate screen to a HeartRateViewModel: its loading LiveData drives the refresh
 * indicator of a SwipeRefreshLayout and its dateText LiveData sets the title. Both LiveData are
 * observed under local field ids 0 and 1, the two slots reserved by AbstractHeartRateBinding. A
 * change in one sets only its own dirty bit, while a new view model (bit 0x4) or invalidateAll
 * (bit 0x8) refreshes both.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.BindingAdapters;

import com.caldenex.child.module.heartRate.HeartRateViewModel;

public final class HeartRateBinding extends AbstractHeartRateBinding {

    /**
     * Slots 3 to 5 hold the title bar, content and recycler views, which are located but not
     * bound; slot 1 is the title and slot 2 the refresh layout.
     */
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        idMap.put(R.id.topTitlebarOrImg, 3);
        idMap.put(R.id.content_id, 4);
        idMap.put(R.id.recyclerView, 5);
    }

    public HeartRateBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, idMap));
    }
    private HeartRateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Variable id 14 is the only one accepted; storing it sets bit 0x4, which is in both masks
        // of executeBindings.
        if (14 == variableId) {
            this.mViewModel = (HeartRateViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is loading and 1 is dateText, matching the updateLiveDataRegistration
        // calls in executeBindings; fieldId 0 reports a whole-value change, and returning true
        // asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step, so changes during binding queue another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeartRateViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateText = null;
        java.lang.String viewModelDateTextGetValue = null;
        boolean viewModelLoadingGetValueAndroidDatabindingViewDataBindingSafeUnbox = false;
        java.lang.Boolean viewModelLoadingGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8 | 0x4 | 0x1 and 0xe = 0x8 | 0x4 | 0x2; a loading change alone (0x1) passes
            // 0xd but not 0xe, so the title is left untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // A null viewModel registers null, which drops any observer that a previous
                // model's LiveData held in slot 0.
                updateLiveDataRegistration(0, viewModelLoading);

                // When the view model, its LiveData or the value is null, safeUnbox turns the
                // missing Boolean into false, so the refresh indicator is switched off instead of
                // the code throwing.
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                    // read android.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValueAndroidDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.dateText
                    viewModelDateText = viewModel.getDateText();
                }
                // Slot 1 is re-registered on each pass like slot 0, so a new view model's dateText
                // is observed in place of the old one.
                updateLiveDataRegistration(1, viewModelDateText);

                if (viewModelDateText != null) {
                    // read viewModel.dateText.getValue()
                    viewModelDateTextGetValue = viewModelDateText.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.bindRefreshing(this.refreshLayout, viewModelLoadingGetValueAndroidDatabindingViewDataBindingSafeUnbox);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelDateTextGetValue);
        }
    }
    /**
     * Set to all bits at construction, then replaced by 0x8 through invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.dateText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
