/*
 * Gives typed access to the forgotten-password form's edit texts, rows and labels plus the bound
 * view model, for the concrete binding that extends this class. Every field is final and is set
 * once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.login.ForgetPwdViewModel;

/**
 * Base for the forgotten-password form (activity_forget_pwd): five fields bound two-way to the view
 * model's LiveData (five observed slots).
 */
public abstract class ForgetPwdBindingBase extends ViewDataBinding {
  /**
   * The edit texts come first in the constructor, in this field order.
   */
  public final EditText confirmPasswordText;

  public final EditText diffPasswordText;

  public final EditText newPasswordText;

  public final EditText passwordText;

  public final EditText phoneText;

  /**
   * The fields from username through textView6 are typed only as View, so calling anything beyond
   * View's methods on them needs a cast.
   */
  public final View username;

  public final View lock;

  public final View password;

  public final View edtNewPassword;

  public final View edtConfirmPassword;

  public final View rLayoutPhone;

  public final View rLayoutSmscode;

  public final View rLayoutNewPassword;

  public final View rLayoutCode;

  public final View textView6;

  @Bindable
  public ForgetPwdViewModel viewModel;

  /**
   * There are fifteen positional arguments, ten of them plain View, so a swapped pair still
   * compiles and puts a view in the wrong field.
   */
  public ForgetPwdBindingBase(Object _bindingComponent, View _root, EditText confirmPasswordText, EditText diffPasswordText, EditText newPasswordText, EditText passwordText, EditText phoneText, View username, View lock, View password, View edtNewPassword, View edtConfirmPassword, View rLayoutPhone, View rLayoutSmscode, View rLayoutNewPassword, View rLayoutCode, View textView6) {
    // Five local-field slots, indices 0 to 4, limit the LiveData this binding can watch.
    super(_bindingComponent, _root, 5);
    this.confirmPasswordText = confirmPasswordText;
    this.diffPasswordText = diffPasswordText;
    this.newPasswordText = newPasswordText;
    this.passwordText = passwordText;
    this.phoneText = phoneText;
    this.username = username;
    this.lock = lock;
    this.password = password;
    this.edtNewPassword = edtNewPassword;
    this.edtConfirmPassword = edtConfirmPassword;
    this.rLayoutPhone = rLayoutPhone;
    this.rLayoutSmscode = rLayoutSmscode;
    this.rLayoutNewPassword = rLayoutNewPassword;
    this.rLayoutCode = rLayoutCode;
    this.textView6 = textView6;
  }
}
