/*
 * Abstract binding that holds four TextViews of a blood-sugar row and a bindable item entity. The
 * constructor stores its TextView arguments in order as value, unit, type and status, and passes 0
 * to ViewDataBinding, so no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.bloodSugar.BloodSugarItemEntity;

public abstract class BloodSugarItemBinding extends ViewDataBinding {
    @Bindable
    public BloodSugarItemEntity item;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvValue;

    public BloodSugarItemBinding(Object obj, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, 0);
        this.tvValue = textView;
        this.tvUnit = textView2;
        this.tvType = textView3;
        this.statusText = textView4;
    }
}
