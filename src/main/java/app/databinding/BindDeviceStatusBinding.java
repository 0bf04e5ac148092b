/*
 * Binds a device-status layout to BindDeviceViewModel, showing or hiding one TextView according to
 * the view model's empty-state LiveData. setVariable, invalidateAll and the LiveData callback in
 * onFieldChange each set dirty bits and request a rebind. executeBindings takes and clears those
 * bits under the lock, registers the current empty-state LiveData in slot 0, and applies the
 * resulting visibility.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.caldenex.child.module.main.devices.vm.BindDeviceViewModel;
import com.caldenex.child.widget.TopTitleBarOrImg;

public final class BindDeviceStatusBinding extends BindDeviceBaseBinding {
   // Maps view ids that carry no binding expression to their index in the bindings array.
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   // Bits: 1 empty state, 2 view model, 4 full rebind.
   public long dirtyFlags;
   public final TextView statusText;

   static {
      viewIdMap.put(R.id.topTitleBar, 2);
      viewIdMap.put(R.id.content_id, 3);
      viewIdMap.put(R.id.deviceGrid, 4);
      viewIdMap.put(R.id.deviceTypeList, 5);
   }

   public BindDeviceStatusBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings walks the view tree and fills 6 slots: the tagged root and status text at 0
      // and 1, and the views listed in viewIdMap at 2 to 5.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
   }

   private BindDeviceStatusBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
      super(bindingComponent, root);
      ConstraintLayout clTop = (ConstraintLayout) viewBindings[3];
      LRecyclerView deviceRv = (LRecyclerView) viewBindings[4];
      LRecyclerView imageRv = (LRecyclerView) viewBindings[5];
      TopTitleBarOrImg titleBar = (TopTitleBarOrImg) viewBindings[2];
      // invalidateAll below replaces this value with the full-rebind bit alone.
      this.dirtyFlags = -1L;
      ConstraintLayout rootLayout = (ConstraintLayout) viewBindings[0];
      // Clears the tag that mapBindings used to locate this view.
      rootLayout.setTag(null);
      this.statusText = (TextView) viewBindings[1];
      this.statusText.setTag(null);
      this.setRootTag(root);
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
      // Only variable id 21 is accepted; any other id leaves the binding untouched and returns
      // false.
      if (21 == variableId) {
         this.viewModel = (BindDeviceViewModel) variable;
         synchronized (this) {
            this.dirtyFlags |= 2L;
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
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Only local field 0 is tracked, which is the empty-state LiveData registered in
      // executeBindings; fieldId 0 signals a change of its whole value.
      if (localFieldId != 0) {
         return false;
      }

      MutableLiveData liveData = (MutableLiveData) object;
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         // Taking and clearing the bits in one locked step means a change that arrives during this
         // pass sets fresh bits for the next pass.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      BindDeviceViewModel viewModel = this.viewModel;
      int visibility = 0;
      // 7 covers bits 1, 2 and 4, so a new empty-state value, a new view model or a full rebind
      // each recalculate visibility.
      long changedFlags = flags & 7L;
      if (changedFlags != 0L) {
         LiveData emptyState = null;
         if (viewModel != null) {
            emptyState = viewModel.getEmptyState();
         }

         // Registering whatever LiveData the current view model returns, or null when there is
         // none, moves the observer to the right source.
         this.updateLiveDataRegistration(0, emptyState);
         // safeUnbox turns a null value into false, so a missing view model or an unset LiveData
         // hides the text.
         boolean shown = ViewDataBinding.safeUnbox(emptyState != null ? (Boolean) emptyState.getValue() : null);
         if (changedFlags != 0L) {
            if (shown) {
               flags |= 16L;
            } else {
               flags |= 8L;
            }
         }

         // 8 is View.GONE
         if (!shown) {
            // With empty state true, visibility stays 0 (VISIBLE); with false or null it becomes
            // 8.
            visibility = 8;
         }
      }

      // Visibility is written only when one of the three bits was set, so passes with no relevant
      // change leave the view as it is.
      if ((flags & 7L) != 0L) {
         this.statusText.setVisibility(visibility);
      }

   }
}
