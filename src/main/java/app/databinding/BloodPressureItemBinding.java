/*
 * Declares the abstract binding for one blood pressure row: it holds the five TextViews for
 * systolic, diastolic, pulse, time and note, plus a bindable adapter and row entity for a concrete
 * subclass to read when it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.bloodpressure.DataBindingListAdapter;

import com.caldenex.child.entity.bloodPressure.BloodPressureItemEntity;

public abstract class BloodPressureItemBinding extends ViewDataBinding {
  @Bindable
  public DataBindingListAdapter viewModel;

  @Bindable
  public BloodPressureItemEntity item;

  public final TextView systolicView;

  public final TextView diastolicView;

  public final TextView pulseView;

  public final TextView timeView;

  public final TextView noteView;

  public BloodPressureItemBinding(Object _bindingComponent, View _root,
      TextView systolic, TextView diastolic, TextView pulse, TextView time, TextView note) {
    // Passing 0 tells the base class that this binding observes no fields, so no LiveData or
    // Observable registration slots are reserved.
    super(_bindingComponent, _root, 0);
    this.systolicView = systolic;
    this.diastolicView = diastolic;
    this.pulseView = pulse;
    this.timeView = time;
    this.noteView = note;
  }
}
