/*
 * Gives typed access to the change-password form's four edit texts, divider lines and rows, plus
 * the bound view model, for the concrete binding that extends this class. Every field is final and
 * is set once.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.mine.ChangePwdViewModel;

/**
 * Base for the change-password form (activity_change_pwd): phone, SMS code, new password and its repeat
 * bound two-way to the view model's LiveData (four observed slots).
 */
public abstract class ChangePwdBindingBase extends ViewDataBinding {
  public final EditText codeEdit;

  public final EditText phoneEdit;

  public final EditText pwdEdit;

  public final EditText pwdSureEdit;

  public final View linePhone;

  public final View linePwd;

  public final View lineVCode;

  public final View llPhone;

  public final View llPwd;

  public final View llPwdSure;

  public final View llSmsCode;

  @Bindable
  public ChangePwdViewModel viewModel;

  /**
   * Arguments are positional and the four EditTexts share a type. Swapping pwdEdit and pwdSureEdit
   * therefore compiles but crosses the password with its repeat.
   */
  public ChangePwdBindingBase(Object _bindingComponent, View _root, EditText codeEdit, EditText phoneEdit, EditText pwdEdit, EditText pwdSureEdit, View linePhone, View linePwd, View lineVCode, View llPhone, View llPwd, View llPwdSure, View llSmsCode) {
    // There are four local-field slots, indices 0 to 3, so one more observed LiveData would need
    // this count raised.
    super(_bindingComponent, _root, 4);
    this.codeEdit = codeEdit;
    this.phoneEdit = phoneEdit;
    this.pwdEdit = pwdEdit;
    this.pwdSureEdit = pwdSureEdit;
    this.linePhone = linePhone;
    this.linePwd = linePwd;
    this.lineVCode = lineVCode;
    this.llPhone = llPhone;
    this.llPwd = llPwd;
    this.llPwdSure = llPwdSure;
    this.llSmsCode = llSmsCode;
  }
}
