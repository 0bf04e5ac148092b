/*
 * Binds a fence detail screen to a BraceletFenceDetailViewModel, showing the fence name, the
 * address and a formatted radius in three TextViews. Each of the three MutableLiveData is observed
 * under its own local field id. A change to one sets only that field's dirty bit, so
 * executeBindings refreshes just the affected view. Replacing the view model sets bit 0x8 and
 * invalidateAll sets 0x10; both bits appear in every mask, so all three values are re-read and
 * re-registered.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldenex.child.module.bracelet.vm.BraceletFenceDetailViewModel;

public final class BraceletFenceDetailBinding2 extends BraceletFenceDetailBinding {

    /**
     * Views with ids but no bindings sit at slots 4 to 7; slots 1 to 3 hold the three bound
     * TextViews and slot 0 holds the root.
     */
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        idMap.put(R.id.topTitlebarOrImg, 4);
        idMap.put(R.id.content_id, 5);
        idMap.put(R.id.mMapView, 6);
        idMap.put(R.id.tvDeleteFence, 7);
    }

    public BraceletFenceDetailBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, idMap));
    }
    private BraceletFenceDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        this.thirdView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit included in every mask in executeBindings.
                mDirtyFlags = 0x10L;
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
        // Variable id 21 is the only one accepted; it stores the view model, marks bit 0x8 and
        // queues a rebind, which re-reads all three LiveData from the new model.
        if (21 == variableId) {
            this.mViewModel = (BraceletFenceDetailViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
        // localFieldId matches the slot passed to updateLiveDataRegistration in executeBindings: 0
        // is the address, 1 the radius and 2 the name.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFenceAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFenceRadius((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFenceName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFenceAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFenceAddress, int fieldId) {
        // fieldId 0 means the LiveData's value as a whole changed; returning true tells the base
        // class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFenceRadius(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFenceRadius, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFenceName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFenceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a LiveData change during this pass sets fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BraceletFenceDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelFenceAddressGetValue = null;
        java.lang.String viewModelFenceRadiusGetValue = null;
        java.lang.String viewModelFenceRadiusGetValueAndroidStringBraceletFenceDetailRadiusM = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFenceAddress = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFenceName = null;
        java.lang.String viewModelFenceNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFenceRadius = null;

        // 0x1f is the union of all bits; each inner block then tests its own mask, for example
        // 0x19 = 0x10 | 0x8 | 0x1 for the address.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fenceAddress
                    viewModelFenceAddress = viewModel.getFenceAddress();
                }
                // Registering in slot 0 replaces any observer on an earlier LiveData in that slot,
                // and a null argument drops the registration; updates arrive only while a
                // lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelFenceAddress);

                if (viewModelFenceAddress != null) {
                    // read viewModel.fenceAddress.getValue()
                    viewModelFenceAddressGetValue = viewModelFenceAddress.getValue();
                }
            }
            // Worked case: if only the radius LiveData fired, flags are 0x2. Then 0x2 & 0x19 and
            // 0x2 & 0x1c are 0 while 0x2 & 0x1a is 0x2, so only this block and the thirdView
            // update run.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.fenceRadius
                    viewModelFenceRadius = viewModel.getFenceRadius();
                }
                updateLiveDataRegistration(1, viewModelFenceRadius);

                if (viewModelFenceRadius != null) {
                    // read viewModel.fenceRadius.getValue()
                    viewModelFenceRadiusGetValue = viewModelFenceRadius.getValue();
                }


                // format the radius with a string resource
                viewModelFenceRadiusGetValueAndroidStringBraceletFenceDetailRadiusM = this.thirdView.getResources().getString(R.string.str_device_bracelet_fence_scope, viewModelFenceRadiusGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.fenceName
                    viewModelFenceName = viewModel.getFenceName();
                }
                updateLiveDataRegistration(2, viewModelFenceName);

                if (viewModelFenceName != null) {
                    // read viewModel.fenceName.getValue()
                    viewModelFenceNameGetValue = viewModelFenceName.getValue();
                }
            }
        }
        // The view updates reuse the masks of the reads above, so a view is written only when its
        // value was just read.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstView, viewModelFenceNameGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondView, viewModelFenceAddressGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdView, viewModelFenceRadiusGetValueAndroidStringBraceletFenceDetailRadiusM);
        }
    }
    /**
     * All bits start set; the constructor's invalidateAll narrows this to 0x10 before the first
     * bind.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fenceAddress
        flag 1 (0x2L): viewModel.fenceRadius
        flag 2 (0x4L): viewModel.fenceName
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
