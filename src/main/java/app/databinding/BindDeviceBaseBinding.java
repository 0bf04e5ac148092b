/*
 * Abstract data-binding base that holds a bindable BindDeviceViewModel field and passes 1 to
 * ViewDataBinding as the number of observed local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.main.devices.vm.BindDeviceViewModel;

public abstract class BindDeviceBaseBinding extends ViewDataBinding {
   @Bindable
   public BindDeviceViewModel viewModel;

   public BindDeviceBaseBinding(Object bindingComponent, View root) {
      super(bindingComponent, root, 1);
   }
}
