/*
 * Abstract base for the message center binding, reserving no observer slots for observables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MsgCenterBindingBase extends ViewDataBinding {
    public MsgCenterBindingBase(Object obj, View view) {
        super(obj, view, 0);
    }
}
