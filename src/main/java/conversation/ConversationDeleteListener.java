package conversation;

import com.hyphenate.easeui.modules.conversation.EaseConversationListLayout;

import app.dialog2.ConfirmDialog;
import chat.ChatEventHandler;

/**
 * The conversation-delete confirm's listener: the list fragment and the long-pressed row, which
 * ConfirmDialog deletes from the fragment's list on confirm.
 */
public final class ConversationDeleteListener implements ConfirmDialog.OnConfirmClickListener {
    public final ChatEventHandler fragment;
    public final int position;
    public final EaseConversationListLayout.EaseConversationInfo info;

    public ConversationDeleteListener(ChatEventHandler fragment, int position, EaseConversationListLayout.EaseConversationInfo info) {
        this.fragment = fragment;
        this.position = position;
        this.info = info;
    }
}
