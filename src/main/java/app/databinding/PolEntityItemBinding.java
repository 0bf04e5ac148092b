/*
 * Holds the single title view and the bindable entity for a list item layout. The 0 passed to the
 * base constructor means no observable fields are registered.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.bracelet.PolEntity;

public abstract class PolEntityItemBinding extends ViewDataBinding {
  public final TextView titleView;

  @Bindable
  public PolEntity entity;

  public PolEntityItemBinding(Object _bindingComponent, View _root,
      TextView titleView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
  }
}
