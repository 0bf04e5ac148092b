/*
 * Typed holder for one day's row of the blood pressure table and the entity behind it. A concrete
 * subclass fills the date, the weekday and the cells from that entity. The fields are final and
 * are set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.bloodPressure.BloodPressureTableItemEntity;
import com.caldenex.child.widget.BpTableItemView;

/**
 * Base for the blood pressure table row (item_blood_pressure_table): date, weekday and the eight measurement cells.
 */
public abstract class BloodPressureBinding extends ViewDataBinding {
  public final BpTableItemView bpItem1;

  public final BpTableItemView bpItem2;

  public final BpTableItemView bpItem3;

  public final BpTableItemView bpItem4;

  public final BpTableItemView bpItem5;

  public final BpTableItemView bpItem6;

  public final BpTableItemView bpItem7;

  public final BpTableItemView bpItem8;

  public final TextView timeView;

  public final TextView weekView;

  public final View viewEndLine;

  @Bindable
  public BloodPressureTableItemEntity mEntity;

  /**
   * Arguments are positional and the eight cells share one type, so swapping two cell arguments
   * still compiles but puts values in the wrong cell.
   */
  public BloodPressureBinding(Object _bindingComponent, View _root, BpTableItemView bpItem1,
      BpTableItemView bpItem2, BpTableItemView bpItem3, BpTableItemView bpItem4,
      BpTableItemView bpItem5, BpTableItemView bpItem6, BpTableItemView bpItem7,
      BpTableItemView bpItem8, TextView timeView, TextView weekView, View viewEndLine) {
    // Zero local-field slots means no LiveData or observable is watched, so the row refreshes only
    // when mEntity is set again.
    super(_bindingComponent, _root, 0);
    this.bpItem1 = bpItem1;
    this.bpItem2 = bpItem2;
    this.bpItem3 = bpItem3;
    this.bpItem4 = bpItem4;
    this.bpItem5 = bpItem5;
    this.bpItem6 = bpItem6;
    this.bpItem7 = bpItem7;
    this.bpItem8 = bpItem8;
    this.timeView = timeView;
    this.weekView = weekView;
    this.viewEndLine = viewEndLine;
  }
}
