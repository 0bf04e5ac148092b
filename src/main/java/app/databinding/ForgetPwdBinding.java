/*
 * Two-way binds five edit texts to five MutableLiveData<String> values of a ForgetPwdViewModel.
 * From model to view, LiveData changes reach onFieldChange, set one dirty bit each, and
 * executeBindings re-reads and re-registers only the flagged values before writing them to their
 * views. From view to model, five InverseBindingListener inner classes, attached as text watchers
 * on a full refresh, copy each view's text back into its LiveData with setValue. The pairs are
 * confirmPasswordText with password, diffPasswordText with phone, newPasswordText with
 * confirmPassword, passwordText with picCode and phoneText with smsCode.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.caldenex.child.R;
import com.caldenex.child.module.login.ForgetPwdViewModel;

public final class ForgetPwdBinding extends ForgetPwdBindingBase {

    /**
     * The ids listed here fill slots 6 to 24 of the 25-slot array; slots 0 to 5 come from tagged
     * views, with slot 0 being the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login_layout, 6);
        sViewsWithIds.put(R.id.rLayout_phone, 7);
        sViewsWithIds.put(R.id.textView2, 8);
        sViewsWithIds.put(R.id.username, 9);
        sViewsWithIds.put(R.id.rLayout_smscode, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.password, 12);
        sViewsWithIds.put(R.id.password_lock, 13);
        sViewsWithIds.put(R.id.lock, 14);
        sViewsWithIds.put(R.id.textView6, 15);
        sViewsWithIds.put(R.id.textView5, 16);
        sViewsWithIds.put(R.id.edt_confirm_password, 17);
        sViewsWithIds.put(R.id.password_lock_2, 18);
        sViewsWithIds.put(R.id.rLayout_new_password, 19);
        sViewsWithIds.put(R.id.textView8, 20);
        sViewsWithIds.put(R.id.edt_new_password, 21);
        sViewsWithIds.put(R.id.rLayout_code, 22);
        sViewsWithIds.put(R.id.textView9, 23);
        sViewsWithIds.put(R.id.edt_code, 24);
    }

    // listeners that write edited text back into the view model
	public ForgetPwdFirstInputListener mViewModelDetailPasswordTwoandroidTextAttr = new ForgetPwdFirstInputListener();
	/**
	 * Each listener is created once per binding and handed to setTextWatcher whenever a full
	 * refresh runs.
	 */
	public ForgetPwdFifthInputListener mViewModelDetailPhoneandroidTextAttr = new ForgetPwdFifthInputListener();
	public ForgetPwdThirdInputListener mViewModelDetailPasswordandroidTextAttr = new ForgetPwdThirdInputListener();
	public ForgetPwdSecondInputListener mViewModelDetailCodeandroidTextAttr = new ForgetPwdSecondInputListener();
	public ForgetPwdFourthInputListener mViewModelDetailSmscodeandroidTextAttr = new ForgetPwdFourthInputListener();

    /**
     * Bits 0x1 to 0x10 follow LiveData local ids 0 to 4 (picCode, confirmPassword, smsCode, phone,
     * password), 0x20 marks a new view model and 0x40 a full refresh.
     */
    public long mDirtyFlags = -1L;

    public ForgetPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: one more than the highest index, 24, in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }

    private ForgetPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (EditText) bindings[3]
            , (EditText) bindings[1]
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (EditText) bindings[2]
            , (View) bindings[9]
            , (View) bindings[14]
            , (View) bindings[12]
            , (View) bindings[21]
            , (View) bindings[17]
            , (View) bindings[7]
            , (View) bindings[10]
            , (View) bindings[19]
            , (View) bindings[22]
            , (View) bindings[15]
            );
        // Only the five edit texts and the root layout lose their tags here; the other views reach
        // the base class as plain View references.
        this.confirmPasswordText.setTag(null);
        this.diffPasswordText.setTag(null);
        this.newPasswordText.setTag(null);
        this.passwordText.setTag(null);
        this.phoneText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 is the only bit that attaches the text watchers, so the watchers are
                // installed on the first pass and again after each later invalidateAll.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 21 is accepted; other ids change nothing and return false.
        if (21 == variableId) {
            this.viewModel = (ForgetPwdViewModel) variable;
            synchronized(this) {
                // 0x20 is in every read mask, so a new model re-reads and re-registers all five
                // LiveData values, and a null model drops all five registrations.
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
        // The cases map the registration ids used in executeBindings to bits: 0 picCode, 1
        // confirmPassword, 2 smsCode, 3 phone, 4 password; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPicCode((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelConfirmPassword((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSmsCode((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit, here 0x1 for the picCode value shown in passwordText; any other
     * field id returns false, as in the four handlers below.
     */
    private boolean onChangeViewModelPicCode(MutableLiveData<String> ViewModelPicCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which reruns the read that fills newPasswordText.
     */
    private boolean onChangeViewModelConfirmPassword(MutableLiveData<String> ViewModelConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which reruns the smsCode read that fills phoneText.
     */
    private boolean onChangeViewModelSmsCode(MutableLiveData<String> ViewModelSmsCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8 for the phone value shown in diffPasswordText.
     */
    private boolean onChangeViewModelPhone(MutableLiveData<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10 for the password value shown in confirmPasswordText.
     */
    private boolean onChangeViewModelPassword(MutableLiveData<String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are copied and cleared under the lock, so a LiveData change arriving mid-pass
        // sets a bit in the fresh field and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> viewModelPicCodeGet = null;
        MutableLiveData<String> viewModelConfirmPasswordGet = null;
        java.lang.String viewModelSmsCodeGet = null;
        java.lang.String viewModelPhoneGet = null;
        MutableLiveData<String> viewModelSmsCodeGet1 = null;
        MutableLiveData<String> viewModelPhoneGet1 = null;
        java.lang.String viewModelPasswordGet = null;
        java.lang.String viewModelConfirmPasswordGet1 = null;
        java.lang.String viewModelPicCodeGet1 = null;
        MutableLiveData<String> viewModelPasswordGet1 = null;
        ForgetPwdViewModel viewModel = this.viewModel;

        // 0x7f spans all seven bits; with none set, the reads are skipped, and so are the writes,
        // whose masks all lie inside 0x7f.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 = 0x40 | 0x20 | 0x1. A null model leaves the LiveData null, so
            // passwordText later receives null text.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.picCode
                        viewModelPicCodeGet = viewModel.getPicCode();
                    }
                    // Re-registering with the current LiveData makes local id 0 follow a replaced
                    // instance, and null stops the observation.
                    updateLiveDataRegistration(0, viewModelPicCodeGet);


                    if (viewModelPicCodeGet != null) {
                        // read viewModel.picCode.getValue()
                        viewModelPicCodeGet1 = viewModelPicCodeGet.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPassword
                        viewModelConfirmPasswordGet = viewModel.getConfirmPassword();
                    }
                    updateLiveDataRegistration(1, viewModelConfirmPasswordGet);


                    if (viewModelConfirmPasswordGet != null) {
                        // read viewModel.confirmPassword.getValue()
                        viewModelConfirmPasswordGet1 = viewModelConfirmPasswordGet.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smsCode
                        viewModelSmsCodeGet1 = viewModel.getSmsCode();
                    }
                    updateLiveDataRegistration(2, viewModelSmsCodeGet1);


                    if (viewModelSmsCodeGet1 != null) {
                        // read viewModel.smsCode.getValue()
                        viewModelSmsCodeGet = viewModelSmsCodeGet1.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhoneGet1 = viewModel.getPhone();
                    }
                    updateLiveDataRegistration(3, viewModelPhoneGet1);


                    if (viewModelPhoneGet1 != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGet = viewModelPhoneGet1.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPasswordGet1 = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(4, viewModelPasswordGet1);


                    if (viewModelPasswordGet1 != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGet = viewModelPasswordGet1.getValue();
                    }
            }
        }
        // confirmPasswordText shows viewModel.getPassword(), and its watcher writes back into
        // viewModel.getPassword(), so the pair round-trips.
        if ((dirtyFlags & 0x70L) != 0) {

            // Round trip: typing abc runs the first listener, which sets password to abc; that
            // change marks 0x10, and this setText then receives abc again, which the adapter skips
            // because the text is unchanged.
            TextViewBindingAdapter.setText(this.confirmPasswordText, viewModelPasswordGet);
        }
        // Passing null for the before, on and after callbacks leaves the listener's onChange as
        // the only callback, and it runs on each text change.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordText, null, null, null, mViewModelDetailPasswordTwoandroidTextAttr);
            TextViewBindingAdapter.setTextWatcher(this.diffPasswordText, null, null, null, mViewModelDetailCodeandroidTextAttr);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordText, null, null, null, mViewModelDetailPasswordandroidTextAttr);
            TextViewBindingAdapter.setTextWatcher(this.passwordText, null, null, null, mViewModelDetailSmscodeandroidTextAttr);
            TextViewBindingAdapter.setTextWatcher(this.phoneText, null, null, null, mViewModelDetailPhoneandroidTextAttr);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.diffPasswordText, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.newPasswordText, viewModelConfirmPasswordGet1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.passwordText, viewModelPicCodeGet1);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.phoneText, viewModelSmsCodeGet);
        }
    }
    // Listener Stub Implementations
    public class ForgetPwdFirstInputListener implements InverseBindingListener {
        @Override
        public void onChange() {
            // writes the text of confirmPasswordText into viewModel.password
            {
                // localize variables for thread safety
                ForgetPwdViewModel viewModel = ForgetPwdBinding.this.viewModel;
                // getTextString reads the current text as a String; with no model or a null
                // LiveData the text is dropped and nothing is written.
                java.lang.String viewModelPasswordandroidTextTextViewBindingAdapterGetTextStringConfirmPasswordText = TextViewBindingAdapter.getTextString(confirmPasswordText);
                boolean viewModelTemOut = viewModel != null;
                MutableLiveData<String> viewModelPassword = null;
                if (viewModelTemOut) {
                    viewModelPassword = viewModel.getPassword();

                    if (viewModelPassword != null) {
                        // setValue must run on the main thread, where text watcher callbacks
                        // arrive; observers then get the value, including this binding under local
                        // id 4.
                        viewModelPassword.setValue(viewModelPasswordandroidTextTextViewBindingAdapterGetTextStringConfirmPasswordText);
                    }
                }
            }
        }
    }
    public class ForgetPwdSecondInputListener implements InverseBindingListener {
        @Override
        public void onChange() {
            // writes the text of diffPasswordText into viewModel.phone
            {
                // localize variables for thread safety
                ForgetPwdViewModel viewModel = ForgetPwdBinding.this.viewModel;
                // The same read-then-guard pattern as the first listener applies here, and with no
                // model the edit simply does not reach the model.
                java.lang.String viewModelPhoneandroidTextTextViewBindingAdapterGetTextStringDiffPasswordText = TextViewBindingAdapter.getTextString(diffPasswordText);
                boolean viewModelTemOut = viewModel != null;
                MutableLiveData<String> viewModelPhone = null;
                if (viewModelTemOut) {
                    viewModelPhone = viewModel.getPhone();

                    if (viewModelPhone != null) {
                        // phone is observed under local id 3, so this write comes back as bit 0x8
                        // and rewrites diffPasswordText with the same text.
                        viewModelPhone.setValue(viewModelPhoneandroidTextTextViewBindingAdapterGetTextStringDiffPasswordText);
                    }
                }
            }
        }
    }
    public class ForgetPwdThirdInputListener implements InverseBindingListener {
        @Override
        public void onChange() {
            // writes the text of newPasswordText into viewModel.confirmPassword
            {
                // localize variables for thread safety
                ForgetPwdViewModel viewModel = ForgetPwdBinding.this.viewModel;
                // An empty view yields an empty string here, which is stored in the model like any
                // other text.
                java.lang.String viewModelConfirmPasswordandroidTextTextViewBindingAdapterGetTextStringNewPasswordText = TextViewBindingAdapter.getTextString(newPasswordText);
                boolean viewModelTemOut = viewModel != null;
                MutableLiveData<String> viewModelConfirmPassword = null;
                if (viewModelTemOut) {
                    viewModelConfirmPassword = viewModel.getConfirmPassword();

                    if (viewModelConfirmPassword != null) {
                        // confirmPassword is observed under local id 1, so this write returns as
                        // bit 0x2 and re-sets newPasswordText.
                        viewModelConfirmPassword.setValue(viewModelConfirmPasswordandroidTextTextViewBindingAdapterGetTextStringNewPasswordText);
                    }
                }
            }
        }
    }
    public class ForgetPwdFourthInputListener implements InverseBindingListener {
        @Override
        public void onChange() {
            // writes the text of passwordText into viewModel.picCode
            {
                // localize variables for thread safety
                ForgetPwdViewModel viewModel = ForgetPwdBinding.this.viewModel;
                // The model reference is read once into a local, so onChange works with one model
                // even if setVariable replaces it meanwhile.
                java.lang.String viewModelPicCodeandroidTextTextViewBindingAdapterGetTextStringPasswordText = TextViewBindingAdapter.getTextString(passwordText);
                boolean viewModelTemOut = viewModel != null;
                MutableLiveData<String> viewModelPicCode = null;
                if (viewModelTemOut) {
                    viewModelPicCode = viewModel.getPicCode();

                    if (viewModelPicCode != null) {
                        // picCode is observed under local id 0, so this write returns as bit 0x1
                        // and re-sets passwordText.
                        viewModelPicCode.setValue(viewModelPicCodeandroidTextTextViewBindingAdapterGetTextStringPasswordText);
                    }
                }
            }
        }
    }
    public class ForgetPwdFifthInputListener implements InverseBindingListener {
        @Override
        public void onChange() {
            // writes the text of phoneText into viewModel.smsCode
            {
                // localize variables for thread safety
                ForgetPwdViewModel viewModel = ForgetPwdBinding.this.viewModel;
                // Reads phoneText before any null check, so the text is fetched even when no model
                // exists to receive it.
                java.lang.String viewModelSmsCodeandroidTextTextViewBindingAdapterGetTextStringPhoneText = TextViewBindingAdapter.getTextString(phoneText);
                boolean viewModelTemOut = viewModel != null;
                MutableLiveData<String> viewModelSmsCode = null;
                if (viewModelTemOut) {
                    viewModelSmsCode = viewModel.getSmsCode();

                    if (viewModelSmsCode != null) {
                        // smsCode is observed under local id 2, so this write returns as bit 0x4
                        // and re-sets phoneText.
                        viewModelSmsCode.setValue(viewModelSmsCodeandroidTextTextViewBindingAdapterGetTextStringPhoneText);
                    }
                }
            }
        }
    }
}
