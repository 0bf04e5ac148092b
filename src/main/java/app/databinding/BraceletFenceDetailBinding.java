/*
 * Abstract binding base that exposes three text views and a bindable BraceletFenceDetailViewModel
 * for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.bracelet.vm.BraceletFenceDetailViewModel;

public abstract class BraceletFenceDetailBinding extends ViewDataBinding
{


    public final TextView firstView;

    public final TextView secondView;

    public final TextView thirdView;

    @Bindable
    public BraceletFenceDetailViewModel mViewModel;

    public BraceletFenceDetailBinding(Object paramObject, View paramView, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3)
    {
        // Reserves three slots for observed fields.
        super(paramObject, paramView, 3);
        this.firstView = paramTextView1;
        this.secondView = paramTextView2;
        this.thirdView = paramTextView3;
    }
}
