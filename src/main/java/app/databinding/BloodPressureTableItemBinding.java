/*
 * Binds one row of a blood pressure table: a BloodPressureTableItemEntity supplies a date string
 * and a list of DayBpForm readings, which become a month/day label, a weekday label and eight
 * BpTableItemView cells. Setting the entity through setVariable marks dirty bit 0x1 and schedules
 * a rebind. executeBindings later snapshots the flags, derives both labels from the date and hands
 * the whole list to each cell. invalidateAll sets bit 0x2, which forces the same full pass, and
 * the constructor calls it so the row is bound once even without an entity.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.BindingAdapters;
import app.image.DateUtils;

import com.caldenex.child.entity.bloodPressure.BloodPressureTableItemEntity;
import com.caldenex.child.entity.bloodPressure.DayBpForm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class BloodPressureTableItemBinding extends BloodPressureBinding {

    /**
     * Views that have ids but no binding expressions get fixed slots: llDate at 11 and viewEndLine
     * at 12, after the root and the bound views in slots 0 to 10.
     */
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        idMap.put(R.id.llDate, 11);
        idMap.put(R.id.viewEndLine, 12);
    }

    public BloodPressureTableItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12; slot 11 (llDate) is located but not handed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, idMap));
    }
    private BloodPressureTableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.caldenex.child.widget.BpTableItemView) bindings[3]
            , (com.caldenex.child.widget.BpTableItemView) bindings[4]
            , (com.caldenex.child.widget.BpTableItemView) bindings[5]
            , (com.caldenex.child.widget.BpTableItemView) bindings[6]
            , (com.caldenex.child.widget.BpTableItemView) bindings[7]
            , (com.caldenex.child.widget.BpTableItemView) bindings[8]
            , (com.caldenex.child.widget.BpTableItemView) bindings[9]
            , (com.caldenex.child.widget.BpTableItemView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            );
        // Clearing the tags that mapBindings used to find these views leaves each view's tag free
        // for other use.
        this.bpItem1.setTag(null);
        this.bpItem2.setTag(null);
        this.bpItem3.setTag(null);
        this.bpItem4.setTag(null);
        this.bpItem5.setTag(null);
        this.bpItem6.setTag(null);
        this.bpItem7.setTag(null);
        this.bpItem8.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.timeView.setTag(null);
        this.weekView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the catch-all bit, and mask 0x3 in executeBindings includes it, so
                // this redoes every binding; assigning instead of OR-ing also drops the initial
                // all-ones value.
                mDirtyFlags = 0x2L;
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
        // Only variable id 6 is accepted; it stores the entity, marks bit 0x1 and queues a rebind,
        // while any other id returns false so the caller knows this layout lacks it.
        if (6 == variableId) {
            this.mEntity = (BloodPressureTableItemEntity) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so a change inside the entity shows only after
        // setVariable or invalidateAll runs again.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setVariable arriving during this pass
        // sets a new bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BloodPressureTableItemEntity entity = mEntity;
        java.lang.String timeViewAndroidStringBloodPressureTableTitleDateTextD;
        java.lang.String entityDateStr = null;
        List<DayBpForm> entityListVo = null;
        java.lang.String weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr;

        // With a null entity, both the list and the date string stay null and are still passed on
        // below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (entity != null) {
                    // read entity.listVo
                    entityListVo = entity.getListVo();
                    // read entity.dateStr
                    entityDateStr = entity.getDateStr();
                }

                DateUtils dateUtils = new DateUtils();
                // Both parses use the same string and pattern, so the date label and the weekday
                // come from one instant.
                long dateMillis = dateUtils.parseDate(entityDateStr, "yyyy-MM-dd");
                long weekdayMillis = dateUtils.parseDate(entityDateStr, "yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(weekdayMillis));
                // Calendar.DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) in the default time
                // zone, so a date falling on a Wednesday yields 4 and takes the case 4 label.
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                switch (dayOfWeek) {
                    case 1:
                        weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr = "\u5468\u65e5";
                        break;
                    case 2:
                        weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr = "\u5468\u4e00";
                        break;
                    case 3:
                        weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr = "\u5468\u4e8c";
                        break;
                    case 4:
                        weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr = "\u5468\u4e09";
                        break;
                    case 5:
                        weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr = "\u5468\u56db";
                        break;
                    case 6:
                        weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr = "\u5468\u4e94";
                        break;
                    case 7:
                        weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr = "\u5468\u516d";
                        break;
                    default:
                        weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr = "";
                        break;
                }

                // Formats the parsed instant as two-digit month, a slash and two-digit day, using
                // the default locale and time zone.
                timeViewAndroidStringBloodPressureTableTitleDateTextD = new SimpleDateFormat("MM/dd").format(new Date(dateMillis));
        } else {
            // This branch runs only when neither bit is set, and the update block below uses the
            // same mask, so these nulls are never written to the views.
            weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr = null;
            timeViewAndroidStringBloodPressureTableTitleDateTextD = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Every cell gets the full list plus its own key, D1 to D8;
            // BindingAdapters.bindBloodPressure picks the matching reading from the list.
            BindingAdapters.bindBloodPressure(this.bpItem1, entityListVo, "D1");
            BindingAdapters.bindBloodPressure(this.bpItem2, entityListVo, "D2");
            BindingAdapters.bindBloodPressure(this.bpItem3, entityListVo, "D3");
            BindingAdapters.bindBloodPressure(this.bpItem4, entityListVo, "D4");
            BindingAdapters.bindBloodPressure(this.bpItem5, entityListVo, "D5");
            BindingAdapters.bindBloodPressure(this.bpItem6, entityListVo, "D6");
            BindingAdapters.bindBloodPressure(this.bpItem7, entityListVo, "D7");
            BindingAdapters.bindBloodPressure(this.bpItem8, entityListVo, "D8");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeViewAndroidStringBloodPressureTableTitleDateTextD);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekView, weekViewAndroidStringBloodPressureTableTitleWeekDayWeekdayStr);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * the first bind.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
