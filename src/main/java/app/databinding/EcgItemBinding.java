/*
 * Fills one ECG record row with four texts and a status colour for the level text. The texts are
 * the equipment name, a labelled cardiac-index value, a status string and a formatted check time.
 * Two variables drive the row: ecgItem feeds all four texts, and ecgState only decides whether a
 * colour is chosen. setVariable sets bit 0 for ecgState and bit 1 for ecgItem, and invalidateAll
 * sets bit 2. executeBindings recomputes only the groups that the set bits reach.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdapters;
import common.AppContextHolder;
import app.ecg.ListItemAdapter;
import com.hyphenate.easeui.R;
import com.caldenex.child.entity.ecg.ECGItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("all")
public final class EcgItemBinding extends EcgItemBaseBinding {

  public static final SparseIntArray sViewIdToIndex;
  public long mDirtyFlags;

  static {
    sViewIdToIndex = new SparseIntArray();

    sViewIdToIndex.put(R.id.text2, 6);
    sViewIdToIndex.put(com.caldenex.child.R.id.text1, 5);
    sViewIdToIndex.put(com.caldenex.child.R.id.text3, 7);
    sViewIdToIndex.put(com.caldenex.child.R.id.text4, 8);
  }

  public EcgItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
    // Nine slots: the root and four tagged text views fill slots 0 to 4, and four id-mapped text
    // views fill slots 5 to 8.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewIdToIndex));
  }

  private EcgItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] viewArr) {

    super(bindingComponent, view, (android.widget.TextView) viewArr[3], (android.widget.TextView) viewArr[1], (android.widget.TextView) viewArr[2], (android.widget.TextView) viewArr[4]);

    this.mDirtyFlags = 0xffffffffffffffffL;

    final android.widget.TextView textView3 = (android.widget.TextView) viewArr[5];
    final android.widget.TextView textView4 = (android.widget.TextView) viewArr[6];
    final android.widget.TextView textView5 = (android.widget.TextView) viewArr[7];
    final android.widget.TextView timeText = (android.widget.TextView) viewArr[8];

    ((ConstraintLayout) viewArr[0]).setTag(null);
    this.timeText.setTag(null);
    this.valueText.setTag(null);
    this.levelText.setTag(null);
    this.resultText.setTag(null);
    this.setRootTag(view);
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    // The flags are snapshotted and cleared under the lock, so changes that arrive mid-pass set
    // fresh bits for a later pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    final ListItemAdapter ecgState = this.ecgState;
    final ECGItemEntity ecgItem = this.ecgItem;

    int heartScore = 0;
    java.lang.String levelTextECGItemGetItemStatusHeartScore = null;
    java.lang.String timeTextECGItemGetEquipmentName = null;
    java.lang.String valueTextGetResourcesGetStringStrandroidStringScore = null;
    long ecgItemGetCheckTime = 0;
    java.lang.String resultTextCharSequence = null;
    int ecgItemGetHeartScoreStatus = 0;
    int androidColorRED = 0;

    // Mask 7 matches any change. The inner mask 6 limits the text work to an item change or a full
    // rebind, while the colour below is still recomputed when only ecgState changed.
    if ((dirtyFlags & 7) != 0) {
      if ((dirtyFlags & 6) != 0) {

        if (ecgItem != null) {
          // A null item leaves heartScore at 0, the equipment name null and the check time 0. The
          // row then shows the label followed by 0 and the formatted time of epoch zero.
          heartScore = ecgItem.getHeartScore();
          timeTextECGItemGetEquipmentName = ecgItem.getEquipmentName();
          ecgItemGetCheckTime = ecgItem.getCheckTime();
        }

        if (ecgItem != null) {
          // Runs only for a non-null item, so the level text is null otherwise.
          levelTextECGItemGetItemStatusHeartScore = ecgItem.getItemStatus(heartScore);
        }

        // Plain concatenation with no separator: a score of 72 appends "72" directly after the
        // cardiac-index string.
        valueTextGetResourcesGetStringStrandroidStringScore =
            this.valueText.getResources().getString(com.caldenex.child.R.string.str_cardiac_index)
                + heartScore;

        Date date = new Date(ecgItemGetCheckTime);
        // A new formatter is built on each pass, using the default locale and time zone. The check
        // time is read as epoch milliseconds.
        SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        resultTextCharSequence = format.format(date);
      }
      if (ecgItem != null) {
        // This is read under the outer mask, so a change to ecgState alone still picks up the
        // item's current status.
        ecgItemGetHeartScoreStatus = ecgItem.getHeartScoreStatus();
      }

      // statuses 0 and 1 share one colour, 2 has its own, anything else stays 0
      if (ecgState != null) {
        switch (ecgItemGetHeartScoreStatus) {
          case 0:
            androidColorRED = AppContextHolder.getContext().getResources().getColor(com.caldenex.child.R.color.status_normal);
            break;
          case 1:
            androidColorRED = AppContextHolder.getContext().getResources().getColor(com.caldenex.child.R.color.status_normal);
            break;
          case 2:
            androidColorRED = AppContextHolder.getContext().getResources().getColor(com.caldenex.child.R.color.status_warning);
            break;
        }
      }
    }

    // Only bits 1 and 2 reach these setters, so changing ecgState alone never rewrites the four
    // texts.
    if ((dirtyFlags & 6) != 0) {
      TextViewBindingAdapter.setText(this.timeText, timeTextECGItemGetEquipmentName);
      TextViewBindingAdapter.setText(this.valueText, valueTextGetResourcesGetStringStrandroidStringScore);
      TextViewBindingAdapter.setText(this.levelText, levelTextECGItemGetItemStatusHeartScore);
      TextViewBindingAdapter.setText(this.resultText, resultTextCharSequence);
    }

    if ((dirtyFlags & 7) != 0) {
      // Runs for any dirty bit. When ecgState is null, or the status is not 0, 1 or 2, the colour
      // passed here is 0.
      BindingAdapters.setStatusTextColor(this.levelText, androidColorRED);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 12 and 13 select ecgState and ecgItem, and each sets its own bit before requesting a
    // rebind. Any other id returns false.
    if (12 == variableId) {
      this.ecgState = (ListItemAdapter) variable;
      synchronized (this) {
        mDirtyFlags |= 1L;
      }
      notifyPropertyChanged(12);
      super.requestRebind();
    } else if (13 == variableId) {
      this.ecgItem = (ECGItemEntity) variable;
      synchronized (this) {
        mDirtyFlags |= 2L;
      }
      notifyPropertyChanged(13);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 2 is the full-rebind flag. It satisfies both mask 6 and mask 7, so every view is
      // reset.
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
