package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ecg.ListItemAdapter;
import com.caldenex.child.entity.ecg.ECGItemEntity;

/**
 * Base for an ECG list row with two bindable variables: the item data and a ListItemAdapter.
 */
public abstract class EcgItemBaseBinding extends ViewDataBinding {
  public final TextView levelText;

  public final TextView resultText;

  @Bindable
  public ECGItemEntity ecgItem;

  public final TextView timeText;

  public final TextView valueText;

  @Bindable
  public ListItemAdapter ecgState;

  public EcgItemBaseBinding(Object _bindingComponent, View _root,
      TextView timeText, TextView valueText, TextView levelText, TextView resultText) {
    // No observable slots, so a change inside ecgItem shows only after the variable is set again.
    super(_bindingComponent, _root, 0);
    this.timeText = timeText;
    this.valueText = valueText;
    this.levelText = levelText;
    this.resultText = resultText;
  }
}
