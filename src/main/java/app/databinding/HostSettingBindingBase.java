/*
 * Gives typed access to the host settings views and the bound view model. The concrete binding
 * that extends this class reads the observed LiveData into these views. The fields are final and
 * are set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.main.devices.vm.HostSettingViewModel;

/**
 * Base for the host settings screen (home_activity_host_setting): title, name, host id, value, model and
 * description, each read from one of the view model's LiveData (six observed slots).
 */
public abstract class HostSettingBindingBase extends ViewDataBinding {
  /**
   * The first nine fields, roomLayout to reportParamsSwitch, are typed only as View, so without a
   * cast they offer only View's methods.
   */
  public final View roomLayout;

  public final View windowLayout;

  public final View setWallpaper;

  public final View reset;

  public final View verifyValueText;

  public final View wifiLayout;

  public final View closeHost;

  public final View unBind;

  public final View reportParamsSwitch;

  public final TextView descText;

  public final TextView hostIdText;

  public final TextView modelText;

  public final TextView nameText;

  public final TextView titleText;

  /**
   * This field is named mViewModel, while the other bases in this package use viewModel, so code
   * that reads it must use this name.
   */
  @Bindable
  public HostSettingViewModel mViewModel;

  public HostSettingBindingBase(Object _bindingComponent, View _root, View roomLayout, View windowLayout, View setWallpaper, View reset, View verifyValueText, View wifiLayout, View closeHost, View unBind, View reportParamsSwitch, TextView descText, TextView hostIdText, TextView modelText, TextView nameText, TextView titleText) {
    // Six local-field slots, indices 0 to 5, serve fourteen views, because the slot count follows
    // observed LiveData, not views.
    super(_bindingComponent, _root, 6);
    this.roomLayout = roomLayout;
    this.windowLayout = windowLayout;
    this.setWallpaper = setWallpaper;
    this.reset = reset;
    this.verifyValueText = verifyValueText;
    this.wifiLayout = wifiLayout;
    this.closeHost = closeHost;
    this.unBind = unBind;
    this.reportParamsSwitch = reportParamsSwitch;
    this.descText = descText;
    this.hostIdText = hostIdText;
    this.modelText = modelText;
    this.nameText = nameText;
    this.titleText = titleText;
  }
}
