/*
 * Abstract message row binding exposing four text views and a bindable Message.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.caldenex.child.entity.msg.Message;

public abstract class MessageItemBinding extends ViewDataBinding
{

    public final TextView readMarkView;

    public final TextView contentView;

    public final TextView timeView;

    public final TextView titleView;


    @Bindable
    public Message message;

    public MessageItemBinding(Object paramObject, View paramView, TextView paramTextView1, TextView  paramTextView2, TextView  paramTextView3, TextView  paramTextView4)
    {
        // Zero observed-field slots, so the row changes only when a new message is set.
        super(paramObject, paramView, 0);
        this.readMarkView = paramTextView1;
        this.contentView = paramTextView2;
        this.timeView = paramTextView3;
        this.titleView = paramTextView4;
    }
}
