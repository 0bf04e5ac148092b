/*
 * Item binding for one blood lipid record: it fills six text views from a BloodLipidItemEntity,
 * formatting the four lipid readings through one string resource and the check time as a date.
 * setVariable marks the binding stale with bit 0x1 and invalidateAll with bit 0x2. executeBindings
 * copies and clears the mask under the lock and, if either bit is set, recomputes every text and
 * writes all six views together.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.child.entity.bloodLipid.BloodLipidItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BloodLipidItemBindingImpl extends BloodLipidItemBinding {

    /**
     * These ids fill slots 7 to 14; slots 1 to 6 hold the six text views handed to the base
     * constructor and slot 0 the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.text1, 7);
        viewIdMap.put(R.id.llValue, 8);
        viewIdMap.put(R.id.tvCHOLTitle, 9);
        viewIdMap.put(R.id.tvTRIGTitle, 10);
        viewIdMap.put(R.id.tvHDLTitle, 11);
        viewIdMap.put(R.id.tvLDLTitle, 12);
        viewIdMap.put(R.id.text3, 13);
        viewIdMap.put(R.id.text4, 14);
    }

    public BloodLipidItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdMap));
    }
    private BloodLipidItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            );
        // These looked-up views are only cast; executeBindings writes nothing to them.
        final LinearLayout bindingObtainer127 = (LinearLayout) bindings[8];
        final TextView bindingObtainer128 = (TextView) bindings[7];
        final TextView bindingObtainer129 = (TextView) bindings[9];
        final TextView bindingObtainer130 = (TextView) bindings[10];
        final TextView bindingObtainer131 = (TextView) bindings[11];
        final TextView bindingObtainer132 = (TextView) bindings[12];
        final TextView bindingObtainer133 = (TextView) bindings[13];
        final TextView bindingObtainer134 = (TextView) bindings[14];

        this.cholView.setTag(null);
        this.equipmentView.setTag(null);
        this.ldlView.setTag(null);
        this.hdlView.setTag(null);
        this.trigView.setTag(null);
        this.timeView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marking everything stale here makes the first pass fill all six views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only accepted id; any other returns false and requests no rebind.
        if (2 == variableId) {
            this.bloodLipidItem = (BloodLipidItemEntity) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change made inside the entity after binding
        // appears only once setVariable is called again or the binding is invalidated.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Defaults to 0 so a null item still yields a Date at the epoch instead of failing.
        long itemCheckTime = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BloodLipidItemEntity bloodLipidItem = this.bloodLipidItem;
        java.lang.String itemEquipmentName = null;
        java.lang.String itemCmmChol = null;
        java.lang.String itemCmmTrig = null;
        java.lang.String itemCmmLdl = null;
        java.lang.String itemCmmHdl = null;
        java.lang.String cholText = null;
        java.lang.String trigText = null;
        java.lang.String ldlText = null;
        java.lang.String hdlText = null;
        java.lang.String checkTimeText = null;


        // Either bit 0x1 or 0x2 recomputes all texts; there is no finer mask, so every view is
        // rewritten on each pass.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the four readings and the equipment name null, and those
                // nulls are still passed to the format resource.
                if (bloodLipidItem != null) {
                    // read bloodLipidItem.cmmChol
                    itemCmmChol = bloodLipidItem.getCmmChol();
                    // read bloodLipidItem.cmmTrig
                    itemCmmTrig = bloodLipidItem.getCmmTrig();
                    // read bloodLipidItem.equipmentName
                    itemEquipmentName = bloodLipidItem.getEquipmentName();
                    // read bloodLipidItem.cmmLdl
                    itemCmmLdl = bloodLipidItem.getCmmLdl();
                    // read bloodLipidItem.cmmHdl
                    itemCmmHdl = bloodLipidItem.getCmmHdl();
                    // read bloodLipidItem.checkTime
                    itemCheckTime = bloodLipidItem.getCheckTime();
                }

                // every lipid value goes through the same format resource
                cholText = cholView.getResources().getString(R.string.blood_lipid_unit_and, itemCmmChol);
                trigText = trigView.getResources().getString(R.string.blood_lipid_unit_and, itemCmmTrig);
                ldlText = ldlView.getResources().getString(R.string.blood_lipid_unit_and, itemCmmLdl);
                hdlText = hdlView.getResources().getString(R.string.blood_lipid_unit_and, itemCmmHdl);

                // Check time is read as milliseconds since the epoch and formatted to the minute
                // with the default locale and time zone.
                Date itemCheckTimeDate = new Date(itemCheckTime);
                // A new formatter is built on each pass, so no formatter state is shared between
                // items.
                checkTimeText = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(itemCheckTimeDate);
        }
        // Writes all six texts together; the equipment name is shown as read, with no formatting.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.cholView, cholText);
            TextViewBindingAdapter.setText(this.equipmentView, itemEquipmentName);
            TextViewBindingAdapter.setText(this.ldlView, ldlText);
            TextViewBindingAdapter.setText(this.hdlView, hdlText);
            TextViewBindingAdapter.setText(this.trigView, trigText);
            TextViewBindingAdapter.setText(this.timeView, checkTimeText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bloodLipidItem
        flag 1 (0x2L): null
    flag mapping end*/
}
