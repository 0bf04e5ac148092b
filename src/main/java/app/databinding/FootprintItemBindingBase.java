/*
 * Abstract base that only carries a bindable FootprintChildData field; with zero local fields,
 * nothing inside the footprint is observed for changes.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;

/**
 * Base binding class for the footprint item layout.
 */
public abstract class FootprintItemBindingBase extends androidx.databinding.ViewDataBinding {

    public @Bindable com.caldenex.child.entity.bracelet.FootprintChildData footprint;

    public FootprintItemBindingBase(java.lang.Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
