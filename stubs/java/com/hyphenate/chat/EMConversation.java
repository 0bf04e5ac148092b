// Stands in for the Easemob chat SDK (com.hyphenate.chat): one conversation of the chat client, with
// its text messages and unread count. Nothing reaches it from a chat server here; messages sent on
// this device are kept in it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String conversationId;
    private final EMConversationType type;
    private final List<String> messages = new ArrayList<>();
    private int unreadMsgCount;

    public EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    public List<String> getAllMessages() {
        return messages;
    }

    public void appendMessage(String text) {
        messages.add(text);
    }
}
