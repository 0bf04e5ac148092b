/*
 * Abstract base for a bracelet footprint layout binding, holding two frame layouts, a title text
 * view and a bindable view model that subclasses bind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.bracelet.vm.BraceletFootprintViewModel;

public abstract class BraceletFootprintBindingBase extends ViewDataBinding {

    public final FrameLayout contentFrame;

    public final FrameLayout emptyFrame;

    public final TextView titleText;

    @Bindable
    public BraceletFootprintViewModel viewModel;

    public BraceletFootprintBindingBase(Object obj, View view, FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView) {
        // The 2 reserves two observer slots for the observables a subclass binds.
        super(obj, view, 2);
        this.contentFrame = frameLayout;
        this.emptyFrame = frameLayout2;
        this.titleText = textView;
    }
}
