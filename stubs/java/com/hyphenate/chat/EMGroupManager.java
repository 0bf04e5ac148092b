// Stand-in for the Easemob (Hyphenate) IM SDK's group manager. No chat server is reachable here:
// the user's joined groups are the ones kept locally (none until a server stand-in adds them).
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private final List<String> groups = new ArrayList<>();
    private boolean loaded;

    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<String>> callback) {
        if (callback != null) callback.onSuccess(new ArrayList<>(groups));
    }

    /** Loads the locally kept groups into memory. */
    public void loadAllGroups() {
        loaded = true;
    }
}
