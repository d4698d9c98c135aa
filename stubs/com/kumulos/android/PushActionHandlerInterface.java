package com.kumulos.android;

import android.content.Context;

/**
 * Stand-in for the Kumulos SDK's push action handler interface (not served here): receives the
 * id of the button pressed on a push notification.
 */
public interface PushActionHandlerInterface {
    void handle(Context context, PushMessage pushMessage, String actionId);
}
