/*
 * Abstract holder for a list row that shows a Caring entry with title and subtitle TextViews
 * inside a SwipeMenuView; subclasses supply the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.Caring;
import com.caldenex.child.widget.SwipeMenuView;

public abstract class CaringBaseBinding extends ViewDataBinding {
  public final TextView subtitleText;

  public final TextView titleText;

  public final SwipeMenuView swipeMenu;

  @Bindable
  public Caring caring;

  public CaringBaseBinding(Object _bindingComponent, View _root,
      SwipeMenuView swipeMenu, TextView titleText, TextView subtitleText) {
    // The 0 means no observable fields are watched, so the views change only when caring is set
    // again.
    super(_bindingComponent, _root, 0);
    this.swipeMenu = swipeMenu;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
