/*
 * Abstract binding for a bracelet fence list page that holds its container, its LRecyclerView, its
 * hint text and a bindable view model. It passes 1 as ViewDataBinding's local observable field
 * count, which leaves one slot for a subclass to register an observable under.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.caldenex.child.module.bracelet.vm.BraceletFenceViewModel;

public abstract class BraceletFenceBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LRecyclerView recyclerView;
    @NonNull
    public final TextView tvHint;
    @Bindable
    public BraceletFenceViewModel viewModel;

    public BraceletFenceBinding(Object obj, View view, LinearLayout linearLayout, LRecyclerView lRecyclerView, TextView textView) {
        super(obj, view, 1);
        this.llContainer = linearLayout;
        this.recyclerView = lRecyclerView;
        this.tvHint = textView;
    }
}
