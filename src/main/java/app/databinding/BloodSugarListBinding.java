/*
 * Abstract binding type for the blood sugar list layout, holding its swipe refresh container and a
 * bindable BloodSugarListViewModel for a concrete subclass to read.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldenex.child.module.bloodSugar.BloodSugarListViewModel;

public abstract class BloodSugarListBinding extends ViewDataBinding {

    @Bindable
    public BloodSugarListViewModel viewModel;

    public final SwipeRefreshLayout refreshLayout;


    public BloodSugarListBinding(Object _bindingComponent, View _root,
                                    SwipeRefreshLayout refreshLayout) {
        // Reserves one local observer slot.
        super(_bindingComponent, _root, 1);
        this.refreshLayout = refreshLayout;
    }

}
