/*
 * Abstract binding for a row that shows a SleepAbnormal record in three TextViews for type, time
 * and data. The record is a plain bindable field rather than an observed one, so the local field
 * count is zero.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

import com.caldenex.child.entity.SleepAbnormal;

public abstract class AbstractSleepAbnormalBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    public SleepAbnormal mSleepAbnormal;
    public final android.widget.TextView dataView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView typeView;
    public AbstractSleepAbnormalBinding(Object bindingComponent, View root
        , android.widget.TextView dataView
        , android.widget.TextView timeView
        , android.widget.TextView typeView
        ) {
        super(bindingComponent, root, 0);
        this.dataView = dataView;
        this.timeView = timeView;
        this.typeView = typeView;
    }
}
