/*
 * Binds a device detail screen to a BPDetailViewModel: six LiveData values from the model fill an
 * icon, four text views and the visibility of an inner layout. setVariable, invalidateAll and the
 * onFieldChange handlers only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the object lock, re-reads and re-registers only the LiveData
 * whose bits are set, and then writes the results to the views. Bit 0x40 marks a new view model
 * and 0x80 a full refresh, and both are part of every mask, so either one reruns every branch.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt;
import com.caldenex.child.R;
import com.caldenex.child.module.main.devices.vm.BPDetailViewModel;

public final class BPDetailBinding2 extends BPDetailBinding {

    /**
     * Maps view ids to slots in the array mapBindings returns: views found by id land in slots 7
     * to 10, while the lower slots are filled from views carrying binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.contentLayout, 7);
        sViewsWithIds.put(R.id.systolicText, 8);
        sViewsWithIds.put(R.id.diastolicText, 9);
        sViewsWithIds.put(R.id.pulseText, 10);
    }

    /**
     * Inner layout whose visibility follows the model's progress visibility value; it is kept here
     * rather than in the base class.
     */
    public final ConstraintLayout mboundView1;

    /**
     * One bit per change source: 0x1 to 0x20 for the LiveData under local ids 0 to 5, 0x40 for a
     * new view model and 0x80 for a full refresh. Starting at -1 keeps everything pending until
     * the constructor's invalidateAll replaces the value with 0x80.
     */
    public long mDirtyFlags = -1L;

    public BPDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns 11 slots, one more than the highest index,
        // 10, in sViewsWithIds; the private constructor casts them to view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private BPDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        // Each tag is cleared once mapBindings has matched its view, and setRootTag then ties the
        // root view to this binding.
        this.icon.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.systolicText.setTag(null);
        this.diastolicText.setTag(null);
        this.pulseText.setTag(null);
        this.timeText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Calling invalidateAll last means the first executeBindings pass writes every view, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing discards the other bits, which loses nothing
                // because 0x80 is in every mask that executeBindings tests.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending; executeBindings resets the field to 0 under the
            // same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the only variable id accepted here; any other id leaves all state untouched and
        // returns false.
        if (21 == variableId) {
            this.viewModel = (BPDetailViewModel) variable;
            synchronized(this) {
                // Setting 0x40 makes every LiveData branch re-read from the new model; a null
                // model leaves every LiveData null, so all six registrations are dropped.
                mDirtyFlags |= 0x40L;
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
        // The local ids match the first argument of updateLiveDataRegistration in executeBindings,
        // so each case turns a change in one observed LiveData into its own dirty bit; ids outside
        // 0 to 5 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelDetailSystolicModel((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeModelDetailProgressVisibility((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeModelDetailHostImage((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeModelDetailDiastolicModel((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeModelDetailUserModelText((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeModelDetailHostId((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * When local id 0 signals with fieldId 0, sets bit 0x1, which reruns the branch feeding
     * diastolicText; any other fieldId sets nothing and returns false, as in the five handlers
     * below.
     */
    private boolean onChangeModelDetailSystolicModel(MutableLiveData<String> ModelDetailSystolicModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns the read that sets the visibility of mboundView1.
     */
    private boolean onChangeModelDetailProgressVisibility(MutableLiveData<Integer> ModelDetailProgressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns the read that feeds loadImage for the icon.
     */
    private boolean onChangeModelDetailHostImage(MutableLiveData<String> ModelDetailHostImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 belongs to local id 3 and reruns both the text and the visibility of timeText.
     */
    private boolean onChangeModelDetailDiastolicModel(MutableLiveData<String> ModelDetailDiastolicModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 belongs to local id 4 and reruns the read that fills systolicText.
     */
    private boolean onChangeModelDetailUserModelText(MutableLiveData<String> ModelDetailUserModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 belongs to local id 5 and reruns the read that fills pulseText.
     */
    private boolean onChangeModelDetailHostId(MutableLiveData<String> ModelDetailHostId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are copied and the field zeroed under the lock, so a change that arrives during
        // this pass sets a bit in the fresh field and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> modelDetailSystolicModelGet = null;
        java.lang.String modelDetailSystolicModelGetR2131887442ModelDetailSystolicModelGet = null;
        java.lang.String modelDetailHostImageGet = null;
        java.lang.String modelDetailUserModelTextGetR2131887446ModelDetailUserModelTextGet = null;
        boolean modelDetailUserModelTextGetIsEmpty = false;
        LiveData<String> modelDetailHostIdGet = null;
        java.lang.String modelDetailSystolicModelGetModelDetailSystolicModelGetR2131887442ModelDetailSystolicModelGet = null;
        java.lang.String modelDetailHostIdGetR2131887441ModelDetailHostIdGet = null;
        LiveData<String> modelDetailHostNameGet = null;
        BPDetailViewModel viewModel = this.viewModel;
        java.lang.String modelDetailHostIdGetModelDetailHostIdGetR2131887441ModelDetailHostIdGet = null;
        java.lang.String modelDetailUserModelTextGet = null;
        java.lang.String modelDetailHostNameGetModelDetailHostNameGetR2131887443ModelDetailHostNameGet = null;
        java.lang.String modelDetailHostNameGetR2131887443ModelDetailHostNameGet = null;
        LiveData<String> modelDetailHostImageGet1 = null;
        LiveData<String> modelDetailUserModelTextGet2 = null;
        LiveData<Integer> modelDetailProgressVisibilityGet = null;
        int modelDetailUserModelTextGetIsEmptyModelDetailUserModelTextGetViewVISIBLEViewGONE = 0;
        int modelDetailProgressVisibilityGetViewGONE = 0;

        // 0xff spans bits 0x1 to 0x80; with none of them set nothing is read, and every write
        // below is skipped as well because each write mask lies inside 0xff.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 = 0x80 | 0x40 | 0x1: a full refresh, a new model or a change under local
            // id 0 each re-read this value.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.diastolic
                        modelDetailSystolicModelGet = viewModel.getModel();
                    }
                    // Re-registering on each pass points local id 0 at whatever LiveData the model
                    // returns now; a null argument drops the observation.
                    updateLiveDataRegistration(0, modelDetailSystolicModelGet);


                    if (modelDetailSystolicModelGet != null) {
                        // read viewModel.diastolic.getValue()
                        modelDetailSystolicModelGetModelDetailSystolicModelGetR2131887442ModelDetailSystolicModelGet = modelDetailSystolicModelGet.getValue();
                    }


                    // Java string concatenation turns a null value into the text null, so with no
                    // model or an unset LiveData the view shows the str_common_device_model string
                    // followed by null.
                    modelDetailSystolicModelGetR2131887442ModelDetailSystolicModelGet = ((diastolicText.getResources().getString(R.string.str_common_device_model)) + (modelDetailSystolicModelGetModelDetailSystolicModelGetR2131887442ModelDetailSystolicModelGet));
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressVisibility
                        modelDetailProgressVisibilityGet = viewModel.getProgressVisibility();
                    }
                    // After local id 1 is re-registered, safeUnbox turns a missing Integer into 0,
                    // which equals View.VISIBLE, so the inner layout stays visible when there is
                    // no model or no value.
                    updateLiveDataRegistration(1, modelDetailProgressVisibilityGet);


                    // read viewModel.progressVisibility.getValue(), 0 when missing
                    modelDetailProgressVisibilityGetViewGONE = ViewDataBinding.safeUnbox(modelDetailProgressVisibilityGet != null ? modelDetailProgressVisibilityGet.getValue() : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hostImage
                        modelDetailHostImageGet1 = viewModel.getHostImage();
                    }
                    updateLiveDataRegistration(2, modelDetailHostImageGet1);


                    // The image value stays null when the model or its LiveData is missing, and it
                    // is passed to loadImage unchanged.
                    if (modelDetailHostImageGet1 != null) {
                        // read viewModel.hostImage.getValue()
                        modelDetailHostImageGet = modelDetailHostImageGet1.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userModelText
                        modelDetailUserModelTextGet2 = viewModel.getUserModelText();
                    }
                    updateLiveDataRegistration(3, modelDetailUserModelTextGet2);


                    if (modelDetailUserModelTextGet2 != null) {
                        // read viewModel.userModelText.getValue()
                        modelDetailUserModelTextGet = modelDetailUserModelTextGet2.getValue();
                    }


                    // Example: a value of "" gives the prefix alone with timeText GONE, and a
                    // value of "A1" gives the prefix followed by A1 with timeText VISIBLE. A null
                    // value hides the view as well.
                    modelDetailUserModelTextGetR2131887446ModelDetailUserModelTextGet = ((timeText.getResources().getString(R.string.str_common_device_user_model)) + (modelDetailUserModelTextGet));
                    // read viewModel.userModelText.getValue() is not empty
                    modelDetailUserModelTextGetIsEmpty = modelDetailUserModelTextGet != null && modelDetailUserModelTextGet.length() != 0;
                if((dirtyFlags & 0xc8L) != 0) {
                    if(modelDetailUserModelTextGetIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.userModelText.getValue() is not empty ? View.VISIBLE : View.GONE
                    modelDetailUserModelTextGetIsEmptyModelDetailUserModelTextGetViewVISIBLEViewGONE = ((modelDetailUserModelTextGetIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xd0 pairs bit 0x10 (local id 4) with the model bits; the value read here comes
            // from getHostId and ends up in systolicText.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hostId
                        modelDetailHostIdGet = viewModel.getHostId();
                    }
                    updateLiveDataRegistration(4, modelDetailHostIdGet);


                    if (modelDetailHostIdGet != null) {
                        // read viewModel.hostId.getValue()
                        modelDetailHostIdGetModelDetailHostIdGetR2131887441ModelDetailHostIdGet = modelDetailHostIdGet.getValue();
                    }


                    // Example: a host id of 42 yields the str_common_device_id string followed by
                    // 42.
                    modelDetailHostIdGetR2131887441ModelDetailHostIdGet = ((systolicText.getResources().getString(R.string.str_common_device_id)) + (modelDetailHostIdGetModelDetailHostIdGetR2131887441ModelDetailHostIdGet));
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hostName
                        modelDetailHostNameGet = viewModel.getHostName();
                    }
                    updateLiveDataRegistration(5, modelDetailHostNameGet);


                    if (modelDetailHostNameGet != null) {
                        // read viewModel.hostName.getValue()
                        modelDetailHostNameGetModelDetailHostNameGetR2131887443ModelDetailHostNameGet = modelDetailHostNameGet.getValue();
                    }


                    // pulseText takes viewModel.getHostName(), registered under local id 5, after its
                    // own prefix string.
                    modelDetailHostNameGetR2131887443ModelDetailHostNameGet = ((pulseText.getResources().getString(R.string.str_common_device_name)) + (modelDetailHostNameGetModelDetailHostNameGetR2131887443ModelDetailHostNameGet));
            }
        }
        // All writes come after all reads, and each write uses the same mask as its read branch,
        // so a view is touched only when its source changed, the model changed or a full refresh
        // is due.
        if ((dirtyFlags & 0xe0L) != 0) {

                TextViewBindingAdapter.setText(this.pulseText, modelDetailHostNameGetR2131887443ModelDetailHostNameGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            ImageViewAttrAdapterKt.loadImage(this.icon, modelDetailHostImageGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The value is already an int here, so a missing LiveData still produces a valid
            // visibility.
            this.mboundView1.setVisibility(modelDetailProgressVisibilityGetViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.systolicText, modelDetailHostIdGetR2131887441ModelDetailHostIdGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.diastolicText, modelDetailSystolicModelGetR2131887442ModelDetailSystolicModelGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The text is written even when the value is empty; the visibility set next is what
            // hides the view.
            TextViewBindingAdapter.setText(this.timeText, modelDetailUserModelTextGetR2131887446ModelDetailUserModelTextGet);
            this.timeText.setVisibility(modelDetailUserModelTextGetIsEmptyModelDetailUserModelTextGetViewVISIBLEViewGONE);
        }
    }



}
