/*
 * Fans each analytics call out to the trackers it was built with, in constructor order. Events are
 * filtered per tracker, while user association calls reach all of them.
 */
package org.dordevan.femm.analytics;

import android.content.Context;
import android.os.Bundle;

public class FemmAnalyticsTracker implements AnalyticsTracker {
    /**
     * Holds the array as passed in; iteration order follows the constructor arguments.
     */
    private final AnalyticsTracker[] trackers;
    public FemmAnalyticsTracker(AnalyticsTracker... trackers) {
        this.trackers = trackers;
    }

    @Override
    public void track(Context context, AnalyticsEvent event, Bundle properties) {
        for (AnalyticsTracker tracker: trackers) {
            // Events are filtered per tracker through AnalyticsEvent.shouldTrack. associateUser
            // and clearUserAssociation below forward to every tracker without a filter.
            if (event.shouldTrack(tracker)) {
                tracker.track(context,event,properties);
            }
        }
    }

    @Override
    public void associateUser(Context context, String userId, Bundle properties) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.associateUser(context, userId, properties);
        }
    }

    @Override
    public void clearUserAssociation(Context context) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.clearUserAssociation(context);
        }
    }
}
