/*
 * Item binding for one heart rate record: it writes the equipment name, pulse rate, status text
 * and check time of a HeartRateItemEntity into four text views and colours the status view by the
 * entity's heart rate status. Two variables feed it: the item on bit 0x1 and a DataBoundAdapter
 * presenter on bit 0x2, with bit 0x4 for a full invalidation. executeBindings rewrites the texts
 * only for the item or invalidation bit, but recomputes the colour on any of the three.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.adapter.DataBoundAdapter;
import app.binding.BindingAdapters;
import common.AppContextHolder;
import com.hyphenate.easeui.R;
import com.caldenex.child.entity.hearlRate.HeartRateItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeartRateItemBindingImpl extends HeartRateItemBindingBase {

    /**
     * These ids fill slots 5 to 8; slots 1 to 4 hold the views handed to the base constructor and
     * slot 0 the root. The text2 id comes from a different R class than the other three.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(com.caldenex.child.R.id.text1, 5);
        viewIdMap.put(R.id.text2, 6);
        viewIdMap.put(com.caldenex.child.R.id.text3, 7);
        viewIdMap.put(com.caldenex.child.R.id.text4, 8);
    }

    public HeartRateItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }
    private HeartRateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // These four looked-up views are only cast; no data is written to them.
        final TextView bindingObtainer119 = (TextView) bindings[5];
        final TextView bindingObtainer120 = (TextView) bindings[6];
        final TextView bindingObtainer121 = (TextView) bindings[7];
        final TextView bindingObtainer122 = (TextView) bindings[8];

        this.titleView.setTag(null);
        this.scoreView.setTag(null);
        this.statusView.setTag(null);
        this.timeView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks 0x5 and 0x7, so an invalidation refreshes the texts
                // and the colour.
                mDirtyFlags = 0x4L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 16 sets the item and bit 0x1, which reaches both the text pass and the
        // colour pass.
        if (16 == variableId) {
            this.heartRateItem = (HeartRateItemEntity) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(16);
            super.requestRebind();
        }
        else if (15 == variableId) {
            this.presenter = (DataBoundAdapter) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(15);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so later changes inside the entity reach the views
        // only through setVariable or invalidateAll.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Stays 0 when the item is null, which formats as the epoch.
        long heartRateItemCheckTimeX2 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String heartRateItemEquipmentName = null;
        int heartRateItemHeartRateStatusColor = 0;
        java.lang.String heartRateItemItemStatusFormatPulseRate = null;
        int intStatus = 0;
        int heartRateItemPulseRate = 0;
        java.lang.String heartRateItemCheckTimeX2PeriodFormatFormatDate = null;
        java.lang.String heartRateItemItemStatus = null;
        HeartRateItemEntity heartRateItem = this.heartRateItem;
        DataBoundAdapter presenter = this.presenter;


        if ((dirtyFlags & 0x7L) != 0) {
            // Texts are rebuilt only for the item or invalidation bits; a null item leaves the
            // name and status null and the pulse rate 0.
            if ((dirtyFlags & 0x5L) != 0) {
                if (heartRateItem != null) {
                    // read heartRateItem.itemStatus
                    heartRateItemItemStatus = heartRateItem.getItemStatus();
                    // read heartRateItem.pulseRate
                    heartRateItemPulseRate = heartRateItem.getPulseRate();
                    // read heartRateItem.equipmentName
                    heartRateItemEquipmentName = heartRateItem.getEquipmentName();
                    // read heartRateItem.checkTime
                    heartRateItemCheckTimeX2 = heartRateItem.getCheckTime();
                }

                // The pulse rate is boxed into the heart_rate_unit format; with a null item the
                // value passed is 0.
                heartRateItemItemStatusFormatPulseRate = scoreView.getResources().getString(com.caldenex.child.R.string.heart_rate_unit, Integer.valueOf(heartRateItemPulseRate));

                Date heartRateItemCheckTimeJavaUtilDate = new Date(heartRateItemCheckTimeX2);
                // Unlike the blood lipid item, this pattern keeps seconds; it uses the default
                // locale and time zone.
                heartRateItemCheckTimeX2PeriodFormatFormatDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(heartRateItemCheckTimeJavaUtilDate);
            }
            // Read outside the 0x5 block so that a presenter-only pass still sees the current
            // status; with no item it stays 0.
            if (heartRateItem != null) {
                // read heartRateItem.heartRateStatus
                intStatus = heartRateItem.getHeartRateStatus();
            }
            // the status color is only resolved while a presenter is bound
            if (presenter != null) {
                Context app;
                // Statuses 0 and 1 share the normal colour, 2 gives warning and 3 abnormal; any
                // other value leaves the colour at 0.
                switch(intStatus) {
                    case 0: {
                        app = AppContextHolder.app;
                        heartRateItemHeartRateStatusColor = app.getResources().getColor(com.caldenex.child.R.color.status_normal);
                        break;
                    }
                    case 1: {
                        app = AppContextHolder.app;
                        heartRateItemHeartRateStatusColor = app.getResources().getColor(com.caldenex.child.R.color.status_normal);
                        break;
                    }
                    case 2: {
                        app = AppContextHolder.app;
                        heartRateItemHeartRateStatusColor = app.getResources().getColor(com.caldenex.child.R.color.status_warning);
                        break;
                    }
                    case 3: {
                        app = AppContextHolder.app;
                        heartRateItemHeartRateStatusColor = app.getResources().getColor(com.caldenex.child.R.color.status_abnormal);
                        break;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, heartRateItemEquipmentName);
            TextViewBindingAdapter.setText(this.scoreView, heartRateItemItemStatusFormatPulseRate);
            TextViewBindingAdapter.setText(this.statusView, heartRateItemItemStatus);
            TextViewBindingAdapter.setText(this.timeView, heartRateItemCheckTimeX2PeriodFormatFormatDate);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any of the three bits; without a presenter, or for an unmatched status, the
            // colour passed here is 0.
            BindingAdapters.setStatusTextColor(this.statusView, heartRateItemHeartRateStatusColor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): heartRateItem
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
