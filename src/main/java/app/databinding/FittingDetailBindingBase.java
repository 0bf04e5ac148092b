/*
 * Gives typed access to the infrared sensor detail views and the bound view model. The concrete
 * binding that extends this class writes each observed LiveData value into these views. The fields
 * are final and are set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.main.devices.vm.FittingDetailViewModel;

/**
 * Base for the infrared sensor detail (device_activity_detail_infrared): sensor picture, names, model, IMEI
 * and defence settings, each read from one of the view model's LiveData (ten observed slots).
 */
public abstract class FittingDetailBindingBase extends ViewDataBinding {
  /**
   * dividerTop, lineModel, lineName and lineNight are typed only as View, so without a cast they
   * offer only View's methods.
   */
  public final View dividerTop;

  public final ImageView sensorImageView;

  public final View lineModel;

  public final View lineName;

  public final View lineNight;

  public final TextView defenseNameText;

  public final TextView sensorImeiText;

  public final TextView sensorModelText;

  public final TextView sensorNameText;

  public final TextView statusTextView;

  public final TextView defenseModeText;

  public final TextView lightModeText;

  public final TextView defenseNumText;

  @Bindable
  public FittingDetailViewModel viewModel;

  /**
   * Arguments are positional and the eight TextViews share a type, so swapping two compiles but
   * shows a value in the wrong row.
   */
  public FittingDetailBindingBase(Object _bindingComponent, View _root, View dividerTop, ImageView sensorImageView, View lineModel, View lineName, View lineNight, TextView defenseNameText, TextView sensorImeiText, TextView sensorModelText, TextView sensorNameText, TextView statusTextView, TextView defenseModeText, TextView lightModeText, TextView defenseNumText) {
    // The count is of slots, not views: there are thirteen views but ten observed slots, indices 0
    // to 9.
    super(_bindingComponent, _root, 10);
    this.dividerTop = dividerTop;
    this.sensorImageView = sensorImageView;
    this.lineModel = lineModel;
    this.lineName = lineName;
    this.lineNight = lineNight;
    this.defenseNameText = defenseNameText;
    this.sensorImeiText = sensorImeiText;
    this.sensorModelText = sensorModelText;
    this.sensorNameText = sensorNameText;
    this.statusTextView = statusTextView;
    this.defenseModeText = defenseModeText;
    this.lightModeText = lightModeText;
    this.defenseNumText = defenseNumText;
  }
}
