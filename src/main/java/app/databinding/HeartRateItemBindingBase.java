/*
 * Holds the four text views of a heart-rate list row and two bindable variables: the heart-rate
 * item and a DataBoundAdapter presenter. The views are fixed when the object is constructed, and
 * the variables are public fields left for a subclass to set and bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.adapter.DataBoundAdapter;
import com.caldenex.child.entity.hearlRate.HeartRateItemEntity;

public abstract class HeartRateItemBindingBase extends ViewDataBinding {

    @Bindable
    public HeartRateItemEntity heartRateItem;

    @Bindable
    public DataBoundAdapter presenter;

    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final android.widget.TextView scoreView;

    @NonNull
    public final android.widget.TextView statusView;

    @NonNull
    public final android.widget.TextView timeView;

    public HeartRateItemBindingBase
    (final Object bindingComponent, final View root, final android.widget.TextView titleView,
     final android.widget.TextView scoreView,
     final android.widget.TextView statusView,
     final android.widget.TextView timeView) {

        // The 0 tells the base binding that this layout has no observable local fields to track.
        super(bindingComponent, root, 0);

        this.titleView = titleView;
        this.scoreView = scoreView;
        this.statusView = statusView;
        this.timeView = timeView;
    }
}
