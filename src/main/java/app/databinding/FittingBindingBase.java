/*
 * Holds the three views of a fitting row and its nullable bindable FittingData. A subclass assigns
 * the data through setVariable and reads it in executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.devices.FittingData;

public abstract class FittingBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView deviceImage;

    @NonNull
    public final android.widget.LinearLayout itemLayout;

    @NonNull
    public final android.widget.TextView deviceNameView;

    @Nullable
    @Bindable
    public FittingData fittingData;

    public FittingBindingBase(final Object bindingComponent, final View root,
                              final android.widget.ImageView deviceImage,
                              final android.widget.LinearLayout itemLayout,
                              final android.widget.TextView deviceNameView
    ) {
        // The trailing 0 registers no observable local fields, which matches
        // FittingBinding.onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.deviceImage = deviceImage;
        this.itemLayout = itemLayout;
        this.deviceNameView = deviceNameView;
    }
}
