// Stands in for EaseIMKit (com.hyphenate.easeui): an event posted on the "message_change" bus so
// screens refresh their unread counts.
package com.hyphenate.easeui.model;

public class EaseEvent {
    public String event;

    public EaseEvent() {
    }

    public EaseEvent(String event) {
        this.event = event;
    }
}
