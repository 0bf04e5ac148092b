/*
 * Binds a fence list item by writing the rail name of its FenceDataEntity variable into one
 * TextView. No LiveData or observable field is registered, so only setVariable and invalidateAll
 * mark the binding dirty, and onFieldChange always reports no change. executeBindings takes and
 * clears the bits under the lock, then writes the text if any bit was set.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.child.entity.bracelet.FenceDataEntity;

public final class FenceItemBinding extends FenceDataBaseBinding {
   // Maps view ids that carry no binding expression to their index in the bindings array.
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   // Bits: 1 fence data, 2 full rebind.
   public long dirtyFlags;
   public final TextView railNameText;

   static {
      viewIdMap.put(R.id.ivFenceIocn, 2);
   }

   public FenceItemBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills 3 slots: the root at 0, the name text at 1 and the icon listed in
      // viewIdMap at 2.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
   }

   private FenceItemBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
      super(bindingComponent, root);
      ImageView delete = (ImageView) viewBindings[2];
      this.dirtyFlags = -1L;
      ConstraintLayout rootLayout = (ConstraintLayout) viewBindings[0];
      rootLayout.setTag(null);
      this.railNameText = (TextView) viewBindings[1];
      this.railNameText.setTag(null);
      this.setRootTag(root);
      // This sets the full-rebind bit 2, so the first pass writes the name even before any entity
      // is set.
      this.invalidateAll();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      // Only variable id 21 is accepted; it stores the entity and sets bit 1.
      if (21 == variableId) {
         this.fenceData = (FenceDataEntity) variable;
         synchronized (this) {
            this.dirtyFlags |= 1L;
         }
         this.notifyPropertyChanged(21);
         super.requestRebind();
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so no field change can mark this binding dirty.
      return false;
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      FenceDataEntity fenceData = this.fenceData;
      String railName = null;
      // 3 covers bit 1 (new entity) and bit 2 (full rebind).
      long changedFlags = 3L & flags;
      // A null entity leaves railName null, and the text view then shows empty text, which clears
      // any name it showed before.
      if (changedFlags != 0L && fenceData != null) {
         railName = fenceData.getRailName();
      }

      if (changedFlags != 0L) {
         TextViewBindingAdapter.setText(this.railNameText, railName);
      }

   }
}
