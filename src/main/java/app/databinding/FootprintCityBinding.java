/*
 * Abstract base that holds the city text view and the bindable mFootprint value, both of which
 * FootprintBinding fills and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.bracelet.FootprintData;

public abstract class FootprintCityBinding extends ViewDataBinding {


    @Bindable
    public FootprintData mFootprint;

    public FootprintCityBinding(Object _bindingComponent, View _root
        , TextView cityText
    ) {
        // The 0 means no LiveData or observable fields are tracked, so only variable changes or
        // invalidation cause a rebind.
        super(_bindingComponent, _root, 0);
        this.cityText = cityText;
    }
    public final TextView cityText;

}
