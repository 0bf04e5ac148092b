package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.bloodsugar.BloodSugarViewModel;

/**
 * Binds no expressions and only clears the root tag. Slots 1 to 21 come from the id map and none
 * of them is kept.
 */
public final class ActivityBraceletDetailBinding extends MsgCenterBindingBase {
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    viewIdToIndex.put(2131297757, 1);
    viewIdToIndex.put(2131296450, 2);
    viewIdToIndex.put(2131296799, 3);
    viewIdToIndex.put(2131297619, 4);
    viewIdToIndex.put(2131296818, 5);
    viewIdToIndex.put(2131297730, 6);
    viewIdToIndex.put(2131296809, 7);
    viewIdToIndex.put(2131297701, 8);
    viewIdToIndex.put(2131297576, 9);
    viewIdToIndex.put(2131297693, 10);
    viewIdToIndex.put(2131297504, 11);
    viewIdToIndex.put(2131297524, 12);
    viewIdToIndex.put(2131297506, 13);
    viewIdToIndex.put(2131297523, 14);
    viewIdToIndex.put(2131297505, 15);
    viewIdToIndex.put(2131297520, 16);
    viewIdToIndex.put(2131297521, 17);
    viewIdToIndex.put(2131297522, 18);
    viewIdToIndex.put(2131297830, 19);
    viewIdToIndex.put(2131296573, 20);
    viewIdToIndex.put(2131297268, 21);
  }

  public ActivityBraceletDetailBinding(DataBindingComponent bindingComponent, View view) {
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
        // Variable id 9 is reported as handled, but the value is not stored and no rebind is
        // requested.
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
        // Only clears the flags, so after the first pass hasPendingBindings reports false until
        // invalidateAll runs.
        synchronized (this) {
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
            // Any non-zero value marks bindings pending. 0x2 is the only bit this class sets.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }
}
