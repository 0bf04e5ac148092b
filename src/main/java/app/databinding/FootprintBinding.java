/*
 * Binds the city of a FootprintData item to cityText. setVariable and invalidateAll set dirty bits
 * 0x1 and 0x2 and request a rebind; executeBindings takes and clears the bits under the lock and,
 * if either is set, reads getCity and writes it. No LiveData is observed, so a later change inside
 * the same FootprintData object shows only after the variable is set again or invalidateAll runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.child.R;
import com.caldenex.child.entity.bracelet.FootprintData;

public  final class FootprintBinding extends FootprintCityBinding {

    /**
     * messageText is looked up by id into slot 2 of the three-slot array; only slot 1, the tagged
     * city view, goes to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.messageText, 2);
    }

    public long mDirtyFlags = -1L;

    public FootprintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FootprintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.cityText.setTag(null);
        setRootTag(root);
        // The first pass therefore writes cityText even when no footprint is set yet, which gives
        // it null text.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than 21 returns false and sets no bit.
        if (21 == variableId) {
            this.mFootprint = (FootprintData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(21);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as observed, so every field change is reported as ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String footprintCity = null;
        FootprintData footprint = this.mFootprint;

        if ((dirtyFlags & 0x3L) != 0) {

        // A null footprint leaves footprintCity null, and writing null empties cityText.
        if (footprint != null) {
            // read footprint.city
            footprintCity = footprint.getCity();
        }
    }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.cityText, footprintCity);
        }
    }


}
