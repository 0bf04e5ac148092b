/*
 * Abstract binding that keeps final references to an icon, a name text view, a value text view and
 * a divider, plus a bindable DeviceData field read when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.devices.DeviceData;

public abstract class DeviceItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView nameText;

  public final TextView valueText;

  public final View divider;

  @Bindable
  public DeviceData device;

  public DeviceItemBinding(Object _bindingComponent, View _root,
      ImageView icon, TextView nameText, TextView valueText, View divider) {
    // Zero local fields, so nothing observable is registered at this level.
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.nameText = nameText;
    this.valueText = valueText;
    this.divider = divider;
  }
}
