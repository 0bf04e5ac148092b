/*
 * Abstract data-binding holder for a device row: it keeps final references to a layout container,
 * an icon and three text views, plus a bindable view-model field, and leaves the binding work to a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.bracelet.vm.BraceletDeviceViewModel;

public abstract class BraceletDeviceBinding extends ViewDataBinding {
    @Bindable
    public BraceletDeviceViewModel mViewModel;
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView nameText;
    public final TextView valueText;
    public final TextView statusText;

    public BraceletDeviceBinding(Object _bindingComponent, View _root,
        LinearLayout container, ImageView icon, TextView nameText, TextView valueText, TextView statusText
    ) {
        // The 5 is the local observable-field count handed to ViewDataBinding, which sizes the
        // observer slots a subclass can register.
        super(_bindingComponent, _root, 5);
        this.container = container;
        this.icon = icon;
        this.nameText = nameText;
        this.valueText = valueText;
        this.statusText = statusText;
    }
}
