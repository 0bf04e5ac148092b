/*
 * Binds one FittingData onto a row made of a LinearLayout root, an image and a name text.
 * setVariable stores the data and sets bit 0, and invalidateAll sets bit 1. When either bit is
 * set, executeBindings loads the image from getDeviceImage and sets the text from getDeviceName.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FittingBinding extends FittingBindingBase {

    public long mDirtyFlags = -1L;

    public FittingBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View view
    ) {
        // Three slots, all found through binding tags. The two null arguments mean no included
        // layouts and no id-only views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private FittingBinding(
            final DataBindingComponent bindingComponent,
            final View view,
            final Object[] viewArr
    ) {

        // Slot 1 is the image, slot 0 is the root LinearLayout and slot 2 is the name text.
        super(bindingComponent, view, (android.widget.ImageView) viewArr[1], (android.widget.LinearLayout) viewArr[0], (android.widget.TextView) viewArr[2]

        );
        this.mDirtyFlags = 0xffffffffffffffffL;

        this.deviceImage.setTag(null);
        this.itemLayout.setTag(null);
        this.deviceNameView.setTag(null);
        this.setRootTag(view);

        // Replaces the all-ones start value with the single full-rebind bit and schedules the
        // first pass.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        com.caldenex.child.entity.devices.FittingData fittingData = this.fittingData;
        java.lang.String fittingDataDeviceImage = null;
        java.lang.String fittingDataDeviceName = null;

        if ((dirtyFlags & 3) != 0) {

            // A null FittingData leaves both values null, so the image and the text are reset with
            // null.
            if (fittingData != null) {
                // read fittingData.deviceImage
                fittingDataDeviceImage = fittingData.getDeviceImage();
                // read fittingData.deviceName
                fittingDataDeviceName = fittingData.getDeviceName();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt.loadImage(this.deviceImage, fittingDataDeviceImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameView, fittingDataDeviceName);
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
        // Only id 21 is accepted; any other id leaves fittingData untouched and returns false.
        if (21 == variableId) {
            this.fittingData = (com.caldenex.child.entity.devices.FittingData) variable;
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
        return false;
    }
}
