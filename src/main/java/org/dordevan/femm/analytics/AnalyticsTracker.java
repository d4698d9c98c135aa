/*
 * Contract shared by each analytics backend and by the dispatcher that fans calls out to them:
 * send an event, and bind or unbind a user id.
 */
package org.dordevan.femm.analytics;

import android.content.Context;
import android.os.Bundle;

public interface AnalyticsTracker {
  void track(Context context, AnalyticsEvent event, Bundle properties);
  void associateUser(Context context, String userId, Bundle properties);
  void clearUserAssociation(Context context);
}
