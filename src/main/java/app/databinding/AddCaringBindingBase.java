/*
 * Gives typed access to the add-caring views and the bound view model, for the concrete binding
 * that extends this class. Every field is final and is set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.mine.caring.AddCaringViewModel;

/**
 * Base for the add-caring form (activity_add_caring): phone, SMS code and relation fields bound two-way
 * to the view model's LiveData (three observed slots).
 */
public abstract class AddCaringBindingBase extends ViewDataBinding {
  public final EditText codeView;

  public final EditText phoneView;

  public final View linePhone;

  public final View lineVCode;

  public final View llPhone;

  public final View llRelation;

  public final View llSmsCode;

  public final TextView relationView;

  @Bindable
  public AddCaringViewModel viewModel;

  public AddCaringBindingBase(Object _bindingComponent, View _root, EditText codeView, EditText phoneView, View linePhone, View lineVCode, View llPhone, View llRelation, View llSmsCode, TextView relationView) {
    // The 3 sets the size of ViewDataBinding's table of local-field listeners, so only slot
    // indices 0 to 2 can hold an observed LiveData.
    super(_bindingComponent, _root, 3);
    this.codeView = codeView;
    this.phoneView = phoneView;
    this.linePhone = linePhone;
    this.lineVCode = lineVCode;
    this.llPhone = llPhone;
    this.llRelation = llRelation;
    this.llSmsCode = llSmsCode;
    this.relationView = relationView;
  }
}
