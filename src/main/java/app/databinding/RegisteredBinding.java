/*
 * Holds the registration screen's views as final fields set once in the constructor, plus the
 * bindable view model that a concrete subclass reads to fill the views and writes back into from
 * them. The subclass supplies the binding logic. This class only fixes which views exist and how
 * many observable slots the base ViewDataBinding reserves.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.login.RegisteredViewModel;

/**
 * Base for the registration form (activity_registered): phone, SMS code, password, its repeat and the
 * protocol check box, bound two-way to the view model's LiveData (five observed slots).
 */
public abstract class RegisteredBinding extends ViewDataBinding {
  public final CheckBox smsCodeCheckBox;

  public final EditText passwordEdit;

  public final EditText phoneEdit;

  public final EditText smsCodeEdit;

  public final EditText confirmPasswordEdit;

  public final View linePhone;

  public final View linePwd;

  public final View lineVCode;

  public final View llPhone;

  public final View llPwd;

  public final View llPwdSure;

  public final View llSmsCode;

  @Bindable
  public RegisteredViewModel viewModel;

  public RegisteredBinding(Object _bindingComponent, View _root, CheckBox smsCodeCheckBox, EditText passwordEdit, EditText phoneEdit, EditText smsCodeEdit, EditText confirmPasswordEdit, View linePhone, View linePwd, View lineVCode, View llPhone, View llPwd, View llPwdSure, View llSmsCode) {
    // The third argument tells ViewDataBinding how many local observable slots to reserve, so
    // every slot index the subclass registers must be below five.
    super(_bindingComponent, _root, 5);
    this.smsCodeCheckBox = smsCodeCheckBox;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.smsCodeEdit = smsCodeEdit;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.linePhone = linePhone;
    this.linePwd = linePwd;
    this.lineVCode = lineVCode;
    this.llPhone = llPhone;
    this.llPwd = llPwd;
    this.llPwdSure = llPwdSure;
    this.llSmsCode = llSmsCode;
  }
}
