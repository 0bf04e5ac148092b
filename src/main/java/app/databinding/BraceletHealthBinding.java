/*
 * Binds a bracelet location panel to a BraceletHealthViewModel. Three LiveData values (location
 * info, address and a has-location flag) fill the steps, upload time, name, source, time and
 * address texts, and they toggle the location layout and the source view. setVariable stores the
 * view model, onFieldChange turns LiveData changes into dirty bits, and executeBindings reads and
 * clears those bits, recomputing only the groups whose bits are set. The two ClickHandlers send
 * footprint and fence clicks back through onClick to the view model, which opens the matching
 * activity.
 */
package app.databinding;

import com.caldenex.child.R;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.ClickHandler;

import com.caldenex.child.entity.bracelet.BraceletLocationInfo;
import com.caldenex.child.module.bracelet.BraceletFenceActivity;
import com.caldenex.child.module.bracelet.BraceletFootprintActivity;
import com.caldenex.child.module.bracelet.vm.BraceletHealthViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BraceletHealthBinding extends BraceletBaseBinding implements ClickHandler.Callback2 {

  /**
   * Dirty bits: 0x1 location info changed, 0x2 address changed, 0x4 has-location changed, 0x8 view
   * model replaced, 0x10 full rebind. Every read and write happens under synchronized(this), and
   * the initial -1 is replaced by invalidateAll at the end of the constructor.
   */
  public long dirtyFlags = -1L;

  public final TextView stepsView;

  public final TextView uploadTimeView;

  /**
   * Calls onClick with source id 1 and is attached to footprintView; fenceClickListener does the
   * same with id 2 for fenceView.
   */
  public final ClickHandler footprintClickListener;

  public final ClickHandler fenceClickListener;

  /**
   * Slots 10 to 17 hold views found by id; slots 0 to 9 come from binding tags in the layout,
   * which is why the constructor clears those tags.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    viewIdToIndex.put(R.id.topTitlebarOrImg, 10);
    viewIdToIndex.put(R.id.content_id, 11);
    viewIdToIndex.put(R.id.mMapView, 12);
    viewIdToIndex.put(R.id.jumpStep, 13);
    viewIdToIndex.put(R.id.tvHeartRate, 14);
    viewIdToIndex.put(R.id.tvTemperature, 15);
    viewIdToIndex.put(R.id.llBraceletLocation, 16);
    viewIdToIndex.put(R.id.llLeft, 17);
  }

  public BraceletHealthBinding(DataBindingComponent bindingComponent, View view) {
      // 18 is the total slot count, one past the highest mapped index, 17.
      this(bindingComponent, view, mapBindings(bindingComponent, view, 18, null, viewIdToIndex));
  }

  private BraceletHealthBinding(DataBindingComponent bindingComponent, View view, Object[] viewArr) {
      // Hands the tagged views in slots 3 to 9 to the base class, which keeps them as the fields
      // used below (locationLayout, fenceView, footprintView and the text views).
      super(bindingComponent, view, (ConstraintLayout) viewArr[5], (TextView) viewArr[4],
              (TextView) viewArr[3], (TextView) viewArr[8], (TextView) viewArr[6],
              (TextView) viewArr[7], (TextView) viewArr[9]);
      // Clearing each tag after mapping frees the view tags; the root keeps its binding through
      // setRootTag.
      locationLayout.setTag(null);
      ((ConstraintLayout) viewArr[0]).setTag(null);
      stepsView = (TextView) viewArr[1];
      stepsView.setTag(null);
      uploadTimeView = (TextView) viewArr[2];
      uploadTimeView.setTag(null);
      fenceView.setTag(null);
      footprintView.setTag(null);
      addressView.setTag(null);
      sourceView.setTag(null);
      nameView.setTag(null);
      timeView.setTag(null);
      setRootTag(view);
      // Both handlers must exist before invalidateAll, because the full-rebind pass attaches them
      // as click listeners.
      fenceClickListener = new ClickHandler(this, 2);
      footprintClickListener = new ClickHandler(this, 1);
      invalidateAll();
  }

  @Override
  public final void onClick(int sourceId) {
      // The ids match the ClickHandlers built in the constructor; if no view model is set, the
      // click does nothing.
      if (sourceId == 1) {
          BraceletHealthViewModel viewModel = this.viewModel;
          if (viewModel != null) {
              viewModel.openActivity(BraceletFootprintActivity.class);
          }
      } else if (sourceId == 2) {
          BraceletHealthViewModel viewModel = this.viewModel;
          if (viewModel != null) {
              viewModel.openActivity(BraceletFenceActivity.class);
          }
      }
  }

  @Override
  public final boolean setVariable(int variableId, Object newValue) {
        boolean handled = true;
        // Id 21 is the view model. Bit 0x8 makes the next pass re-read all three LiveData groups,
        // because every group mask includes 0x8.
        if (21 == variableId) {
            viewModel = (BraceletHealthViewModel) newValue;
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            notifyPropertyChanged(21);
            super.requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // location info, 1 address, 2 has-location. Only fieldId 0, a change of the whole value,
        // marks the slot dirty and returns true; any other id or slot returns false.
        switch (localFieldId) {
            case 0:
                MutableLiveData<BraceletLocationInfo> locationInfoLiveData = (MutableLiveData<BraceletLocationInfo>) object;
                result = fieldId == 0;
                if (result) {
                    synchronized (this) {
                        dirtyFlags |= 0x1;
                    }
                }
                return result;
            case 1:
                MutableLiveData<String> addressLiveData = (MutableLiveData<String>) object;
                result = fieldId == 0;
                if (result) {
                    synchronized (this) {
                        dirtyFlags |= 0x2;
                    }
                }
                return result;
            case 2:
                MutableLiveData<Boolean> hasLocationLiveData = (MutableLiveData<Boolean>) object;
                result = fieldId == 0;
                if (result) {
                    synchronized (this) {
                        dirtyFlags |= 0x4;
                    }
                }
                return result;
        }
        return result;
    }

    @Override
    public final void executeBindings() {
        try {
            long dirtyFlags = 0;
            synchronized (this) {
                // Copying and clearing the flags under the lock means a change flagged during this
                // pass is kept for the next pass instead of being lost.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            BraceletHealthViewModel viewModel = this.viewModel;
            String locationInfoStepsCount = null;
            String locationInfoName = null;
            String locationInfoSource = null;
            String locationInfoTime = null;
            String locationInfoUpdateTimeString = null;
            String addressGet = null;
            boolean locationInfoNameEmpty = false;
            boolean locationInfoSourceEmpty = false;
            boolean locationInfoTimeEmpty = false;
            int locationInfoSourceVisibility = 0;
            int viewModelHasLocationGetInt = 0;

            // 0x1f covers all five input bits, and each inner mask joins one LiveData bit with the
            // view model and full-rebind bits. For example, an address change sets only 0x2: 0x2 &
            // 0x19 is 0 and 0x2 & 0x1c is 0, so only the address group (0x1a) is recomputed and
            // written.
            if ((dirtyFlags & 0x1f) != 0) {

                if ((dirtyFlags & 0x19) != 0) {
                    LiveData<BraceletLocationInfo> locationInfoLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.locationInfo
                        locationInfoLiveData = viewModel.getLocationInfo();
                    }
                    // Registers slot 0 against the current LiveData so that later changes reach
                    // onFieldChange; a null value, as when no view model is set, drops the earlier
                    // registration for that slot.
                    updateLiveDataRegistration(0, locationInfoLiveData);

                    BraceletLocationInfo locationInfo = null;
                    if (locationInfoLiveData != null) {
                        // read viewModel.locationInfo.getValue()
                        locationInfo = locationInfoLiveData.getValue();
                    }

                    String locationInfoUploadDate = null;
                    if (locationInfo != null) {
                        locationInfoStepsCount = locationInfo.getStepsCount();
                        locationInfoName = locationInfo.getName();
                        locationInfoUploadDate = locationInfo.getUploadDate();
                        locationInfoSource = locationInfo.getSource();
                        locationInfoTime = locationInfo.getTime();
                    }
                    // TextUtils.isEmpty is true for both null and "". So when location info is
                    // missing, all three texts become "" rather than null and the source view is
                    // hidden.
                    locationInfoNameEmpty = TextUtils.isEmpty(locationInfoName);
                    locationInfoSourceEmpty = TextUtils.isEmpty(locationInfoSource);
                    locationInfoTimeEmpty = TextUtils.isEmpty(locationInfoTime);
                    if ((dirtyFlags & 0x19) != 0) {
                        if (locationInfoNameEmpty) {
                            dirtyFlags |= 0x400;
                        } else {
                            dirtyFlags |= 0x200;
                        }
                    }
                    if ((dirtyFlags & 0x19) != 0) {
                        if (locationInfoSourceEmpty) {
                            dirtyFlags |= 0x40;
                            dirtyFlags |= 0x1000;
                        } else {
                            dirtyFlags |= 0x20;
                            dirtyFlags |= 0x800;
                        }
                    }
                    if ((dirtyFlags & 0x19) != 0) {
                        if (locationInfoTimeEmpty) {
                            dirtyFlags |= 0x100;
                        } else {
                            dirtyFlags |= 0x80;
                        }
                    }

                    // Without a view model the upload time text stays null. With one, a null or
                    // empty upload date gives "". A date that does not match the parse pattern
                    // throws ParseException, which leaves executeBindings through sneakyThrow.
                    if (viewModel != null) {
                        // upload date is shown as HH:mm
                        locationInfoUpdateTimeString = "";
                        if (locationInfoUploadDate != null && !locationInfoUploadDate.equals("")) {
                            Date date = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss", Locale.CHINESE)
                                    .parse(locationInfoUploadDate);
                            locationInfoUpdateTimeString = new SimpleDateFormat("HH:mm", Locale.CHINESE).format(date);
                        }
                    }
                    locationInfoSourceVisibility = locationInfoSourceEmpty ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags & 0x1a) != 0) {
                    LiveData<String> addressLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.address
                        addressLiveData = viewModel.getAddress();
                    }
                    updateLiveDataRegistration(1, addressLiveData);

                    if (addressLiveData != null) {
                        // read viewModel.address.getValue()
                        addressGet = addressLiveData.getValue();
                    }
                }
                if ((dirtyFlags & 0x1c) != 0) {
                    LiveData<Boolean> hasLocationLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.hasLocation
                        hasLocationLiveData = viewModel.getHasLocation();
                    }
                    updateLiveDataRegistration(2, hasLocationLiveData);

                    // safeUnbox maps a null LiveData or a null value to false, so the location
                    // layout stays GONE until hasLocation holds true.
                    boolean viewModelHasLocation = ViewDataBinding.safeUnbox(
                            hasLocationLiveData != null ? hasLocationLiveData.getValue() : null);

                    if ((dirtyFlags & 0x1c) != 0) {
                        if (viewModelHasLocation) {
                            dirtyFlags |= 0x4000;
                        } else {
                            dirtyFlags |= 0x2000;
                        }
                    }
                    viewModelHasLocationGetInt = viewModelHasLocation ? View.VISIBLE : View.GONE;
                }
            }
            String locationInfoTimeText = null;
            String locationInfoNameText = null;
            String locationInfoSourceText = null;
            if ((dirtyFlags & 0x19) != 0) {
                locationInfoTimeText = locationInfoTimeEmpty ? "" : locationInfoTime;
                locationInfoNameText = locationInfoNameEmpty ? "" : locationInfoName;
                locationInfoSourceText = locationInfoSourceEmpty ? "" : locationInfoSource;
            }
            // Views are written only for the groups recomputed above, so a change in one group
            // leaves the other views' text as it was.
            if ((dirtyFlags & 0x1c) != 0) {
                this.locationLayout.setVisibility(viewModelHasLocationGetInt);
            }
            if ((dirtyFlags & 0x19) != 0) {
                TextViewBindingAdapter.setText(this.stepsView, locationInfoStepsCount);
                TextViewBindingAdapter.setText(this.uploadTimeView, locationInfoUpdateTimeString);
                TextViewBindingAdapter.setText(this.sourceView, locationInfoSourceText);
                this.sourceView.setVisibility(locationInfoSourceVisibility);
                TextViewBindingAdapter.setText(this.nameView, locationInfoNameText);
                TextViewBindingAdapter.setText(this.timeView, locationInfoTimeText);
            }
            // Only invalidateAll sets bit 0x10, so the listeners are attached on the first pass
            // and after a full invalidation, not on every data change.
            if ((dirtyFlags & 0x10) != 0) {
                this.fenceView.setOnClickListener(this.fenceClickListener);
                this.footprintView.setOnClickListener(this.footprintClickListener);
            }
            if ((dirtyFlags & 0x1a) != 0) {
                TextViewBindingAdapter.setText(this.addressView, addressGet);
            }
        } catch (Throwable throwable) {
            // Rethrows any failure, including a checked ParseException, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them: 0x10 alone falls inside every group
            // mask, so the next pass recomputes everything.
            dirtyFlags = 0x10;
        }
        requestRebind();
    }

    // rethrows checked exceptions (e.g. date parsing) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // method never returns normally; its return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
