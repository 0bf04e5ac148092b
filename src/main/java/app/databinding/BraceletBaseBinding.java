/*
 * Gives typed access to the bracelet location screen's card and entry views plus the bound view
 * model. The concrete binding that extends this class reads the view model into these views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.bracelet.vm.BraceletHealthViewModel;

/**
 * Base for the bracelet location screen (activity_main_bracelet): location card texts and the fence and
 * footprint entries, read from the view model (three observed slots).
 */
public abstract class BraceletBaseBinding extends ViewDataBinding {
  /**
   * Typed as ConstraintLayout, the only field here that is not a TextView, so callers get that
   * class's methods without a cast.
   */
  public final ConstraintLayout locationLayout;

  public final TextView fenceView;

  public final TextView footprintView;

  public final TextView addressView;

  public final TextView sourceView;

  public final TextView nameView;

  public final TextView timeView;

  @Bindable
  public BraceletHealthViewModel viewModel;

  public BraceletBaseBinding(Object _bindingComponent, View _root, ConstraintLayout locationLayout, TextView fenceView, TextView footprintView, TextView addressView, TextView sourceView, TextView nameView, TextView timeView) {
    // Three local-field slots, indices 0 to 2, are all the LiveData this binding can watch at
    // once.
    super(_bindingComponent, _root, 3);
    this.locationLayout = locationLayout;
    this.fenceView = fenceView;
    this.footprintView = footprintView;
    this.addressView = addressView;
    this.sourceView = sourceView;
    this.nameView = nameView;
    this.timeView = timeView;
  }
}
