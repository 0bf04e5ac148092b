/*
 * Binds a message center screen that has no bound expressions. The constructor finds the views,
 * checks that the view in slot 2, mapped from emptyView, contains both an imgPic child and a
 * tvInfo child, and then tags the root. executeBindings only clears the dirty flags, and
 * setVariable acknowledges the view model id without applying it to any view.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.msg.MsgCenterViewModel;

public final class MsgCenterBinding extends MsgCenterBindingBase {

    /**
     * Lookup-only views fill slots 2 to 6 of the seven-slot bindings array; slot 1 is the tagged
     * frame layout.
     */
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.emptyView, 2);
        sparseIntArray.put(R.id.titleBar, 3);
        sparseIntArray.put(R.id.content_id, 4);
        sparseIntArray.put(R.id.swipeRefresh, 5);
        sparseIntArray.put(R.id.msgList, 6);
    }

    public MsgCenterBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, viewIds));
    }

    private MsgCenterBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view);
        this.mDirtyFlags = -1L;
        // The included footer layout must contain its required child views
        if (bindings[2] != null) {
            View footer = (View) bindings[2];
            // Starts by assuming imgPic is missing and moves on to tvInfo, then to 0, only as each
            // child is found. For example, if imgPic is present and tvInfo is absent, missingId
            // stays at tvInfo, and its resource name goes into the exception message.
            int missingId = R.id.imgPic;
            if ((ImageView) androidx.collection.d_2.findChild(footer, R.id.imgPic) != null) {
                missingId = R.id.tvInfo;
                if ((TextView) androidx.collection.d_2.findChild(footer, R.id.tvInfo) != null) {
                    missingId = 0;
                }
            }
            if (missingId != 0) {
                String resourceName = footer.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a bind just clears the flags, after which
            // hasPendingBindings returns false.
            this.mDirtyFlags = 0L;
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
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 21 returns true, telling the caller it was handled; other ids return false.
        if (21 != variableId) {
            return false;
        }
        MsgCenterViewModel viewModel = (MsgCenterViewModel) variable;
        return true;
    }
}
