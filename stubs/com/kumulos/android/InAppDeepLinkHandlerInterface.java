package com.kumulos.android;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the Kumulos SDK's in-app deep-link handler interface (not served here): receives
 * the data of an in-app message's button.
 */
public interface InAppDeepLinkHandlerInterface {
    void handle(Context context, JSONObject data);
}
