/*
 * Pushes five LiveData values from a BraceletDeviceViewModel into a device card. An image goes
 * into the icon, an integer status into the container's visibility, and label-prefixed model, host
 * name and host id strings into three text views. A 64-bit dirty mask drives the flow:
 * setVariable, invalidateAll and the five change handlers only set bits and request a rebind.
 * executeBindings later snapshots and clears the mask and recomputes only the groups whose bits
 * are set. It also re-registers each LiveData under its local field id, so that value's next
 * change comes back through onFieldChange.
 */
package app.databinding;

import android.view.View;

import com.caldenex.child.R;

/**
 * Binding implementation for BraceletDeviceBinding.
 */
public final class BraceletDeviceBindingImpl extends BraceletDeviceBinding  {

    /**
     * Maps the ids of views looked up by id to slots 6 to 13 of the 14-entry array that
     * mapBindings fills. Slots 0 to 5 hold the root and the five bound views that the private
     * constructor takes.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smallIcon, 6);
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.deviceInfo, 8);
        sViewsWithIds.put(R.id.loadingLayout, 9);
        sViewsWithIds.put(R.id.loading1, 10);
        sViewsWithIds.put(R.id.loading2, 11);
        sViewsWithIds.put(R.id.loading3, 12);
        sViewsWithIds.put(R.id.loading4, 13);
    }

    /**
     * Finds the layout's views once through mapBindings with 14 slots, then hands the filled array
     * to the private constructor.
     */
    public BraceletDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    /**
     * Receives the found views by slot: slot 0 is the root ConstraintLayout, and slots 1, 2, 5, 4
     * and 3, in that order, become the superclass view fields.
     */
    private BraceletDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views; setRootTag then attaches this
        // binding to the root view.
        this.container.setTag(null);
        this.icon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views would show no view-model data until
        // some variable or LiveData changed.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Replaces the mask with bit 0x40 alone, and every group mask in executeBindings contains
        // that bit, so the next pass recomputes and re-registers all five values. Assigning
        // instead of OR-ing also drops the all-ones value that the field starts with.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from a variable change, a LiveData
            // change or invalidateAll, until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is accepted. Storing the view model sets bit 0x20, which is part of
        // every group mask, so a new view model rereads and re-registers all five LiveData. Any
        // other id changes nothing and returns false.
        if (21 == variableId) {
            this.mViewModel = (com.caldenex.child.module.bracelet.vm.BraceletDeviceViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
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
        // Local field ids 0 to 4 match the slots passed to updateLiveDataRegistration in
        // executeBindings, so each case handles a change from the LiveData registered in that
        // slot. An unknown id returns false and requests nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDeviceStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelHostImage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHostName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelHostId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModel(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelModel, int fieldId) {
        // Only fieldId 0 marks the model bit 0x1 and returns true, so that the base class
        // schedules a rebind; any other fieldId is ignored. The four handlers below follow the
        // same pattern for bits 0x2, 0x4, 0x8 and 0x10.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDeviceStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDeviceStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelHostImage(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHostImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelHostName(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHostName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelHostId(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHostId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change that arrives while the views are
        // being updated sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local. If it is null, every LiveData and value below
        // is null, and each updateLiveDataRegistration call receives null for its slot.
        com.caldenex.child.module.bracelet.vm.BraceletDeviceViewModel viewModel = mViewModel;
        java.lang.String viewModelHostImageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelModel = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDeviceStatus = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHostId = null;
        java.lang.String viewModelModelGetValueModelTextAndroidStringDeviceModelAppendedWithNull = null;
        int viewModelDeviceStatusViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHostName = null;
        java.lang.String viewModelHostIdGetValueHostIdTextAndroidStringDeviceHostIdAppendedWithNull = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHostImage = null;
        java.lang.String viewModelHostNameGetValue1 = null;
        java.lang.Integer viewModelDeviceStatusGetValue = null;
        java.lang.String viewModelHostIdGetValue = null;
        java.lang.String viewModelHostNameGetValueNameTextAndroidStringDeviceHostNameAppendedWithNull = null;
        java.lang.String viewModelModelGetValue = null;

        // 0x7f covers bits 0 to 6, and each inner mask joins one value bit with 0x20 (view model)
        // and 0x40 (invalidate). Example: a host name change sets 0x8, 0x8 & 0x68 is nonzero while
        // the other four groups test zero, so only nameText is rewritten.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The valueText string is built by concatenating the str_common_device_model label
            // with the model value. Java concatenation turns a null model into the text null after
            // the label.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.model
                    viewModelModel = (viewModel != null) ? viewModel.getModel() : null;
                    // Registering the model LiveData in slot 0 on every pass means its later
                    // changes reach onFieldChange case 0, and a replaced view model's LiveData
                    // takes over that slot.
                    updateLiveDataRegistration(0, viewModelModel);
                    // read viewModel.model.getValue()
                    viewModelModelGetValue = (viewModelModel != null) ? viewModelModel.getValue() : null;
                    // label string followed by the model
                    viewModelModelGetValueModelTextAndroidStringDeviceModelAppendedWithNull = valueText.getResources().getString(R.string.str_common_device_model) + viewModelModelGetValue;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.deviceStatus
                    viewModelDeviceStatus = (viewModel != null) ? viewModel.getDeviceStatus() : null;
                    // Slot 1 holds the status. safeUnbox turns a null status into 0, and
                    // setVisibility later receives the number unchanged: null shows the container
                    // as 0 (View.VISIBLE), and any other integer is used directly as the
                    // visibility value.
                    updateLiveDataRegistration(1, viewModelDeviceStatus);
                    // read viewModel.deviceStatus.getValue()
                    viewModelDeviceStatusGetValue = (viewModelDeviceStatus != null) ? viewModelDeviceStatus.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.deviceStatus.getValue())
                    viewModelDeviceStatusViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDeviceStatusGetValue);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel.hostImage
                    viewModelHostImage = (viewModel != null) ? viewModel.getHostImage() : null;
                    // Slot 2 holds the host image string. loadImage receives it below as is,
                    // including null when the view model or its value is missing.
                    updateLiveDataRegistration(2, viewModelHostImage);
                    // read viewModel.hostImage.getValue()
                    viewModelHostImageGetValue = (viewModelHostImage != null) ? viewModelHostImage.getValue() : null;
            }
            // Slot 3 holds the host name. It is concatenated after the str_common_device_name
            // label for nameText, with the same null-to-text behaviour as the model.
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.hostName
                    viewModelHostName = (viewModel != null) ? viewModel.getHostName() : null;
                    updateLiveDataRegistration(3, viewModelHostName);
                    // read viewModel.hostName.getValue()
                    viewModelHostNameGetValue1 = (viewModelHostName != null) ? viewModelHostName.getValue() : null;
                    // label string followed by the host name
                    viewModelHostNameGetValueNameTextAndroidStringDeviceHostNameAppendedWithNull = nameText.getResources().getString(R.string.str_common_device_name) + viewModelHostNameGetValue1;
            }
            // Slot 4 holds the host id. It is concatenated after the str_common_device_id label
            // and written to statusText.
            if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel.hostId
                    viewModelHostId = (viewModel != null) ? viewModel.getHostId() : null;
                    updateLiveDataRegistration(4, viewModelHostId);
                    // read viewModel.hostId.getValue()
                    viewModelHostIdGetValue = (viewModelHostId != null) ? viewModelHostId.getValue() : null;
                    // label string followed by the host id
                    viewModelHostIdGetValueHostIdTextAndroidStringDeviceHostIdAppendedWithNull = statusText.getResources().getString(R.string.str_common_device_id) + viewModelHostIdGetValue;
            }
        }
        // Each view write repeats its group's mask, so a view is written only when its value was
        // recomputed in this pass. Otherwise the local would still hold its null or 0 default and
        // would overwrite the view with it.
        if ((dirtyFlags & 0x62L) != 0) {
            this.container.setVisibility(viewModelDeviceStatusViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt.loadImage(this.icon, viewModelHostImageGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelHostIdGetValueHostIdTextAndroidStringDeviceHostIdAppendedWithNull);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelModelGetValueModelTextAndroidStringDeviceModelAppendedWithNull);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelHostNameGetValueNameTextAndroidStringDeviceHostNameAppendedWithNull);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows the mask to 0x40.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.model
        flag 1 (0x2L): viewModel.deviceStatus
        flag 2 (0x4L): viewModel.hostImage
        flag 3 (0x8L): viewModel.hostName
        flag 4 (0x10L): viewModel.hostId
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
