// Stands in for EaseIMKit (com.hyphenate.easeui): a named change of a given kind posted on the IM
// module's LiveDataBus (e.g. "message_change" so screens refresh their unread counts).
package com.hyphenate.easeui.model;

public class EaseEvent {
    public enum TYPE { GROUP, CONTACT, MESSAGE, NOTIFY, ACCOUNT }

    public String event;
    public TYPE type;

    public EaseEvent() {
    }

    public EaseEvent(String event) {
        this.event = event;
    }

    public EaseEvent(String event, TYPE type) {
        this.event = event;
        this.type = type;
    }

    public static EaseEvent create(String event, TYPE type) {
        return new EaseEvent(event, type);
    }

    public boolean isMessageChange() {
        return type == TYPE.MESSAGE;
    }

    public boolean isAccountChange() {
        return type == TYPE.ACCOUNT;
    }
}
