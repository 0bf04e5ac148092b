// Stands in for the Easemob chat SDK (com.hyphenate.chat): a chat group the signed-in user has
// joined, its id and name.
package com.hyphenate.chat;

public class EMGroup {
    private final String groupId;
    private final String groupName;

    public EMGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
