/*
 * Fills one blood pressure row from a BloodPressureItemEntity and colors two status texts from its
 * status codes. setVariable stores the adapter (id 4) or the item (id 5), sets a dirty bit and
 * requests a rebind. executeBindings then reads the item, formats the readings and check time, and
 * writes five text views. Colors are worked out only while an adapter is set and are reapplied on
 * any change; the texts change only when the item is set or a full rebind is pending.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdapters;
import app.bloodpressure.DataBindingListAdapter;
import com.caldenex.child.entity.bloodPressure.BloodPressureItemEntity;
import common.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 血压记录列表Item
 */
public final class BloodPressureItemBinding2 extends BloodPressureItemBinding
{
    /**
     * Gives the five views found only by id slots 6 to 10 of the 11-slot array; slots 0 to 5 come
     * from layout tags.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 1 adapter, 2 item, 4 full rebind.
     */
    public long dirtyFlags;

    public BloodPressureItemBinding2(DataBindingComponent paramDataBindingComponent, View paramView)
    {
        this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 11, null, sViewsWithIds));
    }

    private BloodPressureItemBinding2(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings)
    {
        super(paramDataBindingComponent, paramView, (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[5]);
        this.dirtyFlags = -1L;
        this.diastolicView.setTag(null);
        this.noteView.setTag(null);
        this.pulseView.setTag(null);
        this.systolicView.setTag(null);
        this.timeView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        long l;
        // Copies and clears the flags under the lock, so a variable set during the pass triggers
        // another pass.
        synchronized (this)
        {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DataBindingListAdapter localAdapter = this.viewModel;
        BloodPressureItemEntity localBloodPressureItemEntity = this.item;
        String str1 = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        int pulseColor = 0;
        int j2 = 0;
        // 0x7 means any bit is set; 0x6 means the item changed or a full rebind is pending.
        // Example: setting only the adapter gives l = 1, so the texts are skipped, but the
        // statuses are read again and both colors are reapplied.
        if ((l & 0x7) != 0L)
        {
            if ((l & 0x6) != 0L)
            {
                int m = 0;
                int i2 = 0;
                int i3 = 0;
                long l2 = 0L;
                // With a null item the numbers stay 0, the names stay null and the time is 0, so
                // the row shows zeros and the epoch instant.
                if (localBloodPressureItemEntity != null)
                {
                    m = localBloodPressureItemEntity.getPulseRate();
                    i2 = localBloodPressureItemEntity.getDiastolic();
                    str5 = localBloodPressureItemEntity.getEquipmentName();
                    str2 = localBloodPressureItemEntity.getBpCheckStatusName();
                    i3 = localBloodPressureItemEntity.getSystolic();
                    l2 = localBloodPressureItemEntity.getCheckTime();
                    str1 = localBloodPressureItemEntity.getPCheckStatusName();
                }
                // 收缩压、舒张压、脉搏
                str4 = this.noteView.getResources().getString(R.string.blood_pressure_unit, Integer.valueOf(i3), Integer.valueOf(i2), Integer.valueOf(m));
                // A new formatter is made each pass with the default locale and time zone; the
                // check time is read as milliseconds since the epoch.
                str3 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(l2));
            }

            String pCheckStatus = null;
            String bpCheckStatus = null;
            if (localBloodPressureItemEntity != null)
            {
                pCheckStatus = localBloodPressureItemEntity.getPCheckStatus();
                bpCheckStatus = localBloodPressureItemEntity.getBpCheckStatus();
            }

            // With no adapter set, both colors stay 0.
            if (localAdapter != null)
            {
                switch (pCheckStatus == null ? "" : pCheckStatus)
                {
                    case "H":
                    case "L":
                        pulseColor = AppContextHolder.app.getResources().getColor(R.color.status_abnormal);
                        break;
                    case "I":
                    case "N":
                        pulseColor = AppContextHolder.app.getResources().getColor(R.color.status_normal);
                        break;
                    default:
                        pulseColor = 0;
                        break;
                }

                // Same scheme for the blood pressure status, except that A also counts as
                // abnormal.
                switch (bpCheckStatus == null ? "" : bpCheckStatus)
                {
                    case "A":
                    case "H":
                    case "L":
                        j2 = AppContextHolder.app.getResources().getColor(R.color.status_abnormal);
                        break;
                    case "I":
                    case "N":
                        j2 = AppContextHolder.app.getResources().getColor(R.color.status_normal);
                        break;
                    default:
                        j2 = 0;
                        break;
                }
            }
        }

        if ((l & 0x6) != 0L)
        {
            // Writes exactly these values: diastolicView gets the equipment name, pulseView the
            // pulse status name, systolicView the BP status name, and noteView the three readings.
            TextViewBindingAdapter.setText(this.diastolicView, str5);
            TextViewBindingAdapter.setText(this.noteView, str4);
            TextViewBindingAdapter.setText(this.pulseView, str1);
            TextViewBindingAdapter.setText(this.systolicView, str2);
            TextViewBindingAdapter.setText(this.timeView, str3);
        }

        if ((l & 0x7) != 0L)
        {
            // The pulse color goes to pulseView and the blood pressure color to systolicView.
            BindingAdapters.setStatusTextColor(this.pulseView, pulseColor);
            BindingAdapters.setStatusTextColor(this.systolicView, j2);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.dirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns bit 4, which both masks include, so the next pass rewrites every view.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
    {
        // No observable fields are registered, so nothing outside setVariable marks the binding
        // dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int paramInt, Object paramObject)
    {
        if (4 == paramInt)
        {
            this.viewModel = (DataBindingListAdapter) paramObject;
            synchronized (this)
            {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(paramInt);
            super.requestRebind();
            return true;
        }
        if (5 == paramInt)
        {
            this.item = (BloodPressureItemEntity) paramObject;
            synchronized (this)
            {
                this.dirtyFlags |= 2L;
            }
            notifyPropertyChanged(paramInt);
            super.requestRebind();
            return true;
        }

        return false;
    }

    static
    {
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        localSparseIntArray.put(R.id.bloodPressureResult, 6);
        sViewsWithIds.put(R.id.bloodPressureStatus, 7);
        sViewsWithIds.put(R.id.pulseStatus, 8);
        sViewsWithIds.put(R.id.bloodPressureDevice, 9);
        sViewsWithIds.put(R.id.bloodPressureTime, 10);
    }
}
