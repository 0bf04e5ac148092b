/*
 * Abstract binding type for the blood lipid screen: it holds the refresh container, the header
 * text view and a bindable view model that a concrete subclass reads when it rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldenex.child.module.bloodLipid.BloodLipidViewModel;

public abstract class BloodLipidBinding extends ViewDataBinding {

    public final SwipeRefreshLayout refreshLayout;

    public final TextView headerText;

    @Bindable
    public BloodLipidViewModel viewModel;

    public BloodLipidBinding(Object _bindingComponent, View _root,
        SwipeRefreshLayout refreshLayout, TextView headerText) {
        // Reserves two local observer slots, one for each LiveData a subclass registers.
        super(_bindingComponent, _root, 2);
        this.refreshLayout = refreshLayout;
        this.headerText = headerText;
    }

}
