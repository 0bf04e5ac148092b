/*
 * Binds one response object's parentName into a single TextView in a layout whose root is a
 * ConstraintLayout. Setting the variable or invalidating sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock, and writes the text
 * when either bit is set.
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

import com.caldenex.child.entity.devices.BindDeviceResponse;

public final class BindDeviceBinding extends BindDeviceResponseBinding {
  /**
   * Views that are found only by id while the layout is mapped. imgTriangle lands in slot 2 of the
   * bindings array, after the root (slot 0) and messageText (slot 1).
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Bit 0x1 means deviceResponse changed and bit 0x2 means rebind everything. The starting
   * all-ones value is replaced when the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgTriangle, 2);
  }

  public BindDeviceBinding(DataBindingComponent bindingComponent, View root) {
    // The array has three slots: the root layout, messageText and imgTriangle.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private BindDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TextView) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Clears the view tags that the layout mapping used to locate these views.
    this.messageText.setTag(null);
    setRootTag(root);
    // Setting the invalidate-all bit makes the first executeBindings write the text even if no
    // variable has been set.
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
    // Variable id 21 is the only one accepted; any other id changes nothing and returns false.
    if (21 == variableId) {
      this.deviceResponse = (BindDeviceResponse) variable;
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
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and resetting in one locked step means a change marked while binding runs stays
      // set for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String messageTextJavaLangObjectNullHelloStringDeviceResponseParentName = null;
    BindDeviceResponse deviceResponse = this.deviceResponse;

    if ((dirtyFlags & 0x3L) != 0) {

        // When deviceResponse is null, the local stays null, so messageText is set to null.
        if (deviceResponse != null) {
          // read deviceResponse.parentName
          messageTextJavaLangObjectNullHelloStringDeviceResponseParentName = deviceResponse.getParentName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.messageText, messageTextJavaLangObjectNullHelloStringDeviceResponseParentName);
    }
  }

  /* flag mapping
      flag 0 (0x1L): deviceResponse
      flag 1 (0x2L): null
    flag mapping end*/
}
