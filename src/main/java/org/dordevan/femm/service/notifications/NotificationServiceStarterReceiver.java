/*
 * On every broadcast it receives, reads the stored reminder preferences from a fresh LocalStorage
 * and passes them to NotificationEventReceiver.updateNotificationPreferences, ignoring the
 * intent's contents.
 */
package org.dordevan.femm.service.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.dordevan.femm.model.LocalStorage;

public final class NotificationServiceStarterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final LocalStorage localStorage = new LocalStorage(context);
        NotificationEventReceiver.updateNotificationPreferences(context, localStorage.getReminderPreferences());
    }
}
