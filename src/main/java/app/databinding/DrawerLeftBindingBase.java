/*
 * Abstract base for the left drawer binding, holding the item view, the subtitle and title text
 * views, a title line view and a bindable view model; the 2 passed to the superclass reserves the
 * two LiveData observer slots the subclass uses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.module.main.drawerLeft.DrawerLeftItem;

import viewmodel.DrawerLeftFragmentViewModel;

public abstract class DrawerLeftBindingBase extends ViewDataBinding {

    public final DrawerLeftItem item;

    public final View titleLine;

    public final TextView subtitleText;

    public final TextView titleText;

    @Bindable
    public DrawerLeftFragmentViewModel viewModel;

    public DrawerLeftBindingBase(Object obj, View view, DrawerLeftItem drawerLeftItem, TextView textView, TextView textView2, View view2) {
        super(obj, view, 2);
        this.item = drawerLeftItem;
        this.subtitleText = textView;
        this.titleText = textView2;
        this.titleLine = view2;
    }
}
