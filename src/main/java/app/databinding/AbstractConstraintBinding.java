/*
 * Abstract binding base for a layout whose only exposed view is its root ConstraintLayout. The
 * zero passed to ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

public abstract class AbstractConstraintBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public AbstractConstraintBinding(Object bindingComponent, View root
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        ) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }
}
