/*
 * Keeps the sleep report's views as final fields set once in the constructor, together with the
 * bindable view model that a concrete subclass reads to fill the text views. The divider lines and
 * both arrows are typed as plain View, so only generic View methods are reachable through this
 * class. The subclass's binding code decides which figure goes into which text view, and when.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.sleep.SleepDetailViewModel;

/**
 * Base for the sleep report (activity_sleep_detail): date title and the sleep figures, each read from one of
 * the view model's LiveData (ten observed slots).
 */
public abstract class SleepDetailBindingBase extends ViewDataBinding {
  public final View line1;

  public final View lineBottom;

  public final View lineCenter;

  public final View lineTop;

  public final TextView totalCountText;

  public final TextView respiratoryRateText;

  public final TextView dateTitleText;

  public final TextView heartRateText;

  public final TextView deepSleepText;

  public final TextView lightSleepText;

  public final TextView totalSleepText;

  public final TextView bodyMoveText;

  public final TextView sleepTimeText;

  public final View viewLeftArrow;

  public final View viewRightArrow;

  @Bindable
  public SleepDetailViewModel viewModel;

  public SleepDetailBindingBase(Object _bindingComponent, View _root, View line1, View lineBottom, View lineCenter, View lineTop, TextView totalCountText, TextView respiratoryRateText, TextView dateTitleText, TextView heartRateText, TextView deepSleepText, TextView lightSleepText, TextView totalSleepText, TextView bodyMoveText, TextView sleepTimeText, View viewLeftArrow, View viewRightArrow) {
    // This reserves ten local observable slots in ViewDataBinding, so every slot index the
    // subclass registers for a LiveData must be below ten.
    super(_bindingComponent, _root, 10);
    this.line1 = line1;
    this.lineBottom = lineBottom;
    this.lineCenter = lineCenter;
    this.lineTop = lineTop;
    this.totalCountText = totalCountText;
    this.respiratoryRateText = respiratoryRateText;
    this.dateTitleText = dateTitleText;
    this.heartRateText = heartRateText;
    this.deepSleepText = deepSleepText;
    this.lightSleepText = lightSleepText;
    this.totalSleepText = totalSleepText;
    this.bodyMoveText = bodyMoveText;
    this.sleepTimeText = sleepTimeText;
    this.viewLeftArrow = viewLeftArrow;
    this.viewRightArrow = viewRightArrow;
  }
}
