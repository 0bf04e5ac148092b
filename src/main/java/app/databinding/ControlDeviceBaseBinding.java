/*
 * Abstract holder for a device control screen: a status ImageView and three TextViews, plus a
 * bindable ControlDeviceViewModel that subclasses read from.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.main.devices.vm.ControlDeviceViewModel;

public abstract class ControlDeviceBaseBinding extends ViewDataBinding {
  public final TextView nameText;

  public final TextView unitText;

  public final TextView valueText;

  public final ImageView statusIcon;

  @Bindable
  public ControlDeviceViewModel viewModel;

  public ControlDeviceBaseBinding(Object _bindingComponent, View _root,
      ImageView statusIcon, TextView nameText, TextView valueText, TextView unitText) {
    // The 4 reserves four observer slots, which the subclass fills with the view model's LiveData
    // fields in slots 0 to 3.
    super(_bindingComponent, _root, 4);
    this.statusIcon = statusIcon;
    this.nameText = nameText;
    this.valueText = valueText;
    this.unitText = unitText;
  }
}
