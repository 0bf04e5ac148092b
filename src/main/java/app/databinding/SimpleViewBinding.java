/*
 * Abstract binding with no bindable variables and no observed fields; it exposes one content view
 * beside the root.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleViewBinding extends ViewDataBinding
{

    public final View contentView;

    public SimpleViewBinding(Object paramObject, View paramView, View paramView1)
    {
        super(paramObject, paramView, 0);
        this.contentView = paramView1;
    }
}
