/*
 * Binds ten LiveData<String> values from SleepDetailViewModel one-way to nine TextViews on the
 * sleep detail screen. Each LiveData is observed in its own slot, and a change sets that slot's
 * bit in mDirtyFlags. executeBindings takes and clears the bits, re-reads only the affected values
 * and sets the matching text. The on-bed and off-bed times are combined through a string resource
 * into one text, so a change to either rebuilds it from both. setVariable and invalidateAll set
 * the two high bits that every mask includes, which forces a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.easeui.R;
import com.caldenex.child.module.sleep.SleepDetailViewModel;

public final class SleepDetailBinding extends SleepDetailBindingBase  {

    /**
     * Ids for slots 10 to 38; slots 0 to 9 (the root and the nine bound text views) come from
     * binding tags.
     */
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();

    static {
        VIEW_INDICES.put(com.caldenex.child.R.id.titleBar, 10);
        VIEW_INDICES.put(com.caldenex.child.R.id.content_id, 11);
        VIEW_INDICES.put(com.caldenex.child.R.id.lineTop, 12);
        VIEW_INDICES.put(com.caldenex.child.R.id.cbLeftArrow, 13);
        VIEW_INDICES.put(com.caldenex.child.R.id.cbRightArrow, 14);
        VIEW_INDICES.put(com.caldenex.child.R.id.viewLeftArrow, 15);
        VIEW_INDICES.put(com.caldenex.child.R.id.viewRightArrow, 16);
        VIEW_INDICES.put(R.id.line1, 17);
        VIEW_INDICES.put(com.caldenex.child.R.id.cardSleepTotalTime, 18);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvSleepTotalTimeRight, 19);
        VIEW_INDICES.put(com.caldenex.child.R.id.cardDeepSleepTime, 20);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvSleepDeepTimeRight, 21);
        VIEW_INDICES.put(com.caldenex.child.R.id.cardLightSleepTime, 22);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvSleepLightTimeRight, 23);
        VIEW_INDICES.put(com.caldenex.child.R.id.cardHeartRate, 24);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvHeartRateRight, 25);
        VIEW_INDICES.put(com.caldenex.child.R.id.cardBreathe, 26);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvBreatheRight, 27);
        VIEW_INDICES.put(com.caldenex.child.R.id.cardSportCount, 28);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvSportRight, 29);
        VIEW_INDICES.put(com.caldenex.child.R.id.lineCenter, 30);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvAbnormalCountInfo, 31);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvAbnormalCountUnit, 32);
        VIEW_INDICES.put(com.caldenex.child.R.id.imgQuestion, 33);
        VIEW_INDICES.put(com.caldenex.child.R.id.lineBottom, 34);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvTypeTitle, 35);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvTimeTitle, 36);
        VIEW_INDICES.put(com.caldenex.child.R.id.tvDataTitle, 37);
        VIEW_INDICES.put(com.caldenex.child.R.id.abnormalList, 38);
    }

    /**
     * Bits 1 to 512 mirror slots 0 to 9: 1 offBedTime, 2 bodyMove, 4 respiratoryRate, 8 onBedTime,
     * 16 dateTitle, 32 totalSleepMin, 64 totalCount, 128 lightSleepMin, 256 heartRate, 512
     * deepSleepMin. 1024 marks a new view model and 2048 a full rebind; the constructor's
     * invalidateAll replaces the -1 start value with 2048.
     */
    public long mDirtyFlags = -1L;

    public SleepDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 39 slots: the root, nine text views and the 29 ids in VIEW_INDICES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, null, VIEW_INDICES));
    }

    private SleepDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (android.view.View) bindings[17],
                (android.view.View) bindings[34],
                (android.view.View) bindings[30],
                (android.view.View) bindings[12],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[2],
                (android.view.View) bindings[15],
                (android.view.View) bindings[16]);
        // Clears the binding tags used to locate these views; the root is tied to this binding
        // through setRootTag instead.
        this.totalCountText.setTag(null);
        this.respiratoryRateText.setTag(null);
        this.dateTitleText.setTag(null);
        this.heartRateText.setTag(null);
        this.deepSleepText.setTag(null);
        this.lightSleepText.setTag(null);
        this.totalSleepText.setTag(null);
        this.bodyMoveText.setTag(null);
        this.sleepTimeText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Queues the first pass; with 2048 set, it fills every text view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assignment, not OR: 2048 alone already matches every mask in executeBindings.
        synchronized (this) {
                    this.mDirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
            this.viewModel = (SleepDetailViewModel) variable;
            synchronized (this) {
                    this.mDirtyFlags |= 1024L;
            }
            // Tells observers of this binding that the variable changed; the rebind request then
            // runs executeBindings with bit 1024.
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
            return onChangePOffBedTime((MutableLiveData<String>) object, fieldId);
        case 1:
            return onChangePBodyMove((MutableLiveData<String>) object, fieldId);
        case 2:
            return onChangePRespiratoryRate((MutableLiveData<String>) object, fieldId);
        case 3:
            return onChangePOnBedTime((MutableLiveData<String>) object, fieldId);
        case 4:
            return onChangePDateTitle((MutableLiveData<String>) object, fieldId);
        case 5:
            return onChangePTotalSleepMin((MutableLiveData<String>) object, fieldId);
        case 6:
            return onChangePTotalCount((MutableLiveData<String>) object, fieldId);
        case 7:
            return onChangePLightSleepMin((MutableLiveData<String>) object, fieldId);
        case 8:
            return onChangePHeartRate((MutableLiveData<String>) object, fieldId);
        case 9:
            return onChangePDeepSleepMin((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    // field id 0 reports a change of the whole value
    private boolean onChangePOffBedTime(MutableLiveData<String> POffBedTime, int fieldId) {
        // Returning true tells ViewDataBinding the change counts, and it requests a rebind; any
        // other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePBodyMove(MutableLiveData<String> PBodyMove, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePRespiratoryRate(MutableLiveData<String> PRespiratoryRate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 shares mask 3081 with offBedTime's bit 1, so a change to either time rebuilds the
     * combined sleep time text.
     */
    private boolean onChangePOnBedTime(MutableLiveData<String> POnBedTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePDateTitle(MutableLiveData<String> PDateTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePTotalSleepMin(MutableLiveData<String> PTotalSleepMin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePTotalCount(MutableLiveData<String> PTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePLightSleepMin(MutableLiveData<String> PLightSleepMin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePHeartRate(MutableLiveData<String> PHeartRate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePDeepSleepMin(MutableLiveData<String> PDeepSleepMin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * All reads come first, registering observers and collecting values, and the text updates
     * follow; both phases test the same masks.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step, so bits set by observers during this pass
        // survive for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MutableLiveData<String> pOffBedTime = null;
        MutableLiveData<String> pBodyMove = null;
        String pBodyMoveGet = null;
        MutableLiveData<String> pRespiratoryRate = null;
        String pTotalCountGet = null;
        String pRespiratoryRateGet = null;
        String pDateTitleGet = null;
        String pHeartRateGet = null;
        String pDeepSleepMinGet = null;
        MutableLiveData<String> pDateTitle = null;
        String pTotalSleepMinGet = null;
        String pLightSleepMinGet = null;
        MutableLiveData<String> pDeepSleepMin = null;
        MutableLiveData<String> pHeartRate = null;
        MutableLiveData<String> pLightSleepMin = null;
        MutableLiveData<String> pTotalCount = null;
        // Read once for the whole pass. When it is null, every value stays null, observers are
        // removed from every slot whose branch runs, and the texts are set from null.
        SleepDetailViewModel vm = viewModel;
        MutableLiveData<String> pTotalSleepMin = null;
        String pOffBedTimeGet = null;
        MutableLiveData<String> pOnBedTime = null;
        String pOnBedTimeGet = null;
        String sleepTimeString = null;

        // 3081 = 2048|1024|8|1. Both times are read and registered here, offBedTime in slot 0 and
        // onBedTime in slot 3.
        if ((dirtyFlags & 3081) != 0) {


                // read vm.offBedTime
                if (vm != null) {
                    pOffBedTime = vm.getOffBedTime();
                }
                // Registering on each pass keeps the observer on whatever LiveData the view model
                // returns now; a null leaves the slot with no observer.
                updateLiveDataRegistration(0, pOffBedTime);
                // read vm.onBedTime
                if (vm != null) {
                    pOnBedTime = vm.getOnBedTime();
                }
                updateLiveDataRegistration(3, pOnBedTime);


                // read vm.offBedTime.getValue()
                if (pOffBedTime != null) {
                    // Example: a change to onBedTime alone sets bit 8, and 8 & 3081 is nonzero, so
                    // both values are read again and passed to the time range string, onBedTime
                    // first, then offBedTime.
                    pOffBedTimeGet = pOffBedTime.getValue();
                }
                // read vm.onBedTime.getValue()
                if (pOnBedTime != null) {
                    pOnBedTimeGet = pOnBedTime.getValue();
                }
                // formats the on-bed and off-bed times into the sleep time text
                sleepTimeString = sleepTimeText.getResources().getString(com.caldenex.child.R.string.str_sleep_detail_time_range, pOnBedTimeGet, pOffBedTimeGet);
        }
        // 3074 = 2048|1024|2, for bodyMove. The other single-value masks follow the same form:
        // 3076 respiratoryRate, 3088 dateTitle, 3104 totalSleepMin, 3136 totalCount, 3200
        // lightSleepMin, 3328 heartRate, 3584 deepSleepMin.
        if ((dirtyFlags & 3074) != 0) {

                if (vm != null) {
                    // read vm.bodyMove
                    pBodyMove = vm.getBodyMove();
                }
                updateLiveDataRegistration(1, pBodyMove);


                if (pBodyMove != null) {
                    // read vm.bodyMove.getValue()
                    pBodyMoveGet = pBodyMove.getValue();
                }
        }
        if ((dirtyFlags & 3076) != 0) {

                if (vm != null) {
                    // read vm.respiratoryRate
                    pRespiratoryRate = vm.getRespiratoryRate();
                }
                updateLiveDataRegistration(2, pRespiratoryRate);


                if (pRespiratoryRate != null) {
                    // read vm.respiratoryRate.getValue()
                    pRespiratoryRateGet = pRespiratoryRate.getValue();
                }
        }
        if ((dirtyFlags & 3088) != 0) {

                if (vm != null) {
                    // read vm.dateTitle
                    pDateTitle = vm.getDateTitle();
                }
                updateLiveDataRegistration(4, pDateTitle);


                if (pDateTitle != null) {
                    // read vm.dateTitle.getValue()
                    pDateTitleGet = pDateTitle.getValue();
                }
        }
        if ((dirtyFlags & 3104) != 0) {

                if (vm != null) {
                    // read vm.totalSleepMin
                    pTotalSleepMin = vm.getTotalSleepMin();
                }
                updateLiveDataRegistration(5, pTotalSleepMin);


                if (pTotalSleepMin != null) {
                    // read vm.totalSleepMin.getValue()
                    pTotalSleepMinGet = pTotalSleepMin.getValue();
                }
        }
        if ((dirtyFlags & 3136) != 0) {

                if (vm != null) {
                    // read vm.totalCount
                    pTotalCount = vm.getTotalCount();
                }
                updateLiveDataRegistration(6, pTotalCount);


                if (pTotalCount != null) {
                    // read vm.totalCount.getValue()
                    pTotalCountGet = pTotalCount.getValue();
                }
        }
        if ((dirtyFlags & 3200) != 0) {

                if (vm != null) {
                    // read vm.lightSleepMin
                    pLightSleepMin = vm.getLightSleepMin();
                }
                updateLiveDataRegistration(7, pLightSleepMin);


                if (pLightSleepMin != null) {
                    // read vm.lightSleepMin.getValue()
                    pLightSleepMinGet = pLightSleepMin.getValue();
                }
        }
        // Example: a heartRate change sets 256, and of all the masks only 3328 contains 256, so
        // this is the only read and heartRateText the only view updated.
        if ((dirtyFlags & 3328) != 0) {

                if (vm != null) {
                    // read vm.heartRate
                    pHeartRate = vm.getHeartRate();
                }
                updateLiveDataRegistration(8, pHeartRate);


                if (pHeartRate != null) {
                    // read vm.heartRate.getValue()
                    pHeartRateGet = pHeartRate.getValue();
                }
        }
        if ((dirtyFlags & 3584) != 0) {

                if (vm != null) {
                    // read vm.deepSleepMin
                    pDeepSleepMin = vm.getDeepSleepMin();
                }
                updateLiveDataRegistration(9, pDeepSleepMin);


                if (pDeepSleepMin != null) {
                    // read vm.deepSleepMin.getValue()
                    pDeepSleepMinGet = pDeepSleepMin.getValue();
                }
        }
        // The update masks repeat the read masks, so each view is touched only on passes where its
        // value was just re-read. The update order differs from the read order, which does not
        // matter because each view has one source.
        if ((dirtyFlags & 3136) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when its contents already equal
            // the new value.
            TextViewBindingAdapter.setText(this.totalCountText, pTotalCountGet);
        }
        if ((dirtyFlags & 3076) != 0) {

            TextViewBindingAdapter.setText(this.respiratoryRateText, pRespiratoryRateGet);
        }
        if ((dirtyFlags & 3088) != 0) {

            TextViewBindingAdapter.setText(this.dateTitleText, pDateTitleGet);
        }
        if ((dirtyFlags & 3328) != 0) {

            TextViewBindingAdapter.setText(this.heartRateText, pHeartRateGet);
        }
        if ((dirtyFlags & 3584) != 0) {

            TextViewBindingAdapter.setText(this.deepSleepText, pDeepSleepMinGet);
        }
        if ((dirtyFlags & 3200) != 0) {

            TextViewBindingAdapter.setText(this.lightSleepText, pLightSleepMinGet);
        }
        if ((dirtyFlags & 3104) != 0) {

            TextViewBindingAdapter.setText(this.totalSleepText, pTotalSleepMinGet);
        }
        if ((dirtyFlags & 3074) != 0) {

            TextViewBindingAdapter.setText(this.bodyMoveText, pBodyMoveGet);
        }
        // Same 3081 mask as the branch that formats sleepTimeString, so this set runs only on
        // passes where that string was just built.
        if ((dirtyFlags & 3081) != 0) {

            TextViewBindingAdapter.setText(this.sleepTimeText, sleepTimeString);
        }
    }
}
