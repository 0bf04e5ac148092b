/*
 * Abstract binding for a trend list item that holds a bindable TrendBloodPressureItem, a detailed
 * BPTrendItemDialogDetailed view, a separator and a time TextView, with no observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

import com.caldenex.child.entity.bloodPressure.TrendBloodPressureItem;

public abstract class AbstractTrendBloodPressureItemBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    public TrendBloodPressureItem mItem;
    public final com.caldenex.child.widget.BPTrendItemDialogDetailed detailedView;
    public final android.view.View separatorView;
    public final android.widget.TextView timeText;
    public AbstractTrendBloodPressureItemBinding(Object bindingComponent, View root
        , com.caldenex.child.widget.BPTrendItemDialogDetailed dialogView
        , android.view.View separatorView
        , android.widget.TextView valueView
        ) {
        super(bindingComponent, root, 0);
        // Parameter names differ from the fields: dialogView is stored as detailedView and
        // valueView as timeText, so callers must pass widgets in constructor order rather than by
        // field name.
        this.detailedView = dialogView;
        this.separatorView = separatorView;
        this.timeText = valueView;
    }
}
