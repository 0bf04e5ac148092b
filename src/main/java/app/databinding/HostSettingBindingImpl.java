/*
 * Shows six string LiveData from a HostSettingViewModel on a settings screen.
 * getUnmannedActivityMinutes and getHostNotActivityMinutes are formatted with str_common_time_hour
 * into titleText and nameText, and getVoiceDelayMinutes with str_common_time_minute into descText.
 * getFirmwareVersion, getLanguage and getLightMode go unformatted into hostIdText, valueView and
 * modelText. setVariable, invalidateAll and the six change handlers only set bits in a dirty mask
 * and request a rebind. executeBindings then snapshots and clears the mask, recomputes only the
 * flagged values, re-registers each LiveData under its local field id and writes only the views
 * whose values it recomputed.
 */
package app.databinding;

import android.view.View;

import com.caldenex.child.R;

/**
 * Binding implementation for HostSettingBindingBase.
 */
public final class HostSettingBindingImpl extends HostSettingBindingBase   {

    /**
     * Maps view ids to slots 7 to 45 of the 46-entry array filled by mapBindings. Slots 0 to 6 are
     * the root and the six text views that receive view-model data.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smallIcon, 7);
        sViewsWithIds.put(R.id.deleteButton, 8);
        sViewsWithIds.put(R.id.deviceImageLayout, 9);
        sViewsWithIds.put(R.id.positionText, 10);
        sViewsWithIds.put(R.id.anonymousSwitch, 11);
        sViewsWithIds.put(R.id.roomLayout, 12);
        sViewsWithIds.put(R.id.roomValueText, 13);
        sViewsWithIds.put(R.id.reportLocationSwitch, 14);
        sViewsWithIds.put(R.id.reportParamsSwitch, 15);
        sViewsWithIds.put(R.id.scanLayout, 16);
        sViewsWithIds.put(R.id.noticeLayout, 17);
        sViewsWithIds.put(R.id.windowLayout, 18);
        sViewsWithIds.put(R.id.logicLayout, 19);
        sViewsWithIds.put(R.id.verifyLayout, 20);
        sViewsWithIds.put(R.id.flashingValueText, 21);
        sViewsWithIds.put(R.id.wifiLayout, 22);
        sViewsWithIds.put(R.id.unBindLayout, 23);
        sViewsWithIds.put(R.id.bluetoothLayout, 24);
        sViewsWithIds.put(R.id.photoLayout, 25);
        sViewsWithIds.put(R.id.setWallpaper, 26);
        sViewsWithIds.put(R.id.setSimInfo, 27);
        sViewsWithIds.put(R.id.setSim, 28);
        sViewsWithIds.put(R.id.DeviceUnBind, 29);
        sViewsWithIds.put(R.id.closeHost, 30);
        sViewsWithIds.put(R.id.deviceImage, 31);
        sViewsWithIds.put(R.id.positionValueText, 32);
        sViewsWithIds.put(R.id.setRoom, 33);
        sViewsWithIds.put(R.id.unBind, 34);
        sViewsWithIds.put(R.id.logicValueText, 35);
        sViewsWithIds.put(R.id.gotoWindow, 36);
        sViewsWithIds.put(R.id.windowValueText, 37);
        sViewsWithIds.put(R.id.reset, 38);
        sViewsWithIds.put(R.id.gotoNotice, 39);
        sViewsWithIds.put(R.id.noticeValueText, 40);
        sViewsWithIds.put(R.id.gotoVerify, 41);
        sViewsWithIds.put(R.id.verifyValueText, 42);
        sViewsWithIds.put(R.id.empower_tv, 43);
        sViewsWithIds.put(R.id.gotoWifi, 44);
        sViewsWithIds.put(R.id.wifiValueText, 45);
    }
    public final android.widget.TextView valueView;

    /**
     * Finds all views once through mapBindings with 46 slots, then passes the array to the private
     * constructor.
     */
    public HostSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, null, sViewsWithIds));
    }
    private HostSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Besides the five bound text views in slots 1, 2, 3, 5 and 6, the superclass receives
        // nine views taken from id-mapped slots (12, 18, 26, 38, 42, 22, 30, 34, 15). Only the
        // tagged bound views have their tags cleared below.
        super(bindingComponent, root
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.descText.setTag(null);
        this.hostIdText.setTag(null);
        this.modelText.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        this.titleText.setTag(null);
        // valueView is the one bound view held in this class rather than in the superclass; it
        // receives the language value.
        this.valueView = (android.widget.TextView) bindings[4];
        this.valueView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so the six views show the view model's values without
        // waiting for a change.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with bit 0x80 alone; every group mask in executeBindings
                // contains it, so the next pass recomputes and re-registers all six values.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts as pending until executeBindings copies and clears the mask.
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is accepted. Storing the view model sets bit 0x40, which is also in
        // every group mask, so all six LiveData are reread and re-registered on the next pass. Any
        // other id changes nothing and returns false.
        if (21 == variableId) {
            this.mViewModel = (com.caldenex.child.module.main.devices.vm.HostSettingViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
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
        // Cases 0 to 5 line up with the slots used in executeBindings: 0 unmanned activity
        // minutes, 1 host not-activity minutes, 2 firmware version, 3 language, 4 light mode, 5
        // voice delay minutes. Each handler is tied to its slot, whatever getter fills it. An
        // unknown local field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHostId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelModel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle, int fieldId) {
        // As in each handler below, only fieldId 0 sets the slot's bit (0x1 here, then 0x2, 0x4,
        // 0x8, 0x10 and 0x20) and returns true so that a rebind follows. Other fieldIds are
        // ignored.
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
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName, int fieldId) {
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
    private boolean onChangeViewModelHostId(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHostId, int fieldId) {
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
    private boolean onChangeViewModelValue(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelValue, int fieldId) {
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
    private boolean onChangeViewModelModel(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelModel, int fieldId) {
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
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescription, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a LiveData change arriving while views are
        // being written sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once. If it is null, every LiveData and value below is null, each
        // slot is registered with null, and the three formatted strings receive null as their
        // format argument.
        com.caldenex.child.module.main.devices.vm.HostSettingViewModel viewModel = mViewModel;
        java.lang.String viewModelDescriptionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelName = null;
        java.lang.String viewModelValueGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelModelGetValue = null;
        java.lang.String viewModelDescriptionGetValueDescTextAndroidStringStrCommonTimeMinuteAppendedWithNull = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelValue1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHostId = null;
        java.lang.String viewModelHostIdGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescription = null;
        java.lang.String viewModelNameGetValueNameTextAndroidStringStrCommonTimeHourAppendedWithNull = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelModel = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelNameGetValue = null;
        java.lang.String viewModelTitleGetValueTitleTextAndroidStringStrCommonTimeHourAppendedWithNull = null;

        // 0xff covers bits 0 to 7, and each inner mask is one value bit plus 0xc0 (view model and
        // invalidate). Example: the language LiveData changes, so onFieldChange(3, ..., 0) sets
        // 0x8, only the 0xc8 group runs, and only valueView is rewritten.
        if ((dirtyFlags & 0xffL) != 0) {


            // Slot 0 holds the unmanned activity minutes LiveData. Its value becomes the format
            // argument of str_common_time_hour, and the result is written to titleText.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel.title
                    viewModelTitle = (viewModel != null) ? viewModel.getUnmannedActivityMinutes() : null;
                    // Re-registering on every recompute means a replaced view model's LiveData
                    // takes over slot 0 and later reports through onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelTitle);
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = (viewModelTitle != null) ? viewModelTitle.getValue() : null;
                    // format the title into its string resource
                    viewModelTitleGetValueTitleTextAndroidStringStrCommonTimeHourAppendedWithNull = titleText.getResources().getString(R.string.str_common_time_hour, viewModelTitleGetValue);
            }
            // Slot 1 holds the host not-activity minutes LiveData, formatted with the same
            // str_common_time_hour resource for nameText.
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read viewModel.name
                    viewModelName = (viewModel != null) ? viewModel.getHostNotActivityMinutes() : null;
                    updateLiveDataRegistration(1, viewModelName);
                    // read viewModel.name.getValue()
                    viewModelNameGetValue = (viewModelName != null) ? viewModelName.getValue() : null;
                    // format the name into its string resource
                    viewModelNameGetValueNameTextAndroidStringStrCommonTimeHourAppendedWithNull = nameText.getResources().getString(R.string.str_common_time_hour, viewModelNameGetValue);
            }
            // Slot 2 holds the firmware version, later written unformatted into hostIdText.
            if ((dirtyFlags & 0xc4L) != 0) {
                    // read viewModel.hostId
                    viewModelHostId = (viewModel != null) ? viewModel.getFirmwareVersion() : null;
                    updateLiveDataRegistration(2, viewModelHostId);
                    // read viewModel.hostId.getValue()
                    viewModelHostIdGetValue = (viewModelHostId != null) ? viewModelHostId.getValue() : null;
            }
            // Slot 3 holds the language, later written unformatted into valueView.
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read viewModel.value
                    viewModelValue1 = (viewModel != null) ? viewModel.getLanguage() : null;
                    updateLiveDataRegistration(3, viewModelValue1);
                    // read viewModel.value.getValue()
                    viewModelValueGetValue = (viewModelValue1 != null) ? viewModelValue1.getValue() : null;
            }
            // Slot 4 holds the light mode, later written unformatted into modelText.
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.model
                    viewModelModel = (viewModel != null) ? viewModel.getLightMode() : null;
                    updateLiveDataRegistration(4, viewModelModel);
                    // read viewModel.model.getValue()
                    viewModelModelGetValue = (viewModelModel != null) ? viewModelModel.getValue() : null;
            }
            // Slot 5 holds the voice delay minutes, formatted with str_common_time_minute for
            // descText.
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read viewModel.description
                    viewModelDescription = (viewModel != null) ? viewModel.getVoiceDelayMinutes() : null;
                    updateLiveDataRegistration(5, viewModelDescription);
                    // read viewModel.description.getValue()
                    viewModelDescriptionGetValue = (viewModelDescription != null) ? viewModelDescription.getValue() : null;
                    // format the description into its string resource
                    viewModelDescriptionGetValueDescTextAndroidStringStrCommonTimeMinuteAppendedWithNull = descText.getResources().getString(R.string.str_common_time_minute, viewModelDescriptionGetValue);
            }
        }
        // Each write repeats the mask of the group that computed its value. A view whose value was
        // not recomputed in this pass is left untouched instead of being overwritten with the
        // local's null default.
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelNameGetValueNameTextAndroidStringStrCommonTimeHourAppendedWithNull);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, viewModelDescriptionGetValueDescTextAndroidStringStrCommonTimeMinuteAppendedWithNull);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValueTitleTextAndroidStringStrCommonTimeHourAppendedWithNull);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, viewModelValueGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hostIdText, viewModelHostIdGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modelText, viewModelModelGetValue);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows the mask to 0x80.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.hostId
        flag 3 (0x8L): viewModel.value
        flag 4 (0x10L): viewModel.model
        flag 5 (0x20L): viewModel.description
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
