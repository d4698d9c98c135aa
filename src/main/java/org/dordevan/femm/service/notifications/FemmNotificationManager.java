package org.dordevan.femm.service.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.dordevan.femm.R;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.OrderItem;
import org.dordevan.femm.utils.IntentUtils;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.dataentry.DataEntryFragment;

import static org.dordevan.femm.service.notifications.NotificationIntentService.NOTIFICATION_BBT_ID;

/**
 * Shows and removes the reminder notifications: id 1 for the daily observations, id 2 for the
 * basal body temperature. Tapping one opens data entry on the matching page.
 */
public class FemmNotificationManager {

    /**
     * The daily reminder. It is not shown when today already holds what it asks for: any entry
     * for the observation reminder, a temperature for the BBT reminder.
     */
    public static void processStartNotification(Context context, int notificationId, CycleController cycleController) {
        CycleDay today = cycleController.getToday();
        boolean recorded = notificationId == NOTIFICATION_BBT_ID ? today.bodyTemp != null : today.hasEntries();
        if (!recorded) {
            startNotification(notificationId, context, cycleController);
        }
    }

    public static void processDeleteNotification(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    /**
     * Shows the notification at once, whatever today holds; the reminder screen's test button
     * calls this directly.
     */
    public static void startNotification(int notificationId, Context context, CycleController cycleController) {
        boolean bbt = notificationId == NOTIFICATION_BBT_ID;

        // The data-entry page is chosen by category type; fluids is always the first page.
        Intent contentIntent = HomeActivity.buildIntent(context, HomeActivity.TAB_DATA_ENTRY);
        contentIntent.putExtra(DataEntryFragment.EXTRA_INITIAL_PAGE,
                bbt ? OrderItem.TYPE_DATA_ENTRY_TEMPERATURE : OrderItem.TYPE_DATA_ENTRY_FLUID);
        Intent deleteIntent = NotificationIntentService.createIntentDeleteNotification(context,
                bbt ? NotificationIntentService.ACTION_DELETE_BBT : NotificationIntentService.ACTION_DELETE_OBSERVATION);

        String text = context.getString(bbt ? R.string.notification_bbt_text : R.string.notification_observation_text);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationIntentService.FEMM_NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.femm_logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                // The request code is the notification id, so the two reminders keep separate
                // intents.
                .setContentIntent(PendingIntent.getActivity(context, notificationId, contentIntent, IntentUtils.pendingIntentFlags()))
                .setDeleteIntent(PendingIntent.getService(context, notificationId, deleteIntent, IntentUtils.pendingIntentFlags()));

        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
