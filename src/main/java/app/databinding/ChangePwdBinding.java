/*
 * Binds a four-field form (code, phone, password, password confirmation) two ways to LiveData held
 * by ChangePwdViewModel. setVariable, the per-slot onChange handlers and invalidateAll each set a
 * bit in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits,
 * re-reads only the affected LiveData and pushes their values into the EditTexts. Typed text goes
 * the other way through four InverseBindingListener inner classes, which copy each EditText's text
 * back into its LiveData. Every access to the dirty flags is guarded by synchronizing on the
 * binding instance.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.caldenex.child.module.mine.ChangePwdViewModel;

public final class ChangePwdBinding extends ChangePwdBindingBase {

    /**
     * Maps layout ids to their slot in the array mapBindings builds; these cover slots 5 to 18,
     * while slots 0 to 4 (the root and the four edit fields) are not listed and come from the
     * views' binding tags.
     */
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();

    static {
        VIEW_INDICES.put(R.id.titleBar, 5);
        VIEW_INDICES.put(R.id.llPhone, 6);
        VIEW_INDICES.put(R.id.tvInfoPhone, 7);
        VIEW_INDICES.put(R.id.linePhone, 8);
        VIEW_INDICES.put(R.id.llSmsCode, 9);
        VIEW_INDICES.put(R.id.tvInfoCode, 10);
        VIEW_INDICES.put(R.id.lineVCode, 11);
        VIEW_INDICES.put(R.id.tvLoginCode, 12);
        VIEW_INDICES.put(R.id.llPwd, 13);
        VIEW_INDICES.put(R.id.tvInfoPwd, 14);
        VIEW_INDICES.put(R.id.linePwd, 15);
        VIEW_INDICES.put(R.id.llPwdSure, 16);
        VIEW_INDICES.put(R.id.tvInfoPwdSure, 17);
        VIEW_INDICES.put(R.id.btnSure, 18);
    }

    /**
     * Fixed listener instances created once per binding and attached to the EditTexts in
     * executeBindings.
     */
    public InverseBindingListener oldPwdListener = new ChangePwdOldWatcher();
    public InverseBindingListener newPwdListener = new ChangePwdNewWatcher();
    public InverseBindingListener confirmPwdListener = new ChangePwdConfirmWatcher();
    public InverseBindingListener phoneListener = new ChangePwdPhoneWatcher();
    /**
     * Bit map: 1 pwdSure (slot 0), 2 pwd (slot 1), 4 phone (slot 2), 8 code (slot 3), 16 new view
     * model, 32 full rebind. The -1 start value is replaced by 32 when the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ChangePwdBinding(DataBindingComponent bindingComponent, View root) {
        // 19 slots in total: the root, four edit fields and the 14 ids in VIEW_INDICES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, VIEW_INDICES));
    }

    private ChangePwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (android.widget.EditText) bindings[2],
                (android.widget.EditText) bindings[1],
                (android.widget.EditText) bindings[3],
                (android.widget.EditText) bindings[4],
                (android.view.View) bindings[8],
                (android.view.View) bindings[15],
                (android.view.View) bindings[11],
                (android.view.View) bindings[6],
                (android.view.View) bindings[13],
                (android.view.View) bindings[16],
                (android.view.View) bindings[9]);
        // Clears the binding tags mapBindings used to find these views; the root instead gets
        // setRootTag, which ties this binding to the root view.
        this.codeEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.pwdEdit.setTag(null);
        this.pwdSureEdit.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Queues the first pass with bit 32, so it pushes every value and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 21 is the generated id of the view model variable
        if (21 == variableId) {
            this.viewModel = (ChangePwdViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            this.notifyPropertyChanged(21);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onChangeL1PwdSure((MutableLiveData<String>) object, fieldId);
        case 1:
            return onChangeL1Pwd((MutableLiveData<String>) object, fieldId);
        case 2:
            return onChangeL1Phone((MutableLiveData<String>) object, fieldId);
        case 3:
            return onChangeL1Code((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    // field id 0 reports a change of the whole value
    private boolean onChangeL1Code(MutableLiveData<String> L1Code, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 2; each handler's bit must match the masks in executeBindings (2
     * appears in 50 and 63).
     */
    private boolean onChangeL1Pwd(MutableLiveData<String> L1Pwd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeL1Phone(MutableLiveData<String> L1Phone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeL1PwdSure(MutableLiveData<String> L1PwdSure, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives while the views
        // are being set lands as a fresh bit and gets a later pass of its own.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MutableLiveData<String> l1Code = null;
        // The view model is read once. If it is null, every LiveData local stays null, the
        // registrations drop their observers and the fields are set from null.
        ChangePwdViewModel vm = viewModel;
        MutableLiveData<String> l1Pwd = null;
        MutableLiveData<String> l1Phone = null;
        String l1PwdSureGet = null;
        String l1CodeGet = null;
        String l1PwdGet = null;
        String l1PhoneGet = null;
        MutableLiveData<String> l1PwdSure = null;

        // 63 is the union of all six bits; 49 = 32|16|1 (pwdSure), 50 = 32|16|2 (pwd), 52 =
        // 32|16|4 (phone) and 56 = 32|16|8 (code). Example: a phone change sets only 4, so only
        // the 52 branch runs and only phoneEdit is updated below.
        if ((dirtyFlags & 63) != 0) {
            if ((dirtyFlags & 49) != 0) {

                    if (vm != null) {
                        // read vm.pwdSure
                        l1PwdSure = vm.getPwdSure();
                    }
                    // Re-registering on every pass moves the observer to whatever LiveData
                    // instance the view model returns now; a null leaves the slot unobserved.
                    updateLiveDataRegistration(0, l1PwdSure);


                    if (l1PwdSure != null) {
                        // read vm.pwdSure.getValue()
                        l1PwdSureGet = l1PwdSure.getValue();
                    }
            }
            if ((dirtyFlags & 50) != 0) {

                    if (vm != null) {
                        // read vm.pwd
                        l1Pwd = vm.getPwd();
                    }
                    updateLiveDataRegistration(1, l1Pwd);


                    if (l1Pwd != null) {
                        // read vm.pwd.getValue()
                        l1PwdGet = l1Pwd.getValue();
                    }
            }
            if ((dirtyFlags & 52) != 0) {

                    if (vm != null) {
                        // read vm.phone
                        l1Phone = vm.getPhone();
                    }
                    updateLiveDataRegistration(2, l1Phone);


                    if (l1Phone != null) {
                        // read vm.phone.getValue()
                        l1PhoneGet = l1Phone.getValue();
                    }
            }
            if ((dirtyFlags & 56) != 0) {

                    if (vm != null) {
                        // read vm.code
                        l1Code = vm.getCode();
                    }
                    updateLiveDataRegistration(3, l1Code);


                    if (l1Code != null) {
                        // read vm.code.getValue()
                        l1CodeGet = l1Code.getValue();
                    }
            }
        }
        // TextViewBindingAdapter.setText returns early when the contents are unchanged, so a value
        // written back by a watcher does not reset the text or loop.
        if ((dirtyFlags & 56) != 0) {

            TextViewBindingAdapter.setText(this.codeEdit, l1CodeGet);
        }
        // Watchers are attached only on a full rebind (bit 32), because the listener objects never
        // change.
        if ((dirtyFlags & 32) != 0) {

            // codeEdit gets oldPwdListener, phoneEdit newPwdListener, pwdEdit confirmPwdListener
            // and pwdSureEdit phoneListener; each listener reads back the same EditText it is
            // attached to.
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, oldPwdListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, newPwdListener);
            TextViewBindingAdapter.setTextWatcher(this.pwdEdit, null, null, null, confirmPwdListener);
            TextViewBindingAdapter.setTextWatcher(this.pwdSureEdit, null, null, null, phoneListener);
        }
        if ((dirtyFlags & 52) != 0) {

            TextViewBindingAdapter.setText(this.phoneEdit, l1PhoneGet);
        }
        if ((dirtyFlags & 50) != 0) {

            TextViewBindingAdapter.setText(this.pwdEdit, l1PwdGet);
        }
        if ((dirtyFlags & 49) != 0) {

            TextViewBindingAdapter.setText(this.pwdSureEdit, l1PwdSureGet);
        }
    }


    /**
     * Copies codeEdit's text into vm.code, and drops it when either the view model or that
     * LiveData is null. The value returns through slot 3 and bit 8.
     */
    private class ChangePwdOldWatcher implements InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of vm.code
            //         is vm.code.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(codeEdit);
            // vm.code
            MutableLiveData<String> l1Code = null;
            // vm
            ChangePwdViewModel vm = viewModel;
            // vm != null
            boolean l1CodeJavaLangObjectNull = false;
            // vm.getCode() != null
            boolean l1CodeJavaLangObjectNull1 = false;



            l1CodeJavaLangObjectNull = (vm) != (null);
            if (l1CodeJavaLangObjectNull) {



                l1Code = vm.getCode();

                l1CodeJavaLangObjectNull1 = (l1Code) != (null);
                if (l1CodeJavaLangObjectNull1) {




                    l1Code.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }
    /**
     * Same pattern for phoneEdit into vm.phone, returning through slot 2 and bit 4.
     */
    private class ChangePwdNewWatcher implements InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of vm.phone
            //         is vm.phone.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEdit);
            // vm.phone
            MutableLiveData<String> l1Phone = null;
            // vm
            ChangePwdViewModel vm = viewModel;
            // vm != null
            boolean l1PhoneJavaLangObjectNull = false;
            // vm.getPhone() != null
            boolean l1PhoneJavaLangObjectNull1 = false;



            l1PhoneJavaLangObjectNull = (vm) != (null);
            if (l1PhoneJavaLangObjectNull) {



                l1Phone = vm.getPhone();

                l1PhoneJavaLangObjectNull1 = (l1Phone) != (null);
                if (l1PhoneJavaLangObjectNull1) {




                    l1Phone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }
    /**
     * Same pattern for pwdEdit into vm.pwd, returning through slot 1 and bit 2.
     */
    private class ChangePwdConfirmWatcher implements InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of vm.pwd
            //         is vm.pwd.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pwdEdit);
            // vm.pwd
            MutableLiveData<String> l1Pwd = null;
            // vm
            ChangePwdViewModel vm = viewModel;
            // vm != null
            boolean l1PwdJavaLangObjectNull = false;
            // vm.getPwd() != null
            boolean l1PwdJavaLangObjectNull1 = false;



            l1PwdJavaLangObjectNull = (vm) != (null);
            if (l1PwdJavaLangObjectNull) {



                l1Pwd = vm.getPwd();

                l1PwdJavaLangObjectNull1 = (l1Pwd) != (null);
                if (l1PwdJavaLangObjectNull1) {




                    l1Pwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }
    /**
     * Same pattern for pwdSureEdit into vm.pwdSure, returning through slot 0 and bit 1.
     */
    private class ChangePwdPhoneWatcher implements InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of vm.pwdSure
            //         is vm.pwdSure.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pwdSureEdit);
            // vm.pwdSure
            MutableLiveData<String> l1PwdSure = null;
            // vm
            ChangePwdViewModel vm = viewModel;
            // vm != null
            boolean l1PwdSureJavaLangObjectNull = false;
            // vm.getPwdSure() != null
            boolean l1PwdSureJavaLangObjectNull1 = false;



            l1PwdSureJavaLangObjectNull = (vm) != (null);
            if (l1PwdSureJavaLangObjectNull) {



                l1PwdSure = vm.getPwdSure();

                l1PwdSureJavaLangObjectNull1 = (l1PwdSure) != (null);
                if (l1PwdSureJavaLangObjectNull1) {




                    l1PwdSure.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }
}
