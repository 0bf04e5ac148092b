/*
 * Abstract row binding for a host entry: an icon, name, monitor status, bind status and an expired
 * marker, with a HostInfo variable that subclasses bind. The static inflate builds the row from
 * the device-list item layout through DataBindingUtil. setHostInfo is the typed setter that
 * concrete bindings implement.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.R;
import com.caldenex.child.entity.main.HostInfo;

public abstract class HostInfoBaseBinding extends ViewDataBinding {
  @SuppressWarnings("unused")
  public static final int defaultFlag = 0;

  public final TextView hostNameText;

  public final ImageView iconView;

  public final TextView bindStatusText;

  public final TextView monitorStatusText;

  public final TextView expiredView;

  @Bindable
  public HostInfo hostInfo;

  public HostInfoBaseBinding(Object _bindingComponent, View _root,
      ImageView iconView, TextView hostNameText, TextView monitorStatusText,
      TextView bindStatusText, TextView expiredView) {
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
    this.hostNameText = hostNameText;
    this.monitorStatusText = monitorStatusText;
    this.bindStatusText = bindStatusText;
    this.expiredView = expiredView;
  }

  public static HostInfoBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The generic return type is inferred from this method's declared type, so the layout must
    // bind to a HostInfoBaseBinding subclass or the implicit cast fails at runtime.
    return DataBindingUtil.inflate(inflater, R.layout.home_item_device_list, root, attachToRoot);
  }

  public abstract void setHostInfo(HostInfo hostInfo);
}
