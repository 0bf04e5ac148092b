/*
 * Typed holder for one day's row of the blood sugar table and its entity. A concrete subclass
 * writes the entity into these twelve text views, which are final and are set once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.bloodSugar.BloodSugarTableItemEntity;

/**
 * Base for the blood sugar table row (item_blood_sugar_table): date, weekday and the ten sample cells of one day.
 */
public abstract class BloodSugarTableBindingBase extends ViewDataBinding {
  public final TextView sampleTime;

  public final TextView tvAfternoon;

  public final TextView tvAfterwarmup;

  public final TextView tvAfterwarmup2;

  public final TextView tvBeforeLunch;

  public final TextView tvBeforeSleep;

  public final TextView tvBeforeWarmup;

  public final TextView tvBreakfast;

  public final TextView tvDate;

  public final TextView tvDinner;

  public final TextView tvMorning;

  public final TextView tvWeek;

  @Bindable
  public BloodSugarTableItemEntity item;

  /**
   * All twelve view arguments are TextViews passed by position, so a swapped pair compiles and
   * shows a value under the wrong heading.
   */
  public BloodSugarTableBindingBase(Object _bindingComponent, View _root, TextView sampleTime,
      TextView tvAfternoon, TextView tvAfterwarmup, TextView tvAfterwarmup2,
      TextView tvBeforeLunch, TextView tvBeforeSleep, TextView tvBeforeWarmup,
      TextView tvBreakfast, TextView tvDate, TextView tvDinner, TextView tvMorning,
      TextView tvWeek) {
    // There are no local-field slots, so nothing is observed and the row updates only when item is
    // replaced.
    super(_bindingComponent, _root, 0);
    this.sampleTime = sampleTime;
    this.tvAfternoon = tvAfternoon;
    this.tvAfterwarmup = tvAfterwarmup;
    this.tvAfterwarmup2 = tvAfterwarmup2;
    this.tvBeforeLunch = tvBeforeLunch;
    this.tvBeforeSleep = tvBeforeSleep;
    this.tvBeforeWarmup = tvBeforeWarmup;
    this.tvBreakfast = tvBreakfast;
    this.tvDate = tvDate;
    this.tvDinner = tvDinner;
    this.tvMorning = tvMorning;
    this.tvWeek = tvWeek;
  }
}
