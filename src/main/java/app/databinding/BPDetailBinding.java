/*
 * Abstract binding that keeps final references to an icon and four text views (systolic,
 * diastolic, pulse and time), plus a bindable BPDetailViewModel field that a subclass reads when
 * it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.main.devices.vm.BPDetailViewModel;

public abstract class BPDetailBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView systolicText;

  public final TextView diastolicText;

  public final TextView pulseText;

  public final TextView timeText;

  @Bindable
  public BPDetailViewModel viewModel;

  public BPDetailBinding(Object _bindingComponent, View _root,
      ImageView icon, TextView systolicText, TextView diastolicText, TextView pulseText,
      TextView timeText) {
    // Passes 6 as the local field count, which reserves six observable slots for a subclass to
    // register.
    super(_bindingComponent, _root, 6);
    this.icon = icon;
    this.systolicText = systolicText;
    this.diastolicText = diastolicText;
    this.pulseText = pulseText;
    this.timeText = timeText;
  }
}
