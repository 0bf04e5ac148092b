// Stands in for EaseIMKit (com.hyphenate.easeui): the chat type passed to the chat screen
// (1 one-to-one, 2 group, 3 chat room), and dp to pixels.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMConversation;

public class EaseCommonUtils {
    public static int getChatType(EMConversation conversation) {
        switch (conversation.getType()) {
            case GroupChat:
                return 2;
            case ChatRoom:
                return 3;
            default:
                return 1;
        }
    }

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
