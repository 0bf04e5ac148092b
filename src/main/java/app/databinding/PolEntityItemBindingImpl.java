/*
 * Shows an entity's title in one text view. setVariable stores the entity and marks bit 0x1,
 * invalidateAll marks 0x2, and executeBindings reads getTitle once per pass when either bit is
 * set. Nothing is observed, so a title changed inside the same entity object appears only after
 * setVariable or invalidateAll runs again.
 */
package app.databinding;

import android.view.View;

public final class PolEntityItemBindingImpl extends PolEntityItemBinding {

    // dirty bits: 0x1 entity, 0x2 full rebind
    public long mDirtyFlags = -1L;

    public PolEntityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates two slots and uses no id map: slot 0 is the root layout and slot 1 the title
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private PolEntityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            );
        this.titleView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only id 21 and casts the value to the entity type. A null entity is allowed and
        // leaves the title cleared on the next pass.
        if (21 == variableId) {
            this.entity = (com.caldenex.child.entity.bracelet.PolEntity) variable;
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

    /**
     * Always false, because no field is ever registered for observation.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityTitle = null;
        com.caldenex.child.entity.bracelet.PolEntity entity = this.entity;

        if ((dirtyFlags & 0x3L) != 0) {



                if (entity != null) {
                    // read entity.title
                    entityTitle = entity.getTitle();
                }
        }
        // A null entity leaves entityTitle null, so the title view is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, entityTitle);
        }
    }
}
