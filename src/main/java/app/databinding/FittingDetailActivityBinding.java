/*
 * Binds a detail screen to a FittingDetailViewModel whose ten MutableLiveData values fill one
 * image view and eight text views. Every change marks a bit in mDirtyFlags: setVariable sets the
 * viewModel bit, onFieldChange sets the bit of the LiveData that fired, and invalidateAll sets the
 * full-rebind bit. executeBindings takes and clears those bits under the lock. It then re-reads
 * and re-observes only the LiveData whose own bit, or the viewModel or full-rebind bit, is set,
 * and writes the results to the matching views. The constructor ends with invalidateAll, so the
 * first pass fills every view.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.main.devices.vm.FittingDetailViewModel;

public final class FittingDetailActivityBinding extends FittingDetailBindingBase {

  // view ids of views that are only looked up, mapped to their binding index
  public static final SparseIntArray sViewIds = new SparseIntArray();

  /**
   * One bit per source, as in the flag mapping at the end. The start value -1L marks everything
   * pending until the constructor's invalidateAll replaces it with 0x800.
   */
  public long mDirtyFlags = -1L;

  static {
    // Slots 0 to 9 hold the root and the views that receive values. Slots 10 to 25 are filled by
    // id lookup from this table, so every index here must stay below the 26 slots passed to
    // mapBindings.
    sViewIds.put(R.id.topTitleBar, 10);
    sViewIds.put(R.id.content_id, 11);
    sViewIds.put(R.id.guideLine, 12);
    sViewIds.put(R.id.dividerTop, 13);
    sViewIds.put(R.id.tvNameTitle, 14);
    sViewIds.put(R.id.line_name, 15);
    sViewIds.put(R.id.imgArea, 16);
    sViewIds.put(R.id.tvModelTitle, 17);
    sViewIds.put(R.id.line_model, 18);
    sViewIds.put(R.id.imgModel, 19);
    sViewIds.put(R.id.tvNightTitle, 20);
    sViewIds.put(R.id.line_night, 21);
    sViewIds.put(R.id.imgNight, 22);
    sViewIds.put(R.id.tvNumberTitle, 23);
    sViewIds.put(R.id.btnSure, 24);
    sViewIds.put(R.id.btnUntied, 25);
  }

  public FittingDetailActivityBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree once into a 26-slot array, placing tagged views by their tag
    // index and views listed in sViewIds by their mapped index. The private constructor then takes
    // views out of that array by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewIds));
  }

  private FittingDetailActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 13, 18, 15 and 21 are the dividerTop, line_model, line_name and line_night views
    // looked up through sViewIds. The other slots are the image view and text views bound in
    // executeBindings, cast to the types the superclass declares, in its parameter order.
    super(bindingComponent, root,
        (View) bindings[13],
        (ImageView) bindings[1],
        (View) bindings[18],
        (View) bindings[15],
        (View) bindings[21],
        (TextView) bindings[6],
        (TextView) bindings[5],
        (TextView) bindings[4],
        (TextView) bindings[3],
        (TextView) bindings[2],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9]);
    // Clears the binding tags that mapBindings used to locate these views, once the lookup is
    // done.
    this.sensorImageView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.defenseNameText.setTag(null);
    this.sensorImeiText.setTag(null);
    this.sensorModelText.setTag(null);
    this.sensorNameText.setTag(null);
    this.statusTextView.setTag(null);
    this.defenseModeText.setTag(null);
    this.lightModeText.setTag(null);
    this.defenseNumText.setTag(null);
    // setRootTag links the root view back to this binding. invalidateAll then schedules the first
    // full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Bit 0x800 is part of every mask in executeBindings, so this one
        // bit makes all ten LiveData be re-read and every bound view be set again.
        mDirtyFlags = 0x800L;
    }
    // Only schedules executeBindings; the views are not updated during this call.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending work, including the -1L start value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 21 is accepted and stored as viewModel. Any other id returns false and
    // leaves the flags unchanged.
    if (21 == variableId) {
      this.viewModel = (FittingDetailViewModel) variable;
      synchronized(this) {
        // Bit 0x400 is in every LiveData mask, so a new viewModel makes all ten LiveData be
        // fetched from it again and moved to its observers.
        mDirtyFlags |= 0x400L;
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
    // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, 0 to 9, and
    // maps to bit 1 << localFieldId; for example, slot 8 (sensorImei) sets 0x100. Only fieldId 0
    // counts as a change. Any other fieldId, or a slot outside 0 to 9, returns false and sets
    // nothing.
    switch (localFieldId) {
      case 0 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      case 2 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
      case 3 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x8L;
          }
          return true;
        }
        return false;
      case 4 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x10L;
          }
          return true;
        }
        return false;
      case 5 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x20L;
          }
          return true;
        }
        return false;
      case 6 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x40L;
          }
          return true;
        }
        return false;
      case 7 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x80L;
          }
          return true;
        }
        return false;
      case 8 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x100L;
          }
          return true;
        }
        return false;
      case 9 :
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x200L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the same lock the setters use means a change that lands
    // while this pass runs sets a fresh bit. That change is then handled by the next pass instead
    // of being wiped out.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so the whole pass works from the same viewModel reference.
    com.caldenex.child.module.main.devices.vm.FittingDetailViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDefenseStatus = null;
    java.lang.Integer viewModelDefenseStatusValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDefenseName = null;
    java.lang.String viewModelDefenseNameGet = null;
    int viewModelDefenseStatusGet = 0;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSensorName = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDefenseNum = null;
    java.lang.String viewModelSensorNameGet = null;
    java.lang.String viewModelDefenseNumGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSensorModel = null;
    java.lang.String viewModelSensorModelGet = null;
    java.lang.String sensorModelWithPrefix = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatusText = null;
    java.lang.String viewModelStatusTextGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLightMode = null;
    java.lang.String viewModelLightModeGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSensorImage = null;
    java.lang.String viewModelSensorImageGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSensorImei = null;
    java.lang.String viewModelSensorImeiGet = null;
    java.lang.String sensorImeiWithPrefix = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDefenseMode = null;
    java.lang.String viewModelDefenseModeGet = null;

    // 0xfff covers all twelve bits. Each inner block fires for its own LiveData bit, or for 0x400
    // or 0x800; for example, 0xc01 is 0x1 plus 0x400 plus 0x800.
    if ((dirtyFlags & 0xfffL) != 0) {


        if ((dirtyFlags & 0xc01L) != 0) {

                if (viewModel != null) {
                    // read viewModel.defenseStatus
                    viewModelDefenseStatus = viewModel.getStatusCode();
                }
                // Moves observer slot 0 to the current status LiveData and drops any earlier one.
                // With a null viewModel the slot observes nothing, and later changes reach
                // onFieldChange only through the new registration.
                updateLiveDataRegistration(0, viewModelDefenseStatus);


                // A null LiveData or a null value both end as 0 after safeUnbox, so setBackground
                // always receives an int.
                if (viewModelDefenseStatus != null) {
                    // read viewModel.defenseStatus.getValue()
                    viewModelDefenseStatusValue = viewModelDefenseStatus.getValue();
                }


                // read safeUnbox(viewModel.defenseStatus.getValue())
                viewModelDefenseStatusGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDefenseStatusValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

                if (viewModel != null) {
                    // read viewModel.defenseName
                    viewModelDefenseName = viewModel.getDefenseName();
                }
                updateLiveDataRegistration(1, viewModelDefenseName);


                if (viewModelDefenseName != null) {
                    // read viewModel.defenseName.getValue()
                    viewModelDefenseNameGet = viewModelDefenseName.getValue();
                }
        }
        if ((dirtyFlags & 0xc04L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sensorName
                    viewModelSensorName = viewModel.getSensorName();
                }
                updateLiveDataRegistration(2, viewModelSensorName);


                if (viewModelSensorName != null) {
                    // read viewModel.sensorName.getValue()
                    viewModelSensorNameGet = viewModelSensorName.getValue();
                }
        }
        if ((dirtyFlags & 0xc08L) != 0) {

                if (viewModel != null) {
                    // read viewModel.defenseNum
                    viewModelDefenseNum = viewModel.getDefenseNum();
                }
                updateLiveDataRegistration(3, viewModelDefenseNum);


                if (viewModelDefenseNum != null) {
                    // read viewModel.defenseNum.getValue()
                    viewModelDefenseNumGet = viewModelDefenseNum.getValue();
                }
        }
        if ((dirtyFlags & 0xc10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sensorModel
                    viewModelSensorModel = viewModel.getSensorModel();
                }
                updateLiveDataRegistration(4, viewModelSensorModel);


                if (viewModelSensorModel != null) {
                    // read viewModel.sensorModel.getValue()
                    viewModelSensorModelGet = viewModelSensorModel.getValue();
                }


                // The shown text is a string-resource label followed by the model value. It is
                // rebuilt only when 0x10, 0x400 or 0x800 is set.
                sensorModelWithPrefix = sensorModelText.getResources().getString(R.string.str_common_device_model) + viewModelSensorModelGet;
        }
        if ((dirtyFlags & 0xc20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.getStatusText();
                }
                updateLiveDataRegistration(5, viewModelStatusText);


                if (viewModelStatusText != null) {
                    // read viewModel.statusText.getValue()
                    viewModelStatusTextGet = viewModelStatusText.getValue();
                }
        }
        if ((dirtyFlags & 0xc40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lightMode
                    viewModelLightMode = viewModel.getLightMode();
                }
                updateLiveDataRegistration(6, viewModelLightMode);


                if (viewModelLightMode != null) {
                    // read viewModel.lightMode.getValue()
                    viewModelLightModeGet = viewModelLightMode.getValue();
                }
        }
        // Slot 7 feeds the image loaded into the same ImageView whose background comes from slot
        // 0. The two are tracked on separate bits, so either can change without redoing the other.
        if ((dirtyFlags & 0xc80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sensorImage
                    viewModelSensorImage = viewModel.getSensorImage();
                }
                updateLiveDataRegistration(7, viewModelSensorImage);


                if (viewModelSensorImage != null) {
                    // read viewModel.sensorImage.getValue()
                    viewModelSensorImageGet = viewModelSensorImage.getValue();
                }
        }
        // Mask 0xd00 is bit 0x100 plus 0x400 and 0x800. The IMEI text below gets the same
        // label-plus-value treatment as the model text.
        if ((dirtyFlags & 0xd00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sensorImei
                    viewModelSensorImei = viewModel.getSensorImei();
                }
                updateLiveDataRegistration(8, viewModelSensorImei);


                if (viewModelSensorImei != null) {
                    // read viewModel.sensorImei.getValue()
                    viewModelSensorImeiGet = viewModelSensorImei.getValue();
                }


                // Label from a string resource followed by the IMEI value; it is recomputed only
                // under mask 0xd00.
                sensorImeiWithPrefix = sensorImeiText.getResources().getString(R.string.str_common_device_id) + viewModelSensorImeiGet;
        }
        // Mask 0xe00 is bit 0x200 (defenseMode) plus 0x400 and 0x800.
        if ((dirtyFlags & 0xe00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.defenseMode
                    viewModelDefenseMode = viewModel.getDefenseMode();
                }
                updateLiveDataRegistration(9, viewModelDefenseMode);


                if (viewModelDefenseMode != null) {
                    // read viewModel.defenseMode.getValue()
                    viewModelDefenseModeGet = viewModelDefenseMode.getValue();
                }
        }
    }
    // The apply phase runs after all reads and reuses the same masks, so a view is written only
    // when one of its inputs is dirty. For example, a sensorName change (0x4) leads only to
    // sensorNameText being set.
    if ((dirtyFlags & 0xc01L) != 0) {

        // The status code selects this view's background through a project adapter, separately
        // from the image loaded below.
        com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt.setBackground(this.sensorImageView, viewModelDefenseStatusGet);
    }
    if ((dirtyFlags & 0xc80L) != 0) {

        com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt.loadImage(this.sensorImageView, viewModelSensorImageGet);
    }
    if ((dirtyFlags & 0xc02L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.defenseNameText, viewModelDefenseNameGet);
    }
    // Only the prefixed string built in the read phase is written here, never the raw IMEI.
    if ((dirtyFlags & 0xd00L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sensorImeiText, sensorImeiWithPrefix);
    }
    if ((dirtyFlags & 0xc10L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sensorModelText, sensorModelWithPrefix);
    }
    if ((dirtyFlags & 0xc04L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sensorNameText, viewModelSensorNameGet);
    }
    if ((dirtyFlags & 0xc20L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, viewModelStatusTextGet);
    }
    // The defense mode text is written only under 0xe00.
    if ((dirtyFlags & 0xe00L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.defenseModeText, viewModelDefenseModeGet);
    }
    if ((dirtyFlags & 0xc40L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lightModeText, viewModelLightModeGet);
    }
    // Slot 3 (0x8) drives only defenseNumText.
    if ((dirtyFlags & 0xc08L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.defenseNumText, viewModelDefenseNumGet);
    }
  }

  /* flag mapping
      flag 0 (0x1L): viewModel.defenseStatus
      flag 1 (0x2L): viewModel.defenseName
      flag 2 (0x4L): viewModel.sensorName
      flag 3 (0x8L): viewModel.defenseNum
      flag 4 (0x10L): viewModel.sensorModel
      flag 5 (0x20L): viewModel.statusText
      flag 6 (0x40L): viewModel.lightMode
      flag 7 (0x80L): viewModel.sensorImage
      flag 8 (0x100L): viewModel.sensorImei
      flag 9 (0x200L): viewModel.defenseMode
      flag 10 (0x400L): viewModel
      flag 11 (0x800L): full rebind
    flag mapping end*/
}
