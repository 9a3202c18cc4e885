package com.torleria.forest.helper.event;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (greenrobot's default EventBus). Subscribers receive EventMessage through
 * their @Subscribe onMainEventThread method; every post here is an "ok" (273) event.
 */
public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Registers once: fragments register again each time their view is made.
     */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void postOk(String eventType) {
        post(new EventMessage(EventMessage.EVENT_OK, eventType, null, 0, null));
    }

    public void postStringOK(String eventType, String msg) {
        post(new EventMessage(EventMessage.EVENT_OK, eventType, msg, 0, null));
    }

    public void postIntOk(String eventType, int msg) {
        post(new EventMessage(EventMessage.EVENT_OK, eventType, null, msg, null));
    }

    public void postBundleOk(String eventType, Bundle bundle) {
        post(new EventMessage(EventMessage.EVENT_OK, eventType, null, 0, bundle));
    }

    private void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }
}
