/*
 * Fills a row's title and subtitle from a Caring object using two formatted string resources.
 * setVariable stores caring and sets dirty bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings clears the bits under the lock; when either bit was set, it formats both strings
 * and writes them.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.child.entity.Caring;
import com.caldenex.child.widget.SwipeMenuView;

public final class CaringItemBinding extends CaringBaseBinding {
  /**
   * Views found only by id, placed in slots 3 to 5 of the bindings array after the root swipeMenu
   * (0), subtitleText (1) and titleText (2).
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.constraintLayout, 3);
    sViewsWithIds.put(R.id.imgAvatar, 4);
    sViewsWithIds.put(R.id.bottom_wrapper, 5);
  }

  public CaringItemBinding(DataBindingComponent bindingComponent, View root) {
    // The array has six slots: the three bound views plus constraintLayout, imgAvatar and
    // bottom_wrapper.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private CaringItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 goes to titleText and slot 1 to subtitleText, following the base constructor's
    // parameter order rather than slot order.
    super(bindingComponent, root
        , (SwipeMenuView) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.swipeMenu.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // Starts with only the invalidate-all bit set, so the first pass fills both texts even when no
    // Caring has been set.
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
    // Variable id 21 is the only one this binding takes; other ids return false without touching
    // any state.
    if (21 == variableId) {
      this.caring = (Caring) variable;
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
      // The flags are copied and zeroed together under the lock, so a setVariable that runs during
      // binding leaves its bit for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String caringRelTypeName = null;
    java.lang.String subtitleTextJavaLangStringCaringRelTypeName = null;
    java.lang.String caringName = null;
    java.lang.String titleTextJavaLangStringCaringName = null;
    Caring caring = this.caring;

    if ((dirtyFlags & 0x3L) != 0) {

        if (caring != null) {
          // read caring.relTypeName
          caringRelTypeName = caring.getRelTypeName();
          // read caring.name
          caringName = caring.getName();
        }

        // Both strings are formatted even when caring is null; in that case each format call
        // receives null as its argument.
        subtitleTextJavaLangStringCaringRelTypeName = subtitleText.getResources().getString(R.string.str_caring_relation, caringRelTypeName);
        titleTextJavaLangStringCaringName = titleText.getResources().getString(R.string.str_caring_name, caringName);
    }
    // The same 0x3 mask applies here: a change to caring (0x1) or a full invalidation (0x2)
    // rewrites both texts, because there is no separate bit per field.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, subtitleTextJavaLangStringCaringRelTypeName);
      TextViewBindingAdapter.setText(this.titleText, titleTextJavaLangStringCaringName);
    }
  }

  /* flag mapping
      flag 0 (0x1L): caring
      flag 1 (0x2L): null
    flag mapping end*/
}
