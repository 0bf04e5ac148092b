// Stands in for MobSDK / MobPush (Mob vendor repository only): a push host service. This stand-in
// a notification message.
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This stub keeps only a title, content, id and extras. MobPush's notification message carries
 * further fields that have no getters here.
 */
public class MobPushNotifyMessage implements Serializable {
    private String title;
    private String content;
    private String messageId;
    private HashMap<String, String> extrasMap = new HashMap<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public HashMap<String, String> getExtrasMap() { return extrasMap; }
    public void setExtrasMap(HashMap<String, String> extrasMap) { this.extrasMap = extrasMap; }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{title=" + title + ", content=" + content + ", extras=" + extrasMap + "}";
    }
}
