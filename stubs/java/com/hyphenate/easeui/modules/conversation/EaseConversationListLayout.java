// Stands in for EaseIMKit's conversation list (com.hyphenate.easeui.modules.conversation): a list of
// the chat client's conversations (group name or id, unread count, last message), or the empty
// layout when there are none; a tap or a long press reports the row to its listener.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout holding a RecyclerView of the chat client's conversations, with an optional empty
 * view. loadDefaultData and deleteConversation change the shared items list, notify ListAdapter
 * and then call showEmpty. showEmpty inflates the empty layout once its id is set and shows it
 * only while items is empty. Taps and long presses report the holder's current adapter position to
 * the listeners.
 */
public class EaseConversationListLayout extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public static class EaseConversationInfo {
        private final Object info;

        public EaseConversationInfo(Object info) {
            this.info = info;
        }

        public Object getInfo() {
            return info;
        }
    }

    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int emptyLayoutId;

        public void setEmptyLayoutId(int layoutId) {
            emptyLayoutId = layoutId;
            showEmpty();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EMConversation conversation = (EMConversation) items.get(position).getInfo();
            int unread = conversation.getUnreadMsgCount();
            EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
            String name = group != null ? group.getGroupName() : conversation.conversationId();
            // Each row is one plain TextView: the group name or id, the unread count in full-width
            // brackets such as "Team（3）", and the last message on a second line. EaseIMKit's rows
            // have their own layout with an avatar and a time.
            List<String> messages = conversation.getAllMessages();
            ((TextView) holder.itemView).setText((unread > 0 ? name + "（" + unread + "）" : name)
                    + (messages.isEmpty() ? "" : "\n" + messages.get(messages.size() - 1)));
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition());
            });
            holder.itemView.setOnLongClickListener(v -> itemLongClickListener != null
                    && itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private final List<EaseConversationInfo> items = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final ListAdapter listAdapter = new ListAdapter();
    private View emptyView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public EaseConversationListLayout(Context context) {
        this(context, null);
    }

    public EaseConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public EaseConversationInfo getItem(int position) {
        return items.get(position);
    }

    /** Lists the chat client's conversations. */
    public void loadDefaultData() {
        items.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            items.add(new EaseConversationInfo(conversation));
        }
        listAdapter.notifyDataSetChanged();
        showEmpty();
    }

    /** Deletes the row's conversation from the chat client and the list. */
    public void deleteConversation(int position, EaseConversationInfo info) {
        EMClient.getInstance().chatManager().deleteConversation(((EMConversation) info.getInfo()).conversationId(), true);
        items.remove(info);
        listAdapter.notifyItemRemoved(position);
        showEmpty();
    }

    private void showEmpty() {
        if (emptyView == null && listAdapter.emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getContext()).inflate(listAdapter.emptyLayoutId, this, false);
            addView(emptyView);
        }
        if (emptyView != null) emptyView.setVisibility(items.isEmpty() ? VISIBLE : GONE);
    }
}
