/*
 * Abstract binding base that exposes a bindable FenceDataEntity field and passes 0 to
 * ViewDataBinding as the number of observed local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.bracelet.FenceDataEntity;

public abstract class FenceDataBaseBinding extends ViewDataBinding {
   @Bindable
   public FenceDataEntity fenceData;

   public FenceDataBaseBinding(Object bindingComponent, View root) {
      super(bindingComponent, root, 0);
   }
}
