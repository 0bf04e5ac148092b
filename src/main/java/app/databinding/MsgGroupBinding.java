/*
 * Binds one message group row: the avatar image and the name text come from a MsgGroup set as
 * variable 21. The binding observes no fields, so it rebinds only when that variable is set or
 * when everything is invalidated.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt;
import com.caldenex.child.entity.msg.MsgGroup;

public final class MsgGroupBinding extends MsgGroupItemBinding {

    /**
     * Dirty bits: 0x1 msgGroup replaced, 0x2 full rebind; the initial -1 is replaced when the
     * constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // Slot 3 is the separator line found by id; slots 1 and 2 are the tagged avatar and name
        // views, and slot 0 is the root.
        viewIdToIndex.put(R.id.viewLine, 3);
    }

    public MsgGroupBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdToIndex));
    }

    private MsgGroupBinding(DataBindingComponent bindingComponent, View view, Object[] viewArr) {
        super(bindingComponent, view, (ImageView) viewArr[1], (TextView) viewArr[2], (View) viewArr[3]);
        ((ConstraintLayout) viewArr[0]).setTag(null);
        avatarView.setTag(null);
        nameView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object newValue) {
        boolean handled = true;
        // Only id 21 is handled; any other id returns false and leaves the flags unchanged.
        if (21 == variableId) {
            msgGroup = (MsgGroup) newValue;
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            notifyPropertyChanged(21);
            super.requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or Observable is registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int msgGroupImageId = 0;
        java.lang.String msgGroupTmplGroupName = null;
        MsgGroup msgGroup = this.msgGroup;

        // With no MsgGroup set, image id 0 and a null name are still passed on, so the views are
        // overwritten instead of keeping the previous group's data.
        if ((dirtyFlags & 0x3) != 0) {
            if (msgGroup != null) {
                msgGroupImageId = msgGroup.getImageId();
                msgGroupTmplGroupName = msgGroup.getTmplGroupName();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {
            ImageViewAttrAdapterKt.setSrc(this.avatarView, msgGroupImageId);
            TextViewBindingAdapter.setText(this.nameView, msgGroupTmplGroupName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
