/*
 * Binds a layout whose views are all found by id rather than by binding tags, and makes no view
 * updates of its own. The constructor maps 22 view slots and clears the root's tag. It then calls
 * invalidateAll, which leaves one dirty bit set, so hasPendingBindings reports true until
 * executeBindings clears the flags. setVariable accepts only variable id 9.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.bloodsugar.BloodSugarViewModel;

public final class ActivityBraceletDetailBinding extends MsgCenterBindingBase {
  public long dirtyFlags = -1L;

  /**
   * Maps layout ids to slots in the array built by mapBindings; slot 0 is the root, so the ids
   * take slots 1 through 21.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    viewIdToIndex.put(R.id.tvRange, 1);
    viewIdToIndex.put(R.id.btnRange, 2);
    viewIdToIndex.put(R.id.imgHigh, 3);
    viewIdToIndex.put(R.id.tvHigh, 4);
    viewIdToIndex.put(R.id.imgNormal, 5);
    viewIdToIndex.put(R.id.tvNormal, 6);
    viewIdToIndex.put(R.id.imgLow, 7);
    viewIdToIndex.put(R.id.tvLow, 8);
    viewIdToIndex.put(R.id.tvDate, 9);
    viewIdToIndex.put(R.id.tvLimsis, 10);
    viewIdToIndex.put(R.id.tvAfterBreakfast, 11);
    viewIdToIndex.put(R.id.tvBeforeLunch, 12);
    viewIdToIndex.put(R.id.tvAfterLunch, 13);
    viewIdToIndex.put(R.id.tvBeforeDinner, 14);
    viewIdToIndex.put(R.id.tvAfterDinner, 15);
    viewIdToIndex.put(R.id.tvBeforeBed, 16);
    viewIdToIndex.put(R.id.tvBeforeDawn, 17);
    viewIdToIndex.put(R.id.tvBeforeDawn3, 18);
    viewIdToIndex.put(R.id.tvUnselected, 19);
    viewIdToIndex.put(R.id.content_id, 20);
    viewIdToIndex.put(R.id.recyclerView, 21);
  }

  public ActivityBraceletDetailBinding(DataBindingComponent bindingComponent, View view) {
      // 22 is the slot count: the root plus the 21 id-mapped views.
      this(bindingComponent, view, mapBindings(bindingComponent, view, 22, null, viewIdToIndex));
  }

  private ActivityBraceletDetailBinding(DataBindingComponent bindingComponent, View view, Object[] viewArr) {
      super(bindingComponent, view);
      ((ConstraintLayout) viewArr[0]).setTag(null);
      setRootTag(view);
      invalidateAll();
  }

  @Override
  public final boolean setVariable(int variableId, Object newValue) {
        boolean handled = true;
        // Id 9 expects a BloodSugarViewModel, and a value of another type throws
        // ClassCastException; any other id returns false to report it as not handled.
        if (9 == variableId) {
            BloodSugarViewModel viewModel = (BloodSugarViewModel) newValue;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so a pass only clears the flags, which makes
            // hasPendingBindings false afterwards.
            dirtyFlags = 0;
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
            dirtyFlags = 0x2;
        }
        requestRebind();
    }
}
