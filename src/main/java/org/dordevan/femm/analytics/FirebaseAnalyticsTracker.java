/*
 * Sends events to Firebase Analytics through the FirebaseAnalytics instance obtained for the
 * constructor's context. The user association methods do nothing.
 */
package org.dordevan.femm.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsTracker implements AnalyticsTracker {

    private final FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalyticsTracker(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void track(Context context, AnalyticsEvent event, Bundle properties) {
        // A mismatch only writes a warning and the event is still logged, so direct calls that
        // bypass the dispatcher are not blocked.
        if (!event.shouldTrack(this)) {
            Log.w(this.getClass().getSimpleName(), event.getNameForAnalytics() + " shouldn't be tracked by this tracker");
        }

        // An empty Bundle replaces null, so logEvent always receives a properties object.
        if (properties == null) {
            properties = new Bundle();
        }

        firebaseAnalytics.logEvent(event.getNameForAnalytics(), properties);
    }

    /**
     * Left empty, so user ids the dispatcher routes here are dropped.
     */
    @Override
    public void associateUser(Context context, String userId, Bundle properties) {

    }

    @Override
    public void clearUserAssociation(Context context) {

    }
}
