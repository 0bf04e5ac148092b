/*
 * Holds one urine-test row's text views as final fields set once in the constructor, with mItem as
 * the bindable entity that a concrete subclass reads to fill them. No observable slots are
 * reserved, so changes made inside the entity are not watched by this binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.urineTest.UrineTestItemEntity;

/**
 * Base for the urine test row (item_urine_test): the eleven test values, the equipment name and the check time.
 */
public abstract class UrineTestItemBinding extends ViewDataBinding {
  public final TextView ascText;

  public final TextView bilText;

  public final TextView bloText;

  public final TextView equipmentNameText;

  public final TextView gluText;

  public final TextView ketText;

  public final TextView leuText;

  public final TextView nitText;

  public final TextView phText;

  public final TextView proText;

  public final TextView sgText;

  public final TextView checkTimeText;

  public final TextView uroText;

  @Bindable
  public UrineTestItemEntity mItem;

  public UrineTestItemBinding(Object _bindingComponent, View _root, TextView ascText,
      TextView bilText, TextView bloText, TextView equipmentNameText, TextView gluText,
      TextView ketText, TextView leuText, TextView nitText, TextView phText, TextView proText,
      TextView sgText, TextView checkTimeText, TextView uroText) {
    // Zero local observable fields means the binding registers no LiveData or Observable slots, so
    // it cannot react on its own to a field of mItem changing.
    super(_bindingComponent, _root, 0);
    this.ascText = ascText;
    this.bilText = bilText;
    this.bloText = bloText;
    this.equipmentNameText = equipmentNameText;
    this.gluText = gluText;
    this.ketText = ketText;
    this.leuText = leuText;
    this.nitText = nitText;
    this.phText = phText;
    this.proText = proText;
    this.sgText = sgText;
    this.checkTimeText = checkTimeText;
    this.uroText = uroText;
  }
}
