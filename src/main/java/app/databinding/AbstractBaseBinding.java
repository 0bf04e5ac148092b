/*
 * Abstract binding base for a layout with no named views and no observed fields.
 */
package app.databinding;

import android.view.View;

public abstract class AbstractBaseBinding extends androidx.databinding.ViewDataBinding {
    public AbstractBaseBinding(Object bindingComponent, View root
        ) {
        super(bindingComponent, root, 0);
    }
}
