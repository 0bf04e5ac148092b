/*
 * Shows one message row, with its title, content, formatted creation time and an unread mark, all
 * taken from the Message set through variable id 21. The message is a plain object with no
 * observed fields, so the views change only when the message is replaced or invalidateAll runs.
 * Each of those sets a dirty bit and requests a rebind.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldenex.child.entity.msg.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MessageItemBindingImpl extends MessageItemBinding
{
    public static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 1 message, 2 full rebind; since these are the only bits, the 0x3 mask matches
     * any pending change.
     */
    public long mDirtyFlags;

    public MessageItemBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView)
    {
        this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 6, null, sViewsWithIds));
    }

    private MessageItemBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings)
    {
        super(paramDataBindingComponent, paramView, (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.contentView.setTag(null);
        this.readMarkView.setTag(null);
        this.timeView.setTag(null);
        this.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        long l;
        synchronized (this)
        {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Message localMessage = this.message;
        int i = 0;
        String str1 = null;
        String str3 = null;
        String str4 = null;
        int toReadVisibility;
        // With a null message, the state 0 counts as unread, the time is the epoch instant, and
        // the title and content are null.
        if ((l & 0x3) != 0L) {
            long l2 = 0L;
            if (localMessage != null)
            {
                i = localMessage.getState();
                l2 = localMessage.getCreateTime();
                str4 = localMessage.getContent();
                str3 = localMessage.getMsgTitle();
            }

            // Only state 1 counts as read; any other value, such as 0 or 2, keeps the mark shown.
            boolean read = i == 1;
            // Uses the default locale and time zone and reads the creation time as epoch
            // milliseconds.
            String str5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l2));
            if ((l & 0x3) != 0L)
            {
                l |= read ? 8L : 4L;
            }
            // 已读消息隐藏未读标记
            toReadVisibility = read ? 4 : 0;
            str1 = str5;
        } else {
            // Nothing is dirty, so no view is touched and this value goes unused.
            toReadVisibility =   0;
        }

        if ((l & 0x3) != 0L) {
            this.readMarkView.setVisibility(toReadVisibility);
            TextViewBindingAdapter.setText(this.contentView, str4);
            TextViewBindingAdapter.setText(this.timeView, str1);
            TextViewBindingAdapter.setText(this.titleView, str3);

        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.mDirtyFlags != 0L)
                return true;

            return false;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns bit 2 alone, which the 0x3 test picks up.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
    {
        // No observed fields exist, so this never marks anything dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int paramInt, Object paramObject)
    {
        if (21 == paramInt)
        {
            this.message = (Message)paramObject;
            synchronized (this)
            {
                this.mDirtyFlags = (1L | this.mDirtyFlags);
            }
            notifyPropertyChanged(paramInt);
            super.requestRebind();
            return true;
        }
        return false;
    }

    static
    {
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        // The arrow image is the only view found by id, in slot 5; slots 0 to 4 come from layout
        // tags.
        localSparseIntArray.put(R.id.imgArrowRight, 5);
    }
}
