/*
 * Binds one device entity onto a list row that holds an image and four text views. The constructor
 * maps the inflated views into an eight-slot array, passes five of them and the root to the
 * parent, and calls invalidateAll so the first executeBindings pass fills every view. After that,
 * setVariable stores a new entity and marks it dirty. executeBindings then reads five getters from
 * the entity and pushes the values through loadImage and TextViewBindingAdapter.setText.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class DeviceItemBinding4 extends DeviceItemBinding3 {

    public static final SparseIntArray sViewIdToIndex;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.guideLine, 6);
        sViewIdToIndex.put(R.id.imgArrowRight, 7);
    }

    /**
     * Bit 0 (value 1) marks a new entity and bit 1 (value 2) forces a full rebind. invalidateAll
     * replaces this start value with 2 before the first pass.
     */
    public long mDirtyFlags = -1L;

    public DeviceItemBinding4(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View view
    ) {
        // Eight slots: the root and the tagged views fill slots 0 to 5, and the two id-mapped
        // views fill slots 6 and 7. The null argument means the layout has no included bindings.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewIdToIndex));
    }

    private DeviceItemBinding4(
            final DataBindingComponent bindingComponent,
            final View view,
            final Object[] viewArr
    ) {

        super(bindingComponent, view,
                // 设备图片
                (android.widget.ImageView) viewArr[2],
                (android.widget.TextView) viewArr[5],
                // 状态
                (android.widget.TextView) viewArr[3],
                // 型号
                (android.widget.TextView) viewArr[1],
                // 名称
                (android.widget.TextView) viewArr[4]
        );
        this.mDirtyFlags = 0xffffffffffffffffL;

        final androidx.constraintlayout.widget.Guideline guideline2 = (androidx.constraintlayout.widget.Guideline) viewArr[6];
        final android.widget.ImageView iconView = (android.widget.ImageView) viewArr[7];

        this.deviceImage.setTag(null);
        ((android.widget.LinearLayout) viewArr[0]).setTag(null);
        this.nameText.setTag(null);
        this.modelText.setTag(null);
        this.statusText.setTag(null);
        this.batteryText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock. A setVariable that arrives during the
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        com.caldenex.child.entity.devices.DeviceEntity deviceEntity = this.deviceEntity;
        java.lang.String deviceEntityDeviceIcon = null;
        java.lang.String deviceEntityTypeName = null;
        java.lang.String deviceEntityStatus = null;
        java.lang.String deviceEntityName = null;
        java.lang.String deviceEntityLocation = null;

        // Mask 3 covers both the entity bit and the full-rebind bit. With a null entity all five
        // values stay null, and the views are reset to null.
        if ((dirtyFlags & 3) != 0) {

            if (deviceEntity != null) {
                // read deviceEntity.deviceIcon
                deviceEntityDeviceIcon = deviceEntity.getDeviceIcon();
                // read deviceEntity.typeName
                deviceEntityTypeName = deviceEntity.getTypeName();
                // read deviceEntity.status
                deviceEntityStatus = deviceEntity.getStatus();
                // read deviceEntity.name
                deviceEntityName = deviceEntity.getName();
                // read deviceEntity.location
                deviceEntityLocation = deviceEntity.getLocation();
            }
        }

        if ((dirtyFlags & 3) != 0) {

            com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt.loadImage(this.deviceImage, deviceEntityDeviceIcon);
            // Values are placed exactly as written: location goes into nameText, status into
            // modelText, typeName into statusText and name into batteryText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, deviceEntityLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modelText, deviceEntityStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, deviceEntityTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.batteryText, deviceEntityName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false, which tells the caller this
        // layout has no such variable.
        if (21 == variableId) {
            this.deviceEntity = (com.caldenex.child.entity.devices.DeviceEntity) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(21);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }
}
