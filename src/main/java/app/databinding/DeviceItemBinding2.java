/*
 * Binds one DeviceData item to a row: the device image goes to icon, the device name to valueText,
 * and the device count decides whether nameText is shown. The item is a plain object rather than
 * LiveData, so setVariable and invalidateAll are the only triggers. Each sets a bit in mDirtyFlags
 * and requests a rebind, and executeBindings clears the bits and writes all three views together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt;
import com.caldenex.child.R;
import com.caldenex.child.entity.devices.DeviceData;

public  final class DeviceItemBinding2 extends DeviceItemBinding {

    /**
     * Views found by id go to slots 4 to 7; backContainer, in slot 6, is passed on to the base
     * class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.subTitleText, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.backContainer, 6);
        sViewsWithIds.put(R.id.rightIcon, 7);
    }

    /**
     * Bit 0x1 marks a new device and 0x2 a full refresh; -1 keeps everything pending until the
     * constructor sets 0x2.
     */
    public long mDirtyFlags = -1L;

    public DeviceItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private DeviceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[6]
            );
        this.icon.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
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
        // Any id other than 21 returns false and changes nothing.
        if (21 == variableId) {
            this.device = (DeviceData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        // No LiveData is registered here, so there is never a field change to act on.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String deviceDeviceImage = null;
        java.lang.String deviceDeviceName = null;
        DeviceData device = this.device;
        boolean deviceCountEquals0 = false;
        int devicePlaceholderContent = 0;
        int deviceCount = 0;

        // 0x3 covers both trigger bits, a new device and a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {

        // A null device leaves the image and name null and the count 0, so null goes to loadImage
        // and setText and nameText is hidden.
        if (device != null) {
            // read device.deviceImage
            deviceDeviceImage = device.getDeviceImage();
            // read device.deviceName
            deviceDeviceName = device.getDeviceName();
            // read device.count
            deviceCount = device.getCount();
        }
        // read device.count == 0
        deviceCountEquals0 = (deviceCount) == (0);
        if((dirtyFlags & 0x3L) != 0) {
            if(deviceCountEquals0) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

        // read device.count == 0 ? View.GONE : View.VISIBLE
        devicePlaceholderContent = ((deviceCountEquals0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
        // Example: a count of 3 or -1 shows nameText, while a count of 0 sets it GONE so that it
        // takes no layout space; valueText receives the name either way.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewAttrAdapterKt.loadImage(this.icon, deviceDeviceImage);
            this.nameText.setVisibility(devicePlaceholderContent);
            TextViewBindingAdapter.setText(this.valueText, deviceDeviceName);
        }
    }


}
