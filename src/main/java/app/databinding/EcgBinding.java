/*
 * Abstract ECG screen binding holding a refresh layout, an info text view and a bindable
 * ECGViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldenex.child.module.ecg.ECGViewModel;

public abstract class EcgBinding extends ViewDataBinding
{

    public final SwipeRefreshLayout refreshLayout;


    @Bindable
    public ECGViewModel viewModel;

    public final TextView infoView;

    public EcgBinding(Object paramObject, View paramView,  SwipeRefreshLayout paramSwipeRefreshLayout, TextView paramTextView)
    {
        // Two observed-field slots, which EcgBindingImpl uses for loading and dateText.
        super(paramObject, paramView, 2);
        this.refreshLayout = paramSwipeRefreshLayout;
        this.infoView = paramTextView;
    }
}
