/*
 * Fills a host row from one HostInfo object: icon, host name, monitor status, an expired flag and
 * a bind-status label. setVariable and setHostInfo both set bit 0x1, and invalidateAll sets 0x2.
 * executeBindings clears the bits under the lock and rewrites all five views when either bit is
 * set.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt;
import com.caldenex.base.mvvm.attr.ViewAttrAdapterKt;
import com.caldenex.child.entity.main.HostInfo;

public final class HostInfoBinding extends HostInfoBaseBinding {
  /**
   * Only guideLine and imgArrow are found by id, in slots 6 and 7.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideLine, 6);
    sViewsWithIds.put(R.id.imgArrow, 7);
  }

  public HostInfoBinding(DataBindingComponent bindingComponent, View root) {
    // Slots: 0 is the CardView root, 1 iconView, 2 monitorStatusText, 3 expiredView, 4
    // hostNameText, 5 bindStatusText, then the two id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private HostInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must follow those slots, so bindStatusText takes slot 5 and expiredView slot 3,
    // even though they are listed the other way round.
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        );
    this.iconView.setTag(null);
    ((CardView) bindings[0]).setTag(null);
    this.hostNameText.setTag(null);
    this.monitorStatusText.setTag(null);
    this.bindStatusText.setTag(null);
    this.expiredView.setTag(null);
    setRootTag(root);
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
    if (21 == variableId) {
      // Routing through setHostInfo gives one path for marking dirty, notifying and requesting a
      // rebind, whether the value arrives by id 21 or through the typed setter.
      setHostInfo((HostInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setHostInfo(HostInfo hostInfo) {
    this.hostInfo = hostInfo;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String hostInfoImage = null;
    java.lang.String hostInfoBpOneAb = null;
    java.lang.String hostInfoHostName = null;
    java.lang.String hostInfoMonitorStatus = null;
    java.lang.String bindStatus = null;
    // These are the defaults used when hostInfo is null: every string stays null and expired stays
    // false, and the views receive exactly these values.
    boolean hostInfoExpired = false;
    HostInfo hostInfo = this.hostInfo;

    if ((dirtyFlags & 0x3L) != 0) {

        if (hostInfo != null) {
          // read hostInfo.monitorStatus
          hostInfoMonitorStatus = hostInfo.getMonitorStatus();
          // read hostInfo.image
          hostInfoImage = hostInfo.getImage();
          // read hostInfo.hostName
          hostInfoHostName = hostInfo.getHostName();
          // read hostInfo.expired
          hostInfoExpired = hostInfo.getExpired();
          // read hostInfo.bpOneAb
          hostInfoBpOneAb = hostInfo.getBpOneAb();
        }

        // bpOneAb is appended to the label only when it is set
        bindStatus = (hostInfoBpOneAb == null || hostInfoBpOneAb.length() == 0)
            ? "\u5df2\u7ed1\u5b9a"
            : "\u5df2\u7ed1\u5b9a\u7528\u6237" + hostInfoBpOneAb;
    }
    // All five views share the one 0x3 mask and onFieldChange always returns false. Any change
    // inside HostInfo shows up only after setHostInfo is called again.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageViewAttrAdapterKt.loadImage(this.iconView, hostInfoImage);
      TextViewBindingAdapter.setText(this.hostNameText, hostInfoHostName);
      TextViewBindingAdapter.setText(this.monitorStatusText, hostInfoMonitorStatus);
      // The expired boolean goes straight to the visibility adapter; with a null hostInfo it is
      // false.
      ViewAttrAdapterKt.visibility(this.expiredView, hostInfoExpired);
      TextViewBindingAdapter.setText(this.bindStatusText, bindStatus);
    }
  }

  /* flag mapping
      flag 0 (0x1L): hostInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
