package com.kumulos.android;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the Kumulos SDK's Kumulos, which is not served here and would call its remote
 * service. It sends nothing: it keeps the config, the push action handler, the tracked events
 * and the associated user, for a run to read or to hand the handler a push action.
 */
public final class Kumulos {
    private static KumulosConfig config;
    private static PushActionHandlerInterface pushActionHandler;
    private static String associatedUserId;
    private static final List<TrackedEvent> trackedEvents = new ArrayList<>();

    /** One tracked event: its type and properties. */
    public static final class TrackedEvent {
        public final String eventType;
        public final JSONObject properties;

        TrackedEvent(String eventType, JSONObject properties) {
            this.eventType = eventType;
            this.properties = properties;
        }
    }

    private Kumulos() {}

    /** Each initialisation starts over with no events and no associated user. */
    public static synchronized void initialize(Application application, KumulosConfig kumulosConfig) {
        config = kumulosConfig;
        associatedUserId = null;
        trackedEvents.clear();
    }

    public static synchronized void setPushActionHandler(PushActionHandlerInterface handler) {
        pushActionHandler = handler;
    }

    public static synchronized void trackEvent(Context context, String eventType, JSONObject properties) {
        trackedEvents.add(new TrackedEvent(eventType, properties));
    }

    public static synchronized void associateUserWithInstall(Context context, String userIdentifier) {
        associatedUserId = userIdentifier;
    }

    public static synchronized void clearUserAssociation(Context context) {
        associatedUserId = null;
    }

    public static synchronized KumulosConfig getConfig() {
        return config;
    }

    public static synchronized PushActionHandlerInterface getPushActionHandler() {
        return pushActionHandler;
    }

    public static synchronized String getAssociatedUserId() {
        return associatedUserId;
    }

    public static synchronized List<TrackedEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
}
