package com.torleria.forest.helper.event;

import android.os.Bundle;

/**
 * One event on the bus: its action (273 ok, 274 error, 275 cancel), its type, and an optional
 * string, int or bundle payload.
 */
public class EventMessage {
    public static final int EVENT_OK = 273;

    private final int eventAction;
    private final String eventType;
    private final String eventStringMsg;
    private final int eventIntMsg;
    private final Bundle eventBundle;

    public EventMessage(int eventAction, String eventType, String eventStringMsg, int eventIntMsg, Bundle eventBundle) {
        this.eventAction = eventAction;
        this.eventType = eventType;
        this.eventStringMsg = eventStringMsg;
        this.eventIntMsg = eventIntMsg;
        this.eventBundle = eventBundle;
    }

    public int getEventAction() {
        return eventAction;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventStringMsg() {
        return eventStringMsg;
    }

    public int getEventIntMsg() {
        return eventIntMsg;
    }

    public Bundle getEventBundle() {
        return eventBundle;
    }
}
