/*
 * Shows a device's status icon, id, model and sensor name, taken from four LiveData fields of a
 * ControlDeviceViewModel. Each LiveData is registered in its own observer slot. When one emits,
 * onFieldChange routes by slot to a handler that sets that field's dirty bit. Setting the view
 * model sets 0x10 and invalidateAll sets 0x20, and either one refreshes every field.
 * executeBindings reads the bits once, re-registers and re-reads only the fields whose masks
 * match, then writes only the matching views.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldenex.base.mvvm.attr.ImageViewAttrAdapterKt;
import com.caldenex.child.module.main.devices.vm.ControlDeviceViewModel;

public final class ControlDeviceBinding extends ControlDeviceBaseBinding {
  /**
   * Views found only by id, placed in slots 5 to 10 after the root (0), statusIcon (1), unitText
   * (2), valueText (3) and nameText (4).
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Each group of bits is set by a different path: 0x1 to 0x8 by the LiveData handlers, 0x10 by
   * setVariable and 0x20 by invalidateAll. The constructor replaces the all-ones start value.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topTitleBar, 5);
    sViewsWithIds.put(R.id.content_id, 6);
    sViewsWithIds.put(R.id.guideLine, 7);
    sViewsWithIds.put(R.id.tvDeviceStatus, 8);
    sViewsWithIds.put(R.id.linear_layout, 9);
    sViewsWithIds.put(R.id.btnUntied, 10);
  }

  public ControlDeviceBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ControlDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must follow the slots: slot 1 is statusIcon, slot 4 nameText, slot 3 valueText and
    // slot 2 unitText.
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.nameText.setTag(null);
    this.unitText.setTag(null);
    this.valueText.setTag(null);
    this.statusIcon.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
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
    // Only id 21 is accepted. A new view model raises 0x10, which is in every field's mask, so on
    // the next pass all four slots are re-registered against the new model's LiveData.
    if (21 == variableId) {
      this.viewModel = (ControlDeviceViewModel) variable;
      synchronized(this) {
          mDirtyFlags |= 0x10L;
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
    // localFieldId is the slot index passed to updateLiveDataRegistration in executeBindings, so
    // the cases must stay 0 image, 1 sensorId, 2 model, 3 sensorName. An unknown slot returns
    // false and requests no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelImage((MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelSensorId((MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelModel((MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelSensorName((MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  // field id 0 means the whole value changed
  private boolean onChangeViewModelImage(MutableLiveData<java.lang.String> ViewModelImage, int fieldId) {
    // Returning true asks for a rebind. Only this field's bit is set, so the next pass runs just
    // the image path.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Follows the image handler's pattern with bit 0x2, which drives only nameText.
   */
  private boolean onChangeViewModelSensorId(MutableLiveData<java.lang.String> ViewModelSensorId, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelModel(MutableLiveData<java.lang.String> ViewModelModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSensorName(MutableLiveData<java.lang.String> ViewModelSensorName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and zeroing the flags under one lock keeps a LiveData emission that arrives
      // mid-pass for the next pass.
      mDirtyFlags = 0;
    }
    LiveData<java.lang.String> viewModelSensorId = null;
    java.lang.String valueTextJavaLangObjectNullCONTROLMODEL = null;
    LiveData<java.lang.String> viewModelSensorName = null;
    LiveData<java.lang.String> viewModelImage = null;
    LiveData<java.lang.String> viewModelModel = null;
    java.lang.String nameTextJavaLangObjectNullCONTROLID = null;
    ControlDeviceViewModel viewModel = this.viewModel;
    java.lang.String viewModelSensorNameGetValue = null;
    java.lang.String viewModelSensorIdGetValue = null;
    java.lang.String viewModelModelGetValue = null;
    java.lang.String viewModelImageGetValue = null;

    // 0x3f is the union of all six bits, so any dirty bit enters this block. Each inner mask
    // combines one field bit with 0x10 and 0x20.
    if ((dirtyFlags & 0x3fL) != 0) {

        // Example: if dirtyFlags is 0x4 (only model changed), masks 0x31, 0x32 and 0x38 each give
        // zero and 0x34 does not. Only the model block runs, and only valueText is rewritten.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                }
                // Registration comes before the value is read, so the slot tracks whichever
                // LiveData the current model holds; with no model, null is passed for the slot.
                updateLiveDataRegistration(0, viewModelImage);

                if (viewModelImage != null) {
                    // read viewModel.image.getValue()
                    viewModelImageGetValue = viewModelImage.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sensorId
                    viewModelSensorId = viewModel.getSensorId();
                }
                updateLiveDataRegistration(1, viewModelSensorId);

                if (viewModelSensorId != null) {
                    // read viewModel.sensorId.getValue()
                    viewModelSensorIdGetValue = viewModelSensorId.getValue();
                }

                // Java string concatenation turns a null sensorId value into the text null after
                // the resource label; the model label below works the same way.
                nameTextJavaLangObjectNullCONTROLID = ((nameText.getResources().getString(R.string.str_common_device_id))) + (viewModelSensorIdGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.getModel();
                }
                updateLiveDataRegistration(2, viewModelModel);

                if (viewModelModel != null) {
                    // read viewModel.model.getValue()
                    viewModelModelGetValue = viewModelModel.getValue();
                }

                valueTextJavaLangObjectNullCONTROLMODEL = ((valueText.getResources().getString(R.string.str_common_device_model))) + (viewModelModelGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sensorName
                    viewModelSensorName = viewModel.getSensorName();
                }
                updateLiveDataRegistration(3, viewModelSensorName);

                if (viewModelSensorName != null) {
                    // read viewModel.sensorName.getValue()
                    viewModelSensorNameGetValue = viewModelSensorName.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x32L) != 0) {
      TextViewBindingAdapter.setText(this.nameText, nameTextJavaLangObjectNullCONTROLID);
    }
    // unitText is filled from the sensorName value and is written only when the 0x38 mask matches.
    if ((dirtyFlags & 0x38L) != 0) {
      TextViewBindingAdapter.setText(this.unitText, viewModelSensorNameGetValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      TextViewBindingAdapter.setText(this.valueText, valueTextJavaLangObjectNullCONTROLMODEL);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      // The image value passed to loadImage is null when the model or its image LiveData is absent
      // or holds no value.
      ImageViewAttrAdapterKt.loadImage(this.statusIcon, viewModelImageGetValue);
    }
  }

  /* flag mapping
      flag 0 (0x1L): viewModel.image
      flag 1 (0x2L): viewModel.sensorId
      flag 2 (0x4L): viewModel.model
      flag 3 (0x8L): viewModel.sensorName
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
    flag mapping end*/
}
