package org.dordevan.femm.utils;

import android.app.PendingIntent;
import android.os.Build;

public class IntentUtils {

    /**
     * Use this method to ensure that a PendingIntent
     * is created with the correct flags for the sdk version.
     */
    public static int pendingIntentFlags() {
        // FLAG_IMMUTABLE exists only from API 23, so older versions get only FLAG_UPDATE_CURRENT.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
