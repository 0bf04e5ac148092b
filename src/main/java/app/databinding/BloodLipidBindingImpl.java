/*
 * Concrete binding for the blood lipid screen: on each rebind it puts the view model's date text
 * into the header and its loading flag into the refresh indicator. setVariable and the two
 * LiveData observers only set bits in a stale-mask and request a rebind. executeBindings later
 * reads and clears that mask under the object lock and updates only the views whose bits are set.
 * Bit 0x1 tracks dateText, 0x2 loading, 0x4 the view model and 0x8 a full invalidation.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.BindingAdapters;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.caldenex.child.module.bloodLipid.BloodLipidViewModel;
import com.caldenex.child.widget.TopTitleBarOrImg;

public final class BloodLipidBindingImpl extends BloodLipidBinding {

    /**
     * Views found by these ids go to slots 3 to 5 of the bindings array; slot 0 is the root, 1 the
     * header text and 2 the refresh layout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.topTitlebarOrImg, 3);
        viewIdMap.put(R.id.content_id, 4);
        viewIdMap.put(R.id.recyclerView, 5);
    }

    public BloodLipidBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }
    private BloodLipidBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (SwipeRefreshLayout) bindings[2]
            , (TextView) bindings[1]
            );
        final LinearLayout datePanel = (LinearLayout) bindings[4];
        final LRecyclerView recyclerView = (LRecyclerView) bindings[5];
        final TopTitleBarOrImg topBar = (TopTitleBarOrImg) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.refreshLayout.setTag(null);
        this.headerText.setTag(null);
        setRootTag(root);
        // Starts with everything stale, so the first pass fills both views before any LiveData has
        // fired.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone is enough because every mask tested in
                // executeBindings (0xf, 0xd, 0xe) contains it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and requests no rebind. Bit
        // 0x4 falls inside both 0xd and 0xe, so a new view model refreshes both views.
        if (1 == variableId) {
            this.viewModel = (BloodLipidViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                MutableLiveData viewModelDateText = (MutableLiveData) object;
                // Only field id 0 marks the binding stale; bit 0x1 matches mask 0xd but not 0xe,
                // so a new date text rewrites the header alone.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                MutableLiveData viewModelLoading = (MutableLiveData) object;
                // Bit 0x2 matches 0xe but not 0xd, so a loading change only touches the refresh
                // indicator.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock lets changes that arrive mid-pass set fresh
        // bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BloodLipidViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelDateText = null;
        boolean viewModelLoadingValueBoolean = false;
        MutableLiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingValue = null;
        String viewModelDateTextValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // With a null view model both LiveData references stay null, so the header gets
                // null text and refreshing is set to false.
                if (viewModel != null) {
                    // read viewModel.dateText
                    viewModelDateText = viewModel.getDateText();
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
            if ((dirtyFlags & 0xdL) != 0) {

                    // Moves observer slot 0 onto the current dateText LiveData, so a replaced view
                    // model stops driving the header.
                    updateLiveDataRegistration(0, viewModelDateText);


                if (viewModelDateText != null) {
                    // read viewModel.dateText.getValue()
                    viewModelDateTextValue = viewModelDateText.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    updateLiveDataRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingValue = viewModelLoading.getValue();
                }


                // read safeUnbox(viewModel.loading.getValue())
                viewModelLoadingValueBoolean = ViewDataBinding.safeUnbox(viewModelLoadingValue);
            }
        }
        // A null loading value reaches bindRefreshing as false through safeUnbox.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.bindRefreshing(this.refreshLayout, viewModelLoadingValueBoolean);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.headerText, viewModelDateTextValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dateText
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
