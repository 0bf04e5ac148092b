package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.bloodSugar.BloodSugarItemEntity;

public abstract class BloodSugarItemBinding extends ViewDataBinding {
    @Bindable
    public BloodSugarItemEntity mItem;
    @NonNull
    public final TextView periodText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final TextView valueText;

    /**
     * Views are taken in the order value, unit, period, time, which differs from the field
     * declaration order. Callers must pass them in this order.
     */
    public BloodSugarItemBinding(Object obj, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // Zero observed-field slots; the item is a plain variable.
        super(obj, view, 0);
        this.valueText = textView;
        this.unitText = textView2;
        this.periodText = textView3;
        this.timeText = textView4;
    }
}
