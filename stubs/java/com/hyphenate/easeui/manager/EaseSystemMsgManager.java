// Stands in for EaseIMKit (com.hyphenate.easeui): tells the system-notice conversation apart from
// chats.
package com.hyphenate.easeui.manager;

import com.hyphenate.chat.EMConversation;

public class EaseSystemMsgManager {
    public static final String SYSTEM_CONVERSATION_ID = "em_system";
    private static final EaseSystemMsgManager instance = new EaseSystemMsgManager();

    public static EaseSystemMsgManager getInstance() {
        return instance;
    }

    public boolean isSystemConversation(EMConversation conversation) {
        return conversation != null && SYSTEM_CONVERSATION_ID.equals(conversation.conversationId());
    }
}
