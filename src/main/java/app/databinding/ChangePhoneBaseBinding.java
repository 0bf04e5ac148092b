/*
 * Gives typed access to the change-phone form's edit texts, divider lines and rows, plus the bound
 * view model. The concrete binding that extends this class moves text between the edit texts and
 * the view model.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.mine.ChangePhoneViewModel;

/**
 * Base for the change-phone form (activity_change_phone): original phone, new phone and verify code bound
 * two-way to the view model's LiveData (three observed slots).
 */
public abstract class ChangePhoneBaseBinding extends ViewDataBinding {
  public final EditText verifyCodeEdit;

  public final EditText newPhoneEdit;

  public final EditText originalPhoneEdit;

  /**
   * The six fields from here on are typed only as View, so anything beyond View's own methods
   * needs a cast.
   */
  public final View lineInoutPhone;

  public final View linePhone;

  public final View lineVCode;

  public final View llInputPhone;

  public final View llPhone;

  public final View llSmsCode;

  @Bindable
  public ChangePhoneViewModel viewModel;

  public ChangePhoneBaseBinding(Object _bindingComponent, View _root, EditText verifyCodeEdit, EditText newPhoneEdit, EditText originalPhoneEdit, View lineInoutPhone, View linePhone, View lineVCode, View llInputPhone, View llPhone, View llSmsCode) {
    // The 3 sizes the listener table for observed LiveData, so registering in a fourth slot would
    // need a larger count here.
    super(_bindingComponent, _root, 3);
    this.verifyCodeEdit = verifyCodeEdit;
    this.newPhoneEdit = newPhoneEdit;
    this.originalPhoneEdit = originalPhoneEdit;
    this.lineInoutPhone = lineInoutPhone;
    this.linePhone = linePhone;
    this.lineVCode = lineVCode;
    this.llInputPhone = llInputPhone;
    this.llPhone = llPhone;
    this.llSmsCode = llSmsCode;
  }
}
