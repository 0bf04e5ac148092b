/*
 * Fills one urine-test result row from a UrineTestItemEntity, writing eleven analyte readings, the
 * equipment name and the formatted check time into thirteen TextViews. setVariable stores the
 * entity under variable id 20, sets dirty bit 0 and schedules a rebind. invalidateAll sets bit 1
 * instead, and executeBindings acts when either bit is present. The constructor hands the
 * TextViews in slots 1 to 13 to the superclass, while slots 14 to 28 hold the layout's other
 * id-mapped views, which this binding never touches.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.child.entity.urineTest.UrineTestItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UrineTestItemBindingImpl extends UrineTestItemBinding {

    /**
     * Fifteen ids mapped to slots 14 to 28; these views are placed in the array but are neither
     * kept in fields nor bound.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    /**
     * Begins with all bits set and is overwritten with 2 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.text1, 14);
        viewIdIndex.put(R.id.llValue, 15);
        viewIdIndex.put(R.id.tvLEUTitle, 16);
        viewIdIndex.put(R.id.tvUROTitle, 17);
        viewIdIndex.put(R.id.tvPROTitle, 18);
        viewIdIndex.put(R.id.tvBILTitle, 19);
        viewIdIndex.put(R.id.tvGLUTitle, 20);
        viewIdIndex.put(R.id.tvASCTitle, 21);
        viewIdIndex.put(R.id.tvSGTitle, 22);
        viewIdIndex.put(R.id.tvKETTitle, 23);
        viewIdIndex.put(R.id.tvNITTitle, 24);
        viewIdIndex.put(R.id.tvBLOTitle, 25);
        viewIdIndex.put(R.id.tvPHTitle, 26);
        viewIdIndex.put(R.id.text3, 27);
        viewIdIndex.put(R.id.text4, 28);
    }

    public UrineTestItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 29 is one more than the highest slot used, which is 28.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 29, null, viewIdIndex));
    }

    private UrineTestItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each of slots 1 to 13 must hold a TextView, or the cast fails during construction; their
        // order in this call decides which superclass field each one becomes.
        super(bindingComponent, view, (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[5], (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[13], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.ascText.setTag(null);
        this.bilText.setTag(null);
        this.bloText.setTag(null);
        this.equipmentNameText.setTag(null);
        this.gluText.setTag(null);
        this.ketText.setTag(null);
        this.leuText.setTag(null);
        this.nitText.setTag(null);
        this.phText.setTag(null);
        this.proText.setTag(null);
        this.sgText.setTag(null);
        this.checkTimeText.setTag(null);
        this.uroText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        long checkTime;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // checkTime is set back to 0 on every pass, so a null entity formats the epoch's first
            // millisecond rather than the previous row's time.
            checkTime = 0L;
            this.mDirtyFlags = 0;
        }
        UrineTestItemEntity urineTestItemEntity = this.mItem;
        // The ASC reading starts out null here because only the non-null branch assigns it; every
        // other value is assigned on all three paths.
        String aSCValueOrUnit = null;
        String pROValueOrUnit;
        String gLUValueOrUnit;
        String bILValueOrUnit;
        String uROValueOrUnit;
        String pH;
        String nITValue;
        String bLOValueOrUnit;
        String lEUValueOrUnit;
        String equipmentName;
        String kETValueOrUnit;
        String sG;
        String formatTime;
        // Mask 3 covers bit 0 from setVariable and bit 1 from invalidateAll. For example, a new
        // entity gives 1 & 3 = 1 and a full refresh gives 2 & 3 = 2, so either one triggers the
        // reads below.
        if ((dirtyFlags & 3) != 0) {
            if (urineTestItemEntity != null) {
                pROValueOrUnit = urineTestItemEntity.getPROValueOrUnit();
                gLUValueOrUnit = urineTestItemEntity.getGLUValueOrUnit();
                bILValueOrUnit = urineTestItemEntity.getBILValueOrUnit();
                aSCValueOrUnit = urineTestItemEntity.getASCValueOrUnit();
                uROValueOrUnit = urineTestItemEntity.getUROValueOrUnit();
                pH = urineTestItemEntity.getPH();
                nITValue = urineTestItemEntity.getNITValue();
                bLOValueOrUnit = urineTestItemEntity.getBLOValueOrUnit();
                lEUValueOrUnit = urineTestItemEntity.getLEUValueOrUnit();
                equipmentName = urineTestItemEntity.getEquipmentName();
                kETValueOrUnit = urineTestItemEntity.getKETValueOrUnit();
                // The Date built below treats getCheckTime's value directly as epoch milliseconds.
                checkTime = urineTestItemEntity.getCheckTime();
                sG = urineTestItemEntity.getSG();
            } else {
                pROValueOrUnit = null;
                gLUValueOrUnit = null;
                bILValueOrUnit = null;
                uROValueOrUnit = null;
                pH = null;
                nITValue = null;
                bLOValueOrUnit = null;
                lEUValueOrUnit = null;
                equipmentName = null;
                kETValueOrUnit = null;
                sG = null;
            }
            Date date = new Date(checkTime);
            // The pattern is slash-separated and uses the default locale and time zone; checkTime
            // 0 in UTC gives 1970/01/01 00:00:00. A new formatter is built on every pass, so no
            // rows share one.
            formatTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
        } else {
            pROValueOrUnit = null;
            gLUValueOrUnit = null;
            bILValueOrUnit = null;
            uROValueOrUnit = null;
            pH = null;
            nITValue = null;
            bLOValueOrUnit = null;
            lEUValueOrUnit = null;
            equipmentName = null;
            kETValueOrUnit = null;
            sG = null;
            formatTime = null;
        }
        // Every view is written on each pass that matches the mask, so a null entity sets all
        // twelve readings and names to null while the time shows the epoch value.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.ascText, aSCValueOrUnit);
            TextViewBindingAdapter.setText(this.bilText, bILValueOrUnit);
            TextViewBindingAdapter.setText(this.bloText, bLOValueOrUnit);
            TextViewBindingAdapter.setText(this.equipmentNameText, equipmentName);
            TextViewBindingAdapter.setText(this.gluText, gLUValueOrUnit);
            TextViewBindingAdapter.setText(this.ketText, kETValueOrUnit);
            TextViewBindingAdapter.setText(this.leuText, lEUValueOrUnit);
            TextViewBindingAdapter.setText(this.nitText, nITValue);
            TextViewBindingAdapter.setText(this.phText, pH);
            TextViewBindingAdapter.setText(this.proText, pROValueOrUnit);
            TextViewBindingAdapter.setText(this.sgText, sG);
            TextViewBindingAdapter.setText(this.checkTimeText, formatTime);
            TextViewBindingAdapter.setText(this.uroText, uROValueOrUnit);
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (20 != variableId) {
            return false;
        }
        // The cast throws ClassCastException for a value of another type; null is accepted and
        // takes the null-entity path on the next pass.
        this.mItem = (UrineTestItemEntity) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Listeners on this binding are told about the change under id 20 before the rebind is
        // scheduled.
        notifyPropertyChanged(20);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so an entity that changes its own values does not
        // refresh the row until setVariable or invalidateAll is called again.
        return false;
    }
}
