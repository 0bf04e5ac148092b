/*
 * Abstract holder for the views of a device list item: one image view and four text views, each
 * set once by the constructor, plus a bindable DeviceEntity field for bound layouts to read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.devices.DeviceEntity;

public abstract class DeviceItemBinding3 extends ViewDataBinding {

  @Bindable
  public DeviceEntity deviceEntity;

  public final ImageView deviceImage;

  public final TextView nameText;

  public final TextView modelText;

  public final TextView statusText;

  public final TextView batteryText;

  public DeviceItemBinding3(Object _bindingComponent, View _root,
      ImageView deviceImage, TextView nameText, TextView modelText,
      TextView statusText, TextView batteryText) {
    // The 0 tells ViewDataBinding that this binding tracks no observable fields, so no change
    // callbacks are ever registered for it.
    super(_bindingComponent, _root, 0);
    this.deviceImage = deviceImage;
    this.nameText = nameText;
    this.modelText = modelText;
    this.statusText = statusText;
    this.batteryText = batteryText;
  }

}
