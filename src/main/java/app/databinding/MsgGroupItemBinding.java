/*
 * Abstract binding type for a message group row, exposing its avatar image, name text and divider
 * views and a bindable MsgGroup for a concrete subclass to display.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.msg.MsgGroup;

public abstract class MsgGroupItemBinding extends ViewDataBinding {

    public final ImageView avatarView;

    public final TextView nameView;

    public final View dividerView;

    @Bindable
    public MsgGroup msgGroup;

    public MsgGroupItemBinding(Object _bindingComponent, View _root,
        ImageView avatarView, TextView nameView, View dividerView) {
        // Reserves no local observer slots.
        super(_bindingComponent, _root, 0);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.dividerView = dividerView;
    }
}
