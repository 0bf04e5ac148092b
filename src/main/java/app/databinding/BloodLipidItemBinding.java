/*
 * Typed holder for one blood lipid row's six text views and the entity shown in them. A concrete
 * subclass copies the entity's values into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.bloodLipid.BloodLipidItemEntity;

/**
 * Base for the blood lipid row (item_blood_lipid): equipment name, the four lipid values and the check time.
 */
public abstract class BloodLipidItemBinding extends ViewDataBinding {
  public final TextView cholView;

  public final TextView equipmentView;

  public final TextView ldlView;

  public final TextView hdlView;

  public final TextView trigView;

  public final TextView timeView;

  @Bindable
  public BloodLipidItemEntity bloodLipidItem;

  public BloodLipidItemBinding(Object _bindingComponent, View _root, TextView cholView,
      TextView equipmentView, TextView ldlView, TextView hdlView, TextView trigView,
      TextView timeView) {
    // With zero local-field slots nothing is observed, so the row's texts change only when a new
    // item is bound and the pending bindings run.
    super(_bindingComponent, _root, 0);
    this.cholView = cholView;
    this.equipmentView = equipmentView;
    this.ldlView = ldlView;
    this.hdlView = hdlView;
    this.trigView = trigView;
    this.timeView = timeView;
  }
}
