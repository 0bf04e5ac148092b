/*
 * Declares the view references and the bindable view model for a device detail layout; the
 * subclass fills them from the inflated view tree and writes view-model values into them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.main.devices.vm.HostDeviceDetailViewModel;

public abstract class HostDeviceDetailBinding extends ViewDataBinding {
  public final View divider;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView valueView;

  @Bindable
  public HostDeviceDetailViewModel viewModel;

  public HostDeviceDetailBinding(Object _bindingComponent, View _root,
      View divider, ImageView iconView, TextView titleView, TextView subtitleView,
      TextView valueView) {
    // The 5 is the number of observed local fields. The subclass registers LiveData sources under
    // slots 0 to 4.
    super(_bindingComponent, _root, 5);
    this.divider = divider;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }
}
