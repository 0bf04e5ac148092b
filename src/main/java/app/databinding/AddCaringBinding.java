/*
 * Two-way binds three text views to the code, phone and relation LiveData of an
 * AddCaringViewModel. In the model-to-view direction, each LiveData is observed in its own
 * numbered slot, and a change there sets a dirty bit in mDirtyFlags. executeBindings then writes
 * only the dirty values into the views. In the view-to-model direction, the three
 * InverseBindingListener fields are attached as text watchers on the first pass and write typed
 * text back into the same LiveData. setVariable, the LiveData callbacks and executeBindings share
 * mDirtyFlags and change it only under the instance lock.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldenex.child.module.mine.caring.AddCaringViewModel;

public final class AddCaringBinding extends AddCaringBindingBase
{
    /**
     * Gives views found only by id their slots, 4 to 18, in the 19-slot bindings array; the lower
     * slots come from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Runs when codeView's text changes and copies the text into the view model's code LiveData;
     * the edit is dropped if the view model or LiveData is null. The setValue call returns through
     * onFieldChange slot 2 and a rebind, and there setText finds equal text and leaves the view
     * alone, so the cycle ends.
     */
    public InverseBindingListener codeViewandroidTextAttrChanged = new InverseBindingListener()
    {
        @Override
        public final void onChange()
        {
            String str = TextViewBindingAdapter.getTextString(AddCaringBinding.this.codeView);
            AddCaringViewModel localAddCaringViewModel = AddCaringBinding.this.viewModel;
            if (localAddCaringViewModel != null)
            {
                MutableLiveData<String> localMutableLiveData1 = localAddCaringViewModel.getCode();
                if (localMutableLiveData1 != null)
                    localMutableLiveData1.setValue(str);
            }
        }
    };
    /**
     * Dirty bits: 1 relation, 2 phone, 4 code, 8 view model, 16 full rebind; zero means the views
     * already match the model.
     */
    public long mDirtyFlags;
    /**
     * Same path as the code listener, from phoneView into the phone LiveData, which is watched in
     * slot 1.
     */
    public InverseBindingListener phoneViewandroidTextAttrChanged = new InverseBindingListener()
    {
        @Override
        public final void onChange()
        {
            String str = TextViewBindingAdapter.getTextString(AddCaringBinding.this.phoneView);
            AddCaringViewModel localAddCaringViewModel = AddCaringBinding.this.viewModel;
            if (localAddCaringViewModel != null)
            {
                MutableLiveData<String> localMutableLiveData1 = localAddCaringViewModel.getPhone();
                if (localMutableLiveData1 != null)
                    localMutableLiveData1.setValue(str);
            }
        }
    };
    /**
     * Same path again, from relationView into the relation LiveData, which is watched in slot 0.
     */
    public InverseBindingListener relationViewandroidTextAttrChanged = new InverseBindingListener()
    {
        @Override
        public final void onChange()
        {
            String str = TextViewBindingAdapter.getTextString(AddCaringBinding.this.relationView);
            AddCaringViewModel localAddCaringViewModel = AddCaringBinding.this.viewModel;
            if (localAddCaringViewModel != null)
            {
                MutableLiveData<String> localMutableLiveData1 = localAddCaringViewModel.getRelation();
                if (localMutableLiveData1 != null)
                    localMutableLiveData1.setValue(str);
            }
        }
    };

    public AddCaringBinding(DataBindingComponent paramDataBindingComponent, View paramView)
    {
        this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 19, null, sViewsWithIds));
    }

    private AddCaringBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings)
    {
        super(paramDataBindingComponent, paramView, (EditText) bindings[2], (EditText) bindings[1], (View) bindings[8], (View) bindings[12], (View) bindings[5], (View) bindings[14], (View) bindings[9], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings has already read.
        this.codeView.setTag(null);
        this.phoneView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.relationView.setTag(null);
        setRootTag(paramView);
        // Replaces the all-ones start value with bit 16 alone; the first pass reads every value
        // and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Called through onFieldChange slot 2; only property id 0 marks bit 4 and returns true, and
     * any other id leaves the flags unchanged.
     */
    private boolean onChangeViewModelCode(MutableLiveData<String> paramMutableLiveData, int paramInt)
    {
        boolean bool = false;
        if (paramInt == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 4L;
                bool = true;
            }
        }
        return bool;
    }

    /**
     * Slot 1 counterpart, setting bit 2 for the phone LiveData.
     */
    private boolean onChangeViewModelPhone(MutableLiveData<String> paramMutableLiveData, int paramInt)
    {
        boolean bool = false;
        if (paramInt == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 2L;
                bool = true;
            }
        }
        return bool;
    }

    /**
     * Slot 0 counterpart, setting bit 1 for the relation LiveData.
     */
    private boolean onChangeViewModelRelation(MutableLiveData<String> paramMutableLiveData, int paramInt)
    {
        boolean bool = false;
        if (paramInt == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 1L;
                bool = true;
            }
        }
        return bool;
    }

    @Override
    public final void executeBindings()
    {
        long l;
        // Copies and clears the flags under the lock; a change arriving mid-pass sets a fresh bit
        // for the next pass instead of being wiped.
        synchronized (this)
        {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String str1 = null;
        String str2 = null;
        String str3 = null;
        MutableLiveData localMutableLiveData1 = null;
        LiveData localLiveData = null;
        MutableLiveData localMutableLiveData2 = null;
        AddCaringViewModel localAddCaringViewModel = this.viewModel;
        // Each inner mask is one field bit plus 8 and 16, so a new view model or a full rebind
        // re-reads all three. Example: if only phone changed, l = 2, so 0x1A & 2 is nonzero while
        // 0x19 & 2 and 0x1C & 2 are zero; only phoneView is written.
        if ((0x1F & l) != 0L)
        {

            if ((0x19 & l) != 0L)
            {
                if (localAddCaringViewModel != null)
                    localLiveData = localAddCaringViewModel.getRelation();
                // Registering even a null LiveData moves slot 0 off the old model's LiveData, so a
                // replaced view model no longer drives relationView.
                updateLiveDataRegistration(0, localLiveData);
                if (localLiveData != null)
                    str2 = (String)localLiveData.getValue();
            }
            if ((0x1A & l) != 0L)
            {
                if (localAddCaringViewModel != null)
                    localMutableLiveData2 = localAddCaringViewModel.getPhone();
                updateLiveDataRegistration(1, localMutableLiveData2);
                if (localMutableLiveData2 != null)
                    str1 = (String)localMutableLiveData2.getValue();
            }
            if ((0x1C & l) != 0L)
            {
                if (localAddCaringViewModel != null)
                    localMutableLiveData1 = localAddCaringViewModel.getCode();
                updateLiveDataRegistration(2, localMutableLiveData1);
                if (localMutableLiveData1 != null)
                    str3 = (String)localMutableLiveData1.getValue();
            }

        }

        if ((0x1C & l) != 0L)
            TextViewBindingAdapter.setText(this.codeView, str3);
        // 首次绑定时注册双向绑定的文本监听
        if ((0x10 & l) != 0L)
        {
            TextViewBindingAdapter.setTextWatcher(this.codeView, null, null, null, this.codeViewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneView, null, null, null, this.phoneViewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.relationView, null, null, null, this.relationViewandroidTextAttrChanged);
        }
        if ((l & 0x1A) != 0L)
            TextViewBindingAdapter.setText(this.phoneView, str1);
        if ((l & 0x19) != 0L)
            TextViewBindingAdapter.setText(this.relationView, str2);
    }

    @Override
    public final boolean hasPendingBindings()
    {

        // Stays true until executeBindings has cleared every dirty bit.
        synchronized (this){

            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this){
            // Assigns rather than ORs; bit 16 alone is enough because every mask includes it.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
    {
        // Slot numbers match the updateLiveDataRegistration ids: 0 relation, 1 phone, 2 code. Case
        // 2 leaves the switch and reaches the final return, and any other slot returns false.
        switch (paramInt1)
        {
            default:
                return false;
            case 0:
                return onChangeViewModelRelation((MutableLiveData)paramObject, paramInt2);
            case 1:
                return onChangeViewModelPhone((MutableLiveData)paramObject, paramInt2);
            case 2:
        }
        return onChangeViewModelCode((MutableLiveData)paramObject, paramInt2);
    }

    @Override
    public final boolean setVariable(int paramInt, Object paramObject)
    {
        boolean bool = true;
        // Accepts only variable id 21; any other id returns false. Bit 8 makes the next pass
        // re-read all three LiveData of the new model and re-register them.
        if (21 == paramInt)
        {
            this.viewModel = (AddCaringViewModel)paramObject;
            synchronized (this){
                this.mDirtyFlags |= 8L;
            }
            notifyPropertyChanged(21);
            super.requestRebind();
        }
        else
        {
            return false;
        }
        return bool;
    }

    static
    {
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        localSparseIntArray.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.llPhone, 5);
        sViewsWithIds.put(R.id.tvPhoneAsterisk, 6);
        sViewsWithIds.put(R.id.tvInfoPhone, 7);
        sViewsWithIds.put(R.id.linePhone, 8);
        sViewsWithIds.put(R.id.llSmsCode, 9);
        sViewsWithIds.put(R.id.tvCodeAsterisk, 10);
        sViewsWithIds.put(R.id.tvInfoCode, 11);
        sViewsWithIds.put(R.id.lineVCode, 12);
        sViewsWithIds.put(R.id.tvLoginCode, 13);
        sViewsWithIds.put(R.id.llRelation, 14);
        sViewsWithIds.put(R.id.tvRelationAsterisk, 15);
        sViewsWithIds.put(R.id.tvInfoRelation, 16);
        sViewsWithIds.put(R.id.imgSelectRelation, 17);
        sViewsWithIds.put(R.id.btnAdd, 18);
    }
}
