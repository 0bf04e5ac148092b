/*
 * Binding for a layout with a title bar, an empty-view container and a message list, none of which
 * has a binding expression. It accepts a MsgViewModel under variable id 22 without storing it, and
 * executeBindings only clears the dirty bits, so binding passes change no views.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.caldenex.child.widget.TopTitleBarOrImg;

import app.message.MsgViewModel;

public final class RecyclerTitleBinding extends AbstractBaseBinding {
   // Maps view ids that carry no binding expression to their index in the bindings array.
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * After construction only invalidateAll sets a bit (2), and that bit only makes
    * hasPendingBindings true until the next pass.
    */
   public long dirtyFlags;

   static {
      viewIdMap.put(R.id.titleBar, 1);
      viewIdMap.put(R.id.content_id, 2);
      viewIdMap.put(R.id.msgList, 3);
   }

   public RecyclerTitleBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills 4 slots: the root at 0 and the three views listed in viewIdMap at 1 to
      // 3.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
   }

   private RecyclerTitleBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
      super(bindingComponent, root);
      LinearLayout emptyContainer = (LinearLayout) viewBindings[2];
      LRecyclerView recyclerView = (LRecyclerView) viewBindings[3];
      TopTitleBarOrImg find = (TopTitleBarOrImg) viewBindings[1];
      this.dirtyFlags = -1L;
      ConstraintLayout rootLayout = (ConstraintLayout) viewBindings[0];
      rootLayout.setTag(null);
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
      // Id 22 returns true so the variable counts as handled; any other id returns false.
      if (22 == variableId) {
         // The view model is accepted but not used by this layout.
         MsgViewModel viewModel = (MsgViewModel) variable;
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
      // No observable is registered, so field changes never mark this binding dirty.
      return false;
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         // Clearing the bits is the whole binding pass; afterwards hasPendingBindings returns
         // false.
         this.dirtyFlags = 0L;
      }

   }
}
