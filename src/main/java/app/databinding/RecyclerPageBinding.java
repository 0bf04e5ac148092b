/*
 * Abstract binding that exposes only the layout's ConstraintLayout root and passes 0 to
 * ViewDataBinding, so it tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerPageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public RecyclerPageBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        super(obj, view, 0);
        this.rootLayout = constraintLayout;
    }
}
