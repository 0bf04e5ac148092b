/*
 * Abstract base for a binding that holds one message text view and a bindable deviceResponse value
 * for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.devices.BindDeviceResponse;

public abstract class BindDeviceResponseBinding extends ViewDataBinding {


    @Bindable
    public BindDeviceResponse deviceResponse;

    public BindDeviceResponseBinding(Object _bindingComponent, View _root
        , TextView messageText
    ) {
        // A local field count of 0 means this binding observes no LiveData or observable fields of
        // its own.
        super(_bindingComponent, _root, 0);
        this.messageText = messageText;
    }
    public final TextView messageText;

}
