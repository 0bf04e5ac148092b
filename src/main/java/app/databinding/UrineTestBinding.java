/*
 * Abstract binding for a urine-test screen that holds the refresh layout, the date TextView and a
 * bindable view model. The 2 passed to ViewDataBinding reserves the two observable slots that the
 * implementation registers its LiveData under.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldenex.child.module.urineTest.UrineTestViewModel;

public abstract class UrineTestBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView dateText;
    @Bindable
    public UrineTestViewModel mViewModel;

    public UrineTestBinding(Object obj, View view, SwipeRefreshLayout swipeRefreshLayout, TextView textView) {
        super(obj, view, 2);
        this.refreshLayout = swipeRefreshLayout;
        this.dateText = textView;
    }
}
