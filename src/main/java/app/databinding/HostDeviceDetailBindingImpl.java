/*
 * Fills the device detail views from a view model's LiveData values and redraws only the views
 * whose sources changed. Setting the view model, a LiveData change reported through onFieldChange,
 * or invalidateAll each sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits, re-reads the matching LiveData, re-registers the observers and
 * writes the new values to the views. Every method here shares one bit layout, so each mask must
 * agree with the bit its change handler sets.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

public final class HostDeviceDetailBindingImpl extends HostDeviceDetailBinding {

    /**
     * Maps layout ids to slots 5 to 15 of the bindings array. Slots 0 to 4, the root and the four
     * bound views, are not in this map. Slot 12 is dividerTop and becomes the divider field.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topTitleBar, 5);
        sViewsWithIds.put(R.id.content_id, 6);
        sViewsWithIds.put(R.id.guideLine, 7);
        sViewsWithIds.put(R.id.toggleStatue, 8);
        sViewsWithIds.put(R.id.guideLineSwitchBg, 9);
        sViewsWithIds.put(R.id.tvHostStatusOpen, 10);
        sViewsWithIds.put(R.id.tvHostStatusClose, 11);
        sViewsWithIds.put(R.id.dividerTop, 12);
        sViewsWithIds.put(R.id.tvDeviceListInfo, 13);
        sViewsWithIds.put(R.id.swipeRefresh, 14);
        sViewsWithIds.put(R.id.bindDeviceList, 15);
    }
    // dirty bits: 0x1 statusIcon, 0x2 statusText, 0x4 hostName, 0x8 deviceModel,
    // 0x10 hostImage, 0x20 viewModel, 0x40 full rebind
    public long mDirtyFlags = -1L;

    /**
     * Allocates 16 binding slots, one more than the highest index 15 in sViewsWithIds, and hands
     * the filled array to the private constructor.
     */
    public HostDeviceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private HostDeviceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the root and the bound views, then setRootTag records this binding on
        // the root view.
        this.iconView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // Forces the first full bind, so the views show view-model values once pending bindings
        // run.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 rather than OR-ing it in. Every mask tested in executeBindings
     * includes 0x40, so all five LiveData sources are re-read and all views rewritten.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending. After construction, 0x40 stays set until executeBindings
     * clears it.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 21 is accepted, and the value is cast to the view model type. Bit 0x20 is
     * part of every LiveData mask, so a new view model makes every source be re-read and
     * re-registered. Any other id returns false and changes nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            this.viewModel = (com.caldenex.child.module.main.devices.vm.HostDeviceDetailViewModel) variable;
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

    /**
     * Routes a LiveData change by the slot it was registered under in executeBindings, 0 for
     * statusIcon up to 4 for hostImage. An unknown slot returns false and asks for no rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatusIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelStatusText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHostName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDeviceModel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelHostImage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * For fieldId 0, the id a LiveData change arrives with, this handler sets only its own bit and
     * returns true so the base class schedules a rebind. The next four handlers follow the same
     * shape with bits 0x2 to 0x10.
     */
    private boolean onChangeViewModelStatusIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStatusIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHostName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHostName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceModel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHostImage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHostImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock, so a change arriving mid-pass
     * sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelStatusIcon = null;
        java.lang.String viewModelDeviceModelGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHostImage = null;
        com.caldenex.child.module.main.devices.vm.HostDeviceDetailViewModel viewModel = this.viewModel;
        int viewModelStatusIconGetValue = 0;
        java.lang.String titleViewText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatusText = null;
        java.lang.String viewModelHostImageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHostName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceModel = null;
        java.lang.String viewModelStatusTextGetValue = null;
        java.lang.String viewModelHostNameGetValue = null;

        // 0x7f is the union of all seven bits, so the reads below are skipped when nothing is
        // dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is one field bit plus 0x20 and 0x40. For example, a hostName change alone
            // gives flags 0x4, which passes only 0x64, so only subtitleView is rewritten; a new
            // view model gives 0x20 and passes all five.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusIcon
                        viewModelStatusIcon = viewModel.getStatusIcon();
                    }
                // Registering under slot 0 routes later statusIcon changes to
                // onChangeViewModelStatusIcon. Passing null when there is no view model drops the
                // previous registration.
                updateLiveDataRegistration(0, viewModelStatusIcon);


                // safeUnbox turns a null Integer into 0, so an unset icon is passed on as 0.
                if (viewModelStatusIcon != null) {
                    // read viewModel.statusIcon.getValue()
                    viewModelStatusIconGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusIcon.getValue());
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelStatusText = viewModel.getStatusText();
                    }
                updateLiveDataRegistration(1, viewModelStatusText);


                if (viewModelStatusText != null) {
                    // read viewModel.statusText.getValue()
                    viewModelStatusTextGetValue = viewModelStatusText.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hostName
                        viewModelHostName = viewModel.getHostName();
                    }
                updateLiveDataRegistration(2, viewModelHostName);


                if (viewModelHostName != null) {
                    // read viewModel.hostName.getValue()
                    viewModelHostNameGetValue = viewModelHostName.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.deviceModel
                        viewModelDeviceModel = viewModel.getDeviceModel();
                    }
                updateLiveDataRegistration(3, viewModelDeviceModel);


                // The title is the device-model label from resources followed by the value. String
                // concatenation renders a null value as the text null.
                if (viewModelDeviceModel != null) {
                    // read viewModel.deviceModel.getValue()
                    viewModelDeviceModelGetValue = viewModelDeviceModel.getValue();
                }


                    // resource string followed by viewModel.deviceModel.getValue()
                    titleViewText = this.titleView.getResources().getString(R.string.str_common_device_model)
                        + viewModelDeviceModelGetValue;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.hostImage
                        viewModelHostImage = viewModel.getHostImage();
                    }
                updateLiveDataRegistration(4, viewModelHostImage);


                if (viewModelHostImage != null) {
                    // read viewModel.hostImage.getValue()
                    viewModelHostImageGetValue = viewModelHostImage.getValue();
                }
            }
        }
        // The status icon background and the host image both target iconView. Each is applied only
        // when its own source or a full rebind is dirty, so a status change leaves the loaded
        // image alone.
        if ((dirtyFlags & 0x61L) != 0) {

            com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt.setBackground(this.iconView, viewModelStatusIconGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt.loadImage(this.iconView, viewModelHostImageGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleViewText);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelHostNameGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, viewModelStatusTextGetValue);
        }
    }
}
