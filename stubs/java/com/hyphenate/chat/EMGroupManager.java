// Stand-in for the Easemob (Hyphenate) IM SDK's group manager. The chat server it asks for the
// signed-in user's joined groups is played by the app's server stand-in (the setting app.server,
// path standin/chat/...); without that setting the user has joined none. Each joined group gets
// its conversation in the chat manager, as a group the user chats in.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    private boolean loaded;

    /** Asks the chat server on a background thread; the callback runs there. */
    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        new Thread(() -> {
            try {
                List<EMGroup> joined = fetchJoinedGroups(EMClient.getInstance().getCurrentUser());
                groups.clear();
                for (EMGroup group : joined) {
                    groups.put(group.getGroupId(), group);
                    EMClient.getInstance().chatManager().getConversation(group.getGroupId(), EMConversation.EMConversationType.GroupChat, true);
                }
                if (callback != null) callback.onSuccess(joined);
            } catch (Exception e) {
                if (callback != null) callback.onError(303, String.valueOf(e));
            }
        }, "chat-groups").start();
    }

    private static List<EMGroup> fetchJoinedGroups(String user) throws Exception {
        List<EMGroup> out = new ArrayList<>();
        String server = System.getProperty("app.server");
        if (server == null || user.isEmpty()) return out;
        URL url = new URL(server.replaceAll("/+$", "") + "/standin/chat/users/"
                + URLEncoder.encode(user, "UTF-8") + "/joined_chatgroups");
        try (InputStream in = url.openStream()) {
            JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject g = data.getJSONObject(i);
                out.add(new EMGroup(g.getString("groupid"), g.getString("groupname")));
            }
        }
        return out;
    }

    /** A joined group, or null. */
    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** Forgets the joined groups (the user signed out). */
    void forget() {
        groups.clear();
    }

    /** Loads the locally kept groups into memory. */
    public void loadAllGroups() {
        loaded = true;
    }
}
