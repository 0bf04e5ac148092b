/*
 * Drives a bracelet fence screen from a BraceletFenceViewModel. executeBindings observes the view
 * model's isEmpty LiveData and switches between showing the container and showing the list, and a
 * click on the hint text is routed to the view model's addFence. Dirty bit 1 comes from the
 * LiveData through onFieldChange, bit 2 from setVariable and bit 4 from invalidateAll. The view
 * model must be set before either the visibility or the click does anything useful.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.caldenex.child.module.bracelet.vm.BraceletFenceViewModel;

import callback.ClickHandler;

public final class BraceletFenceBinding2 extends BraceletFenceBinding implements ClickHandler.Callback2 {

    /**
     * Built once in the constructor with this binding as the callback and id 1, and attached to
     * tvHint on the first full bind.
     */
    public final ClickHandler clickHandler;

    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.topTitlebarOrImg, 4);
        sparseIntArray.put(R.id.content_id, 5);
        sparseIntArray.put(R.id.ll_bottom, 6);
    }

    public BraceletFenceBinding2(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, viewIds));
    }

    private BraceletFenceBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (LinearLayout) bindings[2], (LRecyclerView) bindings[1], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.llContainer.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(view);
        this.clickHandler = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override // callback.ClickHandler.Callback2
    public void onClick(int i) {
        BraceletFenceViewModel braceletFenceViewModel = this.viewModel;
        // Clicks made before a view model is set are ignored.
        if (!(braceletFenceViewModel != null)) {
            return;
        }
        braceletFenceViewModel.addFence();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int i;
        long j;
        int i2;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BraceletFenceViewModel braceletFenceViewModel = this.viewModel;
        long j2 = 7 & j;
        if (j2 != 0) {
            LiveData<Boolean> liveData = braceletFenceViewModel != null ? braceletFenceViewModel.isEmpty() : null;
            // Registers the LiveData in observer slot 0, replacing any earlier registration in
            // that slot, so its later changes arrive at onFieldChange with field id 0.
            updateLiveDataRegistration(0, liveData);
            boolean safeUnbox = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            if (j2 != 0) {
                j = safeUnbox ? j | 16 | 64 : j | 8 | 32;
            }
            // safeUnbox turns a null value into false. Empty shows the container (0, VISIBLE) and
            // hides the list (8, GONE), not empty does the reverse, and a missing view model
            // counts as not empty.
            i2 = safeUnbox ? 0 : 8;
            i = safeUnbox ? 8 : 0;
        } else {
            i = 0;
            i2 = 0;
        }
        if ((j & 7) != 0) {
            this.llContainer.setVisibility(i2);
            this.recyclerView.setVisibility(i);
        }
        // Only invalidateAll sets bit 4, so the listener is attached on the first bind and not on
        // each data change.
        if ((j & 4) != 0) {
            this.tvHint.setOnClickListener(this.clickHandler);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Accepts only field 0, the isEmpty LiveData, with change id 0, and marks bit 1 so the
        // next bind reads the value again.
        if (i != 0) {
            return false;
        }
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (21 != variableId) {
            return false;
        }
        this.viewModel = (BraceletFenceViewModel) variable;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
        return true;
    }
}
