/*
 * Binds an ECGViewModel's loading and dateText LiveData to a SwipeRefreshLayout's refreshing state
 * and to an info text view. Each LiveData is observed in its own slot (0 loading, 1 dateText). A
 * change there sets a dirty bit through onFieldChange, and the next executeBindings rewrites only
 * the affected view. Setting the view model (variable 11) or calling invalidateAll marks both
 * values to be read again.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.BindingAdapters;
import com.caldenex.child.module.ecg.ECGViewModel;

public final class EcgBindingImpl extends EcgBinding
{
    /**
     * Gives the views found only by id slots 3 to 5 of the 6-slot array.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 1 loading, 2 dateText, 4 view model, 8 full rebind.
     */
    public long mDirtyFlags;

    public EcgBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView)
    {
        this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 6, null, sViewsWithIds));
    }

    private EcgBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings)
    {
        super(paramDataBindingComponent, paramView, (SwipeRefreshLayout) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.infoView.setTag(null);
        this.refreshLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    /**
     * Only property id 0 marks the loading bit and returns true.
     */
    private boolean onChangeViewModelLoading(MutableLiveData paramMutableLiveData, int paramInt)
    {
        boolean bool = false;
        if (paramInt == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 1L;
                bool = true;
            }
        }
        return bool;
    }

    private boolean onChangeViewModelDateText(MutableLiveData paramMutableLiveData, int paramInt)
    {
        boolean bool = false;
        if (paramInt == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 2L;
                bool = true;
            }
        }
        return bool;
    }

    @Override
    public final void executeBindings()
    {
        long l;
        // Copies and clears the flags under the lock so that changes made during the pass are kept
        // for the next one.
        synchronized (this)
        {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ECGViewModel localECGViewModel = this.viewModel;
        boolean bool = false;
        String str2 = null;

        // 0xD is 8|4|1 and drives the refresh state; 0xE is 8|4|2 and drives the text. Example: a
        // dateText change alone gives l = 2, so only infoView is written.
        if ((l & 0xF) != 0L)  {

            if ((l & 0xD) != 0L) {
                LiveData localLiveData1 = null;
                if (localECGViewModel != null)
                    localLiveData1 = localECGViewModel.loading;
                // Registering null drops the old model's LiveData from slot 0.
                updateLiveDataRegistration(0, localLiveData1);
                // safeUnbox turns a null value into false, so a missing model or value stops the
                // refresh indicator.
                bool = ViewDataBinding.safeUnbox(localLiveData1 != null ? (Boolean) localLiveData1.getValue() : null);
            }

            if ((l & 0xE)!= 0L)
            {
                LiveData localLiveData2 = null;
                if (localECGViewModel != null)
                    localLiveData2 = localECGViewModel.dateText;
                updateLiveDataRegistration(1, localLiveData2);
                if (localLiveData2 != null)
                    str2 = (String)localLiveData2.getValue();
            }
        }

        if ((l & 0xD)!= 0L)
            BindingAdapters.bindRefreshing(this.refreshLayout, bool);
        if ((l & 0xE)!= 0L)
            TextViewBindingAdapter.setText(this.infoView, str2);

    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns bit 8 alone; both masks contain it.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
    {
        // Slot 1 leaves the switch and reaches the final return; any unknown slot returns false.
        switch (paramInt1)
        {
            default:
                return false;
            case 0:
                return onChangeViewModelLoading((MutableLiveData)paramObject, paramInt2);
        case 1:
        }
        return onChangeViewModelDateText((MutableLiveData)paramObject, paramInt2);
    }

    @Override
    public final boolean setVariable(int paramInt, Object paramObject)
    {
        if (11 == paramInt)
        {
            this.viewModel = (ECGViewModel)paramObject;
            synchronized (this)
            {
                this.mDirtyFlags = (0x4 | this.mDirtyFlags);
            }
            notifyPropertyChanged(paramInt);
            super.requestRebind();
            return true;
        }

        return false;

    }

    static
    {
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;

        localSparseIntArray.put(R.id.topTitlebarOrImg, 3);
        sViewsWithIds.put(R.id.content_id, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
}
