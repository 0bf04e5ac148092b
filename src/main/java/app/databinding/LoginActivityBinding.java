/*
 * Two-way binds a login screen to a LoginViewModel. Five MutableLiveData values fill a checkbox
 * and five edit texts, and six inverse listeners copy user edits back into that LiveData. Changes
 * mark bits in mDirtyFlags through setVariable, onFieldChange and invalidateAll. executeBindings
 * takes and clears those bits, re-reads the flagged LiveData and writes the values to the views.
 * The listeners are attached only on a full rebind, so they stay on their views and look up the
 * current viewModel each time they fire. phoneEdit and accountEdit both read and write the same
 * phone LiveData.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.caldenex.child.module.login.LoginViewModel;

public final class LoginActivityBinding extends LoginBinding {

  // view ids of views that are only looked up, mapped to their binding index
  public static final SparseIntArray sViewIds = new SparseIntArray();

  /**
   * Copies the checkbox state into getProtocolChecked, dropping the edit when viewModel or that
   * LiveData is null. The write fires onFieldChange slot 2, which rebinds the checkbox. setChecked
   * with an unchanged value does nothing, so the round trip stops there.
   */
  public InverseBindingListener checkBoxListener = new InverseBindingListener() {
    @Override
    public final void onChange() {
      boolean viewModelIsCheckedGet = checkBox.isChecked();
      LoginViewModel viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      if ((viewModel) != (null)) {

        // viewModel.isChecked
        MutableLiveData<Boolean> viewModelIsChecked = viewModel.getProtocolChecked();

        if ((viewModelIsChecked) != (null)) {
          viewModelIsChecked.setValue(((boolean) (viewModelIsCheckedGet)));
        }
      }
    }
  };

  /**
   * Fed by picCodeEdit's text watcher. Copies its text into getPicCode, or drops it when viewModel
   * or the LiveData is null.
   */
  public InverseBindingListener usernameWatcher = new InverseBindingListener() {
    @Override
    public final void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(picCodeEdit);
      LoginViewModel viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      if ((viewModel) != (null)) {

        // viewModel.picCode
        MutableLiveData<String> viewModelPicCode = viewModel.getPicCode();

        if ((viewModelPicCode) != (null)) {
          viewModelPicCode.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * Copies phoneEdit's text into getPhone. The rebind that this triggers also writes the same
   * value into accountEdit.
   */
  public InverseBindingListener phoneWatcher = new InverseBindingListener() {
    @Override
    public final void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEdit);
      LoginViewModel viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      if ((viewModel) != (null)) {

        // viewModel.phone
        MutableLiveData<String> viewModelPhone = viewModel.getPhone();

        if ((viewModelPhone) != (null)) {
          viewModelPhone.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * Copies accountEdit into viewModel.getPhone(), the same LiveData that phoneWatcher feeds. Whichever
   * field was edited last sets the value, and executeBindings then shows it in both.
   */
  public InverseBindingListener codeWatcher = new InverseBindingListener() {
    @Override
    public final void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(accountEdit);
      LoginViewModel viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      if ((viewModel) != (null)) {

        // viewModel.phone
        MutableLiveData<String> viewModelPhone = viewModel.getPhone();

        if ((viewModelPhone) != (null)) {
          viewModelPhone.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * Copies passwordEdit's text into getPassword, under the same two null checks.
   */
  public InverseBindingListener passwordWatcher = new InverseBindingListener() {
    @Override
    public final void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEdit);
      LoginViewModel viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      if ((viewModel) != (null)) {

        // viewModel.password
        MutableLiveData<String> viewModelPassword = viewModel.getPassword();

        if ((viewModelPassword) != (null)) {
          viewModelPassword.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * Fed by smsCodeEdit. Copies its text into getSmsCode, or drops it when viewModel or the
   * LiveData is null.
   */
  public InverseBindingListener confirmWatcher = new InverseBindingListener() {
    @Override
    public final void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(smsCodeEdit);
      LoginViewModel viewModel = LoginActivityBinding.this.viewModel;
      // viewModel != null
      if ((viewModel) != (null)) {

        // viewModel.smsCode
        MutableLiveData<String> viewModelSmsCode = viewModel.getSmsCode();

        if ((viewModelSmsCode) != (null)) {
          viewModelSmsCode.setValue(((String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * Bits 0x1 to 0x40 follow the flag mapping at the end. The start value -1L marks everything
   * pending until the constructor's invalidateAll sets just 0x40.
   */
  public long mDirtyFlags = -1L;

  static {
    // Slots 7 to 35 are layout views found only by id. Slots 0 to 6 hold the root, the checkbox
    // and the five edit texts. Every index must stay below the 36 slots passed to mapBindings.
    sViewIds.put(R.id.titleBar, 7);
    sViewIds.put(R.id.tabLayout, 8);
    sViewIds.put(R.id.clLoginPwd, 9);
    sViewIds.put(R.id.llPwdPhone, 10);
    sViewIds.put(R.id.tvInfoPwdPhone, 11);
    sViewIds.put(R.id.linePwdPhone, 12);
    sViewIds.put(R.id.llPwdPwd, 13);
    sViewIds.put(R.id.tvInfoPwdPwd, 14);
    sViewIds.put(R.id.clLoginCode, 15);
    sViewIds.put(R.id.llCodePhone, 16);
    sViewIds.put(R.id.tvInfoCodePhone, 17);
    sViewIds.put(R.id.lineCodePhone, 18);
    sViewIds.put(R.id.llPicCodePwd, 19);
    sViewIds.put(R.id.tvPicInfoCode, 20);
    sViewIds.put(R.id.linePicVCode, 21);
    sViewIds.put(R.id.ivPicLoginCode, 22);
    sViewIds.put(R.id.linePic, 23);
    sViewIds.put(R.id.llCodePwd, 24);
    sViewIds.put(R.id.tvInfoCode, 25);
    sViewIds.put(R.id.lineVCode, 26);
    sViewIds.put(R.id.tvLoginCode, 27);
    sViewIds.put(R.id.llCbProtocol, 28);
    sViewIds.put(R.id.llProtocol, 29);
    sViewIds.put(R.id.tvProtocolUser, 30);
    sViewIds.put(R.id.tvProtocolPrivacy, 31);
    sViewIds.put(R.id.btnSure, 32);
    sViewIds.put(R.id.tvForgetPwd, 33);
    sViewIds.put(R.id.imgWeChatLogin, 34);
    sViewIds.put(R.id.tvOtherLogin, 35);
  }

  public LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 36-slot array in one walk of the view tree. Its size must cover the
    // highest index in sViewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, sViewIds));
  }

  private LoginActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 0 to 6 are the bound views. Slots 18, 23, 21, 12, 26, 16, 24, 19, 10 and 13 come from
    // sViewIds: lineCodePhone, linePic, linePicVCode, linePwdPhone, lineVCode, llCodePhone,
    // llCodePwd, llPicCodePwd, llPwdPhone and llPwdPwd. They are passed in the superclass's
    // parameter order.
    super(bindingComponent, root,
        (CheckBox) bindings[6],
        (EditText) bindings[5],
        (EditText) bindings[3],
        (EditText) bindings[1],
        (EditText) bindings[2],
        (EditText) bindings[4],
        (View) bindings[18],
        (View) bindings[23],
        (View) bindings[21],
        (View) bindings[12],
        (View) bindings[26],
        (View) bindings[16],
        (View) bindings[24],
        (View) bindings[19],
        (View) bindings[10],
        (View) bindings[13]);
    // Clears the binding tags that mapBindings used to find these views.
    this.checkBox.setTag(null);
    this.picCodeEdit.setTag(null);
    this.phoneEdit.setTag(null);
    this.accountEdit.setTag(null);
    this.passwordEdit.setTag(null);
    this.smsCodeEdit.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // The full-rebind bit set here makes the first pass both fill the views and attach every
    // listener.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns 0x40 alone. Every mask in executeBindings includes it, and it is the only bit
        // that attaches the listeners.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // Any set bit counts as pending, including the -1L start value.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 21 is accepted. Bit 0x20 is in every LiveData mask, so a new viewModel re-reads and
    // re-observes all five LiveData. The listeners are not attached again, because they read the
    // viewModel field each time they fire.
    if (21 == variableId) {
      this.viewModel = (LoginViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      notifyPropertyChanged(21);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot n maps to bit 1 << n, for slots 0 to 4 as registered in executeBindings; for example,
    // slot 3 (phone) sets 0x8. Only fieldId 0 counts as a change. Anything else returns false and
    // sets nothing.
    switch (localFieldId) {
      case 0 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      case 2 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
      case 3 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x8L;
          }
          return true;
        }
        return false;
      case 4 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x10L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock. A change made during this pass, such as a listener
    // writing LiveData, then sets a new bit for the next pass instead of being cleared.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelSmsCodeGet = null;
    java.lang.String viewModelPasswordGet = null;
    boolean viewModelIsCheckedGet = false;
    java.lang.String viewModelPhoneGet = null;
    java.lang.String viewModelPicCodeGet = null;
    com.caldenex.child.module.login.LoginViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSmsCode = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsChecked = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
    java.lang.Boolean viewModelIsCheckedValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPicCode = null;

    // 0x7f covers all seven bits. Each inner mask is its own bit plus 0x20 and 0x40; for example,
    // 0x61 is for smsCode.
    if ((dirtyFlags & 0x7fL) != 0) {


        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.smsCode
                    viewModelSmsCode = viewModel.getSmsCode();
                }
                // Moves observer slot 0 to the current smsCode LiveData. With a null viewModel the
                // slot observes nothing, and smsCodeEdit later gets null text.
                updateLiveDataRegistration(0, viewModelSmsCode);


                if (viewModelSmsCode != null) {
                    // read viewModel.smsCode.getValue()
                    viewModelSmsCodeGet = viewModelSmsCode.getValue();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(1, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGet = viewModelPassword.getValue();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isChecked
                    viewModelIsChecked = viewModel.getProtocolChecked();
                }
                updateLiveDataRegistration(2, viewModelIsChecked);


                // A missing LiveData or a null value becomes false through safeUnbox, so the
                // checkbox then shows unchecked.
                if (viewModelIsChecked != null) {
                    // read viewModel.isChecked.getValue()
                    viewModelIsCheckedValue = viewModelIsChecked.getValue();
                }


                // read unbox(viewModel.isChecked.getValue())
                viewModelIsCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCheckedValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
                // Slot 3 is the single registration behind both phone fields, so a write from
                // either one marks 0x8.
                updateLiveDataRegistration(3, viewModelPhone);


                if (viewModelPhone != null) {
                    // read viewModel.phone.getValue()
                    viewModelPhoneGet = viewModelPhone.getValue();
                }
        }
        if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.picCode
                    viewModelPicCode = viewModel.getPicCode();
                }
                updateLiveDataRegistration(4, viewModelPicCode);


                if (viewModelPicCode != null) {
                    // read viewModel.picCode.getValue()
                    viewModelPicCodeGet = viewModelPicCode.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x64L) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelIsCheckedGet);
    }
    // Runs only on a full rebind, normally once after the constructor's invalidateAll. A later
    // viewModel change (0x20) does not reach this block.
    if ((dirtyFlags & 0x40L) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxListener);
        // With the three callback arguments null, each watcher's only job is to call its
        // InverseBindingListener when the text changes.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.picCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameWatcher);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneWatcher);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeWatcher);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordWatcher);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.smsCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmWatcher);
    }
    if ((dirtyFlags & 0x70L) != 0) {

        // setText leaves the view alone when its text already matches. This stops the watcher,
        // then LiveData, then rebind cycle from resetting the cursor or repeating.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.picCodeEdit, viewModelPicCodeGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        // Bit 0x8 drives two views: one phone value fills both phoneEdit and accountEdit.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGet);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountEdit, viewModelPhoneGet);
    }
    if ((dirtyFlags & 0x62L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordGet);
    }
    // Mask 0x61 is the smsCode bit with the viewModel and full-rebind bits, so only smsCodeEdit is
    // written for it.
    if ((dirtyFlags & 0x61L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.smsCodeEdit, viewModelSmsCodeGet);
    }
  }

  /* flag mapping
      flag 0 (0x1L): viewModel.smsCode
      flag 1 (0x2L): viewModel.password
      flag 2 (0x4L): viewModel.isChecked
      flag 3 (0x8L): viewModel.phone
      flag 4 (0x10L): viewModel.picCode
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): full rebind
    flag mapping end*/
}
