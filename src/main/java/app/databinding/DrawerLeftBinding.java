/*
 * Binds the left drawer header to a DrawerLeftFragmentViewModel. The title text follows the user
 * name LiveData, and the login state LiveData switches between showing the item view and showing
 * the subtitle. Dirty bits are 1 for the name LiveData, 2 for the login LiveData, 4 for a new view
 * model and 8 for invalidateAll. Mask 13 governs the title and mask 14 the visibility, so a change
 * in one LiveData rebinds only its own views.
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

import com.caldenex.child.module.main.drawerLeft.DrawerLeftItem;

import viewmodel.DrawerLeftFragmentViewModel;

public final class DrawerLeftBinding extends DrawerLeftBindingBase {

    /**
     * Lookup-only views fill slots 4 to 14 of the fifteen-slot bindings array; slot 5, the view
     * with id view, is also handed to the base class as titleLine.
     */
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.imgIcon, 4);
        sparseIntArray.put(R.id.view, 5);
        sparseIntArray.put(R.id.itemRelatedPerson, 6);
        sparseIntArray.put(R.id.itemModifyPhone, 7);
        sparseIntArray.put(R.id.itemModifyPassword, 8);
        sparseIntArray.put(R.id.itemMessageNotification, 9);
        sparseIntArray.put(R.id.itemFeedback, 10);
        sparseIntArray.put(R.id.itemAboutUs, 11);
        sparseIntArray.put(R.id.itemVersionUpdate, 12);
        sparseIntArray.put(R.id.itemIM, 13);
        sparseIntArray.put(R.id.itemSetting, 14);
    }

    public DrawerLeftBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 15, null, viewIds));
    }

    private DrawerLeftBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (DrawerLeftItem) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (View) bindings[5]);
        this.mDirtyFlags = -1L;
        this.item.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int i;
        int i2;
        String str;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DrawerLeftFragmentViewModel drawerLeftViewModel = this.viewModel;
        String str2 = null;
        // Mask 15 covers all four bits; when none is set, the defaults below stay and nothing is
        // written.
        if ((15 & j) != 0) {
            // Example: with only bit 1 set (j = 1), 13 & 1 = 1 so the name is read again, while 14
            // & 1 = 0 skips the login LiveData and leaves the visibility untouched.
            if ((13 & j) != 0) {
                LiveData<String> liveData = drawerLeftViewModel != null ? drawerLeftViewModel.getUserName() : null;
                // Observer slot 0; its updates arrive in onFieldChange as case 0 and set bit 1.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    str2 = liveData.getValue();
                }
            }
            String str3 = str2;
            if ((14 & j) != 0) {
                LiveData<Boolean> liveData2 = drawerLeftViewModel != null ? drawerLeftViewModel.getLoggedIn() : null;
                // Observer slot 1; its updates arrive in onFieldChange as case 1 and set bit 2.
                updateLiveDataRegistration(1, liveData2);
                boolean safeUnbox = ViewDataBinding.safeUnbox(liveData2 != null ? liveData2.getValue() : null);
                if ((j & 14) != 0) {
                    j = safeUnbox ? j | 32 | 128 : j | 16 | 64;
                }
                // Logged in shows the item view and hides the subtitle with GONE. Logged out,
                // which includes a null view model or a null value, does the reverse.
                int i3 = safeUnbox ? 0 : 8;
                i2 = safeUnbox ? 8 : 0;
                i = i3;
            } else {
                i = 0;
                i2 = 0;
            }
            str = str3;
        } else {
            i = 0;
            i2 = 0;
            str = null;
        }
        if ((j & 14) != 0) {
            this.item.setVisibility(i);
            this.subtitleText.setVisibility(i2);
        }
        if ((j & 13) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str);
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
        // Field ids match the observer slots used in executeBindings; any other field, or any
        // change id other than 0, is ignored.
        switch (i) {
            case 0:
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both mask 13 and mask 14, so a full invalidation refreshes the title and
            // the visibility together.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 10 is accepted; it sets bit 4, which is also in both masks.
        if (10 != variableId) {
            return false;
        }
        this.viewModel = (DrawerLeftFragmentViewModel) variable;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
        return true;
    }
}
