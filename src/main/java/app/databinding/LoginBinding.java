/*
 * Gives typed access to the login views and the bound view model, for the concrete binding that
 * extends this class. Every field is final and is set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.login.LoginViewModel;

/**
 * Base for the login screen (activity_login): the password-login and code-login fields and the protocol
 * check box, bound two-way to the view model's LiveData (five observed slots).
 */
public abstract class LoginBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  /**
   * The five EditTexts share one type, so the constructor's argument order from picCodeEdit to
   * smsCodeEdit must match exactly. A swap compiles but crosses two fields.
   */
  public final EditText picCodeEdit;

  public final EditText phoneEdit;

  public final EditText accountEdit;

  public final EditText passwordEdit;

  public final EditText smsCodeEdit;

  /**
   * lineCodePhone to llPwdPwd are ten View-typed fields, and without a cast only View's own
   * methods can be used on them.
   */
  public final View lineCodePhone;

  public final View linePic;

  public final View linePicVCode;

  public final View linePwdPhone;

  public final View lineVCode;

  public final View llCodePhone;

  public final View llCodePwd;

  public final View llPicCodePwd;

  public final View llPwdPhone;

  public final View llPwdPwd;

  @Bindable
  public LoginViewModel viewModel;

  public LoginBinding(Object _bindingComponent, View _root, CheckBox checkBox, EditText picCodeEdit, EditText phoneEdit, EditText accountEdit, EditText passwordEdit, EditText smsCodeEdit, View lineCodePhone, View linePic, View linePicVCode, View linePwdPhone, View lineVCode, View llCodePhone, View llCodePwd, View llPicCodePwd, View llPwdPhone, View llPwdPwd) {
    // There are five slots, indices 0 to 4, though the check box and five edit texts make six
    // input views, because slots count observed LiveData, not views.
    super(_bindingComponent, _root, 5);
    this.checkBox = checkBox;
    this.picCodeEdit = picCodeEdit;
    this.phoneEdit = phoneEdit;
    this.accountEdit = accountEdit;
    this.passwordEdit = passwordEdit;
    this.smsCodeEdit = smsCodeEdit;
    this.lineCodePhone = lineCodePhone;
    this.linePic = linePic;
    this.linePicVCode = linePicVCode;
    this.linePwdPhone = linePwdPhone;
    this.lineVCode = lineVCode;
    this.llCodePhone = llCodePhone;
    this.llCodePwd = llCodePwd;
    this.llPicCodePwd = llPicCodePwd;
    this.llPwdPhone = llPwdPhone;
    this.llPwdPwd = llPwdPwd;
  }
}
