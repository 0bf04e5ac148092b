/*
 * Binds a registration form in both directions. executeBindings copies the phone, SMS code,
 * password and confirm-password LiveData values and the protocol-checked flag into four edit
 * fields and a check box. Four text watchers and a check-change listener copy user edits back into
 * the same LiveData. The listeners are attached only on a pass where bit 0x40 is set, so they
 * exist only after the first executeBindings. LiveData changes reach onFieldChange, which sets the
 * bit for their slot and schedules a pass that rewrites only the affected views.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

/**
 * The bound input fields used here, smsCodeCheckBox and the four edits, are inherited from
 * RegisteredBinding and filled through the super call in the constructor.
 */
public final class RegisteredFragmentBinding extends RegisteredBinding  {

    /**
     * Maps layout ids to slots 6 to 23. Slots 0 to 5, the root and the five bound input views, are
     * not in this map.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.llPhone, 7);
        sViewsWithIds.put(R.id.tvInfoPhone, 8);
        sViewsWithIds.put(R.id.linePhone, 9);
        sViewsWithIds.put(R.id.llSmsCode, 10);
        sViewsWithIds.put(R.id.tvInfoCode, 11);
        sViewsWithIds.put(R.id.lineVCode, 12);
        sViewsWithIds.put(R.id.tvLoginCode, 13);
        sViewsWithIds.put(R.id.llPwd, 14);
        sViewsWithIds.put(R.id.tvInfoPwd, 15);
        sViewsWithIds.put(R.id.linePwd, 16);
        sViewsWithIds.put(R.id.llPwdSure, 17);
        sViewsWithIds.put(R.id.tvInfoPwdSure, 18);
        sViewsWithIds.put(R.id.llCbProtocol, 19);
        sViewsWithIds.put(R.id.llProtocol, 20);
        sViewsWithIds.put(R.id.tvProtocolUser, 21);
        sViewsWithIds.put(R.id.tvProtocolPrivacy, 22);
        sViewsWithIds.put(R.id.btnSure, 23);
    }
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener checkedChangeListener = new androidx.databinding.InverseBindingListener() {
        // Copies the check box state into the view model's getProtocolChecked LiveData. The view
        // model is read at call time, so the listener follows a view model set after it was
        // attached. When the view model or its LiveData is null, the change is dropped.
        @Override
        public final void onChange() {
            // The view state is read first, so the value written is the one that fired the change.
            boolean viewModelSmsCodeCheckBoxIsChecked = smsCodeCheckBox.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.caldenex.child.module.login.RegisteredViewModel viewModel = RegisteredFragmentBinding.this.viewModel;
            // viewModel.isChecked != null
            boolean viewModelIsCheckedJavaLangObjectNull = false;
            // viewModel.isChecked
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsChecked = null;



            // Neither null case raises an error; the user's change simply stays only in the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsChecked = viewModel.getProtocolChecked();

                viewModelIsCheckedJavaLangObjectNull = (viewModelIsChecked) != (null);
                if (viewModelIsCheckedJavaLangObjectNull) {




                    // Setting the value notifies this binding through slot 2. The next pass calls
                    // setChecked, which leaves the box alone when it already matches, so the round
                    // trip stops.
                    viewModelIsChecked.setValue(((viewModelSmsCodeCheckBoxIsChecked) ? (true) : (false)));
                }
            }
        }
    };
    /**
     * Watches passwordEdit and copies its text into passwordInput, with the same null guards as
     * the check box listener.
     */
    public androidx.databinding.InverseBindingListener text1ChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            java.lang.String passwordEditGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.caldenex.child.module.login.RegisteredViewModel viewModel = RegisteredFragmentBinding.this.viewModel;
            // viewModel.passwordInput
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordInput = null;
            // viewModel.getPasswordInput() != null
            boolean viewModelPasswordInputJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPasswordInput = viewModel.getPasswordInput();

                viewModelPasswordInputJavaLangObjectNull = (viewModelPasswordInput) != (null);
                if (viewModelPasswordInputJavaLangObjectNull) {




                    // This runs on each text change, so passwordInput tracks every keystroke. It
                    // then triggers a pass through slot 4, whose setText finds matching text and
                    // does nothing.
                    viewModelPasswordInput.setValue(((passwordEditGetTextString)));
                }
            }
        }
    };
    /**
     * Same pattern for phoneEdit into phoneInput, which is observed under slot 3.
     */
    public androidx.databinding.InverseBindingListener text2ChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            java.lang.String phoneEditGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.caldenex.child.module.login.RegisteredViewModel viewModel = RegisteredFragmentBinding.this.viewModel;
            // viewModel.phoneInput
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneInput = null;
            // viewModel.getPhoneInput() != null
            boolean viewModelPhoneInputJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhoneInput = viewModel.getPhoneInput();

                viewModelPhoneInputJavaLangObjectNull = (viewModelPhoneInput) != (null);
                if (viewModelPhoneInputJavaLangObjectNull) {




                    viewModelPhoneInput.setValue(((phoneEditGetTextString)));
                }
            }
        }
    };
    /**
     * Same pattern for smsCodeEdit into smsCodeInput, observed under slot 1.
     */
    public androidx.databinding.InverseBindingListener text3ChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            java.lang.String smsCodeEditGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(smsCodeEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.caldenex.child.module.login.RegisteredViewModel viewModel = RegisteredFragmentBinding.this.viewModel;
            // viewModel.smsCodeInput
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSmsCodeInput = null;
            // viewModel.getSmsCodeInput() != null
            boolean viewModelSmsCodeInputJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSmsCodeInput = viewModel.getSmsCodeInput();

                viewModelSmsCodeInputJavaLangObjectNull = (viewModelSmsCodeInput) != (null);
                if (viewModelSmsCodeInputJavaLangObjectNull) {




                    viewModelSmsCodeInput.setValue(((smsCodeEditGetTextString)));
                }
            }
        }
    };
    /**
     * Same pattern for confirmPasswordEdit into confirmPasswordInput, observed under slot 0.
     */
    public androidx.databinding.InverseBindingListener text4ChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            java.lang.String confirmPasswordEditGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPasswordEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.caldenex.child.module.login.RegisteredViewModel viewModel = RegisteredFragmentBinding.this.viewModel;
            // viewModel.confirmPasswordInput
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPasswordInput = null;
            // viewModel.getConfirmPasswordInput() != null
            boolean viewModelConfirmPasswordInputJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmPasswordInput = viewModel.getConfirmPasswordInput();

                viewModelConfirmPasswordInputJavaLangObjectNull = (viewModelConfirmPasswordInput) != (null);
                if (viewModelConfirmPasswordInputJavaLangObjectNull) {




                    viewModelConfirmPasswordInput.setValue(((confirmPasswordEditGetTextString)));
                }
            }
        }
    };
    // State
    // dirty bits: 0x1 confirmPasswordInput, 0x2 smsCodeInput, 0x4 isChecked, 0x8 phoneInput,
    // 0x10 passwordInput, 0x20 viewModel, 0x40 listener setup
    public long mDirtyFlags = -1L;

    /**
     * Allocates 24 slots, one more than the highest index 23 in sViewsWithIds.
     */
    public RegisteredFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    private RegisteredFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[10]
            );
        // The five input views and the root have their tags cleared, and the root records this
        // binding. Then invalidateAll schedules the first pass, which fills the values and
        // attaches the listeners.
        this.smsCodeCheckBox.setTag(null);
        this.passwordEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.smsCodeEdit.setTag(null);
        this.confirmPasswordEdit.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x40, yet every value mask includes 0x40, so the pass rewrites all five inputs and
     * reattaches all listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting for executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 21 and sets bit 0x20, not 0x40. A new view model therefore re-reads and
     * re-registers all five LiveData sources but keeps the listeners already attached, which read
     * the field at call time anyway. Other ids return false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            this.viewModel = (com.caldenex.child.module.login.RegisteredViewModel) variable;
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

    /**
     * Slots follow the registration order in executeBindings: 0 confirmPasswordInput, 1
     * smsCodeInput, 2 the protocol-checked flag, 3 phoneInput, 4 passwordInput. The slot numbers,
     * the bits set in the handlers and the masks in executeBindings must change together.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmPasswordInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSmsCodeInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPhoneInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPasswordInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Handlers react only to fieldId 0, the id a LiveData change arrives with, and set the bit for
     * their slot: 0x1 here, then 0x2, 0x4, 0x8 and 0x10 for the others. Returning true asks the
     * base class for a rebind.
     */
    private boolean onChangeViewModelConfirmPasswordInput(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConfirmPasswordInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCodeInput(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSmsCodeInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneInput(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordInput(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock. A change made while views are being written,
     * such as a listener's setValue, sets new bits for a later pass.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmPasswordInputGetValue = null;
        java.lang.String viewModelSmsCodeInputGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPasswordInput = null;
        // The view model field is read once into a local, so one pass uses a single view model
        // throughout even if setVariable runs during it.
        com.caldenex.child.module.login.RegisteredViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsChecked = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSmsCodeInput = null;
        java.lang.Boolean viewModelIsCheckedGetValue = null;
        // These defaults stay when a branch is skipped. They are only used in writes guarded by
        // the same mask, so a skipped source never overwrites its view.
        boolean javaLangBooleanViewModelIsCheckedGetValue = false;
        java.lang.String viewModelPhoneInputGetValue = null;
        java.lang.String viewModelPasswordInputGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneInput = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordInput = null;

        // Each inner mask is one field bit plus 0x20 and 0x40. For example, typing into phoneEdit
        // leads to flags 0x8, which passes only 0x68, so only phoneEdit is written back.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.confirmPasswordInput
                        viewModelConfirmPasswordInput = viewModel.getConfirmPasswordInput();
                    }
                // Passing null when there is no view model removes the earlier observer for slot
                // 0, so a discarded view model no longer triggers passes.
                updateLiveDataRegistration(0, viewModelConfirmPasswordInput);


                if (viewModelConfirmPasswordInput != null) {
                    // read viewModel.confirmPasswordInput.getValue()
                    viewModelConfirmPasswordInputGetValue = viewModelConfirmPasswordInput.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.smsCodeInput
                        viewModelSmsCodeInput = viewModel.getSmsCodeInput();
                    }
                updateLiveDataRegistration(1, viewModelSmsCodeInput);


                if (viewModelSmsCodeInput != null) {
                    // read viewModel.smsCodeInput.getValue()
                    viewModelSmsCodeInputGetValue = viewModelSmsCodeInput.getValue();
                }
            }
            // This slot reads getProtocolChecked; the locals and the handler named isChecked refer
            // to this same LiveData.
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isChecked
                        viewModelIsChecked = viewModel.getProtocolChecked();
                    }
                updateLiveDataRegistration(2, viewModelIsChecked);


                if (viewModelIsChecked != null) {
                    // read viewModel.isChecked.getValue()
                    viewModelIsCheckedGetValue = viewModelIsChecked.getValue();
                }


                // safeUnbox maps a null Boolean to false, so an unset flag shows the box
                // unchecked.
                javaLangBooleanViewModelIsCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCheckedGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneInput
                        viewModelPhoneInput = viewModel.getPhoneInput();
                    }
                updateLiveDataRegistration(3, viewModelPhoneInput);


                if (viewModelPhoneInput != null) {
                    // read viewModel.phoneInput.getValue()
                    viewModelPhoneInputGetValue = viewModelPhoneInput.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.passwordInput
                        viewModelPasswordInput = viewModel.getPasswordInput();
                    }
                updateLiveDataRegistration(4, viewModelPasswordInput);


                if (viewModelPasswordInput != null) {
                    // read viewModel.passwordInput.getValue()
                    viewModelPasswordInputGetValue = viewModelPasswordInput.getValue();
                }
            }
        }
        // On the first pass, setChecked runs before the listeners are attached, so the initial
        // state is not sent back to the view model.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.smsCodeCheckBox, javaLangBooleanViewModelIsCheckedGetValue);
        }
        // Only invalidateAll sets bit 0x40, so listeners are attached on the first pass and on
        // each full invalidation, never on a view-model or field change alone.
        if ((dirtyFlags & 0x40L) != 0) {

            // Only the inverse listener is passed here; the plain checked-change listener is null,
            // so this binding installs no other callback on the box.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.smsCodeCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedChangeListener);
            // Each watcher gets only the attribute-changed listener; the before, on and after
            // callbacks are null, so a text change just calls the matching InverseBindingListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, text1ChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, text2ChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.smsCodeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, text3ChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, text4ChangeListener);
        }
        // The text writes come after the watchers are attached, so a text a pass changes is sent
        // back to its own LiveData once. The following pass finds matching text, and setText
        // leaves the view alone.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordInputGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneInputGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.smsCodeEdit, viewModelSmsCodeInputGetValue);
        }
        // A null value from a missing view model or LiveData clears the field.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordEdit, viewModelConfirmPasswordInputGetValue);
        }
    }
}
