/*
 * Fills a footprint row from one FootprintChildData. The address goes into two text views, the
 * begin, end, time and stay-time strings into four more, and the status decides which of a begin
 * and an end container is visible. The object is read through plain getters with no observation,
 * so the only triggers are setVariable (bit 0x1) and invalidateAll (bit 0x2). executeBindings
 * snapshots and clears the mask and, when either bit is set, rewrites all eight views together.
 */
package app.databinding;

import android.view.View;

import com.caldenex.child.R;

/**
 * Binding implementation for FootprintItemBindingBase.
 */
public final class FootprintItemBindingImpl extends FootprintItemBindingBase {

    /**
     * Maps the timeline and addressLayout ids to slots 9 and 10 of the 11-entry array from
     * mapBindings. Slots 0 to 8 are the root and the eight views the constructor assigns.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timeline, 9);
        sViewsWithIds.put(R.id.addressLayout, 10);
    }
    public final android.widget.TextView addressLabel;
    public final android.widget.TextView beginTimeText;
    public final android.widget.LinearLayout beginContainer;
    public final android.widget.LinearLayout endContainer;
    public final android.widget.TextView endTimeText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView addressText;
    public final android.widget.TextView stayTimeText;

    public FootprintItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    /**
     * Assigns each bound view from its slot and clears its tag, with slot 0 being the root
     * ConstraintLayout. setRootTag then attaches this binding to the root, and invalidateAll
     * schedules the first bind.
     */
    private FootprintItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.addressLabel = (android.widget.TextView) bindings[8];
        this.addressLabel.setTag(null);
        this.beginContainer = (android.widget.LinearLayout) bindings[1];
        this.beginContainer.setTag(null);
        this.beginTimeText = (android.widget.TextView) bindings[2];
        this.beginTimeText.setTag(null);
        this.endContainer = (android.widget.LinearLayout) bindings[6];
        this.endContainer.setTag(null);
        this.endTimeText = (android.widget.TextView) bindings[3];
        this.endTimeText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[7];
        this.timeText.setTag(null);
        this.addressText = (android.widget.TextView) bindings[4];
        this.addressText.setTag(null);
        this.stayTimeText = (android.widget.TextView) bindings[5];
        this.stayTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is inside the 0x3 mask tested in executeBindings, so the next pass reads
                // the whole footprint again.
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
        // Only variable id 21 is accepted: it stores the footprint, sets bit 0x1 and requests a
        // rebind. Any other id returns false without changing anything.
        if (21 == variableId) {
            this.footprint = (com.caldenex.child.entity.bracelet.FootprintChildData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        // Nothing is registered under a local field id, so no case can match and every call
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a setVariable arriving during the view
        // writes sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so all eight views are filled from the same footprint even if the
        // field is reassigned mid-pass.
        com.caldenex.child.entity.bracelet.FootprintChildData footprint = this.footprint;
        int footprintGetStatus = 0;
        java.lang.String footprintGetAddress = null;
        int footprintGetStatusBeginContainerVISIBLEEndContainerGONE = 0;
        java.lang.String footprintGetEndTime = null;
        int footprintGetStatusBeginContainerGONEEndContainerVISIBLE = 0;
        java.lang.String footprintGetStayTime = null;
        java.lang.String footprintGetTime = null;
        java.lang.String footprintGetBeginTime = null;
        boolean footprintStatus1 = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null footprint leaves every string null and the status 0, so each text view is
                // set to null and the row takes the layout for any status other than 1.
                if (footprint != null) {
                    // read footprint.endTime
                    footprintGetEndTime = footprint.getEndTime();
                    // read footprint.address
                    footprintGetAddress = footprint.getAddress();
                    // read footprint.time
                    footprintGetTime = footprint.getTime();
                    // read footprint.status
                    footprintGetStatus = footprint.getStatus();
                    // read footprint.beginTime
                    footprintGetBeginTime = footprint.getBeginTime();
                    // read footprint.stayTime
                    footprintGetStayTime = footprint.getStayTime();
                }


                // read (footprint.status) == (1)
                footprintStatus1 = (footprintGetStatus) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(footprintStatus1) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read (footprint.status) == (1) ? View.GONE : View.VISIBLE
                footprintGetStatusBeginContainerVISIBLEEndContainerGONE = ((footprintGetStatus) == (1)) ? android.view.View.GONE : android.view.View.VISIBLE;
                // read (footprint.status) == (1) ? View.VISIBLE : View.GONE
                footprintGetStatusBeginContainerGONEEndContainerVISIBLE = ((footprintGetStatus) == (1)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same address value is written to both addressLabel and addressText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLabel, footprintGetAddress);
            // Status 1 gives beginContainer VISIBLE and endContainer GONE. Any other status does
            // the reverse, for example 2, or 0 from a null footprint, which hides beginContainer
            // and shows endContainer.
            this.beginContainer.setVisibility(footprintGetStatusBeginContainerGONEEndContainerVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.beginTimeText, footprintGetBeginTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeText, footprintGetEndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, footprintGetTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, footprintGetAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stayTimeText, footprintGetStayTime);
            this.endContainer.setVisibility(footprintGetStatusBeginContainerVISIBLEEndContainerGONE);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows the mask to 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): footprint
        flag 1 (0x2L): null
        flag 2 (0x4L): footprint.status
        flag 3 (0x8L): footprint.status
        flag 4 (0x10L): {@code !(footprint.status) == (1)}
        flag 5 (0x20L): {@code (footprint.status) == (1)}
    flag mapping end*/
}
