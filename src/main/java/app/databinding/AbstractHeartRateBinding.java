/*
 * Abstract binding for a heart-rate screen that holds a bindable HeartRateViewModel, a
 * SwipeRefreshLayout and a title TextView, which a concrete subclass fills in.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

import com.caldenex.child.module.heartRate.HeartRateViewModel;

public abstract class AbstractHeartRateBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    public HeartRateViewModel mViewModel;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final android.widget.TextView titleView;
    public AbstractHeartRateBinding(Object bindingComponent, View root
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView titleView
        ) {
        // Reserves two observable slots in ViewDataBinding; HeartRateBinding registers LiveData
        // under local field ids 0 and 1, so this count must cover both.
        super(bindingComponent, root, 2);
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }
}
